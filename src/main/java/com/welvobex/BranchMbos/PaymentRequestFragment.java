/*
 * Shows a client's three balances and lets the user send a payment request capped at the largest
 * credit among them, and can reload that data from a web service. The screen is first filled from
 * the '~'-separated text in Constants.ServiceResp. A worker thread splits that text and hands four
 * sections to parsers; the parsers build lists and reach the views through Balhandler or
 * main-looper posts. Save checks the amount against calculatedMinBalance, joins a '|' record and
 * sends it on another thread. Refresh asks for fresh status and, on a '99~' reply, stores it in
 * Constants.ServiceResp and parses it again; during either call the window ignores touches until a
 * response path clears the flag.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ComboPaymentRequest;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DecimalFilter;
import com.welvobex.CustomAdapter.BankCombo;
import com.welvobex.CustomAdapter.ComboBank;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own click listener, so btnsave and btnref share the single onClick below,
 * which switches on the view id.
 */
public class PaymentRequestFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * JSON keys read from the balance section of the response; NODE_BANKNAME, NODE_BANKACCNO and
     * NODE_CBANKCODE are not read anywhere in this class.
     */
    final String NODE_BANKNAME ="CBANKNAME";
    final String NODE_BANKACCNO ="CBANKACCOUNTNUMBER";
    final String NODE_CIFSCCODE ="CIFSCCODE";
    final String NODE_CBANKCODE ="CBANKCODE";
    /**
     * Three balance keys, each parsed by jsonParsing into ComboPaymentRequest and compared by
     * calculateMaxValue; the odd name NOE_FINBALT1 is the key for the second balance.
     */
    final String NODE_FINBAL ="NFINAMT";
    final String NOE_FINBALT1 ="NFINAMT1";
    final String NODE_FINBALT2 ="NFINAMT2";
    final String NODE_AMOUNTREQUEST ="NAMOUNTREQ";
    final String NODE_TOKENNUMBER ="NTOKEN";

    /**
     * Keys for each row of the bank-list section; NODE_MULTICIFSCCODE holds the same text as
     * NODE_CIFSCCODE.
     */
    final String NODE_MULTIBANKCODE ="BANKCODE";
    final String NODE_MULTIBANKNAME ="BANKNAME";
    final String NODE_MULTIBANKACCOUNTNUMBER ="BANKACCOUNTNUMBER";
    final String NODE_MULTICIFSCCODE ="CIFSCCODE";
    final String NODE_MULTICNT ="CNT";
    /**
     * Each row of the mode-of-payment section carries its label under this key.
     */
    final String NODE_MODEOFPAYMENT ="STR1";
    /**
     * Same key text as NODE_CBANKCODE, but read from the firm-bank section by jsonParsingFirmBank.
     */
    final String NODE_FIRMBANK ="CBANKCODE";
    RelativeLayout RelativeL;
    /**
     * Rebuilt on every parse of the balance section; later code reads only element 0, so a parse
     * that yields more rows has no effect beyond the first.
     */
    List<ComboPaymentRequest> payReqArrayList;
    /**
     * Indexed directly by the bank spinner position, which works because the BankCombo adapter is
     * built from this same list.
     */
    List<ComboBank> bankArryList;
    /**
     * Replaced outright when the firm-specific NEFT-only list is applied, so it then holds one
     * entry.
     */
    List<String> modeArryList;
    BankCombo custAdapBankCombo;
    EditText edtAmount,edtAcNo,edtFinBal,edtFinBal1,edtFinBal2;
    public Button btnsave;
    Spinner spnrmodPay,spnrbankName;
    TextView tv;
    RotateLoading progressBar1;
    /**
     * Two fixed decimals with US symbols, so the output always uses '.' and has no grouping and
     * can be fed back to Double.parseDouble; e.g. -1500.5 becomes "-1500.50".
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public Button btnref;
    /**
     * Built in onCreateView on the main thread, so the worker thread that runs jsonParsing can
     * trigger UI updates by sending message 1 here.
     */
    public android.os.Handler Balhandler = null;
    /**
     * Last raw reply, stored by both fileHandler methods so the delayed dialog runnables can read
     * it after the worker has moved on.
     */
    String resp="";
    /**
     * Both service threads drop the reply without handling it when this equals "stop"; saves and
     * refreshes set it to "start" before calling.
     */
    String checkbackpressed ="";
    /**
     * Despite the name, holds the largest credit among the three balances as set by
     * calculateMaxValue; 0.0 means no credit and makes save report insufficient funds.
     */
    public Double calculatedMinBalance = 0.0;
    /**
     * Bank fields filled by the bank spinner listener, plus strFirmBank from jsonParsingFirmBank;
     * refreshCall clears all five and they go into the save record.
     */
    String strlcBankCode ="";
    String strlcBankName ="";
    String strbankAccNumber ="";
    String strifciCode ="";
    String strFirmBank ="";




    /**
     * Inflates the layout, binds views, locks inputs and installs Balhandler, then starts a worker
     * that parses the cached response before wiring the two spinner listeners; the handler must
     * exist before the thread starts because parsing may send to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_payment_request, container, false);

        try
        {
            RelativeL = view.findViewById(R.id.relative);
            edtAmount = view.findViewById(R.id.rqtAmount);
            edtAcNo = view.findViewById(R.id.accNo);
            edtFinBal = view.findViewById(R.id.finBal);
            edtFinBal1 = view.findViewById(R.id.finBalT1);
            edtFinBal2 = view.findViewById(R.id.finBalT2);

            spnrmodPay = view.findViewById(R.id.paymentOption);
            spnrbankName = view.findViewById(R.id.bankOption);

            progressBar1 =  view.findViewById(R.id.basic);

            btnsave = view.findViewById(R.id.btnsave);
            btnref = view.findViewById(R.id.btnref);

            tv = view.findViewById(R.id.lblmarquee);
            // The marquee label starts hidden while the main layout is shown.
            tv.setVisibility(View.GONE);
            RelativeL.setVisibility(View.VISIBLE);

            btnsave.setOnClickListener(this);
            btnref.setOnClickListener(this);

            // Inputs stay locked until parsing succeeds; the amount field, bank spinner and mode
            // spinner are each re-enabled by their own parse result.
            disableUI();
            edtAmount.setFilters(new InputFilter[] {new DecimalFilter()});

            // Message 1 is sent only by jsonParsing after it has built a non-empty
            // payReqArrayList, so get(0) below has an element.
            Balhandler = new android.os.Handler()
            {
                @Override
                public void handleMessage(Message msg) {

                    if(msg.what==1)
                    {
                        try
                        {
                            progressBar1.stop();

                            // Must run before the save button is used, since it sets the cap that
                            // onClick compares the requested amount against.
                            calculateMaxValue();
                            edtAmount.setEnabled(true);
                            // Prefills the amount box with the server's requested amount, already
                            // formatted to two decimals.
                            edtAmount.setText(payReqArrayList.get(0).get_amtRequested().trim());

                            Double fin = Double.parseDouble(payReqArrayList.get(0).get_finBal().trim());
                            Double fin1 = Double.parseDouble(payReqArrayList.get(0).get_finBal1().trim());
                            Double fin2 = Double.parseDouble(payReqArrayList.get(0).get_finBal2().trim());

                            // Negative balances show as credit and positive as debit, with the
                            // sign dropped: -1500 shows "1500.00  Cr", 2500 shows "2500.00  Dr"
                            // and 0 shows "0.00".
                            if(fin < 0)
                                edtFinBal.setText(df.format(Math.abs(fin))+"  Cr");
                            else if(fin > 0)
                                edtFinBal.setText(df.format(fin)+"  Dr");
                            else
                                edtFinBal.setText(df.format(fin));

                            if(fin1 < 0)
                                edtFinBal1.setText(df.format(Math.abs(fin1))+"  Cr");
                            else if(fin1 > 0)
                                edtFinBal1.setText(df.format(fin1)+"  Dr");
                            else
                                edtFinBal1.setText(df.format(fin1));

                            if(fin2 < 0)
                                edtFinBal2.setText(df.format(Math.abs(fin2))+"  Cr");
                            else if(fin2 > 0)
                                edtFinBal2.setText(df.format(fin2)+"  Dr");
                            else
                                edtFinBal2.setText(df.format(fin2));

                        }catch (Exception et)
                        {
                            // If any display step throws, the spinner is still stopped after 100
                            // ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                }
                            }, 100);
                        }

                    }
                }

            };

            // Parsing runs off the main thread; its results reach the views only through
            // Balhandler and the delayed main-looper posts inside the parsers.
            new Thread() {
                public void run() {
                    try
                    {

                        AlldataParsing();
                    }
                    catch (Exception et)
                    {

                        progressBar1.stop();
                    }
                }
            }.start();



            // The selected position indexes bankArryList; the account number goes to edtAcNo as
            // received while the stored copies are trimmed, and serviceCallSave later reads the
            // account number back from edtAcNo.
            spnrbankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    Integer pos = spnrbankName.getSelectedItemPosition();

                    ComboBank selectedBank = bankArryList.get(pos);
                    edtAcNo.setText(selectedBank.get_strBankacNo());
                    strbankAccNumber = selectedBank.get_strBankacNo().trim();
                    strlcBankCode = selectedBank.get_strBankCode().trim();
                    strlcBankName = selectedBank.get_strBankname().trim();
                    strifciCode = selectedBank.get_strBankIfsc().trim();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The bank spinner is usable only when the trimmed mode text is exactly "Transfer",
            // "RTGS" or "NEFT" (case-sensitive); other modes disable it but leave the stored bank
            // fields as they were.
            spnrmodPay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(spnrmodPay.getSelectedItem().toString().trim().equals("Transfer") || spnrmodPay.getSelectedItem().toString().trim().equals("RTGS")|| spnrmodPay.getSelectedItem().toString().trim().equals("NEFT"))
                        spnrbankName.setEnabled(true);
                    else
                        spnrbankName.setEnabled(false);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        }
        catch (Exception et)
        {
        }

        return view;
    }

    /**
     * Reads only Constants.ServiceResp, so refresh must store the new reply there before calling
     * this. It is called from the initial worker thread and again from the refresh thread.
     */
    private void AlldataParsing() {
        try
        {
            String respone = Constants.ServiceResp;

            // With no cached response, the label is hidden and the spinner stopped after 500 ms,
            // and every input stays locked.
            if (respone.equals("")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.GONE);
                        tv.setVisibility(View.INVISIBLE);
                        progressBar1.stop();

                    }
                }, 500);
            }
            else {
                // Response sections are separated by '~'
                String[] strtermsplit = respone.split("\\~", -1);

                // Order matters only for the final UI state: the firm-bank parser posts after the
                // mode parser with the same delay, so its disable runs last.
                jsonParsing(strtermsplit[2]);
                jsonParsingBank(strtermsplit[3]);
                jsonParsingModeofPay(strtermsplit[5]);
                jsonParsingFirmBank(strtermsplit[6]);

            }
        }catch (Exception et)
        {
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the two buttons are handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.btnsave:

                try
                {

                    // Disabled at once to block a second submit; each dialog button or response
                    // path below turns it back on.
                    btnsave.setEnabled(false);
                    final String requestAmt = edtAmount.getText().toString().trim();


                    // An empty box counts as 0.0; non-numeric text throws NumberFormatException,
                    // which the catch below absorbs without showing a dialog.
                    Double reqamt = requestAmt.isEmpty() ? 0.0 : Double.parseDouble(requestAmt);



                    // Checks run in this order: empty, no credit, not positive, above the cap,
                    // then confirm. With a cap of 1500, "2000" hits the fourth and "0" the third;
                    // with a cap of 0 every non-empty amount stops at the second.
                    if(requestAmt.isEmpty())
                    {
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("Alert Dialog");
                        alert.setCancelable(false);
                        alert.setMessage("Requested Amount cannot be Empty.");
                        alert.setIcon(R.drawable.spam);

                        alert.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                btnsave.setEnabled(true);
                            }

                        });

                        alert.show();
                    }
                    else if(calculatedMinBalance == 0 )
                    {
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("Alert Dialog");
                        alert.setCancelable(false);
                        alert.setMessage("You have insufficient fund..!!!");
                        alert.setIcon(R.drawable.spam);

                        alert.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                btnsave.setEnabled(true);
                            }
                        });

                        alert.show();
                    }
                    else if(reqamt <= 0)
                    {
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("Alert Dialog");
                        alert.setCancelable(false);
                        alert.setMessage("Payment requested amount cannot be less than 1");
                        alert.setIcon(R.drawable.spam);

                        alert.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                btnsave.setEnabled(true);
                            }
                        });

                        alert.show();
                    }
                    else if(reqamt > calculatedMinBalance)
                    {
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("Alert Dialog");
                        alert.setCancelable(false);
                        alert.setMessage("Payment requested amount cannot be greater than available balance.");
                        alert.setIcon(R.drawable.spam);

                        alert.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                btnsave.setEnabled(true);
                            }
                        });

                        alert.show();
                    }
                    else
                    {
                        // OK does not re-enable btnsave here; the save response handlers do that
                        // once the reply is processed.
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("Do you want to save data ?");
                        alert.setIcon(R.drawable.spam);


                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Sends the trimmed text as typed, so "250" goes into the record
                                // as "250" and not "250.00".
                                serviceCallSave(requestAmt);

                            }
                        });

                        alert.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnsave.setEnabled(true);
                            }
                        });

                        alert.show();

                    }



                }catch (Exception et)
                {
                    et.getMessage();
                }
                break;

            case R.id.btnref:
                try
                {
                    // Reloads balances, banks and modes from the server; see refreshCall.
                    refreshCall();
                }catch (Exception et)
                {
                    et.getMessage();
                }
                break;

        }
    }

    /**
     * Starts the spinner, blocks touches and sends the payment record as the lcRecordString
     * parameter of "setPayementDetails"; the outcome is shown by the fileHandler inside
     * initiateSerViceCall.
     */
    private void serviceCallSave(String reqestedAmt)
    {
        try
        {
            progressBar1.start();

            resp = "";
            // Set to "start" so the worker does not drop the reply.
            checkbackpressed = "start";
            Constants.selVoucher = "";
            try
            {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e)
            {
                e.getMessage();
            }
            // Once set, the whole window ignores touches until a response or error path clears
            // this flag.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            String strMode = String.valueOf(spnrmodPay.getSelectedItem());
            // Re-read from the box so the value sent matches what is shown, untrimmed.
            strbankAccNumber = edtAcNo.getText().toString();
            // Field order is token|bankCode|clientCode|amount|firmBank|mode|accountNo|ifsc; e.g.
            // "7.00|B1|C9|250|F1|NEFT|12345|X1". Empty bank fields leave empty segments such as
            // "||", and the token carries two decimals from jsonParsing.
            String strSaveRule = payReqArrayList.get(0).get_tokenNumber().trim() + "|" + strlcBankCode+"|"+Constants.selClientCode+"|"+reqestedAmt+"" +"|"+strFirmBank+"|"+strMode+"|"+strbankAccNumber+"|"+strifciCode;


            // Each PropertyInfo pairs a parameter name with its value; the names set below are the
            // ones passed to the web service.
            PropertyInfo lcDataString = new PropertyInfo();
            PropertyInfo lcUserName = new PropertyInfo();
            PropertyInfo lcPassword = new PropertyInfo();
            PropertyInfo lcFirmNumber = new PropertyInfo();
            PropertyInfo lcFinacialYear = new PropertyInfo();
            PropertyInfo lcBranchCode = new PropertyInfo();
            PropertyInfo lcRecordString = new PropertyInfo();

            lcDataString.setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);
            lcUserName.setName("lcUserName");
            lcUserName.setValue(Constants.LD_UID);
            lcPassword.setName("lcPassword");
            lcPassword.setValue(Constants.LD_PWD);
            lcFirmNumber.setName("lcFirmNumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);
            lcFinacialYear.setName("lcFinancialYear");
            lcFinacialYear.setValue(Constants.ConLDFinYrs);
            lcBranchCode.setName("lcBranchId");
            lcBranchCode.setValue(Constants.ConBranchId.trim());
            lcRecordString.setName("lcRecordString");
            lcRecordString.setValue(strSaveRule);



            // The first six parameters are the same as in refreshCall; only the seventh differs.
            PropertyInfo[] propertyInfos = new PropertyInfo[]{lcDataString, lcUserName, lcPassword, lcFirmNumber, lcFinacialYear, lcBranchCode, lcRecordString};
            initiateSerViceCall("setPayementDetails", propertyInfos);
        }catch (Exception et)
        {
            et.getMessage();
        }
    }

    /**
     * Runs the call on a new thread and passes the reply to fileHandler; if the call itself
     * throws, the spinner is stopped and touches restored 10 ms later on the main thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] pi) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String responsedata = AndroidUtils.callWebService(methodName, pi);
                    // When checkbackpressed is "stop", the reply is dropped and no UI state is
                    // reset.
                    if (!checkbackpressed.equals("stop"))
                        fileHandler(responsedata);
                } catch (Exception e) {

                    // Both branches post the same reset; the outer one runs unless posting itself
                    // throws.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached by the time this runs, in
                                // which case there is no window to clear.
                                if (getActivity() == null) return;
                                progressBar1.stop();

                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } catch (Exception et) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                progressBar1.stop();

                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);

                    }
                }
            }

            // Runs on the worker thread and sorts the reply into four cases: transport failure,
            // success (leading "99"), server message (leading "01~") or other text; each case
            // builds its dialog on the main looper.
            private void fileHandler(final String respFromDatabase) {

                try {
                    // Stored in the shared field so the posted runnables below can read it after
                    // this method returns.
                    resp = respFromDatabase;
                    // Transport failure means exactly the socket-timeout text, any text containing
                    // "No address associated with hostname", blank text, or exactly the HTTP 500
                    // text; e.g. "   " trims to "" and is treated as failure.
                    if (respFromDatabase.equals("java.net.SocketTimeoutException") || respFromDatabase.trim().contains("No address associated with hostname") || respFromDatabase.trim().equals("") || respFromDatabase.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respFromDatabase.trim().equals("") || respFromDatabase.trim().equals("java.net.SocketTimeoutException") || respFromDatabase.trim().contains("No address associated with hostname")) {
                        // Shown after a one-second delay; the spinner keeps running until the user
                        // presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // OK fully resets the screen: spinner stopped, save
                                            // re-enabled, touches restored.
                                            progressBar1.stop();
                                            btnsave.setEnabled(true);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();

                                } catch (Exception et) {
                                    // If building or showing the dialog throws, the same reset
                                    // runs without a dialog.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            progressBar1.stop();
                                            btnsave.setEnabled(true);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);
                    } else if (respFromDatabase.trim().startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;

                                // Unlike the other cases, the spinner stops before the dialog is
                                // shown.
                                progressBar1.stop();

                                final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage("Payment Request Inserted Successfully ");
                                alert.setIcon(R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface dialog, int which) {
                                        btnsave.setEnabled(true);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // Reloads balances so the cap reflects the new request;
                                        // refreshCall sets the no-touch flag again right after it
                                        // was cleared on the line above.
                                        refreshCall();
                                    }
                                });
                                alert.show();
                            }
                        }, 10);
                    } else if (respFromDatabase.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim().substring(3));
                                alert.setIcon(R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();

                                        btnsave.setEnabled(true);

                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown in full, trimmed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim());
                                alert.setIcon(R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar1.stop();

                                        btnsave.setEnabled(true);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }

                }catch (Exception et)
                {
                    // If classifying the reply throws, the screen is reset without a dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();

                            btnsave.setEnabled(true);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }


            }
        });

        thread.start();

    }

    /**
     * Clears the cap and the selected-bank fields, blocks touches and asks "getPaymentstatus" for
     * this client; on a '99~' reply the whole screen is parsed again.
     */
    private void refreshCall()
    {
        try
        {

            // Dropping focus from the amount box before the keyboard is hidden below.
            edtAmount.clearFocus();
            progressBar1.start();

            resp = "";
            checkbackpressed = "start";
            // With the cap at 0, a save pressed before new data arrives is refused as insufficient
            // funds.
            calculatedMinBalance = 0.0;
            strlcBankCode ="";
            strlcBankName ="";
            strbankAccNumber ="";
            strifciCode ="";
            // Refilled from the firm-bank section when the refreshed reply is parsed.
            strFirmBank ="";

            try
            {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e)
            {
                e.getMessage();
            }
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            PropertyInfo lcDataString = new PropertyInfo();
            PropertyInfo lcUserName = new PropertyInfo();
            PropertyInfo lcPassword = new PropertyInfo();
            PropertyInfo lcFirmNumber = new PropertyInfo();
            PropertyInfo lcFinacialYear = new PropertyInfo();
            PropertyInfo lcBranchCode = new PropertyInfo();
            PropertyInfo clientCode = new PropertyInfo();

            lcDataString.setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);
            lcUserName.setName("lcUserName");
            lcUserName.setValue(Constants.LD_UID);
            lcPassword.setName("lcPassword");
            lcPassword.setValue(Constants.LD_PWD);
            lcFirmNumber.setName("lcFirmNumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);
            lcFinacialYear.setName("lcFinancialYear");
            lcFinacialYear.setValue(Constants.ConLDFinYrs);
            lcBranchCode.setName("lcBranchId");
            lcBranchCode.setValue(Constants.ConBranchId.trim());
            // Client code passed as tcClientcode; it is the only parameter that differs from the
            // save call.
            clientCode.setName("tcClientcode");
            clientCode.setValue(Constants.selClientCode);



            PropertyInfo[] propertyInfos = new PropertyInfo[]{lcDataString, lcUserName, lcPassword, lcFirmNumber, lcFinacialYear, lcBranchCode, clientCode};
            initiateSerViceCallRefresh("getPaymentstatus", propertyInfos);
        }catch (Exception et)
        {
            et.getMessage();
        }
    }

    /**
     * Same thread shape as initiateSerViceCall, but a success reply replaces the cached response
     * and is parsed again; btnsave is never touched on this path.
     */
    private void initiateSerViceCallRefresh(final String methodName, final PropertyInfo[] pi)
    {
        final Thread thread = new Thread(new Runnable()
        {

            @Override
            public void run() {
                try {
                    final String responsedata = AndroidUtils.callWebService(methodName, pi);
                    // As with save, a "stop" value drops the reply with no reset.
                    if (!checkbackpressed.equals("stop"))
                        fileHandler(responsedata);

                } catch (Exception e) {

                    try {
                        // On failure the spinner stops and touches return after 10 ms, with no
                        // dialog.
                        e.getMessage();

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                if (getActivity() != null)
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } catch (Exception et) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                if (getActivity() != null)
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);

                    }
                }
            }

            private void fileHandler(final String respFromDatabase) {
                try
                {
                    resp = respFromDatabase;
                    // Same failure test as the save handler: exact timeout text, the hostname text
                    // anywhere, blank text or exact HTTP 500 text.
                    if (respFromDatabase.equals("java.net.SocketTimeoutException") || respFromDatabase.trim().contains("No address associated with hostname") || respFromDatabase.trim().equals("") || respFromDatabase.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || respFromDatabase.trim().equals("") || respFromDatabase.trim().equals("java.net.SocketTimeoutException") || respFromDatabase.trim().contains("No address associated with hostname")) {

                        // The failure dialog appears after one second; the spinner runs until OK
                        // is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            progressBar1.stop();


                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();

                                } catch (Exception et) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            progressBar1.stop();

                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (respFromDatabase.trim().startsWith("99~")) {

                        // AlldataParsing reads only this shared field, so the reply must be stored
                        // here first.
                        Constants.ServiceResp = resp;

                        // Runs on this worker thread; the parsers post their UI updates with 1000
                        // ms delays, and the spinner is stopped by Balhandler or the empty-list
                        // branch of jsonParsing.
                        AlldataParsing();

                        // Runs after 10 ms, so touches come back and the toast appears about a
                        // second before the spinners are refilled.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                if (getActivity() == null)
                                    return;
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_LONG).show();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } else if (respFromDatabase.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                // Same prefix handling as in save: "01~No data" shows "No data".
                                alert.setMessage(resp.trim().substring(3));
                                alert.setIcon(R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar1.stop();

                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        // Other replies are shown in full; the spinner and the touch flag reset on
                        // OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim());
                                alert.setIcon(R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }

                }catch (Exception et)
                {
                    // If handling throws, the spinner stops and touches return without a dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();

                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }


            }
        });

        thread.start();
    }

    /**
     * Within this class the account-number and balance boxes are never re-enabled, so they act as
     * read-only displays; the amount box and both spinners are unlocked by their parse results.
     */
    private void disableUI()
    {
        edtAmount.setEnabled(false);
        edtAcNo.setEnabled(false);
        edtFinBal.setEnabled(false);
        edtFinBal1.setEnabled(false);
        edtFinBal2.setEnabled(false);
        spnrbankName.setEnabled(false);
        spnrmodPay.setEnabled(false);
    }

    /**
     * Expects section 2 as an object whose "GT" array has one row per record. Each value is
     * formatted to two decimals, or "0.00" when absent, empty or JSON null. A non-empty array ends
     * with message 1 to Balhandler.
     */
    private void jsonParsing(String response) {
        try
        {
            String str3 = response;
            JSONObject jsnobject = new JSONObject(str3);
            JSONArray jsonArray1 = jsnobject.getJSONArray("GT");
            // A new list each time, so a refresh replaces rather than appends.
            payReqArrayList = new ArrayList<>();

            if(jsonArray1.length() != 0)
            {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    ComboPaymentRequest orgupdObj = new ComboPaymentRequest();
                    JSONObject json_data1 = jsonArray1.getJSONObject(i);

                    // org.json's getString returns "null" for a JSON null, which the "null" test
                    // catches; e.g. "-1500" is stored as "-1500.00". A non-numeric value throws
                    // and ends this parse in the catch.
                    if(json_data1.has(NODE_FINBAL) && !json_data1.getString(NODE_FINBAL).equals("") && !json_data1.getString(NODE_FINBAL).equals("null") && !json_data1.getString(NODE_FINBAL).equals(null))
                        orgupdObj.set_finBal(df.format(Double.parseDouble(json_data1.getString(NODE_FINBAL))));
                    else
                        orgupdObj.set_finBal("0.00");

                    if(json_data1.has(NOE_FINBALT1) && !json_data1.getString(NOE_FINBALT1).equals("") && !json_data1.getString(NOE_FINBALT1).equals("null") && !json_data1.getString(NOE_FINBALT1).equals(null))
                        orgupdObj.set_finBal1(df.format(Double.parseDouble(json_data1.getString(NOE_FINBALT1))));
                    else
                        orgupdObj.set_finBal1("0.00");

                    if(json_data1.has(NODE_FINBALT2) && !json_data1.getString(NODE_FINBALT2).equals("") && !json_data1.getString(NODE_FINBALT2).equals("null") && !json_data1.getString(NODE_FINBALT2).equals(null))
                        orgupdObj.set_finBal2(df.format(Double.parseDouble(json_data1.getString(NODE_FINBALT2))));
                    else
                        orgupdObj.set_finBal2("0.00");

                    if(json_data1.has(NODE_AMOUNTREQUEST) && !json_data1.getString(NODE_AMOUNTREQUEST).equals("") && !json_data1.getString(NODE_AMOUNTREQUEST).equals("null") && !json_data1.getString(NODE_AMOUNTREQUEST).equals(null) )
                        orgupdObj.set_amtRequested(df.format(Double.parseDouble(json_data1.getString(NODE_AMOUNTREQUEST))));
                    else
                        orgupdObj.set_amtRequested("0.00");

                    // The token is formatted like the balances, so 42 is stored as "42.00" and
                    // goes into the save record that way.
                    if(json_data1.has(NODE_TOKENNUMBER) && !json_data1.getString(NODE_TOKENNUMBER).equals("") && !json_data1.getString(NODE_TOKENNUMBER).equals("null") && !json_data1.getString(NODE_TOKENNUMBER).equals(null) )
                        orgupdObj.set_tokenNumber(df.format(Double.parseDouble(json_data1.getString(NODE_TOKENNUMBER))));
                    else
                        orgupdObj.set_tokenNumber("0.00");

                    payReqArrayList.add(orgupdObj);
                }

                // Sent only when rows exist, which is what lets the handler read element 0.
                Balhandler.sendEmptyMessage(1);
            }
            else {

                // With no rows, every display shows 0.00, the cap is 0 so save reports
                // insufficient funds, and the amount box is still unlocked after one second.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edtFinBal.setText("0.00");
                        edtFinBal1.setText("0.00");
                        edtFinBal2.setText("0.00");
                        edtAmount.setText("0.00");
                        calculatedMinBalance = 0.00;
                        edtAmount.setEnabled(true);
                        progressBar1.stop();

                    }
                }, 1000);

            }

        } catch (Exception et)
        {
            progressBar1.stop();
        }
    }
    /**
     * Expects section 3 with a "GT" array of bank rows; each field becomes trimmed text, or ""
     * when absent, empty or JSON null. The spinner adapter is set one second later on the main
     * thread.
     */
    private void jsonParsingBank(String response)
    {
        try
        {
            String str3 = response;
            JSONObject jsnobject = new JSONObject(str3);
            JSONArray jsonArray1 = jsnobject.getJSONArray("GT");

            // A new list each time, so positions always match the adapter built from it below.
            bankArryList = new ArrayList<>();

            if(jsonArray1.length() != 0)
            {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    ComboBank orgupdObj = new ComboBank();
                    JSONObject json_data1 = jsonArray1.getJSONObject(i);

                    if(json_data1.has(NODE_MULTIBANKNAME) && !json_data1.getString(NODE_MULTIBANKNAME).equals("") && !json_data1.getString(NODE_MULTIBANKNAME).equals("null") && !json_data1.getString(NODE_MULTIBANKNAME).equals(null))
                        orgupdObj.set_strBankname(json_data1.getString(NODE_MULTIBANKNAME).trim());
                    else
                        orgupdObj.set_strBankname("");

                    if(json_data1.has(NODE_MULTIBANKCODE) && !json_data1.getString(NODE_MULTIBANKCODE).equals("") && !json_data1.getString(NODE_MULTIBANKCODE).equals("null") && !json_data1.getString(NODE_MULTIBANKCODE).equals(null))
                        orgupdObj.set_strBankCode(json_data1.getString(NODE_MULTIBANKCODE).trim());
                    else
                        orgupdObj.set_strBankCode("");

                    if(json_data1.has(NODE_MULTIBANKACCOUNTNUMBER) && !json_data1.getString(NODE_MULTIBANKACCOUNTNUMBER).equals("") && !json_data1.getString(NODE_MULTIBANKACCOUNTNUMBER).equals("null") && !json_data1.getString(NODE_MULTIBANKACCOUNTNUMBER).equals(null) )
                        orgupdObj.set_strBankacNo(json_data1.getString(NODE_MULTIBANKACCOUNTNUMBER).trim());
                    else
                        orgupdObj.set_strBankacNo("");

                    // Reads the same key text as NODE_CIFSCCODE.
                    if(json_data1.has(NODE_MULTICIFSCCODE) && !json_data1.getString(NODE_MULTICIFSCCODE).equals("") && !json_data1.getString(NODE_MULTICIFSCCODE).equals("null") && !json_data1.getString(NODE_MULTICIFSCCODE).equals(null) )
                        orgupdObj.set_strBankIfsc(json_data1.getString(NODE_MULTICIFSCCODE).trim());
                    else
                        orgupdObj.set_strBankIfsc("");

                    bankArryList.add(orgupdObj);
                }
               // Adapter and list are the same object, so the selection listener's
               // bankArryList.get(pos) returns the row shown at that position.
               new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                   @Override
                   public void run() {
                        custAdapBankCombo = new BankCombo(getActivity(), bankArryList);
                        spnrbankName.setAdapter(custAdapBankCombo);
                        spnrbankName.setEnabled(true);
                   }
               }, 1000);
            }
             else {

                // With no bank rows, the bank spinner stays disabled and the bank fields stay
                // empty in the save record.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spnrbankName.setEnabled(false);
                    }
                }, 1000);

            }

        } catch (Exception et)
        {
        }
    }
    /**
     * Expects section 5 with a "GT" array; each row adds its trimmed STR1 label, or "" when
     * missing, empty or "null", so the spinner can show blank entries.
     */
    private void jsonParsingModeofPay(String response)
    {
        try
        {
            String str3 = response;
            JSONObject jsnobject = new JSONObject(str3);
            JSONArray jsonArray1 = jsnobject.getJSONArray("GT");

            modeArryList = new ArrayList<>();

            if(jsonArray1.length() != 0)
            {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject json_data1 = jsonArray1.getJSONObject(i);

                    if(json_data1.has(NODE_MODEOFPAYMENT) && !json_data1.getString(NODE_MODEOFPAYMENT).equals("") && !json_data1.getString(NODE_MODEOFPAYMENT).equals("null"))
                        modeArryList.add(json_data1.getString(NODE_MODEOFPAYMENT).trim());
                    else
                        modeArryList.add("");

                }
                // Applied one second later on the main thread, with the same delay as the bank
                // adapter.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try
                        {
                            ArrayAdapter modeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, modeArryList);
                            modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spnrmodPay.setAdapter(modeAdapter);

                            // For one firm, matched by a fixed name inside Constants.FirmName, the
                            // loaded modes are replaced by a single "NEFT" entry; the mode
                            // listener then enables the bank spinner for it.
                            if(Constants.FirmName.contains("HEM SECURITIES LIMITED"))
                            {
                                modeArryList =  new ArrayList<>();
                                modeArryList.add("NEFT");
                                ArrayAdapter neftAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, modeArryList);
                                neftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                spnrmodPay.setAdapter(neftAdapter);
                            }
                            spnrmodPay.setEnabled(true);
                        }catch (Exception e)
                        {
                            e.getMessage();
                        }

                    }
                }, 1000);

            }
            else {

                // With no mode rows, the mode spinner stays disabled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spnrmodPay.setEnabled(false);
                    }
                }, 1000);

            }

        } catch (Exception et)
        {
        }
    }
    /**
     * Expects section 6; only the first row's CBANKCODE is kept, trimmed, in strFirmBank, and
     * later rows are read but ignored. A first row without that key throws JSONException, the
     * catch ends parsing and strFirmBank keeps its earlier value.
     */
    private void jsonParsingFirmBank(String response)
    {
        try
        {
            String str3 = response;
            JSONObject jsnobject = new JSONObject(str3);
            JSONArray jsonArray1 = jsnobject.getJSONArray("GT");

            if(jsonArray1.length() != 0)
            {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject json_data1 = jsonArray1.getJSONObject(i);

                    if(i == 0)
                        strFirmBank = json_data1.getString(NODE_FIRMBANK).trim();


                }

            }
            else {

                // Posted after the mode update with the same delay, so with an empty array the
                // mode spinner ends up disabled even when modes were loaded.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spnrmodPay.setEnabled(false);
                    }
                }, 1000);

            }

        } catch (Exception et)
        {
        }
    }

    /**
     * Takes the three balances of row 0; only negative (credit) values count, as their size,
     * debits count as 0, and the largest becomes the cap. E.g. -1500, -2000.50 and 300 give 1500,
     * 2000.5 and 0, so the cap is 2000.5.
     */
    private void calculateMaxValue() {
        // The values parse cleanly because jsonParsing stored them through df with '.' decimals.
        Double finBal = Double.parseDouble(payReqArrayList.get(0).get_finBal().trim());
        Double finBal1 = Double.parseDouble(payReqArrayList.get(0).get_finBal1().trim());
        Double finBal2 = Double.parseDouble(payReqArrayList.get(0).get_finBal2().trim());

       Double firstvalue = (finBal<0 ? Math.abs(finBal) : 0.0);
       Double secondvalue = (finBal1<0 ? Math.abs(finBal1) : 0.0) ;
       Double thirdvalue = (finBal2<0 ? Math.abs(finBal2) : 0.0) ;

        if (firstvalue==0.0 && secondvalue==0.0 && thirdvalue==0.0) {
            calculatedMinBalance=0.0;

        } else if (firstvalue >= secondvalue && firstvalue >= thirdvalue) {
            calculatedMinBalance = firstvalue;
        } else if (secondvalue >= firstvalue && secondvalue >= thirdvalue) {
            calculatedMinBalance =secondvalue;
        } else {
            calculatedMinBalance =thirdvalue;
        }

        // Logs the chosen cap at error level under the tag "Largest Number", e.g. "2000.50".
        Log.e("Largest Number",df.format(calculatedMinBalance));


    }
}
