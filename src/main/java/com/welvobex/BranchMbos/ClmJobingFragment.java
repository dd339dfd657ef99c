/*
 * Shows the jobbing rate and minimum per exchange, parsed from the same
 * Constants.ClmBrockerageDetails text that ClmDeliveryFragment reads, but keeps its rows in its
 * own instance list. onCreateView starts the spinner, creates a UI-thread Handler and parses on a
 * worker thread. jsonParsing fills BrockArr and sends message 1, and the Handler then binds
 * CustAdaBrokJobbing and stops the spinner. Empty text hides the marquee after 500 ms; an empty
 * "GT" array shows it after 1000 ms.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.BrockGetset;
import com.welvobex.CustomAdapter.CustAdaBrokJobbing;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmJobingFragment extends Fragment {

    ListView listView1;
    CustAdaBrokJobbing custAdaBrokJobbing;
    TextView tv;
    RotateLoading progressBar1;
    View view;
    Handler h;
    /**
     * jsonParsing reads three of these keys: exchange, jobbing percent and jobbing minimum.
     */
    final String NODE_EXCH = "CEXCHANGE";
    final String NODE_JOBPER = "NJOBBPERCENT";
    final String NODE_JOBMIN = "NJOBBMIN";
    final String NODE_DELPERCENT = "NDELPERCENT";
    final String NODE_DELMIN = "NDELMIN";
    final String NODE_DELIVERY = "DELIVERY";
    final String NODE_FUTPER = "NFUTPERCENT";
    final String NODE_FUTMIN = "NFUTMIN";
    final String NODE_OPTPER = "NOPTPERCENT";
    final String NODE_OPTMIN = "NOPTMIN";
    final String NODE_CURFUTPER = "NCURFUTPERCENT";
    final String NODE_CURFURMIN = "NCURFUTMIN";
    final String NODE_CUROPTPER = "NCUROPTPERCENT";
    final String NODE_CUROPTMIN = "NCUROPTMIN";
    final String NODE_ONESIDE = "ONESIDE";

    /**
     * An instance field, unlike the static list in ClmDeliveryFragment, so other fragments do not
     * see these rows. Every onCreateView parses the text again into a fresh list.
     */
    public List<BrockGetset> BrockArr;
    public Handler handler = null;
    /**
     * Six decimals: "0.02" is stored as "0.020000", while a missing value stays "0.00".
     */
    DecimalFormat df = new DecimalFormat("0.000000");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_clm_jobing, container, false);

        listView1 = (ListView) view.findViewById(R.id.lstJobing);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        progressBar1.start();
        // Built on the UI thread in onCreateView, so it runs on the main Looper. The adapter is
        // set before the spinner stops; if that fails, the spinner is stopped 100 ms later
        // instead.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {

                        custAdaBrokJobbing = new CustAdaBrokJobbing(getActivity(),BrockArr);
                        listView1.setAdapter(custAdaBrokJobbing);
                        progressBar1.stop();

                    } catch (Exception ex) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 100);

                    }
                }
            }
        };
        new Thread() {
            public void run() {
                try {
                    String data = Constants.ClmBrockerageDetails;
                    // With no brokerage text, the code waits 500 ms, leaves the marquee invisible
                    // and stops the spinner, with no adapter set.
                    if (data.equals("")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                tv.setVisibility(View.GONE);
                                tv.setVisibility(View.INVISIBLE);
                                progressBar1.stop();
                            }
                        }, 500);

                    } else {

                        jsonParsing(data);
                    }

                } catch (Exception e) {
                    // Exceptions on the worker thread end here without stopping the spinner.
                    e.getMessage();

                }
            }
        }.start();


        return view;
    }

    /**
     * Same input format as ClmDeliveryFragment: a "GT" array of objects. An unparseable number or
     * a missing "GT" ends the parse, message 1 is not sent, and the marquee is shown instead.
     */
    private void jsonParsing(String data) {
        try {
            JSONObject json = new JSONObject(data);

            JSONArray obj = json.getJSONArray("GT");

            // A fresh list on each call. A failure partway through leaves the rows parsed so far,
            // which no adapter receives because message 1 is never sent.
            BrockArr = new ArrayList<BrockGetset>();

            if (obj.length() != 0) {
                for (int i = 0; i < obj.length(); i++) {


                    BrockGetset brockGetset = new BrockGetset();
                    JSONObject object = obj.getJSONObject(i);


                    if (object.has(NODE_EXCH) && !object.getString(NODE_EXCH).trim().equals("") && !object.getString(NODE_EXCH).equals("null"))
                        brockGetset.set_Exch(object.getString(NODE_EXCH).trim());
                    else
                        brockGetset.set_Exch("");

                    // Present, non-blank and not the text "null" gives a parsed, six-decimal
                    // value, so "1.5" becomes "1.500000"; otherwise "0.00".
                    if (object.has(NODE_JOBPER) && !object.getString(NODE_JOBPER).trim().equals("") && !object.getString(NODE_JOBPER).equals("null"))
                        brockGetset.set_JobPer(df.format(Double.parseDouble(object.getString(NODE_JOBPER).trim())));
                    else
                        brockGetset.set_JobPer("0.00");

                    if (object.has(NODE_JOBMIN) && !object.getString(NODE_JOBMIN).trim().equals("") && !object.getString(NODE_JOBMIN).equals("null"))
                        brockGetset.set_JobMin(df.format(Double.parseDouble(object.getString(NODE_JOBMIN).trim())));
                    else
                        brockGetset.set_JobMin("0.00");



                    BrockArr.add(brockGetset);
                }

                // Sent once after the loop, so the UI thread binds the adapter only to the
                // complete list.
                handler.sendEmptyMessage(1);
            } else {
                // An empty "GT" array leaves BrockArr empty, then after 1000 ms the marquee is
                // shown and the spinner stops.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
            // Posted to the main Looper because this runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    tv.setSelected(true);
                    tv.setVisibility(View.VISIBLE);
                    progressBar1.stop();
                }
            });
        }
    }

}
