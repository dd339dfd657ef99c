/*
 * Supplies rows from a list of ExchGetset entries, each row a single text field showing the
 * entry's region name. There is no filtering or selection highlighting, and the caller's list is
 * used directly.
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

public class CustAdaRegion extends BaseAdapter {
	Activity context;
	List<ExchGetset> ExchList ;

	public CustAdaRegion(Activity context, List<ExchGetset> ExchList) {
		super();
		this.context = context;
		this.ExchList = ExchList;
	}

	private class ViewHolder {
		TextView txtspinner;
	}

	@Override
	public int getCount() {
		return ExchList.size();
	}

	@Override
	public Object getItem(int position) {
		return ExchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ExchList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// Any exception while inflating or binding is caught and ignored. getView then returns
		// whatever convertView holds, which is still null if inflation threw.
		try {
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ld_exch_row, null);
				holder = new ViewHolder();
				holder.txtspinner = (TextView) convertView.findViewById(R.id.cmbExch);
				convertView.setTag(holder);
			} 
			else {
				holder = (ViewHolder) convertView.getTag();
			}
	
	
			ExchGetset row = (ExchGetset) getItem(position);
	
			holder.txtspinner.setText(row.get_regName());
			
		 } 
		catch (Exception e)
		{	
		}

		return convertView;
	}
}
