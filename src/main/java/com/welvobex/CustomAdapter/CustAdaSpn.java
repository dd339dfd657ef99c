/*
 * Supplies spinner or list rows from a list of ExchGetset items, each an ld_exch_row view whose
 * single text cell shows the item's get_Exch value. Views are recycled through a ViewHolder in the
 * tag, and the list is kept by reference, so the caller's later changes show after
 * notifyDataSetChanged.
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

public class CustAdaSpn extends BaseAdapter {

    Activity context;
    List<ExchGetset> ExchList;

    public CustAdaSpn(Activity context,
                              List<ExchGetset> ExchList) {
        super();
        this.context = context;
        this.ExchList = ExchList;
    }

    public int getCount() {
        return ExchList.size();
    }

    public Object getItem(int position) {
        return ExchList.get(position);
    }

    public long getItemId(int position) {
        // Returns the first index of an equal item, which equals position unless an earlier
        // element is equal to it.
        return ExchList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtspinner;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Any exception raised while inflating or binding is caught below, and whatever
        // convertView holds at that point is returned.
        try {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ld_exch_row, null);
            holder = new ViewHolder();
            holder.txtspinner = (TextView) convertView.findViewById(R.id.cmbExch);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        ExchGetset row = (ExchGetset) getItem(position);


            holder.txtspinner.setText(row.get_Exch());

        }catch (Exception e)
        {e.getMessage();}

        return convertView;
    }
}
