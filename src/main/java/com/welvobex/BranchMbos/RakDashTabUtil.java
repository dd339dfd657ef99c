/*
 * Hosts a two-page ViewPager with a TabLayout whose titles depend on the current
 * Constants.ToolbarName, and rebuilds itself each time it becomes visible to the user.
 * onCreateView sets up the pager and binds the tabs in a posted runnable, publishing both through
 * static fields. onDestroyView clears those fields only if they still belong to this instance.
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

import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

public class RakDashTabUtil extends Fragment {
    View x;
    public static ViewPager viewPager;
    /**
     * getCount returns this, so only positions 0 and 1 are requested, even though getItem and some
     * title sets also handle 2.
     */
    public static int int_items = 2 ;
    public static TabLayout tabLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_rak_dash_tab_util,container,false);
        try
        {
            tabLayout = x.findViewById(R.id.tabs);
            viewPager = x.findViewById(R.id.viewpager);
            // Keeps one page on each side of the current one alive, which with two pages keeps
            // both.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            tabLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs after onCreateView returns; the null check covers onDestroyView
                            // having cleared the field first.
                            if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                        }
                    }
            );
        }
        catch (Exception e)
        {

        }

        return x;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared statics only when they still point at this view, so a newer instance
        // keeps its references.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching this fragment in one transaction tears down and recreates its
        // view, so onCreateView runs again and a new adapter rebuilds the child pages.
        if(isVisibleToUser) {
            // Refresh tab data:
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {

            super(fm);
        }
        @Override
        public Fragment getItem(int position)
        {
            switch (position) {
                case 0 :
                {
                    return  new DropDownFragment();
                }
                case 1 :
                {
                    return  new DropDownFragment2();

                }
                case 2 :
                {
                    return  new DropDownFragment3();
                }
            }
            return null;
        }
        @Override
        public int getCount()
        {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the screen name: for Client Wise POS, position 1 gives Short, and any
            // name not listed falls to default, giving Profit and Loss.
            switch (Constants.ToolbarName.trim()) {
                case "Client Wise Prev. Span":
                case "Scrip Wise Prev. Span":
                case "Branch Wise Prev. Span":
                    switch (position) {
                        case 0:
                            return "Gain";
                        case 1:
                            return "Loss";
                        case 2:
                            return "Exch";
                    }
                    return null;
                case "Client Wise POS":
                case "Scrip Wise POS":
                    switch (position) {
                        case 0:
                            return "Long";
                        case 1:
                            return "Short";
                    }
                    return null;
                default:
                    switch (position) {
                        case 0:
                            return "Profit";
                        case 1:
                            return "Loss";
                    }
                    return null;
            }
        }
    }
}
