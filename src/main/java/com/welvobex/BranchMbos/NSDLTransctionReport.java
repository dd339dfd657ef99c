/*
 * Shows an NSDL depository transaction report for one client account code, fetched from a SOAP web
 * method and grouped by ISIN in an expandable list. Submit, swipe-to-refresh and the popup Refresh
 * item all go through ServiceCall, which packs eight named parameters from Constants and the
 * account field; initiateSerViceCall then runs the call on a worker thread. On that thread
 * fileHandler routes the reply by its prefix to an error alert, a PDF download or jsonParsing,
 * which fills listDataHeader and listDataChild and signals handler so the adapter is built on the
 * main thread. The fields checkService, pdfshare, resp and checkbackpressed are shared between the
 * UI thread and the worker, and they decide which branch runs. The error paths stop the spinners,
 * and most of them also re-enable the input controls.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.CDSLClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CDSLTxn;
import com.welvobex.CustomAdapter.CustAdaCDSLHld;
import com.welvobex.CustomAdapter.ExpandableListAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that acts as its own click listener for the account-lookup button and the submit icon;
 * the rows of the current report stay in listDataHeader and listDataChild until the next load
 * replaces them.
 */
public class NSDLTransctionReport extends AppCompatActivity implements View.OnClickListener{
    /**
     * Created in onCreate on the main thread; jsonParsing, which runs on the worker thread, sends
     * it message 1 so the adapter is built where views may be touched.
     */
    public Handler handler = null;
    /**
     * Group headers, one CDSLTxn for each run of rows that share an ISIN, sorted by short name
     * once parsing ends and rebuilt on each successful load.
     */
    List<CDSLTxn> listDataHeader;
    List<CDSLTxn> listCh;
    /**
     * Child rows for each header, keyed by the header object itself rather than its position, so
     * sorting listDataHeader afterwards keeps each group with its header; each list begins with a
     * caption row.
     */
    HashMap<CDSLTxn, List<CDSLTxn>> listDataChild;
    ImageView userProfile, ImgSubmit, PdfSubit;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    EditText editsearch, txtclientDet, edttxnDate;
    public String strFileName;
    LinearLayout ReportLayout, TotalLayout;
    /**
     * Index of the group expanded last, or -1 before any expansion; the expand listener reads it
     * to collapse the previous group.
     */
    private int lastExpandedPosition = -1;
    TextView txtMktValue,txtMkt;
    CustAdaCDSLHld custAdaCDSLHld;
    RotateLoading progressBar1;
    int position = 0;
    /**
     * A value of "refresh" keeps the current report visible while it reloads and makes the handler
     * show a refresh toast; submit sets it to "service".
     */
    String checkService = "";
    List<CDSLTxn> listChA;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CustAdaCDSLHld CDSLHldListAda;
    String strMktVal,strMktRt;
    Double mktVal;
    SharedPreferences pref;
    Double mktRt;
    public static final String MyPASSWORD = "MyPass";
    /**
     * When true, ServiceCall asks for the PDF variant of the report, and a "99~" reply is
     * downloaded instead of parsed.
     */
    boolean pdfshare=false;
    String StrMethodName="";
    Button btnAllClients;
    Toolbar cdsltool;
    LinearLayout reportLayout;
    public String res,MyPREFERENCES = "LoginPref",temp;
    /**
     * Raw text of the last web reply; fileHandler writes it on the worker thread and the alert
     * runnables read it on the main thread, and ServiceCall empties it before each call.
     */
    String resp="";
    /**
     * JSON keys read from each element of the "GT" array; each one fills one CDSLTxn field in both
     * parsing passes.
     */
    static final String NODE_DATE="DTRANSACTIONDATE";
    static final String NODE_TXNCD="NNSDLDPMTRANSACTIONNO";
    static final String NODE_SHORTNAME="CCOMPANYNAME";
    static final String NODE_ISINCODE="CISINCODE";
    static final String NODE_DR="DRNQUANTITY";
    static final String NODE_CR="CRNQUANTITY";
    static final String NODE_CLSBAL="NQUANTITY";
    static final String NODE_Narr="CNSDLDESCRIPTION";
    Object[]  childArr;
    List<CDSLTxn> Holding;
    /**
     * Set to "start" before each call; the worker drops the reply if it reads "stop" here.
     */
    String checkbackpressed="";


    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Copied into txtMktValue each time a report is shown.
     */
    String totMktVal = "";
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdltransction_report);
        try {
            progressBar1 = (RotateLoading)findViewById(R.id.basic);
            txtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            editsearch = (EditText) findViewById(R.id.search);
            // Both edttxnDate and txtclientDet are looked up from R.id.txtselClientDet, so they
            // name the same account-code field; the upper-case filter, the click listener and the
            // text watcher below all act on that one view.
            edttxnDate = (EditText) findViewById(R.id.txtselClientDet);
            expListView = (ExpandableListView) findViewById(R.id.lstCDSLHldLst);
            reportLayout = (LinearLayout)findViewById(R.id.reportLayout);
            // The report stays hidden until the handler receives message 1 after a successful
            // parse.
            reportLayout.setVisibility(View.GONE);
            txtMktValue = (TextView)findViewById(R.id.txtgrm);

            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
            // Everything typed into the account field is forced to upper case as it is entered.
            edttxnDate.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);


            // Clicks on the submit icon, the account field and the lookup button all reach
            // onClick; the field's id has no case there, so its clicks fall through to default and
            // do nothing.
            ImgSubmit.setOnClickListener(this);
            edttxnDate.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);
            // Empties the shared client list held in Constants each time this screen is created.
            Constants.clientList.clear();
            // Any edit to the account code hides the report, so rows loaded for one code are not
            // left on screen beside a different code.
            edttxnDate.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable arg0) {
                    ReportLayout.setVisibility(View.GONE);
                } public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }});
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        mSwipeRefreshLayout.setRefreshing(true);
                        ServiceCall();
                    }catch (NullPointerException e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);

                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                editsearch.setEnabled(true);
                                expListView.setEnabled(true);
                                userProfile.setEnabled(true);
                                progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                    }
                }
            });
            // Runs on the main looper because it is built in onCreate; it acts only on message 1
            // and ignores any other code.
            handler = new Handler()
            {
                public void handleMessage(Message msg)
                {
                    if(msg.what == 1)
                    {

                        try {

                            // TotalLayout is made INVISIBLE rather than GONE, so it keeps its
                            // space in the layout.
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.INVISIBLE);
                            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);
                            txtclientDet.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            expListView.setEnabled(true);
                            editsearch.setEnabled(true);

                            // A fresh adapter is built from the lists jsonParsing just replaced;
                            // the search text was already cleared in ServiceCall, so no filter is
                            // active on the new list.
                            listAdapter = new ExpandableListAdapter(com.welvobex.BranchMbos.NSDLTransctionReport.this, listDataHeader, listDataChild);
                            expListView.setAdapter(listAdapter);
                            txtMktValue.setText(totMktVal);


                            // Only a load started as a refresh shows the toast; a submit sets
                            // checkService to "service" and shows nothing.
                            if(checkService.equals("refresh"))
                            {
                                Toast.makeText(com.welvobex.BranchMbos.NSDLTransctionReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

            // A refresh marks checkService so that ServiceCall leaves the old report visible; if
            // ServiceCall throws, the refresh indicator is stopped 100 ms later on the main
            // looper.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        ServiceCall();
                    }catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                    }
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The query is lower-cased with the default locale before filtering.
                        // Before the first load listAdapter is null, and the resulting exception
                        // is swallowed, so typing has no effect.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        listAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
            });
            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                    // Returning false lets the list expand or collapse the group itself.
                    return false;
                }
            });
            expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Hides the keyboard and drops focus from the search box so the opened group
                    // is not covered.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(expListView.getWindowToken(), 0);
                    editsearch.clearFocus();
                    // keep only one group expanded at a time
                    if (lastExpandedPosition != -1
                            && groupPosition != lastExpandedPosition)
                    {
                        expListView.collapseGroup(lastExpandedPosition);
                    }
                    // Expanding group 2 and then group 5 collapses 2 and stores 5; expanding the
                    // group already stored collapses nothing.
                    lastExpandedPosition = groupPosition;
                }
            });
            expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                }
            });
            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent,final View v, final int groupPosition,final int childPosition, long l)
                {
                    // Returning false leaves child clicks unhandled.
                    return false;

                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnAllClients:
                try {
                    // When the field still holds the code in Constants.lastSelClient, the lookup
                    // is sent with an empty first argument; otherwise the typed code is passed
                    // first. The remaining arguments are the same in both branches, and the
                    // service receives the field and spinner so it can update them.
                    if (Constants.lastSelClient.equals(edttxnDate.getText().toString().trim())){
                        CDSLClientService obj = new com.welvobex.Common.CDSLClientService(com.welvobex.BranchMbos.NSDLTransctionReport.this,com.welvobex.BranchMbos.NSDLTransctionReport.this,txtclientDet,progressBar1);
                        obj.ServiceGetClientList("","NSDL Transaction Client", edttxnDate.getText().toString().trim(),"","");
                    }else {
                        com.welvobex.Common.CDSLClientService obj = new com.welvobex.Common.CDSLClientService(NSDLTransctionReport.this,NSDLTransctionReport.this,txtclientDet,progressBar1);
                        obj.ServiceGetClientList(txtclientDet.getText().toString().trim(),"NSDL Transaction Client", edttxnDate.getText().toString().trim(),"","");
                    }
                }catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.imgSubmit:
                try{
                    // The spinner starts and the inputs lock before validation; the alert's OK
                    // button undoes both if no code was chosen.
                    progressBar1.start();
                    ImgSubmit.setEnabled(false);
                    txtclientDet.setEnabled(false);
                    checkService = "service";
                    pdfshare=false;
                    // Constants.selClientCode is stored before validation, so it holds the field
                    // text even when the alert below rejects it.
                    Constants.selClientCode = txtclientDet.getText().toString().trim();
                    // An empty field or the placeholder text counts as no selection; only any
                    // other code reaches ServiceCall.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code"))
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(com.welvobex.BranchMbos.NSDLTransctionReport.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();ImgSubmit.setEnabled(true);txtclientDet.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                            }

                        });
                        alertDialog.show();
                    }else {
                        ServiceCall();
                    }
                }catch (Exception e)
                {
                    // A failure before the worker starts unlocks the inputs and stops both
                    // spinners.
                    e.getMessage();
                    progressBar1.stop() ;txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds the eight named parameters of GetClientWiseTransaction and starts the call. It
     * returns at once, and the result arrives later through initiateSerViceCall. Callers set
     * checkService and pdfshare first, because both are read here or later on the worker thread.
     */
    private void ServiceCall() {
        try
        {
            resp="";
            // Resets the stop marker so the worker started below will process its reply.
            checkbackpressed="start";

            // A refresh keeps the old rows visible until new ones arrive; any other load hides the
            // report and total areas first.
            if (!checkService.equals("refresh")){
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // Each slot gets its own PropertyInfo before names and values are set, and the slots
            // are filled in order from 0 to 7.
            PropertyInfo[] p = new PropertyInfo[8];
            for (int i = 0; i < p.length; i++) {
                p[i] = new PropertyInfo();
            }

            p[0].setName("lcOperator");
            p[0].setValue(Constants.LD_UID);

            p[1].setName("lcFromTransactionDate");
            p[1].setValue(Constants.cHoldingDate);

            p[2].setName("lcToTransactionDate");
            p[2].setValue(Constants.cClosingDate);

            p[3].setName("lcBranchCode");
            p[3].setValue(Constants.DpBranchID);

            p[4].setName("lcFromClientCode");
            // The account code is read from the field as typed and trimmed, not from
            // Constants.selClientCode.
            p[4].setValue(txtclientDet.getText().toString().trim());

            p[5].setName("lnFirmNumber");
            p[5].setValue(Constants.cFirmNumber);

            p[6].setName("lcFinYear");
            p[6].setValue(Constants.cFinancialYear);

            p[7].setName("lcMenuName");
            // Clearing the search fires its watcher, which resets the current adapter's filter to
            // the empty string before the new data arrives.
            editsearch.setText("");editsearch.clearFocus();
            // The menu name gains a "~PDF" suffix when a PDF is wanted; fileHandler branches on
            // the same flag when the reply comes back.
            if(pdfshare){
                p[7].setValue("NSDL Transaction Report~PDF");
            }else {
                p[7].setValue("NSDL Transaction Report");
            }
            // GetClientWiseTransaction is passed as the web method name, together with the
            // parameters, to AndroidUtils.callWebService.
            initiateSerViceCall("GetClientWiseTransaction", p);
        }catch (Exception e){
            e.getMessage();
            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Runs the web call on a new thread so the main thread is not blocked; results reach the UI
     * only through Handler posts and the activity handler.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread() {
            public void run() {
                try {
                    // Blocks this worker thread until the call returns its reply as text.
                    String response = AndroidUtils.callWebService(methodName, p);
                    // A checkbackpressed value of "stop" makes the thread discard the reply
                    // without touching the UI.
                    if(!checkbackpressed.equals("stop"))
                       fileHandler(response);
                } catch (Exception e) {
                    try {
                        // If the call throws, the spinners and inputs are reset 10 ms later on the
                        // main looper, and no message is shown to the user.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                            }
                        },10);
                    } catch(Exception e1){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                            }
                        },10);
                    }
                }
            }
            // Routes the reply by its content: connection-failure texts, a "99~" success reply, a
            // "01~" server message, or anything else, which is shown as it is. It runs on the
            // worker thread, so its own UI changes are posted to the main looper.
            private void fileHandler(String response) {
                try {
                    // Stored in the shared field so the posted alert runnables can still read it
                    // after this method returns.
                    resp = response;
                    // A timeout, an unknown host, HTTP 500 or a reply that is empty after trimming
                    // all count as no connection. A null reply makes the first equals call throw,
                    // and the catch below resets the controls.
                    if(response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        // The alert appears after a 1000 ms delay; its OK button re-enables the
                        // inputs.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(com.welvobex.BranchMbos.NSDLTransctionReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                                expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e1) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);ImgSubmit.setEnabled(true);
                                            expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);
                    }
                    else if(resp.trim().startsWith("99~")){
                        // The limit of -1 keeps trailing empty fields, so "99~a~" splits into
                        // "99", "a" and an empty third part. With only "99~a" there is no index 2,
                        // and the resulting exception is caught below.
                        String[] Ressplit=resp.split("\\~",-1);
                        if(pdfshare){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                    expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                                    // For a PDF request the controls are reset first, then the
                                    // second field is handed to DownloadDoc.DownPdf on the main
                                    // thread.
                                    DownloadDoc obj=new DownloadDoc(NSDLTransctionReport.this);obj.DownPdf(Ressplit[1]);
                                }
                            });
                        }else {
                            // The third field holds the JSON text that is parsed into groups.
                            jsonParsing(Ressplit[2]);
                        }
                    }
                    else{
                        if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(NSDLTransctionReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // substring(3) drops the "01~" prefix, so "01~abc" shows "abc"
                                    // as the alert text.
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                            expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(NSDLTransctionReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // Any other reply is shown whole, trimmed, as the alert text.
                                    alertDialog.setMessage(resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                            expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Failures during parsing or dispatch unlock the inputs and stop the spinners
                    // 10 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);expListView.setEnabled(true);
                            editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);}
                    },10);
                }
            }
        }.start();
    }
    /**
     * Turns the JSON text into the header and child lists, sorts both, and sends message 1 to the
     * handler. The parameter shadows the field resp and holds only the third "~" field, not the
     * whole reply.
     */
    private void jsonParsing(String resp) {
        try {
            // An empty JSON part shows "Something went wrong" after one second instead of an empty
            // report.
            if (resp.equals("") || resp.isEmpty())
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(com.welvobex.BranchMbos.NSDLTransctionReport.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Something went wrong");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }else {
                JSONObject jObj = new JSONObject(resp);
                // getJSONArray throws if the object has no "GT" array, which sends control to the
                // catch at the end of this method.
                JSONArray jsonArray = jObj.getJSONArray("GT");
                if (jsonArray.length() != 0) {
                    // Fresh lists are made for each load so earlier rows are not mixed in; the
                    // listCh created here is the first group's list.
                    listDataHeader = new ArrayList<CDSLTxn>();
                    listCh = new ArrayList<CDSLTxn>();

                    listDataChild = new HashMap<CDSLTxn, List<CDSLTxn>>();
                    // i indexes the header whose group the child loop is filling; it starts at the
                    // first header.
                    Integer i = 0;
                    // "begins" marks that no row has been seen yet.
                    String shortnm = "begins";
                    // one header row per ISIN
                    for (int j = 0; j < jsonArray.length(); j++) {
                        CDSLTxn row = new CDSLTxn();
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        Constants.scripName = "CNSDLDESCRIPTION";
                        // A header is added for the first row and for each row whose ISIN differs
                        // from the row before; repeats within a run only update shortnm. For ISINs
                        // A, A, B, A this yields three headers, A, B and A again, so rows are
                        // expected to arrive grouped by ISIN.
                        if (jsonObject.getString(NODE_ISINCODE).equals(shortnm) && shortnm != "begins") {
                            shortnm = jsonObject.getString(NODE_ISINCODE);
                        }else if (shortnm == "begins"){
                            shortnm = jsonObject.getString(NODE_ISINCODE);
                            row.setIsin(jsonObject.getString(NODE_ISINCODE).trim());
                            row.setShortName(jsonObject.getString(NODE_SHORTNAME).trim());
                            row.setDate(jsonObject.getString(NODE_DATE));
                            row.setTxnCd(jsonObject.getString(NODE_TXNCD));
                            row.setCr(jsonObject.getString(NODE_CR));
                            row.setDr(jsonObject.getString(NODE_DR));
                            row.setClosingBal(jsonObject.getString(NODE_CLSBAL));
                            row.setnar(jsonObject.getString(NODE_Narr));
                            listDataHeader.add(row);
                        }
                        else{
                            // A changed ISIN starts a new header, built from the first row of its
                            // run.
                            shortnm = jsonObject.getString(NODE_ISINCODE);
                            row.setIsin(jsonObject.getString(NODE_ISINCODE).trim());
                            row.setShortName(jsonObject.getString(NODE_SHORTNAME).trim());
                            row.setDate(jsonObject.getString(NODE_DATE));
                            row.setTxnCd(jsonObject.getString(NODE_TXNCD));
                            row.setCr(jsonObject.getString(NODE_CR));
                            row.setDr(jsonObject.getString(NODE_DR));
                            row.setClosingBal(jsonObject.getString(NODE_CLSBAL));
                            row.setnar(jsonObject.getString(NODE_Narr));
                            listDataHeader.add(row);
                        }
                    }
                    // The child pass walks the same rows again and uses s in the way the header
                    // pass used shortnm.
                    String s = "begins";
                    // child rows per ISIN, each group starting with a caption row
                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        CDSLTxn row = new CDSLTxn();
                        JSONObject jsonObject = jsonArray.getJSONObject(i1);
                        Constants.scripName = "CNSDLDESCRIPTION";
                        // The first row, or a row whose trimmed ISIN matches the previous one,
                        // belongs to the current group i.
                        if(jsonObject.getString(NODE_ISINCODE).trim().equals(s)  || s == "begins") {
                            // For the first row a caption row of column titles goes in ahead of
                            // the data row; its isin and short-name fields hold fixed text.
                            if (s == "begins") {
                                s = jsonObject.getString(NODE_ISINCODE).trim();
                                row.setIsin("klmn");
                                row.setShortName("faf");
                                row.setDate("Date       ");
                                row.setTxnCd("Txn Code");
                                row.setCr("Credit");
                                row.setDr("Debit");
                                row.setClosingBal("Closing Bal");
                                row.setnar("nar");
                                listCh.add(row);
                                // Repeated puts store the same list under the same header, so
                                // later appends to listCh stay visible through the map.
                                listDataChild.put(listDataHeader.get(i), listCh);
                                CDSLTxn r = new CDSLTxn();
                                r.setIsin(jsonObject.getString(NODE_ISINCODE).trim());
                                r.setShortName(jsonObject.getString(NODE_SHORTNAME).trim());
                                r.setDate(jsonObject.getString(NODE_DATE));
                                r.setTxnCd(jsonObject.getString(NODE_TXNCD));
                                r.setCr(jsonObject.getString(NODE_CR));
                                r.setDr(jsonObject.getString(NODE_DR));
                                r.setClosingBal(jsonObject.getString(NODE_CLSBAL));
                                r.setnar(jsonObject.getString(NODE_Narr));
                                listCh.add(r);
                                listDataChild.put(listDataHeader.get(i), listCh);
                            } else {
                                CDSLTxn r = new CDSLTxn();
                                s = jsonObject.getString(NODE_ISINCODE).trim();
                                r.setIsin(jsonObject.getString(NODE_ISINCODE).trim());
                                r.setShortName(jsonObject.getString(NODE_SHORTNAME));
                                r.setDate(jsonObject.getString(NODE_DATE));
                                r.setTxnCd(jsonObject.getString(NODE_TXNCD));
                                r.setCr(jsonObject.getString(NODE_CR));
                                r.setDr(jsonObject.getString(NODE_DR));
                                r.setClosingBal(jsonObject.getString(NODE_CLSBAL));
                                r.setnar(jsonObject.getString(NODE_Narr));
                                listCh.add(r);
                                listDataChild.put(listDataHeader.get(i), listCh);
                            }
                        }
                        else{
                            // An ISIN change opens a new list and moves i to the next header.
                            // Trace: ISINs A, A, B give group 0 as caption, A, A and group 1 as
                            // caption, B, each paired with the header made from the first row of
                            // its run.
                            listCh = new ArrayList<CDSLTxn>();
                            i++;
                            row.setIsin("klmn");
                            row.setShortName("faf");
                            row.setDate("Date       ");
                            row.setTxnCd("Txn Code");
                            row.setCr("Credit");
                            row.setDr("Debit");
                            row.setClosingBal("Closing Bal");
                            row.setnar("nar");
                            listCh.add(row);
                            listDataChild.put(listDataHeader.get(i), listCh);
                            CDSLTxn r = new CDSLTxn();
                            s = jsonObject.getString(NODE_ISINCODE).trim();
                            r.setIsin(jsonObject.getString(NODE_ISINCODE).trim());
                            r.setShortName(jsonObject.getString(NODE_SHORTNAME).trim());
                            r.setDate(jsonObject.getString(NODE_DATE));
                            r.setTxnCd(jsonObject.getString(NODE_TXNCD));
                            r.setCr(jsonObject.getString(NODE_CR));
                            r.setDr(jsonObject.getString(NODE_DR));
                            r.setClosingBal(jsonObject.getString(NODE_CLSBAL));
                            r.setnar(jsonObject.getString(NODE_Narr));
                            listCh.add(r);
                            listDataChild.put(listDataHeader.get(i), listCh);
                        }
                    }
                    if(listDataHeader.size() > 0 )
                    {
                        // Headers are sorted by short name with String.compareTo, which is
                        // case-sensitive, so names starting upper-case come before those starting
                        // lower-case.
                        Collections.sort(listDataHeader, new Comparator<CDSLTxn>()
                        {
                            public int compare(final CDSLTxn object1, final CDSLTxn object2) {
                                return object1.getShortName().compareTo(object2.getShortName());
                            }
                        });
                    }
                    // Every ISIN group's child list is sorted. Dates
                    // are compared as text in descending character order, and the caption row
                    // takes part in the sort.
                    for (List<CDSLTxn> group : listDataChild.values()) {
                        // If the date strings start with a digit, the caption's date text, which
                        // starts with a capital letter, compares greater and so stays first in
                        // this descending order.
                        Collections.sort(group, new Comparator<CDSLTxn>() {
                            public int compare(final CDSLTxn object1, final CDSLTxn object2) {
                                return object2.getDate().compareTo(object1.getDate());
                            }
                        });
                    }
                    // Message 1 hands the finished lists to the main thread, where the handler
                    // builds the adapter.
                    handler.sendEmptyMessage(1);
                } else{
                    // An empty "GT" array shows "No Records Found" after one second; its OK button
                    // unlocks the inputs.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(NSDLTransctionReport.this).create();
                                alertDialog.setTitle("Alert Dialog");
                                alertDialog.setMessage("No Records Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                            expListView.setEnabled(true);editsearch.setEnabled(true);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);txtclientDet.setEnabled(true);ImgSubmit.setEnabled(true);
                                        expListView.setEnabled(true);editsearch.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 100);
                            }
                        }
                    },1000);
                }
            }
        } catch (Exception e) {
            // Any JSON error lands here, such as a missing "GT" array or a missing key in a row;
            // only the spinner and the refresh indicator are stopped, 100 ms later.
            Toast.makeText(this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);}
            },100);
        }
    }

    /**
     * Builds the overflow popup from menu_main; onPrepareOptionsMenu2 then clears and refills it
     * so the login-name item can show the user id. The click listener returns false for every
     * item, so no click is consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh repeats the submit validation, then reloads with checkService set to
                // "refresh" so the current report stays visible.
                if(item.getItemId()==R.id.refrr)
                {
                    try {
                        Constants.selClientCode = txtclientDet.getText().toString().trim();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code"))
                        {
                            AlertDialog alertDialog = new AlertDialog.Builder(com.welvobex.BranchMbos.NSDLTransctionReport.this).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();mSwipeRefreshLayout.setRefreshing(false);ImgSubmit.setEnabled(true);txtclientDet.setEnabled(true);
                                }

                            });
                            alertDialog.show();
                        }else {
                            progressBar1.start();
                            pdfshare = false;
                            checkService = "refresh";
                            ServiceCall();
                            editsearch.setText("");
                            editsearch.clearFocus();
                            // The list and search stay disabled until the handler, or most of the
                            // error paths, re-enable them.
                            expListView.setEnabled(false);
                            editsearch.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else if(item.getItemId()==R.id.menus){
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity
                    // to the front and closes the activities above it in the task.
                    Intent a = new Intent(com.welvobex.BranchMbos.NSDLTransctionReport.this, MenusActivity.class);
                    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(a);
                }else if(item.getItemId()==R.id.submenus) {
                    Intent a = new Intent(com.welvobex.BranchMbos.NSDLTransctionReport.this, SearchMenus.class);
                    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(a);
                }
                else if(item.getItemId()==R.id.logout) {
                    // Logout asks for confirmation first. setButton fills the positive slot and
                    // setButton2 the negative one, so "NO" is the positive button and "YES" the
                    // negative.
                    AlertDialog alertDialog = new AlertDialog.Builder(com.welvobex.BranchMbos.NSDLTransctionReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO only dismisses the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes the cleared LoginPref preferences synchronously,
                            // before the login screen starts.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.clear();
                            editor.commit();
                            Toast.makeText(com.welvobex.BranchMbos.NSDLTransctionReport.this, "Logout successfully",
                                    Toast.LENGTH_SHORT).show();

                            Intent a = new Intent(com.welvobex.BranchMbos.NSDLTransctionReport.this, LoginActivity.class);
                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(a);
                        }
                    });
                    alertDialog.show();

                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();

    }
    /**
     * Clears the given menu, inflates menu_main into it again with the activity's inflater, and
     * titles the loginName item with the user id. It returns super.onPrepareOptionsMenu for this
     * menu, and showPopup ignores that result.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome "+Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
}
