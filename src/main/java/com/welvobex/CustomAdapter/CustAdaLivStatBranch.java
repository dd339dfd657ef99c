/*
 * Feeds a list view with one row per LSBranchGetset, showing its code, name, category and two
 * totals. The caller can narrow the rows with a search string or highlight one row. The
 * constructor keeps the caller's list as the live data and copies its items into a private backup.
 * filter rebuilds the live list from that backup, and getCount, getItem and getView all read the
 * live list.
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
import java.util.Locale;

public class CustAdaLivStatBranch extends BaseAdapter {
	Activity context;
	/**
	 * This is the same list object the caller passed in, not a copy, so filter clears and refills
	 * the caller's list too.
	 */
	List<LSBranchGetset> NDSList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {	0xAA000000,0xAA2C2C2C };
	/**
	 * Holds a snapshot of the items present at construction, and filter always draws from it, so
	 * items added to the caller's list later are dropped by the next filter call.
	 */
	private ArrayList<LSBranchGetset> arraylist;
	public CustAdaLivStatBranch(Activity context,
									  List<LSBranchGetset> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		// A value of -1 means no row is highlighted, and filter leaves the index unchanged.
		selectedIndex=-1;
		this.arraylist = new ArrayList<LSBranchGetset>();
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

		// An empty query restores every snapshot item in its original order. Otherwise an item is
		// kept when its code or name contains the query; for example, the query "ab" keeps code
		// "XAB1" because both sides are lowercased.
		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} 
		else
		{
			for (LSBranchGetset wp : arraylist) 
			{
				if (wp.get_BrCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_BrName().toLowerCase(Locale.getDefault()).contains(charText)) 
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

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ViewHolder mViewHolder=null;
		// Any exception while inflating or filling the row is swallowed and convertView is
		// returned as it stands. It may be an unfilled row, or null if inflation itself failed.
		try {
			 
			LayoutInflater inflate = context.getLayoutInflater();

			if (convertView == null) 
			{
				convertView = inflate.inflate(R.layout.layout_livestat,null);
				mViewHolder = new ViewHolder();
				mViewHolder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);
				mViewHolder.txtGrossBrok = (TextView) convertView.findViewById(R.id.lblgrossbro);
				mViewHolder.txtRefAmt = (TextView) convertView.findViewById(R.id.lblrefamt);
				mViewHolder.txtNetBrok = (TextView) convertView.findViewById(R.id.lblNetBrk);
				mViewHolder.txtExch = (TextView) convertView.findViewById(R.id.txtExch);
				mViewHolder.txtClientName = (TextView) convertView.findViewById(R.id.txtclientName);
				
				convertView.setTag(mViewHolder);
			} 
			else
			{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
	
	
			if (selectedIndex != -1 && position == selectedIndex) 
			{
				convertView.setBackgroundColor(selectedColor);
			}
			else
			{
	          convertView.setBackgroundColor(colors[position % colors.length]);
			}
		
			
			final LSBranchGetset mToken = (LSBranchGetset) getItem(position);
			mViewHolder.txtClientCode.setText(mToken.get_BrCode());
			mViewHolder.txtClientName.setText(mToken.get_BrName());
			mViewHolder.txtGrossBrok.setText(mToken.get_Category());
			mViewHolder.txtRefAmt.setText(mToken.get_TotClients());
			mViewHolder.txtNetBrok.setText(mToken.get_TotTradesClients());
			
			return convertView;
		} catch (Exception e) {
		}
		return convertView;
	}

	
	private class ViewHolder {
		TextView txtClientCode,txtExch,txtClientName,txtGrossBrok,txtRefAmt,txtNetBrok;
	}

}
