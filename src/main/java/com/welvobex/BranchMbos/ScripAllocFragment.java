/*
 * Shows a searchable list of holdings by scrip, built from a JSON string held in
 * Constants.ScripAllocation. onCreateView inflates the views, starts a spinner and launches a
 * background thread. That thread turns each element of the "GT" array into a PoScripAlGetSet,
 * formats the numeric fields to two decimals, and uses "NA" or "0.00" for absent, empty or "null"
 * values. When parsing finishes, message 1 to the main-thread handler builds the adapter from the
 * shared ScripArr list, applies any search text and stops the spinner. If the string is empty, the
 * array is empty or parsing fails, a marquee label is shown and the spinner hidden instead.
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
import com.welvobex.CustomAdapter.CustAdaScripAlloc;
import com.welvobex.CustomAdapter.PoScripAlGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScripAllocFragment extends Fragment {

    View view;
    EditText editsearch;
    ListView listView1;
    CustAdaScripAlloc custAdaScripAlloc;
    /**
     * Replaced with a new list on each parse by the background thread, and read by the handler
     * only after message 1, so the adapter never sees a half-filled list.
     */
    List<PoScripAlGetSet> ScripArr;
    RotateLoading progressBar1;
    TextView tv;

    /**
     * Keys read from every element of the "GT" array. Quantity, market rate, stock value and
     * sector percent are parsed as doubles and formatted with df; the code and name fields are
     * trimmed text.
     */
    final String NODE_SCRIPCODE = "CSCRIPCODE";
    final String NODE_SCRIPNAME = "CSCRIPNAME";
    final String NODE_QUANTITY = "NNETSTOCK";
    final String NODE_MKTRATE = "NMARKETRATE";
    final String NODE_STOCKVAL = "NNETSTOCKBVALUE";
    final String NODE_SECTORNAME = "CSECTORNAME";
    final String NODE_SECTORPER = "NSECTORPER";

    /**
     * Assigned in onCreateView on the main thread, so the no-argument constructor binds it to the
     * main looper and handleMessage can touch views.
     */
    public Handler handler = null;

    /**
     * Always gives two decimal places and at least one integer digit: for example "7" becomes
     * "7.00" and "1234.5" becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public ScripAllocFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        view = inflator.inflate(R.layout.fragment_scrip_alloc, container, false);

        listView1 = (ListView) view.findViewById(R.id.lstScripList);
        editsearch = (EditText) view.findViewById(R.id.search);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        // Keeps spinning until the handler stops it after a successful load, or until one of the
        // failure paths hides it.
        progressBar1.start();

        tv = (TextView) view.findViewById(R.id.lblmarquee);
        // Starts hidden and is only made visible by the paths that end without a list.
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    // The query is lowercased with the device's default locale before filtering.
                    // Until message 1 arrives the adapter is null, and the resulting exception is
                    // swallowed; the handler applies the typed text once the list loads.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    custAdaScripAlloc.filter(text);
                } catch (Exception e) {
                }
            }
        });

        // Created before the parsing thread starts, so the thread never sees a null handler
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Only message 1 is handled; jsonParsing sends it once, after every row has been
                // added.
                if (msg.what == 1) {
                    try {
                        custAdaScripAlloc = new CustAdaScripAlloc(getActivity(), ScripArr);
                        listView1.setAdapter(custAdaScripAlloc);
                        // Uses the same default-locale lowercasing as the text watcher, so both
                        // paths give the adapter the same query for the same input.
                        if (editsearch.getText().length() > 0) {
                            custAdaScripAlloc.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                        }

                        progressBar1.stop();
                    } catch (Exception e) {
                        // If building the adapter fails, the spinner is hidden after 100 ms but
                        // the marquee stays hidden, unlike the other failure paths.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.setVisibility(View.INVISIBLE);

                            }
                        }, 100);
                    }
                }
            }
        };

        // Keeps parsing off the main thread. Every view change it causes is either posted to the
        // main looper or sent through handler.
        new Thread() {
            public void run() {

                try {
                    String ScripAllocationJson = Constants.ScripAllocation;
                    // With no stored response, nothing is parsed. After half a second the marquee
                    // is shown and the spinner hidden.
                    if (ScripAllocationJson.equals("")) {
                        // A new main-looper Handler is needed here because the code runs on the
                        // background thread and cannot change views directly.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                tv.setSelected(true);
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);

                    } else {
                        jsonParsing(ScripAllocationJson);
                    }

                } catch (Exception e) {
                }
            }
        }.start();

        return view;
    }

    /**
     * This runs on the background thread. Any failure, such as a missing "GT" array or an amount
     * that is not a number, is caught by the outer catch. Message 1 is then never sent; the
     * marquee is shown and the spinner hidden instead.
     */
    private void jsonParsing(String result) {
        JSONArray jArr;
        try {
            JSONObject jObj = new JSONObject(result);
            jArr = jObj.getJSONArray("GT");
            ScripArr = new ArrayList<PoScripAlGetSet>();
            // An empty array sends no message. Instead the marquee is shown and the spinner hidden
            // after one second.
            if (jArr.length() != 0) {
                for (int index = 0; index < jArr.length(); index++) {
                    PoScripAlGetSet gs = new PoScripAlGetSet();
                    JSONObject jData = jArr.getJSONObject(index);

                    // A scrip code becomes "NA" when the key is missing, when the value is empty
                    // or when it is the literal text "null"; otherwise it is trimmed.
                    if (jData.has(NODE_SCRIPCODE) && !jData.getString(NODE_SCRIPCODE).equals("") && !jData.getString(NODE_SCRIPCODE).equals("null")) {
                        gs.set_ScripCode(jData.getString(NODE_SCRIPCODE).trim());
                    } else {
                        gs.set_ScripCode("NA");
                    }

                    if (jData.has(NODE_SCRIPNAME) && !jData.getString(NODE_SCRIPNAME).equals("") &&
                            !jData.getString(NODE_SCRIPNAME).equals("null") && !jData.getString(NODE_SCRIPNAME).equals(null)) {
                        gs.set_ScripName(jData.getString(NODE_SCRIPNAME).trim());
                    } else {
                        gs.set_ScripName("NA");
                    }

                    if (jData.has(NODE_QUANTITY) && !jData.getString(NODE_QUANTITY).equals("") &&
                            !jData.getString(NODE_QUANTITY).equals("null") && !jData.getString(NODE_QUANTITY).equals(null)) {
                        // For example, NNETSTOCK "150" is stored as "150.00". A value that is not
                        // a number throws NumberFormatException, which aborts the whole loop into
                        // the outer catch, so one bad row discards every row.
                        gs.set_Quantity(df.format(Double.parseDouble(jData.getString(NODE_QUANTITY))));
                    } else {
                        gs.set_Quantity("0.00");
                    }

                    if (jData.has(NODE_MKTRATE) && !jData.getString(NODE_MKTRATE).equals("") &&
                            !jData.getString(NODE_MKTRATE).equals("null") && !jData.getString(NODE_MKTRATE).equals(null)) {
                        // Market rate follows the same rule as quantity: parsed, formatted to two
                        // decimals, or "0.00" when absent.
                        gs.set_MktRate(df.format(Double.parseDouble(jData.getString(NODE_MKTRATE))));
                    } else {
                        gs.set_MktRate("0.00");
                    }

                    if (jData.has(NODE_STOCKVAL) && !jData.getString(NODE_STOCKVAL).equals("") &&
                            !jData.getString(NODE_STOCKVAL).equals("null") && !jData.getString(NODE_STOCKVAL).equals(null)) {
                        // Stock value is handled the same way. A parse failure here also ends the
                        // whole parse.
                        gs.set_StockVal(df.format(Double.parseDouble(jData.getString(NODE_STOCKVAL))));
                    } else {
                        gs.set_StockVal("0.00");
                    }

                    if (jData.has(NODE_SECTORNAME) && !jData.getString(NODE_SECTORNAME).equals("") && !jData.getString(NODE_SECTORNAME).equals("null")
                            && !jData.getString(NODE_SECTORNAME).equals(null)) {
                        // Sector name uses the same "NA" fallback as scrip code and name, so the
                        // adapter never receives an empty label from this method.
                        gs.set_SectorName(jData.getString(NODE_SECTORNAME).trim());
                    } else {
                        gs.set_SectorName("NA");
                    }

                    if (jData.has(NODE_SECTORPER) && !jData.getString(NODE_SECTORPER).equals("") && !jData.getString(NODE_SECTORPER).equals("null")
                            && !jData.getString(NODE_SECTORPER).equals(null)) {
                        // Sector percent is formatted like the other amounts, for example "12.5"
                        // becomes "12.50".
                        gs.set_SectorPer(df.format(Double.parseDouble(jData.getString(NODE_SECTORPER))));
                    } else {
                        gs.set_SectorPer("0.00");
                    }

                    ScripArr.add(gs);
                }
                // Sent only after the loop completes, so handleMessage reads the complete
                // ScripArr.
                handler.sendEmptyMessage(1);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Posted with no delay, unlike the half-second and one-second delays used for the
            // empty-string and empty-array cases.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tv.setSelected(true);
                    tv.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
