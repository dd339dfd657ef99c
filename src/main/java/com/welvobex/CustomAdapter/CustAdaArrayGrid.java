/*
 * Lists plain strings in a recycled single-text row layout, one trimmed string per row. Rows
 * alternate between two background shades by position. The row whose index was passed to
 * setSelectedIndex gets a fixed highlight colour instead, and that call also refreshes the list.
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

public class CustAdaArrayGrid extends BaseAdapter {
    Activity context;
    List<String> NDSList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};
    private ArrayList<String> arraylist;

    public CustAdaArrayGrid(Activity context, List<String> NSDList) {
        super();
        this.context = context;
        this.NDSList = NSDList;
        selectedIndex = -1;

        this.arraylist = new ArrayList<String>();
        this.arraylist.addAll(NSDList);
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
        return NDSList.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView text;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            LayoutInflater inflater = context.getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_listview_array, null);
                holder = new ViewHolder();
                // The text view is looked up by an id from the androidx.media resource class, so
                // the row layout has to use that id for its text to appear.
                holder.text = (TextView) convertView.findViewById(androidx.media.R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedIndex != -1 && position == selectedIndex) {
                convertView.setBackgroundColor(selectedColor);
            } else {
                convertView.setBackgroundColor(colors[position % colors.length]);
            }
            // A null element throws here; the catch swallows the exception, and the row keeps
            // whatever text a recycled view last showed.
            holder.text.setText(NDSList.get(position).trim());

        }catch (Exception e){
            e.getMessage();
        }
        return convertView;
    }

}
