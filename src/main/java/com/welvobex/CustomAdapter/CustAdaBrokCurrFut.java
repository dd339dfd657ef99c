/*
 * Shows a list of BrockGetset records, one jobbing_row row each, with the values of get_Exch,
 * get_CurFutPer and get_CurFutMin. Rows alternate between two translucent backgrounds. Calling
 * setSelectedIndex redraws the list, and getView then paints the matching row in selectedColor
 * instead.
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

public class CustAdaBrokCurrFut extends BaseAdapter {
    Activity context;
    List<BrockGetset> JobList;
    /**
     * -1 means no row is marked; any other value is compared with the row position in getView.
     */
    private int selectedIndex;

    private int selectedColor= Color.parseColor("#525050");

    /**
     * Both colours share alpha 0xaa, and the row position modulo the array length picks one.
     */
    private final int[] colors = new int[] {
            0xaa000000,
            0xaa5f5f5f};

    public CustAdaBrokCurrFut(Activity context, List<BrockGetset> products) {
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
        // indexOf returns the first equal element, so with duplicate records a later position
        // reports the earlier record's index.
        return JobList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // The ViewHolder is stored in the row's tag, so the findViewById lookups run only when a
        // row is first inflated and recycled rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jobbing_row, null);
            holder = new ViewHolder();
            holder.txtExch = (TextView) convertView.findViewById(R.id.lblExch);
            holder.txtCurFutPer = (TextView) convertView.findViewById(R.id.lbljobper);
            holder.txtCurFutMin = (TextView) convertView.findViewById(R.id.lbljobmin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            // For example, position 3 gives 3 % 2 = 1, the grey entry. Every row is given a
            // background on each bind, so a recycled view never keeps an old selection colour.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }
        BrockGetset rk = (BrockGetset) getItem(position);

        holder.txtExch.setText(rk.get_Exch());
        holder.txtCurFutPer.setText(rk.get_CurFutPer());
        holder.txtCurFutMin.setText(rk.get_CurFutMin());
        return convertView;
    }

    private class ViewHolder {
        TextView txtExch;
        TextView txtCurFutPer;
        TextView txtCurFutMin;
    }

}
