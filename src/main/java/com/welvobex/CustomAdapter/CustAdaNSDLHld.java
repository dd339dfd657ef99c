/*
 * Supplies a list view with one row per Holding, showing ISIN code, holding, quantity, market
 * rate, market value and a detail text. The caller's list is the live data, and a copy taken in
 * the constructor is what filter rebuilds from, keeping items whose ISIN code or detail contains
 * the query. setSelectedIndex and filter both trigger a redraw through notifyDataSetChanged.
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

public class CustAdaNSDLHld extends BaseAdapter {
	Activity context;
	List<Holding> NSDLHldList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {	0xAA000000, 0xAA5F5F5F };
	/**
	 * This copy is fixed at construction, so items added to the caller's list afterwards are
	 * dropped by the next filter call.
	 */
	private ArrayList<Holding> arraylist;
	public CustAdaNSDLHld(Activity context, List<Holding> NSDLHldList) {
		super();
		this.context = context;
		this.NSDLHldList = NSDLHldList;
		selectedIndex=-1;
		this.arraylist = new ArrayList<Holding>();
		this.arraylist.addAll(NSDLHldList);
	}
	public void setSelectedIndex(int ind)
    {
       selectedIndex = ind;
       notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return NSDLHldList.size();
	}

	@Override
	public Object getItem(int position) {
		return NSDLHldList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return NSDLHldList.indexOf(getItem(position));
	}
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// Clearing first and refilling from the snapshot means an empty query shows every original
		// item. A non-empty query, for example "in0", keeps only the lowercased matches.
		NSDLHldList.clear();

		if (charText.length() == 0) {
			NSDLHldList.addAll(arraylist);
		} 
		else
		{
			for (Holding wp : arraylist) 
			{
				if (wp.getisinCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.getHldDetail().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					NSDLHldList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		LayoutInflater inflate = context.getLayoutInflater();
		ViewHolder mViewHolder=null;
		// A view is inflated only when the list view has none to reuse. The holder stored as its
		// tag saves the findViewById lookups on later calls.
		if (convertView == null) 
		{
			convertView = inflate.inflate(R.layout.nsdl_hld_rows, null);
			mViewHolder = new ViewHolder();

			mViewHolder.txtIsinCode = (TextView) convertView.findViewById(R.id.lblNSDLHldIsinCd);
			mViewHolder.txtHlding = (TextView) convertView.findViewById(R.id.lblNSDLHldHolding);
			mViewHolder.txtQty = (TextView) convertView.findViewById(R.id.lblNSDLHldQty);
			mViewHolder.txtMktRt = (TextView) convertView.findViewById(R.id.lblNSDLHldMktRt);
			mViewHolder.txtMktVal = (TextView) convertView.findViewById(R.id.lblNSDLHldMktVal);
			mViewHolder.txtShortScript = (TextView) convertView.findViewById(R.id.NSDLHldDetail);

			convertView.setTag(mViewHolder);
		} 
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		
		// The highlight applies to the position in the current list. Other rows alternate colors
		// by parity, and the colour is set every time because the view may be recycled.
		if (selectedIndex != -1 && position == selectedIndex) 
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
          convertView.setBackgroundColor(colors[position % colors.length]);
		}
		
		final Holding mToken = (Holding) getItem(position);

		mViewHolder.txtIsinCode.setText(mToken.getisinCode());
		mViewHolder.txtHlding.setText(mToken.getHolding());
		mViewHolder.txtQty.setText(mToken.getQty());
		mViewHolder.txtMktRt.setText(mToken.getMktRt());
		mViewHolder.txtMktVal.setText(mToken.getMktVal());
		mViewHolder.txtShortScript.setText(mToken.getHldDetail());

		return convertView;
	}

	
	private class ViewHolder {
		TextView  txtIsinCode,txtHlding,txtMktRt,txtQty,txtMktVal,txtShortScript;
	}

}
