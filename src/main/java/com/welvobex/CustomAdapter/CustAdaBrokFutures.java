/*
 * Binds BrockGetset records to jobbing_row rows, showing the values of get_Exch, get_FutPer and
 * get_FutMin. A row's background alternates by position unless the row equals the index last
 * passed to setSelectedIndex, which redraws the list so that row takes selectedColor.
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

import java.util.List;

public class CustAdaBrokFutures extends BaseAdapter {
    Activity context;
    List<BrockGetset> JobList;
    /**
     * Holds -1 when no row is marked, as set in the constructor.
     */
    private int selectedIndex;

    private int selectedColor= Color.parseColor("#525050");

    /**
     * Two translucent backgrounds that alternate on even and odd positions.
     */
    private final int[] colors = new int[] {
            0xaa000000,
            0xaa5f5f5f};

    public CustAdaBrokFutures(Activity context, List<BrockGetset> products) {
        super();
        this.context = context;
        this.JobList = products;
        selectedIndex = -1;
    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return JobList.size();
    }

    @Override
    public Object getItem(int position) {
        return JobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf searches by equals, so a duplicate record yields the index of its first
        // occurrence rather than this position.
        return JobList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustAdaBrokFutures.ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // The first use of a row inflates the layout and caches the labels in a ViewHolder tag.
        // Later reuse reads the tag back and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jobbing_row, null);
            holder = new CustAdaBrokFutures.ViewHolder();
            holder.txtExch = (TextView) convertView.findViewById(R.id.lblExch);
            holder.txtFutPer = (TextView) convertView.findViewById(R.id.lbljobper);
            holder.txtFutMin = (TextView) convertView.findViewById(R.id.lbljobmin);
            convertView.setTag(holder);
        } else {
            holder = (CustAdaBrokFutures.ViewHolder) convertView.getTag();
        }
        // The -1 check keeps an unmarked list out of the highlight branch.
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            // Position 7 gives 7 % 2 = 1, the grey background. Setting a colour on every bind
            // clears any highlight left on a recycled view.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }
        BrockGetset rk = (BrockGetset) getItem(position);

        holder.txtExch.setText(rk.get_Exch());
        holder.txtFutPer.setText(rk.get_FutPer());
        holder.txtFutMin.setText(rk.get_FutMin());
        return convertView;
    }

    private class ViewHolder {
        TextView txtExch;
        TextView txtFutPer;
        TextView txtFutMin;
    }

}
