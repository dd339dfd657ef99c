/*
 * Collects report options and launches the short/long-term report. The user picks a start and end
 * date, three checkbox flags and a segment. On submit the dates are parsed as dd/MM/yyyy and
 * checked for order, then every option is packed into the pipe-delimited `Constants.UIdata` before
 * `ShortLongTermReport` starts. Date fields open pickers capped at today, whose listeners write
 * zero-padded text back into the fields. A popup menu offers logout, which clears the stored login
 * preferences, plus navigation to the menu screens.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShortLongTermUI extends AppCompatActivity implements View.OnClickListener{
    EditText edtStDate,edtEdDate;
    Button btnSubmit;
    CheckBox chkIncCharge,chkIncPenTrades,chkConsolidated;
    /**
     * strSegment holds the spinner's current item text and is written only by the selection
     * listener.
     */
    String startDt,endDt, strIncCharge,strSegment;
    private String strIncChargeAngleSel;
    Calendar mcalender;
    /**
     * Captured once in onCreate, so both pickers open on the day the activity was created; month
     * is zero-based as Calendar returns it.
     */
    private int year, month, day;
    /**
     * Dialog ids passed to showDialog and dispatched in onCreateDialog; Dialogid and Dialogid1
     * below carry the same values.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public String MyPREFERENCES = "LoginPref";
    RotateLoading pb;
    Spinner spnSegment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_long_term_ui);
        try {
            edtStDate = findViewById(R.id.edtStdt);
            edtEdDate = findViewById(R.id.edtEnddt);
            btnSubmit = findViewById(R.id.btnSubmit);
            chkIncCharge =  findViewById(R.id.chkIncCharg);
            chkIncPenTrades =  findViewById(R.id.chkIncPendCharg);
            chkConsolidated =  findViewById(R.id.chkConsolidated);
            pb = findViewById(R.id.basic);
            spnSegment = findViewById(R.id.spnSegment);

            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);
            // The fields start with the range held in Constants, so a submit without picking uses
            // those values.
            edtStDate.setText(Constants.ConStartDt);
            edtEdDate.setText(Constants.ConEndDt);

            spnSegment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strSegment = spnSegment.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch (Exception e){
        }
    }

    /**
     * Writes the start date as dd/MM/yyyy. The month is incremented because DatePicker months are
     * zero-based, and each branch zero-pads whichever of day and month is below 10. For example,
     * day 5 and monthOfYear 2 give "05/03/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
            Integer months = monthOfYear;
            months += 1;
            if(dayOfMonth< 10 && months< 10){
                edtStDate.setText("0"+dayOfMonth+"/0"+months+"/"+years);
            }else if(dayOfMonth >= 10 && months < 10){
                edtStDate.setText(dayOfMonth+"/0"+months+"/"+years);
            }else if(dayOfMonth < 10 && months >= 10) {
                edtStDate.setText("0"+dayOfMonth + "/" + months + "/" + years);
            }else {
                edtStDate.setText(dayOfMonth + "/" + months + "/" + years);
            }
        }
    };

    /**
     * These equal DATE_PICKER_ID and DATE_PICKER_ID_E, which is how onCreateDialog tells the start
     * picker from the end picker.
     */
    private static final int Dialogid = 0, Dialogid1 = 1;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.edtStdt:
                // The Activity's managed-dialog API builds the dialog through onCreateDialog on
                // first use and reuses it afterwards, so the picker's initial date is fixed at
                // that first creation.
                showDialog(Dialogid);
                break;
            case R.id.edtEnddt:
                showDialog(Dialogid1);
                break;
            case R.id.btnSubmit:
                try{
                    // SimpleDateFormat is lenient by default, so an out-of-range day rolls over
                    // instead of failing. Text that cannot be parsed at all throws and is caught
                    // below with a toast.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    startDt=  edtStDate.getText().toString().trim();
                    endDt=  edtEdDate.getText().toString().trim();
                    Date date1 = dateFormat.parse(startDt);
                    Date date2 = dateFormat.parse(endDt);

                    // The checkbox sets two linked values: "Y" with "900" when checked, "N" with
                    // "9" otherwise.
                    if(chkIncCharge.isChecked() == true){
                        strIncCharge="Y";
                        strIncChargeAngleSel = "900";
                    }else{
                        strIncCharge="N";
                        strIncChargeAngleSel = "9";
                    }

                    String strincludePendingTrd = chkIncPenTrades.isChecked() == true ? "1" : "0";
                    String strConsolized = chkConsolidated.isChecked() == true ? "1" : "0";

                    // The range is accepted when the end is strictly after the start, or when both
                    // fields hold identical text; an end before the start shows the alert.
                    if((date2.after(date1) && date1.before(date2)) || startDt.equals(endDt)) {
                        // Field order is start|end|charge flag|charge
                        // code|segment|pending|consolidated. A null segment is concatenated as the
                        // text "null".
                        Constants.UIdata = startDt+"|"+endDt+"|"+strIncCharge+"|"+strIncChargeAngleSel+"|"+strSegment+"|"+strincludePendingTrd+"|"+strConsolized;
                        // The selected client code and the stored response are reset before the
                        // report activity starts.
                        Constants.selClientCode = "";

                        Constants.ServiceResp = "";
                        Intent intent = new Intent(ShortLongTermUI.this, ShortLongTermReport.class);
                        startActivity(intent);
                    } else {
                        final AlertDialog fb = new AlertDialog.Builder(ShortLongTermUI.this).create();
                        fb.setTitle("Alert Dialog");
                        fb.setMessage("Please Select the Correct Date");
                        fb.setCancelable(false);
                        fb.setIcon(R.drawable.spam);
                        fb.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        fb.show();
                    }

                }catch (Exception e){
                    Toast.makeText(ShortLongTermUI.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id){
            case DATE_PICKER_ID:
                DatePickerDialog datePickerDialog = new DatePickerDialog(ShortLongTermUI.this, datepickerlistner, year, month, day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(new Date().getTime());
                return datePickerDialog;
            case DATE_PICKER_ID_E:
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(ShortLongTermUI.this, datepickerlistner1, year, month, day);
                DatePicker datePicker1 = datePickerDialog1.getDatePicker();
                datePicker1.setMaxDate(new Date().getTime());
                return datePickerDialog1;
        }
        return null;
    }

    /**
     * The end-date listener uses the same zero-padding rules as the start listener but writes into
     * the end field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
            Integer months = monthOfYear;
            months += 1;
            if(dayOfMonth< 10 && months< 10){
                edtEdDate.setText("0"+dayOfMonth+"/0"+months+"/"+years);
            }else if(dayOfMonth >= 10 && months < 10){
                edtEdDate.setText(dayOfMonth+"/0"+months+"/"+years);
            }else if(dayOfMonth < 10 && months >= 10) {
                edtEdDate.setText("0"+dayOfMonth + "/" + months + "/" + years);
            }else {
                edtEdDate.setText(dayOfMonth + "/" + months + "/" + years);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main, re-prepares it with the welcome title and the hidden refresh
     * item, and routes taps to logout or navigation.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.logout)
                {
                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(ShortLongTermUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // The positive slot is labelled NO and does nothing; the YES handler is set in
                    // the second button slot and performs the logout.
                    alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sp = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                            // commit() clears every key in LoginPref synchronously before the
                            // login screen is opened.
                            sp.edit().clear().commit();
                            Toast.makeText(ShortLongTermUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ShortLongTermUI.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                else if(item.getItemId() == R.id.menus)
                {
                    Intent intent = new Intent(ShortLongTermUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(item.getItemId() == R.id.submenus)
                {
                    Intent intent = new Intent(ShortLongTermUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // False is returned for every item, including the handled ones.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        // The popup has already inflated menu_main, so clearing first keeps the items from being
        // added twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // Delegates to the Activity's standard preparation with the popup's menu rather than the
        // action bar's.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The selected client code is cleared after the default back handling has run.
        super.onBackPressed();
        Constants.selClientCode="";
    }
}
