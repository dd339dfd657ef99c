/*
 * Shows a live statistics report: on create it fills four summary tiles from the shared
 * Constants.ServiceResp text, hosts a LiveStatisUtilTab fragment and starts a countdown whose
 * finish calls ServiceLiveStatisticsReport. That method builds ten SOAP properties from login
 * values in Constants and from the date and firm filter in Constants.UIdata. initiateSerViceCall
 * then runs the web call on a background thread. A reply starting with "99~" is split on "|" into
 * the five Constants.ServiceResp fields on the main thread, after which the fragment is replaced
 * and the tiles are redrawn. The checkbackpressed field is set to "stop" by pause, back and menu
 * navigation, and tells a call still running to drop its result.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import org.ksoap2.serialization.PropertyInfo;

public class LiveStatisticsReport extends AppCompatActivity{

    /**
     * Summary tiles: txt1 and txt3 show fields 3 and 5 of the "~"-split response, and txt2 and
     * txt4 show the cash and FO changes from fields 4 and 6 with an up or down arrow.
     */
    TextView txt1, txt2, txt3, txt4, txttimer;
    /**
     * Filled in onCreate from today's Calendar, where MONTH is zero-based, so January is stored as
     * 0.
     */
    private int year, month, day;
    /**
     * Name of the SharedPreferences file that the logout action clears completely.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * checkbackpressed is "start" while results may be applied and "stop" after pause, back or
     * menu navigation; the background thread reads it before handling a reply. resp keeps the last
     * raw reply for the alert text built later on the main thread.
     */
    private String checkbackpressed,resp;
    /**
     * Holds the only countdown in use; onCreate assigns it through startService before any
     * listener can fire, so the later cancel calls find it set.
     */
    CountDownTimer countDownTimer;
    EditText edtRefresh;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    FrameLayout frameLayout;
    Calendar mcalender;
    /**
     * IntInter is the countdown length in milliseconds. LastValidInterval is the last accepted
     * refresh interval in seconds, which starts at 60 and is written back into edtRefresh whenever
     * a typed value is rejected.
     */
    Integer IntInter = 0,LastValidInterval = 60;
    Thread thread;
    /**
     * False while a request is outstanding, and set back to true only after a "99~" reply has been
     * applied.
     */
    boolean checkResponseRec = true;
    /**
     * Set by onPause, so that onResume restarts the countdown only after a real pause and not on
     * the first resume after creation.
     */
    public boolean onpause = false;
    ImageView ImgSubmit;
    /**
     * Elapsed-second counter shown in txttimer; startService and onFinish both reset it to 0.
     */
    Integer j = 0;
    Boolean checkSubmit = true;
    /**
     * Shared dialog reused by the "01~" branch and the other-text branch of fileHandler; its
     * isShowing check keeps it from being shown twice.
     */
    AlertDialog alertDialog;
    CheckBox chkRefresh;
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private static final int DATE_PICKER_ID = 0;

    /**
     * Binds the views, fills the tiles from whatever Constants.ServiceResp holds at this point and
     * loads the fragment. It then starts a 60-second countdown straight away, whatever the
     * checkbox state. All setup sits inside one try, so a failure part-way leaves the later steps
     * undone without ending the activity.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_statistics_report);
        try {
            alertDialog = new AlertDialog.Builder(this).create();

            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            frameLayout = (FrameLayout)findViewById(R.id.containerViewRak);
            txttimer = (TextView) findViewById(R.id.txttime);
            edtRefresh = (EditText) findViewById(R.id.edtrefresh);
            chkRefresh = (CheckBox) findViewById(R.id.chkRef);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);

            txt1 = (TextView) findViewById(R.id.txtL1);
            txt2 = (TextView) findViewById(R.id.txtL2);
            txt3 = (TextView) findViewById(R.id.txtL3);
            txt4 = (TextView) findViewById(R.id.txtL4);

            tilesValueAdd();

            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            // The default text of 60 matches both the starting LastValidInterval and the smallest
            // interval the checkbox listener accepts.
            edtRefresh.setText("60");

            // The interval field is locked while auto-refresh is on, so its text cannot change
            // under a running countdown.
            if (chkRefresh.isChecked()) {
                edtRefresh.setEnabled(false);
            } else
                {
                edtRefresh.setEnabled(true);
            }

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // Same replace call that fileHandler repeats after each successful load.
            mFragmentTransaction.replace(R.id.containerViewRak, new LiveStatisUtilTab()).commit();
            // 60 seconds becomes 60 * 1000 = 60000 ms inside startService.
            startService(LastValidInterval);

            // Loads the report now and stops the countdown. A new countdown starts only when a
            // "99~" reply arrives while the checkbox is checked.
            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceLiveStatisticsReport("1");
                    countDownTimer.cancel();
                    txttimer.setText("0 Sec");
                }
            });

            // Validates the typed interval whenever auto-refresh is switched on, and stops the
            // countdown when it is switched off.
            chkRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                // Parsed as a Double, so text such as "90.5" passes the range checks below, but
                // Integer.valueOf then throws on it and the catch at the end takes over.
                Double interval;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {
                        if (chkRefresh.isChecked()) {
                            // A blank field means "keep the last interval": it is refilled from
                            // LastValidInterval before parsing.
                            if (edtRefresh.getText().toString().trim().equals("")) {
                                edtRefresh.setText(LastValidInterval.toString());
                            }

                            interval = Double.valueOf(edtRefresh.getText().toString());
                            // The accepted range is 60 to 30000 seconds inclusive. For example, 45
                            // shows this alert, while 60 and 30000 reach the else branch.
                            if (interval < 60) {
                                AlertDialog alertDialog = new AlertDialog.Builder(LiveStatisticsReport.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Refresh Interval must be atleast 60 Seconds ");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // OK restores the last accepted interval, locks the field
                                        // and restarts the countdown with it; the checkbox stays
                                        // checked.
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been set for " + LastValidInterval.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                });
                                alertDialog.show();

                            } else if (interval > 30000) {
                                AlertDialog alertDialog = new AlertDialog.Builder(LiveStatisticsReport.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Refresh Interval exceeds the limit");

                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been set for " + LastValidInterval.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                });
                                alertDialog.show();
                            } else {
                                edtRefresh.setEnabled(false);
                                // This is the only place LastValidInterval changes, so a rejected
                                // entry never replaces it.
                                LastValidInterval = Integer.valueOf(edtRefresh.getText().toString());
                                startService(Integer.valueOf(edtRefresh.getText().toString()));
                                Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been set for " + edtRefresh.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            // Unchecking cancels only the countdown; a request already running
                            // still completes and is handled.
                            countDownTimer.cancel();
                            edtRefresh.setEnabled(true);
                            ImgSubmit.setEnabled(true);
                            chkRefresh.setEnabled(true);
                            txttimer.setText("0 Sec");
                            Toast.makeText(LiveStatisticsReport.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(LiveStatisticsReport.this, "Invalid Refresh Interval", Toast.LENGTH_SHORT).show();
                        chkRefresh.setChecked(false);
                        edtRefresh.setEnabled(true);
                    }
                }

            });
        }
        catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Splits Constants.ServiceResp on "~" with limit -1 so that empty trailing fields are kept,
     * and reads fields 3 to 6. For example, "99~a~b~10:15:00~0.5~~-1.2" gives txt1 "10:15:00",
     * txt2 "Cash Last Trade: 0.5 % ▲", txt3 "00:00:00" and txt4 "FO Last Trade :-1.2% ▼". With
     * fewer than seven fields, or a non-numeric change value, the exception is swallowed and tiles
     * already set keep their new text.
     */
    private void tilesValueAdd() {
        try {
            String strSplit[] = Constants.ServiceResp.split("\\~", -1);

            if(strSplit[3].trim().equals(""))
            {
                strSplit[3] = "00:00:00";
            }

            if(strSplit[5].trim().equals(""))
            {
                strSplit[5] = "00:00:00";
            }

            txt1.setText(strSplit[3]);
            // Only values above zero get the up arrow, so a change of exactly 0 is shown with the
            // down arrow.
            if (Double.parseDouble(strSplit[4]) > 0)
                txt2.setText("Cash Last Trade: " + strSplit[4] + " % " + "\u25B2");
            else
                txt2.setText("Cash Last Trade: " + strSplit[4] + " % " + "\u25BC");

            txt3.setText(strSplit[5]);
            if (Double.parseDouble(strSplit[6]) > 0) {
                txt4.setText("FO Last Trade :" + strSplit[6] + "% " + "\u25B2");
            } else {
                txt4.setText("FO Last Trade :" + strSplit[6] + "% " + "\u25BC");
            }
        }catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Cancels any running countdown first, so only one exists at a time, then converts seconds to
     * milliseconds; 90 becomes 90000. The largest accepted interval, 30000, gives 30,000,000,
     * which fits in an int.
     */
    private void startService(Integer interVal) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        IntInter = interVal * 1000;
        j = 0;

        // Counts elapsed seconds and reloads the report when the interval runs out
        countDownTimer = new CountDownTimer(IntInter, 1000) {

            // Shows j before incrementing it, so the first tick displays "0 Sec".
            public void onTick(long millisUntilFinished) {
                txttimer.setText(j.toString() + " Sec");

                j++;
            }

            // The countdown does not restart itself. The next one begins only when a "99~" reply
            // arrives with the checkbox checked, so a failed reply, which also unchecks the box,
            // ends auto-refresh.
            public void onFinish() {
                j = 0;
                txttimer.setText("0 Sec");
                ServiceLiveStatisticsReport("1");
                countDownTimer.cancel();
            }

        }.start();


    }

    /**
     * Marks the screen as "start" so that the reply will be applied, disables the controls and
     * starts the spinner. It empties all five shared response fields before the call, so if the
     * call fails they stay empty even though the tiles keep their old text. Constants.UIdata must
     * hold at least two "|"-separated fields: the start date and the firm filter.
     */
    private void ServiceLiveStatisticsReport(String anglesel) {

        checkbackpressed = "start";
        checkResponseRec = false;
        chkRefresh.setEnabled(false);
        ImgSubmit.setEnabled(false);
        edtRefresh.setEnabled(false);
        progressBar1.start();
        Constants.ServiceResp = "";
        Constants.ServiceResp2 = "";
        Constants.ServiceResp3 = "";
        Constants.ServiceResp4 = "";
        Constants.ServiceResp5 = "";
        String strSplit[] = Constants.UIdata.split("\\|", -1);

        String tcStartDate = strSplit[0];
        String tcFirmfilter = strSplit[1];

        // Ten SOAP parameters; each setName value is the parameter name sent with the call.
        PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        // Connection string, credentials, firm number, financial year and branch are taken from
        // the values stored in Constants.
        p[0].setName("lcDataString");
        p[0].setValue(Constants.LD_ConStr);
        p[1].setName("lcUserName");
        p[1].setValue(Constants.LD_UID);
        p[2].setName("lcPassword");
        p[2].setValue(Constants.LD_PWD);
        p[3].setName("lcFirmNumber");
        p[3].setValue(Constants.ConLDFirmNum);
        p[4].setName("lcFinancialYear");
        p[4].setValue(Constants.ConLDFinYrs);
        p[5].setName("lcBranchId");
        p[5].setValue(Constants.ConBranchId.trim());
        p[6].setName("tcStartDate");
        p[6].setValue(tcStartDate);
        // Every caller in this class passes "1" here.
        p[7].setName("tnAngleselection");
        p[7].setValue(anglesel);
        p[8].setName("tcFirmfilter");
        p[8].setValue(tcFirmfilter);
        p[9].setName("lcMenuName");
        p[9].setValue("Live Statistics");

        // "Livestatistics" is the SOAP action handed to AndroidUtils.callWebService together with
        // the parameters.
        initiateSerViceCall("Livestatistics", p);

    }

    /**
     * Runs the network call on a new thread and posts every view change back to the main looper
     * through a Handler, since views may only be touched on the main thread.
     */
    private void initiateSerViceCall(final String soapActionClient, final PropertyInfo[] p) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    String responseString = AndroidUtils.callWebService(soapActionClient, p);

                    // When the screen has been left, the reply is discarded and only the controls
                    // and spinner are restored.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(responseString);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                edtRefresh.setEnabled(!chkRefresh.isChecked());
                            }
                        });
                    }
                } catch (Exception e) {
                    // On an exception the checkbox is unchecked, so no countdown is restarted from
                    // this path.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                chkRefresh.setChecked(false);
                                progressBar1.stop();
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                edtRefresh.setEnabled(true);
                            } catch (Exception ex) {
                                progressBar1.stop();
                                ImgSubmit.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                edtRefresh.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Handles the service response: connection errors, "99~" success, "01~" error message, or any other text
            private void fileHandler(final String response) {
                try {
                    resp = response;

                    // Connection failures are recognised by comparing the returned text with
                    // timeout, host lookup, empty and HTTP 500 messages; the alert then appears
                    // after a delay of 1000 ms.
                    if (response.equals("java.net.SocketTimeoutException")
                            || (response.trim().contains("No address associated with hostname"))
                            || response.trim().equals("")
                            || (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                            || (response.trim().equals(""))
                            || (response.trim().equals("java.net.SocketTimeoutException"))
                            || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Unchecking fires the checkbox listener's unchecked branch,
                                    // which cancels the countdown and shows the "Disabled" toast
                                    // before this alert appears.
                                    chkRefresh.setChecked(false);
                                    AlertDialog alertDialog = new AlertDialog.Builder(LiveStatisticsReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            ImgSubmit.setEnabled(true);
                                            chkRefresh.setEnabled(true);
                                            edtRefresh.setEnabled(true);

                                            return;
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            chkRefresh.setChecked(false);
                                            ImgSubmit.setEnabled(true);
                                            chkRefresh.setEnabled(true);
                                            edtRefresh.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);


                    } else {

                        // The prefix is checked on trimmed text, but the split below runs on the
                        // untrimmed reply; it must yield at least five "|" parts.
                        if (response.trim().startsWith("99~")) {

                            // For example, "99~...|b|c|d|e" gives five parts, and part 0 becomes
                            // Constants.ServiceResp, which feeds the tiles.
                            final String[] Ressplit = response.split("\\|", -1);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ImgSubmit.setEnabled(true);
                                        chkRefresh.setEnabled(true);
                                        edtRefresh.setEnabled(!chkRefresh.isChecked());
                                        // Clears the not-touchable window flag so the screen takes
                                        // touches again.
                                        getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // With fewer than five parts, indexing throws before
                                        // progressBar1.stop, and the catch below only shows a
                                        // toast.
                                        Constants.ServiceResp = Ressplit[0];
                                        Constants.ServiceResp2 = Ressplit[1];
                                        Constants.ServiceResp3 = Ressplit[2];
                                        Constants.ServiceResp4 = Ressplit[3];
                                        Constants.ServiceResp5 = Ressplit[4];

                                        progressBar1.stop();
                                        // A new LiveStatisUtilTab replaces the old one only after
                                        // the five Constants fields have been set.
                                        mFragmentManager = getSupportFragmentManager();
                                        mFragmentTransaction = mFragmentManager.beginTransaction();

                                        mFragmentTransaction.replace(R.id.containerViewRak, new LiveStatisUtilTab()).commit();
                                        tilesValueAdd();
                                        checkResponseRec = true;
                                        // While auto-refresh is on, the countdown restarts with
                                        // the last accepted interval after every successful load.
                                        if (chkRefresh.isChecked()) {
                                            startService(LastValidInterval);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                        Toast.makeText(LiveStatisticsReport.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            });

                        } else if (response.startsWith("01~")) {
                            // "01~" carries a server message, and substring(3) drops the prefix,
                            // so "01~No data" shows "No data". The prefix test uses the untrimmed
                            // reply, so text with leading spaces falls through to the last branch.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    chkRefresh.setChecked(false);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    // Retry re-enables the controls and then resends at once, and
                                    // the resend disables them again.
                                    alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            ImgSubmit.setEnabled(true);
                                            chkRefresh.setEnabled(true);
                                            edtRefresh.setEnabled(true);
                                            ServiceLiveStatisticsReport("1");
                                            return;
                                        }
                                    });
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }
                                }
                            }, 50);
                        } else {

                            // Any other text is shown as it arrived, and OK also resends the
                            // request.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    chkRefresh.setChecked(false);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            ImgSubmit.setEnabled(true);
                                            chkRefresh.setEnabled(true);
                                            edtRefresh.setEnabled(true);
                                            ServiceLiveStatisticsReport("1");
                                            return;
                                        }
                                    });
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }
                                }
                            }, 50);
                        }

                    }
                } catch (Exception ex) {
                    // A null reply makes response.equals throw and lands here; the controls come
                    // back after 10 ms.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            chkRefresh.setChecked(false);
                            ImgSubmit.setEnabled(true);
                            chkRefresh.setEnabled(true);
                            edtRefresh.setEnabled(true);
                        }
                    }, 10);
                }
            }

        });
        thread.start();
    }

    /**
     * Builds a popup menu anchored to v with logout, main menu and search menu actions. Leaving
     * the screen first sets "stop" and cancels the countdown.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {

                    AlertDialog alertDialog = new AlertDialog.Builder(LiveStatisticsReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Setting "stop" makes any reply still in flight be dropped. Every
                            // entry in the preference file is then removed before LoginActivity is
                            // opened.
                            checkbackpressed = "stop";
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            countDownTimer.cancel();
                            Toast.makeText(LiveStatisticsReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent mainIntent = new Intent(LiveStatisticsReport.this, LoginActivity.class);
                            // CLEAR_TOP removes the activities above an existing LoginActivity
                            // instance in the task, if there is one.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    checkbackpressed = "stop";
                    countDownTimer.cancel();
                    Intent mainIntent1 = new Intent(LiveStatisticsReport.this, MenusActivity.class);
                    mainIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent1);
                } else if (item.getItemId() == R.id.submenus) {
                    checkbackpressed = "stop";
                    countDownTimer.cancel();
                    Intent mainIntent1 = new Intent(LiveStatisticsReport.this, SearchMenus.class);
                    mainIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent1);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // Clears and re-inflates the menu that was inflated just above, then applies the welcome
        // title and hides the refresh item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Called directly by showPopup rather than by the framework. menu_main must contain both
     * loginName and refrr, because findItem returns null for an id it lacks.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();

        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }

    public void onBackPressed() {
        // super.onBackPressed runs first; the flag and the cleared fields then leave nothing of
        // this report in Constants and make a pending reply be dropped.
        super.onBackPressed();
        try {
            checkbackpressed = "stop";
            Constants.ServiceResp = "";
            Constants.ServiceResp5 = "";
            Constants.ServiceResp2 = "";
            Constants.ServiceResp3 = "";
            Constants.ServiceResp4 = "";
            countDownTimer.cancel();
        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    /**
     * Restarts from the full interval, with j reset, using the field text rather than
     * LastValidInterval. While the box is checked, that text holds the accepted value, and any
     * parse failure is swallowed.
     */
    public void onResume() {
        super.onResume();
        try {
            if (onpause) {
                onpause = false;
                checkbackpressed = "start";
                if (chkRefresh.isChecked()) {
                    startService(Integer.valueOf(edtRefresh.getText().toString()));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    @Override
    protected void onPause() {
        // Setting "stop" makes a reply that arrives while paused be discarded. That path does not
        // restart the countdown, so auto-refresh resumes only through onResume.
        super.onPause();
        try {
            onpause = true;
            checkbackpressed = "stop";
            countDownTimer.cancel();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
