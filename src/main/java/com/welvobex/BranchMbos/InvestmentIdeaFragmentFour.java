/*
 * Loads research ideas from a web service, keeps only those whose idea type contains "SHORT",
 * shows them in a list, and opens a downloaded report when the user picks a row. On creation it
 * parses a saved reply from Constants.ServiceResp; a swipe-to-refresh calls getResearchdetails
 * again through ServiceCall, initiateSerViceCall and its fileHandler. Tapping a row goes through
 * ServiceCallDownload and initiateSerViceCallDownload to fetch a file name and open it. Network
 * work runs on plain threads, and every UI change is posted to the main looper. The fields resp,
 * checkbackpressed, checkService and NCS are shared by these paths.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * As the row click listener it maps a tapped position straight into NCS, so NCS must always be the
 * list the current adapter was built from.
 */
public class InvestmentIdeaFragmentFour  extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * JSON keys read from each element of the "GT" array in the service reply; each key is checked
     * with has() before it is read, except CIDEATYPE in the filter test.
     */
    final String NODE_IDEATYPE         = "CIDEATYPE", NODE_IDEARECODATE     = "DIDEARECODATE", NODE_IDEAVALIDUPTO = "DIDEAVALIDUPTO", NODE_CSCRIPCODE = "CSCRIPCODE", NODE_CSCRIPNAME = "CSCRIPNAME",
            NODE_BSECODE      = "CBSECODE", NODE_NSESYMBOL           = "CNSESYMBOL",
          NODE_BUYORSELL     = "CBUYORSELL", NODE_STARTENTRYPRICE  = "NSTARTENTRYPRICE", NODE_ENDENTRYPRICE  = "NENDENTRYPRICE",
            NODE_TARGETPRICE      = "NTARGETPRICE", NODE_RETURNSPERCENTAGE     = "NRETURNSPERCENTAGE", NODE_RESEARCHFILETYPE  = "CRESEARCHFILETYPE",
            NODE_REMARKS      = "CREMARKS", NODE_RESEARCHID           = "CRESEARCHID",
            NODE_LASTUPDATEDATE  = "DLASTUPDATEDATE", NODE_USER      = "CUSER", NODE_MARKETRATE      = "NMARKETRATE"
            ;
    /**
     * Rows shown in the list, replaced as a whole on the main thread by testMethod's posted
     * runnable; onItemClick indexes it by list position.
     */
    List<InvestGetset> NCS = new ArrayList<InvestGetset>();
    public Handler handler = null;
    ListView TrialList;
    RotateLoading progressBar1;
    /**
     * Set to "refresh" by the swipe handler. When it holds that value, ServiceCall leaves the
     * report layout visible and testMethod shows the "Data Refreshed" toast and stops the swipe
     * spinner.
     */
    String checkService = "";
    View x;
    /**
     * Both are reset to false on each swipe refresh.
     */
    boolean pdfshare = false, excelShare = false;
    /**
     * A new adapter is made for each successful parse rather than updating this one in place.
     */
    CustAdaInvevestIdea custAdaInvevestIdea;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String StrMethodName = "";
    /**
     * Holds the last raw reply from either service call; each call empties it before starting.
     */
    String resp = "";
    /**
     * Set to "start" before each request; the background threads skip handling the reply whenever
     * it equals "stop" by the time the reply arrives.
     */
    String checkbackpressed = "";
    /**
     * Two-decimal pattern; testMethod uses its own local copy with the same pattern.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    /**
     * ReportLayout is hidden while a non-refresh load runs and shown again once a reply is parsed.
     */
    LinearLayout ReportLayout, TotalLayout;
    ImageView   ExcelSubmit;
    /**
     * Inflates the layout, wires the views, starts parsing the saved reply on a background thread
     * and sets up swipe-to-refresh; returns the inflated view even if wiring throws, because the
     * catch below is empty.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the field x so it can be returned after the try block.
        x =  inflater.inflate(R.layout.fragment_investment_idea_four,container,false);
        try{
            ReportLayout =  x.findViewById(R.id.reportLayout);
            TotalLayout = x.findViewById(R.id.totalview);
            TrialList = x.findViewById(R.id.lstTrailList);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);
            mSwipeRefreshLayout = x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = x.findViewById(R.id.excel);
            // The fragment itself handles row taps through onItemClick.
            TrialList.setOnItemClickListener(this);
            // The Excel icon is hidden when the app package name contains one particular marker
            // string.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            //region  THREAD TO FETCH ALREADY STORED DATA AND LOAD IN LIST
            new Thread() {
                public void run() {
                    try {
                        // An empty saved reply means there is nothing to parse, so an alert is
                        // shown instead of a list.
                        if (Constants.ServiceResp.equals("")) {
                           // The dialog must be built on the main thread, so it is posted; the 500
                           // ms delay and the getContext() null check cover the fragment being
                           // detached in the meantime.
                           new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                            // Limit -1 keeps trailing empty fields, so the field count matches the
                            // number of "~" separators plus one; for "99~x~{json}" the third
                            // field, index 2, is the JSON handed to testMethod.
                            String[] Ressplit = Constants.ServiceResp.split("\\~", -1);
                            // testMethod runs on this background thread; it only posts UI work, so
                            // parsing does not block the main thread.
                            testMethod(Ressplit[2]);

                        }
                    }catch (Exception ex) {
                        ex.getMessage();
                        // Reached when, for example, the saved reply has fewer than three "~"
                        // fields; only the spinner is stopped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 50);
                    }


                }


            }.start();
            //endregion

            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A pull-down clears the search box and re-requests the data, marking the load as a
            // refresh so the report layout stays visible and a toast confirms it.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                checkService = "refresh";
                                pdfshare = false;
                                excelShare = false;
                                editsearch.setText("");
                                editsearch.clearFocus();
                                // If ServiceCall throws, the catch re-enables the list and search
                                // box.
                                ServiceCall();
                            }catch (Exception ex){
                                ex.getMessage();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }
                        }
                    }
            );
        }catch(Exception e){

        }

        return x;
    }
    //region Service Call
    private void ServiceCall() {
        // Prepares the screen and builds the six SOAP parameters for getResearchdetails, then
        // hands them to initiateSerViceCall, which does the network work off the main thread.
        try {
            resp = "";
            // Re-arms reply handling so a reply to this request is processed.
            checkbackpressed = "start";
            editsearch.setText("");
            editsearch.clearFocus();
            try {
                // FLAG_NOT_TOUCHABLE makes the window ignore touches until a reply handler clears
                // it; every path in initiateSerViceCall that ends the request clears it again.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager v =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() can be null when nothing has focus; that and any other failure
                // here only skips hiding the keyboard.
                v.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception ex){
                ex.getMessage();
            }
            // On a first load the old report is hidden; on refresh it stays on screen while the
            // swipe spinner shows.
            if(!checkService.equals("refresh")){
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            // Parameter names and order are the contract with the remote method; the values come
            // from the shared login and firm settings in Constants.
            PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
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
            initiateSerViceCall("getResearchdetails", p);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    //region  Initiate Service Call
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        // Runs the blocking web service call on a new thread; results go back to the UI only
        // through main-looper posts.
        final Thread mThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // This local resp shadows the field; fileHandler stores it into the field.
                    String resp = AndroidUtils.callWebService(methodName, p);
                    // When checkbackpressed is "stop" the reply is dropped and no UI reset is
                    // posted here.
                    if(!checkbackpressed.equals("stop")){
                        fileHandler(resp);
                    }
                } catch (Exception ex) {
                    // A thrown call is handled on the main thread: spinner stopped, controls
                    // re-enabled and touches allowed again; the inner catch repeats the same steps
                    // if any of them throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // After the fragment detaches getActivity() is null, so the reset is
                            // skipped.
                            if (getActivity() == null) return;
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }catch (Exception ex1){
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

            // Sorts the reply by content: network failures, "99~" success, "01~" server message,
            // or anything else, which is shown as is. Each branch posts its dialog or update to
            // the main thread.
            private void fileHandler(final String str) {
                try {
                    // Stores the reply in the field resp, not the local one in run(). The checks
                    // and posted runnables below read the parameter str, so another request that
                    // starts before they run does not change the text they show.
                    resp=str;
                    // These texts are treated as connection failures: an empty or blank reply, a
                    // socket timeout, a DNS lookup failure, or an HTTP 500 IO exception message.
                    if (str.equals("java.net.SocketTimeoutException") ||
                            str.trim().contains("No address associated with hostname")||str.trim().equals("")||str.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || str.trim().equals("")
                            || str.trim().equals("java.net.SocketTimeoutException")
                            || str.trim().contains("No address associated with hostname")) {
                        // The alert waits one second; its OK button, or the fallback in the catch,
                        // stops the spinner, re-enables input and clears the touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) return;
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
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception exception) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                        // A "99~" prefix marks success; the trailing "~"-separated fields carry
                        // the data.
                        if(str.trim().startsWith("99~")) {
                            // Limit -1 keeps empty fields, so index 2 exists only if the reply has
                            // at least two separators; otherwise the access in testMethod's
                            // argument throws and the catch below ignores it.
                            String[] Ressplit=str.split("\\~",-1);
                            try {
                                // Shows the report and releases the touch block after 100 ms,
                                // independent of whether parsing later succeeds.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        if (getActivity() == null) return;
                                        ReportLayout.setVisibility(View.VISIBLE);
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    }
                                }, 100);
                                // Parsing happens on this background thread; testMethod posts its
                                // own list update with the same 100 ms delay, and because it is
                                // posted later it runs after the runnable above.
                                testMethod(Ressplit[2]);

                            }catch (Exception ex){
                                ex.getMessage();
                            }

                        }else if(str.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // The prefix test above is on the untrimmed reply, but the
                                    // text is trimmed before the three characters are removed.
                                    alertDialog.setMessage(str.trim().substring(3));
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
                        }else{
                            // Any other reply is shown verbatim in an alert, and dismissing it
                            // resets the controls.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(str.trim());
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
                    // Any exception while classifying the reply still resets the spinner, input
                    // and touch block after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
        });
        mThread.start();

    }
    //endregion

    private void testMethod(String str){
        // Parses a JSON object text, keeps "GT" rows whose CIDEATYPE contains "SHORT" in any case,
        // and posts the resulting list to the UI; called from the saved-reply thread in
        // onCreateView and from the refresh reply handler.
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            // Malformed JSON or a missing "GT" array throws here and lands in the catch at the
            // end, which shows the exception message as a toast.
            JSONObject jsonObject1 = new JSONObject(str);
            JSONArray jsonArray = jsonObject1.getJSONArray("GT");
            // An empty array posts nothing, so the list keeps its current adapter and the spinner
            // is not stopped from here.
            if (jsonArray.length() != 0) {
                // A new list is built rather than the old one cleared. NCS and the adapter keep the
                // old list until the post below puts this one in both.
                final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();
                // Rows are kept in the server's order; rows that fail the "SHORT" test are
                // skipped, not replaced by blanks.
                for (int i = 0; i < jsonArray.length(); i++) {
                    InvestGetset invest = new InvestGetset();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws if CIDEATYPE is absent, which aborts the whole parse rather
                    // than skipping the row; "Short term" and "SHORT" both pass, "Long" does not.
                    if (jsonObject.getString("CIDEATYPE").trim().toUpperCase().contains("SHORT")) {
                        // Each field follows the same rule: a key that is missing, blank after
                        // trimming, or the literal text "null" becomes an empty string.
                        if (jsonObject.has(NODE_IDEATYPE) && !jsonObject.getString(NODE_IDEATYPE).trim().equals("") && !jsonObject.getString(NODE_IDEATYPE).equals("null")) {
                            invest.set_IdeaType(jsonObject.getString(NODE_IDEATYPE));
                        } else {
                            invest.set_IdeaType("");
                        }

                        if (jsonObject.has(NODE_IDEARECODATE) && !jsonObject.getString(NODE_IDEARECODATE).trim().equals("") && !jsonObject.getString(NODE_IDEARECODATE).equals("null")) {
                            invest.set_IdeaRecordDate(jsonObject.getString(NODE_IDEARECODATE));
                        } else {
                            invest.set_IdeaRecordDate("");
                        }

                        if (jsonObject.has(NODE_IDEAVALIDUPTO) && !jsonObject.getString(NODE_IDEAVALIDUPTO).trim().equals("") && !jsonObject.getString(NODE_IDEAVALIDUPTO).equals("null")) {
                            invest.set_IdeaValidUptoDate(jsonObject.getString(NODE_IDEAVALIDUPTO));
                        } else {
                            invest.set_IdeaValidUptoDate("");
                        }
                        if (jsonObject.has(NODE_CSCRIPCODE) && !jsonObject.getString(NODE_CSCRIPCODE).trim().equals("") && !jsonObject.getString(NODE_CSCRIPCODE).equals("null")) {
                            invest.set_ScripCode(jsonObject.getString(NODE_CSCRIPCODE));
                        } else {
                            invest.set_ScripCode("");
                        }

                        if (jsonObject.has(NODE_CSCRIPNAME) && !jsonObject.getString(NODE_CSCRIPNAME).trim().equals("") && !jsonObject.getString(NODE_CSCRIPNAME).equals("null")) {
                            invest.set_ScripName(jsonObject.getString(NODE_CSCRIPNAME));
                        } else {
                            invest.set_ScripName("");
                        }

                        if (jsonObject.has(NODE_BUYORSELL) && !jsonObject.getString(NODE_BUYORSELL).trim().equals("") && !jsonObject.getString(NODE_BUYORSELL).equals("null")) {
                            invest.set_BuyOrSell(jsonObject.getString(NODE_BUYORSELL));
                        } else {
                            invest.set_BuyOrSell("");
                        }

                        // Prices are reformatted to two decimals, e.g. "1234.5" becomes "1234.50"
                        // and "7" becomes "7.00"; a non-numeric value throws
                        // NumberFormatException, which discards the whole list.
                        if (jsonObject.has(NODE_STARTENTRYPRICE) && !jsonObject.getString(NODE_STARTENTRYPRICE).trim().equals("") && !jsonObject.getString(NODE_STARTENTRYPRICE).equals("null")) {
                            invest.set_StartEntryPrice(df.format(Double.parseDouble(jsonObject.getString(NODE_STARTENTRYPRICE))));
                        } else {
                            invest.set_StartEntryPrice("");
                        }

                        if (jsonObject.has(NODE_ENDENTRYPRICE) && !jsonObject.getString(NODE_ENDENTRYPRICE).trim().equals("") && !jsonObject.getString(NODE_ENDENTRYPRICE).equals("null")) {
                            invest.set_EndEntryPrice(df.format(Double.parseDouble(jsonObject.getString(NODE_ENDENTRYPRICE))));
                        } else {
                            invest.set_EndEntryPrice("");
                        }


                        if (jsonObject.has(NODE_TARGETPRICE) && !jsonObject.getString(NODE_TARGETPRICE).trim().equals("") && !jsonObject.getString(NODE_TARGETPRICE).equals("null")) {
                            invest.set_TragetPrice(df.format(Double.parseDouble(jsonObject.getString(NODE_TARGETPRICE))));
                        } else {
                            invest.set_TragetPrice("");
                        }

                        // The return percentage is stored as received, without two-decimal
                        // formatting.
                        if (jsonObject.has(NODE_RETURNSPERCENTAGE) && !jsonObject.getString(NODE_RETURNSPERCENTAGE).trim().equals("") && !jsonObject.getString(NODE_RETURNSPERCENTAGE).equals("null")) {
                            invest.set_ReturnPercentage((jsonObject.getString(NODE_RETURNSPERCENTAGE)));
                        } else {
                            invest.set_ReturnPercentage("");
                        }

                        if (jsonObject.has(NODE_RESEARCHFILETYPE) && !jsonObject.getString(NODE_RESEARCHFILETYPE).trim().equals("") && !jsonObject.getString(NODE_RESEARCHFILETYPE).equals("null")) {
                            invest.set_ResearchFileType((jsonObject.getString(NODE_RESEARCHFILETYPE)));
                        } else {
                            invest.set_ResearchFileType("");
                        }

                        if (jsonObject.has(NODE_REMARKS) && !jsonObject.getString(NODE_REMARKS).trim().equals("") && !jsonObject.getString(NODE_REMARKS).equals("null")) {
                            invest.set_Remark((jsonObject.getString(NODE_REMARKS)));
                        } else {
                            invest.set_Remark("");
                        }

                        if (jsonObject.has(NODE_RESEARCHID) && !jsonObject.getString(NODE_RESEARCHID).trim().equals("") && !jsonObject.getString(NODE_RESEARCHID).equals("null")) {
                            invest.set_ResearchId((jsonObject.getString(NODE_RESEARCHID)));
                        } else {
                            invest.set_ResearchId("");
                        }

                        // The update timestamp is reformatted through Encryption.FormatDate; if
                        // that throws, the field is not set here and the row is still added.
                        if (jsonObject.has(NODE_LASTUPDATEDATE) && !jsonObject.getString(NODE_LASTUPDATEDATE).trim().equals("") && !jsonObject.getString(NODE_LASTUPDATEDATE).equals("null")) {
                            try {
                                Encryption encryption=new Encryption();
                                // The first pattern describes the incoming text, a 24-hour time
                                // after a literal T; the second is the display form with day first
                                // and a 12-hour clock with AM/PM marker.
                                String d = encryption.FormatDate(jsonObject.getString(NODE_LASTUPDATEDATE).trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a");
                                invest.set_LastUpdateDate((d));
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        } else {
                            invest.set_LastUpdateDate("");
                        }

                        if (jsonObject.has(NODE_USER) && !jsonObject.getString(NODE_USER).trim().equals("") && !jsonObject.getString(NODE_USER).equals("null")) {
                            invest.set_User((jsonObject.getString(NODE_USER)));
                        } else {
                            invest.set_User("");
                        }

                        if (jsonObject.has(NODE_MARKETRATE) && !jsonObject.getString(NODE_MARKETRATE).trim().equals("") && !jsonObject.getString(NODE_MARKETRATE).equals("null")) {
                            invest.set_MarketRate(df.format(Double.parseDouble(jsonObject.getString(NODE_MARKETRATE))));
                        } else {
                            invest.set_MarketRate("");
                        }

                        // Only rows that passed the type filter reach the list.
                        ideaList.add(invest);
                    }
                }
                // The list swap, adapter creation and view changes must run on the main thread;
                // the 100 ms delay matches the reply handler's own post so it runs after that one.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // NCS and the adapter are replaced together so onItemClick's position
                        // lookup matches what is displayed.
                        NCS = ideaList;
                        custAdaInvevestIdea= new CustAdaInvevestIdea(getActivity(), NCS);
                        TrialList.setAdapter(custAdaInvevestIdea);
                        // Only a swipe-triggered load shows the toast and stops the swipe spinner.
                        if (checkService.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 100);

            }
        } catch (Exception ex) {
            // On any parse failure the spinner and touch block are cleared and the exception text
            // is shown, leaving the previous list on screen.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() == null) return;
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
    /**
     * Asks for confirmation, then requests the document for the tapped row using its scrip code
     * and research id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        try {
           // The position is read from NCS before the dialog opens, and the chosen row is captured
           // for the YES handler.
           final    InvestGetset data = NCS.get(position);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            // With the older AlertDialog button API, setButton sets the positive button and
            // setButton2 the negative one, so "NO" and "YES" are placed by those two calls.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The spinner starts before the request; the download reply handlers stop it.
                    progressBar1.start();
                    ServiceCallDownload(data.get_ScripCode(),data.get_ResearchId());
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
           ex.getMessage();
        }
    }

    /**
     * Builds the eight SOAP parameters for getResearchdetdownload, the six shared login values
     * plus the row's scrip code and research id, and starts the download request.
     */
    private void ServiceCallDownload(String ScripCode, String ReserchID){
        try {
            resp = "";
            // Re-arms reply handling, the same as ServiceCall.
            checkbackpressed = "start";
            try {
                // Unlike ServiceCall, this path does not block touches, and its handlers do not
                // clear FLAG_NOT_TOUCHABLE.
                InputMethodManager v =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                v.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception ex){
                ex.getMessage();
            }
            PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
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

            // The last two parameters identify the document; the first six match the list request.
            p[6].setName("tcScripcode");
            p[6].setValue(ScripCode);

            p[7].setName("tcResearchId");
            p[7].setValue(ReserchID);
            initiateSerViceCallDownload("getResearchdetdownload", p);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    //region  Initiate Service Call
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] p) {
        // Same structure as initiateSerViceCall, but a "99~" reply carries a file name to open
        // instead of JSON rows.
        final Thread mThread = new Thread(new Runnable() {
            public void run() {
                try {
                    String resp = AndroidUtils.callWebService(methodName, p);
                    // A "stop" value in checkbackpressed drops the reply.
                    if(!checkbackpressed.equals("stop")){
                        fileHandler(resp);
                    }
                } catch (Exception ex) {
                    // A thrown call stops the spinner and re-enables the controls on the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }catch (Exception ex1){
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });

                }
            }

            // Classifies the download reply with the same failure tests and prefixes as the list
            // reply handler.
            private void fileHandler(final String str) {
                try {
                    resp=str;
                    // Empty, timeout, DNS failure and HTTP 500 texts count as connection failures
                    // and show the "Server cannot be connected" alert after one second.
                    if (str.equals("java.net.SocketTimeoutException") ||
                            str.trim().contains("No address associated with hostname")||str.trim().equals("")||str.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || str.trim().equals("")
                            || str.trim().equals("java.net.SocketTimeoutException")
                            || str.trim().contains("No address associated with hostname")) {
                        // This runnable has no detach check; if building the dialog throws, the
                        // catch posts the control reset instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                                } catch (Exception exception) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                        // For "99~" the second field, index 1, is the file name, e.g.
                        // "99~report.pdf" gives "report.pdf".
                        if(str.trim().startsWith("99~")) {
                            // Limit -1 keeps empty fields, so a reply of "99~" gives an empty file
                            // name rather than a missing index.
                            final String[] Ressplit=str.split("\\~",-1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        // The file name is kept in shared Constants, where other
                                        // code can read it after this screen.
                                        Constants.Filename = Ressplit[1];
                                        progressBar1.stop();
                                        // If no installed app handles ACTION_VIEW for this URI,
                                        // startActivity throws. That exception is caught below and
                                        // a message is shown; the spinner has already been stopped
                                        // one line earlier.
                                        Intent intent_pdf = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                        startActivity(intent_pdf);
                                    } catch (Exception exx) {
                                        exx.getMessage();
                                        if (getContext() != null) {
                                            Toast.makeText(getContext(), "Unable to open the document", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }, 1000);

                        }else if(str.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    if (getActivity() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(str.trim().substring(3));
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
                        }else{
                            // Any other reply is shown verbatim, and its OK button re-enables the
                            // controls.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    if (getActivity() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(str.trim());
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
                    // Failures while classifying the reply reset the spinner and input after 10
                    // ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        mThread.start();

    }
    //endregion
}
