/*
 * Hosts a DelayPayTabTwo fragment alongside a start-date and an end-date field, and offers a popup
 * menu for logout and navigation. Both fields start from Constants.TranStartDt and TranEndDt,
 * which are also copied into Constants.RepStartDt and RepEndDt. A click on a field goes through
 * onClick to the deprecated showDialog, which calls onCreateDialog to build the matching picker.
 * Each confirmed pick rewrites that field's text and mirrors it into RepStartDt or RepEndDt, the
 * state this screen shares with other code.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.Constants;

import java.util.Calendar;
import java.util.Date;

public class ClientInterestReport extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Name of the SharedPreferences file whose entries are all erased on logout.
     */
    public String MyPREFERENCES = "LoginPref";
    EditText edtEdDate, edtStDate;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * Today's year, month and day, read once in onCreate; they set where both pickers first open,
     * and the month is zero-based as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Dialog ids that onClick passes to showDialog and onCreateDialog switches on to pick the
     * start or end picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    Calendar mcalender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_interest_report);
        try {
            edtStDate = (EditText) findViewById(R.id.edtStdt);
            edtEdDate = (EditText) findViewById(R.id.edtEndDt);
            mFragmentManager = getSupportFragmentManager();
            // Only on first creation is the fragment added and the selected client code reset;
            // after a recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                DelayPayTabTwo mfragment = new DelayPayTabTwo();
                mFragmentTransaction.replace(R.id.containerViewRak, mfragment)
                        .commit();
                Constants.selClientCode = "";
            }
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);
            // The report dates begin equal to the transaction dates, so RepStartDt and RepEndDt
            // hold values even if the user never opens a picker.
            edtStDate.setText(Constants.TranStartDt);
            edtEdDate.setText(Constants.TranEndDt);
            Constants.RepStartDt = Constants.TranStartDt;
            Constants.RepEndDt = Constants.TranEndDt;
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edtStdt) {
            showDialog(DATE_PICKER_ID);
        } else if (id == R.id.edtEndDt) {
            showDialog(DATE_PICKER_ID_E);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // The framework calls this only on the first showDialog for an id and reuses that dialog
        // afterwards, so both pickers open at the date captured in onCreate, not at the text now
        // in the field.
        switch (id) {

            case DATE_PICKER_ID:
                DatePickerDialog newfromdt = new DatePickerDialog(this,
                        datepickerlistner, year, month, day);
                // Capping the picker at the current time stops future dates from being chosen.
                newfromdt.getDatePicker().setMaxDate(new Date().getTime());
                return newfromdt;
            case DATE_PICKER_ID_E:
                DatePickerDialog newenddt = new DatePickerDialog(this,
                        datepickerlistner1, year, month, day);
                newenddt.getDatePicker().setMaxDate(new Date().getTime());
                return newenddt;
        }

        // Any id other than the two picker ids gets no dialog.
        return null;
    }

    // Formats the picked date as dd/MM/yyyy
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        // DatePicker reports months from 0, so one is added; the four branches prefix "0" to a day
        // or month below 10, e.g. day 5 with month index 2 becomes "05/03/" followed by the year.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            Integer month1 = selectedMonth + 1;
            if (selectedDay < 10 && month1 < 10) {

                edtStDate.setText("0" + selectedDay + "/" + "0" + month1 + "/"
                        + selectedYear);
            } else if (selectedDay >= 10 && month1 < 10) {
                edtStDate.setText(selectedDay + "/" + "0" + month1 + "/" + selectedYear);
            } else if (selectedDay < 10 && month1 >= 10) {
                edtStDate.setText("0" + selectedDay + "/" + +month1 + "/" + selectedYear);
            } else {
                edtStDate
                        .setText(selectedDay + "/" + month1 + "/" + selectedYear);
            }
            // The shared report start date is taken from the field text, so it always matches what
            // is displayed.
            Constants.RepStartDt = edtStDate.getText().toString();

        }
    };
    /**
     * Same formatting as the start listener, but it writes the end-date field and RepEndDt.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            Integer month1 = selectedMonth + 1;
            if (selectedDay < 10 && month1 < 10) {

                edtEdDate
                        .setText("0" + selectedDay + "/" + "0" + month1 + "/" + selectedYear);
            } else if (selectedDay >= 10 && month1 < 10) {
                edtEdDate
                        .setText(selectedDay + "/" + "0" + month1 + "/" + selectedYear);
            } else if (selectedDay < 10 && month1 >= 10) {
                edtEdDate
                        .setText("0" + selectedDay + "/" + +month1 + "/" + selectedYear);
            } else {
                edtEdDate.setText(selectedDay + "/" + month1 + "/" + selectedYear);
            }
            Constants.RepEndDt = edtEdDate.getText().toString();

        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu_main show in the action bar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Builds a popup anchored on the given view offering logout, the main menu screen and the
     * search menu screen.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(ClientInterestReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientInterestReport.this).create();
                    alertDialog.setTitle("Alert");
                    // Not cancelable, so the back key does not dismiss it; the user must press NO
                    // or YES.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO has an empty handler; the dialog is simply dismissed.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // commit writes the emptied preferences synchronously before the login
                            // screen is started.
                            editor.clear().commit();
                            Toast.makeText(ClientInterestReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent lg = new Intent(ClientInterestReport.this, LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                            // LoginActivity in the task instead of stacking a new one on top.
                            lg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(lg);
                        }
                    });

                    alertDialog.show();


                } else if (item.getItemId() == R.id.menus) {
                    Intent mi = new Intent(ClientInterestReport.this, MenusActivity.class);
                    mi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mi);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent mii = new Intent(ClientInterestReport.this, SearchMenus.class);
                    mii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mii);
                }

                // Returning false for every item, including the handled ones.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Rebuilds the popup's items from menu_main and applies the welcome title and hidden item
        // before the popup is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();

    }
    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Clearing first keeps repeated calls from adding duplicate items when menu_main is
        // inflated again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // menu_main must contain loginName and refrr; findItem returns null for a missing id and
        // the following calls would then throw.
        MenuItem loginUserName = menu.findItem(R.id.loginName);
        loginUserName.setTitle("Welcome " + Constants.LD_UID);

        MenuItem refrr = menu.findItem(R.id.refrr);
        refrr.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

}
