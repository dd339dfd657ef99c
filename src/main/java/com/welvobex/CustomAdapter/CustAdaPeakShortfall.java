/*
 * Shows a filterable list of peak-margin shortfall rows with client code, client name and total
 * shortfall. The caller's list is the live display list, and a copy made at construction is the
 * master that filter searches. filter and setSelectedIndex each change state and then call
 * notifyDataSetChanged so the list view rebinds. getView reuses row views through a ViewHolder and
 * colours each row as selected or striped. Unlike several sibling adapters, getView has no
 * try/catch, so a binding error propagates to the caller.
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

public class CustAdaPeakShortfall extends BaseAdapter {
	/**
	 * Shared with the caller, and cleared and refilled by filter.
	 */
	List<PeakMarginGetSet> TrailList;
	Activity context;
	private int selectedColor = Color.parseColor("#525050");
	private int selectedIndex;
	/**
	 * Copy of the initial entries that every filter call starts from.
	 */
	private ArrayList<PeakMarginGetSet> arraylist;

	public CustAdaPeakShortfall(Activity context, List<PeakMarginGetSet> TrailList) {
		this.context = context;
		this.TrailList = TrailList;
		// -1 marks that nothing is selected.
		selectedIndex = -1;
		this.arraylist = new ArrayList<PeakMarginGetSet>();
		this.arraylist.addAll(TrailList);
	}
	private final int[] colors = new int[]{
			0xAA000000, // color for even elements
			0xAA2C2C2C, // color for odd elements
	};

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	/**
	 * Keeps entries whose client name or code contains the lowercased text, so "sh" matches "Shah"
	 * or "ASH9". An empty string restores the whole master list. Null names or codes throw
	 * NumberFormatException-free NullPointerExceptions straight to the caller.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		TrailList.clear();
		if (charText.length() == 0) {
			TrailList.addAll(arraylist);
		} else {
			for (PeakMarginGetSet wp : arraylist) {
				if (wp.get_clientname().toLowerCase(Locale.getDefault())
						.contains(charText) || wp.get_clientcode().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					TrailList.add(wp);
				}
			}
		}
		notifyDataSetChanged();

	}

	public int getCount() {
		return TrailList.size();
	}

	public Object getItem(int position) {
		return TrailList.get(position);
	}

	public long getItemId(int position) {
		return TrailList.indexOf(getItem(position));
	}

	/**
	 * Exceptions here, such as a missing view id or a null record, reach the list view directly.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();

			// Widgets are looked up once per inflated view and cached in the tag for recycled
			// views.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.layout_peakmargin_row, null);

				holder = new ViewHolder();
				holder.txtAccCode = (TextView) convertView
						.findViewById(R.id.lblClientName);
				holder.txtAccName = (TextView) convertView
						.findViewById(R.id.lblnetDebit);
				holder.txtShortfall = (TextView) convertView
						.findViewById(R.id.lblnetCredit);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// The selected colour wins. Otherwise position % 2 picks the stripe, so position 2 is
			// even and position 7 is odd.
			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			}
			else{
				int colorPos = position % colors.length;
				convertView.setBackgroundColor(colors[colorPos]);
			}

			PeakMarginGetSet row = (PeakMarginGetSet) getItem(position);
			holder.txtAccCode.setText(row.get_clientcode());
			holder.txtAccName.setText(row.get_clientname());
			holder.txtShortfall.setText(row.get_totalShortfall());

		return convertView;
	}

	private class ViewHolder {
		TextView txtAccCode,txtAccName,txtShortfall;
	}
}
