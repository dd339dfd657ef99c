/*
 * Shows a net outstanding position report for an account code. A web service is called on a
 * background thread, and its JSON reply is parsed into a searchable list of GDNOS rows with an
 * overall profit and loss total. onCreate wires the views and listeners and creates the
 * main-thread handler. ServiceCall builds the request from Constants and the pipe-separated
 * Constants.UIdata, and initiateSerViceCall runs it and routes the reply by its prefix: a "99~"
 * reply goes to testMethod or, for exports, to DownloadDoc. testMethod fills GDNOS and sends
 * message 1 to handler, which builds the adapter and the total. The flags checkService, pdfshare,
 * excelShare and checkbackpressed link these steps, and the window ignores touches from request
 * start until a completion path clears that flag.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaGDNOSCost;
import com.welvobex.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements both listener interfaces itself. onClick serves the submit and client-list buttons,
 * and onItemClick opens the detail popup for a tapped row.
 */
public class GDNOSCostReport extends AppCompatActivity implements View.OnClickListener ,AdapterView.OnItemClickListener {

    Button btnGetClient;
    /**
     * strMenuName is sent to the service as lcMenuName, with "~PDF" or "~XLS" appended for
     * exports. strClientMenuName is passed to ClientService. Both are chosen in onCreate from
     * Constants.ToolbarName.
     */
    String strMenuName,strClientMenuName;
    EditText edtclientDet;
    ImageView ImgSubmit,PdfSubit,ExcelSubmit;
    LinearLayout ReportLayout,TotalLayout;
    TextView txttoolbar,txtlbl1,txtlblprofLoss;
    ListView GDNOSList;
    RotateLoading progressBar1;
    /**
     * The field shares its name with the row type. testMethod replaces it on the worker thread
     * with a newly built list. handler, onItemClick and the export buttons' isEmpty checks then
     * read it on the main thread.
     */
    List<GDNOS> GDNOS;
    CustAdaGDNOSCost custAdaGDNOSCost;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * JSON keys read from each element of the "GT" array in testMethod. Apart from CSCRIPCODE and
     * the strike price for option rows, each key is checked with has() and a "null" test and falls
     * back to a default.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_PRICE = "NSTRIKEPRICE";
    final String NODE_OT = "COPTIONTYPE";
    final String NODE_OUTQTY = "NOSSTOCK";
    final String NODE_OUTAVG = "NOSSTOCKAVG";
    final String NODE_OUTVAL = "NOSSTOCKVALUE";
    final String NODE_PLSS = "NPROFITLOSS";
    final String NODE_OVERALLPLSS = "NOVERALLPRLO";
    final String NODE_REALPLSS = "NUNREALPRLO";
    final String NODE_HIPRICE = "NHIGHPRICE";
    final String NODE_LWPRICE = "NLOWPRICE";
    final String NODE_PURQTY = "NPURCHQTY";
    final String NODE_PURAVG = "NPURCHAVG";
    final String NODE_PURVAL = "NPURCHVALUE";
    final String NODE_52WL = "N52WEEKLOW";
    final String NODE_SALEQTY = "NSALESQTY";
    final String NODE_SALEAVG = "NSALESAVG";
    final String NODE_SALEVAL = "NSALESVALUE";
    final String NODE_MKTVAL = "NMARKETVALUE";
    final String NODE_MKTRATE = "NMARKETRATE";
    final String NODE_52WH = "N52WEEKHIGH";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_TODAYPROLOSS = "NTODAYPROLOSS";
    final String NODE_NOOFTRADES="NNOOFTRADES";
    final String NODE_VOLTRADEDTODAY="NVOLTRADEDTODAY";
    final String NODE_LASTUPDATEDATE="DLASTUPDATEDATE";
    /**
     * Both are reset to zero at the start of each parse in testMethod, and nonzero NPROFITLOSS
     * values are added to TotalPRofitLoss. The total shown on screen is summed separately in
     * handler from the overall profit and loss values.
     */
    Double ProftlossNet=0.000, TotalPRofitLoss=0.000;
    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the main
     * looper. testMethod calls sendEmptyMessage(1) on it from the worker thread.
     */
    public Handler handler = null;
    /**
     * Name of the SharedPreferences file whose contents are cleared on logout in showPopup.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Formats with exactly two decimals and US symbols, so the separator is always "." whatever
     * the device locale. The output stays parseable by Double.parseDouble, which handler and
     * onItemClick rely on. For example, -12.3 becomes "-12.30".
     */
    DecimalFormat df=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Whole-number format used for the trade count and traded volume in the popup. It uses the
     * default HALF_EVEN rounding, so 2.5 becomes "2" and 3.5 becomes "4".
     */
    DecimalFormat df2=new DecimalFormat("#");
    /**
     * "service" is set by the submit button, and "refresh" by swipe, menu refresh and the export
     * buttons. With "refresh", ServiceCall leaves the current report visible and handler shows the
     * "Data Refreshed" toast and ends the swipe animation.
     */
    String checkService="";
    /**
     * pdfshare or excelShare being true makes ServiceCall add an export suffix to the menu name.
     * It also makes fileHandler pass segment 1 of a "99~" reply to DownloadDoc instead of parsing
     * rows.
     */
    boolean pdfshare=false;
    /**
     * resp is the last raw reply, copied here by fileHandler and read by its delayed alert
     * runnables. checkbackpressed is set to "start" by ServiceCall and to "stop" by onBackPressed,
     * and the worker thread skips fileHandler on "stop".
     */
    String StrMethodName="", resp="",checkbackpressed="";
    boolean excelShare=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdnoscost_report);
        // All setup runs inside one try, so an exception from any cast or view lookup skips the
        // remaining wiring and is swallowed.
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtlbl1 = (TextView) findViewById(R.id.ScrCd);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            ExcelSubmit=(ImageView) findViewById(R.id.excel);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            GDNOSList = (ListView) findViewById(R.id.lstGDCostList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            TotalLayout=(LinearLayout)findViewById(R.id.totalview);
            txtlblprofLoss=(TextView)findViewById(R.id.txtlblprof);
            // The total row stays hidden until handler shows it after the first successful load.
            TotalLayout.setVisibility(View.GONE);
            // Typed account codes are upper-cased as entered, so the value stored in
            // Constants.selClientCode is always upper case.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // The toolbar title chooses the labels and both menu names. "Scrip" is tested first,
            // so a title containing both "Scrip" and "Family" takes the first branch.
            if (Constants.ToolbarName.contains("Scrip")) {
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName="Scrip Global Derivative Trade";

            } else if (Constants.ToolbarName.contains("Family")) {
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName="RealFamilyclient";

            } else {
                txttoolbar.setText(Constants.ToolbarName);
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Derivative Net OS";
                strClientMenuName="Global Derivative Trade";
            }
            // Starts empty, so the export buttons do nothing before the first load.
            // custAdaGDNOSCost stays null until handler creates it, so early search edits throw
            // inside the search watcher and are caught there.
            GDNOS = new ArrayList<>();
            ImgSubmit.setOnClickListener(this);
            GDNOSList.setOnItemClickListener(this);
            btnGetClient.setOnClickListener(this);
            // Constants.clientList is shared static state. It is emptied here and again in
            // onBackPressed, so this screen neither starts nor leaves with a cached client list.
            Constants.clientList.clear();
            // Excel export is hidden for one particular package name, and hidden again further
            // down whenever Constants.IsExcelEnabled is false.
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Any edit to the account code hides the report and the total. The rows on screen
            // therefore never stay visible for a code other than the one typed.
            edtclientDet.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });
            // PDF export is offered only once rows exist. checkService is set to "refresh" so
            // ServiceCall keeps the current report visible during the download request.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!(GDNOS.isEmpty())) {
                        checkService="refresh";
                        AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.pdfimg);
                        alert.setMessage("Do you want to Download and Share Pdf ?");
                        // The NO button needs no action because the dialog dismisses itself when a
                        // button is pressed.
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // YES clears excelShare so only the "~PDF" suffix is sent, and starts the
                        // spinner. A fileHandler path stops the spinner when the reply arrives.
                        alert.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare=true;
                                excelShare=false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        alert.show();
                    }
                }
            });
            // Second condition for hiding the Excel button, independent of the package check
            // above.
            if(!Constants.IsExcelEnabled){
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Mirrors the PDF button, but sets excelShare so "~XLS" is appended. Both export
            // replies go to the same DownloadDoc.DownPdf call.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!(GDNOS.isEmpty())){
                        checkService="refresh";
                        AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.excel);
                        alert.setCancelable(false);
                        alert.setMessage("Do you want to Download and Share Excel ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare=false;
                                excelShare=true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        alert.show();

                    }
                }
            });
            // Pull to refresh layout
            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A pull resets both export flags so it never repeats a download, and it clears the
            // search so the filter does not hide fresh rows. It does not check the account code;
            // ServiceCall uses whatever Constants.selClientCode already holds.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService = "refresh";
                        pdfshare=false;
                        excelShare=false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {

                        e.getMessage();
                    }
                }
            });

            // Filtering is delegated to the adapter with the lower-cased search text. Clearing the
            // field, as ServiceCall does, calls filter("") on the current adapter.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaGDNOSCost.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // Runs on the main thread because the handler was built in onCreate. Message 1 shows
            // the report, stops the spinner, re-enables touches and binds a new adapter to the
            // freshly parsed list. It then sums the overall profit and loss into the total label.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            Double TotalLoss=0.000;
                            GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            custAdaGDNOSCost = new CustAdaGDNOSCost(GDNOSCostReport.this, GDNOS);
                            GDNOSList.setAdapter(custAdaGDNOSCost);
                            if (checkService.equals("refresh")) {
                                Toast.makeText(GDNOSCostReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // testMethod sets each row's overall profit and loss to a value
                            // formatted by df or to "0.00", so parseDouble gets a number. For
                            // example, "-120.50" and "300.00" sum to 179.5, which is shown as
                            // "179.50".
                            for(int i=0; i<GDNOS.size();i++){
                                TotalLoss=TotalLoss+ Double.parseDouble(GDNOS.get(i).get_OverAllpLss());
                            }
                            txtlblprofLoss.setText(df.format(TotalLoss));
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation. The alert's OK button stops it again
                    // when no code was entered.
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare=false;
                    // Stored in static Constants.selClientCode, which ServiceCall sends as
                    // lcClientCode and which swipe refresh reuses.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // The placeholder text "Please Select A/c Code" is treated the same as an
                    // empty field.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        alert.show();
                        return;
                    }
                    else {
                        ServiceCall();
                    }
                }
                catch (Exception e)
                {
                    e.getMessage();
                    progressBar1.stop();
                }
                break;
            // If the field still holds the last selected client, the list is requested with an
            // empty filter so the full list comes back. Otherwise the typed text is sent as the
            // filter. The field and spinner are passed to ClientService.
            case R.id.btnAllClients:
                try {
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(GDNOSCostReport.this, GDNOSCostReport.this, edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(GDNOSCostReport.this, GDNOSCostReport.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

    private void ServiceCall() {
        try {

            resp="";
            // Re-arms delivery. A "stop" left by an earlier back press would otherwise make the
            // worker thread drop this reply.
            checkbackpressed="start";
            try {
                // Kept in its own try because getCurrentFocus() returns null when no view has
                // focus. The resulting exception is swallowed and the request still goes ahead.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e){
                e.getMessage();
            }
            // Block touches until the request has finished
            Window w = getWindow();
            // Touches stay blocked until a completion path in fileHandler, testMethod or handler
            // clears this flag. This keeps a second request from starting while one is in flight.
            w.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh keeps the old rows visible while loading. A new submit hides them.
            if(!checkService.equals("refresh")){
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }

            String lcEntireExch = "", lcExchangeCode = "", lcEntireBookType = "", lcBookTypeCode = "", lnStartSttNumber = "", lnEndSttNumber = "", lcStartDate = "",
                    lcEndDate = "", lcSegCode = "", lcInstType = "", lcMethodType = "", tcSortorder = "", tnAscDesc = "";
            // The limit of -1 keeps trailing empty fields. For example, "a|b||" splits into four
            // elements rather than two. At least 13 fields are needed; fewer throw here and land
            // in the catch at the end, which restores the UI.
            String[] valList = Constants.UIdata.split("\\|", -1);
            lcEntireExch = valList[0];
            lcExchangeCode = valList[1];
            lcEntireBookType = valList[2];
            lcBookTypeCode = valList[3];
            lnStartSttNumber = valList[4];
            lnEndSttNumber = valList[5];
            lcStartDate = valList[6];
            lcEndDate = valList[7];
            lcSegCode = valList[8];
            lcMethodType = valList[9];
            lcInstType = valList[10];
            tcSortorder = valList[11];
            tnAscDesc = valList[12];
            // The 31 named parameters, indices 0 to 30, are the inputs of the
            // GlobalNetOutstandingPosition web method. Values not taken from Constants or UIdata
            // are fixed ones such as "", 0 or "0".
            PropertyInfo[] parameters = new PropertyInfo[31];
            parameters[0] = new PropertyInfo();
            parameters[0].setName("lcDataString");
            parameters[0].setValue(Constants.LD_ConStr);
            parameters[1] = new PropertyInfo();
            parameters[1].setName("lcUserName");
            parameters[1].setValue(Constants.LD_UID);
            parameters[2] = new PropertyInfo();
            parameters[2].setName("lcPassword");
            parameters[2].setValue(Constants.LD_PWD);
            parameters[3] = new PropertyInfo();
            parameters[3].setName("lcFirmNumber");
            parameters[3].setValue(Constants.ConLDFirmNum);
            parameters[4] = new PropertyInfo();
            parameters[4].setName("lcFinancialYear");
            parameters[4].setValue(Constants.ConLDFinYrs);
            parameters[5] = new PropertyInfo();
            parameters[5].setName("lcBranchId");
            parameters[5].setValue(Constants.ConBranchId.trim());
            parameters[6] = new PropertyInfo();
            parameters[6].setName("lcLoginDate");
            parameters[6].setValue(Constants.ConTodayDate);
            parameters[7] = new PropertyInfo();
            parameters[7].setName("lcClientCode");
            parameters[7].setValue(Constants.selClientCode);
            parameters[8] = new PropertyInfo();
            parameters[8].setName("lnEntireExch");
            parameters[8].setValue(lcEntireExch);
            parameters[9] = new PropertyInfo();
            parameters[9].setName("lcExchangecode");
            parameters[9].setValue(lcExchangeCode);
            parameters[10] = new PropertyInfo();
            parameters[10].setName("lnEntireBookType");
            parameters[10].setValue(lcEntireBookType);
            parameters[11] = new PropertyInfo();
            parameters[11].setName("lcBookTypeCode");
            parameters[11].setValue(lcBookTypeCode);
            parameters[12] = new PropertyInfo();
            parameters[12].setName("lnStartSettlement");
            parameters[12].setValue(lnStartSttNumber);
            parameters[13] = new PropertyInfo();
            parameters[13].setName("lnEndSettlement");
            parameters[13].setValue(lnEndSttNumber);
            parameters[14] = new PropertyInfo();
            parameters[14].setName("lcStartDate");
            parameters[14].setValue(lcStartDate);
            parameters[15] = new PropertyInfo();
            parameters[15].setName("lcEndDate");
            parameters[15].setValue(lcEndDate);
            parameters[16] = new PropertyInfo();
            parameters[16].setName("lcMainString");
            parameters[16].setValue("");
            parameters[17] = new PropertyInfo();
            parameters[17].setName("lnIgnoreFirmnumber");
            parameters[17].setValue(0);
            parameters[18] = new PropertyInfo();
            parameters[18].setName("lcHavingfilter");
            parameters[18].setValue("");
            parameters[19] = new PropertyInfo();
            parameters[19].setName("lnMarketHistory");
            parameters[19].setValue(0);
            parameters[20] = new PropertyInfo();
            parameters[20].setName("lcMarketDate");
            parameters[20].setValue(Constants.ConTodayDate);
            parameters[21] = new PropertyInfo();
            parameters[21].setName("lcProductFilter");
            parameters[21].setValue(lcInstType);
            parameters[22] = new PropertyInfo();
            parameters[22].setName("lnShowPendingTrades");
            parameters[22].setValue("0");
            parameters[23] = new PropertyInfo();
            parameters[23].setName("lcMethodType");
            parameters[23].setValue(lcMethodType);
            parameters[24] = new PropertyInfo();
            parameters[24].setName("lcChargeSelection");
            parameters[24].setValue(lcSegCode);

            parameters[25] = new PropertyInfo();
            parameters[25].setName("lcMenuName");
            // Clearing the search here also runs the search watcher's filter("") on the current
            // adapter before the request starts.
            editsearch.setText("");
            editsearch.clearFocus();
            // Chooses the export variant by suffix, for example "LD Global Derivative Net OS~PDF".
            // A plain request also blanks the total label so a stale total is not shown while
            // loading.
            if (pdfshare) {
                parameters[25].setValue(strMenuName + "~PDF");
            } else if (excelShare) {
                parameters[25].setValue(strMenuName + "~XLS");
            } else {
                parameters[25].setValue(strMenuName);
                txtlblprofLoss.setText("");
            }
            parameters[26] = new PropertyInfo();
            parameters[26].setName("lcScripFilter");
            parameters[26].setValue("");
            parameters[27] = new PropertyInfo();
            parameters[27].setName("tcSortorder");
            parameters[27].setValue(tcSortorder);
            parameters[28] = new PropertyInfo();
            parameters[28].setName("tnAscdesc");
            parameters[28].setValue(tnAscDesc);
            parameters[29] = new PropertyInfo();
            parameters[29].setName("lnStrikePrice");
            parameters[29].setValue("0");
            parameters[30] = new PropertyInfo();
            parameters[30].setName("lcOptiontype");
            parameters[30].setValue("");
            initiateSerViceCall("GlobalNetOutstandingPosition", parameters);
        }catch(Exception e){
            e.getMessage();
            progressBar1.stop();
            GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        // The web call runs on its own thread because network access on the main thread is not
        // allowed on Android. All UI changes made from this thread are posted back to the main
        // looper.
        Thread t = new Thread(new Runnable() {
            public void run() {
                String resp = null;
                try {
                    resp = AndroidUtils.callWebService(methodName, p);
                    // After a back press the reply is discarded and no dialogs are shown on the
                    // closing screen.
                    if(!checkbackpressed.equals("stop")) {
                        fileHandler(resp);
                    }



                } catch (Exception e) {
                    // Runs when the web call itself throws. Because this catch is on the worker
                    // thread, UI recovery is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }catch (Exception er){

                                progressBar1.stop();
                                GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread and classifies the reply by its content. It copies the
            // reply into the activity field resp, which the delayed alert runnables read. A null
            // reply throws on the first equals and ends in the final catch, which only restores
            // the UI.
            private void fileHandler(final String response) {
                try {
                    resp = response;

                    // Timeout, unresolvable host, empty reply and HTTP 500 are all treated as
                    // connection failures. They get a generic alert after a one-second delay, and
                    // its OK button restores the UI.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") ||
                            response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||
                            response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                } catch (final Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // The limit of -1 keeps empty segments. A reply "99~A~{...}" gives ["99",
                        // "A", "{...}"]: segment 1 is used for downloads and segment 2 holds the
                        // JSON rows.
                        final String[] Ressplit = resp.split("\\~", -1);

                        if (pdfshare || excelShare) {

                            // For an export, the UI is restored before the download starts and no
                            // rows are parsed.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {

                                    progressBar1.stop();
                                    GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(GDNOSCostReport.this).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // Parsing happens on this worker thread. testMethod only touches views
                            // through handler or posted runnables.
                            testMethod(Ressplit[2]);
                        }
                    } else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        },50);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        },50);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    },10);
                }
            }

        });
        t.start();
    }

    private void testMethod(String resp) {
        try {

            // Resets the accumulators so a refresh does not add onto the previous parse.
            TotalPRofitLoss=0.000;
            ProftlossNet=0.000;
            int i;
            // The reply must be an object with a "GT" array. A missing key throws a JSONException,
            // which the outer catch shows as a toast.
            JSONObject jObject = new JSONObject(resp);
            JSONArray arrayValue = jObject.getJSONArray("GT");
            // An empty array leaves GDNOS unchanged and shows "No Record Found" after one second.
            // Pressing OK hides the report and the total.
            if (arrayValue.length() != 0) {
                GDNOS = new ArrayList<>();
                for (i = 0; i < arrayValue.length(); i++) {
                    GDNOS mModel = new GDNOS();
                    JSONObject jsonObj = arrayValue.getJSONObject(i);
                    // Script code is read with no fallback. A row without CSCRIPCODE aborts the
                    // whole parse, and none of the rows are shown.
                    mModel.setscrpCode(jsonObj.getString(NODE_SRIPCODE));
                    Constants.scripName=NODE_DETAIL;
                        // org.json's getString returns "null" for a JSON null, so this test covers
                        // both a JSON null and the literal text.
                        if(jsonObj.has(NODE_DETAIL) && !jsonObj.getString(NODE_DETAIL).trim().equals("null")) {
                            mModel.setCShortScript(jsonObj.getString(NODE_DETAIL));
                        }else{
                            mModel.setCShortScript("");
                        }
                        // Only "CO" and "PO", after trimming, keep the strike price, formatted
                        // with df (for example "18500" becomes "18500.00"). Any other or missing
                        // option type gives "0.00" and an empty type, which onItemClick shows in
                        // its default color.
                        if (jsonObj.has(NODE_OT)) {
                            if (jsonObj.getString(NODE_OT).trim().equals("CO")) {
                                // A missing or non-numeric NSTRIKEPRICE on an option row throws
                                // and aborts the parse.
                                Double SCoRate=Double.parseDouble(jsonObj.getString(NODE_PRICE));
                                mModel.setPrice(df.format(SCoRate));
                                mModel.setOt(jsonObj.getString(NODE_OT));
                            } else if (jsonObj.getString(NODE_OT).trim().equals("PO")) {
                                Double SPORate=Double.parseDouble(jsonObj.getString(NODE_PRICE));
                                mModel.setPrice(df.format(SPORate));
                                mModel.setOt(jsonObj.getString(NODE_OT));
                            } else {
                                mModel.setPrice("0.00");
                                mModel.setOt("");
                            }
                        }
                        else {
                            mModel.setPrice("0.00");
                            mModel.setOt("");
                        }
                       // Quantities are stored as raw strings and shown unformatted in the popup.
                       // Missing values become "0.00".
                       if(jsonObj.has(NODE_OUTQTY) && !jsonObj.getString(NODE_OUTQTY).trim().equals("null")) {
                            mModel.set_outQty(jsonObj.getString(NODE_OUTQTY));
                        }else{
                           mModel.set_outQty("0.00");
                        }
                        // Both branches format the same way, so any numeric average ends up as two
                        // decimals.
                        if(jsonObj.has(NODE_OUTAVG)&& !jsonObj.getString(NODE_OUTAVG).trim().equals("null")) {
                            if (Double.parseDouble(jsonObj.getString(NODE_OUTAVG))!=0) {
                                Double SCoRate=Double.parseDouble(jsonObj.getString(NODE_OUTAVG));
                                mModel.set_outAvg(df.format(SCoRate));
                            } else {
                                Double SCoRate=Double.parseDouble(jsonObj.getString(NODE_OUTAVG));
                                mModel.set_outAvg(df.format(SCoRate));
                            }
                        }else{
                            mModel.set_outAvg("0.00");
                        }
                        // Nonzero values are added to TotalPRofitLoss and formatted, so "-45.678"
                        // becomes "-45.68". Zero, null and missing values store "0.00" and add
                        // nothing.
                        if (jsonObj.has(NODE_PLSS) && !jsonObj.getString(NODE_PLSS).trim().equals("null")) {
                            if(Double.parseDouble(jsonObj.getString(NODE_PLSS))<0) {
                                Double Profloss=Double.parseDouble(jsonObj.getString(NODE_PLSS));
                                ProftlossNet = Double.parseDouble(jsonObj.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss+ProftlossNet;
                                mModel.setProLoss(df.format(Profloss));
                            } else if(Double.parseDouble(jsonObj.getString(NODE_PLSS))>0){
                                Double Profloss=Double.parseDouble(jsonObj.getString(NODE_PLSS));
                                ProftlossNet = Double.parseDouble(jsonObj.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss+ProftlossNet;
                                mModel.setProLoss(df.format(Profloss));
                            } else{
                                TotalPRofitLoss = TotalPRofitLoss+0.000;
                                mModel.setProLoss("0.00");
                            }
                        } else {
                            TotalPRofitLoss = TotalPRofitLoss+0.000;
                            mModel.setProLoss("0.00");
                        }
                        // These formatted values are what handler sums into the total label.
                        if (jsonObj.has(NODE_OVERALLPLSS) && !jsonObj.getString(NODE_OVERALLPLSS).trim().equals("null")) {
                            Double Profloss=Double.parseDouble(jsonObj.getString(NODE_OVERALLPLSS));
                            mModel.set_OverAllpLss(df.format(Profloss));
                        } else {
                            mModel.set_OverAllpLss("0.00");
                        }
                        if (jsonObj.has(NODE_REALPLSS) && !jsonObj.getString(NODE_REALPLSS).trim().equals("null")) {
                            Double Profloss=Double.parseDouble(jsonObj.getString(NODE_REALPLSS));
                            mModel.set_RealpLss(df.format(Profloss));
                        } else {
                            mModel.set_RealpLss("0.00");
                        }
                        if (jsonObj.has(NODE_PURQTY) && !jsonObj.getString(NODE_PURQTY).trim().equals("null")) {
                            mModel.setPurQty(jsonObj.getString(NODE_PURQTY));
                        } else {
                            mModel.setPurQty("0.00");
                        }
                        // High, low, market value, the 52-week high and low, and market rate are
                        // stored raw here. onItemClick formats them with df when showing them.
                        if (jsonObj.has(NODE_HIPRICE) && !jsonObj.getString(NODE_HIPRICE).trim().equals("null")) {
                                mModel.setHiPrice(jsonObj.getString(NODE_HIPRICE));

                        } else {
                            mModel.setHiPrice("0.00");
                        }
                        if (jsonObj.has(NODE_LWPRICE) && !jsonObj.getString(NODE_LWPRICE).trim().equals("null")) {
                            mModel.setLwPrice(jsonObj.getString(NODE_LWPRICE));
                        } else {
                            mModel.setLwPrice("0.00");
                        }
                         // A zero average is stored as "0.00", the same text df would produce for
                         // 0.
                         if (jsonObj.has(NODE_PURAVG)&& !jsonObj.getString(NODE_PURAVG).trim().equals("null")) {
                            Double PurAvg=Double.parseDouble(jsonObj.getString(NODE_PURAVG));
                            if(PurAvg!=0){
                                mModel.setPurAvg(df.format(Double.parseDouble(jsonObj.getString(NODE_PURAVG))));
                            }else {
                                mModel.setPurAvg("0.00");
                            }
                        } else {
                            mModel.setPurAvg("0.00");
                        }
                        if (jsonObj.has(NODE_PURVAL) && !jsonObj.getString(NODE_PURVAL).trim().equals("null")) {
                                Double PurVal=Double.parseDouble(jsonObj.getString(NODE_PURVAL));
                            mModel.setPurVal(df.format(PurVal));
                        } else {
                            mModel.setPurVal("0.00");
                        }

                        if (jsonObj.has(NODE_SALEQTY) && !jsonObj.getString(NODE_SALEQTY).trim().equals("null")) {
                            mModel.setSaleQty(jsonObj.getString(NODE_SALEQTY));
                        } else {
                            mModel.setSaleQty("0.00");
                        }
                        if (jsonObj.has(NODE_SALEAVG) && !jsonObj.getString(NODE_SALEAVG).trim().equals("null")) {
                            Double SalAvg= Double.parseDouble(jsonObj.getString(NODE_SALEAVG));
                            if(SalAvg!=0) {
                                mModel.setSaleAvg(df.format(Double.parseDouble(jsonObj.getString(NODE_SALEAVG))));
                            }else {
                                mModel.setSaleAvg("0.00");
                            }
                        } else {
                            mModel.setSaleAvg("0.00");
                        }
                        if (jsonObj.has(NODE_SALEVAL) && !jsonObj.getString(NODE_SALEVAL).trim().equals("null")) {
                                Double SalVal=Double.parseDouble(jsonObj.getString(NODE_SALEVAL));
                            mModel.setSaleVal(df.format(SalVal));
                        } else {
                            mModel.setSaleVal("0.00");
                        }
                        if (jsonObj.has(NODE_OUTVAL) && !jsonObj.getString(NODE_OUTVAL).trim().equals("null")) {
                            Double SalRa= Double.parseDouble(jsonObj.getString(NODE_OUTVAL));
                            if(SalRa!=0) {
                                mModel.set_outVal(df.format(SalRa));
                            }else {
                                mModel.set_outVal("0.00");
                            }
                        } else {
                            mModel.set_outVal("0.00");
                        }
                        if (jsonObj.has(NODE_MKTVAL) && !jsonObj.getString(NODE_MKTVAL).trim().equals("null")) {
                            mModel.setMktVal(jsonObj.getString(NODE_MKTVAL));
                        } else {
                            mModel.setMktVal("0.00");
                        }
                        if (jsonObj.has(NODE_52WL) && !jsonObj.getString(NODE_52WL).trim().equals("null")) {
                            mModel.set52WL(jsonObj.getString(NODE_52WL));
                        } else {
                            mModel.set52WL("0.00");
                        }
                        if (jsonObj.has(NODE_52WH) && !jsonObj.getString(NODE_52WH).trim().equals("null")) {
                            mModel.set52WH(jsonObj.getString(NODE_52WH));
                        } else {
                            mModel.set52WH("0.00");
                        }
                        if (jsonObj.has(NODE_MKTRATE) && !jsonObj.getString(NODE_MKTRATE).trim().equals("null")) {
                            mModel.set_mktRate(jsonObj.getString(NODE_MKTRATE));
                        } else {
                            mModel.set_mktRate("0.00");
                        }
                        // The date string is passed through Encryption.Date before being stored. A
                        // missing value leaves the popup field blank after the colon.
                        if (jsonObj.has(NODE_LASTUPDATEDATE) && !jsonObj.getString(NODE_LASTUPDATEDATE).trim().equals("null")) {
                            Encryption e=new Encryption();
                            mModel.set_lastUpdateDate(e.Date(jsonObj.getString(NODE_LASTUPDATEDATE)));
                        } else {
                            mModel.set_lastUpdateDate("");
                        }
                        // Trade count and volume fall back to "" rather than "0.00". onItemClick
                        // then shows nothing after the colon and skips df2 for them.
                        if (jsonObj.has(NODE_NOOFTRADES) && !jsonObj.getString(NODE_NOOFTRADES).trim().equals("null")) {
                            mModel.set_noOfTrades(jsonObj.getString(NODE_NOOFTRADES));
                        } else {
                            mModel.set_noOfTrades("");
                        }
                        if (jsonObj.has(NODE_VOLTRADEDTODAY) && !jsonObj.getString(NODE_VOLTRADEDTODAY).trim().equals("null")) {
                            mModel.set_volTradedToday(jsonObj.getString(NODE_VOLTRADEDTODAY));
                        } else {
                            mModel.set_volTradedToday("");
                        }
                        GDNOS.add(mModel);
                }
                // Hands the finished list to the main thread, where handler binds it to the list
                // view.
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);
                                }
                            });
                            alert.show();
                        } catch (final Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);
                                }
                            },100);
                        }
                    }
                },1000);
            }
        } catch (final Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(GDNOSCostReport.this, ex.getMessage(),Toast.LENGTH_SHORT).show();
                    GDNOSCostReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            },100);
        }
    }

    /**
     * Inflates menu_main into the action bar. The same resource also backs the popup built in
     * showPopup.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main anchored to v. Refresh, navigation and logout are handled in
     * its click listener, which always returns false.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(GDNOSCostReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        // This refresh reads the field untrimmed, unlike the submit button, and
                        // applies the same empty and placeholder check.
                        Constants.selClientCode = edtclientDet.getText().toString();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                            alert.setCancelable(false);
                            alert.setTitle("Alert");
                            alert.setMessage("Please Select A/c Code");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                }
                            });
                            alert.show();
                        } else {
                            progressBar1.start();
                            pdfshare=false;
                            excelShare=false;
                            checkService = "refresh";
                            ServiceCall();
                            editsearch.setText("");
                            editsearch.clearFocus();
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }else if (item.getItemId() == R.id.menus) {

                    // CLEAR_TOP brings an existing menu activity to the front and closes the
                    // activities above it in the back stack.
                    Intent i = new Intent(GDNOSCostReport.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                else if (item.getItemId() == R.id.submenus) {

                    Intent i = new Intent(GDNOSCostReport.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                else if (item.getItemId() == R.id.logout) {
                    AlertDialog alert = new AlertDialog.Builder(GDNOSCostReport.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");
                    alert.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit() writes the cleared preferences synchronously before moving
                            // to the login screen.
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            Toast.makeText(GDNOSCostReport.this, "Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(GDNOSCostReport.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    alert.show();
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the items just inflated and inflates them again, so the
        // popup ends with a single copy carrying the greeting title.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Requires menu_main to contain loginName, because findItem returning null would make setTitle
     * throw. The result comes from the framework's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a detail dialog for the tapped row. position is used directly as an index into GDNOS
     * and passed to the adapter as the selected row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(GDNOSCostReport.this, R.style.Theme_Dialog);
            // Inflate the popup dialog from a layout xml file
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);
            TextView txtScrCode = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView txtPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView txtOt = (TextView) dialog.findViewById(R.id.lblGDQt);
            TextView txtOutQty = (TextView) dialog.findViewById(R.id.lblGDOuttQty);
            TextView txtProfQt = (TextView) dialog.findViewById(R.id.lblGDOuttAvg);
            TextView txtProfLoss = (TextView) dialog.findViewById(R.id.txtGCOutVal);
            TextView txtProfLossPER = (TextView) dialog.findViewById(R.id.DlblGDPLSSCO);
            TextView txtFully = (TextView) dialog.findViewById(R.id.DGDOpL);
            TextView txtPartially = (TextView) dialog.findViewById(R.id.DGDRPl);
            TextView txtDetail = (TextView) dialog.findViewById(R.id.GDDetail);
            LinearLayout lytDetailContentRow = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
            TextView txtGCHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            TextView txtGCLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            TextView txtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtGCOutVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtGCWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtGCWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txtNArr=(TextView)dialog.findViewById(R.id.txtnar);
                lytDetailContentRow.setVisibility(View.VISIBLE);
            TextView txtGCMktRate = (TextView) dialog.findViewById(R.id.txtMkt);
            TextView txtNoOfTrades=(TextView)dialog.findViewById(R.id.txtNoofTrades);
            TextView txtVolTrades=(TextView)dialog.findViewById(R.id.txtvolTrades);
            TextView txtLastUpdateDt=(TextView)dialog.findViewById(R.id.txtLastUpdateDt);
            // Hides the keyboard and drops focus from the search box so the popup is not covered.
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(GDNOSList.getWindowToken(), 0);
            editsearch.clearFocus();
            GDNOS model = GDNOS.get(position);
            custAdaGDNOSCost.setSelectedIndex(position);
            txtNArr.setText(model.getCShortScript());
            txtScrCode.setText(model.getscrpCode());
            txtOutQty.setText(model.get_outQty());
            txtProfQt.setText(model.get_outAvg());
            // The profit and loss values were stored by testMethod as numbers or "0.00", so
            // parsing here succeeds. Negative values get one color; zero and positive values get
            // another.
            if( Double.valueOf(Double.parseDouble(model.getProLoss()))<0) {
                txtProfLossPER.setText(model.getProLoss());
                txtProfLossPER.setTextColor(Color.parseColor("#FC3B49"));
            }
            else{
                txtProfLossPER.setText(model.getProLoss());
                txtProfLossPER.setTextColor(Color.parseColor("#128020"));
            }
            if(Double.valueOf(Double.parseDouble(model.get_OverAllpLss()))<0){
                txtFully.setText(model.get_OverAllpLss());
                txtFully.setTextColor(Color.parseColor("#FC3B49"));
            }
            else{
                txtFully.setText(model.get_OverAllpLss());
                txtFully.setTextColor(Color.parseColor("#128020"));
            }
            if( Double.valueOf(Double.parseDouble(model.get_RealpLss()))<0) {
                txtPartially.setText(model.get_RealpLss());
                txtPartially.setTextColor(Color.parseColor("#FC3B49"));
            }else{
                txtPartially.setText(model.get_RealpLss());
                txtPartially.setTextColor(Color.parseColor("#128020"));
            }
            txtDetail.setText(model.getCShortScript());
            // Option type sets the shared color of price and type: "CO" and "PO" each have their
            // own color, and any other type uses a third. Only the "CO" test trims the value
            // first.
            if (model.getOt().trim().endsWith("CO")) {
                txtPrice.setText(model.getPrice());
                txtOt.setText(model.getOt());
                txtPrice.setTextColor(Color.parseColor("#FFFF00"));
                txtOt.setTextColor(Color.parseColor("#FFFF00"));
            } else if (model.getOt().endsWith("PO")) {
                txtPrice.setText(model.getPrice());
                txtOt.setText(model.getOt());
                txtPrice.setTextColor(Color.parseColor("#00FF00"));
                txtOt.setTextColor(Color.parseColor("#00FF00"));
            }
            else {
                txtPrice.setText(model.getPrice());
                txtOt.setText(model.getOt());
                txtPrice.setTextColor(Color.parseColor("#FFFFFF"));
                txtOt.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // An empty quantity has "0.00" appended, so the line reads " : 0.00".
            if(model.getSaleQty().equals("")) {
                txtGCSaleQty.setText(" : " + model.getSaleQty() + "0.00");
            }
            else {
                txtGCSaleQty.setText(" : " + model.getSaleQty());
            }
            if(model.getPurQty().equals("")) {
                txtGCPurQty.setText(" : " + model.getPurQty() + "0.00");
            }
            else {
                txtGCPurQty.setText(" : " + model.getPurQty());
            }
            // Numeric fields are re-formatted with df for two decimals. An empty value falls back
            // to the literal "0.00".
            if(!model.getHiPrice().equals("")) {
                txtGCHiPrice.setText(" : " +df.format(Double.parseDouble(model.getHiPrice())));
            }
            else {
                txtGCHiPrice.setText(" : " + model.getHiPrice() + "0.00");
            }
            if(!model.getLwPrice().equals("")) {
                txtGCLwPrice.setText(" : " +df.format(Double.parseDouble(model.getLwPrice())));
            }
            else {
                txtGCLwPrice.setText(" : " + model.getLwPrice() + "0.00");
            }
            if(!model.getPurAvg().equals("")){
                txtGCPurAvg.setText(" : " +df.format(Double.parseDouble(model.getPurAvg())));
            }else{
                txtGCPurAvg.setText(" : " +model.getPurAvg()+ "0.00");
            }
            if(model.getPurVal() !="") {
                txtGCPurVal.setText(" : " +df.format(Double.parseDouble(model.getPurVal())));
            }
            else {
                txtGCPurVal.setText(" : " +model.getPurVal() + "0.00");
            }
            if(model.get_outVal() !="") {
                txtProfLoss.setText(" : " + df.format(Double.parseDouble(model.get_outVal())));
            }
            else {
                txtProfLoss.setText(" : " + model.get_outVal() + "0.00");
            }
            if(model.getSaleAvg() !="") {
                txtGCSaleAvg.setText(" : " +df.format(Double.parseDouble(model.getSaleAvg())));
            }
            else {
                txtGCSaleAvg.setText(" : " +model.getSaleAvg() + "0.00");
            }
            if(model.getSaleVal() !="") {
                txtGCSaleVal.setText(" : " +df.format(Double.parseDouble(model.getSaleVal())));
            }
            else {
                txtGCSaleVal.setText(" : " +model.getSaleVal() + "0.00");
            }
            if(model.getMktVal().equals("")) {
                txtGCOutVal.setText(" : " + model.getMktVal() + "0.00");
            }
            else {
                txtGCOutVal.setText(" : " + df.format(Double.parseDouble(model.getMktVal())));
            }
            if(!model.get52WL().equals("")) {
                txtGCWL.setText(" : " +df.format(Double.parseDouble(model.get52WL())));
            }
            else {
                txtGCWL.setText(" : " + model.get52WL() + "0.00");
            }
            if(!model.get52WH().equals("")) {
                txtGCWH.setText(" : " + df.format(Double.parseDouble(model.get52WH())));
            }
            else {
                txtGCWH.setText(" : " + model.get52WH() + "0.00");
            }
            if(!model.get_mktRate().equals("")) {
                txtGCMktRate.setText(" : " + df.format(Double.parseDouble(model.get_mktRate())));
            }
            else {
                txtGCMktRate.setText(" : " + model.get_mktRate() + "0.00");
            }
            txtNArr.setText(model.getCShortScript());
           // Trade count and volume are shown as whole numbers through df2, so "12.0" shows " :
           // 12". An empty value leaves just " : ".
           txtNoOfTrades.setText(" : "+(model.get_noOfTrades().equals("") ? "" : df2.format(Double.parseDouble(model.get_noOfTrades()))));
           txtVolTrades.setText(" : "+(model.get_volTradedToday().equals("") ? "" : df2.format(Double.parseDouble(model.get_volTradedToday()))));
           txtLastUpdateDt.setText(" : "+model.get_lastUpdateDate());
            dialog.show();

        }catch (Exception e){
          e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity. The static client code and client list are
        // then cleared, and "stop" tells any in-flight worker to drop its reply.
        super.onBackPressed();
        Constants.selClientCode="";
        checkbackpressed="stop";
        Constants.clientList.clear();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // finish() is called after super.onDestroy(), when the activity is already being torn
        // down.
        finish();
    }
}
