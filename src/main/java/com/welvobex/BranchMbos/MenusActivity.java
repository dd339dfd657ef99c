/*
 * Builds the home screen's seven category tiles and turns each one on when Constants.menuList
 * includes one of the codes it needs. A tile without a code shows a toast instead of opening its
 * screen. onCreate wires the tiles, then runs MenuCheck, applies the saved tile colour and shows
 * any pending login messages. A tap goes through onClick and openMenu, which read the flags
 * MenuCheck set. The popup menu offers change password and logout; logout clears the login
 * preferences and returns to LoginActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen, opened by FirmActivity once Constants.menuList is filled and by every report's
 * popup "menus" item (CLEAR_TOP, so onCreate runs again). Each tile opens one category menu and is
 * enabled when Constants.menuList holds any code that category screen checks. Back returns to
 * FirmActivity, which stays below it.
 */
public class MenusActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout btnMainMenus, btnMasterMenus, btnGroupInfo, btnFamilyMenus, btnScripMenus, btnLiveSenario, btnStocksMovement;
    /**
     * One flag per tile, in the same order as the layouts; openMenu reads them at tap time.
     */
    Boolean boolbtnMainMenus, boolbtnMasterMenus, boolbtnGroupInfo, boolbtnFamilyMenus, boolbtnScripMenus, boolbtnLiveSenario, boolbtnStocksMovement;
    ImageView searchMenu;
    TextView toolTitlenew;
    /**
     * Preference file that is cleared on logout.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Preference file holding the saved tile colour under "idName".
     */
    public String MyThemePREFERENCES = "ColorPickerPref";
    /**
     * Tiles in a fixed order, shared by the click wiring and changeMenuTheme, so a tile added here
     * gets both.
     */
    List<LinearLayout> arrLayoutIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menus);
        // A report screen may have switched the financial year; home always works on the firm's
        // own year again.
        Constants.ConLDFinYrs = Constants.BackupConFinYear;

        toolTitlenew = findViewById(R.id.toolTitlenew);
        btnMainMenus = findViewById(R.id.btnMainMenus);
        btnMasterMenus = findViewById(R.id.btnMasterMenus);
        btnGroupInfo = findViewById(R.id.btnGroupInfo);
        btnFamilyMenus = findViewById(R.id.btnFamilyMenus);
        btnScripMenus = findViewById(R.id.btnScripMenus);
        btnLiveSenario = findViewById(R.id.btnLiveSenario);
        btnStocksMovement = findViewById(R.id.btnStocksMovement);
        searchMenu = findViewById(R.id.searchMenu);
        // The same firm name also titles the popup's firm item in onPrepareOptionsMenu2.
        toolTitlenew.setText(Constants.FirmName);

        searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens over this screen without flags, so back returns here.
                startActivity(new Intent(MenusActivity.this, SearchMenus.class));
            }
        });

        // All flags start false, so a tile is usable only when MenuCheck finds one of its codes.
        boolbtnMainMenus = boolbtnMasterMenus = boolbtnGroupInfo = boolbtnFamilyMenus = boolbtnScripMenus = boolbtnLiveSenario = boolbtnStocksMovement = false;
        arrLayoutIds = new ArrayList<>();
        arrLayoutIds.add(btnMainMenus);
        arrLayoutIds.add(btnMasterMenus);
        arrLayoutIds.add(btnGroupInfo);
        arrLayoutIds.add(btnFamilyMenus);
        arrLayoutIds.add(btnScripMenus);
        arrLayoutIds.add(btnLiveSenario);
        arrLayoutIds.add(btnStocksMovement);
        // All tiles share this activity's onClick, which tells them apart by view id.
        for (LinearLayout layout : arrLayoutIds) {
            layout.setOnClickListener(this);
        }
        // The flags must already be false here, because a flag still null when openMenu unboxes it
        // would throw.
        MenuCheck();
        changeMenuTheme();
        showLoginMessages();
    }

    private void changeMenuTheme() {
        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        // 0 means no saved colour, so the tiles keep their own background.
        int id = sharedpreferences.getInt("idName", 0);
        if (id != 0) {
            for (LinearLayout layout : arrLayoutIds) {
                // Every tile gets the same colour, whether enabled or not.
                layout.setBackgroundColor(id);
            }
        }
    }

    /**
     * Enables each category whose screen would enable at least one of its own buttons: the codes
     * below are the ones MainMenusReport, MasterMenusReport, GroupInfoMenu, FamilyMenusReport,
     * ScripMenusReport, LiveSenarioMenus and StocksMovement check. A null list leaves every tile
     * disabled.
     */
    private void MenuCheck() {
        try {
            for (int i = 0; i < Constants.menuList.size(); i++) {
                String code = Constants.menuList.get(i);
                // A code may repeat or belong to no category: a repeat sets the same flag again,
                // and an unknown code changes nothing.
                switch (code) {
                    case "538": case "1903": case "1261": case "2111": case "1695": case "1541": case "2376":
                    case "2898": case "2918": case "2919": case "2922": case "2933": case "2934":
                        // Makes the tile visible as well as setting its flag; tiles whose codes
                        // never appear keep the visibility the layout gives them.
                        btnMainMenus.setVisibility(View.VISIBLE);
                        boolbtnMainMenus = true;
                        break;
                    case "1277": case "9991":
                        btnMasterMenus.setVisibility(View.VISIBLE);
                        boolbtnMasterMenus = true;
                        break;
                    case "374": case "882":
                        btnGroupInfo.setVisibility(View.VISIBLE);
                        boolbtnGroupInfo = true;
                        break;
                    case "2904": case "2905": case "2907": case "2908":
                        btnFamilyMenus.setVisibility(View.VISIBLE);
                        boolbtnFamilyMenus = true;
                        break;
                    case "264": case "266": case "1008": case "1234": case "1778": case "339":
                        btnScripMenus.setVisibility(View.VISIBLE);
                        boolbtnScripMenus = true;
                        break;
                    case "306": case "2586": case "2842": case "2868": case "2927": case "2928":
                        btnLiveSenario.setVisibility(View.VISIBLE);
                        boolbtnLiveSenario = true;
                        break;
                    case "2883": case "2531":
                        btnStocksMovement.setVisibility(View.VISIBLE);
                        boolbtnStocksMovement = true;
                        break;
                }
                // These five codes also turn on the scrip tile; none of them is a switch case, so
                // this test is their only path.
                if (code.equals("281") || code.equals("283") || code.equals("2483") || code.equals("285") || code.equals("2485")) {
                    btnScripMenus.setVisibility(View.VISIBLE);
                    boolbtnScripMenus = true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void showMsg() {
        Toast.makeText(MenusActivity.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // An id not listed below does nothing.
        int id = v.getId();
        if (id == R.id.btnMainMenus) {
            openMenu(boolbtnMainMenus, MainMenusReport.class);
        } else if (id == R.id.btnMasterMenus) {
            openMenu(boolbtnMasterMenus, MasterMenusReport.class);
        } else if (id == R.id.btnGroupInfo) {
            openMenu(boolbtnGroupInfo, GroupInfoMenu.class);
        } else if (id == R.id.btnFamilyMenus) {
            openMenu(boolbtnFamilyMenus, FamilyMenusReport.class);
        } else if (id == R.id.btnScripMenus) {
            openMenu(boolbtnScripMenus, ScripMenusReport.class);
        } else if (id == R.id.btnLiveSenario) {
            openMenu(boolbtnLiveSenario, LiveSenarioMenus.class);
        } else if (id == R.id.btnStocksMovement) {
            openMenu(boolbtnStocksMovement, StocksMovement.class);
        }
    }

    private void openMenu(Boolean enabled, Class<?> menuScreen) {
        // The flag unboxes here, and onCreate sets all seven before any tap can arrive.
        if (enabled) {
            startActivity(new Intent(MenusActivity.this, menuScreen));
        } else {
            showMsg();
        }
    }

    /**
     * Shows the alert message and then the tip of the day that ConnectToLdBO sent (FirmActivity
     * stores them). Each is cleared once shown, so coming back home does not show it again.
     */
    private void showLoginMessages() {
        AlertDialog alertDialog = new AlertDialog.Builder(MenusActivity.this).create();
        // Not cancelable, so only OK closes it, and back or an outside tap cannot skip the tip
        // that may follow.
        alertDialog.setCancelable(false);
        // The alert comes before the tip, and its text is cleared before the dialog shows, so the
        // next call moves on to the tip.
        if (!Constants.AlertMessage.trim().equals("")) {
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setMessage(Constants.AlertMessage);
            Constants.AlertMessage = "";
        } else if (!Constants.TipOfDayMsg.trim().equals("")) {
            alertDialog.setTitle("Tip of the Day");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setMessage(Constants.TipOfDayMsg);
            Constants.TipOfDayMsg = "";
        } else {
            // With neither message set, no dialog is shown.
            return;
        }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calling again walks the chain: with both messages set, the first call shows the
                // alert, the second shows the tip, and the third finds both empty and returns.
                showLoginMessages();
            }
        });
        alertDialog.show();
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MenusActivity.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the login preferences are empty
                            // before LoginActivity starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(MenusActivity.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(MenusActivity.this, LoginActivity.class);
                            // With CLEAR_TOP, if LoginActivity is already on the back stack, the
                            // activities above it are finished, this one included.
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        }
                    });
                    alertDialog.show();
                }
                if (item.getItemId() == R.id.chngPass) {
                    startActivity(new Intent(MenusActivity.this, LDChangepassword.class));
                }
                // Returning false reports the click as unhandled; the chosen action has already
                // run.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Clears and refills the popup's menu from the activity inflater before it is shown, so
        // the inflate just above is replaced.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Welcome line, firm and change password are shown; refrr, menus and submenus are hidden
     * because this is the home screen and the search icon sits beside the popup.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        MenuItem firm = menu.findItem(R.id.firm);
        firm.setVisible(true);
        firm.setTitle(Constants.FirmName);
        menu.findItem(R.id.chngPass).setVisible(true);
        menu.findItem(R.id.refrr).setVisible(false);
        menu.findItem(R.id.menus).setVisible(false);
        menu.findItem(R.id.submenus).setVisible(false);
        // Passes the popup's menu to the activity's own hook and returns its result, which
        // showPopup ignores.
        return super.onPrepareOptionsMenu(menu);
    }
}
