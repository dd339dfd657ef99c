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
 * Lists family-level live statistics taken from the tilde-separated response in
 * Constants.ServiceResp4. Field 2 holds the JSON rows and fields 7 and 8 hold the header totals.
 * Tapping a row opens a dialog with all of that row's values.
 */
public class LiveFamilyFragment extends Fragment implements AdapterView.OnItemClickListener {

    EditText editsearch;
    TextView txtTotalClients, txtTotalTradedClients, tv;
    List<LSBranchGetset> BranchArr;
    ListView listView1;
    CustAdaLivStatBranch custAdaLivStatBranch;
    View view;

    /**
     * Keys read from each "GT" entry. The NODE_BRANCH* names hold the family code and name keys,
     * and the adapter stores them in its branch fields.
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
     * The "#" pattern keeps no decimals and no grouping separator and rounds half-even, so
     * "1234.0" gives "1234", "12.5" gives "12" and "13.5" gives "14". It is shared by the
     * background parse and the main-thread header update.
     */
    DecimalFormat df = new DecimalFormat("#");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_family, container, false);
        try {
            listView1 = view.findViewById(R.id.lstoblig);
            editsearch = view.findViewById(R.id.search);
            txtTotalClients = view.findViewById(R.id.txttotnetdr);
            txtTotalTradedClients = view.findViewById(R.id.txttotalnetcr);

            listView1.setOnItemClickListener(this);

            tv = (TextView) view.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            // A marquee TextView scrolls only while it is selected, so selection is set even
            // though the label starts hidden.
            tv.setSelected(true);

            // Every edit re-filters the adapter with the lowercased text, using the device locale.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    // When user changed the Text
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        // The adapter is null until the first parse posts it, so typing before
                        // then throws. The catch keeps the list and the search box enabled.
                        custAdaLivStatBranch.filter(text);
                    } catch (Exception ex) {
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

            // The response is read and parsed off the main thread. Every view update in here is
            // posted to the main looper with a delay.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // No stored response: the marquee label is kept hidden and no list is
                        // built.
                        if (Constants.ServiceResp4.equals("")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setVisibility(View.GONE);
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
                                jsonParsing(resplit[2]);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Fields 7 and 8 are read only when at least 9 parts
                                        // exist; with fewer parts the header totals keep their
                                        // layout text.
                                        if (resplit.length > 8) {
                                            try {
                                                txtTotalClients.setText(df.format(Double.parseDouble(resplit[7])));
                                                txtTotalTradedClients.setText(df.format(Double.parseDouble(resplit[8])));
                                            } catch (NumberFormatException e) {
                                            }
                                        }
                                    }
                                }, 500);

                            } catch (Exception e) {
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
            thread.start();
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Builds one LSBranchGetset per entry of the "GT" array and hands the list to the adapter on
     * the main thread. This runs on the worker thread, so it touches views only through posts to
     * the main looper.
     */
    private void jsonParsing(String firstServiceRespone) {
        try {

            JSONObject json = new JSONObject(firstServiceRespone);
            // A missing "GT" array throws before the list is replaced, so an earlier BranchArr and
            // its adapter stay as they were.
            JSONArray jsonArray = json.getJSONArray("GT");
            // The list is replaced on every parse. onItemClick reads rows from this same list by
            // position.
            BranchArr = new ArrayList<>();
            if (jsonArray.length() != 0) {
                LSBranchGetset profile;
                for (int i = 0; i < jsonArray.length(); i++) {
                    profile = new LSBranchGetset();
                    JSONObject msg = jsonArray.getJSONObject(i);
                    // A field counts as absent when its key is missing, its value is empty or it
                    // is the text "null". org.json's getString returns "null" for a JSON null, so
                    // that check covers both cases. Absent fields are stored as "" rather than
                    // left unset.
                    if (msg.has(NODE_BRANCHCODE) && !(msg.getString(NODE_BRANCHCODE).equals("")) && !(msg.getString(NODE_BRANCHCODE).equals("null"))) {
                        // Only the code and the name are trimmed; the category and the trade times
                        // are stored exactly as received.
                        profile.set_BrCode(msg.getString(NODE_BRANCHCODE).trim());
                    } else {
                        profile.set_BrCode("");
                    }
                    if (msg.has(NODE_BRANCHNAME) && !(msg.getString(NODE_BRANCHNAME).equals("")) && !(msg.getString(NODE_BRANCHNAME).equals("null"))) {
                        profile.set_BrName(msg.getString(NODE_BRANCHNAME).trim());
                    } else {
                        profile.set_BrName("");
                    }
                    if (msg.has(NODE_CATEGORY) && !(msg.getString(NODE_CATEGORY).equals("")) && !(msg.getString(NODE_CATEGORY).equals("null"))) {
                        profile.set_Category(msg.getString(NODE_CATEGORY));
                    } else {
                        profile.set_Category("");
                    }
                    if (msg.has(NODE_TOTCLIENTS) && !(msg.getString(NODE_TOTCLIENTS).equals("")) && !(msg.getString(NODE_TOTCLIENTS).equals("null"))) {
                        // Numeric fields go through parseDouble and are then reformatted as whole
                        // numbers. A non-numeric value throws, which ends the whole parse in the
                        // outer catch, so no list is shown for that response.
                        profile.set_TotClients(df.format(Double.parseDouble(msg.getString(NODE_TOTCLIENTS))));
                    } else {
                        profile.set_TotClients("");
                    }
                    if (msg.has(NODE_TOTTRADECLIENT) && !(msg.getString(NODE_TOTTRADECLIENT).equals("")) && !(msg.getString(NODE_TOTTRADECLIENT).equals("null"))) {
                        profile.set_TotTradesClients(df.format(Double.parseDouble(msg.getString(NODE_TOTTRADECLIENT))));
                    } else {
                        profile.set_TotTradesClients("");
                    }
                    if (msg.has(NODE_CASHCLIENTS) && !(msg.getString(NODE_CASHCLIENTS).equals("")) && !(msg.getString(NODE_CASHCLIENTS).equals("null"))) {
                        profile.set_cashClients(df.format(Double.parseDouble(msg.getString(NODE_CASHCLIENTS))));
                    } else {
                        profile.set_cashClients("");
                    }
                    if (msg.has(NODE_CURRENYCLIENT) && !(msg.getString(NODE_CURRENYCLIENT).equals("")) && !(msg.getString(NODE_CURRENYCLIENT).equals("null"))) {
                        profile.set_currencyClient(df.format(Double.parseDouble(msg.getString(NODE_CURRENYCLIENT))));
                    } else {
                        profile.set_currencyClient("");
                    }
                    if (msg.has(NODE_COMMODITYCLIENT) && !(msg.getString(NODE_COMMODITYCLIENT).equals("")) && !(msg.getString(NODE_COMMODITYCLIENT).equals("null"))) {
                        profile.set_commClient(df.format(Double.parseDouble(msg.getString(NODE_COMMODITYCLIENT))));
                    } else {
                        profile.set_commClient("");
                    }
                    if (msg.has(NODE_ONLINECLIENT) && !(msg.getString(NODE_ONLINECLIENT).equals("")) && !(msg.getString(NODE_ONLINECLIENT).equals("null"))) {
                        profile.set_onlineClient(df.format(Double.parseDouble(msg.getString(NODE_ONLINECLIENT))));
                    } else {
                        profile.set_onlineClient("");
                    }
                    if (msg.has(NODE_TOTALTURNOVER) && !(msg.getString(NODE_TOTALTURNOVER).equals("")) && !(msg.getString(NODE_TOTALTURNOVER).equals("null"))) {
                        profile.set_totalturnOver(df.format(Double.parseDouble(msg.getString(NODE_TOTALTURNOVER))));
                    } else {
                        profile.set_totalturnOver("");
                    }
                    if (msg.has(NODE_ONLINETOTALTURN) && !(msg.getString(NODE_ONLINETOTALTURN).equals("")) && !(msg.getString(NODE_ONLINETOTALTURN).equals("null"))) {
                        profile.set_onlineTotalTurn(df.format(Double.parseDouble(msg.getString(NODE_ONLINETOTALTURN))));
                    } else {
                        profile.set_onlineTotalTurn("");
                    }
                    if (msg.has(NODE_ONLINETRADES) && !(msg.getString(NODE_ONLINETRADES).equals("")) && !(msg.getString(NODE_ONLINETRADES).equals("null"))) {
                        profile.set_onlineTrades(df.format(Double.parseDouble(msg.getString(NODE_ONLINETRADES))));
                    } else {
                        profile.set_onlineTrades("");
                    }
                    if (msg.has(NODE_OFFLINETRADES) && !(msg.getString(NODE_OFFLINETRADES).equals("")) && !(msg.getString(NODE_OFFLINETRADES).equals("null"))) {
                        profile.set_offlineTrades(df.format(Double.parseDouble(msg.getString(NODE_OFFLINETRADES))));
                    } else {
                        profile.set_offlineTrades("");
                    }
                    if (msg.has(NODE_TOTALTRADES) && !(msg.getString(NODE_TOTALTRADES).equals("")) && !(msg.getString(NODE_TOTALTRADES).equals("null"))) {
                        profile.set_totalTrades(df.format(Double.parseDouble(msg.getString(NODE_TOTALTRADES))));
                    } else {
                        profile.set_totalTrades("");
                    }
                    if (msg.has(NODE_ONLINEORDER) && !(msg.getString(NODE_ONLINEORDER).equals("")) && !(msg.getString(NODE_ONLINEORDER).equals("null"))) {
                        profile.set_onlineOrder(df.format(Double.parseDouble(msg.getString(NODE_ONLINEORDER))));
                    } else {
                        profile.set_onlineOrder("");
                    }
                    if (msg.has(NODE_OFFLINEORDER) && !(msg.getString(NODE_OFFLINEORDER).equals("")) && !(msg.getString(NODE_OFFLINEORDER).equals("null"))) {
                        profile.set_offlineOrder(df.format(Double.parseDouble(msg.getString(NODE_OFFLINEORDER))));
                    } else {
                        profile.set_offlineOrder("");
                    }
                    if (msg.has(NODE_TOTALORDER) && !(msg.getString(NODE_TOTALORDER).equals("")) && !(msg.getString(NODE_TOTALORDER).equals("null"))) {
                        profile.set_totalOrder(df.format(Double.parseDouble(msg.getString(NODE_TOTALORDER))));
                    } else {
                        profile.set_totalOrder("");
                    }
                    if (msg.has(NODE_TOTALORDER) && !(msg.getString(NODE_TOTALORDER).equals("")) && !(msg.getString(NODE_TOTALORDER).equals("null"))) {
                        profile.set_totalOrder(df.format(Double.parseDouble(msg.getString(NODE_TOTALORDER))));
                    } else {
                        profile.set_totalOrder("");
                    }
                    if (msg.has(NODE_OFFLINETOTALTURN) && !(msg.getString(NODE_OFFLINETOTALTURN).equals("")) && !(msg.getString(NODE_OFFLINETOTALTURN).equals("null"))) {
                        profile.set_offlineTotalTurn(df.format(Double.parseDouble(msg.getString(NODE_OFFLINETOTALTURN))));
                    } else {
                        profile.set_offlineTotalTurn("");
                    }
                    if (msg.has(NODE_INTERNETTRADES) && !(msg.getString(NODE_INTERNETTRADES).equals("")) && !(msg.getString(NODE_INTERNETTRADES).equals("null"))) {
                        profile.set_internetTrades(df.format(Double.parseDouble(msg.getString(NODE_INTERNETTRADES))));
                    } else {
                        profile.set_internetTrades("");
                    }
                    if (msg.has(NODE_MOBILETRADES) && !(msg.getString(NODE_MOBILETRADES).equals("")) && !(msg.getString(NODE_MOBILETRADES).equals("null"))) {
                        profile.set_mobileTrades(df.format(Double.parseDouble(msg.getString(NODE_MOBILETRADES))));
                    } else {
                        profile.set_mobileTrades("");
                    }
                    if (msg.has(NODE_INTERNETORDER) && !(msg.getString(NODE_INTERNETORDER).equals("")) && !(msg.getString(NODE_INTERNETORDER).equals("null"))) {
                        profile.set_internetOrder(df.format(Double.parseDouble(msg.getString(NODE_INTERNETORDER))));
                    } else {
                        profile.set_internetOrder("");
                    }
                    if (msg.has(NODE_MOBILEORDER) && !(msg.getString(NODE_MOBILEORDER).equals("")) && !(msg.getString(NODE_MOBILEORDER).equals("null"))) {
                        profile.set_mobileOrder(df.format(Double.parseDouble(msg.getString(NODE_MOBILEORDER))));
                    } else {
                        profile.set_mobileOrder("");
                    }
                    if (msg.has(NODE_INTERNETCLIENT) && !(msg.getString(NODE_INTERNETCLIENT).equals("")) && !(msg.getString(NODE_INTERNETCLIENT).equals("null"))) {
                        profile.set_internetClients(df.format(Double.parseDouble(msg.getString(NODE_INTERNETCLIENT))));
                    } else {
                        profile.set_internetClients("");
                    }
                    if (msg.has(NODE_MOBILECLIENT) && !(msg.getString(NODE_MOBILECLIENT).equals("")) && !(msg.getString(NODE_MOBILECLIENT).equals("null"))) {
                        profile.set_mobileClients(df.format(Double.parseDouble(msg.getString(NODE_MOBILECLIENT))));
                    } else {
                        profile.set_mobileClients("");
                    }
                    if (msg.has(NODE_CCASHLASTTRADETIME) && !(msg.getString(NODE_CCASHLASTTRADETIME).equals("")) && !(msg.getString(NODE_CCASHLASTTRADETIME).equals("null"))) {
                        profile.set_cashLastTime(msg.getString(NODE_CCASHLASTTRADETIME));
                    } else {
                        profile.set_cashLastTime("");
                    }
                    if (msg.has(NODE_CFOLASTTRADETIME) && !(msg.getString(NODE_CFOLASTTRADETIME).equals("")) && !(msg.getString(NODE_CFOLASTTRADETIME).equals("null"))) {
                        profile.set_FolastTime(msg.getString(NODE_CFOLASTTRADETIME));
                    } else {
                        profile.set_FolastTime("");
                    }
                    BranchArr.add(profile);
                }

                // The adapter is created on the main thread because ListView must be changed
                // there. It is also only created here, so the search box has nothing to filter
                // until the first non-empty parse.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaLivStatBranch = new CustAdaLivStatBranch(getActivity(), BranchArr);
                        listView1.setAdapter(custAdaLivStatBranch);
                        if (editsearch.getText().length() > 0) {
                            custAdaLivStatBranch.filter(editsearch.getText().toString()
                                    .toLowerCase(Locale.getDefault()));
                        }
                    }
                }, 100);


            } else {
                // An empty "GT" array shows the marquee label after 1 second instead of a list.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            Dialog settingsDialog = new Dialog(getContext(), R.style.Theme_Dialog);
            // A window feature must be requested before setContentView, so this order has to stay.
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

            // An index outside BranchArr, or a null list, throws here before the dialog is shown,
            // and the catch below absorbs it.
            LSBranchGetset _Arr = BranchArr.get(position);
            custAdaLivStatBranch.setSelectedIndex(position);

            // The first five views get the raw strings. The rest get a " : " prefix, so an absent
            // value still shows " : ".
            lblclcode.setText(_Arr.get_BrCode());
            lblclname.setText(_Arr.get_BrName());
            lblclcat.setText(_Arr.get_Category());
            lblcltotal.setText(_Arr.get_TotClients());
            lblclwot.setText(_Arr.get_TotTradesClients());
            // Values are paired with views line by line, and the view ids do not name the values
            // they hold; txtBrCode, for example, gets the cash-client count. Change a pairing
            // here, not by id.
            txtBrCode.setText(" : " + _Arr.get_cashClients());
            txtFamily.setText(" : " + _Arr.get_currencyClient());
            txtAccDate.setText(" : " + _Arr.get_commClient());
            txtCurrDrCr.setText(" : " + _Arr.get_onlineClient());
            txtT3.setText(" : " + _Arr.get_totalturnOver());
            txtT4.setText(" : " + _Arr.get_onlineTotalTurn());
            txtT5.setText(" : " + _Arr.get_onlineTrades());
            txtT6.setText(" : " + _Arr.get_offlineTrades());
            txtT7.setText(" : " + _Arr.get_totalTrades());
            txtT8.setText(" : " + _Arr.get_totalOrder());
            txtT9.setText(" : " + _Arr.get_onlineOrder());
            txtT10.setText(" : " + _Arr.get_offlineOrder());
            txtT11.setText(" : " + _Arr.get_internetTrades());
            txtT12.setText(" : " + _Arr.get_mobileTrades());
            txtbenStkVal.setText(" : " + _Arr.get_internetOrder());
            txtPoaStkVal.setText(" : " + _Arr.get_mobileOrder());
            txtMargStkVal.setText(" : " + _Arr.get_internetClients());
            txtTotStkVal.setText(" : " + _Arr.get_mobileClients());
            txtCollalVal.setText(" : " + _Arr.get_offlineTotalTurn());
            time1.setText(" : " + _Arr.get_cashLastTime());
            time2.setText(" : " + _Arr.get_FolastTime());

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
