/*
 * Lets the user choose a transaction date, an exchange/book entry, an output criterion and an
 * include-BF flag, then opens NCSReport with these packed into Constants.UIdata. On creation, a
 * background thread reads field 1 of the cached "~"-separated reply in Constants.ServiceResp. It
 * parses that field's "GT" JSON array into ExchList, and message 1 to the main-thread handler then
 * fills the exchange spinner and enables the inputs. Picking a new date clears the shared
 * selection fields in Constants and calls the getGlobalRptUI web service on a worker thread. The
 * reply is routed by its prefix: "99~" is parsed the same way, while "01~" and other text are
 * shown in alerts. Inputs stay disabled while loading; the failure paths stop the spinner and
 * enable them again.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.CustAdaSpnExchBook;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own click listener, so onClick tells the date field and the submit button
 * apart by view id.
 */
public class NCSUI extends AppCompatActivity implements View.OnClickListener{

    private String resp;
    Button btnSubmitNC;
    CheckBox cbIncludeBF;
    RotateLoading pb;
    TextView txttoolbar,txtSettlement;
    EditText txtTxnDate;
    RelativeLayout layout;
    CustAdaSpn custAdaSpnExch;
    CustAdaSpnExchBook custAdaSpnExchBook;
    /**
     * spExch shows the rows of ExchList, and a spinner position indexes that list directly. The
     * text of the selected spOutCriteria item becomes the fourth field of Constants.UIdata.
     */
    Spinner spExch = null,spOutCriteria;
    /**
     * The calendar and the year, month and day taken from it in onCreate set the starting date of
     * the date picker dialog.
     */
    Calendar mcalender;
    private int year, month, day;
    /**
     * This id is passed to showDialog and matched again in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 0;
    String strTxnDate, strIncludeBf;
    /**
     * These are the JSON keys read from each "GT" entry. NODE_BOOKTYPECODE and NODE_GROUPCODE are
     * both "GROUPCODE", so one field serves as the book type code and as the "FU" filter key.
     */
    final String NODE_EXCHCODE = "EXCHCODE", NODE_PRODUCT = "CPRODUCTDESCRIPTION",
            NODE_BOOKTYPECODE = "GROUPCODE", NODE_BOOKTYPENM = "GROUPNAME", NODE_SETTELMENT = "VALLAN",
            NODE_GROUPCODE = "GROUPCODE";
    /**
     * PageSlid replaces ExchList with a new list, and ServiceCallDate clears it in place. The
     * adapter built in the handler wraps whichever list is current at that moment.
     */
    List<ExchGetset> ExchList = new ArrayList<>(), ProductList = new ArrayList<>();
    /**
     * The handler is created in onCreate on the main thread. PageSlid sends it message 1 from any
     * thread, so the spinner and the inputs are updated on the UI thread.
     */
    public Handler handler = null;
    /**
     * exchbookResp and productResp hold fields 1 and 2 of the "~"-separated reply.
     */
    String exchbookResp = "", productResp = "";
    /**
     * This is the name of the preferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";
    private static final int Dialogid = 0;
    /**
     * bookCompare holds the exchange code plus book name of the last row PageSlid kept. It starts
     * as "test" so that the first row never matches, and onDateSet resets it to "test" before a
     * new reply is parsed.
     */
    private String bookCompare = "test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncsui);
        try {
            txttoolbar = findViewById(R.id.toolTitlenew);
            txtTxnDate = findViewById(R.id.txtTxnDt);
            txtSettlement = findViewById(R.id.txtSettlement);
            cbIncludeBF = findViewById(R.id.chkEntProd);
            spExch = findViewById(R.id.spnExch);
            spOutCriteria = findViewById(R.id.spnTxnTyp);
            btnSubmitNC = findViewById(R.id.btnNCSUISubmit);
            layout = findViewById(R.id.layout);
            // The toolbar title is replaced only when Constants.ToolbarName contains "Scrip";
            // otherwise the title from the layout stays.
            if (Constants.ToolbarName.contains("Scrip")) {
                txttoolbar.setText(Constants.ToolbarName);
            }

            pb = findViewById(R.id.basic);
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmitNC.setOnClickListener(this);
            txtTxnDate.setOnClickListener(this);
            // The field starts with Constants.ConTodayDate. Every input is then disabled until
            // handler message 1 or a failure path enables it again, so nothing can be submitted
            // before ExchList is loaded.
            txtTxnDate.setText(Constants.ConTodayDate);
            txtTxnDate.setEnabled(false);
            spExch.setEnabled(false);
            spOutCriteria.setEnabled(false);
            cbIncludeBF.setEnabled(false);
            btnSubmitNC.setEnabled(false);
            // Selecting a spinner row copies that row's exchange code, book type code and
            // settlement into Constants, where submit reads them. An index that is out of range
            // for ExchList is caught and ignored.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        ExchGetset exchGetset = ExchList.get(position);
                        Constants.selExchCode = exchGetset.get_Exch();
                        Constants.selBookType = exchGetset.get_BooktypeCode();
                        Constants.Settlement = exchGetset.get_Settlement();
                        txtSettlement.setText(Constants.Settlement);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



            // The spinner starts before the loading thread runs and is stopped by the handler once
            // the adapter is set.
            pb.start();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 1 is acted on. It wraps the current ExchList in a new adapter,
                    // so it has to be sent after PageSlid has filled the list.
                    if (msg.what == 1) {
                        try {
                            custAdaSpnExchBook = new CustAdaSpnExchBook(NCSUI.this, ExchList);
                            spExch.setAdapter(custAdaSpnExchBook);
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);
                            spOutCriteria.setEnabled(true);
                            cbIncludeBF.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            // If building the adapter throws, the inputs are still enabled and the
                            // spinner stopped, 10 ms later on the main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtTxnDate.setEnabled(true);
                                    spExch.setEnabled(true);
                                    spOutCriteria.setEnabled(true);
                                    cbIncludeBF.setEnabled(true);
                                    btnSubmitNC.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };
            // The cached reply is parsed off the main thread, and PageSlid hands the UI work back
            // through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The limit of -1 keeps trailing empty fields. Field 1 of the
                        // "~"-separated cached reply is the exchange/book JSON. A reply with no
                        // "~" throws here, and the handler then re-enables the controls.
                        final String[] response = Constants.ServiceResp.split("\\~", -1);
                        exchbookResp = response[1];
                        // If field 1 holds no "GT" array or is not JSON, PageSlid catches that and
                        // re-enables the inputs itself. It does not send message 1 in that case.
                        PageSlid(exchbookResp);
                    } catch (Exception e) {
                        e.getMessage();
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses {"GT":[...]} into a new ExchList. Rows whose group code is "FU" are skipped, and so
     * are rows whose exchange code plus book name equals the last kept row's. Only neighbouring
     * repeats are dropped: rows (X,Cash), (X,Cash), (Y,Cash), (X,Cash) keep three entries, namely
     * X, Y, X.
     */
    public void PageSlid(String strResp) {
        try {
            // An empty reply leaves ExchList as it is and has the handler re-enable the controls.
            if (!strResp.equals("")) {
                String output = strResp;
                JSONObject jsonRootObject = new JSONObject(output);
                JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
                ExchList = new ArrayList<ExchGetset>();
                // For an empty array, the inputs are enabled here directly and no message is sent,
                // so the spinner's adapter is not rebuilt.
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExchGetset clsPowerOfAtt = new ExchGetset();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The group code is trimmed before it is compared with "FU", so a value
                        // with spaces around it is also skipped.
                        if (!jsonObject.getString(NODE_GROUPCODE).trim().equals("FU")) {
                            // The key is compared only with the previous kept row, not with every
                            // row kept so far.
                            if (!bookCompare.equals(jsonObject.getString(NODE_EXCHCODE).trim() + jsonObject.getString(NODE_BOOKTYPENM).trim())) {
                                bookCompare = jsonObject.getString(NODE_EXCHCODE).trim() + jsonObject.getString(NODE_BOOKTYPENM).trim();
                                clsPowerOfAtt.set_Exch(jsonObject.getString(NODE_EXCHCODE).trim());
                                clsPowerOfAtt.set_Booktype(jsonObject.getString(NODE_BOOKTYPENM).trim());
                                clsPowerOfAtt.set_BooktypeCode(jsonObject.getString(NODE_BOOKTYPECODE).trim());
                                clsPowerOfAtt.set_Settlement(jsonObject.getString(NODE_SETTELMENT).trim());
                                ExchList.add(clsPowerOfAtt);
                            }
                        }
                    }
                    // Message 1 is sent once, after the loop, so the handler builds the adapter
                    // over the complete list.
                    handler.sendEmptyMessage(1);
                } else {
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    spOutCriteria.setEnabled(true);
                    cbIncludeBF.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            // A parse failure re-enables the inputs on the main looper after 10 ms, and ExchList
            // may then be already replaced and partly filled.
            Log.d("", ex.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    spOutCriteria.setEnabled(true);
                    cbIncludeBF.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtTxnDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.btnNCSUISubmit:
                try {
                    // The date is sent as the field shows it, which is dd/MM/yyyy after a pick
                    // through the dialog.
                    strTxnDate = txtTxnDate.getText().toString().trim();
                    String strOutput = spOutCriteria.getSelectedItem().toString().trim();
                    // selExchCode is empty when no row has been selected since the last reset, for
                    // example after a date change whose reply gave no rows. Submit then shows "No
                    // Record Found" and does not open the report.
                    if (Constants.selExchCode.trim().equals("")) {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUI.this).create();
                        alertDialog1.setTitle("Alert");
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("No Record Found");
                        alertDialog1.setIcon(R.drawable.spam);
                        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog1.show();
                    } else {
                        if (cbIncludeBF.isChecked()) {
                            strIncludeBf = "true";
                        } else {
                            strIncludeBf = "false";
                        }
                        // Six fields joined by "|", in this order: date, exchange code, book type
                        // code, output criterion, settlement, and "true" or "false" for include
                        // BF.
                        Constants.UIdata = strTxnDate + "|" + Constants.selExchCode + "|" + Constants.selBookType + "|" + strOutput + "|" + Constants.Settlement + "|" + strIncludeBf;
                        startActivity(new Intent(NCSUI.this, NCSReport.class));
                    }

                } catch (Exception e) {
                    // Any failure while reading the inputs or starting the report leaves the
                    // inputs enabled and stops the spinner.
                    e.getMessage();
                    txtTxnDate.setEnabled(true);
                    spExch.setEnabled(true);
                    spOutCriteria.setEnabled(true);
                    cbIncludeBF.setEnabled(true);
                    btnSubmitNC.setEnabled(true);
                    pb.stop();
                }
                break;
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dpDialog = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // The maximum date is now, so future dates cannot be picked.
                dpDialog.getDatePicker().setMaxDate(new Date().getTime());
                return dpDialog;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months count from zero, so 1 is added. The four branches zero-pad the day
            // and the month each on their own: day 5 and month index 2 become "05/03/", while day
            // 15 and month index 10 become "15/11/".
            Integer mon = selectedMonth + 1;
            if (selectedDay < 10 && mon < 10) {
                txtTxnDate.setText("0" + selectedDay + "/0" + mon + "/" + selectedYear);
            } else if (selectedDay >= 10 && mon < 10) {
                txtTxnDate.setText(selectedDay + "/0" + mon + "/" + selectedYear);
            } else if (selectedDay < 10 && mon >= 10) {
                txtTxnDate.setText("0" + selectedDay + "/" + mon + "/" + selectedYear);
            } else {
                txtTxnDate.setText(selectedDay + "/" + mon + "/" + selectedYear);
            }
            // ServiceCallDate reads the date back from txtTxnDate, so the text has to be set
            // first.
            ServiceCallDate();
            // The reset happens on the UI thread before the reply's PageSlid, which is posted to
            // the main looper later. Without it, a first row that matched the last key of the
            // previous parse would be dropped.
            bookCompare = "test";
        }
    };


    /**
     * Clears the previous selection and lists, disables the inputs, and builds twelve named SOAP
     * parameters for getGlobalRptUI. The picked date is sent as lcLoginDate.
     */
    private void ServiceCallDate() {

        // Emptying selExchCode makes submit show "No Record Found" until a row from the new reply
        // is selected.
        Constants.selExchCode = "";
        Constants.selProductType = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        // Clearing ExchList in place also empties the list the current adapter wraps.
        ExchList.clear();
        ProductList.clear();
        txtSettlement.setText("");
        pb.start();
        // The date is read before the field is disabled and is sent as lcLoginDate.
        String loginDt = txtTxnDate.getText().toString();
        txtTxnDate.setEnabled(false);
        spExch.setEnabled(false);
        spOutCriteria.setEnabled(false);
        cbIncludeBF.setEnabled(false);
        btnSubmitNC.setEnabled(false);

        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcExtension = new PropertyInfo();
        PropertyInfo lcDatadirectory = new PropertyInfo();
        PropertyInfo lndatasessionid = new PropertyInfo();
        PropertyInfo lcLoginDate = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcIpaddress = new PropertyInfo();
        PropertyInfo lnCloudcomputing = new PropertyInfo();

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);

        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);


        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);

        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);


        // Extension, data directory and IP address are sent as empty strings, and the session id
        // and cloud flag as 0, on every call.
        lcExtension.setName("lcExtension");
        lcExtension.setValue("");

        lcDatadirectory.setName("lcDatadirectory");
        lcDatadirectory.setValue("");

        lndatasessionid.setName("lndatasessionid");
        lndatasessionid.setValue(0);

        lcLoginDate.setName("lcLoginDate");
        lcLoginDate.setValue(loginDt);

        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);

        lcIpaddress.setName("lcIpaddress");
        lcIpaddress.setValue("");


        lnCloudcomputing.setName("lnCloudcomputing");
        lnCloudcomputing.setValue(0);

        // The parameters are passed to AndroidUtils.callWebService in this array order.
        initiateSerViceCall("getGlobalRptUI", new PropertyInfo[]{lcFirmNumber, lcUserName, lcPassword, lcDataString
                , lcFinancialYear, lcExtension, lcDatadirectory, lndatasessionid, lcLoginDate, lcBranchId, lcIpaddress, lnCloudcomputing});
    }

    /**
     * Anchors a popup menu to v. It inflates menu_main, then onPrepareOptionsMenu2 clears the menu
     * and inflates it again to set the welcome title and hide the refresh item.
     */
    public void showPopup(View v) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(NCSUI.this, v);
        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Logout asks first. "NO" is set through setButton and closes the dialog only.
                // "YES", set through setButton2, clears the LoginPref preferences with a
                // synchronous commit and opens LoginActivity with CLEAR_TOP.
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NCSUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(NCSUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(NCSUI.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(NCSUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(NCSUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // false is returned for every item, so no click is reported as handled.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();

    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        // The menu is cleared first so that inflating it again does not add each item twice.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.loginName);
        // The title shows the user id kept in Constants.LD_UID.
        item.setTitle("Welcome " + Constants.LD_UID);
        MenuItem mi = menu.findItem(R.id.refrr);
        mi.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs the web service call on a new thread and passes the returned text to fileHandler. If
     * the call throws, the spinner is stopped and the inputs are enabled on the main looper.
     */
    private void initiateSerViceCall(final String methodeName, final PropertyInfo[] property) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String resp;
                try {
                    // this is the actual part that will call the webservice
                    resp = AndroidUtils.callWebService(methodeName, property);
                    fileHandler(resp);
                } catch (final Exception err) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                err.getMessage();
                                pb.stop();
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);
                                spOutCriteria.setEnabled(true);
                                cbIncludeBF.setEnabled(true);
                                btnSubmitNC.setEnabled(true);
                            } catch (Exception e) {
                                e.getMessage();
                                txtTxnDate.setEnabled(true);
                                spExch.setEnabled(true);
                                spOutCriteria.setEnabled(true);
                                cbIncludeBF.setEnabled(true);
                                btnSubmitNC.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Sorts the reply by its text. Connection errors, HTTP 500 and empty text show "Server
            // cannot be connected" after 1 s. A "99~" prefix is parsed, a "01~" prefix shows the
            // server's message, and anything else is shown as it is. The inputs are enabled again
            // only when an alert's OK is pressed.
            private void fileHandler(final String resp) {
                try {
                    // The checks compare whole trimmed strings, except the hostname checks, which
                    // look for the text anywhere in the reply.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUI.this).create();
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            txtTxnDate.setEnabled(true);
                                            spExch.setEnabled(true);
                                            spOutCriteria.setEnabled(true);
                                            cbIncludeBF.setEnabled(true);
                                            btnSubmitNC.setEnabled(true);
                                        }
                                    });
                                    alertDialog1.show();

                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.stop();
                                            txtTxnDate.setEnabled(true);
                                            spExch.setEnabled(true);
                                            spOutCriteria.setEnabled(true);
                                            cbIncludeBF.setEnabled(true);
                                            btnSubmitNC.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }

                        }, 1000);
                    } else if (resp.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The progress spinner is stopped at once here, and PageSlid's
                                // handler message later enables the inputs.
                                pb.stop();
                                String[] response = resp.split("\\~", -1);
                                exchbookResp = response[1];
                                PageSlid(exchbookResp);
                                productResp = response[2];
                            }
                        }, 50);
                    } else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUI.this).create();
                                alertDialog1.setCancelable(false);
                                alertDialog1.setTitle("Alert");
                                // substring(3) drops the "01~" prefix, so "01~No data" shows "No
                                // data".
                                alertDialog1.setMessage(resp.trim().substring(3));
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        txtTxnDate.setEnabled(true);
                                        spExch.setEnabled(true);
                                        spOutCriteria.setEnabled(true);
                                        cbIncludeBF.setEnabled(true);
                                        btnSubmitNC.setEnabled(true);
                                    }
                                });
                                alertDialog1.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUI.this).create();
                                alertDialog1.setCancelable(false);
                                alertDialog1.setTitle("Alert");
                                // Any other reply is shown as it is, trimmed.
                                alertDialog1.setMessage(resp.trim());
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        txtTxnDate.setEnabled(true);
                                        spExch.setEnabled(true);
                                        spOutCriteria.setEnabled(true);
                                        cbIncludeBF.setEnabled(true);
                                        btnSubmitNC.setEnabled(true);
                                    }
                                });
                                alertDialog1.show();
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    // An exception while sorting the reply enables the inputs again after 10 ms.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            txtTxnDate.setEnabled(true);
                            spExch.setEnabled(true);
                            spOutCriteria.setEnabled(true);
                            cbIncludeBF.setEnabled(true);
                            btnSubmitNC.setEnabled(true);
                        }
                    }, 10);
                }
            }

        });
        t.start();
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the shared selection fields and the client list are
        // cleared, so the next screen that uses Constants starts empty.
        super.onBackPressed();
        Constants.clientList.clear();
        Constants.selClientCode = "";
        Constants.selExchCode = "";
        Constants.selBookType = "";
        Constants.Settlement = "";
        Constants.ServiceResp = "";
        Constants.selProductType = "";
    }

    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
