/*
 * Presents a form for choosing a financial year, date range, exchange, product and margin option,
 * then packs the choices into Constants.UIdata and opens FinancialStatementMain. onCreate disables
 * the inputs and starts a worker thread. That thread splits Constants.ServiceResp on ~ and parses
 * JSON lists of exchanges, financial years and products. Each parser hands its finished list to
 * the main-thread handler with message code 0, 1 or 2, and the handler installs the spinner
 * adapter, re-enables the inputs and stops the loading indicator. Picking a financial year copies
 * its start and end dates into the date fields and into strStartDate and strEndDate, which both
 * date pickers then use as their lower and upper limits. The activity reads and writes shared
 * static state in Constants, such as the selected exchange, product type and financial year, and
 * onBackPressed resets those values.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CommFinYearGetSet;
import com.welvobex.CustomAdapter.CustAdaFinYears;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so onClick below can serve the submit button; most other
 * controls get anonymous listeners built inside onCreate.
 */
public class FinancialUI extends AppCompatActivity implements View.OnClickListener {

    Button btnSubmit;
    TextView txtToolBar;
    EditText edtStDate, edtEdDate;
    /**
     * Exchange rows parsed by PageSlid on the worker thread; the exchange spinner adapter is built
     * from it only after message 0 arrives, and it is null before then.
     */
    List<ExchGetset> ExchList;
    Calendar mcalender;
    /**
     * strStartDate and strEndDate hold the current financial year's bounds as dd/MM/yyyy text, and
     * both date pickers parse them into their minimum and maximum; startDt and endDt hold the
     * field text read at submit time.
     */
    String startDt, endDt, strStartDate, strEndDate;
    Spinner spnSegment, spnExch, spFinYear, spProd;
    CheckBox ckbEntEx, ckEntProd, ckbIncMargn;
    /**
     * Either "Y" when the include-margin box is ticked or the empty string; it becomes the fourth
     * field of Constants.UIdata.
     */
    public String IncludeMargin;
    /**
     * Text of the chosen segment spinner item, written only by the segment listener and read only
     * when the form is submitted.
     */
    String segSelection;
    RotateLoading pb;

    /**
     * Dialogid and Dialogid1 share the values 0 and 1 with DATE_PICKER_ID and DATE_PICKER_ID_E, so
     * showDialog with either name reaches the same case in onCreateDialog.
     */
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    /**
     * Today's date, captured once in onCreate and used as the initial selection of both date
     * pickers.
     */
    private int year, month, day;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Assigned inside onCreateDialog, so each stays null until showDialog has created its dialog
     * for the first time.
     */
    DatePickerDialog datePickerDialog, datePickerDialog1;
    CustAdaSpn custAdaSpnExch;
    CustAdaFinYears custAdaFinYears;
    /**
     * Financial year rows from PageSlidFinYear; positions match the spFinYear adapter, which is
     * built from this same list.
     */
    List<CommFinYearGetSet> FinList;

    /**
     * JSON keys read from each element of the GT array in the service responses.
     */
    final String NODE_EXCHCODE = "CODE";
    final String NODE_DATES = "LCDATE";
    final String NODE_FINYEAR = "CFAYEAR";
    final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    /**
     * Starts as an empty list and is replaced by PageSlidProduct; the product spinner listener
     * indexes it by adapter position, which lines up because the adapter is built from this list.
     */
    private List<ExchGetset> ProductList = new ArrayList<ExchGetset>();

    /**
     * Created in onCreate on the main thread, so its messages are handled on the UI thread; the
     * worker thread sends 0 for exchanges, 1 for financial years and 2 for products.
     */
    public Handler handler = null;
    /**
     * Name of the SharedPreferences file that logout wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    String startRestrictDate = "";

    /**
     * Flag sent in Constants.UIdata: "1" means every product, "0" means only the code in
     * strProdSel; both are recomputed on every submit.
     */
    String strEntProduct = "1";
    String strProdSel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_ui);

        try {
            edtStDate = (EditText) findViewById(R.id.edtStdt);
            edtEdDate = (EditText) findViewById(R.id.edtEnddt);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            spnSegment = (Spinner) findViewById(R.id.spnSegment);
            spnExch = (Spinner) findViewById(R.id.spnExcCode);
            ckbEntEx = (CheckBox) findViewById(R.id.chkEntExch);
            ckbIncMargn = (CheckBox) findViewById(R.id.chkIncMarg);
            pb = (RotateLoading) findViewById(R.id.basic);
            spFinYear = (Spinner) findViewById(R.id.spnfinYears);
            ckEntProd = (CheckBox) findViewById(R.id.chkEntProd);
            spProd = (Spinner) findViewById(R.id.spnProdCode);
            txtToolBar = (TextView) findViewById(R.id.toolTitlenew);

            // The toolbar title is replaced only when the shared name contains Family; otherwise
            // the layout's own title stays.
            if (Constants.ToolbarName.contains("Family")) {
                txtToolBar.setText(Constants.ToolbarName);
            }
            // Get Current Date Year ,month,day
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            // A view keeps only its most recent click listener, so the anonymous listeners set
            // just below for the two date fields take the place of this one for them.
            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);

            // Seeds the fields and the picker bounds from the shared defaults; picking a financial
            // year later overwrites all four.
            edtStDate.setText(Constants.ConStartDt);
            edtEdDate.setText(Constants.ConEndDt);
            strStartDate = Constants.ConStartDt;
            strEndDate = Constants.ConEndDt;

            edtStDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showDialog must run first: onCreateDialog assigns datePickerDialog on the
                    // first call, and the limits below need that dialog. These limits replace the
                    // today maximum set there.
                    showDialog(Dialogid);
                    //---find statdate,enddate millisecond unix stamp
                    try {
                        // The bounds are parsed in the default time zone to midnight epoch
                        // milliseconds; if either string fails to parse, the picker keeps the
                        // limits it already had.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date startRestrictDate = dateFormat.parse(strStartDate);
                        Date endRestrictDate = dateFormat.parse(strEndDate);
                        long startRestrictValue = startRestrictDate.getTime();
                        long endRestrictValue = endRestrictDate.getTime();
                        datePickerDialog.getDatePicker().setMinDate(startRestrictValue);
                        datePickerDialog.getDatePicker().setMaxDate(endRestrictValue);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }


            });
            edtEdDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same sequence as the start field, acting on datePickerDialog1: create or
                    // reuse the dialog, then clamp it to the financial year.
                    showDialog(Dialogid1);
                    //---find statdate,enddate millisecond unix stamp
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date startRestrictDate = dateFormat.parse(strStartDate);
                        Date endRestrictDate = dateFormat.parse(strEndDate);
                        long startRestrictValue = startRestrictDate.getTime();
                        long endRestrictValue = endRestrictDate.getTime();
                        datePickerDialog1.getDatePicker().setMinDate(startRestrictValue);
                        datePickerDialog1.getDatePicker().setMaxDate(endRestrictValue);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }


            });

            //---IncludeMargin Checkbox---//

            if (ckbIncMargn.isChecked()) {

                IncludeMargin = "Y";

            } else {
                IncludeMargin = "";
            }
            // Keeps IncludeMargin at "Y" or "" as the box changes; the block above covers its
            // state before any change.
            ckbIncMargn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (ckbIncMargn.isChecked()) {
                        IncludeMargin = "Y";
                    } else {

                        IncludeMargin = "";
                    }
                }
            });

            //---Entire Exchange Checkbox---//

            if (ckbEntEx.isChecked()) {
                // Initial state: a ticked box disables the exchange spinner, since submit then
                // sends an empty exchange code instead of the spinner's choice.
                spnExch.setClickable(false);
                spnExch.setEnabled(false);
            } else {
                spnExch.setClickable(true);
                spnExch.setEnabled(true);
            }

            //---Entire Product Checkbox---//

            if (ckEntProd.isChecked()) {
                // A ticked Entire Product box means submit sends flag "1" and no product code, so
                // the product spinner is disabled.
                spProd.setClickable(false);
                spProd.setEnabled(false);
            } else {
                spProd.setClickable(true);
                spProd.setEnabled(true);
            }

            // These two listeners repeat the initial enable logic whenever either box changes.
            ckEntProd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (ckEntProd.isChecked()) {
                        spProd.setClickable(false);
                        spProd.setEnabled(false);
                    } else {
                        spProd.setClickable(true);
                        spProd.setEnabled(true);
                    }
                }
            });

            ckbEntEx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (ckbEntEx.isChecked()) {
                        spnExch.setClickable(false);
                        spnExch.setEnabled(false);
                    } else {
                        spnExch.setClickable(true);
                        spnExch.setEnabled(true);
                    }
                }
            });

            spnExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    View vi = view;

                    // Reads the exchange code from the row view's cmbExch text rather than from
                    // ExchList, and stores it in the shared Constants.selExchCode for the submit
                    // step.
                    TextView txt = (TextView) vi.findViewById(R.id.cmbExch);
                    String exch = txt.getText().toString();
                    Constants.selExchCode = exch;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spProd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the product code, not the description, for the submit step; the
                    // position is valid for ProductList because the adapter was built from that
                    // list.
                    Constants.selProductType = ProductList.get(position).get_prodCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Until the first selection is reported, segSelection remains null.
            spnSegment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    segSelection = spnSegment.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spFinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {

                    // Changing the year also writes Constants.ConLDFinYrs, which onBackPressed
                    // restores from its backup.
                    CommFinYearGetSet finYear = FinList.get(position);
                    Constants.ConLDFinYrs = finYear.get_finyears();
                    String fnst = finYear.get_dates();
                    // The dates string is pipe-separated, and the -1 limit keeps empty fields so
                    // positions stay fixed; fields 2 and 3 are taken as start and end, so x|y|S|E
                    // fills the fields with S and E. A string with fewer than four fields throws
                    // here.
                    String[] finCompi = fnst.split("\\|", -1);
                    String startDate = finCompi[2];
                    String endDate = finCompi[3];
                    edtStDate.setText(startDate);
                    edtEdDate.setText(endDate);
                    // These also become the picker limits the next time either date field is
                    // tapped.
                    strStartDate = startDate;
                    strEndDate = endDate;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The inputs stay disabled and the loading indicator runs until the first handler
            // message or a parser's error path re-enables them.
            edtStDate.setEnabled(false);
            edtEdDate.setEnabled(false);
            spnSegment.setEnabled(false);
            ckbEntEx.setEnabled(false);
            ckbIncMargn.setEnabled(false);
            btnSubmit.setEnabled(false);

            pb.start();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The response is split on ~ with a -1 limit: field 1 holds the exchange
                        // JSON and field 2 the product JSON, while the financial year JSON comes
                        // separately from Constants.CommonDbDatesYears.
                        String serviceResp = Constants.ServiceResp;
                        String[] resCom = serviceResp.split("\\~", -1);

                        // Each parser catches its own errors, so the catch below sees only
                        // failures of the split or the indexing. With only two ~ fields, for
                        // example, exchanges and years load and the product call is skipped.
                        PageSlid(resCom[1]);
                        PageSlidFinYear(Constants.CommonDbDatesYears.trim());
                        PageSlidProduct(resCom[2]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // The no-argument Handler binds to the looper of the thread that creates it, here the
            // main thread. Whichever message arrives first re-enables the inputs and stops the
            // indicator, and later messages repeat that.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        try {
                            custAdaSpnExch = new CustAdaSpn(FinancialUI.this, ExchList);
                            spnExch.setAdapter(custAdaSpnExch);
                            edtStDate.setEnabled(true);
                            edtEdDate.setEnabled(true);
                            spnSegment.setEnabled(true);
                            ckbEntEx.setEnabled(true);
                            ckbIncMargn.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            // If building the adapter throws, the inputs are still re-enabled
                            // through a short delayed post on the main looper so the form does not
                            // stay locked.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    edtStDate.setEnabled(true);
                                    edtEdDate.setEnabled(true);
                                    spnSegment.setEnabled(true);
                                    ckbEntEx.setEnabled(true);
                                    ckbIncMargn.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10L);
                        }
                    } else if (msg.what == 2) {
                        try {
                            custAdaSpnExch = new CustAdaSpn(FinancialUI.this, ProductList);
                            spProd.setAdapter(custAdaSpnExch);
                            edtStDate.setEnabled(true);
                            edtEdDate.setEnabled(true);
                            spnSegment.setEnabled(true);
                            ckbEntEx.setEnabled(true);
                            ckbIncMargn.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    edtStDate.setEnabled(true);
                                    edtEdDate.setEnabled(true);
                                    spnSegment.setEnabled(true);
                                    ckbEntEx.setEnabled(true);
                                    ckbIncMargn.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10L);
                        }
                    } else {
                        try {
                            // Only PageSlidFinYear sends a code other than 0 and 2 (it sends 1),
                            // so this branch installs the financial years.
                            custAdaFinYears = new CustAdaFinYears(FinancialUI.this, FinList);
                            spFinYear.setAdapter(custAdaFinYears);
                            // Selects the row whose year equals the current Constants.ConLDFinYrs;
                            // the loop does not stop at a match, so with duplicates the last one
                            // wins. The selection is reported through the year listener, which
                            // copies that year's dates into the fields.
                            for (int k = 0; k < FinList.size(); k++) {
                                if (Constants.ConLDFinYrs.trim().equals(FinList.get(k).get_finyears())) {
                                    spFinYear.setSelection(k);
                                }
                            }
                            edtStDate.setEnabled(true);
                            edtEdDate.setEnabled(true);
                            spnSegment.setEnabled(true);
                            ckbEntEx.setEnabled(true);
                            ckbIncMargn.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    edtStDate.setEnabled(true);
                                    edtEdDate.setEnabled(true);
                                    spnSegment.setEnabled(true);
                                    ckbEntEx.setEnabled(true);
                                    ckbIncMargn.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10L);
                        }
                    }
                }
            };
            // Started after handler is created, since the thread reports to it.
            t.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs on the worker thread. It expects an object whose GT array holds rows with a CODE field,
     * builds a fresh ExchList and only then sends message 0, so the UI thread reads a finished
     * list. An empty input string does nothing and leaves the re-enabling to the other messages.
     */
    public void PageSlid(String respo) {

        try {

            if (!respo.equals("")) {

                JSONObject rootObj = new JSONObject(respo);
                JSONArray LoadJarray = rootObj.getJSONArray("GT");
                ExchList = new ArrayList<ExchGetset>();

                if (LoadJarray.length() != 0) {

                    for (int i = 0; i < LoadJarray.length(); i++) {

                        ExchGetset Exc = new ExchGetset();
                        JSONObject rowObj = LoadJarray.getJSONObject(i);
                        String excode = rowObj.getString("CODE").trim();
                        Exc.set_Exch(excode);

                        ExchList.add(Exc);
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    edtStDate.setEnabled(true);
                    edtEdDate.setEnabled(true);
                    spnSegment.setEnabled(true);
                    ckbEntEx.setEnabled(true);
                    ckbIncMargn.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                    Toast.makeText(FinancialUI.this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any JSON or missing-field error lands here; the re-enable step is posted to the main
            // looper so the view changes run on the UI thread.
            Log.d("", e.toString());

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    edtStDate.setEnabled(true);
                    edtEdDate.setEnabled(true);
                    spnSegment.setEnabled(true);
                    ckbEntEx.setEnabled(true);
                    ckbIncMargn.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                }
            }, 10L);

        }
    }

    /**
     * Same shape as PageSlid for financial years: each GT row gives CFAYEAR as the year name and
     * LCDATE as the pipe-separated dates string that the year listener later splits. Success sends
     * message 1.
     */
    public void PageSlidFinYear(String result) {


        try {
            if (!result.equals("")) {

                JSONObject resultObject = new JSONObject(result);
                JSONArray FinArray = resultObject.getJSONArray("GT");
                FinList = new ArrayList<CommFinYearGetSet>();

                if (FinArray.length() != 0) {

                    for (int i = 0; i < FinArray.length(); i++) {
                        CommFinYearGetSet getCommon = new CommFinYearGetSet();
                        JSONObject json = FinArray.getJSONObject(i);
                        String finyear = json.getString(NODE_FINYEAR).trim();
                        String startEndDates = json.getString(NODE_DATES).trim();
                        getCommon.set_finyears(finyear);
                        getCommon.set_dates(startEndDates);
                        FinList.add(getCommon);
                    }
                    handler.sendEmptyMessage(1);
                } else {

                    edtStDate.setEnabled(true);
                    edtEdDate.setEnabled(true);
                    spnSegment.setEnabled(true);
                    ckbEntEx.setEnabled(true);
                    ckbIncMargn.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                    // The toast is posted to the main looper because Toast needs a thread with a
                    // looper, and this method runs on the worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(FinancialUI.this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.d("", e.toString());

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    edtStDate.setEnabled(true);
                    edtEdDate.setEnabled(true);
                    spnSegment.setEnabled(true);
                    ckbEntEx.setEnabled(true);
                    ckbIncMargn.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                }
            }, 10L);
        }
    }

    /**
     * Builds ProductList with the description as display text and NPRODUCTCODE as the code the
     * product listener reads, and sends message 2 on success. The list is replaced before the
     * empty check, so an empty GT array leaves ProductList empty.
     */
    public void PageSlidProduct(String result) {


        try {
            if (!result.equals("")) {
                JSONObject rootObj = new JSONObject(result);
                JSONArray LoadJarray = rootObj.getJSONArray("GT");
                ProductList = new ArrayList<ExchGetset>();

                if (LoadJarray.length() != 0) {
                    for (int i = 0; i < LoadJarray.length(); i++) {
                        ExchGetset Exc = new ExchGetset();
                        JSONObject rowObj = LoadJarray.getJSONObject(i);
                        String excode = rowObj.getString(NODE_PRODUCT).trim();
                        String prodCode = rowObj.getString(NODE_PRODUCTCODE).trim();
                        Exc.set_Exch(excode);
                        Exc.set_prodCode(prodCode);
                        ProductList.add(Exc);
                    }
                    handler.sendEmptyMessage(2);
                } else {
                    edtStDate.setEnabled(true);
                    edtEdDate.setEnabled(true);
                    spnSegment.setEnabled(true);
                    ckbEntEx.setEnabled(true);
                    ckbIncMargn.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                    Toast.makeText(FinancialUI.this, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.d("", e.toString());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    edtStDate.setEnabled(true);
                    edtEdDate.setEnabled(true);
                    spnSegment.setEnabled(true);
                    ckbEntEx.setEnabled(true);
                    ckbIncMargn.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                }
            }, 10L);
        }
    }

    /**
     * Validates the two date fields, folds in the checkbox choices, and on success writes
     * Constants.UIdata and opens FinancialStatementMain.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range day or month
                    // rolls into the following period instead of failing to parse.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    startDt = edtStDate.getText().toString().trim();
                    endDt = edtEdDate.getText().toString().trim();

                    // Both fields must parse as dd/MM/yyyy. A ParseException lands in the catch
                    // below.
                    Date date1 = dateFormat.parse(startDt);
                    Date date2 = dateFormat.parse(endDt);

                    if (ckbEntEx.isChecked()) {
                        // Entire exchange overrides any spinner choice by clearing the shared code
                        // before it is packed.
                        Constants.selExchCode = "";

                    }

                    if (ckEntProd.isChecked()) {
                        strEntProduct = "1";
                        strProdSel = "";
                    } else {
                        // A specific product: flag "0" plus the code last stored by the product
                        // spinner.
                        strEntProduct = "0";
                        strProdSel = Constants.selProductType;

                    }

                    // Accepts an end date strictly after the start, or identical text in both
                    // fields; an end before the start falls through to the alert.
                    if ((date2.after(date1) && date1.before(date2)) || (startDt.equals(endDt))) {

                        // Seven pipe-separated fields in this order: start, end, exchange, margin,
                        // segment, product flag, product code. With entire exchange and entire
                        // product ticked and margin off, it reads S|E|||seg|1| with the empty
                        // fields kept in place.
                        Constants.UIdata = startDt + "|" + endDt + "|" + Constants.selExchCode + "|" + IncludeMargin + "|" + segSelection + "|" + strEntProduct + "|" + strProdSel;

                        Intent in = new Intent(FinancialUI.this, FinancialStatementMain.class);
                        startActivity(in);


                    } else {
                        // The OK button only closes the alert; the user stays on the form to
                        // correct the dates.
                        AlertDialog alert = new AlertDialog.Builder(FinancialUI.this).create();
                        alert.setTitle("Alert Dialog");
                        alert.setMessage("Please Select the Correct Date");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.show();

                    }


                } catch (Exception e) {
                    e.getMessage();
                    // Reached when either field fails to parse as dd/MM/yyyy.
                    Toast.makeText(FinancialUI.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edtStdt:

                showDialog(DATE_PICKER_ID);
                break;
            case R.id.edtEnddt:

                showDialog(DATE_PICKER_ID_E);
                break;
        }
    }

    /**
     * Writes the chosen start date back as dd/MM/yyyy, the format the submit step parses.
     * DatePicker months are zero-based, hence the +1, and the four branches add a leading zero to
     * whichever of day and month is below 10: day 5 with month index 2 becomes 05/03/ followed by
     * the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            int newss = selectedMonth + 1;


            if (selectedDay < 10 && newss < 10) {
                edtStDate.setText("0" + selectedDay + "/0" + newss + "/" + selectedYear);
            } else if (selectedDay >= 10 && newss < 10) {
                edtStDate.setText(selectedDay + "/0" + newss + "/" + selectedYear);
            } else if (selectedDay < 10 && newss >= 10) {

                edtStDate.setText("0" + selectedDay + "/" + newss + "/" + selectedYear);

            } else {
                edtStDate.setText(selectedDay + "/" + newss + "/" + selectedYear);
            }
        }
    };
    /**
     * Same formatting as the start listener, written to the end date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            int newss = selectedMonth + 1;


            if (selectedDay < 10 && newss < 10) {
                edtEdDate.setText("0" + selectedDay + "/0" + newss + "/" + selectedYear);
            } else if (selectedDay >= 10 && newss < 10) {
                edtEdDate.setText(selectedDay + "/0" + newss + "/" + selectedYear);
            } else if (selectedDay < 10 && newss >= 10) {

                edtEdDate.setText("0" + selectedDay + "/" + newss + "/" + selectedYear);

            } else {
                edtEdDate.setText(selectedDay + "/" + newss + "/" + selectedYear);
            }
        }
    };

    /**
     * Called by showDialog the first time an id is used; the dialog opens on today's date and
     * cannot go past today. Any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dp;
        switch (id) {
            case DATE_PICKER_ID:
                datePickerDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // This today limit holds only until the date-field listener replaces both limits
                // with the financial year's bounds.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                dp = datePickerDialog;
                break;
            case DATE_PICKER_ID_E:
                datePickerDialog1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                datePickerDialog1.getDatePicker().setMaxDate(new Date().getTime());
                dp = datePickerDialog1;
                break;
            default:
                dp = null;
        }
        return dp;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds the popup with logout, main-menu and search-menu entries; the item handler returns
     * false for every item.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(FinancialUI.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {
                    AlertDialog alert = new AlertDialog.Builder(FinancialUI.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");

                    // setButton fills the positive slot and setButton2 the negative one, so NO is
                    // the positive button here; it only closes the dialog.
                    alert.setButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });

                    alert.setButton2("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // YES wipes the whole LoginPref file with a synchronous
                                    // commit, then opens LoginActivity with CLEAR_TOP, so any
                                    // activities above an existing login screen in the task are
                                    // removed.
                                    SharedPreferences preferences = getSharedPreferences(
                                            MyPREFERENCES, MODE_PRIVATE);
                                    preferences.edit().clear().commit();
                                    Toast.makeText(FinancialUI.this,
                                            "Logout successfully", Toast.LENGTH_SHORT).show();
                                    Intent s = new Intent(FinancialUI.this, LoginActivity.class);
                                    s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(s);

                                }
                            });

                    alert.show();
                } else if (item.getItemId() == R.id.menus) {

                    Intent i = new Intent(FinancialUI.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                } else if (item.getItemId() == R.id.submenus) {

                    Intent sum = new Intent(FinancialUI.this, SearchMenus.class);
                    sum.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(sum);

                }
                return false;
            }
        });
        // onPrepareOptionsMenu2 clears this inflation and inflates the menu again before setting
        // the welcome title.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Puts the logged-in user id into the loginName title and hides the refrr item; the result of
     * the superclass's onPrepareOptionsMenu is returned.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * After the activity finishes, this resets the shared selections so later screens don't
     * inherit this form's choices. The exchange and product codes are emptied, and ConLDFinYrs,
     * which the year spinner overwrote, goes back to its backup.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Constants.clientList.clear();
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.ConLDFinYrs = Constants.BackupConFinYear;
    }

    public void onDestroy() {
        super.onDestroy();

        finish();

    }
}
