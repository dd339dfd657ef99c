/*
 * Shows three NSDL report buttons and enables each only when its menu code is in
 * Constants.menuList. A disabled button shows a toast instead of opening its input screen.
 * onCreate resets the flags, runs MenuCheck, wires the buttons and applies the saved colour. The
 * popup menu leads home, back to the search screen, to change password, or to logout, which clears
 * the login preferences.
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * NSDL reports sub-menu, opened by SearchMenus with Constants.ServiceResp holding the
 * getNSDLHoldingUI reply, which all three input screens parse. Each button is enabled by its menu
 * code: 2837 holding, 2838 transaction, 2839 financial statement.
 */
public class NSDLMenus extends AppCompatActivity {

    LinearLayout btnNSDLHolding, btnNSDLTransaction, btnNSDLFinancial;
    /**
     * Read when a button is tapped, not when its listener is set, so the listeners always see the
     * values MenuCheck left.
     */
    Boolean boolbtnNSDLHolding, boolbtnNSDLTransaction, boolbtnNSDLFinancial;
    /**
     * Used only by changeMenuTheme; the buttons are wired one by one below.
     */
    List<LinearLayout> arrLayoutIds;
    /**
     * Preference file that is cleared on logout.
     */
    public static final String MyPREFERENCES = "LoginPref";
    public String MyThemePREFERENCES = "ColorPickerPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlmenus);

        btnNSDLHolding = (LinearLayout) findViewById(R.id.btnNSDLHolding);
        btnNSDLTransaction = (LinearLayout) findViewById(R.id.btnNSDLTransaction);
        btnNSDLFinancial = (LinearLayout) findViewById(R.id.btnNSDLFinancial);

        // Must be set before MenuCheck runs.
        boolbtnNSDLHolding = false;
        boolbtnNSDLTransaction = false;
        boolbtnNSDLFinancial = false;

        arrLayoutIds = new ArrayList<>();
        arrLayoutIds.add(btnNSDLHolding);
        arrLayoutIds.add(btnNSDLTransaction);
        arrLayoutIds.add(btnNSDLFinancial);

        // Needs the three buttons found above, because an enabled button is also made visible.
        MenuCheck();

        btnNSDLHolding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boolbtnNSDLHolding) {
                    startActivity(new Intent(NSDLMenus.this, NSDLHoldingUI.class));
                } else {
                    showMsg();
                }
            }
        });
        btnNSDLTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boolbtnNSDLTransaction) {
                    startActivity(new Intent(NSDLMenus.this, NSDLTransactionUI.class));
                } else {
                    showMsg();
                }
            }
        });
        btnNSDLFinancial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boolbtnNSDLFinancial) {
                    startActivity(new Intent(NSDLMenus.this, NSDLFinancialUI.class));
                } else {
                    showMsg();
                }
            }
        });

        changeMenuTheme();
    }

    private void changeMenuTheme() {
        SharedPreferences sharedPreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        // 0 means no colour was saved, and the buttons keep their own background.
        int idVal = sharedPreferences.getInt("idName", 0);
        if (idVal != 0) {
            for (LinearLayout layouts : arrLayoutIds) {
                layouts.setBackgroundColor(idVal);
            }
        }
    }

    private void MenuCheck() {
        try {
            // A null menuList throws here, and the catch leaves all three buttons disabled.
            for (int i = 0; i < Constants.menuList.size(); i++) {
                // Each code checks one button; a duplicate only repeats the same setting, and
                // other codes are ignored.
                switch (Constants.menuList.get(i)) {
                    case "2837":
                        btnNSDLHolding.setVisibility(View.VISIBLE);
                        boolbtnNSDLHolding = true;
                        break;
                    case "2838":
                        btnNSDLTransaction.setVisibility(View.VISIBLE);
                        boolbtnNSDLTransaction = true;
                        break;
                    case "2839":
                        btnNSDLFinancial.setVisibility(View.VISIBLE);
                        boolbtnNSDLFinancial = true;
                        break;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void showMsg() {
        // Same wording as the home screen, so a disabled button reads the same on both screens.
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    public void showPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NSDLMenus.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // The dialog closes on either button; NO does nothing more.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the preferences are empty before the
                            // login screen starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(NSDLMenus.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent logoutIntent = new Intent(NSDLMenus.this, LoginActivity.class);
                            // CLEAR_TOP finishes everything above an existing LoginActivity, this
                            // screen included.
                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logoutIntent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(NSDLMenus.this, MenusActivity.class);
                    // CLEAR_TOP returns to the home screen below and finishes this menu along with
                    // anything above home.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NSDLMenus.this, SearchMenus.class);
                    // CLEAR_TOP brings back the search screen that opened this one and finishes
                    // this menu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.chngPass) {
                    startActivity(new Intent(NSDLMenus.this, LDChangepassword.class));
                }
                // false marks the click as unhandled; the chosen action has already started.
                return false;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        onPrepareOptionsMenu2(popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Refills the popup's menu from the activity inflater. Only refrr is hidden here, so menus,
     * submenus, change password and the firm item's visibility stay as the menu resource defines
     * them.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.firm).setTitle(Constants.FirmName);
        menu.findItem(R.id.refrr).setVisible(false);
        // showPopup ignores this result.
        return super.onPrepareOptionsMenu(menu);
    }
}
