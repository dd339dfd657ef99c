/*
 * Parses field 2 of Constants.ServiceResp on a worker thread into rows of particular text and two
 * formatted amounts. Handler message 1 then shows the rows through CustAdaParticular. An empty GT
 * array or any parse failure shows the marquee label instead of a list.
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
import com.welvobex.CustomAdapter.CustAdaParticular;
import com.welvobex.CustomAdapter.PartGetSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Particular" tab of LiveObligUtilTab: field 2 of the getExchangeObligation reply kept in
 * Constants.ServiceResp (ObligationFragment reads field 1, FinalSumaryFragment fields 3-8), as
 * {"GT":[{"Particular","Rs1","Rs2"}]}.
 */
public class ParticularFragment extends Fragment {

    View view;
    List<PartGetSet> PartArr;
    CustAdaParticular custAdaParticular;
    ListView listView1;
    TextView tv;

    final String NODE_PARTICULAR = "Particular";
    final String NODE_RS1 = "Rs1";
    final String NODE_RS2 = "Rs2";

    /**
     * Created in onCreateView before the worker starts, so message 1 sets the adapter on the main
     * thread.
     */
    public Handler handler = null;
    /**
     * Two fixed decimals: "1234.5" becomes "1234.50" and "7" becomes "7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public ParticularFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_particular, container, false);
        listView1 = (ListView) view.findViewById(R.id.lstParticular);
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        tv.setVisibility(View.GONE);
        // A TextView only scrolls as a marquee while it is selected.
        tv.setSelected(true);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        custAdaParticular = new CustAdaParticular(getActivity(), PartArr);
                        listView1.setAdapter(custAdaParticular);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                try {
                    // An empty ServiceResp parses nothing, so neither the list nor the marquee
                    // appears.
                    if (!Constants.ServiceResp.equals("")) {
                        // A reply with fewer than three fields throws here, and the failure is
                        // swallowed without showing the marquee.
                        jsonParsing(Constants.ServiceResp.split("\\~", -1)[2]);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();

        return view;
    }

    /**
     * A missing, empty or "null" amount gives "0.00"; a non-number abandons the parse, as in
     * ObligationFragment.
     */
    private String amount(JSONObject row, String key) throws Exception {
        if (row.has(key) && !row.getString(key).equals("") && !row.getString(key).equals("null")) {
            // The value is trimmed before parsing; a non-numeric value throws out of the whole
            // jsonParsing call.
            return df.format(Double.parseDouble(row.getString(key).trim()));
        }
        return "0.00";
    }

    private void jsonParsing(String DATA) {
        try {
            JSONArray jArray = new JSONObject(DATA).getJSONArray("GT");
            PartArr = new ArrayList<>();
            if (jArray.length() != 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject row = jArray.getJSONObject(i);
                    PartGetSet partGetSet = new PartGetSet();
                    // A missing key or the literal text "null" gives an empty particular rather
                    // than the word null.
                    if (row.has(NODE_PARTICULAR) && !row.getString(NODE_PARTICULAR).equals("null"))
                        partGetSet.set_Particular(row.getString(NODE_PARTICULAR).trim());
                    else
                        partGetSet.set_Particular("");
                    partGetSet.set_Rs1(amount(row, NODE_RS1));
                    partGetSet.set_Rs2(amount(row, NODE_RS2));
                    PartArr.add(partGetSet);
                }
                // Sent only after every row is built, so the adapter receives the complete
                // PartArr.
                handler.sendEmptyMessage(1);
            } else {
                // The marquee appears after a one-second delay when GT has no rows.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            // A parse failure shows the marquee at once, posted because this runs on the worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tv.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
