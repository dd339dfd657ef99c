/*
 * Shows a cash net outstanding report for one account code. The submit button, the swipe refresh,
 * the popup menu's refresh and the PDF/Excel prompts each set checkService, pdfshare and
 * excelShare, then call ServiceCall. ServiceCall builds a 31-parameter request from Constants and
 * the pipe-separated Constants.UIdata. initiateSerViceCall runs the web call on a new thread: a
 * "99~" reply is either handed to DownloadDoc or parsed by testMethod into GCNOS rows and a
 * profit/loss total, which handler message 1 puts on screen on the main thread. showAlert and
 * stopLoading undo the spinner and the untouchable-window flag that ServiceCall sets, and
 * onItemClick shows one row in a detail dialog.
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaGCNOS;
import com.welvobex.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Cash twin of GDNOSReport: the "Details" net outstanding report for one account code through the
 * "GlobalNetOutstandingPosition" web method, with the filters GCNOSUI left in Constants.UIdata.
 */
public class GCNOSReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText edtclientDet, editsearch;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout, TotalLayout;
    ListView GCNOSList;
    RotateLoading progressBar1;
    TextView txtlblprofLoss, txttoolbar, txtlbl1;
    Button btnAllClients;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Keys read from each object of the reply's "GT" array by testMethod. NODE_SRIPCODE is read
     * with getString, so a row without it fails the whole parse; every other key falls back
     * through num or txt.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE", NODE_DETAIL = "CSCRIPNAME", NODE_NETQTY = "NNETQTY", NODE_AVG = "NNETAVERAGE",
            NODE_MKTRATE = "NMARKETRATE", NODE_PLSS = "NPROLOSS", NODE_PURQTY = "NPURCHQTY", NODE_PURAVG = "NPURCHAVG",
            NODE_PURVAL = "NPURCHVALUE", NODE_SALEQTY = "NSALESQTY", NODE_SALEAVG = "NSALESAVG", NODE_SALEVAL = "NSALESVALUE",
            NODE_NETVAL = "NNETVALUE", NODE_MKTVAL = "NMARKETVALUE", NODE_52WL = "N52WEEKLOW", NODE_52WH = "N52WEEKHIGH",
            NODE_TRANDATE = "DTRANSACTIONDATE", NODE_TODAYPROLOSS = "NTODAYPROLOSS", NODE_NOOFTRADES = "NNOOFTRADES",
            NODE_VOLTRADEDTODAY = "NVOLTRADEDTODAY", NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    /**
     * Created in onCreate on the main looper; testMethod sends it message 1 from the worker thread
     * so the new list and total are applied on the main thread.
     */
    public Handler handler = null;
    String strMenuName, strClientMenuName;
    /**
     * Sum of every row's profit/loss, reset at the start of each parse and written to
     * txtlblprofLoss when message 1 arrives.
     */
    Double TotalPRofitLoss = 0.00;
    /**
     * Two decimals with US symbols, so the separator is always a dot whatever the device locale;
     * num's output is later parsed back with Double.parseDouble, which needs that dot. E.g.
     * 1234.567 formats as "1234.57".
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Whole-number format for the trade count and traded volume in the detail popup; "12.00"
     * parsed and formatted prints "12".
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * "refresh" (swipe, menu or export) keeps the rows visible while reloading; "service" (submit)
     * hides them.
     */
    String checkService = "";
    /**
     * Read by ServiceCall to suffix the menu name and by fileHandler to choose download over
     * parsing; every path that calls ServiceCall sets both first.
     */
    boolean pdfshare = false, excelShare = false;
    /**
     * resp keeps the last raw reply. checkbackpressed becomes "stop" on back so a reply arriving
     * later is dropped, and ServiceCall sets it to "start" again.
     */
    String resp = "", checkbackpressed = "";
    /**
     * Rows on screen; testMethod replaces the whole list instead of adding to it, and onItemClick
     * indexes it by the clicked position.
     */
    List<GCNOS> GCNOS = new ArrayList<GCNOS>();
    /**
     * Preferences file that is emptied on logout.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Rebuilt each time message 1 arrives and null until the first successful load; the search
     * watcher's catch covers a filter call made before then.
     */
    CustAdaGCNOS custAdaGCNOS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcnos_report);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtlbl1 = (TextView) findViewById(R.id.ScrCd);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            GCNOSList = (ListView) findViewById(R.id.lstGCList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            txtlblprofLoss = (TextView) findViewById(R.id.txtlblprof);
            editsearch = (EditText) findViewById(R.id.search);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            // Excel export is offered only when Constants.IsExcelEnabled is set and the
            // package-name check does not match.
            if (Constants.appPackage.trim().contains("adityabirlabr") || !Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Account codes typed here are forced to upper case.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            txttoolbar.setText(Constants.ToolbarName);
            // Same menu names as GCNOSCostReport: a scrip-wise report lists clients, the others list
            // scrips.
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                // strMenuName is sent to the server as lcMenuName, while strClientMenuName is
                // passed to ClientService when the account code list is fetched.
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Cash Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
            } else {
                txtlbl1.setText("Scrip Code");
                // Any other toolbar name is sent under this fixed menu name.
                strMenuName = "LD Global Cash Net Outstanding";
                strClientMenuName = "Global Cash Trade";
            }
            ImgSubmit.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);
            GCNOSList.setOnItemClickListener(this);
            // Empties the shared account list left from an earlier screen; onBackPressed empties
            // it again on the way out.
            Constants.clientList.clear();
            edtclientDet.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable s) {
                    // Editing the account code hides the shown report and total, since they belong
                    // to the code that was loaded before.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Export needs loaded rows; with an empty list the button does nothing.
                    if (!GCNOS.isEmpty()) {
                        // Refresh mode makes ServiceCall keep the current rows visible while the
                        // export request runs.
                        checkService = "refresh";
                        final AlertDialog altDial = new AlertDialog.Builder(GCNOSReport.this).create();
                        altDial.setTitle("Alert");
                        altDial.setCancelable(false);
                        altDial.setIcon(R.drawable.pdfimg);
                        altDial.setMessage("Do you want to Download and Share Pdf ?");
                        altDial.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {}
                        });
                        altDial.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                // ServiceCall reads the flags to put "~PDF" on the menu name.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        altDial.show();
                    }
                }
            });
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!GCNOS.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog altDial = new AlertDialog.Builder(GCNOSReport.this).create();
                        altDial.setTitle("Alert");
                        altDial.setCancelable(false);
                        altDial.setIcon(R.drawable.excel);
                        altDial.setMessage("Do you want to Download and Share Excel ?");
                        altDial.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {}
                        });
                        altDial.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        altDial.show();
                    }
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    // Swipe reload does not start progressBar1; the swipe indicator shows progress
                    // instead, and message 1, stopLoading or an alert's OK turns it off.
                    checkService = "refresh";
                    pdfshare = false;
                    excelShare = false;
                    txtlblprofLoss.setText("");
                    // Reuses Constants.selClientCode from the last submit rather than reading the
                    // text field, so an edited but unsubmitted code is not used here.
                    ServiceCall();
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The lower-cased query goes to the adapter's filter; the catch covers a
                        // search typed before any adapter exists.
                        custAdaGCNOS.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Tied to the main looper so testMethod, running on the worker thread, can hand
            // results over through it.
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Lifts the touch block that ServiceCall put on the window.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A fresh adapter is built over the list testMethod just assigned.
                            custAdaGCNOS = new CustAdaGCNOS(GCNOSReport.this, GCNOS);
                            GCNOSList.setAdapter(custAdaGCNOS);
                            // Only refreshes and exports confirm with a toast and stop the swipe
                            // indicator; a plain submit just shows the rows.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(GCNOSReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // E.g. rows with profit/loss 150.00 and -50.25 show a total of 99.75.
                            txtlblprofLoss.setText(df.format(TotalPRofitLoss));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAllClients:
                try {
                    // When the field still holds the last chosen code, the list is asked for with
                    // an empty search string instead of the typed text.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(GCNOSReport.this, GCNOSReport.this, edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(GCNOSReport.this, GCNOSReport.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.imgSubmit:
                // The spinner starts before validation; if the code is missing, the alert's OK is
                // what stops it.
                progressBar1.start();
                checkService = "service";
                pdfshare = false;
                excelShare = false;
                // Stored globally: ServiceCall sends it as lcClientCode and the swipe refresh
                // reuses it.
                Constants.selClientCode = edtclientDet.getText().toString().trim();
                // The placeholder text counts as no selection, the same as an empty field.
                if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                    showAlert("Please Select A/c Code", false);
                } else {
                    txtlblprofLoss.setText("");
                    ServiceCall();
                }
                break;
        }
    }

    private void ServiceCall() {
        try {
            // Clears the old reply and re-arms the worker, so a back press seen during an earlier
            // run no longer drops this one.
            resp = "";
            checkbackpressed = "start";
            try {
                // Hides the keyboard; getCurrentFocus can return null, and the inner catch absorbs
                // that so the request still goes out.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Blocks touches on the whole window until message 1, an alert's OK or stopLoading
            // clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A submit hides the old rows while loading; refreshes and exports keep them visible.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // GCNOSUI's 13 fields: entireExch|exch|entireBook|book|settlFrom|settlTo|start|end|charge|method|product|orderType|asc
            String[] ui = Constants.UIdata.split("\\|", -1);
            // The -1 limit in the split keeps empty trailing fields, so an empty sort direction
            // still lands in ui[12]; UIdata needs at least 13 fields or the indexing below throws
            // before any network call. The remaining parameters are fixed "0" or "" values or come
            // from Constants.
            PropertyInfo[] requestObj = new PropertyInfo[31];
            for (int i = 0; i < requestObj.length; i++) {
                requestObj[i] = new PropertyInfo();
            }
            requestObj[0].setName("lcDataString");requestObj[0].setValue(Constants.LD_ConStr);
            requestObj[1].setName("lcUserName");requestObj[1].setValue(Constants.LD_UID);
            requestObj[2].setName("lcPassword");requestObj[2].setValue(Constants.LD_PWD);
            requestObj[3].setName("lcFirmNumber");requestObj[3].setValue(Constants.ConLDFirmNum);
            requestObj[4].setName("lcFinancialYear");requestObj[4].setValue(Constants.ConLDFinYrs);
            requestObj[5].setName("lcBranchId");requestObj[5].setValue(Constants.ConBranchId.trim());
            requestObj[6].setName("lcLoginDate");requestObj[6].setValue(Constants.ConTodayDate);
            requestObj[7].setName("lcClientCode");requestObj[7].setValue(Constants.selClientCode);
            requestObj[8].setName("lnEntireExch");requestObj[8].setValue(ui[0]);
            requestObj[9].setName("lcExchangecode");requestObj[9].setValue(ui[1]);
            requestObj[10].setName("lnEntireBookType");requestObj[10].setValue(ui[2]);
            requestObj[11].setName("lcBookTypeCode");requestObj[11].setValue(ui[3]);
            requestObj[12].setName("lnStartSettlement");requestObj[12].setValue(ui[4]);
            requestObj[13].setName("lnEndSettlement");requestObj[13].setValue(ui[5]);
            requestObj[14].setName("lcStartDate");requestObj[14].setValue(ui[6]);
            requestObj[15].setName("lcEndDate");requestObj[15].setValue(ui[7]);
            requestObj[16].setName("lcMainString");requestObj[16].setValue("");
            requestObj[17].setName("lnIgnoreFirmnumber");requestObj[17].setValue("0");
            requestObj[18].setName("lcHavingfilter");requestObj[18].setValue("");
            requestObj[19].setName("lnMarketHistory");requestObj[19].setValue("0");
            requestObj[20].setName("lcMarketDate");requestObj[20].setValue(Constants.ConTodayDate);
            requestObj[21].setName("lcProductFilter");requestObj[21].setValue(ui[10]);
            requestObj[22].setName("lnShowPendingTrades");requestObj[22].setValue("0");
            // The UI fields are not in request order here: method type (ui[9]) goes to slot 23 and
            // charge selection (ui[8]) to slot 24.
            requestObj[23].setName("lcMethodType");requestObj[23].setValue(ui[9]);
            requestObj[24].setName("lcChargeSelection");requestObj[24].setValue(ui[8]);
            requestObj[25].setName("lcMenuName");
            // Exports add "~PDF" or "~XLS" to the menu name, e.g. "LD Global Cash Net
            // Outstanding~PDF"; a report request sends the name unchanged.
            if (pdfshare) {
                requestObj[25].setValue(strMenuName + "~PDF");
            } else if (excelShare) {
                requestObj[25].setValue(strMenuName + "~XLS");
            } else {
                requestObj[25].setValue(strMenuName);
            }
            requestObj[26].setName("lcScripFilter");requestObj[26].setValue("");
            requestObj[27].setName("tcSortorder");requestObj[27].setValue(ui[11]);
            requestObj[28].setName("tnAscdesc");requestObj[28].setValue(ui[12]);
            requestObj[29].setName("lnStrikePrice");requestObj[29].setValue("0");
            requestObj[30].setName("lcOptiontype");requestObj[30].setValue("");
            // Clears the search so new rows are not shown filtered; this fires the search watcher
            // once with an empty query.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("GlobalNetOutstandingPosition", requestObj);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] requestObj) {
        // The web call runs off the main thread; everything from here that touches views goes
        // through handler or a main-looper post.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, requestObj);
                    // If back was pressed while waiting, the reply is ignored and nothing touches
                    // the closed screen.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    // An exception from the call or its handling ends the loading state without
                    // any alert.
                    stopLoading();
                }
            }

            private void fileHandler(final String result) {
                try {
                    // Stored in resp; the branches below read resp and result as the same text.
                    resp = result;
                    // An empty reply, a timeout, an unknown host or an HTTP 500 message all show
                    // as a connection failure.
                    if (result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")
                            || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later", false);
                    } else if (result.trim().startsWith("99~")) {
                        final String[] Ressplit = resp.split("\\~", -1);
                        if (pdfshare || excelShare) {
                            // Export ends the loading state on the main thread before the download
                            // starts, since no rows are parsed and message 1 is never sent.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(GCNOSReport.this).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            testMethod(Ressplit[2]);
                        }
                    } else if (result.startsWith("01~")) {
                        showAlert(resp.trim().substring(3), false);
                    } else {
                        // Any other reply is shown as the message itself.
                        showAlert(resp.trim(), false);
                    }
                } catch (Exception e) {
                    stopLoading();
                }
            }
        }).start();
    }

    /**
     * Two-decimal text of a numeric field. A missing key, the text "null" or a blank value gives
     * "0.00"; e.g. "-50.256" gives "-50.26". Non-numeric text throws to the caller, which fails
     * the whole parse.
     */
    private String num(JSONObject o, String key) throws Exception {
        if (o.has(key) && !o.getString(key).trim().equals("null") && !o.getString(key).trim().equals("")) {
            return df.format(Double.parseDouble(o.getString(key)));
        }
        return "0.00";
    }

    /**
     * Trimmed text of a field; a missing key or the text "null" gives "". Unlike num, a blank
     * value stays blank.
     */
    private String txt(JSONObject o, String key) throws Exception {
        if (o.has(key) && !o.getString(key).trim().equals("null")) {
            return o.getString(key).trim();
        }
        return "";
    }

    /**
     * Runs on the worker thread; message 1 hands the new list to the main thread.
     */
    private void testMethod(String result) {
        try {
            // Reset first so each load totals only its own rows.
            TotalPRofitLoss = 0.0;
            // Rows sit under the key "GT"; a reply without it throws into the catch below.
            JSONArray jsonMainNode = new JSONObject(result).getJSONArray("GT");
            List<GCNOS> rows = new ArrayList<GCNOS>();
            if (jsonMainNode.length() != 0) {
                Encryption enc = new Encryption();
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject c = jsonMainNode.getJSONObject(i);
                    GCNOS gc = new GCNOS();
                    gc.setGCscrpCode(c.getString(NODE_SRIPCODE));
                    gc.setGCCShortScript(txt(c, NODE_DETAIL));
                    // Net quantity keeps the server's own text rather than two-decimal formatting;
                    // only a missing or null value becomes "0.00".
                    gc.setGCNetQty(txt(c, NODE_NETQTY).equals("") ? "0.00" : txt(c, NODE_NETQTY));
                    gc.setGCAvg(num(c, NODE_AVG));
                    gc.setGCMktRt(num(c, NODE_MKTRATE));
                    gc.setGCProLoss(num(c, NODE_PLSS));
                    // Adds the already rounded value, so the total matches the sum of the amounts
                    // shown in the rows.
                    TotalPRofitLoss = TotalPRofitLoss + Double.parseDouble(gc.getGCProLoss());
                    gc.setGCPurQty(num(c, NODE_PURQTY));
                    gc.setGCPurAvg(num(c, NODE_PURAVG));
                    gc.setGCPurVal(num(c, NODE_PURVAL));
                    gc.setGCSaleQty(num(c, NODE_SALEQTY));
                    gc.setGCSaleAvg(num(c, NODE_SALEAVG));
                    gc.setGCSaleVal(num(c, NODE_SALEVAL));
                    gc.setGCNetVal(num(c, NODE_NETVAL));
                    gc.setGCMktVal(num(c, NODE_MKTVAL));
                    gc.setGC52WL(num(c, NODE_52WL));
                    gc.setGC52WH(num(c, NODE_52WH));
                    gc.set_tranDate(enc.Date(txt(c, NODE_TRANDATE)));
                    gc.set_todayPrLoss(num(c, NODE_TODAYPROLOSS));
                    gc.set_noOfTrades(num(c, NODE_NOOFTRADES));
                    gc.set_volTradedToday(num(c, NODE_VOLTRADEDTODAY));
                    gc.set_lastUpdateDate(enc.Date(txt(c, NODE_LASTUPDATEDATE)));
                    rows.add(gc);
                }
                // The list is swapped only after every row has parsed, so a failure part way
                // leaves the previous rows in place.
                GCNOS = rows;
                handler.sendEmptyMessage(1);
            } else {
                // An empty "GT" array hides the report once OK is pressed, so old rows do not stay
                // on screen.
                showAlert("No Record Found", true);
            }
        } catch (Exception e) {
            // Both calls post to the main thread: loading ends first, then the alert appears.
            stopLoading();
            showAlert("Unable to read report data\nPlease Try Later", false);
        }
    }

    /**
     * Posts an alert to the main thread; its OK ends the loading state (and hides the report when
     * hide is set).
     */
    private void showAlert(final String message, final boolean hide) {
        // Safe to call from the worker thread: the dialog is posted 50 ms later on the main
        // looper. It can only be dismissed with OK, and OK is what ends the loading state.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                final AlertDialog altDial = new AlertDialog.Builder(GCNOSReport.this).create();
                altDial.setTitle("Alert");
                altDial.setCancelable(false);
                altDial.setMessage(message);
                altDial.setIcon(R.drawable.spam);
                altDial.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface which, int arg1) {
                        progressBar1.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (hide) {
                            ReportLayout.setVisibility(View.GONE);
                            TotalLayout.setVisibility(View.GONE);
                        }
                    }
                });
                altDial.show();
            }
        }, 50);
    }

    private void stopLoading() {
        // Ends the spinner, the swipe indicator and the touch block without a message; used when a
        // call or a parse throws.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                progressBar1.stop();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // GDNOSReport's detail popup; the option price/type and high/low fields have no cash
            // counterpart and stay hidden.
            final Dialog mdialog = new Dialog(GCNOSReport.this, R.style.Theme_Dialog);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setCancelable(true);
            mdialog.setContentView(R.layout.popup_gdnosreport_detailview);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(GCNOSList.getWindowToken(), 0);
            editsearch.clearFocus();
            // position indexes GCNOS directly, and the adapter is told to mark that row as
            // selected.
            final GCNOS data = GCNOS.get(position);
            custAdaGCNOS.setSelectedIndex(position);
            mdialog.findViewById(R.id.lblGDPrice).setVisibility(View.GONE);
            mdialog.findViewById(R.id.lblGDQt).setVisibility(View.GONE);
            mdialog.findViewById(R.id.txtGDHiPrice).setVisibility(View.GONE);
            mdialog.findViewById(R.id.txtGDLwPrice).setVisibility(View.GONE);
            mdialog.findViewById(R.id.layDetailContentRow).setVisibility(View.VISIBLE);
            ((TextView) mdialog.findViewById(R.id.lblGDScrCd)).setText(data.getGCscrpCode());
            ((TextView) mdialog.findViewById(R.id.lblGDNetQty)).setText(data.getGCNetQty());
            ((TextView) mdialog.findViewById(R.id.lblGDAvg)).setText(data.getGCAvg());
            TextView txtplss = (TextView) mdialog.findViewById(R.id.lblGDPLSS);
            txtplss.setText(data.getGCProLoss());
            // Red for a loss and green otherwise, zero included: "-0.01" is red, "0.00" green.
            txtplss.setBackgroundResource(Double.parseDouble(data.getGCProLoss()) < 0 ? R.drawable.red : R.drawable.green);
            ((TextView) mdialog.findViewById(R.id.GDDetail)).setText(data.getGCCShortScript());
            ((TextView) mdialog.findViewById(R.id.txtnar)).setText(data.getGCCShortScript());
            ((TextView) mdialog.findViewById(R.id.txtGCPurQty)).setText(" : " + data.getGCPurQty());
            ((TextView) mdialog.findViewById(R.id.txtGCPurAvg)).setText(" : " + data.getGCPurAvg());
            ((TextView) mdialog.findViewById(R.id.txtGCPurVal)).setText(" : " + data.getGCPurVal());
            ((TextView) mdialog.findViewById(R.id.txtGCNetVal)).setText(" : " + data.getGCNetVal());
            ((TextView) mdialog.findViewById(R.id.txtGCSaleQty)).setText(" : " + data.getGCSaleQty());
            ((TextView) mdialog.findViewById(R.id.txtGCSaleAvg)).setText(" : " + data.getGCSaleAvg());
            ((TextView) mdialog.findViewById(R.id.txtGCSaleVal)).setText(" : " + data.getGCSaleVal());
            ((TextView) mdialog.findViewById(R.id.txtGCMktVal)).setText(" : " + data.getGCMktVal());
            ((TextView) mdialog.findViewById(R.id.txtGCWL)).setText(" : " + data.getGC52WL());
            ((TextView) mdialog.findViewById(R.id.txtGCWH)).setText(" : " + data.getGC52WH());
            ((TextView) mdialog.findViewById(R.id.txtMkt)).setText(" : " + data.getGCMktRt());
            ((TextView) mdialog.findViewById(R.id.txtTodayPL)).setText(" : " + data.get_todayPrLoss());
            ((TextView) mdialog.findViewById(R.id.txtNoofTrades)).setText(" : " + df2.format(Double.parseDouble(data.get_noOfTrades())));
            ((TextView) mdialog.findViewById(R.id.txtvolTrades)).setText(" : " + df2.format(Double.parseDouble(data.get_volTradedToday())));
            ((TextView) mdialog.findViewById(R.id.txtLastUpdateDt)).setText(" : " + data.get_lastUpdateDate());
            // The dialog is cancelable, so back closes it.
            mdialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar uses the same menu resource as showPopup.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        final PopupMenu menu = new PopupMenu(GCNOSReport.this, v);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    // Unlike the swipe refresh, this reads and checks the typed code the same way
                    // submit does.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        showAlert("Please Select A/c Code", false);
                    } else {
                        progressBar1.start();
                        pdfshare = false;
                        excelShare = false;
                        checkService = "refresh";
                        txtlblprofLoss.setText("");
                        ServiceCall();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(GCNOSReport.this, MenusActivity.class);
                    // CLEAR_TOP returns to an instance already in the task and closes the screens
                    // above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent1 = new Intent(GCNOSReport.this, SearchMenus.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (item.getItemId() == R.id.logout) {
                    final AlertDialog altDial = new AlertDialog.Builder(GCNOSReport.this).create();
                    altDial.setTitle("Alert");
                    altDial.setCancelable(false);
                    altDial.setMessage("Are you sure you want to logout ?");
                    altDial.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface which, int arg1) {}
                    });
                    altDial.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface which, int arg1) {
                            // Empties the whole login preference file before opening
                            // LoginActivity.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(GCNOSReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent4 = new Intent(GCNOSReport.this, LoginActivity.class);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent4);
                        }
                    });
                    altDial.show();
                }
                return false;
            }
        });
        menu.getMenuInflater().inflate(R.menu.menu_main, menu.getMenu());
        // Clears and re-inflates the popup's menu, then titles the login-name item with the user
        // id.
        onPrepareOptionsMenu2(menu.getMenu());
        menu.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The worker thread may still be waiting on the server; "stop" makes its reply be dropped. The
     * selected code and the shared account list are reset for the next screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        checkbackpressed = "stop";
        Constants.clientList.clear();
    }
}
