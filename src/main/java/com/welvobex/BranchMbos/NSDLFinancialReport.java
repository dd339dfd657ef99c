/*
 * Shows a ledger statement for one client account code. A submit tap, a swipe-to-refresh or the
 * popup menu's refresh item calls ServiceCall, which packs the operator, date range, branch, firm,
 * financial year and menu name from Constants, plus the code field, into eight SOAP properties for
 * GetClientWiseLedger. initiateSerViceCall makes the call on a worker thread; its fileHandler
 * screens known failure texts, takes the JSON after the second '~' and posts testMethod to the
 * main looper. testMethod turns the GT array into CDSLLedger rows, takes the last row's balance as
 * the final balance, sorts the rows and sends message 1 to handler, which binds the list adapter
 * and fills the totals bar. The fields res, CDSLLedger, strGAmt, dblGAmt, checkService and
 * pdfshare carry state between these steps, while row taps open a detail dialog and the search
 * field filters the adapter.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.CDSLClientService;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CDSLLedger;
import com.welvobex.CustomAdapter.CustAdaFinStatCDSL;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is also the row-tap listener; onCreate registers it on FinStatList, so onItemClick
 * receives every list tap.
 */
public class NSDLFinancialReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreate on the main thread, so its messages run there; testMethod sends what 1
     * only after the ledger list and both final-balance fields are filled.
     */
    public Handler handler = null;
    ImageView ImgSubmit, PdfSubit;
    ListView FinStatList = null;
    /**
     * Rebuilt on each successful load and null until the first one, which is why the search
     * watcher and ItemView wrap its use in try blocks.
     */
    CustAdaFinStatCDSL FinStatListAdapter;
    EditText edtclientCode, editsearch, txtselClientDet;
    /**
     * Rows parsed from the latest response; testMethod replaces it with a new list on each load
     * rather than appending to it.
     */
    List<CDSLLedger> CDSLLedger;
    Button btnAllClients;
    TextView lblGAmt, txtGAmt, txtfn, txtDate, txtVouch, txtDrCrBal, txtBal, txtNarr;
    RotateLoading pb;
    /**
     * JSON text from the third '~' segment of the response; written on the worker thread in
     * fileHandler and read by runnables posted to the main looper.
     */
    public String res;
    /**
     * Row index read by ItemView; onItemClick uses its own position parameter instead of this
     * field.
     */
    int position = 0;
    LinearLayout layoutReport, ReportLayout, TotalLayout;
    String temp;
    SharedPreferences pref;
    /**
     * Final balance as a rounded number; its sign picks the Dr, Cr or zero wording in the handler.
     */
    Double dblGAmt;
    /**
     * Name of the preferences file that the logout action wipes with clear().commit().
     */
    public String MyPREFERENCES = "LoginPref";
    public static final String MyPASSWORD = "MyPass";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * "refresh" for swipe and popup refreshes, "service" for the submit button; fileHandler uses
     * it to choose between a "Data Refreshed" toast and re-enabling the entry controls.
     */
    String checkService = "";
    View v;
    /**
     * Final balance text, rounded to a whole number and then formatted with two decimals, e.g.
     * 250.4 becomes "250.00".
     */
    public String strGAmt;
    ImageView userProfile;
    /**
     * When true, ServiceCall appends "~PDF" to the menu name parameter.
     */
    boolean pdfshare = false;
    /**
     * Both are reset by ServiceCall at the start of each request.
     */
    String resp = "", checkbackpressed = "";

    /**
     * JSON field keys of a ledger row
     */
    static final String NODE_DATE = "LDATE";
    static final String NODE_VOUCH = "LVOUCHERNUMBER";
    static final String NODE_DRBAL = "DEBIT";
    static final String NODE_CRBAL = "CREDIT";
    /**
     * Running balance of a row; the last row's value also becomes the final balance.
     */
    static final String NODE_BAL = "NBALANCE";
    static final String NODE_NARR = "LNARRATION";
    /**
     * Cheque number and bank code; a blank value or the text "null" is stored as "NA".
     */
    static final String NODE_CHECK_NO = "BCHEQUENO";
    static final String NODE_BANKCD = "BCODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlfinancial_report);
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            lblGAmt = (TextView) findViewById(R.id.lblgrm);
            txtGAmt = (TextView) findViewById(R.id.txtgrm);
            txtfn = (TextView) findViewById(R.id.lblyrs);
            FinStatList = (ListView) findViewById(R.id.lstCDSLFinStat);
            edtclientCode = (EditText) findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            ReportLayout = (LinearLayout) findViewById(R.id.layoutReport);
            TotalLayout = (LinearLayout) findViewById(R.id.grunlayer);
            // Letters are forced to upper case as they are typed, so the code sent to the service
            // and compared with Constants.lastSelClient is upper case.
            edtclientCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            pb = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            FinStatList.setOnItemClickListener(this);
            userProfile = (ImageView) findViewById(R.id.userPro);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Reloads whatever code is in the field; checkService is set first so fileHandler
            // shows the refresh toast instead of re-enabling the entry controls.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        mSwipeRefreshLayout.setRefreshing(true);
                        ServiceCall();
                    } catch (NullPointerException e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pb.stop();
                    } catch (Exception e) {
                        // Posting with a short delay lets the reset run after the current refresh
                        // callback has returned.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editsearch.setEnabled(true);
                                FinStatList.setEnabled(true);
                                userProfile.setEnabled(true);
                                pb.stop();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                    }
                }
            });


            edtclientCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Editing the code hides the previous report and totals so they are not read
                    // as belonging to the new code; GONE also frees their layout space.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            btnAllClients.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When the field still holds the last chosen client, an empty first
                        // argument is passed to ServiceGetClientList; otherwise the typed text
                        // goes there too, and the same text is passed as the third argument in
                        // both cases.
                        if (Constants.lastSelClient.equals(edtclientCode.getText().toString().trim())) {
                            new CDSLClientService(NSDLFinancialReport.this, NSDLFinancialReport.this, edtclientCode, pb).ServiceGetClientList("", "NSDL FinStatement Client", edtclientCode.getText().toString().trim(), "", "");
                        } else {
                            new CDSLClientService(NSDLFinancialReport.this, NSDLFinancialReport.this, edtclientCode, pb).ServiceGetClientList(edtclientCode.getText().toString().trim(), "NSDL FinStatement Client", edtclientCode.getText().toString().trim(), "", "");
                        }
                    } catch (Exception e) {
                    }
                }
            });

            ImgSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Inputs are disabled until the request ends. They are enabled again by
                        // the dialog's OK button, the catch below, or fileHandler when the request
                        // ends.
                        pb.start();
                        ImgSubmit.setEnabled(false);
                        edtclientCode.setEnabled(false);
                        // Marks a normal load, so fileHandler re-enables the entry controls before
                        // parsing instead of showing the refresh toast.
                        checkService = "service";
                        pdfshare = false;
                        // The trimmed code is stored in Constants.selClientCode before validation,
                        // so it is stored even when the check below rejects it.
                        Constants.selClientCode = edtclientCode.getText().toString().trim();
                        // Both an empty string and the placeholder text count as no selection;
                        // e.g. "   " trims to "" and shows the alert.
                        if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                            // INVISIBLE keeps the report's space in the layout while loading,
                            // unlike the GONE used by the code field's watcher.
                            ReportLayout.setVisibility(View.INVISIBLE);
                            TotalLayout.setVisibility(View.INVISIBLE);
                            ServiceCall();

                        } else {
                            // The dialog is not cancelable, so its OK button is the only way to
                            // undo the disabled state set above.
                            AlertDialog alertbox = new AlertDialog.Builder(NSDLFinancialReport.this).create();
                            alertbox.setCancelable(false);
                            alertbox.setTitle("Alert");
                            alertbox.setMessage("Please Select A/c Code");
                            alertbox.setIcon(R.drawable.spam);
                            alertbox.setButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pb.stop();
                                    ImgSubmit.setEnabled(true);
                                    edtclientCode.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                }
                            });
                            alertbox.show();

                        }
                    } catch (Exception e) {
                        // A failure before the request starts restores the controls and stops both
                        // progress indicators.
                        pb.stop();
                        edtclientCode.setEnabled(true);
                        ImgSubmit.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                }
            });

            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                    arg0.toString().equals("");
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Search text is lower-cased with the default locale before filtering; the
                        // matching itself lives in CustAdaFinStatCDSL. Before the first load the
                        // adapter is null and the resulting exception is absorbed below.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        FinStatListAdapter.filter(text);
                    } catch (Exception e) {
                    }

                }
            });
            // Only what 1 is handled, and it expects CDSLLedger, strGAmt and dblGAmt to have been
            // set by testMethod before the message was sent.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {

                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            // A new adapter wraps the freshly parsed list on each load.
                            FinStatListAdapter = new CustAdaFinStatCDSL(NSDLFinancialReport.this, CDSLLedger);
                            FinStatList.setAdapter(FinStatListAdapter);
                            pb.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The shown range is built from the same Constants dates that
                            // ServiceCall sent as the from and to transaction dates.
                            String fromDate = Constants.cHoldingDate;
                            String toDate = Constants.cClosingDate;
                            String dateRange = fromDate + " - " + toDate;
                            // A positive final balance is a debit shown in red, a negative one a
                            // credit, and zero the plain text "0.000"; e.g. dblGAmt 250.0 shows
                            // "250.00 Dr" under the label "Final Debit  Balance : ".
                            if (dblGAmt > 0) {
                                txtfn.setText("From and To Date  : " + dateRange);
                                txtGAmt.setTextColor(Color.parseColor("#FD3131"));
                                txtGAmt.setText(strGAmt + " Dr");
                                lblGAmt.setText("Final Debit  Balance : ");
                            } else if (dblGAmt < 0) {
                                txtfn.setText("From and To Date : " + dateRange);
                                txtGAmt.setTextColor(Color.parseColor("#B0C4FF"));
                                // strGAmt keeps its sign here, e.g. a final balance of -1234.56
                                // rounds to -1235 and is shown as "-1235.00 Cr".
                                txtGAmt.setText(strGAmt + " Cr");
                                lblGAmt.setText("Final Credit Balance : ");
                            } else {
                                txtfn.setText("From and To Date : " + dateRange);
                                txtGAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                txtGAmt.setText("0.000");
                                lblGAmt.setText("Final Balance : ");
                            }
                            layoutReport.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            // If any step above throws, only the progress indicators are stopped.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pb.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }

                    }
                }
            };
        } catch (Exception e) {
        }
    }

    /**
     * Not an override despite its name; showPopup calls it on the popup's menu. It clears the menu
     * first so inflating menu_main a second time does not duplicate items, then titles the
     * loginName item with the logged-in user id.
     */
    public boolean onPrepareOptionsMenu2(final Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem titleItem = menu.findItem(R.id.loginName);
        titleItem.setTitle("Welcome " + Constants.LD_UID);
        // Passes back the result of the framework's onPrepareOptionsMenu; showPopup ignores it.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on the main thread, posted from fileHandler. A missing GT key or an unparsable number
     * throws, and the catches at the end only stop the progress indicators, leaving the previous
     * list on screen. An empty GT array shows a "No Records Found" dialog instead of touching the
     * list.
     */
    protected void testMethod(String res) {
        try {
            JSONObject jsonResponse = new JSONObject(res);
            JSONArray grdtls = jsonResponse.getJSONArray("GT");
            if (grdtls.length() != 0) {
                CDSLLedger = new ArrayList<CDSLLedger>();
                // Locale.US symbols keep the dot as the decimal separator, so the stored strings
                // can be read back with Double.parseDouble, as the handler and onItemClick do.
                DecimalFormat form = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // Sets the shared Constants.scripName to the narration key on each non-empty load.
                Constants.scripName = com.welvobex.BranchMbos.NSDLFinancialReport.NODE_NARR;
                for (int i = 0; i < grdtls.length(); i++) {
                    CDSLLedger t = new CDSLLedger();
                    JSONObject c = grdtls.getJSONObject(i);
                    // The balance of the last row is the final balance
                    if (i == grdtls.length() - 1) {
                        // The final balance is rounded to a whole number before formatting, e.g.
                        // 1234.56 gives 1235, strGAmt "1235.00" and dblGAmt 1235.0.
                        Double finalBal = Double.parseDouble(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BAL));
                        strGAmt = form.format(Math.round(finalBal)).toString();
                        dblGAmt = Double.parseDouble(strGAmt);
                    }
                    t.setDate(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_DATE));
                    t.setVoucher(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_VOUCH));
                    // A zero credit is stored as the literal "0.00"; any other value is formatted
                    // to two decimals, e.g. 1500.5 becomes "1500.50".
                    if (Double.parseDouble(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_CRBAL)) == 0) {
                        t.setCrBal("0.00");
                    } else {
                        t.setCrBal(form.format(Double.parseDouble(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_CRBAL))));
                    }
                    // Debit follows the same rule as credit.
                    if (Double.parseDouble(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_DRBAL)) == 0) {
                        t.setDrBal("0.00");
                    } else {
                        t.setDrBal(form.format(Double.parseDouble(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_DRBAL))));
                    }
                    // Both branches round to a whole number; multiplying by 100 and then
                    // integer-dividing by 100 returns that same whole number, e.g. 1234.56 gives
                    // 1235, then 123500, then 1235 and "1235.00". The negative branch stores the
                    // absolute value, e.g. -50.4 gives "50.00".
                    if ((Double.parseDouble(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BAL))) < 0) {
                        long loltemp = (Math
                                .round(Double.parseDouble(c
                                        .getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BAL))) * 100);
                        t.setBalance(form.format(Math.abs(loltemp / 100)).toString());
                    } else {
                        long loltemp = (Math
                                .round(Double.parseDouble(c
                                        .getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BAL))) * 100);
                        t.setBalance(form.format(loltemp / 100).toString());
                    }

                    t.setNarr(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_NARR));
                    // A cheque number that is blank after trimming, or the text "null", becomes
                    // "NA".
                    if (c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_CHECK_NO).trim().length() == 0 || c.getString(NODE_CHECK_NO).equals("null")) {
                        t.setExch("NA");
                    } else {
                        t.setExch(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_CHECK_NO));
                    }
                    // Bank code uses the same rule, here trimming before the "null" comparison as
                    // well.
                    if (c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BANKCD).trim().length() == 0 || c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BANKCD).trim().equals("null")) {
                        t.setBankCode("NA");
                    } else {
                        t.setBankCode(c.getString(com.welvobex.BranchMbos.NSDLFinancialReport.NODE_BANKCD));
                    }
                    CDSLLedger.add(t);
                }
                // Newest entries first
                if (CDSLLedger.size() > 0) {
                    // Dates compare as strings; with the yyyy-MM-dd prefix that onItemClick
                    // parses, string order matches date order, and comparing object2 to object1
                    // reverses it.
                    Collections.sort(CDSLLedger, new Comparator<CDSLLedger>() {
                        @Override
                        public int compare(final CDSLLedger object1, final CDSLLedger object2) {
                            return object2.getDate().compareTo(
                                    object1.getDate());
                        }

                    });
                }
                // Queued rather than run inline, so the list and totals are filled in a later
                // main-thread pass once parsing has finished.
                handler.sendEmptyMessage(1);
            } else {
                try {
                    // After a one-second delay the spinner stops and the alert appears; its OK
                    // button re-enables search, the code field, submit and the client-list button.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pb.stop();
                                AlertDialog.Builder helpBuilder = new AlertDialog.Builder(NSDLFinancialReport.this);
                                AlertDialog helpDialog = helpBuilder.create();
                                helpDialog.setTitle("Alert Dialog");
                                helpDialog.setMessage("No Records Found");
                                helpDialog.setIcon(R.drawable.spam);
                                helpDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        editsearch.setEnabled(true);
                                        edtclientCode.setEnabled(true);
                                        ImgSubmit.setEnabled(true);
                                        btnAllClients.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                helpDialog.show();
                                // The swipe indicator is cleared as soon as the dialog is shown,
                                // not when it is dismissed.
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb.stop();
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 100);
                            }

                        }
                    }, 1000);
                } catch (NullPointerException e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }
        } catch (NullPointerException e) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        } catch (Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Inflates the same menu_main that the popup uses; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup anchored on the given view, sets its item listener, then fills it through
     * onPrepareOptionsMenu2 before showing it.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(NSDLFinancialReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Unlike the submit button, this path stores and validates the untrimmed
                        // text, e.g. "AB12 " is kept with its space in Constants.selClientCode,
                        // while ServiceCall still sends it trimmed.
                        Constants.selClientCode = edtclientCode.getText().toString();
                        if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                            pb.start();
                            pdfshare = false;
                            checkService = "refresh";
                            ReportLayout.setVisibility(View.INVISIBLE);
                            TotalLayout.setVisibility(View.INVISIBLE);
                            ServiceCall();
                            // Search is cleared and disabled together with the list after the
                            // request starts; fileHandler's cleanup runnable turns them back on.
                            editsearch.setText("");
                            editsearch.clearFocus();
                            FinStatList.setEnabled(false);
                            editsearch.setEnabled(false);
                        } else {
                            AlertDialog alertbox = new AlertDialog.Builder(NSDLFinancialReport.this).create();
                            alertbox.setCancelable(false);
                            alertbox.setTitle("Alert");
                            alertbox.setMessage("Please Select A/c Code");
                            alertbox.setIcon(R.drawable.spam);
                            alertbox.setButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pb.stop();
                                    ImgSubmit.setEnabled(true);
                                    edtclientCode.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                }
                            });
                            alertbox.show();

                        }
                    } catch (Exception e) {
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(NSDLFinancialReport.this, MenusActivity.class);
                    // CLEAR_TOP brings back an existing instance of the target activity in the
                    // task and closes the activities above it, instead of stacking another copy.
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NSDLFinancialReport.this, SearchMenus.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertbox1 = new AlertDialog.Builder(NSDLFinancialReport.this).create();
                    alertbox1.setTitle("Alert");
                    alertbox1.setCancelable(false);
                    alertbox1.setMessage("Are you sure you want to logout ?");
                    // NO has an empty handler, so the dialog just closes.
                    alertbox1.setButton("NO", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertbox1.setButton2("YES", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the stored login data is cleared
                            // before LoginActivity starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(NSDLFinancialReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent logout = new Intent(NSDLFinancialReport.this, LoginActivity.class);
                            logout.setFlags(logout.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logout);
                        }
                    });
                    alertbox1.show();
                }
                // Returning false reports the item tap as not consumed here.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Performs the blocking web-service call off the main thread; each result path ends in
     * runnables posted to the main looper, because views can only be changed there.
     */
    private void initiateSerViceCall(final String methodname, final PropertyInfo[] p) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    // The returned text goes to fileHandler, which screens known failure texts
                    // before parsing.
                    String response = AndroidUtils.callWebService(methodname, p);
                    fileHandler(response);
                } catch (NullPointerException e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editsearch.setEnabled(true);
                            FinStatList.setEnabled(true);
                            userProfile.setEnabled(true);
                            pb.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editsearch.setEnabled(true);
                            FinStatList.setEnabled(true);
                            userProfile.setEnabled(true);
                            pb.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }

            }

            // Still runs on the worker thread; it only decides what to post to the main looper.
            private void fileHandler(final String response) {
                try {
                    String error = "java.io.IOException: HTTP request failed, HTTP status: 500";
                    // Treated as failures: the exact HTTP 500 text, the exact timeout text, any
                    // text mentioning "No address associated with hostname", and an empty
                    // response. A null response throws and is handled by the NullPointerException
                    // catch.
                    if (!response.trim().equals(error) && !response.trim().equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname") && !response.equals("")) {

                        // The response is '~'-separated; the third part holds the JSON data
                        String[] strResponse = response.split("\\~", -1);
                        // A limit of -1 keeps trailing empty parts, so "a~b~" splits into "a", "b"
                        // and "" and res becomes ""; a response with fewer than three parts throws
                        // ArrayIndexOutOfBoundsException, which the final catch shows as a dialog.
                        res = strResponse[2];
                        Thread myThread = null;
                        // This second thread only picks which runnable to post; the parsing itself
                        // runs later on the main thread inside testMethod.
                        myThread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // An empty JSON part is reported as a connection failure.
                                    if (res.equals("")) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder helpBuilder = new AlertDialog.Builder(NSDLFinancialReport.this);
                                                AlertDialog helpDialog = helpBuilder.create();
                                                helpDialog.setTitle("Alert Dialog");
                                                helpDialog.setMessage("Could not Connect to Server Please Try Later");
                                                helpDialog.setIcon(R.drawable.spam);
                                                helpDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Only closes the dialog
                                                    }
                                                });
                                                helpDialog.show();
                                                pb.stop();
                                                editsearch.setEnabled(true);
                                                FinStatList.setEnabled(true);
                                                userProfile.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        }, 50);
                                    } else {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Refreshes show a toast before parsing; other loads
                                                // first re-enable the entry controls, including the
                                                // client-list button that the cleanup runnable below
                                                // does not touch.
                                                if (checkService.equals("refresh")) {
                                                    Toast.makeText(NSDLFinancialReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                                    testMethod(res);
                                                } else {
                                                    editsearch.setEnabled(true);
                                                    FinStatList.setEnabled(true);
                                                    userProfile.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    edtclientCode.setEnabled(true);
                                                    ImgSubmit.setEnabled(true);
                                                    btnAllClients.setEnabled(true);
                                                    testMethod(res);
                                                }
                                            }
                                        }, 50);


                                    }
                                } catch (NullPointerException e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            editsearch.setEnabled(true);
                                            FinStatList.setEnabled(true);
                                            userProfile.setEnabled(true);
                                            pb.stop();
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 100);
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            editsearch.setEnabled(true);
                                            FinStatList.setEnabled(true);
                                            userProfile.setEnabled(true);
                                            pb.stop();
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 100);

                                }
                            }
                        });
                        myThread.start();
                    } else {
                        // Known failure texts show the connection alert; the cleanup runnable
                        // posted below also runs in this case.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder helpBuilder = new AlertDialog.Builder(NSDLFinancialReport.this);
                                AlertDialog helpDialog = helpBuilder.create();
                                helpDialog.setTitle("Alert Dialog");
                                helpDialog.setMessage("Could not Connect to Server Please Try Later");
                                helpDialog.setIcon(R.drawable.spam);
                                helpDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only closes the dialog
                                    }
                                });
                                helpDialog.show();
                                pb.stop();
                                editsearch.setEnabled(true);
                                FinStatList.setEnabled(true);
                                userProfile.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 50);
                    }
                    // This is posted in every branch that does not throw, including while the
                    // inner thread is still running. It stops the spinner and re-enables search,
                    // list, profile, the submit button and the client field.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            editsearch.setEnabled(true);
                            FinStatList.setEnabled(true);
                            userProfile.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            edtclientCode.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 50);
                } catch (NullPointerException e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImgSubmit.setEnabled(true);
                            edtclientCode.setEnabled(true);
                            editsearch.setEnabled(true);
                            FinStatList.setEnabled(true);
                            userProfile.setEnabled(true);
                            pb.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    // An unexpected error shows the exception's own text in a dialog that closes
                    // only through its OK button.
                    final String err = e.toString();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder helpBuilder = new AlertDialog.Builder(NSDLFinancialReport.this);
                            AlertDialog helpDialog = helpBuilder.create();
                            helpDialog.setTitle("Alert Dialog");
                            helpDialog.setMessage(err);
                            helpDialog.setIcon(R.drawable.spam);
                            helpDialog.setCancelable(false);
                            helpDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only closes the dialog
                                }
                            });
                            helpDialog.show();
                            pb.stop();
                            ImgSubmit.setEnabled(true);
                            edtclientCode.setEnabled(true);
                            editsearch.setEnabled(true);
                            FinStatList.setEnabled(true);
                            userProfile.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 50);
                }
            }
        });
        background.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View viw, int position, long id) {
        // Builds a detail dialog for the tapped row, looked up in CDSLLedger by the click
        // position.
        final Dialog dialog = new Dialog(NSDLFinancialReport.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_cdsl_nsdl_financial_detailview);
        // Uses the default locale here, unlike the Locale.US format used when the rows were
        // parsed.
        DecimalFormat form = new DecimalFormat("0.00");
        TextView txtCDSLFChequeNo = (TextView) dialog.findViewById(R.id.txtCDSLFChequeNo);
        TextView txtCDSLBankCd = (TextView) dialog.findViewById(R.id.txtCDSLBankCd);
        TextView txtCDSLNarration = (TextView) dialog.findViewById(R.id.txtCDSLNarration);
        txtDate = (TextView) dialog.findViewById(R.id.lblCDDate);
        txtVouch = (TextView) dialog.findViewById(R.id.lblCDVoucher);
        txtDrCrBal = (TextView) dialog.findViewById(R.id.lblCDDrCrBal);
        txtBal = (TextView) dialog.findViewById(R.id.lblCDBalance);
        txtNarr = (TextView) dialog.findViewById(R.id.CDNarr);
        // The keyboard is hidden and search unfocused so they do not cover the dialog.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);
        editsearch.clearFocus();

        CDSLLedger row = CDSLLedger.get(position);
        FinStatListAdapter.setSelectedIndex(position);
        String pattern = "yyyy-MM-dd";
        // Only the first ten characters are parsed as yyyy-MM-dd; if parsing fails, the date label
        // keeps the text from its layout.
        String dateText = row.getDate().substring(0, 10);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(dateText);
            // Shows the day of month, a comma, the default locale's short month name and the
            // four-digit year.
            String shownDate = String.format("%1$td,%1$tb %1$tY", date);
            txtDate.setText(shownDate);
        } catch (Exception e) {
        }
        txtVouch.setText(row.getVoucher());
        // The credit is shown in blue when it is nonzero; otherwise the debit is shown in red,
        // even when it is "0.00".
        if (Double.parseDouble(row.getCrBal()) != 0) {
            txtDrCrBal.setText(row.getCrBal());
            txtDrCrBal.setTextColor(Color.parseColor("#B0C4FF"));
        } else {
            txtDrCrBal.setText(row.getDrBal());
            txtDrCrBal.setTextColor(Color.parseColor("#FD3131"));
        }
        // Positive balances get the red background and negative ones the green; multiplying by 100
        // and dividing by 100 leaves the value unchanged apart from floating-point rounding.
        if (Double.parseDouble(row.getBalance()) > 0) {
            txtBal.setText(String.valueOf(form.format(Math.abs(Double.parseDouble(row.getBalance()) * 100 / 100))));
            txtBal.setBackgroundResource(R.drawable.red);
            txtBal.setCompoundDrawablePadding(10);
        } else if (Double.parseDouble(row.getBalance()) < 0) {
            txtBal.setText(String.valueOf(form.format(Double.parseDouble(row.getBalance()) * 100 / 100)));
            txtBal.setBackgroundResource(R.drawable.green);
            txtBal.setCompoundDrawablePadding(10);
        } else {
            txtBal.setText("0.00");
            txtBal.setBackgroundColor(Color.TRANSPARENT);
            txtBal.setCompoundDrawablePadding(10);
        }
        // The full texts are prefixed with " : " to follow their labels in the layout.
        txtCDSLNarration.setText(" : " + row.getNarr());
        txtCDSLFChequeNo.setText(" : " + row.getExch());
        txtCDSLBankCd.setText(" : " + row.getBankCode());
        // The short narration label is cut to the first 30 characters, e.g. a 45-character
        // narration shows characters 0 to 29.
        if (Integer.valueOf(row.getNarr().length()).intValue() > 30) {
            txtNarr.setText(row.getNarr().substring(0, 30));

        } else {
            txtNarr.setText(row.getNarr());
        }
        dialog.show();
    }

    /**
     * Hides the keyboard and marks the row at the position field as selected; failures, including
     * a null adapter before the first load, are ignored.
     */
    public void ItemView()
    {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);
            editsearch.clearFocus();
            CDSLLedger row = CDSLLedger.get(position);
            FinStatListAdapter.setSelectedIndex(position);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the eight-parameter request and hands it to initiateSerViceCall, then returns at
     * once; results arrive later on the main thread.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus; the inner catch keeps that
                // from aborting the request.
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
            checkService.equals("refresh");
            String methodname = "GetClientWiseLedger";
            // Values come from Constants, set outside this class, except lcFromClientCode, which
            // is the trimmed text of the code field at the time of the call.
            PropertyInfo p[] = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            p[0].setName("lcOperator");
            p[0].setValue(Constants.LD_UID);
            p[1].setName("lcFromTransactionDate");
            p[1].setValue(Constants.cHoldingDate);
            p[2].setName("lcToTransactionDate");
            p[2].setValue(Constants.cClosingDate);
            p[3].setName("lcBranchCode");
            p[3].setValue(Constants.DpBranchID.trim());
            p[4].setName("lcFromClientCode");
            p[4].setValue(edtclientCode.getText().toString().trim());
            p[5].setName("lnFirmNumber");
            p[5].setValue(Constants.cFirmNumber);
            p[6].setName("lcFinYear");
            p[6].setValue(Constants.cFinancialYear);
            p[7].setName("lcMenuName");
            // Clearing the search text runs its watcher, which filters with an empty string.
            editsearch.setText("");
            editsearch.clearFocus();
            // E.g. with pdfshare true, the menu name sent is "NSDL Financial Report~PDF".
            if (pdfshare) {
                p[7].setValue("NSDL Financial Report" + "~" + "PDF");
            } else {
                p[7].setValue("NSDL Financial Report");
            }
            initiateSerViceCall(methodname, p);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
