/*
 * Screen that collects a client code, a start and end date and an operation type, then either asks
 * a SOAP web service to prepare a report for viewing or asks it to send one. Button taps in
 * onClick check the dates and the client, then ServiceCall or ServiceCallSend build a named
 * PropertyInfo list and hand it to initiateSerViceCall. That method calls
 * AndroidUtils.callWebService on a worker thread and sorts the reply by its prefix, posting
 * dialogs, a viewer launch or cleanup to the main looper. The field selector records which request
 * is pending, checkbackpressed lets a back press drop a late reply, and static Constants fields
 * carry the chosen client and the returned file name between the two requests. While a request
 * runs, touches are blocked with FLAG_NOT_TOUCHABLE and a RotateLoading spinner turns, and the
 * reply handlers stop both again.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements View.OnClickListener itself, so every clickable view registered in onCreate lands in
 * the single onClick switch.
 */
public class Form10DB extends AppCompatActivity implements View.OnClickListener {
    EditText edtStDate, edtEdDate, edtclientDet;
    Button btnView, btnSend, btnGetClient;
    Spinner spnOperation;
    RotateLoading progressBar1;
    Calendar mcalender;
    /**
     * Today's date, read once in onCreate and used only as the first date shown when each date
     * picker dialog is built.
     */
    private int day, month, year;
    /**
     * selector is set to "viewForm10DB" or "sendForm10DB" just before a request, and fileHandler
     * reads it to decide what a "99~" reply means. The str* fields hold the screen values as they
     * were sent.
     */
    private String selector = "", strStDate, strEndDate, strOperTyp;
    /**
     * Choices offered by the spinner; the selected string is sent unchanged as
     * lcExchangeOperation.
     */
    String[] arrOperation = new String[]{"N", "B", "M", "X"};
    /**
     * resp keeps the raw text of the latest reply. checkbackpressed is "start" while a request is
     * live and "stop" after a back press, which makes the worker skip fileHandler. startDt and
     * endDt hold the trimmed date text being checked.
     */
    String resp = "", checkbackpressed = "", startDt, endDt;
    /**
     * Name of the SharedPreferences file that the logout action in showPopup empties.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form10_db);
        // Any failure while wiring the views is caught and dropped, so the screen still opens, but
        // some listeners may then be missing.
        try {
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            edtStDate = (EditText) findViewById(R.id.edtStdt);
            edtEdDate = (EditText) findViewById(R.id.edtEnddt);
            btnView = (Button) findViewById(R.id.btnpreview);
            btnSend = (Button) findViewById(R.id.btnSend);
            spnOperation = (Spinner) findViewById(R.id.spnOperationtype);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            // Client code text is forced to upper case as it is typed.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSend.setOnClickListener(this);
            btnView.setOnClickListener(this);
            edtStDate.setOnClickListener(this);
            edtEdDate.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);
            // Empties the shared client list so that lists loaded on another screen do not carry
            // over into this one.
            Constants.clientList.clear();
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arrOperation);
            spnOperation.setAdapter(arrayAdapter);
            // A spinner change clears Constants.Filename, so a later send does not pass a file
            // name that was produced for a different operation type. A Spinner also reports its
            // first selection after layout, so the name is cleared once when the screen opens.
            spnOperation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Constants.Filename = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Both date fields start from the shared default range held in Constants.
            edtStDate.setText(Constants.ConStartDt);
            edtEdDate.setText(Constants.ConEndDt);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view: the two date fields, the client lookup button,
        // preview and send.
        switch (view.getId()) {
            case R.id.edtStdt:
                // The ids 0 and 1 passed to showDialog pick the start and end date pickers in
                // onCreateDialog.
                showDialog(0);
                break;
            case R.id.edtEnddt:
                showDialog(1);
                break;
            case R.id.btnAllClients:
                try {
                    // When the field still holds the last chosen client, an empty filter is sent
                    // so the whole client list is fetched again. Otherwise the typed text is used
                    // as the search filter.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(this, this, edtclientDet, progressBar1).ServiceGetClientList("", "Form 10 DB", Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(this, this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Form 10 DB", Constants.ConTodayDate, "", "");
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case R.id.btnpreview:
                try {
                    // The spinner starts before parsing, so the catch block below has something to
                    // stop when the date text is bad.
                    progressBar1.start();
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    startDt = edtStDate.getText().toString().trim();
                    endDt = edtEdDate.getText().toString().trim();
                    Date d1 = null;
                    Date d2 = null;
                    // SimpleDateFormat.parse throws ParseException when the text does not fit
                    // dd/MM/yyyy; that lands in the catch and shows the date toast. The default
                    // lenient parsing rolls values over instead of failing, so a day of 32 becomes
                    // a day in the following month.
                    d1 = sdf.parse(startDt);
                    d2 = sdf.parse(endDt);
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // The client must be non-empty and must not be the placeholder text before any
                    // request is made.
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        // Accepts an end date later than the start date, or the two fields holding
                        // the same text. For example, a start of 05/03 and an end of 04/03 in the
                        // same year fails both tests and raises the alert.
                        if ((d2.after(d1) && d1.before(d2)) || startDt.equals(endDt)) {
                            ServiceCall();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("Please Select the Correct Date");
                            alertDialog.setCancelable(false);
                            alertDialog.setIcon(R.drawable.spam);
                            // Touches are blocked only inside ServiceCall, so at this point OK
                            // only needs to stop the spinner.
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                }
                            });
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar1.stop();
                    // Clearing FLAG_NOT_TOUCHABLE has no effect when the flag was never set, so
                    // this catch can release the screen whatever step failed.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(Form10DB.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same checks as preview, but the dates are parsed before the spinner starts, and a
            // valid form goes to ServiceCallSend.
            case R.id.btnSend:
                try {
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    startDt = edtStDate.getText().toString().trim();
                    endDt = edtEdDate.getText().toString().trim();
                    Date d1 = null;
                    Date d2 = null;
                    d1 = sdf.parse(startDt);
                    d2 = sdf.parse(endDt);
                    progressBar1.start();
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        // The date rule is the same as for preview: the end date must be later
                        // than the start date, or both fields must hold the same text.
                        if ((d2.after(d1) && d1.before(d2)) || startDt.equals(endDt)) {
                            ServiceCallSend();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("Please Select the Correct Date");
                            alertDialog.setCancelable(false);
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                }
                            });
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        alertDialog.show();
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar1.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(Form10DB.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the 22-parameter request for getForm10DBDetails, which returns the file name used by
     * the view branch in fileHandler.
     */
    private void ServiceCall() {
        try {
            resp = "";
            // Marks the request as live again, so the worker passes the reply on to fileHandler.
            checkbackpressed = "start";
            selector = "viewForm10DB";
            try {
                // Hides the soft keyboard. getCurrentFocus can return null when no view has focus,
                // and the inner catch lets the request go on in that case.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception imexp) {
                imexp.getMessage();
            }
            // Block touches while the request is running
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            strStDate = edtStDate.getText().toString();
            strEndDate = edtEdDate.getText().toString();
            // The spinner's current string is sent as the exchange operation.
            strOperTyp = spnOperation.getSelectedItem().toString().trim();
            // One PropertyInfo per named parameter, filled by index. A name and value must be set
            // for every slot from 0 to 21 before the array is sent.
            PropertyInfo[] paramArray = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            paramArray[0].setName("lcDataString");
            // The first seven parameters carry login and firm data held in Constants from the
            // login session.
            paramArray[0].setValue(Constants.LD_ConStr);
            paramArray[1].setName("lcUserName");
            paramArray[1].setValue(Constants.LD_UID);
            paramArray[2].setName("lcPassword");
            paramArray[2].setValue(Constants.LD_PWD);
            paramArray[3].setName("lcFirmNumber");
            paramArray[3].setValue(Constants.ConLDFirmNum);
            paramArray[4].setName("lcFinancialYear");
            paramArray[4].setValue(Constants.ConLDFinYrs);
            paramArray[5].setName("lcBranchId");
            paramArray[5].setValue(Constants.ConBranchId.trim());
            paramArray[6].setName("lcLoginDate");
            paramArray[6].setValue(Constants.ConTodayDate);
            paramArray[7].setName("lcClientCode");
            // Whatever is in the client field is sent unchanged here, unlike the send request,
            // which cuts it at the first underscore.
            paramArray[7].setValue(Constants.selClientCode);
            // From here to lcEndSett the values are fixed, not read from the screen. Only the
            // dates, the client code and the operation come from user input.
            paramArray[8].setName("lnEntireExch");
            paramArray[8].setValue(1);
            paramArray[9].setName("lcExchangeCode");
            paramArray[9].setValue("");
            paramArray[10].setName("lnEnntireBkCode");
            paramArray[10].setValue(1);
            paramArray[11].setName("lcBookTypeCode");
            paramArray[11].setValue("");
            paramArray[12].setName("lnStartSett");
            paramArray[12].setValue(1);
            paramArray[13].setName("lnEndSett");
            paramArray[13].setValue(9999999);
            paramArray[14].setName("lcStartDate");
            paramArray[14].setValue(strStDate);
            paramArray[15].setName("lcEndDate");
            paramArray[15].setValue(strEndDate);
            paramArray[16].setName("lcStartClientCode");
            paramArray[16].setValue("");
            paramArray[17].setName("lcEndClientCode");
            paramArray[17].setValue("");
            paramArray[18].setName("lcStartClientName");
            paramArray[18].setValue("");
            paramArray[19].setName("lcEndClientName");
            paramArray[19].setValue("");
            paramArray[20].setName("lcExchangeOperation");
            paramArray[20].setValue(strOperTyp);
            paramArray[21].setName("lcMenuName");
            // The menu name is sent as the last parameter.
            paramArray[21].setValue("Form10DB");
            initiateSerViceCall("getForm10DBDetails", paramArray);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds the 23-parameter sendForm10DB request. It has the same first 21 parameters as
     * ServiceCall, plus the file name from an earlier view. It does not hide the keyboard.
     */
    private void ServiceCallSend() {
        try {
            resp = "";
            selector = "sendForm10DB";
            checkbackpressed = "start";
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Keeps the text before the first underscore and stores it back into the shared code.
            // For example "AB12_SHARMA" becomes "AB12"; text with no underscore is kept whole.
            Constants.selClientCode = Constants.selClientCode.split("\\_", -1)[0];
            strStDate = edtStDate.getText().toString();
            strEndDate = edtEdDate.getText().toString();
            strOperTyp = spnOperation.getSelectedItem().toString().trim();
            PropertyInfo[] paramArray = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            paramArray[0].setName("lcDataString");
            paramArray[0].setValue(Constants.LD_ConStr);
            paramArray[1].setName("lcUserName");
            paramArray[1].setValue(Constants.LD_UID);
            paramArray[2].setName("lcPassword");
            paramArray[2].setValue(Constants.LD_PWD);
            paramArray[3].setName("lcFirmNumber");
            paramArray[3].setValue(Constants.ConLDFirmNum);
            paramArray[4].setName("lcFinancialYear");
            paramArray[4].setValue(Constants.ConLDFinYrs);
            paramArray[5].setName("lcBranchId");
            paramArray[5].setValue(Constants.ConBranchId.trim());
            paramArray[6].setName("lcLoginDate");
            paramArray[6].setValue(Constants.ConTodayDate);
            paramArray[7].setName("lcClientCode");
            paramArray[7].setValue(Constants.selClientCode);
            paramArray[8].setName("lnEntireExch");
            paramArray[8].setValue(1);
            paramArray[9].setName("lcExchangeCode");
            paramArray[9].setValue("");
            paramArray[10].setName("lnEnntireBkCode");
            paramArray[10].setValue(1);
            paramArray[11].setName("lcBookTypeCode");
            paramArray[11].setValue("");
            paramArray[12].setName("lnStartSett");
            paramArray[12].setValue(1);
            paramArray[13].setName("lnEndSett");
            paramArray[13].setValue(9999999);
            paramArray[14].setName("lcStartDate");
            paramArray[14].setValue(strStDate);
            paramArray[15].setName("lcEndDate");
            paramArray[15].setValue(strEndDate);
            paramArray[16].setName("lcStartClientCode");
            paramArray[16].setValue("");
            paramArray[17].setName("lcEndClientCode");
            paramArray[17].setValue("");
            paramArray[18].setName("lcStartClientName");
            paramArray[18].setValue("");
            paramArray[19].setName("lcEndClientName");
            paramArray[19].setValue("");
            paramArray[20].setName("lcExchangeOperation");
            paramArray[20].setValue(strOperTyp);
            paramArray[21].setName("lcFileName");
            // The file name set by the last successful view reply. It is empty if no view has
            // succeeded, or if a date, the spinner or a back press cleared it since then.
            paramArray[21].setValue(Constants.Filename);

            paramArray[22].setName("lcMenuName");
            paramArray[22].setValue("Form10DB");
            // The operation name matches the value set in selector, so a "99~" reply is treated as
            // a send result.
            initiateSerViceCall("sendForm10DB", paramArray);

        } catch (Exception ex) {
            ex.getMessage();
        }

    }


    /**
     * Runs the SOAP call on a new thread so the network does not block the UI thread. fileHandler
     * then runs on that same worker thread, which is why every view change it makes is posted to
     * the main looper.
     */
    private void initiateSerViceCall(final String ProcName, final PropertyInfo[] parameters) {
        new Thread(new Runnable(){
            public void run(){
                try {
                    String result = AndroidUtils.callWebService(ProcName, parameters);
                    // After a back press the reply is dropped entirely; no dialog is shown and the
                    // spinner and flag are left as they are.
                    if(!checkbackpressed.equals("stop")){
                        fileHandler(result);
                    }
                } catch (Exception ex) {
                    // Views may only be changed on the main thread, so the cleanup after a failed
                    // call is posted there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex1) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
            // Sorts a reply into four cases, tried in order: connection-failure text, a "99~"
            // success, a "01~" message, and anything else, which is shown as raw text.
            private void fileHandler(final String result1) {
                try {
                    resp = result1;
                    // Connection failure covers the socket-timeout text, a blank or
                    // whitespace-only reply, the HTTP 500 IOException text, and any reply that
                    // contains the host-lookup failure message.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        // The dialog appears after 1000 ms, and its OK button releases the spinner
                        // and touches.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    // If building or showing the dialog throws, the spinner and
                                    // the touch block are still released 10 ms later.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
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
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 1000);
                        // Splitting with limit -1 keeps empty fields, and a reply starting with
                        // "99~" always yields at least two parts. For example "99~r1.pdf" gives
                        // ["99", "r1.pdf"], and "99~" gives ["99", ""].
                        final String[] Ressplit = resp.split("\\~", -1);
                        // For a send, the second field is only shown as the dialog message.
                        if (selector.equals("sendForm10DB")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(Ressplit[1]);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception ex) {
                                        // The touch block was already cleared by the earlier post,
                                        // so only the spinner is stopped here.
                                        ex.getMessage();
                                        progressBar1.stop();
                                    }
                                }
                            }, 1000);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // Storing the returned name is what lets a later send pass
                                        // it as lcFileName.
                                        Constants.Filename = Ressplit[1];
                                        // A name containing "pdf" is opened through ACTION_VIEW at
                                        // Constants.PathName + "Form10DB/" + name; for example
                                        // "r1.pdf" is appended after "Form10DB/". Any other name
                                        // opens ViewContract with its static FolderName set to the
                                        // same subfolder.
                                        if (Constants.Filename.contains("pdf")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName+"Form10DB/"+Constants.Filename));
                                            startActivity(intent);
                                        } else {
                                            ViewContract.FolderName = "Form10DB/";
                                            Intent x = new Intent(Form10DB.this, ViewContract.class);
                                            startActivity(x);

                                        }
                                    } catch (Exception ex) {
                                        // Covers launch failures, such as no installed app
                                        // accepting the view intent. No message is shown.
                                        ex.getMessage();

                                    }
                                }
                            }, 1000);

                        }
                    } else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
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
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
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
                } catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();

    }


    /**
     * Used by the showDialog calls in onClick. The Activity builds each id's dialog once and
     * reuses it, so a reopened picker shows the last date chosen, not the fields year, month and
     * day. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                DatePickerDialog dp1 = new DatePickerDialog(this, datepickerlistner, year, month, day);
                // The upper limit is the current moment, so future dates cannot be picked.
                dp1.getDatePicker().setMaxDate(new Date().getTime());
                return dp1;
            case 1:
                DatePickerDialog dp2 = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                dp2.getDatePicker().setMaxDate(new Date().getTime());
                return dp2;
        }
        return null;
    }

    /**
     * Writes the chosen start date as dd/MM/yyyy, padding day and month with a zero when they are
     * below 10. The picker's month is zero-based, so day 5 with month index 2 gives "05/03/"
     * followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            Integer monthSet = selectedMonth + 1;
            if (selectedDay < 10 && monthSet < 10) {
                edtStDate.setText("0" + selectedDay + "/" + "0" + monthSet + "/" + selectedYear);
            } else if (selectedDay >= 10 && monthSet < 10) {
                edtStDate.setText(selectedDay + "/" + "0" + monthSet + "/" + selectedYear);
            } else if (selectedDay < 10 && monthSet >= 10) {
                edtStDate.setText("0" + selectedDay + "/" + monthSet + "/" + selectedYear);
            } else {
                edtStDate.setText(selectedDay + "/" + monthSet + "/" + selectedYear);
            }
            // A new date clears the stored file name, so a send cannot reuse a file produced for
            // the old range.
            Constants.Filename="";
        }
    };

    /**
     * Same formatting as the start-date listener, but it writes into the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            Integer monthSet = selectedMonth + 1;
            if (selectedDay < 10 && monthSet < 10) {
                edtEdDate.setText("0" + selectedDay + "/" + "0" + monthSet + "/" + selectedYear);
            } else if (selectedDay >= 10 && monthSet < 10) {
                edtEdDate.setText(selectedDay + "/" + "0" + monthSet + "/" + selectedYear);
            } else if (selectedDay < 10 && monthSet >= 10) {
                edtEdDate.setText("0" + selectedDay + "/" + monthSet + "/" + selectedYear);
            } else {
                edtEdDate.setText(selectedDay + "/" + monthSet + "/" + selectedYear);
            }
            // As with the start date, a new end date clears the stored file name.
            Constants.Filename="";
        }
    };

    /**
     * Puts the shared menu_main menu into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.menu_main, paramMenu);
        return true;
    }

    /**
     * Shows menu_main as a popup next to the given view. It offers logout with a confirmation,
     * plus jumps to the menu and search screens with FLAG_ACTIVITY_CLEAR_TOP set.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Form10DB.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // setButton fills the positive slot and setButton2 the negative one, so "NO"
                    // sits in the positive slot and "YES" in the negative. Tapping "NO" only
                    // closes the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes the cleared preferences synchronously before the login
                            // screen is started.
                            preferences.edit().clear().commit();
                            Toast.makeText(Form10DB.this, "Logout successfully",
                                    Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(Form10DB.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(Form10DB.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(Form10DB.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Returns false for every item, the handled ones included.
                return false;
            }
        });
        MenuInflater inflate = popup.getMenuInflater();
        inflate.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the popup menu and inflates it again before it is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the given menu from menu_main, puts the user id into the loginName title, hides the
     * refrr item, and returns whatever the base onPrepareOptionsMenu returns.
     */
    public boolean onPrepareOptionsMenu2(Menu paramMenu) {
        paramMenu.clear();
        getMenuInflater().inflate(R.menu.menu_main, paramMenu);
        paramMenu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        paramMenu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(paramMenu);
    }

    /**
     * Besides leaving the screen, it clears the shared client and file name and sets
     * checkbackpressed to "stop", so a reply still in flight is ignored by the worker thread.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.Filename = "";
        checkbackpressed = "stop";
    }

    @Override
    public void onDestroy()

    {
        super.onDestroy();
        finish();

    }
}
