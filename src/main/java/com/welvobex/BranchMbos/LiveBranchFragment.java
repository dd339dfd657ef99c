/*
 * Shows branch-wise live statistics from a service response already held in Constants.ServiceResp,
 * as a searchable list with a detail popup for each row. onCreateView wires the views and the
 * search box, then starts a background thread that splits the response on '~', passes field 2 to
 * jsonParsing and posts the totals from fields 7 and 8 to the main thread. jsonParsing turns the
 * "GT" array into LSBranchGetset rows in BranchArr and then, on the main thread, builds the
 * adapter that both the search box and onItemClick use. The label tv starts hidden and is shown
 * when the response cannot be split or the array is empty.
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
 * The fragment is its own item click listener, so every row tap goes to onItemClick, which reads
 * the row from BranchArr.
 */
public class LiveBranchFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Keys read from each object of the "GT" array; jsonParsing copies each key into one setter of
     * LSBranchGetset.
     */
    final String NODE_BRANCHCODE = "CBRANCHCODE";
    final String NODE_BRANCHNAME = "CBRANCHNAME";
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
    View view;
    EditText editsearch;
    /**
     * Rows built by jsonParsing on the background thread and read on the main thread by the posted
     * adapter runnable and by onItemClick; each parse replaces it with a new list.
     */
    List<LSBranchGetset> BranchArr;
    TextView txtTotalClients, txtTotalTradedClients, tv;
    /**
     * Stays null until the runnable posted by jsonParsing runs, so the search watcher and
     * onItemClick depend on that runnable having run.
     */
    CustAdaLivStatBranch custAdaLivStatBranch;
    public Handler handler = null;
    /**
     * The "#" pattern prints a whole number with no grouping or decimals, rounding half-even:
     * "1234.6" becomes "1235", "45.0" becomes "45" and "2.5" becomes "2".
     */
    DecimalFormat df = new DecimalFormat("#");
    ListView listView1;

    public LiveBranchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_branch, container, false);
        try {
            listView1 = (ListView) view.findViewById(R.id.lstoblig);

            editsearch = (EditText) view.findViewById(R.id.search);

            txtTotalClients = (TextView) view.findViewById(R.id.txttotnetdr);

            txtTotalTradedClients = (TextView) view.findViewById(R.id.txttotalnetcr);

            // Registered before any data exists; with no adapter the list has no rows, so no click
            // can reach onItemClick until jsonParsing sets one.
            listView1.setOnItemClickListener(LiveBranchFragment.this);

            tv = view.findViewById(R.id.lblmarquee);
            // Hidden at start; later it is shown only on the failure and empty-array paths, and
            // the empty-response path leaves it invisible.
            tv.setVisibility(View.GONE);
            tv.setSelected(true);

            editsearch.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable editable) {
                    try {
                        // Lower-cased with the default locale, the same conversion jsonParsing
                        // applies when it reapplies the query, so the adapter's filter always
                        // receives the same form.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());

                        // Text typed before the data arrives reaches a null adapter, so this call
                        // throws into the catch below; the query is not lost because jsonParsing
                        // reapplies the box's current text once the adapter exists.
                        custAdaLivStatBranch.filter(text);

                    } catch (Exception e) {

                        e.getMessage();
                        // The catch re-enables the list and the search box so that a failed filter
                        // call does not leave input disabled.
                        listView1.setEnabled(true);
                        editsearch.setEnabled(true);
                    }

                }


                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Reads and parses the response off the main thread; every view change is posted to
            // the main looper because Android views may only be touched on the UI thread.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        // An empty response only hides the label. A null ServiceResp throws here
                        // instead, landing in the outer catch, which shows the label.
                        if (Constants.ServiceResp.equals("")) {
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The two calls run back to back, so the label ends up
                                    // INVISIBLE, hidden but still holding its layout space.
                                    tv.setVisibility(View.GONE);
                                    tv.setVisibility(View.INVISIBLE);
                                }

                            }, 500);
                        } else {
                            // '~'-separated response: index 2 holds the branch JSON, 7 and 8 the client totals
                            final String[] resplit = Constants.ServiceResp.split("\\~", -1);

                            // split(..., -1) keeps trailing empty fields, so the indices stay
                            // fixed even when the last fields are blank. With fewer than three
                            // fields this throws and the catch below shows the empty-state label.
                            jsonParsing(resplit[2]);

                            // Runs 500 ms later on the main thread; the adapter is posted by
                            // jsonParsing at 100 ms after its own parse, and both go through the
                            // same main looper.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Fields 7 and 8 are read only when at least nine fields
                                    // exist; a shorter response leaves both total views as they
                                    // are.
                                    if (resplit.length > 8) {
                                        try {

                                            // Each total is parsed as a double and printed through
                                            // df, so a field of "1532.0" shows as "1532".
                                            txtTotalClients.setText(df.format(Double.parseDouble(resplit[7])));

                                            txtTotalTradedClients.setText(df.format(Double.parseDouble(resplit[8])));
                                        } catch (NumberFormatException e) {
                                            // Both setText calls share one try, so a bad field 7
                                            // also skips field 8, while a bad field 8 still leaves
                                            // field 7 shown.
                                            e.getMessage();
                                        }
                                    }
                                }
                            }, 500);
                        }
                    } catch (Exception e) {
                        // Reached when the response has fewer than three fields or is null. Errors
                        // inside the JSON are caught by jsonParsing itself and never get here, so
                        // they do not show the label.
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
     * Builds one LSBranchGetset per element of the "GT" array, storing every value as a display
     * string, then hands the list to a new adapter on the main thread. Runs on the background
     * thread started in onCreateView.
     */
    private void jsonParsing(String response) {

        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // Throws when "GT" is absent or is not an array; the catch at the end then swallows
            // it, so no adapter is set and no label is shown.
            JSONArray jsonArray = jsonObject1.getJSONArray("GT");

            // A fresh list is created before the loop, so rows from an earlier parse never mix
            // with this one.
            BranchArr = new ArrayList<>();

            // An empty array skips row building and adapter creation and only shows the
            // empty-state label.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LSBranchGetset objGet = new LSBranchGetset();
                    JSONObject jo = jsonArray.getJSONObject(i);

                    // Every field follows the same rule: a value is kept only when the key exists,
                    // is non-empty and is not the text "null", which org.json's getString returns
                    // for a JSON null; otherwise the row gets "". For example {"CBRANCHCODE":
                    // null} gives a branch code of "".
                    if (jo.has(NODE_BRANCHCODE) && !jo.getString(NODE_BRANCHCODE).equals("") && !jo.getString(NODE_BRANCHCODE).equals("null")) {
                        // Code and name are trimmed, while category and the two time fields are
                        // stored exactly as sent.
                        objGet.set_BrCode(jo.getString(NODE_BRANCHCODE).trim());
                    } else {
                        objGet.set_BrCode("");
                    }

                    if (jo.has(NODE_BRANCHNAME) && !jo.getString(NODE_BRANCHNAME).equals("") && !jo.getString(NODE_BRANCHNAME).equals("null")) {
                        objGet.set_BrName(jo.getString(NODE_BRANCHNAME).trim());
                    } else {
                        objGet.set_BrName("");
                    }

                    if (jo.has(NODE_CATEGORY) && !jo.getString(NODE_CATEGORY).equals("") && !jo.getString(NODE_CATEGORY).equals("null")) {
                        objGet.set_Category(jo.getString(NODE_CATEGORY));
                    } else {
                        objGet.set_Category("");
                    }

                    if (jo.has(NODE_TOTCLIENTS) && !jo.getString(NODE_TOTCLIENTS).equals("") && !jo.getString(NODE_TOTCLIENTS).equals("null")) {
                        // Counts and turnovers pass through Double.parseDouble and df, so "120.0"
                        // is stored as "120". A non-numeric value throws NumberFormatException,
                        // which ends the whole parse in the catch below, and no rows are shown.
                        objGet.set_TotClients(df.format(Double.parseDouble(jo.getString(NODE_TOTCLIENTS))));
                    } else {
                        objGet.set_TotClients("");
                    }

                    if (jo.has(NODE_TOTTRADECLIENT) && !jo.getString(NODE_TOTTRADECLIENT).equals("") && !jo.getString(NODE_TOTTRADECLIENT).equals("null")) {
                        objGet.set_TotTradesClients(df.format(Double.parseDouble(jo.getString(NODE_TOTTRADECLIENT))));
                    } else {
                        objGet.set_TotTradesClients("");
                    }

                    if (jo.has(NODE_CASHCLIENTS) && !jo.getString(NODE_CASHCLIENTS).equals("") && !jo.getString(NODE_CASHCLIENTS).equals("null")) {
                        objGet.set_cashClients(df.format(Double.parseDouble(jo.getString(NODE_CASHCLIENTS))));
                    } else {
                        objGet.set_cashClients("");
                    }

                    if (jo.has(NODE_CURRENYCLIENT) && !jo.getString(NODE_CURRENYCLIENT).equals("") && !jo.getString(NODE_CURRENYCLIENT).equals("null")) {
                        objGet.set_currencyClient(df.format(Double.parseDouble(jo.getString(NODE_CURRENYCLIENT))));
                    } else {
                        objGet.set_currencyClient("");
                    }

                    if (jo.has(NODE_COMMODITYCLIENT) && !jo.getString(NODE_COMMODITYCLIENT).equals("") && !jo.getString(NODE_COMMODITYCLIENT).equals("null")) {
                        objGet.set_commClient(df.format(Double.parseDouble(jo.getString(NODE_COMMODITYCLIENT))));
                    } else {
                        objGet.set_commClient("");
                    }

                    if (jo.has(NODE_ONLINECLIENT) && !jo.getString(NODE_ONLINECLIENT).equals("") && !jo.getString(NODE_ONLINECLIENT).equals("null")) {
                        objGet.set_onlineClient(df.format(Double.parseDouble(jo.getString(NODE_ONLINECLIENT))));
                    } else {
                        objGet.set_onlineClient("");
                    }

                    if (jo.has(NODE_TOTALTURNOVER) && !jo.getString(NODE_TOTALTURNOVER).equals("") && !jo.getString(NODE_TOTALTURNOVER).equals("null")) {
                        objGet.set_totalturnOver(df.format(Double.parseDouble(jo.getString(NODE_TOTALTURNOVER))));
                    } else {
                        objGet.set_totalturnOver("");
                    }

                    if (jo.has(NODE_ONLINETOTALTURN) && !jo.getString(NODE_ONLINETOTALTURN).equals("") && !jo.getString(NODE_ONLINETOTALTURN).equals("null")) {
                        objGet.set_onlineTotalTurn(df.format(Double.parseDouble(jo.getString(NODE_ONLINETOTALTURN))));
                    } else {
                        objGet.set_onlineTotalTurn("");
                    }

                    if (jo.has(NODE_ONLINETRADES) && !jo.getString(NODE_ONLINETRADES).equals("") && !jo.getString(NODE_ONLINETRADES).equals("null")) {
                        objGet.set_onlineTrades(df.format(Double.parseDouble(jo.getString(NODE_ONLINETRADES))));
                    } else {
                        objGet.set_onlineTrades("");
                    }

                    if (jo.has(NODE_OFFLINETRADES) && !jo.getString(NODE_OFFLINETRADES).equals("") && !jo.getString(NODE_OFFLINETRADES).equals("null")) {
                        objGet.set_offlineTrades(df.format(Double.parseDouble(jo.getString(NODE_OFFLINETRADES))));
                    } else {
                        objGet.set_offlineTrades("");
                    }

                    if (jo.has(NODE_TOTALTRADES) && !jo.getString(NODE_TOTALTRADES).equals("") && !jo.getString(NODE_TOTALTRADES).equals("null")) {
                        objGet.set_totalTrades(df.format(Double.parseDouble(jo.getString(NODE_TOTALTRADES))));
                    } else {
                        objGet.set_totalTrades("");
                    }

                    if (jo.has(NODE_ONLINEORDER) && !jo.getString(NODE_ONLINEORDER).equals("") && !jo.getString(NODE_ONLINEORDER).equals("null")) {
                        objGet.set_onlineOrder(df.format(Double.parseDouble(jo.getString(NODE_ONLINEORDER))));
                    } else {
                        objGet.set_onlineOrder("");
                    }

                    if (jo.has(NODE_OFFLINEORDER) && !jo.getString(NODE_OFFLINEORDER).equals("") && !jo.getString(NODE_OFFLINEORDER).equals("null")) {
                        objGet.set_offlineOrder(df.format(Double.parseDouble(jo.getString(NODE_OFFLINEORDER))));
                    } else {
                        objGet.set_offlineOrder("");
                    }

                    if (jo.has(NODE_TOTALORDER) && !jo.getString(NODE_TOTALORDER).equals("") && !jo.getString(NODE_TOTALORDER).equals("null")) {
                        objGet.set_totalOrder(df.format(Double.parseDouble(jo.getString(NODE_TOTALORDER))));
                    } else {
                        objGet.set_totalOrder("");
                    }

                    if (jo.has(NODE_TOTALORDER) && !jo.getString(NODE_TOTALORDER).equals("") && !jo.getString(NODE_TOTALORDER).equals("null")) {
                        objGet.set_totalOrder(df.format(Double.parseDouble(jo.getString(NODE_TOTALORDER))));
                    } else {
                        objGet.set_totalOrder("");
                    }

                    if (jo.has(NODE_OFFLINETOTALTURN) && !jo.getString(NODE_OFFLINETOTALTURN).equals("") && !jo.getString(NODE_OFFLINETOTALTURN).equals("null")) {
                        objGet.set_offlineTotalTurn(df.format(Double.parseDouble(jo.getString(NODE_OFFLINETOTALTURN))));
                    } else {
                        objGet.set_offlineTotalTurn("");
                    }

                    if (jo.has(NODE_INTERNETTRADES) && !jo.getString(NODE_INTERNETTRADES).equals("") && !jo.getString(NODE_INTERNETTRADES).equals("null")) {
                        objGet.set_internetTrades(df.format(Double.parseDouble(jo.getString(NODE_INTERNETTRADES))));
                    } else {
                        objGet.set_internetTrades("");
                    }

                    if (jo.has(NODE_MOBILETRADES) && !jo.getString(NODE_MOBILETRADES).equals("") && !jo.getString(NODE_MOBILETRADES).equals("null")) {
                        objGet.set_mobileTrades(df.format(Double.parseDouble(jo.getString(NODE_MOBILETRADES))));
                    } else {
                        objGet.set_mobileTrades("");
                    }

                    if (jo.has(NODE_INTERNETORDER) && !jo.getString(NODE_INTERNETORDER).equals("") && !jo.getString(NODE_INTERNETORDER).equals("null")) {
                        objGet.set_internetOrder(df.format(Double.parseDouble(jo.getString(NODE_INTERNETORDER))));
                    } else {
                        objGet.set_internetOrder("");
                    }

                    if (jo.has(NODE_MOBILEORDER) && !jo.getString(NODE_MOBILEORDER).equals("") && !jo.getString(NODE_MOBILEORDER).equals("null")) {
                        objGet.set_mobileOrder(df.format(Double.parseDouble(jo.getString(NODE_MOBILEORDER))));
                    } else {
                        objGet.set_mobileOrder("");
                    }

                    if (jo.has(NODE_INTERNETCLIENT) && !jo.getString(NODE_INTERNETCLIENT).equals("") && !jo.getString(NODE_INTERNETCLIENT).equals("null")) {
                        objGet.set_internetClients(df.format(Double.parseDouble(jo.getString(NODE_INTERNETCLIENT))));
                    } else {
                        objGet.set_internetClients("");
                    }

                    if (jo.has(NODE_MOBILECLIENT) && !jo.getString(NODE_MOBILECLIENT).equals("") && !jo.getString(NODE_MOBILECLIENT).equals("null")) {
                        objGet.set_mobileClients(df.format(Double.parseDouble(jo.getString(NODE_MOBILECLIENT))));
                    } else {
                        objGet.set_mobileClients("");
                    }

                    // Time fields are copied without parsing or formatting, so whatever text the
                    // service sends is what the popup shows.
                    if (jo.has(NODE_CCASHLASTTRADETIME) && !jo.getString(NODE_CCASHLASTTRADETIME).equals("") && !jo.getString(NODE_CCASHLASTTRADETIME).equals("null")) {
                        objGet.set_cashLastTime(jo.getString(NODE_CCASHLASTTRADETIME));
                    } else {
                        objGet.set_cashLastTime("");
                    }

                    if (jo.has(NODE_CFOLASTTRADETIME) && !jo.getString(NODE_CFOLASTTRADETIME).equals("") && !jo.getString(NODE_CFOLASTTRADETIME).equals("null")) {
                        objGet.set_FolastTime(jo.getString(NODE_CFOLASTTRADETIME));
                    } else {
                        objGet.set_FolastTime("");
                    }
                    // Rows keep the order of the JSON array, which is the order of list positions
                    // used by onItemClick.
                    BranchArr.add(objGet);

                }

                // Adapter creation is posted to the main looper because it touches the ListView,
                // and it runs only after the loop has finished filling BranchArr.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter receives BranchArr itself, and onItemClick later reads rows
                        // from that same list by position.
                        custAdaLivStatBranch = new CustAdaLivStatBranch(getActivity(), BranchArr);
                        listView1.setAdapter(custAdaLivStatBranch);
                        // Reapplies any query typed while the data was loading; an empty box
                        // leaves the full list shown.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        if (!text.isEmpty()) {
                            custAdaLivStatBranch.filter(text);
                        }
                    }

                }, 100);
            } else {
                // With no branches the label is shown after 1000 ms.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                    }

                }, 1000);
            }
        } catch (Exception e) {
            // Every failure in parsing stops here silently, leaving the list and label as they
            // were.
            e.getMessage();
        }
    }

    /**
     * Opens a popup with every stored field of the tapped row. It depends on BranchArr and the
     * adapter set by jsonParsing, and the catch keeps a failing lookup from crashing the fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Popup Layout for Live Statistics in Branch Wise

        try {
            // A cancelable dialog with no title bar, so it closes on back or on an outside tap.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_livestatistics_layout);

            // Each lookup binds one field of the row to a view in the popup layout; the setText
            // calls below, not the view IDs, decide which value each view shows.
            TextView txtBrCode = (TextView) dialog.findViewById(R.id.lblClientCode);
            TextView txtBrname = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtCategory = (TextView) dialog.findViewById(R.id.lblT1);
            TextView txtTotclients = (TextView) dialog.findViewById(R.id.lblT2);
            TextView txtTottradeClients = (TextView) dialog.findViewById(R.id.lblT3);

            TextView txtTotturnover = (TextView) dialog.findViewById(R.id.txtT3);
            TextView txtOnlTotturnovr = (TextView) dialog.findViewById(R.id.txtT4);
            TextView txtOnltrade = (TextView) dialog.findViewById(R.id.txtT5);
            TextView txtOfftrade = (TextView) dialog.findViewById(R.id.txtT6);
            TextView txtTottrade = (TextView) dialog.findViewById(R.id.txtT7);
            TextView txtTotOrder = (TextView) dialog.findViewById(R.id.txtT8);
            TextView txtOnlineOrder = (TextView) dialog.findViewById(R.id.txtT9);
            TextView txtOfflineOrder = (TextView) dialog.findViewById(R.id.txtT10);
            TextView txtInternettrade = (TextView) dialog.findViewById(R.id.txtT11);
            TextView txtmobiletrades = (TextView) dialog.findViewById(R.id.txtT12);
            TextView txtinternetorder = (TextView) dialog.findViewById(R.id.txtbenStkVal);
            TextView txtmobileorder = (TextView) dialog.findViewById(R.id.txtPoaStkVal);
            TextView txtinterClint = (TextView) dialog.findViewById(R.id.txtMargStkVal);
            TextView txtmobileClint = (TextView) dialog.findViewById(R.id.txtTotStkVal);
            TextView txtOffTotTurn = (TextView) dialog.findViewById(R.id.txtCollalVal);

            TextView txtSubGroup = (TextView) dialog.findViewById(R.id.txtSubGroup);
            TextView txtComClints = (TextView) dialog.findViewById(R.id.txtAccDate);
            TextView txtOnCLints = (TextView) dialog.findViewById(R.id.txtCurrDrCr);
            TextView txtCashClints = (TextView) dialog.findViewById(R.id.txtBrCode);
            TextView txtCurclints = (TextView) dialog.findViewById(R.id.txtFamily);
            TextView txtCashLastTradeTime = (TextView) dialog.findViewById(R.id.time1);
            TextView txtFOLastTradeTime = (TextView) dialog.findViewById(R.id.time2);

            // Uses the click position as an index into BranchArr; an out-of-range position throws
            // into the catch and no popup opens.
            LSBranchGetset objGET = BranchArr.get(position);

            // Passes the tapped position to the adapter before the popup is filled.
            custAdaLivStatBranch.setSelectedIndex(position);
            // The first five values are set bare, while every later value gets a " : " prefix; an
            // empty field therefore shows as " : ".
            txtBrCode.setText(objGET.get_BrCode());
            txtBrname.setText(objGET.get_BrName());
            txtCategory.setText(objGET.get_Category());
            txtTotclients.setText(objGET.get_TotClients());
            txtTottradeClients.setText(objGET.get_TotTradesClients());
            txtCashClints.setText(" : " + objGET.get_cashClients());
            txtCurclints.setText(" : " + objGET.get_currencyClient());
            txtTotturnover.setText(" : " + objGET.get_totalturnOver());
            txtOnltrade.setText(" : " + objGET.get_onlineTrades());
            txtOfftrade.setText(" : " + objGET.get_offlineTrades());
            txtTottrade.setText(" : " + objGET.get_totalTrades());
            txtTotOrder.setText(" : " + objGET.get_totalOrder());
            txtOnlTotturnovr.setText(" : " + objGET.get_onlineTotalTurn());
            txtComClints.setText(" : " + objGET.get_commClient());
            txtOnCLints.setText(" : " + objGET.get_onlineClient());
            txtOnlineOrder.setText(" : " + objGET.get_onlineOrder());
            txtOfflineOrder.setText(" : " + objGET.get_offlineOrder());
            txtInternettrade.setText(" : " + objGET.get_internetTrades());
            txtmobiletrades.setText(" : " + objGET.get_mobileTrades());
            txtinternetorder.setText(" : " + objGET.get_internetOrder());
            txtmobileorder.setText(" : " + objGET.get_mobileOrder());
            txtinterClint.setText(" : " + objGET.get_internetClients());
            txtmobileClint.setText(" : " + objGET.get_mobileClients());
            txtOffTotTurn.setText(" : " + objGET.get_offlineTotalTurn());
            txtCashLastTradeTime.setText(" : " + objGET.get_cashLastTime());
            txtFOLastTradeTime.setText(" : " + objGET.get_FolastTime());

            // Shown only after every view is filled, so a failure partway through never opens a
            // half-filled popup.
            dialog.show();

        } catch (Exception e) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }

            }, 100);
        }
    }
}
