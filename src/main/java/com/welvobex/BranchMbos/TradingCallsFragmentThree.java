/*
 * Shows a list of commodity trading calls and lets the user open the document for one of them. On
 * creation it parses a cached service response (Constants.ServiceResp) on a background thread. A
 * swipe-to-refresh runs the "getTradingcalldetails" SOAP call through AndroidUtils.callWebService
 * on a worker thread. Both paths send the JSON payload to testMethod, which builds InvestGetset
 * rows and posts them to the ListView on the main looper. Tapping a row asks for confirmation,
 * then calls "getTradingcalldetdownload" and opens the returned file name as a URL. Every UI
 * change is posted through a main-looper Handler, because the parsing and the network replies run
 * on plain threads.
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
 * The fragment is its own list click listener, so onItemClick looks up the tapped row in NCS by
 * position; NCS must stay the same list the adapter was built from.
 */
public class TradingCallsFragmentThree extends Fragment implements AdapterView.OnItemClickListener {
    LinearLayout ReportLayout,TotalLayout;
    View x;
    ImageView ExcelSubmit;
    /**
     * JSON keys read from each element of the "GT" array in testMethod; each one maps to one
     * InvestGetset setter.
     */
    final String NODE_IDEATYPE = "CCALLTYPE";
    final String NODE_IDEARECODATE = "DIDEARECODATE";
    final String NODE_IDEAVALIDUPTO = "DIDEAVALIDUPTO";
    final String NODE_CSCRIPCODE = "CSCRIPCODE" ;
    final String NODE_CSCRIPNAME = "CSCRIPNAME" ;
    final String NODE_BSECODE = "CBSECODE";
    final String NODE_NSESYMBOL = "CNSESYMBOL";
    final String NODE_STRIKEPRICE = "NSTRIKEPRICE";
    final String NODE_OPTIONTYPE = "COPTIONTYPE" ;
    final String NODE_BUYORSELL = "CBUYORSELL";
    final String NODE_STARTENTRYPRICE = "NSTARTENTRYPRICE" ;
    final String NODE_ENDENTRYPRICE = "NENDENTRYPRICE" ;
    final String NODE_TARGETPRICE = "NTARGETPRICE" ;
    final String NODE_RETURNSPERCENTAGE = "NRETURNSPERCENTAGE" ;
    final String NODE_RESEARCHFILETYPE = "CRESEARCHFILETYPE";
    final String NODE_REMARKS = "CREMARKS";
    final String NODE_RESEARCHID = "CRESEARCHID" ;
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE" ;
    final String NODE_USER = "CUSER";
    final String NODE_MARKETRATE = "NMARKETRATE";

    /**
     * Backs the list adapter and onItemClick; testMethod replaces it wholesale on the main thread,
     * never appending, so a refresh drops earlier rows.
     */
    List<InvestGetset> NCS = new ArrayList<>();

    public Handler handler = null;
    CustAdaInvevestIdea custAdaInvevestIdea;
    ListView TrialList;
    EditText editsearch;
    /**
     * Set to "refresh" only by the swipe listener; ServiceCall then keeps the report visible, and
     * testMethod shows the "Data Refreshed" toast and ends the spinner only when it holds that
     * value.
     */
    String checkService = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean pdfshare = false;
    boolean excelShare = false;
    String StrMethodName = "";
    /**
     * resp keeps the last raw service reply; checkbackpressed gates reply handling, because both
     * worker threads skip fileHandler when it equals "stop", while this class only ever assigns it
     * "start".
     */
    String resp = "",checkbackpressed="";
    RotateLoading progressBar1;
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    public TradingCallsFragmentThree() {
        // Required empty public constructor
    }


    /**
     * Builds the views and starts the first load from the cached response rather than the network;
     * the network is only called on swipe-to-refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = x = inflater.inflate(R.layout.fragment_trading_calls_three, container, false);
        // Everything below sits in one try with an empty catch, so a missing view id silently
        // leaves later wiring undone, while the inflated root x is still returned.
        try {
            ReportLayout = (LinearLayout) view.findViewById(R.id.reportLayout);
            TotalLayout=(LinearLayout)x.findViewById(R.id.totalview);
            TrialList=(ListView)x.findViewById(R.id.lstTrailList);
            progressBar1=(RotateLoading)x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            // Row taps open the download confirmation in onItemClick.
            TrialList.setOnItemClickListener(this);

            // Hides the export icon when the app package name contains that fragment; the test
            // runs on the trimmed package string.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // parse the already loaded service response off the main thread
            Thread t = new Thread() {
                public void run() {
                    try {
                                    // An empty cache means there is nothing to parse, so the user
                                    // gets an alert instead of a list.
                                    if (Constants.ServiceResp.equals(""))
                                    {
                                        // The alert is posted to the main looper, because dialogs
                                        // can't be built from this worker thread; it waits 500 ms
                                        // before showing.
                                        Handler h = new Handler(Looper.getMainLooper());
                                        h.postDelayed(new Runnable(){
                                            @Override
                                            public void run(){
                                                // The fragment may be detached by the time the
                                                // delayed runnable fires, and building a dialog on a
                                                // null context would throw.
                                                if (getContext() == null) return;

                                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setCancelable(false);
                                                alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                                // OK only dismisses; in this branch the spinner and
                                                // touch flags are left as they are.
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                alertDialog.show();
                                            }}, 500);
                                    }
                                    else {
                                        // Splitting on "~" with limit -1 keeps empty trailing
                                        // fields; index 2 is the text after the second tilde, so
                                        // "99~x~{json}" yields "{json}" for testMethod.
                                        String cachedResponse = Constants.ServiceResp;
                                        String[] respParts = cachedResponse.split("\\~", -1);
                                        String commoditycall = respParts[2];
                                        testMethod(commoditycall);
                                    }
                    } catch (Exception e) {
                        // Reached if the cache has fewer than three "~" parts (an index error) or
                        // anything else here throws; the spinner is stopped on the main thread
                        // after 50 ms.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable(){
                            @Override
                            public void run(){
                                progressBar1.stop();
                            }}, 50);

                    }
                }
            };
            // Start  Thread
            t.start();


            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            //set on refresh listener to reload the data on swipe
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {

                                // Marks this load as a refresh so ServiceCall keeps the current
                                // report visible and testMethod ends the pull-to-refresh indicator
                                // with a toast.
                                checkService="refresh";
                                pdfshare=false;
                                excelShare=false;
                                // Clearing the search text before reloading ensures the new list
                                // isn't shown with an old filter term.
                                editsearch.setText("");
                                editsearch.clearFocus();
                                // ServiceCall returns at once; the reply is handled later on a
                                // worker thread.
                                ServiceCall();
                            }
                            catch (Exception ex)
                            {
                                // Only re-enables input; the refresh indicator keeps spinning if
                                // ServiceCall throws before its thread starts.
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }
                        }
                    }
            );

        }
        catch (Exception ex)
        {
        }



        // x and view refer to the same inflated layout, so returning x returns the root built
        // above.
        return x;
    }


    /**
     * Prepares the UI for a network reload and sends the six login and context parameters to
     * "getTradingcalldetails"; the reply goes through initiateSerViceCall's fileHandler.
     */
    private void ServiceCall() {
        try{
            resp="";
            // Re-arms reply handling, so the result of this call is processed unless
            // checkbackpressed becomes "stop" before it arrives.
            checkbackpressed="start";


            editsearch.setText("");
            editsearch.clearFocus();
            try {
                // Blocks all touches on the activity window while loading; every completion path
                // in initiateSerViceCall and testMethod clears this flag again.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Wrapped in its own try because getCurrentFocus can be null; the touch flag is
                // set first so a null focus can't skip it.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
            }
            // On a first load the report is hidden until data arrives; during a swipe refresh the
            // old list stays visible under the indicator.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }

            // Each PropertyInfo is one named SOAP argument; the names must match what the service
            // method expects, and the values come from shared Constants.
            PropertyInfo pi = new PropertyInfo();
            PropertyInfo pi1 = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();

            //Use this to add parameters
            pi.setName("lcDataString");
            pi.setValue(Constants.LD_ConStr);

            pi1.setName("lcUserName");
            pi1.setValue(Constants.LD_UID);

            pi2.setName("lcPassword");
            pi2.setValue(Constants.LD_PWD);

            pi3.setName("lcFirmNumber");
            pi3.setValue(Constants.ConLDFirmNum);

            pi4.setName("lcFinancialYear");
            pi4.setValue(Constants.ConLDFinYrs);

            pi5.setName("lcBranchId");
            pi5.setValue(Constants.ConBranchId);

            // The array order follows the pi..pi5 order set above.
            initiateSerViceCall("getTradingcalldetails", new PropertyInfo[]{pi, pi1, pi2, pi3, pi4, pi5});

        } catch (Exception ex) {
        }

    }

    /**
     * Runs the SOAP call on a new thread and sorts its string reply into failure, success ("99~"),
     * server message ("01~") or other text, posting every UI effect to the main looper.
     */
    private void initiateSerViceCall(final String StrMethod, final PropertyInfo[] propertyInfos) {
            new Thread(new Runnable() {

                public void run() {
                    try {
                        // Blocks this worker thread until the service replies or throws.
                        String result = AndroidUtils.callWebService(StrMethod, propertyInfos);
                        // A reply that arrives after checkbackpressed becomes "stop" is dropped
                        // here, with no UI update.
                        if(checkbackpressed.equals("stop")==false)
                        fileHandler(result);
                    } catch (Exception e) {

                        // A thrown call ends the loading state: spinner stopped, input re-enabled,
                        // refresh indicator off and window touches restored.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressBar1.stop();
                                    TrialList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // If getActivity is null here the catch below runs the same
                                    // steps again and fails at this same call.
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


                // Runs on the worker thread; response is final so the posted runnables can read it
                // later.
                private void fileHandler(final String response) {
                    try {
                            resp = response.toString();


                            // These texts count as connection failures: a socket timeout, a host
                            // lookup failure, an HTTP 500 IOException text, or an empty reply
                            // after trimming.
                            if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") ||
                                    resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("")
                                    || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {

                                Handler h = new Handler(Looper.getMainLooper());
                                // The failure alert is shown after a 1000 ms delay.
                                h.postDelayed(new Runnable() {
                                    public void run() {
                                        // A detached fragment has no context for a dialog, so the
                                        // runnable returns without touching the UI.
                                        if (getContext() == null) return;
                                        {

                                            try {
                                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setCancelable(false);
                                                alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The loading state is only cleared when the user
                                                        // dismisses the alert, so the window stays
                                                        // untouchable until OK is pressed.
                                                        progressBar1.stop();
                                                        TrialList.setEnabled(true);
                                                        editsearch.setEnabled(true);
                                                        mSwipeRefreshLayout.setRefreshing(false);
                                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    }
                                                });
                                                alertDialog.show();
                                            } catch (Exception e) {
                                                // If the dialog can't be shown, the same cleanup is
                                                // posted 10 ms later so the screen doesn't stay
                                                // locked.
                                                Handler h = new Handler(Looper.getMainLooper());
                                                h.postDelayed(new Runnable() {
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

                                    }
                                }, 1000);

                            } else if (resp.trim().startsWith("99~")) {

                                // Success path: this runnable reveals the report and ends the
                                // spinner and refresh indicator, while the rows themselves are
                                // built by testMethod below.
                                Handler h = new Handler(Looper.getMainLooper());
                                h.postDelayed(new Runnable() {
                                    public void run() {
                                        if (getActivity() == null) return;
                                        {
                                            {
                                                {


                                                    // Posted at 100 ms, before testMethod's own 100 ms
                                                    // post, so with equal delays this one runs first.
                                                    ReportLayout.setVisibility(View.VISIBLE);
                                                    progressBar1.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    mSwipeRefreshLayout.setRefreshing(false);

                                                }
                                            }

                                        }
                                    }
                                }, 100);

                                // Same layout as the cached response: index 2 holds the JSON, so
                                // "99~a~{...}" gives "{...}"; a reply with fewer parts throws here
                                // and is swallowed.
                                String[] Ressplit = resp.split("\\~", -1);
                                try {
                                    String toSplit = Ressplit[2];
                                    // Parsing stays on this worker thread; testMethod posts its
                                    // own UI update.
                                    testMethod(toSplit);
                                } catch (Exception ex) {
                                }

                            } else if (resp.startsWith("01~")) {
                                // "01~" marks a message from the server, shown to the user with
                                // the prefix removed.
                                Handler h = new Handler(Looper.getMainLooper());
                                h.postDelayed(new Runnable() {
                                    public void run() {
                                        if (getContext() == null) return;
                                        {
                                            {
                                                {
                                                    {

                                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                                        alertDialog.setCancelable(false);
                                                        alertDialog.setTitle("Alert");
                                                        // substring(3) drops the three prefix characters, so
                                                        // "01~No data" is shown as "No data".
                                                        alertDialog.setMessage(response.trim().substring(3));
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

                                                }

                                            }
                                        }
                                    }
                                }, 50);
                            } else {
                                // Any other reply is shown verbatim (trimmed) as the alert text.
                                Handler h = new Handler(Looper.getMainLooper());
                                h.postDelayed(new Runnable() {
                                    public void run() {
                                        if (getContext() == null) return;
                                        {
                                            {
                                                {
                                                    {

                                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                                        alertDialog.setCancelable(false);
                                                        alertDialog.setTitle("Alert");
                                                        alertDialog.setMessage(response.trim());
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

                                                }

                                            }
                                        }
                                    }
                                }, 50);
                            }

                    } catch (Exception ex) {
                        // Anything thrown while classifying, for example a null response, falls
                        // back to clearing the loading state after 10 ms.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                {
                                    {
                                        {
                                            {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }

                                        }

                                    }
                                }
                            }
                        }, 10);
                    }
                }

            }).start();


        }

    /**
     * Turns the JSON text into InvestGetset rows for commodity calls only, then swaps them into
     * the list on the main thread; it is called from worker threads.
     */
    private void testMethod(String toSplit) {
        try {
            // This local DecimalFormat shadows the field of the same name; each price is formatted
            // with it.
            DecimalFormat df = new DecimalFormat("0.00");
            // The payload must be a JSON object with a "GT" array; a missing key or bad JSON
            // throws to the catch below, which shows the error text.
            JSONObject Obj = new JSONObject(toSplit);
            JSONArray jsonArray = Obj.getJSONArray("GT");
            // An empty "GT" array builds nothing and posts nothing, so the existing list and
            // loading state stay as they are.
            if(jsonArray.length()!=0)
            {
                // A fresh list each call, so the adapter never sees rows from an earlier load.
                final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    InvestGetset getDataAdapter2 = new InvestGetset();
                    // Every element reads "CCALLTYPE" with getString, which throws if the key is
                    // absent, so one such row ends the whole parse.
                    JSONObject json2 = jsonArray.getJSONObject(i);
                    //checking the fields are containing the data corresponding related fields

                        if (json2.getString("CCALLTYPE").trim().contains("COMMODITY")||json2.getString("CCALLTYPE").equalsIgnoreCase("COMMODITY")) {


                            // Each text field follows one rule: use the value only if the key
                            // exists, it isn't blank after trimming, and it isn't the literal
                            // "null" (org.json returns JSON null as that string); otherwise store
                            // "".
                            if (json2.has(NODE_IDEATYPE)&& json2.getString(NODE_IDEATYPE).trim().equals("")==false &&
                                    json2.getString(NODE_IDEATYPE).equals("null")==false) {
                                getDataAdapter2.set_IdeaType(json2.getString(NODE_IDEATYPE));
                            }
                            else
                            {
                                getDataAdapter2.set_IdeaType("");
                            }

                            if (json2.has(NODE_IDEARECODATE)&& json2.getString(NODE_IDEARECODATE).trim().equals("")==false &&
                                    json2.getString(NODE_IDEARECODATE).equals("null")==false) {
                                getDataAdapter2.set_IdeaRecordDate(json2.getString(NODE_IDEARECODATE));
                            }
                            else
                            {
                                getDataAdapter2.set_IdeaRecordDate("");
                            }

                            if (json2.has(NODE_IDEAVALIDUPTO)&& json2.getString(NODE_IDEAVALIDUPTO).trim().equals("")==false &&
                                    json2.getString(NODE_IDEAVALIDUPTO).equals("null")==false) {
                                getDataAdapter2.set_IdeaValidUptoDate(json2.getString(NODE_IDEAVALIDUPTO));
                            }
                            else
                            {
                                getDataAdapter2.set_IdeaValidUptoDate("");
                            }

                            if (json2.has(NODE_CSCRIPCODE)&& json2.getString(NODE_CSCRIPCODE).trim().equals("")==false &&
                                    json2.getString(NODE_CSCRIPCODE).equals("null")==false) {
                                getDataAdapter2.set_ScripCode(json2.getString(NODE_CSCRIPCODE));
                            }
                            else
                            {
                                getDataAdapter2.set_ScripCode("");
                            }

                            if (json2.has(NODE_CSCRIPNAME)&& json2.getString(NODE_CSCRIPNAME).trim().equals("")==false &&
                                    json2.getString(NODE_CSCRIPNAME).equals("null")==false) {
                                getDataAdapter2.set_ScripName(json2.getString(NODE_CSCRIPNAME));
                            }
                            else
                            {
                                getDataAdapter2.set_ScripName("");
                            }

                            if (json2.has(NODE_BUYORSELL)&& json2.getString(NODE_BUYORSELL).trim().equals("")==false &&
                                    json2.getString(NODE_BUYORSELL).equals("null")==false) {
                                getDataAdapter2.set_BuyOrSell(json2.getString(NODE_BUYORSELL));
                            }
                            else
                            {
                                getDataAdapter2.set_BuyOrSell("");
                            }


                            // Price fields add a numeric step: a non-numeric value makes
                            // parseDouble throw, which aborts the whole parse rather than just
                            // this row.
                            if (json2.has(NODE_STARTENTRYPRICE) && json2.getString(NODE_STARTENTRYPRICE).trim().equals("") == false &&
                                    json2.getString(NODE_STARTENTRYPRICE).equals("null") == false) {
                                String startentryprice = json2.getString(NODE_STARTENTRYPRICE);

                                // "0.00" forces two decimals, so "1234.5" becomes "1234.50" and
                                // "7" becomes "7.00".
                                String startPrice = df.format(Double.parseDouble(startentryprice));
                                getDataAdapter2.set_StartEntryPrice(startPrice);
                            } else {
                                getDataAdapter2.set_StartEntryPrice("");
                            }

                            if (json2.has(NODE_ENDENTRYPRICE) && json2.getString(NODE_ENDENTRYPRICE).trim().equals("") == false &&
                                    json2.getString(NODE_ENDENTRYPRICE).equals("null") == false) {
                                String Endentryprice = df.format(Double.parseDouble(json2.getString(NODE_ENDENTRYPRICE)));

                                getDataAdapter2.set_EndEntryPrice(Endentryprice);
                            } else {
                                getDataAdapter2.set_EndEntryPrice("");
                            }


                            if (json2.has(NODE_TARGETPRICE)&& json2.getString(NODE_TARGETPRICE).trim().equals("")==false &&
                                json2.getString(NODE_TARGETPRICE).equals("null")==false) {

                            String targetPrice = df.format(Double.parseDouble(json2.getString(NODE_TARGETPRICE)));
                            getDataAdapter2.set_TragetPrice(targetPrice);

                        }
                            else
                            {
                                getDataAdapter2.set_TragetPrice("");
                            }

                            // The returns percentage is stored as received, without the
                            // two-decimal formatting used for prices.
                            if (json2.has(NODE_RETURNSPERCENTAGE)&& json2.getString(NODE_RETURNSPERCENTAGE).trim().equals("")==false &&
                                    json2.getString(NODE_RETURNSPERCENTAGE).equals("null")==false) {
                                getDataAdapter2.set_ReturnPercentage(json2.getString(NODE_RETURNSPERCENTAGE));
                            }
                            else
                            {
                                getDataAdapter2.set_ReturnPercentage("");
                            }

                            if (json2.has(NODE_RESEARCHFILETYPE)&& json2.getString(NODE_RESEARCHFILETYPE).trim().equals("")==false &&
                                    json2.getString(NODE_RESEARCHFILETYPE).equals("null")==false) {
                                getDataAdapter2.set_ResearchFileType(json2.getString(NODE_RESEARCHFILETYPE));
                            }
                            else
                            {
                                getDataAdapter2.set_ResearchFileType("");
                            }

                            if (json2.has(NODE_REMARKS)&& json2.getString(NODE_REMARKS).trim().equals("")==false &&
                                    json2.getString(NODE_REMARKS).equals("null")==false) {
                                getDataAdapter2.set_Remark(json2.getString(NODE_REMARKS));
                            }
                            else
                            {
                                getDataAdapter2.set_Remark("");
                            }

                            if (json2.has(NODE_RESEARCHID)&& json2.getString(NODE_RESEARCHID).trim().equals("")==false &&
                                    json2.getString(NODE_RESEARCHID).equals("null")==false) {
                                getDataAdapter2.set_ResearchId(json2.getString(NODE_RESEARCHID));
                            }
                            else
                            {
                                getDataAdapter2.set_ResearchId("");
                            }

                            // The update time is reformatted rather than copied, so it gets its
                            // own try.
                            if (json2.has(NODE_LASTUPDATEDATE)&& json2.getString(NODE_LASTUPDATEDATE).trim().equals("")==false &&
                                    json2.getString(NODE_LASTUPDATEDATE).equals("null")==false) {
                                // If the reformat throws, the exception is swallowed and
                                // set_LastUpdateDate is never called for this row.
                                try {
                                    Encryption mencrptn = new Encryption();
                                    String OldString = json2.getString(NODE_LASTUPDATEDATE).trim();
                                    String InputPattern = "yyyy-MM-dd'T'HH:mm:ss";
                                    String Outputformat = "dd/MM/yyyy hh:mm:ss a";
                                    // Converts from an ISO-style "yyyy-MM-dd'T'HH:mm:ss" text to
                                    // day/month/year with a 12-hour clock and AM/PM marker.
                                    String ConvertedString = mencrptn.FormatDate(OldString, InputPattern, Outputformat);
                                    getDataAdapter2.set_LastUpdateDate(ConvertedString);
                                } catch (Exception ex) {
                                }
                            } else {
                                getDataAdapter2.set_LastUpdateDate("");
                            }

                            if (json2.has(NODE_USER)&& json2.getString(NODE_USER).trim().equals("")==false &&
                                    json2.getString(NODE_USER).equals("null")==false) {
                                getDataAdapter2.set_User(json2.getString(NODE_USER));
                            }
                            else
                            {
                                getDataAdapter2.set_User("");
                            }

                            // Formatted like the other prices, so a bad market rate also aborts
                            // the parse.
                            if (json2.has(NODE_MARKETRATE) && json2.getString(NODE_MARKETRATE).trim().equals("") == false &&
                                    json2.getString(NODE_MARKETRATE).equals("null") == false) {
                                String marketRate = df.format(Double.parseDouble(json2.getString(NODE_MARKETRATE)));
                                getDataAdapter2.set_MarketRate(marketRate);
                            } else {
                                getDataAdapter2.set_MarketRate("");
                            }


                        // Only reached for commodity rows; other call types are skipped entirely.
                        ideaList.add(getDataAdapter2);
                    }

                }

                // Adapter and view changes must run on the main thread; the 100 ms delay keeps
                // this after the success runnable posted in fileHandler.
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        {

                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // NCS is swapped on the main thread so onItemClick always indexes the
                            // same list the adapter shows.
                            NCS = ideaList;
                            // A new adapter is built on every load instead of updating the old
                            // one.
                            custAdaInvevestIdea = new CustAdaInvevestIdea(getActivity(), NCS);
                            TrialList.setAdapter(custAdaInvevestIdea);

                            // Only a swipe refresh turns off the pull indicator here; a first load
                            // never started it.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                    }
                }, 100);


            }

        } catch (Exception ex) {


            // The catch parameter is effectively final, so the posted runnable can read its
            // message.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() == null) return;
                    {
                        progressBar1.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Shows the raw exception message, so a bad price or missing key is
                        // reported as a toast.
                        Toast.makeText(getContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                }
            }, 100);

        }
    }



    /**
     * Confirms with the user, then fetches the document for the tapped call by its scrip code and
     * research id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        try {

            // Position comes from the ListView; NCS.get throws if the list changed, and the empty
            // catch then shows nothing.
            final InvestGetset item = NCS.get(position);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            // With these legacy setters, setButton fills the positive slot and setButton2 the
            // negative slot, so "NO" is the positive button and only closes the dialog.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Only this button starts the download.
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Shows the spinner; the download path never sets the untouchable window flag,
                    // so the screen stays usable.
                    progressBar1.start();

                    // Both values come from the row, and either may be "" if the JSON field was
                    // missing or blank.
                    ServiceCallDownload(item.get_ScripCode(),item.get_ResearchId());

                }
            });
            alertDialog.show();


        }
        catch (Exception ex)
        {
        }
    }


    /**
     * Builds the same six context parameters as ServiceCall plus the scrip code and research id,
     * and hands them to initiateSerViceCallDownload.
     */
    private void ServiceCallDownload(String mScripCode, String mReserchID) {

        try{
            resp="";
            // Shares resp and checkbackpressed with the list reload, so a download started during
            // a reload re-arms the same gate.
            checkbackpressed="start";

            try {

                // Keyboard hiding can fail on a null focus; that is ignored so the call still goes
                // out.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
            }


            // The first six arguments must match ServiceCall's, as the service identifies the user
            // and context the same way for both methods.
            PropertyInfo pi = new PropertyInfo();
            PropertyInfo pi1 = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi3 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();
            PropertyInfo pi7 = new PropertyInfo();

            //Use this to add parameters
            pi.setName("lcDataString");
            pi.setValue(Constants.LD_ConStr);

            pi1.setName("lcUserName");
            pi1.setValue(Constants.LD_UID);

            pi2.setName("lcPassword");
            pi2.setValue(Constants.LD_PWD);

            pi3.setName("lcFirmNumber");
            pi3.setValue(Constants.ConLDFirmNum);

            pi4.setName("lcFinancialYear");
            pi4.setValue(Constants.ConLDFinYrs);

            pi5.setName("lcBranchId");
            pi5.setValue(Constants.ConBranchId);

            // The two row keys are passed as tcScripcode and tcResearchId, after the shared
            // context arguments.
            pi6.setName("tcScripcode");
            pi6.setValue(mScripCode);

            pi7.setName("tcResearchId");
            pi7.setValue(mReserchID);



            // Array order is pi..pi7, with the row keys last.
            initiateSerViceCallDownload("getTradingcalldetdownload", new PropertyInfo[]{pi, pi1, pi2, pi3, pi4, pi5,pi6,pi7});

        } catch (Exception ex) {
        }



    }

    /**
     * Works like initiateSerViceCall, but a "99~" reply carries a file name to open instead of
     * list data, and no path touches the window flags.
     */
    private void initiateSerViceCallDownload(final String StrMethod, final PropertyInfo[] propertyInfos) {

        new Thread(new Runnable() {

            public void run() {
                try {
                    // Blocks this worker thread until the download call returns.
                    String result = AndroidUtils.callWebService(StrMethod, propertyInfos);
                    if(checkbackpressed.equals("stop")==false)
                        fileHandler(result);
                } catch (Exception e) {

                    // Cleanup on a thrown call matches the list path, except that window touches
                    // were never blocked here.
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


            // Classifies the download reply with the same failure texts and prefixes as the list
            // call.
            private void fileHandler(final String response) {
                try {
                    resp = response.toString();


                    // Connection failures: timeout, host lookup failure, HTTP 500 text, or an
                    // empty trimmed reply.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") ||
                            resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {

                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                {

                                    try {
                                        // Unlike the list path there is no null check first, so a
                                        // detached fragment throws here and falls to the 10 ms
                                        // cleanup below.
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        Handler h = new Handler(Looper.getMainLooper());
                                        h.postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        }, 10);
                                    }
                                }

                            }
                        }, 1000);

                    } else if (resp.trim().startsWith("99~")) {

                        // For downloads the file name is field 1, so "99~report.pdf" yields
                        // "report.pdf"; the split runs on the worker thread and the array is final
                        // for the posted runnable.
                        final String[] Ressplit = resp.split("\\~", -1);
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                {
                                    {
                                        {
                                            try
                                            {

                                                // The name is stored in the shared
                                                // Constants.Filename, so other code reading it sees
                                                // the last downloaded file.
                                                Constants.Filename = Ressplit[1];
                                                progressBar1.stop();
                                                // The URL is Constants.PathName followed by
                                                // "pdfReports/" and the file name.
                                                String url = Constants.PathName+ "pdfReports/" + Constants.Filename;
                                                // ACTION_VIEW hands the URL to whatever app handles
                                                // it; a failure, such as no handler or a detached
                                                // fragment, is swallowed, and the spinner was
                                                // already stopped just above.
                                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                                                startActivity(intent);

                                            }
                                            catch(Exception ex)
                                            {
                                            }

                                        }

                                    }

                                }
                            }
                        }, 1000);
                    } else if (resp.startsWith("01~")) {
                        // A server message: shown without its three-character "01~" prefix, and
                        // the loading state clears on OK.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() == null) return;
                                {
                                    {
                                        {
                                            {

                                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                                alertDialog.setCancelable(false);
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setMessage(response.trim().substring(3));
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

                                        }

                                    }
                                }
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown as is, trimmed, in the alert.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() == null) return;
                                {
                                    {
                                        {
                                            {

                                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                                alertDialog.setCancelable(false);
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setMessage(response.trim());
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

                                        }

                                    }
                                }
                            }
                        }, 50);
                    }

                } catch (Exception ex) {
                    // A null reply or other failure here only ends the spinner and re-enables
                    // input after 10 ms.
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        public void run() {
                            {
                                {
                                    {
                                        {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }

                                    }

                                }
                            }
                        }
                    }, 10);
                }
            }

        }).start();


    }




}
