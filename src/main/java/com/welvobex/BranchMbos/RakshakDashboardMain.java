/*
 * An Android activity that shows a searchable grid of report names in a bottom sheet, sends the
 * chosen report's code to a SOAP web service on a background thread, and swaps the main fragment
 * according to the response. onItemClick records the tapped name in selposName and its code in
 * selPosition, then calls ServiceCallRakshakDashboard. That method locks touches and hands off to
 * initiateSerViceCall, whose fileHandler classifies the reply by prefix and, on success, reads
 * selposName to pick the fragment. When the auto-refresh checkbox is on, a CountDownTimer
 * re-requests selPosition on expiry, and each success restarts it. The checkbackpressed flag, set
 * to "stop" by pause and back, makes late responses be dropped.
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
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaGridview;
import com.welvobex.CustomAdapter.Getsetdash;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Implementing OnItemClickListener lets the grid deliver taps straight to onItemClick through
 * setOnItemClickListener(this).
 */
public class RakshakDashboardMain extends AppCompatActivity implements AdapterView.OnItemClickListener {
    //Initializing Variables
    GridView gridview;
    EditText editText, edtRefresh;
    /**
     * The order of these names fixes grid positions. Each name is also the key matched by the
     * switches in onItemClick and in the success branch of fileHandler, so renaming an entry means
     * changing both switches.
     */
    String[] gridArrayName = {
            "Turnover", "Top Clients", "Top Scripts", "Client Wise MTM", "Client Wise MTM Options","Scrip Wise MTM","Branch MTM",
            "Client Wise Span", "Scrip Wise Span", "Branch Wise Span",
            "Client Wise POS", "Scrip Wise POS",
            "Client Wise Prev. Span", "Scrip Wise Prev. Span", "Branch Wise Prev. Span"
    };
    /**
     * The builder loop in onCreate reads this array by the same index as gridArrayName and runs
     * only to gridArrayName.length, so only the first 15 images are used and the array must never
     * be shorter than the name list.
     */
    int[] imageId = {
            R.drawable.scrip1, R.drawable.scrip2, R.drawable.scrip3,
            R.drawable.scrip4, R.drawable.scrip5, R.drawable.scrip6,
            R.drawable.scrip7, R.drawable.scrip8, R.drawable.scrip9, R.drawable.scrip10, R.drawable.scrip1,
            R.drawable.scrip2, R.drawable.scrip3, R.drawable.scrip4, R.drawable.scrip5, R.drawable.scrip6,
            R.drawable.scrip7, R.drawable.scrip8
    };
    List<Getsetdash> arryList;
    CustAdaGridview custAdaGridview;
    private LinearLayout bottom_sheet;
    BottomSheetBehavior behavior;
    TurnOverFragment fg;
    DropDownFragment dropDownFragment;
    /**
     * checkbackpressed becomes "start" when a request begins and "stop" in onPause and
     * onBackPressed; the worker thread checks it once the response arrives. selposName keeps the
     * last tapped name for the response handler.
     */
    String checkbackpressed = "", selposName = "";
    /**
     * Holds the Parameter code of the last tapped item; the countdown's onFinish resends it, so
     * auto-refresh repeats the same report.
     */
    Integer selPosition = 0;
    Thread thread;
    RotateLoading progressBar1;
    private BottomSheetBehavior sheetBehavior;
    FloatingActionButton fab;
    public String MyPREFERENCES = "LoginPref";
    /**
     * IntInter is the countdown length in milliseconds; LastValidInterval is the last accepted
     * refresh interval in seconds, and it is restored whenever the entered value falls out of
     * range.
     */
    Integer IntInter = 0;
    Integer LastValidInterval = 30;
    /**
     * Cancelled on item tap, pause, back, resume and when auto-refresh is switched off, so a stale
     * timer cannot fire a request for an old selection.
     */
    CountDownTimer countDownTimer;
    public  boolean onpause = false;
    TextView txttimer;
    CheckBox chkRefresh;
    /**
     * Counts elapsed seconds for txttimer, reset to 0 when a countdown starts and when it
     * finishes.
     */
    Integer j = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Creating Layout
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_rakshak_dashboard_main);
        try {
            //Initializing Controls and assign id to the xml controls
            gridview = findViewById(R.id.simpleGridView);
            editText = findViewById(R.id.search);
            bottom_sheet = findViewById(R.id.bottom_sheet3);
            progressBar1 = findViewById(R.id.basic);
            txttimer = findViewById(R.id.txttime);
            edtRefresh = findViewById(R.id.edtrefresh);
            chkRefresh = findViewById(R.id.chkRef);

            //Initializing EditText for searching dashboard
            editText.addTextChangedListener(new TextWatcher() {
                // Lowercases the search text with the default locale and passes it to the
                // adapter's filter; clearing the text, as the FAB does when opening the sheet,
                // passes "" to the filter.
                public void afterTextChanged(Editable s) {
                    try {
                        String text = editText.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaGridview.filter(text);
                    } catch (Exception e) {
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            //CheckBox Chacked Change Listener
            if(chkRefresh.isChecked())
                edtRefresh.setEnabled(false);
            else
                edtRefresh.setEnabled(true);
            // The accepted range is 30 to 30000 seconds. An empty box is first filled with
            // LastValidInterval. A value out of range shows a non-cancelable alert whose OK
            // restores LastValidInterval and starts the timer with it. For example, entering 10
            // after a previous 60 gives a 60-second countdown. The response handlers call
            // setChecked(false) on failure, which reaches the else branch here, cancelling the
            // timer and showing the Disabled toast; CompoundButton fires this listener only when
            // the state actually changes.
            chkRefresh.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                Double interval;
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (chkRefresh.isChecked()) {
                            if (edtRefresh.getText().toString().trim().equals(""))
                                edtRefresh.setText(LastValidInterval.toString());

                            // Parsing as Double accepts decimal input: "45.7" passes the range
                            // check and is truncated by intValue to 45.
                            interval = Double.valueOf(edtRefresh.getText().toString());
                            if (interval < 30.0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Refresh Interval must be atleast 30 Seconds ");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been set for " + LastValidInterval.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                alertDialog.show();
                            } else if (interval > 30000.0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Refresh Interval exceeds the limit");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        edtRefresh.setText(String.valueOf(LastValidInterval));
                                        edtRefresh.clearFocus();
                                        edtRefresh.setEnabled(false);
                                        startService(LastValidInterval);
                                        Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been set for " + LastValidInterval.toString() + " Seconds", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                edtRefresh.setEnabled(false);
                                LastValidInterval = interval.intValue();
                                // Writing the whole number back keeps the box parseable by
                                // Integer.valueOf in onResume and in the success handler. With
                                // "45.7", the box becomes "45".
                                edtRefresh.setText(String.valueOf(LastValidInterval));
                                startService(LastValidInterval);
                                Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been set for " + edtRefresh.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Unchecking stops the running countdown and resets the label; a
                            // request that is already in flight still completes.
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            edtRefresh.setEnabled(true);
                            chkRefresh.setEnabled(true);
                            txttimer.setText("0 Sec");
                            Toast.makeText(RakshakDashboardMain.this, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex)
                    {
                    }
                }
            });

           //Initializing Dashboard Menus
            arryList = new ArrayList<Getsetdash>();
            // Each grid item pairs name i with image i.
            for (int i = 0; i < gridArrayName.length; i++) {
                Getsetdash obj = new Getsetdash();
                obj.set_name(gridArrayName[i]);
                obj.set_img(imageId[i]);
                arryList.add(obj);
            }

           //Open Bottom Sheet
            sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            behavior = BottomSheetBehavior.from(bottom_sheet);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // A drag that starts while the grid is scrolled away from its top forces the
                    // sheet back to expanded, so the sheet collapses only when the grid is at its
                    // top and otherwise the gesture is left to the grid.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        if (!listIsAtTop())
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    // Resets the FAB icon and search focus however the sheet got collapsed,
                    // whether by drag, by the FAB or by a successful response.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        fab.setImageResource(R.drawable.ic_action_menu);
                        editText.clearFocus();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });

            // The first screen is the Turnover fragment, added without a service call; ToolbarName
            // is set before the fragment is added. Later screens use replace on the same
            // container.
            Constants.ToolbarName = "Turnover";
            fg = new TurnOverFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frameLayoutFragmentContainer, fg);
            ft.commit();

          //Assigning Custom  Adapter to the Gridview Controls
            custAdaGridview = new CustAdaGridview(this, arryList);
            gridview.setAdapter(custAdaGridview);
           //Gridview Item Click Listener
            gridview.setOnItemClickListener(this);

          //Initializing FAB Button
            fab = findViewById(R.id.fab);
            // Highlights the first grid item to match the Turnover fragment shown at start.
            custAdaGridview.setSelectedIndex(0);

          //Open Bottom Sheet on FAB Click
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps during a drag are ignored; otherwise the FAB toggles the sheet and
                    // swaps its icon between cancel and menu.
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_DRAGGING) {
                        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            editText.setText("");
                            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            fab.setImageResource(R.drawable.ic_cancel);
                        } else {
                            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            fab.setImageResource(R.drawable.ic_action_menu);
                            editText.clearFocus();
                        }
                    }
                }
            });

            //By Default set Edittext to 30 Seconds
            edtRefresh.setText("30");
        } catch (Exception ex) {
        }
    }

    //Start auto-refresh Timer Service from given Seconds
    private void startService(Integer Interval) {
        // Converts seconds to milliseconds, for example 30 to 30000, and at most 30000 × 1000 =
        // 30,000,000, which fits in an int. It ticks every 1000 ms, showing j before incrementing
        // it, so the label counts up 0, 1, 2 Sec. onFinish requests selPosition again, and the
        // success path restarts the timer while the box is checked, which forms the refresh loop.
        // This method does not cancel an earlier timer; callers do.
        IntInter = 0;
        IntInter = (Interval * 1000);
        j = 0;
        countDownTimer = new CountDownTimer(IntInter, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txttimer.setText(j.toString() + " Sec");
                j++;
            }

            @Override
            public void onFinish() {
                j =0;
                txttimer.setText("0 Sec");
                countDownTimer.cancel();
                ServiceCallRakshakDashboard(selPosition);
            }
        }.start();
    }

    //Checking whether the gridview is scrolled to the top
    public boolean listIsAtTop() {
        // An empty grid counts as being at the top; otherwise the first visible position must be 0
        // and the first child's top edge must be at 0.
        if (gridview.getChildCount() == 0) return true;
        return gridview.getChildAt(0).getTop() == 0 && gridview.getFirstVisiblePosition() == 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       //get item name from the selected list entry
        selposName = arryList.get(position).get_name().trim();
        // A static field on RakDashTabUtil, set before each request: 2 for every item, with Client
        // Wise Prev. Span overriding it to 3.
        RakDashTabUtil.int_items = 2;

        //Calling Dashboard Service by selecting item name from dashboard
        switch (selposName) {
            case "Turnover":
                ServiceCallRakshakDashboard(0);
                selPosition = 0;
                break;
            case "Top Clients":
                ServiceCallRakshakDashboard(1);
                selPosition = 1;
                break;
            case "Branch MTM":
                ServiceCallRakshakDashboard(5);
                selPosition = 5;
                break;
            case "Client Wise Span":
                ServiceCallRakshakDashboard(11);
                selPosition = 11;
                break;
            case "Scrip Wise Span":
                ServiceCallRakshakDashboard(11);
                selPosition = 11;
                break;
            case "Branch Wise Span":
                ServiceCallRakshakDashboard(11);
                selPosition = 11;
                break;
            case "Top Scripts":
                ServiceCallRakshakDashboard(2);
                selPosition = 2;
                break;
            case "Client Wise MTM":
                ServiceCallRakshakDashboard(3);
                selPosition = 3;
                break;
            case "Client Wise MTM Options":
                ServiceCallRakshakDashboard(18);
                selPosition = 18;
                break;
            case "Scrip Wise MTM":
                ServiceCallRakshakDashboard(4);
                selPosition = 4;
                break;
            case "Client Wise POS":
                ServiceCallRakshakDashboard(7);
                selPosition = 7;
                break;
            case "Scrip Wise POS":
                ServiceCallRakshakDashboard(8);
                selPosition = 8;
                break;
            case "Client Wise Prev. Span":
                ServiceCallRakshakDashboard(13);
                selPosition = 13;
                RakDashTabUtil.int_items = 3;
                break;
            case "Scrip Wise Prev. Span":
                ServiceCallRakshakDashboard(34);
                selPosition = 34;
                break;
            case "Branch Wise Prev. Span":
                ServiceCallRakshakDashboard(33);
                selPosition = 33;
                break;
        }

        // A new selection cancels any running countdown; the success handler starts a fresh one if
        // auto-refresh is still checked.
        if(countDownTimer !=null)
            countDownTimer.cancel();
        txttimer.setText("0 Sec");
        custAdaGridview.setSelectedIndex(position);
    }

    //Method for calling services for Rakshak Dashboard
    private void ServiceCallRakshakDashboard(int pos) {
        try {
            // FLAG_NOT_TOUCHABLE blocks all touches on the window until a response path clears it;
            // the success, dialog OK, exception and "stop" paths each clear it. The keyboard hide
            // is inside the try because getCurrentFocus can return null.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
        }
        progressBar1.start();
        // Resetting to "start" undoes a "stop" left by an earlier pause or back press; without it
        // every later response would be dropped.
        checkbackpressed = "start";
        editText.clearFocus();
        // Six named SOAP properties: credentials, data string, firm number and financial year come
        // from Constants, and the report code goes in "Parameter".
        PropertyInfo[] p = new PropertyInfo[6];
        p[0] = new PropertyInfo();
        p[0].setName("lcUserName");
        p[0].setValue(Constants.LD_UID);
        p[1] = new PropertyInfo();
        p[1].setName("lcPassword");
        p[1].setValue(Constants.LD_PWD);
        p[2] = new PropertyInfo();
        p[2].setName("lcDataString");
        p[2].setValue(Constants.LD_ConStr);
        p[3] = new PropertyInfo();
        p[3].setName("lcFirmNumber");
        p[3].setValue(Constants.ConLDFirmNum);
        p[4] = new PropertyInfo();
        p[4].setName("lcFinancialYear");
        p[4].setValue(Constants.ConLDFinYrs);
        p[5] = new PropertyInfo();
        p[5].setName("Parameter");
        p[5].setValue(pos);

        initiateSerViceCall("HO_ManagementDashboard", p);

    }

    //Method to Initialize thread for calling services
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        // The web call runs off the main thread; every UI change it causes is posted to the main
        // looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String Resp;
                try {
                    Resp = AndroidUtils.callWebService(methodName, p);
                    android.os.Message m = new android.os.Message(); // handler
                    m.obj = Resp;
                    // After a pause or back press the response is discarded. Only the spinner is
                    // stopped and touch restored, so no fragment transaction or dialog is
                    // attempted.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(Resp);
                    } else {
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }
                } catch (Exception ex) {
                    // A thrown call stops the spinner, restores touch and unchecks auto-refresh,
                    // which ends the refresh loop through the checkbox listener.
                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                chkRefresh.setChecked(false);
                            } catch (Exception ex2) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            //Response Handler 99~ takes as Success 01~ Error received from the server
            private void fileHandler(final String resp) {
                // Classifies the raw reply. Connection failures (timeout text, host lookup
                // failure, empty text, the HTTP 500 text) show a connect error after 1000 ms. A
                // trimmed "99~" prefix is success. An untrimmed "01~" prefix shows the server
                // message without its 3 characters, so "01~Session expired" shows "Session
                // expired". Anything else is shown as-is. Every dialog OK unlocks touch and
                // unchecks auto-refresh.
                try {
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (resp.trim().equals("")) || (resp.trim().equals("java.net.SocketTimeoutException")) || (resp.trim().contains("No address associated with hostname"))) {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this).create();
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
                                        }catch (Exception ex)
                                        {
                                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            progressBar1.stop();
                                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            chkRefresh.setChecked(false);
                                                        }
                                                    }, 10);
                                        }
                                    }
                                }, 1000);
                    } else if (resp.trim().startsWith("99~")) {
                        // The success path unlocks touch, stores the raw reply (prefix included)
                        // in Constants.ServiceResp, restarts the countdown if checked, collapses
                        // the sheet and then replaces the fragment.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // Stored before the fragment transaction, so anything
                                            // reading ServiceResp once the replace commits sees
                                            // this response.
                                            Constants.ServiceResp = resp;
                                            progressBar1.stop();
                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                            Constants.ToolbarName = selposName;
                                            if (chkRefresh.isChecked())
                                                startService(Integer.valueOf(edtRefresh.getText().toString()));

                                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                            // Picks the screen from the tapped name: 4 names get
                                            // TurnOverFragment, 2 get DropDownFragment and the
                                            // other 9 get a RakDashTabUtil instance. A name
                                            // without a case would leave the old fragment showing.
                                            switch (selposName) {
                                                case "Turnover":
                                                case "Branch Wise Span":
                                                case "Scrip Wise Span":
                                                case "Client Wise Span":
                                                    fg = new TurnOverFragment();
                                                    ft.replace(R.id.frameLayoutFragmentContainer, fg);
                                                    ft.commit();
                                                    break;
                                                case "Top Clients":
                                                case "Top Scripts":
                                                    dropDownFragment = new DropDownFragment();
                                                    ft.replace(R.id.frameLayoutFragmentContainer, dropDownFragment);
                                                    ft.commit();
                                                    break;
                                                case "Client Wise MTM":
                                                case "Client Wise MTM Options":
                                                case "Scrip Wise MTM":
                                                case "Branch MTM":
                                                case "Client Wise POS":
                                                case "Scrip Wise POS":
                                                case "Client Wise Prev. Span":
                                                case "Scrip Wise Prev. Span":
                                                case "Branch Wise Prev. Span":
                                                    dropDownFragment = new DropDownFragment();
                                                    ft.replace(R.id.frameLayoutFragmentContainer, new RakDashTabUtil());
                                                    ft.commit();
                                                    break;
                                            }
                                        } catch (Exception ex) {
                                            // Any failure while building the screen leaves the app
                                            // unlocked, with the spinner stopped and auto-refresh
                                            // unchecked.
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            chkRefresh.setChecked(false);
                                        }
                                    }
                                }, 50);
                    } else if (resp.startsWith("01~")) {
                        // The message is trimmed before the 3-character prefix is cut, so spaces
                        // around the reply do not reach the dialog.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        final AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(resp.trim().substring(3));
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
                    else {
                        // Unrecognised replies are shown whole, trimmed, and are treated as a
                        // failure: auto-refresh is turned off on OK.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        final AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(resp.trim());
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
                } catch (Exception ex) {
                    // A null reply makes the first equals call throw and lands here, so the app is
                    // unlocked and auto-refresh is switched off.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    chkRefresh.setChecked(false);
                                }
                            }, 10);
                }
            }
        }).start();
    }

    //Method for showing pop up menu controls for Logout, Menus and Search Menus from the main user dashboard screen
    public void showPopup(View v) {
        // Menu actions: logout asks for confirmation, clears the LoginPref preferences file and
        // opens LoginActivity; the other two items open MenusActivity and SearchMenus. Each uses
        // FLAG_ACTIVITY_CLEAR_TOP.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(RakshakDashboardMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    // YES empties the whole LoginPref file with a synchronous commit before
                    // navigating, so the login screen starts with no stored values.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences LoginPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            LoginPref.edit().clear().commit();

                                Toast.makeText(RakshakDashboardMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RakshakDashboardMain.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(RakshakDashboardMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(RakshakDashboardMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed; the actions above have
                // already run.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Customises the popup's menu through onPrepareOptionsMenu2 before it is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Clearing and re-inflating discards the popup's first inflation, so the menu holds one
        // copy of each item. menu_main must contain loginName and refrr, or findItem returns null
        // and the title or visibility call throws.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        String MenuTitle = "Welcome " + Constants.LD_UID;
        item.setTitle(MenuTitle);

        MenuItem itemChange = menu.findItem(R.id.refrr);
        itemChange.setVisible(false);
        // showPopup ignores this return value; only the changes to the menu matter.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // After the activity finishes, the shared client selection and client list are cleared.
        // "stop" makes a response still in flight be dropped, and the countdown is cancelled so it
        // cannot fire a request afterwards.
        super.onBackPressed();
        Constants.selClientCode = "";
        checkbackpressed = "stop";
        Constants.clientList.clear();
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marking "stop" drops any response that arrives while paused, and cancelling the
        // countdown stops background refresh requests.
        checkbackpressed = "stop";
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts a full countdown from zero rather than the time that was left, for
        // example a fresh 30 seconds. This runs on first launch too, when the box holds "30".
        if(countDownTimer!=null)
            countDownTimer.cancel();
        if (chkRefresh.isChecked()) {
            startService(Integer.valueOf(edtRefresh.getText().toString()));
        }
    }
}
