/*
 * Turns a list of PartGetSet items into list rows of three labels, a particular and two amounts,
 * with alternating row backgrounds. getView inflates the row layout only when no view is handed
 * back for reuse, and keeps its three TextViews in a ViewHolder stored as the view's tag so that
 * reused rows skip the lookups. getCount and getItem read the list whose reference the constructor
 * stored.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

/**
 * Rows of the live obligation "Particular" tab: a particular and its two rupee amounts.
 */
public class CustAdaParticular extends BaseAdapter {

    private final int[] colors = new int[]{0xaa000000, 0xaa5f5f5f};
    Activity context;
    List<PartGetSet> PartList;

    public CustAdaParticular(Activity context, List<PartGetSet> PartList) {
        super();
        this.context = context;
        this.PartList = PartList;
    }

    private class ViewHolder {
        TextView txtParticular, txtRs1, txtRs2;
    }

    @Override
    public int getCount() {
        return PartList.size();
    }

    @Override
    public Object getItem(int position) {
        return PartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.layout_particular_row, null);
            holder = new ViewHolder();
            holder.txtParticular = (TextView) convertView.findViewById(R.id.lblParticular);
            holder.txtRs1 = (TextView) convertView.findViewById(R.id.lblRs1);
            holder.txtRs2 = (TextView) convertView.findViewById(R.id.lblRs2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row i gets colors[i % 2], so rows alternate; it is set on every call because a reused
        // view still carries the colour of the row it showed before.
        convertView.setBackgroundColor(colors[position % colors.length]);
        PartGetSet part = (PartGetSet) getItem(position);
        holder.txtParticular.setText(part.get_Particular());
        holder.txtRs1.setText(part.get_Rs1());
        holder.txtRs2.setText(part.get_Rs2());
        return convertView;
    }
}
