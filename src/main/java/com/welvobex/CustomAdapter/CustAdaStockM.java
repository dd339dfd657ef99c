/*
 * Adapts a list of StockM rows for a list view, showing scrip name, total, market value, two rates
 * and a detail line per row from rak_stock_row. It keeps the caller's list by reference and one
 * selected position, which setSelectedIndex changes before redrawing. getView reuses recycled
 * views through a holder in the tag and sets each row's background from the selection or from
 * alternating stripe colours.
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

import java.util.List;

public class CustAdaStockM extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Two semi-transparent stripe colours indexed by position % 2.
     */
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    Activity context;
    List<StockM> STKMList;
    /**
     * -1 stands for no selected row.
     */
    private int selectedIndex;

    public CustAdaStockM(Activity context, List<StockM> STKMList) {
        super();
        this.context = context;
        this.STKMList = STKMList;
        selectedIndex = -1;

    }

    /**
     * notifyDataSetChanged rebinds the visible rows so the highlight moves. There is no bounds
     * check, so an index outside 0..getCount()-1 highlights nothing.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }


    public int getCount() {
        return STKMList.size();
    }

    public Object getItem(int position) {
        return STKMList.get(position);
    }

    public long getItemId(int position) {
        // First index of an equal element; equal to position unless an earlier element is equal.
        return STKMList.indexOf(getItem(position));
    }

    private class ViewHolder {

        TextView txtScripName;
        TextView txtTotal;
        TextView txtMktVal;
        TextView txtBseRt;
        TextView txtNseRt;
        TextView txtShortScript;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CustAdaStockM.ViewHolder holder;
        LayoutInflater layoutInflater = context.getLayoutInflater();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.rak_stock_row, null);
            holder = new CustAdaStockM.ViewHolder();
            holder.txtScripName = (TextView) convertView.findViewById(R.id.lblSMScrCd);
            holder.txtTotal = (TextView) convertView.findViewById(R.id.lblSMTotal);
            holder.txtMktVal = (TextView) convertView.findViewById(R.id.lblSMStkValn);
            holder.txtBseRt = (TextView) convertView.findViewById(R.id.lblSMBseRt);
            holder.txtNseRt = (TextView) convertView.findViewById(R.id.lblSMNseRt);
            holder.txtShortScript = (TextView) convertView.findViewById(R.id.SMDetail);

            convertView.setTag(holder);
        } else {
            holder = (CustAdaStockM.ViewHolder) convertView.getTag();
        }

        // For example, with selectedIndex 2, position 2 gets selectedColor, position 1 gets
        // colors[1] and position 4 gets colors[0]; this is set on every bind because views are
        // recycled.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        final StockM rowItem = (StockM) getItem(position);


        holder.txtScripName.setText(rowItem.getScripName());
        holder.txtTotal.setText(rowItem.getTotal());
        holder.txtMktVal.setText(rowItem.get_marketVal());
        holder.txtBseRt.setText(rowItem.getBseRt());
        holder.txtNseRt.setText(rowItem.getNseRt());
        holder.txtShortScript.setText(rowItem.getSMDetail());

        return convertView;
    }
}
