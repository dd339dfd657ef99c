/*
 * Adapts a list of GDNOS rows for an Android list view. Each row shows a client code and name, a
 * price and order type, the outstanding quantity and average, and three profit/loss figures
 * coloured by sign. The constructor keeps the caller's list as the live data and takes a one-time
 * snapshot of it. filter() clears and refills the live list from that snapshot, and getCount,
 * getItem and getView all read the live list. setSelectedIndex marks one position, which getView
 * paints grey, and row views are recycled through a ViewHolder kept in each view's tag.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGDNOSRealfamilyCost extends BaseAdapter {

    /**
     * Background for the row at selectedIndex; getView sets every other row transparent.
     */
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xaa000000, 0xaa5f5f5f};
    List<GDNOS> GDNOSList;
    Activity context;
    /**
     * Position highlighted by getView. The constructor sets it to -1, which matches no position,
     * so nothing starts highlighted.
     */
    private int selectedIndex;
    DecimalFormat df = new DecimalFormat("#.00");
    // Unfiltered copy of the items, used to rebuild the list in filter()
    private ArrayList<GDNOS> arraylist;
    String testListner = "yes";
    int i = 0;


    /**
     * The list is kept by reference, so filter() later clears and refills the caller's own list.
     * The snapshot holds only the items present now, so items added to the caller's list
     * afterwards are dropped by the next filter call.
     */
    public CustAdaGDNOSRealfamilyCost(Activity context, List<GDNOS> GDNOSList) {
        this.context = context;
        this.GDNOSList = GDNOSList;
        this.selectedIndex = -1;

        this.arraylist = new ArrayList<GDNOS>();
        this.arraylist.addAll(GDNOSList);
    }

    /**
     * Stores the highlighted position and asks the view to redraw. filter() does not remap this
     * index, so after filtering it points at whatever item now sits at that position.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }

    @Override
    public int getCount() {
        return GDNOSList.size();
    }

    /**
     * Matching is a case-insensitive substring test against the client name or the client code,
     * both lowercased with the default locale. For example, "ab" keeps a row named "Abc Ltd" or
     * coded "XAB1". An empty string restores every snapshot item in snapshot order, and a null
     * argument throws NullPointerException on the first line.
     */
    public void filter(String charText) {


        charText = charText.toLowerCase(Locale.getDefault());
        GDNOSList.clear();
        if (charText.length() == 0) {
            GDNOSList.addAll(arraylist);

        } else {
            for (GDNOS wp : arraylist) {

                if (wp.get_FamilyClientName().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_FamilyClientCode().toLowerCase(Locale.getDefault()).contains(charText)) {

                    GDNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        return GDNOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to the item, so if the same item sits at two
        // positions, both report the lower position as their id.
        return GDNOSList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtScripCode, txtPrice, txtOt, txtOutQty, txtOutAvg, txtProLss, txtOvlProLss, txtRealProLss, txtShortScript;
        Button btnstatusR, btnstatusB;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // A view is inflated and its children looked up only once. Recycled views carry their
        // ViewHolder in the tag, so later rows skip the findViewById calls.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.ld_gdnos_cost_rows, null);
            holder = new ViewHolder();
            holder.txtScripCode = convertView.findViewById(R.id.lblGDCScrCd);
            holder.txtPrice = convertView.findViewById(R.id.lblGDCPrice);
            holder.txtOt = convertView.findViewById(R.id.lblGDCQt);
            holder.txtOutQty = convertView.findViewById(R.id.lblGDCOutQty);
            holder.txtOutAvg = convertView.findViewById(R.id.lblGDCOutAvg);
            holder.txtProLss = convertView.findViewById(R.id.lblGDCPLSS);
            holder.txtOvlProLss = convertView.findViewById(R.id.OpL);
            holder.txtRealProLss = convertView.findViewById(R.id.RPl);
            holder.txtShortScript = convertView.findViewById(R.id.GDDetailCO);
            holder.btnstatusR = convertView.findViewById(R.id.statusR);
            holder.btnstatusB = convertView.findViewById(R.id.statusB);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GDNOS gdnos = (GDNOS) this.getItem(position);

        holder.txtScripCode.setText(gdnos.get_FamilyClientCode());
        holder.txtShortScript.setText(gdnos.get_FamilyClientName());
        // The order type is trimmed before the suffix test, so " SL CO " counts as CO and is drawn
        // yellow. A PO suffix gives green and anything else white. Each branch sets the colour
        // explicitly because a recycled view would otherwise keep the previous row's colour.
        if (gdnos.getOt().trim().endsWith("CO")) {
            holder.txtPrice.setText(gdnos.getPrice());
            holder.txtOt.setText(gdnos.getOt());
            holder.txtPrice.setTextColor(Color.parseColor("#FFFF00"));
            holder.txtOt.setTextColor(Color.parseColor("#FFFF00"));

        } else if (gdnos.getOt().trim().endsWith("PO")) {
            holder.txtPrice.setText(gdnos.getPrice());
            holder.txtOt.setText(gdnos.getOt());
            holder.txtPrice.setTextColor(Color.parseColor("#00FF00"));
            holder.txtOt.setTextColor(Color.parseColor("#00FF00"));

        } else {
            holder.txtPrice.setText(gdnos.getPrice());
            holder.txtOt.setText(gdnos.getOt());
            holder.txtPrice.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txtOt.setTextColor(Color.parseColor("#FFFFFF"));
        }


        holder.txtOutQty.setText(gdnos.get_outQty());
        holder.txtOutAvg.setText(gdnos.get_outAvg());


        // Double.parseDouble throws NumberFormatException on text that is not a number and
        // NullPointerException on null, and nothing in this method catches either. Negative values
        // are red and zero or above green, so "-3.50" is red and "0.00" is green.
        if (Double.parseDouble(gdnos.getProLoss()) < 0) {
            holder.txtProLss.setText(gdnos.getProLoss());
            holder.txtProLss.setTextColor(Color.parseColor("#FC3B49"));

        } else if (Double.parseDouble(gdnos.getProLoss()) >= 0) {
            holder.txtProLss.setText(gdnos.getProLoss());
            holder.txtProLss.setTextColor(Color.parseColor("#128020"));

        }
        // The overall figure also colours both status buttons: red when below zero, green
        // otherwise, so "0" gives green buttons.
        if (Double.valueOf(Double.parseDouble(gdnos.get_OverAllpLss())) < 0) {
            holder.txtOvlProLss.setTextColor(Color.parseColor("#FC3B49"));
            holder.txtOvlProLss.setText(gdnos.get_OverAllpLss());
            holder.btnstatusB.setBackgroundResource(R.color.red);
            holder.btnstatusR.setBackgroundResource(R.color.red);
        } else {
            holder.txtOvlProLss.setTextColor(Color.parseColor("#128020"));
            holder.txtOvlProLss.setText(gdnos.get_OverAllpLss());
            holder.btnstatusB.setBackgroundResource(R.color.green);
            holder.btnstatusR.setBackgroundResource(R.color.green);
        }
        if (Double.valueOf(Double.parseDouble(gdnos.get_RealpLss())) < 0) {
            holder.txtRealProLss.setTextColor(Color.parseColor("#FC3B49"));
            holder.txtRealProLss.setText(gdnos.get_RealpLss());
        } else {
            holder.txtRealProLss.setTextColor(Color.parseColor("#128020"));
            holder.txtRealProLss.setText(gdnos.get_RealpLss());
        }

        // Both branches are needed: without the transparent reset, a recycled view that once held
        // the selected row would stay highlighted at its new position.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }


}
