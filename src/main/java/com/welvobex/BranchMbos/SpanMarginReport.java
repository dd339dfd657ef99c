/*
 * Shows a span margin breakup for one client code and one date. The user types or looks up a code,
 * picks a date and submits. The screen then calls the getClientSpanMargin web service on a worker
 * thread, turns the JSON rows into SpanMarginGetSet objects and lists them with a search filter
 * and a popup for each row. The same call serves PDF or Excel export when pdfshare or excelShare
 * is set, and the reply then goes to DownloadDoc instead of the parser. ServiceCall reads
 * checkService, both export flags and Constants.selClientCode, so each entry point sets the ones
 * it changes before calling it. Results reach the main thread as message 1 on handler or as posted
 * runnables that show alerts and re-enable the controls.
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaSpanMarginRep;
import com.welvobex.CustomAdapter.SpanMarginGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity behind the span margin screen. It is also the click listener for the date field, the
 * submit image and the client list button, and onClick tells them apart by view id.
 */
public class SpanMarginReport extends AppCompatActivity implements View.OnClickListener {
    TextView txtlbl1, txttoolbar;
    RotateLoading progressBar1;
    EditText txtclientDet,edttxnDate,editsearch;
    Button btnAllClients;
    /**
     * Submit, PDF and Excel images. PDF and Excel only act once SpanMargin holds rows, and Excel
     * may be hidden in onCreate.
     */
    ImageView ImgSubmit,PdfSubit,ExcelSubmit;
    LinearLayout ReportLayout;
    Calendar mcalender;
    ListView SpanRList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Adapter over SpanMargin. It stays null until the first message 1, so the search watcher and
     * row clicks need a finished load to work.
     */
    CustAdaSpanMarginRep custAdaSpanMarginRep;
    /**
     * JSON keys read from each object of the "GT" array in testMethod. When missing, the three
     * text keys default to "NA" and the nine amount keys default to "0.00".
     */
    final String NODE_SRIPCODE= "CSCRIPCODE";
    final String NODE_EXCCODE= "CEXCHCODE";
    final String NODE_DETAIL = "CSHORTSCRIP";
    final String NODE_SPANMARGIN = "NSPANMARGIN";
    final String NODE_MVMSPMARGIN = "NMVMMARGIN";
    final String NODE_PREVSPANMARGIN = "NPREVSPANMARGIN";
    final String NODE_PREVMVMMARGIN = "NPREVMVMMARGIN";
    final String NODE_TOTALMARGIN = "NTOTALMARGIN";
    final String NODE_PREVTOTALMARGIN = "NPREVTOTALMARGIN";
    final String NODE_SPANDIFF= "NSPANDIFFERENCE";
    final String NODE_MVMDIFF = "NMVMDIFFERENCE";
    final String NODE_TOTALDIFF = "NTOTALDIFFERENCE";
    /**
     * Starting date for the date picker, taken from the device calendar in onCreate and not from
     * the text in edttxnDate. month is zero based, as Calendar gives it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Dialog id handled by onCreateDialog; showDialog with this id opens the date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    /**
     * Built in onCreate on the main thread. The worker thread sends message 1 here once all rows
     * are parsed.
     */
    public Handler handler = null;
    /**
     * Rows behind the list. testMethod swaps in a new list on the worker thread before message 1,
     * and the PDF and Excel buttons only offer export when it is not empty.
     */
    List<SpanMarginGetSet> SpanMargin = new ArrayList<>();
    /**
     * "service" is set on submit: the report is hidden while loading and no toast follows.
     * "refresh" is set by swipe, menu refresh and exports: the report stays visible, and message 1
     * shows "Data Refreshed" and ends the swipe indicator.
     */
    String checkService="";
    private static final int Dialogid = 0;
    /**
     * Export flags; each entry point sets at most one of them. ServiceCall turns them into a
     * "~PDF" or "~XLS" suffix on lcMenuName, and fileHandler uses them to choose download over
     * parsing.
     */
    boolean pdfshare = false;
    /**
     * StrMethodName goes to the service as lcMenuName and StrClientMethodName goes to the client
     * lookup. resp holds the last raw reply for the alert runnables. checkbackpressed is "start"
     * during a call and "stop" after a back press.
     */
    String StrMethodName="", StrClientMethodName="",resp="",checkbackpressed="";
    /**
     * Name of the SharedPreferences file that logout wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    boolean excelShare=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_span_margin_report);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtlbl1 = (TextView) findViewById(R.id.lbl1);
            edttxnDate = (EditText) findViewById(R.id.edtStdt);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            txtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ReportLayout = (LinearLayout)findViewById(R.id.reportLayout);
            editsearch = (EditText) findViewById(R.id.search);
            SpanRList = (ListView)findViewById(R.id.spList);
            // Hides the Excel button when the app package name contains one marker; the config
            // check further down can also hide it.
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Typed letters in the client code are upper-cased as they are entered.
            txtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // If the toolbar name passed in by the previous screen contains "Scrip", that name is
            // used for both the service menu name and the client lookup. Otherwise fixed names are
            // used, and the first label keeps its layout text.
            if(Constants.ToolbarName.contains("Scrip")){
                StrMethodName = Constants.ToolbarName;
                StrClientMethodName = Constants.ToolbarName;
                txttoolbar.setText("Scrip Span Margin");
                txtlbl1.setText("Client Code");
           }else {
                StrMethodName ="Span Margin Breakup";
                StrClientMethodName ="Span Margine Breakup";
                txttoolbar.setText("Client Span Margin");
            }
            // The device date seeds the picker, while the text field starts at the shared login
            // date string.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            edttxnDate.setText(Constants.ConTodayDate);
            ImgSubmit.setOnClickListener(this);
            edttxnDate.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);
            // Starts with an empty shared client list; onBackPressed clears it again on the way
            // out.
            Constants.clientList.clear();
            // Any edit of the client code hides the previous report
            txtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged (CharSequence charSequence,int start, int count, int after){
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // The report returns only when message 1 shows a new result, so an edited code
                    // never sits beside the old rows.
                    ReportLayout.setVisibility(View.GONE);
                }
            });
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Export is offered only once rows are loaded. checkService becomes "refresh"
                    // so that ServiceCall leaves the current report visible while the file is
                    // fetched.
                    if(!SpanMargin.isEmpty()){
                        checkService = "refresh";
                        final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.pdfimg);
                        alert.setMessage("Do you want to Download and Share Pdf ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags are set before ServiceCall, which reads them to add
                                // the "~PDF" suffix. fileHandler stops the spinner again when the
                                // reply comes.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        //Showing the alert dialog box
                        alert.show();
                    }
                }
            });
            //Disabling excel button as per config settings
            if(!Constants.IsExcelEnabled){
                // IsExcelEnabled is a config flag. When it is false the button is gone, whatever
                // the package check did.
                ExcelSubmit.setVisibility(View.GONE);
            }
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the PDF button, but excelShare makes ServiceCall add "~XLS"
                    // instead.
                    if(!SpanMargin.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.excel);
                        alert.setCancelable(false);
                        alert.setMessage("Do you want to Download and Share Excel ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        //Showing the alert dialog box
                        alert.show();
                    }
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                @Override
                public void onRefresh() {
                    try {
                        // A swipe reloads with the code kept in Constants.selClientCode from the
                        // last submit; the client field is not read again here.
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // The list and the search box stay disabled until message 1 or an error
                        // path enables them again.
                        SpanRList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        SpanRList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The query is lower-cased with the default locale before it goes to the
                        // adapter's filter. Before the first load the adapter is null, so this
                        // throws, and the catch only re-enables the list and the search box.
                        // ServiceCall clearing the box also runs this watcher.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaSpanMarginRep.filter(text);
                    }
                    catch (Exception e){
                        e.getMessage();
                        SpanRList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            // A Handler made with no arguments binds to the looper of the thread that creates it,
            // which is the main thread here, so handleMessage may touch views.
            handler = new Handler() {
                public void handleMessage(Message msg)
                {
                                        // Message 1: the parsed rows are ready to be shown in the list
                                        if (msg.what == 1) {
                                            try {
                                                // Controls disabled by submit, swipe or menu refresh
                                                // are all enabled here once the rows are ready.
                                                ReportLayout.setVisibility(View.VISIBLE);
                                                progressBar1.stop();
                                                txtclientDet.setEnabled(true);
                                                ImgSubmit.setEnabled(true);
                                                SpanRList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                // A fresh adapter is built on each load around the
                                                // list that testMethod just filled.
                                                custAdaSpanMarginRep = new CustAdaSpanMarginRep(SpanMarginReport.this, SpanMargin);
                                                SpanRList.setAdapter(custAdaSpanMarginRep);
                                                // The swipe indicator is stopped here only for
                                                // "refresh" loads; a submit never starts it.
                                                if (checkService.equals("refresh")) {
                                                    Toast.makeText(SpanMarginReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }

                }
            };

            SpanRList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        final Dialog dialog = new Dialog(SpanMarginReport.this, R.style.Theme_Dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.popup_spanmargin_breakup);
                        TextView txtfando         = (TextView) dialog.findViewById(R.id.txtfando);
                        TextView txtprevSpan      = (TextView) dialog.findViewById(R.id.txtprevSpan);
                        TextView txtspanMargin    = (TextView) dialog.findViewById(R.id.txtspanMargin);
                        TextView txtspanDiff      = (TextView) dialog.findViewById(R.id.txtspanDiff);
                        TextView txtfoName        = (TextView) dialog.findViewById(R.id.txtfoName);
                        TextView txtnar           = (TextView) dialog.findViewById(R.id.txtnar);
                        TextView txtprevMVM       = (TextView) dialog.findViewById(R.id.txtprevMVM);
                        TextView txtmvmMargin     = (TextView) dialog.findViewById(R.id.txtmvmMargin);
                        TextView txtmvmDiff       = (TextView) dialog.findViewById(R.id.txtmvmDiff);
                        TextView txtprevTotal     = (TextView) dialog.findViewById(R.id.txtprevTotal);
                        TextView txttotalMargin   = (TextView) dialog.findViewById(R.id.txttotalMargin);
                        TextView txtnetDiff       = (TextView) dialog.findViewById(R.id.txtnetDiff);
                        TextView txtExchange      = (TextView) dialog.findViewById(R.id.txtExchange);
                        // position is used directly as an index into SpanMargin. The row's amounts
                        // are already two-decimal strings made by testMethod.
                        SpanMarginGetSet c = SpanMargin.get(position);
                        DecimalFormat df2 = new DecimalFormat("0.00");
                        // These four amounts are parsed back to double and formatted again with a
                        // pattern that uses the default locale's symbols, while the other amounts
                        // are shown as stored. Where the decimal separator is a dot, "12.50" stays
                        // "12.50".
                        String prevmvmG = df2.format(Double.valueOf(Double.parseDouble(c.get_prevMVM())));
                        String mvmdiffG = df2.format(Double.valueOf(Double.parseDouble(c.get_mvmDiff())));
                        String prevtotalG = df2.format(Double.valueOf(Double.parseDouble(c.get_prevTotal())));
                        String netdiffG = df2.format(Double.valueOf(Double.parseDouble(c.get_netDiff())));
                        // Marks the tapped row in the adapter before the popup opens.
                        custAdaSpanMarginRep.setSelectedIndex(position);
                        txtfando.setText(" " + c.get_FoCode());
                        txtprevSpan.setText(" " + c.get_prevSpan());
                        txtspanMargin.setText(" " + c.get_spanMargin());
                        txtspanDiff.setText(" " +c.get__spanDiff());
                        txtfoName.setText( " " + c.get_FoName());
                        txtprevMVM.setText(": " +prevmvmG );
                        txtmvmMargin.setText(": " +c.get_mvmMargin() );
                        txtmvmDiff.setText(": " + mvmdiffG);
                        txtprevTotal.setText(": " + prevtotalG );
                        txttotalMargin.setText(": " + c.get_totalMargin() );
                        txtnetDiff.setText(": " + netdiffG);
                        txtExchange.setText(": " + c.get_exchange() );
                        txtnar.setText(" " +  c.get_FoName() );
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        // If building the popup fails, the spinner is stopped after 100 ms and no
                        // popup is shown.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 100);
                    }

                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Handles the three views registered with this activity as listener; any other id matches no
     * case.
     */
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.edtStdt :
                // Opens the dialog from onCreateDialog. The activity creates that dialog once for
                // this id and reuses it on later calls.
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.imgSubmit:
                try{
                    // Controls are locked before the code is checked, so the OK button on the
                    // empty-code alert is what unlocks them again.
                    progressBar1.start();
                    ImgSubmit.setEnabled(false);
                    txtclientDet.setEnabled(false);
                    // A submit hides the report during loading and skips the refresh toast.
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    // The trimmed field is stored in the shared constant, and both ServiceCall and
                    // later swipe refreshes read it. The text "Please Select A/c Code" counts as
                    // no selection, the same as an empty field.
                    Constants.selClientCode = txtclientDet.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                ImgSubmit.setEnabled(true);
                                txtclientDet.setEnabled(true);
                            }
                        });
                        alert.show();
                    } else {
                        ServiceCall();
                    }
                }catch (Exception e){
                    e.getMessage();
                    progressBar1.stop();
                    txtclientDet.setEnabled(true);
                    ImgSubmit.setEnabled(true);
                }
                break;
            case R.id.btnAllClients:
              try {
                // If the field still holds the last client picked, the lookup runs with an empty
                // filter; otherwise the typed text is the filter. Both calls pass the current date
                // text and StrClientMethodName.
                if (Constants.lastSelClient.equals(txtclientDet.getText().toString().trim().trim()))
                {
                    new ClientService(SpanMarginReport.this, SpanMarginReport.this,txtclientDet,progressBar1).ServiceGetClientList("", StrClientMethodName, edttxnDate.getText().toString().trim(),"","");
                }
                else
                {
                    new ClientService(SpanMarginReport.this, SpanMarginReport.this,txtclientDet,progressBar1).ServiceGetClientList(txtclientDet.getText().toString().trim(), StrClientMethodName, edttxnDate.getText().toString().trim(),"","");
                }
                }catch (Exception e){
                  e.getMessage();
                }
                break;
        }
    }
    /**
     * Builds the 16 SOAP parameters from the shared login state, the selected client and the date,
     * then starts the call on a worker thread. Errors while building them only stop the spinner.
     */
    private void ServiceCall() {
        try {
            // checkbackpressed is set to "start" so that only a back press from here on drops this
            // call's reply.
            resp="";
            checkbackpressed="start";
            String StrTxndt = "";
            //Hiding the keypads
            try {
                // getCurrentFocus returns null when no view has focus. The inner catch lets the
                // call go ahead in that case.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // INVISIBLE hides the layout but keeps its space. Refresh and export loads keep the
            // old report on screen.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            //Calling Web Service
            StrTxndt = edttxnDate.getText().toString().trim();
            // One PropertyInfo for each service parameter, 16 in all. Each gets its name and value
            // below, and the menu name in the last slot is chosen after the export flags are
            // checked.
            PropertyInfo[] propertyArry = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
            };

            propertyArry[0].setName("lcDataString");
            propertyArry[0].setValue(Constants.LD_ConStr);

            propertyArry[1].setName("lcUserName");
            propertyArry[1].setValue(Constants.LD_UID);

            propertyArry[2].setName("lcPassword");
            propertyArry[2].setValue(Constants.LD_PWD);

            propertyArry[3].setName("lcFirmNumber");
            propertyArry[3].setValue(Constants.ConLDFirmNum);

            propertyArry[4].setName("lcFinancialYear");
            propertyArry[4].setValue(Constants.ConLDFinYrs);

            propertyArry[5].setName("lcBranchId");
            propertyArry[5].setValue(Constants.ConBranchId.trim());

            propertyArry[6].setName("lcLoginDate");
            propertyArry[6].setValue(Constants.ConTodayDate);

            propertyArry[7].setName("lcClientCode");
            propertyArry[7].setValue(Constants.selClientCode);

            propertyArry[8].setName("lcTranDate");
            propertyArry[8].setValue(StrTxndt);

            // The scrip filter, main string, client range and client name parameters all go out as
            // empty strings.
            propertyArry[9].setName("lcScripFilter");
            propertyArry[9].setValue("");

            propertyArry[10].setName("lcMainString");
            propertyArry[10].setValue("");

            propertyArry[11].setName("lcStartClientCode");
            propertyArry[11].setValue("");

            propertyArry[12].setName("lcEndClientCode");
            propertyArry[12].setValue("");

            propertyArry[13].setName("lcStartClientName");
            propertyArry[13].setValue("");

            propertyArry[14].setName("lcEndClientName");
            propertyArry[14].setValue("");
            propertyArry[15].setName("lcMenuName");
            //Clearing the values
            this.editsearch .setText("");
            this.editsearch.clearFocus();

            // Example: with StrMethodName "Span Margin Breakup" and pdfshare set, lcMenuName is
            // "Span Margin Breakup~PDF". With neither flag set it is the bare name.
            if (pdfshare == true)
            { propertyArry[15].setValue(StrMethodName + "~PDF");
            }
            else if (excelShare == true)
            {
                propertyArry[15].setValue(StrMethodName + "~XLS");
            }
            else
            {
                propertyArry[15].setValue(StrMethodName);
            }
            // Returns at once; the reply is handled on the worker thread started inside.
            initiateSerViceCall("getClientSpanMargin", propertyArry);
        } catch (Exception e) {
            e.getMessage();
            progressBar1.stop();
        }
    }
    /**
     * Runs the blocking web service call on a new thread for each request. Every outcome is passed
     * back to the main thread, through handler or posted runnables, where the spinner is stopped
     * and the controls the caller disabled are enabled again.
     */
    private void initiateSerViceCall(final String methodName,final PropertyInfo[] p) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    result = AndroidUtils.callWebService(methodName, p);
                    // checkbackpressed is checked once, after the reply arrives. A back press
                    // before that point discards the reply, and no view is touched.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    // If callWebService throws, the controls are reset after 10 ms with no
                    // message. The nested catch repeats the same reset if posting the first one
                    // fails.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                txtclientDet.setEnabled(true);
                                ImgSubmit.setEnabled(true);
                                SpanRList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }, 10);
                    } catch (Exception ef) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                txtclientDet.setEnabled(true);
                                ImgSubmit.setEnabled(true);
                                SpanRList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }, 10);
                    }

                }
            }
            // Sorts the raw reply into four cases: a transport failure text, a "99~" success, a
            // "01~" message, or any other text, which is shown as it is. The local resp shadows
            // the field of the same name. The field is set as well, so the alerts posted later can
            // read it.
            private void fileHandler(final String result) {
                final String resp = result;
                try {
                    SpanMarginReport.this.resp = result;
                    // Empty replies and the timeout, unknown host and HTTP 500 texts are treated
                    // as connection failures and get the generic server alert.
                    if (!resp.equals("java.net.SocketTimeoutException") && !resp.trim().contains("No address associated with hostname") && !resp.trim().equals("") && !resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            && !resp.trim().equals("")  && !resp.trim().equals("java.net.SocketTimeoutException")
                            && !resp.trim().contains("No address associated with hostname")) {
                        // Splitting with limit -1 keeps empty fields: "99~a~{...}" gives ["99",
                        // "a", "{...}"]. Exports use field 1 and a normal load parses field 2. A
                        // reply with fewer fields throws here and ends in the outer catch, which
                        // resets the controls.
                        if (resp.trim().startsWith("99~")) {
                            final String[] Ressplit = SpanMarginReport.this.resp.split("\\~",-1);
                            // Both PDF and Excel exports pass field 1 to DownloadDoc.DownPdf on
                            // the main thread, after the controls are enabled again.
                            if(pdfshare || excelShare) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        txtclientDet.setEnabled(true);
                                        ImgSubmit.setEnabled(true);
                                        SpanRList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        DownloadDoc downloadDoc = new DownloadDoc(SpanMarginReport.this);
                                        downloadDoc.DownPdf(Ressplit[1]);
                                    }
                                });
                            }
                            else {
                                // Parsing stays on the worker thread; testMethod posts its own
                                // result or error back to the main thread.
                                testMethod(Ressplit[2]);
                            }
                        } else if (resp.startsWith("01~")){
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    // Shows the text after the code, so "01~No data" becomes "No
                                    // data". The controls unlock only when the user presses OK.
                                    alert.setMessage(SpanMarginReport.this.resp.trim().substring(3));
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            txtclientDet.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);

                                        }
                                    });
                                    alert.show();
                                }
                            }, 50);
                        }
                        else {
                            // Any other reply is shown whole as the alert text, and OK resets the
                            // controls.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(SpanMarginReport.this.resp.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            txtclientDet.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                }
                            }, 50);

                        }
                    }
                    else {
                        // The connection alert appears after one second. If building it throws,
                        // the controls are reset after a further 10 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            txtclientDet.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            txtclientDet.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception in this method, such as a "99~" reply that is too short,
                    // resets the controls after 10 ms with no alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            txtclientDet.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            SpanRList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        t.start();//starting the thread
    }
    /**
     * Parses the JSON object in result, on the worker thread. Its "GT" array becomes SpanMargin,
     * one SpanMarginGetSet per element, and message 1 then tells handler to show it. An empty
     * array shows "No Record Found" and leaves SpanMargin as it was.
     */
    private void testMethod(String result) {
        DecimalFormat df2 = null;
        try {

            JSONObject jsonObj = new JSONObject(result);
            // A missing "GT" key, or a value that is not an array, throws JSONException here and
            // ends in the reset below.
            JSONArray Results = jsonObj.getJSONArray("GT");
            // Formats every amount to two decimals. For example, 1234.5 becomes "1234.50" and -12
            // becomes "-12.00". The separator is always a dot, as the row popup parses these back.
            df2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // With no rows, the old list is kept and only the alert is shown. The return skips the
            // reset that follows the try.
            if (Results.length()==0){
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                try {

                                    final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("No Record Found");
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            txtclientDet.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            SpanRList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                }
                                catch (Exception e){
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    progressBar1.stop();
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            }, 100);
                                }
                            }
                        }, 50);
                return;
            }
            else {
                // A new list replaces the field instead of the old one being refilled; message 1
                // then builds a fresh adapter around it.
                SpanMargin = new ArrayList<SpanMarginGetSet>();
                SpanMarginGetSet tempFoData;
                for (int i = 0; i < Results.length(); i++) {
                    tempFoData = new SpanMarginGetSet();
                    // Stores the key name CSHORTSCRIP itself in the shared field, the same value
                    // on every pass.
                    Constants.scripName = NODE_DETAIL;
                    JSONObject result_json = Results.getJSONObject(i);

                    //Setting the values
                    if (result_json.has(NODE_SRIPCODE) && !result_json.getString(NODE_SRIPCODE).equals("null")) {
                        tempFoData.set_FoCode(result_json.getString(NODE_SRIPCODE));
                    }
                    else {
                        tempFoData.set_FoCode("NA");
                    }
                    if (result_json.has(NODE_DETAIL) && !result_json.getString(NODE_DETAIL).equals("null")) {
                        tempFoData.set_FoName(result_json.getString(NODE_DETAIL).trim());
                    }
                    else {
                        tempFoData.set_FoName("NA");
                    }
                    if (result_json.has(NODE_EXCCODE) && !result_json.getString(NODE_EXCCODE).equals("null")) {
                        tempFoData.set_exchange(result_json.getString(NODE_EXCCODE));
                    }
                    else {
                        tempFoData.set_exchange("NA");
                    }
                    // This field is tested for both an empty string and "null"; either gives
                    // "0.00".
                    if (result_json.has(NODE_PREVSPANMARGIN) && !result_json.getString(NODE_PREVSPANMARGIN).equals("") && !result_json.getString(NODE_PREVSPANMARGIN).equals("null")) {
                        tempFoData.set_prevSpan(df2.format(Double.parseDouble(result_json.getString(NODE_PREVSPANMARGIN))));
                    }
                    else {
                        tempFoData.set_prevSpan("0.00");
                    }
                    // Amounts are parsed and then formatted, so -0.456 is stored as "-0.46". An
                    // empty string is not caught here: parseDouble throws, and the whole load ends
                    // in the reset with its toast.
                    if (result_json.has(NODE_SPANMARGIN) && !result_json.getString(NODE_SPANMARGIN).equals("null")) {
                        tempFoData.set_spanMargin(df2.format(Double.parseDouble(result_json.getString(NODE_SPANMARGIN))));
                    } else {
                        tempFoData.set_spanMargin("0.00");
                    }
                    if (result_json.has(NODE_SPANDIFF) && !result_json.getString(NODE_SPANDIFF).equals("null")) {
                        tempFoData.set_spanDiff(df2.format(Double.parseDouble(result_json.getString(NODE_SPANDIFF))));
                    }
                    else {
                        tempFoData.set_spanDiff("0.00");
                    }
                    if (result_json.has(NODE_PREVMVMMARGIN) && !result_json.getString(NODE_PREVMVMMARGIN).equals("null")) {
                        tempFoData.set_prevMVM(df2.format(Double.parseDouble((result_json.getString(NODE_PREVMVMMARGIN)))));
                    }
                    else {
                        tempFoData.set_prevMVM("0.00");
                    }
                    if (result_json.has(NODE_MVMDIFF) && !result_json.getString(NODE_MVMDIFF).equals("null")) {
                        tempFoData.set_mvmDiff(df2.format(Double.parseDouble(result_json.getString(NODE_MVMDIFF))));
                    }
                    else {
                        tempFoData.set_mvmDiff("0.00");
                    }
                    if (result_json.has(NODE_MVMSPMARGIN) && !result_json.getString(NODE_MVMSPMARGIN).equals("null")) {
                        tempFoData.set_mvmMargin(df2.format(Double.parseDouble(result_json.getString(NODE_MVMSPMARGIN))));
                    } else {
                        tempFoData.set_mvmMargin("0.00");
                    }
                    if (result_json.has(NODE_PREVTOTALMARGIN) && !result_json.getString(NODE_PREVTOTALMARGIN).equals("null")) {
                        tempFoData.set_prevTotal(df2.format(Double.parseDouble((result_json.getString(NODE_PREVTOTALMARGIN)))));
                    }
                    else {
                        tempFoData.set_prevTotal("0.00");
                    }
                    if (result_json.has(NODE_TOTALMARGIN) && !result_json.getString(NODE_TOTALMARGIN).equals("null")) {
                        tempFoData.set_totalMargin(df2.format(Double.parseDouble(result_json.getString(NODE_TOTALMARGIN))));
                    }
                    else {
                        tempFoData.set_totalMargin("0.00");
                    }
                    if (result_json.has(NODE_TOTALDIFF) && !result_json.getString(NODE_TOTALDIFF).equals("null")) {
                        tempFoData.set_netDiff(df2.format(Double.parseDouble(result_json.getString(NODE_TOTALDIFF))));
                    }
                    else {
                        tempFoData.set_netDiff("0.00");
                    }
                    SpanMargin.add(tempFoData);
                }
                // Sent only after every row has parsed, so one bad value drops the whole result
                // and no partial list is shown.
                handler.sendEmptyMessage(1);
                return;
            }
        } catch (Exception e) {
            // Parsing failed: fall through and reset the UI
        }
        // Reached only when parsing throws. This reset re-enables the spinner, swipe indicator,
        // submit button, client field, list and search box, and shows a short message.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    public void run() {
                        progressBar1.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ImgSubmit.setEnabled(true);
                        txtclientDet.setEnabled(true);
                        SpanRList.setEnabled(true);
                        editsearch.setEnabled(true);
                        Toast.makeText(SpanMarginReport.this, "Unable to read report data", Toast.LENGTH_SHORT).show();
                    }
                }, 100);
    }
    /**
     * Builds the date picker for DATE_PICKER_ID. It starts at year, month and day, and dates after
     * the present moment cannot be picked. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dp = new DatePickerDialog(this, datepickerlistner, year, month, day);
                dp.getDatePicker().setMaxDate(new Date().getTime());
                return dp;
        }
        return null;
    }

    /**
     * Writes the chosen date back with the day and month padded to two digits. Day 5 with month
     * index 2 gives "05/03/" and then the year; day 12 with month index 10 gives "12/11/" and then
     * the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
            // Formats the picked date as dd/MM/yyyy
            Integer monthNumber = selectedMonth + 1;
            if (selectedDay < 10 && monthNumber < 10)
            {edttxnDate.setText("0" + selectedDay + "/" + "0" + monthNumber + "/" + selectedYear);
            }
            else if (selectedDay >= 10 && monthNumber < 10)
            {edttxnDate.setText(selectedDay + "/" + "0" + monthNumber + "/" + selectedYear);
            } else if (selectedDay < 10 && monthNumber >= 10)
            {edttxnDate.setText("0" + selectedDay + "/" + monthNumber + "/" + selectedYear);
            }
            else
            {edttxnDate.setText(selectedDay + "/" + monthNumber + "/" + selectedYear);
            }
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu into the action bar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Opens the overflow popup with refresh, the menus screen, the search menus screen and logout.
     * The click listener returns false for every item.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Refresh reads the client field again, unlike a swipe. It rejects an
                        // empty code or the placeholder text with the same alert that submit uses.
                        Constants.selClientCode = txtclientDet.getText().toString().trim();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            try {
                                final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage("Please Select A/c Code");
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        ImgSubmit.setEnabled(true);
                                        txtclientDet.setEnabled(true);
                                    }
                                });
                                alert.show();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            // Once ServiceCall returns, the call is already running. The search
                            // box is then cleared again, and the list and search box stay disabled
                            // until message 1 or an error path enables them.
                            progressBar1.start();
                            pdfshare = false;
                            excelShare = false;
                            checkService = "refresh";
                            ServiceCall();
                            //Clearing the values
                            editsearch.setText("");
                            editsearch.clearFocus();
                            SpanRList.setEnabled(false);
                            editsearch.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                } else if (item.getItemId() == R.id.menus) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back a menus activity already in the task and
                    // closes the screens above it.
                    Intent openMainActivity5 = new Intent(SpanMarginReport.this, MenusActivity.class);
                    openMainActivity5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openMainActivity5);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent openMainActivity5 = new Intent(SpanMarginReport.this, SearchMenus.class);
                    openMainActivity5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openMainActivity5);
                } else if (item.getItemId() == R.id.logout) {
                    final AlertDialog alert = new AlertDialog.Builder(SpanMarginReport.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");
                    alert.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout wipes every saved login preference with a synchronous commit
                            // before the login screen opens.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(SpanMarginReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent openMainActivity5a = new Intent(SpanMarginReport.this, LoginActivity.class);
                            openMainActivity5a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(openMainActivity5a);
                        }
                    });
                    //Showing the alert dialog box
                    alert.show();
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the popup menu and inflates it again, which replaces the
        // inflate just above. Its return value is not used.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Rebuilds the given menu and sets the loginName item's title to "Welcome " followed by the
     * user id. The menu must contain that item, or setTitle throws on null.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item1 = menu.findItem(R.id.loginName);
        item1.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onBackPressed() {
        // super finishes the activity first. The shared client code and list are then cleared, and
        // "stop" makes a call still waiting for its reply drop it.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.clientList.clear();
        checkbackpressed="stop";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
