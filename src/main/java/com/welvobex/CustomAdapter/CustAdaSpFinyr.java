/*
 * Supplies financial-year labels to a spinner, one spinner_view row per item, read straight from
 * the list given at construction with no copy or filtering, so later changes to that list show on
 * the next rebind.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.FinyrGetset;

import java.util.List;

public class CustAdaSpFinyr extends BaseAdapter 
{
	Activity context;
	List<FinyrGetset> finList;

	public CustAdaSpFinyr(Activity context, List<FinyrGetset> fin) {
		super();
		this.context = context;
		this.finList = fin;
	}
	
	@Override
	public int getCount() {
		return finList.size();
	}

	@Override
	public Object getItem(int position) {
		return finList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the first equal element's index, so equal items share an id.
		return finList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder holder = null;
		LayoutInflater layoutInflater = context.getLayoutInflater();

		// An exception is swallowed and the row is returned as far as it was bound.
		try{				
			if (row == null) {
				row = layoutInflater.inflate(R.layout.spinner_view, null);
				holder = new ViewHolder();
				holder.txtspinner = (TextView) row.findViewById(R.id.txtspinner);
				row.setTag(holder);

			} else {
				holder = (ViewHolder) row.getTag();
			}
			FinyrGetset obj = finList.get(position);
			holder.txtspinner.setText(obj.get_finYrs());
		}
		catch(Exception e)
		{
			e.getMessage();
		}
		return row;
	}

	private class ViewHolder
	{
		TextView txtspinner;
	}
}
