/*
 * Supplies a list view with one row per NDS item. Each row shows the scrip code, price and
 * order-type text coloured by the order type's suffix, net quantity, average, a profit/loss label
 * coloured by sign, and a short script. The constructor keeps the caller's list as the live rows
 * and a private copy as the source that filter draws from, matching on scrip code or short script.
 * setSelectedIndex records the highlighted position, sets testListner to "no" and asks the view to
 * redraw.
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

public class CustAdaNDS extends BaseAdapter {
	Activity context;
	/**
	 * This is the caller's list object, and filter clears and refills it in place, so the caller
	 * sees the filtered contents.
	 */
	List<NDS> NDSList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private ArrayList<NDS> arraylist;
	private final int[] colors = new int[] {	0xAA000000, 0xAA5F5F5F };
	DecimalFormat df= new DecimalFormat("#.00");
	String testListner = "yes";
	int i=0;
	public CustAdaNDS(Activity context, List<NDS> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		// A value of -1 marks no selection. The index is a position in the current, possibly
		// filtered, list, and filter leaves it unchanged.
		selectedIndex=-1;
		this.arraylist = new ArrayList<NDS>();
		this.arraylist.addAll(NDSList);
	}
	public void setSelectedIndex(int ind)
    {
       selectedIndex = ind;
       notifyDataSetChanged();
       testListner ="no";
    }
	@Override
	public int getCount() {
		return NDSList.size();
	}

	@Override
	public Object getItem(int position) {
		return NDSList.get(position);
	}
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		NDSList.clear();
		// An empty query restores the full snapshot. Otherwise the match is by substring on both
		// fields; for example, the query "in" keeps an item whose lowercased scrip code contains
		// "in".
		if (charText.length() == 0) {
			NDSList.addAll(arraylist);
		} 
		else
		{
			for (NDS wp : arraylist) 
			{
				if (wp.getscrpCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.getCShortScript().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					NDSList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// indexOf finds the first equal element, so for items that compare equal the id is the
		// first one's position rather than the given position.
		return NDSList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflate = context.getLayoutInflater();
		ViewHolder mViewHolder=null;
		if (convertView == null) 
		{
			convertView = inflate.inflate(R.layout.ld_nds_rows, null);
			mViewHolder = new ViewHolder();

			mViewHolder.txtScripCode = (TextView) convertView.findViewById(R.id.lblNDScrCd);
			mViewHolder.txtPrice = (TextView) convertView.findViewById(R.id.lblNDPrice);
			mViewHolder.txtOt = (TextView) convertView.findViewById(R.id.lblNDQt);
			mViewHolder.txtNetQty = (TextView) convertView.findViewById(R.id.lblNDNetQty);
			mViewHolder.txtAvg = (TextView) convertView.findViewById(R.id.lblNDAvg);
			mViewHolder.txtProLss = (TextView) convertView.findViewById(R.id.lblNDPLSS);
			mViewHolder.txtShortScript = (TextView) convertView.findViewById(R.id.NDDetail);

			convertView.setTag(mViewHolder);
		} 
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		
		if (selectedIndex != -1 && position == selectedIndex) 
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
          convertView.setBackgroundColor(colors[position % colors.length]);
		}
		
		final NDS mToken = (NDS) getItem(position);

		mViewHolder.txtScripCode.setText(mToken.getscrpCode());
	   
		// The order type is trimmed before the suffix test, so " 10 CO " ends with CO, and the CO
		// check runs before PO. All three branches set the text colour because a recycled row
		// would otherwise keep the last row's colour.
		if(mToken.getOt().trim().endsWith("CO"))
		{
			mViewHolder.txtPrice.setText(mToken.getPrice());
			mViewHolder.txtOt.setText(mToken.getOt());
			mViewHolder.txtPrice.setTextColor(Color.parseColor("#FFFF00"));
			mViewHolder.txtOt.setTextColor(Color.parseColor("#FFFF00"));
		}
		else if(mToken.getOt().toString().trim().endsWith("PO"))
		{
			mViewHolder.txtPrice.setText(mToken.getPrice());
			mViewHolder.txtOt.setText(mToken.getOt());
			mViewHolder.txtPrice.setTextColor(Color.parseColor("#00FF00"));
			mViewHolder.txtOt.setTextColor(Color.parseColor("#00FF00"));
		}
		else
		{
			mViewHolder.txtPrice.setText(mToken.getPrice());
			mViewHolder.txtOt.setText(mToken.getOt());
			mViewHolder.txtPrice.setTextColor(Color.parseColor("#FFFFFF"));
			mViewHolder.txtOt.setTextColor(Color.parseColor("#FFFFFF"));
		}
		mViewHolder.txtNetQty.setText(mToken.getNetQty());
		mViewHolder.txtAvg.setText(mToken.getAvg());
		// A negative parsed ProLoss picks the red drawable, and zero or above picks the green one.
		// NaN fails both comparisons and reaches the final branch, also green. Text that isn't a
		// number throws from parseDouble, and it is not caught here.
		if (Double.parseDouble(mToken.getProLoss()) < 0) 
		{
			mViewHolder.txtProLss.setText(mToken.getProLoss());
			mViewHolder.txtProLss.setBackgroundResource(R.drawable.red);
			mViewHolder.txtProLss.setPadding(5, 5, 5, 5);
			mViewHolder.txtProLss.setCompoundDrawablePadding(10);

		}
		else if (Double.parseDouble(mToken.getProLoss()) >= 0)
		{
			mViewHolder.txtProLss.setText(mToken.getProLoss());
			mViewHolder.txtProLss.setBackgroundResource(R.drawable.green);
			mViewHolder.txtProLss.setPadding(5, 5, 5, 5);
			mViewHolder.txtProLss.setCompoundDrawablePadding(10);
		}
		else 
		{
			mViewHolder.txtProLss.setText(mToken.getProLoss());
			mViewHolder.txtProLss.setBackgroundResource(R.drawable.green);
			mViewHolder.txtProLss.setPadding(5, 5, 5, 5);
			mViewHolder.txtProLss.setCompoundDrawablePadding(10);
		}

		mViewHolder.txtShortScript.setText(mToken.getCShortScript());
		
		
		return convertView;
	}

	
	private class ViewHolder {
		TextView  txtScripCode,txtPrice,txtOt,txtAvg,txtProLss;
		TextView txtNetQty,txtShortScript;
	}
}
