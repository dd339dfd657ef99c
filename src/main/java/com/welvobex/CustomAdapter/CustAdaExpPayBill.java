/*
 * Shows FinNNBillGetSet bill rows, searchable by scrip code or name, in one of two layouts. filter
 * rebuilds the caller's list in place from a snapshot copied at construction, then notifies the
 * view. getView chooses the layout from Constants.LongPressData on every bind. The futures layout
 * also shows order type, price and expiry, with the text color set by the order type's suffix. Row
 * highlighting uses one selected position and two alternating colors. The body of getView is
 * wrapped in a catch that swallows any failure.
 */
package com.welvobex.CustomAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
@SuppressLint("InflateParams")
public class CustAdaExpPayBill extends BaseAdapter
{
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int [] colors = new int[] {-1442840576,-1439945684};
	Activity context;
	String[]temp;
	List<FinNNBillGetSet> NDSList;
    private ArrayList<FinNNBillGetSet> arraylist;

	public CustAdaExpPayBill(Activity context, List<FinNNBillGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		selectedIndex =-1;

        this.arraylist = new ArrayList<FinNNBillGetSet>();

        // filter restores from this snapshot, so items added to the caller's list later are never
        // searched.
        arraylist.addAll(NDSList);
	}
	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}

    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        // The list given to the constructor is emptied and refilled here, so its owner sees the
        // filtered result.
        NDSList.clear();
        if (charText.length() == 0)
            NDSList.addAll(arraylist);
        else
        {
            for (FinNNBillGetSet wp : arraylist)
            {
                // Case-insensitive substring match on scrip code or name. A null field throws
                // NullPointerException.
                if (wp.get_scripCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_scripName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    NDSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

	private class ViewHolder
	{
		TextView txtClientCode,txtot,txtRefAmt, txtPRice,txtPRice2,txtNetBrok,txtExch,txtClientName;
		LinearLayout layout;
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
	public long getItemId(int position) {
		// When items are equal under equals(), every one of them reports the first position as its
		// id.
		return	NDSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{ try
	{
		LayoutInflater mInflater = context.getLayoutInflater();
		ViewHolder viewHolder = null;
		if(convertView==null)
		{
			convertView = mInflater.inflate(R.layout.layout_nnbill_row, null);
			viewHolder = new ViewHolder();
			viewHolder.txtClientCode = (TextView)convertView.findViewById(R.id.lblClientCode);
			viewHolder.txtot = (TextView)convertView.findViewById(R.id.lblDrCr);
			viewHolder.txtRefAmt=(TextView)convertView.findViewById(R.id.lblDrAmt);
			viewHolder.txtPRice=(TextView)convertView.findViewById(R.id.lblPrice);
			viewHolder.txtPRice2=(TextView)convertView.findViewById(R.id.lblPrice2);
			viewHolder.txtNetBrok=(TextView)convertView.findViewById(R.id.lblCrAmt);
			viewHolder.txtExch=(TextView)convertView.findViewById(R.id.txtExch);
			viewHolder.txtClientName=(TextView)convertView.findViewById(R.id.txtclientName);
			viewHolder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		if(selectedIndex!=-1 && position == selectedIndex)
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		FinNNBillGetSet bill = (FinNNBillGetSet)getItem(position);
		// A "1" in the long-press data switches the row to the futures layout
		String FUfalg="";
		// The flag is read again on every bind, so changing LongPressData switches all visible
		// rows the next time they redraw.
		if(Constants.LongPressData.contains("1"))
		{

			FUfalg ="FU";
		}else{
			FUfalg ="NNBill";
		}


		// FUfalg only ever holds "FU" or "NNBill", so this branch runs exactly when LongPressData
		// contains "1".
		if(FUfalg.trim().contains("FU"))
		{
			// Visibility is set in both branches because a recycled row may still have views
			// hidden by the other layout.
			viewHolder.txtot.setVisibility(View.VISIBLE);
			viewHolder.txtPRice.setVisibility(View.VISIBLE);
			viewHolder.txtPRice2.setVisibility(View.VISIBLE);
			viewHolder.txtExch.setVisibility(View.VISIBLE);
			viewHolder.txtClientCode.setText(bill.get_scripCode());
			viewHolder.txtClientName.setText(bill.get_scripName());
			viewHolder.txtExch.setText("Expiry Date : " + bill.get_expiryDate());
			// The trimmed suffix of the order type sets one text color for both price and type.
			// "CO" gets one color, "PO" another, and anything else a third. A null type throws,
			// and the outer catch swallows it.
			if (bill.get_ot().trim().endsWith("CO"))
			{
				viewHolder.txtPRice.setText(bill.get_price());
				viewHolder.txtot.setText(bill.get_ot());
				viewHolder.txtPRice.setTextColor(Color.parseColor("#FFFF00"));
				viewHolder.txtot.setTextColor(Color.parseColor("#FFFF00"));
			}
			else if (bill.get_ot().trim().endsWith("PO"))
			{
				viewHolder.txtPRice.setText(bill.get_price());
				viewHolder.txtot.setText(bill.get_ot());
				viewHolder.txtPRice.setTextColor(Color.parseColor("#00FF00"));
				viewHolder.txtot.setTextColor(Color.parseColor("#00FF00"));
			}else
			{
				viewHolder.txtPRice.setText(bill.get_price());
				viewHolder.txtot.setText(bill.get_ot());
				viewHolder.txtPRice.setTextColor(Color.parseColor("#FFFFFF"));
				viewHolder.txtot.setTextColor(Color.parseColor("#FFFFFF"));
			}
			viewHolder.txtPRice2.setText(bill.get_drCrQty());
			viewHolder.txtRefAmt.setText(bill.get_drCrRate());
			viewHolder.txtNetBrok.setText(bill.get_drCrAmt());

		}else
		{
			viewHolder.txtot.setVisibility(View.GONE);
			viewHolder.txtPRice.setVisibility(View.GONE);
			viewHolder.txtPRice2.setVisibility(View.VISIBLE);
			viewHolder.txtClientCode.setText(bill.get_scripCode());
			viewHolder.txtClientName.setText(bill.get_scripName());
			// INVISIBLE keeps the expiry view's space in the layout, unlike the GONE views, which
			// collapse.
			viewHolder.txtExch.setVisibility(View.INVISIBLE);
			viewHolder.txtot.setVisibility(View.GONE);
			viewHolder.txtPRice.setVisibility(View.GONE);
			viewHolder.txtPRice2.setVisibility(View.VISIBLE);

			// Both layouts fill the quantity, rate and amount columns from the same getters.
			viewHolder.txtPRice2.setText(bill.get_drCrQty());
			viewHolder.txtRefAmt.setText(bill.get_drCrRate());
			viewHolder.txtNetBrok.setText(bill.get_drCrAmt());
		}

	}catch (Exception ex) {ex.getMessage();}
	// If an exception is caught above, the row comes back only partly bound.
	return convertView;
	}

}
