/*
 * Fills card rows with extra-detail entries, each showing exchange, segment, percentage, a
 * "Description : " prefixed description, minimum and maximum. getCount, getItem and getView read
 * straight from the list passed to the constructor. No row background is set here and there is no
 * filtering, so rows look as the layout defines them.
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

public class CustDAdaClmExtraDet extends BaseAdapter {

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xaa000000, 0xaa5f5f5f};

    Activity context;
    List<ExtraDetGetset> ExtraList;

    public CustDAdaClmExtraDet(Activity context, List<ExtraDetGetset> exchList) {
        super();

        this.context = context;
        // Stores the caller's list reference, so changes the caller makes show after the next
        // notifyDataSetChanged.
        this.ExtraList = exchList;
    }

    public int getCount() {
        return ExtraList.size();
    }

    public Object getItem(int pos) {
        return ExtraList.get(pos);
    }

    public long getItemId(int pos) {
        // Returns the first matching index, equal to pos when entries are distinct.
        return ExtraList.indexOf(getItem(pos));
    }

    private class ViewHolder {
        TextView txtexch, txtsegment, txtpercentage, txtdescription, txtmin, txtmax;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;
        // Recycled rows reuse the holder saved in their tag, and new rows are inflated once and
        // tagged.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_extradetail, null);

            holder = new ViewHolder();

            holder.txtexch = (TextView) convertView.findViewById(R.id.lblexch);
            holder.txtsegment = (TextView) convertView.findViewById(R.id.lblsegment);
            holder.txtpercentage = (TextView) convertView.findViewById(R.id.lblpercentage);
            holder.txtdescription = (TextView) convertView.findViewById(R.id.GCDetailCO);
            holder.txtmin = (TextView) convertView.findViewById(R.id.lblmin);
            holder.txtmax = (TextView) convertView.findViewById(R.id.lblmax);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        ExtraDetGetset E = (ExtraDetGetset) getItem(position);

        holder.txtexch.setText(E.get_Exch());
        holder.txtsegment.setText(E.get_Segment());
        holder.txtpercentage.setText(E.get_percentage());
        // Only the description gets a label prefix, and the other fields are shown as returned.
        holder.txtdescription.setText("Description : " + E.get_Description());
        holder.txtmin.setText(E.get_min());
        holder.txtmax.setText(E.get_max());

        return convertView;
    }

}
