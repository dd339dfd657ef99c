/*
 * Feeds short-term, long-term and speculative profit-and-loss rows, one per scrip, into an Android
 * list view. The caller's list is held and rewritten in place by filter, while a copy taken at
 * construction stays the full source that filter rebuilds from. getView inflates a row once and
 * caches its views in a ViewHolder tag. It then sets the background from the selection, the row's
 * position and an error flag, colours each figure red or green by sign, and shows the cut-off line
 * only when a shared UI setting asks for detail. A parse failure during binding blanks the row's
 * figures.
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
import com.welvobex.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaShortLongTerm extends BaseAdapter  {
	/**
	 * Background for the row at selectedIndex; yelowColor marks rows whose error flag is 1, and
	 * colors alternates the rest by position parity, e.g. position 3 gives 3 % 2 = 1, the second,
	 * lighter translucent grey.
	 */
	private int selectedColor = Color.parseColor("#525050");
	private int yelowColor = Color.parseColor("#A28105");
	private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};
	Activity context;
	List<ShortLongGetSet> GDNOSList;
	DecimalFormat df = new DecimalFormat("#.00");
	String testListner = "yes";
	/**
	 * Full copy of the list as passed in; filter reads from it, so items added to the caller's
	 * list after construction are dropped by the next filter call.
	 */
	private ArrayList<ShortLongGetSet> arraylist;
	/**
	 * Position in the current, possibly filtered, list to highlight; -1 means none. filter does
	 * not reset it, so after filtering it can land on a different item.
	 */
	private int selectedIndex;
	int i=0;
	public CustAdaShortLongTerm(Activity context,
			List<ShortLongGetSet> GDNOSList) {
		super();
		this.context = context;
		this.GDNOSList = GDNOSList;
		selectedIndex = -1;
		this.arraylist = new ArrayList<ShortLongGetSet>();
		this.arraylist.addAll(GDNOSList);
	}

	public void setSelectedIndex(int ind){
		this.selectedIndex = ind;
		notifyDataSetChanged();
		testListner = "no";
	}
	
	@Override
	public int getCount() {
		return GDNOSList.size();
	}

	// filter by scrip code
	public void filter(String charText) {
		// Matches case-insensitively on scrip code under the device locale; an empty string
		// restores every item from the copy. A null argument throws here.
		charText = charText.toLowerCase(Locale.getDefault());
		// The caller's list is emptied and refilled, so anyone else holding it sees the filtered
		// result.
		GDNOSList.clear();
		if (charText.length() == 0) {
			GDNOSList.addAll(arraylist);
			
		} else {
			for (ShortLongGetSet wp : arraylist) {
				if (wp.getscripcode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.getscripcode().toLowerCase(Locale.getDefault())
								.contains(charText)) {
					GDNOSList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return GDNOSList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to this item, so rows with equal items share one
		// id.
		return GDNOSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder = null;
		LayoutInflater layoutInflater = context.getLayoutInflater();

		// Inflate and look up the views only for a new row; a recycled row brings its ViewHolder
		// in its tag.
		if (row == null) {
			row = layoutInflater.inflate(R.layout.ld_shortlongterm_report_row,
					null);
			holder = new ViewHolder();

			holder.txtScripCode = (TextView) row.findViewById(R.id.lblGDScrCd);
			holder.txtshorTerm = (TextView) row.findViewById(R.id.lblshorTerm);
			holder.txtlongTerm = (TextView) row.findViewById(R.id.lbllongTerm);
			holder.txtcutOffRate = (TextView) row
					.findViewById(R.id.lblcutOffRate);
			holder.txtspecfProLss = (TextView) row
					.findViewById(R.id.lblspecProLoss);
			holder.txtscripName = (TextView) row.findViewById(R.id.lblscripName);
			holder.txtlongtermtax=(TextView) row.findViewById(R.id.lbllongtermtax);
			holder.bg=(LinearLayout)row.findViewById(R.id.inr);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// Any exception below ends binding for this row, and its figures are then cleared.
		try {
			if (selectedIndex != -1 && position == selectedIndex) {
				row.setBackgroundColor(selectedColor);
			} else {
				row.setBackgroundColor(colors[position % colors.length]);
			}
			ShortLongGetSet objNeuGDPRL= GDNOSList.get(position);

			holder.txtScripCode.setText(objNeuGDPRL.getscripcode());
			// This runs after the selection colour: a flag of 1 gives yellow, anything else gives
			// the alternating colour unless the row is selected. A non-numeric flag throws here.
			if(Double.valueOf(objNeuGDPRL.getnerrorFlag())==1){
				row.setBackgroundColor(yelowColor);
			}
			else if (position != selectedIndex)
			{
				row.setBackgroundColor(colors[position % colors.length]);
			}
			// Empty or the literal text null shows as 0.00 on no background, the same as a zero
			// value.
			if (!objNeuGDPRL.getshortproLoss().equals("null")
					&& !objNeuGDPRL.getshortproLoss().equals("")&& !objNeuGDPRL.getshortproLoss().equals(null)) {
				
				// A value that is not a number throws NumberFormatException, which the catch turns
				// into blank fields.
				Double shortPrls=Double.valueOf(objNeuGDPRL.getshortproLoss());
				if(shortPrls<0)
				{
					holder.txtshorTerm.setText(objNeuGDPRL.getshortproLoss());
					holder.txtshorTerm.setBackgroundResource(R.color.red);
				}
				else if(shortPrls==0)
				{
					holder.txtshorTerm.setText("0.00");
					holder.txtshorTerm.setTextColor(context.getResources().getColor(R.color.white));
					// Clearing the background is needed because a recycled row may still carry red
					// or green from another item. The negative and positive branches set no text
					// colour, so they keep whatever colour the recycled view last had.
					holder.txtshorTerm.setBackgroundResource(0);
				}
				else 
				{
					holder.txtshorTerm.setText(objNeuGDPRL.getshortproLoss());
					holder.txtshorTerm.setBackgroundResource(R.color.green);
				}
			} else {
				holder.txtshorTerm.setText("0.00");
				holder.txtshorTerm.setTextColor(context.getResources().getColor(R.color.white));
				holder.txtshorTerm.setBackgroundResource(0);
			}
			if (!objNeuGDPRL.getlongproLoss().equals("null")
					&& !objNeuGDPRL.getlongproLoss().equals("")) {
			
				// The sign of getlongproLoss picks the colour, but the text shown in both coloured
				// branches comes from getlongTerm.
				Double longPrls=Double.valueOf(objNeuGDPRL.getlongproLoss());
				if(longPrls<0)
				{
					holder.txtlongTerm.setText(objNeuGDPRL.getlongTerm());
					holder.txtlongTerm.setBackgroundResource(R.color.red);
				}
				else if(longPrls==0)
				{
					holder.txtlongTerm.setTextColor(context.getResources().getColor(R.color.white));
					holder.txtlongTerm.setText("0.00");
					holder.txtlongTerm.setBackgroundResource(0);
				}
				else 
				{
					holder.txtlongTerm.setText(objNeuGDPRL.getlongTerm());
					holder.txtlongTerm.setBackgroundResource(R.color.green);
				}
			} else {
				holder.txtlongTerm.setText("0.00");
				holder.txtlongTerm.setBackgroundResource(0);
			}
			// No null or empty check here: an empty or non-numeric value throws and blanks the
			// row, and zero keeps the raw text with no background.
			if(Double.parseDouble(objNeuGDPRL.getspecproLoss())<0)
			{
				holder.txtspecfProLss.setText(objNeuGDPRL.getspecproLoss());
				holder.txtspecfProLss.setBackgroundResource(R.color.red);
			}
			else if(Double.parseDouble(objNeuGDPRL.getspecproLoss())>0)
			{
				holder.txtspecfProLss.setText(objNeuGDPRL.getspecproLoss());
				holder.txtspecfProLss.setBackgroundResource(R.color.green);
			}
			else 
			{
				holder.txtspecfProLss.setText(objNeuGDPRL.getspecproLoss());
				holder.txtspecfProLss.setBackgroundResource(0);
			}
			if (!objNeuGDPRL.getcuttOffRate().equals("null")
					&& !objNeuGDPRL.getcuttOffRate().equals("")) {
				holder.txtcutOffRate.setText("Cut Off Rt : "
						+ objNeuGDPRL.getcuttOffRate());
			} else {
				holder.txtcutOffRate.setText("Cut Off Rt : 0.00");
			}

			// The limit of -1 keeps trailing empty fields, so field 4 exists whenever UIdata holds
			// at least four separators, e.g. a|b|c|d|Detailed gives Detailed; fewer throws and
			// blanks the row. INVISIBLE keeps the line's space in the layout.
			String[] uiDataFields=Constants.UIdata.split("\\|",-1);
			if(uiDataFields[4].trim().equalsIgnoreCase("Detailed")){
				holder.txtcutOffRate.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txtcutOffRate.setVisibility(View.INVISIBLE);
			}
			
			if (!objNeuGDPRL.getcutoffLongProLoss().equals("null")
					&& !objNeuGDPRL.getcutoffLongProLoss().equals("")) {
				holder.txtlongtermtax.setText(objNeuGDPRL.getcutoffLongProLoss());
			} else {
				holder.txtlongtermtax.setText("0.00");
			}
			// A scrip name that is empty or the text null is shown as a single space.
			if (!objNeuGDPRL.getscripname().equals("")
					&& !objNeuGDPRL.getscripname().equals("null")) {
				holder.txtscripName.setText(objNeuGDPRL.getscripname());
			} else {
				holder.txtscripName.setText(" ");
			}

		} 
		catch (Exception e) {
				e.getMessage();
				holder.txtshorTerm.setText("");
				holder.txtshorTerm.setBackgroundResource(0);
				holder.txtlongTerm.setText("");
				holder.txtlongTerm.setBackgroundResource(0);
				holder.txtspecfProLss.setText("");
				holder.txtspecfProLss.setBackgroundResource(0);
				holder.txtcutOffRate.setText("");
				holder.txtlongtermtax.setText("");
				holder.txtscripName.setText("");
		}
		return row;
	}

	/**
	 * Views found once per inflated row and reused through the row's tag.
	 */
	private class ViewHolder {
		LinearLayout bg;
		TextView txtScripCode;
		TextView txtshorTerm;
		TextView txtlongTerm;
		TextView txtcutOffRate;
		TextView txtspecfProLss;
		TextView txtscripName;
		TextView txtlongtermtax;
	}

}
