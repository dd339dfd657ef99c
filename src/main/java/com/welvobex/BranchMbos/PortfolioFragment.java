/*
 * Shows portfolio rows, each a description with two amounts, parsed from JSON stored in
 * Constants.ConPortfolio, in a searchable list. onCreateView binds the views, starts the spinner
 * and attaches the search watcher, then creates a worker thread, assigns the main-thread Handler
 * and only then starts the thread. The worker passes the stored text to jsonParsing, which fills
 * PortArr and sends message 1. The Handler wraps PortArr in a CustAdaPortPer adapter, reapplies
 * any search text and stops the spinner, while the empty, no-rows and failure paths post their own
 * view changes to the main looper.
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

public class PortfolioFragment extends Fragment {

    List<PortGetSet> PortArr;
    View view;
    CustAdaPortPer custadaPortfoliAdap;
    ListView listView1;
    EditText editsearch;
    RotateLoading progressBar1;
    TextView tv;
    Handler h;

    public Handler handler = null;
    /**
     * Formats both amounts to two decimals, so "-250.5" becomes "-250.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * JSON keys read from each "GT" element; NFIRAMOUNT is stored through set_AmtDrCr and
     * NSECAMOUNT through set_TotalDrCr.
     */
    static final String NODE_DESCRIPTION = "CROWDESC";
    static final String NODE_AMTDRCR = "NFIRAMOUNT";
    static final String NODE_FINALDRCR = "NSECAMOUNT";

    public PortfolioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_portfolio, container, false);
        editsearch = (EditText) view.findViewById(R.id.search);
        listView1 = (ListView) view.findViewById(R.id.lstRakStockMrgn);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        tv.setVisibility(View.GONE);
        tv.setSelected(true);
        progressBar1.start();

        // Until message 1 sets custadaPortfoliAdap, filter throws on the null adapter and the
        // catch drops the error; the Handler applies the typed text once the list loads.
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    custadaPortfoliAdap.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if ((arg0.toString()).equals("")) {

                } else {

                }

            }

        });

        // Created here but started only after the Handler below is assigned; starting it earlier
        // could let jsonParsing reach sendEmptyMessage on a null handler.
        Thread t = new Thread() {
            public void run() {

                try {
                    // A null stored value makes equals throw, so the catch stops the spinner
                    // without showing the marquee.
                    String input = Constants.ConPortfolio;
                    String sMsg = input;

                    String sResponse;
                    // An empty stored response stops the loader after 500 ms and shows the
                    // marquee. The return skips parsing.
                    if (sMsg.equals("")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                            }
                        }, 500);
                        return;
                    } else {
                        sResponse = sMsg;
                        jsonParsing(sResponse);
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
        };

        // Built in onCreateView on the main thread, so message 1 is handled there and can set the
        // adapter.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                int what = msg.what;

                switch (what) {
                    case 1:
                        try {
                            custadaPortfoliAdap = new CustAdaPortPer(getActivity(), PortArr);
                            listView1.setAdapter(custadaPortfoliAdap);
                            if (editsearch.getText().length() > 0) {
                                custadaPortfoliAdap.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                            }
                            progressBar1.stop();
                        } catch (Exception e) {
                            // If building or filtering the adapter fails, the spinner is stopped
                            // after 100 ms and the list stays empty.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                }
                            }, 100);
                        }

                        break;
                }
            }
        };
        t.start();

        return view;
    }

    private void jsonParsing(String responseResult) {
        try {

            //Creating JSONObject from response String
            JSONObject jsonRootObject = new JSONObject(responseResult);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            // Created before the empty check, so an empty "GT" array leaves PortArr empty rather
            // than null.
            PortArr = new ArrayList<PortGetSet>();
            if (jsonArray.length() != 0) {
                //Iterate the jsonArray and build one list entry per JSONObject
                for (int i = 0; i < jsonArray.length(); i++) {
                    PortGetSet portRow = new PortGetSet();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // A description that is missing, empty or the text "null" (org.json's
                    // getString form of a JSON null) becomes ""; a present one is kept untrimmed.
                    if (jsonObject.has(NODE_DESCRIPTION) && !jsonObject.getString(NODE_DESCRIPTION).equals("") && !jsonObject.getString(NODE_DESCRIPTION).equals("null")) {
                        portRow.set_Description(jsonObject.getString(NODE_DESCRIPTION));
                    } else {
                        portRow.set_Description("");

                    }
                    if (jsonObject.has(NODE_AMTDRCR) && !jsonObject.getString(NODE_AMTDRCR).equals("") && !jsonObject.getString(NODE_AMTDRCR).equals("null") && !jsonObject.getString(NODE_AMTDRCR).equals(null)) {
                        // A missing amount becomes "0.00". A present one must parse as a number,
                        // or NumberFormatException abandons the whole parse and no rows are shown.
                        portRow.set_AmtDrCr(df.format(Double.parseDouble(jsonObject.getString(NODE_AMTDRCR))));
                    } else {
                        portRow.set_AmtDrCr("0.00");
                    }
                    if (jsonObject.has(NODE_FINALDRCR) && !jsonObject.getString(NODE_FINALDRCR).equals("") && !jsonObject.getString(NODE_FINALDRCR).equals("null") && !jsonObject.getString(NODE_FINALDRCR).equals(null)) {
                        portRow.set_TotalDrCr(df.format(Double.parseDouble(jsonObject.getString(NODE_FINALDRCR))));
                    } else {
                        portRow.set_TotalDrCr("0.00");
                    }
                    PortArr.add(portRow);


                }
                // Sent once every row is built, so the Handler always receives a complete PortArr.
                handler.sendEmptyMessage(1);
            } else {

                // With no rows the marquee appears and the spinner stops after one second, and no
                // adapter is created.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);

            }
        } catch (Exception e) {
            e.getMessage();
            // Parse failures only stop the spinner; the marquee stays hidden.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    progressBar1.stop();
                }
            });
        }
    }

}
