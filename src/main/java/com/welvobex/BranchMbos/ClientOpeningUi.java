/*
 * Collects a start and end date-time, a status from the spinner and a trade-status checkbox,
 * checks that the range is not reversed, and asks the Clientopening SOAP method for matching data.
 * onClick packs the inputs into Constants.UIdata, ServiceCall unpacks them into eleven named
 * PropertyInfo values together with stored session values, and initiateServiceCall runs the
 * request on a worker thread. The reply is inspected off the main thread and every visible outcome
 * is posted to the main looper: a '99~' reply either reports no records or saves the reply in
 * Constants.ServiceResp and opens ClientOpeningMain or ClientOpeningReport, while other replies
 * and connection-failure texts end in an alert. From submit until an outcome the spinner runs and
 * the window ignores touches, and pressing back sets checkbackpressed so a late reply is dropped.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.CustomDateTimePicker;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

public class ClientOpeningUi extends AppCompatActivity implements View.OnClickListener {
    EditText txtStDate, txtEdDate;
    Spinner spnStatus;
    Button btnSubmit;
    CheckBox chkTradeStatus;
    /**
     * Same preferences file name as ClientOpeningMain; logout clears it.
     */
    public String MyPREFERENCES = "LoginPref";
    RotateLoading pb;
    /**
     * Holds the latest reply; the worker thread writes it and the runnables posted to the main
     * thread read it later.
     */
    private String resp = "";
    /**
     * '1' when the trade-status box was checked at submit, else '0'; sent as tnTradestatus and
     * read again after a '99~' reply to pick the next screen.
     */
    String strTradeStatus = "0";
    CustomDateTimePicker custom,custom2;
    /**
     * null until the first ServiceCall or back press, 'start' while a request is live and 'stop'
     * once back is pressed; the worker checks it before handling a reply.
     */
    private String checkbackpressed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_opening_ui);
        try {

            txtStDate = (EditText) findViewById(R.id.txtStDate);
            txtEdDate = (EditText) findViewById(R.id.txtEndDt);
            spnStatus = (Spinner) findViewById(R.id.spnStatus);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            chkTradeStatus = (CheckBox) findViewById(R.id.chkTradeStatus);
            pb = (RotateLoading) findViewById(R.id.basic);
            // Both fields default to today's date from Constants.ConTodayDate spanning 12:00:00 AM
            // to 11:59:00 PM; onClick parses them with dd/MM/yyyy hh:mm:ss a, so an untouched
            // submit passes only when ConTodayDate is in dd/MM/yyyy form.
            txtStDate.setText(Constants.ConTodayDate+" 12:00:00 AM");
            txtEdDate.setText(Constants.ConTodayDate+" 11:59:00 PM");
            btnSubmit.setOnClickListener(this);

            // The pickers are only assigned further down in onCreate; this works because a click
            // can only arrive after onCreate returns.
            txtStDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    custom.set24HourFormat(false);
                    custom.showDialog();
                }
            });
            txtEdDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    custom2.set24HourFormat(false);
                    custom2.showDialog();
                }
            });
            custom = new CustomDateTimePicker(this,
                    new CustomDateTimePicker.ICustomDateTimeListener() {

                        @Override
                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                          Date dateSelected, int year, String monthFullName,
                                          String monthShortName, int monthNumber, int date,
                                          String weekDayFullName, String weekDayShortName,
                                          int hour24, int hour12, int min, int sec,
                                          String AM_PM) {
                            txtStDate.setText("");

                            // monthNumber is treated as zero-based, so 0 becomes month 1, and the
                            // day is read from calendarSelected; convertDate turns the yyyy-MM-dd
                            // text into the dd/MM/yyyy form that onClick parses.
                            String dtt = CustomDateTimePicker.convertDate(year+"-"+(monthNumber+1)+"-"+calendarSelected.get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd", "dd/MM/yyyy");
                            // The shared dateChnaged flag decides whether the picked time is kept;
                            // it is reset here so the next pick starts with it cleared, and when
                            // it is unset the start time falls back to 12:00:00 AM.
                            if (Constants.dateChnaged) {
                                Constants.dateChnaged = false;

                                txtStDate.setText(dtt + " " + CustomDateTimePicker.pad(hour12) + ":" + CustomDateTimePicker.pad(min)
                                        + ":" + CustomDateTimePicker.pad(sec) + " " + AM_PM);
                            }
                            else
                            {
                                txtStDate.setText(dtt+" 12:00:00 AM");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

            custom2 = new CustomDateTimePicker(this,
                    new CustomDateTimePicker.ICustomDateTimeListener() {

                        @Override
                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                          Date dateSelected, int year, String monthFullName,
                                          String monthShortName, int monthNumber, int date,
                                          String weekDayFullName, String weekDayShortName,
                                          int hour24, int hour12, int min, int sec,
                                          String AM_PM) {

                            txtEdDate.setText("");
                            // Same date conversion as the start picker.
                            String dtt = CustomDateTimePicker.convertDate(year+"-"+(monthNumber+1)+"-"+calendarSelected.get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd", "dd/MM/yyyy");
                            // When dateChnaged is unset the end time defaults to 11:59:00 PM, the
                            // last minute the default range covers.
                            if (Constants.dateChnaged) {
                                Constants.dateChnaged = false;

                                txtEdDate.setText(dtt + " " + CustomDateTimePicker.pad(hour12) + ":" + CustomDateTimePicker.pad(min)
                                        + ":" + CustomDateTimePicker.pad(sec) + " " + AM_PM);
                            }
                            else
                            {
                                txtEdDate.setText(dtt+" 11:59:00 PM");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

            // set 12 hour format
            custom.set24HourFormat(false);
            // The 12-hour form matches the hh and a fields of the pattern onClick parses.
            custom2.set24HourFormat(false);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit)
        {
                try {
                    // Pattern with a 12-hour hour and an AM/PM marker; text that does not fit
                    // makes parse throw, and the catch below turns that into a toast.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                    String strStDate = txtStDate.getText().toString().trim();
                    String strEdDate = txtEdDate.getText().toString().trim();
                    String strStatus = spnStatus.getSelectedItem().toString().trim();
                    Date dateStDate = sdf.parse(strStDate);
                    Date dateEdate = sdf.parse(strEdDate);
                    strTradeStatus = "0";
                    if (chkTradeStatus.isChecked())
                    {
                        strTradeStatus = "1";
                    }
                    // Passes when the end is after the start or equal to it; for example a start
                    // of 12:00:00 AM and an end of 11:59:00 PM on one day passes, while the
                    // swapped pair shows the alert.
                    if (dateEdate.after(dateStDate) && dateStDate.before(dateEdate) || (dateEdate.equals(dateStDate))) {

                        // Inputs are joined with '|' for ServiceCall to split back; a '|' inside
                        // the spinner text would shift the fields it reads.
                        Constants.UIdata = strStDate+"|"+strEdDate+"|"+strStatus+"|"+strTradeStatus;
                        // Touches stay blocked and the spinner runs until a result handler clears
                        // the flag and stops it.
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        pb.start();
                        ServiceCall();
                    }
                    else
                    {

                        AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningUi.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }

                }
                catch (Exception ex)
                {
                    ex.getMessage();
                    Toast.makeText(ClientOpeningUi.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }

        }
    }
    /**
     * Reads its inputs from Constants.UIdata rather than the views, so UIdata must hold the four
     * fields before it is called.
     */
    public void ServiceCall()
    {
        // Resets any earlier 'stop' so the coming reply is handled.
        checkbackpressed = "start";
        String sttDate,edDate,Status,strMenuName,strTtdeSt;
        // The -1 limit keeps trailing empty fields, so 'a|b|c|' still yields four entries; with
        // fewer than four fields the indexing below throws, and onClick's catch takes it.
        String[] UIdatasplitt = Constants.UIdata.split("\\|",-1);
        sttDate = UIdatasplitt[0];
        edDate= UIdatasplitt[1];
        Status = UIdatasplitt[2];
        strTtdeSt = UIdatasplitt[3];

        strMenuName = "Client Opening Date";
        // Each name must match a parameter of the Clientopening method; the first six values come
        // from session values kept in Constants, and the rest carry the form inputs plus a fixed
        // menu name.
        PropertyInfo pi = new PropertyInfo();
        PropertyInfo pi1 = new PropertyInfo();
        PropertyInfo pi2 = new PropertyInfo();
        PropertyInfo pi3 = new PropertyInfo();
        PropertyInfo pi4 = new PropertyInfo();
        PropertyInfo pi5 = new PropertyInfo();
        PropertyInfo pi6 = new PropertyInfo();
        PropertyInfo pi7 = new PropertyInfo();
        PropertyInfo pi8 = new PropertyInfo();
        PropertyInfo pi9 = new PropertyInfo();
        PropertyInfo pi10 = new PropertyInfo();
        pi.setName("lcDataString");
        pi.setValue(Constants.LD_ConStr);
        pi1.setName("lcUserName");
        pi1.setValue(Constants.LD_UID);
        pi2.setName("lcPassword");
        pi2.setValue(Constants.LD_PWD);
        pi3.setName("lcFirmNumber");
        pi3.setValue(Constants.ConLDFirmNum);
        pi4.setName("lcFinancialYear");
        pi4.setValue(Constants.ConLDFinYrs);
        pi5.setName("lcBranchId");
        pi5.setValue(Constants.ConBranchId.trim());
        pi6.setName("lcStartDate");
        pi6.setValue(sttDate);
        pi7.setName("lcEndDate");
        pi7.setValue(edDate);
        pi8.setName("tcStatus");
        pi8.setValue(Status);
        pi9.setName("lcMenuName");
        pi9.setValue(strMenuName);
        pi10.setName("tnTradestatus");
        pi10.setValue(strTtdeSt);
        initiateServiceCall("Clientopening",pi,pi1,pi2,pi3,pi4,pi5,pi6,pi7,pi8,pi9,pi10);
    }
    /**
     * Starts a plain thread for the request, since network work is not allowed on the main thread;
     * pb and the window flags are only touched from runnables posted to the main looper.
     */
    private void initiateServiceCall(final String MethodName, final PropertyInfo pi, final PropertyInfo pi1, final PropertyInfo pi2, final PropertyInfo pi3,
                                     final PropertyInfo pi4, final PropertyInfo pi5, final PropertyInfo pi6, final PropertyInfo pi7,
                                     final PropertyInfo pi8, final PropertyInfo pi9,final PropertyInfo pi10) {
        Thread serviceThread = new Thread(new Runnable() {
            public void run() {
                try {
                    String resultdata = AndroidUtils.callWebService(MethodName, new PropertyInfo[]{pi, pi1, pi2, pi3, pi4, pi5, pi6, pi7, pi8, pi9, pi10});
                    // A back press while waiting leaves checkbackpressed at 'stop', so the reply
                    // is dropped and nothing is posted.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(resultdata);
                    }
                } catch (Exception ex) {
                    // If the call throws, the spinner and touch block are released on the main
                    // thread.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }

            // Runs on the worker thread, so it only classifies the reply and posts the UI work to
            // the main looper.
            private void fileHandler(final String data)
            {
                try
                {
                    // Stored in the field because the posted runnables read resp after this method
                    // returns.
                    resp = data;
                    // Timeout text, a failed hostname lookup, an empty reply and the HTTP 500 text
                    // all fall to the 'Server cannot be connected' alert; a null reply throws here
                    // and reaches the outer catch.
                    if (!resp.equals("java.net.SocketTimeoutException") && !(resp.trim().contains("No address associated with hostname")) && !(resp.trim().equals("")) && !(resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) && !(resp.trim().equals("")) && !resp.trim().equals("java.net.SocketTimeoutException") && !(resp.trim().contains("No address associated with hostname")))
                    {
                        // A '99~' reply carries '0' in its second '~' field when there are no
                        // records; for example '99~0' shows No Record Found, while any other
                        // second field is treated as data.
                        if (resp.trim().startsWith("99~"))
                        {
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The spinner stops at once, but touches stay blocked until
                                    // the alert's OK in the no-record case, or until the flag is
                                    // cleared before navigation.
                                    pb.stop();

                                    // A reply starting with '99~' always splits into at least two
                                    // parts, so respsplit[1] exists; for exactly '99~' it is empty
                                    // and goes to the data branch.
                                    String[] respsplit = resp.split("\\~", -1);
                                    if (respsplit[1].equals("0"))
                                    {
                                        AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningUi.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("No Record Found");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                               pb.stop();
                                               getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                    else
                                    {
                                        // The whole reply is left in Constants.ServiceResp for the
                                        // screen opened next.
                                        Constants.ServiceResp = resp;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // Trade status '1' opens ClientOpeningMain, '0' opens
                                        // ClientOpeningReport.
                                        if (strTradeStatus.contains("1"))
                                        {
                                            Intent intent = new Intent(ClientOpeningUi.this, ClientOpeningMain.class);
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            Intent intent = new Intent(ClientOpeningUi.this, ClientOpeningReport.class);
                                            startActivity(intent);
                                        }

                                    }

                                }
                            },50);
                        }
                        else if (resp.startsWith("01~"))
                        {
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningUi.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                        else {
                            // Any other reply is shown as it stands, trimmed.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningUi.this).create();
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
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                    else
                    {
                        // Shown after a one-second delay; pb and the touch block stay in place
                        // until its OK.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningUi.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                                catch (Exception ex)
                                {
                                    // If building or showing the alert throws, the spinner and
                                    // touch block are still released shortly after.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    },10);
                                }
                            }
                        }, 1000);
                    }
                }
                catch (Exception ex)
                {
                    ex.getMessage();
                    // Any exception while classifying the reply also releases the spinner and
                    // touch block on the main thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    },10);
                }

            }

        });

        serviceThread.start();
    }


    /**
     * Same popup as ClientOpeningMain's, except that submenus reopens this screen and no Constants
     * selections are reset.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientOpeningUi.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId()== R.id.logout)
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningUi.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Clearing LoginPref removes the stored login, and commit writes it
                            // synchronously before LoginActivity opens.
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            Toast.makeText(ClientOpeningUi.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientOpeningUi.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                else if (item.getItemId()==R.id.menus)
                {
                    Intent intent = new Intent(ClientOpeningUi.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if (item.getItemId()==R.id.submenus)
                {
                    // CLEAR_TOP with this same class finishes the running ClientOpeningUi and
                    // anything above it, so the form opens fresh.
                    Intent intent = new Intent(ClientOpeningUi.this, ClientOpeningUi.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // false leaves the click unconsumed after the branch has acted.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Clears what showPopup inflated, inflates menu_main again, greets Constants.LD_UID and hides
     * refrr; both items must exist in menu_main.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome "+ Constants.LD_UID);
        MenuItem mi = menu.findItem(R.id.refrr);
        mi.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so a reply still in flight is dropped by the
        // worker.
        checkbackpressed = "stop";
        super.onBackPressed();
    }
}
