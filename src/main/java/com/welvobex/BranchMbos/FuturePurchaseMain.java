/*
 * Loads a branch report screen. On creation it starts a spinner, makes the window ignore touches
 * and sends a 38-parameter SOAP request to getAgeingAcrossYear on a background thread. The worker
 * sorts the reply by its text and posts UI work to the main looper. That work is either an alert
 * dialog or, for a "99~" reply, three dates in the header plus a FutureUtilTab fragment placed in
 * containerViewRak. The volatile checkbackpressed field, shared by the UI and worker threads, lets
 * a reply that arrives after a back press be dropped. A popup menu can refresh (rerunning the same
 * call), log out or open other menu screens.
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
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

public class FuturePurchaseMain extends AppCompatActivity {
    ListView FutureList;
    RotateLoading progressBar1;
    TextView CashPayinDate, FoPayinDate, NextTradeDate;
    /**
     * These fields are filled by the worker thread in fileHandler before the UI runnable that
     * reads them is posted.
     */
    private String strFuturePurchase, strCashPaYDate, strFoPayinDAte, strSebiAgeingDate, strNextTradeDate;
    public Handler handler = null;
    LinearLayout ReportLayout;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * This holds "service" for the first load and "refresh" when set from the popup menu;
     * ServiceCall reads it only to decide whether the report layout is hidden while a request
     * runs.
     */
    String checkService = "";
    boolean pdfshare = false;
    String StrMethodName = "";
    /**
     * This holds the raw reply, written on the worker thread and read later by the posted
     * runnables, which display it or parse it.
     */
    String resp = "";
    /**
     * Set to "start" when a call begins and to "stop" on back press. The worker thread reads it
     * after the web call returns, and the posted UI work reads it again, to decide whether to
     * handle the reply.
     */
    volatile String checkbackpressed = "";
    /**
     * This names the SharedPreferences file that the logout action empties.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_purchase_main);
        ReportLayout = findViewById(R.id.reportLayout);
        FutureList = findViewById(R.id.lstFurtList);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        CashPayinDate = findViewById(R.id.cashPayDate);
        FoPayinDate = findViewById(R.id.foPayinDate);
        NextTradeDate = findViewById(R.id.txtNxtTradeDate);
        checkService = "service";
        // The spinner is started before the call, so it keeps turning until one of the reply paths
        // stops it.
        progressBar1.start();
        ServiceCall();
    }

    /**
     * This method must run on the UI thread because it touches views and window flags. It builds
     * the request and returns as soon as the worker thread is started, so its result only shows up
     * later through the handlers in initiateSerViceCall.
     */
    private void ServiceCall() {

        try {
            resp = "";
            // "start" marks this call as live. Any later "stop" set by onBackPressed makes both
            // the worker and the posted runnables ignore its reply.
            checkbackpressed = "start";
            // During a refresh the previous report stays visible under the spinner. On the first
            // load it is hidden until the success path makes it visible.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            // getCurrentFocus can return null when no view has focus. The exception that follows
            // is swallowed here, so the request is still sent.
            try {
                InputMethodManager inputManager = (InputMethodManager)
                        this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // While this flag is set, the window ignores touches. The success path, the OK button
            // of each dialog and the exception handlers are the places that clear it again.
            FuturePurchaseMain.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The array has 38 entries, indices 0 to 37, and each one gets a name and a value
            // below. Login details come from static values in Constants. The rest are literal
            // values sent as they are.
            PropertyInfo[] aucSear = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };
            aucSear[0].setName("lcDataString");
            aucSear[0].setValue(Constants.LD_ConStr);
            aucSear[1].setName("lcUserName");
            aucSear[1].setValue(Constants.LD_UID);
            aucSear[2].setName("lcPassword");
            aucSear[2].setValue(Constants.LD_PWD);
            aucSear[3].setName("lcFirmNumber");
            aucSear[3].setValue(Constants.ConLDFirmNum);
            aucSear[4].setName("lcFinancialYear");
            aucSear[4].setValue(Constants.ConLDFinYrs);
            aucSear[5].setName("lcBranchId");
            aucSear[5].setValue(Constants.ConBranchId.trim());
            aucSear[6].setName("lcLoginDate");
            aucSear[6].setValue(Constants.ConTodayDate);
            aucSear[7].setName("lcClientCode");
            aucSear[7].setValue("");
            aucSear[8].setName("lcTranDate");
            aucSear[8].setValue(Constants.ConTodayDate);
            aucSear[9].setName("lcDataCriteria");
            aucSear[9].setValue("Debtors");
            // The twelve lnTotalDays values are spread over indices 10-12, 16-18 and 21-26. They
            // are sent as 7, 15, 30, then steps of 15 up to 165.
            aucSear[10].setName("lnTotalDays1");
            aucSear[10].setValue(7);
            aucSear[11].setName("lnTotalDays2");
            aucSear[11].setValue(15);
            aucSear[12].setName("lnTotalDays3");
            aucSear[12].setValue(30);
            aucSear[13].setName("lnAmount");
            aucSear[13].setValue(0);
            aucSear[14].setName("lnIgnoreFirmNumber");
            aucSear[14].setValue(1);
            aucSear[15].setName("lcMainString");
            aucSear[15].setValue("");
            aucSear[16].setName("lnTotalDays4");
            aucSear[16].setValue(45);
            aucSear[17].setName("lnTotalDays5");
            aucSear[17].setValue(60);
            aucSear[18].setName("lnTotalDays6");
            aucSear[18].setValue(75);
            aucSear[19].setName("lcMarketDate");
            aucSear[19].setValue(Constants.ConTodayDate);
            aucSear[20].setName("lcPOADate");
            aucSear[20].setValue(Constants.ConTodayDate);
            aucSear[21].setName("lnTotalDays7");
            aucSear[21].setValue(90);
            aucSear[22].setName("lnTotalDays8");
            aucSear[22].setValue(105);
            aucSear[23].setName("lnTotalDays9");
            aucSear[23].setValue(120);
            aucSear[24].setName("lnTotalDays10");
            aucSear[24].setValue(135);
            aucSear[25].setName("lnTotalDays11");
            aucSear[25].setValue(150);
            aucSear[26].setName("lnTotalDays12");
            aucSear[26].setValue(165);
            aucSear[27].setName("lnIncludePrevYear");
            aucSear[27].setValue(0);
            aucSear[28].setName("lnIgnoreBounced");
            aucSear[28].setValue(0);
            aucSear[29].setName("lnSebiAgeing");
            aucSear[29].setValue(1);
            aucSear[30].setName("lnExclInst");
            aucSear[30].setValue(0);
            aucSear[31].setName("lnOnlyRecoEntries");
            aucSear[31].setValue(0);
            aucSear[32].setName("lnTermCodeLogin");
            aucSear[32].setValue(0);
            aucSear[33].setName("lnInclSetupAc");
            aucSear[33].setValue(0);
            aucSear[34].setName("lnAgeingOnTranDate");
            aucSear[34].setValue(0);
            aucSear[35].setName("lnPlus2Days");
            aucSear[35].setValue(0);
            aucSear[36].setName("lnCreatedate");
            aucSear[36].setValue(0);
            aucSear[37].setName("lcMenuName");
            aucSear[37].setValue("Ageing Across Year");
            // The call returns right away. The reply is handled on the worker thread started
            // inside it.
            initiateSerViceCall("getAgeingAcrossYear", aucSear);
            if (Constants.call.equals("comp")) {

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * callWebService blocks on the network, so it runs on a new thread. Every view change it
     * causes is posted through a Handler bound to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] params) {

        Thread thread1 = new Thread(new Runnable() {
            public void run() {
                String response = "";
                try {
                    response = AndroidUtils.callWebService(methodName, params);
                    // The flag is checked once the blocking call returns. If back was pressed
                    // during the wait, the reply is not handled at all.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception ex) {
                    // Any exception from the web call only stops the spinner and restores touches
                    // after 10 ms. No message is shown.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } catch (Exception ex1) {
                        // If posting the first recovery runnable throws, the same recovery is
                        // posted a second time.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }
                }
            }

            // This runs on the worker thread. It keeps the reply in resp for the posted runnables,
            // then picks one of four outcomes from the reply's text: connection failure, "99~"
            // success, "01~" server message, or anything else.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // Connection-level failures are a timeout text, a host-name lookup failure, an
                    // empty or whitespace-only reply, or the HTTP 500 text. They all lead to the
                    // same generic dialog, posted after 1000 ms.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // The flag is checked again on the main thread, because back may
                                // be pressed between posting and running.
                                if (checkbackpressed.equals("stop")) return;
                                try {
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(
                                            FuturePurchaseMain.this).create();

                                    alertDialog1.setTitle("Alert");
                                    // The dialog cannot be cancelled, so tapping OK is the only
                                    // way to stop the spinner and restore touches.
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog1.show();
                                } catch (Exception ex1) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // The reply is split on '~' with limit -1, which keeps empty trailing
                        // fields. For example, "99~a~b~c~d~e~f" gives "b" at index 2 up to "f" at
                        // index 6. A reply with fewer than seven fields throws here, and the outer
                        // catch then releases the spinner and touches.
                        String[] dataSplit = resp.split("\\~", -1);
                        strFuturePurchase = dataSplit[2];
                        strCashPaYDate = dataSplit[3];
                        strFoPayinDAte = dataSplit[4];
                        strSebiAgeingDate = dataSplit[5];
                        strNextTradeDate = dataSplit[6];
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (checkbackpressed.equals("stop")) return;
                                try {
                                    // Touches are restored first, so they come back even if a
                                    // later statement in this block throws.
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    CashPayinDate.setText(":   " + strCashPaYDate);
                                    FoPayinDate.setText(":   " + strFoPayinDAte);
                                    NextTradeDate.setText(":   " + strNextTradeDate);
                                    // The full reply is stored in this static before the fragment
                                    // is swapped in, so it already holds this reply when
                                    // FutureUtilTab is created.
                                    Constants.ServiceResp = resp;
                                    progressBar1.stop();
                                    ReportLayout.setVisibility(View.VISIBLE);
                                    mFragmentManager = getSupportFragmentManager();
                                    mFragmentTransaction = mFragmentManager.beginTransaction();
                                    // replace removes whatever fragment is already in
                                    // containerViewRak, so a refresh rebuilds the tabs instead of
                                    // stacking a second copy.
                                    mFragmentTransaction.replace(R.id.containerViewRak, new FutureUtilTab()).commit();
                                } catch (Exception e) {
                                    e.getMessage();
                                    progressBar1.stop();
                                    Toast.makeText(FuturePurchaseMain.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                }

                            }
                        }, 50);

                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (checkbackpressed.equals("stop")) return;
                                AlertDialog alertDialog1 = new AlertDialog.Builder(
                                        FuturePurchaseMain.this).create();

                                alertDialog1.setCancelable(false);
                                alertDialog1.setTitle("Alert");

                                alertDialog1.setMessage(resp.trim().substring(3));



                                alertDialog1.setIcon(R.drawable.spam);

                                // Setting OK Button
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });

                                // Showing Alert Message
                                alertDialog1.show();
                            }
                        }, 50);

                    } else {
                        // Any other reply text is shown, trimmed, as the dialog message.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (checkbackpressed.equals("stop")) return;
                                AlertDialog alertDialog1 = new AlertDialog.Builder(
                                        FuturePurchaseMain.this).create();

                                alertDialog1.setCancelable(false);
                                alertDialog1.setTitle("Alert");

                                alertDialog1.setMessage(resp.trim());



                                alertDialog1.setIcon(R.drawable.spam);

                                // Setting OK Button
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });

                                // Showing Alert Message
                                alertDialog1.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    // An exception while sorting or parsing the reply, such as too few '~' fields,
                    // stops the spinner and restores touches after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }
            }

        });

        thread1.start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * This builds a popup menu anchored to the given view. Its click listener handles refresh,
     * logout and two navigation items by their menu ids.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(FuturePurchaseMain.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {
                    try {
                        // A refresh restarts the spinner and marks the call as "refresh" so the
                        // current report stays visible. It then reruns the whole request on a new
                        // worker thread.
                        progressBar1.start();
                        pdfshare = false;
                        checkService = "refresh";
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog logoutAlert = new AlertDialog.Builder(
                            FuturePurchaseMain.this).create();

                    // Setting Dialog Title
                    logoutAlert.setTitle("Alert");
                    logoutAlert.setCancelable(false);
                    // Setting Dialog Message
                    logoutAlert.setMessage("Are you sure you want to logout ?");

                    // The NO handler does nothing. The dialog button dismisses the dialog by
                    // itself.
                    logoutAlert.setButton("NO", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    logoutAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            final SharedPreferences sp = getSharedPreferences(
                                    MyPREFERENCES, Context.MODE_PRIVATE);

                            // commit writes synchronously, so the preferences are already empty
                            // when the login screen starts.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.clear();
                            editor.commit();
                            Toast.makeText(FuturePurchaseMain.this,"Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent homeIntent = new Intent(FuturePurchaseMain.this,
                                    LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above LoginActivity
                            // if it is already in the task.
                            homeIntent
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );

                            startActivity(homeIntent);
                        }
                    });

                    // Showing Alert Message
                    logoutAlert.show();

                }
                else if (item.getItemId() == R.id.menus) {

                    Intent i = new Intent(FuturePurchaseMain.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity(i);
                }else if (item.getItemId() == R.id.submenus) {

                    Intent i = new Intent(FuturePurchaseMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity(i);
                }


                // Returning false reports the click as not consumed, for every item.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the popup's menu and inflates menu_main into it again,
        // which replaces the inflate just above. It then sets the title of the login item.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();

    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem login = menu.findItem(R.id.loginName);
        // The title becomes "Welcome " followed by the user id held in Constants.LD_UID.
        login.setTitle("Welcome "+ Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);

    }
    /**
     * The superclass handles the back press first. Then "stop" is set, and both the worker thread
     * and any posted runnables read it before using a reply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
