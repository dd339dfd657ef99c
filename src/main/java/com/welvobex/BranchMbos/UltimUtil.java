/*
 * Hosts a two-page ViewPager whose first page is UltimateTabOne and second UltimateTabTwo, titled
 * "Ultimate Delivery" and "Delivery Breakup". The tab strip and pager are kept in static fields so
 * the pages can reach them, and they are cleared again when this fragment's view is torn down.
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
 * Ultimate delivery tabs: the net final delivery list, and the delivery breakup of the scrip
 * long-pressed there.
 */
public class UltimUtil extends Fragment {

    /**
     * Static, as in the other tab hosts: the pages select tabs through UltimUtil.tabLayout.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by MyAdapter.getCount; getItem and getPageTitle handle only positions 0
     * and 1 and return null for any other position, so a larger count needs matching cases.
     */
    public static int int_items = 2;
    View x;

    public UltimUtil() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_ultim_util, container, false);
        try {
            tabLayout = (TabLayout) x.findViewById(R.id.tabs);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);
            // Uses the child fragment manager because the pages are nested inside this fragment
            // rather than the activity.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Binding is posted to run after the current layout pass; the null check covers
            // onDestroyView clearing the static field before the runnable gets to run.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the statics only while they still point at this view's tab strip, so a newer
        // UltimUtil instance that has already replaced them keeps its references.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new UltimateTabOne();
                case 1:
                    return new UltimateTabTwo();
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
                    return "Ultimate Delivery";
                case 1:
                    return "Delivery Breakup";
            }
            return null;
        }
    }
}
