/*
 * Lets the user pick a start date, an end date and a segment, checks the range, and requests IPV
 * status data from a SOAP web service on a background thread. onClick validates the dates, packs
 * them with the segment into Constants.UIdata, shows the spinner and blocks touches, then
 * ServiceCall splits that string back into nine request properties and initiateServiceCall runs
 * the request. The worker thread sorts the reply, and each outcome is posted to the main looper,
 * which either shows an alert or stores the reply in Constants.ServiceResp and opens
 * IPVActivityMain. The checkbackpressed field links the back-press handler and the worker, so a
 * reply that comes back after a back press is not handled. A popup menu offers logout, which
 * clears the stored login preferences, and navigation to the menu screens.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

public class IPVDetailsUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both fields hold dates as dd/MM/yyyy text. They start with Constants.ConTodayDate, the date
     * pickers overwrite them, and they are parsed again on each submit.
     */
    EditText edtStDate, edtEdDate;
    /**
     * Holds today's date as read in onCreate. The month is zero-based as Calendar returns it,
     * which is what DatePickerDialog expects, and these values seed both pickers.
     */
    private Calendar mcalender;
    private int year;
    private int month;
    private int day;
    Button btnSubmit;
    /**
     * Dialog ids are passed to showDialog and matched in onCreateDialog: 0 opens the start-date
     * picker and 1 opens the end-date picker.
     */
    private final static int DATE_PICKER_ID = 0;
    private final static int DATE_PICKER_ID_E = 1;
    /**
     * strSegment is set only from the spinner's selection callback, so it stays null until that
     * callback runs.
     */
    String startDt, endDt, strSegment;
    /**
     * The spinner starts on a valid submit and is stopped by the result handlers posted from the
     * worker thread.
     */
    RotateLoading pb;
    Spinner spnSegment;
    /**
     * This is the preferences file that logout clears in full.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * The latest service reply. The worker thread writes it, and the runnables posted to the main
     * thread read it.
     */
    String resp = "";
    private final static int Dialogid = 0;
    private final static int Dialogid1 = 1;

    /**
     * Set to "start" when a request begins and to "stop" by onBackPressed. The worker checks it
     * after the call returns and drops the reply on "stop".
     */
    String checkbackpressed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipvdetails_ui);

        try {
            edtStDate = (EditText) findViewById(R.id.edtStdt);
            edtEdDate = (EditText) findViewById(R.id.edtEnddt);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            pb = (RotateLoading) findViewById(R.id.basic);
            spnSegment = (Spinner) findViewById(R.id.spnSegment);

            // Get Current Date
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);

            // Both fields start with the same text, so submitting without opening a picker passes
            // the range check through the string-equality branch.
            edtStDate.setText(Constants.ConTodayDate);
            edtEdDate.setText(Constants.ConTodayDate);

            spnSegment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps the spinner item's text; the spinner's adapter supplies it.
                    strSegment = spnSegment.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button validates and sends the request. Each date field opens its own picker
        // instead of taking typed input.
        switch (v.getId()) {
            case R.id.btnSubmit:
                try {
                    // The pattern has to match the text the date listeners write, which is
                    // zero-padded day/month/year.
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
                    startDt = edtStDate.getText().toString().trim();
                    endDt = edtEdDate.getText().toString().trim();
                    // SimpleDateFormat is lenient by default, so an out-of-range day rolls over
                    // into the next month instead of failing. Text that is not in dd/MM/yyyy
                    // throws, and the catch below asks for a correct date.
                    Date sDt = formatter1.parse(startDt);
                    Date eDt = formatter1.parse(endDt);
                    // This passes when the end date is later than the start date, or when both
                    // texts are identical. For example, a start of day 5 and an end of day 1 in
                    // the same month fails and shows the alert, while equal texts pass even though
                    // neither date is after the other.
                    if (eDt.after(sDt) && sDt.before(eDt) || startDt.equals(endDt)) {
                        // UIdata is the hand-off to ServiceCall, which splits it on "|" into
                        // start, end and segment in that order.
                        Constants.UIdata = startDt + "|" + endDt + "|" + strSegment;
                        pb.start();
                        // While FLAG_NOT_TOUCHABLE is set, the window ignores all touches, so no
                        // second submit can start a parallel request. Each result path clears the
                        // flag.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // This returns at once; the network call runs on a new thread started in
                        // initiateServiceCall.
                        ServiceCall();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(IPVDetailsUI.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // A parse failure ends here. No request starts, and the spinner and touch
                    // state are left untouched.
                    Toast.makeText(IPVDetailsUI.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edtStdt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.edtEnddt:
                showDialog(DATE_PICKER_ID_E);
                break;
        }
    }

    /**
     * Rebuilds the request from Constants.UIdata rather than from the fields, so it depends on
     * onClick having set UIdata first.
     */
    public void ServiceCall() {
        // Marks a request as running. A later back press overwrites this with "stop".
        checkbackpressed = "start";
        String gData = Constants.UIdata;
        // A limit of -1 keeps trailing empty fields, so "a|b|" still yields three entries and
        // array[2] is an empty string rather than missing.
        String array[] = gData.split("\\|", -1);
        String startdt = array[0];
        String enddt = array[1];
        String status = array[2];

        // Each property is a named parameter of the IPVStatus call. The firm, user, password, data
        // string, financial year and branch values come from Constants, and the last three come
        // from this form.
        PropertyInfo[] properties = new PropertyInfo[9];

        properties[0] = new PropertyInfo();
        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);

        properties[1] = new PropertyInfo();
        properties[1].setName("lcUserName");
        properties[1].setValue(Constants.LD_UID);

        properties[2] = new PropertyInfo();
        properties[2].setName("lcPassword");
        properties[2].setValue(Constants.LD_PWD);

        properties[3] = new PropertyInfo();
        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);

        properties[4] = new PropertyInfo();
        properties[4].setName("lcFinancialYear");
        properties[4].setValue(Constants.ConLDFinYrs);

        properties[5] = new PropertyInfo();
        properties[5].setName("lcBranchId");
        // The branch id is trimmed, so stray spaces around the stored value are not sent.
        properties[5].setValue(Constants.ConBranchId.trim());

        properties[6] = new PropertyInfo();
        properties[6].setName("lcStartDate");
        properties[6].setValue(startdt);

        properties[7] = new PropertyInfo();
        properties[7].setName("lcEndDate");
        properties[7].setValue(enddt);

        properties[8] = new PropertyInfo();
        properties[8].setName("cStatus");
        properties[8].setValue(status);


        initiateServiceCall("IPVStatus", properties);

    }

    /**
     * Starts a plain Thread for each call, so the blocking web-service request stays off the main
     * thread. All UI work after it goes through main-looper handlers.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] properties) {

        new Thread(new Runnable() {
            public void run() {
                //this method will be invoked in a separate thread.
                try {
                    // This blocks the worker thread until the service answers or throws.
                    String response = AndroidUtils.callWebService(methodName, properties);
                    // A reply that comes back after a back press is discarded. The exception path
                    // below does not check the flag.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (final Exception e) {
                    // An empty response takes the connection-error path, which posts the dialog,
                    // spinner stop and touch release to the main looper.
                    fileHandler("");
                }
            }

            // Runs on the worker thread and only sorts the reply. Each branch posts its UI changes
            // to the main looper, because views and the window cannot be touched from this thread.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // These texts count as a connection failure: a socket timeout, a failed host
                    // lookup, an empty reply or an HTTP 500 failure text. The empty string from
                    // the exception path also lands here.
                    if (response.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") ||
                            resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") ||
                            resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")
                            ) {
                        // The connection alert is posted after one second. The other outcomes use
                        // 50 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            IPVDetailsUI.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The spinner and touch block are released only when
                                            // the user dismisses the alert.
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the alert throws, the spinner is
                                    // still stopped and touches are restored, so the screen does
                                    // not stay locked.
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
                    } else if (resp.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The spinner stops at once, but touches stay blocked until the No
                                // Record alert is dismissed or the navigation branch clears them.
                                pb.stop();
                                // The second "~" field is the record count. "99~0" gives "0" and
                                // shows No Record Found. "99~12~..." gives "12" and opens the
                                // results screen. A bare "99~" gives an empty count, which also
                                // takes the results branch.
                                String recordCount = resp.split("\\~", -1)[1];
                                if (recordCount.equals("0")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(IPVDetailsUI.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    // The whole reply is stored in a static field, which passes it
                                    // to IPVActivityMain; the intent carries no extras.
                                    Constants.ServiceResp = resp;
                                    // Touches are released here because no dialog follows. This
                                    // activity is not finished, so going back returns to the
                                    // filled-in form.
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent intent = new Intent(IPVDetailsUI.this, IPVActivityMain.class);
                                    startActivity(intent);
                                }
                            }
                        }, 50);
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        IPVDetailsUI.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown to the user as-is after trimming.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        IPVDetailsUI.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // If sorting the reply throws, for example because a null reply fails on
                    // equals, the screen is still unlocked and the spinner stopped.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * The Activity calls this through showDialog the first time each id is shown, then keeps and
     * reuses that dialog. So the preset date and the max date are fixed when each picker is first
     * opened.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID_E:
                DatePickerDialog datePicker = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                //calculate max date
                Date now = new Date();
                DatePicker datePicker1 = datePicker.getDatePicker();
                // Future days cannot be picked, so the end date, and the start date below, can be
                // today at most.
                datePicker1.setMaxDate(now.getTime());
                return datePicker;
            case DATE_PICKER_ID:
                DatePickerDialog datePicker2 = new DatePickerDialog(this, datepickerlistner, year, month, day);
                Date now1 = new Date();
                DatePicker datePicker3 = datePicker2.getDatePicker();
                datePicker3.setMaxDate(now1.getTime());
                return datePicker2;
        }
        return null;
    }

    /**
     * Writes the start date as dd/MM/yyyy. The four branches add a leading zero to the day and/or
     * month when it is below 10. For example, day 5 with selectedMonth 2 gives month 3, so the
     * text starts "05/03/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is zero-based, so 1 is added before formatting.
            Integer dm = selectedMonth + 1;
            if (selectedDay < 10 & dm < 10) {
                edtStDate.setText(
                        new StringBuilder().append("0")
                                .append(selectedDay).append("/0")
                                .append(dm).append("/")
                                .append(selectedYear));
            } else if (selectedDay >= 10 & dm < 10) {
                edtStDate.setText(
                        new StringBuilder().append(selectedDay)
                                .append("/0")
                                .append(dm).append("/")
                                .append(selectedYear));
            } else if (selectedDay < 10 & dm >= 10) {
                edtStDate.setText(
                        new StringBuilder().append("0")
                                .append(selectedDay).append("/")
                                .append(dm).append("/")
                                .append(selectedYear));
            } else {
                edtStDate.setText(
                        new StringBuilder().append(selectedDay)
                                .append("/")
                                .append(dm).append("/")
                                .append(selectedYear));
            }
        }
    };

    /**
     * Same formatting as the start-date listener, but it writes to the end-date field. Day 12 with
     * selectedMonth 10 gives month 11 and "12/11/" followed by the year, with no padding.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Integer dm1 = selectedMonth + 1;
            if (selectedDay < 10 & dm1 < 10) {
                edtEdDate.setText(
                        new StringBuilder().append("0")
                                .append(selectedDay).append("/0")
                                .append(dm1).append("/")
                                .append(selectedYear));
            } else if (selectedDay >= 10 & dm1 < 10) {
                edtEdDate.setText(
                        new StringBuilder().append(selectedDay)
                                .append("/0")
                                .append(dm1).append("/")
                                .append(selectedYear));
            } else if (selectedDay < 10 & dm1 >= 10) {
                edtEdDate.setText(
                        new StringBuilder().append("0")
                                .append(selectedDay).append("/")
                                .append(dm1).append("/")
                                .append(selectedYear));
            } else {
                edtEdDate.setText(
                        new StringBuilder().append(selectedDay)
                                .append("/")
                                .append(dm1).append("/")
                                .append(selectedYear));
            }
        }
    };

    /**
     * Adds menu_main to the action bar. Returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Shows menu_main as a popup anchored to the given view. The click listener handles three item
     * ids: logout, menus and submenus.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            IPVDetailsUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // The "NO" button only dismisses the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // Clears every entry in the login preferences. commit writes synchronously, so
                    // the data is gone before LoginActivity starts.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences SP = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = SP.edit();
                            editor.clear().commit();
                            Toast.makeText(IPVDetailsUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(IPVDetailsUI.this, LoginActivity.class);
                            // With CLEAR_TOP, if LoginActivity is already in the task, the
                            // activities above it are closed instead of a new copy being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(IPVDetailsUI.this, MenusActivity.class);
                    // The menu items reuse an existing MenusActivity or SearchMenus instance in
                    // the task and close the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(IPVDetailsUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // The popup menu is already inflated, so the helper clears and re-inflates it before
        // customizing. Without the clear, every item would appear twice.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    /**
     * Prepares the popup's menu rather than the action bar's: it rebuilds the items, shows the
     * user id in the loginName item and hides the refrr item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // Passes the menu to the base onPrepareOptionsMenu and returns its result, which showPopup
        // ignores.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super finishes the activity. A worker still waiting on the service
        // reads "stop" when its call returns and skips the reply.
        checkbackpressed = "stop";
    }
}
