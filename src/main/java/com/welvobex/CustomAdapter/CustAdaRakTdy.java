/*
 * Supplies rows for a list view from a list of Today entries, filling five text fields per row
 * from a recycled or newly inflated layout. The list is held as passed in, with no copy and no
 * filter. setSelectedIndex stores the highlighted position and calls notifyDataSetChanged so that
 * getView repaints. The starting value of -1 means no row is highlighted.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class CustAdaRakTdy extends BaseAdapter {
	Activity context;
	List<Today> RakTdyList ;

	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };

	public CustAdaRakTdy(Activity context, List<Today> RakTdyList) {
		super();
		this.context = context;
		this.RakTdyList = RakTdyList;
		selectedIndex = -1;		
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;

		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView txtIsinCode,txtBseCd,txtNseCd,txtNtQty,txtNtVal;
	}

	@Override
	public int getCount() {
		return RakTdyList.size();
	}

	@Override
	public Object getItem(int position) {
		return RakTdyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal entry's position, so equal entries share an id.
		return RakTdyList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// A new layout has its five fields looked up once and stored as the view's tag. Recycled
		// views read them back instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rak_today_rows, null);
			holder = new ViewHolder();
			holder.txtIsinCode = (TextView) convertView.findViewById(R.id.lblRakTdyIsinCd);
			holder.txtBseCd = (TextView) convertView.findViewById(R.id.lblRakTdyBseCd);
			holder.txtNseCd = (TextView) convertView.findViewById(R.id.lblRakTdyNseCd);
			holder.txtNtQty = (TextView) convertView.findViewById(R.id.lblRakTdyNtQty);
			holder.txtNtVal = (TextView) convertView.findViewById(R.id.lblRakTdyNtVal);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		// The selected row gets the grey colour. Other rows alternate by parity: even positions
		// take the first colour and odd positions the second.
		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			// alternate row colours
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		Today row = (Today) getItem(position);
		// If a getter or setText throws, the message is logged with an empty tag. The fields after
		// it then keep their old text, which on a recycled view is the previous item's.
		try {
			holder.txtIsinCode.setText(row.getisinCode());
			holder.txtBseCd.setText(row.getBseCd());
			holder.txtNseCd.setText(row.getNseCd());
			holder.txtNtQty.setText(row.getNtQty());
			holder.txtNtVal.setText(row.getNtVal());
		}
		catch(Exception e)
		{
			Log.d("", e.getMessage());
		}

		return convertView;
	}
}
