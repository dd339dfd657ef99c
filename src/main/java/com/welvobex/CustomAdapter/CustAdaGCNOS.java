/*
 * Binds GCNOS entries to rows showing scrip code, net quantity, average, market rate, GCProLoss
 * and short script, plus a transaction date that depends on a global UI configuration string.
 * filter narrows the caller's list in place from a constructor snapshot, matching scrip code or
 * short script. setSelectedIndex highlights one row, and both methods call notifyDataSetChanged.
 * Rows alternate background colours by position unless selected, and the GCProLoss field's
 * drawable follows its sign.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGCNOS extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<GCNOS> GCNOSList;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedIndex;
    String testListner = "yes";

    private final int[] colors = new int[] {
            0xAA000000,  //black
            0xAA5F5F5F   //grey
    };

    int i = 0;
    /**
     * Snapshot that filter rebuilds from; entries added to the live list after construction are
     * not in it.
     */
    private ArrayList<GCNOS> arraylist;

    public CustAdaGCNOS(Activity context, List<GCNOS> GCNOSList ) {
        this.context = context;
        this.GCNOSList = GCNOSList;
        this.selectedIndex=-1;
        this.arraylist = new ArrayList<GCNOS>();
        this.arraylist.addAll(GCNOSList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner="no";
    }

    /**
     * Case-insensitive substring match on scrip code or short script. Empty text restores every
     * snapshot entry, and null text throws NullPointerException before the list is cleared.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        GCNOSList.clear();
        if (charText.length() == 0) {
            GCNOSList.addAll(arraylist);
        }
        else
        {

            for (GCNOS wp : arraylist)
            {
                if (wp.getGCscrpCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getGCCShortScript().toLowerCase(Locale.getDefault()).contains(charText)) {
                    GCNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtScripCode;
        TextView txtNetQty;
        TextView  txtAvg;
        TextView txtMktRt;
        TextView txtProLss;
        TextView txtShortScript;
        TextView txtTranDate;
    }

    @Override
    public int getCount() {
        return GCNOSList.size();
    }

    @Override
    public Object getItem(int position) {
        return GCNOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first element equal to the item at position; equal entries share an id.
        return GCNOSList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.ld_gcnos_rows,null);
            viewHolder = new ViewHolder();
            viewHolder.txtScripCode = convertView.findViewById(R.id.lblGCScrCd);
            viewHolder.txtNetQty = convertView.findViewById(R.id.lblGCNetQty);
            viewHolder.txtAvg = convertView.findViewById(R.id.lblGCAvg);
            viewHolder.txtMktRt = convertView.findViewById(R.id.lblGCMktRt);
            viewHolder.txtProLss = convertView.findViewById(R.id.lblGCPLSS);
            viewHolder.txtShortScript = convertView.findViewById(R.id.GCDetail);
            viewHolder.txtTranDate = convertView.findViewById(R.id.txtTranDate);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        // Example: with selectedIndex 4, row 4 gets selectedColor and row 5 gets colors[5 % 2],
        // which is colors[1].
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);
        }
        final GCNOS row= (GCNOS) getItem(position);
        viewHolder.txtScripCode.setText(row.getGCscrpCode());
        viewHolder.txtNetQty.setText(row.getGCNetQty());
        viewHolder.txtAvg.setText(row.getGCAvg());
        viewHolder.txtMktRt.setText(row.getGCMktRt());

        // Negative GCProLoss gets R.drawable.red, and zero or positive gets R.drawable.green. A
        // non-numeric value throws NumberFormatException out of getView, since nothing here
        // catches it.
        if (Double.valueOf(Double.parseDouble(row.getGCProLoss())) <0.00)
        {
            viewHolder.txtProLss.setText(row.getGCProLoss());
            viewHolder.txtProLss.setBackgroundResource( R.drawable.red);
        }
        else {
            viewHolder.txtProLss.setText(row.getGCProLoss());
            viewHolder.txtProLss.setBackgroundResource( R.drawable.green);
        }
        viewHolder.txtShortScript.setText(row.getGCCShortScript());

        // Show the transaction date only when the UI config enables details
        String UIData[] = Constants.UIdata.split("\\|", -1);
        // The -1 split limit keeps trailing empty fields, so index 9 exists whenever the string
        // has at least ten pipe-separated fields; with fewer, an ArrayIndexOutOfBoundsException
        // escapes getView. The test is a substring match. When it fails, txtTranDate is not
        // written, so it keeps the layout's text or a reused row's text.
        if (UIData[9].contains("Details"))
            viewHolder.txtTranDate.setText("Txn Date : "+ row.get_tranDate().trim());

        return convertView;
    }
}
