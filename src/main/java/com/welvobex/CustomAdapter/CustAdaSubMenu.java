/*
 * Shows a searchable list of menu title strings, one submenu_row_layout per item, with card
 * backgrounds alternating between two colours by position. The starting titles are copied into
 * arraylist. filter refills the caller's menuList from that copy with the titles that contain the
 * search text, and getView reads menuList, so the rows follow the latest filter.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CustAdaSubMenu extends BaseAdapter {

    Activity context;
    List<String> menuList;
    /**
     * Full set of titles captured at construction and used by filter as its source.
     */
    private ArrayList<String> arraylist;
    public CustAdaSubMenu(Activity context, List<String> menuList) {
        super();
        this.context = context;
        this.menuList = menuList;
        this.arraylist = new ArrayList();
        this.arraylist.addAll(menuList);
    }

    /**
     * Case-insensitive substring test under the default locale; for example, "rep" keeps
     * "Reports". An empty text restores every title in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Mutates the list given to the constructor rather than a private copy.
        this.menuList.clear();
        if(charText.length() == 0) {
            this.menuList.addAll(this.arraylist);
        } else {
            Iterator iterator = this.arraylist.iterator();

            while(iterator.hasNext()) {
                String wp = (String)iterator.next();
                if(wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.menuList.add(wp);
                }
            }
        }

        this.notifyDataSetChanged();
    }
    public int getCount() {
        return menuList.size();
    }

    public Object getItem(int position) {
        return menuList.get(position);
    }

    public long getItemId(int position) {
        return menuList.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView txtFrmTitle;
        RelativeLayout bg;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CustAdaSubMenu.ViewHolder holder = null;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Exceptions during inflation or binding are caught and convertView is returned as it
        // stands.
        try {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.submenu_row_layout, null);
            holder = new CustAdaSubMenu.ViewHolder();
            holder.txtFrmTitle = (TextView) convertView.findViewById(R.id.lstFirmName);
            holder.bg = (RelativeLayout) convertView.findViewById(R.id.card_viewt);
            convertView.setTag(holder);
        } else {

            holder = (CustAdaSubMenu.ViewHolder) convertView.getTag();

        }
            // Even positions get the first colour and odd positions the second. Positions count
            // within the filtered list, and the colour is set on each bind because card views are
            // recycled.
            if (position%2 ==0)
                holder.bg.setBackgroundColor(Color.parseColor("#01579B"));
            else
                holder.bg.setBackgroundColor(Color.parseColor("#880E4F"));

        holder.txtFrmTitle.setText(menuList.get(position));

        }catch (Exception e)
        {e.getMessage();}

        return convertView;
    }
}
