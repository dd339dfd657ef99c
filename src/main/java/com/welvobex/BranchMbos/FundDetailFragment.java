/*
 * Lists scrip rows built from JSON text already held in Constants.NBFCDetails, so this fragment
 * makes no network call of its own. A worker thread parses the "GT" array into Tab2GetSet rows
 * kept in FundDetArr and then sends message 1 to dataHandler, which binds CustAdapTab2 and stops
 * the spinner on the main thread. An empty string or empty array shows the tv notice instead.
 * Tapping a row opens a dialog with that row's details, which needs FundDetArr and custAdapTab2 to
 * have been filled first.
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
import com.welvobex.CustomAdapter.CustAdapTab2;
import com.welvobex.CustomAdapter.Tab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundDetailFragment extends Fragment {

    List<String> list = new ArrayList<>();
    List<String> listBank = new ArrayList<>();
    RotateLoading progressBar1;
    TextView tv;
    static final String NOE_CNBFCELIGIBLE = "CNBFCELIGIBLE";
    /**
     * The NODE_ keys name the fields jsonParsing reads from each element of the "GT" array.
     */
    static final String NODE_CCLIENTCODE = "CCLIENTCODE";
    static final String NODE_CSCRIPCODE= "CSCRIPCODE";
    static final String NODE_CSCRIPNAME= "CSCRIPNAME";
    static final String NODE_NMARKETRATE= "NMARKETRATE";
    static final String NODE_NQUANTITY= "NQUANTITY";
    static final String NODE_NTOTALAPPSTK= "NTOTALAPPSTK";
    static final String NODE_NTOTALSTK= "NTOTALSTK";
    static final String NODE_NTOTALUNAPPSTK= "NTOTALUNAPPSTK";
    static final String NODE_NVALFACTOR= "NVALFACTOR";

    ListView dataList;
    View view;
    CustAdapTab2 custAdapTab2;
    public Handler dataHandler = null;
    List<Tab2GetSet> FundDetArr;
    public String res;
    /**
     * Locale.US symbols keep "." as the decimal separator on every device locale, so 1234.5
     * formats as "1234.50"; the pattern has no grouping, so no thousands separator is added.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_fund_detail, container, false);

        progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
        dataList = (ListView)view.findViewById(R.id.lstnbstab2);
        tv = (TextView) view.findViewById(R.id.lblmarquee);

        // The notice starts hidden. A TextView set to marquee ellipsizing only scrolls while it is
        // selected.
        tv.setVisibility(View.GONE);
        tv.setSelected(true);

        progressBar1.start();

        // A Handler built without a looper binds to the creating thread, here the main thread
        // running onCreateView, so handleMessage may touch views even though the worker thread
        // sends the message.
        dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            custAdapTab2 = new CustAdapTab2(getActivity(), FundDetArr);

                            dataList.setAdapter(custAdapTab2);
                            // On success the notice becomes INVISIBLE and keeps its space, whereas
                            // the empty cases make it VISIBLE.
                            tv.setVisibility(View.INVISIBLE);
                            progressBar1.stop();

                        } catch (Exception e) {
                            e.getMessage();
                            progressBar1.stop();
                        }
                        break;

                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {

                try
                {
                    // The shared value is read once, when the view is created. An empty string
                    // shows the notice after 500 ms instead of parsing.
                    String nbfc=Constants.NBFCDetails;

                    if(nbfc.equals(""))
                    {
                        Handler CheckLogin = new Handler(Looper.getMainLooper());
                        CheckLogin.postDelayed(new Runnable() {
                            public void run() {
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.stop();
                            }
                        }, 500);

                    }
                    else
                    {
                        jsonParsing(nbfc);
                    }
                }
                catch (Exception e){
                    e.getMessage();
                    progressBar1.stop();

                }
            }
        }).start();


        // Each tap marks the row as selected in the adapter and fills popup_nbfc_tab2 from the
        // FundDetArr entry at the same position. Names longer than 35 characters are cut to their
        // first 35, so a 40-character name loses its last 5.
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                final  Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_nbfc_tab2);

                TextView lblsc = (TextView) dialog.findViewById(R.id.lblscripCode);
                TextView lblqty = (TextView) dialog.findViewById(R.id.lblQuantity);
                TextView lblmrkr = (TextView) dialog.findViewById(R.id.lblMarketval);
                TextView lblnar = (TextView) dialog.findViewById(R.id.lblNarration);
                TextView txtnar= (TextView) dialog.findViewById(R.id.txtnar);
                TextView txttotappstk= (TextView) dialog.findViewById(R.id.txtTotalappStk);
                TextView txttotunastk = (TextView) dialog.findViewById(R.id.txtTotunappstk);
                TextView txtnval = (TextView) dialog.findViewById(R.id.txtvalFactor);
                TextView lbltotstk =(TextView) dialog.findViewById(R.id.lblTotStk);


                custAdapTab2.setSelectedIndex(position);

                Tab2GetSet dt = FundDetArr.get(position);

                lblsc.setText(dt.getscripCode());
                if (dt.getscripName().length() > 35) {
                    txtnar.setText(dt.getscripName().substring(0, 35));
                    lblnar.setText(dt.getscripName().substring(0, 35));
                } else {
                    txtnar.setText(dt.getscripName());
                    lblnar.setText(dt.getscripName());
                }

                lblqty.setText(dt.getQuantity());
                lblmrkr.setText(dt.getmrktRate());

                txttotappstk.setText(" : " + dt.getTotalAppStk().trim());


                txttotunastk.setText(" : " + dt.getTotalUnAppStk());
                txtnval.setText(" : " +dt.getnValFactor());
                lbltotstk.setText("    " +dt.getTotalStk());

                dialog.show();
            }
        });

        return view;
    }

    /**
     * Builds FundDetArr from a JSON object whose "GT" array holds one object per row. Text fields
     * that read "null" become "N.A", and numeric ones become "0.00" before df reformats them, so
     * "12.5" is stored as "12.50". A new list replaces the old one only when the array is
     * non-empty. A parsing error only stops the spinner and leaves the notice hidden.
     */
    public void jsonParsing(String fileBalance) {
        String cclientcode = "", cscripcode = "",  cscripname = "", nmarketrate = "", nquantity = "",
                ntotalappstk = "", ntotalstk = "", ntotalunappstk = "", nvalfactor = "";

        try {
            JSONObject json = null;
            json = new JSONObject(fileBalance);
            JSONArray jsonArray = json.getJSONArray("GT");

            if (jsonArray.length() != 0) {

                try {
                    FundDetArr = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Tab2GetSet sub = new Tab2GetSet();


                        JSONObject c = jsonArray.getJSONObject(i);

                        // getString turns a JSON null into the text "null", which is why each
                        // field is compared with that word. A missing key throws and ends the
                        // whole parse.
                        if (!c.getString(NODE_CCLIENTCODE).equals("null"))
                            cclientcode = c.getString(NODE_CCLIENTCODE);
                        else
                            cclientcode = "N.A";

                        sub.setclientcode(cclientcode);


                        if (!c.getString(NODE_CSCRIPCODE).equals("null"))
                            cscripcode = c.getString(NODE_CSCRIPCODE);
                        else
                            cscripcode = "N.A";

                        sub.setscripCode(cscripcode);

                        if (!c.getString(NODE_CSCRIPNAME).equals("null"))
                            cscripname = c.getString(NODE_CSCRIPNAME);
                        else
                            cscripname = "N.A";

                        sub.setscripName(cscripname);

                        if (!c.getString(NODE_NMARKETRATE).equals("null"))
                            nmarketrate = c.getString(NODE_NMARKETRATE);
                        else
                            nmarketrate = "N.A";

                        sub.setmrktRate(nmarketrate);



                        if (!c.getString(NODE_NQUANTITY).equals("null"))
                            nquantity = c.getString(NODE_NQUANTITY);
                        else
                            nquantity = "0.00";

                        // A non-numeric value throws NumberFormatException here, which ends the
                        // loop, so no rows are shown at all.
                        sub.setQuantity(df.format(Double.parseDouble(nquantity)));



                        if (!c.getString(NODE_NTOTALAPPSTK).equals("null"))
                            ntotalappstk = c.getString(NODE_NTOTALAPPSTK);
                        else
                            ntotalappstk = "0.00";

                        sub.setTotalAppStk(df.format(Double.parseDouble(ntotalappstk)));

                        if (!c.getString(NODE_NTOTALSTK).equals("null"))
                            ntotalstk = c.getString(NODE_NTOTALSTK);
                        else
                            ntotalstk = "0.00";

                        sub.setTotalStk(df.format(Double.parseDouble(ntotalstk)));


                        if (!c.getString(NODE_NTOTALUNAPPSTK).equals("null"))
                            ntotalunappstk = c.getString(NODE_NTOTALUNAPPSTK);
                        else
                            ntotalunappstk = "0.00";

                        sub.setTotalUnAppStk(df.format(Double.parseDouble(ntotalunappstk)));

                        if (!c.getString(NODE_NVALFACTOR).equals("null"))
                            nvalfactor = c.getString(NODE_NVALFACTOR);
                        else
                            nvalfactor = "0.00";

                        sub.setnValFactor(df.format(Double.parseDouble(nvalfactor)));


                       // Rows keep the array order, so a list position is also the index the click
                       // handler reads from FundDetArr.
                       FundDetArr.add(sub);
                    }
                    // The message is sent only after every element has parsed, so the adapter is
                    // never given a half-built list.
                    dataHandler.sendEmptyMessage(1);

                } catch (Exception e) {

                    e.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                        }
                    });

                }

            } else {
                // An empty array shows the notice after one second instead of a list.
                Handler CheckLogin = new Handler(Looper.getMainLooper());
                CheckLogin.postDelayed(new Runnable() {
                    public void run() {
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);
            }

        } catch (Exception e) {
            // Reached for malformed JSON or a missing "GT" key; only the spinner is stopped and
            // the list stays empty.
            Handler CheckLogin = new Handler(Looper.getMainLooper());
            CheckLogin.postDelayed(new Runnable() {
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
            e.getMessage();
        }
    }
}
