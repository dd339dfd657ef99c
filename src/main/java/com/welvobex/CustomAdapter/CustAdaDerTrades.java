/*
 * Supplies a list widget with rows built from NCST trade items: scrip code and name, order and
 * trade numbers, time, quantity, market and net rates, amount, price, option type and expiry. The
 * caller's list is the live, displayed list, and a copy made in the constructor is the unfiltered
 * source that filter searches by scrip code or scrip name. getView reuses row views through a
 * holder kept in the view tag, then binds the item with display rules. Price and option type take
 * a text colour from the option-type suffix, the amount gets a red or green background by sign,
 * and the expiry is reparsed from yyyy-MM-dd.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustAdaDerTrades extends BaseAdapter {
	Activity context;
	List<NCST> NCSList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000 , 0xaa5f5f5f };

	String testListner = "yes";
	int i=0;
	private ArrayList<NCST> arraylist;

	public CustAdaDerTrades(Activity context, List<NCST> NCSList) {
		super();
		this.context = context;
		this.NCSList = NCSList;
		selectedIndex = -1;
		arraylist = new ArrayList<NCST>();
		// The copy is taken once, so filter can restore every item after the live list has been
		// cleared.
		arraylist.addAll(this.NCSList);
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
		testListner = "no";
	}

	/**
	 * Clears the caller's list in place; an empty query restores every item, and otherwise an item
	 * is kept when its lowercased scrip code or scrip name contains the query.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		NCSList.clear();
		if (charText.length() == 0) {
			NCSList.addAll(arraylist);
		} else {
			for (NCST wp : arraylist) {
				if (wp.get_scrpCode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_scripName()
								.toLowerCase(Locale.getDefault())
								.contains(charText)) {
					NCSList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return NCSList.size();
	}

	@Override
	public Object getItem(int position) {
		return NCSList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal items share the lowest matching index as their id.
		return NCSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag; a reused row keeps
		// them, so each label must be set again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nds_cashtrade_row, null);
			holder = new ViewHolder();

			holder.txtscripCode = (TextView) convertView
					.findViewById(R.id.lblscripcode);

			holder.txtscripName = (TextView) convertView
					.findViewById(R.id.lblscripName);

			holder.txtorderNo = (TextView) convertView
					.findViewById(R.id.lblorder);
			
			holder.txttradeNo = (TextView) convertView
					.findViewById(R.id.lbltrades);
			
			holder.txttime = (TextView) convertView
					.findViewById(R.id.lbltime);
			
				holder.txtQty = (TextView) convertView
						.findViewById(R.id.lblquantity);
				holder.txtmarketRt =(TextView) convertView
						.findViewById(R.id.lblmarket);
				holder.txtnetRate=(TextView) convertView
						.findViewById(R.id.lblnetrate);
				
				holder.txtAmt = (TextView) convertView
						.findViewById(R.id.lblAmt);
				holder.txtprice= (TextView) convertView
						.findViewById(R.id.lblprice);
				holder.txtoptType=(TextView) convertView
						.findViewById(R.id.lblot);
				holder.txtexpDate=(TextView) convertView.findViewById(R.id.lblexpDt);
					
				
				
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {

			// An exception here, such as a NumberFormatException from a non-numeric amount, ends
			// binding early; labels set after that point keep whatever the reused view last
			// showed.
			NCST gs = (NCST) getItem(position);

			holder.txtscripCode.setText(gs.get_scrpCode());
			holder.txtscripName.setText(gs.get_scripName());
			holder.txtorderNo.setText(gs.get_orderNo());
			holder.txttradeNo.setText(gs.get_tradeNo());
			holder.txttime.setText(gs.get_time());
			
			holder.txtQty.setText(gs.get_Qty());
			holder.txtmarketRt.setText(gs.get_marketRate());
			
			holder.txtnetRate.setText(gs.get_netRate());
			holder.txtorderNo.setText(gs.get_orderNo());
			holder.txttradeNo.setText(gs.get_tradeNo());
			holder.txttime.setText(gs.get_time());

// Call options in yellow, put options in green, everything else in white
if(gs.get_ot().trim().endsWith("CO"))
{
			
			
			// get_ot() is trimmed only before this CO suffix test, so a value with trailing spaces
			// still gets the call colour here.
			holder.txtprice.setText(gs.get_price());
			holder.txtoptType.setText(gs.get_ot());
			holder.txtprice.setTextColor(Color.parseColor("#FFFF00"));
			holder.txtoptType.setTextColor(Color.parseColor("#FFFF00"));
			
}
else if(gs.get_ot().endsWith("PO"))
{
	holder.txtprice.setText(gs.get_price());
	holder.txtoptType.setText(gs.get_ot());
	holder.txtprice.setTextColor(Color.parseColor("#00FF00"));
	holder.txtoptType.setTextColor(Color.parseColor("#00FF00"));
}
else
		
	{
	
			holder.txtprice.setText(gs.get_price());
			
			holder.txtoptType.setText(gs.get_ot());
			holder.txtprice.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txtoptType.setTextColor(Color.parseColor("#FFFFFF"));
				
			
	}			
			
			// The amount text is parsed as a double only to pick the background; the label itself
			// shows the original text, e.g. "-12.5" is shown unchanged on the red drawable.
			if (Double.parseDouble(gs.get_Amt()) < 0) 
			{
				holder.txtAmt.setText(gs.get_Amt());
				holder.txtAmt.setBackgroundResource(R.drawable.red);
				holder.txtAmt.setPadding(5, 5, 5, 5);
				holder.txtAmt.setCompoundDrawablePadding(10);
			}

			else if (Double.parseDouble(gs.get_Amt()) >= 0) {
				holder.txtAmt.setText(gs.get_Amt());
				holder.txtAmt.setBackgroundResource(R.drawable.green);
				holder.txtAmt.setPadding(5, 5, 5, 5);
				holder.txtAmt.setCompoundDrawablePadding(10);
			} else {
				// Reached only for NaN, since both NaN < 0 and NaN >= 0 are false; the amount text
				// "NaN" lands here with the green background.
				holder.txtAmt.setText(gs.get_Amt());
				holder.txtAmt.setBackgroundResource(R.drawable.green);
				holder.txtAmt.setPadding(5, 5, 5, 5);
				holder.txtAmt.setCompoundDrawablePadding(10);
			}
			
			
			String expdate=gs.get_expDt().toString();
			// SimpleDateFormat is lenient by default and parse(String) may stop before the end of
			// the text, so an out-of-range day rolls into the next month and text after the date,
			// such as a time, is ignored.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date=sdf.parse(expdate);
				// Show expiry as dd/MM only
				String outputDate = String.format("%1$td/%1$tm/%1$tY", date);
				// %td and %tm are zero-padded to two digits, so the first five characters are
				// always day, slash and month.
				holder.txtexpDate.setText(outputDate.substring(0,5));
				
			} catch (ParseException e) {
				// On a parse failure the expiry field is cleared.
				holder.txtexpDate.setText("");
				e.getMessage();
			}
			
			
			
		} catch (Exception ex) {
			ex.getMessage();

		}
		return convertView;
	}

	private class ViewHolder {
		TextView txtscripCode, txtscripName, txtorderNo, txttradeNo;
		TextView txttime,txtexpDate,txtAmt;
		TextView txtQty,txtmarketRt,txtnetRate,txtprice;
		TextView txtoptType;
	}
}
