/*
 * Feeds a grid of dashboard tiles, each showing a name and an image from a Getsetdash item, with
 * at most one tile highlighted. The caller's list is the live data, and a snapshot taken at
 * construction is the source for filter(). filter() also tries to keep the highlighted item across
 * a reset to the full list. getView binds each tile through a cached ViewHolder and discards any
 * exception raised while doing so.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGridview extends BaseAdapter {

    List<Getsetdash> NDSList;
    Activity context;

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private int deafultcolor=Color.parseColor("#252525");
    // Unfiltered copy of the items, used to rebuild the list in filter()
    private ArrayList<Getsetdash> arraylist;

    String testListner = "yes";

    /**
     * Stores the caller's list by reference, so filtering changes that list in place. Selection
     * starts at -1, meaning none.
     */
    public CustAdaGridview(Activity context, List<Getsetdash> NDSList) {
        this.context = context;
        this.NDSList = NDSList;
        this.selectedIndex = -1;

        this.arraylist = new ArrayList<Getsetdash>();
        this.arraylist.addAll(NDSList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }

    @Override
    public int getCount() {
        return NDSList.size();
    }

    /**
     * Matches names case-insensitively by substring. An empty filter restores the snapshot and
     * moves selectedIndex to the remembered item's new position, so an item at 2 in a filtered
     * list that sits at 7 in the full list ends at 7, or at -1 if it is not in the snapshot. A
     * non-empty filter always clears the selection.
     */
    public void filter(String charText) {


        charText = charText.toLowerCase(Locale.getDefault());
        // The highlighted item is captured before the list is cleared. The bounds check guards
        // get(), so with -1 or an index beyond the current size nothing is remembered.
        Getsetdash selected = selectedIndex >= 0 && selectedIndex < NDSList.size() ? NDSList.get(selectedIndex) : null;
        NDSList.clear();
        if (charText.length() == 0) {
            NDSList.addAll(arraylist);
            selectedIndex = selected == null ? -1 : NDSList.indexOf(selected);
        } else {
            selectedIndex = -1;
            for (Getsetdash wp : arraylist) {

                if (wp.get_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    NDSList.add(wp);
                    setSelectedIndex(-1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return NDSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return NDSList.indexOf(getItem(position));
    }

    private class ViewHolder {

        TextView txtName;
        ImageView img;
        LinearLayout bg;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Any exception during inflation or binding is caught and dropped, and convertView is
        // returned in whatever state it had reached.
        try {


            ViewHolder holder = null;
            LayoutInflater layoutInflater = context.getLayoutInflater();
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.layout_child_row, null);
                holder = new ViewHolder();
                holder.txtName = convertView.findViewById(R.id.txtName);
                holder.img = convertView.findViewById(R.id.selectedImage);
                holder.bg=  convertView.findViewById(R.id.bg);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();


            }

            // Every tile gets a background on each bind, so a recycled tile never keeps an old
            // highlight. Unselected tiles use the background drawable, applied with setBackground
            // on API 21 and above and setBackgroundDrawable below that.
            if (selectedIndex != -1  && position == selectedIndex) {

                holder.bg.setBackgroundColor(selectedColor);
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    holder.bg.setBackground(ContextCompat.getDrawable(context, R.drawable.background));
                } else {
                    holder.bg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background));
                }
            }

            final Getsetdash getsetdash = (Getsetdash) this.getItem(position);
            holder.txtName.setText(getsetdash.get_name());
            // get_img supplies an int resource id, which is set as the image view's background
            // rather than its source.
            holder.img.setBackgroundResource(getsetdash.get_img());


        }catch (Exception ex){
            ex.getMessage();
        }

        return convertView;
    }


}
