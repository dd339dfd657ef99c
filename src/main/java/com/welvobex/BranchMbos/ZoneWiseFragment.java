/*
 * Shows a brokerage report as a searchable list with totals. It loads rows first from the reply
 * string already held in Constants.ServiceResp, and later from the getBrokerageDetails web
 * service. Parsing runs on background threads: ServiceCall builds the request from the
 * pipe-separated Constants.UIdata, initiateSerViceCall runs it and sorts the reply by its prefix,
 * and testMethod or testMethodNew turn the JSON "GT" array into BrockRepGetSet rows in NCS before
 * sending message 1 to handler, which binds the adapter on the main thread. Swipe refresh, the PDF
 * and Excel icons and a long press all re-run ServiceCall, so each first sets the static Constants
 * fields and the pdfshare, excelShare and checkService fields that ServiceCall reads. A long press
 * sends the drill-down reply to tab 1 of ZoneWiseUtilTab instead of showing it here, and a tap
 * opens a detail dialog for one row.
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
 * Fragment that lists one BrockRepGetSet per JSON row and handles row taps itself through
 * onItemClick. Several of its fields, NCS and resp among them, are written by worker threads and
 * read on the main thread without any locking, so the order in which the handlers set them
 * matters.
 */
public class ZoneWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView BrokList;
    EditText editsearch;
    TextView txtTotRefundAmt, txtTotalBrokerage, txtTotGrossBro,txtlabel;

    /**
     * Root view inflated in onCreateView; every view lookup goes through it and onCreateView
     * returns it even when the wiring fails part way.
     */
    View x;
    LinearLayout ReportLayout,TotalLayout;
    /**
     * Created anew by handler message 1 for each freshly parsed list; it stays null until the
     * first successful load, which the search watcher and long-press handler rely on catching.
     */
    CustAdaBrockReport custAdaBrockReport;
    ImageView PdfSubit, ExcelSubmit;
    List<ClientGetset> clientList;

    /**
     * Started on creation and by each export or drill-down, and stopped by handler message 1 or by
     * one of the error and dialog paths.
     */
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * JSON keys read from each object of the "GT" array. A row that lacks a key, or holds an empty
     * or literal "null" value for it, gets a default ("" for code and name, "0.00" for numbers)
     * instead of failing.
     */
    final String NODE_CLIENTCODE = "CACCOUNTCODE",
            NODE_CLIENTNAME = "CACCOUNTNAME",
            NODE_NETBROKERAGE="NBALANCEBROK",
            NODE_REFUNDAMT="NREFUND",
            NODE_GROSSBROK="BROKERAGE",
            NODE_EXCH="CEXCHCODE",
            NODE_NORMALBROK="NORBROK",
            NODE_NORMALREFUND="NNORREFUND",
            NODE_DELBROK="DELBROK",
            NODE_DELREFUND="NDELREFUND",
            NODE_FUTBROK="FUTBROK",
            NODE_FUTREFUND="NFUTREFUND",
            NODE_OPTIONBROK="OPTBROK",
            NODE_OPTIONREFUND="NOPTREFUND",
            NODE_INCLTAX="NINCLTAX",
            NODE_PURCHASE="GROSSPURCH",
            NODE_SALES="GROSSSALES",
            NODE_OTHERINC="NOTHERINCOME",
            NODE_NETTURN="NETPSVALUE",
            NODE_GROSSTURN="TOTALVOL",
            NODE_GROSSPIE="NTURNPIE",
            NODE_INCLTAXN="NINCLBROK",
            NODE_INCLBROCKPER="VOLPER",
            NODE_INCLBROKPIE="NGROSSBRKPIE",
            NODE_NETBROKPER="NETVOLPER",
            NODE_NETBROKPIE="NNETBRKPIE",
            NODE_GROSSBROKRANK="NGROSSBROKRANK"
            ,NODE_NETBROKRANK="NNETBROKRANK",
            NODE_TURNRANK="NTURNRANK",
            NCASHGROSSPURCH="NCASHGROSSPURCH",
            NFOGROSSPURCH="NFOGROSSPURCH",
            NCURGROSSPURCH="NCURGROSSPURCH",
            NDERGROSSPURCH="NDERGROSSPURCH",
            NCASHGROSSSALES="NCASHGROSSSALES",
            NFOGROSSSALES="NFOGROSSSALES",
            NCURGROSSSALES="NCURGROSSSALES",
            NDERGROSSSALES="NDERGROSSSALES",
            NCASHTOTALVOL="NCASHTOTALVOL",
            NFOTOTALVOL="NFOTOTALVOL",
            NCURTOTALVOL="NCURTOTALVOL",
            NDERTOTALVOL="NDERTOTALVOL",
            NCASHNETPSVALUE="NCASHNETPSVALUE",
            NFONETPSVALUE="NFONETPSVALUE",
            NCURNETPSVALUE="NCURNETPSVALUE",
            NDERNETPSVALUE="NDERNETPSVALUE",
            NCURRBROKERAGE="NCURRBROKERAGE",
            NDERBROKERAGE="NDERBROKERAGE",
            NCASHBROKERAGE="NCASHBROKERAGE",
            NFOBROKERAGE="NFOBROKERAGE";
    /**
     * Rows currently parsed for display. The parsers replace it with a new list rather than
     * clearing it, and message 1 wraps that new list in a new adapter. Taps and long presses index
     * into it by list position, and the PDF and Excel buttons do nothing while it is empty.
     */
    List<BrockRepGetSet> NCS = new ArrayList<BrockRepGetSet>();

    /**
     * Created on the main thread in onCreateView, so its messages run there. Worker threads send
     * what 1 after filling NCS, and it is assigned before the start-up thread is launched so that
     * thread can use it.
     */
    public Handler handler = null;
    /**
     * A checkService value of "refresh" keeps the report visible during a reload, and makes
     * message 1 show a toast and end the swipe animation. The resp field holds the last raw reply
     * so the delayed alert dialogs can show its text.
     */
    String checkService = "", StrMethodName = "", resp = "";
    /**
     * Two-decimal formatter in the device default locale, used only by onItemClick; the parsers
     * build their own US-symbol formatter under the same name.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set to "start" by ServiceCall. A worker thread drops its reply when this field reads "stop"
     * at the moment the web call returns.
     */
    String checkbackpressed = "";
    /**
     * Export flags. When either is true, ServiceCall appends "~PDF" or "~XLS" to lcMenuName, and
     * fileHandler downloads the document named in the reply instead of parsing rows. Each trigger
     * sets both flags explicitly, so an earlier export does not carry into the next load.
     */
    boolean pdfshare = false;
    boolean excelShare = false;

    public String MyPREFERENCES = "LoginPref";

    /**
     * Binds the views, wires the refresh, export, search, tap and long-press handlers, and creates
     * the main-thread handler. It then starts a thread that parses the reply already stored in
     * Constants.ServiceResp. Every step sits in one try block, so a failure stops the remaining
     * wiring, but the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_zone_wise, container, false);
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
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);

            // The column header follows whichever report name is in Constants.ToolbarName when the
            // fragment is created, rather than a fixed zone label.
            labelchange(Constants.ToolbarName);

            BrokList.setOnItemClickListener(this);

            // The spinner runs from creation until the first load finishes, whether through
            // message 1 or an error path.
            progressBar1.start();


            // Hides the Excel icon when the app package name contains this marker. This is
            // separate from the IsExcelEnabled check further down, and either check alone is
            // enough to hide the icon.
            if (Constants.appPackage.trim().contains("examplebrokerbr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A pull to refresh always reloads the top-level list, whatever drill-down or export
            // happened before.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Marking the call as a refresh keeps the current list on screen while
                        // loading, and lets message 1 show "Data Refreshed" and stop the swipe
                        // animation.
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // List and search stay disabled until a reply is handled; message 1 and
                        // the error and alert paths re-enable them.
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        // Resets the request to the top-level view. NewUIdata becomes
                        // lnAngleSelection, and the empty selClientCode becomes the Filter
                        // parameter. ToolbarName yields the menu name "Zone Wise Brokerage", and
                        // clearing LongPressData makes the reply display here instead of switching
                        // tabs.
                        Constants.NewUIdata = "33";
                        Constants.selClientCode = "";
                        Constants.ToolbarName = "Zone Wise";
                        Constants.LongPressData = "";
                        ServiceCall();
                    } catch (Exception ex) {
                        ex.getMessage();
                        // Restores the controls if any step above throws, so the screen is not
                        // left locked.
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }
            });

            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Exports are offered only once rows are loaded; with an empty NCS the tap
                    // does nothing.
                    if (!NCS.isEmpty()) {
                        // Set before the dialog opens, so the export re-query leaves the current
                        // report visible.
                        checkService = "refresh";
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Pdf ?");
                        // The NO listener is empty: the dialog closes and no request is sent.
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });

                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Repeats the top-level query with pdfshare on, so the "99~" reply
                                // is handed to DownloadDoc instead of being parsed into rows. List
                                // and search are not disabled on this path.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                Constants.NewUIdata = "33";
                                Constants.selClientCode = "";
                                Constants.ToolbarName = "Zone Wise";
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            // The Excel icon also stays hidden unless Excel export is enabled in Constants.
            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NCS.isEmpty()) {
                        checkService = "refresh";
                        // Same confirmation flow as the PDF button, with an Excel icon on the
                        // dialog.
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.excel);
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Excel ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });

                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Same request as the PDF path, but with excelShare on, giving the
                                // "~XLS" menu suffix. The reply's document field still goes to
                                // DownloadDoc.DownPdf.
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                Constants.NewUIdata = "33";
                                Constants.selClientCode = "";
                                Constants.ToolbarName = "Zone Wise";
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            // Filters after every edit, using the text lowercased in the default locale. Before
            // the first load custAdaBrockReport is null, so typing throws, and the catch only
            // re-enables the controls. ServiceCall clearing the box also lands here with an empty
            // filter.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaBrockReport.filter(text);

                    } catch (Exception ex) {
                        ex.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Bound to the main looper because onCreateView runs on the main thread, and only what
            // 1 is handled. It shows the report, stops the spinner, wraps the freshly built NCS in
            // a new adapter and shows the totals held in Constants.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Re-enables the search box and list that a refresh disabled while
                            // waiting.
                            editsearch.setEnabled(true);

                            BrokList.setEnabled(true);
                            // A new adapter is needed because the parsers replace NCS with a new
                            // list object, so an old adapter would keep showing the old rows.
                            custAdaBrockReport = new CustAdaBrockReport(getActivity(), NCS);
                            BrokList.setAdapter(custAdaBrockReport);
                            // The totals are read from Constants. On a reload, fileHandler sets
                            // them from reply fields 3 to 5. On the first load they hold whatever
                            // was stored there before this fragment started.
                            txtTotalBrokerage.setText(Constants.TotalValue);
                            txtTotGrossBro.setText(Constants.GrossValue);
                            txtTotRefundAmt.setText(Constants.RefundAmt);
                            // Only reloads show the toast, because the first load leaves
                            // checkService at its initial empty value.
                            if (checkService.equals("refresh")){
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }

            };
            // Start-up load: parses the reply already stored in Constants.ServiceResp off the main
            // thread, so no web call is made on first display.
            new Thread() {

                public void run() {
                    try {
                        // This local resp shadows the field. An empty stored reply shows a
                        // "Something went wrong" alert after 500 ms on the main looper instead of
                        // parsing.
                        String resp = Constants.ServiceResp;
                        if (resp.equals("")) {

                            Handler alerthandler = new Handler(Looper.getMainLooper());
                            alerthandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have been detached during the delay, and
                                    // without a context no dialog can be built.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Something went wrong.Please Try Again Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                    dialog.show();

                                }
                            }, 500);
                        } else {
                            // Client, Scrip and Daily Wise replies carry per-type brokerage and
                            // refund fields and go to testMethod. Any other report name goes to
                            // testMethodNew, which reads turnover, ranks and grouped totals.
                            // fileHandler applies the same rule to live replies.
                            if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise")
                                    || Constants.ToolbarName.equals("Daily Wise")) {
                                testMethod(resp);
                            } else {
                                testMethodNew(resp);
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                        // Any failure in the start-up parse at least stops the spinner.
                        progressBar1.stop();

                    }
                }
            }.start();


            // A long press drills into the pressed row instead of opening the detail dialog.
            BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Highlights the pressed row, and its code becomes the Filter parameter of
                        // the drill-down request.
                        custAdaBrockReport.setSelectedIndex(i);
                        Constants.selClientCode = NCS.get(i).get_clientCode();
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        // Switches the request to the next level: angle selection "30" and report
                        // name "Region Wise". LongPressData "true" makes ServiceCall send "Zoom -
                        // Region Wise Brokerage", and makes fileHandler pass the reply to tab 1
                        // instead of showing it here.
                        Constants.NewUIdata = "30";
                        Constants.lastSelClient = "";
                        Constants.ToolbarName="Region Wise";
                        Constants.LongPressData="true";
                        progressBar1.start();
                        ServiceCall();

                    } catch (Exception ex) {
                        // A null adapter or a position outside NCS lands here, and no request is
                        // sent.
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick does not also open
                    // the detail dialog.
                    return true;
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
        return x;
    }

    /**
     * Maps a report name to the first-column header: "Dealer Wise" gives "Dealer Code" and "Daily
     * Wise" gives "Txn Date". Any unmatched name, including an empty one, falls back to "Client
     * Code". A null name makes the string switch throw, which is caught and leaves the label
     * unchanged.
     */
    private void labelchange(String labelName) {
        try{
            switch (labelName){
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

        }catch (Exception ex){
            ex.getMessage();
        }

    }

    /**
     * Builds the 29 named SOAP parameters for getBrokerageDetails from the login values in
     * Constants and the fields of Constants.UIdata, then hands them to initiateSerViceCall.
     * Callers must set pdfshare, excelShare, checkService and the Constants fields first, because
     * they are read here. Any exception, such as UIdata having too few fields, is caught and no
     * request is sent.
     */
    private void ServiceCall() {
        try {
            resp = "";
            // Re-arms the reply check in the worker thread, so this call's answer is not dropped.
            checkbackpressed = "start";
            // A non-refresh load hides the report and totals until message 1 shows them again; a
            // refresh keeps the old rows visible.
            if (!checkService.equals("refresh")) {

                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);

            }

            // Hides the soft keyboard. When nothing has focus, getCurrentFocus returns null; the
            // resulting exception is ignored and the request still goes out.
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            String uiDate = Constants.UIdata;
            // The limit of -1 keeps trailing empty fields, so "a|b||" still yields four entries.
            // UIdata must have at least 16 fields; fields 12 and 13 are not sent.
            String[] split = uiDate.split("\\|", -1);
            String exchId = split[0];
            String exchCode = split[1];
            String bookTypeId = split[2];
            String bookTypeCode = split[3];
            String settlementFrom = split[4];
            String settlementTo = split[5];
            String fromDate = split[6];
            String toDate = split[7];
            String tranSelection = split[8];
            String reportType = split[9];
            String prodID = split[10];
            String prodCode = split[11];
            String OrderBySQL = split[14];
            String ascDesc = split[15];

            // The position of each slot does not matter to the call, but each name must be paired
            // with its own value; slots 0 to 28 are filled below.
            PropertyInfo[] pMap1 = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                    , new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            // Login and session values come from Constants. Slots 7 and 10 are sent as the int 0,
            // and the extension, data directory and IP address slots as empty strings.
            pMap1[0].setName("lcFirmNumber");
            pMap1[0].setValue(Constants.ConLDFirmNum);

            pMap1[1].setName("lcUserName");
            pMap1[1].setValue(Constants.LD_UID);

            pMap1[2].setName("lcPassword");
            pMap1[2].setValue(Constants.LD_PWD);

            pMap1[3].setName("lcDataString");
            pMap1[3].setValue(Constants.LD_ConStr);

            pMap1[4].setName("lcFinancialYear");
            pMap1[4].setValue(Constants.ConLDFinYrs);

            pMap1[5].setName("lcExtension");
            pMap1[5].setValue("");

            pMap1[6].setName("lcDatadirectory");
            pMap1[6].setValue("");

            pMap1[7].setName("lndatasessionid");
            pMap1[7].setValue(0);

            pMap1[8].setName("lcBranchId");
            pMap1[8].setValue(Constants.ConBranchId.trim());

            pMap1[9].setName("lcIpaddress");
            pMap1[9].setValue("");

            pMap1[10].setName("lnCloudcomputing");
            pMap1[10].setValue(0);

            pMap1[11].setName("lnEntireExchange");
            // Exchange, book type, settlement, date and product filters are taken straight from
            // UIdata fields 0 to 11 in split order, as strings.
            pMap1[11].setValue(exchId);

            pMap1[12].setName("lcExchangeCode");
            pMap1[12].setValue(exchCode);

            pMap1[13].setName("lnEntireBookType");
            pMap1[13].setValue(bookTypeId);

            pMap1[14].setName("lcBookTypeCode");
            pMap1[14].setValue(bookTypeCode);

            pMap1[15].setName("lnStartSettlement");
            pMap1[15].setValue(settlementFrom);

            pMap1[16].setName("lnEndSettlement");
            pMap1[16].setValue(settlementTo);

            pMap1[17].setName("lcStartDate");
            pMap1[17].setValue(fromDate);

            pMap1[18].setName("lcEndDate");
            pMap1[18].setValue(toDate);

            pMap1[19].setName("lnEntireProduct");
            pMap1[19].setValue(prodID);

            pMap1[20].setName("lcProductFilter");
            pMap1[20].setValue(prodCode);

            pMap1[21].setName("lcLoginDate");
            pMap1[21].setValue(Constants.ConTodayDate);

            pMap1[22].setName("lcTransactionType");
            pMap1[22].setValue(tranSelection);

            pMap1[23].setName("lcReportLevel");
            pMap1[23].setValue(reportType);

            pMap1[24].setName("lnAngleSelection");
            // The angle selection chosen by the trigger: "33" for the zone list from refresh or
            // export, and "30" for the long-press drill-down.
            pMap1[24].setValue(Constants.NewUIdata);

            pMap1[25].setName("lcMenuName");
            // With ToolbarName "Zone Wise" this gives "Zone Wise Brokerage", or "Zone Wise
            // Brokerage~PDF" when exporting to PDF.
            if(pdfshare){
                pMap1[25].setValue(Constants.ToolbarName+" Brokerage"+"~PDF");
            }else if(excelShare){
                pMap1[25].setValue(Constants.ToolbarName+" Brokerage"+"~XLS");
            }else{
                pMap1[25].setValue(Constants.ToolbarName+" Brokerage");
            }

            // A drill-down overrides the name with a "Zoom - " prefix and no export suffix; the
            // long-press handler also clears both export flags.
            if (Constants.LongPressData.trim().equals("true")) {
                pMap1[25].setValue("Zoom - "+Constants.ToolbarName+" Brokerage");
            }

            // Empty except on a drill-down, where it carries the pressed row's code.
            pMap1[26].setName("Filter");
            pMap1[26].setValue(Constants.selClientCode);

            // Sort column and direction come from UIdata fields 14 and 15.
            pMap1[27].setName("tcSortorder");
            pMap1[27].setValue(OrderBySQL);

            pMap1[28].setName("tnAscdesc");
            pMap1[28].setValue(ascDesc);

            // Clearing the search runs the text watcher with an empty filter, so the old list is
            // shown unfiltered while the request runs.
            editsearch.setText("");
            editsearch.clearFocus();
            // Returns at once; the request and all reply handling run on a new thread.
            initiateSerViceCall("getBrokerageDetails", pMap1);

            Constants.call.equals("comp");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Runs the web call on a new thread and classifies the reply in fileHandler. A thrown
     * exception, as opposed to an error string in the reply, is handled by posting to the main
     * looper to stop the spinner and re-enable the list, search and swipe refresh.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] pMap) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the service returns a string.
                    String result = AndroidUtils.callWebService(methodName, pMap);
                    // A reply that arrives after checkbackpressed has been set to "stop" is
                    // dropped with no UI change.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);

                    }
                } catch (Exception ex) {
                    // The recovery is posted to the main looper because views may only be changed
                    // from the main thread.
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

            // Sorts a reply by content. Known connection-failure texts and an empty string get a
            // generic "Server cannot be connected" alert after one second. A "99~" prefix carries
            // data, "01~" carries a server message, and anything else is shown as it is. UI work
            // is posted to the main looper because this runs on the worker thread.
            private void fileHandler(final String response) {
                try {
                    // Stored in the field so the delayed dialogs below can read this reply's text.
                    resp =response;
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")
                    ) {
                        // One-second delay before the connection alert; its OK button restores the
                        // controls.
                        Handler someHandler = new Handler(Looper.getMainLooper());
                        someHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);

                                        }
                                    });

                                    dialog.show();

                                } catch (Exception ex) {
                                    // If building or showing the dialog throws, the controls are
                                    // restored without it after 10 ms.
                                    Handler someHandler = new Handler(Looper.getMainLooper());
                                    someHandler.postDelayed(new Runnable() {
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

                        // Fields are separated by "~", and the limit of -1 keeps empty ones. For
                        // "99~A~B~C~D~E", index 1 is A, index 2 is B (the JSON rows), and indices
                        // 3 to 5 are C, D and E (the totals). Too few fields throws, which the
                        // outer catch turns into a silent UI reset.
                        final String Ressplit[] = resp.split("\\~", -1);
                        // An export reply is not parsed. Field 1 goes to DownloadDoc.DownPdf for
                        // both PDF and Excel, on the main thread, after the controls are restored.
                        if (pdfshare || excelShare) {
                            Handler someHandler = new Handler(Looper.getMainLooper());
                            someHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                    new DownloadDoc(getContext()).DownPdf(Ressplit[1]);

                                }
                            });
                        } else {
                            // These run in both the drill-down branch and the list branch. The
                            // totals come from the reply fields and are shown by handler message
                            // 1, so they are stored before the parse queues it.
                            Constants.TotalValue = Ressplit[3];
                            Constants.GrossValue = Ressplit[4];
                            Constants.RefundAmt = Ressplit[5];
                            // Drill-down reply. Clearing LongPressData first makes the next reply
                            // display normally. The JSON is left in Constants.ServiceResp, the
                            // same field this fragment's start-up thread reads, and tab 1 is
                            // selected on the UI thread.
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData = "";
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        Constants.ServiceResp = Ressplit[2];
                                        ZoneWiseUtilTab.tabLayout.getTabAt(1).select();
                                    }
                                });
                            } else if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise")
                                    || Constants.ToolbarName.equals("Daily Wise")) {
                                testMethod(Ressplit[2]);
                            } else {
                                testMethodNew(Ressplit[2]);
                            }
                        }
                    } else if (response.startsWith("01~")) {
                        // Server-reported message: the three-character prefix is removed before
                        // display, so "01~No data" shows as "No data".
                        Handler someHandler = new Handler(Looper.getMainLooper());
                        someHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the dialog when the fragment was detached during the 50 ms
                                // delay.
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
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        progressBar1.stop();
                                        BrokList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);

                    } else {
                        // Any other text, such as an unrecognised error string, is shown as it is.
                        Handler someHandler = new Handler(Looper.getMainLooper());
                        someHandler.postDelayed(new Runnable() {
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
                                    public void onClick(DialogInterface dialogInterface, int i) {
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
                } catch (Exception ex) {
                    // Parsing and splitting failures land here and only restore the controls,
                    // without any message.
                    ex.getMessage();
                    Handler someHandler = new Handler(Looper.getMainLooper());
                    someHandler.postDelayed(new Runnable() {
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

        });
        thread.start();
    }

    /**
     * Parses the JSON reply for the Client, Scrip and Daily Wise views on the calling worker
     * thread. Rows come from the "GT" array, and each gets a code and name plus the per-type
     * brokerage and refund amounts, normalized to two decimals. The new list replaces NCS and
     * message 1 asks the handler to show it. An empty array instead leads to a "No Record Found"
     * alert, and any parse error posts a toast with the exception message.
     */
    private void testMethod(String result) {
        BrockRepGetSet CS = null;
        try {
            // This local df shadows the field and uses US symbols, so every stored amount has a
            // "." decimal point: "1234.5" becomes "1234.50". onItemClick later parses these
            // strings back with Double.parseDouble, which needs that form.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            JSONObject Jobject = new JSONObject(result);
            JSONArray Jarray = Jobject.getJSONArray("GT");


            // An empty array leaves NCS and the current list untouched. The alert appears after
            // one second, and its OK hides the report and totals.
            if (Jarray.length() == 0) {
                Handler someHandler = new Handler(Looper.getMainLooper());
                someHandler.postDelayed(new Runnable() {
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
                            public void onClick(DialogInterface dialog, int i) {
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }
                        });
                        dialog.show();

                    }
                }, 1000);
            } else {
                // Replacing the list rather than clearing it leaves the adapter's current list
                // untouched while this thread fills the new one.
                NCS = new ArrayList<BrockRepGetSet>();

                for (int i = 0; i < Jarray.length(); i++) {
                    CS = new BrockRepGetSet();
                    JSONObject Jasonobject = null;
                    Jasonobject = Jarray.getJSONObject(i);

                    // Missing, blank or literal "null" codes become empty strings; a present code
                    // is kept untrimmed.
                    if (!Jasonobject.has(NODE_CLIENTCODE) || Jasonobject.getString(NODE_CLIENTCODE).trim().equals("") || Jasonobject.getString(NODE_CLIENTCODE).equals("null")) {
                        CS.set_clientCode("");

                    } else {
                        CS.set_clientCode(Jasonobject.getString(NODE_CLIENTCODE));

                    }

                    if (!Jasonobject.has(NODE_CLIENTNAME) || Jasonobject.getString(NODE_CLIENTNAME).trim().equals("")
                            || Jasonobject.getString(NODE_CLIENTNAME).equals("null")) {
                        CS.set_clientName("");
                    } else {
                        CS.set_clientName(Jasonobject.getString(NODE_CLIENTNAME));

                    }

                    // Numeric fields default to "0.00". A non-numeric value makes parseDouble
                    // throw, which abandons the whole parse and reaches the toast below; message 1
                    // is then never sent.
                    if (!Jasonobject.has(NODE_NETBROKERAGE) || Jasonobject.getString(NODE_NETBROKERAGE).trim().equals("")
                            || Jasonobject.getString(NODE_NETBROKERAGE).equals("null")) {
                        CS.set_netBrok("0.00");
                    } else {
                        CS.set_netBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_NETBROKERAGE))));


                    }

                    if (!Jasonobject.has(NODE_NORMALBROK) || Jasonobject.getString(NODE_NORMALBROK).trim().equals("")
                            || Jasonobject.getString(NODE_NORMALBROK).equals("null")) {
                        CS.set_normalBrok("0.00");
                    } else {
                        CS.set_normalBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_NORMALBROK))));


                    }
                    if (!Jasonobject.has(NODE_NORMALREFUND) || Jasonobject.getString(NODE_NORMALREFUND).trim().equals("")
                            || Jasonobject.getString(NODE_NORMALREFUND).equals("null")) {
                        CS.set_normalRef("0.00");
                    } else {
                        CS.set_normalRef(df.format(Double.parseDouble(Jasonobject.getString(NODE_NORMALREFUND))));
                    }
                    if (!Jasonobject.has(NODE_DELBROK) || Jasonobject.getString(NODE_DELBROK).trim().equals("")
                            || Jasonobject.getString(NODE_DELBROK).equals("null")) {
                        CS.set_delBrok("0.00");
                    } else {
                        CS.set_delBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_DELBROK))));

                    }
                    if (!Jasonobject.has(NODE_DELREFUND) || Jasonobject.getString(NODE_DELREFUND).trim().equals("")
                            || Jasonobject.getString(NODE_DELREFUND).equals("null")) {
                        CS.set_delRef("0.00");
                    } else {
                        CS.set_delRef(df.format(Double.parseDouble(Jasonobject.getString(NODE_DELREFUND))));
                    }

                    if (!Jasonobject.has(NODE_FUTBROK) || Jasonobject.getString(NODE_FUTBROK).trim().equals("")
                            || Jasonobject.getString(NODE_FUTBROK).equals("null")) {
                        CS.set_futBrok("0.00");
                    } else {
                        CS.set_futBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_FUTBROK))));

                    }
                    if (!Jasonobject.has(NODE_FUTREFUND) || Jasonobject.getString(NODE_FUTREFUND).trim().equals("")
                            || Jasonobject.getString(NODE_FUTREFUND).equals("null")) {
                        CS.set_futRef("0.00");
                    } else {
                        CS.set_futRef(df.format(Double.parseDouble(Jasonobject.getString(NODE_FUTREFUND))));
                    }
                    if (!Jasonobject.has(NODE_OPTIONBROK) || Jasonobject.getString(NODE_OPTIONBROK).trim().equals("")
                            || Jasonobject.getString(NODE_OPTIONBROK).equals("null")) {
                        CS.set_optBrok("0.00");
                    } else {
                        CS.set_optBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_OPTIONBROK))));

                    }
                    if (!Jasonobject.has(NODE_OPTIONREFUND) || Jasonobject.getString(NODE_OPTIONREFUND).trim().equals("")
                            || Jasonobject.getString(NODE_OPTIONREFUND).equals("null")) {
                        CS.set_optRef("0.00");
                    } else {
                        CS.set_optRef(df.format(Double.parseDouble(Jasonobject.getString(NODE_OPTIONREFUND))));
                    }
                    if (!Jasonobject.has(NODE_GROSSBROK) || Jasonobject.getString(NODE_GROSSBROK).trim().equals("")
                            || Jasonobject.getString(NODE_GROSSBROK).equals("null")) {
                        CS.set_grossBrok("0.00");
                    } else {
                        CS.set_grossBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_GROSSBROK))));

                    }
                    if (!Jasonobject.has(NODE_REFUNDAMT) || Jasonobject.getString(NODE_REFUNDAMT).trim().equals("")
                            || Jasonobject.getString(NODE_REFUNDAMT).equals("null")) {
                        CS.set_refundAmt("0.00");
                    } else {
                        CS.set_refundAmt(df.format(Double.parseDouble(Jasonobject.getString(NODE_REFUNDAMT))));


                    }
                    if (!Jasonobject.has(NODE_INCLTAX) || Jasonobject.getString(NODE_INCLTAX).trim().equals("")
                            || Jasonobject.getString(NODE_INCLTAX).equals("null")) {
                        CS.set_incTax("0.00");
                    } else {
                        CS.set_incTax(df.format(Double.parseDouble(Jasonobject.getString(NODE_INCLTAX))));

                    }

                    // The exchange code is read only for exchange-level reports. A missing key
                    // throws here and is caught, so the row is still added without it.
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            CS.set_exch(Jasonobject.getString(NODE_EXCH));
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }


                    NCS.add(CS);
                }
                // Sent after the loop finishes, so the handler binds the complete list.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Covers malformed JSON, a missing "GT" key and bad numbers. The controls are restored
            // after 100 ms, and the exception message is shown if the fragment is still attached.
            Handler someHandler = new Handler(Looper.getMainLooper());
            someHandler.postDelayed(new Runnable() {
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
     * Parses replies for every other report name in the same way as testMethod, with different row
     * fields. Each row gets net, gross and refund brokerage plus purchase, sales, turnover, pie
     * and percentage values, and three ranks. It also gets purchase, sales, volume, net value and
     * brokerage split into the NCASH, NFO, NCUR and NDER groups that onItemClick's dialog shows.
     */
    private void testMethodNew(String result) {
        BrockRepGetSet CS = null;
        try {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The "#" pattern keeps no decimals and rounds half-even, so rank "3.0" becomes "3"
            // and "2.5" becomes "2". A missing rank still gets "0.00". Ranks are shown as text and
            // never parsed again.
            DecimalFormat df1 = new DecimalFormat("#");
            JSONObject Jobject = new JSONObject(result);
            JSONArray Jarray = Jobject.getJSONArray("GT");


            if (Jarray.length() == 0) {
                Handler someHandler = new Handler(Looper.getMainLooper());
                someHandler.postDelayed(new Runnable() {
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
                            public void onClick(DialogInterface dialog, int i) {
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }
                        });
                        dialog.show();

                    }
                }, 1000);
            } else {
                NCS = new ArrayList<BrockRepGetSet>();

                for (int i = 0; i < Jarray.length(); i++) {
                    CS = new BrockRepGetSet();
                    JSONObject Jasonobject = null;
                    Jasonobject = Jarray.getJSONObject(i);

                    if (!Jasonobject.has(NODE_CLIENTCODE) || Jasonobject.getString(NODE_CLIENTCODE).trim().equals("") || Jasonobject.getString(NODE_CLIENTCODE).equals("null")) {
                        CS.set_clientCode("");

                    } else {
                        CS.set_clientCode(Jasonobject.getString(NODE_CLIENTCODE));

                    }

                    if (!Jasonobject.has(NODE_CLIENTNAME) || Jasonobject.getString(NODE_CLIENTNAME).trim().equals("")
                            || Jasonobject.getString(NODE_CLIENTNAME).equals("null")) {
                        CS.set_clientName("");
                    } else {
                        CS.set_clientName(Jasonobject.getString(NODE_CLIENTNAME));

                    }

                    if (!Jasonobject.has(NODE_NETBROKERAGE) || Jasonobject.getString(NODE_NETBROKERAGE).trim().equals("")
                            || Jasonobject.getString(NODE_NETBROKERAGE).equals("null")) {
                        CS.set_netBrok("0.00");
                    } else {
                        CS.set_netBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_NETBROKERAGE))));


                    }

                    // Same default and two-decimal rules as in testMethod for the brokerage totals
                    // kept by both parsers.
                    if (!Jasonobject.has(NODE_GROSSBROK) || Jasonobject.getString(NODE_GROSSBROK).trim().equals("")
                            || Jasonobject.getString(NODE_GROSSBROK).equals("null")) {
                        CS.set_grossBrok("0.00");
                    } else {
                        CS.set_grossBrok(df.format(Double.parseDouble(Jasonobject.getString(NODE_GROSSBROK))));

                    }

                    if (!Jasonobject.has(NODE_REFUNDAMT) || Jasonobject.getString(NODE_REFUNDAMT).trim().equals("")
                            || Jasonobject.getString(NODE_REFUNDAMT).equals("null")) {
                        CS.set_refundAmt("0.00");
                    } else {
                        CS.set_refundAmt(df.format(Double.parseDouble(Jasonobject.getString(NODE_REFUNDAMT))));


                    }
                    if (!Jasonobject.has(NODE_INCLTAX) || Jasonobject.getString(NODE_INCLTAX).trim().equals("")
                            || Jasonobject.getString(NODE_INCLTAX).equals("null")) {
                        CS.set_incTax("0.00");
                    } else {
                        CS.set_incTax(df.format(Double.parseDouble(Jasonobject.getString(NODE_INCLTAX))));

                    }

                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            CS.set_exch(Jasonobject.getString(NODE_EXCH));
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    // Turnover, pie and percentage values below are stored at two decimals, even
                    // though onItemClick shows pie and percentage values at four.
                    if (!Jasonobject.has(NODE_PURCHASE) || Jasonobject.getString(NODE_PURCHASE).trim().equals("")
                            || Jasonobject.getString(NODE_PURCHASE).equals("null")) {
                        CS.set_purchase("0.00");
                    } else {
                        CS.set_purchase(df.format(Double.parseDouble(Jasonobject.getString(NODE_PURCHASE))));
                    }

                    if (!Jasonobject.has(NODE_SALES) || Jasonobject.getString(NODE_SALES).trim().equals("")
                            || Jasonobject.getString(NODE_SALES).equals("null")) {
                        CS.set_sales("0.00");
                    } else {
                        CS.set_sales(df.format(Double.parseDouble(Jasonobject.getString(NODE_SALES))));
                    }

                    if (!Jasonobject.has(NODE_OTHERINC) || Jasonobject.getString(NODE_OTHERINC).trim().equals("")
                            || Jasonobject.getString(NODE_OTHERINC).equals("null")) {
                        CS.set_otherInc("0.00");
                    } else {
                        CS.set_otherInc(df.format(Double.parseDouble(Jasonobject.getString(NODE_OTHERINC))));
                    }

                    if (!Jasonobject.has(NODE_NETTURN) || Jasonobject.getString(NODE_NETTURN).trim().equals("")
                            || Jasonobject.getString(NODE_NETTURN).equals("null")) {
                        CS.set_netTurn("0.00");
                    } else {
                        CS.set_netTurn(df.format(Double.parseDouble(Jasonobject.getString(NODE_NETTURN))));
                    }

                    if (!Jasonobject.has(NODE_GROSSTURN) || Jasonobject.getString(NODE_GROSSTURN).trim().equals("")
                            || Jasonobject.getString(NODE_GROSSTURN).equals("null")) {
                        CS.set_grossTurnVal("0.00");
                    } else {
                        CS.set_grossTurnVal(df.format(Double.parseDouble(Jasonobject.getString(NODE_GROSSTURN))));
                    }

                    if (!Jasonobject.has(NODE_GROSSPIE) || Jasonobject.getString(NODE_GROSSPIE).trim().equals("")
                            || Jasonobject.getString(NODE_GROSSPIE).equals("null")) {
                        CS.set_grossPie("0.00");
                    } else {
                        CS.set_grossPie(df.format(Double.parseDouble(Jasonobject.getString(NODE_GROSSPIE))));
                    }

                    if (!Jasonobject.has(NODE_INCLTAXN) || Jasonobject.getString(NODE_INCLTAXN).trim().equals("")
                            || Jasonobject.getString(NODE_INCLTAXN).equals("null")) {
                        CS.set_IncTaxVAl("0.00");
                    } else {
                        CS.set_IncTaxVAl(df.format(Double.parseDouble(Jasonobject.getString(NODE_INCLTAXN))));
                    }

                    if (!Jasonobject.has(NODE_INCLBROCKPER) || Jasonobject.getString(NODE_INCLBROCKPER).trim().equals("")
                            || Jasonobject.getString(NODE_INCLBROCKPER).equals("null")) {
                        CS.set_IncBrokPer("0.00");
                    } else {
                        CS.set_IncBrokPer(df.format(Double.parseDouble(Jasonobject.getString(NODE_INCLBROCKPER))));
                    }

                    if (!Jasonobject.has(NODE_INCLBROKPIE) || Jasonobject.getString(NODE_INCLBROKPIE).trim().equals("")
                            || Jasonobject.getString(NODE_INCLBROKPIE).equals("null")) {
                        CS.set_IncPie("0.00");
                    } else {
                        CS.set_IncPie(df.format(Double.parseDouble(Jasonobject.getString(NODE_INCLBROKPIE))));
                    }

                    if (!Jasonobject.has(NODE_NETBROKPER) || Jasonobject.getString(NODE_NETBROKPER).trim().equals("")
                            || Jasonobject.getString(NODE_NETBROKPER).equals("null")) {
                        CS.set_netBrokPer("0.00");
                    } else {
                        CS.set_netBrokPer(df.format(Double.parseDouble(Jasonobject.getString(NODE_NETBROKPER))));
                    }

                    if (!Jasonobject.has(NODE_NETBROKPIE) || Jasonobject.getString(NODE_NETBROKPIE).trim().equals("")
                            || Jasonobject.getString(NODE_NETBROKPIE).equals("null")) {
                        CS.set_netBrokPie("0.00");
                    } else {
                        CS.set_netBrokPie(df.format(Double.parseDouble(Jasonobject.getString(NODE_NETBROKPIE))));
                    }

                    if (!Jasonobject.has(NODE_GROSSBROKRANK) || Jasonobject.getString(NODE_GROSSBROKRANK).trim().equals("")
                            || Jasonobject.getString(NODE_GROSSBROKRANK).equals("null")) {
                        CS.set_grossRank("0.00");
                    } else {
                        CS.set_grossRank(df1.format(Double.parseDouble(Jasonobject.getString(NODE_GROSSBROKRANK).trim())));
                    }

                    if (!Jasonobject.has(NODE_NETBROKRANK) || Jasonobject.getString(NODE_NETBROKRANK).trim().equals("")
                            || Jasonobject.getString(NODE_NETBROKRANK).equals("null")) {
                        CS.set_netRank("0.00");
                    } else {
                        CS.set_netRank(df1.format(Double.parseDouble(Jasonobject.getString(NODE_NETBROKRANK).trim())));
                    }

                    if (!Jasonobject.has(NODE_TURNRANK) || Jasonobject.getString(NODE_TURNRANK).trim().equals("")
                            || Jasonobject.getString(NODE_TURNRANK).equals("null")) {
                        CS.set_turnRank("0.00");
                    } else {
                        CS.set_turnRank(df1.format(Double.parseDouble(Jasonobject.getString(NODE_TURNRANK).trim())));
                    }

                    // Each of the NCASH, NFO, NCUR and NDER amounts follows the same default and
                    // two-decimal rule; onItemClick scales most of them to crores.
                    if (!Jasonobject.has(NCASHGROSSPURCH) || Jasonobject.getString(NCASHGROSSPURCH).trim().equals("")
                            || Jasonobject.getString(NCASHGROSSPURCH).equals("null")) {
                        CS.setNCASHGROSSPURCH("0.00");
                    } else {
                        CS.setNCASHGROSSPURCH(df.format(Double.parseDouble(Jasonobject.getString(NCASHGROSSPURCH))));
                    }
                    if (!Jasonobject.has(NFOGROSSPURCH) || Jasonobject.getString(NFOGROSSPURCH).trim().equals("")
                            || Jasonobject.getString(NFOGROSSPURCH).equals("null")) {
                        CS.setNFOGROSSPURCH("0.00");
                    } else {
                        CS.setNFOGROSSPURCH(df.format(Double.parseDouble(Jasonobject.getString(NFOGROSSPURCH))));
                    }

                    if (!Jasonobject.has(NCURGROSSPURCH) || Jasonobject.getString(NCURGROSSPURCH).trim().equals("")
                            || Jasonobject.getString(NCURGROSSPURCH).equals("null")) {
                        CS.setNCURGROSSPURCH("0.00");
                    } else {
                        CS.setNCURGROSSPURCH(df.format(Double.parseDouble(Jasonobject.getString(NCURGROSSPURCH))));
                    }

                    if (!Jasonobject.has(NDERGROSSPURCH) || Jasonobject.getString(NDERGROSSPURCH).trim().equals("")
                            || Jasonobject.getString(NDERGROSSPURCH).equals("null")) {
                        CS.setNDERGROSSPURCH("0.00");
                    } else {
                        CS.setNDERGROSSPURCH(df.format(Double.parseDouble(Jasonobject.getString(NDERGROSSPURCH))));
                    }

                    if (!Jasonobject.has(NCASHGROSSSALES) || Jasonobject.getString(NCASHGROSSSALES).trim().equals("")
                            || Jasonobject.getString(NCASHGROSSSALES).equals("null")) {
                        CS.setNCASHGROSSSALES("0.00");
                    } else {
                        CS.setNCASHGROSSSALES(df.format(Double.parseDouble(Jasonobject.getString(NCASHGROSSSALES))));
                    }

                    if (!Jasonobject.has(NCASHGROSSSALES) || Jasonobject.getString(NCASHGROSSSALES).trim().equals("")
                            || Jasonobject.getString(NCASHGROSSSALES).equals("null")) {
                        CS.setNCASHGROSSSALES("0.00");
                    } else {
                        CS.setNCASHGROSSSALES(df.format(Double.parseDouble(Jasonobject.getString(NCASHGROSSSALES))));
                    }


                    if (!Jasonobject.has(NFOGROSSSALES) || Jasonobject.getString(NFOGROSSSALES).trim().equals("")
                            || Jasonobject.getString(NFOGROSSSALES).equals("null")) {
                        CS.setNFOGROSSSALES("0.00");
                    } else {
                        CS.setNFOGROSSSALES(df.format(Double.parseDouble(Jasonobject.getString(NFOGROSSSALES))));
                    }

                    if (!Jasonobject.has(NCURGROSSSALES) || Jasonobject.getString(NCURGROSSSALES).trim().equals("")
                            || Jasonobject.getString(NCURGROSSSALES).equals("null")) {
                        CS.setNCURGROSSSALES("0.00");
                    } else {
                        CS.setNCURGROSSSALES(df.format(Double.parseDouble(Jasonobject.getString(NCURGROSSSALES))));
                    }

                    if (!Jasonobject.has(NDERGROSSSALES) || Jasonobject.getString(NDERGROSSSALES).trim().equals("")
                            || Jasonobject.getString(NDERGROSSSALES).equals("null")) {
                        CS.setNDERGROSSSALES("0.00");
                    } else {
                        CS.setNDERGROSSSALES(df.format(Double.parseDouble(Jasonobject.getString(NDERGROSSSALES))));
                    }

                    if (!Jasonobject.has(NCASHTOTALVOL) || Jasonobject.getString(NCASHTOTALVOL).trim().equals("")
                            || Jasonobject.getString(NCASHTOTALVOL).equals("null")) {
                        CS.setNCASHTOTALVOL("0.00");
                    } else {
                        CS.setNCASHTOTALVOL(df.format(Double.parseDouble(Jasonobject.getString(NCASHTOTALVOL))));
                    }

                    if (!Jasonobject.has(NFOTOTALVOL) || Jasonobject.getString(NFOTOTALVOL).trim().equals("")
                            || Jasonobject.getString(NFOTOTALVOL).equals("null")) {
                        CS.setNFOTOTALVOL("0.00");
                    } else {
                        CS.setNFOTOTALVOL(df.format(Double.parseDouble(Jasonobject.getString(NFOTOTALVOL))));
                    }

                    if (!Jasonobject.has(NFOTOTALVOL) || Jasonobject.getString(NFOTOTALVOL).trim().equals("")
                            || Jasonobject.getString(NFOTOTALVOL).equals("null")) {
                        CS.setNFOTOTALVOL("0.00");
                    } else {
                        CS.setNFOTOTALVOL(df.format(Double.parseDouble(Jasonobject.getString(NFOTOTALVOL))));

                    }
                    if (!Jasonobject.has(NCURTOTALVOL) || Jasonobject.getString(NCURTOTALVOL).trim().equals("")
                            || Jasonobject.getString(NCURTOTALVOL).equals("null")) {
                        CS.setNCURTOTALVOL("0.00");
                    } else {
                        CS.setNCURTOTALVOL(df.format(Double.parseDouble(Jasonobject.getString(NCURTOTALVOL))));
                    }
                    if (!Jasonobject.has(NDERTOTALVOL) || Jasonobject.getString(NDERTOTALVOL).trim().equals("")
                            || Jasonobject.getString(NDERTOTALVOL).equals("null")) {
                        CS.setNDERTOTALVOL("0.00");
                    } else {
                        CS.setNDERTOTALVOL(df.format(Double.parseDouble(Jasonobject.getString(NDERTOTALVOL))));
                    }

                    if (!Jasonobject.has(NCASHNETPSVALUE) || Jasonobject.getString(NCASHNETPSVALUE).trim().equals("")
                            || Jasonobject.getString(NCASHNETPSVALUE).equals("null")) {
                        CS.setNCASHNETPSVALUE("0.00");
                    } else {
                        CS.setNCASHNETPSVALUE(df.format(Double.parseDouble(Jasonobject.getString(NCASHNETPSVALUE))));
                    }

                    if (!Jasonobject.has(NFONETPSVALUE) || Jasonobject.getString(NFONETPSVALUE).trim().equals("")
                            || Jasonobject.getString(NFONETPSVALUE).equals("null")) {
                        CS.setNFONETPSVALUE("0.00");
                    } else {
                        CS.setNFONETPSVALUE(df.format(Double.parseDouble(Jasonobject.getString(NFONETPSVALUE))));
                    }

                    if (!Jasonobject.has(NCURNETPSVALUE) || Jasonobject.getString(NCURNETPSVALUE).trim().equals("")
                            || Jasonobject.getString(NCURNETPSVALUE).equals("null")) {
                        CS.setNCURNETPSVALUE("0.00");
                    } else {
                        CS.setNCURNETPSVALUE(df.format(Double.parseDouble(Jasonobject.getString(NCURNETPSVALUE))));
                    }

                    if (!Jasonobject.has(NDERNETPSVALUE) || Jasonobject.getString(NDERNETPSVALUE).trim().equals("")
                            || Jasonobject.getString(NDERNETPSVALUE).equals("null")) {
                        CS.setNDERNETPSVALUE("0.00");
                    } else {
                        CS.setNDERNETPSVALUE(df.format(Double.parseDouble(Jasonobject.getString(NDERNETPSVALUE))));
                    }

                    if (!Jasonobject.has(NCURRBROKERAGE) || Jasonobject.getString(NCURRBROKERAGE).trim().equals("")
                            || Jasonobject.getString(NCURRBROKERAGE).equals("null")) {
                        CS.setNCURRBROKERAGE("0.00");
                    } else {
                        CS.setNCURRBROKERAGE(df.format(Double.parseDouble(Jasonobject.getString(NCURRBROKERAGE))));
                    }

                    if (!Jasonobject.has(NDERBROKERAGE) || Jasonobject.getString(NDERBROKERAGE).trim().equals("")
                            || Jasonobject.getString(NDERBROKERAGE).equals("null")) {
                        CS.setNDERBROKERAGE("0.00");
                    } else {
                        CS.setNDERBROKERAGE(df.format(Double.parseDouble(Jasonobject.getString(NDERBROKERAGE))));
                    }

                    if (!Jasonobject.has(NCASHBROKERAGE) || Jasonobject.getString(NCASHBROKERAGE).trim().equals("")
                            || Jasonobject.getString(NCASHBROKERAGE).equals("null")) {
                        CS.setNCASHBROKERAGE("0.00");
                    } else {
                        CS.setNCASHBROKERAGE(df.format(Double.parseDouble(Jasonobject.getString(NCASHBROKERAGE))));
                    }

                    if (!Jasonobject.has(NFOBROKERAGE) || Jasonobject.getString(NFOBROKERAGE).trim().equals("")
                            || Jasonobject.getString(NFOBROKERAGE).equals("null")) {
                        CS.setNFOBROKERAGE("0.00");
                    } else {
                        CS.setNFOBROKERAGE(df.format(Double.parseDouble(Jasonobject.getString(NFOBROKERAGE))));
                    }

                    NCS.add(CS);

                }
                // As in testMethod, the handler is told only once every row has been added.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Handler someHandler = new Handler(Looper.getMainLooper());
            someHandler.postDelayed(new Runnable() {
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
     * Opens a cancelable dialog with every stored value of the tapped row. Position i indexes NCS
     * directly, and the row is highlighted through the adapter. Values are parsed back from their
     * stored strings and re-formatted; if any of them does not parse, the exception is caught and
     * the dialog is not shown.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        try {

            // Uses the app's Theme_Dialog style with no title bar; because it is cancelable, back
            // or an outside tap closes it.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_allcommonbrok_detailview);

            // perFormat gives four decimals (0.5 shows as "0.5000"). df1 groups thousands with at
            // most two decimals, in the default locale's symbols (1234567.5 shows as "1,234,567.5"
            // in an English locale). The field df gives exactly two decimals.
            DecimalFormat perFormat = new DecimalFormat("0.0000");
            DecimalFormat df1 = new DecimalFormat("#,###,###.##");
            TextView lblScripCode = (TextView) dialog.findViewById(R.id.lblscripcode);
            TextView txtGrossBrok = (TextView) dialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt = (TextView) dialog.findViewById(R.id.txtRefAmt);
            TextView txtGrossClient = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtNetBrok = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView lblExch = (TextView) dialog.findViewById(R.id.lblexch);
            TextView txtExch = (TextView) dialog.findViewById(R.id.txtExch);
            // Throws for a position outside NCS, and the catch below then skips the dialog.
            BrockRepGetSet CS = NCS.get(i);
            custAdaBrockReport.setSelectedIndex(i);

            lblScripCode.setText(CS.get_clientCode());
            txtGrossClient.setText(CS.get_clientName());
            // Refund and gross brokerage are re-formatted with the default-locale df, while net
            // brokerage is shown as stored.
            txtRefAmt.setText(df.format(Double.parseDouble(CS.get_refundAmt())));

            txtNetBrok.setText(CS.get_netBrok());
            txtGrossBrok.setText(df.format(Double.parseDouble(CS.get_grossBrok())));

            TextView txt1 = (TextView) dialog.findViewById(R.id.txt1);
            TextView txt2 = (TextView) dialog.findViewById(R.id.txt2);
            TextView txt3 = (TextView) dialog.findViewById(R.id.txt3);
            TextView txt4 = (TextView) dialog.findViewById(R.id.txt4);
            TextView txtExchs = (TextView) dialog.findViewById(R.id.txtExchs);
            TextView txt5 = (TextView) dialog.findViewById(R.id.txt5);
            TextView txt6 = (TextView) dialog.findViewById(R.id.txt6);
            TextView txt7 = (TextView) dialog.findViewById(R.id.txt7);

            TextView lblGrossPurCash = (TextView) dialog.findViewById(R.id.txtGrossPurC);
            TextView lblGrossPurDeri = (TextView) dialog.findViewById(R.id.txtGrossPurD);
            TextView lblGrossSalesCash = (TextView) dialog.findViewById(R.id.txtGrossSalesC);
            TextView lblGrossSalesDeri = (TextView) dialog.findViewById(R.id.txtGrossSalesD);
            TextView lbltotalVolCash = (TextView) dialog.findViewById(R.id.txtTotVolC);
            TextView lbltotalVolDeri = (TextView) dialog.findViewById(R.id.txtTotVolD);
            TextView lblPSValCash = (TextView) dialog.findViewById(R.id.txtPSValC);
            TextView lblPSValDeri = (TextView) dialog.findViewById(R.id.txtPSValD);
            TextView lblBrokCash = (TextView) dialog.findViewById(R.id.txtBrokC);
            TextView lblBrokDeri = (TextView) dialog.findViewById(R.id.txtBrokD);

            TextView lblGrossPurCurrency = (TextView) dialog.findViewById(R.id.txtGrossPurCur);
            TextView lblGrossPurF_O = (TextView) dialog.findViewById(R.id.txtGrossPurFO);
            TextView lblGrossSalesCurrency = (TextView) dialog.findViewById(R.id.txtGrossSalesCur);
            TextView lblGrossSalesF_O = (TextView) dialog.findViewById(R.id.txtGrossSalesFO);
            TextView lbltotalVolCurrency = (TextView) dialog.findViewById(R.id.txtTotVolCur);
            TextView lbltotalVolF_O = (TextView) dialog.findViewById(R.id.txtTotVolFO);
            TextView lblPSValCurrency = (TextView) dialog.findViewById(R.id.txtPSValCur);
            TextView lblPSValF_O = (TextView) dialog.findViewById(R.id.txtPSValFO);
            TextView lblBrokCurrency = (TextView) dialog.findViewById(R.id.txtBrokCur);
            TextView lblBrokF_O = (TextView) dialog.findViewById(R.id.txtBrokFO);

            TextView txtGrossVal = (TextView) dialog.findViewById(R.id.txtGrval);
            TextView txtGrossBrok1 = (TextView) dialog.findViewById(R.id.txtGrBro);
            TextView txtGrossPie = (TextView) dialog.findViewById(R.id.txtGrPie);
            TextView txtInclTax = (TextView) dialog.findViewById(R.id.txtInclTax);
            TextView txtInclTaxBro = (TextView) dialog.findViewById(R.id.txtInclTaxBro);
            TextView txtInclTaxPie = (TextView) dialog.findViewById(R.id.txtInclTaxPie);
            TextView txtNetBrokNetBro = (TextView) dialog.findViewById(R.id.netbrok);
            TextView txtNetBrokPer = (TextView) dialog.findViewById(R.id.netbrokPer);
            TextView txtNetbrokPie = (TextView) dialog.findViewById(R.id.netBrokPie);

            // Amounts are divided by 10,000,000 and labelled "Cr": a stored "25000000.00" shows as
            // " : 2.50 Cr".
            Double purchase = Double.parseDouble(CS.get_purchase()) / 10000000;
            txt1.setText(" : " + df.format(purchase) + " Cr");
            Double sales = Double.parseDouble(CS.get_sales()) / 10000000;
            txt2.setText(" : " + df.format(sales) + " Cr");
            Double netTurn = Double.parseDouble(CS.get_netTurn()) / 10000000;
            txt3.setText(" : " + df.format(netTurn) + " Cr");
            // Other income is not scaled, so it keeps its full stored magnitude.
            txt4.setText(" : " + df.format(Double.parseDouble(CS.get_otherInc())));
            Double grossTurnVal = Double.parseDouble(CS.get_grossTurnVal()) / 10000000;
            txtGrossVal.setText(" : " + df.format(grossTurnVal) + " Cr");
            txtGrossBrok1.setText(" : ----");
            txtGrossPie.setText(" : " + perFormat.format(Double.parseDouble(CS.get_grossPie())));
            txtInclTax.setText(" : " + df.format(Double.parseDouble(CS.get_IncTaxVAl())));
            txtInclTaxBro.setText(" : " + perFormat.format(Double.parseDouble(CS.get_IncBrokPer())));
            txtInclTaxPie.setText(" : " + perFormat.format(Double.parseDouble(CS.get_IncPie())));
            txtNetBrokNetBro.setText(" : " + df1.format(Double.parseDouble(CS.get_netBrok())));
            txtNetBrokPer.setText(" : " + perFormat.format(Double.parseDouble(CS.get_netBrokPer())));
            txtNetbrokPie.setText(" : " + perFormat.format(Double.parseDouble(CS.get_netBrokPie())));

            // The exchange line appears only for exchange-level reports, which are the only ones
            // for which the parsers read the exchange code.
            if (Constants.UIdata.contains("Exchange Level")) {
                lblExch.setVisibility(View.VISIBLE);
                txtExchs.setVisibility(View.VISIBLE);
                txtExchs.setText("Exch: " + CS.get_exch());
            }

            // Ranks are shown exactly as the parser stored them, without re-parsing.
            txt5.setText(" : " + CS.get_grossRank());
            txt6.setText(" : " + CS.get_netRank());
            txt7.setText(" : " + CS.get_turnRank());

            // The NCASH and NDER purchase, sales, volume and net values all use the same crore
            // scaling as above.
            Double GPurCpurCash = Double.parseDouble(CS.getNCASHGROSSPURCH()) / 10000000;
            lblGrossPurCash.setText(" : " + df.format(GPurCpurCash) + " Cr");

            Double GPurCpurDerivative = Double.parseDouble(CS.getNDERGROSSPURCH()) / 10000000;
            lblGrossPurDeri.setText(" : " + df.format(GPurCpurDerivative) + " Cr");

            Double GSalesCashValue = Double.parseDouble(CS.getNCASHGROSSSALES()) / 10000000;
            lblGrossSalesCash.setText(" : " + df.format(GSalesCashValue) + " Cr");

            Double GSalesDerivativeValue = Double.parseDouble(CS.getNDERGROSSSALES()) / 10000000;
            lblGrossSalesDeri.setText(" : " + df.format(GSalesDerivativeValue) + " Cr");

            Double totalVolCash = Double.parseDouble(CS.getNCASHTOTALVOL()) / 10000000;
            lbltotalVolCash.setText(" : " + df.format(totalVolCash) + " Cr");

            Double totalVolDeri = Double.parseDouble(CS.getNDERTOTALVOL()) / 10000000;
            lbltotalVolDeri.setText(" : " + df.format(totalVolDeri) + " Cr");

            Double psValCash = Double.parseDouble(CS.getNCASHNETPSVALUE()) / 10000000;
            lblPSValCash.setText(" : " + df.format(psValCash) + " Cr");

            Double psValDeri = Double.parseDouble(CS.getNDERNETPSVALUE()) / 10000000;
            lblPSValDeri.setText(" : " + df.format(psValDeri) + " Cr");

            // Brokerage per group is not scaled and uses the grouped df1 format: 1234567.5 shows
            // as " : 1,234,567.5".
            lblBrokCash.setText(" : " + df1.format(Double.parseDouble(CS.getNCASHBROKERAGE())));
            lblBrokDeri.setText(" : " + df1.format(Double.parseDouble(CS.getNDERBROKERAGE())));


            // The NCUR and NFO values use the same crore scaling, for example 5000000 shows as " :
            // 0.50 Cr".
            Double GPurCurr = Double.parseDouble(CS.getNCURGROSSPURCH()) / 10000000;
            lblGrossPurCurrency.setText(" : " + df.format(GPurCurr) + " Cr");

            Double GPurFO = Double.parseDouble(CS.getNFOGROSSPURCH()) / 10000000;
            lblGrossPurF_O.setText(" : " + df.format(GPurFO) + " Cr");

            Double GSalesCurrency = Double.parseDouble(CS.getNCURGROSSSALES()) / 10000000;
            lblGrossSalesCurrency.setText(" : " + df.format(GSalesCurrency) + " Cr");

            Double GSalesFO = Double.parseDouble(CS.getNFOGROSSSALES()) / 10000000;
            lblGrossSalesF_O.setText(" : " + df.format(GSalesFO) + " Cr");

            Double volCurrency = Double.parseDouble(CS.getNCURTOTALVOL()) / 10000000;
            lbltotalVolCurrency.setText(" : " + df.format(volCurrency) + " Cr");

            Double volFO = Double.parseDouble(CS.getNFOTOTALVOL()) / 10000000;
            lbltotalVolF_O.setText(" : " + df.format(volFO) + " Cr");

            Double psCurrency = Double.parseDouble(CS.getNCURNETPSVALUE()) / 10000000;
            lblPSValCurrency.setText(" : " + df.format(psCurrency) + " Cr");

            Double psFO = Double.parseDouble(CS.getNFONETPSVALUE()) / 10000000;
            lblPSValF_O.setText(" : " + df.format(psFO) + " Cr");

            lblBrokCurrency.setText(" : " + df1.format(Double.parseDouble(CS.getNCURRBROKERAGE())));
            lblBrokF_O.setText(" : " + df1.format(Double.parseDouble(CS.getNFOBROKERAGE())));
            // Shown only after every field is filled, so a parse failure above leaves no
            // half-filled dialog on screen.
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
