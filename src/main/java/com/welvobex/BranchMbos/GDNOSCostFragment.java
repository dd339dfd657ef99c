/*
 * Shows one client's global derivative net outstanding positions as a pull-to-refresh list, with a
 * detail popup per row and PDF or Excel export. A submit, refresh or export action sets
 * checkService and the export flags, then calls ServiceCall. ServiceCall packs login values from
 * Constants and thirteen pipe-separated fields of Constants.UIdata into SOAP parameters and hands
 * them to initiateSerViceCall. That method's worker thread calls the web service and routes the
 * reply by its prefix: export replies go to DownloadDoc, report replies are parsed by testMethod
 * into the shared GDNOS list, and other replies become alert dialogs. For report rows, testMethod
 * signals handler on the main thread, which binds the list, shows the total and clears the touch
 * block that ServiceCall placed on the window.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaGDNOSCost;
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
 * Acts as its own listener: onClick serves the client-list button and the submit icon, and
 * onItemClick opens the row detail popup. The anonymous listeners set up in onCreateView cover
 * export, refresh, search and long press.
 */
public class GDNOSCostFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Root view inflated once in onCreateView and returned to the framework; every view field
     * below is looked up from it.
     */
    View x;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Keys of the per-row JSON objects that testMethod reads from the "GT" array; a key that is
     * absent or holds the literal text "null" gets a default instead of a value.
     */
    final String NODE_SRIPCODE="CSCRIPCODE",NODE_PRICE="NSTRIKEPRICE",NODE_OT="COPTIONTYPE",NODE_OUTQTY="NOSSTOCK",
            NODE_OUTAVG="NOSSTOCKAVG",NODE_OUTVAL="NOSSTOCKVALUE",NODE_PLSS="NPROFITLOSS",
            NODE_OVERALLPLSS="NOVERALLPRLO",NODE_REALPLSS="NUNREALPRLO"
            ,NODE_HIPRICE="NHIGHPRICE",NODE_LWPRICE="NLOWPRICE",
            NODE_PURQTY="NPURCHQTY",NODE_PURAVG="NPURCHAVG",NODE_PURVAL="NPURCHVALUE",NODE_52WL="N52WEEKLOW",
            NODE_SALEQTY="NSALESQTY",NODE_SALEAVG="NSALESAVG",NODE_SALEVAL="NSALESVALUE"
            ,NODE_MKTVAL="NMARKETVALUE",NODE_MKTRATE="NMARKETRATE",
            NODE_52WH="N52WEEKHIGH", NODE_DETAIL="CSCRIPNAME",NODE_EXPIRYDATE="DEXPIRYDATE", NODE_TODAYPROLOSS="NTODAYPROLOSS",
            NODE_NOOFTRADES="NNOOFTRADES",NODE_VOLTRADEDTODAY="NVOLTRADEDTODAY",NODE_LASTUPDATEDATE="DLASTUPDATEDATE";
    /**
     * checkService is "service" for a submit and "refresh" for swipe or export requests.
     * ServiceCall keeps the current report visible when it is "refresh", and handler then shows a
     * "Data Refreshed" toast. resp holds the latest raw reply for the dialogs. checkbackpressed is
     * set to "start" for each request and is compared with "stop" by the worker before it handles
     * a reply.
     */
    String StrMethodName,resp,checkService,strMenuName,strClientMenuName,checkbackpressed;
    /**
     * Rows of the current report. testMethod replaces this reference on the worker thread and then
     * messages handler; the adapter, the total, the export buttons and both row listeners read it
     * on the main thread.
     */
    List<GDNOS> GDNOS;
    /**
     * Running figures that testMethod resets at the start of each parse and fills from the
     * NPROFITLOSS value of each row.
     */
    Double ProftlossNet = 0.0,TotalPRofitLoss=0.0;
    EditText edtclientDet,editsearch;
    LinearLayout ReportLayout,TotalLayout;
    ListView GDNOSList;
    CustAdaGDNOSCost custAdaGDNOSCost;
    /**
     * Built in onCreateView with the no-argument constructor, so it is bound to the main thread's
     * looper; testMethod sends message 1 to it from the worker thread to get parsed rows onto the
     * screen.
     */
    public Handler handler = null;
    RotateLoading progressBar1;
    TextView txtlbl1,txtlblprofLoss;
    Button btnGetClient;
    public   String MyPREFERENCES = "LoginPref";
    ImageView ImgSubmit,PdfSubit,ExcelSubmit;
    /**
     * Formats money with exactly two decimals and a dot separator whatever the device locale, e.g.
     * 1234.5 becomes "1234.50" and -0.456 becomes "-0.46".
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Whole-number pattern for trade counts and volumes, e.g. 12.0 becomes "12"; the default
     * rounding mode sends halves to the even neighbour, so 12.5 gives "12" and 13.5 gives "14".
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * The framework recreates fragments through a public no-argument constructor; the string
     * fields are set to empty here so the equals checks made on them before any request cannot hit
     * null.
     */
    public GDNOSCostFragment() {
        // Required empty public constructor
        checkService="";
        StrMethodName="";
        resp="";
        checkbackpressed="";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_g_d_n_o_s_cost, container, false);

        // Every view lookup and listener registration sits in one try block, so an exception part
        // way through leaves the later listeners unset while the view is still returned.
        try {
            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            GDNOSList = (ListView) x.findViewById(R.id.lstGDCostList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch=(EditText)x.findViewById(R.id.search);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            txtlblprofLoss=(TextView)x.findViewById(R.id.txtlblprof);
            // When the app package name contains a fixed marker, the Excel button is hidden
            // regardless of the Constants.IsExcelEnabled check further down.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Client code is upper-cased as it is typed, so the code sent as lcClientCode and
            // compared with Constants.lastSelClient is in capitals.
            edtclientDet.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps()
            });
            // The toolbar title picks the label and two menu names: strMenuName is sent as
            // lcMenuName, with an export suffix when exporting, and strClientMenuName is passed to
            // ClientService when the client list is fetched. The "Scrip" test comes first, so a
            // title containing both words takes the first branch.
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName="Scrip Global Derivative Trade";
            } else if (Constants.ToolbarName.contains("Family")){
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName="RealFamilyclient";
            }else{
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Derivative Net OS";
                strClientMenuName="Global Derivative Trade";
            }

            // Starts empty so the export buttons' isEmpty checks work before the first report;
            // testMethod later replaces it with a new list.
            GDNOS = new ArrayList<GDNOS>();
            ImgSubmit.setOnClickListener(this);
            GDNOSList.setOnItemClickListener(this);
            btnGetClient.setOnClickListener(this);
            // Clears the shared client list held in Constants each time this view is created.
            Constants.clientList.clear();
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit to the client code hides the report and totals, so rows fetched for
                    // one code are not left showing under another.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            PdfSubit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Export is offered only once a report holds rows.
                    if (!GDNOS.isEmpty()) {
                        // Set to "refresh" so ServiceCall leaves the visible report in place while
                        // the export request runs.
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // These flags make ServiceCall append "~PDF" to the menu name and
                                // make the worker treat a "99~" reply as a file to download
                                // instead of report data.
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
            // Excel export can be switched off app-wide through Constants.IsExcelEnabled; the
            // listener below is still attached, but the button is not visible.
            if (!Constants.IsExcelEnabled){
                ExcelSubmit.setVisibility(View.GONE);
            }
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GDNOS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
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
                                ///calling xls service
                                pdfshare = false;
                                // Same path as the PDF export, with the "~XLS" suffix chosen in
                                // ServiceCall.
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();

                            }
                        });
                        alertDialog.show();
                    }
                }

            });

            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            // Define your loading indicator colors
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Pull-to-refresh reruns the report for the code already stored in
            // Constants.selClientCode, without re-reading the text box as the submit icon does.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Initiate the request
                        checkService="refresh";
                        // Both export flags are cleared so the refresh brings back report rows,
                        // not a file.
                        pdfshare = false;
                        excelShare = false;
                        // Clearing the search box re-runs the adapter filter with an empty string,
                        // so the refreshed list is not shown pre-filtered.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();
                    }catch (Exception ex){
                        ex.getMessage();
                    }

                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    try{
                        // Filters the current adapter on the lower-cased query; before the first
                        // report the adapter is null, the call throws and the exception is caught,
                        // so typing has no effect.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaGDNOSCost.filter(text);
                    }
                    catch (Exception ex){
                        ex.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }
            });

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 is the only one handled; testMethod sends it after a non-empty
                    // parse.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Clears the untouchable flag that ServiceCall set, handing the screen
                            // back to the user.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built over the newest GDNOS list each time, because
                            // testMethod replaces the list reference rather than filling the old
                            // list.
                            custAdaGDNOSCost = new CustAdaGDNOSCost(getActivity(), GDNOS);
                            GDNOSList.setAdapter(custAdaGDNOSCost);
                            // Only refresh-style requests stop the swipe spinner and show the
                            // toast here; a submit shows neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // Totals the already formatted overall profit or loss of every row,
                            // e.g. rows "12.34" and "-5.00" give 7.34, displayed as "7.34".
                            Double profitLossTot=0.0;
                            for (int i=0;i<GDNOS.size();i++){
                                String PrftLos=GDNOS.get(i).get_OverAllpLss();
                                profitLossTot=profitLossTot+ Double.parseDouble(PrftLos);
                            }
                            txtlblprofLoss.setText(df.format(profitLossTot));

                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };


            // A long press selects the row and moves to the next tab of GDNOSUtilTab, handing the
            // client, scrip and option details over through Constants.
            GDNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                               int pos, long id) {
                    try {
                        custAdaGDNOSCost.setSelectedIndex(pos);
                        Constants.selClientCode = edtclientDet.getText().toString();
                        // LongPressData joins strike price, option type and expiry with pipes,
                        // e.g. strike "250.00", type "PO" and an expiry give "250.00|PO|" followed
                        // by that expiry text; a row with no option type gives "0.00||" and the
                        // expiry.
                        Constants.selScripCode = GDNOS.get(pos).getscrpCode().trim();
                        //assigning long press data variable
                        Constants.LongPressData = GDNOS.get(pos).getPrice().trim()
                                + "|" + GDNOS.get(pos).getOt().trim()
                                + "|" + GDNOS.get(pos).get_expiryDate().trim();
                        // lastSelClient is emptied and longPressed raised before the tab switch,
                        // so both are in place when the next tab comes up.
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        // Selects the tab after the current one; on the last tab getTabAt returns
                        // null and the resulting exception is caught, so nothing happens.
                        int pos1=GDNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GDNOSUtilTab.tabLayout.getTabAt(pos1+1).select();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so the row's click popup does not
                    // also open.
                    return true;
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }
        return x;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnAllClients:
                try {
                    // When the box still shows the last client picked, the list is requested with
                    // an empty filter; otherwise the typed, trimmed text is passed as the filter.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())){
                        String clientFilter="";
                        ClientService clientService=new ClientService(getActivity(),getActivity(),edtclientDet,progressBar1);
                        clientService.ServiceGetClientList(clientFilter,strClientMenuName, Constants.ConTodayDate,"","");
                    }else {
                        ClientService clientService=new ClientService(getActivity(),getActivity(),edtclientDet,progressBar1);
                        clientService.ServiceGetClientList(edtclientDet.getText().toString().trim(),strClientMenuName, Constants.ConTodayDate,"","");
                    }
                }catch (Exception ex){
                    ex.getMessage();
                }
                break;
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation, so the empty-code dialog has to stop
                    // it again when OK is pressed.
                    progressBar1.start();
                    // A submit is a fresh load: ServiceCall hides the old report, and handler will
                    // show no refresh toast.
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // Blank text and the placeholder prompt both count as no client chosen, and no
                    // request is made.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                progressBar1.stop();
                            }
                        });
                        alertDialog.show();
                    } else {

                        ServiceCall();

                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar1.stop();
                }

            default:
                break;
        }

    }

    /**
     * Builds the 31 SOAP parameters for GlobalNetOutstandingPosition and starts the request.
     * Callers set checkService, pdfshare and excelShare first, because those decide whether the
     * old report stays visible and which menu-name suffix is sent.
     */
    private void ServiceCall() {
        try{

            // Clears the previous reply and marks the request as started before the worker runs.
            resp = "";
            checkbackpressed="start";
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // Hides the soft keyboard from whichever view has focus; with no focused view a
                // null token is passed.
                inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null :
                                getActivity().getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Blocks all touch input on the activity window until a reply path clears the flag, so
            // a second request cannot be started while one is running.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A fresh submit hides the old report; refresh and export requests leave it on screen.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }
            String InputParamet = Constants.UIdata;
            // Constants.UIdata must hold at least thirteen pipe-separated fields; the -1 limit
            // keeps trailing empty fields, so "A|B|" splits into "A", "B" and "", and fewer than
            // thirteen fields throw below and land in the catch at the end.
            String[] param = InputParamet.split("\\|", -1);
            String  lnEntireExch,lcExchangecode,lnEntireBookType,lcBookTypeCode,lnStartSettlement,lnEndSettlement,
                    lcStartDate,lcEndDate,tcSortorder,tnAscdesc,lcChargeSelection,lcMethodType,lcProductFilter;
            lnEntireExch=param[0];
            lcExchangecode=param[1];
            lnEntireBookType=param[2];
            lcBookTypeCode=param[3];
            lnStartSettlement=param[4];
            lnEndSettlement=param[5];
            lcStartDate=param[6];
            lcEndDate=param[7];
            lcChargeSelection=param[8];
            lcMethodType=param[9];
            lcProductFilter=param[10];
            tcSortorder=param[11];
            tnAscdesc=param[12];
            // All 31 slots are created first because each is filled by index below; the whole
            // array is then passed to the web service call.
            PropertyInfo[] p = new PropertyInfo[31];
            for (int i = 0; i < p.length; i++) {
                p[i] = new PropertyInfo();
            }
            // Slots 0 to 7 carry the login connection string, credentials, firm number, financial
            // year, branch, login date and the selected client code, all taken from Constants.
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
            p[6].setName("lcLoginDate");
            p[6].setValue(Constants.ConTodayDate);
            p[7].setName("lcClientCode");
            p[7].setValue(Constants.selClientCode);
            p[8].setName("lnEntireExch");
            p[8].setValue(lnEntireExch);
            p[9].setName("lcExchangecode");
            p[9].setValue(lcExchangecode);
            p[10].setName("lnEntireBookType");
            p[10].setValue(lnEntireBookType);
            p[11].setName("lcBookTypeCode");
            p[11].setValue(lcBookTypeCode);
            p[12].setName("lnStartSettlement");
            p[12].setValue(lnStartSettlement);
            p[13].setName("lnEndSettlement");
            p[13].setValue(lnEndSettlement);
            p[14].setName("lcStartDate");
            p[14].setValue(lcStartDate);
            p[15].setName("lcEndDate");
            p[15].setValue(lcEndDate);
            // The remaining fixed slots send empty strings or zero, and lcMarketDate reuses the
            // login date.
            p[16].setName("lcMainString");
            p[16].setValue("");
            p[17].setName("lnIgnoreFirmnumber");
            p[17].setValue(0);
            p[18].setName("lcHavingfilter");
            p[18].setValue("");
            p[19].setName("lnMarketHistory");
            p[19].setValue(0);
            p[20].setName("lcMarketDate");
            p[20].setValue(Constants.ConTodayDate);
            p[21].setName("lcProductFilter");
            p[21].setValue(lcProductFilter);
            p[22].setName("lnShowPendingTrades");
            p[22].setValue("0");
            p[23].setName("lcMethodType");
            p[23].setValue(lcMethodType);
            p[24].setName("lcChargeSelection");
            p[24].setValue(lcChargeSelection);
            p[25].setName("lcMenuName");
            // Clearing search here also resets the current adapter's filter before the new rows
            // arrive.
            editsearch.setText("");
            editsearch.clearFocus();
            // The menu-name suffix selects the output, e.g. "LD Global Derivative Net OS~PDF" for
            // a PDF export, "~XLS" for Excel, and the bare name for report rows.
            if (pdfshare) {
                p[25].setValue(strMenuName+"~PDF");
            } else if (excelShare) {
                p[25].setValue(strMenuName+"~XLS");
            } else {
                p[25].setValue(strMenuName);
                // Only a report request blanks the total, since an export leaves the current
                // report and its total showing.
                txtlblprofLoss.setText("");
            }
            p[26].setName("lcScripFilter");
            p[26].setValue("");
            p[27].setName("tcSortorder");
            p[27].setValue(tcSortorder);
            p[28].setName("tnAscdesc");
            p[28].setValue(tnAscdesc);
            p[29].setName("lnStrikePrice");
            p[29].setValue("0");
            p[30].setName("lcOptiontype");
            p[30].setValue("");
            // The call runs on a new thread; this method returns at once and the reply is handled
            // by the worker's fileHandler.
            initiateSerViceCall("GlobalNetOutstandingPosition", p);

        } catch (Exception ex) {
            // Any failure while building the request, such as a short UIdata string, undoes the
            // spinner, the swipe indicator and the touch block.
            ex.getMessage();
            try {
                progressBar1.stop();
                mSwipeRefreshLayout.setRefreshing(false);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception ex1) {
                ex1.getMessage();
            }
        }

    }
    /**
     * Set together by the export dialogs and cleared by submit and refresh; read in ServiceCall
     * and again on the worker when the reply arrives, so they must not change while a request is
     * running.
     */
    boolean pdfshare=false,excelShare=false;
    /**
     * Starts one background thread per request that calls AndroidUtils.callWebService and passes
     * its text reply to fileHandler; the dialogs and view updates that follow are posted back to
     * the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, p);
                    // A reply is skipped when checkbackpressed has been set to "stop"; in that
                    // case nothing here clears the spinner or the touch block.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }

                } catch (Exception ex) {
                    // A thrown call is handled on the main thread; the getActivity check skips
                    // cleanup once the fragment is detached.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex1) {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        }
                    });
                }

            }

            ////-----file handler----------//
            private void fileHandler(final String s) {
                // fileHandler stores the reply in resp for the dialogs, then dispatches on its
                // form: a connection failure, a "99~" success, a "01~" message, or any other text
                // shown as it came.
                try {
                    resp = s;
                    // Timeouts, unresolved host names, an empty reply and an HTTP 500 are all
                    // reported as the same connection failure.
                    if (s.equals("java.net.SocketTimeoutException") ||
                            s.trim().contains("No address associated with hostname")
                            || s.trim().equals("") ||s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||s.trim().equals("") || s.trim().equals("java.net.SocketTimeoutException") ||
                            s.trim().contains("No address associated with hostname")) {
                        // The dialog is posted after one second; the spinner and touch block stay
                        // until OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n"
                                            + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    // If showing the dialog fails, for instance after the fragment
                                    // is detached, cleanup still runs on its own after 10 ms.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);

                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (s.trim().startsWith("99~")) {
                        // A success reply is split on "~": for exports field 1 is passed to
                        // DownloadDoc, for reports field 2 is the JSON text, e.g. "99~a~b" gives
                        // "99", "a" and "b".
                        final String[] Ressplit = resp.split("\\~", -1);
                        // Exports end here: the screen is unlocked and DownloadDoc receives field
                        // 1, while the report list is left untouched.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;

                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc downloadDoc = new DownloadDoc(getActivity());
                                    downloadDoc.DownPdf(Ressplit[1]);
                                }
                            });
                        } else {

                            // Parsing runs on this worker thread; only the final binding moves to
                            // the main thread, through handler.
                            testMethod(Ressplit[2]);

                        }

                    } else if (s.startsWith("01~")) {
                        // A "01~" reply carries a message from the server; unlike the "99~" test,
                        // this one is made on the untrimmed reply.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                ///------- exce log msg---------//////
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // The first three characters are dropped, so "01~Invalid code"
                                // displays as "Invalid code".
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                });
                                alertDialog.show();

                            }
                        }, 50);


                    }
                    else {
                        // Any other reply is shown trimmed, after 50 ms, and OK releases the
                        // spinner, swipe indicator and touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }

                } catch (final Exception ex) {
                    ex.getMessage();
                    // Any exception while dispatching only releases the spinner, swipe indicator
                    // and touch block.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                    }, 10);


                }
            }

        }).start();
    }

    /**
     * Turns the JSON text of a "99~" reply into GDNOS rows, running on the worker thread. Each
     * field follows one pattern: a missing key or the literal text "null" gives a default, usually
     * "0.00" (empty for dates, trade count and volume), while money fields are reformatted with df
     * and quantities are kept as sent.
     */
    private void testMethod(final String result) {
        try {

            // Reset so the running totals start from zero for each reply.
            TotalPRofitLoss = 0.0;
            ProftlossNet = 0.0;
            //create a json object
            JSONObject jsonRootObject = new JSONObject(result);
            // The rows must sit under a "GT" array; a missing key throws and ends in the toast
            // handler at the bottom.
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            // An empty array keeps the previous rows in GDNOS and only shows "No Record Found".
            if (jsonArray.length() != 0) {
                // A fresh list is built rather than clearing the old one, so the adapter still on
                // screen keeps its own data until handler swaps it.
                GDNOS = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    GDNOS gdnScripCost = new GDNOS();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Scrip code has no default; getString throws when the key is absent, which
                    // aborts the whole parse.
                    gdnScripCost.setscrpCode(jsonObject.getString(NODE_SRIPCODE));
                    String scripNameKey = "CSCRIPNAME";
                    Constants.scripName = scripNameKey;
                    // org.json's getString turns a JSON null into the text "null", hence that
                    // check alongside has.
                    if (jsonObject.has(scripNameKey) && !jsonObject.getString(scripNameKey).trim().equals("null")) {
                        gdnScripCost.setCShortScript(jsonObject.getString(scripNameKey));
                    } else {
                        gdnScripCost.setCShortScript("");
                    }

                    // Only option types "CO" and "PO" keep a strike price, e.g.
                    // {"COPTIONTYPE":"PO","NSTRIKEPRICE":"250"} gives price "250.00" and type
                    // "PO"; any other type, or none, gives "0.00" and an empty type. The type is
                    // stored untrimmed, though the test trims it.
                    if (jsonObject.has(NODE_OT)) {
                        if (jsonObject.getString(NODE_OT).trim().equals("CO")) {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_PRICE));
                            gdnScripCost.setPrice(df.format(DoubleData));
                            gdnScripCost.setOt(jsonObject.getString(NODE_OT));
                        } else if (jsonObject.getString(NODE_OT).trim().equals("PO")) {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_PRICE));
                            gdnScripCost.setPrice(df.format(DoubleData));
                            gdnScripCost.setOt(jsonObject.getString(NODE_OT));
                        } else {
                            gdnScripCost.setPrice("0.00");
                            gdnScripCost.setOt("");

                        }
                    } else {
                        gdnScripCost.setPrice("0.00");
                        gdnScripCost.setOt("");

                    }
                    // Quantities are stored as the server sent them, e.g. "150" stays "150", with
                    // "0.00" when absent.
                    if (jsonObject.has(NODE_OUTQTY) && !jsonObject.getString(NODE_OUTQTY).trim().equals("null")) {
                        gdnScripCost.set_outQty(jsonObject.getString(NODE_OUTQTY));
                    } else {
                        gdnScripCost.set_outQty("0.00");
                    }
                    // Outstanding average is formatted to two decimals, a zero value included.
                    if (jsonObject.has(NODE_OUTAVG) && !jsonObject.getString(NODE_OUTAVG).trim().equals("null")) {

                        if (Double.parseDouble(jsonObject.getString(NODE_OUTAVG)) != 0) {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_OUTAVG));
                            gdnScripCost.set_outAvg(df.format(DoubleData));
                        } else {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_OUTAVG));
                            gdnScripCost.set_outAvg(df.format(DoubleData));
                        }
                    } else {
                        gdnScripCost.set_outAvg("0.00");
                    }
                    // Negative and positive values go into the running totals and are stored
                    // formatted, e.g. -12.5 adds -12.5 and is stored as "-12.50"; zero, missing or
                    // "null" store "0.00" and add nothing.
                    if (jsonObject.has(NODE_PLSS) && !jsonObject.getString(NODE_PLSS).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_PLSS)) < 0) {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            ProftlossNet = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                            gdnScripCost.setProLoss(df.format(DoubleData));
                        } else if (Double.parseDouble(jsonObject.getString(NODE_PLSS)) > 0) {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            ProftlossNet = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                            gdnScripCost.setProLoss(df.format(DoubleData));
                        } else {
                            TotalPRofitLoss = TotalPRofitLoss + 0;
                            gdnScripCost.setProLoss("0.00");
                        }
                    } else {
                        TotalPRofitLoss = TotalPRofitLoss + 0;
                        gdnScripCost.setProLoss("0.00");
                    }
                    // Overall profit or loss is stored formatted; handler sums these strings for
                    // the total line, and the detail popup colours them by sign.
                    if (jsonObject.has(NODE_OVERALLPLSS) && !jsonObject.getString(NODE_OVERALLPLSS).trim().equals("null")) {
                        gdnScripCost.set_OverAllpLss(df.format(Double.parseDouble(jsonObject.getString(NODE_OVERALLPLSS))));
                    } else {
                        gdnScripCost.set_OverAllpLss("0.00");
                    }
                    if (jsonObject.has(NODE_REALPLSS) && !jsonObject.getString(NODE_REALPLSS).trim().equals("null")) {
                        gdnScripCost.set_RealpLss(df.format(Double.parseDouble(jsonObject.getString(NODE_REALPLSS))));
                    } else {
                        gdnScripCost.set_RealpLss("0.00");
                    }
                    if (jsonObject.has(NODE_PURQTY) && !jsonObject.getString(NODE_PURQTY).trim().equals("null")) {
                        gdnScripCost.setPurQty(jsonObject.getString(NODE_PURQTY));
                    } else {
                        gdnScripCost.setPurQty("0.00");
                    }
                    // High and low prices stay unformatted here and are formatted with df only
                    // when the detail popup opens.
                    if (jsonObject.has(NODE_HIPRICE) && !jsonObject.getString(NODE_HIPRICE).trim().equals("null")) {
                        gdnScripCost.setHiPrice(jsonObject.getString(NODE_HIPRICE));
                    } else {
                        gdnScripCost.setHiPrice("0.00");
                    }
                    if (jsonObject.has(NODE_LWPRICE) && !jsonObject.getString(NODE_LWPRICE).trim().equals("null")) {
                        gdnScripCost.setLwPrice(jsonObject.getString(NODE_LWPRICE));
                    } else {
                        gdnScripCost.setLwPrice("0.00");
                    }
                    // Purchase and sale averages map zero to "0.00" and otherwise format with df,
                    // so both cases end up with two decimals.
                    if (jsonObject.has(NODE_PURAVG) && !jsonObject.getString(NODE_PURAVG).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_PURAVG)) != 0) {
                            gdnScripCost.setPurAvg(df.format(Double.parseDouble(jsonObject.getString(NODE_PURAVG))));
                        } else {
                            gdnScripCost.setPurAvg("0.00");
                        }
                    } else {
                        gdnScripCost.setPurAvg("0.00");
                    }
                    // Values are formatted with df, so "1500" is stored as "1500.00".
                    if (jsonObject.has(NODE_PURVAL) && !jsonObject.getString(NODE_PURVAL).trim().equals("null")) {
                        Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_PURVAL));
                        gdnScripCost.setPurVal(df.format(DoubleData));
                    } else {
                        gdnScripCost.setPurVal("0.00");
                    }
                    if (jsonObject.has(NODE_SALEQTY) && !jsonObject.getString(NODE_SALEQTY).trim().equals("null")) {
                        gdnScripCost.setSaleQty(jsonObject.getString(NODE_SALEQTY));
                    } else {
                        gdnScripCost.setSaleQty("0.00");
                    }
                    if (jsonObject.has(NODE_SALEAVG) && !jsonObject.getString(NODE_SALEAVG).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_SALEAVG)) != 0) {
                            gdnScripCost.setSaleAvg(df.format(Double.parseDouble(jsonObject.getString(NODE_SALEAVG))));
                        } else {
                            gdnScripCost.setSaleAvg("0.00");
                        }
                    } else {
                        gdnScripCost.setSaleAvg("0.00");
                    }
                    if (jsonObject.has(NODE_SALEVAL) && !jsonObject.getString(NODE_SALEVAL).trim().equals("null")) {
                        Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_SALEVAL));
                        gdnScripCost.setSaleVal(df.format(DoubleData));
                    } else {
                        gdnScripCost.setSaleVal("0.00");
                    }
                    if (jsonObject.has(NODE_OUTVAL) && !jsonObject.getString(NODE_OUTVAL).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_OUTVAL)) != 0) {
                            Double DoubleData = Double.parseDouble(jsonObject.getString(NODE_OUTVAL));
                            gdnScripCost.set_outVal(df.format(DoubleData));
                        } else {
                            gdnScripCost.set_outVal("0.00");

                        }
                    } else {
                        gdnScripCost.set_outVal("0.00");

                    }

                    // Market value, market rate and the 52-week figures are stored raw; the popup
                    // formats them.
                    if (jsonObject.has(NODE_MKTVAL) && !jsonObject.getString(NODE_MKTVAL).trim().equals("null")) {
                        gdnScripCost.setMktVal(jsonObject.getString(NODE_MKTVAL));
                    } else {
                        gdnScripCost.setMktVal("0.00");
                    }
                    if (jsonObject.has(NODE_52WL) && !jsonObject.getString(NODE_52WL).trim().equals("null")) {
                        gdnScripCost.set52WL(jsonObject.getString(NODE_52WL));
                    } else {
                        gdnScripCost.set52WL("0.00");
                    }
                    if (jsonObject.has(NODE_52WH) && !jsonObject.getString(NODE_52WH).trim().equals("null")) {
                        gdnScripCost.set52WH(jsonObject.getString(NODE_52WH));
                    } else {
                        gdnScripCost.set52WH("0.00");
                    }
                    if (jsonObject.has(NODE_MKTRATE) && !jsonObject.getString(NODE_MKTRATE).trim().equals("null")) {
                        gdnScripCost.set_mktRate(jsonObject.getString(NODE_MKTRATE));
                    } else {
                        gdnScripCost.set_mktRate("0.00");
                    }
                    // Expiry and last-update dates are passed through Encryption.Date before
                    // storage and become empty strings when absent.
                    if (jsonObject.has(NODE_EXPIRYDATE) && !jsonObject.getString(NODE_EXPIRYDATE).trim().equals("null")) {
                        gdnScripCost.set_expiryDate(new Encryption().Date(jsonObject.getString(NODE_EXPIRYDATE)));
                    } else {
                        gdnScripCost.set_expiryDate("");
                    }
                    if (jsonObject.has(NODE_LASTUPDATEDATE) && !jsonObject.getString(NODE_LASTUPDATEDATE).trim().equals("null")) {
                        gdnScripCost.set_lastUpdateDate(new Encryption().Date(jsonObject.getString(NODE_LASTUPDATEDATE)));
                    } else {
                        gdnScripCost.set_lastUpdateDate("");
                    }
                    // Trade count and volume default to empty, which the popup shows as a bare " :
                    // ".
                    if (jsonObject.has(NODE_NOOFTRADES) && !jsonObject.getString(NODE_NOOFTRADES).trim().equals("null")) {
                        gdnScripCost.set_noOfTrades(jsonObject.getString(NODE_NOOFTRADES));
                    } else {
                        gdnScripCost.set_noOfTrades("");
                    }
                    if (jsonObject.has(NODE_VOLTRADEDTODAY) && !jsonObject.getString(NODE_VOLTRADEDTODAY).trim().equals("null")) {
                        gdnScripCost.set_volTradedToday(jsonObject.getString(NODE_VOLTRADEDTODAY));
                    } else {
                        gdnScripCost.set_volTradedToday("");
                    }
                    GDNOS.add(gdnScripCost);
                }
                // Message 1 makes handler, on the main thread, bind the new list and compute the
                // total.
                handler.sendEmptyMessage(1);
            } else {
                // Shown after one second; OK releases the spinner, swipe indicator and touch block
                // and hides the report.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    getActivity()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);
                                }
                            });
                            alertDialog.show();

                        } catch (Exception ex) {
                            // Fallback cleanup for when the dialog cannot be shown.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);

                                }
                            }, 100);
                        }
                    }
                }, 1000);
            }
        } catch (final Exception ex) {

            // Parse errors, such as malformed JSON, a missing "GT" or a non-numeric value, surface
            // as a toast with the exception message.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);


        }
    }



    /**
     * Opens a popup with the fields of the tapped row, read from GDNOS at the tapped position, and
     * marks that row as selected in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);
            TextView scrCd = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView Price = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView qt = (TextView) dialog.findViewById(R.id.lblGDQt);
            TextView outQt = (TextView) dialog.findViewById(R.id.lblGDOuttQty);
            TextView outAvg = (TextView) dialog.findViewById(R.id.lblGDOuttAvg);
            TextView outValue = (TextView) dialog.findViewById(R.id.txtGCOutVal);
            TextView pLoss = (TextView) dialog.findViewById(R.id.DlblGDPLSSCO);
            TextView rPl = (TextView) dialog.findViewById(R.id.DGDOpL);
            TextView optPl = (TextView) dialog.findViewById(R.id.DGDRPl);
            TextView onar = (TextView) dialog.findViewById(R.id.GDDetail);
            LinearLayout row=(LinearLayout)dialog.findViewById(R.id.layDetailContentRow);
            TextView hiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            TextView lwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            TextView purQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView purAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView purVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView saleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView saleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView saleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView mktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView wl = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView wh = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView nar = (TextView) dialog.findViewById(R.id.txtnar);
            row.setVisibility(View.VISIBLE);
            TextView mktRate = (TextView) dialog.findViewById(R.id.txtMkt);
            TextView tvNoOfTrade = (TextView) dialog.findViewById(R.id.txtNoofTrades);
            TextView tvVolTradedToday= (TextView) dialog.findViewById(R.id.txtvolTrades);
            TextView tvLastUpdateDate = (TextView) dialog.findViewById(R.id.txtLastUpdateDt);

            // Hides the keyboard and drops focus from the search box before the popup opens.
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow((null == GDNOSList.getWindowToken()) ? null :
                            GDNOSList.getWindowToken(),
                    0);
            editsearch.clearFocus();
            final GDNOS scOSRepo = GDNOS.get(position);
            custAdaGDNOSCost.setSelectedIndex(position);
            nar.setText(scOSRepo.getCShortScript());
            scrCd.setText(scOSRepo.getscrpCode());
            outQt.setText(scOSRepo.get_outQty());
            outAvg.setText(scOSRepo.get_outAvg());
            // The three profit or loss fields share this rule: a value below zero is drawn in a
            // red tone, zero or above in a green one.
            if (Double.valueOf(Double.parseDouble(scOSRepo.getProLoss())) < 0) {
                pLoss.setText(scOSRepo.getProLoss());
                pLoss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                pLoss.setText(scOSRepo.getProLoss());
                pLoss.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(scOSRepo.get_OverAllpLss())) < 0) {
                rPl.setText(scOSRepo.get_OverAllpLss());
                rPl.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                rPl.setText(scOSRepo.get_OverAllpLss());
                rPl.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(scOSRepo.get_RealpLss()))<0) {
                optPl.setText(scOSRepo.get_RealpLss());
                optPl.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                optPl.setText(scOSRepo.get_RealpLss());
                optPl.setTextColor(Color.parseColor("#128020"));
            }
            onar.setText(scOSRepo.getCShortScript());
            // Option type sets the colour of both price and type: "CO" yellow, "PO" green, and
            // anything else, an empty type included, white.
            if (scOSRepo.getOt().trim().endsWith("CO")) {
                Price.setText(scOSRepo.getPrice());
                qt.setText(scOSRepo.getOt());
                Price.setTextColor(Color.parseColor("#FFFF00"));
                qt.setTextColor(Color.parseColor("#FFFF00"));
            } else if (scOSRepo.getOt().trim().endsWith("PO")) {
                Price.setText(scOSRepo.getPrice());
                qt.setText(scOSRepo.getOt());
                Price.setTextColor(Color.parseColor("#00FF00"));
                qt.setTextColor(Color.parseColor("#00FF00"));
            } else {
                Price.setText(scOSRepo.getPrice());
                qt.setText(scOSRepo.getOt());
                Price.setTextColor(Color.parseColor("#FFFFFF"));
                qt.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // An empty quantity is shown as "0.00"; otherwise the stored text appears unchanged.
            if(scOSRepo.getSaleQty().equals("")){
                saleQty.setText(" : " + scOSRepo.getSaleQty()+"0.00");
            }
           else {
                saleQty.setText(" : " + scOSRepo.getSaleQty());
            }
            if(scOSRepo.getPurQty().equals("")){
                purQty.setText(" : " + scOSRepo.getPurQty()+"0.00");
            }
            else{
                purQty.setText(" : " + scOSRepo.getPurQty());
            }
            // Non-empty values are parsed and reformatted with df, e.g. a high price of "1520.5"
            // shows as " : 1520.50"; an empty value shows " : 0.00".
            if(!scOSRepo.getHiPrice().equals("")){
                hiPrice.setText(" : " + df.format(Double.parseDouble(scOSRepo.getHiPrice())));
            }
          else{
                hiPrice.setText(" : " + scOSRepo.getHiPrice()+"0.00");
            }
            if(!scOSRepo.getLwPrice().equals("")){
                lwPrice.setText(" : " + df.format(Double.parseDouble(scOSRepo.getLwPrice())));
            }
          else{
                lwPrice.setText(" : " + scOSRepo.getLwPrice()+"0.00");
            }
            if(!scOSRepo.getPurAvg().equals("")){
                purAvg.setText(" : " + df.format(Double.parseDouble(scOSRepo.getPurAvg())));
            }
            else{
                purAvg.setText(" : " + scOSRepo.getPurAvg()+"0.00");
            }
            if(!scOSRepo.getPurVal().equals("")){
                purVal.setText(" : " + df.format(Double.parseDouble(scOSRepo.getPurVal())));
            }
           else{
                purVal.setText(" : " + scOSRepo.getPurVal()+"0.00");
            }
            if(!scOSRepo.get_outVal().equals("")){
                outValue.setText(" : " + df.format(Double.parseDouble(scOSRepo.get_outVal())));
            }
            else{
                outValue.setText(" : " + scOSRepo.get_outVal()+"0.00");
            }
            if(!scOSRepo.getSaleAvg().equals("")){
                saleAvg.setText(" : " + df.format(Double.parseDouble(scOSRepo.getSaleAvg())));
            }
           else{
                saleAvg.setText(" : " + scOSRepo.getSaleAvg()+"0.00");
            }
            if(!scOSRepo.getSaleVal().equals("")){
                saleVal.setText(" : " + df.format(Double.parseDouble(scOSRepo.getSaleVal())));
            }
           else{
                saleVal.setText(" : " + scOSRepo.getSaleVal()+"0.00");
            }
            // Same rule with the test inverted: empty shows " : 0.00", and anything else is
            // reformatted with df.
            if(scOSRepo.getMktVal().equals("")){
                mktVal.setText( " : " +  scOSRepo.getMktVal()+"0.00");
            }
          else{
                mktVal.setText( " : " + df.format(Double.parseDouble(scOSRepo.getMktVal())));
            }
            if(!scOSRepo.get52WL().equals("")){
                wl.setText(" : " + df.format(Double.parseDouble(scOSRepo.get52WL())));
            }
           else{
                wl.setText(" : " + scOSRepo.get52WL()+"0.00");
            }
            if(!scOSRepo.get52WH().equals("")){
                wh.setText(" : " + df.format(Double.parseDouble(scOSRepo.get52WH())));
            }
            else{
                wh.setText(" : " + scOSRepo.get52WH()+"0.00");
            }
            if(!scOSRepo.get_mktRate().equals("")) {
                mktRate.setText(" : " + df.format(Double.parseDouble(scOSRepo.get_mktRate())));
            }
            else{
                mktRate.setText(" : " + scOSRepo.get_mktRate()+"0.00");
            }
            nar.setText(scOSRepo.getCShortScript());
            // Counts and volumes are shown as whole numbers through df2, e.g. "1234.0" as " :
            // 1234"; empty values show just " : ".
            tvNoOfTrade.setText(" : " + (scOSRepo.get_noOfTrades().equals("") ? "" : df2.format(Double.parseDouble(scOSRepo.get_noOfTrades()))));
            tvVolTradedToday.setText(" : " + (scOSRepo.get_volTradedToday().equals("") ? "" : df2.format(Double.parseDouble(scOSRepo.get_volTradedToday()))));
            tvLastUpdateDate.setText(" : " + scOSRepo.get_lastUpdateDate());
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();

        }
    }
}
