/*
 * Lets the user pick a financial year and an account code, set three report options, request a
 * report from a SOAP web service, and then preview or send the file the service names. onCreate
 * wires the views and starts a background thread that parses the financial-year JSON held in
 * Constants into FinList. It then signals the main-thread handler, which fills the spinner and
 * preselects the year matching Constants.ConLDFinYrs. Choosing a year sets StrSelFinYear, startDt
 * and EndDt, which the submit path packs with the checkbox flags into 22 PropertyInfo parameters
 * for getITRreport. The reply is handled on a worker thread and results are posted to the main
 * looper. filename, resp and checkbackpressed are shared between those threads, and a back press
 * stops a late reply from being handled.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CommFinYearGetSet;
import com.welvobex.CustomAdapter.CustAdaFinYears;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ITRReturnReport extends AppCompatActivity implements View.OnClickListener {

    /**
     * Keys read from each element of the "GT" array in PageSlidFinYear: LCDATE holds the
     * pipe-separated date string and CFAYEAR holds the year label shown in the spinner.
     */
    final String NODE_DATES = "LCDATE", NODE_FINYEAR = "CFAYEAR";
    Button btnSend, btnGetClient, btnView;
    EditText edtclientDet;
    ImageView ImgSubmit;
    CheckBox chkIncludeCharges,chkPendingTrades,chkConsolidateTrades;
    Spinner spFinYear;
    RotateLoading progressBar1;
    LinearLayout reportLayout;

    /**
     * startDt and EndDt start as Constants.ConStartDt and ConEndDt and are replaced by fields of
     * the selected year's date string; they are sent as lcFinStartDate and lcFinEndDate.
     */
    String startDt, EndDt, checkService = "";
    boolean pdfshare = false, excelShare = false;
    /**
     * checkbackpressed is "start" while a request runs and "stop" after a back press, and the
     * worker thread checks it before handling a reply. resp keeps the raw reply for dialogs posted
     * later. StrSelFinYear stays empty until the spinner reports a selection.
     */
    String StrMethodName = "", resp = "", checkbackpressed = "", StrSelFinYear = "";

    /**
     * Set from a "99~" reply and cleared at the start of every request, so preview and send show
     * the "Filename is Empty" alert until a new report arrives.
     */
    String filename = "";

    /**
     * Built on the main thread in onCreate, so message 0 sent from the parsing thread runs the
     * spinner setup on the UI thread.
     */
    public Handler handler = null;
    CustAdaFinYears custAdaFinYears;
    List<CommFinYearGetSet> FinList;
    /**
     * Name of the SharedPreferences file that is wiped on logout.
     */
    public static final String MyPREFERENCES = "LoginPref";

    /**
     * Report options travel as the strings "1" or "0"; these defaults are overwritten from the
     * checkboxes by initializeListners just before each request.
     */
    String strchkIncludeCharges="1",strchkPendingTrades="1",strchkConsolidateTrades="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_itrreturn_report);

        try {

            spFinYear = (Spinner) findViewById(R.id.spnfinYears);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            reportLayout=(LinearLayout)findViewById(R.id.ReportLayout);
            btnView = (Button) findViewById(R.id.btnpreview);
            btnSend = (Button) findViewById(R.id.btnSend);

            chkIncludeCharges = (CheckBox) findViewById(R.id.chkIncludeCharges);
            chkPendingTrades = (CheckBox) findViewById(R.id.chkPendingTrades);
            chkConsolidateTrades = (CheckBox) findViewById(R.id.chkConsolidateTrades);

            ImgSubmit.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);

            // Empties the shared static client list each time this screen is created.
            Constants.clientList.clear();

            // Upper-cases what is typed; that text is later compared with Constants.lastSelClient
            // and sent as lcClientCode.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            btnSend.setOnClickListener(this);
            btnView.setOnClickListener(this);

            startDt = Constants.ConStartDt;
            EndDt = Constants.ConEndDt;

            // On message 0 (sent by PageSlidFinYear once FinList is filled) binds the adapter and
            // selects the row whose year equals the trimmed Constants.ConLDFinYrs. If no row
            // matches, the spinner keeps its first row.
            handler = new Handler() {
                @Override

                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        try {
                            custAdaFinYears = new CustAdaFinYears(ITRReturnReport.this, FinList);
                            spFinYear.setAdapter(custAdaFinYears);

                            // Every row is checked without breaking, so if several rows match, the
                            // last one ends up selected.
                            for (int i = 0; i < FinList.size(); i++) {
                                if ((Constants.ConLDFinYrs.trim()).equals(FinList.get(i).get_finyears())) {
                                    spFinYear.setSelection(i);
                                }
                            }
                        } catch (Exception e1) {
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10L);
                        }
                    }
                }
            };

            // Parses the already-held year string Constants.CommonDbDatesYears away from the main
            // thread; UI work comes back through handler.
            Thread thrd1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        PageSlidFinYear(Constants.CommonDbDatesYears.trim());

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            thrd1.start();

            // Indexes FinList by position, so FinList must already be filled when a selection
            // event arrives.
            spFinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    CommFinYearGetSet commFinYearGetSet=FinList.get(position);

                    StrSelFinYear=commFinYearGetSet.get_finyears();

                    // Splits on '|' with limit -1 so trailing empty fields are kept; fields 2 and
                    // 3 become the start and end dates, so the string needs at least four fields.
                    // For example "a|b|S|E" gives startDt "S" and EndDt "E".
                    String[] date=commFinYearGetSet.get_dates().split("\\|", -1);

                    startDt=date[2];

                    EndDt=date[3];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; every listener set in onCreate routes here.
        switch (v.getId()) {
            case R.id.btnAllClients:
                try {
                    // If the typed code differs from the last selected client, the typed text is
                    // sent as the search string; if it matches, an empty search string is sent
                    // instead. Both calls pass "ITR Report" and today's date.
                    if (!Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        ClientService cService = new ClientService(ITRReturnReport.this, ITRReturnReport.this, edtclientDet, progressBar1);
                        cService.ServiceGetClientList(edtclientDet.getText().toString().trim(), "ITR Report", Constants.ConTodayDate, "", "");
                    } else {
                        ClientService cService = new ClientService(ITRReturnReport.this, ITRReturnReport.this, edtclientDet, progressBar1);
                        cService.ServiceGetClientList("", "ITR Report", Constants.ConTodayDate, "", "");
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case R.id.btnSend:
                try{
                    // filename is empty until a successful "99~" reply, so an alert replaces the
                    // call to DownloadDoc.
                    if(filename.isEmpty()){
                        final AlertDialog ald = new AlertDialog.Builder(ITRReturnReport.this).create();
                        ald.setTitle("Alert");
                        ald.setCancelable(false);
                        ald.setMessage("Filename is Empty");
                        ald.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        ald.show();
                    }
                    else{
                        DownloadDoc downloadDoc= new DownloadDoc(ITRReturnReport.this);
                        downloadDoc.DownPdf(filename);
                    }
                }catch(Exception e){
                    e.getMessage();
                }
                break;
            case R.id.btnpreview:
                try{
                    if(filename.isEmpty()){
                        final AlertDialog ald = new AlertDialog.Builder(ITRReturnReport.this).create();
                        ald.setTitle("Alert");
                        ald.setCancelable(false);
                        ald.setMessage("Filename is Empty");
                        ald.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        ald.show();
                    }
                    else{
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        // The viewer URI is Constants.PathName followed by "pdfReports/" and the
                        // file name. If no app can open it, startActivity throws and the catch
                        // below absorbs it.
                        pdfIntent.setData(Uri.parse(Constants.PathName+"pdfReports/"+filename));
                        startActivity(pdfIntent);
                    }
                }catch(Exception e){
                    e.getMessage();
                }
                break;
            case R.id.imgSubmit:

                try {

                    // The progress spinner starts before validation; every exit path must stop it:
                    // the alert's OK button, the catch, or one of the reply paths.
                    progressBar1.start();
                    checkService = "service";

                    Constants.selClientCode = edtclientDet.getText().toString();
                    // Rejects both empty text and the placeholder prompt; the spinner keeps
                    // turning until OK is pressed.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")){

                        final AlertDialog ad = new AlertDialog.Builder(ITRReturnReport.this).create();
                        ad.setCancelable(false);
                        ad.setTitle("Alert");
                        ad.setMessage("Please Select A/c Code");
                        ad.setIcon(R.drawable.spam);
                        ad.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        ad.show();
                    }else {
                        // Order matters: the checkbox flags must be read before ServiceCall copies
                        // them into the request.
                        initializeListners();
                        ServiceCall();
                    }
                } catch (Exception e) {
                    progressBar1.stop();

                }

                break;
            default:
                break;
        }

    }

    /**
     * Maps each checkbox to "1" when checked and "0" otherwise, for fields 14, 20 and 21 of the
     * request.
     */
    private void initializeListners() {

        if(chkIncludeCharges.isChecked()){
            strchkIncludeCharges="1";
        }else{
            strchkIncludeCharges="0";
        }
        if(chkPendingTrades.isChecked()){
            strchkPendingTrades="1";
        }else{
            strchkPendingTrades="0";
        }
        if(chkConsolidateTrades.isChecked()){
            strchkConsolidateTrades="1";
        }else{
            strchkConsolidateTrades="0";
        }
    }

    /**
     * Resets per-request state, blocks touches, builds the parameter array and hands it to the
     * worker thread.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            // Hiding the preview/send layout and clearing filename keep the previous report from
            // being offered while a new one loads.
            reportLayout.setVisibility(View.GONE);
            filename="";

            try {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // getCurrentFocus() can be null, and the resulting NullPointerException is caught,
                // so hiding the keyboard never stops the request.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
            }

            // The window ignores touches until one of the main-thread paths in initiateSerViceCall
            // clears this flag, so no second request can start meanwhile.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

             // Twenty-two slots, indices 0 to 21, each named and filled below; every slot is sent,
             // so each must be set.
             PropertyInfo[] request = new PropertyInfo[]{
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
            };

            // Each name is sent as written as a SOAP parameter name for the service method.
            request[0].setName("lcDataString");// LD_ConStr
            request[0].setValue(Constants.LD_ConStr);

            request[1].setName("lcUserName");// LD_UID
            request[1].setValue(Constants.LD_UID);

            request[2].setName("lcPassword");// LD_PWD
            request[2].setValue(Constants.LD_PWD);

            request[3].setName("lcFirmNumber");// ConLDFirmNum
            request[3].setValue(Constants.ConLDFirmNum);

            request[4].setName("lcFinancialYear");// finyear
            request[4].setValue(StrSelFinYear);

            request[5].setName("lcBranchId");// ConBranchId
            request[5].setValue(Constants.ConBranchId.trim());

            request[6].setName("lcOperator");// UID
            request[6].setValue(Constants.LD_UID);

            request[7].setName("lcClientCode");// AC
            request[7].setValue(Constants.selClientCode);

            request[8].setName("lcLogindate");// ConTodayDate
            request[8].setValue(Constants.ConTodayDate);

            //period
            request[9].setName("lcFinStartDate");// startdate
            // Comes from the selected year's date string, or the Constants default if no selection
            // has happened yet.
            request[9].setValue(startDt);

            request[10].setName("lcFinEndDate");// enddate
            request[10].setValue(EndDt);

            // Global start and end dates come straight from Constants, not from the selected year.
            request[11].setName("lcGlobalstartdate");
            request[11].setValue(Constants.GlobalStartDate);

            request[12].setName("lcGlobalenddate");
            request[12].setValue(Constants.GlobalEndDate);

            // The market-rate date is the same login date sent in field 8.
            request[13].setName("lcMarketRateDate");// ConTodayDate
            request[13].setValue(Constants.ConTodayDate);

            request[14].setName("tnIncludeCharges");
            request[14].setValue(strchkIncludeCharges);

            // Fields 15 to 19 are fixed: the three ID strings are empty and the two firm numbers
            // are the literal strings "0" and "2".
            request[15].setName("lcNSDLClientBOID");
            request[15].setValue("");

            request[16].setName("lcCDSLCliebtboid");
            request[16].setValue("");

            request[17].setName("lnCDSLFirmNumber");// lnCDSLFirm number
            request[17].setValue("0");

            request[18].setName("tcNSDLdpid");
            request[18].setValue("");

            request[19].setName("lnNSDLFirmNumber");// lnNSDL
            request[19].setValue("2");

            request[20].setName("tnConsolidateTrades");
            request[20].setValue(strchkConsolidateTrades);

            request[21].setName("lnShowPendingTrades");
            request[21].setValue(strchkPendingTrades);

            // All 22 parameters go to the service method named "getITRreport".
            initiateSerViceCall("getITRreport", request);

        } catch (Exception e) {
        }
    }

    /**
     * Runs the blocking web call on a new thread and handles the reply on that same thread,
     * posting every UI change to the main looper. If callWebService throws, only the spinner stop
     * and the touch restore are posted, with no alert.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String result = AndroidUtils.callWebService(methodName, p);

                    // After a back press the reply is dropped and nothing is posted, since the
                    // screen is being left.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception ex) {
                    try {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10L);
                    } catch (Exception e) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10L);
                    }
                }

            }

            // Sorts the reply into four cases: transport failures get a "Server cannot be
            // connected" alert after 1 s, "99~" is success, "01~" shows the server's message, and
            // any other text is shown as it is. Each alert's OK button stops the spinner and
            // restores touch, so the window stays untouchable until the user dismisses it.
            private void fileHandler(final String result) {

                try {

                    // Stored in the field so the runnables posted below can read it when they run
                    // on the main thread.
                    resp = result;
                    // Treated as a connection failure: socket-timeout text, a DNS "No address
                    // associated with hostname" message, an empty or blank reply, or the HTTP 500
                    // IOException text. A null result throws here and goes to the outer catch.
                    if ((!result.equals("java.net.SocketTimeoutException") && !result.trim().contains("No address associated with hostname")) && !result.trim().equals("") && !result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            && !result.trim().equals("") && !result.trim().equals("java.net.SocketTimeoutException") && !result.trim().contains("No address associated with hostname")) {

                        // The prefix is tested on the trimmed reply and the file name is the
                        // second '~' field. For example "99~ABC.pdf~x" gives "ABC.pdf", while
                        // "99~" gives an empty name and the "Invalid File Format" alert.
                        if (result.trim().startsWith("99~")) {

                            String[] mTextArray = resp.split("\\~", -1);

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            // Written on the worker thread and read later on the main thread by
                            // the preview and send buttons.
                            filename = mTextArray[1].trim();

                            if(filename.isEmpty()){

                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final AlertDialog ad = new AlertDialog.Builder(ITRReturnReport.this).create();
                                        ad.setCancelable(false);
                                        ad.setTitle("Alert");
                                        ad.setMessage("Invalid File Format");
                                        ad.setIcon(R.drawable.spam);
                                        ad.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        ad.show();
                                    }
                                },50);

                            }else{

                                // Success path: stops the spinner, restores touch, and shows the
                                // layout holding the preview and send buttons.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        reportLayout.setVisibility(View.VISIBLE);
                                    }
                                });

                            }
                        }
                        else if (result.startsWith("01~")) {

                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog ad = new AlertDialog.Builder(ITRReturnReport.this).create();
                                    ad.setCancelable(false);
                                    ad.setTitle("Alert");
                                    // The prefix test is on the untrimmed reply, but the message
                                    // is the trimmed reply after its first three characters; for
                                    // example "01~No trades" shows "No trades".
                                    ad.setMessage(resp.trim().substring(3));
                                    ad.setIcon(R.drawable.spam);
                                    ad.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    ad.show();
                                }
                            }, 50L);

                        } else {

                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog ad = new AlertDialog.Builder(ITRReturnReport.this).create();
                                    ad.setCancelable(false);
                                    ad.setTitle("Alert");
                                    // Any reply that passed the failure check but has neither
                                    // prefix is shown in full as the alert text.
                                    ad.setMessage(resp.trim());
                                    ad.setIcon(R.drawable.spam);
                                    ad.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    ad.show();
                                }
                            }, 50L);

                        }
                    } else {

                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 1000 ms after the failure is detected; if building the
                                // alert throws, the spinner and touch are still restored.
                                try {
                                    final AlertDialog ad = new AlertDialog.Builder(ITRReturnReport.this).create();
                                    ad.setTitle("Alert");
                                    ad.setCancelable(false);
                                    ad.setMessage("Server cannot be connected\nPlease Try Later");
                                    ad.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    ad.show();
                                } catch (Exception ex) {
                                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10L);
                                }
                            }
                        }, 1000L);

                    }
                } catch (Exception ex) {
                    // A throw anywhere in reply handling still restores the spinner and touch, but
                    // shows no alert.
                    ex.getMessage();
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10L);
                }
            }

        }).start();

    }

    /**
     * Expects JSON of the form {"GT":[{"CFAYEAR":...,"LCDATE":...}]} and runs on the background
     * thread from onCreate. Empty input does nothing, leaving FinList unset and the spinner empty.
     * An empty array shows a toast, and a parse error is logged.
     */
    public void PageSlidFinYear(String result) {
        try {
            if (!result.equals("")) {
                JSONObject obj = new JSONObject(result);
                JSONArray arrMainNode = obj.getJSONArray("GT");
                // A new list replaces any earlier one; the spinner listener reads it by position.
                FinList = new ArrayList();

                if (arrMainNode.length() != 0) {
                    for (int i = 0; i < arrMainNode.length(); i++) {
                        CommFinYearGetSet commFinYearGetSet = new CommFinYearGetSet();

                        JSONObject nodeitem = arrMainNode.getJSONObject(i);

                        commFinYearGetSet.set_finyears(nodeitem.getString(NODE_FINYEAR).trim()); // FinYear
                        commFinYearGetSet.set_dates(nodeitem.getString(NODE_DATES).trim());
                        FinList.add(commFinYearGetSet);

                    }

                    // Only sent when at least one year was parsed, so the handler never binds an
                    // empty list.
                    handler.sendEmptyMessage(0);
                } else {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ITRReturnReport.this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception exc) {
            String message = exc.toString();
            Log.d("", message);
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 10L);
        }

    }

    /**
     * Puts menu_main into the action bar; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Builds a popup with three actions: logout after confirmation, the main menu, or the search
     * menus. Each action returns false from the click listener.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {

                    final AlertDialog ald = new AlertDialog.Builder(ITRReturnReport.this).create();
                    ald.setTitle("Alert");
                    ald.setCancelable(false);
                    ald.setMessage("Are you sure you want to logout ?");
                    // "NO" only dismisses the dialog, because its listener does nothing.
                    ald.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // "YES" clears every entry in LoginPref with a synchronous commit, then opens
                    // LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
                    ald.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(ITRReturnReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent logIntent = new Intent(ITRReturnReport.this, LoginActivity.class);
                            logIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logIntent);

                        }
                    });

                    ald.show();

                } else if (item.getItemId() == R.id.menus) {

                    // Puts Constants.ConLDFinYrs back to its backup value before leaving, and does
                    // the same for the search-menus branch below.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent mainMenuIntent = new Intent(ITRReturnReport.this, MenusActivity.class);
                    mainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainMenuIntent);

                } else if (item.getItemId() == R.id.submenus) {

                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent subIntent = new Intent(ITRReturnReport.this, SearchMenus.class);
                    subIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(subIntent);

                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // Clears the popup's menu and inflates it again, then sets the greeting and hides the
        // refrr item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Sets the loginName item's title to "Welcome " plus Constants.LD_UID and hides refrr, then
     * returns Activity.onPrepareOptionsMenu's result. Both ids must exist in menu_main, or
     * findItem returns null and the next call throws.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refList = menu.findItem(R.id.refrr);
        refList.setVisible(false);
        return (super.onPrepareOptionsMenu(menu));

    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed() so the worker thread sees "stop" and drops any reply
        // that arrives after the user leaves.
        checkbackpressed = "stop";
        super.onBackPressed();
    }
}
