/*
 * Supplies a list widget with rows built from CircularGetSet items, each row showing a date and a
 * capitalized description. The constructor keeps the caller's list as the live, displayed list and
 * copies it once as the unfiltered source. filter rebuilds the live list from that copy and
 * notifies the widget, and setSelectedIndex highlights one row. getView reuses row views through a
 * holder kept in the view tag, colours the row, then binds the item at the given position.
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
import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Encryption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaCircularDetails extends BaseAdapter {
	Activity context;
	List<CircularGetSet> List;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	// Alternating row background colours
	private final int[] colors = new int[] { 0xaa000000 , 0xaa2c2c2c };

	Encryption en = new Encryption();

	/**
	 * Holds every item from construction time, and filter always rebuilds from it, so items added
	 * to the caller's list later are dropped by the next filter call.
	 */
	private ArrayList<CircularGetSet> arraylist;

	public CustAdaCircularDetails(Activity context, List<CircularGetSet> List) {
		super();
		this.context = context;
		this.List = List;
		// -1 means no row is highlighted; any other value is compared with the row position in
		// getView.
		selectedIndex = -1;
		arraylist = new ArrayList<CircularGetSet>();
		arraylist.addAll(this.List);

	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	/**
	 * Works on the caller's list object in place: it is cleared, then refilled with every item on
	 * an empty query, or with only the items whose date or description contains the lowercased
	 * query.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		List.clear();
		if (charText.length() == 0) {
			List.addAll(arraylist);
		} else {

			for (CircularGetSet wp : arraylist) {
				if (wp.get_date().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_documentDescp()
								.toLowerCase(Locale.getDefault())
								.contains(charText)) {
					List.add(wp);
				}

			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return List.size();
	}

	@Override
	public Object getItem(int position) {
		return List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Yields the first index whose item is equal to the one at this position, so two equal
		// items share the lower index as their id.
		return List.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		try {
			// Labels are looked up once per inflated row and cached in the tag, so a reused
			// convertView must have every label set again on each call.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_circular_details, null);
				holder = new ViewHolder();

				holder.txtclientCode = (TextView) convertView
						.findViewById(R.id.lblclientCode);

				holder.txtclientName = (TextView) convertView
						.findViewById(R.id.lblclientName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			} else {
	            // Position 3 gives 3 % 2 = 1, the second colour; the selected row takes the
	            // highlight colour instead.
	            int colorPos = position % colors.length;
	            convertView.setBackgroundColor(colors[colorPos]);
	        }

			CircularGetSet circular = (CircularGetSet) getItem(position);
			// The raw date is trimmed before being handed to en.Date, whose result fills the first
			// label.
			String date = en.Date(circular.get_date().trim());
			holder.txtclientCode.setText(date);
			holder.txtclientName.setText(AndroidUtils.capitalize(circular.get_documentDescp()));

		} catch (Exception ex) {
			ex.getMessage();

		}
		return convertView;
	}


	private class ViewHolder 
	{
		TextView txtclientCode, txtclientName;
	}

}
