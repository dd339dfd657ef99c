/*
 * Lists pledge/repledge valuation rows with market rate, balance quantity and balance value at
 * VaR. The constructor keeps the caller's list for display and copies it into a master list.
 * filter searches that master list across client and scrip fields and refills the display list.
 * setSelectedIndex marks one position. Both call notifyDataSetChanged, which drives getView to
 * rebind recycled rows. The first two columns show client code and name, unless the static
 * PledgeRepledgeValReport.buttonStatus is "client", in which case they show scrip code and name.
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

import com.welvobex.BranchMbos.PledgeRepledgeValReport;
import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPlReplValuation extends BaseAdapter {
	List<PledgeReplGetSet> NDSList;
	Activity context;
	private int selectedColor = Color.parseColor("#525050");
	private int selectedIndex;
	private ArrayList<PledgeReplGetSet> arraylist;

	/**
	 * Same pattern as the other adapters: the caller's list is live, and a private copy is the
	 * master used for filtering.
	 */
	public CustAdaPlReplValuation(Activity context, List<PledgeReplGetSet> NDSList) {
		this.context = context;
		this.NDSList = NDSList;
		// -1 means no selection, so no position gets the highlight colour.
		selectedIndex = -1;
		this.arraylist = new ArrayList<PledgeReplGetSet>();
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
	 * An entry is kept when any of client code, client name, scrip code or scrip name contains the
	 * lowercased text. For example, "inf" matches a scrip name "Infosys" even in a client-wise
	 * view. An empty query restores all master entries.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		NDSList.clear();
		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} else {
			for (PledgeReplGetSet wp : arraylist) {
				if (wp.getCLIENTCODE().toLowerCase(Locale.getDefault())
						.contains(charText) || wp.getCLIENTNAME().toLowerCase(Locale.getDefault())
						.contains(charText) || wp.getSCRIPCODE().toLowerCase(Locale.getDefault())
						.contains(charText) || wp.getSCRIPNAME().toLowerCase(Locale.getDefault())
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
	 * The inflater lookup is inside the try too. Any failure, including a null buttonStatus, ends
	 * silently and returns the view as bound so far.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			LayoutInflater inflater = context.getLayoutInflater();
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.layout_pledreplvalrow, null);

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

			// Either the selection colour or the stripe colour is applied every time, so recycled
			// views never carry a stale background.
			if (selectedIndex != -1 && position == selectedIndex) {
				convertView.setBackgroundColor(selectedColor);
			}
			else{
				int colorPos = position % colors.length;
				convertView.setBackgroundColor(colors[colorPos]);
			}

			// Client fields are written first and then overwritten below when the report is
			// client-wise. The result depends on the static buttonStatus at bind time, so changing
			// it requires notifyDataSetChanged to refresh the rows already shown.
			PledgeReplGetSet row = (PledgeReplGetSet) getItem(position);
			holder.txtClientCode.setText(row.getCLIENTCODE());
			holder.txtClientName.setText(row.getCLIENTNAME());
			holder.txtGrossBrok.setText(row.getMARKETRATE());
			holder.txtRefAmt.setText(row.getBALANCEQTY());
			holder.txtNetBrok.setText(row.getBALANCEVALUEATVAR());

			// client-wise report lists scrips per row
			if (PledgeRepledgeValReport.buttonStatus.equalsIgnoreCase("client")){
				// For example, with buttonStatus "CLIENT" or "client", the code column shows the
				// scrip code and the name column shows the scrip name.
				holder.txtClientCode.setText(row.getSCRIPCODE());
				holder.txtClientName.setText(row.getSCRIPNAME());
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txtClientCode,txtClientName,txtExch,txtGrossBrok,txtRefAmt,txtNetBrok;
		LinearLayout layout;
	}
}
