/*
 * Screen that lets the user pick a start date and a firm number and then requests live statistics
 * from the "Livestatistics" web service. onCreate disables the controls and parses a JSON firm
 * list from Constants.ServiceResp on a worker thread. PageSlid fills ExchList and signals the
 * main-thread Handler, which binds the spinner and re-enables input. Submitting stores "date|firm"
 * in Constants.UIdata, ServiceCall turns it into SOAP parameters, and initiateServiceCall runs the
 * request on another thread, posting every UI change back to the main looper. A "99~" reply is
 * split into the five Constants.ServiceResp fields before LiveStatisticsReport opens, any other
 * reply is shown in an alert, and checkbackpressed lets the back key make a late reply be ignored.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LiveStatisticsUi extends AppCompatActivity implements View.OnClickListener {
    EditText txtStDate;
    Spinner spFirm;
    Button btnSubmit;
    /**
     * Raw reply from the last service call; the alert runnables posted later read it, so it must
     * hold the reply until they run.
     */
    private String resp;
    /**
     * year, month and day hold today's date taken in onCreate and seed the date picker; onDateSet
     * only writes the text field and never updates them.
     */
    private int year;
    private int month;
    private int day;
    RotateLoading pb;
    /**
     * JSON key read from each "GT" entry to get the firm number shown in the spinner.
     */
    final String NODE_EXCHCODE="CFIRMNUMBER";
    CustAdaSpn custAdaSpnExch;
    /**
     * Backs the firm spinner, so list positions equal spinner positions; PageSlid replaces it on
     * the worker thread before the Handler and the selection listener read it on the main thread.
     */
    private List<ExchGetset> ExchList = new ArrayList<>();
    Calendar mcalender;
    private Handler handler = null;

    /**
     * Name of the shared preferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * One dialog reused for every service alert; each branch resets its title, message and button
     * before showing it.
     */
    AlertDialog alertDialog;
    Boolean navigate=true;
    /**
     * Spinner position to preselect; it stays 0 when no firm matches Constants.ConLDFirmNum, so
     * the first entry is chosen.
     */
    Integer selIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_statistics);
        try {
            // Built once here so that every reply handler can reuse it and check isShowing instead
            // of stacking dialogs.
            alertDialog = new AlertDialog.Builder(LiveStatisticsUi.this).create();

            txtStDate = (EditText) findViewById(R.id.edtStdt);
            spFirm = (Spinner) findViewById(R.id.spnFirm);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);

            pb = (RotateLoading) findViewById(R.id.basic);
            // Today's date becomes the first value the date picker opens on.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);

            btnSubmit.setOnClickListener(this);
            txtStDate.setOnClickListener(this);
            txtStDate.setText(Constants.ConTodayDate);

            // Input stays disabled and the loader runs until the firm list is parsed; every path
            // out of PageSlid re-enables these controls.
            txtStDate.setEnabled(false);
            spFirm.setEnabled(false);
            btnSubmit.setEnabled(false);
            pb.start();
            spFirm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Records the chosen firm in shared state; onClick reads Constants.selExchCode
                    // when it builds the request.
                    Constants.selExchCode = ExchList.get(position).get_Exch();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Created on the thread running onCreate, so handleMessage runs on the main thread and
            // may touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(final android.os.Message msg) {
                    // Only what 0 is sent, by PageSlid once ExchList is filled.
                    if (msg.what == 0) {
                        try {
                            custAdaSpnExch = new CustAdaSpn(LiveStatisticsUi.this, ExchList);
                            spFirm.setAdapter(custAdaSpnExch);
                            // selIndex was set by PageSlid to the entry matching the logged-in
                            // firm number.
                            spFirm.setSelection(selIndex);
                            txtStDate.setEnabled(true);
                            spFirm.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            // If binding fails, the controls are still re-enabled shortly
                            // afterwards so the screen is not left locked.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtStDate.setEnabled(true);
                                    spFirm.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };
            // Parsing runs off the main thread; views are only touched from handler posts.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Limit -1 keeps trailing empty fields, so index 8 exists whenever the
                        // string holds at least eight '~'; with fewer, the index exception is
                        // caught and the controls are re-enabled with an empty spinner.
                        String[] resparr = Constants.ServiceResp.split("\\~", -1);
                        PageSlid(resparr[8]);
                    } catch (Exception e) {
                        enableControlsOnMain();
                    }
                }
            }).start();
        } catch (Exception ed) {
        }
    }

    /**
     * Called from the worker thread, so it posts to the main looper because views may only be
     * changed there.
     */
    private void enableControlsOnMain() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txtStDate.setEnabled(true);
                spFirm.setEnabled(true);
                btnSubmit.setEnabled(true);
                pb.stop();
            }
        });
    }

    /**
     * Expects a JSON object whose "GT" array holds objects with a CFIRMNUMBER value. An empty
     * string or an empty array leaves the spinner without entries and just re-enables input. For
     * example, entries " 01" and "02" with ConLDFirmNum "02" give ExchList ["01","02"] and
     * selIndex 1. Bad JSON or a missing key is caught, and the controls are re-enabled after 10
     * ms.
     */
    private void PageSlid(String val) {
        try {
            if (!val.equals("")) {
                JSONObject jObject = new JSONObject(val);
                JSONArray jA = jObject.getJSONArray("GT");
                // A fresh list replaces the field, so a repeated parse never appends duplicates.
                ExchList = new ArrayList<>();

                if (jA.length() != 0) {
                    for (int i = 0; i < jA.length(); i++) {
                        ExchGetset cata = new ExchGetset();

                        JSONObject jOb = jA.getJSONObject(i);
                        // Only the JSON value is trimmed; ConLDFirmNum must already match it
                        // exactly. When several entries match, the last one wins.
                        if (jOb.getString(NODE_EXCHCODE).trim().equals(Constants.ConLDFirmNum)) {
                            selIndex = i;
                        }
                        cata.set_Exch(jOb.getString(NODE_EXCHCODE).trim());
                        ExchList.add(cata);
                    }
                    // Signals the Handler only after every entry has been added, so it never binds
                    // a half-built list.
                    handler.sendEmptyMessage(0);
                } else {
                    enableControlsOnMain();
                }
            } else {
                enableControlsOnMain();
            }

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    spFirm.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSubmit) {

            String stdt = txtStDate.getText().toString().trim();
            pb.start();
            // Blocks all touches on the window while the request runs; each reply and error path
            // clears this flag again, mostly after the OK button of an alert.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // ServiceCall splits this on '|': the text before the bar becomes tcStartDate and the
            // text after it becomes tcFirmfilter.
            Constants.UIdata = stdt + "|" + Constants.selExchCode;
            navigate = true;
            i = 5;
            // Starts the request with angle selection "1"; the network work runs on its own
            // thread, so this returns at once.
            ServiceCall("1");

            // Stale report data is cleared right after the request thread starts; only a "99~"
            // reply fills these fields again before the report opens.
            Constants.ServiceResp = "";
            Constants.ServiceResp2 = "";
            Constants.ServiceResp3 = "";
            Constants.ServiceResp4 = "";
            Constants.ServiceResp5 = "";

        } else if (id == R.id.edtStdt) {
            // Managed dialog: onCreateDialog builds it on first use, and the activity shows the
            // same instance afterwards.
            showDialog(DATE_PICKER_ID);
        }
    }
    /**
     * "start" while a request is in flight and "stop" after the back key; the worker checks it
     * before handling a reply.
     */
    private String checkbackpressed;

    public void ServiceCall(String angleselection) {
        checkbackpressed = "start";
        // Constants.UIdata must contain a '|', or expsplt[1] throws; onClick always writes one.
        String[] expsplt = Constants.UIdata.split("\\|", -1);
        String tcStrDt = expsplt[0];
        String allfirm = expsplt[1];

        // Ten named parameters for the SOAP call: credentials and firm context from Constants,
        // then the date, the angle selection, the firm filter and a fixed menu name.
        PropertyInfo[] pi = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
        pi[0].setName("lcDataString");
        pi[0].setValue(Constants.LD_ConStr);
        pi[1].setName("lcUserName");
        pi[1].setValue(Constants.LD_UID);
        pi[2].setName("lcPassword");
        pi[2].setValue(Constants.LD_PWD);
        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);
        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);
        pi[5].setName("lcBranchId");
        pi[5].setValue(Constants.ConBranchId.trim());
        pi[6].setName("tcStartDate");
        pi[6].setValue(tcStrDt);
        pi[7].setName("tnAngleselection");
        pi[7].setValue(angleselection);
        pi[8].setName("tcFirmfilter");
        pi[8].setValue(allfirm);
        pi[9].setName("lcMenuName");
        pi[9].setValue("Live Statistics");

        initiateServiceCall("Livestatistics", pi);

    }
    /**
     * Runs AndroidUtils.callWebService on a new thread and routes its string result through
     * fileHandler; every UI change it causes is posted to the main looper.
     */
    private void initiateServiceCall(final String fn, final PropertyInfo[] pi) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking network call, which is why it runs off the main thread.
                    String result = AndroidUtils.callWebService(fn, pi);

                    android.os.Message msg1 = new android.os.Message();
                    msg1.obj = result;
                    // Drops the reply when the user has already left through onBackPressed.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (final Exception e) {
                    // On an exception the window is made touchable again on the main thread so the
                    // screen does not stay frozen.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ef) {
                        pb.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                        }
                    });
                }
            }

            // Runs on the worker thread and classifies the reply: connection failures, a "99~"
            // success, a "01~" message, or any other text.
            private void fileHandler(final String result) {
                try {
                    resp = result;
                    // A timeout text, a host-name failure, an empty reply or an HTTP 500 text is
                    // treated as "server cannot be connected", shown after a one-second delay.
                    if (resp.equals
                            ("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    // Skips show when the shared dialog is already open, for
                                    // example from an earlier reply.
                                    if (!alertDialog.isShowing())
                                        alertDialog.show();
                                } catch (Exception es) {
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
                    } else {
                        // Limit -1 keeps empty trailing parts so that each of the five
                        // '|'-separated sections keeps its position.
                        final String[] Ressplit = resp.split("\\|", -1);
                        // Success path needs at least five parts. For "99~a|b|c|d|e", ServiceResp
                        // becomes "99~a" (prefix kept) and ServiceResp2 to ServiceResp5 become "b"
                        // to "e"; with fewer parts the index exception shows as a toast and the
                        // report does not open.
                        if (result.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    try {
                                        Constants.ServiceResp = Ressplit[0];
                                        Constants.ServiceResp2 = Ressplit[1];
                                        Constants.ServiceResp3 = Ressplit[2];
                                        Constants.ServiceResp4 = Ressplit[3];
                                        Constants.ServiceResp5 = Ressplit[4];
                                        pb.stop();
                                        Intent ii = new Intent(LiveStatisticsUi.this, LiveStatisticsReport.class);
                                        startActivity(ii);
                                    } catch (Exception e) {
                                        pb.stop();
                                        Toast.makeText(LiveStatisticsUi.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, 50);
                        } else if (result.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    // Drops the three-character prefix, so "01~No data" is shown
                                    // as "No data".
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }
                                }
                            }, 50);
                        } else {
                            // Any other reply is shown whole as the alert text.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {
                    // An unexpected failure while classifying still stops the loader and unblocks
                    // touches.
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


    public void showPopup(View v) {
        // Builds the overflow menu: logout asks for confirmation, and the other two entries jump
        // to the menu screens.
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog logoutDialog = new AlertDialog.Builder(LiveStatisticsUi.this).create();
                    logoutDialog.setTitle("Alert");
                    logoutDialog.setCancelable(false);
                    logoutDialog.setMessage("Are you sure you want to logout ?");
                    // NO only dismisses the dialog and leaves the session intact.
                    logoutDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    logoutDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the cleared login data is on disk
                            // before LoginActivity starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
                                    .edit()
                                    .clear()
                                    .commit();


                            Toast.makeText(LiveStatisticsUi.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LiveStatisticsUi.this, LoginActivity.class);

                            // CLEAR_TOP finishes activities above an existing LoginActivity
                            // instance in the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    if (!logoutDialog.isShowing()) {
                        logoutDialog.show();
                    }
                } else if (item.getItemId() == R.id.menus) {

                    Intent intent = new Intent(LiveStatisticsUi.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {

                    Intent intent = new Intent(LiveStatisticsUi.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


                // Returning false reports the click as not consumed.
                return false;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        // The menu was just inflated, but this call clears and re-inflates it, then sets the
        // welcome title and hides the refresh entry.
        onPrepareOptionsMenu2(popupMenu.getMenu());
        popupMenu.show();
    }


    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // Returns whatever the superclass reports for preparing the menu.
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Id handed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;

    @Override
    protected Dialog onCreateDialog(int intid) {
        switch (intid) {
            case DATE_PICKER_ID:
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // Caps selection at the current moment, so future dates cannot be picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                return dialog;
        }
        return null;
    }


    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {

        // selectedMonth is zero-based, hence the +1. The four branches zero-pad day and month to
        // two digits, giving dd/MM/yyyy; for example, day 5 and selectedMonth 2 give "05/03/"
        // followed by the year.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Integer monthplus = selectedMonth + 1;
            if (selectedDay < 10 && monthplus < 10) {
                txtStDate.setText(new StringBuilder().append("0").append(selectedDay).append("/").append("0").append(monthplus)
                        .append("/").append(selectedYear));
            } else if (selectedDay >= 10 && monthplus < 10) {
                txtStDate.setText(new StringBuilder().append(selectedDay).append("/").append("0").append(monthplus)
                        .append("/").append(selectedYear));
            } else if (selectedDay < 10 && monthplus >= 10) {
                txtStDate.setText(new StringBuilder().append("0").append(selectedDay).append("/").append(monthplus)
                        .append("/").append(selectedYear));
            } else {
                txtStDate.setText(new StringBuilder().append(selectedDay).append("/").append(monthplus)
                        .append("/").append(selectedYear));
            }

        }
    };

    int i = 5;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed = "stop";

        Constants.selExchCode = "";
        Constants.ServiceResp = "";
        Constants.ServiceResp5 = "";
        Constants.ServiceResp2 = "";
        Constants.ServiceResp3 = "";
        Constants.ServiceResp4 = "";
    }


}
