/*
 * Loads a client's net outstanding cash positions from a web service and can also export the same
 * report as a PDF or Excel document. A submit, a swipe refresh or an export confirmation all lead
 * to ServiceCall, which blocks touches, builds 31 request properties from Constants and the
 * pipe-separated Constants.UIdata, and passes them to initiateSerViceCall on a worker thread. That
 * thread sorts the reply by its prefix. Errors and messages become alerts posted to the main
 * thread, export replies start a download, and report replies go through testMethod into the GCNOS
 * list and the running total. The main-thread handler then binds the list to a new adapter and
 * shows the report, while pdfshare, excelShare and checkService, set before each call, decide
 * which branch and toast apply.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.welvobex.CustomAdapter.CustAdaGCNOS;
import com.welvobex.CustomAdapter.GCNOS;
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
 * Global cash net outstanding (non-cost methods), tab 0 of GCNOSUtilTab. The cash twin of
 * GDNOSFragment: client-code submit, client picker, PDF and Excel export, swipe refresh, search,
 * detail popup, and a long press that hands the row to the next tab.
 */
public class GCNOSFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    TextView txtlbl1, txtlblprofLoss;
    EditText edtclientDet, editsearch;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout, TotalLayout;
    Button btnAllClients;
    ListView GCNOSList;
    RotateLoading progressBar1;

    /**
     * Root view inflated once in onCreateView and returned to the fragment manager; every widget
     * below is looked up from it.
     */
    View x;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * strMenuName is sent as lcMenuName on every report request, with a "~PDF" or "~XLS" suffix
     * for exports; strClientMenuName is only passed to the client-list lookup behind
     * btnAllClients.
     */
    String strMenuName, strClientMenuName;
    CustAdaGCNOS custAdaGCNOS;

    /**
     * JSON keys of each row in the "GT" array of a report reply; testMethod reads every one of
     * them.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_NETQTY = "NNETQTY";
    final String NODE_AVG = "NNETAVERAGE";
    final String NODE_PLSS = "NPROLOSS";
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

    /**
     * Created in onCreateView on the main thread, so messages sent to it from the worker thread
     * are handled on the main thread; only what == 1 does anything.
     */
    public Handler handler = null;
    /**
     * Sum of the NPROLOSS values of the last parsed reply; testMethod resets it to zero before
     * each parse, so totals never carry over between loads.
     */
    Double TotalPRofitLoss = 0.00;
    /**
     * Fixed two decimals with US symbols, so 1234.5 formats as "1234.50" and -3 as "-3.00"
     * whatever the device locale is; the popup also parses its own output back with it.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Whole-number format with no grouping, used for trade counts and volumes: 12.0 becomes "12"
     * and 12.6 becomes "13".
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * "service" for a plain submit and "refresh" for swipe refresh or export; "refresh" keeps the
     * report visible while loading and makes the handler show the "Data Refreshed" toast and end
     * the swipe spinner.
     */
    String checkService = "";
    /**
     * pdfshare and excelShare are never both true: each export's YES button sets one and clears
     * the other, and submit and refresh clear both, so a plain load never carries an export
     * suffix.
     */
    boolean pdfshare = false;
    boolean excelShare = false;
    /**
     * Replaced with a new list by each successful parse rather than cleared. The export buttons
     * test it for emptiness, so export works only after a load that returned rows.
     */
    List<GCNOS> GCNOS = new ArrayList<GCNOS>();

    public GCNOSFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_g_c_n_o_s, container, false);
        try {
            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            GCNOSList = (ListView) x.findViewById(R.id.lstGCList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            txtlblprofLoss = (TextView) x.findViewById(R.id.txtlblprof);
            editsearch = (EditText) x.findViewById(R.id.search);
            btnAllClients = (Button) x.findViewById(R.id.btnAllClients);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);

            // The Excel icon is hidden when the package name contains the given marker or when
            // Excel export is turned off in Constants.
            if (Constants.appPackage.trim().contains("adityabirlabr") || !Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Client codes are forced to upper case as they are typed, so the code sent in
            // lcClientCode is upper case unless it was set another way.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // Same menu names as GCNOSCostFragment: "Scrip" is tested before "Family".
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Cash Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
            } else {
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Cash Net Outstanding";
                strClientMenuName = "Global Cash Trade";
            }

            ImgSubmit.setOnClickListener(this);
            GCNOSList.setOnItemClickListener(this);
            btnAllClients.setOnClickListener(this);
            // The shared client list is emptied each time this view is created, so a picker opened
            // here starts from a new fetch.
            Constants.clientList.clear();

            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit of the client code hides the report and its total, so the visible
                    // report always belongs to the code that was last submitted.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no loaded rows the tap does nothing. Setting "refresh" keeps the
                    // current report on screen while the export request runs.
                    if (!GCNOS.isEmpty()) {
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
                                // Only YES starts the request; NO just closes the dialog and
                                // leaves the flags as they were.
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

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!GCNOS.isEmpty()) {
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

            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // A pull refresh reloads the same client with the stored
                        // Constants.selClientCode and filters. It clears both export flags so the
                        // reply is parsed as a report, and it clears the search so the new list is
                        // not filtered.
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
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
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lower-cased with the default locale before it reaches the
                        // adapter's filter. If no adapter exists yet, the call throws and the
                        // catch ignores the keystroke.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaGCNOS.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // Runs after testMethod has filled GCNOS with at least one row. It reveals the report,
            // stops the spinner, lifts the touch block set in ServiceCall, and rebinds the list.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built over the newly parsed list on each load,
                            // which also drops any earlier search filter or selected row.
                            custAdaGCNOS = new CustAdaGCNOS(getActivity(), GCNOS);
                            GCNOSList.setAdapter(custAdaGCNOS);
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // The footer is the sum of the rows' NPROLOSS.
                            txtlblprofLoss.setText(df.format(TotalPRofitLoss));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

            // A long press hands client and scrip to the next tab (the family or detail tab),
            // which reloads when it becomes visible with longPressed set.
            GCNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        // The row's scrip code and the typed client code go into Constants, and
                        // Constants.lastSelClient is emptied, before the next tab is selected,
                        // because that tab reads these values when it loads.
                        custAdaGCNOS.setSelectedIndex(pos);
                        Constants.selClientCode = edtclientDet.getText().toString();
                        Constants.selScripCode = GCNOS.get(pos).getGCscrpCode().trim();
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        int tab_index = GCNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GCNOSUtilTab.tabLayout.getTabAt(tab_index + 1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick does not also open
                    // the detail popup for the same gesture.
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
        int id = view.getId();
        if (id == R.id.imgSubmit) {
            try {
                // The spinner starts before the code is checked; in the invalid case it keeps
                // turning until the alert's OK stops it.
                progressBar1.start();
                checkService = "service";
                pdfshare = false;
                excelShare = false;
                Constants.selClientCode = edtclientDet.getText().toString().trim();
                // Both an empty field and the prompt text "Please Select A/c Code" count as no
                // client chosen.
                if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                    // The old total is cleared at once, so a failed request does not leave the
                    // previous client's figure under the new code.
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
        } else if (id == R.id.btnAllClients) {
            try {
                // When the field still holds the last selected client, the list is requested with
                // an empty filter (the full list); otherwise the typed text is sent as the filter.
                // For example, lastSelClient "" with an empty field gives the full list.
                if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                    new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                } else {
                    new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void ServiceCall() {
        try {
            try {
                // getCurrentFocus can be null when nothing has focus; the inner catch absorbs that
                // so the request still goes ahead.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Touches on the whole window are blocked until a reply path clears this flag. Every
            // path that ends a call clears it: the handler, an alert's OK, stopLoading or a
            // finished download.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // On a first submit the old report is hidden but keeps its space in the layout; on
            // refresh and export it stays visible under the spinner.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // UIdata holds the 13 "|" fields GCNOSUI writes.
            String[] spliltUIString = Constants.UIdata.split("\\|", -1);

            // Every slot is filled with a name and a value below, so the web service receives all
            // 31 parameters in this fixed order.
            PropertyInfo pi[] = new PropertyInfo[31];
            for (int i = 0; i < pi.length; i++) {
                pi[i] = new PropertyInfo();
            }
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
            pi[6].setName("lcLoginDate");
            pi[6].setValue(Constants.ConTodayDate);
            pi[7].setName("lcClientCode");
            pi[7].setValue(Constants.selClientCode);
            // UIdata fields 0 to 7 map in order to exchange, book type, settlement range and date
            // range; fields 8, 9 and 10 go to charge selection, method type and product filter,
            // which are out of field order.
            pi[8].setName("lnEntireExch");
            pi[8].setValue(spliltUIString[0]);
            pi[9].setName("lcExchangecode");
            pi[9].setValue(spliltUIString[1]);
            pi[10].setName("lnEntireBookType");
            pi[10].setValue(spliltUIString[2]);
            pi[11].setName("lcBookTypeCode");
            pi[11].setValue(spliltUIString[3]);
            pi[12].setName("lnStartSettlement");
            pi[12].setValue(spliltUIString[4]);
            pi[13].setName("lnEndSettlement");
            pi[13].setValue(spliltUIString[5]);
            pi[14].setName("lcStartDate");
            pi[14].setValue(spliltUIString[6]);
            pi[15].setName("lcEndDate");
            pi[15].setValue(spliltUIString[7]);
            pi[16].setName("lcMainString");
            pi[16].setValue("");
            pi[17].setName("lnIgnoreFirmnumber");
            pi[17].setValue(0);
            pi[18].setName("lcHavingfilter");
            pi[18].setValue("");
            pi[19].setName("lnMarketHistory");
            // Fixed defaults: no main string, no firm override, no having-filter, no market
            // history, no pending trades, strike price "0" and no option type; the market date is
            // today's login date.
            pi[19].setValue(0);
            pi[20].setName("lcMarketDate");
            pi[20].setValue(Constants.ConTodayDate);
            pi[21].setName("lcProductFilter");
            pi[21].setValue(spliltUIString[10]);
            pi[22].setName("lnShowPendingTrades");
            pi[22].setValue(0);
            pi[23].setName("lcMethodType");
            pi[23].setValue(spliltUIString[9]);
            pi[24].setName("lcChargeSelection");
            pi[24].setValue(spliltUIString[8]);
            pi[25].setName("lcMenuName");
            // The suffix tells the service which document to produce; for example "LD Global Cash
            // Net Outstanding" becomes "LD Global Cash Net Outstanding~PDF".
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
            pi[27].setValue(spliltUIString[11]);
            pi[28].setName("tnAscdesc");
            // UIdata fields 11 and 12 carry the sort column and the ascending or descending flag.
            pi[28].setValue(spliltUIString[12]);
            pi[29].setName("lnStrikePrice");
            pi[29].setValue("0");
            pi[30].setName("lcOptiontype");
            pi[30].setValue("");

            // Clearing the search also fires its watcher, which filters the current adapter with
            // an empty query before the new data arrives.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("GlobalNetOutstandingPosition", pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] properties) {
        // The blocking web-service call runs off the main thread. Any exception, including a null
        // reply, ends in stopLoading, which clears the spinner and the touch block.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String responsedata = AndroidUtils.callWebService(MethodName, properties);
                    fileHandler(responsedata);
                } catch (Exception e) {
                    stopLoading(10);
                }
            }

            private void fileHandler(final String responsedata) {
                try {
                    // An empty reply, a socket timeout, an unresolved host and an HTTP 500 are all
                    // treated as a connection failure and get a one-second delayed alert.
                    if (responsedata.trim().equals("") || responsedata.trim().equals("java.net.SocketTimeoutException")
                            || responsedata.trim().contains("No address associated with hostname")
                            || responsedata.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected" + "\n" + "Please Try Later", 1000);
                    } else if (responsedata.trim().startsWith("99~")) {
                        // For a reply "99~X~{json}", Ressplit is ["99", "X", "{json}"]. Field 1 is
                        // handed to DownloadDoc.DownPdf for both PDF and Excel exports, and field
                        // 2 is the report JSON.
                        final String Ressplit[] = responsedata.split("\\~", -1);
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have left its activity while the request
                                    // ran; then nothing is touched.
                                    if (getActivity() == null) return;
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(getActivity()).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // Report parsing stays on the worker thread; only its results are
                            // posted to the main thread through the handler or a delayed alert.
                            testMethod(Ressplit[2]);
                        }
                    } else if (responsedata.startsWith("01~")) {
                        // A "01~" reply is a server message: "01~Invalid client" shows "Invalid
                        // client". Any other reply is shown whole.
                        showAlert(responsedata.trim().substring(3), 50);
                    } else {
                        showAlert(responsedata.trim(), 50);
                    }
                } catch (Exception e) {
                    stopLoading(10);
                }
            }
        });
        thread.start();
    }

    /**
     * Posts an alert to the main thread; its OK stops the spinner and lifts the touch block.
     */
    private void showAlert(final String message, int delay) {
        // The delay lets a failure alert appear after the work in progress; the dialog cannot be
        // cancelled, so its OK is the only way to lift the touch block from this path.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    stopLoading(10);
                }
            }
        }, delay);
    }

    /**
     * This is the silent end of a failed call: it stops both spinners and lifts the touch block,
     * without telling the user anything.
     */
    private void stopLoading(int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, delay);
    }

    /**
     * Reads a value of the row, or the default when the key is missing or "null".
     */
    private String value(JSONObject jsonObject, String key, String def) throws Exception {
        // A missing key or the text "null" yields the default: a row lacking NNETQTY gives "0.00",
        // while " 12 " comes back as "12".
        if (jsonObject.has(key) && !jsonObject.getString(key).trim().equals("null")) {
            return jsonObject.getString(key).trim();
        }
        return def;
    }

    private void testMethod(String responsedata) {
        try {
            TotalPRofitLoss = 0.00;
            JSONObject mainJsonObject = new JSONObject(responsedata);
            JSONArray jsonArray = mainJsonObject.getJSONArray("GT");
            // The list is rebuilt from scratch, so if parsing fails midway the partly filled new
            // list replaces the old one while the adapter still shows the earlier list.
            GCNOS = new ArrayList<GCNOS>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GCNOS gcnos = new GCNOS();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The scrip code is the only required key: if it is missing, getString throws,
                    // the whole parse is dropped and stopLoading(100) ends the call.
                    gcnos.setGCscrpCode(jsonObject.getString(NODE_SRIPCODE));
                    gcnos.setGCCShortScript(value(jsonObject, NODE_DETAIL, ""));
                    gcnos.setGCNetQty(value(jsonObject, NODE_NETQTY, "0.00"));
                    // Averages, values and sale figures are reformatted to two decimals, while net
                    // qty, market rate, market value, 52-week low/high and today's P/L keep the
                    // server's text; the popup formats those when it shows them.
                    gcnos.setGCAvg(df.format(Double.parseDouble(value(jsonObject, NODE_AVG, "0"))));
                    gcnos.setGCMktRt(value(jsonObject, NODE_MKTRATE, "0.00"));

                    // Each row's NPROLOSS is both added to the total and stored formatted, for
                    // example 120.5 is added and stored as "120.50".
                    Double ProfitLoss = Double.parseDouble(value(jsonObject, NODE_PLSS, "0"));
                    TotalPRofitLoss = TotalPRofitLoss + ProfitLoss;
                    gcnos.setGCProLoss(df.format(ProfitLoss));

                    gcnos.setGCPurQty(value(jsonObject, NODE_PURQTY, "0.00"));
                    gcnos.setGCPurAvg(df.format(Double.parseDouble(value(jsonObject, NODE_PURAVG, "0"))));
                    gcnos.setGCPurVal(df.format(Double.parseDouble(value(jsonObject, NODE_PURVAL, "0"))));
                    gcnos.setGCSaleQty(df.format(Double.parseDouble(value(jsonObject, NODE_SALEQTY, "0"))));
                    gcnos.setGCSaleAvg(df.format(Double.parseDouble(value(jsonObject, NODE_SALEAVG, "0"))));
                    gcnos.setGCSaleVal(df.format(Double.parseDouble(value(jsonObject, NODE_SALEVAL, "0"))));
                    gcnos.setGCNetVal(df.format(Double.parseDouble(value(jsonObject, NODE_NETVAL, "0"))));
                    gcnos.setGCMktVal(value(jsonObject, NODE_MKTVAL, "0.00"));
                    gcnos.setGC52WL(value(jsonObject, NODE_52WL, "0.00"));
                    gcnos.setGC52WH(value(jsonObject, NODE_52WH, "0.00"));
                    gcnos.set_todayPrLoss(value(jsonObject, NODE_TODAYPROLOSS, "0.00"));
                    // The last update date is stored after conversion by Encryption.Date; an
                    // absent date is passed on as an empty string.
                    gcnos.set_lastUpdateDate(new Encryption().Date(value(jsonObject, NODE_LASTUPDATEDATE, "")));
                    gcnos.set_noOfTrades(value(jsonObject, NODE_NOOFTRADES, ""));
                    gcnos.set_volTradedToday(value(jsonObject, NODE_VOLTRADEDTODAY, ""));
                    // The cash report has no transaction date, so the field is set empty instead
                    // of left unset.
                    gcnos.set_tranDate("");

                    GCNOS.add(gcnos);
                }
                handler.sendEmptyMessage(1);
            } else {
                // An empty "GT" array shows "No Record Found" after one second. Its OK hides the
                // report so the old rows do not remain under the new client code.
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
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            stopLoading(100);
        }
    }

    /**
     * A tap opens the detail popup of the row (the derivative popup, without its price,
     * option-type and high/low fields).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The detail popup reuses the derivative layout; it hides the price and quantity
            // labels and shows the content row that holds the cash fields.
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnosreport_detailview);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The keyboard is dismissed and the search loses focus so the popup is not covered by
            // the soft input.
            imm.hideSoftInputFromWindow(GCNOSList.getWindowToken(), 0);
            editsearch.clearFocus();

            // The row is fetched from GCNOS by position and marked selected in the adapter, so the
            // list highlights the row whose details are shown.
            GCNOS gcnos = GCNOS.get(position);
            custAdaGCNOS.setSelectedIndex(position);

            dialog.findViewById(R.id.lblGDPrice).setVisibility(View.GONE);
            dialog.findViewById(R.id.lblGDQt).setVisibility(View.GONE);
            dialog.findViewById(R.id.layDetailContentRow).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.lblGDScrCd)).setText(gcnos.getGCscrpCode());
            ((TextView) dialog.findViewById(R.id.lblGDNetQty)).setText(gcnos.getGCNetQty());
            ((TextView) dialog.findViewById(R.id.lblGDAvg)).setText(gcnos.getGCAvg());
            Button lblPLss = (Button) dialog.findViewById(R.id.lblGDPLSS);
            lblPLss.setText(gcnos.getGCProLoss());
            // The formatted P/L is parsed back with df to pick the colour: "-20.25" gets the red
            // background, while "0.00" and positive values get green.
            lblPLss.setBackgroundResource(df.parse(gcnos.getGCProLoss()).doubleValue() < 0 ? R.drawable.red : R.drawable.green);
            ((TextView) dialog.findViewById(R.id.GDDetail)).setText(gcnos.getGCCShortScript());
            ((TextView) dialog.findViewById(R.id.txtnar)).setText(gcnos.getGCCShortScript());
            ((TextView) dialog.findViewById(R.id.txtGCPurQty)).setText(" : " + gcnos.getGCPurQty());
            ((TextView) dialog.findViewById(R.id.txtGCPurAvg)).setText(" : " + gcnos.getGCPurAvg());
            ((TextView) dialog.findViewById(R.id.txtGCPurVal)).setText(" : " + gcnos.getGCPurVal());
            ((TextView) dialog.findViewById(R.id.txtGCNetVal)).setText(" : " + gcnos.getGCNetVal());
            ((TextView) dialog.findViewById(R.id.txtGCSaleQty)).setText(" : " + gcnos.getGCSaleQty());
            ((TextView) dialog.findViewById(R.id.txtGCSaleAvg)).setText(" : " + gcnos.getGCSaleAvg());
            ((TextView) dialog.findViewById(R.id.txtGCSaleVal)).setText(" : " + gcnos.getGCSaleVal());
            ((TextView) dialog.findViewById(R.id.txtGCMktVal)).setText(" : " + df.format(Double.parseDouble(gcnos.getGCMktVal())));
            ((TextView) dialog.findViewById(R.id.txtGCWL)).setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WL())));
            ((TextView) dialog.findViewById(R.id.txtGCWH)).setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WH())));
            ((TextView) dialog.findViewById(R.id.txtMkt)).setText(" : " + df.format(Double.parseDouble(gcnos.getGCMktRt())));
            ((TextView) dialog.findViewById(R.id.txtTodayPL)).setText(" : " + df.format(Double.parseDouble(gcnos.get_todayPrLoss())));
            ((TextView) dialog.findViewById(R.id.txtNoofTrades)).setText(" : " + (gcnos.get_noOfTrades().equals("") ? "" : df2.format(Double.parseDouble(gcnos.get_noOfTrades()))));
            ((TextView) dialog.findViewById(R.id.txtvolTrades)).setText(" : " + (gcnos.get_volTradedToday().equals("") ? "" : df2.format(Double.parseDouble(gcnos.get_volTradedToday()))));
            ((TextView) dialog.findViewById(R.id.txtLastUpdateDt)).setText(" : " + gcnos.get_lastUpdateDate());
            // A value that fails to parse, such as a non-numeric market rate, throws before this
            // line, so the popup is not shown at all for that row.
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
