/*
 * Hosts a four-page tab pager for the selected client and logs an "OptionHistory" SOAP call each
 * time a tab is selected. onCreateView inflates the layout and stores the tab layout and pager in
 * static fields. It attaches the adapter and links the tabs to the pager after a post;
 * onDestroyView clears those fields. Tab selection builds the request in ServiceCallOptionHistry,
 * and initiateSerViceCall sends it on a worker thread. Any feedback comes back as toasts posted to
 * the main looper.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class RakUtilTab extends Fragment {

    /**
     * Static and shared across instances: set on every onCreateView and cleared in onDestroyView
     * only while it still belongs to this instance's view.
     */
    public static ViewPager viewPager;

    public static TabLayout tabLayout;
    /**
     * Root view from the latest onCreateView, kept so onDestroyView can tell whether the static
     * fields still point into it.
     */
    View x;
    public RakUtilTab() {
    }

    /**
     * Page count returned by getCount; it matches the four cases in getPageTitle and getItem, so a
     * larger value would give null titles and fragments for the extra positions.
     */
    public static int int_items = 4;

    /**
     * This Fragment's Tab View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout params the container would supply are not applied
        // to the root.
        x = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = x.findViewById(R.id.tabs);
        viewPager = x.findViewById(R.id.viewpager);
        // Keeps one page on each side of the visible one alive instead of recreating it.
        viewPager.setOffscreenPageLimit(1);

        // Pages are nested fragments, so they go through the child manager and follow this
        // fragment's lifecycle.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Link the tabs to the pager once the tab layout has been posted.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the post, by which time onDestroyView may already have nulled the
                // static field, hence the check.
                if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);

            }
        });

        // Each selection sends one history record whose name joins the tab label and the current
        // client code. Selecting position 2 with client code "A1" sends "Stock Detail for A1". Any
        // position other than 0, 1 or 2 falls through to the cash label.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position is read back from the layout, not from the tab argument.
                int tabPosition = tabLayout.getSelectedTabPosition();
                if (tabPosition == 0) {
                    ServiceCallOptionHistry("Utilization for "+ Constants.selClientCode);

                }else if (tabPosition ==1 ){
                    ServiceCallOptionHistry("FO Details for "+ Constants.selClientCode);

                }else if (tabPosition ==2 ){

                    ServiceCallOptionHistry("Stock Detail for "+ Constants.selClientCode);


                }else{
                    ServiceCallOptionHistry("Cash Details for "+ Constants.selClientCode);
                }
            }

            // Reselecting the current tab sends nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared fields only if they still refer to this view, so a newer instance that
        // already replaced them keeps its references.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }


    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        // On becoming visible, detaching and reattaching forces the view to be destroyed and
        // rebuilt, which recreates the pager and its adapter.
        if (visible)
        {   FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();

        }
    }


    class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return "Utilization";
                case 1:
                    return "FO Details";
                case 2:
                    return "Stock Detail";
                case 3:
                    return "Cash Details";
            }
            return null;
        }

        /**
         * Creates a fresh fragment. FragmentPagerAdapter asks for one only when no fragment for
         * that position is already held by the child manager.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new UtilizationFragment();
                case 1:
                    return new SpanMarginFragment();
                case 2:
                    return new StockDetailFragment();
                case 3:
                    return new TodaysRepFragment();



            }
            return null;
        }



        @Override
        public int getCount() {

            return int_items;

        }



    }

    /**
     * Builds thirteen named properties from the session values in Constants plus the given menu
     * name, and hands them to the web call. The array below fixes their order in the request.
     */
    public void ServiceCallOptionHistry(String MenuName) {
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcOperator = new PropertyInfo();
        PropertyInfo lcMenuLevelname = new PropertyInfo();
        PropertyInfo lcMenuName = new PropertyInfo();
        PropertyInfo nAspuniqueid = new PropertyInfo();
        PropertyInfo lnAccesedFrom = new PropertyInfo();
        PropertyInfo lcLogincomputer = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcLoginDate = new PropertyInfo();

        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);


        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);


        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcOperator.setName("lcOperator");
        lcOperator.setValue(Constants.LD_UID);

        lcMenuLevelname.setName("lcMenuLevelname");
        lcMenuLevelname.setValue("Query Data");


        lcMenuName.setName("lcMenuName");
        lcMenuName.setValue(MenuName);

        nAspuniqueid.setName("nAspuniqueid");
        nAspuniqueid.setValue(0);

        lnAccesedFrom.setName("lnAccesedFrom");
        lnAccesedFrom.setValue(12);

        lcLogincomputer.setName("lcLogincomputer");
        lcLogincomputer.setValue("Mobile");


        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);


        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);

        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);


        lcLoginDate.setName("lcLoginDate");
        lcLoginDate.setValue(Constants.ConTodayDate);

        PropertyInfo[] Pi = {lcUserName, lcPassword, lcFirmNumber, lcOperator, lcMenuLevelname, lcMenuName, nAspuniqueid, lnAccesedFrom, lcLogincomputer, lcDataString, lcFinancialYear, lcBranchId, lcLoginDate};

        initiateSerViceCall("OptionHistory", Pi);

    }

    //region InitiateSerViceCall
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] Pi) {

        // Network work runs off the main thread. Any exception from callWebService lands in the
        // catch and shows a generic toast.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {

                    String result = AndroidUtils.callWebService(methodName, Pi);


                    fileHandler(result);

                } catch (final Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // The fragment may be detached by the time the call ends, so no toast
                            // is shown without a context.
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

                        }
                    }, 10);

                }

            }

            // Runs on the worker thread. A result starting with "99" counts as success and posts a
            // runnable that does nothing, while any other result shows a failure toast. A null
            // result throws on startsWith and is reported through the catch below with the
            // exception's message.
            private void fileHandler(final String result) {


                try {
                    if (result.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {


                            }
                        }, 10);


                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();

                            }
                        }, 10);

                    }
                } catch (final Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (getContext() != null) Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }, 10);

                }
            }
        });
        // The thread is not kept or cancelled, so it can finish after this fragment has gone.
        t.start();
    }

}
