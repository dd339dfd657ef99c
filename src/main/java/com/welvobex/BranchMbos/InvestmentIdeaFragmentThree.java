/*
 * Shows investment ideas whose idea type contains "MEDIUM" and lets the user open the research
 * document for one of them. The list is first filled from the cached reply in
 * Constants.ServiceResp. A swipe-to-refresh sends a "getResearchdetails" SOAP request, and tapping
 * a row can request that row's document through "getResearchdetdownload". Each request runs on its
 * own worker thread, and the reply is sorted by its text: known network-failure strings, a "99~"
 * success, a "01~" server message, or anything else shown as it stands. Parsing in testMethod runs
 * off the main thread, and view changes, including the swap of NCS and the adapter, are posted to
 * the main looper.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaInvevestIdea;
import com.welvobex.CustomAdapter.InvestGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment that also handles its own row taps. Worker threads write the string fields resp and
 * checkbackpressed, while the views are changed from runnables posted to the main looper.
 */
public class InvestmentIdeaFragmentThree extends Fragment implements  ListView.OnItemClickListener {
    EditText editsearch;
    RotateLoading progressBar1;
    View x;
    ImageView ExcelSubmit;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CustAdaInvevestIdea custAdaInvevestIdea;

    /**
     * ReportLayout is hidden while a non-refresh list request runs and shown again by the "99~"
     * handler and by testMethod's posted update; TotalLayout is bound in onCreateView and not read
     * anywhere else in this class.
     */
    LinearLayout TotalLayout, ReportLayout;
    /**
     * Keys of each idea object in the JSON "GT" array. testMethod reads the same keys as string
     * literals rather than through these constants, so renaming a key here has no effect on
     * parsing.
     */
    final String NODE_IDEATYPE = "CIDEATYPE", NODE_IDEARECODATE = "DIDEARECODATE", NODE_IDEAVALIDUPTO = "DIDEAVALIDUPTO", NODE_CSCRIPCODE = "CSCRIPCODE", NODE_CSCRIPNAME = "CSCRIPNAME", NODE_BSECODE = "CBSECODE", NODE_NSESYMBOL = "CNSESYMBOL", NODE_BUYORSELL = "CBUYORSELL", NODE_STARTENTRYPRICE = "NSTARTENTRYPRICE", NODE_ENDENTRYPRICE = "NENDENTRYPRICE", NODE_TARGETPRICE = "NTARGETPRICE", NODE_RETURNSPERCENTAGE = "NRETURNSPERCENTAGE";
    final String NODE_RESEARCHFILETYPE = "CRESEARCHFILETYPE", NODE_REMARKS = "CREMARKS", NODE_RESEARCHID = "CRESEARCHID", NODE_LASTUPDATEDATE = "DLASTUPDATEDATE", NODE_USER = "CUSER", NODE_MARKETRATE = "NMARKETRATE";
    ListView TrialList;
    /**
     * NCS backs the current adapter, and onItemClick indexes it by row position. It is reassigned
     * only inside testMethod's main-thread runnable, together with a new adapter, so row positions
     * and list entries stay aligned.
     */
    List<InvestGetset> NCS = new ArrayList<InvestGetset>();
    public Handler handler = null;
    /**
     * Set to "refresh" by the swipe listener. It keeps ReportLayout visible during the request,
     * and it makes testMethod's update show "Data Refreshed" and stop the refresh indicator.
     */
    String checkService = "";
    boolean pdfshare = false, excelShare = false;
    /**
     * resp holds the latest raw reply from either request. checkbackpressed is set to "start"
     * before each request, and a reply is passed to fileHandler only while it does not equal
     * "stop".
     */
    String StrMethodName = "", resp = "", checkbackpressed = "";
    /**
     * Pattern "0.00" gives at least one integer digit and exactly two decimals. testMethod
     * declares its own local formatter with the same pattern and uses that one.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    /**
     * Inflates the layout without attaching it to container, binds the views and starts loading
     * the cached list. All setup sits in one try block, so a failure part way through leaves the
     * later fields unbound but still returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_investment_idea_three, container, false);
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            TrialList = (ListView) x.findViewById(R.id.lstTrailList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            // Row taps go to onItemClick on this fragment.
            TrialList.setOnItemClickListener(this);
            // The Excel icon is hidden when Constants.appPackage contains this marker; otherwise
            // it keeps the visibility set by the layout.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Show the cached service response, if any
            new Thread() {
                // Runs on a plain worker thread so that parsing the cached reply stays off the
                // main thread. The reply is read as '~'-separated fields with the JSON in the
                // third: "99~x~{...}" splits into ["99", "x", "{...}"], and index 2 goes to
                // testMethod. The -1 limit keeps trailing empty fields, so "a~b~" still yields an
                // index 2, the empty string, which then fails JSON parsing inside testMethod.
                public void run() {
                    try {
                        String strResponse = "";
                        if (Constants.ServiceResp.equals("")) {
                            // With no cached reply, an alert is posted to the main looper after
                            // 500 ms, because dialogs must be built on the UI thread. The
                            // getContext() check skips the alert if the fragment has been detached
                            // by then.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = null;
                                    alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    // The OK button has no action of its own; pressing it only
                                    // dismisses the dialog.
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        } else {
                            strResponse = Constants.ServiceResp.split("\\~", -1)[2];
                            testMethod(strResponse);
                        }
                    } catch (final Exception e) {
                        // testMethod catches its own parse errors, so this catch mostly sees
                        // failures from the split and the [2] index, such as a cached reply with
                        // fewer than three fields. The only recovery is stopping the spinner; the
                        // list stays empty.
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 50);
                    }

                }

            }.start();
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // On refresh the state is reset and the list is requested again. If setting up the
            // request throws, the list and search box are re-enabled so the screen is not left
            // locked.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // checkService must be set before ServiceCall, because ServiceCall reads
                        // it to decide whether to hide ReportLayout, and testMethod's posted
                        // update reads it to show the toast and stop the refresh indicator.
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
        } catch (Exception ex) {

        }
        return x;
    }


    /**
     * Runs on the main thread. It clears the previous reply and the search text, blocks touches,
     * hides the keyboard, then builds the six named parameters from Constants and hands them to
     * initiateSerViceCall. The parameters are placed in index order 0 to 5.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            editsearch.setText("");
            editsearch.clearFocus();
            try {
                // Block touches while the request runs
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // getCurrentFocus() returns null when no view has focus. The resulting
                // NullPointerException is caught by this inner try, so the request still goes out.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // During a refresh the current report stays visible under the swipe indicator. A
            // non-refresh load hides it until data arrives.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }

            PropertyInfo[] propertyInfo = new PropertyInfo[6];
            propertyInfo[0] = new PropertyInfo();
            propertyInfo[1] = new PropertyInfo();
            propertyInfo[2] = new PropertyInfo();
            propertyInfo[3] = new PropertyInfo();
            propertyInfo[4] = new PropertyInfo();
            propertyInfo[5] = new PropertyInfo();

            propertyInfo[0].setName("lcDataString");
            propertyInfo[0].setValue(Constants.LD_ConStr);
            propertyInfo[1].setName("lcUserName");
            propertyInfo[1].setValue(Constants.LD_UID);
            propertyInfo[2].setName("lcPassword");
            propertyInfo[2].setValue(Constants.LD_PWD);
            propertyInfo[3].setName("lcFirmNumber");
            propertyInfo[3].setValue(Constants.ConLDFirmNum);
            propertyInfo[4].setName("lcFinancialYear");
            propertyInfo[4].setValue(Constants.ConLDFinYrs);
            propertyInfo[5].setName("lcBranchId");
            propertyInfo[5].setValue(Constants.ConBranchId);
            // "getResearchdetails" is the operation name passed to AndroidUtils.callWebService
            // along with the parameters above.
            initiateSerViceCall("getResearchdetails", propertyInfo);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Starts a new worker thread per call, because the blocking web-service call cannot run on the
     * main thread. fileHandler is declared inside the same Runnable, so the reply is classified
     * and the list parsed on that worker thread, and only the view updates are posted.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resoinse = "responsestring";
                try {
                    resoinse = AndroidUtils.callWebService(methodName, p);
                    // A reply is dropped silently when checkbackpressed equals "stop"; in that
                    // case nothing here restores the spinner or the touch flag.
                    if(!checkbackpressed.equals("stop"))
                        fileHandler(resoinse);
                } catch (Exception ex) {
                    // A thrown exception, rather than an error string, lands here. The UI is
                    // restored on the main thread unless the fragment has lost its activity. The
                    // inner catch repeats the same restore steps if one of them throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Classifies the reply in a fixed order: failure texts first, then a trimmed "99~"
            // prefix, then an untrimmed "01~" prefix, and anything else last. A blank reply
            // therefore counts as a connection failure and never reaches the later branches.
            private void fileHandler(final String response) {
                try {
                    // Stored in resp; the delayed dialogs read their own response, so a newer
                    // reply arriving first does not change the text they show.
                    resp = response;
                    // Matches, as plain strings, an exact "java.net.SocketTimeoutException", a
                    // blank reply, the HTTP 500 IOException text, or any text containing "No
                    // address associated with hostname".
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") ||
                            response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") ||
                            response.trim().contains("No address associated with hostname")) {
                        // The failure alert is shown after 1000 ms. If the fragment is detached by
                        // then, getContext() is null and neither the alert nor the UI restore
                        // runs.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                try {
                                    AlertDialog alertDialog = null;
                                    alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Pressing OK stops the spinner, re-enables input,
                                            // stops the refresh indicator and lifts the touch
                                            // block set in ServiceCall.
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, for example
                                    // because its window is gone, the UI is still restored after
                                    // 10 ms.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);


                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // For success, the report is shown, the spinner stopped and touches
                        // re-enabled after 100 ms. The third field is then parsed on this thread.
                        // testMethod posts its own 100 ms update later, so the layout is already
                        // visible when the adapter changes. With "99~ok~{"GT":[]}", testMethod
                        // returns early and the old adapter stays, but the refresh indicator is
                        // still stopped here.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                ReportLayout.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                        String[] strRespArray = resp.split("\\~", -1);
                        try {
                            testMethod(strRespArray[2]);
                        } catch (Exception e) {
                            // A reply with fewer than three fields throws here and is ignored; the
                            // runnable posted above has already queued the UI restore.
                            e.getMessage();
                        }
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = null;
                                alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // response is the final parameter of this call, so the dialog
                                // shows this reply even if resp has been overwritten by a later
                                // one.
                                alertDialog.setMessage(response.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = null;
                                alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(response.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // Catches exceptions from classifying the reply. A null reply, for example,
                    // fails at response.equals. The UI is then restored after 10 ms without
                    // showing any message.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Parses a JSON object, reads its "GT" array, keeps the rows whose type contains "MEDIUM" and
     * posts them to the list. It is called from worker threads, both by onCreateView's thread and
     * by fileHandler. Any exception abandons the whole batch, and a toast shows the exception
     * message.
     */
    private void testMethod(String data) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject resPData = new JSONObject(data);
            JSONArray transactions = resPData.getJSONArray("GT");

            // An empty array returns without posting anything, so NCS and the adapter keep their
            // previous contents.
            if (transactions.length() == 0) {
                return;
            }
            InvestGetset ncs;
            // The rows are collected in a local list and assigned to NCS only in the main-thread
            // runnable, so onItemClick never sees a half-built list.
            final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();
            for (int i = 0; i < transactions.length(); i++) {
                ncs = new InvestGetset();

                JSONObject trans = transactions.getJSONObject(i);
                // The filter trims and upper-cases the type: "Medium Term" becomes "MEDIUM TERM"
                // and matches, while "Short" is skipped. getString throws a JSONException when the
                // key is absent, which ends up in the catch below and drops every row, not just
                // this one.
                if (trans.getString("CIDEATYPE").trim().toUpperCase().contains("MEDIUM")) {

                    // Each field follows the same rule: the key must be present, non-blank after
                    // trimming, and not the literal "null". org.json's getString returns "null"
                    // for a JSON null, so that check covers nulls too. A value that passes is
                    // stored untrimmed; otherwise "" is stored.
                    if (trans.has("CIDEATYPE") && !trans.getString("CIDEATYPE").trim().equals("") && !trans.getString("CIDEATYPE").equals("null")) {
                        ncs.set_IdeaType(trans.getString("CIDEATYPE"));
                    } else {
                        ncs.set_IdeaType("");
                    }
                    if (trans.has("DIDEARECODATE") && !trans.getString("DIDEARECODATE").trim().equals("") && !trans.getString("DIDEARECODATE").equals("null")) {
                        ncs.set_IdeaRecordDate(trans.getString("DIDEARECODATE"));
                    } else {
                        ncs.set_IdeaRecordDate("");
                    }
                    if (trans.has("DIDEAVALIDUPTO") && !trans.getString("DIDEAVALIDUPTO").trim().equals("") && !trans.getString("DIDEAVALIDUPTO").equals("null")) {
                        ncs.set_IdeaValidUptoDate(trans.getString("DIDEAVALIDUPTO"));
                    } else {
                        ncs.set_IdeaValidUptoDate("");
                    }
                    if (trans.has("CSCRIPCODE") && !trans.getString("CSCRIPCODE").trim().equals("") && !trans.getString("CSCRIPCODE").equals("null")) {
                        ncs.set_ScripCode(trans.getString("CSCRIPCODE"));
                    } else {
                        ncs.set_ScripCode("");
                    }
                    if (trans.has("CSCRIPNAME") && !trans.getString("CSCRIPNAME").trim().equals("") && !trans.getString("CSCRIPNAME").equals("null")) {
                        ncs.set_ScripName(trans.getString("CSCRIPNAME"));
                    } else {
                        ncs.set_ScripName("");
                    }
                    if (trans.has("CBUYORSELL") && !trans.getString("CBUYORSELL").trim().equals("") && !trans.getString("CBUYORSELL").equals("null")) {
                        ncs.set_BuyOrSell(trans.getString("CBUYORSELL"));
                    } else {
                        ncs.set_BuyOrSell("");
                    }
                    if (trans.has("NSTARTENTRYPRICE") && !trans.getString("NSTARTENTRYPRICE").trim().equals("") && !trans.getString("NSTARTENTRYPRICE").equals("null")) {
                        // Prices are parsed as doubles and formatted to two decimals: "1234.5"
                        // becomes "1234.50" and "7" becomes "7.00". The formatter uses the default
                        // locale's symbols. Text that is not a number throws
                        // NumberFormatException, and the whole parse is abandoned.
                        ncs.set_StartEntryPrice(df.format(Double.parseDouble(trans.getString("NSTARTENTRYPRICE"))));
                    } else {
                        ncs.set_StartEntryPrice("");
                    }
                    if (trans.has("NENDENTRYPRICE") && !trans.getString("NENDENTRYPRICE").trim().equals("") && !trans.getString("NENDENTRYPRICE").equals("null")) {
                        ncs.set_EndEntryPrice(df.format(Double.parseDouble(trans.getString("NENDENTRYPRICE"))));
                    } else {
                        ncs.set_EndEntryPrice("");
                    }
                    if (trans.has("NTARGETPRICE") && !trans.getString("NTARGETPRICE").trim().equals("") && !trans.getString("NTARGETPRICE").equals("null")) {
                        ncs.set_TragetPrice(df.format(Double.parseDouble(trans.getString("NTARGETPRICE"))));
                    } else {
                        ncs.set_TragetPrice("");
                    }
                    if (trans.has("NRETURNSPERCENTAGE") && !trans.getString("NRETURNSPERCENTAGE").trim().equals("") && !trans.getString("NRETURNSPERCENTAGE").equals("null")) {
                        // The return percentage is stored as the raw string, without the
                        // two-decimal formatting applied to the prices.
                        ncs.set_ReturnPercentage(trans.getString("NRETURNSPERCENTAGE"));
                    } else {
                        ncs.set_ReturnPercentage("");
                    }
                    if (trans.has("CRESEARCHFILETYPE") && !trans.getString("CRESEARCHFILETYPE").trim().equals("") && !trans.getString("CRESEARCHFILETYPE").equals("null")) {
                        ncs.set_ResearchFileType(trans.getString("CRESEARCHFILETYPE"));
                    } else {
                        ncs.set_ResearchFileType("");
                    }
                    if (trans.has("CREMARKS") && !trans.getString("CREMARKS").trim().equals("") && !trans.getString("CREMARKS").equals("null")) {
                        ncs.set_Remark(trans.getString("CREMARKS"));
                    } else {
                        ncs.set_Remark("");
                    }
                    if (trans.has("CRESEARCHID") && !trans.getString("CRESEARCHID").trim().equals("") && !trans.getString("CRESEARCHID").equals("null")) {
                        ncs.set_ResearchId(trans.getString("CRESEARCHID"));
                    } else {
                        ncs.set_ResearchId("");
                    }
                    if (trans.has("DLASTUPDATEDATE") && !trans.getString("DLASTUPDATEDATE").trim().equals("") && !trans.getString("DLASTUPDATEDATE").equals("null")) {
                        try {
                            // The raw value is trimmed and passed to Encryption().FormatDate with
                            // an ISO-style input pattern and a 12-hour "dd/MM/yyyy hh:mm:ss a"
                            // output pattern.
                            ncs.set_LastUpdateDate(new Encryption().FormatDate(trans.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                        } catch (Exception e) {
                            // If the date conversion throws, the setter is skipped. The row is
                            // still added, with the last-update field left at whatever
                            // InvestGetset holds by default.
                            e.getMessage();
                        }
                    } else {
                        ncs.set_LastUpdateDate("");
                    }
                    if (trans.has("CUSER") && !trans.getString("CUSER").trim().equals("") && !trans.getString("CUSER").equals("null")) {
                        ncs.set_User(trans.getString("CUSER"));
                    } else {
                        ncs.set_User("");
                    }
                    if (trans.has("NMARKETRATE") && !trans.getString("NMARKETRATE").trim().equals("") && !trans.getString("NMARKETRATE").equals("null")) {
                        // The market rate gets the same two-decimal formatting, with the same
                        // failure on non-numeric text, as the prices.
                        ncs.set_MarketRate(df.format(Double.parseDouble(trans.getString("NMARKETRATE"))));
                    } else {
                        ncs.set_MarketRate("");
                    }
                    // Only rows that pass the "MEDIUM" filter are added; the object built for a
                    // skipped row is discarded.
                    ideaList.add(ncs);
                }
            }
            // After 100 ms, and only while an activity is attached, this runnable shows the
            // report, stops the spinner, lifts the touch block, and replaces NCS together with a
            // new adapter.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() == null) return;
                    ReportLayout.setVisibility(View.VISIBLE);
                    progressBar1.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    NCS = ideaList;
                    custAdaInvevestIdea = new CustAdaInvevestIdea(getActivity(), NCS);
                    TrialList.setAdapter(custAdaInvevestIdea);
                    // The toast and the stop of the refresh indicator happen only when the data
                    // came from a swipe-to-refresh.
                    if (checkService.equals("refresh")) {
                        Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 100);
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() == null) return;
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * position indexes NCS directly, which matches the adapter because both are replaced together.
     * "NO" is set on the first button slot and "YES" on the second (setButton2). Both dismiss the
     * dialog, but only YES starts a download. setCancelable(false) means the user has to pick one
     * of them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            final InvestGetset item = NCS.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog alertDialog = null;
            alertDialog = builder.create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id1) {
                }
            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id1) {
                    // The spinner is started here, and the download reply handlers stop it.
                    progressBar1.start();
                    ServiceCallDownload(item.get_ScripCode(), item.get_ResearchId());
                }
            });
            alertDialog.show();


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the same six parameters as ServiceCall and adds the scrip code and research id as
     * parameters 6 and 7. Unlike ServiceCall, it does not block touches, hide ReportLayout or
     * clear the search box. An id that testMethod stored as "" is sent as it stands.
     */
    private void ServiceCallDownload(String mScripCode, String mReserchID) {
        try {
            resp = "";
            checkbackpressed = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            PropertyInfo[] propertyInfo = new PropertyInfo[8];
            propertyInfo[0] = new PropertyInfo();
            propertyInfo[1] = new PropertyInfo();
            propertyInfo[2] = new PropertyInfo();
            propertyInfo[3] = new PropertyInfo();
            propertyInfo[4] = new PropertyInfo();
            propertyInfo[5] = new PropertyInfo();
            propertyInfo[6] = new PropertyInfo();
            propertyInfo[7] = new PropertyInfo();
            propertyInfo[0].setName("lcDataString");
            propertyInfo[0].setValue(Constants.LD_ConStr);
            propertyInfo[1].setName("lcUserName");
            propertyInfo[1].setValue(Constants.LD_UID);
            propertyInfo[2].setName("lcPassword");
            propertyInfo[2].setValue(Constants.LD_PWD);
            propertyInfo[3].setName("lcFirmNumber");
            propertyInfo[3].setValue(Constants.ConLDFirmNum);
            propertyInfo[4].setName("lcFinancialYear");
            propertyInfo[4].setValue(Constants.ConLDFinYrs);
            propertyInfo[5].setName("lcBranchId");
            propertyInfo[5].setValue(Constants.ConBranchId);
            propertyInfo[6].setName("tcScripcode");
            propertyInfo[6].setValue(mScripCode);
            propertyInfo[7].setName("tcResearchId");
            propertyInfo[7].setValue(mReserchID);
            initiateSerViceCallDownload("getResearchdetdownload", propertyInfo);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Uses the same worker-thread structure as initiateSerViceCall. Because the download request
     * never sets FLAG_NOT_TOUCHABLE, none of these handlers clear it.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resoinse = "responsestring";
                try {
                    resoinse = AndroidUtils.callWebService(methodName, p);
                    if(!checkbackpressed.equals("stop"))
                        fileHandler(resoinse);
                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Uses the same reply order as the list request's fileHandler. Here the second
            // '~'-separated field of a "99~" reply names the document instead of carrying JSON.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") ||
                            response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") ||
                            response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = null;
                                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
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
                    } else if (response.trim().startsWith("99~")) {
                        // The reply is split on the worker thread before posting. "99~report.pdf"
                        // gives ["99", "report.pdf"], so Constants.Filename becomes "report.pdf"
                        // and the viewer opens Constants.PathName + "pdfReports/report.pdf".
                        // Constants.Filename is shared static state and is overwritten by each
                        // download.
                        final String[] strRespArray = resp.split("\\~", -1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Constants.Filename = strRespArray[1];
                                    progressBar1.stop();
                                    Intent intent = new Intent(Intent.ACTION_VIEW)
                                            .setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // If no installed app handles ACTION_VIEW for this URI,
                                    // startActivity throws ActivityNotFoundException, which is
                                    // ignored here; the spinner has already been stopped.
                                    e.getMessage();
                                }


                            }
                        }, 1000);
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = null;
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(response.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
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
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = null;
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(response.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // An exception while classifying the download reply restores the same views
                    // after 10 ms, without showing any message.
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
}
