/*
 * Displays StockAcrossCatGetSet holding rows with scrip code and name, beneficiary, POA, pledge
 * and final quantities, and a labelled valuation, with search and a single highlighted row. A copy
 * of the starting rows in arraylist is the source for filter, which refills the caller's list in
 * place. setSelectedIndex records the highlighted position. getView reads the filtered list and
 * stripes unselected rows by whether their position is even or odd.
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CustAdaStockAcross extends BaseAdapter {


    Activity context;
    List<StockAcrossCatGetSet> GCNOSList;
    private int selectedIndex;
    /**
     * Full set captured at construction; filter rebuilds GCNOSList only from this copy.
     */
    private ArrayList<StockAcrossCatGetSet> arraylist;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};
    String testListner = "yes";
    int i=0;
    public CustAdaStockAcross(Activity context, List<StockAcrossCatGetSet> GCNOSList) {
        super();
        this.context = context;
        this.GCNOSList = GCNOSList;
        // -1 marks no selection.
        selectedIndex = -1;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(GCNOSList);
    }

    /**
     * Rebinds the visible rows so the old highlight is cleared and the new one painted. The index
     * refers to the current, possibly filtered, list, so after filtering the highlight lands on
     * whatever row now sits at that position.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";

    }

    public int getCount() {
        return GCNOSList.size();
    }

    public Object getItem(int position) {
        return GCNOSList.get(position);
    }

    public long getItemId(int position) {
        return GCNOSList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtscripCode;
        TextView txtBenCusa;
        TextView txtPoaQty;
        TextView txtPledgeQty;
        TextView txtValuation;
        TextView txtTotalQty;
        TextView txtscripName;

    }

    /**
     * Case-insensitive substring match on scrip code, then scrip name, under the default locale; a
     * row that matches both is added once. An empty text restores all snapshot rows in their
     * original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // This clears the list passed to the constructor, not a private copy.
        this.GCNOSList.clear();
        if(charText.length() == 0) {
            this.GCNOSList.addAll(this.arraylist);
        } else {
            Iterator iterator = this.arraylist.iterator();

            while(iterator.hasNext()) {
                StockAcrossCatGetSet wp = (StockAcrossCatGetSet)iterator.next();
                if(wp.getSCRIPCODE().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.GCNOSList.add(wp);
                }
                else if(wp.getSCRIPNAME().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.GCNOSList.add(wp);
                }


            }
        }

        this.notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater layoutInflater = context.getLayoutInflater();


        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_stock_across_row2, null);
            holder = new ViewHolder();
            holder.txtscripCode = (TextView) convertView
                    .findViewById(R.id.lblscripCode);
            holder.txtBenCusa = (TextView) convertView.findViewById(R.id.lblBenCusa);
            holder.txtPoaQty = (TextView) convertView.findViewById(R.id.lblpoaQty);
            holder.txtPledgeQty = (TextView) convertView.findViewById(R.id.lblpledgeQty);
            holder.txtValuation = (TextView) convertView.findViewById(R.id.lblValuation);
            holder.txtTotalQty = (TextView) convertView.findViewById(R.id.lblTotalQty);
            holder.txtscripName = (TextView) convertView.findViewById(R.id.lblscripName);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // Set on every bind because recycled views keep their previous background; for example,
        // position 3 with no selection takes colors[1].
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }

        StockAcrossCatGetSet row = (StockAcrossCatGetSet) getItem(position);

        holder.txtscripCode.setText(row.getSCRIPCODE());
        holder.txtBenCusa.setText(row.getCUSABENQTY());
        holder.txtPoaQty.setText(row.getPOAQTY());
        holder.txtPledgeQty.setText(row.getPLEDGEPOAQTY());
        holder.txtTotalQty.setText(row.getFINALQTY());
        // Only the valuation cell gets a label prefix.
        holder.txtValuation.setText("Valuation : "+row.getVALUE());
        holder.txtscripName.setText(row.getSCRIPNAME());

        return convertView;
    }

}
