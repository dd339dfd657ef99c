/*
 * Shows a list of derivative trading calls and lets the user open the report document of any call.
 * The first load parses a response already held in Constants.ServiceResp, while a swipe-to-refresh
 * calls the "getTradingcalldetails" web method on a background thread. testMethod turns the JSON
 * into InvestGetset rows, and a posted main-thread runnable swaps them into NCS and the list
 * adapter. Tapping a row asks for confirmation, then calls "getTradingcalldetdownload" with that
 * row's scrip code and research id and opens the returned file name under Constants.PathName.
 * Every background step reaches the views only through Handlers on the main looper.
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
 * Fragment that is also its own list click listener, so a tapped row position indexes straight
 * into NCS.
 */
public class TradingCallsFragmentTwo extends Fragment implements AdapterView.OnItemClickListener {
    LinearLayout ReportLayout, TotalLayout;
    View x;
    CustAdaInvevestIdea custAdaInvevestIdea;
    ListView TrialList;
    RotateLoading progressBar1;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView ExcelSubmit;
    /**
     * JSON keys read from each object of the "GT" array; each one must match the field name the
     * service sends.
     */
    final String NODE_IDEATYPE = "CCALLTYPE";
    final String NODE_IDEARECODATE = "DIDEARECODATE";
    final String NODE_IDEAVALIDUPTO = "DIDEAVALIDUPTO";
    final String NODE_CSCRIPCODE = "CSCRIPCODE";
    final String NODE_CSCRIPNAME = "CSCRIPNAME";
    final String NODE_BSECODE = "CBSECODE";
    final String NODE_NSESYMBOL = "CNSESYMBOL";
    final String NODE_STRIKEPRICE = "NSTRIKEPRICE";
    final String NODE_OPTIONTYPE = "COPTIONTYPE";
    final String NODE_BUYORSELL = "CBUYORSELL";
    final String NODE_STARTENTRYPRICE = "NSTARTENTRYPRICE";
    final String NODE_ENDENTRYPRICE = "NENDENTRYPRICE";
    final String NODE_TARGETPRICE = "NTARGETPRICE";
    final String NODE_RETURNSPERCENTAGE = "NRETURNSPERCENTAGE";
    final String NODE_RESEARCHFILETYPE = "CRESEARCHFILETYPE";
    final String NODE_REMARKS = "CREMARKS";
    final String NODE_RESEARCHID = "CRESEARCHID";
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    final String NODE_USER = "CUSER";
    final String NODE_MARKETRATE = "NMARKETRATE";
    /**
     * Rows behind the current adapter; replaced only on the main thread in testMethod so
     * onItemClick always indexes the list the adapter shows.
     */
    List<InvestGetset> NCS = new ArrayList<InvestGetset>();
    public Handler handler = null;
    /**
     * checkService becomes "refresh" after a swipe, which keeps the report visible during the
     * reload and adds the "Data Refreshed" toast; resp holds the last raw service reply.
     */
    String checkService = "", resp = "";
    /**
     * Set to "start" before each call; a background reply is handed on only while this is not
     * "stop".
     */
    String checkbackpressed = "";
    boolean pdfshare = false, excelShare = false;
    DecimalFormat df = new DecimalFormat("0.00");
    String StrMethodName = "";
    public String MyPREFERENCES= "LoginPref";
    public TradingCallsFragmentTwo() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated before the try block, so it is returned even if any later
        // setup step throws.
        x = inflater.inflate(R.layout.fragment_trading_calls_two, container, false);
        try {
            ReportLayout = x.findViewById(R.id.reportLayout);
            TotalLayout = x.findViewById(R.id.totalview);
            TrialList = x.findViewById(R.id.lstTrailList);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);
            mSwipeRefreshLayout = x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = x.findViewById(R.id.excel);
            TrialList.setOnItemClickListener(TradingCallsFragmentTwo.this);
            /*Hide Excel Icon for this app package*/
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // The first load needs no network: it parses the cached reply off the main thread, and
            // all view work goes back through main-looper Handlers.
            Thread background = new Thread() {
                public void run() {
                    try {
                        // An empty cached reply means there is nothing to parse, so only an alert
                        // is shown after 500 ms; its OK button does nothing else.
                        if (Constants.ServiceResp.equals("")) {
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
                            // The reply is '~'-separated and the JSON sits in the third part, e.g.
                            // "a~b~{...}" gives "{...}"; the -1 limit keeps empty parts, and fewer
                            // than three parts throws into the catch below.
                            String res = Constants.ServiceResp.split("\\~", -1)[2];
                            testMethod(res);
                        }
                    } catch (final Exception e) {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // Any parse failure here ends with the spinner stopped, leaving
                                // the list as it was.
                                progressBar1.stop();
                            }
                        }, 50);
                    }
                }
            };
            // start thread
            background.start();

            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A swipe resets the share flags and the search text, then reloads from the web
            // service instead of the cache.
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
                                ServiceCall();
                            } catch (Exception ex) {
                                ex.getMessage();
                                // Re-enables input if starting the reload failed, since nothing
                                // else would.
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                            }
                        }
                    }
            );
        } catch (Exception ex) {
        }
        return x;
    }
    /**
     * Builds the six login parameters and starts the list request; the window is made untouchable
     * here and every outcome path in initiateSerViceCall clears that flag again.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            editsearch.setText("");
            editsearch.clearFocus();
            // Kept in its own try because getCurrentFocus can return null; the resulting exception
            // must not stop the request from being sent.
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ee) {
                ee.getMessage();
            }
            // On a refresh the old report stays on screen under the refresh indicator; a plain
            // load hides it until new rows arrive.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            // Parameter names must match the web method's argument names; the values come from the
            // login details held in Constants.
            PropertyInfo[] Params = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),};
            Params[0].setName("lcDataString");
            Params[0].setValue(Constants.LD_ConStr);
            Params[1].setName("lcUserName");
            Params[1].setValue(Constants.LD_UID);
            Params[2].setName("lcPassword");
            Params[2].setValue(Constants.LD_PWD);
            Params[3].setName("lcFirmNumber");
            Params[3].setValue(Constants.ConLDFirmNum);
            Params[4].setName("lcFinancialYear");
            Params[4].setValue(Constants.ConLDFinYrs);
            Params[5].setName("lcBranchId");
            Params[5].setValue(Constants.ConBranchId);
            initiateSerViceCall("getTradingcalldetails", Params);
        } catch (final Exception ee) {
            ee.getMessage();
        }
    }
    /**
     * Runs the SOAP call on a new thread and routes the reply to fileHandler, which decides the
     * outcome and posts all UI changes to the main thread.
     */
    private void initiateSerViceCall(final String mthodName, final PropertyInfo[] SetProp) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    String resp;
                    // Blocking network call; it must stay off the main thread.
                    resp = AndroidUtils.callWebService(mthodName, SetProp);
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(resp);
                    }
                } catch (final Exception et) {
                    // A thrown call gets no dialog, only a reset of the spinners, inputs and touch
                    // block so the screen is usable again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                et.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ss) {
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
            // Sorts the raw reply into network failure, success ("99~"), service message ("01~")
            // or anything else, and posts the matching UI on the main looper.
            private void fileHandler(final String resp) {
                try {
                    // The parameter shadows the field, so the outer instance is named to store the
                    // reply for the rest of the fragment.
                    TradingCallsFragmentTwo.this.resp = resp;

                    // Timeouts, an unresolvable host, an HTTP 500 text or a blank reply all count
                    // as "cannot connect"; that alert is shown after one second.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) return;
                                // The OK button is the only place this path clears the spinner and
                                // the touch block, which is why the dialog is non-cancelable.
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
                                } catch (Exception e) {
                                    // If the dialog cannot be built or shown, the UI is reset
                                    // directly so the window does not stay untouchable.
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
                    } else if (resp.trim().startsWith("99~")) {
                        // The reset posted here and the list update that testMethod posts both
                        // wait 100 ms, and both run on the main thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() == null) return;
                                ReportLayout.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                        // The JSON is the third '~' part, as on the first load; a short reply
                        // throws and is swallowed here, so only the reset above happens.
                        String[] ServiceResp = resp.split("\\~", -1);
                        try {
                            String res = ServiceResp[2];
                            testMethod(res);
                        } catch (Exception dd) {
                            dd.getMessage();
                        }
                    } else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Drops the three-character prefix, e.g. "01~No data" shows "No
                                // data".
                                alertDialog.setMessage(resp.trim().substring(3));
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
                        // Any other reply is shown to the user as it came, trimmed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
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
                } catch (Exception ex) {
                    ex.getMessage();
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
        background.start();
    }
    /**
     * Called on a background thread; builds the new row list there and only hands it to the views
     * in a posted runnable, so NCS is never changed off the main thread.
     */
    private void testMethod(String Resp) {
        try {
            // This local format shadows the field; "0.00" keeps two decimals without grouping, so
            // "1234.5" becomes "1234.50".
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject jObject = new JSONObject(Resp);
            JSONArray jArray = jObject.getJSONArray("GT");
            // For an empty array nothing is posted, so the list, spinner and refresh indicator are
            // left as they were.
            if (jArray.length() != 0) {
                final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();
                for (int i = 0; i < jArray.length(); i++) {
                    InvestGetset getSet = new InvestGetset();
                    JSONObject mObject = jArray.getJSONObject(i);
                    // Only derivative calls are listed here
                    if(mObject.getString(NODE_IDEATYPE).trim().contains("DERIVATIVES") || mObject.getString(NODE_IDEATYPE).equalsIgnoreCase("DERIVATIVES")) {
                        // Each field follows the same rule: present, not blank and not the text
                        // "null" is stored, otherwise "" is stored, so the adapter never sees
                        // null.
                        if (mObject.has(NODE_IDEATYPE) && !mObject.getString(NODE_IDEATYPE).trim().equals("") && !mObject.getString(NODE_IDEATYPE).equals("null")) {
                            getSet.set_IdeaType(mObject.getString(NODE_IDEATYPE));
                        } else {
                            getSet.set_IdeaType("");
                        }
                        if (mObject.has(NODE_IDEARECODATE) && !mObject.getString(NODE_IDEARECODATE).trim().equals("") && !mObject.getString(NODE_IDEARECODATE).equals("null")) {
                            getSet.set_IdeaRecordDate(mObject.getString(NODE_IDEARECODATE));
                        } else {
                            getSet.set_IdeaRecordDate("");
                        }
                        if (mObject.has(NODE_IDEAVALIDUPTO) && !mObject.getString(NODE_IDEAVALIDUPTO).trim().equals("") && !mObject.getString(NODE_IDEAVALIDUPTO).equals("null")) {
                            getSet.set_IdeaValidUptoDate(mObject.getString(NODE_IDEAVALIDUPTO));
                        } else {
                            getSet.set_IdeaValidUptoDate("");
                        }
                        if (mObject.has(NODE_CSCRIPCODE) && !mObject.getString(NODE_CSCRIPCODE).trim().equals("") && !mObject.getString(NODE_CSCRIPCODE).equals("null")) {
                            getSet.set_ScripCode(mObject.getString(NODE_CSCRIPCODE));
                        } else {
                            getSet.set_ScripCode("");
                        }
                        if (mObject.has(NODE_CSCRIPNAME) && !mObject.getString(NODE_CSCRIPNAME).trim().equals("") && !mObject.getString(NODE_CSCRIPNAME).equals("null")) {
                            getSet.set_ScripName(mObject.getString(NODE_CSCRIPNAME));
                        } else {
                            getSet.set_ScripName("");
                        }
                        if (mObject.has(NODE_BUYORSELL) && !mObject.getString(NODE_BUYORSELL).trim().equals("") && !mObject.getString(NODE_BUYORSELL).equals("null")) {
                            getSet.set_BuyOrSell(mObject.getString(NODE_BUYORSELL));
                        } else {
                            getSet.set_BuyOrSell("");
                        }
                        if (mObject.has(NODE_STARTENTRYPRICE) && !mObject.getString(NODE_STARTENTRYPRICE).trim().equals("") && !mObject.getString(NODE_STARTENTRYPRICE).equals("null")) {
                            // A non-numeric price throws NumberFormatException, which aborts the
                            // whole parse and ends in the error toast below.
                            getSet.set_StartEntryPrice(df.format(Double.parseDouble(mObject.getString(NODE_STARTENTRYPRICE))));
                        } else {
                            getSet.set_StartEntryPrice("");
                        }
                        if (mObject.has(NODE_ENDENTRYPRICE) && !mObject.getString(NODE_ENDENTRYPRICE).trim().equals("") && !mObject.getString(NODE_ENDENTRYPRICE).equals("null")) {
                            getSet.set_EndEntryPrice(df.format(Double.parseDouble(mObject.getString(NODE_ENDENTRYPRICE))));
                        } else {
                            getSet.set_EndEntryPrice("");
                        }
                        if (mObject.has(NODE_TARGETPRICE) && !mObject.getString(NODE_TARGETPRICE).trim().equals("") && !mObject.getString(NODE_TARGETPRICE).equals("null")) {
                            getSet.set_TragetPrice(df.format(Double.parseDouble(mObject.getString(NODE_TARGETPRICE))));
                        } else {
                            getSet.set_TragetPrice("");
                        }
                        // The return percentage is stored as sent, not reformatted like the
                        // prices.
                        if (mObject.has(NODE_RETURNSPERCENTAGE) && !mObject.getString(NODE_RETURNSPERCENTAGE).trim().equals("") && !mObject.getString(NODE_RETURNSPERCENTAGE).equals("null")) {
                            getSet.set_ReturnPercentage(mObject.getString(NODE_RETURNSPERCENTAGE));
                        } else {
                            getSet.set_ReturnPercentage("");
                        }
                        if (mObject.has(NODE_RESEARCHFILETYPE) && !mObject.getString(NODE_RESEARCHFILETYPE).trim().equals("") && !mObject.getString(NODE_RESEARCHFILETYPE).equals("null")) {
                            getSet.set_ResearchFileType(mObject.getString(NODE_RESEARCHFILETYPE));
                        } else {
                            getSet.set_ResearchFileType("");
                        }
                        if (mObject.has(NODE_REMARKS) && !mObject.getString(NODE_REMARKS).trim().equals("") && !mObject.getString(NODE_REMARKS).equals("null")) {
                            getSet.set_Remark(mObject.getString(NODE_REMARKS));
                        } else {
                            getSet.set_Remark("");
                        }
                        if (mObject.has(NODE_RESEARCHID) && !mObject.getString(NODE_RESEARCHID).trim().equals("") && !mObject.getString(NODE_RESEARCHID).equals("null")) {
                            getSet.set_ResearchId(mObject.getString(NODE_RESEARCHID));
                        } else {
                            getSet.set_ResearchId("");
                        }
                        if (mObject.has(NODE_LASTUPDATEDATE) && !mObject.getString(NODE_LASTUPDATEDATE).trim().equals("") && !mObject.getString(NODE_LASTUPDATEDATE).equals("null")) {
                            // Converts from the service's ISO-like form to a day-first 12-hour
                            // form; if conversion throws, the date is left unset rather than
                            // failing the row.
                            try {
                                Encryption mEnc = new Encryption();
                                getSet.set_LastUpdateDate(mEnc.FormatDate(mObject.getString(NODE_LASTUPDATEDATE).trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        } else {
                            getSet.set_LastUpdateDate("");
                        }
                        if (mObject.has(NODE_USER) && !mObject.getString(NODE_USER).trim().equals("") && !mObject.getString(NODE_USER).equals("null")) {
                            getSet.set_User(mObject.getString(NODE_USER));
                        } else {
                            getSet.set_User("");
                        }
                        if (mObject.has(NODE_MARKETRATE) && !mObject.getString(NODE_MARKETRATE).trim().equals("") && !mObject.getString(NODE_MARKETRATE).equals("null")) {
                            getSet.set_MarketRate(df.format(Double.parseDouble(mObject.getString(NODE_MARKETRATE))));
                        } else {
                            getSet.set_MarketRate("");
                        }
                        // Only rows that passed the type filter are added.
                        ideaList.add(getSet);
                    }
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The list, adapter and click positions are switched together on the main
                        // thread so onItemClick reads the same list the adapter shows.
                        NCS = ideaList;
                        custAdaInvevestIdea = new CustAdaInvevestIdea(getActivity(), NCS);
                        TrialList.setAdapter(custAdaInvevestIdea);
                        // Only a swipe reload has the refresh indicator running, so only it is
                        // stopped here along with the toast.
                        if (checkService.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 100);
            }
        } catch (final Exception ex) {
            // JSON or number errors are shown as a toast with the exception text after the spinner
            // and touch block are released.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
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
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            final InvestGetset item = NCS.get(position);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            // setButton and setButton2 are the legacy positive and negative slots; "NO" only
            // closes the dialog.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The spinner runs until the download reply is handled.
                    progressBar1.start();
                    ServiceCallDownload(item.get_ScripCode(), item.get_ResearchId());
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /*Downloading the report of a call*/
    private void ServiceCallDownload(String mScripCode, String mReserchID) {
        // Unlike the list request, this one does not block touches on the window, and no branch
        // below clears that flag.
        try {
            resp = "";
            checkbackpressed = "start";
            try {
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ee) {
                ee.getMessage();
            }
            // The six login parameters as in ServiceCall, plus the scrip code and research id that
            // pick the document.
            PropertyInfo[] Params = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            Params[0].setName("lcDataString");
            Params[0].setValue(Constants.LD_ConStr);
            Params[1].setName("lcUserName");
            Params[1].setValue(Constants.LD_UID);
            Params[2].setName("lcPassword");
            Params[2].setValue(Constants.LD_PWD);
            Params[3].setName("lcFirmNumber");
            Params[3].setValue(Constants.ConLDFirmNum);
            Params[4].setName("lcFinancialYear");
            Params[4].setValue(Constants.ConLDFinYrs);
            Params[5].setName("lcBranchId");
            Params[5].setValue(Constants.ConBranchId);
            Params[6].setName("tcScripcode");
            Params[6].setValue(mScripCode);
            Params[7].setName("tcResearchId");
            Params[7].setValue(mReserchID);
            initiateSerViceCallDownload("getTradingcalldetdownload", Params);
        } catch (final Exception ee) {
            ee.getMessage();
        }
    }
    /**
     * Same thread and reply-routing pattern as initiateSerViceCall, but a successful reply opens a
     * file instead of filling the list.
     */
    private void initiateSerViceCallDownload(final String mthodName, final PropertyInfo[] SetProp) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    String resp;
                    resp = AndroidUtils.callWebService(mthodName, SetProp);
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(resp);
                    }
                } catch (final Exception et) {
                    // A thrown call only resets the spinners and inputs, as no touch block was set
                    // for downloads.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                et.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ss) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
            private void fileHandler(final String resp) {
                try {
                    TradingCallsFragmentTwo.this.resp = resp;
                    // Same failure texts as the list request, again shown after one second.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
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
                                } catch (Exception e) {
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
                    } else if (resp.trim().startsWith("99~")) {
                        // The file name is the second '~' part, e.g. "99~report.pdf~" gives
                        // "report.pdf"; a reply without it throws inside the posted runnable and
                        // is swallowed there.
                        final String[] Ressplit = resp.split("\\~", -1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Stored in Constants so other code can reach the last
                                    // downloaded name.
                                    Constants.Filename = Ressplit[1];
                                    progressBar1.stop();
                                    // Opens Constants.PathName followed by "pdfReports/" and the
                                    // name with whatever app handles the link; if none does,
                                    // startActivity throws and the catch below swallows it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }
                        }, 1000);
                    } else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Shows the service message without its three-character prefix.
                                alertDialog.setMessage(resp.trim().substring(3));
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
                        // Any other reply is shown to the user whole.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    // Classification errors still stop the spinner and re-enable the inputs.
                    ex.getMessage();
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
        background.start();
    }
}
