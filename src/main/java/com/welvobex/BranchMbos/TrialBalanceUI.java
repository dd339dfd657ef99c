/*
 * Collects report filters for a trial balance request and sends them to the getTrialBalance web
 * service. On creation a worker thread splits the tilde-delimited Constants.ServiceResp into zone,
 * region and exchange JSON, parses the zone, exchange and financial-year lists, and posts handler
 * messages so adapters are attached on the main thread; the region list is rebuilt each time a
 * zone is picked. Submitting packs the choices into pipe-delimited Constants.UIdata, which
 * ServiceCall unpacks into SOAP properties, and initiateServiceCall runs the request on another
 * thread before posting an alert or opening TrialBalanceMain. Static fields in Constants carry
 * selections between the listeners, this screen and other screens, and the window is made
 * untouchable while loading or waiting for a reply.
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
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CommFinYearGetSet;
import com.welvobex.CustomAdapter.CustAdaFinYears;
import com.welvobex.CustomAdapter.CustAdaRegion;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.CustAdaZoneList;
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
import org.ksoap2.serialization.PropertyInfo;

public class TrialBalanceUI extends AppCompatActivity implements View.OnClickListener {
    TextView txttoolbar;
    /**
     * Both fields hold dd/MM/yyyy text: onClick parses them with that pattern, and the two date
     * listeners write them back zero-padded in the same form.
     */
    EditText txtStDate, txtEdDate;
    CheckBox chkEntZone, chkEntExch, chkEntReg, chktrialBal, chkSubBroker, chkAsd;
    Spinner spExch, spZone, spReg, spnOrderType;
    /**
     * Trimmed copies of the two date fields, taken when Submit is pressed and written into
     * Constants.UIdata.
     */
    private String strDate, strEndDate;
    /**
     * Flags sent to the service as 0 or 1. strEntireExchange is 0 when its box is checked, while
     * the zone and region flags are 1 when checked; ServiceCall passes them unchanged, and onClick
     * blanks the exchange code when strEntireExchange is 0.
     */
    private int strEntireExchange,strEntireZone,strEntireReg,strGroupTrialBal;
    Button btnSubmit;
    RotateLoading pb;
    /**
     * JSON keys read from the objects in each "GT" array: exchange code, zone and region code and
     * name, and the financial year with its pipe-delimited date string.
     */
    final String NODE_EXCHCODE = "CODE";
    final String NODE_BOOKTYPECODE = "GROUPCODE";
    final String NODE_BOOKTYPENM = "GROUPNAME";
    final String NODE_ZONECODE = "CZOCODE";
    final String NODE_ZONENAME = "CZONAME";
    final String NODE_REGCODE = "CROCODE";
    final String NODE_REGNAME = "CRONAME";
    final String NODE_DATES = "LCDATE";
    final String NODE_FINYEAR = "CFAYEAR";
    //date time picker
    private int year;
    private int month;
    private int day;
    Calendar mcalender;
    /**
     * Ids passed to showDialog; onCreateDialog maps them to the start-date and end-date pickers.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Created lazily by onCreateDialog on the first showDialog for each id; onClick then replaces
     * their minimum and maximum dates.
     */
    DatePickerDialog datePickerDialog, datePickerDialog1;
    /**
     * Lists rebuilt by the PageSlid methods; the spinner listeners index them by position, so each
     * must be the same list its adapter was built from.
     */
    private List<ExchGetset> ExchList = new ArrayList<>();
    private List<ExchGetset> ZoneList = new ArrayList<>();
    private List<ExchGetset> RegList = new ArrayList<>();
    CustAdaSpn custAdaSpnExch;
    CustAdaZoneList custAdaZoneList;
    CustAdaRegion custAdaRegion;
    LinearLayout layOuter5,layOuter6,layOuter9,layOuter10,layOuter11,layOuter12,layOuter7,layOuter8;
    /**
     * Created in onCreate before the worker thread starts; message 1 attaches the zone and
     * exchange adapters, message 2 the financial-year adapter, and any other value the region
     * adapter.
     */
    private Handler handler = null;
    /**
     * Code of the last entry added, used to skip an entry equal to the one just before it.
     * PageSlidZone and PageSlidReg both write it and neither resets it, so a region pass compares
     * its first row against whatever code was left by an earlier zone or region pass.
     */
    private String zoneCompare = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * zoneResp, regResp and exchResp are sections of Constants.ServiceResp; regResp is kept so
     * every zone selection can re-parse it. exchCompare plays the same repeat-skipping role for
     * exchanges that zoneCompare plays for zones.
     */
    private String zoneResp = "", exchResp = "", regResp = "", exchCompare = "";
    /**
     * Zone whose regions PageSlidReg keeps; it stays "test" until the zone spinner reports a
     * selection.
     */
    private String selZoneCode = "test";
    /**
     * Latest service response, read by the runnables fileHandler posts to the main thread.
     */
    private String resp = "";
    CustAdaFinYears custAdaFinYears;
    Spinner spFinYear;
    /**
     * Null until PageSlidFinYear runs; the financial-year listener reads it inside a try block.
     */
    List<CommFinYearGetSet> FinList;
    /**
     * IsAscending is "1" or "0" from chkAsd at submit time; OrderType is the label chosen in
     * spnOrderType and stays null until that spinner reports a selection.
     */
    private String IsAscending,OrderType;
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed; the request thread skips
     * handling the response when it reads "stop".
     */
    private String checkbackpressed;
    /**
     * Display labels for the sort spinner; the chosen label text itself is sent as the sort order.
     */
    List<String> arrOrderType = new ArrayList<String>();

    /**
     * Binds the views, shapes the layout from the toolbar title, wires the checkbox and spinner
     * listeners, builds the handler and then starts the worker thread that fills the spinners. The
     * handler must exist before that thread starts, because the PageSlid methods send messages to
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_balance_ui);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtStDate = (EditText) findViewById(R.id.txtGCStDt);
            txtEdDate = (EditText) findViewById(R.id.txtGCEnDt);
            chkEntZone = (CheckBox) findViewById(R.id.chkEntireZone);
            chkEntExch = (CheckBox) findViewById(R.id.chkEntExch);
            chkEntReg = (CheckBox) findViewById(R.id.chkReg);
            chktrialBal = (CheckBox) findViewById(R.id.chktrialBal);
            spExch = (Spinner) findViewById(R.id.spnExch);
            spZone = (Spinner) findViewById(R.id.spnZone);
            spReg = (Spinner) findViewById(R.id.spnReg);
            layOuter9 = (LinearLayout) findViewById(R.id.layOuter9);
            layOuter10 =(LinearLayout)findViewById(R.id.layOuter10);
            layOuter11 = (LinearLayout) findViewById(R.id.layOuter11);
            layOuter12 = (LinearLayout) findViewById(R.id.layOuter12);
            layOuter8 = (LinearLayout) findViewById(R.id.layOuter8);
            layOuter7 = (LinearLayout) findViewById(R.id.layOuter7);
            layOuter6 = (LinearLayout) findViewById(R.id.layOuter6);
            layOuter5 = (LinearLayout) findViewById(R.id.layOuter5);
            spFinYear = (Spinner)findViewById(R.id.spnfinYears);
            chkSubBroker = (CheckBox)findViewById(R.id.chkIgnoreSub);
            spnOrderType = (Spinner) findViewById(R.id.spnOrderType);
            chkAsd = (CheckBox) findViewById(R.id.chkAsd);
            // Constants.ToolbarName sets the title and also decides below which layout rows are
            // shown.
            txttoolbar.setText(Constants.ToolbarName);
            // layOuter10 is hidden by default and shown only for a "Current Status" title.
            layOuter10.setVisibility(View.GONE);

            // The title checks run one after another, so a title matching several substrings gets
            // each effect in turn; a "Family" title hides every listed row, including layOuter10.
            if (Constants.ToolbarName.contains("Current Status")) {
                layOuter9.setVisibility(View.GONE);
                layOuter10.setVisibility(View.VISIBLE);
            }

            if (Constants.ToolbarName.contains("Family")) {
                layOuter5.setVisibility(View.GONE);
                layOuter6.setVisibility(View.GONE);
                layOuter7.setVisibility(View.GONE);
                layOuter8.setVisibility(View.GONE);
                layOuter9.setVisibility(View.GONE);
                layOuter10.setVisibility(View.GONE);
                layOuter11.setVisibility(View.GONE);
                layOuter12.setVisibility(View.GONE);
                // Unchecked before the initial read further down and before any listener is
                // attached, so strGroupTrialBal starts at 0 on "Family" screens.
                chktrialBal.setChecked(false);
            }
            if(Constants.ToolbarName.contains("Trial Balance")){
                layOuter11.setVisibility(View.GONE);
                layOuter12.setVisibility(View.GONE);
            }
            btnSubmit = (Button) findViewById(R.id.btnTrailBal);
            pb = (RotateLoading) findViewById(R.id.basic);
            // Today's date becomes the default position of both date pickers.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmit.setOnClickListener(this);
            txtStDate.setOnClickListener(this);
            txtEdDate.setOnClickListener(this);
            // The date fields and the TrailStdate/TrailEndDate pair start from ConStartDt and
            // ConEndDt; the pair bounds the pickers and feeds NewUIdata, and a financial-year
            // selection later overwrites both the fields and the pair.
            txtStDate.setText(Constants.ConStartDt);
            txtEdDate.setText(Constants.ConEndDt);
            Constants.TrailStdate =Constants.ConStartDt;
            Constants.TrailEndDate = Constants.ConEndDt;

            //--------------------------------NO TOUCH------------------------------
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            //------------------------------------------------------------------
            if (chkEntExch.isChecked()) {
                spExch.setEnabled(false);
                strEntireExchange = 0;
            } else {
                spExch.setEnabled(true);
                strEntireExchange = 1;
            }
            // The listener reads chkEntExch.isChecked() instead of the isChecked argument; both
            // give the same value.
            chkEntExch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (chkEntExch.isChecked()) {
                        spExch.setEnabled(false);
                        strEntireExchange = 0;
                    } else {
                        spExch.setEnabled(true);
                        strEntireExchange = 1;
                    }
                }
            });

            // Unlike the exchange flag, a checked zone box gives 1 and disables the zone spinner.
            if (chkEntZone.isChecked()) {
                spZone.setEnabled(false);
                strEntireZone = 1;
            } else {
                spZone.setEnabled(true);
                strEntireZone = 0;
            }
            chkEntZone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (chkEntZone.isChecked()) {
                        spZone.setEnabled(false);
                        strEntireZone = 1;
                    } else {
                        spZone.setEnabled(true);
                        strEntireZone = 0;
                    }
                }
            });

            // Checked region box gives 1 and disables the region spinner.
            if (chkEntReg.isChecked()) {
                spReg.setEnabled(false);
                strEntireReg = 1;
            } else {
                spReg.setEnabled(true);
                strEntireReg = 0;
            }
            chkEntReg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (chkEntReg.isChecked()) {
                        spReg.setEnabled(false);
                        strEntireReg = 1;
                    } else {
                        spReg.setEnabled(true);
                        strEntireReg = 0;
                    }
                }
            });

            // strGroupTrialBal mirrors chktrialBal as 1 or 0 and is sent as lnGroupTrialBalance.
            if (chktrialBal.isChecked()) {
                strGroupTrialBal =1;
            } else {
                strGroupTrialBal = 0;
            }
            chktrialBal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (chktrialBal.isChecked()) {
                        strGroupTrialBal = 1;
                    } else {
                        strGroupTrialBal = 0;
                    }
                }
            });

            //EXCH
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen exchange code goes to the shared Constants.selExchCode, which
                    // onClick copies into UIdata and NewUIdata.
                    Constants.selExchCode = ExchList.get(position).get_Exch();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //ZONE
            spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a zone resets the region code and rebuilds the region list on the
                    // main thread; PageSlidReg then sends message 0 so the region adapter is
                    // replaced.
                    selZoneCode = "";
                    ExchGetset zone = ZoneList.get(position);
                    Constants.selZoneCode = zone.get_zoneCode();
                    // Cleared so a region from the previous zone is not sent; it is filled again
                    // when the region spinner reports a selection.
                    Constants.selRegCode = "";
                    selZoneCode = zone.get_zoneCode();
                    PageSlidReg(regResp);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //REGION
            spReg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The region list can be empty for a zone, so the lookup is guarded.
                        Constants.selRegCode = RegList.get(position).get_regCode();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //FIN YEARS
            spFinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Updates the financial year sent to the service and the allowed date
                        // range for the pickers.
                        CommFinYearGetSet lsetgt = FinList.get(position);
                        Constants.ConLDFinYrs = lsetgt.get_finyears();
                        // The year's date string is split on "|" with limit -1, which keeps empty
                        // fields; fields 2 and 3 are the start and end. For "a|b|S|E", the start
                        // becomes S and the end E. Fewer than four fields throws, which is caught
                        // below.
                        final String[] fromServer = lsetgt.get_dates().split("\\|", -1);
                        String startDate = fromServer[2];
                        String endDate = fromServer[3];
                        // The text fields get the values as split, while the Constants copies are
                        // trimmed.
                        txtStDate.setText(startDate);
                        txtEdDate.setText(endDate);
                        Constants.TrailStdate = startDate.trim();;
                        Constants.TrailEndDate = endDate.trim();;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Three sort choices; the selected text, not its position, goes into UIdata.
            arrOrderType.add("Account Name");
            arrOrderType.add("Final Debit");
            arrOrderType.add("Final Credit");
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrOrderType);

            spnOrderType.setAdapter(dataAdapter);
            spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {
                    try {
                         OrderType = arrOrderType.get(position).trim();
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Built on the main thread in onCreate, so its messages are handled there, where
            // adapters may be attached. Each branch recovers from its own failure by stopping the
            // spinner after 10 ms, and the first two also lift the touch block.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            // Zone and exchange adapters are attached together on message 1, which
                            // only PageSlidExch sends.
                            pb.stop();
                            custAdaZoneList = new CustAdaZoneList(TrialBalanceUI.this, ZoneList);
                            spZone.setAdapter(custAdaZoneList);
                            custAdaSpnExch = new CustAdaSpn(TrialBalanceUI.this, ExchList);
                            spExch.setAdapter(custAdaSpnExch);
                            // Lifts the touch block set in onCreate; message 2 lifts it too, so
                            // whichever is handled first releases input.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pb.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    } else if (msg.what == 2) {
                        try {
                            pb.stop();
                            custAdaFinYears = new CustAdaFinYears(TrialBalanceUI.this, FinList);
                            spFinYear.setAdapter(custAdaFinYears);
                            // Selects the last entry whose year equals the trimmed
                            // Constants.ConLDFinYrs; that selection fires the financial-year
                            // listener, which overwrites the dates and the year.
                            for(int i=0;i<FinList.size();i++){
                                if(Constants.ConLDFinYrs.trim().equals(FinList.get(i).get_finyears())){
                                    spFinYear.setSelection(i);
                                }
                            }

                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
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
                    else {
                        // Message 0 from PageSlidReg replaces the region adapter and leaves the
                        // touch flag as it is.
                        try {
                            custAdaRegion = new CustAdaRegion(TrialBalanceUI.this, RegList);
                            spReg.setAdapter(custAdaRegion);
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pb.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };

            // Runs off the main thread; the PageSlid methods only fill lists and post to the
            // handler.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Split on "~" with limit -1; sections 1, 2 and 3 are the zone, region and
                        // exchange JSON, and section 0 is not read here. For "h~Z~R~E", zoneResp
                        // is Z, regResp R and exchResp E.
                        final String[] fromServer = Constants.ServiceResp.split("\\~", -1);
                        zoneResp = fromServer[1];
                        regResp = fromServer[2];
                        exchResp = fromServer[3];
                        // Zones must be parsed before exchanges, since the zone list is attached
                        // only when PageSlidExch sends message 1. Regions are not parsed yet; they
                        // wait for a zone selection.
                        PageSlidZone(zoneResp);
                        PageSlidExch(exchResp);
                        // Financial years come from Constants.CommonDbDatesYears rather than
                        // ServiceResp, and reach the screen through message 2.
                        PageSlidFinYear(Constants.CommonDbDatesYears.trim());

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }).start();


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Handles the submit button and the two date fields. Submitting validates the range, packs
     * every choice into shared strings and starts the request; a date field opens its picker and
     * bounds it by the current financial year.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTrailBal:
                try {
                    // SimpleDateFormat is lenient by default, so out-of-range day or month values
                    // roll over instead of failing; text that does not match the pattern throws
                    // and reaches the toast below.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    strDate = txtStDate.getText().toString().trim();
                    strEndDate = txtEdDate.getText().toString().trim();
                    Date date1 = simpleDateFormat.parse(strDate), date2 = simpleDateFormat.parse(strEndDate);
                    // Sent as "1" when sub-brokers are to be ignored, otherwise "0".
                    String strIgnoreSub = "0";
                    if(chkSubBroker.isChecked()){
                        strIgnoreSub = "1";
                    }else{
                        strIgnoreSub ="0";
                    }

                    if(chkAsd.isChecked()){
                        IsAscending = "1";
                    }else{
                        IsAscending = "0";
                    }

                    //If endDate is after startDate then proceed further
                    if ((date2.after(date1) && date1.before(date2)) ||
                            (strDate.equals(strEndDate))) {
                        // Twelve pipe-separated fields in a fixed order that ServiceCall reads
                        // back by index: exchange flag and code, zone flag and code, region flag
                        // and code, start, end, grouping, ignore-sub, sort label and ascending
                        // flag. Concatenation turns a null OrderType into the text null.
                        Constants.UIdata = strEntireExchange + "|" + Constants.selExchCode + "|" + strEntireZone + "|" + Constants.selZoneCode + "|" + strEntireReg + "|" + Constants.selRegCode + "|" + strDate+ "|" + strEndDate + "|" + strGroupTrialBal+"|"+strIgnoreSub+"|"+OrderType+"|"+IsAscending;

                        // The exchange code is blanked when strEntireExchange is 0, which means
                        // the entire-exchange box is checked.
                        String strExch = String.valueOf(strEntireExchange).trim().equals("0") ? "" : Constants.selExchCode;
                        // Built from the TrailStdate/TrailEndDate pair, not from the typed dates,
                        // with the fixed tail "||All Segment|1|".
                        Constants.NewUIdata = Constants.TrailStdate + "|" + Constants.TrailEndDate + "|" + strExch + "||All Segment|1|";
                        // The spinner runs and touches are blocked until a response dialog is
                        // dismissed or an error path clears the flag.
                        pb.start();
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ServiceCall();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(TrialBalanceUI.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(TrialBalanceUI.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txtGCStDt:
                // showDialog calls onCreateDialog on the first use of this id, which assigns
                // datePickerDialog, so the field is set before the bounds below are applied. The
                // bounds replace the today cap set at creation.
                showDialog(DATE_PICKER_ID);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // Both pickers are bounded by the same TrailStdate to TrailEndDate range; a
                    // parse failure leaves the earlier bounds in place.
                    Date _min = sdf.parse(Constants.TrailStdate);
                    Date _max = sdf.parse(Constants.TrailEndDate);
                    long minDate, maxDate;
                    minDate = _min.getTime();
                    maxDate = _max.getTime();
                    datePickerDialog.getDatePicker().setMinDate(minDate);
                    datePickerDialog.getDatePicker().setMaxDate(maxDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txtGCEnDt:
                // Same as the start field, for the end-date dialog.
                showDialog(DATE_PICKER_ID_E);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date _min = sdf.parse(Constants.TrailStdate);
                    Date _max = sdf.parse(Constants.TrailEndDate);
                    long minDate, maxDate;
                    minDate = _min.getTime();
                    maxDate = _max.getTime();
                    datePickerDialog1.getDatePicker().setMinDate(minDate);
                    datePickerDialog1.getDatePicker().setMaxDate(maxDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Unpacks Constants.UIdata into the 21 SOAP parameters of getTrialBalance. It must follow
     * onClick's write of UIdata, whose field order it depends on. The split uses "|" with limit
     * -1, so empty codes stay as empty fields; for "0|X|1||1||S|E|1|0|Account Name|1" ExchCode is
     * X and ZoneFilter is empty. Fewer than twelve fields throws.
     */
    public void ServiceCall() {
        // Set before the request thread starts, so the thread's equals check always has a value.
        checkbackpressed="start";
        final String[] fromServer = Constants.UIdata.split("\\|", -1);
        String IgnoreExchange = fromServer[0];
        String ExchCode = fromServer[1];
        String EntireZone = fromServer[2];
        String ZoneFilter = fromServer[3];
        String EntireRegion = fromServer[4];
        String RegionFilter = fromServer[5];
        String StartDate = fromServer[6];
        String EndDate = fromServer[7];
        String GroupTrialBalance = fromServer[8];
        String ignoreSub =fromServer[9];
        String orderType = fromServer[10];
        String chkIsAsc = fromServer[11];

        // Twenty-one slots, indexes 0 to 20, each named and filled below; the service matches them
        // by name.
        PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo()};
        // Connection and login values come from the shared Constants set elsewhere.
        p[0].setName("lcDataString");
        p[0].setValue(Constants.LD_ConStr);
        p[1].setName("lcUserName");
        p[1].setValue(Constants.LD_UID);
        p[2].setName("lcPassword");
        p[2].setValue(Constants.LD_PWD);
        p[3].setName("lcFirmNumber");
        p[3].setValue(Constants.ConLDFirmNum);
        // Financial year as last set by the financial-year spinner, or as restored by
        // onBackPressed.
        p[4].setName("lcFinancialYear");
        p[4].setValue(Constants.ConLDFinYrs);
        p[5].setName("lcBranchId");
        p[5].setValue(Constants.ConBranchId.trim());
        p[6].setName("lcLoginDate");
        p[6].setValue(Constants.ConTodayDate);
        p[7].setName("lcStartDate");
        p[7].setValue(StartDate);
        p[8].setName("lcEndDate");
        p[8].setValue(EndDate);
        p[9].setName("lnIgnoreExchange");
        p[9].setValue(IgnoreExchange);
        p[10].setName("lcExchCode");
        p[10].setValue(ExchCode);
        p[11].setName("lnEntireZone");
        p[11].setValue(EntireZone);
        p[12].setName("lcZoneFilter");
        p[12].setValue(ZoneFilter);
        p[13].setName("lnEntireRegion");
        p[13].setValue(EntireRegion);
        p[14].setName("lcRegionFilter");
        p[14].setValue(RegionFilter);
        p[15].setName("lnGroupTrialBalance");
        p[15].setValue(GroupTrialBalance);
        // The toolbar title is sent as the menu name.
        p[16].setName("lcMenuName");
        p[16].setValue(Constants.ToolbarName);
        p[17].setName("tnIgnoresubbroker");
        p[17].setValue(ignoreSub);
        // The family filter is always sent empty from this screen.
        p[18].setName("tcFamilyfilter");
        p[18].setValue("");
        p[19].setName("tcSortorder");
        p[19].setValue(orderType);
        p[20].setName("tnAscdesc");
        p[20].setValue(chkIsAsc);
        // Returns at once; the response is handled on the worker thread started there.
        initiateServiceCall("getTrialBalance", p);
        // Set right after the request starts, before any response arrives.
        Constants.call = "comp";
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread and routes its text reply through
     * fileHandler. The reply is ignored if the user has pressed Back since ServiceCall; an
     * exception only lifts the touch block on the main thread.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] p) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            e.getMessage();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }

            }

            // Runs on the worker thread and posts all UI work to the main looper. Known network
            // failure texts and an empty reply show a "Server cannot be connected" alert after
            // 1000 ms; other replies are routed by prefix, each after a 50 ms delay.
            private void fileHandler(final String response) {
                try {
                    // Stored in the field because the posted runnables read resp, not the
                    // parameter.
                    resp = response;
                    if (!response.equals("java.net.SocketTimeoutException") &&
                            !response.trim().contains("No address associated with hostname") && !response.trim().equals("") &&
                            !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            && !response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException") &&
                            !response.trim().contains("No address associated with hostname")) {
                        //check if it contains response 99 or 01
                        if (response.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    pb.stop();
                                    // For "99~0~…", the split gives code "0" and the "No Record
                                    // Found" alert.
                                    final String[] fromServer = resp.split("\\~", -1);
                                    String code = fromServer[1];
                                    if (code.equals("0")) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(TrialBalanceUI.this).create();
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
                                        // Overwrites the same static field that onCreate splits
                                        // for the filter lists, and hands the reply to
                                        // TrialBalanceMain.
                                        Constants.ServiceResp = resp;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        Intent m = new Intent(TrialBalanceUI.this, TrialBalanceMain.class);
                                        startActivity(m);
                                    }
                                }
                            }, 50);
                        } else if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(TrialBalanceUI.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // Shows the message after the three-character prefix; "01~abc"
                                    // displays abc.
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
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(TrialBalanceUI.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // Any other reply is shown in full as the alert text.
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
                    } else {
                        // Failure replies wait 1000 ms before the alert; dismissing it stops the
                        // spinner and lifts the touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(TrialBalanceUI.this).create();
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
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    // Any failure while routing stops the spinner and lifts the touch block after
                    // 10 ms.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    //zone
    public void PageSlidZone(String zoneResp) {
        // Rebuilds ZoneList from the "GT" array, skipping an entry whose code equals the code just
        // before it, so codes A, A, B, A give A, B, A. It sends no message; the list is shown when
        // PageSlidExch sends message 1. An empty string leaves the list unchanged, and an empty
        // array stops the spinner. Parse errors lift the touch block after 10 ms.
        try {
            if (!zoneResp.equals("")) {
                JSONObject json = new JSONObject(zoneResp);
                JSONArray jarry = json.getJSONArray("GT");
                ZoneList = new ArrayList<>();

                if (jarry.length() != 0) {
                    int i;
                    for (i = 0; i < jarry.length(); i++) {
                        ExchGetset lsetgt = new ExchGetset();
                        JSONObject jsonobj = jarry.getJSONObject(i);
                        if (!zoneCompare.equals(jsonobj.getString(NODE_ZONECODE).trim())) {
                            zoneCompare = jsonobj.getString(NODE_ZONECODE).trim();
                            lsetgt.set_zoneCode(jsonobj.getString(NODE_ZONECODE).trim());
                            lsetgt.set_zoneName(jsonobj.getString(NODE_ZONENAME).trim());
                            ZoneList.add(lsetgt);
                        }
                    }
                } else {
                    pb.stop();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }, 10);
        }
    }

    //Exch
    public void PageSlidExch(String exchResp) {
        // Rebuilds ExchList the same way, keyed on CODE through exchCompare, and sends message 1
        // only when the array has entries; so with an empty array neither exchanges nor zones are
        // attached, and input is released only by message 2.
        try {
            if (!exchResp.equals("")) {
                JSONObject json = new JSONObject(exchResp);
                JSONArray jarry = json.getJSONArray("GT");
                ExchList = new ArrayList<>();
                if (jarry.length() != 0) {
                    int i;
                    for (i = 0; i < jarry.length(); i++) {
                        ExchGetset lsetgt = new ExchGetset();
                        JSONObject jsonobj = jarry.getJSONObject(i);

                        if (!exchCompare.equals(jsonobj.getString(NODE_EXCHCODE).trim())) {
                            exchCompare = jsonobj.getString(NODE_EXCHCODE).trim();
                            lsetgt.set_Exch(jsonobj.getString(NODE_EXCHCODE).trim());
                            ExchList.add(lsetgt);
                        }

                    }
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }, 10);
        }
    }

    //Reg
    public void PageSlidReg(String regResp) {
        // Called on the main thread from the zone listener. It keeps only rows whose zone code
        // equals selZoneCode and skips a region equal to the code before it; rows (Z1,R1),
        // (Z1,R1), (Z2,R2) with Z1 selected give [R1]. Message 0 then replaces the region adapter.
        // Because zoneCompare is shared, a region whose code matches the value left there earlier
        // is also skipped.
        try {
            if (!regResp.equals("")) {
                JSONObject json = new JSONObject(regResp);
                JSONArray jarry = json.getJSONArray("GT");
                RegList = new ArrayList<>();

                if (jarry.length() != 0) {
                    int i;
                    for (i = 0; i < jarry.length(); i++) {
                        ExchGetset lsetgt = new ExchGetset();
                        JSONObject jsonobj = jarry.getJSONObject(i);

                        if (selZoneCode.equals(jsonobj.getString(NODE_ZONECODE).trim())) {
                            if (!zoneCompare.equals(jsonobj.getString(NODE_REGCODE).trim())) {
                                zoneCompare = jsonobj.getString(NODE_REGCODE).trim();
                                lsetgt.set_regCode(jsonobj.getString(NODE_REGCODE).trim());
                                lsetgt.set_regName(jsonobj.getString(NODE_REGNAME).trim());
                                RegList.add(lsetgt);
                            }
                        }

                    }
                    handler.sendEmptyMessage(0);
                } else {
                    pb.stop();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }, 10);
        }
    }

    //FinYears
    public void PageSlidFinYear(String finResp) {
        // Rebuilds FinList with one entry per row and no repeat check; the LCDATE string is stored
        // as is and split later by the financial-year listener. Message 2 attaches it and
        // reselects the current year.
        try {
            if (!finResp.equals("")) {
                JSONObject json = new JSONObject(finResp);
                JSONArray jarry = json.getJSONArray("GT");
                FinList = new ArrayList<>();
                if (jarry.length() != 0) {
                    int i;
                    for (i = 0; i < jarry.length(); i++) {
                        CommFinYearGetSet lsetgt = new CommFinYearGetSet();
                        JSONObject jsonobj = jarry.getJSONObject(i);
                        lsetgt.set_finyears(jsonobj.getString(NODE_FINYEAR).trim());
                        lsetgt.set_dates(jsonobj.getString(NODE_DATES).trim());

                        FinList.add(lsetgt);

                    }
                    handler.sendEmptyMessage(2);
                } else {
                    pb.stop();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }, 10);
        }
    }

    //////////////// MAKE POP UP MENU
    public void showPopup(View v) {
        // Shows the main menu as a popup anchored to the given view. Logout asks for confirmation;
        // the other items open the menu screens with FLAG_ACTIVITY_CLEAR_TOP.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            TrialBalanceUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // The setButton button is labelled NO and does nothing; the setButton2 button
                    // is labelled YES and performs the logout.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every value in the LoginPref preferences and writes
                            // synchronously with commit before returning to LoginActivity.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(TrialBalanceUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent mainIntent = new Intent(TrialBalanceUI.this, LoginActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                        }
                    });
                    alertDialog.show();

                } else if (item.getItemId() == R.id.menus) {
                    Intent mainIntent = new Intent(TrialBalanceUI.this, MenusActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent mainIntent = new Intent(TrialBalanceUI.this, SearchMenus.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                }
                // Returning false reports the click as not consumed; each action above has already
                // started.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and re-inflates the menu, so it ends up with one copy
        // despite the inflate above.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the given menu from menu_main, shows a welcome title with Constants.LD_UID and
     * hides the refrr item. showPopup ignores the returned value.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    //make popup menu end
    //calender---------------------------------------------------------------------------

    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by showDialog the first time each id is used; later calls reuse the same dialog.
        // Both start at the date captured in onCreate and are capped at the current time, a cap
        // onClick then replaces. An unknown id returns null.
        switch (id) {
            case DATE_PICKER_ID:
                datePickerDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog;
            case DATE_PICKER_ID_E:
                datePickerDialog1 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                datePickerDialog1.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog1;
        }
        return null;
    }

    /**
     * Writes the picked start date as dd/MM/yyyy. The picker's month is zero-based, so one is
     * added, and day and month are each padded to two digits; day 5 with month index 2 becomes
     * 05/03/ followed by the year. The four branches cover each pad combination.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Integer month = selectedMonth + 1;
            if (selectedDay < 10 && (month < 10)) {
                txtStDate.setText("0" + selectedDay + "/0" + month + "/" + selectedYear);
            } else if (selectedDay >= 10 && (month < 10)) {
                txtStDate.setText(selectedDay + "/0" + month + "/" + selectedYear);
            } else if (selectedDay < 10 && (month >= 10)) {
                txtStDate.setText("0" + selectedDay + "/" + month + "/" + selectedYear);
            } else {
                txtStDate.setText(selectedDay + "/" + month + "/" + selectedYear);
            }

        }
    };

    /**
     * Same formatting as the start listener, written to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear1,
                              int selectedMonth1, int selectedDay1) {

            Integer month = selectedMonth1 + 1;

            if (selectedDay1 < 10 && (month < 10)) {
                txtEdDate.setText("0" + selectedDay1 + "/0" + month + "/" + selectedYear1);
            } else if (selectedDay1 >= 10 && (month < 10)) {
                txtEdDate.setText(selectedDay1 + "/0" + month + "/" + selectedYear1);
            } else if (selectedDay1 < 10 && (month >= 10)) {
                txtEdDate.setText("0" + selectedDay1 + "/" + month + "/" + selectedYear1);
            } else {
                txtEdDate.setText(selectedDay1 + "/" + month + "/" + selectedYear1);
            }
        }
    };
    //end calender-----------------------------------------end------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Finishes the screen, then sets "stop" so a request still running skips its response. The
        // selected codes are cleared so the next screen starts without them, and ConLDFinYrs is
        // restored from Constants.BackupConFinYear, undoing any financial-year selection made
        // here.
        super.onBackPressed();
        checkbackpressed = "stop";
        Constants.selRegCode="";
        Constants.selZoneCode="";
        Constants.selExchCode="";
        Constants.ConLDFinYrs = Constants.BackupConFinYear;
    }
}
