/*
 * Hosts the brokerage screen: it puts a ZoneWiseUtilTab into the container and shows a popup menu
 * for logout and navigation. Only on first creation does it clear the client selection held in
 * Constants and add the tab fragment. The toolbar title is built from Constants.ToolbarName on
 * every creation. Logout clears the "LoginPref" preferences and opens LoginActivity. Pressing back
 * resets ToolbarName to ReportName and clears the selection and data fields in Constants, so the
 * previous screen starts from a clean report state.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

public class ZoneWiseBrokMain extends AppCompatActivity {
    RotateLoading progressBar1;
    TextView txttoolbar;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    FrameLayout frameLayout;
    /**
     * Name of the preference file that is cleared when the user confirms logout.
     */
    public static final String MyPREFERENCES = "LoginPref";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_wise_brok_main);

        try {
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            frameLayout.setVisibility(View.VISIBLE);
            mFragmentManager = getSupportFragmentManager();
            // A null bundle means this is a fresh start. After recreation the FragmentManager
            // restores the existing tab fragment itself, so skipping the replace keeps that
            // restored fragment and the current client selection.
            if (savedInstanceState == null) {
                Constants.selClientCode = "";
                Constants.lastSelClient = "";
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.containerViewRak, new ZoneWiseUtilTab()).commit();
            }
                // This runs on every creation. For example, a ToolbarName of "Zone Wise" gives the
                // title "Zone Wise Brokerage".
                txttoolbar.setText(Constants.ToolbarName+" Brokerage");
        }catch(Exception ex){
         ex.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Anchors a popup to v. The popup is inflated from menu_main, then onPrepareOptionsMenu2
     * rebuilds that same menu before it is shown.
     */
    public void showPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(ZoneWiseBrokMain.this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    // The dialog is not cancelable, so the user must tap NO or YES to close it.
                    AlertDialog alertDialog = new AlertDialog.Builder(ZoneWiseBrokMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO does nothing extra, because the AlertDialog dismisses itself when any of
                    // its buttons is tapped.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit() writes synchronously, so the stored login data is already
                            // gone when LoginActivity starts.
                            getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ZoneWiseBrokMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ZoneWiseBrokMain.this, LoginActivity.class);
                            // If the target activity is already in the back stack, CLEAR_TOP
                            // finishes the activities above it instead of stacking a new copy. The
                            // same applies to the two menu branches below.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ZoneWiseBrokMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if(item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ZoneWiseBrokMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, so no click is reported as consumed.
                return false;
            }
        });

        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, popupMenu.getMenu());
        onPrepareOptionsMenu2(popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Clears the given menu and re-inflates menu_main into it. It sets the loginName title, for
     * example "Welcome u1" when LD_UID is "u1", and hides refrr. menu_main must contain both
     * items, because the findItem results are used without a null check.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onBackPressed() {
        // The superclass handles the back navigation first. The shared fields are reset
        // afterwards, so the screen that comes back sees the report name as its title and no
        // selected client.
        super.onBackPressed();
        Constants.ToolbarName=Constants.ReportName;
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata="";
        Constants.LongPressData="";

    }

}
