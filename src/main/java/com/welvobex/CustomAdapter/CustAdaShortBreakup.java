/*
 * Supplies rows from a list of SebiBreakGetSet entries. Each row shows client code and name, scrip
 * code and name, and two figures, with a search filter over four fields and one highlighted row.
 * The constructor keeps the caller's list for display and copies it as the full set. filter and
 * setSelectedIndex change state and then call notifyDataSetChanged, so the view re-reads getCount
 * and getView.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaShortBreakup extends BaseAdapter {
	Activity context;
	/**
	 * The null default is always replaced by the constructor argument. filter clears and refills
	 * this same list, so the caller sees the filtered contents.
	 */
	List<SebiBreakGetSet> UltDelList = null;

	// Unfiltered copy of the list
	private ArrayList<SebiBreakGetSet> arraylist;
	
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa2c2c2c };

	/**
	 * Starts as "yes". setSelectedIndex sets it to "no" after asking for a redraw.
	 */
	String testListner = "yes";
	int i = 0;

	public CustAdaShortBreakup(Activity context, List<SebiBreakGetSet> UltDelList) {
		super();
		this.context = context;
		this.UltDelList = UltDelList;
		selectedIndex = -1;
		
		this.arraylist = new ArrayList<SebiBreakGetSet>();
		this.arraylist.addAll(UltDelList);
	}

	/**
	 * Passing -1 removes the highlight. Any other position is painted with the selection colour on
	 * the next redraw.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;

		notifyDataSetChanged();
		testListner = "no";
	}

	// Filters the list by scrip code, scrip name, client code or client name
     public void filter(String charText) {
         charText = charText.toLowerCase(Locale.getDefault());
         // An empty query restores all entries. Otherwise a row stays if any of the four fields
         // contains the lowercased query, and a row matching several fields is still added only
         // once.
         UltDelList.clear();
         if (charText.length() == 0) {
        	 UltDelList.addAll(arraylist);
         } 
         else
         {
             for (SebiBreakGetSet wp : arraylist) 
             {
            	 if (wp.get_scripCode().toLowerCase(Locale.getDefault()).contains(charText) ||wp.get_scripName().toLowerCase(Locale.getDefault()).contains(charText)
            			 ||wp.get_clientCode().toLowerCase(Locale.getDefault()).contains(charText) ||wp.get_clientName().toLowerCase(Locale.getDefault()).contains(charText)) 
            	 {  
            		 UltDelList.add(wp);
            	 }
             }
         }
         notifyDataSetChanged();
     }

	private class ViewHolder {
		TextView txtToDel, txtToRec, txtBenStock, txtShortScript,
				txtSettlement, txtScripCode;
	}

	@Override
	public int getCount() {
		return UltDelList.size();
	}

	@Override
	public Object getItem(int position) {
		return UltDelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return UltDelList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// A new layout has its six fields looked up once and kept as the tag. Recycled views read
		// the holder back instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_four_row, null);
			holder = new ViewHolder();

			holder.txtScripCode = (TextView) convertView.findViewById(R.id.lblScrCd);

			holder.txtToDel = (TextView) convertView.findViewById(R.id.lblToDel);
			holder.txtToRec = (TextView) convertView.findViewById(R.id.lblToRec);
			holder.txtBenStock = (TextView) convertView.findViewById(R.id.lblBenStk);

			holder.txtShortScript = (TextView) convertView.findViewById(R.id.Detail);
			holder.txtSettlement = (TextView) convertView.findViewById(R.id.settlement);

			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		// Every call sets the background because recycled views keep their last colour. Unselected
		// rows alternate, so position 5 takes colors[1].
		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			// alternate row colours
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		SebiBreakGetSet row = (SebiBreakGetSet) getItem(position);

		// The alignment is set on every call, so the funded-stock figure is end-aligned whether
		// the view is new or recycled.
		holder.txtToDel.setGravity(Gravity.END);
		// The field named for scrip code displays the client code, and the scrip code goes into
		// txtBenStock. The layout fields and data fields are paired exactly as written here.
		holder.txtScripCode.setText(row.get_clientCode());
		holder.txtToDel.setText(row.get_fundedStkPer());
		holder.txtToRec.setText(row.get_varMargin());
		holder.txtBenStock.setText(row.get_scripCode());

		holder.txtShortScript.setText(row.get_clientName());
		holder.txtSettlement.setText(row.get_scripName());

		return convertView;
	}
}
