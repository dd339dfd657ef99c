/*
 * Shows a two-tab pager of delay-payment fragments, Summary and Breakup, and reports tab visits to
 * the OptionHistory web service. onCreateView wires the static tabLayout and viewPager. Its
 * tab-selection listener builds a 13-property request in ServiceCallOptionHistry and hands it to
 * initiateSerViceCall, which calls AndroidUtils.callWebService on a new background thread. The
 * response, or any exception, becomes toasts posted to the main thread and guarded by getContext.
 * The shared Constants.tabCheck flag decides whether a return to the first tab is reported.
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

public class DelayUtilTab extends Fragment {

    View x;
    /**
     * Static so the current tabs and pager are reachable through the class; onDestroyView clears
     * them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by MyAdapter.getCount; getItem and getPageTitle handle only positions 0
     * and 1.
     */
    public static int int_items = 2 ;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.fragment_delay_util_tab,container,false);
        try {

            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            viewPager = (ViewPager)view.findViewById(R.id.viewpager);
            viewPager.setAdapter(new DelayUtilTab.MyAdapter(getChildFragmentManager()));


            // attach the tabs to the pager once the tab layout has been posted
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The null check covers the case where onDestroyView cleared the static field
                    // before this posted runnable ran.
                    if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                }
            });

            // set tab on change listener to do tab listing
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // tab at 1st position
                    if (tab.getPosition() == 0)
                    {
                        // Summary is reported only while tabCheck is true, which selecting Breakup
                        // sets; reporting clears it, so Summary is logged once after each visit to
                        // Breakup.
                        if(Constants.tabCheck == true) {
                            ServiceCallOptionHistry("Delay Payment Summary Tab");
                            Constants.tabCheck = false;
                        }
                    }
                    else{
                        // Breakup is reported on every selection and re-arms the Summary report.
                        ServiceCallOptionHistry("Delay Payment Breakup Tab");
                        Constants.tabCheck = true;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        catch (Exception ex)
        {
            // Exceptions during setup are discarded, and the inflated view is still returned.
            ex.getMessage();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares references, so the statics are cleared only if they still point at this
        // fragment's own tab layout; an instance that has already replaced them keeps its
        // references.
        if (getView() != null && tabLayout == getView().findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    class MyAdapter extends FragmentPagerAdapter
    {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the two tab fragments, with a new instance on each call;
            // any other position returns null.
            switch (position){
                case 0 : return new DelayPayTabOne();
                case 1 : return new DelayPayTabTwo();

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

            switch (position){
                case 0 :
                    return "Summary";
                case 1 :
                    return "Breakup";
            }
            return null;
        }
    }


    /**
     * Builds the 13 named parameters for the OptionHistory call from login values in Constants
     * plus the given menu name, then starts the call. It returns at once without waiting for the
     * response.
     */
    public  void ServiceCallOptionHistry(final String strMenuName)
    {
        // this the input paramter values stored in properties


        final PropertyInfo[] INSERTINGTRADEINFO = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                ,new PropertyInfo(),new PropertyInfo()};

        // Every element of the array is sent, so each index from 0 to 12 must be set; the user id
        // fills both the user name and the operator.
        INSERTINGTRADEINFO[0].setName("lcUserName");
        INSERTINGTRADEINFO[0].setValue(Constants.LD_UID);

        INSERTINGTRADEINFO[1].setName("lcPassword");
        INSERTINGTRADEINFO[1].setValue(Constants.LD_PWD);

        INSERTINGTRADEINFO[2].setName("lcFirmNumber");
        INSERTINGTRADEINFO[2].setValue(Constants.ConLDFirmNum);

        INSERTINGTRADEINFO[3].setName("lcOperator");
        INSERTINGTRADEINFO[3].setValue(Constants.LD_UID);

        INSERTINGTRADEINFO[4].setName("lcMenuLevelname");
        INSERTINGTRADEINFO[4].setValue("Query Data");

        INSERTINGTRADEINFO[5].setName("lcMenuName");
        INSERTINGTRADEINFO[5].setValue(strMenuName);

        INSERTINGTRADEINFO[6].setName("nAspuniqueid");
        // Fixed values are sent with every report: 0 here, 12 and "Mobile" below, and the menu
        // level "Query Data" above.
        INSERTINGTRADEINFO[6].setValue(0);

        INSERTINGTRADEINFO[7].setName("lnAccesedFrom");
        INSERTINGTRADEINFO[7].setValue(12);

        INSERTINGTRADEINFO[8].setName("lcLogincomputer");
        INSERTINGTRADEINFO[8].setValue("Mobile");

        INSERTINGTRADEINFO[9].setName("lcDataString");
        INSERTINGTRADEINFO[9].setValue(Constants.LD_ConStr);

        INSERTINGTRADEINFO[10].setName("lcFinancialYear");
        INSERTINGTRADEINFO[10].setValue(Constants.ConLDFinYrs);

        INSERTINGTRADEINFO[11].setName("lcBranchId");
        INSERTINGTRADEINFO[11].setValue(Constants.ConBranchId);

        INSERTINGTRADEINFO[12].setName("lcLoginDate");
        INSERTINGTRADEINFO[12].setValue(Constants.ConTodayDate);


        initiateSerViceCall("OptionHistory", INSERTINGTRADEINFO);

    }



    /**
     * Runs the web call on a fresh thread for each invocation so the UI thread is not blocked; all
     * UI work is posted back to the main looper after 10 ms.
     */
    private void initiateSerViceCall(final String strFuncationNm, final PropertyInfo[] INPUTINFO) {

        // this method is there to perform service call.
        Thread thread = new Thread(new Runnable() {
            // create a thread
            public void run() {

                try {
                    // call the function from class AndroidUtils with parameter
                    // (name of the function to call and parameter list)

                    final String strMsgFuncationValue = AndroidUtils.callWebService(
                            strFuncationNm, INPUTINFO);
                    // pass the response on to be checked
                    // The response is checked on this background thread, and only the toasts are
                    // posted to the main thread.
                    fileHandler(strMsgFuncationValue);

                } catch (Exception ex) // catch is the handling exception block
                {
                    // ex contail such exception message
                    Handler refresh = new Handler(Looper.getMainLooper());
                    // Any failure of the call itself shows a generic toast.
                    refresh.postDelayed(new Runnable() {
                        public void run() {

                            // getContext is null once the fragment is detached, so the toast is
                            // skipped.
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

                        }
                    }, 10);

                }

            }

            private void fileHandler (final String arrValue) {
                try {
                    // A response starting with "99" counts as success and shows nothing, while any
                    // other text shows "Option History Failed". A null response throws here and is
                    // reported by the catch below with the exception's message.
                    if (arrValue.startsWith("99")) {
                        Handler refresh = new Handler(Looper.getMainLooper());
                        refresh.postDelayed(new Runnable() {
                            public void run() {

                            }
                        }, 10);
                    }
                    else {
                        Handler refresh = new Handler(Looper.getMainLooper());
                        refresh.postDelayed(new Runnable() {
                            public void run() {

                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();

                            }
                        }, 10);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    Handler refresh = new Handler(Looper.getMainLooper());
                    refresh.postDelayed(new Runnable() {
                        public void run() {

                            if (getContext() != null)
                                Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }, 10);

                }

            }
        });

        // start the thread
        thread.start();

    } // end of initiateSerViceCall()
}
