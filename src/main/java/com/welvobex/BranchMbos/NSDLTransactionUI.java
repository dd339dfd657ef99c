/*
 * Lets the user pick a DP id, a financial year and a date range, then opens the transaction report
 * screen with those choices left in shared Constants fields. At creation, checkResp parses the
 * reply already held in Constants.ServiceResp. A reply starting with 99 is split on ~ into two
 * JSON row sets: one of DP id, firm number and financial year rows, and one of DP id and firm
 * number rows. A message to uiHandler then fills the DP spinner. Choosing a DP refills the year
 * spinner with that DP's years, and choosing a year fills the start and end fields with the 1
 * April to 31 March span. Two date pickers, capped at today, let the user change those fields
 * before submitting.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CDSLHoldingUIGetSet;
import com.welvobex.CustomAdapter.CDSLHoldingUIGetSet1;
import com.welvobex.CustomAdapter.Combo1;
import com.welvobex.CustomAdapter.CustComboAdapt;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the submit button and both date fields; onClick tells them
 * apart by view id.
 */
public class NSDLTransactionUI extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only to seed year, month and day with today's date, which become the start picker's
     * first values.
     */
    private Calendar mCalen;

    /* NSDL Final Status Edit Text */
    EditText txtDpid, txtStDate, txtEdDate;
    Spinner Mutidpspn, spnFinYrs;
    CustComboAdapt CmbFinStatYrs;
    Button btnSubmit;
    TextView toolTitle;
    /**
     * Last date chosen in the start picker, with the month zero-based as Calendar gives it;
     * onCreateDialog reads them when the picker is first built.
     */
    private int year, month, day;
    private Calendar mCalenE;
    /**
     * Same as year, month and day, but for the end picker.
     */
    private int yearE, monthE, dayE;
    String strFinYrs, strmdp, strEndDate, strStDate, strFinal, tempMultiDP;
    /**
     * Rows from the first JSON set (DP id, firm number, financial year), rebuilt by each
     * successful parse; the DP listener filters them to list the years of the chosen DP.
     */
    List<CDSLHoldingUIGetSet> holdingUIGetSet;
    /**
     * Rows from the second JSON set (DP id, firm number); they supply the DP spinner entries and
     * the firm number stored when a DP is chosen.
     */
    List<CDSLHoldingUIGetSet1> holdingUIGetSet1;
    List<Combo1> cdslFinYrs;
    RotateLoading pb;
    static final String NODE_FINYRS = "CFINANCIALYEAR";
    public Handler handler1 = null;
    public Handler handler = null;
    /**
     * Backing list of the DP spinner; the handler appends one entry per row of the second set,
     * duplicates included, without clearing it first.
     */
    final List<String> Dplist = new ArrayList<String>();
    String isMultiDp = "";
    /**
     * Count of rows in the first set, recorded at parse time.
     */
    int getNodeListLength = 0;
    public String MyPREFERENCES = "LoginPref";
    public Handler uiHandler = null;
    final List<String> Financiallist = new ArrayList<String>();
    /**
     * Years shown in the year spinner; the handler fills it for the first DP, and the DP listener
     * clears and refills it on each selection.
     */
    final List<String> multiDpListFinan = new ArrayList<String>();
    final List<String> multiDpList = new ArrayList<String>();
    final List<String> multiDpListDate = new ArrayList<String>();
    final List<String> multiDpListFirmNo = new ArrayList<String>();
    /**
     * Fifth ~-separated part of the reply, trimmed.
     */
    String strHoldingDt = "";
    String methodName = "";
    ImageView userProfile;
    private String checkbackpressed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdltransaction_ui);
        toolTitle = (TextView) findViewById(R.id.toolbar_title);


        // Both calendars start at today, so each picker opens on today until the user picks a
        // date.
        mCalen = Calendar.getInstance();
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        mCalenE = Calendar.getInstance();
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        monthE = mCalenE.get(Calendar.MONTH);
        yearE = mCalenE.get(Calendar.YEAR);


        txtStDate = (EditText) findViewById(R.id.txtCDSLTxnStDt);
        txtEdDate = (EditText) findViewById(R.id.txtCDSLTxnEnDt);
        btnSubmit = (Button) findViewById(R.id.btnCDSLTxnStSbt);
        spnFinYrs = (Spinner) findViewById(R.id.ddCDSLTxnFnYrs);
        Mutidpspn = (Spinner) findViewById(R.id.spndpId);
        pb = (RotateLoading) findViewById(R.id.basic);

        //Listener
        btnSubmit.setOnClickListener(this);
        txtStDate.setOnClickListener(this);
        txtEdDate.setOnClickListener(this);

        //To get User Information
        userProfile = (ImageView) findViewById(R.id.userPro);
        // Parsing starts before uiHandler is assigned below. This works because the parse runs in
        // a Runnable posted to the main looper, which can't run until onCreate returns.
        checkResp(Constants.ServiceResp);

        spnFinYrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner shows only the years of the selected DP, so read the shown item
                Constants.cFinancialYear = parent.getItemAtPosition(position).toString();


                // The item must have the form start-end, since both parts are read: an item A-B
                // sets the start field to 01/04/A and the end field to 31/03/B. Selecting a year
                // replaces any dates picked earlier in both fields.
                String[] fsplit = Constants.cFinancialYear.split("\\-");
                String strSTdate = "01/04/" + fsplit[0];
                String strEDdate = "31/03/" + fsplit[1];

                txtStDate.setText(strSTdate);
                txtEdDate.setText(strEDdate);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Mutidpspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Both sides are trimmed before comparing, so DP ids that differ only in
                    // surrounding spaces still match.
                    String selectedDpId = Mutidpspn.getSelectedItem().toString().trim();
                    // Both lists are cleared first so each selection shows only the chosen DP's
                    // entries; multiDpListFinan is also the list the handler's adapter was built
                    // on.
                    multiDpListFirmNo.clear();
                    multiDpListFinan.clear();
                    //For Financial Year in MultiDP
                    for (int i = 0; i < holdingUIGetSet.size(); i++) {
                        if (selectedDpId.equals(holdingUIGetSet.get(i).get_dpId().trim())) {
                            multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                        }
                    }

                    //For FirmNumber in MultiDP
                    for (int i = 0; i < holdingUIGetSet1.size(); i++) {
                        if (selectedDpId.equals(holdingUIGetSet1.get(i).get_dpId().trim())) {
                            multiDpListFirmNo.add(holdingUIGetSet1.get(i).get_firmNumber());
                        }
                    }

                    // A new adapter replaces the year list, and the year listener then fills the
                    // date fields from the year it reports.
                    ArrayAdapter aa5 = new ArrayAdapter(NSDLTransactionUI.this, R.layout.spinner_layout, multiDpListFinan);
                    aa5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnFinYrs.setAdapter(aa5);

                    //For Selected in MultiDP
                    Constants.cDpId = selectedDpId;
                    // Takes the first firm number matching the DP in the second row set. If none
                    // matches, get(0) throws and the catch leaves cFirmNumber as it was, while
                    // cDpId has already been updated.
                    Constants.cFirmNumber = multiDpListFirmNo.get(0);

                } catch (Exception e) {
                    // Any exception here is dropped without telling the user.
                    e.getMessage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        userProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);

            }
        });


        // Receives message 1 from the parse once both row sets are built. It was created on the
        // main thread, so it runs there and may touch the views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message iMessage) {
                try {

                    switch (iMessage.what) {
                        case 1:
                            try {
                                Mutidpspn.setEnabled(true);
                                // One spinner entry per DP row, in the order of the reply.
                                for (int i = 0; i < holdingUIGetSet1.size(); i++) {
                                    Dplist.add(holdingUIGetSet1.get(i).get_dpId());
                                }
                                // Row 0 is present because message 1 is only sent when the second
                                // set is non-empty; the year list starts with this DP's years to
                                // match the spinner's first item.
                                String dpid = holdingUIGetSet1.get(0).get_dpId();
                                for (int i = 0; i < holdingUIGetSet.size(); i++) {
                                    if (dpid.equals(holdingUIGetSet.get(i).get_dpId())) {
                                        multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                                        multiDpList.add(holdingUIGetSet.get(i).get_dpId());
                                        multiDpListDate.add(holdingUIGetSet.get(i).get__holdingDate());
                                        multiDpListFirmNo.add(holdingUIGetSet.get(i).get_firmNumber());
                                    }
                                }

                                ArrayAdapter aa = new ArrayAdapter(NSDLTransactionUI.this, R.layout.spinner_layout, Dplist);
                                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Once this adapter is shown, the spinner reports its first item,
                                // which runs the DP listener above and sets cDpId and cFirmNumber.
                                Mutidpspn.setAdapter(aa);
                                ArrayAdapter aa1 = new ArrayAdapter(NSDLTransactionUI.this, R.layout.spinner_layout, multiDpListFinan);
                                aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spnFinYrs.setAdapter(aa1);
                                spnFinYrs.setEnabled(true);
                                pb.stop();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                // Every path out of this case stops the loading spinner and
                                // enables both spinners, so a failure still leaves the screen
                                // usable.
                                spnFinYrs.setEnabled(true);
                                Mutidpspn.setEnabled(true);
                                pb.stop();
                            } catch (Exception e) {
                                spnFinYrs.setEnabled(true);
                                Mutidpspn.setEnabled(true);
                                pb.stop();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears and re-inflates the menu each time it is prepared, so the welcome title always
        // shows the current Constants.LD_UID.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem login_menu = menu.findItem(R.id.userPro);
        login_menu.setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // showDialog caches the dialog per id, so this builds each picker once; later openings
            // reuse the same picker, which still shows the last date chosen.
            case DATE_PICKER_ID:
                DatePickerDialog _date = new DatePickerDialog(this, datePickerListener, year, month, day);
                // Dates after today can't be chosen in either picker.
                _date.getDatePicker().setMaxDate(new Date().getTime());
                return _date;

            case DATE_PICKER_ID_E:
                DatePickerDialog _dateE = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
                _dateE.getDatePicker().setMaxDate(new Date().getTime());
                return _dateE;

        }
        return null;
    }

    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;

    /**
     * Stores the pick in year, month and day and writes it to the start field as dd/MM/yyyy.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // The month is zero-based, so 1 is added; the two branches differ only in zero-padding
            // the month. For example, selectedMonth 2 and selectedDay 5 give 05/03/ followed by
            // the four-digit year.
            if ((month + 1) < 10) {
                String strMonth = "0" + Integer.toString(month + 1);
                String strYear = Integer.toString(year);
                String strDay = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);
                txtStDate.setText(strDay + "/" + strMonth + "/" + strYear); // Date Format

            } else {
                String strMonth = Integer.toString(month + 1);
                String strYear = Integer.toString(year);
                String strDay = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);
                txtStDate.setText(strDay + "/" + strMonth + "/" + strYear); // Date Format
            }
            // Moves focus to the end field as the next step.
            txtEdDate.requestFocus();


        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {


            yearE = selectedYear;
            monthE = selectedMonth;
            dayE = selectedDay;

            // Same dd/MM/yyyy formatting as the start picker, written to the end field.
            if ((monthE + 1) < 10) {
                String strMonth = "0" + Integer.toString(monthE + 1);
                String strYear = Integer.toString(yearE);
                String strDay = dayE < 10 ? "0" + Integer.toString(dayE) : Integer.toString(dayE);

                txtEdDate.setText(strDay + "/" + strMonth + "/" + strYear); // Date Format

            } else {
                String strMonth = Integer.toString(monthE + 1);
                String strYear = Integer.toString(yearE);
                String strDay = dayE < 10 ? "0" + Integer.toString(dayE) : Integer.toString(dayE);

                txtEdDate.setText(strDay + "/" + strMonth + "/" + strYear); // Date Format
            }


        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCDSLTxnStSbt:
                // Submitting is ignored until both spinners have an item, which happens only after
                // the parse has filled them.
                if (Mutidpspn.getSelectedItem() == null || spnFinYrs.getSelectedItem() == null) {
                    break;
                }
                // The choices reach the report screen through shared Constants fields, not intent
                // extras: the start field goes into cHoldingDate and the end field into
                // cClosingDate. cFirmNumber is not set here and keeps the value the DP listener
                // stored.
                Constants.cHoldingDate = txtStDate.getText().toString().trim();
                Constants.cDpId = Mutidpspn.getSelectedItem().toString().trim();
                Constants.cFinancialYear = spnFinYrs.getSelectedItem().toString().trim();
                Constants.cClosingDate = txtEdDate.getText().toString().trim();

                startActivity(new Intent(NSDLTransactionUI.this, NSDLTransctionReport.class));

                break;
            case R.id.txtCDSLTxnEnDt:
                // The end field opens picker id 1 and the start field opens picker id 0.
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.txtCDSLTxnStDt:
                showDialog(DATE_PICKER_ID);
                break;
        }

    }

    /**
     * Runs fileHandler on a worker thread, but fileHandler only checks the prefix and posts its
     * work to the main looper. So the JSON parsing and all view updates happen on the main thread.
     */
    private void checkResp(final String response) {
        Thread thresp = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fileHandler(response);
                } catch (Exception e) {
                    // Fallback if fileHandler throws past its own catch; the toast is posted to
                    // the main thread.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NSDLTransactionUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // Any exception inside, such as a null response failing startsWith, is caught at the
            // end and shown as a toast with the exception's message.
            private void fileHandler(final String response) throws Exception {
                try {
                    if (response.startsWith("99")) {
                        Handler uiThread = new Handler(Looper.getMainLooper());
                        uiThread.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                methodName.equals("Holding UI");
                                // After splitting on ~, parts 2 and 3 are JSON objects that each
                                // hold a GT array, and part 4 is a holding date. A reply with
                                // fewer than five parts throws into the catch below.
                                String arr[] = response.split("\\~");

                                try {
                                    JSONObject obj3 = new JSONObject(arr[2]);
                                    JSONObject obj33 = new JSONObject(arr[3]);
                                    strHoldingDt = arr[4].toString().trim();

                                    JSONArray jArrayfin = obj3.getJSONArray("GT");
                                    JSONArray jArrayclient = obj33.getJSONArray("GT");

                                    // Fresh lists on each parse, so rows from an earlier reply
                                    // never mix in.
                                    holdingUIGetSet = new ArrayList<CDSLHoldingUIGetSet>();
                                    holdingUIGetSet1 = new ArrayList<CDSLHoldingUIGetSet1>();

                                    getNodeListLength = jArrayfin.length();
                                    if (jArrayfin.length() != 0) {
                                        for (int i = 0; i < jArrayfin.length(); i++) {
                                            CDSLHoldingUIGetSet holdingGetSet = new CDSLHoldingUIGetSet();
                                            JSONObject jsonobject = jArrayfin.getJSONObject(i);

                                            // getString runs before isNull, so an absent key
                                            // throws JSONException and sends the whole parse to
                                            // the catch. An empty value, JSON null (which reaches
                                            // the third check as the text null) or the literal
                                            // null all become the placeholder 0.00.
                                            if (jsonobject.getString("CDPID").equals("") || jsonobject.isNull("CDPID") || jsonobject.getString("CDPID").equals("null")) {
                                                holdingGetSet.set_dpId("0.00");
                                            } else {
                                                holdingGetSet.set_dpId(jsonobject.getString("CDPID"));
                                            }
                                            if (jsonobject.getString("NFIRMNUMBER").equals("") || jsonobject.isNull("NFIRMNUMBER") || jsonobject.getString("NFIRMNUMBER").equals("null")) {
                                                holdingGetSet.set_firmNumber("0.00");
                                            } else {
                                                holdingGetSet.set_firmNumber(jsonobject.getString("NFIRMNUMBER"));
                                            }
                                            if (jsonobject.getString("CFINANCIALYEAR").equals("") || jsonobject.isNull("CFINANCIALYEAR") || jsonobject.getString("CFINANCIALYEAR").equals("null")) {
                                                holdingGetSet.set_financialYear("0.00");
                                            } else {
                                                holdingGetSet.set_financialYear(jsonobject.getString("CFINANCIALYEAR"));
                                            }
                                            holdingUIGetSet.add(holdingGetSet);


                                        }
                                    }
                                    // Only the second set decides success: if it has rows, the
                                    // handler fills the spinners, even when the first set was
                                    // empty.
                                    if (jArrayclient.length() != 0) {
                                        for (int i = 0; i < jArrayclient.length(); i++) {

                                            CDSLHoldingUIGetSet1 holdingGetSet = new CDSLHoldingUIGetSet1();
                                            JSONObject jsonobject = jArrayclient.getJSONObject(i);

                                            if (jsonobject.getString("CDPID").equals("") || jsonobject.isNull("CDPID") || jsonobject.getString("CDPID").equals("null")) {
                                                holdingGetSet.set_dpId("0.00");
                                            } else {
                                                holdingGetSet.set_dpId(jsonobject.getString("CDPID"));
                                            }
                                            if (jsonobject.getString("NFIRMNUMBER").equals("") || jsonobject.isNull("NFIRMNUMBER") || jsonobject.getString("NFIRMNUMBER").equals("null")) {
                                                holdingGetSet.set_firmNumber("0.00");
                                            } else {
                                                holdingGetSet.set_firmNumber(jsonobject.getString("NFIRMNUMBER"));
                                            }

                                            holdingUIGetSet1.add(holdingGetSet);

                                        }

                                        // This uiHandler is the field built in onCreate, not one
                                        // of the local handlers of the same name used elsewhere.
                                        uiHandler.sendEmptyMessage(1);

                                    } else {
                                        // With no DP rows, a No Record Found alert is shown whose
                                        // OK listener is empty, so pressing it only closes the
                                        // alert.
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    AlertDialog alert = new AlertDialog.Builder(NSDLTransactionUI.this).create();
                                                    alert.setTitle("Alert");
                                                    alert.setCancelable(false);
                                                    alert.setMessage("No Record Found");
                                                    alert.setIcon(R.drawable.spam);
                                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    });
                                                    alert.show();
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        }, 50);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any parse failure stops the loading spinner and shows a
                                    // toast; both calls are allowed because this runs on the main
                                    // thread.
                                    pb.stop();
                                    Toast.makeText(NSDLTransactionUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 10);
                    }




                    else {
                        // Any reply not starting with 99 is treated as a failed connection; the
                        // Retry listener is empty, so pressing it only closes the alert.
                        Handler uiThread = new Handler(Looper.getMainLooper());
                        uiThread.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                AlertDialog alert = new AlertDialog.Builder(NSDLTransactionUI.this).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage("Server could not be connected. Please try again Later");
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Copied to a final local so the posted Runnable can read it.
                    final Exception e1 = e;
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NSDLTransactionUI.this, e1.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        });
        thresp.start();
    }

    /* Hamburger Option - for Access of Application */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds the account popup. onPrepareOptionsMenu2 clears what was inflated here and inflates
     * it again, setting the welcome title on loginName and hiding refrr.
     */
    public void showPopup(View v) {

        android.widget.PopupMenu popup = new android.widget.PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alert = new AlertDialog.Builder(NSDLTransactionUI.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");

                    // setButton fills the positive slot and setButton2 the negative one: here NO
                    // is positive and only closes the dialog, while YES is negative and logs out.
                    alert.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alert.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Logout clears every entry in the LoginPref preferences with a
                            // synchronous commit before moving on.
                            SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES,
                                    Context.MODE_PRIVATE);
                            android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();

                            Toast.makeText(NSDLTransactionUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();

                            Intent i = new Intent(NSDLTransactionUI.this, LoginActivity.class);
                            // With CLEAR_TOP, if LoginActivity is already in the task, the
                            // activities above it are finished.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                        }
                    });
                    alert.show();


                } else if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(NSDLTransactionUI.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(NSDLTransactionUI.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Returns false for every item, so the click is not reported as consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    /**
     * Works on whatever Menu it is given; showPopup passes the popup's menu, which is then handed
     * to the activity's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem login_menu = menu.findItem(R.id.loginName);
        login_menu.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refresh = menu.findItem(R.id.refrr);
        refresh.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is written after super.onBackPressed has started finishing the activity.
        checkbackpressed = "stop";
    }
}
