/*
 * Shows per-exchange obligation, MTM, premium and turnover figures taken from the shared
 * Constants.ServiceResp string. onCreateView starts a background thread that takes the part after
 * the first "~" and parses it as JSON with a "GT" array. Each array object becomes an ObligGetset,
 * with missing, empty or "null" values turned into "" for the exchange and "0.00" for amounts.
 * Once every row is built, message 1 to the main-thread handler binds the list to a CustAdaOblig
 * adapter. When the array is empty, the marquee label is shown after one second instead.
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
import com.welvobex.CustomAdapter.CustAdaOblig;
import com.welvobex.CustomAdapter.ObligGetset;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObligationFragment extends Fragment {

    View view;
    List<ObligGetset> ObligArr;
    CustAdaOblig custAdaOblig;
    ListView listView1;
    TextView tv;

    /**
     * Keys read from each GT object; several contain spaces and must match the JSON exactly.
     */
    final String NODE_EXCHANGE = "Exch";
    final String NODE_OBLIGATION = "Obligation";
    final String NODE_FUTMTM = "Future Mtm";
    final String NODE_PREMIUM = "Premium";
    final String NODE_TURNOVER = "Turnover";
    final String NODE_RETTURNOVER = "Retail Turnover";
    final String NODE_INSTTURNOVER = "Institutional Turnover";

    /**
     * Created in onCreateView before the parsing thread starts, so jsonParsing always finds it
     * set.
     */
    public Handler handler= null;
    /**
     * US symbols keep '.' as the decimal separator whatever the device locale; for example 1500
     * becomes "1500.00" and -42.5 becomes "-42.50".
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public ObligationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_obligation, container,false);
        listView1 = (ListView)view.findViewById(R.id.lstoblig);
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        // The label stays hidden unless parsing finds no rows; selecting it is what lets a marquee
        // TextView scroll.
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        // The no-argument Handler binds to the looper of the thread running onCreateView, the main
        // thread, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1, sent after a successful parse, binds the adapter.
                if(msg.what == 1)
                {
                    try {
                        custAdaOblig = new CustAdaOblig(getActivity(), ObligArr);
                        listView1.setAdapter(custAdaOblig);
                    } catch (Exception e) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }
            };
        };
        // Parsing runs off the main thread; every view change is posted back through a main-looper
        // handler.
        new Thread() {
            public void run() {
                try {
                    if (Constants.ServiceResp.equals("")) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The label ends INVISIBLE, so it stays hidden but keeps its
                                // layout space.
                                tv.setVisibility(View.GONE);
                                tv.setVisibility(View.INVISIBLE);
                            }
                        }, 500);

                    } else {
                        // The -1 limit keeps trailing empty parts. If the response has no "~",
                        // replies has one element, replies[1] throws and the catch below leaves
                        // the list without an adapter.
                        String[] replies = Constants.ServiceResp.split("\\~",-1);
                        jsonParsing(replies[1]);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();


        return view;
    }

    /**
     * Runs on the background thread started in onCreateView and fills ObligArr from a new list
     * each call.
     */
    private void jsonParsing(String DATA) {
        try {
            JSONObject jsonObject = new JSONObject(DATA);
            JSONArray jArray = jsonObject.getJSONArray("GT");
            ObligArr = new ArrayList<>();
            if(jArray.length() != 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    ObligGetset obligGetset = new ObligGetset();
                    JSONObject jsonObjects = jArray.getJSONObject(i);
                    if (jsonObjects.has(NODE_EXCHANGE) && !jsonObjects.getString(NODE_EXCHANGE).equals("") && !jsonObjects.getString(NODE_EXCHANGE).equals("null"))
                        obligGetset.set_Exch(jsonObjects.getString(NODE_EXCHANGE).trim());
                    else
                        obligGetset.set_Exch("");

                    // org.json returns the text "null" from getString for a JSON null, hence that
                    // check. A value that does not parse as a number throws here, ends the whole
                    // parse, and no rows are shown.
                    if (jsonObjects.has(NODE_OBLIGATION) && !jsonObjects.getString(NODE_OBLIGATION).equals("") && !jsonObjects.getString(NODE_OBLIGATION).equals("null"))
                        obligGetset.set_Oblig(df.format(Double.parseDouble(jsonObjects.getString(NODE_OBLIGATION).trim())));
                    else
                        obligGetset.set_Oblig("0.00");

                    // Double.parseDouble ignores surrounding whitespace itself, so leaving out
                    // trim here gives the same result as for Obligation.
                    if (jsonObjects.has(NODE_FUTMTM) && !jsonObjects.getString(NODE_FUTMTM).equals("") && !jsonObjects.getString(NODE_FUTMTM).equals("null"))
                        obligGetset.set_FutMtm(df.format(Double.parseDouble(jsonObjects.getString(NODE_FUTMTM))));
                    else
                        obligGetset.set_FutMtm("0.00");

                    if (jsonObjects.has(NODE_PREMIUM) && !jsonObjects.getString(NODE_PREMIUM).equals("") && !jsonObjects.getString(NODE_PREMIUM).equals("null"))
                        obligGetset.set_Premium(df.format(Double.parseDouble(jsonObjects.getString(NODE_PREMIUM))));
                    else
                        obligGetset.set_Premium("0.00");

                    if (jsonObjects.has(NODE_TURNOVER) && !jsonObjects.getString(NODE_TURNOVER).equals("") && !jsonObjects.getString(NODE_TURNOVER).equals("null"))
                        obligGetset.set_TurnOver(df.format(Double.parseDouble(jsonObjects.getString(NODE_TURNOVER))));
                    else
                        obligGetset.set_TurnOver("0.00");

                    if (jsonObjects.has(NODE_RETTURNOVER) && !jsonObjects.getString(NODE_RETTURNOVER).equals("") && !jsonObjects.getString(NODE_RETTURNOVER).equals("null"))
                        obligGetset.set_RetailTurnover(df.format(Double.parseDouble(jsonObjects.getString(NODE_RETTURNOVER).trim())));
                    else
                        obligGetset.set_RetailTurnover("0.00");

                    if (jsonObjects.has(NODE_INSTTURNOVER) && !jsonObjects.getString(NODE_INSTTURNOVER).equals("") && !jsonObjects.getString(NODE_INSTTURNOVER).equals("null"))
                        obligGetset.set_InstTurnover(df.format(Double.parseDouble(jsonObjects.getString(NODE_INSTTURNOVER))));
                    else
                        obligGetset.set_InstTurnover("0.00");

                    ObligArr.add(obligGetset);
                }
                // Sent only after every object has been added, so the adapter never sees a partly
                // filled list.
                handler.sendEmptyMessage(1);
            }else {
                // This local Handler hides the field; it only shows the label after 1000 ms, and
                // the list gets no adapter.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Any parse failure lands here, leaving the list empty and the label hidden.
            e.getMessage();
        }
    }
}
