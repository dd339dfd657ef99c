/*
 * Shows a list of research investment ideas fetched from a web service through
 * AndroidUtils.callWebService, with ksoap2 PropertyInfo arguments built from values held in
 * Constants. On view creation a worker thread parses the response already cached in
 * Constants.ServiceResp, and a swipe refresh requests "getResearchdetails" again. Each reply is
 * sorted by its prefix: a connection-failure text, "99~" success carrying JSON in its third tilde
 * field, "01~" server message, or other text shown verbatim. testMethod turns the JSON "GT" array
 * into InvestGetset rows off the main thread, then swaps them into NCS and a new adapter on the
 * main looper. Tapping a row offers a download through "getResearchdetdownload", whose "99~" reply
 * names a file that is opened by URL with ACTION_VIEW. The fields checkService, checkbackpressed
 * and resp are shared by the worker threads and main-thread callbacks, and onDestroy's "stop"
 * makes finished calls drop their results.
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

public class InvestmentIdeaFragmentOne extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * JSON keys read from each object of the "GT" array in testMethod. Keys whose value starts
     * with N are parsed as doubles and formatted, except NRETURNSPERCENTAGE, which is kept as
     * received text.
     */
    final String NODE_IDEATYPE = "CIDEATYPE";
    final String NODE_IDEARECODATE = "DIDEARECODATE";
    final String NODE_IDEAVALIDUPTO = "DIDEAVALIDUPTO";
    final String NODE_CSCRIPCODE = "CSCRIPCODE";
    final String NODE_CSCRIPNAME = "CSCRIPNAME";
    final String NODE_BSECODE = "CBSECODE";
    final String NODE_NSESYMBOL = "CNSESYMBOL";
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
     * Rows behind the list. testMethod replaces it on the main thread together with a new adapter,
     * and onItemClick indexes it by row position, so it must always be the same list the adapter
     * shows.
     */
    List<InvestGetset> NCS = new ArrayList<InvestGetset>();
    /**
     * Root view inflated in onCreateView; all view fields below are looked up from it.
     */
    View x;
    LinearLayout ReportLayout, TotalLayout;
    ListView TrialList;
    RotateLoading progressBar1;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView ExcelSubmit;
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    CustAdaInvevestIdea custAdaInvevestIdea;
    /**
     * checkService is "refresh" only after a swipe refresh. checkbackpressed set to "stop"
     * discards pending responses. resp holds the last raw response.
     */
    String checkService = "", StrMethodName = "", resp = "", checkbackpressed = "";
    DecimalFormat df = new DecimalFormat("0.00");
    boolean pdfshare = false, excelShare = false;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restore.
     */
    public InvestmentIdeaFragmentOne() {

    }

    /**
     * Marks the fragment as gone so worker threads skip fileHandler when their web call finally
     * returns. The flag is checked only after callWebService returns, so a request already in
     * flight still runs to completion.
     */
    @Override
    public void onDestroy() {
        checkbackpressed = "stop";
        super.onDestroy();
    }

    /**
     * Inflates the layout, binds views, starts parsing the cached response and installs the
     * refresh listener. Any exception during setup is swallowed, and the view is returned even if
     * some fields were left unbound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        x = inflater.inflate(R.layout.fragment_investment_idea_one, container, false);

        try {

            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            TrialList = (ListView) x.findViewById(R.id.lstTrailList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);


            // The fragment itself handles row taps; onItemClick maps the tapped position straight
            // into NCS.
            TrialList.setOnItemClickListener(this);

            // Hide the Excel button for this app package
            {
                // The test is a substring match on the trimmed package name, so any package name
                // containing that text hides the icon.
                if (Constants.appPackage.trim().contains("adityabirlabr")) {
                    ExcelSubmit.setVisibility(View.GONE);
                }
            }


            // The first load makes no network call: it reuses the reply already stored in
            // Constants.ServiceResp. JSON parsing runs on this thread, and every view change is
            // posted to the main looper.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        {
                            // An empty cached reply shows a blocking alert after 500 ms and
                            // nothing else; the list stays empty until the user swipes to refresh.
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
                                // The limit of -1 keeps trailing empty fields. For example,
                                // "99~ok~{"GT":[]}" splits into three parts and ResArry[2] is the
                                // JSON text. A reply with fewer than three parts throws
                                // ArrayIndexOutOfBoundsException, which lands in the catch below.
                                String[] ResArry = Constants.ServiceResp.split("\\~", -1);
                                String RTval = ResArry[2];
                                testMethod(RTval);
                            }
                        }

                    } catch (Exception ex) {
                        // Any failure in reading or parsing the cached reply only stops the
                        // spinner after 50 ms, with no message to the user.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 50);
                    }
                }
            };
            t.start();

            // The refresh indicator cycles through these four colours while it spins.
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
                        // If the refresh setup throws, only the list and search box are
                        // re-enabled; the swipe indicator is not reset here.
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
     * Starts a list request. It clears the last raw reply and sets checkbackpressed to "start", so
     * a value left by an earlier lifecycle does not suppress this reply.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            editsearch.setText("");
            editsearch.clearFocus();
            try {
                // The window stops taking touches from here on. The completion paths in
                // fileHandler and testMethod clear the flag, some only after the user dismisses an
                // alert.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null, and the resulting exception is swallowed here.
                // Because the touch flag is set first, the window stays blocked and the request
                // still goes ahead.
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
            }
            // During a refresh the existing report stays visible beneath the swipe indicator;
            // otherwise it is hidden until a reply arrives.
            if (checkService.equals("refresh")) {

            } else {
                ReportLayout.setVisibility(View.INVISIBLE);
            }

            // Six named arguments are sent in this order: connection string, user name, password,
            // firm number, financial year and branch id, all read from Constants when this call
            // runs.
            PropertyInfo[] A =
                    {
                            new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                    };

            A[0].setName("lcDataString");
            A[0].setValue(Constants.LD_ConStr);

            A[1].setName("lcUserName");
            A[1].setValue(Constants.LD_UID);

            A[2].setName("lcPassword");
            A[2].setValue(Constants.LD_PWD);

            A[3].setName("lcFirmNumber");
            A[3].setValue(Constants.ConLDFirmNum);

            A[4].setName("lcFinancialYear");
            A[4].setValue(Constants.ConLDFinYrs);

            A[5].setName("lcBranchId");
            A[5].setValue(Constants.ConBranchId);


            // Returns at once; the reply is handled on the worker thread started inside.
            initiateSerViceCall("getResearchdetails", A);


        } catch (Exception ex) {
        }
    }

    // Service call
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        // The blocking web call runs on a new thread. fileHandler then classifies the reply on
        // that same thread and posts only the view changes to the main looper.
        Thread t = new Thread(new Runnable() {
            // Holds this request's reply inside the runnable, separate from the shared resp field.
            String response = "";

            public void run() {
                try {
                    response = AndroidUtils.callWebService(methodName, p);
                    {
                        // Checked once, after the call returns: when the fragment has been
                        // destroyed, the reply is dropped without touching any view.
                        if (checkbackpressed.equals("stop")) {

                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // callWebService threw, so the UI is restored at once with no message. The
                    // activity check returns early for a detached fragment, whose window and views
                    // are gone.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            try {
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

            // Stores the reply in resp, then picks one of four outcomes by its text. Each outcome
            // restores the spinner, list, search, refresh indicator and touch flag, either
            // directly or when the user presses OK.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    {
                        // A failure is any of these: a timeout exception text, an unresolved-host
                        // message, an empty reply, or an HTTP 500 IOException text. The user sees
                        // a connection alert after 1 s, and the UI is restored only when OK is
                        // pressed.
                        if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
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
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception ex) {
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

                            // On success the spinner stop and touch-flag clear are queued first,
                            // with a 100 ms delay, while parsing continues on this thread.
                            // testMethod queues its own list update 100 ms after it finishes, so
                            // that update runs after this one.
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

                            // The untrimmed reply is split, and field index 2 carries the JSON. A
                            // missing third field throws here and is ignored, leaving the previous
                            // list on screen.
                            String ResArry[] = resp.split("\\~", -1);
                            try {
                                testMethod(ResArry[2]);
                            } catch (Exception exx) {
                            }

                        } else if (response.startsWith("01~")) {
                            // The three-character "01~" prefix is stripped and the rest shown as
                            // the message, so "01~No data" displays "No data". The UI is restored
                            // on OK.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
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
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            // Any other reply is shown word for word, trimmed, in an alert; the UI
                            // is restored on OK.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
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
                            }, 50);
                        }

                    }
                } catch (Exception e) {
                    // Any exception while classifying the reply restores the UI after 10 ms,
                    // without a message.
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
        });
        t.start();
    }

    /**
     * Parses {"GT":[...]} into rows. It runs on a worker thread, from the first-load thread or
     * from fileHandler, and hands the finished list to the main looper. A missing "GT" key or
     * malformed JSON throws JSONException, which is reported as a toast by the catch at the end.
     */
    private void testMethod(String resVal) {
        try {
            DecimalFormat priceFormat = new DecimalFormat("0.00");
            JSONObject jso = new JSONObject(resVal);
            JSONArray jr = jso.getJSONArray("GT");

            // An empty array shows "No Record Found" after 1 s. Pressing OK hides the report
            // layout, while NCS and the adapter keep whatever they held before.
            if (jr.length() == 0) {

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
                                mSwipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);

            } else {
                // Rows are collected in a local list so NCS is never changed off the main thread;
                // the swap happens in the posted runnable below.
                final List<InvestGetset> ideaList = new ArrayList<InvestGetset>();
                for (int i = 0; i < jr.length(); i++) {
                    {
                        InvestGetset ncb = new InvestGetset();
                        JSONObject js = jr.getJSONObject(i);

                        // Each field follows the same rule: a key that is absent, blank, or the
                        // literal text "null" becomes "". Android's org.json getString returns
                        // "null" for a JSON null, so JSON nulls also become "".
                        if (js.has(NODE_IDEATYPE) && js.getString(NODE_IDEATYPE).trim().equals("") == false && js.getString(NODE_IDEATYPE).equals("null") == false) {
                            ncb.set_IdeaType(js.getString(NODE_IDEATYPE));
                        } else {
                            ncb.set_IdeaType("");
                        }

                        if (js.has(NODE_IDEARECODATE) && js.getString(NODE_IDEARECODATE).trim().equals("") == false && js.getString(NODE_IDEARECODATE).equals("null") == false) {
                            ncb.set_IdeaRecordDate(js.getString(NODE_IDEARECODATE));
                        } else {
                            ncb.set_IdeaRecordDate("");
                        }

                        if (js.has(NODE_IDEAVALIDUPTO) && js.getString(NODE_IDEAVALIDUPTO).trim().equals("") == false && js.getString(NODE_IDEAVALIDUPTO).equals("null") == false) {
                            ncb.set_IdeaValidUptoDate(js.getString(NODE_IDEAVALIDUPTO));
                        } else {
                            ncb.set_IdeaValidUptoDate("");
                        }

                        if (js.has(NODE_CSCRIPCODE) && js.getString(NODE_CSCRIPCODE).trim().equals("") == false && js.getString(NODE_CSCRIPCODE).equals("null") == false) {
                            ncb.set_ScripCode(js.getString(NODE_CSCRIPCODE));
                        } else {
                            ncb.set_ScripCode("");
                        }

                        if (js.has(NODE_CSCRIPNAME) && js.getString(NODE_CSCRIPNAME).trim().equals("") == false && js.getString(NODE_CSCRIPNAME).equals("null") == false) {
                            ncb.set_ScripName(js.getString(NODE_CSCRIPNAME));
                        } else {
                            ncb.set_ScripName("");
                        }

                        if (js.has(NODE_BUYORSELL) && js.getString(NODE_BUYORSELL).trim().equals("") == false && js.getString(NODE_BUYORSELL).equals("null") == false) {
                            ncb.set_BuyOrSell(js.getString(NODE_BUYORSELL));
                        } else {
                            ncb.set_BuyOrSell("");
                        }

                        if (js.has(NODE_STARTENTRYPRICE) && js.getString(NODE_STARTENTRYPRICE).trim().equals("") == false && js.getString(NODE_STARTENTRYPRICE).equals("null") == false) {
                            // Prices are parsed as double and formatted to two decimals in the
                            // default locale, so "1234.5" becomes "1234.50" and "99" becomes
                            // "99.00". Text that is not numeric throws NumberFormatException,
                            // which aborts the whole parse, not just this field.
                            ncb.set_StartEntryPrice(priceFormat.format(Double.parseDouble(js.getString(NODE_STARTENTRYPRICE))));
                        } else {
                            ncb.set_StartEntryPrice("");
                        }

                        if (js.has(NODE_ENDENTRYPRICE) && js.getString(NODE_ENDENTRYPRICE).trim().equals("") == false && js.getString(NODE_ENDENTRYPRICE).equals("null") == false) {
                            ncb.set_EndEntryPrice(priceFormat.format(Double.parseDouble(js.getString(NODE_ENDENTRYPRICE))));
                        } else {
                            ncb.set_EndEntryPrice("");
                        }

                        if (js.has(NODE_TARGETPRICE) && js.getString(NODE_TARGETPRICE).trim().equals("") == false && js.getString(NODE_TARGETPRICE).equals("null") == false) {
                            ncb.set_TragetPrice(priceFormat.format(Double.parseDouble(js.getString(NODE_TARGETPRICE))));
                        } else {
                            ncb.set_TragetPrice("");
                        }

                        // The percentage is stored exactly as received, with no rounding or
                        // reformatting.
                        if (js.has(NODE_RETURNSPERCENTAGE) && js.getString(NODE_RETURNSPERCENTAGE).trim().equals("") == false && js.getString(NODE_RETURNSPERCENTAGE).equals("null") == false) {
                            ncb.set_ReturnPercentage(js.getString(NODE_RETURNSPERCENTAGE));
                        } else {
                            ncb.set_ReturnPercentage("");
                        }

                        if (js.has(NODE_RESEARCHFILETYPE) && js.getString(NODE_RESEARCHFILETYPE).trim().equals("") == false && js.getString(NODE_RESEARCHFILETYPE).equals("null") == false) {
                            ncb.set_ResearchFileType(js.getString(NODE_RESEARCHFILETYPE));
                        } else {
                            ncb.set_ResearchFileType("");
                        }

                        if (js.has(NODE_REMARKS) && js.getString(NODE_REMARKS).trim().equals("") == false && js.getString(NODE_REMARKS).equals("null") == false) {
                            ncb.set_Remark(js.getString(NODE_REMARKS));
                        } else {
                            ncb.set_Remark("");
                        }

                        if (js.has(NODE_RESEARCHID) && js.getString(NODE_RESEARCHID).trim().equals("") == false && js.getString(NODE_RESEARCHID).equals("null") == false) {
                            ncb.set_ResearchId(js.getString(NODE_RESEARCHID));
                        } else {
                            ncb.set_ResearchId("");
                        }

                        // The trimmed timestamp is passed to Encryption.FormatDate with an input
                        // pattern of "yyyy-MM-dd'T'HH:mm:ss" and an output pattern of "dd/MM/yyyy
                        // hh:mm:ss a". If that throws, the setter is skipped and the row keeps the
                        // field's default value instead of "".
                        if (js.has(NODE_LASTUPDATEDATE) && js.getString(NODE_LASTUPDATEDATE).trim().equals("") == false && js.getString(NODE_LASTUPDATEDATE).equals("null") == false) {
                            try {
                                Encryption enc = new Encryption();
                                ncb.set_LastUpdateDate(enc.FormatDate(js.getString(NODE_LASTUPDATEDATE).trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception e1) {
                            }
                        } else {
                            ncb.set_LastUpdateDate("");
                        }

                        if (js.has(NODE_USER) && js.getString(NODE_USER).trim().equals("") == false && js.getString(NODE_USER).equals("null") == false) {
                            ncb.set_User(js.getString(NODE_USER));
                        } else {
                            ncb.set_User("");
                        }

                        if (js.has(NODE_MARKETRATE) && js.getString(NODE_MARKETRATE).trim().equals("") == false && js.getString(NODE_MARKETRATE).equals("null") == false) {
                            // The market rate uses the same two-decimal formatting as the prices
                            // above; non-numeric text likewise aborts the parse.
                            ncb.set_MarketRate(priceFormat.format(Double.parseDouble(js.getString(NODE_MARKETRATE))));
                        } else {
                            ncb.set_MarketRate("");
                        }


                        // Rows keep array order, so list position i always corresponds to GT[i].
                        ideaList.add(ncb);
                    }
                }
                // On the main thread NCS is replaced and a fresh adapter is bound, keeping
                // onItemClick positions in step with the displayed rows.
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
                        // checkService is never reset to "" after a refresh, so once a refresh has
                        // happened every later successful load also shows the toast and stops the
                        // indicator.
                        if (checkService.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 100);
            }
        } catch (final Exception ex) {
            // A parse failure stops the spinner, clears the touch flag and shows the exception
            // message as a toast. The previous list stays bound.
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

    /**
     * Looks up the tapped row in NCS before the dialog opens, so the YES action keeps that row
     * even if the list is swapped while the dialog is showing. An out-of-range position throws and
     * is swallowed, and no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            InvestGetset Ing = NCS.get(position);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setIcon(R.drawable.tipofday);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            // The "NO" button only dismisses the dialog; nothing is requested.
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // YES starts the spinner and sends the row's scrip code and research id to the
            // download request.
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressBar1.start();
                    String ScripCode = Ing.get_ScripCode();
                    String ResearchID = Ing.get_ResearchId();
                    ServiceCallDownload(ScripCode, ResearchID);
                }
            });
            alertDialog.show();

        } catch (Exception ex) {
        }
    }

    /**
     * Builds the same six arguments as ServiceCall plus the scrip code and research id. Unlike
     * ServiceCall, it neither blocks window touches nor clears the search box, so none of its
     * completion paths touch the window flag.
     */
    private void ServiceCallDownload(String mScripCode, String mReserchID) {
        try {
            // Clears the last reply and sets checkbackpressed to "start" so this reply is handled,
            // as in ServiceCall.
            resp = "";
            checkbackpressed = "start";
            {
                try {
                    // A null current focus throws here; the exception is swallowed and the request
                    // still proceeds.
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ex) {
                }
            }

            PropertyInfo[] A =
                    {
                            new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                    };

            A[0].setName("lcDataString");
            A[0].setValue(Constants.LD_ConStr);

            A[1].setName("lcUserName");
            A[1].setValue(Constants.LD_UID);

            A[2].setName("lcPassword");
            A[2].setValue(Constants.LD_PWD);

            A[3].setName("lcFirmNumber");
            A[3].setValue(Constants.ConLDFirmNum);

            A[4].setName("lcFinancialYear");
            A[4].setValue(Constants.ConLDFinYrs);

            A[5].setName("lcBranchId");
            A[5].setValue(Constants.ConBranchId);

            // These two extra arguments, in positions 6 and 7, select the research document for
            // the tapped row.
            A[6].setName("tcScripcode");
            A[6].setValue(mScripCode);

            A[7].setName("tcResearchId");
            A[7].setValue(mReserchID);


            // Returns at once; the reply is handled on the worker thread started inside.
            initiateSerViceCallDownload("getResearchdetdownload", A);


        } catch (Exception ex) {
        }
    }

    // Service call
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] p) {
        // Same thread-and-classify pattern as the list request: the blocking call runs here, and
        // the UI work is posted to the main looper.
        Thread t = new Thread(new Runnable() {
            String response = "";

            public void run() {
                try {
                    response = AndroidUtils.callWebService(methodName, p);
                    {
                        // When the fragment has been destroyed, the download reply is dropped and
                        // no document is opened.
                        if (checkbackpressed.equals("stop")) {

                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // The web call threw: the spinner, list, search and refresh indicator are
                    // restored at once, with no message.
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

            // Stores the reply in resp and sorts it with the same four-way test as the list
            // handler, but a success here opens a document instead of filling the list.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    {
                        // Uses the same connection-failure test as the list request: an alert
                        // after 1 s, with the controls restored only on OK.
                        if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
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
                                    } catch (Exception ex) {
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

                            // Here field index 1 is the file name. For example, "99~abc.pdf~"
                            // gives "abc.pdf", which is opened at Constants.PathName +
                            // "pdfReports/abc.pdf". The name is also kept in the global
                            // Constants.Filename.
                            final String Ressplit[] = resp.split("\\~", -1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Constants.Filename = Ressplit[1];
                                        progressBar1.stop();
                                        // The URI is handed to whatever app handles ACTION_VIEW
                                        // for it. If none exists, a message is shown after the
                                        // spinner has already stopped.
                                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                        startActivity(intent);
                                    } catch (Exception exx) {
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "Unable to open the document", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            }, 1000);

                        } else if (response.startsWith("01~")) {
                            // Shows the server text after the "01~" prefix; the controls are
                            // restored on OK.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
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
                            }, 50);
                        } else {
                            // Any other reply is shown trimmed, with the controls restored on OK.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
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
                            }, 50);
                        }

                    }
                } catch (Exception e) {
                    // Any exception while classifying the reply restores the controls after 10 ms,
                    // with no message.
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
        });
        t.start();
    }

}
