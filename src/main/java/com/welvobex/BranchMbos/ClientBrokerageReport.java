/*
 * Shows a brokerage report for the report type held in Constants.ToolbarName as a searchable list
 * with totals, and lets the user refresh it or request a PDF or Excel copy. On start, a background
 * thread parses the JSON already stored in Constants.ServiceResp. Later requests go through
 * ServiceCall, which builds SOAP parameters from the pipe-separated Constants.UIdata and hands
 * them to initiateSerViceCall, whose worker thread calls the web service and routes the reply
 * through fileHandler. Both paths parse rows with testMethod (Client, Scrip and Daily Wise) or
 * testMethodNew (all other types) into the shared NCS list, then send message 1 to the main-thread
 * handler, which builds the adapter and fills in the totals. The fields pdfshare, excelShare,
 * checkService and checkbackpressed carry the mode of the current request from the click handlers
 * to the worker thread.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
 * The activity is its own row-click listener, so onItemClick receives every tap on BrokList and
 * opens a detail dialog for that row. It holds the list, the totals bar, the search box, the
 * loader and the export icons. The worker threads started from this class write into NCS and the
 * shared fields, and then hand all view work back to the main looper.
 */
public class ClientBrokerageReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    //Declaration of all Variables
    EditText editsearch;
    /**
     * BrokList stays disabled while a refresh is running and is enabled again by the handler or by
     * any error path. Its rows come from the CustAdaBrockReport adapter that is rebuilt on every
     * successful parse.
     */
    ListView BrokList;
    /**
     * These two layouts are set to VISIBLE by the handler when rows arrive, and to GONE when the
     * user confirms the "No Record Found" alert. ServiceCall can set them to INVISIBLE while a
     * request is made.
     */
    LinearLayout ReportLayout, TotalLayout;
    /**
     * The three totals show Constants.TotalValue, Constants.GrossValue and Constants.RefundAmt in
     * the handler. txtlabel is the first-column header, and labelchange sets its text from the
     * report type.
     */
    TextView txtTotalBrokerage, txtTotRefundAmt, txttoolbar, txtlabel, txtTotGrossBro;
    RotateLoading progressBar1;
    ImageView PdfSubit, ExcelSubmit;
    /**
     * This is null until the first message 1 reaches the handler, and it is replaced by a new
     * adapter each time, because each parse builds a fresh NCS list object rather than refilling
     * the old one.
     */
    CustAdaBrockReport custAdaBrockReport;
    List<ClientGetset> clientList;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These are the keys read from each object of the "GT" JSON array. testMethod reads the code,
     * name, brokerage, refund, per-category brokerage and refund, tax and rank keys. testMethodNew
     * reads the code, name, brokerage, refund, tax, turnover, percentage, pie and rank keys. Both
     * read NODE_EXCH only when UIdata mentions "Exchange Level".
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
     * These per-segment keys are read only by testMethodNew, and their values appear only in the
     * detail dialog for report types other than Client, Scrip and Daily Wise. There, turnover-type
     * values are divided by 10,000,000 and shown with a " Cr" suffix, and brokerage values are
     * shown unscaled with grouping.
     */
    final String NCASHGROSSPURCH = "NCASHGROSSPURCH",
            NFOGROSSPURCH = "NFOGROSSPURCH",
            NCURGROSSPURCH = "NCURGROSSPURCH",
            NDERGROSSPURCH = "NDERGROSSPURCH",
            NCASHGROSSSALES = "NCASHGROSSSALES",
            NFOGROSSSALES = "NFOGROSSSALES",
            NCURGROSSSALES = "NCURGROSSSALES",
            NDERGROSSSALES = "NDERGROSSSALES",
            NCASHTOTALVOL = "NCASHTOTALVOL",
            NFOTOTALVOL = "NFOTOTALVOL",
            NCURTOTALVOL = "NCURTOTALVOL",
            NDERTOTALVOL = "NDERTOTALVOL",
            NCASHNETPSVALUE = "NCASHNETPSVALUE",
            NFONETPSVALUE = "NFONETPSVALUE",
            NCURNETPSVALUE = "NCURNETPSVALUE",
            NDERNETPSVALUE = "NDERNETPSVALUE",
            NCURRBROKERAGE = "NCURRBROKERAGE",
            NDERBROKERAGE = "NDERBROKERAGE",
            NCASHBROKERAGE = "NCASHBROKERAGE",
            NFOBROKERAGE = "NFOBROKERAGE";

    /**
     * NCS holds the parsed rows. A successful parse assigns a new list here from a worker thread.
     * The handler wraps this list in the adapter, onItemClick reads it by position, and both
     * export icons ignore taps while it is empty.
     */
    List<BrockRepGetSet> NCS = new ArrayList<BrockRepGetSet>();
    /**
     * The handler is assigned in onCreate before the initial parse thread is started, so the
     * sendEmptyMessage(1) calls in testMethod and testMethodNew find it set on that path.
     */
    public Handler handler = null;
    /**
     * checkService is set to "refresh" by every request path in this class. The handler then shows
     * "Data Refreshed" and stops the swipe spinner. resp keeps the latest raw reply, because
     * fileHandler writes it and the alerts it posts read it. checkbackpressed is "start" while a
     * request is active and becomes "stop" after the back press.
     */
    String checkService = "", StrMethodName = "", resp = "", checkbackpressed = "";
    /**
     * pdfshare and excelShare decide the suffix of the menu name that ServiceCall sends. They also
     * decide whether a "99~" reply is downloaded as a document instead of being parsed into the
     * list. Swipe refresh and menu refresh clear both flags. Each export icon sets one flag and
     * clears the other.
     */
    boolean pdfshare = false;
    /**
     * This formatter uses the default locale and is used only by onItemClick. The parse methods
     * use their own local formatter pinned to Locale.US, so the strings they store always use a
     * dot as the decimal separator and can be read back with Double.parseDouble.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * This is the name of the SharedPreferences file that the logout action clears completely.
     */
    public String MyPREFERENCES = "LoginPref";
    boolean excelShare = false;

    /**
     * Wires up the views and listeners, creates the main-thread handler, and then starts a thread
     * that parses the reply already stored in Constants.ServiceResp. The handler must exist before
     * that thread runs, which is why th.start() is the last step. The loader starts spinning
     * before the thread starts and is stopped only by the handler or by an error path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_brokerage_report);
        // All setup runs inside one try block. An exception from any step is swallowed by the
        // final catch, and the steps after it in the block do not run.
        try {
            //All The fields and its properties are initialized
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtlabel = (TextView) findViewById(R.id.txtlabel);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            txtTotalBrokerage = (TextView) findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) findViewById(R.id.txttotgrossBro);
            BrokList = (ListView) findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);

            // The Excel icon is hidden when the app package name contains this marker. It is also
            // hidden further down when Constants.IsExcelEnabled is false, so either condition
            // alone removes it.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // The toolbar title is the report type followed by " Brokerage". ServiceCall builds
            // the menu name it sends to the service in the same way, so for example "Zone Wise"
            // becomes "Zone Wise Brokerage".
            txttoolbar.setText(Constants.ToolbarName + " Brokerage");
            labelchange(Constants.ToolbarName);
            BrokList.setOnItemClickListener(ClientBrokerageReport.this);
            progressBar1.start();

            //to start loader and to call the initiateserviceCall method for getting data from the webservice
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is nothing to export until a parse has added rows. An empty GT array
                    // returns before NCS is replaced, so after an earlier successful load the old
                    // rows stay and the icon still works.
                    if (NCS.isEmpty()) {
                        return;
                    }

                    // Setting "refresh" here keeps ServiceCall from hiding the report while the
                    // document request runs. It is set before the question is asked, so the value
                    // stays even when the user answers NO.
                    checkService = "refresh";
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                    // AlertDialog buttons dismiss the dialog after their listener runs, so the
                    // empty NO listener only closes the prompt and no request is sent.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The flags must be set before ServiceCall, because it reads them to
                            // add "~PDF" to the menu name. fileHandler reads them again when the
                            // "99~" reply arrives, and passes field 1 of that reply to DownloadDoc
                            // instead of parsing the list.
                            pdfshare = true;
                            excelShare = false;
                            progressBar1.start();
                            ServiceCall();
                        }
                    });
                    alertDialog.show();
                }
            });

            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // This mirrors the PDF icon: the same empty-list guard and the same confirmation
            // prompt. It sets excelShare instead, so ServiceCall sends the "~XLS" suffix, and the
            // reply goes through the same DownloadDoc path.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NCS.isEmpty()) {
                        return;
                    }

                    checkService = "refresh";
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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
                            pdfshare = false;
                            excelShare = true;
                            progressBar1.start();
                            ServiceCall();
                        }
                    });
                    alertDialog.show();
                }
            });

            //to refresh the list
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Pulling down starts a normal list request: both export flags are cleared and the
            // search text is emptied. Clearing the text fires afterTextChanged, so the current
            // adapter shows all rows again. The list and the search box stay disabled until the
            // handler or an error path enables them.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception ex) {
                        ex.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            //to search in the list view
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The query is lowercased with the device locale before it goes to the
                        // adapter's filter. Before the first data arrives, custAdaBrockReport is
                        // null and the call throws. The catch then only enables the controls
                        // again. ServiceCall and the refresh paths call setText(""), which also
                        // runs this method.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaBrockReport.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                }
            });

            //to call the background thread to parse the data we get from the web service
            Thread th = new Thread() {
                public void run() {
                    try {
                        String jsonStr = Constants.ServiceResp;
                        // An empty stored reply shows a generic alert 500 ms later on the main
                        // looper. No rows are parsed, and the loader keeps running until the user
                        // triggers a refresh.
                        if (jsonStr.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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

                        } else if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                            testMethod(jsonStr);
                        } else {
                            testMethodNew(jsonStr);
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                        progressBar1.stop();
                    }
                }
            };

            // The handler used to populate the parsed data into list view
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 1) {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            // A new adapter is built over the current NCS object each time,
                            // because the parsers replace the list rather than refill it. The
                            // current search text is then applied again, and it is normally empty
                            // because every request clears it.
                            custAdaBrockReport = new CustAdaBrockReport(ClientBrokerageReport.this, NCS);
                            BrokList.setAdapter(custAdaBrockReport);
                            custAdaBrockReport.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                            // The totals come from Constants fields. A list reply writes them from
                            // fields 3, 4 and 5 of the "99~" response before parsing. The first
                            // load after opening shows whatever values those fields already held.
                            txtTotalBrokerage.setText(Constants.TotalValue);
                            txtTotGrossBro.setText(Constants.GrossValue);
                            txtTotRefundAmt.setText(Constants.RefundAmt);

                            // Only requests made from this screen set "refresh". The initial load
                            // leaves checkService empty, so it shows no toast.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(ClientBrokerageReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            };
            th.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Maps the report type to the header of the first column. For example, "RM Wise" gives "RM
     * Code" and "Daily Wise" gives "Txn Date". Any name not listed falls back to "Client Code",
     * and a null name throws inside the switch, which the catch absorbs.
     */
    private void labelchange(String labelName) {
        try {
            // check for label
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
                default:
                    txtlabel.setText("Client Code");
                    break;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds the 29 named SOAP parameters for getBrokerageDetails and starts the request on a
     * worker thread. Callers set pdfshare, excelShare and checkService and start a loader before
     * calling this method, because the menu name and the handling of the reply both depend on
     * those values.
     */
    private void ServiceCall() {
        try {

            // The stored reply is cleared and checkbackpressed is reset to "start", so the worker
            // hands the reply of this request to fileHandler unless the user presses back first.
            resp = "";
            checkbackpressed = "start";
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            //to close the keypad
            try {
                // getCurrentFocus() returns null when no view has focus, and the call then throws.
                // The inner try keeps that from stopping the request.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            // The limit of -1 keeps trailing empty fields: "a|b||" splits into four entries, not
            // two. At least 16 fields are needed. With fewer, the indexing throws
            // ArrayIndexOutOfBoundsException, the outer catch absorbs it, and no request is sent.
            String UserInfoHdr[] = Constants.UIdata.split("\\|", -1);
            String AllExch = UserInfoHdr[0], ExchCode = UserInfoHdr[1], AllInst = UserInfoHdr[2], InstCode = UserInfoHdr[3],
                    StartSett = UserInfoHdr[4], EndSett = UserInfoHdr[5], StartDate = UserInfoHdr[6], EndDate = UserInfoHdr[7],
                    Tdye = UserInfoHdr[8], Level = UserInfoHdr[9], AllProd = UserInfoHdr[10], selProd = UserInfoHdr[11],
                    Angle = UserInfoHdr[12], Filter = UserInfoHdr[13], SortOrder = UserInfoHdr[14], AscDesc = UserInfoHdr[15];

            // There is one PropertyInfo for each SOAP parameter, at indices 0 to 28, and each one
            // is given a name and a value below. Adding a parameter means adding an entry to this
            // array as well.
            PropertyInfo NCSData[] = {
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()
            };

            // Entries 0 to 4 and 8 come from login data held in Constants. Entries 5, 6 and 9 are
            // sent as empty strings. Entries 7 and 10 are sent as the integer 0, while the values
            // split from UIdata are all passed as strings.
            NCSData[0].setName("lcFirmNumber");
            NCSData[0].setValue(Constants.ConLDFirmNum);

            NCSData[1].setName("lcUserName");
            NCSData[1].setValue(Constants.LD_UID);

            NCSData[2].setName("lcPassword");
            NCSData[2].setValue(Constants.LD_PWD);

            NCSData[3].setName("lcDataString");
            NCSData[3].setValue(Constants.LD_ConStr);

            NCSData[4].setName("lcFinancialYear");
            NCSData[4].setValue(Constants.ConLDFinYrs);

            NCSData[5].setName("lcExtension");
            NCSData[5].setValue("");

            NCSData[6].setName("lcDatadirectory");
            NCSData[6].setValue("");

            NCSData[7].setName("lndatasessionid");
            NCSData[7].setValue(0);

            NCSData[8].setName("lcBranchId");
            NCSData[8].setValue(Constants.ConBranchId.trim());

            NCSData[9].setName("lcIpaddress");
            NCSData[9].setValue("");

            NCSData[10].setName("lnCloudcomputing");
            NCSData[10].setValue(0);

            NCSData[11].setName("lnEntireExchange");
            NCSData[11].setValue(AllExch);

            NCSData[12].setName("lcExchangeCode");
            NCSData[12].setValue(ExchCode);

            NCSData[13].setName("lnEntireBookType");
            NCSData[13].setValue(AllInst);

            NCSData[14].setName("lcBookTypeCode");
            NCSData[14].setValue(InstCode);

            NCSData[15].setName("lnStartSettlement");
            NCSData[15].setValue(StartSett);

            NCSData[16].setName("lnEndSettlement");
            NCSData[16].setValue(EndSett);

            NCSData[17].setName("lcStartDate");
            NCSData[17].setValue(StartDate);

            NCSData[18].setName("lcEndDate");
            NCSData[18].setValue(EndDate);

            NCSData[19].setName("lnEntireProduct");
            NCSData[19].setValue(AllProd);

            NCSData[20].setName("lcProductFilter");
            NCSData[20].setValue(selProd);

            NCSData[21].setName("lcLoginDate");
            NCSData[21].setValue(Constants.ConTodayDate);

            NCSData[22].setName("lcTransactionType");
            NCSData[22].setValue(Tdye);

            NCSData[23].setName("lcReportLevel");
            NCSData[23].setValue(Level);

            NCSData[24].setName("lnAngleSelection");
            NCSData[24].setValue(Angle);

            // The menu name tells the service which report to build and in which form. For
            // example, the type "Zone Wise" with pdfshare gives "Zone Wise Brokerage~PDF".
            // pdfshare is checked first, so if both flags were true the PDF suffix would be sent.
            NCSData[25].setName("lcMenuName");
            if (pdfshare) {
                NCSData[25].setValue(Constants.ToolbarName + " Brokerage~PDF");
            } else if (excelShare) {
                NCSData[25].setValue(Constants.ToolbarName + " Brokerage~XLS");
            } else {
                NCSData[25].setValue(Constants.ToolbarName + " Brokerage");
            }

            NCSData[26].setName("Filter");
            NCSData[26].setValue(Filter);

            NCSData[27].setName("tcSortorder");
            NCSData[27].setValue(SortOrder);

            NCSData[28].setName("tnAscdesc");
            NCSData[28].setValue(AscDesc);

            // Clearing the search fires afterTextChanged, which resets any filter on the current
            // adapter before the new rows arrive.
            editsearch.setText("");
            editsearch.clearFocus();

            // This returns at once. The reply is handled later on the worker thread created inside
            // initiateSerViceCall.
            initiateSerViceCall("getBrokerageDetails", NCSData);

            Constants.call.equals("comp");

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    //to pass the method name and parsed data to the Util class
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String resp;
                    // AndroidUtils.callWebService blocks until it returns the raw reply as a
                    // string. If it throws instead, the catch below posts a reset that stops the
                    // loader and the swipe spinner and enables the list and the search box again.
                    resp = AndroidUtils.callWebService(methodName, p);
                    // The flag is read only after the call returns. A reply that arrives after the
                    // back press set "stop" is therefore dropped, without parsing and without
                    // alerts.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(resp);
                    }
                } catch (Exception ex) {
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

            // Classifies the raw reply and acts on it: a connection failure, a "99~" success (list
            // or document), an "01~" message, or any other text. It runs on the worker thread. The
            // parsers are called directly from here, while dialogs and view changes are posted to
            // the main looper.
            private void fileHandler(final String response) {
                try {
                    // This writes the activity field resp, not the local variable of the same name
                    // in run(), which is not visible here. The alerts posted below read the field
                    // when they run.
                    resp = response;

                    // The reply counts as a connection failure when it equals the timeout
                    // exception text, contains the host-lookup message, is empty after trimming,
                    // or equals the HTTP 500 text. The alert appears after 1000 ms, and the
                    // controls are reset only when the user taps OK.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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
                                } catch (Exception e) {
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
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        String Ressplit[] = resp.split("\\~", -1);
                        // For a list request, the totals are stored before parsing so that the
                        // handler can show them once message 1 arrives. The report type chooses
                        // the parser in the same way as the initial load in onCreate.
                        if (!pdfshare && !excelShare) {
                            Constants.TotalValue = Ressplit[3];
                            Constants.GrossValue = Ressplit[4];
                            Constants.RefundAmt = Ressplit[5];
                            if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                testMethod(Ressplit[2]);
                            } else {
                                testMethodNew(Ressplit[2]);
                            }
                        } else {
                            // A document reply leaves the list and the totals as they are. It
                            // stops the loader, enables the controls, and passes field 1 to
                            // DownloadDoc.DownPdf, which is used for both the PDF and the Excel
                            // request.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc dc = new DownloadDoc(ClientBrokerageReport.this);
                                    dc.DownPdf(Ressplit[1]);
                                }
                            });
                        }

                    } else {
                        // A reply starting with "01~" is shown without its first three characters.
                        // For example, "01~Invalid period" is shown as "Invalid period". Any other
                        // reply is shown whole. In both cases the controls are reset when the user
                        // taps OK.
                        if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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
                    }
                } catch (Exception ex) {
                    ex.getMessage();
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
        });

        th.start();
    }

    //to parse the data in the json and store it in the NCS array list
    private void testMethod(String jsonStr) {
        try {
            // Locale.US keeps the decimal separator a dot, so onItemClick can parse the stored
            // strings again with Double.parseDouble. df1 rounds ranks to whole numbers using
            // DecimalFormat's default half-even rounding: "3.0" gives "3", "2.6" gives "3" and
            // "2.5" gives "2".
            final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat df1 = new DecimalFormat("#");
            JSONObject jObj = new JSONObject(jsonStr);
            JSONArray gtJarray = jObj.getJSONArray("GT");
            // With no rows, the "No Record Found" alert appears after 1000 ms, and tapping OK
            // hides the report and totals. The method returns before NCS is replaced, so any rows
            // from an earlier load stay in the list that the export icons check.
            if (gtJarray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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
                return;
            } else {
                // A fresh list is assigned before the loop and filled row by row. The handler
                // wraps this new object in a new adapter.
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < gtJarray.length(); i++) {
                    BrockRepGetSet DSgetSet = new BrockRepGetSet();
                    JSONObject json_data = gtJarray.getJSONObject(i);

                    // Every field uses the same guard: the key is present, its trimmed text is not
                    // empty, and it is not the literal "null" that a JSON null gives as text. Text
                    // fields fall back to "" and amounts to "0.00". For example, NBALANCEBROK
                    // 1234.5 is stored as "1234.50", while "abc" throws NumberFormatException and
                    // ends the whole parse.
                    if (json_data.has(NODE_CLIENTCODE) && !json_data.getString(NODE_CLIENTCODE).trim().equals("") && !json_data.getString(NODE_CLIENTCODE).equals("null")) {
                        DSgetSet.set_clientCode(json_data.getString(NODE_CLIENTCODE));
                    } else {
                        DSgetSet.set_clientCode("");
                    }

                    if (json_data.has(NODE_CLIENTNAME) && !json_data.getString(NODE_CLIENTNAME).trim().equals("") && !json_data.getString(NODE_CLIENTNAME).equals("null")) {
                        DSgetSet.set_clientName(json_data.getString(NODE_CLIENTNAME));
                    } else {
                        DSgetSet.set_clientName("");
                    }

                    if (json_data.has(NODE_NETBROKERAGE) && !json_data.getString(NODE_NETBROKERAGE).trim().equals("") && !json_data.getString(NODE_NETBROKERAGE).equals("null")) {
                        DSgetSet.set_netBrok(df.format(Double.parseDouble(json_data.getString(NODE_NETBROKERAGE))));
                    } else {
                        DSgetSet.set_netBrok("0.00");
                    }

                    if (json_data.has(NODE_NORMALBROK) && !json_data.getString(NODE_NORMALBROK).trim().equals("") && !json_data.getString(NODE_NORMALBROK).equals("null")) {
                        DSgetSet.set_normalBrok(df.format(Double.parseDouble(json_data.getString(NODE_NORMALBROK))));
                    } else {
                        DSgetSet.set_normalBrok("0.00");
                    }

                    if (json_data.has(NODE_NORMALREFUND) && !json_data.getString(NODE_NORMALREFUND).trim().equals("") && !json_data.getString(NODE_NORMALREFUND).equals("null")) {
                        DSgetSet.set_normalRef(df.format(Double.parseDouble(json_data.getString(NODE_NORMALREFUND))));
                    } else {
                        DSgetSet.set_normalRef("0.00");
                    }

                    if (json_data.has(NODE_DELBROK) && !json_data.getString(NODE_DELBROK).trim().equals("") && !json_data.getString(NODE_DELBROK).equals("null")) {
                        DSgetSet.set_delBrok(df.format(Double.parseDouble(json_data.getString(NODE_DELBROK))));
                    } else {
                        DSgetSet.set_delBrok("0.00");
                    }

                    if (json_data.has(NODE_DELREFUND) && !json_data.getString(NODE_DELREFUND).trim().equals("") && !json_data.getString(NODE_DELREFUND).equals("null")) {
                        DSgetSet.set_delRef(df.format(Double.parseDouble(json_data.getString(NODE_DELREFUND))));
                    } else {
                        DSgetSet.set_delRef("0.00");
                    }

                    if (json_data.has(NODE_FUTBROK) && !json_data.getString(NODE_FUTBROK).trim().equals("") && !json_data.getString(NODE_FUTBROK).equals("null")) {
                        DSgetSet.set_futBrok(df.format(Double.parseDouble(json_data.getString(NODE_FUTBROK))));
                    } else {
                        DSgetSet.set_futBrok("0.00");
                    }

                    if (json_data.has(NODE_FUTREFUND) && !json_data.getString(NODE_FUTREFUND).trim().equals("") && !json_data.getString(NODE_FUTREFUND).equals("null")) {
                        DSgetSet.set_futRef(df.format(Double.parseDouble(json_data.getString(NODE_FUTREFUND))));
                    } else {
                        DSgetSet.set_futRef("0.00");
                    }

                    if (json_data.has(NODE_OPTIONBROK) && !json_data.getString(NODE_OPTIONBROK).trim().equals("") && !json_data.getString(NODE_OPTIONBROK).equals("null")) {
                        DSgetSet.set_optBrok(df.format(Double.parseDouble(json_data.getString(NODE_OPTIONBROK))));
                    } else {
                        DSgetSet.set_optBrok("0.00");
                    }

                    if (json_data.has(NODE_OPTIONREFUND) && !json_data.getString(NODE_OPTIONREFUND).trim().equals("") && !json_data.getString(NODE_OPTIONREFUND).equals("null")) {
                        DSgetSet.set_optRef(df.format(Double.parseDouble(json_data.getString(NODE_OPTIONREFUND))));
                    } else {
                        DSgetSet.set_optRef("0.00");
                    }

                    if (json_data.has(NODE_GROSSBROK) && !json_data.getString(NODE_GROSSBROK).trim().equals("") && !json_data.getString(NODE_GROSSBROK).equals("null")) {
                        DSgetSet.set_grossBrok(df.format(Double.parseDouble(json_data.getString(NODE_GROSSBROK))));
                    } else {
                        DSgetSet.set_grossBrok("0.00");
                    }

                    if (json_data.has(NODE_REFUNDAMT) && !json_data.getString(NODE_REFUNDAMT).trim().equals("") && !json_data.getString(NODE_REFUNDAMT).equals("null")) {
                        DSgetSet.set_refundAmt(df.format(Double.parseDouble(json_data.getString(NODE_REFUNDAMT))));
                    } else {
                        DSgetSet.set_refundAmt("0.00");
                    }

                    if (json_data.has(NODE_INCLTAX) && !json_data.getString(NODE_INCLTAX).trim().equals("") && !json_data.getString(NODE_INCLTAX).equals("null")) {
                        DSgetSet.set_incTax(df.format(Double.parseDouble(json_data.getString(NODE_INCLTAX))));
                    } else {
                        DSgetSet.set_incTax("0.00");
                    }

                    // The exchange code is read only for exchange-level reports. If the key is
                    // missing, the JSONException is caught here, so the row is still added, just
                    // without an exchange value.
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            DSgetSet.set_exch(json_data.getString(NODE_EXCH));
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    // When a rank is present it is stored as a whole number by df1. When it is
                    // missing, the fallback text is "0.00", unlike the present values, which have
                    // no decimals.
                    if (json_data.has(NODE_GROSSBROKRANK) && !json_data.getString(NODE_GROSSBROKRANK).trim().equals("") && !json_data.getString(NODE_GROSSBROKRANK).equals("null")) {
                        DSgetSet.set_grossRank(df1.format(Double.parseDouble(json_data.getString(NODE_GROSSBROKRANK).trim())));
                    } else {
                        DSgetSet.set_grossRank("0.00");
                    }

                    if (json_data.has(NODE_NETBROKRANK) && !json_data.getString(NODE_NETBROKRANK).trim().equals("") && !json_data.getString(NODE_NETBROKRANK).equals("null")) {
                        DSgetSet.set_netRank(df1.format(Double.parseDouble(json_data.getString(NODE_NETBROKRANK).trim())));
                    } else {
                        DSgetSet.set_netRank("0.00");
                    }
                    NCS.add(DSgetSet);
                }
                // Message 1 is sent once, after every row has been added, so the handler builds
                // the adapter over the complete list.
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception ex) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ClientBrokerageReport.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Parses the reply for every report type except Client, Scrip and Daily Wise. It follows the
     * same empty check, guard pattern, defaults and message 1 as testMethod. It reads brokerage,
     * refund, tax, purchase, sales, turnover, percentage, pie and three ranks, plus the
     * per-segment keys. It does not read the per-category brokerage and refund fields that
     * testMethod fills.
     */
    private void testMethodNew(String jsonStr) {
        try {
            final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat df1 = new DecimalFormat("#");
            JSONObject jObj = new JSONObject(jsonStr);
            JSONArray gtJarray = jObj.getJSONArray("GT");
            if (gtJarray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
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
                return;
            } else {
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < gtJarray.length(); i++) {
                    BrockRepGetSet DSgetSet = new BrockRepGetSet();
                    JSONObject json_data = gtJarray.getJSONObject(i);

                    if (json_data.has(NODE_CLIENTCODE) && !json_data.getString(NODE_CLIENTCODE).trim().equals("") && !json_data.getString(NODE_CLIENTCODE).equals("null")) {
                        DSgetSet.set_clientCode(json_data.getString(NODE_CLIENTCODE));
                    } else {
                        DSgetSet.set_clientCode("");
                    }

                    if (json_data.has(NODE_CLIENTNAME) && !json_data.getString(NODE_CLIENTNAME).trim().equals("") && !json_data.getString(NODE_CLIENTNAME).equals("null")) {
                        DSgetSet.set_clientName(json_data.getString(NODE_CLIENTNAME));
                    } else {
                        DSgetSet.set_clientName("");
                    }

                    if (json_data.has(NODE_NETBROKERAGE) && !json_data.getString(NODE_NETBROKERAGE).trim().equals("") && !json_data.getString(NODE_NETBROKERAGE).equals("null")) {
                        DSgetSet.set_netBrok(df.format(Double.parseDouble(json_data.getString(NODE_NETBROKERAGE))));
                    } else {
                        DSgetSet.set_netBrok("0.00");
                    }

                    if (json_data.has(NODE_GROSSBROK) && !json_data.getString(NODE_GROSSBROK).trim().equals("") && !json_data.getString(NODE_GROSSBROK).equals("null")) {
                        DSgetSet.set_grossBrok(df.format(Double.parseDouble(json_data.getString(NODE_GROSSBROK))));
                    } else {
                        DSgetSet.set_grossBrok("0.00");
                    }

                    if (json_data.has(NODE_REFUNDAMT) && !json_data.getString(NODE_REFUNDAMT).trim().equals("") && !json_data.getString(NODE_REFUNDAMT).equals("null")) {
                        DSgetSet.set_refundAmt(df.format(Double.parseDouble(json_data.getString(NODE_REFUNDAMT))));
                    } else {
                        DSgetSet.set_refundAmt("0.00");
                    }

                    if (json_data.has(NODE_INCLTAX) && !json_data.getString(NODE_INCLTAX).trim().equals("") && !json_data.getString(NODE_INCLTAX).equals("null")) {
                        DSgetSet.set_incTax(df.format(Double.parseDouble(json_data.getString(NODE_INCLTAX))));
                    } else {
                        DSgetSet.set_incTax("0.00");
                    }

                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {
                            DSgetSet.set_exch(json_data.getString(NODE_EXCH));
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    // Purchase, sales and turnover amounts are stored unscaled with two decimals.
                    // onItemClick later divides them by 10,000,000 to show them in crore.
                    if (json_data.has(NODE_PURCHASE) && !json_data.getString(NODE_PURCHASE).trim().equals("") && !json_data.getString(NODE_PURCHASE).equals("null")) {
                        DSgetSet.set_purchase(df.format(Double.parseDouble(json_data.getString(NODE_PURCHASE))));
                    } else {
                        DSgetSet.set_purchase("0.00");
                    }

                    if (json_data.has(NODE_SALES) && !json_data.getString(NODE_SALES).trim().equals("") && !json_data.getString(NODE_SALES).equals("null")) {
                        DSgetSet.set_sales(df.format(Double.parseDouble(json_data.getString(NODE_SALES))));
                    } else {
                        DSgetSet.set_sales("0.00");
                    }

                    if (json_data.has(NODE_OTHERINC) && !json_data.getString(NODE_OTHERINC).trim().equals("") && !json_data.getString(NODE_OTHERINC).equals("null")) {
                        DSgetSet.set_otherInc(df.format(Double.parseDouble(json_data.getString(NODE_OTHERINC))));
                    } else {
                        DSgetSet.set_otherInc("0.00");
                    }

                    if (json_data.has(NODE_NETTURN) && !json_data.getString(NODE_NETTURN).trim().equals("") && !json_data.getString(NODE_NETTURN).equals("null")) {
                        DSgetSet.set_netTurn(df.format(Double.parseDouble(json_data.getString(NODE_NETTURN))));
                    } else {
                        DSgetSet.set_netTurn("0.00");
                    }

                    if (json_data.has(NODE_GROSSTURN) && !json_data.getString(NODE_GROSSTURN).trim().equals("") && !json_data.getString(NODE_GROSSTURN).equals("null")) {
                        DSgetSet.set_grossTurnVal(df.format(Double.parseDouble(json_data.getString(NODE_GROSSTURN))));
                    } else {
                        DSgetSet.set_grossTurnVal("0.00");
                    }

                    if (json_data.has(NODE_GROSSPIE) && !json_data.getString(NODE_GROSSPIE).trim().equals("") && !json_data.getString(NODE_GROSSPIE).equals("null")) {
                        DSgetSet.set_grossPie(df.format(Double.parseDouble(json_data.getString(NODE_GROSSPIE))));
                    } else {
                        DSgetSet.set_grossPie("0.00");
                    }

                    if (json_data.has(NODE_INCLTAXN) && !json_data.getString(NODE_INCLTAXN).trim().equals("") && !json_data.getString(NODE_INCLTAXN).equals("null")) {
                        DSgetSet.set_IncTaxVAl(df.format(Double.parseDouble(json_data.getString(NODE_INCLTAXN))));
                    } else {
                        DSgetSet.set_IncTaxVAl("0.00");
                    }

                    if (json_data.has(NODE_INCLBROCKPER) && !json_data.getString(NODE_INCLBROCKPER).trim().equals("") && !json_data.getString(NODE_INCLBROCKPER).equals("null")) {
                        DSgetSet.set_IncBrokPer(df.format(Double.parseDouble(json_data.getString(NODE_INCLBROCKPER))));
                    } else {
                        DSgetSet.set_IncBrokPer("0.00");
                    }

                    if (json_data.has(NODE_INCLBROKPIE) && !json_data.getString(NODE_INCLBROKPIE).trim().equals("") && !json_data.getString(NODE_INCLBROKPIE).equals("null")) {
                        DSgetSet.set_IncPie(df.format(Double.parseDouble(json_data.getString(NODE_INCLBROKPIE))));
                    } else {
                        DSgetSet.set_IncPie("0.00");
                    }

                    if (json_data.has(NODE_NETBROKPER) && !json_data.getString(NODE_NETBROKPER).trim().equals("") && !json_data.getString(NODE_NETBROKPER).equals("null")) {
                        DSgetSet.set_netBrokPer(df.format(Double.parseDouble(json_data.getString(NODE_NETBROKPER))));
                    } else {
                        DSgetSet.set_netBrokPer("0.00");
                    }

                    if (json_data.has(NODE_NETBROKPIE) && !json_data.getString(NODE_NETBROKPIE).trim().equals("") && !json_data.getString(NODE_NETBROKPIE).equals("null")) {
                        DSgetSet.set_netBrokPie(df.format(Double.parseDouble(json_data.getString(NODE_NETBROKPIE))));
                    } else {
                        DSgetSet.set_netBrokPie("0.00");
                    }

                    // Gross, net and turnover ranks all go through df1. For example, a turnover
                    // rank of "12.0" is stored as "12", and a missing one as "0.00".
                    if (json_data.has(NODE_GROSSBROKRANK) && !json_data.getString(NODE_GROSSBROKRANK).trim().equals("") && !json_data.getString(NODE_GROSSBROKRANK).equals("null")) {
                        DSgetSet.set_grossRank(df1.format(Double.parseDouble(json_data.getString(NODE_GROSSBROKRANK).trim())));
                    } else {
                        DSgetSet.set_grossRank("0.00");
                    }

                    if (json_data.has(NODE_NETBROKRANK) && !json_data.getString(NODE_NETBROKRANK).trim().equals("") && !json_data.getString(NODE_NETBROKRANK).equals("null")) {
                        DSgetSet.set_netRank(df1.format(Double.parseDouble(json_data.getString(NODE_NETBROKRANK).trim())));
                    } else {
                        DSgetSet.set_netRank("0.00");
                    }

                    if (json_data.has(NODE_TURNRANK) && !json_data.getString(NODE_TURNRANK).trim().equals("") && !json_data.getString(NODE_TURNRANK).equals("null")) {
                        DSgetSet.set_turnRank(df1.format(Double.parseDouble(json_data.getString(NODE_TURNRANK).trim())));
                    } else {
                        DSgetSet.set_turnRank("0.00");
                    }


                    // Each of the twenty per-segment keys goes through the same guard and is
                    // stored as a Locale.US string with two decimals, or "0.00" when it is absent.
                    // The detail dialog reads these back through the matching getters.
                    if (json_data.has(NCASHGROSSPURCH) && !json_data.getString(NCASHGROSSPURCH).trim().equals("") && !json_data.getString(NCASHGROSSPURCH).equals("null")) {
                        DSgetSet.setNCASHGROSSPURCH(df.format(Double.parseDouble(json_data.getString(NCASHGROSSPURCH))));
                    } else {
                        DSgetSet.setNCASHGROSSPURCH("0.00");
                    }

                    if (json_data.has(NFOGROSSPURCH) && !json_data.getString(NFOGROSSPURCH).trim().equals("") && !json_data.getString(NFOGROSSPURCH).equals("null")) {
                        DSgetSet.setNFOGROSSPURCH(df.format(Double.parseDouble(json_data.getString(NFOGROSSPURCH))));
                    } else {
                        DSgetSet.setNFOGROSSPURCH("0.00");
                    }

                    if (json_data.has(NCURGROSSPURCH) && !json_data.getString(NCURGROSSPURCH).trim().equals("") && !json_data.getString(NCURGROSSPURCH).equals("null")) {
                        DSgetSet.setNCURGROSSPURCH(df.format(Double.parseDouble(json_data.getString(NCURGROSSPURCH))));
                    } else {
                        DSgetSet.setNCURGROSSPURCH("0.00");
                    }

                    if (json_data.has(NDERGROSSPURCH) && !json_data.getString(NDERGROSSPURCH).trim().equals("") && !json_data.getString(NDERGROSSPURCH).equals("null")) {
                        DSgetSet.setNDERGROSSPURCH(df.format(Double.parseDouble(json_data.getString(NDERGROSSPURCH))));
                    } else {
                        DSgetSet.setNDERGROSSPURCH("0.00");
                    }

                    if (json_data.has(NCASHGROSSSALES) && !json_data.getString(NCASHGROSSSALES).trim().equals("") && !json_data.getString(NCASHGROSSSALES).equals("null")) {
                        DSgetSet.setNCASHGROSSSALES(df.format(Double.parseDouble(json_data.getString(NCASHGROSSSALES))));
                    } else {
                        DSgetSet.setNCASHGROSSSALES("0.00");
                    }

                    if (json_data.has(NCASHGROSSSALES) && !json_data.getString(NCASHGROSSSALES).trim().equals("") && !json_data.getString(NCASHGROSSSALES).equals("null")) {
                        DSgetSet.setNCASHGROSSSALES(df.format(Double.parseDouble(json_data.getString(NCASHGROSSSALES))));
                    } else {
                        DSgetSet.setNCASHGROSSSALES("0.00");
                    }

                    if (json_data.has(NFOGROSSSALES) && !json_data.getString(NFOGROSSSALES).trim().equals("") && !json_data.getString(NFOGROSSSALES).equals("null")) {
                        DSgetSet.setNFOGROSSSALES(df.format(Double.parseDouble(json_data.getString(NFOGROSSSALES))));
                    } else {
                        DSgetSet.setNFOGROSSSALES("0.00");
                    }

                    if (json_data.has(NCURGROSSSALES) && !json_data.getString(NCURGROSSSALES).trim().equals("") && !json_data.getString(NCURGROSSSALES).equals("null")) {
                        DSgetSet.setNCURGROSSSALES(df.format(Double.parseDouble(json_data.getString(NCURGROSSSALES))));
                    } else {
                        DSgetSet.setNCURGROSSSALES("0.00");
                    }

                    if (json_data.has(NDERGROSSSALES) && !json_data.getString(NDERGROSSSALES).trim().equals("") && !json_data.getString(NDERGROSSSALES).equals("null")) {
                        DSgetSet.setNDERGROSSSALES(df.format(Double.parseDouble(json_data.getString(NDERGROSSSALES))));
                    } else {
                        DSgetSet.setNDERGROSSSALES("0.00");
                    }

                    if (json_data.has(NCASHTOTALVOL) && !json_data.getString(NCASHTOTALVOL).trim().equals("") && !json_data.getString(NCASHTOTALVOL).equals("null")) {
                        DSgetSet.setNCASHTOTALVOL(df.format(Double.parseDouble(json_data.getString(NCASHTOTALVOL))));
                    } else {
                        DSgetSet.setNCASHTOTALVOL("0.00");
                    }

                    if (json_data.has(NFOTOTALVOL) && !json_data.getString(NFOTOTALVOL).trim().equals("") && !json_data.getString(NFOTOTALVOL).equals("null")) {
                        DSgetSet.setNFOTOTALVOL(df.format(Double.parseDouble(json_data.getString(NFOTOTALVOL))));
                    } else {
                        DSgetSet.setNFOTOTALVOL("0.00");
                    }

                    if (json_data.has(NFOTOTALVOL) && !json_data.getString(NFOTOTALVOL).trim().equals("") && !json_data.getString(NFOTOTALVOL).equals("null")) {
                        DSgetSet.setNFOTOTALVOL(df.format(Double.parseDouble(json_data.getString(NFOTOTALVOL))));
                    } else {
                        DSgetSet.setNFOTOTALVOL("0.00");
                    }

                    if (json_data.has(NCURTOTALVOL) && !json_data.getString(NCURTOTALVOL).trim().equals("") && !json_data.getString(NCURTOTALVOL).equals("null")) {
                        DSgetSet.setNCURTOTALVOL(df.format(Double.parseDouble(json_data.getString(NCURTOTALVOL))));
                    } else {
                        DSgetSet.setNCURTOTALVOL("0.00");
                    }

                    if (json_data.has(NDERTOTALVOL) && !json_data.getString(NDERTOTALVOL).trim().equals("") && !json_data.getString(NDERTOTALVOL).equals("null")) {
                        DSgetSet.setNDERTOTALVOL(df.format(Double.parseDouble(json_data.getString(NDERTOTALVOL))));
                    } else {
                        DSgetSet.setNDERTOTALVOL("0.00");
                    }

                    if (json_data.has(NCASHNETPSVALUE) && !json_data.getString(NCASHNETPSVALUE).trim().equals("") && !json_data.getString(NCASHNETPSVALUE).equals("null")) {
                        DSgetSet.setNCASHNETPSVALUE(df.format(Double.parseDouble(json_data.getString(NCASHNETPSVALUE))));
                    } else {
                        DSgetSet.setNCASHNETPSVALUE("0.00");
                    }

                    if (json_data.has(NFONETPSVALUE) && !json_data.getString(NFONETPSVALUE).trim().equals("") && !json_data.getString(NFONETPSVALUE).equals("null")) {
                        DSgetSet.setNFONETPSVALUE(df.format(Double.parseDouble(json_data.getString(NFONETPSVALUE))));
                    } else {
                        DSgetSet.setNFONETPSVALUE("0.00");
                    }

                    if (json_data.has(NCURNETPSVALUE) && !json_data.getString(NCURNETPSVALUE).trim().equals("") && !json_data.getString(NCURNETPSVALUE).equals("null")) {
                        DSgetSet.setNCURNETPSVALUE(df.format(Double.parseDouble(json_data.getString(NCURNETPSVALUE))));
                    } else {
                        DSgetSet.setNCURNETPSVALUE("0.00");
                    }

                    if (json_data.has(NDERNETPSVALUE) && !json_data.getString(NDERNETPSVALUE).trim().equals("") && !json_data.getString(NDERNETPSVALUE).equals("null")) {
                        DSgetSet.setNDERNETPSVALUE(df.format(Double.parseDouble(json_data.getString(NDERNETPSVALUE))));
                    } else {
                        DSgetSet.setNDERNETPSVALUE("0.00");
                    }

                    if (json_data.has(NCURRBROKERAGE) && !json_data.getString(NCURRBROKERAGE).trim().equals("") && !json_data.getString(NCURRBROKERAGE).equals("null")) {
                        DSgetSet.setNCURRBROKERAGE(df.format(Double.parseDouble(json_data.getString(NCURRBROKERAGE))));
                    } else {
                        DSgetSet.setNCURRBROKERAGE("0.00");
                    }

                    if (json_data.has(NDERBROKERAGE) && !json_data.getString(NDERBROKERAGE).trim().equals("") && !json_data.getString(NDERBROKERAGE).equals("null")) {
                        DSgetSet.setNDERBROKERAGE(df.format(Double.parseDouble(json_data.getString(NDERBROKERAGE))));
                    } else {
                        DSgetSet.setNDERBROKERAGE("0.00");
                    }

                    if (json_data.has(NCASHBROKERAGE) && !json_data.getString(NCASHBROKERAGE).trim().equals("") && !json_data.getString(NCASHBROKERAGE).equals("null")) {
                        DSgetSet.setNCASHBROKERAGE(df.format(Double.parseDouble(json_data.getString(NCASHBROKERAGE))));
                    } else {
                        DSgetSet.setNCASHBROKERAGE("0.00");
                    }

                    if (json_data.has(NFOBROKERAGE) && !json_data.getString(NFOBROKERAGE).trim().equals("") && !json_data.getString(NFOBROKERAGE).equals("null")) {
                        DSgetSet.setNFOBROKERAGE(df.format(Double.parseDouble(json_data.getString(NFOBROKERAGE))));
                    } else {
                        DSgetSet.setNFOBROKERAGE("0.00");
                    }


                    // The row is added only after every field has been set, so a
                    // NumberFormatException in any field drops the whole parse rather than leaving
                    // a partly filled row.
                    NCS.add(DSgetSet);
                }
                handler.sendEmptyMessage(1);
            }
        } catch (final Exception ex) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ClientBrokerageReport.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    //for getting the data in detail view pop up for each row
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // format always shows four decimals, for percentages and pie values. df2 groups
            // thousands and shows at most two decimals, dropping trailing zeros: 1234567.891 gives
            // "1,234,567.89" and 1200.0 gives "1,200".
            DecimalFormat format = new DecimalFormat("0.0000");
            DecimalFormat df2 = new DecimalFormat("#,###,###.##");

            // The same three report types that choose testMethod also get the layout with
            // per-category brokerage and refund. All other types get the common layout with
            // turnover, segment and rank figures.
            if (Constants.ToolbarName.contains("Client Wise") || Constants.ToolbarName.contains("Scrip Wise")
                    || Constants.ToolbarName.contains("Daily Wise")) {
                dialog.setContentView(R.layout.popup_clientbrokreport_detailview);
            } else {
                dialog.setContentView(R.layout.popup_allcommonbrok_detailview);
            }

            TextView txtScripcode = (TextView) dialog.findViewById(R.id.lblscripcode);
            final TextView txtgrossBro = (TextView) dialog.findViewById(R.id.txtgrossBro);
            final TextView txtRefAmt = (TextView) dialog.findViewById(R.id.txtRefAmt);
            final TextView txtgclineno = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtNetBorInX = (TextView) dialog.findViewById(R.id.lblnetBrok);
            TextView txtExchDet = (TextView) dialog.findViewById(R.id.lblexch);
            TextView ExchangeCode = (TextView) dialog.findViewById(R.id.txtExch);
            TextView txtNormalBrok = (TextView) dialog.findViewById(R.id.txtnormalBok);
            TextView txtNormalRef = (TextView) dialog.findViewById(R.id.txtnormalRef);
            TextView txtDeliveryBrok = (TextView) dialog.findViewById(R.id.txtdelBro);
            TextView txtDeliveryref = (TextView) dialog.findViewById(R.id.txtDelRef);
            TextView txtFutBrok = (TextView) dialog.findViewById(R.id.txtfutBro);
            TextView txtFutRef = (TextView) dialog.findViewById(R.id.txtfutRef);
            TextView txtOptionBrok = (TextView) dialog.findViewById(R.id.txtoptBro);
            TextView txtOptiionRef = (TextView) dialog.findViewById(R.id.txtoptRef);
            TextView txtIncTax = (TextView) dialog.findViewById(R.id.txtInclTax);
            TextView txtGrossRank = (TextView) dialog.findViewById(R.id.txtGrossRank);
            TextView txtNetRank = (TextView) dialog.findViewById(R.id.txtNetRank);

            // The position is used directly as an index into NCS. The adapter is marked with the
            // same index so that it can highlight the tapped row.
            BrockRepGetSet DSgetSet = NCS.get(position);
            custAdaBrockReport.setSelectedIndex(position);

            txtScripcode.setText(DSgetSet.get_clientCode());
            txtgclineno.setText(DSgetSet.get_clientName());
            // The stored Locale.US strings are parsed again and formatted with the field df, which
            // uses the device locale. For example, "1234.50" is shown as "1234.50", or with the
            // locale's own decimal separator. Net brokerage is shown exactly as stored.
            txtRefAmt.setText(df.format(Double.parseDouble(DSgetSet.get_refundAmt())));
            txtNetBorInX.setText(DSgetSet.get_netBrok());
            txtgrossBro.setText(df.format(Double.parseDouble(DSgetSet.get_grossBrok())));

            if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") ||
                    Constants.ToolbarName.equals("Daily Wise")) {

                // The exchange label and value are shown only when UIdata marks the report as
                // exchange-level, which is the only case where the parser stored an exchange code.
                if (Constants.UIdata.contains("Exchange Level")) {
                    txtExchDet.setVisibility(View.VISIBLE);
                    ExchangeCode.setVisibility(View.VISIBLE);
                    ExchangeCode.setText(" : " + DSgetSet.get_exch());
                }

                txtOptiionRef.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_optRef())));
                txtNormalBrok.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_normalBrok())));
                txtNormalRef.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_normalRef())));
                txtDeliveryBrok.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_delBrok())));
                txtDeliveryref.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_delRef())));
                txtFutBrok.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_futBrok())));
                txtFutRef.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_futRef())));
                txtOptionBrok.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_optBrok())));
                txtIncTax.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_incTax())));
                // Ranks are shown as stored, so a rank that was missing appears as "0.00" rather
                // than as a whole number.
                txtGrossRank.setText(" : " + DSgetSet.get_grossRank().trim());
                txtNetRank.setText(" : " + DSgetSet.get_netRank().trim());

            } else {
                TextView txtPurchase = (TextView) dialog.findViewById(R.id.txt1);
                TextView txtSales = (TextView) dialog.findViewById(R.id.txt2);
                TextView txtNetPosTover = (TextView) dialog.findViewById(R.id.txt3);
                TextView txtOtherIncome = (TextView) dialog.findViewById(R.id.txt4);
                TextView txtExch = (TextView) dialog.findViewById(R.id.txtExchs);
                TextView txtGrossPT = (TextView) dialog.findViewById(R.id.txt5);
                TextView txtBrokRank = (TextView) dialog.findViewById(R.id.txt6);
                TextView txtTurrnRank = (TextView) dialog.findViewById(R.id.txt7);

                TextView txtGrossPurchaseC = (TextView) dialog.findViewById(R.id.txtGrossPurC);
                TextView txtGrossPurchaseD = (TextView) dialog.findViewById(R.id.txtGrossPurD);

                TextView txtGrossSalesC = (TextView) dialog.findViewById(R.id.txtGrossSalesC);
                TextView txtGrossSalesD = (TextView) dialog.findViewById(R.id.txtGrossSalesD);

                TextView txtTotalVCG = (TextView) dialog.findViewById(R.id.txtTotVolC);
                TextView txtTotalVOLD = (TextView) dialog.findViewById(R.id.txtTotVolD);

                TextView txtPlusValueCG = (TextView) dialog.findViewById(R.id.txtPSValC);
                TextView txtPlusValueCD = (TextView) dialog.findViewById(R.id.txtPSValD);

                TextView txtMtoMCG = (TextView) dialog.findViewById(R.id.txtBrokC);
                TextView txtMtoMCD = (TextView) dialog.findViewById(R.id.txtBrokD);

                TextView txtGrossPurchaseCur = (TextView) dialog.findViewById(R.id.txtGrossPurCur);
                TextView txtGrossPurchaseFO = (TextView) dialog.findViewById(R.id.txtGrossPurFO);

                TextView txtGrossSalesCur = (TextView) dialog.findViewById(R.id.txtGrossSalesCur);
                TextView txtGrossSalesFO = (TextView) dialog.findViewById(R.id.txtGrossSalesFO);

                TextView txtTotalVolCur = (TextView) dialog.findViewById(R.id.txtTotVolCur);
                TextView txtTotalVolFO = (TextView) dialog.findViewById(R.id.txtTotVolFO);

                TextView txtPlusValueCur = (TextView) dialog.findViewById(R.id.txtPSValCur);
                TextView txtPlusValueFO = (TextView) dialog.findViewById(R.id.txtPSValFO);

                TextView txtMtoMCur = (TextView) dialog.findViewById(R.id.txtBrokCur);
                TextView txtMtoMFO = (TextView) dialog.findViewById(R.id.txtBrokFO);

                TextView txtGrossTurnOver = (TextView) dialog.findViewById(R.id.txtGrval);
                TextView txtGrossBrock = (TextView) dialog.findViewById(R.id.txtGrBro);
                TextView txtGrossPI = (TextView) dialog.findViewById(R.id.txtGrPie);

                TextView txtInclTax = (TextView) dialog.findViewById(R.id.txtInclTax);
                TextView txtInclTaxBrok = (TextView) dialog.findViewById(R.id.txtInclTaxBro);
                TextView txtInclTaxPer = (TextView) dialog.findViewById(R.id.txtInclTaxPie);

                TextView txtNetBrok = (TextView) dialog.findViewById(R.id.netbrok);
                TextView txtNetBrokStaus = (TextView) dialog.findViewById(R.id.netbrokPer);
                TextView txtNetBrokNow = (TextView) dialog.findViewById(R.id.netBrokPie);

                // Amounts are divided by 10,000,000 to show them in crore, then formatted to two
                // decimals. For example, 25,000,000 gives 2.5 and is shown as "2.50 Cr", and
                // 1,234,567 gives 0.1234567 and is shown as "0.12 Cr".
                Double grossPur = (Double.parseDouble(DSgetSet.get_purchase()) / 10000000);
                txtPurchase.setText(" : " + df.format(grossPur) + " Cr");
                Double grossSa = (Double.parseDouble(DSgetSet.get_sales()) / 10000000);
                txtSales.setText(" : " + df.format(grossSa) + " Cr");
                Double net = (Double.parseDouble(DSgetSet.get_netTurn()) / 10000000);
                txtNetPosTover.setText(" : " + df.format(net) + " Cr");
                txtOtherIncome.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_otherInc())));


                Double grossT = (Double.parseDouble(DSgetSet.get_grossTurnVal()) / 10000000);
                txtGrossTurnOver.setText(" : " + df.format(grossT) + " Cr");
                // This layout has a gross brokerage row, and this branch always fills it with the
                // fixed text "----" instead of a value.
                txtGrossBrock.setText(" : ----");
                // Pie and percentage values keep four decimals. For example, "12.34" is shown as
                // "12.3400", while tax-inclusive brokerage uses the two-decimal df.
                txtGrossPI.setText(" : " + format.format(Double.parseDouble(DSgetSet.get_grossPie())));

                txtInclTax.setText(" : " + df.format(Double.parseDouble(DSgetSet.get_IncTaxVAl())));
                txtInclTaxBrok.setText(" : " + format.format(Double.parseDouble(DSgetSet.get_IncBrokPer())));
                txtInclTaxPer.setText(" : " + format.format(Double.parseDouble(DSgetSet.get_IncPie())));
                // Net brokerage uses df2, so it is shown grouped and unscaled. For example,
                // "1234567.50" is shown as "1,234,567.5".
                txtNetBrok.setText(" : " + df2.format(Double.parseDouble(DSgetSet.get_netBrok())));
                txtNetBrokStaus.setText(" : " + format.format(Double.parseDouble(DSgetSet.get_netBrokPer())));
                txtNetBrokNow.setText(" : " + format.format(Double.parseDouble(DSgetSet.get_netBrokPie())));


                // As in the other branch, the exchange appears only for exchange-level reports.
                // Here it is shown with an "Exch: " prefix in its own text view.
                if (Constants.UIdata.contains("Exchange Level")) {
                    txtExchDet.setVisibility(View.VISIBLE);
                    txtExch.setVisibility(View.VISIBLE);
                    txtExch.setText("Exch: " + DSgetSet.get_exch());
                }

                // Both rank fields are shown exactly as the parser stored them.
                txtGrossPT.setText(" : " + DSgetSet.get_grossRank());

                txtBrokRank.setText(" : " + DSgetSet.get_netRank());
                txtTurrnRank.setText(" : " + DSgetSet.get_turnRank());

                // The cash and derivative columns use the same crore scaling as the totals above.
                // For example, a cash purchase of 50,000,000 is shown as "5.00 Cr".
                Double grossPurchC = (Double.parseDouble(DSgetSet.getNCASHGROSSPURCH()) / 10000000);
                txtGrossPurchaseC.setText(" : " + df.format(grossPurchC) + " Cr");
                Double grossPurchD = (Double.parseDouble(DSgetSet.getNDERGROSSPURCH()) / 10000000);
                txtGrossPurchaseD.setText(" : " + df.format(grossPurchD) + " Cr");

                Double grossSalesC = (Double.parseDouble(DSgetSet.getNCASHGROSSSALES()) / 10000000);
                txtGrossSalesC.setText(" : " + df.format(grossSalesC) + " Cr");
                Double grossSalesD = (Double.parseDouble(DSgetSet.getNDERGROSSSALES()) / 10000000);
                txtGrossSalesD.setText(" : " + df.format(grossSalesD) + " Cr");

                Double totalVCG = (Double.parseDouble(DSgetSet.getNCASHTOTALVOL()) / 10000000);
                txtTotalVCG.setText(" : " + df.format(totalVCG) + " Cr");
                Double totalVOLD = (Double.parseDouble(DSgetSet.getNDERTOTALVOL()) / 10000000);
                txtTotalVOLD.setText(" : " + df.format(totalVOLD) + " Cr");

                Double plusValueCG = (Double.parseDouble(DSgetSet.getNCASHNETPSVALUE()) / 10000000);
                txtPlusValueCG.setText(" : " + df.format(plusValueCG) + " Cr");
                Double plusValueCD = (Double.parseDouble(DSgetSet.getNDERNETPSVALUE()) / 10000000);
                txtPlusValueCD.setText(" : " + df.format(plusValueCD) + " Cr");

                // Brokerage per segment is not scaled. It is shown grouped with df2 in the same
                // way as net brokerage.
                txtMtoMCG.setText(" : " + df2.format(Double.parseDouble(DSgetSet.getNCASHBROKERAGE())));
                txtMtoMCD.setText(" : " + df2.format(Double.parseDouble(DSgetSet.getNDERBROKERAGE())));

                //Currency and FO
                Double grossPC = (Double.parseDouble(DSgetSet.getNCURGROSSPURCH()) / 10000000);
                txtGrossPurchaseCur.setText(" : " + df.format(grossPC) + " Cr");
                Double grossPD = (Double.parseDouble(DSgetSet.getNFOGROSSPURCH()) / 10000000);
                txtGrossPurchaseFO.setText(" : " + df.format(grossPD) + " Cr");

                Double grosScur = (Double.parseDouble(DSgetSet.getNCURGROSSSALES()) / 10000000);
                txtGrossSalesCur.setText(" : " + df.format(grosScur) + " Cr");
                Double grossSFO = (Double.parseDouble(DSgetSet.getNFOGROSSSALES()) / 10000000);
                txtGrossSalesFO.setText(" : " + df.format(grossSFO) + " Cr");

                Double totalVCur = (Double.parseDouble(DSgetSet.getNCURTOTALVOL()) / 10000000);
                txtTotalVolCur.setText(" : " + df.format(totalVCur) + " Cr");
                Double totalVOLDFO = (Double.parseDouble(DSgetSet.getNFOTOTALVOL()) / 10000000);
                txtTotalVolFO.setText(" : " + df.format(totalVOLDFO) + " Cr");

                Double plusValueCCur = (Double.parseDouble(DSgetSet.getNCURNETPSVALUE()) / 10000000);
                txtPlusValueCur.setText(" : " + df.format(plusValueCCur) + " Cr");
                Double plusValueCDFO = (Double.parseDouble(DSgetSet.getNFONETPSVALUE()) / 10000000);
                txtPlusValueFO.setText(" : " + df.format(plusValueCDFO) + " Cr");

                // Currency and FO brokerage follow the cash and derivative pattern: unscaled,
                // grouped, and with at most two decimals.
                txtMtoMCur.setText(" : " + df2.format(Double.parseDouble(DSgetSet.getNCURRBROKERAGE())));
                txtMtoMFO.setText(" : " + df2.format(Double.parseDouble(DSgetSet.getNFOBROKERAGE())));
            }
            // The dialog is shown only after every field has been filled. A parse failure above
            // skips this line, and nothing appears.
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /* Creating the options menu (On Top of Page) */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /* Onclick actions for options menu (On Top of Page) */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // The menu refresh starts a normal list request, the same as pulling down,
                        // but it also starts the centre loader. The search box is cleared and
                        // disabled after the request thread has been started, and the reply is
                        // handled on the main looper later.
                        progressBar1.start();
                        pdfshare = false;
                        excelShare = false;
                        checkService = "refresh";
                        ServiceCall();
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity
                    // to the front and closes the activities above it in the task, including this
                    // one if the target is below it.
                    Intent m = new Intent(ClientBrokerageReport.this, MenusActivity.class);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(m);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent m = new Intent(ClientBrokerageReport.this, SearchMenus.class);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(m);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrokerageReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit() clears every entry in the "LoginPref" file synchronously,
                            // before the login screen is opened with FLAG_ACTIVITY_CLEAR_TOP.
                            getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ClientBrokerageReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent m = new Intent(ClientBrokerageReport.this, LoginActivity.class);
                            m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(m);
                        }
                    });
                    alertDialog.show();
                }

                return false;
            }
        });

        // The popup is inflated here, then onPrepareOptionsMenu2 clears it and inflates it again,
        // so the items come from that second inflation.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the given menu, inflates menu_main into it again, and sets the loginName item to
     * "Welcome " followed by the user id. For example, user id "u1" gives "Welcome u1". The menu
     * must contain a loginName item, or findItem returns null and the call to setTitle throws.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * After the default back handling, the flag is set to "stop". A worker still waiting on the
     * service then drops its reply instead of parsing it or showing dialogs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
    }

    /**
     * finish() is called after the default destroy handling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
