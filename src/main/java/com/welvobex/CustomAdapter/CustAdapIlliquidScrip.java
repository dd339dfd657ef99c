/*
 * Shows scrip rows with code, name, haircut value, market rate, the csebimtfapplicable value, and
 * two Y/N flags derived from the illiquid and approved fields. The constructor takes a snapshot of
 * the caller's list, and filter uses it to clear and refill that same list in place, so the
 * caller's list holds the filtered rows. Selection highlighting and alternating backgrounds use
 * the same index rule as the other row adapters.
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

public class CustAdapIlliquidScrip extends BaseAdapter{

    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C};
    private int selectedIndex;
    private ArrayList<IlliquidGetSet> arraylist;
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<IlliquidGetSet> NSDLHldList;
    public CustAdapIlliquidScrip(Activity context,List<IlliquidGetSet> NSDLHldList) {
        this.context = context;
        this.NSDLHldList = NSDLHldList;
        // -1 means no row is selected.
        selectedIndex = -1;
        arraylist = new ArrayList<IlliquidGetSet>();
        arraylist.addAll(NSDLHldList);
    }

    public void setSelectedIndex(int ind) {
       // The index is stored before the redraw request, so it stays set even if
       // notifyDataSetChanged throws and the exception is swallowed.
       try {
           selectedIndex = ind;
           notifyDataSetChanged();
       }
       catch(Exception ex){
           ex.getMessage();
       }
    }



    @Override
    public int getCount() {
        return NSDLHldList.size();
    }

    @Override
    public Object getItem(int position) {
        return NSDLHldList.get(position);
    }

    @Override
    public long getItemId(int position){
        // Equal duplicates report the first matching index as their id.
        return NSDLHldList.indexOf(getItem(position));
    }
    private class ViewHolder {

        TextView txtfoCode;
        TextView txtfoName;
        TextView txtprevSpan;
        TextView txtspanMargin;
        TextView txtspanDiff;
        TextView txtexchange;
        TextView txtmvmMargin;
        TextView txtprevtotal;
        TextView txttotalMargin;
        TextView txtnetDiff;
        TextView txtSEBIMTFApp;
        TextView txtMktRt;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();

        if (view == null) {
            view = li.inflate(R.layout.layout_illiquid_scrip, null);
            holder = new ViewHolder();

            holder.txtfoCode = (TextView) view.findViewById(R.id.txtfando);
            holder.txtfoName = (TextView) view.findViewById(R.id.txtfoName);
            holder.txtprevSpan = (TextView) view.findViewById(R.id.txtprevSpan);
            holder.txtspanMargin = (TextView) view.findViewById(R.id.txtspanMargin);
            holder.txtspanDiff = (TextView) view.findViewById(R.id.txtspanDiff);
            holder.txtSEBIMTFApp = (TextView) view.findViewById(R.id.txtMTF);
            holder.txtMktRt = (TextView) view.findViewById(R.id.txtMktRt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundColor(selectedColor);
        } else {
            view.setBackgroundColor(colors[position % colors.length]);
        }

        IlliquidGetSet wp = (IlliquidGetSet) getItem(position);
        holder.txtfoCode.setText(wp.getScripCode());
        holder.txtfoName.setText(wp.getScripName());

        // The prevSpan label shows the haircut value, and the spanMargin and spanDiff labels below
        // carry the illiquid and approved flags.
        holder.txtprevSpan.setText(wp.getVarHaircut());
        holder.txtMktRt.setText(wp.getNmarketRate());
        holder.txtSEBIMTFApp.setText(wp.getCsebimtfapplicable());

        // Only a value that trims to exactly "1" yields "Y": " 1 " gives "Y", while "0", "true" or
        // an empty string give "N". A null value throws here.
        if (wp.getIlliQuid().trim().equals("1")) {

            holder.txtspanMargin.setText("Y");
        } else {
            holder.txtspanMargin.setText("N");
        }
        if (wp.getApproved().trim().equals("1")) {

            holder.txtspanDiff.setText("Y");
        } else {
            holder.txtspanDiff.setText("N");
        }
        return view;
    }



    // Filter by scrip code or scrip name
    public void filter(String charText)
    {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing the caller's list before refilling replaces its contents in place; an empty
        // query puts back every snapshot item.
        NSDLHldList.clear();
        if (charText.length() == 0)
        {
            NSDLHldList.addAll(arraylist);
        }
        else
        {
            for (IlliquidGetSet wp : arraylist)
            {
                // This is a case-insensitive substring match under the default locale; the query
                // "ste" keeps a scrip named "Steel Ltd".
                if (wp.getScripCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getScripName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    NSDLHldList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
