/*
 * Shows a turnover and brokerage report as a fragment. It fetches rows from the
 * getClientTurnplusbrok web service, lists them with a search filter and three totals, and opens a
 * detail dialog for a tapped row. A load starts in one of three ways: the tab becomes visible with
 * a long-press selection pending, the user swipes to refresh, or the user confirms the PDF or
 * Excel button. ServiceCall builds the request from the pipe-separated Constants.UIdata, and
 * initiateSerViceCall runs it on a background thread. A "99~" reply carries a document reference,
 * JSON rows and three totals; testMethodNew parses the rows into NCS and posts message 1 to
 * handler, which binds the adapter on the main thread. Flags such as checkService, pdfshare and
 * longPressclientCode, and several static Constants fields, must be set before ServiceCall,
 * because the reply path reads them later.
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
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.ClientTurnGetSet;
import com.welvobex.CustomAdapter.CustAdaClientTurn;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also serves as the list's item-click listener, registered in onCreateView, so tapping a row
 * calls onItemClick with that row's position.
 */
public class ClientWiseTurnZoom extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView and returned from it; every view field below is looked up
     * from it there.
     */
    View x;
    TextView txtTotalBrokerage, txtTotGrossBro, txtTotRefundAmt,txtlabel,txtLongPressHint;
    EditText editsearch;
    LinearLayout ReportLayout, TotalLayout;
    ImageView PdfSubit, ExcelSubmit;
    ListView BrokList;
    RotateLoading progressBar1;
    /**
     * Adapter over NCS. It is only created in handler's message-1 branch, so it stays null until
     * the first successful load, and the search watcher's filter call throws before then.
     */
    CustAdaClientTurn custAdaClientTurn;
    List<ClientGetset> clientList;
    /**
     * JSON keys read from each element of the "GT" array in testMethodNew, one key per value
     * stored on ClientTurnGetSet. NODE_EXCH is read only for exchange-level reports, and
     * NODE_TRANSACTIONDATE fills the first column.
     */
    final String NODE_CLIENTCODE = "CCLIENTCODE", NODE_CLIENTNAME = "CCLIENTNAME",
            NODE_NETBROKERAGE = "NNETBROKERAGE", NODE_REFUNDAMT = "NREFUND", NODE_GROSSBROK = "NBROKERAGE",
            NJOBVOL = "NJOBVOL", NJOBBROK = "NJOBBROK", NJOBPER = "NJOBPER", NJOBREFUND = "NJOBREFUND", NJOBNETBROK = "NJOBNETBROK", NNETJOBPER = "NNETJOBPER",
            NDELVOL = "NDELVOL", NDELBROK = "NDELBROK", NDELPER = "NDELPER", NDELREFUND = "NDELREFUND", NDELNETBROK = "NDELNETBROK", NNETDELPER = "NNETDELPER",
            NFUTVOL = "NFUTVOL", NFUTBROK = "NFUTBROK", NFUTPER = "NFUTPER", NFUTREFUND = "NFUTREFUND", NFUTNETBROK = "NFUTNETBROK", NNETFUTPER = "NNETFUTPER",
            NOPTVOL = "NOPTVOL", NOPTBROK = "NOPTBROK", NOPTPER = "NOPTPER", NOPTREFUND = "NOPTREFUND", NOPTNETBROK = "NOPTNETBROK", NNETOPTPER = "NNETOPTPER",
            NCURFUTVOL = "NCURFUTVOL", NCURFUTBROK = "NCURFUTBROK", NNETCURFUTPER = "NNETCURFUTPER", NCURFUTREFUND = "NCURFUTREFUND", NCURFUTNETBROK = "NCURFUTNETBROK", NCURFUTPER = "NCURFUTPER",
            NCUROPTVOL = "NCUROPTVOL", NCUROPTBROK = "NCUROPTBROK", NNETCUROPTPER = "NNETCUROPTPER", NCUROPTREFUND = "NCUROPTREFUND", NCUROPTNETBROK = "NCUROPTNETBROK", NCUROPTPER = "NCUROPTPER",
            NCASHBUYVOL = "NCASHBUYVOL", NFUTBUYVOL = "NFUTBUYVOL", NOPTBUYVOL = "NOPTBUYVOL", NCURFUTBUYVOL = "NCURFUTBUYVOL", NCUROPTBUYVOL = "NCUROPTBUYVOL",
            NCASHSALEVOL = "NCASHSALEVOL", NFUTSELLVOL = "NFUTSELLVOL", NOPTSELLVOL = "NOPTSELLVOL", NCURFUTSELLVOL = "NCURFUTSELLVOL", NCUROPTSELLVOL = "NCUROPTSELLVOL",
            NTOTPER = "NTOTPER", NNETTOTPER = "NNETTOTPER", NINCLBROK = "NINCLBROK", NODE_EXCH = "CEXCHCODE",
            NODE_TRANSACTIONDATE = "DTRANSACTIONDATE";
    /**
     * Pull-to-refresh container. Every reply path that ends a load calls setRefreshing(false) on
     * it, so the indicator stops whichever way the request finishes.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows of the current report. testMethodNew replaces this list for each non-empty reply, and
     * the adapter is rebuilt over it. onItemClick reads it by position, and the PDF and Excel
     * buttons do nothing while it is empty.
     */
    List<ClientTurnGetSet> NCS = new ArrayList<>();
    /**
     * Created on the main thread in onCreateView, so a message sent from the worker thread is
     * handled on the main thread; only what == 1 is acted on.
     */
    public Handler handler = null;
    /**
     * A new instance is made for every row that has a transaction date, inside testMethodNew.
     */
    Encryption enc;
    /**
     * checkService holds either "" or "refresh". With "refresh", ServiceCall keeps the report
     * layouts visible, and the handler shows a toast, stops the swipe indicator and resets it to
     * "".
     */
    String checkService = "", regAngsel, regCode;
    /**
     * When true, a "99~" reply is passed to the document download instead of being parsed into
     * rows and totals.
     */
    boolean pdfshare = false;
    /**
     * resp keeps the raw reply so the delayed alert runnables can still read it after fileHandler
     * returns. Each ServiceCall sets checkbackpressed to "start", and the worker processes the
     * reply only while it is not "stop".
     */
    String StrMethodName = "", resp = "",checkbackpressed="";
    /**
     * Formats the three totals to exactly two decimals, so "1234.5" becomes "1234.50". The symbols
     * come from the default locale.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    boolean excelShare = false;
    /**
     * Client code sent as tcClientcode. makeserviceCall fills it from Constants.selClientCode, and
     * it is reused by later refreshes and exports until the next selection replaces it; it is
     * empty before any selection.
     */
    String longPressclientCode="";


    public ClientWiseTurnZoom() {
        // Required empty public constructor
    }

    /**
     * Called when the fragment's visible state changes. A load is attempted only on becoming
     * visible, and makeserviceCall decides whether a selection is pending.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            makeserviceCall();
        }

    }

    /**
     * Binds views and wires the listeners and the result handler. An exception stops the remaining
     * wiring without notice, but the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        x = inflater.inflate(R.layout.fragment_client_wise_turn_zoom, container, false);
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            txtlabel=(TextView)x.findViewById(R.id.txtlabel) ;
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);

            txtTotalBrokerage = (TextView) x.findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) x.findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) x.findViewById(R.id.txttotgrossBro);
            BrokList = (ListView) x.findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            txtLongPressHint=(TextView) x.findViewById(R.id.txtLongPressHint) ;

            // Excel export is hidden when the app package name contains one particular marker. The
            // IsExcelEnabled check further down can hide it as well.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Row taps go to this fragment's onItemClick.
            BrokList.setOnItemClickListener(this);

            mSwipeRefreshLayout = x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A swipe re-runs the report with the current filters and the last long-press client
            // code. Setting checkService to "refresh" first keeps the current rows on screen
            // during the reload and tells the handler to announce and end the refresh. The list
            // and search box stay disabled until a reply path re-enables them.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    try {

                        checkService = "refresh";
                        pdfshare = false;
                        // Clearing the search text fires afterTextChanged, which filters the old
                        // adapter with an empty string before the reload starts.
                        editsearch.setText("");
                        editsearch.clearFocus();

                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        // Cleared so that, unless it is set again before the reply arrives,
                        // fileHandler shows the refreshed rows here instead of forwarding them to
                        // the next tab.
                        Constants.LongPressData = "";


                        ServiceCall();

                    } catch (Exception e) {

                        // If anything above throws, the list and search box are re-enabled so the
                        // screen is not left locked; the swipe indicator is not reset here.
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });


            // Offered only when rows are loaded. YES re-sends the same request with pdfshare set,
            // so fileHandler downloads the document named in the reply instead of rebuilding the
            // list. checkService "refresh" keeps the current rows visible in the meantime.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!NCS.isEmpty()) {

                        checkService = "refresh";

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // setButton fills the positive slot and setButton2 the negative slot, so
                        // NO sits in the positive position and YES in the negative one. Keep this
                        // pairing if switching to setButton(int, ...).
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Together, the PDF and Excel YES handlers always leave exactly
                                // one of the two export flags set. The spinner is started here
                                // because a refresh-style call does not hide the layouts or start
                                // it.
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

            // A second switch for Excel, applied after the package-name check, so either one can
            // hide the button.
            if (!Constants.IsExcelEnabled)
                ExcelSubmit.setVisibility(View.GONE);

            // Same flow as the PDF button, but with excelShare set and pdfshare cleared. A "99~"
            // reply here, with pdfshare false, is handled like a normal load: the totals are
            // stored, and the rows are rebuilt or forwarded.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!NCS.isEmpty()) {

                        checkService = "refresh";

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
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

                }
            });

            // Filters after every edit, lower-casing the text with the default locale, while the
            // adapter's filter does the matching. Before the first load the adapter is null and
            // the call throws; the catch absorbs this by re-enabling the controls.
            editsearch.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaClientTurn.filter(text);
                    } catch (Exception e) {

                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            // Handler() with no looper argument binds to the thread running onCreateView, which is
            // the main thread. That lets testMethodNew signal from the worker thread while the UI
            // work below runs on the main thread.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);

                            progressBar1.stop();
                            editsearch.setEnabled(true);

                            BrokList.setEnabled(true);
                            // A new adapter over the current NCS replaces the old one on every
                            // load, so no state held by the previous adapter carries over.
                            custAdaClientTurn = new CustAdaClientTurn(getActivity(), NCS);

                            BrokList.setAdapter(custAdaClientTurn);
                            // The totals are the strings fileHandler copied from the reply's
                            // fourth to sixth "~" fields; ServiceCall preset them to "0.00". A
                            // value that does not parse as a double throws, and the catch then
                            // skips the refresh toast and indicator reset below.
                            txtTotalBrokerage.setText(df.format(Double.parseDouble(Constants.TotalValue)));
                            txtTotGrossBro.setText(df.format(Double.parseDouble(Constants.GrossValue)));
                            txtTotRefundAmt.setText(df.format(Double.parseDouble(Constants.RefundAmt)));

                            // Only refresh-style loads (swipe, PDF and Excel) get the toast; the
                            // flag is reset so the next plain load does not show it.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                                checkService = "";

                            }
                            // The hint is hidden again after every successful bind, as it is in
                            // makeserviceCall.
                            txtLongPressHint.setVisibility(View.GONE);

                        } catch (Exception e) {

                        }
                    }
                }
            };
        } catch (Exception e) {

        }

        return x;
    }

    /**
     * Picks the first-column header from the report type name. The two date-based types show "Txn
     * Date", which matches testMethodNew storing a formatted transaction date in the client-code
     * slot. Any name not listed falls back to "Client Code".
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
                case "Client Turn":
                    txtlabel.setText("Txn Date");
                    break;
                default:
                    txtlabel.setText("Client Code");
                    break;
            }
        } catch (Exception e) {
        }

    }




    /**
     * Runs a load only when a client code has been selected and LongPressData contains "true";
     * otherwise a visible tab keeps what it shows. It moves the code into longPressclientCode and
     * clears both shared values first, so becoming visible again later does not repeat the load.
     * It uses txtLongPressHint and progressBar1, so onCreateView must already have run.
     */
    private void makeserviceCall() {
        if (!Constants.selClientCode.isEmpty() && Constants.LongPressData.contains("true")) {
            longPressclientCode = Constants.selClientCode;
            Constants.selClientCode = "";
            // Sets the column header from the toolbar name before the rows arrive.
            labelchange(Constants.ToolbarName);
            txtLongPressHint.setVisibility(View.GONE);
            progressBar1.start();
            Constants.LongPressData = "";
            // checkService and pdfshare are reset so the reply counts as a fresh load: the layouts
            // are hidden meanwhile, the rows are rebuilt, and no toast is shown.
            checkService = "";
            pdfshare = false;
            ServiceCall();

        }
    }


    /**
     * Builds and sends one getClientTurnplusbrok request from the shared filters. Callers set
     * checkService, pdfshare and longPressclientCode first, because this method and the reply path
     * read them. Any exception here is caught without further UI changes.
     */
    private void ServiceCall() {
        String call;
        try {
            resp = "";
            // Marks a request as active; the worker thread compares this field against "stop"
            // before handling the reply.
            checkbackpressed = "start";

            // A plain load hides the old report and totals while waiting. Refresh-style calls
            // leave them visible so the user keeps seeing data.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // Totals are zeroed before sending, so values from a previous run do not stay in the
            // shared fields.
            Constants.TotalValue = "0.00";
            Constants.GrossValue = "0.00";
            Constants.RefundAmt = "0.00";

            // getCurrentFocus() returns null when nothing has focus; the resulting exception is
            // caught and the keyboard step is skipped.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {

            }

            // The -1 limit keeps trailing empty fields, so "a||b|" splits into four items ("a",
            // "", "b", "") instead of three. UIdata must hold at least sixteen fields for the
            // reads below.
            String[] splitprint = Constants.UIdata.split("\\|", -1);
            String entireExchanges = splitprint[0];
            String NLDExchangeCode = splitprint[1];
            String entireBookType = splitprint[2];
            String NLDBookTypeCode = splitprint[3];
            String startsettlement = splitprint[4];
            String endsettlement = splitprint[5];
            String startdate = splitprint[6];
            String enddate = splitprint[7];
            String entireSubBroker = splitprint[8];
            String NLD_SubBrokerCode = splitprint[9];
            String entireproductType = splitprint[10];
            String NLD_ProductCode = splitprint[11];
            String mobileNo = splitprint[12];
            String entireclientType = splitprint[13];
            String NLDClientTypeCode = splitprint[14];
            String entireclient = splitprint[15];


            // Daily Wise report uses the selected day as both start and end date
            if ((Constants.ReportName).contains("Daily Wise")) {
                startdate = Constants.selDailyDate;
                enddate = Constants.selDailyDate;
            }


            call = "getClientTurnplusbrok";
            // Each slot's comment names the parameter it carries. Names and values are set index
            // by index below, and the order of the array is the order sent with the call.
            final PropertyInfo[] p = new PropertyInfo[]{
                    new PropertyInfo(), // ldstring
                    new PropertyInfo(), // lduname
                    new PropertyInfo(), // ldpass
                    new PropertyInfo(), // firmno
                    new PropertyInfo(), // finyr
                    new PropertyInfo(), // branchid
                    new PropertyInfo(), // clientcode
                    new PropertyInfo(), // entireexchange
                    new PropertyInfo(), // nldexchangecode
                    new PropertyInfo(), // entirebooktype
                    new PropertyInfo(), // nldbooktypecode
                    new PropertyInfo(), // strtsettno
                    new PropertyInfo(), // endsettno
                    new PropertyInfo(), // startdate
                    new PropertyInfo(), // enddate
                    new PropertyInfo(), // entireproduct
                    new PropertyInfo(), // nldproductcode
            };


            // Connection, login, firm, year and branch values come from Constants and must be set
            // before this screen loads.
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
            p[5].setValue(Constants.ConBranchId);

            // Empty before any long-press selection, in which case the request carries an empty
            // client code.
            p[6].setName("tcClientcode");
            p[6].setValue(longPressclientCode);


            p[7].setName("lnEntireExchange");
            p[7].setValue(entireExchanges);
            p[8].setName("lcExchangeCode");
            p[8].setValue(NLDExchangeCode);
            p[9].setName("lnEntireBookType");
            p[9].setValue(entireBookType);
            p[10].setName("lcBookTypeCode");
            p[10].setValue(NLDBookTypeCode);
            p[11].setName("lnStartSettlement");
            p[11].setValue(startsettlement);
            p[12].setName("lnEndSettlement");
            p[12].setValue(endsettlement);
            p[13].setName("lcStartDate");
            p[13].setValue(startdate);
            p[14].setName("lcEndDate");
            p[14].setValue(enddate);
            p[15].setName("lnEntireProduct");
            p[15].setValue(entireproductType);
            p[16].setName("lcProductFilter");
            p[16].setValue(NLD_ProductCode);


            // Clearing the search here fires the watcher, so the old adapter is reset to show all
            // rows before the reply replaces it.
            editsearch.setText("");
            editsearch.clearFocus();

            // Returns at once; the reply is handled on a background thread.
            initiateSerViceCall(call, p);

            Constants.call.equals("comp");
        } catch (Exception e) {


        }
    }

    /**
     * Runs the blocking web-service call on its own thread for each request, and hands the reply
     * to fileHandler as soon as it arrives.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    // The reply is processed only while checkbackpressed is not "stop".
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }


                } catch (Exception e) {
                    // If the call itself throws, the spinner, controls and swipe indicator are
                    // reset on the main thread, and no message is shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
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

            // Runs on the worker thread and sorts the raw reply by form: transport failure, "99~"
            // success, "01~" service message, or anything else. UI work is posted to the main
            // looper. The "01~" and fallback dialogs return early when the fragment has no
            // context.
            private void fileHandler(final String response) {
                try {
                    // Stored in the field so the delayed runnables below show this same reply.
                    resp = response;
                    // Treated as a connection failure: exactly "java.net.SocketTimeoutException",
                    // text containing "No address associated with hostname", a blank reply, or the
                    // HTTP status 500 IOException text. A null reply throws here and ends in the
                    // outer catch.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || (response.trim().equals("")) || (response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname"))) {
                        // The alert appears after 1000 ms. The spinner and controls are reset only
                        // when OK is pressed, or after 10 ms if building the dialog throws.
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

                        // "~"-separated fields, with -1 keeping empty ones. In "99~D~J~T~G~R",
                        // index 1 is the document reference, 2 the JSON rows, and 3 to 5 the net,
                        // gross and refund totals. A reply with fewer fields throws when an index
                        // is missing and ends in the outer catch.
                        final String[] Ressplit = resp.split("\\~", -1);

                        // Export path: only the document is used, and the rows and totals on
                        // screen stay as they were.
                        if (pdfshare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // Passes the second field to DownPdf after the controls are
                                    // re-enabled on the main thread.
                                    DownloadDoc downloadDoc = new DownloadDoc(getContext());
                                    downloadDoc.DownPdf(Ressplit[1]);
                                }
                            });

                        } else {

                            // Totals are stored before the branch below, so they are already in
                            // Constants whether the rows are shown here or forwarded.
                            Constants.TotalValue = Ressplit[3];
                            Constants.GrossValue = Ressplit[4];
                            Constants.RefundAmt = Ressplit[5];

                            // Needs LongPressData to equal "true" after trimming, which is
                            // stricter than the contains test in makeserviceCall. In that case the
                            // flag is cleared, the JSON is left in Constants.ServiceResp, and the
                            // tab after the selected one in ZoneWiseUtilTab is selected instead of
                            // showing the rows here.
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData="";

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        Constants.ServiceResp = Ressplit[2];
                                        int selectedTab = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                        ZoneWiseUtilTab.tabLayout.getTabAt(selectedTab + 1).select();

                                    }
                                });


                            } else {
                                // Parses the JSON on this worker thread; testMethodNew only
                                // touches the UI through handler and posted runnables.
                                testMethodNew(Ressplit[2]);
                            }
                        }

                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // substring(3) drops the three-character "01~" prefix, so "01~No
                                // data" is shown as "No data".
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
                        // Any other reply is shown whole after trimming, with the same OK reset as
                        // the "01~" case.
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


                } catch (Exception e) {

                    // Any exception while sorting or splitting the reply resets the spinner,
                    // controls and swipe indicator after 10 ms, with no message.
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

        thread.start();
    }

    /**
     * Parses the JSON text from the reply's third field. It expects an object with a "GT" array;
     * each element becomes one ClientTurnGetSet whose numeric fields are formatted to two
     * decimals. It runs on the worker thread, so it only builds NCS and then signals handler. A
     * missing "GT" key or a non-numeric value throws and ends in the catch, which resets the
     * controls and toasts the exception message.
     */
    private void testMethodNew(String response) {
        try {
            DecimalFormat precision = new DecimalFormat("0.00");
            String browkage = "";
            JSONObject jobj = null;
            JSONArray jarry = null;
            jobj = new JSONObject(response);
            jarry = jobj.getJSONArray("GT");
            if (jarry.length() != 0) {
                // NCS is replaced only when the array has rows. With an empty array the previous
                // list stays, and the "No Record Found" alert below is shown instead.
                NCS = new ArrayList<ClientTurnGetSet>();
                for (int i = 0; i < jarry.length(); i++) {

                    ClientTurnGetSet ncgs = new ClientTurnGetSet();
                    JSONObject sysobj = jarry.getJSONObject(i);

                    // The first column holds the transaction date, passed through Encryption.Date
                    // after trimming; a missing, blank or literal "null" value leaves it empty.
                    if (sysobj.has(NODE_TRANSACTIONDATE) && !(sysobj.getString(NODE_TRANSACTIONDATE).trim().equals("")) && !(sysobj.getString(NODE_TRANSACTIONDATE).equals("null"))) {
                        enc = new Encryption();
                        String CC = sysobj.getString(NODE_TRANSACTIONDATE).trim();
                        ncgs.set_clientCode(enc.Date(CC));
                    } else {
                        ncgs.set_clientCode("");
                    }

                    // The name is stored untrimmed, and missing, blank or literal "null" values
                    // become "".
                    if (sysobj.has(NODE_CLIENTNAME) && !(sysobj.getString(NODE_CLIENTNAME).trim().equals("")) && !(sysobj.getString(NODE_CLIENTNAME).equals("null"))) {
                        ncgs.set_clientName(sysobj.getString(NODE_CLIENTNAME));
                    } else {
                        ncgs.set_clientName("");
                    }
                    // Every numeric field follows this pattern. A missing key, blank text or the
                    // literal text "null" becomes "0.00". Otherwise the value is parsed as a
                    // double and formatted to two decimals, so "1234.5" becomes "1234.50", and
                    // "0.125" becomes "0.12" under DecimalFormat's default half-even rounding.
                    // Text that is not a number throws NumberFormatException and aborts the whole
                    // parse.
                    if (sysobj.has(NODE_NETBROKERAGE) && !(sysobj.getString(NODE_NETBROKERAGE).trim().equals("")) && !(sysobj.getString(NODE_NETBROKERAGE).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NODE_NETBROKERAGE)));
                    else
                        browkage = "0.00";
                    // browkage is reused for every field; each if/else assigns it before the
                    // setter, so no value leaks from one field to the next.
                    ncgs.set_netBrok(browkage);

                    // Gross brokerage, read with the same missing, blank and "null" handling as
                    // net.
                    if (sysobj.has(NODE_GROSSBROK) && !(sysobj.getString(NODE_GROSSBROK).trim().equals("")) && !(sysobj.getString(NODE_GROSSBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NODE_GROSSBROK)));
                    else
                        browkage = "0.00";
                    ncgs.set_grossBrok(browkage);

                    // Refund amount, same handling; net, gross and refund are the three values the
                    // list row and the dialog header show.
                    if (sysobj.has(NODE_REFUNDAMT) && !(sysobj.getString(NODE_REFUNDAMT).trim().equals("")) && !(sysobj.getString(NODE_REFUNDAMT).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NODE_REFUNDAMT)));
                    else
                        browkage = "0.00";
                    ncgs.set_refundAmt(browkage);

                    //ExhReportType
                    try {

                        // The exchange code is read only when UIdata mentions "Exchange Level". A
                        // missing key throws JSONException, which the local catch absorbs, leaving
                        // the exchange unset for that row while the rest of the row still parses.
                        if (Constants.UIdata.contains("Exchange Level")) {
                            ncgs.set_exch(sysobj.getString(NODE_EXCH));
                        }
                    } catch (Exception e) {


                    }


                    // The NJOB* keys fill one group of six values (VOL, BROK, PER, REFUND, NETBROK
                    // and the NNET*PER form). The NDEL*, NFUT* and NOPT* groups that follow use
                    // the same six-key set.
                    if (sysobj.has(NJOBVOL) && !(sysobj.getString(NJOBVOL).trim().equals("")) && !(sysobj.getString(NJOBVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NJOBVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNJOBVOL(browkage);

                    if (sysobj.has(NJOBBROK) && !(sysobj.getString(NJOBBROK).trim().equals("")) && !(sysobj.getString(NJOBBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NJOBBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNJOBBROK(browkage);


                    if (sysobj.has(NJOBPER) && !(sysobj.getString(NJOBPER).trim().equals("")) && !(sysobj.getString(NJOBPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NJOBPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNJOBPER(browkage);


                    if (sysobj.has(NJOBREFUND) && !(sysobj.getString(NJOBREFUND).trim().equals("")) && !(sysobj.getString(NJOBREFUND).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NJOBREFUND)));
                    else
                        browkage = "0.00";
                    ncgs.setNJOBREFUND(browkage);

                    if (sysobj.has(NJOBNETBROK) && !(sysobj.getString(NJOBNETBROK).trim().equals("")) && !(sysobj.getString(NJOBNETBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NJOBNETBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNJOBNETBROK(browkage);

                    if (sysobj.has(NNETJOBPER) && !(sysobj.getString(NNETJOBPER).trim().equals("")) && !(sysobj.getString(NNETJOBPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETJOBPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETJOBPER(browkage);

                    // NDEL* group, same six keys and same defaults as NJOB*.
                    if (sysobj.has(NDELVOL) && !(sysobj.getString(NDELVOL).trim().equals("")) && !(sysobj.getString(NDELVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NDELVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNDELVOL(browkage);

                    if (sysobj.has(NDELBROK) && !(sysobj.getString(NDELBROK).trim().equals("")) && !(sysobj.getString(NDELBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NDELBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNDELBROK(browkage);


                    if (sysobj.has(NDELPER) && !(sysobj.getString(NDELPER).trim().equals("")) && !(sysobj.getString(NDELPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NDELPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNDELPER(browkage);


                    if (sysobj.has(NDELREFUND) && !(sysobj.getString(NDELREFUND).trim().equals("")) && !(sysobj.getString(NDELREFUND).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NDELREFUND)));
                    else
                        browkage = "0.00";
                    ncgs.setNDELREFUND(browkage);

                    if (sysobj.has(NDELNETBROK) && !(sysobj.getString(NDELNETBROK).trim().equals("")) && !(sysobj.getString(NDELNETBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NDELNETBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNDELNETBROK(browkage);

                    if (sysobj.has(NNETDELPER) && !(sysobj.getString(NNETDELPER).trim().equals("")) && !(sysobj.getString(NNETDELPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETDELPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETDELPER(browkage);

                    // NFUT* group, same six keys.
                    if (sysobj.has(NFUTVOL) && !(sysobj.getString(NFUTVOL).trim().equals("")) && !(sysobj.getString(NFUTVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTVOL(browkage);

                    if (sysobj.has(NFUTBROK) && !(sysobj.getString(NFUTBROK).trim().equals("")) && !(sysobj.getString(NFUTBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTBROK(browkage);


                    if (sysobj.has(NFUTPER) && !(sysobj.getString(NFUTPER).trim().equals("")) && !(sysobj.getString(NFUTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTPER(browkage);


                    if (sysobj.has(NFUTREFUND) && !(sysobj.getString(NFUTREFUND).trim().equals("")) && !(sysobj.getString(NFUTREFUND).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTREFUND)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTREFUND(browkage);

                    if (sysobj.has(NFUTNETBROK) && !(sysobj.getString(NFUTNETBROK).trim().equals("")) && !(sysobj.getString(NFUTNETBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTNETBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTNETBROK(browkage);

                    if (sysobj.has(NNETFUTPER) && !(sysobj.getString(NNETFUTPER).trim().equals("")) && !(sysobj.getString(NNETFUTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETFUTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETFUTPER(browkage);

                    // NOPT* group, same six keys; the NNETOPTPER value is later shown in the
                    // dialog beside NTOTPER.
                    if (sysobj.has(NOPTVOL) && !(sysobj.getString(NOPTVOL).trim().equals("")) && !(sysobj.getString(NOPTVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTVOL(browkage);

                    if (sysobj.has(NOPTBROK) && !(sysobj.getString(NOPTBROK).trim().equals("")) && !(sysobj.getString(NOPTBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTBROK(browkage);


                    if (sysobj.has(NOPTPER) && !(sysobj.getString(NOPTPER).trim().equals("")) && !(sysobj.getString(NOPTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTPER(browkage);


                    if (sysobj.has(NOPTREFUND) && !(sysobj.getString(NOPTREFUND).trim().equals("")) && !(sysobj.getString(NOPTREFUND).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTREFUND)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTREFUND(browkage);

                    if (sysobj.has(NOPTNETBROK) && !(sysobj.getString(NOPTNETBROK).trim().equals("")) && !(sysobj.getString(NOPTNETBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTNETBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTNETBROK(browkage);

                    if (sysobj.has(NNETOPTPER) && !(sysobj.getString(NNETOPTPER).trim().equals("")) && !(sysobj.getString(NNETOPTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETOPTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETOPTPER(browkage);

                    //Total
                    if (sysobj.has(NTOTPER) && !(sysobj.getString(NTOTPER).trim().equals("")) && !(sysobj.getString(NTOTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NTOTPER)));
                    else
                        browkage = "0.00";
                    // Only NTOTPER is read at this point. NNETTOTPER and NINCLBROK come after the
                    // buy and sell volumes.
                    ncgs.setNTOTPER(browkage);
                    //Curfut
                    if (sysobj.has(NCURFUTVOL) && !(sysobj.getString(NCURFUTVOL).trim().equals("")) && !(sysobj.getString(NCURFUTVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTVOL(browkage);

                    // The NCURFUT* group reads the same six kinds of value as the others, in a
                    // different order (NNET*PER before REFUND and PER last); the NCUROPT* block
                    // below does the same.
                    if (sysobj.has(NCURFUTBROK) && !(sysobj.getString(NCURFUTBROK).trim().equals("")) && !(sysobj.getString(NCURFUTBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTBROK(browkage);


                    if (sysobj.has(NNETCURFUTPER) && !(sysobj.getString(NNETCURFUTPER).trim().equals("")) && !(sysobj.getString(NNETCURFUTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETCURFUTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETCURFUTPER(browkage);


                    if (sysobj.has(NCURFUTREFUND) && !(sysobj.getString(NCURFUTREFUND).trim().equals("")) && !(sysobj.getString(NCURFUTREFUND).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTREFUND)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTREFUND(browkage);

                    if (sysobj.has(NCURFUTNETBROK) && !(sysobj.getString(NCURFUTNETBROK).trim().equals("")) && !(sysobj.getString(NCURFUTNETBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTNETBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTNETBROK(browkage);

                    if (sysobj.has(NCURFUTPER) && !(sysobj.getString(NCURFUTPER).trim().equals("")) && !(sysobj.getString(NCURFUTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTPER(browkage);


                    // NCUROPT* group, six keys in the same order as NCURFUT*.
                    if (sysobj.has(NCUROPTVOL) && !(sysobj.getString(NCUROPTVOL).trim().equals("")) && !(sysobj.getString(NCUROPTVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTVOL(browkage);


                    if (sysobj.has(NCUROPTBROK) && !(sysobj.getString(NCUROPTBROK).trim().equals("")) && !(sysobj.getString(NCUROPTBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTBROK(browkage);

                    if (sysobj.has(NNETCUROPTPER) && !(sysobj.getString(NNETCUROPTPER).trim().equals("")) && !(sysobj.getString(NNETCUROPTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETCUROPTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETCUROPTPER(browkage);

                    if (sysobj.has(NCUROPTREFUND) && !(sysobj.getString(NCUROPTREFUND).trim().equals("")) && !(sysobj.getString(NCUROPTREFUND).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTREFUND)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTREFUND(browkage);

                    if (sysobj.has(NCUROPTNETBROK) && !(sysobj.getString(NCUROPTNETBROK).trim().equals("")) && !(sysobj.getString(NCUROPTNETBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTNETBROK)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTNETBROK(browkage);

                    if (sysobj.has(NCUROPTPER) && !(sysobj.getString(NCUROPTPER).trim().equals("")) && !(sysobj.getString(NCUROPTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTPER(browkage);

                    // Buy volumes for five groups (NCASH, NFUT, NOPT, NCURFUT, NCUROPT) come
                    // first, then the matching sell volumes. The cash sell key is NCASHSALEVOL,
                    // while the others use SELL.
                    if (sysobj.has(NCASHBUYVOL) && !(sysobj.getString(NCASHBUYVOL).trim().equals("")) && !(sysobj.getString(NCASHBUYVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCASHBUYVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCASHBUYVOL(browkage);

                    if (sysobj.has(NFUTBUYVOL) && !(sysobj.getString(NFUTBUYVOL).trim().equals("")) && !(sysobj.getString(NFUTBUYVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTBUYVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTBUYVOL(browkage);


                    if (sysobj.has(NOPTBUYVOL) && !(sysobj.getString(NOPTBUYVOL).trim().equals("")) && !(sysobj.getString(NOPTBUYVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTBUYVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTBUYVOL(browkage);


                    if (sysobj.has(NCURFUTBUYVOL) && !(sysobj.getString(NCURFUTBUYVOL).trim().equals("")) && !(sysobj.getString(NCURFUTBUYVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTBUYVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTBUYVOL(browkage);

                    if (sysobj.has(NCUROPTBUYVOL) && !(sysobj.getString(NCUROPTBUYVOL).trim().equals("")) && !(sysobj.getString(NCUROPTBUYVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTBUYVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTBUYVOL(browkage);


                    // Sell volumes, one per buy volume above, in the same group order.
                    if (sysobj.has(NCASHSALEVOL) && !(sysobj.getString(NCASHSALEVOL).trim().equals("")) && !(sysobj.getString(NCASHSALEVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCASHSALEVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCASHSALEVOL(browkage);

                    if (sysobj.has(NFUTSELLVOL) && !(sysobj.getString(NFUTSELLVOL).trim().equals("")) && !(sysobj.getString(NFUTSELLVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NFUTSELLVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNFUTSELLVOL(browkage);


                    if (sysobj.has(NOPTSELLVOL) && !(sysobj.getString(NOPTSELLVOL).trim().equals("")) && !(sysobj.getString(NOPTSELLVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NOPTSELLVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNOPTSELLVOL(browkage);


                    if (sysobj.has(NCURFUTSELLVOL) && !(sysobj.getString(NCURFUTSELLVOL).trim().equals("")) && !(sysobj.getString(NCURFUTSELLVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCURFUTSELLVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCURFUTSELLVOL(browkage);

                    if (sysobj.has(NCUROPTSELLVOL) && !(sysobj.getString(NCUROPTSELLVOL).trim().equals("")) && !(sysobj.getString(NCUROPTSELLVOL).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NCUROPTSELLVOL)));
                    else
                        browkage = "0.00";
                    ncgs.setNCUROPTSELLVOL(browkage);

                    //Nettotper
                    if (sysobj.has(NNETTOTPER) && !(sysobj.getString(NNETTOTPER).trim().equals("")) && !(sysobj.getString(NNETTOTPER).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NNETTOTPER)));
                    else
                        browkage = "0.00";
                    ncgs.setNNETTOTPER(browkage);
                    //Inclbrk
                    if (sysobj.has(NINCLBROK) && !(sysobj.getString(NINCLBROK).trim().equals("")) && !(sysobj.getString(NINCLBROK).equals("null")))
                        browkage = precision.format(Double.parseDouble(sysobj.getString(NINCLBROK)));
                    else
                        browkage = "0.00";
                    // NINCLBROK is the last value read; the dialog shows it in txtIncBrok.
                    ncgs.setNINCLBROK(browkage);

                    // A row is added only after all of its fields parsed, so an exception leaves
                    // the partially filled object out.
                    NCS.add(ncgs);
                }

                // Sent only after every row has parsed; handler then binds the list and totals on
                // the main thread.
                handler.sendEmptyMessage(1);

            } else {
                // No rows: after 1000 ms a "No Record Found" alert appears, and OK hides the
                // report and totals layouts and resets the controls. It returns early if the
                // fragment has no context by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        AlertDialog alertDialog_Excluded = new AlertDialog.Builder(getContext()).create();
                        alertDialog_Excluded.setTitle("Alert");
                        alertDialog_Excluded.setCancelable(false);
                        alertDialog_Excluded.setMessage("No Record Found");
                        alertDialog_Excluded.setIcon(R.drawable.spam);
                        alertDialog_Excluded.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });
                        alertDialog_Excluded.show();
                    }
                }, 1000);
            }

        } catch (final Exception e) {
            // Resets the controls after 100 ms and, if still attached, toasts the exception
            // message, for example a NumberFormatException's text for a bad numeric field.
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
     * Opens a detail dialog for the tapped row, filled from NCS at the clicked position, with each
     * value prefixed by ": ". It also hides the keyboard, clears search focus and marks the row
     * selected in the adapter. Any exception, such as a position outside NCS, is swallowed and no
     * dialog opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_clientturn_detailview);

            TextView lbl1 = (TextView) dialog.findViewById(R.id.lbl1);
            TextView lbl2 = (TextView) dialog.findViewById(R.id.lbl2);
            TextView lbl3 = (TextView) dialog.findViewById(R.id.lbl3);
            TextView lbl4 = (TextView) dialog.findViewById(R.id.lbl4);

            TextView lbldet1 = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView lbldet2 = (TextView) dialog.findViewById(R.id.lbldet2);

            TextView txt6 = (TextView) dialog.findViewById(R.id.txt6);
            TextView txt7 = (TextView) dialog.findViewById(R.id.txt7);
            TextView txt8 = (TextView) dialog.findViewById(R.id.txt8);
            TextView txt9 = (TextView) dialog.findViewById(R.id.txt9);
            TextView txt10 = (TextView) dialog.findViewById(R.id.txt10);
            TextView txt11 = (TextView) dialog.findViewById(R.id.txt11);
            TextView txt12 = (TextView) dialog.findViewById(R.id.txt12);
            TextView txt13 = (TextView) dialog.findViewById(R.id.txt13);
            TextView txt14 = (TextView) dialog.findViewById(R.id.txt14);
            TextView txt15 = (TextView) dialog.findViewById(R.id.txt15);
            TextView txt16 = (TextView) dialog.findViewById(R.id.txt16);
            TextView txt17 = (TextView) dialog.findViewById(R.id.txt17);
            TextView txt18 = (TextView) dialog.findViewById(R.id.txt18);
            TextView txt19 = (TextView) dialog.findViewById(R.id.txt19);
            TextView txt20 = (TextView) dialog.findViewById(R.id.txt20);
            TextView txt21 = (TextView) dialog.findViewById(R.id.txt21);
            TextView txt22 = (TextView) dialog.findViewById(R.id.txt22);
            TextView txt23 = (TextView) dialog.findViewById(R.id.txt23);
            TextView txt24 = (TextView) dialog.findViewById(R.id.txt24);
            TextView txt25 = (TextView) dialog.findViewById(R.id.txt25);
            TextView txt26 = (TextView) dialog.findViewById(R.id.txt26);
            TextView txt27 = (TextView) dialog.findViewById(R.id.txt27);
            TextView txt28 = (TextView) dialog.findViewById(R.id.txt28);

            TextView txt34 = (TextView) dialog.findViewById(R.id.txt34);
            TextView txt35 = (TextView) dialog.findViewById(R.id.txt35);
            TextView txt36 = (TextView) dialog.findViewById(R.id.txt36);
            TextView txt37 = (TextView) dialog.findViewById(R.id.txt37);
            TextView txt38 = (TextView) dialog.findViewById(R.id.txt38);
            TextView txt39 = (TextView) dialog.findViewById(R.id.txt39);
            TextView txt40 = (TextView) dialog.findViewById(R.id.txt40);
            TextView txt41 = (TextView) dialog.findViewById(R.id.txt41);
            TextView txt42 = (TextView) dialog.findViewById(R.id.txt42);
            TextView txt43 = (TextView) dialog.findViewById(R.id.txt43);
            TextView txt44 = (TextView) dialog.findViewById(R.id.txt44);
            TextView txt45 = (TextView) dialog.findViewById(R.id.txt45);
            TextView txt46 = (TextView) dialog.findViewById(R.id.txt46);
            TextView txt47 = (TextView) dialog.findViewById(R.id.txt47);
            TextView txt48 = (TextView) dialog.findViewById(R.id.txt48);
            TextView txt49 = (TextView) dialog.findViewById(R.id.txt49);
            TextView txt50 = (TextView) dialog.findViewById(R.id.txt50);
            TextView txt51 = (TextView) dialog.findViewById(R.id.txt51);
            TextView txt52 = (TextView) dialog.findViewById(R.id.txt52);
            TextView txt53 = (TextView) dialog.findViewById(R.id.txt53);
            TextView txt54 = (TextView) dialog.findViewById(R.id.txt54);
            TextView txt55 = (TextView) dialog.findViewById(R.id.txt55);
            TextView txt56 = (TextView) dialog.findViewById(R.id.txt56);

            TextView txtCashBuy = (TextView) dialog.findViewById(R.id.txtCashBuy);
            TextView txtCashSell = (TextView) dialog.findViewById(R.id.txtCashSell);
            TextView txtFutBuy = (TextView) dialog.findViewById(R.id.txtFutBuy);
            TextView txtFutSell = (TextView) dialog.findViewById(R.id.txtFutSell);
            TextView txtOptBuy = (TextView) dialog.findViewById(R.id.txtOptBuy);
            TextView txtOptSell = (TextView) dialog.findViewById(R.id.txtOptSell);
            TextView txtCurFutBuy = (TextView) dialog.findViewById(R.id.txtCurFutBuy);
            TextView txtCurFutSell = (TextView) dialog.findViewById(R.id.txtCurFutSell);
            TextView txtCurOptBuy = (TextView) dialog.findViewById(R.id.txtCurOptBuy);
            TextView txtCurOptSell = (TextView) dialog.findViewById(R.id.txtCurOptSell);

            TextView txtTotPer = (TextView) dialog.findViewById(R.id.txtTotPer);
            TextView txtTotNetPer = (TextView) dialog.findViewById(R.id.txtTotNetPer);
            TextView txtIncBrok = (TextView) dialog.findViewById(R.id.txtIncBrok);


            // The keyboard is hidden against the list's window token, so this works even when the
            // search box has focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(BrokList.getWindowToken(), 0);
            editsearch.clearFocus();

            final ClientTurnGetSet approveGetset = NCS.get(position);
            // Highlights the tapped row through the adapter before the dialog opens.
            custAdaClientTurn.setSelectedIndex(position);

            // The header shows the row's first column (a client code or formatted date), then
            // gross brokerage, refund and net brokerage.
            lbl1.setText(approveGetset.get_clientCode());
            lbl2.setText(approveGetset.get_grossBrok());
            lbl3.setText(approveGetset.get_refundAmt());
            lbl4.setText(approveGetset.get_netBrok());

            // Both extra detail labels are hidden for every row.
            lbldet1.setVisibility(View.GONE);
            lbldet2.setVisibility(View.GONE);

            // The first block fills three text views per measure, for the NJOB, NDEL and NFUT
            // groups in that order: volume, brokerage, PER, refund, net brokerage, then the
            // NNET*PER values.
            txt6.setText(": " + approveGetset.getNJOBVOL());
            txt7.setText(": " + approveGetset.getNDELVOL());
            txt8.setText(": " + approveGetset.getNFUTVOL());

            txt10.setText(": " + approveGetset.getNJOBBROK());
            txt11.setText(": " + approveGetset.getNDELBROK());
            txt12.setText(": " + approveGetset.getNFUTBROK());

            txt14.setText(": " + approveGetset.getNJOBPER());
            txt15.setText(": " + approveGetset.getNDELPER());
            txt16.setText(": " + approveGetset.getNFUTPER());

            txt18.setText(": " + approveGetset.getNJOBREFUND());
            txt19.setText(": " + approveGetset.getNDELREFUND());
            txt20.setText(": " + approveGetset.getNFUTREFUND());

            txt18.setText(": " + approveGetset.getNJOBREFUND());
            txt19.setText(": " + approveGetset.getNDELREFUND());
            txt20.setText(": " + approveGetset.getNFUTREFUND());

            txt22.setText(": " + approveGetset.getNJOBNETBROK());
            txt23.setText(": " + approveGetset.getNDELNETBROK());
            txt24.setText(": " + approveGetset.getNFUTNETBROK());

            txt26.setText(": " + approveGetset.getNNETJOBPER());
            txt27.setText(": " + approveGetset.getNNETDELPER());
            txt28.setText(": " + approveGetset.getNNETFUTPER());

            // The second block does the same for NOPT, NCURFUT and NCUROPT, but the percentage
            // rows mix keys. txt42 to txt44 take NOPTPER, NNETCURFUTPER and NNETCUROPTPER, and
            // txt54 to txt56 take NTOTPER, NCURFUTPER and NNETOPTPER, so a layout change has to
            // follow this mapping.
            txt34.setText(": " + approveGetset.getNOPTVOL());
            txt35.setText(": " + approveGetset.getNCURFUTVOL());
            txt36.setText(": " + approveGetset.getNCUROPTVOL());

            txt38.setText(": " + approveGetset.getNOPTBROK());
            txt39.setText(": " + approveGetset.getNCURFUTBROK());
            txt40.setText(": " + approveGetset.getNCUROPTBROK());

            txt42.setText(": " + approveGetset.getNOPTPER());
            txt43.setText(": " + approveGetset.getNNETCURFUTPER());
            txt44.setText(": " + approveGetset.getNNETCUROPTPER());

            txt46.setText(": " + approveGetset.getNOPTREFUND());
            txt47.setText(": " + approveGetset.getNCURFUTREFUND());
            txt48.setText(": " + approveGetset.getNCUROPTREFUND());

            txt50.setText(": " + approveGetset.getNOPTNETBROK());
            txt51.setText(": " + approveGetset.getNCURFUTNETBROK());
            txt52.setText(": " + approveGetset.getNCUROPTNETBROK());

            txt54.setText(": " + approveGetset.getNTOTPER());
            txt55.setText(": " + approveGetset.getNCURFUTPER());
            txt56.setText(": " + approveGetset.getNNETOPTPER());

            // Buy and sell volumes per group, with cash sell read from NCASHSALEVOL.
            txtCashBuy.setText(": " + approveGetset.getNCASHBUYVOL());
            txtCashSell.setText(": " + approveGetset.getNCASHSALEVOL());
            txtFutBuy.setText(": " + approveGetset.getNFUTBUYVOL());
            txtFutSell.setText(": " + approveGetset.getNFUTSELLVOL());

            txtOptBuy.setText(": " + approveGetset.getNOPTBUYVOL());
            txtOptSell.setText(": " + approveGetset.getNOPTSELLVOL());
            txtCurFutBuy.setText(": " + approveGetset.getNCURFUTBUYVOL());
            txtCurFutSell.setText(": " + approveGetset.getNCURFUTSELLVOL());
            txtCurOptBuy.setText(": " + approveGetset.getNCUROPTBUYVOL());
            txtCurOptSell.setText(": " + approveGetset.getNCUROPTSELLVOL());

            // NTOTPER appears both here and in txt54; the net total percentage and NINCLBROK
            // appear only here.
            txtTotPer.setText(": " + approveGetset.getNTOTPER());
            txtTotNetPer.setText(": " + approveGetset.getNNETTOTPER());
            txtIncBrok.setText(": " + approveGetset.getNINCLBROK());

            // The dialog is cancelable, so back or an outside tap closes it without any other
            // state change.
            dialog.show();
        } catch (Exception e) {
        }
    }
}
