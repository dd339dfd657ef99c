/*
 * Supplies settlement rows from a list of SettleGetSet entries, showing date, vallan and record
 * number, with a search filter and one highlighted row. The constructor keeps the caller's list
 * for display and copies it into a full set that filter rebuilds from. filter and setSelectedIndex
 * both call notifyDataSetChanged so the view redraws. Rows whose trimmed record number is "7" get
 * yellow bold text, and all other rows get white normal text.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;
import com.welvobex.BranchMbos.SettleGetSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaSettleFrag extends BaseAdapter {
	Activity context;
	/**
	 * The caller's list, not a copy: filter clears and refills it in place.
	 */
	List<SettleGetSet> FutureList ;
// Unfiltered copy of the list
	private ArrayList<SettleGetSet> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");

	/**
	 * The two alternating row backgrounds. Even positions take the first and odd positions the
	 * second.
	 */
	private final int[] colors = new int[] { 0xaa000000, 0xaa2c2c2c};

	public CustAdaSettleFrag(Activity context, List<SettleGetSet> FutureList) {
		super();
		this.context = context;
		this.FutureList = FutureList;
		selectedIndex = -1;

		this.arraylist = new ArrayList<SettleGetSet>();
		this.arraylist.addAll(FutureList);
	}

	/**
	 * Passing -1 removes the highlight. Any other position is painted with the grey selection
	 * colour on the next redraw.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;

		notifyDataSetChanged();
	}

	// Filters the list by date or vallan
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// An empty query restores all saved entries in their original order. Otherwise a row stays
		// if its date or vallan contains the lowercased query, so "2" keeps every row with the
		// digit 2 in either field.
		FutureList.clear();
		if (charText.length() == 0)
		{
			FutureList.addAll(arraylist);
		}
		else
		{
			for (SettleGetSet wp : arraylist)
			{
				if (wp.get_date().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_vallan().toLowerCase(Locale.getDefault()).contains(charText))
				{
					FutureList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView txt1  ,txt2  ,txt3;
	}

	@Override
	public int getCount() {
		return FutureList.size();
	}

	@Override
	public Object getItem(int position) {
		return FutureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return FutureList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// A new layout has its three fields looked up once and stored as the tag, and recycled
		// views reuse them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_settlement_row, null);
			holder = new ViewHolder();

			holder.txt1 = (TextView) convertView.findViewById(R.id.lbl1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.lbl2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.lbl3);

			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled views keep their last background, so every call sets one: grey for the selected
		// row, otherwise colors[position % 2].
		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			// alternate row colours
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		SettleGetSet row = (SettleGetSet) getItem(position);

		holder.txt1.setText(row.get_date());
		holder.txt2.setText(row.get_vallan());

		// highlight rows whose record number is 7
		if(row.get_recno().trim().equals("7")) {
			// trim() lets " 7 " count as a match. The comparison is on exact text, so "07" does
			// not match.
			holder.txt3.setTextColor(Color.parseColor("#FFFF00"));
			holder.txt3.setTypeface(null, Typeface.BOLD);

			holder.txt1.setTextColor(Color.parseColor("#FFFF00"));
			holder.txt1.setTypeface(null, Typeface.BOLD);

			holder.txt2.setTextColor(Color.parseColor("#FFFF00"));
			holder.txt2.setTypeface(null, Typeface.BOLD);
		}
		else {
			// A recycled view may still carry the yellow bold style from an earlier row, so every
			// field is set back to white normal text here.
			holder.txt3.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txt3.setTypeface(null, Typeface.NORMAL);
			holder.txt2.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txt2.setTypeface(null, Typeface.NORMAL);
			holder.txt1.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txt1.setTypeface(null, Typeface.NORMAL);
		}
		holder.txt3.setText(row.get_recno());

		return convertView;
	}
	
}
