/*
 * Shows a three-page tab pager inside FuturePurchaseMain's container, with pages built by
 * MyAdapter. Selecting a tab sends an OptionHistory SOAP call on a background thread, using the
 * tab's title as the menu name. A reply not starting with "99" or an exception in handling it
 * shows a toast, and a "99" reply shows nothing. The ViewPager and TabLayout are kept in static
 * fields, and onDestroyView clears them only while they still point to this instance's views.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class FutureUtilTab extends Fragment {
    /**
     * These are static, so every instance shares them, and the most recently created view
     * overwrites them.
     */
    public static ViewPager viewPager;
    /**
     * This is the page count MyAdapter reports. getItem and getPageTitle have cases only for 0 to
     * 2, so raising it also needs new cases there, or null is returned.
     */
    public static int int_items = 3 ;
    View x ;
    public static TabLayout tabLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x =  inflater.inflate(R.layout.fragment_future_util_tab,container,false);
        try{

            /**
             *Inflate tab_layout and setup Views.
             */
            tabLayout = (TabLayout) x.findViewById(R.id.tabs);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);

            //Set an Apater for the View Pager
            viewPager.setOffscreenPageLimit( 1);
            // The child fragment manager makes the pages belong to this fragment, so they go away
            // with it.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));


            // setupWithViewPager is posted until after the TabLayout's queued work runs. The null
            // check covers onDestroyView clearing the static before this runnable executes.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                }
            });

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {


                    // The position is read from tabLayout, not from the tab argument. Any position
                    // other than 0 or 1 is logged as "Settlement".
                    int position = tabLayout.getSelectedTabPosition();
                    if(position == 0) {
                        ServiceCallOptionHistry("Blocked Clients");

                    }else if(position == 1) {
                        ServiceCallOptionHistry("Square Off");

                    }else {
                        ServiceCallOptionHistry("Settlement");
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
        // The static is compared with this view's own tabs. That way, an instance that was created
        // later and has already replaced the statics keeps its references.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }
    /**
     *This is a SubClass of FragmentPagerAdapter
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter( FragmentManager fm) {
            super(fm);
        }

        /**
         * Return fragment with respect to Position .
         */

        @Override
        public Fragment getItem(int position)
        {

            // A position outside 0 to 2 gives null. getCount, which returns int_items (3), keeps
            // the pager from asking for one.
            switch (position){
                case 0 : return new FuturePurFragment();
                case 1 : return new SquareOffFragment();
                case 2 : return new SettlementFragment();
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
                    return "Blocked Clients";
                case 1 :
                    return "Square Off";
                case 2 :
                    return "Settlement";
            }
            return null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Detaching and attaching again destroys and rebuilds this fragment's view. That reruns
        // onDestroyView and then onCreateView, so the pager and the statics are set up afresh
        // whenever the fragment becomes visible.
        if (isVisibleToUser) {


            // Refresh tab data:
            getFragmentManager().beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }

    /**
     * This builds the 13 OptionHistory parameters, indices 0 to 12, and sends the tab title passed
     * in as lcMenuName. lcOperator repeats the login user id, and 12 and "Mobile" are sent as
     * literals.
     */
    public void ServiceCallOptionHistry(final String FutureUtil) {


        PropertyInfo[] historyParams = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
        };

        historyParams[0].setName("lcUserName");
        historyParams[0].setValue(Constants.LD_UID);
        historyParams[1].setName("lcPassword");
        historyParams[1].setValue(Constants.LD_PWD);
        historyParams[2].setName("lcFirmNumber");
        historyParams[2].setValue(Constants.ConLDFirmNum);
        historyParams[3].setName("lcOperator");
        historyParams[3].setValue(Constants.LD_UID);
        historyParams[4].setName("lcMenuLevelname");
        historyParams[4].setValue("Query Data");
        historyParams[5].setName("lcMenuName");
        historyParams[5].setValue(FutureUtil);
        historyParams[6].setName("nAspuniqueid");
        historyParams[6].setValue(0);
        historyParams[7].setName("lnAccesedFrom");
        historyParams[7].setValue(12);
        historyParams[8].setName("lcLogincomputer");
        historyParams[8].setValue("Mobile");
        historyParams[9].setName("lcDataString");
        historyParams[9].setValue(Constants.LD_ConStr);
        historyParams[10].setName("lcFinancialYear");
        historyParams[10].setValue(Constants.ConLDFinYrs);
        historyParams[11].setName("lcBranchId");
        historyParams[11].setValue(Constants.ConBranchId);

        historyParams[12].setName("lcLoginDate");
        historyParams[12].setValue(Constants.ConTodayDate);

        initiateSerViceCall("OptionHistory", historyParams);
    }

    /**
     * Unlike the activity, this path has no back-press check, so a reply is handled whenever it
     * arrives.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] params) {

        Thread thread1 = new Thread(new Runnable() {
            public void run() {
                String response = "";
                try {
                    // The call blocks on this worker thread. The UI is touched only through
                    // runnables posted to the main looper.
                    response = AndroidUtils.callWebService(methodName, params);
                    fileHandler(response);

                } catch (Exception ex) {

                    // A failed call posts a runnable with an empty body, so nothing shows up for
                    // the user.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                        }
                    }, 10);


                }
            }

            private void fileHandler(final String response) {

                try {
                    // Only a "99" prefix, with no '~' needed, counts as success, and it posts an
                    // empty runnable. Any other text leads to the failure toast.
                    if (response.startsWith("99")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                            }
                        }, 10);


                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // getContext returns null once the fragment is detached, so the
                                // toast is skipped if the reply comes back after the fragment has
                                // left.
                                if (getContext() == null) return;
                                Toast.makeText(getContext(), "Option History Failed" , Toast.LENGTH_SHORT).show();
                            }
                        }, 10);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    // An exception while handling the reply shows its own message as a long toast,
                    // again only while the fragment is attached.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (getContext() == null) return;
                            Toast.makeText(getContext(),  e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);

                }
            }

        });

        thread1.start();

    }

}
