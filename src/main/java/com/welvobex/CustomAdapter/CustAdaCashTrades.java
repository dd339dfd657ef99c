/*
 * Shows NCST trade records in ncs_cashtrade_row rows. Each row shows scrip code, scrip name, order
 * number, trade number, time, quantity, market rate, net rate and amount. filter narrows the bound
 * list in place against a snapshot taken at construction and refreshes the list. getView colours
 * the amount red when it parses below zero and green otherwise.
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

public class CustAdaCashTrades extends BaseAdapter {

    Activity context;
    /**
     * The caller's list object. filter clears and refills it, so the caller's list changes with
     * it.
     */
    List<NCST> NCSList;
    private int selectedIndex;
    private int selectedColor= Color.parseColor("#525050");
    String testListner = "yes";
    int i=0;
    private final int[] colors = new int[] {
            0xaa000000,
            0xaa5f5f5f};
    /**
     * A copy of every record at construction, used as the source for each filter run.
     */
    private ArrayList<NCST> arraylist;

    public CustAdaCashTrades(Activity context, List<NCST> products) {
        super();
        this.context = context;
        this.NCSList = products;
        selectedIndex = -1;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(NCSList);
    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        // Set only after the refresh request, and nothing in this class reads it.
        testListner = "no";
    }
    // Filter Class
    public void filter(String charText) {
        // A null query throws here, before NCSList is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        NCSList.clear();
        // An empty query restores every record from the snapshot.
        if (charText.length() == 0) {
            NCSList.addAll(arraylist);
        } else {
            for (NCST wp : arraylist) {
                // Keeps a record whose scrip code or scrip name contains the query, ignoring case.
                // For example, "rel" matches a name such as "RELIANCE".
                if(wp.get_scrpCode().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.get_scripName().toLowerCase(Locale.getDefault()).contains(charText) ){
                    NCSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return NCSList.size();
    }

    @Override
    public Object getItem(int i) {
        return NCSList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf finds the first equal record, so duplicates report the lower index.
        return NCSList.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        CustAdaCashTrades.ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // New rows are inflated and their nine labels cached in a ViewHolder tag. Recycled rows
        // read the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ncs_cashtrade_row, null);
            holder = new CustAdaCashTrades.ViewHolder();
            holder.txtscripCode = (TextView) convertView.findViewById(R.id.lblscripcode);
            holder.txtscripName = (TextView) convertView.findViewById(R.id.lblscripName);
            holder.txtorderNo = (TextView) convertView.findViewById(R.id.lblorder);
            holder.txttradeNo = (TextView) convertView.findViewById(R.id.lbltrades);
            holder.txttime = (TextView) convertView.findViewById(R.id.lbltime);
            holder.txtQty = (TextView) convertView.findViewById(R.id.lblquantity);
            holder.txtmarketRt = (TextView) convertView.findViewById(R.id.lblmarket);
            holder.txtnetRate = (TextView) convertView.findViewById(R.id.lblnetrate);
            holder.txtAmt = (TextView) convertView.findViewById(R.id.lblAmt);
            convertView.setTag(holder);
        } else {
            holder = (CustAdaCashTrades.ViewHolder) convertView.getTag();
        }
        // Any exception in this block is caught, and the row is returned with the labels set
        // before the failure updated and the rest unchanged.
        try {
            NCST rk = (NCST) getItem(i);

            holder.txtscripCode.setText(rk.get_scrpCode());
            holder.txtscripName.setText(rk.get_scripName());
            holder.txtorderNo.setText(rk.get_orderNo());
            holder.txttradeNo.setText(rk.get_tradeNo());
            holder.txttime.setText(rk.get_time());
            holder.txtQty.setText(rk.get_Qty());
            holder.txtmarketRt.setText(rk.get_marketRate());
            holder.txtnetRate.setText(rk.get_netRate());

            // Each comparison parses the amount again. A non-numeric amount throws and jumps to
            // the catch. "NaN" parses but fails both comparisons, so it reaches the last branch
            // and is shown in green.
            if (Double.parseDouble(rk.get_Amt()) < 0 ){
                holder.txtAmt.setText(rk.get_Amt());
                holder.txtAmt.setBackgroundResource(R.drawable.red); //red background for negative amounts
                // Both branches apply the same padding and drawable spacing, so a recycled row
                // looks the same whichever colour it had before.
                holder.txtAmt.setPadding(5, 5, 5, 5);
                holder.txtAmt.setCompoundDrawablePadding(10);           //to provide space between Amt and image

            } else if (Double.parseDouble(rk.get_Amt()) >= 0){
                holder.txtAmt.setText(rk.get_Amt());
                holder.txtAmt.setBackgroundResource(R.drawable.green); //green background otherwise
                holder.txtAmt.setPadding(5, 5, 5, 5);
                holder.txtAmt.setCompoundDrawablePadding(10);
            } else{
                holder.txtAmt.setText(rk.get_Amt());
                holder.txtAmt.setBackgroundResource(R.drawable.green);
                holder.txtAmt.setPadding(5 ,5, 5, 5);
                holder.txtAmt.setCompoundDrawablePadding(10);
            }
    } catch(Exception e){
    }

        return convertView;
    }


    private class ViewHolder {
        TextView txtscripCode;
        TextView txtscripName;
        TextView txtorderNo;
        TextView txttradeNo;
        TextView txttime;
        TextView txtQty;
        TextView txtmarketRt;
        TextView txtnetRate;
        TextView txtAmt;


    }


}
