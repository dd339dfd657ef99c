/*
 * Shows account rows, each with a name and net debit and credit figures, in a list with a text
 * filter and one highlighted row. The constructor keeps the caller's list for display and copies
 * it into a private snapshot. filter rebuilds the caller's list from that snapshot and calls
 * notifyDataSetChanged, so getCount, getItem and getView then see only the matching rows.
 * setSelectedIndex stores a position in the currently shown list, and getView paints that row in
 * the highlight colour.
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

public class CustAdaExpectPayin extends BaseAdapter {
    Activity context;
    /**
     * Rows are read from this list, and filter clears and refills it in place, so the list the
     * caller passed changes along with what is shown.
     */
    List<ExpectPayGetSet> TrailList;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Copy taken once in the constructor; filter always rebuilds from it, so only items present at
     * construction can come back.
     */
    private ArrayList<ExpectPayGetSet> arraylist;
    private int selectedIndex;
    private final int[] colors = new int[] {Color.argb(0xAA, 0x00, 0x00, 0x00), Color.argb(0xAA, 0x2C , 0x2C ,0x2C)};

    public CustAdaExpectPayin(Activity ctx, List<ExpectPayGetSet> _TrailList) {
        context = ctx;
        TrailList = _TrailList;
        // -1 means no row is highlighted.
        selectedIndex = -1;
        this.arraylist = new ArrayList<ExpectPayGetSet>();
        arraylist.addAll(TrailList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();

    }
    /**
     * Matching is a case-insensitive substring test on account name or account code. For example,
     * "ab" keeps a row named "Cabin" or coded "AB12"; an empty string restores every snapshot row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        TrailList.clear();
        if (charText.length() == 0) {
            TrailList.addAll(arraylist);
        } else {
            for (ExpectPayGetSet LD : arraylist) {
                if (LD.get_AccName().toLowerCase(Locale.getDefault()).contains(charText)||LD.get_AccCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    TrailList.add(LD);
                }
            }
        }
        notifyDataSetChanged();
    }
    public int getCount() {
        return TrailList.size();
    }


    public Object getItem(int position) {

        return TrailList.get(position);

    }

    public long getItemId(int position) {
        // indexOf returns the first equal item, so when two equal items sit at positions 2 and 5,
        // both get id 2.
        return TrailList.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        LayoutInflater inflater=context.getLayoutInflater();


        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_trailbal_row, null);
            holder = new ViewHolder();
            holder.txtAccName = (TextView)convertView.findViewById(R.id.lblClientName);
            holder.txtnetDebit = (TextView)convertView.findViewById(R.id.lblnetDebit);
            holder.txtnetCredit = (TextView)convertView.findViewById(R.id.lblnetCredit);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectedIndex != -1 && position == selectedIndex) {

            convertView.setBackgroundColor(selectedColor);
        }
        else {
            // normal color
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }

        ExpectPayGetSet oListData = (ExpectPayGetSet)getItem(position);

        holder.txtAccName.setText(oListData.get_AccName());

        holder.txtnetDebit.setText(oListData.get_NetDebit());

        holder.txtnetCredit.setText(oListData.get_NetCredit());



        return convertView;
    }
    private class ViewHolder
    {
        TextView txtAccName;

        TextView txtnetDebit;

        TextView txtnetCredit;


    }
}
