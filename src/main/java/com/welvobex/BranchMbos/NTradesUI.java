/*
 * Lets the user pick a trade date and a sort order, then opens a cash or derivative trades screen.
 * Constants.TradeMenuName picks both the toolbar title and which screen opens, and the choices are
 * passed on through the shared Constants.UIdata string. Tapping the date box opens a managed date
 * picker through showDialog and onCreateDialog, and the chosen date is written back into the box.
 * A popup menu offers logout, which clears the LoginPref preferences, and jumps to the menu
 * screens.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;
import java.util.Date;

public class NTradesUI extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the SharedPreferences file that the logout YES button wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    TextView toolbar;
    Button btnSubmitNC;
    EditText txtTxnDate;
    RotateLoading pb;
    /**
     * year, month and day seed the date picker with today, with month zero-based as Calendar
     * returns it; onDateSet does not update them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Spinner choices; "Scrip Name" is shortened to "Scrip" before it is passed on.
     */
    String[] sortBy = {"Time", "Scrip Name"};
    Spinner spnSortBy;
    private Calendar mCalen;
    String strDate, strTxnTyp;
    public String selector;
    /**
     * Id shared by showDialog in the date box listener and the switch in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ntrades_ui);
        // An exception here leaves every view after the failing step unbound and unwired, with
        // only the message read and dropped.
        try {
            toolbar = (TextView) findViewById(R.id.toolTitlenew);
            toolbarChnage(Constants.TradeMenuName);

            txtTxnDate = (EditText) findViewById(R.id.txtTxnDt);
            spnSortBy = (Spinner) findViewById(R.id.ddExch);
            btnSubmitNC = (Button) findViewById(R.id.btnSubmit);
            pb = (RotateLoading) findViewById(R.id.basic);

            // Current Date Picker Initialization
            mCalen = Calendar.getInstance();
            // These fields only feed the picker; the text box itself is filled from
            // Constants.ConTodayDate.
            day = mCalen.get(Calendar.DAY_OF_MONTH);
            month = mCalen.get(Calendar.MONTH);
            year = mCalen.get(Calendar.YEAR);

            txtTxnDate.setText(Constants.ConTodayDate);

            // TextBox Date Picker Initialization
            txtTxnDate.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                public void onClick(View v) {
                    // The Activity builds this dialog through onCreateDialog on first use and then
                    // reuses it.
                    showDialog(DATE_PICKER_ID);
                }
            });

            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sortBy);
            spnSortBy.setAdapter(adapter);

            btnSubmitNC.setOnClickListener(this);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sets the title for the four known menu names; any other name leaves the title as the layout
     * set it, and a null name throws inside the switch and is caught.
     */
    private void toolbarChnage(String toolbarName) {
        try {
            switch (toolbarName) {
                case "Cash":
                    toolbar.setText("Client Cash Trades");
                    break;
                case "Derivative":
                    toolbar.setText("Client Derivative Trades");
                    break;
                case "Scrip Cash":
                    toolbar.setText("Scrip Cash Trades");
                    break;
                case "Scrip Derivative":
                    toolbar.setText("Scrip Derivative Trades");
                    break;
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds Constants.UIdata as date text, a pipe, then the sort type, so a box text D with
     * "Scrip Name" chosen gives "D|Scrip". The trades screen that opens reads this shared value.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            try {
                strDate = txtTxnDate.getText().toString().trim();
                strTxnTyp = spnSortBy.getSelectedItem().toString().trim();
                if(strTxnTyp.equals("Scrip Name"))
                {
                    strTxnTyp = "Scrip";
                }
                Constants.UIdata = strDate + "|" + strTxnTyp;

                // Only "Cash" and "Scrip Cash" open CashTrades; every other menu name,
                // "Derivative" and "Scrip Derivative" included, opens DerivativeTrades.
                if (Constants.TradeMenuName.equals("Cash") || Constants.TradeMenuName.equals("Scrip Cash")) {
                    startActivity(new Intent(this, CashTrades.class));
                }
                else
                    {
                        startActivity(new Intent(this, DerivativeTrades.class));}
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(NTradesUI.this, "Unable to open trades, please try again", Toast.LENGTH_SHORT).show();
                // Makes the window take touches again in case it had been made untouchable before
                // the failed start.
                NTradesUI.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // re-enable touch input
            }
        }
    }

    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // Open the datepicker dialog
                DatePickerDialog obj = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // Caps the picker at the current moment, so future dates cannot be chosen.
                obj.getDatePicker().setMaxDate(new Date().getTime());
                return obj;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        // when a date is set in the dialog, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Set selected date into textview as dd/MM/yyyy
            Integer m = selectedMonth + 1;
            // Pads day and month to two digits for dd/MM/yyyy, with Calendar's month shifted up by
            // one. Example: selectedMonth 2 and selectedDay 7 give m = 3, so the first branch
            // writes "07/03/" followed by the year.
            if (selectedDay < 10 && m < 10) {
                txtTxnDate.setText(new StringBuilder().append("0")
                        .append(selectedDay).append("/0").append(m).append("/")
                        .append(selectedYear));
            } else if (selectedDay >= 10 && m < 10) {
                txtTxnDate.setText(new StringBuilder().append(selectedDay)
                        .append("/0").append(m).append("/")
                        .append(selectedYear));
            } else if (selectedDay < 10 && m >= 10) {
                txtTxnDate.setText(new StringBuilder().append("0")
                        .append(selectedDay).append("/").append(m).append("/")
                        .append(selectedYear));
            } else {
                // Both parts already have two digits, so no padding is added.
                txtTxnDate.setText(new StringBuilder().append(selectedDay)
                        .append("/").append(m).append("/")
                        .append(selectedYear));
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
     * Builds a popup menu anchored to v. Its listener returns false for every item after acting on
     * it.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        // Registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {

                    final AlertDialog alertDialog = new AlertDialog.Builder(NTradesUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO has an empty handler, so the dialog just closes and nothing changes.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Clear Preference Files
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes the cleared preferences synchronously before the login
                            // screen starts.
                            preferences.edit().clear().commit();

                            Toast.makeText(NTradesUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            // go back to login, clearing the activities above it
                            Intent i = new Intent(NTradesUI.this, LoginActivity.class);
                            // If LoginActivity is already in the task, every activity above it is
                            // closed and the user lands back on it.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    alertDialog.show();


                } else if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(NTradesUI.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(NTradesUI.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the menu and inflates it again, so the items shown come
        // from that second inflation.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show(); //showing popup menu
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem gettingItem = menu.findItem(R.id.loginName);
        // Shows the logged-in user id from Constants.LD_UID in the menu's name item.
        gettingItem.setTitle("Welcome " + Constants.LD_UID);

        // The refresh item is hidden on this screen.
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDestroy(){
        super.onDestroy();
        this.finish();
    }
}
