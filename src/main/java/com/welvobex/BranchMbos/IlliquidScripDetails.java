/*
 * Loads a one-day scrip report from a SOAP web service, shows it as a searchable list with a
 * detail popup per row, and can ask the same service for a PDF or Excel export of it. Every
 * request goes through the same path. The submit button, swipe-to-refresh, the popup refresh item
 * and the PDF/Excel dialogs each set the checkService, pdfshare and excelShare flags and then call
 * ServiceCall. ServiceCall builds nine named parameters, and initiateSerViceCall runs the blocking
 * call on a new thread. Its fileHandler sends a "99~" reply either to DownloadDoc or to
 * testMethod; testMethod fills reportRows and messages the main-thread handler, which installs a
 * new adapter. Views are touched only through main-looper handlers. The checkbackpressed string
 * lets onBackPressed make a reply that is still pending be dropped.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.welvobex.CustomAdapter.CustAdapIlliquidScrip;
import com.welvobex.CustomAdapter.IlliquidGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class IlliquidScripDetails extends AppCompatActivity implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener {
    Calendar mcalender;
    EditText edttxnDate;
    ImageView ImgSubmit;
    /**
     * Default year, zero-based month and day for the start-date picker, taken from the current
     * date in onCreate rather than from the text in the date field.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Id passed to showDialog from onClick and matched in onCreateDialog to build the start-date
     * picker.
     */
    private static final int DATE_PICKER_ID = 0;
    RotateLoading progressBar1;
    ListView SpanRList;
    EditText editsearch;
    /**
     * Stays null until the handler processes the first successful load. The search watcher and
     * onItemClick both call it inside try blocks, so a null adapter ends in their catch blocks.
     */
    CustAdapIlliquidScrip custAdaSpanMarginRep;
    /**
     * Assigned at the end of onCreate; testMethod sends what == 1 to it from the worker thread
     * once the rows are built.
     */
    public Handler handler = null;
    ImageView btnSubmit,PdfSubit;
    TextView txttoolbar;
    LinearLayout ReportLayout;
    /**
     * At most one of pdfshare and excelShare is set, because each caller assigns both. Together
     * they choose the lcMenuname suffix in ServiceCall and whether fileHandler treats a "99~"
     * reply as a download.
     */
    boolean pdfshare = false;
    /**
     * checkService is "service" for a submit, which hides the report while waiting, and "refresh"
     * for every other request. resp keeps the raw reply so the delayed alert runnables can read
     * it. checkbackpressed is "start" while a request may be pending and "stop" after back is
     * pressed.
     */
    String checkService = "",resp="",checkbackpressed="";
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView ExcelSubmit;
    String StrMethodName="";
    public String MyPREFERENCES = "LoginPref";
    /**
     * Replaced with a fresh list only when a reply contains at least one row, so an empty result
     * leaves the previous rows here. onItemClick reads rows from it by list position.
     */
    List<IlliquidGetSet> reportRows = new ArrayList<IlliquidGetSet>();
    /**
     * Two- and four-decimal formats, for example 12.3456789 becomes "12.35" and "12.3457".
     * testMethod declares local formats with the same patterns, and those are the ones it uses.
     */
    DecimalFormat df =new DecimalFormat("0.00");
    DecimalFormat df2 =new DecimalFormat("0.0000");
    /**
     * JSON keys read from each object of the "GT" array in testMethod. The constant named DTOFTRAN
     * holds the key "CDTOFTRAN".
     */
    final String DTOFTRAN = "CDTOFTRAN";
    final String SCRIPCODE = "SCRIPCODE";
    final String SCRIPNAME = "SCRIPNAME";
    final String ISINCODE = "ISINCODE";
    final String ILLIQUID = "ILLIQUID";
    final String APPROVED = "APPROVED";
    final String VARHAIRCUT = "VARHAIRCUT";
    final String CORPFACTOR = "CORPFACTOR";
    final String PERSONALFACTOR = "PERSONALFACTOR";
    final String ELMRATE = "ELMRATE";
    final String NIFTYSCRIP = "NIFTYSCRIP";
    final String CSEBIMTFAPPLICABLE = "CSEBIMTFAPPLICABLE";
    final String NIMPACTCOST = "NIMPACTCOST";
    final String NSEBIMTFHAIRCUT = "NSEBIMTFHAIRCUT";
    final String NMARKETRATE = "NMARKETRATE";
    final String NVALFACTOR = "NVALFACTOR";
    boolean excelShare=false;
    TextView txtlbl1;
    private int dayE;
    private int monthE;
    private int yearE;
    private Calendar mCalenE;
    EditText edtEndDt;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Binds the views, defaults the date field to Constants.ConTodayDate and wires every listener
     * and the handler. No request is sent until the user submits, refreshes or exports.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_illiquid_scrip_details);
        txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        PdfSubit = (ImageView)findViewById(R.id.pdf);
        btnSubmit = (ImageView) findViewById(R.id.imgSubmit);
        ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
        editsearch = (EditText) findViewById(R.id.search);
        edttxnDate= (EditText) findViewById(R.id.edtStdt);
        SpanRList = (ListView) findViewById(R.id.spList);
        ExcelSubmit = (ImageView)findViewById(R.id.excel);
        mcalender = Calendar.getInstance();
        year = mcalender.get(Calendar.YEAR);
        month = mcalender.get(Calendar.MONTH);
        day = mcalender.get(Calendar.DAY_OF_MONTH);
        mCalenE = Calendar.getInstance();
        yearE = mCalenE.get(Calendar.YEAR);
        monthE = mCalenE.get(Calendar.MONTH);
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        StrMethodName = "Illiquid Scrip Details";
        // This text is sent unchanged as both the start and end date until the picker replaces it
        // with day/month/year text.
        edttxnDate.setText(Constants.ConTodayDate);
// ---- submit
        edttxnDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        SpanRList.setOnItemClickListener(this);
        // Either this package-name check or the IsExcelEnabled check further down is enough to
        // hide the Excel button. The listener is attached even when the button is hidden.
        if(Constants.appPackage.trim().contains("adityabirlabr"))
        {
            ExcelSubmit.setVisibility(View.GONE);
        }
        PdfSubit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export is offered only once a load has produced rows. An empty list makes the
                // tap do nothing.
                if(!reportRows.isEmpty())
                {
                    // Set before the dialog opens, so a NO answer still leaves checkService as
                    // "refresh" for the next request that does not assign it.
                    checkService = "refresh";
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            IlliquidScripDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The PDF flag makes ServiceCall append "~PDF" to the menu name and
                            // makes fileHandler hand field 1 of a "99~" reply to DownloadDoc
                            // instead of parsing rows.
                            pdfshare=true;excelShare=false;
                            progressBar1.start();
                            ServiceCall();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        if(!Constants.IsExcelEnabled)
        {
            ExcelSubmit.setVisibility(View.GONE);
        }
        ExcelSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard and flow as the PDF button, but excelShare selects the "~XLS" menu
                // name. fileHandler still passes field 1 to the same DownPdf call.
                if(!reportRows.isEmpty())
                {
                    checkService = "refresh";
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            IlliquidScripDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.excel);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Excel ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pdfshare=false;excelShare=true;
                            progressBar1.start();
                            ServiceCall();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
//----swipeRefresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
// Set the OnRefreshListener on the SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe shows its own spinner, so progressBar1 is not started here. The
                        // list and search box stay disabled until the handler or a failure path
                        // re-enables them.
                        try
                        {
                            checkService="refresh";
                            pdfshare=false;excelShare=false;
                            editsearch.setText("");
                            editsearch.clearFocus();
                            SpanRList.setEnabled(false);
                            editsearch.setEnabled(false);
                            ServiceCall();
                        }
                        catch(Exception e)
                        {
                            e.getMessage();
                            SpanRList.setEnabled(true);
                            editsearch.setEnabled(true);
                        }
                    }
                }
        );
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
            // ---- ListView Search
            @Override
            public void afterTextChanged(Editable arg0) {
                try
                {
                    // The text is lower-cased with the default locale before being passed to the
                    // adapter's filter. ServiceCall clears this field, which also fires the
                    // watcher with an empty string.
                    String text = editsearch.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    // Before the first load the adapter is null. The resulting exception is caught
                    // below, which only re-enables the list and search box.
                    custAdaSpanMarginRep.filter(text);
                }
                catch(Exception e)
                {
                    e.getMessage();
                    SpanRList.setEnabled(true);
                    editsearch.setEnabled(true);
                }
            }
        });
        // Only what == 1 is handled; testMethod sends it after filling reportRows. The adapter is
        // rebuilt here so it is created on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread because the Handler was created in onCreate without an
                // explicit looper.
                if (msg.what == 1) {
                    try {
                        // Undoes the INVISIBLE state that ServiceCall sets for a "service"
                        // request. It has no effect after a refresh, which never hid the report.
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        edttxnDate.setEnabled(true);
                        SpanRList.setEnabled(true);
                        editsearch.setEnabled(true);
                        custAdaSpanMarginRep = new CustAdapIlliquidScrip(IlliquidScripDetails.this,reportRows);
                        SpanRList.setAdapter(custAdaSpanMarginRep);
                        // The toast and the stop of the swipe spinner happen only for refresh
                        // requests. A submit relies on progressBar1.stop above.
                        if (checkService.equals("refresh")) {
                            Toast.makeText(IlliquidScripDetails.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        };
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    progressBar1.start();
                    // Only the date field is locked here. The list and search box stay usable
                    // until the reply arrives.
                    edttxnDate.setEnabled(false);
                    checkService = "service";
                    pdfshare = false; excelShare=false;
                    ServiceCall();
                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                    edttxnDate.setEnabled(true);
                }
                break;
            case R.id.edtStdt:
                showDialog(DATE_PICKER_ID);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request parameters from the shared Constants login and firm values plus the date
     * field, then hands them to the background call. Any exception while building only stops the
     * spinner and leaves the other controls as they were.
     */
    private void ServiceCall() {
        try {
            // Clearing resp and setting checkbackpressed to "start" makes a new request valid
            // again after an earlier back press set it to "stop".
            resp = "";
            checkbackpressed = "start";
            // For a submit the old report is hidden while waiting. Refreshes and exports keep the
            // current rows visible.
            if(!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            PropertyInfo[] p = new PropertyInfo[9];

            p[0] = new PropertyInfo();
            p[0].setName("lcDataString");
            p[0].setValue(Constants.LD_ConStr);

            p[1] = new PropertyInfo();
            p[1].setName("lcUserName");
            p[1].setValue(Constants.LD_UID);

            p[2] = new PropertyInfo();
            p[2].setName("lcPassword");
            p[2].setValue(Constants.LD_PWD);

            p[3] = new PropertyInfo();
            p[3].setName("lcFirmNumber");
            p[3].setValue(Constants.ConLDFirmNum);

            p[4] = new PropertyInfo();
            p[4].setName("lcFinancialYear");
            p[4].setValue(Constants.ConLDFinYrs);

            p[5] = new PropertyInfo();
            p[5].setName("lcBranchId");
            p[5].setValue(Constants.ConBranchId.trim());

            p[6] = new PropertyInfo();
            p[6].setName("tcStartDate");
            // tcStartDate and tcEndDate both take the single date field, so each request covers
            // one date.
            p[6].setValue(edttxnDate.getText().toString().trim());

            p[7] = new PropertyInfo();
            p[7].setName("tcEndDate");
            p[7].setValue(edttxnDate.getText().toString().trim());

            p[8] = new PropertyInfo();
            p[8].setName("lcMenuname");
            // The suffix is the only parameter that differs between a list load and the two
            // exports. For example, with pdfshare true the value is "Illiquid Scrip Details~PDF".
            if (pdfshare) {
                p[8].setValue("Illiquid Scrip Details~PDF");
            }
            else if(excelShare){
                p[8].setValue("Illiquid Scrip Details~XLS");
            }
            else {
                p[8].setValue("Illiquid Scrip Details");
            }
            // Clearing the search before the reply means the adapter the handler installs starts
            // unfiltered.
            editsearch.setText("");
            editsearch.clearFocus();

            initiateSerViceCall("IllquidScrip", p);
        }catch(Exception e) {
            e.getMessage();
            progressBar1.stop();
        }
    }

    /**
     * Runs the SOAP call on a new thread so the UI is not blocked. Every later view change goes
     * through a main-looper Handler. If the call itself throws, the controls are reset after 10 ms
     * and no message is shown.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    // Checked only after the blocking call returns. If back was pressed during the
                    // call, the reply is discarded and nothing is shown.
                    if(!checkbackpressed.equals("stop"))
                        fileHandler(response);

                }catch (final Exception e) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                edttxnDate.setEnabled(true);
                                SpanRList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        },10);
                    }
                    catch(Exception ex){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                edttxnDate.setEnabled(true);
                                SpanRList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        },10);
                    }
                }
            }
            // Sorts the raw reply into one of three outcomes. Blank text, timeout text,
            // hostname-lookup failures and the HTTP 500 text give a delayed "Server cannot be
            // connected" alert. A reply starting "99~" is data or a download. Anything else is
            // shown to the user as an alert.
            private void fileHandler(final String response) {

                try {
                    resp = response;
                    if (!response.equals("java.net.SocketTimeoutException") &&
                            !response.trim().contains("No address associated with hostname") &&
                            !response.trim().equals("")  && !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") &&
                            !response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException") &&
                            !response.trim().contains("No address associated with hostname")) {
                        // The split limit of -1 keeps empty trailing fields. For example,
                        // "99~x~{...}" splits into three parts: part 1 goes to the download and
                        // part 2 to testMethod. A shorter reply makes the index throw, and the
                        // outer catch resets the controls.
                        if (response.trim().startsWith("99~")) {
                            final String[] Ressplit = resp.split("\\~", -1);
                            if (pdfshare || excelShare) {
                                // Download replies skip testMethod entirely. The controls are
                                // reset and DownloadDoc is given part 1 on the main thread, with
                                // reportRows unchanged.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        edttxnDate.setEnabled(true);
                                        SpanRList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        new DownloadDoc(IlliquidScripDetails.this).DownPdf(Ressplit[1]);
                                    }
                                });
                            } else {
                                // The JSON is parsed on this worker thread. Only the final adapter
                                // swap goes back to the main thread through the handler.
                                testMethod(Ressplit[2]);
                            }
                        } else if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            IlliquidScripDetails.this).create();
                                    // The dialog cannot be cancelled, so the controls are
                                    // re-enabled only when OK is tapped.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    progressBar1.stop();
                                                    edttxnDate.setEnabled(true);
                                                    SpanRList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            IlliquidScripDetails.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    progressBar1.stop();
                                                    edttxnDate.setEnabled(true);
                                                    SpanRList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();

                                }
                            }, 50);
                        }

                    } else {
                        // The one-second delay applies only to the connection-failure alert. If
                        // building or showing the dialog throws, the fallback still resets the
                        // controls.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            IlliquidScripDetails.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            edttxnDate.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                                catch(Exception e)
                                {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            edttxnDate.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    },10);
                                }
                            }
                        },1000);
                    }
                }catch(Exception e) {
                    // Catches failures while sorting the reply, such as a "99~" reply with too few
                    // parts, and resets the controls without a message.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            edttxnDate.setEnabled(true);
                            SpanRList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    },10);}
            }
        }).start();

    }

    /**
     * Parses the "GT" array from the reply JSON into one IlliquidGetSet per element, filling every
     * field with a default when the key is missing, JSON null or empty. A non-empty array replaces
     * reportRows and messages the handler. An empty array shows "No Record Found" and keeps the
     * old rows. A malformed object or number ends in the outer catch.
     */
    private void testMethod(String restr) {

        try {
            DecimalFormat df =new DecimalFormat("0.00");
            DecimalFormat df2 =new DecimalFormat("0.0000");
            JSONObject main = new JSONObject(restr);
            JSONArray jarr = main.getJSONArray("GT");
            if (jarr.length() != 0) {
                // The new list is filled on this worker thread and assigned to the shared field
                // before the handler builds the adapter from it.
                reportRows = new ArrayList<IlliquidGetSet>();
                for(int i =0;i <jarr.length();i++)
                {
                    IlliquidGetSet setGet = new IlliquidGetSet();
                    JSONObject jUse = jarr.getJSONObject(i);
                    // getString returns "null" for a JSON null, so comparing with "null" covers
                    // both a JSON null and the literal text. Missing and empty values fall back to
                    // "NA" for the text fields.
                    if(jUse.has(DTOFTRAN) &&
                            !jUse.getString(DTOFTRAN).equals("null") && !jUse.getString(DTOFTRAN).equals(""))
                    {
                        setGet.setDate(jUse.getString(DTOFTRAN));
                    }
                    else
                    {
                        setGet.setDate("NA");
                    }
                    if(jUse.has(SCRIPCODE) &&
                            !jUse.getString(SCRIPCODE).equals("null") && !jUse.getString(SCRIPCODE).equals(""))
                    {
                        setGet.setScripCode(jUse.getString(SCRIPCODE));
                    }
                    else
                    {
                        setGet.setScripCode("NA");
                    }
                    if(jUse.has(SCRIPNAME) &&
                            !jUse.getString(SCRIPNAME).equals("null") && !jUse.getString(SCRIPNAME).equals(""))
                    {
                        setGet.setScripName(jUse.getString(SCRIPNAME));
                    }
                    else
                    {
                        setGet.setScripName("NA");
                    }
                    // The ISIN check also uses isNull and trims before comparing with "null", so "
                    // null " becomes "NA" here but would pass the check used for the other keys.
                    if((jUse.has(ISINCODE) &&
                            !jUse.isNull(ISINCODE) &&
                            !jUse.getString(ISINCODE).trim().equals("null") &&
                            !jUse.getString(ISINCODE).equals("")))
                    {
                        setGet.setIsinCode(jUse.getString(ISINCODE));
                    }
                    else
                    {
                        setGet.setIsinCode("NA");
                    }
                    // ILLIQUID and APPROVED default to "0". onItemClick shows "Y" only for "1", so
                    // missing flags display as "N".
                    if(jUse.has(ILLIQUID) &&
                            !jUse.getString(ILLIQUID).equals("null") && !jUse.getString(ILLIQUID).equals(""))
                    {
                        setGet.setIlliQuid(jUse.getString(ILLIQUID));
                    }
                    else
                    {
                        setGet.setIlliQuid("0");
                    }
                    if(jUse.has(APPROVED) &&
                            !jUse.getString(APPROVED).equals("null") && !jUse.getString(APPROVED).equals(""))
                    {
                        setGet.setApproved(jUse.getString(APPROVED));
                    }
                    else
                    {
                        setGet.setApproved("0");
                    }
                    if(jUse.has(VARHAIRCUT) &&
                            !jUse.getString(VARHAIRCUT).equals("null") && !jUse.getString(VARHAIRCUT).equals(""))
                    {
                        // A value that cannot be parsed throws, and the outer catch drops the
                        // whole load with a toast.
                        setGet.setVarHaircut(df2.format(Double.parseDouble(jUse.getString(VARHAIRCUT))));
                    }
                    else
                    {
                        setGet.setVarHaircut("0.0000");
                    }
                    // Two-decimal factors are parsed and reformatted, for example "7.5" becomes
                    // "7.50" and "12.345" becomes "12.35".
                    if(jUse.has(CORPFACTOR) &&
                            !jUse.getString(CORPFACTOR).equals("null") && !jUse.getString(CORPFACTOR).equals(""))
                    {
                        setGet.setCorpFactor(df.format(Double.parseDouble(jUse.getString(CORPFACTOR))));
                    }
                    else
                    {
                        setGet.setCorpFactor("0.00");
                    }
                    if(jUse.has(PERSONALFACTOR) &&
                            !jUse.getString(PERSONALFACTOR).equals("null") && !jUse.getString(PERSONALFACTOR).equals(""))
                    {
                        setGet.setPersonalFactor(df.format(Double.parseDouble(jUse.getString(PERSONALFACTOR))));
                    }
                    else
                    {
                        setGet.setPersonalFactor("0.00");
                    }
                    // A present ELMRATE gets four decimals, for example "3.5" becomes "3.5000",
                    // while a missing one becomes "0.00".
                    if(jUse.has(ELMRATE) &&
                            !jUse.getString(ELMRATE).equals("null") && !jUse.getString(ELMRATE).equals(""))
                    {
                        setGet.setElmRate(df2.format(Double.parseDouble(jUse.getString(ELMRATE))));
                    }
                    else
                    {
                        setGet.setElmRate("0.00");
                    }
                    // NIFTYSCRIP is stored as received with no numeric parsing, defaulting to "0".
                    if(jUse.has(NIFTYSCRIP) &&
                            !jUse.getString(NIFTYSCRIP).equals("null") && !jUse.getString(NIFTYSCRIP).equals(""))
                    {
                        setGet.setNiftyScrip(jUse.getString(NIFTYSCRIP));
                    }
                    else
                    {
                        setGet.setNiftyScrip("0");
                    }
                    // Stored as received and shown trimmed in the detail popup. It defaults to
                    // "NA" rather than a number.
                    if(jUse.has(CSEBIMTFAPPLICABLE) &&
                            !jUse.getString(CSEBIMTFAPPLICABLE).equals("null") && !jUse.getString(CSEBIMTFAPPLICABLE).equals(""))
                    {
                        setGet.setCsebimtfapplicable(jUse.getString(CSEBIMTFAPPLICABLE));
                    }
                    else
                    {
                        setGet.setCsebimtfapplicable("NA");
                    }
                    if((jUse.has(NIMPACTCOST) &&
                            !jUse.getString(NIMPACTCOST).equals("null") &&
                            !jUse.getString(NIMPACTCOST).equals("")))
                    {
                        setGet.setNimpactCost(df.format(Double.parseDouble(jUse.getString(NIMPACTCOST))));
                    }
                    else
                    {
                        setGet.setNimpactCost("0.00");
                    }
                    if(jUse.has(NSEBIMTFHAIRCUT) &&
                            !jUse.getString(NSEBIMTFHAIRCUT).equals("null") && !jUse.getString(NSEBIMTFHAIRCUT).equals(""))
                    {
                        setGet.setNsebiimtfHaircut(df.format(Double.parseDouble(jUse.getString(NSEBIMTFHAIRCUT))));
                    }
                    else
                    {
                        setGet.setNsebiimtfHaircut("0.00");
                    }
                    if(jUse.has(NMARKETRATE) &&
                            !jUse.getString(NMARKETRATE).equals("null") && !jUse.getString(NMARKETRATE).equals(""))
                    {
                        setGet.setNmarketRate(df.format(Double.parseDouble(jUse.getString(NMARKETRATE))));
                    }
                    else
                    {
                        setGet.setNmarketRate("0.00");
                    }
                    // A present NVALFACTOR is formatted with four decimals, while a missing one
                    // becomes "0.00".
                    if((jUse.has(NVALFACTOR) &&
                            !jUse.getString(NVALFACTOR).equals("null") &&
                            !jUse.getString(NVALFACTOR).equals("")))
                    {
                        setGet.setValFactor(df2.format(Double.parseDouble(jUse.getString(NVALFACTOR))));
                    }
                    else
                    {
                        setGet.setValFactor("0.00");
                    }
                    reportRows.add(setGet);
                }
                // Sent only after every element has been added, so the handler never sees a partly
                // filled list.
                handler.sendEmptyMessage(1);
            } else {
                // An empty "GT" array leaves reportRows and the adapter as they were, so the
                // previous report stays on screen under the alert.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    IlliquidScripDetails.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    edttxnDate.setEnabled(true);
                                    SpanRList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            // This fallback, used when the alert cannot be shown, stops only the
                            // spinners. The date field, list and search box keep whatever enabled
                            // state they had.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }, 50);
            }
        }catch(Exception e) {
            // Malformed JSON or numbers reset the controls and show a toast; the previous list
            // stays on screen.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    edttxnDate.setEnabled(true);
                    SpanRList.setEnabled(true);
                    editsearch.setEnabled(true);
                    Toast.makeText(IlliquidScripDetails.this, "Unable to load data\nPlease Try Later", Toast.LENGTH_SHORT).show();
                }}, 100);
        }
    }
    /**
     * Builds the picker for the given managed-dialog id. Both pickers cap the selectable date at
     * the current moment, so future dates cannot be chosen. Unknown ids return null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog ST = new DatePickerDialog(this, datepickerlistner, year, month, day);
                ST.getDatePicker().setMaxDate(new Date().getTime());
                return ST;
            case DATE_PICKER_ID_E:
                DatePickerDialog E = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
                E.getDatePicker().setMaxDate(new Date().getTime());
                return E;
        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener datePickerListenerE
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // The picker's month is zero-based, hence the +1. Day and month are zero-padded to two
            // digits.
            Integer month=0;
            month=selectedMonth+1;
            if(selectedDay < 10 && month<10){
                edtEndDt.setText("0"+selectedDay+"/0"+ month + "/"+ selectedYear);
            }
            else if(selectedDay >= 10 && month<10){
                edtEndDt.setText( selectedDay + "/0" +month+ "/"+ selectedYear);
            }
            else if(selectedDay <10 && month>=10){
                edtEndDt.setText("0"+selectedDay + "/" +month+ "/"+ selectedYear);
            }
            else{
                edtEndDt.setText(selectedDay + "/" + month + "/"+ selectedYear);
            }
        }
    };
    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(
                DatePicker view, int selectedYear,
                int selectedMonth, int selectedDay) {
            // Writes day/month/year with two-digit day and month. For example, day 5 with picker
            // month 10 becomes "05/11/" followed by the year, and this text is what ServiceCall
            // sends.
            Integer month=0;
            month=selectedMonth+1;
            if(selectedDay < 10 && month<10){
                edttxnDate.setText("0"+selectedDay+"/0"+ month + "/"
                        + selectedYear);
            }
            else if(selectedDay >= 10 && month<10){
                edttxnDate.setText( selectedDay + "/0" +month+ "/"
                        + selectedYear);
            }
            else if(selectedDay <10 && month>=10){
                edttxnDate.setText("0"+selectedDay + "/" +month+ "/"
                        + selectedYear);
            }
            else{
                edttxnDate.setText(selectedDay + "/" + month + "/"
                        + selectedYear);
            }
        }
    };
    /**
     * Inflates the main menu into the action bar. The popup built in showPopup uses the same
     * resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Builds a popup with refresh, navigation and logout actions. Returning false from the click
     * listener reports every item as not consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // The date text is copied into the shared Constants.selClientCode before
                        // the check. Any non-empty date passes, and the refresh then runs like a
                        // swipe but with progressBar1 started.
                        Constants.selClientCode = edttxnDate.getText().toString();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    IlliquidScripDetails.this).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    edttxnDate.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        }
                        else{
                            progressBar1.start();
                            pdfshare=false;excelShare=false;
                            checkService = "refresh";
                            ServiceCall();
                            editsearch.setText("");
                            editsearch.clearFocus();
                            SpanRList.setEnabled(false);
                            editsearch.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                else if (item.getItemId() == R.id.menus) {
                    // CLEAR_TOP finishes any activities above an existing instance of the target
                    // in the task, instead of stacking a new copy on top.
                    Intent i = new Intent(IlliquidScripDetails.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(IlliquidScripDetails.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(IlliquidScripDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");

                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes the cleared "LoginPref" preferences synchronously
                            // before the login screen is started.
                            final SharedPreferences preferences = IlliquidScripDetails.this.getSharedPreferences(MyPREFERENCES,
                                    Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();

                            Toast.makeText(IlliquidScripDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(IlliquidScripDetails.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(i);
                        }
                    });
                    alertDialog.show();

                }

                return false;
            }

        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears this popup menu and inflates the resource again, so the
        // inflate just above is replaced before the popup is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate
                (R.menu.menu_main, menu);
        // The loginName item becomes a greeting with Constants.LD_UID, for example "Welcome "
        // followed by the user id.
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onBackPressed() {
        // Besides finishing the screen, back clears the shared client code and client list and
        // sets checkbackpressed to "stop", so a reply still in flight is ignored by the worker
        // thread.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.clientList.clear();
        checkbackpressed="stop";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    /**
     * Shows the details of the tapped row in a dialog. The row is read from reportRows at the
     * adapter position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The detail popup can be dismissed by back or an outside tap because it is
            // cancelable. The keyboard is hidden first so it does not cover the popup.
            final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_illiquid_scrip);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(SpanRList.getWindowToken(), 0);
            editsearch.clearFocus();
            IlliquidGetSet setGet = reportRows.get(position);
            custAdaSpanMarginRep.setSelectedIndex(position);
            TextView txtisinCode =(TextView)dialog.findViewById(R.id.txtIsinCode);
            TextView txtcorpFactor=(TextView)dialog.findViewById(R.id.txtcorpFactor);
            TextView txtpersonalFactor=(TextView)dialog.findViewById(R.id.txtpersonalFactor);
            TextView txtelmRate=(TextView)dialog.findViewById(R.id.txtelmRate);
            TextView txtsebimrate=(TextView)dialog.findViewById(R.id.txtsebimtf);
            TextView txtsebiimtfHaircut=(TextView)dialog.findViewById(R.id.txtsebimtfhcut);
            TextView txtnimpactCost=(TextView)dialog.findViewById(R.id.txtimpactCost);
            TextView txtniftyscrip=(TextView)dialog.findViewById(R.id.txtniftyscrip);
            TextView txtfoName = (TextView)dialog.findViewById(R.id.txtfoName);
            TextView txtMktrate = (TextView)dialog.findViewById(R.id.txtMktRt);
            TextView txtnvalFactor = (TextView)dialog.findViewById(R.id.txtvalFactor);
            TextView txtfandO = (TextView)dialog.findViewById(R.id.txtfando);
            TextView txtprevSpanMargin = (TextView)dialog.findViewById(R.id.txtprevSpan);
            TextView txtspanMargin = (TextView)dialog.findViewById(R.id.txtspanMargin);
            TextView txtspanDiff = (TextView)dialog.findViewById(R.id.txtspanDiff);

            // Long names are cut to their first 30 characters, so a 42-character name shows
            // characters 0 through 29.
            if(Integer.valueOf(setGet.getScripName().length())> 30){
                txtfoName.setText(setGet.getScripName().substring(0,30));
            }
            else{txtfoName.setText(setGet.getScripName());}
            txtisinCode.setText(" : " +setGet.getIsinCode());
            txtcorpFactor.setText(" : " +setGet.getCorpFactor());
            txtpersonalFactor.setText(" : " +setGet.getPersonalFactor());
            txtelmRate.setText(" : "+setGet.getElmRate());
            txtsebiimtfHaircut.setText(" : "+setGet.getNsebiimtfHaircut());
            txtnimpactCost.setText(" : "+setGet.getNimpactCost());
            txtniftyscrip.setText(" : "+setGet.getNiftyScrip());
            txtnvalFactor.setText(" : "+setGet.getValFactor());
            txtfandO.setText(setGet.getScripCode());
            // The views are filled from fields that differ from their ids: the prevSpan view shows
            // VARHAIRCUT, the spanMargin view shows the ILLIQUID flag and the spanDiff view shows
            // the APPROVED flag.
            txtprevSpanMargin.setText(setGet.getVarHaircut());
            txtMktrate.setText(setGet.getNmarketRate());
            // Only the exact trimmed value "1" shows "Y". The default "0" and any other value show
            // "N".
            if(setGet.getIlliQuid().trim().equals("1"))
            {
                txtspanMargin.setText("Y");
            }
            else
            {
                txtspanMargin.setText("N");
            }
            if(setGet.getApproved().trim().equals("1"))
            {
                txtspanDiff.setText("Y");
            }
            else
            {
                txtspanDiff.setText("N");
            }
            txtsebimrate.setText(setGet.getCsebimtfapplicable().trim());
            dialog.show();
        }catch(Exception e) {
            // Any failure while building the popup is swallowed, so the tap simply shows nothing.
            e.getMessage();
        }
    }
}
