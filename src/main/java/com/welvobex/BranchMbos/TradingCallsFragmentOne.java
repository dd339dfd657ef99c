/*
 * Shows a list of equity trading calls and lets the user fetch the document for one of them. On
 * creation a worker thread parses the response already held in Constants.ServiceResp. A
 * pull-to-refresh instead asks the web service for fresh data through ServiceCall and
 * initiateSerViceCall, whose reply handler passes the JSON part to testMethod. testMethod builds
 * the rows off the main thread, then posts to the main looper to swap NCS and the list adapter
 * together. Tapping a row asks for confirmation; ServiceCallDownload then requests the document
 * and opens the returned file name as a URI, sharing the resp and checkbackpressed fields with the
 * list request.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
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
 * Acts as its own row click listener, so taps on TrialList arrive in onItemClick below.
 */
public class TradingCallsFragmentOne extends Fragment implements AdapterView.OnItemClickListener {
    ListView TrialList;
    ImageView ExcelSubmit;
    EditText editsearch;
    View x;
    LinearLayout TotalLayout,ReportLayout;
    /**
     * Rows currently behind the adapter; onItemClick reads the tapped row from it by position.
     * testMethod replaces it as a whole on the main thread, in the same step as the adapter.
     */
    List<InvestGetset> NCS=new ArrayList<>();
    CustAdaInvevestIdea custAdaInvevestIdea;
    RotateLoading  progressBar1;
    public Handler handler=null;
    /**
     * Set to "refresh" by the pull-to-refresh listener; ServiceCall reads it to keep the report
     * visible, and testMethod reads it to show the refresh toast and stop the spinner.
     */
    String checkService="";
    /**
     * Both flags are reset to false at the start of every pull-to-refresh.
     */
    boolean pdfshare=false,excelShare=false;
    /**
     * resp holds the last raw reply of either request. checkbackpressed is set to "start" before
     * each request, and a reply is dropped if it reads "stop" when the reply arrives.
     */
    String StrMethodName="",resp="",checkbackpressed="";
    /**
     * JSON keys read from each object of the GT array. A row without NODE_IDEATYPE ends parsing,
     * because that key is read with getString before any has() check; every other key is optional.
     */
    final String NODE_IDEATYPE="CCALLTYPE";
    final String NODE_IDEARECODATE="DIDEARECODATE";
    final String NODE_IDEAVALIDUPTO="DIDEAVALIDUPTO";
    final String NODE_CSCRIPCODE ="CSCRIPCODE";
    final String NODE_CSCRIPNAME ="CSCRIPNAME";
    final String NODE_BSECODE ="CBSECODE";
    final String NODE_NSESYMBOL ="CNSESYMBOL";
    final String NODE_STRIKEPRICE="NSTRIKEPRICE";
    final String NODE_OPTIONTYPE="COPTIONTYPE";
    final String NODE_BUYORSELL="CBUYORSELL";
    final String NODE_STARTENTRYPRICE="NSTARTENTRYPRICE";
    final String NODE_ENDENTRYPRICE="NENDENTRYPRICE";
    final String NODE_TARGETPRICE="NTARGETPRICE";
    final String NODE_RETURNSPERCENTAGE="NRETURNSPERCENTAGE";
    final String NODE_RESEARCHFILETYPE="CRESEARCHFILETYPE";
    final String NODE_REMARKS="CREMARKS";
    final String NODE_RESEARCHID="CRESEARCHID";
    final String NODE_LASTUPDATEDATE="DLASTUPDATEDATE";
    final String NODE_USER="CUSER";
    final String NODE_MARKETRATE="NMARKETRATE";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * testMethod declares its own local format with the same pattern, and only that local one is
     * used for prices.
     */
    DecimalFormat df =new DecimalFormat("0.00");

    public String MyPREFERENCES = "LoginPref" ;

    /**
     * Inflates the layout, wires the list, search box, refresh control and Excel icon, and starts
     * the first parse on a worker thread. It returns before that parse finishes.
     */
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
            // Inflate the layout for this fragment
        x=inflater.inflate(R.layout.fragment_trading_one,container,false);
            // Any failure while finding or wiring views is swallowed, and the inflated view is
            // still returned, possibly without its listeners.
            try {
                ReportLayout=(LinearLayout)x.findViewById(R.id.reportLayout);
                TotalLayout=(LinearLayout)x.findViewById(R.id.totalview);
                TrialList=(ListView)x.findViewById(R.id.lstTrailList);
                progressBar1=(RotateLoading)x.findViewById(R.id.basic);
                editsearch=(EditText)x.findViewById(R.id.search);
                mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
                ExcelSubmit=(ImageView)x.findViewById(R.id.excel);
                TrialList.setOnItemClickListener(this);
                // The Excel icon is hidden only when the app package name contains this marker
                // text.
                if (Constants.appPackage.trim().contains("adityabirlabr")) {
                    ExcelSubmit.setVisibility(View.GONE);
                }

                // The first load parses the shared Constants.ServiceResp instead of calling the
                // service. It runs on a worker thread so the JSON work stays off the main thread,
                // and every view change inside it is posted to the main looper.
                new Thread() {
                    public void run() {
                        try {
                            // An empty stored response shows an error alert 500 ms later instead
                            // of parsing anything.
                            if (Constants.ServiceResp.equals("")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getContext() is null if the fragment was detached during
                                        // the delay, and the alert is skipped in that case.
                                        if (getContext() == null) return;
                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                        // OK only dismisses the dialog and leaves the list empty.
                                        alertDialog.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                }, 500);
                            } else {
                                // The limit of -1 keeps trailing empty parts. For example,
                                // "p0~p1~{...}" splits into "p0", "p1" and the JSON text, while
                                // "p0~p1~" gives an empty third part that then fails as JSON
                                // inside testMethod.
                                String ResponceSplit[] = Constants.ServiceResp.split(
                                        "\\~", -1);
                                // Index 2 is the JSON payload. A response with fewer than three
                                // parts throws here and ends in the catch below.
                                String resp1 = ResponceSplit[2];
                                testMethod(resp1);
                            }
                        } catch (Exception e) {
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

                mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);
                // A pull-to-refresh is the only path here that calls the web service for the list.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                          try {
                          // Marks the request as a refresh, so ServiceCall keeps the report
                          // visible and testMethod shows "Data Refreshed" and ends the refresh
                          // spinner.
                          checkService = "refresh";
                          // Both share flags return to false so no earlier choice carries into the
                          // new data.
                          pdfshare = false;
                          excelShare = false;
                          // Clears the filter text before new rows arrive, so the new adapter is
                          // not shown under an old search.
                          editsearch.setText("");
                          editsearch.clearFocus();
                          ServiceCall();
                          } catch (Exception e) {
                          e.getMessage();
                            // If ServiceCall throws, the list and search box are re-enabled so the
                            // screen is not left locked.
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                          }
                    }
                });

            } catch (Exception e) {}
            // Returned even when wiring failed, because the fragment must still supply a view.
            return x;
        }

    /**
     * Builds the list request and hands it to initiateSerViceCall. The UI is locked first, and one
     * of the reply handlers has to clear FLAG_NOT_TOUCHABLE again.
     */
    private void ServiceCall() {
        try {
            // Drops the previous reply so nothing stale is read while the new request is in
            // flight.
            resp = "";
            checkbackpressed = "start";
            editsearch.setText("");
            editsearch.clearFocus();
            try {
                // The touch block is set before the keyboard is hidden. When getCurrentFocus() is
                // null and the next call throws, touches stay blocked until a reply handler clears
                // the flag.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // During a refresh the report area stays visible, so the old rows remain on screen
            // while loading; any other call hides the area until the reply arrives.
            if (checkService.equals("refresh")) {

            } else {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            // Six SOAP parameters taken from the session values in Constants. Each name becomes
            // the parameter name sent with the request.
            PropertyInfo[] p = new PropertyInfo[6];
            p[0] = new PropertyInfo();
            p[1] = new PropertyInfo();
            p[2] = new PropertyInfo();
            p[3] = new PropertyInfo();
            p[4] = new PropertyInfo();
            p[5] = new PropertyInfo();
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
            // This operation returns the call list, and its reply is handled by fileHandler inside
            // initiateSerViceCall.
            String methodName = "getTradingcalldetails";
            initiateSerViceCall(methodName, p);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /*
         * Call Web Service
         */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        /*
        * Start new Thread to get Json
        */
        new Thread(new Runnable() {
            // The blocking web call runs on this worker thread, not the main thread. Only the
            // posted runnables touch views.
            public void run() {
                try {
                    String resultData = AndroidUtils.callWebService(methodName, p);
                    // A reply that arrives while checkbackpressed reads "stop" is dropped without
                    // any UI change.
                    if (checkbackpressed.equals("stop")) {

                    } else {
                        fileHandler(resultData);
                    }
                } catch (Exception e) {
                    // On a thrown call, the main thread stops the loaders, re-enables the controls
                    // and lifts the touch block, with no message to the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The second block repeats the recovery if the first one throws
                            // partway through.
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e1) {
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

            // Sorts the raw reply into connection failure, data, a prefixed message, or anything
            // else. Each case ends by posting UI work to the main looper, because this still runs
            // on the worker thread.
            private void fileHandler(final String response) {
                try {
                    // Stored in the shared field so the data branch can split it. The download
                    // path writes this same field.
                    resp = response;
                    // An empty reply, a socket timeout, an unknown host or an HTTP 500, all
                    // matched as reply text, is treated as a connection failure.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        // Shown after 1000 ms and not cancelable. Only its OK button restores the
                        // spinner, controls and touch, so the screen stays blocked until the user
                        // answers.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    progressBar1.stop();
                                                    TrialList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception exception) {
                                    // If the dialog cannot be built or shown, the same UI state is
                                    // restored 10 ms later without it.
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
                        // The UI is unblocked 100 ms later, while testMethod keeps parsing on this
                        // worker thread. The list itself is replaced by testMethod's own post.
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
                        String ResponceSplit[] = resp.split("\\~", -1);
                        try {
                            // A reply such as "99~x" has no index 2. The exception is caught here,
                            // the old rows stay on screen, and the post above has already
                            // unblocked the screen.
                            testMethod(ResponceSplit[2]);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    else if (response.startsWith("01~")) {
                        // Tested on the untrimmed reply, so leading whitespace before the prefix
                        // sends the reply to the generic branch instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = new
                                        AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Drops the three-character prefix, so "01~Some text" is shown as
                                // "Some text".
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
                        }, 50);
                    } else {
                        // Any other reply, including an unknown prefix, is shown trimmed and in
                        // full as the alert text.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = new
                                        AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(response.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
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
                    // An exception while branching, such as a null reply making equals throw,
                    // restores the UI after 10 ms without an alert.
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

    //json parsing; only EQUITY calls are listed
    private void testMethod(final String results)
    {
        // error keeps the first failure from anywhere in parsing. At the end a single toast
        // reports it, and the list and NCS are left as they were.
        Exception error=null;
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            // Expects an object holding a "GT" array. Invalid JSON or a missing GT throws to the
            // outer catch and ends in the error toast.
            JSONObject json1 = new JSONObject(results);
            JSONArray jsonArray = json1.getJSONArray("GT");
                // An empty GT array shows "No Record Found" after 1000 ms. Its OK hides the report
                // area and unblocks touch, but NCS and the adapter keep their earlier rows.
                if (jsonArray.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() == null) return;
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            progressBar1.stop();
                                            ReportLayout.setVisibility(View.GONE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                            alertDialog.show();
                        }
                    }, 1000);
                } else {
                    // A new list is built rather than NCS cleared. NCS takes it only when the
                    // adapter is rebuilt below, so onItemClick's positions follow the shown rows.
                    final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();
                    // Rows are read in server order. A row that is not an equity call is skipped
                    // without error and does not stop the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        InvestGetset newContacts = new InvestGetset();
                        try {
                            // getJSONObject throws if an entry is not an object, which ends the
                            // loop through the outer catch.
                            JSONObject explrObject = jsonArray.getJSONObject(i);
                            // A row is kept if the call type contains "EQUITY", or if it equals
                            // "equity" in any letter case. For example, "EQUITY CASH" and "Equity"
                            // are kept, while "Equity Futures" is skipped.
                            if (explrObject.getString(NODE_IDEATYPE).trim().contains("EQUITY") || explrObject.getString(NODE_IDEATYPE).equalsIgnoreCase("EQUITY")) {
                                try {
                                    // Every field follows the same rule: an absent key, a value
                                    // that is blank after trimming, or the text "null" (what
                                    // getString gives for a JSON null) becomes "". Type, scrip
                                    // code, scrip name, remarks and research id are trimmed; the
                                    // other text fields are stored as received.
                                    if (explrObject.has(NODE_IDEATYPE) && !explrObject.getString(NODE_IDEATYPE).trim().equals("") && !explrObject.getString(NODE_IDEATYPE).equals("null")) {
                                        newContacts.set_IdeaType(explrObject.getString(NODE_IDEATYPE).trim());
                                    } else {
                                        newContacts.set_IdeaType("");
                                    }
                                    if (explrObject.has(NODE_IDEARECODATE) && !explrObject.getString(NODE_IDEARECODATE).trim().equals("") && !explrObject.getString(NODE_IDEARECODATE).equals("null")) {
                                        newContacts.set_IdeaRecordDate(explrObject.getString(NODE_IDEARECODATE));
                                    } else {
                                        newContacts.set_IdeaRecordDate("");
                                    }
                                    if (explrObject.has(NODE_IDEAVALIDUPTO) && !explrObject.getString(NODE_IDEAVALIDUPTO).trim().equals("") && !explrObject.getString(NODE_IDEAVALIDUPTO).equals("null")) {
                                        newContacts.set_IdeaValidUptoDate(explrObject.getString(NODE_IDEAVALIDUPTO));
                                    } else {
                                        newContacts.set_IdeaValidUptoDate("");
                                    }
                                    if (explrObject.has(NODE_CSCRIPCODE) && !explrObject.getString(NODE_CSCRIPCODE).trim().equals("") && !explrObject.getString(NODE_CSCRIPCODE).equals("null")) {
                                        newContacts.set_ScripCode(explrObject.getString(NODE_CSCRIPCODE).trim());
                                    } else {
                                        newContacts.set_ScripCode("");
                                    }
                                    if (explrObject.has(NODE_CSCRIPNAME) && !explrObject.getString(NODE_CSCRIPNAME).trim().equals("") && !explrObject.getString(NODE_CSCRIPNAME).equals("null")) {
                                        newContacts.set_ScripName(explrObject.getString(NODE_CSCRIPNAME).trim());
                                    } else {
                                        newContacts.set_ScripName("");
                                    }
                                    if (explrObject.has(NODE_BUYORSELL) && !explrObject.getString(NODE_BUYORSELL).trim().equals("") && !explrObject.getString(NODE_BUYORSELL).equals("null")) {
                                        newContacts.set_BuyOrSell(explrObject.getString(NODE_BUYORSELL));
                                    } else {
                                        newContacts.set_BuyOrSell("");
                                    }
                                    if (explrObject.has(NODE_STARTENTRYPRICE) && !explrObject.getString(NODE_STARTENTRYPRICE).trim().equals("") && !explrObject.getString(NODE_STARTENTRYPRICE).equals("null")) {
                                        // Prices are parsed as doubles and printed with two
                                        // decimals, so "125.5" becomes "125.50" and "7" becomes
                                        // "7.00". A non-numeric value throws NumberFormatException
                                        // and ends parsing through the catch below.
                                        newContacts.set_StartEntryPrice(df.format(Double.parseDouble(explrObject.getString(NODE_STARTENTRYPRICE))));
                                    } else {
                                        newContacts.set_StartEntryPrice("");
                                    }
                                    if (explrObject.has(NODE_ENDENTRYPRICE) && !explrObject.getString(NODE_ENDENTRYPRICE).trim().equals("") && !explrObject.getString(NODE_ENDENTRYPRICE).equals("null")) {
                                        newContacts.set_EndEntryPrice(df.format(Double.parseDouble(explrObject.getString(NODE_ENDENTRYPRICE))));
                                    } else {
                                        newContacts.set_EndEntryPrice("");
                                    }
                                    if (explrObject.has(NODE_TARGETPRICE) && !explrObject.getString(NODE_TARGETPRICE).trim().equals("") && !explrObject.getString(NODE_TARGETPRICE).equals("null")) {
                                        newContacts.set_TragetPrice(df.format(Double.parseDouble(explrObject.getString(NODE_TARGETPRICE))));
                                    } else {
                                        newContacts.set_TragetPrice("");
                                    }
                                    // The return percentage is stored as received, without the
                                    // two-decimal formatting used for prices.
                                    if (explrObject.has(NODE_RETURNSPERCENTAGE) && !explrObject.getString(NODE_RETURNSPERCENTAGE).trim().equals("") && !explrObject.getString(NODE_RETURNSPERCENTAGE).equals("null")) {
                                        newContacts.set_ReturnPercentage(explrObject.getString(NODE_RETURNSPERCENTAGE));
                                    } else {
                                        newContacts.set_ReturnPercentage("");
                                    }
                                    if (explrObject.has(NODE_RESEARCHFILETYPE) && !explrObject.getString(NODE_RESEARCHFILETYPE).trim().equals("") && !explrObject.getString(NODE_RESEARCHFILETYPE).equals("null")) {
                                        newContacts.set_ResearchFileType(explrObject.getString(NODE_RESEARCHFILETYPE));
                                    } else {
                                        newContacts.set_ResearchFileType("");
                                    }
                                    if (explrObject.has(NODE_REMARKS) && !explrObject.getString(NODE_REMARKS).trim().equals("") && !explrObject.getString(NODE_REMARKS).equals("null")) {
                                        newContacts.set_Remark(explrObject.getString(NODE_REMARKS).trim());
                                    } else {
                                        newContacts.set_Remark("");
                                    }
                                    if (explrObject.has(NODE_RESEARCHID) && !explrObject.getString(NODE_RESEARCHID).trim().equals("") && !explrObject.getString(NODE_RESEARCHID).equals("null")) {
                                        newContacts.set_ResearchId(explrObject.getString(NODE_RESEARCHID).trim());
                                    } else {
                                        newContacts.set_ResearchId("");
                                    }
                                    // The timestamp is passed to Encryption.FormatDate together
                                    // with the source pattern pat and the display pattern pat1.
                                    if (explrObject.has(NODE_LASTUPDATEDATE) && !explrObject.getString(NODE_LASTUPDATEDATE).trim().equals("") && !explrObject.getString(NODE_LASTUPDATEDATE).equals("null")) {
                                        String pat = "yyyy-MM-dd'T'HH:mm:ss";
                                        String pat1 = "dd/MM/yyyy hh:mm:ss a";
                                        try {
                                            Encryption AES = new Encryption();
                                            String Formatdate = AES.FormatDate(explrObject.getString(NODE_LASTUPDATEDATE).trim(), pat, pat1);
                                            newContacts.set_LastUpdateDate(Formatdate);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    } else {
                                        newContacts.set_LastUpdateDate("");
                                    }
                                    if (explrObject.has(NODE_USER) && !explrObject.getString(NODE_USER).trim().equals("") && !explrObject.getString(NODE_USER).equals("null")) {
                                        newContacts.set_User(explrObject.getString(NODE_USER));
                                    } else {
                                        newContacts.set_User("");
                                    }
                                    if (explrObject.has(NODE_MARKETRATE) && !explrObject.getString(NODE_MARKETRATE).trim().equals("") && !explrObject.getString(NODE_MARKETRATE).equals("null")) {
                                        // Uses the same two-decimal formatting as the prices, so
                                        // "1234.567" becomes "1234.57".
                                        newContacts.set_MarketRate(df.format(Double.parseDouble(explrObject.getString(NODE_MARKETRATE))));
                                    } else {
                                        newContacts.set_MarketRate("");
                                    }
                                    // adding the call to the list
                                    ideaList.add(newContacts);
                                } catch (Exception e) {
                                    // The first failing row ends parsing. Because error is set,
                                    // neither NCS nor the adapter is rebuilt and only a toast is
                                    // shown.
                                    error = e;
                                    break;
                                }
                            }
                        }
                        catch (Exception e) {
                            // Catches failures outside the field block, such as a missing
                            // call-type key, and stops the loop the same way.
                            error = e;
                            break;
                        }
                    }
                    if (error == null) {
                        // Runs only when every row parsed. It is posted 100 ms later and skipped
                        // if the fragment has been detached by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                ReportLayout.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                NCS = ideaList;
                                // If every row was filtered out, ideaList is empty and the list
                                // simply shows no rows. The "No Record Found" alert fires only for
                                // an empty GT array.
                                custAdaInvevestIdea = new CustAdaInvevestIdea(getActivity(), NCS);
                                TrialList.setAdapter(custAdaInvevestIdea);
                                // Only refreshes get the toast and the end of the swipe spinner,
                                // because the first load never starts that spinner.
                                if (checkService.equals("refresh")) {
                                    Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT)
                                            .show();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 100);
                    }
                }
        }
        catch (final Exception e) {
            error = e;
        }

        // Reached for invalid JSON, a missing GT or a failing row. It stops both spinners and
        // lifts the touch block before showing the exception message as a toast.
        if (error != null) {
            final Exception failure = error;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getContext(), failure.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     *
     * Asks whether to download the selected call's document and opens it
     **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        try {
            // The row is taken now, not when YES is pressed. A refresh that swaps NCS while the
            // dialog is open still downloads the row the user tapped.
            InvestGetset item = NCS.get(position);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            alertDialog.setButton("NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // The deprecated setButton and setButton2 put NO in the positive slot and YES in the
            // negative slot, so their on-screen places follow those slots. NO only dismisses the
            // dialog.
            alertDialog.setButton2("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The spinner runs until one of the download reply handlers stops it.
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
         * Unlike ServiceCall, this neither blocks touches nor clears the search box. None of its
         * reply handlers clear FLAG_NOT_TOUCHABLE.
         */
        private void ServiceCallDownload(String mScripCode, String mReserchID) {
        try {
            // Resets the shared reply and the stop marker exactly as the list request does.
            resp = "";
            checkbackpressed = "start";
            try {

                // Hides the keyboard if something has focus. With no focused view,
                // getCurrentFocus() is null and the thrown exception is ignored.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // The six session parameters of ServiceCall, plus the tapped call's scrip code and
            // research id sent as tcScripcode and tcResearchId.
            PropertyInfo[] p = new PropertyInfo[8];
            p[0] = new PropertyInfo();
            p[1] = new PropertyInfo();
            p[2] = new PropertyInfo();
            p[3] = new PropertyInfo();
            p[4] = new PropertyInfo();
            p[5] = new PropertyInfo();
            p[6] = new PropertyInfo();
            p[7] = new PropertyInfo();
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
            p[6].setName("tcScripcode");
            p[6].setValue(mScripCode);
            p[7].setName("tcResearchId");
            p[7].setValue(mReserchID);
            String methodName = "getTradingcalldetdownload";
            initiateSerViceCallDownload(methodName, p);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /*
         * Call Web Service
         */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] p) {
        /*
        * Start new Thread to get Json
        */
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs on this worker thread, and a reply that arrives while checkbackpressed
                    // reads "stop" is dropped.
                    String resultData = AndroidUtils.callWebService(methodName, p);
                    if (checkbackpressed.equals("stop")) {

                    } else {
                        fileHandler(resultData);
                    }
                } catch (Exception e) {
                    // On a thrown call, the spinner stops and the controls are re-enabled, with no
                    // message to the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);

                            } catch (Exception e1) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Uses the same reply categories as the list request's handler. On success it opens a
            // file instead of parsing rows.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // The same connection-failure strings as the list request. Here OK only
                    // restores the spinner and controls.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // When getActivity() is null the builder throws, and the catch
                                    // below restores the controls instead.
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    progressBar1.stop();
                                                    TrialList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception exception) {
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
                        // Split on the worker thread and captured for the post. resp was set to
                        // this reply just above, so "99~call.pdf" yields "call.pdf" at index 1.
                        final String Ressplit[] = resp.split("\\~", -1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String filename = Ressplit[1];
                                    // The name is also kept in the static Constants.Filename, and
                                    // the URI below is built from that field.
                                    Constants.Filename = filename;
                                    progressBar1.stop();
                                    // Joins Constants.PathName, "pdfReports/" and the file name,
                                    // then hands that URI to whichever app handles a view intent.
                                    Intent excelIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                    // startActivity throws if no app can handle the URI. The catch
                                    // swallows that after the spinner has already stopped.
                                    startActivity(excelIntent);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000);
                    } else if (response.startsWith("01~")) {
                        // Same prefix handling as the list request, using the activity as the
                        // dialog context and returning early when it is null.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new
                                        AlertDialog.Builder(getActivity()).create();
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
                        }, 50);
                    } else {
                        // Any other reply is shown trimmed and in full. OK restores the spinner
                        // and controls.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new
                                        AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(response.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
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
                    // An exception while branching, such as a null reply, restores the spinner and
                    // controls after 10 ms.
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
