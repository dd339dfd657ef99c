/*
 * Lists IPV records, with each row showing receipt date, client code and name, mobile number,
 * status, document type and checker remark. The live list is the caller's own list, and a snapshot
 * copied in the constructor feeds filter(), which searches client code and name. Rows have no
 * selection state: setSelectedIndex ignores its argument and only asks the view to redraw.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaIPVStatus extends BaseAdapter {

    List<IPVGetSet> NDSList;
    Activity context;
    private final int[] colors = new int[]{0xaa000000, 0xaa2c2c2c};
    // Unfiltered copy of the items, used to rebuild the list in filter()
    private ArrayList<IPVGetSet> arraylist;

    /**
     * The caller's list is kept by reference and is cleared and refilled by filter(). Only items
     * present at construction are in the snapshot.
     */
    public CustAdaIPVStatus(Activity context, List<IPVGetSet> NDSList) {
        this.context = context;
        this.NDSList = NDSList;


        this.arraylist = new ArrayList<IPVGetSet>();
        this.arraylist.addAll(NDSList);

    }

    public void setSelectedIndex(int ind) {

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return NDSList.size();
    }

    /**
     * Lowercases the query with the default locale and keeps, in snapshot order, items whose
     * client code or client name contains it. For "12", a client coded "A1234" is kept. An empty
     * query restores all snapshot items.
     */
    public void filter(String charText) {


        charText = charText.toLowerCase(Locale.getDefault());
        NDSList.clear();
        if (charText.length() == 0) {
            NDSList.addAll(arraylist);

        } else {

            for (IPVGetSet wp : arraylist) {

                if (wp.get_clientCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_clientName().toLowerCase(Locale.getDefault()).contains(charText)) {


                    NDSList.add(wp);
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
        // Returns the first index of an equal element, so duplicate items share the lower position
        // as their id.
        return NDSList.indexOf(getItem(position));
    }

    private class ViewHolder {

        TextView txt1, txt2, txt3, txt4, detail, txt5, detail2;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A failure anywhere in inflation or binding is caught and dropped, and convertView is
        // returned in whatever state it reached.
        try {


            ViewHolder holder = null;
            LayoutInflater layoutInflater = context.getLayoutInflater();
            // Inflation and child lookups happen once per view; recycled views reuse the
            // ViewHolder from the tag.
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.layout_ip_row, null);
                holder = new ViewHolder();
                holder.txt1 = convertView.findViewById(R.id.lbl1);
                holder.txt2 = convertView.findViewById(R.id.lbl2);
                holder.txt3 = convertView.findViewById(R.id.lbl3);
                holder.txt4 = convertView.findViewById(R.id.lbl4);
                holder.txt5 = convertView.findViewById(R.id.lbl5);
                holder.detail = convertView.findViewById(R.id.lblClientName);
                holder.detail2 = convertView.findViewById(R.id.lblScripName);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();


            }


            final IPVGetSet oDs = (IPVGetSet) this.getItem(position);
            holder.txt1.setText(oDs.get_RecieptDate());
            holder.txt2.setText(oDs.get_clientCode());
            holder.txt3.setText(oDs.get_MobileNo());
            holder.txt4.setText(oDs.get_Status());
            // Document type and checker remark get fixed label prefixes, so a null value shows as
            // the text "null" after its label.
            holder.txt5.setText("Document Type : " + oDs.get_docType());
            holder.detail.setText(oDs.get_clientName());
            holder.detail2.setText("Checker Remark : " + oDs.get_checkerRemark());

        } catch (Exception ex) {

            ex.getMessage();
        }
        return convertView;

    }
}
