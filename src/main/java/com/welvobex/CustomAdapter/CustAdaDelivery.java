/*
 * Supplies a list widget with rows built from BrockGetset items, showing the exchange and the
 * DelPer and DelMin values. It keeps the caller's list as given, with no filtered copy.
 * setSelectedIndex highlights one row, and getView reuses row views through a holder kept in the
 * view tag, colours each row by selection or position, then binds the item.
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

import java.util.List;

public class CustAdaDelivery extends BaseAdapter {
	Activity context;
	List<BrockGetset> BrockList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	// Alternating row background colours
	private final int[] colors = new int[] { 0xaa000000 , 0xaa5f5f5f };

	public CustAdaDelivery(Activity context, List<BrockGetset> BrockList) {
		super();
		this.context = context;
		this.BrockList = BrockList;
		// -1 means no row is highlighted.
		selectedIndex = -1;

	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return BrockList.size();
	}

	@Override
	public Object getItem(int position) {
		return BrockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal items share the lowest matching index as their id.
		return BrockList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		// Labels are looked up once per inflated row and cached in the tag, so all three are set
		// again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_brokerage_details, null);
			holder = new ViewHolder();

			holder.txtExch = (TextView) convertView
					.findViewById(R.id.lblExch);

			holder.txtDelPer = (TextView) convertView
					.findViewById(R.id.lbldelper);

			holder.txtDelMin = (TextView) convertView
					.findViewById(R.id.lbldelmin);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
            // Position 2 gives 2 % 2 = 0, the first colour; only the selected position uses the
            // highlight colour.
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);
        }

		BrockGetset gs = (BrockGetset) getItem(position);

		holder.txtExch.setText(gs.get_Exch());
		holder.txtDelPer.setText(gs.get_DelPer());
		holder.txtDelMin.setText(gs.get_DelMin());

		return convertView;
	}

	private class ViewHolder {
		TextView txtDelMin,txtDelPer,txtExch;
	}

}
