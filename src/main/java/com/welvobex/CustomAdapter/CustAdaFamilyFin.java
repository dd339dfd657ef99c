/*
 * Lists clients with code, name, balance and a description, with a text filter and a highlighted
 * row. The caller's list is what getCount, getItem and getView read, and filter clears and refills
 * it from a snapshot copied in the constructor. setSelectedIndex records a position in the shown
 * list, refreshes the view and sets testListner to "no". getView reuses row views through a
 * ViewHolder and fills every cell on each call.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFamilyFin extends BaseAdapter {
    Activity context;
    /**
     * Shown rows; filter edits this caller-owned list in place.
     */
    List<FamilyFinacialGetSet> LedgerList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    String testListner = "yes";
    int i = 0;
    /**
     * Snapshot of the rows at construction, the source for every filter pass.
     */
    private ArrayList<FamilyFinacialGetSet> arraylist;
    DecimalFormat df = new DecimalFormat("0.00");
    private final int[] colors = new int[] {Color.argb(0xAA, 0x00, 0x00, 0x00), Color.argb(0xAA, 0x5F , 0x5F ,0x5F)};

    public CustAdaFamilyFin(Activity ctx, List<FamilyFinacialGetSet> _TrailList) {
        context = ctx;
        LedgerList = _TrailList;
        // -1 means no row is highlighted.
        selectedIndex = -1;
        this.arraylist = new ArrayList<FamilyFinacialGetSet>();
        arraylist.addAll(LedgerList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        // Only this method changes testListner, and no other method in this class reads it.
        testListner = "no";

    }
    public int getCount() {
        return LedgerList.size();
    }

    /**
     * Keeps rows whose client code or client name contains the lower-cased text. An empty string
     * restores the whole snapshot. After filtering, selectedIndex still names a position, so the
     * highlight may land on a different client.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        LedgerList.clear();
        if (charText.length() == 0) {
            LedgerList.addAll(arraylist);
        } else {
            for (FamilyFinacialGetSet LD : arraylist) {
                if (LD.get_Clientcode().toLowerCase(Locale.getDefault()).contains(charText)||LD.get_Clientname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    LedgerList.add(LD);
                }
            }
        }
        notifyDataSetChanged();
    }
    public Object getItem(int position) {

        return LedgerList.get(position);

    }

    public long getItemId(int position) {
        // Returns the first position holding an equal item, so a duplicate later in the list
        // reports the earlier position.
        return LedgerList.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        LayoutInflater inflater=context.getLayoutInflater();


        ViewHolder holder;
        // A new row is inflated and its cells are cached in a ViewHolder tag; a recycled row takes
        // them from the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.family_financial_row_layout, null);
            holder = new ViewHolder();
            holder.txtClientCode = (TextView)convertView.findViewById(R.id.txtclientcode);
            holder.txtClientName = (TextView)convertView.findViewById(R.id.txtclientname);
            holder.txtBalance = (TextView)convertView.findViewById(R.id.txtbalance);
            holder.txtNarr = (TextView)convertView.findViewById(R.id.txtDescription);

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
            // For rows that are not highlighted, even and odd positions alternate between the two
            // colors entries.
            convertView.setBackgroundColor(colors[colorPos]);

        }

        FamilyFinacialGetSet oListData = (FamilyFinacialGetSet)getItem(position);

        holder.txtClientCode.setText(oListData.get_Clientcode());
        holder.txtClientName.setText(oListData.get_Clientname());
        holder.txtBalance.setText(oListData.get_Balance());
        // When the trimmed product code is "-1", the description is set to empty rather than
        // skipped, so a recycled row does not show another client's text.
        if(oListData.get_productCode().trim().equals("-1"))
        {
            holder.txtNarr.setText("");
        }
        else
        {
            holder.txtNarr.setText(oListData.get_Description());
        }

        return convertView;
    }
    private class ViewHolder
    {
        TextView txtClientCode;
        TextView txtClientName;
        TextView txtBalance;
        TextView txtNarr;
    }
}
