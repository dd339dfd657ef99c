/*
 * Hosts eight portfolio report pages in a ViewPager with a TabLayout strip and logs each tab
 * selection to a SOAP service. onCreateView inflates the layout, publishes the pager and tabs
 * through static fields, sets an adapter whose getItem, getCount and getPageTitle index the same
 * eight positions, and binds the tabs to the pager in a posted runnable. Selecting a tab builds a
 * menu name from that tab and Constants.selClientCode and passes it to ServiceCallOptionHistry.
 * That method fills thirteen request properties and sends an OptionHistory call on a new thread,
 * reporting the outcome with toasts posted back to the main thread.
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

public class PortfolioUtilTab extends Fragment {
    View x;
    /**
     * Static and public, so these are shared across instances and point at the views of the most
     * recently created one until onDestroyView clears them.
     */
    public static ViewPager viewPager;
    /**
     * Page count returned by getCount; it must stay at most eight, since getItem and getPageTitle
     * handle only positions 0 to 7 and return null otherwise.
     */
    public static int int_items = 8 ;
    public static TabLayout tabLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**inflate the layout**/
        x = inflater.inflate(R.layout.fragment_portfolio_util_tab,container,false);
        tabLayout = x.findViewById(R.id.tabs);
        viewPager = x.findViewById(R.id.viewpager);

        /**set the adapter**/
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        /**set the viewpager**/
        tabLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the main thread, after onCreateView has returned; the null
                        // check covers onDestroyView having cleared the static field in the
                        // meantime.
                        if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
                    }
                }
        );
        // onTabSelected fires only on a change of tab, so tapping the current tab again sends no
        // extra call.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Reads the position from the static tabLayout rather than from tab. Positions 0
                // to 6 each map to their own name and the final else covers 7; for example,
                // position 3 sends the Cash Market Cost Basis name followed by the client code.
                int selectedtabposition = tabLayout.getSelectedTabPosition();
                if(selectedtabposition==0)
                {
                    ServiceCallOptionHistry("Portfolio Percentage Tab for "+Constants.selClientCode);
                }
                else if(selectedtabposition==1)
                {
                    ServiceCallOptionHistry("Sector Allocation Tab for "+Constants.selClientCode);
                }
                else if(selectedtabposition==2)
                {
                    ServiceCallOptionHistry("Scrip Allocation Tab for "+Constants.selClientCode);
                }
                else if(selectedtabposition==3)
                {
                    ServiceCallOptionHistry("Cash Market Cost Basis (Non Inclusive) Tab for "+Constants.selClientCode);
                }
                else if(selectedtabposition==4)
                {
                    ServiceCallOptionHistry("Derivative Market Cost Basis (Non Inclusive) Tab for "+Constants.selClientCode);
                }
                else if(selectedtabposition==5)
                {
                    ServiceCallOptionHistry("Opening and Statutory Tab for "+Constants.selClientCode);
                }
                else if(selectedtabposition==6)
                {
                    ServiceCallOptionHistry("Financial Statement for "+Constants.selClientCode);
                }
                else
                {
                    ServiceCallOptionHistry("Direct Dividend Tab for "+Constants.selClientCode);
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
        // The identity check leaves the static fields alone when a newer instance has replaced
        // them, so tearing down an older view does not null the newer references.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }
    /**
     * Fills the thirteen named properties in a fixed order, taking login, firm, year, branch and
     * date values from Constants, the fixed level Query Data, the given menu name, and literals
     * for the rest. It then starts the call.
     */
    public  void ServiceCallOptionHistry(String MenuName)
    {
        PropertyInfo[] soapPI = {new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()};
        soapPI[0].setName("lcUserName"); soapPI[0].setValue(Constants.LD_UID);
        soapPI[1].setName("lcPassword"); soapPI[1].setValue(Constants.LD_PWD);
        soapPI[2].setName("lcFirmNumber"); soapPI[2].setValue(Constants.ConLDFirmNum);
        soapPI[3].setName("lcOperator"); soapPI[3].setValue(Constants.LD_UID);
        soapPI[4].setName("lcMenuLevelname"); soapPI[4].setValue("Query Data");
        soapPI[5].setName("lcMenuName");soapPI[5].setValue(MenuName);
        soapPI[6].setName("nAspuniqueid");soapPI[6].setValue(0);
        soapPI[7].setName("lnAccesedFrom");soapPI[7].setValue(12);
        soapPI[8].setName("lcLogincomputer");soapPI[8].setValue("Mobile");
        soapPI[9].setName("lcDataString");soapPI[9].setValue(Constants.LD_ConStr);
        soapPI[10].setName("lcFinancialYear");soapPI[10].setValue(Constants.ConLDFinYrs);
        soapPI[11].setName("lcBranchId");soapPI[11].setValue(Constants.ConBranchId);
        soapPI[12].setName("lcLoginDate");soapPI[12].setValue(Constants.ConTodayDate);
        String methodname="OptionHistory";
        initiateSerViceCall(methodname,soapPI);
    }
    private void initiateSerViceCall(final String methodname, final PropertyInfo[] soapPIRcv) {
        // The web call runs on a new thread so the main thread is not held while it runs; every
        // toast is posted to the main looper, because UI work must happen there.
        Thread t = new Thread( new Runnable()  {
            public void run()
            {
                try
                {
                    String response = AndroidUtils.callWebService(methodname, soapPIRcv);
                    fileHandler(response);
                }
                catch(Exception e)
                {
                    // Exceptions thrown by callWebService end here; getContext() is null once the
                    // fragment is detached, hence the check before each toast.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run(){
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

                        }
                    }, 10);
                }
            }
            private void fileHandler(String response1)
            {
                try
                {
                    // A response beginning with 99 counts as success and shows nothing, while any
                    // other text shows the failure toast; a null response throws in startsWith and
                    // is reported by the catch below with the exception's message.
                    if (response1.startsWith("99"))
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 10);

                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();

                            }
                        }, 10);
                    }
                }
                catch (Exception e) {
                    // The message is read on the worker thread and captured for the posted
                    // runnable.
                    String errMsg = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                        }
                    }, 10);

                }

            }
        } );
        t.start();
    }

    /**
     * Creates a new fragment for each position the pager asks for; FragmentPagerAdapter calls
     * getItem only when that position has no existing fragment, and setupWithViewPager takes the
     * tab labels from getPageTitle.
     */
    class MyAdapter extends FragmentPagerAdapter
    {

        public MyAdapter(FragmentManager fm) {

            super(fm);
        }
        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0 : return  new PortfolioFragment();
                case 1 : return  new SectorAllocFragment();
                case 2 : return  new ScripAllocFragment();
                case 3 : return  new CashMarketFragment();
                case 4 : return  new DerivativeMarketFragment();
                case 5 : return  new PortOpenUtil();
                case 6 : return  new PoFinUtilTab();
                case 7 : return  new PortDirectDividentFragment();

            }
            return null;
        }
        @Override
        public int getCount()
        {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0 : return "Portfolio %";
                case 1 : return "Sector Alloc.";
                case 2 : return "Scrip Alloc.";
                case 3 : return "Cash Cost";
                case 4 : return "Derivative Cost";
                case 5 : return "Open. & Stat. Charges";
                case 6 : return "Financial Statement";
                case 7 : return " Direct Dividend";
            }
            return null;
        }
    }

}
