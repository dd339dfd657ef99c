/*
 * Supplies rows from a list of PortGetSet entries, showing sector name, stock value and
 * percentage, with a search filter and one highlighted row. The constructor keeps the caller's
 * list for display and copies it into a full set that filter rebuilds from. filter and
 * setSelectedIndex change state and then call notifyDataSetChanged so the view redraws. A flag in
 * Constants decides whether the value column is start-aligned.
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
import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaSectorAlloc extends BaseAdapter {
	Activity context;
	/**
	 * The caller's list: filter clears and refills it in place, so the caller sees the filtered
	 * result.
	 */
	List<PortGetSet> NDSList ;

	/**
	 * Copied once in the constructor, so the filter base does not include entries the caller adds
	 * later.
	 */
	private ArrayList<PortGetSet> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };

	public CustAdaSectorAlloc(Activity context, List<PortGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		selectedIndex = -1;
		
		this.arraylist = new ArrayList<PortGetSet>();
	    this.arraylist.addAll(NDSList);
	}

	/**
	 * Passing -1 removes the highlight. Any other value highlights the row at that position on the
	 * next redraw.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;

		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView txtSectorName,txtStockVal,txtStockPer;
	}

	@Override
	public int getCount() {
		return NDSList.size();
	}

	@Override
	public Object getItem(int position) {
		return NDSList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return NDSList.indexOf(getItem(position));
	}


	 // Filters the list by sector name or stock value
      public void filter(String charText) {
          charText = charText.toLowerCase(Locale.getDefault());
          NDSList.clear();
          if (charText.length() == 0) {
        	  NDSList.addAll(arraylist);
          } 
          else
          {
              for (PortGetSet wp : arraylist) 
              {
            	  // Matching is a case-insensitive substring test on either field. The query "12"
            	  // keeps a row whose stock value is "120.50", even if its sector name contains no
            	  // digits.
            	  if (wp.get_SectorName().toLowerCase(Locale.getDefault()).contains(charText)
            			  || wp.get_StockVal().toLowerCase(Locale.getDefault()).contains(charText)) 
            	  {  
            		  NDSList.add(wp);
            	  }
              }
          }
          notifyDataSetChanged();
      }		

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sector_rows, null);
			holder = new ViewHolder();
			holder.txtSectorName = (TextView) convertView.findViewById(R.id.lblSecName);
			
			holder.txtStockVal = (TextView) convertView.findViewById(R.id.lblSecVal);
			holder.txtStockPer = (TextView) convertView.findViewById(R.id.lblScePer);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the background because recycled views keep the colour of the row they
		// last showed. With no selection, position 4 takes colors[0].
		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			// alternate row colours
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		PortGetSet row = (PortGetSet) getItem(position);
		
		// Gravity changes only when the flag is true. Nothing here resets it when the flag is
		// false, so the field keeps whatever gravity it already had.
		if(Constants.selected){
			holder.txtStockVal.setGravity(Gravity.START);
		}

		holder.txtSectorName.setText(row.get_SectorName());
		holder.txtStockVal.setText(row.get_StockVal());
		holder.txtStockPer.setText(row.get_StockPert());

		return convertView;
	}
}
