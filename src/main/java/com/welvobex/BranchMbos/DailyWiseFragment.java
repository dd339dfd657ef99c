/*
 * Shows a brokerage report as a searchable, refreshable list. The first data comes from a response
 * already stored in Constants.ServiceResp, and later data from fresh SOAP calls. ServiceCall turns
 * the pipe-separated Constants.UIdata and the login values into request properties.
 * initiateSerViceCall runs the call on a worker thread, and fileHandler routes the reply to a PDF
 * download, a drill-down tab switch, an alert or one of two JSON parsers. Those parsers fill NCS
 * off the main thread and send message 1 to handler, which builds the adapter and totals on the
 * main thread.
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
import android.view.Window;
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
 * Implements OnItemClickListener so that tapping a row opens the detail popup built in
 * onItemClick. Long presses are handled by a separate listener set up in onCreateView, and that
 * listener drills into the pressed row instead.
 */
public class DailyWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager. Every findViewById
     * call in that method searches this view.
     */
    View x;
    String regCode;
    LinearLayout ReportLayout, TotalLayout;
    TextView txtTotalBrokerage, txtTotGrossBro, txtTotRefundAmt, txtlabel;
    ListView BrokList;
    /**
     * Adapter over NCS. A new instance is created each time handler receives message 1, so the
     * search filter and the selected index act on the most recent list. It is null until the first
     * successful parse, so typing before then throws inside afterTextChanged, where the exception
     * is caught and swallowed.
     */
    CustAdaBrockReport custAdaBrockReport;
    /**
     * Spinner stopped by handler on success and by most of the error and alert paths below. In
     * this file it is started only by a long press.
     */
    RotateLoading progressBar1;
    ImageView ExcelSubmit, PdfSubit;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * JSON keys read from each object of the "GT" array. testMethod reads the code, name,
     * brokerage, refund, tax, exchange and rank keys. testMethodNew reads the common keys plus the
     * turnover, purchase, sales, pie, percentage and per-segment keys.
     */
    final String NODE_CLIENTCODE = "CACCOUNTCODE", NODE_CLIENTNAME = "CACCOUNTNAME", NODE_NETBROKERAGE = "NBALANCEBROK", NODE_REFUNDAMT = "NREFUND", NODE_GROSSBROK = "BROKERAGE", NODE_EXCH = "CEXCHCODE", NODE_NORMALBROK = "NORBROK", NODE_NORMALREFUND = "NNORREFUND", NODE_DELBROK = "DELBROK", NODE_DELREFUND = "NDELREFUND", NODE_FUTBROK = "FUTBROK", NODE_FUTREFUND = "NFUTREFUND", NODE_OPTIONBROK = "OPTBROK", NODE_OPTIONREFUND = "NOPTREFUND", NODE_INCLTAX = "NINCLTAX", NODE_PURCHASE = "GROSSPURCH", NODE_SALES = "GROSSSALES", NODE_OTHERINC = "NOTHERINCOME", NODE_NETTURN = "NETPSVALUE", NODE_GROSSTURN = "TOTALVOL", NODE_GROSSPIE = "NTURNPIE", NODE_INCLTAXN = "NINCLBROK", NODE_INCLBROCKPER = "VOLPER", NODE_INCLBROKPIE = "NGROSSBRKPIE", NODE_NETBROKPER = "NETVOLPER", NODE_NETBROKPIE = "NNETBRKPIE", NODE_GROSSBROKRANK = "NGROSSBROKRANK", NODE_NETBROKRANK = "NNETBROKRANK", NODE_TURNRANK = "NTURNRANK", NCASHGROSSPURCH = "NCASHGROSSPURCH", NFOGROSSPURCH = "NFOGROSSPURCH", NCURGROSSPURCH = "NCURGROSSPURCH", NDERGROSSPURCH = "NDERGROSSPURCH", NCASHGROSSSALES = "NCASHGROSSSALES", NFOGROSSSALES = "NFOGROSSSALES", NCURGROSSSALES = "NCURGROSSSALES", NDERGROSSSALES = "NDERGROSSSALES",
            NCASHTOTALVOL = "NCASHTOTALVOL", NFOTOTALVOL = "NFOTOTALVOL", NCURTOTALVOL = "NCURTOTALVOL", NDERTOTALVOL = "NDERTOTALVOL", NCASHNETPSVALUE = "NCASHNETPSVALUE", NFONETPSVALUE = "NFONETPSVALUE", NCURNETPSVALUE = "NCURNETPSVALUE", NDERNETPSVALUE = "NDERNETPSVALUE", NCURRBROKERAGE = "NCURRBROKERAGE", NDERBROKERAGE = "NDERBROKERAGE", NCASHBROKERAGE = "NCASHBROKERAGE", NFOBROKERAGE = "NFOBROKERAGE";
    /**
     * Parsed rows. testMethod or testMethodNew rebuilds this as a new list on a worker thread.
     * handler, the long-press listener and onItemClick then read it on the main thread. Positions
     * follow the order of the "GT" array, so position 0 is the first object in the reply.
     */
    List<BrockRepGetSet> NCS = new ArrayList<>();
    /**
     * Created in onCreateView on the main thread, so its messages are handled there. The parsers
     * call sendEmptyMessage(1) from worker threads to hand the finished NCS to the UI.
     */
    public Handler handler = null;
    List<ClientGetset> clientList;
    /**
     * Swipe-to-refresh and long press set checkService to "refresh". In that state ServiceCall
     * keeps the report visible while loading, and handler shows a "Data Refreshed" toast and ends
     * the swipe spinner. Nothing in this file sets it back.
     */
    String checkService = "", regAngsel;
    /**
     * When true, a "99~" reply downloads the PDF named in field 1 instead of showing data.
     * Swipe-to-refresh sets it back to false.
     */
    boolean pdfshare = false;
    /**
     * resp holds the raw text of the latest reply, which the delayed alerts read when they run.
     * ServiceCall sets checkbackpressed to "start". A reply that arrives while it holds "stop" is
     * dropped without any UI change.
     */
    String StrMethodName = "", resp = "", checkbackpressed = "";
    /**
     * Formats using the default locale's symbols. Only onItemClick uses this formatter; each
     * parser builds its own formatter with US symbols.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    boolean excelShare = false;
    TextView txtLongPressHint;

    /**
     * Inflates the layout, binds the views, installs the refresh, search and long-press listeners
     * and the result handler, then starts a thread that parses the stored response. Setup runs
     * inside one try. An exception stops the remaining steps but is swallowed, and the view is
     * still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        x = inflater.inflate(R.layout.fragment_daily_wise, container, false);
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            txtlabel = (TextView) x.findViewById(R.id.txtlabel);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            txtTotalBrokerage = (TextView) x.findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) x.findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) x.findViewById(R.id.txttotgrossBro);
            BrokList = (ListView) x.findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            // Hides the Excel action when the running package name contains the given text.
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Sets the heading of the first column from the report kind in Constants.ToolbarName.
            // For example, "Daily Wise" gives "Txn Date".
            labelchange(Constants.ToolbarName);
            BrokList.setOnItemClickListener(this);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            // The four colours cycle in the pull-to-refresh indicator while a refresh is running.
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {

                        // Marks the call as a refresh, so ServiceCall leaves the current rows on
                        // screen and handler later shows the toast and stops the swipe spinner.
                        checkService = "refresh";
                        pdfshare = false;
                        // Clearing the search text fires afterTextChanged, which passes an empty
                        // string to the adapter filter before the new data arrives.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // List and search stay disabled until a reply path enables them again, so
                        // rows cannot be tapped or long-pressed while NCS is being replaced.
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        // Resets the shared report state to the daily level: angle selection "2",
                        // toolbar name "Daily Wise", no selected row and no drill-down flag.
                        // ServiceCall reads all four values, so a refresh after a long press
                        // requests the daily report again, not the client level.
                        Constants.NewUIdata = "2";
                        Constants.ToolbarName = "Daily Wise";
                        Constants.selClientCode = "";
                        Constants.LongPressData = "";
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }
            });
            // Filters the list on every edit. Only afterTextChanged does anything; the other two
            // callbacks are required by the interface but are empty.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The text is lower-cased using the device locale before it reaches the
                        // adapter, so the adapter's filter receives lower-case input.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaBrockReport.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            // Runs on the main thread. Message 1 is sent only after a parser has filled NCS. For
            // service replies it also comes after fileHandler has stored the three totals in
            // Constants, so the rows and the totals shown here come from the same reply.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            // Makes the report and totals visible again, because a first-load
                            // ServiceCall hides them while it waits.
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            // A new adapter wraps the current NCS for every result. The previous
                            // adapter and its selected row are discarded.
                            custAdaBrockReport = new CustAdaBrockReport(getActivity(), NCS);
                            BrokList.setAdapter(custAdaBrockReport);
                            // Totals come from Constants as text and are shown unchanged. For
                            // service replies, fields 3 to 5 of the "99~" reply supply them.
                            txtTotalBrokerage.setText(Constants.TotalValue);
                            txtTotGrossBro.setText(Constants.GrossValue);
                            txtTotRefundAmt.setText(Constants.RefundAmt);
                            // Only calls marked as a refresh end the swipe spinner here. A first
                            // load never starts it.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                }
            };
            // Parses the response already stored in Constants.ServiceResp, without a network call.
            // The thread starts after handler is assigned, and the parsers need handler when they
            // send message 1.
            new Thread() {
                public void run() {
                    try {
                        String ResponseFileName = Constants.ServiceResp;
                        // An empty stored response shows a generic alert after 500 ms. Its OK
                        // button does nothing else, so the spinner and the controls are left as
                        // they are.
                        if (ResponseFileName.equals("")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed alert may run after the fragment has been
                                    // detached, so it is skipped when there is no context.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    final AlertDialog myAlertDialog = new AlertDialog.Builder(getContext()).create();
                                    myAlertDialog.setTitle("Alert");
                                    myAlertDialog.setCancelable(false);
                                    myAlertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                                    myAlertDialog.show();
                                }
                            }, 500);
                        } else {
                            // Client, scrip and daily reports carry per-segment brokerage and
                            // refund fields and go to testMethod. Every other report kind carries
                            // turnover and share fields and goes to testMethodNew.
                            if (Constants.ToolbarName.equals("Client Wise") ||Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                testMethod(ResponseFileName);
                            } else {
                                testMethodNew(ResponseFileName);
                            }

                        }
                    } catch (Exception e) {
                        // Only the spinner is stopped here. A parse failure inside testMethod or
                        // testMethodNew is handled by their own catch and does not reach this
                        // point.
                        e.getMessage();
                        progressBar1.stop();

                    }

                }

            }.start();
            BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        // Drills into one row. The row's code becomes the selected value. For a
                        // daily row that code is a date containing "/", so ServiceCall narrows
                        // both the start and end date to it. NewUIdata "44" and ToolbarName
                        // "Client Wise" request the client level. LongPressData "true" makes
                        // fileHandler switch tabs instead of redrawing this list.
                        custAdaBrockReport.setSelectedIndex(position);
                        Constants.selClientCode = NCS.get(position).get_clientCode().trim();
                        Constants.selDailyDate = NCS.get(position).get_clientCode().trim();
                        checkService = "refresh";
                        Constants.NewUIdata = "44";
                        Constants.lastSelClient = "";
                        Constants.ToolbarName = "Client Wise";
                        Constants.LongPressData = "true";
                        // The spinner starts here because ServiceCall does not start it.
                        // fileHandler stops it on each path that completes.
                        progressBar1.start();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Returning true consumes the long press, so onItemClick does not also open
                    // the detail popup for the same row.
                    return true;
                }
            });

        } catch (
                Exception e) {
            e.getMessage();
        }
        return x;
    }

    /**
     * Maps the report kind to the heading of the first column. An unknown or empty name falls back
     * to "Client Code", the same as "Client Wise". A null name makes the string switch throw, and
     * the catch leaves the heading unchanged.
     */
    private void labelchange(String labelName) {
        try {

            switch (labelName) {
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
                case "Branch Wise":
                    txtlabel.setText("Branch Code");
                    break;
                default:
                    txtlabel.setText("Client Code");
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the getBrokerageDetails request from the login values and report filters held in
     * Constants, hands it to initiateSerViceCall and returns at once. It must run on the main
     * thread, because it changes view visibility and reads the focused window.
     */
    private void ServiceCall() {
        try {

            // Clearing resp and setting checkbackpressed to "start" prepares for the new reply.
            // After this, the previous reply's text is no longer available to the alerts.
            resp = "";
            checkbackpressed = "start";
            // A first load hides the report and totals until handler shows them again. A refresh
            // or long press keeps the old rows on screen in the meantime.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // Hides the soft keyboard. With no focused view, getCurrentFocus() returns null and
            // the call throws. The exception is caught here, so the request is still built.
            try {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Constants.UIdata holds 16 pipe-separated filter values in a fixed order. The limit
            // -1 keeps trailing empty fields, so a string ending in "|" still yields an empty last
            // entry. With fewer than 16 fields, one of the index reads below throws, the outer
            // catch swallows it and no request is sent.
            String[] splitdata = Constants.UIdata.split("\\|", -1);

            String entireExchange = splitdata[0];
            String EXCHCODE = splitdata[1];
            String entireBookType = splitdata[2];
            String BooktypeCode = splitdata[3];
            String startSettType = splitdata[4];
            String endSettType = splitdata[5];
            String dtpFrom = splitdata[6];
            String dtpTo = splitdata[7];
            String CMBRPTTYPESELECTEDVALUE = splitdata[8];
            String REPORTLEVEL = splitdata[9];
            String entireproduct = splitdata[10];
            String PRODUCTFILTER = splitdata[11];
            String CMBSORTORDERTEXT = splitdata[12];
            String CMBSORTBYSELECTEDVALUE = splitdata[13];
            String CMBSORTORDERSELECTEDINDEX = splitdata[14];
            String SortFieldName = splitdata[15];

            // A selected daily row holds a date; limit the range to that day
            if (Constants.selClientCode.contains("/")) {
                // Both ends take the same value, so the request covers a single day. Codes without
                // "/" leave the range from UIdata unchanged.
                dtpFrom = Constants.selClientCode;
                dtpTo = Constants.selClientCode;
            }

            PropertyInfo lcFirmNumber = new PropertyInfo();
            PropertyInfo lcUserName = new PropertyInfo();
            PropertyInfo lcPassword = new PropertyInfo();
            PropertyInfo lcDataString = new PropertyInfo();
            PropertyInfo lcFinancialYear = new PropertyInfo();
            PropertyInfo lcExtension = new PropertyInfo();
            PropertyInfo lcDatadirectory = new PropertyInfo();
            PropertyInfo lndatasessionid = new PropertyInfo();
            PropertyInfo lcBranchId = new PropertyInfo();
            PropertyInfo lcIpaddress = new PropertyInfo();
            PropertyInfo lnCloudcomputing = new PropertyInfo();
            PropertyInfo lnEntireExchange = new PropertyInfo();
            PropertyInfo lcExchangeCode = new PropertyInfo();
            PropertyInfo lnEntireBookType = new PropertyInfo();
            PropertyInfo lcBookTypeCode = new PropertyInfo();
            PropertyInfo lnStartSettlement = new PropertyInfo();
            PropertyInfo lnEndSettlement = new PropertyInfo();
            PropertyInfo lcStartDate = new PropertyInfo();
            PropertyInfo lcEndDate = new PropertyInfo();
            PropertyInfo lnEntireProduct = new PropertyInfo();
            PropertyInfo lcProductFilter = new PropertyInfo();
            PropertyInfo lcLoginDate = new PropertyInfo();
            PropertyInfo lcTransactionType = new PropertyInfo();
            PropertyInfo lcReportLevel = new PropertyInfo();
            PropertyInfo lnAngleSelection = new PropertyInfo();
            PropertyInfo lcMenuName = new PropertyInfo();
            PropertyInfo Filter = new PropertyInfo();
            PropertyInfo tcSortorder = new PropertyInfo();
            PropertyInfo tnAscdesc = new PropertyInfo();


            // Each PropertyInfo name becomes the name of a SOAP parameter, so these strings must
            // match what getBrokerageDetails expects. The login values are read from Constants and
            // are filled before this fragment runs.
            lcFirmNumber.setName("lcFirmNumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);

            lcUserName.setName("lcUserName");
            lcUserName.setValue(Constants.LD_UID);
            lcPassword.setName("lcPassword");
            lcPassword.setValue(Constants.LD_PWD);
            lcDataString.setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);
            lcFinancialYear.setName("lcFinancialYear");
            lcFinancialYear.setValue(Constants.ConLDFinYrs);
            // Extension, data directory and IP address are always sent as empty strings, and the
            // session id and cloud flag are always sent as 0.
            lcExtension.setName("lcExtension");
            lcExtension.setValue("");

            lcDatadirectory.setName("lcDatadirectory");
            lcDatadirectory.setValue("");
            lndatasessionid.setName("lndatasessionid");
            lndatasessionid.setValue(0);
            lcBranchId.setName("lcBranchId");
            lcBranchId.setValue(Constants.ConBranchId.trim());
            lcIpaddress.setName("lcIpaddress");
            lcIpaddress.setValue("");
            lnCloudcomputing.setName("lnCloudcomputing");
            lnCloudcomputing.setValue(0);

            // Exchange, book type, settlement, date, product, transaction type and report level
            // are passed as the strings split from UIdata, without conversion.
            lnEntireExchange.setName("lnEntireExchange");
            lnEntireExchange.setValue(entireExchange);
            lcExchangeCode.setName("lcExchangeCode");
            lcExchangeCode.setValue(EXCHCODE);
            lnEntireBookType.setName("lnEntireBookType");
            lnEntireBookType.setValue(entireBookType);
            lcBookTypeCode.setName("lcBookTypeCode");
            lcBookTypeCode.setValue(BooktypeCode);
            lnStartSettlement.setName("lnStartSettlement");
            lnStartSettlement.setValue(startSettType);
            lnEndSettlement.setName("lnEndSettlement");
            lnEndSettlement.setValue(endSettType);
            lcStartDate.setName("lcStartDate");
            lcStartDate.setValue(dtpFrom);
            lcEndDate.setName("lcEndDate");
            lcEndDate.setValue(dtpTo);
            lnEntireProduct.setName("lnEntireProduct");
            lnEntireProduct.setValue(entireproduct);
            lcProductFilter.setName("lcProductFilter");
            lcProductFilter.setValue(PRODUCTFILTER);
            lcLoginDate.setName("lcLoginDate");
            // The login date comes from Constants.ConTodayDate, not from the report's date range.
            lcLoginDate.setValue(Constants.ConTodayDate);
            lcTransactionType.setName("lcTransactionType");
            lcTransactionType.setValue(CMBRPTTYPESELECTEDVALUE);
            lcReportLevel.setName("lcReportLevel");
            lcReportLevel.setValue(REPORTLEVEL);
            lnAngleSelection.setName("lnAngleSelection");
            // Angle selection comes from Constants.NewUIdata. In this file it is "2" after a
            // refresh and "44" after a long press.
            lnAngleSelection.setValue(Constants.NewUIdata);
            lcMenuName.setName("lcMenuName");
            // The menu name is built from the report kind. For example, "Daily Wise" gives "Daily
            // Wise Brokerage". A drill-down adds a prefix, giving "Zoom - Client Wise Brokerage".
            lcMenuName.setValue(Constants.ToolbarName + " Brokerage");
            if (Constants.LongPressData.trim().equals("true")) {
                lcMenuName.setValue("Zoom" + " - " + Constants.ToolbarName + " Brokerage");
            }
            Filter.setName("Filter");
            Filter.setValue("");
            // tcSortorder carries UIdata field 14 and tnAscdesc carries field 15. Filter is always
            // sent empty.
            tcSortorder.setName("tcSortorder");
            tcSortorder.setValue(CMBSORTORDERSELECTEDINDEX);
            tnAscdesc.setName("tnAscdesc");
            tnAscdesc.setValue(SortFieldName);

            // All 29 properties are passed together, in this order, to
            // AndroidUtils.callWebService.
            PropertyInfo[] propertyInfoarray = new PropertyInfo[]{lcFirmNumber, lcUserName, lcPassword, lcDataString, lcFinancialYear, lcExtension, lcDatadirectory, lndatasessionid,
                    lcBranchId, lcIpaddress, lnCloudcomputing, lnEntireExchange, lcExchangeCode, lnEntireBookType, lcBookTypeCode,
                    lnStartSettlement, lnEndSettlement, lcStartDate, lcEndDate, lnEntireProduct, lcProductFilter, lcLoginDate, lcTransactionType, lcReportLevel, lnAngleSelection, lcMenuName, Filter, tcSortorder, tnAscdesc};
            initiateSerViceCall("getBrokerageDetails", propertyInfoarray);

        } catch (
                Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the blocking web-service call on a new thread so the main thread is not held up. The
     * reply is then classified in fileHandler on that same thread, and any UI work is posted to
     * the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfoarray) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, propertyInfoarray);
                    // A late reply is dropped only if checkbackpressed was set to "stop" after
                    // ServiceCall set it to "start". Otherwise every reply reaches fileHandler.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }

                } catch (Exception ex) {
                    // An exception from the call itself gets no alert. List, search, spinner and
                    // swipe indicator are simply reset on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);

                            } catch (Exception e) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Sorts a reply into four cases by its text: a connection failure, a "99~" success, a
            // "01~" message, and anything else, which is shown as it is. It runs on the worker
            // thread, so each case either posts its view changes to the main looper or goes
            // through a parser that sends message 1.
            private void fileHandler(String response) {
                try {
                    // Stored in the shared field because the delayed alerts below read resp, not
                    // this parameter.
                    resp = response;

                    // Connection failures are recognised by exact texts: a socket timeout, an
                    // unresolved host name, an empty or blank reply, or the IOException text for
                    // an HTTP 500. A null reply throws here and ends in the final catch, which
                    // only resets the controls.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Shown after 1 s. The controls come back only when OK is pressed. If
                        // building or showing the dialog throws, the catch restores them after 10
                        // ms instead.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog myAlertDialog = new AlertDialog.Builder(getContext()).create();
                                    myAlertDialog.setTitle("Alert");
                                    myAlertDialog.setCancelable(false);
                                    myAlertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    myAlertDialog.show();
                                } catch (Exception Ex) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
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

                    } else {

                        // "99~" response: [1] pdf path, [2] JSON data, [3..5] totals
                        if (response.trim().startsWith("99~")) {
                            // Split with limit -1 so empty fields keep their positions. For
                            // example, "99~p~{...}~10~12~2" gives [1] = "p", [2] = the JSON, and
                            // [3], [4], [5] = "10", "12", "2". With fewer than six fields, reading
                            // the totals throws and the final catch resets the controls.
                            final String[] Ressplit = resp.split("\\~", -1);
                            // In PDF mode the JSON and the totals are ignored. The file named in
                            // field 1 is passed to DownloadDoc on the main thread after the
                            // controls are reset.
                            if (pdfshare) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        DownloadDoc downloadDoc = new DownloadDoc(getContext());
                                        downloadDoc.DownPdf(Ressplit[1]);
                                    }
                                });

                            } else {

                                // A drill-down reply clears the flag first, so the next reply is
                                // handled normally. It then stores the JSON in
                                // Constants.ServiceResp and selects the tab to the right of the
                                // current one in ZoneWiseUtilTab. On this path the totals are not
                                // stored and this list is left unchanged.
                                if (Constants.LongPressData.trim().equals("true")) {
                                    Constants.LongPressData = "";
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            Constants.ServiceResp = Ressplit[2];
                                            int activeTab1 = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                            ZoneWiseUtilTab.tabLayout.getTabAt(activeTab1 + 1).select();
                                        }
                                    });

                                } else {

                                    // Totals are stored in Constants before parsing. handler reads
                                    // them after message 1, so it shows the totals that belong to
                                    // this reply.
                                    Constants.TotalValue = Ressplit[3];
                                    Constants.GrossValue = Ressplit[4];
                                    Constants.RefundAmt = Ressplit[5];

                                    // Same routing as the initial load. It uses the report kind
                                    // that was current when the reply arrived.
                                    if (Constants.ToolbarName.equals("Client Wise")||Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                        testMethod(Ressplit[2]);

                                    } else {
                                        testMethodNew(Ressplit[2]);
                                    }
                                }


                            }
                        } else {
                            // A "01~" reply carries a message for the user. The first three
                            // characters of the trimmed reply are cut off, so "01~No data" shows
                            // "No data".
                            if (response.startsWith("01~")) {


                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        // Not cancelable, so pressing OK is the only way to
                                        // dismiss the alert, and the OK handler is what re-enables
                                        // the list and search.
                                        final AlertDialog myAlertDialog = new AlertDialog.Builder(getContext()).create();
                                        myAlertDialog.setCancelable(false);
                                        myAlertDialog.setTitle("Alert");
                                        myAlertDialog.setMessage(resp.trim().substring(3));
                                        myAlertDialog.setIcon(R.drawable.spam);
                                        myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface arg0, int arg1) {
                                                progressBar1.stop();
                                                BrokList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        myAlertDialog.show();
                                    }
                                }, 50);
                            } else {

                                // Any other reply text is trimmed and shown unchanged after 50 ms,
                                // with the same OK handling as the "01~" case.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        final AlertDialog myAlertDialog = new AlertDialog.Builder(getContext()).create();
                                        myAlertDialog.setCancelable(false);
                                        myAlertDialog.setTitle("Alert");
                                        myAlertDialog.setMessage(resp.trim());
                                        myAlertDialog.setIcon(R.drawable.spam);
                                        myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface arg0, int arg1) {
                                                progressBar1.stop();
                                                BrokList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        myAlertDialog.show();
                                    }
                                }, 50);
                            }
                        }


                    }

                } catch (final Exception e) {
                    e.getMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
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
        }).

                start();
    }

    /**
     * Parses the "GT" array of a client, scrip or daily reply into NCS, with per-segment brokerage
     * and refund values, then sends message 1. An empty array shows "No Record Found" instead. It
     * runs on a worker thread and changes no views directly.
     */
    private void testMethod(String response) {
        try {
            // Money values use "0.00" with US symbols, so "1234.5" becomes "1234.50" with a dot on
            // any device. Ranks use "#", which rounds to a whole number with half-even rounding,
            // so "3.0" becomes "3" and "2.5" becomes "2".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat df1 = new DecimalFormat("#");
            JSONObject jsnobject = new JSONObject(response);
            // A reply that is not a JSON object, or that has no "GT" array, throws here and goes
            // to the catch, which shows the exception message.
            JSONArray jsonArray = jsnobject.getJSONArray("GT");
            // With no rows, an alert appears after 1 s. Its OK button hides the report and totals.
            // NCS keeps its previous rows.
            if (jsonArray.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        final AlertDialog myAlertDialog = new AlertDialog.Builder(getContext()).create();
                        myAlertDialog.setTitle("Alert");
                        myAlertDialog.setCancelable(false);
                        myAlertDialog.setMessage("No Record Found");
                        myAlertDialog.setIcon(R.drawable.spam);
                        myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        myAlertDialog.show();
                    }
                }, 1000);
            } else {
                // NCS is replaced rather than cleared, so the adapter built from the previous list
                // keeps its own list while this loop runs.
                NCS = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BrockRepGetSet brock = new BrockRepGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);
                    // Each key is used only when it is present, not blank and not the text "null",
                    // which org.json returns for a JSON null. Otherwise text fields fall back to
                    // "" and numeric fields to "0.00".
                    if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {
                        brock.set_clientCode(c.getString(NODE_CLIENTCODE));
                    } else {
                        brock.set_clientCode("");
                    }
                    if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {
                        brock.set_clientName(c.getString(NODE_CLIENTNAME));
                    } else {
                        brock.set_clientName("");
                    }

                    if (c.has(NODE_NETBROKERAGE) && !c.getString(NODE_NETBROKERAGE).trim().equals("") && !c.getString(NODE_NETBROKERAGE).equals("null")) {
                        // A present value that is not a number makes parseDouble throw. That
                        // aborts the whole loop, no message 1 is sent, and the catch shows a toast
                        // instead.
                        brock.set_netBrok(df.format(Double.parseDouble(c.getString(NODE_NETBROKERAGE))));
                    } else {
                        brock.set_netBrok("0.00");
                    }

                    if (c.has(NODE_NORMALBROK) && !c.getString(NODE_NORMALBROK).trim().equals("") && !c.getString(NODE_NORMALBROK).equals("null")) {
                        brock.set_normalBrok(df.format(Double.parseDouble(c.getString(NODE_NORMALBROK))));
                    } else {
                        brock.set_normalBrok("0.00");
                    }

                    if (c.has(NODE_NORMALREFUND) && !c.getString(NODE_NORMALREFUND).trim().equals("") && !c.getString(NODE_NORMALREFUND).equals("null")) {
                        brock.set_normalRef(df.format(Double.parseDouble(c.getString(NODE_NORMALREFUND))));
                    } else {
                        brock.set_normalRef("0.00");
                    }

                    if (c.has(NODE_DELBROK) && !c.getString(NODE_DELBROK).trim().equals("") && !c.getString(NODE_DELBROK).equals("null")) {
                        brock.set_delBrok(df.format(Double.parseDouble(c.getString(NODE_DELBROK))));
                    } else {
                        brock.set_delBrok("0.00");
                    }


                    if (c.has(NODE_DELREFUND) && !c.getString(NODE_DELREFUND).trim().equals("") && !c.getString(NODE_DELREFUND).equals("null")) {
                        brock.set_delRef(df.format(Double.parseDouble(c.getString(NODE_DELREFUND))));
                    } else {
                        brock.set_delRef("0.00");
                    }
                    if (c.has(NODE_FUTBROK) && !c.getString(NODE_FUTBROK).trim().equals("") && !c.getString(NODE_FUTBROK).equals("null")) {
                        brock.set_futBrok(df.format(Double.parseDouble(c.getString(NODE_FUTBROK))));
                    } else {
                        brock.set_futBrok("0.00");
                    }

                    if (c.has(NODE_FUTREFUND) && !c.getString(NODE_FUTREFUND).trim().equals("") && !c.getString(NODE_FUTREFUND).equals("null")) {
                        brock.set_futRef(df.format(Double.parseDouble(c.getString(NODE_FUTREFUND))));
                    } else {
                        brock.set_futRef("0.00");
                    }
                    if (c.has(NODE_OPTIONBROK) && !c.getString(NODE_OPTIONBROK).trim().equals("") && !c.getString(NODE_OPTIONBROK).equals("null")) {
                        brock.set_optBrok(df.format(Double.parseDouble(c.getString(NODE_OPTIONBROK))));
                    } else {
                        brock.set_optBrok("0.00");
                    }

                    if (c.has(NODE_OPTIONREFUND) && !c.getString(NODE_OPTIONREFUND).trim().equals("") && !c.getString(NODE_OPTIONREFUND).equals("null")) {
                        brock.set_optRef(df.format(Double.parseDouble(c.getString(NODE_OPTIONREFUND))));
                    } else {
                        brock.set_optRef("0.00");
                    }

                    if (c.has(NODE_GROSSBROK) && !c.getString(NODE_GROSSBROK).trim().equals("") && !c.getString(NODE_GROSSBROK).equals("null")) {
                        brock.set_grossBrok(df.format(Double.parseDouble(c.getString(NODE_GROSSBROK))));
                    } else {
                        brock.set_grossBrok("0.00");
                    }
                    if (c.has(NODE_REFUNDAMT) && !c.getString(NODE_REFUNDAMT).trim().equals("") && !c.getString(NODE_REFUNDAMT).equals("null")) {
                        brock.set_refundAmt(df.format(Double.parseDouble(c.getString(NODE_REFUNDAMT))));
                    } else {
                        brock.set_refundAmt("0.00");
                    }
                    // The tax-inclusive amount uses the same two-decimal format and the same
                    // "0.00" default as the brokerage fields above.
                    if (c.has(NODE_INCLTAX) && !c.getString(NODE_INCLTAX).trim().equals("") && !c.getString(NODE_INCLTAX).equals("null")) {
                        brock.set_incTax(df.format(Double.parseDouble(c.getString(NODE_INCLTAX))));
                    } else {
                        brock.set_incTax("0.00");
                    }
                    try {
                        // The exchange code is read only for exchange-level reports. If the key is
                        // missing, getString throws, the inner catch swallows it, and the row is
                        // kept without an exchange.
                        if (Constants.UIdata.contains("Exchange Level")) {

                            brock.set_exch(c.getString(NODE_EXCH));
                        }

                    } catch (Exception Ex) {
                        Ex.getMessage();
                    }
                    if (c.has(NODE_GROSSBROKRANK) && !c.getString(NODE_GROSSBROKRANK).trim().equals("") && !c.getString(NODE_GROSSBROKRANK).equals("null")) {
                        // Ranks are trimmed before parsing. A missing rank falls back to "0.00",
                        // while a parsed rank is a whole number such as "4".
                        brock.set_grossRank(df1.format(Double.parseDouble(c.getString(NODE_GROSSBROKRANK).trim())));
                    } else {
                        brock.set_grossRank("0.00");
                    }
                    if (c.has(NODE_NETBROKRANK) && !c.getString(NODE_NETBROKRANK).trim().equals("") && !c.getString(NODE_NETBROKRANK).equals("null")) {
                        brock.set_netRank(df1.format(Double.parseDouble(c.getString(NODE_NETBROKRANK).trim())));
                    } else {
                        brock.set_netRank("0.00");
                    }

                    NCS.add(brock);
                }
                // Sent only after every row has been added, so handler builds its adapter from the
                // complete list.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            // Posted to the main looper with a 100 ms delay because this catch runs on the worker
            // thread. The toast is skipped if the fragment no longer has a context.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null)
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Follows the same flow as testMethod for the other report kinds. It fills NCS with brokerage,
     * turnover, purchase, sales, share and per-segment values and then sends message 1, or shows
     * an alert when "GT" is empty. The field defaults, the "null" check and the failure handling
     * follow the same rules.
     */
    private void testMethodNew(String response) {
        try {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat df1 = new DecimalFormat("#");
            JSONObject jsnobject = new JSONObject(response);
            JSONArray jsonArray = jsnobject.getJSONArray("GT");
            if (jsonArray.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        final AlertDialog myAlertDialog = new AlertDialog.Builder(getContext()).create();
                        myAlertDialog.setTitle("Alert");
                        myAlertDialog.setCancelable(false);
                        myAlertDialog.setMessage("No Record Found");
                        myAlertDialog.setIcon(R.drawable.spam);
                        myAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        myAlertDialog.show();
                    }
                }, 1000);
            } else {
                NCS = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BrockRepGetSet brock = new BrockRepGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);
                    if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {
                        brock.set_clientCode(c.getString(NODE_CLIENTCODE));
                    } else {
                        brock.set_clientCode("");
                    }
                    if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {
                        brock.set_clientName(c.getString(NODE_CLIENTNAME));
                    } else {
                        brock.set_clientName("");
                    }

                    if (c.has(NODE_NETBROKERAGE) && !c.getString(NODE_NETBROKERAGE).trim().equals("") && !c.getString(NODE_NETBROKERAGE).equals("null")) {
                        brock.set_netBrok(df.format(Double.parseDouble(c.getString(NODE_NETBROKERAGE))));
                    } else {
                        brock.set_netBrok("0.00");
                    }

                    if (c.has(NODE_GROSSBROK) && !c.getString(NODE_GROSSBROK).trim().equals("") && !c.getString(NODE_GROSSBROK).equals("null")) {
                        brock.set_grossBrok(df.format(Double.parseDouble(c.getString(NODE_GROSSBROK))));
                    } else {
                        brock.set_grossBrok("0.00");
                    }
                    if (c.has(NODE_REFUNDAMT) && !c.getString(NODE_REFUNDAMT).trim().equals("") && !c.getString(NODE_REFUNDAMT).equals("null")) {
                        brock.set_refundAmt(df.format(Double.parseDouble(c.getString(NODE_REFUNDAMT))));
                    } else {
                        brock.set_refundAmt("0.00");
                    }
                    if (c.has(NODE_INCLTAX) && !c.getString(NODE_INCLTAX).trim().equals("") && !c.getString(NODE_INCLTAX).equals("null")) {
                        brock.set_incTax(df.format(Double.parseDouble(c.getString(NODE_INCLTAX))));
                    } else {
                        brock.set_incTax("0.00");
                    }
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {

                            brock.set_exch(c.getString(NODE_EXCH));
                        }

                    } catch (Exception Ex) {
                        Ex.getMessage();
                    }
                    // Purchase, sales, other income and turnover values are all formatted to two
                    // decimals with US symbols. For example, "1500" becomes "1500.00" and "0.125"
                    // becomes "0.12" under half-even rounding.
                    if (c.has(NODE_PURCHASE) && !c.getString(NODE_PURCHASE).trim().equals("") && !c.getString(NODE_PURCHASE).equals("null")) {
                        brock.set_purchase(df.format(Double.parseDouble(c.getString(NODE_PURCHASE))));
                    } else {
                        brock.set_purchase("0.00");
                    }
                    if (c.has(NODE_SALES) && !c.getString(NODE_SALES).trim().equals("") && !c.getString(NODE_SALES).equals("null")) {
                        brock.set_sales(df.format(Double.parseDouble(c.getString(NODE_SALES))));
                    } else {
                        brock.set_sales("0.00");
                    }
                    if (c.has(NODE_OTHERINC) && !c.getString(NODE_OTHERINC).trim().equals("") && !c.getString(NODE_OTHERINC).equals("null")) {
                        brock.set_otherInc(df.format(Double.parseDouble(c.getString(NODE_OTHERINC))));
                    } else {
                        brock.set_otherInc("0.00");
                    }
                    if (c.has(NODE_NETTURN) && !c.getString(NODE_NETTURN).trim().equals("") && !c.getString(NODE_NETTURN).equals("null")) {
                        brock.set_netTurn(df.format(Double.parseDouble(c.getString(NODE_NETTURN))));
                    } else {
                        brock.set_netTurn("0.00");
                    }
                    if (c.has(NODE_GROSSTURN) && !c.getString(NODE_GROSSTURN).trim().equals("") && !c.getString(NODE_GROSSTURN).equals("null")) {
                        brock.set_grossTurnVal(df.format(Double.parseDouble(c.getString(NODE_GROSSTURN))));
                    } else {
                        brock.set_grossTurnVal("0.00");
                    }
                    // The pie and percentage fields are treated as plain numbers with two
                    // decimals. No percent sign or scaling is applied here.
                    if (c.has(NODE_GROSSPIE) && !c.getString(NODE_GROSSPIE).trim().equals("") && !c.getString(NODE_GROSSPIE).equals("null")) {
                        brock.set_grossPie(df.format(Double.parseDouble(c.getString(NODE_GROSSPIE))));
                    } else {
                        brock.set_grossPie("0.00");
                    }
                    if (c.has(NODE_INCLTAXN) && !c.getString(NODE_INCLTAXN).trim().equals("") && !c.getString(NODE_INCLTAXN).equals("null")) {
                        brock.set_IncTaxVAl(df.format(Double.parseDouble(c.getString(NODE_INCLTAXN))));
                    } else {
                        brock.set_IncTaxVAl("0.00");
                    }
                    if (c.has(NODE_INCLBROCKPER) && !c.getString(NODE_INCLBROCKPER).trim().equals("") && !c.getString(NODE_INCLBROCKPER).equals("null")) {
                        brock.set_IncBrokPer(df.format(Double.parseDouble(c.getString(NODE_INCLBROCKPER))));
                    } else {
                        brock.set_IncBrokPer("0.00");
                    }
                    if (c.has(NODE_INCLBROKPIE) && !c.getString(NODE_INCLBROKPIE).trim().equals("") && !c.getString(NODE_INCLBROKPIE).equals("null")) {
                        brock.set_IncPie(df.format(Double.parseDouble(c.getString(NODE_INCLBROKPIE))));
                    } else {
                        brock.set_IncPie("0.00");
                    }
                    if (c.has(NODE_NETBROKPER) && !c.getString(NODE_NETBROKPER).trim().equals("") && !c.getString(NODE_NETBROKPER).equals("null")) {
                        brock.set_netBrokPer(df.format(Double.parseDouble(c.getString(NODE_NETBROKPER))));
                    } else {
                        brock.set_netBrokPer("0.00");
                    }
                    if (c.has(NODE_NETBROKPIE) && !c.getString(NODE_NETBROKPIE).trim().equals("") && !c.getString(NODE_NETBROKPIE).equals("null")) {
                        brock.set_netBrokPie(df.format(Double.parseDouble(c.getString(NODE_NETBROKPIE))));
                    } else {
                        brock.set_netBrokPie("0.00");
                    }

                    // Gross, net and turnover ranks use the whole-number format, so "7.0" becomes
                    // "7". A missing rank still falls back to "0.00".
                    if (c.has(NODE_GROSSBROKRANK) && !c.getString(NODE_GROSSBROKRANK).trim().equals("") && !c.getString(NODE_GROSSBROKRANK).equals("null")) {
                        brock.set_grossRank(df1.format(Double.parseDouble(c.getString(NODE_GROSSBROKRANK).trim())));
                    } else {
                        brock.set_grossRank("0.00");
                    }
                    if (c.has(NODE_NETBROKRANK) && !c.getString(NODE_NETBROKRANK).trim().equals("") && !c.getString(NODE_NETBROKRANK).equals("null")) {
                        brock.set_netRank(df1.format(Double.parseDouble(c.getString(NODE_NETBROKRANK).trim())));
                    } else {
                        brock.set_netRank("0.00");
                    }
                    if (c.has(NODE_TURNRANK) && !c.getString(NODE_TURNRANK).trim().equals("") && !c.getString(NODE_TURNRANK).equals("null")) {
                        brock.set_turnRank(df1.format(Double.parseDouble(c.getString(NODE_TURNRANK).trim())));
                    } else {
                        brock.set_turnRank("0.00");
                    }
                    // The per-segment purchase, sales, volume, net value and brokerage fields
                    // follow. Each is set from its own key and defaults to "0.00" when absent.
                    if (c.has(NCASHGROSSPURCH) && !c.getString(NCASHGROSSPURCH).trim().equals("") && !c.getString(NCASHGROSSPURCH).equals("null")) {
                        brock.setNCASHGROSSPURCH(df.format(Double.parseDouble(c.getString(NCASHGROSSPURCH))));
                    } else {
                        brock.setNCASHGROSSPURCH("0.00");
                    }
                    if (c.has(NFOGROSSPURCH) && !c.getString(NFOGROSSPURCH).trim().equals("") && !c.getString(NFOGROSSPURCH).equals("null")) {
                        brock.setNFOGROSSPURCH(df.format(Double.parseDouble(c.getString(NFOGROSSPURCH))));
                    } else {
                        brock.setNFOGROSSPURCH("0.00");
                    }
                    if (c.has(NCURGROSSPURCH) && !c.getString(NCURGROSSPURCH).trim().equals("") && !c.getString(NCURGROSSPURCH).equals("null")) {
                        brock.setNCURGROSSPURCH(df.format(Double.parseDouble(c.getString(NCURGROSSPURCH))));
                    } else {
                        brock.setNCURGROSSPURCH("0.00");
                    }
                    if (c.has(NDERGROSSPURCH) && !c.getString(NDERGROSSPURCH).trim().equals("") && !c.getString(NDERGROSSPURCH).equals("null")) {
                        brock.setNDERGROSSPURCH(df.format(Double.parseDouble(c.getString(NDERGROSSPURCH))));
                    } else {
                        brock.setNDERGROSSPURCH("0.00");
                    }
                    if (c.has(NCASHGROSSSALES) && !c.getString(NCASHGROSSSALES).trim().equals("") && !c.getString(NCASHGROSSSALES).equals("null")) {
                        brock.setNCASHGROSSSALES(df.format(Double.parseDouble(c.getString(NCASHGROSSSALES))));
                    } else {
                        brock.setNCASHGROSSSALES("0.00");
                    }
                    if (c.has(NCASHGROSSSALES) && !c.getString(NCASHGROSSSALES).trim().equals("") && !c.getString(NCASHGROSSSALES).equals("null")) {
                        brock.setNCASHGROSSSALES(df.format(Double.parseDouble(c.getString(NCASHGROSSSALES))));
                    } else {
                        brock.setNCASHGROSSSALES("0.00");
                    }
                    if (c.has(NFOGROSSSALES) && !c.getString(NFOGROSSSALES).trim().equals("") && !c.getString(NFOGROSSSALES).equals("null")) {
                        brock.setNFOGROSSSALES(df.format(Double.parseDouble(c.getString(NFOGROSSSALES))));
                    } else {
                        brock.setNFOGROSSSALES("0.00");
                    }
                    if (c.has(NCURGROSSSALES) && !c.getString(NCURGROSSSALES).trim().equals("") && !c.getString(NCURGROSSSALES).equals("null")) {
                        brock.setNCURGROSSSALES(df.format(Double.parseDouble(c.getString(NCURGROSSSALES))));
                    } else {
                        brock.setNCURGROSSSALES("0.00");
                    }
                    if (c.has(NDERGROSSSALES) && !c.getString(NDERGROSSSALES).trim().equals("") && !c.getString(NDERGROSSSALES).equals("null")) {
                        brock.setNDERGROSSSALES(df.format(Double.parseDouble(c.getString(NDERGROSSSALES))));
                    } else {
                        brock.setNDERGROSSSALES("0.00");
                    }
                    if (c.has(NCASHTOTALVOL) && !c.getString(NCASHTOTALVOL).trim().equals("") && !c.getString(NCASHTOTALVOL).equals("null")) {
                        brock.setNCASHTOTALVOL(df.format(Double.parseDouble(c.getString(NCASHTOTALVOL))));
                    } else {
                        brock.setNCASHTOTALVOL("0.00");
                    }
                    if (c.has(NFOTOTALVOL) && !c.getString(NFOTOTALVOL).trim().equals("") && !c.getString(NFOTOTALVOL).equals("null")) {
                        brock.setNFOTOTALVOL(df.format(Double.parseDouble(c.getString(NFOTOTALVOL))));
                    } else {
                        brock.setNFOTOTALVOL("0.00");
                    }
                    if (c.has(NFOTOTALVOL) && !c.getString(NFOTOTALVOL).trim().equals("") && !c.getString(NFOTOTALVOL).equals("null")) {
                        brock.setNFOTOTALVOL(df.format(Double.parseDouble(c.getString(NFOTOTALVOL))));
                    } else {
                        brock.setNFOTOTALVOL("0.00");
                    }
                    if (c.has(NCURTOTALVOL) && !c.getString(NCURTOTALVOL).trim().equals("") && !c.getString(NCURTOTALVOL).equals("null")) {
                        brock.setNCURTOTALVOL(df.format(Double.parseDouble(c.getString(NCURTOTALVOL))));
                    } else {
                        brock.setNCURTOTALVOL("0.00");
                    }
                    if (c.has(NDERTOTALVOL) && !c.getString(NDERTOTALVOL).trim().equals("") && !c.getString(NDERTOTALVOL).equals("null")) {
                        brock.setNDERTOTALVOL(df.format(Double.parseDouble(c.getString(NDERTOTALVOL))));
                    } else {
                        brock.setNDERTOTALVOL("0.00");
                    }
                    if (c.has(NCASHNETPSVALUE) && !c.getString(NCASHNETPSVALUE).trim().equals("") && !c.getString(NCASHNETPSVALUE).equals("null")) {
                        brock.setNCASHNETPSVALUE(df.format(Double.parseDouble(c.getString(NCASHNETPSVALUE))));
                    } else {
                        brock.setNCASHNETPSVALUE("0.00");
                    }
                    if (c.has(NFONETPSVALUE) && !c.getString(NFONETPSVALUE).trim().equals("") && !c.getString(NFONETPSVALUE).equals("null")) {
                        brock.setNFONETPSVALUE(df.format(Double.parseDouble(c.getString(NFONETPSVALUE))));
                    } else {
                        brock.setNFONETPSVALUE("0.00");
                    }
                    if (c.has(NCURNETPSVALUE) && !c.getString(NCURNETPSVALUE).trim().equals("") && !c.getString(NCURNETPSVALUE).equals("null")) {
                        brock.setNCURNETPSVALUE(df.format(Double.parseDouble(c.getString(NCURNETPSVALUE))));
                    } else {
                        brock.setNCURNETPSVALUE("0.00");
                    }
                    if (c.has(NDERNETPSVALUE) && !c.getString(NDERNETPSVALUE).trim().equals("") && !c.getString(NDERNETPSVALUE).equals("null")) {
                        brock.setNDERNETPSVALUE(df.format(Double.parseDouble(c.getString(NDERNETPSVALUE))));
                    } else {
                        brock.setNDERNETPSVALUE("0.00");
                    }
                    if (c.has(NCURRBROKERAGE) && !c.getString(NCURRBROKERAGE).trim().equals("") && !c.getString(NCURRBROKERAGE).equals("null")) {
                        brock.setNCURRBROKERAGE(df.format(Double.parseDouble(c.getString(NCURRBROKERAGE))));
                    } else {
                        brock.setNCURRBROKERAGE("0.00");
                    }
                    if (c.has(NDERBROKERAGE) && !c.getString(NDERBROKERAGE).trim().equals("") && !c.getString(NDERBROKERAGE).equals("null")) {
                        brock.setNDERBROKERAGE(df.format(Double.parseDouble(c.getString(NDERBROKERAGE))));
                    } else {
                        brock.setNDERBROKERAGE("0.00");
                    }
                    if (c.has(NCASHBROKERAGE) && !c.getString(NCASHBROKERAGE).trim().equals("") && !c.getString(NCASHBROKERAGE).equals("null")) {
                        brock.setNCASHBROKERAGE(df.format(Double.parseDouble(c.getString(NCASHBROKERAGE))));
                    } else {
                        brock.setNCASHBROKERAGE("0.00");
                    }
                    if (c.has(NFOBROKERAGE) && !c.getString(NFOBROKERAGE).trim().equals("") && !c.getString(NFOBROKERAGE).equals("null")) {
                        brock.setNFOBROKERAGE(df.format(Double.parseDouble(c.getString(NFOBROKERAGE))));
                    } else {
                        brock.setNFOBROKERAGE("0.00");
                    }
                    NCS.add(brock);
                }
                // Sent once the loop has finished. handler then shows these rows with the totals
                // already stored by fileHandler, or the stored totals on the initial load.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null)
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }


    /**
     * Opens a popup with the tapped row's brokerage, refund, tax and rank values from NCS, and
     * marks the row as selected in the adapter. Any failure, such as a stored value that does not
     * parse, is swallowed and no popup appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
        try {

            // A fresh dialog is built for every tap. It is cancelable, so the back button or a tap
            // outside dismisses it.
            Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clientbrokreport_detailview);
            TextView lblscripcode = (TextView) dialog.findViewById(R.id.lblscripcode);
            TextView txtgrossBro = (TextView) dialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt = (TextView) dialog.findViewById(R.id.txtRefAmt);
            TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblnetBrok = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView lblexch = (TextView) dialog.findViewById(R.id.lblexch);
            TextView txtExch = (TextView) dialog.findViewById(R.id.txtExch);
            TextView txtGrossRank = (TextView) dialog.findViewById(R.id.txtGrossRank);
            TextView txtNetRank = (TextView) dialog.findViewById(R.id.txtNetRank);
            TextView txtnormalBok = (TextView) dialog.findViewById(R.id.txtnormalBok);
            TextView txtnormalRef = (TextView) dialog.findViewById(R.id.txtnormalRef);
            TextView txtdelBro = (TextView) dialog.findViewById(R.id.txtdelBro);
            TextView txtDelRef = (TextView) dialog.findViewById(R.id.txtDelRef);
            TextView txtfutBro = (TextView) dialog.findViewById(R.id.txtfutBro);
            TextView txtfutRef = (TextView) dialog.findViewById(R.id.txtfutRef);
            TextView txtoptBro = (TextView) dialog.findViewById(R.id.txtoptBro);
            TextView txtoptRef = (TextView) dialog.findViewById(R.id.txtoptRef);
            TextView txtInclTax = (TextView) dialog.findViewById(R.id.txtInclTax);
            // The click position is used directly as an index into NCS.
            BrockRepGetSet get = NCS.get(position);
            custAdaBrockReport.setSelectedIndex(position);

            lblscripcode.setText(get.get_clientCode());
            GCDetail.setText(get.get_clientName());
            // Stored values are parsed and formatted again with the field df. For example,
            // "1234.50" stays "1234.50". The net brokerage and the ranks are shown exactly as
            // stored.
            txtRefAmt.setText(df.format(Double.parseDouble(get.get_refundAmt())));
            lblnetBrok.setText(get.get_netBrok());
            txtgrossBro.setText(df.format(Double.parseDouble(get.get_grossBrok())));
            // The exchange label and value are made visible only for exchange-level reports,
            // matching the parsers, which read the exchange key only then.
            if (Constants.UIdata.contains("Exchange Level")) {
                lblexch.setVisibility(View.VISIBLE);
                txtExch.setVisibility(View.VISIBLE);
                txtExch.setText(" : " + get.get_exch());
            }
            // Each segment value gets the prefix " : " so it reads as the value after its label in
            // the popup layout.
            txtoptRef.setText(" : " + df.format(Double.parseDouble(get.get_optRef())));
            txtnormalBok.setText(" : " + df.format(Double.parseDouble(get.get_normalBrok())));
            txtnormalRef.setText(" : " + df.format(Double.parseDouble(get.get_normalRef())));
            txtdelBro.setText(" : " + df.format(Double.parseDouble(get.get_delBrok())));
            txtDelRef.setText(" : " + df.format(Double.parseDouble(get.get_delRef())));
            txtfutBro.setText(" : " + df.format(Double.parseDouble(get.get_futBrok())));
            txtfutRef.setText(" : " + df.format(Double.parseDouble(get.get_futRef())));
            txtoptBro.setText(" : " + df.format(Double.parseDouble(get.get_optBrok())));
            txtInclTax.setText(" : " + df.format(Double.parseDouble(get.get_incTax())));
            txtGrossRank.setText(" : " + get.get_grossRank().trim());
            txtNetRank.setText(" : " + get.get_netRank().trim());


            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
