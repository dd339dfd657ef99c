/*
 * Shows shortage rows, each with scrip code and name, client code and name, short quantity and a
 * financial figure, in an Android list. The view reads the caller's list, which filter rewrites in
 * place, while a copy taken at construction is the full set it refills from. getView reuses rows
 * through a ViewHolder tag and paints the selected row or alternating translucent greys.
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

public class CustAdaShortage extends BaseAdapter {

	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {0xAA000000, 0xAA2C2C2C};
	
	Activity context;
	List<ShortGetSet> ShortList;
	private ArrayList<ShortGetSet> arraylist;
	/**
	 * Position in the shown list to highlight; -1 means none, and filter leaves it unchanged.
	 */
	private int selectedIndex;

	public CustAdaShortage(Activity context, List<ShortGetSet> ShortList)
	{
		super();
		this.context = context;
		this.ShortList = ShortList;
		selectedIndex = -1;
		this.arraylist = new ArrayList<ShortGetSet>();
		this.arraylist.addAll(ShortList);
	}

	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}
	
	//filter data
	public void filter(String charText)
	{
		// Keeps items whose scrip name or scrip code contains the text, ignoring case under the
		// device locale; empty text restores all. A null argument throws.
		charText = charText.toLowerCase(Locale.getDefault());
		// The caller's list is cleared before refilling, so it holds only the matches afterwards.
		ShortList.clear();
		if (charText.length() == 0) {
			ShortList.addAll(arraylist);
		} else {
			for (ShortGetSet wp : arraylist) {
				if (wp.get_scripname().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_scripcode().toLowerCase(Locale.getDefault())
								.contains(charText)) {
					ShortList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ShortList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return ShortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf gives the first equal element's index, so equal items share an id.
		return ShortList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Any exception, such as trim on a null field, is swallowed, and the view returns with
		// whatever it was bound to so far, which on a recycled row can be another item's values.
		try{
			ViewHolder holder;
			LayoutInflater layoutInflater = context.getLayoutInflater();

			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.layout_shortage_row, null);

				holder = new ViewHolder();
				holder.txtScripCode = (TextView) convertView.findViewById(R.id.lblscripcode);
				holder.txtScripName = (TextView) convertView.findViewById(R.id.lblscripname);
				holder.txtFinAmt=(TextView)convertView.findViewById(R.id.lblfinShort);
				holder.txtClientcode=(TextView)convertView.findViewById(R.id.txtclientcode);
				holder.txtClientName=(TextView)convertView.findViewById(R.id.txtclientName);
				holder.txtShortQty=(TextView)convertView.findViewById(R.id.lblshortQty);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			} else {
				// E.g. position 4 gives 4 % 2 = 0, the darker grey.
				convertView.setBackgroundColor(colors[position % colors.length]);
			}
			ShortGetSet objShort = ShortList.get(position);

			holder.txtScripCode.setText(objShort.get_scripcode().trim());
			holder.txtScripName.setText(objShort.get_scripname().trim());
			holder.txtFinAmt.setText(objShort.get_finShort());
			holder.txtClientcode.setText(objShort.get_clientcode().trim());
			holder.txtClientName.setText(objShort.get_clientname().trim());
			holder.txtShortQty.setText(objShort.get_shortQty());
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
		TextView txtScripName;
		TextView txtScripCode;
		TextView txtFinAmt;
		TextView txtClientcode;
		TextView txtClientName;
		TextView txtShortQty;
	}
}
