/*
 * Shows a branch's IPV request statuses in a searchable list with swipe-to-refresh. On creation it
 * parses a reply already cached in Constants.ServiceResp. Later reloads come from a swipe, or from
 * the tab becoming visible after IPVActivityMain.IpvStatusSaved was set; these build nine SOAP
 * parameters from Constants and call the IPVStatus web method on a worker thread. fileHandler
 * sorts the reply by its prefix, and the success JSON goes to testMethod, which fills NCS and
 * sends message 1 to handler so the main thread binds a fresh CustAdaIPVStatus. Long-pressing a
 * pending row stores its data in Constants and moves the tab layout to the next tab.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.welvobex.CustomAdapter.CustAdaIPVStatus;
import com.welvobex.CustomAdapter.IPVGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class IPVStatusFragment extends Fragment {
    TextView txtTotalBrokerage, txtTotRefundAmt, txtTotGrossBro;
    LinearLayout ReportLayout;
    ListView BrokList;
    EditText editsearch;
    View x;

    List<ClientGetset> clientList;

    /**
     * JSON keys that testMethod reads from each object of the GT array. A key that is absent,
     * blank or the text null leaves the matching row field as an empty string.
     */
    final String NODE_RECIEPTDATE = "DDATEOFRECEIPT";
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_MOBNUMBER = "CMOBILE";
    final String NODE_STATUS = "CSTATUS";
    final String NODE_DOCTYPE = "CDOCUMENTTYPE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_CHECKERREMARK = "CCHECKERREMARKS";
    final String NODE_QUESTIONS = "CQUESTIONS";

    /**
     * Rows behind the list. testMethod replaces the whole list rather than clearing it, and
     * message 1 then wraps the new list in a new adapter. The long-press handler indexes into this
     * list by the clicked position.
     */
    List<IPVGetSet> NCS = new ArrayList<IPVGetSet>();
    /**
     * Created in onCreateView on the main thread, so message 1 sent from a worker thread is
     * handled on the main thread. testMethod needs it to be non-null before it finishes a parse.
     */
    public android.os.Handler handler = null;
    CustAdaIPVStatus custAdaIPVStatus;
    /**
     * Holds "refresh" once a swipe or a tab reload has started. ServiceCall then keeps the old
     * report visible, and message 1 shows a Data Refreshed toast and ends the swipe spinner. The
     * first load, from the cache, leaves it empty, so no toast appears.
     */
    String checkService = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Chooses how fileHandler treats a 99~ reply: true opens the document named in field 1, false
     * parses field 2 as list data. Both reload paths shown set it to false before calling
     * ServiceCall.
     */
    boolean pdfshare = false;
    /**
     * Last raw reply. The 01~ and fallback alert runnables read it after their delay, not the
     * local response.
     */
    String StrMethodName = "", resp = "";
    /**
     * The worker drops a reply without handling it only while this holds "stop". ServiceCall sets
     * it to "start" so that a new request's reply is processed.
     */
    String checkbackpressed = "";
    DecimalFormat df = new DecimalFormat("0.00");
    public	String MyPREFERENCES = "LoginPref";
    RotateLoading progressBar1;

    /**
     * Reloads the data when this tab becomes visible, but only if IPVActivityMain.IpvStatusSaved
     * was set. Clearing the flag first means each save causes one reload rather than one per tab
     * switch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (IPVActivityMain.IpvStatusSaved){
                IPVActivityMain.IpvStatusSaved=false;
                progressBar1.start();
                checkService="refresh";
                pdfshare=false;
                // Emptying the search box fires afterTextChanged, which resets the current
                // adapter's filter before new data arrives. Disabling the list and box keeps the
                // user from long-pressing stale rows or typing during the call.
                editsearch.setText("");
                editsearch.clearFocus();
                BrokList.setEnabled(false);
                editsearch.setEnabled(false);
                ServiceCall();
            }
        }
    }

    public IPVStatusFragment() {
        // Required empty public constructor
    }


    /**
     * Binds the views, wires the refresh, search and long-press listeners, and starts parsing the
     * cached reply. Every step sits in one try block, so a failure part way leaves later listeners
     * unset but still returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_i_p_v_status, container, false);
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);

            txtTotalBrokerage = (TextView) x.findViewById(R.id.txtgrm);
            txtTotRefundAmt = (TextView) x.findViewById(R.id.txttotrefamt);
            txtTotGrossBro = (TextView) x.findViewById(R.id.txttotgrossBro);
            BrokList = (ListView) x.findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);

            mSwipeRefreshLayout=(SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A swipe reloads from the server. If starting the call throws, the list and search
            // box are re-enabled so the screen is not left locked.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try{
                        checkService="refresh";
                        pdfshare=false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    }catch (Exception ignore){
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Lower-cases the query with the device locale and hands it to the adapter's
                    // filter. Before the first message 1 the adapter is still null; the resulting
                    // exception is caught, and the catch re-enables the list and search box.
                    try{
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaIPVStatus.filter(text);
                    }catch (Exception ignore){
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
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
            // Parses the response already held in Constants.ServiceResp on a worker thread, so the
            // first display needs no extra service call. It starts once the handler below exists.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try{
                        // The cached reply is split on ~ with limit -1 so empty fields are kept.
                        // For "99~a~{json}" field 2 is "{json}". With fewer than three fields, or
                        // no cached reply, the access throws and the catch below stops the
                        // spinner.
                        String Code = Constants.ServiceResp.split("\\~", -1)[2];
                        if(Code.equals("")){
                            // An empty data field shows an error alert after 500 ms on the main
                            // thread. The activity check stops a dialog from being built after the
                            // fragment has been detached.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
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
                        }else{
                            testMethod(Code);
                        }
                    }catch (Exception e){
                        // The parse thread cannot touch views, so it posts the spinner stop to the
                        // main looper. The list and search box are never disabled on this first
                        // load, so there is nothing else to reset.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        });
                    }
                }
            };

            // Message 1 is the only code handled. It reveals the report, ends the loading state
            // and binds a new adapter over the current NCS. Building a new adapter each time means
            // the adapter always points at the list object that testMethod just created.
            handler = new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try{
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            custAdaIPVStatus = new CustAdaIPVStatus(getActivity(), NCS);
                            BrokList.setAdapter(custAdaIPVStatus);
                            // Only user-started reloads get the toast and end the swipe spinner.
                            // The initial cached load skips both.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }catch (Exception ignore){
                        }
                    }
                }
            };
            t.start();

            // A long press only acts on a row whose trimmed status equals pending, ignoring case.
            // Any other status shows an alert naming the client code and the status in upper case.
            BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int pos, long id) {
                    try {
                        if (NCS.get(pos).get_Status().trim().equalsIgnoreCase("pending")) {
                            int num = IPVStatusUtil.tabLayout.getSelectedTabPosition();
                                Constants.longPressed = true;
                                // Packs the row as
                                // clientCode~questions~receiptDate~receiptDate~status, with the
                                // receipt date written twice. longPressed is set first so that the
                                // next tab can tell the data is waiting for it.
                                Constants.LongPressData = NCS.get(pos).get_clientCode().trim() + "~" + NCS.get(pos).get_questions().trim() + "~" +
                                        NCS.get(pos).get_RecieptDate().trim() + "~" + NCS.get(pos).get_RecieptDate().trim() + "~" + NCS.get(pos).get_Status().trim();
                                // Moves to the tab right after the current one. If the current tab
                                // is the last, getTabAt returns null, and the exception is caught
                                // with no move.
                                IPVStatusUtil.tabLayout.getTabAt(num + 1).select();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("IPV request for Client Code - " + NCS.get(pos).get_clientCode().trim().toUpperCase() + " is already " + NCS.get(pos).get_Status().trim().toUpperCase());
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    }catch (Exception ignore){
                    }
                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });

        } catch (Exception ignore){
        }
        return x;
    }

    /**
     * Starts a reload from the server using the report filters held in Constants.UIdata. Any
     * exception while building the request is swallowed, and no call is made.
     */
    private void ServiceCall() {
        try {
            resp="";
            checkbackpressed = "start";
            // A refresh keeps the existing report on screen until new rows arrive; other calls
            // hide it but keep its space in the layout.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            // Hides the soft keyboard. When no view has focus, getCurrentFocus is null, and the
            // exception is ignored so the call still goes ahead.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignore){}

            // UIdata is pipe-separated as start date, end date, status, split with limit -1 so
            // empty parts stay. For example, "01/04/2023||P" gives an empty end date rather than
            // shifting the status into index 1.
            String[] xss=Constants.UIdata.split("\\|",-1);
            String lcStartDate=xss[0];
            String  lcEndDate=xss[1];
            String eStatus=xss[2];

            final int size = 9;
            // The nine named parameters are firm number, user name, password, data string,
            // financial year, trimmed branch id, then the three UIdata values, in that order.
            PropertyInfo[] p = new PropertyInfo[size];
            for (int i = 0; i < size; i++) {
                p[i] = new PropertyInfo();
            }
            p[0].setName("lcFirmNumber");
            p[0].setValue(Constants.ConLDFirmNum);

            p[1].setName("lcUserName");
            p[1].setValue(Constants.LD_UID);

            p[2].setName("lcPassword");
            p[2].setValue(Constants.LD_PWD);

            p[3].setName("lcDataString");
            p[3].setValue(Constants.LD_ConStr);

            p[4].setName("lcFinancialYear");
            p[4].setValue(Constants.ConLDFinYrs);

            p[5].setName("lcBranchId");
            p[5].setValue(Constants.ConBranchId.trim());

            p[6].setName("lcStartDate");
            p[6].setValue(lcStartDate);

            p[7].setName("lcEndDate");
            p[7].setValue(lcEndDate);

            p[8].setName("cStatus");
            p[8].setValue(eStatus);

            initiateSerViceCall("IPVStatus", p);
        } catch (Exception e) {}
    }

    /**
     * Runs the blocking SOAP call on a new thread so the main thread stays responsive. All view
     * changes that follow are posted back to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo p[]) {

        new Thread(new Runnable() {



            @Override
            public void run() {

                try{
                    String result = AndroidUtils.callWebService(methodName, p);
                    // The reply is handled only when checkbackpressed is not "stop". Otherwise it
                    // is dropped without any UI update.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                }catch (Exception exception){
                    // A failed call, or any exception while handling it, releases the loading
                    // state: spinner stopped, list and search enabled, swipe indicator cleared.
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

            // Sorts the reply into four cases. Transport failures, blank replies and HTTP 500 get
            // a connection alert. A reply starting 99~ is a success. 01~ carries a server message.
            // Anything else is shown as-is.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // Timeouts, failed host lookups, blank replies and HTTP 500 are caught here by
                    // matching the text that AndroidUtils.callWebService returns in place of data.
                    if (response.equals("java.net.SocketTimeoutException")
                            || (response.trim().contains("No address associated with hostname")) || (response.trim().equals(""))
                            || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                            || (response.trim().equals("")) || (response.trim().equals("java.net.SocketTimeoutException"))
                            || (response.trim().contains("No address associated with hostname"))) {
                        // The loading state ends only when the user taps OK on the dialog, which
                        // is delayed 1000 ms. Until then the list stays disabled.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception ignore) {
                                    // If the dialog cannot be shown, for example with no attached
                                    // activity, the loading state is reset after 10 ms so the
                                    // screen is not left locked.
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
                    }else if (response.trim().startsWith("99~")) {
                        // The check trims, but the split uses resp untrimmed. Field 1 is the
                        // document to download and field 2 is the list JSON. For
                        // "99~f.pdf~{json}", pdfshare picks "f.pdf" or "{json}".
                        String[] Ressplit=resp.split("\\~",-1);
                        if (pdfshare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(getActivity()).DownPdf(Ressplit[1]);
                                }
                            });
                        }else{
                            testMethod(Ressplit[2]);
                        }
                    } else if (response.startsWith("01~")) {
                        // This test does not trim, so a reply with leading spaces before 01~ goes
                        // to the final branch. The alert drops the first three characters after
                        // trimming: "01~Invalid date" shows "Invalid date".
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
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
                        // Any other reply is shown whole after trimming, and the loading state
                        // clears when OK is tapped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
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

                } catch (Exception ignore) {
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
        }).start();
    }


    /**
     * Parses the GT array of the JSON into IPVGetSet rows and signals handler with message 1. It
     * runs on the cache parse thread or on the network worker, never on the main thread.
     */
    private void testMethod(String ourJsonString) {
        try {
            // Input that is not a JSON object, or that lacks a GT array, throws here and ends in
            // the error toast below.
            JSONObject jsonObj = new JSONObject(ourJsonString);
            JSONArray rows = jsonObj.getJSONArray("GT");
            if (rows.length() != 0) {
                // A new list is built only when rows exist. An empty GT leaves the old NCS and the
                // old adapter in place.
                NCS = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    IPVGetSet ipvRow = new IPVGetSet();
                    JSONObject c = rows.getJSONObject(i);
                    // Each field is copied only if the key exists, its trimmed text is not empty
                    // and it is not the literal text null. Otherwise the field is set to an empty
                    // string. The stored value keeps its original spacing.
                    if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {
                        ipvRow.set_clientCode(c.getString(NODE_CLIENTCODE));
                    } else {
                        ipvRow.set_clientCode("");
                    }
                    if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {
                        ipvRow.set_clientName((c.getString(NODE_CLIENTNAME)));
                    } else {
                        ipvRow.set_clientName("");
                    }
                    if (c.has(NODE_MOBNUMBER) && !c.getString(NODE_MOBNUMBER).trim().equals("") && !c.getString(NODE_MOBNUMBER).equals("null")) {
                        ipvRow.set_MobileNo((c.getString(NODE_MOBNUMBER)));
                    } else {
                        ipvRow.set_MobileNo("");
                    }
                    if (c.has(NODE_STATUS) && !c.getString(NODE_STATUS).trim().equals("") && !c.getString(NODE_STATUS).equals("null")) {
                        ipvRow.set_Status((c.getString(NODE_STATUS)));
                    } else {
                        ipvRow.set_Status("");
                    }

                    if (c.has(NODE_DOCTYPE) && !c.getString(NODE_DOCTYPE).trim().equals("") && !c.getString(NODE_DOCTYPE).equals("null")) {
                        ipvRow.set_docType((c.getString(NODE_DOCTYPE)));
                    } else {
                        ipvRow.set_docType("");
                    }


                    if (c.has(NODE_RECIEPTDATE) && !c.getString(NODE_RECIEPTDATE).trim().equals("") && !c.getString(NODE_RECIEPTDATE).equals("null")) {
                        // Unlike the other fields, the receipt date is passed through
                        // Encryption().Date before it is stored.
                        ipvRow.set_RecieptDate(new Encryption().Date(c.getString(NODE_RECIEPTDATE)));
                    } else {
                        ipvRow.set_RecieptDate("");
                    }
                    if (c.has(NODE_CHECKERREMARK) && !c.getString(NODE_CHECKERREMARK).trim().equals("") && !c.getString(NODE_CHECKERREMARK).equals("null")) {
                        ipvRow.set_checkerRemark((c.getString(NODE_CHECKERREMARK)));
                    } else {
                        ipvRow.set_checkerRemark("");
                    }

                    if (c.has(NODE_QUESTIONS) && !c.getString(NODE_QUESTIONS).trim().equals("") && !c.getString(NODE_QUESTIONS).equals("null")) {
                        ipvRow.set_questions((c.getString(NODE_QUESTIONS)));
                    } else {
                        ipvRow.set_questions("");
                    }

                    NCS.add(ipvRow);
                }
                // Hands the new rows to the main thread. The field is read here, so the handler
                // must already have been assigned.
                handler.sendEmptyMessage(1);
            } else {
                // An empty GT array shows No Record Found after 1000 ms. Tapping OK ends loading
                // and removes the report from the layout with GONE, not just hiding it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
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
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                // GONE is used here, but a later message 1 sets the report back to
                                // VISIBLE, so a reload that finds rows shows it again.
                                ReportLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });

                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (final Exception e) {
            // Parse failures end loading after 100 ms and show the exception message as a toast.
            // The exception is final so the posted runnable can read it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
}
