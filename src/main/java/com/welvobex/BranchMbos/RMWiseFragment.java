/*
 * Shows a brokerage report as a searchable list with totals. The list is parsed from the shared
 * string Constants.ServiceResp when the view is built, and fetched again through the
 * getBrokerageDetails SOAP method on pull-to-refresh or long press. Requests are built from the
 * pipe-separated Constants.UIdata and run on a worker thread, where fileHandler sorts the reply by
 * its prefix. A 99~ reply's JSON part goes to testMethod or testMethodNew, which fill NCS and post
 * message 1 so that handler binds a new adapter and the totals on the UI thread. Static Constants
 * fields such as ToolbarName and LongPressData steer each step, and handler must exist before any
 * parse runs.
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
 * The fragment is its own row-click listener: onCreateView registers this on BrokList, so a plain
 * tap lands in onItemClick while long presses go to the separate listener set up there. List,
 * search and progress views are kept as fields because worker-thread callbacks and posted
 * runnables still reach them after onCreateView has returned.
 */
public class RMWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    View x;
    LinearLayout ReportLayout, TotalLayout;
    TextView txtlabel,txttoolbar,txtTotalBrokerage, txtTotRefundAmt, txtTotGrossBro;
    RotateLoading progressBar1;
    List<ClientGetset> clientList;
    ListView BrokList;
    EditText editsearch;
    CustAdaBrockReport custAdaBrockReport;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * JSON keys looked up in each element of the "GT" array. testMethod reads the code, name, net,
     * gross, refund and tax keys plus the NORBROK, DELBROK, FUTBROK and OPTBROK groups with their
     * refund keys. testMethodNew reads the same first six, then the turnover, percentage, pie and
     * rank keys used by the popup. A key that is absent, blank or the text null leaves its field
     * at "0.00", or at an empty string for code and name. Changing a value here therefore quietly
     * zeroes that column rather than failing.
     */
    String NODE_CLIENTCODE = "CACCOUNTCODE";
    String NODE_CLIENTNAME = "CACCOUNTNAME";
    String NODE_NETBROKERAGE = "NBALANCEBROK";
    String NODE_REFUNDAMT = "NREFUND";
    String NODE_GROSSBROK = "BROKERAGE";
    String NODE_EXCH = "CEXCHCODE";
    String NODE_NORMALBROK = "NORBROK";
    String NODE_NORMALREFUND = "NNORREFUND";
    String NODE_DELBROK = "DELBROK";
    String NODE_DELREFUND = "NDELREFUND";
    String NODE_FUTBROK = "FUTBROK";
    String NODE_FUTREFUND = "NFUTREFUND";
    String NODE_OPTIONBROK = "OPTBROK";
    String NODE_OPTIONREFUND = "NOPTREFUND";
    String NODE_INCLTAX = "NINCLTAX";
    String NODE_PURCHASE = "GROSSPURCH";
    String NODE_SALES = "GROSSSALES";
    String NODE_OTHERINC = "NOTHERINCOME";
    String NODE_NETTURN = "NETPSVALUE";
    String NODE_GROSSTURN = "TOTALVOL";
    String NODE_GROSSPIE = "NTURNPIE";
    String NODE_INCLTAXN = "NINCLBROK";
    String NODE_INCLBROCKPER = "VOLPER";
    String NODE_INCLBROKPIE = "NGROSSBRKPIE";
    String NODE_NETBROKPER = "NETVOLPER";
    String NODE_NETBROKPIE = "NNETBRKPIE";
    String NODE_GROSSBROKRANK = "NGROSSBROKRANK";
    String NODE_NETBROKRANK = "NNETBROKRANK";
    String NODE_TURNRANK = "NTURNRANK";
    /**
     * These keys are read only by testMethodNew, and each variable's value equals its name. The
     * NCASH, NFO, NCUR and NDER prefixes split purchase, sales, total volume, net PS value and
     * brokerage into four parts each. onItemClick divides every part except brokerage by
     * 10,000,000 and prints it with a Cr suffix, so the values stored for these keys stay
     * unscaled.
     */
    String NCASHGROSSPURCH = "NCASHGROSSPURCH";
    String NFOGROSSPURCH = "NFOGROSSPURCH";
    String NCURGROSSPURCH = "NCURGROSSPURCH";
    String NDERGROSSPURCH = "NDERGROSSPURCH";
    String NCASHGROSSSALES = "NCASHGROSSSALES";
    String NFOGROSSSALES = "NFOGROSSSALES";
    String NCURGROSSSALES = "NCURGROSSSALES";
    String NDERGROSSSALES = "NDERGROSSSALES";
    String NCASHTOTALVOL = "NCASHTOTALVOL";
    String NFOTOTALVOL = "NFOTOTALVOL";
    String NCURTOTALVOL = "NCURTOTALVOL";
    String NDERTOTALVOL = "NDERTOTALVOL";
    String NCASHNETPSVALUE = "NCASHNETPSVALUE";
    String NFONETPSVALUE = "NFONETPSVALUE";
    String NCURNETPSVALUE = "NCURNETPSVALUE";
    String NDERNETPSVALUE = "NDERNETPSVALUE";
    String NCURRBROKERAGE = "NCURRBROKERAGE";
    String NDERBROKERAGE = "NDERBROKERAGE";
    String NCASHBROKERAGE = "NCASHBROKERAGE";
    String NFOBROKERAGE = "NFOBROKERAGE";
    /**
     * Rows behind the list. Each successful parse assigns a brand-new ArrayList here from a worker
     * thread and only then posts message 1. That message's handler wraps the current list in a
     * fresh adapter, while the previous adapter keeps its own list. Long press and row tap look
     * rows up here by the position the ListView reports.
     */
    List<BrockRepGetSet> NCS = new ArrayList<>();
    /**
     * Main-thread handler assigned in onCreateView. testMethod and testMethodNew call
     * sendEmptyMessage(1) on it from worker threads, so it has to be set before the first parse
     * thread starts. If it is still null there, the call throws and lands in the parser's catch,
     * which shows the exception as a toast instead of the list.
     */
    public Handler handler = null;
    String strMenuName;
    /**
     * checkService holds "refresh" while a pull-to-refresh or long-press request is in flight. In
     * that state ServiceCall and ServiceCallLongPress leave the report and totals layouts visible.
     * The message-1 handler then shows a Data Refreshed toast, stops the swipe spinner and sets
     * the flag back to an empty string. With an empty value, the request builders hide both
     * layouts until data arrives.
     */
    String checkService = "",StrMethodName;
    /**
     * When true, a 99~ reply is not parsed into the list. Instead, field 1 of the tilde-split
     * reply is passed to DownloadDoc.DownPdf on the main thread after the controls are re-enabled.
     * Pull-to-refresh sets it false, so a refresh reply goes to the parser.
     */
    boolean pdfshare = false;
    /**
     * Last raw reply from the service, written by fileHandler on the worker thread. The alert
     * runnables that fileHandler posts read it only when they run, 50 ms later for the 01~ and
     * fallback cases. They therefore show whatever reply is stored at that moment.
     */
    String resp = "";
    /**
     * Request gate. ServiceCall and ServiceCallLongPress set it to "start" before sending. The
     * worker thread passes the reply to fileHandler unless the value is "stop" by the time the
     * call returns. A dropped reply touches no view, so the spinner and the disabled controls stay
     * as they were.
     */
    String checkbackpressed="";
    /**
     * Two-decimal format in the default locale. onItemClick uses it for the refund and gross
     * amounts and for every crore figure. For example, 2.5 prints as "2.50", and 0.125 rounds
     * half-even to "0.12".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    ImageView PdfSubit, ExcelSubmit;
    public String MyPREFERENCES = "LoginPref";
    boolean excelShare = false;
    /**
     * Builds the view and wires it up: finds the views, sets the header label from
     * Constants.ToolbarName, and registers the refresh, search, tap and long-press listeners. It
     * then creates handler on the main thread and starts a worker thread that parses whatever
     * Constants.ServiceResp holds. No network request is made here, so the first list comes
     * entirely from that shared string. Any exception during setup is caught and x is still
     * returned, and views that would have been wired after the failing step get no listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        x = inflater.inflate(R.layout.fragment_r_m_wise, container, false);
        try {
            ReportLayout = x.findViewById(R.id.reportLayout);
            TotalLayout = x.findViewById(R.id.totalview);

            //Labels
            txtlabel = x.findViewById(R.id.txtlabel);

            ReportLayout = x.findViewById(R.id.reportLayout);
            txtTotalBrokerage = x.findViewById(R.id.txtgrm);
            txtTotRefundAmt = x.findViewById(R.id.txttotrefamt);
            txtTotGrossBro = x.findViewById(R.id.txttotgrossBro);

            BrokList = x.findViewById(R.id.lstBrokList);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);
            // The label is chosen once, from the toolbar name current at creation; for example,
            // "Dealer Wise" gives "Dealer Code". Later changes to Constants.ToolbarName by refresh
            // or long press do not update it.
            labelchange(Constants.ToolbarName);
            BrokList.setOnItemClickListener(this);

            // Snapshot of the toolbar name at creation time. Constants.ToolbarName itself is
            // rewritten later by the refresh and long-press handlers.
            strMenuName = Constants.ToolbarName;

            mSwipeRefreshLayout = x.findViewById(R.id.swipeToRefresh);
            // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Pull-to-refresh requests the report for the current grouping again. It clears the
            // search box and disables the list and the search box, so no tap or filter runs on
            // rows that are about to be replaced. The message-1 handler or one of the error paths
            // turns them back on.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Set before ServiceCall reads it, so the layouts stay on screen during
                        // the reload and the success handler knows to stop the swipe spinner.
                        checkService = "refresh";
                        pdfshare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        // NewUIdata and ToolbarName first get the RM Wise defaults, then each
                        // ReportName test that matches overwrites them, so the last match wins. A
                        // ReportName containing only "Team Leader Wise" ends with 56 and Team
                        // Leader Wise, while one containing none of the three keeps 55 and RM
                        // Wise. Resetting ToolbarName matters after a long press, which leaves it
                        // at Client Wise. ServiceCall sends NewUIdata as lnAngleSelection and the
                        // toolbar name inside lcMenuName.
                        Constants.NewUIdata = "55";
                        Constants.ToolbarName = "RM Wise";
                        if (Constants.ReportName.contains("RM Wise")) {
                            Constants.NewUIdata = "55";
                            Constants.ToolbarName = "RM Wise";
                        }
                        if (Constants.ReportName.contains("Team Leader Wise")) {
                            Constants.NewUIdata = "56";
                            Constants.ToolbarName = "Team Leader Wise";
                        }
                        if (Constants.ReportName.contains("Dealer Wise")) {
                            Constants.NewUIdata = "35";
                            Constants.ToolbarName = "Dealer Wise";
                        }
                        // Clearing LongPressData sends the refresh reply down fileHandler's normal
                        // path, which stores the totals and parses the list in this fragment.
                        // Otherwise it would take the long-press path that hands the data to the
                        // next tab.
                        Constants.LongPressData = "";
                        ServiceCall();
                    } catch (Exception ex) {
                        ex.getMessage();
                        // A failure before the request starts would otherwise leave the list and
                        // search box disabled, with nothing to re-enable them.
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            // Filtering runs after every edit. The box text is lower-cased with the default
            // locale, so typing "Ab" passes "ab" to the adapter's filter. The setText("") calls in
            // the refresh code also run this, with an empty string. Before the first load
            // custAdaBrockReport is still null; the resulting exception is caught, and the catch
            // re-enables the list and the search box.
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
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaBrockReport.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            // Initial load, off the main thread; results come back through handler. It makes no
            // request and only reads the shared reply. An empty string posts a Something went
            // wrong alert after 500 ms, whose OK button only closes it. Any other value goes to a
            // parser chosen by toolbar name. The thread is started further down, only after
            // handler has been assigned.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String resm = Constants.ServiceResp;
                        if (resm.equals("")) {
                            Handler myHandler = new Handler(Looper.getMainLooper());
                            myHandler.postDelayed(new Runnable() {
                                public void run() {
                                    // The fragment may detach during the delay. Without a context
                                    // no dialog can be built, so the alert is skipped.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {


                                        }
                                    });
                                    alertDialog.show();

                                }
                            }, 500);
                        } else {
                            // Client Wise, Scrip Wise and Daily Wise use testMethod, which reads
                            // the NORBROK-style columns. Every other name, including RM Wise, Team
                            // Leader Wise and Dealer Wise, goes to testMethodNew, which also reads
                            // the popup fields.
                            if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise")
                                    || Constants.ToolbarName.equals("Daily Wise")) {
                                testMethod(resm);
                            } else {
                                testMethodNew(resm);
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                        progressBar1.stop();
                    }
                }
            };


            // A no-argument Handler binds to the looper of the thread that creates it.
            // onCreateView runs on the main thread, so handleMessage may touch views even though
            // the parsers send from worker threads. Only what == 1 is handled: it reveals the
            // layouts, stops the spinner, re-enables input and binds NCS.
            handler = new Handler() {
                public void handleMessage(Message msg) {


                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            // A new adapter is built on every message over the list NCS points to
                            // now, which drops any filter applied to the previous adapter.
                            custAdaBrockReport = new CustAdaBrockReport(getActivity(), NCS);
                            BrokList.setAdapter(custAdaBrockReport);
                            // The totals come from Constants, not from NCS. fileHandler writes
                            // them before parsing a fresh reply, but the first load from
                            // Constants.ServiceResp shows whatever TotalValue, GrossValue and
                            // RefundAmt already hold.
                            txtTotalBrokerage.setText(Constants.TotalValue);
                            txtTotGrossBro.setText(Constants.GrossValue);
                            txtTotRefundAmt.setText(Constants.RefundAmt);

                            // Only pull-to-refresh and long press set checkService, so the initial
                            // load skips the toast and the spinner reset. Resetting the flag here
                            // lets the next ServiceCall hide the layouts again.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                                checkService = "";
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };
            // Order matters here. checkService is cleared and the thread started only after
            // handler has been assigned above, because each parse ends with
            // handler.sendEmptyMessage(1). Starting the thread where it is created would race with
            // that assignment.
            checkService = "";
            thread.start();

            // A long press drills into one row. It marks the row, stores the row's code as the
            // filter, and requests the client-level breakdown with angle 44. Setting LongPressData
            // to true makes ServiceCallLongPress prefix the menu name with Zoom-, and makes
            // fileHandler pass the reply's JSON to the next tab instead of showing it here.
            BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        custAdaBrockReport.setSelectedIndex(pos);
                        // The filter is a tilde followed by the trimmed code; for example, a code
                        // of " AB12 " becomes "~AB12". It is sent as the Filter parameter.
                        Constants.selClientCode = "~" + NCS.get(pos).get_clientCode().trim();
                        checkService = "refresh";
                        Constants.lastSelClient = "";
                        Constants.LongPressData = "true";
                        progressBar1.start();
                        // ToolbarName switches to Client Wise before the request. Any later reader
                        // of Constants.ToolbarName, such as this fragment's parser choice on a new
                        // view, then treats the data as client level. A pull-to-refresh sets it
                        // back to the report's own name.
                        Constants.ToolbarName = "Client Wise";
                        // The angle is 44 in every branch, and only the menu name differs by
                        // ReportName. For example, "RM Wise" gives "RM Client Wise", which
                        // ServiceCallLongPress turns into "Zoom-RM Client Wise Brokerage".
                        if (Constants.ReportName.contains("Team Leader Wise")) {
                            Constants.NewUIdata = "44";
                            ServiceCallLongPress("44", "Team Leader Client Wise", Constants.selClientCode);
                        }
                        if (Constants.ReportName.contains("RM Wise")) {
                            Constants.NewUIdata = "44";
                            ServiceCallLongPress("44", "RM Client Wise", Constants.selClientCode);
                        }
                        if (Constants.ReportName.contains("Dealer Wise")) {
                            Constants.NewUIdata = "44";
                            ServiceCallLongPress("44", "Dealer Client Wise", Constants.selClientCode);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so the ListView does not also
                    // deliver a tap to onItemClick.
                    return true;
                }
            });


        } catch (Exception ex) {
            ex.getMessage();
        }
        return x;
    }

    /**
     * Repeats the initial load without touching the views. It parses Constants.ServiceResp on a
     * new thread, chooses the parser by toolbar name, and posts the same empty-string alert after
     * 500 ms. It depends on handler already being assigned by onCreateView, since the parsers
     * report through it.
     */
    private void dataParsing() {

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String resm = Constants.ServiceResp;
                    if (resm.equals("")) {
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();

                            }
                        }, 500);
                    } else {
                        if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise")
                                || Constants.ToolbarName.equals("Daily Wise")) {
                            testMethod(resm);
                        } else {
                            testMethodNew(resm);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar1.stop();
                }
            }
        };
        thread.start();

    }

    /**
     * Maps a grouping name to the first column's header; for example, "Team Leader Wise" maps to
     * "TL Code" and "Daily Wise" to "Txn Date". Any unknown name falls back to "Client Code". A
     * null name makes the string switch throw, which is caught and leaves the label as it was.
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


        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sends a full, unfiltered report request for the grouping named by Constants.NewUIdata and
     * Constants.ToolbarName. It hides the layouts for a non-refresh load, dismisses the keyboard,
     * splits Constants.UIdata into sixteen fields and fills 29 PropertyInfo objects. These go to
     * initiateSerViceCall, which returns at once, and the reply is handled on a worker thread. An
     * exception while building, such as a UIdata with too few fields, is caught here and no
     * request is sent.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            // A refresh keeps the old rows on screen while loading. For any other load, both
            // layouts are hidden until message 1 makes them visible again.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // Hiding the keyboard sits in its own try because getCurrentFocus() can return null
            // when nothing has focus. That failure is ignored, so the request is still sent.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // The -1 limit keeps trailing empty fields. "1|A|0||" splits into five parts with the
            // last two empty, whereas the default limit would drop them and leave only three.
            // Indices 0 to 15 are read below, so UIdata needs at least sixteen fields.
            String[] commonUI = Constants.UIdata.split("\\|", -1);
            String Excharge = commonUI[0];
            String ExChangeCode = commonUI[1];
            String BookType = commonUI[2];
            String BookTypeCode = commonUI[3];
            String StSettlementNo = commonUI[4];
            String EdSettlementNo = commonUI[5];
            String FrDate = commonUI[6];
            String ToDate = commonUI[7];
            String TrnsaxionType = commonUI[8];
            String Reportlevel = commonUI[9];
            String Producttype = commonUI[10];
            String ProductTypeCode = commonUI[11];
            String Clienttype = commonUI[12];
            String ClientTypeCode = commonUI[13];
            String sortOrder = commonUI[14];
            String ascDesc = commonUI[15];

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
            PropertyInfo exchangeSelection = new PropertyInfo();
            PropertyInfo lcExSelected = new PropertyInfo();
            PropertyInfo Booktype = new PropertyInfo();
            PropertyInfo lnBkType = new PropertyInfo();
            PropertyInfo lnStSettlementNo = new PropertyInfo();
            PropertyInfo lnEdSettlementNo = new PropertyInfo();
            PropertyInfo lcStartDate = new PropertyInfo();
            PropertyInfo lcEndDate = new PropertyInfo();
            PropertyInfo lnEntireProduct = new PropertyInfo();
            PropertyInfo lcProductFilter = new PropertyInfo();
            PropertyInfo lcLoginDate = new PropertyInfo();
            PropertyInfo lcTranType = new PropertyInfo();
            PropertyInfo lcReportLevel = new PropertyInfo();
            PropertyInfo lnAngleSelection = new PropertyInfo();
            PropertyInfo lcMenuName = new PropertyInfo();
            PropertyInfo filterSelection = new PropertyInfo();
            PropertyInfo tcSortorder = new PropertyInfo();
            PropertyInfo tnAscdesc = new PropertyInfo();

            // The array holds references, so filling in names and values after building it still
            // reaches the same objects. Its order is the order in which the parameters are handed
            // to callWebService.
            PropertyInfo[] arrPI = new PropertyInfo[]{lcFirmNumber, lcUserName, lcPassword, lcDataString, lcFinancialYear, lcExtension, lcDatadirectory,
                    lndatasessionid, lcBranchId, lcIpaddress, lnCloudcomputing, exchangeSelection, lcExSelected, Booktype,
                    lnBkType, lnStSettlementNo, lnEdSettlementNo, lcStartDate, lcEndDate, lnEntireProduct,
                    lcProductFilter, lcLoginDate, lcTranType, lcReportLevel, lnAngleSelection, lcMenuName,
                    filterSelection, tcSortorder, tnAscdesc};

            // Each setName string is the parameter name the SOAP method receives, and some differ
            // from the variable names. For example, exchangeSelection is sent as lnEntireExchange
            // and lcTranType as lcTransactionType, so searching by the sent name needs these
            // strings.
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
            lcExtension.setName("lcExtension");
            lcExtension.setValue("");
            lcDatadirectory.setName("lcDatadirectory");
            lcDatadirectory.setValue("");
            lndatasessionid.setName("lndatasessionid");
            // Session id and cloud flag are fixed Integer 0 values, and extension, data directory
            // and IP address are empty strings. Every other value comes from Constants or from
            // UIdata.
            lndatasessionid.setValue(0);
            lcBranchId.setName("lcBranchId");
            // trim() strips spaces around the branch id before sending. A null ConBranchId throws
            // here, and the outer catch abandons the request.
            lcBranchId.setValue(Constants.ConBranchId.trim());
            lcIpaddress.setName("lcIpaddress");
            lcIpaddress.setValue("");
            lnCloudcomputing.setName("lnCloudcomputing");
            lnCloudcomputing.setValue(0);
            exchangeSelection.setName("lnEntireExchange");
            exchangeSelection.setValue(Excharge);
            lcExSelected.setName("lcExchangeCode");
            lcExSelected.setValue(ExChangeCode);
            Booktype.setName("lnEntireBookType");
            Booktype.setValue(BookType);
            lnBkType.setName("lcBookTypeCode");
            lnBkType.setValue(BookTypeCode);
            lnStSettlementNo.setName("lnStartSettlement");
            // Settlement numbers and dates are sent exactly as the strings found in UIdata fields
            // 4 to 7: start settlement, end settlement, from date and to date.
            lnStSettlementNo.setValue(StSettlementNo);
            lnEdSettlementNo.setName("lnEndSettlement");
            lnEdSettlementNo.setValue(EdSettlementNo);
            lcStartDate.setName("lcStartDate");
            lcStartDate.setValue(FrDate);
            lcEndDate.setName("lcEndDate");
            lcEndDate.setValue(ToDate);
            lnEntireProduct.setName("lnEntireProduct");
            lnEntireProduct.setValue(Producttype);
            lcProductFilter.setName("lcProductFilter");
            lcProductFilter.setValue(ProductTypeCode);
            lcLoginDate.setName("lcLoginDate");
            // The login date comes from Constants.ConTodayDate, separately from the FrDate and
            // ToDate range taken from UIdata.
            lcLoginDate.setValue(Constants.ConTodayDate);
            lcTranType.setName("lcTransactionType");
            lcTranType.setValue(TrnsaxionType);
            lcReportLevel.setName("lcReportLevel");
            lcReportLevel.setValue(Reportlevel);
            lnAngleSelection.setName("lnAngleSelection");
            // lnAngleSelection carries Constants.NewUIdata, which the refresh handler sets to 55,
            // 56 or 35 by report name.
            lnAngleSelection.setValue(Constants.NewUIdata);
            lcMenuName.setName("lcMenuName");
            // The menu name is the toolbar name plus " Brokerage", e.g. "Dealer Wise Brokerage".
            lcMenuName.setValue(Constants.ToolbarName + " Brokerage");
            filterSelection.setName("Filter");
            // An empty Filter requests the whole report. ServiceCallLongPress puts a ~code value
            // here instead.
            filterSelection.setValue("");
            tcSortorder.setName("tcSortorder");
            tcSortorder.setValue(sortOrder);
            tnAscdesc.setName("tnAscdesc");
            tnAscdesc.setValue(ascDesc);
            // Clearing the search box before the reply arrives runs the text watcher with an empty
            // string, so the current adapter's filter is reset.
            editsearch.setText("");
            editsearch.clearFocus();
            // This local shadows the field of the same name, which stays unassigned here.
            String StrMethodName = "getBrokerageDetails";
            initiateSerViceCall(StrMethodName, arrPI);
            if (Constants.call.equals("comp")) {
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same request as ServiceCall, but for a long press. The angle, menu base name and Filter come
     * from the arguments instead of Constants, and the search box is not cleared. With
     * LongPressData set to true, the menu name gains a Zoom- prefix. So the call ("44", "RM Client
     * Wise", "~AB12") sends lnAngleSelection 44, lcMenuName "Zoom-RM Client Wise Brokerage" and
     * Filter "~AB12".
     */
    private void ServiceCallLongPress(String AngelSel, String Dername, String filSt) {
        try {
            resp = "";
            checkbackpressed = "start";
            // The long-press listener sets checkService to refresh before calling, so in that case
            // the layouts stay visible here.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Same sixteen-field split of UIdata as in ServiceCall; too few fields throws before
            // any request is sent.
            String[] commonUI = Constants.UIdata.split("\\|", -1);
            String Excharge = commonUI[0];
            String ExChangeCode = commonUI[1];
            String BookType = commonUI[2];
            String BookTypeCode = commonUI[3];
            String StSettlementNo = commonUI[4];
            String EdSettlementNo = commonUI[5];
            String FrDate = commonUI[6];
            String ToDate = commonUI[7];
            String TrnsaxionType = commonUI[8];
            String Reportlevel = commonUI[9];
            String Producttype = commonUI[10];
            String ProductTypeCode = commonUI[11];
            String Clienttype = commonUI[12];
            String ClientTypeCode = commonUI[13];
            String sortOrder = commonUI[14];
            String ascDesc = commonUI[15];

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
            PropertyInfo exchangeSelection = new PropertyInfo();
            PropertyInfo lcExSelected = new PropertyInfo();
            PropertyInfo Booktype = new PropertyInfo();
            PropertyInfo lnBkType = new PropertyInfo();
            PropertyInfo lnStSettlementNo = new PropertyInfo();
            PropertyInfo lnEdSettlementNo = new PropertyInfo();
            PropertyInfo lcStartDate = new PropertyInfo();
            PropertyInfo lcEndDate = new PropertyInfo();
            PropertyInfo lnEntireProduct = new PropertyInfo();
            PropertyInfo lcProductFilter = new PropertyInfo();
            PropertyInfo lcLoginDate = new PropertyInfo();
            PropertyInfo lcTranType = new PropertyInfo();
            PropertyInfo lcReportLevel = new PropertyInfo();
            PropertyInfo lnAngleSelection = new PropertyInfo();
            PropertyInfo lcMenuName = new PropertyInfo();
            PropertyInfo filterSelection = new PropertyInfo();
            PropertyInfo tcSortorder = new PropertyInfo();
            PropertyInfo tnAscdesc = new PropertyInfo();

            PropertyInfo[] arrPI = new PropertyInfo[]{lcFirmNumber, lcUserName, lcPassword, lcDataString, lcFinancialYear, lcExtension, lcDatadirectory,
                    lndatasessionid, lcBranchId, lcIpaddress, lnCloudcomputing, exchangeSelection, lcExSelected, Booktype,
                    lnBkType, lnStSettlementNo, lnEdSettlementNo, lcStartDate, lcEndDate, lnEntireProduct,
                    lcProductFilter, lcLoginDate, lcTranType, lcReportLevel, lnAngleSelection, lcMenuName,
                    filterSelection, tcSortorder, tnAscdesc};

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
            exchangeSelection.setName("lnEntireExchange");
            exchangeSelection.setValue(Excharge);
            lcExSelected.setName("lcExchangeCode");
            lcExSelected.setValue(ExChangeCode);
            Booktype.setName("lnEntireBookType");
            Booktype.setValue(BookType);
            lnBkType.setName("lcBookTypeCode");
            lnBkType.setValue(BookTypeCode);
            lnStSettlementNo.setName("lnStartSettlement");
            lnStSettlementNo.setValue(StSettlementNo);
            lnEdSettlementNo.setName("lnEndSettlement");
            lnEdSettlementNo.setValue(EdSettlementNo);
            lcStartDate.setName("lcStartDate");
            lcStartDate.setValue(FrDate);
            lcEndDate.setName("lcEndDate");
            lcEndDate.setValue(ToDate);
            lnEntireProduct.setName("lnEntireProduct");
            lnEntireProduct.setValue(Producttype);
            lcProductFilter.setName("lcProductFilter");
            lcProductFilter.setValue(ProductTypeCode);
            lcLoginDate.setName("lcLoginDate");
            lcLoginDate.setValue(Constants.ConTodayDate);
            lcTranType.setName("lcTransactionType");
            lcTranType.setValue(TrnsaxionType);
            lcReportLevel.setName("lcReportLevel");
            lcReportLevel.setValue(Reportlevel);
            lnAngleSelection.setName("lnAngleSelection");
            lnAngleSelection.setValue(AngelSel);
            lcMenuName.setName("lcMenuName");
            lcMenuName.setValue(Dername + " Brokerage");
            // The prefix depends on the shared LongPressData. fileHandler clears it when a 99~
            // reply arrives on the long-press path, and pull-to-refresh clears it before its own
            // request.
            if (Constants.LongPressData.trim().equals("true")) {
                lcMenuName.setValue("Zoom-" + Dername + " Brokerage");
            }
            filterSelection.setName("Filter");
            // Filter carries the caller's value, here the ~code built by the long-press listener,
            // so the request names that row's code.
            filterSelection.setValue(filSt);
            tcSortorder.setName("tcSortorder");
            tcSortorder.setValue(sortOrder);
            tnAscdesc.setName("tnAscdesc");
            tnAscdesc.setValue(ascDesc);
            String StrMethodName = "getBrokerageDetails";
            initiateSerViceCall(StrMethodName, arrPI);
            if (Constants.call.equals("comp")) {
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sends one SOAP request on a new thread per call and routes the reply. The worker calls
     * AndroidUtils.callWebService, then runs fileHandler on that same worker thread, so every view
     * change has to go through a main-looper post. An exception from the call posts a reset that
     * stops the spinner and swipe animation and re-enables the list and search box, with no
     * message to the user.
     */
    private void initiateSerViceCall(String methodName, final PropertyInfo[] arrPInfo) {
        // Copied into a final local so the anonymous Runnable can read it.
        final String StrMethodName = methodName;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking SOAP call, which is why it runs on its own thread. The
                    // reply goes straight to fileHandler.
                    String strResponse = AndroidUtils.callWebService(StrMethodName, arrPInfo);
                    // The gate is checked after the blocking call returns, so a "stop" set while
                    // the request is under way discards its reply.
                    if(!checkbackpressed.equals("stop")) {
                        fileHandler(strResponse);
                    }
                } catch (Exception e) {
                    // Posted because the exception arrives on the worker thread, while the views
                    // may only be changed on the main thread.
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

            // Classifies a reply on the worker thread. Connection failures, empty text and HTTP
            // 500 give a server alert; a trimmed reply starting with 99~ carries data; 01~ carries
            // a server message; anything else is shown whole. A data reply either downloads a
            // document, forwards its JSON to the next tab after a long press, or stores the totals
            // and parses the JSON here. Any exception inside ends in a reset of the controls
            // posted 10 ms later.
            private void fileHandler(final String strresp) {
                try {
                    resp = strresp;
                    // Failures are matched by exact text or by substring, e.g.
                    // "java.net.SocketTimeoutException" or any reply containing "No address
                    // associated with hostname". A reply of only spaces counts as empty after
                    // trim().
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        // The alert appears after 1 s. Only its OK button stops the spinner and
                        // re-enables input, so the list and search stay disabled until the user
                        // answers.
                        myHandler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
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
                                } catch (Exception ex) {
                                    // If building or showing the alert throws, the controls are
                                    // reset 10 ms later instead, so input is not left disabled.
                                    Handler myHandler = new Handler(Looper.getMainLooper());
                                    myHandler.postDelayed(new Runnable() {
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
                    } else if (resp.trim().startsWith("99~")) {
                        // Fields are split at every tilde, with empty ones kept.
                        // "99~doc~{...}~100.00~120.00~20.00" gives doc at 1, the JSON at 2, and
                        // the net, gross and refund totals at 3 to 5.
                        final String Ressplit[] = resp.split("\\~", -1);
                        // A document request: the controls are reset on the main thread before
                        // DownloadDoc receives field 1, and the list is left as it was.
                        if (pdfshare == true) {
                            Handler myHandler = new Handler(Looper.getMainLooper());
                            myHandler.post(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(getContext()).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // After a long press, the flag is cleared first. Then, on the UI
                            // thread, the JSON in field 2 is stored in Constants.ServiceResp and
                            // the tab after the selected one in ZoneWiseUtilTab.tabLayout is
                            // selected, so the shared reply already holds this row's data when
                            // that tab opens. Totals are not copied on this path. If no next tab
                            // exists, getTabAt returns null and the select() call throws inside
                            // the caught block, leaving the current tab selected.
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData = "";
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            progressBar1.stop();
                                            Constants.ServiceResp = Ressplit[2];
                                            int tabIndexs1 = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                            ZoneWiseUtilTab.tabLayout.getTabAt(tabIndexs1 + 1).select();
                                        } catch (Exception ex) {
                                            ex.getMessage();
                                        }


                                    }
                                });
                            } else {
                                // The totals are copied into Constants only on the normal path,
                                // before the parse queues message 1, whose handler reads them from
                                // there to fill the summary row.
                                Constants.TotalValue = Ressplit[3];
                                Constants.GrossValue = Ressplit[4];
                                Constants.RefundAmt = Ressplit[5];
                                // Field 2 is parsed with the same toolbar-name rule as the initial
                                // load. After a refresh the toolbar name is one of the three
                                // report names, so testMethodNew runs.
                                if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise")
                                        || Constants.ToolbarName.equals("Daily Wise")) {
                                    testMethod(Ressplit[2]);
                                } else {
                                    testMethodNew(Ressplit[2]);
                                }
                            }
                        }
                    } else if (resp.startsWith("01~")) {
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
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

                        // Any other reply is shown in full after trim(), with the same reset on
                        // OK.
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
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
                } catch (Exception ex) {

                    // A failure while classifying also ends here. For example, a 99~ reply with
                    // fewer than six fields on the normal path makes Ressplit[3] throw, and the
                    // controls are reset 10 ms later with no message.
                    ex.getMessage();
                    Handler myHandler = new Handler(Looper.getMainLooper());
                    myHandler.postDelayed(new Runnable() {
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
     * Parses the format used when the toolbar shows Client Wise, Scrip Wise or Daily Wise, on the
     * calling worker thread. For each element of the "GT" array it builds a BrockRepGetSet with
     * code, name, net, gross, refund and tax, plus the NORBROK, DELBROK, FUTBROK and OPTBROK
     * brokerage and refund pairs. A full array replaces NCS and posts message 1. An empty array
     * posts a No Record Found alert, and any JSON or number error posts a reset and a toast with
     * the exception text.
     */
    private void testMethod(String respStr) {
        try {
            // Uses the default locale, so the decimal separator in the formatted strings follows
            // the device settings.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            JSONObject jsonObject = new JSONObject(respStr);
            // getJSONArray throws if "GT" is missing or is not an array, which lands in the catch
            // below.
            JSONArray jArr = jsonObject.getJSONArray("GT");
            // No rows: after 1 s an alert says No Record Found, and its OK hides both layouts with
            // GONE and re-enables input. NCS and the adapter keep the previous rows.
            if (jArr.length() == 0) {
                Handler myHandler = new Handler(Looper.getMainLooper());
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });
                        alertDialog.show();

                    }
                }, 1000);
            } else {
                boolean chkNode;
                // handler is only told after the loop finishes, so the adapter it builds receives
                // the complete list.
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < jArr.length(); i++) {
                    BrockRepGetSet brockRepGetSet = new BrockRepGetSet();
                    jsonObject = jArr.getJSONObject(i);
                    chkNode = jsonObject.has(NODE_CLIENTCODE);
                    // A value counts only if the key exists, is not blank and is not the text
                    // null. org.json's getString returns "null" for a JSON null, which the last
                    // test catches. Code and name are stored as received, without trimming.
                    if (chkNode && !jsonObject.getString(NODE_CLIENTCODE).trim().equals("") && !jsonObject.getString(NODE_CLIENTCODE).equals("null")) {
                        brockRepGetSet.set_clientCode(jsonObject.getString(NODE_CLIENTCODE));
                    } else {
                        brockRepGetSet.set_clientCode("");
                    }
                    chkNode = jsonObject.has(NODE_CLIENTNAME);
                    if (chkNode && !jsonObject.getString(NODE_CLIENTNAME).trim().equals("") && !jsonObject.getString(NODE_CLIENTNAME).equals("null")) {
                        brockRepGetSet.set_clientName(jsonObject.getString(NODE_CLIENTNAME));
                    } else {
                        brockRepGetSet.set_clientName("");
                    }

                    chkNode = jsonObject.has(NODE_NETBROKERAGE);
                    if (chkNode && !jsonObject.getString(NODE_NETBROKERAGE).trim().equals("") && !jsonObject.getString(NODE_NETBROKERAGE).equals("null")) {
                        // Numbers are parsed and reformatted to two decimals, so "1234.5" becomes
                        // "1234.50" and a missing value becomes "0.00". Text that is not a number
                        // throws and aborts the whole parse.
                        brockRepGetSet.set_netBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKERAGE))));
                    } else {
                        brockRepGetSet.set_netBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_NORMALBROK);
                    if (chkNode && !jsonObject.getString(NODE_NORMALBROK).trim().equals("") && !jsonObject.getString(NODE_NORMALBROK).equals("null")) {
                        brockRepGetSet.set_normalBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NORMALBROK))));
                    } else {
                        brockRepGetSet.set_normalBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_NORMALREFUND);
                    if (chkNode && !jsonObject.getString(NODE_NORMALREFUND).trim().equals("") && !jsonObject.getString(NODE_NORMALREFUND).equals("null")) {
                        brockRepGetSet.set_normalRef(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NORMALREFUND))));
                    } else {
                        brockRepGetSet.set_normalRef("0.00");
                    }

                    chkNode = jsonObject.has(NODE_DELBROK);
                    if (chkNode && !jsonObject.getString(NODE_DELBROK).trim().equals("") && !jsonObject.getString(NODE_DELBROK).equals("null")) {
                        brockRepGetSet.set_delBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_DELBROK))));
                    } else {
                        brockRepGetSet.set_delBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_DELREFUND);
                    if (chkNode && !jsonObject.getString(NODE_DELREFUND).trim().equals("") && !jsonObject.getString(NODE_DELREFUND).equals("null")) {
                        brockRepGetSet.set_delRef(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_DELREFUND))));
                    } else {
                        brockRepGetSet.set_delRef("0.00");
                    }

                    chkNode = jsonObject.has(NODE_FUTBROK);
                    if (chkNode && !jsonObject.getString(NODE_FUTBROK).trim().equals("") && !jsonObject.getString(NODE_FUTBROK).equals("null")) {
                        brockRepGetSet.set_futBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_FUTBROK))));
                    } else {
                        brockRepGetSet.set_futBrok("0.00");
                    }
                    chkNode = jsonObject.has(NODE_FUTREFUND);
                    if (chkNode && !jsonObject.getString(NODE_FUTREFUND).trim().equals("") && !jsonObject.getString(NODE_FUTREFUND).equals("null")) {
                        brockRepGetSet.set_futRef(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_FUTREFUND))));
                    } else {
                        brockRepGetSet.set_futRef("0.00");
                    }

                    chkNode = jsonObject.has(NODE_OPTIONBROK);
                    if (chkNode && !jsonObject.getString(NODE_OPTIONBROK).trim().equals("") && !jsonObject.getString(NODE_OPTIONBROK).equals("null")) {
                        brockRepGetSet.set_optBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_OPTIONBROK))));
                    } else {
                        brockRepGetSet.set_optBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_OPTIONREFUND);
                    if (chkNode && !jsonObject.getString(NODE_OPTIONREFUND).trim().equals("") && !jsonObject.getString(NODE_OPTIONREFUND).equals("null")) {
                        brockRepGetSet.set_optRef(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_OPTIONREFUND))));
                    } else {
                        brockRepGetSet.set_optRef("0.00");
                    }

                    chkNode = jsonObject.has(NODE_GROSSBROK);
                    if (chkNode && !jsonObject.getString(NODE_GROSSBROK).trim().equals("") && !jsonObject.getString(NODE_GROSSBROK).equals("null")) {
                        brockRepGetSet.set_grossBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_GROSSBROK))));
                    } else {
                        brockRepGetSet.set_grossBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_REFUNDAMT);
                    if (chkNode && !jsonObject.getString(NODE_REFUNDAMT).trim().equals("") && !jsonObject.getString(NODE_REFUNDAMT).equals("null")) {
                        brockRepGetSet.set_refundAmt(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_REFUNDAMT))));
                    } else {
                        brockRepGetSet.set_refundAmt("0.00");
                    }

                    chkNode = jsonObject.has(NODE_INCLTAX);
                    if (chkNode && !jsonObject.getString(NODE_INCLTAX).trim().equals("") && !jsonObject.getString(NODE_INCLTAX).equals("null")) {
                        brockRepGetSet.set_incTax(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_INCLTAX))));
                    } else {
                        brockRepGetSet.set_incTax("0.00");
                    }
                    try {
                        // The exchange code is read only when UIdata mentions Exchange Level. A
                        // missing CEXCHCODE key throws inside this inner try, so the row is still
                        // added, just without it.
                        if (Constants.UIdata.contains("Exchange Level")) {
                            brockRepGetSet.set_exch(jsonObject.getString(NODE_EXCH));
                        }
                    } catch (Exception ex1) {
                        ex1.getMessage();
                    }

                    NCS.add(brockRepGetSet);
                }
                // Posting message 1 after the loop hands NCS to the UI thread, where the adapter
                // and the totals are refreshed.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex1) {
            // Errors are reported on the main thread 100 ms later. The spinner and swipe animation
            // stop, input is re-enabled and, if the fragment is still attached, a toast shows the
            // exception message, e.g. For input string: "abc" for a non-numeric amount.
            final Exception ex = ex1;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }

    }

    /**
     * Parses the format used by every other toolbar name, including the RM, Team Leader and Dealer
     * groupings. For each element it reads code, name, net, gross, refund and tax, the optional
     * exchange code, and the totals and ratios shown in the popup. It also reads three ranks and
     * the NCASH, NFO, NCUR and NDER breakdowns. Empty, error and success handling match
     * testMethod: a 1 s No Record Found alert, a 100 ms reset with a toast, or a new NCS and
     * message 1.
     */
    private void testMethodNew(String respStr) {
        try {
            // Locale.US pins the decimal point to '.', which the Double.parseDouble calls in
            // onItemClick need when they read these strings back.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The "#" pattern prints whole numbers only and rounds half-even: "3.0" becomes "3",
            // "2.5" becomes "2" and "3.5" becomes "4".
            DecimalFormat decimalFormat1 = new DecimalFormat("#");
            JSONObject jsonObject = new JSONObject(respStr);
            JSONArray jArr = jsonObject.getJSONArray("GT");
            if (jArr.length() == 0) {
                Handler myHandler = new Handler(Looper.getMainLooper());
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });
                        alertDialog.show();

                    }
                }, 1000);
            } else {
                boolean chkNode;
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < jArr.length(); i++) {
                    BrockRepGetSet brockRepGetSet = new BrockRepGetSet();
                    jsonObject = jArr.getJSONObject(i);
                    chkNode = jsonObject.has(NODE_CLIENTCODE);
                    if (chkNode && !jsonObject.getString(NODE_CLIENTCODE).trim().equals("") && !jsonObject.getString(NODE_CLIENTCODE).equals("null")) {
                        brockRepGetSet.set_clientCode(jsonObject.getString(NODE_CLIENTCODE));
                    } else {
                        brockRepGetSet.set_clientCode("");
                    }
                    chkNode = jsonObject.has(NODE_CLIENTNAME);
                    if (chkNode && !jsonObject.getString(NODE_CLIENTNAME).trim().equals("") && !jsonObject.getString(NODE_CLIENTNAME).equals("null")) {
                        brockRepGetSet.set_clientName(jsonObject.getString(NODE_CLIENTNAME));
                    } else {
                        brockRepGetSet.set_clientName("");
                    }

                    chkNode = jsonObject.has(NODE_NETBROKERAGE);
                    if (chkNode && !jsonObject.getString(NODE_NETBROKERAGE).trim().equals("") && !jsonObject.getString(NODE_NETBROKERAGE).equals("null")) {
                        brockRepGetSet.set_netBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKERAGE))));
                    } else {
                        brockRepGetSet.set_netBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_GROSSBROK);
                    if (chkNode && !jsonObject.getString(NODE_GROSSBROK).trim().equals("") && !jsonObject.getString(NODE_GROSSBROK).equals("null")) {
                        brockRepGetSet.set_grossBrok(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_GROSSBROK))));
                    } else {
                        brockRepGetSet.set_grossBrok("0.00");
                    }

                    chkNode = jsonObject.has(NODE_REFUNDAMT);
                    if (chkNode && !jsonObject.getString(NODE_REFUNDAMT).trim().equals("") && !jsonObject.getString(NODE_REFUNDAMT).equals("null")) {
                        brockRepGetSet.set_refundAmt(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_REFUNDAMT))));
                    } else {
                        brockRepGetSet.set_refundAmt("0.00");
                    }

                    chkNode = jsonObject.has(NODE_INCLTAX);
                    if (chkNode && !jsonObject.getString(NODE_INCLTAX).trim().equals("") && !jsonObject.getString(NODE_INCLTAX).equals("null")) {
                        brockRepGetSet.set_incTax(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_INCLTAX))));
                    } else {
                        brockRepGetSet.set_incTax("0.00");
                    }
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            brockRepGetSet.set_exch(jsonObject.getString(NODE_EXCH));
                        }
                    } catch (Exception ex1) {
                        ex1.getMessage();
                    }

                    //Json Parsing for FulldetailView(popUp)
                    chkNode = jsonObject.has(NODE_PURCHASE);
                    // These amounts are stored unscaled. onItemClick divides purchase, sales, net
                    // turnover and gross turnover by 10,000,000 for the Cr display.
                    if (chkNode && !jsonObject.getString(NODE_PURCHASE).trim().equals("") && !jsonObject.getString(NODE_PURCHASE).equals("null")) {
                        brockRepGetSet.set_purchase(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_PURCHASE))));
                    } else {
                        brockRepGetSet.set_purchase("0.00");
                    }

                    chkNode = jsonObject.has(NODE_SALES);
                    if (chkNode && !jsonObject.getString(NODE_SALES).trim().equals("") && !jsonObject.getString(NODE_SALES).equals("null")) {
                        brockRepGetSet.set_sales(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_SALES))));
                    } else {
                        brockRepGetSet.set_sales("0.00");
                    }
                    chkNode = jsonObject.has(NODE_OTHERINC);
                    if (chkNode && !jsonObject.getString(NODE_OTHERINC).trim().equals("") && !jsonObject.getString(NODE_OTHERINC).equals("null")) {
                        brockRepGetSet.set_otherInc(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_OTHERINC))));
                    } else {
                        brockRepGetSet.set_otherInc("0.00");
                    }
                    chkNode = jsonObject.has(NODE_NETTURN);
                    if (chkNode && !jsonObject.getString(NODE_NETTURN).trim().equals("") && !jsonObject.getString(NODE_NETTURN).equals("null")) {
                        brockRepGetSet.set_netTurn(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NETTURN))));
                    } else {
                        brockRepGetSet.set_netTurn("0.00");
                    }
                    chkNode = jsonObject.has(NODE_GROSSTURN);
                    if (chkNode && !jsonObject.getString(NODE_GROSSTURN).trim().equals("") && !jsonObject.getString(NODE_GROSSTURN).equals("null")) {
                        brockRepGetSet.set_grossTurnVal(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_GROSSTURN))));
                    } else {
                        brockRepGetSet.set_grossTurnVal("0.00");
                    }
                    // NTURNPIE and the other pie and percentage keys are formatted here with two
                    // decimals, like the amounts. onItemClick reformats them with four.
                    chkNode = jsonObject.has(NODE_GROSSPIE);
                    if (chkNode && !jsonObject.getString(NODE_GROSSPIE).trim().equals("") && !jsonObject.getString(NODE_GROSSPIE).equals("null")) {
                        brockRepGetSet.set_grossPie(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_GROSSPIE))));
                    } else {
                        brockRepGetSet.set_grossPie("0.00");
                    }
                    chkNode = jsonObject.has(NODE_INCLTAXN);
                    if (chkNode && !jsonObject.getString(NODE_INCLTAXN).trim().equals("") && !jsonObject.getString(NODE_INCLTAXN).equals("null")) {
                        brockRepGetSet.set_IncTaxVAl(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_INCLTAXN))));
                    } else {
                        brockRepGetSet.set_IncTaxVAl("0.00");
                    }
                    chkNode = jsonObject.has(NODE_INCLBROCKPER);
                    if (chkNode && !jsonObject.getString(NODE_INCLBROCKPER).trim().equals("") && !jsonObject.getString(NODE_INCLBROCKPER).equals("null")) {
                        brockRepGetSet.set_IncBrokPer(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_INCLBROCKPER))));
                    } else {
                        brockRepGetSet.set_IncBrokPer("0.00");
                    }
                    chkNode = jsonObject.has(NODE_INCLBROKPIE);
                    if (chkNode && !jsonObject.getString(NODE_INCLBROKPIE).trim().equals("") && !jsonObject.getString(NODE_INCLBROKPIE).equals("null")) {
                        brockRepGetSet.set_IncPie(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_INCLBROKPIE))));
                    } else {
                        brockRepGetSet.set_IncPie("0.00");
                    }
                    chkNode = jsonObject.has(NODE_NETBROKPER);
                    if (chkNode && !jsonObject.getString(NODE_NETBROKPER).trim().equals("") && !jsonObject.getString(NODE_NETBROKPER).equals("null")) {
                        brockRepGetSet.set_netBrokPer(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKPER))));
                    } else {
                        brockRepGetSet.set_netBrokPer("0.00");
                    }
                    chkNode = jsonObject.has(NODE_NETBROKPIE);
                    if (chkNode && !jsonObject.getString(NODE_NETBROKPIE).trim().equals("") && !jsonObject.getString(NODE_NETBROKPIE).equals("null")) {
                        brockRepGetSet.set_netBrokPie(decimalFormat.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKPIE))));
                    } else {
                        brockRepGetSet.set_netBrokPie("0.00");
                    }
                    chkNode = jsonObject.has(NODE_GROSSBROKRANK);
                    if (chkNode && !jsonObject.getString(NODE_GROSSBROKRANK).trim().equals("") && !jsonObject.getString(NODE_GROSSBROKRANK).equals("null")) {
                        // Ranks use the whole-number format after trimming, so " 12.0" gives "12".
                        // A missing rank is stored as "0.00", not "0", and the popup prints it as
                        // stored.
                        brockRepGetSet.set_grossRank(decimalFormat1.format(Double.parseDouble(jsonObject.getString(NODE_GROSSBROKRANK).trim())));
                    } else {
                        brockRepGetSet.set_grossRank("0.00");
                    }
                    chkNode = jsonObject.has(NODE_NETBROKRANK);
                    if (chkNode && !jsonObject.getString(NODE_NETBROKRANK).trim().equals("") && !jsonObject.getString(NODE_NETBROKRANK).equals("null")) {
                        brockRepGetSet.set_netRank(decimalFormat1.format(Double.parseDouble(jsonObject.getString(NODE_NETBROKRANK).trim())));
                    } else {
                        brockRepGetSet.set_netRank("0.00");
                    }
                    chkNode = jsonObject.has(NODE_TURNRANK);
                    if (chkNode && !jsonObject.getString(NODE_TURNRANK).trim().equals("") && !jsonObject.getString(NODE_TURNRANK).equals("null")) {
                        brockRepGetSet.set_turnRank(decimalFormat1.format(Double.parseDouble(jsonObject.getString(NODE_TURNRANK).trim())));
                    } else {
                        brockRepGetSet.set_turnRank("0.00");
                    }
                    //Purchase
                    chkNode = jsonObject.has(NCASHGROSSPURCH);
                    // The four prefixed keys of each measure are read one by one under the same
                    // rules. Each key is handled on its own, so a reply that sends only some of
                    // them yields "0.00" for the rest.
                    if (chkNode && !jsonObject.getString(NCASHGROSSPURCH).trim().equals("") && !jsonObject.getString(NCASHGROSSPURCH).equals("null")) {
                        brockRepGetSet.setNCASHGROSSPURCH(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCASHGROSSPURCH))));
                    } else {
                        brockRepGetSet.setNCASHGROSSPURCH("0.00");
                    }
                    chkNode = jsonObject.has(NFOGROSSPURCH);
                    if (chkNode && !jsonObject.getString(NFOGROSSPURCH).trim().equals("") && !jsonObject.getString(NFOGROSSPURCH).equals("null")) {
                        brockRepGetSet.setNFOGROSSPURCH(decimalFormat.format(Double.parseDouble(jsonObject.getString(NFOGROSSPURCH))));
                    } else {
                        brockRepGetSet.setNFOGROSSPURCH("0.00");
                    }
                    chkNode = jsonObject.has(NCURGROSSPURCH);
                    if (chkNode && !jsonObject.getString(NCURGROSSPURCH).trim().equals("") && !jsonObject.getString(NCURGROSSPURCH).equals("null")) {
                        brockRepGetSet.setNCURGROSSPURCH(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCURGROSSPURCH))));
                    } else {
                        brockRepGetSet.setNCURGROSSPURCH("0.00");
                    }
                    chkNode = jsonObject.has(NDERGROSSPURCH);
                    if (chkNode && !jsonObject.getString(NDERGROSSPURCH).trim().equals("") && !jsonObject.getString(NDERGROSSPURCH).equals("null")) {
                        brockRepGetSet.setNDERGROSSPURCH(decimalFormat.format(Double.parseDouble(jsonObject.getString(NDERGROSSPURCH))));
                    } else {
                        brockRepGetSet.setNDERGROSSPURCH("0.00");
                    }
                    //Sales
                    chkNode = jsonObject.has(NCASHGROSSSALES);
                    if (chkNode && !jsonObject.getString(NCASHGROSSSALES).trim().equals("") && !jsonObject.getString(NCASHGROSSSALES).equals("null")) {
                        brockRepGetSet.setNCASHGROSSSALES(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCASHGROSSSALES))));
                    } else {
                        brockRepGetSet.setNCASHGROSSSALES("0.00");
                    }
                    //Sales
                    chkNode = jsonObject.has(NCASHGROSSSALES);
                    if (chkNode && !jsonObject.getString(NCASHGROSSSALES).trim().equals("") && !jsonObject.getString(NCASHGROSSSALES).equals("null")) {
                        brockRepGetSet.setNCASHGROSSSALES(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCASHGROSSSALES))));
                    } else {
                        brockRepGetSet.setNCASHGROSSSALES("0.00");
                    }
                    chkNode = jsonObject.has(NFOGROSSSALES);
                    if (chkNode && !jsonObject.getString(NFOGROSSSALES).trim().equals("") && !jsonObject.getString(NFOGROSSSALES).equals("null")) {
                        brockRepGetSet.setNFOGROSSSALES(decimalFormat.format(Double.parseDouble(jsonObject.getString(NFOGROSSSALES))));
                    } else {
                        brockRepGetSet.setNFOGROSSSALES("0.00");
                    }
                    chkNode = jsonObject.has(NCURGROSSSALES);
                    if (chkNode && !jsonObject.getString(NCURGROSSSALES).trim().equals("") && !jsonObject.getString(NCURGROSSSALES).equals("null")) {
                        brockRepGetSet.setNCURGROSSSALES(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCURGROSSSALES))));
                    } else {
                        brockRepGetSet.setNCURGROSSSALES("0.00");
                    }
                    chkNode = jsonObject.has(NDERGROSSSALES);
                    if (chkNode && !jsonObject.getString(NDERGROSSSALES).trim().equals("") && !jsonObject.getString(NDERGROSSSALES).equals("null")) {
                        brockRepGetSet.setNDERGROSSSALES(decimalFormat.format(Double.parseDouble(jsonObject.getString(NDERGROSSSALES))));
                    } else {
                        brockRepGetSet.setNDERGROSSSALES("0.00");
                    }

                    //TotalVolume
                    chkNode = jsonObject.has(NCASHTOTALVOL);
                    if (chkNode && !jsonObject.getString(NCASHTOTALVOL).trim().equals("") && !jsonObject.getString(NCASHTOTALVOL).equals("null")) {
                        brockRepGetSet.setNCASHTOTALVOL(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCASHTOTALVOL))));
                    } else {
                        brockRepGetSet.setNCASHTOTALVOL("0.00");
                    }
                    chkNode = jsonObject.has(NFOTOTALVOL);
                    if (chkNode && !jsonObject.getString(NFOTOTALVOL).trim().equals("") && !jsonObject.getString(NFOTOTALVOL).equals("null")) {
                        brockRepGetSet.setNFOTOTALVOL(decimalFormat.format(Double.parseDouble(jsonObject.getString(NFOTOTALVOL))));
                    } else {
                        brockRepGetSet.setNFOTOTALVOL("0.00");
                    }
                    chkNode = jsonObject.has(NFOTOTALVOL);
                    if (chkNode && !jsonObject.getString(NFOTOTALVOL).trim().equals("") && !jsonObject.getString(NFOTOTALVOL).equals("null")) {
                        brockRepGetSet.setNFOTOTALVOL(decimalFormat.format(Double.parseDouble(jsonObject.getString(NFOTOTALVOL))));
                    } else {
                        brockRepGetSet.setNFOTOTALVOL("0.00");
                    }
                    chkNode = jsonObject.has(NCURTOTALVOL);
                    if (chkNode && !jsonObject.getString(NCURTOTALVOL).trim().equals("") && !jsonObject.getString(NCURTOTALVOL).equals("null")) {
                        brockRepGetSet.setNCURTOTALVOL(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCURTOTALVOL))));
                    } else {
                        brockRepGetSet.setNCURTOTALVOL("0.00");
                    }
                    chkNode = jsonObject.has(NDERTOTALVOL);
                    if (chkNode && !jsonObject.getString(NDERTOTALVOL).trim().equals("") && !jsonObject.getString(NDERTOTALVOL).equals("null")) {
                        brockRepGetSet.setNDERTOTALVOL(decimalFormat.format(Double.parseDouble(jsonObject.getString(NDERTOTALVOL))));
                    } else {
                        brockRepGetSet.setNDERTOTALVOL("0.00");
                    }
                    //NetPs
                    chkNode = jsonObject.has(NCASHNETPSVALUE);
                    if (chkNode && !jsonObject.getString(NCASHNETPSVALUE).trim().equals("") && !jsonObject.getString(NCASHNETPSVALUE).equals("null")) {
                        brockRepGetSet.setNCASHNETPSVALUE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCASHNETPSVALUE))));
                    } else {
                        brockRepGetSet.setNCASHNETPSVALUE("0.00");
                    }
                    chkNode = jsonObject.has(NFONETPSVALUE);
                    if (chkNode && !jsonObject.getString(NFONETPSVALUE).trim().equals("") && !jsonObject.getString(NFONETPSVALUE).equals("null")) {
                        brockRepGetSet.setNFONETPSVALUE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NFONETPSVALUE))));
                    } else {
                        brockRepGetSet.setNFONETPSVALUE("0.00");
                    }
                    chkNode = jsonObject.has(NCURNETPSVALUE);
                    if (chkNode && !jsonObject.getString(NCURNETPSVALUE).trim().equals("") && !jsonObject.getString(NCURNETPSVALUE).equals("null")) {
                        brockRepGetSet.setNCURNETPSVALUE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCURNETPSVALUE))));
                    } else {
                        brockRepGetSet.setNCURNETPSVALUE("0.00");
                    }
                    chkNode = jsonObject.has(NDERNETPSVALUE);
                    if (chkNode && !jsonObject.getString(NDERNETPSVALUE).trim().equals("") && !jsonObject.getString(NDERNETPSVALUE).equals("null")) {
                        brockRepGetSet.setNDERNETPSVALUE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NDERNETPSVALUE))));
                    } else {
                        brockRepGetSet.setNDERNETPSVALUE("0.00");
                    }
                    //Brokerage
                    chkNode = jsonObject.has(NCURRBROKERAGE);
                    if (chkNode && !jsonObject.getString(NCURRBROKERAGE).trim().equals("") && !jsonObject.getString(NCURRBROKERAGE).equals("null")) {
                        brockRepGetSet.setNCURRBROKERAGE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCURRBROKERAGE))));
                    } else {
                        brockRepGetSet.setNCURRBROKERAGE("0.00");
                    }
                    chkNode = jsonObject.has(NDERBROKERAGE);
                    if (chkNode && !jsonObject.getString(NDERBROKERAGE).trim().equals("") && !jsonObject.getString(NDERBROKERAGE).equals("null")) {
                        brockRepGetSet.setNDERBROKERAGE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NDERBROKERAGE))));
                    } else {
                        brockRepGetSet.setNDERBROKERAGE("0.00");
                    }
                    chkNode = jsonObject.has(NCASHBROKERAGE);
                    if (chkNode && !jsonObject.getString(NCASHBROKERAGE).trim().equals("") && !jsonObject.getString(NCASHBROKERAGE).equals("null")) {
                        brockRepGetSet.setNCASHBROKERAGE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NCASHBROKERAGE))));
                    } else {
                        brockRepGetSet.setNCASHBROKERAGE("0.00");
                    }
                    chkNode = jsonObject.has(NFOBROKERAGE);
                    if (chkNode && !jsonObject.getString(NFOBROKERAGE).trim().equals("") && !jsonObject.getString(NFOBROKERAGE).equals("null")) {
                        brockRepGetSet.setNFOBROKERAGE(decimalFormat.format(Double.parseDouble(jsonObject.getString(NFOBROKERAGE))));
                    } else {
                        brockRepGetSet.setNFOBROKERAGE("0.00");
                    }

                    // A row is added only after every key has been read. An exception midway
                    // abandons this row and the rest of the parse.
                    NCS.add(brockRepGetSet);
                }
                // As in testMethod, the UI thread is told only after the whole array has been
                // read.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex1) {
            final Exception ex = ex1;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }

    }

    /**
     * Shows a popup with the stored figures for tapped row i of NCS, building a new Dialog each
     * time. It highlights the row through the adapter, fills the header from code, name, net,
     * gross and refund, then fills the totals, ratios, ranks and the four-way breakdowns. Values
     * are parsed back from the strings the parser stored, so a non-numeric string throws, the
     * catch swallows it and no popup appears.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_allcommonbrok_detailview);

            // Three formats are in use. df keeps two decimals. decimalFormat shows four, for
            // ratios and pies, so 0.12 prints "0.1200". decimalFormat2 groups thousands with at
            // most two decimals and no trailing zeros, so 1234567.8 prints "1,234,567.8" and
            // 500.00 prints "500".
            DecimalFormat decimalFormat = new DecimalFormat("0.0000");
            DecimalFormat decimalFormat2 = new DecimalFormat("#,###,###.##");

            TextView txtscripcode = dialog.findViewById(R.id.lblscripcode);
            TextView txtgrossBro = dialog.findViewById(R.id.txtgrossBro);
            TextView txtRefAmt = dialog.findViewById(R.id.txtRefAmt);
            TextView txtclientname = dialog.findViewById(R.id.GCDetail);
            TextView txtnetBrok = dialog.findViewById(R.id.lblnetBrok);
            TextView txtexchlabel = dialog.findViewById(R.id.lblexch);
            TextView txtExch = dialog.findViewById(R.id.txtExch);
            // The row comes from NCS by the position the ListView reports, and the adapter marks
            // the same index as selected before the fields are filled.
            BrockRepGetSet brockRepGetSet=NCS.get(i);
            custAdaBrockReport.setSelectedIndex(i);

            txtscripcode.setText(brockRepGetSet.get_clientCode());
            txtclientname.setText(brockRepGetSet.get_clientName());
            // Refund and gross are parsed and reformatted with df, while net brokerage is shown as
            // the stored string.
            txtRefAmt.setText(df.format(Double.parseDouble(brockRepGetSet.get_refundAmt())));
            txtnetBrok.setText(brockRepGetSet.get_netBrok());
            txtgrossBro.setText(df.format(Double.parseDouble(brockRepGetSet.get_grossBrok())));

            TextView txtPurchase = dialog.findViewById(R.id.txt1);
            TextView txtSale = dialog.findViewById(R.id.txt2);
            TextView txtNetTurnOver = dialog.findViewById(R.id.txt3);
            TextView txtOtherIncome = dialog.findViewById(R.id.txt4);
            TextView txtgsts = dialog.findViewById(R.id.txtExchs);
            TextView txtGrossBrokRank = dialog.findViewById(R.id.txt5);
            TextView txtNetBrokRank = dialog.findViewById(R.id.txt6);
            TextView txtTurnOverRank = dialog.findViewById(R.id.txt7);

            TextView txtGrossPurCash = dialog.findViewById(R.id.txtGrossPurC);
            TextView txtGrossPurD = dialog.findViewById(R.id.txtGrossPurD);
            TextView txtGrossSalesCash = dialog.findViewById(R.id.txtGrossSalesC);
            TextView txtGrossSalesD = dialog.findViewById(R.id.txtGrossSalesD);
            TextView txtTotVolCash = dialog.findViewById(R.id.txtTotVolC);
            TextView txtTotVolD = dialog.findViewById(R.id.txtTotVolD);
            TextView txtPSValCash = dialog.findViewById(R.id.txtPSValC);
            TextView txtPSValD = dialog.findViewById(R.id.txtPSValD);
            TextView txtBrokerageCash = dialog.findViewById(R.id.txtBrokC);
            TextView txtBrokerageD = dialog.findViewById(R.id.txtBrokD);

            TextView txtGrossPurCur = dialog.findViewById(R.id.txtGrossPurCur);
            TextView txtGrossPurFo = dialog.findViewById(R.id.txtGrossPurFO);
            TextView txtGrossSalesCur = dialog.findViewById(R.id.txtGrossSalesCur);
            TextView txtGrossSalesFo = dialog.findViewById(R.id.txtGrossSalesFO);
            TextView txtTotalVolCur = dialog.findViewById(R.id.txtTotVolCur);
            TextView txtTotVolFo = dialog.findViewById(R.id.txtTotVolFO);
            TextView txtNetPsCur = dialog.findViewById(R.id.txtPSValCur);
            TextView txtNetPsFo = dialog.findViewById(R.id.txtPSValFO);
            TextView txtBrokCur = dialog.findViewById(R.id.txtBrokCur);
            TextView txtBrokFO = dialog.findViewById(R.id.txtBrokFO);

            TextView txtG1 = dialog.findViewById(R.id.txtGrval);
            TextView txtG2 = dialog.findViewById(R.id.txtGrBro);
            TextView txtG3 = dialog.findViewById(R.id.txtGrPie);
            TextView txtG4 = dialog.findViewById(R.id.txtInclTax);
            TextView txtG5 = dialog.findViewById(R.id.txtInclTaxBro);
            TextView txtG6 = dialog.findViewById(R.id.txtInclTaxPie);
            TextView txtg7 = dialog.findViewById(R.id.netbrok);
            TextView txtg8 = dialog.findViewById(R.id.netbrokPer);
            TextView txtg9 = dialog.findViewById(R.id.netBrokPie);

            // Large amounts are shown in crores by dividing by 10,000,000. A purchase of
            // 25000000.00 gives 2.5, printed as " : 2.50 Cr".
            Double dPurchase = Double.parseDouble(brockRepGetSet.get_purchase()) / 10000000;
            txtPurchase.setText((" : ") + df.format(dPurchase) + " Cr");
            Double dSale = Double.parseDouble(brockRepGetSet.get_sales()) / 10000000;
            txtSale.setText((" : ") + df.format(dSale) + " Cr");
            Double dTurnOver = Double.parseDouble(brockRepGetSet.get_netTurn()) / 10000000;
            txtNetTurnOver.setText((" : ") + df.format(dTurnOver) + " Cr");
            // Other income is not scaled, so 1500.00 prints " : 1500.00".
            txtOtherIncome.setText((" : ") + df.format(Double.parseDouble(brockRepGetSet.get_otherInc())));
            Double dValue = Double.parseDouble(brockRepGetSet.get_grossTurnVal()) / 10000000;
            txtG1.setText((" : ") + df.format(dValue) + " Cr");
            // The gross brokerage line shows " : ----" for every row rather than a value.
            txtG2.setText((" : ") + "----");
            txtG3.setText((" : ") + decimalFormat.format(Double.parseDouble(brockRepGetSet.get_grossPie())));
            txtG4.setText((" : ") + df.format(Double.parseDouble(brockRepGetSet.get_IncTaxVAl())));
            txtG5.setText((" : ") + decimalFormat.format(Double.parseDouble(brockRepGetSet.get_IncBrokPer())));
            txtG6.setText((" : ") + decimalFormat.format(Double.parseDouble(brockRepGetSet.get_IncPie())));
            // Net brokerage appears twice: as stored in the header, and grouped here, e.g.
            // "1234567.50" prints " : 1,234,567.5".
            txtg7.setText((" : ") + decimalFormat2.format(Double.parseDouble(brockRepGetSet.get_netBrok())));
            txtg8.setText((" : ") + decimalFormat.format(Double.parseDouble(brockRepGetSet.get_netBrokPer())));
            txtg9.setText((" : ") + decimalFormat.format(Double.parseDouble(brockRepGetSet.get_netBrokPie())));

            // The exchange label and value are shown only when UIdata mentions Exchange Level, the
            // same condition under which the parsers store the exchange code.
            if (Constants.UIdata.contains("Exchange Level")) {
                txtexchlabel.setVisibility(View.VISIBLE);
                txtgsts.setVisibility(View.VISIBLE);
                txtgsts.setText("Exch: " + brockRepGetSet.get_exch());
            }

            // Ranks are already whole-number strings from testMethodNew, so they are printed as
            // stored, including "0.00" for a missing rank.
            txtGrossBrokRank.setText((" : ") + brockRepGetSet.get_grossRank());
            txtNetBrokRank.setText((" : ") + brockRepGetSet.get_netRank());
            txtTurnOverRank.setText((" : ") + brockRepGetSet.get_turnRank());

            // In the NCASH and NDER columns, purchases, sales, total volume and net PS value are
            // scaled to crores like the totals above. Brokerage is shown unscaled with grouping,
            // so NCASHBROKERAGE "98765.40" prints " : 98,765.4".
            Double dNCASHGROSSPURCH = Double.parseDouble(brockRepGetSet.getNCASHGROSSPURCH()) / 10000000;
            txtGrossPurCash.setText((" : ") + df.format(dNCASHGROSSPURCH) + " Cr");
            Double dNDERGROSSPURCH = Double.parseDouble(brockRepGetSet.getNDERGROSSPURCH()) / 10000000;
            txtGrossPurD.setText((" : ") + df.format(dNDERGROSSPURCH)+ " Cr");
            Double dNCASGROSSSALES = Double.parseDouble(brockRepGetSet.getNCASHGROSSSALES()) / 10000000;
            txtGrossSalesCash.setText((" : ") + df.format(dNCASGROSSSALES) + " Cr");
            Double dNDERGROSSSALES = Double.parseDouble(brockRepGetSet.getNDERGROSSSALES()) / 10000000;
            txtGrossSalesD.setText((" : ") + df.format(dNDERGROSSSALES) + " Cr");
            Double dNCASHTOTALVOL = Double.parseDouble(brockRepGetSet.getNCASHTOTALVOL()) / 10000000;
            txtTotVolCash.setText((" : ") + df.format(dNCASHTOTALVOL) + " Cr");
            Double dNDERTOTALVOL = Double.parseDouble(brockRepGetSet.getNDERTOTALVOL()) / 10000000;
            txtTotVolD.setText((" : ") + df.format(dNDERTOTALVOL) + " Cr");
            Double dNCASHNETPSVALUE = Double.parseDouble(brockRepGetSet.getNCASHNETPSVALUE()) / 10000000;
            txtPSValCash.setText((" : ") + df.format(dNCASHNETPSVALUE) + " Cr");
            Double dNDERNETPSVALUE = Double.parseDouble(brockRepGetSet.getNDERNETPSVALUE()) / 10000000;
            txtPSValD.setText((" : ") + df.format(dNDERNETPSVALUE) + " Cr");
            txtBrokerageCash.setText((" : ") + decimalFormat2.format(Double.parseDouble(brockRepGetSet.getNCASHBROKERAGE())));
            txtBrokerageD.setText((" : ") + decimalFormat2.format(Double.parseDouble(brockRepGetSet.getNDERBROKERAGE())));

            // The NCUR and NFO columns follow the same rules. The empty string appended to the
            // brokerage text changes nothing.
            Double dNCURGROSSPURCH = Double.parseDouble(brockRepGetSet.getNCURGROSSPURCH()) / 10000000;
            txtGrossPurCur.setText((" : ") + df.format(dNCURGROSSPURCH) + " Cr");
            Double dNFOGROSSPURCH = Double.parseDouble(brockRepGetSet.getNFOGROSSPURCH()) / 10000000;
            txtGrossPurFo.setText((" : ") + df.format(dNFOGROSSPURCH) + " Cr");
            Double dNCURGROSSSALES = Double.parseDouble(brockRepGetSet.getNCURGROSSSALES()) / 10000000;
            txtGrossSalesCur.setText((" : ") + df.format(dNCURGROSSSALES) + " Cr");
            Double dNFOGROSSSALES = Double.parseDouble(brockRepGetSet.getNFOGROSSSALES()) / 10000000;
            txtGrossSalesFo.setText((" : ") + df.format(dNFOGROSSSALES) + " Cr");
            Double dNCURTOTALVOL = Double.parseDouble(brockRepGetSet.getNCURTOTALVOL()) / 10000000;
            txtTotalVolCur.setText((" : ") + df.format(dNCURTOTALVOL) + " Cr");
            Double dNFOTOTALVOL = Double.parseDouble(brockRepGetSet.getNFOTOTALVOL()) / 10000000;
            txtTotVolFo.setText((" : ") + df.format(dNFOTOTALVOL) + " Cr");
            Double dNCURNETPSVALUE = Double.parseDouble(brockRepGetSet.getNCURNETPSVALUE()) / 10000000;
            txtNetPsCur.setText((" : ") + df.format(dNCURNETPSVALUE) + " Cr");
            Double dNFONETPSVALUE = Double.parseDouble(brockRepGetSet.getNFONETPSVALUE()) / 10000000;
            txtNetPsFo.setText((" : ") + df.format(dNFONETPSVALUE) + " Cr");
            txtBrokCur.setText((" : ") + decimalFormat2.format(Double.parseDouble(brockRepGetSet.getNCURRBROKERAGE())) + "");
            txtBrokFO.setText((" : ") + decimalFormat2.format(Double.parseDouble(brockRepGetSet.getNFOBROKERAGE())) + "");

            // The dialog was made cancelable, so a tap outside it or the back key closes it.
            // Nothing is passed back to the list.
            dialog.show();
        } catch (Exception ex) {
            // Any failure while filling is swallowed and no popup is shown. Examples are a
            // non-numeric stored value, or a view id the popup layout lacks, whose findViewById
            // returns null.
            ex.getMessage();
        }
    }
}
