/*
 * Collects report filters (exchange, book type, settlement range, start, end and market dates),
 * sends them to a SOAP web service on a worker thread and opens ActualProfitLossReport when the
 * reply succeeds. onCreate wires the views, then a worker thread splits the shared
 * Constants.ServiceResp on "~" and fills the two spinners through PageSlid and PageSlidBook. Those
 * methods post their view changes to the main looper. On submit, onClick checks the dates and
 * packs the choices into Constants.UIdata as a "|"-separated string, which ServiceCall unpacks
 * into 18 PropertyInfo parameters for initiateServiceCall. The reply's prefix decides between
 * opening the report screen and showing an alert, and the field checkbackpressed lets
 * onBackPressed silence a reply still in flight.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.welvobex.CustomAdapter.CustGRbooktype;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * One onClick serves the submit button and the three date fields, which onCreate registers with
 * this activity as their listener; onClick tells them apart by view id.
 */
public class ActualProfitLossUi extends AppCompatActivity implements View.OnClickListener {
    TextView txttoolbar;
    RotateLoading pb;
    EditText txtStDate,txtEdDate,txtMktDate, txtSetlFrm, txtSetlTo;
    CheckBox cbEntExch, cbEntBkTyp;
    Spinner spExch, spBkTyp;
    Calendar mcalender;
    /**
     * Today's date, read once in onCreate, is the first selection of every date picker. The month
     * is zero-based, as Calendar returns it.
     */
    private int year, month, day;
    /**
     * These three ids go to showDialog in onClick and are matched again in onCreateDialog, so each
     * must stay distinct.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int DATE_PICKER_ID_E2 = 2;
    /**
     * A value of 1 means the whole exchange or the whole book type is chosen, 0 means one selected
     * entry. onCreate always sets both before any submit, and they are written into UIdata as
     * plain numbers.
     */
    private Integer lnEntireExch, lnEntireBookType, lnEntireProductType;
    Button btnSubmit;
    /**
     * JSON keys read from each row of the "GT" arrays. The exchange code key is shared by both
     * spinner lists.
     */
    final String NODE_EXCHCODE = "CODE";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    final String NODE_BOOKTYPECODE = "GROUPCODE";
    final String NODE_BOOKTYPENM = "BOOKTYPE";
    final String NODE_SETTELMENT = "VALLAN";
    /**
     * Both lists back the spinners. The parse methods replace them with new lists, sometimes on a
     * worker thread, and the posted runnables and the selection listeners read them afterwards by
     * position.
     */
    private List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    private List<ExchGetset> BookList = new ArrayList<ExchGetset>();
    private Handler handler = null;
    /**
     * exchCompare and bookCompare hold the last code or name kept, so that a row repeating it
     * straight away is dropped. booktypeCompare holds the exchange whose book types are listed.
     * The "test" start value only ensures the first real row differs.
     */
    private String exchCompare = "test", bookCompare = "test", booktypeCompare = "test";
    /**
     * The last raw reply from the service. The runnables that fileHandler posts read it after
     * their delay, not the string they were created with.
     */
    private String resp;
    String strBookTypeName;
    /**
     * Pieces of Constants.ServiceResp filled by the worker thread in onCreate. Until then they
     * stay "", and the parse methods do nothing for "".
     */
    private String exchbookResp = "", bootypeResp = "", productResp = "";
    CustAdaSpn custAdaSpnExch;
    CustGRbooktype custGRbooktype;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed. The service thread checks it
     * once the reply arrives.
     */
    private String checkbackpressed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_profit_loss_ui);

        try {
        txttoolbar = findViewById(R.id.toolTitlenew);

        txtStDate = findViewById(R.id.txtGCStDt);
        txtEdDate = findViewById(R.id.txtGCEnDt);
        txtMktDate = findViewById(R.id.txtMktDate);
        txtSetlFrm = findViewById(R.id.txtGCSetlFrm);
        txtSetlTo = findViewById(R.id.txtGCSetlTo);
        cbEntExch = findViewById(R.id.chkGCEntExch);
        cbEntBkTyp = findViewById(R.id.chkGCEntBkTyp);
        spExch = findViewById(R.id.ddGCExch);
        spBkTyp = findViewById(R.id.ddGCBkTyp);
        btnSubmit = findViewById(R.id.btnGCNOSSbt);
        pb = findViewById(R.id.basic);

        // Today's date is captured before any picker can open, because onCreateDialog reads these
        // fields.
        mcalender = Calendar.getInstance();
        year = mcalender.get(Calendar.YEAR);
        month = mcalender.get(Calendar.MONTH);
        day = mcalender.get(Calendar.DAY_OF_MONTH);

        btnSubmit.setOnClickListener(this);
        txtStDate.setOnClickListener(this);
        txtEdDate.setOnClickListener(this);
        txtMktDate.setOnClickListener(this);

        // The date fields start from shared Constants values. onClick later parses all three as
        // dd/MM/yyyy, so they must have that shape, and the pickers write it too.
        txtStDate.setText(Constants.TranStartDt);
        txtEdDate.setText(Constants.TranEndDt);
        txtMktDate.setText(Constants.ConTodayDate);

        // The settlement range starts at 1 to 9999999. These strings reach the service unchanged,
        // so whatever the user types here is sent as is.
        txtSetlFrm.setText("1");
        txtSetlTo.setText("9999999");

        // Checking the whole-exchange box locks the exchange spinner, the book type box and
        // spinner and both settlement fields, and forces both flags to 1. Unchecking unlocks them,
        // and the book type spinner and its flag follow the book type box's own state.
        cbEntExch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbEntExch.isChecked() == true) {
                    spExch.setEnabled(false);
                    cbEntBkTyp.setEnabled(false);
                    spBkTyp.setEnabled(false);
                    txtSetlFrm.setEnabled(false);
                    txtSetlTo.setEnabled(false);
                    lnEntireExch = 1;
                    lnEntireBookType = 1;
                } else {
                    spExch.setEnabled(true);
                    cbEntBkTyp.setEnabled(true);
                    txtSetlFrm.setEnabled(true);
                    txtSetlTo.setEnabled(true);
                    spBkTyp.setEnabled(!cbEntBkTyp.isChecked());
                    lnEntireBookType = cbEntBkTyp.isChecked() ? 1 : 0;
                    lnEntireExch = 0;
                }
            }
        });
        // A change listener does not run for the starting state, so that state is applied once
        // here by hand. This branch sets only lnEntireExch; lnEntireBookType is set by the block
        // below.
        if (cbEntExch.isChecked() == true)
        {
            spExch.setEnabled(false);
            cbEntBkTyp.setEnabled(false);
            txtSetlFrm.setEnabled(false);
            txtSetlTo.setEnabled(false);
            spBkTyp.setEnabled(false);
            lnEntireExch = 1;
            txtSetlTo.setClickable(false);
            txtSetlFrm.setClickable(false);
        }
        else
        {
            spExch.setEnabled(true);
            cbEntBkTyp.setEnabled(true);
            txtSetlFrm.setEnabled(true);
            txtSetlTo.setEnabled(true);
            spExch.setClickable(true);
            cbEntBkTyp.setClickable(true);
            txtSetlFrm.setClickable(true);
            lnEntireExch = 0;
            txtSetlTo.setClickable(true);
        }

        // The book type box only toggles its spinner and flag. When the whole-exchange box is
        // checked, the outer listener keeps both locked.
        cbEntBkTyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbEntBkTyp.isChecked() == true) {
                    spBkTyp.setEnabled(false);
                    spBkTyp.setClickable(false);
                    lnEntireBookType = 1;
                } else {
                    spBkTyp.setEnabled(true);
                    spBkTyp.setClickable(true);
                    lnEntireBookType = 0;
                }
            }
        });
        // This applies the starting state of the book type box, for the same reason as the block
        // for the exchange box above. It runs after that block, so its lnEntireBookType value is
        // the one in force.
        if (cbEntBkTyp.isChecked() == true)
        {
            spBkTyp.setEnabled(false);
            spBkTyp.setClickable(false);
            lnEntireBookType = 1;
        }
        else
        {
            spBkTyp.setEnabled(true);
            spBkTyp.setClickable(true);
            lnEntireBookType = 0;
        }

        // Choosing an exchange stores its code both in Constants.selExchCode and in
        // booktypeCompare, then rebuilds the book type list for that exchange on the main thread.
        // When PageSlid sets the adapter, the spinner reports its first item here, and that is how
        // the book type list first gets filtered.
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                ExchGetset Contact = ExchList.get(arg2);
                Constants.selExchCode = Contact.get_Exch();
                booktypeCompare = Contact.get_Exch();
                PageSlidBook(bootypeResp);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the chosen book type's code in Constants.selBookType and its trimmed name for the
        // last field of UIdata. Until a book type is chosen strBookTypeName is null, and string
        // concatenation then writes "null" into UIdata.
        spBkTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                ExchGetset Contact = BookList.get(arg2);
                Constants.selBookType = Contact.get_BooktypeCode();
                strBookTypeName = Contact.get_Booktype().trim();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Splitting with limit -1 keeps empty trailing fields, so the indexes stay fixed: 5 and 6
        // feed the spinners and 2 is kept as productResp. If fewer fields exist, the index
        // exception is caught silently and the spinners keep whatever they had. productResp is
        // only set after both parses finish.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String[] splitstr = Constants.ServiceResp.split("\\~", -1);
                    exchbookResp = splitstr[5]; // exchange and booktype
                    bootypeResp = splitstr[6];
                    PageSlid(exchbookResp);
                    PageSlidBook(bootypeResp);
                    productResp = splitstr[2];
                } catch (Exception e) {
                }
            }
        });
        thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds ExchList from the "GT" array, dropping a row whose code equals the one kept just
     * before. Codes A, A, B, A therefore give A, B, A. exchCompare is not reset here, so the first
     * row of a later call is dropped if it repeats the last code kept in the call before. Input ""
     * does nothing, not even re-enabling the controls. An empty array or a parse error still
     * re-enables them and stops pb, but leaves the adapter as it was.
     */
    public void PageSlid(String str) {
        try {
            if (!str.equals("")) {
                JSONObject jObj = new JSONObject(str);
                JSONArray jsonArray = jObj.getJSONArray("GT");
                ExchList = new ArrayList<ExchGetset>();
                if (jsonArray.length() != 0) {
                    for (int lnlCount = 0; lnlCount < jsonArray.length(); lnlCount++) {
                        ExchGetset c = new ExchGetset();
                        JSONObject jobjWhere = jsonArray.getJSONObject(lnlCount);
                        if (!exchCompare.equals(jobjWhere.getString(NODE_EXCHCODE).trim())) {
                            exchCompare = jobjWhere.getString(NODE_EXCHCODE).trim();
                            c.set_Exch(jobjWhere.getString(NODE_EXCHCODE).trim());
                            ExchList.add(c);
                        }
                    }
                    // View changes must run on the main thread, and this method can run on the
                    // worker thread started in onCreate. The work is therefore posted to the main
                    // looper with a 10 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cbEntExch.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                            custAdaSpnExch = new CustAdaSpn(ActualProfitLossUi.this, ExchList);
                            spExch.setAdapter(custAdaSpnExch);
                            // Pointing booktypeCompare at the first exchange makes later book type
                            // filtering match the spinner's first entry. This line reads index 0,
                            // so it relies on at least one row having been kept.
                            booktypeCompare = ExchList.get(0).get_Exch().trim();
                        }
                    }, 10);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cbEntExch.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        }
                    }, 10);
                }
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }

    /**
     * Rebuilds BookList for the exchange in booktypeCompare and swaps in a fresh adapter on the
     * main thread. It is called from the worker thread in onCreate and from the exchange listener
     * on the main thread. Example with booktypeCompare X: rows (X, Cash), (X, Cash), (Y, Cash),
     * (X, Futures) give Cash, Futures. The empty, error and "" inputs behave as in PageSlid.
     */
    public void PageSlidBook(String str) {
        try {
            if (!str.equals("")) {
                JSONObject jObj = new JSONObject(str);
                JSONArray jsonArray = jObj.getJSONArray("GT");
                BookList = new ArrayList<ExchGetset>();
                bookCompare = "test";
                if (jsonArray.length() != 0) {
                    for (int lnlCount = 0; lnlCount < jsonArray.length(); lnlCount++) {
                        ExchGetset cM = new ExchGetset();
                        JSONObject jobjWhere = jsonArray.getJSONObject(lnlCount);
                        if ((booktypeCompare.equals(jobjWhere.getString(NODE_EXCHCODE).trim()))) {
                            // A book type is added only when its exchange matches booktypeCompare
                            // and its name differs from the last one kept. bookCompare is reset
                            // at the start of each call.
                            if (!bookCompare.equals(jobjWhere.getString(NODE_BOOKTYPENM).trim())) {
                                bookCompare = jobjWhere.getString(NODE_BOOKTYPENM).trim();
                                cM.set_Exch(jobjWhere.getString(NODE_EXCHCODE).trim());
                                cM.set_Booktype(jobjWhere.getString(NODE_BOOKTYPENM).trim());
                                cM.set_BooktypeCode(jobjWhere.getString(NODE_BOOKTYPECODE).trim());
                                BookList.add(cM);
                            }
                        }
                    }
                    // A new adapter replaces the old one each time, so the book type selection
                    // starts over whenever the exchange changes.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cbEntExch.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                            custGRbooktype = new CustGRbooktype(ActualProfitLossUi.this, BookList);
                            spBkTyp.setAdapter(custGRbooktype);
                        }
                    }, 10);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cbEntExch.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        }
                    }, 10);
                }
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }

    @Override
    public void onClick(View v) {
        // The submit case validates and packs the inputs. The three date cases only open their
        // pickers.
        switch (v.getId()) {
            case R.id.btnGCNOSSbt:
            {
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range day such as 32
                    // rolls into the next month instead of failing the parse.
                    SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
                    String fromDate = txtStDate.getText().toString().trim();
                    String toDate = txtEdDate.getText().toString().trim();
                    String marketDate = txtMktDate.getText().toString().trim();
                    String strfrmSetl = txtSetlFrm.getText().toString().trim();
                    String strToSetl = txtSetlTo.getText().toString().trim();

                    java.util.Date d1 = fmt.parse(fromDate);
                    java.util.Date d2 = fmt.parse(toDate);
                    // Both sides of the && test the same thing, that the end is after the start.
                    // The string comparison adds the same-day case. An end date earlier than the
                    // start date shows the alert instead of calling the service.
                    if (d2.after(d1) && d1.before(d2) || (fromDate.equals(toDate))) {
                        pb.start();
                        // ServiceCall splits this string by position, so the field order here is a
                        // contract with it. A "|" typed into a settlement field would shift every
                        // later field.
                        Constants.UIdata = lnEntireExch + "|" + Constants.selExchCode + "|" + lnEntireBookType + "|" + Constants.selBookType + "|" + strfrmSetl + "|" + strToSetl + "|" + fromDate + "|" + toDate + "|" + marketDate + "|" + strBookTypeName;
                        // Touches on the whole window are blocked while the call runs. The reply
                        // paths clear this flag, some at once and some when their alert's OK is
                        // pressed.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // A date that is not in dd/MM/yyyy lands here. The flag is cleared so the
                    // screen stays usable.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(ActualProfitLossUi.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // showDialog builds each picker through onCreateDialog the first time and reuses it
            // afterwards, so the limits set there are applied only once.
            case R.id.txtGCStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtGCEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.txtMktDate:
                showDialog(DATE_PICKER_ID_E2);
                break;
        }
    }

    /**
     * Unpacks UIdata by index into the service parameters. Index 9, the book type name, is not
     * sent. Setting checkbackpressed to "start" first means an earlier back press cannot silence
     * this reply.
     */
    public void ServiceCall() // For webservice call
    {
        checkbackpressed = "start";
        String[] strCall = Constants.UIdata.split("\\|", -1);
        String strIntEntExch = strCall[0];
        String strExchCode = strCall[1];
        String intEntBkTyp = strCall[2];
        String strBktypCode = strCall[3];
        String strStrtsett = strCall[4];
        String strEndSett = strCall[5];
        String strStdt = strCall[6];
        String strEndt = strCall[7];
        String strMrkdt = strCall[8];
        // Every slot must hold an instance before setName and setValue are called, hence this
        // loop. The names set below are the parameter names the service receives.
        PropertyInfo[] pInfo = new PropertyInfo[18];
        for (int lnlCount = 0; lnlCount < pInfo.length; lnlCount++) {
            pInfo[lnlCount] = new PropertyInfo();
        }

        pInfo[0].setName("lcDataString");
        pInfo[0].setValue(Constants.LD_ConStr);
        pInfo[1].setName("lcUserName");
        pInfo[1].setValue(Constants.LD_UID);
        pInfo[2].setName("lcPassword");
        pInfo[2].setValue(Constants.LD_PWD);
        pInfo[3].setName("lcFirmNumber");
        pInfo[3].setValue(Constants.ConLDFirmNum);
        pInfo[4].setName("lcFinancialYear");
        pInfo[4].setValue(Constants.ConLDFinYrs);
        pInfo[5].setName("lcBranchId");
        pInfo[5].setValue(Constants.ConBranchId.trim());
        pInfo[6].setName("tnEntireexchange");
        pInfo[6].setValue(strIntEntExch);
        pInfo[7].setName("tcExchangecode");
        pInfo[7].setValue(strExchCode);
        pInfo[8].setName("tnEntirebooktype");
        pInfo[8].setValue(intEntBkTyp);
        pInfo[9].setName("tcBooktypecode");
        pInfo[9].setValue(strBktypCode);
        pInfo[10].setName("tnStartsettlement");
        pInfo[10].setValue(strStrtsett);
        pInfo[11].setName("tnEndsettlement");
        pInfo[11].setValue(strEndSett);
        pInfo[12].setName("tcStartdate");
        pInfo[12].setValue(strStdt);
        pInfo[13].setName("tcEnddate");
        pInfo[13].setValue(strEndt);
        // Firm selection is always sent as 0, and the firm filter reuses the login firm number.
        // The menu name is a fixed label.
        pInfo[14].setName("tnFirmselection");
        pInfo[14].setValue(0);
        pInfo[15].setName("tcFirmfilter");
        pInfo[15].setValue(Constants.ConLDFirmNum);
        pInfo[16].setName("tcMarketdate");
        pInfo[16].setValue(strMrkdt);
        pInfo[17].setName("lcMenuName");
        pInfo[17].setValue("Actual Profit Loss");
        initiateServiceCall("getActualProfitLoss", pInfo);
    }

    /**
     * The network call runs on its own thread, since Android does not allow network access on the
     * main thread. If onBackPressed has set "stop" by the time the reply arrives, the reply is
     * ignored. Otherwise fileHandler reads it, and an exception from the call only unblocks the
     * window on the main thread.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] pInfo)
    {
        Thread mythred=new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    String respMsg=AndroidUtils.callWebService(methodName, pInfo);
                    if (checkbackpressed.equals("stop"))
                    {

                    } else {
                        fileHandler(respMsg);
                    }
                } catch(Exception e)
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // If the clearFlags call throws, the inner catch retries it after stopping the
                            // spinner.
                            try
                            {
                                e.getMessage();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                            catch(Exception ex)
                            {
                                pb.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
            // Runs on the worker thread and sorts the reply by its content, posting all UI work to
            // the main looper. Connection-failure texts and blank replies show a retry alert after
            // 1000 ms. "99~" means success, "01~" carries a message after the prefix, and anything
            // else is shown as is. The "01~" test is made on the untrimmed reply, so leading
            // spaces send it to the last branch.
            private void fileHandler(String string)
            {
                try {
                    resp = string;
                    if (string.equals("java.net.SocketTimeoutException")||
                            string.trim().contains("No address associated with hostname")||
                            string.trim().equals("")||string.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||
                            string.trim().equals("")||string.trim().equals("java.net.SocketTimeoutException")||
                            string.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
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
                    } else if (string.trim().startsWith("99~")) {
                        // The reply is split on "~". A second field of "0" shows No Record Found.
                        // Otherwise only the third field goes to Constants.ServiceResp, so
                        // "99~3~payload" stores "payload", and anything after a further "~" is
                        // dropped. The window is unblocked before the report screen starts.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                String msg = resp;
                                String[] strSplit = msg.split("\\~", -1);
                                if (strSplit[1].equals("0")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    Constants.ServiceResp = strSplit[2];
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent i1 = new Intent(ActualProfitLossUi.this, ActualProfitLossReport.class);
                                    startActivity(i1);
                                }
                            }
                        }, 50);
                    } else if (string.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // substring(3) removes the "01~" prefix, so "01~Range not valid"
                                // shows "Range not valid".
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                }
                catch(Exception e)
                {
                    // Any exception while sorting the reply, such as a null reply reaching equals,
                    // ends here. pb is stopped and the window unblocked so the screen stays
                    // usable.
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
        mythred.start();
    }

    /**
     * onPrepareOptionsMenu2 clears and re-inflates the popup's menu, so the greeting and the
     * hidden item are in place before show. Logout wipes the "LoginPref" preferences and returns
     * to LoginActivity with CLEAR_TOP. The other two items open menu screens the same way.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this,v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ActualProfitLossUi.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // setButton fills the positive slot and setButton2 the negative one, so "NO"
                    // takes the positive position and "YES" the negative. Only "YES" acts.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ActualProfitLossUi.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent b = new Intent(ActualProfitLossUi.this, LoginActivity.class);
                            b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(b);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent si = new Intent(ActualProfitLossUi.this, MenusActivity.class);
                    si.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(si);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent si = new Intent(ActualProfitLossUi.this, SearchMenus.class);
                    si.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(si);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clearing first drops what showPopup inflated, so the items never appear twice. The user id
     * from Constants goes into the title of the loginName item. The value returned by super is
     * ignored by showPopup.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        (menu.findItem(R.id.refrr)).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The start picker allows dates from Constants.ConStartDt up to today. The end and market
        // pickers only cap at today. An unknown id gets null.
        switch (id) {
            case DATE_PICKER_ID:
            {
                DatePickerDialog date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                date.getDatePicker().setMaxDate(new java.util.Date().getTime());
                String sdate = Constants.ConStartDt;
                // ConStartDt is split on "/" as day, month, year, and the month is reduced by one
                // because GregorianCalendar counts months from 0. A month piece of 4 becomes 3.
                // The local day, month and year hide the fields of the same name.
                String[] splitstr = sdate.split("/", -1);
                int day = Integer.valueOf(splitstr[0]);
                int month = Integer.valueOf(splitstr[1]);
                int year = Integer.valueOf(splitstr[2]);
                Calendar c = new GregorianCalendar(year, month - 1, day);
                date.getDatePicker().setMinDate(c.getTimeInMillis());
                return date;
            }
            case DATE_PICKER_ID_E:
            {
                DatePickerDialog date1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                date1.getDatePicker().setMaxDate(new java.util.Date().getTime());
                return date1;
            }
            case DATE_PICKER_ID_E2:
            {
                DatePickerDialog date2 = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                date2.getDatePicker().setMaxDate(new java.util.Date().getTime());
                return date2;
            }
        }
        return null;
    }

    /**
     * Pads the day and month to two digits so the text matches the dd/MM/yyyy pattern parsed in
     * onClick. Day 5 with month index 2 gives "05/03/" followed by the year. The month arrives
     * zero-based, hence the +1.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Integer lnlMonth = selectedMonth;
            Integer lnlDay = selectedDay;
            lnlMonth = lnlMonth + 1;
            if (lnlDay < 10 && lnlMonth < 10) {
                txtStDate.setText("0" + selectedDay + "/0" + lnlMonth + "/" + selectedYear);
            } else if (lnlDay >= 10 && lnlMonth < 10) {
                txtStDate.setText(selectedDay + "/0" + lnlMonth + "/" + selectedYear);
            } else if (lnlDay < 10 && lnlMonth >= 10) {
                txtStDate.setText("0" + selectedDay + "/" + lnlMonth + "/" + selectedYear);
            } else {
                txtStDate.setText(selectedDay + "/" + lnlMonth + "/" + selectedYear);
            }
        }
    };

    /**
     * Same padding as the start-date listener, written into the end date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Integer lnlMonth = selectedMonth;
            Integer lnlDay = selectedDay;
            lnlMonth = lnlMonth + 1;
            if (lnlDay < 10 && lnlMonth < 10) {
                txtEdDate.setText("0" + selectedDay + "/0" + lnlMonth + "/" + selectedYear);
            } else if (lnlDay >= 10 && lnlMonth < 10) {
                txtEdDate.setText(selectedDay + "/0" + lnlMonth + "/" + selectedYear);
            } else if (lnlDay < 10 && lnlMonth >= 10) {
                txtEdDate.setText("0" + selectedDay + "/" + lnlMonth + "/" + selectedYear);
            } else {
                txtEdDate.setText(selectedDay + "/" + lnlMonth + "/" + selectedYear);
            }
        }
    };

    /**
     * Same padding again, written into the market date field that goes to the service as
     * tcMarketdate.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Integer lnlMonth = selectedMonth;
            Integer lnlDay = selectedDay;
            lnlMonth = lnlMonth + 1;
            if (lnlDay < 10 && lnlMonth < 10) {
                txtMktDate.setText("0" + selectedDay + "/0" + lnlMonth + "/" + selectedYear);
            } else if (lnlDay >= 10 && lnlMonth < 10) {
                txtMktDate.setText(selectedDay + "/0" + lnlMonth + "/" + selectedYear);
            } else if (lnlDay < 10 && lnlMonth >= 10) {
                txtMktDate.setText("0" + selectedDay + "/" + lnlMonth + "/" + selectedYear);
            } else {
                txtMktDate.setText(selectedDay + "/" + lnlMonth + "/" + selectedYear);
            }
        }
    };

    /**
     * Finishes the screen, then clears the shared selections so the next screen does not inherit
     * them. Setting "stop" makes a reply still in flight skip fileHandler, so no dialog is posted
     * for a finished activity.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        Constants.selExchCode = "";
        Constants.ToolbarName = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        checkbackpressed = "stop";
    }
}
