/*
 * Shows a list of rows parsed from one segment of the tilde-separated text in
 * Constants.ServiceResp, with column totals under it. onCreateView finds the views, relabels the
 * headers for the three span titles and starts the spinner. It then starts a background thread
 * that picks segment 1, 2 or 3 by title and hands it to jsonParsing. jsonParsing turns the "GT"
 * array into TurnGetSet rows from keys N1 to N5 and posts all UI work to the main looper. After
 * 1000 ms that work sets the adapter, stops the spinner and fills the totals, or shows the no-data
 * label when the array is empty. ToolbarName is read on both threads: it picks the segment and it
 * picks which totals are shown.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.Common.TurnGetSet;
import com.welvobex.CustomAdapter.CustAdaTurnover;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TurnOverFragment extends Fragment {

    /**
     * Created and filled on the worker thread in jsonParsing, then read on the main thread by the
     * delayed runnable; each parse assigns a new list.
     */
    List<TurnGetSet> ArryList;
    ListView listView1;
    RotateLoading progressBar1;
    CustAdaTurnover custAdaTurnover;
    View view;
    /**
     * tv is the label shown when there is no data; textview1 to textview4 hold the column totals.
     */
    TextView tv, textview1, textview2, textview3, textview4;

    /**
     * Keys read from each object in the "GT" array; N1 is copied but never summed, and N2 to N5
     * feed the totals.
     */
    final String NODE_N1 = "N1";
    final String NODE_N2 = "N2";
    final String NODE_N3 = "N3";
    final String NODE_N4 = "N4";
    final String NODE_N5 = "N5";

    TextView txt1, txt2, txt3, txt4, txt5;

    public Handler handler = null;

    public TurnOverFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_turn_over, container, false);

        try {

            listView1 = view.findViewById(R.id.lstRakStockMrgn);
            progressBar1 = view.findViewById(R.id.basic);
            tv = view.findViewById(R.id.lblmarquee);
            txt1 = view.findViewById(R.id.txt1);
            txt2 = view.findViewById(R.id.txt2);
            txt3 = view.findViewById(R.id.txt3);
            txt4 = view.findViewById(R.id.txt4);
            txt5 = view.findViewById(R.id.txt5);

            textview1 = view.findViewById(R.id.txttot1);
            textview2 = view.findViewById(R.id.txttot2);
            textview3 = view.findViewById(R.id.txttot3);
            textview4 = view.findViewById(R.id.txttot4);

            // The label stays hidden until a response proves empty; setSelected(true) lets a
            // marquee-ellipsized TextView scroll.
            tv.setVisibility(View.GONE);
            tv.setSelected(true);
            progressBar1.start();

            // Only the three span titles relabel the headers and hide the fifth column; any other
            // title, such as "Turnover", keeps the headers from the layout.
            switch (Constants.ToolbarName.trim()) {
                case "Client Wise Span":
                    txt1.setText("Client");
                    txt2.setText("Span");
                    txt3.setText("MVM");
                    txt4.setText("Total");
                    txt5.setVisibility(View.GONE);
                    break;
                case "Scrip Wise Span":
                    txt1.setText("Client");
                    txt2.setText("Span");
                    txt3.setText("MVM");
                    txt4.setText("Total");
                    txt5.setVisibility(View.GONE);
                    break;
                case "Branch Wise Span":
                    txt1.setText("Branch");
                    txt2.setText("Span");
                    txt3.setText("MVM");
                    txt4.setText("Total");
                    txt5.setVisibility(View.GONE);
                    break;
            }

            // Runs off the main thread, so every view change from here on is posted through a
            // main-looper Handler.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String ToSplit = "";
                        switch (Constants.ToolbarName.trim()) {
                            case "Scrip Wise Span":
                                // A split limit of -1 keeps trailing empty fields, so "a~b~~"
                                // gives four parts and index 3 yields "" rather than throwing.
                                ToSplit = Constants.ServiceResp.split("\\~", -1)[3];
                                break;
                            case "Client Wise Span":
                                ToSplit = Constants.ServiceResp.split("\\~", -1)[1];
                                break;
                            case "Branch Wise Span":
                                ToSplit = Constants.ServiceResp.split("\\~", -1)[2];
                                break;
                            // Any other title, including "Turnover", reads segment 1, the same
                            // segment as "Client Wise Span".
                            default:
                                ToSplit = Constants.ServiceResp.split("\\~", -1)[1];
                                break;
                        }
                        // An empty segment means no rows: after 500 ms the label is shown and the
                        // spinner is stopped, and the list and totals are left untouched.
                        if (ToSplit.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setVisibility(View.VISIBLE);
                                    progressBar1.stop();
                                }
                            }, 500);
                        } else {
                            jsonParsing(ToSplit);
                        }
                    } catch (Exception ex) {
                    }
                }
            }.start();

        } catch (Exception ex) {
        }

        return view;
    }

    Handler h;

    /**
     * Runs on the worker thread. It expects a JSON object holding a "GT" array; if the text cannot
     * be parsed, the catch only stops the spinner and shows no label.
     */
    private void jsonParsing(String ToSplit) {

        try {
            JSONObject object = new JSONObject(ToSplit);
            JSONArray mJsonArray = object.getJSONArray("GT");
            ArryList = new ArrayList<>();

            if (mJsonArray.length() != 0) {
                for (int i = 0; i < mJsonArray.length(); i++) {

                    TurnGetSet u = new TurnGetSet();
                    JSONObject jsonObject = mJsonArray.getJSONObject(i);

                    // A missing key, an empty value, or a JSON null (which getString returns as
                    // the text "null") all become "", so no field is ever null.
                    if (jsonObject.has(NODE_N1) && !jsonObject.getString(NODE_N1).equals("") && !jsonObject.getString(NODE_N1).equals("null"))
                        u.set_node1(jsonObject.getString(NODE_N1));
                    else
                        u.set_node1("");
                    if (jsonObject.has(NODE_N2) && !jsonObject.getString(NODE_N2).equals("") && !jsonObject.getString(NODE_N2).equals("null"))
                        u.set_node2(jsonObject.getString(NODE_N2));
                    else
                        u.set_node2("");
                    if (jsonObject.has(NODE_N3) && !jsonObject.getString(NODE_N3).equals("") && !jsonObject.getString(NODE_N3).equals("null"))
                        u.set_node3(jsonObject.getString(NODE_N3));
                    else
                        u.set_node3("");
                    if (jsonObject.has(NODE_N4) && !jsonObject.getString(NODE_N4).equals("") && !jsonObject.getString(NODE_N4).equals("null"))
                        u.set_node4(jsonObject.getString(NODE_N4));
                    else
                        u.set_node4("");
                    if (jsonObject.has(NODE_N5) && !jsonObject.getString(NODE_N5).equals("") && !jsonObject.getString(NODE_N5).equals("null"))
                        u.set_node5(jsonObject.getString(NODE_N5));
                    else
                        u.set_node5("");


                    ArryList.add(u);

                }
                // The 1000 ms delay runs before the adapter is set, so the spinner stays visible
                // at least that long even for quick parses.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaTurnover = new CustAdaTurnover(getActivity(), ArryList);
                        listView1.setAdapter(custAdaTurnover);
                        progressBar1.stop();
                        try {
                            textview1.setVisibility(View.VISIBLE);
                            textview2.setVisibility(View.VISIBLE);
                            textview3.setVisibility(View.VISIBLE);
                            textview4.setVisibility(View.VISIBLE);

                            // "Turnover" sums N2 to N5 into four totals; the span titles sum N2 to
                            // N4 and hide the fourth total. For example, N2 values "10.5" and
                            // "4.25" total 14.75, shown as "14.75". A field stored as "" makes
                            // parseDouble throw, so the catch skips every setText and the totals
                            // keep their existing text.
                            switch (Constants.ToolbarName.trim()) {
                                case "Turnover":
                                    // Total holds the N2 sum and TOT_Node2 to TOT_Node4 hold the
                                    // N3 to N5 sums; each goes to textview1 to textview4 in that
                                    // order.
                                    double Total = 0.00, TOT_Node2 = 0.00, TOT_Node3 = 0.00, TOT_Node4 = 0.00;
                                    for (int j = 0; j < ArryList.size(); j++) {
                                        Total = Total + Double.parseDouble(ArryList.get(j).get_node2());
                                        TOT_Node2 = TOT_Node2 + Double.parseDouble(ArryList.get(j).get_node3());
                                        TOT_Node3 = TOT_Node3 + Double.parseDouble(ArryList.get(j).get_node4());
                                        TOT_Node4 = TOT_Node4 + Double.parseDouble(ArryList.get(j).get_node5());
                                    }
                                    textview1.setText(df.format(Total));
                                    textview2.setText(df.format(TOT_Node2));
                                    textview3.setText(df.format(TOT_Node3));
                                    textview4.setText(df.format(TOT_Node4));
                                    break;
                                case "Scrip Wise Span":
                                case "Branch Wise Span":
                                case "Client Wise Span":
                                    double Total1 = 0.00, TOT_Node21 = 0.00;
                                    double TOT_Node31 = 0.00;
                                    for (int j = 0; j < ArryList.size(); j++) {
                                        Total1 = Total1 + Double.parseDouble(ArryList.get(j).get_node2());
                                        TOT_Node21 = TOT_Node21 + Double.parseDouble(ArryList.get(j).get_node3());
                                        TOT_Node31 = TOT_Node31 + Double.parseDouble(ArryList.get(j).get_node4());
                                    }
                                    textview1.setText(df.format(Total1));
                                    textview2.setText(df.format(TOT_Node21));
                                    textview3.setText(df.format(TOT_Node31));
                                    // Span data fills only three numeric columns, so the fourth
                                    // total is hidden.
                                    textview4.setVisibility(View.GONE);
                                    break;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }, 1000);

            } else {
                // An empty "GT" array shows the no-data label and blanks all four totals after the
                // same 1000 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        textview1.setText("");
                        textview2.setText("");
                        textview3.setText("");
                        textview4.setText("");

                    }
                }, 1000);

            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                }
            });
        }
    }

    /**
     * Pattern "0.00" always prints two decimals, so 3 shows as "3.00"; the field is set at
     * construction, before any runnable uses it.
     */
    DecimalFormat df = new DecimalFormat("0.00");
}
