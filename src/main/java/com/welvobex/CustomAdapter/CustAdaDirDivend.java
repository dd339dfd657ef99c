/*
 * Shows PoDirectDivGetSet rows and filters them by scrip code or name, using the same snapshot
 * scheme as the other searchable adapters. The constructor copies the caller's list. filter clears
 * the caller's list, refills it from the copy and notifies the view. getView binds the item at
 * each position, including a date line built from Encryption.Date. Any exception while binding is
 * caught, so the row is returned with whatever it held at that point.
 */
package com.welvobex.CustomAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Encryption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("InflateParams")
public class CustAdaDirDivend extends BaseAdapter
{
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int [] colors = new int[] {-1442840576,-1436590241};
	Activity context;
	private ArrayList<PoDirectDivGetSet> arraylist;
	List<PoDirectDivGetSet> NDSList;
	
	public CustAdaDirDivend(Activity context, List<PoDirectDivGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;

		this.arraylist = new ArrayList<PoDirectDivGetSet>();

		// This snapshot is the source that filter restores from. It holds the items present when
		// the adapter was built.
		arraylist.addAll(NDSList);
	}
	public void filter(String charText) {
	     
		 charText = charText.toLowerCase(Locale.getDefault());
		 // The caller's list is modified in place, so other holders of that list see the filtered
		 // contents too.
		 NDSList.clear();
	        // An empty query puts every snapshot item back.
	        if (charText.length() == 0)
	        	NDSList.addAll(arraylist);
	        else 
	        {
	            for (PoDirectDivGetSet wp : arraylist) 
	            {
	                  // Case-insensitive substring test, e.g. "inf" matches a scrip named
	                  // "Infotech". A null code or name throws NullPointerException out of filter,
	                  // because filter has no catch.
	                  if (wp.get_ScripCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_ScripName().toLowerCase(Locale.getDefault()).contains(charText)) 
	                  {
	                	  NDSList.add(wp);
	                  }
	            }
	        }
	        notifyDataSetChanged();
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
			// Items that are equal under equals() get the id of the first such position.
			return	NDSList.indexOf(getItem(i));
		}
		private class ViewHolder
		{
			TextView txtscripCode,txtscripName,txtQty,txtMktRate,txtStockVal,txtsectorPer,txtsectorName,txtDate;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) 
		{
			LayoutInflater mInflater = context.getLayoutInflater();
			
			// Exceptions from inflation, binding or the date call are swallowed here, so getView
			// never throws.
			try
			{
				ViewHolder viewHolder = null;
				if(convertView==null)
				{
					// Inflated with a null parent, so the row's layout params come from the list
					// when the row is attached.
					convertView = mInflater.inflate(R.layout.layout_card_direct_divdend, null);
					viewHolder = new ViewHolder();
					viewHolder.txtscripCode = (TextView)convertView.findViewById(R.id.lblscripCode);
					viewHolder.txtscripName = (TextView)convertView.findViewById(R.id.GCDetailCO);
					viewHolder.txtDate = (TextView)convertView.findViewById(R.id.GCDetailCO2);
					viewHolder.txtQty = (TextView)convertView.findViewById(R.id.lblQty);
					viewHolder.txtMktRate = (TextView)convertView.findViewById(R.id.lblmktRate);
					viewHolder.txtStockVal = (TextView)convertView.findViewById(R.id.lblstockVal);
					viewHolder.txtsectorName = (TextView)convertView.findViewById(R.id.lblsecName);
					viewHolder.txtsectorPer = (TextView)convertView.findViewById(R.id.secPer);				  		
					convertView.setTag(viewHolder);
				}
				else
				{
					viewHolder = (ViewHolder)convertView.getTag();
				}
				
				
				PoDirectDivGetSet nds = (PoDirectDivGetSet)getItem(position);
				viewHolder.txtscripCode.setText(nds.get_ScripCode());
				viewHolder.txtscripName.setText(nds.get_ScripName());
				
				viewHolder.txtQty.setText(nds.get_Quantity());
				viewHolder.txtMktRate.setText(nds.get_Rate());
				viewHolder.txtStockVal.setText(nds.get_Amt());
				viewHolder.txtsectorName.setText(nds.get_DpID());
				viewHolder.txtsectorPer.setText(nds.get_DPName());
				Encryption objencr=new Encryption();
				// The label prefix is added to the trimmed result of Encryption.Date applied to
				// the item's date.
				viewHolder.txtDate.setText("Tran Date : "+objencr.Date(nds.get_Date()).trim());
			}
			catch (Exception ex) {
				ex.getMessage();
			}
			return convertView;
		}

}
