/*
 * Adapts a list of Ult2TGetset records for a list view. Each record is drawn as a six-field row
 * with alternating translucent backgrounds, and one row can be highlighted. The constructor keeps
 * the caller's list as the displayed list and copies its current contents into a private backup.
 * filter rebuilds the displayed list in place from that backup, so later edits to the caller's
 * list are not seen by filtering.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.CustomAdapter.Ult2TGetset;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaUltTabTwo extends BaseAdapter {
    Activity context;
    List<Ult2TGetset> UltDelList = null;
    /**
     * -1 means no row is highlighted; any other value is compared against each row position in
     * getView.
     */
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Two ARGB colors with alpha 0xaa, chosen by row parity.
     */
    private final int[] colors = new int[] { 0xaa000000, 0xaa2c2c2c};
    private ArrayList<Ult2TGetset> arraylist;
    String testListner="yes";
    int i=0;

    public CustAdaUltTabTwo(Activity context, List<Ult2TGetset> UltDelList) {
        this.context = context;
        this.UltDelList = UltDelList;

        selectedIndex = -1;
        this.arraylist = new ArrayList<Ult2TGetset>();
        // Snapshot of the rows at construction; filter always restores and searches from this
        // copy, never from the live list.
        this.arraylist.addAll(UltDelList);
    }

    /**
     * Highlights the row at ind and redraws; passing -1 clears the highlight.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner="no";
    }

    public int getCount() {
        return UltDelList.size();
    } // total number of elements in the list

    public Object getItem(int i) {
        return UltDelList.get(i);
    } // single item in the list

    public long getItemId(int i) {
        // indexOf returns the first equal element's index, so equal items share the id of the
        // first one.
        return UltDelList.indexOf(getItem(i));
    } // index number

    private class ViewHolder {
        TextView txtScripCode;
        TextView txtToDel;
        TextView txtToRec;
        TextView txtBenStock;
        TextView txtShortScript;
        TextView txtSettlement;

    }



    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();

        // On first use of a row view, inflate it and cache its six TextViews in a holder tag so
        // that recycled rows skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_four_row, null);

            holder = new ViewHolder();

            holder.txtScripCode = (TextView) convertView.findViewById(R.id.lblScrCd);
            holder.txtToDel = (TextView) convertView.findViewById(R.id.lblToDel);
            holder.txtToRec = (TextView) convertView.findViewById(R.id.lblToRec);
            holder.txtBenStock = (TextView) convertView.findViewById(R.id.lblBenStk);
            holder.txtShortScript = (TextView) convertView.findViewById(R.id.Detail);
            holder.txtSettlement = (TextView) convertView.findViewById(R.id.settlement);

            convertView.setTag(holder);

        }
        // reuse the holder stored on the recycled view
        else {

            holder = (ViewHolder) convertView.getTag();
        }

        if(selectedIndex != -1 && position == selectedIndex)
        {

            convertView.setBackgroundColor(selectedColor);

        }
        else {
            // Position 0 gets 0xaa000000; position 3 gives 3 % 2 = 1, so it gets 0xaa2c2c2c.
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        final Ult2TGetset objUlt = (Ult2TGetset) getItem(position); // get current item from the list

        holder.txtScripCode.setText(objUlt.get_scripCode());
        holder.txtToDel.setText(objUlt.get_tranDate());
        holder.txtToRec.setText(objUlt.get_delQty());
        holder.txtBenStock.setText(objUlt.get_misMatch());
        holder.txtShortScript.setText(objUlt.get_scripName());
        holder.txtSettlement.setText("BK : "+objUlt.get_bookType().trim()+"     "+objUlt.get_settlement());

        return convertView;

    }

    /**
     * Lowercases the query with the default locale and empties the displayed list. An empty query
     * restores every backed-up row. Otherwise it keeps, in backup order, each row whose scrip code
     * or scrip name contains the query, ignoring case.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        UltDelList.clear();
        if (charText.length() == 0) {
            UltDelList.addAll(arraylist);
        } else {
            for (Ult2TGetset arraylist : arraylist) {
                if (arraylist.get_scripCode().toLowerCase(Locale.getDefault()).contains(charText) || arraylist.get_scripName().toLowerCase(Locale.getDefault()).contains(charText) ){
                    UltDelList.add(arraylist);
                }
            }
        }
        notifyDataSetChanged();
    }
}
