/*
 * Shows one client account's outstanding position per scrip, and can fetch the same report as a
 * PDF or Excel document instead. A submit tap, a popup refresh or a swipe calls ServiceCall.
 * ServiceCall builds 31 SOAP parameters from Constants and the pipe-separated Constants.UIdata,
 * blocks touches, and passes them to initiateSerViceCall. That method makes the web call on a new
 * thread. Its fileHandler sorts the reply by prefix, and testMethod turns the JSON rows into GCNOS
 * objects and posts them to handler, which binds the list and totals the overall profit/loss on
 * the main thread. The fields checkService, pdfshare, excelShare and checkbackpressed are shared
 * between the UI thread and the worker, and they steer each of these steps.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.welvobex.CustomAdapter.CustAdaGCCost;
import com.welvobex.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click and item-click listener: onClick handles the client-list and submit
 * buttons, and onItemClick opens a detail popup for a tapped row. The state fields are written on
 * the main thread and read again by the worker thread that initiateSerViceCall starts, so their
 * values at request time decide how the reply is handled.
 */
public class GCNOSCostReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * handler creates a new adapter each time rows arrive. Until the first successful load this is
     * null, so the search watcher's filter call throws and the exception is caught there.
     */
    CustAdaGCCost custAdaGCNOSCost;
    ListView GCNOSList;
    /**
     * ImgSubmit loads the report for the typed client. PdfSubit and ExcelSubmit ask for a document
     * of a report that has already loaded, and they do nothing while the row list is empty.
     */
    ImageView ImgSubmit,PdfSubit , ExcelSubmit;
    RotateLoading progressBar1;
    Button btnGetClient;
    /**
     * txtlblprofLoss shows the sum of the rows' overall profit/loss. The caption in txtlbl1
     * depends on the toolbar title chosen in onCreate.
     */
    TextView txtlblprofLoss, txttoolbar , txtlbl1;
    LinearLayout TotalLayout, ReportLayout;
    /**
     * This field has the same name as the row class. In type positions GCNOS means the class, and
     * in expressions such as GCNOS.get(position) it means this field. handler replaces the whole
     * list on each successful load.
     */
    List<GCNOS> GCNOS;

    /**
     * editsearch filters the rows on screen. edtclientDet holds the client code that submit copies
     * into Constants.selClientCode, and an input filter turns typed letters into capitals.
     */
    EditText editsearch , edtclientDet;

    /**
     * These constants name the keys that testMethod looks up in each object of the reply's GT
     * array.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_NETQTY = "NNETQTY";
    final String NODE_NETVAL = "NPURCHVALUE";
    final String NODE_AVG = "NNETAVERAGE";
    final String NODE_OUTQTY = "NOSSTOCK";
    final String NODE_OUTVALUE = "NOSSTOCKVALUE";
    final String NODE_OUTAVG = "NOSSTOCKAVG";
    final String NODE_MKTRT = "NMARKETRATE";
    final String NODE_PLSS = "NPROFITLOSS";
    final String NODE_REALPLSS = "NUNREALPRLO";
    final String NODE_OVERALLPLSS = "NOVERALLPRLO";
    final String NODE_PURQTY = "NPURCHQTY";
    final String NODE_PURAVG = "NPURCHAVG";
    final String NODE_PURVAL = "NPURCHVALUE";
    final String NODE_52WL = "N52WEEKLOW";
    final String NODE_SALEQTY = "NSALESQTY";
    final String NODE_SALEAVG = "NSALESAVG";
    final String NODE_SALEVAL = "NSALESVALUE";
    final String NODE_MKTVAL = "NMARKETVALUE";
    final String NODE_52WH = "N52WEEKHIGH";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_TODAYPROLOSS = "NTODAYPROLOSS";
    final String NODE_NOOFTRADES = "NNOOFTRADES";
    final String NODE_VOLTRADEDTODAY = "NVOLTRADEDTODAY";
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    /**
     * strMenuName is sent as lcMenuName, with "~PDF" or "~XLS" appended for document requests.
     * strClientMenuName is passed to ClientService when the client list is fetched. onCreate sets
     * both from the toolbar title.
     */
    String strMenuName,strClientMenuName;

    /**
     * testMethod resets both values before each parse. ProftlossNet keeps the last nonzero
     * NPROFITLOSS it read, and TotalPRofitLoss keeps the sum of those values. Example: rows with
     * -10.50, 0 and 20.00 leave ProftlossNet at 20.00 and TotalPRofitLoss at 9.50. A row without
     * the key changes neither value.
     */
    Double ProftlossNet = 0.00 ;
    Double TotalPRofitLoss = 0.00;

    /**
     * onCreate assigns this field, and the no-argument Handler constructor binds it to the main
     * thread's Looper. The worker thread sends it messages with what == 1, each carrying the
     * parsed row list.
     */
    public Handler handler = null;
    /**
     * This names the SharedPreferences file that the logout item clears.
     */
    public String MyPREFERENCES = "LoginPref";

    /**
     * This formatter gives two decimals and uses US symbols, so its decimal separator is a dot
     * whatever the device locale. handler and onItemClick parse its output back with
     * Double.parseDouble, which needs the dot. Example: -7.126 becomes "-7.13" and 5 becomes
     * "5.00".
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * This formatter gives whole numbers with no grouping and is used for the trade count and
     * traded volume. Example: 1234.6 becomes "1235".
     */
    DecimalFormat df2 = new DecimalFormat("#");

    /**
     * Sets the mode of the next request. With "refresh", ServiceCall leaves the old report
     * visible, and handler shows a Data Refreshed toast and stops the swipe spinner. With
     * "service", which the submit button sets, the report is hidden first and no toast appears.
     */
    String checkService = "";

    /**
     * Every place that sets pdfshare also sets excelShare, so at most one of them is true.
     * ServiceCall reads them to choose the lcMenuName suffix, and fileHandler reads them to choose
     * between downloading a document and parsing rows.
     */
    boolean pdfshare = false;
    String StrMethodName = "";

    /**
     * Holds the raw text of the latest reply, and ServiceCall clears it. fileHandler's delayed
     * alert Runnables read this field when they run, not when they are posted.
     */
    String resp ="";
    /**
     * Is "start" while a request is running and "stop" after a back press. The worker checks it
     * once the web call returns and drops the reply when it reads "stop".
     */
    String checkbackpressed = "";
    boolean excelShare = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcnoscost_report);
        try{
            txttoolbar = (TextView)findViewById(R.id.toolTitlenew);
            txtlbl1 = (TextView)findViewById(R.id.ScrCd);
            edtclientDet = (EditText)findViewById(R.id.txtselClientDet);
            btnGetClient = (Button)findViewById(R.id.btnAllClients);

            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            txtlblprofLoss = (TextView) findViewById(R.id.txtlblprof);
            GCNOSList = (ListView) findViewById(R.id.gccostList);
            progressBar1 = (RotateLoading) this.findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);

            // Hides the Excel button when the app package name contains a fixed substring. The
            // IsExcelEnabled check below also only hides the button, so either condition alone
            // removes it.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            edtclientDet.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

            // The three checks run in order, so a title that contains both Scrip and Family takes
            // the first branch. The first two branches send the title itself as strMenuName. The
            // last branch uses a fixed menu name and a fixed client-list name.
            if(Constants.ToolbarName.contains("Scrip")){
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Client Code");

                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Cash Trade";

            }else if(Constants.ToolbarName.contains("Family")){
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Scrip Code");

                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
            }
            else{
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Cash Net Outstanding";
                strClientMenuName = "Global Cash Trade";
            }
            // The list starts empty, so the PDF and Excel buttons ignore taps until a report has
            // loaded.
            GCNOS = new ArrayList<GCNOS>();

            ImgSubmit.setOnClickListener(this);
            GCNOSList.setOnItemClickListener(this);
            btnGetClient.setOnClickListener(this);
            // Empties the shared client list before this screen asks ClientService for its own.
            Constants.clientList.clear();

            // Any edit to the client code, including the first character typed, hides the rows and
            // the total that were loaded for the code before it.
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                    // Hide the report while the client selection changes
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            PdfSubit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Asks for confirmation only when rows are loaded. checkService becomes
                    // "refresh" before the question is shown, so if YES is chosen, ServiceCall
                    // leaves the current report visible while the document is fetched.
                    if(!GCNOS.isEmpty()){
                        checkService = "refresh";
                        AlertDialog alert = new AlertDialog.Builder(GCNOSCostReport.this).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.pdfimg);
                        alert.setMessage("Do you want to Download and Share Pdf ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        alert.setButton2("YES", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Marks the next request as a PDF request. ServiceCall then sends
                                // lcMenuName with "~PDF", and fileHandler passes the reply to
                                // DownloadDoc instead of parsing rows.
                                pdfshare = true;
                                excelShare = false;

                                progressBar1.start();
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

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Follows the same flow as the PDF button. Setting excelShare makes
                    // ServiceCall append "~XLS" to the menu name, and the reply still goes to
                    // DownloadDoc.DownPdf.
                    if (!GCNOS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alert = new AlertDialog.Builder(GCNOSCostReport.this).create();
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.excel);
                        alert.setCancelable(false);
                        alert.setMessage("Do you want to Download and Share Excel ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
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

            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe always reloads rows and never a document, because both share flags are
            // cleared first. The search box is emptied so the new rows show unfiltered. The client
            // code comes from Constants.selClientCode as the last submit left it, not from the
            // client field.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try{
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();
                    }catch(Exception e){
                        e.getMessage();
                    }
                }
            });

            // After each edit, the adapter is filtered with the search text lowercased in the
            // device's default locale. Clearing the box passes an empty string, and the adapter
            // decides how rows match.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }
                @Override
                public void afterTextChanged(Editable arg0) {
                    try{
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaGCNOSCost.filter(text);
                    }catch(Exception e){
                        e.getMessage();
                    }
                }
            });

            // Runs on the main thread. A message with what == 1 replaces the GCNOS list with the
            // worker's result, shows the report, ends the busy state and binds a new adapter to
            // the list view. Messages with any other what value are ignored.
            handler = new Handler()
            {
                public void handleMessage(android.os.Message msg)
                {
                    if(msg.what == 1)
                    {
                        try{
                            GCNOS = (List<GCNOS>) msg.obj;
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            custAdaGCNOSCost = new CustAdaGCCost(GCNOSCostReport.this, GCNOS);
                            GCNOSList.setAdapter(custAdaGCNOSCost);
                            // Swipe refresh and the popup refresh set "refresh", while submit sets
                            // "service", so only a refresh shows the toast and stops the swipe
                            // spinner.
                            if(checkService.equals("refresh")){
                                Toast.makeText(GCNOSCostReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // Rebuilds the total from each row's overall profit/loss string.
                            // testMethod formatted these with df, so they parse back with a dot
                            // separator. Example: "12.30" and "-2.10" add up to 10.2, which is
                            // shown as "10.20".
                            Double ProfLoss = 0.0;
                            for(int i =0; i<GCNOS.size();i++){
                                ProfLoss = ProfLoss + Double.parseDouble(GCNOS.get(i).get_OverAllpLss());
                            }
                            txtlblprofLoss.setText(df.format(ProfLoss));
                        }catch(Exception e){
                            e.getMessage();
                        }
                    }
                }
            };
        }catch(Exception e){
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAllClients:
                try {
                    // If the field still holds the last selected client, the first argument to
                    // ServiceGetClientList is empty. Otherwise the trimmed text the user typed is
                    // passed in that position. Both calls pass strClientMenuName and today's login
                    // date.
                    if(Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())){
                        ClientService cs = new ClientService(this, this, edtclientDet, progressBar1);
                        cs.ServiceGetClientList("",strClientMenuName,Constants.ConTodayDate,"","");
                    }else{
                        ClientService cs = new ClientService(this, this, edtclientDet, progressBar1);
                        cs.ServiceGetClientList(edtclientDet.getText().toString().trim(),strClientMenuName,Constants.ConTodayDate,"","");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.imgSubmit:
                // The spinner starts before the code is checked. When no client is chosen, the
                // alert's OK button stops it again.
                try {
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    // The code is stored globally because ServiceCall reads lcClientCode from
                    // Constants and not from the field. Swipe refresh sends this same stored value
                    // again.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();

                    // An empty field and the placeholder prompt text are both treated as no client
                    // chosen.
                    if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")){
                        AlertDialog alert2 = new AlertDialog.Builder(this).create();
                        alert2.setCancelable(false);
                        alert2.setTitle("Alert");
                        alert2.setMessage("Please Select A/c Code");
                        alert2.setIcon(R.drawable.spam);
                        alert2.setButton("OK",new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                progressBar1.stop();
                            }
                        });
                        alert2.show();
                    }else{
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
     * Prepares and starts one GlobalNetOutstandingPosition request. The caller must set
     * checkService and the share flags first. Constants.UIdata and the login values in Constants
     * must already hold data.
     */
    private void ServiceCall() {
        try{
            // Resets the state left by the previous request before the worker starts. Otherwise a
            // "stop" left in checkbackpressed would make the worker drop this reply.
            resp = "";
            checkbackpressed = "start";

            try {
                // Closes the soft keyboard. getCurrentFocus() returns null when no view has focus,
                // and the exception that follows is caught so the request still goes ahead.
                InputMethodManager inputManager = (InputMethodManager) GCNOSCostReport.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(GCNOSCostReport.this.getCurrentFocus()
                        .getWindowToken(), 0);

            } catch (Exception e) {
                e.getMessage();
            }

            // Block touches while the request is running
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A refresh keeps the old rows on screen until the new ones replace them. Other
            // requests hide the report area and the total while they load.
            if(!checkService.equals("refresh")){
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }

            // The -1 limit keeps empty fields, including trailing ones: "a||b|" splits into four
            // parts, not three. At least 13 fields are needed. With fewer, the indexing below
            // throws, the outer catch takes over, and no request is started.
            String[] arrUIData = Constants.UIdata.split("\\|", -1);
            final String exch = arrUIData[0]; final String exchNm = arrUIData[1];
            final String segment = arrUIData[2]; final String segmentNm = arrUIData[3];
            final String fromBillno = arrUIData[4]; final String toBillno = arrUIData[5];
            final String fromDate = arrUIData[6]; final String toDate = arrUIData[7];
            final String presetBillNo = arrUIData[8]; final String typedData = arrUIData[9];
            final String familyPre = arrUIData[10]; final String fromDtShow = arrUIData[11];
            final String toDtShow = arrUIData[12];


            // Holds 31 slots, indices 0 to 30, and each one gets a name and a value below.
            final PropertyInfo[] info = new PropertyInfo[] {
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo()};

            // The connection string, user name, password, firm, financial year, branch and login
            // date come from Constants. The remaining entries are report filters.
            info[0].setName("lcDataString");info[0].setValue(Constants.LD_ConStr);
            info[1].setName("lcUserName");info[1].setValue(Constants.LD_UID);
            info[2].setName("lcPassword");info[2].setValue(Constants.LD_PWD);
            info[3].setName("lcFirmNumber");info[3].setValue(Constants.ConLDFirmNum);
            info[4].setName("lcFinancialYear");info[4].setValue(Constants.ConLDFinYrs);
            info[5].setName("lcBranchId");info[5].setValue(Constants.ConBranchId.trim());
            info[6].setName("lcLoginDate");info[6].setValue(Constants.ConTodayDate);
            info[7].setName("lcClientCode");info[7].setValue(Constants.selClientCode);
            // UIdata fields 0 to 10 fill the exchange, the book type, the settlement range, the
            // start and end dates, the charge selection, the method type and the product filter.
            // Fields 8 and 9 go into lcChargeSelection and lcMethodType.
            info[8].setName("lnEntireExch");info[8].setValue(exch);
            info[9].setName("lcExchangecode");info[9].setValue(exchNm);
            info[10].setName("lnEntireBookType");info[10].setValue(segment);
            info[11].setName("lcBookTypeCode");info[11].setValue(segmentNm);
            info[12].setName("lnStartSettlement");info[12].setValue(fromBillno);
            info[13].setName("lnEndSettlement");info[13].setValue(toBillno);
            info[14].setName("lcStartDate");info[14].setValue(fromDate);
            info[15].setName("lcEndDate");info[15].setValue(toDate);
            info[16].setName("lcMainString");info[16].setValue("");
            info[17].setName("lnIgnoreFirmnumber");info[17].setValue(0);
            info[18].setName("lcHavingfilter");info[18].setValue("");

            info[19].setName("lnMarketHistory");
            info[19].setValue(0);
            info[20].setName("lcMarketDate");info[20].setValue(Constants.ConTodayDate);
            info[21].setName("lcProductFilter");info[21].setValue(familyPre);
            info[22].setName("lnShowPendingTrades");
            info[22].setValue(0);
            info[23].setName("lcMethodType");info[23].setValue(typedData);
            info[24].setName("lcChargeSelection");info[24].setValue(presetBillNo);
            // The fixed value set here is always replaced a few lines below, so lcMenuName ends up
            // as strMenuName with or without a suffix.
            info[25].setName("lcMenuName");info[25].setValue("LD Global Cash Net Outstanding");
            // Empties the search box before the new rows arrive. Its watcher then calls filter
            // with an empty string on the current adapter, if there is one.
            editsearch.setText("");
            editsearch.clearFocus();
            // Example: if strMenuName is "LD Global Cash Net Outstanding", a PDF request sends "LD
            // Global Cash Net Outstanding~PDF". A plain data request also blanks the total label
            // until handler writes the new sum.
            if(pdfshare){
                info[25].setValue(strMenuName+"~PDF");
            }else if (excelShare) {
                info[25].setValue(strMenuName + "~XLS");
            }
            else{
                info[25].setValue(strMenuName);
                txtlblprofLoss.setText("");
            }

            info[26].setName("lcScripFilter");info[26].setValue("");
            // UIdata fields 11 and 12 fill tcSortorder and tnAscdesc.
            info[27].setName("tcSortorder");info[27].setValue(fromDtShow);
            info[28].setName("tnAscdesc");info[28].setValue(toDtShow);
            info[29].setName("lnStrikePrice");info[29].setValue("0");
            info[30].setName("lcOptiontype");info[30].setValue("");

            // Returns as soon as the worker thread starts, and the reply is handled on that
            // thread.
            initiateSerViceCall("GlobalNetOutstandingPosition", info);

        }catch(Exception e){
            e.getMessage();
        }

    }

    /**
     * Runs the blocking web call off the main thread. The worker does not touch views itself:
     * results go to handler, and every other UI change is posted to the main Looper as a Runnable.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String unencryptedData;
                    unencryptedData = AndroidUtils.callWebService(methodName, p);

                    // A back press while waiting sets "stop", and the reply is then dropped
                    // without any UI work.
                    if (checkbackpressed.equals("stop")) {

                    } else {
                        fileHandler(unencryptedData);
                    }

                } catch (Exception e) {
                    // callWebService threw, so the spinner, the touch block and the swipe
                    // indicator are released on the main thread without showing any message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            } catch (Exception e1) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Sorts the reply by its text into four cases: a connection failure, a "99~" success,
            // a "01~" server message, or anything else, which is shown as it is. A null reply
            // throws at the first equals call and lands in the final catch, which only ends the
            // busy state.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // Both the raw and the trimmed reply are tested, so a timeout string with
                    // surrounding whitespace is also treated as a failure. A blank reply counts as
                    // a failed connection, and so does the HTTP 500 error text.
                    if (response.equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")){


                        // The alert is shown on the main thread after a delay, and the busy state
                        // ends only when OK is tapped. The dialog has its own window, so it still
                        // takes taps while the activity's window ignores them.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try{
                                    AlertDialog alert2 = new AlertDialog.Builder(GCNOSCostReport.this).create();
                                    alert2.setTitle("Alert");
                                    alert2.setCancelable(false);
                                    alert2.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert2.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    progressBar1.stop();
                                                    getWindow()
                                                            .clearFlags(
                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alert2.show();

                                } catch (Exception e){
                                    // If showing the dialog throws, the spinner and touch block
                                    // are still released shortly afterwards.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow()
                                                    .clearFlags(
                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    }

                    else {
                        if (resp.trim().startsWith("99~")) {
                            // Example: "99~A~B" splits into ["99", "A", "B"]. A document request
                            // passes part 1 to DownloadDoc.DownPdf, and a data request passes part
                            // 2 to testMethod.
                            final String Ressplit[] = resp.split("\\~", -1);

                            // The PDF and Excel requests both end here, and both pass the same
                            // part to DownPdf.
                            if(pdfshare || excelShare){
                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);

                                        DownloadDoc td = new DownloadDoc(
                                                GCNOSCostReport.this);
                                        td.DownPdf(Ressplit[1]);
                                    }
                                });
                            }
                            else{

                                // testMethod runs on this same worker thread.
                                testMethod(Ressplit[2]);
                            }
                        }

                        else if(resp.startsWith("01~")){
                            // Shows a message from the server with its first three characters
                            // removed. Example: "01~No data" is shown as "No data".
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    AlertDialog alert1 = new AlertDialog.Builder(GCNOSCostReport.this).create();
                                    alert1.setCancelable(false);
                                    alert1.setTitle("Alert");
                                    alert1.setMessage(resp.trim().substring(3));
                                    alert1.setIcon(R.drawable.spam);
                                    alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            progressBar1.stop();
                                            getWindow()
                                                    .clearFlags(
                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert1.show();
                                }
                            }, 50);

                        }else{

                            // Any other reply, such as an HTTP error string, is shown as it is
                            // after trimming.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    AlertDialog alert1 = new AlertDialog.Builder(GCNOSCostReport.this).create();
                                    alert1.setCancelable(false);
                                    alert1.setTitle("Alert");
                                    alert1.setMessage(resp.trim());
                                    alert1.setIcon(R.drawable.spam);
                                    alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            progressBar1.stop();
                                            getWindow()
                                                    .clearFlags(
                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert1.show();
                                }
                            }, 50);
                        }


                    }
                } catch (Exception e) {
                    e.getMessage();
                    // An exception while sorting the reply, such as a null reply, releases the
                    // busy state without showing any message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);

                }
            }
        }).start();
    }

    /**
     * Parses the JSON payload into GCNOS rows on the worker thread and posts the finished list to
     * handler as message 1. Null or empty input, an empty GT array, invalid JSON and any other
     * exception each end in their own way on the main thread.
     */
    private void testMethod(String unencryptedData) {
        if (unencryptedData == null
                || unencryptedData.equals("")) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(GCNOSCostReport.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alert.show();
                }
            }, 50);
        } else {
            try {
                // Resets the totals for each parse so that values from an earlier load don't carry
                // over.
                TotalPRofitLoss = 0.00;
                ProftlossNet = 0.00;
                JSONArray GT;
                // The payload must be a JSON object with a GT array. A missing key or text that
                // isn't JSON throws JSONException, and its text is then shown in a toast.
                GT = new JSONObject(unencryptedData).getJSONArray("GT");

                if (GT.length() != 0) {
                    // Rows go into a new list and not into the field, so the displayed list is
                    // swapped only on the main thread, inside handler.
                    final List<GCNOS> newGCNOS = new ArrayList<GCNOS>();
                    for (int i = 0; i < GT.length(); i++) {

                        GCNOS GC = new GCNOS();

                        Constants.scripName = NODE_DETAIL;
                        JSONObject nodeGT = GT.getJSONObject(i);
                        // Scrip code and name are read with getString without a has check, so a
                        // row that lacks either key throws JSONException, which ends the whole
                        // load with that toast.
                        GC.setGCscrpCode(nodeGT.getString(NODE_SRIPCODE));
                        GC.setGCCShortScript(nodeGT.getString(NODE_DETAIL));

                        // Every optional field below follows one pattern. A missing key, or the
                        // text "null" (what getString returns for a JSON null), gives the default.
                        // Any other value is kept, either as it is or after formatting. The
                        // defaults are "0.00" for numbers and "" for trade data and dates.
                        if(nodeGT.has(NODE_OUTQTY) && !nodeGT.getString(NODE_OUTQTY).trim().equals("null")){
                            GC.set_osQty(nodeGT.getString(NODE_OUTQTY));
                        }else{
                            GC.set_osQty("0.00");
                        }

                        // Averages, rates and values are parsed and formatted through df, so
                        // 1234.5 becomes "1234.50". A zero value stores "0.00". Text that isn't a
                        // number throws NumberFormatException, and that ends the load without any
                        // message.
                        if(nodeGT.has(NODE_OUTAVG) && !nodeGT.getString(NODE_OUTAVG).trim().equals("null")){
                            if(Double.parseDouble(nodeGT.getString(NODE_OUTAVG)) != 0.0){
                                Double OSAvg = Double.parseDouble(nodeGT.getString(NODE_OUTAVG));
                                GC.set_osAvg(df.format(OSAvg));
                            }else{
                                GC.set_osAvg("0.00");
                            }

                        }else{
                            GC.set_osAvg("0.00");
                        }

                        if(nodeGT.has(NODE_MKTRT) && !nodeGT.getString(NODE_MKTRT).trim().equals("null")){

                            if(Double.parseDouble(nodeGT.getString(NODE_MKTRT)) != 0.0){
                                Double MarketRate = Double.parseDouble(nodeGT.getString(NODE_MKTRT));
                                GC.setGCMktRt(df.format(MarketRate));
                            }else{
                                GC.setGCMktRt("0.00");
                            }
                        }else{
                            GC.setGCMktRt("0.00");
                        }

                        // A nonzero value is formatted with df and added to TotalPRofitLoss, while
                        // zero and missing values store "0.00" and add nothing. Example: "-15.456"
                        // is stored as "-15.46", but the running total gains the unrounded
                        // -15.456.
                        if( nodeGT.has(NODE_PLSS) && !nodeGT.getString(NODE_PLSS).equals("null")){

                            if(Double.parseDouble(nodeGT.getString(NODE_PLSS)) < 0.0){
                                Double PLNet = Double.parseDouble(nodeGT.getString(NODE_PLSS));
                                String plss = df.format(PLNet);
                                ProftlossNet = Double.parseDouble(nodeGT.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                GC.setGCProLoss(plss);
                            }
                            else if(Double.parseDouble(nodeGT.getString(NODE_PLSS)) > 0.0){
                                Double PLNet = Double.parseDouble(nodeGT.getString(NODE_PLSS));
                                ProftlossNet = Double.parseDouble(nodeGT.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                GC.setGCProLoss(df.format(PLNet));
                            }else{
                                TotalPRofitLoss = TotalPRofitLoss + 0.00;
                                GC.setGCProLoss("0.00");
                            }
                        }else{
                            GC.setGCProLoss("0.00");
                        }

                        // NOVERALLPRLO and NUNREALPRLO are formatted with df. The first is the
                        // figure that handler adds up into the label total.
                        if(nodeGT.has(NODE_OVERALLPLSS) && !nodeGT.getString(NODE_OVERALLPLSS).trim().equals("null")){

                            Double overallLoss = Double.parseDouble(nodeGT.getString(NODE_OVERALLPLSS));
                            GC.set_OverAllpLss(df.format(overallLoss));

                        }else{
                            GC.set_OverAllpLss("0.00");
                        }

                        if(nodeGT.has(NODE_REALPLSS) && !nodeGT.getString(NODE_REALPLSS).trim().equals("null")){

                            Double overallLoss = Double.parseDouble(nodeGT.getString(NODE_REALPLSS));
                            GC.set_RealpLss(df.format(overallLoss));

                        }else{
                            GC.set_RealpLss("0.00");
                        }

                        // Quantities and the purchase and sale averages are stored exactly as the
                        // server sent them. onItemClick formats the averages when a row is opened.
                        if(nodeGT.has(NODE_PURQTY) && !nodeGT.getString(NODE_PURQTY).trim().equals("null")){

                            GC.setGCPurQty(nodeGT.getString(NODE_PURQTY));
                        }else{
                            GC.setGCPurQty("0.00");
                        }

                        if(nodeGT.has(NODE_PURAVG) && !nodeGT.getString(NODE_PURAVG).trim().equals("null")){

                            GC.setGCPurAvg(nodeGT.getString(NODE_PURAVG));
                        }else{
                            GC.setGCPurAvg("0.00");
                        }

                        if(nodeGT.has(NODE_PURVAL) && !nodeGT.getString(NODE_PURVAL).trim().equals("null")){

                            Double PurVal = Double.parseDouble(nodeGT.getString(NODE_PURVAL));
                            GC.setGCPurVal(df.format(PurVal));


                        }else{
                            GC.setGCPurVal("0.00");
                        }

                        if(nodeGT.has(NODE_SALEQTY) && !nodeGT.getString(NODE_SALEQTY).trim().equals("null")){

                            GC.setGCSaleQty(nodeGT.getString(NODE_SALEQTY));
                        }else{
                            GC.setGCSaleQty("0.00");
                        }

                        if(nodeGT.has(NODE_SALEAVG) && !nodeGT.getString(NODE_SALEAVG).trim().equals("null")){

                            GC.setGCSaleAvg(nodeGT.getString(NODE_SALEAVG));
                        }else{
                            GC.setGCSaleAvg("0.00");
                        }

                        if(nodeGT.has(NODE_SALEVAL) && !nodeGT.getString(NODE_SALEVAL).trim().equals("null")){
                            Double Dsupamt=Double.parseDouble(nodeGT.getString(NODE_SALEVAL));
                            Dsupamt= Dsupamt*100/100;
                            GC.setGCSaleVal(df.format(Dsupamt));
                        }else{
                            GC.setGCSaleVal("0.00");
                        }



                        if(nodeGT.has(NODE_OUTVALUE) && !nodeGT.getString(NODE_OUTVALUE).trim().equals("null")){

                            if(Double.parseDouble(nodeGT.getString(NODE_OUTVALUE)) != 0.0){
                                Double osVal = Double.parseDouble(nodeGT.getString(NODE_OUTVALUE));
                                GC.set_osVal(df.format(osVal));
                            }else{
                                GC.set_osVal("0.00");
                            }

                        }else{
                            GC.set_osVal("0.00");
                        }

                        // NMARKETVALUE, N52WEEKLOW and N52WEEKHIGH are also stored raw and
                        // formatted only in the detail popup.
                        if(nodeGT.has(NODE_MKTVAL) && !nodeGT.getString(NODE_MKTVAL).trim().equals("null")){

                            GC.setGCMktVal(nodeGT.getString(NODE_MKTVAL));
                        }else{
                            GC.setGCMktVal("0.00");
                        }

                        if(nodeGT.has(NODE_52WL) && !nodeGT.getString(NODE_52WL).trim().equals("null")){

                            GC.setGC52WL(nodeGT.getString(NODE_52WL));
                        }else{
                            GC.setGC52WL("0.00");
                        }

                        if(nodeGT.has(NODE_52WH) && !nodeGT.getString(NODE_52WH).trim().equals("null")){

                            GC.setGC52WH(nodeGT.getString(NODE_52WH));
                        }else{
                            GC.setGC52WH("0.00");
                        }

                        if(nodeGT.has(NODE_LASTUPDATEDATE) && !nodeGT.getString(NODE_LASTUPDATEDATE).trim().equals("null")){
                            // The date text goes through Encryption.Date before it is stored. A
                            // missing date stores an empty string, which the popup shows as
                            // nothing after the colon.
                            String convdate = new Encryption().Date(nodeGT.getString(NODE_LASTUPDATEDATE));
                            GC.set_lastUpdateDate(convdate);
                        }else{
                            GC.set_lastUpdateDate("");
                        }

                        // Trade count and volume default to an empty string, and onItemClick shows
                        // an empty value as 0.
                        if(nodeGT.has(NODE_NOOFTRADES) && !nodeGT.getString(NODE_NOOFTRADES).trim().equals("null")){
                            GC.set_noOfTrades(nodeGT.getString(NODE_NOOFTRADES));
                        }else{
                            GC.set_noOfTrades("");
                        }

                        if(nodeGT.has(NODE_VOLTRADEDTODAY) && !nodeGT.getString(NODE_VOLTRADEDTODAY).trim().equals("null")){
                            GC.set_volTradedToday(nodeGT.getString(NODE_VOLTRADEDTODAY));
                        }else{
                            GC.set_volTradedToday("");
                        }


                        newGCNOS.add(GC);
                    }
                    // Hands the finished list to the main thread: sendToTarget delivers it to
                    // handler.handleMessage with what == 1.
                    handler.obtainMessage(1, newGCNOS).sendToTarget();
                } else {
                    // An empty GT array is reported as No Record Found. After OK, the report area
                    // and the total are hidden and the busy state ends.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            AlertDialog alert = new AlertDialog.Builder(GCNOSCostReport.this).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);
                                }
                            });
                            alert.show();
                        }
                    }, 50);
                }
            }
            catch (final JSONException e) {
                // Invalid JSON shows the exception text briefly in a toast and releases the busy
                // state.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(GCNOSCostReport.this,e.toString(), Toast.LENGTH_SHORT).show();
                        progressBar1.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            } catch (Exception e) {
                // Any other failure, such as a number field that doesn't parse, releases the busy
                // state without showing a message.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressBar1.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Builds the overflow popup from menu_main. Refresh reloads the rows. Menus and submenus open
     * those screens with CLEAR_TOP. Logout asks for confirmation, clears the stored preferences
     * and opens LoginActivity. The listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {
                    try {
                        Constants.selClientCode = edtclientDet.getText().toString();

                        if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")){
                            AlertDialog alert2 = new AlertDialog.Builder(GCNOSCostReport.this).create();
                            alert2.setCancelable(false);
                            alert2.setTitle("Alert");
                            alert2.setMessage("Please Select A/c Code");
                            alert2.setIcon(R.drawable.spam);
                            alert2.setButton("OK",new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    progressBar1.stop();
                                    getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alert2.show();
                        }else{
                            // ServiceCall sets FLAG_NOT_TOUCHABLE and returns as soon as its
                            // thread starts. The clearFlags call below then removes that flag, so
                            // the screen keeps accepting touches while this refresh runs.
                            progressBar1.start();
                            pdfshare = false;
                            excelShare = false;
                            checkService = "refresh";
                            ServiceCall();

                            editsearch.setText("");
                            editsearch.clearFocus();
                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }catch(Exception e){
                        e.getMessage();
                    }
                }
                else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(GCNOSCostReport.this,
                            MenusActivity.class);
                    // With CLEAR_TOP, if MenusActivity already exists in the task, the activities
                    // above it are finished and that instance is brought forward, instead of a new
                    // one being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(GCNOSCostReport.this,
                            SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if (item.getItemId() == R.id.logout) {
                    AlertDialog alert = new AlertDialog.Builder(GCNOSCostReport.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");
                    alert.setButton("NO", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    alert.setButton2("YES", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // commit() writes synchronously, so the saved login data is gone
                            // before LoginActivity starts.
                            GCNOSCostReport.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();

                            Toast.makeText(GCNOSCostReport.this,"Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent( GCNOSCostReport.this,LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alert.show();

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
     * Clears the menu and inflates menu_main again, so after showPopup's own inflate each item
     * still appears once. It then titles the loginName item with the user id, so "abc" reads
     * "Welcome abc", and finally hands off to the standard onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem shareItem = menu.findItem(R.id.loginName);
        shareItem.setTitle("Welcome "+Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Opens a cancelable, untitled dialog that shows every stored field of the tapped row, and
     * tells the adapter which position was selected. Any exception, such as a number that fails to
     * parse, skips the dialog and only stops the spinner after a short delay.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try{
            Dialog dialog = new Dialog(GCNOSCostReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);

            TextView lblGCScrCd = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView lblGCoutQty = (TextView) dialog.findViewById(R.id.lblGCoutQty);
            TextView lblGCoutAvg = (TextView) dialog.findViewById(R.id.lblGCoutAvg);
            TextView lblGCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView DlblGCPLSSCO = (TextView) dialog.findViewById(R.id.DlblGCPLSSCO);
            TextView DOpL = (TextView) dialog.findViewById(R.id.DOpL);
            TextView DRPl = (TextView) dialog.findViewById(R.id.DRPl);
            TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtGCosVal = (TextView) dialog.findViewById(R.id.txtGCosVal);
            TextView txtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtGCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtMkt = (TextView) dialog.findViewById(R.id.txtMkt);
            TextView txtGCWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtGCWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
            TextView txtNoofTrades = (TextView) dialog.findViewById(R.id.txtNoofTrades);
            TextView txtvolTrades = (TextView) dialog.findViewById(R.id.txtvolTrades);
            TextView txtLastUpdateDt = (TextView) dialog.findViewById(R.id.txtLastUpdateDt);


            GCNOS gc = GCNOS.get(position);
            custAdaGCNOSCost.setSelectedIndex(position);



            txtnar.setText(gc.getGCCShortScript());
            lblGCScrCd.setText(gc.getGCscrpCode());

            lblGCoutQty.setText(gc.get_osQty());
            lblGCoutAvg.setText(gc.get_osAvg());
            lblGCMktRt.setText(gc.getGCMktRt());

            // Profit/loss figures are colored by sign: values below zero get one color, and zero
            // or above get the other. The strings always parse, because testMethod stored either
            // df output or "0.00" in these three fields.
            if(Double.valueOf(Double.parseDouble(gc.getGCProLoss())) < 0.00){
                DlblGCPLSSCO.setText(gc.getGCProLoss());
                DlblGCPLSSCO.setTextColor(Color.parseColor("#FC3B49"));
            }else{
                DlblGCPLSSCO.setText(gc.getGCProLoss());
                DlblGCPLSSCO.setTextColor(Color.parseColor("#128020"));
            }

            if(Double.valueOf(Double.parseDouble(gc.get_OverAllpLss())) < 0.00){
                DOpL.setText(gc.get_OverAllpLss());
                DOpL.setTextColor(Color.parseColor("#FC3B49"));
            }else{
                DOpL.setText(gc.get_OverAllpLss());
                DOpL.setTextColor(Color.parseColor("#128020"));
            }

            if(Double.valueOf(Double.parseDouble(gc.get_RealpLss())) < 0.00){
                DRPl.setText(gc.get_RealpLss());
                DRPl.setTextColor(Color.parseColor("#FC3B49"));
            }else{
                DRPl.setText(gc.get_RealpLss());
                DRPl.setTextColor(Color.parseColor("#128020"));
            }

            GCDetail.setText(gc.getGCCShortScript());

            // Quantities are shown as stored, so "150" appears as " : 150". An empty quantity
            // appears as " : 0".
            if(gc.getGCPurQty().equals("")){
                txtGCPurQty.setText(" : "+gc.getGCPurQty()+"0" );
            }
            else{
                txtGCPurQty.setText(" : "+gc.getGCPurQty() );
            }

            // Averages and values go through df again, so a raw "12.5" appears as " : 12.50" and
            // an empty one as " : 0.00".
            if(!gc.getGCPurAvg().equals("")){
                txtGCPurAvg.setText(" : "+df.format(Double.parseDouble(gc.getGCPurAvg())));
            }
            else{
                txtGCPurAvg.setText(" : "+gc.getGCPurAvg()+"0.00");
            }

            if(gc.getGCPurVal()!=""){
                txtGCPurVal.setText(" : "+ df.format(Double.parseDouble(gc.getGCPurVal())));
            }
            else{
                txtGCPurVal.setText(" : "+ gc.getGCPurVal()+"0.00");
            }

            if(gc.get_osVal()!=""){
                txtGCosVal.setText(" : "+df.format(Double.parseDouble(gc.get_osVal())) );
            }
            else{
                txtGCosVal.setText(" : "+gc.get_osVal()+"0.00");
            }

            if(gc.getGCSaleQty().equals("")){
                txtGCSaleQty.setText(" : "+gc.getGCSaleQty()+"0");
            }
            else{
                txtGCSaleQty.setText(" : "+gc.getGCSaleQty() );
            }

            if(!gc.getGCSaleAvg().equals("")){
                txtGCSaleAvg.setText(" : "+df.format(Double.parseDouble(gc.getGCSaleAvg())) );
            }
            else{
                txtGCSaleAvg.setText(" : "+gc.getGCSaleAvg()+"0.00");
            }

            if(gc.getGCSaleVal()!=""){
                txtGCSaleVal.setText(" : "+df.format(Double.parseDouble(gc.getGCSaleVal())) );
            }
            else{
                txtGCSaleVal.setText(" : "+gc.getGCSaleVal()+"0.00");
            }

            if(!gc.getGCMktVal().equals("")){
                txtGCMktVal.setText(" : "+df.format(Double.parseDouble(gc.getGCMktVal())) );
            }
            else{
                txtGCMktVal.setText(" : "+gc.getGCMktVal()+"0.00");
            }

            // The raw strings for the two 52-week fields are formatted for the first time here.
            if(!gc.getGC52WL().equals("")){
                txtGCWL.setText(" : "+df.format(Double.parseDouble(gc.getGC52WL())));
            }
            else{
                txtGCWL.setText(" : "+gc.getGC52WL()+"0.00");
            }

            if(!gc.getGC52WH().equals("")){
                txtGCWH.setText(" : "+df.format(Double.parseDouble(gc.getGC52WH())));
            }
            else{
                txtGCWH.setText(" : "+gc.getGC52WH()+"0.00");
            }

            // Trade count and traded volume are shown as whole numbers through df2. An empty
            // value shows as 0.
            txtNoofTrades.setText(" : "+(gc.get_noOfTrades().equals("") ? "0" : df2.format(Double.parseDouble(gc.get_noOfTrades()))));
            txtvolTrades.setText(" : "+(gc.get_volTradedToday().equals("") ? "0" : df2.format(Double.parseDouble(gc.get_volTradedToday()))));
            txtLastUpdateDt.setText(" : "+gc.get_lastUpdateDate());

            dialog.show();


        }catch(Exception e){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity. After that, the shared client code and
        // client list are cleared, and checkbackpressed tells any running worker to drop its
        // reply.
        super.onBackPressed();
        Constants.selClientCode ="";
        checkbackpressed = "stop";
        Constants.clientList.clear();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
