/*
 * Hosts two tabs in a ViewPager tied to a TabLayout: position 0 is PoPledgeFragment1, titled
 * "Pledge Request", and position 1 is PoPledgeFragment2, titled "Request Status". When
 * Constants.pledgePOA1 is empty the pager opens on the status tab, and tabLayout and viewPager are
 * kept in static fields.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

public class PoPledgeUtil extends Fragment {
    public PoPledgeUtil() {

    }

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by MyAdapter; getItem and getPageTitle only handle positions 0 and 1.
     */
    public static int int_items = 2;

    View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_po_pledge_util, container, false);

        try{

            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // With two pages, a limit of 1 keeps both fragments alive while the user switches
            // tabs.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // Posted, so the tabs are linked to the pager after onCreateView returns.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
            // An empty pledgePOA1 cache makes the pager open on the status tab.
            if(Constants.pledgePOA1.isEmpty()) {
                viewPager.setCurrentItem(1);
            }
        }catch (Exception e){
            e.getMessage();
        }
        return rootView;
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0 :
                    return new PoPledgeFragment1();
                case 1 :
                    return new PoPledgeFragment2();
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
                    return "Pledge Request";
                case 1 :
                    return "Request Status";
            }
            return null;
        }
    }

    /**
     * After 100 ms moves both the tab indicator and the pager to index; the Handler uses the
     * calling thread's looper.
     */
    private void selectTabIndex(final int index) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition ( index , 0f , true );
                viewPager.setCurrentItem (index);
            }
        }, 100);
    }
}
