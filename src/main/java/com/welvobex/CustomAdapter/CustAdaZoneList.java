/*
 * Renders each list item as a single text line, "zoneCode - zoneName", in a row layout with one
 * label. No selection state or background coloring is applied.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class CustAdaZoneList extends BaseAdapter {
    Activity context;
    List<ExchGetset> ExchList;
    public CustAdaZoneList(Activity context,List<ExchGetset> ExchList) {
        this.context = context;
        this.ExchList = ExchList;
    }

    @Override
    public int getCount() {
        return ExchList.size();
    }

    @Override
    public Object getItem(int position) {
        return ExchList.get(position);
    }

    @Override
    public long getItemId(int position){
        // indexOf gives the first equal element, so equal duplicates share an id.
        return ExchList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtspinner;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();
        // Exceptions from inflating or binding are caught and discarded, and whatever view exists
        // at that point is returned.
        try {

            if (view == null) {
                view = li.inflate(R.layout.ld_exch_row, null);
                holder = new ViewHolder();

                holder.txtspinner = (TextView) view.findViewById(R.id.cmbExch);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ExchGetset wp = (ExchGetset) getItem(position);
            // A code of "N1" and a name of "North" show as "N1 - North".
            holder.txtspinner.setText(wp.get_zoneCode() + " - " + wp.get_zoneName());
        }
        catch(Exception ex){
            ex.getMessage();
        }
        return view;
    }
}
