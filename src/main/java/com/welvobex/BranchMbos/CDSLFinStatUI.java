/*
 * Gives the user a DP id and a financial year to choose, fills in a start and an end date, and on
 * submit stores those choices in static Constants fields and opens CDSLFinStatReport. onCreate
 * wires the views and hands Constants.ServiceResp to checkResponse, which parses it into two row
 * lists on the main looper after a short delay and then sends message 1 to uiHandler, which fills
 * both spinners. Because that parse is posted from a worker thread, it runs only after onCreate
 * has returned, so uiHandler has already been assigned when it is used. Picking a year writes
 * April-to-March dates, and the date pickers can then override either date.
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
import android.widget.PopupMenu;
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

public class CDSLFinStatUI extends AppCompatActivity implements View.OnClickListener {


    /**
     * Start-date parts that seed the first picker and receive its result; month is the 0-based
     * Calendar month.
     */
    private int year;
    private int month;
    private int day;
    /**
     * End-date parts for the second picker, kept separately so the two dialogs never share a
     * selection.
     */
    private int yearE;
    private int monthE;
    private int dayE;

    /**
     * Used only to read today's date into the day, month and year fields.
     */
    private Calendar mCalen,mCalenE;
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog to pick which listener and
     * seed date apply.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;

    CustComboAdapt CmbFinStatYrs;
    EditText txtDpid;
    EditText txtStDate;
    EditText txtEdDate;
    Button btnSubmit;
    TextView toolTitle;

    List<Combo1> cdslFinYrs;

    String strFinYrs, strEndDate, strStDate, strFinal, strmdp;
    Spinner spnFinYrs;


    String tempMultiDP;
    public Handler handler1 = null;
    public Handler handler = null;
    /**
     * DP ids shown in the DP spinner, appended in uiHandler in the same order as holdingUIGetSet1,
     * so a spinner position is also an index into that list.
     */
    final List<String> Dplist = new ArrayList<String>();
    /**
     * Set from the fifth "~" part of the response; "N" disables the DP spinner, and "Y" makes a DP
     * change rebuild the year list.
     */
    String isMultiDp = "";
    Spinner Mutidpspn;
    /**
     * Rows built from the first JSON "GT" array, each with DP id, firm number, financial year and
     * last closing date.
     */
    List<CDSLHoldingUIGetSet> holdingUIGetSet;
    /**
     * Rows built from the second JSON "GT" array, each holding only DP id and firm number.
     */
    List<CDSLHoldingUIGetSet1> holdingUIGetSet1;

    int getNodeListLength = 0;
    public Handler uiHandler = null;


    final List<String> Financiallist=new ArrayList<>();


    /**
     * Backs the financial-year spinner's adapter; it is cleared and refilled when the DP selection
     * changes in multi-DP mode.
     */
    final List<String> multiDpListFinan = new ArrayList<String>();
    final List<String> multiDpList = new ArrayList<String>();
    final List<String> multiDpListDate = new ArrayList<String>();
    final List<String> multiDpListFirmNo = new ArrayList<String>();

    String strHoldingDt = "";

    RotateLoading pb;


    String methodName = "";
    public String MyPREFERENCES = "LoginPref";


    static final String NODE_FINYRS = "CFINANCIALYEAR";//For CDSL


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.cdsl_fin_stat_ip);

        toolTitle = (TextView) findViewById(R.id.toolbar_title);
        try {

            // Both calendars start at today, so each picker opens on the current date until the
            // user picks another.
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
            TextView dpIdLabel = (TextView) findViewById(R.id.mutiid);
            Mutidpspn = (Spinner) findViewById(R.id.spndpId);

            pb = (RotateLoading) findViewById(R.id.basic);

            btnSubmit.setOnClickListener(this);
            txtStDate.setOnClickListener(this);
            txtEdDate.setOnClickListener(this);


            // Starts parsing before uiHandler exists, which works because the parse itself is
            // posted to the main looper and cannot run until this method finishes.
            checkResponse(Constants.ServiceResp);

            spnFinYrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // The item is expected in "start-end" form; for example "2022-2023" splits
                    // into "2022" and "2023", giving 01/04/2022 and 31/03/2023.
                    String[] all_years = spnFinYrs.getSelectedItem().toString().split("\\-", -1);
                    String startDate = "01/04/" + all_years[0];
                    String endDate = "31/03/" + all_years[1];
                    txtStDate.setText(startDate);
                    txtEdDate.setText(endDate);


                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            //handle Combo Value
            Mutidpspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Fires on each DP selection, including the first one after an adapter is set, so
                // it also runs during setup.
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // In multi-DP mode the year spinner is narrowed to the rows whose DP id equals
                    // the chosen DP.
                    if (isMultiDp.equals("Y")) {
                        String selectedDp = Mutidpspn.getSelectedItem().toString().trim();
                        multiDpListFirmNo.clear();
                        multiDpListFinan.clear();
                        for (int cursor = 0; cursor < holdingUIGetSet.size(); cursor++) {
                            if (selectedDp.equals(holdingUIGetSet.get(cursor).get_dpId())) {
                                multiDpListFinan.add(holdingUIGetSet.get(cursor).get_financialYear());
                                multiDpListFirmNo.add(holdingUIGetSet.get(cursor).get_firmNumber());
                            }
                        }
                        // Setting a new adapter on the year spinner makes it select again, which
                        // rewrites both date fields through the listener above.
                        ArrayAdapter<String> spinnervalue1 = new ArrayAdapter<String>(CDSLFinStatUI.this,
                                R.layout.spinner_layout, multiDpListFinan);
                        spinnervalue1
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinYrs.setAdapter(spinnervalue1);

                        Constants.cDpId = selectedDp;
                        // The firm number is read from holdingUIGetSet1 at the spinner position,
                        // because Dplist was built from that list in the same order.
                        Constants.cFirmNumber = holdingUIGetSet1.get(arg2).get_firmNumber();
                    } else {
                        // In single-DP mode the DP spinner position is used directly as an index
                        // into holdingUIGetSet1, the DP rows the spinner lists.
                        Constants.cDpId = holdingUIGetSet1.get(arg2).get_dpId();
                        Constants.cFirmNumber = holdingUIGetSet1.get(arg2).get_firmNumber();
                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            // Created without a Looper argument, so it is bound to the thread running onCreate,
            // the main thread, and may touch views.
            uiHandler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 1) {
                            try {

                                // Only the exact flag "N" disables the DP spinner; any other value
                                // leaves it enabled.
                                if (isMultiDp.equals("N")) {
                                    Mutidpspn.setEnabled(false);
                                } else {
                                    Mutidpspn.setEnabled(true);
                                }

                                // Each message appends to Dplist, so it is filled once per message
                                // 1.
                                for (int cursor = 0; cursor < holdingUIGetSet1.size(); cursor++) {
                                    Dplist.add(holdingUIGetSet1.get(cursor).get_dpId());

                                }

                                // The first DP row is the default; message 1 is sent only after a
                                // non-empty second array, so index 0 exists.
                                String defaultdp = holdingUIGetSet1.get(0).get_dpId();


                                // Both branches collect the default DP's rows in the same way and
                                // differ only in which spinner gets its adapter first.
                                if (isMultiDp.equals("Y")) {
                                    for (int cursor = 0; cursor < holdingUIGetSet.size(); cursor++) {
                                        if (defaultdp.equals(holdingUIGetSet.get(cursor).get_dpId())) {
                                            multiDpListFinan.add(holdingUIGetSet.get(cursor).get_financialYear());
                                            multiDpList.add(holdingUIGetSet.get(cursor).get_dpId());
                                            multiDpListDate.add(holdingUIGetSet.get(cursor).get__holdingDate());
                                            multiDpListFirmNo.add(holdingUIGetSet.get(cursor).get_firmNumber());
                                        }
                                    }

                                    ArrayAdapter adpMdp = new ArrayAdapter(CDSLFinStatUI.this, R.layout.spinner_layout, Dplist);
                                    adpMdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    Mutidpspn.setAdapter(adpMdp);

                                    ArrayAdapter<String> spinnervalue1 = new ArrayAdapter<String>(CDSLFinStatUI.this,
                                            R.layout.spinner_layout, multiDpListFinan);
                                    spinnervalue1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spnFinYrs.setAdapter(spinnervalue1);

                                } else {
                                    for (int cursor = 0; cursor < holdingUIGetSet.size(); cursor++) {
                                        if (defaultdp.equals(holdingUIGetSet.get(cursor).get_dpId())) {
                                            multiDpListFinan.add(holdingUIGetSet.get(cursor).get_financialYear());
                                            multiDpList.add(holdingUIGetSet.get(cursor).get_dpId());
                                            multiDpListDate.add(holdingUIGetSet.get(cursor).get__holdingDate());
                                            multiDpListFirmNo.add(holdingUIGetSet.get(cursor).get_firmNumber());
                                        }
                                    }

                                    ArrayAdapter<String> spinnervalue1 = new ArrayAdapter<String>(CDSLFinStatUI.this,
                                            R.layout.spinner_layout, multiDpListFinan);
                                    spinnervalue1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    spnFinYrs.setAdapter(spinnervalue1);

                                    ArrayAdapter adpMdp = new ArrayAdapter(CDSLFinStatUI.this, R.layout.spinner_layout, Dplist);
                                    adpMdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    Mutidpspn.setAdapter(adpMdp);
                                }
                                // The year spinner is enabled and the loader is stopped only after
                                // both adapters are in place.
                                spnFinYrs.setEnabled(true);
                                pb.stop();
                                pb.setVisibility(View.GONE);

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                spnFinYrs.setEnabled(true);
                                Mutidpspn.setEnabled(true);
                                pb.stop();
                                pb.setVisibility(View.GONE);

                            } catch (Exception err) {
                                spnFinYrs.setEnabled(true);
                                Mutidpspn.setEnabled(true);
                                pb.stop();
                                pb.setVisibility(View.GONE);

                            }

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            };


        } catch (Exception err) {
            err.getMessage();
        }
    }

    /**
     * Clears and re-inflates the menu on every prepare so the userPro item's title always shows
     * the current Constants.LD_UID.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.userPro);
        String title = "Welcome " + Constants.LD_UID;
        menuItem.setTitle(title);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Formats the chosen start date as dd/MM/yyyy and then moves focus to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String strDay = "";
            String strMonth = "";
            String strdate = "";

            // The picker month is 0-based, so 1 is added. For example month 2, day 5 of 2023 gives
            // "05/03/2023", and month 10, day 12 gives "12/11/2023" with no padding needed.
            if ((month + 1) < 10) {
                strMonth = "0" + Integer.toString(month + 1);
                strDay = (day < 10) ? ("0" + Integer.toString(day)) : Integer.toString(day);

                strdate = strDay + "/" + strMonth + "/" + year;

                txtStDate.setText(strdate);

            } else {
                strDay = (day < 10) ? ("0" + Integer.toString(day)) : Integer.toString(day);
                strMonth = Integer.toString(month + 1);

                strdate = strDay + "/" + strMonth + "/" + year;
                txtStDate.setText(strdate);
            }
            txtEdDate.requestFocus();
        }
    };

    /**
     * Same dd/MM/yyyy formatting as the start listener, for the end date, without moving focus.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYearE, int selectedMonthE, int selectedDayE) {
            yearE = selectedYearE;
            monthE = selectedMonthE;
            dayE = selectedDayE;
            String strDayE = "";
            String strMonthE = "";
            String strdateE = "";

            if ((monthE + 1) < 10) {
                strMonthE = "0" + Integer.toString(monthE + 1);
                strDayE = (dayE < 10) ? ("0" + Integer.toString(dayE)) : Integer.toString(dayE);

                strdateE = strDayE + "/" + strMonthE + "/" + yearE;
                txtEdDate.setText(strdateE);

            } else {
                strDayE = (dayE < 10) ? ("0" + Integer.toString(dayE)) : Integer.toString(dayE);
                strMonthE = Integer.toString(monthE + 1);

                strdateE = strDayE + "/" + strMonthE + "/" + yearE;
                txtEdDate.setText(strdateE);
            }
        }
    };

    /**
     * With showDialog the Activity calls this once per id and keeps the dialog, so the seed date
     * is read only when the dialog is first built.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        final DatePickerDialog dp;
        switch (id) {
            case DATE_PICKER_ID:
                dp = new DatePickerDialog(this, datePickerListener, year, month, day);
                // Limiting the picker to today stops any future date from being chosen.
                dp.getDatePicker().setMaxDate(new Date().getTime());
                return dp;
            case DATE_PICKER_ID_E:
                dp = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
                dp.getDatePicker().setMaxDate(new Date().getTime());
                return dp;

            default:
                return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txtCDSLTxnStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtCDSLTxnEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.btnCDSLTxnStSbt:
                // Guards against spinners with no items, for example when the response held no
                // records, so the report is never opened without a DP and a year.
                if (Mutidpspn.getSelectedItem() == null || spnFinYrs.getSelectedItem() == null) {
                    Toast.makeText(CDSLFinStatUI.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The start-date text is passed on as the holding date, and the end-date text as
                // the closing date.
                Constants.cHoldingDate = txtStDate.getText().toString().trim();
                // Overwrites whatever the DP listener stored, using the DP text now visible in the
                // spinner.
                Constants.cDpId = Mutidpspn.getSelectedItem().toString().trim();
                Constants.cFinancialYear = spnFinYrs.getSelectedItem().toString().trim();
                Constants.cClosingDate = txtEdDate.getText().toString().trim();

                Intent i = new Intent(CDSLFinStatUI.this, CDSLFinStatReport.class);
                startActivity(i);

                break;
        }
    }

    /**
     * Runs fileHandler on a new thread; the real parsing is then posted back to the main looper,
     * so this thread only checks the prefix and schedules work.
     */
    private void checkResponse(final String response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fileHandler(response);
                } catch (Exception err) {
                    // A Toast must be shown from the main thread, so the failure message is posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CDSLFinStatUI.this, "Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String response) {
                try {
                    // Only a response starting with "99" is parsed and shown. Any other response stops
                    // the loader and shows a message.
                    if (response.startsWith("99")) {

                        // Parsing is posted to the main thread because it updates fields read by
                        // the UI listeners, shows Toasts and stops the loader.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                methodName.equals("Holding UI");

                                try {
                                    // Parts 2 and 3 hold JSON objects with "GT" arrays, part 4 the
                                    // multi-DP flag and part 5 a holding date; a response with
                                    // fewer than six parts throws here and ends in the catch
                                    // below.
                                    String[] bits = response.split("\\~");

                                    JSONObject JsonResponse = new JSONObject(bits[2]);
                                    JSONObject snfJsonResponse = new JSONObject(bits[3]);
                                    isMultiDp = bits[4].toString().trim();
                                    strHoldingDt = bits[5].toString().trim();

                                    JSONArray GT_001 = JsonResponse.getJSONArray("GT");
                                    JSONArray partB001 = snfJsonResponse.getJSONArray("GT");
                                    holdingUIGetSet = new ArrayList<>();
                                    holdingUIGetSet1 = new ArrayList<>();
                                    // Records the first array's size; an empty first array still
                                    // lets the flow go on if the second array has rows.
                                    getNodeListLength = GT_001.length();
                                    if (GT_001.length() != 0) {
                                        for (int i = 0; i < GT_001.length(); i++) {
                                            CDSLHoldingUIGetSet hsgetset = new CDSLHoldingUIGetSet();
                                            JSONObject object = GT_001.getJSONObject(i);
                                            // An empty value, a JSON null or the text "null" is
                                            // stored as "0.00"; a missing key makes getString
                                            // throw and abandons the whole parse.
                                            if (object.getString("NDPID").equals("") || object.isNull("NDPID") || object.getString("NDPID").equals("null")) {
                                                hsgetset.set_dpId("0.00");
                                            } else {
                                                hsgetset.set_dpId(object.getString("NDPID"));
                                            }
                                            if (object.getString("NFIRMNUMBER").equals("") || object.isNull("NFIRMNUMBER") || object.getString("NFIRMNUMBER").equals("null")) {
                                                hsgetset.set_firmNumber("0.00");
                                            } else {
                                                hsgetset.set_firmNumber(object.getString("NFIRMNUMBER"));
                                            }
                                            if (object.getString("CFINANCIALYEAR").equals("") || object.isNull("CFINANCIALYEAR") || object.getString("CFINANCIALYEAR").equals("null")) {
                                                hsgetset.set_financialYear("0.00");
                                            } else {
                                                hsgetset.set_financialYear(object.getString("CFINANCIALYEAR"));
                                            }
                                            if (object.getString("DLASTCLOSINGDATE").equals("") || object.isNull("DLASTCLOSINGDATE") || object.getString("DLASTCLOSINGDATE").equals("null")) {
                                                hsgetset.set_holdingDate("0.00");
                                            } else {
                                                hsgetset.set_holdingDate(object.getString("DLASTCLOSINGDATE"));
                                            }

                                            holdingUIGetSet.add(hsgetset);
                                        }
                                    }
                                    // Only a non-empty second array leads to message 1; otherwise
                                    // the "No Record Found" alert is shown and the spinners stay
                                    // empty.
                                    if (partB001.length() != 0) {
                                        for (int i = 0; i < partB001.length(); i++) {
                                            CDSLHoldingUIGetSet1 hsgetset = new CDSLHoldingUIGetSet1();
                                            JSONObject object = partB001.getJSONObject(i);
                                            if (object.getString("NDPID").equals("") || object.isNull("NDPID") || object.getString("NDPID").equals("null")) {
                                                hsgetset.set_dpId("0.00");
                                            } else {
                                                hsgetset.set_dpId(object.getString("NDPID"));
                                            }
                                            if (object.getString("NFIRMNUMBER").equals("") || object.isNull("NFIRMNUMBER") || object.getString("NFIRMNUMBER").equals("null")) {
                                                hsgetset.set_firmNumber("0.00");
                                            } else {
                                                hsgetset.set_firmNumber(object.getString("NFIRMNUMBER"));
                                            }
                                            holdingUIGetSet1.add(hsgetset);
                                        }
                                        // Queues spinner filling on uiHandler instead of doing it
                                        // inline, so it runs after this runnable finishes.
                                        uiHandler.sendEmptyMessage(1);
                                    } else {
                                        // The alert cannot be cancelled, so the user must press
                                        // OK, which only hides the loader and does not call stop.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatUI.this).create();
                                                    alertDialog.setTitle("Alert");
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.setMessage("No Record Found");
                                                    alertDialog.setIcon(R.drawable.spam);

                                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            pb.setVisibility(View.INVISIBLE);
                                                        }
                                                    });
                                                    alertDialog.show();
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        }, 50);

                                    }
                                } catch (Exception e) {
                                    // Any parse or index failure stops the loader and shows a
                                    // generic message instead of leaving the screen waiting.
                                    e.printStackTrace();
                                    pb.stop();
                                    pb.setVisibility(View.GONE);
                                    Toast.makeText(CDSLFinStatUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 10);

                    } else {
                        // A response without the required prefix stops the loader and shows the
                        // same generic message.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                pb.setVisibility(View.GONE);
                                Toast.makeText(CDSLFinStatUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }

                } catch (Exception err) {
                    err.getMessage();
                    // The caught exception's message is shown as a long Toast, posted to the main
                    // looper like the other messages.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CDSLFinStatUI.this, err.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Fills the action bar once from menu_main; onPrepareOptionsMenu then rebuilds it each time it
     * is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //  This Function is used for open small menu in online tool bar
    public void showPopup(View v) {
        // Builds a popup anchored to the given view; its listener handles the logout, menus and
        // submenus items and returns false for every item.
        PopupMenu popup = new PopupMenu(CDSLFinStatUI.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {

                    AlertDialog alertDialog = new AlertDialog.Builder(CDSLFinStatUI.this).create();
                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    // Setting Dialog Message
                    alertDialog.setMessage("Are you sure you want to logout ?");

                    // The NO button does nothing, and the dialog's default button handling closes
                    // it.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    // Setting YES Button
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every entry in the LoginPref preferences before going back to
                            // LoginActivity, so the stored login is gone.
                            SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            sharedpreferences.edit().clear().commit();
                            Toast.makeText(CDSLFinStatUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intg = new Intent(CDSLFinStatUI.this, LoginActivity.class);
                            // CLEAR_TOP closes the activities above an existing LoginActivity in
                            // the task instead of stacking a new copy on top of them.
                            intg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intg);
                        }
                    });

                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intp = new Intent(CDSLFinStatUI.this, MenusActivity.class);
                    intp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intp);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent intp = new Intent(CDSLFinStatUI.this, SearchMenus.class);
                    intp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intp);

                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The popup menu is inflated here and then cleared and re-inflated by
        // onPrepareOptionsMenu2, which also sets the title and hides an item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Prepares the popup menu: it re-inflates menu_main, sets the loginName title from
     * Constants.LD_UID and hides the refrr item, then passes the menu to the Activity's
     * onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // findItem returns null if menu_main has no loginName item, and setTitle would then throw.
        MenuItem menuItem = menu.findItem(R.id.loginName);
        String title = "Welcome " + Constants.LD_UID;
        menuItem.setTitle(title);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

}
