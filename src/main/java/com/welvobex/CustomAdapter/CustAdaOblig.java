/*
 * Adapts a list of obligation records into card rows for an Android list view. The list view calls
 * getCount and getItem to size and fetch rows, then calls getView per visible position. getView
 * inflates a card once per recycled view, caches its widgets in a ViewHolder tag, and fills them
 * from the record at that position. A row's two status buttons turn red when its obligation value
 * parses to a negative number. Any exception while binding is swallowed, and the view is returned
 * as far as it got.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class CustAdaOblig extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes to this list show up on the next
	 * notifyDataSetChanged.
	 */
	List<ObligGetset> GCNOSList;
	Activity context;
	private final int[] colors = new int[]{
			0xAA000000, // color for even elements
			0xAA5F5F5F, // color for odd elements
	};
	String testListner="yes";
	int i=0;

	public CustAdaOblig(Activity context, List<ObligGetset> GCNOSList) {
		this.context = context;
		this.GCNOSList = GCNOSList;
	}

	@Override
	public int getCount() {
		return GCNOSList.size();
	}

	@Override
	public Object getItem(int position) {
		return GCNOSList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index of the first element equal to the fetched item, which matches position
		// unless an earlier element is equal to it.
		return GCNOSList.indexOf(getItem(position));
	}


	/**
	 * Must return a view for every position. A failure inside the try leaves the row partly bound
	 * instead of crashing the list.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		try {
			// Inflate and look up widgets only when there is no recycled row, so that findViewById
			// is paid once per row view rather than once per bind.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.oblig_card_row, null);

				holder = new ViewHolder();
				holder.txtExch = (TextView) convertView
						.findViewById(R.id.lblExch);

				holder.txtObligation = (TextView) convertView
						.findViewById(R.id.lblOblig);

				holder.txtFutureMtm = (TextView) convertView
						.findViewById(R.id.lblFutMtm);
				holder.txtPremium = (TextView) convertView
						.findViewById(R.id.lblprem);
				holder.txtTurnOver = (TextView) convertView
						.findViewById(R.id.lblTurnOver);
				holder.txtRetailTurnover = (TextView) convertView
						.findViewById(R.id.lblRelTurnOver);
				holder.txtInstTurnover = (TextView) convertView
						.findViewById(R.id.lblInstTurnover);

				holder.btnstatusR = (Button) convertView
						.findViewById(R.id.statusR);
				holder.btnstatusB = (Button) convertView
						.findViewById(R.id.statusB);


				// The holder travels with the view, so the else branch can get it back with a cast
				// when this view is recycled.
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			ObligGetset rowItem = (ObligGetset) getItem(position);
			holder.txtExch.setText(rowItem.get_Exch());
			holder.txtFutureMtm.setText(rowItem.get_FutMtm());
			holder.txtPremium.setText("Premium  : " +rowItem.get_Premium());
			holder.txtTurnOver.setText(rowItem.get_TurnOver());
			holder.txtRetailTurnover.setText(rowItem.get_RetailTurnover());
			holder.txtInstTurnover.setText(rowItem.get_InstTurnover());
			// The text is set here and again in both branches below. The sign test parses this
			// same string: "-250.5" turns both buttons red and "0" or "1200" gives
			// colorPrimaryDark. A non-numeric or null value throws into the silent catch, so a
			// recycled row keeps the button colours of its previous item.
			holder.txtObligation.setText(rowItem.get_Oblig());

			// negative obligation is marked red
			if(Double.valueOf(Double.parseDouble(rowItem.get_Oblig()))<0) {
				holder.txtObligation.setText(rowItem.get_Oblig());
				holder.btnstatusB.setBackgroundResource(R.color.red);
				holder.btnstatusR.setBackgroundResource(R.color.red);
			}
			else {
				holder.txtObligation.setText(rowItem.get_Oblig());
				holder.btnstatusB.setBackgroundResource(R.color.colorPrimaryDark);
				holder.btnstatusR.setBackgroundResource(R.color.colorPrimaryDark);
			}


		} catch (Exception e) {
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txtExch,txtObligation,txtFutureMtm,txtPremium,txtTurnOver,txtRetailTurnover,txtInstTurnover;
		Button btnstatusR,btnstatusB;
	}
}
