package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: an ad request, which the stand-in never serves.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
