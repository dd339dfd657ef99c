/*
 * Shows a menu screen with two report buttons, each shown and enabled only when its menu code is
 * in Constants.menuList, and painted in a colour saved in the theme preferences. A tap records the
 * button id and starts the spinner. It then builds twelve login and session parameters from
 * Constants and makes a SOAP call on a worker thread. The reply is sorted by its text into four
 * cases: a connection failure, a "99~" success that stores the reply in Constants.ServiceResp and
 * opens TrialBalanceUI with a title for the tapped button, a "01~" message, or any other text
 * shown as it is. UI work from the worker thread is posted back to the main looper.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class GroupInfoMenu extends AppCompatActivity implements View.OnClickListener {

    /**
     * The name of the login preferences file; the logout handler in showPopup clears this same
     * file by its literal name.
     */
    public static final String MyPREFERENCES = "LoginPref";
    /**
     * Holds both report buttons. It is filled in onCreate before changeMenuTheme walks it, because
     * the theme loop only recolours what is already in this list.
     */
    List<LinearLayout> arrLayoutIds;

    String menus = "";
    /**
     * A flag is true only when MenuCheck found that button's menu code. These are boxed values
     * compared with == false, so they must be set before MenuCheck or the response handler reads
     * them, or unboxing null would throw.
     */
    Boolean boolbtnGFamFin ,boolbtnGsubgrupFin;
    LinearLayout btnGFamFin, btnGsubgrupFin;
    RotateLoading progressBar1;
    /**
     * The theme preferences file; the colour is read from its "idName" key.
     */
    public String MyThemePREFERENCES = "ColorPickerPref";
    ImageView userProfile, searchMenu;
    /**
     * checkbackpressed is set to "start" when a request is built and to "stop" by onBackPressed.
     * The worker thread reads it after the call returns.
     */
    String checkbackpressed = "", resp = "";
    Integer selector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_menu);
        btnGFamFin = findViewById(R.id.btnGFamFin);
        btnGsubgrupFin = findViewById(R.id.btnGsubgrupFin);


        searchMenu = findViewById(R.id.searchMenu);
        progressBar1 = findViewById(R.id.basic);

        searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupInfoMenu.this, SearchMenus.class);
                startActivity(intent);
            }
        });

        // Both flags start false, so a button stays disabled unless MenuCheck finds its code. This
        // line must come before MenuCheck, which only ever sets them to true.
        boolbtnGFamFin = boolbtnGsubgrupFin = false;
        arrLayoutIds = new ArrayList<LinearLayout>();
        arrLayoutIds.add(btnGFamFin);
        arrLayoutIds.add(btnGsubgrupFin);
        btnGFamFin.setOnClickListener(this);
        btnGsubgrupFin.setOnClickListener(this);

        MenuCheck();
        changeMenuTheme();

        // Clears the shared report name, toolbar title and client selection in Constants each time
        // this screen is created.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
    }


    @Override
    public void onClick(View v) {
        // Kept in a field; each request takes its own copy, so the response is routed by the
        // button that started it even after a second tap.
        selector = v.getId();
        // Only the two report buttons are handled here; any other view routed to this listener
        // only updates selector.
        switch (v.getId()) {
            case R.id.btnGFamFin:
            case R.id.btnGsubgrupFin:
                try {
                    progressBar1.start();
                    // Both buttons request the same method; the report they lead to is decided
                    // only after the response, from the selector its request kept.
                    ServiceCall("getRegionZoneList");
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

    /**
     * Builds the fixed twelve-parameter set that the web service takes for a login session and
     * passes it on with the method name. Setting checkbackpressed to "start" resets any earlier
     * "stop". Values are read from Constants at call time. ConBranchId is trimmed, so if it is
     * null the call throws before any thread starts. That exception lands in onClick's catch,
     * which leaves the spinner running.
     */
    private void ServiceCall(String methodName) {
        checkbackpressed = "start";
        PropertyInfo p[] = new PropertyInfo[12];
        p[0] = new PropertyInfo();
        p[1] = new PropertyInfo();
        p[2] = new PropertyInfo();
        p[3] = new PropertyInfo();
        p[4] = new PropertyInfo();
        p[5] = new PropertyInfo();
        p[6] = new PropertyInfo();
        p[7] = new PropertyInfo();
        p[8] = new PropertyInfo();
        p[9] = new PropertyInfo();
        p[10] = new PropertyInfo();
        p[11] = new PropertyInfo();


        p[0].setName("lcFirmNumber");
        p[0].setValue(Constants.ConLDFirmNum);
        p[1].setName("lcUserName");
        p[1].setValue(Constants.LD_UID);
        p[2].setName("lcPassword");
        p[2].setValue(Constants.LD_PWD);
        p[3].setName("lcDataString");
        p[3].setValue(Constants.LD_ConStr);
        p[4].setName("lcFinancialYear");
        p[4].setValue(Constants.ConLDFinYrs);
        p[5].setName("lcExtension");
        p[5].setValue("");
        p[6].setName("lcDatadirectory");
        p[6].setValue("");
        p[7].setName("lndatasessionid");
        p[7].setValue(0);
        p[8].setName("lcLoginDate");
        p[8].setValue(Constants.ConTodayDate);
        p[9].setName("lcBranchId");
        p[9].setValue(Constants.ConBranchId.trim());
        p[10].setName("lcIpaddress");
        p[10].setValue("");
        p[11].setName("lnCloudcomputing");
        p[11].setValue(0);
        initiateSerViceCall(methodName, p);
    }

    /**
     * Runs the blocking SOAP call on a new plain thread, one per tap. requestSelector is read here
     * on the main thread, before the thread starts. If the call itself throws, the spinner is
     * stopped and no message is shown.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo p[]) {
        final Integer requestSelector = selector;
        Thread MyThread = new Thread(new Runnable() {
            public void run() {


                try {

                    // Blocks until the service answers. fileHandler matches some exception texts
                    // as connection failures, so those can also come back here as strings.
                    String resp = AndroidUtils.callWebService(methodName, p);

                    // This flag is checked only after the call returns. A back press during the
                    // call therefore drops this response: no dialog is shown and no report opens.
                    if (checkbackpressed.equals("stop")) {
                    } else {
                        fileHandler(resp);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // The spinner is a view, so it must be stopped on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                        }
                    });
                }

            }

            // Runs on the worker thread and only sorts the reply; each branch posts its UI work to
            // the main looper after a short delay. The spinner keeps turning until a dialog's OK
            // is pressed or the success branch stops it. A null reply throws at the first test and
            // falls to the outer catch, which only stops the spinner.
            private void fileHandler(final String resp) {

                try {


                    // Treated as a connection failure: a socket timeout, an unresolved host, an
                    // empty or blank reply, or the HTTP 500 failure text. For example, a reply of
                    // "   " trims to "" and matches, so the server alert is shown instead of a
                    // blank message.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") ||
                            resp.trim().contains("No address associated with hostname")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        // Waits one second before showing the alert. The dialog cannot be
                        // cancelled, so OK is the only way out, and OK also stops the spinner.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {


                                    AlertDialog alert1 = new AlertDialog.Builder(GroupInfoMenu.this).create();
                                    alert1.setTitle("Alert");
                                    alert1.setCancelable(false);
                                    alert1.setMessage("Server cannot be connected\nPlease Try Later");

                                    alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                        }
                                    });
                                    alert1.show();

                                } catch (Exception e) {

                                    // If building or showing the alert throws, the spinner is
                                    // still stopped.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            progressBar1.stop();

                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);

                    } else if (resp.trim().startsWith("99~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {


                                try {
                                    // The spinner is stopped before the permission check, so it
                                    // ends even when only the disabled toast is shown.
                                    progressBar1.stop();

                                    // An id other than the two buttons matches no case, so only
                                    // the spinner stops.
                                    switch (requestSelector) {

                                        case R.id.btnGFamFin:
                                            // A button that MenuCheck did not enable keeps its
                                            // flag false, so its reply is discarded with the
                                            // disabled toast and no report opens.
                                            if (boolbtnGFamFin == false) {
                                                if (requestSelector == R.id.btnGFamFin) {
                                                    showMsg();
                                                    return;
                                                }
                                            }

                                            // The whole untrimmed reply, prefix included, reaches
                                            // TrialBalanceUI through Constants, not through the
                                            // intent. The title is set here, before startActivity,
                                            // with nothing else in between.
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Family wise Financial Balance";
                                            Intent intent = new Intent(GroupInfoMenu.this, TrialBalanceUI.class);
                                            startActivity(intent);
                                            break;

                                        case R.id.btnGsubgrupFin:
                                            if (boolbtnGsubgrupFin == false) {
                                                if (requestSelector == R.id.btnGsubgrupFin) {
                                                    showMsg();
                                                    return;
                                                }
                                            }
                                            // Opens the same report screen as the family case;
                                            // only the toolbar title differs.
                                            Constants.ToolbarName = "Sub-Family wise Financial Balance";
                                            Constants.ServiceResp = resp;
                                            Intent subgrp = new Intent(GroupInfoMenu.this, TrialBalanceUI.class);
                                            startActivity(subgrp);

                                            break;

                                    }

                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 50);

                    } else if (resp.startsWith("01~")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                AlertDialog alert1 = new AlertDialog.Builder(GroupInfoMenu.this).create();
                                alert1.setCancelable(false);
                                alert1.setTitle("Alert");
                                alert1.setMessage(resp.trim().substring(3));
                                alert1.setIcon(R.drawable.spam);

                                alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();

                                    }
                                });
                                alert1.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown in full, trimmed, as the alert text.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog alert1 = new AlertDialog.Builder(GroupInfoMenu.this).create();
                                alert1.setCancelable(false);
                                alert1.setTitle("Alert");
                                alert1.setMessage(resp.trim());
                                alert1.setIcon(R.drawable.spam);

                                alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();

                                    }
                                });

                                alert1.show();
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    e.getMessage();

                    // Reached on a null reply or any failure while sorting; the spinner is stopped
                    // and no message is shown.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            progressBar1.stop();

                        }
                    }, 10);
                }
            }
        });
        // The thread is not kept or joined and nothing cancels it. Only the checkbackpressed test
        // limits what it does after the user leaves the screen.
        MyThread.start();
    }

    /**
     * Reads the colour stored under "idName" and paints every button in arrLayoutIds with it. Zero
     * stands for no saved colour, so a missing key leaves the layout's own backgrounds. A stored
     * 0, which is fully transparent black, is treated the same way.
     */
    private void changeMenuTheme() {

        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);

        int colorcode = 0;
        if (sharedpreferences.contains("idName")) {
            colorcode = sharedpreferences.getInt("idName", 0);
        }

        if (colorcode != 0) {
            for (LinearLayout button : arrLayoutIds) {
                button.setBackgroundColor(colorcode);
            }
        }
    }

    /**
     * Shown from the success branch, which runs on the main thread, when a reply arrives for a
     * button whose code was not granted.
     */
    public void showMsg() {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    // Shows and enables the buttons whose menu codes are allowed for the user
    private void MenuCheck() {

        try {

            // Each code is matched exactly as a string; unknown codes are ignored and duplicates
            // just set the same state again. If menuList is null, the exception is swallowed and
            // both flags stay false.
            for (int i = 0; i < Constants.menuList.size(); i++)
                switch (Constants.menuList.get(i)) {
                    case "374":
                        btnGFamFin.setVisibility(View.VISIBLE);
                        boolbtnGFamFin = true;
                        break;
                    case "882":
                        btnGsubgrupFin.setVisibility(View.VISIBLE);
                        boolbtnGsubgrupFin = true;
                        break;

                }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }

    /**
     * Shows the shared app menu anchored to v. Its items are rebuilt by onPrepareOptionsMenu2
     * before it is shown.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {

                    AlertDialog alert = new AlertDialog.Builder(GroupInfoMenu.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");


                    // The deprecated setButton fills the positive slot and setButton2 the negative
                    // one, so NO sits in the positive slot. Its empty listener just lets the
                    // dialog close.
                    alert.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alert.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // commit writes the cleared login preferences synchronously, before
                            // the login screen opens.
                            GroupInfoMenu.this.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().clear().commit();

                            Toast.makeText(GroupInfoMenu.this, "Logout successfully", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(GroupInfoMenu.this, LoginActivity.class);
                            // CLEAR_TOP removes activities above an existing LoginActivity in the
                            // task. If there is none, a new one is placed on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

                    alert.show();
                } else if (item.getItemId() == R.id.menus) {

                    // Restores the financial year value from its backup copy before opening the
                    // main menus.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent intent = new Intent(GroupInfoMenu.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {

                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent intent = new Intent(GroupInfoMenu.this, SearchMenus.class);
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

    /**
     * Clears the given menu and re-inflates it with the activity's inflater, which replaces the
     * inflate done in showPopup. The loginName item is given the user id as its title and refrr is
     * hidden. Both ids must be in menu_main, or findItem returns null and the call that follows
     * throws. Returns whatever the framework's onPrepareOptionsMenu returns.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem lName = menu.findItem(R.id.loginName);

        lName.setTitle("Welcome " + Constants.LD_UID);


        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Set before leaving, so a response still in flight is dropped by its worker thread
        // instead of showing dialogs or opening a report.
        checkbackpressed = "stop";
        super.onBackPressed();
    }
}
