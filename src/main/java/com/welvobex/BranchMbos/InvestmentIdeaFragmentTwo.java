/*
 * Lists long-term investment ideas from research data and opens the research document for a chosen
 * idea. When the view is created, a worker thread reads the cached response in
 * Constants.ServiceResp. A swipe-to-refresh instead fetches getResearchdetails through
 * initiateSerViceCall. Both paths end in testMethod, which keeps only rows whose idea type
 * contains LONG, formats prices and posts the new list to the main thread, where NCS and the
 * adapter are swapped together. Tapping a row asks for confirmation, calls getResearchdetdownload
 * with that row's scrip code and research id, and opens the returned file name with a VIEW intent.
 * Worker threads and UI callbacks share the fields resp, checkbackpressed and checkService, and UI
 * changes are always posted through a main-looper Handler.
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

public class InvestmentIdeaFragmentTwo extends Fragment implements AdapterView.OnItemClickListener {

    View x;
    LinearLayout ReportLayout, TotalLayout;
    ListView TrialList;
    RotateLoading progressBar1;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView ExcelSubmit;
    /**
     * JSON keys read from each object in the GT array inside the service payload; testMethod
     * copies them into InvestGetset fields.
     */
    final String NODE_IDEATYPE = "CIDEATYPE", NODE_IDEARECODATE = "DIDEARECODATE", NODE_IDEAVALIDUPTO = "DIDEAVALIDUPTO",
            NODE_CSCRIPCODE = "CSCRIPCODE", NODE_CSCRIPNAME = "CSCRIPNAME", NODE_BSECODE = "CBSECODE",
            NODE_NSESYMBOL = "CNSESYMBOL", NODE_BUYORSELL = "CBUYORSELL", NODE_STARTENTRYPRICE = "NSTARTENTRYPRICE",
            NODE_ENDENTRYPRICE = "NENDENTRYPRICE", NODE_TARGETPRICE = "NTARGETPRICE", NODE_RETURNSPERCENTAGE = "NRETURNSPERCENTAGE",
            NODE_RESEARCHFILETYPE = "CRESEARCHFILETYPE", NODE_REMARKS = "CREMARKS", NODE_RESEARCHID = "CRESEARCHID",
            NODE_LASTUPDATEDATE = "DLASTUPDATEDATE", NODE_USER = "CUSER", NODE_MARKETRATE = "NMARKETRATE";
    /**
     * Rows shown by the adapter; onItemClick indexes into it by list position, so it must always
     * be the same list the adapter was built from.
     */
    List<InvestGetset> NCS = new ArrayList<InvestGetset>();
    public Handler handler = null;
    CustAdaInvevestIdea custAdaInvevestIdea;
    /**
     * Set to refresh by the swipe listener. ServiceCall then keeps the report visible, and
     * testMethod shows a toast and stops the refresh spinner.
     */
    String checkService = "";
    boolean pdfshare = false, excelShare = false;
    /**
     * resp keeps the last raw service reply. checkbackpressed is set to start before each request,
     * and the worker threads drop a reply when it equals stop.
     */
    String StrMethodName = "", resp = "", checkbackpressed = "";
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        x = inflater.inflate(R.layout.fragment_investment_idea_two, container, false);
        // Any failure while binding views is swallowed, so the inflated view is still returned,
        // possibly with some fields left null.
        try {
            ReportLayout = x.findViewById(R.id.reportLayout);
            TotalLayout = x.findViewById(R.id.totalview);
            TrialList = x.findViewById(R.id.lstTrailList);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);
            mSwipeRefreshLayout = x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = x.findViewById(R.id.excel);
            TrialList.setOnItemClickListener(this);
            // Hides the Excel button when the configured app package contains a particular marker;
            // for every other package it stays as laid out.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Parsing runs off the main thread; testMethod posts its own UI updates back to the
            // main looper.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty cached response means there is nothing to parse, so only an
                        // alert is shown after a 500 ms delay and its OK button does nothing.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have been detached during the delay;
                                    // without a context the dialog builder cannot be created.
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        } else {
                            // Split with limit -1 so trailing empty fields are kept; the third
                            // field holds the JSON. For example a~b~{"GT":[]} gives three parts,
                            // and index 2 is {"GT":[]}. A response with fewer than three fields
                            // throws here and lands in the catch below.
                            String ideaJson = Constants.ServiceResp.split("\\~", -1)[2];
                            testMethod(ideaJson);
                        }
                    } catch (Exception ex1) {
                        ex1.getMessage();
                        // Any parse or index failure only stops the spinner, 50 ms later on the
                        // main thread; the list stays empty.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 50);
                    }
                }
            }.start();
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A pull-to-refresh resets the search box and re-fetches from the service instead of
            // reusing the cached response.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                // Marks this load as a refresh so the old list stays visible and a
                                // Data Refreshed toast appears when it completes.
                                checkService = "refresh";
                                pdfshare = false;
                                excelShare = false;
                                editsearch.setText("");
                                editsearch.clearFocus();
                                ServiceCall();
                            } catch (Exception ex) {
                                ex.getMessage();
                                // If starting the call throws, the list and search box are
                                // re-enabled so the screen does not stay locked.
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
     * Builds the six session parameters from Constants and starts getResearchdetails on a worker
     * thread; the result arrives asynchronously in fileHandler.
     */
    private void ServiceCall() {
        try {
            // Clearing resp and setting checkbackpressed to start before the request means the
            // worker will handle this reply.
            resp = "";
            checkbackpressed = "start";
            editsearch.setText("");
            editsearch.clearFocus();
            try {
                // Blocks all touches on the window while the request runs; the result handlers
                // clear the flag again on success, on the alert OK buttons or on failure.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null when nothing has focus; the resulting exception is
                // caught here so the request still goes ahead.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // On a first load the report area is hidden until data arrives; on a refresh the old
            // rows stay visible under the refresh spinner.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            PropertyInfo[] pi;
            // Each PropertyInfo is a named SOAP argument, so the names set below are what the
            // service receives.
            pi = new PropertyInfo[6];
            pi[0] = new PropertyInfo();
            pi[0].setName("lcDataString");
            pi[0].setValue(Constants.LD_ConStr);
            pi[1] = new PropertyInfo();
            pi[1].setName("lcUserName");
            pi[1].setValue(Constants.LD_UID);
            pi[2] = new PropertyInfo();
            pi[2].setName("lcPassword");
            pi[2].setValue(Constants.LD_PWD);
            pi[3] = new PropertyInfo();
            pi[3].setName("lcFirmNumber");
            pi[3].setValue(Constants.ConLDFirmNum);
            pi[4] = new PropertyInfo();
            pi[4].setName("lcFinancialYear");
            pi[4].setValue(Constants.ConLDFinYrs);
            pi[5] = new PropertyInfo();
            pi[5].setName("lcBranchId");
            pi[5].setValue(Constants.ConBranchId);
            initiateSerViceCall("getResearchdetails", pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the SOAP call on a new thread because network access is not allowed on the main thread,
     * then hands the reply string to fileHandler on that same worker thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    // A stop marker means the user has left the screen, so the reply is dropped
                    // and nothing is shown.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception ex1) {
                    // callWebService failures are handled on the main thread, because they restore
                    // view state and window flags.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips cleanup if the fragment is no longer attached, since
                            // getActivity would be null.
                            if (getActivity() == null) return;
                            try {
                                ex1.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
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

            // Sorts the reply into four cases: known transport failures or an empty reply, a 99~
            // prefix for data, a 01~ prefix for a server message, and anything else shown as it
            // is. Only the 99~ case parses data; the others show a modal alert whose OK button
            // unlocks the screen.
            private void fileHandler(final String res) {
                try {
                    // Keeps the raw reply in the shared field; the 99~ branch below splits resp
                    // rather than res.
                    resp = res;
                    // Matches the error texts that callWebService returns in place of a payload,
                    // such as a socket timeout, a DNS failure or HTTP 500, and also blank replies.
                    if (res.equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname") || res.trim().equals("")
                            || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException")
                            || res.trim().contains("No address associated with hostname")) {
                        // The connection alert waits one second before it appears, and the screen
                        // stays locked until OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        // Pressing OK is the only thing that unlocks the screen on
                                        // this path, because the dialog cannot be cancelled.
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be shown, the UI is still unlocked 10
                                    // ms later so the screen does not stay frozen.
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
                    } else {
                        // The 99~ test trims first, but the 01~ test below does not, so a 01~
                        // reply with leading whitespace goes to the final branch and is shown in
                        // full.
                        if (res.trim().startsWith("99~")) {
                            // Unlocks the UI and shows the report 100 ms later; testMethod then
                            // posts the new list itself once parsing is done.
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
                            // The same three-field layout as the cached response: for a reply like
                            // 99~x~{...}, index 2 is the JSON handed to testMethod.
                            String[] Ressplit = resp.split("\\~", -1);
                            try {
                                // testMethod reports its own parse errors; this catch covers a
                                // reply with fewer than three fields, where the list simply stays
                                // unchanged.
                                testMethod(Ressplit[2]);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }

                        } else if (res.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // substring(3) drops the three-character status prefix, so
                                    // 01~No records becomes No records.
                                    alertDialog.setMessage(res.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // A reply that matches no known prefix is shown whole,
                                    // trimmed.
                                    alertDialog.setMessage(res.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // Any exception while sorting the reply still unlocks the UI, 10 ms later on
                    // the main thread.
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
     * Parses {"GT":[...]} into InvestGetset rows and publishes them on the main thread. It runs on
     * whichever worker thread called it, so it never touches views directly.
     */
    private void testMethod(String ideaJson) {
        try {
            // price is reused for each numeric field before it is formatted.
            Double price;
            // Fixed two-decimal pattern; DecimalFormat rounds half-even by default, so 99.999
            // becomes 100.00 and 1234.5 becomes 1234.50.
            DecimalFormat df1 = new DecimalFormat("0.00");
            JSONObject jsonObject = new JSONObject(ideaJson);
            // A missing GT key throws here and goes to the catch, which shows the exception
            // message in a toast.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // An empty array posts nothing, so NCS and the adapter keep whatever they held before.
            if (jsonArray.length() != 0) {
                // Built locally and handed over in a single assignment on the main thread, so the
                // adapter never sees a list that is only partly filled.
                final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    InvestGetset IGS = new InvestGetset();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    // Keeps only long-term ideas: a trimmed type containing LONG, or the text LONG
                    // TERM in any case. So long term passes through the second test, LONG passes
                    // the first, and SHORT is skipped. A row without the key throws JSONException,
                    // which aborts the whole parse.
                    if (jsonObject1.getString(NODE_IDEATYPE).trim().contains("LONG") || jsonObject1.getString(NODE_IDEATYPE).equalsIgnoreCase("LONG TERM")) {
                        // Every field below follows the same rule: the value is stored only if the
                        // key is present, the value is not blank and is not the literal text null;
                        // otherwise an empty string is stored.
                        if (jsonObject1.has(NODE_IDEATYPE) && !jsonObject1.getString(NODE_IDEATYPE).trim().equals("") && !jsonObject1.getString(NODE_IDEATYPE).equals("null")) {
                            IGS.set_IdeaType(jsonObject1.getString(NODE_IDEATYPE));
                        } else {
                            IGS.set_IdeaType("");
                        }
                        if (jsonObject1.has(NODE_IDEARECODATE) && !jsonObject1.getString(NODE_IDEARECODATE).trim().equals("") && !jsonObject1.getString(NODE_IDEARECODATE).equals("null")) {
                            IGS.set_IdeaRecordDate(jsonObject1.getString(NODE_IDEARECODATE));
                        } else {
                            IGS.set_IdeaRecordDate("");
                        }
                        if (jsonObject1.has(NODE_IDEAVALIDUPTO) && !jsonObject1.getString(NODE_IDEAVALIDUPTO).trim().equals("") && !jsonObject1.getString(NODE_IDEAVALIDUPTO).equals("null")) {
                            IGS.set_IdeaValidUptoDate(jsonObject1.getString(NODE_IDEAVALIDUPTO));
                        } else {
                            IGS.set_IdeaValidUptoDate("");
                        }
                        if (jsonObject1.has(NODE_CSCRIPCODE) && !jsonObject1.getString(NODE_CSCRIPCODE).trim().equals("") && !jsonObject1.getString(NODE_CSCRIPCODE).equals("null")) {
                            IGS.set_ScripCode(jsonObject1.getString(NODE_CSCRIPCODE));
                        } else {
                            IGS.set_ScripCode("");
                        }
                        if (jsonObject1.has(NODE_CSCRIPNAME) && !jsonObject1.getString(NODE_CSCRIPNAME).trim().equals("") && !jsonObject1.getString(NODE_CSCRIPNAME).equals("null")) {
                            IGS.set_ScripName(jsonObject1.getString(NODE_CSCRIPNAME));
                        } else {
                            IGS.set_ScripName("");
                        }
                        if (jsonObject1.has(NODE_BUYORSELL) && !jsonObject1.getString(NODE_BUYORSELL).trim().equals("") && !jsonObject1.getString(NODE_BUYORSELL).equals("null")) {
                            IGS.set_BuyOrSell(jsonObject1.getString(NODE_BUYORSELL));
                        } else {
                            IGS.set_BuyOrSell("");
                        }
                        if (jsonObject1.has(NODE_STARTENTRYPRICE) && !jsonObject1.getString(NODE_STARTENTRYPRICE).trim().equals("") && !jsonObject1.getString(NODE_STARTENTRYPRICE).equals("null")) {
                            // Non-numeric price text throws NumberFormatException here, which ends
                            // parsing for the whole response, not just this row.
                            price = Double.parseDouble(jsonObject1.getString(NODE_STARTENTRYPRICE));
                            IGS.set_StartEntryPrice(df1.format(price));
                        } else {
                            IGS.set_StartEntryPrice("");
                        }
                        if (jsonObject1.has(NODE_ENDENTRYPRICE) && !jsonObject1.getString(NODE_ENDENTRYPRICE).trim().equals("") && !jsonObject1.getString(NODE_ENDENTRYPRICE).equals("null")) {
                            price = Double.parseDouble(jsonObject1.getString(NODE_ENDENTRYPRICE));
                            IGS.set_EndEntryPrice(df1.format(price));
                        } else {
                            IGS.set_EndEntryPrice("");
                        }
                        if (jsonObject1.has(NODE_TARGETPRICE) && !jsonObject1.getString(NODE_TARGETPRICE).trim().equals("") && !jsonObject1.getString(NODE_TARGETPRICE).equals("null")) {
                            price = Double.parseDouble(jsonObject1.getString(NODE_TARGETPRICE));
                            IGS.set_TragetPrice(df1.format(price));
                        } else {
                            IGS.set_TragetPrice("");
                        }
                        if (jsonObject1.has(NODE_RETURNSPERCENTAGE) && !jsonObject1.getString(NODE_RETURNSPERCENTAGE).trim().equals("") && !jsonObject1.getString(NODE_RETURNSPERCENTAGE).equals("null")) {
                            // The return percentage is stored as the raw text, not reformatted to
                            // two decimals like the prices.
                            IGS.set_ReturnPercentage(jsonObject1.getString(NODE_RETURNSPERCENTAGE));
                        } else {
                            IGS.set_ReturnPercentage("");
                        }
                        if (jsonObject1.has(NODE_RESEARCHFILETYPE) && !jsonObject1.getString(NODE_RESEARCHFILETYPE).trim().equals("") && !jsonObject1.getString(NODE_RESEARCHFILETYPE).equals("null")) {
                            IGS.set_ResearchFileType(jsonObject1.getString(NODE_RESEARCHFILETYPE));
                        } else {
                            IGS.set_ResearchFileType("");
                        }
                        if (jsonObject1.has(NODE_REMARKS) && !jsonObject1.getString(NODE_REMARKS).trim().equals("") && !jsonObject1.getString(NODE_REMARKS).equals("null")) {
                            IGS.set_Remark(jsonObject1.getString(NODE_REMARKS));
                        } else {
                            IGS.set_Remark("");
                        }
                        if (jsonObject1.has(NODE_RESEARCHID) && !jsonObject1.getString(NODE_RESEARCHID).trim().equals("") && !jsonObject1.getString(NODE_RESEARCHID).equals("null")) {
                            IGS.set_ResearchId(jsonObject1.getString(NODE_RESEARCHID));
                        } else {
                            IGS.set_ResearchId("");
                        }
                        if (jsonObject1.has(NODE_LASTUPDATEDATE) && !jsonObject1.getString(NODE_LASTUPDATEDATE).trim().equals("") && !jsonObject1.getString(NODE_LASTUPDATEDATE).equals("null")) {

                            // Converts a yyyy-MM-dd'T'HH:mm:ss timestamp to day/month/year with
                            // 12-hour time and an AM/PM marker. If the conversion fails, the
                            // item's last-update date is simply never set, rather than set to an
                            // empty string.
                            try {
                                Encryption encryption = new Encryption();
                                IGS.set_LastUpdateDate(encryption.FormatDate(jsonObject1.getString(NODE_LASTUPDATEDATE).trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception Ex) {
                                Ex.getMessage();
                            }
                        } else {
                            IGS.set_LastUpdateDate("");
                        }
                        if (jsonObject1.has(NODE_USER) && !jsonObject1.getString(NODE_USER).trim().equals("") && !jsonObject1.getString(NODE_USER).equals("null")) {
                            IGS.set_User(jsonObject1.getString(NODE_USER));
                        } else {
                            IGS.set_User("");
                        }
                        if (jsonObject1.has(NODE_MARKETRATE) && !jsonObject1.getString(NODE_MARKETRATE).trim().equals("") && !jsonObject1.getString(NODE_MARKETRATE).equals("null")) {
                            price = Double.parseDouble(jsonObject1.getString(NODE_MARKETRATE));
                            IGS.set_MarketRate(df1.format(price));
                        } else {
                            IGS.set_MarketRate("");
                        }
                        // Only rows that pass the type filter are added, so list positions count
                        // filtered rows, not indexes in the JSON array.
                        ideaList.add(IGS);
                    }
                }
                // View changes must happen on the main thread, so the finished list is posted
                // there after 100 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the update if the fragment was detached while parsing ran.
                        if (getActivity() == null) return;
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // NCS and the adapter are replaced in the same step so that positions
                        // passed to onItemClick point at the rows that are shown.
                        NCS = ideaList;
                        custAdaInvevestIdea = new CustAdaInvevestIdea(getActivity(), NCS);
                        TrialList.setAdapter(custAdaInvevestIdea);
                        // The toast and the end of the refresh spinner apply only to
                        // swipe-triggered loads.
                        if (checkService.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, 100);
            }
        } catch (final Exception e) {
            // e is final so the posted runnable can show its message; the catch also stops both
            // spinners and unlocks the window.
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            final InvestGetset singleItem = NCS.get(position);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            // The NO button closes the dialog without any other action.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The spinner starts here; the download result handlers stop it.
                    progressBar1.start();
                    // The scrip code and research id of the tapped row identify which research
                    // document the service returns.
                    ServiceCallDownload(singleItem.get_ScripCode(), singleItem.get_ResearchId());
                }

            });

            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends the same six session parameters as ServiceCall, plus tcScripcode and tcResearchId, to
     * getResearchdetdownload. Unlike ServiceCall it neither locks the window nor clears the search
     * box.
     */
    private void ServiceCallDownload(String mScripCode, String mReserchID) {
        try {
            resp = "";
            // Resets the shared reply state just as a list load does, so the worker will handle
            // this download reply.
            checkbackpressed = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex1) {
                ex1.getMessage();
            }
            PropertyInfo[] pi;
            pi = new PropertyInfo[8];
            pi[0] = new PropertyInfo();
            pi[0].setName("lcDataString");
            pi[0].setValue(Constants.LD_ConStr);
            pi[1] = new PropertyInfo();
            pi[1].setName("lcUserName");
            pi[1].setValue(Constants.LD_UID);
            pi[2] = new PropertyInfo();
            pi[2].setName("lcPassword");
            pi[2].setValue(Constants.LD_PWD);
            pi[3] = new PropertyInfo();
            pi[3].setName("lcFirmNumber");
            pi[3].setValue(Constants.ConLDFirmNum);
            pi[4] = new PropertyInfo();
            pi[4].setName("lcFinancialYear");
            pi[4].setValue(Constants.ConLDFinYrs);
            pi[5] = new PropertyInfo();
            pi[5].setName("lcBranchId");
            pi[5].setValue(Constants.ConBranchId);
            pi[6] = new PropertyInfo();
            pi[6].setName("tcScripcode");
            pi[6].setValue(mScripCode);
            pi[7] = new PropertyInfo();
            pi[7].setName("tcResearchId");
            pi[7].setValue(mReserchID);
            initiateSerViceCallDownload("getResearchdetdownload", pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Uses the same worker-thread pattern as initiateSerViceCall, but on success opens a file
     * instead of parsing a list. Its handlers never clear FLAG_NOT_TOUCHABLE, because the download
     * path never sets it.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {
                try {

                    String response = AndroidUtils.callWebService(methodName, p);
                    // As with list loads, a stop marker makes the worker drop the reply.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception ex1) {
                    // On a call failure only the spinners and controls are reset; no alert is
                    // shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex1.getMessage();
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

            // Same four-way sorting of the reply as the list handler. The difference is that the
            // 99~ branch reads a file name and launches a viewer.
            private void fileHandler(final String res) {
                try {
                    resp = res;
                    // The same transport-error texts and blank replies as in the list handler
                    // count as a failed connection.
                    if (res.equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname") || res.trim().equals("")
                            || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException")
                            || res.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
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
                        if (res.trim().startsWith("99~")) {
                            // Split once on the worker thread and made final for the runnable. In
                            // a reply like 99~report.pdf, index 1 is the file name.
                            final String[] Ressplit = resp.split("\\~", -1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The file name is kept in the shared Constants.Filename
                                        // and then appended to Constants.PathName plus pdfReports/
                                        // to form the URI.
                                        Constants.Filename = Ressplit[1];
                                        progressBar1.stop();
                                        // An ACTION_VIEW intent lets the system pick an app for
                                        // the URI; if none can handle it, the exception is caught
                                        // below and the spinner has already stopped.
                                        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                    }
                                }
                            }, 1000);

                        } else if (res.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // As in the list handler, the three-character 01~ prefix is
                                    // stripped before the message is shown.
                                    alertDialog.setMessage(res.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // Any other reply is shown in full, and OK only resets the
                                    // spinners and controls.
                                    alertDialog.setMessage(res.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // A failure while sorting the reply resets the spinners and controls 10 ms
                    // later on the main thread.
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
