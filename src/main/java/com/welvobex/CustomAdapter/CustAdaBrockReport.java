/*
 * Presents brokerage report rows from BrockRepGetSet objects, showing client code, name, gross and
 * net brokerage and refund amount on each row. filter rebuilds the caller's list from a snapshot
 * taken at construction, matching client code or name case-insensitively. Two global values in
 * Constants change the row: an "Exchange Level" entry in UIdata reveals an exchange line, and a
 * "Daily Wise" toolbar name hides the view with id layout. Any exception while binding is
 * swallowed, and the partly filled row is still returned.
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

import com.welvobex.BranchMbos.BrockRepGetSet;
import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaBrockReport extends BaseAdapter {
    Activity context;
    List<BrockRepGetSet> NDSList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Row shades alternate by position parity: index 2 takes the first shade and index 7 the
     * second.
     */
    private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};
    private ArrayList<BrockRepGetSet> arraylist;

    public CustAdaBrockReport(Activity context, List<BrockRepGetSet> NDSList) {
        super();
        this.context = context;
        this.NDSList = NDSList;
        selectedIndex = -1;
        this.arraylist = new ArrayList<BrockRepGetSet>();
        this.arraylist.addAll(NDSList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    // Filter Class
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing the caller's list makes the filtered result visible to whoever owns that list.
        // An empty query restores the whole snapshot, and a null query or a null client code
        // throws NullPointerException out of this method.
        NDSList.clear();
        if (charText.length() == 0) {
            NDSList.addAll(arraylist);
        } else {
            for (BrockRepGetSet wp : arraylist) {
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
        // Returns the first index holding an equal item, which matches the position unless an
        // equal item appears earlier in the list.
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
            // A new row and holder are made only when no view is recycled; otherwise the holder
            // saved in the tag is reused, so every field below has to be set again on each call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.brock_report_row, null);
                holder = new ViewHolder();
                holder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
                holder.txtGrossBrok = (TextView) convertView.findViewById(R.id.lblgrossbro);
                holder.txtRefAmt = (TextView) convertView.findViewById(R.id.lblrefamt);
                holder.txtNetBrok = (TextView) convertView.findViewById(R.id.lblNetBrk);
                holder.txtExch = convertView.findViewById(R.id.txtExch);
                holder.txtClientName = convertView.findViewById(R.id.txtclientName);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            } else {
                convertView.setBackgroundColor(colors[position % colors.length]);
            }
            BrockRepGetSet NSDD = (BrockRepGetSet) getItem(position);
            holder.txtClientCode.setText((NSDD.get_clientCode()));
            holder.txtClientName.setText((NSDD.get_clientName()));
            holder.txtRefAmt.setText((NSDD.get_refundAmt()));
            holder.txtGrossBrok.setText((NSDD.get_grossBrok()));
            holder.txtNetBrok.setText((NSDD.get_netBrok()));
            holder.txtGrossBrok.setText((NSDD.get_grossBrok()));

            // Visibility is only ever switched to VISIBLE here and never back, so when UIdata
            // lacks the phrase, a recycled row keeps whatever state its layout or an earlier
            // binding gave it.
            if (Constants.UIdata.contains("Exchange Level")) {
                holder.txtExch.setVisibility(View.VISIBLE);
                holder.txtExch.setText("Exchange : " + NSDD.get_exch());
            }
            // As with the exchange line, the layout view is only ever hidden here and never shown
            // again.
            if(Constants.ToolbarName.equals("Daily Wise"))
                holder.layout.setVisibility(View.GONE);

        }catch (Exception e){e.getMessage();}

        return convertView;
    }

}
