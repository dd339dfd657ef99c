/*
 * Shows a two-page tabbed report and a popup menu for navigation. A ViewPager gets its pages from
 * MyAdapter, which creates the shortfall-details fragment at position 0 and the breakup fragment
 * for any other position. The TabLayout is bound to the pager on a posted runnable, so tab titles
 * come from getPageTitle. showPopup builds the popup from the main menu through
 * onPrepareOptionsMenu2, which puts the login name on one item and hides the refresh item. From
 * the popup the user can log out, which clears LoginPref and returns to LoginActivity, or open
 * MenusActivity or SearchMenus.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvobex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * SEBI MTF report: tabs "Shortfall Details" (ShortfallDetailsFragment) and "Breakup"
 * (SebiBreakupFragment), both reading the Sebimtfctrl reply SebiMtfShortFallUi left in
 * Constants.ServiceResp.
 */
public class SebiMtfMain extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    public static final String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sebi_mtf_main);
        try {
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // A limit of one page on each side keeps both of the two pages alive while either is
            // shown.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
            // Posting defers binding until the tab view's message queue runs, after onCreate has
            // returned and the adapter is already set.
            tabLayout.post(new Runnable() {
                public void run() {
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
            // getCount bounds positions to 0 and 1, so every position other than 0 is the breakup
            // page.
            return position == 0 ? new ShortfallDetailsFragment() : new SebiBreakupFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Shortfall Details" : "Breakup";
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
                    // The dialog is not cancelable, so the user must choose NO, which only
                    // dismisses it, or YES.
                    AlertDialog alertDialog = new AlertDialog.Builder(SebiMtfMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit() writes synchronously, so every LoginPref key is gone before
                            // LoginActivity starts.
                            pref.edit().clear().commit();
                            Toast.makeText(SebiMtfMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SebiMtfMain.this, LoginActivity.class);
                            // With CLEAR_TOP, if a LoginActivity instance is already in the task,
                            // the activities above it are finished, this one included.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(SebiMtfMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(SebiMtfMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Every branch ends here, so the listener returns false for each item.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // This clears the menu inflated on the line above and inflates it again, so the popup
        // holds a single copy with the personalised title.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // The result of the superclass call is passed back, but showPopup ignores it.
        return super.onPrepareOptionsMenu(menu);
    }
}
