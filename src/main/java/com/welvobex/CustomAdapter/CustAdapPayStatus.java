/*
 * Binds payment request records to rows that show token number, transfer mode, requested and
 * approved amounts, status, bank name and code, and request and approval dates. Rows read the list
 * passed in directly. getView sets no background color, so setSelectedIndex only stores the index,
 * sets testListner to "no" and triggers a redraw, and this class draws no visible highlight.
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

public class CustAdapPayStatus extends BaseAdapter {

    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F};
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<PaymentStatusGetSet> GCNOSList;
    private ArrayList<PaymentStatusGetSet> arraylist;
    String testListner = "yes";
    int i = 0;
    public CustAdapPayStatus(Activity context,List<PaymentStatusGetSet> GCNOSList) {
        this.context = context;
        this.GCNOSList = GCNOSList;
        // -1 means no selection is recorded.
        selectedIndex = -1;
        arraylist = new ArrayList<PaymentStatusGetSet>();
        arraylist.addAll(GCNOSList);

    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";

    }

    @Override
    public int getCount() {
        return GCNOSList.size();
    }

    @Override
    public Object getItem(int position) {

        return GCNOSList.get(position);
    }

    @Override
    public long getItemId(int position){
        // indexOf returns the first equal element, so equal duplicates share an id.
        return GCNOSList.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView txtRefNo;
        TextView txtModePayment;
        TextView txtReqAmnt;
        TextView txtAccpAmnt;
        TextView txtStatus;
        TextView txtBankName;
        TextView txtBankCode;
        TextView txtReqDate;
        TextView txtAccpDate;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();

        // New rows are inflated and their nine label lookups cached in the holder; recycled rows
        // read the holder back from the tag.
        if (view == null) {
            view = li.inflate(R.layout.paymentstatus_rows, null);
            holder = new ViewHolder();
            holder.txtRefNo= (TextView) view.findViewById(R.id.lblRefNo);
            holder.txtModePayment= (TextView) view.findViewById(R.id.lblModePayment);
            holder.txtReqAmnt = (TextView) view.findViewById(R.id.lblReqamnt);
            holder.txtAccpAmnt= (TextView) view.findViewById(R.id.lblAccptamnt);
            holder.txtStatus = (TextView) view.findViewById(R.id.lblStatus);

            holder.txtBankName= (TextView) view.findViewById(R.id.bankName);
            holder.txtBankCode= (TextView) view.findViewById(R.id.bankCode);

            holder.txtReqDate= (TextView) view.findViewById(R.id.lblReqDate);
            holder.txtAccpDate = (TextView) view.findViewById(R.id.lblAcceptedDate);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PaymentStatusGetSet wp = (PaymentStatusGetSet) getItem(position);
        // The bank code gets the prefix "Bank Code : ", so code 042 reads "Bank Code : 042". A
        // null code reads "Bank Code : null" through string concatenation.
        holder.txtBankCode.setText("Bank Code : "+wp.get_bankCode());
        // The reference-number label shows the token number; the remaining fields are shown
        // exactly as returned.
        holder.txtRefNo.setText(wp.get_tokenNo());
        holder.txtModePayment.setText(wp.get_modeTransfer());
        holder.txtReqAmnt.setText(wp.get_amountRequested());
        holder.txtAccpAmnt.setText(wp.get_approvedCredit());
        holder.txtStatus.setText(wp.get_Status());

        holder.txtBankName.setText(wp.get_bankName());
        holder.txtReqDate.setText(wp.get_requestDate());
        holder.txtAccpDate.setText(wp.get_approvedDate());



        return view;
    }
}
