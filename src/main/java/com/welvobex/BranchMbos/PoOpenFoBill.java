/*
 * Lists one section of the shared service response and lets the user search it. onCreateView wires
 * up the views, starts the spinner and creates the main-thread handler. A worker thread then
 * splits Constants.ServiceResp on '~', takes section 6 and parses it with jsonParsing into
 * PortGetSet rows. When at least one row exists, message 1 makes the handler build a
 * CustAdaSectorAlloc and re-run any pending search. When the section is blank, the array is empty
 * or parsing throws, the label is shown and the spinner stopped or hidden.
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

public class PoOpenFoBill extends Fragment {
    View view;
    TextView tv;
    ListView listView1;

    RotateLoading progressBar1;
    Handler h;

    EditText editsearch;

    /**
     * Written by the worker thread and read by the handler after message 1; a new list is made on
     * each parse, and it is null if parsing throws first.
     */
    List<PortGetSet> SecArr;

    /**
     * Each "GT" element gives its CSCRIPNAME as the name, its CSCRIPCODE as the value and its
     * NAMOUNT, formatted, as the amount.
     */
    final String NODE_SECTOR = "CSCRIPNAME",
            NODE_STOCKVALUE = "CSCRIPCODE",
            NODE_SECTORPERCT = "NAMOUNT";


    /**
     * Stays null until message 1 arrives, which the search watcher depends on to skip filtering
     * early.
     */
    CustAdaSectorAlloc custAdaSectorAlloc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_po_open_fo_bill, container, false);

        listView1 = (ListView) view.findViewById(R.id.lstRakStockMrgn);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        editsearch = (EditText) view.findViewById(R.id.search);
        // The spinner keeps running until a handler, post or failure path stops or hides it.
        progressBar1.start();

        tv = (TextView) view.findViewById(R.id.lblmarquee);
        // The label appears only when there is no data or a failure; selection lets a
        // marquee-ellipsized TextView scroll.
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        // Created before the worker thread because jsonParsing sends to it. With no argument,
        // Handler uses the creating thread's looper, the main thread here, so view updates in
        // handleMessage are allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        custAdaSectorAlloc = new CustAdaSectorAlloc(getActivity(), SecArr);
                        listView1.setAdapter(custAdaSectorAlloc);
                        // Reapplies text typed while loading. Example: "Xyz" entered early is
                        // filtered as "xyz" as soon as the adapter is set.
                        if (editsearch.getText().length() > 0) {
                            custAdaSectorAlloc.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                        }
                        progressBar1.stop();
                    } catch (Exception ex) {
                        // A failure while building the adapter still stops the spinner, 100 ms
                        // later, but leaves the label hidden.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 100);
                    }
                }
            }
        };

        // Off the main thread; any view change from here goes through the handler or a main-looper
        // post.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // the service response is '~'-separated; this screen reads section 6
                    String[] splited = Constants.ServiceResp.trim().split("\\~", -1);
                    // The -1 limit keeps trailing empty sections, so a blank section 6 reads as ""
                    // instead of shortening the array. With fewer than seven sections this index
                    // throws, and the catch below shows the label and stops the spinner.
                    String MktNotes = splited[6];
                    // Set once section 6 exists, before its content is checked or parsed; this is
                    // shared static state.
                    Constants.selected = true;
                    if (MktNotes.equals("")) {
                        // Views are changed only on the main thread, hence the post. The label
                        // is shown and the spinner stops.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                            }
                        }, 500);
                    } else {
                        jsonParsing(MktNotes);
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                    // A missing section or any other failure in the thread shows the label; the
                    // post keeps the view change on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tv.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                        }
                    });
                }
            }
        };
        t.start();

        // Each edit filters by the full lower-cased text; the other two callbacks do nothing.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

                try {

                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    // The adapter is null until parsing finishes. A search typed earlier throws,
                    // is ignored, and the handler applies it once the list loads.
                    custAdaSectorAlloc.filter(text);

                } catch (Exception ex) {
                    ex.getMessage();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });


        return view;
    }


    public Handler handler = null;
    /**
     * Two decimal places always: "250" becomes "250.00" and "99.999" becomes "100.00". Half-even
     * rounding applies, and the separators follow the default locale.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Expects a JSON object holding a "GT" array. Bad JSON, a missing "GT" or a non-numeric
     * "NAMOUNT" ends in the catch below, with no message sent; the empty label is shown instead.
     */
    private void jsonParsing(String resp){
        try {
            JSONObject jsonObject = new JSONObject(resp);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // Filled on the worker thread and handed to the adapter only after the loop completes,
            // via message 1.
            SecArr = new ArrayList<PortGetSet>();
            if(jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PortGetSet pogs = new PortGetSet();
                    jsonObject = jsonArray.getJSONObject(i);

                    // An absent key, "" or "null" (getString's text for a JSON null) leave the
                    // name empty.
                    if (jsonObject.has(NODE_SECTOR) && !jsonObject.getString(NODE_SECTOR).equals("") && !jsonObject.getString(NODE_SECTOR).equals("null")) {
                        pogs.set_SectorName(jsonObject.getString(NODE_SECTOR).trim());
                    } else {
                        pogs.set_SectorName("");
                    }

                    // The value is the scrip code, trimmed; if it is missing it falls back to
                    // "0.00".
                    if (jsonObject.has(NODE_STOCKVALUE) && !jsonObject.getString(NODE_STOCKVALUE).equals("") && !jsonObject.getString(NODE_STOCKVALUE).equals("null") && !jsonObject.getString(NODE_STOCKVALUE).equals(null)) {
                        pogs.set_StockVal(jsonObject.getString(NODE_STOCKVALUE).trim());
                    } else {
                        pogs.set_StockVal("0.00");
                    }

                    if (jsonObject.has(NODE_SECTORPERCT) && !jsonObject.getString(NODE_SECTORPERCT).equals("") && !jsonObject.getString(NODE_SECTORPERCT).equals("null") && !jsonObject.getString(NODE_SECTORPERCT).equals(null)) {
                        // Example: NAMOUNT "42.5" parses to 42.5 and is stored as "42.50"; a
                        // missing amount is set to "0.00" directly.
                        pogs.set_StockPert(df.format(Double.parseDouble(jsonObject.getString(NODE_SECTORPERCT))));
                    } else {
                        pogs.set_StockPert("0.00");
                    }
                    SecArr.add(pogs);

                }
                // Sent only when the array has rows, so the handler never builds an adapter over
                // an empty list.
                handler.sendEmptyMessage(1);
            }else {
                // With an empty "GT", the label is shown after one second and the spinner is
                // hidden rather than stopped; no adapter is set.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                },1000);
            }


        }catch (Exception ex){
            ex.getMessage();
            // Parsing runs on the worker thread, so the failure display is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tv.setVisibility(View.VISIBLE);
                    progressBar1.stop();
                }
            });
        }
    }

}
