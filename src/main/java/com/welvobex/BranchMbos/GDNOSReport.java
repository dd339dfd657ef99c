/*
 * Android screen that requests a net outstanding derivatives position report for a chosen client,
 * lists one row per scrip with a grand profit/loss total, and can instead ask for the same report
 * as a PDF or Excel document. The submit icon, a swipe, the menu refresh and the two document
 * icons set the mode flags and then call ServiceCall. ServiceCall builds a 31-parameter SOAP
 * request from Constants and a pipe-separated settings string, and hands it to
 * initiateSerViceCall. That method calls the web service on a new thread and routes the reply by
 * its prefix to an error dialog, a document download or testMethod, which parses the JSON rows
 * into the GDNOS list and signals handler on the main thread. While a request runs the window
 * ignores touches; the result, error and no-record paths clear that block again, the error ones
 * when their dialog's OK is pressed.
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
import com.welvobex.CustomAdapter.CustAdaGDNOS;
import com.welvobex.CustomAdapter.GDNOS;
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
 * The activity is its own click listener: onClick serves the submit icon and the all-clients
 * button, and onItemClick opens the detail popup for a tapped report row.
 */
public class GDNOSReport extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**
	 * Client code entry. On submit its trimmed text becomes Constants.selClientCode, and any edit
	 * hides the report currently on screen.
	 */
	EditText edtclientDet;
	ImageView ImgSubmit,PdfSubit,ExcelSubmit;
    /**
     * Report and total areas. They become visible only after a successful load, are set INVISIBLE
     * (keeping their space) during a non-refresh request, and are set GONE when the code field
     * changes or no rows come back.
     */
    LinearLayout ReportLayout,TotalLayout;
	ListView GDNOSList;
	RotateLoading progressBar1;
	TextView txtlblprofLoss,txttoolbar,txtlbl1;
	/**
	 * Search box whose text is passed lower-cased to the adapter's filter. ServiceCall empties it
	 * before each request.
	 */
	EditText editsearch;
	Button btnAllClients;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * JSON keys read from each object in the response's GT array. CSCRIPCODE is read without a
	 * presence check, so a row lacking it aborts the whole parse; every other key falls back to a
	 * default when missing or null.
	 */
	final String NODE_SRIPCODE="CSCRIPCODE",NODE_PRICE="NSTRIKEPRICE",NODE_OT="COPTIONTYPE",NODE_NETQTY="NNETQTY",NODE_AVG="NNETAVERAGE",NODE_PLSS="NPROLOSS",NODE_HIPRICE="NHIGHPRICE",NODE_LWPRICE="NLOWPRICE",
			NODE_PURQTY="NPURCHQTY",NODE_PURAVG="NPURCHAVG",NODE_PURVAL="NPURCHVALUE",NODE_NETVAL="NNETVALUE",NODE_52WL="N52WEEKLOW",NODE_SALEQTY="NSALESQTY",NODE_SALEAVG="NSALESAVG",
			NODE_SALEVAL="NSALESVALUE",NODE_MKTVAL="NMARKVALUE",NODE_MKTRATE="NMARKET",NODE_52WH="N52WEEKHIGH",NODE_DETAIL="CSCRIPNAME",NODE_TODAYPROLOSS="NTODAYPROLOSS",NODE_NOOFTRADES="NNOOFTRADES",
			NODE_VOLTRADEDTODAY="NVOLTRADEDTODAY",NODE_LASTUPDATEDATE="DLASTUPDATEDATE";
	/**
	 * Created in onCreate on the main thread. testMethod runs on the worker thread and sends
	 * message 1 here once the GDNOS list is filled, so the views are only touched on the UI
	 * thread.
	 */
	public Handler handler = null;
    /**
     * strMenuName is sent to the report service as lcMenuName, with a ~PDF or ~XLS suffix for
     * documents. strClientMenuName is passed to the client-list lookup. onCreate picks both from
     * the toolbar name.
     */
    String strMenuName,strClientMenuName;
    /**
     * TotalPRofitLoss sums the profit/loss of every parsed row and is reset at the start of each
     * parse. ProftlossNet only holds the current row's value while it is being added.
     */
    Double ProftlossNet=0.00,TotalPRofitLoss=0.00;
    /**
     * Two-decimal format with US symbols, so the decimal separator is always a dot whatever the
     * device locale. This matters because onItemClick parses these strings back with
     * Double.parseDouble. Example: 1234.5 becomes 1234.50 and -7 becomes -7.00.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Whole-number format for trade counts and volumes. It drops the fraction with half-even
     * rounding, so 12.5 shows as 12 and 13.5 as 14.
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * "service" for the submit icon, where the report is hidden while loading. "refresh" for
     * swipe, menu refresh, PDF and Excel, where the rows stay visible and a successful list load
     * shows a "Data Refreshed" toast.
     */
    String checkService="";
    /**
     * pdfshare and excelShare (below) select the document variant of the request. Every caller
     * sets both, with at most one true. When either is true, fileHandler passes the reply to
     * DownloadDoc instead of parsing rows.
     */
    boolean pdfshare=false;
    String StrMethodName="";
    /**
     * Raw text of the latest reply, kept so the dialogs posted later to the main thread can show
     * it. ServiceCall empties it before each request.
     */
    String resp="";
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed. The worker thread reads it
     * once, after the web-service call returns, and drops the reply if it is "stop".
     */
    String checkbackpressed ="";
    /**
     * Rows of the current report. In expressions the name means this list; in type positions such
     * as new GDNOS() it means the row class. testMethod replaces the list with a new one on every
     * parse.
     */
    List<GDNOS> GDNOS = new ArrayList<GDNOS>();
    /**
     * Name of the SharedPreferences file that logout wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Adapter over GDNOS, rebuilt by handler on every load. It is null until the first load, so a
     * search typed before then throws inside its try and is ignored.
     */
    CustAdaGDNOS custAdaGDNOS;
    boolean excelShare =false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById below, or every lookup returns null.
		super.onCreate(savedInstanceState);	setContentView(R.layout.activity_gdnosreport);
        try{
            txttoolbar=(TextView)findViewById(R.id.toolTitlenew);
            txtlbl1=(TextView)findViewById(R.id.ScrCd);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ReportLayout=(LinearLayout)findViewById(R.id.reportLayout);
            TotalLayout=(LinearLayout)findViewById(R.id.totalview);
            GDNOSList = (ListView) findViewById(R.id.lstGDList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            txtlblprofLoss=(TextView)findViewById(R.id.txtlblprof);
            editsearch=findViewById(R.id.search);
            btnAllClients=findViewById(R.id.btnAllClients);
            ExcelSubmit=(ImageView)findViewById(R.id.excel);
            // When the app package name contains this marker, the Excel icon is hidden regardless
            // of the IsExcelEnabled check further down.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
				ExcelSubmit.setVisibility(View.GONE);
			}
            // Typed client codes are forced to upper case as they are entered.
            edtclientDet.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            // The toolbar title picks the mode. A title containing "Scrip" relabels the field as a
            // client code; "Family" keeps the scrip-code label; any other title uses fixed report
            // and client-list menu names. The "Scrip" test runs first, so a title containing both
            // words takes the first branch.
            if(Constants.ToolbarName.contains("Scrip")){
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Client Code");
                strMenuName=Constants.ToolbarName;
                strClientMenuName="Scrip Global Derivative Trade";
            }else if(Constants.ToolbarName.contains("Family")){
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Scrip Code");
                strMenuName=Constants.ToolbarName;
                strClientMenuName="RealFamilyclient";
            } else {
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Scrip Code");
				strMenuName="LD Global Derivative Net OS";
				strClientMenuName="Global Derivative Trade";
			}
            ImgSubmit.setOnClickListener(this);
            GDNOSList.setOnItemClickListener(GDNOSReport.this);
            btnAllClients.setOnClickListener(this);
            // The screen starts with an empty shared client list; onBackPressed clears it again on
            // leaving.
            Constants.clientList.clear();
            // Any edit of the client code hides the report and the total until the next successful
            // load.
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });
            PdfSubit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // The icon only works once a report is loaded; with no rows the tap does
                    // nothing.
                    if(!GDNOS.isEmpty()) {

                        // Refresh mode keeps the loaded rows visible while the document request
                        // runs.
                        checkService = "refresh";
                        final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                        altDial.setTitle("Alert");
                        altDial.setCancelable(false);
                        altDial.setIcon(R.drawable.pdfimg);
                        altDial.setMessage("Do you want to Download and Share Pdf ?");
                        altDial.setButton("NO", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                            }
                        });
                        altDial.setButton2("YES", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                // YES sets PDF mode, so ServiceCall appends ~PDF to the menu name
                                // and fileHandler hands the reply to DownloadDoc.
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
            // Constants can switch Excel export off for the whole app.
            if (!Constants.IsExcelEnabled)
            {
                ExcelSubmit.setVisibility(View.GONE);
            }
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GDNOS.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                        altDial.setTitle("Alert");
                        altDial.setIcon(R.drawable.excel);
                        altDial.setCancelable(false);
                        altDial.setMessage("Do you want to Download and Share Excel ?");
                        altDial.setButton("NO", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                            }
                        });
                        altDial.setButton2("YES", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                // Same flow as PDF but with the ~XLS suffix. fileHandler still
                                // passes the reply to DownPdf with the second tilde field.
                                pdfshare = false;
                                excelShare=true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        altDial.show();
                    }
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A pull reloads using the stored Constants.selClientCode, not the current field text.
            // It clears the total and the search filter first and does not start the rotating
            // spinner.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {

                        checkService="refresh";
                        pdfshare=false;
                        excelShare=false;
                        txtlblprofLoss.setText("");
                        editsearch.setText(""); editsearch.clearFocus();
                        ServiceCall();
                    } catch(Exception e)
                    {
                        e.getMessage();
                    }
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                @Override
                public void afterTextChanged(Editable arg0)
                {
                    // The text is lower-cased with the device locale before filtering. Any throw,
                    // including the one when no adapter exists yet, is swallowed.
                    try {    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaGDNOS.filter(text);
                    }catch(Exception e )
                    {
                        e.getMessage();
                    }
                }
            });
            // Built with the no-argument constructor on the main thread, so it is bound to the
            // main looper. This lets the worker thread post row results to it safely.
            handler = new Handler() {
                public void handleMessage(Message msg)
                {
                    // Only what = 1, sent by testMethod after the rows are parsed, is acted on.
                    // Other values are ignored.
                    if (msg.what == 1)
                    {
                        try
                        {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built over the list testMethod just created. The
                            // previous adapter still holds the replaced list.
                            custAdaGDNOS = new CustAdaGDNOS(GDNOSReport.this, GDNOS);
                            GDNOSList.setAdapter(custAdaGDNOS);
                            // The swipe indicator is stopped here only in refresh mode, the mode
                            // every pull uses.
                            if(checkService.equals("refresh")) {
                                Toast.makeText(GDNOSReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // Example: rows of -120.50 and 300.00 give 179.5, shown as 179.50.
                            String s = df.format(TotalPRofitLoss);
                            txtlblprofLoss.setText(s);
                        } catch (Exception e){e.getMessage();}
                    }
                }
            };
        }
        catch(Exception e)
        {
            e.getMessage();
        }
	}
    /**
     * Handles the all-clients button and the submit icon. Any other id passes through the switch
     * without action.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
		{
            case R.id.btnAllClients:
                try
                {
                    // The field is compared with Constants.lastSelClient. An unchanged field
                    // passes an empty string as the lookup's first argument; any other text passes
                    // itself. The lookup itself lives in ClientService.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(GDNOSReport.this, GDNOSReport.this, edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(GDNOSReport.this, GDNOSReport.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation, so the empty-code alert has to stop it
                    // in its OK handler.
                    progressBar1.start();
                    // Service mode hides the report during loading and suppresses the refresh
                    // toast.
                    checkService="service";
                    pdfshare=false;
                    excelShare=false;
                    // Stored globally; later swipes reuse this value without re-reading the field.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // Empty text and the placeholder prompt both count as no selection.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code"))
                    {
                        final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                        altDial.setCancelable(false);
                        altDial.setTitle("Alert");
                        altDial.setMessage("Please Select A/c Code");
                        altDial.setIcon(R.drawable.spam);
                        altDial.setButton("OK", new AlertDialog.OnClickListener()
                        {
                            public void onClick(DialogInterface which, int arg1)
                            {
                                progressBar1.stop();
                            }
                        });
                        altDial.show();
                    }
                    else
                    {
                        // Clears the old total. The new one is written when handler receives the
                        // rows.
                        txtlblprofLoss.setText("");
                        ServiceCall();
                    }
                }
                catch(Exception e)
                {
                    e.getMessage();
                    progressBar1.stop();
                }
                break;
        }
    }
    /**
     * Builds the report request and starts it on a worker thread, then returns at once. Callers
     * must set checkService, pdfshare and excelShare first, because the layout visibility and the
     * menu name are read from them here. The result arrives later through fileHandler.
     */
    private void ServiceCall(){
        try
        {
            resp = "";
            // Re-arms the reply, so a response that follows an earlier back press is no longer
            // dropped.
            checkbackpressed = "start";
            // getCurrentFocus can be null when no view has focus. The resulting exception is
            // caught so the request still goes ahead.
            try{
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }catch (Exception ex) {
                ex.getMessage();
            }

            // Block touches on the window while the request is running
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // INVISIBLE keeps the layout space. In refresh mode the old rows stay on screen until
            // they are replaced.
            if(!checkService.equals("refresh"))
            {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // Constants.UIdata holds the report settings as pipe-separated fields. Limit -1 keeps
            // empty trailing fields, so "a|b||" still yields four entries. At least 13 fields are
            // needed; a shorter string throws at the first missing index, and no request is sent.
            String[] strContents=(Constants.UIdata).split("\\|",-1);
            String lnEntireExchStatus=strContents[0];
            String lcExchangecodeStatus=strContents[1];
            String lnEntireBookTypeStatus=strContents[2];
            String lcBookTypeCodeStatus=strContents[3];
            String lnStartSettlementStatus=strContents[4];
            String lnEndSettlementStatus=strContents[5];
            String lcStartDateStatus=strContents[6];
            String lcEndDateStatus=strContents[7];
            String lcChargeSelectionStatus=strContents[8];
            String lcMethodTypeStatus=strContents[9];
            String lcProductFilterStatus=strContents[10];
            String tcSortorderStatus=strContents[11];
            String tnAscdescStatus=strContents[12];

            // Each of the 31 slots must be created before its name and value are set, or setName
            // would be called on null.
            PropertyInfo[] requestObj = new PropertyInfo[31];
            requestObj[0] = new PropertyInfo();requestObj[1] = new PropertyInfo();requestObj[2] = new PropertyInfo();requestObj[3] = new PropertyInfo();requestObj[4] = new PropertyInfo();requestObj[5] = new PropertyInfo();requestObj[6] = new PropertyInfo();
            requestObj[7] = new PropertyInfo();requestObj[8] = new PropertyInfo();requestObj[9] = new PropertyInfo();requestObj[10] = new PropertyInfo();requestObj[11] = new PropertyInfo();requestObj[12] = new PropertyInfo();requestObj[13] = new PropertyInfo();
            requestObj[14] = new PropertyInfo();requestObj[15] = new PropertyInfo();requestObj[16] = new PropertyInfo();requestObj[17] = new PropertyInfo();requestObj[18] = new PropertyInfo();requestObj[19] = new PropertyInfo();requestObj[20] = new PropertyInfo();
            requestObj[21] = new PropertyInfo();requestObj[22] = new PropertyInfo();requestObj[23] = new PropertyInfo();requestObj[24] = new PropertyInfo();requestObj[25] = new PropertyInfo();requestObj[26] = new PropertyInfo();requestObj[27] = new PropertyInfo();
            requestObj[28] = new PropertyInfo();requestObj[29] = new PropertyInfo();requestObj[30] = new PropertyInfo();
            // Connection string, credentials, firm, financial year, branch and login date all come
            // from Constants.
            requestObj[0].setName("lcDataString");requestObj[0].setValue(Constants.LD_ConStr);
            requestObj[1].setName("lcUserName");requestObj[1].setValue(Constants.LD_UID);
            requestObj[2].setName("lcPassword");
            requestObj[2].setValue(Constants.LD_PWD);
            requestObj[3].setName("lcFirmNumber");requestObj[3].setValue(Constants.ConLDFirmNum);
            requestObj[4].setName("lcFinancialYear");requestObj[4].setValue(Constants.ConLDFinYrs);
            requestObj[5].setName("lcBranchId");requestObj[5].setValue(Constants.ConBranchId.trim());
            requestObj[6].setName("lcLoginDate");requestObj[6].setValue(Constants.ConTodayDate);
            // The client code comes from Constants.selClientCode, not directly from the field.
            requestObj[7].setName("lcClientCode");requestObj[7].setValue(Constants.selClientCode);
            // Slots 8 to 15 take the first eight settings fields in order; the rest of the
            // settings fields are used further down.
            requestObj[8].setName("lnEntireExch");requestObj[8].setValue(lnEntireExchStatus);
            requestObj[9].setName("lcExchangecode");requestObj[9].setValue(lcExchangecodeStatus);
            requestObj[10].setName("lnEntireBookType");requestObj[10].setValue(lnEntireBookTypeStatus);
            requestObj[11].setName("lcBookTypeCode");requestObj[11].setValue(lcBookTypeCodeStatus);
            requestObj[12].setName("lnStartSettlement");requestObj[12].setValue(lnStartSettlementStatus);
            requestObj[13].setName("lnEndSettlement");requestObj[13].setValue(lnEndSettlementStatus);
            requestObj[14].setName("lcStartDate");requestObj[14].setValue(lcStartDateStatus);
            requestObj[15].setName("lcEndDate");requestObj[15].setValue(lcEndDateStatus);
            // Unused filters are sent as empty strings, and the flag slots 17, 19 and 22 are sent
            // as integer 0.
            requestObj[16].setName("lcMainString");requestObj[16].setValue("");
            requestObj[17].setName("lnIgnoreFirmnumber");requestObj[17].setValue(0);
            requestObj[18].setName("lcHavingfilter");requestObj[18].setValue("");
            requestObj[19].setName("lnMarketHistory");requestObj[19].setValue(0);
            requestObj[20].setName("lcMarketDate");requestObj[20].setValue(Constants.ConTodayDate);
            requestObj[21].setName("lcProductFilter");requestObj[21].setValue(lcProductFilterStatus);
            requestObj[22].setName("lnShowPendingTrades");requestObj[22].setValue(0);
            requestObj[23].setName("lcMethodType");requestObj[23].setValue(lcMethodTypeStatus);
            requestObj[24].setName("lcChargeSelection");requestObj[24].setValue(lcChargeSelectionStatus);
            requestObj[25].setName("lcMenuName");
            // PDF is checked first, so if both flags were set the PDF suffix would win. Example:
            // in the default toolbar branch the value becomes "LD Global Derivative Net OS~PDF".
            if(pdfshare)
            { requestObj[25].setValue(strMenuName+"~PDF"); }
            else  if(excelShare)
            {
                requestObj[25].setValue(strMenuName+"~XLS");
            }
            else { requestObj[25].setValue(strMenuName); }
            requestObj[26].setName("lcScripFilter");requestObj[26].setValue("");
            requestObj[27].setName("tcSortorder");
            requestObj[27].setValue(tcSortorderStatus);
            requestObj[28].setName("tnAscdesc");
            requestObj[28].setValue(tnAscdescStatus);
            // The strike price goes as the text "0", unlike the integer zeros above.
            requestObj[29].setName("lnStrikePrice");requestObj[29].setValue("0");
            requestObj[30].setName("lcOptiontype");requestObj[30].setValue("");
            // Clearing the search fires its watcher, which filters the current adapter with an
            // empty string before the request starts.
            editsearch.setText("");
            editsearch.clearFocus();
            // The method name selects the report operation on the web service.
            initiateSerViceCall("GlobalNetOutstandingPosition",requestObj);
        }
        catch(Exception e)
        { e.getMessage();
        }

    }

    /**
     * Runs the blocking web-service call on a new thread so the UI thread stays responsive, then
     * routes the reply. All view changes from here are posted to the main looper or sent through
     * handler.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] requestObj) {
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    // The raw reply text is classified in fileHandler. An exception thrown by the
                    // call is handled in the catch below.
                    String response= AndroidUtils.callWebService(methodName,requestObj);
                    // Checked once, after the call returns; a back press during the later parsing
                    // does not stop it.
                    if(!checkbackpressed.equals("stop"))
                    {
                        fileHandler(response);
                    }
                }
                catch (Exception e)
                {
                    // The worker thread cannot touch views, so the spinner, touch block and swipe
                    // indicator are reset on the main looper. The user sees no message on this
                    // path.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                e.getMessage();  progressBar1.stop();getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); mSwipeRefreshLayout.setRefreshing(false);
                            }
                            catch (Exception cc) { progressBar1.stop();getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); mSwipeRefreshLayout.setRefreshing(false);}
                        }
                    });
                }
            }
            // Classifies the reply by content: a connection-failure text, a 99~ success, a 01~
            // server message, or anything else shown verbatim. It runs on the worker thread, so
            // each branch posts its UI work to the main looper.
            private void fileHandler(final String result)
            {try {
                resp = result;
                // An empty reply, a timeout, a host lookup failure or an HTTP 500 all get the same
                // generic connection alert after one second.
                if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||result.trim().equals("")|| result.trim().equals("java.net.SocketTimeoutException") ||result.trim().contains("No address associated with hostname") )
                {
                    // The dialog is its own window, so the activity's not-touchable flag does not
                    // block its OK button. That button clears the flag and stops the spinner.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                                altDial.setTitle("Alert");
                                altDial.setCancelable(false);
                                altDial.setMessage("Server cannot be connected\nPlease Try Later");
                                altDial.setButton("OK", new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface which, int arg1) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                altDial.show();
                            }catch(Exception e){
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }, 10);}
                        }
                    }, 1000);
                }
                else if(result.trim().startsWith("99~"))
                {
                    // Success replies are tilde-separated: field 1 is used for document downloads
                    // and field 2 holds the JSON rows. Example: "99~x~{...}" splits into "99", "x"
                    // and "{...}". The JSON must contain no tilde, since split cuts at every one.
                    final String[] Ressplit = resp.split("\\~", -1);
                    // Document mode parses no rows and leaves the list on screen unchanged.
                    if (pdfshare|| excelShare) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                                // Both PDF and Excel replies go to DownPdf with field 1.
                                new DownloadDoc(GDNOSReport.this).DownPdf(Ressplit[1]);
                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                    else
                    {
                        // Parsing continues on this worker thread; testMethod signals handler when
                        // it is done.
                        testMethod(Ressplit[2]);
                    }
                }
                else if (result.startsWith("01~")) {
                    // A 01~ reply carries a server message, and the alert drops the prefix, so
                    // "01~No data" shows "No data". This prefix test runs on the untrimmed reply.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                            altDial.setCancelable(false);
                            altDial.setTitle("Alert");
                            altDial.setMessage(resp.trim().substring(3));
                            altDial.setIcon(R.drawable.spam);
                            altDial.setButton("OK", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface which, int arg1) {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            altDial.show();
                        }
                    }, 50);
                }
                else {new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // Any other reply is shown in full, trimmed, as the alert text.
                    @Override
                    public void run() {
                        final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                        altDial.setCancelable(false);
                        altDial.setTitle("Alert");
                        altDial.setMessage(resp.trim());
                        altDial.setIcon(R.drawable.spam);
                        altDial.setButton("OK", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                progressBar1.stop(); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        altDial.show();
                    }
                }, 50); }
            }
            catch(Exception e)
            {
                // A failure while classifying, such as a 99~ reply with fewer than three fields,
                // only resets the spinner, touch block and swipe indicator.
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar1.stop(); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 10);}
            }
        }).start();
    }
    /**
     * Parses the JSON rows into a new GDNOS list and sums the profit/loss, still on the worker
     * thread. On success it sends message 1 to handler; an empty array posts a "No Record Found"
     * alert; any parse failure hides the report.
     */
    private void testMethod(String result)
    {
        JSONArray jsonMainNode;String sourceString;
        try
        {
            // Totals restart at zero on each parse, so repeated loads do not add up.
            TotalPRofitLoss=0.0;
            ProftlossNet=0.0;
            JSONObject jsonResponse = new JSONObject(result);
            // Rows live under the key GT. A missing key throws and ends in the catch below.
            jsonMainNode = jsonResponse.getJSONArray("GT");
            // The list is replaced, not cleared, so the adapter on screen keeps the old list until
            // handler builds a new one.
            GDNOS = new ArrayList<GDNOS>();
            if (jsonMainNode.length() != 0)
            {
                for (int i = 0; i < jsonMainNode.length(); i++)
                {
                    GDNOS gdnos = new GDNOS();
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // Read without a has() check, so a row lacking the scrip code throws and
                    // aborts the whole parse.
                    gdnos.setscrpCode(jsonChildNode.getString(NODE_SRIPCODE));
                    // A JSON null reads back through getString as the text "null", hence the
                    // comparison; such fields get the default.
                    if(jsonChildNode.has(NODE_DETAIL) && !jsonChildNode.getString(NODE_DETAIL).trim().equals("null"))
                    {
                        sourceString=jsonChildNode.getString(NODE_DETAIL).trim();gdnos.setCShortScript(sourceString);
                    }else{gdnos.setCShortScript("");}
                    // Only option types CO and PO keep their strike price, formatted to two
                    // decimals; any other or missing type gets price 0.00 and an empty type. The
                    // stored type is the untrimmed value.
                    if(!jsonChildNode.has(NODE_OT))
                    {
                        gdnos.setPrice("0.00"); gdnos.setOt("");
                    }
                    else
                    {
                        if(jsonChildNode.getString(NODE_OT).trim().equals("CO"))
                        {
                            Double TempPrice=Double.parseDouble(jsonChildNode.getString(NODE_PRICE));gdnos.setPrice( df.format(TempPrice));gdnos.setOt(jsonChildNode.getString(NODE_OT));
                        }else if(jsonChildNode.getString(NODE_OT).trim().equals("PO"))
                        {
                            Double TempPrice=Double.parseDouble(jsonChildNode.getString(NODE_PRICE));gdnos.setPrice(df.format(TempPrice));gdnos.setOt(jsonChildNode.getString(NODE_OT)); }
                        else
                        {   gdnos.setPrice("0.00");gdnos.setOt("");
                        }
                    }

                    // Net quantity is stored as sent, without formatting.
                    if(jsonChildNode.has(NODE_NETQTY) && !jsonChildNode.getString(NODE_NETQTY).trim().equals("null"))
                    {sourceString=jsonChildNode.getString(NODE_NETQTY);gdnos.setNetQty(sourceString);}
                    else{gdnos.setNetQty("0.00");}
                    // Zero and missing averages both become "0.00"; other values are formatted,
                    // e.g. 512.4 gives 512.40.
                    if(jsonChildNode.has(NODE_AVG) && !jsonChildNode.getString(NODE_AVG).trim().equals("null")){if((Double.parseDouble(jsonChildNode.getString(NODE_AVG)))!=0.00){Double tp=Double.parseDouble(jsonChildNode.getString(NODE_AVG));gdnos.setAvg(df.format(tp));} else {gdnos.setAvg("0.00");}}else{gdnos.setAvg("0.00");}
                    // Non-zero values are added to the total and formatted; zero or missing adds
                    // nothing and stores "0.00". Example: rows of -120.5, 300 and a missing value
                    // give a total of 179.5.
                    if(jsonChildNode.has(NODE_PLSS) && !jsonChildNode.getString(NODE_PLSS).trim().equals("null"))
                    {
                        if (  ((Double.parseDouble(jsonChildNode.getString(NODE_PLSS))) < 0))
                        {Double tp=Double.parseDouble(jsonChildNode.getString(NODE_PLSS));ProftlossNet=Double.parseDouble(jsonChildNode.getString(NODE_PLSS));TotalPRofitLoss=ProftlossNet+TotalPRofitLoss;gdnos.setProLoss(df.format(tp));}
                        else if ( ((Double.parseDouble(jsonChildNode.getString(NODE_PLSS))) > 0)) {Double tp=Double.parseDouble(jsonChildNode.getString(NODE_PLSS));ProftlossNet=Double.parseDouble(jsonChildNode.getString(NODE_PLSS));TotalPRofitLoss=ProftlossNet+TotalPRofitLoss;gdnos.setProLoss(df.format(tp));}
                        else{TotalPRofitLoss=TotalPRofitLoss+0.00;gdnos.setProLoss("0.00");;}}
                    else{TotalPRofitLoss=TotalPRofitLoss+0.00;gdnos.setProLoss("0.00");;}
                    // Quantities, prices and market values stored as sent; onItemClick formats
                    // most of them when it shows them.
                    if(jsonChildNode.has(NODE_PURQTY) && !jsonChildNode.getString(NODE_PURQTY).trim().equals("null"))
                    {sourceString=jsonChildNode.getString(NODE_PURQTY);gdnos.setPurQty(sourceString);}
                    else{gdnos.setPurQty("0.00");}
                    if(jsonChildNode.has(NODE_HIPRICE) && !jsonChildNode.getString(NODE_HIPRICE).trim().equals("null"))
                    {sourceString=jsonChildNode.getString(NODE_HIPRICE);gdnos.setHiPrice(sourceString);}
                    else{gdnos.setHiPrice("0.00");}
                    if(jsonChildNode.has(NODE_LWPRICE) && !jsonChildNode.getString(NODE_LWPRICE).trim().equals("null"))
                    { sourceString=jsonChildNode.getString(NODE_LWPRICE);gdnos.setLwPrice(sourceString);}
                    else{gdnos.setLwPrice("0.00");}
                    // Purchase average and value, sale quantity, average and value, and net value
                    // are formatted here. A non-numeric text in any of them throws and hides the
                    // report.
                    if(jsonChildNode.has(NODE_PURAVG) && !jsonChildNode.getString(NODE_PURAVG).trim().equals("null")){if((Double.parseDouble(jsonChildNode.getString(NODE_PURAVG)))!=0.00){Double tp=Double.parseDouble(jsonChildNode.getString(NODE_PURAVG));gdnos.setPurAvg(df.format(tp));} else {gdnos.setPurAvg("0.00");}}else{gdnos.setPurAvg("0.00");}
                    if(jsonChildNode.has(NODE_PURVAL) && !jsonChildNode.getString(NODE_PURVAL).trim().equals("null"))
                    {Double tp=Double.parseDouble(jsonChildNode.getString(NODE_PURVAL)); gdnos.setPurVal(df.format(tp));}
                    else{gdnos.setPurVal("0.00");}
                    if(jsonChildNode.has(NODE_SALEQTY) && !jsonChildNode.getString(NODE_SALEQTY).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_SALEQTY);gdnos.setSaleQty(df.format(Double.parseDouble(sourceString)));}
                    else{gdnos.setSaleQty("0.00");}
                    if(jsonChildNode.has(NODE_SALEAVG) && !jsonChildNode.getString(NODE_SALEAVG).trim().equals("null")){if((Double.parseDouble(jsonChildNode.getString(NODE_SALEAVG)))!=0.00){sourceString=jsonChildNode.getString(NODE_SALEAVG); gdnos.setSaleAvg(df.format(Double.parseDouble(sourceString)));} else {gdnos.setSaleAvg("0.00");}}else{gdnos.setSaleAvg("0.00");}
                    if(jsonChildNode.has(NODE_SALEVAL) && !jsonChildNode.getString(NODE_SALEVAL).trim().equals("null")){Double tp=Double.parseDouble(jsonChildNode.getString(NODE_SALEVAL));  gdnos.setSaleVal(df.format(tp));}else{gdnos.setSaleVal("0.00");}
                    if(jsonChildNode.has(NODE_NETVAL) && !jsonChildNode.getString(NODE_NETVAL).trim().equals("null")){if((Double.parseDouble(jsonChildNode.getString(NODE_NETVAL)))!=0.00){Double tp=Double.parseDouble(jsonChildNode.getString(NODE_NETVAL)); gdnos.setNetVal(df.format(tp));} else {gdnos.setNetVal("0.00");}}else{gdnos.setNetVal("0.00");}
                    if(jsonChildNode.has(NODE_MKTVAL) && !jsonChildNode.getString(NODE_MKTVAL).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_MKTVAL);gdnos.setMktVal(sourceString);}
                    else{gdnos.setMktVal("0.00");}
                    if(jsonChildNode.has(NODE_52WL) && !jsonChildNode.getString(NODE_52WL).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_52WL);gdnos.set52WL(sourceString);}
                    else{gdnos.set52WL("0.00");}
                    if(jsonChildNode.has(NODE_52WH) && !jsonChildNode.getString(NODE_52WH).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_52WH); gdnos.set52WH(sourceString);}
                    else{gdnos.set52WH("0.00");}
                    if(jsonChildNode.has(NODE_MKTRATE) && !jsonChildNode.getString(NODE_MKTRATE).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_MKTRATE);gdnos.set_mktRate(sourceString);}
                    else{gdnos.set_mktRate("0.00");}
                    if(jsonChildNode.has(NODE_TODAYPROLOSS) && !jsonChildNode.getString(NODE_TODAYPROLOSS).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_TODAYPROLOSS);gdnos.set_todayPrLoss(sourceString);}
                    else{gdnos.set_todayPrLoss("0.00");}
                    // Encryption().Date converts the update date before it is stored; an absent
                    // date stays empty.
                    if(jsonChildNode.has(NODE_LASTUPDATEDATE) && !jsonChildNode.getString(NODE_LASTUPDATEDATE).trim().equals("null")){sourceString=new Encryption().Date(jsonChildNode.getString(NODE_LASTUPDATEDATE));gdnos.set_lastUpdateDate(sourceString);}
                    else{gdnos.set_lastUpdateDate("");}
                    // Counts default to an empty string rather than 0.00; onItemClick shows an
                    // empty count as 0.
                    if(jsonChildNode.has(NODE_NOOFTRADES) && !jsonChildNode.getString(NODE_NOOFTRADES).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_NOOFTRADES);gdnos.set_noOfTrades(sourceString);}
                    else{gdnos.set_noOfTrades("");}
                    if(jsonChildNode.has(NODE_VOLTRADEDTODAY) && !jsonChildNode.getString(NODE_VOLTRADEDTODAY).trim().equals("null")){sourceString=jsonChildNode.getString(NODE_VOLTRADEDTODAY);gdnos.set_volTradedToday(sourceString);}
                    else{gdnos.set_volTradedToday("");}
                    GDNOS.add(gdnos);
                }
                // Sent from the worker thread; handler runs on the main thread to attach the rows
                // and show the total.
                handler.sendEmptyMessage(1);
            }
            else
            {
                // For an empty GT array, an alert appears after one second. Its OK hides the
                // report and releases the touch block.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                        altDial.setTitle("Alert");
                        altDial.setCancelable(false);
                        altDial.setMessage("No Record Found");
                        altDial.setIcon(R.drawable.spam);
                        altDial.setButton("OK", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                progressBar1.stop(); mSwipeRefreshLayout.setRefreshing(false);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                            }
                        });
                        altDial.show();
                    }
                }, 1000);
            }
        }
        catch (Exception e)
        {
            // Any parse error hides the report and resets the spinner, touch block and swipe
            // indicator after a short delay, with no message.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop(); mSwipeRefreshLayout.setRefreshing(false);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    /**
     * Opens a cancelable popup showing every stored field of the tapped row, reformatting values
     * as they are set. The position is used as an index into the GDNOS list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            final Dialog mdialog = new Dialog(GDNOSReport.this, R.style.Theme_Dialog);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setCancelable(true);
            mdialog.setContentView(R.layout.popup_gdnosreport_detailview);
            final TextView txtCscode = (TextView) mdialog.findViewById(R.id.lblGDScrCd);
            final TextView txtprice = (TextView) mdialog.findViewById(R.id.lblGDPrice);
            final TextView txtOt = (TextView) mdialog.findViewById(R.id.lblGDQt);
            final TextView txtNetQty = (TextView) mdialog.findViewById(R.id.lblGDNetQty);
            final TextView txtAvg = (TextView) mdialog.findViewById(R.id.lblGDAvg);
            // A Button is a TextView, so it can be held as one; its background shows the sign of
            // the profit/loss.
            final TextView txtplss = (Button) mdialog.findViewById(R.id.lblGDPLSS);
            final TextView txtGDDetail = (TextView) mdialog.findViewById(R.id.GDDetail);
            final LinearLayout _gcMainPopView = (LinearLayout) mdialog.findViewById(R.id.layDetailContentRow);
            final TextView txtHiPrice = (TextView) mdialog.findViewById(R.id.txtGDHiPrice);
            final TextView txtLwPrice = (TextView) mdialog.findViewById(R.id.txtGDLwPrice);
            final TextView txtPurQty = (TextView) mdialog.findViewById(R.id.txtGCPurQty);
            final TextView txtPurAvg = (TextView) mdialog.findViewById(R.id.txtGCPurAvg);
            final TextView txtPurVal = (TextView) mdialog.findViewById(R.id.txtGCPurVal);
            final TextView txtNetVal = (TextView) mdialog.findViewById(R.id.txtGCNetVal);
            final TextView TxtSaleQty = (TextView) mdialog.findViewById(R.id.txtGCSaleQty);
            final TextView txtSaleAvg = (TextView) mdialog.findViewById(R.id.txtGCSaleAvg);
            final TextView txtSaleVal = (TextView) mdialog.findViewById(R.id.txtGCSaleVal);
            final TextView txtMktVal = (TextView) mdialog.findViewById(R.id.txtGCMktVal);
            final TextView txtWL = (TextView) mdialog.findViewById(R.id.txtGCWL);
            final TextView txtWH = (TextView) mdialog.findViewById(R.id.txtGCWH);
            final TextView txtnar = (TextView) mdialog.findViewById(R.id.txtnar);
            final TextView txtMkt = (TextView) mdialog.findViewById(R.id.txtMkt);
            _gcMainPopView.setVisibility(View.VISIBLE);
            final TextView txtTodayPL = (TextView) mdialog.findViewById(R.id.txtTodayPL);
            final TextView txtNoofTrades = (TextView) mdialog.findViewById(R.id.txtNoofTrades);
            final TextView txtvolTrades = (TextView) mdialog.findViewById(R.id.txtvolTrades);
            final TextView txtLastUpdateDt = (TextView) mdialog.findViewById(R.id.txtLastUpdateDt);
            // Hides the keyboard the search field may have opened.
            InputMethodManager imm = (InputMethodManager)     getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(GDNOSList.getWindowToken(), 0);
            editsearch.clearFocus();
            final GDNOS data = GDNOS.get(position);
            // Marks the tapped row as selected in the adapter.
            custAdaGDNOS.setSelectedIndex(position);
            txtnar.setText(data.getCShortScript());
            txtCscode.setText(data.getscrpCode());
            txtNetQty.setText(data.getNetQty());
            txtAvg.setText(data.getAvg());
            // Zero counts as profit and gets the green background; only negative values turn red.
            Double proLoss = Double.parseDouble(data.getProLoss());
            if (proLoss < 0) {
                txtplss.setText((data.getProLoss()));
                txtplss.setBackgroundResource(R.drawable.red);
            } else {
                txtplss.setText((data.getProLoss()));
                txtplss.setBackgroundResource(R.drawable.green);
            }
            txtGDDetail.setText(data.getCShortScript());
            // Type CO shows yellow, PO green and any other type white. The price was already
            // formatted in testMethod.
            if (data.getOt().trim().endsWith("CO")) {
                txtprice.setText(data.getPrice());
                txtOt.setText((data.getOt()));
                txtprice.setTextColor(Color.parseColor("#FFFF00"));
                txtOt.setTextColor(Color.parseColor("#FFFF00"));
            } else if (data.getOt().endsWith("PO")) {
                txtprice.setText(data.getPrice());
                txtOt.setText((data.getOt()));
                txtprice.setTextColor(Color.parseColor("#00FF00"));
                txtOt.setTextColor(Color.parseColor("#00FF00"));
            } else {
                txtprice.setText(data.getPrice());
                txtOt.setText((data.getOt()));
                txtprice.setTextColor(Color.parseColor("#FFFFFF"));
                txtOt.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // An empty value would show " : 0.00". testMethod stores "0.00" rather than empty for
            // these fields, so the else branch is the usual one.
            if (data.getSaleQty().equals("")) {
                TxtSaleQty.setText(" : " + data.getSaleQty() + "0.00");
            } else {
                TxtSaleQty.setText(" : " + data.getSaleQty());
            }
            if (data.getPurQty().equals("")) {
                txtPurQty.setText(" : " + data.getPurQty() + "0.00");
            } else {
                txtPurQty.setText(" : " + data.getPurQty());
            }

            // Stored raw values such as the high price are reformatted here, e.g. 98.1 shows as "
            // : 98.10". A non-numeric value throws, and the popup is not shown.
            if (data.getHiPrice().equals("")) {
                txtHiPrice.setText(" : " + data.getHiPrice() + "0.00");
            } else {
                txtHiPrice.setText(" : " + df.format(Double.parseDouble(data.getHiPrice())));
            }
            if (data.getLwPrice().equals("")) {
                txtLwPrice.setText(" : " + data.getLwPrice() + "0.00");
            } else {
                txtLwPrice.setText(" : " + df.format(Double.parseDouble(data.getLwPrice())));
            }
            if (data.getPurAvg().equals("")) {
                txtPurAvg.setText(" : " + data.getPurAvg() + "0.00");
            } else {
                txtPurAvg.setText(" : " + df.format(Double.parseDouble(data.getPurAvg())));
            }
            if (data.getPurVal().equals("")) {
                txtPurVal.setText(" : " + data.getPurVal() + "0.00");
            } else {
                txtPurVal.setText(" : " + df.format(Double.parseDouble(data.getPurVal())));
            }
            if (data.getNetVal().equals("")) {
                txtNetVal.setText(" : " + data.getNetVal() + "0.00");
            } else {
                txtNetVal.setText(" : " + df.format(Double.parseDouble(data.getNetVal())));
            }
            if (data.getSaleAvg().equals("")) {
                txtSaleAvg.setText(" : " + data.getSaleAvg() + "0.00");
            } else {
                txtSaleAvg.setText(" : " + df.format(Double.parseDouble(data.getSaleAvg())));
            }
            if (data.getSaleVal().equals("")) {
                txtSaleVal.setText(" : " + data.getSaleVal() + "0.00");
            } else {
                txtSaleVal.setText(" : " + df.format(Double.parseDouble(data.getSaleVal())));
            }
            if (data.getMktVal().equals("")) {
                txtMktVal.setText(" : " + data.getMktVal() + "0.00");
            } else {
                txtMktVal.setText(" : " + df.format(Double.parseDouble(data.getMktVal())));
            }
            if (data.get52WL().equals("")) {
                txtWL.setText(" : " + data.get52WL() + "0.00");
            } else {
                txtWL.setText(" : " + df.format(Double.parseDouble(data.get52WL())));
            }
            if (data.get52WH().equals("")) {
                txtWH.setText(" : " + data.get52WH() + "0.00");
            } else {
                txtWH.setText(" : " + df.format(Double.parseDouble(data.get52WH())));
            }
            if (data.get_mktRate().equals("")) {
                txtMkt.setText(" : " + data.get_mktRate() + "0.00");
            } else {
                txtMkt.setText(" : " + df.format(Double.parseDouble(data.get_mktRate())));
            }
            txtnar.setText(data.getCShortScript());

            // Today's profit/loss is parsed without the empty check used above. An empty count
            // shows as 0. Counts use the whole-number format, so 12.0 shows as "12".
            txtTodayPL.setText(" : " + df.format(Double.parseDouble(data.get_todayPrLoss())));
            txtNoofTrades.setText(" : " + (data.get_noOfTrades().equals("") ? "0" : df2.format(Double.parseDouble(data.get_noOfTrades()))));
            txtvolTrades.setText(" : " + (data.get_volTradedToday().equals("") ? "0" : df2.format(Double.parseDouble(data.get_volTradedToday()))));
            // Shows the date text as converted in testMethod, or nothing when it was absent.
            txtLastUpdateDt.setText(" : " + data.get_lastUpdateDate());

            // Reached only if every parse above succeeded; any exception skips the popup silently.
            mdialog.show();
        }catch (Exception e)
        {
            e.getMessage();
        }
    }
    /**
     * Inflates the main menu into the action bar.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;}
    /**
     * Shows the same main menu as a popup anchored to the given view. The item handler routes
     * refresh, navigation and logout.
     */
    public void showPopup(View v) {
        final PopupMenu menu = new PopupMenu(GDNOSReport.this, v);

        menu.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh re-reads the client code from the field, unlike a swipe, and checks it
                // the same way submit does.
                if (item.getItemId() == R.id.refrr) {
                    try {
                        Constants.selClientCode = edtclientDet.getText().toString().trim();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                            altDial.setCancelable(false);
                            altDial.setTitle("Alert");
                            altDial.setMessage("Please Select A/c Code");
                            altDial.setIcon(R.drawable.spam);
                            altDial.setButton("OK", new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface which, int arg1) {
                                    progressBar1.stop();
                                }
                            });
                            altDial.show();
                        } else {
                            // Starts the request, then clears the total and search. The result is
                            // handled later on this same main thread, so clearing afterwards
                            // cannot wipe it.
                            progressBar1.start();
                            pdfshare=false;
                            excelShare=false;
                            checkService="refresh";
                            ServiceCall();
                            txtlblprofLoss.setText("");
                            editsearch.setText("");editsearch.clearFocus();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
                else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(GDNOSReport.this, MenusActivity.class);
                    // CLEAR_TOP returns to an existing instance of the target screen in the task,
                    // finishing the screens above it, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent1 = new Intent(GDNOSReport.this, SearchMenus.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);

                } else if (item.getItemId() == R.id.logout) {
                    final AlertDialog altDial = new AlertDialog.Builder(GDNOSReport.this).create();
                    altDial.setTitle("Alert");
                    altDial.setCancelable(false);
                    altDial.setMessage("Are you sure you want to logout ?");
                    altDial.setButton("NO", new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface which, int arg1) {
                        }
                    });
                    altDial.setButton2("YES", new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface which, int arg1) {
                            // Clears every saved value in LoginPref before returning to the login
                            // screen.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(GDNOSReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent4 = new Intent(GDNOSReport.this, LoginActivity.class);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent4);
                        }
                    });
                    altDial.show();
                }
                // Returns false for every item, so the click is reported as not consumed.
                return false;
            }
        });
        // The popup menu is inflated here and again inside onPrepareOptionsMenu2; that method
        // clears it first, so items are not duplicated.
        menu.getMenuInflater().inflate(R.menu.menu_main, menu.getMenu());
        onPrepareOptionsMenu2(menu.getMenu());
        menu.show();
    }
    /**
     * Rebuilds the given menu and puts the user id in the loginName item's title; user ABC, for
     * example, sees "Welcome ABC". The return value comes from the standard onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Leaving clears the selected client and the shared client list, and marks any in-flight reply
     * to be dropped.
     */
    public void onBackPressed(){
        super.onBackPressed();
        Constants.selClientCode="";
        // Read by the worker thread after its web-service call returns; a reply already past that
        // check is still processed.
        checkbackpressed = "stop";
        Constants.clientList.clear();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
