/*
 * Shows a per-branch live statistics list built from a '~'-separated response held in the static
 * Constants.ServiceResp2. onCreateView wires the search box and list, then starts a background
 * thread that splits the response, hands field 2 to jsonParsing and posts fields 7 and 8 to the
 * two total labels. jsonParsing turns each element of the JSON array "GT" into an LSBranchGetset,
 * storing numbers as rounded whole-number strings and absent values as "", then posts an adapter
 * over the shared BranchArr list to the main thread. Typing filters through that adapter, and
 * tapping a row opens a popup with every stored field of the BranchArr entry at that position. The
 * marquee label tv is shown when the response can't be split into at least three fields or the
 * array is empty.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * The fragment is its own row-click listener; onCreateView registers it on the list, and
 * onItemClick builds the detail popup.
 */
public class LiveRegionFragment extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    ListView listView1;
    EditText editsearch;
    /**
     * Replaced by a new list on each jsonParsing call and filled on the background thread before
     * the adapter runnable is posted. The adapter and onItemClick then read it on the main thread.
     */
    List<LSBranchGetset> BranchArr;
    /**
     * Null until the runnable posted by jsonParsing runs, so the search watcher and onItemClick
     * throw before then and fall into their catches.
     */
    CustAdaLivStatBranch custAdaLivStatBranch;
    /**
     * Keys looked up in each element of "GT". Code, name, category and the two last-trade-time
     * keys are kept as text; every other key is parsed as a number and rounded through df.
     */
    final String NODE_BRANCHCODE="CROCODE",NODE_BRANCHNAME="CRONAME",NODE_CATEGORY="CCATEGORY",
            NODE_TOTCLIENTS="NTOTALCLIENTS",NODE_TOTTRADECLIENT="NTOTALTRADESCLIENTS",NODE_CASHCLIENTS="NCASHCLIENTS",
            NODE_CURRENYCLIENT="NCURRENCYCLIENT",NODE_COMMODITYCLIENT="NCOMMODITYCLIENT",NODE_ONLINECLIENT="NONLINECLIENT",
            NODE_TOTALTURNOVER="NTOTALTURNOVER",NODE_ONLINETOTALTURN="NONLINETOTALTURN",NODE_ONLINETRADES="NONLINETRADES",
            NODE_OFFLINETRADES="NOFFLINETRADES",NODE_TOTALTRADES="NTOTALTRADES",NODE_ONLINEORDER="NONLINEORDER",
            NODE_OFFLINEORDER="NOFFLINEORDER",NODE_TOTALORDER="NTOTALORDER",NODE_OFFLINETOTALTURN="NOFFLINETOTALTURN",
            NODE_INTERNETTRADES="NINTERNETTRADES",NODE_MOBILETRADES="NMOBILETRADES",NODE_INTERNETORDER="NINTERNETORDER",
            NODE_MOBILEORDER="NMOBILEORDER",NODE_INTERNETCLIENT="NINTERNETCLIENT",NODE_MOBILECLIENT="NMOBILECLIENT",
            NODE_CCASHLASTTRADETIME="CCASHLASTTRADETIME",NODE_CFOLASTTRADETIME="CFOLASTTRADETIME";

    /**
     * Receive response fields 7 and 8, rounded through df.
     */
    TextView txtTotalClients,txtTotalTradedClients;
    public Handler handler = null;
    TextView tv;
    /**
     * The pattern "#" gives whole numbers with no grouping or decimals, rounding half-even. For
     * example, 12.5 gives "12", 13.5 gives "14" and 1234567.8 gives "1234568".
     */
    DecimalFormat df=new DecimalFormat("#");


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // The fragment_live_zonal layout must contain every id looked up below, or the outer catch
        // skips the rest of the wiring.
        view = inflater.inflate(R.layout.fragment_live_zonal, container, false);

        try
        {

            listView1 = view.findViewById(R.id.lstoblig);
            editsearch = view.findViewById(R.id.search);
            txtTotalClients=view.findViewById(R.id.txttotnetdr);
            txtTotalTradedClients=view.findViewById(R.id.txttotalnetcr);
            listView1.setOnItemClickListener(this);
            tv=view.findViewById(R.id.lblmarquee);
            // Hidden at start; only the failure and empty-array paths make it visible.
            tv.setVisibility(View.GONE);
            // The selected state is what lets a TextView with marquee ellipsizing scroll, so it is
            // set again before each reveal.
            tv.setSelected(true);

            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try
                    {

                        // Lowercased with the default locale before being passed on; how the text
                        // is matched is up to the adapter's filter.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());

                        // Before the data arrives the adapter is null, so this throws and the
                        // catch runs. The typed text stays in the box, and jsonParsing reapplies
                        // it once the adapter exists.
                        custAdaLivStatBranch.filter(text);
                    }
                    catch (Exception e)
                    {
                        // Re-enables both views on any filter failure.
                        listView1.setEnabled(true); editsearch.setEnabled(true);
                    }
                }
            });

            // Response fields are '~'-separated: [2] holds the JSON, [7] and [8] the totals
            Thread threadResult = new Thread() {
                // Runs off the main thread so parsing doesn't block the UI. Every view change is
                // posted through a Handler on the main looper, because Android views may only be
                // touched on the UI thread.
                public void run() {
                    try{
                        // If ServiceResp2 is null, equals throws, and the catch below shows the
                        // empty-state label.
                        if(Constants.ServiceResp2.equals(""))
                        {

                            // For an empty response the label ends up INVISIBLE after 500 ms, so
                            // nothing is listed and no empty-state text appears.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The second call overrides the first, so the final state is
                                    // INVISIBLE, which hides the label but keeps its layout space.
                                    tv.setVisibility(View.GONE);
                                    tv.setVisibility(View.INVISIBLE);
                                }
                            }, 500);

                        }
                        else
                        {

                            // Splitting with limit -1 keeps trailing empty fields, so
                            // "a~b~{json}~~~~~~" still gives 9 entries. Index 2 is read without a
                            // length check. A response with fewer than three fields throws
                            // ArrayIndexOutOfBoundsException, and the catch below shows the
                            // empty-state label.
                            final String[] resplit= Constants.ServiceResp2.split("\\~",-1);
                            // Runs synchronously on this thread. By the time it returns, the
                            // adapter runnable is already posted with a 100 ms delay, so the
                            // totals posted 500 ms later appear after the list.
                            jsonParsing(resplit[2]);
                            final Handler ha_1 = new Handler(Looper.getMainLooper());
                            ha_1.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Needs index 8. For example, "a~b~{json}~~~~~120.4~87.6"
                                    // splits into 9 fields, and the labels get "120" and "88".
                                    if(resplit.length>8){
                                        // A blank field leaves the label's existing text.
                                        // Double.parseDouble tolerates surrounding spaces, but a
                                        // non-numeric value throws NumberFormatException inside
                                        // this posted runnable, where the thread's catch below
                                        // does not apply.
                                        if(!resplit[7].trim().isEmpty()) txtTotalClients.setText(df.format(Double.parseDouble(resplit[7])));
                                        if(!resplit[8].trim().isEmpty()) txtTotalTradedClients.setText(df.format(Double.parseDouble(resplit[8])));
                                    }

                                }
                            },500);



                        }
                    }

                    catch(Exception ex)
                    {
                        // Posted with no delay, covering a null response, fewer than three fields,
                        // or any other exception thrown on this thread outside the posted
                        // runnables.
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

            // A new thread is started each time the view is created, and it reads ServiceResp2 as
            // it stands at that moment.
            threadResult.start();



        }
        catch(Exception ex)
        {
        }


        // Returned even if wiring failed part way, leaving whatever views were set up.
        return view;
    }

    /**
     * Builds BranchArr from the JSON object's "GT" array, then either posts the list adapter or,
     * for an empty array, the empty-state label. Called from the background thread in
     * onCreateView.
     */
    private void jsonParsing(String resp) {

        try
        {
            // Any JSONException (bad text, missing "GT", a non-object element) or
            // NumberFormatException jumps to the empty catch at the end. In that case no adapter
            // is set, no label is shown, and BranchArr keeps the rows built so far.
            JSONObject jsnobject = new JSONObject(resp);
            JSONArray jsonArray = jsnobject.getJSONArray("GT");
            // A fresh list per call, so a reparse never appends to earlier rows.
            BranchArr= new ArrayList<LSBranchGetset>();

            // An empty array takes the else branch and only shows the label, after 1000 ms.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LSBranchGetset Branch = new LSBranchGetset() ;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // org.json's getString returns "null" for a JSON null, so the "null"
                    // comparison covers both a JSON null and that literal text. A missing key,
                    // empty string or null all store "". Text values are trimmed, so "  X1 "
                    // becomes "X1".
                    if(jsonObject.has(NODE_BRANCHCODE) && !jsonObject.getString(NODE_BRANCHCODE).equals("")  && !jsonObject.getString(NODE_BRANCHCODE).equals("null")){
                        Branch.set_BrCode(jsonObject.getString(NODE_BRANCHCODE).trim());
                    }else{
                        Branch.set_BrCode("");
                    }
                    if(jsonObject.has(NODE_BRANCHNAME) && !jsonObject.getString(NODE_BRANCHNAME).equals("")  && !jsonObject.getString(NODE_BRANCHNAME).equals("null")){
                        Branch.set_BrName(jsonObject.getString(NODE_BRANCHNAME).trim());
                    }else{
                        Branch.set_BrName("");
                    }
                    if(jsonObject.has(NODE_CATEGORY) && !jsonObject.getString(NODE_CATEGORY).equals("")  && !jsonObject.getString(NODE_CATEGORY).equals("null")){
                        Branch.set_Category(jsonObject.getString(NODE_CATEGORY).trim());
                    }else{
                        Branch.set_Category("");
                    }
                    // Numeric fields follow the same presence rule, then go through
                    // Double.parseDouble and df. For example, "1520.0" becomes "1520" and "7.5"
                    // becomes "8". A non-numeric value such as "abc" throws and ends the whole
                    // parse.
                    if(jsonObject.has(NODE_TOTCLIENTS) && !jsonObject.getString(NODE_TOTCLIENTS).equals("")  && !jsonObject.getString(NODE_TOTCLIENTS).equals("null")){
                        Branch.set_TotClients(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTCLIENTS))));
                    }else{
                        Branch.set_TotClients("");
                    }
                    if(jsonObject.has(NODE_TOTTRADECLIENT) && !jsonObject.getString(NODE_TOTTRADECLIENT).equals("")  && !jsonObject.getString(NODE_TOTTRADECLIENT).equals("null")){
                        Branch.set_TotTradesClients(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTTRADECLIENT))));
                    }else{
                        Branch.set_TotTradesClients("");
                    }
                    if(jsonObject.has(NODE_CASHCLIENTS) && !jsonObject.getString(NODE_CASHCLIENTS).equals("")  && !jsonObject.getString(NODE_CASHCLIENTS).equals("null")){
                        Branch.set_cashClients(df.format(Double.parseDouble(jsonObject.getString(NODE_CASHCLIENTS))));
                    }else{
                        Branch.set_cashClients("");
                    }
                    if(jsonObject.has(NODE_CURRENYCLIENT) && !jsonObject.getString(NODE_CURRENYCLIENT).equals("")  && !jsonObject.getString(NODE_CURRENYCLIENT).equals("null")){
                        Branch.set_currencyClient(df.format(Double.parseDouble(jsonObject.getString(NODE_CURRENYCLIENT))));
                    }else{
                        Branch.set_currencyClient("");
                    }
                    if(jsonObject.has(NODE_COMMODITYCLIENT) && !jsonObject.getString(NODE_COMMODITYCLIENT).equals("")  && !jsonObject.getString(NODE_COMMODITYCLIENT).equals("null")){
                        Branch.set_commClient(df.format(Double.parseDouble(jsonObject.getString(NODE_COMMODITYCLIENT))));
                    }else{
                        Branch.set_commClient("");
                    }
                    if(jsonObject.has(NODE_ONLINECLIENT) && !jsonObject.getString(NODE_ONLINECLIENT).equals("")  && !jsonObject.getString(NODE_ONLINECLIENT).equals("null")){
                        Branch.set_onlineClient((df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINECLIENT)))));
                    }else{
                        Branch.set_onlineClient("");
                    }
                    if(jsonObject.has(NODE_TOTALTURNOVER) && !jsonObject.getString(NODE_TOTALTURNOVER).equals("")  && !jsonObject.getString(NODE_TOTALTURNOVER).equals("null")){
                        Branch.set_totalturnOver(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALTURNOVER))));
                    }else{
                        Branch.set_totalturnOver("");
                    }
                    if(jsonObject.has(NODE_ONLINETOTALTURN) && !jsonObject.getString(NODE_ONLINETOTALTURN).equals("")  && !jsonObject.getString(NODE_ONLINETOTALTURN).equals("null")){
                        Branch.set_onlineTotalTurn(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINETOTALTURN))));
                    }else{
                        Branch.set_onlineTotalTurn("");
                    }
                    if(jsonObject.has(NODE_ONLINETRADES) && !jsonObject.getString(NODE_ONLINETRADES).equals("")  && !jsonObject.getString(NODE_ONLINETRADES).equals("null")){
                        Branch.set_onlineTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINETRADES))));
                    }else{
                        Branch.set_onlineTrades("");
                    }
                    if(jsonObject.has(NODE_OFFLINETRADES) && !jsonObject.getString(NODE_OFFLINETRADES).equals("")  && !jsonObject.getString(NODE_OFFLINETRADES).equals("null")){
                        Branch.set_offlineTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_OFFLINETRADES))));
                    }else{
                        Branch.set_offlineTrades("");
                    }
                    if(jsonObject.has(NODE_TOTALTRADES) && !jsonObject.getString(NODE_TOTALTRADES).equals("")  && !jsonObject.getString(NODE_TOTALTRADES).equals("null")){
                        Branch.set_totalTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALTRADES))));
                    }else{
                        Branch.set_totalTrades("");
                    }
                    if(jsonObject.has(NODE_ONLINEORDER) && !jsonObject.getString(NODE_ONLINEORDER).equals("")  && !jsonObject.getString(NODE_ONLINEORDER).equals("null")){
                        Branch.set_onlineOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_ONLINEORDER))));
                    }else{
                        Branch.set_onlineOrder("");
                    }
                    if(jsonObject.has(NODE_OFFLINEORDER) && !jsonObject.getString(NODE_OFFLINEORDER).equals("")  && !jsonObject.getString(NODE_OFFLINEORDER).equals("null")){
                        Branch.set_offlineOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_OFFLINEORDER))));
                    }else{
                        Branch.set_offlineOrder("");
                    }

                    if(jsonObject.has(NODE_TOTALORDER) && !jsonObject.getString(NODE_TOTALORDER).equals("")  && !jsonObject.getString(NODE_TOTALORDER).equals("null")){
                        Branch.set_totalOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALORDER))));
                    }else{
                        Branch.set_totalOrder("");
                    }
                    if(jsonObject.has(NODE_TOTALORDER) && !jsonObject.getString(NODE_TOTALORDER).equals("")  && !jsonObject.getString(NODE_TOTALORDER).equals("null")){
                        Branch.set_totalOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_TOTALORDER))));
                    }else{
                        Branch.set_totalOrder("");
                    }
                    if(jsonObject.has(NODE_OFFLINETOTALTURN) && !jsonObject.getString(NODE_OFFLINETOTALTURN).equals("")  && !jsonObject.getString(NODE_OFFLINETOTALTURN).equals("null")){
                        Branch.set_offlineTotalTurn(df.format(Double.parseDouble(jsonObject.getString(NODE_OFFLINETOTALTURN))));
                    }else{
                        Branch.set_offlineTotalTurn("");
                    }
                    if(jsonObject.has(NODE_INTERNETTRADES) && !jsonObject.getString(NODE_INTERNETTRADES).equals("")  && !jsonObject.getString(NODE_INTERNETTRADES).equals("null")){
                        Branch.set_internetTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_INTERNETTRADES))));
                    }else{
                        Branch.set_internetTrades("");
                    }
                    if(jsonObject.has(NODE_MOBILETRADES) && !jsonObject.getString(NODE_MOBILETRADES).equals("")  && !jsonObject.getString(NODE_MOBILETRADES).equals("null")){
                        Branch.set_mobileTrades(df.format(Double.parseDouble(jsonObject.getString(NODE_MOBILETRADES))));
                    }else{
                        Branch.set_mobileTrades("");
                    }
                    if(jsonObject.has(NODE_INTERNETORDER) && !jsonObject.getString(NODE_INTERNETORDER).equals("")  && !jsonObject.getString(NODE_INTERNETORDER).equals("null")){
                        Branch.set_internetOrder((df.format(Double.parseDouble(jsonObject.getString(NODE_INTERNETORDER)))));
                    }else{
                        Branch.set_internetOrder("");
                    }
                    if(jsonObject.has(NODE_MOBILEORDER) && !jsonObject.getString(NODE_MOBILEORDER).equals("")  && !jsonObject.getString(NODE_MOBILEORDER).equals("null")){
                        Branch.set_mobileOrder(df.format(Double.parseDouble(jsonObject.getString(NODE_MOBILEORDER))));
                    }else{
                        Branch.set_mobileOrder("");
                    }
                    if(jsonObject.has(NODE_INTERNETCLIENT) && !jsonObject.getString(NODE_INTERNETCLIENT).equals("")  && !jsonObject.getString(NODE_INTERNETCLIENT).equals("null")){
                        Branch.set_internetClients(df.format(Double.parseDouble(jsonObject.getString(NODE_INTERNETCLIENT))));
                    }else{
                        Branch.set_internetClients("");
                    }
                    if(jsonObject.has(NODE_MOBILECLIENT) && !jsonObject.getString(NODE_MOBILECLIENT).equals("")  && !jsonObject.getString(NODE_MOBILECLIENT).equals("null")){
                        Branch.set_mobileClients(df.format(Double.parseDouble(jsonObject.getString(NODE_MOBILECLIENT))));
                    }else{
                        Branch.set_mobileClients("");
                    }
                    // Trade times are copied exactly as sent, untrimmed and unparsed.
                    if(jsonObject.has(NODE_CCASHLASTTRADETIME) && !jsonObject.getString(NODE_CCASHLASTTRADETIME).equals("")  && !jsonObject.getString(NODE_CCASHLASTTRADETIME).equals("null")){
                        Branch.set_cashLastTime((jsonObject.getString(NODE_CCASHLASTTRADETIME)));
                    }else{
                        Branch.set_cashLastTime("");
                    }
                    if(jsonObject.has(NODE_CFOLASTTRADETIME) && !jsonObject.getString(NODE_CFOLASTTRADETIME).equals("")  && !jsonObject.getString(NODE_CFOLASTTRADETIME).equals("null")){
                        Branch.set_FolastTime((jsonObject.getString(NODE_CFOLASTTRADETIME)));
                    }else{
                        Branch.set_FolastTime("");
                    }


                    // Rows keep the array's order, and onItemClick relies on that order through
                    // list positions.
                    BranchArr.add(Branch);

                }



                // Posts adapter creation to the main thread 100 ms later. The adapter receives
                // BranchArr itself and the activity current when the runnable runs.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaLivStatBranch = new CustAdaLivStatBranch(getActivity(), BranchArr);
                        listView1.setAdapter(custAdaLivStatBranch);
                        // Reapplies any search typed before the data arrived, since the watcher's
                        // filter call failed while the adapter was null.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        if (!text.isEmpty()) {
                            custAdaLivStatBranch.filter(text);
                        }
                    }
                }, 100);


            }
            else
            {
                // An empty "GT" array shows the label after 1000 ms.
                final Handler mnanhandler = new Handler(Looper.getMainLooper());
                mnanhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                    }
                }, 1000);


            }

        }
        catch(Exception ex)
        {

        }

    }

    /**
     * Opens a detail popup for the tapped row, filling its labels from the BranchArr entry at the
     * same position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try
        {
            // A new dialog is built on every tap, with the Theme_Dialog style and the
            // popup_livestatistics_layout layout.
            Dialog dialogs =new Dialog(getContext(), R.style.Theme_Dialog);
            // Must come before setContentView, because Android only accepts window features before
            // content is added.
            dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Lets the back key dismiss the popup.
            dialogs.setCancelable(true);
            dialogs.setContentView(R.layout.popup_livestatistics_layout);

            final TextView txtCliCode=dialogs.findViewById(R.id.lblClientCode);
            final TextView txtCliName=dialogs.findViewById(R.id.GCDetail);


            // Getters are paired with views by the assignments below. The variable numbers and the
            // ids don't name the fields shown; for example, cash clients go to R.id.txtBrCode and
            // the commodity count goes to R.id.txtAccDate.
            final TextView txtT1=dialogs.findViewById(R.id.lblT1);
            final TextView txtT2=dialogs.findViewById(R.id.lblT2);
            final TextView txtT3=dialogs.findViewById(R.id.lblT3);
            final TextView txtT4=dialogs.findViewById(R.id.txtT3);
            final TextView txtT5=dialogs.findViewById(R.id.txtT4);
            final TextView txtT6=dialogs.findViewById(R.id.txtT5);
            final TextView txtT7=dialogs.findViewById(R.id.txtT6);
            final TextView txtT8=dialogs.findViewById(R.id.txtT7);
            final TextView txtT9=dialogs.findViewById(R.id.txtT8);
            final TextView txtT10=dialogs.findViewById(R.id.txtT9);
            final TextView txtT11=dialogs.findViewById(R.id.txtT10);
            final TextView txtT12=dialogs.findViewById(R.id.txtT11);
            final TextView txtT13=dialogs.findViewById(R.id.txtT12);
            final TextView txtT14=dialogs.findViewById(R.id.txtbenStkVal);
            final TextView txtT15=dialogs.findViewById(R.id.txtPoaStkVal);
            final TextView txtT16=dialogs.findViewById(R.id.txtMargStkVal);
            final TextView txtT17=dialogs.findViewById(R.id.txtTotStkVal);
            final TextView txtT18=dialogs.findViewById(R.id.txtCollalVal);
            final TextView txtT19=dialogs.findViewById(R.id.txtSubGroup);
            final TextView txtT20=dialogs.findViewById(R.id.txtAccDate);
            final TextView txtT21=dialogs.findViewById(R.id.txtCurrDrCr);
            final TextView txtT22=dialogs.findViewById(R.id.txtBrCode);
            final TextView txtT23=dialogs.findViewById(R.id.txtFamily);
            final TextView txtT24=dialogs.findViewById(R.id.time1);
            final TextView txtT25=dialogs.findViewById(R.id.time2);
            // The list position is used directly as an index into BranchArr, so this assumes the
            // adapter's visible rows line up with BranchArr's order.
            LSBranchGetset g=BranchArr.get(position);
            // Marks the tapped row in the adapter before the popup opens.
            custAdaLivStatBranch.setSelectedIndex(position);
            txtCliCode.setText(g.get_BrCode());
            txtCliName.setText(g.get_BrName());
            txtT1.setText(g.get_Category());
            txtT2.setText(g.get_TotClients());
            txtT3.setText(g.get_TotTradesClients());
            // Detail values get a " : " prefix. A field stored as "" therefore shows just " : ".
            txtT22.setText(" : "+g.get_cashClients());
            txtT23.setText(" : "+g.get_currencyClient());
            txtT20.setText(" : "+g.get_commClient());
            txtT21.setText(" : "+g.get_onlineClient());
            txtT4.setText(" : "+g.get_totalturnOver());
            txtT5.setText(" : "+g.get_onlineTotalTurn());
            txtT6.setText(" : "+g.get_onlineTrades());
            txtT7.setText(" : "+g.get_offlineTrades());
            txtT8.setText(" : "+g.get_totalTrades());
            txtT9.setText(" : "+g.get_totalOrder());
            txtT10.setText(" : "+g.get_onlineOrder());
            txtT11.setText(" : "+g.get_offlineOrder());
            txtT12.setText(" : "+g.get_internetTrades());
            txtT13.setText(" : "+g.get_mobileTrades());
            txtT14.setText(" : "+g.get_internetOrder());
            txtT15.setText(" : "+g.get_mobileOrder());
            txtT16.setText(" : "+g.get_internetClients());
            txtT17.setText(" : "+g.get_mobileClients());
            txtT18.setText(" : "+g.get_offlineTotalTurn());
            txtT24.setText(" : "+g.get_cashLastTime());
            txtT25.setText(" : "+g.get_FolastTime());



            // Shown only if every lookup and setText above succeeded.
            dialogs.show();








        }
        catch(Exception ex)
        {
            // Any failure while building the popup ends here without showing it; the posted
            // runnable's body is empty, so nothing visible happens.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            }, 100);
        }
    }
}
