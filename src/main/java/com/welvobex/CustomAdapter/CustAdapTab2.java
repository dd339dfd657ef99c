/*
 * Binds scrip rows to a list view, showing scrip code, name cut to 35 characters, quantity, market
 * rate and a total formatted to two decimals. The caller's list is the displayed list, and
 * arraylist is a snapshot taken at construction. filter refills the displayed list from that
 * snapshot by matching code or name. setSelectedIndex and filter each trigger a redraw, where
 * getView highlights the selected position and alternates the other backgrounds.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdapTab2 extends BaseAdapter
{
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };

	Activity context;
    List<Tab2GetSet> LedgerList;
    /**
     * Snapshot that filter reads from. It is filled once in the constructor and is never changed
     * by filtering.
     */
    private ArrayList<Tab2GetSet> arraylist;
    DecimalFormat df = new DecimalFormat("0.00");
    String testListner = "yes";
  
    public CustAdapTab2(Activity context, List<Tab2GetSet> LedgerList)
    {
        super();
        this.context = context;
        this.LedgerList = LedgerList;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<Tab2GetSet>();
		this.arraylist.addAll(LedgerList);
    }
    
    public void setSelectedIndex(int ind)
    {
    	selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }
    
	public int getCount()
	{
		return LedgerList.size();
	}

	
	/**
	 * An item is kept when either its scrip code or its scrip name contains the lowercased text,
	 * so "ab" matches code "AB12" or name "Tabular Ltd". An empty string brings back every
	 * snapshot item.
	 */
	public void filter(String charText) 
	{
		charText = charText.toLowerCase(Locale.getDefault());
		LedgerList.clear();
		 if (charText.length() == 0) 
		 {
			 LedgerList.addAll(arraylist);

	     } 
		 else 
		 {
			for (Tab2GetSet wp : arraylist) 
			{
				if (wp.getscripCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.getscripName().toLowerCase(Locale.getDefault()).contains(charText))
				{
					LedgerList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	public Object getItem(int pos)
	{
		return LedgerList.get(pos);
	}

	public long getItemId(int pos)
	{
		// Index of the first equal item, which is pos itself when items are distinct.
		return LedgerList.indexOf(getItem(pos));
	}
	
	int i=0;
	private class ViewHolder {
		TextView scripCode, scripName, Quantity, marktRate, totStk;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.row_fragment_tab2, null);

			holder = new ViewHolder();
			holder.scripCode=(TextView) convertView.findViewById(R.id.lblscripCode);
			holder.scripName=(TextView) convertView.findViewById(R.id.lblNarration);
			holder.Quantity=(TextView) convertView.findViewById(R.id.lblQuantity);
			holder.marktRate=(TextView) convertView.findViewById(R.id.lblMarketval);
			holder.totStk=(TextView) convertView.findViewById(R.id.lblTotStk);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
	

		// A selectedIndex of -1 never matches a position, so with no selection every row takes the
		// alternating colors by parity.
		if (selectedIndex != -1 && position == selectedIndex)
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			int colorPos = position % colors.length;
			convertView.setBackgroundColor(colors[colorPos]);
		}
		
		
		
		Tab2GetSet C = (Tab2GetSet) getItem(position);
		
		// Pattern "0.00" always prints two decimals and a leading zero: "12.5" becomes "12.50" and
		// "0.456" becomes "0.46".
		DecimalFormat df = new DecimalFormat("0.00");
		holder.scripCode.setText(C.getscripCode());
		holder.marktRate.setText(C.getmrktRate());
		holder.Quantity.setText(C.getQuantity());
		
		 // getTotalStk must hold a number that parseDouble accepts. A NumberFormatException here
		 // is not caught inside getView.
		 double total = Double.parseDouble(C.getTotalStk()); 
		String TotStk = df.format(total);
		
		holder.totStk.setText(TotStk);
		
		// A name of 40 characters shows only its first 35, and a name of 35 or fewer is shown
		// whole.
		if(C.getscripName().length()>35)
		{
			holder.scripName.setText(C.getscripName().substring(0, 35));
		}
		else
		{
			holder.scripName.setText(C.getscripName());	
		}
		
		return convertView;
		
	}
}
