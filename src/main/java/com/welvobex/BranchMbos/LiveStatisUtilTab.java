/*
 * Hosts five live statistics pages (branch, region, zone, family, introducer) in a ViewPager with
 * a TabLayout, all created and titled by MyAdapter. The tab bar is tied to the pager in a task
 * posted from onCreateView. onDestroyView clears both static references so they do not outlive the
 * view.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Live statistics tabs, one per level, in the order of the reply parts kept in
 * Constants.ServiceResp .. ServiceResp5.
 */
public class LiveStatisUtilTab extends Fragment {

    /**
     * Static, as in the other tab hosts.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Matches the five cases in getItem and getPageTitle; any position past them gets a null page
     * and title.
     */
    public static int int_items = 5;
    View x;

    public LiveStatisUtilTab() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_live_statis_util_tab, container, false);
        try {
            tabLayout = (TabLayout) x.findViewById(R.id.tabs);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);
            // The pages are children of this fragment, and FragmentPagerAdapter calls getItem only
            // for a position whose page it has not created yet.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The static field is read when the task runs, so if onDestroyView has already
                    // cleared it, setup is skipped.
                    if (tabLayout != null) {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    @Override
    public void onDestroyView() {
        // Clearing the static fields keeps them from holding the destroyed views; the posted task
        // checks for this.
        super.onDestroyView();
        viewPager = null;
        tabLayout = null;
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LiveBranchFragment();
                case 1:
                    return new LiveRegionFragment();
                case 2:
                    return new LiveZonalFragment();
                case 3:
                    return new LiveFamilyFragment();
                case 4:
                    return new LiveIntroducerFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Branch";
                case 1:
                    return "Region";
                case 2:
                    return "Zone";
                case 3:
                    return "Family";
                case 4:
                    return "Introducer";
            }
            return null;
        }
    }
}
