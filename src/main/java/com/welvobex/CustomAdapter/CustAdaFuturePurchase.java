/*
 * Lists client rows with code, name and the T7 and T15 values, and narrows them by a search string
 * over client code and client name. A snapshot copied at construction is the source for filter,
 * which clears and refills the caller's list in place. getCount, getItem and getView read that
 * same list. setSelectedIndex gives one row a separate background, and both it and filter call
 * notifyDataSetChanged so the visible rows are bound again.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFuturePurchase extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<FuturePurGetSet> FutureList;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex;

    private final int[] colors = new int[] {
            0xAA000000,  //black
            0xAA2C2C2C   //dark grey
    };

    /**
     * Snapshot that filter reads from; entries added to the live list after construction are not
     * in it.
     */
    private ArrayList<FuturePurGetSet> arraylist;

    public CustAdaFuturePurchase(Activity context, List<FuturePurGetSet> FutureList) {
        this.context = context;
        this.FutureList = FutureList;
        this.selectedIndex=-1;
        this.arraylist = new ArrayList<FuturePurGetSet>();
        this.arraylist.addAll(FutureList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on client code or client name, lowercased with the default
     * locale. An empty string brings back every snapshot entry in order, and a null string throws
     * NullPointerException before the list is cleared.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        FutureList.clear();
        if (charText.length() == 0) {
            FutureList.addAll(arraylist);
        }
        else
        {
            for (FuturePurGetSet wp : arraylist)
            {
                if (wp.get_Clientcode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.get_ClientName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    FutureList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtclientCode;
        TextView  txtT7, txtT15;
        TextView txtclientName;
    }

    @Override
    public int getCount() {
        return FutureList.size();
    }

    @Override
    public Object getItem(int position) {
        return FutureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first element equal to the item at position, so equal entries share an id.
        return FutureList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;

        // No try/catch guards this method, so a failure in inflating or binding propagates to the
        // list.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_future_purchase_row, null);
            viewHolder = new ViewHolder();
            viewHolder.txtclientCode =(TextView)convertView.findViewById(R.id.lblClientCode);
            viewHolder.txtT7 =(TextView)convertView.findViewById(R.id.lblT7);
            viewHolder.txtT15 =(TextView)convertView.findViewById(R.id.lbl15);
            viewHolder.txtclientName=(TextView)convertView.findViewById(R.id.lblClientName);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        // Example: with no selection, positions 0, 1 and 2 get colors[0], colors[1] and colors[0].
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);
        }

        final FuturePurGetSet futureP = (FuturePurGetSet) getItem(position);
        // Values are set as stored, with no formatting.
        viewHolder.txtclientCode.setText(futureP.get_Clientcode());
        viewHolder.txtT7.setText(futureP.get_T7());
        viewHolder.txtT15.setText(futureP.get_T15());
        viewHolder.txtclientName.setText(futureP.get_ClientName());

        return convertView;
    }
}
