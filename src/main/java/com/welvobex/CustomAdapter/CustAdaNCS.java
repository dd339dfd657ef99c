/*
 * Supplies a list view with one row per NCS item, showing scrip code, net quantity, average,
 * market rate, a profit/loss button coloured by sign, and a short script text. The caller's list
 * is used as the live data. A copy made in the constructor is the source for filter, which matches
 * on scrip code or short script. setSelectedIndex highlights one row and also switches testListner
 * to "no", after which getView counts its own calls in i until the eleventh sets the flag back.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNCS extends BaseAdapter {
	Activity context;
	List<NCS> NCSList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] {	0xAA000000, 0xAA5F5F5F };
	private ArrayList<NCS> arraylist;
	/**
	 * The counter i only advances while testListner is "no", and it resets to 0 only when it
	 * reaches 11. A second setSelectedIndex in the middle of a count does not restart it.
	 */
	String testListner = "yes";
	int i=0;
	public CustAdaNCS(Activity context, List<NCS> NCSList) {
		super();
		this.context = context;
		this.NCSList = NCSList;
		selectedIndex=-1;
		this.arraylist = new ArrayList<NCS>();
		this.arraylist.addAll(NCSList);
	}
	public void setSelectedIndex(int ind)
    {
       selectedIndex = ind;
       notifyDataSetChanged();
       testListner = "no";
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
		return NCSList.indexOf(getItem(position));
	}
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// Clears the caller's own list, then refills it from the constructor snapshot. An empty
		// query brings back all items; otherwise only those whose scrip code or short script
		// contains the lowercased query are added.
		NCSList.clear();
		if (charText.length() == 0) {
			NCSList.addAll(arraylist);
		} 
		else
		{
			for (NCS wp : arraylist) 
			{
				if (wp.getscrpCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.getCShortScript().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					NCSList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflate = context.getLayoutInflater();
		ViewHolder mViewHolder=null;
		if (convertView == null) 
		{
			convertView = inflate.inflate(R.layout.ld_ncs_rows, null);
			mViewHolder = new ViewHolder();

			mViewHolder.txtScripCode = (TextView) convertView.findViewById(R.id.lblNCScrCd);
			mViewHolder.txtNetQty = (TextView) convertView.findViewById(R.id.lblNCNetQty);
			mViewHolder.txtAvg = (TextView) convertView.findViewById(R.id.lblNCAvg);
			mViewHolder.txtMktRt = (TextView) convertView.findViewById(R.id.lblNCMktRt);
			mViewHolder.txtProLss = (Button) convertView.findViewById(R.id.lblNCPLSS);
			mViewHolder.txtShortScript = (TextView) convertView.findViewById(R.id.NCDetail);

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
          // Rows are recycled, so the background is set on every call. Non-selected rows alternate
          // by position parity; for example, position 4 takes colors[0] and position 5 takes
          // colors[1].
          convertView.setBackgroundColor(colors[position % colors.length]);
		}
		
		final NCS mToken = (NCS) getItem(position);

		mViewHolder.txtScripCode.setText(mToken.getscrpCode());
		mViewHolder.txtNetQty.setText(mToken.getNetQty());
		mViewHolder.txtAvg.setText(mToken.getAvg());
		mViewHolder.txtMktRt.setText(mToken.getMktRt());
		
		// A negative value gets the red drawable, and zero or positive gets the green one. A
		// string that parses to NaN fails both tests and falls to the last branch, also green.
		// Non-numeric text throws NumberFormatException out of getView, since nothing here catches
		// it.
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
		if(testListner=="no"){
			i++;
			if(i==11){
			testListner="yes";
			i=0;
			}
			else{
				testListner="no";
			}
		  }
		return convertView;
	}

	
	private class ViewHolder {
		TextView  txtScripCode,txtAvg,txtShortScript,txtNetQty,txtMktRt;
		Button txtProLss;
	}
}
