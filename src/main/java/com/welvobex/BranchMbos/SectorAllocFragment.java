/*
 * Lists portfolio sectors with their stock value and share, and filters them as the user types.
 * onCreateView starts the spinner and then runs a background thread that reads
 * Constants.SectorAllocation. An empty string shows the message label after 500 ms. Otherwise
 * jsonParsing fills SectorArr with PortGetSet rows and sends message 1 to handler, which runs on
 * the main thread, builds CustAdaSectorAlloc and stops the spinner. The handler must exist before
 * the thread starts, because jsonParsing calls it. An empty GT array or any parse failure shows
 * the label and hides the spinner instead.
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
import com.welvobex.CustomAdapter.CustAdaSectorAlloc;
import com.welvobex.CustomAdapter.PortGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Sector Alloc." tab of PortfolioUtilTab, the twin of ScripAllocFragment: the sectors of the
 * portfolio with their stock value and share, from Constants.SectorAllocation (field 2 of the
 * getglobalportfolio reply).
 */
public class SectorAllocFragment extends Fragment {

    View view;
    EditText editsearch;
    ListView listView1;
    CustAdaSectorAlloc custAdaSectorAlloc;
    /**
     * Replaced as a whole by each jsonParsing call, then handed to the adapter when message 1
     * arrives.
     */
    List<PortGetSet> SectorArr;
    RotateLoading progressBar1;
    TextView tv;

    /**
     * Keys read from each GT entry: the sector name, its stock value and its percentage share.
     */
    final String NODE_SECTORNAME = "CSECTORNAME";
    final String NODE_STOCKVAL = "NNETSTOCKBVALUE";
    final String NODE_SECTORPER = "NSECTORPER";

    /**
     * Uses the no-argument constructor, so the handler binds to the looper of the thread running
     * onCreateView, which is the main thread.
     */
    public Handler handler = null;

    /**
     * Two fixed decimals, e.g. 12345.678 is formatted as "12345.68".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public SectorAllocFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        view = inflator.inflate(R.layout.fragment_sector_alloc, container, false);

        listView1 = (ListView) view.findViewById(R.id.lstSectorList);
        editsearch = (EditText) view.findViewById(R.id.search);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        progressBar1.start();

        tv = (TextView) view.findViewById(R.id.lblmarquee);
        // The label starts hidden and is shown only when there is no data or the data cannot be
        // parsed; setSelected(true) lets a marquee label scroll.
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
            public void afterTextChanged(Editable arg0) {
                try {
                    // Lower-cases the text with the default locale before handing it to the
                    // adapter's filter.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    // The adapter is still null if the user types before the data arrives; the
                    // exception is caught, and the handler applies the typed text once the list
                    // exists.
                    custAdaSectorAlloc.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // The value column holds amounts here, so it keeps its own alignment
                        // (the portfolio bill tabs set this flag for their text column).
                        Constants.selected = false;
                        custAdaSectorAlloc = new CustAdaSectorAlloc(getActivity(), SectorArr);
                        listView1.setAdapter(custAdaSectorAlloc);
                        // Re-applies any search text typed while loading, so the new adapter
                        // starts filtered.
                        if (editsearch.getText().length() > 0) {
                            custAdaSectorAlloc.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                        }
                        progressBar1.stop();
                    } catch (Exception e) {
                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

        // Parsing runs off the main thread; every view change it causes is routed back through
        // handler or a main-looper post.
        new Thread() {
            public void run() {
                try {
                    String SectorAllocationJson = Constants.SectorAllocation;
                    if (SectorAllocationJson.equals("")) {
                        // Views may only be touched on the main thread, so the empty-data case is
                        // posted to the main looper with a 500 ms delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                            }
                        }, 500);
                    } else {
                        jsonParsing(SectorAllocationJson);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();

        return view;
    }

    /**
     * Runs on the background thread. Text falls back to "NA", amounts to "0.00".
     */
    private void jsonParsing(String result) {
        try {
            // The payload must be an object holding a "GT" array; anything else throws and falls
            // to the catch below.
            JSONArray jArr = new JSONObject(result).getJSONArray("GT");
            SectorArr = new ArrayList<PortGetSet>();
            if (jArr.length() != 0) {
                for (int index = 0; index < jArr.length(); index++) {
                    PortGetSet gs = new PortGetSet();
                    JSONObject jData = jArr.getJSONObject(index);

                    // A field counts as missing when it is absent, empty, or the literal text
                    // "null"; a present name is trimmed.
                    if (jData.has(NODE_SECTORNAME) && !jData.getString(NODE_SECTORNAME).equals("") && !jData.getString(NODE_SECTORNAME).equals("null")) {
                        gs.set_SectorName(jData.getString(NODE_SECTORNAME).trim());
                    } else {
                        gs.set_SectorName("NA");
                    }

                    if (jData.has(NODE_STOCKVAL) && !jData.getString(NODE_STOCKVAL).equals("") && !jData.getString(NODE_STOCKVAL).equals("null")) {
                        // A non-numeric value makes parseDouble throw, which abandons every row
                        // and shows the label rather than a partial list.
                        gs.set_StockVal(df.format(Double.parseDouble(jData.getString(NODE_STOCKVAL))));
                    } else {
                        gs.set_StockVal("0.00");
                    }

                    if (jData.has(NODE_SECTORPER) && !jData.getString(NODE_SECTORPER).equals("") && !jData.getString(NODE_SECTORPER).equals("null")) {
                        gs.set_StockPert(df.format(Double.parseDouble(jData.getString(NODE_SECTORPER))));
                    } else {
                        gs.set_StockPert("0.00");
                    }

                    SectorArr.add(gs);
                }
                // Sent only after the whole loop, so the main thread never sees a half-filled
                // list.
                handler.sendEmptyMessage(1);
            } else {
                // An empty GT array shows the label after 1000 ms and hides the spinner instead of
                // stopping it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            // A parse failure posts immediately, with no delay, to the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tv.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
