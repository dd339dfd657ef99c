/*
 * Backs a searchable, selectable list of client account-opening rows showing client code, client
 * name and open date. The constructor keeps the caller's list as the live display list and copies
 * its entries into a private master list. filter rebuilds the display list from that master copy,
 * and setSelectedIndex marks one row for highlighting. Both then call notifyDataSetChanged so the
 * list view re-runs getCount and getView. getView recycles rows through a ViewHolder tag and
 * paints each row's background with the selection colour or an alternating stripe.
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

public class CustAdaOpenDt extends BaseAdapter {
    /**
     * This is the caller's own list object, so filter's clear and add calls change the caller's
     * data as well.
     */
    List<OpenDtGetSet> List;
    Activity context;
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    /**
     * Master copy taken once in the constructor. Every filter starts from it, so entries added to
     * the caller's list later are lost on the next filter.
     */
    private ArrayList<OpenDtGetSet> arraylist;

    public CustAdaOpenDt(Activity context, List<OpenDtGetSet> List) {
        this.context = context;
        this.List = List;
        // -1 means no row is selected, and getView checks for it before comparing positions.
        selectedIndex = -1;
        this.arraylist = new ArrayList<OpenDtGetSet>();
        this.arraylist.addAll(List);
    }
    private final int[] colors = new int[]{
            0xAA000000, // color for even elements
            0xAA5F5F5F, // color for odd elements
    };

    /**
     * Stores a display-list position, not a master-list one. After a filter, the same index can
     * point at a different client.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Lowercases with the default locale and keeps master entries whose client code or name
     * contains the text. For example, "ab" keeps a code "AB12" and a name "Sabir". An empty string
     * restores every master entry in order. A null argument, or a record with a null code or name,
     * throws.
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

    public long getItemId(int position) {
        return List.indexOf(getItem(position));
    }

    /**
     * Exceptions while binding are swallowed, so a bad record shows a partly filled row instead of
     * stopping the list.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        try {
            if (convertView == null) {

                convertView = inflater.inflate(
                        R.layout.layout_clientopendt_row, null);

                holder = new ViewHolder();
                holder.txtclientCode = (TextView) convertView
                        .findViewById(R.id.lblclientCode);
                holder.txtclientName = (TextView) convertView
                        .findViewById(R.id.lblclientName);
                holder.txtopenDt = (TextView) convertView
                        .findViewById(R.id.lblopenDt);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Recycled views keep their old background, so every branch sets a colour to stop a
            // highlight leaking into another row.
            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            }
            else{
                // The stripe alternates by position. Position 3 gives 3 % 2 = 1 and uses the odd
                // colour, and position 4 uses the even one.
                int colorPos = position % colors.length;
                convertView.setBackgroundColor(colors[colorPos]);
            }

            OpenDtGetSet rowOpenDtGetSet = (OpenDtGetSet) getItem(position);
            holder.txtclientCode.setText(rowOpenDtGetSet.get_clientCode());
            // The name passes through AndroidUtils.capitalize for display only, while filter
            // matches against the raw name.
            holder.txtclientName.setText(AndroidUtils.capitalize(rowOpenDtGetSet.get_clientName()));
            holder.txtopenDt.setText(rowOpenDtGetSet.get_openDt());

        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtclientCode,txtclientName,txtopenDt;
    }
}
