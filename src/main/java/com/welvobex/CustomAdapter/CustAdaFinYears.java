/*
 * Fills a single-TextView row with the get_finyears text of each CommFinYearGetSet entry, reusing
 * rows through a ViewHolder stored as the view tag.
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

public class CustAdaFinYears extends BaseAdapter {

    Activity context;
    /**
     * Held by reference, so changes the caller makes to this list appear once the list rebinds its
     * rows.
     */
    List<CommFinYearGetSet> ExchList;

    public CustAdaFinYears(Activity context, List<CommFinYearGetSet> ExchList ) {
        this.context = context;
        this.ExchList = ExchList;

    }

    private class ViewHolder {
        TextView txtspinner;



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
    public long getItemId(int position) {
        // Index of the first element equal to the item at position, so equal entries share an id.
        return ExchList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;
        try {
            if (convertView == null) {

                // A new row and its holder are built only when no recycled view is offered;
                // otherwise the holder comes back from the tag.
                convertView = layoutInflater.inflate(R.layout.ld_exch_row,null);
                viewHolder = new ViewHolder();

                viewHolder.txtspinner = convertView.findViewById(R.id.cmbExch);

                convertView.setTag(viewHolder);

            }
            else
                viewHolder = (ViewHolder) convertView.getTag();


            final CommFinYearGetSet fnd = (CommFinYearGetSet) getItem(position);

            viewHolder.txtspinner.setText(fnd.get_finyears());

        }
        catch (Exception e)
        {
            // Exceptions are swallowed, and the view is returned with whatever binding was done
            // before the failure.
            e.getMessage();
        }


        return convertView;
    }
}
