/*
 * Shows a brokerage report as a list inside a tab. The data comes either from the cached
 * Constants.ServiceResp or from a background SOAP call to getBrokerageDetails. JSON rows under
 * "GT" are parsed into BrockRepGetSet objects on a worker thread, and handler message 1 then binds
 * them to the list and the totals on the main thread. Static Constants fields carry shared state:
 * UIdata supplies the request parameters, ToolbarName picks the column label, menu name and
 * parser, and selClientCode, lastSelClient and LongPressData coordinate with the neighbouring tab.
 * Swipe refresh and the PDF/Excel icons issue a new call, a long press sends the chosen client to
 * the next tab, and a tap opens a detail dialog for that row.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaBrockReport;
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
 * Registers itself as BrokList's item-click listener, so a plain tap goes to onItemClick. Most
 * methods catch and discard exceptions, so a failure shows up only as a stopped spinner,
 * re-enabled controls or an alert.
 */
public class ClientWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Root view from onCreateView. It is null until inflation, and setUserVisibleHint uses that to
     * tell whether the widgets below exist yet.
     */
    View x;
    /**
     * Adapter over NCS, created anew on every message 1. Until the first load it is null, so
     * filter and selection calls made before then throw and land in their catch blocks.
     */
    CustAdaBrockReport custAdaBrockReport;
    LinearLayout ReportLayout, TotalLayout;
    ListView BrokList ;TextView txtTotalBrokerage, txtTotRefundAmt, txtlabel,txtTotGrossBro , txtLongPressHint;
    RotateLoading  progressBar1;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * regCode is sent as the "Filter" parameter and regAngsel as "lnAngleSelection". onCreateView,
     * the refresh listener and makeserviceCall set them.
     */
    String regCode, regAngsel ;
    ImageView PdfSubit, ExcelSubmit;
    /**
     * JSON keys read from each object of the "GT" array. CEXCHCODE is read only when
     * Constants.UIdata contains "Exchange Level".
     */
    final String NODE_CLIENTCODE = "CACCOUNTCODE", NODE_CLIENTNAME = "CACCOUNTNAME", NODE_NETBROKERAGE = "NBALANCEBROK",NODE_REFUNDAMT = "NREFUND", NODE_GROSSBROK="BROKERAGE", NODE_EXCH = "CEXCHCODE" ;
    /**
     * Per-segment brokerage and refund keys. Only testMethod reads them, and the detail dialog
     * shows them.
     */
    final String NODE_NORMALBROK="NORBROK", NODE_NORMALREFUND="NNORREFUND", NODE_DELBROK="DELBROK",NODE_DELREFUND="NDELREFUND",NODE_FUTBROK="FUTBROK",
            NODE_FUTREFUND="NFUTREFUND", NODE_OPTIONBROK = "OPTBROK",NODE_OPTIONREFUND = "NOPTREFUND", NODE_INCLTAX = "NINCLTAX";
    /**
     * Purchase, sales, turnover, percentage and pie keys. Only testMethodNew reads them.
     */
    final String NODE_PURCHASE = "GROSSPURCH",NODE_SALES = "GROSSSALES", NODE_OTHERINC ="NOTHERINCOME", NODE_NETTURN = "NETPSVALUE",
             NODE_GROSSTURN = "TOTALVOL", NODE_GROSSPIE = "NTURNPIE",NODE_INCLTAXN = "NINCLBROK", NODE_INCLBROCKPER = "VOLPER",
            NODE_INCLBROKPIE = "NGROSSBRKPIE",NODE_NETBROKPER = "NETVOLPER", NODE_NETBROKPIE = "NNETBRKPIE";
    /**
     * Rank keys, formatted with the "#" pattern so they print as whole numbers.
     */
    final String NODE_GROSSBROKRANK = "NGROSSBROKRANK",NODE_NETBROKRANK = "NNETBROKRANK";
    List<ClientGetset> clientList;
    /**
     * Rows behind the list and the detail dialog. Each parser replaces it with a new list before
     * sending message 1, and the PDF and Excel icons do nothing while it is empty.
     */
    List<BrockRepGetSet> NCS = new ArrayList<>();
    /**
     * Created in onCreateView on the main thread. Worker threads send message 1 here so that all
     * widget work happens on that thread.
     */
    public Handler handler = null;
    /**
     * checkService is "refresh" after a swipe or an export request. pdfshare and excelShare mark
     * an export request; at most one is true after the refresh or export listeners run.
     */
    String checkService = ""; boolean pdfshare = false;
    /**
     * resp keeps the last raw response for the delayed alert runnables. checkbackpressed is set to
     * "start" before each call, and a response that arrives while it equals "stop" is dropped.
     */
    String StrMethodName="", resp = "", checkbackpressed = "";
    /**
     * Two-decimal format in the default locale, used only to re-render numbers in the detail
     * dialog.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public ClientWiseFragment() { }
    public String MyPREFERENCES = "LoginPref"; boolean excelShare = false;
    /**
     * The tab framework calls this when the page becomes visible or hidden. Only the visible case
     * after inflation reloads, through makeserviceCall.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The x != null guard is needed because the hint can arrive before onCreateView, and
        // makeserviceCall touches progressBar1 and txtLongPressHint.
        if (isVisibleToUser && x != null) {
            makeserviceCall();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        x = inflater.inflate(R.layout.fragment_client_wise, container, false);
           // All setup shares one try block, so an exception in one lookup leaves every later
           // listener unregistered.
           try {
               ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
               TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
               txtlabel = (TextView) x.findViewById(R.id.txtlabel);
               ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
               txtTotalBrokerage = (TextView) x.findViewById(R.id.txtgrm);
               txtTotRefundAmt = (TextView) x.findViewById(R.id.txttotrefamt);
               txtTotGrossBro =  (TextView) x.findViewById(R.id.txttotgrossBro);
               BrokList = (ListView) x.findViewById(R.id.lstBrokList);
               progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
               editsearch = (EditText) x.findViewById(R.id.search);
               PdfSubit = (ImageView) x.findViewById(R.id.pdf);
               ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
               txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);
               // The Excel icon is hidden for one app package here, and again further down
               // whenever Constants.IsExcelEnabled is false.
               if (Constants.appPackage.trim().contains("adityabirlabr")) {ExcelSubmit.setVisibility(View.GONE);}
               // Sets the first column header from the current ToolbarName. See labelchange for
               // the mapping.
               labelchange(Constants.ToolbarName);
               BrokList.setOnItemClickListener(this);
               mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
               mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
               mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                   @Override
                   public void onRefresh() {
                       try {
                           // "refresh" keeps the current layouts visible during the call and makes
                           // message 1 show the "Data Refreshed" toast. Clearing both export flags
                           // gives a plain menu name and sends the response to the list, not to a
                           // download.
                           checkService = "refresh";
                           pdfshare = false; excelShare = false;
                           // Clearing the text fires the TextWatcher below, which filters the
                           // adapter with an empty string. If there is no adapter yet, that
                           // watcher's catch re-enables the controls.
                           editsearch.setText(""); editsearch.clearFocus();
                           // List and search stay disabled until message 1 or one of the error
                           // paths in initiateSerViceCall re-enables them.
                           BrokList.setEnabled(false);   editsearch.setEnabled(false);
                           // NewUIdata is set to "44" each time, but regAngsel copies it and
                           // regCode is cleared only for "Client Wise" reports. Other reports keep
                           // the previous angle and filter.
                           Constants.NewUIdata = "44";
                           Constants.ToolbarName = "Client Wise";
                           // Example: with ReportName "RM Wise" the menu name becomes "Zoom-RM
                           // Client Wise Brokerage". That name is not one of the three in
                           // fileHandler, so testMethodNew parses the result.
                           if (Constants.ReportName.contains("RM Wise")) { Constants.ToolbarName = "Zoom-RM Client Wise";}
                           if (Constants.ReportName.contains("Team Leader Wise")) { Constants.ToolbarName = "Zoom-Team Leader Client Wise";}
                           if (Constants.ReportName.contains("Dealer Wise")) { Constants.ToolbarName = "Zoom-Dealer Client Wise";}
                           if (Constants.ReportName.contains("Client Wise")) {
                               regAngsel = Constants.NewUIdata;
                               regCode = "";
                           }
                           // Clearing LongPressData stops a pending long-press flag from sending
                           // this refresh's response to the next tab.
                           Constants.LongPressData = "";
                           ServiceCall();
                       } catch (Exception ex) {
                           // Re-enables the controls so a failed refresh does not leave the screen
                           // locked.
                           ex.getMessage();
                           BrokList.setEnabled(true);   editsearch.setEnabled(true);
                       }
                   }
               });
               PdfSubit.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Export works only when rows are loaded, because the server builds the
                       // file from the same request parameters.
                       if (!NCS.isEmpty()){
                           // The export path never sends message 1, so this "refresh" value stays
                           // set until the next successful list load, which then shows the toast.
                           checkService = "refresh";
                           AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                           alertDialog.setTitle("Alert");
                           alertDialog.setCancelable(false);
                           alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                           // With an empty listener, "NO" only dismisses the dialog.
                           alertDialog.setButton("NO", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {}});
                           alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   // These flags append "~PDF" to lcMenuName, and fileHandler then
                                   // routes the "99~" reply to DownloadDoc instead of the list.
                                   pdfshare = true; excelShare = false;
                                   progressBar1.start();
                                   ServiceCall();
                               }});
                           alertDialog.show();
                       }
                   }
               });
               if(!Constants.IsExcelEnabled){
                   ExcelSubmit.setVisibility(View.GONE);
               }
               ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Mirrors the PDF flow, but the request's menu name ends with "~XLS".
                       if (!NCS.isEmpty()){
                           checkService = "refresh";
                           AlertDialog  alertDialog = new AlertDialog.Builder(getContext()).create();
                           alertDialog.setTitle("Alert");
                           alertDialog.setIcon(R.drawable.excel);
                           alertDialog.setCancelable(false);
                           alertDialog.setMessage("Do you want to Download and Share Excel ?");
                           alertDialog.setButton("NO", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) { }});
                           alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   // excelShare with pdfshare false gives the "~XLS" suffix. The
                                   // reply is downloaded the same way as a PDF.
                                   pdfshare = false; excelShare = true;
                                   progressBar1.start();
                                   ServiceCall();
                               } });
                           alertDialog.show();
                       }
                   }
               });
               editsearch.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
                   @Override
                   public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
                   @Override
                   public void afterTextChanged(Editable arg0) {
                       try {
                       // The query is lower-cased in the default locale before the adapter
                       // filters. Any case-insensitive match therefore depends on how
                       // CustAdaBrockReport compares text.
                       String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                       custAdaBrockReport.filter(text);
                       }catch (Exception e){ e.getMessage();  BrokList.setEnabled(true); editsearch.setEnabled(true);}
                   }
               });
               // A Handler built without a Looper binds to the creating thread's looper, which is
               // the main thread here, so handleMessage may touch views.
               handler = new Handler() {
                   @Override
                   public void handleMessage(Message msg) {
                       // Both parsers send only what == 1, and only after NCS holds at least one
                       // row.
                       if (msg.what == 1) {
                           try {
                               ReportLayout.setVisibility(View.VISIBLE);
                               TotalLayout.setVisibility(View.VISIBLE);
                               progressBar1.stop(); editsearch.setEnabled(true);  BrokList.setEnabled(true);
                               // A new adapter is built each time because the parsers replace NCS
                               // with a new list object. The old adapter would still show the old
                               // rows.
                               custAdaBrockReport = new CustAdaBrockReport(getActivity(), NCS);
                               BrokList.setAdapter(custAdaBrockReport);
                               // The totals come from Constants. After a network load, fileHandler
                               // has just written them. After a cached parse they are whatever was
                               // stored last.
                               txtTotalBrokerage.setText(Constants.TotalValue);
                               txtTotGrossBro.setText(Constants.GrossValue);
                               txtTotRefundAmt.setText(Constants.RefundAmt);
                               // checkService is "refresh" after a refresh or export; it is
                               // cleared here so that a later load shows no toast.
                               if (checkService.equals("refresh")) {
                                   Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                   mSwipeRefreshLayout.setRefreshing(false);
                                   checkService = "";
                               }
                               txtLongPressHint.setVisibility(View.GONE);
                           } catch (Exception e) {  e.getMessage(); }
                       }
                   }
               };
               // For a "Client Wise" report the first view parses the cached
               // Constants.ServiceResp, with no network call. regAngsel "44" matches what the
               // refresh listener sends for this report.
               if (Constants.ReportName.contains("Client Wise")){ Constants.ToolbarName = "Client Wise"; regAngsel = "44"; regCode = ""; progressBar1.start(); txtLongPressHint.setVisibility(View.GONE); dataParsing();}
               BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                   @Override
                   public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                       try {
                           custAdaBrockReport.setSelectedIndex(pos);
                           // The code is trimmed before storing, and makeserviceCall compares it
                           // against Constants.lastSelClient.
                           Constants.selClientCode = NCS.get(pos).get_clientCode().trim();
                           Constants.ToolbarName = "Client Turn";
                           // With LongPressData "true", the next successful response handled in
                           // fileHandler is cached and the next tab is selected, instead of
                           // filling this list.
                           Constants.LongPressData = "true";
                           int currenttab = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                           // On the last tab getTabAt returns null, and the resulting exception is
                           // caught with no navigation.
                           ZoneWiseUtilTab.tabLayout.getTabAt(currenttab + 1).select();
                       } catch (Exception e) { e.getMessage(); }
                       // Returning true consumes the gesture, so onItemClick does not also open
                       // the detail dialog.
                       return true;
                   } });
           } catch (Exception e) { e.getMessage();  }
        return x;
    }
    /**
     * Reloads only when the selected client changed and the toolbar says "Client Wise". Example:
     * selClientCode "C2" with lastSelClient "C1" reloads and stores "C2", so later visibility
     * changes with "C2" do nothing.
     */
    private void makeserviceCall(){
        if (!Constants.selClientCode.trim().equals(Constants.lastSelClient)) {
            if (Constants.ToolbarName.equals("Client Wise")) {
                regCode = Constants.selClientCode;
                regAngsel = Constants.NewUIdata;
                Constants.lastSelClient = Constants.selClientCode;
                checkService = "";
                progressBar1.start();
                labelchange(Constants.ToolbarName);
                // Parses the cached Constants.ServiceResp on a worker thread, with no network
                // call.
                dataParsing();
                txtLongPressHint.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Runs off the main thread. An empty cache produces a generic alert 500 ms later on the main
     * looper, and any other text goes to the parser chosen by ToolbarName.
     */
    private void dataParsing(){
        Thread t = new Thread(){
            public void run() {
                try {
                    final String ress = Constants.ServiceResp;
                    if (ress.equals(""))
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getContext() is null once the fragment is detached during the
                                // delay, so no dialog is built.
                                if (getContext() == null) {
                                    return;
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) { } });
                                alertDialog.show();}},500);
                    }
                    else{
                        // "Client Wise", "Scrip Wise" and "Daily Wise" carry the segment breakdown
                        // handled by testMethod. Every other name uses the turnover layout of
                        // testMethodNew.
                        if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise"))
                        { testMethod(ress);}
                        else{ testMethodNew(ress);}
                    }
                } catch (Exception e) { e.getMessage(); progressBar1.stop();}
            }
        };t.start();
    }
    /**
     * Maps a toolbar name to the first column's header. Names with no case, such as "Zoom-RM
     * Client Wise", fall to the default "Client Code".
     */
    private void labelchange(String name) {
        try {
            switch (name) {
                case "Client Wise":
                    txtlabel.setText("Client Code");
                    break;
                case "Zone Wise":
                    txtlabel.setText("Zone Code");
                    break;
                case "Region Wise":
                    txtlabel.setText("Region Code");
                    break;
                case "Family Wise":
                    txtlabel.setText("Family Code");
                    break;
                case "Team Leader Wise":
                    txtlabel.setText("TL Code");
                    break;
                case "RM Wise":
                    txtlabel.setText("RM Code");
                    break;
                case "Dealer Wise":
                    txtlabel.setText("Dealer Code");
                    break;
                case "Scrip Wise":
                    txtlabel.setText("Scrip Code");
                    break;
                case "Daily Wise":
                    txtlabel.setText("Txn Date");
                    break;
                default:
                    txtlabel.setText("Client Code");
                    break;
            }
        }catch (Exception e){e.getMessage();}
    }
    /**
     * Builds the getBrokerageDetails request from login constants, the pipe-separated
     * Constants.UIdata and this fragment's state, then starts the call on a worker thread.
     */
    private void ServiceCall() {
        try {
            // resp is cleared so a stale reply cannot reach the alerts. checkbackpressed is
            // "start" so the reply is not dropped.
            resp = "";
            checkbackpressed = "start";
            // All refresh and export listeners set "refresh" first, so for them the current report
            // stays visible during the call.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // Hides the soft keyboard. With no focused view getCurrentFocus() returns null, and
            // the exception is ignored.
            try {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e){ e.getMessage();}
            // The -1 limit keeps empty fields, so "0||1" yields three pieces. UIdata needs at
            // least 16 pieces; otherwise an index exception reaches the outer catch and no request
            // is sent.
            String[] parts = Constants.UIdata.split("\\|",-1);
            String tnNormalOrDerivatives = parts[0],tccExchange = parts[1], tnScripType = parts[2],tccScripFilter = parts[3]
                    ,lnSetFrom = parts[4],lnSetTo = parts[5],lcFromDate = parts[6],lcToDate = parts[7],lcBrokerageType= parts[8]
                    ,tcVertical = parts[9],tcProductList = parts[10],lcProductFilter = parts[11],lcDataSession = parts[12]
                    ,lcdpId = parts[13],lnNseBrok = parts[14]
                    ,lnSortOrder= parts[15];
            // For Daily Wise reports both dates become the selected day and the filter is cleared,
            // so one day is fetched for all codes.
            if (Constants.ReportName.contains("Daily Wise")){
                lcFromDate = Constants.selDailyDate; lcToDate = Constants.selDailyDate; regCode = "";
            }
            // 29 parameters at indices 0 to 28. Adding one means growing this array and adding its
            // setName/setValue pair.
            PropertyInfo[] Serpi = {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo() ,
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
            // Firm, credentials, connection string and financial year all come from static login
            // state in Constants.
            Serpi[0].setName("lcFirmNumber"); Serpi[0].setValue(Constants.ConLDFirmNum);
            Serpi[1].setName("lcUserName"); Serpi[1].setValue(Constants.LD_UID);
            Serpi[2].setName("lcPassword"); Serpi[2].setValue(Constants.LD_PWD);
            Serpi[3].setName("lcDataString"); Serpi[3].setValue(Constants.LD_ConStr);
            Serpi[4].setName("lcFinancialYear"); Serpi[4].setValue(Constants.ConLDFinYrs);
            // Extension, data directory, session id, IP address and cloud flag are sent as fixed
            // blanks or zeros.
            Serpi[5].setName("lcExtension"); Serpi[5].setValue("");
            Serpi[6].setName("lcDatadirectory"); Serpi[6].setValue("");
            Serpi[7].setName("lndatasessionid"); Serpi[7].setValue(0);
            Serpi[8].setName("lcBranchId"); Serpi[8].setValue(Constants.ConBranchId.trim());
            Serpi[9].setName("lcIpaddress"); Serpi[9].setValue("");
            Serpi[10].setName("lnCloudcomputing"); Serpi[10].setValue(0);
            // Indices 0 to 13 of UIdata fill the exchange, book type, settlement, date, product,
            // transaction-type and report-level parameters.
            Serpi[11].setName("lnEntireExchange"); Serpi[11].setValue(tnNormalOrDerivatives);
            Serpi[12].setName("lcExchangeCode"); Serpi[12].setValue(tccExchange);
            Serpi[13].setName("lnEntireBookType"); Serpi[13].setValue(tnScripType);
            Serpi[14].setName("lcBookTypeCode"); Serpi[14].setValue(tccScripFilter);
            Serpi[15].setName("lnStartSettlement"); Serpi[15].setValue(lnSetFrom);
            Serpi[16].setName("lnEndSettlement"); Serpi[16].setValue(lnSetTo);
            Serpi[17].setName("lcStartDate"); Serpi[17].setValue(lcFromDate);
            Serpi[18].setName("lcEndDate"); Serpi[18].setValue(lcToDate);
            Serpi[19].setName("lnEntireProduct"); Serpi[19].setValue(tcProductList);
            Serpi[20].setName("lcProductFilter"); Serpi[20].setValue(lcProductFilter);
            Serpi[21].setName("lcLoginDate"); Serpi[21].setValue(Constants.ConTodayDate);
            Serpi[22].setName("lcTransactionType"); Serpi[22].setValue(lcBrokerageType);
            Serpi[23].setName("lcReportLevel"); Serpi[23].setValue(tcVertical);
            Serpi[24].setName("lnAngleSelection"); Serpi[24].setValue(regAngsel);
            // For example, "Client Wise" is sent as "Client Wise Brokerage"; exports add "~PDF"/"~XLS".
            Serpi[25].setName("lcMenuName"); Serpi[25].setValue(Constants.ToolbarName + " Brokerage" + (pdfshare ? "~PDF" : excelShare ? "~XLS" : ""));
            // regCode narrows the report to one code. An empty value sends no filter text.
            Serpi[26].setName("Filter"); Serpi[26].setValue(regCode);
            // parts[14] is sent as tcSortorder and parts[15] as tnAscdesc.
            Serpi[27].setName("tcSortorder"); Serpi[27].setValue(lnNseBrok);
            Serpi[28].setName("tnAscdesc"); Serpi[28].setValue(lnSortOrder);
            editsearch.setText(""); editsearch.clearFocus();
            // Returns at once; the reply is handled on the worker thread started in
            // initiateSerViceCall.
            initiateSerViceCall("getBrokerageDetails", Serpi);
            if (Constants.call.equals("comp")){ }
        }catch (Exception e){e.getMessage();}
    }
    /**
     * Runs the SOAP call on a new thread and classifies the returned string in fileHandler. All UI
     * changes are posted back to the main looper.
     */
    private void initiateSerViceCall(final String METHOD_NAME, final PropertyInfo[] props) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                String response = "";
                try {
                    // Transport failures can come back as text such as
                    // "java.net.SocketTimeoutException", which fileHandler checks for. Thrown
                    // exceptions go to the catch below.
                    response = AndroidUtils.callWebService(METHOD_NAME, props);
                    // A reply that arrives after checkbackpressed becomes "stop" is discarded
                    // without touching the UI.
                    if (!checkbackpressed.equals("stop"))
                    {
                        fileHandler(response);
                    }
                } catch (final Exception e) {
                    // Stops the spinner and re-enables list, search and swipe on the main thread.
                    // The same reset is repeated in the inner catch so it happens even if the
                    // first attempt throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true); mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e1) {
                                progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true); mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
            // Runs on the network thread. It dispatches on the reply's prefix: failure strings,
            // "99~" success, "01~" server message, or anything else shown raw.
            private void fileHandler(final String response) {
                try {
                    // Stored in the field because the delayed runnables read resp, not the
                    // parameter.
                    resp = response;
                    // Timeouts, DNS failure, an empty reply and HTTP 500 all count as "server
                    // unreachable".
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("java.net.SocketTimeoutException"))
                    {
                        // The alert waits one second, and the controls are re-enabled only when OK
                        // is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true); mSwipeRefreshLayout.setRefreshing(false);
                                        } });
                                    alertDialog.show();
                                }catch (Exception e1){ new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true);  mSwipeRefreshLayout.setRefreshing(false);  }},10);}
                            }},1000);
                    }
                    else if (response.trim().startsWith("99~")) {
                        // The -1 limit keeps empty trailing fields. "99~~J~1~2~" splits into six
                        // pieces, the last of which is empty.
                        String[] Ressplit = resp.split("\\~", -1);
                        // An export reply carries no list update. Only the spinner and controls
                        // are reset before the download starts.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true);  mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc downloadDoc = new DownloadDoc(getContext());
                                    // Ressplit[1] goes to DownPdf for both PDF and Excel requests.
                                    downloadDoc.DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // The totals are written before parsing queues message 1, so the
                            // handler reads this request's totals on the main thread.
                            Constants.TotalValue = Ressplit[3];
                            Constants.GrossValue = Ressplit[4];
                            Constants.RefundAmt = Ressplit[5];
                            // The flag is consumed here, so only one response per long press goes
                            // to the next tab.
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData = "";
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressBar1.stop();
                                        // Caches the JSON for the next tab. Any later dataParsing
                                        // run reads this cached value as well.
                                        Constants.ServiceResp = Ressplit[2];
                                        int currenttab = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                        ZoneWiseUtilTab.tabLayout.getTabAt(currenttab + 1).select();
                                    }});
                            }
                            else{
                                // Same parser choice as dataParsing. The parser calls below run on
                                // this network thread.
                                if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise"))
                                { testMethod(Ressplit[2]);}
                                else{ testMethodNew(Ressplit[2]);}
                            }
                        }
                    }
                    else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Example: "01~Invalid date" shows "Invalid date".
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true);  mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show(); }}, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true);  mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show(); }}, 50);
                    }
                } catch (Exception e) { e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true);  mSwipeRefreshLayout.setRefreshing(false);
                        }}, 10);
                }} });t.start();
    }
    /**
     * Parses the segment-breakdown layout into NCS and triggers message 1. It runs on whichever
     * worker thread called it.
     */
    private void testMethod(final String resp){
        try{
            // US symbols force '.' as the decimal separator, so the stored strings parse back with
            // Double.parseDouble in onItemClick on any device locale.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // "#" prints no fraction digits, so a rank of 3.0 becomes "3".
            DecimalFormat dfOne = new DecimalFormat("#");
            JSONObject jsonObj = new JSONObject(resp);
            // A reply without "GT" throws here and ends in the toast path in the catch.
            JSONArray jArray = jsonObj.getJSONArray("GT");
            // An empty array shows "No Record Found" after one second. Pressing OK hides both
            // layouts and re-enables the controls.
            if (jArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();   BrokList.setEnabled(true);  editsearch.setEnabled(true);   ReportLayout.setVisibility(View.GONE);  TotalLayout.setVisibility(View.GONE); mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show(); }}, 1000);
            }
            else{
                // A new list object is assigned, so handleMessage must build a new adapter to see
                // these rows.
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < jArray.length(); i++) {
                    BrockRepGetSet ncs = new BrockRepGetSet();
                    JSONObject c = jArray.getJSONObject(i);
                    // Each field follows the same rule: present, not blank and not the literal
                    // "null" keeps the value, otherwise a default. Text fields default to "" and
                    // amounts to "0.00".
                    if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {
                        ncs.set_clientCode(c.getString(NODE_CLIENTCODE));
                    } else {ncs.set_clientCode("");}
                    if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {
                        ncs.set_clientName(c.getString(NODE_CLIENTNAME));
                    } else {ncs.set_clientName("");}
                    /* Netbrok */
                    if (c.has(NODE_NETBROKERAGE) && !c.getString(NODE_NETBROKERAGE).trim().equals("") && !c.getString(NODE_NETBROKERAGE).equals("null")) {
                        // Amounts are re-rendered with two decimals. "1234.5" becomes "1234.50",
                        // and a non-numeric value throws and abandons the whole load.
                        ncs.set_netBrok(df.format(Double.parseDouble(c.getString(NODE_NETBROKERAGE))));
                    } else { ncs.set_netBrok("0.00");; }
                    /* Normal Brok */
                    if (c.has(NODE_NORMALBROK) && !c.getString(NODE_NORMALBROK).trim().equals("") && !c.getString(NODE_NORMALBROK).equals("null")) {
                        ncs.set_normalBrok(df.format(Double.parseDouble(c.getString(NODE_NORMALBROK)))); }
                    else { ncs.set_normalBrok("0.00");; }
                    /* Normal Refund Brok */
                    if (c.has(NODE_NORMALREFUND) && !c.getString(NODE_NORMALREFUND).trim().equals("") && !c.getString(NODE_NORMALREFUND).equals("null")) {
                        ncs.set_normalRef(df.format(Double.parseDouble(c.getString(NODE_NORMALREFUND)))); }
                    else { ncs.set_normalRef("0.00");; }
                    /* Delivery Brok */
                    if (c.has(NODE_DELBROK) && !c.getString(NODE_DELBROK).trim().equals("") && !c.getString(NODE_DELBROK).equals("null")) {
                        ncs.set_delBrok(df.format( Double.parseDouble(c.getString(NODE_DELBROK)))); }
                    else {ncs.set_delBrok("0.00");;}
                    /* Delivery Refund Brok */
                    if (c.has(NODE_DELREFUND) && !c.getString(NODE_DELREFUND).trim().equals("") && !c.getString(NODE_DELREFUND).equals("null")) {
                        ncs.set_delRef(df.format( Double.parseDouble(c.getString(NODE_DELREFUND)))); }
                    else {ncs.set_delRef("0.00");;}
                    /* Future Brok */
                    if (c.has(NODE_FUTBROK) && !c.getString(NODE_FUTBROK).trim().equals("") && !c.getString(NODE_FUTBROK).equals("null")) {
                        ncs.set_futBrok(df.format(Double.parseDouble(c.getString(NODE_FUTBROK)))); }
                    else {ncs.set_futBrok("0.00");;}
                    /* Future Refund Brok */
                    if (c.has(NODE_FUTREFUND) && !c.getString(NODE_FUTREFUND).trim().equals("") && !c.getString(NODE_FUTREFUND).equals("null")) {
                        ncs.set_futRef(df.format( Double.parseDouble(c.getString(NODE_FUTREFUND)))); }
                    else {ncs.set_futRef("0.00"); }
                    /* Option Brok */
                    if (c.has(NODE_OPTIONBROK) && !c.getString(NODE_OPTIONBROK).trim().equals("") && !c.getString(NODE_OPTIONBROK).equals("null")) {
                        ncs.set_optBrok(df.format(Double.parseDouble(c.getString(NODE_OPTIONBROK)))); }
                    else {ncs.set_optBrok("0.00"); }
                    /* Option Refund Brok */
                    if (c.has(NODE_OPTIONREFUND) && !c.getString(NODE_OPTIONREFUND).trim().equals("") && !c.getString(NODE_OPTIONREFUND).equals("null")) {
                        ncs.set_optRef(df.format(Double.parseDouble(c.getString(NODE_OPTIONREFUND)))); }
                    else {ncs.set_optRef("0.00");  }
                    /* Gross Brok */
                    if (c.has(NODE_GROSSBROK) && !c.getString(NODE_GROSSBROK).trim().equals("") && !c.getString(NODE_GROSSBROK).equals("null")) {
                        ncs.set_grossBrok(df.format(Double.parseDouble(c.getString(NODE_GROSSBROK)))); }
                    else {ncs.set_grossBrok("0.00");  }

                    /* Refund Amount */
                    if (c.has(NODE_REFUNDAMT) && !c.getString(NODE_REFUNDAMT).trim().equals("") && !c.getString(NODE_REFUNDAMT).equals("null")) {
                        ncs.set_refundAmt(df.format(Double.parseDouble(c.getString(NODE_REFUNDAMT))));}
                    else { ncs.set_refundAmt("0.00"); }
                    /* Incl Tax */
                    if (c.has(NODE_INCLTAX) && !c.getString(NODE_INCLTAX).trim().equals("") && !c.getString(NODE_INCLTAX).equals("null")) {
                        ncs.set_incTax(df.format(Double.parseDouble(c.getString(NODE_INCLTAX)))); }
                    else {ncs.set_incTax("0.00");; }
                    /* Exchange */
                    try {
                    // The exchange column is filled only for exchange-level reports. A missing key
                    // throws inside this small try and leaves that row's exchange unset.
                    if (Constants.UIdata.contains("Exchange Level"))
                    {
                        ncs.set_exch(c.getString(NODE_EXCH)); }
                    }catch (Exception e){ e.getMessage(); }

                    if (c.has(NODE_GROSSBROKRANK) && !c.getString(NODE_GROSSBROKRANK).trim().equals("") && !c.getString(NODE_GROSSBROKRANK).equals("null")) {
                        // Ranks are trimmed before parsing, so " 7 " gives "7".
                        ncs.set_grossRank(dfOne.format(Double.parseDouble(c.getString(NODE_GROSSBROKRANK).trim()))); }
                    else {ncs.set_grossRank("0.00");}

                    if (c.has(NODE_NETBROKRANK) && !c.getString(NODE_NETBROKRANK).trim().equals("") && !c.getString(NODE_NETBROKRANK).equals("null")) {
                        ncs.set_netRank(dfOne.format(Double.parseDouble(c.getString(NODE_NETBROKRANK).trim())));}
                    else { ncs.set_netRank("0.00"); }
                    NCS.add(ncs);
                }
                // Sent only after every row parsed. handleMessage on the main thread then binds
                // NCS and the totals.
                handler.sendEmptyMessage(1);
            }
        }catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true); mSwipeRefreshLayout.setRefreshing(false);
                        if (getContext() != null)
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }},100);
        }
    }

    /**
     * Parses the turnover layout used by every toolbar name outside the three breakdown reports.
     * It fills purchase, sales, turnover and percentage fields instead of per-segment brokerage.
     */
    private void testMethodNew(final String resp){
        try{
            // Same US-symbol two-decimal format as testMethod, so the values parse back regardless
            // of locale.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            JSONObject jsonObj = new JSONObject(resp);
            JSONArray jArray = jsonObj.getJSONArray("GT");
            if (jArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();   BrokList.setEnabled(true);  editsearch.setEnabled(true);   ReportLayout.setVisibility(View.GONE);  TotalLayout.setVisibility(View.GONE); mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show(); }}, 1000);
            }
            else{
                // A new list replaces NCS, as in testMethod, before message 1 binds it.
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < jArray.length(); i++) {
                    BrockRepGetSet ncs = new BrockRepGetSet();
                    JSONObject c = jArray.getJSONObject(i);
                    if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {
                        ncs.set_clientCode(c.getString(NODE_CLIENTCODE));
                    } else {ncs.set_clientCode("");}

                    if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {
                        ncs.set_clientName(c.getString(NODE_CLIENTNAME));
                    } else {ncs.set_clientName("");}

                    if (c.has(NODE_NETBROKERAGE) && !c.getString(NODE_NETBROKERAGE).trim().equals("") && !c.getString(NODE_NETBROKERAGE).equals("null")) {
                        // Net and gross brokerage, refund and tax fields use the same keys and
                        // defaults as testMethod, so the list's common columns read the same in
                        // both layouts.
                        ncs.set_netBrok(df.format(Double.parseDouble(c.getString(NODE_NETBROKERAGE)))); } else { ncs.set_netBrok("0.00");; }

                    if (c.has(NODE_GROSSBROK) && !c.getString(NODE_GROSSBROK).trim().equals("") && !c.getString(NODE_GROSSBROK).equals("null")) {
                        ncs.set_grossBrok(df.format(Double.parseDouble(c.getString(NODE_GROSSBROK)))); }
                    else {ncs.set_grossBrok("0.00");  }

                    /* Refund Amount */
                    if (c.has(NODE_REFUNDAMT) && !c.getString(NODE_REFUNDAMT).trim().equals("") && !c.getString(NODE_REFUNDAMT).equals("null")) {
                        ncs.set_refundAmt(df.format(Double.parseDouble(c.getString(NODE_REFUNDAMT))));}
                    else { ncs.set_refundAmt("0.00"); }

                    if (c.has(NODE_INCLTAX) && !c.getString(NODE_INCLTAX).trim().equals("") && !c.getString(NODE_INCLTAX).equals("null")) {
                        ncs.set_incTax(df.format(Double.parseDouble(c.getString(NODE_INCLTAX)))); }
                    else {ncs.set_incTax("0.00");; }

                    try {
                    // The exchange is set only for "Exchange Level" reports. A missing key is
                    // ignored for that row.
                    if (Constants.UIdata.contains("Exchange Level"))
                    { ncs.set_exch(c.getString(NODE_EXCH)); }
                    }catch (Exception e){ e.getMessage(); }

                    // Turnover-side amounts default to "0.00" when absent, blank or "null", and
                    // are otherwise formatted to two decimals.
                    if (c.has(NODE_PURCHASE) && !c.getString(NODE_PURCHASE).trim().equals("") && !c.getString(NODE_PURCHASE).equals("null")) { ncs.set_purchase(df.format( Double.parseDouble(c.getString(NODE_PURCHASE)))); }
                    else { ncs.set_purchase("0.00"); }

                    if (c.has(NODE_SALES) && !c.getString(NODE_SALES).trim().equals("") && !c.getString(NODE_SALES).equals("null")) { ncs.set_sales(df.format( Double.parseDouble(c.getString(NODE_SALES)))); }
                    else { ncs.set_sales("0.00");; }

                    if (c.has(NODE_OTHERINC) && !c.getString(NODE_OTHERINC).trim().equals("") && !c.getString(NODE_OTHERINC).equals("null")) { ncs.set_otherInc(df.format(Double.parseDouble(c.getString(NODE_OTHERINC)))); }
                    else { ncs.set_otherInc("0.00");;}

                    if (c.has(NODE_NETTURN) && !c.getString(NODE_NETTURN).trim().equals("") && !c.getString(NODE_NETTURN).equals("null")) { ncs.set_netTurn(df.format(Double.parseDouble(c.getString(NODE_NETTURN)))); }
                    else { ncs.set_netTurn("0.00");;}

                    if (c.has(NODE_GROSSTURN) && !c.getString(NODE_GROSSTURN).trim().equals("") && !c.getString(NODE_GROSSTURN).equals("null")) { ncs.set_grossTurnVal(df.format(Double.parseDouble(c.getString(NODE_GROSSTURN)))); }
                    else { ncs.set_grossTurnVal("0.00"); }

                    if (c.has(NODE_GROSSPIE) && !c.getString(NODE_GROSSPIE).trim().equals("") && !c.getString(NODE_GROSSPIE).equals("null")) { ncs.set_grossPie(df.format(Double.parseDouble(c.getString(NODE_GROSSPIE)))); }
                    else { ncs.set_grossPie("0.00");;}

                    // NINCLBROK fills IncTaxVAl, separate from the NINCLTAX value stored a few
                    // lines above in incTax.
                    if (c.has(NODE_INCLTAXN) && !c.getString(NODE_INCLTAXN).trim().equals("") && !c.getString(NODE_INCLTAXN).equals("null")) {
                        ncs.set_IncTaxVAl(df.format(Double.parseDouble(c.getString(NODE_INCLTAXN)))); }
                    else {ncs.set_IncTaxVAl("0.00");;}

                    if (c.has(NODE_INCLBROCKPER) && !c.getString(NODE_INCLBROCKPER).trim().equals("") && !c.getString(NODE_INCLBROCKPER).equals("null")) { ncs.set_IncBrokPer(df.format(Double.parseDouble(c.getString(NODE_INCLBROCKPER)))); }
                    else {ncs.set_IncBrokPer("0.00"); }

                    if (c.has(NODE_INCLBROKPIE) && !c.getString(NODE_INCLBROKPIE).trim().equals("") && !c.getString(NODE_INCLBROKPIE).equals("null")) { ncs.set_IncPie(df.format(Double.parseDouble(c.getString(NODE_INCLBROKPIE)))); }
                    else {ncs.set_IncPie("0.00"); }

                    if (c.has(NODE_NETBROKPER) && !c.getString(NODE_NETBROKPER).trim().equals("") && !c.getString(NODE_NETBROKPER).equals("null")) { ncs.set_netBrokPer(df.format(Double.parseDouble(c.getString(NODE_NETBROKPER)))); }
                    else {ncs.set_netBrokPer("0.00");  }

                    if (c.has(NODE_NETBROKPIE) && !c.getString(NODE_NETBROKPIE).trim().equals("") && !c.getString(NODE_NETBROKPIE).equals("null")) { ncs.set_netBrokPie(df.format(Double.parseDouble(c.getString(NODE_NETBROKPIE)))); }
                    else {ncs.set_netBrokPie("0.00");}
                    NCS.add(ncs);
                }
                // Signals the main thread to bind the rows, just as testMethod does.
                handler.sendEmptyMessage(1);
            }
        }catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar1.stop(); BrokList.setEnabled(true);  editsearch.setEnabled(true); mSwipeRefreshLayout.setRefreshing(false);
                        if (getContext() != null)
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }},100);
        }
    }
    /**
     * A tap opens a detail dialog for the row at position in NCS and highlights that row in the
     * adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The dialog is cancelable, so back or an outside touch closes it.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clientbrokreport_detailview);
            TextView lblscripcode = (TextView) dialog.findViewById(R.id.lblscripcode);
            TextView txtgrossBro = (TextView) dialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt = (TextView) dialog.findViewById(R.id.txtRefAmt);
            TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblnetBrok = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView lblexch = (TextView) dialog.findViewById(R.id.lblexch);
            TextView txtExch = (TextView) dialog.findViewById(R.id.txtExch);
            TextView txtnormalBok = (TextView) dialog.findViewById(R.id.txtnormalBok);
            TextView txtnormalRef = (TextView) dialog.findViewById(R.id.txtnormalRef);
            TextView txtdelBro = (TextView) dialog.findViewById(R.id.txtdelBro);
            TextView txtDelRef = (TextView) dialog.findViewById(R.id.txtDelRef);
            TextView txtfutBro = (TextView) dialog.findViewById(R.id.txtfutBro);
            TextView txtfutRef = (TextView) dialog.findViewById(R.id.txtfutRef);
            TextView txtoptBro = (TextView) dialog.findViewById(R.id.txtoptBro);
            TextView txtoptRef = (TextView) dialog.findViewById(R.id.txtoptRef); TextView txtInclTax = (TextView) dialog.findViewById(R.id.txtInclTax);
            TextView txtGrossRank = (TextView) dialog.findViewById(R.id.txtGrossRank);TextView txtNetRank = (TextView) dialog.findViewById(R.id.txtNetRank);
            // The row is taken from NCS by the tapped position.
            BrockRepGetSet CS = NCS.get(position);
            custAdaBrockReport.setSelectedIndex(position);
            lblscripcode.setText(CS.get_clientCode());
            GCDetail.setText(CS.get_clientName());
            // Stored two-decimal strings are parsed and formatted again with df, so separators
            // follow the device locale. For example, "12.50" shows as "12,50" on a comma locale.
            txtRefAmt.setText(df.format(Double.parseDouble(CS.get_refundAmt())));
            lblnetBrok.setText(CS.get_netBrok());
            txtgrossBro.setText(df.format(Double.parseDouble(CS.get_grossBrok())));
            // The exchange row is made visible only for exchange-level reports; otherwise the
            // layout's default visibility applies.
            if (Constants.UIdata.contains("Exchange Level"))
            {   lblexch.setVisibility(View.VISIBLE);
                txtExch.setVisibility(View.VISIBLE);
                txtExch.setText(" : " + CS.get_exch()); }
            // Each segment value is prefixed with " : ".
            txtoptRef.setText(" : " + df.format(Double.parseDouble(CS.get_optRef())));
            txtnormalBok.setText(" : " + df.format(Double.parseDouble(CS.get_normalBrok())));
            txtnormalRef.setText(" : " + df.format(Double.parseDouble(CS.get_normalRef())));
            txtdelBro.setText(" : " + df.format(Double.parseDouble(CS.get_delBrok())));
            txtDelRef.setText(" : " + df.format(Double.parseDouble(CS.get_delRef())));
            txtfutBro.setText(" : " + df.format(Double.parseDouble(CS.get_futBrok())));
            txtfutRef.setText(" : " + df.format(Double.parseDouble(CS.get_futRef())));
            txtoptBro.setText(" : " + df.format(Double.parseDouble(CS.get_optBrok())));
            txtInclTax.setText(" : " +  df.format(Double.parseDouble(CS.get_incTax())));
            // Ranks are shown as stored, only trimmed.
            txtGrossRank.setText(" : " + CS.get_grossRank().trim());
            txtNetRank.setText(" : " + CS.get_netRank().trim());
            // Any exception above, such as a missing or non-numeric field, is caught before this
            // line, so no dialog appears for that row.
            dialog.show();
        }catch (Exception e){e.getMessage();}
    }
}
