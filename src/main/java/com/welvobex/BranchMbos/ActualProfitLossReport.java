/*
 * Shows a per-client profit and loss report in a searchable list, with a detail popup for each row
 * and an optional PDF or Excel export. On start, a background thread takes the reply already held
 * in Constants.ServiceResp and passes it to testMethod, which parses the JSON rows into NCS and
 * sends message 1 to the main-thread handler, which binds them to the list. Refresh, swipe and
 * export all go through ServiceCall, which rebuilds the SOAP parameters from Constants.UIdata. It
 * then calls initiateSerViceCall, whose worker thread classifies the reply and either parses it,
 * downloads a document or shows an alert. The flags pdfshare, excelShare, checkService and
 * checkbackpressed are shared between the UI callbacks and these worker threads, so callers set
 * them before ServiceCall runs.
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
import com.welvobex.CustomAdapter.ActualPrLssGetSet;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustActualProLoss;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own row-tap listener: onCreate registers it on BrokList, so taps arrive in
 * onItemClick below.
 */
public class ActualProfitLossReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    TextView txttoolbar, txtTotalBrokerage, txtTotRefundAmt, txtTotGrossBro, txtlabel;
    /**
     * Spinner started in onCreate and again before each export load; the success handler, the
     * alert OK buttons and the error paths stop it.
     */
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Its text drives custActualProLoss.filter. Swipe and popup refresh disable it while a request
     * runs, and the handler or the failure paths enable it again.
     */
    EditText editsearch;

    ImageView PdfSubit,ExcelSubmit;

    LinearLayout ReportLayout, TotalLayout;

    /**
     * Rebuilt by the handler on every successful parse, so it stays null until the first load
     * ends; typing in the search box before then throws inside afterTextChanged, and that
     * exception is caught there.
     */
    CustActualProLoss custActualProLoss;
    List<ClientGetset> clientList;

    /**
     * JSON keys read from each object of the "GT" array in testMethod, each copied through one
     * setter of ActualPrLssGetSet; they must match the server's field names exactly, including
     * case.
     */
    final String NODE_CLIENTCODE = "CCLIENTCODE", NODE_CLIENTNAME = "CCLIENTNAME", NODE_PROLOSS = "NPROLOSS", NODE_FOBOOKED = "NFOBOOKEDPROLOSS", NODE_FOUNBOOKED = "NUNMARKBOOKEDPROLOSS",
            NODE_NDRQUANTITY = "NDRQUANTITY", NODE_NDEBITVALUE = "NDEBITVALUE", NODE_NCRQUANTITY = "NCRQUANTITY", NODE_NCREDITVALUE = "NCREDITVALUE",
            NODE_NNETQUANTITY = "NNETQUANTITY", NODE_NDELVALUE = "NDELVALUE", NODE_NAVERAGE = "NAVERAGE", NODE_NSPECDRQTY = "NSPECDRQTY", NODE_NSPECDRVALUE = "NSPECDRVALUE",
            NODE_NSPECCRQTY = "NSPECCRQTY", NODE_NSPECCRVALUE = "NSPECCRVALUE", NODE_NCASHCHARGES = "NCASHCHARGES", NODE_NFOCHARGES = "NFOCHARGES",
            NODE_NDELIVERYPRLO = "NDELIVERYPRLO", NODE_NOVERALLPROFITLOSSONOPTIONS = "NOVERALLPROFITLOSSONOPTIONS", NODE_NOVERALLPROFITLOSS = "NOVERALLPROFITLOSS",
            NODE_NFOSQOFFVALUE = "NFOSQOFFVALUE", NODE_NFOSQOFFQTY = "NFOSQOFFQTY", NODE_NUNOPTBOOKEDPROLOSS = "NUNOPTBOOKEDPROLOSS", NODE_NOPTMARKUNBOOKEDPROLOSS = "NOPTMARKUNBOOKEDPROLOSS",
            NODE_NFUTUNBOOKEDPROLOSS = "NFUTUNBOOKEDPROLOSS", NODE_NOPTBOOKEDPROLOSS = "NOPTBOOKEDPROLOSS", NODE_NFUTBOOKEDPROLOSS = "NFUTBOOKEDPROLOSS", NODE_NFOBOOKEDPROLOSS = "NFOBOOKEDPROLOSS";
    ListView BrokList;
    /**
     * Rows of the current report. testMethod replaces it with a new list when a reply has rows,
     * the export buttons act only while it is non-empty, and onItemClick reads it by list
     * position.
     */
    List<ActualPrLssGetSet> NCS = new ArrayList<ActualPrLssGetSet>();
    /**
     * Created in onCreate on the main thread, so the no-argument Handler binds to the main looper
     * and handleMessage may touch views even though testMethod sends from worker threads.
     */
    public Handler handler = null;
    /**
     * Empty at start and set to "refresh" by each user-triggered load; the handler shows the "Data
     * Refreshed" toast and stops the swipe indicator only for that value, so the first automatic
     * load is silent.
     */
    String checkService = "";
    /**
     * pdfshare and excelShare (below) pick the export kind and are set as a pair by the export
     * dialogs, so at most one is true. ServiceCall reads them to tag the request, and fileHandler
     * reads them to download a document instead of parsing rows; swipe and popup refresh clear
     * both.
     */
    boolean pdfshare = false;
    String StrMethodName = "";
    /**
     * Latest raw reply, stored by fileHandler before it classifies the reply, because the delayed
     * alert runnables read it later on the main thread to build their message.
     */
    String resp = "";
    /**
     * ServiceCall sets "start" and onBackPressed sets "stop"; the worker thread checks it only
     * after the web call returns, so a reply that arrives after Back is dropped without touching
     * the UI.
     */
    String checkbackpressed = "";
    DecimalFormat df = new DecimalFormat("0.00");
    boolean excelShare = false;

    /**
     * Name of the shared preferences file that the logout option clears completely.
     */
    public String MyPREFERENCES = "LoginPref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_profit_loss_report);
        // The whole setup runs in one try, so a view missing from the layout ends setup at that
        // point and the catch only reads the message.
        try {
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);

            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            txttoolbar = findViewById(R.id.toolTitlenew);
            txtlabel = findViewById(R.id.txtlabel);

            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            txtTotalBrokerage = (TextView) findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) findViewById(R.id.txttotgrossBro);
            BrokList = (ListView) findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            // Row taps go to onItemClick, which looks up the tapped position in NCS.
            BrokList.setOnItemClickListener(this);
            // Runs from creation until the first load ends in the handler, in the "something went
            // wrong" alert or in an error path.
            progressBar1.start();
            // The totals row starts hidden, and the success handler sets it to GONE again on every
            // load.
            TotalLayout.setVisibility(View.GONE);

            // Excel export is hidden when the app package name contains a particular marker
            // string; the IsExcelEnabled check below can hide it as well, independently of this
            // one.
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                ExcelSubmit.setVisibility(View.GONE);
            }

            // PDF export asks for confirmation and then repeats the report request with the PDF
            // tag, so the server answers with a document reference instead of list rows.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Export is offered only when rows are loaded; with an empty NCS the tap does
                    // nothing. Setting "refresh" keeps the report visible during the request,
                    // because ServiceCall hides the layouts only for other values.
                    if (!NCS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO has an empty listener; the dialog button dismisses the dialog by
                        // itself, so this answer leaves the flags and the list as they are.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Both flags are set together, so ServiceCall, which tests
                                // pdfshare first, sends a PDF request, and fileHandler routes the
                                // "99~" reply to the download.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Global switch from Constants; when it is false the Excel button is never shown,
            // whatever the package check above decided.
            if(!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Same flow as the PDF button, with the opposite flags, so the request is tagged XLS.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NCS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // excelShare alone is true here, so ServiceCall goes past its
                                // pdfshare branch and adds the XLS tag.
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            // Pull-to-refresh reloads the report from the server with export off.
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        // Both export flags are cleared so a refresh after an export parses rows
                        // instead of downloading again.
                        pdfshare = false;
                        excelShare = false;
                        // Clearing the search first resets the adapter filter through
                        // afterTextChanged before the list is replaced.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // List and search are locked while the request runs; the handler after a
                        // successful parse, or the failure paths in initiateSerViceCall, enable
                        // them again.
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The query is lower-cased with the default locale before being handed to
                        // the adapter's filter. Clearing the text in ServiceCall and onRefresh
                        // also lands here, with an empty string.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custActualProLoss.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            //*********************Handler that binds the parsed list to the view *************************
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // Only message 1, sent by testMethod after a full parse, is handled; other
                    // values are ignored.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.GONE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            // A new adapter is built over the current NCS each time, because
                            // testMethod replaced the list object and the old adapter still holds
                            // the previous one.
                            custActualProLoss = new CustActualProLoss(ActualProfitLossReport.this, NCS);
                            BrokList.setAdapter(custActualProLoss);

                            // The toast and the swipe indicator reset apply only to user-triggered
                            // loads; the first load from onCreate leaves checkService empty.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(ActualProfitLossReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            ///******************************Call Thread to get Service Response**************************
            new Thread() {
                public void run() {
                    String response = "";
                    try {
                        // The first load does not call the server. It reuses
                        // Constants.ServiceResp, which must hold bare JSON with a "GT" array,
                        // because it goes straight to testMethod without the prefix handling in
                        // fileHandler. A null value throws on equals, and the catch below leaves
                        // the spinner running.
                        response = Constants.ServiceResp;
                        // An empty stored reply gets a delayed alert on the main looper, because
                        // this code runs on a worker thread; OK only stops the spinner and leaves
                        // the list empty.
                        if (response.equals(""))
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        else {
                            // Parsing runs on this worker thread, and testMethod hands the result
                            // to the UI through the handler.
                            testMethod(response);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }.start();


        } catch (Exception e) {
            e.getMessage();
        }
    }

    //*************Method CAll to get Service Name ,User Input and Service Parm as Propety**************************
    private void ServiceCall() {
        try {
            resp = "";
            // Marks the request as live so the worker delivers its reply unless Back is pressed
            // before the web call returns.
            checkbackpressed = "start";
            String[] UserInps = {};
            // Hides the report only when checkService is not "refresh"; each caller in this class
            // sets it first, so reloads keep the current rows visible.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            try {
                // getCurrentFocus can be null when nothing has focus, which throws here; the inner
                // catch lets the request go ahead anyway.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Limit -1 keeps trailing empty fields: "a|b||" splits into four fields, not two. At
            // least ten fields are needed; with fewer, the indexing below throws, the outer catch
            // swallows it, no request is sent, and nothing stops the spinner the caller started.
            UserInps = Constants.UIdata.split("\\|", -1);
            String tn_Entireexchange = UserInps[0];
            String tc_Exchangecode = UserInps[1];
            String tn_Entirebooktype = UserInps[2];
            String tc_Booksystem = UserInps[3];
            String tn_Startsettlement = UserInps[4];
            String tn_Endsettlement = UserInps[5];
            String tc_Startdate = UserInps[6];
            String tc_Enddate = UserInps[7];
            String tc_Marketdate = UserInps[8];
            String trEportType = UserInps[9];

            // SOAP operation name handed with the properties to AndroidUtils.callWebService.
            String MethodName = "getActualProfitLoss";

            // Eighteen parameter slots, each given a name and a value below; slots 9 and 17 are
            // rewritten for exports.
            PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            // The first six slots take connection, login, firm, year and branch values from
            // Constants; slots 6 to 13 and 16 take the UIdata fields in split order.
            p[0].setName("lcDataString");
            p[0].setValue(Constants.LD_ConStr);
            p[1].setName("lcUserName");
            p[1].setValue(Constants.LD_UID);
            p[2].setName("lcPassword");
            p[2].setValue(Constants.LD_PWD);
            p[3].setName("lcFirmNumber");
            p[3].setValue(Constants.ConLDFirmNum);
            p[4].setName("lcFinancialYear");
            p[4].setValue(Constants.ConLDFinYrs);
            p[5].setName("lcBranchId");
            p[5].setValue(Constants.ConBranchId.trim());
            p[6].setName("tnEntireexchange");
            p[6].setValue(tn_Entireexchange);
            p[7].setName("tcExchangecode");
            p[7].setValue(tc_Exchangecode);
            p[8].setName("tnEntirebooktype");
            p[8].setValue(tn_Entirebooktype);
            p[9].setName("tcBooktypecode");
            p[9].setValue(tc_Booksystem);
            p[10].setName("tnStartsettlement");
            p[10].setValue(tn_Startsettlement);
            p[11].setName("tnEndsettlement");
            p[11].setValue(tn_Endsettlement);
            p[12].setName("tcStartdate");
            p[12].setValue(tc_Startdate);
            p[13].setName("tcEnddate");
            p[13].setValue(tc_Enddate);
            p[14].setName("tnFirmselection");
            // The firm selection is sent as the integer 0, while every other slot gets the string
            // it read; the firm filter reuses the firm number from slot 3.
            p[14].setValue(0);
            p[15].setName("tcFirmfilter");
            p[15].setValue(Constants.ConLDFirmNum);
            p[16].setName("tcMarketdate");
            p[16].setValue(tc_Marketdate);
            p[17].setName("lcMenuName");
            // For an export, the menu name gets a "~PDF" or "~XLS" suffix, and the book type slot
            // gets the report type appended: book "X" with report type "Y" is sent as "X~Y".
            if (pdfshare) {
                p[17].setValue("Actual Profit Loss~" + "PDF");
                p[9].setValue(tc_Booksystem + "~" + trEportType);
            } else if (excelShare) {
                p[17].setValue("Actual Profit Loss~" + "XLS");
                p[9].setValue(tc_Booksystem + "~" + trEportType);
            } else
                p[17].setValue("Actual Profit Loss");
            // Clearing the search runs afterTextChanged, which resets the current adapter's filter
            // before new data arrives.
            editsearch.setText("");
            editsearch.clearFocus();
            // The request runs on its own thread, so ServiceCall returns at once and callers go on
            // updating the UI.
            initiateSerViceCall(MethodName, p);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    //******************initiate Service Thread to get Servicae Resposne and compare**********************
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {

            public void run() {

                String responseStr = "";
                try {
                    // Blocking network call, safe here only because this runs off the main thread;
                    // the reply comes back as a string classified by fileHandler.
                    responseStr = AndroidUtils.callWebService(methodName, p);
                    // A "stop" set by onBackPressed while waiting drops the reply, so no dialog is
                    // shown for an activity the user has left.
                    if (!checkbackpressed.equals("stop"))
                        fileHandler(responseStr);
                } catch (Exception e) {
                    // An exception from the call is posted to the main looper, because the
                    // spinner, the list and the swipe indicator may only be changed there; the
                    // inner catch repeats the reset if the first attempt throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            //**************Handles the service response **********************
            private void fileHandler(final String response) {
                try {
                    // Stored before classifying, because the alert runnables below read resp on
                    // the main thread after this method has returned.
                    resp = response;
                    // Replies that match these connection-failure texts, or that are empty or only
                    // whitespace after trimming, get the generic "cannot be connected" alert.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        // Shown after 1000 ms on the main looper. OK resets the spinner, list,
                        // search box and swipe indicator, and if building the dialog throws, the
                        // same reset runs after 10 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        final String[] Ressplit = resp.split("\\~", -1);
                        // Both export kinds are handed to DownPdf with field 1, on the main
                        // looper, after the UI is unlocked.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc downloadDoc = new DownloadDoc(ActualProfitLossReport.this);
                                    downloadDoc.DownPdf(Ressplit[1]);
                                }
                            });
                        } else
                            testMethod(Ressplit[2]);
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (final Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            BrokList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }


    //*********************Function CAll to send Response Data into List view Model*******************
    private void testMethod(String resp) {
        try {
            ActualPrLssGetSet cliget;
            // "0.00" always prints two decimals: "1234.5" becomes "1234.50" and "7" becomes
            // "7.00". It uses the default locale's symbols.
            DecimalFormat dc = new DecimalFormat("0.00");
            JSONObject jsonObj = new JSONObject(resp);
            JSONArray json_data = jsonObj.getJSONArray("GT");
            int count = json_data.length();
            // The list is replaced only when rows arrived. An empty array leaves NCS holding the
            // previous rows, and no handler message is sent.
            if (count != 0) {
                NCS = new ArrayList<ActualPrLssGetSet>();
            } else {
                // The "No Record Found" alert appears after 1000 ms; OK hides both layouts and
                // stops the spinner, and the return below skips the handler, so the old adapter is
                // not rebuilt.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();

                    }
                }, 1000);
                return;
            }

            // Each row is read field by field into a new ActualPrLssGetSet. A field counts as
            // present only if the key exists, the value is not blank and it is not the text
            // "null", which getString returns for a JSON null.
            for (int i = 0; i < json_data.length(); i++) {
                cliget = new ActualPrLssGetSet();
                JSONObject json_data1 = json_data.getJSONObject(i);
                // Text fields fall back to "", numeric fields to "0.00".
                if (json_data1.has(NODE_CLIENTCODE) && !json_data1.getString(NODE_CLIENTCODE).trim().equals("") && !json_data1.getString(NODE_CLIENTCODE).equals("null"))
                    cliget.set_clientCode((json_data1.getString(NODE_CLIENTCODE)));
                else
                    cliget.set_clientCode("");

                if (json_data1.has(NODE_CLIENTNAME) && !json_data1.getString(NODE_CLIENTNAME).trim().equals("") && !json_data1.getString(NODE_CLIENTNAME).equals("null"))
                    cliget.set_clientName((json_data1.getString(NODE_CLIENTNAME)));
                else
                    cliget.set_clientName("");

                // Numeric values are parsed and reformatted, so "-250" becomes "-250.00". A
                // non-numeric value throws NumberFormatException, which ends the whole loop in the
                // catch; rows already added stay in NCS, but the handler is not signalled.
                if (json_data1.has(NODE_PROLOSS) && !json_data1.getString(NODE_PROLOSS).trim().equals("") && !json_data1.getString(NODE_PROLOSS).equals("null"))
                    cliget.set_proLoss(dc.format(Double.parseDouble(json_data1.getString(NODE_PROLOSS))));
                else
                    cliget.set_proLoss("0.00");

                if (json_data1.has(NODE_FOBOOKED) && !json_data1.getString(NODE_FOBOOKED).trim().equals("") && !json_data1.getString(NODE_FOBOOKED).equals("null"))
                    cliget.set_foBooked(dc.format(Double.parseDouble(json_data1.getString(NODE_FOBOOKED))));
                else
                    cliget.set_foBooked("0.00");

                if (json_data1.has(NODE_FOUNBOOKED) && !json_data1.getString(NODE_FOUNBOOKED).trim().equals("") && !json_data1.getString(NODE_FOUNBOOKED).equals("null"))
                    cliget.set_foUnbooked(dc.format(Double.parseDouble(json_data1.getString(NODE_FOUNBOOKED))));
                else
                    cliget.set_foUnbooked("0.00");

                if (json_data1.has(NODE_NDRQUANTITY) && !json_data1.getString(NODE_NDRQUANTITY).trim().equals("") && !json_data1.getString(NODE_NDRQUANTITY).equals("null"))
                    cliget.setNODE_NDRQUANTITY(dc.format(Double.parseDouble(json_data1.getString(NODE_NDRQUANTITY))));
                else
                    cliget.setNODE_NDRQUANTITY("0.00");

                if (json_data1.has(NODE_NDEBITVALUE) && !json_data1.getString(NODE_NDEBITVALUE).trim().equals("") && !json_data1.getString(NODE_NDEBITVALUE).equals("null"))
                    cliget.setNODE_NDEBITVALUE(dc.format(Double.parseDouble(json_data1.getString(NODE_NDEBITVALUE))));
                else
                    cliget.setNODE_NDEBITVALUE("0.00");

                if (json_data1.has(NODE_NCRQUANTITY) && !json_data1.getString(NODE_NCRQUANTITY).trim().equals("") && !json_data1.getString(NODE_NCRQUANTITY).equals("null"))
                    cliget.setNODE_NCRQUANTITY(dc.format(Double.parseDouble(json_data1.getString(NODE_NCRQUANTITY))));
                else
                    cliget.setNODE_NCRQUANTITY("0.00");

                if (json_data1.has(NODE_NCREDITVALUE) && !json_data1.getString(NODE_NCREDITVALUE).trim().equals("") && !json_data1.getString(NODE_NCREDITVALUE).equals("null"))
                    cliget.setNODE_NCREDITVALUE(dc.format(Double.parseDouble(json_data1.getString(NODE_NCREDITVALUE))));
                else
                    cliget.setNODE_NCREDITVALUE("0.00");

                if (json_data1.has(NODE_NNETQUANTITY) && !json_data1.getString(NODE_NNETQUANTITY).trim().equals("") && !json_data1.getString(NODE_NNETQUANTITY).equals("null"))
                    cliget.setNODE_NNETQUANTITY(dc.format(Double.parseDouble(json_data1.getString(NODE_NNETQUANTITY))));
                else
                    cliget.setNODE_NNETQUANTITY("0.00");

                if (json_data1.has(NODE_NDELVALUE) && !json_data1.getString(NODE_NDELVALUE).trim().equals("") && !json_data1.getString(NODE_NDELVALUE).equals("null"))
                    cliget.setNODE_NDELVALUE(dc.format(Double.parseDouble(json_data1.getString(NODE_NDELVALUE))));
                else
                    cliget.setNODE_NDELVALUE("0.00");

                if (json_data1.has(NODE_NAVERAGE) && !json_data1.getString(NODE_NAVERAGE).trim().equals("") && !json_data1.getString(NODE_NAVERAGE).equals("null"))
                    cliget.setNODE_NAVERAGE(dc.format(Double.parseDouble(json_data1.getString(NODE_NAVERAGE))));
                else
                    cliget.setNODE_NAVERAGE("0.00");

                if (json_data1.has(NODE_NSPECDRQTY) && !json_data1.getString(NODE_NSPECDRQTY).trim().equals("") && !json_data1.getString(NODE_NSPECDRQTY).equals("null"))
                    cliget.setNODE_NSPECDRQTY(dc.format(Double.parseDouble(json_data1.getString(NODE_NSPECDRQTY))));
                else
                    cliget.setNODE_NSPECDRQTY("0.00");

                if (json_data1.has(NODE_NSPECDRVALUE) && !json_data1.getString(NODE_NSPECDRVALUE).trim().equals("") && !json_data1.getString(NODE_NSPECDRVALUE).equals("null"))
                    cliget.setNODE_NSPECDRVALUE(dc.format(Double.parseDouble(json_data1.getString(NODE_NSPECDRVALUE))));
                else
                    cliget.setNODE_NSPECDRVALUE("0.00");

                if (json_data1.has(NODE_NSPECCRQTY) && !json_data1.getString(NODE_NSPECCRQTY).trim().equals("") && !json_data1.getString(NODE_NSPECCRQTY).equals("null"))
                    cliget.setNODE_NSPECCRQTY(dc.format(Double.parseDouble(json_data1.getString(NODE_NSPECCRQTY))));
                else
                    cliget.setNODE_NSPECCRQTY("0.00");


                if (json_data1.has(NODE_NSPECCRVALUE) && !json_data1.getString(NODE_NSPECCRVALUE).trim().equals("") && !json_data1.getString(NODE_NSPECCRVALUE).equals("null"))
                    cliget.setNODE_NSPECCRVALUE(dc.format(Double.parseDouble(json_data1.getString(NODE_NSPECCRVALUE))));
                else
                    cliget.setNODE_NSPECCRVALUE("0.00");

                if (json_data1.has(NODE_NCASHCHARGES) && !json_data1.getString(NODE_NCASHCHARGES).trim().equals("") && !json_data1.getString(NODE_NCASHCHARGES).equals("null"))
                    cliget.setNODE_NCASHCHARGES(dc.format(Double.parseDouble(json_data1.getString(NODE_NCASHCHARGES))));
                else
                    cliget.setNODE_NCASHCHARGES("0.00");

                if (json_data1.has(NODE_NFOCHARGES) && !json_data1.getString(NODE_NFOCHARGES).trim().equals("") && !json_data1.getString(NODE_NFOCHARGES).equals("null"))
                    cliget.setNODE_NFOCHARGES(dc.format(Double.parseDouble(json_data1.getString(NODE_NFOCHARGES))));
                else
                    cliget.setNODE_NFOCHARGES("0.00");

                if (json_data1.has(NODE_NFOCHARGES) && !json_data1.getString(NODE_NFOCHARGES).trim().equals("") && !json_data1.getString(NODE_NFOCHARGES).equals("null"))
                    cliget.setNODE_NFOCHARGES(dc.format(Double.parseDouble(json_data1.getString(NODE_NFOCHARGES))));
                else
                    cliget.setNODE_NFOCHARGES("0.00");

                if (json_data1.has(NODE_NDELIVERYPRLO) && !json_data1.getString(NODE_NDELIVERYPRLO).trim().equals("") && !json_data1.getString(NODE_NDELIVERYPRLO).equals("null"))
                    cliget.setNODE_NDELIVERYPRLO(dc.format(Double.parseDouble(json_data1.getString(NODE_NDELIVERYPRLO))));
                else
                    cliget.setNODE_NDELIVERYPRLO("0.00");

                if (json_data1.has(NODE_NOVERALLPROFITLOSSONOPTIONS) && !json_data1.getString(NODE_NOVERALLPROFITLOSSONOPTIONS).trim().equals("") && !json_data1.getString(NODE_NOVERALLPROFITLOSSONOPTIONS).equals("null"))
                    cliget.setNODE_NOVERALLPROFITLOSSONOPTIONS(dc.format(Double.parseDouble(json_data1.getString(NODE_NOVERALLPROFITLOSSONOPTIONS))));
                else
                    cliget.setNODE_NOVERALLPROFITLOSSONOPTIONS("0.00");

                if (json_data1.has(NODE_NOVERALLPROFITLOSS) && !json_data1.getString(NODE_NOVERALLPROFITLOSS).trim().equals("") && !json_data1.getString(NODE_NOVERALLPROFITLOSS).equals("null"))
                    cliget.setNODE_NOVERALLPROFITLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NOVERALLPROFITLOSS))));
                else
                    cliget.setNODE_NOVERALLPROFITLOSS("0.00");

                if (json_data1.has(NODE_NFOSQOFFQTY) && !json_data1.getString(NODE_NFOSQOFFQTY).trim().equals("") && !json_data1.getString(NODE_NFOSQOFFQTY).equals("null"))
                    cliget.setNODE_NFOSQOFFQTY(dc.format(Double.parseDouble(json_data1.getString(NODE_NFOSQOFFQTY))));
                else
                    cliget.setNODE_NFOSQOFFQTY("0.00");

                if (json_data1.has(NODE_NFOSQOFFVALUE) && !json_data1.getString(NODE_NFOSQOFFVALUE).trim().equals("") && !json_data1.getString(NODE_NFOSQOFFVALUE).equals("null"))
                    cliget.setNODE_NFOSQOFFVALUE(dc.format(Double.parseDouble(json_data1.getString(NODE_NFOSQOFFVALUE))));
                else
                    cliget.setNODE_NFOSQOFFVALUE("0.00");

                if (json_data1.has(NODE_NUNOPTBOOKEDPROLOSS) && !json_data1.getString(NODE_NUNOPTBOOKEDPROLOSS).trim().equals("") && !json_data1.getString(NODE_NUNOPTBOOKEDPROLOSS).equals("null"))
                    cliget.setNODE_NUNOPTBOOKEDPROLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NUNOPTBOOKEDPROLOSS))));
                else
                    cliget.setNODE_NUNOPTBOOKEDPROLOSS("0.00");

                if (json_data1.has(NODE_NFUTUNBOOKEDPROLOSS) && !json_data1.getString(NODE_NFUTUNBOOKEDPROLOSS).trim().equals("") && !json_data1.getString(NODE_NFUTUNBOOKEDPROLOSS).equals("null"))
                    cliget.setNODE_NFUTUNBOOKEDPROLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NFUTUNBOOKEDPROLOSS))));
                else
                    cliget.setNODE_NFUTUNBOOKEDPROLOSS("0.00");

                if (json_data1.has(NODE_NFUTUNBOOKEDPROLOSS) && !json_data1.getString(NODE_NFUTUNBOOKEDPROLOSS).trim().equals("") && !json_data1.getString(NODE_NFUTUNBOOKEDPROLOSS).equals("null"))
                    cliget.setNODE_NFUTUNBOOKEDPROLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NFUTUNBOOKEDPROLOSS))));
                else
                    cliget.setNODE_NFUTUNBOOKEDPROLOSS("0.00");

                if (json_data1.has(NODE_NOPTBOOKEDPROLOSS) && !json_data1.getString(NODE_NOPTBOOKEDPROLOSS).trim().equals("") && !json_data1.getString(NODE_NOPTBOOKEDPROLOSS).equals("null"))
                    cliget.setNODE_NOPTBOOKEDPROLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NOPTBOOKEDPROLOSS))));
                else
                    cliget.setNODE_NOPTBOOKEDPROLOSS("0.00");

                if (json_data1.has(NODE_NFUTBOOKEDPROLOSS) && !json_data1.getString(NODE_NFUTBOOKEDPROLOSS).trim().equals("") && !json_data1.getString(NODE_NFUTBOOKEDPROLOSS).equals("null"))
                    cliget.setNODE_NFUTBOOKEDPROLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NFUTBOOKEDPROLOSS))));
                else
                    cliget.setNODE_NFUTBOOKEDPROLOSS("0.00");

                if (json_data1.has(NODE_NFOBOOKEDPROLOSS) && !json_data1.getString(NODE_NFOBOOKEDPROLOSS).trim().equals("") && !json_data1.getString(NODE_NFOBOOKEDPROLOSS).equals("null"))
                    cliget.setNODE_NFOBOOKEDPROLOSS(dc.format(Double.parseDouble(json_data1.getString(NODE_NFOBOOKEDPROLOSS))));
                else
                    cliget.setNODE_NFOBOOKEDPROLOSS("0.00");
                // A row is added only after every field has been read, so NCS never holds a
                // half-filled row.
                NCS.add(cliget);
            }
            // Message 1 makes the main-thread handler bind the new NCS, whichever worker thread
            // ran this method.
            handler.sendEmptyMessage(1);

        } catch (final Exception e) {
            // The exception text is shown as a toast after 100 ms on the main looper, together
            // with stopping the spinner and the swipe indicator.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ActualProfitLossReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    //***************Method CAll on Grid Item Click to Show Particular Position Data**************************
    @Override
    public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
        try {
            // A new detail popup is built on each tap; it can be cancelled and has no title bar.
            final Dialog dialog = new Dialog(ActualProfitLossReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_actual_profitloss);

            TextView txtcc = (TextView) dialog.findViewById(R.id.lbl1);
            TextView txtpl = (TextView) dialog.findViewById(R.id.lbl2);
            TextView txtSTT = (TextView) dialog.findViewById(R.id.lbl3);
            TextView txtaddch = (TextView) dialog.findViewById(R.id.lbl4);

            TextView txtcn = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView txtbn = (TextView) dialog.findViewById(R.id.lbldet2);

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

            LinearLayout lay8 = (LinearLayout) dialog.findViewById(R.id.lay8);
            LinearLayout lay9 = (LinearLayout) dialog.findViewById(R.id.lay9);
            LinearLayout lay10 = (LinearLayout) dialog.findViewById(R.id.lay10);
            LinearLayout lay11 = (LinearLayout) dialog.findViewById(R.id.lay11);
            LinearLayout lay12 = (LinearLayout) dialog.findViewById(R.id.lay12);
            LinearLayout lay13 = (LinearLayout) dialog.findViewById(R.id.lay13);
            LinearLayout lay14 = (LinearLayout) dialog.findViewById(R.id.lay14);
            LinearLayout lay15 = (LinearLayout) dialog.findViewById(R.id.lay15);
            LinearLayout lay16 = (LinearLayout) dialog.findViewById(R.id.lay16);

            // Rows 13 to 16 of the popup layout are hidden whatever the data.
            lay13.setVisibility(View.GONE);
            lay14.setVisibility(View.GONE);
            lay15.setVisibility(View.GONE);
            lay16.setVisibility(View.GONE);

            // The keyboard is closed and search focus cleared so the popup is not covered and
            // typing does not go on filtering behind it.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(BrokList.getWindowToken(), 0);
            editsearch.clearFocus();

            // The tap position is used directly as an index into NCS, and the adapter is told
            // which row to mark as selected.
            ActualPrLssGetSet c1 = NCS.get(position);
            custActualProLoss.setSelectedIndex(position);

            // The header shows client code, delivery P/L, total P/L, F&O booked P/L and client
            // name; the second detail line is left blank.
            txtcc.setText(c1.get_clientCode());
            txtpl.setText(c1.getNODE_NDELIVERYPRLO());
            txtSTT.setText(c1.get_proLoss());
            txtaddch.setText(c1.get_foBooked());
            txtcn.setText(c1.get_clientName());
            txtbn.setText("");

            // Each label is paired with its value, prefixed with ": ". The values are already
            // formatted strings from testMethod, so no formatting happens here.
            lblD1.setText("Del. Buy Qty.");
            txtD1.setText(": " + c1.getNODE_NDRQUANTITY());
            lblD2.setText("Del. Buy Value");
            txtD2.setText(": " + c1.getNODE_NDEBITVALUE());
            lblD3.setText("Del. Sell Qty.");
            txtD3.setText(": " + c1.getNODE_NCRQUANTITY());
            lblD4.setText("Del. Sell Value");
            txtD4.setText(": " + c1.getNODE_NCREDITVALUE());
            lblD5.setText("Net Qty");
            txtD5.setText(": " + c1.getNODE_NNETQUANTITY());
            lblD6.setText("Del Value");
            txtD6.setText(": " + c1.getNODE_NDELVALUE());

            lblD7.setText("Spec. Buy Qty");
            txtD7.setText(": " + c1.getNODE_NSPECDRQTY());
            lblD8.setText("Spec. Buy Value");
            txtD8.setText(": " + c1.getNODE_NSPECDRVALUE());
            lblD9.setText("Spec. Sell qty");
            txtD9.setText(": " + c1.getNODE_NSPECCRQTY());
            lblD10.setText("Spec. Sell Value");
            txtD10.setText(": " + c1.getNODE_NSPECCRVALUE());

            lblD11.setText("Cash Extra Charges");
            txtD11.setText(": " + c1.getNODE_NCASHCHARGES());
            lblD12.setText("Derivatives Extra Charges");
            txtD12.setText(": " + c1.getNODE_NFOCHARGES());
            lblD13.setText("Average");
            txtD13.setText(": " + c1.getNODE_NAVERAGE());

            lblD14.setText("FO UnBooked");
            txtD14.setText(": " + c1.get_foUnbooked());

            lblD15.setText("Overall P/L On Option rate");
            txtD15.setText(": " + c1.getNODE_NOVERALLPROFITLOSSONOPTIONS());

            lblD16.setText("Overall P/L");
            txtD16.setText(": " + c1.getNODE_NOVERALLPROFITLOSS());

            lblD17.setText("FO Sq. Off Qty.");
            txtD17.setText(": " + c1.getNODE_NFOSQOFFQTY());

            lblD18.setText("FO Sq. Off Value");
            txtD18.setText(": " + c1.getNODE_NFOSQOFFVALUE());

            lblD19.setText("FO UNbooked P/L(Option Rate)");
            txtD19.setText(": " + c1.getNODE_NUNOPTBOOKEDPROLOSS());

            lblD20.setText("Futures Unbooked P/L");
            txtD20.setText(": " + c1.getNODE_NFUTUNBOOKEDPROLOSS());

            lblD21.setText("Opt Booked P/L");
            txtD21.setText(": " + c1.getNODE_NOPTBOOKEDPROLOSS());

            lblD22.setText("Future Booked P/L");
            txtD22.setText(": " + c1.getNODE_NFUTBOOKEDPROLOSS());


            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    //**************************Overide Menu*************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar menu uses the same resource as the popup menu built in showPopup.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        // Popup menu anchored to the given view, with refresh, navigation and logout options.
        PopupMenu popup = new PopupMenu(this, v); // Creating new PopupMenu
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh starts the request first; since ServiceCall only launches a thread, the
                // search clearing and locking below still run right after it, before any reply.
                if (item.getItemId() == R.id.refrr) {
                    try {
                        progressBar1.start();
                        pdfshare = false;
                        excelShare = false;
                        checkService = "refresh";
                        ServiceCall();
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    // Both navigation options use CLEAR_TOP, so an existing instance of the target
                    // activity in the back stack is reused and the activities above it are closed.
                    Intent intent = new Intent(ActualProfitLossReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ActualProfitLossReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // YES removes every entry in the login preferences, then opens
                            // LoginActivity with CLEAR_TOP; this activity does not call finish
                            // here.
                            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            prefs.edit().clear().commit();
                            Toast.makeText(ActualProfitLossReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActualProfitLossReport.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                // Returns false for every item, so the listener reports each click as unconsumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The menu was just inflated, but onPrepareOptionsMenu2 clears it and inflates it again,
        // so the popup ends with a single copy carrying the greeting.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();//showing popup menu
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem itm = menu.findItem(R.id.loginName);
        // The login-name item is relabelled with the user id from Constants.
        itm.setTitle("Welcome " + Constants.LD_UID);
        // The return value comes from the activity's own onPrepareOptionsMenu.
        return super.onPrepareOptionsMenu(menu);
    }


    //*****************OverRide back Press***************
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the "stop" flag set after it is still
        // seen by a pending worker, which checks it only once its web call returns.
        super.onBackPressed();
        checkbackpressed = "stop";
    }


    //*****************Over Ride Distroy Class**************
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
