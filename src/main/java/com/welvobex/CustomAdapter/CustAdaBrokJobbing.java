/*
 * Fills jobbing_row rows from a list of BrockGetset records with the values of get_Exch,
 * get_JobPer and get_JobMin. setSelectedIndex stores a position and refreshes the list. getView
 * paints that row in selectedColor and gives the others one of two alternating backgrounds.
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

public class CustAdaBrokJobbing extends BaseAdapter {

    Activity context;
    List<BrockGetset> JobList;
    /**
     * Starts at -1, meaning no highlighted row, and only setSelectedIndex changes it.
     */
    private int selectedIndex;
    private int selectedColor= Color.parseColor("#525050");

    /**
     * Even and odd rows take these two colours, both with alpha 0xaa.
     */
    private final int[] colors = new int[] {
            0xaa000000,
            0xaa5f5f5f};
    public CustAdaBrokJobbing(Activity context, List<BrockGetset> products) {
        super();
        this.context = context;
        this.JobList = products;
        selectedIndex = -1;
    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // Triggers a rebind of the visible rows so the highlight moves at once.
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
        // Looks the record up again with indexOf, so a list with equal records reports the first
        // match's index.
        return JobList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflation and the three findViewById calls happen only for new rows. Recycled rows
        // recover their labels from the ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jobbing_row, null);
            holder = new ViewHolder();
            holder.txtExch = (TextView) convertView.findViewById(R.id.lblExch);
            holder.txtJobPer = (TextView) convertView.findViewById(R.id.lbljobper);
            holder.txtJobMin = (TextView) convertView.findViewById(R.id.lbljobmin);
            convertView.setTag(holder);
        } else {
            holder = (CustAdaBrokJobbing.ViewHolder) convertView.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            // Position 2 gives 2 % 2 = 0, the darker entry. Each unselected row is repainted here,
            // which removes a highlight carried by a reused view.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }
        BrockGetset rk = (BrockGetset) getItem(position);

        holder.txtExch.setText(rk.get_Exch());
        holder.txtJobPer.setText(rk.get_JobPer());
        holder.txtJobMin.setText(rk.get_JobMin());
        return convertView;
    }

    private class ViewHolder {
        TextView txtExch;
        TextView txtJobPer;
        TextView txtJobMin;
    }

}
