/*
 * Shows a two-page tab strip whose pages are built by a pager adapter on this fragment's child
 * fragment manager, and links the tabs to the pager once layout has run. The tab strip and pager
 * are kept in static fields. They are set on every view creation and cleared on view destruction
 * only while they still belong to this instance's view. A separate method builds a 13-entry SOAP
 * parameter list for a menu access and sends it on a background thread. The outcome is reported
 * with toasts on the main thread, but only while the fragment still has a context.
 */
package com.welvobex.BranchMbos;

import android.annotation.SuppressLint;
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

public class NBFCFunUtilTab extends Fragment {
    /**
     * Static, so every instance of this fragment shares these references and the newest
     * onCreateView overwrites them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by getCount; getItem and getPageTitle only handle positions 0 and 1, so
     * any value above 2 gives positions with no page or title.
     */
    public static int int_items = 2;

    public NBFCFunUtilTab() {
         }
    View x;
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {;
        x = inflater.inflate(R.layout.fragment_nbfcfun_util_tab, container, false);
        tabLayout = (TabLayout) x.findViewById(R.id.tabs);
        viewPager = (ViewPager) x.findViewById(R.id.viewpager);
        // The pages are nested fragments, so they belong to the child manager and are torn down
        // along with this fragment.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Linking is posted to run after the current layout pass; the null check covers
        // onDestroyView having cleared the static field before the runnable runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) tabLayout.setupWithViewPager(viewPager);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.getSelectedTabPosition();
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
        // Because the fields are static, a newer instance may already have replaced them, and the
        // identity check stops this instance from nulling views that another instance still shows.
        if (x != null && tabLayout == x.findViewById(R.id.tabs)) {
            tabLayout = null;
            viewPager = null;
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager has no fragment for the
            // position yet, so a new instance is created the first time each page is needed.
            switch (position) {
                case 0:
                    return new FundSummaryFragment();
                case 1:
                    return new FundDetailFragment();
            }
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
                    return "Funds Summary";
                case 1:
                    return "Funds Details";
            }
            return null;
        }
    }
    /**
     * Fills the entries in a fixed order (credentials, firm, operator, menu level, the given menu
     * name, access fields, data string, financial year, branch and date) and sends them as
     * "OptionHistory"; index runs from 0 to 12, so the last write lands in the final slot of the
     * 13-entry array.
     */
    public  void  ServiceCallOptionHistry(String MenuName){
        int index=0;
        PropertyInfo[] propertyInfos= new PropertyInfo[13];
        // Every slot needs its own object before setName, because an unfilled array slot is null.
        for (int i=0;i<=12;i++){
            propertyInfos[i]=new PropertyInfo();
        }
        propertyInfos[index].setName("lcUserName");
        propertyInfos[index].setValue(Constants.LD_UID);
        index=index+1;
        propertyInfos[index].setName("lcPassword");
        propertyInfos[index].setValue(Constants.LD_PWD);
        index=index+1;
        propertyInfos[index].setName("lcFirmNumber");
        propertyInfos[index].setValue(Constants.ConLDFirmNum);
        index=index+1;
        propertyInfos[index].setName("lcOperator");
        propertyInfos[index].setValue(Constants.LD_UID);
        index=index+1;
        propertyInfos[index].setName("lcMenuLevelname");
        propertyInfos[index].setValue("Query Data");
        index=index+1;
        propertyInfos[index].setName("lcMenuName");
        propertyInfos[index].setValue(MenuName);
        index=index+1;
        propertyInfos[index].setName("nAspuniqueid");
        propertyInfos[index].setValue(0);
        index=index+1;
        propertyInfos[index].setName("lnAccesedFrom");
        propertyInfos[index].setValue(12);
        index=index+1;
        propertyInfos[index].setName("lcLogincomputer");
        propertyInfos[index].setValue("Mobile");
        index=index+1;
        propertyInfos[index].setName("lcDataString");
        propertyInfos[index].setValue(Constants.LD_ConStr);
        index=index+1;
        propertyInfos[index].setName("lcFinancialYear");
        propertyInfos[index].setValue(Constants.ConLDFinYrs);
        index=index+1;
        propertyInfos[index].setName("lcBranchId");
        propertyInfos[index].setValue(Constants.ConBranchId);
        index=index+1;
        propertyInfos[index].setName("lcLoginDate");
        propertyInfos[index].setValue(Constants.ConTodayDate);
        initiateSerViceCall("OptionHistory",propertyInfos);
    }
    /**
     * The web call runs on a new thread because Android rejects network access on the main thread;
     * any exception from it shows a toast 10 ms later on the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertysInfo) {
        Thread backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result=  AndroidUtils.callWebService(methodName, propertysInfo);
                    fileHandler(result);

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                           // getContext is null once the fragment is detached, which can happen
                           // before the background call finishes.
                           if (getContext() != null) Toast.makeText(getContext(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // A response starting with "99" is treated as success and shows nothing; any other
            // text shows a failure toast; a null response throws inside the try and ends in the
            // catch, which also shows nothing.
            private void fileHandler(String Resp) {
                try {
                    if(Resp.startsWith("99")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                            }
                        }, 10);
                    }
                    else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                if (getContext() != null) Toast.makeText(getContext(),"Option History Failed",Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                        }
                    }, 10);
                }
            }
        });
        backgroundThread.start();
    }
}
