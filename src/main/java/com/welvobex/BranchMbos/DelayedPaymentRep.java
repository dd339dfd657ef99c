/*
 * Lets the user choose a start and end date, requests the delayed payment charges report from a
 * SOAP service on a background thread, and shows the result. Taps on the two date fields open date
 * pickers through showDialog and onCreateDialog, and their listeners write dd/MM/yyyy text back
 * into the fields. A submit tap checks the range, ServiceCall builds nine named arguments, and
 * initiateSerViceCall runs AndroidUtils.callWebService off the UI thread. fileHandler routes the
 * reply by its prefix: "99~" loads a DelayUtilTab fragment (or downloads a PDF when pdfshare is
 * set), and anything else shows an alert. While a call runs, a spinner turns and the window
 * ignores touches; the response and exception paths post work to the main looper that undoes both,
 * in the alert cases once OK is tapped.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click listener; onCreate registers it on both date fields and on the submit
 * image.
 */
public class DelayedPaymentRep extends AppCompatActivity implements View.OnClickListener {

    EditText edtStDate, edtEdDate;
    FrameLayout ReportLayout;
    LinearLayout TotalLayout;
    ImageView btnSubmit;
    /**
     * DATE_PICKER_ID equals Dialogid (0) and DATE_PICKER_ID_E equals Dialogid1 (1). onClick passes
     * the Dialogid values to showDialog, and onCreateDialog switches on the DATE_PICKER_ID values,
     * so each pair must stay equal.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    Calendar mcalender;
    /**
     * Holds the current date read in onCreate, with a zero-based month as Calendar gives it, and
     * serves only as the first selection of both pickers. The listeners declare locals of the same
     * names, so picking a date leaves these fields unchanged.
     */
    private int year, month, day;
    /**
     * Last raw reply, written on the worker thread by fileHandler and read by the posted runnables
     * for the alert text.
     */
    String resp = "";
    /**
     * checkbackpressed is "start" during a call and "stop" after back is pressed; the worker
     * checks it before handling a reply. checkService equal to "refresh" keeps the current report
     * visible during a call.
     */
    String checkbackpressed = "", checkService = "service";
    /**
     * When true, a "99~" reply is handled as a document to download rather than a report; submit
     * sets it to false.
     */
    boolean pdfshare = false;
    /**
     * Name of the SharedPreferences file that logout wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    RotateLoading progressBar1;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_payment_rep);
        try {
            edtStDate = (EditText) findViewById(R.id.edtStdt);
            edtEdDate = (EditText) findViewById(R.id.edtEndDt);
            btnSubmit = (ImageView) findViewById(R.id.imgSubmitRep);
            ReportLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmit.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);

            // The fields and the report range in Constants start from the shared transaction
            // range, and the selected-client values are reset to empty.
            edtStDate.setText(Constants.TranStartDt);
            edtEdDate.setText(Constants.TranEndDt);
            Constants.RepStartDt=Constants.TranStartDt;
            Constants.RepEndDt=Constants.TranEndDt;
            Constants.selClientCode = "";
            Constants.lastSelClient = "";
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtStdt:
                showDialog(Dialogid);
                break;
            case R.id.edtEndDt:
                showDialog(Dialogid1);
                break;
            case R.id.imgSubmitRep:
                try {
                    // This pattern matches the text the date listeners write. SimpleDateFormat is
                    // lenient by default, so an out-of-range day in typed text rolls into the next
                    // month instead of failing.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String dt = edtStDate.getText().toString().trim();
                    String dt1 = edtEdDate.getText().toString().trim();

                    Date strDate = simpleDateFormat.parse(dt);
                    Date endDate = simpleDateFormat.parse(dt1);
                    // The two checks are the same test, so this accepts an end date after the
                    // start date, or the same date text. An empty or unparseable field makes parse
                    // throw, and the catch below shows a short message, so no call is
                    // made.
                    if ((endDate.after(strDate) && strDate.before(endDate)) || dt.equals(dt1)) {
                        checkService = "service";
                        pdfshare = false;
                        // The spinner starts here, and ServiceCall then blocks touches on the
                        // window.
                        progressBar1.start();
                        ServiceCall();
                    } else {
                        // Reached when the end date falls before the start date.
                        AlertDialog alertDialog = new AlertDialog.Builder(DelayedPaymentRep.this).create();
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
                    e.getMessage();
                    Toast.makeText(DelayedPaymentRep.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ServiceCall() {
        try {
            resp = "";
            // Clears any earlier "stop" so the worker hands this reply on to fileHandler.
            checkbackpressed = "start";
            try {
                //Hide keyboard
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ee) {
                ee.getMessage();
            }
            // FLAG_NOT_TOUCHABLE makes the window ignore taps until a result path clears it, so no
            // second submit can start while a call is pending.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A "refresh" call leaves the existing report on screen; otherwise both areas are
            // hidden, and a successful reply makes ReportLayout visible again.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // Records the submitted range in Constants before the request goes out.
            Constants.RepStartDt = edtStDate.getText().toString();
            Constants.RepEndDt=edtEdDate.getText().toString();

            // Nine arguments, each named after a parameter of the SOAP method: connection data,
            // user, password, firm, financial year and branch from Constants, the two trimmed
            // dd/MM/yyyy dates, and a fixed menu name.
            PropertyInfo[] info = new PropertyInfo[9];
            {
                info[0] = new PropertyInfo();
                info[0].setName("lcDataString");
                info[0].setValue(Constants.LD_ConStr);

                info[1] = new PropertyInfo();
                info[1].setName("lcUserName");
                info[1].setValue(Constants.LD_UID);

                info[2] = new PropertyInfo();
                info[2].setName("lcPassword");
                info[2].setValue(Constants.LD_PWD);

                info[3] = new PropertyInfo();
                info[3].setName("lcFirmNumber");
                info[3].setValue(Constants.ConLDFirmNum);

                info[4] = new PropertyInfo();
                info[4].setName("lcFinancialYear");
                info[4].setValue(Constants.ConLDFinYrs);

                info[5] = new PropertyInfo();
                info[5].setName("lcBranchId");
                info[5].setValue(Constants.ConBranchId.trim());

                info[6] = new PropertyInfo();
                info[6].setName("tcStartdate");
                info[6].setValue(edtStDate.getText().toString().trim());

                info[7] = new PropertyInfo();
                info[7].setName("tcEnddate");
                info[7].setValue(edtEdDate.getText().toString().trim());

                info[8] = new PropertyInfo();
                info[8].setName("lcMenuName");
                info[8].setValue("Delayed Payment Charges");

                // Returns at once; the reply arrives later on the worker thread.
                initiateSerViceCall("getdelayaedchargescrossmonth", info);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /*
    THREAD
     */
    private void initiateSerViceCall(final String SoapMethodname, final PropertyInfo[] info) {
        // The network call runs on its own thread because Android forbids network access on the
        // main thread; every UI change below is posted back to the main looper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String responseString;
                try {
                    responseString = AndroidUtils.callWebService(SoapMethodname, info);
                    // After back has been pressed the reply is dropped, and the spinner and flag
                    // are left alone because the activity is finishing.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(responseString);
                    }
                } catch (Exception ignored) {
                    // Any exception from the call schedules, 10 ms later on the main thread, the
                    // stop of the spinner and the return of touch input. The nested catch posts
                    // the same work again.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } catch (Exception ee) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }
                }
            }

            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // These strings are treated as a failed connection: a timeout, a host name
                    // that does not resolve, an empty reply, or the text of an HTTP 500 error.
                    if (response.equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        // The alert appears after 1000 ms, and the spinner keeps running with
                        // touches blocked until OK is tapped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(DelayedPaymentRep.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // A limit of -1 keeps trailing empty fields. For example, "99~report.pdf"
                        // splits into "99" and "report.pdf", and element 1 is the part after the
                        // first "~".
                        final String[] Ressplit = resp.split("\\~", -1);
                        if (pdfshare) {
                            // The PDF path stops the spinner and hands the second field to
                            // DownloadDoc.DownPdf.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    DownloadDoc fd = new DownloadDoc(DelayedPaymentRep.this);
                                    fd.DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.VISIBLE);

                                }
                            }, 10);
                            // The whole raw reply goes into Constants.ServiceResp before a new
                            // DelayUtilTab replaces the contents of containerViewRak.
                            Constants.ServiceResp = resp;
                            mFragmentManager = getSupportFragmentManager();
                            mFragmentTransaction = mFragmentManager.beginTransaction();
                            mFragmentTransaction.replace(R.id.containerViewRak, new DelayUtilTab()).commit();

                        }
                    } else if (response.startsWith("01~")) {
                        // For an "01~" reply the alert shows the text after the three-character
                        // prefix; for example, "01~No data" shows "No data".
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(DelayedPaymentRep.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown, trimmed, as the alert text.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(DelayedPaymentRep.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    // Also catches a null reply, since response.equals then throws; the spinner
                    // and the touch block are removed 10 ms later.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /*
        DATE PICKER
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // With this deprecated managed-dialog API, showDialog calls this only the first time for
        // each id and reuses that dialog afterwards. The picker therefore reopens on its last
        // choice, and its maximum date stays at the moment it was first built.
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog datepickerDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // following line disables future dates:
                datepickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datepickerDialog;
            case DATE_PICKER_ID_E:
                // create a new DatePickerDialog with values you want to show
                DatePickerDialog datepickerDialogEnd = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                // following line disables future dates:
                datepickerDialogEnd.getDatePicker().setMaxDate(new Date().getTime());
                return datepickerDialogEnd;
        }
        // Any other id yields no dialog, and showDialog shows nothing.
        return null;
    }

    /**
     * Writes the chosen start date as dd/MM/yyyy. The picker's month is zero-based, so m adds one,
     * and a day or month below 10 gets a leading zero; for example, day 5 with month index 2 gives
     * "05/03/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            int year = selectedYear;
            int month = selectedMonth;
            int day = selectedDay;
            Integer m = month + 1;
            if (day < 10 && m < 10) {
                edtStDate.setText("0" + day + "/0" + m + "/" + year);
            } else if (day >= 10 && m < 10) {
                edtStDate.setText(day + "/0" + m + "/" + year);
            } else if (day < 10 && m >= 10) {
                edtStDate.setText("0" + day + "/" + m + "/" + year);
            } else {
                edtStDate.setText(day + "/" + m + "/" + year);
            }
        }
    };
    /**
     * Same formatting as the start listener, written into the end date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            int year = selectedYear;
            int month = selectedMonth;
            int day = selectedDay;
            Integer m = month + 1;
            if (day < 10 && m < 10) {
                edtEdDate.setText("0" + day + "/0" + m + "/" + year);
            } else if (day >= 10 && m < 10) {
                edtEdDate.setText(day + "/0" + m + "/" + year);
            } else if (day < 10 && m >= 10) {
                edtEdDate.setText("0" + day + "/" + m + "/" + year);
            } else {
                edtEdDate.setText(day + "/" + m + "/" + year);
            }
        }
    };


    /*
       **OPTION MENU**
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main. Logout asks for confirmation, while the menus and submenus
     * items open their activities with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(DelayedPaymentRep.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes every saved login entry and commits at once before returning
                            // to LoginActivity.
                            SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
                            editor.clear().commit();
                            Toast.makeText(DelayedPaymentRep.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(DelayedPaymentRep.this, LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        }
                    });
                    alertDialog.show();

                } else if (item.getItemId() == R.id.menus) {
                    Intent m = new Intent(DelayedPaymentRep.this, MenusActivity.class);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(m);

                } else if (item.getItemId() == R.id.submenus) {
                    Intent s = new Intent(DelayedPaymentRep.this, SearchMenus.class);
                    s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(s);

                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the popup's menu and inflates it again, so its items
        // replace the ones inflated on the line above.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Inflates menu_main into the given menu, sets the welcome title to the user id from
     * Constants, and hides the refrr item before deferring to the activity's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so a call still running drops its reply instead of updating this
        // screen.
        checkbackpressed = "stop";
        super.onBackPressed();
        finish();
    }


}
