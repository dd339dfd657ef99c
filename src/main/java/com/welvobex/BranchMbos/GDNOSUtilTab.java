/*
 * Shows a TabLayout bound to a ViewPager whose pages, titles and count MyAdapter derives from
 * Constants.ToolbarName and Constants.UIdata. "Family" in the toolbar name gives three tabs,
 * otherwise int_items; "Cost" or "Delivery" in UIdata selects the cost page types. The first tab
 * is titled from the tenth pipe-separated UIdata field. Old child pages are not removed; instead
 * getItemId encodes the current choice, so a page of another type is never reattached under the
 * same tag. The tab layout and pager sit in static fields that onDestroyView clears only when they
 * still belong to this instance's view.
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

public class GDNOSUtilTab extends Fragment {

    /**
     * The static holds the most recently created view's tab layout, whichever instance made it.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Tab count outside Family; a change to this public static field affects every later getCount
     * call.
     */
    public static int int_items = 2;
    View x;


    public GDNOSUtilTab() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         *Inflate tab_layout and setup Views.
         */

        x = inflater.inflate(R.layout.fragment_g_d_n_o_s_util_tab, container, false);

        tabLayout = (TabLayout) x.findViewById(R.id.tabs);

        viewPager = (ViewPager) x.findViewById(R.id.viewpager);

        // With at most three pages, a limit of two keeps every page alive from any position.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(new GDNOSUtilTab.MyAdapter(getChildFragmentManager()));

        // post defers the setup to a later message; the null check covers the statics being
        // cleared by onDestroyView meanwhile.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
            }
        });

        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The comparison stops an older instance's destroy from clearing statics already taken
        // over by a newer instance's view.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detach then attach recreates the view, so onCreateView runs again and the adapter is
            // rebuilt from the current Constants.
            getFragmentManager().beginTransaction()
                    .detach(this).attach(this).commit();
        }
    }


    /**
     * Adapter class
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Return fragment with respect to Position .
         */

        @Override
        public Fragment getItem(int position) {
            // Worked case: a Family ToolbarName with UIdata containing "Cost" gives
            // GDNOSCostFragment, GDNOSRealFamilyCostDetails and GDNOSDetailsFragment at 0, 1 and
            // 2. Outside Family, position 0 is GDNOSCostFragment or GDNOSFragment by the same
            // UIdata test. Both strings must be non-null, as contains is called on them.
            Fragment fragment;

            if (Constants.ToolbarName.contains("Family")) {

                if ((Constants.UIdata.contains("Cost")) || (Constants.UIdata.contains("Delivery"))) {

                    if (position == 0) {

                        fragment = new GDNOSCostFragment();
                        return fragment;
                    } else if (position == 1) {

                        fragment = new GDNOSRealFamilyCostDetails();
                        return fragment;
                    } else if (position == 2) {

                        fragment = new GDNOSDetailsFragment();
                        return fragment;
                    }
                } else {

                    if (position == 0) {

                        fragment = new GDNOSFragment();
                        return fragment;
                    } else if (position == 1) {

                        fragment = new GDNOSRealFamilyDetails();
                        return fragment;
                    } else if (position == 2) {

                        fragment = new GDNOSDetailsFragment();
                        return fragment;
                    }

                }


            } else {

                if (position == 0) {

                    if ((Constants.UIdata.contains("Cost")) || (Constants.UIdata.contains("Delivery"))) {

                        fragment = new GDNOSCostFragment();
                        return fragment;
                    } else {

                        fragment = new GDNOSFragment();
                        return fragment;
                    }
                } else if (position == 1 || position == 2) {

                    fragment = new GDNOSDetailsFragment();
                    return fragment;
                }

            }
            return null;
        }


        /**
         * This method returns the title of the tab according to the position.
         *
         * @param position
         */

        @Override
        public CharSequence getPageTitle(int position) {

            // The -1 limit keeps trailing empty fields, but UIdata must hold at least ten fields
            // or colsName[9] throws. For example, "Net Include Charges" as the tenth field becomes
            // "Net Inclusive".
            String[] colsName = Constants.UIdata.split("\\|", -1);
            String header = colsName[9];

            if (header.contains("Include")){

                header = header.replace("Include Charges","Inclusive");
            }

            if (Constants.ToolbarName.contains("Family")) {

                if (position == 0) {

                    return header;
                } else if (position == 1) {

                    return "Family Wise Details";

                } else if (position == 2) {

                    return "Client Wise Details";

                }

            } else {

                if (position == 0) {

                    return header;
                } else if (position == 1) {

                    return "Detailed";

                }

            }
            return null;
        }

        /**
         * Page types depend on Constants.ToolbarName and Constants.UIdata, so the id of each page
         * includes both choices and a page of another type is not reused.
         */
        @Override
        public long getItemId(int position) {
            // Variant runs from 0 to 3: Family adds 2 and Cost or Delivery adds 1.
            int variant = (Constants.ToolbarName.contains("Family") ? 2 : 0)
                    + (((Constants.UIdata.contains("Cost")) || (Constants.UIdata.contains("Delivery"))) ? 1 : 0);
            // Example: Family with Cost is variant 3, so position 1 gets id 10, while non-Family
            // without either word gives position 1 id 1. The multiplier 3 keeps positions 0 to 2
            // distinct across all four variants.
            return variant * 3 + position;
        }

        /**
         * This method returns the number of tabs for the tabLayout.
         */
        @Override
        public int getCount() {

            // Family gives three tabs, matching positions 0 to 2 in getItem; otherwise int_items,
            // initially 2.
            if (Constants.ToolbarName.contains("Family")) {

                return 3;
            } else {
                return int_items;
            }

        }



    }
}
