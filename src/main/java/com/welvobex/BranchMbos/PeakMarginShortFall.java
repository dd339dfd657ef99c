/*
 * Hosts the peak margin shortfall screen: it shows a PeakMarginTabOne fragment in containerViewRak
 * and offers the shared overflow menu. On first creation it resets the shared client selection and
 * long-press state in Constants before adding the fragment. The static exchList is shared with
 * other classes; it is recreated on each onCreate, and back press empties it and sets it to null
 * along with the other shared selection state. The menu's navigation items restore the financial
 * year from its backup before leaving the screen.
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

import java.util.ArrayList;
import java.util.List;

public class PeakMarginShortFall extends AppCompatActivity  {

    //region Variable declaration
    RotateLoading progressBar1;
    TextView txttoolbar;
    ImageView ImgSubmit;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    FrameLayout frameLayout;
    /**
     * Static and shared across classes; it is a fresh empty list after every onCreate, including
     * recreation after rotation, and is null after back press until the next onCreate.
     */
    public static List<String> exchList;
    public static final String MyPREFERENCES = "LoginPref";
    //endregion

    //region Oncreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peak_margin_short_fall);
        progressBar1 = findViewById(R.id.basic);
        frameLayout = findViewById(R.id.containerViewRak);
        txttoolbar=findViewById(R.id.toolTitlenew);
        exchList=new ArrayList<String>();
        mFragmentManager = getSupportFragmentManager();
        // A null savedInstanceState means first creation, so the shared selection and long-press
        // state are reset only then and keep their values across rotation.
        if (savedInstanceState == null) {
            Constants.selClientCode = "";
            Constants.longPressed=false;
            Constants.LongPressData="0";
            mFragmentTransaction= mFragmentManager.beginTransaction();
            // Only a first creation puts in a fresh PeakMarginTabOne; after rotation the restored
            // fragment is kept.
            mFragmentTransaction.replace(R.id.containerViewRak,new PeakMarginTabOne()).commit();
        }
    }
    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the options menu show with the menu_main items.
        return true;
    }

    //region Menu Option
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        // Registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    final AlertDialog dialog = new AlertDialog.Builder(PeakMarginShortFall.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");
                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    dialog.setButton2(
                            "YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    prefs.edit().clear().commit();
                                    Toast.makeText(PeakMarginShortFall.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(PeakMarginShortFall.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                    // Showing Alert Message
                    dialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    // Before going to the menus screen, the financial year used by service calls
                    // is put back from its backup value; the submenus branch does the same.
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;
                    Intent intent = new Intent(PeakMarginShortFall.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;
                    Intent intent = new Intent(PeakMarginShortFall.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, including those already handled.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        Menu nav_Menu = popup.getMenu();
        // This call clears the popup menu and rebuilds it with the greeting title and the refrr
        // item hidden, replacing what the inflate above added.
        onPrepareOptionsMenu2(nav_Menu);
        // Showing the popup menu
        popup.show();
    }


    public boolean onPrepareOptionsMenu2(Menu menu2) {
        // rebuild the menu items to reflect current data
        menu2.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu2);
        MenuItem loginMenuItem = menu2.findItem(R.id.loginName);
        loginMenuItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refer = menu2.findItem(R.id.refrr);
        refer.setVisible(false);
        return super.onPrepareOptionsMenu(menu2);
    }
    //endregion

    //region Backpressed
    @Override
    public void onBackPressed() {
        // After the default back handling, this resets the shared client selection and filter, the
        // trial tab's hide flag and the long-press state.
        super.onBackPressed();
        Constants.selClientCode="";
        Constants.lastSelClient="";
        Constants.clientListFilter="";
        TrialTabOneFrag.hidescreen=false;
        exchList.clear();
        Constants.longPressed=false;
        // The list is emptied and then set to null, so any code that reads exchList before the
        // next onCreate gets null, not an empty list.
        exchList=null;
        Constants.LongPressData="0";
    }
    //endregion

}
