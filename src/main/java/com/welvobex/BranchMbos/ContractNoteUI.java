/*
 * An Android screen that collects a start and end date for contract notes, checks the range and
 * opens ContractNoteReport with the dates stored in Constants.UIdata as "start|end". The date
 * fields are prefilled from Constants.ConStartDt and Constants.ConEndDt, and tapping either field
 * opens a managed DatePickerDialog whose listener writes back zero-padded dd/MM/yyyy text. The
 * submit path parses that text, so the picker formatting and the parse pattern must stay in step.
 * A popup menu built from menu_main offers logout (clears the "LoginPref" preferences and returns
 * to LoginActivity) and navigation to MenusActivity or SearchMenus. A Handler can also copy
 * ClientList into Constants.clientList and open the same report when it receives what == 1.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContractNoteUI extends AppCompatActivity implements  View.OnClickListener {
    TextView toolTitlenew;

    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog: 0 opens the start-date
     * picker and 1 opens the end-date picker.
     */
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    private String segSelection, startDt, endDt, checkbackpressed;
    public List<ClientGetset> ClientList;
    final String NODE_CLIENTCODE = "OOWNCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_INTERCODE = "CINTERNALCODE";
    final String NODE_BRANCHCODE = "BRCODE";
    final String NODE_TEARMCODE = "CTERMCODE";
    final String NODE_DEALERCODE = "DEALERCODE";
    final String NODE_FAMILY = "FAMILY";

    Button btnSubmit;
    EditText edtStDate, edtEdDate;
    RotateLoading pb;
    /**
     * Built in onCreate; it reacts only to messages whose what is 1 and ignores every other value.
     */
    public Handler handlerclient = null;
    public String resp = "";
    Calendar mcalender;
    /**
     * Captured once in onCreate from the current time, so both pickers first open on the day the
     * screen was created. month is zero-based, as Calendar returns it.
     */
    private int year, month, day;

    /**
     * Name of the SharedPreferences file that the logout action empties.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_note_ui);
        try {


            // Get the widgets reference from XML layout
            edtStDate = (EditText) findViewById(R.id.Contstrttxt);
            edtEdDate = (EditText) findViewById(R.id.Contendtxt);
            btnSubmit = (Button) findViewById(R.id.SubmitContract);
            pb = (RotateLoading) findViewById(R.id.basic);

            toolTitlenew = (TextView) findViewById(R.id.toolTitlenew);
            toolTitlenew.setText(Constants.ToolbarName);

            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            // Initialize the UI interaction
            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);
            //set default dates
            edtStDate.setText(Constants.ConStartDt);
            edtEdDate.setText(Constants.ConEndDt);
            // A Handler created without a Looper binds to the thread running onCreate, which is
            // the main thread, so handleMessage may touch views directly.
            handlerclient = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            pb.stop();
                            Constants.clientList.clear();
                            // Replaces the shared list's contents rather than the list object. If
                            // ClientList is null, addAll throws a NullPointerException and control
                            // drops into the catch below.
                            Constants.clientList.addAll(ClientList);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Intent intent = new Intent(ContractNoteUI.this, ContractNoteReport.class);
                            startActivity(intent);
                        } catch (Exception ex) {
                            // The fallback still stops the spinner and removes FLAG_NOT_TOUCHABLE
                            // after a 10 ms delay on the main looper, so a failed hand-off does
                            // not leave the screen frozen.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    pb.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }
            };

        } catch (Exception e) {
            // Any setup exception is swallowed, so the activity stays open with whatever views
            // were wired before the failure.
            e.getMessage();
        }
    }
    @Override
    public void onClick(View v) {
        // The end field opens dialog 1, the start field opens dialog 0, and submit validates the
        // two texts before opening the report.
        switch (v.getId()) {

            case R.id.Contendtxt:
                // showDialog calls onCreateDialog only the first time for each id and then reuses
                // that dialog, so a picker keeps its last selection while this activity lives.
                showDialog(Dialogid1);
                break;
            case R.id.Contstrttxt:
                showDialog(Dialogid);
                break;
            case R.id.SubmitContract:

                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range day rolls into
                    // the next month instead of failing. Text that does not match the pattern
                    // throws ParseException, which is handled by the catch.
                    SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");
                    startDt = edtStDate.getText().toString().trim();
                    endDt = edtEdDate.getText().toString().trim();

                    Date fromDate = simpl.parse(startDt);
                    Date toDate = simpl.parse(endDt);

                    // A range passes when the end is strictly after the start, or when both texts
                    // are identical. An end before the start shows the alert instead.
                    if ((toDate.after(fromDate) && fromDate.before(toDate)) || (startDt.equals(endDt))) {

                        pb.stop();
                        // The pipe joins the two trimmed texts so ContractNoteReport can read both
                        // dates from a single shared string.
                        Constants.UIdata = startDt + "|" + endDt;
                        Intent intent = new Intent(ContractNoteUI.this, ContractNoteReport.class);
                        startActivity(intent);

                    } else {
                        // The alert cannot be cancelled by tapping outside it. Its OK button only
                        // dismisses it, which leaves the fields as they are so the user can
                        // correct them.
                        AlertDialog alertDialog = new AlertDialog.Builder(ContractNoteUI.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();

                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // A parse failure here re-enables touch and asks the user for a correct date.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(ContractNoteUI.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Dialogid:
                // Each picker opens on the date captured in onCreate. Its max date is set to the
                // current time, so future days cannot be chosen.
                DatePickerDialog datepickerDialog = new DatePickerDialog(this,
                        datepickerlistner, year, month, day);
                datepickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                String startDate = Constants.ConStartDt;
                // The limit -1 keeps trailing empty parts. A non-numeric part throws
                // NumberFormatException, and fewer than three parts throws
                // ArrayIndexOutOfBoundsException; neither is caught here, so either one propagates
                // out of onCreateDialog.
                String[] separate = startDate.split("/", -1);
                int dd1 = Integer.valueOf(separate[0]);
                int mm1 = Integer.valueOf(separate[1]);
                int yy1 = Integer.valueOf(separate[2]);
                return datepickerDialog;

            case Dialogid1:
                DatePickerDialog datepickerDialog1 = new DatePickerDialog(this,
                        datepickerlistner1, year, month, day);
                datepickerDialog1.getDatePicker().setMaxDate(new Date().getTime());
                return datepickerDialog1;
        }
        // Any other id yields no dialog.
        return null;
    }
    private DatePickerDialog.OnDateSetListener datepickerlistner1
            = new DatePickerDialog.OnDateSetListener() {

        // listener which is triggered when the end date is set
        public void onDateSet(DatePicker view, int selectYear,
                              int selectmonth, int selectday) {
            // The picker reports a zero-based month, hence the +1. Each branch pads the day and
            // month to two digits to match dd/MM/yyyy; for example, day 5 with picker month 2
            // produces "05/03/" followed by the year.
            Integer month = selectmonth + 1;
            if (selectday < 10 && month < 10) {
                edtEdDate.setText("0" + selectday + "/0"
                        + (month) + "/" + selectYear);

            } else if (selectday >= 10 && month < 10) {
                edtEdDate.setText(selectday + "/0"
                        + (month) + "/" + selectYear);

            } else if (selectday < 10 && month >= 10) {
                edtEdDate.setText("0" + selectday + "/"
                        + (month) + "/" + selectYear);

            } else {
                edtEdDate.setText(selectday + "/"
                        + (month) + "/" + selectYear);

            }
        }
    };
    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {

        // listener which is triggered when the start date is set
        public void onDateSet(DatePicker view, int selectYear,
                              int selectmonth, int selectday) {
            // Same padding as the end-date listener, but the result is written into the start
            // field.
            Integer month = selectmonth + 1;
            if (selectday < 10 && month < 10) {
                edtStDate.setText("0" + selectday + "/0"
                        + (month) + "/" + selectYear);

            } else if (selectday >= 10 && month < 10) {
                edtStDate.setText(selectday + "/0"
                        + (month) + "/" + selectYear);

            } else if (selectday < 10 && month >= 10) {
                edtStDate.setText("0" + selectday + "/"
                        + (month) + "/" + selectYear);

            } else {
                edtStDate.setText(selectday + "/"
                        + (month) + "/" + selectYear);

            }
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main into the action bar; returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Called when popup menu invoked
     *
     * @param v
     *            instance of the view on which popup menu was invoked
     */
    public void showPopup(View v) {

        // The popup is filled through onPrepareOptionsMenu2, which clears and re-inflates the
        // menu. The inflate on the earlier line is therefore replaced, not duplicated.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The positive slot is labelled "NO" and only dismisses the dialog. The legacy
                // second button, labelled "YES", performs the logout.
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ContractNoteUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes synchronously, so the preferences are empty before
                            // LoginActivity starts.
                            preferences.edit().clear().commit();
                            Toast.makeText(ContractNoteUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ContractNoteUI.this, LoginActivity.class);
                            // CLEAR_TOP finishes any activities above an existing LoginActivity
                            // instance in the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    // CLEAR_TOP brings an existing instance of the target forward and finishes the
                    // activities above it.
                    Intent intent = new Intent(ContractNoteUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ContractNoteUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Called on popUpMenuClick for showing loginName
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items. The loginName item's
        // title is then set to "Welcome " plus Constants.LD_UID, and refrr is hidden.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set only after the default handling has already begun finishing the
        // activity.
        checkbackpressed = "stop";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        finish();
    }
}
