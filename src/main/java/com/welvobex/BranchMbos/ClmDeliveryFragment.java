/*
 * Shows per-exchange brokerage rates from the shared text Constants.ClmBrockerageDetails as a
 * list, and opens a popup with one row's rates when the row is tapped. onCreateView starts the
 * spinner, creates a UI-thread Handler and starts a worker thread that passes the text to
 * jsonParsing. jsonParsing fills the static BrockArr and sends message 1, and the Handler then
 * binds CustAdaDelivery to that list. Empty text, an empty "GT" array or a parse error instead end
 * with the spinner stopped. ClmFutureFragment and ClmOptionFragment read BrockArr directly, so
 * they show rows only once this parse has finished.
 */
package com.welvobex.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.BrockGetset;
import com.welvobex.CustomAdapter.CustAdaDelivery;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmDeliveryFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView listView1;
    CustAdaDelivery custAdaBrockDet;
    /**
     * Static so the futures and option fragments can bind to the same rows. jsonParsing replaces
     * it with a new list before filling it, so an adapter built on the earlier list keeps showing
     * the earlier rows. A failure partway through leaves only the rows parsed so far.
     */
    public static List<BrockGetset> BrockArr;
    TextView tv;
    RotateLoading progressBar1;
    View view;

    /**
     * Keys read from each element of the "GT" array. Every key is optional: a missing, blank or
     * "null" value falls back to an empty string for text fields or to "0.00" for rates.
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
    public Handler handler = null;
    /**
     * Formats each parsed rate with exactly six decimals, so "0.05" becomes "0.050000" and "25"
     * becomes "25.000000". The fallback "0.00" is stored as it is and so shows fewer digits.
     */
    DecimalFormat df = new DecimalFormat("0.000000");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_clm_delivery, container, false);
        listView1 = (ListView) view.findViewById(R.id.lstJobing);
        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        listView1.setOnItemClickListener(this);
        // Stays hidden until jsonParsing finds no rows or fails. setSelected(true) is what lets a
        // single-line marquee TextView scroll.
        tv = (TextView) view.findViewById(R.id.lblmarquee);
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        progressBar1.start();
        // Created here on the UI thread, so it is bound to the main Looper and handleMessage may
        // touch views. The worker thread reaches the views only through this Handler or through
        // Handlers built on Looper.getMainLooper().
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only jsonParsing sends message 1, and only after its loop has added every row,
                // so BrockArr is complete when the adapter is built from it here.
                if (msg.what == 1) {
                    try {

                        progressBar1.stop();


                        custAdaBrockDet = new CustAdaDelivery(getActivity(), BrockArr);
                        listView1.setAdapter(custAdaBrockDet);
                    } catch (Exception ex) {
                        // If building or setting the adapter throws, the spinner is still stopped,
                        // 100 ms later on the main thread.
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
        // Reading and parsing run off the UI thread, so onCreateView returns the view at once with
        // the spinner running.
        new Thread() {
            public void run() {
                try {

                    String data = Constants.ClmBrockerageDetails;
                    // With no brokerage text, the code waits 500 ms, leaves the marquee invisible
                    // (the INVISIBLE call overrides GONE) and stops the spinner. No adapter is
                    // set, and BrockArr keeps whatever it held before.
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
                    e.getMessage();
                    progressBar1.stop();

                }
            }
        }.start();
        return view;
    }

    /**
     * Expects a JSON object whose "GT" array holds one object per exchange; each becomes one
     * BrockGetset in array order, so list position i matches GT element i. A missing "GT" key,
     * text that is not JSON, or a rate that Double.parseDouble rejects all jump to the catch
     * block.
     */
    private void jsonParsing(String data) {
        try {
            JSONObject json = new JSONObject(data);

            JSONArray obj = json.getJSONArray("GT");

            BrockArr = new ArrayList<BrockGetset>();

            if (obj.length() != 0) {
                for (int i = 0; i < obj.length(); i++) {

                    BrockGetset brockGetset = new BrockGetset();
                    JSONObject object = obj.getJSONObject(i);


                    // The exchange is kept as trimmed text. The comparison with "null" skips a
                    // value that reads back as the text "null".
                    if (object.has(NODE_EXCH) && !object.getString(NODE_EXCH).trim().equals("") && !object.getString(NODE_EXCH).equals("null"))
                        brockGetset.set_Exch(object.getString(NODE_EXCH).trim());
                    else
                        brockGetset.set_Exch("");

                    // Worked case: "0.075 " passes the checks, is trimmed, parsed to 0.075 and
                    // stored as "0.075000". An empty string or "null" stores "0.00", while "abc"
                    // throws NumberFormatException and ends the whole parse. Each rate key below
                    // follows the same pattern.
                    if (object.has(NODE_DELPERCENT) && !object.getString(NODE_DELPERCENT).trim().equals("") && !object.getString(NODE_DELPERCENT).equals("null") && !object.getString(NODE_DELPERCENT).equals(null))
                        brockGetset.set_DelPer(df.format(Double.parseDouble(object.getString(NODE_DELPERCENT).trim())));
                    else
                        brockGetset.set_DelPer("0.00");

                    if (object.has(NODE_DELMIN) && !object.getString(NODE_DELMIN).trim().equals("") && !object.getString(NODE_DELMIN).equals("null") && !object.getString(NODE_DELMIN).equals(null))
                        brockGetset.set_DelMin(df.format(Double.parseDouble(object.getString(NODE_DELMIN).trim())));
                    else
                        brockGetset.set_DelMin("0.00");

                    // Delivery, like exchange and one-side, is stored as trimmed text with no
                    // numeric parsing, so any string is accepted.
                    if (object.has(NODE_DELIVERY) && !object.getString(NODE_DELIVERY).trim().equals("") && !object.getString(NODE_DELIVERY).equals("null") && !object.getString(NODE_DELIVERY).equals(null))
                        brockGetset.set_Delivery(object.getString(NODE_DELIVERY).trim());
                    else
                        brockGetset.set_Delivery("");


                    if (object.has(NODE_FUTPER) && !object.getString(NODE_FUTPER).trim().equals("") && !object.getString(NODE_FUTPER).equals("null") && !object.getString(NODE_FUTPER).equals(null))
                        brockGetset.set_FutPer(df.format(Double.parseDouble(object.getString(NODE_FUTPER).trim())));
                    else
                        brockGetset.set_FutPer("0.00");

                    if (object.has(NODE_FUTMIN) && !object.getString(NODE_FUTMIN).trim().equals("") && !object.getString(NODE_FUTMIN).equals("null") && !object.getString(NODE_FUTMIN).equals(null))
                        brockGetset.set_FutMin(df.format(Double.parseDouble(object.getString(NODE_FUTMIN).trim())));
                    else
                        brockGetset.set_FutMin("0.00");


                    if (object.has(NODE_OPTPER) && !object.getString(NODE_OPTPER).trim().equals("") && !object.getString(NODE_OPTPER).equals("null") && !object.getString(NODE_OPTPER).equals(null))
                        brockGetset.set_OptPer(df.format(Double.parseDouble(object.getString(NODE_OPTPER).trim())));
                    else
                        brockGetset.set_OptPer("0.00");

                    if (object.has(NODE_OPTMIN) && !object.getString(NODE_OPTMIN).trim().equals("") && !object.getString(NODE_OPTMIN).equals("null") && !object.getString(NODE_OPTMIN).equals(null))
                        brockGetset.set_OptMin(df.format(Double.parseDouble(object.getString(NODE_OPTMIN).trim())));
                    else
                        brockGetset.set_OptMin("0.00");


                    if (object.has(NODE_JOBPER) && !object.getString(NODE_JOBPER).trim().equals("") && !object.getString(NODE_JOBPER).equals("null") && !object.getString(NODE_JOBPER).equals(null))
                        brockGetset.set_JobPer(df.format(Double.parseDouble(object.getString(NODE_JOBPER).trim())));
                    else
                        brockGetset.set_JobPer("0.00");

                    if (object.has(NODE_JOBMIN) && !object.getString(NODE_JOBMIN).trim().equals("") && !object.getString(NODE_JOBMIN).equals("null") && !object.getString(NODE_JOBMIN).equals(null))
                        brockGetset.set_JobMin(df.format(Double.parseDouble(object.getString(NODE_JOBMIN).trim())));
                    else
                        brockGetset.set_JobMin("0.00");

                    if (object.has(NODE_CURFUTPER) && !object.getString(NODE_CURFUTPER).trim().equals("") && !object.getString(NODE_CURFUTPER).equals("null") && !object.getString(NODE_CURFUTPER).equals(null))
                        brockGetset.set_CurFutPer(df.format(Double.parseDouble(object.getString(NODE_CURFUTPER).trim())));
                    else
                        brockGetset.set_CurFutPer("0.00");

                    // The key constant used here is NODE_CURFURMIN, whose value is "NCURFUTMIN".
                    if (object.has(NODE_CURFURMIN) && !object.getString(NODE_CURFURMIN).trim().equals("") && !object.getString(NODE_CURFURMIN).equals("null") && !object.getString(NODE_CURFURMIN).equals(null))
                        brockGetset.set_CurFutMin(df.format(Double.parseDouble(object.getString(NODE_CURFURMIN).trim())));
                    else
                        brockGetset.set_CurFutMin("0.00");

                    if (object.has(NODE_CUROPTPER) && !object.getString(NODE_CUROPTPER).trim().equals("") && !object.getString(NODE_CUROPTPER).equals("null") && !object.getString(NODE_CUROPTPER).equals(null))
                        brockGetset.set_CurOptPer(df.format(Double.parseDouble(object.getString(NODE_CUROPTPER).trim())));
                    else
                        brockGetset.set_CurOptPer("0.00");

                    if (object.has(NODE_CUROPTMIN) && !object.getString(NODE_CUROPTMIN).trim().equals("") && !object.getString(NODE_CUROPTMIN).equals("null") && !object.getString(NODE_CUROPTMIN).equals(null))
                        brockGetset.set_CurOptMin(df.format(Double.parseDouble(object.getString(NODE_CUROPTMIN).trim())));
                    else
                        brockGetset.set_CurOptMin("0.00");

                    if (object.has(NODE_ONESIDE) && !object.getString(NODE_ONESIDE).trim().equals("") && !object.getString(NODE_ONESIDE).equals("null") && !object.getString(NODE_ONESIDE).equals(null))
                        brockGetset.set_oneSide(object.getString(NODE_ONESIDE).trim());
                    else
                        brockGetset.set_oneSide("");

                    // Rows are appended from the worker thread. This fragment's adapter receives
                    // the list only after message 1 below, once the loop has finished.
                    BrockArr.add(brockGetset);
                }

                // Sent once after the loop, so handleMessage on the UI thread binds the finished
                // list.
                handler.sendEmptyMessage(1);
            } else {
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
            // Posted to the main Looper because this code runs on the worker thread. The visible
            // marquee and the stopped spinner are the only sign of the failure.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    tv.setSelected(true);
                    tv.setVisibility(View.VISIBLE);
                    progressBar1.stop();
                }
            });
        }
    }

    /**
     * Opens a cancelable, untitled popup showing every stored field of the tapped row. position
     * indexes BrockArr directly, which relies on the adapter having been built from that same list
     * in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clmbrokerage_detailview);

            TextView txtExch = (TextView) dialog.findViewById(R.id.lblExch);
            TextView txtdelper = (TextView) dialog.findViewById(R.id.lbldelper);
            TextView txtdelmin = (TextView) dialog.findViewById(R.id.lbldelmin);
            TextView txtDel = (TextView) dialog.findViewById(R.id.lblDel);
            TextView txtfutper = (TextView) dialog.findViewById(R.id.txtfutper);
            TextView txtfuttmin = (TextView) dialog.findViewById(R.id.txtfutmin);
            TextView txtoptper = (TextView) dialog.findViewById(R.id.txtoptper);
            TextView txtopttmin = (TextView) dialog.findViewById(R.id.txtoptmin);
            TextView txtCurfutper = (TextView) dialog.findViewById(R.id.txtcurfutper);
            TextView txtCurfuttmin = (TextView) dialog.findViewById(R.id.txtcurfutmin);
            TextView txtCuroptper = (TextView) dialog.findViewById(R.id.txtcuroptper);
            TextView txtCuropttmin = (TextView) dialog.findViewById(R.id.txtcuroptmin);
            TextView txtOneSide = (TextView) dialog.findViewById(R.id.txtoneside);
            final BrockGetset mCNgetset = BrockArr.get(position);
            // Marks the tapped row in the adapter before the dialog opens.
            custAdaBrockDet.setSelectedIndex(position);
            txtExch.setText(mCNgetset.get_Exch());
            txtdelper.setText(mCNgetset.get_DelPer());
            txtdelmin.setText(mCNgetset.get_DelMin());
            txtDel.setText(mCNgetset.get_Delivery());

            // The four labels above take the raw value, while these labels and the rest are
            // prefixed with " : ".
            txtfutper.setText(" : "+mCNgetset.get_FutPer());
            txtfuttmin.setText(" : "+mCNgetset.get_FutMin());

            txtoptper.setText(" : "+mCNgetset.get_OptPer());
            txtopttmin.setText(" : "+mCNgetset.get_OptMin());

            txtCurfutper.setText(" : "+mCNgetset.get_CurFutPer());
            txtCurfuttmin.setText(" : "+mCNgetset.get_CurFutMin());
            txtCuroptper.setText(" : "+mCNgetset.get_CurOptPer());
            txtCuropttmin.setText(" : "+mCNgetset.get_CurOptMin());

            txtOneSide.setText(" : "+mCNgetset.get_oneSide());

            dialog.show();
        } catch (Exception e) {
            // Any exception while building or filling the dialog is swallowed, so no dialog
            // appears.
            e.getMessage();

        }
    }
}
