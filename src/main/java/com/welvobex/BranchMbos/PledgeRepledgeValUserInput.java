/*
 * Collects a start date, end date, market date and segment choice for a pledge/repledge valuation
 * report, then opens PledgeRepledgeValReport. Date picker dialogs fill the three date fields with
 * dd/MM/yyyy text, and onClick parses that text to check the range before packing it into
 * Constants.UIdata as pipe-separated fields. ServiceCall reads Constants.UIdata back and builds
 * eleven SOAP parameters from it and the login values in Constants, and initiateServiceCall sends
 * the request on a new thread. The reply is sorted by its prefix and handled on the main thread,
 * which shows an error dialog, shows a no-record dialog, or stores the reply in
 * Constants.ServiceResp and opens the report. A popup menu offers logout and navigation to the
 * menu screens.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own click listener, so one onClick switches on the view id for the submit
 * button and all three date fields.
 */
public class PledgeRepledgeValUserInput extends AppCompatActivity implements View.OnClickListener {

    EditText edtStDate, edtEdDate, edtMktDate;
    Button btnSubmit;
    /**
     * Year, month and day of the moment onCreate ran, with the month zero-based as Calendar.MONTH
     * gives it, which is the form DatePickerDialog expects; every picker opens on this day.
     */
    private int year;
    private int month;
    private int day;
    Calendar mcalender;
    String startDt, endDt, segSelection;
    Spinner spnSegment;
    /**
     * These ids are passed to showDialog and matched by the cases in
     * onCreateDialog.
     */
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    private static final int Dialogid2 = 2;
    DatePickerDialog datePickerDialog, datePickerDialog1;
    RotateLoading pb;
    TextView txtToolBar;
    /**
     * Name of the SharedPreferences file that logout empties.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * ServiceCall sets this to "start"; the worker thread drops the reply when it reads "stop".
     */
    private String checkbackpressed;
    /**
     * Holds the latest raw reply so the runnables posted by fileHandler can read it on the main
     * thread.
     */
    String resp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pledge_repledge_val_user_input);

        try {
            edtStDate = (EditText) findViewById(R.id.edtStdt);
            edtEdDate = (EditText) findViewById(R.id.edtEnddt);
            edtMktDate = (EditText) findViewById(R.id.mktDt);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            spnSegment = (Spinner) findViewById(R.id.spnSegment);
            pb = (RotateLoading) findViewById(R.id.basic);
            txtToolBar = (TextView)findViewById(R.id.toolTitlenew);
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            // The start date is preset to a fixed value, while the end and market dates come from
            // values shared through Constants.
            edtStDate.setText("01/08/2020");
            edtEdDate.setText(Constants.ConEndDt);
            edtMktDate.setText(Constants.ConTodayDate);

            // A disabled view takes no clicks, so the start date keeps the preset text unless code
            // changes it.
            edtStDate.setEnabled(false);

            // All four views route to this activity's onClick.
            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtMktDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);


        }
        catch (Exception e)
        {
            e.getMessage();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                try {
                    // Segment code sent on to the service: spinner position plus one, so the first
                    // entry gives 1 and the third gives 3.
                    Integer mark = spnSegment.getSelectedItemPosition()+1;

                    // Must match the dd/MM/yyyy text written by the picker listeners.
                    // SimpleDateFormat is lenient by default, so "32/01/2021" rolls over to
                    // 01/02/2021 rather than failing. Unparseable text throws ParseException,
                    // which the catch below reports with a short message.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String startingDate = edtStDate.getText().toString().trim();
                    String endingDate = edtEdDate.getText().toString().trim();
                    String mkttDate = edtMktDate.getText().toString().trim();

                    Date d1 = sdf.parse(startingDate);
                    Date d2 = sdf.parse(endingDate);

                    // Accepts a range whose end is strictly later than the start, or whose two
                    // texts are identical; the two halves of the && test the same thing. For
                    // example, 01/08/2020 to 15/08/2020 passes, while 15/08/2020 to 01/08/2020
                    // shows the alert. The market date is not checked here.
                    if (d2.after(d1) && d1.before(d2) || startingDate.equals(endingDate)) {

                        // Packs the inputs as start|end|market|segment, e.g.
                        // "01/08/2020|15/08/2020|20/08/2020|1", the layout that ServiceCall splits
                        // apart.
                        Constants.UIdata = startingDate + "|" + endingDate+ "|" + mkttDate+"|" + mark;
                        // Opens the report screen straight away; this button makes no service call
                        // itself.
                        Intent intent = new Intent(PledgeRepledgeValUserInput.this, PledgeRepledgeValReport.class);
                        startActivity(intent);
                    } else {


                        AlertDialog alertDialog111 = new AlertDialog.Builder(PledgeRepledgeValUserInput.this).create();
                        alertDialog111.setTitle("Alert Dialog");
                        alertDialog111.setMessage("Please Select the Correct Date");
                        alertDialog111.setCancelable(false);
                        alertDialog111.setIcon(R.drawable.spam);
                        // OK only closes the dialog and leaves the inputs as they were.
                        alertDialog111.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        alertDialog111.show();


                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(PledgeRepledgeValUserInput.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edtStdt:
                // showDialog builds each dialog once through onCreateDialog and reuses it on later
                // clicks with the same id.
                showDialog(Dialogid);
                break;
            case R.id.edtEnddt:
                showDialog(Dialogid1);
                break;
            case R.id.mktDt:
                showDialog(Dialogid2);
                break;
        }
    }

    public void ServiceCall() {
        // Marks the request as live; the worker started by initiateServiceCall skips the reply
        // only if this reads "stop" when the reply arrives.
        checkbackpressed = "start";

        // The -1 limit keeps trailing empty fields, so four fields come back even when the last is
        // empty. UIdata must already hold the layout written by onClick, or the indexing below
        // throws.
        String[] split = Constants.UIdata.split("\\|", -1);
        String startDate = split[0];
        String endDate = split[1];
        String marketDate = split[2];
        String addMethod = split[3];

        // Login and firm values come from Constants, the client code is sent empty, and the last
        // four parameters carry the user's inputs.
        PropertyInfo[] params = new PropertyInfo[11];
        params[0] = new PropertyInfo();
        params[1] = new PropertyInfo();
        params[2] = new PropertyInfo();
        params[3] = new PropertyInfo();
        params[4] = new PropertyInfo();
        params[5] = new PropertyInfo();
        params[6] = new PropertyInfo();
        params[7] = new PropertyInfo();
        params[8] = new PropertyInfo();
        params[9] = new PropertyInfo();
        params[10] = new PropertyInfo();

        params[0].setName("lcDataString");
        params[0].setValue(Constants.LD_ConStr);

        params[1].setName("lcUserName");
        params[1].setValue(Constants.LD_UID);

        params[2].setName("lcPassword");
        params[2].setValue(Constants.LD_PWD);

        params[3].setName("lcFirmNumber");
        params[3].setValue(Constants.ConLDFirmNum);

        params[4].setName("lcFinancialYear");
        params[4].setValue(Constants.ConLDFinYrs);

        params[5].setName("lcBranchId");
        params[5].setValue(Constants.ConBranchId.trim());

        params[6].setName("tcClientcode");
        params[6].setValue("");

        params[7].setName("tcStartdate");
        params[7].setValue(startDate);

        params[8].setName("tcEnddate");
        params[8].setValue(endDate);

        params[9].setName("tcMarketdate");
        params[9].setValue(marketDate);

        params[10].setName("tnAddmethod");
        // The segment code is sent as the string taken from UIdata, not as a number.
        params[10].setValue(addMethod);


       initiateServiceCall("getPledgerepledgevalue", params);

    }

    /**
     * Runs the SOAP call off the main thread, where Android forbids network access, and posts
     * every outcome back to the main looper before it touches views.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] p) {
        Thread getLedgerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);

                    // If the flag reads "stop" when the reply arrives, the reply is dropped and
                    // nothing is shown.
                    if (checkbackpressed.equals("stop")) {

                    } else {
                        fileHandler(response);
                    }


                } catch (Exception e) {

                    // A failed call only stops the spinner and clears FLAG_NOT_TOUCHABLE so the
                    // window takes touches again; no message is shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }

            // Runs on the worker thread and sorts the reply by its text, and each branch posts its
            // UI work to the main looper.
            private void fileHandler(final String response) {
                try {
                    // Copied into the field so the posted runnables read the same reply.
                    resp = response;

                    // Known connection failures, an HTTP 500 reply and an empty reply lead to the
                    // server-unreachable dialog. The test uses exact text, so any other error
                    // string falls through to the last branch.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        // Posted after one second; the spinner keeps turning until OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(PledgeRepledgeValUserInput.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            return;
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the spinner is
                                    // still stopped and touch restored.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // A reply starting with 99~ counts as success, and the field after the
                        // first ~ decides the outcome. "99~0" gives No Record Found; any other
                        // value, such as "99~3~...", is stored and the report opens. The prefix
                        // guarantees the split has at least two fields.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                // Stopped at once here, while the other branches wait for OK.
                                pb.stop();
                                if (resp.split("\\~", -1)[1].equals("0")) {
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(PledgeRepledgeValUserInput.this).create();
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setMessage("No Record Found");
                                    alertDialog1.setIcon(R.drawable.spam);
                                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog1.show();

                                } else {
                                    // Hands the raw reply to the report screen through Constants.
                                    Constants.ServiceResp = resp;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent intent = new Intent(PledgeRepledgeValUserInput.this, PledgeRepledgeValReport.class);
                                    startActivity(intent);
                                }

                            }
                        }, 50);
                    } else if (response.startsWith("01~")) {
                        // For a reply that begins with 01~, the text after those three characters
                        // is shown. The prefix test uses the untrimmed reply and the cut uses the
                        // trimmed one, so a reply with leading spaces falls to the last branch
                        // instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(PledgeRepledgeValUserInput.this).create();

                                alertDialog1.setCancelable(false);
                                alertDialog1.setTitle("Alert");
                                alertDialog1.setMessage(resp.trim().substring(3));
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });

                                alertDialog1.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown whole, trimmed, as the alert text.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(PledgeRepledgeValUserInput.this).create();

                                alertDialog1.setCancelable(false);

                                alertDialog1.setTitle("Alert");
                                alertDialog1.setMessage(resp.trim());
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });

                                alertDialog1.show();
                            }
                        }, 50);
                    }


                } catch (Exception e) {
                    e.getMessage();
                    // An exception while sorting, such as a NullPointerException on a null reply,
                    // only stops the spinner and restores touch.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);


                }
            }
        });

        // Returns at once, and the result arrives later through the posted runnables.
        getLedgerThread.start();
    }

    /**
     * Shows the popup anchored to the given view, whose listener handles logout, the main menu and
     * the search menu.
     */
    public void showPopup(View view) {
        PopupMenu popUp = new PopupMenu(PledgeRepledgeValUserInput.this, view);
        popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog111 = new AlertDialog.Builder(PledgeRepledgeValUserInput.this).create();
                    alertDialog111.setTitle("Alert");
                    alertDialog111.setCancelable(false);
                    alertDialog111.setMessage("Are you sure you want to logout ?");
                    // In this older AlertDialog API, setButton fills the positive slot and
                    // setButton2 the negative one, so NO takes the first slot and YES the second.
                    // NO only closes the dialog.
                    alertDialog111.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });

                    alertDialog111.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            // clear plus commit removes every key in LoginPref and writes the
                            // change synchronously before the login screen opens.
                            editor.clear();
                            editor.commit();

                            Toast.makeText(PledgeRepledgeValUserInput.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PledgeRepledgeValUserInput.this, LoginActivity.class);
                            //Clear activities above the target
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

                    alertDialog111.show();
                } else if (item.getItemId() == R.id.menus) {

                    Intent intent = new Intent(PledgeRepledgeValUserInput.this, MenusActivity.class);
                    //Clear activities above the target
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent = new Intent(PledgeRepledgeValUserInput.this, SearchMenus.class);
                    //Clear activities above the target
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Returning false reports the item as not consumed, after its action has already
                // run.
                return false;
            }
        });
        MenuInflater inflater = popUp.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popUp.getMenu());
        // hides the refresh item and shows the login name
        onPrepareOptionsMenu2(popUp.getMenu());
        popUp.show();
    }

    /**
     * Clears and re-inflates the menu, so the inflate already done in showPopup is replaced. It
     * returns the base class's result, which showPopup ignores.
     */
    public boolean onPrepareOptionsMenu2(Menu menus) {
        menus.clear();
        getMenuInflater().inflate(R.menu.menu_main, menus);
        MenuItem item = menus.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        menus.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menus);
    }

    /**
     * Builds the dialog for an id passed to showDialog. Each dialog opens on the day stored in
     * onCreate, not on the date already in the field, and unknown ids give null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Dialogid:
                // Start and market dates cannot be later than today. The end-date dialog in case Dialogid1
                // has no upper bound.
                DatePickerDialog startDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                startDialog.getDatePicker().setMaxDate(new Date().getTime());
                return startDialog;

            case Dialogid1:
                return new DatePickerDialog(this, datepickerlistner1, year, month, day);
            case Dialogid2:
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner2, year, month, day);
                // Today's time is read when the dialog is first built, and because showDialog
                // reuses it, the cap stays at that moment for the life of the activity.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                return dialog;
        }
        return null;
    }

    /**
     * Writes the chosen start date as zero-padded dd/MM/yyyy, the pattern onClick parses.
     * DatePicker months are zero-based, so day 5, month 2 of 2021 becomes "05/03/2021".
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Integer mon = month + 1;
            // The four branches pad day and month to two digits independently; for example, day 12
            // of month 11 in 2021 takes the last branch and gives "12/11/2021".
            if (dayOfMonth < 10 && mon < 10) {
                edtStDate.setText("0" + dayOfMonth + "/" + "0" + mon + "/" + year);
            } else if (dayOfMonth >= 10 && mon < 10) {
                edtStDate.setText(dayOfMonth + "/" + "0" + mon + "/" + year);
            } else if (dayOfMonth < 10 && mon >= 10) {
                edtStDate.setText("0" + dayOfMonth + "/" + mon + "/" + year);
            } else {
                edtStDate.setText(dayOfMonth + "/" + mon + "/" + year);
            }
        }
    };

    /**
     * Same formatting as the start-date listener, written to the end date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        // called when a date is set in the dialog
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Integer mon = month + 1;
            if (dayOfMonth < 10 && mon < 10) {
                edtEdDate.setText("0" + dayOfMonth + "/" + "0" + mon + "/" + year);
            } else if (dayOfMonth >= 10 && mon < 10) {
                edtEdDate.setText(dayOfMonth + "/" + "0" + mon + "/" + year);
            } else if (dayOfMonth < 10 && mon >= 10) {
                edtEdDate.setText("0" + dayOfMonth + "/" + mon + "/" + year);
            } else {
                edtEdDate.setText(dayOfMonth + "/" + mon + "/" + year);
            }
        }
    };
    /**
     * Same formatting for the market date, whose dialog caps the choice at today.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYears, int selectedMonth, int selectedDay) {
            Integer selectedMonth1 = selectedMonth + 1;
            if (selectedDay < 10 && selectedMonth1 < 10) {
                edtMktDate.setText("0" + selectedDay + "/" + "0" + selectedMonth1 + "/"
                        + selectedYears);
            } else if (selectedDay >= 10 && selectedMonth1 < 10) {
                edtMktDate.setText(selectedDay + "/" + "0" + selectedMonth1 + "/"
                        + selectedYears);
            } else if (selectedDay < 10 && selectedMonth1 >= 10) {
                edtMktDate.setText("0" + selectedDay + "/" + selectedMonth1 + "/"
                        + selectedYears);
            } else {
                edtMktDate.setText(selectedDay + "/" + selectedMonth1 + "/"
                        + selectedYears);
            }
        }

    };
}
