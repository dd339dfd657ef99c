/*
 * Shows a list of per-introducer statistics rows with two summary totals, built from the
 * tilde-separated text in Constants.ServiceResp5, and opens a detail popup when a row is tapped.
 * onCreateView wires the views and starts a background thread that splits the response, hands its
 * JSON field to jsonParsing, and posts the totals to the main thread. jsonParsing turns each
 * object of the GT array into an LSBranchGetset, stores counts as whole-number strings in
 * BranchArr, and posts a new CustAdaLivStatBranch over that list back to the main thread. The
 * search box filters that adapter with lower-cased text, and onItemClick reads the tapped row from
 * BranchArr to fill the dialog. An empty response hides the label tv, while a malformed response
 * or an empty GT array makes it visible as the empty-state message.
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
 * The fragment is its own list click listener, so taps on listView1 arrive in onItemClick below.
 */
public class LiveIntroducerFragment extends Fragment implements AdapterView.OnItemClickListener
{
    View view;
    /**
     * Assigned on the background thread in jsonParsing and then read on the main thread by the
     * adapter and by onItemClick; it stays null until a response with a readable GT array has been
     * parsed.
     */
    List<LSBranchGetset> BranchArr;
    ListView listView1;
    EditText editsearch;
    /**
     * Created only after parsing succeeds, so the search watcher can run before it exists; that
     * case is absorbed by the watcher's catch.
     */
    CustAdaLivStatBranch custAdaLivStatBranch;
    /**
     * tv is the message label shown when there is no data; the other two hold the summary totals
     * taken from fields 7 and 8 of the response.
     */
    TextView tv,txtTotalClients,txtTotalTradedClients;

    /**
     * JSON keys read from every object of the GT array; a key that is absent, empty or holds the
     * text "null" gives an empty string on the row instead of a value.
     */
    final String NODE_BRANCHCODE = "CINTRODUCERCODE";
    final String NODE_BRANCHNAME = "CINTRODUCERNAME";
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
    final String NODE_MOBILETRADES  = "NMOBILETRADES" ;
    final String NODE_INTERNETORDER  = "NINTERNETORDER" ;
    final String NODE_MOBILEORDER = "NMOBILEORDER";
    final String NODE_INTERNETCLIENT = "NINTERNETCLIENT";
    final String NODE_MOBILECLIENT  = "NMOBILECLIENT";
    final String NODE_CCASHLASTTRADETIME = "CCASHLASTTRADETIME";
    final String NODE_CFOLASTTRADETIME = "CFOLASTTRADETIME";
    public Handler handler = null;
    /**
     * The pattern "#" keeps no fraction digits and no grouping, rounding half-even by default:
     * "12.6" gives "13", "2.5" gives "2", and "1234567.0" gives "1234567".
     */
    DecimalFormat df=new DecimalFormat("#");
    public LiveIntroducerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_live_introducer, container, false);
        // View lookups that fail are swallowed by the outer catch, and the inflated view is
        // returned anyway.
        try{
            listView1=view.findViewById(R.id.lstoblig);
            editsearch = view.findViewById(R.id.search);
            txtTotalClients=view.findViewById(R.id.txttotnetdr);
            txtTotalTradedClients=view.findViewById(R.id.txttotalnetcr);
            listView1.setOnItemClickListener(this);
            tv = view.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            // Selecting the label is what lets a marquee-ellipsized TextView scroll, if its layout
            // asks for that; it is selected again each time it is made visible.
            tv.setSelected(true);

            editsearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Lower-casing with the default locale matches the text used when the
                        // filter is reapplied after a reload, so both paths compare the same way.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        // Before the first parse finishes the adapter is still null, and this call
                        // throws; the catch then re-enables the list and the search box, and the
                        // typed text is applied later once data arrives.
                        custAdaLivStatBranch.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        listView1.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }

                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }
            });

            // Parsing runs off the main thread, and every view change below is posted to the main
            // looper because Android views may only be touched from the UI thread.
            Thread myThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The shared response is read once when the view is created; later changes
                        // to it are not picked up by this fragment.
                        if (Constants.ServiceResp5.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setVisibility(View.GONE);
                                    tv.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                        }
                        else {
                            // The limit of -1 keeps trailing empty fields, so field positions stay
                            // fixed even when the last values are blank. Field 2 holds the JSON,
                            // and fields 7 and 8 hold the two totals. A response with fewer than
                            // three fields throws here; the catch below shows the empty-state
                            // label.
                            String[] resplit=Constants.ServiceResp5.split("\\~",-1);
                            // jsonParsing catches its own failures, so a bad JSON field does not
                            // reach the catch below and leaves the label as it is.
                            jsonParsing(resplit[2]);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Nine fields are needed to reach index 8; for
                                    // "a~b~{...}~d~e~f~g~120.0~85.4" the totals become "120" and
                                    // "85". A blank field leaves that total unchanged.
                                    if (resplit.length>8){
                                        if (!resplit[7].trim().isEmpty()) {
                                            txtTotalClients.setText(df.format(Double.parseDouble(resplit[7])));
                                        }
                                        if (!resplit[8].trim().isEmpty()) {
                                            txtTotalTradedClients.setText(df.format(Double.parseDouble(resplit[8])));
                                        }
                                    }
                                }
                            }, 500);
                        }
                    }
                    catch (Exception e){
                        // Reached when the response is too short for field 2 or is null; it makes
                        // the empty-state label visible right away instead of after a delay.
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
            myThread.start();
        }catch (Exception e){
            // Any failure while wiring the views is discarded here, and the view is still
            // returned.
            e.getMessage();
        }
        return view;
    }
    /**
     * Runs on the background thread started in onCreateView; it builds a fresh list and hands it
     * to the UI through a posted runnable, so BranchArr is replaced rather than appended to.
     */
    private void jsonParsing(String part) {
        try {
            JSONObject jsonobject = new JSONObject(part);
            // A missing GT key throws straight into the catch at the end, so no adapter is created
            // and no message label is shown.
            JSONArray jsonarray = jsonobject.getJSONArray("GT");
            BranchArr = new ArrayList<>();
            // An empty GT array skips building an adapter and shows the empty-state label after
            // one second; BranchArr becomes an empty list and any adapter already shown is left in
            // place.
            if (jsonarray.length() != 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LSBranchGetset obj_relCListgetset = new LSBranchGetset();
                    JSONObject jb = jsonarray.getJSONObject(i);
                    // Every field follows the same test: present, not empty and not the text
                    // "null", which is also what a JSON null reads as through getString. A failing
                    // test stores "" so the row never holds null.
                    if (jb.has(NODE_BRANCHCODE) && !jb.getString(NODE_BRANCHCODE).equals("") && !jb.getString(NODE_BRANCHCODE).equals("null")) {
                        // Code and name are trimmed; the category and the two time fields are kept
                        // exactly as received.
                        obj_relCListgetset.set_BrCode(jb.getString(NODE_BRANCHCODE).trim());
                    } else {
                        obj_relCListgetset.set_BrCode("");
                    }
                    if (jb.has(NODE_BRANCHNAME) && !jb.getString(NODE_BRANCHNAME).equals("") && !jb.getString(NODE_BRANCHNAME).equals("null")) {
                        obj_relCListgetset.set_BrName(jb.getString(NODE_BRANCHNAME).trim());
                    } else {
                        obj_relCListgetset.set_BrName("");
                    }
                    if (jb.has(NODE_CATEGORY) && !jb.getString(NODE_CATEGORY).equals("") && !jb.getString(NODE_CATEGORY).equals("null")) {
                        obj_relCListgetset.set_Category(jb.getString(NODE_CATEGORY));
                    } else {
                        obj_relCListgetset.set_Category("");
                    }
                    if (jb.has(NODE_TOTCLIENTS) && !jb.getString(NODE_TOTCLIENTS).equals("") && !jb.getString(NODE_TOTCLIENTS).equals("null")) {
                        // Numeric fields are parsed as doubles and reformatted with df, so "15.0"
                        // is stored as "15". A non-numeric value throws, ends parsing of the whole
                        // array in the catch below, and no adapter is posted.
                        obj_relCListgetset.set_TotClients(df.format(Double.parseDouble(jb.getString(NODE_TOTCLIENTS))));
                    } else {
                        obj_relCListgetset.set_TotClients("");
                    }
                    if (jb.has(NODE_TOTTRADECLIENT) && !jb.getString(NODE_TOTTRADECLIENT).equals("") && !jb.getString(NODE_TOTTRADECLIENT).equals("null")) {
                        obj_relCListgetset.set_TotTradesClients(df.format(Double.parseDouble(jb.getString(NODE_TOTTRADECLIENT))));
                    } else {
                        obj_relCListgetset.set_TotTradesClients("");
                    }
                    if (jb.has(NODE_CASHCLIENTS) && !jb.getString(NODE_CASHCLIENTS).equals("") && !jb.getString(NODE_CASHCLIENTS).equals("null")) {
                        obj_relCListgetset.set_cashClients(df.format(Double.parseDouble(jb.getString(NODE_CASHCLIENTS))));
                    } else {
                        obj_relCListgetset.set_cashClients("");
                    }
                    if (jb.has(NODE_CURRENYCLIENT) && !jb.getString(NODE_CURRENYCLIENT).equals("") && !jb.getString(NODE_CURRENYCLIENT).equals("null")) {
                        obj_relCListgetset.set_currencyClient(df.format(Double.parseDouble(jb.getString(NODE_CURRENYCLIENT))));
                    } else {
                        obj_relCListgetset.set_currencyClient("");
                    }
                    if (jb.has(NODE_COMMODITYCLIENT) && !jb.getString(NODE_COMMODITYCLIENT).equals("") && !jb.getString(NODE_COMMODITYCLIENT).equals("null")) {
                        obj_relCListgetset.set_commClient(df.format(Double.parseDouble(jb.getString(NODE_COMMODITYCLIENT))));
                    } else {
                        obj_relCListgetset.set_commClient("");
                    }
                    if (jb.has(NODE_ONLINECLIENT) && !jb.getString(NODE_ONLINECLIENT).equals("") && !jb.getString(NODE_ONLINECLIENT).equals("null")) {
                        obj_relCListgetset.set_onlineClient(df.format(Double.parseDouble(jb.getString(NODE_ONLINECLIENT))));
                    } else {
                        obj_relCListgetset.set_onlineClient("");
                    }
                    if (jb.has(NODE_TOTALTURNOVER) && !jb.getString(NODE_TOTALTURNOVER).equals("") && !jb.getString(NODE_TOTALTURNOVER).equals("null")) {
                        obj_relCListgetset.set_totalturnOver(df.format(Double.parseDouble(jb.getString(NODE_TOTALTURNOVER))));
                    } else {
                        obj_relCListgetset.set_totalturnOver("");
                    }
                    if (jb.has(NODE_ONLINETOTALTURN) && !jb.getString(NODE_ONLINETOTALTURN).equals("") && !jb.getString(NODE_ONLINETOTALTURN).equals("null")) {
                        obj_relCListgetset.set_onlineTotalTurn(df.format(Double.parseDouble(jb.getString(NODE_ONLINETOTALTURN))));
                    } else {
                        obj_relCListgetset.set_onlineTotalTurn("");
                    }
                    if (jb.has(NODE_ONLINETRADES) && !jb.getString(NODE_ONLINETRADES).equals("") && !jb.getString(NODE_ONLINETRADES).equals("null")) {
                        obj_relCListgetset.set_onlineTrades(df.format(Double.parseDouble(jb.getString(NODE_ONLINETRADES))));
                    } else {
                        obj_relCListgetset.set_onlineTrades("");
                    }
                    if (jb.has(NODE_OFFLINETRADES) && !jb.getString(NODE_OFFLINETRADES).equals("") && !jb.getString(NODE_OFFLINETRADES).equals("null")) {
                        obj_relCListgetset.set_offlineTrades(df.format(Double.parseDouble(jb.getString(NODE_OFFLINETRADES))));
                    } else {
                        obj_relCListgetset.set_offlineTrades("");
                    }
                    if (jb.has(NODE_TOTALTRADES) && !jb.getString(NODE_TOTALTRADES).equals("") && !jb.getString(NODE_TOTALTRADES).equals("null")) {
                        obj_relCListgetset.set_totalTrades(df.format(Double.parseDouble(jb.getString(NODE_TOTALTRADES))));
                    } else {
                        obj_relCListgetset.set_totalTrades("");
                    }
                    if (jb.has(NODE_ONLINEORDER) && !jb.getString(NODE_ONLINEORDER).equals("") && !jb.getString(NODE_ONLINEORDER).equals("null")) {
                        obj_relCListgetset.set_onlineOrder(df.format(Double.parseDouble(jb.getString(NODE_ONLINEORDER))));
                    } else {
                        obj_relCListgetset.set_onlineOrder("");
                    }
                    if (jb.has(NODE_OFFLINEORDER) && !jb.getString(NODE_OFFLINEORDER).equals("") && !jb.getString(NODE_OFFLINEORDER).equals("null")) {
                        obj_relCListgetset.set_offlineOrder(df.format(Double.parseDouble(jb.getString(NODE_OFFLINEORDER))));
                    } else {
                        obj_relCListgetset.set_offlineOrder("");
                    }
                    if (jb.has(NODE_TOTALORDER) && !jb.getString(NODE_TOTALORDER).equals("") && !jb.getString(NODE_TOTALORDER).equals("null")) {
                        obj_relCListgetset.set_totalOrder(df.format(Double.parseDouble(jb.getString(NODE_TOTALORDER))));
                    } else {
                        obj_relCListgetset.set_totalOrder("");
                    }
                    if (jb.has(NODE_TOTALORDER) && !jb.getString(NODE_TOTALORDER).equals("") && !jb.getString(NODE_TOTALORDER).equals("null")) {
                        obj_relCListgetset.set_totalOrder(df.format(Double.parseDouble(jb.getString(NODE_TOTALORDER))));
                    } else {
                        obj_relCListgetset.set_totalOrder("");
                    }
                    if (jb.has(NODE_OFFLINETOTALTURN) && !jb.getString(NODE_OFFLINETOTALTURN).equals("") && !jb.getString(NODE_OFFLINETOTALTURN).equals("null")) {
                        obj_relCListgetset.set_offlineTotalTurn(df.format(Double.parseDouble(jb.getString(NODE_OFFLINETOTALTURN))));
                    } else {
                        obj_relCListgetset.set_offlineTotalTurn("");
                    }
                    if (jb.has(NODE_INTERNETTRADES) && !jb.getString(NODE_INTERNETTRADES).equals("") && !jb.getString(NODE_INTERNETTRADES).equals("null")) {
                        obj_relCListgetset.set_internetTrades(df.format(Double.parseDouble(jb.getString(NODE_INTERNETTRADES))));
                    } else {
                        obj_relCListgetset.set_internetTrades("");
                    }
                    if (jb.has(NODE_MOBILETRADES) && !jb.getString(NODE_MOBILETRADES).equals("") && !jb.getString(NODE_MOBILETRADES).equals("null"))                    {
                        obj_relCListgetset.set_mobileTrades(df.format(Double.parseDouble(jb.getString(NODE_MOBILETRADES))));
                    } else {
                        obj_relCListgetset.set_mobileTrades("");
                    }
                    if (jb.has(NODE_INTERNETORDER) && !jb.getString(NODE_INTERNETORDER).equals("") && !jb.getString(NODE_INTERNETORDER).equals("null")) {
                        obj_relCListgetset.set_internetOrder(df.format(Double.parseDouble(jb.getString(NODE_INTERNETORDER))));
                    } else {
                        obj_relCListgetset.set_internetOrder("");
                    }
                    if (jb.has(NODE_MOBILEORDER) && !jb.getString(NODE_MOBILEORDER).equals("") && !jb.getString(NODE_MOBILEORDER).equals("null")) {
                        obj_relCListgetset.set_mobileOrder(df.format(Double.parseDouble(jb.getString(NODE_MOBILEORDER))));
                    } else {
                        obj_relCListgetset.set_mobileOrder("");
                    }
                    if (jb.has(NODE_INTERNETCLIENT) && !jb.getString(NODE_INTERNETCLIENT).equals("") && !jb.getString(NODE_INTERNETCLIENT).equals("null")) {
                        obj_relCListgetset.set_internetClients(df.format(Double.parseDouble(jb.getString(NODE_INTERNETCLIENT))));
                    } else {
                        obj_relCListgetset.set_internetClients("");
                    }
                    if (jb.has(NODE_MOBILECLIENT) && !jb.getString(NODE_MOBILECLIENT).equals("") && !jb.getString(NODE_MOBILECLIENT).equals("null")) {
                        obj_relCListgetset.set_mobileClients(df.format(Double.parseDouble(jb.getString(NODE_MOBILECLIENT))));
                    } else {
                        obj_relCListgetset.set_mobileClients("");
                    }
                    if (jb.has(NODE_CCASHLASTTRADETIME) && !jb.getString(NODE_CCASHLASTTRADETIME).equals("") && !jb.getString(NODE_CCASHLASTTRADETIME).equals("null")) {
                        // Last-trade times are stored as plain text, with no parsing or
                        // formatting.
                        obj_relCListgetset.set_cashLastTime(jb.getString(NODE_CCASHLASTTRADETIME));
                    } else {
                        obj_relCListgetset.set_cashLastTime("");
                    }
                    if (jb.has(NODE_CFOLASTTRADETIME) && !jb.getString(NODE_CFOLASTTRADETIME).equals("") && !jb.getString(NODE_CFOLASTTRADETIME).equals("null")) {
                        obj_relCListgetset.set_FolastTime(jb.getString(NODE_CFOLASTTRADETIME));
                    } else {
                        obj_relCListgetset.set_FolastTime("");
                    }
                    // Rows are added in the order of the GT array, and that order is the list
                    // position onItemClick uses.
                    BranchArr.add(obj_relCListgetset);
                }
                // The short delay posts creation of the adapter to the main thread after parsing
                // has finished, because the list view can only be given its adapter there.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaLivStatBranch = new CustAdaLivStatBranch(getActivity(), BranchArr);
                        listView1.setAdapter(custAdaLivStatBranch);
                        // Search text typed before the data arrived, or kept across a reload, is
                        // applied again so the new list opens already filtered.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        if (!text.isEmpty()) {
                            custAdaLivStatBranch.filter(text);
                        }
                    }
                }, 100);
            }
            else {
                // The longer delay here brings up the empty-state message when the response held
                // no rows.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds a new popup for each tap and fills it from the LSBranchGetset at the tapped position
     * in BranchArr.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable so a back press or an outside tap closes the popup; nothing else in this
            // method dismisses it.
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.popup_livestatistics_layout);

            TextView txtClientCode = (TextView) dialog.findViewById(R.id.lblClientCode);
            TextView txtGCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtT1 = (TextView) dialog.findViewById(R.id.lblT1);
            TextView txtT2 = (TextView) dialog.findViewById(R.id.lblT2);
            TextView txtT3 = (TextView) dialog.findViewById(R.id.lblT3);
            TextView txtT31 = (TextView) dialog.findViewById(R.id.txtT3);
            TextView txtT41 = (TextView) dialog.findViewById(R.id.txtT4);
            TextView txtT51 = (TextView) dialog.findViewById(R.id.txtT5);
            TextView txtT61 = (TextView) dialog.findViewById(R.id.txtT6);
            TextView txtT71 = (TextView) dialog.findViewById(R.id.txtT7);
            TextView txtT81 = (TextView) dialog.findViewById(R.id.txtT8);
            TextView txtT91 = (TextView) dialog.findViewById(R.id.txtT9);
            TextView txtT101 = (TextView) dialog.findViewById(R.id.txtT10);
            TextView txtT11 = (TextView) dialog.findViewById(R.id.txtT11);
            TextView txtT12 = (TextView) dialog.findViewById(R.id.txtT12);
            TextView txtbenStkVal = (TextView) dialog.findViewById(R.id.txtbenStkVal);
            TextView txtPoaStkVal = (TextView) dialog.findViewById(R.id.txtPoaStkVal);
            TextView txtMargStkVal = (TextView) dialog.findViewById(R.id.txtMargStkVal);
            TextView txtTotStkVal = (TextView) dialog.findViewById(R.id.txtTotStkVal);
            TextView txtCollalVal = (TextView) dialog.findViewById(R.id.txtCollalVal);
            TextView txtSubGroup = (TextView) dialog.findViewById(R.id.txtSubGroup);
            TextView txtAccDate = (TextView) dialog.findViewById(R.id.txtAccDate);
            TextView txtCurrDrCr = (TextView) dialog.findViewById(R.id.txtCurrDrCr);
            TextView txtBrCode = (TextView) dialog.findViewById(R.id.txtBrCode);
            TextView txtFamily = (TextView) dialog.findViewById(R.id.txtFamily);
            TextView time1 = (TextView) dialog.findViewById(R.id.time1);
            TextView time2 = (TextView) dialog.findViewById(R.id.time2);

            // The position is used as an index into BranchArr, the list the adapter was created
            // from.
            LSBranchGetset tempObj = BranchArr.get(position);
            // Passes the tapped position to the adapter before the popup opens.
            custAdaLivStatBranch.setSelectedIndex(position);

            // Header values are set as they are; the rows below get a " : " prefix so each reads
            // as a label-value pair beside its caption in the layout.
            txtClientCode.setText(tempObj.get_BrCode());
            txtGCDetail.setText(tempObj.get_BrName());
            txtT1.setText(tempObj.get_Category());
            txtT2.setText(tempObj.get_TotClients());
            txtT3.setText(tempObj.get_TotTradesClients());
            txtBrCode.setText(" : " + tempObj.get_cashClients());
            txtFamily.setText(" : " + tempObj.get_currencyClient());
            txtAccDate.setText(" : " + tempObj.get_commClient());
            txtCurrDrCr.setText(" : " + tempObj.get_onlineClient());
            // Each view gets the field paired with it here rather than the one its id name
            // suggests, so changing the popup means changing these pairings one by one.
            txtT31.setText(" : " + tempObj.get_totalturnOver());
            txtT41.setText(" : " + tempObj.get_onlineTotalTurn());
            txtT51.setText(" : " + tempObj.get_onlineTrades());
            txtT61.setText(" : " + tempObj.get_offlineTrades());
            txtT71.setText(" : " + tempObj.get_totalTrades());
            txtT81.setText(" : " + tempObj.get_totalOrder());
            txtT91.setText(" : " + tempObj.get_onlineOrder());
            txtT101.setText(" : " + tempObj.get_offlineOrder());
            txtT11.setText(" : " + tempObj.get_internetTrades());
            txtT12.setText(" : " + tempObj.get_mobileTrades());
            txtbenStkVal.setText(" : " + tempObj.get_internetOrder());
            txtPoaStkVal.setText(" : " + tempObj.get_mobileOrder());
            txtMargStkVal.setText(" : " + tempObj.get_internetClients());
            txtTotStkVal.setText(" : " + tempObj.get_mobileClients());
            txtCollalVal.setText(" : " + tempObj.get_offlineTotalTurn());
            time1.setText(" : " + tempObj.get_cashLastTime());
            time2.setText(" : " + tempObj.get_FolastTime());

            // The dialog is shown only after every field is set; a failure before this point means
            // no popup appears at all.
            dialog.show();
        } catch (Exception ex) {
            // A failed lookup or view setup ends here without a popup; the posted runnable does
            // nothing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 100);
        }
    }
}
