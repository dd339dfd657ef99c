/*
 * Feeds a list view with GDNOS rows for a cost view, sharing the caller's list and filtering it
 * from a snapshot. getView reuses rows through a ViewHolder tag and alternates two shades, with a
 * highlight for the selected row. It fills nine texts and two status buttons. The amounts from
 * getProLoss, get_OverAllpLss and get_RealpLss are each parsed as numbers and coloured by sign.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cost-view adapter over GDNOS rows, the derivative twin of CustAdaGCCost. filter() rewrites the
 * caller's list in place from a snapshot copied at construction.
 */
public class CustAdaGDNOSCost extends BaseAdapter {

    /**
     * Highlight for the row whose position equals selectedIndex.
     */
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<GDNOS> GDNOSList;
    private int selectedIndex;
    private final int[] colors = new int[] {
            0xAA000000,  //black
            0xAA5F5F5F   //grey
    };

    /**
     * Copied once at construction, so rows added to the caller's list afterwards drop out at the
     * next filter call.
     */
    private ArrayList<GDNOS> arraylist;

    public CustAdaGDNOSCost(Activity context, List<GDNOS> GDNOSList) {
        this.context = context;
        this.GDNOSList = GDNOSList;
        // -1 means no row is highlighted.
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
     * full snapshot.
     */
    public void filter(String charText) {
        // charText must not be null. Matching is on lower-cased text, so AB finds a scrip code
        // xab1 or a short script containing ab.
        charText = charText.toLowerCase(Locale.getDefault());
        GDNOSList.clear();
        if (charText.length() == 0) {
            GDNOSList.addAll(arraylist);
        }
        else
        {
            for (GDNOS wp : arraylist)
            {
                // Kept rows stay in snapshot order, and a row matching both fields is added only
                // once.
                if (wp.getscrpCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getCShortScript().toLowerCase(Locale.getDefault()).contains(charText)) {
                    GDNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtScripCode, txtPrice, txtOt, txtOutQty, txtOutAvg, txtProLss, txtOverAllpL, txtRelativepL, txtShortScript;
        Button btnstatusR, btnstatusB;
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
        // row appears earlier.
        return GDNOSList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;

        if (convertView == null) {

            // A new row is inflated only when the list supplies no recycled view. On reuse, the
            // ViewHolder tag saves the eleven lookups.
            convertView = layoutInflater.inflate(R.layout.ld_gdnos_cost_rows, null);
            viewHolder = new ViewHolder();
            viewHolder.txtScripCode = convertView.findViewById(R.id.lblGDCScrCd);
            viewHolder.txtPrice = convertView.findViewById(R.id.lblGDCPrice);
            viewHolder.txtOt = convertView.findViewById(R.id.lblGDCQt);
            viewHolder.txtOutQty = convertView.findViewById(R.id.lblGDCOutQty);
            viewHolder.txtOutAvg = convertView.findViewById(R.id.lblGDCOutAvg);
            viewHolder.txtProLss = convertView.findViewById(R.id.lblGDCPLSS);
            viewHolder.txtOverAllpL = convertView.findViewById(R.id.OpL);
            viewHolder.txtRelativepL = convertView.findViewById(R.id.RPl);
            viewHolder.txtShortScript = convertView.findViewById(R.id.GDDetailCO);
            viewHolder.btnstatusR = convertView.findViewById(R.id.statusR);
            viewHolder.btnstatusB = convertView.findViewById(R.id.statusB);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        if (selectedIndex != -1 && position == selectedIndex)
        {
            convertView.setBackgroundColor(selectedColor);
        }
        else
        {
            // For example, position 5 gives 5 % 2 = 1, the grey shade.
            convertView.setBackgroundColor(colors[position % colors.length]);
        }

        final GDNOS gdnos = (GDNOS) getItem(position);
        viewHolder.txtScripCode.setText(gdnos.getscrpCode());
        viewHolder.txtShortScript.setText(gdnos.getCShortScript());
        viewHolder.txtPrice.setText(gdnos.getPrice());
        viewHolder.txtOt.setText(gdnos.getOt());
        viewHolder.txtOutQty.setText(gdnos.get_outQty());
        viewHolder.txtOutAvg.setText(gdnos.get_outAvg());

        // Negative values are red, zero and positive are green.
        viewHolder.txtProLss.setText(gdnos.getProLoss());
        // Each of the three amounts must be numeric text; null or other text throws while the row
        // is being drawn.
        if (Double.parseDouble(gdnos.getProLoss()) < 0.00) {
            viewHolder.txtProLss.setTextColor(Color.parseColor("#FC3B49"));
        } else {
            viewHolder.txtProLss.setTextColor(Color.parseColor("#3BEC51"));
        }

        // The sign of the overall figure also colours both status buttons.
        viewHolder.txtOverAllpL.setText(gdnos.get_OverAllpLss());
        // For example, an overall amount of -12.5 paints both buttons red even when the realised
        // amount is positive.
        if (Double.parseDouble(gdnos.get_OverAllpLss()) < 0.00) {
            viewHolder.txtOverAllpL.setTextColor(Color.parseColor("#FC3B49"));
            viewHolder.btnstatusB.setBackgroundResource(R.color.red);
            viewHolder.btnstatusR.setBackgroundResource(R.color.red);
        } else {
            viewHolder.txtOverAllpL.setTextColor(Color.parseColor("#3BEC51"));
            viewHolder.btnstatusB.setBackgroundResource(R.color.green);
            viewHolder.btnstatusR.setBackgroundResource(R.color.green);
        }

        viewHolder.txtRelativepL.setText(gdnos.get_RealpLss());
        // Every branch sets a colour, which matters because a recycled row keeps the colours of
        // the row it showed before.
        if (Double.parseDouble(gdnos.get_RealpLss()) < 0.00) {
            viewHolder.txtRelativepL.setTextColor(Color.parseColor("#FC3B49"));
        } else {
            viewHolder.txtRelativepL.setTextColor(Color.parseColor("#3BEC51"));
        }

        return convertView;
    }
}
