/*
 * Binds a list of SpanM rows to a list view, one span_mrg_rows layout per row, reusing recycled
 * row views through a ViewHolder kept in the view's tag. The caller's list is held by reference,
 * so changes the caller makes to it appear after notifyDataSetChanged. setSelectedIndex stores one
 * highlighted position and redraws. getView paints that row in the selection colour and every
 * other row in alternating stripe colours, and tints the price and type cells by how the type text
 * ends.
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

public class CustAdaSpanMrg extends BaseAdapter {
    /**
     * Background for the row whose position equals selectedIndex.
     */
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Stripe colours are picked by position % 2 and both carry alpha 0xAA: position 0 gets the
     * first, 1 the second, 2 the first again.
     */
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    Activity context;
    List<SpanM> NDSList;
    /**
     * -1 means no row is highlighted; any other value is compared with the position in getView, so
     * a value past the end highlights nothing.
     */
    private int selectedIndex;

    public CustAdaSpanMrg(Activity context, List<SpanM> NDSList) {
        super();
        this.context = context;
        this.NDSList = NDSList;
        selectedIndex = -1;

    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public int getCount() {
        return NDSList.size();
    }

    public Object getItem(int position) {
        return NDSList.get(position);
    }

    public long getItemId(int position) {
        // indexOf returns the first element equal to the item, so equal duplicates all get the
        // earliest one's position as id.
        return NDSList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView txtScripCode;
        TextView txtPrice;
        TextView txtOt;
        TextView txtSpanMrg;
        TextView txtMvm;
        TextView txtMtmpl;
        TextView txtShortScript;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater layoutInflater = context.getLayoutInflater();

        // Only a fresh view is inflated and its cells looked up; a recycled view brings its holder
        // in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.span_mrg_rows, null);
            holder = new ViewHolder();
            holder.txtScripCode = (TextView) convertView.findViewById(R.id.lblRScrCd);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.lblRPrice);
            holder.txtOt = (TextView) convertView.findViewById(R.id.lblRQt);
            holder.txtSpanMrg = (TextView) convertView.findViewById(R.id.lblRSpnM);
            holder.txtMvm = (TextView) convertView.findViewById(R.id.lblRMVM);
            holder.txtMtmpl = (TextView) convertView.findViewById(R.id.lblRMTMPL);
            holder.txtShortScript = (TextView) convertView.findViewById(R.id.RDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every call because a recycled view keeps the colour of the row
        // it last showed.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        final SpanM rowItem = (SpanM) getItem(position);

        holder.txtScripCode.setText(rowItem.getscrpCode());

        // Type text ending in CO turns price and type yellow, text ending in PO turns them green,
        // and anything else turns them white; for example "X PO" gives green. Each branch sets a
        // colour so a recycled view never keeps an earlier row's tint.
        if (rowItem.getOt().toString().endsWith("CO")) {
            holder.txtPrice.setText(rowItem.getPrice());
            holder.txtOt.setText(rowItem.getOt());
            holder.txtPrice.setTextColor(Color.parseColor("#FFFF00"));
            holder.txtOt.setTextColor(Color.parseColor("#FFFF00"));
        } else if (rowItem.getOt().toString().endsWith("PO")) {
            holder.txtPrice.setText(rowItem.getPrice());
            holder.txtOt.setText(rowItem.getOt());
            holder.txtPrice.setTextColor(Color.parseColor("#00FF00"));
            holder.txtOt.setTextColor(Color.parseColor("#00FF00"));
        } else {
            holder.txtPrice.setText(rowItem.getPrice());
            holder.txtOt.setText(rowItem.getOt());
            holder.txtPrice.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txtOt.setTextColor(Color.parseColor("#FFFFFF"));
        }
        holder.txtSpanMrg.setText(rowItem.getSpnMrg());
        holder.txtMvm.setText(rowItem.getMvm());
        holder.txtMtmpl.setText(rowItem.getMtmpl());
        holder.txtShortScript.setText(rowItem.getCShortScript());


        return convertView;
    }


}
