/*
 * Hosts six client-master pages in a ViewPager with matching tabs, and records an OptionHistory
 * entry each time a tab is selected, naming that tab and the selected client. The pager adapter
 * maps positions 0 to 5 to page fragments and short titles, and onTabSelected uses the same
 * positions to choose the menu name. The tab layout and pager are also published through static
 * fields. These are set in onCreateView and cleared in onDestroyView only if they still point at
 * this instance's views. The history call builds the same 13 SOAP parameters as the segment screen
 * and runs on its own thread.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterUtilTab extends Fragment {
    /**
     * Root view from onCreateView. onDestroyView compares the static views against it before
     * clearing them, then drops it.
     */
    View x;
    /**
     * Static, so these hold whichever views were inflated most recently and can be read from other
     * classes. They are cleared when that view is destroyed.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by getCount. It must stay in step with the six cases in getItem and
     * getPageTitle, since any other position returns null.
     */
    public static int int_items = 6 ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        x = inflater.inflate(R.layout.fragment_client_master_util_tab, container, false);
        try {
            tabLayout = (TabLayout) x.findViewById(R.id.tabs);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);
            // Pages are created through the child fragment manager, so they belong to this
            // fragment rather than to the activity.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // Link the tabs to the pager once the tab layout has been laid out
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Checked because onDestroyView may have set the static field to null before
                    // this runnable runs.
                    if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                }
            });
            // Only a selection triggers the history call; reselecting the current tab or leaving
            // one does nothing.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Positions follow the page order in MyAdapter.
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    // Any position other than 0 to 4 falls to the last branch, which with six
                    // pages means position 5.
                    if(selectedTabPosition==0){
                        // E.g. with client code "A1", the first tab sends "Cash Jobbing Tab for
                        // A1".
                        ServiceCallOptionHistry("Cash Jobbing Tab for "+ Constants.selClientCode);
                    } else if(selectedTabPosition==1){
                        ServiceCallOptionHistry("Cash Delivery Tab for "+ Constants.selClientCode);
                    }else if(selectedTabPosition==2){
                        ServiceCallOptionHistry("Futures Tab for "+ Constants.selClientCode);
                    } else if(selectedTabPosition==3){
                        ServiceCallOptionHistry("Options Tab for "+ Constants.selClientCode);
                    } else if(selectedTabPosition==4){
                        ServiceCallOptionHistry("Currency Futures Tab for "+ Constants.selClientCode);
                    }else{
                        ServiceCallOptionHistry("Currency Option Tab for "+ Constants.selClientCode);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });



        }catch (Exception e){
            e.getMessage();
        }
        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is an identity check. If a newer instance has since inflated its own views, the
        // statics point there and are left alone. E.g. when instance A and then instance B are
        // created, destroying A keeps B's tabLayout and viewPager.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        if (x != null && viewPager == x.findViewById(R.id.viewpager)) {
            viewPager = null;
        }
        x = null;
    }

    /**
     * Creates the page fragment for a position when the pager asks for one. FragmentPagerAdapter
     * keeps created pages in the fragment manager and reuses them rather than calling getItem
     * again.
     */
    class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0 : return new ClmJobingFragment();
                case 1 : return new ClmDeliveryFragment();
                case 2 : return new ClmFutureFragment();
                case 3 : return new ClmOptionFragment();
                case 4 : return new ClmCurrFutFragment();
                case 5 : return new ClmCurrOptFragment();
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

            // Titles follow the same position order as getItem and the tab listener, with position
            // 0 as the first tab.
            switch (position){
                case 0 :
                    return "C J";
                case 1 :
                    return "C D";
                case 2 :
                    return "F U";
                case 3 :
                    return "O P";
                case 4 :
                    return "C F";
                case 5 :
                    return "C O";
            }
            return null;
        }
    }

    /**
     * Uses the same 13 parameters and fixed values as the segment screen's version; only
     * lcMenuName, built from the tab name, differs from call to call. It returns at once, and the
     * call runs on a new thread.
     */
    public void ServiceCallOptionHistry(String menuName){
        PropertyInfo[] p = new PropertyInfo[13];

        p[0] = new PropertyInfo();
        p[0].setName("lcUserName");
        p[0].setValue(Constants.LD_UID);

        p[1] = new PropertyInfo();
        p[1].setName("lcPassword");
        p[1].setValue(Constants.LD_PWD);

        p[2] = new PropertyInfo();
        p[2].setName("lcFirmNumber");
        p[2].setValue(Constants.ConLDFirmNum);

        p[3] = new PropertyInfo();
        p[3].setName("lcOperator");
        p[3].setValue(Constants.LD_UID);

        p[4] = new PropertyInfo();
        p[4].setName("lcMenuLevelname");
        p[4].setValue("Query Data");


        p[5] = new PropertyInfo();
        p[5].setName("lcMenuName");
        p[5].setValue(menuName);

        p[6] = new PropertyInfo();
        p[6].setName("nAspuniqueid");
        p[6].setValue(0);


        p[7] = new PropertyInfo();
        p[7].setName("lnAccesedFrom");
        p[7].setValue(12);


        p[8] = new PropertyInfo();
        p[8].setName("lcLogincomputer");
        p[8].setValue("Mobile");

        p[9] = new PropertyInfo();
        p[9].setName("lcDataString");
        p[9].setValue(Constants.LD_ConStr);

        p[10] = new PropertyInfo();
        p[10].setName("lcFinancialYear");
        p[10].setValue(Constants.ConLDFinYrs);

        p[11] = new PropertyInfo();
        p[11].setName("lcBranchId");
        p[11].setValue(Constants.ConBranchId);

        p[12] = new PropertyInfo();
        p[12].setName("lcLoginDate");
        p[12].setValue(Constants.ConTodayDate);
        initiateSerViceCall("OptionHistory",p);
    }
    /**
     * The call and the check of its reply run on a worker thread; only toasts are posted to the
     * main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String responseData;
                try {
                    responseData = AndroidUtils.callWebService(methodName, p);

                    fileHandler(responseData);
                } catch (Exception e1) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getContext() is read when the toast runs, and returns null once the
                            // fragment is detached; no toast is shown then.
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            private void fileHandler(String result) {
                try {
                    String responseData = result;
                    // A reply that starts with "99" counts as success and shows nothing. Any other
                    // reply toasts "Option History Failed", and a null reply throws into the catch
                    // below.
                    if (responseData.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null)
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        }).start();
    }
}
