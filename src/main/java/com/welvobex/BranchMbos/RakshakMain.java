/*
 * Shows a snapshot for one account code on a chosen transaction date, fetched from a SOAP web
 * method, and can fetch it again on a repeating countdown. Every fetch starts in ServiceCall,
 * which blocks touches, builds eight named ksoap2 properties and passes them to
 * initiateSerViceCall. There a worker thread calls the service, and fileHandler posts the result
 * back to the main looper: a reply starting with 99~ is placed into a fragment, and any other
 * reply becomes an alert. Auto-refresh is a chain, not a repeating timer: startService runs one
 * CountDownTimer whose onFinish calls ServiceCall, and only a 99~ reply, with the checkbox still
 * ticked, starts the next countdown. Static Constants fields carry the selected code and the reply
 * between classes, and checkbackpressed lets pause and back drop a reply that is already in
 * flight.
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
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

public class RakshakMain extends AppCompatActivity {


    EditText edtclientDet, txtTdt;
    Button btnGetClient;
    RotateLoading progressBar1;
    ImageView ImgSubmit;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    FrameLayout frameLayout;
    /**
     * resp keeps the last raw reply given to fileHandler. checkbackpressed is "start" while a
     * fetch may update the screen and "stop" after onPause or onBackPressed; the worker thread in
     * initiateSerViceCall reads it.
     */
    private String resp = "", checkbackpressed = "";

    /**
     * Filled once in onCreate with today's year, zero-based month and day, and used only as the
     * first selection of the date picker.
     */
    Calendar mcalender;
    private int year, month, day;
    private static final int DATE_PICKER_ID = 0;
    /**
     * Shows the seconds counted so far in the current countdown, and is reset to 0 Sec when the
     * countdown finishes or auto-refresh is turned off.
     */
    TextView txttimer;
    EditText edtRefresh;
    CheckBox chkRefresh;
    private String StrMethodName;
    private boolean pdfshare = false;
    /**
     * Length of the current countdown in milliseconds, set by startService.
     */
    Integer IntInter = 0;
    /**
     * Last refresh interval, in whole seconds, that passed the 30 to 30000 range check. It starts
     * at 30, refills an empty field, and replaces an out-of-range entry.
     */
    Integer LastValidInterval = 30;
    CountDownTimer countDownTimer;
    private static final int Dialogid = 0;
    public boolean onpause = false;
    /**
     * Tick counter for the current countdown, shown in txttimer as elapsed seconds; startService
     * and onFinish reset it to 0.
     */
    Integer j = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rakshak_main);

        try {


            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            txtTdt = (EditText) findViewById(R.id.txtRakDt);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            // The date field starts at Constants.ConTodayDate, and ServiceCall sends its text
            // unchanged as TransactionDt.
            txtTdt.setText(Constants.ConTodayDate);
            txttimer = (TextView) findViewById(R.id.txttime);
            edtRefresh = (EditText) findViewById(R.id.edtrefresh);
            chkRefresh = (CheckBox) findViewById(R.id.chkRef);
            // With the shared selection empty, the checkbox listener refuses to start auto-refresh
            // until a fetch from this screen sets a code again.
            Constants.selClientCode="";

            // Default interval, equal to LastValidInterval's starting value and to the 30-second
            // minimum.
            edtRefresh.setText("30");
            // The interval can be edited only while auto-refresh is off, and the listener below
            // keeps this rule on every toggle.
            if (chkRefresh.isChecked()) {
                edtRefresh.setEnabled(false);
            } else {
                edtRefresh.setEnabled(true);
            }
            // Ticking checks the interval and starts a countdown, while unticking cancels it. The
            // error dialogs in fileHandler also untick the box, which runs the unticked branch
            // here and so ends the refresh chain.
            chkRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // The interval is parsed as a Double for the range checks. The accepted branch
                // keeps its whole seconds.
                Double interval;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {


                        if (chkRefresh.isChecked()) {

                            // An empty field falls back to the last accepted interval, so leaving
                            // it blank reuses the previous value.
                            if (edtRefresh.getText().toString().trim().equals(""))
                                edtRefresh.setText(LastValidInterval.toString());
                            // A non-numeric entry makes Double.valueOf throw. The catch at the end
                            // of this method absorbs it, so no branch runs and no timer starts.
                            interval = Double.valueOf(edtRefresh.getText().toString());

                            // Without a selected code there is nothing to refresh. Pressing OK
                            // unticks the box, and that runs this listener again through the
                            // unticked branch.
                            if (Constants.selClientCode.isEmpty()) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Please Select A/c Code");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        chkRefresh.setChecked(false);
                                        return;
                                    }
                                });
                                alertDialog.show();
                                return;
                            } else if (interval < 30.0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Refresh Interval must be atleast 30 Seconds");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(RakshakMain.this, "Auto-Refresh Interval has been set for "+ LastValidInterval.toString() +" Seconds", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                });
                                alertDialog.show();
                                return;
                            }
                            else if (interval > 30000.0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Refresh Interval exceeds the limit");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(RakshakMain.this, "Auto-Refresh Interval has been set for "+ LastValidInterval.toString() +" Seconds", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                });
                                alertDialog.show();
                                return;
                            }
                            else {

                                // Accepted values are cut to whole seconds and written back, so
                                // the field and LastValidInterval match; 45.7 becomes 45 and a
                                // 45-second countdown. Only this branch changes LastValidInterval.
                                edtRefresh.setEnabled(false);
                                LastValidInterval = interval.intValue();
                                edtRefresh.setText(String.valueOf(LastValidInterval));
                                startService(LastValidInterval);
                                Toast.makeText(RakshakMain.this, "Auto-Refresh Interval has been set for "+ edtRefresh.getText().toString() +" Seconds", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                            {

                                // Cancelling the pending countdown stops the timer from calling
                                // ServiceCall again. A request already sent still completes and is
                                // handled.
                                countDownTimer.cancel();
                                edtRefresh.setEnabled(true);
                                chkRefresh.setEnabled(true);
                                txttimer.setText("0 Sec");
                                Toast.makeText(RakshakMain.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception se) {
                        se.getMessage();
                    }
                }
            });


            // Account codes are turned to upper case as they are typed.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // This screen starts with an empty shared client list.
            Constants.clientList.clear();
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            txtTdt.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // showDialog goes through onCreateDialog with DATE_PICKER_ID. The activity
                    // keeps the dialog it creates and shows it again on later calls.
                    showDialog(DATE_PICKER_ID);

                }
            });


            edtclientDet.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Any edit to the account code hides the snapshot container, so the snapshot
                    // is not shown under a different code. A 99~ reply makes it visible again.
                    frameLayout.setVisibility(View.GONE);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after) {


                }
            });

            ImgSubmit.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The trimmed text becomes the shared selection before it is checked, and the
                    // placeholder text counts as empty.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        progressBar1.start();
                        pdfshare = false;
                        // The fetch starts at once. A running auto-refresh countdown is not
                        // cancelled here, so it still fetches when it ends, unless a 99~ reply
                        // restarts it first.
                        ServiceCall();
                    }

                }
            });

            btnGetClient.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    try {
                        // When the field still shows the last chosen client, the request goes out
                        // with an empty filter and the "Client Master Information" label.
                        // Otherwise the typed text is sent as the filter with the "Portfolio
                        // Returns Percentage" label.
                        if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                            new ClientService(RakshakMain.this, RakshakMain.this, edtclientDet, progressBar1).ServiceGetClientList("", "Client Master Information", Constants.ConTodayDate, "","");
                        } else {
                            new ClientService(RakshakMain.this, RakshakMain.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Portfolio Returns Percentage", Constants.ConTodayDate, "", "");
                        }
                    } catch (Exception se) {
                        se.getMessage();
                    }
                }
            });

        } catch (Exception se) {
            se.getMessage();
        }

    }

    /**
     * Runs one countdown of intervalInSecond seconds, ticking about once a second, and fetches
     * once when it ends. An earlier countdown is cancelled first, so only the newest one keeps
     * counting.
     */
    private void startService(Integer intervalInSecond) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        IntInter =0;
        j=0;
        // Converts seconds to milliseconds for CountDownTimer: 30 gives 30000, and the accepted
        // maximum of 30000 gives 30,000,000, which is inside int range.
        IntInter = intervalInSecond*1000;

        countDownTimer = new CountDownTimer(IntInter, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows elapsed seconds, counted up from 0 Sec by j, not the remaining time in
                // millisUntilFinished.
                txttimer.setText(j.toString() + " Sec");
                j++;

            }

            public void onFinish() {
                j=0;
                txttimer.setText("0 Sec");
                // The countdown does not repeat by itself. fileHandler starts the next one only
                // after a reply that begins with 99~, and only while the box is ticked.
                countDownTimer.cancel();
                ServiceCall();
            }

        }.start();
    }


    /**
     * Manual, date-picker and timed fetches all go through here. Setting checkbackpressed to
     * "start" lets initiateSerViceCall handle the reply instead of dropping it.
     */
    private void ServiceCall() {
        checkbackpressed = "start";
        progressBar1.start();
        try {
            // With nothing focused, getCurrentFocus returns null and this call throws. The catch
            // ignores it, and the fetch goes on with the keyboard left as it is.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception se) {
            se.getMessage();
        }

        // WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE makes the window ignore
        // touches while the request runs. Every completion path below must clear FLAG_NOT_TOUCHABLE, or
        // the screen stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The date goes out as the visible text: two-digit day and month with slashes when the
        // picker wrote it, or the initial Constants.ConTodayDate value.
        String TDT = txtTdt.getText().toString();

        // Builds eight parameters in a fixed order, and each name is sent as a SOAP parameter
        // name. Every value comes from Constants except TransactionDt, which comes from the date
        // field.
        PropertyInfo[] propertyInfos = new PropertyInfo[8];

        propertyInfos[0] = new PropertyInfo();
        propertyInfos[0].setName("lcUserName");
        propertyInfos[0].setValue(Constants.LD_UID);

        propertyInfos[1] = new PropertyInfo();
        propertyInfos[1].setName("lcPassword");
        propertyInfos[1].setValue(Constants.LD_PWD);

        propertyInfos[2] = new PropertyInfo();
        propertyInfos[2].setName("lcDataString");
        propertyInfos[2].setValue(Constants.LD_ConStr);

        propertyInfos[3] = new PropertyInfo();
        propertyInfos[3].setName("lcFirmNumber");
        propertyInfos[3].setValue(Constants.ConLDFirmNum);

        propertyInfos[4] = new PropertyInfo();
        propertyInfos[4].setName("lcFinancialYear");
        propertyInfos[4].setValue(Constants.ConLDFinYrs);

        propertyInfos[5] = new PropertyInfo();
        propertyInfos[5].setName("lcBranchId");
        propertyInfos[5].setValue(Constants.ConBranchId);

        propertyInfos[6] = new PropertyInfo();
        propertyInfos[6].setName("TransactionDt");
        propertyInfos[6].setValue(TDT);

        propertyInfos[7] = new PropertyInfo();
        propertyInfos[7].setName("lcClientCode");
        propertyInfos[7].setValue(Constants.selClientCode);

        // Returns at once. The reply is handled on a worker thread and then posted back to the
        // main thread.
        this.initiateSerViceCall("ClientSnapShot", propertyInfos);
    }

    /**
     * Builds the overflow popup from menu_main. Refresh repeats the submit check and fetch, logout
     * asks for confirmation, and the menus and submenus items open other screens with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {

                    try {

                        Constants.selClientCode = edtclientDet.getText().toString();
                        if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Please Select A/c Code");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } else {
                            progressBar1.start();
                            pdfshare = false;
                            ServiceCall();
                        }
                    } catch (Exception se) {

                        se.getMessage();
                        // If ServiceCall throws after setting FLAG_NOT_TOUCHABLE, clearing the
                        // flag here makes the screen usable again.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }


                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    // Setting Dialog Message
                    alertDialog.setMessage("Are you sure you want to logout ?");

                    // setButton puts "NO" in the dialog's positive button slot, and setButton2
                    // puts "YES" in the negative slot. Only the YES handler does anything.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            return;
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Clearing the LoginPref preferences removes every value stored in
                            // that file before LoginActivity opens.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(RakshakMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(RakshakMain.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();

                } else if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(RakshakMain.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(RakshakMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                // Returning false reports the click as not consumed for every item.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // popup.getMenu already holds menu_main at this point. onPrepareOptionsMenu2 clears it and
        // inflates it again, leaving one copy with the login name set.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    // Re-inflates the menu and shows the logged-in user name
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        // Constants.LD_UID is also the value ServiceCall sends as lcUserName.
        item.setTitle("Welcome " + Constants.LD_UID);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Starts a new thread for each call, and that thread blocks in AndroidUtils.callWebService.
     * Afterwards it either drops the reply, passes it to fileHandler, or cleans up after an
     * exception. Each path posts its screen work to the main looper, because views and window
     * flags can only be changed on that thread.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] propertyList) {

        Thread thread = new Thread(new Runnable() {

            public void run() {
                try {
                    String response = AndroidUtils.callWebService(MethodName, propertyList);
                    // onPause and onBackPressed set this to "stop", and only ServiceCall sets it
                    // back to "start". A reply that arrives after the user leaves is dropped here;
                    // only the spinner and the touch block are cleared.
                    if (checkbackpressed.equals("stop")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    } else {

                        this.fileHandler(response);
                    }
                } catch (Exception exc) {
                    // When the call throws, the spinner stops and touch comes back, but the
                    // refresh box is left alone and no new countdown starts. Auto-refresh then
                    // stays stopped until the box is toggled or a later fetch returns 99~.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                exc.getMessage();
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception se) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // This runs on the worker thread. All view and dialog work is posted to the main
            // looper, and the posted runnables read the reply from the parameter rather than from
            // the resp field.
            private void fileHandler(final String response) {

                try {
                    resp = response;

                    // Transport failures arrive as reply text, not as exceptions. A timeout, a
                    // failed host lookup, an empty reply or the HTTP 500 message all lead to the
                    // generic connection alert. A null reply throws on the first equals call and
                    // ends in the outer catch.
                    if (!response.equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname")
                            && !response.trim().equals("") && !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            && !response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException")
                            && !response.trim().contains("No address associated with hostname")) {

                        // Only a reply that begins with 99~ after trimming is shown as data. The
                        // 50 ms post only queues the work on the main thread.
                        if (response.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        // The whole reply, prefix included, is stored in the
                                        // shared Constants.ConRak field before RakUtilTab replaces
                                        // the fragment in containerViewRak.
                                        Constants.ConRak = response;
                                        frameLayout.setVisibility(View.VISIBLE);
                                        mFragmentManager = getSupportFragmentManager();
                                        mFragmentTransaction = mFragmentManager.beginTransaction();

                                        mFragmentTransaction.replace(R.id.containerViewRak, new RakUtilTab()).commit();
                                        // Starting the next countdown here is what makes
                                        // auto-refresh repeat. After the listener's accepting or
                                        // restoring paths, edtRefresh holds a whole number, so
                                        // Integer.valueOf can parse it.
                                        if (chkRefresh.isChecked())
                                        startService(Integer.valueOf(edtRefresh.getText().toString()));

                                    } catch (Exception se) {
                                        se.getMessage();
                                    }
                                }

                            }, 50);
                        } else if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(response.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The spinner and the touch block stay until OK is
                                            // pressed. The dialog has its own window, so
                                            // FLAG_NOT_TOUCHABLE on the activity window does not
                                            // stop the button from working.
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // If the box was ticked, unticking it runs the
                                            // checkbox listener, which cancels the countdown and
                                            // shows the disabled toast. If the box was already
                                            // unticked, nothing more happens.
                                            chkRefresh.setChecked(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else {
                            // Any other reply text is shown in full, with the same OK handling as
                            // the 01~ case.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(response.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            chkRefresh.setChecked(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    } else {
                        // Connection failures wait 1000 ms before the alert, while real replies
                        // are posted after 50 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(RakshakMain.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            chkRefresh.setChecked(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception se) {
                                    // If the alert cannot be shown, the same cleanup runs without
                                    // it.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            chkRefresh.setChecked(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                } catch (Exception exc1) {
                    exc1.getMessage();
                    // Covers a null reply or any other exception while the reply is sorted: the
                    // spinner stops, touch comes back and the refresh box is unticked.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            chkRefresh.setChecked(false);
                        }
                    }, 10);

                }
            }
        });

        thread.start();
    }

    /**
     * Creates the only managed dialog, the date picker, starting at the date captured in onCreate.
     * setMaxDate with the current time keeps later dates from being chosen. Any other id returns
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:

                DatePickerDialog _date = new DatePickerDialog(this, datepickerlistner, year, month, day);
                _date.getDatePicker().setMaxDate((new Date()).getTime());
                return _date;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // DatePicker months start at zero, so 1 is added. The four branches pad day and month
            // to two digits: day 5 with selectedMonth 10 gives cmon 11 and the text 05/11/
            // followed by the year.
            int cmon = selectedMonth + 1;
            if (selectedDay < 10 && cmon < 10) {
                txtTdt.setText("0" + selectedDay + "/" + "0" + (cmon) + "/"
                        + selectedYear);
            } else if (selectedDay >= 10 && cmon < 10) {
                txtTdt.setText((selectedDay) + "/" + "0" + cmon + "/"
                        + selectedYear);
            } else if (selectedDay < 10 && cmon >= 10) {
                txtTdt.setText("0" + selectedDay + "/" + cmon + "/"
                        + selectedYear);
            } else {
                txtTdt.setText(selectedDay + "/" + cmon + "/"
                        + selectedYear);
            }


            // Picking a date while a code is in the field fetches at once. The trimmed code
            // becomes the new selection without the placeholder check that the submit button uses.
            if (!edtclientDet.getText().toString().trim().equals("")) {
                Constants.selClientCode = edtclientDet.getText().toString().trim();
                ServiceCall();
            }
        }
    };


    @Override
    public void onBackPressed() {

        // After the default back handling, the shared selection is cleared, any reply still in
        // flight is dropped by initiateSerViceCall, and the countdown is cancelled so no timed
        // fetch follows.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        checkbackpressed = "stop";
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing drops any reply in flight and stops the countdown, so nothing is fetched in the
        // background. checkbackpressed stays "stop" until the next ServiceCall, so the reply to a
        // request sent before the pause is dropped even if the screen resumes first.
        checkbackpressed = "stop";
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any countdown left from before. If the box is ticked, auto-refresh starts again
        // with a full countdown from 0 Sec, and no fetch is made at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (chkRefresh.isChecked()) {

        startService(Integer.valueOf(edtRefresh.getText().toString()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its onFinish cannot call ServiceCall after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    /**
     * Name of the preferences file that logout clears.
     */
    public static final String MyPREFERENCES = "LoginPref";
}
