/*
 * Shows two tabs, Payment Request and Payment Status, inside this fragment. onCreateView inflates
 * the layout, gives the ViewPager a MyAdapter built on the child fragment manager, and links the
 * TabLayout to the pager once the tab layout has been laid out. The pager and tab views are kept
 * in static fields, so every instance shares them, and onDestroyView clears them only while they
 * still belong to this instance's view.
 */
package com.welvobex.BranchMbos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class PaymentReqUtil extends Fragment {

    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    /**
     * Page count reported to the pager; it matches the two positions that getItem and getPageTitle
     * handle, so raising it alone would give positions that map to no fragment or title.
     */
    public static int int_items = 2;
    View x;


    public PaymentReqUtil() {

    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         *Inflate tab_layout and setup Views.
         */
        x = inflater.inflate(R.layout.fragment_payment_req_util, container, false);
        tabLayout = (TabLayout) x.findViewById(R.id.tabs);
        viewPager = (ViewPager) x.findViewById(R.id.viewpager);

        /**
         *Set an Apater for the View Pager
         */
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        /**
         * Link the tabs to the pager from a posted runnable,
         * once the tab layout has been laid out.
         */

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The null check covers the case where onDestroyView cleared the static field
                // before this posted runnable got to run.
                if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
            }
        });

        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Identity check against this instance's own view: if another instance has since inflated
        // its views and overwritten the statics, they are left alone and only this instance's
        // references are dropped.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Return fragment with respect to Position .
         */

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment instance: position 0 gives the request page and
            // position 1 the status page.
            switch (position) {
                case 0:
                    return new PaymentRequestFragment();
                case 1:
                    return new PaymentStatusFragment();
            }
            return null;

        }

        @Override
        public int getCount() {

            return int_items;
        }

        /**
         * This method returns the title of the tab according to the position.
         */

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Payment Request";
                case 1:
                    return "Payment Status";
            }
            return null;
        }
    }
}
