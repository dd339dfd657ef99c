/*
 * Fetches a net outstanding position report for one account and shows it as a list, with a detail
 * popup for each row and optional PDF or Excel export. A submit, a swipe refresh or an export
 * choice leads to ServiceCall, which builds 31 SOAP properties from Constants and the
 * pipe-separated Constants.UIdata. initiateSerViceCall then runs the web call on a worker thread,
 * and fileHandler routes the reply by its prefix. A "99~" reply is either handed to DownloadDoc
 * for export or parsed by testMethod into the GDNOS list and a profit/loss total, and then message
 * 1 to handler binds the list on the main thread. The fields checkService, pdfshare, excelShare,
 * resp and GDNOS are shared across these steps. Touch on the whole window is blocked while a
 * request runs, and the success, "No Record Found", alert-dialog and exception paths each clear
 * that block again.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
 * Acts as its own listener for two kinds of event: onClick handles the submit icon and the
 * all-clients button, and onItemClick opens the detail popup for a tapped row.
 */
public class GDNOSFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    TextView txtlbl1, txtlblprofLoss;
    EditText edtclientDet, editsearch;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout, TotalLayout;
    Button btnAllClients;
    ListView GDNOSList;
    RotateLoading progressBar1;

    /**
     * Root view inflated in onCreateView; every widget lookup in that method goes through it.
     */
    View x;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both are chosen in onCreateView from Constants.ToolbarName. strMenuName is sent as
     * lcMenuName, with a suffix added for exports. strClientMenuName is passed to ClientService
     * when the all-clients button is pressed.
     */
    String strMenuName, strClientMenuName;
    CustAdaGDNOS custAdaGDNOS;
    /**
     * JSON keys read from each object of the "GT" array in testMethod; a row missing CSCRIPCODE
     * makes getString throw, which aborts the whole parse.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_PRICE = "NSTRIKEPRICE";
    final String NODE_OT = "COPTIONTYPE";
    final String NODE_NETQTY = "NNETQTY";
    final String NODE_AVG = "NNETAVERAGE";
    final String NODE_PLSS = "NPROLOSS";
    final String NODE_HIPRICE = "NHIGHPRICE";
    final String NODE_LWPRICE = "NLOWPRICE";
    final String NODE_PURQTY = "NPURCHQTY";
    final String NODE_PURAVG = "NPURCHAVG";
    final String NODE_PURVAL = "NPURCHVALUE";
    final String NODE_NETVAL = "NNETVALUE";
    final String NODE_52WL = "N52WEEKLOW";
    final String NODE_SALEQTY = "NSALESQTY";
    final String NODE_SALEAVG = "NSALESAVG";
    final String NODE_SALEVAL = "NSALESVALUE";
    final String NODE_MKTVAL = "NMARKVALUE";
    final String NODE_MKTRATE = "NMARKET";
    final String NODE_52WH = "N52WEEKHIGH";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_TODAYPROLOSS = "NTODAYPROLOSS";
    final String NODE_NOOFTRADES = "NNOOFTRADES";
    final String NODE_VOLTRADEDTODAY = "NVOLTRADEDTODAY";
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    final String NODE_EXPIRYDATE = "DEXPIRYDATE";

    /**
     * Created in onCreateView on the main thread, so messages that testMethod sends from the
     * worker thread are handled on the UI thread; it is null until the view has been created.
     */
    public Handler handler = null;
    /**
     * testMethod resets both to zero before each parse. TotalPRofitLoss collects every nonzero
     * NPROLOSS value, while ProftlossNet only holds the last nonzero one.
     */
    Double ProftlossNet = 0.00, TotalPRofitLoss = 0.00;
    /**
     * Always two decimals with US symbols, so the separator is a dot whatever the device locale
     * and there is no grouping; for example 1234.5 formats as "1234.50" and -0.456 as "-0.46".
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Rounds to a whole number with no decimals, for trade counts and volumes; for example "12.6"
     * parses and formats as "13".
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * "service" marks a fresh submit and "refresh" marks a swipe or an export. ServiceCall hides
     * the report only when it is not "refresh", and handler shows the "Data Refreshed" toast only
     * when it is.
     */
    String checkService = "";
    /**
     * Set together with excelShare by the export dialogs and cleared by submit and refresh.
     * ServiceCall uses them to pick the menu suffix, and fileHandler uses them to download instead
     * of parsing.
     */
    boolean pdfshare = false;
    /**
     * resp keeps the raw reply so that runnables posted later can read it. checkbackpressed is set
     * to "start" for each request, and the worker drops the reply when it equals "stop".
     */
    String StrMethodName = "", resp = "", checkbackpressed = "";
    /**
     * Rows of the last successful parse. testMethod assigns a new list to this field, and the
     * click handlers and the export icons read it by position.
     */
    List<GDNOS> GDNOS = new ArrayList<GDNOS>();
    public String MyPREFERENCES = "LoginPref";
    boolean excelShare = false;

    public GDNOSFragment() {
        // Required empty public constructor
    }


    /**
     * Wires all views and listeners and creates the main-thread handler. The whole body sits in
     * one try, so an exception partway through still returns the inflated view, but with whatever
     * wiring was done before the failure.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_g_d_n_o_s, container, false);
        try {


            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);

            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            GDNOSList = (ListView) x.findViewById(R.id.lstGDList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            txtlblprofLoss = (TextView) x.findViewById(R.id.txtlblprof);
            editsearch = (EditText) x.findViewById(R.id.search);
            btnAllClients = (Button) x.findViewById(R.id.btnAllClients);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);

            // The Excel icon is hidden when the app package string contains this marker; the
            // IsExcelEnabled check further down can also hide it.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }


            // Upper-cases letters as they are typed into the account code box.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // Checks "Scrip" before "Family", so a toolbar title containing both words takes the
            // scrip branch. Only that branch labels the box "Client Code".
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Derivative Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
            } else {
                txtlbl1.setText("Scrip Code");
                // The fixed menu name used when the toolbar title matches neither keyword; it is
                // sent to the server as lcMenuName.
                strMenuName = "LD Global Derivative Net OS";
                strClientMenuName = "Global Derivative Trade";
            }

            ImgSubmit.setOnClickListener(this);
            GDNOSList.setOnItemClickListener(this);
            btnAllClients.setOnClickListener(this);

            // Empties the shared client list held in Constants each time this view is created.
            Constants.clientList.clear();

            edtclientDet.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit to the account code hides the report and the total, so rows are
                    // never shown beside a code they were not fetched for.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Export only works after a fetch has left rows in GDNOS; with an empty list
                    // the tap does nothing.
                    if (!GDNOS.isEmpty()) {
                        // Setting "refresh" keeps the current report visible during the export
                        // request, because ServiceCall skips hiding the layouts in that case.
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // The NO button only dismisses the dialog; no flag changes and no request
                        // is made.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });


                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With pdfshare set, ServiceCall sends strMenuName plus "~PDF",
                                // and fileHandler passes the second "~" field of a "99~" reply to
                                // DownloadDoc instead of calling testMethod.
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

            // Hides the Excel icon when exports are disabled in Constants, whatever the package
            // check above decided.
            if(!Constants.IsExcelEnabled){
                ExcelSubmit.setVisibility(View.GONE);
            }

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                                // Mirrors the PDF path, but with excelShare set the menu name gets
                                // "~XLS"; the download still goes through DownloadDoc.DownPdf.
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


            /*Swipe Refresh Layout*/

            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh reuses Constants.selClientCode from the last submit or long press,
                    // not the current text in the box, and it clears both export flags so the
                    // reply is parsed as a report.
                    try {

                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;

                        // Clears the old total and the search filter before the new rows arrive.
                        txtlblprofLoss.setText("");
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaGDNOS.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }


            });


            /* Intializing handler for fill Lists when Response comes*/
            handler = new Handler() {

                // Only message 1 is handled, and testMethod sends it only after it has parsed at
                // least one row.
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Clears the touch block that ServiceCall set on the window before the
                            // request.
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built over the list testMethod just filled, because
                            // testMethod replaced the field rather than changing the old list.
                            custAdaGDNOS = new CustAdaGDNOS(getActivity(), GDNOS);
                            GDNOSList.setAdapter(custAdaGDNOS);

                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // The summed profit/loss is formatted with two decimals; for example a
                            // total of -1250.5 shows as "-1250.50".
                            String prfootValue = df.format(TotalPRofitLoss);
                            txtlblprofLoss.setText(prfootValue);


                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

            GDNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {

                    try {
                        // Records the long-pressed row in Constants so the next tab can load
                        // detail for it. LongPressData has the form price|option type|expiry, for
                        // example "150.00|PO|" followed by the converted expiry date.
                        custAdaGDNOS.setSelectedIndex(pos);
                        Constants.selClientCode = edtclientDet.getText().toString();
                        Constants.selScripCode = GDNOS.get(pos).getscrpCode().trim();
                        Constants.LongPressData = GDNOS.get(pos).getPrice().trim() + "|" + GDNOS.get(pos).getOt().trim() + "|" + GDNOS.get(pos).get_expiryDate().trim();
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        // Moves to the tab to the right of the current one; on the last tab
                        // getTabAt returns null and the catch swallows the failure.
                        int tab_index = GDNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GDNOSUtilTab.tabLayout.getTabAt(tab_index + 1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick does not also open
                    // the popup.
                    return true;
                }
            });


        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSubmit:
                try {

                    // The spinner starts before the check; the invalid-code branch stops it again
                    // when OK is pressed.
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;

                    // Stored in Constants because ServiceCall reads the code from there as
                    // lcClientCode, not from the edit box.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();

                    // Rejects both an empty box and the placeholder text "Please Select A/c Code".
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        txtlblprofLoss.setText("");
                        ServiceCall();
                    } else {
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
                    }
                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                }
                break;
            case R.id.btnAllClients:
                try {
                    // If the box still holds the last selected client, the full list is requested
                    // with an empty filter; otherwise the typed text is sent as the filter. Either
                    // way ClientService gets the edit box and the spinner.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request and starts it, and it needs checkService and the export flags to be set
     * beforehand. Any failure before initiateSerViceCall is swallowed, and then no request is
     * sent.
     */
    private void ServiceCall() {
        try {
            resp = "";
            // Marks this request as live, so the worker thread goes on to process its reply.
            checkbackpressed = "start";
            try {
                // getCurrentFocus can be null when nothing has focus; this inner catch lets the
                // request go on without hiding the keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks all touches on the activity window until a completion path in fileHandler or
            // testMethod clears the flag, which prevents overlapping requests from taps.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A fresh submit hides the old report; refresh and export keep it visible under the
            // spinner.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }


            String UIdata = Constants.UIdata;
            // UIdata must hold at least 13 pipe-separated fields. The limit -1 keeps trailing
            // empty fields, so "a|b||" yields four entries instead of two. With fewer than 13
            // fields an index exception ends the method before any request.
            String[] spliltUIString = UIdata.split("\\|", -1);
            String lnExentireExch = spliltUIString[0];
            String lcExchangecode = spliltUIString[1];
            String lnEntrieBookType = spliltUIString[2];
            String lcBookTypeCode = spliltUIString[3];
            String lnStartSettlment = spliltUIString[4];
            String lnEndSettlmet = spliltUIString[5];
            String lcStartDate = spliltUIString[6];
            String lcEndDate = spliltUIString[7];
            String lcChargeSelection = spliltUIString[8];
            String lcMethodType = spliltUIString[9];
            String lcProductfilter = spliltUIString[10];
            String SortOrder = spliltUIString[11];
            String Ascdesc = spliltUIString[12];

            // 31 property slots, filled below in index order 0 to 30 and passed in that order to
            // AndroidUtils.callWebService.
            PropertyInfo pi[] = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            // Connection string, user name and password all come from Constants; this fragment
            // does not store them itself.
            pi[0].setName("lcDataString");
            pi[0].setValue(Constants.LD_ConStr);

            pi[1].setName("lcUserName");
            pi[1].setValue(Constants.LD_UID);

            pi[2].setName("lcPassword");
            pi[2].setValue(Constants.LD_PWD);

            pi[3].setName("lcFirmNumber");
            pi[3].setValue(Constants.ConLDFirmNum);

            pi[4].setName("lcFinancialYear");
            pi[4].setValue(Constants.ConLDFinYrs);

            pi[5].setName("lcBranchId");
            pi[5].setValue(Constants.ConBranchId.trim());

            // The login date from Constants is sent both here and as lcMarketDate below.
            pi[6].setName("lcLoginDate");
            pi[6].setValue(Constants.ConTodayDate);

            pi[7].setName("lcClientCode");
            pi[7].setValue(Constants.selClientCode);

            pi[8].setName("lnEntireExch");
            pi[8].setValue(lnExentireExch);

            pi[9].setName("lcExchangecode");
            pi[9].setValue(lcExchangecode);

            pi[10].setName("lnEntireBookType");
            pi[10].setValue(lnEntrieBookType);

            pi[11].setName("lcBookTypeCode");
            pi[11].setValue(lcBookTypeCode);

            pi[12].setName("lnStartSettlement");
            pi[12].setValue(lnStartSettlment);

            pi[13].setName("lnEndSettlement");
            pi[13].setValue(lnEndSettlmet);

            pi[14].setName("lcStartDate");
            pi[14].setValue(lcStartDate);
            pi[15].setName("lcEndDate");
            pi[15].setValue(lcEndDate);

            // The following parameters are fixed per call: empty main, having and scrip filters,
            // zero flags, strike price "0" and an empty option type.
            pi[16].setName("lcMainString");
            pi[16].setValue("");

            pi[17].setName("lnIgnoreFirmnumber");
            pi[17].setValue(0);

            pi[18].setName("lcHavingfilter");
            pi[18].setValue("");

            pi[19].setName("lnMarketHistory");
            pi[19].setValue(0);

            pi[20].setName("lcMarketDate");
            pi[20].setValue(Constants.ConTodayDate);

            pi[21].setName("lcProductFilter");
            pi[21].setValue(lcProductfilter);

            pi[22].setName("lnShowPendingTrades");
            pi[22].setValue(0);

            pi[23].setName("lcMethodType");
            pi[23].setValue(lcMethodType);

            pi[24].setName("lcChargeSelection");
            pi[24].setValue(lcChargeSelection);

            pi[25].setName("lcMenuName");
            // Adds the export marker to the menu name; for example the default name with pdfshare
            // becomes "LD Global Derivative Net OS~PDF". Without either flag the name is sent
            // unchanged.
            if (pdfshare) {
                pi[25].setValue(strMenuName + "~PDF");
            } else if (excelShare) {
                pi[25].setValue(strMenuName + "~XLS");
            } else {
                pi[25].setValue(strMenuName);
            }

            pi[26].setName("lcScripFilter");
            pi[26].setValue("");
            pi[27].setName("tcSortorder");
            pi[27].setValue(SortOrder);
            pi[28].setName("tnAscdesc");
            pi[28].setValue(Ascdesc);
            pi[29].setName("lnStrikePrice");
            pi[29].setValue("0");
            pi[30].setName("lcOptiontype");
            pi[30].setValue("");

            // Clears the search box, which runs its filter with empty text, so the new adapter
            // starts unfiltered.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("GlobalNetOutstandingPosition", pi);


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the blocking web call on a new thread. Each UI change that follows is posted to the
     * main looper or sent through handler, because views must not be touched from this worker.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] properties) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String responsedata = AndroidUtils.callWebService(MethodName, properties);
                    // Only a live request is processed; a "stop" value in checkbackpressed makes
                    // the reply be ignored.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(responsedata);
                    }

                } catch (Exception e) {
                    // A thrown call gets no dialog; the spinner, touch block and refresh indicator
                    // are reset on the main thread. The null check skips this if the fragment has
                    // left its activity.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e1) {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }

            }

            // Runs on the worker thread and picks one of four paths by the reply: a connection
            // failure, a "99~" success, a "01~" message, or any other text.
            private void fileHandler(final String responsedata) {

                try {
                    // Saved to the field because the posted runnables read resp later on the main
                    // thread.
                    resp = responsedata;
                    // Timeouts, host lookup failures, HTTP 500 and empty replies all lead to the
                    // same generic "Server cannot be connected" dialog.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        // The dialog appears after a one-second delay on the main thread; its OK
                        // button releases the spinner and the touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building the dialog fails, the UI is still reset after 10
                                    // ms so the window does not stay blocked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            if (getActivity() == null) return;
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (resp.trim().startsWith("99~")) {

                        // Splitting with limit -1 keeps empty fields; for a reply "99~X~{...}"
                        // index 1 is "X" and index 2 is the JSON text.
                        final String Ressplit[] = resp.split("\\~", -1);
                        if (pdfshare || excelShare) {

                            final Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // The download is started only after the spinner and touch
                                    // block are cleared; the second field of the reply is what
                                    // gets passed to DownloadDoc.
                                    new DownloadDoc(getActivity()).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // Parsing runs on the worker thread, and testMethod itself posts the
                            // UI update when it is done.
                            testMethod(Ressplit[2]);
                        }

                    } else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // The server text after the three-character prefix is shown; for
                                // example "01~No position" shows "No position".
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });

                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Any other reply is shown whole, trimmed, as the alert text.
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });

                                alertDialog.show();
                            }
                        }, 50);
                    }


                } catch (Exception e) {
                    e.getMessage();
                    // Any exception during routing still resets the spinner, touch block and
                    // refresh indicator after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }
        );
        thread.start();
    }

    /**
     * Parses {"GT":[...]} into display strings for each row and sums profit/loss. It runs on the
     * worker thread and reports through handler, or through posted dialogs when there are no rows
     * or the parse fails.
     */
    private void testMethod(String responsedata) {
        try {

            String data = responsedata;

            TotalPRofitLoss = 0.00;
            ProftlossNet = 0.00;


            JSONObject mainJsonObject = new JSONObject(data);
            JSONArray jsonArray = mainJsonObject.getJSONArray("GT");
            // A new list replaces the field; the on-screen adapter still uses the old list until
            // message 1 binds a new adapter.
            GDNOS = new ArrayList<GDNOS>();

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    GDNOS gdnos = new GDNOS();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    gdnos.setscrpCode(jsonObject.getString(NODE_SRIPCODE));

                    // org.json returns the text "null" for a JSON null, so that text is treated
                    // like a missing key and gives an empty name.
                    if (jsonObject.has(NODE_DETAIL) && !jsonObject.getString(NODE_DETAIL).trim().equals("null")) {
                        gdnos.setCShortScript(jsonObject.getString(NODE_DETAIL).trim());
                    } else {
                        gdnos.setCShortScript("");
                    }

                    // Only "CO" and "PO" keep a strike price, formatted with two decimals; for
                    // example PO with NSTRIKEPRICE "150" gives price "150.00". Any other option
                    // type, or a missing one, becomes price "0.00" with an empty type.
                    if (!jsonObject.has(NODE_OT)) {
                        gdnos.setPrice("0.00");
                        gdnos.setOt("");
                    } else {

                        if (jsonObject.getString(NODE_OT).trim().equals("CO")) {
                            Double strike2 = Double.parseDouble(jsonObject.getString(NODE_PRICE));
                            gdnos.setPrice(df.format(strike2));
                            // The option type is stored as received, without trimming, even though
                            // it was compared trimmed.
                            gdnos.setOt(jsonObject.getString(NODE_OT));
                        } else if (jsonObject.getString(NODE_OT).trim().equals("PO")) {
                            Double strike2 = Double.parseDouble(jsonObject.getString(NODE_PRICE));
                            gdnos.setPrice(df.format(strike2));
                            gdnos.setOt(jsonObject.getString(NODE_OT));
                        } else {
                            gdnos.setPrice("0.00");
                            gdnos.setOt("");
                        }

                    }


                    // Net quantity is kept as the raw server text, with "0.00" as the default.
                    if (jsonObject.has(NODE_NETQTY) && !jsonObject.getString(NODE_NETQTY).trim().equals("null")) {
                        gdnos.setNetQty(jsonObject.getString(NODE_NETQTY));
                    } else {
                        gdnos.setNetQty("0.00");
                    }

                    if (jsonObject.has(NODE_AVG) && !jsonObject.getString(NODE_AVG).trim().equals("null")) {
                        // A value that parses as zero, including -0.0 which compares equal to 0.0,
                        // is stored as "0.00" rather than formatted, so "-0.00" never appears.
                        if (Double.parseDouble(jsonObject.getString(NODE_AVG)) != 0.00) {
                            Double average2 = Double.parseDouble(jsonObject.getString(NODE_AVG));
                            gdnos.setAvg(df.format(average2));
                        } else {
                            gdnos.setAvg("0.00");
                        }
                    } else {
                        gdnos.setAvg("0.00");
                    }


                    // Each nonzero value is added to the running total and stored with two
                    // decimals, while zero or missing values add nothing. For example rows of
                    // -200.5 and 350 give a total of 149.5, shown as "149.50". Text that is not a
                    // number throws and aborts the whole parse.
                    if (jsonObject.has(NODE_PLSS) && !jsonObject.getString(NODE_PLSS).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_PLSS)) < 0.0) {
                            Double ProfitLoss1 = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            ProftlossNet = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                            gdnos.setProLoss(df.format(ProfitLoss1));
                        } else if (Double.parseDouble(jsonObject.getString(NODE_PLSS)) > 0.0) {
                            Double ProfitLoss1 = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            ProftlossNet = Double.parseDouble(jsonObject.getString(NODE_PLSS));
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                            gdnos.setProLoss(df.format(ProfitLoss1));
                        } else {
                            TotalPRofitLoss = TotalPRofitLoss + 0.0;
                            gdnos.setProLoss("0.00");
                        }
                    } else {
                        TotalPRofitLoss = TotalPRofitLoss + 0.0;
                        gdnos.setProLoss("0.00");
                    }


                    // Purchase quantity, high and low prices stay as raw server text here; the
                    // popup formats the prices when it shows them.
                    if (jsonObject.has(NODE_PURQTY) && !jsonObject.getString(NODE_PURQTY).trim().equals("null")) {
                        gdnos.setPurQty(jsonObject.getString(NODE_PURQTY));
                    } else {
                        gdnos.setPurQty("0.00");
                    }

                    if (jsonObject.has(NODE_HIPRICE) && !jsonObject.getString(NODE_HIPRICE).trim().equals("null")) {
                        gdnos.setHiPrice(jsonObject.getString(NODE_HIPRICE));
                    } else {
                        gdnos.setHiPrice("0.00");
                    }

                    if (jsonObject.has(NODE_LWPRICE) && !jsonObject.getString(NODE_LWPRICE).trim().equals("null")) {
                        gdnos.setLwPrice(jsonObject.getString(NODE_LWPRICE));
                    } else {
                        gdnos.setLwPrice("0.00");
                    }

                    if (jsonObject.has(NODE_PURAVG) && !jsonObject.getString(NODE_PURAVG).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_PURAVG)) != 0.00) {
                            gdnos.setPurAvg(df.format(Double.parseDouble(jsonObject.getString(NODE_PURAVG))));
                        } else {
                            gdnos.setPurAvg("0.00");
                        }
                    } else {
                        gdnos.setPurAvg("0.00");
                    }

                    if (jsonObject.has(NODE_PURVAL) && !jsonObject.getString(NODE_PURVAL).trim().equals("null")) {
                        Double purval1 = Double.parseDouble(jsonObject.getString(NODE_PURVAL));
                        gdnos.setPurVal(df.format(purval1));
                    } else {
                        gdnos.setPurVal("0.00");
                    }
                    // Sale quantity is formatted here with two decimals, unlike purchase quantity,
                    // which stays raw.
                    if (jsonObject.has(NODE_SALEQTY) && !jsonObject.getString(NODE_SALEQTY).trim().equals("null")) {
                        gdnos.setSaleQty(df.format(Double.parseDouble(jsonObject.getString(NODE_SALEQTY))));
                    } else {
                        gdnos.setSaleQty("0.00");
                    }

                    if (jsonObject.has(NODE_SALEAVG) && !jsonObject.getString(NODE_SALEAVG).trim().equals("null")) {
                        if (Double.parseDouble(jsonObject.getString(NODE_SALEAVG)) != 0.00) {
                            gdnos.setSaleAvg(df.format(Double.parseDouble(jsonObject.getString(NODE_SALEAVG))));
                        } else {
                            gdnos.setSaleAvg("0.00");
                        }

                    } else {
                        gdnos.setSaleAvg("0.00");
                    }

                    if (jsonObject.has(NODE_SALEVAL) && !jsonObject.getString(NODE_SALEVAL).trim().equals("null")) {
                        Double SALEVAL1 = Double.parseDouble(jsonObject.getString(NODE_SALEVAL));
                        gdnos.setSaleVal(df.format(SALEVAL1));
                    } else {
                        gdnos.setSaleVal("0.00");
                    }

                    if (jsonObject.has(NODE_NETVAL) && !jsonObject.getString(NODE_NETVAL).trim().equals("null")) {
                        // The zero test sends -0.0 to "0.00" in the same way as the averages
                        // above.
                        if (Double.parseDouble(jsonObject.getString(NODE_NETVAL)) != 0.00) {
                            Double netval2 = Double.parseDouble(jsonObject.getString(NODE_NETVAL));
                            gdnos.setNetVal(df.format(netval2));
                        } else {
                            gdnos.setNetVal("0.00");
                        }
                    } else {
                        gdnos.setNetVal("0.00");
                    }

                    // Market value, 52-week range, market rate and today's profit/loss stay as raw
                    // text; onItemClick formats them with df.
                    if (jsonObject.has(NODE_MKTVAL) && !jsonObject.getString(NODE_MKTVAL).trim().equals("null")) {
                        gdnos.setMktVal(jsonObject.getString(NODE_MKTVAL));
                    } else {
                        gdnos.setMktVal("0.00");
                    }

                    if (jsonObject.has(NODE_52WL) && !jsonObject.getString(NODE_52WL).trim().equals("null")) {
                        gdnos.set52WL(jsonObject.getString(NODE_52WL));
                    } else {
                        gdnos.set52WL("0.00");
                    }

                    if (jsonObject.has(NODE_52WH) && !jsonObject.getString(NODE_52WH).trim().equals("null")) {
                        gdnos.set52WH(jsonObject.getString(NODE_52WH));
                    } else {
                        gdnos.set52WH("0.00");
                    }

                    if (jsonObject.has(NODE_MKTRATE) && !jsonObject.getString(NODE_MKTRATE).trim().equals("null")) {
                        gdnos.set_mktRate(jsonObject.getString(NODE_MKTRATE));
                    } else {
                        gdnos.set_mktRate("0.00");
                    }

                    if (jsonObject.has(NODE_TODAYPROLOSS) && !jsonObject.getString(NODE_TODAYPROLOSS).trim().equals("null")) {
                        gdnos.set_todayPrLoss(jsonObject.getString(NODE_TODAYPROLOSS));
                    } else {
                        gdnos.set_todayPrLoss("0.00");
                    }

                    if (jsonObject.has(NODE_LASTUPDATEDATE) && !jsonObject.getString(NODE_LASTUPDATEDATE).trim().equals("null")) {
                        // Both dates are converted by Encryption().Date before being stored; a
                        // missing or null date is stored as an empty string.
                        gdnos.set_lastUpdateDate(new Encryption().Date(jsonObject.getString(NODE_LASTUPDATEDATE)));
                    } else {
                        gdnos.set_lastUpdateDate("");
                    }

                    if (jsonObject.has(NODE_EXPIRYDATE) && !jsonObject.getString(NODE_EXPIRYDATE).trim().equals("null")) {
                        gdnos.set_expiryDate(new Encryption().Date(jsonObject.getString(NODE_EXPIRYDATE)));
                    } else {
                        gdnos.set_expiryDate("");
                    }

                    // Trades and volume default to an empty string, not "0.00"; onItemClick checks
                    // for that before formatting them with df2.
                    if (jsonObject.has(NODE_NOOFTRADES) && !jsonObject.getString(NODE_NOOFTRADES).trim().equals("null")) {
                        gdnos.set_noOfTrades(jsonObject.getString(NODE_NOOFTRADES));
                    } else {
                        gdnos.set_noOfTrades("");
                    }

                    if (jsonObject.has(NODE_VOLTRADEDTODAY) && !jsonObject.getString(NODE_VOLTRADEDTODAY).trim().equals("null")) {
                        gdnos.set_volTradedToday(jsonObject.getString(NODE_VOLTRADEDTODAY));
                    } else {
                        gdnos.set_volTradedToday("");
                    }

                    GDNOS.add(gdnos);
                }
                // Sent only once every row has been added, so the main thread binds a complete
                // list.
                handler.sendEmptyMessage(1);
            } else {

                // An empty "GT" array leaves GDNOS empty, which disables export, and shows "No
                // Record Found" after one second; OK hides the report and releases the window.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {

            // Any parse error, such as a missing script code or a number that will not parse,
            // resets the UI after 100 ms and hides the report with no message.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() == null) return;

                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnosreport_detailview);

            TextView lblScrCode = (TextView) dialog
                    .findViewById(R.id.lblGDScrCd);
            TextView lblPrice = (TextView) dialog
                    .findViewById(R.id.lblGDPrice);
            TextView lblOt = (TextView) dialog
                    .findViewById(R.id.lblGDQt);
            TextView lblNetQty = (TextView) dialog
                    .findViewById(R.id.lblGDNetQty);
            TextView lblAvg = (TextView) dialog
                    .findViewById(R.id.lblGDAvg);
            Button lblPLss = (Button) dialog
                    .findViewById(R.id.lblGDPLSS);

            TextView txtLongScrName = (TextView) dialog
                    .findViewById(R.id.GDDetail);
            LinearLayout linscrname = (LinearLayout) dialog
                    .findViewById(R.id.layDetailContentRow);

            TextView txtghPrice = (TextView) dialog
                    .findViewById(R.id.txtGDHiPrice);
            TextView txtglPrice = (TextView) dialog
                    .findViewById(R.id.txtGDLwPrice);
            TextView txtgpurQty = (TextView) dialog
                    .findViewById(R.id.txtGCPurQty);
            TextView txtgpurAvg = (TextView) dialog
                    .findViewById(R.id.txtGCPurAvg);

            TextView txtgpurVal = (TextView) dialog
                    .findViewById(R.id.txtGCPurVal);
            TextView txtgnetVal = (TextView) dialog
                    .findViewById(R.id.txtGCNetVal);

            TextView txtgsaleQty = (TextView) dialog
                    .findViewById(R.id.txtGCSaleQty);
            TextView txtgsaleAvg = (TextView) dialog
                    .findViewById(R.id.txtGCSaleAvg);

            TextView txtgsaleVal = (TextView) dialog
                    .findViewById(R.id.txtGCSaleVal);
            TextView txtgmktVal = (TextView) dialog
                    .findViewById(R.id.txtGCMktVal);

            TextView txtgWL = (TextView) dialog
                    .findViewById(R.id.txtGCWL);
            TextView txtgWH = (TextView) dialog
                    .findViewById(R.id.txtGCWH);
            TextView txtNarration = (TextView) dialog
                    .findViewById(R.id.txtnar);

            TextView txtMktRate = (TextView) dialog
                    .findViewById(R.id.txtMkt);

            linscrname.setVisibility(View.VISIBLE);

            TextView txtTodayPL = (TextView) dialog
                    .findViewById(R.id.txtTodayPL);
            TextView txtnoofTrades = (TextView) dialog
                    .findViewById(R.id.txtNoofTrades);
            TextView txtvolTrades = (TextView) dialog
                    .findViewById(R.id.txtvolTrades);
            TextView txtLastUpdateDate = (TextView) dialog
                    .findViewById(R.id.txtLastUpdateDt);

            /*To Hide keypad*/
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the list's window token and drops focus from the search box
            // before the popup opens.
            imm.hideSoftInputFromWindow(GDNOSList.getWindowToken(), 0);
            editsearch.clearFocus();

            final GDNOS gdnos = GDNOS.get(position);
            // Highlights the tapped row in the adapter.
            custAdaGDNOS.setSelectedIndex(position);

            txtNarration.setText(gdnos.getCShortScript());
            lblScrCode.setText(gdnos.getscrpCode());
            lblNetQty.setText(gdnos.getNetQty());
            lblAvg.setText(gdnos.getAvg());

            // Negative values get a red background, while zero and positive values get green.
            // getProLoss always holds "0.00" or df output, so it parses.
            if (Double.valueOf(Double.parseDouble(gdnos.getProLoss())) < 0) {
                lblPLss.setText(gdnos.getProLoss());
                lblPLss.setBackgroundResource(R.drawable.red);
            } else {
                lblPLss.setText(gdnos.getProLoss());
                lblPLss.setBackgroundResource(R.drawable.green);
            }

            txtLongScrName.setText(gdnos.getCShortScript());
            // Colour depends on the option type suffix: "CO" is yellow, "PO" is green, and
            // anything else, including the empty type, is white.
            if (gdnos.getOt().trim().endsWith("CO")) {
                lblPrice.setText(gdnos.getPrice());
                lblOt.setText(gdnos.getOt());

                lblPrice.setTextColor(Color.parseColor("#FFFF00"));
                lblOt.setTextColor(Color.parseColor("#FFFF00"));
            } else if (gdnos.getOt().trim().endsWith("PO")) {
                lblPrice.setText(gdnos.getPrice());
                lblOt.setText(gdnos.getOt());

                lblPrice.setTextColor(Color.parseColor("#00FF00"));
                lblOt.setTextColor(Color.parseColor("#00FF00"));
            } else {
                lblPrice.setText(gdnos.getPrice());
                lblOt.setText(gdnos.getOt());
                lblPrice.setTextColor(Color.parseColor("#FFFFFF"));
                lblOt.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // An empty value shows as " : 0.00". Sale quantity is otherwise already formatted, and
            // purchase quantity is shown exactly as the server sent it.
            if (gdnos.getSaleQty().equals("")) {
                txtgsaleQty.setText(" : " + gdnos.getSaleQty() + "0.00");
            } else {
                txtgsaleQty.setText(" : " + gdnos.getSaleQty());
            }


            if (gdnos.getPurQty().equals("")) {
                txtgpurQty.setText(" : " + gdnos.getPurQty() + "0.00");
            } else {
                txtgpurQty.setText(" : " + gdnos.getPurQty());
            }

            // Raw prices and values are formatted with two decimals here; for example a stored
            // high price of "101.456" shows as " : 101.46".
            if (gdnos.getHiPrice().equals("")) {
                txtghPrice.setText(" : " + gdnos.getHiPrice() + "0.00");
            } else {
                txtghPrice.setText(" : " + df.format(Double.parseDouble(gdnos.getHiPrice())));
            }


            if (gdnos.getLwPrice().equals("")) {
                txtglPrice.setText(" : " + gdnos.getLwPrice() + "0.00");
            } else {
                txtglPrice.setText(" : " + df.format(Double.parseDouble(gdnos.getLwPrice())));
            }


            if (gdnos.getPurAvg().equals("")) {
                txtgpurAvg.setText(" : " + gdnos.getPurAvg() + "0.00");
            } else {
                txtgpurAvg.setText(" : " + df.format(Double.parseDouble(gdnos.getPurAvg())));
            }


            if (gdnos.getPurVal().equals("")) {
                txtgpurVal.setText(" : " + gdnos.getPurVal() + "0.00");
            } else {
                txtgpurVal.setText(" : " + df.format(Double.parseDouble(gdnos.getPurVal())));
            }


            if (gdnos.getNetVal().equals("")) {
                txtgnetVal.setText(" : " + gdnos.getNetVal() + "0.00");
            } else {
                txtgnetVal.setText(" : " + df.format(Double.parseDouble(gdnos.getNetVal())));
            }


            if (gdnos.getSaleAvg().equals("")) {
                txtgsaleAvg.setText(" : " + gdnos.getSaleAvg() + "0.00");
            } else {
                txtgsaleAvg.setText(" : " + df.format(Double.parseDouble(gdnos.getSaleAvg())));
            }

            if (gdnos.getSaleVal().equals("")) {
                txtgsaleVal.setText(" : " + gdnos.getSaleVal() + "0.00");
            } else {
                txtgsaleVal.setText(" : " + df.format(Double.parseDouble(gdnos.getSaleVal())));
            }

            if (gdnos.getMktVal().equals("")) {
                txtgmktVal.setText(" : " + gdnos.getMktVal() + "0.00");
            } else {
                txtgmktVal.setText(" : " + df.format(Double.parseDouble(gdnos.getMktVal())));
            }

            if (gdnos.get52WL().equals("")) {
                txtgWL.setText(" : " + gdnos.get52WL() + "0.00");
            } else {
                txtgWL.setText(" : " + df.format(Double.parseDouble(gdnos.get52WL())));
            }

            if (gdnos.get52WH().equals("")) {
                txtgWH.setText(" : " + gdnos.get52WH() + "0.00");
            } else {
                txtgWH.setText(" : " + df.format(Double.parseDouble(gdnos.get52WH())));
            }

            if (gdnos.get_mktRate().equals("")) {
                txtMktRate.setText(" : " + gdnos.get_mktRate() + "0.00");
            } else {
                txtMktRate.setText(" : " + df.format(Double.parseDouble(gdnos.get_mktRate())));
            }


            txtNarration.setText(gdnos.getCShortScript());
            // Today's profit/loss has no empty check because testMethod defaults it to "0.00".
            txtTodayPL.setText(" : " + df.format(Double.parseDouble(gdnos.get_todayPrLoss())));
            // Counts are rounded to whole numbers; for example "12.0" shows as " : 12", and an
            // empty value shows as " : " alone.
            txtnoofTrades.setText(" : " + (gdnos.get_noOfTrades().equals("") ? "" : df2.format(Double.parseDouble(gdnos.get_noOfTrades()))));
            txtvolTrades.setText(" : " + (gdnos.get_volTradedToday().equals("") ? "" : df2.format(Double.parseDouble(gdnos.get_volTradedToday()))));
            txtLastUpdateDate.setText(" : " + gdnos.get_lastUpdateDate());
            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }


}
