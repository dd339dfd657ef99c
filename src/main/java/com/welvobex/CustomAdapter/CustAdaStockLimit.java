/*
 * Lists StockLimitGetSet rows in the layout_spanmargin_breakup layout, filling four cells with
 * client code, client name and two margin values, with search by client and one highlighted row.
 * The constructor snapshots the rows into arraylist; filter refills the caller's list from that
 * snapshot and redraws. setSelectedIndex marks one position for the selection colour, and the rows
 * that are not selected alternate between two stripe colours.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CustAdaStockLimit extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Stripe colours chosen by position parity: even positions take the first, odd positions the
     * second.
     */
    private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};

    Activity context;
    List<StockLimitGetSet> NSDLHldList;
    private int selectedIndex;
    /**
     * Snapshot of the starting rows; it is the only source filter draws from.
     */
    private ArrayList<StockLimitGetSet> arraylist;

    public CustAdaStockLimit(Activity context, List<StockLimitGetSet> NSDLHldList) {
        super();
        this.context = context;
        this.NSDLHldList = NSDLHldList;
        // -1 means nothing is highlighted.
        selectedIndex = -1;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(NSDLHldList);

    }

    public void setSelectedIndex(int ind) {
        // selectedIndex is assigned before the redraw, so it keeps the new value even if the
        // redraw throws and the exception is caught.
        try {
            selectedIndex = ind;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public int getCount() {
        return NSDLHldList.size();
    }

    public Object getItem(int position) {
        return NSDLHldList.get(position);
    }

    public long getItemId(int position) {
        return NSDLHldList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtfoCode;
        TextView txtfoName ;
        TextView txtprevSpan;
        TextView txtspanMargin;
        TextView txttotalMargin;
        TextView txtspanDiff;
        TextView txtprevtotal;
        TextView txtmvmMargin;
        TextView txtprevDiff;
        TextView txtnetDiff;
        TextView txtmvmDiff;
        TextView txtexchange;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater layoutInflater = context.getLayoutInflater();

        // Only five cells are looked up in a fresh view. The span-difference cell is hidden once
        // here, and a recycled view keeps it hidden.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_spanmargin_breakup, null);
            holder = new ViewHolder();
            holder.txtfoCode= (TextView) convertView
                    .findViewById(R.id.txtfando);
            holder.txtfoName = (TextView) convertView.findViewById(R.id.txtfoName);
            holder.txtprevSpan = (TextView) convertView.findViewById(R.id.txtprevSpan);
            holder.txtspanMargin = (TextView) convertView.findViewById(R.id.txtspanMargin);
            holder.txtspanDiff = (TextView) convertView.findViewById(R.id.txtspanDiff);
            holder.txtspanDiff.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reassigned on every bind so a recycled view drops its previous row's
        // highlight or stripe.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }

        StockLimitGetSet row = (StockLimitGetSet) getItem(position);

        holder.txtfoCode.setText(row.get_ClientCode());
        holder.txtfoName.setText(row.get_ClientName());
        holder.txtprevSpan.setText(row.get_RelMargin());
        holder.txtspanMargin.setText(row.get_NetRelMargin());


        return convertView;
    }


    /**
     * Matches case-insensitively by substring on client code, then client name, under the default
     * locale. Each row is added at most once and in snapshot order, and an empty text restores all
     * rows.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the list that the caller passed in, so the caller sees the filtered contents.
        this.NSDLHldList.clear();
        if(charText.length() == 0) {
            this.NSDLHldList.addAll(this.arraylist);
        } else {
            Iterator iterator = this.arraylist.iterator();

            while(iterator.hasNext()) {
                StockLimitGetSet wp = (StockLimitGetSet)iterator.next();
                if(wp.get_ClientCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.NSDLHldList.add(wp);
                }
                else if(wp.get_ClientName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.NSDLHldList.add(wp);
                }


            }
        }

        this.notifyDataSetChanged();
    }

}
