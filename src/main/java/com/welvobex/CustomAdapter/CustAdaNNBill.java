/*
 * Supplies a list view with one row per FinNNBillGetSet entry, showing scrip code and name, the
 * dr/cr marker, quantity, rate and amount. Which columns appear depends on the shared
 * Constants.LongPressData string. When its third pipe-separated field contains "FU", the
 * order-type and price columns are shown and coloured by the order type's suffix; otherwise they
 * are hidden. The constructor keeps the caller's list as the live rows and copies it for filter,
 * which matches on scrip code or name. getView swallows any exception and returns whatever row
 * view it has.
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
import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNNBill extends BaseAdapter
{
	Activity context;
	/**
	 * This is the caller's list, cleared and refilled in place by filter.
	 */
	List<FinNNBillGetSet> NDSList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {	0xAA000000,0xAA2C2C2C };
	/**
	 * Holds a copy of the items at construction time, and it is the only source filter rebuilds
	 * from.
	 */
	private ArrayList<FinNNBillGetSet> arraylist;
	public CustAdaNNBill(Activity context, List<FinNNBillGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		selectedIndex=-1;
		this.arraylist = new ArrayList<FinNNBillGetSet>();
		this.arraylist.addAll(NDSList);
	}
	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		NDSList.clear();

		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} 
		else
		{
			for (FinNNBillGetSet wp : arraylist) 
			{
				// Code and name are lowercased with the default locale, the same as the query, so
				// "AB" and "ab" match alike.
				if (wp.get_scripCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_scripName().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					NDSList.add(wp);
				}
			}
		}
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
	public long getItemId(int position) {
		return NDSList.indexOf(getItem(position));
	}
	/**
	 * This array is reused across getView calls and holds the last split of
	 * Constants.LongPressData.
	 */
	String[] temp;
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		NNBillViewHolder mViewHolder=null;
		try {

			LayoutInflater inflate = context.getLayoutInflater();

			if (convertView == null) 
			{
				convertView = inflate.inflate(R.layout.layout_nnbill_row,null);
				mViewHolder = new NNBillViewHolder();
				mViewHolder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
				mViewHolder.txtot = (TextView) convertView.findViewById(R.id.lblDrCr);
				mViewHolder.txtRefAmt = (TextView) convertView.findViewById(R.id.lblDrAmt);
				mViewHolder.txtPRice = (TextView) convertView.findViewById(R.id.lblPrice);
				mViewHolder.txtPRice2 = (TextView) convertView.findViewById(R.id.lblPrice2);
				mViewHolder.txtNetBrok = (TextView) convertView.findViewById(R.id.lblCrAmt);
				mViewHolder.txtExch = (TextView) convertView.findViewById(R.id.txtExch);
				mViewHolder.txtClientName = (TextView) convertView.findViewById(R.id.txtclientName);
				mViewHolder.layout =(LinearLayout)convertView.findViewById(R.id.layout);
			
				convertView.setTag(mViewHolder);
			} 
			else
			{
				mViewHolder = (NNBillViewHolder) convertView.getTag();
			}


			if (selectedIndex != -1 && position == selectedIndex) 
			{
				convertView.setBackgroundColor(selectedColor);
			}
			else
			{
				convertView.setBackgroundColor(colors[position % colors.length]);
			}
			 final FinNNBillGetSet mToken = (FinNNBillGetSet) getItem(position);
			 
			 // The split is repeated for every row, so a change to LongPressData shows on the next
			 // redraw. The -1 limit keeps trailing empty fields, so "a|b|" yields three fields
			 // with temp[2] empty. A string with fewer than three fields makes temp[2] throw,
			 // which the catch below absorbs, leaving the row unfilled.
			 temp = Constants.LongPressData.split("\\|", -1);
			 
			 // Visibility is set in both branches because a recycled row may have been hidden or
			 // shown for a previous item.
			 if(temp[2].trim().contains("FU"))
			 {
				 mViewHolder.txtot.setVisibility(View.VISIBLE);
					mViewHolder.txtPRice.setVisibility(View.VISIBLE);
					mViewHolder.txtPRice2.setVisibility(View.VISIBLE);
					
				 mViewHolder.txtClientCode.setText(mToken.get_scripCode());
				 mViewHolder.txtClientName.setText(mToken.get_scripName());
				 mViewHolder.txtExch.setText("TT : "+mToken.get_drCrMarker());
				 // The trimmed order type is checked for a CO suffix before PO. Every branch sets
				 // a text colour so a recycled row never keeps the previous item's colour.
				 if(mToken.get_ot().trim().endsWith("CO"))
				 {
					 mViewHolder.txtPRice.setText(mToken.get_price());
					 mViewHolder.txtot.setText(mToken.get_ot());
					 mViewHolder.txtPRice.setTextColor(Color.parseColor("#FFFF00"));
					 mViewHolder.txtot.setTextColor(Color.parseColor("#FFFF00"));
				}
				  else if(mToken.get_ot().trim().endsWith("PO"))
				 {
					  mViewHolder.txtPRice.setText(mToken.get_price());
					  mViewHolder.txtot.setText(mToken.get_ot());
					  mViewHolder.txtPRice.setTextColor(Color.parseColor("#00FF00"));
					  mViewHolder.txtot.setTextColor(Color.parseColor("#00FF00"));
				}
				 else
				 {
					 mViewHolder.txtPRice.setText(mToken.get_price());
					  mViewHolder.txtot.setText(mToken.get_ot());
					  mViewHolder.txtPRice.setTextColor(Color.parseColor("#FFFFFF"));
					  mViewHolder.txtot.setTextColor(Color.parseColor("#FFFFFF"));
				}
				 mViewHolder.txtPRice2.setText(mToken.get_drCrQty());
				 mViewHolder.txtRefAmt.setText(mToken.get_drCrRate());
				 mViewHolder.txtNetBrok.setText(mToken.get_drCrAmt()); 
			 }
			 else{
				 mViewHolder.txtot.setVisibility(View.GONE);
					mViewHolder.txtPRice.setVisibility(View.GONE);
					mViewHolder.txtPRice2.setVisibility(View.VISIBLE);
				 
				 mViewHolder.txtClientCode.setText(mToken.get_scripCode());
				 mViewHolder.txtClientName.setText(mToken.get_scripName());
				 mViewHolder.txtExch.setText("TT : "+mToken.get_drCrMarker());
				 mViewHolder.txtot.setVisibility(View.GONE);
					mViewHolder.txtPRice.setVisibility(View.GONE);
					mViewHolder.txtPRice2.setVisibility(View.VISIBLE);
					mViewHolder.txtPRice2.setText(mToken.get_drCrQty());
					 mViewHolder.txtRefAmt.setText(mToken.get_drCrRate());
					 mViewHolder.txtNetBrok.setText(mToken.get_drCrAmt()); 
					
			}
		} 
		catch (Exception e)
		{
		}
		// This line is reached after a caught exception too, so the row may be unfilled, or null
		// if inflation failed before convertView was assigned.
		return convertView;
	}


	private class NNBillViewHolder
	{
		TextView txtClientCode,txtExch,txtClientName,txtot,txtRefAmt,txtNetBrok,txtPRice,txtPRice2;
		LinearLayout layout;
	}


}
