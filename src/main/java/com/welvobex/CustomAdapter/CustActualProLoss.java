/*
 * Shows a filterable list of profit-and-loss rows, one ActualPrLssGetSet per row, in a recycled
 * row layout. The constructor copies the caller's list into a private snapshot. filter then clears
 * the caller's list itself and refills it from that snapshot, while getCount, getItem and getView
 * all read the caller's list, so the visible rows are whatever the last filter left there.
 * setSelectedIndex highlights one row; every other row takes one of two alternating background
 * shades.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustActualProLoss extends BaseAdapter {
    Activity context;
    List<ActualPrLssGetSet> NDSList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Row shades are picked by position modulo two: row 0 uses the first shade and row 3 the
     * second.
     */
    private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};
    private ArrayList<ActualPrLssGetSet> arraylist;

    public CustActualProLoss(Activity context, List<ActualPrLssGetSet> NDSList) {
        super();
        this.context = context;
        this.NDSList = NDSList;
        selectedIndex = -1;
        // The snapshot is taken only once; items added to the caller's list afterwards are not in
        // it, and the next filter call drops them.
        this.arraylist = new ArrayList<ActualPrLssGetSet>();
        this.arraylist.addAll(NDSList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    // Filter Class
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on client code, then client name, so "ab"
        // matches a code "XAB12". An empty query restores every snapshot item. A null query, a
        // null code, or a null name on an item whose code did not match throws
        // NullPointerException, and this method does not catch it.
        charText = charText.toLowerCase(Locale.getDefault());
        NDSList.clear();
        if (charText.length() == 0) {
            NDSList.addAll(arraylist);
        } else {
            for (ActualPrLssGetSet wp : arraylist) {
                if (wp.get_clientCode().toLowerCase(Locale.getDefault())
                        .contains(charText) ||
                        wp.get_clientName().toLowerCase(Locale.getDefault())
                                .contains(charText)) {
                    NDSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    public int getCount() {
        return NDSList.size();
    }

    public Object getItem(int position) {
        return NDSList.get(position);
    }

    public long getItemId(int position) {
        // indexOf finds the first equal element, so for distinct items the ID is the position
        // itself, and equal items share the lower ID.
        return NDSList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtClientCode;
        TextView txtClientName;
        TextView txtGrossBrok;
        TextView txtRefAmt;
        TextView txtNetBrok;
        TextView txtExch;
        LinearLayout layout;

    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
        LayoutInflater inflater = context.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_actual_profitloss, null);
            holder = new ViewHolder();
            holder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
            holder.txtGrossBrok = (TextView) convertView.findViewById(R.id.lblgrossbro);
            holder.txtRefAmt = (TextView) convertView.findViewById(R.id.lblrefamt);
            holder.txtNetBrok = (TextView) convertView.findViewById(R.id.lblNetBrk);
            holder.txtExch = convertView.findViewById(R.id.txtExch);
            holder.txtClientName = convertView.findViewById(R.id.txtclientName);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The selected row gets the fixed highlight; -1, the starting value, matches no position.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        }else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        ActualPrLssGetSet NSDD = (ActualPrLssGetSet) getItem(position);
        holder.txtClientCode.setText((NSDD.get_clientCode()));
        holder.txtClientName.setText((NSDD.get_clientName()));
        // The views are filled from getters with different names: the gross-brokerage view gets
        // get_proLoss, the refund view gets get_foBooked, and the net-brokerage view gets
        // getNODE_NDELIVERYPRLO.
        holder.txtGrossBrok.setText((NSDD.get_proLoss()));
        holder.txtRefAmt.setText((NSDD.get_foBooked()));
        holder.txtNetBrok.setText((NSDD.getNODE_NDELIVERYPRLO()));
        holder.txtExch.setText("Total P/L : "+NSDD.getNODE_NOVERALLPROFITLOSS());

    }catch (Exception e){e.getMessage();}

        return convertView;
    }

}
