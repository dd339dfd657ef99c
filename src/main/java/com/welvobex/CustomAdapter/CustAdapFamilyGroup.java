/*
 * Binds a list of client records to rows that show client code, terminal code, branch code and
 * client name, reading the list passed in without copying it. Rows alternate between two
 * translucent backgrounds by position. The row whose position equals the selected index is painted
 * with the highlight color instead. setSelectedIndex stores that index and asks the list to
 * redraw.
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
import com.welvobex.Common.ClmFamilyGroupGetSet;

import java.util.List;

public class CustAdapFamilyGroup extends BaseAdapter {

    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F};
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<ClmFamilyGroupGetSet> DpLIst;
    public CustAdapFamilyGroup(Activity context,List<ClmFamilyGroupGetSet> DPList) {
        this.context = context;
        this.DpLIst = DPList;
        // -1 keeps every row on the alternating colors until a selection is set.
        selectedIndex = -1;
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DpLIst.size();
    }

    @Override
    public Object getItem(int position) {
        return DpLIst.get(position);
    }

    @Override
    public long getItemId(int position){
        // indexOf returns the first equal element, so equal duplicates share an id.
        return DpLIst.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView txtClientCode;
        TextView txtBranchcode;
        TextView txtClientName;
        TextView txtTerminalCode;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();

        // The holder caches the four label lookups so recycled rows skip findViewById.
        if (view == null) {
            view = li.inflate(R.layout.layout_clm_family_group, null);
            holder = new ViewHolder();
            holder.txtClientCode = (TextView) view.findViewById(R.id.lblClientCode);
            holder.txtTerminalCode = (TextView) view.findViewById(R.id.lblTerminal);
            holder.txtBranchcode = (TextView) view.findViewById(R.id.lblBranch);
            holder.txtClientName = (TextView) view.findViewById(R.id.lblClientName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundColor(selectedColor);
        } else {
            // Position 4 gives 4 % 2 = 0 and takes the darker first color.
            view.setBackgroundColor(colors[position % colors.length]);
        }

        ClmFamilyGroupGetSet wp = (ClmFamilyGroupGetSet) getItem(position);
        holder.txtClientCode.setText(wp.get_ClientCode());
        holder.txtTerminalCode.setText(wp.get_TerminalCode());
        holder.txtBranchcode.setText(wp.get_BranchCode());
        holder.txtClientName.setText(wp.get_CName());
        return view;
    }
}
