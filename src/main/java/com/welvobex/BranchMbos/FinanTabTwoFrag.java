/*
 * Loads and lists the lines of the voucher picked on a sibling tab, through the
 * "getVoucherDetails" service. setUserVisibleHint starts ServiceCall when the tab is shown for a
 * LongPressData not loaded yet. ServiceCall decides between bill and voucher, clears the screen
 * and sends fifteen parameters through initiateSerViceCall on a worker thread. jsonParsing handles
 * the reply on the main looper, fills BillArr or VoucherArr and signals the handler to bind the
 * matching adapter. reqSeq numbers each request, and each later step checks it, so a slower
 * earlier reply can't overwrite a newer one.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaFinRecPayJv;
import com.welvobex.CustomAdapter.CustAdaNNBill;
import com.welvobex.CustomAdapter.FinNNBillGetSet;
import com.welvobex.CustomAdapter.FinRecPayJVGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * "Financial Details" / "Bill Details" tab: the lines of the voucher or bill long-pressed on the
 * previous tab (TrialTabTwoFrag, FinanTabOneFrag, FamilyFinanTabOne, BillSummaryFragment). They hand
 * over Constants.selClientCode, selVoucher and the nine "|" fields of LongPressData
 * (voucher|exch|bookTypeCode|settlement|tranDate|product|branch|bookType|voucherDate|). A voucher
 * with a settlement is a bill, shown with CustAdaNNBill (which reads the book type of
 * LongPressData itself); any other voucher is a receipt/payment/journal, shown with
 * CustAdaFinRecPayJv.
 */
public class FinanTabTwoFrag extends Fragment {

    View x;
    TextView txtVoucher, tv;
    EditText editsearch;
    ListView FinDetList;
    RotateLoading progressBar1;
    CustAdaNNBill custAdaNNBill;
    CustAdaFinRecPayJv custAdaFinRecPayJv;
    /**
     * jsonParsing replaces both lists together, and only the one matching isBill gets rows.
     */
    List<FinNNBillGetSet> BillArr = new ArrayList<FinNNBillGetSet>();
    List<FinRecPayJVGetSet> VoucherArr = new ArrayList<FinRecPayJVGetSet>();

    final String NODE_SCRIPCODE = "CSCRIPCODE";
    final String NODE_SCRIPNAME = "CSCRIPNAME";
    final String NODE_OT = "COPTIONTYPE";
    final String NODE_PRICE = "NSTRIKEPRICE";
    final String NODE_BUYSELL = "CBUYSELL";
    final String NODE_QTY = "NQUANTITY";
    final String NODE_RATE = "NRATE";
    final String NODE_AMOUNT = "NAMOUNT";
    final String NODE_EXPIRYDATE = "DEXPIRYDATE";
    final String NODE_ACCCODE = "CACCOUNTCODE";
    final String NODE_ACCNAME = "CACCOUNTNAME";
    final String NODE_DRCR = "CDRCR";
    final String NODE_DAMOUNT = "NDAMOUNT";
    final String NODE_CAMOUNT = "NCAMOUNT";

    public Handler handler = null;
    /**
     * Formats amounts with two decimals, using the device locale.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The last LongPressData sent to the service. A different value on the next showing of the tab
     * starts a new load.
     */
    String strLoaded = "";
    /**
     * ServiceCall sets this for each request from the settlement field. The search box, the
     * handler and jsonParsing read it to pick the list and the adapter.
     */
    boolean isBill = false;
    /**
     * Raised on each request. Replies and delayed tasks that carry an older number are ignored.
     */
    int reqSeq = 0;

    public FinanTabTwoFrag() {
        // Required empty public constructor
    }

    /**
     * Loads when the tab is shown after a long press on a voucher not loaded yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load needs a selected voucher and a change since the last load. Revisiting the tab for
        // the same long press keeps the rows without a new call.
        if (isVisibleToUser && !Constants.selVoucher.trim().equals("") && !Constants.LongPressData.equals(strLoaded)) {
            strLoaded = Constants.LongPressData;
            ServiceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_finan_tab_two, container, false);
        // A new view holds no rows, so the next showing of the tab loads again.
        strLoaded = "";
        try {
            txtVoucher = (TextView) x.findViewById(R.id.txtVoucher);
            tv = (TextView) x.findViewById(R.id.lblmarquee);
            editsearch = (EditText) x.findViewById(R.id.search);
            FinDetList = (ListView) x.findViewById(R.id.lstFinDet);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            tv.setVisibility(View.GONE);
            // Selected so the label's marquee can scroll once it becomes visible.
            tv.setSelected(true);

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
                        // Lowercased with the default locale and passed to the current adapter's
                        // filter. Before the first load neither adapter exists, and the resulting
                        // exception is swallowed.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        if (isBill) {
                            custAdaNNBill.filter(text);
                        } else {
                            custAdaFinRecPayJv.filter(text);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // No looper is given, so the handler uses the thread that creates the view, the main
            // thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // arg1 carries the reqSeq from when the message was sent. A mismatch means a
                    // newer request is already running.
                    if (msg.what == 1 && msg.arg1 == reqSeq) {
                        try {
                            progressBar1.stop();
                            if (isBill) {
                                custAdaNNBill = new CustAdaNNBill(getActivity(), BillArr);
                                FinDetList.setAdapter(custAdaNNBill);
                                // Any search text typed while loading is applied to the new
                                // adapter at once.
                                custAdaNNBill.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                            } else {
                                custAdaFinRecPayJv = new CustAdaFinRecPayJv(getActivity(), VoucherArr);
                                FinDetList.setAdapter(custAdaFinRecPayJv);
                                custAdaFinRecPayJv.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                            }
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

    private void ServiceCall() {
        try {
            // Bumped before anything else, so replies to earlier requests fail the sequence check.
            reqSeq++;
            // Limit -1 keeps empty fields. The nine fields plus the empty text after the trailing
            // "|" give ten entries, of which indexes 1 to 8 are used below.
            String[] temp = Constants.LongPressData.split("\\|", -1);
            // A settlement other than empty or "0" marks a bill. For example, "V1|NSE|BT|1234|..."
            // is a bill and "V1|NSE|BT|0|..." is a voucher.
            isBill = !temp[3].trim().equals("") && !temp[3].trim().equals("0");
            txtVoucher.setText((isBill ? "Bill No : " : "Voucher : ") + Constants.selVoucher + "   " + temp[4]);
            tv.setVisibility(View.GONE);
            // Clearing the search box and the adapter first keeps old rows and filters from
            // showing under the new header.
            editsearch.setText("");
            FinDetList.setAdapter(null);
            progressBar1.start();

            // Fifteen named SOAP parameters: login and firm data from Constants, then the selected
            // client and voucher, then LongPressData fields 1 to 6 and 8. The voucher comes from
            // selVoucher, and the book type name at index 7 is left out.
            PropertyInfo[] p = new PropertyInfo[15];

            for (int i = 0; i < p.length; i++) {
                p[i] = new PropertyInfo();
            }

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
            p[6].setName("lcClientCode");
            p[6].setValue(Constants.selClientCode);
            p[7].setName("lcVoucherNo");
            p[7].setValue(Constants.selVoucher);
            p[8].setName("lcExchangeCode");
            p[8].setValue(temp[1]);
            p[9].setName("lcBookTypeCode");
            p[9].setValue(temp[2]);
            p[10].setName("lnSettlement");
            p[10].setValue(temp[3]);
            p[11].setName("lcTranDate");
            p[11].setValue(temp[4]);
            p[12].setName("lnProductCode");
            p[12].setValue(temp[5]);
            p[13].setName("lcBranchCode");
            p[13].setValue(temp[6]);
            p[14].setName("lcVoucherDate");
            p[14].setValue(temp[8]);

            initiateSerViceCall("getVoucherDetails", p);
        } catch (Exception e) {
            // Any failure here, e.g. a LongPressData with fewer than nine fields, leaves the
            // screen cleared and only stops the spinner.
            e.getMessage();
            progressBar1.stop();
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        // The sequence is captured when the thread starts and compared on the main thread once the
        // reply is back.
        final int seq = reqSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = AndroidUtils.callWebService(methodName, properties);
                    // The reply is moved to the main looper because jsonParsing and showAlert
                    // touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer request has started, so this reply is dropped without
                            // touching the screen.
                            if (seq != reqSeq) {
                                return;
                            }
                            try {
                                // A "99~" reply carries the JSON in its third "~" field.
                                if (response.trim().startsWith("99~")) {
                                    jsonParsing(response.split("\\~", -1)[2]);
                                } else if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                                        || response.trim().contains("No address associated with hostname")) {
                                    showAlert("Server cannot be connected\nPlease Try Later");
                                } else if (response.startsWith("01~")) {
                                    showAlert(response.trim().substring(3));
                                } else {
                                    showAlert(response.trim());
                                }
                            } catch (Exception e) {
                                showAlert("Something went wrong.Please Try Again Later");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when the call itself throws. showAlert posts to the main looper, so
                    // it can be called from this thread.
                    showAlert("Something went wrong.Please Try Again Later");
                }
            }
        }).start();
    }

    /**
     * Stops the spinner and shows a non-cancellable alert after 50 ms on the main looper. OK only
     * closes the dialog.
     */
    private void showAlert(final String message) {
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
     * Returns the trimmed value, or def when the key is missing, blank or holds the text "null".
     */
    private String value(JSONObject row, String key, String def) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("") && !row.getString(key).trim().equals("null")) {
            return row.getString(key).trim();
        }
        return def;
    }

    /**
     * A missing value becomes "0" and formats as "0.00"; "1500" gives "1500.00". Text that isn't a
     * number throws, which ends jsonParsing with an alert.
     */
    private String amount(JSONObject row, String key) throws Exception {
        return df.format(Double.parseDouble(value(row, key, "0")));
    }

    /**
     * Runs on the main thread. An empty "GT" shows the marquee label, as on the sibling tabs.
     */
    private void jsonParsing(String result) {
        try {
            JSONArray jArr = new JSONObject(result).getJSONArray("GT");
            if (jArr.length() != 0) {
                List<FinNNBillGetSet> bills = new ArrayList<FinNNBillGetSet>();
                List<FinRecPayJVGetSet> vouchers = new ArrayList<FinRecPayJVGetSet>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject row = jArr.getJSONObject(i);
                    // isBill was set when this request was made, and the sequence check has
                    // already passed, so it matches this reply.
                    if (isBill) {
                        FinNNBillGetSet gs = new FinNNBillGetSet();
                        gs.set_scripCode(value(row, NODE_SCRIPCODE, ""));
                        gs.set_scripName(value(row, NODE_SCRIPNAME, ""));
                        gs.set_ot(value(row, NODE_OT, ""));
                        gs.set_price(amount(row, NODE_PRICE));
                        gs.set_drCrMarker(value(row, NODE_BUYSELL, ""));
                        // The quantity keeps the server's text, defaulting to "0", and isn't
                        // formatted.
                        gs.set_drCrQty(value(row, NODE_QTY, "0"));
                        gs.set_drCrRate(amount(row, NODE_RATE));
                        gs.set_drCrAmt(amount(row, NODE_AMOUNT));
                        // The expiry date text goes through Encryption.Date before it is stored.
                        gs.set_expiryDate(new Encryption().Date(value(row, NODE_EXPIRYDATE, "")));
                        bills.add(gs);
                    } else {
                        FinRecPayJVGetSet gs = new FinRecPayJVGetSet();
                        gs.set_accCode(value(row, NODE_ACCCODE, ""));
                        gs.set_accName(value(row, NODE_ACCNAME, ""));
                        gs.set_drCr(value(row, NODE_DRCR, ""));
                        gs.set_drAmt(amount(row, NODE_DAMOUNT));
                        gs.set_crAmt(amount(row, NODE_CAMOUNT));
                        vouchers.add(gs);
                    }
                }
                BillArr = bills;
                VoucherArr = vouchers;
                // Sent with the current reqSeq, which equals this reply's sequence because the
                // check just passed on this same thread.
                handler.sendMessage(handler.obtainMessage(1, reqSeq, 0));
            } else {
                // The label appears after one second, and only if no newer request started in the
                // meantime.
                final int seq = reqSeq;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != reqSeq) {
                            return;
                        }
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Any parse failure shows its exception message as the alert text.
            showAlert(e.getMessage());
        }
    }
}
