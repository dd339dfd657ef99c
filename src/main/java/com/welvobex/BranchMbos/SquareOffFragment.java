/*
 * Shows a searchable list of square-off report rows taken from a cached service response, plus a
 * detail dialog for the tapped row. onCreateView binds the views, starts the spinner and hands one
 * '~'-separated section of Constants.ServiceResp to jsonParsing on a background thread.
 * jsonParsing turns each row of the "GT" array into a SquareGetSetFrag in FutList. It then posts
 * back to the main looper to show the layout and attach a CustAdaSquareFrag adapter over that
 * list. The search box filters through that adapter, and onItemClick reads FutList by position, so
 * both depend on parsing having finished first.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSquareFrag;
import com.welvobex.CustomAdapter.SquareGetSetFrag;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SquareOffFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Rows come from the CustAdaSquareFrag adapter set in jsonParsing, and taps on them go to
     * onItemClick.
     */
    ListView FutureList;
    /**
     * Container that jsonParsing makes visible on the success path, the exception path and after
     * the empty-input alert is dismissed.
     */
    LinearLayout ReportLayout;
    View x;
    /**
     * Stays null until the success path of jsonParsing runs on the main thread, and the search
     * watcher calls into it.
     */
    CustAdaSquareFrag custAdaSquareFrag;
    EditText editsearch;
    /**
     * Started in onCreateView and stopped by whichever jsonParsing outcome occurs, or by
     * onItemClick when building its dialog fails.
     */
    RotateLoading progressBar1;
    /**
     * Marquee label, hidden at start and shown only when the "GT" array holds no rows.
     */
    TextView tv;
    TextView txtT7,txtT15;
    SimpleDateFormat sdf;
    Date d1;
    /**
     * Keys read from each JSON row object. Their values are compared as strings.
     */
    final String NODE_ISINCODE = "CISINCODE";
    final String NODE_SCRIPCODE = "CSCRIPCODE";
    final String NODE_SCRIPNAME = "CSCRIPNAME";
    final String NODE_STKCODE = "CSTKCODE";
    final String NODE_SYMBOL = "CSYMBOL";
    final String NODE_SERIES = "CSERIES";
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_CLIENTNAME = "CCLIENTNAME";
    final String NODE_FAMILY = "CFAMILY";
    final String NODE_TERMCODE = "CTERMCODE";
    final String NODE_BRCODE = "CBRCODE";
    final String NODE_SUBCODE = "CSUBCODE";
    final String NODE_SUBFAMILY = "CSUBFAMILY";
    final String NODE_DEALERCODE = "CDEALERCODE";
    final String NODE_TERMLEADER = "CTEAMLEADER";
    final String NODE_INTRODUCERCODE = "CINTRODUCERCODE";
    final String NODE_RELATION = "CRELATIONSHIPCODE";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    final String NODE_DPCODE = "CDPCODE";
    final String NODE_DPID = "CDPID";
    final String NODE_EXCH = "EXCHCODE";
    final String NODE_EGROUP = "EGROUP";
    final String NODE_SETTLEMENT = "NSETTLEMENT";
    final String NODE_NNETQTY = "NNETQTY";
    final String NODE_RUNBAL = "NRUNNINGBALANCE";
    final String NODE_BOOKTYPE = "CBOOKTYPE";
    final String NODE_SELLQTY = "NSELLQTY";
    final String  NODE_NETVAL="NNETVALUE";
    final String NODE_MARKETRATE = "NMARKETRATE";
    /**
     * Parsed rows. Each successful parse replaces this with a fresh list, and onItemClick indexes
     * it by list position.
     */
    List<SquareGetSetFrag> FutList = new ArrayList<>();

    /**
     * Compared against "refresh" to decide whether the success path shows a confirmation toast.
     */
    boolean pdfshare;String checkService="";
    public Handler handler = null;
    String StrMethodName = "", resp = "", checkbackpressed = "";
    public String MyPREFERENCES = "LoginPref";

    public SquareOffFragment() {
        // Required empty public constructor
        pdfshare = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_square_off, container, false);

        // Any failure while binding views is swallowed, and the inflated view is still returned.
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            FutureList = (ListView) x.findViewById(R.id.lstFurtList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            txtT7 = (TextView) x.findViewById(R.id.lblt7);
            txtT15 = (TextView) x.findViewById(R.id.lblt15);
            // The spinner runs until jsonParsing posts one of its outcomes back to the main
            // thread.
            progressBar1.start();
            tv = (TextView) x.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);

            FutureList.setOnItemClickListener(this);


            // Parsing runs off the main thread. jsonParsing itself posts every view change back
            // through the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The eighth '~'-separated section of the cached response holds this report's JSON
                    String strDeta[] = Constants.ServiceResp.split("\\~", -1);
                    jsonParsing(strDeta[7]);


                }
            }).start();

            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The text is lowercased with the default locale before it reaches the
                        // adapter's filter, and each edit refilters using the whole current text.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        // If typing happens before the adapter has been created, custAdaSquareFrag
                        // is still null, and the call throws into the catch below.
                        custAdaSquareFrag.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                        // Re-enables the list and search box after any filter failure so the
                        // screen stays usable.
                        FutureList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        return x;
    }


    /**
     * Runs on the worker thread started in onCreateView. It picks one of four outcomes, each
     * posted to the main looper: an alert for empty input, the marquee for an empty "GT" array,
     * the populated list, or just un-hiding the layout when parsing throws.
     */
    private void jsonParsing(final String strFuturePurchase) {
        if (!strFuturePurchase.equals("")) {
            try {

                // Two-decimal pattern for the quantity and value columns, so "7" becomes "7.00".
                // It uses the default locale's number symbols.
                final DecimalFormat f = new DecimalFormat("0.00");

                // Malformed JSON or a missing "GT" key throws here and lands in the catch at the
                // end.
                JSONObject json = new JSONObject(strFuturePurchase);

                // Getting JSON Array
                JSONArray squareOffRows = json.getJSONArray("GT");
                // An empty report leaves FutList as it was. After one second it only stops the
                // spinner and shows the marquee.
                if (squareOffRows.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            // A TextView marquee scrolls only while selected, so setSelected is
                            // called before the label is shown.
                            tv.setSelected(true);
                            tv.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                } else {
                    // A fresh list is built so that a repeated parse never appends to rows from an
                    // earlier one.
                    FutList = new ArrayList<SquareGetSetFrag>();
                    for (int i = 0; i < squareOffRows.length(); i++) {
                        SquareGetSetFrag ge = new SquareGetSetFrag();

                        JSONObject c = squareOffRows.getJSONObject(i);


                        // Client code and name are optional. A missing key, blank text or the
                        // literal text "null" all become "", and values that are kept are trimmed.
                        if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {

                            ge.set_clientCode(c.getString(NODE_CLIENTCODE).trim());

                        } else {
                            ge.set_clientCode("");
                        }

                        if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {

                            ge.set_clientName(c.getString(NODE_CLIENTNAME).trim());

                        } else {
                            ge.set_clientName("");
                        }

                        // From here on, keys are read with getString and no has check, so a row
                        // missing any of them throws and the whole parse takes the catch path. A
                        // JSON null comes back from getString as the text "null". For these
                        // fields, "", "null" and "0" all count as absent.
                        if (!c.getString(NODE_SCRIPCODE).equals("") && !c.getString(NODE_SCRIPCODE).equals("null") && !c.getString(NODE_SCRIPCODE).equals(null) && !c.getString(NODE_SCRIPCODE).equals("0")) {

                            ge.set_scripCode(c.getString(NODE_SCRIPCODE));

                        } else {
                            ge.set_scripCode("");
                        }

                        // Net quantity is parsed as a double and reformatted, so "150" becomes
                        // "150.00". A zero, empty or "null" value is written as "0.00" directly,
                        // and non-numeric text throws NumberFormatException into the catch.
                        if (!c.getString(NODE_NNETQTY).equals("") && !c.getString(NODE_NNETQTY).equals("null") && !c.getString(NODE_NNETQTY).equals(null) && !c.getString(NODE_NNETQTY).equals("0")) {

                            ge.set_netQty(f.format(Double.parseDouble(c.getString(NODE_NNETQTY))));

                        } else {
                            ge.set_netQty("0.00");
                        }

                        // Net value follows the same rule, so "2500.5" becomes "2500.50".
                        if (!c.getString(NODE_NETVAL).equals("") && !c.getString(NODE_NETVAL).equals("null") && !c.getString(NODE_NETVAL).equals(null) && !c.getString(NODE_NETVAL).equals("0")) {

                            ge.set_netVal(f.format( Double.parseDouble(c.getString(NODE_NETVAL))));

                        } else {
                            ge.set_netVal("0.00");
                        }

                        if (!c.getString(NODE_ISINCODE).equals("") && !c.getString(NODE_ISINCODE).equals("null") && !c.getString(NODE_ISINCODE).equals(null) && !c.getString(NODE_ISINCODE).equals("0")) {

                            ge.set_isinCode(c.getString(NODE_ISINCODE));

                        } else {
                            ge.set_isinCode("");
                        }

                        if (!c.getString(NODE_SCRIPNAME).equals("") && !c.getString(NODE_SCRIPNAME).equals("null") && !c.getString(NODE_SCRIPNAME).equals(null) && !c.getString(NODE_SCRIPNAME).equals("0")) {

                            ge.set_scripName(c.getString(NODE_SCRIPNAME));

                        } else {
                            ge.set_scripName("");
                        }

                        if (!c.getString(NODE_STKCODE).equals("") && !c.getString(NODE_STKCODE).equals("null") && !c.getString(NODE_STKCODE).equals(null) && !c.getString(NODE_STKCODE).equals("0")) {

                            ge.set_stkCode(c.getString(NODE_STKCODE));

                        } else {
                            ge.set_stkCode("");
                        }

                        if (!c.getString(NODE_SYMBOL).equals("") && !c.getString(NODE_SYMBOL).equals("null") && !c.getString(NODE_SYMBOL).equals(null) && !c.getString(NODE_SYMBOL).equals("0")) {

                            ge.set_symBol(c.getString(NODE_SYMBOL));

                        } else {
                            ge.set_symBol("");
                        }

                        // Series and the fields after it reject only "" and "null". Unlike the
                        // code fields above, a "0" value is kept as text here.
                        if (!c.getString(NODE_SERIES).equals("") && !c.getString(NODE_SERIES).equals("null")) {

                            ge.set_series(c.getString(NODE_SERIES));

                        } else {
                            ge.set_series("");
                        }


                        if (!c.getString(NODE_PRODUCTCODE).equals("") && !c.getString(NODE_PRODUCTCODE).equals("null")) {

                            ge.set_productCode(c.getString(NODE_PRODUCTCODE));

                        } else {
                            ge.set_productCode("");
                        }

                        if (!c.getString(NODE_DPCODE).equals("") && !c.getString(NODE_DPCODE).equals("null")) {

                            ge.set_dpCode(c.getString(NODE_DPCODE));

                        } else {
                            ge.set_dpCode("");
                        }

                        if (!c.getString(NODE_DPID).equals("") && !c.getString(NODE_DPID).equals("null")) {

                            ge.set_dpID(c.getString(NODE_DPID));

                        } else {
                            ge.set_dpID("");
                        }

                        if (!c.getString(NODE_EXCH).equals("") && !c.getString(NODE_EXCH).equals("null")) {

                            ge.set_exch(c.getString(NODE_EXCH));

                        } else {
                            ge.set_exch("");
                        }

                        if (!c.getString(NODE_SETTLEMENT).equals("") && !c.getString(NODE_SETTLEMENT).equals("null")) {

                            ge.set_settlement(c.getString(NODE_SETTLEMENT));

                        } else {
                            ge.set_settlement("");
                        }

                        if (!c.getString(NODE_BOOKTYPE).equals("") && !c.getString(NODE_BOOKTYPE).equals("null")) {

                            ge.set_booktype(c.getString(NODE_BOOKTYPE));

                        } else {
                            ge.set_booktype("");
                        }

                        // Sell quantity and market rate are stored as received, without the
                        // two-decimal formatting used for net quantity and net value.
                        if (!c.getString(NODE_SELLQTY).equals("") && !c.getString(NODE_SELLQTY).equals("null")) {

                            ge.set_sellQty(c.getString(NODE_SELLQTY));

                        } else {
                            ge.set_sellQty("");
                        }

                        if (!c.getString(NODE_MARKETRATE).equals("") && !c.getString(NODE_MARKETRATE).equals("null")) {

                            ge.set_markRate(c.getString(NODE_MARKETRATE));

                        } else {
                            ge.set_markRate("");
                        }

                        FutList.add(ge);
                    }
                    // The short delay hands the finished list to the main thread. The getContext
                    // check skips all view work if the fragment has been detached in the meantime.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (getContext() == null) return;
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            FutureList.setEnabled(true);
                            editsearch.setEnabled(true);
                            if (checkService.equals("refresh"))
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            // Clears FLAG_NOT_TOUCHABLE on the host window so touches reach the
                            // screen again. Every jsonParsing outcome except the empty-report one
                            // does this.
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The adapter is built over FutList, the same list that onItemClick
                            // indexes by position.
                            custAdaSquareFrag = new CustAdaSquareFrag(getActivity(), FutList);
                            FutureList.setAdapter(custAdaSquareFrag);
                        }
                    }, 100);

                }
            } catch (Exception e) {
                // Exception path: un-hides the layout, stops the spinner and releases touches, but
                // attaches no new adapter. Unlike the other posts, it does not check getContext
                // first.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);

                e.getMessage();
            }
        } else {
            // An empty section gets a non-cancelable alert after one second. The layout, spinner
            // and touch flag are reset only when the user presses OK.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (getContext() == null) return;
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            getContext()).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong."
                            + "Please try again Later.");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    ReportLayout.setVisibility(View.VISIBLE);
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });

                    alertDialog.show();

                }
            }, 1000);
        }
    }


    /**
     * Opens a cancelable, untitled dialog showing every stored field of the tapped row. The twelve
     * detail values are each prefixed with " : ".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.detailview_square_off);

            TextView lbl1 = (TextView) dialog.findViewById(R.id.lblClientCode);
            TextView lbl2 = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblt1 = (TextView) dialog.findViewById(R.id.lblT1);
            TextView lblt2 = (TextView) dialog.findViewById(R.id.lblT2);
            TextView lblt24 = (TextView) dialog.findViewById(R.id.lblT24);
            TextView lblscripName = (TextView) dialog.findViewById(R.id.txtscripName);

            TextView tx1 = (TextView) dialog.findViewById(R.id.txt1);
            TextView tx2 = (TextView) dialog.findViewById(R.id.txt2);
            TextView tx3 = (TextView) dialog.findViewById(R.id.txt3);
            TextView tx4 = (TextView) dialog.findViewById(R.id.txt4);
            TextView tx5 = (TextView) dialog.findViewById(R.id.txt5);
            TextView tx6 = (TextView) dialog.findViewById(R.id.txt6);
            TextView tx7 = (TextView) dialog.findViewById(R.id.txt7);
            TextView tx8 = (TextView) dialog.findViewById(R.id.txt8);
            TextView tx9 = (TextView) dialog.findViewById(R.id.txt9);
            TextView tx10 = (TextView) dialog.findViewById(R.id.txt10);
            TextView tx11 = (TextView) dialog.findViewById(R.id.txt11);
            TextView tx12 = (TextView) dialog.findViewById(R.id.txt12);
            // The row is read from FutList at the position the list view reports.
            SquareGetSetFrag obj = FutList.get(position);
            lbl1.setText(obj.get_clientCode());
            lbl2.setText(obj.get_clientName());
            lblt1.setText(obj.get_scripCode());
            lblt2.setText(obj.get_netQty());
            lblt24.setText(obj.get_netVal());
            // The scrip name is trimmed here because jsonParsing stores it as received.
            String cropName = obj.get_scripName().trim();
            lblscripName.setText(cropName);

            tx1.setText(" : " + obj.get_isinCode());
            tx2.setText(" : " + obj.get_stkCode());
            tx3.setText(" : " + obj.get_symBol());
            tx4.setText(" : " + obj.get_productCode());
            tx5.setText(" : " + obj.get_dpCode());
            tx6.setText(" : " + obj.get_dpID());
            tx7.setText(" : " + obj.get_exch());
            tx8.setText(" : " + obj.get_settlement());
            tx9.setText(" : " + obj.get_booktype());
            tx10.setText(" : " + obj.get_sellQty());
            tx11.setText(" : " + obj.get_markRate());
            tx12.setText(" : " + obj.get_series());



            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog only stops the spinner, and no dialog is
            // shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
        }
    }
}
