/*
 * Shows three tabs in a ViewPager and records each tab visit by calling the "OptionHistory" web
 * service in the background. onCreateView inflates the layout, stores the pager and tab strip in
 * static fields, attaches the adapter, and links the tabs to the pager once the tab strip has been
 * posted. The tab listener passes a menu label to ServiceCallOptionHistry, which builds a 13-entry
 * parameter array from session values in Constants and hands it to initiateSerViceCall. That
 * method runs the call on a new thread and reports failures through toasts posted to the main
 * looper, while the shared flag Constants.tabCheck controls when the first tab is logged.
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

public class LiveObligUtilTab extends Fragment {


    View x;
    /**
     * Static, so every instance shares these views; onDestroyView nulls them, and the posted
     * runnable below checks for that null.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    /**
     * Returned by getCount, so it must match the three cases in getItem and getPageTitle, or the
     * adapter would get a null page.
     */
    public static int int_items = 3 ;


    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {



        View x = inflater.inflate(R.layout.fragment_live_oblig_util_tab,container,false);

        tabLayout =  (TabLayout)x.findViewById(R.id.tabs);
        viewPager =   (ViewPager) x.findViewById(R.id.viewpager);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new LiveObligUtilTab.MyAdapter(getChildFragmentManager()));


        // Defers linking until the tab strip's message queue runs; by then onDestroyView may
        // already have cleared the static field, hence the null check.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab){

                int selectedTab = tabLayout.getSelectedTabPosition();
                if(selectedTab == 0)
                {
                    // The first tab is logged only while tabCheck is true, and selecting either
                    // other tab sets it back to true. Example: select Particular (logs "Particular
                    // Tab", flag true), then Obligation (logs "Obligation Tab", flag false), then
                    // Obligation again after reselect, which fires no onTabSelected, so nothing is
                    // logged.
                    if(Constants.tabCheck) {
                        ServiceCallOptionHistry("Obligation Tab");
                        Constants.tabCheck = false;
                    }



                }
                else if(selectedTab == 1)
                {
                    ServiceCallOptionHistry("Particular Tab");
                    Constants.tabCheck = true;

                }
                else
                {
                    // Any position other than 0 or 1 lands here; with three tabs that is position
                    // 2.
                    ServiceCallOptionHistry("Final Summary");
                    Constants.tabCheck = true;

                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        return x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the static references keeps them from holding the destroyed view hierarchy.
        viewPager = null;
        tabLayout = null;
    }


    public void ServiceCallOptionHistry(String Menu)
    {
        // Slot order and property names form the request sent to the service; the array size must
        // equal the number of slots filled, or a null entry would be sent.
        PropertyInfo[] Upinfo = new PropertyInfo [13] ;
        PropertyInfo obj;




        obj = new PropertyInfo();
        obj.setName("lcUserName");
        obj.setValue(Constants.LD_UID);
        Upinfo[0] = obj;

        obj = new PropertyInfo();
        obj.setName("lcPassword");
        obj.setValue(Constants.LD_PWD);
        Upinfo[1] = obj;

        obj = new PropertyInfo();
        obj.setName("lcFirmNumber");
        obj.setValue(Constants.ConLDFirmNum);
        Upinfo[2] = obj;

        obj = new PropertyInfo();
        obj.setName("lcOperator");
        // The operator is sent as the same user id as lcUserName.
        obj.setValue(Constants.LD_UID);
        Upinfo[3] = obj;

        obj = new PropertyInfo();
        obj.setName("lcMenuLevelname");
        obj.setValue("Query Data");
        Upinfo[4] = obj;

        obj = new PropertyInfo();
        obj.setName("lcMenuName");
        obj.setValue(Menu);
        Upinfo[5] = obj;

        obj = new PropertyInfo();
        obj.setName("nAspuniqueid");
        // Both numbers are sent as int values.
        obj.setValue(0);
        Upinfo[6] = obj;

        obj = new PropertyInfo();
        obj.setName("lnAccesedFrom");
        obj.setValue(12);
        Upinfo[7] = obj;

        obj = new PropertyInfo();
        obj.setName("lcLogincomputer");
        obj.setValue("Mobile");
        Upinfo[8] = obj;

        obj = new PropertyInfo();
        obj.setName("lcDataString");
        obj.setValue(Constants.LD_ConStr);
        Upinfo[9] = obj;

        obj = new PropertyInfo();
        obj.setName("lcFinancialYear");
        obj.setValue(Constants.ConLDFinYrs);
        Upinfo[10] = obj;

        obj = new PropertyInfo();
        obj.setName("lcBranchId");
        obj.setValue(Constants.ConBranchId);
        Upinfo[11] = obj;

        obj = new PropertyInfo();
        obj.setName("lcLoginDate");
        obj.setValue(Constants.ConTodayDate);
        Upinfo[12] = obj;
        initiateSerViceCall("OptionHistory",Upinfo);

    }



    private void initiateSerViceCall(final String methodName, final PropertyInfo[] inf)
    {
        // A new thread starts for every tab selection, keeping the network call off the main
        // thread, where Android rejects network access.
        Thread t = new Thread(new Runnable() {
            public void run(){
                try {
                    String xmlString  = AndroidUtils.callWebService( methodName,inf);
                    fileHandler( xmlString);
                } catch(Exception e) {
                    // Toasts must be shown on the main thread; getContext is checked because the
                    // fragment may be detached by the time the runnable runs.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    Toast toast= Toast.makeText(getContext(),
                                            "Something went Wrong Please Try Later", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }, 10);
                }



            }


            private void fileHandler(String Data) {
                try {
                    // A reply starting with "99" is treated as success and posts an empty
                    // runnable, so nothing is shown. Any other reply shows the failure toast, and
                    // a null reply throws in startsWith and ends in the catch below.
                    if(Data.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, 10);
                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        if (getContext() == null) {
                                            return;
                                        }
                                        Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();


                                    }
                                }, 10);
                    }



            } catch (Exception ex) {
                    ex.getMessage();
                    // Shows the exception's own message for longer than the other toasts.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    if (getContext() == null) {
                                        return;
                                    }
                                    Toast toast= Toast.makeText(getContext(),
                                            ex.getMessage(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }, 10);

                }


            }






        });

        t.start();
    }


    class MyAdapter extends FragmentPagerAdapter
    {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter asks for a page only when it creates that position for the
            // first time, and keeps created pages in the child fragment manager.
            switch (position){
                case 0 : return new ObligationFragment();
                case 1 : return new ParticularFragment();
                case 2 : return new FinalSumaryFragment();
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
            // These titles become the tab labels when setupWithViewPager fills the tab strip.
            switch (position) {
                case 0:
                    return "Obligation";
                case 1 :
                    return "Particular";
                case 2 :
                    return "Final Summary";

            }
            return null;
        }
    }

}
