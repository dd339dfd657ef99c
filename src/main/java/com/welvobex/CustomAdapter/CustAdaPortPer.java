/*
 * Supplies rows for a list view from a list of PortGetSet entries. Each row shows a description
 * and two amounts, and the list has an optional search filter and one highlighted row. The
 * constructor keeps the caller's list as the displayed data and copies its entries into a second
 * list, which serves as the full set for filtering. filter and setSelectedIndex both change state
 * and then call notifyDataSetChanged, so the view asks getCount, getItem and getView again.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPortPer extends BaseAdapter {
	Activity context;
	/**
	 * The caller's own list, not a copy: filter clears and refills it, so the caller sees the
	 * filtered contents too.
	 */
	List<PortGetSet> NDSList ;

    /**
     * Filled once in the constructor, so entries added to the caller's list later are not in the
     * set that filter rebuilds from.
     */
    private ArrayList<PortGetSet> arraylist;

	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };

	public CustAdaPortPer(Activity context, List<PortGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		selectedIndex = -1;
		
		this.arraylist = new ArrayList<PortGetSet>();
	    this.arraylist.addAll(NDSList);
	}

	 // Filters the list by description
  public void filter(String charText) {
      charText = charText.toLowerCase(Locale.getDefault());
      NDSList.clear();
      // An empty query restores every saved entry in its original order. Otherwise a description
      // must contain the lowercased query, so "ban" keeps "Banking".
      if (charText.length() == 0) {
    	  NDSList.addAll(arraylist);
      } 
      else
      {
          for (PortGetSet wp : arraylist) 
          {
        	  if (wp.get_Description().toLowerCase(Locale.getDefault()).contains(charText)) 
        	  {  
        		  NDSList.add(wp);
        	  }
          }
      }
      notifyDataSetChanged();
  }
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;

		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView txtDescription,txtAmtDrCr,txtTotalCrDr;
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
		// indexOf returns the first equal entry's position, so entries that compare equal get the
		// same id.
		return NDSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.portfolio_rows, null);
			holder = new ViewHolder();
			holder.txtDescription = (TextView) convertView.findViewById(R.id.lblDecrp);
			holder.txtAmtDrCr = (TextView) convertView.findViewById(R.id.lblAmtCrDr);
			holder.txtTotalCrDr = (TextView) convertView.findViewById(R.id.lblTotalCrDr);
			convertView.setTag(holder);
		} else {
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled view keeps the previous row's background, so both branches set it. With no
		// selection (-1), position 3 gets colors[3 % 2], the second colour.
		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			// alternate row colours
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		PortGetSet row = (PortGetSet) getItem(position);

		holder.txtDescription.setText(row.get_Description());
		holder.txtAmtDrCr.setText(row.get_AmtDrCr());
		holder.txtTotalCrDr.setText(row.get_TotalDrCr());

		return convertView;
	}
}
