/*
 * Shows a brokerage report grouped by branch inside a tabbed screen, filling a list, three footer
 * totals and a per-row detail popup from the SOAP method getBrokerageDetails. Each request is
 * built from the pipe-separated filter string in Constants.UIdata plus login values and sent on a
 * worker thread through AndroidUtils.callWebService. The '~'-separated reply is either parsed into
 * BrockRepGetSet rows or, for PDF and Excel export, handed to DownloadDoc. Rows land in the list
 * NCS and totals land in static Constants fields on the worker thread, and then message 1 on the
 * main-thread handler binds them to a new adapter. Much of the state lives in static Constants
 * fields shared with sibling tabs: becoming visible reparses Constants.ServiceResp, and a long
 * press stores a drill-down reply there and moves to the next tab.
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
 * Registers itself as the list's item click listener, so a tap on a row opens the detail popup in
 * onItemClick. Long presses use a separate listener set up in onCreateView, which starts a
 * drill-down request instead.
 */
public class BranchWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The three total views show Constants.TotalValue, GrossValue and RefundAmt when message 1 is
     * handled. txtlabel is the list's column header, and labelchange sets its text from the
     * current report name.
     */
    TextView txtTotalBrokerage, txtTotRefundAmt, txtTotGrossBro , txtlabel;
    TextView txtLongPressHint;
    ListView BrokList;
    EditText editsearch;
    List<ClientGetset> clientList;
    /**
     * Rebuilt on every message 1 around the current NCS list. It is null until the first
     * successful parse, so search typing before then throws inside the text watcher and is caught
     * there.
     */
    CustAdaBrockReport custAdaBrockReport;

    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A snapshot of Constants.selClientCode and Constants.NewUIdata taken in makeserviceCall.
     * ServiceCall sends them as the Filter and lnAngleSelection parameters. Because of this, a
     * refresh or export repeats the selection the tab was opened with, even if those shared
     * Constants were changed later, for example by a long press.
     */
    String regCode, regAngsel;
    LinearLayout ReportLayout, TotalLayout;

    /**
     * The root view inflated in onCreateView. All view lookups go through it, and onCreateView
     * returns it.
     */
    View x;

    /**
     * JSON keys read from each object in the reply's "GT" array. testMethod reads the code, name,
     * net, normal, delivery, future, option, gross, refund and inclusive-tax keys. testMethodNew
     * skips the normal, delivery, future and option keys, and also reads the turnover, percentage,
     * pie and rank keys.
     */
    final String NODE_CLIENTCODE = "CACCOUNTCODE";
    final String NODE_CLIENTNAME = "CACCOUNTNAME";
    final String NODE_NETBROKERAGE = "NBALANCEBROK";
    final String NODE_REFUNDAMT = "NREFUND";
    final String NODE_GROSSBROK = "BROKERAGE";
    final String NODE_EXCH = "CEXCHCODE";
    final String NODE_NORMALBROK = "NORBROK";
    final String NODE_NORMALREFUND = "NNORREFUND";
    final String NODE_DELBROK = "DELBROK";
    final String NODE_DELREFUND = "NDELREFUND";
    final String NODE_FUTBROK = "FUTBROK";
    final String NODE_FUTREFUND = "NFUTREFUND";
    final String NODE_OPTIONBROK = "OPTBROK";
    final String NODE_OPTIONREFUND = "NOPTREFUND";
    final String NODE_INCLTAX = "NINCLTAX";
    final String NODE_PURCHASE = "GROSSPURCH";
    final String NODE_SALES = "GROSSSALES";
    final String NODE_OTHERINC = "NOTHERINCOME";
    final String NODE_NETTURN = "NETPSVALUE";
    final String NODE_GROSSTURN = "TOTALVOL";
    final String NODE_GROSSPIE = "NTURNPIE";
    final String NODE_INCLTAXN = "NINCLBROK";
    final String NODE_INCLBROCKPER = "VOLPER";
    final String NODE_INCLBROKPIE = "NGROSSBRKPIE";
    final String NODE_NETBROKPER = "NETVOLPER";
    final String NODE_NETBROKPIE = "NNETBRKPIE";
    final String NODE_GROSSBROKRANK = "NGROSSBROKRANK";
    final String NODE_NETBROKRANK = "NNETBROKRANK";
    final String NODE_TURNRANK = "NTURNRANK";
    /**
     * Per-segment purchase, sales, volume, net value and brokerage keys. Only testMethodNew reads
     * them, and only the detail popup's segment columns show them.
     */
    final String NCASHGROSSPURCH = "NCASHGROSSPURCH";
    final String NFOGROSSPURCH = "NFOGROSSPURCH";
    final String NCURGROSSPURCH = "NCURGROSSPURCH";
    final String NDERGROSSPURCH = "NDERGROSSPURCH";
    final String NCASHGROSSSALES = "NCASHGROSSSALES";
    final String NFOGROSSSALES = "NFOGROSSSALES";
    final String NCURGROSSSALES = "NCURGROSSSALES";
    final String NDERGROSSSALES = "NDERGROSSSALES";
    final String NCASHTOTALVOL = "NCASHTOTALVOL";
    final String NFOTOTALVOL = "NFOTOTALVOL";
    final String NCURTOTALVOL = "NCURTOTALVOL";
    final String NDERTOTALVOL = "NDERTOTALVOL";
    final String NCASHNETPSVALUE = "NCASHNETPSVALUE";
    final String NFONETPSVALUE = "NFONETPSVALUE";
    final String NCURNETPSVALUE = "NCURNETPSVALUE";
    final String NDERNETPSVALUE = "NDERNETPSVALUE";
    final String NCURRBROKERAGE = "NCURRBROKERAGE";
    final String NDERBROKERAGE = "NDERBROKERAGE";
    final String NCASHBROKERAGE = "NCASHBROKERAGE";
    final String NFOBROKERAGE = "NFOBROKERAGE";


    /**
     * The rows shown in the list. Each successful parse assigns a new list rather than clearing
     * this one, so the adapter from the previous message keeps the old list until message 1 builds
     * a new adapter. The export buttons only act while it is non-empty, and both click handlers
     * look rows up in it by list position.
     */
    List<BrockRepGetSet> NCS = new ArrayList<>();
    /**
     * Assigned in onCreateView. Both parsers send message 1 to it after NCS is complete.
     */
    public Handler handler = null;
    /**
     * Holds "refresh" while a request started by a swipe, an export or a long press is in flight.
     * While it holds "refresh", ServiceCall leaves the report layouts visible, and message 1 shows
     * a "Data Refreshed" toast and then resets it to "".
     */
    String checkService = "";

    ImageView PdfSubit, ExcelSubmit;
    /**
     * Export routing flag. While it is set, ServiceCall adds a "~PDF" suffix to the menu name, and
     * fileHandler sends a "99~" reply to DownloadDoc instead of parsing it.
     */
    boolean pdfshare = false;

    /**
     * resp keeps the raw reply of the last request. The alert runnables posted later by
     * fileHandler read their message text from it rather than from a captured local.
     */
    String StrMethodName = "", resp = "";
    /**
     * Set to "start" before each request. initiateSerViceCall drops a reply without handling it
     * when this reads "stop" at the time the reply arrives.
     */
    String checkbackpressed = "";
    /**
     * A two-decimal format that uses the device's default locale symbols. onItemClick uses it for
     * most of the popup's amounts.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    /**
     * Export routing flag for Excel, the counterpart of pdfshare. It adds "~XLS" to the menu name,
     * and it also sends the reply to DownloadDoc.
     */
    boolean excelShare = false;

    public BranchWiseFragment() {}

    /**
     * The pager calls this when the tab's visibility changes. Only the change to visible acts;
     * makeserviceCall then decides whether anything needs reloading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser )
        {
            makeserviceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x=inflater.inflate(R.layout.fragment_branch_wise, container, false);
        // Any exception while binding views or listeners is swallowed here. The remaining setup is
        // then skipped, but the inflated view is still returned.
        try
        {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            txtlabel = (TextView) x.findViewById(R.id.txtlabel);

            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            txtTotalBrokerage = (TextView) x.findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) x.findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) x.findViewById(R.id.txttotgrossBro);
            BrokList = (ListView) x.findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading)x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            PdfSubit   = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit   = (ImageView) x.findViewById(R.id.excel);
            txtLongPressHint=(TextView)x.findViewById(R.id.txtLongPressHint);

            // Sets the header label from whatever report name is in Constants.ToolbarName when the
            // view is created.
            labelchange(Constants.ToolbarName);

            BrokList.setOnItemClickListener(this);
            // Hides the Excel icon when the app package name contains a specific token. The check
            // further down also hides it when Constants.IsExcelEnabled is false.
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                ExcelSubmit.setVisibility(View.GONE);
            }

            mSwipeRefreshLayout = (SwipeRefreshLayout)x. findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    try {
                        // A swipe marks the request as a refresh so the current layouts stay
                        // visible and a toast follows. It also clears both export flags, so the
                        // reply is parsed into the list instead of being downloaded.
                        checkService="refresh";
                        pdfshare=false;
                        excelShare = false;
                        // Setting the text to empty fires afterTextChanged, which filters the
                        // adapter with an empty string before the list reloads.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // The list and search box stay disabled until one of the reply paths
                        // enables them again: message 1, an alert's OK button, or one of the catch
                        // blocks.
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);

                        // Restores this tab's angle and report name in the shared Constants, which
                        // a long press may have set to "44" and "Client Wise". ServiceCall builds
                        // the menu name from ToolbarName, so a refresh after a drill-down would
                        // otherwise ask for the client report. Clearing LongPressData keeps the
                        // reply from being passed on to the next tab.
                        Constants.NewUIdata="17";
                        Constants.ToolbarName="Branch Wise";
                        Constants.LongPressData = "";
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The export prompt appears only when rows are loaded. checkService is set
                    // before the user answers, so choosing NO still leaves it as "refresh" until
                    // the next message 1 resets it.
                    if(!NCS.isEmpty()) {
                        checkService="refresh";
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Pdf ?");
                        // The first button closes the dialog without doing anything. The second
                        // button, set below, starts the export.
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // These flags route the next reply to a download instead of a
                                // reparse. They stay set until a swipe refresh, a long press or
                                // the other export's YES clears them.
                                pdfshare=true;
                                excelShare = false;
                                progressBar1.start();
                                // Forces the report name back to "Branch Wise", so the request's
                                // lcMenuName becomes "Branch Wise Brokerage~PDF".
                                Constants.NewUIdata="17";
                                Constants.ToolbarName="Branch Wise";
                                ServiceCall();
                            }
                        });
                        dialog.show(); }
                }
            });

            // When Excel export is switched off in Constants, the icon is hidden, but its click
            // listener is still attached below.
            if(!Constants.IsExcelEnabled)
                ExcelSubmit.setVisibility(View.GONE);
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!NCS.isEmpty())
                    {
                        // Same prompt flow as the PDF icon. The row check happens before the
                        // dialog opens, and checkService is marked as a refresh at once.
                        checkService="refresh";
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.excel);
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Excel ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Turns off the PDF flag so this request's menu name ends in
                                // "~XLS", for example "Branch Wise Brokerage~XLS". The reply still
                                // goes through DownloadDoc.DownPdf.
                                pdfshare=false;
                                excelShare = true;
                                progressBar1.start();
                                Constants.NewUIdata="17";
                                Constants.ToolbarName="Branch Wise";
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            // Only afterTextChanged does any work. It runs for user typing and also for each
            // programmatic setText("") on the search box.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Lowercases the text with the default locale before handing it to the
                        // adapter's filter, so what counts as a match is decided inside
                        // CustAdaBrockReport.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        // Throws when no adapter exists yet. The catch then enables the list and
                        // search box again, even though no data is loaded.
                        custAdaBrockReport.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            // Built with the no-argument constructor while onCreateView runs on the main thread,
            // so it delivers to the main looper. Worker threads send it message 1 once NCS and the
            // Constants totals are filled; it ignores every other message code.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == 1)
                    {
                        try
                        {
                            // Shows the report and totals again, because ServiceCall hides them
                            // for requests that are not refreshes.
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);

                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            // Each message builds a new adapter around the list NCS points to
                            // right now, which replaces any filtered state the previous adapter
                            // had.
                            custAdaBrockReport = new CustAdaBrockReport(getActivity(), NCS);
                            BrokList.setAdapter(custAdaBrockReport);
                            // fileHandler writes these totals before it parses the rows. On the
                            // makeserviceCall path nothing writes them, so they show whatever the
                            // last reply left there.
                            txtTotalBrokerage.setText(Constants.TotalValue);
                            txtTotGrossBro.setText(Constants.GrossValue);
                            txtTotRefundAmt.setText(Constants.RefundAmt);
                            // Only requests marked as refreshes produce the toast. The swipe
                            // spinner is stopped here only in that case, because only a swipe
                            // starts it.
                            if(checkService.equals("refresh"))
                            {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                                checkService = "";
                            }
                        }
                        catch (Exception e)
                        {e.getMessage();}
                    }
                }
            };

            // Long press zooms into the client wise report for the selected row
            BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                    try {
                        // Highlights the pressed row before the drill-down request starts.
                        custAdaBrockReport.setSelectedIndex(pos);

                        // Makes the pressed row's code the shared selection. lastSelClient is
                        // cleared so that a comparison against it, like the one in
                        // makeserviceCall, sees a new selection.
                        Constants.selClientCode = NCS.get(pos).get_clientCode();
                        checkService="refresh";
                        Constants.lastSelClient = "";
                        // The "true" flag tells fileHandler to store the reply for the next tab
                        // and switch tabs instead of parsing it here.
                        Constants.LongPressData = "true";
                        pdfshare = false;
                        excelShare = false;
                        progressBar1.start();
                        // Switches the shared report name and angle to the client view. After
                        // this, makeserviceCall in this fragment does nothing until something sets
                        // ToolbarName back to "Branch Wise", such as a swipe refresh or an export.
                        Constants.ToolbarName = "Client Wise";
                        Constants.NewUIdata = "44";

                        LongPressServiceCall(Constants.selClientCode, Constants.NewUIdata, Constants.ToolbarName);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so no item click and no popup
                    // follows it.
                    return true;
                }
            });
        }
        catch (Exception e)
        {e.getMessage();}
        return x;
    }

    /**
     * Loads the report from a reply that is already stored rather than from the network. It runs
     * only when the shared selection has changed since this tab last loaded and the shared report
     * name is "Branch Wise".
     */
    private void makeserviceCall() {
        // Example: if selClientCode is "B02" and lastSelClient is "B01" under "Branch Wise", the
        // tab loads. A second visibility event with both at "B02" does nothing.
        if(!Constants.selClientCode.trim().equals(Constants.lastSelClient) && Constants.ToolbarName.equals("Branch Wise")) {
            regCode = Constants.selClientCode;
            regAngsel = Constants.NewUIdata;
            // Records the selection before parsing, so a repeat visibility event while the parse
            // is running does not start a second one.
            Constants.lastSelClient = Constants.selClientCode;
            // Clears the refresh marker so that a load triggered by visibility shows no "Data
            // Refreshed" toast.
            checkService = "";
            progressBar1.start();

            labelchange(Constants.ToolbarName);

            // Parses Constants.ServiceResp, which fileHandler fills with the JSON part of a
            // drill-down reply on some tab, instead of calling the service again.
            dataParsing();
            txtLongPressHint.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the parse on a new thread because the parsers build the whole row list before they hand
     * it to the main thread through message 1.
     */
    private void dataParsing() {
        Thread t = new Thread() {
            public void run() {
                try {
                    String s = Constants.ServiceResp;
                    // An empty stored reply shows a generic alert after 500 ms. Its OK button only
                    // stops the progress bar and leaves the list and search states as they were.
                    if(s.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached during the delay. With no
                                // context the runnable returns without showing anything.
                                if (getContext() == null) {
                                    return;
                                }
                                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage("Something went wrong.Please Try Again Later");
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                    }
                                });
                                dialog.show();
                            }
                        }, 500);
                    } else {
                        // The client, scrip and daily reports use the short parser, and every
                        // other name uses testMethodNew. Since makeserviceCall only calls this
                        // under "Branch Wise", testMethodNew is the expected branch from there.
                        if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise"))
                            testMethod(s);
                        else
                            testMethodNew(s);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                }
            }
        };
        t.start();
    }
    //  Make Text Change of Report labels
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
     * Sends the report request for this tab, using the snapshot in regCode and regAngsel and the
     * export flags. The reply is handled later on the worker thread in initiateSerViceCall.
     */
    private void ServiceCall() {
        try
        {
            // Clears the last raw reply, so a late alert cannot show text from an earlier request.
            resp = "";
            checkbackpressed="start";

            // A first load hides the report and totals until message 1 shows them again. A refresh
            // keeps the old data visible under the swipe spinner.
            if(!checkService.equals("refresh"))
            {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            try {
                // When no view has focus, getCurrentFocus returns null and the exception is
                // swallowed here, so the request still goes out.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) { e.getMessage(); }

            // The -1 limit keeps trailing empty fields: "a|b||" splits into four elements, the
            // last two empty. With fewer than 16 fields, the indexing below throws into the outer
            // catch and nothing is sent.
            String[] strUIdata = Constants.UIdata.split("\\|", -1);
            // Meaning is purely by position. The order of fields in Constants.UIdata must match
            // these indices, and the parameter slots they feed below follow the same order.
            String strentireExchange =strUIdata[0] , strEntireExchangeCode =strUIdata[1] , strentireBookType =strUIdata[2] , strBookType=strUIdata[3];
            String strStartSetno =strUIdata[4], strEndSetNo =strUIdata[5] , strStartDate=strUIdata[6] , strEndDate=strUIdata[7];
            String strTransactionType =strUIdata[8] , strreportlevel =strUIdata[9];

            String strEntireproduct =strUIdata[10] , strProductCode = strUIdata[11];
            String strBrockType =strUIdata[12], strGCFamilyLevel =strUIdata[13] , strSortingOrder = strUIdata[14], srtAscending = strUIdata[15];

            //Prepare the soap call request
            PropertyInfo[] params = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()
            };

            // Slots 0 to 4 carry the firm, user, password, data string and financial year held in
            // Constants from login.
            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);
            params[1].setName("lcUserName");
            params[1].setValue(Constants.LD_UID);
            params[2].setName("lcPassword");
            params[2].setValue(Constants.LD_PWD);
            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);
            params[4].setName("lcFinancialYear");
            params[4].setValue(Constants.ConLDFinYrs);

            // Slots 5 to 10 are fixed blanks and zeros, except the branch id, which is trimmed
            // before it is sent.
            params[5].setName("lcExtension");
            params[5].setValue("");
            params[6].setName("lcDatadirectory");
            params[6].setValue("");
            params[7].setName("lndatasessionid");
            params[7].setValue(0);
            params[8].setName("lcBranchId");
            params[8].setValue(Constants.ConBranchId.trim());
            params[9].setName("lcIpaddress");
            params[9].setValue("");
            params[10].setName("lnCloudcomputing");
            params[10].setValue(0);

            // Slots 11 to 23 copy the positional UIdata fields and add today's date from
            // Constants.ConTodayDate.
            params[11].setName("lnEntireExchange");
            params[11].setValue(strentireExchange);
            params[12].setName("lcExchangeCode");
            params[12].setValue(strEntireExchangeCode);
            params[13].setName("lnEntireBookType");
            params[13].setValue(strentireBookType);
            params[14].setName("lcBookTypeCode");
            params[14].setValue(strBookType);

            params[15].setName("lnStartSettlement");
            params[15].setValue(strStartSetno);

            params[16].setName("lnEndSettlement");
            params[16].setValue(strEndSetNo);
            params[17].setName("lcStartDate");
            params[17].setValue(strStartDate);
            params[18].setName("lcEndDate");
            params[18].setValue(strEndDate);

            params[19].setName("lnEntireProduct");
            params[19].setValue(strEntireproduct);
            params[20].setName("lcProductFilter");
            params[20].setValue(strProductCode);

            params[21].setName("lcLoginDate");
            params[21].setValue(Constants.ConTodayDate);
            params[22].setName("lcTransactionType");
            params[22].setValue(strTransactionType);
            params[23].setName("lcReportLevel");
            params[23].setValue(strreportlevel);

            // Uses the angle captured in makeserviceCall, not the current Constants.NewUIdata. The
            // swipe handler resets NewUIdata, but that value does not reach this slot.
            params[24].setName("lnAngleSelection");
            params[24].setValue(regAngsel);//Selected Angle Sel Code from Menu
            params[25].setName("lcMenuName");

            // The PDF flag is checked first. With neither flag set, the name is plain, for example
            // "Branch Wise Brokerage".
            if (pdfshare)
            {
                params[25].setValue(Constants.ToolbarName + " Brokerage~PDF");
            }
            else if (excelShare)
            {
                params[25].setValue(Constants.ToolbarName + " Brokerage~XLS");
            }
            else
            {
                params[25].setValue(Constants.ToolbarName + " Brokerage");
            }

            params[26].setName("Filter");
            // Sends the selection captured in makeserviceCall without trimming it.
            // LongPressServiceCall trims its filter.
            params[26].setValue(regCode);//Selected Filter Code from Menu

            // The sort order and direction come from UIdata fields 14 and 15.
            params[27].setName("tcSortorder");
            params[27].setValue((strSortingOrder));
            params[28].setName("tnAscdesc");
            params[28].setValue(srtAscending);

            // Clears the search before sending, which fires the filter watcher. A reload therefore
            // does not start with a filtered list.
            editsearch.setText("");
            editsearch.clearFocus();
            // Returns as soon as the worker thread starts. Everything after this line runs before
            // any reply exists.
            initiateSerViceCall("getBrokerageDetails", params);

            if(Constants.call.equals("comp"))
            {} else { }
        }
        catch (Exception e)
        {e.getMessage();}
    }

    /**
     * Differs from ServiceCall in three ways. It leaves the layouts visible. Its menu name has a
     * "Zoom - " prefix and never an export suffix. Its angle and filter come from its arguments
     * instead of the makeserviceCall snapshot.
     */
    private void LongPressServiceCall (String filterCode, String angels, String ToolbarName) {
        try
        {
            resp = "";
            checkbackpressed="start";

            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) { e.getMessage(); }

            // It has the same 16-field requirement on Constants.UIdata. A shorter string throws
            // into the catch, and no request is sent.
            String[] strUIdata = Constants.UIdata.split("\\|", -1);
            String strentireExchange =strUIdata[0] , strEntireExchangeCode =strUIdata[1] , strentireBookType =strUIdata[2] , strBookType=strUIdata[3];
            String strStartSetno =strUIdata[4], strEndSetNo =strUIdata[5] , strStartDate=strUIdata[6] , strEndDate=strUIdata[7];
            String strTransactionType =strUIdata[8] , strreportlevel =strUIdata[9];

            String strEntireproduct =strUIdata[10] , strProductCode = strUIdata[11];
            String strBrockType =strUIdata[12], strGCFamilyLevel =strUIdata[13] , strSortingOrder = strUIdata[14], srtAscending = strUIdata[15];

            //Prepare the soap call request
            PropertyInfo[] params = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()
            };

            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);
            params[1].setName("lcUserName");
            params[1].setValue(Constants.LD_UID);
            params[2].setName("lcPassword");
            params[2].setValue(Constants.LD_PWD);
            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);
            params[4].setName("lcFinancialYear");
            params[4].setValue(Constants.ConLDFinYrs);

            params[5].setName("lcExtension");
            params[5].setValue("");
            params[6].setName("lcDatadirectory");
            params[6].setValue("");
            params[7].setName("lndatasessionid");
            params[7].setValue(0);
            params[8].setName("lcBranchId");
            params[8].setValue(Constants.ConBranchId.trim());
            params[9].setName("lcIpaddress");
            params[9].setValue("");
            params[10].setName("lnCloudcomputing");
            params[10].setValue(0);

            params[11].setName("lnEntireExchange");
            params[11].setValue(strentireExchange);
            params[12].setName("lcExchangeCode");
            params[12].setValue(strEntireExchangeCode);
            params[13].setName("lnEntireBookType");
            params[13].setValue(strentireBookType);
            params[14].setName("lcBookTypeCode");
            params[14].setValue(strBookType);

            params[15].setName("lnStartSettlement");
            params[15].setValue(strStartSetno);

            params[16].setName("lnEndSettlement");
            params[16].setValue(strEndSetNo);
            params[17].setName("lcStartDate");
            params[17].setValue(strStartDate);
            params[18].setName("lcEndDate");
            params[18].setValue(strEndDate);

            params[19].setName("lnEntireProduct");
            params[19].setValue(strEntireproduct);
            params[20].setName("lcProductFilter");
            params[20].setValue(strProductCode);

            params[21].setName("lcLoginDate");
            params[21].setValue(Constants.ConTodayDate);
            params[22].setName("lcTransactionType");
            params[22].setValue(strTransactionType);
            params[23].setName("lcReportLevel");
            params[23].setValue(strreportlevel);

            params[24].setName("lnAngleSelection");
            params[24].setValue(angels);//Selected Angle Sel Code from Menu
            params[25].setName("lcMenuName");

            // Called from the long press, this yields "Zoom - Client Wise Brokerage".
            params[25].setValue("Zoom - " + ToolbarName + " Brokerage");

            params[26].setName("Filter");
            // The pressed row's code is trimmed here, so padding on codes returned by the server
            // is not sent back.
            params[26].setValue(filterCode.trim());//Selected Filter Code from Menu

            params[27].setName("tcSortorder");
            params[27].setValue((strSortingOrder));
            params[28].setName("tnAscdesc");
            params[28].setValue(srtAscending);

            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getBrokerageDetails", params);

            if(Constants.call.equals("comp"))
            {} else { }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Calls the web service off the main thread and sorts the reply into one of five outcomes. The
     * outcomes are a connection failure, a success to parse or download, a drill-down hand-off, a
     * server message, and any other text.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable () {
            public void run()
            {
                try
                {
                    // Blocks this worker until the service returns. A thrown exception skips
                    // fileHandler and goes to the catch below.
                    String response = AndroidUtils.callWebService(methodName, p);
                    // A reply is handled only while checkbackpressed is not "stop". Otherwise it
                    // is dropped and the busy UI is not reset.
                    if (!checkbackpressed.equals("stop"))
                    {
                        fileHandler(response);
                    }
                }
                catch (final Exception e)
                {
                    // A call that throws resets the progress bar, list, search box and swipe
                    // spinner on the main thread, with no message to the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e1) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            private void fileHandler(final String response) {
                try
                {
                    // Stores the reply in the field, because the delayed alert runnables read resp
                    // when they run.
                    resp = response;
                    // Treats a timeout string, a host lookup failure, an empty reply or the HTTP
                    // 500 text as "server cannot be connected" and shows that alert after one
                    // second.
                    if(response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname"))
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    // If building or showing the alert throws, for example with no
                                    // context, the busy UI is still reset after 10 ms.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                } }
                        }, 1000);
                    }
                    else if (response.trim().startsWith("99~"))
                    {
                        // The -1 limit keeps empty fields. A reply with fewer than six parts
                        // throws on the index access below and ends in the outer catch, which
                        // resets the UI.
                        final String[] Ressplit = resp.split("\\~", -1);
                        // Both export kinds pass index 1 to DownloadDoc.DownPdf on the main
                        // thread. The list and totals are not changed.
                        if (pdfshare || excelShare)
                        {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc obj = new DownloadDoc(getContext());
                                    obj.DownPdf(Ressplit[1]);
                                }
                            });
                        }
                        else {
                            // The handler copies these three totals into the footer views when
                            // message 1 runs. They are written on this worker thread before the
                            // parse call queues that message.
                            Constants.TotalValue = Ressplit[3];
                            Constants.GrossValue = Ressplit[4];
                            Constants.RefundAmt = Ressplit[5];
                            // A drill-down reply clears the flag first, so later replies on any
                            // tab are parsed normally.
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData = "";

                                // The tab switch runs on the UI thread. If the fragment is
                                // detached, getActivity returns null here, and the exception goes
                                // to the outer catch.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        // Stores the JSON part so that a tab reading
                                        // Constants.ServiceResp, as dataParsing does here, can
                                        // parse it when it becomes visible.
                                        Constants.ServiceResp = Ressplit[2];
                                        // Moves the shared tab layout one position to the right of
                                        // the current tab.
                                        final int selectedTabPosition = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                        ZoneWiseUtilTab.tabLayout.getTabAt(selectedTabPosition + 1).select();
                                    }
                                });

                            }
                            else {
                                // A normal reply is parsed on this worker thread, and the parser
                                // is chosen by the current shared report name, just as in
                                // dataParsing.
                                if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise"))
                                    testMethod(Ressplit[2]);
                                else
                                    testMethodNew(Ressplit[2]);
                            }
                        }
                    }
                    else if (response.startsWith("01~"))
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(resp.trim().substring(3));
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(resp.trim());
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    }
                }
                catch (Exception e)
                {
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
        }
        ).start();
    }

    /**
     * Parses the short row layout used by the client, scrip and daily reports into a new NCS list,
     * and then sends message 1 to show it.
     */
    private void testMethod (String response) {
        try
        {
            // This local format shadows the field and uses the default locale's symbols, so the
            // separator in the formatted strings follows the device.
            DecimalFormat df = new DecimalFormat("0.00");
            String ServiceData = response;
            // Expects an object with a "GT" array. A missing key or invalid JSON throws into the
            // catch, which shows the exception message as a toast after 100 ms.
            JSONObject jsonRootObject = new JSONObject(ServiceData);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            // An empty array leaves NCS untouched and shows "No Record Found" after one second. OK
            // then hides the report and totals with GONE instead of INVISIBLE.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("No Record Found");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            }
            else
            {
                // Builds a fresh list on this worker thread. The main thread only receives it
                // through message 1 once every row is added.
                NCS = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    BrockRepGetSet brokerageRow = new BrockRepGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each key is taken only if present, non-blank and not the literal "null",
                    // which is what getString returns for a JSON null. Otherwise the code defaults
                    // to "". Codes and names are kept untrimmed.
                    if (jsonObject.has(NODE_CLIENTCODE) && !jsonObject.getString(NODE_CLIENTCODE).trim().equals("") && !jsonObject.getString(NODE_CLIENTCODE).equals("null")) {
                        brokerageRow.set_clientCode(jsonObject.getString(NODE_CLIENTCODE));
                    } else {
                        brokerageRow.set_clientCode("");
                    }
                    if (jsonObject.has(NODE_CLIENTNAME) && !jsonObject.getString(NODE_CLIENTNAME).trim().equals("") && !jsonObject.getString(NODE_CLIENTNAME).equals("null")) {
                        brokerageRow.set_clientName(jsonObject.getString(NODE_CLIENTNAME));
                    } else {
                        brokerageRow.set_clientName("");
                    }
                    if (jsonObject.has(NODE_NETBROKERAGE) && !jsonObject.getString(NODE_NETBROKERAGE).trim().equals("") && !jsonObject.getString(NODE_NETBROKERAGE).equals("null")) {
                        // Numeric fields are parsed and reformatted to two decimals: "1234.5"
                        // becomes "1234.50", and a missing value becomes "0.00". A non-numeric
                        // value such as "abc" throws and aborts the whole parse.
                        brokerageRow.set_netBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKERAGE))));
                    } else {
                        brokerageRow.set_netBrok("0.00");
                    }
                    if (jsonObject.has(NODE_NORMALBROK) && !jsonObject.getString(NODE_NORMALBROK).trim().equals("") && !jsonObject.getString(NODE_NORMALBROK).equals("null")) {
                        brokerageRow.set_normalBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_NORMALBROK))));
                    } else {
                        brokerageRow.set_normalBrok("0.00");
                    }
                    if (jsonObject.has(NODE_NORMALREFUND) && !jsonObject.getString(NODE_NORMALREFUND).trim().equals("") && !jsonObject.getString(NODE_NORMALREFUND).equals("null")) {
                        brokerageRow.set_normalRef(df.format(Double.parseDouble(jsonObject.getString(NODE_NORMALREFUND))));
                    } else {
                        brokerageRow.set_normalRef("0.00");
                    }
                    if (jsonObject.has(NODE_DELBROK) && !jsonObject.getString(NODE_DELBROK).trim().equals("") && !jsonObject.getString(NODE_DELBROK).equals("null")) {
                        brokerageRow.set_delBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_DELBROK))));
                    } else {
                        brokerageRow.set_delBrok("0.00");
                    }
                    if (jsonObject.has(NODE_DELREFUND) && !jsonObject.getString(NODE_DELREFUND).trim().equals("") && !jsonObject.getString(NODE_DELREFUND).equals("null")) {
                        brokerageRow.set_delRef(df.format(Double.parseDouble(jsonObject.getString(NODE_DELREFUND))));
                    } else {
                        brokerageRow.set_delRef("0.00");
                    }
                    if (jsonObject.has(NODE_FUTBROK) && !jsonObject.getString(NODE_FUTBROK).trim().equals("") && !jsonObject.getString(NODE_FUTBROK).equals("null")) {
                        brokerageRow.set_futBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_FUTBROK))));
                    } else {
                        brokerageRow.set_futBrok("0.00");
                    }
                    if (jsonObject.has(NODE_FUTREFUND) && !jsonObject.getString(NODE_FUTREFUND).trim().equals("") && !jsonObject.getString(NODE_FUTREFUND).equals("null")) {
                        brokerageRow.set_futRef(df.format(Double.parseDouble(jsonObject.getString(NODE_FUTREFUND))));
                    } else {
                        brokerageRow.set_futRef("0.00");
                    }
                    if (jsonObject.has(NODE_OPTIONBROK) && !jsonObject.getString(NODE_OPTIONBROK).trim().equals("") && !jsonObject.getString(NODE_OPTIONBROK).equals("null")) {
                        brokerageRow.set_optBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_OPTIONBROK))));
                    } else {
                        brokerageRow.set_optBrok("0.00");
                    }
                    if (jsonObject.has(NODE_OPTIONREFUND) && !jsonObject.getString(NODE_OPTIONREFUND).trim().equals("") && !jsonObject.getString(NODE_OPTIONREFUND).equals("null")) {
                        brokerageRow.set_optRef(df.format(Double.parseDouble(jsonObject.getString(NODE_OPTIONREFUND))));
                    } else {
                        brokerageRow.set_optRef("0.00");
                    }
                    if (jsonObject.has(NODE_GROSSBROK) && !jsonObject.getString(NODE_GROSSBROK).trim().equals("") && !jsonObject.getString(NODE_GROSSBROK).equals("null")) {
                        brokerageRow.set_grossBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_GROSSBROK))));
                    } else {
                        brokerageRow.set_grossBrok("0.00");
                    }
                    if (jsonObject.has(NODE_REFUNDAMT) && !jsonObject.getString(NODE_REFUNDAMT).trim().equals("") && !jsonObject.getString(NODE_REFUNDAMT).equals("null")) {
                        brokerageRow.set_refundAmt(df.format(Double.parseDouble(jsonObject.getString(NODE_REFUNDAMT))));
                    } else {
                        brokerageRow.set_refundAmt("0.00");
                    }
                    if (jsonObject.has(NODE_INCLTAX) && !jsonObject.getString(NODE_INCLTAX).trim().equals("") && !jsonObject.getString(NODE_INCLTAX).equals("null")) {
                        brokerageRow.set_incTax(df.format(Double.parseDouble(jsonObject.getString(NODE_INCLTAX))));
                    } else {
                        brokerageRow.set_incTax("0.00");
                    }
                    try
                    {
                        // The exchange is read only when UIdata mentions "Exchange Level". A row
                        // without the key throws inside this inner try and simply has no exchange
                        // set.
                        if (Constants.UIdata.contains("Exchange Level")) {
                            brokerageRow.set_exch(jsonObject.getString(NODE_EXCH));
                        }
                    }
                    catch (Exception e) { e.getMessage(); }
                    NCS.add(brokerageRow);
                }
                // Sent only after the loop finishes, so the handler never sees a partly built
                // list.
                handler.sendEmptyMessage(1);
            }
        }
        catch (final Exception e)
        {
            // Parse errors reset the busy UI and toast the exception text, provided the fragment
            // still has a context.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Parses the full row layout for the remaining reports, including turnover, percentages, pies,
     * ranks and per-segment values, into a new NCS list, and then sends message 1.
     */
    private void testMethodNew (String response) {
        try
        {
            // US symbols keep '.' as the decimal separator on every device, so the
            // Double.parseDouble calls in onItemClick can read these strings back.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // With no fraction digits and the default half-even rounding, "3" gives "3", "2.6"
            // gives "3" and "2.5" gives "2".
            DecimalFormat format0 = new DecimalFormat("#"); // for Rank
            String ServiceData = response;
            JSONObject jsonRootObject = new JSONObject(ServiceData);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("No Record Found");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            }
            else
            {
                NCS = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    BrockRepGetSet brokerageRow = new BrockRepGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Uses the same presence, blank and "null" checks as testMethod. Missing text
                    // fields become "", and missing amounts become "0.00".
                    if (jsonObject.has(NODE_CLIENTCODE) && !jsonObject.getString(NODE_CLIENTCODE).trim().equals("") && !jsonObject.getString(NODE_CLIENTCODE).equals("null")) {
                        brokerageRow.set_clientCode(jsonObject.getString(NODE_CLIENTCODE));
                    } else {
                        brokerageRow.set_clientCode("");
                    }
                    if (jsonObject.has(NODE_CLIENTNAME) && !jsonObject.getString(NODE_CLIENTNAME).trim().equals("") && !jsonObject.getString(NODE_CLIENTNAME).equals("null")) {
                        brokerageRow.set_clientName(jsonObject.getString(NODE_CLIENTNAME));
                    } else {
                        brokerageRow.set_clientName("");
                    }
                    if (jsonObject.has(NODE_NETBROKERAGE) && !jsonObject.getString(NODE_NETBROKERAGE).trim().equals("") && !jsonObject.getString(NODE_NETBROKERAGE).equals("null")) {
                        brokerageRow.set_netBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKERAGE))));
                    } else {
                        brokerageRow.set_netBrok("0.00");
                    }
                    if (jsonObject.has(NODE_GROSSBROK) && !jsonObject.getString(NODE_GROSSBROK).trim().equals("") && !jsonObject.getString(NODE_GROSSBROK).equals("null")) {
                        brokerageRow.set_grossBrok(df.format(Double.parseDouble(jsonObject.getString(NODE_GROSSBROK))));
                    } else {
                        brokerageRow.set_grossBrok("0.00");
                    }
                    if (jsonObject.has(NODE_REFUNDAMT) && !jsonObject.getString(NODE_REFUNDAMT).trim().equals("") && !jsonObject.getString(NODE_REFUNDAMT).equals("null")) {
                        brokerageRow.set_refundAmt(df.format(Double.parseDouble(jsonObject.getString(NODE_REFUNDAMT))));
                    } else {
                        brokerageRow.set_refundAmt("0.00");
                    }
                    if (jsonObject.has(NODE_INCLTAX) && !jsonObject.getString(NODE_INCLTAX).trim().equals("") && !jsonObject.getString(NODE_INCLTAX).equals("null")) {
                        brokerageRow.set_incTax(df.format(Double.parseDouble(jsonObject.getString(NODE_INCLTAX))));
                    } else {
                        brokerageRow.set_incTax("0.00");
                    }
                    try
                    {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            brokerageRow.set_exch(jsonObject.getString(NODE_EXCH));
                        }
                    }
                    catch (Exception e) { e.getMessage(); }

                    // Turnover, pie and percentage fields use the same two-decimal format. The
                    // popup later divides some of them into crores or reformats them to four
                    // decimals.
                    if (jsonObject.has(NODE_PURCHASE) && !jsonObject.getString(NODE_PURCHASE).trim().equals("") && !jsonObject.getString(NODE_PURCHASE).equals("null")) {
                        brokerageRow.set_purchase(df.format(Double.parseDouble(jsonObject.getString(NODE_PURCHASE))));
                    } else {
                        brokerageRow.set_purchase("0.00");
                    }
                    if (jsonObject.has(NODE_SALES) && !jsonObject.getString(NODE_SALES).trim().equals("") && !jsonObject.getString(NODE_SALES).equals("null")) {
                        brokerageRow.set_sales(df.format(Double.parseDouble(jsonObject.getString(NODE_SALES))));
                    } else {
                        brokerageRow.set_sales("0.00");
                    }
                    if (jsonObject.has(NODE_OTHERINC) && !jsonObject.getString(NODE_OTHERINC).trim().equals("") && !jsonObject.getString(NODE_OTHERINC).equals("null")) {
                        brokerageRow.set_otherInc(df.format(Double.parseDouble(jsonObject.getString(NODE_OTHERINC))));
                    } else {
                        brokerageRow.set_otherInc("0.00");
                    }
                    if (jsonObject.has(NODE_NETTURN) && !jsonObject.getString(NODE_NETTURN).trim().equals("") && !jsonObject.getString(NODE_NETTURN).equals("null")) {
                        brokerageRow.set_netTurn(df.format(Double.parseDouble(jsonObject.getString(NODE_NETTURN))));
                    } else {
                        brokerageRow.set_netTurn("0.00");
                    }
                    if (jsonObject.has(NODE_GROSSTURN) && !jsonObject.getString(NODE_GROSSTURN).trim().equals("") && !jsonObject.getString(NODE_GROSSTURN).equals("null")) {
                        brokerageRow.set_grossTurnVal(df.format(Double.parseDouble(jsonObject.getString(NODE_GROSSTURN))));
                    } else {
                        brokerageRow.set_grossTurnVal("0.00");
                    }
                    if (jsonObject.has(NODE_GROSSPIE) && !jsonObject.getString(NODE_GROSSPIE).trim().equals("") && !jsonObject.getString(NODE_GROSSPIE).equals("null")) {
                        brokerageRow.set_grossPie(df.format(Double.parseDouble(jsonObject.getString(NODE_GROSSPIE))));
                    } else {
                        brokerageRow.set_grossPie("0.00");
                    }
                    if (jsonObject.has(NODE_INCLTAXN) && !jsonObject.getString(NODE_INCLTAXN).trim().equals("") && !jsonObject.getString(NODE_INCLTAXN).equals("null")) {
                        brokerageRow.set_IncTaxVAl(df.format(Double.parseDouble(jsonObject.getString(NODE_INCLTAXN))));
                    } else {
                        brokerageRow.set_IncTaxVAl("0.00");
                    }
                    if (jsonObject.has(NODE_INCLBROCKPER) && !jsonObject.getString(NODE_INCLBROCKPER).trim().equals("") && !jsonObject.getString(NODE_INCLBROCKPER).equals("null")) {
                        brokerageRow.set_IncBrokPer(df.format(Double.parseDouble(jsonObject.getString(NODE_INCLBROCKPER))));
                    } else {
                        brokerageRow.set_IncBrokPer("0.00");
                    }
                    if (jsonObject.has(NODE_INCLBROKPIE) && !jsonObject.getString(NODE_INCLBROKPIE).trim().equals("") && !jsonObject.getString(NODE_INCLBROKPIE).equals("null")) {
                        brokerageRow.set_IncPie(df.format(Double.parseDouble(jsonObject.getString(NODE_INCLBROKPIE))));
                    } else {
                        brokerageRow.set_IncPie("0.00");
                    }
                    if (jsonObject.has(NODE_NETBROKPER) && !jsonObject.getString(NODE_NETBROKPER).trim().equals("") && !jsonObject.getString(NODE_NETBROKPER).equals("null")) {
                        brokerageRow.set_netBrokPer(df.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKPER))));
                    } else {
                        brokerageRow.set_netBrokPer("0.00");
                    }
                    if (jsonObject.has(NODE_NETBROKPIE) && !jsonObject.getString(NODE_NETBROKPIE).trim().equals("") && !jsonObject.getString(NODE_NETBROKPIE).equals("null")) {
                        brokerageRow.set_netBrokPie(df.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKPIE))));
                    } else {
                        brokerageRow.set_netBrokPie("0.00");
                    }
                    // Rank strings are trimmed before parsing and formatted as whole numbers. A
                    // missing rank is stored as "0.00", not "0".
                    if (jsonObject.has(NODE_GROSSBROKRANK) && !jsonObject.getString(NODE_GROSSBROKRANK).trim().equals("") && !jsonObject.getString(NODE_GROSSBROKRANK).equals("null")) {
                        brokerageRow.set_grossRank(format0.format(Double.parseDouble(jsonObject.getString(NODE_GROSSBROKRANK).trim())));
                    } else {
                        brokerageRow.set_grossRank("0.00");
                    }
                    if (jsonObject.has(NODE_NETBROKRANK) && !jsonObject.getString(NODE_NETBROKRANK).trim().equals("") && !jsonObject.getString(NODE_NETBROKRANK).equals("null")) {
                        brokerageRow.set_netRank(format0.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKRANK).trim())));
                    } else {
                        brokerageRow.set_netRank("0.00");
                    }
                    if (jsonObject.has(NODE_TURNRANK) && !jsonObject.getString(NODE_TURNRANK).trim().equals("") && !jsonObject.getString(NODE_TURNRANK).equals("null")) {
                        brokerageRow.set_turnRank(format0.format(Double.parseDouble(jsonObject.getString(NODE_TURNRANK).trim())));
                    } else {
                        brokerageRow.set_turnRank("0.00");
                    }
                    // Per-segment values feed only the popup columns, and each one falls back to
                    // "0.00" on its own.
                    if (jsonObject.has(NCASHGROSSPURCH) && !jsonObject.getString(NCASHGROSSPURCH).trim().equals("") && !jsonObject.getString(NCASHGROSSPURCH).equals("null")) {
                        brokerageRow.setNCASHGROSSPURCH(df.format(Double.parseDouble(jsonObject.getString(NCASHGROSSPURCH))));
                    } else {
                        brokerageRow.setNCASHGROSSPURCH("0.00");
                    }
                    if (jsonObject.has(NFOGROSSPURCH) && !jsonObject.getString(NFOGROSSPURCH).trim().equals("") && !jsonObject.getString(NFOGROSSPURCH).equals("null")) {
                        brokerageRow.setNFOGROSSPURCH(df.format(Double.parseDouble(jsonObject.getString(NFOGROSSPURCH))));
                    } else {
                        brokerageRow.setNFOGROSSPURCH("0.00");
                    }
                    if (jsonObject.has(NCURGROSSPURCH) && !jsonObject.getString(NCURGROSSPURCH).trim().equals("") && !jsonObject.getString(NCURGROSSPURCH).equals("null")) {
                        brokerageRow.setNCURGROSSPURCH(df.format(Double.parseDouble(jsonObject.getString(NCURGROSSPURCH))));
                    } else {
                        brokerageRow.setNCURGROSSPURCH("0.00");
                    }
                    if (jsonObject.has(NDERGROSSPURCH) && !jsonObject.getString(NDERGROSSPURCH).trim().equals("") && !jsonObject.getString(NDERGROSSPURCH).equals("null")) {
                        brokerageRow.setNDERGROSSPURCH(df.format(Double.parseDouble(jsonObject.getString(NDERGROSSPURCH))));
                    } else {
                        brokerageRow.setNDERGROSSPURCH("0.00");
                    }

                    if (jsonObject.has(NCASHGROSSSALES) && !jsonObject.getString(NCASHGROSSSALES).trim().equals("") && !jsonObject.getString(NCASHGROSSSALES).equals("null")) {
                        brokerageRow.setNCASHGROSSSALES(df.format(Double.parseDouble(jsonObject.getString(NCASHGROSSSALES))));
                    } else {
                        brokerageRow.setNCASHGROSSSALES("0.00");
                    }

                    if (jsonObject.has(NFOGROSSSALES) && !jsonObject.getString(NFOGROSSSALES).trim().equals("") && !jsonObject.getString(NFOGROSSSALES).equals("null")) {
                        brokerageRow.setNFOGROSSSALES(df.format(Double.parseDouble(jsonObject.getString(NFOGROSSSALES))));
                    } else {
                        brokerageRow.setNFOGROSSSALES("0.00");
                    }
                    if (jsonObject.has(NCURGROSSSALES) && !jsonObject.getString(NCURGROSSSALES).trim().equals("") && !jsonObject.getString(NCURGROSSSALES).equals("null")) {
                        brokerageRow.setNCURGROSSSALES(df.format(Double.parseDouble(jsonObject.getString(NCURGROSSSALES))));
                    } else {
                        brokerageRow.setNCURGROSSSALES("0.00");
                    }
                    if (jsonObject.has(NDERGROSSSALES) && !jsonObject.getString(NDERGROSSSALES).trim().equals("") && !jsonObject.getString(NDERGROSSSALES).equals("null")) {
                        brokerageRow.setNDERGROSSSALES(df.format(Double.parseDouble(jsonObject.getString(NDERGROSSSALES))));
                    } else {
                        brokerageRow.setNDERGROSSSALES("0.00");
                    }

                    if (jsonObject.has(NCASHTOTALVOL) && !jsonObject.getString(NCASHTOTALVOL).trim().equals("") && !jsonObject.getString(NCASHTOTALVOL).equals("null")) {
                        brokerageRow.setNCASHTOTALVOL(df.format(Double.parseDouble(jsonObject.getString(NCASHTOTALVOL))));
                    } else {
                        brokerageRow.setNCASHTOTALVOL("0.00");
                    }
                    if (jsonObject.has(NFOTOTALVOL) && !jsonObject.getString(NFOTOTALVOL).trim().equals("") && !jsonObject.getString(NFOTOTALVOL).equals("null")) {
                        brokerageRow.setNFOTOTALVOL(df.format(Double.parseDouble(jsonObject.getString(NFOTOTALVOL))));
                    } else {
                        brokerageRow.setNFOTOTALVOL("0.00");
                    }
                    if (jsonObject.has(NFOTOTALVOL) && !jsonObject.getString(NFOTOTALVOL).trim().equals("") && !jsonObject.getString(NFOTOTALVOL).equals("null")) {
                        brokerageRow.setNFOTOTALVOL(df.format(Double.parseDouble(jsonObject.getString(NFOTOTALVOL))));
                    } else {
                        brokerageRow.setNFOTOTALVOL("0.00");
                    }
                    if (jsonObject.has(NCURTOTALVOL) && !jsonObject.getString(NCURTOTALVOL).trim().equals("") && !jsonObject.getString(NCURTOTALVOL).equals("null")) {
                        brokerageRow.setNCURTOTALVOL(df.format(Double.parseDouble(jsonObject.getString(NCURTOTALVOL))));
                    } else {
                        brokerageRow.setNCURTOTALVOL("0.00");
                    }
                    if (jsonObject.has(NDERTOTALVOL) && !jsonObject.getString(NDERTOTALVOL).trim().equals("") && !jsonObject.getString(NDERTOTALVOL).equals("null")) {
                        brokerageRow.setNDERTOTALVOL(df.format(Double.parseDouble(jsonObject.getString(NDERTOTALVOL))));
                    } else {
                        brokerageRow.setNDERTOTALVOL("0.00");
                    }

                    if (jsonObject.has(NCASHNETPSVALUE) && !jsonObject.getString(NCASHNETPSVALUE).trim().equals("") && !jsonObject.getString(NCASHNETPSVALUE).equals("null")) {
                        brokerageRow.setNCASHNETPSVALUE(df.format(Double.parseDouble(jsonObject.getString(NCASHNETPSVALUE))));
                    } else {
                        brokerageRow.setNCASHNETPSVALUE("0.00");
                    }
                    if (jsonObject.has(NFONETPSVALUE) && !jsonObject.getString(NFONETPSVALUE).trim().equals("") && !jsonObject.getString(NFONETPSVALUE).equals("null")) {
                        brokerageRow.setNFONETPSVALUE(df.format(Double.parseDouble(jsonObject.getString(NFONETPSVALUE))));
                    } else {
                        brokerageRow.setNFONETPSVALUE("0.00");
                    }
                    if (jsonObject.has(NCURNETPSVALUE) && !jsonObject.getString(NCURNETPSVALUE).trim().equals("") && !jsonObject.getString(NCURNETPSVALUE).equals("null")) {
                        brokerageRow.setNCURNETPSVALUE(df.format(Double.parseDouble(jsonObject.getString(NCURNETPSVALUE))));
                    } else {
                        brokerageRow.setNCURNETPSVALUE("0.00");
                    }
                    if (jsonObject.has(NDERNETPSVALUE) && !jsonObject.getString(NDERNETPSVALUE).trim().equals("") && !jsonObject.getString(NDERNETPSVALUE).equals("null")) {
                        brokerageRow.setNDERNETPSVALUE(df.format(Double.parseDouble(jsonObject.getString(NDERNETPSVALUE))));
                    } else {
                        brokerageRow.setNDERNETPSVALUE("0.00");
                    }

                    if (jsonObject.has(NCURRBROKERAGE) && !jsonObject.getString(NCURRBROKERAGE).trim().equals("") && !jsonObject.getString(NCURRBROKERAGE).equals("null")) {
                        brokerageRow.setNCURRBROKERAGE(df.format(Double.parseDouble(jsonObject.getString(NCURRBROKERAGE))));
                    } else {
                        brokerageRow.setNCURRBROKERAGE("0.00");
                    }
                    if (jsonObject.has(NDERBROKERAGE) && !jsonObject.getString(NDERBROKERAGE).trim().equals("") && !jsonObject.getString(NDERBROKERAGE).equals("null")) {
                        brokerageRow.setNDERBROKERAGE(df.format(Double.parseDouble(jsonObject.getString(NDERBROKERAGE))));
                    } else {
                        brokerageRow.setNDERBROKERAGE("0.00");
                    }

                    if (jsonObject.has(NCASHBROKERAGE) && !jsonObject.getString(NCASHBROKERAGE).trim().equals("") && !jsonObject.getString(NCASHBROKERAGE).equals("null")) {
                        brokerageRow.setNCASHBROKERAGE(df.format(Double.parseDouble(jsonObject.getString(NCASHBROKERAGE))));
                    } else {
                        brokerageRow.setNCASHBROKERAGE("0.00");
                    }
                    if (jsonObject.has(NFOBROKERAGE) && !jsonObject.getString(NFOBROKERAGE).trim().equals("") && !jsonObject.getString(NFOBROKERAGE).equals("null")) {
                        brokerageRow.setNFOBROKERAGE(df.format(Double.parseDouble(jsonObject.getString(NFOBROKERAGE))));
                    } else {
                        brokerageRow.setNFOBROKERAGE("0.00");
                    }
                    // A row is added only after all of its fields are set, so one failing field
                    // drops the whole list through the catch.
                    NCS.add(brokerageRow);
                }
                handler.sendEmptyMessage(1);
            }
        }
        catch (final Exception e)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Opens a popup with every stored value of the tapped row. Shared amounts use the field
     * format, percentages and pies use four decimals, and brokerage uses grouped digits.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try
        {
            // A cancelable themed dialog with no title bar, filled from
            // popup_allcommonbrok_detailview.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_allcommonbrok_detailview);

            // df1 shows four decimals, so 0.5 becomes "0.5000". df2 groups digits with up to two
            // decimals, so 1234567.891 becomes "1,234,567.89" and 12.0 becomes "12".
            DecimalFormat df1 = new DecimalFormat("0.0000");
            DecimalFormat df2 = new DecimalFormat("#,###,###.##");

            TextView scripcode = (TextView) dialog.findViewById(R.id.lblscripcode);
            TextView gb_amt = (TextView) dialog.findViewById(R.id.txtgrossBro);
            TextView ref_amt = (TextView) dialog.findViewById(R.id.txtRefAmt);
            TextView cl_name = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView netBrok = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView llexch = (TextView) dialog.findViewById(R.id.lblexch);
            TextView txtExch = (TextView) dialog.findViewById(R.id.txtExch);

            // Looks up the row by list position in NCS and highlights that position in the
            // adapter.
            final BrockRepGetSet selectedRow = NCS.get(position);
            custAdaBrockReport.setSelectedIndex(position);

            scripcode.setText(selectedRow.get_clientCode());
            cl_name.setText(selectedRow.get_clientName());
            // Refund and gross brokerage are parsed from their stored strings and reformatted with
            // the field format. Net brokerage is shown as stored.
            ref_amt.setText(df.format(Double.parseDouble(selectedRow.get_refundAmt())));
            netBrok.setText(selectedRow.get_netBrok());
            gb_amt.setText(df.format(Double.parseDouble(selectedRow.get_grossBrok())));

            TextView txtgrpur= (TextView) dialog.findViewById(R.id.txt1);
            TextView txtgsls= (TextView) dialog.findViewById(R.id.txt2);
            TextView txtnturnval= (TextView) dialog.findViewById(R.id.txt3);
            TextView txtothrinc= (TextView) dialog.findViewById(R.id.txt4);
            TextView txtExchs= (TextView) dialog.findViewById(R.id.txtExchs);
            TextView txtgrossrank= (TextView) dialog.findViewById(R.id.txt5);
            TextView txtnetbrokrank= (TextView) dialog.findViewById(R.id.txt6);
            TextView txtturnrank= (TextView) dialog.findViewById(R.id.txt7);

            TextView txtgrosspurcCash= (TextView) dialog.findViewById(R.id.txtGrossPurC);
            TextView txtgrosspurcFO= (TextView) dialog.findViewById(R.id.txtGrossPurD);
            TextView txtgrosssalesCash= (TextView) dialog.findViewById(R.id.txtGrossSalesC);
            TextView txtgrosssalesFO= (TextView) dialog.findViewById(R.id.txtGrossSalesD);
            TextView txttotvolCash= (TextView) dialog.findViewById(R.id.txtTotVolC);
            TextView txttotvolFO= (TextView) dialog.findViewById(R.id.txtTotVolD);
            TextView txtnetpsvalcash= (TextView) dialog.findViewById(R.id.txtPSValC);
            TextView txtnetpsvalfo= (TextView) dialog.findViewById(R.id.txtPSValD);
            TextView txtnetBrokcash= (TextView) dialog.findViewById(R.id.txtBrokC);
            TextView txtnetBrokfo= (TextView) dialog.findViewById(R.id.txtBrokD);

            TextView txtgrpurcurr= (TextView) dialog.findViewById(R.id.txtGrossPurCur);
            TextView txtgrpurfo= (TextView) dialog.findViewById(R.id.txtGrossPurFO);
            TextView txtgslscurr= (TextView) dialog.findViewById(R.id.txtGrossSalesCur);
            TextView txtgslsfo= (TextView) dialog.findViewById(R.id.txtGrossSalesFO);
            TextView txttotolumcurr= (TextView) dialog.findViewById(R.id.txtTotVolCur);
            TextView txttotolumfo= (TextView) dialog.findViewById(R.id.txtTotVolFO);
            TextView txtnetpsvalcurr= (TextView) dialog.findViewById(R.id.txtPSValCur);
            TextView txtnetpsffo= (TextView) dialog.findViewById(R.id.txtPSValFO);
            TextView txtnetbrokcurr= (TextView) dialog.findViewById(R.id.txtBrokCur);
            TextView txtnetbrokfo= (TextView) dialog.findViewById(R.id.txtBrokFO);

            TextView txtgval= (TextView) dialog.findViewById(R.id.txtGrval);
            TextView txtgbro= (TextView) dialog.findViewById(R.id.txtGrBro);
            TextView txtgpie= (TextView) dialog.findViewById(R.id.txtGrPie);

            TextView txtInTaxval= (TextView) dialog.findViewById(R.id.txtInclTax);
            TextView txtInTaxBrok= (TextView) dialog.findViewById(R.id.txtInclTaxBro);
            TextView txtInTaxPie= (TextView) dialog.findViewById(R.id.txtInclTaxPie);

            TextView txtNetBrokVal= (TextView) dialog.findViewById(R.id.netbrok);
            TextView txtNetBrokPer= (TextView) dialog.findViewById(R.id.netbrokPer);
            TextView txtNetBrokPie= (TextView) dialog.findViewById(R.id.netBrokPie);

            // Amounts are shown in crores
            Double Tgrosspurc = Double.parseDouble(selectedRow.get_purchase()) / 10000000;
            txtgrpur.setText(" : " + df.format(Tgrosspurc) + " Cr");
            Double Tgrosssales = Double.parseDouble(selectedRow.get_sales()) / 10000000;
            txtgsls.setText(" : " + df.format(Tgrosssales) + " Cr");
            Double Tnetturn = Double.parseDouble(selectedRow.get_netTurn()) / 10000000;
            txtnturnval.setText(" : " + df.format(Tnetturn) + " Cr");
            txtothrinc.setText(" : " + df.format(Double.parseDouble(selectedRow.get_otherInc())));

            Double Tgrossturnval = Double.parseDouble(selectedRow.get_grossTurnVal()) / 10000000;
            txtgval.setText(" : " + df.format(Tgrossturnval) + " Cr");
            // The gross brokerage cell always shows "----". Gross turnover and pie are shown
            // beside it.
            txtgbro.setText(" : " + "----");
            txtgpie.setText(" : " + df1.format(Double.parseDouble(selectedRow.get_grossPie())));

            txtInTaxval.setText(" : " + df.format(Double.parseDouble(selectedRow.get_IncTaxVAl())));
            txtInTaxBrok.setText(" : " + df1.format(Double.parseDouble(selectedRow.get_IncBrokPer())));
            txtInTaxPie.setText(" : " + df1.format(Double.parseDouble(selectedRow.get_IncPie())));

            txtNetBrokVal.setText(" : " + df2.format(Double.parseDouble(selectedRow.get_netBrok())));
            txtNetBrokPer.setText(" : " + df1.format(Double.parseDouble(selectedRow.get_netBrokPer())));
            txtNetBrokPie.setText(" : " + df1.format(Double.parseDouble(selectedRow.get_netBrokPie())));

            // The exchange cell becomes visible only for exchange-level reports. Otherwise it
            // keeps the visibility set in the layout.
            if (Constants.UIdata.contains("Exchange Level")) {
                llexch.setVisibility(View.VISIBLE);
                txtExchs.setVisibility(View.VISIBLE);
                txtExchs.setText("Exch: " + selectedRow.get_exch());
            }
            // Ranks are shown as stored by testMethodNew, so a missing rank appears as "0.00".
            txtgrossrank.setText(" : " + selectedRow.get_grossRank());
            txtnetbrokrank.setText(" : " + selectedRow.get_netRank());
            txtturnrank.setText(" : " + selectedRow.get_turnRank());

            // The cash cells use the NCASH values, and the cells with ids ending in D use the NDER
            // values. Each amount is divided by ten million, so 25000000 shows as "2.50 Cr".
            Double Tcashgrosspurc = Double.parseDouble(selectedRow.getNCASHGROSSPURCH()) / 10000000;
            txtgrosspurcCash.setText(" : " + df.format(Tcashgrosspurc) + " Cr");
            Double Tfogrosspurc = Double.parseDouble(selectedRow.getNDERGROSSPURCH()) / 10000000;
            txtgrosspurcFO.setText(" : " + df.format(Tfogrosspurc) + " Cr");

            Double Tcashgrosssales = Double.parseDouble(selectedRow.getNCASHGROSSSALES()) / 10000000;
            txtgrosssalesCash.setText(" : " + df.format(Tcashgrosssales) + " Cr");
            Double Tfogrosssales = Double.parseDouble(selectedRow.getNDERGROSSSALES()) / 10000000;
            txtgrosssalesFO.setText(" : " + df.format(Tfogrosssales) + " Cr");

            Double Tcashtotvol = Double.parseDouble(selectedRow.getNCASHTOTALVOL()) / 10000000;
            txttotvolCash.setText(" : " + df.format(Tcashtotvol) + " Cr");
            Double Tfototvol = Double.parseDouble(selectedRow.getNDERTOTALVOL()) / 10000000;
            txttotvolFO.setText(" : " + df.format(Tfototvol) + " Cr");

            Double Tcashnetpsval = Double.parseDouble(selectedRow.getNCASHNETPSVALUE()) / 10000000;
            txtnetpsvalcash.setText(" : " + df.format(Tcashnetpsval) + " Cr");
            Double Tfonetpsval = Double.parseDouble(selectedRow.getNDERNETPSVALUE()) / 10000000;
            txtnetpsvalfo.setText(" : " + df.format(Tfonetpsval) + " Cr");

            // Brokerage cells are not divided into crores and use grouped digits instead. The D
            // cell shows the NDER brokerage.
            txtnetBrokcash.setText(" : " + df2.format(Double.parseDouble(selectedRow.getNCASHBROKERAGE())));
            txtnetBrokfo.setText(" : " + df2.format(Double.parseDouble(selectedRow.getNDERBROKERAGE())));


            // The Cur cells use the NCUR values and the cells with ids ending in FO use the NFO
            // values, divided into crores the same way.
            Double Tcurrgrosspurc = Double.parseDouble(selectedRow.getNCURGROSSPURCH()) / 10000000;
            txtgrpurcurr.setText(" : " + df.format(Tcurrgrosspurc) + " Cr");
            Double Tfogrosspurcfo = Double.parseDouble(selectedRow.getNFOGROSSPURCH()) / 10000000;
            txtgrpurfo.setText(" : " + df.format(Tfogrosspurcfo) + " Cr");

            Double Tcurrgrosssales = Double.parseDouble(selectedRow.getNCURGROSSSALES()) / 10000000;
            txtgslscurr.setText(" : " + df.format(Tcurrgrosssales) + " Cr");
            Double Tfogrosssalesfo = Double.parseDouble(selectedRow.getNFOGROSSSALES()) / 10000000;
            txtgslsfo.setText(" : " + df.format(Tfogrosssalesfo) + " Cr");

            Double Tcurrtotvol = Double.parseDouble(selectedRow.getNCURTOTALVOL()) / 10000000;
            txttotolumcurr.setText(" : " + df.format(Tcurrtotvol) + " Cr");
            Double Tfototvolfo = Double.parseDouble(selectedRow.getNFOTOTALVOL()) / 10000000;
            txttotolumfo.setText(" : " + df.format(Tfototvolfo) + " Cr");

            Double Tcurrnetpsval = Double.parseDouble(selectedRow.getNCURNETPSVALUE()) / 10000000;
            txtnetpsvalcurr.setText(" : " + df.format(Tcurrnetpsval) + " Cr");
            Double Tfonetpsvalfo = Double.parseDouble(selectedRow.getNFONETPSVALUE()) / 10000000;
            txtnetpsffo.setText(" : " + df.format(Tfonetpsvalfo) + " Cr");

            txtnetbrokcurr.setText(" : " + df2.format(Double.parseDouble(selectedRow.getNCURRBROKERAGE())));
            txtnetbrokfo.setText(" : " + df2.format(Double.parseDouble(selectedRow.getNFOBROKERAGE())));

            // show() is the last step inside the try, so any parse failure above leaves no popup,
            // and the error is swallowed.
            dialog.show();
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }
}
