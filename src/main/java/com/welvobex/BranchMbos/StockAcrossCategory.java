/*
 * Fetches a per-scrip stock report for one client account and date, shows it as a searchable list
 * with a detail dialog per row, or requests it as a PDF or Excel file. Submit, swipe refresh,
 * popup refresh and the export confirmations set the shared flags checkService, pdfshare and
 * excelShare, then call ServiceCall, which builds the SOAP parameters for initiateSerViceCall.
 * That method runs the web call on a new thread and passes the reply to fileHandler, which posts
 * alerts and downloads to the main looper or sends report JSON to testMethod. testMethod rebuilds
 * reportRows and sends message 1 to handler, which binds the list.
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
import com.welvobex.CustomAdapter.CustAdaStockAcross;
import com.welvobex.CustomAdapter.StockAcrossCatGetSet;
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

/**
 * The activity itself is the click listener for the submit icon, the date field and the
 * all-clients button, and the item-click listener for the report list. The PDF and Excel icons,
 * swipe refresh, search box and popup menu each use their own anonymous listeners.
 */
public class StockAcrossCategory extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * JSON keys read from each object of the "GT" array in testMethod. They are used only as
     * lookup keys, so each string must match the service's field name exactly. Most fields are
     * parsed as numbers and formatted to two decimals, while SCRIPCODE, SCRIPNAME, ISINCODE,
     * ILLIQUID, SEBIMTFEXIST and NBFCELIGIBLE are stored as the raw text.
     */
    final String SCRIPCODE = "CSCRIPCODE";
    final String SCRIPNAME = "CSCRIPNAME";
    final String NBENQTY = "NBENQTY";
    final String CUSABENQTY = "NCUSABENQTY";
    final String POAQTY = "NPOAQTY";
    final String PLEDGEPOAQTY = "NPLEDGEPOAQTY";
    final String PPOAQTY = "NPPOAQTY";
    final String MARGINBENQTY = "NMARGINBENQTY";
    final String ISINCODE = "CISINCODE";
    final String FINALQTY = "NFINALQTY";
    final String MARKET = "NMARKET";
    final String VALUE = "NVALUE";
    final String BENVALUE = "NBENVALUE";
    final String CUSABENVALUE = "CUSABENVALUE";
    final String POAVALUE = "NPOAVALUE";
    final String PLEDGEPOAVALUE = "NPLEDGEPOAVALUE";
    final String MARGINVALUE = "NMARGINVALUE";
    final String PERPOAVALUE = "NPERPOAVALUE";
    final String VALFACT = "NVALFACT";
    final String FACTVALUE = "NFACTVALUE";
    final String BENFACTVALUE = "NBENFACTVALUE";
    final String CUSABENFACTVALUE = "NCUSABENFACTVALUE";
    final String POAFACTVALUE = "NPOAFACTVALUE";
    final String PLEDGEPOAFACTVALUE = "NPLEDGEPOAFACTVALUE";
    final String MARFACTVALUE = "NMARFACTVALUE";
    final String PERPOAFACTVALUE = "NPERPOAFACTVALUE";
    final String NBFCVALUE = "NNBFCVALUE";
    final String PPOAFACTSTKVALUE = "NPPOAFACTSTKVALUE";
    final String NBFCRATIO = "NNBFCRATIO";
    final String PPOASTKVALUE = "NPPOASTKVALUE";
    final String NBFCFACTVALUE = "NNBFCFACTVALUE";
    final String NONNBFCVALUE = "NNONNBFCVALUE";
    final String NONNBFCFACTVALUE = "NNONNBFCFACTVALUE";
    final String ILLIQUID = "NILLIQUID";
    final String SEBIMTFEXIST = "NSEBIMTFEXIST";
    final String ILLIQTOTAL = "NILLIQTOTAL";
    final String NONILLIQTOTAL = "NNONILLIQTOTAL";
    final String NBFCELIGIBLE = "CNBFCELIGIBLE";
    /**
     * Report list. It is locked while a refresh runs and unlocked when a load finishes or fails,
     * and its positions are used by onItemClick as indices into reportRows.
     */
    ListView SpanRList;
    /**
     * Created in onCreate with no looper argument, so it is tied to the main thread that runs
     * onCreate. testMethod sends it message 1 from the worker thread, and other message codes are
     * ignored.
     */
    public Handler handler = null;
    /**
     * Rows of the last parsed load. testMethod assigns a new list object, the export icons act
     * only when it is non-empty, and onItemClick reads it by list position.
     */
    List<StockAcrossCatGetSet> reportRows = new ArrayList<StockAcrossCatGetSet>();
    /**
     * Set to "service" by the submit icon and to "refresh" by swipe, popup refresh and the export
     * icons. With "refresh", ServiceCall leaves the current report visible, and handler shows a
     * "Data Refreshed" toast and ends the swipe animation.
     */
    String checkService = "";
    /**
     * Export flags. When pdfshare or excelShare is true, ServiceCall asks for a file and
     * fileHandler downloads it instead of parsing a report. Each YES button sets one flag true and
     * the other false, and submit, swipe and popup refresh clear both.
     */
    boolean pdfshare = false;
    ImageView PdfSubit, ImgSubmit, ExcelSubmit;
    String StrMethodName = "";
    String StrClientMethodName = "";
    /**
     * Raw reply of the latest call. fileHandler writes it on the worker thread, and the alert
     * runnables it posts read it later to build their message.
     */
    String resp = "";
    TextView txttoolbar;
    /**
     * ServiceCall sets this to "start" and onBackPressed sets it to "stop". The worker thread
     * checks it once the web call returns and drops the reply when it reads "stop", so no dialog
     * or list update follows leaving with Back.
     */
    String checkbackpressed = "";
    TextView txtlbl1;
    /**
     * Calendar read once in onCreate. year, month (zero-based, as Calendar returns it) and day
     * seed the date picker built in onCreateDialog, and picking a date does not update them.
     */
    Calendar mcalender;
    boolean excelShare = false;
    private int year;
    private int month;
    private int day;
    EditText edttxnDate;
    /**
     * Id passed to showDialog by the date field and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    Button btnAllClients;
    private static final int Dialogid = 0;
    SwipeRefreshLayout mSwipeRefreshLayout;
    EditText txtclientDet;
    EditText editsearch;
    LinearLayout ReportLayout;
    /**
     * Name of the shared preferences file that the logout option clears.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Spinner started before each request. The success handler and the error and alert runnables
     * stop it, and ClientService is given it for the client lookup.
     */
    RotateLoading progressBar1;
    /**
     * Adapter rebuilt by handler on each successful load. It stays null until the first one, so
     * until then the search watcher's filter call throws and its catch only unlocks the list and
     * search box.
     */
    CustAdaStockAcross custAdaStockAcross;

    /**
     * Binds the views and installs every listener and the result handler. The whole body sits in
     * one try, so an exception in any step skips the remaining setup without a message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_across_category);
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
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            editsearch = (EditText) this.findViewById(R.id.search);
            SpanRList = (ListView) findViewById(R.id.spList);
            // AllCaps upper-cases text entering the client field, so the code copied into
            // Constants.selClientCode and compared with lastSelClient is upper case.
            txtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            SpanRList.setOnItemClickListener(this);
            // The picker's starting date comes from the device calendar, while the field's first
            // text is Constants.ConTodayDate. These are two separate sources.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            edttxnDate.setText(Constants.ConTodayDate);
            ImgSubmit.setOnClickListener(this);
            edttxnDate.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);
            // Empties the shared Constants.clientList, which onBackPressed also clears, so this
            // screen starts without earlier lookup results.
            Constants.clientList.clear();
            // Excel export is hidden when the package name contains this marker or when
            // Constants.IsExcelEnabled is false. Any one of these conditions hides it.
            if (Constants.appPackage.trim().contains("samplebroker")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Hide the previous report when the client code changes
            txtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ReportLayout.setVisibility(View.GONE);
                }
            });
            if (Constants.appPackage.trim().contains("samplebroker")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // PDF export asks for confirmation first. NO only dismisses the dialog, and YES starts
            // the spinner and requests the file. checkService is already "refresh" at that point,
            // so ServiceCall leaves the current report on screen.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Export is offered only after a report has loaded into reportRows.
                    if (!reportRows.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alert = new android.app.AlertDialog.Builder(
                                StockAcrossCategory.this).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.pdfimg);
                        alert.setMessage("Do you want to Download and Share Pdf ?");
                        alert.setButton("NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        alert.setButton2("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        pdfshare = true;
                                        excelShare = false;
                                        progressBar1.start();
                                        // ServiceCall sends Constants.selClientCode, which only
                                        // submit and popup refresh update. The export therefore
                                        // covers the client of the last request, even if the field
                                        // text has changed since.
                                        ServiceCall();

                                    }
                                });
                        alert.show();
                    }
                }
            });

            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Mirrors the PDF listener but sets excelShare instead, which makes ServiceCall append
            // "~XLS" to the menu name.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!reportRows.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alert = new android.app.AlertDialog.Builder(
                                StockAcrossCategory.this).create();
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.excel);
                        alert.setCancelable(false);
                        alert.setMessage("Do you want to Download and Share Excel ?");
                        alert.setButton("NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        alert.setButton2("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        pdfshare = false;
                                        excelShare = true;
                                        progressBar1.start();
                                        ServiceCall();

                                    }
                                });
                        alert.show();
                    }
                }
            });
            // Swipe refresh repeats the last request without validating the field. It reuses
            // Constants.selClientCode and the current date text, and handler ends the animation
            // with a toast once the rows are bound.
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                checkService = "refresh";
                                pdfshare = false;
                                excelShare = false;
                                editsearch.setText("");
                                editsearch.clearFocus();
                                // The list and search box are locked before the call so that taps
                                // cannot reach rows that are about to be replaced. handler or an
                                // error path unlocks them.
                                SpanRList.setEnabled(false);
                                editsearch.setEnabled(false);
                                ServiceCall();

                            } catch (Exception ex) {
                                SpanRList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }

                        }
                    }
            );
            // After each edit, the whole search text is lower-cased with the default locale and
            // passed to the adapter's filter.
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
                        custAdaStockAcross.filter(text);
                    } catch (Exception ex) {
                        SpanRList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 reveals the report, unlocks the inputs and binds a new adapter
                    // over the current reportRows. The toast and swipe stop run only for refresh
                    // loads, since a submit never starts the swipe animation.
                    if (msg.what == 1) {

                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            txtclientDet.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            SpanRList.setEnabled(true);
                            editsearch.setEnabled(true);
                            custAdaStockAcross = new CustAdaStockAcross(StockAcrossCategory.this,
                                    reportRows);
                            SpanRList.setAdapter(custAdaStockAcross);
                            if (checkService.equals("refresh")) {
                                Toast.makeText(StockAcrossCategory.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e1) {

                        }
                    }
                }
            };
        } catch (Exception ex) {
        }
    }

    /**
     * Dispatches on the clicked view's id. The three ids are the views that onCreate registers
     * with this activity as listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgSubmit) {
            try {
                // The spinner starts and the inputs are locked before validation. When no code was
                // entered, the OK button of the alert is what undoes this.
                progressBar1.start();
                ImgSubmit.setEnabled(false);
                txtclientDet.setEnabled(false);
                checkService = "service";
                pdfshare = false;
                excelShare = false;
                // The trimmed field text becomes the shared Constants.selClientCode that
                // ServiceCall sends. The placeholder "Please Select A/c Code" is treated the same
                // as an empty field.
                Constants.selClientCode = txtclientDet.getText().toString().trim();
                if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setCancelable(false);
                    alert.setTitle("Alert");
                    alert.setMessage("Please Select A/c Code");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    progressBar1.stop();
                                    ImgSubmit.setEnabled(true);
                                    txtclientDet.setEnabled(true);
                                }
                            });
                    alert.show();
                } else {
                    ServiceCall();
                }

            } catch (Exception ex) {
                progressBar1.stop();
                txtclientDet.setEnabled(true);
                ImgSubmit.setEnabled(true);
            }
        } else if (id == R.id.edtStdt) {
            // showDialog with DATE_PICKER_ID leads to onCreateDialog, which builds the date
            // picker.
            showDialog(DATE_PICKER_ID);
        } else if (id == R.id.btnAllClients) {
            try {

                // When the field still holds Constants.lastSelClient, the lookup is sent with an
                // empty first argument; otherwise the typed text is sent. Both calls pass the
                // screen title and the current date text, and ClientService receives the client
                // field and the spinner.
                if (Constants.lastSelClient.equals(txtclientDet.getText().toString().trim().trim())) {
                    ClientService clientService = new ClientService(this, this,
                            txtclientDet, progressBar1);
                    String[] entParam = {"", "Stock Across Categories",
                            edttxnDate.getText().toString().trim(), "", ""};
                    clientService.ServiceGetClientList(entParam[0], entParam[1], entParam[2], entParam[3], entParam[4]);
                } else {
                    ClientService clientService = new ClientService(this, this,
                            txtclientDet, progressBar1);
                    String[] entParam = {txtclientDet.getText().toString().trim(), "Stock Across Categories",
                            edttxnDate.getText().toString().trim(), "", ""};
                    clientService.ServiceGetClientList(entParam[0], entParam[1], entParam[2], entParam[3], entParam[4]);
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds the nine SOAP parameters from Constants, the shared client code and the date field,
     * then starts the worker through initiateSerViceCall. It returns at once, and the result
     * arrives later through fileHandler.
     */
    private void ServiceCall() {
        try {
            // Clears the previous reply and sets the back-press flag to "start" before the new
            // request.
            resp = "";
            checkbackpressed = "start";
            try {
                // Hides the keyboard. getCurrentFocus returns null when no view has focus, and the
                // exception that follows is swallowed, so the request still goes out.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception ex) {

            }

            // A new submit hides the old report with INVISIBLE, which keeps its space in the
            // layout. Refreshes and exports set checkService to "refresh", so the report stays
            // visible while they load.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }

            String TransDate = edttxnDate.getText().toString().trim();
            // Each slot pairs a parameter name with its value. All nine PropertyInfo objects are
            // created first because setName and setValue are called on them below.
            PropertyInfo[] laPropertyInfo = new PropertyInfo[9];
            for (int i = 0; i < laPropertyInfo.length; i++) {
                laPropertyInfo[i] = new PropertyInfo();
            }
            // Slots 0 to 4 carry the connection string, user name, password, firm number and
            // financial year held in Constants, and slot 5 carries the trimmed branch id.
            laPropertyInfo[0].setName("lcDataString");
            laPropertyInfo[0].setValue(Constants.LD_ConStr);
            laPropertyInfo[1].setName("lcUserName");
            laPropertyInfo[1].setValue(Constants.LD_UID);
            laPropertyInfo[2].setName("lcPassword");
            laPropertyInfo[2].setValue(Constants.LD_PWD);
            laPropertyInfo[3].setName("lcFirmNumber");
            laPropertyInfo[3].setValue(Constants.ConLDFirmNum);
            laPropertyInfo[4].setName("lcFinancialYear");
            laPropertyInfo[4].setValue(Constants.ConLDFinYrs);
            laPropertyInfo[5].setName("lcBranchId");
            laPropertyInfo[5].setValue(Constants.ConBranchId.trim());
            laPropertyInfo[6].setName("tcClientCode");
            laPropertyInfo[6].setValue(Constants.selClientCode);
            laPropertyInfo[7].setName("tcTransactiondate");
            // The date goes out as the field text: dd/MM/yyyy after a pick, or
            // Constants.ConTodayDate as first shown.
            laPropertyInfo[7].setValue(TransDate);
            laPropertyInfo[8].setName("lcMenuName");
            // The menu name carries the requested output, with suffix "~PDF" for a PDF export,
            // "~XLS" for Excel and no suffix for the on-screen report. pdfshare is tested first,
            // so it would win if both flags were set.
            if (pdfshare) {
                laPropertyInfo[8].setValue("Stock Across Categories~PDF");
            } else if (excelShare) {
                laPropertyInfo[8].setValue("Stock Across Categories~XLS");
            } else {
                laPropertyInfo[8].setValue("Stock Across Categories");
            }


            // The search box is emptied before the call so no old filter text remains when the new
            // adapter is bound. The search watcher also sees this edit.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getStockacrosscategories", laPropertyInfo);
        } catch (Exception ex) {
            progressBar1.stop();
        }
    }

    /**
     * Runs the blocking web call on a new thread so the main thread is not held. UI work that
     * follows is either posted to the main looper or sent to handler by testMethod.
     */
    private void initiateSerViceCall(final String methodName,
                                     final PropertyInfo[] parameterInfo) {
        new Thread(new Runnable() {

            public void run() {


                try {

                    String response = AndroidUtils.callWebService(methodName,
                            parameterInfo);
                    // A "stop" here means the user went back while the call was in flight. The
                    // reply is then dropped without touching the UI.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }

                } catch (Exception e) {
                    try {

                        // A thrown call unlocks the inputs and ends the spinner and swipe
                        // animation after 10 ms, without an alert.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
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

                    } catch (Exception ex) {

                        // Same reset, used if posting the first runnable itself throws.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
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

            // Sorts the reply by its text into four cases: known connection failures, "99~"
            // success, "01~" service message, or anything else.
            private void fileHandler(final String response1) {
                try {
                    // Stored in resp before branching because the alert runnables posted below
                    // read resp, not response1.
                    resp = response1;

                    // Timeouts, unresolvable host names, a blank reply and an HTTP 500 error text
                    // all lead to the same generic alert, shown after a one-second delay. The
                    // inputs are unlocked only when its OK button is pressed.
                    if (response1.equals("java.net.SocketTimeoutException")
                            || response1.trim().contains("No address associated with hostname")
                            || response1.trim().equals("")
                            || response1.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || response1.trim().equals("")
                            || response1.trim().equals("java.net.SocketTimeoutException")
                            || response1.trim().contains("No address associated with hostname")) {


                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            android.app.AlertDialog alert = new android.app.AlertDialog.Builder(
                                                    StockAcrossCategory.this).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage("Server cannot be connected\nPlease Try Later");
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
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
                                            // If building the alert fails, the inputs are unlocked
                                            // directly after 10 ms instead.
                                            new Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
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
                    } else {
                        // "99~<file>~<json>": a document to download or the report data
                        if (response1.trim().startsWith("99~")) {
                            // The limit of -1 keeps empty fields, so "99~A~B" splits into ["99",
                            // "A", "B"]. Index 1 is what downloads use, and index 2 is the report
                            // JSON.
                            String FileNM[] = resp.split("\\~", -1);
                            if (pdfshare || excelShare) {
                                // For exports, the spinner and locks are cleared on the main
                                // thread and DownloadDoc receives FileNM[1]. The same DownPdf call
                                // handles both PDF and Excel requests.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        txtclientDet.setEnabled(true);
                                        ImgSubmit.setEnabled(true);
                                        SpanRList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        new DownloadDoc(StockAcrossCategory.this).DownPdf(FileNM[1]);
                                    }
                                });
                            } else {
                                // For a report, FileNM[2] is parsed still on this worker thread. A
                                // reply with fewer than three fields throws here and falls into
                                // the catch below, which only unlocks the inputs.
                                testMethod(FileNM[2]);

                            }

                        } else if (response1.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        public void run() {

                                            android.app.AlertDialog alert = new android.app.AlertDialog.Builder(
                                                    StockAcrossCategory.this).create();
                                            alert.setCancelable(false);
                                            alert.setTitle("Alert");
                                            alert.setMessage(resp.trim()
                                                    .substring(3));
                                            alert.setIcon(R.drawable.spam);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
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

                        } else {
                            // A reply that matches none of the patterns is trimmed and shown in
                            // full as the alert message after 50 ms. Its OK button unlocks the
                            // inputs.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        public void run() {

                                            android.app.AlertDialog alert = new android.app.AlertDialog.Builder(
                                                    StockAcrossCategory.this).create();
                                            alert.setCancelable(false);
                                            alert.setTitle("Alert");
                                            alert.setMessage(resp.trim());
                                            alert.setIcon(R.drawable.spam);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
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
                } catch (Exception ex) {
                    // Any exception while sorting the reply, such as a "99~" reply with too few
                    // fields, unlocks the inputs after 10 ms with no alert.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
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
        }).start();
    }

    /**
     * Parses the "GT" rows into a new reportRows on the calling worker thread, then signals the
     * handler to display them. Nothing is displayed when the array is empty or parsing fails.
     */
    private void testMethod(String response) {
        StockAcrossCatGetSet Span;
        try {
            // JSONObject throws on malformed text and getJSONArray throws when "GT" is missing.
            // Both cases land in the catch at the end, which unlocks the inputs without any
            // message.
            JSONObject mainObject = new JSONObject(response);
            JSONArray uniObject = mainObject.getJSONArray("GT");
            // The pattern has no grouping, so 1234.567 formats as "1234.57". The decimal separator
            // follows the default locale, and one formatter serves every row.
            DecimalFormat df = new DecimalFormat("0.00");

            // An empty "GT" array shows "No Record Found". reportRows is not replaced in this
            // case, so it keeps whatever the previous load held.
            if (uniObject.length() == 0) {
                // The alert runs on the main thread after 50 ms, and its OK button unlocks the
                // inputs. If building the alert throws, only the spinner and swipe animation are
                // reset.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog alert = new android.app.AlertDialog.Builder(
                                            StockAcrossCategory.this).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("No Record Found");
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    progressBar1.stop();
                                                    txtclientDet.setEnabled(true);
                                                    ImgSubmit.setEnabled(true);
                                                    SpanRList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alert.show();

                                } catch (Exception ex) {
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar1.stop();
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            }, 100);
                                }
                            }
                        }, 50);
            } else {

                // The new list is assigned before the loop. If a later row throws, reportRows
                // holds only the rows parsed so far, the list view keeps its earlier adapter, and
                // the export icons and onItemClick read this partial list.
                reportRows = new ArrayList<StockAcrossCatGetSet>();
                for (int i = 0; i < uniObject.length(); i++) {
                    Span = new StockAcrossCatGetSet();
                    JSONObject jObj = uniObject.getJSONObject(i);
                    // Text fields keep the raw string. A missing key, blank text or the literal
                    // "null" gives an empty string.
                    if (jObj.has(SCRIPCODE) && !jObj.getString(SCRIPCODE).trim().equals("")
                            && !jObj.getString(SCRIPCODE).equals("null")) {
                        Span.setSCRIPCODE(jObj.getString(SCRIPCODE));
                    } else {
                        Span.setSCRIPCODE("");
                    }
                    if (jObj.has(SCRIPNAME) && !jObj.getString(SCRIPNAME).trim().equals("")
                            && !jObj.getString(SCRIPNAME).equals("null")) {
                        Span.setSCRIPNAME(jObj.getString(SCRIPNAME));
                    } else {
                        Span.setSCRIPNAME("");
                    }
                    // Every numeric field follows the same rule. If the key is missing, blank or
                    // the literal text "null" (what getString returns for a JSON null), the
                    // default is used. Quantities default to "0" and values to "0.00". Otherwise
                    // the value is parsed and formatted to exactly two decimals, e.g. 12.5 gives
                    // "12.50". A non-numeric value throws, which abandons the whole load and
                    // leaves the previous reportRows in place.
                    if (jObj.has(NBENQTY) && !jObj.getString(NBENQTY).trim().equals("")
                            && !jObj.getString(NBENQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NBENQTY));
                        Span.setNBENQTY(df.format(dbval));
                    } else {
                        Span.setNBENQTY("0");
                    }
                    if (jObj.has(CUSABENQTY) && !jObj.getString(CUSABENQTY).trim().equals("")
                            && !jObj.getString(CUSABENQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(CUSABENQTY));
                        Span.setCUSABENQTY(df.format(dbval));
                    } else {
                        Span.setCUSABENQTY("0");
                    }

                    if (jObj.has(POAQTY) && !jObj.getString(POAQTY).trim().equals("")
                            && !jObj.getString(POAQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(POAQTY));
                        Span.setPOAQTY(df.format(dbval));
                    } else {
                        Span.setPOAQTY("0");
                    }

                    if (jObj.has(PLEDGEPOAQTY) && !jObj.getString(PLEDGEPOAQTY).trim().equals("")
                            && !jObj.getString(PLEDGEPOAQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PLEDGEPOAQTY));
                        Span.setPLEDGEPOAQTY(df.format(dbval));
                    } else {
                        Span.setPLEDGEPOAQTY("0");
                    }

                    if (jObj.has(PPOAQTY) && !jObj.getString(PPOAQTY).trim().equals("")
                            && !jObj.getString(PPOAQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PPOAQTY));
                        Span.setPPOAQTY(df.format(dbval));
                    } else {
                        Span.setPPOAQTY("0");
                    }
                    if (jObj.has(MARGINBENQTY) && !jObj.getString(MARGINBENQTY).trim().equals("")
                            && !jObj.getString(MARGINBENQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(MARGINBENQTY));
                        Span.setMARGINBENQTY(df.format(dbval));
                    } else {
                        Span.setMARGINBENQTY("0");
                    }
                    if (jObj.has(ISINCODE) && !jObj.getString(ISINCODE).trim().equals("")
                            && !jObj.getString(ISINCODE).equals("null")) {
                        Span.setISINCODE(jObj.getString(ISINCODE));
                    } else {
                        Span.setISINCODE("");
                    }
                    // FINALQTY is the last quantity field. The market rate and every value field
                    // from here on default to "0.00".
                    if (jObj.has(FINALQTY) && !jObj.getString(FINALQTY).trim().equals("")
                            && !jObj.getString(FINALQTY).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(FINALQTY));
                        Span.setFINALQTY(df.format(dbval));
                    } else {
                        Span.setFINALQTY("0");
                    }
                    if (jObj.has(MARKET) && !jObj.getString(MARKET).trim().equals("")
                            && !jObj.getString(MARKET).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(MARKET));
                        Span.setMARKET(df.format(dbval));
                    } else {
                        Span.setMARKET("0.00");
                    }
                    if (jObj.has(VALUE) && !jObj.getString(VALUE).trim().equals("")
                            && !jObj.getString(VALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(VALUE));
                        Span.setVALUE(df.format(dbval));
                    } else {
                        Span.setVALUE("0.00");
                    }
                    if (jObj.has(BENVALUE) && !jObj.getString(BENVALUE).trim().equals("")
                            && !jObj.getString(BENVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(BENVALUE));
                        Span.setBENVALUE(df.format(dbval));
                    } else {
                        Span.setBENVALUE("0.00");
                    }
                    if (jObj.has(CUSABENVALUE) && !jObj.getString(CUSABENVALUE).trim().equals("")
                            && !jObj.getString(CUSABENVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(CUSABENVALUE));
                        Span.setCUSABENVALUE(df.format(dbval));
                    } else {
                        Span.setCUSABENVALUE("0.00");
                    }
                    if (jObj.has(POAVALUE) && !jObj.getString(POAVALUE).trim().equals("")
                            && !jObj.getString(POAVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(POAVALUE));
                        Span.setPOAVALUE(df.format(dbval));
                    } else {
                        Span.setPOAVALUE("0.00");
                    }
                    if (jObj.has(PLEDGEPOAVALUE) && !jObj.getString(PLEDGEPOAVALUE).trim().equals("")
                            && !jObj.getString(PLEDGEPOAVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PLEDGEPOAVALUE));
                        Span.setPLEDGEPOAVALUE(df.format(dbval));
                    } else {
                        Span.setPLEDGEPOAVALUE("0.00");
                    }
                    if (jObj.has(MARGINVALUE) && !jObj.getString(MARGINVALUE).trim().equals("")
                            && !jObj.getString(MARGINVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(MARGINVALUE));
                        Span.setMARGINVALUE(df.format(dbval));
                    } else {
                        Span.setMARGINVALUE("0.00");
                    }
                    if (jObj.has(PERPOAVALUE) && !jObj.getString(PERPOAVALUE).trim().equals("")
                            && !jObj.getString(PERPOAVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PERPOAVALUE));
                        Span.setPERPOAVALUE(df.format(dbval));
                    } else {
                        Span.setPERPOAVALUE("0.00");
                    }
                    if (jObj.has(VALFACT) && !jObj.getString(VALFACT).trim().equals("")
                            && !jObj.getString(VALFACT).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(VALFACT));
                        Span.setVALFACT(df.format(dbval));
                    } else {
                        Span.setVALFACT("0.00");
                    }
                    if (jObj.has(FACTVALUE) && !jObj.getString(FACTVALUE).trim().equals("")
                            && !jObj.getString(FACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(FACTVALUE));
                        Span.setFACTVALUE(df.format(dbval));
                    } else {
                        Span.setFACTVALUE("0.00");
                    }
                    if (jObj.has(BENFACTVALUE) && !jObj.getString(BENFACTVALUE).trim().equals("")
                            && !jObj.getString(BENFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(BENFACTVALUE));
                        Span.setBENFACTVALUE(df.format(dbval));
                    } else {
                        Span.setBENFACTVALUE("0.00");
                    }
                    if (jObj.has(CUSABENFACTVALUE) && !jObj.getString(CUSABENFACTVALUE).trim().equals("")
                            && !jObj.getString(CUSABENFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(CUSABENFACTVALUE));
                        Span.setCUSABENFACTVALUE(df.format(dbval));
                    } else {
                        Span.setCUSABENFACTVALUE("0.00");
                    }
                    if (jObj.has(POAFACTVALUE) && !jObj.getString(POAFACTVALUE).trim().equals("")
                            && !jObj.getString(POAFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(POAFACTVALUE));
                        Span.setPOAFACTVALUE(df.format(dbval));
                    } else {
                        Span.setPOAFACTVALUE("0.00");
                    }
                    if (jObj.has(POAFACTVALUE) && !jObj.getString(POAFACTVALUE).trim().equals("")
                            && !jObj.getString(POAFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(POAFACTVALUE));
                        Span.setPOAFACTVALUE(df.format(dbval));
                    } else {
                        Span.setPOAFACTVALUE("0.00");
                    }
                    if (jObj.has(PLEDGEPOAFACTVALUE) && !jObj.getString(PLEDGEPOAFACTVALUE).trim().equals("")
                            && !jObj.getString(PLEDGEPOAFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PLEDGEPOAFACTVALUE));
                        Span.setPLEDGEPOAFACTVALUE(df.format(dbval));
                    } else {
                        Span.setPLEDGEPOAFACTVALUE("0.00");
                    }
                    if (jObj.has(MARFACTVALUE) && !jObj.getString(MARFACTVALUE).trim().equals("")
                            && !jObj.getString(MARFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(MARFACTVALUE));
                        Span.setMARFACTVALUE(df.format(dbval));
                    } else {
                        Span.setMARFACTVALUE("0.00");
                    }
                    if (jObj.has(PERPOAFACTVALUE) && !jObj.getString(PERPOAFACTVALUE).trim().equals("")
                            && !jObj.getString(PERPOAFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PERPOAFACTVALUE));
                        Span.setPERPOAFACTVALUE(df.format(dbval));
                    } else {
                        Span.setPERPOAFACTVALUE("0.00");
                    }
                    // The NBFC and pledged POA stock fields follow the same numeric rule.
                    // NBFCRATIO is formatted like a money value, so 0.5 shows as "0.50".
                    if (jObj.has(NBFCVALUE) && !jObj.getString(NBFCVALUE).trim().equals("")
                            && !jObj.getString(NBFCVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NBFCVALUE));
                        Span.setNBFCVALUE(df.format(dbval));
                    } else {
                        Span.setNBFCVALUE("0.00");
                    }
                    if (jObj.has(PPOAFACTSTKVALUE) && !jObj.getString(PPOAFACTSTKVALUE).trim().equals("")
                            && !jObj.getString(PPOAFACTSTKVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PPOAFACTSTKVALUE));
                        Span.setPPOAFACTSTKVALUE(df.format(dbval));
                    } else {
                        Span.setPPOAFACTSTKVALUE("0.00");
                    }
                    if (jObj.has(NBFCRATIO) && !jObj.getString(NBFCRATIO).trim().equals("")
                            && !jObj.getString(NBFCRATIO).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NBFCRATIO));
                        Span.setNBFCRATIO(df.format(dbval));
                    } else {
                        Span.setNBFCRATIO("0.00");
                    }
                    if (jObj.has(PPOASTKVALUE) && !jObj.getString(PPOASTKVALUE).trim().equals("")
                            && !jObj.getString(PPOASTKVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(PPOASTKVALUE));
                        Span.setPPOASTKVALUE(df.format(dbval));
                    } else {
                        Span.setPPOASTKVALUE("0.00");
                    }
                    if (jObj.has(NBFCFACTVALUE) && !jObj.getString(NBFCFACTVALUE).trim().equals("")
                            && !jObj.getString(NBFCFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NBFCFACTVALUE));
                        Span.setNBFCFACTVALUE(df.format(dbval));
                    } else {
                        Span.setNBFCFACTVALUE("0.00");
                    }

                    if (jObj.has(NBFCFACTVALUE) && !jObj.getString(NBFCFACTVALUE).trim().equals("")
                            && !jObj.getString(NBFCFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NBFCFACTVALUE));
                        Span.setNBFCFACTVALUE(df.format(dbval));
                    } else {
                        Span.setNBFCFACTVALUE("0.00");
                    }
                    if (jObj.has(NONNBFCVALUE) && !jObj.getString(NONNBFCVALUE).trim().equals("")
                            && !jObj.getString(NONNBFCVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NONNBFCVALUE));
                        Span.setNONNBFCVALUE(df.format(dbval));
                    } else {
                        Span.setNONNBFCVALUE("0.00");
                    }
                    if (jObj.has(NONNBFCFACTVALUE) && !jObj.getString(NONNBFCFACTVALUE).trim().equals("")
                            && !jObj.getString(NONNBFCFACTVALUE).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NONNBFCFACTVALUE));
                        Span.setNONNBFCFACTVALUE(df.format(dbval));
                    } else {
                        Span.setNONNBFCFACTVALUE("0.00");
                    }

                    // ILLIQUID, SEBIMTFEXIST and NBFCELIGIBLE keep the raw text, with "" as the
                    // default. onItemClick later parses the first two as numbers to print Y or N,
                    // while NBFCELIGIBLE is shown as it is.
                    if (jObj.has(ILLIQUID) && !jObj.getString(ILLIQUID).trim().equals("")
                            && !jObj.getString(ILLIQUID).equals("null")) {
                        Span.setILLIQUID(jObj.getString(ILLIQUID));
                    } else {
                        Span.setILLIQUID("");
                    }
                    if (jObj.has(SEBIMTFEXIST) && !jObj.getString(SEBIMTFEXIST).trim().equals("")
                            && !jObj.getString(SEBIMTFEXIST).equals("null")) {
                        Span.setSEBIMTFEXIST(jObj.getString(SEBIMTFEXIST));
                    } else {
                        Span.setSEBIMTFEXIST("");
                    }
                    if (jObj.has(NBFCELIGIBLE) && !jObj.getString(NBFCELIGIBLE).trim().equals("")
                            && !jObj.getString(NBFCELIGIBLE).equals("null")) {
                        Span.setNBFCELIGIBLE(jObj.getString(NBFCELIGIBLE));
                    } else {
                        Span.setNBFCELIGIBLE("");
                    }

                    // The illiquid and non-illiquid totals are numeric and default to "0.00".
                    if (jObj.has(ILLIQTOTAL) && !jObj.getString(ILLIQTOTAL).trim().equals("")
                            && !jObj.getString(ILLIQTOTAL).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(ILLIQTOTAL));
                        Span.setILLIQTOTAL(df.format(dbval));
                    } else {
                        Span.setILLIQTOTAL("0.00");
                    }

                    if (jObj.has(NONILLIQTOTAL) && !jObj.getString(NONILLIQTOTAL).trim().equals("")
                            && !jObj.getString(NONILLIQTOTAL).equals("null")) {
                        Double dbval = Double.parseDouble(jObj.getString(NONILLIQTOTAL));
                        Span.setNONILLIQTOTAL(df.format(dbval));
                    } else {
                        Span.setNONILLIQTOTAL("0.00");
                    }
                    // When the loop completes, reportRows index i holds the row built from "GT"
                    // element i.
                    reportRows.add(Span);

                }
                // testMethod runs on the worker thread, so the adapter is not built here. Message
                // 1 goes to the handler created in onCreate on the main thread, and that handler
                // builds the adapter from the new reportRows and shows the report.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            // A parse failure here, including a non-numeric number field, unlocks the inputs after
            // 100 ms with no alert, so loading simply ends.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                            ImgSubmit.setEnabled(true);
                            txtclientDet.setEnabled(true);
                            SpanRList.setEnabled(true);
                            editsearch.setEnabled(true);
                        }
                    }, 100);
        }
    }

    /**
     * Only DATE_PICKER_ID produces a dialog; any other id returns null. The picker opens at the
     * date read in onCreate, and setMaxDate with the current time blocks picking any later day.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dialog =  new DatePickerDialog(this, datepickerlistner, year, month, day);
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                return dialog;
        }
        return null;

    }

    /**
     * Writes the picked date into the field as day/month/year. ServiceCall and the client lookup
     * read the field text, not the year, month and day fields.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // DatePicker months are zero-based, so 1 is added. For example, day 7 with month index
            // 2 is written "07/03/" followed by the year.
            Integer lnmonth = (selectedMonth + 1);

            // dd/MM/yyyy with zero padding
            if ((selectedDay < 10) && (lnmonth < 10))
                edttxnDate.setText("0" + selectedDay + "/" + "0" + lnmonth + "/"
                        + selectedYear);
            else if ((selectedDay >= 10) && (lnmonth < 10))
                edttxnDate.setText(selectedDay + "/" + "0" + lnmonth + "/"
                        + selectedYear);
            else if ((selectedDay < 10) && (lnmonth >= 10))
                edttxnDate.setText("0" + selectedDay + "/" + lnmonth + "/"
                        + selectedYear);
            else
                edttxnDate.setText(selectedDay + "/" + lnmonth + "/"
                        + selectedYear);
        }
    };

    /**
     * Opens a cancelable, untitled dialog for the tapped row. It shows five header values, the
     * scrip name with its valuation, then 29 label and value pairs filled from the row's formatted
     * strings. Any exception, including an out-of-range position, skips the dialog without a
     * message.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long arg3) {
        try {
            Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_stock_across_detailview);
            TextView lbl1 = (TextView) dialog.findViewById(R.id.lbl1);
            TextView lbl2 = (TextView) dialog.findViewById(R.id.lbl2);
            TextView lbl3 = (TextView) dialog.findViewById(R.id.lbl3);
            TextView lbl4 = (TextView) dialog.findViewById(R.id.lbl4);
            TextView lbl5 = (TextView) dialog.findViewById(R.id.lbl5);
            TextView lbldet1 = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView lbldet2 = (TextView) dialog.findViewById(R.id.lbldet2);
            TextView lblD1 = (TextView) dialog.findViewById(R.id.lblD1);
            TextView lblD2 = (TextView) dialog.findViewById(R.id.lblD2);
            TextView lblD3 = (TextView) dialog.findViewById(R.id.lblD3);
            TextView lblD4 = (TextView) dialog.findViewById(R.id.lblD4);
            TextView lblD5 = (TextView) dialog.findViewById(R.id.lblD5);
            TextView lblD6 = (TextView) dialog.findViewById(R.id.lblD6);
            TextView lblD7 = (TextView) dialog.findViewById(R.id.lblD7);
            TextView lblD8 = (TextView) dialog.findViewById(R.id.lblD8);
            TextView lblD9 = (TextView) dialog.findViewById(R.id.lblD9);
            TextView lblD10 = (TextView) dialog.findViewById(R.id.lblD10);
            TextView lblD11 = (TextView) dialog.findViewById(R.id.lblD11);
            TextView lblD12 = (TextView) dialog.findViewById(R.id.lblD12);
            TextView lblD13 = (TextView) dialog.findViewById(R.id.lblD13);
            TextView lblD14 = (TextView) dialog.findViewById(R.id.lblD14);
            TextView lblD15 = (TextView) dialog.findViewById(R.id.lblD15);
            TextView lblD16 = (TextView) dialog.findViewById(R.id.lblD16);
            TextView lblD17 = (TextView) dialog.findViewById(R.id.lblD17);
            TextView lblD18 = (TextView) dialog.findViewById(R.id.lblD18);
            TextView lblD19 = (TextView) dialog.findViewById(R.id.lblD19);
            TextView lblD20 = (TextView) dialog.findViewById(R.id.lblD20);
            TextView lblD21 = (TextView) dialog.findViewById(R.id.lblD21);
            TextView lblD22 = (TextView) dialog.findViewById(R.id.lblD22);
            TextView lblD23 = (TextView) dialog.findViewById(R.id.lblD23);
            TextView lblD24 = (TextView) dialog.findViewById(R.id.lblD24);
            TextView lblD25 = (TextView) dialog.findViewById(R.id.lblD25);
            TextView lblD26 = (TextView) dialog.findViewById(R.id.lblD26);
            TextView lblD27 = (TextView) dialog.findViewById(R.id.lblD27);
            TextView lblD28 = (TextView) dialog.findViewById(R.id.lblD28);
            TextView lblD29 = (TextView) dialog.findViewById(R.id.lblD29);
            TextView txtD1 = (TextView) dialog.findViewById(R.id.txtD1);
            TextView txtD2 = (TextView) dialog.findViewById(R.id.txtD2);
            TextView txtD3 = (TextView) dialog.findViewById(R.id.txtD3);
            TextView txtD4 = (TextView) dialog.findViewById(R.id.txtD4);
            TextView txtD5 = (TextView) dialog.findViewById(R.id.txtD5);
            TextView txtD6 = (TextView) dialog.findViewById(R.id.txtD6);
            TextView txtD7 = (TextView) dialog.findViewById(R.id.txtD7);
            TextView txtD8 = (TextView) dialog.findViewById(R.id.txtD8);
            TextView txtD9 = (TextView) dialog.findViewById(R.id.txtD9);
            TextView txtD10 = (TextView) dialog.findViewById(R.id.txtD10);
            TextView txtD11 = (TextView) dialog.findViewById(R.id.txtD11);
            TextView txtD12 = (TextView) dialog.findViewById(R.id.txtD12);
            TextView txtD13 = (TextView) dialog.findViewById(R.id.txtD13);
            TextView txtD14 = (TextView) dialog.findViewById(R.id.txtD14);
            TextView txtD15 = (TextView) dialog.findViewById(R.id.txtD15);
            TextView txtD16 = (TextView) dialog.findViewById(R.id.txtD16);
            TextView txtD17 = (TextView) dialog.findViewById(R.id.txtD17);
            TextView txtD18 = (TextView) dialog.findViewById(R.id.txtD18);
            TextView txtD19 = (TextView) dialog.findViewById(R.id.txtD19);
            TextView txtD20 = (TextView) dialog.findViewById(R.id.txtD20);
            TextView txtD21 = (TextView) dialog.findViewById(R.id.txtD21);
            TextView txtD22 = (TextView) dialog.findViewById(R.id.txtD22);
            TextView txtD23 = (TextView) dialog.findViewById(R.id.txtD23);
            TextView txtD24 = (TextView) dialog.findViewById(R.id.txtD24);
            TextView txtD25 = (TextView) dialog.findViewById(R.id.txtD25);
            TextView txtD26 = (TextView) dialog.findViewById(R.id.txtD26);
            TextView txtD27 = (TextView) dialog.findViewById(R.id.txtD27);
            TextView txtD28 = (TextView) dialog.findViewById(R.id.txtD28);
            TextView txtD29 = (TextView) dialog.findViewById(R.id.txtD29);
            LinearLayout lay8 = (LinearLayout) dialog.findViewById(R.id.lay8);
            LinearLayout lay9 = (LinearLayout) dialog.findViewById(R.id.lay9);
            LinearLayout lay10 = (LinearLayout) dialog.findViewById(R.id.lay10);
            LinearLayout lay11 = (LinearLayout) dialog.findViewById(R.id.lay11);
            LinearLayout lay12 = (LinearLayout) dialog.findViewById(R.id.lay12);
            LinearLayout lay13 = (LinearLayout) dialog.findViewById(R.id.lay13);
            LinearLayout lay14 = (LinearLayout) dialog.findViewById(R.id.lay14);
            LinearLayout lay15 = (LinearLayout) dialog.findViewById(R.id.lay15);
            LinearLayout lay16 = (LinearLayout) dialog.findViewById(R.id.lay16);
            // The section with id lay16 is hidden each time the dialog is built.
            lay16.setVisibility(View.GONE);

            // Hides the keyboard using the list's window token and drops focus from the search box
            // before the dialog appears.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(SpanRList.getWindowToken(),
                    0);
            editsearch.clearFocus();

            // The tapped position is used as an index into reportRows, and setSelectedIndex marks
            // that row in the adapter.
            StockAcrossCatGetSet row = reportRows.get(position);
            // The header shows the scrip code, then the CUSA ben, POA, pledge POA and final
            // quantities, in lbl1 to lbl5 order.
            custAdaStockAcross.setSelectedIndex(position);
            lbl1.setText(row.getSCRIPCODE());
            lbl2.setText(row.getCUSABENQTY());
            lbl3.setText(row.getPOAQTY());
            lbl4.setText(row.getPLEDGEPOAQTY());
            lbl5.setText(row.getFINALQTY());

            lbldet1.setText(row.getSCRIPNAME());
            lbldet2.setText("Valuation: " + row.getVALUE());
            // Labels are set in code, replacing the layout's own text. Each lblDn pairs with
            // txtDn, whose value gets a ": " prefix.
            lblD1.setText("ISIN Code");
            txtD1.setText(": " + row.getISINCODE());
            lblD2.setText("Market Rate");
            txtD2.setText(": " + row.getMARKET());
            lblD3.setText("Ben Qty");
            txtD3.setText(": " + row.getNBENQTY());
            lblD4.setText("Margin Qty");
            txtD4.setText(": " + row.getMARGINBENQTY());
            lblD5.setText("Factor @");
            txtD5.setText(": " + row.getVALFACT());
            lblD6.setText("Factored Value");
            txtD6.setText(": " + row.getFACTVALUE());
            lblD7.setText("Ben Value");
            txtD7.setText(": " + row.getBENVALUE());
            lblD8.setText("POA Value");
            txtD8.setText(": " + row.getPOAVALUE());
            lblD9.setText("Margin Value");
            txtD9.setText(": " + row.getMARGINVALUE());
            lblD10.setText("Per. POA Value");
            txtD10.setText(": " + row.getPERPOAVALUE());
            lblD11.setText("Ben. Fact Value");
            txtD11.setText(": " + row.getBENFACTVALUE());
            lblD12.setText("POA Fact Value");
            txtD12.setText(": " + row.getPOAFACTVALUE());
            lblD13.setText("Margin Fact Value");
            txtD13.setText(": " + row.getMARFACTVALUE());
            lblD14.setText("Per. POA Fact Val");
            txtD14.setText(": " + row.getPERPOAFACTVALUE());
            lblD15.setText("CUSA Ben Value");
            txtD15.setText(": " + row.getCUSABENVALUE());
            lblD16.setText("CUSA Ben Fact Val");
            txtD16.setText(": " + row.getCUSABENFACTVALUE());
            lblD17.setText("Pledge POA Qty");
            txtD17.setText(": " + row.getPLEDGEPOAQTY());
            lblD18.setText("NBFC Valuation");
            txtD18.setText(": " + row.getNBFCVALUE());
            lblD19.setText("NBFC Fact Value");
            txtD19.setText(": " + row.getNBFCFACTVALUE());
            lblD20.setText("NON NBFC Valuation");
            txtD20.setText(": " + row.getNONNBFCVALUE());
            lblD21.setText("Illiquid");
            // Only a value that parses to exactly 1 shows Y. "1" or "1.00" gives Y and "0" gives
            // N, and the text must be numeric since it is parsed here.
            if (Double.parseDouble(row.getILLIQUID()) == 1)
                txtD21.setText(":  Y");
            else
                txtD21.setText(":  N");
            lblD22.setText("SEBI MTF Exist");
            if (Double.parseDouble(row.getSEBIMTFEXIST()) == 1)
                txtD22.setText(":  Y");
            else
                txtD22.setText(":  N");
            lblD23.setText("Illiquid Total");
            txtD23.setText(": " + row.getILLIQTOTAL());
            lblD24.setText("NON Illiquid Total");
            txtD24.setText(": " + row.getNONILLIQTOTAL());
            lblD25.setText("P. POA Value");
            txtD25.setText(": " + row.getPPOASTKVALUE());
            lblD26.setText("P. POA Fact Value");
            txtD26.setText(": " + row.getPPOAFACTSTKVALUE());
            lblD27.setText("NBFC Ratio");
            txtD27.setText(": " + row.getNBFCRATIO());
            lblD28.setText("Pledge POA Fact Val");
            txtD28.setText(": " + row.getPLEDGEPOAFACTVALUE());
            lblD29.setText("NBFC Eligible");
            txtD29.setText(": " + row.getNBFCELIGIBLE());
            dialog.show();
        } catch (Exception ex) {
        }
    }


    /**
     * Inflates the same menu_main resource used by the popup into the options menu and returns
     * true so it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }



    /**
     * Builds a popup from menu_main with the user's name as a title item. Each item is handled in
     * the listener below, which always returns false.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Refresh validates the field like submit does and, when valid, stores it as
                // Constants.selClientCode and reloads with checkService set to "refresh". The
                // reply's UI updates run on the main thread only after this listener returns, so
                // locking the list after ServiceCall still comes before them.
                if (menuItem.getItemId() == R.id.refrr)
                {
                    try {
                        Constants.selClientCode = txtclientDet.getText().toString().trim();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alert = new AlertDialog.Builder(StockAcrossCategory.this).create();
                            alert.setCancelable(false);
                            alert.setTitle("Alert");
                            alert.setMessage("Please Select A/c Code");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            progressBar1.stop();
                                            ImgSubmit.setEnabled(true);
                                            txtclientDet.setEnabled(true);
                                        }
                                    });
                            alert.show();
                        } else {
                            progressBar1.start();
                            pdfshare = false;
                            excelShare = false;
                            checkService = "refresh";
                            ServiceCall();
                            editsearch.setText("");
                            editsearch.clearFocus();
                            SpanRList.setEnabled(false);
                            editsearch.setEnabled(false);
                        }
                    } catch (Exception ex) {
                    }
                }
                else if(menuItem.getItemId()==R.id.menus)
                {
                    // Opens MenusActivity. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
                    // existing instance of it from the back stack.
                    Intent ilogin = new Intent(StockAcrossCategory.this,
                            MenusActivity.class);
                    ilogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ilogin);
                }
                else if(menuItem.getItemId()==R.id.submenus)
                {
                    Intent ilogin = new Intent(StockAcrossCategory.this,
                            SearchMenus.class);
                    ilogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ilogin);
                }
                else if(menuItem.getItemId()==R.id.logout)
                {
                    // Logout asks for confirmation. YES removes every entry in the LoginPref
                    // preferences with a synchronous commit, then opens LoginActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    AlertDialog alertDialog = new AlertDialog.Builder(StockAcrossCategory.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences pref = getSharedPreferences(
                                    MyPREFERENCES, MODE_PRIVATE);
                            pref.edit().clear().commit();
                            Toast.makeText(StockAcrossCategory.this, "Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent ilogin = new Intent(StockAcrossCategory.this,
                                    LoginActivity.class);
                            ilogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(ilogin);
                        }
                    });
                    alertDialog.show();
                }
                return false;
            }
        });



        // The popup menu is inflated here, then cleared and inflated again by
        // onPrepareOptionsMenu2, which also sets the welcome title.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the given menu, inflates menu_main into it with the activity's inflater, and titles
     * the loginName item "Welcome " followed by Constants.LD_UID. It returns whatever the
     * activity's onPrepareOptionsMenu returns, and showPopup ignores that value.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem top = menu.findItem(R.id.loginName);
        top.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * super.onBackPressed finishes the screen, and then the shared client code and client list are
     * cleared. Setting checkbackpressed to "stop" makes a worker still waiting on the web call
     * drop its reply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.clientList.clear();
        checkbackpressed = "stop";
    }

    /**
     * Only onBackPressed sets checkbackpressed to "stop". Leaving the screen any other way does
     * not change it, so a reply that arrives after onDestroy is still passed to fileHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        finish();

    }
}
