/*
 * Feeds a list view with UltDel rows, alternating two translucent background colours and
 * highlighting one chosen row. The constructor keeps a private copy of the caller's list, while
 * filter empties and refills the caller's own list object from that copy, so the caller sees the
 * filtered contents as well. Both filter and setSelectedIndex call notifyDataSetChanged, which
 * makes the list call getView again for each visible row.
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

public class CustomUltiDelRep extends BaseAdapter {
	Activity context;
	/**
	 * The same list object the caller passed in, not a copy; getCount, getItem and getView read
	 * it, and filter rewrites it in place.
	 */
	List<UltDel> UltDelList = null;
	private int selectedColor = Color.parseColor("#525050");
	/**
	 * Snapshot of the items at construction time; filter always rebuilds from it, so an item added
	 * to the shown list afterwards disappears on the next filter call.
	 */
	private ArrayList<UltDel> arraylist;
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedIndex;
	String testListner = "yes";
	int i = 0;

	public CustomUltiDelRep(Activity context, List<UltDel> UltDelList) {
		this.context = context;
		this.UltDelList = UltDelList;
		selectedIndex = -1;
		arraylist = new ArrayList<UltDel>();
		arraylist.addAll(UltDelList);
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		this.notifyDataSetChanged();
		testListner = "no";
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
		// The id is the index of the first equal element, so an item present twice gets the
		// smaller index for both rows.
		return UltDelList.indexOf(getItem(position));
	}

	// Filter Class
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		UltDelList.clear();
		// An empty query restores every snapshot item; otherwise an item stays if its scrip code
		// or short script contains the query ignoring case, so "ab" keeps a scrip code "XABC".
		if (charText.length() == 0) {
			UltDelList.addAll(arraylist);
		} else {
			for (UltDel wp : arraylist) {
				if (wp.getscrpCode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.getCShortScript()
								.toLowerCase(Locale.getDefault())
								.contains(charText)) {
					UltDelList.add(wp);

				}
			}
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView txtScripCode;
		TextView  txtToDel, txtToRec,txtBenStock,txtPoaStock;
		TextView txtShortScript;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		LayoutInflater layoutInflater= context.getLayoutInflater();
		ViewHolder holder= null;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a new row is inflated.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.ld_ult_delrep_rows, null);

			holder = new ViewHolder();
			holder.txtScripCode = (TextView)convertView.findViewById(R.id.lblScrCd);
			holder.txtToDel = (TextView)convertView.findViewById(R.id.lblToDel);
			holder.txtToRec = (TextView)convertView.findViewById(R.id.lblToRec);
			holder.txtBenStock = (TextView)convertView.findViewById(R.id.lblBenStk);
			holder.txtPoaStock = (TextView)convertView.findViewById(R.id.lblPoaStk);
			
			holder.txtShortScript = (TextView) convertView
					.findViewById(R.id.Detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {

			// With two colours, even positions get 0xAA000000 and odd ones 0xAA2C2C2C; for
			// example, position 5 gives 5 % 2 = 1.
			int colorPos = position % colors.length;
			convertView.setBackgroundColor(colors[colorPos]);
		}

		UltDel ultDelLst = (UltDel) getItem(position);
		holder.txtScripCode.setText(ultDelLst.getscrpCode());
		holder.txtToDel.setText(ultDelLst.getToDel());
		holder.txtToRec.setText(ultDelLst.getToRec());
		holder.txtBenStock.setText(ultDelLst.getBenStock());
		holder.txtPoaStock.setText(ultDelLst.getPoaStock());
		holder.txtShortScript.setText(ultDelLst.getCShortScript());

		return convertView;

	}

}
