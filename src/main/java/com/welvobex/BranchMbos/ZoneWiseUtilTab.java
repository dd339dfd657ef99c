/*
 * Shows a ViewPager with tabs whose pages and titles depend on Constants.ReportName. The inner
 * adapter maps each report name to an ordered list of page fragments, and every list ends with
 * ClientWiseFragment and ClientWiseTurnZoom. getItem, getCount and getPageTitle each test
 * ReportName on their own, so the three must agree on the page count and order for each name. The
 * tab strip and pager are kept in static fields. When the fragment becomes visible it detaches and
 * reattaches itself, which rebuilds the pager from the current ReportName.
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

public class ZoneWiseUtilTab extends Fragment {
    View rootView;
    /**
     * The tab strip and pager are static, so every new onCreateView overwrites them and any code
     * that reads them sees the views of the most recently created instance.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count used by getCount for any report name that matches none of its branches. It equals
     * the five pages of the default branch in getItem.
     */
    public static int int_items =5 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zone_wise_util_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // With at most five pages, a limit of 4 keeps every other page within range of whichever
        // page is showing. So once the pager has started, all pages are created and stay alive.
        viewPager.setOffscreenPageLimit(4);
        // The pages are nested inside this fragment, so they go in its child manager.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // posted so that setupWithViewPager runs after the current view pass. It builds one tab
        // per adapter page, and the tab texts come from getPageTitle.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        return rootView;

}
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }

    /**
     * FragmentPagerAdapter keeps the page fragments it creates in the child manager. getItem is
     * called only for a position that has no existing fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Region Wise skips the zone level and gives four pages: region, branch, client and
            // client turnover.
            if (Constants.ReportName.equalsIgnoreCase("Region Wise")) {
                if (position == 0) {
                    return new RegionWiseFragment();
                } else if (position == 1) {
                    return new BranchWiseFragment();
                } else if (position == 2) {
                      return new ClientWiseFragment();
                } else if (position == 3) {
                    return new ClientWiseTurnZoom();
                }
            }else if (Constants.ReportName.equalsIgnoreCase("Daily Wise")) {
                if (position == 0) {
                    return new DailyWiseFragment();
                } else if (position == 1) {
                    return new ClientWiseFragment();
                } else if (position == 2) {
                    return new ClientWiseTurnZoom();
                }
            }else if (Constants.ReportName.equalsIgnoreCase("RM Wise")||Constants.ReportName.equalsIgnoreCase("Team Leader Wise")
                    || Constants.ReportName.equalsIgnoreCase("Dealer Wise")) {
                if (position == 0) {
                    return new RMWiseFragment();
                } else if (position == 1) {
                    return new ClientWiseFragment();
                } else if (position == 2) {
                    return new ClientWiseTurnZoom();
                }
            }else if (Constants.ReportName.equalsIgnoreCase("Client Wise")) {
                if (position == 0) {
                    return new ClientWiseFragment();
                } else if (position == 1) {
                    return new ClientWiseTurnZoom();
                }
            }
            else if (Constants.ReportName.equalsIgnoreCase("Family Wise")) {
                if (position == 0) {
                    return new FamilyWiseFragment();
                } else if (position == 1) {
                    return new ClientWiseFragment();
                } else if (position == 2) {
                    return new ClientWiseTurnZoom();
                }
            }
            else {
                if (position == 0) {
                    return new ZoneWiseFragment();
                } else if (position == 1) {
                    return new RegionWiseFragment();
                } else if (position == 2) {
                    return new BranchWiseFragment();
                } else if (position == 3) {
                    return new ClientWiseFragment();
                } else if (position == 4) {
                    return new ClientWiseTurnZoom();
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            if (Constants.ReportName.contains("RM Wise")||Constants.ReportName.contains("Family Wise")
                    ||Constants.ReportName.contains("Team Leader Wise") ||Constants.ReportName.contains("Dealer Wise")) {
                return 3;
            }else if(Constants.ReportName.contains("Daily Wise")){
                return 3;
        }else if(Constants.ReportName.contains("Client Wise")){
                return 2;
            }
        else if(Constants.ReportName.contains("Region Wise")){
                return 4;
            }
            else
                return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (Constants.ReportName.equalsIgnoreCase("Region Wise")) {
                if (position == 0) {
                    return ("Region Wise");
                } else if (position == 1) {
                    return ("Branch Wise");
                } else if (position == 2) {
                    return ("Client Wise");
                } else if (position == 3) {
                    return ("Client Turn");
                }
            }
            else if (Constants.ReportName.equalsIgnoreCase("Daily Wise"))
            {
                if (position == 0) {
                    return ("Daily Wise");
                } else if (position == 1) {
                    return ("Client Wise");
                } else if (position == 2) {
                    return ("Client Turnover");
                }
            }else if (Constants.ReportName.equalsIgnoreCase("Client Wise")) {
                if (position == 0) {
                    return ("Client Brokerage");
                } else if (position == 1) {
                    return ("Client Turnover");
                }
            }else if (Constants.ReportName.equalsIgnoreCase("RM Wise"))
            {
                if (position == 0) {
                    return ("RM Wise");
                } else if (position == 1) {
                    return ("Client Wise");
                } else if (position == 2) {
                    return ("Client Turnover");
                }
            }else if (Constants.ReportName.equalsIgnoreCase("Dealer Wise"))
            {
                if (position == 0) {
                    return ("Dealer Wise");
                } else if (position == 1) {
                    return ("Client Wise");
                } else if (position == 2) {
                    return ("Client Turnover");
                }
            }else if (Constants.ReportName.equalsIgnoreCase("Team Leader Wise"))
            {
                if (position == 0) {
                    return ("Team Leader Wise");
                } else if (position == 1) {
                    return ("Client Wise");
                } else if (position == 2) {
                    return ("Client Turnover");
                }
            }else if (Constants.ReportName.equalsIgnoreCase("Family Wise"))
            {
                if (position == 0) {
                    return ("Family Wise");
                } else if (position == 1) {
                    return ("Client Wise");
                } else if (position == 2) {
                    return ("Client Turnover");
                }
            }
            else {
                if (position == 0) {
                    return ("Zone Wise");
                } else if (position == 1) {
                    return ("Region Wise");
                } else if (position == 2) {
                    return ("Branch Wise");
                } else if (position == 3) {
                    return ("Client Wise");
                } else if (position == 4) {
                    return ("Client Turn");
                }
            }
            return null;
        }
    }
}
