/*
 * Shows a list of cash-market holdings with their cost, sale, market-value and profit or loss
 * figures, and opens a detail dialog when a row is tapped. The data comes from a tilde-separated
 * service response held in Constants.ServiceResp. onCreateView wires the search box and row
 * clicks, then starts a background thread that takes the ninth field of that response and passes
 * it to JsonParsing. JsonParsing turns each object of the JSON array "GT" into a GCNOS row,
 * formats most numbers to two decimals, sorts the rows by script name and sends message 1 to
 * handler, which builds the CustAdaGCCost adapter on the UI thread. Failures and empty data are
 * reported through alerts, toasts or a label posted to the main looper; these also hide the
 * progress spinner, and for the alerts that happens once OK is pressed.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaGCCost;
import com.welvobex.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own row-click listener; onCreateView registers it on the list, so
 * onItemClick receives positions from the same list that the adapter fills from GCNOS.
 */
public class CashMarketFragment extends Fragment implements AdapterView.OnItemClickListener {
    RotateLoading pb;
    ListView GCNOSList = null;
    public Handler handler = null;
    TextView tv;
    EditText editsearch;
    ImageView userProfile;
    CustAdaGCCost GCNOSListAda;
    AlertDialog.Builder alertbuilder;
    /**
     * Every two-decimal string in this class comes from this formatter. Its default HALF_EVEN
     * rounding gives 7 -> "7.00", 1234.5 -> "1234.50" and -3.456 -> "-3.46". US symbols keep '.'
     * as the decimal separator on every device locale, so Double.parseDouble in onItemClick can
     * read these strings back.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public static final String MyPASSWORD = "MyPass";
    SharedPreferences pref;
    View v,view;
    public String strFileName;
    /**
     * Running sum of NPROFITLOSS across all rows of one parse; JsonParsing resets it to zero
     * before the loop. For rows -50.5, 20 and 0 it ends at -30.5.
     */
    public Double TotalPRofitLoss = 0.00;
    Activity context;
    public String res;
    public String temp;
    String jsonStr;
    int position = 0;
    Double total = 0.0;
    /**
     * Holds the NPROFITLOSS of the last row whose value was non-zero; zero and "null" rows leave
     * it unchanged.
     */
    public Double ProftlossNet = 0.00;
    /**
     * Rows built by JsonParsing on the worker thread. The reference is replaced with a new list on
     * each non-empty parse, before handler is messaged, and the adapter and onItemClick then read
     * it on the UI thread.
     */
    List<GCNOS> GCNOS;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Exact key names read from each object in the "GT" array. NODE_NETVAL and NODE_PURVAL name
     * the same key, NPURCHVALUE.
     */
    static final String NODE_SRIPCODE = "CSCRIPCODE";
    static final String NODE_DETAIL = "CSCRIPNAME";
    static final String NODE_OUTQTY = "NOSSTOCK";
    static final String NODE_OUTAVG = "NOSSTOCKAVG";
    static final String NODE_OUTVALUE = "NOSSTOCKVALUE";
    static final String NODE_CINSTRUTYP = "CINSTRUTYP";
    static final String NODE_NETVAL = "NPURCHVALUE";
    static final String NODE_PLSS = "NPROFITLOSS";
    static final String NODE_OVERALLPLSS = "NOVERALLPRLO";
    static final String NODE_REALPLSS = "NUNREALPRLO";
    static final String NODE_52WH = "N52WEEKHIGH";
    static final String NODE_52WL = "N52WEEKLOW";
    static final String NODE_MKTRT = "NMARKETRATE";
    static final String NODE_MKTVAL = "NMARKETVALUE";
    static final String NODE_PURQTY = "NPURCHQTY";
    static final String NODE_PURVAL = "NPURCHVALUE";
    static final String NODE_PURAVG = "NPURCHAVG";
    static final String NODE_SALEQTY = "NSALESQTY";
    static final String NODE_SALEVAL = "NSALESVALUE";
    static final String NODE_SALEAVG = "NSALESAVG";
    static final String NODE_CCLIENTCODE = "CCLIENTCODE";
    static final String NODE_NBASEUNIT = "NBASEUNIT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Installs a VM policy built with no detections enabled, replacing whatever VM policy was
        // set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        view= inflater.inflate(R.layout.fragment_portfolio_costbasis, container, false);
        GCNOSList = view.findViewById(R.id.gccostList);
        pb = view.findViewById(R.id.pbGCNOSCR);
        editsearch = view.findViewById(R.id.search);

        alertbuilder = new AlertDialog.Builder(getActivity());
        tv = view.findViewById(R.id.lblmarquee);
        tv.setVisibility(View.GONE);
        // Tapping a row calls onItemClick below with the tapped position.
        GCNOSList.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh is switched off, so data loads once per onCreateView; the later
        // setRefreshing(false) calls only make sure no refresh indicator stays visible.
        mSwipeRefreshLayout.setEnabled(false);
        // Capture Text in EditText
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Lower-cased with the default locale, the same way the handler lower-cases
                    // text it re-applies after building the adapter, so both paths give the
                    // adapter's filter matching input.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    GCNOSListAda.filter(text);
                } catch (Exception ex) {
                    // Text typed before the data arrives reaches a null adapter, because
                    // GCNOSListAda is only assigned in the handler. The exception is caught and
                    // ignored, and the handler applies the typed text when it builds the adapter.
                    ex.getMessage();
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.equals("")) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
        });
        // Created with no Looper argument, so it is bound to the thread running onCreateView,
        // which is the main thread. Adapter creation therefore runs on the UI thread even though
        // the data is parsed on the worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is only sent by JsonParsing after GCNOS has been filled and sorted, so
                // GCNOS is non-null here.
                if (msg.what == 1) {
                    GCNOSListAda = new CustAdaGCCost(getActivity(), GCNOS);
                    GCNOSList.setAdapter(GCNOSListAda);
                    // Text typed before the data arrived was dropped by the TextWatcher while the
                    // adapter was null, so it is applied here once the adapter exists.
                    if (editsearch.getText().length() > 0) {
                        GCNOSListAda.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                    pb.setVisibility(View.INVISIBLE);
                    tv.setVisibility(View.GONE);
                }
            }
        };
        // The spinner stays visible until the handler, an error toast, the empty-data label or the
        // OK button of an alert hides it.
        pb.setVisibility(View.VISIBLE);
        // Reading and parsing run off the UI thread; every UI change from here is posted back,
        // either through handler or through a Handler on the main looper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Trimmed so that surrounding whitespace or a trailing newline does not end up
                // inside the first or last field.
                String result = Constants.ServiceResp.trim();
                // A limit of -1 keeps trailing empty fields, so an empty ninth field still exists
                // at index 8 and is not dropped. A response with fewer than nine fields is
                // handled as an empty field.
                String[] separated = result.split("\\~", -1);
                // For "a~b~c~d~e~f~g~h~{json}" the split gives nine parts and the JSON text is at
                // index 8; for "a~b" only two parts exist and the empty string is used.
                final  String strOpenPosition = separated.length > 8 ? separated[8] : "";
                if (strOpenPosition.equals("")) {
                    // The alert is posted to the main looper because this code runs on the worker
                    // thread, and views may only be touched on the UI thread.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    // After the one-second delay the fragment may already be
                                    // detached, in which case getActivity() returns null and no
                                    // dialog can be built.
                                    if (getActivity() == null) return;
                                    AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Could not connect to Server please try later");
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The spinner is hidden only when the user dismisses
                                                    // the alert; until then it keeps turning behind the
                                                    // dialog.
                                                    pb.setVisibility(View.INVISIBLE);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alert.show();
                                }
                            }, 1000);
                } else {
                    // Runs on this same worker thread, so the JSON parsing and row building also
                    // stay off the UI thread.
                    JsonParsing(strOpenPosition);
                }
            }
        });
        thread.start();
                return view;
    }

    /**
     * Parses the JSON text into GCNOS rows and reports the result. It runs on the worker thread,
     * so every UI update it makes is posted either to handler or to a Handler on the main looper.
     */
    private void JsonParsing(final String strOpenPosition) {
        // Guards a null or empty argument with the same kind of OK alert as onCreateView. The
        // builder is wrapped in try/catch because getActivity() may be null once the fragment is
        // detached.
        if (strOpenPosition == null || strOpenPosition.equals("")) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            try {
                                AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                alert.setTitle("Alert");
                                alert.setCancelable(false);
                                alert.setMessage("Something went wrong");
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                pb.setVisibility(View.INVISIBLE);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                alert.show();

                            } catch (Exception e) {
                                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                pb.setVisibility(View.INVISIBLE);
                                            }
                                        }, 100);
                            }
                        }
                    }, 50);
        } else {

            try {
                // Both totals are reset so that a second parse does not add to the sums of an
                // earlier one.
                TotalPRofitLoss = 0.00;
                ProftlossNet = 0.00;
                JSONObject jsonObject = new JSONObject(strOpenPosition);
                // A missing "GT" key or a non-array value throws JSONException, which the first
                // catch below turns into a toast that shows the exception text.
                JSONArray jsonArray = jsonObject.getJSONArray("GT");

                if (jsonArray.length() != 0) {
                    // A new list is created instead of clearing the old one, so an adapter built
                    // from the earlier list keeps its own reference.
                    GCNOS = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GCNOS GNOSCost = new GCNOS();
                        // Stores the key name "CSCRIPNAME" itself, not the script name read from
                        // the row.
                        Constants.scripName = NODE_DETAIL;
                        JSONObject GetJArray = jsonArray.getJSONObject(i);
                        GNOSCost.setGCscrpCode(GetJArray.getString(NODE_SRIPCODE));
                        GNOSCost.setGCCShortScript(GetJArray.getString(NODE_DETAIL));
                        GNOSCost.set_osQty(GetJArray.getString(NODE_OUTQTY));
                        // org.json's getString turns a JSON null into the four-character string
                        // "null", so that text is what marks a missing value here. A key that is
                        // absent altogether makes getString throw JSONException instead.
                        if (!GetJArray.getString(NODE_OUTAVG).toString().trim().equals("null")){
                            // Both branches end in the same df output: 0 becomes "0.00" and 12.5
                            // becomes "12.50". A non-numeric value makes parseDouble throw
                            // NumberFormatException, which the general catch reports as "Something
                            // went wrong".
                            if (Double.parseDouble(GetJArray.getString(NODE_OUTAVG)) != 0.00) {
                                Double c_amt = Double.parseDouble(GetJArray.getString(NODE_OUTAVG)) * 100 / 100;
                                String strGCNOSOutAvg = df.format(c_amt).toString();
                                GNOSCost.set_osAvg(strGCNOSOutAvg);
                            } else {
                                Double c_amt = Double.parseDouble(GetJArray.getString(NODE_OUTAVG));
                                String strGCNOSOutAvg = df.format(c_amt).toString();
                                GNOSCost.set_osAvg(strGCNOSOutAvg);
                            }
                        }else {
                            GNOSCost.set_osAvg("0.00");
                        }

                        if (!GetJArray.getString(NODE_MKTRT).toString().trim().equals("null")){
                            // A market rate of exactly zero and a "null" rate both show as "0.00";
                            // any other rate is rounded by df, for example 101.256 -> "101.26".
                            if (Double.parseDouble(GetJArray.getString(NODE_MKTRT)) != 0.00) {
                                Double c_amt = Double.parseDouble(GetJArray.getString(NODE_MKTRT)) * 100 / 100;
                                String val = df.format(c_amt).toString();
                                GNOSCost.setGCMktRt(val);
                            } else {
                                GNOSCost.setGCMktRt("0.00");
                            }
                        }else {
                            GNOSCost.setGCMktRt("0.00");
                        }

                        if (!GetJArray.getString(NODE_PLSS).toString().trim().equals("null")){
                            // Negative and positive values take the same path: they are formatted
                            // for display and added to TotalPRofitLoss. For -50.5 the row shows
                            // "-50.50" and the total drops by 50.5.
                            if ((Double.parseDouble(GetJArray.getString(NODE_PLSS))) < 0.00) {
                                Double netProftLoss = Double.parseDouble(GetJArray.getString(NODE_PLSS)) * 100 / 100;
                                String val2 = df.format(netProftLoss).toString();
                                ProftlossNet = Double.parseDouble(GetJArray.getString(NODE_PLSS)) * 100 / 100;
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                GNOSCost.setGCProLoss(val2);
                            } else if ((Double.parseDouble(GetJArray.getString(NODE_PLSS))) > 0.00) {
                                Double netProftLoss = Double.parseDouble(GetJArray.getString(NODE_PLSS)) * 100 / 100;
                                ProftlossNet = Double.parseDouble(GetJArray.getString(NODE_PLSS)) * 100 / 100;
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                String val2 = df.format(netProftLoss).toString();
                                GNOSCost.setGCProLoss(val2);
                            } else {
                                // A zero profit or loss adds nothing and is stored as "0.00"; a
                                // "null" value below is also stored as "0.00" and skips the total.
                                TotalPRofitLoss = TotalPRofitLoss + 0.00;
                                GNOSCost.setGCProLoss("0.00");
                            }

                        }else {
                            GNOSCost.setGCProLoss("0.00");
                        }

                        // Overall and NUNREALPRLO values are formatted to two decimals but, unlike
                        // NPROFITLOSS, are not added to any total.
                        if (!GetJArray.getString(NODE_OVERALLPLSS).toString().trim().equals("null")){
                            Double ProftlossOverall = Double.parseDouble(GetJArray.getString(NODE_OVERALLPLSS));
                            String strProftlossOverall = df.format(ProftlossOverall).toString();
                            GNOSCost.set_OverAllpLss(strProftlossOverall);
                        }else {
                            GNOSCost.set_OverAllpLss("0.00");
                        }
                        if (!GetJArray.getString(NODE_REALPLSS).toString().trim().equals("null")){
                            Double ProftlossUnReal = Double.parseDouble(GetJArray.getString(NODE_REALPLSS));
                            String strProftlossUnReal = df.format(ProftlossUnReal).toString();
                            GNOSCost.set_RealpLss(strProftlossUnReal);
                        }else {
                            GNOSCost.set_RealpLss("0.00");
                        }
                        // Purchase quantity, market value and the 52-week high and low are stored
                        // exactly as received, without rounding. onItemClick formats market value
                        // and the 52-week figures with df when it shows them, but prints the
                        // quantities as they are.
                        if (!GetJArray.getString(NODE_PURQTY).toString().trim().equals("null")){
                            GNOSCost.setGCPurQty(GetJArray.getString(NODE_PURQTY));
                        }else {
                            GNOSCost.setGCPurQty("0.00");
                        }
                        // Only the purchase and sales averages are checked with has(), so a row
                        // missing one of them gets "0.00" instead of aborting the whole parse with
                        // JSONException.
                        if (GetJArray.has("NPURCHAVG")) {
                            if (!GetJArray.getString("NPURCHAVG").toString().trim().equals("null")){
                                GNOSCost.setGCPurAvg(GetJArray.getString(NODE_PURAVG));
                            }else {
                                GNOSCost.setGCPurAvg("0.00");
                            }
                        } else {
                            GNOSCost.setGCPurAvg("0.00");
                        }
                        if (!GetJArray.getString(NODE_PURVAL).toString().trim().equals("null")){
                            Double c_NET = Double.parseDouble(GetJArray.getString(NODE_PURVAL)) * 100 / 100;
                            String strNET_VAL = df.format(c_NET).toString();
                            GNOSCost.setGCPurVal(strNET_VAL);
                        }else {
                            GNOSCost.setGCPurVal("0.00");
                        }
                        if (!GetJArray.getString(NODE_SALEQTY).toString().trim().equals("null")){
                            GNOSCost.setGCSaleQty(GetJArray.getString(NODE_SALEQTY));
                        }else {
                            GNOSCost.setGCSaleQty("0.00");
                        }
                        if (GetJArray.has("NSALESAVG")) {
                            if (!GetJArray.getString("NSALESAVG").toString().trim().equals("null")){
                                GNOSCost.setGCSaleAvg(GetJArray.getString(NODE_SALEAVG));
                            }else {
                                GNOSCost.setGCSaleAvg("0.00");
                            }
                        } else {
                            GNOSCost.setGCSaleAvg("0.00");
                        }
                        if (!GetJArray.getString(NODE_SALEVAL).toString().trim().equals("null")){
                            Double c_NET = Double.parseDouble(GetJArray.getString(NODE_SALEVAL)) * 100 / 100;
                            String strNET_VAL = df.format(c_NET).toString();
                            GNOSCost.setGCSaleVal(strNET_VAL);
                        }else {
                            GNOSCost.setGCSaleVal("0.00");
                        }
                        // Same pattern as the market rate: zero and "null" both give "0.00", and
                        // any other value is rounded by df.
                        if (!GetJArray.getString(NODE_OUTVALUE).toString().trim().equals("null")){
                            if (Double.parseDouble(GetJArray.getString(NODE_OUTVALUE)) != 0.00){
                                Double c_amt = Double.parseDouble(GetJArray.getString(NODE_OUTVALUE)) * 100 / 100;
                                String val1 = df.format(c_amt).toString();
                                GNOSCost.set_osVal(val1);
                            }else {
                                GNOSCost.set_osVal("0.00");
                            }

                        }else {
                            GNOSCost.set_osVal("0.00");
                        }
                        if (!GetJArray.getString(NODE_MKTVAL).toString().trim().equals("null")){
                            GNOSCost.setGCMktVal(GetJArray.getString(NODE_MKTVAL));
                        }else {
                            GNOSCost.setGCMktVal("0.00");
                        }
                        if (!GetJArray.getString(NODE_52WL).toString().trim().equals("null")){
                            GNOSCost.setGC52WL(GetJArray.getString(NODE_52WL));
                        }else {
                            GNOSCost.setGC52WL("0.00");
                        }
                        if (!GetJArray.getString(NODE_52WH).toString().trim().equals("null")){
                            GNOSCost.setGC52WH(GetJArray.getString(NODE_52WH));
                        }else {
                            GNOSCost.setGC52WH("0.00");
                        }
                        GCNOS.add(GNOSCost);
                    }

                    // Sort the rows by script name
                    if (GCNOS.size() > 0) {
                        // String.compareTo is case-sensitive and compares character codes, so
                        // "Zinc" sorts before "apple". Equal names keep their input order, because
                        // Collections.sort is stable.
                        Collections.sort(GCNOS, new Comparator<GCNOS>() {
                            @Override
                            public int compare(final GCNOS object1, final GCNOS object2) {
                                return object1.getGCCShortScript().compareTo(object2.getGCCShortScript());
                            }
                        });
                    }
                    // Sent only after the list is complete and sorted, so the UI thread never sees
                    // a half-built list through the adapter.
                    handler.sendEmptyMessage(1);
                } else {
                    // An empty "GT" array leaves GCNOS as it was, does not message handler, and
                    // shows the label that onCreateView hid in place of a list.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    try {
                                        tv.setVisibility(View.VISIBLE);
                                    pb.setVisibility(View.INVISIBLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    } catch (Exception e) {
                                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                                new Runnable() {
                                                    public void run() {
                                                        pb.setVisibility(View.INVISIBLE);
                                                    }
                                                }, 100);
                                    }
                                }
                            }, 50);
                }

            } catch (final JSONException e) {
                // Malformed JSON or a missing required key ends up here; the raw exception text is
                // shown as a toast, and no row from this parse reaches the adapter.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            pb.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
            }catch (Exception e)
            {
                // Catches other failures, such as NumberFormatException from a non-numeric field.
                // It also clears the refresh indicator, which the JSONException branch does not.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                                pb.setVisibility(View.INVISIBLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
            }
        }
    }

    /**
     * Builds a dialog for the tapped row from the values JsonParsing stored in GCNOS,
     * re-formatting some of them with df. Any failure, such as a non-numeric stored value, is
     * caught, and then only the spinner is hidden and no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        try {
            // Created fresh on each tap, so no view state carries over between rows.
            final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);
            TextView lblGCScrpcode = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView lblGCOutQty = (TextView) dialog.findViewById(R.id.lblGCoutQty);
            TextView lblGCOutAvg = (TextView) dialog.findViewById(R.id.lblGCoutAvg);
            TextView lblGCMarketrate = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView lblGCPLSOutstock = (TextView) dialog.findViewById(R.id.DlblGCPLSSCO);

            TextView OverAllpLss = (TextView) dialog.findViewById(R.id.DOpL);
            TextView RealpLss = (TextView) dialog.findViewById(R.id.DRPl);

            TextView lblGCNetValue = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblVPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView lblVPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView lblVPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView lblVOutVal = (TextView) dialog.findViewById(R.id.txtGCosVal);
            TextView lblVSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView lblVSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView lblVSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView lblVMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView lbl52WL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView lbl52WH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);

            // The row is looked up by the position the ListView reports, which matches GCNOS order
            // because the adapter was built from this sorted list.
            GCNOS gcnocostreport = GCNOS.get(position);
            GCNOSListAda.setSelectedIndex(position);
            txtnar.setText(gcnocostreport.getGCCShortScript());
            lblGCScrpcode.setText(gcnocostreport.getGCscrpCode());
            lblGCOutQty.setText(gcnocostreport.get_osQty());
            lblGCOutAvg.setText(gcnocostreport.get_osAvg());
            lblGCMarketrate.setText(gcnocostreport.getGCMktRt());

            // The sign picks the text color: below zero gets one color, and zero or positive gets
            // the other. The same rule is used for the overall and NUNREALPRLO values below.
            if (Double.valueOf(Double.parseDouble(gcnocostreport.getGCProLoss())) < 0.00) {
                lblGCPLSOutstock.setText(gcnocostreport.getGCProLoss());
                lblGCPLSOutstock.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblGCPLSOutstock.setText(gcnocostreport.getGCProLoss());
                lblGCPLSOutstock.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnocostreport.get_OverAllpLss())) < 0.00) {
                OverAllpLss.setText(gcnocostreport.get_OverAllpLss());
                OverAllpLss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                OverAllpLss.setText(gcnocostreport.get_OverAllpLss());
                OverAllpLss.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnocostreport.get_RealpLss())) < 0.00) {
                RealpLss.setText(gcnocostreport.get_RealpLss());
                RealpLss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                RealpLss.setText(gcnocostreport.get_RealpLss());
                RealpLss.setTextColor(Color.parseColor("#128020"));
            }


            lblGCNetValue.setText(gcnocostreport.getGCCShortScript());
            // JsonParsing never stores an empty string here ("null" becomes "0.00"), so the raw
            // quantity is normally shown. An empty value would print " : 0.00", because the
            // appended text follows the empty string.
            if (gcnocostreport.getGCPurQty().equals("")) {
                lblVPurQty.setText(" : " + gcnocostreport.getGCPurQty() + "0.00");
            } else {
                lblVPurQty.setText(" : " + gcnocostreport.getGCPurQty());
            }
            // The average was stored unrounded, so df rounds it here: "12.5" is shown as " :
            // 12.50".
            if (!gcnocostreport.getGCPurAvg().equals("")) {
                lblVPurAvg.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGCPurAvg())).toString());
            } else {
                lblVPurAvg.setText(" : " + gcnocostreport.getGCPurAvg() + "0.00");
            }
            if (!gcnocostreport.getGCPurVal().equals("")) {
                lblVPurVal.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGCPurVal())).toString());
            } else {
                lblVPurVal.setText(" : " + gcnocostreport.getGCPurVal() + "0.00");
            }

            if (!gcnocostreport.get_osVal().equals("")) {
                lblVOutVal.setText(" : " + df.format(Double.parseDouble(gcnocostreport.get_osVal())).toString());
            } else {
                lblVOutVal.setText(" : " + gcnocostreport.get_osVal() + "0.00");
            }

            // Same rule as the purchase quantity: the sale quantity is shown as stored, and only
            // an empty string is replaced by "0.00".
            if (gcnocostreport.getGCSaleQty().equals("")) {
                lblVSaleQty.setText(" : " + gcnocostreport.getGCSaleQty() + "0.00");
            } else {
                lblVSaleQty.setText(" : " + gcnocostreport.getGCSaleQty());
            }
            if (!gcnocostreport.getGCSaleAvg().equals("")) {
                lblVSaleAvg.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGCSaleAvg())).toString());
            } else {
                lblVSaleAvg.setText(" : " + gcnocostreport.getGCSaleAvg() + "0.00");
            }
            if (!gcnocostreport.getGCSaleVal().equals("")) {
                lblVSaleVal.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGCSaleVal())).toString());
            } else {
                lblVSaleVal.setText(" : " + gcnocostreport.getGCSaleVal() + "0.00");
            }
            if (!gcnocostreport.getGCMktVal().equals("")) {
                lblVMktVal.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGCMktVal())).toString());
            } else {
                lblVMktVal.setText(" : " + gcnocostreport.getGCMktVal() + "0.00");
            }
            if (!gcnocostreport.getGC52WL().equals("")) {
                lbl52WL.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGC52WL())).toString());
            } else {
                lbl52WL.setText(" : " + gcnocostreport.getGC52WL() + "0.00");
            }

            if (!gcnocostreport.getGC52WH().equals("")) {
                lbl52WH.setText(" : " + df.format(Double.parseDouble(gcnocostreport.getGC52WH())).toString());
            } else {
                lbl52WH.setText(" : " + gcnocostreport.getGC52WH() + "0.00");
            }
            // The dismiss listener is empty; closing the dialog needs no cleanup, and the selected
            // index passed to the adapter stays as it is.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();

        } catch (Exception e) {
            // The spinner is hidden here even though the data has already loaded, so a failed tap
            // never leaves it on screen.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
        }

    }
}
