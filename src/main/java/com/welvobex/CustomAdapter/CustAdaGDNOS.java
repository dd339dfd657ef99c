/*
 * Feeds a list view with GDNOS rows read straight from the caller's list, which the adapter shares
 * rather than copies. getView inflates a row only when no recycled view is given and keeps its
 * nine TextViews in a ViewHolder tag. Rows alternate between two shades unless a row is the
 * selected one. setSelectedIndex and filter both end in notifyDataSetChanged, so the list redraws
 * after either call.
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

/**
 * Net-position adapter over GDNOS rows, the derivative twin of CustAdaGCNOS. filter() rewrites
 * the caller's list in place from a snapshot copied at construction.
 */
public class CustAdaGDNOS extends BaseAdapter {

    /**
     * Background drawn for the selected row in place of its alternating shade.
     */
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<GDNOS> GDNOSList;
    private int selectedIndex;

    /**
     * Row shades picked by position modulo the array length.
     */
    private final int[] colors = new int[] {
            0xAA000000,  //black
            0xAA5F5F5F   //grey
    };

    /**
     * Snapshot copied once in the constructor, so rows added to the caller's list later are not in
     * it and vanish at the next filter call.
     */
    private ArrayList<GDNOS> arraylist;

    public CustAdaGDNOS(Activity context, List<GDNOS> GDNOSList) {
        this.context = context;
        this.GDNOSList = GDNOSList;
        // -1 means no row is selected.
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GDNOS>();
        this.arraylist.addAll(GDNOSList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on scrip code or short script. An empty query restores the
     * full snapshot in original order.
     */
    public void filter(String charText) {
        // charText must not be null. Both sides are lower-cased with the default locale, so ab
        // matches a scrip code ABC.
        charText = charText.toLowerCase(Locale.getDefault());
        GDNOSList.clear();
        if (charText.length() == 0) {
            GDNOSList.addAll(arraylist);
        }
        else
        {
            for (GDNOS wp : arraylist)
            {
                if (wp.getscrpCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getCShortScript().toLowerCase(Locale.getDefault()).contains(charText)) {
                    GDNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtScripCode;
        TextView txtPrice;
        TextView txtOt;
        TextView txtNetQty;
        TextView txtAvg;
        TextView txtMktRt;
        TextView txtProLss;
        TextView txtShortScript;
        TextView txtExpDate;
    }

    @Override
    public int getCount() {
        return GDNOSList.size();
    }

    @Override
    public Object getItem(int position) {
        return GDNOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives the first index holding an equal element, which equals position unless an equal
        // row appears earlier in the list.
        return GDNOSList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;

        if (convertView == null) {

            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.ld_gdnos_rows, null);
            viewHolder = new ViewHolder();
            viewHolder.txtScripCode = convertView.findViewById(R.id.lblGDScrCd);
            viewHolder.txtPrice = convertView.findViewById(R.id.lblGDPrice);
            viewHolder.txtOt = convertView.findViewById(R.id.lblGDOt);
            viewHolder.txtNetQty = convertView.findViewById(R.id.lblGDNetQty);
            viewHolder.txtAvg = convertView.findViewById(R.id.lblGDAvg);
            viewHolder.txtMktRt = convertView.findViewById(R.id.lblGDMktRt);
            viewHolder.txtProLss = convertView.findViewById(R.id.lblGDPLSS);
            viewHolder.txtShortScript = convertView.findViewById(R.id.GDDetail);
            viewHolder.txtExpDate = convertView.findViewById(R.id.txtExpDate);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        // For example, with selectedIndex 2, row 2 gets the selected colour, row 3 gets colors[1]
        // grey and row 4 gets colors[0] black.
        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);
        }
        final GDNOS gdnos = (GDNOS) getItem(position);
        viewHolder.txtScripCode.setText(gdnos.getscrpCode());
        viewHolder.txtPrice.setText(gdnos.getPrice());
        viewHolder.txtOt.setText(gdnos.getOt());
        viewHolder.txtNetQty.setText(gdnos.getNetQty());
        viewHolder.txtAvg.setText(gdnos.getAvg());
        viewHolder.txtMktRt.setText(gdnos.get_mktRate());

        // Negative is red, zero and positive are green.
        viewHolder.txtProLss.setText(gdnos.getProLoss());
        // getProLoss must be numeric text; null or non-numeric text throws here while the row is
        // being drawn.
        if (Double.parseDouble(gdnos.getProLoss()) < 0.00)
        {
            viewHolder.txtProLss.setBackgroundResource(R.drawable.red);
        }
        else {
            viewHolder.txtProLss.setBackgroundResource(R.drawable.green);
        }
        viewHolder.txtShortScript.setText(gdnos.getCShortScript());

        // GDNOSReport's rows carry no expiry date.
        if (gdnos.get_expiryDate() != null && !gdnos.get_expiryDate().trim().equals("")) {
            viewHolder.txtExpDate.setText("Expiry : " + gdnos.get_expiryDate().trim());
        } else {
            // Clearing is needed because a recycled row may still show the expiry of the row it
            // displayed before.
            viewHolder.txtExpDate.setText("");
        }

        return convertView;
    }
}
