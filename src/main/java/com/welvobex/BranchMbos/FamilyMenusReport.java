/*
 * Shows a screen of family report buttons, reveals each button whose code is in the shared menu
 * list, and tints the buttons with a saved color. Tapping an allowed button starts a spinner and
 * calls a named web service on a background thread, either with twelve session parameters or, for
 * the portfolio report, with none. fileHandler sorts the reply and posts the result to the main
 * thread: either an alert, or, for a "99~" reply, a switch to the report screen that matches the
 * button that started the request. Shared Constants fields carry session values out to the
 * service, and carry the reply and toolbar title into the next screen.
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

public class FamilyMenusReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of the preference file that the logout choice in showPopup clears entirely.
     */
    public String MyPREFERENCES = "LoginPref";
    ImageView searchMenu;
    /**
     * ServiceCall sets this to "start" and onBackPressed sets it to "stop". The worker thread
     * drops a reply when it reads "stop". The portfolio request does not pass through ServiceCall,
     * so it leaves whatever value was already here.
     */
    String checkbackpressed = "";
    String resp = "";
    RotateLoading progressBar1;
    LinearLayout layout;
    LinearLayout btnFinanRep, btnGCNOS, btnGDNOS, btnFamPortfolio;
    /**
     * Id of the most recently tapped button. initiateSerViceCall copies it when a request starts
     * so the reply is routed to the right screen.
     */
    Integer selector;
    /**
     * Each flag starts false in onCreate and becomes true in MenuCheck only when that button's
     * code is in Constants.menuList. A false flag makes a tap show showMsg instead of calling a
     * service.
     */
    Boolean boolbtnFinanRep, boolbtnGCNOS, boolbtnGDNOS, boolbtnFamPortfolio;
    /**
     * Holds the four button layouts so changeMenuTheme can paint them in one loop.
     */
    List<LinearLayout> arrLayoutIds;

    /**
     * Name of the preference file that changeMenuTheme reads the saved color from.
     */
    public String MyThemePREFERENCES = "ColorPickerPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_menus_report);
        layout = (LinearLayout) findViewById(R.id.ldLayout);
        btnFinanRep = findViewById(R.id.btnfinacial);
        btnGCNOS = findViewById(R.id.btnGCNOS);
        btnGDNOS = findViewById(R.id.btnGDNOS);
        btnFamPortfolio = findViewById(R.id.btnFamPortfolio);
        searchMenu = findViewById(R.id.searchMenu);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);

        searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FamilyMenusReport.this, SearchMenus.class);
                startActivity(intent);
            }
        });
        // These must be set before MenuCheck runs. Setting them afterwards would overwrite the
        // true values and block every button.
        boolbtnFinanRep = false;
        boolbtnGCNOS = false;
        boolbtnGDNOS = false;
        boolbtnFamPortfolio = false;

        // The activity is the shared listener for all four buttons, and onClick tells them apart
        // by view id.
        btnFinanRep.setOnClickListener(this);
        btnGCNOS.setOnClickListener(this);
        btnGDNOS.setOnClickListener(this);
        btnFamPortfolio.setOnClickListener(this);
        //------------------For Theme Change-------------
        arrLayoutIds = new ArrayList<LinearLayout>();
        // Buttons are tinted whether or not MenuCheck made them visible.
        arrLayoutIds.add(btnFinanRep);
        arrLayoutIds.add(btnGCNOS);
        arrLayoutIds.add(btnGDNOS);
        arrLayoutIds.add(btnFamPortfolio);
        MenuCheck();
        changeMenuTheme();
        // These shared report fields are cleared so screens opened from here start with no
        // leftover title, report name or selected client.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
    }

    /**
     * Reads the int stored under "idName" and uses it directly as a color. A value of 0 means
     * nothing was saved, so the layout colors stay as they are. For example, a stored 0xFF2196F3
     * paints all four buttons opaque blue.
     */
    private void changeMenuTheme() {
        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        int idNm = sharedpreferences.getInt("idName", 0);
        if (idNm != 0) {
            for (LinearLayout view : arrLayoutIds) {
                view.setBackgroundColor(idNm);
            }
        }
    }

    /**
     * Walks the shared menu list and handles only the four codes below; any other code is ignored.
     * Duplicates just repeat the same work. An empty list leaves each button's visibility as the
     * layout sets it and every flag false.
     */
    private void MenuCheck() {
        for (int i = 0; i < Constants.menuList.size(); i++) {
            switch (Constants.menuList.get(i)) {
                case "2904":
                    btnFinanRep.setVisibility(View.VISIBLE);
                    boolbtnFinanRep = true;
                    break;
                case "2905":
                    btnFamPortfolio.setVisibility(View.VISIBLE);
                    boolbtnFamPortfolio = true;
                    break;
                case "2907":
                    btnGCNOS.setVisibility(View.VISIBLE);
                    boolbtnGCNOS = true;
                    break;
                case "2908":
                    btnGDNOS.setVisibility(View.VISIBLE);
                    boolbtnGDNOS = true;
                    break;
            }
        }
    }

    public void showMsg() {
        Toast.makeText(this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the tapped id in selector before the switch so the request started below can capture
     * it. Any exception while starting a request is caught, and the screen stays as it was.
     */
    @Override
    public void onClick(View v) {
        selector = v.getId();
        switch (v.getId()) {
            case R.id.btnfinacial:
                try {
                    // Inside this case selector always equals the financial id, so the flag alone
                    // decides between the message and the call.
                    if (!boolbtnFinanRep && selector == R.id.btnfinacial) {
                        showMsg();
                    } else {
                        progressBar1.start();
                        // Only this button is disabled while its request runs. The reply, dialog
                        // and error paths re-enable it.
                        btnFinanRep.setEnabled(false);
                        ServiceCall("getFinStmtUI");
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.btnGDNOS:
                try {
                    // In this case selector is the GDNOS id, so the GCNOS test cannot match and
                    // only boolbtnGDNOS matters.
                    if (!boolbtnGCNOS && selector == R.id.btnGCNOS) {
                        showMsg();
                    } else if (!boolbtnGDNOS && selector == R.id.btnGDNOS) {
                        showMsg();
                    } else {
                        progressBar1.start();
                        // Both net outstanding buttons call the same service. The reply is sent to
                        // GDNOSUI or GCNOSUI according to the captured button id.
                        ServiceCall("getGlobalRptUI");
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.btnGCNOS:
                try {
                    // In this case selector is the GCNOS id, so the GDNOS test below cannot match
                    // and only boolbtnGCNOS matters.
                    if (!boolbtnGCNOS && selector == R.id.btnGCNOS) {
                        showMsg();
                    } else if (!boolbtnGDNOS && selector == R.id.btnGDNOS) {
                        showMsg();
                    } else {
                        progressBar1.start();
                        ServiceCall("getGlobalRptUI");
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.btnFamPortfolio:
                try {
                    if (!boolbtnFamPortfolio && selector == R.id.btnFamPortfolio) {
                        showMsg();
                    } else {
                        progressBar1.start();
                        // The portfolio service is called with an empty parameter array and does
                        // not go through ServiceCall.
                        initiateSerViceCall("getRealFamilymenu", new PropertyInfo[]{});
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Builds the twelve named SOAP parameters in a fixed order from the session values in
     * Constants, then starts the call. Setting checkbackpressed to "start" here lets the reply be
     * handled unless back is pressed afterwards.
     */
    private void ServiceCall(String methodName) {
        checkbackpressed = "start";
        PropertyInfo pp[] = new PropertyInfo[12];
        pp[0] = new PropertyInfo();
        pp[1] = new PropertyInfo();
        pp[2] = new PropertyInfo();
        pp[3] = new PropertyInfo();
        pp[4] = new PropertyInfo();
        pp[5] = new PropertyInfo();
        pp[6] = new PropertyInfo();
        pp[7] = new PropertyInfo();
        pp[8] = new PropertyInfo();
        pp[9] = new PropertyInfo();
        pp[10] = new PropertyInfo();
        pp[11] = new PropertyInfo();

        pp[0].setName("lcFirmNumber");
        pp[0].setValue(Constants.ConLDFirmNum);
        pp[1].setName("lcUserName");
        pp[1].setValue(Constants.LD_UID);
        pp[2].setName("lcPassword");
        pp[2].setValue(Constants.LD_PWD);
        pp[3].setName("lcDataString");
        pp[3].setValue(Constants.LD_ConStr);
        pp[4].setName("lcFinancialYear");
        pp[4].setValue(Constants.ConLDFinYrs);
        pp[5].setName("lcExtension");
        // Extension, data directory, session id, IP address and cloud flag are always sent as an
        // empty string or zero.
        pp[5].setValue("");
        pp[6].setName("lcDatadirectory");
        pp[6].setValue("");
        pp[7].setName("lndatasessionid");
        pp[7].setValue(0);
        pp[8].setName("lcLoginDate");
        pp[8].setValue(Constants.ConTodayDate);
        pp[9].setName("lcBranchId");
        // If ConBranchId is null, trim throws here. The try in onClick catches it, so no request
        // starts but the spinner already started keeps running.
        pp[9].setValue(Constants.ConBranchId.trim());
        pp[10].setName("lcIpaddress");
        pp[10].setValue("");
        pp[11].setName("lnCloudcomputing");
        pp[11].setValue(0);

        initiateSerViceCall(methodName, pp);
    }

    /**
     * Runs the blocking web service call on a new thread and posts all view changes back through a
     * main-looper Handler. requestSelector is fixed when this method is called, so a later tap
     * that changes selector cannot reroute this reply.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] pp) {
        final Integer requestSelector = selector;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String methodName1 = methodName;
                    // This local resp hides the field of the same name, which stays unchanged.
                    String resp = AndroidUtils.callWebService(methodName1, pp);
                    // When back was pressed the reply is skipped entirely, and the spinner and
                    // button are not reset.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(resp);
                    }
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            btnFinanRep.setEnabled(true);
                        }
                    });
                }
            }

            // Sorts the reply into four outcomes: connection failure, "99~" success, "01~" server
            // message, or any other text. It runs on the worker thread, and each outcome posts its
            // UI work to the main thread.
            private void fileHandler(final String response) {
                try {
                    String respo = response;
                    // Matches a timeout, a DNS lookup failure, an HTTP 500 error, or a blank
                    // reply. For example, "   " trims to "" and leads to the connection alert
                    // after 1000 ms. A null reply makes equals throw, and the outer catch then
                    // only stops the spinner.
                    if (respo.equals("java.net.SocketTimeoutException") || respo.trim().contains("No address associated with hostname") || respo.trim().equals("") || respo.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respo.trim().equals("") || respo.trim().equals("java.net.SocketTimeoutException") || respo.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(FamilyMenusReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    // The dialog cannot be cancelled, so the spinner stops and the
                                    // button is re-enabled only through OK.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            btnFinanRep.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception bme) {
                                    // If the dialog cannot be shown, the spinner is still stopped
                                    // so the screen is not left busy.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            btnFinanRep.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // A reply starting with "99~" is success. The full reply is handed to the
                        // next screen through Constants.ServiceResp, and the button that started
                        // this request decides which screen opens.
                        if (respo.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The spinner is stopped and the button re-enabled before
                                        // navigating, so they are reset when the user comes back
                                        // to this screen.
                                        progressBar1.stop();
                                        btnFinanRep.setEnabled(true);
                                        Intent intent;
                                        switch (requestSelector) {
                                            case R.id.btnfinacial:
                                                Constants.ServiceResp = response;
                                                Constants.ToolbarName = "Family Financial Statement";
                                                intent = new Intent(FamilyMenusReport.this, FinancialUI.class);
                                                startActivity(intent);
                                                break;
                                            case R.id.btnGDNOS:
                                                Constants.ToolbarName = "Real Family Derivative Net Outstanding";
                                                Constants.ServiceResp = response;
                                                intent = new Intent(FamilyMenusReport.this, GDNOSUI.class);
                                                startActivity(intent);
                                                break;
                                            case R.id.btnGCNOS:
                                                Constants.ToolbarName = "Real Family Cash Net Outstanding";
                                                Constants.ServiceResp = response;
                                                intent = new Intent(FamilyMenusReport.this, GCNOSUI.class);
                                                startActivity(intent);
                                                break;
                                            case R.id.btnFamPortfolio:
                                                Constants.ToolbarName = "Real Family Cash Portfolio";
                                                Constants.ServiceResp = response;
                                                intent = new Intent(FamilyMenusReport.this, FamilyPortfolioUI.class);
                                                startActivity(intent);
                                                break;
                                        }
                                    } catch (Exception e) {
                                        btnFinanRep.setEnabled(true);
                                    }
                                }
                            }, 50);
                        } else if (respo.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(FamilyMenusReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(response.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            btnFinanRep.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            // Any other reply is shown as trimmed text, prefix included.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(FamilyMenusReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(response.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            btnFinanRep.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    // A failure while sorting the reply only stops the spinner and re-enables the
                    // button; no alert is shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            btnFinanRep.setEnabled(true);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Puts menu_main in the action bar. The popup below builds its own copy of the same menu.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main with handlers for logout and change password. The menu is set
     * up by onPrepareOptionsMenu2 before it is shown. Returning false reports the item click as
     * not consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(FamilyMenusReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO has an empty handler, and the dialog simply dismisses.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // YES clears every key in the login preferences, using commit so the
                            // write finishes before leaving. It then opens LoginActivity with
                            // CLEAR_TOP, which removes the activities above it if it is already in
                            // the task.
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.clear();
                            editor.commit();
                            Toast.makeText(FamilyMenusReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(FamilyMenusReport.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                if (item.getItemId() == R.id.chngPass) {
                    Intent intent = new Intent(FamilyMenusReport.this, LDChangepassword.class);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // The inflate above is undone by the clear inside onPrepareOptionsMenu2, which inflates
        // menu_main again.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears and reinflates the given menu. It puts the user id in the greeting and the firm name
     * on the firm item, shows change password, and hides the refresh, menus and submenus items. It
     * then returns the result of the base onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        MenuItem it1 = menu.findItem(R.id.refrr);
        MenuItem it2 = menu.findItem(R.id.menus);
        MenuItem it3 = menu.findItem(R.id.submenus);
        MenuItem it4 = menu.findItem(R.id.chngPass);
        MenuItem it5 = menu.findItem(R.id.firm);
        it5.setVisible(true);
        it5.setTitle(Constants.FirmName);
        it4.setVisible(true);
        it1.setVisible(false);
        it2.setVisible(false);
        it3.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This flag is set after leaving the screen, so a reply that is still in flight is dropped
        // instead of opening a report screen.
        checkbackpressed = "stop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
