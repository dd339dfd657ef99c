/*
 * Lists per-client span concentration entries in an Android list view, reusing a brokerage report
 * row layout. Span margin goes into the gross field, mvm margin into the ref-amount field, profit
 * or loss into the net field, and the date, with a prefix, into the exchange field. filter
 * rewrites the caller's list in place from a copy taken at construction. getView highlights the
 * selected position over alternating translucent greys.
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

public class CustAdaSpanConcentration extends BaseAdapter {

	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};
	
	Activity context;
	List<SpanConsentGetSet> NDSList;
	private ArrayList<SpanConsentGetSet> arraylist;
	/**
	 * Index into the currently shown list; -1 for no highlight. filter does not clear it, so it
	 * refers to a position, not an item.
	 */
	private int selectedIndex;

	public CustAdaSpanConcentration(Activity context, List<SpanConsentGetSet> NDSList)
	{
		super();
		this.context = context;
		this.NDSList = NDSList;
		selectedIndex = -1;
		this.arraylist = new ArrayList<SpanConsentGetSet>();
		this.arraylist.addAll(NDSList);
	}

	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}
	
	//filter data
	public void filter(String charText)
	{
		// Matches client code or client name, case-insensitively in the device locale; an empty
		// string brings back every item copied at construction. Null throws.
		charText = charText.toLowerCase(Locale.getDefault());
		// Clearing the caller's own list means every holder of it sees only the matches.
		NDSList.clear();
		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} else {
			for (SpanConsentGetSet wp : arraylist) {
				if (wp.get_clientCode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_clientName().toLowerCase(Locale.getDefault())
								.contains(charText)) {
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
		// indexOf returns the first equal element's position, so equal entries share an id.
		return NDSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Errors while binding are swallowed; the view comes back partly filled, and a recycled
		// row may still show an earlier item's values.
		try{
			ViewHolder holder;
			LayoutInflater layoutInflater = context.getLayoutInflater();

			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.brock_report_row, null);

				holder = new ViewHolder();			
				holder.txtClientCode = (TextView) convertView.findViewById(R.id.lblClientCode);				
				holder.txtGrossBrok=(TextView)convertView.findViewById(R.id.lblgrossbro);
				holder.txtRefAmt=(TextView)convertView.findViewById(R.id.lblrefamt);
				holder.txtNetBrok=(TextView)convertView.findViewById(R.id.lblNetBrk);
				holder.txtExch=(TextView)convertView.findViewById(R.id.txtExch);
				holder.txtClientName=(TextView)convertView.findViewById(R.id.txtclientName);
				holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			} else {
				convertView.setBackgroundColor(colors[position % colors.length]);
			}
			SpanConsentGetSet objNDS = NDSList.get(position);

			
			holder.txtClientCode.setText(objNDS.get_clientCode());	
			holder.txtClientName.setText(objNDS.get_clientName());
			holder.txtRefAmt.setText(objNDS.get_mvmMargin());
			holder.txtGrossBrok.setText(objNDS.get_spanMarging());
			holder.txtNetBrok.setText(objNDS.get_prLoss());
			// The date label carries its own prefix, e.g. Date : followed by the raw date text.
			holder.txtExch.setText("Date : "+objNDS.get_date());
		}
		catch(Exception e)
		{
			e.getMessage();
		}
		return convertView;
	}
		
	//View Holder
	private class ViewHolder
	{
		TextView txtClientCode;		
		TextView txtClientName;
		TextView txtExch;
		TextView txtRefAmt;
		TextView txtGrossBrok;
		TextView txtNetBrok;
		LinearLayout layout;
	}
}
