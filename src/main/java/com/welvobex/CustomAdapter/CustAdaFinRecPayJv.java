/*
 * Lists account entries, each showing an account code, an account name, a Dr/Cr marker and debit
 * and credit amounts, with a text filter and one highlighted row. The caller's list, NDSList, is
 * what the view shows. filter clears NDSList and refills it from a snapshot copied at
 * construction, then notifies the list. getView builds or reuses a row through a ViewHolder, sets
 * the background and fills the texts inside one try block.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFinRecPayJv extends BaseAdapter {
    Activity context;
    /**
     * Caller-owned list of shown rows; filter changes it in place.
     */
    List<FinRecPayJVGetSet> NDSList;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Rows as they were at construction; every filter pass starts from these.
     */
    private ArrayList<FinRecPayJVGetSet> arraylist;
    private int selectedIndex;
    private final int[] colors = new int[] {Color.argb(0xAA, 0x00, 0x00, 0x00), Color.argb(0xAA, 0x2C , 0x2C ,0x2C)};

    public CustAdaFinRecPayJv(Activity ctx, List<FinRecPayJVGetSet> _NDSList) {
        context = ctx;
        NDSList = _NDSList;
        // -1 means nothing is highlighted.
        selectedIndex = -1;
        this.arraylist = new ArrayList<FinRecPayJVGetSet>();
        arraylist.addAll(NDSList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    /**
     * A row stays when its account code or account name contains the text, compared in lower case
     * with the default locale. For example, "10" keeps code "A102". An empty string brings back
     * every snapshot row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        NDSList.clear();
        if (charText.length() == 0) {
            NDSList.addAll(arraylist);
        } else {
            for (FinRecPayJVGetSet LD : arraylist) {
                if (LD.get_accCode().toLowerCase(Locale.getDefault()).contains(charText)||LD.get_accName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    NDSList.add(LD);
                }
            }
        }
        notifyDataSetChanged();
    }
    public int getCount() {
        return NDSList.size();
    }


    public Object getItem(int position) {

        return NDSList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is the first index of an equal item, so equal items share the lower position as
        // their id.
        return NDSList.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
            // Inflation, holder lookup and text filling all sit in this try; an exception stops
            // the rest and the current convertView is returned unchanged from that point.
            try{
                LayoutInflater inflater = context.getLayoutInflater();


                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_finrecpjv_row, null);
                    holder = new ViewHolder();
                    holder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
                    // Fields are named txtGrossBrok, txtRefAmt and txtNetBrok, but they hold the
                    // Dr/Cr, debit and credit labels, as the ids and the setText calls below show.
                    holder.txtGrossBrok = (TextView) convertView.findViewById(R.id.lblDrCr);
                    holder.txtRefAmt = (TextView) convertView.findViewById(R.id.lblDrAmt);
                    holder.txtNetBrok = (TextView) convertView.findViewById(R.id.lblCrAmt);
                    holder.txtClientName = (TextView) convertView.findViewById(R.id.txtclientName);
                    holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The highlighted position gets selectedColor; other rows alternate between the
                // two colors entries by even or odd position. The colour is reset on every call,
                // so a recycled row loses any earlier highlight.
                if (selectedIndex != -1 && position == selectedIndex) {
                    convertView.setBackgroundColor(selectedColor);
                } else {
                    // normal color
                    int colorPos = position % colors.length;
                    convertView.setBackgroundColor(colors[colorPos]);

                }
                FinRecPayJVGetSet oListData = (FinRecPayJVGetSet) getItem(position);

                holder.txtClientCode.setText(oListData.get_accCode());
                holder.txtClientName.setText(oListData.get_accName());
                holder.txtGrossBrok.setText(oListData.get_drCr());
                holder.txtRefAmt.setText(oListData.get_drAmt());
                holder.txtNetBrok.setText(oListData.get_crAmt());
            }
            catch (Exception err_msg)
            {
            }



        // Returns the same view that was filled, or the recycled one if an exception stopped
        // filling early.
        return convertView;
    }
    private class ViewHolder
    {
        TextView txtClientCode;
        TextView txtClientName;
        TextView txtExch;
        TextView txtGrossBrok;
        TextView txtRefAmt;
        TextView txtNetBrok;
        LinearLayout layout;

    }
}
