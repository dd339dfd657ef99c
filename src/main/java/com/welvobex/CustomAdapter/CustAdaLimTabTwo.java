/*
 * Lists limit requests, with each row showing client code, limit type, requested limit, approved
 * limit and client name. The caller's list is the live data, and a snapshot taken in the
 * constructor feeds filter(), which searches code, name and requested limit. getView gives rows
 * alternating translucent backgrounds, except the selected row, which is grey.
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

public class CustAdaLimTabTwo extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Alternating row backgrounds, picked in getView by position modulo 2.
     */
    private final int[] colors = new int[]{0xaa000000, 0xaa2c2c2c};
    List<LimitTab2GetSet> GCNOSList;
    Activity context;
    private int selectedIndex;
    // Unfiltered copy of the items, used to rebuild the list in filter()
    private ArrayList<LimitTab2GetSet> arraylist;
    String testListner = "yes";
    int i = 0;


    /**
     * The caller's list is kept by reference, so filter() clears and refills it in place. The
     * snapshot holds only the items present now.
     */
    public CustAdaLimTabTwo(Activity context, List<LimitTab2GetSet> GCNOSList) {
        this.context = context;
        this.GCNOSList = GCNOSList;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<LimitTab2GetSet>();

        this.arraylist.addAll(GCNOSList);
    }

    /**
     * Stores the highlighted position and redraws. filter() does not adjust it, so after filtering
     * it refers to whatever item is now at that position.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }

    @Override
    public int getCount() {
        return GCNOSList.size();
    }

    /**
     * Case-insensitive substring test against client code, client name and requested limit text.
     * For example, "500" keeps a row whose requested limit is "50000". An empty query restores all
     * snapshot items in their original order.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        GCNOSList.clear();
        if (charText.length() == 0) {
            GCNOSList.addAll(arraylist);

        } else {


            for (LimitTab2GetSet wp : arraylist) {

                if (wp.get_clientCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_clientName().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_limitReq().toLowerCase(Locale.getDefault()).contains(charText)) {

                    GCNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return GCNOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return GCNOSList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtDate, IntAmt, NoOfDays, Balance, txtdetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched outside the try, so only inflation and binding failures are
        // caught and discarded below.
        LayoutInflater layoutInflater = context.getLayoutInflater();

        try {


            ViewHolder holder = null;
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.layout_card_delaybreak, null);
                holder = new ViewHolder();
                holder.txtDate = convertView.findViewById(R.id.lblDate);
                holder.IntAmt = convertView.findViewById(R.id.lblIntAmt);
                holder.NoOfDays = convertView.findViewById(R.id.lblDays);
                holder.Balance = convertView.findViewById(R.id.lblBal);
                holder.txtdetail = convertView.findViewById(R.id.Detail);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();


            }

            // The selected row uses the grey colour and the others alternate; position 5 gives 5 %
            // 2 = 1, the second colour. Setting a colour on every bind stops recycled views from
            // carrying an old highlight.
            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            } else {
                convertView.setBackgroundColor(colors[position % colors.length]);
            }

            // The fields go into views whose ids differ from their meaning: lblDate gets the
            // client code, lblBal the limit type, lblDays the requested limit and lblIntAmt the
            // approved limit.
            final LimitTab2GetSet limTabTwoGetSet = (LimitTab2GetSet) this.getItem(position);
            holder.txtDate.setText(limTabTwoGetSet.get_clientCode());
            holder.Balance.setText(limTabTwoGetSet.get_limitType());
            holder.NoOfDays.setText(limTabTwoGetSet.get_limitReq());
            holder.IntAmt.setText(limTabTwoGetSet.get_approvLimit());
            holder.txtdetail.setVisibility(View.VISIBLE);
            holder.txtdetail.setText(limTabTwoGetSet.get_clientName());

        } catch (Exception ex) {

            ex.getMessage();
        }
        return convertView;

    }

}
