/*
 * Starts the report flow. On first creation it resets the shared selection state and places
 * ExpectPayinPayoutUtil in containerViewRak. On back it clears the statics that outlive the
 * activity, so the next opening starts with no selected client, exchanges or reply. The popup menu
 * works the same way as on the input screen.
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

import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts ExpectPayinPayoutUtil in the container, as PeakMarginShortFall hosts its tab. The ledger
 * reply and sort order come from ExpectedPayInPayoutUI through Constants.ServiceResp and
 * Constants.UIdata; exchList carries the exchanges of the client long-pressed on the first tab.
 */
public class ExpectedPayinPayoutMain extends AppCompatActivity {
    /**
     * Never null: created again in every first onCreate (kept after rotation); ExpectedPayinTabOne
     * clears and refills it on a long press.
     */
    public static List<String> exchList = new ArrayList<String>();
    /**
     * The same file name as on the input screen, so logout from either one clears the same stored
     * login.
     */
    public static final String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected_payin_payout_main);
        // savedInstanceState is null only on first creation. After rotation the fragment manager
        // restores the pager host, and skipping the reset keeps the long-pressed client.
        if (savedInstanceState == null) {
            Constants.selClientCode = "";
            // With longPressed false, the second tab loads nothing until a new long press on the
            // first tab.
            Constants.longPressed = false;
            // A fresh list rather than a clear; the second tab copies the contents into its own
            // list anyway.
            exchList = new ArrayList<String>();
            // The commit has no back-stack entry, so back closes the activity instead of popping
            // the fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new ExpectPayinPayoutUtil()).commit();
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
                    final AlertDialog dialog = new AlertDialog.Builder(ExpectedPayinPayoutMain.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");
                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            prefs.edit().clear().commit();
                            Toast.makeText(ExpectedPayinPayoutMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ExpectedPayinPayoutMain.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ExpectedPayinPayoutMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ExpectedPayinPayoutMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu2) {
        // Clearing first keeps the items from being added twice, because the caller has already
        // inflated the menu.
        menu2.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu2);
        menu2.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu2.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu2);
    }

    @Override
    public void onBackPressed() {
        // super runs first; the statics below are then reset, because they survive the finished
        // activity.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.longPressed = false;
        Constants.ServiceResp = "";
        // Clearing is enough here, because the second tab's spinner is backed by its own copy.
        exchList.clear();
    }
}
