/*
 * Shows one section of the shared service response as a searchable list of per-client scrip rows.
 * onCreateView inflates the views, starts the spinner and builds the main-thread handler. It then
 * starts a worker thread that takes section 4 of Constants.ServiceResp and hands it to
 * jsonParsing. jsonParsing builds PoOpenValGetSet rows from the JSON "GT" array and sends message
 * 1, on which the handler sets a CustAdaPoOpenVal adapter and applies any search text already
 * typed. Blank or failed data shows the label in place of the list.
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
import com.welvobex.CustomAdapter.CustAdaPoOpenVal;
import com.welvobex.CustomAdapter.PoOpenValGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoOpeningValFragment extends Fragment {
    View view;
    TextView tv;
    ListView listView1;

    RotateLoading progressBar1;
    Handler h;

    EditText editsearch;

    /**
     * Created by jsonParsing on the worker thread and read by the handler on the main thread; each
     * parse makes a new list, and it is null if parsing throws first.
     */
    List<PoOpenValGetSet> SecArr;

    /**
     * Null until message 1 is handled; until then the search watcher's filter call throws and is
     * ignored.
     */
    CustAdaPoOpenVal custAdaPoOpenVal;

   /**
    * Keys read from every "GT" element, one per PoOpenValGetSet setter below.
    */
   final String NODE_CLIENTCODE = "CCLIENTCODE",
            NODE_SCRIPCODE = "CSCRIPCODE",
            NODE_SCRIPNAME = "CSCRIPNAME",
            NODE_OPENINGSTOCK = "NOPENINGSTOCK",
            NODE_MARKETRATE = "NMARKETRATE",
            NODE_SECAMOUNT = "NSECAMOUNT";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_po_opening_val, container, false);

        listView1 = (ListView) view.findViewById(R.id.lstRakStockMrgn);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        editsearch = (EditText) view.findViewById(R.id.search);
        // The spinner runs until the handler, the blank-section post or a failure path stops or
        // hides it.
        progressBar1.start();

        tv = (TextView) view.findViewById(R.id.lblmarquee);
        // Hidden during loading and shown only for no data or a failure; selection lets a
        // marquee-ellipsized TextView scroll.
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        // Must be assigned before the worker thread starts, because jsonParsing sends to it. The
        // no-argument Handler uses the creating thread's looper, the main thread here, so
        // handleMessage can change views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        custAdaPoOpenVal = new CustAdaPoOpenVal(getActivity(), SecArr);
                        listView1.setAdapter(custAdaPoOpenVal);
                        // The search box is read after the adapter is set, so text typed during
                        // loading still takes effect. Example: "Ab" typed early is filtered as
                        // "ab" once the list appears.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        if (!text.equals("")) {
                            custAdaPoOpenVal.filter(text);
                        }
                        progressBar1.stop();
                    } catch (Exception ex) {
                        // If the adapter cannot be built or filtered, the spinner is still stopped
                        // after 100 ms and the label stays hidden.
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

        // Runs the split and the parse off the main thread; results reach the views only through
        // the handler or main-looper posts.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // the service response is '~'-separated; this screen reads section 4
                    String[] splited = Constants.ServiceResp.trim().split("\\~", -1);
                    // The -1 limit keeps trailing empty sections: "a~b~~" splits into four
                    // entries, not two. With fewer than five sections this index throws, and the
                    // catch below stops the spinner and shows the label. Unlike the other
                    // screens, Constants.selected is not set here.
                    String PoOpenVal = splited[4];
                    if (PoOpenVal.equals("")) {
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
                        jsonParsing(PoOpenVal);
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                    // A missing section or any uncaught failure in the thread shows the label,
                    // posted because views belong to the main thread.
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

        // Each edit re-filters with the whole lower-cased text; only afterTextChanged does any
        // work.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

                try {

                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    // The adapter is null until parsing finishes. Typing earlier throws and is
                    // ignored here; the handler applies the typed text once the list loads.
                    custAdaPoOpenVal.filter(text);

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
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Expects a JSON object holding a "GT" array. Bad JSON or a missing "GT" ends in the catch
     * below, which stops the spinner and shows the label.
     */
    private void jsonParsing(String resp){
        try {
            JSONObject jsonObject = new JSONObject(resp);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // The list is filled on the worker thread and reaches the adapter only after the loop,
            // through message 1.
            SecArr = new ArrayList<PoOpenValGetSet>();
            if(jsonArray.length() != 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    PoOpenValGetSet pvgs = new PoOpenValGetSet();
                    // getJSONObject throws if an element is not an object, which sends the whole
                    // parse to the catch and leaves no list shown.
                    jsonObject = jsonArray.getJSONObject(i);

                    // Values are stored as received, without trimming or number formatting. A
                    // missing key, an empty string or "null" (getString's text for a JSON null)
                    // gives "", unlike the "0.00" fallback used on the bill screens.
                    if (jsonObject.has(NODE_CLIENTCODE) && !jsonObject.getString(NODE_CLIENTCODE).equals("") && !jsonObject.getString(NODE_CLIENTCODE).equals("null")) {
                        pvgs.set_clientcode((jsonObject.getString(NODE_CLIENTCODE)));
                    } else {
                        pvgs.set_clientcode("");
                    }

                    if (jsonObject.has(NODE_SCRIPCODE) && !jsonObject.getString(NODE_SCRIPCODE).equals("") && !jsonObject.getString(NODE_SCRIPCODE).equals("null")) {
                        pvgs.set_scripCode((jsonObject.getString(NODE_SCRIPCODE)));
                    } else {
                        pvgs.set_scripCode("");
                    }

                    if (jsonObject.has(NODE_SCRIPNAME) && !jsonObject.getString(NODE_SCRIPNAME).equals("") && !jsonObject.getString(NODE_SCRIPNAME).equals("null")) {
                        pvgs.set_scripName((jsonObject.getString(NODE_SCRIPNAME)));
                    } else {
                        pvgs.set_scripName("");
                    }

                    // Opening stock is kept as text, so "100" stays "100" and a non-numeric value
                    // cannot throw here.
                    if (jsonObject.has(NODE_OPENINGSTOCK) && !jsonObject.getString(NODE_OPENINGSTOCK).equals("") && !jsonObject.getString(NODE_OPENINGSTOCK).equals("null")) {
                        pvgs.set_openStk((jsonObject.getString(NODE_OPENINGSTOCK)));
                    } else {
                        pvgs.set_openStk("");
                    }

                    // The market rate is stored raw: "12.5" is not padded to "12.50", because df
                    // is not applied in this parse.
                    if (jsonObject.has(NODE_MARKETRATE) && !jsonObject.getString(NODE_MARKETRATE).equals("") && !jsonObject.getString(NODE_MARKETRATE).equals("null")) {
                        pvgs.set_MktRate((jsonObject.getString(NODE_MARKETRATE)));
                    } else {
                        pvgs.set_MktRate("");
                    }

                    // The security amount follows the same raw-string rule; any formatting is left
                    // to whatever reads PoOpenValGetSet.
                    if (jsonObject.has(NODE_SECAMOUNT) && !jsonObject.getString(NODE_SECAMOUNT).equals("") && !jsonObject.getString(NODE_SECAMOUNT).equals("null")) {
                        pvgs.set_secAmt((jsonObject.getString(NODE_SECAMOUNT)));
                    } else {
                        pvgs.set_secAmt("");
                    }

                    SecArr.add(pvgs);
                }
                // Sent only when the array has rows, after every row has been added.
                handler.sendEmptyMessage(1);
            }else {
                // An empty "GT" shows the label after one second and hides the spinner instead of
                // stopping it; SecArr stays empty and no adapter is set.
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
            // Bad JSON or a missing "GT" lands here on the worker thread, so the label and spinner
            // change is posted to the main looper.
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
