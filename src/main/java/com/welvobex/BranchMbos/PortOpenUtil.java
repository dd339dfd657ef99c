/*
 * Hosts three pages (opening valuation, FO bill charges and cash bill charges) in a ViewPager with
 * matching tabs, and reports each tab selection to the server. onCreateView wires a MyAdapter into
 * the pager, links the tabs on a later main-loop pass and installs a listener that turns the
 * selected position into a menu name. ServiceCallOptionHistry packs that name with session values
 * from Constants into thirteen named parameters. initiateSerViceCall sends them on a worker thread
 * and posts any failure toast to the main looper. The tab and pager references are static, so
 * every instance shares them.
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

public class PortOpenUtil extends Fragment {
    View x;
    /**
     * These static fields hold whichever instance ran onCreateView last; onDestroyView clears them
     * only when they still belong to this instance.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Must match the positions handled in getItem and getPageTitle, which cover 0 to 2; a larger
     * count would make them return null.
     */
    public static int int_items = 3;

    public PortOpenUtil() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        x = inflater.inflate(R.layout.fragment_port_open_util, container, false);
        tabLayout = (TabLayout) x.findViewById(R.id.tabs);

        viewPager = (ViewPager) x.findViewById(R.id.viewpager);

        // Uses the child fragment manager so the pages are owned by this fragment rather than by
        // the activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // The linking is posted, so it runs on a later pass of the main loop. By then
        // onDestroyView may already have cleared the static field, hence the null check.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);

            }
        });



        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The position is read from the TabLayout rather than from tab. Positions 0 and 1
                // are tested and every other position gets the cash bill menu name, so position 2
                // with client code C1 sends "Portfolio Cash Bill Charges for C1".
                int index = tabLayout.getSelectedTabPosition();
                if (index == 0){
                    ServiceCallOptionHistry("Portfolio Opening Valuation for "+Constants.selClientCode);
                } else if (index == 1){
                    ServiceCallOptionHistry("Portfolio FO Bill Charges for "+Constants.selClientCode);
                } else {
                    ServiceCallOptionHistry("Portfolio Cash Bill Charges for "+Constants.selClientCode);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Comparing against this view's own tabs keeps a destroyed instance from clearing the
        // fields when another instance has since replaced them.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }
    /**
     * Each call builds its own parameter set from the current Constants values, so values changed
     * there take effect on the next tab selection.
     */
    public void ServiceCallOptionHistry(String menuName) {
        String methodName = "OptionHistory";
        final String lcUserName = Constants.LD_UID;
        final String lcPassword = Constants.LD_PWD;
        final String lcFirmNumber = Constants.ConLDFirmNum;
        // The operator is sent as the same user id as lcUserName.
        final String lcOperator = Constants.LD_UID;
        final String lcMenuLevelname = "Query Data";
        final String lcMenuName = menuName;
        final int nAspuniqueid = 0;
        final int lnAccesedFrom = 12;
        final String lcLogincomputer = "Mobile";
        final String lcDataString = Constants.LD_ConStr;
        final String lcFinancialYear = Constants.ConLDFinYrs;
        final String lcBranchId = Constants.ConBranchId;
        final String lcLoginDate = Constants.ConTodayDate;
        PropertyInfo p1 = new PropertyInfo(); //1
        PropertyInfo p2 = new PropertyInfo(); //2
        PropertyInfo p3 = new PropertyInfo(); //3
        PropertyInfo p4 = new PropertyInfo(); //4
        PropertyInfo p5 = new PropertyInfo(); //5
        PropertyInfo p6 = new PropertyInfo(); //6
        PropertyInfo p7 = new PropertyInfo(); //7
        PropertyInfo p8 = new PropertyInfo(); //8
        PropertyInfo p9 = new PropertyInfo(); //9

        PropertyInfo p10 = new PropertyInfo(); //10
        PropertyInfo p11 = new PropertyInfo(); //11
        PropertyInfo p12 = new PropertyInfo(); //12
        PropertyInfo p13 = new PropertyInfo(); //13
        // The array order, p1 through p13, is the order in which the parameters are passed to
        // AndroidUtils.callWebService.
        PropertyInfo[] p = {p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13};
        p1.setName("lcUserName");
        p1.setValue(lcUserName);
        p2.setName("lcPassword");
        p2.setValue(lcPassword);
        p3.setName("lcFirmNumber");
        p3.setValue(lcFirmNumber);
        p4.setName("lcOperator");
        p4.setValue(lcOperator);
        p5.setName("lcMenuLevelname");
        p5.setValue(lcMenuLevelname);
        p6.setName("lcMenuName");
        p6.setValue(lcMenuName);
        p7.setName("nAspuniqueid");
        p7.setValue(nAspuniqueid);
        p8.setName("lnAccesedFrom");
        p8.setValue(lnAccesedFrom);
        p9.setName("lcLogincomputer");
        p9.setValue(lcLogincomputer);
        p10.setName("lcDataString");
        p10.setValue(lcDataString);
        p11.setName("lcFinancialYear");
        p11.setValue(lcFinancialYear);
        p12.setName("lcBranchId");
        p12.setValue(lcBranchId);
        p13.setName("lcLoginDate");
        p13.setValue(lcLoginDate);
        initiateSerViceCall(methodName, p);
    }

    /**
     * The call runs on a new thread because network work is not allowed on Android's main thread.
     * Results and errors come back as toasts posted to the main looper, each checking getContext
     * because the fragment may have been detached in the meantime.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the call itself shows the generic toast after 10 ms.
                    String resultData = AndroidUtils.callWebService(methodName, p);
                    fileHandler(resultData);

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }

            }

            private void fileHandler(String resultData) {
                try {
                    String x = resultData;
                    // A result beginning with "99" is treated as success and posts nothing
                    // visible; any other text shows "Option History Failed". A null result makes
                    // startsWith throw, which goes to the catch and toasts the exception message.
                    if (x.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null) Toast.makeText(getContext(), "Option History Failed",
                                        Toast.LENGTH_SHORT).show();

                            }
                        }, 10);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }
    /**
     * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
     * position, so each page is normally created once per manager.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }


        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new PoOpeningValFragment();
                case 1:
                    return new PoOpenFoBill();
                case 2:
                    return new PoOpenCashBill();
            }
            // Reached only for positions outside 0 to 2, which getCount keeps the pager from
            // asking for.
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
                    return "Opening Valuation";
                case 1:
                    return "FO Bill Charges";
                case 2:
                    return "Cash Bill Charges";
            }
            return null;
        }
    }
}
