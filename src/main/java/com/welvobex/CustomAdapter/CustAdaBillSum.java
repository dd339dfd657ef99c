/*
 * Shows a searchable bill-summary list, one BillSumGetSet per row. Each row shows account code,
 * name, bill number, net debit, net credit, and a final amount whose sign decides a Dr or Cr
 * suffix. A snapshot copied at construction is the source for filter, which rewrites the caller's
 * list in place; every count, item and view lookup reads that caller list. getView has no catch,
 * so a bad amount or a null field raises an exception to the list view.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.BillSumGetSet;
import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaBillSum extends BaseAdapter {
    Activity context;
    List<BillSumGetSet> TrailList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Even rows use the first shade and odd rows the second; for example, row 5 gives 5 % 2 = 1.
     */
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};
    private ArrayList<BillSumGetSet> arraylist;

    public CustAdaBillSum(Activity context, List<BillSumGetSet> NDSList) {
        super();
        this.context = context;
        this.TrailList = NDSList;
        selectedIndex = -1;
        this.arraylist = new ArrayList<BillSumGetSet>();
        this.arraylist.addAll(NDSList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    // Filter Class
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The caller's own list is cleared and refilled, so the caller also sees the filtered
        // contents. Matching is a case-insensitive substring test on account name, then account
        // code. An empty query puts every snapshot item back in snapshot order.
        TrailList.clear();
        if (charText.length() == 0) {
            TrailList.addAll(arraylist);
        } else {
            for (BillSumGetSet wp : arraylist) {
                if (wp.get_AccName().toLowerCase(Locale.getDefault())
                        .contains(charText) ||
                        wp.get_AccCode().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                    TrailList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    public int getCount() {
        return TrailList.size();
    }

    public Object getItem(int position) {
        return TrailList.get(position);
    }

    public long getItemId(int position) {
        // indexOf returns the index of the first equal element, so equal items report the same ID.
        return TrailList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtClientCode;
        TextView txtClientName;
        TextView txtBillNum;
        TextView txtNetDebit;
        TextView txtNetCredit;
        TextView txtFinalAmt;

    }
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;
        // Only a null convertView inflates a new row and builds its holder; a recycled row reuses
        // the holder stored in its tag, so that tag has to be a ViewHolder from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.billsum_layout, null);
            holder = new ViewHolder();
            holder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
            holder.txtBillNum = (TextView) convertView.findViewById(R.id.lblgrossbro);
            holder.txtNetDebit = (TextView) convertView.findViewById(R.id.lblrefamt);
            holder.txtNetCredit = (TextView) convertView.findViewById(R.id.lblNetBrk);
            holder.txtClientName = convertView.findViewById(R.id.txtclientName);
            holder.txtFinalAmt = convertView.findViewById(R.id.txtExch);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A selected index of -1, the starting value, highlights nothing.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        BillSumGetSet NSDD = (BillSumGetSet) getItem(position);
        holder.txtClientCode.setText((NSDD.get_AccCode()));
        holder.txtClientName.setText(NSDD.get_AccName());
        holder.txtBillNum.setText((NSDD.get_BillNum()));
        holder.txtNetDebit.setText((NSDD.get_NetDebit()));
        holder.txtNetCredit.setText((NSDD.get_NetCredit()));
        // The sign picks the suffix: "125.50" → "Final Amt :125.50 Dr", "-40" → "Final Amt :-40
        // Cr" (the minus is kept), and 0 or an empty amount gets no suffix. A null value throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        if(!NSDD.get_finalAmt().isEmpty() && Double.parseDouble(NSDD.get_finalAmt())>0.0)
        {
            holder.txtFinalAmt.setText("Final Amt :"+NSDD.get_finalAmt()+" Dr");
        }else if (!NSDD.get_finalAmt().isEmpty() && Double.parseDouble(NSDD.get_finalAmt())<0.0){
            holder.txtFinalAmt.setText("Final Amt :"+NSDD.get_finalAmt()+" Cr");
        }else{
            // Also reached for "NaN", which is neither above nor below zero, so it prints with no
            // suffix.
            holder.txtFinalAmt.setText("Final Amt :"+NSDD.get_finalAmt());
        }

        return convertView;
    }

}
