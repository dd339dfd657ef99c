/*
 * Shows a list of BrockGetset records in jobbing_row rows, with the values of get_Exch,
 * get_CurOptPer and get_CurOptMin. The holder fields keep their CurFut names but receive the
 * option values. Rows alternate between two backgrounds, and setSelectedIndex refreshes the list
 * so that one row is highlighted.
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

public class CustAdaBrokCurrOpt extends BaseAdapter {

    Activity context;
    List<BrockGetset> JobList;
    /**
     * Starts at -1, meaning no row is highlighted, until setSelectedIndex stores a position.
     */
    private int selectedIndex;
    private int selectedColor= Color.parseColor("#525050");

    /**
     * Alternating backgrounds with alpha 0xaa, chosen by the row position modulo 2.
     */
    private final int[] colors = new int[] {
            0xaa000000,
            0xaa5f5f5f};
    public CustAdaBrokCurrOpt(Activity context, List<BrockGetset> products) {
        super();
        this.context = context;
        this.JobList = products;
        selectedIndex = -1;
    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        // Makes the list rebind its visible rows so the old and new selected rows repaint.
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
        // Returns the index of the first equal record, which differs from the position only when
        // the list holds equal records.
        return JobList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // A null convertView means nothing can be recycled, so the row is inflated once and its
        // three labels are cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jobbing_row, null);
            holder = new ViewHolder();
            holder.txtExch = (TextView) convertView.findViewById(R.id.lblExch);
            holder.txtCurFutPer = (TextView) convertView.findViewById(R.id.lbljobper);
            holder.txtCurFutMin = (TextView) convertView.findViewById(R.id.lbljobmin);
            convertView.setTag(holder);
        } else {
            holder = (CustAdaBrokCurrOpt.ViewHolder) convertView.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            // Even positions get 0xaa000000 and odd positions get 0xaa5f5f5f. Position 4 gives 4 %
            // 2 = 0.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }
        BrockGetset rk = (BrockGetset) getItem(position);

        holder.txtExch.setText(rk.get_Exch());
        holder.txtCurFutPer.setText(rk.get_CurOptPer());
        holder.txtCurFutMin.setText(rk.get_CurOptMin());
        return convertView;
    }

    private class ViewHolder {
        TextView txtExch;
        TextView txtCurFutPer;
        TextView txtCurFutMin;
    }

}
