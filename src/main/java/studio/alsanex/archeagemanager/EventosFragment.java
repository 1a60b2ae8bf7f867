/*
 * Hosts the events screen as two swipeable tabs titled REAL TIME and GAME TIME, each a separate
 * fragment. onCreateView loads an interstitial ad that shows as soon as it loads, collapses the
 * app bar, then wires a ViewPager to a TabLayout so swiping moves the tab indicator and tapping a
 * tab moves the pager. PagerAdapter supplies both the pages and their titles, driven by one title
 * array.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class EventosFragment extends Fragment {
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eventos, container, false);

        //Ads
        mInterstitialAd = new InterstitialAd(getActivity());

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbarEvent);

        appBarLayout.setExpanded(false);

        //Creating TABS
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabsEvent);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpagerEvent);

        //Creating a LinearLayoutManager (not attached to any view)
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        //Creating the Adapter of PagerAdapter
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        // The child fragment manager ties the tab fragments to this fragment's lifecycle, and the
        // state adapter can destroy off-screen pages while keeping their saved state.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Tab taps move the pager to the same index, since tab positions and page positions are
        // both 0 and 1.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles double as the page list: getCount returns their length, so each title needs a
         * matching case in getItem.
         */
        private String tabTitles[] = new String[]{"REAL TIME", "GAME TIME"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position indexes straight into tabTitles, valid for 0 and 1.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 are requested, because getCount is 2, so the null return is
            // not reached.
            switch (position) {
                case 0:
                    return new TabFragEventA();
                case 1:
                    return new TabFragEventB();
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
