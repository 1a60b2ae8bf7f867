package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: told when an ad has loaded, which with the stand-in never
 * happens.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
