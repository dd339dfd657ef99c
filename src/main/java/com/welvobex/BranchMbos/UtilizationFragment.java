/*
 * Shows one client's margin utilisation: a header of summary figures and a list with one margin
 * row per exchange. onCreateView finds the views and starts a worker thread that takes the second
 * "~" field of Constants.ConRak and passes it to jsonParsing. jsonParsing builds ExchArr and utilN
 * off the main thread and sends message 1, and the handler then fills the header texts and
 * attaches the adapter. The handler is created before the thread starts, so it exists when
 * jsonParsing uses it. An empty field, an empty array and parse failures are reported on the main
 * looper instead.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustRakUtilization;
import com.welvobex.CustomAdapter.RakExchDetails;
import com.welvobex.CustomAdapter.UtilN;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Utilization" tab of RakUtilTab: field 1 of the ClientSnapShot reply kept in Constants.ConRak
 * (the other tabs read fields 2-4). Each "GT" row is one exchange's margins; the client's
 * utilisation figures (net margin, financing, demat stock, collateral, POA, unutilised margin and
 * utilisation %) come with every row and are shown from the first, as the header of the list.
 */
public class UtilizationFragment extends Fragment {

    ListView listView1;
    RotateLoading progressBar1;
    TextView tv;
    TextView txtNetMargin, txtFinancing, txtDematStk, txtCollateral, txtPoa, txtUmFinBal, txtUmNetMargin, txtPerUtil;
    CustRakUtilization custRakUtilization;
    /**
     * Built on the worker thread and read only by the handler after message 1.
     */
    List<RakExchDetails> ExchArr;
    /**
     * Holds the header figures, filled only when the array has at least one row.
     */
    UtilN utilN;

    /**
     * JSON keys of a GT row: the first six give the per-exchange margins, and the rest give the
     * summary read from row 0.
     */
    final String NODE_EXCH = "Exch";
    final String NODE_VARMARGIN = "VarMargin";
    final String NODE_MTMMARGIN = "MTMMargin";
    final String NODE_SPANMARGIN = "SpanMargin";
    final String NODE_MVMMARGIN = "MVMMargin";
    final String NODE_TOTALMARGIN = "TotalMargin";
    final String NODE_NETMARGIN = "NetMargin";
    final String NODE_FINANCING = "Financing";
    final String NODE_DEMATSTOCK = "DematStock";
    final String NODE_COLLATERAL = "Collateral";
    final String NODE_POA = "POA";
    final String NODE_UMONFINBAL = "UMOnFinBal";
    final String NODE_UMONNETMARGIN = "UMOnNetMargin";
    final String NODE_PERUTIL = "PerUtil";

    public Handler handler = null;
    /**
     * Two decimals with US symbols, so the separator is always a dot whatever the device locale;
     * the pattern adds no grouping.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public UtilizationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utilization, container, false);
        try {
            listView1 = (ListView) view.findViewById(R.id.lstRakUtil);
            progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
            tv = (TextView) view.findViewById(R.id.lblmarquee);
            txtNetMargin = (TextView) view.findViewById(R.id.txtNetMargin);
            txtFinancing = (TextView) view.findViewById(R.id.txtFinancing);
            txtDematStk = (TextView) view.findViewById(R.id.txtDematStk);
            txtCollateral = (TextView) view.findViewById(R.id.txtCollateral);
            txtPoa = (TextView) view.findViewById(R.id.txtPoa);
            txtUmFinBal = (TextView) view.findViewById(R.id.txtUmFinBal);
            txtUmNetMargin = (TextView) view.findViewById(R.id.txtUmNetMargin);
            txtPerUtil = (TextView) view.findViewById(R.id.txtPerUtil);
            // The label stays hidden unless the reply has no rows.
            tv.setVisibility(View.GONE);
            tv.setSelected(true);
            progressBar1.start();
        } catch (Exception e) {
            e.getMessage();
        }

        // Created on the main thread in onCreateView, so message 1 from the worker is handled
        // there and may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        txtNetMargin.setText("Net Margin : " + utilN.getNtMrgn());
                        txtFinancing.setText("Financing : " + utilN.getFinanc());
                        txtDematStk.setText("Demat Stock : " + utilN.getDmtStk());
                        txtCollateral.setText("Collateral : " + utilN.getColla());
                        txtPoa.setText("POA : " + utilN.getPoa());
                        txtUmFinBal.setText("Unutilised Margin on Fin. Bal. : " + utilN.getUmOnFinBal());
                        txtUmNetMargin.setText("Unutilised Margin on Net Margin : " + utilN.getUmOnNetMarg());
                        txtPerUtil.setText("Utilisation : " + utilN.getPerUtil() + " %");
                        custRakUtilization = new CustRakUtilization(getActivity(), ExchArr);
                        listView1.setAdapter(custRakUtilization);
                        progressBar1.stop();
                    } catch (Exception e) {
                        e.getMessage();
                        progressBar1.stop();
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Limit -1 keeps empty fields, so e.g. "a~~b" gives "" at index 1 and reaches
                    // the empty branch.
                    String res = Constants.ConRak.split("\\~", -1)[1];
                    // An empty field shows a toast after one second; getActivity is checked
                    // because the fragment may be detached by then.
                    if (res.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) Toast.makeText(getActivity(), "Something went Wrong ", Toast.LENGTH_LONG).show();
                                progressBar1.stop();
                            }
                        }, 1000);
                    } else {
                        jsonParsing(res);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }).start();

        return view;
    }

    /**
     * Returns the key's number at two decimals, or "0.00" when absent, blank or null; e.g.
     * "1234.5" gives "1234.50" and "0.125" gives "0.12" under DecimalFormat's default half-even
     * rounding. Text that is not a number throws, and jsonParsing turns that into the error toast.
     */
    private String amount(JSONObject row, String key) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("") && !row.getString(key).trim().equals("null")) {
            return df.format(Double.parseDouble(row.getString(key).trim()));
        }
        return "0.00";
    }

    private void jsonParsing(String result) {
        try {
            // A reply without a GT array throws and ends in the error toast.
            JSONArray jsonArray = new JSONObject(result).getJSONArray("GT");
            ExchArr = new ArrayList<RakExchDetails>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    RakExchDetails d = new RakExchDetails();
                    // The exchange name is kept as plain text, not formatted.
                    d.set_Exch(row.has(NODE_EXCH) ? row.getString(NODE_EXCH).trim() : "");
                    d.set_VarMargin(amount(row, NODE_VARMARGIN));
                    d.set_MTMMargin(amount(row, NODE_MTMMARGIN));
                    d.set_SpanMargin(amount(row, NODE_SPANMARGIN));
                    d.set_MVMMargin(amount(row, NODE_MVMMARGIN));
                    d.set_TotalMargin(amount(row, NODE_TOTALMARGIN));
                    ExchArr.add(d);
                }
                // This branch runs only with at least one row, so row 0 always exists here.
                JSONObject first = jsonArray.getJSONObject(0);
                utilN = new UtilN();
                utilN.setNtMrgn(amount(first, NODE_NETMARGIN));
                utilN.setFinanc(amount(first, NODE_FINANCING));
                utilN.setDmtStk(amount(first, NODE_DEMATSTOCK));
                utilN.setColla(amount(first, NODE_COLLATERAL));
                utilN.setPoa(amount(first, NODE_POA));
                utilN.setUmOnFinBal(amount(first, NODE_UMONFINBAL));
                utilN.setUmOnNetMarg(amount(first, NODE_UMONNETMARGIN));
                utilN.setPerUtil(amount(first, NODE_PERUTIL));
                // Sent only after ExchArr and utilN are both complete, so the handler never sees a
                // half-built list.
                handler.sendEmptyMessage(1);
            } else {
                // With no rows, the label is shown and the spinner hidden after one second, and no
                // adapter is attached.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            // Posted to the main looper because this runs on the worker thread and both shows a
            // toast and touches the spinner.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) Toast.makeText(getActivity(), "Something went Wrong ", Toast.LENGTH_LONG).show();
                    progressBar1.stop();
                }
            });
        }
    }
}
