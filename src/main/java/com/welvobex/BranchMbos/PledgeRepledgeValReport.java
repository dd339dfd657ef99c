/*
 * Shows a pledge and repledge valuation report for one chosen client or one chosen scrip. The data
 * comes from a SOAP web service and is shown in a searchable list, with a detail dialog for each
 * row. A submit button, a swipe, the refresh menu item or the PDF/Excel prompts set the mode
 * fields and then call ServiceCall. ServiceCall builds thirteen named parameters and passes them
 * to initiateSerViceCall, which sends them on a worker thread. A reply starting with "99~" either
 * starts a document download or is parsed by testMethod into NCS, and a message to handler then
 * rebuilds the adapter and totals on the main thread. Other replies become alert dialogs. Requests
 * and replies share state through checkService, pdfshare, excelShare, checkbackpressed, the static
 * buttonStatus and static values on Constants.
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
import android.view.MenuInflater;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaPlReplValuation;
import com.welvobex.CustomAdapter.PledgeReplGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Handles clicks on the two lookup buttons and the two submit icons through onClick, and taps on
 * report rows through onItemClick.
 */
public class PledgeRepledgeValReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Empty until a submit succeeds its check, then "client" or "scrip". It decides which request
     * parameter carries the selected code, the column label, the detail-dialog header and whether
     * typing in the search box filters the list. Because it is static it outlives this instance
     * until onBackPressed clears it.
     */
    public static String buttonStatus = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView BrokList;
    /**
     * ImgSubmit sends a request for the code in edtclientDet, and ImgSubmitScrip sends one for the
     * code in edtclientDetScrip.
     */
    ImageView ImgSubmit,ImgSubmitScrip;
    /**
     * txtTotRefundAmt shows Constants.RefundAmt and txtTotalBrokerage shows Constants.TotalValue,
     * both formatted by df when handler receives message 1.
     */
    TextView txtTotalBrokerage,txtTotRefundAmt,txtTotGrossBro,txttoolbar;

    /**
     * editsearch filters the loaded rows. edtclientDet holds the client code and edtclientDetScrip
     * holds the scrip code that a submit sends.
     */
    EditText editsearch,edtclientDet,edtclientDetScrip;
    Button btnGetClient,btnGetClientScrip;
    /**
     * Spinner started before each request and stopped when a reply dialog is dismissed, when rows
     * are shown or when an error path resets the screen.
     */
    RotateLoading progressBar1;
    /**
     * ReportLayout holds the list and TotalLayout holds the totals. A non-refresh request hides
     * both, and handler shows them again.
     */
    LinearLayout ReportLayout,TotalLayout;
    ImageView PdfSubit,ExcelSubmit;

    /**
     * Rebuilt around NCS every time handler gets message 1, so any filter applied to an older
     * adapter does not carry over.
     */
    CustAdaPlReplValuation custAdaPlReplValuation;
    List<ClientGetset> clientList;
    /**
     * Key names read from each object in the "GT" array of the reply. A key that is absent or
     * blank becomes an empty string on the row, so changing a name here silently blanks that
     * column.
     */
    final String CLIENTCODE="CCLIENTCODE",CLIENTNAME="CCLIENTNAME",SCRIPCODE="CSCRIPCODE",
            SCRIPNAME="CSCRIPNAME",PLEDGEEDPID="CPLEDGEEDPID",PLEDGEEDPCODE="CPLEDGEEDPCODE",
            EXCHVALFACTOR="NEXCHVALFACTOR",VALFACTOR="NVALFACTOR",ISINCODE="CISINCODE",
            MARKETRATE="NMARKETRATE",ACCEPTEDQTY="NACCEPTEDQTY",RETURNEDQTY="NRETURNEDQTY",
            BALANCEQTY="NBALANCEQTY",ACCEPTEDVALUE="NACCEPTEDVALUE",RETURNEDVALUE="NRETURNEDVALUE",
            BALANCEVALUE="NBALANCEVALUE",BALANCEVALUEATVAR="NBALANCEVALUEATVAR",
            REPLEDGEACCEPTEDQTY="NREPLEDGEACCEPTEDQTY",
            REPLEDGERETURNEDQTY="NREPLEDGERETURNEDQTY",
            REPLEDGEBALANCEQTY="NREPLEDGEBALANCEQTY",
            REPLEDGEACCEPTEDVALUE="NREPLEDGEACCEPTEDVALUE",
            REPLEDGERETURNEDVALUE="NREPLEDGERETURNEDVALUE",
            REPLEDGEBALANCEVALUE="NREPLEDGEBALANCEVALUE",
            REPLEDGEBALANCEVALUEATVAR="NREPLEDGEBALANCEVALUEATVAR",
            SEBIMTFACCEPTEDQTY="NSEBIMTFACCEPTEDQTY",
            SEBIMTFRETURNEDQTY="NSEBIMTFRETURNEDQTY",
            SEBIMTFBALANCEQTY="NSEBIMTFBALANCEQTY",
            SEBIMTFACCEPTEDVALUE="NSEBIMTFACCEPTEDVALUE",
            SEBIMTFRETURNEDVALUE="NSEBIMTFRETURNEDVALUE",
            SEBIMTFBALANCEVALUE="NSEBIMTFBALANCEVALUE",
            SEBIMTFBALANCEVALUEATVAR="NSEBIMTFBALANCEVALUEATVAR",
            FINALBALANCE="NFINALBALANCE",
            FINALVALUE="NFINALVALUE",
            FINALVALUEATVAR="NFINALVALUEATVAR";

    /**
     * Parsed rows of the last non-empty reply. testMethod replaces it with a new list on the
     * worker thread, and handler and onItemClick then read it on the main thread.
     */
    List<PledgeReplGetSet> NCS = new ArrayList<PledgeReplGetSet>();
    /**
     * Created in onCreate on the main thread, so its messages run on the main looper and may touch
     * views.
     */
    public Handler handler = null;
    /**
     * "refresh" keeps the current report visible while the request runs and triggers the "Data
     * Refreshed" toast. "service", set by the submit icons, hides the report first.
     */
    String checkService="";
    /**
     * When true, the request asks for a PDF and a "99~" reply is downloaded instead of parsed. It
     * is never true at the same time as excelShare.
     */
    boolean pdfshare=false;
    /**
     * resp mirrors the last reply so the alert dialogs can read it. checkbackpressed is "start"
     * while a request may still be answered, and "stop" after a back press so that a late reply is
     * dropped.
     */
    String StrMethodName="",resp="",checkbackpressed="";
    /**
     * Two-decimal pattern for the totals. For example, 1500.5 is shown as "1500.50".
     */
    DecimalFormat df=new DecimalFormat("0.00");

    /**
     * Name of the shared preferences that logout clears completely.
     */
    public String MyPREFERENCES = "LoginPref";
    TextView txtlabel;

    /**
     * Like pdfshare, but requests an Excel export. The two flags are always set as a pair.
     */
    boolean excelShare=false;


    /**
     * Binds the views and wires every listener and the main-thread handler. The whole body runs
     * inside one try, so an exception leaves every later view and listener unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pledge_repledge_val_report);
        try {
            ReportLayout =(LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout=(LinearLayout) findViewById(R.id.totalview);
            txttoolbar =(TextView) findViewById(R.id.toolTitlenew);
            txtlabel =(TextView) findViewById(R.id.txtlabel);
            ReportLayout =(LinearLayout) findViewById(R.id.reportLayout);
            BrokList = (ListView) findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            PdfSubit=(ImageView) findViewById(R.id.pdf);
            ExcelSubmit=(ImageView) findViewById(R.id.excel);
            txtTotalBrokerage = (TextView) findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) findViewById(R.id.txttotgrossBro);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);

            edtclientDetScrip = (EditText) findViewById(R.id.txtselClientDetS);
            btnGetClientScrip = (Button) findViewById(R.id.btnAllClientsS);
            ImgSubmitScrip = (ImageView) findViewById(R.id.imgSubmitS);

            // AllCaps forces typed codes to upper case, which keeps them comparable with
            // Constants.lastSelClient in onClick.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtclientDetScrip.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            ImgSubmit.setOnClickListener(this);
            ImgSubmitScrip.setOnClickListener(this);

            btnGetClient.setOnClickListener(this);
            btnGetClientScrip.setOnClickListener(this);
            BrokList.setOnItemClickListener(this);
            // Hides the Excel icon when the app package name contains the given marker. The
            // IsExcelEnabled check below can hide it independently.
            if(Constants.appPackage.trim().contains("examplebrokerbr"))
            {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Asks before exporting. The export reuses the mode in buttonStatus and the code in
            // Constants.selClientCode from the last submit, so it exports whatever was last
            // requested. checkService is set to "refresh" so the visible report is not hidden
            // meanwhile. NO does nothing.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    checkService="refresh";

                    AlertDialog alertDialog;
                    alertDialog=new AlertDialog.Builder(PledgeRepledgeValReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                    alertDialog.setButton("NO",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    alertDialog.setButton2("YES",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Only one export flag is set, so ServiceCall picks the "~PDF" menu
                            // name and fileHandler takes the download branch.
                            pdfshare=true;
                            excelShare=false;

                            progressBar1.start();
                            ServiceCall();
                        }
                    });
                    alertDialog.show();

                }
            });

            if(!Constants.IsExcelEnabled)
            {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Same flow as the PDF prompt, but sets excelShare so the menu name ends in "~XLS".
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    checkService="refresh";

                    AlertDialog alertDialog;
                    alertDialog=new AlertDialog.Builder(PledgeRepledgeValReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.excel);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Excel ?");
                    alertDialog.setButton("NO",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    alertDialog.setButton2("YES",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            pdfshare=false;
                            excelShare=true;
                            progressBar1.start();
                            ServiceCall();

                        }
                    });
                    alertDialog.show();

                }
            });

            // Pulling down repeats the last request. The spinning indicator is cleared by handler
            // after a refresh or by any reply or error path that resets the screen.
            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Clears both export flags so a refresh always reloads the list rather than
            // downloading a file. The list and search box stay disabled until a reply path
            // re-enables them.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService="refresh";
                        pdfshare=false;
                        excelShare=false;
                        // Clearing the text runs afterTextChanged with an empty query, which
                        // removes any active filter on the current adapter.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (final Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            // Only afterTextChanged does work. The other two callbacks are required by
            // TextWatcher.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        if(!buttonStatus.isEmpty()) {
                            custAdaPlReplValuation.filter(text);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Message 1 is sent by testMethod after NCS is filled. It shows the report, builds a
            // new adapter and writes the totals. Other message codes are ignored.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            // Layouts become visible again here after ServiceCall hid them for a
                            // non-refresh request.
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            // Re-enables the controls that a refresh or the refresh menu item
                            // disabled.
                            BrokList.setEnabled(true);


                            // A fresh adapter over the new NCS list. Because editsearch was
                            // cleared in ServiceCall, no stale query is carried over.
                            custAdaPlReplValuation = new CustAdaPlReplValuation(PledgeRepledgeValReport.this,NCS );
                            BrokList.setAdapter(custAdaPlReplValuation);

                            // In client mode each row is a scrip, so the column is headed "Scrip
                            // Code". In scrip mode each row is a client, so it is headed "Client
                            // Code".
                            if(buttonStatus.equalsIgnoreCase("client"))
                            {
                                txtlabel.setText("Scrip Code");
                            }
                            else
                            {
                                txtlabel.setText("Client Code");
                            }

                            // Both totals are trimmed and then parsed. For example, " 1500.5"
                            // becomes "1500.50". If either is empty or not numeric, parseDouble
                            // throws and the catch skips the remaining steps, including the
                            // refresh toast and clearing the swipe indicator.
                            Constants.RefundAmt=Constants.RefundAmt.trim();
                            Constants.TotalValue=Constants.TotalValue.trim();
                            txtTotRefundAmt.setText(df.format(Double.parseDouble(Constants.RefundAmt)));
                            txtTotalBrokerage.setText(df.format(Double.parseDouble(Constants.TotalValue)));

                            // Only refreshes and exports get a toast and have the swipe indicator
                            // cleared here. A submit request never started the indicator.
                            if(checkService.equals("refresh"))
                            {
                                Toast.makeText(PledgeRepledgeValReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * The lookup buttons open a code list through ClientService. The submit icons check the typed
     * code and send the report request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If the box still holds the last selected client, an empty search text is passed
            // instead of that code. Otherwise the typed text is passed as the search. Both calls
            // use today's date from Constants.
            case R.id.btnAllClients:
                try {
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()))
                    {
                        new ClientService(PledgeRepledgeValReport.this, this, edtclientDet, progressBar1).ServiceGetClientList("", "Pledge Valuation Client List",Constants.ConTodayDate,"","");
                    }
                    else
                    {
                        new ClientService(PledgeRepledgeValReport.this, this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Pledge Valuation Client List",Constants.ConTodayDate,"","");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Same as the client lookup, but uses the scrip box and the scrip list title.
            case R.id.btnAllClientsS:
                try {
                    if (Constants.lastSelClient.equals(edtclientDetScrip.getText().toString().trim()))
                    {
                        new ClientService(PledgeRepledgeValReport.this, this, edtclientDetScrip, progressBar1).ServiceGetClientList("", "Pledge Valuation Scrip List",Constants.ConTodayDate,"","");
                    }
                    else
                    {
                        new ClientService(PledgeRepledgeValReport.this, this, edtclientDetScrip, progressBar1).ServiceGetClientList(edtclientDetScrip.getText().toString().trim(), "Pledge Valuation Scrip List",Constants.ConTodayDate,"","");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            // The spinner starts before the check, so the alert's OK button must stop it when the
            // check fails.
            case R.id.imgSubmit:
                try {
                    progressBar1.start();

                    // "service" makes ServiceCall hide the old report while the new one loads.
                    checkService="service";
                    pdfshare=false;
                    excelShare=false;


                    // Constants.selClientCode holds the code for either mode. ServiceCall reads it
                    // together with buttonStatus to decide which request parameter receives it.
                    Constants.selClientCode = edtclientDet.getText().toString();

                    // Rejects an empty box and the placeholder text "Please Select A/c Code". Any
                    // other text is sent as it is.
                    if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code") )
                    {
                        AlertDialog alertDialog;
                        alertDialog=new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                progressBar1.stop();
                            }
                        });
                        alertDialog.show();

                    }
                    else
                    {
                        // buttonStatus must be set before ServiceCall, because ServiceCall reads
                        // it to place the code.
                        buttonStatus="client";
                        ServiceCall();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                }
                break;


            // Mirror of the client submit for the scrip box. The alert text names a scrip code,
            // and the mode becomes "scrip".
            case R.id.imgSubmitS:
                try {
                    progressBar1.start();

                    checkService="service";
                    pdfshare=false;
                    excelShare=false;

                    // The scrip code goes into the same Constants.selClientCode field used for
                    // clients. buttonStatus tells the two apart.
                    Constants.selClientCode = edtclientDetScrip.getText().toString();

                    if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code") )
                    {
                        AlertDialog alertDialog;
                        alertDialog=new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select Scrip Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                progressBar1.stop();
                            }
                        });
                        alertDialog.show();
                    }
                    else
                    {
                        buttonStatus="scrip";
                        ServiceCall();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                }
                break;
        }
    }



    /**
     * Builds the request from the mode fields and Constants, then hands it to initiateSerViceCall.
     * No network work happens on this thread.
     */
    private void ServiceCall()
    {
        try
        {
            // Setting checkbackpressed to "start" re-arms reply handling, so a later request is
            // answered even after an earlier back press.
            resp="";
            checkbackpressed="start";
            // Clearing the search triggers the text watcher, so any filter on the old adapter is
            // dropped before new data arrives.
            editsearch.setText("");
            editsearch.clearFocus();

            // A refresh or export keeps the current report on screen. Any other request hides it
            // until handler shows the new data.
            if(!checkService.equals("refresh"))
            {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // swallowed, so the request still goes out.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Constants.UIdata must hold at least four "|"-separated fields. The limit of -1 keeps
            // trailing empty fields, so "s|e|m|" gives four parts with "" as the add flag. With
            // fewer than four parts the index throws, the outer catch swallows it and no request
            // is sent.
            String[] strUIdata = Constants.UIdata.split("\\|", -1);
            String strSdate = strUIdata[0],strEdate = strUIdata[1],strASonDate = strUIdata[2],strAddFlag = strUIdata[3];
            // Connection string, user, password, firm number, financial year and branch come
            // straight from Constants. Only the branch id is trimmed.
            String data_string=Constants.LD_ConStr,user_name=Constants.LD_UID,pass_word=Constants.LD_PWD,lsFirmNum=Constants.ConLDFirmNum,lsFinYr=Constants.ConLDFinYrs,lsBranchId=Constants.ConBranchId.trim();

            // At most one of StrClient and StrScrip carries the selected code. If buttonStatus is
            // still empty, both are sent empty.
            String StrClient="";
            if(buttonStatus.equalsIgnoreCase("client")) {
                StrClient=Constants.selClientCode;
            }

            String StrScrip="";
            if(buttonStatus.equalsIgnoreCase("scrip")) {
                StrScrip=Constants.selClientCode;
            }

            // The parameters are placed in the array in this order, pi1 to pi13.
            final PropertyInfo pi[];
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
            // The setName strings are the parameter names sent to the service method, so each must
            // match what the service expects.
            pi1.setName("lcDataString");
            pi1.setValue(data_string);
            pi2.setName("lcUserName");
            pi2.setValue(user_name);
            pi3.setName("lcPassword");
            pi3.setValue(pass_word);
            pi4.setName("lcFirmNumber");
            pi4.setValue(lsFirmNum);
            pi5.setName("lcFinancialYear");
            pi5.setValue(lsFinYr);
            pi6.setName("lcBranchId");
            pi6.setValue(lsBranchId);
            pi7.setName("tcClientcode");
            pi7.setValue(StrClient);
            pi8.setName("tcStartdate");
            pi8.setValue(strSdate);
            pi9.setName("tcEnddate");
            pi9.setValue(strEdate);
            pi10.setName("tcMarketdate");
            pi10.setValue(strASonDate);
            pi11.setName("tnAddmethod");
            pi11.setValue(strAddFlag);
            pi12.setName("tcScripcode");
            pi12.setValue(StrScrip);
            pi13.setName("lcMenuName");

            // The menu name tells the service whether to return data or a document. For example,
            // pdfshare gives "Pledge Repledge Valuation~PDF". pdfshare is checked first, although
            // both flags are never true together.
            if(pdfshare)
            {
                pi13.setValue("Pledge Repledge Valuation~PDF");
            }
            else if(excelShare)
            {
                pi13.setValue("Pledge Repledge Valuation~XLS");
            }
            else
            {
                pi13.setValue("Pledge Repledge Valuation");
            }

            pi = new PropertyInfo[]{pi1, pi2, pi3, pi4, pi5, pi6, pi7, pi8, pi9, pi10, pi11, pi12, pi13};
            // The method name "getPledgerepledgevalue" is passed to AndroidUtils.callWebService
            // together with the parameter array.
            initiateSerViceCall("getPledgerepledgevalue", pi);

        }
        catch (final Exception e) {
            e.getMessage();
        }
    }



    /**
     * Runs the call and the reply handling on a new worker thread. Every view change from there is
     * posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo p []) {

        Thread th = new Thread(new Runnable() {

            public void run() {
                // This local variable hides the resp field. fileHandler copies the reply into the
                // field for the dialogs.
                String resp = "";
                try {

                    // The call blocks the worker thread until a reply string or an exception comes
                    // back.
                    resp = AndroidUtils.callWebService(methodName, p);
                    // After a back press checkbackpressed is "stop", so a reply that arrives later
                    // is dropped without touching the closed screen.
                    if(!checkbackpressed.equals("stop"))
                    {
                        fileHandler(resp);
                    }

                } catch (Exception e) {
                    // If the call throws, the controls are reset without any message to the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            BrokList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }

            // Routes a reply by its content. It runs on the worker thread, so it only changes
            // fields and posts UI work.
            private void fileHandler(final String resp) {
                try
                {
                    // Stored in the field so the dialogs posted below show this reply even though
                    // they run later.
                    PledgeRepledgeValReport.this.resp=resp;

                    // Treats a timeout, a failed host lookup, an empty reply or an HTTP 500 text
                    // as a connection failure. For example, "java.net.SocketTimeoutException"
                    // leads to the generic server dialog in the else branch.
                    if (!(resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||resp.trim().equals("")|| (resp.equals("java.net.SocketTimeoutException"))|| resp.trim().contains("No address associated with hostname"))) {

                        // A "99~" prefix marks a usable reply. Its "~"-separated fields are read
                        // by position below.
                        if(resp.trim().startsWith("99~"))
                        {
                            // For example, "99~f~{json}~12.5~300" splits into five parts. Part 1
                            // is the document to download, part 2 is the JSON, and parts 3 and 4
                            // are the refund and total values.
                            final String[] Ressplit = PledgeRepledgeValReport.this.resp.split("\\~", -1);
                            // In an export, the reply is not parsed. The controls are reset and
                            // the document reference is passed on instead.
                            if(pdfshare || excelShare)
                            {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {

                                       progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        // DownloadDoc.DownPdf receives field 1 for both PDF and
                                        // Excel exports.
                                        DownloadDoc downloadDoc=new DownloadDoc(PledgeRepledgeValReport.this);

                                        downloadDoc.DownPdf(Ressplit[1]);
                                    }
                                });
                            }
                            else {
                                // If the reply has fewer than five fields, the exception is
                                // swallowed and the totals from the previous reply stay in
                                // Constants.
                                try {
                                    Constants.RefundAmt = Ressplit[3];
                                    Constants.TotalValue = Ressplit[4];
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                // Parses the JSON on this worker thread. A reply with fewer than
                                // three fields throws here, and the outer catch resets the
                                // controls.
                                testMethod(Ressplit[2]);
                            }
                        }
                        else if(resp.startsWith("01~"))
                        {
                            // A "01~" reply is a message from the server. Its text after the
                            // three-character prefix is shown, so "01~No data" displays "No data".
                            // The controls are reset only when OK is pressed.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(PledgeRepledgeValReport.this.resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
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
                        else
                        {
                            // Any other reply is shown verbatim after trimming, with the same OK
                            // reset.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(PledgeRepledgeValReport.this.resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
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
                    } else {


                        // Connection failures get a fixed message after a one-second delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try
                                {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                                catch (Exception e)
                                {
                                    // If building or showing the dialog throws, the controls are
                                    // still reset after 10 ms so the screen does not stay locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    // Catches failures while routing the reply, such as a "99~" reply with too few
                    // fields. It resets the controls after 10 ms without telling the user.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            BrokList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                    }, 10);
                    e.getMessage();

                }
            }
        });

        // The thread is never joined or interrupted. The only way to ignore its reply is the
        // checkbackpressed flag.
        th.start();

    }






    /**
     * Turns the "GT" array of the reply JSON into PledgeReplGetSet rows, then signals handler. It
     * runs on the worker thread.
     */
    private void testMethod(final String jsondata) {

        try{
            // This local format hides the df field and gives every numeric column two decimals.
            DecimalFormat df=new DecimalFormat("0.00");
            // The reply must be a JSON object with a "GT" array. A missing key or invalid JSON
            // throws and ends in the toast below.
            JSONObject jobj = new JSONObject(jsondata);

            JSONArray GT = jobj.getJSONArray("GT");
            // An empty array only shows "No Record Found" after one second and hides the report
            // when OK is pressed. NCS keeps the previous rows.
            if(GT.length()==0)
            {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog;
                        alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                },1000);
            }
            else
            {
                PledgeReplGetSet data = null;
                // A new list is built, so rows from an earlier reply are never mixed with the new
                // ones.
                NCS = new ArrayList<PledgeReplGetSet>();
                for (int m = 0; m < GT.length(); m++) {
                    data = new PledgeReplGetSet();
                    JSONObject c = GT.getJSONObject(m);


                    // Text columns take the raw value only when the key exists, the value is not
                    // blank and it is not the text "null". A JSON null reads back as that text.
                    // Otherwise the column is set to "".
                    if (c.has(CLIENTCODE) && !c.getString(CLIENTCODE).trim().equals("") && !c.getString(CLIENTCODE).equals("null")) {
                        data.setCLIENTCODE(c.getString(CLIENTCODE));
                    } else {
                        data.setCLIENTCODE("");
                    }

                    if (c.has(CLIENTNAME) && !c.getString(CLIENTNAME).trim().equals("") && !c.getString(CLIENTNAME).equals("null")) {
                        data.setCLIENTNAME(c.getString(CLIENTNAME));
                    } else {
                        data.setCLIENTNAME("");
                    }

                    if (c.has(SCRIPCODE) && !c.getString(SCRIPCODE).trim().equals("") && !c.getString(SCRIPCODE).equals("null")) {
                        data.setSCRIPCODE(c.getString(SCRIPCODE));
                    } else {
                        data.setSCRIPCODE("");
                    }

                    if (c.has(SCRIPNAME) && !c.getString(SCRIPNAME).trim().equals("") && !c.getString(SCRIPNAME).equals("null")) {
                        data.setSCRIPNAME(c.getString(SCRIPNAME));
                    } else {
                        data.setSCRIPNAME("");
                    }


                    if (c.has(PLEDGEEDPID) && !c.getString(PLEDGEEDPID).trim().equals("") && !c.getString(PLEDGEEDPID).equals("null")) {
                        data.setPLEDGEEDPID(c.getString(PLEDGEEDPID));
                    } else {
                        data.setPLEDGEEDPID("");
                    }

                    if (c.has(PLEDGEEDPCODE) && !c.getString(PLEDGEEDPCODE).trim().equals("") && !c.getString(PLEDGEEDPCODE).equals("null")) {
                        data.setPLEDGEEDPCODE(c.getString(PLEDGEEDPCODE));
                    } else {
                        data.setPLEDGEEDPCODE("");
                    }

                    // Numeric columns use the same check, then parse and format. For example,
                    // "0.5" becomes "0.50". A value that is not a number throws
                    // NumberFormatException and stops the whole parse, so no rows are shown.
                    if (c.has(EXCHVALFACTOR) && !c.getString(EXCHVALFACTOR).trim().equals("") && !c.getString(EXCHVALFACTOR).equals("null")) {
                        data.setEXCHVALFACTOR(df.format(Double.parseDouble(c.getString(EXCHVALFACTOR))));
                    } else {
                        data.setEXCHVALFACTOR("");
                    }

                    if (c.has(VALFACTOR) && !c.getString(VALFACTOR).trim().equals("") && !c.getString(VALFACTOR).equals("null")) {
                        data.setVALFACTOR(df.format(Double.parseDouble(c.getString(VALFACTOR))));
                    } else {
                        data.setVALFACTOR("");
                    }

                    // The ISIN is trimmed but not reformatted, because it is a code and not a
                    // number.
                    if (c.has(ISINCODE) && !c.getString(ISINCODE).trim().equals("") && !c.getString(ISINCODE).equals("null")) {
                        data.setISINCODE(c.getString(ISINCODE).trim());
                    } else {
                        data.setISINCODE("");
                    }

                    // For example, a market rate of "1520.5" is stored as "1520.50". A missing
                    // rate is stored as "", so the detail dialog shows ": " for that row.
                    if (c.has(MARKETRATE) && !c.getString(MARKETRATE).trim().equals("") && !c.getString(MARKETRATE).equals("null")) {
                        data.setMARKETRATE(df.format(Double.parseDouble(c.getString(MARKETRATE))));
                    } else {
                        data.setMARKETRATE("");
                    }

                    if (c.has(ACCEPTEDQTY) && !c.getString(ACCEPTEDQTY).trim().equals("") && !c.getString(ACCEPTEDQTY).equals("null")) {
                        data.setACCEPTEDQTY(df.format(Double.parseDouble(c.getString(ACCEPTEDQTY))));
                    } else {
                        data.setACCEPTEDQTY("");
                    }

                    if (c.has(RETURNEDQTY) && !c.getString(RETURNEDQTY).trim().equals("") && !c.getString(RETURNEDQTY).equals("null")) {
                        data.setRETURNEDQTY(df.format(Double.parseDouble(c.getString(RETURNEDQTY))));
                    } else {
                        data.setRETURNEDQTY("");
                    }

                    if (c.has(BALANCEQTY) && !c.getString(BALANCEQTY).trim().equals("") && !c.getString(BALANCEQTY).equals("null")) {
                        data.setBALANCEQTY(df.format(Double.parseDouble(c.getString(BALANCEQTY))));
                    } else {
                        data.setBALANCEQTY("");
                    }

                    if (c.has(ACCEPTEDVALUE) && !c.getString(ACCEPTEDVALUE).trim().equals("") && !c.getString(ACCEPTEDVALUE).equals("null")) {
                        data.setACCEPTEDVALUE(df.format(Double.parseDouble(c.getString(ACCEPTEDVALUE))));
                    }
                    else
                    {
                        data.setACCEPTEDVALUE("");
                    }

                    if (c.has(RETURNEDVALUE) && !c.getString(RETURNEDVALUE).trim().equals("") && !c.getString(RETURNEDVALUE).equals("null"))
                    {
                        data.setRETURNEDVALUE(df.format(Double.parseDouble(c.getString(RETURNEDVALUE))));
                    }
                    else
                    {
                        data.setRETURNEDVALUE("");
                    }

                    if (c.has(BALANCEVALUE) && !c.getString(BALANCEVALUE).trim().equals("") && !c.getString(BALANCEVALUE).equals("null"))
                    {
                        data.setBALANCEVALUE(df.format(Double.parseDouble(c.getString(BALANCEVALUE))));
                    }
                    else
                    {
                        data.setBALANCEVALUE("");
                    }

                    if (c.has(BALANCEVALUEATVAR) && !c.getString(BALANCEVALUEATVAR).trim().equals("") && !c.getString(BALANCEVALUEATVAR).equals("null")) {
                        data.setBALANCEVALUEATVAR(df.format(Double.parseDouble(c.getString(BALANCEVALUEATVAR))));
                    }
                    else
                    {
                        data.setBALANCEVALUEATVAR("");
                    }


                    if (c.has(REPLEDGEACCEPTEDQTY) && !c.getString(REPLEDGEACCEPTEDQTY).trim().equals("") && !c.getString(REPLEDGEACCEPTEDQTY).equals("null"))
                    {
                        data.setREPLEDGEACCEPTEDQTY(df.format(Double.parseDouble(c.getString(REPLEDGEACCEPTEDQTY))));
                    }
                    else {
                        data.setREPLEDGEACCEPTEDQTY("");
                    }

                    if (c.has(REPLEDGERETURNEDQTY) && !c.getString(REPLEDGERETURNEDQTY).trim().equals("") && !c.getString(REPLEDGERETURNEDQTY).equals("null"))
                    {
                        data.setREPLEDGERETURNEDQTY(df.format(Double.parseDouble(c.getString(REPLEDGERETURNEDQTY))));
                    }
                    else {
                        data.setREPLEDGERETURNEDQTY("");
                    }


                    if (c.has(REPLEDGEBALANCEQTY) && !c.getString(REPLEDGEBALANCEQTY).trim().equals("") && !c.getString(REPLEDGEBALANCEQTY).equals("null"))
                    {
                        data.setREPLEDGEBALANCEQTY(df.format(Double.parseDouble(c.getString(REPLEDGEBALANCEQTY))));
                    }
                    else{
                        data.setREPLEDGEBALANCEQTY("");
                    }


                    // Later reads of the same key overwrite this one with the same result. The
                    // final row value matches a single read.
                    if (c.has(REPLEDGEACCEPTEDVALUE) && !c.getString(REPLEDGEACCEPTEDVALUE).trim().equals("") && !c.getString(REPLEDGEACCEPTEDVALUE).equals("null"))
                    {
                        data.setREPLEDGEACCEPTEDVALUE(df.format(Double.parseDouble(c.getString(REPLEDGEACCEPTEDVALUE))));
                    }
                    else{
                        data.setREPLEDGEACCEPTEDVALUE("");
                    }

                    if (c.has(REPLEDGEACCEPTEDVALUE) && !c.getString(REPLEDGEACCEPTEDVALUE).trim().equals("") && !c.getString(REPLEDGEACCEPTEDVALUE).equals("null"))
                    {
                        data.setREPLEDGEACCEPTEDVALUE(df.format(Double.parseDouble(c.getString(REPLEDGEACCEPTEDVALUE))));
                    }
                    else{
                        data.setREPLEDGEACCEPTEDVALUE("");
                    }

                    if (c.has(REPLEDGEACCEPTEDVALUE) && !c.getString(REPLEDGEACCEPTEDVALUE).trim().equals("") && !c.getString(REPLEDGEACCEPTEDVALUE).equals("null"))
                    {
                        data.setREPLEDGEACCEPTEDVALUE(df.format(Double.parseDouble(c.getString(REPLEDGEACCEPTEDVALUE))));
                    }
                    else{
                        data.setREPLEDGEACCEPTEDVALUE("");
                    }


                    if (c.has(REPLEDGERETURNEDVALUE) && !c.getString(REPLEDGERETURNEDVALUE).trim().equals("") && !c.getString(REPLEDGERETURNEDVALUE).equals("null"))
                    {
                        data.setREPLEDGERETURNEDVALUE(df.format(Double.parseDouble(c.getString(REPLEDGERETURNEDVALUE))));
                    }
                    else{
                        data.setREPLEDGERETURNEDVALUE("");
                    }

                    if (c.has(REPLEDGEBALANCEVALUE) && !c.getString(REPLEDGEBALANCEVALUE).trim().equals("") && !c.getString(REPLEDGEBALANCEVALUE).equals("null"))
                    {
                        data.setREPLEDGEBALANCEVALUE(df.format(Double.parseDouble(c.getString(REPLEDGEBALANCEVALUE))));
                    }
                    else
                    {
                        data.setREPLEDGEBALANCEVALUE("");
                    }
                    if (c.has(REPLEDGEBALANCEVALUE) && !c.getString(REPLEDGEBALANCEVALUE).trim().equals("") && !c.getString(REPLEDGEBALANCEVALUE).equals("null"))
                    {
                        data.setREPLEDGEBALANCEVALUE(df.format(Double.parseDouble(c.getString(REPLEDGEBALANCEVALUE))));
                    }
                    else
                    {
                        data.setREPLEDGEBALANCEVALUE("");
                    }

                    // Formatted and then trimmed. Single-statement if/else branches follow, with
                    // the same three-part check.
                    if (c.has(REPLEDGEBALANCEVALUEATVAR) && !c.getString(REPLEDGEBALANCEVALUEATVAR).trim().equals("") && !c.getString(REPLEDGEBALANCEVALUEATVAR).equals("null"))
                        data.setREPLEDGEBALANCEVALUEATVAR(df.format(Double.parseDouble(c.getString(REPLEDGEBALANCEVALUEATVAR))).trim());
                    else
                        data.setREPLEDGEBALANCEVALUEATVAR("");

                    if (c.has(SEBIMTFACCEPTEDQTY) && !c.getString(SEBIMTFACCEPTEDQTY).trim().equals("") && !c.getString(SEBIMTFACCEPTEDQTY).equals("null"))
                        data.setSEBIMTFACCEPTEDQTY(df.format(Double.parseDouble(c.getString(SEBIMTFACCEPTEDQTY))));
                    else
                        data.setSEBIMTFACCEPTEDQTY("");

                    if (c.has(SEBIMTFRETURNEDQTY) && !c.getString(SEBIMTFRETURNEDQTY).trim().equals("") && !c.getString(SEBIMTFRETURNEDQTY).equals("null"))
                        data.setSEBIMTFRETURNEDQTY(df.format(Double.parseDouble(c.getString(SEBIMTFRETURNEDQTY))));
                    else
                        data.setSEBIMTFRETURNEDQTY("");

                    if (c.has(SEBIMTFBALANCEQTY) && !c.getString(SEBIMTFBALANCEQTY).trim().equals("") && !c.getString(SEBIMTFBALANCEQTY).equals("null"))
                        data.setSEBIMTFBALANCEQTY(df.format(Double.parseDouble(c.getString(SEBIMTFBALANCEQTY))));
                    else
                        data.setSEBIMTFBALANCEQTY("");


                    if (c.has(SEBIMTFACCEPTEDVALUE) && !c.getString(SEBIMTFACCEPTEDVALUE).trim().equals("") && !c.getString(SEBIMTFACCEPTEDVALUE).equals("null"))
                        data.setSEBIMTFACCEPTEDVALUE(df.format(Double.parseDouble(c.getString(SEBIMTFACCEPTEDVALUE))));
                    else
                        data.setSEBIMTFACCEPTEDVALUE("");

                    if (c.has(SEBIMTFRETURNEDVALUE) && !c.getString(SEBIMTFRETURNEDVALUE).trim().equals("") && !c.getString(SEBIMTFRETURNEDVALUE).equals("null"))
                        data.setSEBIMTFRETURNEDVALUE(df.format(Double.parseDouble(c.getString(SEBIMTFRETURNEDVALUE))));
                    else
                        data.setSEBIMTFRETURNEDVALUE("");

                    if (c.has(SEBIMTFBALANCEVALUE) && !c.getString(SEBIMTFBALANCEVALUE).trim().equals("") && !c.getString(SEBIMTFBALANCEVALUE).equals("null"))
                        data.setSEBIMTFBALANCEVALUE(df.format(Double.parseDouble(c.getString(SEBIMTFBALANCEVALUE))));
                    else
                        data.setSEBIMTFBALANCEVALUE("");


                    if (c.has(SEBIMTFBALANCEVALUEATVAR) && !c.getString(SEBIMTFBALANCEVALUEATVAR).trim().equals("") && !c.getString(SEBIMTFBALANCEVALUEATVAR).equals("null"))
                        data.setSEBIMTFBALANCEVALUEATVAR(df.format(Double.parseDouble(c.getString(SEBIMTFBALANCEVALUEATVAR))).trim());
                    else
                        data.setSEBIMTFBALANCEVALUEATVAR("");


                    // The three final columns use the same numeric pattern. A missing field is
                    // left empty rather than zero.
                    if (c.has(FINALBALANCE) && !c.getString(FINALBALANCE).trim().equals("") && !c.getString(FINALBALANCE).equals("null"))
                        data.setFINALBALANCE(df.format(Double.parseDouble(c.getString(FINALBALANCE))));
                    else
                        data.setFINALBALANCE("");


                    if (c.has(FINALVALUE) && !c.getString(FINALVALUE).trim().equals("") && !c.getString(FINALVALUE).equals("null"))
                        data.setFINALVALUE(df.format(Double.parseDouble(c.getString(FINALVALUE))));
                    else
                        data.setFINALVALUE("");


                    if (c.has(FINALVALUEATVAR) && !c.getString(FINALVALUEATVAR).trim().equals("") && !c.getString(FINALVALUEATVAR).equals("null"))
                        data.setFINALVALUEATVAR(df.format(Double.parseDouble(c.getString(FINALVALUEATVAR))));
                    else
                        data.setFINALVALUEATVAR("");



                    // Rows keep the server's order, and onItemClick relies on position to look
                    // them up.
                    NCS.add(data);
                }

                // Sent only after every row parsed. handler then builds the adapter on the main
                // thread from the NCS list assigned above.
                handler.sendEmptyMessage(1);
            }



        } catch (final Exception e) {

            // Any parse failure stops the progress spinner and the swipe indicator, and shows the
            // exception text as a toast. The list and search box are re-enabled here.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(PledgeRepledgeValReport.this,e.getMessage() , Toast.LENGTH_SHORT).show();
                }
            },100);

        }

    }


    /**
     * Opens a detail dialog for the tapped row. Any failure is swallowed and no dialog opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final PledgeReplGetSet plrl;
            final Dialog dialog;
            // A cancelable dialog without a title, using the layout that holds the header labels
            // and the detail rows.
            dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_pledgerepledgevaldetailview);

            TextView lbl1, lbl2, lbl3, lbl4, lbl5, lbldet1, lbldet2;
            TextView lblD1,lblD2,lblD3,lblD4,lblD5,lblD6,lblD7,lblD8,lblD9,lblD10,lblD11,lblD12,lblD13,lblD14,lblD15,lblD16,
                    lblD17,lblD18,lblD19,lblD20,lblD21,lblD22,lblD23,lblD24,lblD25,lblD26,lblD27,lblD28,lblD29;


            TextView tvD1,tvD2,tvD3,tvD4,tvD5,tvD6,tvD7,tvD8,tvD9,tvD10,tvD11,tvD12,tvD13,tvD14,tvD15,tvD16,
                    tvD17,tvD18,tvD19,tvD20,tvD21,tvD22,tvD23,tvD24,tvD25,tvD26,tvD27,tvD28,tvD29;
            LinearLayout lay8,lay9,lay10,lay11,lay12,lay13,lay14,lay15,lay16;
            lbl1 = (TextView) dialog.findViewById(R.id.lbl1);//code
            lbl2 = (TextView) dialog.findViewById(R.id.lbl2);//mktrate
            lbl3 = (TextView) dialog.findViewById(R.id.lbl3);//qty
            lbl4 = (TextView) dialog.findViewById(R.id.lbl4);//bal valatvar
            lbl5 = (TextView) dialog.findViewById(R.id.lbl5);

            lbldet1 = (TextView) dialog.findViewById(R.id.lbldet1);//name
            lbldet2 = (TextView) dialog.findViewById(R.id.lbldet2);


            lblD1 = (TextView) dialog.findViewById(R.id.lblD1);//exchVarPer
            lblD2 = (TextView) dialog.findViewById(R.id.lblD2);//varPer
            lblD3 = (TextView) dialog.findViewById(R.id.lblD3);//PlDpId
            lblD4 = (TextView) dialog.findViewById(R.id.lblD4);//PledgeDpCd
            lblD5 = (TextView) dialog.findViewById(R.id.lblD5);//pledgeAccQty
            lblD6 = (TextView) dialog.findViewById(R.id.lblD6);//PledgeAccVal
            lblD7 = (TextView) dialog.findViewById(R.id.lblD7);//PledgeRetQty
            lblD8 = (TextView) dialog.findViewById(R.id.lblD8);//PledegRetVal
            lblD9 = (TextView) dialog.findViewById(R.id.lblD9);//RepledgeAccQty
            lblD10 = (TextView) dialog.findViewById(R.id.lblD10);//RepledgeAccVal
            lblD11 = (TextView) dialog.findViewById(R.id.lblD11);//RepledgeRetQty
            lblD12 = (TextView) dialog.findViewById(R.id.lblD12);//RepledgeRetVal
            lblD13 = (TextView) dialog.findViewById(R.id.lblD13);//RepledgeBalQty
            lblD14 = (TextView) dialog.findViewById(R.id.lblD14);//RepledgeBalval
            lblD15 = (TextView) dialog.findViewById(R.id.lblD15);//SebiAccQty
            lblD16 = (TextView) dialog.findViewById(R.id.lblD16);//SebiAccVal
            lblD17 = (TextView) dialog.findViewById(R.id.lblD17);//SebiRetQty
            lblD18 = (TextView) dialog.findViewById(R.id.lblD18);//SebiRetVal
            lblD19 = (TextView) dialog.findViewById(R.id.lblD19);//SebiBalQty
            lblD20 = (TextView) dialog.findViewById(R.id.lblD20);//SebiBalVal
            lblD21 = (TextView) dialog.findViewById(R.id.lblD21);//FinBalance
            lblD22 = (TextView) dialog.findViewById(R.id.lblD22);//FinalValue
            lblD23 = (TextView) dialog.findViewById(R.id.lblD23);//FinValAtvar
            lblD24 = (TextView) dialog.findViewById(R.id.lblD24);//SebiBalValAtvar
            lblD25 = (TextView) dialog.findViewById(R.id.lblD25);//RepledgeBalValatVar
            lblD26 = (TextView) dialog.findViewById(R.id.lblD26);//IsinCode
            lblD27 = (TextView) dialog.findViewById(R.id.lblD27);
            lblD28 = (TextView) dialog.findViewById(R.id.lblD28);
            lblD29 = (TextView) dialog.findViewById(R.id.lblD29);


            tvD1 = (TextView) dialog.findViewById(R.id.txtD1);
            tvD2 = (TextView) dialog.findViewById(R.id.txtD2);
            tvD3 = (TextView) dialog.findViewById(R.id.txtD3);
            tvD4 = (TextView) dialog.findViewById(R.id.txtD4);
            tvD5 = (TextView) dialog.findViewById(R.id.txtD5);
            tvD6 = (TextView) dialog.findViewById(R.id.txtD6);
            tvD7= (TextView) dialog.findViewById(R.id.txtD7);
            tvD8= (TextView) dialog.findViewById(R.id.txtD8);
            tvD9= (TextView) dialog.findViewById(R.id.txtD9);
            tvD10= (TextView) dialog.findViewById(R.id.txtD10);
            tvD11= (TextView) dialog.findViewById(R.id.txtD11);
            tvD12= (TextView) dialog.findViewById(R.id.txtD12);
            tvD13= (TextView) dialog.findViewById(R.id.txtD13);
            tvD14= (TextView) dialog.findViewById(R.id.txtD14);
            tvD15= (TextView) dialog.findViewById(R.id.txtD15);
            tvD16= (TextView) dialog.findViewById(R.id.txtD16);
            tvD17= (TextView) dialog.findViewById(R.id.txtD17);
            tvD18= (TextView) dialog.findViewById(R.id.txtD18);
            tvD19= (TextView) dialog.findViewById(R.id.txtD19);
            tvD20= (TextView) dialog.findViewById(R.id.txtD20);
            tvD21= (TextView) dialog.findViewById(R.id.txtD21);
            tvD22= (TextView) dialog.findViewById(R.id.txtD22);
            tvD23= (TextView) dialog.findViewById(R.id.txtD23);
            tvD24= (TextView) dialog.findViewById(R.id.txtD24);
            tvD25= (TextView) dialog.findViewById(R.id.txtD25);
            tvD26= (TextView) dialog.findViewById(R.id.txtD26);
            tvD27= (TextView) dialog.findViewById(R.id.txtD27);
            tvD28= (TextView) dialog.findViewById(R.id.txtD28);
            tvD29= (TextView) dialog.findViewById(R.id.txtD29);


            lay8 =(LinearLayout)dialog.findViewById(R.id.lay8);
            lay9 =(LinearLayout)dialog.findViewById(R.id.lay9);
            lay10 =(LinearLayout)dialog.findViewById(R.id.lay10);
            lay11 =(LinearLayout)dialog.findViewById(R.id.lay11);
            lay12 =(LinearLayout)dialog.findViewById(R.id.lay12);
            lay13 =(LinearLayout)dialog.findViewById(R.id.lay13);
            lay14 =(LinearLayout)dialog.findViewById(R.id.lay14);
            lay15 =(LinearLayout)dialog.findViewById(R.id.lay15);
            lay16 =(LinearLayout)dialog.findViewById(R.id.lay16);
            // Three rows of the detail layout are always hidden.
            lay14.setVisibility(View.GONE);
            lay15.setVisibility(View.GONE);
            lay16.setVisibility(View.GONE);

            // Hides the keyboard and drops search focus so the dialog is not covered.
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService( PledgeRepledgeValReport.this.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(BrokList.getWindowToken(), 0);
            editsearch.clearFocus();

            // The row is taken from NCS at the tapped position. The adapter is told which index is
            // selected.
            plrl = NCS.get(position);
            custAdaPlReplValuation.setSelectedIndex(position);

            // By default the header shows the client code and name, which fits scrip mode where
            // each row is a client.
            lbl1.setText(plrl.getCLIENTCODE());
            lbl2.setText(plrl.getMARKETRATE());
            lbl3.setText(plrl.getBALANCEQTY());
            lbl4.setText(plrl.getBALANCEVALUEATVAR());

            lbldet1.setText(plrl.getCLIENTNAME());

            // In client mode each row is a scrip, so the header is overwritten with the scrip code
            // and name.
            if(buttonStatus.equalsIgnoreCase("client"))
            {
                lbl1.setText(plrl.getSCRIPCODE());
                lbldet1.setText(plrl.getSCRIPNAME());
            }

            // Each detail row pairs a fixed label with ": " and the stored text. A column left
            // empty by testMethod shows just ": ".
            lblD1.setText("Exch. Var%");tvD1.setText(": "+plrl.getEXCHVALFACTOR());
            lblD2.setText("Var %");tvD2.setText(": "+plrl.getVALFACTOR());
            lblD3.setText("Pledge DP ID");tvD3.setText(": "+plrl.getPLEDGEEDPID());
            lblD4.setText("Pledge Dp Code");tvD4.setText(": "+plrl.getPLEDGEEDPCODE());
            lblD5.setText("Pledge Acc Qty");tvD5.setText(": "+plrl.getACCEPTEDQTY());
            lblD6.setText("Pledge Acc Val");tvD6.setText(": "+plrl.getACCEPTEDVALUE());
            lblD7.setText("Pledge Ret Qty");tvD7.setText(": "+plrl.getRETURNEDQTY());
            lblD8.setText("Pledge Ret Val");tvD8.setText(": "+plrl.getRETURNEDVALUE());
            lblD9.setText("Repledge Acc Qty");tvD9.setText(": "+plrl.getREPLEDGEACCEPTEDQTY());
            lblD10.setText("Repledge Acc Val");tvD10.setText(": "+plrl.getREPLEDGEACCEPTEDVALUE());
            lblD11.setText("Repledge Ret Qty");tvD11.setText(": "+plrl.getREPLEDGERETURNEDQTY());
            lblD12.setText("Repledge Ret Val");tvD12.setText(": "+plrl.getREPLEDGERETURNEDVALUE());
            lblD13.setText("Repledge Bal Qty");tvD13.setText(": "+plrl.getREPLEDGEBALANCEQTY());
            lblD14.setText("Repledge Bal Val");tvD14.setText(": "+plrl.getREPLEDGEBALANCEVALUE());
            lblD15.setText("SEBI Acc Qty");tvD15.setText(": "+plrl.getSEBIMTFACCEPTEDQTY());
            lblD16.setText("SEBI Acc Val");tvD16.setText(": "+plrl.getSEBIMTFACCEPTEDVALUE());
            lblD17.setText("SEBI Ret Qty");tvD17.setText(": "+plrl.getSEBIMTFRETURNEDQTY());
            lblD18.setText("SEBI Ret Val");tvD18.setText(": "+plrl.getSEBIMTFRETURNEDVALUE());
            lblD19.setText("SEBI Bal Qty");tvD19.setText(": "+plrl.getSEBIMTFBALANCEQTY());
            lblD20.setText("SEBI Bal Val");tvD20.setText(": "+plrl.getSEBIMTFBALANCEVALUE());
            lblD21.setText("Final Bal");tvD21.setText(": "+plrl.getFINALBALANCE());
            lblD22.setText("Final Val");tvD22.setText(": "+plrl.getFINALVALUE());
            lblD23.setText("Final Val at VAR");tvD23.setText(": "+plrl.getFINALVALUEATVAR());
            lblD24.setText("SEBI Bal Val at VAR");tvD24.setText(": "+plrl.getSEBIMTFBALANCEVALUEATVAR());
            lblD25.setText("Repl Bal Val at VAR");tvD25.setText(": "+plrl.getREPLEDGEBALANCEVALUEATVAR());
            // The ISIN row uses a smaller text size than the other rows.
            lblD26.setText("ISIN Code");tvD26.setText(": "+plrl.getISINCODE());tvD26.setTextSize(10);

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }




    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu into the action bar menu and always shows it.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    /**
     * Shows the main menu as a popup anchored to the given view. It handles refresh, navigation
     * and logout.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh repeats the last request with both export flags cleared and the report
                // kept on screen.
                if (item.getItemId() == R.id.refrr) {
                    try
                    {
                            progressBar1.start();
                            pdfshare=false;
                            excelShare=false;
                            checkService="refresh";

                            // ServiceCall starts the worker thread first, and the controls are
                            // disabled right after. The reply paths then re-enable them.
                            ServiceCall();

                            editsearch.setText("");
                            editsearch.clearFocus();
                            BrokList.setEnabled(false);
                            editsearch.setEnabled(false);

                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                    }
                }
                // This chain is separate from the refresh check, but the item IDs differ, so only
                // one branch acts for a given item.
                if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(PledgeRepledgeValReport.this, MenusActivity.class);

                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity
                    // to the front and closes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(PledgeRepledgeValReport.this, SearchMenus.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(PledgeRepledgeValReport.this).create();

                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                        }
                    });
                    // YES clears every key in the login preferences with a synchronous commit,
                    // then opens the login screen with CLEAR_TOP.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(PledgeRepledgeValReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PledgeRepledgeValReport.this, LoginActivity.class);

                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();

                }

                // Returns false for every item, including the ones it handled.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and re-inflates the popup's menu, so the menu ends up
        // inflated only once, with the welcome title set.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the given menu from menu_main and titles the login-name item with the user id from
     * Constants. It returns the framework's prepare result.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // menu_main must contain the loginName item, because its title is set without a null
        // check.
        MenuItem loginNames = menu.findItem(R.id.loginName);

        loginNames.setTitle("Welcome " + Constants.LD_UID);


        return super.onPrepareOptionsMenu(menu);
    }

    //endregion

    @Override
    public void onBackPressed() {
        // Closes the screen first, then clears the static report state. Setting "stop" makes a
        // request still running drop its reply in run instead of updating this screen.
        super.onBackPressed();
        Constants.ServiceResp="";
        buttonStatus = "";
        checkbackpressed = "stop";
        // The totals in Constants are reset so the next screen that reads them does not show this
        // report's values.
        Constants.TotalValue = "";
        Constants.GrossValue = "";
        Constants.RefundAmt = "";
    }

}
