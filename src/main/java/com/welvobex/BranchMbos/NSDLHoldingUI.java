/*
 * Lets a user pick a depository participant (DP), a financial year and two dates for an NSDL
 * holding report, then opens the report screen with those choices stored in shared Constants
 * fields. onCreate hands the response already held in Constants.ServiceResp to checkResponse. Its
 * worker thread posts the parsing back to the main thread, and the parser fills holdingUIGetSet
 * and holdingUIGetSet1 and then sends message 0x1 to uiHandler. uiHandler fills both spinners,
 * sets the dates and enables the controls, after which the DP spinner listener rebuilds the year
 * list for each chosen DP. Submit copies the selections into Constants and starts
 * NSDLHoldingReport, and a popup menu offers logout and navigation.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CDSLHoldingUIGetSet;
import com.welvobex.CustomAdapter.CDSLHoldingUIGetSet1;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list fields below are written only on the main thread: the parser runs in a runnable posted
 * to the main looper, and uiHandler and the spinner listeners are main-thread callbacks.
 */
public class NSDLHoldingUI extends AppCompatActivity implements View.OnClickListener {

    EditText edttxnDate,edtCloseDt;
    Button btnSubmit;
    /**
     * Name of the preferences file that the logout action empties with clear().commit().
     */
    public String MyPREFERENCES = "LoginPref";
    String methodName = "";
    public Handler uiHandler = null;
    /**
     * Rows from the first "GT" array, each with DP id, firm number and financial year. It stays
     * null until the parser runs, and the spinner listeners read it, so they depend on parsing
     * having finished.
     */
    List<CDSLHoldingUIGetSet> holdingUIGetSet;
    /**
     * Rows from the second "GT" array, holding DP id and firm number only; their DP ids become the
     * DP spinner's entries.
     */
    List<CDSLHoldingUIGetSet1> holdingUIGetSet1;
    Calendar mcalender;
    /**
     * Today's date, captured once in onCreate and used as the starting date of both pickers; the
     * picker callbacks never write back to these fields.
     */
    private int year, month, day;
    RotateLoading pb;
    Spinner spnFinYrs,spnDpId;
    String isMultiDp ="";
    /**
     * Number of entries in the first "GT" array, recorded by the parser.
     */
    int getNodeListLength;
    /**
     * Backing list of the DP spinner, filled from holdingUIGetSet1 in uiHandler and only ever
     * appended to, so a DP id repeated in the response appears twice.
     */
    final List<String> Dplist = new ArrayList<String>();
    final List<String> Financiallist = new ArrayList<String>();
    /**
     * Ids passed to showDialog by the date fields and matched in onCreateDialog: 0 opens the
     * picker for edttxnDate, 1 the one for edtCloseDt.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID2 = 1;
    private String checkbackpressed;
    /**
     * Lists filled by uiHandler for the first DP. multiDpListFinan also backs the year spinner,
     * which the DP listener clears and refills, and multiDpListFirmNo supplies
     * Constants.cFirmNumber.
     */
    final List<String> multiDpListFinan = new ArrayList<String>();
    final List<String> multiDpList = new ArrayList<String>();
    final List<String> multiDpListDate = new ArrayList<String>();
    final List<String> multiDpListFirmNo = new ArrayList<String>();
    /**
     * Holding date taken from part 4 of the response and shown in edttxnDate once uiHandler runs.
     */
    String strHoldingDt = "";
    private static final int Dialogid = 0;
    private static final int Dialogid2 = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlholding_ui);

        try {
            edttxnDate = (EditText) findViewById(R.id.edtStdt);
            edtCloseDt = (EditText) findViewById(R.id.edtEndDt);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            spnFinYrs = (Spinner) findViewById(R.id.spnfinYears);
            spnDpId = (Spinner) findViewById(R.id.spndpId);
            pb = (RotateLoading) findViewById(R.id.basic);

            // This is called before uiHandler is assigned further down. That order works because
            // the parsing runnable is posted to the main looper and cannot run until onCreate
            // returns, by which time uiHandler exists.
            checkResponse(Constants.ServiceResp);

            spnFinYrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected position is used as an index into the full holdingUIGetSet
                    // list. Submit later overwrites Constants.cFinancialYear with the spinner's
                    // text.
                    Constants.cFinancialYear = holdingUIGetSet.get(position).get_financialYear();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A Spinner reports its initial selection after an adapter is set, so this runs once
            // uiHandler fills the DP spinner and again on every later DP choice.
            spnDpId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen text is trimmed. holdingUIGetSet1 ids are trimmed before
                    // comparison, while holdingUIGetSet ids are compared as stored.
                    final String onChangeList = spnDpId.getSelectedItem().toString().trim();
                    multiDpListFirmNo.clear();
                    multiDpListFinan.clear();
                    // Example: if the rows list DP A with years X and Y and DP B with year Z,
                    // choosing B leaves only Z in the year list and sets cDpId to B.
                    for(int i=0;i<holdingUIGetSet.size();i++)
                    {
                        if(onChangeList.equals(holdingUIGetSet.get(i).get_dpId()))
                        {
                            multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                        }
                    }
                    for(int i=0;i<holdingUIGetSet1.size();i++)
                    {
                        // Every DP spinner entry comes from holdingUIGetSet1, so the chosen text
                        // matches at least its own row here, and get(0) below has an element to
                        // read.
                        if(onChangeList.equals(holdingUIGetSet1.get(i).get_dpId().trim()))
                        {
                            multiDpListFirmNo.add(holdingUIGetSet1.get(i).get_firmNumber());
                        }
                    }
                    // A new adapter over the refilled multiDpListFinan replaces the old one, so
                    // the year spinner shows only this DP's years.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(NSDLHoldingUI.this, R.layout.spinner_layout, multiDpListFinan);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnFinYrs.setAdapter(adapter);
                    Constants.cDpId = onChangeList;
                    // When a DP id appears in several rows, only the first matching firm number is
                    // kept.
                    Constants.cFirmNumber = multiDpListFirmNo.get(0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // All three views route to onClick, which tells them apart by view id.
            edttxnDate.setOnClickListener(this);
            edtCloseDt.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);

            // open on current system date
            mcalender=Calendar.getInstance();
            year=mcalender.get(Calendar.YEAR);
            month=mcalender.get(Calendar.MONTH);
            day=mcalender.get(Calendar.DAY_OF_MONTH);
            // Stays disabled until handleMessage runs, which enables it.
            spnDpId.setEnabled(false);

            // The no-argument Handler binds to the looper of the thread creating it, here the main
            // thread, so handleMessage may touch views directly.
            uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Only 0x1 does work here. The parser sends it after both arrays are parsed
                    // and only when the second array is not empty.
                    if (msg.what == 0x1)
                    {
                        try{
                        // Each DP id of the second array becomes one spinner entry, in response
                        // order.
                        for (int i = 0; i < holdingUIGetSet1.size(); i++)
                            Dplist.add(holdingUIGetSet1.get(i).get_dpId());
                        // The first DP of the second array decides the initial year list. The rows
                        // of holdingUIGetSet with that DP id supply the years, ids, dates and firm
                        // numbers. An empty second array would make this get(0) throw, but the
                        // parser never sends 0x1 in that case.
                        final String onLoadDpList = holdingUIGetSet1.get(0).get_dpId();
                        for (int i = 0; i < holdingUIGetSet.size(); i++) {
                            if (onLoadDpList.equals(holdingUIGetSet.get(i).get_dpId())) {
                                multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                                multiDpList.add(holdingUIGetSet.get(i).get_dpId());
                                multiDpListDate.add(holdingUIGetSet.get(i).get__holdingDate());
                                multiDpListFirmNo.add(holdingUIGetSet.get(i).get_firmNumber());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(NSDLHoldingUI.this, R.layout.spinner_layout, Dplist);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnDpId.setAdapter(adapter);

                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(NSDLHoldingUI.this, R.layout.spinner_layout,multiDpListFinan);
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinYrs.setAdapter(adapter2);
                        // edttxnDate starts at the holding date from the response and edtCloseDt
                        // at Constants.ConTodayDate; the pickers can then change either one.
                        edttxnDate.setText(strHoldingDt);
                        edtCloseDt.setText(Constants.ConTodayDate);
                        edttxnDate.setEnabled(true);
                        spnFinYrs.setEnabled(true);
                        spnDpId.setEnabled(true);
                        btnSubmit.setEnabled(true);
                        pb.stop();
                    }
                    catch(NullPointerException nm){
                        nm.printStackTrace();

                        edttxnDate.setEnabled(true);
                        spnFinYrs.setEnabled(true);
                        spnDpId.setEnabled(true);
                        pb.stop();
                    }
                    catch(Exception e){
                        edttxnDate.setEnabled(true);
                        spnFinYrs.setEnabled(true);
                        spnDpId.setEnabled(true);
                        pb.stop();
                    }
                }
            }
            catch (Exception e){
                e.getMessage();
            }
            }
        };

        }
        catch (Exception e)
        {
            // This catch covers only the setup steps; the listeners and handler registered here
            // run later, outside it.
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.edtStdt:
                // showDialog builds the dialog through onCreateDialog the first time and reuses it
                // afterwards, so a reopened picker keeps the date last chosen.
                showDialog(DATE_PICKER_ID);
                break;

            case R.id.edtEndDt:
                showDialog(DATE_PICKER_ID2);
                break;

            case R.id.btnSubmit:
                try
                {
                    // The report screen receives these inputs only through the Constants fields,
                    // not through Intent extras.
                    Constants.cHoldingDate = edttxnDate.getText().toString().trim();
                    // With an empty spinner, getSelectedItem returns null and toString throws. The
                    // catch below handles that, so the report screen is not started.
                    Constants.cDpId = spnDpId.getSelectedItem().toString().trim();
                    Constants.cFinancialYear = spnFinYrs.getSelectedItem().toString().trim();
                    Constants.cClosingDate = edtCloseDt.getText().toString();
                    Intent iNsdlHoldingReport = new Intent(NSDLHoldingUI.this , NSDLHoldingReport.class);
                    startActivity(iNsdlHoldingReport);
                }
                catch (Exception e)
                {
                    e.getMessage();
                    // Clears the not-touchable window flag so that touches work again after a
                    // failed submit.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both pickers open at the date captured in onCreate, and setMaxDate keeps them from going
        // past the current moment. Any id other than 0 or 1 returns null.
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                return dialog;
            case DATE_PICKER_ID2:
                DatePickerDialog dialog2 = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                dialog2.getDatePicker().setMaxDate(new Date().getTime());
                return dialog2;
        }
        return null;
    }

    /**
     * Writes the start date as day/month/year with leading zeros. Example: 5 March arrives as
     * monthOfYear 2, so mDay is 3, the first branch runs and the text is "05/03/" followed by the
     * year. For 15 November the last branch gives "15/11/". The year parameter shadows the year
     * field, so the field keeps today's year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // month is zero-based, hence +1
            Integer mDay = monthOfYear+1;

            // Each branch covers one combination of one- or two-digit day and month. dayOfMonth is
            // at least 1, so the >=0 test in the last branch always holds and it acts as the
            // remaining case.
            if(dayOfMonth<10 && mDay<10)
            {
                edttxnDate.setText("0"+dayOfMonth+"/0"+mDay+"/"+year);
            }
            else if(dayOfMonth>=10 && mDay<10)
            {
                edttxnDate.setText(dayOfMonth+"/0"+mDay+"/"+year);
            }
            else if(dayOfMonth<10 && mDay>=10)
            {
                edttxnDate.setText("0"+dayOfMonth+"/"+mDay+"/"+year);
            }
            else if(dayOfMonth>=0 && mDay>=10)
            {
                edttxnDate.setText(dayOfMonth+"/"+mDay+"/"+year);
            }

        }
    };
    /**
     * Uses the same formatting as the start-date listener but writes to edtCloseDt.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // month is zero-based, hence +1
            Integer mDay2 = monthOfYear+1;

            if(dayOfMonth<10 && mDay2<10)
            {
                edtCloseDt.setText("0"+dayOfMonth+"/0"+mDay2+"/"+year);
            }
            else if(dayOfMonth>=10 && mDay2<10)
            {
                edtCloseDt.setText(dayOfMonth+"/0"+mDay2+"/"+year);
            }
            else if(dayOfMonth<10 && mDay2>=10)
            {
                edtCloseDt.setText("0"+dayOfMonth+"/"+mDay2+"/"+year);
            }
            else if(dayOfMonth>=0 && mDay2>=10)
            {
                edtCloseDt.setText(dayOfMonth+"/"+mDay2+"/"+year);
            }

        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the options menu be shown.
        return true;
    }
    /**
     * Builds a popup from menu_main, lets onPrepareOptionsMenu2 rewrite it and then shows it. The
     * click listener handles logout, the main menu and the search menu.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout)
                {
                    // Logout asks first: only YES acts, and NO lets the dialog close without
                    // changes.
                    AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // commit writes synchronously, so the preferences are already empty
                            // when the login screen starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();

                            Toast.makeText(NSDLHoldingUI.this,"Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent mainIntent = new Intent(NSDLHoldingUI.this, LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                            // instance of the target in the task.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            NSDLHoldingUI.this.startActivity(mainIntent);
                        }
                    });
                    alertDialog.show();
                }
                else if(item.getItemId() == R.id.menus)
                {
                    Intent menuIntent = new Intent(NSDLHoldingUI.this, MenusActivity.class);
                    menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NSDLHoldingUI.this.startActivity(menuIntent);
                }
                else if(item.getItemId() == R.id.submenus)
                {
                    Intent menuIntent = new Intent(NSDLHoldingUI.this, SearchMenus.class);
                    menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NSDLHoldingUI.this.startActivity(menuIntent);

                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The popup menu inflated just above is cleared and inflated again inside
        // onPrepareOptionsMenu2, so only the second inflation's items remain.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Rewrites the given menu: it greets the user with Constants.LD_UID in the loginName item and
     * hides the refrr item before deferring to the activity's own preparation. findItem returns
     * null for ids that are not in menu_main, so both items must exist there.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);

        item.setTitle("Welcome "+ Constants.LD_UID);

        MenuItem refItem = menu.findItem(R.id.refrr);

        refItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Works in two hops: a worker thread calls fileHandler, which posts every piece of UI work,
     * including the JSON parsing, to the main looper with a short delay.
     */
    private void checkResponse(final String response) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception escaping fileHandler is reported on the main thread with a
                    // generic toast.
                    fileHandler(response);
                }catch (Exception e){
                    Handler mHandler2;
                    mHandler2 = new Handler(Looper.getMainLooper());
                    mHandler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    NSDLHoldingUI.this,

                                    // Display a toast message
                                    "Something went Wrong Please Try Later",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                    }, 10);
                }

            }
            private void fileHandler(final String response){
                try {
                    // Responses starting with "99" are parsed, and any other prefix shows the
                    // connection-failure dialog. Example: "99~a~{GT}~{GT}~D" parses, and D becomes
                    // strHoldingDt.
                    if (response.startsWith("99")){
                        Handler mHandler2;
                        mHandler2 = new Handler(Looper.getMainLooper());
                        mHandler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This runnable runs later on the main thread, outside the worker
                                // thread's try block. Only the catch below applies to it.
                                methodName.equals("Holding UI");
                                try {
                                    // The response is split on "~". Parts 2 and 3 must be JSON
                                    // objects, each with a "GT" array, and part 4 is the holding
                                    // date. Fewer than five parts throws
                                    // ArrayIndexOutOfBoundsException, which the catch below
                                    // reports like a parse error.
                                    String[] parts = response.split("\\~");
                                    // Parts 0 and 1 are not read.
                                    JSONObject jsonobject = new JSONObject(parts[2]);
                                    JSONObject jsonobject1 = new JSONObject(parts[3]);
                                    strHoldingDt = parts[4].toString().trim();
                                    JSONArray jsonArray = jsonobject.getJSONArray("GT");
                                    JSONArray jsonArray1 = jsonobject1.getJSONArray("GT");
                                    // Both lists are recreated before filling, so a repeated parse
                                    // does not add to old rows.
                                    holdingUIGetSet = new ArrayList<CDSLHoldingUIGetSet>();
                                    holdingUIGetSet1 = new ArrayList<CDSLHoldingUIGetSet1>();
                                    getNodeListLength = jsonArray.length();
                                    // An empty first array leaves holdingUIGetSet empty but does
                                    // not stop parsing of the second array.
                                    if(jsonArray.length() == 0){

                                    }
                                    else{
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            CDSLHoldingUIGetSet getSet = new CDSLHoldingUIGetSet();
                                            JSONObject e = jsonArray.getJSONObject(i);

                                            // getString throws for a missing key, sending the
                                            // whole parse to the catch below. An empty value, JSON
                                            // null or the text "null" is stored as "0.00", and the
                                            // same rule applies to every field read in both loops.
                                            if(e.getString("CDPID").equals("") || e.isNull("CDPID") || e.getString("CDPID").equals("null")){
                                                getSet.set_dpId("0.00");
                                            }
                                            else{
                                                getSet.set_dpId(e.getString("CDPID"));
                                            }

                                            if(e.getString("NFIRMNUMBER").equals("") || e.isNull("NFIRMNUMBER") || e.getString("NFIRMNUMBER").equals("null")){
                                                getSet.set_firmNumber("0.00");
                                            }
                                            else{
                                                getSet.set_firmNumber(e.getString("NFIRMNUMBER"));
                                            }

                                            if(e.getString("CFINANCIALYEAR").equals("") || e.isNull("CFINANCIALYEAR") || e.getString("CFINANCIALYEAR").equals("null")){
                                                getSet.set_financialYear("0.00");
                                            }
                                            else{
                                                getSet.set_financialYear(e.getString("CFINANCIALYEAR"));
                                            }

                                            holdingUIGetSet.add(getSet);

                                        }

                                    }
                                    // An empty second array shows "No Record Found" after 50 ms
                                    // and sends no 0x1 message, so the spinners stay empty and the
                                    // DP spinner stays disabled.
                                    if(jsonArray1.length() == 0){
                                        Handler mHandler2;
                                        mHandler2 = new Handler(Looper.getMainLooper());
                                        mHandler2.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    final AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingUI.this).create();
                                                    alertDialog.setTitle("Alert");
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.setMessage("No Record Found");
                                                    alertDialog.setIcon(R.drawable.spam);
                                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            return;
                                                        }
                                                    });
                                                    alertDialog.show();
                                                }
                                                catch (Exception e){
                                                    e.getMessage();
                                                }
                                            }
                                        }, 50);
                                    }
                                    else{
                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            CDSLHoldingUIGetSet1 getSet = new CDSLHoldingUIGetSet1();
                                            JSONObject e = jsonArray1.getJSONObject(i);

                                            if(e.getString("CDPID").equals("") || e.isNull("CDPID") || e.getString("CDPID").equals("null")){
                                                getSet.set_dpId("0.00");
                                            }
                                            else{
                                                getSet.set_dpId(e.getString("CDPID"));
                                            }

                                            if(e.getString("NFIRMNUMBER").equals("") || e.isNull("NFIRMNUMBER") || e.getString("NFIRMNUMBER").equals("null")){
                                                getSet.set_firmNumber("0.00");
                                            }
                                            else{
                                                getSet.set_firmNumber(e.getString("NFIRMNUMBER"));
                                            }

                                            holdingUIGetSet1.add(getSet);

                                        }
                                        // Sent only after both lists are filled, so uiHandler
                                        // builds the spinners from complete data.
                                        uiHandler.sendEmptyMessage(0x1);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // A parse failure stops the loading indicator and shows a
                                    // toast; the DP spinner stays disabled because uiHandler never
                                    // runs.
                                    pb.stop();
                                    Toast.makeText(NSDLHoldingUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }, 10);
                    }
                    else {
                        Handler mHandler2;
                        mHandler2 = new Handler(Looper.getMainLooper());
                        mHandler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the loading indicator and shows a non-cancelable dialog.
                                // Retry has an empty listener, so pressing it only closes the
                                // dialog.
                                pb.stop();
                                final AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingUI.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Server could not be connected. Please try again Later");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 10);
                    }
                } catch (Exception ee){

                    // A null response makes startsWith throw and lands here. The exception's
                    // message is then shown in a long toast on the main thread.
                    ee.getMessage();


                    Handler mHandler2;
                    mHandler2 = new Handler(Looper.getMainLooper());
                    mHandler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    NSDLHoldingUI.this,

                                    // Display a toast message

                                    ee.getMessage(),

                                    Toast.LENGTH_LONG
                            ).show();
                        }

                    }, 10);
                }

            }
        }).start();

    }

    @Override
    public void onBackPressed() {
        // Clears Constants.cClosingDate, so the closing date chosen here does not stay in the
        // shared Constants after leaving this screen.
        super.onBackPressed();
        checkbackpressed = "stop";
        Constants.cClosingDate = "";
    }

    }
