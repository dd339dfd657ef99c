/*
 * Shows per-zone live statistics in a searchable list, built from a tilde-separated response
 * string held in the shared static Constants.ServiceResp3. onCreateView binds the views and starts
 * a worker thread that splits that string, passes its JSON part to jsonParsing, and later writes
 * two header totals. jsonParsing turns each element of the "GT" array into an LSBranchGetset row
 * and then, back on the main thread, creates the CustAdaLivStatBranch adapter over those rows. The
 * search box filters that adapter as the user types, and tapping a row opens a dialog listing that
 * row's fields. BranchArr and custAdaLivStatBranch are written on one thread and read on the
 * other, and the adapter stays null until parsing has finished and the posted adapter step has
 * run.
 */
package com.welvobex.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaLivStatBranch;
import com.welvobex.CustomAdapter.LSBranchGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own item click listener so onItemClick can reach BranchArr and the adapter directly.
 * Keeps no saved state: each call to onCreateView parses the shared response again from the start.
 */
public class LiveZonalFragment extends Fragment implements AdapterView.OnItemClickListener {

    public Handler handler = null;
    /**
     * Assigned only inside the main-thread runnable that jsonParsing posts, so it is null before
     * that runnable runs. The search watcher and onItemClick both call it.
     */
    CustAdaLivStatBranch custAdaLivStatBranch;
    /**
     * Rows parsed from the "GT" array. jsonParsing points this at a new list on the worker thread
     * before filling it, and the adapter and onItemClick read it on the main thread afterwards.
     */
    List<LSBranchGetset> BranchArr;

    ListView listView1;
    View view;

    EditText editsearch;
    /**
     * tv is the empty-state label, hidden at start and made visible only on the failure and
     * empty-array paths; the other two show the header totals taken from fields 7 and 8 of the
     * response.
     */
    TextView tv, txtTotalClients, txtTotalTradedClients;


    /**
     * Pattern "#" prints a number with no decimals and no grouping, rounding half-even: "1234.56"
     * becomes "1235", "2.5" becomes "2" and "3.5" becomes "4". Every numeric row field and both
     * header totals pass through it, so shown counts and turnovers are whole numbers.
     */
    DecimalFormat df = new DecimalFormat("#");

    /**
     * Keys read from each object in the "GT" array. The keys that start with C are copied as text,
     * and those that start with N are parsed as doubles and reformatted through df. A missing key,
     * an empty value or the literal text "null" leaves the field as an empty string.
     */
    final String NODE_BRANCHCODE = "CZOCODE";
    final String NODE_BRANCHNAME = "CZONAME";
    final String NODE_CATEGORY = "CCATEGORY";
    final String NODE_TOTCLIENTS = "NTOTALCLIENTS";
    final String NODE_TOTTRADECLIENT = "NTOTALTRADESCLIENTS";
    final String NODE_CASHCLIENTS = "NCASHCLIENTS";
    final String NODE_CURRENYCLIENT = "NCURRENCYCLIENT";
    final String NODE_COMMODITYCLIENT = "NCOMMODITYCLIENT";
    final String NODE_ONLINECLIENT = "NONLINECLIENT";
    final String NODE_TOTALTURNOVER = "NTOTALTURNOVER";
    final String NODE_ONLINETOTALTURN = "NONLINETOTALTURN";
    final String NODE_ONLINETRADES = "NONLINETRADES";
    final String NODE_OFFLINETRADES = "NOFFLINETRADES";
    final String NODE_TOTALTRADES = "NTOTALTRADES";
    final String NODE_ONLINEORDER = "NONLINEORDER";
    final String NODE_OFFLINEORDER = "NOFFLINEORDER";
    final String NODE_TOTALORDER = "NTOTALORDER";
    final String NODE_OFFLINETOTALTURN = "NOFFLINETOTALTURN";
    final String NODE_INTERNETTRADES = "NINTERNETTRADES";
    final String NODE_MOBILETRADES = "NMOBILETRADES";
    final String NODE_INTERNETORDER = "NINTERNETORDER";
    final String NODE_MOBILEORDER = "NMOBILEORDER";
    final String NODE_INTERNETCLIENT = "NINTERNETCLIENT";
    final String NODE_MOBILECLIENT = "NMOBILECLIENT";
    final String NODE_CCASHLASTTRADETIME = "CCASHLASTTRADETIME";
    final String NODE_CFOLASTTRADETIME = "CFOLASTTRADETIME";

    public LiveZonalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_live_zonal2, container, false);

        try {
            listView1 = (ListView) view.findViewById(R.id.lstoblig);
            editsearch = (EditText) view.findViewById(R.id.search);
            txtTotalClients = (TextView) view.findViewById(R.id.txttotnetdr);
            txtTotalTradedClients = (TextView) view.findViewById(R.id.txttotalnetcr);
            listView1.setOnItemClickListener(this);

            tv = (TextView) view.findViewById(R.id.lblmarquee);
            // The label starts hidden; it becomes visible only when the response cannot be read or
            // the array holds no rows.
            tv.setVisibility(View.GONE);
            tv.setSelected(true);

            // Filters on every edit. The text is lower-cased with the device locale first, so
            // filter always receives lower-case input.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If the user types before jsonParsing's posted runnable has created the
                    // adapter, custAdaLivStatBranch is still null and the call throws. The catch
                    // then sets both the list and the search box enabled.
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());

                        custAdaLivStatBranch.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        listView1.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            // Parsing runs off the main thread. Each view change from here on is posted to the
            // main looper, because views may only be touched on the main thread.
            Thread thread = new Thread() {
                public void run() {

                    try {
                        // An empty response skips parsing, so the list gets no adapter. The label
                        // is only hidden in this case, never shown. A null Constants.ServiceResp3
                        // throws on this call and goes to the outer catch.
                        if (Constants.ServiceResp3.equals("")) {
                            // After 500 ms the label is left INVISIBLE, so it keeps its space in
                            // the layout but shows nothing.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    tv.setVisibility(View.GONE);
                                    tv.setVisibility(View.INVISIBLE);

                                }
                            }, 500);
                        } else {
                            // The limit of -1 keeps trailing empty fields, so field positions stay
                            // fixed even when the last fields are blank. Index 2 holds the JSON
                            // with the "GT" array, and indexes 7 and 8 hold the two header totals.
                            // A response with fewer than three fields throws here, and the catch
                            // below shows the empty-state label.
                            String[] resplit = Constants.ServiceResp3.split("\\~", -1);

                            // jsonParsing catches its own failures, so invalid JSON in field 2
                            // never reaches the outer catch below. Only a null or too-short
                            // response does.
                            jsonParsing(resplit[2]);

                            // Posted with a 500 ms delay, after the adapter step that jsonParsing
                            // posts with a 100 ms delay. Both run on the same looper, so the list
                            // is set before the header totals are written.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Fields 7 and 8 are read only when there are at least nine
                                    // fields. For example, the fields "1520.0" and "987.6" are
                                    // shown as "1520" and "988".
                                    if (resplit.length > 8) {
                                        try {
                                            txtTotalClients.setText(df.format(Double.parseDouble(resplit[7])));
                                            txtTotalTradedClients.setText(df.format(Double.parseDouble(resplit[8])));
                                        } catch (NumberFormatException e) {
                                            e.getMessage();
                                        }

                                    }
                                }
                            }, 500);
                        }

                    } catch (Exception e) {
                        // Reached for a null response or one with fewer than three fields. The
                        // label is posted with no delay and made visible.
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                tv.setSelected(true);
                                tv.setVisibility(View.VISIBLE);
                            }
                        });
                    }


                }
            };
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }

        return view;
    }

    /**
     * Runs on the worker thread. Builds a new BranchArr from the "GT" array in pJsonObj, then
     * posts the adapter creation to the main thread. Any exception, such as invalid JSON, a
     * missing "GT" key or a non-numeric N value, is caught here. In that case no adapter is
     * created and the label is not shown.
     */
    private void jsonParsing(String pJsonObj) {

        try {
            JSONObject jsonRootObject = new JSONObject(pJsonObj);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

            // Replaced before the empty check, so an empty array still leaves BranchArr as an
            // empty list rather than null.
            BranchArr = new ArrayList<>();
            // An empty array shows the label after one second and creates no adapter.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else {
                // Each element becomes one row, in array order. Every key among the NODE constants
                // gets a value for each row, either mapped from the JSON or an empty string.
                for (int i = 0; i < jsonArray.length(); i++) {
                    LSBranchGetset data_item = new LSBranchGetset();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    //Branch Code Mapping
                    if (jsonObject.has(NODE_BRANCHCODE) && !jsonObject.getString(NODE_BRANCHCODE).equals("") &&
                            !jsonObject.getString(NODE_BRANCHCODE).equals("null")) {
                        // The code and name are trimmed. The category and the two time fields are
                        // copied as they are.
                        data_item.set_BrCode(jsonObject.getString(NODE_BRANCHCODE).trim());
                    } else {
                        data_item.set_BrCode("");
                    }

                    //Branch Name Mapping
                    if (jsonObject.has(NODE_BRANCHNAME) && !jsonObject.getString(NODE_BRANCHNAME).equals("") &&
                            !jsonObject.getString(NODE_BRANCHNAME).equals("null")) {
                        data_item.set_BrName(jsonObject.getString(NODE_BRANCHNAME).trim());
                    } else {
                        data_item.set_BrName("");
                    }

                    //Category Mapping
                    if (jsonObject.has(NODE_CATEGORY) && !jsonObject.getString(NODE_CATEGORY).equals("") &&
                            !jsonObject.getString(NODE_CATEGORY).equals("null")) {
                        data_item.set_Category(jsonObject.getString(NODE_CATEGORY));
                    } else {
                        data_item.set_Category("");
                    }

                    //Total Clients Mapping
                    if (jsonObject.has(NODE_TOTCLIENTS) && !jsonObject.getString(NODE_TOTCLIENTS).equals("") &&
                            !jsonObject.getString(NODE_TOTCLIENTS).equals("null")) {
                        // A value such as "42.0" is stored as "42". A value that is not a number
                        // throws NumberFormatException, which ends the whole parse in the outer
                        // catch instead of skipping only this field.
                        data_item.set_TotClients(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTCLIENTS))));
                    } else {
                        data_item.set_TotClients("");
                    }

                    //Total Trades Clients Mapping
                    if (jsonObject.has(NODE_TOTTRADECLIENT) && !jsonObject.getString(NODE_TOTTRADECLIENT).equals("") &&
                            !jsonObject.getString(NODE_TOTTRADECLIENT).equals("null")) {
                        data_item.set_TotTradesClients(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTTRADECLIENT))));
                    } else {
                        data_item.set_TotTradesClients("");
                    }

                    //Cash Clients Mapping
                    if (jsonObject.has(NODE_CASHCLIENTS) && !jsonObject.getString(NODE_CASHCLIENTS).equals("") &&
                            !jsonObject.getString(NODE_CASHCLIENTS).equals("null")) {
                        data_item.set_cashClients(df.format(Double.parseDouble(jsonObject.getString(NODE_CASHCLIENTS))));
                    } else {
                        data_item.set_cashClients("");
                    }

                    //Currency Clients Mapping
                    if (jsonObject.has(NODE_CURRENYCLIENT) && !jsonObject.getString(NODE_CURRENYCLIENT).equals("") &&
                            !jsonObject.getString(NODE_CURRENYCLIENT).equals("null")) {
                        data_item.set_currencyClient(df.format(Double.parseDouble(jsonObject.getString(NODE_CURRENYCLIENT))));
                    } else {
                        data_item.set_currencyClient("");
                    }

                    //Commodity Clients Mapping
                    if (jsonObject.has(NODE_COMMODITYCLIENT) && !jsonObject.getString(NODE_COMMODITYCLIENT).equals("") &&
                            !jsonObject.getString(NODE_COMMODITYCLIENT).equals("null")) {
                        data_item.set_commClient(df.format(Double.parseDouble(jsonObject.getString(NODE_COMMODITYCLIENT))));
                    } else {
                        data_item.set_commClient("");
                    }

                    //Online Clients Mapping
                    if (jsonObject.has(NODE_ONLINECLIENT) && !jsonObject.getString(NODE_ONLINECLIENT).equals("") &&
                            !jsonObject.getString(NODE_ONLINECLIENT).equals("null")) {
                        data_item.set_onlineClient(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINECLIENT))));
                    } else {
                        data_item.set_onlineClient("");
                    }

                    //Total Turnover Mapping
                    if (jsonObject.has(NODE_TOTALTURNOVER) && !jsonObject.getString(NODE_TOTALTURNOVER).equals("") &&
                            !jsonObject.getString(NODE_TOTALTURNOVER).equals("null")) {
                        // Turnover is rounded to a whole number as well, so "1050375.49" is stored
                        // as "1050375" and the fraction is never shown.
                        data_item.set_totalturnOver(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALTURNOVER))));
                    } else {
                        data_item.set_totalturnOver("");
                    }

                    //Online Total Turnover Mapping
                    if (jsonObject.has(NODE_ONLINETOTALTURN) && !jsonObject.getString(NODE_ONLINETOTALTURN).equals("") &&
                            !jsonObject.getString(NODE_ONLINETOTALTURN).equals("null")) {
                        data_item.set_onlineTotalTurn(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINETOTALTURN))));
                    } else {
                        data_item.set_onlineTotalTurn("");
                    }

                    //Online Trades Mapping
                    if (jsonObject.has(NODE_ONLINETRADES) && !jsonObject.getString(NODE_ONLINETRADES).equals("") &&
                            !jsonObject.getString(NODE_ONLINETRADES).equals("null")) {
                        data_item.set_onlineTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINETRADES))));
                    } else {
                        data_item.set_onlineTrades("");
                    }

                    //OffLine Trades Mapping
                    if (jsonObject.has(NODE_OFFLINETRADES) && !jsonObject.getString(NODE_OFFLINETRADES).equals("") &&
                            !jsonObject.getString(NODE_OFFLINETRADES).equals("null")) {
                        data_item.set_offlineTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_OFFLINETRADES))));
                    } else {
                        data_item.set_offlineTrades("");
                    }

                    //Total Trades Mapping
                    if (jsonObject.has(NODE_TOTALTRADES) && !jsonObject.getString(NODE_TOTALTRADES).equals("") &&
                            !jsonObject.getString(NODE_TOTALTRADES).equals("null")) {
                        data_item.set_totalTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALTRADES))));
                    } else {
                        data_item.set_totalTrades("");
                    }

                    //Online Orders Mapping
                    if (jsonObject.has(NODE_ONLINEORDER) && !jsonObject.getString(NODE_ONLINEORDER).equals("") &&
                            !jsonObject.getString(NODE_ONLINEORDER).equals("null")) {
                        data_item.set_onlineOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINEORDER))));
                    } else {
                        data_item.set_onlineOrder("");
                    }

                    //OfLine Orders Mapping
                    if (jsonObject.has(NODE_OFFLINEORDER) && !jsonObject.getString(NODE_OFFLINEORDER).equals("") &&
                            !jsonObject.getString(NODE_OFFLINEORDER).equals("null")) {
                        data_item.set_offlineOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_OFFLINEORDER))));
                    } else {
                        data_item.set_offlineOrder("");
                    }

                    //Total Orders Mapping
                    if (jsonObject.has(NODE_TOTALORDER) && !jsonObject.getString(NODE_TOTALORDER).equals("") &&
                            !jsonObject.getString(NODE_TOTALORDER).equals("null")) {
                        data_item.set_totalOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALORDER))));
                    } else {
                        data_item.set_totalOrder("");
                    }

                    //Total Orders Mapping
                    if (jsonObject.has(NODE_TOTALORDER) && !jsonObject.getString(NODE_TOTALORDER).equals("") &&
                            !jsonObject.getString(NODE_TOTALORDER).equals("null")) {
                        data_item.set_totalOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALORDER))));
                    } else {
                        data_item.set_totalOrder("");
                    }

                    //Offline Total Turnover Mapping
                    if (jsonObject.has(NODE_OFFLINETOTALTURN) && !jsonObject.getString(NODE_OFFLINETOTALTURN).equals("") &&
                            !jsonObject.getString(NODE_OFFLINETOTALTURN).equals("null")) {
                        data_item.set_offlineTotalTurn(df.format(Double.parseDouble(jsonObject.getString(NODE_OFFLINETOTALTURN))));
                    } else {
                        data_item.set_offlineTotalTurn("");
                    }

                    //Internet Trades Mapping
                    if (jsonObject.has(NODE_INTERNETTRADES) && !jsonObject.getString(NODE_INTERNETTRADES).equals("") &&
                            !jsonObject.getString(NODE_INTERNETTRADES).equals("null")) {
                        data_item.set_internetTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_INTERNETTRADES))));
                    } else {
                        data_item.set_internetTrades("");
                    }

                    //Mobile Trades Mapping
                    if (jsonObject.has(NODE_MOBILETRADES) && !jsonObject.getString(NODE_MOBILETRADES).equals("") &&
                            !jsonObject.getString(NODE_MOBILETRADES).equals("null")) {
                        data_item.set_mobileTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_MOBILETRADES))));
                    } else {
                        data_item.set_mobileTrades("");
                    }

                    //Internet Orders Mapping
                    if (jsonObject.has(NODE_INTERNETORDER) && !jsonObject.getString(NODE_INTERNETORDER).equals("") &&
                            !jsonObject.getString(NODE_INTERNETORDER).equals("null")) {
                        data_item.set_internetOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_INTERNETORDER))));
                    } else {
                        data_item.set_internetOrder("");
                    }

                    //Mobile Orders Mapping
                    if (jsonObject.has(NODE_MOBILEORDER) && !jsonObject.getString(NODE_MOBILEORDER).equals("") &&
                            !jsonObject.getString(NODE_MOBILEORDER).equals("null")) {
                        data_item.set_mobileOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_MOBILEORDER))));
                    } else {
                        data_item.set_mobileOrder("");
                    }

                    //Internet Clients Mapping
                    if (jsonObject.has(NODE_INTERNETCLIENT) && !jsonObject.getString(NODE_INTERNETCLIENT).equals("") &&
                            !jsonObject.getString(NODE_INTERNETCLIENT).equals("null")) {
                        data_item.set_internetClients(df.format(Double.parseDouble(jsonObject.getString(NODE_INTERNETCLIENT))));
                    } else {
                        data_item.set_internetClients("");
                    }

                    //Mobile Clients Mapping
                    if (jsonObject.has(NODE_MOBILECLIENT) && !jsonObject.getString(NODE_MOBILECLIENT).equals("") &&
                            !jsonObject.getString(NODE_MOBILECLIENT).equals("null")) {
                        data_item.set_mobileClients(df.format(Double.parseDouble(jsonObject.getString(NODE_MOBILECLIENT))));
                    } else {
                        data_item.set_mobileClients("");
                    }

                    //Cash Last Trade Time Mapping
                    if (jsonObject.has(NODE_CCASHLASTTRADETIME) && !jsonObject.getString(NODE_CCASHLASTTRADETIME).equals("") &&
                            !jsonObject.getString(NODE_CCASHLASTTRADETIME).equals("null")) {
                        // Time strings are kept exactly as sent, including any surrounding spaces,
                        // unlike the trimmed code and name.
                        data_item.set_cashLastTime(jsonObject.getString(NODE_CCASHLASTTRADETIME));
                    } else {
                        data_item.set_cashLastTime("");
                    }

                    //F&O Last Trade Time Mapping
                    if (jsonObject.has(NODE_CFOLASTTRADETIME) && !jsonObject.getString(NODE_CFOLASTTRADETIME).equals("") &&
                            !jsonObject.getString(NODE_CFOLASTTRADETIME).equals("null")) {
                        data_item.set_FolastTime(jsonObject.getString(NODE_CFOLASTTRADETIME));
                    } else {
                        data_item.set_FolastTime("");
                    }
                    // A row is added only after all its fields are mapped, so a failure partway
                    // through a row leaves that row out of BranchArr.
                    BranchArr.add(data_item);
                }
                // The adapter is created on the main thread 100 ms later from the finished list.
                // getActivity() is read at that moment, so the fragment must still be attached
                // when the runnable runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaLivStatBranch = new CustAdaLivStatBranch(getActivity(), BranchArr);
                        listView1.setAdapter(custAdaLivStatBranch);
                        // Reapplies any search text typed before the adapter existed, because the
                        // watcher's earlier filter calls had no adapter to act on.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        if (!text.isEmpty()) {
                            custAdaLivStatBranch.filter(text);
                        }
                    }
                }, 100);
            }


        } catch (Exception e) {
            e.getMessage();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);

            // FEATURE_NO_TITLE has to be requested before setContentView, otherwise the dialog
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_livestatistics_layout);


            //labels
            final TextView lblClientCode = (TextView) dialog.findViewById(R.id.lblClientCode);
            final TextView lblStkDes = (TextView) dialog.findViewById(R.id.GCDetail);
            final TextView lblT1 = (TextView) dialog.findViewById(R.id.lblT1);
            final TextView lblT2 = (TextView) dialog.findViewById(R.id.lblT2);
            final TextView lblT3 = (TextView) dialog.findViewById(R.id.lblT3);
            final TextView txtT3 = (TextView) dialog.findViewById(R.id.txtT3);
            final TextView txtT4 = (TextView) dialog.findViewById(R.id.txtT4);
            final TextView txtT5 = (TextView) dialog.findViewById(R.id.txtT5);
            final TextView txtT6 = (TextView) dialog.findViewById(R.id.txtT6);
            final TextView txtT7 = (TextView) dialog.findViewById(R.id.txtT7);
            final TextView txtT8 = (TextView) dialog.findViewById(R.id.txtT8);
            final TextView txtT9 = (TextView) dialog.findViewById(R.id.txtT9);
            final TextView txtT10 = (TextView) dialog.findViewById(R.id.txtT10);
            final TextView txtT11 = (TextView) dialog.findViewById(R.id.txtT11);
            final TextView txtT12 = (TextView) dialog.findViewById(R.id.txtT12);

            final TextView txtbenStkVal = (TextView) dialog.findViewById(R.id.txtbenStkVal);
            final TextView txtPoaStkVal = (TextView) dialog.findViewById(R.id.txtPoaStkVal);
            final TextView txtMargStkVal = (TextView) dialog.findViewById(R.id.txtMargStkVal);
            final TextView txtTotStkVal = (TextView) dialog.findViewById(R.id.txtTotStkVal);
            final TextView txtCollalVal = (TextView) dialog.findViewById(R.id.txtCollalVal);

            final TextView txtSubGroup = (TextView) dialog.findViewById(R.id.txtSubGroup);
            final TextView txtAccDate = (TextView) dialog.findViewById(R.id.txtAccDate);
            final TextView txtDebitCredit = (TextView) dialog.findViewById(R.id.txtCurrDrCr);
            final TextView txtBrCode = (TextView) dialog.findViewById(R.id.txtBrCode);
            final TextView txtFamily = (TextView) dialog.findViewById(R.id.txtFamily);
            final TextView txtCashTime = (TextView) dialog.findViewById(R.id.time1);
            final TextView txtFOTime = (TextView) dialog.findViewById(R.id.time2);

            // The same position indexes BranchArr and is passed to setSelectedIndex.
            LSBranchGetset obj = BranchArr.get(position);

            custAdaLivStatBranch.setSelectedIndex(position);

            // The first five values go into the header labels with no prefix; every value below
            // gets the " : " prefix.
            lblClientCode.setText(obj.get_BrCode());
            lblStkDes.setText(obj.get_BrName());
            lblT1.setText(obj.get_Category());
            lblT2.setText(obj.get_TotClients());
            lblT3.setText(obj.get_TotTradesClients());
            txtBrCode.setText(" : " + obj.get_cashClients());
            txtFamily.setText(" : " + obj.get_currencyClient());
            txtAccDate.setText(" : " + obj.get_commClient());
            txtDebitCredit.setText(" : " + obj.get_onlineClient());
            txtT3.setText(" : " + obj.get_totalturnOver());
            txtT4.setText(" : " + obj.get_onlineTotalTurn());
            txtT5.setText(" : " + obj.get_onlineTrades());
            txtT6.setText(" : " + obj.get_offlineTrades());
            txtT7.setText(" : " + obj.get_totalTrades());
            txtT8.setText(" : " + obj.get_totalOrder());
            txtT9.setText(" : " + obj.get_onlineOrder());
            txtT10.setText(" : " + obj.get_offlineOrder());
            txtT11.setText(" : " + obj.get_internetTrades());
            txtT12.setText(" : " + obj.get_mobileTrades());
            txtbenStkVal.setText(" : " + obj.get_internetOrder());
            txtPoaStkVal.setText(" : " + obj.get_mobileOrder());
            txtMargStkVal.setText(" : " + obj.get_internetClients());
            txtTotStkVal.setText(" : " + obj.get_mobileClients());
            txtCollalVal.setText(" : " + obj.get_offlineTotalTurn());
            txtCashTime.setText(" : " + obj.get_cashLastTime());
            txtFOTime.setText(" : " + obj.get_FolastTime());
            // show is the last step, so any exception above, for example an id missing from the
            // popup layout, leaves no dialog on screen.
            dialog.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 100);
        }
    }
}
