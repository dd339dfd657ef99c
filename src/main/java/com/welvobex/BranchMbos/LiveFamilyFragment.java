/*
 * Shows a searchable list of rows parsed from the cached tilde-separated service response in
 * Constants.ServiceResp4, plus two totals in the header, and opens a detail dialog when a row is
 * tapped. onCreateView wires the views and starts a worker thread. That thread passes the
 * response's third field to jsonParsing, which builds BranchArr and then posts the adapter setup
 * to the main looper. The click handler and the search watcher both rely on BranchArr and
 * custAdaLivStatBranch, which stay null until that posted setup has run. The label tv is shown
 * when the response has no rows or cannot be split, and it ends up invisible when the response is
 * empty.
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
 * Registers itself as the list's item-click listener in onCreateView, so onItemClick receives taps
 * on rows of listView1.
 */
public class LiveFamilyFragment extends Fragment implements AdapterView.OnItemClickListener {

    EditText editsearch;
    /**
     * tv is the marquee label that becomes visible only on the no-data and split-failure paths;
     * the other two views hold the header totals taken from response fields 7 and 8.
     */
    TextView txtTotalClients, txtTotalTradedClients, tv;
    /**
     * Replaced with a new list on every parse that reaches the "GT" array; onItemClick reads rows
     * from it by position.
     */
    List<LSBranchGetset> BranchArr;
    ListView listView1;
    /**
     * Stays null until jsonParsing finds at least one row and its posted runnable runs, so
     * filtering or clicking before then throws and is caught.
     */
    CustAdaLivStatBranch custAdaLivStatBranch;
    View view;

    /**
     * JSON keys read from each row object; each key feeds exactly one setter on LSBranchGetset in
     * jsonParsing.
     */
    final String NODE_BRANCHCODE = "CFAMILYCODE";
    final String NODE_BRANCHNAME = "CFAMILYNAME";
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
    public Handler handler = null;
    /**
     * The "#" pattern drops the fraction and rounds half to even, so 120.0 becomes "120", 12.5
     * becomes "12" and 13.5 becomes "14".
     */
    DecimalFormat df = new DecimalFormat("#");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_live_family, container, false);
        try {
            listView1 = view.findViewById(R.id.lstoblig);
            editsearch = view.findViewById(R.id.search);
            txtTotalClients = view.findViewById(R.id.txttotnetdr);
            txtTotalTradedClients = view.findViewById(R.id.txttotalnetcr);

            // Only rows of listView1 open the detail dialog; the header totals have no click
            // handling.
            listView1.setOnItemClickListener(this);

            tv = (TextView) view.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            // Selecting the label lets it scroll if its layout uses marquee ellipsizing, and it is
            // selected again whenever it is made visible.
            tv.setSelected(true);

            // Filtering happens only in afterTextChanged; the other two callbacks are required by
            // TextWatcher and do nothing.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    // When user changed the Text
                    try {
                        // Lower-cases with the device locale, the same way the posted setup in
                        // jsonParsing re-applies a query, so both paths hand the adapter the same
                        // form of text.
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaLivStatBranch.filter(text);
                    } catch (Exception ex) {
                        // Reached mainly when custAdaLivStatBranch is still null because data has
                        // not arrived; the typed text is kept and applied later by jsonParsing's
                        // posted runnable.
                        listView1.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                }
            });

            // Parsing runs off the main thread, and every view change from here or from
            // jsonParsing is posted to the main looper, since Android views may only be touched
            // there.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Only an empty response takes this branch; if ServiceResp4 were null,
                        // equals would throw and the outer catch would end the thread with nothing
                        // shown.
                        if (Constants.ServiceResp4.equals("")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setVisibility(View.GONE);
                                    // The second call wins, so the label ends INVISIBLE, keeping
                                    // its layout space rather than collapsing as GONE would.
                                    tv.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                        } else {
                            try {
                                // The limit of -1 keeps trailing empty fields, so the field
                                // positions stay fixed even when the last values are blank. For
                                // example, "a~b~{...}~~~~~3~4" splits into 9 parts and the totals
                                // sit at 7 and 8. A response with fewer than 3 parts throws here
                                // and the catch below shows the empty-state label.
                                String[] resplit = Constants.ServiceResp4.split("\\~", -1);
                                // jsonParsing catches its own exceptions, so only a response with
                                // fewer than three parts reaches the catch below.
                                jsonParsing(resplit[2]);
                                // The 500 ms delay runs the totals update after the 100 ms adapter
                                // setup that jsonParsing may have posted.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Requires at least nine parts so index 8 exists; with
                                        // fewer, the header totals keep their layout text.
                                        if (resplit.length > 8) {
                                            try {
                                                // A blank or non-numeric total throws
                                                // NumberFormatException, which leaves both header
                                                // views unchanged if the first fails, or only the
                                                // second if it alone fails.
                                                txtTotalClients.setText(df.format(Double.parseDouble(resplit[7])));
                                                txtTotalTradedClients.setText(df.format(Double.parseDouble(resplit[8])));
                                            } catch (NumberFormatException e) {
                                            }
                                        }
                                    }
                                }, 500);

                            } catch (Exception e) {
                                // Posted without delay because this path has no list to show, only
                                // the empty-state label.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv.setSelected(true);
                                        tv.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            };
            // Starts without joining; onCreateView returns at once and the views fill in later
            // through the posted runnables.
            thread.start();
        } catch (Exception e) {
        }
        // Returned even when wiring failed in the try block, so the fragment still gets its
        // inflated layout.
        return view;
    }

    /**
     * Turns the JSON text from the response's third field into one LSBranchGetset per element of
     * the "GT" array and then posts either the adapter setup or the empty-state label to the main
     * looper. Any JSON or number error aborts the whole parse silently, leaving the previous list
     * and adapter in place and showing no label.
     */
    private void jsonParsing(String firstServiceRespone) {
        try {

            JSONObject json = new JSONObject(firstServiceRespone);
            // getJSONArray throws if "GT" is missing or not an array, which happens before
            // BranchArr is replaced, so the previous list stays.
            JSONArray jsonArray = json.getJSONArray("GT");
            BranchArr = new ArrayList<>();
            // An empty array still leaves BranchArr as a new empty list but creates no adapter, so
            // taps and searches keep hitting the catch blocks.
            if (jsonArray.length() != 0) {
                LSBranchGetset profile;
                for (int i = 0; i < jsonArray.length(); i++) {
                    profile = new LSBranchGetset();
                    JSONObject row = jsonArray.getJSONObject(i);
                    // A value counts as present only if the key exists and its text is neither
                    // empty nor the word "null"; org.json's getString turns a JSON null into the
                    // text "null", so that check covers explicit nulls. Any missing value becomes
                    // an empty string, never null.
                    if (row.has(NODE_BRANCHCODE) && !(row.getString(NODE_BRANCHCODE).equals("")) && !(row.getString(NODE_BRANCHCODE).equals("null"))) {
                        // Code and name are trimmed, while category and the two time fields are
                        // stored as received.
                        profile.set_BrCode(row.getString(NODE_BRANCHCODE).trim());
                    } else {
                        profile.set_BrCode("");
                    }
                    if (row.has(NODE_BRANCHNAME) && !(row.getString(NODE_BRANCHNAME).equals("")) && !(row.getString(NODE_BRANCHNAME).equals("null"))) {
                        profile.set_BrName(row.getString(NODE_BRANCHNAME).trim());
                    } else {
                        profile.set_BrName("");
                    }
                    if (row.has(NODE_CATEGORY) && !(row.getString(NODE_CATEGORY).equals("")) && !(row.getString(NODE_CATEGORY).equals("null"))) {
                        profile.set_Category(row.getString(NODE_CATEGORY));
                    } else {
                        profile.set_Category("");
                    }
                    if (row.has(NODE_TOTCLIENTS) && !(row.getString(NODE_TOTCLIENTS).equals("")) && !(row.getString(NODE_TOTCLIENTS).equals("null"))) {
                        // Numeric fields are parsed as double and formatted by df, so "45.0" is
                        // stored as "45". Text that is not a number throws NumberFormatException,
                        // which ends the whole parse through the outer catch, and no rows are
                        // shown.
                        profile.set_TotClients(df.format(Double.parseDouble(row.getString(NODE_TOTCLIENTS))));
                    } else {
                        profile.set_TotClients("");
                    }
                    if (row.has(NODE_TOTTRADECLIENT) && !(row.getString(NODE_TOTTRADECLIENT).equals("")) && !(row.getString(NODE_TOTTRADECLIENT).equals("null"))) {
                        profile.set_TotTradesClients(df.format(Double.parseDouble(row.getString(NODE_TOTTRADECLIENT))));
                    } else {
                        profile.set_TotTradesClients("");
                    }
                    if (row.has(NODE_CASHCLIENTS) && !(row.getString(NODE_CASHCLIENTS).equals("")) && !(row.getString(NODE_CASHCLIENTS).equals("null"))) {
                        profile.set_cashClients(df.format(Double.parseDouble(row.getString(NODE_CASHCLIENTS))));
                    } else {
                        profile.set_cashClients("");
                    }
                    if (row.has(NODE_CURRENYCLIENT) && !(row.getString(NODE_CURRENYCLIENT).equals("")) && !(row.getString(NODE_CURRENYCLIENT).equals("null"))) {
                        profile.set_currencyClient(df.format(Double.parseDouble(row.getString(NODE_CURRENYCLIENT))));
                    } else {
                        profile.set_currencyClient("");
                    }
                    if (row.has(NODE_COMMODITYCLIENT) && !(row.getString(NODE_COMMODITYCLIENT).equals("")) && !(row.getString(NODE_COMMODITYCLIENT).equals("null"))) {
                        profile.set_commClient(df.format(Double.parseDouble(row.getString(NODE_COMMODITYCLIENT))));
                    } else {
                        profile.set_commClient("");
                    }
                    if (row.has(NODE_ONLINECLIENT) && !(row.getString(NODE_ONLINECLIENT).equals("")) && !(row.getString(NODE_ONLINECLIENT).equals("null"))) {
                        profile.set_onlineClient(df.format(Double.parseDouble(row.getString(NODE_ONLINECLIENT))));
                    } else {
                        profile.set_onlineClient("");
                    }
                    if (row.has(NODE_TOTALTURNOVER) && !(row.getString(NODE_TOTALTURNOVER).equals("")) && !(row.getString(NODE_TOTALTURNOVER).equals("null"))) {
                        profile.set_totalturnOver(df.format(Double.parseDouble(row.getString(NODE_TOTALTURNOVER))));
                    } else {
                        profile.set_totalturnOver("");
                    }
                    if (row.has(NODE_ONLINETOTALTURN) && !(row.getString(NODE_ONLINETOTALTURN).equals("")) && !(row.getString(NODE_ONLINETOTALTURN).equals("null"))) {
                        profile.set_onlineTotalTurn(df.format(Double.parseDouble(row.getString(NODE_ONLINETOTALTURN))));
                    } else {
                        profile.set_onlineTotalTurn("");
                    }
                    if (row.has(NODE_ONLINETRADES) && !(row.getString(NODE_ONLINETRADES).equals("")) && !(row.getString(NODE_ONLINETRADES).equals("null"))) {
                        profile.set_onlineTrades(df.format(Double.parseDouble(row.getString(NODE_ONLINETRADES))));
                    } else {
                        profile.set_onlineTrades("");
                    }
                    if (row.has(NODE_OFFLINETRADES) && !(row.getString(NODE_OFFLINETRADES).equals("")) && !(row.getString(NODE_OFFLINETRADES).equals("null"))) {
                        profile.set_offlineTrades(df.format(Double.parseDouble(row.getString(NODE_OFFLINETRADES))));
                    } else {
                        profile.set_offlineTrades("");
                    }
                    if (row.has(NODE_TOTALTRADES) && !(row.getString(NODE_TOTALTRADES).equals("")) && !(row.getString(NODE_TOTALTRADES).equals("null"))) {
                        profile.set_totalTrades(df.format(Double.parseDouble(row.getString(NODE_TOTALTRADES))));
                    } else {
                        profile.set_totalTrades("");
                    }
                    if (row.has(NODE_ONLINEORDER) && !(row.getString(NODE_ONLINEORDER).equals("")) && !(row.getString(NODE_ONLINEORDER).equals("null"))) {
                        profile.set_onlineOrder(df.format(Double.parseDouble(row.getString(NODE_ONLINEORDER))));
                    } else {
                        profile.set_onlineOrder("");
                    }
                    if (row.has(NODE_OFFLINEORDER) && !(row.getString(NODE_OFFLINEORDER).equals("")) && !(row.getString(NODE_OFFLINEORDER).equals("null"))) {
                        profile.set_offlineOrder(df.format(Double.parseDouble(row.getString(NODE_OFFLINEORDER))));
                    } else {
                        profile.set_offlineOrder("");
                    }
                    if (row.has(NODE_TOTALORDER) && !(row.getString(NODE_TOTALORDER).equals("")) && !(row.getString(NODE_TOTALORDER).equals("null"))) {
                        profile.set_totalOrder(df.format(Double.parseDouble(row.getString(NODE_TOTALORDER))));
                    } else {
                        profile.set_totalOrder("");
                    }
                    if (row.has(NODE_TOTALORDER) && !(row.getString(NODE_TOTALORDER).equals("")) && !(row.getString(NODE_TOTALORDER).equals("null"))) {
                        profile.set_totalOrder(df.format(Double.parseDouble(row.getString(NODE_TOTALORDER))));
                    } else {
                        profile.set_totalOrder("");
                    }
                    if (row.has(NODE_OFFLINETOTALTURN) && !(row.getString(NODE_OFFLINETOTALTURN).equals("")) && !(row.getString(NODE_OFFLINETOTALTURN).equals("null"))) {
                        profile.set_offlineTotalTurn(df.format(Double.parseDouble(row.getString(NODE_OFFLINETOTALTURN))));
                    } else {
                        profile.set_offlineTotalTurn("");
                    }
                    if (row.has(NODE_INTERNETTRADES) && !(row.getString(NODE_INTERNETTRADES).equals("")) && !(row.getString(NODE_INTERNETTRADES).equals("null"))) {
                        profile.set_internetTrades(df.format(Double.parseDouble(row.getString(NODE_INTERNETTRADES))));
                    } else {
                        profile.set_internetTrades("");
                    }
                    if (row.has(NODE_MOBILETRADES) && !(row.getString(NODE_MOBILETRADES).equals("")) && !(row.getString(NODE_MOBILETRADES).equals("null"))) {
                        profile.set_mobileTrades(df.format(Double.parseDouble(row.getString(NODE_MOBILETRADES))));
                    } else {
                        profile.set_mobileTrades("");
                    }
                    if (row.has(NODE_INTERNETORDER) && !(row.getString(NODE_INTERNETORDER).equals("")) && !(row.getString(NODE_INTERNETORDER).equals("null"))) {
                        profile.set_internetOrder(df.format(Double.parseDouble(row.getString(NODE_INTERNETORDER))));
                    } else {
                        profile.set_internetOrder("");
                    }
                    if (row.has(NODE_MOBILEORDER) && !(row.getString(NODE_MOBILEORDER).equals("")) && !(row.getString(NODE_MOBILEORDER).equals("null"))) {
                        profile.set_mobileOrder(df.format(Double.parseDouble(row.getString(NODE_MOBILEORDER))));
                    } else {
                        profile.set_mobileOrder("");
                    }
                    if (row.has(NODE_INTERNETCLIENT) && !(row.getString(NODE_INTERNETCLIENT).equals("")) && !(row.getString(NODE_INTERNETCLIENT).equals("null"))) {
                        profile.set_internetClients(df.format(Double.parseDouble(row.getString(NODE_INTERNETCLIENT))));
                    } else {
                        profile.set_internetClients("");
                    }
                    if (row.has(NODE_MOBILECLIENT) && !(row.getString(NODE_MOBILECLIENT).equals("")) && !(row.getString(NODE_MOBILECLIENT).equals("null"))) {
                        profile.set_mobileClients(df.format(Double.parseDouble(row.getString(NODE_MOBILECLIENT))));
                    } else {
                        profile.set_mobileClients("");
                    }
                    if (row.has(NODE_CCASHLASTTRADETIME) && !(row.getString(NODE_CCASHLASTTRADETIME).equals("")) && !(row.getString(NODE_CCASHLASTTRADETIME).equals("null"))) {
                        // The time values are stored as text without parsing, so any format the
                        // server sends is shown unchanged.
                        profile.set_cashLastTime(row.getString(NODE_CCASHLASTTRADETIME));
                    } else {
                        profile.set_cashLastTime("");
                    }
                    if (row.has(NODE_CFOLASTTRADETIME) && !(row.getString(NODE_CFOLASTTRADETIME).equals("")) && !(row.getString(NODE_CFOLASTTRADETIME).equals("null"))) {
                        profile.set_FolastTime(row.getString(NODE_CFOLASTTRADETIME));
                    } else {
                        profile.set_FolastTime("");
                    }
                    // Rows keep the order of the JSON array, and that order is the position order
                    // used by onItemClick.
                    BranchArr.add(profile);
                }

                // The adapter is created on the main thread because it is attached to a view;
                // getActivity supplies its context at the time the runnable runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaLivStatBranch = new CustAdaLivStatBranch(getActivity(), BranchArr);
                        listView1.setAdapter(custAdaLivStatBranch);
                        // Re-applies any query typed before the data arrived, since those earlier
                        // filter calls failed against a null adapter.
                        if (editsearch.getText().length() > 0) {
                            custAdaLivStatBranch.filter(editsearch.getText().toString()
                                    .toLowerCase(Locale.getDefault()));
                        }
                    }
                }, 100);


            } else {
                // Shown after one second when the array is empty, so the label signals that no
                // rows came back.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new dialog on each tap and fills it from the row at the tapped position; any
     * failure, such as a null adapter or list, is caught and no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // setCancelable(true) lets back or an outside tap close it; nothing else keeps a
            // reference to the dialog.
            Dialog settingsDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setCancelable(true);
            settingsDialog.setContentView(R.layout.popup_livestatistics_layout);

            TextView lblclcode = (TextView) settingsDialog.findViewById(R.id.lblClientCode);
            TextView lblclname = (TextView) settingsDialog.findViewById(R.id.GCDetail);
            TextView lblclcat = (TextView) settingsDialog.findViewById(R.id.lblT1);
            TextView lblcltotal = (TextView) settingsDialog.findViewById(R.id.lblT2);
            TextView lblclwot = (TextView) settingsDialog.findViewById(R.id.lblT3);

            TextView txtT3 = (TextView) settingsDialog.findViewById(R.id.txtT3);
            TextView txtT4 = (TextView) settingsDialog.findViewById(R.id.txtT4);
            TextView txtT5 = (TextView) settingsDialog.findViewById(R.id.txtT5);
            TextView txtT6 = (TextView) settingsDialog.findViewById(R.id.txtT6);
            TextView txtT7 = (TextView) settingsDialog.findViewById(R.id.txtT7);
            TextView txtT8 = (TextView) settingsDialog.findViewById(R.id.txtT8);
            TextView txtT9 = (TextView) settingsDialog.findViewById(R.id.txtT9);
            TextView txtT10 = (TextView) settingsDialog.findViewById(R.id.txtT10);
            TextView txtT11 = (TextView) settingsDialog.findViewById(R.id.txtT11);
            TextView txtT12 = (TextView) settingsDialog.findViewById(R.id.txtT12);

            TextView txtbenStkVal = (TextView) settingsDialog.findViewById(R.id.txtbenStkVal);
            TextView txtPoaStkVal = (TextView) settingsDialog.findViewById(R.id.txtPoaStkVal);
            TextView txtMargStkVal = (TextView) settingsDialog.findViewById(R.id.txtMargStkVal);
            TextView txtTotStkVal = (TextView) settingsDialog.findViewById(R.id.txtTotStkVal);
            TextView txtCollalVal = (TextView) settingsDialog.findViewById(R.id.txtCollalVal);

            TextView txtSubGroup = (TextView) settingsDialog.findViewById(R.id.txtSubGroup);
            TextView txtAccDate = (TextView) settingsDialog.findViewById(R.id.txtAccDate);
            TextView txtCurrDrCr = (TextView) settingsDialog.findViewById(R.id.txtCurrDrCr);

            TextView txtBrCode = (TextView) settingsDialog.findViewById(R.id.txtBrCode);
            TextView txtFamily = (TextView) settingsDialog.findViewById(R.id.txtFamily);

            TextView time1 = (TextView) settingsDialog.findViewById(R.id.time1);
            TextView time2 = (TextView) settingsDialog.findViewById(R.id.time2);

            // Reads BranchArr by the list position and marks that same position as selected in the
            // adapter, so the highlighted row matches the dialog.
            LSBranchGetset branch = BranchArr.get(position);
            custAdaLivStatBranch.setSelectedIndex(position);

            lblclcode.setText(branch.get_BrCode());
            lblclname.setText(branch.get_BrName());
            lblclcat.setText(branch.get_Category());
            lblcltotal.setText(branch.get_TotClients());
            lblclwot.setText(branch.get_TotTradesClients());
            // Each value is shown with a " : " prefix after the layout's own label; the view ids
            // come from the popup layout and the value each one shows is set only by these calls.
            txtBrCode.setText(" : " + branch.get_cashClients());
            txtFamily.setText(" : " + branch.get_currencyClient());
            txtAccDate.setText(" : " + branch.get_commClient());
            txtCurrDrCr.setText(" : " + branch.get_onlineClient());
            txtT3.setText(" : " + branch.get_totalturnOver());
            txtT4.setText(" : " + branch.get_onlineTotalTurn());
            txtT5.setText(" : " + branch.get_onlineTrades());
            txtT6.setText(" : " + branch.get_offlineTrades());
            txtT7.setText(" : " + branch.get_totalTrades());
            txtT8.setText(" : " + branch.get_totalOrder());
            txtT9.setText(" : " + branch.get_onlineOrder());
            txtT10.setText(" : " + branch.get_offlineOrder());
            txtT11.setText(" : " + branch.get_internetTrades());
            txtT12.setText(" : " + branch.get_mobileTrades());
            txtbenStkVal.setText(" : " + branch.get_internetOrder());
            txtPoaStkVal.setText(" : " + branch.get_mobileOrder());
            txtMargStkVal.setText(" : " + branch.get_internetClients());
            txtTotStkVal.setText(" : " + branch.get_mobileClients());
            txtCollalVal.setText(" : " + branch.get_offlineTotalTurn());
            time1.setText(" : " + branch.get_cashLastTime());
            time2.setText(" : " + branch.get_FolastTime());

            // Shown only after all fields are set, so a missing view or row throws before the
            // dialog appears.
            settingsDialog.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);

        }
    }

}
