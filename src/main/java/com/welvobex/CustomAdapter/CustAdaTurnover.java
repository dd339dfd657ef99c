/*
 * Shows five-column rows from a list of node-valued records, choosing how the columns are filled
 * from the global toolbar title, which is read again on every bind. For "Turnover" and any title
 * not listed, columns two to five are parsed as numbers and shown with two decimals. For the three
 * span titles, the fifth value is set as raw text and its label is hidden. Selection highlighting
 * and alternating backgrounds follow the same index rule as the other row adapters here, and the
 * list is read directly with no snapshot or filtering.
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
import com.welvobex.Common.Constants;
import com.welvobex.Common.TurnGetSet;

import java.text.DecimalFormat;
import java.util.List;

public class CustAdaTurnover extends BaseAdapter {

    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F};
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<TurnGetSet> NDSList;
    public CustAdaTurnover(Activity context,List<TurnGetSet> NDSList) {
        this.context = context;
        this.NDSList = NDSList;
        // -1 means no row is selected.
        selectedIndex = -1;
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return NDSList.size();
    }

    @Override
    public Object getItem(int position) {
        return NDSList.get(position);
    }

    @Override
    public long getItemId(int position){
        return NDSList.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView txt4;
        TextView txt5;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();

        if (view == null) {
            view = li.inflate(R.layout.layout_turnover_row, null);
            holder = new ViewHolder();
            holder.txt1 = (TextView) view.findViewById(R.id.lbl1);
            holder.txt2 = (TextView) view.findViewById(R.id.lbl2);
            holder.txt3 = (TextView) view.findViewById(R.id.lbl3);
            holder.txt4 = (TextView) view.findViewById(R.id.lbl4);
            holder.txt5 = (TextView) view.findViewById(R.id.lbl5);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only an exact match with a selected index other than -1 gets the highlight color; every
        // other row takes colors[position % 2].
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundColor(selectedColor);
        } else {
            view.setBackgroundColor(colors[position % colors.length]);
        }

        TurnGetSet wp=(TurnGetSet) getItem(position);
        // The pattern "0.00" always shows two decimals: 7 becomes "7.00" and 1234.5 becomes
        // "1234.50".
        DecimalFormat df = new DecimalFormat("0.00");

        // The title is trimmed before matching, so trailing spaces still select a case, but
        // matching is exact and case-sensitive.
        switch (Constants.ToolbarName.trim()){


            case "Turnover":

                holder.txt1.setText(wp.get_node1());
                // Double.parseDouble throws on a non-numeric string or on null, and nothing here
                // catches it, so every numeric node must hold a parseable number.
                holder.txt2.setText(df.format(Double.parseDouble(wp.get_node2())));
                holder.txt3.setText(df.format(Double.parseDouble(wp.get_node3())));
                holder.txt4.setText(df.format(Double.parseDouble(wp.get_node4())));
                holder.txt5.setText(df.format(Double.parseDouble(wp.get_node5())));

                break;

            case "Branch Wise Span":

                holder.txt1.setText(wp.get_node1());
                holder.txt2.setText(df.format(Double.parseDouble(wp.get_node2())));
                holder.txt3.setText(df.format(Double.parseDouble(wp.get_node3())));
                holder.txt4.setText(df.format(Double.parseDouble(wp.get_node4())));
                holder.txt5.setText(wp.get_node5());
                // GONE removes the fifth label from the layout, so span rows show only four
                // columns.
                holder.txt5.setVisibility(View.GONE);

                break;
            case "Scrip Wise Span":

                holder.txt1.setText(wp.get_node1());
                holder.txt2.setText(df.format(Double.parseDouble(wp.get_node2())));
                holder.txt3.setText(df.format(Double.parseDouble(wp.get_node3())));
                holder.txt4.setText(df.format(Double.parseDouble(wp.get_node4())));
                holder.txt5.setText(wp.get_node5());
                holder.txt5.setVisibility(View.GONE);

                break;
            case "Client Wise Span":

                holder.txt1.setText(wp.get_node1());
                holder.txt2.setText(df.format(Double.parseDouble(wp.get_node2())));
                holder.txt3.setText(df.format(Double.parseDouble(wp.get_node3())));
                holder.txt4.setText(df.format(Double.parseDouble(wp.get_node4())));
                holder.txt5.setText(wp.get_node5());
                holder.txt5.setVisibility(View.GONE);

                break;

            // Any other title formats all four numeric columns the same way as "Turnover".
            default:

                holder.txt1.setText(wp.get_node1());
                holder.txt2.setText(df.format(Double.parseDouble(wp.get_node2())));
                holder.txt3.setText(df.format(Double.parseDouble(wp.get_node3())));
                holder.txt4.setText(df.format(Double.parseDouble(wp.get_node4())));
                holder.txt5.setText(df.format(Double.parseDouble(wp.get_node5())));

                break;
        }

        return view;
    }
}
