/*
 * Backs a searchable, selectable list of client rows showing client code, name, open date and last
 * trade date. The caller's list is kept as the live display list, and a private copy of its
 * starting entries is the master list. filter refills the display list from the master by text
 * match on code or name. setSelectedIndex records one highlighted position. Each change calls
 * notifyDataSetChanged, and getView then rebinds recycled rows through a ViewHolder and paints the
 * highlight or an alternating stripe.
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
import com.welvobex.Common.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaOpenTradeDt extends BaseAdapter {
    /**
     * The same object the caller passed in, so filtering rewrites the caller's list in place.
     */
    List<OpenDtGetSet> List;
    Activity context;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    /**
     * Snapshot of the constructor-time entries. filter always rebuilds from here, so later
     * additions to the caller's list disappear once filter runs.
     */
    private ArrayList<OpenDtGetSet> arraylist;

    public CustAdaOpenTradeDt(Activity context, List<OpenDtGetSet> List) {
        this.context = context;
        this.List = List;
        // -1 stands for no selection and can never equal a real position.
        selectedIndex = -1;
        this.arraylist = new ArrayList<OpenDtGetSet>();
        this.arraylist.addAll(List);
    }
    private final int[] colors = new int[]{
            0xAA000000, // color for even elements
            0xAA2C2C2C, // color for odd elements
    };

    /**
     * Refers to a position in the currently filtered list.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Matching is case-insensitive substring search on client code or client name, using the
     * default locale. For example, "ram" keeps both "RAM01" and "Sriram". An empty query puts
     * every master entry back. Null fields throw here, because this method has no catch.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        List.clear();
        if (charText.length() == 0) {
            List.addAll(arraylist);
        } else {
            for (OpenDtGetSet wp : arraylist) {
                if (wp.get_clientCode().toLowerCase(Locale.getDefault())
                        .contains(charText) || wp.get_clientName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    List.add(wp);
                }
            }
        }
        notifyDataSetChanged();

    }

    public int getCount() {
        return List.size();
    }

    public Object getItem(int position) {
        return List.get(position);
    }

    /**
     * Yields the first index of an equal element, which can differ from position when the list
     * holds equal items.
     */
    public long getItemId(int position) {
        return List.indexOf(getItem(position));
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // Everything is inside a try whose catch is empty, so a binding failure returns the view
        // as bound so far.
        try {
            // New rows come from layout_clientopentraded_row. Recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {

                convertView = inflater.inflate(
                        R.layout.layout_clientopentraded_row, null);

                holder = new ViewHolder();
                holder.txtclientCode = (TextView) convertView
                        .findViewById(R.id.lblclientCode);
                holder.txtclientName = (TextView) convertView
                        .findViewById(R.id.lblclientName);
                holder.txtopenDt = (TextView) convertView
                        .findViewById(R.id.lblopenDt);
                holder.txtlastTradeDt = (TextView) convertView
                        .findViewById(R.id.lbllastTradeDt);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Each branch sets a background, because a recycled view would otherwise keep the
            // previous row's colour.
            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            }
            else{
                // With two colours, even positions get the first and odd positions the second. For
                // example, 5 % 2 = 1 selects the odd colour.
                int colorPos = position % colors.length;
                convertView.setBackgroundColor(colors[colorPos]);
            }

            OpenDtGetSet rowOpenDtGetSet = (OpenDtGetSet) getItem(position);
            holder.txtclientCode.setText(rowOpenDtGetSet.get_clientCode());
            // Only the displayed name is capitalized. filter still compares against the stored
            // name.
            holder.txtclientName.setText(AndroidUtils.capitalize(rowOpenDtGetSet.get_clientName()));
            holder.txtopenDt.setText(rowOpenDtGetSet.get_openDt());
            holder.txtlastTradeDt.setText(rowOpenDtGetSet.get_lastTradeDate());
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtclientCode,txtclientName,txtopenDt,txtlastTradeDt;
    }
}
