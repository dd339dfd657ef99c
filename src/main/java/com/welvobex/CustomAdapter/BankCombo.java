/*
 * Adapts a list of ComboBank entries to an AdapterView, showing each entry's bank name in one
 * TextView inflated from ld_exch_row. A ViewHolder kept in the row's tag lets recycled rows reuse
 * the view.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class BankCombo extends BaseAdapter {

	Activity context;
	List<ComboBank> ComboBank;

	public BankCombo(Activity context, List<ComboBank> ComboBank) {
		this.context = context;
		this.ComboBank = ComboBank;

	}

	private class ViewHolder {
		TextView txtCbSeg;
	}

	public int getCount() {
		return ComboBank.size();
	}

	public Object getItem(int position) {
		return ComboBank.get(position);
	}

	public long getItemId(int position) {
		// Looks the item up again with indexOf, which compares with equals. With equal duplicate
		// entries, the id is the first match's index rather than position.
		return ComboBank.indexOf(getItem(position));
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();
		ComboBank ComboBank1 = (ComboBank) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ld_exch_row, null);
			holder = new ViewHolder();
			holder.txtCbSeg = (TextView) convertView.findViewById(R.id.cmbExch);

			// Storing the holder as the tag lets a recycled convertView skip findViewById.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtCbSeg.setText(ComboBank1.get_strBankname());

		return convertView;
	}

}
