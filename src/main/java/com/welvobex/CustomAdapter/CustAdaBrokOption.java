/*
 * Presents BrockGetset records in jobbing_row rows, with the values of get_Exch, get_OptPer and
 * get_OptMin. setSelectedIndex records one position and calls notifyDataSetChanged. That row is
 * then drawn in selectedColor and the rest alternate between two translucent colours by position.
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

public class CustAdaBrokOption extends BaseAdapter {
    Activity context;
    List<BrockGetset> JobList;
    /**
     * -1 from the constructor means no row is selected.
     */
    private int selectedIndex;

    private int selectedColor= Color.parseColor("#525050");

    /**
     * Row backgrounds indexed by position % 2, each with alpha 0xaa.
     */
    private final int[] colors = new int[] {
            0xaa000000,
            0xaa5f5f5f};

    public CustAdaBrokOption(Activity context, List<BrockGetset> products) {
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
        // Because indexOf uses equals, two equal records both report the lower index.
        return JobList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustAdaBrokOption.ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // Without a reusable view the row is inflated and its labels are stored in a ViewHolder
        // tag. With one, the tag is read back and no lookups run.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jobbing_row, null);
            holder = new CustAdaBrokOption.ViewHolder();
            holder.txtExch = (TextView) convertView.findViewById(R.id.lblExch);
            holder.txtOptPer = (TextView) convertView.findViewById(R.id.lbljobper);
            holder.txtOptMin = (TextView) convertView.findViewById(R.id.lbljobmin);
            convertView.setTag(holder);
        } else {
            holder = (CustAdaBrokOption.ViewHolder) convertView.getTag();
        }
        // Only an index other than -1 that equals this position gets the highlight.
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            // Position 5 gives 5 % 2 = 1, the lighter grey. Assigning a colour every time resets
            // views that were highlighted before recycling.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }
        BrockGetset rk = (BrockGetset) getItem(position);

        holder.txtExch.setText(rk.get_Exch());
        holder.txtOptPer.setText(rk.get_OptPer());
        holder.txtOptMin.setText(rk.get_OptMin());
        return convertView;
    }

    private class ViewHolder {
        TextView txtExch;
        TextView txtOptPer;
        TextView txtOptMin;
    }

}
