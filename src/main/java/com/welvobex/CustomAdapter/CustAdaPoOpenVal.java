/*
 * Lists open-position valuation rows by scrip, showing scrip code, scrip name, open stock, market
 * rate and security amount. The rows reuse the brock_report_row layout, so the scrip values go
 * into widgets whose ids are named for client and brokerage fields. The caller's list is the live
 * display list, and a constructor-time copy is the master that filter searches by scrip code or
 * name. filter and setSelectedIndex both end in notifyDataSetChanged so that getView rebinds
 * recycled rows with the selection highlight or an alternating stripe.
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

public class CustAdaPoOpenVal extends BaseAdapter {
	/**
	 * Caller-owned list, emptied and refilled in place by filter.
	 */
	List<PoOpenValGetSet> NDSList;
	Activity context;
	private int selectedColor = Color.parseColor("#525050");
	private int selectedIndex;
	/**
	 * Snapshot of the starting entries. Items added to the caller's list after construction are
	 * dropped by the next filter.
	 */
	private ArrayList<PoOpenValGetSet> arraylist;

	public CustAdaPoOpenVal(Activity context, List<PoOpenValGetSet> NDSList) {
		this.context = context;
		this.NDSList = NDSList;
		// -1 stands for no selected row.
		selectedIndex = -1;
		this.arraylist = new ArrayList<PoOpenValGetSet>();
		this.arraylist.addAll(NDSList);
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
	 * Case-insensitive substring match on scrip code or scrip name using the default locale. For
	 * example, "tata" keeps "TATASTEEL". An empty string restores all master entries.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		NDSList.clear();
		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} else {
			for (PoOpenValGetSet wp : arraylist) {
				if (wp.get_scripCode().toLowerCase(Locale.getDefault())
						.contains(charText) || wp.get_scripName().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					NDSList.add(wp);
				}
			}
		}
		notifyDataSetChanged();

	}

	public int getCount() {
		return NDSList.size();
	}

	public Object getItem(int position) {
		return NDSList.get(position);
	}

	public long getItemId(int position) {
		return NDSList.indexOf(getItem(position));
	}

	/**
	 * Binding runs inside a try with an empty catch, so a null record or a missing widget leaves
	 * the row partly filled rather than failing the list.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			LayoutInflater inflater = context.getLayoutInflater();
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.brock_report_row, null);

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
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// The background is set on every bind, with the selection colour taking precedence.
			// Otherwise position % 2 picks the stripe, so position 6 gets the even colour.
			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			}
			else{
				int colorPos = position % colors.length;
				convertView.setBackgroundColor(colors[colorPos]);
			}

			PoOpenValGetSet row = (PoOpenValGetSet) getItem(position);
			// The mapping is scrip code to lblClientCode, open stock to lblgrossbro, scrip name to
			// txtclientName, market rate to lblrefamt and security amount to lblNetBrk.
			holder.txtClientCode.setText(row.get_scripCode());
			holder.txtGrossBrok.setText(row.get_openStk());
			holder.txtClientName.setText(row.get_scripName());
			holder.txtRefAmt.setText(row.get_MktRate());
			holder.txtNetBrok.setText(row.get_secAmt());
		} catch (Exception e) {
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txtClientCode,txtClientName,txtExch,txtGrossBrok,txtRefAmt,txtNetBrok;
		LinearLayout layout;
	}
}
