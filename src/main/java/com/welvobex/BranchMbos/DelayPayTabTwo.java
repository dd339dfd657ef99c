/*
 * Fetches one client's delayed-payment breakup from the "getdelayaedchargescrossmonth" web method
 * and lists it with a search filter. A load starts from makeserviceCall when the page becomes
 * visible or from the submit icon, and both paths go through ServiceCall, which builds the request
 * and runs it on a worker thread. The reply is parsed there into DelayBreakGetSet rows and swapped
 * into BreakArr. Handler message 1 then builds the adapter on the main thread, while errors and
 * empty results reach the UI through delayed main-looper posts. The shared Constants.selClientCode
 * and lastSelClient decide whether a load happens at all.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.DelayBreakGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * "Breakup" of delayed payment charges for one client over Constants.RepStartDt..RepEndDt: the
 * daily balances and the interest charged on them. In DelayUtilTab it loads the client
 * long-pressed on DelayPayTabOne (selClientCode, lastSelClient cleared) when it is shown;
 * ClientInterestReport hosts it on its own, where a client is picked and submitted here.
 */
public class DelayPayTabTwo extends Fragment implements View.OnClickListener {

    View x;
    EditText edtclientDet, editsearch;
    Button btnGetClient;
    ImageView ImgSubmit;
    ListView BreakList;
    TextView tv;
    RotateLoading progressBar1;
    /**
     * Null until the first successful load; the search watcher's catch covers typing before then.
     */
    CustAdaDelayBreak custAdaDelayBreak;
    /**
     * Replaced as a whole by jsonParsing on the worker thread and read by handler message 1.
     */
    List<DelayBreakGetSet> BreakArr = new ArrayList<DelayBreakGetSet>();

    final String NODE_DATE = "DDATE";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    final String NODE_DEBIT = "NDEBIT";
    final String NODE_CREDIT = "NCREDIT";
    final String NODE_BALANCE = "NBALANCE";
    final String NODE_NOOFDAYS = "NNOOFDAYS";
    final String NODE_DEBITPER = "NDEBITPER";
    final String NODE_CREDITPER = "NCREDITPER";
    final String NODE_INTEREST = "NINTEREST";

    public Handler handler = null;
    /**
     * Two decimals using the device locale's symbols; the result is only displayed here, never
     * parsed back.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    String strMenuName = "";

    public DelayPayTabTwo() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; being hidden does nothing.
        if (isVisibleToUser) {
            makeserviceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_delay_pay_tab_two, container, false);
        try {
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            editsearch = (EditText) x.findViewById(R.id.search);
            BreakList = (ListView) x.findViewById(R.id.lstBreakup);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            tv = (TextView) x.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            tv.setSelected(true);

            // The menu name goes to the server as lcMenuName and to the client picker, so the same
            // fragment reports under its host's name.
            strMenuName = (getActivity() instanceof ClientInterestReport) ? "Client Interest Report" : "Delayed Payment Charges";
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            ImgSubmit.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);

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
                        custAdaDelayBreak.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // Created on the main thread in onCreateView, so it runs on the main looper;
            // jsonParsing signals it from the worker thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            progressBar1.stop();
                            custAdaDelayBreak = new CustAdaDelayBreak(getActivity(), BreakArr);
                            BreakList.setAdapter(custAdaDelayBreak);
                            // Reapplies any search text already typed to the fresh adapter.
                            custAdaDelayBreak.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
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

    /**
     * Loads the client handed over, unless it is the one already loaded.
     */
    private void makeserviceCall() {
        // The field shows the handed-over code even when no load follows.
        edtclientDet.setText(Constants.selClientCode);
        String strcli = edtclientDet.getText().toString().trim();
        // Skips a blank code or the client already loaded. For example, with lastSelClient "A100"
        // and the field "A100" nothing is called, so switching tabs back does not refetch.
        if (!strcli.equals("") && !Constants.lastSelClient.trim().equals(strcli)) {
            Constants.lastSelClient = strcli;
            ServiceCall();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgSubmit) {
            // Submit always reloads, even for the same client, and records the client in
            // lastSelClient so the visibility check will not repeat the load.
            Constants.selClientCode = edtclientDet.getText().toString().trim();
            // The prompt text itself counts as no selection.
            if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                Constants.lastSelClient = Constants.selClientCode;
                ServiceCall();
            } else {
                showAlert("Please Select A/c Code");
            }
        } else if (id == R.id.btnAllClients) {
            try {
                // The picker writes the chosen code into edtclientDet; the text typed so far
                // filters its list.
                new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strMenuName, Constants.ConTodayDate, "", "");
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void ServiceCall() {
        try {
            try {
                // Hiding the keyboard can throw when nothing has focus; that is ignored so the
                // request still goes out.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            tv.setVisibility(View.GONE);
            // Clearing the search and detaching the adapter hide the previous client's rows while
            // the new ones load.
            editsearch.setText("");
            BreakList.setAdapter(null);
            progressBar1.start();

            // Ten named parameters: login data, firm, year and branch, then the client, the shared
            // report date range and the menu name.
            PropertyInfo[] pi = new PropertyInfo[10];
            for (int i = 0; i < pi.length; i++) {
                pi[i] = new PropertyInfo();
            }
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
            pi[6].setName("lcClientCode");
            pi[6].setValue(Constants.selClientCode);
            pi[7].setName("tcStartdate");
            pi[7].setValue(Constants.RepStartDt.trim());
            pi[8].setName("tcEnddate");
            pi[8].setValue(Constants.RepEndDt.trim());
            pi[9].setName("lcMenuName");
            pi[9].setValue(strMenuName);
            initiateSerViceCall("getdelayaedchargescrossmonth", pi);
        } catch (Exception e) {
            e.getMessage();
            progressBar1.stop();
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, properties);
                    // "99~" marks success. Limit -1 keeps empty fields so the JSON stays at index
                    // 2; for example, "99~x~{...}" yields "{...}".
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
                    // Any exception in the worker, including one from parsing the split, ends with
                    // this generic alert.
                    showAlert("Something went wrong.Please Try Again Later");
                }
            }
        }).start();
    }

    private void showAlert(final String message) {
        // Called from the worker thread, so the dialog work is posted to the main looper after 50
        // ms; the spinner is stopped before the dialog appears.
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
     * Returns two-decimal text such as "1234.50" for "1234.5", or "0.00" when the key is missing,
     * blank or the literal "null". Non-numeric text throws, and jsonParsing then shows the
     * exception message.
     */
    private String amount(JSONObject row, String key) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("") && !row.getString(key).trim().equals("null")) {
            return df.format(Double.parseDouble(row.getString(key).trim()));
        }
        return "0.00";
    }

    private void jsonParsing(String result) {
        try {
            // Rows sit in the "GT" array of the returned JSON object.
            JSONArray jArr = new JSONObject(result).getJSONArray("GT");
            if (jArr.length() != 0) {
                List<DelayBreakGetSet> rows = new ArrayList<DelayBreakGetSet>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject row = jArr.getJSONObject(i);
                    DelayBreakGetSet gs = new DelayBreakGetSet();
                    // The date is passed through Encryption().Date only when the key is present;
                    // otherwise it is left empty.
                    gs.set_Date(row.has(NODE_DATE) ? new Encryption().Date(row.getString(NODE_DATE)) : "");
                    gs.set_ProductCode(row.has(NODE_PRODUCTCODE) ? row.getString(NODE_PRODUCTCODE).trim() : "");
                    gs.set_Debit(amount(row, NODE_DEBIT));
                    gs.set_Credit(amount(row, NODE_CREDIT));
                    gs.set_Bal(amount(row, NODE_BALANCE));
                    // The day count is kept as trimmed text, "0" when absent.
                    gs.set_NoOfDays(row.has(NODE_NOOFDAYS) ? row.getString(NODE_NOOFDAYS).trim() : "0");
                    gs.set_DebitPer(amount(row, NODE_DEBITPER));
                    gs.set_CreditPer(amount(row, NODE_CREDITPER));
                    gs.set_IntAmt(amount(row, NODE_INTEREST));
                    rows.add(gs);
                }
                // Swapped in only after the whole loop, so a parse error midway leaves BreakArr
                // unchanged.
                BreakArr = rows;
                handler.sendEmptyMessage(1);
            } else {
                // An empty result shows the marquee label and stops the spinner after one second;
                // the list stays detached as ServiceCall left it.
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
