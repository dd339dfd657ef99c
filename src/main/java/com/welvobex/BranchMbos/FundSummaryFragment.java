/*
 * Shows the funding summary rows held in Constants.NBFCInfo as a searchable list. onCreateView
 * starts the spinner and a worker thread. If the stored string is empty, that thread reveals the
 * hidden marquee label. Otherwise jsonParsing turns the "GT" array into PortGetSet rows in FundArr
 * and sends message 1. The handler answers that message on the main thread by binding a
 * CustAdaPortPer adapter and stopping the spinner. FundArr is written on the worker thread and
 * read only after that message.
 */
package com.welvobex.BranchMbos;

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

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaPortPer;
import com.welvobex.CustomAdapter.PortGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Funds Summary" tab of NBFCFunUtilTab: the client's funding summary rows (a description and two
 * amounts, shown like the portfolio summary of PortfolioFragment) from Constants.NBFCInfo, field 2
 * of the getNBFCFuncding reply. The scrip-wise rows of the "Funds Details" tab come in field 3,
 * which NBFCFundingMain keeps in Constants.NBFCDetails.
 */
public class FundSummaryFragment extends Fragment {

    List<PortGetSet> FundArr;
    View view;
    CustAdaPortPer custAdaFundSummary;
    ListView listView1;
    EditText editsearch;
    RotateLoading progressBar1;
    TextView tv;

    public Handler handler = null;
    /**
     * Two fixed decimals with the default locale's separator, so 1234.5 becomes "1234.50" where
     * that separator is a point.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    static final String NODE_DESCRIPTION = "CROWDESC";
    static final String NODE_AMTDRCR = "NFIRAMOUNT";
    static final String NODE_FINALDRCR = "NSECAMOUNT";

    public FundSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fund_summary, container, false);
        editsearch = (EditText) view.findViewById(R.id.search);
        listView1 = (ListView) view.findViewById(R.id.lstFundSummary);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        // The label stays hidden unless no rows arrive; selecting it lets a marquee ellipsize set
        // in the layout scroll.
        tv.setVisibility(View.GONE);
        tv.setSelected(true);
        progressBar1.start();

        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Filters with the lowercased query; the catch also covers typing before any
                // adapter has been bound, while custAdaFundSummary is still null.
                try {
                    custAdaFundSummary.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });

        // Created on the main thread in onCreateView, so handleMessage runs there and may touch
        // the views; only message 1, sent once the rows are built, is handled.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        custAdaFundSummary = new CustAdaPortPer(getActivity(), FundArr);
                        listView1.setAdapter(custAdaFundSummary);
                        progressBar1.stop();
                    } catch (Exception e) {
                        progressBar1.stop();
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                try {
                    // An empty string shows the label after 500 ms; the UI work is posted to the
                    // main looper because this code runs on the worker thread.
                    if (Constants.NBFCInfo.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                            }
                        }, 500);
                    } else {
                        jsonParsing(Constants.NBFCInfo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();

        return view;
    }

    /**
     * Formats the field to two decimals, or gives "0.00" when the key is missing, empty or the
     * text "null"; "250" gives "250.00". Non-numeric text makes parseDouble throw, which ends the
     * whole parse in jsonParsing.
     */
    private String amount(JSONObject row, String key) throws Exception {
        if (row.has(key) && !row.getString(key).equals("") && !row.getString(key).equals("null")) {
            return df.format(Double.parseDouble(row.getString(key)));
        }
        return "0.00";
    }

    private void jsonParsing(String responseResult) {
        try {
            // A missing "GT" key or bad JSON drops into the catch below, which only stops the
            // spinner, so the label stays hidden.
            JSONArray jsonArray = new JSONObject(responseResult).getJSONArray("GT");
            FundArr = new ArrayList<PortGetSet>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PortGetSet portRow = new PortGetSet();
                    // A missing description or the literal "null" becomes an empty string; the
                    // text is not trimmed.
                    if (jsonObject.has(NODE_DESCRIPTION) && !jsonObject.getString(NODE_DESCRIPTION).equals("null")) {
                        portRow.set_Description(jsonObject.getString(NODE_DESCRIPTION));
                    } else {
                        portRow.set_Description("");
                    }
                    portRow.set_AmtDrCr(amount(jsonObject, NODE_AMTDRCR));
                    portRow.set_TotalDrCr(amount(jsonObject, NODE_FINALDRCR));
                    FundArr.add(portRow);
                }
                // Sent only after every row is added, so the handler never binds a half-filled
                // list.
                handler.sendEmptyMessage(1);
            } else {
                // An empty array shows the label after one second instead of binding an empty
                // adapter.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    progressBar1.stop();
                }
            });
        }
    }
}
