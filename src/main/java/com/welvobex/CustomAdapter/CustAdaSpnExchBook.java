/*
 * Supplies spinner or list rows from a list of ExchGetset items, showing each as one ld_exch_row
 * view whose text joins the exchange and book type. Views are recycled through a ViewHolder in the
 * tag, and the list is the caller's own object, held by reference.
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

public class CustAdaSpnExchBook extends BaseAdapter {

    Activity context;
    List<ExchGetset> ExchList;

    public CustAdaSpnExchBook(Activity context,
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
        // First index of an equal item; equal duplicates share the earliest position as id.
        return ExchList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtspinner;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Exceptions during inflation or binding are caught and convertView is returned as it
        // stands.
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


            // Two spaces separate the values, so an exchange "A" and a book type "B" display as "A
            // B".
            holder.txtspinner.setText(row.get_Exch() + "  " + row.get_Booktype());

        }catch (Exception e)
        {e.getMessage();}

        return convertView;
    }
}
