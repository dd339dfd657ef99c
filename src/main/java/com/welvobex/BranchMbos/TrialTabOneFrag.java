/*
 * Shows a trial balance as a searchable list with net debit and credit totals, and can request the
 * same report as a PDF or Excel download. onCreateView first fills the list from the reply already
 * held in Constants.ServiceResp, on a background thread. Swipe refresh, the export buttons and a
 * reload after a long press all go through ServiceCall, which builds the SOAP parameters, and
 * initiateSerViceCall, which calls the service on a worker thread and passes the reply to
 * fileHandler. testMethod turns the JSON rows into NCS and then sends message 1 to handler, which
 * binds a new adapter on the main thread. The pdfshare and excelShare flags, checkService and NCS
 * are shared by all of these paths and are read after the network call returns.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.welvobex.CustomAdapter.CustAdaTrailBalance;
import com.welvobex.CustomAdapter.TrailBalGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class TrialTabOneFrag extends Fragment implements
        AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it. It is set to true the first time tab 1 becomes visible
     * while the toolbar name contains "Family", and after that the hide step in setUserVisibleHint
     * is skipped.
     */
    public static boolean hidescreen = false;
    LinearLayout ReportLayout, TotalLayout;
    ListView TrialList;
    RotateLoading progressBar1;
    CustAdaTrailBalance custAdaTrailBalance;
    EditText editsearch;
    View x;
    TextView txtTotNetDr, txtTotNetCr;
    List<ClientGetset> clientList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView PdfSubit, ExcelSubmit;
    TextView txtLongPressHint;

    /**
     * These values are the same JSON keys that testMethod reads as string literals, so a renamed
     * server key has to be changed in both places.
     */
    final String NODE_CLIENTCODE = "CODE", NODE_CLIENTNAME = "ACCTNAME",
            NODE_NETDEBIT = "DRNETFIG", NODE_NETCREDIT = "CRNETFIG",
            NODE_OPENINGDR = "OPENDR", NODE_OPENINGCR = "OPENCR",
            NODE_DEBITTOTAL = "DRAMOUNT", NODE_CREDITTOTAL = "CRAMOUNT",
            NODE_BRANCHCODE = "CBRANCHCODE";

    /**
     * Rows behind the adapter. testMethod swaps in a new list on each successful parse, and click
     * and long-press positions are used as indexes into it.
     */
    List<TrailBalGetSet> NCS = new ArrayList<TrailBalGetSet>();

    /**
     * Created in onCreateView, which runs on the main thread, so its messages are handled there.
     * Only message 1, sent by testMethod once NCS is built, does anything.
     */
    public Handler handler = null;
    /**
     * Set to "refresh" by swipe refresh and by both export dialogs. With that value, ServiceCall
     * leaves the report rows visible, and the handler shows a "Data Refreshed" toast and stops the
     * swipe spinner.
     */
    String checkService = "";
    /**
     * When true, ServiceCall adds "~PDF" to the menu name, and fileHandler sends a "99~" reply to
     * the downloader instead of rebuilding the list.
     */
    boolean pdfshare = false;
    /**
     * Holds the latest reply. The dialog runnables posted by fileHandler read it when they run,
     * not when they are posted.
     */
    String StrMethodName = "", resp = "";
    /**
     * ServiceCall sets it to "start". If it holds "stop" when the reply arrives, the worker drops
     * the reply without handling it.
     */
    String checkbackpressed = "";

    /**
     * Two decimals and no grouping. For example, 1234.5 is formatted as "1234.50" and 250.567 as
     * "250.57".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public String MyPREFERENCES = "LoginPref";
    /**
     * Counterpart of pdfshare. It adds "~XLS" to the menu name and also sends the reply down the
     * download path in fileHandler.
     */
    boolean excelShare = false;

    /**
     * Runs when the tab becomes visible to the user. If a long press under a "Family" toolbar
     * raised Constants.longPressed, it clears the flag, resets both export flags so that a list
     * comes back rather than a file, and reloads. ServiceCall then sends
     * Constants.clientListFilter as the family filter, because the selected tab is 1 at that
     * point.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Constants.ToolbarName.contains("Family") && Constants.longPressed) {
                Constants.longPressed = false;
                pdfshare = false;
                excelShare = false;
                ServiceCall();
                progressBar1.start();
            }

            // The check uses the globally selected tab position, not which fragment this is. Any
            // instance that becomes visible while tab 1 is selected therefore hides its report and
            // totals.
            int selectedTab = TrialUtilTab.tabLayout.getSelectedTabPosition();
            if (!hidescreen) {
                if (selectedTab == 1) {
                    if (Constants.ToolbarName.contains("Family")) {
                        hidescreen = true;
                        ReportLayout.setVisibility(View.GONE);
                        TotalLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Empty public no-argument constructor, which the framework needs in order to recreate the
     * fragment.
     */
    public TrialTabOneFrag() {
    }

    /**
     * Inflates and binds the views, attaches all listeners, and creates handler before starting
     * the load thread. The order matters because testMethod sends to handler from that thread. The
     * spinner started here is stopped by the handler or by one of the failure paths.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_trial_tab_one, container, false);
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);

            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            TrialList = (ListView) x.findViewById(R.id.lstTrailList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            txtTotNetDr = (TextView) x.findViewById(R.id.txttotnetdr);
            txtTotNetCr = (TextView) x.findViewById(R.id.txttotalnetcr);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);

            // Excel export is hidden when the app package string contains a fixed value, and again
            // below when Constants.IsExcelEnabled is false. Either condition alone hides the
            // button.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            PdfSubit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no rows loaded, a tap does nothing. Setting checkService to "refresh"
                    // keeps the current rows visible while the export request runs.
                    if (!NCS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // The single-argument button setters are the older AlertDialog API. NO
                        // only closes the dialog; YES sets the flags before ServiceCall because
                        // ServiceCall reads them to choose the menu-name suffix.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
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

            if (!Constants.IsExcelEnabled)
                ExcelSubmit.setVisibility(View.GONE);

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same flow as the PDF button, except excelShare is raised instead. Both
                    // replies end in the same download call.
                    if (!NCS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog
                                .setMessage("Do you want to Download and Share Excel ?");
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

            TrialList.setOnItemClickListener(TrialTabOneFrag.this);
            progressBar1.start();

            // Under a "Family" toolbar on tab 0, the long-pressed code becomes the family filter
            // and Constants.longPressed is raised, so the next tab reloads filtered when it
            // becomes visible. Otherwise the code and name are stored as the selected client.
            // Either way the next tab is selected; for example, a press on tab 0 selects tab 1.
            TrialList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                    try {
                        int selectedTab = TrialUtilTab.tabLayout.getSelectedTabPosition();

                        if (Constants.ToolbarName.contains("Family") && selectedTab == 0) {
                            Constants.longPressed = true;

                            Constants.clientListFilter = NCS.get(pos).get_AccCode().trim();
                        } else {
                            Constants.selClientCode = NCS.get(pos).get_AccCode().trim();
                            Constants.selClientName = NCS.get(pos).get_AccName().trim();
                        }

                        custAdaTrailBalance.setSelectedIndex(pos);

                        int pos1 = selectedTab + 1;
                        // On the last tab, getTabAt returns null for the next position. The
                        // exception that follows is caught and nothing changes.
                        TrialUtilTab.tabLayout.getTabAt(pos1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so the plain item click does not
                    // also open the detail popup.
                    return true;
                }
            });

            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Clears the search text so that no filter is left over from the old rows. The list
            // and the search box stay disabled until one of the reply paths turns them back on.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;

                        editsearch.setText("");
                        editsearch.clearFocus();
                        TrialList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {

                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaTrailBalance.filter(text);
                    } catch (Exception e) {

                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }
            });


            // Builds a new adapter over the current NCS on each load, so list positions match the
            // new rows. The showcase hint uses the single-use key "longpresstrial", so it appears
            // only once.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {

                        try {
                            ReportLayout.setVisibility(View.VISIBLE);

                            TotalLayout.setVisibility(View.VISIBLE);

                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            TrialList.setEnabled(true);

                            custAdaTrailBalance = new CustAdaTrailBalance(
                                    getActivity(), NCS);
                            TrialList.setAdapter(custAdaTrailBalance);

                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            new MaterialShowcaseView.Builder(getActivity())
                                    .setTarget(TrialList)
                                    .setDismissText("GOT IT")
                                    .setDismissOnTouch(true)
                                    .setContentText("Long press on a record to check Financial Statement for selected A/c")
                                    .singleUse("longpresstrial")
                                    .setDelay(1000)
                                    .show();

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            // Loads from the cached reply without a network call. The split on "~" uses a limit of
            // -1 so trailing empty fields are kept. Field 2 holds the JSON rows, and fields 3 and
            // 4 hold the net debit and credit totals. For example, "99~a~{json}~100~250.5" shows
            // totals "100.00" and "250.50".
            new Thread() {
                public void run() {
                    try {
                        String[] Ressplit = Constants.ServiceResp.split("\\~", -1);
                        final String rowsJson = Ressplit.length > 2 ? Ressplit[2] : "";

                        try {
                            // The totals are views, so they are set on the UI thread. If
                            // getActivity returns null because the fragment is detached, the
                            // exception is caught here and the rows are still parsed.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        txtTotNetDr.setText(df.format(Double.parseDouble(Ressplit[3])));
                                        txtTotNetCr.setText(df.format(Double.parseDouble(Ressplit[4])));
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        // An empty cached reply splits into a single empty field. It gets a
                        // generic alert after 500 ms and testMethod is not called.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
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
                            // Parsing stays on this worker thread. testMethod reaches views only
                            // through handler and posts to the main looper.
                            testMethod(rowsJson);
                        }
                    } catch (Exception e) {
                        e.getMessage();

                        // Any failure in the load thread stops the spinner on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                            }
                        });
                    }
                }
            }.start();


        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    /**
     * Builds the 21 getTrialBalance parameters from session values in Constants and from
     * Constants.UIdata, then starts the call. Each of refresh, export and the long-press reload
     * comes through here.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            // On a plain load, the rows are made INVISIBLE, which keeps their space in the layout,
            // while the totals stay visible.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.VISIBLE);
            }

            // UIdata is pipe-separated with a limit of -1 and must have at least 12 fields. With
            // fewer, indexing throws, the empty catch swallows it, and no request is sent.
            String[] uidata = Constants.UIdata.split("\\|", -1);
            String ignoreExchnew = uidata[0];
            String lcExchCodenew = uidata[1];
            String lnEntireZonenew = uidata[2];
            String lcZoneFilterenew = uidata[3];
            String lnEntireRegionnew = uidata[4];
            final String lcRegionFilternew = uidata[5];
            String lcStartDatenew = uidata[6];
            String lcEndDatenew = uidata[7];
            String lnGroupTrialBalance = uidata[8];
            String lntSubBroker = uidata[9];
            String sortOrder = uidata[10];
            String ascDes = uidata[11];

            // Each of the 21 slots is given a name and a value below. The names are the parameter
            // names sent with getTrialBalance.
            PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()};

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
            p[7].setName("lcStartDate");
            p[7].setValue(lcStartDatenew);
            p[8].setName("lcEndDate");
            p[8].setValue(lcEndDatenew);
            p[9].setName("lnIgnoreExchange");
            p[9].setValue(ignoreExchnew);
            p[10].setName("lcExchCode");
            p[10].setValue(lcExchCodenew);
            p[11].setName("lnEntireZone");
            p[11].setValue(lnEntireZonenew);
            p[12].setName("lcZoneFilter");
            p[12].setValue(lcZoneFilterenew);
            p[13].setName("lnEntireRegion");
            p[13].setValue(lnEntireRegionnew);
            p[14].setName("lcRegionFilter");
            p[14].setValue(lcRegionFilternew);
            p[15].setName("lnGroupTrialBalance");
            p[15].setValue(lnGroupTrialBalance);
            p[16].setName("lcMenuName");
            p[16].setValue(Constants.ToolbarName);
            // Only one of the two flags is set at a time by the handlers. For example, a toolbar
            // name of "Trial Balance" is sent as "Trial Balance~PDF" for a PDF request.
            if (pdfshare) {
                p[16].setValue(Constants.ToolbarName + "~PDF");
            } else if (excelShare) {
                p[16].setValue(Constants.ToolbarName + "~XLS");
            } else {
                p[16].setValue(Constants.ToolbarName);
            }
            p[17].setName("tnIgnoresubbroker");
            p[17].setValue(lntSubBroker);
            p[18].setName("tcFamilyfilter");
            p[18].setValue("");

            // The family filter is sent only when tab 1 is selected; on any other tab it stays
            // empty.
            int selectedTab = TrialUtilTab.tabLayout.getSelectedTabPosition();
            if (selectedTab == 1) {
                p[18].setValue(Constants.clientListFilter);
            }
            p[19].setName("tcSortorder");
            p[19].setValue(sortOrder);
            p[20].setName("tnAscdesc");
            p[20].setValue(ascDes);

            // The search is cleared before the reply arrives, so the new adapter starts
            // unfiltered.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getTrialBalance", p);
            // This is set as soon as the worker thread starts, before any reply has come back.
            Constants.call = "comp";
        } catch (Exception e) {
        }
    }

    /**
     * Calls AndroidUtils.callWebService on a worker thread and hands the reply to fileHandler. If
     * the call throws, the spinner, list, search box and swipe state are restored on the main
     * thread.
     */
    private void initiateSerViceCall(final String mname, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {

                try {
                    String response = AndroidUtils.callWebService(mname, p);

                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }


            // Sorts the reply by its text. Connection-failure strings (timeout, unknown host,
            // empty, HTTP 500) show a "Server cannot be connected" alert after 1 s. A reply
            // starting "99~" is data. A reply starting "01~" is a server message. Anything else is
            // shown word for word. The controls are turned back on only when the user presses OK,
            // or by the fallback posts.
            private void fileHandler(final String Response) {
                try {
                    resp = Response;
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        // If building or showing the dialog throws, for example after the fragment
                        // has been detached, the controls are restored 10 ms later without any
                        // alert.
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
                                            TrialList.setEnabled(true);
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
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // The prefix test uses the trimmed reply. The fields keep the same layout
                        // as the cached reply: field 1 is used for downloads, field 2 is the JSON,
                        // and fields 3 and 4 are the totals.
                        if (resp.trim().startsWith("99~")) {
                            final String[] Ressplit = resp.split("\\~", -1);

                            // Normal load: testMethod rebuilds NCS and triggers the handler. The
                            // totals are posted separately because they come from the reply, not
                            // from the rows.
                            if (!(pdfshare || excelShare)) {

                                try {
                                    testMethod(Ressplit[2]);
                                    // Totals are views, so update them on the main thread
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            try {
                                                txtTotNetDr.setText(df.format(Double.parseDouble(Ressplit[3])));
                                                txtTotNetCr.setText(df.format(Double.parseDouble(Ressplit[4])));
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.getMessage();
                                }

                            } else {
                                // Export reply: the list is not rebuilt. Field 1 goes to
                                // DownloadDoc.DownPdf, which is also called for Excel requests.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);

                                        DownloadDoc downDoc = new DownloadDoc(getContext());
                                        downDoc.DownPdf(Ressplit[1]);
                                    }
                                });
                            }

                        } else if (resp.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog Dialog = new AlertDialog.Builder(getContext()).create();
                                    Dialog.setCancelable(false);
                                    Dialog.setTitle("Alert");
                                    // substring(3) drops the "01~" prefix. For example, "01~No
                                    // data for period" is shown as "No data for period".
                                    Dialog.setMessage(resp.trim().substring(3));
                                    Dialog.setIcon(R.drawable.spam);
                                    Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    Dialog.show();
                                }
                            }, 50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog Dialog = new AlertDialog.Builder(getContext()).create();
                                    Dialog.setCancelable(false);
                                    Dialog.setTitle("Alert");
                                    // Unknown replies are shown whole, trimmed, so the user sees
                                    // the raw server text.
                                    Dialog.setMessage(resp.trim());
                                    Dialog.setIcon(R.drawable.spam);
                                    Dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    Dialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while sorting the reply restores the controls on the main thread
                    // 10 ms later.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();

    }
/*------------------------------------------- TrialBalance Report-------------------------------------------------*/

    @SuppressWarnings("deprecation")
    private void testMethod(String response) {

        // Expects an object whose "GT" array holds one object per account. A missing "GT" key or
        // malformed JSON throws and ends in the toast in the catch block.
        try {
            String AcName = "", dbDr, dbCr, OpnDr, OpnCr, DbTotal, CrTotal, brcode;
            final DecimalFormat df = new DecimalFormat("0.00");

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jArray = jsonObject.getJSONArray("GT");

            // An empty array shows "No Record Found" after 1 s. OK hides both layouts, and NCS
            // keeps its earlier rows.
            if (jArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) return;
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            } else {
                // NCS is replaced before the loop. If a row throws partway through, NCS keeps only
                // the rows added so far and the handler message is not sent.
                NCS = new ArrayList<TrailBalGetSet>();

                TrailBalGetSet dto;

                for (int i = 0; i < jArray.length(); i++) {

                    dto = new TrailBalGetSet();

                    JSONObject JO = jArray.getJSONObject(i);

                    // Every field is accepted only when the key is present, the value is not
                    // blank, and it is not the text "null". The code and name default to "NA",
                    // numbers to "0.00", and the branch code to an empty string.
                    if (JO.has("CODE") && !JO.getString("CODE").trim().equals("") && !JO.getString("CODE").equals("null")) {
                        AcName = JO.getString("CODE");
                        dto.set_AccCode(AcName);
                    } else {
                        dto.set_AccCode("NA");
                    }

                    if (JO.has("ACCTNAME") && !JO.getString("ACCTNAME").trim().equals("") && !JO.getString("ACCTNAME").equals("null")) {
                        AcName = JO.getString("ACCTNAME");
                        dto.set_AccName(AcName);
                    } else {
                        dto.set_AccName("NA");
                    }

                    if (JO.has("DRNETFIG") && !JO.getString("DRNETFIG").trim().equals("") && !JO.getString("DRNETFIG").equals("null")) {
                        // Numeric text is reformatted to two decimals; for example, "1500" becomes
                        // "1500.00" and "0.5" becomes "0.50". A non-numeric value throws
                        // NumberFormatException, which ends the whole parse.
                        dbDr = df.format(Double.parseDouble(JO.getString("DRNETFIG"))).toString();
                        dto.set_NetDebit(dbDr);
                    } else {
                        dto.set_NetDebit("0.00");
                    }

                    if (JO.has("CRNETFIG") && !JO.getString("CRNETFIG").trim().equals("") && !JO.getString("CRNETFIG").equals("null")) {
                        dbCr = df.format(Double.parseDouble(JO.getString("CRNETFIG"))).toString();
                        dto.set_NetCredit(dbCr);
                    } else {
                        dto.set_NetCredit("0.00");
                    }

                    if (JO.has("OPENDR") && !JO.getString("OPENDR").trim().equals("") && !JO.getString("OPENDR").equals("null")) {
                        OpnDr = df.format(Double.parseDouble(JO.getString("OPENDR"))).toString();
                        dto.set_opnDr(OpnDr);
                    } else {
                        dto.set_opnDr("0.00");
                    }

                    if (JO.has("OPENCR") && !JO.getString("OPENCR").trim().equals("") && !JO.getString("OPENCR").equals("null")) {
                        OpnCr = df.format(Double.parseDouble(JO.getString("OPENCR"))).toString();
                        dto.set_opnCr(OpnCr);
                    } else {
                        dto.set_opnCr("0.00");
                    }

                    if (JO.has("DRAMOUNT") && !JO.getString("DRAMOUNT").trim().equals("") && !JO.getString("DRAMOUNT").equals("null")) {
                        DbTotal = df.format(Double.parseDouble(JO.getString("DRAMOUNT"))).toString();
                        dto.set_DebitTotal(DbTotal);
                    } else {
                        dto.set_DebitTotal("0.00");
                    }

                    if (JO.has("CRAMOUNT") && !JO.getString("CRAMOUNT").trim().equals("") && !JO.getString("CRAMOUNT").equals("null")) {
                        CrTotal = df.format(Double.parseDouble(JO.getString("CRAMOUNT"))).toString();
                        dto.set_CreditTotal(CrTotal);
                    } else {
                        dto.set_CreditTotal("0.00");
                    }

                    if (JO.has("CBRANCHCODE") && !JO.getString("CBRANCHCODE").trim().equals("") && !JO.getString("CBRANCHCODE").equals("null")) {
                        brcode = JO.getString("CBRANCHCODE");
                        dto.set_branchCode(brcode);
                    } else {
                        dto.set_branchCode("");
                    }

                    NCS.add(dto);

                }

                // Sent only after every row has been added, so the handler binds a complete list.
                handler.sendEmptyMessage(1);
            }

        } catch (final Exception ex) {
            // Parse errors stop both spinners and show the exception message after 100 ms,
            // skipping the toast if the fragment is detached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /*----------------------------------------- ListItem Click -----------------------------------------*/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens a cancelable popup with the full detail of the tapped row, taken from NCS by the
        // list position. It also marks that row as selected in the adapter.
        try {
            Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_trialbalance_detailview);

            TextView lblAccName = (TextView) dialog
                    .findViewById(R.id.lblaccountName);
            TextView lblnetDeb = (TextView) dialog
                    .findViewById(R.id.lblnetDebit);
            TextView lblnetCr = (TextView) dialog
                    .findViewById(R.id.lblnetCredit);
            TextView lblAcCode = (TextView) dialog
                    .findViewById(R.id.txtAccCode);
            TextView lblODr = (TextView) dialog
                    .findViewById(R.id.txtopnDr);
            TextView lblOCr = (TextView) dialog
                    .findViewById(R.id.txtopnCr);
            TextView lblDbTotal = (TextView) dialog.
                    findViewById(R.id.txtDebitTotal);
            TextView lblCrTotal = (TextView) dialog.
                    findViewById(R.id.txtCreditTotal);

            TrailBalGetSet UC = NCS.get(position);
            custAdaTrailBalance.setSelectedIndex(position);

            lblAccName.setText(UC.get_AccName());
            lblAcCode.setText(UC.get_AccCode());
            lblnetDeb.setText(UC.get_NetDebit());
            lblnetCr.setText(UC.get_NetCredit());
            // The opening and total values get a ": " prefix, while the name, code and net figures
            // are shown as they are.
            lblOCr.setText(": " + UC.get_opnCr());
            lblODr.setText(": " + UC.get_opnDr());
            lblDbTotal.setText(": " + UC.get_DebitTotal());
            lblCrTotal.setText(": " + UC.get_CreditTotal());

            dialog.show();

        } catch (Exception e) {
            // Any failure, such as a missing view in the popup layout or a null adapter, is caught
            // and no popup is shown.
            e.getMessage();
        }
    }
}
