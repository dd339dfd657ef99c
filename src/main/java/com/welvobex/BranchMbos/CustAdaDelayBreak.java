/*
 * A list adapter that shows DelayBreakGetSet rows (date, interest amount, number of days, balance)
 * with alternating backgrounds and an optional highlighted row. It displays the caller's own list
 * and filters it in place against a copy taken at construction. filter and setSelectedIndex both
 * end with notifyDataSetChanged, which makes the list view call getCount, getItem and getView
 * again.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.CustomAdapter.DelayBreakGetSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDelayBreak extends BaseAdapter {

    /**
     * Row backgrounds alternate between these two colors, chosen by position % 2.
     */
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};
    private int selectedColor = Color.parseColor("#525050");
    /**
     * -1 means no row is highlighted.
     */
    private int selectedIndex;
    Activity context;
    /**
     * The caller's list object itself, so filter clears and refills the list the caller holds.
     */
    List<DelayBreakGetSet> GCNOSList = null;
    /**
     * A snapshot of the rows at construction time. filter always rebuilds from it, so rows added
     * to the caller's list later disappear on the next filter.
     */
    private ArrayList<DelayBreakGetSet> arraylist;
    String testListner = "yes";
    int i = 0;

    public CustAdaDelayBreak(Activity context, List<DelayBreakGetSet> arrayListClientPosition) {
        super();
        this.context = context;
        this.GCNOSList = arrayListClientPosition;
        selectedIndex = -1;
        this.arraylist = new ArrayList<DelayBreakGetSet>();
        this.arraylist.addAll(arrayListClientPosition);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        // Once any selection is made, testListner stays "no" for this adapter.
        testListner = "no";
    }

    @Override
    public int getCount() {
        return GCNOSList.size();
    }

    public void filter(String charText) {
        // The query is lowercased with the default locale so the match is case-insensitive. An
        // empty query restores every snapshot row, and a row with a null date throws
        // NullPointerException.
        charText = charText.toLowerCase(Locale.getDefault());
        GCNOSList.clear();

        if (charText.length() == 0) {
            GCNOSList.addAll(arraylist);
        } else {
            for (DelayBreakGetSet wp : arraylist) {
                // This is a substring match on the date text only; for example, the query "03"
                // keeps every row whose date text contains "03".
                if (wp.get_Date().toLowerCase(Locale.getDefault()).contains(charText)) {
                    GCNOSList.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return GCNOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so rows that are equal share the lower index as
        // their id.
        return GCNOSList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = context.getLayoutInflater();
        try {
            // A fresh row view is inflated only when no recycled view is supplied. Its TextViews
            // are cached in a ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_card_delaybreak, null);
                holder = new ViewHolder();
                holder.txtDate = (TextView) convertView.findViewById(R.id.lblDate);
                holder.IntAmt = (TextView) convertView.findViewById(R.id.lblIntAmt);
                holder.NoOfDays = (TextView) convertView.findViewById(R.id.lblDays);
                holder.Balance = (TextView) convertView.findViewById(R.id.lblBal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The highlight color overrides the alternating color only for the selected position.
            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            } else {
                convertView.setBackgroundColor(colors[position % colors.length]);
            }

            DelayBreakGetSet p = (DelayBreakGetSet) getItem(position);

            holder.txtDate.setText(p.get_Date());
            holder.IntAmt.setText(p.get_IntAmt());
            holder.NoOfDays.setText(p.get_NoOfDays());
            holder.Balance.setText(p.get_Bal());

        } catch (Exception ex) {
            // Errors while binding are swallowed. The row may then appear partly filled, or null
            // is returned if inflation itself failed.
            ex.getMessage();

        }

        return convertView;
    }

    private class ViewHolder {
        TextView txtDate;
        TextView IntAmt;
        TextView NoOfDays;
        TextView Balance;

    }
}
