/*
 * Offers two tiles, pledge and unpledge, which open POAPledgeUI and UnPledgeUI only when the
 * user's menu list grants them. onCreate finds the tiles, then MenuCheck sets their visibility and
 * enable flags from Constants.menuList. The click listeners read those flags, and changeMenuTheme
 * colours the tiles from a saved preference. A popup menu built by showPopup adds logout and
 * navigation to the menu screens.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;

public class StocksMovement extends AppCompatActivity {

    LinearLayout btnPledge, btnunPledge;
    /**
     * Both flags start false, so a tile whose code is absent from Constants.menuList shows the
     * disabled-menu toast when tapped.
     */
    Boolean boolbtnPledge, boolbtnunPledge;
    /**
     * Holds the tiles for changeMenuTheme, so it must be filled before that method is called.
     */
    List<LinearLayout> arrLayoutIds;
    public static final String MyPREFERENCES = "LoginPref";
    ImageView userProfile;
    String menus = "";
    public String MyThemePREFERENCES = "ColorPickerPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocks_movement);

        btnPledge = (LinearLayout) findViewById(R.id.btnPledge);
        btnunPledge = (LinearLayout) findViewById(R.id.btnunPledge);

        boolbtnPledge = false;
        boolbtnunPledge = false;

        arrLayoutIds = new ArrayList<>();

        arrLayoutIds.add(btnPledge);
        arrLayoutIds.add(btnunPledge);

        // Runs after findViewById, since it changes the tiles' visibility.
        MenuCheck();

        btnPledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boolbtnPledge) {
                    Intent pledgeIntent = new Intent(StocksMovement.this, POAPledgeUI.class);
                    startActivity(pledgeIntent);
                } else {
                    showMsg();
                }
            }
        });
        btnunPledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boolbtnunPledge) {
                    Intent upledgeIntent = new Intent(StocksMovement.this, UnPledgeUI.class);
                    startActivity(upledgeIntent);
                } else {
                    showMsg();
                }
            }
        });

        changeMenuTheme();
    }

    private void changeMenuTheme() {
        SharedPreferences sharedPreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);

        // Reads the colour stored under "idName". 0 is the default when nothing was saved, and in
        // that case the tiles keep their layout colours.
        int idVal = sharedPreferences.getInt("idName", 0);

        if (idVal != 0) {
            for (LinearLayout layouts : arrLayoutIds) {
                layouts.setBackgroundColor(idVal);
            }
        }
    }

    private void MenuCheck() {
        try {
            // Only the entries "2883" and "2531" act; other entries are ignored, and a repeated
            // entry just sets the same flag again.
            for (int i = 0; i < Constants.menuList.size(); i++) {
                switch (Constants.menuList.get(i)) {
                    case "2883":
                        btnPledge.setVisibility(View.VISIBLE);
                        boolbtnPledge = true;
                        break;
                    case "2531":
                        btnunPledge.setVisibility(View.VISIBLE);
                        boolbtnunPledge = true;
                        break;
                }
            }
        } catch (Exception e) {
            // If Constants.menuList is null the scan fails here, the error is logged, and both
            // flags stay false.
            Log.e("StocksMovement", "Menu check failed", e);
        }
    }

    public void showMsg() {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    public void showPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(StocksMovement.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO does nothing beyond the dialog's own dismissal.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // commit() writes the cleared login preferences synchronously before
                            // LoginActivity starts. FLAG_ACTIVITY_CLEAR_TOP finishes any
                            // activities above an existing LoginActivity in the task.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(StocksMovement.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent logoutIntent = new Intent(StocksMovement.this, LoginActivity.class);
                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logoutIntent);
                        }
                    });

                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    // Restores Constants.ConLDFinYrs from Constants.BackupConFinYear before
                    // opening the menu screen; the submenus branch does the same.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    Intent intent = new Intent(StocksMovement.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;

                    Intent intent = new Intent(StocksMovement.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });

        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());

        // The items inflated just above are cleared and inflated again by onPrepareOptionsMenu2
        // before the popup shows.
        onPrepareOptionsMenu2(popupMenu.getMenu());
        popupMenu.show();
    }


    /**
     * Rebuilds the given menu from menu_main, writes Constants.LD_UID into the welcome item and
     * hides refrr. The super call's result is returned, but showPopup ignores it.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
