/*
 * Hosts a single fragment container and a popup menu. On first creation it clears the shared
 * client selection held in Constants and places a BillSummaryUtil fragment in containerViewRak.
 * The popup offers a confirmed logout that empties the LoginPref preferences and opens
 * LoginActivity. It also offers navigation to MenusActivity or SearchMenus, after restoring
 * Constants.ConLDFinYrs from BackupConFinYear. State shared with other screens lives in static
 * Constants fields, which this activity also resets when back is pressed.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;

public class BillSummaryMain extends AppCompatActivity {

    FragmentTransaction mFragmentTransaction;
    FrameLayout frameLayout;
    FragmentManager mFragmentManager;
    TextView txttoolbar;
    ImageView ImgSubmit;
    Calendar mcalender;
    RotateLoading progressBar1;
    /**
     * Name of the SharedPreferences file that the logout branch empties.
     */
    public static final String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_summary_main);

        progressBar1 = findViewById(R.id.basic);
        frameLayout = findViewById(R.id.containerViewRak);
        txttoolbar = findViewById(R.id.toolTitlenew);
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // Reset happens only on fresh creation; a recreation after rotation keeps the client
            // selected before it.
            Constants.selClientCode = "";
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // Only a first creation puts in a fresh BillSummaryUtil; after rotation the restored
            // fragment is kept.
            mFragmentTransaction.replace(R.id.containerViewRak, new BillSummaryUtil()).commit();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater;
        inflater = getMenuInflater();
        // Returning true after inflating menu_main makes the options menu displayed.
        inflater.inflate(R.menu.menu_main,menu);
        return true;

    }

    /**
     * Builds a popup anchored to v whose items route to logout, MenusActivity or SearchMenus by
     * comparing the clicked item's id.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryMain.this).create();
                    alertDialog.setTitle("Alert");
                    // With cancel disabled, back or an outside tap cannot close the dialog; only
                    // NO or YES does.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");

                    // The empty listener leaves NO with just the dismiss that every AlertDialog
                    // button performs.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences lPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // clear() drops every key in LoginPref, and commit() writes
                            // synchronously, so the file is empty before LoginActivity starts.
                            lPref.edit().clear().commit();
                            Toast.makeText(BillSummaryMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(BillSummaryMain.this, LoginActivity.class);
                            // CLEAR_TOP finishes the activities above an existing LoginActivity in
                            // the task and brings it forward; if none exists, a new one is pushed
                            // on top.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    // The target activity sees ConLDFinYrs equal to BackupConFinYear.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent i = new Intent(BillSummaryMain.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    Intent i = new Intent(BillSummaryMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // False is returned in every branch, so the click is never reported as handled.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // onPrepareOptionsMenu2 clears and re-inflates this menu, so the popup shows the items as
        // adjusted there.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();

    }


    /**
     * Not an override; showPopup calls it. menu_main must contain loginName and refrr items,
     * because findItem returns null for a missing id and the following calls would then throw.
     * With LD_UID "abc" the title becomes "Welcome abc".
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater;
        inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem myMenuItem = menu.findItem(R.id.loginName);
        myMenuItem.setTitle("Welcome " + Constants.LD_UID);

        MenuItem myMenuItems = menu.findItem(R.id.refrr);
        myMenuItems.setVisible(false);
        // Passes through the base onPrepareOptionsMenu result; showPopup ignores it.
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        // super may pop a fragment or finish the activity first, yet the resets still take effect
        // because they change static Constants fields, not this instance.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";

    }

}
