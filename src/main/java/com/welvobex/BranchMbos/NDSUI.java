/*
 * Builds a screen where the user picks a transaction date, an exchange and book, a product type
 * and an include-BF flag, then opens the NDS report. On start it parses the exchange/book JSON
 * found in the second "~"-separated part of Constants.ServiceResp on a worker thread; the
 * handler's message 1 then binds the exchange spinner on the main thread and re-enables the
 * controls. Picking a new date clears the shared selection in Constants and calls the
 * getGlobalRptUI SOAP method on a worker thread; fileHandler sorts the reply into a connection
 * failure, a "99~" success or an error message. The selected values are held in static Constants
 * fields and packed into Constants.UIdata on submit.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.CustAdaSpnExchBook;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements View.OnClickListener itself, so a single onClick serves both the date field and the
 * submit button, told apart by view id.
 */
public class NDSUI extends AppCompatActivity implements View.OnClickListener {

    private static final int Dialogid = 0;
    TextView txttoolbar;
    EditText txtTxnDate;
    Calendar mcalender;
    /**
     * Today's date, read once in onCreate; it is the starting date of the date picker dialog.
     */
    private int year, month, day;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    String strTxnDate;
    TextView txtSettlement;
    Button btnSubmitNC;
    RotateLoading pb;
    CheckBox cbIncludeBF;
    private String strIncludeBf;

    //Exch Codes Fetchings
    final String NODE_EXCHCODE = "EXCHCODE";
    final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
    /**
     * NODE_BOOKTYPECODE and NODE_GROUPCODE name the same JSON key, so the group filter and the
     * stored book type code read the same value.
     */
    final String NODE_BOOKTYPECODE = "GROUPCODE";
    final String NODE_BOOKTYPENM = "GROUPNAME";
    final String NODE_SETTELMENT = "VALLAN";
    final String NODE_GROUPCODE = "GROUPCODE";
    /**
     * Rows behind the exchange spinner. PageSlid swaps in a new list on each parse, and message 1
     * builds the adapter from whatever list this field holds at that moment.
     */
    List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    List<ExchGetset> ProductList = new ArrayList<ExchGetset>();
    /**
     * Assigned in onCreate before the loader thread starts; PageSlid and PageSlidPro post message
     * 1 to it after a parse.
     */
    public Handler handler=null;
    Spinner spExch=null,spTxnTyp;
    public String MyPREFERENCES="LoginPref";
    String exchbookResp="",productResp="";
    CustAdaSpn custAdaSpnExch;
    CustAdaSpnExchBook custAdaSpnExchBook;
    /**
     * Exchange code plus book name of the last row PageSlid kept. "test" is only a starting value
     * that no real concatenation is expected to match; onDateSet puts it back before a new load.
     */
    private String bookCompare="test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndsui);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtTxnDate = (EditText) findViewById(R.id.txtTxnDt);
            txtSettlement = (TextView) findViewById(R.id.txtSettlement);
            cbIncludeBF = (CheckBox) findViewById(R.id.chkEntProd);
            spExch = (Spinner) findViewById(R.id.spnExch);
            spTxnTyp = (Spinner) findViewById(R.id.spnTxnTyp);
            btnSubmitNC = (Button) findViewById(R.id.btnNDSUISubmit);
            pb = (RotateLoading) findViewById(R.id.basic);
            // The toolbar title is replaced only when Constants.ToolbarName contains "Scrip";
            // otherwise the layout's own title stays.
            if (Constants.ToolbarName.contains("Scrip")) {
                txttoolbar.setText(Constants.ToolbarName);
            }

            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmitNC.setOnClickListener(this);
            txtTxnDate.setOnClickListener(this);
            // The field starts with Constants.ConTodayDate, not with the year/month/day read just
            // above.
            txtTxnDate.setText(Constants.ConTodayDate);

            // Selecting an exchange copies that row's code, book type code and settlement into
            // Constants, where onClick later reads them for the report.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Spinner positions map straight onto ExchList indexes because the adapter
                        // is built from that list; any exception here is caught and dropped,
                        // leaving the previous selection in Constants.
                        ExchGetset _ExchList = ExchList.get(position);
                        Constants.selExchCode = _ExchList.get_Exch();
                        Constants.selBookType = _ExchList.get_BooktypeCode();
                        Constants.Settlement = _ExchList.get_Settlement();
                        txtSettlement.setText(Constants.Settlement);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The spinner runs until message 1, an empty-array branch or a fallback calls
            // pb.stop().
            pb.start();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The -1 limit keeps empty trailing parts, so "99~~" still yields three
                        // elements. Index 1 holds the exchange/book JSON.
                        String[] UiData = Constants.ServiceResp.split("\\~",-1);
                        exchbookResp = UiData[1];
                        PageSlid(exchbookResp);
                        // PageSlid does nothing for an empty string, so message 1 is sent here to
                        // bind an empty adapter and re-enable the controls. If ServiceResp has no
                        // "~", UiData[1] throws and the catch sends the same message.
                        if (exchbookResp.equals("")) handler.sendEmptyMessage(1);
                    }
                    catch(Exception ex){ex.getMessage(); handler.sendEmptyMessage(1);}
                }
            });

            // Created before t.start(), so the handler field is non-null when the worker thread
            // uses it. The no-argument Handler binds to the looper of the thread that creates it,
            // here the main thread, so handleMessage may touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // Message 1 is the only code handled. It rebuilds the exchange adapter from
                    // ExchList, re-enables every control and stops the spinner.
                    if (message.what == 1) {
                        try {
                            custAdaSpnExchBook = new CustAdaSpnExchBook(NDSUI.this, ExchList);
                            spExch.setAdapter(custAdaSpnExchBook);
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);
                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                            pb.stop();

                        } catch (Exception e) {
                            // If binding the adapter fails, the controls are still re-enabled and
                            // the spinner stopped after 10 ms, so the screen does not stay locked.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtTxnDate.setEnabled(true);
                                    spExch.setEnabled(true);
                                    spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                    btnSubmitNC.setEnabled(true);
                                    pb.stop();
                                }
                            },10);
                        }
                    }
                }
            };
            t.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses {"GT":[...]} into ExchList, keeping only rows whose GROUPCODE is "FU" and skipping a
     * row whose exchange code plus book name equals the last kept row. An empty input string
     * leaves ExchList untouched and sends nothing.
     */
    public void PageSlid(String ExchStr) {
        try {
            if (!ExchStr.equals("")) {
                JSONObject obj = new JSONObject(ExchStr);
                JSONArray ExchArr = obj.getJSONArray("GT");
                // Assigns a new list instead of clearing, so rows from an earlier parse never
                // carry over into this one.
                ExchList = new ArrayList<ExchGetset>();

                if (ExchArr.length() != 0) {
                    for (int i = 0; i < ExchArr.length(); i++) {
                        ExchGetset _ExchList = new ExchGetset();
                        JSONObject objWishList2 = ExchArr.getJSONObject(i);

                        // Only back-to-back repeats are dropped, because bookCompare holds just
                        // the previous kept key. Example: rows A+X, A+X, B+Y, A+X give three
                        // entries: A+X, B+Y, A+X.
                        if (objWishList2.getString(NODE_GROUPCODE).trim().equals("FU") &&
                                !bookCompare.equals(objWishList2.getString(NODE_EXCHCODE).trim() + objWishList2.getString(NODE_BOOKTYPENM).trim())) {
                            bookCompare = objWishList2.getString(NODE_EXCHCODE).trim() + objWishList2.getString(NODE_BOOKTYPENM).trim();
                            _ExchList.set_Exch(objWishList2.getString(NODE_EXCHCODE).trim());
                            _ExchList.set_Booktype(objWishList2.getString(NODE_BOOKTYPENM).trim());
                            // Rows reach this line only when GROUPCODE trims to "FU", so the
                            // stored book type code is always "FU".
                            _ExchList.set_BooktypeCode(objWishList2.getString(NODE_BOOKTYPECODE).trim());
                            _ExchList.set_Settlement(objWishList2.getString(NODE_SETTELMENT).trim());
                            ExchList.add(_ExchList);
                        }
                    }
                    // Sent once after the loop, even if the filter kept no rows; the spinner is
                    // then bound to an empty list.
                    handler.sendEmptyMessage(1);
                } else {
                    // A "GT" array with no elements re-enables the controls directly and does not
                    // rebind the spinner, so the old adapter stays in place.
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            }
        } catch (Exception e) {
            // A JSON error, such as a missing "GT" key or field, is logged. The controls are
            // re-enabled 10 ms later on the main looper.
            Log.d("",e.toString());
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);
                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                            pb.stop();
                        }
                    },10);
        }
    }

    /**
     * Parses {"GT":[...]} into ProductList, storing each row's product description in the exchange
     * field of an ExchGetset. An empty input string does nothing.
     */
    public void PageSlidPro(String ProStr){
        try {
            if (!ProStr.equals("")) {
                JSONObject obj = new JSONObject(ProStr);
                JSONArray ProArr = obj.getJSONArray("GT");
                ProductList = new ArrayList<ExchGetset>();
                if (ProArr.length() != 0) {
                    for (int i = 0; i < ProArr.length(); i++) {
                        ExchGetset _ExchList = new ExchGetset();
                        JSONObject objWishList2 = ProArr.getJSONObject(i);
                        _ExchList.set_Exch(objWishList2.getString(NODE_PRODUCT).trim());
                        ProductList.add(_ExchList);
                    }
                    // Message 1 rebuilds the exchange spinner from ExchList; ProductList is not
                    // bound to any view in this class.
                    handler.sendEmptyMessage(1);
                } else {
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            }
        } catch (Exception e) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);
                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                            pb.stop();
                        }
                    },10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTxnDt:
                // showDialog creates the dialog once per id and
                // reuses it, so onCreateDialog runs only on the first tap.
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.btnNDSUISubmit:
                try {
                    // Submit reads the date text as typed or picked, along with the current
                    // product type from spTxnTyp.
                    strTxnDate = txtTxnDate.getText().toString().trim();
                    String strProductType = spTxnTyp.getSelectedItem().toString().trim();

                    // An empty selExchCode means no exchange row has been selected since the last
                    // reset (ServiceCallDate clears it), so a "No Record Found" alert is shown
                    // instead of opening the report.
                    if (Constants.selExchCode.equals("")) {
                        AlertDialog.Builder alertBuild = new AlertDialog.Builder(this);
                        AlertDialog alertd = alertBuild.create();
                        alertd.setTitle("Alert");
                        alertd.setCancelable(false);
                        alertd.setMessage("No Record Found");
                        alertd.setIcon(R.drawable.spam);
                        alertd.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertd.show();
                    }
                    else {
                        // The checkbox state is turned into the literal strings "true" and "false"
                        // for the packed string below.
                        if(cbIncludeBF.isChecked()){
                            strIncludeBf="true";
                        }
                        else{
                            strIncludeBf="false";
                        }
                        // Six fields joined by "|": date|exchange|book
                        // type|product|settlement|true or false. Example:
                        // "07/09/2023|X|FU|P|S|false" for a picked exchange X, product P and
                        // settlement S with the box unchecked.
                        Constants.UIdata = strTxnDate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|" + strProductType + "|" + Constants.Settlement + "|" + strIncludeBf;
                        Intent iReport = new Intent(this, NDSReport.class);
                        startActivity(iReport);
                    }
                } catch (Exception e) {
                    // Any exception, such as a null selected item, is caught and ignored, so the
                    // screen stays as it was.
                    e.getMessage();
                }
        }
        //switch ends

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // open datepicker dialog.
                // set date picker for current date
                // add datepickerlistner to date picker
                DatePickerDialog dates = new DatePickerDialog(this,datepickerlistner, year, month, day);
                // Limits the picker to the current moment, so future dates cannot be chosen.
                dates.getDatePicker().setMaxDate(new Date().getTime());
                return dates;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        // when a date is set, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {

            // DatePicker months run from 0 to 11, so 1 is added to get the calendar month.
            Integer mn = (selectedMonth + 1);

            // The four branches pad day and month to two digits, giving dd/MM/yyyy. Example: day
            // 7, selectedMonth 8 gives mn 9 and "07/09/" followed by the year.
            if (selectedDay < 10 && mn < 10) {
                txtTxnDate.setText("0" + selectedDay + "/0" + mn + "/" + selectedYear);
            } else if (selectedDay >= 10 && mn < 10) {
                txtTxnDate.setText(selectedDay + "/0" + mn + "/" + selectedYear);
            } else if (selectedDay < 10 && mn >= 10) {
                txtTxnDate.setText("0" + selectedDay + "/" + mn + "/" + selectedYear);
            } else {
                txtTxnDate.setText(selectedDay + "/" + mn + "/" + selectedYear);
            }

            // ServiceCallDate reads the text set above, so the text must be set first. bookCompare
            // is reset after the call but before any reply is parsed, because the reply's PageSlid
            // is posted to this same main thread and cannot run until this method returns.
            ServiceCallDate();
            bookCompare="test";
        }
    };

    /**
     * Clears the previous selection, locks the controls and asks the server for the exchange and
     * product lists for the date now in txtTxnDate.
     */
    private void ServiceCallDate(){
        // Emptying selExchCode makes submit show "No Record Found" until a row from the new reply
        // is selected.
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp="";
        ExchList.clear();
        ProductList.clear();
        txtSettlement.setText("");
        pb.start();
        String strSelDate=txtTxnDate.getText().toString();
        // Controls stay disabled until one of the reply paths in fileHandler, or a fallback,
        // enables them again.
        txtTxnDate.setEnabled(false);
        spExch.setEnabled(false);
        spTxnTyp.setEnabled(false); cbIncludeBF.setEnabled(false);
        btnSubmitNC.setEnabled(false);

        PropertyInfo custinfo[];
        // Twelve SOAP parameters, filled in order below. Session id and cloud flag are sent as
        // integer 0, and extension, data directory and IP address as empty strings.
        custinfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        custinfo[0].setName("lcFirmNumber");
        custinfo[0].setValue(Constants.ConLDFirmNum);
        custinfo[1].setName("lcUserName");
        custinfo[1].setValue(Constants.LD_UID);
        custinfo[2].setName("lcPassword");
        custinfo[2].setValue(Constants.LD_PWD);
        custinfo[3].setName("lcDataString");
        custinfo[3].setValue(Constants.LD_ConStr);
        custinfo[4].setName("lcFinancialYear");
        custinfo[4].setValue(Constants.ConLDFinYrs);
        custinfo[5].setName("lcExtension");
        custinfo[5].setValue("");
        custinfo[6].setName("lcDatadirectory");
        custinfo[6].setValue("");
        custinfo[7].setName("lndatasessionid");
        custinfo[7].setValue(0);
        custinfo[8].setName("lcLoginDate");
        // The picked date goes in as the login date, so the server answers for that date.
        custinfo[8].setValue(strSelDate);
        custinfo[9].setName("lcBranchId");
        custinfo[9].setValue(Constants.ConBranchId);
        custinfo[10].setName("lcIpaddress");
        custinfo[10].setValue("");
        custinfo[11].setName("lnCloudcomputing");
        custinfo[11].setValue(0);

        // Returns at once; the SOAP call runs on the worker thread that initiateSerViceCall
        // starts.
        initiateSerViceCall("getGlobalRptUI", custinfo);
    }

    /**
     * Calls the named SOAP method off the main thread and hands the reply string to fileHandler.
     * If the call itself throws, the spinner is stopped and the controls are re-enabled on the
     * main looper.
     */
    private void initiateSerViceCall(final String methodName,final PropertyInfo[] info) {
        Thread t=new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Blocks only this worker thread until AndroidUtils.callWebService returns its
                    // reply as a string.
                    String strReps= AndroidUtils.callWebService(methodName,info);
                    fileHandler(strReps);
                }
                catch(Exception stx) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // stx.getMessage() is evaluated and discarded; only the spinner
                                // stop and re-enabling have an effect.
                                stx.getMessage();
                                pb.stop();
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);
                                spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                btnSubmitNC.setEnabled(true);
                            }
                            catch(Exception ex){
                                ex.getMessage();
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);
                                spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                btnSubmitNC.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread, so each branch posts its UI work to the main looper.
            // Replies are split into connection failure, "99~" success, "01~" message, and
            // anything else shown as text.
            private void fileHandler(final String resp) {
                try {
                    // Treated as a connection failure: an exact socket timeout string, any "No
                    // address associated with hostname", an empty or blank reply, or the exact
                    // HTTP 500 message. The repeated terms change nothing.
                    if (resp.equals("java.net.SocketTimeoutException")|| resp.trim().contains("No address associated with hostname") ||
                            resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname"))
                    {
                        // The alert appears after 1000 ms and cannot be cancelled; controls stay
                        // disabled until OK is tapped.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            AlertDialog.Builder alertBuild = new AlertDialog.Builder(NDSUI.this);
                                            AlertDialog alertDialog = alertBuild.create();

                                            alertDialog.setTitle("Alert");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                            alertDialog.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            pb.stop();
                                                            txtTxnDate.setEnabled(true);
                                                            spExch.setEnabled(true);
                                                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                                            btnSubmitNC.setEnabled(true);
                                                        }
                                                    });
                                            alertDialog.show();
                                        }
                                        catch(Exception exx){
                                            // If the alert cannot be shown, the controls are
                                            // re-enabled 10 ms later so the screen is not left
                                            // locked.
                                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            pb.stop();
                                                            txtTxnDate.setEnabled(true);
                                                            spExch.setEnabled(true);
                                                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                                            btnSubmitNC.setEnabled(true);
                                                        }
                                                    },10);
                                        }
                                    }
                                },1000);


                    }// Socket timeout exception catch finish
                    else {
                        // Success is tested on the trimmed reply, while the "01~" test below uses
                        // the raw reply.
                        if (resp.trim().startsWith("99~")) {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            pb.stop();
                                            // Example: "99~{exchanges}~{products}" splits into
                                            // ["99", "{exchanges}", "{products}"]. The reply needs
                                            // at least three parts for UiData[2].
                                            String[] UiData = resp.split("\\~",-1);
                                            exchbookResp = UiData[1];
                                            // PageSlid runs on the main thread here, so its
                                            // message 1 is handled after this runnable finishes.
                                            PageSlid(exchbookResp);
                                            productResp = UiData[2];
                                            PageSlidPro(productResp);
                                            // Both parsers return without enabling anything when
                                            // their input is empty, so that case re-enables the
                                            // controls here.
                                            if (exchbookResp.equals("") && productResp.equals("")) {
                                                txtTxnDate.setEnabled(true);
                                                spExch.setEnabled(true);
                                                spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                                btnSubmitNC.setEnabled(true);
                                            }
                                        }
                                    },50);
                        }
                        else if (resp.startsWith("01~")) {
                            // "01~" marks a server message: the text after the first three
                            // characters of the trimmed reply is shown in a non-cancelable alert.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog.Builder alertBuild = new AlertDialog.Builder(NDSUI.this);
                                            AlertDialog alertd = alertBuild.create();
                                            alertd.setCancelable(false);
                                            alertd.setTitle("Alert");
                                            alertd.setMessage(resp.trim().substring(3));
                                            alertd.setIcon(R.drawable.spam);
                                            alertd.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            pb.stop();
                                                            txtTxnDate.setEnabled(true);
                                                            spExch.setEnabled(true);
                                                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                                            btnSubmitNC.setEnabled(true);
                                                        }
                                                    });
                                            alertd.show();
                                        }
                                    },50);
                        }
                        else {
                            // Any other reply is shown whole, trimmed, as the alert text; tapping
                            // OK restores the controls.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog.Builder alertBuild = new AlertDialog.Builder(NDSUI.this);
                                            AlertDialog alertd = alertBuild.create();
                                            alertd.setCancelable(false);
                                            alertd.setTitle("Alert");
                                            alertd.setMessage(resp.trim());
                                            alertd.setIcon(R.drawable.spam);
                                            alertd.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            pb.stop();
                                                            txtTxnDate.setEnabled(true);
                                                            spExch.setEnabled(true);
                                                            spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                                            btnSubmitNC.setEnabled(true);
                                                        }
                                                    });
                                            alertd.show();
                                        }
                                    },50);
                        }
                    }
                }// file handler trycatch try finishes
                catch (Exception ex) {
                    ex.getMessage();
                    // An exception while sorting the reply, such as a null resp, only stops the
                    // spinner and re-enables the controls 10 ms later.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    pb.stop();
                                    txtTxnDate.setEnabled(true);
                                    spExch.setEnabled(true);
                                    spTxnTyp.setEnabled(true); cbIncludeBF.setEnabled(true);
                                    btnSubmitNC.setEnabled(true);
                                }
                            },10);
                } // catch finish
            }
        });
        t.start();
    }

    /**
     * Builds the overflow popup from menu_main. onPrepareOptionsMenu2 sets the greeting and hides
     * refresh before the popup is shown.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // Logout asks first; only YES clears the stored login preferences.
                if (item.getItemId() == R.id.logout) {
                    AlertDialog.Builder alertBuild = new AlertDialog.Builder(NDSUI.this);
                    AlertDialog alertd = alertBuild.create();
                    alertd.setTitle("Alert");
                    alertd.setCancelable(false);
                    alertd.setMessage("Are you sure you want to logout ?");
                    alertd.setButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    // setButton puts NO in the positive slot and setButton2 puts YES in the
                    // negative slot; only the listeners decide what each button does.
                    alertd.setButton2("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences sps = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor urlName = sps.edit();
                                    // commit() writes the cleared preferences at once, before
                                    // LoginActivity starts.
                                    urlName.clear().commit();
                                    Toast.makeText(NDSUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                                    Intent myintent = new Intent(NDSUI.this, LoginActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
                                    // existing instance of the target in the task instead of
                                    // stacking another copy.
                                    myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(myintent);
                                }
                            });

                    alertd.show();
                }
                else if (item.getItemId() == R.id.menus) {
                    Intent myintent = new Intent(NDSUI.this, MenusActivity.class);
                    myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myintent);
                }
                else if (item.getItemId() == R.id.submenus) {
                    Intent myintent = new Intent(NDSUI.this, SearchMenus.class);
                    myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myintent);
                }
                // Returning false marks the click as not consumed; navigation has already started
                // by this point.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the menu and inflates menu_main again, so the result does not depend on what the menu
     * held before. It titles the user item "Welcome " plus Constants.LD_UID and hides the refresh
     * item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuLoginUsrItem = menu.findItem(R.id.loginName);
        menuLoginUsrItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem menuRefrItem = menu.findItem(R.id.refrr);
        // Refresh is hidden on this screen; only logout, menus and submenus are handled in
        // showPopup.
        menuRefrItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * super.onBackPressed() runs first, then the static selection and client list are cleared so
     * the next screen that reads Constants does not see this screen's choices.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp="";
        Constants.selProductType = "";
        Constants.clientList.clear();
    }

    /**
     * finish() is called after super.onDestroy(), when the activity is already being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
