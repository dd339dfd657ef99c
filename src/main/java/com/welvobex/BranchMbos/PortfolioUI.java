/*
 * Collects a portfolio report date range and hands it to PortfolioMain, and offers a popup menu
 * for logout and navigation. onCreate fills the start field from Constants.ConStartDt and locks
 * it, and fills the end field with the earlier of Constants.ConTodayDate and Constants.ConEndDt.
 * Tapping the end field opens a date picker whose choice is written back as dd/MM/yyyy. Submit
 * parses both fields with that same pattern and, if the range is valid, stores it in
 * Constants.UIdata before starting PortfolioMain. The popup rebuilds the main menu each time it
 * opens, and a confirmed logout clears the login preferences.
 */
package com.welvobex.BranchMbos;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PortfolioUI extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the SharedPreferences file that a confirmed logout empties entirely.
     */
    public String MyPREFERENCES = "LoginPref";
    Button btnSubmit;
    EditText edtStDate,edtEdDate;
    /**
     * Today's date as captured in onCreate, used only as the initial selection of the end-date
     * picker; month is zero-based, as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;
    Calendar mcalender;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid =0;
    private static final int Dialogid1 =1;
    /**
     * startDt and endDt hold the trimmed field texts read on the most recent submit.
     */
    private String segSelection,startDt,endDt;
    RotateLoading pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_ui);

        try
        {
            edtStDate = findViewById(R.id.edtStdt);
            edtEdDate = findViewById(R.id.edtEnddt);
            btnSubmit = findViewById(R.id.btnSubmit);
            pb= (RotateLoading)findViewById(R.id.basic);
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);

            // Both constants are parsed before any field is filled, so if either is not a
            // dd/MM/yyyy string the exception skips every step below and both fields stay empty,
            // with the start field still enabled.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date contodaydate = dateFormat.parse(Constants.ConTodayDate);
            Date conenddate = dateFormat.parse(Constants.ConEndDt);
            edtStDate.setEnabled(false);
            edtStDate.setText(Constants.ConStartDt);
            // Picks the earlier of the two: if today is past ConEndDt the end field is capped at
            // ConEndDt; otherwise, including when both are the same day, today is shown.
            if(contodaydate.after(conenddate)){
                edtEdDate.setText(Constants.ConEndDt);
            }
            else
            {
                edtEdDate.setText(Constants.ConTodayDate);
            }

        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSubmit) {
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                startDt = edtStDate.getText().toString().trim();
                endDt = edtEdDate.getText().toString().trim();
                // A text that does not parse throws ParseException, which lands in the catch below
                // and shows a toast instead of the dialog.
                Date startdate = dateFormat.parse(startDt);
                Date enddate = dateFormat.parse(endDt);

                // "End after start" and "start before end" are the same test, so this accepts when
                // the end is strictly later than the start or when both texts are identical; an
                // end before the start falls to the alert.
                if(enddate.after(startdate)&& startdate.before(enddate)|| startDt.equals(endDt))
                {
                    // The range reaches PortfolioMain only through this shared static, as start
                    // and end joined by a pipe; the Intent itself carries no extras.
                    Constants.UIdata = startDt + "|" + endDt;
                    Intent intnstr = new Intent(PortfolioUI.this,PortfolioMain.class);
                    startActivity(intnstr);
                }else
                    {
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        // The OK listener does nothing, so the button only dismisses the dialog;
                        // it is the only way out, because setCancelable(false) blocks back presses
                        // and outside taps.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {

                            }
                        });
                        alertDialog.show();

                }

            }
            catch (Exception e)
            {
                Toast.makeText(this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
            }
        }
        else if(id == R.id.edtEnddt) {
            // Managed dialog: the Activity calls onCreateDialog for this id only on the first
            // showDialog and reuses that dialog afterwards, so the picker keeps the bounds set at
            // its first creation.
            showDialog(DATE_PICKER_ID_E);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID_E:
                // Opens on today's date as captured in onCreate.
                DatePickerDialog se = new DatePickerDialog(this,datepickerlistner1,year,month,day);
                // The latest selectable date is the moment the dialog is built.
                se.getDatePicker().setMaxDate(new Date().getTime());
                // GlobalStartDate must split into three numeric parts in day/month/year order; for
                // example, a middle part of 3 becomes index 2 through startm - 1, because
                // GregorianCalendar counts months from zero.
                String[] startdt = Constants.GlobalStartDate.split("/",-1);
                int startd = Integer.valueOf(startdt[0]);
                int startm = Integer.valueOf(startdt[1]);
                int starty = Integer.valueOf(startdt[2]);
                Calendar calendar = new GregorianCalendar(starty, startm - 1, startd);
                se.getDatePicker().setMinDate(calendar.getTimeInMillis());
                return se;
    }
    // Any other id, including DATE_PICKER_ID, gets no dialog.
    return null;
}

    /**
     * Writes the chosen date into the end field as dd/MM/yyyy, the same pattern onClick parses.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {



        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // DatePicker months are zero-based, so one is added; the four branches pad day and
            // month to two digits. For example, selectedDay 7 with selectedMonth 10 gives
            // monthactual 11, which takes the third branch and yields 07/11/ followed by the year.
            Integer monthactual=selectedMonth+1;
            if (selectedDay < 10 && monthactual < 10)
                edtEdDate.setText("0" + selectedDay + "/" +"0" +monthactual+ "/" + selectedYear);
            else if (selectedDay >= 10 && monthactual < 10)
                edtEdDate.setText(selectedDay + "/" +"0" + monthactual + "/" + selectedYear);
            else if (selectedDay < 10 && monthactual >= 10)
                edtEdDate.setText("0" + selectedDay + "/" + monthactual + "/" + selectedYear);
            else
                edtEdDate.setText(selectedDay + "/" + monthactual + "/" + selectedYear);
        }
    };



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Builds and shows a popup anchored at v whose items log out, open MenusActivity or open
     * SearchMenus.
     */
    public void showPopup(View v) {



        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // Logout asks for confirmation first; with the deprecated setButton and
                // setButton2, NO fills the positive slot and YES the negative slot, and NO only
                // dismisses.
                if (item.getItemId() == R.id.logout) {
                    final android.app.AlertDialog
                            alertDialog = new android.app.AlertDialog.Builder(PortfolioUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // commit writes synchronously, so the login preferences are already
                            // empty when LoginActivity starts; CLEAR_TOP removes activities above
                            // an existing LoginActivity in the task.
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear().commit();
                            Toast.makeText(PortfolioUI.this, "Logout" + " successfully", Toast.LENGTH_SHORT).show();
                            Intent nextScr = new Intent(PortfolioUI.this, LoginActivity.class);
                            nextScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(nextScr);
                        }
                    });
                    alertDialog.show();
                }else if (item.getItemId() == R.id.menus) {
                    Intent menu = new Intent(PortfolioUI.this,MenusActivity.class);
                    menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menu);
                }else if (item.getItemId() == R.id.submenus) {
                    Intent submenu = new Intent(PortfolioUI.this,SearchMenus.class);
                    submenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(submenu);
                }
                // Returning false for every item tells PopupMenu the click was not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        // This inflation does not last: onPrepareOptionsMenu2 clears the menu and inflates
        // menu_main again before adjusting its items.
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Resets menu to menu_main, greets the user with Constants.LD_UID and hides the refrr item;
     * menu_main must contain both ids, or findItem returns null. showPopup ignores the return
     * value.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }
}
