/*
 * When made visible after a long-press on the first tab, clears the list, starts a spinner, sends
 * a NetFinalDelivery request on a background thread and parses the JSON reply into Ult2TGetset
 * rows. setUserVisibleHint starts ServiceCall, initiateSerViceCall routes the reply either to
 * jsonParsing or to showAlert, and jsonParsing passes the finished list to the main thread through
 * handler message 1, which builds the adapter. The search box re-filters the current adapter on
 * every text change.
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
import com.welvobex.CustomAdapter.Ult2TGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * "Delivery Breakup" tab of UltimUtil: the delivery lines behind the row long-pressed on
 * UltimateTabOne, which hands over Constants.selClientCode, NewUIdata (the row's code) and
 * UltimateTabOne.IsLongPressed. It asks NetFinalDelivery again with that code as lcScripFilter
 * (sent empty by the first tab) and the menu name followed by " Breakup".
 */
public class UltimateTabTwo extends Fragment {

    View x;
    TextView txtHead, tv;
    EditText editsearch;
    ListView UltBreakList;
    RotateLoading progressBar1;
    CustAdaUltTabTwo custAdaUltTabTwo;
    /**
     * Replaced as a whole by jsonParsing with a freshly built list and not appended to, so each
     * reply shows only its own rows.
     */
    List<Ult2TGetset> UltArr = new ArrayList<Ult2TGetset>();

    /**
     * JSON keys read from each object in the reply's "GT" array.
     */
    final String NODE_SCRIPCODE = "CSCRIPCODE";
    final String NODE_SCRIPNAME = "CSHORTSCRIP";
    final String NODE_EXCH = "CEXCHANGE";
    final String NODE_BOOKTYPE = "CBOOKTYPE";
    final String NODE_SETTLEMENT = "NSETTLEMENT";
    final String NODE_TRANDATE = "DTRANSACTIONDATE";
    final String NODE_DELQTY = "NDELQTY";
    final String NODE_MISMATCH = "NMISMATCH";

    /**
     * Created in onCreateView on the main thread, so it is bound to the main looper and lets the
     * worker thread in jsonParsing hand results to the UI.
     */
    public Handler handler = null;
    /**
     * Two fixed decimals for quantities: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public UltimateTabTwo() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is reset before the call so that swiping back to this page later does not
        // repeat the request until another row is long-pressed. ServiceCall touches the views, so
        // it depends on onCreateView having already run.
        if (isVisibleToUser && UltimateTabOne.IsLongPressed) {
            UltimateTabOne.IsLongPressed = false;
            ServiceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_ultimate_tab_two, container, false);
        try {
            txtHead = (TextView) x.findViewById(R.id.txtHead);
            editsearch = (EditText) x.findViewById(R.id.search);
            UltBreakList = (ListView) x.findViewById(R.id.lstUltBreak);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            tv = (TextView) x.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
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
                        // Before the first result arrives there is no adapter yet; the resulting
                        // exception is caught, so typing at that point changes nothing.
                        custAdaUltTabTwo.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 1 is handled, sent once the rows are parsed. The text currently
                    // in the search box is reapplied so a query typed while loading still filters
                    // the new list.
                    if (msg.what == 1) {
                        try {
                            progressBar1.stop();
                            custAdaUltTabTwo = new CustAdaUltTabTwo(getActivity(), UltArr);
                            UltBreakList.setAdapter(custAdaUltTabTwo);
                            custAdaUltTabTwo.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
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
            txtHead.setText(Constants.selClientCode + " : " + Constants.NewUIdata);
            tv.setVisibility(View.GONE);
            // Search text, the old list and the no-data label are reset before the request, so
            // stale rows do not show under the new header.
            editsearch.setText("");
            UltBreakList.setAdapter(null);
            progressBar1.start();

            // Same menu names as UltimateTabOne.
            String StrMethodName = Constants.ToolbarName.contains("Scrip") ? Constants.ToolbarName : "LD Ultimate Delivery";

            // Every slot must be given a PropertyInfo before it is named, since a new array starts
            // filled with null.
            PropertyInfo[] parameterArray = new PropertyInfo[16];
            for (int i = 0; i < parameterArray.length; i++) {
                parameterArray[i] = new PropertyInfo();
            }
            parameterArray[0].setName("lcDataString");
            parameterArray[0].setValue(Constants.LD_ConStr);
            parameterArray[1].setName("lcUserName");
            parameterArray[1].setValue(Constants.LD_UID);
            parameterArray[2].setName("lcPassword");
            parameterArray[2].setValue(Constants.LD_PWD);
            parameterArray[3].setName("lcFirmNumber");
            parameterArray[3].setValue(Constants.ConLDFirmNum);
            parameterArray[4].setName("lcFinancialYear");
            parameterArray[4].setValue(Constants.ConLDFinYrs);
            parameterArray[5].setName("lcBranchId");
            parameterArray[5].setValue(Constants.ConBranchId.trim());
            parameterArray[6].setName("lcLoginDate");
            parameterArray[6].setValue(Constants.ConTodayDate);
            parameterArray[7].setName("lcClientCode");
            parameterArray[7].setValue(Constants.selClientCode);
            parameterArray[8].setName("lcPoaorilliquiddate");
            parameterArray[8].setValue(Constants.ConTodayDate);
            parameterArray[9].setName("lnProductGroup");
            parameterArray[9].setValue(0);
            parameterArray[10].setName("lcMainString");
            parameterArray[10].setValue("");
            parameterArray[11].setName("lcScripFilter");
            parameterArray[11].setValue(Constants.NewUIdata);
            parameterArray[12].setName("lnLoginFirm");
            parameterArray[12].setValue(0);
            parameterArray[13].setName("lcProductFilter");
            parameterArray[13].setValue("");
            parameterArray[14].setName("lnOnlyMismatch");
            parameterArray[14].setValue(0);
            parameterArray[15].setName("lcMenuName");
            // With a toolbar name lacking "Scrip", StrMethodName is "LD Ultimate Delivery" and
            // this sends "LD Ultimate Delivery Breakup".
            parameterArray[15].setValue(StrMethodName + " Breakup");
            initiateSerViceCall("NetFinalDelivery", parameterArray);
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
                    // Success replies look like "99~a~{json}"; splitting with limit -1 keeps empty
                    // fields, so "99~~{...}" still yields "{...}" at index 2. A success reply with
                    // fewer than three pieces throws and ends in the generic alert.
                    if (response.trim().startsWith("99~")) {
                        jsonParsing(response.split("\\~", -1)[2]);
                    } else if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        // An empty reply, a timeout string or a DNS failure text all map to one
                        // connection message.
                        showAlert("Server cannot be connected\nPlease Try Later");
                    } else if (response.startsWith("01~")) {
                        // Drops the three-character "01~" prefix, so "01~No data" shows "No data".
                        showAlert(response.trim().substring(3));
                    } else {
                        // Any other reply is shown as the message text.
                        showAlert(response.trim());
                    }
                } catch (Exception e) {
                    showAlert("Something went wrong.Please Try Again Later");
                }
            }
        }).start();
    }

    private void showAlert(final String message) {
        // Called from the worker thread, so the dialog is posted to the main looper; stopping the
        // spinner here ends loading on every failure path.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar1.stop();
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Alert");
                    // Not cancelable, so only the OK button, whose listener does nothing beyond
                    // the default dismiss, closes it.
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

    private String value(JSONObject row, String key, String def) throws Exception {
        // Missing keys, blank values and the literal text "null" (after trimming) all fall back to
        // def; for example " null " returns def and " 40 " returns "40".
        if (row.has(key) && !row.getString(key).trim().equals("") && !row.getString(key).trim().equals("null")) {
            return row.getString(key).trim();
        }
        return def;
    }

    private void jsonParsing(String result) {
        try {
            // Runs on the worker thread; a reply without a "GT" array throws and is reported
            // through showAlert with the exception message.
            JSONArray jArr = new JSONObject(result).getJSONArray("GT");
            if (jArr.length() != 0) {
                List<Ult2TGetset> rows = new ArrayList<Ult2TGetset>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject row = jArr.getJSONObject(i);
                    Ult2TGetset gs = new Ult2TGetset();
                    gs.set_scripCode(value(row, NODE_SCRIPCODE, ""));
                    gs.set_scripName(value(row, NODE_SCRIPNAME, ""));
                    gs.set_Exch(value(row, NODE_EXCH, ""));
                    gs.set_bookType(value(row, NODE_BOOKTYPE, ""));
                    gs.set_settlement(value(row, NODE_SETTLEMENT, ""));
                    gs.set_tranDate(new Encryption().Date(value(row, NODE_TRANDATE, "")));
                    // Missing quantities default to "0", giving "0.00"; a non-numeric value throws
                    // and aborts the whole parse into an alert, so no partial list is shown.
                    gs.set_delQty(df.format(Double.parseDouble(value(row, NODE_DELQTY, "0"))));
                    gs.set_misMatch(df.format(Double.parseDouble(value(row, NODE_MISMATCH, "0"))));
                    rows.add(gs);
                }
                // The list is fully built before being published, so the handler does not see a
                // half-filled list.
                UltArr = rows;
                handler.sendEmptyMessage(1);
            } else {
                // With no rows, the marquee label is shown and the spinner stopped after a
                // one-second delay; the list stays empty because ServiceCall already cleared its
                // adapter.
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
