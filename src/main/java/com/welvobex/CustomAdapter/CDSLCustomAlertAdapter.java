/*
 * Adapts a list of CDSLClientGetSet records to an AdapterView. When no view is recycled it
 * inflates alert_client_row, then fills two TextViews with the record's BOID and client name. A
 * ViewHolder stored in the view's tag caches both lookups, so recycled rows skip findViewById.
 */
package com.welvobex.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class CDSLCustomAlertAdapter extends BaseAdapter {

	Context context;
	List<CDSLClientGetSet> clientList;

	public CDSLCustomAlertAdapter(Context context,List<CDSLClientGetSet> clientList) {
		this.context = context;
		this.clientList = clientList;

	}

	private class ViewHolder {
		TextView txtclientCode;
		TextView txtclientName;

	}

	public int getCount() {
		return clientList.size();
	}

	public Object getItem(int position) {
		return clientList.get(position);
	}

	/**
	 * Computed with indexOf, which compares with equals, so equal duplicate records all get the
	 * first one's index as their id.
	 */
	public long getItemId(int position) {
		return clientList.indexOf(getItem(position));
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater comes from the system service on a plain Context, so unlike BankCombo this
		// adapter does not need an Activity.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.alert_client_row, null);
				holder = new ViewHolder();

				holder.txtclientCode = (TextView) convertView
						.findViewById(R.id.txtclientcode);
				holder.txtclientName = (TextView) convertView
						.findViewById(R.id.txtclientName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Bound on every call, both for new rows and for recycled ones, so a reused row shows
			// this position's record.
			CDSLClientGetSet ClientList1 = (CDSLClientGetSet) getItem(position);
			
			holder.txtclientCode.setText(ClientList1.get_cclientBOID());
			holder.txtclientName.setText(ClientList1.get_cClientName());

		} catch (Exception e) {
			e.getMessage();
		}
		return convertView;

	}

}
