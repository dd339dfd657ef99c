/*
 * A list adapter that shows DelayPayGetSet rows as client code, capitalized client name and
 * interest text, with alternating backgrounds and one optional highlighted row. The displayed list
 * is the caller's list, and filter rebuilds it in place from a snapshot taken in the constructor.
 * filter and setSelectedIndex both end with notifyDataSetChanged, so the list view re-reads
 * getCount, getItem and getView.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.CustomAdapter.DelayPayGetSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaDelayPay extends BaseAdapter {

    /**
     * Two row colors, picked by position % 2.
     */
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    Activity context;
    /**
     * The field named List holds the caller's list object itself, so filtering changes the list
     * the caller passed in.
     */
    List<DelayPayGetSet> List = null;
    /**
     * A copy of the rows at construction; rows added to the caller's list afterwards are dropped
     * by the next filter call.
     */
    private ArrayList<DelayPayGetSet> arraylist;

    public CustAdaDelayPay(Activity context, List<DelayPayGetSet> arrayListyctQuote) {
        super();

        this.context = context;
        this.List = arrayListyctQuote;
        // -1 means no row is highlighted.
        selectedIndex = -1;

        this.arraylist = new ArrayList<DelayPayGetSet>();
        this.arraylist.addAll(arrayListyctQuote);

    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    public void filter(String charText) {
        // Lowercasing with the default locale makes the match case-insensitive. An empty query
        // restores all snapshot rows.
        charText = charText.toLowerCase(Locale.getDefault());
        List.clear();
        if (charText.length() == 0) {
            List.addAll(arraylist);
        } else {
            for (DelayPayGetSet wp : arraylist) {
                // A row is kept when the query occurs in either the client code or the client
                // name; for example, "ab" keeps a row whose code or name contains "ab" in any
                // case. A null code or name throws NullPointerException.
                if (wp.get_clientCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_ClientName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    List.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int position) {
        return List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf finds the first equal element, so equal rows report the same id.
        return List.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = context.getLayoutInflater();
        try {
            if (convertView == null) {
                // Reuses the layout_clientopendt_row layout. Its third field, lblopenDt, receives
                // the interest text.
                convertView = mInflater.inflate(R.layout.layout_clientopendt_row, null);
                holder = new ViewHolder();
                holder.txtclientCode = (TextView) convertView.findViewById(R.id.lblclientCode);
                holder.txtclientName = (TextView) convertView.findViewById(R.id.lblclientName);
                holder.txtopenDt = (TextView) convertView.findViewById(R.id.lblopenDt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The selected row uses the highlight color; every other row uses the alternating
            // colors.
            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            } else {
                convertView.setBackgroundColor(colors[position % colors.length]);
            }

            DelayPayGetSet p = (DelayPayGetSet) getItem(position);

            holder.txtclientCode.setText(p.get_clientCode());
            // The name passes through AndroidUtils.capitalize before display, but the filter
            // matches against the unmodified name.
            holder.txtclientName.setText(AndroidUtils.capitalize(p.get_ClientName()));
            holder.txtopenDt.setText(p.get_Interest());
        } catch (Exception ex) {
            // Binding errors are swallowed. The row may show stale or partial text, or null is
            // returned if inflation failed.
            ex.getMessage();

        }

        return convertView;
    }

    private class ViewHolder {
        TextView txtclientCode;
        TextView txtclientName;
        TextView txtopenDt;


    }
}
