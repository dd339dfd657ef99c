/*
 * Parses the scrip-wise rows in field 3 of Constants.ServiceResp on a worker thread into
 * SebiBreakGetSet items. The finished list is posted to the main thread, which builds
 * CustAdaShortBreakup or shows "No Record Found". Text typed in the search box is passed to the
 * adapter's filter. A tap opens a dialog with every stock and collateral figure of the row found
 * at that position in ArrList.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaShortBreakup;
import com.welvobex.CustomAdapter.SebiBreakGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SEBI MTF "Breakup" tab: the client/scrip rows of the Sebimtfctrl reply in
 * Constants.ServiceResp. ShortfallDetailsFragment reads the client totals from field 2; this page
 * reads the scrip-wise breakup from field 3. A tap shows the row's stock and collateral values.
 */
public class SebiBreakupFragment extends Fragment implements AdapterView.OnItemClickListener {
    View x;
    ListView BreakupList;
    EditText editsearch;
    TextView tv;
    RotateLoading progressBar1;
    CustAdaShortBreakup custAdaShortBreakup;
    /**
     * Replaced only on the main thread, inside the post below; onItemClick indexes it by the
     * tapped position.
     */
    List<SebiBreakGetSet> ArrList = new ArrayList<SebiBreakGetSet>();
    /**
     * Two fixed decimals for every numeric column, so "12.5" becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_sebi_breakup, container, false);
        BreakupList = x.findViewById(R.id.lstBreakup);
        editsearch = x.findViewById(R.id.search);
        tv = x.findViewById(R.id.lblmarquee);
        progressBar1 = x.findViewById(R.id.basic);
        tv.setVisibility(View.GONE);
        BreakupList.setOnItemClickListener(this);
        editsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                try {
                    // Before the adapter exists, this call throws and the catch ignores it, so
                    // typing has no effect until the list is loaded.
                    custAdaShortBreakup.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
        });
        progressBar1.start();
        new Thread(new Runnable() {
            public void run() {
                String[] resp = Constants.ServiceResp.split("\\~", -1);
                // A reply with fewer than four fields passes an empty string, which yields no rows
                // and the "No Record Found" text.
                jsonParsing(resp.length > 3 ? resp[3] : "");
            }
        }).start();
        return x;
    }

    /**
     * Returns "" for a missing key or the literal "null"; otherwise it returns the trimmed string.
     */
    private String txt(JSONObject c, String key) throws Exception {
        return c.has(key) && !c.getString(key).trim().equals("null") ? c.getString(key).trim() : "";
    }

    /**
     * An empty value gives "0.00"; a non-numeric value throws and fails the whole parse.
     */
    private String num(JSONObject c, String key) throws Exception {
        String s = txt(c, key);
        return s.equals("") ? "0.00" : df.format(Double.parseDouble(s));
    }

    /**
     * Worker thread; the list is handed to the main thread. No breakup rows show the marquee.
     */
    private void jsonParsing(String resp) {
        try {
            JSONArray jsonArray = resp.isEmpty() ? new JSONArray() : new JSONObject(resp).getJSONArray("GT");
            // Built as a local list so that ArrList is only swapped on the main thread, together
            // with the adapter.
            final List<SebiBreakGetSet> rows = new ArrayList<SebiBreakGetSet>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                SebiBreakGetSet b = new SebiBreakGetSet();
                b.set_clientCode(txt(c, "CCLIENTCODE"));
                b.set_clientName(txt(c, "CCLIENTNAME"));
                b.set_scripCode(txt(c, "CSCRIPCODE"));
                b.set_scripName(txt(c, "CSCRIPNAME"));
                b.set_fundedStkPer(num(c, "NFUNDEDSTOCKPER"));
                b.set_varMargin(num(c, "NVARMARGIN"));
                b.setCBRANCHCODE(txt(c, "CBRANCHCODE"));
                b.setNMARKETRATE(num(c, "NMARKETRATE"));
                b.setNOSSTOCKAVG(num(c, "NOSSTOCKAVG"));
                b.setNBENFACTOR(num(c, "NBENFACTOR"));
                b.setNELMRATE(num(c, "NELMRATE"));
                b.setNSEBIMTFTODEL(num(c, "NSEBIMTFTODEL"));
                b.setNTODELIVER(num(c, "NTODELIVER"));
                b.setNSEBIMTFQUANTITY(num(c, "NSEBIMTFQUANTITY"));
                b.setNSEBIMTFCOLLATERAL(num(c, "NSEBIMTFCOLLATERAL"));
                b.setNSEBIMTFCOLLATBVAL(num(c, "NSEBIMTFCOLLATBVAL"));
                b.setNSEBIMTFDEMATSTK(num(c, "NSEBIMTFDEMATSTK"));
                b.setNSEBIMTFDEMATBVAL(num(c, "NSEBIMTFDEMATBVAL"));
                b.setNCOLLATQUANTITY(num(c, "NCOLLATQUANTITY"));
                b.setNCOLLATERAL(num(c, "NCOLLATERAL"));
                b.setNCOLLATBVAL(num(c, "NCOLLATBVAL"));
                b.setNTOTALMTFSTK(num(c, "NTOTALMTFSTK"));
                b.setNTOTALMTFBSTK(num(c, "NTOTALMTFBSTK"));
                b.setNTOTALNORMALSTK(num(c, "NTOTALNORMALSTK"));
                b.setNTOTALBNORMALSTK(num(c, "NTOTALBNORMALSTK"));
                b.setNTOTALSTK(num(c, "NTOTALSTK"));
                b.setNTOTALBSTK(num(c, "NTOTALBSTK"));
                b.setNFUNDEDSTOCK(num(c, "NFUNDEDSTOCK"));
                b.setNFUNDEDSTOCKATCOST(num(c, "NFUNDEDSTOCKATCOST"));
                rows.add(b);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    progressBar1.stop();
                    // No rows stops the loader and shows the label instead of setting an adapter.
                    if (rows.isEmpty()) {
                        tv.setText("No Record Found");
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        ArrList = rows;
                        custAdaShortBreakup = new CustAdaShortBreakup(getActivity(), ArrList);
                        BreakupList.setAdapter(custAdaShortBreakup);
                    }
                }
            });
        } catch (Exception e) {
            // Any parse failure, including one bad number or key, ends with the same "No Record
            // Found" label.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    progressBar1.stop();
                    tv.setText("No Record Found");
                    tv.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        try {
            // pos indexes ArrList directly; setSelectedIndex lets the adapter mark the tapped row.
            SebiBreakGetSet b = ArrList.get(pos);
            custAdaShortBreakup.setSelectedIndex(pos);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            // The title shows the client code and the scrip code separated by two spaces; the body
            // lists the stored formatted strings one per line.
            alertDialog.setTitle(b.get_clientCode() + "  " + b.get_scripCode());
            alertDialog.setMessage(b.get_clientName() + "\n" + b.get_scripName()
                    + "\nBranch : " + b.getCBRANCHCODE() + "\nMarket Rate : " + b.getNMARKETRATE()
                    + "\nO/S Stock Avg : " + b.getNOSSTOCKAVG() + "\nBen. Factor : " + b.getNBENFACTOR()
                    + "\nELM Rate : " + b.getNELMRATE() + "\nVaR Margin : " + b.get_varMargin()
                    + "\nFunded Stock % : " + b.get_fundedStkPer() + "\nFunded Stock : " + b.getNFUNDEDSTOCK()
                    + "\nFunded Stock at Cost : " + b.getNFUNDEDSTOCKATCOST()
                    + "\nSEBI MTF To Deliver : " + b.getNSEBIMTFTODEL() + "\nTo Deliver : " + b.getNTODELIVER()
                    + "\nSEBI MTF Qty : " + b.getNSEBIMTFQUANTITY() + "\nSEBI MTF Collateral : " + b.getNSEBIMTFCOLLATERAL()
                    + "\nSEBI MTF Collateral (B) : " + b.getNSEBIMTFCOLLATBVAL()
                    + "\nSEBI MTF Demat Stock : " + b.getNSEBIMTFDEMATSTK() + "\nSEBI MTF Demat Stock (B) : " + b.getNSEBIMTFDEMATBVAL()
                    + "\nCollateral Qty : " + b.getNCOLLATQUANTITY() + "\nCollateral : " + b.getNCOLLATERAL()
                    + "\nCollateral (B) : " + b.getNCOLLATBVAL()
                    + "\nTotal MTF Stock : " + b.getNTOTALMTFSTK() + "\nTotal MTF Stock (B) : " + b.getNTOTALMTFBSTK()
                    + "\nTotal Normal Stock : " + b.getNTOTALNORMALSTK() + "\nTotal Normal Stock (B) : " + b.getNTOTALBNORMALSTK()
                    + "\nTotal Stock : " + b.getNTOTALSTK() + "\nTotal Stock (B) : " + b.getNTOTALBSTK());
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            // The OK button only closes the dialog; it does not change the row selection.
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
