/*
 * Supplies book type names from ExchGetset items as single-text rows. It reuses the exchange row
 * layout and its cmbExch text view, so it fits a spinner or a plain list.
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

public class CustGRbooktype extends BaseAdapter {

    Activity context;
    List<ExchGetset> ExchList;

    public CustGRbooktype(Activity context, List<ExchGetset> exchList) {
        super();

        this.context = context;
        ExchList = exchList;
    }

    public int getCount() {
        return ExchList.size();
    }

    public Object getItem(int pos) {
        return ExchList.get(pos);
    }

    public long getItemId(int pos) {
        // First index of an equal item, so the id is pos for distinct items.
        return ExchList.indexOf(getItem(pos));
    }

    private class ViewHolder {
        TextView txtspinner;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Any exception while inflating or binding is swallowed, and convertView, possibly still
        // null, is returned.
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ld_exch_row, null);

                holder = new ViewHolder();
                holder.txtspinner = (TextView) convertView.findViewById(R.id.cmbExch);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            ExchGetset E = (ExchGetset) getItem(position);

            // Only get_Booktype is shown, and the other fields of ExchGetset are not used for
            // display.
            holder.txtspinner.setText(E.get_Booktype());

        } catch (Exception e) {
            e.getMessage();
        }

        return convertView;
    }

}
