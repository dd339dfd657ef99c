/*
 * Binds short-term capital gain rows to a list view, one row per item, showing caption, total buy
 * value, total sell value, overall gain or loss and total gain. The constructor keeps the caller's
 * list as the displayed list and copies it into arraylist as a snapshot. filter rebuilds the
 * displayed list from that snapshot. filter and setSelectedIndex both call notifyDataSetChanged,
 * after which getView redraws each visible row with a highlight for the selected position and
 * alternating backgrounds for the rest.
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

public class CustAdapShortTaxation extends BaseAdapter
{
	/**
	 * Position drawn with selectedColor; -1 means no row is highlighted, and the constructor
	 * starts with that value.
	 */
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };
	
	Activity context;
    List<shorttermTaxGetSet> GDNOSList;
    private ArrayList<shorttermTaxGetSet> arraylist;
    DecimalFormat df = new DecimalFormat("#.00");
    String testListner = "yes";
  
    public CustAdapShortTaxation(Activity context, List<shorttermTaxGetSet> GDNOSList)
    {
        super();
        this.context = context;
        this.GDNOSList = GDNOSList;
        this.selectedIndex = -1;
        // The snapshot is taken only here, so items the caller adds to its list later are dropped
        // at the next filter call, which clears that list and refills it from this copy.
        this.arraylist = new ArrayList<shorttermTaxGetSet>();
		this.arraylist.addAll(GDNOSList);
    }
    
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }
    
	public int getCount()
	{
		return GDNOSList.size();
	}

	
	/**
	 * Keeps items whose caption contains the text as a case-insensitive substring under the
	 * default locale, and an empty string restores every snapshot item. For example "gain" keeps
	 * "Short Term Gain". Because the displayed list is the caller's own list, the caller sees it
	 * change too.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		GDNOSList.clear();
		 if (charText.length() == 0) {
			 GDNOSList.addAll(arraylist);

	        } else {
			for (shorttermTaxGetSet wp : arraylist) {
				if (wp.get_caption().toLowerCase(Locale.getDefault()).contains(charText))
				{
					GDNOSList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	public Object getItem(int pos)
	{
		return GDNOSList.get(pos);
	}

	public long getItemId(int pos)
	{
		// Returns the index of the first item equal to the one at pos, so for distinct items the
		// id equals pos and equal items share an id.
		return GDNOSList.indexOf(getItem(pos));
	}
	
	int i=0;
	private class ViewHolder {
		TextView lblCapGainType,lblTotBuyVal,lblTotSellVal,OverRealGainLoss,lblTotalGain;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.layout_short_term_taxtion, null);

			holder = new ViewHolder();
			 holder.lblCapGainType=(TextView) convertView.findViewById(R.id.lblCapGainType);
			 holder.lblTotBuyVal=(TextView) convertView.findViewById(R.id.lblTotBuyVal);
			 holder.lblTotSellVal=(TextView) convertView.findViewById(R.id.lblTotSellVal);
			 holder.OverRealGainLoss=(TextView) convertView.findViewById(R.id.OverRealGainLoss);
			 holder.lblTotalGain=(TextView) convertView.findViewById(R.id.lblTotalGain);
			 convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
	
		// An exception while binding is swallowed and the row is returned with whatever texts were
		// set before it, for example when a getter result is null at trim().
		try 
		{
			if (selectedIndex != -1 && position == selectedIndex)
			{
				convertView.setBackgroundColor(selectedColor);
			}
			else
			{
				// Rows alternate by parity, so position 4 gets colors[0] and position 5 gets
				// colors[1].
				int colorPos = position % colors.length;
				convertView.setBackgroundColor(colors[colorPos]);
			}
			
			
			
			shorttermTaxGetSet C = (shorttermTaxGetSet) getItem(position);
			
			
			
			holder.lblCapGainType.setText(C.get_caption().trim());
			holder.lblTotBuyVal.setText(C.get_totalBuyValue().trim());
			holder.lblTotSellVal.setText(C.get_totalSellValue().trim());
			holder.OverRealGainLoss.setText(C.getOverallGainLoss().trim());
			holder.lblTotalGain.setText(C.get_totalGain().trim());
		}
		catch (Exception e) 
		{
			
			e.getMessage();
		}

		return convertView;
	}
}
