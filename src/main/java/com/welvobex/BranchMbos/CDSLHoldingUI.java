/*
 * Shows a form for a CDSL holding report. It parses a tilde-separated service response, already
 * held in Constants.ServiceResp, into two row lists, fills a DP-id spinner and a financial-year
 * spinner from them, and lets the user pick a transaction date and a closing date. checkResponse
 * hands the response to a worker thread, which posts the parsing back to the main thread. On
 * success the parser sends message 1 to uiHandler, which builds the spinner lists and fills the
 * date fields. The spinner listeners and the submit button write the chosen values into static
 * Constants fields, and submit then starts CDSLHoldingReport; a popup menu offers logout and
 * navigation.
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
 * Implements View.OnClickListener so the two date fields and the submit button share one onClick,
 * dispatched by view id.
 */
public class CDSLHoldingUI extends AppCompatActivity implements View.OnClickListener {
    EditText edttxnDate, edtClosDate;
    Button btnSubmit;
    Spinner spnDpId, spnFinYrs;
    RotateLoading pb;
    Calendar mcalender;
    /**
     * Today's date, captured once in onCreate; both date pickers open on it.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Ids passed to showDialog; they equal Dialogid and Dialogid2 further down, which is how
     * onCreateDialog picks the picker for each field.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID2 = 1;
    int getNodeListLength;
    /**
     * Rows of the first GT array of the response: DP id, firm number, financial year and last
     * closing date, with empty or null values stored as "0.00".
     */
    List<CDSLHoldingUIGetSet> holdingUIGetSet;
    /**
     * Rows of the second GT array (DP id and firm number only); it feeds the DP spinner, so its
     * order matches the spinner positions.
     */
    List<CDSLHoldingUIGetSet1> holdingUIGetSet1;
    /**
     * Name of the SharedPreferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";
    String methodName = "";
    /**
     * Created on the main thread in onCreate, so its messages are handled there; the parser sends
     * it message 1 once both row lists are built.
     */
    public Handler uiHandler = null;
    /**
     * Fifth tilde-separated field of the response; "Y" makes the DP spinner rebuild the year list
     * for each chosen DP, while "N" keeps the DP spinner disabled.
     */
    String isMultiDp = "";
    /**
     * DP ids for the DP spinner, one per row of holdingUIGetSet1 in the same order; it is only
     * appended to, never cleared.
     */
    final List<String> Dplist = new ArrayList<String>();
    final List<String> Financiallist = new ArrayList<String>();

    /**
     * Per-DP views of holdingUIGetSet: the handler fills them for the first DP id, and the DP
     * listener clears and refills the year and firm-number lists when the choice changes.
     */
    final List<String> multiDpListFinan = new ArrayList<String>();
    final List<String> multiDpList = new ArrayList<String>();
    final List<String> multiDpListDate = new ArrayList<String>();
    final List<String> multiDpListFirmNo = new ArrayList<String>();

    /**
     * Sixth tilde-separated field of the response, shown in the transaction date field once the
     * lists are ready.
     */
    String strHoldingDt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdslholding_ui);
        // Every view lookup and listener below sits in one try, so a failure part way leaves the
        // rest unset without crashing onCreate.
        try {
            edttxnDate = (EditText) findViewById(R.id.edtStdt);
            edtClosDate = (EditText) findViewById(R.id.edtEndDt);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            spnFinYrs = (Spinner) findViewById(R.id.spnfinYears);
            spnDpId = (Spinner) findViewById(R.id.spndpId);
            pb = (RotateLoading) findViewById(R.id.basic);

            spnFinYrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes holdingUIGetSet by the selected position; submit later overwrites
                    // cFinancialYear with the spinner's shown text.
                    Constants.cFinancialYear = holdingUIGetSet.get(position).get_financialYear();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spnDpId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // In multi-DP mode the year list and firm number depend on the chosen DP, so
                    // both are rebuilt from the full row lists.
                    if (isMultiDp.equals("Y")) {
                        String dpId = spnDpId.getSelectedItem().toString().trim();
                        multiDpListFirmNo.clear();
                        multiDpListFinan.clear();

                        // Example: rows (A, Y1), (B, Y2), (A, Y3) with A chosen give a year list
                        // of Y1 then Y3, in row order.
                        for (int i = 0; i < holdingUIGetSet.size(); i++) {
                            if (dpId.equals(holdingUIGetSet.get(i).get_dpId())) {
                                multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                            }
                        }

                        for (int i = 0; i < holdingUIGetSet1.size(); i++) {
                            // The trim on both sides matters: the spinner text was trimmed, while
                            // Dplist holds the untrimmed ids of holdingUIGetSet1.
                            if (dpId.equals(holdingUIGetSet1.get(i).get_dpId().trim())) {
                                multiDpListFirmNo.add(holdingUIGetSet1.get(i).get_firmNumber());
                            }
                        }

                        // A new adapter is set each time so the year spinner shows the list just
                        // rebuilt.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CDSLHoldingUI.this, R.layout.spinner_layout, multiDpListFinan);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinYrs.setAdapter(dataAdapter);

                        Constants.cDpId = dpId;
                        // Since Dplist comes from holdingUIGetSet1, the chosen id matches at least
                        // one row there, so index 0 exists; with several rows for one DP the first
                        // firm number wins.
                        Constants.cFirmNumber = multiDpListFirmNo.get(0);
                    } else {
                        // With a single DP the spinner position lines up with holdingUIGetSet1,
                        // because Dplist was built from it in order.
                        Constants.cDpId = holdingUIGetSet1.get(position).get_dpId();
                        Constants.cFirmNumber = holdingUIGetSet1.get(position).get_firmNumber();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            edttxnDate.setOnClickListener(this);
            edtClosDate.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            // checkResponse is called before uiHandler is assigned, but it only parses inside a
            // runnable posted to the main looper, which cannot run until onCreate returns, so
            // uiHandler is set by then.
            checkResponse(Constants.ServiceResp);
            // Stays disabled until message 1 decides from isMultiDp.
            spnDpId.setEnabled(false);
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Message 1 is sent only after a non-empty second array was parsed, so
                        // holdingUIGetSet1 has at least one row and get(0) below exists.
                        if (msg.what == 1) {
                            try {

                                // Only an exact "N" disables the DP spinner; any other value,
                                // including an empty one, enables it.
                                if (isMultiDp.equals("N")) {
                                    spnDpId.setEnabled(false);
                                } else {
                                    spnDpId.setEnabled(true);
                                }
                                for (int i = 0; i < holdingUIGetSet1.size(); i++) {
                                    Dplist.add(holdingUIGetSet1.get(i).get_dpId());
                                }

                                // The year list starts out with the years of the first DP in the
                                // spinner, which is the one shown first.
                                String cDpId = holdingUIGetSet1.get(0).get_dpId();

                                // Both branches fill the four multiDp lists from the rows of the
                                // first DP and set the same two adapters.
                                if (isMultiDp.equals("Y")) {
                                    for (int i = 0; i < holdingUIGetSet.size(); i++) {
                                        if (cDpId.equals(holdingUIGetSet.get(i).get_dpId())) {
                                            multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                                            multiDpList.add(holdingUIGetSet.get(i).get_dpId());
                                            multiDpListDate.add(holdingUIGetSet.get(i).get__holdingDate());
                                            multiDpListFirmNo.add(holdingUIGetSet.get(i).get_firmNumber());
                                        }
                                    }
                                    ArrayAdapter<String> dataDpIdAdapter = new ArrayAdapter<String>(CDSLHoldingUI.this, R.layout.spinner_layout, Dplist);
                                    dataDpIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spnDpId.setAdapter(dataDpIdAdapter);


                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CDSLHoldingUI.this, R.layout.spinner_layout, multiDpListFinan);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spnFinYrs.setAdapter(dataAdapter);

                                } else {
                                    for (int i = 0; i < holdingUIGetSet.size(); i++) {
                                        if (cDpId.equals(holdingUIGetSet.get(i).get_dpId())) {
                                            multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
                                            multiDpList.add(holdingUIGetSet.get(i).get_dpId());
                                            multiDpListDate.add(holdingUIGetSet.get(i).get__holdingDate());
                                            multiDpListFirmNo.add(holdingUIGetSet.get(i).get_firmNumber());
                                        }
                                    }
                                    ArrayAdapter<String> dataDpIdAdapter = new ArrayAdapter<String>(CDSLHoldingUI.this, R.layout.spinner_layout, Dplist);
                                    dataDpIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spnDpId.setAdapter(dataDpIdAdapter);


                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CDSLHoldingUI.this, R.layout.spinner_layout, multiDpListFinan);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spnFinYrs.setAdapter(dataAdapter);
                                }

                                // The transaction date comes from the sixth response field and the
                                // closing date from the first row of the first array; if that
                                // array is empty, get(0) throws and the catch below only
                                // re-enables the controls.
                                edttxnDate.setText(strHoldingDt);
                                edtClosDate.setText(holdingUIGetSet.get(0).get__holdingDate());
                                edttxnDate.setEnabled(true);
                                spnFinYrs.setEnabled(true);
                                pb.stop();
                                pb.setVisibility(View.GONE);
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                                edttxnDate.setEnabled(true);
                                spnFinYrs.setEnabled(true);
                                spnDpId.setEnabled(true);
                                pb.stop();
                                pb.setVisibility(View.GONE);
                            } catch (Exception e) {
                                edttxnDate.setEnabled(true);
                                spnFinYrs.setEnabled(true);
                                spnDpId.setEnabled(true);
                                pb.stop();
                                pb.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.edtStdt:
                    showDialog(DATE_PICKER_ID);
                    break;
                case R.id.edtEndDt:
                    showDialog(DATE_PICKER_ID2);
                    break;
                case R.id.btnSubmit:
                    try {
                        // Submit copies the current widget values into static Constants fields and
                        // then opens the report; the DP id and year are taken from the spinners'
                        // shown text, replacing what the listeners stored.
                        Constants.cHoldingDate = edttxnDate.getText().toString().trim();
                        Constants.cDpId = spnDpId.getSelectedItem().toString().trim();
                        Constants.cFinancialYear = spnFinYrs.getSelectedItem().toString().trim();
                        Constants.cClosingDate = edtClosDate.getText().toString().trim();

                        Intent intent = new Intent(CDSLHoldingUI.this, CDSLHoldingReport.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Writes the picked date into the transaction date field as dd/MM/yyyy, with day and month
     * zero-padded to two digits.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, so 1 is added; for example, dayOfMonth 5 and
            // monthOfYear 2 give "05/03/" followed by the year.
            Integer monthprint = monthOfYear + 1;
            if (dayOfMonth < 10 && monthprint < 10) {
                edttxnDate.setText("0" + dayOfMonth + "/" + "0" + monthprint + "/" + year);
            } else if (dayOfMonth >= 10 && monthprint < 10) {
                edttxnDate.setText(dayOfMonth + "/" + "0" + monthprint + "/" + year);
            } else if (dayOfMonth < 10 && monthprint >= 10) {
                edttxnDate.setText("0" + dayOfMonth + "/" + monthprint + "/" + year);
            } else {
                edttxnDate.setText(dayOfMonth + "/" + monthprint + "/" + year);
            }
        }
    };
    /**
     * Must equal DATE_PICKER_ID, since showDialog passes that value to onCreateDialog.
     */
    private static final int Dialogid = 0;

    /**
     * Same formatting as datepickerlistner, but for the closing date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Integer monthprint = monthOfYear + 1;
            if (dayOfMonth < 10 && monthprint < 10) {
                edtClosDate.setText("0" + dayOfMonth + "/" + "0" + monthprint + "/" + year);
            } else if (dayOfMonth >= 10 && monthprint < 10) {
                edtClosDate.setText(dayOfMonth + "/" + "0" + monthprint + "/" + year);
            } else if (dayOfMonth < 10 && monthprint >= 10) {
                edtClosDate.setText("0" + dayOfMonth + "/" + monthprint + "/" + year);
            } else {
                edtClosDate.setText(dayOfMonth + "/" + monthprint + "/" + year);
            }
        }
    };
    /**
     * Must equal DATE_PICKER_ID2 for the closing-date picker to be created.
     */
    private static final int Dialogid2 = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both pickers open on the date captured in onCreate and cannot go past the moment the
        // dialog is built; the activity keeps the returned dialog per id, so that cap is set only
        // on first creation.
        switch (id) {
            case Dialogid:
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                Date date = new Date();
                dialog.getDatePicker().setMaxDate(date.getTime());
                return dialog;
            case Dialogid2:
                DatePickerDialog dialog2 = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                Date date2 = new Date();
                dialog2.getDatePicker().setMaxDate(date2.getTime());
                return dialog2;
        }
        // Any other id gets no dialog.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    public void showPopup(View v) {
        // The popup uses the same menu resource as the action bar; logout asks for confirmation,
        // while the menu and search items navigate at once.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog dialog = new AlertDialog.Builder(CDSLHoldingUI.this).create();
                    // set title
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);// set message
                    dialog.setMessage("Are you sure you want to logout ?");
                    // positive button
                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        // NO does nothing but close the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // negative button
                    dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // YES empties the LoginPref preferences with a synchronous commit
                            // before opening LoginActivity, so the stored keys are gone before
                            // that screen loads.
                            SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear().commit();
                            Toast.makeText(CDSLHoldingUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent ln = new Intent(CDSLHoldingUI.this, LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                            // LoginActivity in the task instead of stacking a new one on top.
                            ln.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(ln);
                        }
                    });
                    dialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent ln = new Intent(CDSLHoldingUI.this, MenusActivity.class);
                    ln.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ln);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent ln = new Intent(CDSLHoldingUI.this, SearchMenus.class);
                    ln.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ln);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // This replaces the items just inflated, because onPrepareOptionsMenu2 clears the menu and
        // inflates it again before setting titles.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }

    /**
     * Clears the given menu, inflates menu_main into it with the activity's inflater, puts the
     * user id into the loginName title and hides refrr; showPopup ignores the returned value.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    private void checkResponse(final String response) {
        // The worker thread only checks the prefix; all parsing and UI work is posted back to the
        // main looper with a short delay.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fileHandler(response);
                } catch (final Exception e) {
                    // Any exception escaping fileHandler is reported as a generic toast on the
                    // main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CDSLHoldingUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String response) {
                try {
                    // Only responses starting with "99" are parsed. Any other response stops the
                    // loader and shows a message.
                    if (response.startsWith("99")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                methodName.equals("Holding UI");
                                try {
                                    // The response is split on the tilde: fields 2 and 3 are JSON
                                    // objects each holding a GT array, 4 is the multi-DP flag and
                                    // 5 the holding date, while 0 and 1 are not read; fewer than
                                    // six fields throws and lands in the catch at the end.
                                    String str[] = response.split("\\~");
                                    JSONObject jsonObject = new JSONObject(str[2]);
                                    JSONObject jsonObject1 = new JSONObject(str[3]);
                                    isMultiDp = str[4].toString().trim();
                                    strHoldingDt = str[5].toString().trim();
                                    // getJSONArray throws if GT is absent, which also ends in that
                                    // catch.
                                    JSONArray jsonArray = jsonObject.getJSONArray("GT");
                                    JSONArray jsonArray1 = jsonObject1.getJSONArray("GT");

                                    // Fresh lists on each parse, so rows from an earlier response
                                    // are not kept.
                                    holdingUIGetSet = new ArrayList<CDSLHoldingUIGetSet>();
                                    holdingUIGetSet1 = new ArrayList<CDSLHoldingUIGetSet1>();
                                    getNodeListLength = jsonArray.length();
                                    if (jsonArray.length() != 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            CDSLHoldingUIGetSet hUIGetSet = new CDSLHoldingUIGetSet();
                                            JSONObject json_data = jsonArray.getJSONObject(i);

                                            // A value that is empty, JSON null or the text "null"
                                            // is stored as "0.00"; for example, rows with a blank
                                            // NDPID all get dpId "0.00" and group together in the
                                            // DP filters. A missing key makes getString throw
                                            // before the other tests run.
                                            if (json_data.getString("NDPID").equals("") || json_data.isNull("NDPID") || json_data.getString("NDPID").equals("null")) {
                                                hUIGetSet.set_dpId("0.00");
                                            } else {
                                                hUIGetSet.set_dpId(json_data.getString("NDPID"));
                                            }

                                            if (json_data.getString("NFIRMNUMBER").equals("") || json_data.isNull("NFIRMNUMBER") || json_data.getString("NFIRMNUMBER").equals("null")) {
                                                hUIGetSet.set_firmNumber("0.00");
                                            } else {
                                                hUIGetSet.set_firmNumber(json_data.getString("NFIRMNUMBER"));
                                            }

                                            if (json_data.getString("CFINANCIALYEAR").equals("") || json_data.isNull("CFINANCIALYEAR") || json_data.getString("CFINANCIALYEAR").equals("null")) {
                                                hUIGetSet.set_financialYear("0.00");
                                            } else {
                                                hUIGetSet.set_financialYear(json_data.getString("CFINANCIALYEAR"));
                                            }

                                            if (json_data.getString("DLASTCLOSINGDATE").equals("") || json_data.isNull("DLASTCLOSINGDATE") || json_data.getString("DLASTCLOSINGDATE").equals("null")) {
                                                hUIGetSet.set_holdingDate("0.00");
                                            } else {
                                                hUIGetSet.set_holdingDate(json_data.getString("DLASTCLOSINGDATE"));
                                            }

                                            holdingUIGetSet.add(hUIGetSet);
                                        }
                                    }

                                    // Only a non-empty second array lets the screen load; an empty
                                    // one shows the No Record Found alert instead, even if the
                                    // first array has rows.
                                    if (jsonArray1.length() != 0) {
                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            CDSLHoldingUIGetSet1 hUIGetSet1 = new CDSLHoldingUIGetSet1();
                                            JSONObject json_data = jsonArray1.getJSONObject(i);
                                            if (json_data.getString("NDPID").equals("") || json_data.isNull("NDPID") || json_data.getString("NDPID").equals("null")) {
                                                hUIGetSet1.set_dpId("0.00");
                                            } else {
                                                hUIGetSet1.set_dpId(json_data.getString("NDPID"));
                                            }

                                            if (json_data.getString("NFIRMNUMBER").equals("") || json_data.isNull("NFIRMNUMBER") || json_data.getString("NFIRMNUMBER").equals("null")) {
                                                hUIGetSet1.set_firmNumber("0.00");
                                            } else {
                                                hUIGetSet1.set_firmNumber(json_data.getString("NFIRMNUMBER"));
                                            }
                                            holdingUIGetSet1.add(hUIGetSet1);
                                        }
                                        // Sent from the main thread, but through uiHandler, so the
                                        // spinner setup runs as a separate message after this
                                        // parse finishes.
                                        uiHandler.sendEmptyMessage(1);
                                    } else {
                                        final Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    AlertDialog dialog = new AlertDialog.Builder(CDSLHoldingUI.this).create();
                                                    // set title
                                                    dialog.setTitle("Alert");
                                                    dialog.setCancelable(false);
                                                    // set message
                                                    dialog.setMessage("No Record Found");
                                                    dialog.setIcon(R.drawable.spam);
                                                    // positive button
                                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // OK only hides the loader; the spinners and date
                                                            // fields stay as they were.
                                                            pb.setVisibility(View.INVISIBLE);
                                                        }
                                                    });
                                                    dialog.show();
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        }, 50);
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON, missing keys or too few tilde parts all end
                                    // here: the loader stops and a generic toast is shown.
                                    e.printStackTrace();
                                    pb.stop();
                                    pb.setVisibility(View.GONE);
                                    Toast.makeText(CDSLHoldingUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 10);
                    } else {
                        // Any response not starting with 99 is treated as a failure.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                pb.setVisibility(View.GONE);
                                Toast.makeText(CDSLHoldingUI.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // A null response fails at startsWith and lands here, toasting the exception
                    // message on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CDSLHoldingUI.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the closing date kept in Constants when the user backs out; the other Constants
        // fields set here are left as they are.
        Constants.cClosingDate = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
