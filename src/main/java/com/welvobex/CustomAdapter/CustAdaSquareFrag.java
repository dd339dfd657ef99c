/*
 * Lists SquareGetSetFrag rows with client code, scrip code, net quantity and net value, plus
 * labelled client and scrip names, and narrows them by a search text. The constructor copies the
 * given rows into arraylist as the full set. filter rebuilds the shown list, which is the caller's
 * own list object, from that copy and then redraws. getCount, getItem and getView all read the
 * shown list, so they see the filtered result.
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CustAdaSquareFrag extends BaseAdapter {

    Activity context;
    List<SquareGetSetFrag> FutureList;
    /**
     * Snapshot of the rows at construction; filter draws only from it, so rows added to the shown
     * list afterwards are lost on the next filter call.
     */
    private ArrayList<SquareGetSetFrag> arraylist;

    public CustAdaSquareFrag(Activity context, List<SquareGetSetFrag> FutureList) {
        super();
        this.context = context;
        this.FutureList = FutureList;
        this.arraylist = new ArrayList();
        this.arraylist.addAll(FutureList);
    }

    /**
     * A row matches by a case-insensitive substring test under the default locale, tried on client
     * code, client name, scrip code, then scrip name. The else-if chain adds a row only once even
     * when several fields match, and rows keep snapshot order. An empty text restores every row,
     * and a null text throws from toLowerCase. For example, "ab" keeps a row whose scrip name is
     * "TABLE".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing mutates the list passed to the constructor, so the caller's list changes too.
        this.FutureList.clear();
        if(charText.length() == 0) {
            this.FutureList.addAll(this.arraylist);
        } else {
            Iterator iterator = this.arraylist.iterator();

            while(iterator.hasNext()) {
                SquareGetSetFrag wp = (SquareGetSetFrag)iterator.next();
                if(wp.get_clientCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.FutureList.add(wp);
                }
                else if(wp.get_clientName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.FutureList.add(wp);
                }
                else if(wp.get_scripCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.FutureList.add(wp);
                }
                else if(wp.get_scripName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.FutureList.add(wp);
                }
            }
        }

        this.notifyDataSetChanged();
    }
    public int getCount() {
        return this.FutureList.size();
    }

    public Object getItem(int position) {
        return this.FutureList.get(position);
    }

    public long getItemId(int position) {
        return (long)this.FutureList.indexOf(this.getItem(position));
    }

    private class ViewHolder {
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView txt4;
        TextView detail;
        TextView detail2;
        private ViewHolder() {
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CustAdaSquareFrag.ViewHolder holder = null;
        LayoutInflater layoutInflater = this.context.getLayoutInflater();
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_square_row, (ViewGroup) null);
            holder = new CustAdaSquareFrag.ViewHolder();
            holder.txt1 = (TextView)convertView.findViewById(R.id.lbl1);
            holder.txt2 = (TextView)convertView.findViewById(R.id.lbl2);
            holder.txt3 = (TextView)convertView.findViewById(R.id.lbl3);
            holder.txt4 = (TextView)convertView.findViewById(R.id.lbl4);
            holder.detail = (TextView)convertView.findViewById(R.id.lblClientName);
            holder.detail2 = (TextView)convertView.findViewById(R.id.lblScripName);

            convertView.setTag(holder);
        } else {
            holder = (CustAdaSquareFrag.ViewHolder)convertView.getTag();
        }

        SquareGetSetFrag row = (SquareGetSetFrag)this.getItem(position);

        holder.txt1.setText(row.get_clientCode());
        holder.txt2.setText(row.get_scripCode());
        holder.txt3.setText(row.get_netQty());
        holder.txt4.setText(row.get_netVal());
        // Only these two cells get label prefixes; the other four show raw values.
        holder.detail.setText("Client Name : "+row.get_clientName());
        holder.detail2.setText("Scrip Name  : "+row.get_scripName());

        return convertView;
    }
}
