/*
 * Fills the exchange spinner when the tab becomes visible after a long press on the first tab.
 * Each selection sets Constants.LongPressData and calls GetLedgerPosition with the client and
 * exchange on a worker thread. Every call takes a new requestSeq, and both the worker (before
 * parsing) and the main-thread handler (before showing) drop a reply that is no longer the latest.
 * The "GT" rows are mapped to FinNNBillGetSet with defaults; an empty array shows the marquee
 * label instead. The search box filters whichever adapter is current.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaExpPayBill;
import com.welvobex.CustomAdapter.FinNNBillGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Second tab of ExpectPayinPayoutUtil: the bills behind the expected pay-in / pay-out of the
 * client long-pressed on ExpectedPayinTabOne (Constants.selClientCode, longPressed), one exchange
 * at a time from ExpectedPayinPayoutMain.exchList (the exchanges with a non-zero amount).
 * CustAdaExpPayBill shows futures columns when Constants.LongPressData contains "1", so the chosen
 * exchange sets it: "1" for a derivative segment, "0" otherwise.
 */
public class ExpectedPayinTabTwo extends Fragment implements AdapterView.OnItemSelectedListener {

    View x;
    TextView txtClient, tv;
    Spinner spnExch;
    EditText editsearch;
    ListView lstBill;
    RotateLoading progressBar1;
    CustAdaExpPayBill custAdaExpPayBill;
    /**
     * The worker replaces this list whole, never adds to it, and the handler reads it afterwards.
     */
    List<FinNNBillGetSet> BillArr = new ArrayList<FinNNBillGetSet>();
    /**
     * A local copy, so clearing the static list in ExpectedPayinPayoutMain does not change the
     * spinner's backing list.
     */
    List<String> exchList = new ArrayList<String>();

    /**
     * Keys read from each row of the "GT" array.
     */
    final String NODE_SCRIPCODE = "CSCRIPCODE";
    final String NODE_SCRIPNAME = "CSCRIPNAME";
    final String NODE_OT = "COPTIONTYPE";
    final String NODE_PRICE = "NSTRIKEPRICE";
    final String NODE_EXPIRYDATE = "DEXPIRYDATE";
    final String NODE_QTY = "NQUANTITY";
    final String NODE_RATE = "NRATE";
    final String NODE_AMOUNT = "NAMOUNT";

    public Handler handler = null;
    /**
     * Two decimals, e.g. 1234.5 gives "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Incremented under the fragment's lock in initiateSerViceCall; compared on the worker and in
     * the handler.
     */
    int requestSeq = 0;

    public ExpectedPayinTabTwo() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting the flag keeps a later visit without a new long press from reloading the same
        // client.
        if (isVisibleToUser && Constants.longPressed) {
            Constants.longPressed = false;
            txtClient.setText("Client Code : " + Constants.selClientCode);
            exchList = new ArrayList<String>(ExpectedPayinPayoutMain.exchList);
            // Setting the adapter selects the first exchange, which loads its bills.
            spnExch.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, exchList));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_expected_payin_tab_two, container, false);
        try {
            txtClient = (TextView) x.findViewById(R.id.txtClient);
            spnExch = (Spinner) x.findViewById(R.id.spnExch);
            editsearch = (EditText) x.findViewById(R.id.search);
            lstBill = (ListView) x.findViewById(R.id.lstBill);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            tv = (TextView) x.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            // A marquee TextView scrolls only while it is selected.
            tv.setSelected(true);
            spnExch.setOnItemSelectedListener(this);

            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The catch also covers typing before the first load, while
                        // custAdaExpPayBill is still null.
                        custAdaExpPayBill.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // arg1 carries the sequence of the parsed reply; a request started after the
                    // send makes it stale, and the message is dropped.
                    if (msg.what == 1 && msg.arg1 == requestSeq) {
                        try {
                            progressBar1.stop();
                            // A new adapter for every reply; the current search text is applied
                            // again, because the user may have typed during loading.
                            custAdaExpPayBill = new CustAdaExpPayBill(getActivity(), BillArr);
                            lstBill.setAdapter(custAdaExpPayBill);
                            custAdaExpPayBill.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String exch = exchList.get(position);
        // Trace: an exchange ending in "F", starting with "MCX" or equal to "NCDX" gives "1"; any
        // other gives "0".
        Constants.LongPressData = (exch.endsWith("F") || exch.startsWith("MCX") || exch.equals("NCDX")) ? "1" : "0";
        ServiceCall(exch);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void ServiceCall(String exch) {
        try {
            // Resets the view for the new exchange: hides the empty label, clears the search, and
            // removes the old list before the spinner starts.
            tv.setVisibility(View.GONE);
            editsearch.setText("");
            lstBill.setAdapter(null);
            progressBar1.start();

            // Ten parameters: the client code and exchange take the place of the sort fields sent
            // by ExpectedPayInPayoutUI.
            PropertyInfo[] properties = new PropertyInfo[10];
            for (int i = 0; i < properties.length; i++) {
                properties[i] = new PropertyInfo();
            }
            properties[0].setName("lcUserName");
            properties[0].setValue(Constants.LD_UID);
            properties[1].setName("lcPassword");
            properties[1].setValue(Constants.LD_PWD);
            properties[2].setName("lcDataString");
            properties[2].setValue(Constants.LD_ConStr);
            properties[3].setName("lcFirmNumber");
            properties[3].setValue(Constants.ConLDFirmNum);
            properties[4].setName("lcFinancialYear");
            properties[4].setValue(Constants.ConLDFinYrs);
            properties[5].setName("lcBranchId");
            properties[5].setValue(Constants.ConBranchId.trim());
            properties[6].setName("tcTrandate");
            properties[6].setValue(Constants.ConTodayDate);
            properties[7].setName("tcClientcode");
            // Set by the first tab on a long press; empty after ExpectedPayinPayoutMain resets it.
            properties[7].setValue(Constants.selClientCode);
            properties[8].setName("tcExchange");
            properties[8].setValue(exch);
            properties[9].setName("tcDeviceinfo");
            properties[9].setValue(Constants.ModelName);
            initiateSerViceCall("GetLedgerPosition", properties);
        } catch (Exception e) {
            e.getMessage();
            progressBar1.stop();
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        final int seq;
        synchronized (this) {
            // Pre-increment under the lock gives every call its own number; switching exchanges
            // quickly sends 1 then 2, and only reply 2 is parsed.
            seq = ++requestSeq;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, properties);
                    if (response.trim().startsWith("99~")) {
                        synchronized (ExpectedPayinTabTwo.this) {
                            if (seq == requestSeq) {
                                // The -1 limit keeps empty fields, so the JSON is always the third
                                // "~" field; a reply with fewer fields throws and ends in the
                                // generic alert.
                                jsonParsing(response.split("\\~", -1)[2]);
                            }
                        }
                    } else if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        showAlert("Server cannot be connected\nPlease Try Later");
                    } else if (response.startsWith("01~")) {
                        showAlert(response.trim().substring(3));
                    } else {
                        showAlert(response.trim());
                    }
                } catch (Exception e) {
                    // Any exception, including a short "99~" reply, shows this generic message.
                    showAlert("Something went wrong.Please Try Again Later");
                }
            }
        }).start();
    }

    private void showAlert(final String message) {
        // Posted to the main looper after 50 ms; it stops the spinner, and the OK button only
        // closes the dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar1.stop();
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, 50);
    }

    /**
     * Returns the trimmed value, or def when the key is missing, blank or the literal "null"; e.g.
     * an NRATE of "  " gives "0", which is formatted as "0.00".
     */
    private String value(JSONObject row, String key, String def) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("") && !row.getString(key).trim().equals("null")) {
            return row.getString(key).trim();
        }
        return def;
    }

    private void jsonParsing(String result) {
        try {
            // Runs on the worker thread while holding the fragment's lock.
            JSONArray jArr = new JSONObject(result).getJSONArray("GT");
            if (jArr.length() != 0) {
                List<FinNNBillGetSet> bills = new ArrayList<FinNNBillGetSet>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject row = jArr.getJSONObject(i);
                    FinNNBillGetSet gs = new FinNNBillGetSet();
                    gs.set_scripCode(value(row, NODE_SCRIPCODE, ""));
                    gs.set_scripName(value(row, NODE_SCRIPNAME, ""));
                    gs.set_ot(value(row, NODE_OT, ""));
                    // A non-numeric value makes parseDouble throw; the whole reply is dropped and
                    // the exception message is shown.
                    gs.set_price(df.format(Double.parseDouble(value(row, NODE_PRICE, "0"))));
                    gs.set_expiryDate(new Encryption().Date(value(row, NODE_EXPIRYDATE, "")));
                    // The quantity is kept as received and not formatted.
                    gs.set_drCrQty(value(row, NODE_QTY, "0"));
                    gs.set_drCrRate(df.format(Double.parseDouble(value(row, NODE_RATE, "0"))));
                    gs.set_drCrAmt(df.format(Double.parseDouble(value(row, NODE_AMOUNT, "0"))));
                    bills.add(gs);
                }
                // Assigned only after every row has parsed, so a failing row leaves the earlier
                // list in place.
                BillArr = bills;
                handler.sendMessage(handler.obtainMessage(1, requestSeq, 0));
            } else {
                // No rows: after one second the empty label is shown, while the list stays cleared
                // from ServiceCall.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            showAlert(e.getMessage());
        }
    }
}
