/*
 * Shows a searchable list of circulars (document date, description, path and id) and lets the user
 * download and open one. The first list is parsed from the shared Constants.ServiceResp on a
 * background thread. A swipe refresh calls the getCirculardetails web service, and a confirmed row
 * tap calls getCirculardocument, each on its own worker thread. Each reply is sorted by its text
 * ("99~" success, "01~" server message, known transport error strings, anything else) before UI
 * work is posted to the main looper. testMethod turns the JSON payload into the NCS list and sends
 * message 1 to handler, which binds a new adapter on the main thread; fields such as resp,
 * checkService and checkbackpressed are shared between the UI thread and these workers.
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
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CircularGetSet;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaCircularDetails;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that also serves as its own list item click listener. During a refresh the list, search
 * box and swipe control are disabled, and they are turned back on by whichever result path ends
 * that refresh.
 */
public class CircularDetailsReport extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    ListView TrialList;
    List<ClientGetset> clientList;
    /**
     * Spinner started in onCreate and when a download is confirmed. Result paths stop it either
     * directly or from the OK button of their alert.
     */
    RotateLoading progressBar1;
    /**
     * Stays null until the first message 1 reaches handler. Typing in the search box before then
     * throws inside afterTextChanged, and that exception is caught there.
     */
    CustAdaCircularDetails custAdaCircularDetails;

    /**
     * JSON keys read from each element of the "GT" array in testMethod.
     */
    final String NODE_DDOCUMENTDATE = "DDOCUMENTDATE";
    final String NODE_CDOCUMENTDESCRIPTION = "CDOCUMENTDESCRIPTION";
    final String NODE_CDOCUMENTPATH = "CDOCUMENTPATH";
    final String NODE_CCIRCULARID = "CCIRCULARID";

    /**
     * Rows currently shown. testMethod replaces this with a new list filled on a worker thread,
     * and onItemClick reads it by position.
     */
    List<CircularGetSet> NCS = new ArrayList<CircularGetSet>();
    /**
     * Created in onCreate on the main thread, so its messages are handled there. testMethod sends
     * message 1 to it from worker threads.
     */
    public Handler handler = null;
    Date d1;
    ImageView PdfSubit,ExcelSubmit;
    /**
     * checkService becomes "refresh" on the first swipe and is not set back to anything else in
     * this class, so each later message 1 also shows the refreshed toast. resp holds the latest
     * raw service reply, and the posted alerts read it when they run, not when they were posted.
     */
    String checkService = "", resp = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    Encryption encrypt;
    EditText editsearch;
    /**
     * When either pdfshare or excelShare is true, a "99~" list reply is handed to DownloadDoc
     * instead of being parsed. A swipe refresh sets both to false before calling the service.
     */
    boolean pdfshare = false;
    /**
     * checkbackpressed is set to "start" when a call begins and to "stop" once back is pressed.
     * Worker threads skip all reply handling when it reads "stop".
     */
    String StrMethodName = "",checkbackpressed = "";
    LinearLayout ReportLayout;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Name of the SharedPreferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref" ;
    private String datesend = "";
    boolean excelShare = false;
    /**
     * Wires up the views and listeners, then loads the first list without a network call by
     * parsing Constants.ServiceResp on a background thread. Any exception during setup is
     * swallowed, which can leave the screen only partly wired.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_details_report);
        try
        {
            ReportLayout = (LinearLayout) findViewById((R.id.reportLayout));
            TrialList = (ListView) findViewById((R.id.lstTrailList));
            progressBar1 = (RotateLoading) findViewById((R.id.basic));



            editsearch = (EditText) findViewById((R.id.search));
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            // Hides the Excel icon when the configured package name contains the given substring.
            // The PDF icon is not affected.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }


            TrialList.setOnItemClickListener(this);
            // The spinner keeps running until the initial parse ends in message 1, a parse
            // failure, or the OK button of an alert.
            progressBar1.start();
            mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A pull to refresh resets the share flags and the search text, disables input and
            // fetches the whole list again from the service.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Marks the load as a refresh. ServiceCall then keeps the report visible,
                        // and handler shows the toast and ends the swipe animation.
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        // Clearing the text fires afterTextChanged, which resets the adapter
                        // filter to the empty string before the new data arrives.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        // These stay disabled until a result path enables them again. The catch
                        // below enables them again only if ServiceCall itself throws on this
                        // thread.
                        TrialList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

            });


            // On every change, filters the current adapter with the lowercased text, using the
            // default locale. The matching itself is done inside the adapter.
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());

                        custAdaCircularDetails.filter(text);
                    } catch (Exception e) {
                        // Reached when the adapter is still null because no data has loaded yet,
                        // or when filter throws. It only enables the controls again.
                        TrialList.setEnabled(true);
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


            // Handles only message 1. It reveals the report, stops the spinner, enables input and
            // binds a new adapter over the current NCS, and swallows any failure inside.
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            TrialList.setEnabled(true);
                            // A new adapter is built each time because testMethod replaced NCS
                            // with a new list object rather than refilling the old one.
                            custAdaCircularDetails = new CustAdaCircularDetails(CircularDetailsReport.this, NCS);
                            TrialList.setAdapter(custAdaCircularDetails);
                            // On a refresh, the swipe animation is ended here, since the success
                            // path stops it nowhere else.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(CircularDetailsReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
            // Parses the reply kept in Constants.ServiceResp instead of calling the service.
            // testMethod runs on this thread and posts its own UI work to the main thread.
            new Thread() {
                public void run() {
                    try {
                        // An empty shared reply shows a non-cancelable error alert after 500 ms.
                        // Its OK button does nothing, so the spinner keeps running and the report
                        // stays as laid out.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog  mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                    mprogressDialog.setTitle("Alert");
                                    mprogressDialog.setCancelable(false);
                                    mprogressDialog.setMessage("Something went wrong.Please Try Again Later");
                                    mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    });
                                    mprogressDialog.show();

                                }
                            }, 500);
                        }
                        else
                        {
                            // The limit of -1 keeps trailing empty fields, and the JSON is the
                            // third "~"-separated field. For example, "99~x~{\"GT\":[]}" yields
                            // "{\"GT\":[]}". A reply with fewer than two tildes throws and lands
                            // in the catch below, and a tilde inside the JSON would cut it short.
                            String[] Ressplit = Constants.ServiceResp.split("\\~", -1);
                            String JsonResult = Ressplit[2];
                            testMethod(JsonResult);
                        }

                    } catch (Exception e) {
                        // Only the spinner is stopped here. No message is shown.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        });
                    }
                }
            }.start();



        }
        catch(Exception e)
        {
        }
    }



    /**
     * Builds the six connection parameters from Constants and starts the getCirculardetails call
     * on a worker thread. In the code shown, only the swipe refresh calls this.
     */
    private void ServiceCall()
    {
        try
        {

            resp = "";
            // Sets the flag back so a reply is handled even if back was pressed earlier.
            checkbackpressed = "start";
            try
            {

                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                // Hides the soft keyboard. When no view has focus, a null token is passed, and any
                // failure is ignored so the call still goes ahead.
                inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e)
            {
            }
            // A non-refresh load hides the report until data arrives. A refresh keeps the old rows
            // visible under the swipe indicator.
            if(!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }

            // Slots 0 to 5 are filled in order with a fresh PropertyInfo each. ServiceCallDownload
            // repeats these six and adds two more.
            final PropertyInfo[] propertyInfos = new PropertyInfo[6];
            PropertyInfo supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcDataString");
            supportpInfo.setValue(Constants.LD_ConStr);
            propertyInfos[0] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcUserName");
            supportpInfo.setValue(Constants.LD_UID);
            propertyInfos[1] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcPassword");
            supportpInfo.setValue(Constants.LD_PWD);
            propertyInfos[2] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcFirmNumber");
            supportpInfo.setValue(Constants.ConLDFirmNum);
            propertyInfos[3] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcFinancialYear");
            supportpInfo.setValue(Constants.ConLDFinYrs);
            propertyInfos[4] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcBranchId");
            supportpInfo.setValue(Constants.ConBranchId);
            propertyInfos[5] = (supportpInfo);
            initiateSerViceCall("getCirculardetails", propertyInfos);

        }
        catch (Exception e)
        {
        }
    }


    /**
     * Runs the SOAP call off the main thread and routes its string result through the local
     * fileHandler. If the call throws, the screen's controls are restored instead.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        new Thread(new Runnable() {
            public void run() {

                try {

                    String result = AndroidUtils.callWebService(methodName, properties);
                    // A reply that arrives after back was pressed is dropped without any UI work.
                    if (!checkbackpressed.equals("stop"))
                        fileHandler(result);

                } catch (Exception e) {
                    // Restores the controls on the main thread. If that throws, the inner catch
                    // runs the same four calls once more.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (final Exception ex) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Handles the service response on the worker thread; UI work is posted to the main looper
            private void fileHandler(final String response) {
                    try {
                        // Stored in the shared field so the delayed alert runnables below can read
                        // it.
                        resp = response;

                        // These literal strings (socket timeout, unresolved host, an empty or
                        // blank reply, HTTP 500) are treated as a failed connection. After one
                        // second they show a non-cancelable alert, and its OK button restores the
                        // controls.
                        if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException")|| resp.trim().contains("No address associated with hostname")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                        mprogressDialog.setTitle("Alert");
                                        mprogressDialog.setCancelable(false);
                                        mprogressDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        mprogressDialog.show();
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
                            // Success replies are trimmed before the prefix test, so leading
                            // spaces are tolerated here. The "01~" test below does not trim.
                            if (resp.trim().startsWith("99~")) {
                                String[] Ressplit = resp.split("\\~", -1);
                                // Normal refreshes parse field 2 on this worker thread, and
                                // testMethod then signals handler. If field 2 is missing, the
                                // index error is swallowed by the empty catch.
                                if(!pdfshare && !excelShare) {
                                    try {
                                        testMethod(Ressplit[2]);
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                } else {
                                    // Share mode: the controls are restored and field 1 of the
                                    // reply is passed to DownloadDoc.DownPdf on the main thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                                        @Override
                                        public void run() {

                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            new DownloadDoc(CircularDetailsReport.this).DownPdf(Ressplit[1]);

                                        }
                                    });

                                }
                            } else if (resp.startsWith("01~")) {
                                // "01~" replies carry a server message. The alert shows the
                                // trimmed reply after its three-character prefix, so "01~No data"
                                // shows "No data".
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                        mprogressDialog.setCancelable(false);
                                        mprogressDialog.setTitle("Alert");
                                        // Because resp is read here when the runnable runs, a
                                        // newer reply stored in the meantime would be the one
                                        // displayed.
                                        mprogressDialog.setMessage(resp.trim().substring(3));
                                        mprogressDialog.setIcon(R.drawable.spam);
                                        mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        mprogressDialog.show();
                                    }
                                }, 50);

                            } else {
                                // Any other reply is shown whole, trimmed, as the alert message.
                                // The controls come back only when OK is pressed.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                        mprogressDialog.setCancelable(false);
                                        mprogressDialog.setTitle("Alert");
                                        mprogressDialog.setMessage(resp.trim());
                                        mprogressDialog.setIcon(R.drawable.spam);
                                        mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        mprogressDialog.show();
                                    }
                                }, 50);

                            }

                        }

                    } catch (Exception e) {
                        // Any exception while sorting the reply restores the controls after 10 ms,
                        // without a message.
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

    /**
     * Parses a JSON object whose "GT" array holds one object per circular, fills a new NCS and
     * signals handler. It runs on a worker thread and posts every direct UI change. An empty array
     * leads to "No Record Found", and a parse failure leads to a toast of the exception message.
     */
    private void testMethod(String res) {
        try {




            df = new DecimalFormat("0.00");
            encrypt = new Encryption();


            // A payload that is not a JSON object, or that lacks "GT", throws here and ends in the
            // toast path.
            JSONObject Jobj = new JSONObject(res);
            JSONArray jArray = Jobj.getJSONArray("GT");

            if (jArray.length() != 0) {

                    // A new list object is filled completely and only then handed to the UI
                    // through message 1.
                    NCS = new ArrayList<CircularGetSet>();
                    for (int m = 0; m < jArray.length(); m++) {
                        CircularGetSet CS = new CircularGetSet();

                        JSONObject jObj = jArray.getJSONObject(m);

                        // A missing key, a blank value or the literal text "null" counts as
                        // absent. has is checked first so getString never sees a missing key. An
                        // absent date becomes "", and a present one is trimmed and formatted by
                        // Encryption.Date.
                        if(!jObj.has(NODE_DDOCUMENTDATE) || jObj.getString(NODE_DDOCUMENTDATE).trim().equals("") ||jObj.getString(NODE_DDOCUMENTDATE).equals("null")) {
                            CS.set_date("");
                        }else{
                            CS.set_date((new Encryption().Date((jObj.getString(NODE_DDOCUMENTDATE).trim()))));
                        }
                        if(!jObj.has(NODE_CDOCUMENTDESCRIPTION) || jObj.getString(NODE_CDOCUMENTDESCRIPTION).trim().equals("") || jObj.getString(NODE_CDOCUMENTDESCRIPTION).equals("null")){
                            // Blank descriptions show as "NA" instead of an empty cell. Present
                            // descriptions are trimmed.
                            CS.set_documentDescp("NA");
                        } else {
                            CS.set_documentDescp(jObj.getString(NODE_CDOCUMENTDESCRIPTION).trim());
                        }
                        if(!jObj.has(NODE_CDOCUMENTPATH) || jObj.getString(NODE_CDOCUMENTPATH).trim().equals("") || jObj.getString(NODE_CDOCUMENTPATH).equals("null")){
                            CS.set_documentPath("");
                        }else {
                            // Unlike the description, the path and id are stored untrimmed.
                            // onItemClick trims them before the download call.
                            CS.set_documentPath(jObj.getString(NODE_CDOCUMENTPATH));
                        }
                        if(!jObj.has(NODE_CCIRCULARID) || jObj.getString(NODE_CCIRCULARID).trim().equals("") || jObj.getString(NODE_CCIRCULARID).equals("null")){
                            // An empty id is still passed to the document call when the row is
                            // tapped.
                            CS.set_circularId("");
                        } else {
                            CS.set_circularId(jObj.getString(NODE_CCIRCULARID));
                        }
                        NCS.add(CS);
                    }

                    // Sent only after every row is added, so the main thread binds a complete
                    // list.
                    handler.sendEmptyMessage(1);

            } else {
                // Empty "GT" array: after one second a non-cancelable alert appears. Its OK button
                // stops the spinner, hides the report and ends any swipe refresh.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                        mprogressDialog.setTitle("Alert");
                        mprogressDialog.setCancelable(false);
                        mprogressDialog.setMessage("No Record Found");
                        mprogressDialog.setIcon(R.drawable.spam);
                        mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        mprogressDialog.show();
                    }
                }, 1000);

            }
        } catch (final Exception e) {
            // Posted after 100 ms. It stops the spinner and the swipe indicator and shows the
            // exception message as a short toast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(CircularDetailsReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }
    }

    /**
     * Asks for confirmation before fetching the document of the tapped circular.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        try
        {
            // The tap position is used as an index into NCS.
            final CircularGetSet item = NCS.get(position);
            AlertDialog ShowResponse;
            ShowResponse = new AlertDialog.Builder(CircularDetailsReport.this).create();
            ShowResponse.setTitle("Alert");
            ShowResponse.setCancelable(false);
            ShowResponse.setMessage("Do you want to Download and Share Document ?");
            // The deprecated setButton fills the positive slot and setButton2 the negative slot,
            // so "NO" and "YES" sit in those slots. NO just closes the dialog.
            ShowResponse.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });

            ShowResponse.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    progressBar1.start();
                    // The spinner starts before the call, and the download's result paths stop it.
                    ServiceCallDownload(item.get_documentPath().trim(),item.get_circularId().trim());
                }
            });
            ShowResponse.show();
        }
        catch(Exception ex)
        {
        }
    }
    /**
     * Sends the same six connection parameters as ServiceCall plus the document path and circular
     * id, then starts getCirculardocument on a worker thread. The report stays visible during this
     * call, and the list is not disabled.
     */
    private void ServiceCallDownload(String path , String circularID)
    {
        try
        {

            resp = "";
            checkbackpressed = "start";
            try
            {

                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e)
            {
            }
            // Eight slots: 0 to 5 match ServiceCall, and 6 and 7 carry the row's values.
            final PropertyInfo[] propertyInfos = new PropertyInfo[8];
            PropertyInfo supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcDataString");
            supportpInfo.setValue(Constants.LD_ConStr);
            propertyInfos[0] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcUserName");
            supportpInfo.setValue(Constants.LD_UID);
            propertyInfos[1] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcPassword");
            supportpInfo.setValue(Constants.LD_PWD);
            propertyInfos[2] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcFirmNumber");
            supportpInfo.setValue(Constants.ConLDFirmNum);
            propertyInfos[3] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcFinancialYear");
            supportpInfo.setValue(Constants.ConLDFinYrs);
            propertyInfos[4] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("lcBranchId");
            supportpInfo.setValue(Constants.ConBranchId);
            propertyInfos[5] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            // Slot 6 carries the row's trimmed path and slot 7 its trimmed circular id, under
            // these exact property names.
            supportpInfo.setName("tcDcoument");
            supportpInfo.setValue(path);
            propertyInfos[6] = (supportpInfo);
            supportpInfo = new PropertyInfo();
            supportpInfo.setName("tcCircularID");
            supportpInfo.setValue(circularID);
            propertyInfos[7] = (supportpInfo);

            initiateSerViceCallDownload("getCirculardocument", propertyInfos);

        }
        catch (Exception e)
        {
        }
    }
    /**
     * Runs the document call off the main thread. It mirrors initiateSerViceCall, but a success
     * opens the returned file instead of parsing a list.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] properties)
    {
        new Thread(new Runnable ()
        {
            public void run()
            {
                try
                {
                    String result = AndroidUtils.callWebService(methodName,properties);
                    // A reply after back was pressed is dropped.
                    if(!checkbackpressed.equals("stop"))
                        fileHandler(result);
                }
                catch (Exception e)
                {
                    // Restores the controls if the web service call itself throws. The inner catch
                    // repeats the same calls once.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            catch(final Exception ex)
                            {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Handles the download response on the worker thread; UI work is posted to the main looper
            private void fileHandler(final String response)
            {
                    try
                    {
                        resp = response;

                        // Same literal connection-failure checks as the list call. They raise the
                        // connection alert after one second.
                        if(resp.equals("java.net.SocketTimeoutException")|| resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException")|| resp.trim().contains("No address associated with hostname"))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try
                                    {
                                        AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                        mprogressDialog.setTitle("Alert");
                                        mprogressDialog.setCancelable(false);
                                        mprogressDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        mprogressDialog.show();
                                    }
                                    catch(Exception e)
                                    {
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

                        }
                        else
                        {
                            // On success, field 1 is the file name, so "99~c12.pdf" gives
                            // "c12.pdf". Splitting with -1 keeps a trailing empty field, so "99~"
                            // yields an empty name.
                            if(resp.trim().startsWith("99~")) {
                                String[] Ressplit = resp.split("\\~", -1);

                                // Opening is delayed by one second on the main thread.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            // The name is also stored in the shared
                                            // Constants.Filename before the file is opened.
                                            Constants.Filename = Ressplit[1];
                                            progressBar1.stop();
                                            // Opens Constants.PathName + "pdfReports/" + name with
                                            // ACTION_VIEW. If no app can handle it, startActivity
                                            // throws and the empty catch swallows it after the
                                            // spinner has stopped.
                                            Intent target = new Intent(Intent.ACTION_VIEW)
                                                    .setData(Uri.parse(Constants.PathName + "pdfReports/" + Constants.Filename));
                                            startActivity(target);
                                        } catch (Exception e) {
                                        }
                                    }
                                }, 1000);
                            }

                            else if(resp.startsWith("01~"))
                            {
                                // Server message path: the text after "01~" is shown, as in the
                                // list call.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                        mprogressDialog.setCancelable(false);
                                        mprogressDialog.setTitle("Alert");
                                        mprogressDialog.setMessage(resp.trim().substring(3));
                                        mprogressDialog.setIcon(R.drawable.spam);
                                        mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                progressBar1.stop();
                                                TrialList.setEnabled(true);
                                                editsearch.setEnabled(true);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        mprogressDialog.show();
                                    }
                                }, 50);

                            }
                            else
                               {
                                   // Unrecognised replies are shown whole, trimmed.
                                   new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                                           mprogressDialog.setCancelable(false);
                                           mprogressDialog.setTitle("Alert");
                                           mprogressDialog.setMessage(resp.trim());
                                           mprogressDialog.setIcon(R.drawable.spam);
                                           mprogressDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int whichButton) {
                                                   progressBar1.stop();
                                                   TrialList.setEnabled(true);
                                                   editsearch.setEnabled(true);
                                                   mSwipeRefreshLayout.setRefreshing(false);
                                               }
                                           });
                                           mprogressDialog.show();
                                       }
                                   }, 50);

                               }

                        }
                    }
                    catch (Exception e)
                    {

                        // Any exception while sorting the download reply restores the controls
                        // after 10 ms.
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
    /**
     * Builds and shows a popup menu anchored at v. The menus and submenus items open their screens
     * with FLAG_ACTIVITY_CLEAR_TOP, and logout asks for confirmation first.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.menus) {
                    Intent iMenus = new Intent(CircularDetailsReport.this, MenusActivity.class);
                    iMenus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iMenus);
                } else if(item.getItemId() == R.id.submenus) {
                    Intent iMenus = new Intent(CircularDetailsReport.this, SearchMenus.class);
                    iMenus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iMenus);
                } else if(item.getItemId() == R.id.logout) {

                    // Non-cancelable, so only NO or YES closes it.
                    AlertDialog mprogressDialog = new AlertDialog.Builder(CircularDetailsReport.this).create();
                    mprogressDialog.setTitle("Alert");
                    mprogressDialog.setCancelable(false);
                    mprogressDialog.setMessage("Are you sure you want to logout ?");
                    mprogressDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    mprogressDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // commit writes the cleared login preferences synchronously before the
                            // toast and the login screen.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(CircularDetailsReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent iMenus = new Intent(CircularDetailsReport.this, LoginActivity.class);
                            iMenus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(iMenus);
                        }
                    });
                    mprogressDialog.show();

                }

                // Returning false reports the click as not consumed.
                return false;
            }
        });

        // The popup menu is inflated here, then cleared and inflated again in
        // onPrepareOptionsMenu2, which also fills in the user name.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();

    }

    /**
     * Prepares the popup's menu: clears it, inflates menu_main again with the activity's inflater,
     * puts the user id into the loginName title and hides refrr. The return value comes from the
     * framework's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // With LD_UID "ab12", for example, the title reads "Welcome ab12".
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }
    /**
     * super finishes the activity first. The flag and the shared reply are then cleared for
     * threads still running and for the next visit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Worker threads whose call is still in flight skip fileHandler when they return.
        checkbackpressed = "stop";
        // Clearing the shared reply means a later onCreate that finds it still empty shows the
        // error alert instead of a list.
        Constants.ServiceResp = "";

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
