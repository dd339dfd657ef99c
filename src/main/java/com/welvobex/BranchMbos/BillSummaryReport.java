/*
 * Shows a bill summary report as a searchable list and can request the same report as a PDF or XLS
 * document. The first rows come from a reply already held in Constants.ServiceResp; later rows
 * come from the Billsummary web method. Loading runs on worker threads: onCreate's thread t9, or
 * the thread started by initiateSerViceCall, passes the JSON part of a reply to testMethod.
 * testMethod rebuilds NCS and sends message 1 to the main-thread handler, which binds a fresh
 * CustAdaBillSum to the list. ServiceCall builds the request from Constants and the pipe-separated
 * Constants.UIdata. The flags pdfshare and excelShare, set just before that call, choose the
 * menu-name suffix and whether a 99~ reply is downloaded or listed. The reply paths stop the
 * spinner and re-enable input on the main looper, some only after their alert's OK is pressed.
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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaBillSum;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * Registers itself as the list's item click listener in onCreate, so onItemClick opens the detail
 * popup for a tapped row.
 */
public class BillSummaryReport extends AppCompatActivity implements
        OnItemClickListener {
    ImageView ExcelSubmit;
    ImageView PdfSubit;
    TextView txtTotNetDr;
    TextView txtTotNetCr;
    EditText editsearch;
    ListView BillList;
    /**
     * Created on the main thread in onCreate and assigned before t9 starts. testMethod runs on
     * worker threads and sends message 1 through it to bind the list, so it must exist first.
     */
    public Handler handler=null;
    CustAdaBillSum custAdaBillSum;
    List<ClientGetset> clientList;
    /**
     * Rows parsed by testMethod. The list starts empty, so the PDF and Excel buttons do nothing
     * before the first load. testMethod assigns a new list instead of clearing this one, so an
     * empty GT array leaves the previous rows in place.
     */
    List<BillSumGetSet> NCS =new ArrayList<BillSumGetSet>();
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ReportLayout, TotalLayout;
    /**
     * Scratch value for the date conversion in testMethod, overwritten for every row that has a
     * bill or pay-in date.
     */
    private String datesend="";
    /**
     * The export buttons, swipe and menu refresh set this to "refresh" before calling ServiceCall.
     * With that value, handler message 1 ends the swipe and shows the Data Refreshed toast, and
     * ServiceCall keeps the report visible while loading. It stays empty for the first load from
     * onCreate.
     */
    String checkService="";
    /**
     * pdfshare and excelShare are set together just before each ServiceCall, and at most one of
     * them is true. They choose the lcMenuName suffix. In fileHandler they also decide whether a
     * 99~ reply goes to DownPdf or to the list.
     */
    boolean pdfshare=false;
    /**
     * Keys read from each object of the GT array in testMethod. All fifteen are optional, and each
     * falls back to a default when it is missing, blank or the text null.
     */
    final String NODE_CLIENTCODE = "OOWNCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_NETDEBIT = "BILLDAMOUNT";
    final String NODE_NETCREDIT = "BILLCAMOUNT";
    final String NODE_BILLNUMBER="BILLNUMBER";
    final String NODE_BILLDATE="BILLDATE";
    final String NODE_PAYINDATE="DSETTLEPAYDATE";
    final String NODE_EXCH="CEXCHCODE";
    final String NODE_BOOKTYPE="CBOOKTYPE";
    final String NODE_SETTLEMENT="NSETTLEMENT";
    final String NODE_PRODUCTCODE="NPRODUCTCODE";
    final String NODE_MARGDR="DRMARGIN";
    final String NODE_MARGCR="CRMARGIN";
    final String NODE_FINALAMT="NFINALAMOUNT";
    final String NODE_LEGBAL="NLEDBALANCE";
    String StrMethodName="";
    /**
     * Latest web reply. ServiceCall clears it and fileHandler sets it; the alert runnables read it
     * later on the main thread.
     */
    String resp="";
    /**
     * Parsed date reused for each conversion in testMethod and then reformatted into datesend.
     */
    Date d1;
    /**
     * Holds "start" once ServiceCall runs and "stop" after back is pressed. The worker checks it
     * before fileHandler, so a reply that arrives after the user leaves is dropped.
     */
    String checkbackpressed="";
    /**
     * Uses the device locale's symbols and formats the totals in fileHandler. testMethod shadows
     * it with a US-symbol formatter, so row amounts always use a dot while the totals follow the
     * locale.
     */
    DecimalFormat df=new DecimalFormat("0.00");
    /**
     * Name of the preferences file that logout clears entirely.
     */
    public String MyPREFERENCES="LoginPref";
    boolean excelShare=false;
    /**
     * Binds the views and wires the export buttons, swipe refresh and search filter. It then
     * builds the main-thread handler and starts t9 last; t9 loads the first data from
     * Constants.ServiceResp without calling the web service. The spinner starts here and is
     * stopped by the handler or by one of the error paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_summary_report);
        try {
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            BillList = (ListView) findViewById(R.id.lstBillSum);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            txtTotNetDr = (TextView) findViewById(R.id.txttotnetdr);
            txtTotNetCr = (TextView) findViewById(R.id.txttotalnetcr);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            BillList.setOnItemClickListener(this);
            progressBar1.start();
            //Show / Hide Export to Excel button
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                // Hidden for builds whose package name contains the marker checked above. The
                // IsExcelEnabled check further down can also hide it, and either one is enough.
                ExcelSubmit.setVisibility(View.GONE);
            }
            PdfSubit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Export needs loaded rows, so a tap while NCS is empty does nothing. NO only
                    // closes the dialog. YES sets the PDF flag, clears the Excel flag and restarts
                    // the spinner before ServiceCall.
                    if (NCS.isEmpty() == false) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }
                        );
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pdfshare = true;
                                        excelShare=false;
                                        progressBar1.start();
                                        ServiceCall();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });
            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Works like the PDF button with the flags swapped, so the request ends in "Bill
            // Summary~XLS". fileHandler still passes the reply's part 1 to DownPdf.
            ExcelSubmit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {

                    if (NCS.isEmpty() == false) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }
                        );
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pdfshare = false;
                                        excelShare=true;
                                        progressBar1.start();
                                        ServiceCall();
                                    }

                                });
                        alertDialog.show();
                    }

                }

            });

            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A pull reloads the list, not a document, so both export flags are cleared. Clearing
            // the search text runs the text watcher with an empty string. The list and search box
            // stay disabled until a reply path re-enables them.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                checkService = "refresh";
                                pdfshare = false;
                                excelShare=false;
                                editsearch.setText("");
                                editsearch.clearFocus();
                                BillList.setEnabled(false);
                                editsearch.setEnabled(false);
                                ServiceCall();
                            } catch (Exception e) {

                                e.getMessage();
                                // If anything above throws, the controls are re-enabled here
                                // because no reply path will run to do it.
                                BillList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }

                        }
                    }
            );


            // Only afterTextChanged does any work. It lowercases the text in the default locale
            // and passes it to the adapter's filter. ServiceCall's setText("") also triggers it.
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        // Before the first load custAdaBillSum is null, so this throws and the
                        // catch below only re-enables the controls.
                        custAdaBillSum.filter(text);

                    } catch (Exception e) {

                        e.getMessage();
                        BillList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }

            });
            // Runs the first load off the main thread. An empty Constants.ServiceResp means there
            // is no reply to show: an alert appears after 500 ms, and its OK stops the spinner.
            // Otherwise only the JSON part is parsed; the total fields are not set on this path.
            Thread t9 = new Thread() {

                public void run() {
                    String reportJson = "";
                    try {
                        if (Constants.ServiceResp.equals(""))
                        {
                            Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                            handlerCurrentView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar1.stop();
                                                }
                                            }
                                    );
                                    alertDialog.show();
                                }
                            },500);



                        }
                        else
                        {
                            // The third "~"-separated part holds the report JSON
                            String[] respParts = Constants.ServiceResp.split("\\~", -1);
                            // The limit of -1 keeps empty fields, so a reply such as "x~~{json}"
                            // still puts the JSON at index 2. A reply with fewer than three parts
                            // throws here, and the catch below stops the spinner.
                            reportJson = respParts[2];
                            testMethod(reportJson);
                        }

                    } catch (Exception e) {
                        // This catch runs on t9, so the spinner is stopped through the main looper
                        // instead of directly.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                e.getMessage();
                                progressBar1.stop();
                            }
                        });
                    }
                }
            };

            // Handles only message 1, which testMethod sends after rebuilding NCS. It shows the
            // report, keeps the totals bar hidden, re-enables input and binds a fresh adapter. The
            // new adapter is needed because testMethod replaced the list object rather than
            // filling the old one.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {

                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.GONE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BillList.setEnabled(true);
                            custAdaBillSum = new CustAdaBillSum(BillSummaryReport.this, NCS);
                            BillList.setAdapter(custAdaBillSum);
                            // Only refresh-driven loads end the swipe and show the toast. The
                            // first load from onCreate leaves checkService empty and shows
                            // neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(BillSummaryReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (Exception EE) {

                            EE.getMessage();

                        }
                    }


                }
            };
            // Started after handler is assigned, because testMethod on this thread sends message 1
            // through it.
            t9.start();

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Called on the main thread from the button, swipe and menu callbacks. It resets resp, marks
     * the call active, hides the keyboard and builds the request. It then hands the request to
     * initiateSerViceCall, which does the network work on its own thread.
     */
    private void ServiceCall()
    {
        try
        {
            resp="";
            checkbackpressed="start";
            try
            {
                // getCurrentFocus() can return null when no view has focus. Keeping the keyboard
                // hide in its own try means a failure there does not stop the request.
                InputMethodManager imm = (InputMethodManager) getSystemService(this.getBaseContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            catch(Exception q)
            {
                q.getMessage();
            }
            // With checkService at refresh, the current report stays visible during the reload.
            // Any other value hides it until handler message 1 shows it again.
            if(checkService.equals("refresh"))
            {

            }
            else {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }
            // Constants.UIdata must have at least seven pipe-separated fields, and indexes 0, 1, 4
            // and 6 are used. For "a|b|c|d|e|f|g" the request gets lcTranDate=a, lcLedgerDate=b,
            // tnIncludejv=e and tnClearbalance=g. With fewer fields the index throws, the outer
            // catch swallows it, and no request is sent.
            String[] UIdata = Constants.UIdata.split("\\|", -1);
            String lcTranDate = UIdata[0]; // Date Transaction
            String lcLedgerDate = UIdata[1]; // Date Ledger
            String tnIncludejv = UIdata[4]; // Jv
            String tnClearbalance = UIdata[6];
            PropertyInfo[] P = new PropertyInfo[]
                    {new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo()}; //11
            // Indexes 0 to 5 carry the login and firm values from Constants; only the branch id is
            // trimmed.
            P[0].setName("lcDataString");
            P[0].setValue(Constants.LD_ConStr);
            P[1].setName("lcUserName");
            P[1].setValue(Constants.LD_UID);
            P[2].setName("lcPassword");
            P[2].setValue(Constants.LD_PWD);
            P[3].setName("lcFirmNumber");
            P[3].setValue(Constants.ConLDFirmNum);
            P[4].setName("lcFinancialYear");
            P[4].setValue(Constants.ConLDFinYrs);
            P[5].setName("lcBranchId");
            P[5].setValue(Constants.ConBranchId.trim());
            P[6].setName("lcTranDate");
            P[6].setValue(lcTranDate);
            P[7].setName("lcLedgerDate");
            P[7].setValue(lcLedgerDate);
            P[8].setName("tnIncludejv");
            P[8].setValue(tnIncludejv);
            P[9].setName("tnClearbalance");
            P[9].setValue(tnClearbalance);
            P[10].setName("lcMenuName");
            // The export flags only add a suffix. A PDF request sends "Bill Summary~PDF", an Excel
            // request "Bill Summary~XLS", and a plain reload "Bill Summary".
            if(pdfshare) {
                P[10].setValue("Bill Summary~PDF");
            }
            else if(excelShare)
            {
                P[10].setValue("Bill Summary~XLS");
            }
            else
            {
                P[10].setValue("Bill Summary");
            }
            // Clearing the search runs the text watcher with an empty string before the new rows
            // arrive.
            editsearch.setText("");
            editsearch.clearFocus();

            initiateSerViceCall("Billsummary", P);
        } // end of try
        catch (Exception e) {
            e.getMessage();
        }
    } // end of ServiceCall

    /**
     * Runs the blocking web call on a new thread so the main thread is not held. The reply goes to
     * fileHandler unless back was pressed in the meantime. If the call throws, the spinner, list,
     * search box and swipe indicator are reset on the main looper instead.
     */
    private void initiateSerViceCall(final String methodName,
                                     final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String result = AndroidUtils.callWebService(methodName, p);
                    // checkbackpressed becomes stop only in onBackPressed, so a reply that arrives
                    // after leaving the screen skips fileHandler and touches no views.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                }
                catch(Exception aD)
                {
                    // A failed web call ends here on the worker thread, so, like the reply
                    // paths, it posts to the main looper.
                    aD.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                    try{
                        progressBar1.stop();
                        BillList.setEnabled(true);
                        editsearch.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    catch(Exception AE)
                    {
                        progressBar1.stop();
                        BillList.setEnabled(true);
                        editsearch.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                        }
                    });
                }
            } // end of run
            // Runs on the worker thread and sorts the reply into four cases: failure texts, a 99~
            // reply, a 01~ reply, and any other text. Each case reaches the views only through the
            // main looper or the handler.
            private void fileHandler(final String result) {
                try {
                    resp=result;
                    // The failure texts are matched exactly, except the host text, which is a
                    // substring match. A reply equal to one of them, or empty after trimming, goes
                    // to the Server cannot be connected alert in the last else. A null reply
                    // throws on the first equals and lands in the outer catch.
                    if (!result
                            .equals("java.net.SocketTimeoutException")
                            && !result.trim().contains("No address associated with hostname") && !result.trim().equals("") &&
                            !result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !result.trim().equals("")
                            && !result.trim().equals("java.net.SocketTimeoutException")
                            && !result.trim().contains("No address associated with hostname")) {

                        // A 99~ reply is split on ~ with empty fields kept. For an export, only
                        // part 1 is used. For a reload, part 2 is the JSON, and parts 3 and 4
                        // become the txtTotNetDr and txtTotNetCr texts.
                        if (result.trim().startsWith("99~")) {
                            final String[] Ressplit = resp.split("\\~", -1);
                            if (pdfshare || excelShare)
                            {
                                Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                                handlerCurrentView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        BillList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        // Runs on the main thread after the controls are reset.
                                        // The same call and part 1 are used for both PDF and XLS
                                        // requests.
                                        new DownloadDoc(BillSummaryReport.this).DownPdf(Ressplit[1]);
                                    }
                                });
                            } else
                            {
                                try {
                                    // testMethod runs here on the worker thread and posts its own
                                    // UI work; the totals follow in a separate post. For example,
                                    // parts "1500" and "-250.5" give 1500.00 and -250.50 in a
                                    // dot-decimal locale.
                                    testMethod(Ressplit[2]);
                                    final String totNetDr = df.format(Double.parseDouble(Ressplit[3]));
                                    final String totNetCr = df.format(Double.parseDouble(Ressplit[4]));
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            txtTotNetDr.setText(totNetDr);
                                            txtTotNetCr.setText(totNetCr);
                                        }
                                    });
                                }
                                catch(Exception tt)
                                {
                                    // A missing or non-numeric total is swallowed here. The list
                                    // from testMethod still shows, and the total fields keep their
                                    // old text.
                                    tt.getMessage();
                                }
                            }
                        } else if(result.startsWith("01~"))
                        {
                            // A 01~ reply carries a message. Its first three characters are cut
                            // off, so "01~Some text" shows as "Some text" after 50 ms. The
                            // controls reset only when OK is pressed.
                            Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                            handlerCurrentView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    progressBar1.stop();
                                                    BillList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            }
                                    );
                                    alertDialog.show();
                                }
                            },50);
                        }
                        else {
                            // Any other reply that is not a failure text is shown in full,
                            // trimmed, with the same delayed alert and reset on OK.
                            Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                            handlerCurrentView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    progressBar1.stop();
                                                    BillList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            }
                                    );
                                    alertDialog.show();
                                }
                            },50);
                        }
                    } else {
                        // Failure replies wait one second before the alert. If building the alert
                        // throws, the controls are reset after 10 ms without showing it.
                        Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                        handlerCurrentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    progressBar1.stop();
                                                    BillList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            }
                                    );
                                    alertDialog.show();

                                } catch (Exception e) {
                                    Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                                    handlerCurrentView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            BillList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    },10);

                                }
                            }
                        },1000);
                    }
                } catch (Exception e) {
                    // Anything thrown while sorting the reply, such as a null reply, ends here and
                    // only resets the controls after 10 ms.
                    e.getMessage();
                    Handler handlerCurrentView=new Handler(Looper.getMainLooper());
                    handlerCurrentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            BillList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    },10);

                }
            } // end of FileHandler

        }).start();
    }

    /**
     * Parses the GT array of a JSON object into a new NCS and sends handler message 1, or shows No
     * Record Found when the array is empty. It is called from t9 and from fileHandler's worker, so
     * every view change goes through the handler or the main looper. Bad JSON or a missing GT key
     * ends in the catch, which resets the controls and toasts the exception message.
     */
    private void testMethod(String Response1) {
        try {
            BillSumGetSet ns=null;
            // A local formatter with US symbols shadows the field, so row amounts always use a
            // dot. For example, "1234.5" becomes "1234.50" and "7" becomes "7.00".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            JSONObject jObject = new JSONObject(Response1);
            JSONArray jArray = jObject.getJSONArray("GT");

            // An empty array leaves NCS as it was and shows No Record Found after one second. Its
            // OK hides the report and the totals bar and resets the controls.
            if (jArray.length()!=0)
            {
                // A new list is built instead of clearing the old one, so the adapter bound on the
                // main thread keeps its rows until message 1 binds the new list.
                NCS = new ArrayList<BillSumGetSet>();
                for (int i = 0; i < jArray.length(); i++) {

                    ns = new BillSumGetSet();
                    JSONObject jObjectClientTransaction = jArray.getJSONObject(i);
                    // Every field follows one rule: it is used only if present, not blank and not
                    // the text null, which getString returns for a JSON null. The fallbacks
                    // differ: NA for the code and name, 0.00 for the two net amounts, and an empty
                    // string for the rest.
                    if (jObjectClientTransaction.has(NODE_CLIENTCODE) && !jObjectClientTransaction.getString(NODE_CLIENTCODE).trim().equals("") && !jObjectClientTransaction.getString(NODE_CLIENTCODE).equals("null")) {
                        ns.set_AccCode(jObjectClientTransaction.getString(NODE_CLIENTCODE));
                    } else {
                        ns.set_AccCode("NA");
                    }
                    if (jObjectClientTransaction.has(NODE_CLIENTNAME) && !jObjectClientTransaction.getString(NODE_CLIENTNAME).trim().equals("") && !jObjectClientTransaction.getString(NODE_CLIENTNAME).equals("null")) {
                        ns.set_AccName(jObjectClientTransaction.getString(NODE_CLIENTNAME));
                    } else {
                        ns.set_AccName("NA");
                    }
                    if (jObjectClientTransaction.has(NODE_NETDEBIT) && !jObjectClientTransaction.getString(NODE_NETDEBIT).trim().equals("") && !jObjectClientTransaction.getString(NODE_NETDEBIT).equals("null")) {
                        // A present value that is not numeric throws NumberFormatException. That
                        // aborts the whole parse and lands in the outer catch, so message 1 is not
                        // sent for that reply.
                        ns.set_NetDebit(df.format(Double.parseDouble(jObjectClientTransaction.getString(NODE_NETDEBIT))));
                    } else {
                        ns.set_NetDebit("0.00");
                    }
                    if (jObjectClientTransaction.has(NODE_NETCREDIT) && !jObjectClientTransaction.getString(NODE_NETCREDIT).trim().equals("") && !jObjectClientTransaction.getString(NODE_NETCREDIT).equals("null")) {
                        ns.set_NetCredit(df.format(Double.parseDouble(jObjectClientTransaction.getString(NODE_NETCREDIT))));
                    } else {
                        ns.set_NetCredit("0.00");
                    }
                    if (jObjectClientTransaction.has(NODE_BILLNUMBER) && !jObjectClientTransaction.getString(NODE_BILLNUMBER).trim().equals("") && !jObjectClientTransaction.getString(NODE_BILLNUMBER).equals("null")) {
                        ns.set_BillNum(jObjectClientTransaction.getString(NODE_BILLNUMBER));
                    } else {
                        ns.set_BillNum("");
                    }
                    if (jObjectClientTransaction.has(NODE_BILLDATE) && !jObjectClientTransaction.getString(NODE_BILLDATE).trim().equals("") && !jObjectClientTransaction.getString(NODE_BILLDATE).equals("null")) {
                        try{
                            // Only the first ten characters are parsed as yyyy-MM-dd and rewritten
                            // as dd/MM/yyyy, so any time part is dropped. A value shorter than ten
                            // characters throws outside the ParseException catch and aborts the
                            // parse. A ParseException only skips this setter.
                            String datee=jObjectClientTransaction.getString(NODE_BILLDATE).trim().substring(0,10);
                            d1 =new SimpleDateFormat("yyyy-MM-dd").parse(datee);
                            datesend=new SimpleDateFormat("dd/MM/yyyy").format(d1);
                            ns.set_billDate(datesend);
                        }
                        catch(ParseException p)
                        {
                            p.getMessage();
                        }
                    } else {
                        ns.set_billDate("");
                    }
                    if (jObjectClientTransaction.has(NODE_PAYINDATE) && !jObjectClientTransaction.getString(NODE_PAYINDATE).trim().equals("") && !jObjectClientTransaction.getString(NODE_PAYINDATE).equals("null")) {
                        try{
                            // Same ten-character conversion as the bill date, with the same
                            // behaviour for short or unparseable values.
                            String datee=jObjectClientTransaction.getString(NODE_PAYINDATE).trim().substring(0,10);
                            d1 =new SimpleDateFormat("yyyy-MM-dd").parse(datee);
                            datesend=new SimpleDateFormat("dd/MM/yyyy").format(d1);
                            ns.set_payDate(datesend);
                        }
                        catch(ParseException p)
                        {
                            p.getMessage();
                        }
                    } else {
                        ns.set_payDate("");
                    }
                    if (jObjectClientTransaction.has(NODE_EXCH) && !jObjectClientTransaction.getString(NODE_EXCH).trim().equals("") && !jObjectClientTransaction.getString(NODE_EXCH).equals("null")) {
                        ns.set_exch(jObjectClientTransaction.getString(NODE_EXCH));
                    } else {
                        ns.set_exch("");
                    }
                    if (jObjectClientTransaction.has(NODE_BOOKTYPE) && !jObjectClientTransaction.getString(NODE_BOOKTYPE).trim().equals("") && !jObjectClientTransaction.getString(NODE_BOOKTYPE).equals("null")) {
                        ns.set_booktype(jObjectClientTransaction.getString(NODE_BOOKTYPE));
                    } else {
                        ns.set_booktype("");
                    }
                    if (jObjectClientTransaction.has(NODE_SETTLEMENT) && !jObjectClientTransaction.getString(NODE_SETTLEMENT).trim().equals("") && !jObjectClientTransaction.getString(NODE_SETTLEMENT).equals("null")) {
                        ns.set_settl(jObjectClientTransaction.getString(NODE_SETTLEMENT));
                    } else {
                        ns.set_settl("");
                    }

                    if (jObjectClientTransaction.has(NODE_PRODUCTCODE) && !jObjectClientTransaction.getString(NODE_PRODUCTCODE).trim().equals("") && !jObjectClientTransaction.getString(NODE_PRODUCTCODE).equals("null")) {
                        ns.set_prod(jObjectClientTransaction.getString(NODE_PRODUCTCODE));
                    } else {
                        ns.set_prod("");
                    }
                    if (jObjectClientTransaction.has(NODE_MARGDR) && !jObjectClientTransaction.getString(NODE_MARGDR).trim().equals("") && !jObjectClientTransaction.getString(NODE_MARGDR).equals("null")) {
                        // Margins, final amount and ledger balance fall back to an empty string,
                        // not 0.00. onItemClick relies on that empty string when it labels the
                        // final amount.
                        ns.set_margDr(df.format(Double.parseDouble(jObjectClientTransaction.getString(NODE_MARGDR))));
                    } else {
                        ns.set_margDr("");
                    }
                    if (jObjectClientTransaction.has(NODE_MARGCR) && !jObjectClientTransaction.getString(NODE_MARGCR).trim().equals("") && !jObjectClientTransaction.getString(NODE_MARGCR).equals("null")) {
                        ns.set_margCr(df.format(Double.parseDouble(jObjectClientTransaction.getString(NODE_MARGCR))));
                    } else {
                        ns.set_margCr("");
                    }
                    if (jObjectClientTransaction.has(NODE_FINALAMT) && !jObjectClientTransaction.getString(NODE_FINALAMT).trim().equals("") && !jObjectClientTransaction.getString(NODE_FINALAMT).equals("null")) {
                        ns.set_finalAmt(df.format(Double.parseDouble(jObjectClientTransaction.getString(NODE_FINALAMT))));
                    } else {
                        ns.set_finalAmt("");
                    }

                    if (jObjectClientTransaction.has(NODE_LEGBAL) && !jObjectClientTransaction.getString(NODE_LEGBAL).trim().equals("") && !jObjectClientTransaction.getString(NODE_LEGBAL).equals("null")) {
                        ns.set_LegBal(df.format(Double.parseDouble(jObjectClientTransaction.getString(NODE_LEGBAL))));
                    } else {
                        ns.set_LegBal("");
                    }
                    NCS.add(ns);
                }
                // Sent only after every row has been added, so the handler always binds a complete
                // list.
                handler.sendEmptyMessage(1);

            } else {
                // This local Handler shadows the field and posts the alert to the main looper
                // after one second.
                Handler handler=new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar1.stop();
                                        BillList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        ReportLayout.setVisibility(View.GONE);
                                        TotalLayout.setVisibility(View.GONE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                        );
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (final Exception MW) {
            // Runs for bad JSON, a missing GT key, a bad number or a short date. It resets the
            // controls after 100 ms and toasts the exception text.
            Handler handlerCurrentView=new Handler(Looper.getMainLooper());
            handlerCurrentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    BillList.setEnabled(true);
                    editsearch.setEnabled(true);
                    Toast.makeText(BillSummaryReport.this, MW.getMessage(), Toast.LENGTH_SHORT).show();
                }
            },100);
            MW.getMessage();


        }

    }

    /**
     * Fills a popup from the NCS row at the tapped position and marks that position as selected in
     * the adapter. The keyboard is hidden and the search box unfocused before the row is read.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        try {

            final Dialog myDialog = new Dialog(BillSummaryReport.this,
                    R.style.Theme_Dialog);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.popup_billsummary_detailview);
            TextView lblClientCode = (TextView) myDialog.findViewById(R.id.lblClientCode);
            TextView lblGCNetQty = (TextView) myDialog.findViewById(R.id.lblGCNetQty);
            TextView lblGCAvg = (TextView) myDialog.findViewById(R.id.lblGCAvg);
            TextView lblGCMktRt = (TextView) myDialog.findViewById(R.id.lblGCMktRt);
            TextView lblGCDetail = (TextView) myDialog.findViewById(R.id.GCDetail);
            TextView lblbilldate = (TextView) myDialog.findViewById(R.id.txtBillDt);
            TextView lblpaydate = (TextView) myDialog.findViewById(R.id.txtPayDt);
            TextView lblexch = (TextView) myDialog.findViewById(R.id.txtExch);
            TextView lblbook = (TextView) myDialog.findViewById(R.id.txtBook);
            TextView lblset = (TextView) myDialog.findViewById(R.id.txtSet);
            TextView lblProd = (TextView) myDialog.findViewById(R.id.txtProd);
            TextView lblMarDr = (TextView) myDialog.findViewById(R.id.txtMarDr);
            TextView lblMarCr = (TextView) myDialog.findViewById(R.id.txtMarCr);
            TextView lblFinAmt = (TextView) myDialog.findViewById(R.id.txtFinAmt);
            TextView lblLegBal = (TextView) myDialog.findViewById(R.id.txtLegBal);

           InputMethodManager imm = (InputMethodManager) getSystemService(this.getBaseContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(BillList.getWindowToken(), 0);
            editsearch.clearFocus();
            BillSumGetSet bill = NCS.get(arg2);
            custAdaBillSum.setSelectedIndex(arg2);

            // The popup's view ids do not match their contents. lblGCNetQty shows the bill number,
            // lblGCAvg and lblGCMktRt show the net debit and credit, and lblGCDetail shows the
            // account name.
            lblClientCode.setText(bill.get_AccCode());
            lblGCNetQty.setText(bill.get_BillNum());
            lblGCAvg.setText(bill.get_NetDebit());
            lblGCMktRt.setText(bill.get_NetCredit());
            lblGCDetail.setText(bill.get_AccName());
            lblbilldate.setText(" : "+bill.get_billDate());
            lblpaydate.setText(" : "+bill.get_payDate());
            lblexch.setText(" : "+bill.get_exch());
            lblbook.setText(" : "+bill.get_booktype());
            lblset.setText(" : "+bill.get_settl());
            lblProd.setText(" : "+bill.get_prod());
            lblMarDr.setText(" : "+bill.get_margDr());
            lblMarCr.setText(" : "+bill.get_margCr());

            // finalAmt is numeric or the "" fallback from testMethod: a positive value is labelled
            // Dr, a negative one Cr, and zero or "" gets no label.
            if(!bill.get_finalAmt().equals("") && Double.parseDouble(bill.get_finalAmt())>0)
            {
                // For "125.00" this reads " : 125.00 Dr". For "-40.00" the else-if reads " :
                // -40.00 Cr", keeping the minus sign.
                lblFinAmt.setText(" : "+bill.get_finalAmt()+" Dr");
            }
            else if(!bill.get_finalAmt().equals("") && Double.parseDouble(bill.get_finalAmt())<0)
            {
                lblFinAmt.setText(" : "+bill.get_finalAmt()+" Cr");
            }
            else
            {
                lblFinAmt.setText(" : "+bill.get_finalAmt());
            }
            lblLegBal.setText(" : "+bill.get_LegBal());
            myDialog.show();

        } catch (Exception b) {

            b.getMessage();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Builds a popup from menu_main anchored on v. Its listener handles refresh, two navigation
     * items and logout, and returns false for every item.
     */
    public void showPopup(View v )
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Same reset as a swipe, except that ServiceCall runs before the list and
                        // search box are disabled. The reply is posted from another thread to the
                        // main looper, so it runs only after this callback finishes and the
                        // disable is already in place.
                        progressBar1.start();
                        pdfshare = false;
                        excelShare=false;
                        checkService = "refresh";
                        ServiceCall();
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BillList.setEnabled(false);
                        editsearch.setEnabled(false);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
                else if (item.getItemId() == R.id.menus) {
                    // Both navigation items use FLAG_ACTIVITY_CLEAR_TOP. If an instance of the
                    // target is already in the task, the activities above it, this one included,
                    // are finished.
                    Intent sys = new Intent(BillSummaryReport.this, MenusActivity.class);
                    sys.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(sys);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent sys = new Intent(BillSummaryReport.this, SearchMenus.class);
                    sys.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(sys);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(BillSummaryReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }
                    );
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Clears every entry in the LoginPref file with commit, which
                                    // writes synchronously, before LoginActivity is opened.
                                    SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.clear();
                                    editor.commit();
                                    Toast.makeText(BillSummaryReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                                    Intent sys = new Intent(BillSummaryReport.this, LoginActivity.class);
                                    sys.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(sys);

                                }
                            }
                    );
                    alertDialog.show();
                }

                return false;
            }
        });

        // The menu is inflated here and again in onPrepareOptionsMenu2, which clears it first so
        // the items are not doubled.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();

    }

    /**
     * Not an Android callback; showPopup calls it to rebuild the popup's items. It sets the
     * loginName item's title to Welcome plus Constants.LD_UID and returns the activity's
     * onPrepareOptionsMenu result, which showPopup ignores.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * super handles back first. The stop flag then makes a running worker skip fileHandler.
     * Emptying ServiceResp means t9 shows the Something went wrong alert the next time this screen
     * opens, unless a new reply has been stored by then.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed="stop";
        Constants.ServiceResp="";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
