/*
 * Shows a trial balance report: rows of account code, name and debit and credit figures taken from
 * a "~"-separated service response, with grand totals, a search box, a detail popup per row and a
 * swipe or menu refresh. On open, a worker thread reads the response already stored in
 * Constants.ServiceResp. A refresh goes through ServiceCall, initiateSerViceCall, fileHandler and
 * testMethod instead. testMethod fills NCS and sends message 1 to handler, which builds a fresh
 * adapter over NCS on the main thread and re-enables the list and search box. The fields
 * checkService, pdfshare, resp and checkbackpressed carry state between the UI callbacks and the
 * worker threads.
 */
package com.welvobex.BranchMbos;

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
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaTrailBalance;
import com.welvobex.CustomAdapter.TrailBalGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also serves as the list's short-click listener, which opens the detail popup for the clicked
 * row.
 */
public class TrialBalanceReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView TrialList;
    LinearLayout ReportLayout, TotalLayout;
    TextView txttoolbar, txtTotNetDr, txtTotNetCr;
    /**
     * JSON keys read from each object of the GT array in testMethod. The code and name are kept as
     * text; the other six are parsed as numbers and written with two decimals.
     */
    final String NODE_CLIENTCODE = "CODE";
    final String NODE_CLIENTNAME = "ACCTNAME";
    final String NODE_NETDEBIT = "DRNETFIG";
    final String NODE_NETCREDIT = "CRNETFIG";
    final String NODE_OPENINGDR = "OPENDR";
    final String NODE_OPENINGCR = "OPENCR";
    final String NODE_DEBITTOTAL = "DRAMOUNT";
    final String NODE_CREDITTOTAL = "CRAMOUNT";

    //SwipeRefreshLayout
    SwipeRefreshLayout mSwipeRefreshLayout;

    List<ClientGetset> clientList;
    /**
     * Rows of the current report. testMethod swaps in a new list on each successful load, and
     * click positions are used directly as indexes into it.
     */
    List<TrailBalGetSet> NCS = new ArrayList<>();
    /**
     * Null until the first load reaches handler. The search watcher's catch block absorbs the
     * exception thrown when it filters before then.
     */
    CustAdaTrailBalance custAdaTrailBalance;
    EditText editsearch;

    RotateLoading progressBar1;
    /**
     * Created in onCreate on the main thread, so its messages are handled there. testMethod sends
     * it message 1 from worker threads to publish NCS.
     */
    public Handler handler = null;
    /**
     * Set to "refresh" by the swipe and menu refresh. ServiceCall then keeps the report visible,
     * and handler shows a "Data Refreshed" toast and ends the swipe spinner.
     */
    String checkService = "";
    /**
     * When true, a successful response is passed to DownloadDoc instead of being shown as a list.
     * The code here only ever sets it to false.
     */
    boolean pdfshare = false;
    //Mathod Name
    String StrMethodName = "";
    /**
     * Raw text of the last service response. The alert dialogs read it later on the main thread.
     */
    String resp = "";
    /**
     * "start" while a request is active. onBackPressed sets "stop", so a response that arrives
     * after the screen is left is dropped in initiateSerViceCall.
     */
    String checkbackpressed = "";
    /**
     * Two-decimal pattern for the grand totals. DecimalFormat takes its symbols from the default
     * locale, so the decimal mark may not be a dot.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_balance_report);


        // Any exception while wiring the views is swallowed, which can leave the screen partly set
        // up.
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            TrialList = (ListView) findViewById(R.id.lstTrailList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            txtTotNetDr = (TextView) findViewById(R.id.txttotnetdr);
            txtTotNetCr = (TextView) findViewById(R.id.txttotalnetcr);

            txttoolbar.setText(Constants.ToolbarName);
            TrialList.setOnItemClickListener(this);
            // The spinner runs until handler, an error dialog or a failure path stops it.
            progressBar1.start();
            // Opens FinancialReport for the held row. The date range and client code travel in
            // Constants.NewUIdata, and the row's code and name in Constants.selClientCode and
            // selClientName.
            TrialList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    custAdaTrailBalance.setSelectedIndex(position);
                    // Limit -1 keeps trailing empty fields, so "0|C1||||||" still splits into 8
                    // entries and the fixed indexes stay valid. Only indexes 0, 1, 6 and 7 are
                    // read here.
                    String ipStringSplit[] = Constants.UIdata.split("\\|", -1);
                    String exchangeIgnore = ipStringSplit[0];
                    String strClientCode = ipStringSplit[1];
                    String strFromDate = ipStringSplit[6];
                    String strToDate = ipStringSplit[7];
                    // When field 0 is "0", the client code passed on is blanked.
                    if (exchangeIgnore.trim().equals("0")) {
                        strClientCode = "";
                    }
                    // With from date F, to date T and code C, NewUIdata becomes "F|T|C||All
                    // Segment", with an empty field between C and the segment text.
                    String fromtoDate = strFromDate + "|" + strToDate;
                    String getOtherData = strClientCode + "|" + "|" + "All Segment";
                    Constants.NewUIdata = fromtoDate + "|" + getOtherData;
                    // The click position is used as a direct index into NCS.
                    Constants.selClientCode = NCS.get(position).get_AccCode().trim();
                    Constants.selClientName = NCS.get(position).get_AccName().trim();

                    Intent intent = new Intent(TrialBalanceReport.this, FinancialReport.class);
                    startActivity(intent);
                    // Returning true consumes the long press, so the short-click detail popup does
                    // not also open.
                    return true;
                }
            });


            //SwipeRefreshLayout
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    try {
                        // Marks this load as a refresh, so ServiceCall keeps the current report
                        // visible and handler confirms with a toast.
                        checkService = "refresh";
                        pdfshare = false;
                        // Clearing the text fires the search watcher, which calls the adapter
                        // filter with an empty string before the controls are disabled.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // The list and the search box stay disabled until a response path
                        // re-enables them.
                        TrialList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }
            });


            editsearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable arg0) {

                    try {
                        // The text is lower-cased with the default locale before filtering; how
                        // rows are matched is decided in CustAdaTrailBalance.filter.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaTrailBalance.filter(text);
                    } catch (Exception e) {

                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            //Show the response that was loaded before this screen opened
            new Thread() {
                public void run() {
                    try {
                        // The stored response has the same "~" layout as a fresh one: index 2
                        // holds the JSON, and indexes 3 and 4 hold the net debit and credit
                        // totals. For "99~X~{...}~1500.5~20" the totals show as 1500.50 and 20.00.
                        String Ressplit[] = Constants.ServiceResp.split("\\~", -1);
                        String jsonStr = Ressplit[2];

                        try {
                            // The totals are set on the UI thread. A value that fails to parse
                            // throws there, outside this catch.
                            TrialBalanceReport.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    txtTotNetDr.setText(df.format(Double.parseDouble(Ressplit[3])));
                                    txtTotNetCr.setText(df.format(Double.parseDouble(Ressplit[4])));
                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        if (Constants.ServiceResp.equals("")) {

                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {

                                            AlertDialog dialog = new AlertDialog.Builder(TrialBalanceReport.this).create();
                                            dialog.setTitle("Alert");
                                            dialog.setCancelable(false);
                                            dialog.setMessage("Something went wrong.Please Try Again Later");
                                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                            dialog.show();
                                        }
                                    }
                                    , 500);
                        } else {
                            // testMethod runs on this worker thread and hands the rows to handler
                            // when it is done.
                            testMethod(jsonStr);
                        }
                    } catch (Exception e) {
                        // Any failure above, including a stored response with fewer than three "~"
                        // fields, only stops the spinner, on the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        });
                    }

                }
            }.start();

            // Built on the main thread in onCreate, so handleMessage runs there and may touch
            // views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 is sent only by testMethod, after NCS has been filled.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            TrialList.setEnabled(true);


                            // A new adapter is built each time because testMethod replaces NCS
                            // with a new list object rather than refilling the old one.
                            custAdaTrailBalance = new CustAdaTrailBalance(TrialBalanceReport.this, NCS);
                            TrialList.setAdapter(custAdaTrailBalance);

                            // Only a refresh ends the swipe spinner here.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(TrialBalanceReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (Exception e) {
                        }
                    }

                }
            };
        } catch (Exception e) {
        }


    }

    /**
     * Builds the getTrialBalance request from the session values in Constants and the
     * pipe-separated filter fields in Constants.UIdata, then starts it on a worker thread. Any
     * exception is swallowed, which leaves the controls as the caller set them.
     */
    private void ServiceCall() {
        try {

            // Clears the previous response and re-arms checkbackpressed so the coming result is
            // handled.
            resp = "";
            checkbackpressed = "start";

            try {
                // Hides the soft keyboard if some view has focus. Failures here are ignored and
                // the request still proceeds.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
            }
            // On a first load the report area is hidden until data arrives. On a refresh it stays
            // visible under the swipe spinner.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.VISIBLE);
            }

            // Needs at least 12 fields (indexes 0 to 11). Fewer throws
            // ArrayIndexOutOfBoundsException, which the outer catch swallows, so no request is
            // sent.
            String ipStringSplit[] = Constants.UIdata.split("\\|", -1);
            String exchangeIgnore = ipStringSplit[0];
            String exchange = ipStringSplit[1];
            String zoneEntire = ipStringSplit[2];
            String zone = ipStringSplit[3];
            String regionEntire = ipStringSplit[4];
            String region = ipStringSplit[5];
            String strFromDate = ipStringSplit[6];
            String strToDate = ipStringSplit[7];
            String grouptype = ipStringSplit[8];
            String aggregatedAc = ipStringSplit[9];
            String sortBy = ipStringSplit[10];
            String strAscDesc = ipStringSplit[11];
            // One PropertyInfo per SOAP parameter, 21 in all. The array passed below lists them in
            // order from pi0 to pi20.
            PropertyInfo pi0 = new PropertyInfo();
            PropertyInfo pi1 = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();
            PropertyInfo pi7 = new PropertyInfo();
            PropertyInfo pi8 = new PropertyInfo();
            PropertyInfo pi9 = new PropertyInfo();
            PropertyInfo pi10 = new PropertyInfo();
            PropertyInfo pi11 = new PropertyInfo();
            PropertyInfo pi12 = new PropertyInfo();
            PropertyInfo pi13 = new PropertyInfo();
            PropertyInfo pi14 = new PropertyInfo();
            PropertyInfo pi15 = new PropertyInfo();
            PropertyInfo pi16 = new PropertyInfo();
            PropertyInfo pi17 = new PropertyInfo();
            PropertyInfo pi18 = new PropertyInfo();
            PropertyInfo pi19 = new PropertyInfo();
            PropertyInfo pi20 = new PropertyInfo();
            // Parameters 0 to 6 come from the logged-in session values held in Constants.
            pi0.setName("lcDataString");
            pi0.setValue(Constants.LD_ConStr);

            pi1.setName("lcUserName");
            pi1.setValue(Constants.LD_UID);

            pi2.setName("lcPassword");
            pi2.setValue(Constants.LD_PWD);


            pi3.setName("lcFirmNumber");
            pi3.setValue(Constants.ConLDFirmNum);

            pi4.setName("lcFinancialYear");
            pi4.setValue(Constants.ConLDFinYrs);

            pi5.setName("lcBranchId");
            pi5.setValue(Constants.ConBranchId.trim());

            pi6.setName("lcLoginDate");
            pi6.setValue(Constants.ConTodayDate);

            // Parameters 7 to 15 and 17 to 20 come from the UIdata fields, and parameter 16 sends
            // the toolbar title as the menu name.
            pi7.setName("lcStartDate");
            pi7.setValue(strFromDate);


            pi8.setName("lcEndDate");
            pi8.setValue(strToDate);

            pi9.setName("lnIgnoreExchange");
            pi9.setValue(exchangeIgnore);

            pi10.setName("lcExchCode");
            pi10.setValue(exchange);

            pi11.setName("lnEntireZone");
            pi11.setValue(zoneEntire);

            pi12.setName("lcZoneFilter");
            pi12.setValue(zone);

            pi13.setName("lnEntireRegion");
            pi13.setValue(regionEntire);

            pi14.setName("lcRegionFilter");
            pi14.setValue(region);

            pi15.setName("lnGroupTrialBalance");
            pi15.setValue(grouptype);

            pi16.setName("lcMenuName");
            pi16.setValue(Constants.ToolbarName);

            pi17.setName("tnIgnoresubbroker");
            pi17.setValue(aggregatedAc);

            pi18.setName("tcFamilyfilter");
            // The family filter is always sent as an empty string.
            pi18.setValue("");
            pi19.setName("tcSortorder");
            pi19.setValue(sortBy);
            pi20.setName("tnAscdesc");
            pi20.setValue(strAscDesc);

            editsearch.setText("");
            editsearch.clearFocus();
            // Returns at once. The response is handled on the worker thread started in
            // initiateSerViceCall.
            initiateSerViceCall("getTrialBalance", new PropertyInfo[]{pi0, pi1, pi2, pi3, pi4, pi5, pi6, pi7, pi8, pi9, pi10, pi11, pi12, pi13, pi14, pi15, pi16, pi17, pi18, pi19, pi20});
            // Set once the request thread has started, not after it finishes.
            Constants.call = "comp";
        } catch (Exception e) {
        }
    }

    /**
     * Runs the SOAP call off the main thread and routes the raw response text to fileHandler,
     * unless the user has already left with back.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {
        Thread trd = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = AndroidUtils.callWebService(methodName, props);
                    // Checked when the response arrives, so a back press during the call drops the
                    // result.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(res);
                    }

                } catch (final Exception ex) {
                    // A thrown call restores the spinner, list, search box and swipe state on the
                    // main thread. The nested catch repeats the same steps.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }

            }

            // Sorts the raw response by its content or prefix. An empty reply or network failure
            // text gives a retry alert, "99~" is success, "01~" carries a server message, and
            // anything else is shown as it is. The alert branches release the spinner and controls
            // only when OK is pressed.
            private void fileHandler(String response2) {
                try {
                    final String response = response2;
                    resp = response;
                    // An empty reply, a socket timeout, an unresolved host name or an HTTP 500
                    // error string all count as a connection failure.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("") ||
                            response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

                        // The alert appears after 1000 ms on the main looper. The controls stay
                        // disabled until OK is pressed.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        try {

                                            AlertDialog dialog = new AlertDialog.Builder(TrialBalanceReport.this).create();
                                            dialog.setTitle("Alert");
                                            dialog.setCancelable(false);
                                            dialog.setMessage("Server cannot be connected"
                                                    + "\n" + "Please Try Later");
                                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar1.stop();
                                                    TrialList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                            dialog.show();

                                        } catch (Exception ex) {
                                            // If building the dialog fails, the spinner and
                                            // controls are released anyway.
                                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            progressBar1.stop();
                                                            TrialList.setEnabled(true);
                                                            editsearch.setEnabled(true);
                                                            mSwipeRefreshLayout.setRefreshing(false);
                                                        }
                                                    }, 10);

                                        }
                                    }
                                }
                                , 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // startsWith was tested on the trimmed text, but the split uses resp as
                        // received. Limit -1 keeps empty fields at their index.
                        final String Ressplit[] = resp.split("\\~", -1);
                        // In share mode, field 1 is handed to DownloadDoc.DownPdf on the main
                        // thread instead of the table being rendered.
                        if (pdfshare) {
                            new android.os.Handler(Looper.getMainLooper()).post(
                                    new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            DownloadDoc d = new DownloadDoc(TrialBalanceReport.this);
                                            d.DownPdf(Ressplit[1]);
                                        }
                                    });
                        } else {
                            try {
                                // Field 2 is parsed on this worker thread. Then the totals in
                                // fields 3 and 4 are set on the UI thread with two decimals, so
                                // "250" shows as 250.00.
                                testMethod(Ressplit[2]);
                                // Views may only be touched on the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            txtTotNetDr.setText(df.format(Double.parseDouble(Ressplit[3])));
                                            txtTotNetCr.setText(df.format(Double.parseDouble(Ressplit[4])));
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                            } catch (Exception e) {
                            }
                        }
                    } else if (response.startsWith("01~")) {
                        // A "01~" reply carries its message after the 3-character prefix: "01~No
                        // data" is shown as "No data".
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {

                                        AlertDialog dialog = new AlertDialog.Builder(TrialBalanceReport.this).create();
                                        dialog.setCancelable(false);
                                        dialog.setTitle("Alert");
                                        dialog.setMessage(resp.trim().substring(3));
                                        dialog.setIcon(R.drawable.spam);
                                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        dialog.show();

                                    }
                                }
                                , 50);

                    } else {

                        // Any other reply is shown whole, trimmed.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {

                                        AlertDialog dialog = new AlertDialog.Builder(TrialBalanceReport.this).create();
                                        dialog.setCancelable(false);
                                        dialog.setTitle("Alert");
                                        dialog.setMessage(resp.trim());
                                        dialog.setIcon(R.drawable.spam);
                                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        dialog.show();

                                    }
                                }
                                , 50);
                    }
                } catch (Exception e) {
                    // If sorting the response fails, the spinner and controls are released after
                    // 10 ms.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    TrialList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 10);
                }

            }
        });

        trd.start();
    }

    /**
     * Turns the "GT" array of the JSON object into TrailBalGetSet rows in a new NCS list, then
     * signals handler with message 1. An empty array shows "No Record Found" instead. It runs on
     * worker threads and posts all view work to the main looper. Any parse error, including a
     * non-numeric figure, aborts the whole load and shows the exception message in a toast.
     */
    private void testMethod(String jsonStr) {
        try {
            // This local pattern shadows the field of the same name; both give two decimals.
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject c = null;
            JSONObject jobj = new JSONObject(jsonStr);
            JSONArray json = jobj.getJSONArray("GT");
            // An empty GT returns early without replacing NCS or sending message 1.
            if (json.length() == 0) {

                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {

                                AlertDialog dialog = new AlertDialog.Builder(TrialBalanceReport.this).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage("No Record Found");
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        // Dismissing the alert hides the report and totals. The
                                        // list and search box keep their current enabled state.
                                        ReportLayout.setVisibility(View.GONE);
                                        TotalLayout.setVisibility(View.GONE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });

                                dialog.show();

                            }
                        }
                        , 1000);
                return;
            }
            // A fresh list replaces NCS. The adapter keeps the old list until handler builds a new
            // adapter.
            NCS = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                TrailBalGetSet nm = new TrailBalGetSet();
                c = json.getJSONObject(i);
                // A field counts as present only if the key exists, is not blank and is not the
                // text "null". Otherwise the code and name fall back to "NA".
                if (c.has(NODE_CLIENTCODE) &&
                        !c.getString(NODE_CLIENTCODE).trim().equals("") &&
                        !c.getString(NODE_CLIENTCODE).equals("null")) {
                    nm.set_AccCode(c.getString(NODE_CLIENTCODE));
                } else {
                    nm.set_AccCode("NA");
                }
                if (c.has(NODE_CLIENTNAME) &&
                        !c.getString(NODE_CLIENTNAME).trim().equals("") &&
                        !c.getString(NODE_CLIENTNAME).equals("null")) {
                    nm.set_AccName((c.getString(NODE_CLIENTNAME)));
                } else {
                    nm.set_AccName("NA");
                }
                if (c.has(NODE_NETDEBIT) &&
                        !c.getString(NODE_NETDEBIT).trim().equals("") &&
                        !c.getString(NODE_NETDEBIT).equals("null")) {
                    // Numbers are parsed and rewritten to two places with DecimalFormat's default
                    // half-even rounding: "1234.567" gives "1234.57" and "-5" gives "-5.00".
                    // Missing numbers become "0.00".
                    nm.set_NetDebit(df.format(Double.parseDouble(c.getString(NODE_NETDEBIT))));
                } else {
                    nm.set_NetDebit("0.00");
                }
                if (c.has(NODE_NETCREDIT) &&
                        !c.getString(NODE_NETCREDIT).trim().equals("") &&
                        !c.getString(NODE_NETCREDIT).equals("null")) {
                    nm.set_NetCredit(df.format(Double.parseDouble(c.getString(NODE_NETCREDIT))));
                } else {
                    nm.set_NetCredit("0.00");
                }
                if (c.has(NODE_OPENINGDR) &&
                        !c.getString(NODE_OPENINGDR).trim().equals("") &&
                        !c.getString(NODE_OPENINGDR).equals("null")) {
                    nm.set_opnDr(df.format(Double.parseDouble(c.getString(NODE_OPENINGDR))));
                } else {
                    nm.set_opnDr("0.00");
                }
                if (c.has(NODE_OPENINGCR) &&
                        !c.getString(NODE_OPENINGCR).trim().equals("") &&
                        !c.getString(NODE_OPENINGCR).equals("null")) {
                    nm.set_opnCr(df.format(Double.parseDouble(c.getString(NODE_OPENINGCR))));
                } else {
                    nm.set_opnCr("0.00");
                }
                if (c.has(NODE_DEBITTOTAL) &&
                        !c.getString(NODE_DEBITTOTAL).trim().equals("") &&
                        !c.getString(NODE_DEBITTOTAL).equals("null"))
                    nm.set_DebitTotal(df.format(Double.parseDouble(c.getString(NODE_DEBITTOTAL))));
                else
                    nm.set_DebitTotal("0.00");
                if (c.has(NODE_CREDITTOTAL) &&
                        !c.getString(NODE_CREDITTOTAL).trim().equals("") &&
                        !c.getString(NODE_CREDITTOTAL).equals("null"))
                    nm.set_CreditTotal(df.format(Double.parseDouble(c.getString(NODE_CREDITTOTAL))));
                else
                    nm.set_CreditTotal("0.00");
                NCS.add(nm);
            }
            // Sent only after every row has been parsed. An earlier throw means no message is sent
            // and the toast below is shown instead.
            handler.sendEmptyMessage(1);
        } catch (final Exception e) {
            // After 100 ms, stops the spinner and swipe indicator and shows the exception message
            // in a short toast.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(TrialBalanceReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }, 100);
        }


    }


    /**
     * A short click marks the row selected in the adapter and shows a cancelable popup with all
     * eight values of NCS at that position. Any failure is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try
        {
            final Dialog dialog = new Dialog(TrialBalanceReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_trialbalance_detailview);
            TextView lblAccName = (TextView) dialog.findViewById(R.id.lblaccountName);
            TextView lblNetDebit = (TextView) dialog.findViewById(R.id.lblnetDebit);
            TextView lblNetCredit = (TextView) dialog.findViewById(R.id.lblnetCredit);
            TextView txtAccCode = (TextView) dialog.findViewById(R.id.txtAccCode);
            TextView txtOpnDr = (TextView) dialog.findViewById(R.id.txtopnDr);
            TextView txtOpnCr = (TextView) dialog.findViewById(R.id.txtopnCr);
            TextView lblDebitTotal = (TextView) dialog.findViewById(R.id.txtDebitTotal);
            TextView lblCreditTotal = (TextView) dialog.findViewById(R.id.txtCreditTotal);
            TrailBalGetSet k = NCS.get(position);
            custAdaTrailBalance.setSelectedIndex(position);
            lblAccName.setText(k.get_AccName());
            txtAccCode.setText(k.get_AccCode());
            lblNetDebit.setText(k.get_NetDebit());
            lblNetCredit.setText(k.get_NetCredit());
            // The opening figures and the debit and credit totals get a ": " prefix. The code,
            // name and net figures are set as they are.
            txtOpnCr.setText(": "+k.get_opnCr());
            txtOpnDr.setText(": "+k.get_opnDr());
            lblDebitTotal.setText(": "+k.get_DebitTotal());
            lblCreditTotal.setText(": "+k.get_CreditTotal());

            dialog.show();
        }
        catch (Exception e)
        {
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Shows menu_main as a popup anchored to v. Its listener handles refresh, the two menu screens
     * and logout.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Unlike the swipe path, this starts the request before clearing the
                        // search box and disabling the controls. ServiceCall clears the search box
                        // itself as well.
                        progressBar1.start();
                        pdfshare = false;
                        checkService = "refresh";
                        ServiceCall();
                        editsearch.setText("");
                        editsearch.clearFocus();
                        TrialList.setEnabled(false);
                        editsearch.setEnabled(false);

                    } catch (Exception e) {

                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(TrialBalanceReport.this, MenusActivity.class);
                    // CLEAR_TOP returns to an existing instance of that screen in the back stack
                    // and finishes the screens above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(TrialBalanceReport.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog dialog = new AlertDialog.Builder(TrialBalanceReport.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");
                    // "NO" goes in the positive button slot and "YES" in the negative slot. Only
                    // YES has an action.
                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every entry in the LoginPref store synchronously with commit,
                            // then opens the login screen.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES,
                                    Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(TrialBalanceReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(TrialBalanceReport.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    dialog.show();
                }


                // Returning false does not mark the click as handled. The chosen action has
                // already run by this point.
                return false;
            }
        });


        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // This clears and re-inflates the popup's menu, so the items shown come from that method,
        // with the user greeting set.
        onPrepareOptionsMenu2(popup.getMenu());

        //showing popup menu
        popup.show();
    }

    /**
     * Fills the menu afresh and titles the loginName item "Welcome " plus the user id. Returns
     * whatever the super call returns.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super has begun finishing the screen, so a request still running does not
        // deliver its result.
        checkbackpressed = "stop";
        // Empties the response shared through Constants that onCreate reads.
        Constants.ServiceResp = "";
    }
    /**
     * Name of the SharedPreferences file that logout wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    @Override
    public void onDestroy() {
        super.onDestroy();

        finish();
    }

}
