/*
 * Collects the inputs for a probable shortage report (transaction, end and payout dates, an
 * exchange/book row, a firm and an include-margin flag), sends them to the getProbableShortage web
 * method, and opens ShortageReport when rows come back. At start it splits the '~'-separated text
 * an earlier screen left in Constants.ServiceResp. A background thread parses field 1 into
 * exchange/book rows with PageSlid and field 7 into firms with jsonFirm, and the main-thread
 * handler then fills the spinners. Picking a new transaction date clears the selections and
 * fetches the same reply shape through getGlobalRptUI, which is parsed again on the main thread.
 * Spinner choices land in shared Constants fields, which onClick joins into the '|'-separated
 * Constants.UIdata that ServiceCall splits back into SOAP parameters. While a load runs the inputs
 * stay disabled and the RotateLoading spins, and the outcome handlers unlock them or clear the
 * window's touch block.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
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
 * Serves as the click listener for the submit button and the three date fields; onClick tells them
 * apart by view id.
 */
public class ShortageUi extends AppCompatActivity implements View.OnClickListener {

    /**
     * Transaction, end and payout dates as shown text. Each starts at Constants.ConTodayDate and
     * is rewritten by its date picker in zero-padded day/month/year form.
     */
    EditText txtTxnDate, txtTxnEndDate, txtPayDate;
    /**
     * spExch shows the exchange/book rows in ExchList and spnFirm the firms in ProductList. Both
     * listeners index those lists by spinner position, so each adapter has to be built from the
     * same list its listener reads.
     */
    Spinner spExch, spnFirm;
    CustAdaSpn custAdaSpn;
    CustAdaSpn custAdaSpnExch;
    CustAdaSpnExchBook custAdaSpnExchBook;
    /**
     * JSON keys read from each row of the exchange/book array in PageSlid. NODE_BOOKTYPECODE and
     * NODE_GROUPCODE hold the same key.
     */
    final String NODE_EXCHCODE = "EXCHCODE";
    final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
    final String NODE_BOOKTYPECODE = "GROUPCODE";
    /**
     * Shows the settlement value of the selected exchange row. It is cleared when the transaction
     * date changes.
     */
    TextView txtSettlement;
    final String NODE_BOOKTYPENM = "GROUPNAME";
    final String NODE_SETTELMENT = "VALLAN";
    final String NODE_GROUPCODE = "GROUPCODE";
    final String NODE_FIRMCODE = "CUSERFIRMCODE";
    final String NODE_FIRMNAME = "CFIRMNAME";
    RelativeLayout layout;
    /**
     * Loading indicator. It is started whenever a list reload or report request begins and stopped
     * by the outcome handlers.
     */
    RotateLoading pb;
    /**
     * Filtered exchange/book rows from PageSlid. Each parse replaces the list object instead of
     * refilling it.
     */
    List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    /**
     * Firm rows from jsonFirm, despite the name. Each entry keeps the firm name in the exchange
     * slot and the firm code through set_firmCode.
     */
    List<ExchGetset> ProductList = new ArrayList<ExchGetset>();
    /**
     * checkbackpressed is set to start before a report call and to stop on back. exchbookResp
     * keeps the last exchange/book JSON, and resp holds the report reply so that runnables posted
     * later can read it.
     */
    private String checkbackpressed = "", strDate, strEndDate, strPayDate, exchbookResp = "", resp;
    private String productResp = "";

    /**
     * Today's date, captured once in onCreate. All three pickers start from it, not from the date
     * shown in their fields.
     */
    Calendar mcalender;
    private int year;
    private int month;
    private int day;

    /**
     * Created on the main thread in onCreate and null before that. The parsers send what 1 to it
     * so that both spinner adapters are rebuilt.
     */
    public Handler handler = null;
    Button btnSubmitNC;
    CheckBox cbIncMarg;
    /**
     * Dialog ids for showDialog: 0 for the transaction date, 1 for the end date and 2 for the
     * payout date.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int DATE_PICKER_ID_E2 = 2;

    private static final int Dialogid = 0;
    /**
     * Name of the SharedPreferences file that is wiped on logout.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Exchange code plus book name of the last row PageSlid kept, used to drop a row that repeats
     * the one just before it. It is set back to its starting value before each date-driven reload.
     */
    private String bookCompare = "test";

    /**
     * Binds the views, fills the dates with today, and disables the inputs while the first lists
     * load. It then installs the two spinner listeners and starts the parse thread. The thread is
     * built before the handler field is assigned but started after it, so handler is set by the
     * time a parser sends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortage_ui);
        try {
            txtTxnDate = (EditText) findViewById(R.id.txtTxnDt);
            txtTxnEndDate = (EditText) findViewById(R.id.txtTxtEndt);
            txtPayDate = (EditText) findViewById(R.id.txtPayDt);
            spExch = (Spinner) findViewById(R.id.spnExch);

            txtSettlement = (TextView) findViewById(R.id.txtSettlement);
            spnFirm = (Spinner) findViewById(R.id.spnFirm);

            cbIncMarg = (CheckBox) findViewById(R.id.chk2);
            btnSubmitNC = (Button) findViewById(R.id.btnNCSUISubmit);
            pb = (RotateLoading) findViewById(R.id.basic);

            // Snapshot of today used as the pickers' starting date; later date choices do not
            // update it.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            btnSubmitNC.setOnClickListener(this);

            txtTxnDate.setOnClickListener(this);
            txtPayDate.setOnClickListener(this);
            txtTxnEndDate.setOnClickListener(this);
            txtTxnDate.setText(Constants.ConTodayDate);
            txtTxnEndDate.setText(Constants.ConTodayDate);
            txtPayDate.setText(Constants.ConTodayDate);

            // The inputs stay disabled until the handler or an error path unlocks them, so nothing
            // can be submitted before the lists exist. The end and payout date fields stay
            // enabled.
            txtTxnDate.setEnabled(false);
            spExch.setEnabled(false);
            cbIncMarg.setEnabled(false);
            btnSubmitNC.setEnabled(false);
            // Copies the chosen row's exchange code, group code and settlement into shared
            // Constants, where onClick and ServiceCall read them.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    try {

                        // If the position is beyond the list, for example just after the lists
                        // were cleared for a reload, the catch leaves the previous Constants
                        // values as they were.
                        ExchGetset data = ExchList.get(position);
                        Constants.selExchCode = data.get_Exch();
                        Constants.selBookType = data.get_BooktypeCode();
                        Constants.Settlement = data.get_Settlement();
                        txtSettlement.setText(Constants.Settlement);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            spnFirm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        // Stores only the firm code. Constants.selFirmCode is later sent as the
                        // lcNBFCFirm parameter of the report call.
                        ExchGetset data = ProductList.get(position);
                        Constants.selFirmCode = data.get_firmCode();

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Parsing runs off the main thread. Its results reach the spinners only through
            // handler messages.
            pb.start();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Expects the '~'-separated reply in Constants.ServiceResp, with
                        // exchange/book JSON in field 1 and firm JSON in field 7. The -1 limit
                        // keeps trailing empty fields, so a reply ending in empty fields still has
                        // index 7. A reply with fewer than eight fields throws here and goes to
                        // the catch.
                        String[] splitres1 = Constants.ServiceResp.split("\\~", -1);
                        exchbookResp = splitres1[1];
                        PageSlid(exchbookResp);
                        jsonFirm(splitres1[7]);

                    } catch (Exception e) {
                        // Unlocks the inputs on the main thread after 10 ms, so that a malformed
                        // stored reply does not leave the screen locked.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);
                                cbIncMarg.setEnabled(true);
                                btnSubmitNC.setEnabled(true);
                                pb.stop();
                            }
                        }, 10);
                    }
                }
            });

            // A no-argument Handler binds to the looper of the thread that creates it, here the
            // main thread, so the adapter changes run on the UI thread. PageSlid and jsonFirm each
            // send what 1 on success, so this can run twice. Each run rebuilds both adapters from
            // the current lists, and the last run reflects both parses.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {

                        try {

                            custAdaSpnExchBook = new CustAdaSpnExchBook(ShortageUi.this, ExchList);
                            spExch.setAdapter(custAdaSpnExchBook);

                            custAdaSpn = new CustAdaSpn(ShortageUi.this, ProductList);
                            spnFirm.setAdapter(custAdaSpn);

                            // The inputs are unlocked only after both adapters have been set.
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);
                            cbIncMarg.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                            pb.stop();

                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtTxnDate.setEnabled(true);
                                    spExch.setEnabled(true);
                                    cbIncMarg.setEnabled(true);
                                    btnSubmitNC.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10);

                        }

                    }
                }
            };
            t.start();

        } catch (Exception e) {
        }

    }

    /**
     * Parses the firm JSON, an object whose GT array holds rows with CFIRMNAME and CUSERFIRMCODE,
     * into a new ProductList and trims both values. A non-empty array sends what 1 to handler. An
     * empty array unlocks the inputs directly, and an empty string changes nothing. On a parse
     * error it logs and unlocks the inputs on the main thread after 10 ms.
     */
    private void jsonFirm(String jsondata) {
        try {

            if (!jsondata.equals("")) {
                JSONObject jsonRootObj = new JSONObject(jsondata);
                JSONArray jsonRootArray = jsonRootObj.getJSONArray("GT");
                // The new list is made before the length check. A bad row partway through leaves
                // the rows parsed before it in ProductList, and no handler message is sent.
                ProductList = new ArrayList<ExchGetset>();
                if (jsonRootArray.length() != 0) {
                    for (int i = 0; i < jsonRootArray.length(); i++) {
                        ExchGetset exc = new ExchGetset();
                        JSONObject individual = jsonRootArray.getJSONObject(i);
                        exc.set_Exch(individual.getString("CFIRMNAME").trim());
                        exc.set_firmCode(individual.getString("CUSERFIRMCODE").trim());
                        ProductList.add(exc);
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    // With no firms the spinner is not rebuilt. selFirmCode keeps its current
                    // value, which is empty after a date reload.
                    ProductList.clear();
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    cbIncMarg.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            }


        } catch (Exception e) {
            Log.d("", e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    cbIncMarg.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            }, 10);

        }
    }

    /**
     * Handles the submit button and the three date fields.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNCSUISubmit:
                try {

                    int intincmarg;
                    // Dates are read as shown, in day/month/year form, and passed on unchanged.
                    strDate = txtTxnDate.getText().toString().trim();
                    strEndDate = txtTxnEndDate.getText().toString().trim();
                    strPayDate = txtPayDate.getText().toString().trim();

                    // An empty exchange code means no exchange row is selected, for example after
                    // a date reload that returned no usable rows. The alert's OK only dismisses
                    // it, and no request is made.
                    if (Constants.selExchCode.trim().equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                ShortageUi.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                });
                        alertDialog.show();
                    } else {
                        if (cbIncMarg.isChecked()) {
                            intincmarg = 1;
                        } else {
                            intincmarg = 0;
                        }
                        // Packs eight fields into Constants.UIdata in this order: transaction
                        // date, end date, payout date, exchange code, group code, settlement, firm
                        // code and margin flag. With no firm and the box ticked the string ends in
                        // '||1', so the seventh field is empty. ServiceCall reads the fields by
                        // position, so a '|' inside any field would shift every field after it.
                        Constants.UIdata = strDate + "|" + strEndDate + "|" + strPayDate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|"
                                + Constants.Settlement + "|" + Constants.selFirmCode + "|" + intincmarg;

                        // Blocks touches on the whole window while the report request runs. The
                        // outcome handlers in initiateServiceCall clear this flag.
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        pb.start();
                        ServiceCall();
                    }
                } catch (Exception e) {
                    // If building the request throws, the inputs are unlocked and the spinner is
                    // stopped.
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    cbIncMarg.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
                break;
            // Each date field opens its own managed dialog. onCreateDialog builds it once per id
            // and later opens reuse it, so a reopened picker shows the last date chosen in it.
            case R.id.txtTxnDt:
                showDialog(DATE_PICKER_ID);
                break;

            case R.id.txtTxtEndt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.txtPayDt:
                showDialog(DATE_PICKER_ID_E2);
                break;
        }
    }

    /**
     * Parses the exchange/book JSON, an object whose GT array holds rows keyed by the NODE_
     * constants, into a new ExchList. A non-empty array sends what 1 even when every row was
     * filtered out. An empty string leaves the list, the adapters and the inputs untouched.
     */
    public void PageSlid(String jsondata) {
        try {

            if (!jsondata.equals("")) {

                JSONObject jsonRootObj = new JSONObject(jsondata);
                JSONArray jsonRootArray = jsonRootObj.getJSONArray("GT");
                ExchList = new ArrayList<ExchGetset>();
                if (jsonRootArray.length() != 0) {
                    for (int i = 0; i < jsonRootArray.length(); i++) {
                        ExchGetset exc = new ExchGetset();
                        JSONObject individual = jsonRootArray.getJSONObject(i);
                        // A row is kept only if its group code is not FU, its book name does not
                        // contain SEBI MTF SQ.OFF, and its exchange code plus book name differs
                        // from the last kept row. Example: rows A+X, A+X, B+X, A+X keep the first,
                        // third and fourth, because only adjacent repeats are compared. Filtered
                        // rows do not update bookCompare.
                        if (!individual.getString(NODE_GROUPCODE).trim().equals("FU") && !bookCompare.equals(individual.getString(NODE_EXCHCODE).trim() + individual.getString(NODE_BOOKTYPENM).trim()) && !individual.getString(NODE_BOOKTYPENM).trim().contains("SEBI MTF SQ.OFF")) {
                            bookCompare = individual.getString(NODE_EXCHCODE).trim() + individual.getString(NODE_BOOKTYPENM).trim();
                            exc.set_Exch(individual.getString(NODE_EXCHCODE).trim());
                            exc.set_Booktype(individual.getString(NODE_BOOKTYPENM).trim());
                            exc.set_BooktypeCode(individual.getString(NODE_GROUPCODE).trim());
                            exc.set_Settlement(individual.getString(NODE_SETTELMENT).trim());
                            ExchList.add(exc);
                        }
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    cbIncMarg.setEnabled(true);
                    btnSubmitNC.setEnabled(true);

                    pb.stop();
                }
            }


        } catch (Exception e) {
            // Parse errors are logged and the inputs are unlocked on the main thread after 10 ms.
            // Rows added before the failure stay in ExchList.
            Log.d("", e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);

                    cbIncMarg.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            }, 10);

        }
    }

    /**
     * Builds the thirteen SOAP parameters for getProbableShortage from the login values in
     * Constants and the fields of Constants.UIdata, then passes them to initiateServiceCall.
     */
    public void ServiceCall() {

        // Marks a report call as in progress. onBackPressed changes it to stop, and a reply that
        // arrives after that is discarded.
        checkbackpressed = "start";
        // The -1 limit keeps empty trailing fields, so an empty firm code still gives eight pieces
        // and SPLITT[7] exists. Example: 'a|b|c|d|e|f||0' splits into eight items and SPLITT[6] is
        // empty.
        String[] SPLITT = Constants.UIdata.split("\\|", -1);
        String SPLIT1 = SPLITT[0];
        String SPLIT2 = SPLITT[1];
        String SPLIT3 = SPLITT[2];
        String SPLIT4 = SPLITT[3];
        String SPLIT5 = SPLITT[4];
        String SPLIT6 = SPLITT[5];
        String SPLIT7 = SPLITT[6];
        String SPLIT8 = SPLITT[7];
        PropertyInfo pi;
        PropertyInfo[] param3 = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        pi = param3[0];
        pi.setName("lcDataString");
        pi.setValue(Constants.LD_ConStr);
        pi = param3[1];
        pi.setName("lcUserName");
        pi.setValue(Constants.LD_UID);
        pi = param3[2];
        pi.setName("lcPassword");
        pi.setValue(Constants.LD_PWD);
        pi = param3[3];
        pi.setName("lcFirmNumber");
        pi.setValue(Constants.ConLDFirmNum);
        pi = param3[4];
        pi.setName("lcFinancialYear");
        pi.setValue(Constants.ConLDFinYrs);
        pi = param3[5];
        pi.setName("lcBranchId");
        pi.setValue(Constants.ConBranchId.trim());
        pi = param3[6];
        pi.setName("lcLoginDate");
        pi.setValue(Constants.ConTodayDate);

        // The parameter order differs from the UIdata order: the second field, the end date, is
        // sent as lcHoldingDate and the third, the payout date, as lcPayoutDate.
        pi = param3[7];
        pi.setName("lcTransactionDate");
        pi.setValue(SPLIT1);
        pi = param3[8];
        pi.setName("lcPayoutDate");
        pi.setValue(SPLIT3);
        pi = param3[9];
        pi.setName("lcHoldingDate");
        pi.setValue(SPLIT2);
        pi = param3[10];
        // Sent as the text 1 or 0 that onClick built from the margin checkbox.
        pi.setName("lnIncludeMargin");
        pi.setValue(SPLIT8);

        pi = param3[11];
        pi.setName("lcNBFCFirm");
        pi.setValue(SPLIT7);

        pi = param3[12];
        pi.setName("lcMenuName");
        pi.setValue("Probable Shortage");

        initiateServiceCall("getProbableShortage", param3);


    }

    /**
     * Runs the SOAP call on a new thread and passes its text result to fileHandler, which posts
     * each outcome to the main thread. If checkbackpressed reads stop when the call returns, the
     * reply is dropped with no change to the UI.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] param) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {


                    String result = AndroidUtils.callWebService(methodName, param);
                    Message msg2 = new Message();
                    msg2.obj = result;

                    if (!checkbackpressed.equals("stop")) {

                        fileHandler(result);

                    }

                } catch (Exception r) {
                    // If the call itself throws, the touch block is cleared on the main thread so
                    // the screen responds again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                pb.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });

                }
            }

            // Sorts the report reply into four cases. A timeout, an unknown host, HTTP 500 or
            // blank text shows a server alert after 1000 ms. Text starting 99~ is a result, and
            // text starting 01~ carries a message after its prefix. Anything else is shown as it
            // is. The reply is stored in resp first because the posted runnables read it later.
            private void fileHandler(final String resp1) {

                try {
                    resp = resp1;
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        // Shown on the main thread after 1000 ms. Its OK stops the spinner and
                        // clears the touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            ShortageUi.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface arg0,
                                                        int arg1) {

                                                    pb.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                                                }
                                            });
                                    alertDialog.show();

                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);

                                }

                            }
                        }, 1000);

                    } else if (resp.trim().startsWith("99~")) {

                        // Runs on the main thread 50 ms later, and the spinner stops before either
                        // outcome.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();

                                // A second '~' field of 0 means no rows. For example, a reply
                                // starting 99~0~ shows No Record Found instead of opening the
                                // report.
                                String[] SPLITT5 = resp.split("\\~", -1);

                                if (SPLITT5[1].equals("0")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            ShortageUi.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.stop();
                                                    getWindow().clearFlags(
                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                    alertDialog.show();
                                } else {
                                    // The whole reply reaches ShortageReport through
                                    // Constants.ServiceResp. The touch block is cleared before
                                    // leaving, so this screen responds when the user comes back.
                                    Constants.ServiceResp = resp;
                                    getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent intnote = new Intent(
                                            ShortageUi.this,
                                            ShortageReport.class);
                                    startActivity(intnote);
                                }

                            }
                        }, 50);

                    } else if (resp.startsWith("01~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        ShortageUi.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Drops the three-character 01~ prefix, so 01~Invalid input is
                                // shown as Invalid input.
                                alertDialog.setMessage(resp.trim().substring((3)));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                pb.stop();
                                                getWindow().clearFlags(
                                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }

                                        });
                                alertDialog.show();

                            }
                        }, 50);

                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        ShortageUi.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Unrecognised text is shown whole after trimming.
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                pb.stop();
                                                getWindow().clearFlags(
                                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }

                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (final Exception e) {
                    // Any exception while sorting the reply stops the spinner and clears the touch
                    // block after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }

            }

        });

        t.start();

    }

    /**
     * Writes the picked transaction date as day/month/year with a two-digit day and month, then
     * reloads the exchange and firm lists for that date. The picker's month is zero-based, hence
     * the +1. Day 5 with month index 8 gives 05/09 followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            Integer integ = i1 + 1;

            // The four branches pad the day and the month separately; a value of 10 or more is
            // written as it is.
            if (i2 < 10 && integ < 10) {
                txtTxnDate.setText("0" + i2 + "/" + "0" + integ + "/"
                        + i);
            } else if (i2 >= 10 && integ < 10) {
                txtTxnDate.setText(i2 + "/" + "0" + integ + "/" + i);
            } else if (i2 < 10 && integ >= 10) {
                txtTxnDate.setText("0" + i2 + "/" + integ + "/"
                        + i);
            } else {
                txtTxnDate.setText(i2 + "/" + integ + "/" + i);
            }
            // bookCompare is reset right after ServiceCallDate starts its request. The reply is
            // parsed later on the main thread, so PageSlid sees the reset value.
            ServiceCallDate();
            bookCompare = "test";
        }
    };

    /**
     * Formats the end date the same way without reloading anything. It is later sent as
     * lcHoldingDate.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            Integer integ = i1 + 1;

            if (i2 < 10 && integ < 10) {
                txtTxnEndDate.setText("0" + i2 + "/" + "0" + integ + "/" + i);
            } else if (i2 >= 10 && integ < 10) {
                txtTxnEndDate.setText(i2 + "/" + "0" + integ + "/" + i);
            } else if (i2 < 10 && integ >= 10) {
                txtTxnEndDate.setText("0" + i2 + "/" + integ + "/" + i);
            } else {
                txtTxnEndDate.setText(i2 + "/" + integ + "/" + i);
            }

        }
    };

    /**
     * Formats the payout date the same way without reloading anything. It is later sent as
     * lcPayoutDate.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            Integer integ = i1 + 1;

            if (i2 < 10 && integ < 10) {
                txtPayDate.setText("0" + i2 + "/" + "0" + integ + "/" + i);
            } else if (i2 >= 10 && integ < 10) {
                txtPayDate.setText(i2 + "/" + "0" + integ + "/" + i);
            } else if (i2 < 10 && integ >= 10) {
                txtPayDate.setText("0" + i2 + "/" + integ + "/" + i);
            } else {
                txtPayDate.setText(i2 + "/" + integ + "/" + i);
            }

        }
    };

    /**
     * Builds the picker for a dialog id, starting at the date captured in onCreate and capped at
     * the moment of creation so a future date cannot be picked. Because managed dialogs are
     * reused, the cap stays at the time of the first opening. An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DATE_PICKER_ID:
                DatePickerDialog dp = new DatePickerDialog(this, datepickerlistner, year, month, day);
                dp.getDatePicker().setMaxDate(new Date().getTime());
                return dp;
            case DATE_PICKER_ID_E2:
                DatePickerDialog dp2 = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                dp2.getDatePicker().setMaxDate(new Date().getTime());
                return dp2;
            case DATE_PICKER_ID_E:
                DatePickerDialog dp1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                dp1.getDatePicker().setMaxDate(new Date().getTime());
                return dp1;

            default:
                return null;

        }

    }

    /**
     * Resets the shared selections, the stored reply, both lists and the settlement text, and
     * locks the inputs. It then requests getGlobalRptUI for the newly picked transaction date,
     * which is sent as lcLoginDate. initiateSerViceCall parses the reply back into the spinners.
     */
    private void ServiceCallDate() {

        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        // With the lists empty, a spinner callback that arrives before the reply finds no row, and
        // its catch ignores it.
        ExchList.clear();
        ProductList.clear();
        txtSettlement.setText("");

        pb.start();
        PropertyInfo pi;
        // Zero is sent for both the session id and the cloud computing flag. The extension, data
        // directory and IP address are sent as empty strings.
        Integer intServ = 0;
        String datedate = txtTxnDate.getText().toString();
        txtTxnDate.setEnabled(false);
        spExch.setEnabled(false);

        cbIncMarg.setEnabled(false);
        btnSubmitNC.setEnabled(false);
        PropertyInfo[] param2 = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()};

        pi = param2[0];
        pi.setName("lcFirmNumber");
        pi.setValue(Constants.ConLDFirmNum);

        pi = param2[1];
        pi.setName("lcUserName");
        pi.setValue(Constants.LD_UID);

        pi = param2[2];
        pi.setName("lcPassword");
        pi.setValue(Constants.LD_PWD);

        pi = param2[3];
        pi.setName("lcDataString");
        pi.setValue(Constants.LD_ConStr);

        pi = param2[4];
        pi.setName("lcFinancialYear");
        pi.setValue(Constants.ConLDFinYrs);

        pi = param2[5];
        pi.setName("lcExtension");
        pi.setValue("");

        pi = param2[6];
        pi.setName("lcDatadirectory");
        pi.setValue("");

        pi = param2[7];
        pi.setName("lndatasessionid");
        pi.setValue(intServ);

        pi = param2[8];
        pi.setName("lcLoginDate");
        pi.setValue(datedate);

        pi = param2[9];
        pi.setName("lcBranchId");
        pi.setValue(Constants.ConBranchId);

        pi = param2[10];
        pi.setName("lcIpaddress");
        pi.setValue("");

        pi = param2[11];
        pi.setName("lnCloudcomputing");
        pi.setValue(intServ);

        initiateSerViceCall("getGlobalRptUI", param2);
    }

    /**
     * Shows the main menu as a popup anchored to v. logout asks for confirmation, menus opens
     * MenusActivity and submenus opens this screen again. Each launch uses
     * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance of the target in the task
     * are closed. The click listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ShortageUi.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO only dismisses the dialog. YES wipes the LoginPref preferences, shows a
                    // toast and returns to LoginActivity.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            android.content.SharedPreferences settings = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                            // commit writes the change before it returns, so the preferences are
                            // already empty when the login screen starts.
                            settings.edit().clear().commit();

                            Toast.makeText(ShortageUi.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intnote = new Intent(ShortageUi.this, LoginActivity.class);
                            intnote.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intnote);


                        }
                    });

                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {


                    Intent intnote = new Intent(ShortageUi.this, MenusActivity.class);
                    intnote.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intnote);

                } else if (item.getItemId() == R.id.submenus) {


                    Intent intnote = new Intent(ShortageUi.this, ShortageUi.class);
                    intnote.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intnote);
                }


                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the menu and inflates it again, so its result replaces the
        // inflate just above.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Prepares a menu for display: it inflates menu_main again, titles the loginName item with
     * Constants.LD_UID and hides the refrr item. It returns the superclass result, which showPopup
     * ignores.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem name = menu.findItem(R.id.loginName);
        name.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refresh = menu.findItem(R.id.refrr);
        refresh.setVisible(false);


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Follows the same threading pattern as initiateServiceCall, but for the date-driven list
     * reload. Its outcomes unlock the four locked inputs instead of clearing a window flag.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] param) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    final String result = AndroidUtils.callWebService(methodName, param);

                    Message msg2 = new Message();
                    msg2.obj = result;

                    fileHandler(result);

                } catch (Exception r) {
                    // A failed call stops the spinner and unlocks the inputs on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                pb.stop();
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);
                                cbIncMarg.setEnabled(true);
                                btnSubmitNC.setEnabled(true);

                            } catch (Exception e) {
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);

                                cbIncMarg.setEnabled(true);
                                btnSubmitNC.setEnabled(true);

                            }
                        }
                    });

                }
            }

            // Sorts the reply the same way as the report handler, except that a 99~ reply refills
            // the spinners instead of opening a report. Each error alert unlocks the inputs when
            // dismissed.
            private void fileHandler(final String resp1) {

                try {
                    if (resp1.equals("java.net.SocketTimeoutException") || resp1.trim().contains("No address associated with hostname") || resp1.trim().equals("") || resp1.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp1.trim().equals("") || resp1.trim().equals("java.net.SocketTimeoutException") || resp1.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            ShortageUi.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface arg0,
                                                        int arg1) {

                                                    pb.stop();
                                                    txtTxnDate.setEnabled(true);
                                                    spExch.setEnabled(true);
                                                    cbIncMarg.setEnabled(true);
                                                    btnSubmitNC.setEnabled(true);


                                                }
                                            });
                                    alertDialog.show();

                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.stop();

                                            txtTxnDate.setEnabled(true);
                                            spExch.setEnabled(true);
                                            cbIncMarg.setEnabled(true);
                                            btnSubmitNC.setEnabled(true);
                                        }
                                    }, 10);

                                }

                            }
                        }, 1000);

                    } else if (resp1.trim().startsWith("99~")) {


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();

                                // Field 1 goes to PageSlid and field 7 to jsonFirm, as in onCreate
                                // but on the main thread. Their handler messages rebuild the
                                // adapters and unlock the inputs.
                                String[] splitres1 = resp1.split("\\~", -1);
                                exchbookResp = splitres1[1];
                                PageSlid(exchbookResp);
                                // Cleared between the two parses, so that if jsonFirm finds no
                                // firms, no firm from the earlier date is sent with the report.
                                Constants.selFirmCode = "";
                                jsonFirm(splitres1[7]);

                            }
                        }, 50);

                    } else if (resp1.startsWith("01~")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        ShortageUi.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Drops the three-character 01~ prefix before showing the message.
                                alertDialog.setMessage(resp1.trim().substring((3)));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                pb.stop();
                                                txtTxnDate.setEnabled(true);
                                                spExch.setEnabled(true);
                                                cbIncMarg.setEnabled(true);
                                                btnSubmitNC.setEnabled(true);
                                            }

                                        });
                                alertDialog.show();

                            }
                        }, 50);

                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        ShortageUi.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp1.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                pb.stop();
                                                txtTxnDate.setEnabled(true);
                                                spExch.setEnabled(true);
                                                cbIncMarg.setEnabled(true);
                                                btnSubmitNC.setEnabled(true);
                                            }

                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);

                            cbIncMarg.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                        }
                    }, 10);

                }

            }

        });

        t.start();

    }

    /**
     * Sets the stop flag before finishing, so a report reply still in flight is dropped. It then
     * clears the shared selections, the client list and the stored reply, so later screens do not
     * see this screen's choices.
     */
    @Override
    public void onBackPressed() {
        checkbackpressed = "stop";
        super.onBackPressed();
        Constants.clientList.clear();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
        Constants.selFirmCode = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
