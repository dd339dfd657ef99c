/*
 * Fragment that hosts two tabs, Reciept/Payment and Journal, each a FinanTabOneFrag page in a
 * ViewPager. When a tab becomes selected, it sends an OptionHistory SOAP request on a new thread.
 * The request names that tab and Constants.selClientCode in its menu name, along with login values
 * from Constants. The reply is only checked for a 99 prefix, and anything else, or an exception,
 * leads to a toast. The ViewPager and TabLayout sit in static fields shared by every instance;
 * onCreateView sets them and onDestroyView clears them.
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

public class PoFinUtilTab extends Fragment {

    View x;
    Integer position = 0;

    /**
     * Static and public, so one pair is shared by all instances and each onCreateView overwrites
     * it.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    /**
     * Page count returned by MyAdapter.getCount; getPageTitle titles only positions 0 and 1.
     */
    public static int int_items = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        x = inflater.inflate(R.layout.fragment_po_fin_util_tab, container, false);
        tabLayout = (TabLayout) x.findViewById(R.id.tabs);
        viewPager = (ViewPager) x.findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Keeps one page on each side alive, which with two pages keeps both.
        viewPager.setOffscreenPageLimit(1);
        // Deferred until after layout; the null check covers onDestroyView clearing the static
        // field before the runnable runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //Initiate tabs
                if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);

            }
        });
        // Fires only when the selection changes, not on reselect. The position picks the menu
        // name, so client A123 on the second tab gives "Portfolio Journal for A123".
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
                                           {

                                               @Override
                                               public void onTabSelected(TabLayout.Tab tab) {

                                                   if (tabLayout.getSelectedTabPosition() == 0) {
                                                       String menuName = "Portfolio Reciept/Payment for " + Constants.selClientCode;
                                                       ServiceCallOptionHistry(menuName);
                                                   } else {
                                                       String menuName = "Portfolio Journal for " + Constants.selClientCode;
                                                       ServiceCallOptionHistry(menuName);
                                                   }

                                               }

                                               @Override
                                               public void onTabUnselected(TabLayout.Tab tab) {

                                               }

                                               @Override
                                               public void onTabReselected(TabLayout.Tab tab) {

                                               }
                                           }

        );


        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the statics only while they still hold this instance's views, so a newer
        // instance's tabs are left alone.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }


    /**
     * Builds thirteen parameters for OptionHistory: login values from Constants, the level "Query
     * Data", the given menu name, "Mobile" as the login computer, and today's date from
     * Constants.ConTodayDate.
     */
    public void ServiceCallOptionHistry (String menuName){

        PropertyInfo[] params = new PropertyInfo[13];

        params[0] = new PropertyInfo();
        params[1] = new PropertyInfo();
        params[2] = new PropertyInfo();
        params[3] = new PropertyInfo();
        params[4] = new PropertyInfo();
        params[5] = new PropertyInfo();
        params[6] = new PropertyInfo();
        params[7] = new PropertyInfo();
        params[8] = new PropertyInfo();
        params[9] = new PropertyInfo();
        params[10] = new PropertyInfo();
        params[11] = new PropertyInfo();
        params[12] = new PropertyInfo();


        params[0].setName("lcUserName");
        params[0].setValue(Constants.LD_UID);

        params[1].setName("lcPassword");
        params[1].setValue(Constants.LD_PWD);

        params[2].setName("lcFirmNumber");
        params[2].setValue(Constants.ConLDFirmNum);

        params[3].setName("lcOperator");
        params[3].setValue(Constants.LD_UID);

        params[4].setName("lcMenuLevelname");
        params[4].setValue("Query Data");

        params[5].setName("lcMenuName");
        params[5].setValue(menuName);

        params[6].setName("nAspuniqueid");
        params[6].setValue(0);

        params[7].setName("lnAccesedFrom");
        params[7].setValue(12);

        params[8].setName("lcLogincomputer");
        params[8].setValue("Mobile");

        params[9].setName("lcDataString");
        params[9].setValue(Constants.LD_ConStr);

        params[10].setName("lcFinancialYear");
        params[10].setValue(Constants.ConLDFinYrs);

        params[11].setName("lcBranchId");
        params[11].setValue(Constants.ConBranchId);

        params[12].setName("lcLoginDate");
        params[12].setValue(Constants.ConTodayDate);


        initiateSerViceCall("OptionHistory", params);

    }

    /**
     * Runs the call on a new thread, and every reply or error becomes a toast on the main looper.
     * Each toast is guarded by getContext(), so nothing is shown once the fragment is detached.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread getLedgerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    fileHandler(response);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String response) {
                try {
                    // A reply starting with 99 is treated as success and shows nothing; any other
                    // text shows Option History Failed.
                    if (response.startsWith("99")) {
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


                } catch (Exception e) {
                    e.getMessage();
                    // Any exception while checking, such as one from a null reply, is shown as its
                    // message in a long toast.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        });

        getLedgerThread.start();
    }


    /**
     * Supplies one FinanTabOneFrag per position. FragmentPagerAdapter calls getItem only when it
     * holds no fragment for that position yet, and it keeps the ones it creates.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FinanTabOneFrag.newInstance(position);
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Reciept/Payment";
                case 1:
                    return "Journal";
            }
            // Positions other than 0 and 1 get no title.
            return null;
        }


    }
}
