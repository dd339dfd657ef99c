/*
 * Shows a tabbed pager whose pages depend on the screen title in Constants.ToolbarName: the two
 * family-balance titles get four pages, and any other title gets int_items pages. onCreateView
 * inflates the layout, stores the tab strip and pager in static fields, sets the offscreen limit
 * and adapter, and links tabs to pager in a posted runnable. onDestroyView clears those statics
 * only while they still belong to this fragment's view. The inner adapter reads ToolbarName again
 * on every call, so the title has to stay fixed while the pager is on screen. Each time the
 * fragment becomes visible to the user it detaches and reattaches itself, which rebuilds its view.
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

public class TrialUtilTab extends Fragment {

    /**
     * Static, so the most recently created instance owns these references; onDestroyView checks
     * ownership before clearing them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count for every title except the two family-balance ones, returned as-is by getCount;
     * for those titles getItem and getPageTitle only handle positions 0 to 2 and return null
     * beyond that.
     */
    public static int int_items = 3;

    public TrialUtilTab() {
    }

    /**
     * Root view, kept so onDestroyView can tell whether the static views came from this instance.
     */
    View x;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        x = inflater.inflate(R.layout.fragment_trial_util_tab, container, false);

        try {
            tabLayout = x.findViewById(R.id.tabs);
            viewPager = x.findViewById(R.id.viewpager);

            // The offscreen limit counts pages kept alive on each side of the current one, so 3
            // keeps all four family pages and 2 keeps all three pages of the other titles; for
            // example, on page 0 with limit 3, pages 1 to 3 stay created.
            if (Constants.ToolbarName.equals("Family wise Financial Balance")
                    || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                viewPager.setOffscreenPageLimit(3);
            } else {
                viewPager.setOffscreenPageLimit(2);
            }
            /**Set an Adapter for the View Pager*/
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            /** Link the tabs to the pager once the tab layout has been laid out. */
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The null check is needed because onDestroyView may have cleared the static
                    // field before this posted runnable gets to run.
                    if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                }
            });

        } catch (Exception e) {
        }
        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares by identity, so an older instance destroyed after a newer one has registered
        // its views leaves the newer views in place.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    /**
     * Builds pages from the same title test used in onCreateView; FragmentPagerAdapter keeps the
     * fragments it creates in the child manager, so getItem runs only for positions that have no
     * fragment yet.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        //This method return the fragment for the every position in the View Pager
        @Override
        public Fragment getItem(int position) {

            // For the family titles, positions 0 and 1 both create TrialTabOneFrag, 2 creates
            // TrialTabTwoFrag and 3 creates FinanTabTwoFrag; for any other title, positions 0 to 2
            // map to those three classes in order.
            if (Constants.ToolbarName.equals("Family wise Financial Balance")
                    || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                if (position == 0) {
                    return new TrialTabOneFrag();
                } else if (position == 1) {
                    return new TrialTabOneFrag();
                } else if (position == 2) {
                    return new TrialTabTwoFrag();
                } else if (position == 3) {
                    return new FinanTabTwoFrag();
                }
            } else {
                if (position == 0) {
                    return new TrialTabOneFrag();
                } else if (position == 1) {
                    return new TrialTabTwoFrag();
                } else if (position == 2)
                    return new FinanTabTwoFrag();
            }
            // Reached only for positions outside the ranges handled above.
            return null;
        }

        @Override
        public int getCount() {

            // Four pages for the family titles, matching the four titles and classes they return.
            if (Constants.ToolbarName.equals("Family wise Financial Balance")
                    || Constants.ToolbarName.equals("Sub-Family wise Financial Balance"))
                return 4;
            else
                return int_items;

        }

        /**
         * This method returns the title of the tab according to the position.
         */

        @Override
        public CharSequence getPageTitle(int position) {
            // The Family and Sub-Family titles differ only at position 0; every other title gets
            // three titles of its own.
            if (Constants.ToolbarName.equals("Family wise Financial Balance")) {
                if (position == 0) {
                    return "Family Status";
                } else if (position == 1) {
                    return "Client Status";
                } else if (position == 2) {
                    return "Financial Statement";
                } else if (position == 3) {
                    return "Financial Details";
                }
            } else if (Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                if (position == 0) {
                    return "Sub-Family Status";
                } else if (position == 1) {
                    return "Client Status";
                } else if (position == 2) {
                    return "Financial Statement";
                } else if (position == 3) {
                    return "Financial Details";
                }
            } else {
                if (position == 0) {
                    return "Financial Status";
                } else if (position == 1) {
                    return "Financial Statement";
                } else if (position == 2) {
                    return "Financial Details";
                }
            }
            return null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refresh tab data:
        if (isVisibleToUser) {

            // Detaching and reattaching in one transaction destroys and recreates this fragment's
            // view, so onCreateView runs again and re-reads ToolbarName.
            getFragmentManager().beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }
}
