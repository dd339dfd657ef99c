/*
 * Reads a '~'-separated string held in Constants.ConRak, parses its fourth part as JSON into a
 * list of SpanM rows, and shows them in a ListView with totals for the SpanMargin, MVMMargin and
 * MTMPL keys. onCreateView binds the views, builds a background thread and a main-thread Handler,
 * then starts the thread. The thread parses the "GT" array into rows and running totals, then
 * sends message 1 to the Handler, which attaches the adapter and fills the three total labels. The
 * rows list and the formatted totals are fields shared by the worker, the Handler and onItemClick,
 * which opens a detail dialog for a tapped row. Failures end in a toast, a stopped loader or a
 * hidden loader.
 */
package com.welvobex.BranchMbos;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaSpanMrg;
import com.welvobex.CustomAdapter.SpanM;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also listens for taps on the list, so one tapped row can be shown in a detail dialog.
 */
public class SpanMarginFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Views found in onCreateView and used later from posted Runnables, the Handler and
     * onItemClick, so they must be bound before the worker thread starts.
     */
    ListView listView1;
    RotateLoading progressBar1;
    TextView tv;
    TextView txttot1, txttot2, txttot3;

    /**
     * Per-row JSON keys read from each object of the "GT" array; a required key that is absent
     * makes getString throw, and the row loop stops there.
     */
    final String NODE_SRIPCODE = "ScripCode";
    final String NODE_PRICE = "StrikePrice";
    final String NODE_OT = "OptionType";
    final String NODE_SPNM = "SpanMargin";
    final String NODE_MVM = "MVMMargin";
    final String NODE_MTMPL = "MTMPL";
    final String NODE_NTQTY = "NetPosition";
    final String NODE_NTVAL = "NetValue";
    final String NODE_TPQTY = "TodayBuyQty";
    final String NODE_TMQTY = "TodaySellQty";
    final String NODE_BFQTY= "BFQty";

    final String NODE_TSPNMRG   = "MarketRate";
    final String NODE_TMVM = "MarketRate";
    final String NODE_TMTMPL = "MarketRate";
    final String NODE_DETAIL = "ScripName";

    /**
     * Optional per-row keys; each value is checked with has(), checked for blank text and checked
     * for the literal text "null" before use, and the row gets "0.00" or "" when a check fails.
     */
    static final String NODE_ExpiryDate = "ExpiryDate";
    static final String NODE_NBFRATE = "NBFRATE";
    static final String NODE_TodayBuyValue = "TodayBuyValue";
    static final String NODE_TodayBuyAvg = "TodayBuyAvg";
    static final String NODE_TodaySellValue = "TodaySellValue";
    static final String NODE_TodaySellAvg = "TodaySellAvg";
    static final String NODE_Average = "Average";
    static final String NODE_MarketRate = "MarketRate";
    static final String NODE_MarketValue = "MarketValue";
    static final String NODE_ComQty = "ComQty";
    static final String NODE_Exch = "Exch";


    /**
     * Assigned in onCreateView before thread.start(), so it is set by the time testMethod sends
     * message 1 to it.
     */
    public Handler handler = null;

    /**
     * Every amount shown is formatted to two decimals, for example 5 becomes "5.00" and 1234.5
     * becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    CustAdaSpanMrg listViewAdapter;
    /**
     * Rebuilt by the worker thread and read by the Handler and onItemClick; because it has the
     * same name as its element type, that type is written with its full package name wherever a
     * single row is created or read.
     */
    List<SpanM> SpanM;

    /**
     * Running totals across all rows, reset at the start of each parse; SPAMT, SMVM and STMVM hold
     * their two-decimal text for the total labels and for the dialog.
     */
    Double MVMTOTAL = 0.0;
    Double MVM, TMVM;
    String StrMvm, StrTmvm, SMVM, STMVM;
    Double MTMPLTOTAL = 0.0;
    Double SPAMTOTAL = 0.0;
    String SPAMT;

    /**
     * The JSON part taken from Constants.ConRak; the worker thread sets it.
     */
    String res = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_span_margin, container, false);

        try {
            // The casts and lookups sit in a try block, so a failed lookup leaves the field null
            // and setup goes on to build the thread.
            listView1 = (ListView) view.findViewById(R.id.lstRakSpanMrg);
            progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
            tv = (TextView) view.findViewById(R.id.lblmarquee);
            txttot1 = (TextView) view.findViewById(R.id.txttot1);
            txttot2 = (TextView) view.findViewById(R.id.txttot2);
            txttot3 = (TextView) view.findViewById(R.id.txttot3);

            // The loader stays visible until the Handler hides it, the empty-list branch hides it,
            // or an error path stops or hides it.
            progressBar1.setVisibility(View.VISIBLE);
            listView1.setOnItemClickListener(this);
            listView1.setAdapter(null);

        } catch (Exception e) {
            e.getMessage();
        }

        // Parsing runs off the main thread; all view changes from this thread go through a
        // main-looper Handler, either by posting a Runnable or through the handler field.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // the fourth '~'-separated part holds the span margin JSON
                    String[] Strconarray = Constants.ConRak.split("\\~", -1);
                    res = Strconarray[3];
                    if (res.equals("")) {
                        // The toast is shown after a one-second delay, and the activity is checked
                        // first because the fragment may be detached by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) Toast.makeText(getActivity(), "Something went Wrong ", Toast.LENGTH_LONG).show();
                                progressBar1.stop();
                            }
                        }, 1000);
                    }
                    else {
                        testMethod(res);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any failure before parsing starts, such as a missing fourth part or a null
                    // ConRak, ends here, on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) Toast.makeText(getActivity(), "Something went Wrong ", Toast.LENGTH_LONG).show();
                            progressBar1.stop();
                        }
                    });
                }
            }

            // Builds a fresh row list from the JSON object's "GT" array and keeps running totals,
            // then sends message 1 to the Handler, or shows the marquee label when the array is
            // empty; a missing "GT" key or a bad number throws into the catch, which hides the
            // loader.
            private void testMethod(String result) {
                try {
                    // The totals are reset so that a new parse does not add onto values from an
                    // earlier run.
                    MTMPLTOTAL = 0.0;
                    SPAMTOTAL = 0.0;
                    MVMTOTAL = 0.0;

                    String Str1 = "";
                    String Str2 = "";
                    String Str3 = "";

                    JSONObject jsonarray = new JSONObject(result);

                    JSONArray jsonArray = jsonarray.getJSONArray("GT");

                    SpanM = new ArrayList<SpanM>();

                    if(jsonArray.length() != 0){
                        for (int i = 0; i < jsonArray.length(); i++) {

                            com.welvobex.CustomAdapter.SpanM d = new com.welvobex.CustomAdapter.SpanM();
                            JSONObject json_data = jsonArray.getJSONObject(i);

                            Constants.scripName = NODE_DETAIL;
                            d.setscrpCode(json_data.getString(NODE_SRIPCODE));
                            d.setCShortScript(json_data.getString(NODE_DETAIL));

                            // Option types ending in "CO" or "PO" keep the strike price and the
                            // type text; any other type gets price "0.00" and an empty type, and
                            // onItemClick later picks its colour from the same suffixes.
                            if (json_data.getString(NODE_OT).toString().trim().endsWith("CO")) {

                                Str1 = json_data.getString(NODE_PRICE);
                                // Multiplying by 100 and dividing by 100 gives back the parsed
                                // value, so the text is that value formatted to two decimals; for
                                // example "1500" becomes "1500.00".
                                Double conv = (Double.parseDouble(Str1) * 100) / 100;
                                Str2 = df.format(conv).toString();
                                Str3 = json_data.getString(NODE_OT);
                                d.setPrice(Str2);
                                d.setOt(Str3);

                            } else if (json_data.getString(NODE_OT).toString().trim().endsWith("PO")) {

                                Str1 = json_data.getString(NODE_PRICE);
                                Double conv = (Double.parseDouble(Str1) * 100) / 100;
                                Str2 = df.format(conv).toString();
                                Str3 = json_data.getString(NODE_OT);
                                d.setPrice(Str2);
                                d.setOt(Str3);

                            } else {

                                Str1 = json_data.getString(NODE_PRICE);
                                Double conv = (Double.parseDouble(Str1) * 100) / 100;
                                Str2 = df.format(conv).toString();
                                Str3 = "";
                                d.setPrice("0.00");
                                d.setOt(Str3);

                            }

                            d.setSpnMrg(json_data.getString(NODE_SPNM));
                            Double value = Double.parseDouble(json_data.getString(NODE_SPNM));
                            // The total grows row by row, and SPAMT is reformatted each time, so
                            // after the last row it holds the full sum; span margins 100.5 and 200
                            // give "300.50".
                            SPAMTOTAL = value + SPAMTOTAL;
                            SPAMT = df.format(SPAMTOTAL).toString();

                            // A non-zero MVMMargin value is shown to two decimals; a zero value is
                            // shown as "0.00". Both cases are added to the total, and SMVM is
                            // reformatted after each row.
                            if (Double.parseDouble(json_data.getString(NODE_MVM)) != 0.00) {

                                MVM = (Double.parseDouble(json_data.getString(NODE_MVM)) * 100) / 100;
                                StrMvm = df.format(MVM).toString();
                                d.setMvm(StrMvm);
                                MVMTOTAL = MVM + MVMTOTAL;

                            } else {
                                MVM = Double.parseDouble(json_data.getString(NODE_MVM));
                                MVMTOTAL = MVM + MVMTOTAL;
                                d.setMvm("0.00");
                            }

                            SMVM = df.format(MVMTOTAL).toString();

                            // Handled like MVMMargin: a non-zero MTMPL value is formatted, a zero
                            // value shows "0.00", and every value is added to MTMPLTOTAL, whose
                            // text is kept in STMVM.
                            if (Double.parseDouble(json_data.getString(NODE_MTMPL)) != 0.00) {

                                TMVM = (Double.parseDouble(json_data.getString(NODE_MTMPL)) * 100) / 100;
                                StrTmvm = df.format(TMVM).toString();
                                d.setMtmpl(StrTmvm);
                                MTMPLTOTAL = TMVM + MTMPLTOTAL;

                            } else {
                                TMVM = Double.parseDouble(json_data.getString(NODE_MTMPL));
                                MTMPLTOTAL = TMVM + MTMPLTOTAL;
                                d.setMtmpl("0.00");
                            }

                            STMVM = df.format(MTMPLTOTAL).toString();

                            d.setNtQty(json_data.getString(NODE_NTQTY));
                            d.setNtVal(json_data.getString(NODE_NTVAL));

                            d.setTdPQty(json_data.getString(NODE_TPQTY));
                            d.setTdMQty(json_data.getString(NODE_TMQTY));
                            d.setBFQty(json_data.getString(NODE_BFQTY));

                            // The three fields below are filled from the MarketRate key as an
                            // absolute value to two decimals, so -12.5 becomes "12.50"; for a zero
                            // rate this first field gets "0.00" while the next two get the raw
                            // text.
                            if (Double.parseDouble(json_data.getString(NODE_MarketRate)) != 0.00) {
                                double cnv = Double.parseDouble(json_data.getString(NODE_MarketRate));
                                Double conv = Math.abs((cnv * 100) / 100);
                                String absRate = String.valueOf(df.format(conv));
                                d.setTSpnMar(absRate);
                            }else {
                                d.setTSpnMar("0.00");
                            }

                            if (Double.parseDouble(json_data.getString(NODE_MarketRate)) != 0.00) {
                                double cnv = Double.parseDouble(json_data.getString(NODE_MarketRate));
                                Double conv = Math.abs((cnv * 100) / 100);
                                String absRate = String.valueOf(df.format(conv));
                                d.setTMVM(absRate);
                            }else {
                                d.setTMVM(json_data.getString(NODE_MarketRate));
                            }

                            if (Double.parseDouble(json_data.getString(NODE_MarketRate)) != 0.00) {
                                double cnv = Double.parseDouble(json_data.getString(NODE_MarketRate));
                                Double conv = Math.abs((cnv * 100) / 100);
                                String absRate = String.valueOf(df.format(conv));
                                d.setTMtmpl(absRate);
                            }else {
                                d.setTMtmpl(json_data.getString(NODE_MarketRate));
                            }

                            // The exchange text is trimmed and stored, and an absent, blank or
                            // "null" value is stored as an empty string.
                            if (json_data.has(NODE_Exch) && !json_data.getString(NODE_Exch).trim().equals("")
                                    && !json_data.getString(NODE_Exch).equals("null")) {
                                d.set_exch(json_data.getString(NODE_Exch).trim());
                            }
                            else {
                                d.set_exch("");
                            }

                            if (json_data.has(NODE_ExpiryDate) && !json_data.getString(NODE_ExpiryDate).trim().equals("")
                                    && !json_data.getString(NODE_ExpiryDate).equals("null")) {
                                // The trimmed expiry text is passed through Encryption.Date before
                                // it is stored; an absent, blank or "null" value is stored as an
                                // empty string.
                                d.set_expiryDate(new Encryption().Date(json_data.getString(NODE_ExpiryDate).trim()));
                            }
                            else {
                                d.set_expiryDate("");
                            }

                            if (json_data.has(NODE_NBFRATE) && !json_data.getString(NODE_NBFRATE).trim().equals("")
                                    && !json_data.getString(NODE_NBFRATE).equals("null")) {
                                // The numeric optional fields below all follow one pattern: a
                                // usable value is parsed and formatted to two decimals, and
                                // anything else becomes "0.00"; text that is not a number throws
                                // and ends the whole parse.
                                d.set_nbfRate(df.format(Double.parseDouble(json_data.getString(NODE_NBFRATE))));
                            }
                            else {
                                d.set_nbfRate("0.00");
                            }

                            if (json_data.has(NODE_TodayBuyValue) && !json_data.getString(NODE_TodayBuyValue).trim().equals("")
                                    && !json_data.getString(NODE_TodayBuyValue).equals("null")) {
                                d.set_todayBuyVal(df.format(Double.parseDouble(json_data.getString(NODE_TodayBuyValue))));
                            }
                            else {
                                d.set_todayBuyVal("0.00");
                            }

                            if (json_data.has(NODE_TodayBuyAvg) && !json_data.getString(NODE_TodayBuyAvg).trim().equals("")
                                    && !json_data.getString(NODE_TodayBuyAvg).equals("null")) {
                                d.set_todayBuyAvg(df.format(Double.parseDouble(json_data.getString(NODE_TodayBuyAvg))));
                            }
                            else {
                                d.set_todayBuyAvg("0.00");
                            }

                            if (json_data.has(NODE_TodaySellValue) && !json_data.getString(NODE_TodaySellValue).trim().equals("")
                                    && !json_data.getString(NODE_TodaySellValue).equals("null")) {
                                d.set_todaySellValue(df.format(Double.parseDouble(json_data.getString(NODE_TodaySellValue))));
                            }
                            else {
                                d.set_todaySellValue("0.00");
                            }

                            if (json_data.has(NODE_TodaySellAvg) && !json_data.getString(NODE_TodaySellAvg).trim().equals("")
                                    && !json_data.getString(NODE_TodaySellAvg).equals("null")) {
                                d.set_todaySellAvg(df.format(Double.parseDouble(json_data.getString(NODE_TodaySellAvg))));
                            }
                            else {
                                d.set_todaySellAvg("0.00");
                            }

                            if (json_data.has(NODE_Average) && !json_data.getString(NODE_Average).trim().equals("")
                                    && !json_data.getString(NODE_Average).equals("null")) {
                                d.set_avg(df.format(Double.parseDouble(json_data.getString(NODE_Average))));
                            }
                            else {
                                d.set_avg("0.00");
                            }

                            if (json_data.has(NODE_MarketRate) && !json_data.getString(NODE_MarketRate).trim().equals("")
                                    && !json_data.getString(NODE_MarketRate).equals("null")) {
                                d.set_mktRate(df.format(Double.parseDouble(json_data.getString(NODE_MarketRate))));
                            }
                            else {
                                d.set_mktRate("0.00");
                            }

                            if (json_data.has(NODE_MarketValue) && !json_data.getString(NODE_MarketValue).trim().equals("")
                                    && !json_data.getString(NODE_MarketValue).equals("null")) {
                                d.set_mktValue(df.format(Double.parseDouble(json_data.getString(NODE_MarketValue))));
                            }
                            else {
                                d.set_mktValue("0.00");
                            }

                            if (json_data.has(NODE_ComQty) && !json_data.getString(NODE_ComQty).trim().equals("")
                                    && !json_data.getString(NODE_ComQty).equals("null")) {
                                // ComQty is also formatted with two decimals, so a quantity of 10
                                // shows as "10.00".
                                d.set_comQty(df.format(Double.parseDouble(json_data.getString(NODE_ComQty))));
                            }
                            else {
                                d.set_comQty("0.00");
                            }

                            // The row is added only after every field is set, so an exception in
                            // any field leaves that row out and ends the loop.
                            SpanM.add(d);
                        }
                        // Message 1 tells the main-thread Handler that SpanM and the total strings
                        // are complete.
                        handler.sendEmptyMessage(1);
                    }
                    else {
                        // When "GT" is empty, no message is sent; after one second the marquee
                        // label is selected and shown, and the loader is hidden instead of the
                        // list being filled.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv.setSelected(true);
                                tv.setVisibility(View.VISIBLE);
                                progressBar1.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    // A parse failure only hides the loader; the list stays without an adapter and
                    // the totals stay unset.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

        });


        // Created on the thread that runs onCreateView, so handleMessage runs there; it must exist
        // before thread.start() because the worker calls sendEmptyMessage on this field.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {

                        // The adapter is built from the list that the worker has just finished,
                        // and the tap handler later uses the same adapter to mark the selected
                        // row.
                        listViewAdapter = new CustAdaSpanMrg(getActivity(), SpanM);
                        listView1.setAdapter(listViewAdapter);

                        progressBar1.setVisibility(View.INVISIBLE);

                        // Fills the three total labels from the text formatted for the last parsed
                        // row, so they show the sums over every row.
                        txttot1.setText(SPAMT);
                        txttot2.setText(SMVM);
                        txttot3.setText(STMVM);

                    } catch (Exception e) {

                        // If building the adapter or setting text fails, the loader is stopped
                        // after 100 milliseconds.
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
        thread.start();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try{
            com.welvobex.CustomAdapter.SpanM items = SpanM.get(i);
            // Tells the adapter which row was tapped before the dialog opens.
            listViewAdapter.setSelectedIndex(i);
            // A cancelable dialog with no title bar, using the detail layout, whose labels are
            // filled from the tapped row.
            Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_spanmargin_detailview);
            final TextView RNetQty = (TextView) dialog.findViewById(R.id.txtRNetQty);
            final TextView RNetVal = (TextView) dialog.findViewById(R.id.txtRNetVal);
            final TextView RTPQ = (TextView) dialog.findViewById(R.id.txtRTPQ);
            final TextView RTMQ = (TextView) dialog.findViewById(R.id.txtRTMQ);
            final TextView RBFQ = (TextView) dialog.findViewById(R.id.txtRBFQty);
            final TextView RTSM = (TextView) dialog.findViewById(R.id.txtRTSM);
            final TextView RTMVM = (TextView) dialog.findViewById(R.id.txtRTMVM);
            final TextView RTMTMPL = (TextView) dialog.findViewById(R.id.txtRTMTMPL);

            final TextView lblRScrCd = (TextView) dialog.findViewById(R.id.lblRScrCd);
            final TextView lblRPrice = (TextView) dialog.findViewById(R.id.lblRPrice);
            final TextView lblRQt = (TextView) dialog.findViewById(R.id.lblRQt);
            final TextView lblRSpnM = (TextView) dialog.findViewById(R.id.lblRSpnM);
            final TextView lblRMVM = (TextView) dialog.findViewById(R.id.lblRMVM);
            final TextView lblRMTMPL = (TextView) dialog.findViewById(R.id.lblRMTMPL);
            final TextView RDetail = (TextView) dialog.findViewById(R.id.RDetail);

            final TextView txtBFRate = (TextView) dialog.findViewById(R.id.txtBFRate);
            final TextView txtTotBuyVal = (TextView) dialog.findViewById(R.id.txtTotBuyVal);
            final TextView txttodayBuyAvg = (TextView) dialog.findViewById(R.id.txttodayBuyAvg);
            final TextView txtTotSellVal = (TextView) dialog.findViewById(R.id.txtTotSellVal);
            final TextView txtTotSellAvg = (TextView) dialog.findViewById(R.id.txtTotSellAvg);
            final TextView txtAverage = (TextView) dialog.findViewById(R.id.txtAverage);
            final TextView txtExchange = (TextView) dialog.findViewById(R.id.txtExchange);
            final TextView txtMktRate = (TextView) dialog.findViewById(R.id.txtMktRate);
            final TextView txtMktValue = (TextView) dialog.findViewById(R.id.txtMktValue);
            final TextView txtComQty = (TextView) dialog.findViewById(R.id.txtComQty);
            final TextView txtExpiryDate = (TextView) dialog.findViewById(R.id.expiryDate);
            final TextView txtMvmMargin = (TextView) dialog.findViewById(R.id.txtMvmMargin);


            // Each value gets a " : " prefix to follow its caption in the layout, and the optional
            // fields show "0.00" or an empty string when the JSON did not have them.
            txtBFRate.setText(" : " + items.get_nbfRate());
            txtTotBuyVal.setText(" : " + items.get_todayBuyVal());
            txttodayBuyAvg.setText(" : " + items.get_todayBuyAvg());
            txtTotSellAvg.setText(" : " + items.get_todaySellAvg());
            txtAverage.setText(" : " + items.get_avg());
            txtTotSellVal.setText(" : " + items.get_todaySellValue());
            txtExchange.setText(" : " + items.get_exch());
            txtMktRate.setText(" : " + items.get_mktRate());
            txtMktValue.setText(" : " + items.get_mktValue());
            txtComQty.setText(" : " + items.get_comQty());
            txtExpiryDate.setText("Expiry Date : " + items.get_expiryDate());
            txtMvmMargin.setText(" : " + items.getMvm());

            RNetQty.setText(" : " + items.getNtQty());
            RNetVal.setText(" : " + items.getNtVal());
            RTPQ.setText(" : " + items.getTdPQty());
            RTMQ.setText(" : " + items.getTdMQty());
            RBFQ.setText(" : " + items.getBFQty());
            // These three labels show the totals for the whole list, not values for the tapped
            // row.
            RTSM.setText(" : " + SPAMT);
            RTMVM.setText(" : " + SMVM);
            RTMTMPL.setText(" : " + STMVM);

            lblRScrCd.setText(items.getscrpCode());
            // The colour follows the option type suffix: yellow for "CO", green for "PO" and white
            // for anything else, which includes the empty type stored for other rows.
            if (items.getOt().endsWith("CO")) {
                lblRPrice.setText(items.getPrice());
                lblRQt.setText(items.getOt());
                lblRPrice.setTextColor(Color.parseColor("#FFFF00"));
                lblRQt.setTextColor(Color.parseColor("#FFFF00"));
            } else if (items.getOt().endsWith("PO")) {
                lblRPrice.setText(items.getPrice());
                lblRQt.setText(items.getOt());
                lblRPrice.setTextColor(Color.parseColor("#00FF00"));
                lblRQt.setTextColor(Color.parseColor("#00FF00"));
            } else {
                lblRPrice.setText(items.getPrice());
                lblRQt.setText(items.getOt());
                lblRPrice.setTextColor(Color.parseColor("#FFFFFF"));
                lblRQt.setTextColor(Color.parseColor("#FFFFFF"));
            }

            lblRSpnM.setText(items.getSpnMrg());
            lblRMVM.setText(items.getMvm());
            lblRMTMPL.setText(items.getMtmpl());
            RDetail.setText(items.getCShortScript());

            dialog.show();

        }catch (Exception e){
            // Any failure while building the dialog only stops the loader after 100 milliseconds,
            // and no dialog is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
        }
    }
}
