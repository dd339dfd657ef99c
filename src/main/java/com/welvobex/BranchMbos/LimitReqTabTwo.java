/*
 * Lists the client's limit requests from field 3 of a tilde-separated reply that is already held
 * in Constants.ServiceResp2, without calling any service itself. onCreateView starts a spinner and
 * a worker thread. The thread splits the reply, and jsonParsing turns each "GT" row into a
 * LimitTab2GetSet with both amounts formatted to two decimals. Message 1 on handler then builds
 * the adapter on the main thread. A blank field, an empty array or a parse failure goes through
 * showEmpty instead, and the search box filters through the adapter once it exists.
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
import com.welvobex.CustomAdapter.CustAdaLimTabTwo;
import com.welvobex.CustomAdapter.LimitTab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Second tab of LimitReqUtil: the client's limit requests. They come with the
 * GetLimitRequestDetails reply that LimitRequestReport keeps in Constants.ServiceResp2 (field 3,
 * {"GT":[...]}; LimitReqTabOne reads fields 2 and 4-17 of the same reply). LimitReqTabOne selects
 * this tab after a request has been saved and the reply reloaded.
 */
public class LimitReqTabTwo extends Fragment {

    View view;
    EditText editsearch;
    ListView listView1;
    CustAdaLimTabTwo custAdaLimTabTwo;
    /**
     * Filled by jsonParsing on the worker thread and read by the handler only after message 1,
     * which is sent once the list is complete.
     */
    List<LimitTab2GetSet> LimitArr;
    RotateLoading progressBar1;
    TextView tv;

    /**
     * JSON keys read from each "GT" row; the last two carry the amounts that are parsed as
     * numbers.
     */
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_CLIENTNAME = "CCLIENTNAME";
    final String NODE_LIMITTYPE = "CLIMITTYPE";
    final String NODE_LIMITREQ = "NLIMITREQUESTED";
    final String NODE_APPROVLIMIT = "NAPPROVEDLIMIT";

    public Handler handler = null;
    /**
     * Pattern "0.00" always gives two decimals, so 1500 becomes "1500.00" and 7.5 becomes "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public LimitReqTabTwo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_limit_req_tab_two, container, false);

        listView1 = (ListView) view.findViewById(R.id.lstLimit);
        editsearch = (EditText) view.findViewById(R.id.search);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        tv.setVisibility(View.GONE);
        // A TextView set to marquee scrolls only while it is selected.
        tv.setSelected(true);
        progressBar1.start();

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
                    // The adapter exists only after message 1, so typing earlier makes this call
                    // throw; the catch drops that, and nothing is filtered until the list is
                    // shown.
                    custAdaLimTabTwo.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Created here on the main thread, so handleMessage also runs there and may touch views.
        // It must be assigned before the worker thread starts, because jsonParsing sends to it.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // A new adapter over the finished list; text typed before this point is
                        // not applied, and filtering starts with the next change.
                        custAdaLimTabTwo = new CustAdaLimTabTwo(getActivity(), LimitArr);
                        listView1.setAdapter(custAdaLimTabTwo);
                        progressBar1.stop();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                try {
                    // The limit -1 keeps empty trailing fields, so "a~b~c~" splits into four parts
                    // with an empty fourth. That blank field 3 goes to showEmpty instead of the
                    // parser.
                    String[] prms2 = Constants.ServiceResp2.split("\\~", -1);
                    if (prms2.length > 3 && !prms2[3].trim().equals("")) {
                        jsonParsing(prms2[3]);
                    } else {
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();

        return view;
    }

    private void showEmpty() {
        // Posts to the main looper because it is called from the worker thread and changes views;
        // the label appears and the spinner stops one second later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tv.setVisibility(View.VISIBLE);
                progressBar1.stop();
            }
        }, 1000);
    }

    /**
     * Returns the trimmed value, or def when the key is missing, blank or the text "null"; for
     * example " 250 " gives "250" and "null" gives def.
     */
    private String value(JSONObject row, String key, String def) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("") && !row.getString(key).trim().equals("null")) {
            return row.getString(key).trim();
        }
        return def;
    }

    private void jsonParsing(String result) {
        try {
            // A reply without a "GT" array, or any row whose amount is not a number, lands in the
            // catch, so the whole list is dropped and the empty label is shown.
            JSONArray jArr = new JSONObject(result).getJSONArray("GT");
            LimitArr = new ArrayList<LimitTab2GetSet>();
            if (jArr.length() != 0) {
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject row = jArr.getJSONObject(i);
                    LimitTab2GetSet gs = new LimitTab2GetSet();
                    gs.set_clientCode(value(row, NODE_CLIENTCODE, ""));
                    gs.set_clientName(value(row, NODE_CLIENTNAME, ""));
                    gs.set_limitType(value(row, NODE_LIMITTYPE, ""));
                    // A missing amount defaults to "0", which formats as "0.00".
                    gs.set_limitReq(df.format(Double.parseDouble(value(row, NODE_LIMITREQ, "0"))));
                    gs.set_approvLimit(df.format(Double.parseDouble(value(row, NODE_APPROVLIMIT, "0"))));
                    LimitArr.add(gs);
                }
                // Sent only after every row has been added, so the handler never sees a half-built
                // list.
                handler.sendEmptyMessage(1);
            } else {
                showEmpty();
            }
        } catch (Exception e) {
            e.getMessage();
            showEmpty();
        }
    }
}
