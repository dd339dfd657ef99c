/*
 * Chooses between two tab sets by comparing the toolbar title held in Constants. The result is
 * stored in one tradingCalls flag, and the pager adapter's page count, page classes and titles all
 * branch on that flag. The overflow popup offers a logout, which wipes the LoginPref preferences
 * and returns to LoginActivity, and it also navigates to the two menu screens. Leaving through the
 * back button empties Constants.ServiceResp.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * Research screen for "Investment Ideas" and "Trading Calls" (Constants.ToolbarName): tabs over
 * InvestmentIdeaFragmentOne..Four or TradingCallsFragmentOne..Three, which read the launcher's
 * getResearchdetails / getTradingcalldetails reply from Constants.ServiceResp.
 */
public class InvestmentIdeaMain extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView txttoolbar;
    boolean tradingCalls;
    public static final String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_idea_main);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            txttoolbar.setText(Constants.ToolbarName);
            // This has to be set before the adapter is attached below, because getCount, getItem
            // and getPageTitle all read it. Any title other than exactly "Trading Calls" gives the
            // four Investment Ideas tabs.
            tradingCalls = Constants.ToolbarName.equals("Trading Calls");
            // Keeps one page on each side of the current one alive. With four tabs, swiping from
            // All to Long Term keeps Medium Term built as well.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
            tabLayout.post(new Runnable() {
                public void run() {
                    // Runs after the current layout pass; the tab labels are then pulled from
                    // getPageTitle.
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only asks for positions below getCount. So default is reached only for
            // index 2 here and index 3 in the switch below.
            if (tradingCalls) {
                switch (position) {
                    case 0:
                        return new TradingCallsFragmentOne();
                    case 1:
                        return new TradingCallsFragmentTwo();
                    default:
                        return new TradingCallsFragmentThree();
                }
            }
            switch (position) {
                case 0:
                    return new InvestmentIdeaFragmentOne();
                case 1:
                    return new InvestmentIdeaFragmentTwo();
                case 2:
                    return new InvestmentIdeaFragmentThree();
                default:
                    return new InvestmentIdeaFragmentFour();
            }
        }

        @Override
        public int getCount() {
            return tradingCalls ? 3 : 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tradingCalls) {
                // Indexes a fresh array by position. The positions stay under getCount (3 or 4),
                // which matches each array's length.
                return new String[]{"Equity", "Derivatives", "Commodity"}[position];
            }
            return new String[]{"All", "Long Term", "Medium Term", "Short Term"}[position];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    // The dialog is non-cancelable, so it closes only through one of its two
                    // buttons.
                    AlertDialog alertDialog = new AlertDialog.Builder(InvestmentIdeaMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // The handler is empty: pressing NO just lets the dialog dismiss itself.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes synchronously, so the cleared login data is on disk
                            // before LoginActivity starts.
                            pref.edit().clear().commit();
                            Toast.makeText(InvestmentIdeaMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(InvestmentIdeaMain.this, LoginActivity.class);
                            // CLEAR_TOP finishes any activities above an existing LoginActivity in
                            // the task instead of stacking another copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(InvestmentIdeaMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(InvestmentIdeaMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returning false reports the click as unhandled in every branch.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Rebuilds the popup's menu so the welcome title and the hidden refresh item are applied
        // before the popup is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        // The menu is cleared first because the caller has already inflated menu_main into it;
        // without this, every item would appear twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Shows "Welcome " followed by the user id held in Constants.LD_UID.
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the shared service reply the tab fragments read, so it no longer holds this
        // screen's data after leaving.
        Constants.ServiceResp = "";
    }
}
