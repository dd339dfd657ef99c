/*
 * Fetches exchange obligation data for one transaction date from a web service and shows it in a
 * LiveObligUtilTab fragment, with optional timed auto-refresh. ServiceLiveObligation builds the
 * request, initiateSerViceCall sends it on a background thread, and fileHandler sorts the reply
 * and posts every UI change back to the main looper. A CountDownTimer made by startService sends a
 * request when it ends, and a successful reply starts the next countdown while the checkbox is
 * ticked. The checkbackpressed string is shared between the main thread and the worker thread:
 * pause, back and menu navigation set it to "stop" so that a late reply is dropped. Controls are
 * locked when a request starts and unlocked again by each reply path.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Views, interval state and the timer are instance fields so that the listeners made in onCreate
 * and the runnables posted from the worker thread all share one copy.
 */
public class LiveObligation extends AppCompatActivity {

    /**
     * Today's date, read once in onCreate, seeds the date picker; onDateSet's parameters shadow
     * these fields, so picking a date leaves them unchanged.
     */
    Calendar mcalender;
    private int year;
    private int month;
    private int day;

    EditText txtTxnDate;

    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    FrameLayout frameLayout;
    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentManager;
    EditText edtRefresh;
    CheckBox chkRefresh;
    /**
     * Holds "start" or "stop"; it is written on the main thread and read on the worker thread
     * after the web call returns.
     */
    private String checkbackpressed;
    CountDownTimer countDownTimer;
    TextView txttimer;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The last raw reply.
     */
    private String resp;
    /**
     * Countdown length in milliseconds, derived in startService as seconds times 1000; for
     * example, 30 seconds gives 30000.
     */
    Integer IntInter = 0;
    /**
     * Last interval in seconds accepted by the checkbox listener, starting at 30; it refills the
     * field after rejected input and sets the countdown started after each successful reply.
     */
    Integer LastValidInterval = 30;
    boolean checkResponseRec = true;
    RotateLoading progressBar1;
    ImageView ImgSubmit;
    /**
     * Set only in onPause, so onResume restarts the countdown after a real pause and skips the
     * first resume that follows onCreate.
     */
    public boolean onpause=false;

    /**
     * Seconds elapsed in the current countdown, shown in txttimer; it resets to 0 at each start
     * and finish.
     */
    Integer j=0;
    Thread thread;

    /**
     * Name of the SharedPreferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";

    public Boolean startTimer=true;
    /**
     * Binds the views, places the first fragment, starts a 30-second countdown and wires the
     * submit, checkbox, date and swipe listeners. The whole body sits in one try, so an exception
     * thrown partway leaves every later listener unregistered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_obligation);

        try {
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);

            frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            txtTxnDate = (EditText) findViewById(R.id.txtTxnDt);
            txttimer = (TextView) findViewById(R.id.txttime);
            edtRefresh = (EditText) findViewById(R.id.edtrefresh);
            chkRefresh = (CheckBox) findViewById(R.id.chkRef);
            progressBar1 = (RotateLoading)findViewById(R.id.basic);

            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            // This text is what gets sent as lcTransactionDate until the user picks another date.
            txtTxnDate.setText(Constants.ConTodayDate);

            // Matches LastValidInterval's starting value.
            edtRefresh.setText("30");

            // The interval field is locked while auto-refresh is on, so the value cannot change
            // during a countdown; whether the box starts checked is set by the layout.
            if (chkRefresh.isChecked()) {
                edtRefresh.setEnabled(false);
            } else {
                edtRefresh.setEnabled(true);
            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // The same replace runs again after each successful reply, so the fragment is rebuilt
            // every time.
            mFragmentTransaction.replace(R.id.containerViewRak, new LiveObligUtilTab()).commit();


            // This first countdown starts whatever the checkbox state is. When it ends, a request
            // is sent, and if the box is unticked the success path starts no further countdown.
            startService(LastValidInterval);

            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ServiceLiveObligation();
                    // A manual submit stops the pending countdown. The success handler starts a
                    // new one while auto-refresh is on.
                    countDownTimer.cancel();
                    txttimer.setText("0 Sec");
                }
            });

            // Ticking validates the interval and restarts the countdown; unticking cancels it. The
            // reply handlers call setChecked(false), which runs the unticked branch here whenever
            // the box was ticked.
            chkRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                Double interval;

                @Override
                public void onCheckedChanged(CompoundButton View, boolean isChecked) {
                    try {
                        if (chkRefresh.isChecked()) {
                            // An empty field takes LastValidInterval, so it is not parsed as an
                            // empty number.
                            if (edtRefresh.getText().toString().trim().equals("")) {
                                edtRefresh.setText(LastValidInterval.toString());
                            }

                            // The accepted range is 30 to 30000 seconds. A non-numeric entry
                            // throws here, and the catch unchecks auto-refresh with a message.
                            interval = Double.valueOf(edtRefresh.getText().toString());
                            // Example: "45" parses to 45.0, passes both bounds, and the last
                            // branch stores 45 and starts a 45000 ms countdown. "45.5" passes
                            // Double.valueOf and both bounds, but Integer.valueOf then throws,
                            // which lands in the catch.
                            if (interval < 30) {

                                // The dialog cannot be cancelled, so OK is the only way out. OK
                                // restores LastValidInterval, keeps the box ticked and restarts
                                // the countdown with that value.
                                AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                                builder.setTitle("Alert");
                                builder.setCancelable(false);
                                builder.setMessage("Refresh Interval must be atleast 30 Seconds ");
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been set for " + LastValidInterval.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                builder.show();

                            } else if (interval > 30000) {
                                AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                                builder.setTitle("Alert");
                                builder.setCancelable(false);
                                builder.setMessage("Refresh Interval exceeds the limit");
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been set for " + LastValidInterval.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                builder.show();

                            } else {
                                edtRefresh.setEnabled(false);
                                // LastValidInterval changes only here, after the value has passed
                                // both bounds.
                                LastValidInterval = Integer.valueOf(edtRefresh.getText().toString());
                                startService(Integer.valueOf(edtRefresh.getText().toString()));
                                Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been set for " + edtRefresh.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            // Unticking stops the countdown and unlocks all inputs, including the
                            // date and submit controls that an in-flight request may have locked.
                            countDownTimer.cancel();
                            edtRefresh.setEnabled(true);
                            txtTxnDate.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            chkRefresh.setEnabled(true);
                            txttimer.setText("0 Sec");
                            Toast.makeText(LiveObligation.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // Parse failures land here. setChecked(false) calls this listener again
                        // with the box unticked, which runs the branch above and cancels the
                        // countdown.
                        ex.getMessage();
                        Toast.makeText(LiveObligation.this, "Invalid Refresh Interval", Toast.LENGTH_SHORT).show();
                        chkRefresh.setChecked(false);
                        edtRefresh.setEnabled(true);
                    }
                }
            });

            txtTxnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ServiceLiveObligation disables the date field when a request starts, and the
                    // reply paths or unticking enable it again.
                    if (txtTxnDate.isEnabled()) {
                        showDialog(DATE_PICKER_ID);
                    } else {


                        AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage("Please disable Refresh Interval before you Change Date");
                        builder.setButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                txtTxnDate.setEnabled(true);
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                edtRefresh.setEnabled(true);
                                ServiceLiveObligation();
                            }
                        });
                        builder.show();

                    }
                }
            });

            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A pull-to-refresh sends a request and hides the keyboard. getCurrentFocus() returns
            // null when no view has focus, and the exception that follows is caught after the
            // request has already gone out.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            try {
                                ServiceLiveObligation();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }
                    }
            );
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /**
     * Cancels any running countdown and starts a new one of TimeInt seconds that ticks once a
     * second. Example: TimeInt 30 gives IntInter 30000; the label counts 0 Sec, 1 Sec and upward,
     * and onFinish sends a request. The checkbox listener keeps the interval within 30 to 30000
     * seconds, so IntInter is at most 30000000.
     */
    private   void startService(Integer TimeInt){
        IntInter = TimeInt * 1000;
        j=0;
        // Without this cancel, an older timer would keep running and fire a second request when it
        // ended.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(IntInter, 1000) {

            public void onTick(long millisUntilFinished) {
                // j counts up from 0, so the label shows seconds elapsed, not seconds left.
                txttimer.setText(j.toString()+" Sec");
                j=j+1;
            }
            // When the countdown ends, a request is sent. Its success handler starts the next
            // countdown while auto-refresh is on, which keeps the refresh cycle going.
            public void onFinish() {
                j=0;
                txttimer.setText("0 Sec");
                countDownTimer.cancel();
                ServiceLiveObligation();
            }
        }.start();

    }
    /**
     * Marks a request as live, locks the date, submit and checkbox controls, starts the spinner,
     * then fills thirteen named parameters and passes them to initiateSerViceCall. It reads and
     * writes views, so callers run it on the main thread.
     */
    private void ServiceLiveObligation() {
        // Resetting to "start" lets this request's reply be processed even after an earlier pause
        // or navigation set "stop".
        checkbackpressed = "start";
        checkResponseRec = false;
        chkRefresh.setEnabled(false);
        txtTxnDate.setEnabled(false);
        ImgSubmit.setEnabled(false);

        progressBar1.start();

        String callFrDate = txtTxnDate.getText().toString();
        // One slot per parameter; each index gets a name and a value below before the array is
        // handed on.
        final PropertyInfo pi[] = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };
        // User, connection, firm, year and branch values are read from static Constants fields.
        pi[0].setName("lcUserName");
        pi[0].setValue(Constants.LD_UID);

        pi[1].setName("lcPassword");
        pi[1].setValue(Constants.LD_PWD);

        pi[2].setName("lcDataString");
        pi[2].setValue(Constants.LD_ConStr);

        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);

        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);


        pi[5].setName("lcTemporayString");
        pi[5].setValue("~forgetme");

        // The date as shown in txtTxnDate; after a pick it has the dd/MM/yyyy form built in
        // onDateSet.
        pi[6].setName("lcTransactionDate");
        pi[6].setValue(callFrDate);

        pi[7].setName("lcLocalOutPutDir");
        pi[7].setValue("");

        pi[8].setName("lcAppCalledFrom");
        pi[8].setValue("%@T^S-S(*&%");

        pi[9].setName("lcBranchCode");
        pi[9].setValue(Constants.ConBranchId);

        pi[10].setName("lbTurnOverOnStrikePrice");
        // Sent as a boolean value, not as text.
        pi[10].setValue(false);

        pi[11].setName("lcExchange");
        pi[11].setValue("");

        pi[12].setName("lcComputerName");
        pi[12].setValue("LD Mobile");


        // The operation name is passed to AndroidUtils.callWebService together with the parameter
        // array.
        initiateSerViceCall("getExchangeObligation", pi);

    }

    /**
     * Runs the blocking web call on a new thread so the main thread stays free. Every UI change
     * after the call is posted to the main looper through a Handler, because views may only be
     * touched on that thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo pi[]) {
        Thread mythread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Some failures come back as text rather than as an exception; fileHandler
                    // treats certain exception texts in the reply as connection failures.
                    String res = AndroidUtils.callWebService(methodName, pi);
                    // checkbackpressed is "stop" once the screen is paused, backed out of, or left
                    // through the menu or logout. A reply arriving after that is dropped, and only
                    // the controls are unlocked again.
                    if (!checkbackpressed.equals("stop")){
                        fileHandler(res);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                txtTxnDate.setEnabled(true);
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                            }
                        });
                    }

                } catch (Exception e) {

                    // An exception thrown by the call unticks auto-refresh and unlocks the
                    // controls without any dialog.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                chkRefresh.setChecked(false);

                                progressBar1.stop();
                                txtTxnDate.setEnabled(true);
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                edtRefresh.setEnabled(true);
                            } catch (Exception ex) {
                                // If unticking throws, the controls are still unlocked, so the
                                // screen is not left stuck.
                                progressBar1.stop();
                                txtTxnDate.setEnabled(true);
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                edtRefresh.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread and only posts UI work. It sorts the reply into four
            // outcomes by its text: connection-failure texts, replies starting "99~" treated as
            // success, replies starting "01~" whose message follows the prefix, and anything else,
            // which is shown whole.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    checkResponseRec = true;
                    // A null response throws here and is handled by the catch at the end, which
                    // unlocks the controls.
                    if (response.equals("java.net.SocketTimeoutException")
                            || (response.trim().contains("No address associated with hostname"))
                            || (response.trim().equals(""))
                            || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                            || (response.trim().equals(""))
                            || (response.trim().equals("java.net.SocketTimeoutException"))
                            || (response.trim().contains("No address associated with hostname"))) {

                        // After one second, auto-refresh is unticked and a dialog offers a retry;
                        // OK sends a new request at once.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    chkRefresh.setChecked(false);
                                    AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage("Server cannot be connected\nPlease Try Later");
                                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                                        // In these dialog buttons the controls are re-enabled
                                        // before the new request starts, which disables them
                                        // again until its reply.
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            txtTxnDate.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            chkRefresh.setEnabled(true);
                                            edtRefresh.setEnabled(true);
                                            ServiceLiveObligation();
                                        }
                                    });
                                    builder.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            chkRefresh.setChecked(false);
                                            txtTxnDate.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            chkRefresh.setEnabled(true);
                                            edtRefresh.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressBar1.stop();
                                    txtTxnDate.setEnabled(true);
                                    ImgSubmit.setEnabled(true);
                                    chkRefresh.setEnabled(true);
                                    // The raw reply, "99~" prefix included, goes into the static
                                    // Constants.ServiceResp before the new fragment is committed.
                                    Constants.ServiceResp = response;
                                    checkResponseRec = true;
                                    mFragmentManager = getSupportFragmentManager();
                                    mFragmentTransaction = mFragmentManager.beginTransaction();
                                    mFragmentTransaction.replace(R.id.containerViewRak, new LiveObligUtilTab()).commit();

                                    txttimer.setText("0 Sec");
                                    // Cancelling here stops any countdown started while the
                                    // request was pending, for example by onResume or the
                                    // checkbox, so only one countdown runs at a time.
                                    countDownTimer.cancel();
                                    // While auto-refresh is on, the next countdown takes the last
                                    // accepted interval, so each handled success schedules another request.
                                    if (chkRefresh.isChecked()) {
                                        startService(LastValidInterval);
                                    }
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }
                        });
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                chkRefresh.setChecked(false);

                                AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                                builder.setCancelable(false);
                                builder.setTitle("Alert");
                                // substring(3) drops the three-character prefix; for example,
                                // "01~No data" is shown as "No data".
                                builder.setMessage(response.trim().substring(3));
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        txtTxnDate.setEnabled(true);
                                        ImgSubmit.setEnabled(true);
                                        chkRefresh.setEnabled(true);
                                        edtRefresh.setEnabled(true);
                                        ServiceLiveObligation();
                                    }
                                });
                                builder.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown in full, and OK sends the request again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chkRefresh.setChecked(false);

                                AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                                builder.setCancelable(false);
                                builder.setTitle("Alert");
                                builder.setMessage(response.trim());
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        txtTxnDate.setEnabled(true);
                                        ImgSubmit.setEnabled(true);
                                        chkRefresh.setEnabled(true);
                                        edtRefresh.setEnabled(true);
                                        ServiceLiveObligation();
                                    }
                                });
                                builder.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    // Any exception while sorting the reply unticks auto-refresh and unlocks the
                    // controls after 10 ms.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            chkRefresh.setChecked(false);
                            txtTxnDate.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            chkRefresh.setEnabled(true);
                            edtRefresh.setEnabled(true);
                        }
                    }, 10);
                }
            }

        });

        // Start lengthy operation in a background thread
        mythread.start();

    }

    /**
     * Builds the date picker for showDialog(DATE_PICKER_ID), opening on the date read in onCreate,
     * with the maximum set to the current time so later days cannot be chosen. Any other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {


            case DATE_PICKER_ID:
                DatePickerDialog _date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                _date.getDatePicker().setMaxDate(new Date().getTime());
                return _date;


        }

        return null;
    }


    /**
     * Formats the picked date as dd/MM/yyyy with zero padding and requests data for it at once.
     * DatePicker months start at 0, hence the +1. Example: day 5 and month 2 give month1 3; both
     * are under 10, so the first branch writes "05/03/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {


        public void onDateSet(DatePicker view, int year,
                              int month, int day) {

            Integer month1 = month + 1;


            if ((day < 10) && (month1 < 10)) {
                txtTxnDate.setText( "0" + day + "/"+"0"
                        + month1 + "/" + year);

            } else if ((day >= 10) && (month1 < 10)) {
                txtTxnDate.setText( day + "/"+"0"
                        + month1 + "/" + year);
            } else if ((day < 10) && (month1 >= 10)) {
                txtTxnDate.setText( "0" + day + "/" +month1 + "/" + year);
            } else {
                txtTxnDate.setText( day + "/" +month1 + "/" + year);
            }
            ServiceLiveObligation();
        }
    };

    /**
     * Shows the menu anchored at v. Logout asks for confirmation, while the menus and submenus
     * entries navigate at once. Each navigating choice first sets checkbackpressed to "stop" and
     * cancels the countdown, so neither a pending reply nor the timer acts after leaving.
     * Returning false reports the click as not consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {
                    AlertDialog builder = new AlertDialog.Builder(LiveObligation.this).create();
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to logout ?");
                    builder.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkbackpressed = "stop";
                            // Clearing empties the whole LoginPref file, not just one key; commit
                            // writes it synchronously before the login screen opens.
                            SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            sharedPreferences.edit().clear().commit();
                            countDownTimer.cancel();
                            Toast.makeText(LiveObligation.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LiveObligation.this, LoginActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task,
                            // the activities above it are finished.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);


                        }
                    });
                    builder.show();

                }
                else if (item.getItemId() == R.id.menus) {
                    checkbackpressed = "stop";
                    countDownTimer.cancel();
                    Intent intent = new Intent(LiveObligation.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                else if (item.getItemId() == R.id.submenus) {
                    checkbackpressed = "stop";
                    countDownTimer.cancel();
                    Intent intent = new Intent(LiveObligation.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        // The menu is inflated here, then onPrepareOptionsMenu2 clears it and inflates it again
        // with the greeting set.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }


    /**
     * Called by showPopup, not by the framework. It clears the given menu, inflates menu_main,
     * titles the loginName item with the user id from Constants, hides refrr, and returns what the
     * base onPrepareOptionsMenu returns.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The countdown must be cancelled here, or its onFinish would send a request after the screen
     * is gone; "stop" makes any reply still pending only unlock the controls.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";
        countDownTimer.cancel();
    }
    /**
     * Restarts the countdown only after a pause and only while the box is ticked, reading the
     * interval from the field, which the checkbox listener locked after validating it. After
     * onCreate, onpause is still false, so the countdown started there is left as it is.
     */
    @Override
    public void onResume(){
        super.onResume();

        if(onpause) {
            onpause=false;
            checkbackpressed = "start";
            if (chkRefresh.isChecked()) {
                startService(Integer.valueOf(edtRefresh.getText().toString()));
            }
        }
    }
    /**
     * Cancels the countdown and marks "stop" so that a reply arriving while paused is dropped. The
     * checkbox keeps its state, which lets onResume restart the countdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onpause = true;
        checkbackpressed = "stop";
        countDownTimer.cancel();
    }
}
