/*
 * A list adapter for SebiGetSet rows that shows client code, client name, MTF balance, MTF
 * collateral and short amount with alternating backgrounds and an optional highlighted row. It
 * shows the caller's list directly and filters it in place from a copy made in the constructor,
 * matching the query against code or name. filter and setSelectedIndex both end with
 * notifyDataSetChanged, which makes the list view call getCount, getItem and getView again. Unlike
 * the other row adapters shown, getView has no try/catch here, so binding errors reach the caller.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.CustomAdapter.SebiGetSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaSebiDet extends BaseAdapter {
    /**
     * Alternating row colors selected by position % 2.
     */
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    Activity context;
    /**
     * The caller's own list object; filter clears and refills it.
     */
    List<SebiGetSet> UltDelList = null;
    /**
     * A snapshot taken at construction that filter always rebuilds from, so later additions to the
     * caller's list are lost on the next filter.
     */
    private ArrayList<SebiGetSet> arraylist;

    String testListner = "yes";
    int i = 0;
    public CustAdaSebiDet(Activity context, List<SebiGetSet> arrayListdelQut) {
        super();

        this.context = context;
        this.UltDelList = arrayListdelQut;
        // -1 means no row is highlighted.
        selectedIndex = -1;
        this.arraylist = new ArrayList<SebiGetSet>();
        this.arraylist.addAll(arrayListdelQut);
    }
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        // After any selection testListner stays "no" for this adapter.
        testListner = "no";
    }
    @Override
    public int getCount() {
        return UltDelList.size();
    }
    @Override
    public Object getItem(int position) {
        return UltDelList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so equal rows share an id.
        return UltDelList.indexOf(getItem(position));
    }
    public void filter(String charText) {
        // The lowercase query with the default locale gives a case-insensitive match. An empty
        // query restores all snapshot rows.
        charText = charText.toLowerCase(Locale.getDefault());
        UltDelList.clear();

        if (charText.length() == 0) {
            UltDelList.addAll(arraylist);
        } else {
            for (SebiGetSet wp : arraylist) {
                // Keeps a row if the query occurs in its client code or client name. A null code
                // or name throws NullPointerException.
                if (wp.get_clientCode().toLowerCase(Locale.getDefault())
                        .contains(charText)|| wp.get_clientName().toLowerCase(Locale.getDefault())
                        .contains(charText) ){
                    UltDelList.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = context.getLayoutInflater();

        // Inflates layout_four_second only when no recycled view is given, and caches its five
        // TextViews in the ViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_four_second,
                    null);
            holder = new ViewHolder();
            holder.txtClientClode = (TextView) convertView
                    .findViewById(R.id.lblScrCd);
            // The MTF fields are bound to views whose ids read lblToDel, lblToRec and lblBenStk,
            // and the client name goes to the Detail view.
            holder.txtMtfBal = (TextView) convertView
                    .findViewById(R.id.lblToDel);
            holder.txtMtfColl = (TextView) convertView
                    .findViewById(R.id.lblToRec);
            holder.txtShortAmt = (TextView) convertView
                    .findViewById(R.id.lblBenStk);
            holder.txtClientName = (TextView) convertView
                    .findViewById(R.id.Detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The highlight overrides the alternating color only at the selected position.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView
                    .setBackgroundColor(colors[position % colors.length]);
        }

        SebiGetSet p = (SebiGetSet) getItem(position);

        holder.txtClientClode.setText(p.get_clientCode());
        holder.txtClientName.setText(p.get_clientName());
        holder.txtMtfBal.setText(p.get_mtfBal());
        holder.txtMtfColl.setText(p.get_mtfColl());
        holder.txtShortAmt.setText(p.get_shortAmt());

        // No exception handling surrounds inflation or binding, so a failure here propagates to
        // the list view.
        return convertView;
    }



    private class ViewHolder {

        TextView txtClientClode;
        TextView txtClientName;
        TextView txtMtfBal;
        TextView txtMtfColl;
        TextView txtShortAmt;
    }
}
