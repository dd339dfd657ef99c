/*
 * Backs a list of GCNOS rows that can be narrowed by a search query over client code and name. The
 * constructor keeps the caller's list as the live data that getCount, getItem and getView read,
 * and copies its items into a snapshot. filter rebuilds the live list from that snapshot and then
 * tells the list view to redraw. getView inflates a row or reuses one, keeps the row's child views
 * in a ViewHolder tag, and colors three numeric fields by their sign.
 */
package com.welvobex.CustomAdapter;

import android.annotation.SuppressLint;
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

@SuppressLint({"InflateParams", "DefaultLocale"})

public class CustAdaDetailsCard extends BaseAdapter{
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int [] colors = new int[] {-1442840576,-1436590241};
	Activity context;
	 // Snapshot of the items as they were at construction; filter always rebuilds from this copy,
	 // so every search starts from the full set.
	 private ArrayList<GCNOS> arraylist;
	String testListner="yes";
	List<GCNOS> GCNOSList;
	int i=0;

	public CustAdaDetailsCard(Activity context,List<GCNOS>GCNOSList ) {
		super();
		this.context = context;
		this.GCNOSList = GCNOSList;
		selectedIndex =-1;
		this.arraylist = new ArrayList<GCNOS>();
		// Only references are copied, once. Items the caller adds to or removes from its list
		// later never reach the snapshot.
		arraylist.addAll(GCNOSList);
	}

	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
		testListner="no";
	}


	private class ViewHolder 
	{
		TextView txtScripCode,txtShortScript,txtOutQty,txtOutAvg, txtMktRt
					,txtProLss;
		TextView txtRelativepL;
		TextView txtOverAllpL;
		Button btnstatusR;
		Button btnstatusB;
	}
	
	@Override
	public int getCount() {
		
		return GCNOSList.size();
	}
	
	 public void filter(String charText) {
	     
		 charText = charText.toLowerCase(Locale.getDefault());
		    // This clears the list that was passed to the constructor, so the caller's own list
		    // ends up holding only the matches.
		    GCNOSList.clear();
	        // An empty query restores every snapshot item in its original order.
	        if (charText.length() == 0)
	        	GCNOSList.addAll(arraylist);
	        else 
	        {
	            for (GCNOS wp : arraylist) 
	            {
	                  // Matching is a case-insensitive substring test on code or name. For
	                  // example, the query "ab" keeps an item whose code is "XAB1". A null code or
	                  // name throws NullPointerException.
	                  if (wp.get_FamilyClientCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_FamilyClientName().toLowerCase(Locale.getDefault()).contains(charText)) 
	                      GCNOSList.add(wp);
	                }
	           }
	     
	        // Without this call the list view would keep showing the old count and rows.
	        notifyDataSetChanged();
	    }

	@Override
	public Object getItem(int position) {
		
		return GCNOSList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal position, so items that are equal under equals() share
		// the smaller id.
		return	GCNOSList.indexOf(getItem(position));
	}
	
	
	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		LayoutInflater mInflater = context.getLayoutInflater();
		// A recycled row already carries its ViewHolder from setTag, so findViewById runs only for
		// newly inflated rows.
		if(convertView==null)
        {

            convertView = mInflater.inflate(R.layout.gccostcard, null);
            viewHolder = new ViewHolder();

            viewHolder.txtScripCode=(TextView)convertView.findViewById(R.id.lblGCScrCdCO);
            viewHolder.txtOutQty=(TextView)convertView.findViewById(R.id.lblGCNetQtyCO);
            viewHolder.txtOutAvg =(TextView)convertView.findViewById(R.id.lblGCAvgCO);
            viewHolder.txtMktRt =(TextView)convertView.findViewById(R.id.lblGCMktRtCO);
            viewHolder.txtProLss =(TextView)convertView.findViewById(R.id.lblGCPLSSCO);
            viewHolder.txtShortScript =(TextView)convertView.findViewById(R.id.GCDetailCO);
            viewHolder.txtRelativepL =(TextView)convertView.findViewById(R.id.RPl);
            viewHolder. txtOverAllpL =(TextView)convertView.findViewById(R.id.OpL);
            viewHolder.btnstatusR =(Button)convertView.findViewById(R.id.statusR);
            viewHolder.btnstatusB =(Button)convertView.findViewById(R.id.statusB);

            convertView.setTag(viewHolder);
        }		
		else
		{
			 viewHolder = (ViewHolder)convertView.getTag();
		}
		GCNOS objOBJGCNOS = (GCNOS)getItem(position);

		viewHolder.txtScripCode.setText(objOBJGCNOS.get_FamilyClientCode());
		viewHolder.txtShortScript.setText(objOBJGCNOS.get_FamilyClientName());
		viewHolder.txtOutQty.setText(objOBJGCNOS.get_osQty());
		viewHolder.txtOutAvg.setText(objOBJGCNOS.get_osAvg());
		viewHolder.txtMktRt.setText(objOBJGCNOS.getGCMktRt());
		
		// Only strictly negative values take the first color; zero and positive values take the
		// second, so "-0.5" and "0" end up on different sides. Text that parseDouble can't read
		// throws NumberFormatException out of getView.
		if(Double.valueOf(Double.parseDouble(objOBJGCNOS.getGCProLoss())) < 0)
		{
			viewHolder.txtProLss.setText(objOBJGCNOS.getGCProLoss());
			viewHolder.txtProLss.setTextColor(Color.parseColor("#FC3B49"));
			
		}			
		else
		{
			viewHolder.txtProLss.setTextColor(Color.parseColor("#3BEC51"));
			viewHolder.txtProLss.setText(objOBJGCNOS.getGCProLoss());
		}
		
		
		// The same sign test on the overall value also sets the background of both status buttons,
		// so both buttons follow this one field.
		if(Double.valueOf(Double.parseDouble(objOBJGCNOS.get_OverAllpLss())) < 0)
		{
			viewHolder.txtOverAllpL.setTextColor(Color.parseColor("#FC3B49"));
			viewHolder.txtOverAllpL.setText(objOBJGCNOS.get_OverAllpLss());
			viewHolder.btnstatusB.setBackgroundResource(R.color.red);
			viewHolder.btnstatusR.setBackgroundResource(R.color.red);

			
		}			
		else
		{
			viewHolder.txtOverAllpL.setTextColor(Color.parseColor("#3BEC51"));
			viewHolder.txtOverAllpL.setText(objOBJGCNOS.get_OverAllpLss());
			viewHolder.btnstatusB.setBackgroundResource(R.color.green);
			viewHolder.btnstatusR.setBackgroundResource(R.color.green);
		}
		
		
		// The same sign rule applies to the get_RealpLss value shown in txtRelativepL.
		if(Double.valueOf(Double.parseDouble(objOBJGCNOS.get_RealpLss())) < 0)
		{
			viewHolder.txtRelativepL.setTextColor(Color.parseColor("#FC3B49"));
			viewHolder.txtRelativepL.setText(objOBJGCNOS.get_RealpLss());
		}			
		else
		{
			viewHolder.txtRelativepL.setTextColor(Color.parseColor("#3BEC51"));		
			viewHolder.txtRelativepL.setText(objOBJGCNOS.get_RealpLss());
		}
		
		viewHolder.txtRelativepL.setText(objOBJGCNOS.get_RealpLss());
		return convertView;
	
	 }

}
