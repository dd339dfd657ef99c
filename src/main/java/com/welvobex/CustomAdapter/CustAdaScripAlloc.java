/*
 * Supplies card rows from a list of PoScripAlGetSet entries. Each card has seven text fields:
 * scrip code and name, quantity, market rate, stock value, sector name and sector share. The
 * constructor keeps the caller's list for display and copies its entries into a second list, which
 * filter uses as the full set. filter rebuilds the displayed list from that copy and calls
 * notifyDataSetChanged, so the view re-reads getCount and getView.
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

public class CustAdaScripAlloc extends BaseAdapter {
	Activity context;
	/**
	 * The caller's list itself, not a copy: filter clears and refills it in place.
	 */
	List<PoScripAlGetSet> NDSList ;

	/**
	 * A snapshot taken at construction. filter always starts from it, so widening the query brings
	 * back entries: going from "inf" back to "in" rescans every saved entry.
	 */
	private ArrayList<PoScripAlGetSet> arraylist;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };

	public CustAdaScripAlloc(Activity context, List<PoScripAlGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		this.arraylist = new ArrayList<PoScripAlGetSet>();
	    this.arraylist.addAll(NDSList);
	}

	 // Filters the list by scrip code or scrip name
   public void filter(String charText) {
       charText = charText.toLowerCase(Locale.getDefault());
       NDSList.clear();
       if (charText.length() == 0) {
    	   NDSList.addAll(arraylist);
       } 
       else
       {
           for (PoScripAlGetSet wp : arraylist) 
           {
    	       // A row stays if either field contains the lowercased query. A row that matches on
    	       // both fields is still added only once, because each entry is tested once.
    	       if (wp.get_ScripCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_ScripName().toLowerCase(Locale.getDefault()).contains(charText)) 
        	   {  
    	    	   NDSList.add(wp);
        	   }
           }
       }
       notifyDataSetChanged();
   }
	private class ViewHolder {
		TextView txtscripCode,txtscripName,txtQty,txtMktRate,txtStockVal,txtsectorName,txtsectorPer;
	}

	@Override
	public int getCount() {
		return NDSList.size();
	}

	@Override
	public Object getItem(int i) {
		return NDSList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return NDSList.indexOf(getItem(i));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh layout has its seven fields looked up once and stored as the tag, and later
		// calls read them back. This adapter sets no background colour on the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_scripalloc_layout, null);
			holder = new ViewHolder();
			holder.txtscripCode = (TextView) convertView.findViewById(R.id.lblscripCode);
			holder.txtscripName = (TextView) convertView.findViewById(R.id.GCDetailCO);
			holder.txtQty = (TextView) convertView.findViewById(R.id.lblQty);
			holder.txtMktRate = (TextView) convertView.findViewById(R.id.lblmktRate);
			holder.txtStockVal = (TextView) convertView.findViewById(R.id.lblstockVal);
			holder.txtsectorName = (TextView) convertView.findViewById(R.id.lblsecName);
			holder.txtsectorPer = (TextView) convertView.findViewById(R.id.secPer);
			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		PoScripAlGetSet row = (PoScripAlGetSet) getItem(position);

		holder.txtscripCode.setText(row.get_ScripCode());
		holder.txtscripName.setText(row.get_ScripName());
		holder.txtQty.setText(row.get_Quantity());
		holder.txtMktRate.setText(row.get_MktRate());
		holder.txtStockVal.setText(row.get_StockVal());
		holder.txtsectorName.setText(row.get_SectorName());
		holder.txtsectorPer.setText(row.get_SectorPer());
		
		return convertView;
	}
}
