/*
 * Loads dividend rows from a service response already held in Constants.ServiceResp and shows them
 * in a searchable list. onCreateView binds the views, starts the spinner, creates a main-thread
 * Handler and then starts a worker thread that takes the eighth '~'-separated field of the
 * response and passes it to jsonParsing. jsonParsing fills ScripArr off the main thread and sends
 * message 1. The Handler then wraps ScripArr in a CustAdaDirDivend adapter, applies any search
 * text and stops the spinner. Every other view change made from the worker thread is posted to the
 * main looper, and the search box filters through the adapter once it exists.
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
import com.welvobex.CustomAdapter.CustAdaDirDivend;
import com.welvobex.CustomAdapter.PoDirectDivGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortDirectDividentFragment extends Fragment {

    /**
     * JSON keys read from each object of the "GT" array; the value under NODE_DPCODE is stored
     * through set_DPName.
     */
    final String NODE_SCRIPCODE = "CSCRIPCODE";
    final String NODE_SCRIPNAME = "CSCRIPNAME";
    final String NODE_DATE = "DTRANSACTIONDATE";
    final String NODE_QUANTITY = "NQUANTITY";
    final String NODE_RATE = "NRATE";
    final String NODE_AMT = "NAMOUNT";
    final String NODE_DPID = "CDPID";
    final String NODE_DPCODE = "CDPCODE";
    View view;
    ListView listView1;
    EditText editsearch;
    RotateLoading progressBar1;
    TextView tv;
    /**
     * Written only by jsonParsing on the worker thread and read by the Handler after message 1,
     * which is sent once the list is complete.
     */
    List<PoDirectDivGetSet> ScripArr;
    CustAdaDirDivend custAdaDirDivend;
    public Handler handler = null;
    /**
     * Formats quantity, rate and amount to exactly two decimals: for example "1234.567" parses to
     * 1234.567 and prints as "1234.57", and "3" prints as "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public PortDirectDividentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_port_direct_divident, container, false);

        try {
            listView1 = (ListView) view.findViewById(R.id.lstScripList);
            editsearch = (EditText) view.findViewById(R.id.search);
            progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
            // Runs until message 1 stops it; the empty and failure paths hide it instead.
            progressBar1.start();
            tv = (TextView) view.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            tv.setSelected(true);

            // Created inside onCreateView, which runs on the main thread, so handleMessage also
            // runs there and may touch views. It is assigned before the worker thread starts, so
            // jsonParsing always finds it set.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    int what = msg.what;

                    switch (what) {
                        case 1:
                            try {
                                custAdaDirDivend = new CustAdaDirDivend(getActivity(), ScripArr);
                                listView1.setAdapter(custAdaDirDivend);
                                if (editsearch.getText().length() > 0) {
                                    custAdaDirDivend.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                                }
                                progressBar1.stop();
                            } catch (Exception e) {
                                // If building or filtering the adapter throws, the spinner is
                                // hidden after 100 ms and the list stays empty.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar1.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }

                            break;
                    }
                }
            };
            new Thread() {
                public void run() {
                    try {
                        // Read from shared state rather than fetched here, so the response must be
                        // stored before this view is created; a null value makes trim throw and
                        // lands in the catch below.
                        String input = Constants.ServiceResp;
                        input = input.trim();
                        // The -1 limit keeps trailing empty fields, so "a~b~~" gives four
                        // elements. With eight or more fields Arr[7] is the eighth, so
                        // "0~1~2~3~4~5~6~{...}" yields "{...}".
                        String Arr[] = input.split("\\~", -1);

                        // A response with fewer than eight fields is handled as an empty field.
                        String sResponse = Arr.length > 7 ? Arr[7] : "";

                        // An empty JSON field means there is no data, so the marquee is shown and
                        // the loader hidden.
                        if (sResponse.equals("")) {
                            // Views may only be changed on the main thread, so this worker posts
                            // the update to the main looper with a 500 ms delay.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    tv.setSelected(true);
                                    tv.setVisibility(View.VISIBLE);
                                    progressBar1.setVisibility(View.INVISIBLE);
                                }
                            }, 500);

                        } else {
                            jsonParsing(sResponse);
                        }
                    } catch (Exception e) {
                        // The exception is only read here and no view is updated, so the spinner
                        // keeps running.
                        e.getMessage();
                    }


                }
            }.start();



            // The query is lowercased with the default locale before filtering. Typing before
            // message 1 has built the adapter throws on the null adapter, and the catch swallows
            // it; the handler applies the typed text once the list loads.
            editsearch.addTextChangedListener(new TextWatcher() {
                // Runs after every edit, including deletions, so each change refilters the list
                // from the box's full current text.
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaDirDivend.filter(text);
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

                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return view;
    }

    /**
     * Builds one PoDirectDivGetSet per element of the "GT" array, then sends handler message 1. An
     * empty array shows the marquee after one second instead. Any exception ends the parse, the
     * list is not handed over and the marquee is shown.
     */
    private void jsonParsing(String responseResult) {
        try {
            // The response must be a JSON object holding a "GT" array; a parse error or a missing
            // "GT" throws into the catch at the end, which shows the marquee.
            JSONObject jsonRootObject = new JSONObject(responseResult);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            // A fresh list is made on each call and before the empty check, so an empty array
            // leaves ScripArr empty rather than null, and nothing from an earlier load carries
            // over.
            ScripArr = new ArrayList<PoDirectDivGetSet>();
            if (jsonArray.length() != 0) {
                //Iterate the jsonArray and build one list entry per JSONObject
                for (int i = 0; i < jsonArray.length(); i++) {
                    PoDirectDivGetSet dividendRow = new PoDirectDivGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A field is used only when present, non-empty and not the text "null", which
                    // is what org.json's getString returns for a JSON null. Otherwise scrip code
                    // and name fall back to "NA" and the other fields to "".
                    if (jsonObject.has(NODE_SCRIPCODE) && !jsonObject.getString(NODE_SCRIPCODE).equals("") && !jsonObject.getString(NODE_SCRIPCODE).equals("null")) {
                        dividendRow.set_ScripCode(jsonObject.getString(NODE_SCRIPCODE).trim());
                    } else {
                        dividendRow.set_ScripCode("NA");
                    }

                    if (jsonObject.has(NODE_SCRIPNAME) && !jsonObject.getString(NODE_SCRIPNAME).equals("") && !jsonObject.getString(NODE_SCRIPNAME).equals("null") && !jsonObject.getString(NODE_SCRIPNAME).equals(null)) {
                        dividendRow.set_ScripName(jsonObject.getString(NODE_SCRIPNAME).trim());
                    } else {
                        dividendRow.set_ScripName("NA");
                    }

                    if (jsonObject.has(NODE_QUANTITY) && !jsonObject.getString(NODE_QUANTITY).equals("") && !jsonObject.getString(NODE_QUANTITY).equals("null") && !jsonObject.getString(NODE_QUANTITY).equals(null)) {
                        // Numeric fields are parsed and reformatted, so "100" becomes "100.00".
                        // Text that is not a number throws NumberFormatException, which abandons
                        // the whole parse, so no rows are shown.
                        dividendRow.set_Quantity(df.format(Double.parseDouble(jsonObject.getString(NODE_QUANTITY))));

                    } else {
                        dividendRow.set_Quantity("");
                    }

                    if (jsonObject.has(NODE_RATE) && !jsonObject.getString(NODE_RATE).equals("") && !jsonObject.getString(NODE_RATE).equals("null") && !jsonObject.getString(NODE_RATE).equals(null)) {
                        dividendRow.set_Rate(df.format(Double.parseDouble(jsonObject.getString(NODE_RATE))));

                    } else {
                        dividendRow.set_Rate("");
                    }

                    if (jsonObject.has(NODE_AMT) && !jsonObject.getString(NODE_AMT).equals("") && !jsonObject.getString(NODE_AMT).equals("null") && !jsonObject.getString(NODE_AMT).equals(null)) {
                        dividendRow.set_Amt(df.format(Double.parseDouble(jsonObject.getString(NODE_AMT))));
                    } else {
                        dividendRow.set_Amt("");
                    }

                    if (jsonObject.has(NODE_DATE) && !jsonObject.getString(NODE_DATE).equals("") && !jsonObject.getString(NODE_DATE).equals("null") && !jsonObject.getString(NODE_DATE).equals(null)) {
                        dividendRow.set_Date(jsonObject.getString(NODE_DATE).trim());
                    } else {
                        dividendRow.set_Date("");
                    }

                    if (jsonObject.has(NODE_DPID) && !jsonObject.getString(NODE_DPID).equals("") && !jsonObject.getString(NODE_DPID).equals("null") && !jsonObject.getString(NODE_DPID).equals(null)) {
                        // Unlike scrip code, name and date, the DP values are stored without
                        // trimming.
                        dividendRow.set_DpID(jsonObject.getString(NODE_DPID));
                    } else {
                        dividendRow.set_DpID("");
                    }

                    if (jsonObject.has(NODE_DPCODE) && !jsonObject.getString(NODE_DPCODE).equals("") && !jsonObject.getString(NODE_DPCODE).equals("null") && !jsonObject.getString(NODE_DPCODE).equals(null)) {
                        dividendRow.set_DPName(jsonObject.getString(NODE_DPCODE));
                    } else {
                        dividendRow.set_DPName("");
                    }


                    ScripArr.add(dividendRow);

                }
                // Sent only after the loop ends, so the Handler never sees a partly built list.
                handler.sendEmptyMessage(1);
            } else {

                // The Handler is not messaged on this path, so custAdaDirDivend stays null and
                // search input is dropped by the watcher's catch.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                }, 1000);

            }
        } catch (Exception e) {
            e.getMessage();
            // Posted with no delay; like the empty-array path, it hides the spinner with INVISIBLE
            // rather than stopping it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    tv.setSelected(true);
                    tv.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


}
