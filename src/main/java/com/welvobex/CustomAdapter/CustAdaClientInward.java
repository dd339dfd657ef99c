/*
 * Supplies a list widget with rows built from CCMInwardGetSet items, showing client code, inward
 * date, status, a day count and client name. The caller's list is the live, displayed list, and a
 * copy made in the constructor is the unfiltered source. filter rebuilds the live list from that
 * copy by client code or name and notifies the widget. getView reuses row views through a holder
 * kept in the view tag, shows the highlight colour for the selected row or alternating colours
 * otherwise, and hides the settlement label on every row.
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

public class CustAdaClientInward extends BaseAdapter {
	Activity context;
	List<CCMInwardGetSet> UltDelList = null;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	// Alternating row background colours
	private final int[] colors = new int[] { 0xaa000000 , 0xaa2c2c2c };
	
	String testListner = "yes";
	int i=0;

	private ArrayList<CCMInwardGetSet> arraylist;

	public CustAdaClientInward(Activity context, List<CCMInwardGetSet> UltDelList) {
		super();
		this.context = context;
		this.UltDelList = UltDelList;
		selectedIndex = -1;
		arraylist = new ArrayList<CCMInwardGetSet>();
		// The copy is taken once, so filtering can restore the full set even after the live list
		// has been cleared.
		arraylist.addAll(this.UltDelList);

	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
		testListner="no";
	}

	@Override
	public int getCount() {
		return UltDelList.size();
	}

	@Override
	public Object getItem(int position) {
		return UltDelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal items share the lowest matching index as their id.
		return UltDelList.indexOf(getItem(position));
	}

	/**
	 * Clears the caller's list in place; an empty query refills it with every item, and otherwise
	 * an item is kept when its lowercased client code or client name contains the query.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		UltDelList.clear();
		if (charText.length() == 0) {
			UltDelList.addAll(arraylist);
		} else {
			for (CCMInwardGetSet wp : arraylist) {
				if (wp.get_clientCode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_clientName().toLowerCase(Locale.getDefault())
								.contains(charText)) {
					UltDelList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag; a reused convertView
		// keeps them, so every label is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_clientinward_row, null);
			holder = new ViewHolder();

			holder.txtScripCode   = (TextView) convertView
					.findViewById(R.id.lblScrCd);
			
			holder.txtToDel = (TextView) convertView
					.findViewById(R.id.lblToDel);

			holder.txtToRec = (TextView) convertView
					.findViewById(R.id.lblToRec);
			holder.txtBenStock = (TextView) convertView.findViewById(R.id.lblBenStk);
				
			holder.txtShortScript =(TextView) convertView.findViewById(R.id.Detail);
			holder.txtSettlement =(TextView) convertView.findViewById(R.id.settlement);
			
		
			
			convertView.setTag(holder); 
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
            // Even positions get the first colour and odd positions the second, e.g. position 4
            // gives 4 % 2 = 0.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);
        }


		CCMInwardGetSet gs = (CCMInwardGetSet) getItem(position);
		
		// Holder field names do not match the data they show: txtScripCode shows the client code,
		// txtToDel the inward date, txtToRec the status, txtBenStock the day count and
		// txtShortScript the client name.
		holder.txtScripCode.setText((gs.get_clientCode()));
		holder.txtToDel.setText(gs.get_inwardDate());
		
		holder.txtToRec.setText(gs.get_status());
		
		holder.txtBenStock.setText(gs.get_noOfDays());
		holder.txtShortScript.setText(gs.get_clientName());
		// Hidden on every bind, so the settlement label never appears in this list.
		holder.txtSettlement.setVisibility(View.GONE);
		
		
		
		
		
		return convertView;
	}

	private class ViewHolder 
	{
		TextView txtScripCode;
		
		TextView txtToDel,txtToRec,txtBenStock,txtShortScript,txtSettlement;
	}
}
