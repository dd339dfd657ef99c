/*
 * Lists margin figures per exchange: exchange, MTM margin, a span-or-VaR column, MVM margin and
 * total margin. The caller's list is read directly. setSelectedIndex stores one highlighted
 * position and triggers a redraw. getView paints that row with selectedColor, alternates the other
 * backgrounds, and picks for the middle column whichever of the VaR or span margin applies.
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

public class CustRakUtilization extends BaseAdapter {
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xaa000000, 0xaa5f5f5f};

    Activity context;
    List<RakExchDetails> NDSList;

    public CustRakUtilization(Activity context, List<RakExchDetails> NDSList) {
        super();
        this.context = context;
        this.NDSList = NDSList;
        // -1 is the no-selection value, which no position can match.
        this.selectedIndex = -1;
    }

    /**
     * Calling notifyDataSetChanged makes every visible row redraw, so the old highlight is cleared
     * and the new one is painted.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public int getCount() {
        return NDSList.size();
    }

    public Object getItem(int pos) {
        return NDSList.get(pos);
    }

    public long getItemId(int pos) {
        // Index of the first equal item, which is pos when items are distinct.
        return NDSList.indexOf(getItem(pos));
    }

    private class ViewHolder {
        TextView txtExch, txtMTMPL, txtSpanVar, txtMVM, txtTotal;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_rakexch_details, null);

            holder = new ViewHolder();
            holder.txtExch = (TextView) convertView.findViewById(R.id.lblExch);
            holder.txtMTMPL = (TextView) convertView.findViewById(R.id.lblMTMPL);
            holder.txtSpanVar = (TextView) convertView.findViewById(R.id.lblSpanVar);
            holder.txtMVM = (TextView) convertView.findViewById(R.id.lblMVM);
            holder.txtTotal = (TextView) convertView.findViewById(R.id.lblTotal);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            // Rows alternate by parity, for example position 2 gets colors[0] and position 7 gets
            // colors[1].
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);
        }


        RakExchDetails AC = (RakExchDetails) getItem(position);

        holder.txtExch.setText(AC.get_Exch());
        holder.txtMTMPL.setText(AC.get_MTMMargin());

        // If the VaR margin parses to zero, for example "0.00", the column shows the span margin.
        // Otherwise, for example "125.5", it shows the VaR margin. get_VarMargin must hold a
        // parseable number, because parseDouble throws on anything else.
        if (Double.parseDouble(AC.get_VarMargin()) == 0) {
            holder.txtSpanVar.setText(AC.get_SpanMargin());
        } else {
            holder.txtSpanVar.setText(AC.get_VarMargin());
        }

        holder.txtMVM.setText(AC.get_MVMMargin());
        holder.txtTotal.setText(AC.get_TotalMargin());


        return convertView;
    }
}
