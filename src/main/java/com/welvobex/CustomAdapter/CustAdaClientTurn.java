/*
 * Supplies a list widget with rows built from ClientTurnGetSet items, showing client code and
 * name, gross and net brokerage, and the refund amount. The caller's list is the live, displayed
 * list, and a copy made in the constructor is the unfiltered source that filter searches by client
 * code or name. getView reuses row views through a holder kept in the view tag and colours them by
 * selection or position. On every bind it also reads the static Constants.UIdata and
 * Constants.ToolbarName to decide whether the exchange label and the layout block show, so changes
 * to those values take effect only when rows are drawn again.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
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

public class CustAdaClientTurn extends BaseAdapter {
	Activity context;
	List<ClientTurnGetSet> NDSList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	// Alternating row background colours
	private final int[] colors = new int[] { 0xaa000000 , 0xaa2c2c2c };
	private ArrayList<ClientTurnGetSet> arraylist;

	public CustAdaClientTurn(Activity context, List<ClientTurnGetSet> NDSList) 
	{
		super();
		this.context = context;
		this.NDSList = NDSList;
		selectedIndex = -1;
		arraylist = new ArrayList<ClientTurnGetSet>();
		// The copy is taken once, so later filter calls can restore the full set after the live
		// list has been cleared.
		arraylist.addAll(this.NDSList);

	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();

	}

	/**
	 * Clears the caller's list in place; an empty query restores every item, and otherwise an item
	 * is kept when its lowercased client code or client name contains the query.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		NDSList.clear();
		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} else {
			for (ClientTurnGetSet wp : arraylist) {
				if (wp.get_clientCode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_clientName()
								.toLowerCase(Locale.getDefault())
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
		// Equal items share the lowest matching index as their id.
		return NDSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while inflating or binding is logged with the row position, and whatever
		// convertView holds at that point is still returned.
		try {
			LayoutInflater inflater = context.getLayoutInflater();
			ViewHolder holder;
			// The holder is built only for a newly inflated row; a reused row brings its cached
			// holder through the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.brock_report_row, null);
				holder = new ViewHolder();

				holder.txtClientCode = (TextView) convertView
						.findViewById(R.id.lblClientCode);

				holder.txtGrossBrok = (TextView) convertView
						.findViewById(R.id.lblgrossbro);

				holder.txtRefAmt = (TextView) convertView
						.findViewById(R.id.lblrefamt);
					holder.txtNetBrok = (TextView) convertView
							.findViewById(R.id.lblNetBrk);
					
					holder.txtExch = (TextView) convertView
							.findViewById(R.id.txtExch);
					
					holder.txtClientName = (TextView) convertView
							.findViewById(R.id.txtclientName);
					
				
					holder.layout = (LinearLayout) convertView
							.findViewById(R.id.layout);
					
						
					

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			} else {
				


	             // Position 5 gives 5 % 2 = 1, so odd rows use the second colour.
	             int colorPos = position % colors.length;
				
	            convertView.setBackgroundColor(colors[colorPos]);
	        }
			ClientTurnGetSet clientTurn = (ClientTurnGetSet) getItem(position);
				holder.txtClientCode.setText(clientTurn.get_clientCode());
				holder.txtClientName.setText(clientTurn.get_clientName());
				holder.txtRefAmt.setText(clientTurn.get_refundAmt());
				holder.txtGrossBrok.setText(clientTurn.get_grossBrok());
				
				
				holder.txtNetBrok.setText(clientTurn.get_netBrok());
				holder.txtGrossBrok.setText(clientTurn.get_grossBrok());
				// The exchange label shows only when UIdata contains "Exchange Level", and its
				// text is the fixed caption followed by get_exch(), e.g. "X" shows as "Exchange :
				// X".
				if(Constants.UIdata.contains("Exchange Level")){
				holder.txtExch.setVisibility(View.VISIBLE);
				holder.txtExch.setText("Exchange : "+clientTurn.get_exch());
				}
				// The layout block is hidden for the "Daily Wise" view. A null ToolbarName counts
				// as any other view.
				if("Daily Wise".equals(Constants.ToolbarName)){
					holder.layout.setVisibility(View.GONE);
				}
		} catch (Exception ex) {
			Log.e("CustAdaClientTurn", "Failed to bind row " + position, ex);

		}
		return convertView;
	}

	private class ViewHolder 
	{
		TextView txtClientCode;
		
		TextView txtGrossBrok,txtClientName,txtExch;
		TextView txtRefAmt, txtNetBrok;
		LinearLayout layout;
	}

}
