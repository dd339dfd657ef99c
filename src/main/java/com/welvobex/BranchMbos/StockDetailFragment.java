/*
 * Shows a list of stock holdings parsed from a cached server response, and a detail popup for a
 * tapped row. onCreateView starts a spinner and then a background thread. The thread reads the
 * fifth tilde-separated field of Constants.ConRak, parses its "GT" JSON array into StockM rows and
 * adds running totals into fields as it goes. When it finishes it sends message 1 to a main-thread
 * Handler, which binds the rows to the list through CustAdaStockM and shows the market-value
 * total. onItemClick reads the same row list and totals, so it relies on the parse having
 * finished; until then the list has no adapter and no rows to tap.
 */
package com.welvobex.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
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
import com.welvobex.CustomAdapter.CustAdaStockM;
import com.welvobex.CustomAdapter.StockM;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Created only after the rows are parsed; onItemClick uses it to mark the tapped row as
     * selected.
     */
    CustAdaStockM listViewAdapter;
    ListView listView1;
    String res = "";
    /**
     * Formats every shown amount with exactly two decimals, e.g. 1234.5 becomes "1234.50" and 7
     * becomes "7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Filled by the background thread and then read by the Handler and onItemClick; each parse
     * replaces it with a fresh list.
     */
    List<StockM> StockM;
    /**
     * Totals shared between the parsing thread and the UI: Finalsum sums Poa, Logical and
     * Collateral stock, TotalPOA sums Poa stock and Totalstock sums Market Value. Logivalue,
     * Collvalue, poatotal and totalsum hold only the current row's figures.
     */
    Double Logivalue, Collvalue, poatotal, totalsum = 0.00, Finalsum = 0.00, TotalPOA, Totalstock = 0.00;
    RotateLoading progressBar1;
    /**
     * Totalstock formatted with df; shown under the list and in every detail popup.
     */
    String strtotal;
    TextView txttot1, tv;

    public StockDetailFragment() {
    }

    /**
     * Assigned in onCreateView before the thread starts, because the thread sends its completion
     * message through it.
     */
    public Handler handler = null;

    /**
     * Keys read from each object of the "GT" array. A field name does not always match its key:
     * NODE_SRIPNAME reads "ISIN Code", and NODE_STCKVALN and NODE_Poa_x0020_Stock both read "Poa
     * Valuation".
     */
    final String NODE_SRIPNAME = "ISIN Code";
    final String NODE_TOTAL = "Total Stock";
    final String NODE_STCKVALN = "Poa Valuation";
    final String NODE_BSERT = "Bse Rate";
    final String NODE_NSERT = "Nse Rate";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_MTKV = "Market Value";
    final String NODE_LOGSTK = "Logical Stock";
    final String NODE_COLLSTK = "Collateral";
    final String NODE_POASTK = "Poa Stock";
    final String NODE_BSEMT = "Bse ModDate";
    final String NODE_NSEMT = "Nse ModDate";
    final String NODE_HairCut = "Hair Cut";
    final String NODE_Logical_x0020_Valuation = "Logical Valuation";
    final String NODE_CollateralValuation = "CollateralValuation";
    final String NODE_OpeningValue = "Opening Value";
    final String NODE_OpeningValueWH = "Opening Value WH";
    final String NODE_MarketValueWH = "Market Value WH";
    final String NODE_CSCRIPSERIES = "CSCRIPSERIES";
    final String NODE_Poa_x0020_Stock = "Poa Valuation";
    final String NODE_MKTValue = "Market Value";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //set which xml page to show
        View v = inflater.inflate(R.layout.fragment_stock_detail, container, false);
        try {

            listView1 = (ListView) v.findViewById(R.id.lstRakStockMrgn);
            progressBar1 = (RotateLoading) v.findViewById(R.id.basic);
            txttot1 = (TextView) v.findViewById(R.id.txttot1);
            // The spinner keeps running until one of the paths below stops it: rows bound, empty
            // array, short response or parse failure.
            progressBar1.start();
            listView1.setOnItemClickListener(this);

            tv = (TextView) v.findViewById(R.id.lblmarquee);

            // Parsing runs off the main thread, and every view change it causes is posted back to
            // the main looper, either as a Handler message or through postDelayed.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A limit of -1 keeps trailing empty fields, so ss[4] still exists when the
                    // fifth field is empty. Without it, an empty last field would be dropped and
                    // ss[4] would throw. A shorter response reads as empty.
                    String[] ss = Constants.ConRak.split("\\~", -1);
                    res = ss.length > 4 ? ss[4] : "";
                    if (res.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The getActivity() check skips the toast when the fragment is no
                                // longer attached by the time the delayed runnable runs.
                                if (getActivity() != null) Toast.makeText(getActivity(), "Something went Wrong ", Toast.LENGTH_LONG).show();

                                progressBar1.stop();
                            }
                        }, 1000);

                    } else {
                        // Every "null" text in the payload, including JSON null literals, becomes
                        // 0.00 before parsing, so fields such as Poa Stock read as zero instead of
                        // failing in Double.parseDouble.
                        testMethod(res.replace("null", "0.00"));
                    }
                }

                private void testMethod(String jsonStr) {
                    try {

                        // Totals are reset first so that a new parse does not add onto the figures
                        // of an earlier one.
                        Collvalue = 0.00;
                        Logivalue = 0.00;
                        poatotal = 0.00;
                        Totalstock = 0.00;
                        TotalPOA = 0.00;
                        Finalsum = 0.00;
                        JSONObject json = new JSONObject(jsonStr);
                        JSONArray rows;
                        // getJSONArray throws if "GT" is missing or is not an array; that lands in
                        // the catch below, which only stops the spinner.
                        rows = json.getJSONArray("GT");
                        StockM = new ArrayList<StockM>();
                        if (rows.length() != 0) {
                            for (int i = 0; i < rows.length(); i++) {
                                StockM smDetails = new StockM();
                                JSONObject husDet = rows.getJSONObject(i);
                                // Stores the key string "CSCRIPNAME" itself in the shared
                                // Constants field, not the row's value, and does so again on every
                                // row.
                                Constants.scripName = NODE_DETAIL;
                                smDetails.setScripName(husDet.getString(NODE_SRIPNAME));
                                smDetails.setTotal(husDet.getString(NODE_TOTAL));
                                // Poa Stock, Logical Stock and Collateral are parsed with no blank
                                // check, so a non-numeric value throws NumberFormatException and
                                // ends the whole loop in the catch below; the list is then never
                                // bound.
                                poatotal = Double.parseDouble(husDet.getString(NODE_POASTK));
                                // A blank or zero valuation shows "0.00", and any other value is
                                // formatted, e.g. "250" gives "250.00". The BSE and NSE rates
                                // below follow the same rule.
                                if (husDet.has(NODE_STCKVALN)) {
                                    if (!husDet.getString(NODE_STCKVALN).equals("") && Double.parseDouble(husDet.getString(NODE_STCKVALN)) != 0) {
                                        smDetails.setStkValn(df.format(Double.parseDouble(husDet.getString(NODE_STCKVALN))));
                                    } else {
                                        smDetails.setStkValn("0.00");
                                    }
                                } else
                                    smDetails.setStkValn("0.00");
                                if (husDet.has(NODE_BSERT)) {
                                    if (!husDet.getString(NODE_BSERT).equals("") && Double.parseDouble(husDet.getString(NODE_BSERT)) != 0) {
                                        smDetails.setBseRt(df.format(Double.parseDouble(husDet.getString(NODE_BSERT))));
                                    } else {
                                        smDetails.setBseRt("0.00");
                                    }
                                } else
                                    smDetails.setBseRt("0.00");
                                if (husDet.has(NODE_NSERT)) {

                                    if (!husDet.getString(NODE_NSERT).equals("") && Double.parseDouble(husDet.getString(NODE_NSERT)) != 0) {
                                        smDetails.setNseRt(df.format(Double.parseDouble(husDet.getString(NODE_NSERT))));
                                    } else {
                                        smDetails.setNseRt("0.00");
                                    }
                                } else
                                    smDetails.setNseRt("0.00");
                                // totalsum is overwritten with each row's Total Stock rather than
                                // accumulated.
                                totalsum = Double.parseDouble(husDet.getString(NODE_TOTAL));
                                // Stores Finalsum before this row's stock is added to it below, so
                                // each row holds the sum over earlier rows only. For rows whose
                                // Poa, Logical and Collateral values are 10, 5, 0 and then 2, 1,
                                // 1, the rows store "0.0" and "15.0", and Finalsum ends at 19.0.
                                smDetails.settotalstk(Finalsum.toString());
                                smDetails.setSMDetail(husDet.getString(NODE_DETAIL));
                                smDetails.setLogStk(husDet.getString(NODE_LOGSTK));
                                Logivalue = Double.parseDouble(husDet.getString(NODE_LOGSTK));
                                smDetails.setCollaStk(husDet.getString(NODE_COLLSTK));
                                Collvalue = Double.parseDouble(husDet.getString(NODE_COLLSTK));
                                smDetails.setPoaStk(husDet.getString(NODE_POASTK));
                                smDetails.setBseMTime(husDet.getString(NODE_BSEMT));
                                smDetails.setNseMTime(husDet.getString(NODE_NSEMT));
                                // Both setters receive the raw, unformatted "Poa Valuation" text.
                                smDetails.settotalpoastk(husDet.getString(NODE_Poa_x0020_Stock));
                                smDetails.settotalstkval(husDet.getString(NODE_Poa_x0020_Stock));
                                // Market Value is summed without a blank check, so blank text
                                // throws here even though set_marketVal below treats blank as
                                // 0.00. Values 1234.5 and 100 leave strtotal as "1334.50";
                                // strtotal is reformatted on every row, so only the final value is
                                // shown.
                                Totalstock = Double.parseDouble(husDet.getString(NODE_MKTValue)) + Totalstock;
                                Finalsum = Finalsum + poatotal + Logivalue + Collvalue;
                                strtotal = df.format(Totalstock);
                                TotalPOA = poatotal + TotalPOA;

                                // For each optional field below, a missing key, blank text or the
                                // literal "null" gives "0.00", and any other value is formatted to
                                // two decimals; a non-numeric value throws and ends the parse.
                                if (husDet.has(NODE_HairCut)) {
                                    if (husDet.getString(NODE_HairCut).trim().equals("") || husDet.getString(NODE_HairCut).equals("null")) {
                                        smDetails.set_hairCut("0.00");
                                    } else {
                                        smDetails.set_hairCut(df.format(Double.parseDouble(husDet.getString(NODE_HairCut))));
                                    }
                                } else
                                    smDetails.set_hairCut("0.00");
                                if (husDet.has(NODE_Logical_x0020_Valuation)) {
                                    if (husDet.getString(NODE_Logical_x0020_Valuation).trim().equals("") || husDet.getString(NODE_Logical_x0020_Valuation).equals("null")) {
                                        smDetails.set_logicalValuation("0.00");
                                    } else {
                                        smDetails.set_logicalValuation(df.format(Double.parseDouble(husDet.getString(NODE_Logical_x0020_Valuation))));
                                    }
                                } else
                                    smDetails.set_logicalValuation("0.00");
                                if (husDet.has(NODE_CollateralValuation)) {
                                    if (husDet.getString(NODE_CollateralValuation).trim().equals("") || husDet.getString(NODE_CollateralValuation).equals("null")) {
                                        smDetails.set_collateralValuation("0.00");
                                    } else {
                                        smDetails.set_collateralValuation(df.format(Double.parseDouble(husDet.getString(NODE_CollateralValuation))));
                                    }
                                } else
                                    smDetails.set_collateralValuation("0.00");
                                if (husDet.has(NODE_OpeningValue)) {
                                    if (husDet.getString(NODE_OpeningValue).trim().equals("") || husDet.getString(NODE_OpeningValue).equals("null")) {
                                        smDetails.set_openingValue("0.00");
                                    } else {
                                        smDetails.set_openingValue(df.format(Double.parseDouble(husDet.getString(NODE_OpeningValue))));
                                    }
                                } else
                                    smDetails.set_openingValue("0.00");
                                if (husDet.has(NODE_OpeningValueWH)) {
                                    if (husDet.getString(NODE_OpeningValueWH).trim().equals("") || husDet.getString(NODE_OpeningValueWH).equals("null")) {
                                        smDetails.set_openingValueWH("0.00");
                                    } else {
                                        smDetails.set_openingValueWH(df.format(Double.parseDouble(husDet.getString(NODE_OpeningValueWH))));
                                    }
                                } else
                                    smDetails.set_openingValueWH("0.00");
                                if (husDet.has(NODE_MarketValueWH)) {
                                    if (husDet.getString(NODE_MarketValueWH).trim().equals("") || husDet.getString(NODE_MarketValueWH).equals("null")) {
                                        smDetails.set_marketValueWH("0.00");
                                    } else {
                                        smDetails.set_marketValueWH(df.format(Double.parseDouble(husDet.getString(NODE_MarketValueWH))));
                                    }
                                } else
                                    smDetails.set_marketValueWH("0.00");
                                // The series is text, so it is trimmed rather than formatted, and
                                // it defaults to "".
                                if (husDet.has(NODE_CSCRIPSERIES)) {
                                    if (husDet.getString(NODE_CSCRIPSERIES).trim().equals("") || husDet.getString(NODE_CSCRIPSERIES).equals("null")) {
                                        smDetails.set_cScripSeries("");
                                    } else {
                                        smDetails.set_cScripSeries(husDet.getString(NODE_CSCRIPSERIES).trim());
                                    }
                                } else
                                    smDetails.set_cScripSeries("");
                                if (husDet.has(NODE_Poa_x0020_Stock)) {
                                    if (husDet.getString(NODE_Poa_x0020_Stock).trim().equals("") || husDet.getString(NODE_Poa_x0020_Stock).equals("null")) {
                                        smDetails.set_poaValuation("0.00");
                                    } else {
                                        smDetails.set_poaValuation(df.format(Double.parseDouble(husDet.getString(NODE_Poa_x0020_Stock))));
                                    }
                                } else
                                    smDetails.set_poaValuation("0.00");
                                if (husDet.has(NODE_MKTValue)) {
                                    if (husDet.getString(NODE_MKTValue).trim().equals("") || husDet.getString(NODE_MKTValue).equals("null")) {
                                        smDetails.set_marketVal("0.00");
                                    } else {
                                        smDetails.set_marketVal(df.format(Double.parseDouble(husDet.getString(NODE_MKTValue))));
                                    }
                                } else
                                    smDetails.set_marketVal("0.00");

                                StockM.add(smDetails);
                            }
                            // Message 1 is the only one the Handler acts on. It runs on the main
                            // thread, where the list view may be changed.
                            handler.sendEmptyMessage(1);
                        } else {
                            // An empty "GT" array shows the marquee label instead of a list, after
                            // a one-second delay.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // A marquee TextView scrolls only while it is selected.
                                    tv.setSelected(true);
                                    tv.setVisibility(View.VISIBLE);

                                    progressBar1.stop();
                                }
                            }, 1000);

                        }

                    } catch (final Exception e) {

                        // On any parse failure the spinner stops after 100 ms, the list stays
                        // unbound, and the exception message is logged.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar1.stop();
                            }
                        }, 100);

                        Log.d("", e.getMessage());
                    }

                }


            });


            // Handler() with no arguments binds to the looper of the thread that creates it, which
            // is the main thread here. It must be assigned before thread.start(), otherwise the
            // thread could call sendEmptyMessage on null.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {
                        try {
                            listViewAdapter = new CustAdaStockM(getActivity(), StockM);

                            listView1.setAdapter(listViewAdapter);
                            progressBar1.stop();

                            // Shows the Market Value sum over all rows.
                            txttot1.setText(strtotal);

                        } catch (final Exception e) {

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

        } catch (Exception e) {
            e.getMessage();
        }
        return v;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // position indexes StockM directly, which matches the adapter because the adapter was
            // built from the same list.
            StockM smDet = StockM.get(position);

            //To highlight Selected row in list
            listViewAdapter.setSelectedIndex(position);

            Dialog dialog = new Dialog(this.getContext(), R.style.Theme_Dialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_rakshak_stockdetails_detailview);

            TextView txtSMLogStk = (TextView) dialog.findViewById(R.id.txtSMLogStk);
            TextView txtSMCollaStk = (TextView) dialog.findViewById(R.id.txtSMCollaStk);
            TextView txtSMPoaStk = (TextView) dialog.findViewById(R.id.txtSMPoaStk);
            TextView txtSMBseMdfTime = (TextView) dialog.findViewById(R.id.txtSMBseMdfTime);
            TextView txtSMNseMdfTime = (TextView) dialog.findViewById(R.id.txtSMNseMdfTime);
            TextView txtstk = (TextView) dialog.findViewById(R.id.txtstk);
            TextView txtotalstk = (TextView) dialog.findViewById(R.id.txttotalstk);
            TextView txttotalstkvalu = (TextView) dialog.findViewById(R.id.txttotalstkvalu);
            TextView lblSMScrCd = (TextView) dialog.findViewById(R.id.lblSMScrCd);
            TextView lblSMTotal = (TextView) dialog.findViewById(R.id.lblSMTotal);
            TextView lblSMStkValn = (TextView) dialog.findViewById(R.id.lblSMStkValn);
            TextView lblSMBseRt = (TextView) dialog.findViewById(R.id.lblSMBseRt);
            TextView lblSMNseRt = (TextView) dialog.findViewById(R.id.lblSMNseRt);
            TextView tvSmDet = (TextView) dialog.findViewById(R.id.SMDetail);

            TextView txtPoaValuation = (TextView) dialog.findViewById(R.id.txtPoaValuation);
            TextView txtLogicalVal = (TextView) dialog.findViewById(R.id.txtLogicalVal);
            TextView txtCollVal = (TextView) dialog.findViewById(R.id.txtCollVal);
            TextView txtOpeningVal = (TextView) dialog.findViewById(R.id.txtOpeningVal);
            TextView txtOpeningValWH = (TextView) dialog.findViewById(R.id.txtOpeningValWH);
            TextView txtMkValWH = (TextView) dialog.findViewById(R.id.txtMkValWH);
            TextView txtScripSeries = (TextView) dialog.findViewById(R.id.txtScripSeries);
            TextView txtHairCut = (TextView) dialog.findViewById(R.id.txtHairCut);

            txtSMLogStk.setText(" : " + smDet.getLogStk());
            txtSMCollaStk.setText(" : " + smDet.getCollaStk());
            txtSMPoaStk.setText(" : " + smDet.getPoaStk());
            // Drops the first 11 characters of the BSE time: a 19-character stamp keeps its last 8
            // characters, and a value of 11 or fewer characters shows only " : ". The NSE time is
            // cut the same way.
            if (smDet.getBseMTime().length() > 11) {
                txtSMBseMdfTime.setText(" : " + smDet.getBseMTime().substring(11));
            } else
                txtSMBseMdfTime.setText(" : ");
            if (smDet.getNseMTime().length() > 11) {
                txtSMNseMdfTime.setText(" : " + smDet.getNseMTime().substring(11));
            } else
                txtSMNseMdfTime.setText(" : ");

            // These three lines show totals over all rows, so they read the same in every row's
            // popup.
            txtstk.setText(" : " + df.format(Finalsum));
            txtotalstk.setText(" : " + df.format(TotalPOA));
            txttotalstkvalu.setText(" : " + strtotal);
            lblSMScrCd.setText(smDet.getScripName());
            lblSMTotal.setText(smDet.getTotal());
            // The valuation label shows the row's Market Value, not its Poa valuation.
            lblSMStkValn.setText(smDet.get_marketVal());
            lblSMBseRt.setText(smDet.getBseRt());
            lblSMNseRt.setText(smDet.getNseRt());

            tvSmDet.setText(smDet.getSMDetail());

            txtPoaValuation.setText(" : " + smDet.get_poaValuation());
            txtLogicalVal.setText(" : " + smDet.get_logicalValuation());
            txtCollVal.setText(" : " + smDet.get_collateralValuation());
            txtOpeningVal.setText(" : " + smDet.get_openingValue());
            txtOpeningValWH.setText(" : " + smDet.get_openingValueWH());
            txtMkValWH.setText(" : " + smDet.get_marketValueWH());
            txtScripSeries.setText(" : " + smDet.get_cScripSeries());
            txtHairCut.setText(" : " + smDet.get_hairCut());

            dialog.show();

        } catch (Exception e) {
            // Any failure, such as a null time string, is only logged, and no popup appears.
            Log.d("", e.getMessage());
        }
    }
}
