/*
 * Supplies list rows of account name, net debit and net credit from a caller-owned list, and
 * narrows that same list in place through a text filter. The constructor copies every item into a
 * private snapshot, so each filter starts from the full set the adapter was built with, and later
 * additions to the caller's list never enter that snapshot. Rows alternate between two translucent
 * backgrounds unless their position matches the selected index, and the list is redrawn after each
 * selection change or filter.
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
import java.util.List;
import java.util.Locale;

public class CustAdaTrailBalance extends BaseAdapter {

    /**
     * Even positions take the first color and odd positions the second; position 5 gives 5 % 2 =
     * 1, the second color.
     */
    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C};
    private int selectedIndex;
    private ArrayList<TrailBalGetSet> arraylist;
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<TrailBalGetSet> TrailList;
    public CustAdaTrailBalance(Activity context,List<TrailBalGetSet> TrailList) {
        this.context = context;
        this.TrailList = TrailList;
        // -1 marks no selection, so no row gets selectedColor until setSelectedIndex is called.
        selectedIndex = -1;
        arraylist = new ArrayList<TrailBalGetSet>();
        arraylist.addAll(TrailList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    // Filter by account name or account code
    public void filter(String charText)
    {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing the live list also empties the caller's list, since both refer to the same
        // object; an empty query then puts back every snapshot item.
        TrailList.clear();
        if (charText.length() == 0)
        {
            TrailList.addAll(arraylist);
        }
        else
        {
            for (TrailBalGetSet wp : arraylist)
            {
                // Matching is a case-insensitive substring test under the default locale; the
                // query "10" keeps both code "A100" and name "Cash 10".
                if (wp.get_AccName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.get_AccCode().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    TrailList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return TrailList.size();
    }

    @Override
    public Object getItem(int position) {
        return TrailList.get(position);
    }

    @Override
    public long getItemId(int position){
        // indexOf returns the first equal element, so equal duplicates report the same id.
        return TrailList.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView txtAccName;
        TextView txtnetDebit;
        TextView txtnetCredit;

    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CustAdaTrailBalance.ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();
        // A row is inflated only when no recycled view is offered; a recycled view reuses the
        // holder stored in its tag.
        if (view == null) {
            view = li.inflate(R.layout.layout_trailbal_row, null);
            holder = new CustAdaTrailBalance.ViewHolder();
            holder.txtAccName = (TextView)view.findViewById(R.id.lblClientName);
            holder.txtnetDebit = (TextView)view.findViewById(R.id.lblnetDebit);
            holder.txtnetCredit = (TextView)view.findViewById(R.id.lblnetCredit);
            view.setTag(holder);
        } else {
            holder = (CustAdaTrailBalance.ViewHolder) view.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundColor(selectedColor);
        } else {
            view.setBackgroundColor(colors[position % colors.length]);
        }
        TrailBalGetSet wp = (TrailBalGetSet) getItem(position);
        holder.txtAccName.setText(wp.get_AccName());
        holder.txtnetDebit.setText(wp.get_NetDebit());
        holder.txtnetCredit.setText(wp.get_NetCredit());
        return view;
    }
}
