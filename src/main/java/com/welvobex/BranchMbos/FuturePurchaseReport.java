/*
 * Shows a branch-wide report of client ageing amounts fetched from a SOAP web method, with a
 * search filter, two ways to refresh and a detail popup for each client. ServiceCall blocks
 * touches, builds the request parameters and passes them to initiateSerViceCall, whose worker
 * thread classifies the raw reply; for a "99~" reply it fills the header fields and passes the
 * embedded JSON to jsonParsing. jsonParsing turns each row of the "GT" array into a
 * FuturePurGetSet, replaces FutList and sends message 1 to handler, which installs a new adapter
 * on the main thread and unblocks the screen. The failure paths instead post a runnable or a
 * dialog that stops the spinner, re-enables input and clears the touch block. FutList, resp,
 * checkService, checkbackpressed and the parsed header strings are shared between the worker
 * thread and the main thread.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaFuturePurchase;
import com.welvobex.CustomAdapter.FuturePurGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own list item-click listener, so tapping a row calls onItemClick, which
 * opens the detail popup for that row.
 */
public class FuturePurchaseReport extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    /**
     * These are the JSON keys read from each object of the "GT" array. Only client code and client
     * name are checked with has(). The other keys are read without a check, so a row missing any
     * of them makes getString throw and ends the whole load in jsonParsing's outer catch.
     */
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_CLIENTNAME = "CCLIENTNAME";
    /**
     * The twelve NNETFINALDRCR keys fill a row's T7 and T15 values and then C3 to C12, in that
     * order. Each is formatted to two decimals.
     */
    final String NODE_T1 = "NNETFINALDRCR1";
    final String NODE_T2 = "NNETFINALDRCR2";

    final String NODE_T3 = "NNETFINALDRCR3";
    final String NODE_T4 = "NNETFINALDRCR4";
    final String NODE_T5 = "NNETFINALDRCR5";
    final String NODE_T6 = "NNETFINALDRCR6";
    final String NODE_T7 = "NNETFINALDRCR7";
    final String NODE_T8 = "NNETFINALDRCR8";
    final String NODE_T9 = "NNETFINALDRCR9";
    final String NODE_T10 = "NNETFINALDRCR10";
    final String NODE_T11 = "NNETFINALDRCR11";
    final String NODE_T12 = "NNETFINALDRCR12";
    /**
     * The stock and collateral keys are formatted to two decimals in the same way as the twelve
     * amount keys.
     */
    final String NODE_BENSTKVAl = "NBENSTOCK";
    final String NODE_POASTOCK = "NPOASTOCK";

    final String NODE_MARGINSTK = "NMARGINSTOCK";
    final String NODE_TOTALSTK = "NTOTALSTOCK";
    final String NODE_COLLAT = "NCOLLATERAL";
    /**
     * Subfamily, current balance, branch code and family are copied as text. The opening date is
     * the only one of these fields that is reparsed and reformatted.
     */
    final String NODE_SUBGROUP = "CSUBFAMILY";
    final String NODE_OPENDATE = "DOPENINGDATE";
    final String NODE_CRDRBAL = "NCURRBALANCE";
    final String NODE_BRCODE = "CBRCODE";
    final String NODE_FAMILY = "CFAMILY";


    SimpleDateFormat sdf;
    List<ClientGetset> clientList;
    /**
     * Holds the rows behind the current adapter. jsonParsing replaces the reference from the
     * worker thread, and onItemClick reads from it by the clicked position.
     */
    List<FuturePurGetSet> FutList = new ArrayList<FuturePurGetSet>();
    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main
     * thread's looper. Message 1 is the only message it acts on.
     */
    public Handler handler = null;
    CustAdaFuturePurchase custAdaFuturePurchase;
    ListView FutureList;
    RotateLoading progressBar1;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds "service" for the first load and "refresh" for a later reload. A refresh keeps the old
     * report visible, and it ends with a "Data Refreshed" toast and the swipe indicator stopped.
     */
    String checkService = "";
    boolean pdfshare = false;
    String StrMethodName = "";
    Date d1;
    /**
     * The raw reply of the latest call. ServiceCall clears it, and the alert runnables read it
     * later on the main thread to show the server's text.
     */
    String resp = "";
    /**
     * ServiceCall sets this to "start" and onBackPressed sets it to "stop". The worker thread
     * drops a reply that arrives after back was pressed.
     */
    String checkbackpressed = "";
    /**
     * Name of the preferences file that the logout confirmation wipes.
     */
    public String MyPREFERENCES = "LoginPref";

    /**
     * Fields of a "99~" reply. They are written on the worker thread and read in runnables posted
     * to the main thread. strSebiAgeingDate holds pipe-separated column labels; the list header
     * uses the first two and onItemClick uses the next ten.
     */
    private String strFuturePurchase, strCashPaYDate, strFoPayinDAte,
            strSebiAgeingDate, strNextTradeDate;
    LinearLayout ReportLayout;
    TextView CashPayinDate, FoPayinDate, NextTradeDate, txtT7, txtT15;
    /**
     * Together with d1, this is reused from row to row while jsonParsing reformats opening dates.
     */
    private String datesend = "";

    /**
     * Binds the views, starts the first load, and then wires the result handler, swipe refresh and
     * search filter. An exception anywhere in this setup is swallowed by the outer catch, so the
     * steps after the failing one are not wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_purchase_report);
        try {
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            FutureList = (ListView) findViewById(R.id.lstFurtList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            txtT7 = (TextView) findViewById(R.id.lblt7);
            txtT15 = (TextView) findViewById(R.id.lblt15);
            CashPayinDate = (TextView) findViewById(R.id.cashPayDate);
            FoPayinDate = (TextView) findViewById(R.id.foPayinDate);
            NextTradeDate = (TextView) findViewById(R.id.txtNxtTradeDate);
            // Marks this as the first load, so ServiceCall hides the report until data arrives and
            // message 1 shows no refresh toast.
            checkService = "service";
            progressBar1.start();
            // Starts the background request. The reply is processed off the main thread, and only
            // its UI effects are posted back.
            ServiceCall();
            FutureList.setOnItemClickListener(this);
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    try {

                        // jsonParsing sends message 1 once FutList holds the freshly parsed rows.
                        // This is the only place a successful load reaches the screen.
                        if (msg.what == 1) {
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            FutureList.setEnabled(true);
                            editsearch.setEnabled(true);
                            // Only a refresh ends with the toast and with the swipe indicator
                            // turned off; the first load shows neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(FuturePurchaseReport.this,
                                        "Data Refreshed", Toast.LENGTH_SHORT)
                                        .show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // Removes the touch block that ServiceCall set before the request
                            // started.
                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built on each load instead of updating the old one.
                            // Any filter text applied to the old adapter is therefore not carried
                            // over; both refresh paths clear the search box when they start.
                            custAdaFuturePurchase = new CustAdaFuturePurchase(
                                    FuturePurchaseReport.this, FutList);
                            FutureList.setAdapter(custAdaFuturePurchase);

                        }
                    } catch (Exception e) {
                        e.getMessage();
                        progressBar1.stop();
                    }
                }
            };

            // The swipe-down gesture reloads the same way as the popup menu's refresh item, but it
            // also disables the list and the search box until the reply is handled.
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            mSwipeRefreshLayout
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                        @Override
                        public void onRefresh() {

                            try {
                                // Refresh mode keeps the current report visible while the reload
                                // runs, and makes message 1 show a toast.
                                checkService = "refresh";


                                pdfshare = false;
                                // Clearing the text fires afterTextChanged, which passes an empty
                                // query to the current adapter's filter before the reload starts.
                                editsearch.setText("");
                                editsearch.clearFocus();
                                // The list and search box stay disabled until the reply is
                                // handled.
                                FutureList.setEnabled(false);
                                editsearch.setEnabled(false);
                                ServiceCall();

                            } catch (Exception e) {
                                e.getMessage();
                                // If starting the reload throws, the list and search box are
                                // re-enabled so that they are not left disabled.
                                FutureList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }

                        }
                    });
            // Refilters the current adapter after every edit. Only afterTextChanged does any work.
            this.editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Lowercases the query with the device's default locale before passing it
                        // on.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        // Until the first load finishes, custAdaFuturePurchase is still null, so
                        // typing before then throws. The catch only re-enables input.
                        custAdaFuturePurchase.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        FutureList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Prepares the screen for a load and starts the request. It clears the previous reply, re-arms
     * the back-press check, hides the keyboard, blocks touches on the window and builds the 38
     * named parameters for the getAgeingAcrossYear method.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            // On the first load the report stays hidden until message 1 shows it. Of the error
            // paths, the empty-JSON and parse-failure paths in jsonParsing make it visible again;
            // the others leave it as it is.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);

            }
            try {
                // getCurrentFocus() returns null when no view has focus, which makes this line
                // throw. The inner catch keeps that from skipping the rest of the setup.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Blocks all touches on the activity window while the request runs. The success
            // handler clears the flag, and so do the failure paths after a reply or an exception.
            // A reply dropped after back was pressed does not clear it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The array is sized to exactly the 38 parameters set below. Each slot is constructed
            // first, so setName and setValue never act on a null element.
            PropertyInfo[] propertyInfo = new PropertyInfo[38];
            for (int i = 0; i < propertyInfo.length; i++) {
                propertyInfo[i] = new PropertyInfo();
            }
            // The connection string, credentials, firm number, financial year, branch and login
            // date come from static fields of Constants. The branch id is trimmed before it is
            // sent.
            propertyInfo[0].setName("lcDataString");
            propertyInfo[0].setValue(Constants.LD_ConStr);
            propertyInfo[1].setName("lcUserName");
            propertyInfo[1].setValue(Constants.LD_UID);
            propertyInfo[2].setName("lcPassword");
            propertyInfo[2].setValue(Constants.LD_PWD);
            propertyInfo[3].setName("lcFirmNumber");
            propertyInfo[3].setValue(Constants.ConLDFirmNum);
            propertyInfo[4].setName("lcFinancialYear");
            propertyInfo[4].setValue(Constants.ConLDFinYrs);
            propertyInfo[5].setName("lcBranchId");
            propertyInfo[5].setValue(Constants.ConBranchId.trim());
            propertyInfo[6].setName("lcLoginDate");
            propertyInfo[6].setValue(Constants.ConTodayDate);
            // The client code is sent empty, and the data criterion is "Debtors".
            propertyInfo[7].setName("lcClientCode");
            propertyInfo[7].setValue("");
            propertyInfo[8].setName("lcTranDate");
            propertyInfo[8].setValue(Constants.ConTodayDate);
            propertyInfo[9].setName("lcDataCriteria");
            propertyInfo[9].setValue("Debtors");
            // lnTotalDays1 to lnTotalDays12 are sent as 7, 15, 30 and then steps of 15 up to 165.
            // They are interleaved with other parameters, so lnTotalDays4 sits at index 16 and
            // lnTotalDays7 at index 21; the array index does not follow the day number.
            propertyInfo[10].setName("lnTotalDays1");
            propertyInfo[10].setValue(7);
            propertyInfo[11].setName("lnTotalDays2");
            propertyInfo[11].setValue(15);
            propertyInfo[12].setName("lnTotalDays3");
            propertyInfo[12].setValue(30);
            propertyInfo[13].setName("lnAmount");
            propertyInfo[13].setValue(0);
            propertyInfo[14].setName("lnIgnoreFirmNumber");
            propertyInfo[14].setValue(1);
            propertyInfo[15].setName("lcMainString");
            propertyInfo[15].setValue("");
            propertyInfo[16].setName("lnTotalDays4");
            propertyInfo[16].setValue(45);
            propertyInfo[17].setName("lnTotalDays5");
            propertyInfo[17].setValue(60);
            propertyInfo[18].setName("lnTotalDays6");
            propertyInfo[18].setValue(75);
            propertyInfo[19].setName("lcMarketDate");
            propertyInfo[19].setValue(Constants.ConTodayDate);
            propertyInfo[20].setName("lcPOADate");
            propertyInfo[20].setValue(Constants.ConTodayDate);
            propertyInfo[21].setName("lnTotalDays7");
            propertyInfo[21].setValue(90);
            propertyInfo[22].setName("lnTotalDays8");
            propertyInfo[22].setValue(105);

            propertyInfo[23].setName("lnTotalDays9");
            propertyInfo[23].setValue(120);
            propertyInfo[24].setName("lnTotalDays10");
            propertyInfo[24].setValue(135);
            propertyInfo[25].setName("lnTotalDays11");
            propertyInfo[25].setValue(150);
            propertyInfo[26].setName("lnTotalDays12");
            propertyInfo[26].setValue(165);
            // The flag parameters after the day values are sent as 0, except lnIgnoreFirmNumber
            // and lnSebiAgeing, which are sent as 1.
            propertyInfo[27].setName("lnIncludePrevYear");
            propertyInfo[27].setValue(0);
            propertyInfo[28].setName("lnIgnoreBounced");
            propertyInfo[28].setValue(0);
            propertyInfo[29].setName("lnSebiAgeing");
            propertyInfo[29].setValue(1);
            propertyInfo[30].setName("lnExclInst");
            propertyInfo[30].setValue(0);
            propertyInfo[31].setName("lnOnlyRecoEntries");
            propertyInfo[31].setValue(0);
            propertyInfo[32].setName("lnTermCodeLogin");
            propertyInfo[32].setValue(0);
            propertyInfo[33].setName("lnInclSetupAc");
            propertyInfo[33].setValue(0);
            propertyInfo[34].setName("lnAgeingOnTranDate");
            propertyInfo[34].setValue(0);
            propertyInfo[35].setName("lnPlus2Days");
            propertyInfo[35].setValue(0);
            propertyInfo[36].setName("lnCreatedate");
            propertyInfo[36].setValue(0);
            propertyInfo[37].setName("lcMenuName");
            propertyInfo[37].setValue("Ageing Across Year");

            // Hands the parameters to the worker thread. ServiceCall returns at once, and the
            // result arrives later through handler or through posted runnables.
            initiateSerViceCall("getAgeingAcrossYear", propertyInfo);
            if (Constants.call.equals("comp")) {

            }
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Runs the SOAP call on a new thread and then classifies the reply on that same thread. UI
     * changes go through runnables posted to the main looper, and a successful parse goes through
     * handler.
     */
    private void initiateSerViceCall(final String methodName,
                                     final PropertyInfo[] p) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    // This is a blocking network call that returns the reply as a plain string.
                    // fileHandler checks that text for exception messages as well as for the reply
                    // prefixes.
                    String strPresentDayOutStandResult = AndroidUtils.callWebService(methodName, p);
                    // If back was pressed while the call ran, the reply is dropped and nothing
                    // touches the closing screen. The check is made only here, so a reply that is
                    // already being handled carries on.
                    if (!(checkbackpressed.equals("stop"))) {
                        fileHandler(strPresentDayOutStandResult);
                    }
                } catch (Exception exception) {
                    // If the call throws, the spinner, input, touch block and swipe indicator are
                    // reset on the main thread after 10 ms. The nested catch repeats the same
                    // reset if posting the first runnable fails.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar1.stop();
                                enableInput();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                enableInput();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 10);

                    }
                }
            }

            // Sorts a reply into one of four outcomes: a connection failure, a "99~" success, a
            // "01~" server message, or any other text, which is shown as it stands. Only the
            // success branch can lead to message 1.
            private void fileHandler(final String strPresentDayOutStandResult) {
                try {

                    // The reply is kept in the resp field because the dialogs posted below read it
                    // later on the main thread.
                    resp = strPresentDayOutStandResult;
                    // Connection failures are recognised by their text: the exact timeout
                    // exception name, a missing-host message, an empty reply or an HTTP 500
                    // message. The empty check trims first, so a reply of only whitespace also
                    // counts as a failure.
                    if (strPresentDayOutStandResult.equals("java.net.SocketTimeoutException")
                            || strPresentDayOutStandResult.trim().contains("No address associated with hostname")
                            || strPresentDayOutStandResult.trim().equals("")
                            || strPresentDayOutStandResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || strPresentDayOutStandResult.trim().equals("")
                            || strPresentDayOutStandResult.trim().equals("java.net.SocketTimeoutException")
                            || strPresentDayOutStandResult.trim().contains("No address associated with hostname")) {

                        // The alert appears after one second and cannot be cancelled, so the
                        // activity's touches stay blocked until OK clears the flag. The report
                        // layout is left as it was.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog3 = new AlertDialog.Builder(FuturePurchaseReport.this).create();
                                    alertDialog3.setTitle("Alert");
                                    alertDialog3.setCancelable(false);
                                    alertDialog3.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog3.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            enableInput();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog3.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            enableInput();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (strPresentDayOutStandResult.trim().startsWith("99~")) {
                        // The -1 limit keeps trailing empty fields. For example, "99~x~J~C~F~L~"
                        // splits into seven parts with an empty next-trade date, whereas a plain
                        // split would drop the last one. A reply with fewer than seven parts
                        // throws below, and the outer catch resets the screen.
                        String[] arrDVRecord = resp.split("\\~", -1);
                        strFuturePurchase = arrDVRecord[2];
                        strCashPaYDate = arrDVRecord[3];
                        strFoPayinDAte = arrDVRecord[4];
                        strSebiAgeingDate = arrDVRecord[5];
                        strNextTradeDate = arrDVRecord[6];

                        // The header texts are set on the main thread after 50 ms. Meanwhile
                        // jsonParsing below already runs on this worker thread, so the two proceed
                        // independently.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CashPayinDate.setText(":   " + strCashPaYDate);
                                    FoPayinDate.setText(":   " + strFoPayinDAte);
                                    NextTradeDate.setText(":   " + strNextTradeDate);
                                    // Only the first two labels are used here, for txtT7 and
                                    // txtT15. onItemClick later reads labels 2 to 11 from the same
                                    // string.
                                    String[] arrDate = strSebiAgeingDate.split("\\|", -1);
                                    txtT7.setText(arrDate[0]);
                                    txtT15.setText(arrDate[1]);
                                } catch (Exception e) {
                                    e.getMessage();
                                    progressBar1.stop();
                                    Toast.makeText(FuturePurchaseReport.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 50);

                        // Called on the worker thread, so the JSON parse happens off the main
                        // thread and only its outcome is posted back.
                        jsonParsing(strFuturePurchase);
                    } else if (strPresentDayOutStandResult.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Drops the three-character prefix, so a reply of "01~abc" shows
                                // "abc".
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        enableInput();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    } else {
                        // Any other reply is trimmed and shown whole as the alert message.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        enableInput();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    // Reached, for example, on a null reply or a "99~" reply that is too short. It
                    // resets the screen after 10 ms and shows no message.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            enableInput();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }

            }
        }).start();
    }

    /**
     * Turns the report JSON into list rows on the calling worker thread and signals handler when
     * done. An empty string, an empty "GT" array or any parsing exception instead ends in a dialog
     * or a silent reset.
     */
    private void jsonParsing(final String strFuturePurchase) {
        try {
            if (!strFuturePurchase.equals("")) {

                // Formats amounts with two decimals using the default locale's symbols. For
                // example, "1234.5" becomes "1234.50" and "-0.456" becomes "-0.46".
                DecimalFormat df = new DecimalFormat("0.00");
                JSONObject rootJson = new JSONObject(strFuturePurchase);
                // The rows must sit under the key "GT" of the root object. If that key is missing,
                // getJSONArray throws and the outer catch resets the screen.
                JSONArray arr1 = rootJson.getJSONArray("GT");
                // An empty array shows "No Record Found", and on OK the report is hidden with
                // GONE. FutList keeps its previous rows.
                if (arr1.length() == 0) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    enableInput();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);
                } else {
                    // The rows are built in a separate list, which replaces FutList only after
                    // every row has parsed. The adapter in use keeps the old rows until message 1
                    // swaps in a new adapter.
                    List<FuturePurGetSet> newList = new ArrayList<FuturePurGetSet>();
                    for (int i = 0; i < arr1.length(); i++) {
                        FuturePurGetSet advDeatils = new FuturePurGetSet();

                        JSONObject dataJson = arr1.getJSONObject(i);
                        // A missing key, a blank value or the text "null" becomes "NA". A present
                        // value is stored trimmed.
                        if (dataJson.has(NODE_CLIENTCODE) && !dataJson.getString(NODE_CLIENTCODE).trim().equals("") && !dataJson.getString(NODE_CLIENTCODE).equals("null")) {
                            advDeatils.set_Clientcode(dataJson
                                    .getString(NODE_CLIENTCODE).trim());
                        } else {
                            advDeatils.set_Clientcode("NA");
                        }

                        if (dataJson.has(NODE_CLIENTNAME) && !dataJson.getString(NODE_CLIENTNAME).trim().equals("") && !dataJson.getString(NODE_CLIENTNAME).equals("null")) {
                            advDeatils.set_ClientName(dataJson
                                    .getString(NODE_CLIENTNAME).trim());
                        } else {
                            advDeatils.set_ClientName("NA");
                        }

                        // Each amount field follows one pattern. "", "null" and "0" become "0.00",
                        // and anything else is parsed as a double and formatted, so "0.0" also
                        // ends as "0.00". A value that is not a number throws and ends the whole
                        // load.
                        if (!dataJson.getString(NODE_T1).equals("") && !dataJson.getString(NODE_T1).equals("null") && !dataJson.getString(NODE_T1).equals(null) && !dataJson.getString(NODE_T1).equals("0")) {
                            // The first two amounts are stored as T7 and T15, and the rest as C3
                            // to C12.
                            advDeatils.set_T7(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T1))));
                        } else {
                            advDeatils.set_T7("0.00");
                        }
                        if (!dataJson.getString(NODE_T2).equals("") && !dataJson.getString(NODE_T2).equals("null") && !dataJson.getString(NODE_T2).equals(null) && !dataJson.getString(NODE_T2).equals("0")) {
                            advDeatils.set_T15(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T2))));
                        } else {
                            advDeatils.set_T15("0.00");
                        }

                        if (!dataJson.getString(NODE_T3).equals("") && !dataJson.getString(NODE_T3).equals("null") && !dataJson.getString(NODE_T3).equals("0")) {
                            advDeatils.set_C3(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T3))));
                        } else {
                            advDeatils.set_C3("0.00");
                        }
                        if (!dataJson.getString(NODE_T4).equals("") && !dataJson.getString(NODE_T4).equals("null") && !dataJson.getString(NODE_T4).equals("0")) {
                            advDeatils.set_C4(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T4))));
                        } else {
                            advDeatils.set_C4("0.00");
                        }
                        if (!dataJson.getString(NODE_T5).equals("") && !dataJson.getString(NODE_T5).equals("null") && !dataJson.getString(NODE_T5).equals("0")) {
                            advDeatils.set_C5(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T5))));
                        } else {
                            advDeatils.set_C5("0.00");
                        }
                        if (!dataJson.getString(NODE_T6).equals("") && !dataJson.getString(NODE_T6).equals("null") && !dataJson.getString(NODE_T6).equals("0")) {
                            advDeatils.set_C6(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T6))));
                        } else {
                            advDeatils.set_C6("0.00");
                        }
                        if (!dataJson.getString(NODE_T7).equals("") && !dataJson.getString(NODE_T7).equals("null") && !dataJson.getString(NODE_T7).equals("0")) {
                            advDeatils.set_C7(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T7))));
                        } else {
                            advDeatils.set_C7("0.00");
                        }
                        if (!dataJson.getString(NODE_T8).equals("") && !dataJson.getString(NODE_T8).equals("null") && !dataJson.getString(NODE_T8).equals("0")) {
                            advDeatils.set_C8(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T8))));
                        } else {
                            advDeatils.set_C8("0.00");
                        }
                        if (!dataJson.getString(NODE_T9).equals("") && !dataJson.getString(NODE_T9).equals("null") && !dataJson.getString(NODE_T9).equals("0")) {
                            advDeatils.set_C9(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T9))));
                        } else {
                            advDeatils.set_C9("0.00");
                        }
                        if (!dataJson.getString(NODE_T10).equals("") && !dataJson.getString(NODE_T10).equals("null") && !dataJson.getString(NODE_T10).equals("0")) {
                            advDeatils.set_C10(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T10))));
                        } else {
                            advDeatils.set_C10("0.00");
                        }
                        if (!dataJson.getString(NODE_T11).equals("") && !dataJson.getString(NODE_T11).equals("null") && !dataJson.getString(NODE_T11).equals("0")) {
                            advDeatils.set_C11(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T11))));
                        } else {
                            advDeatils.set_C11("0.00");
                        }
                        if (!dataJson.getString(NODE_T12).equals("") && !dataJson.getString(NODE_T12).equals("null") && !dataJson.getString(NODE_T12).equals("0")) {
                            advDeatils.set_C12(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_T12))));
                        } else {
                            advDeatils.set_C12("0.00");
                        }
                        if (!dataJson.getString(NODE_BENSTKVAl).equals("") && !dataJson.getString(NODE_BENSTKVAl).equals("null") && !dataJson.getString(NODE_BENSTKVAl).equals("0")) {
                            advDeatils.set_BenStk(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_BENSTKVAl))));
                        } else {
                            advDeatils.set_BenStk("0.00");
                        }
                        if (!dataJson.getString(NODE_POASTOCK).equals("") && !dataJson.getString(NODE_POASTOCK).equals("null") && !dataJson.getString(NODE_POASTOCK).equals("0")) {
                            advDeatils.set_PoaStk(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_POASTOCK))));
                        } else {
                            advDeatils.set_PoaStk("0.00");
                        }
                        if (!dataJson.getString(NODE_MARGINSTK).equals("") && !dataJson.getString(NODE_MARGINSTK).equals("null") && !dataJson.getString(NODE_MARGINSTK).equals("0")) {
                            advDeatils.set_MargStk(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_MARGINSTK))));
                        } else {
                            advDeatils.set_MargStk("0.00");
                        }
                        if (!dataJson.getString(NODE_TOTALSTK).equals("") && !dataJson.getString(NODE_TOTALSTK).equals("null") && !dataJson.getString(NODE_TOTALSTK).equals("0")) {
                            advDeatils.set_totStk(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_TOTALSTK))));
                        } else {
                            advDeatils.set_totStk("0.00");
                        }
                        if (!dataJson.getString(NODE_COLLAT).equals("") && !dataJson.getString(NODE_COLLAT).equals("null") && !dataJson.getString(NODE_COLLAT).equals("0")) {
                            advDeatils.set_Collat(df.format(Double.parseDouble(dataJson
                                    .getString(NODE_COLLAT))));
                        } else {
                            advDeatils.set_Collat("0.00");
                        }
                        // The four text fields from here on are stored as sent, without trimming,
                        // and "", "null" and "0" become an empty string. The current balance is
                        // kept as raw text and is not number-formatted.
                        if (!dataJson.getString(NODE_SUBGROUP).equals("") && !dataJson.getString(NODE_SUBGROUP).equals("null") && !dataJson.getString(NODE_SUBGROUP).equals("0")) {
                            advDeatils.set_subGroup(dataJson
                                    .getString(NODE_SUBGROUP));
                        } else {
                            advDeatils.set_subGroup("");
                        }
                        if (!dataJson.getString(NODE_CRDRBAL).equals("") && !dataJson.getString(NODE_CRDRBAL).equals("null") && !dataJson.getString(NODE_CRDRBAL).equals("0")) {
                            advDeatils.set_CurrBal(dataJson
                                    .getString(NODE_CRDRBAL));
                        } else {
                            advDeatils.set_CurrBal("");
                        }
                        if (!dataJson.getString(NODE_BRCODE).equals("") && !dataJson.getString(NODE_BRCODE).equals("null") && !dataJson.getString(NODE_BRCODE).equals("0")) {
                            advDeatils.set_BrCode(dataJson
                                    .getString(NODE_BRCODE));
                        } else {
                            advDeatils.set_BrCode("");
                        }
                        if (!dataJson.getString(NODE_FAMILY).equals("") && !dataJson.getString(NODE_FAMILY).equals("null") && !dataJson.getString(NODE_FAMILY).equals("0")) {
                            advDeatils.set_Family(dataJson
                                    .getString(NODE_FAMILY));
                        } else {
                            advDeatils.set_Family("");
                        }
                        // The opening date keeps its first ten characters and is converted from
                        // year-month-day with dashes to day/month/year with slashes.
                        if (!dataJson.getString(NODE_OPENDATE).equals("") && !dataJson.getString(NODE_OPENDATE).equals("null") && !dataJson.getString(NODE_OPENDATE).equals("0")) {
                            // A value shorter than ten characters throws
                            // StringIndexOutOfBoundsException. The ParseException catch below does
                            // not handle it, so it ends the whole load.
                            String date = dataJson.getString(NODE_OPENDATE).trim().substring(0, 10);
                            try {

                                // SimpleDateFormat is lenient by default, so an out-of-range day
                                // or month rolls over into the next month or year instead of
                                // failing.
                                d1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                                datesend = new SimpleDateFormat("dd/MM/yyyy").format(d1);
                                advDeatils.set_openDate(datesend);

                            } catch (ParseException e) {
                                // After a parse failure, set_openDate is never called for this
                                // row.
                                e.getMessage();
                            }

                        } else {
                            advDeatils.set_openDate("");
                        }
                        newList.add(advDeatils);
                    }
                    FutList = newList;

                    // Hands control back to the main thread, where the handler builds a new
                    // adapter from FutList.
                    handler.sendEmptyMessage(1);

                }
            } else {

                // An empty JSON string shows a generic alert. OK makes the report visible again,
                // showing whatever rows the current adapter holds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Something went wrong.Please try again Later.");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ReportLayout.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                                enableInput();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // An exception while parsing, such as a missing key or a bad number, resets the screen
            // after 100 ms without a message. FutList keeps its earlier rows because newList is
            // never assigned to it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReportLayout.setVisibility(View.VISIBLE);
                    progressBar1.stop();
                    enableInput();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 100);

            e.getMessage();

        }
    }

    /**
     * Opens a cancelable popup with each stored value of the tapped row, pairing the amounts with
     * the ageing labels from the last "99~" reply. If anything fails, the spinner is stopped after
     * 100 ms and no popup is shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            final Dialog dialog = new Dialog(FuturePurchaseReport.this,
                    R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_futurepurchase_detailview);
            TextView lbl_clientcode = (TextView) dialog
                    .findViewById(R.id.lblClientCode);
            TextView lbl_Gc = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lbl_t1 = (TextView) dialog.findViewById(R.id.lblT1);
            TextView lbl_t2 = (TextView) dialog.findViewById(R.id.lblT2);
            TextView lbl_t3 = (TextView) dialog.findViewById(R.id.lblT3);
            TextView lbl_t4 = (TextView) dialog.findViewById(R.id.lblT4);
            TextView lbl_t5 = (TextView) dialog.findViewById(R.id.lblT5);
            TextView lbl_t6 = (TextView) dialog.findViewById(R.id.lblT6);
            TextView lbl_t7 = (TextView) dialog.findViewById(R.id.lblT7);
            TextView lbl_t8 = (TextView) dialog.findViewById(R.id.lblT8);
            TextView lbl_t9 = (TextView) dialog.findViewById(R.id.lblT9);
            TextView lbl_t10 = (TextView) dialog.findViewById(R.id.lblT10);
            TextView lbl_t11 = (TextView) dialog.findViewById(R.id.lblT11);
            TextView lbl_t12 = (TextView) dialog.findViewById(R.id.lblT12);
            TextView txtt3 = (TextView) dialog
                    .findViewById(R.id.txtT3);
            TextView txtt4 = (TextView) dialog
                    .findViewById(R.id.txtT4);
            TextView txtt5 = (TextView) dialog
                    .findViewById(R.id.txtT5);
            TextView txtt6 = (TextView) dialog
                    .findViewById(R.id.txtT6);
            TextView txtt7 = (TextView) dialog
                    .findViewById(R.id.txtT7);
            TextView txtt8 = (TextView) dialog
                    .findViewById(R.id.txtT8);
            TextView txtt9 = (TextView) dialog
                    .findViewById(R.id.txtT9);
            TextView txtt10 = (TextView) dialog
                    .findViewById(R.id.txtT10);
            TextView txtt11 = (TextView) dialog
                    .findViewById(R.id.txtT11);
            TextView txtt12 = (TextView) dialog
                    .findViewById(R.id.txtT12);
            TextView txtBenVal = (TextView) dialog
                    .findViewById(R.id.txtbenStkVal);
            TextView txtPOAVal = (TextView) dialog
                    .findViewById(R.id.txtPoaStkVal);
            TextView txtMarginVal = (TextView) dialog
                    .findViewById(R.id.txtMargStkVal);
            TextView txtnTotalVal = (TextView) dialog
                    .findViewById(R.id.txtTotStkVal);
            TextView txtnCollateralVal = (TextView) dialog
                    .findViewById(R.id.txtCollalVal);
            TextView txtsubGroup = (TextView) dialog.findViewById(R.id.txtSubGroup);
            TextView txtOpenDate = (TextView) dialog.findViewById(R.id.txtAccDate);
            TextView txtCurrbal = (TextView) dialog.findViewById(R.id.txtCurrDrCr);
            TextView txtBrCode = (TextView) dialog.findViewById(R.id.txtBrCode);
            TextView txtFamily = (TextView) dialog.findViewById(R.id.txtFamily);

            // Reads FutList at the clicked position and marks that position as selected in the
            // adapter.
            FuturePurGetSet item = FutList.get(position);
            custAdaFuturePurchase.setSelectedIndex(position);

            lbl_clientcode.setText(item.get_Clientcode());
            lbl_Gc.setText(item.get_ClientName());
            // The first two amounts go into lbl_t1 and lbl_t2. By contrast, lbl_t3 to lbl_t12
            // receive labels, and txtt3 to txtt12 receive the matching amounts.
            lbl_t1.setText(item.get_T7());
            lbl_t2.setText(item.get_T15());
            // Needs at least twelve pipe-separated labels. With fewer, or with no "99~" reply yet
            // so that the string is null, this throws before dialog.show() and the popup never
            // opens.
            String[] arrDate = strSebiAgeingDate.split("\\|", -1);

            lbl_t3.setText(arrDate[2]);
            lbl_t4.setText(arrDate[3]);
            lbl_t5.setText(arrDate[4]);
            lbl_t6.setText(arrDate[5]);
            lbl_t7.setText(arrDate[6]);
            lbl_t8.setText(arrDate[7]);
            lbl_t9.setText(arrDate[8]);
            lbl_t10.setText(arrDate[9]);
            lbl_t11.setText(arrDate[10]);
            lbl_t12.setText(arrDate[11]);
            txtt3.setText(" : " + item.get_C3());
            txtt4.setText(" : " + item.get_C4());
            txtt5.setText(" : " + item.get_C5());
            txtt6.setText(" : " + item.get_C6());
            txtt7.setText(" : " + item.get_C7());
            txtt8.setText(" : " + item.get_C8());
            txtt9.setText(" : " + item.get_C9());
            txtt10.setText(" : " + item.get_C10());
            txtt11.setText(" : " + item.get_C11());
            txtt12.setText(" : " + item.get_C12());
            txtBenVal.setText(" : " + item.get_BenStk());
            txtPOAVal.setText(" : " + item.get_PoaStk());
            txtMarginVal.setText(" : " + item.get_MargStk());
            txtnTotalVal.setText(" : " + item.get_totStk());
            txtnCollateralVal.setText(" : " + item.get_Collat());
            txtsubGroup.setText(" : " + item.get_subGroup());
            txtCurrbal.setText(" : " + item.get_CurrBal());
            txtOpenDate.setText(" : " + item.get_openDate());
            txtBrCode.setText(" : " + item.get_BrCode());
            txtFamily.setText(" : " + item.get_Family());
            dialog.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                }
            }, 100);

        }
    }

    /**
     * Inflates menu_main into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Shows menu_main as a popup anchored to the given view and handles its items: refresh, logout
     * with confirmation, and navigation to MenusActivity or SearchMenus.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // This refresh starts the spinner and keeps the report visible. Unlike the swipe
                // refresh, it leaves the list and the search box enabled during the call.
                if (item.getItemId() == R.id.refrr) {
                    try {
                        progressBar1.start();
                        pdfshare = false;
                        checkService = "refresh";

                        ServiceCall();
                        // The search box is cleared only after the request has started. Its
                        // watcher then passes the empty query to the current adapter.
                        editsearch.setText("");
                        editsearch.clearFocus();
                    } catch (Exception e) {
                        e.getMessage();
                        // If starting the reload throws, only the touch block is lifted; the
                        // spinner keeps turning.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(FuturePurchaseReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // setButton fills the positive slot with NO, and setButton2 fills the negative
                    // slot with YES. NO only dismisses the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Wipes every saved login preference synchronously with commit, then
                            // opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            Toast.makeText(FuturePurchaseReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(FuturePurchaseReport.this, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(FuturePurchaseReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(FuturePurchaseReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returning false reports the click to PopupMenu as not consumed. Each branch has
                // already done its work by this point.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and reinflates the menu, so the inflation just above is
        // replaced before the popup is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the given menu from menu_main and titles the loginName item "Welcome " followed by
     * the user id from Constants. It then returns the activity's own onPrepareOptionsMenu result.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets the stop marker after the normal back handling, so the worker thread ignores a reply
     * that arrives later. The next ServiceCall sets the marker back to "start".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
    }

    /**
     * Re-enables the list and the search box that a swipe refresh disabled. Each caller clears the
     * touch block separately.
     */
    private void enableInput() {
        FutureList.setEnabled(true);
        editsearch.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
