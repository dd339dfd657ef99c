/*
 * Binds DpGetset items to rows with no filtering, reading the caller's list directly for count,
 * items and views. setSelectedIndex stores one position and triggers a redraw. getView then paints
 * that row with selectedColor and every other row with one of two colors chosen by position. Two
 * of the text fields get a fixed label before the value.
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

import java.util.List;

@SuppressLint("InflateParams")
public class CustAdaDpDetails extends BaseAdapter{

	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int [] colors = new int[] {-1442840576,-1436590241};
	Activity context;
	List<DpGetset>DpLIst;
	
	public CustAdaDpDetails(Activity context, List<DpGetset>DpLIst) {
		super();
		this.context = context;
		this.DpLIst = DpLIst;
		// -1 means that no row is highlighted.
		selectedIndex =-1;
	}
	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		// Without the redraw, the new highlight would appear only when rows are next rebound.
		notifyDataSetChanged();
	}

	

	private class ViewHolder 
	{
		TextView txtDpcode,txtDpId,txtDefault,txtPoa,txtfirmBenf,txtrestOutGng;
	}
	
	@Override
	public int getCount() {
		
		return DpLIst.size();
	}
	@Override
	public Object getItem(int position) {
		
		return DpLIst.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Rows that are equal under equals() share the id of the first match.
		return	DpLIst.indexOf(getItem(position));
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		LayoutInflater mInflater = context.getLayoutInflater();
		if(convertView == null)
        {
            convertView = mInflater.inflate(R.layout.layout_dpdetail_row, null);
            viewHolder = new ViewHolder();
            viewHolder.txtDpcode = (TextView)convertView.findViewById(R.id.lblDpCode);
            viewHolder.txtDpId =(TextView)convertView.findViewById(R.id.lblDpId);
            // txtDefault holds the lblDefault view and txtPoa holds lblPoa, so get_Default()
            // appears in lblDefault and get_Poa() appears in lblPoa.
            viewHolder.txtDefault = (TextView)convertView.findViewById(R.id.lblDefault);
            viewHolder.txtPoa = (TextView)convertView.findViewById(R.id.lblPoa);
            viewHolder.txtfirmBenf =(TextView)convertView.findViewById(R.id.lblfirmbenf);
            viewHolder.txtrestOutGng= (TextView)convertView.findViewById(R.id.lblrestoutgng);
           
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

		// The background is set on every bind because a recycled row still carries the color of
		// the row it last showed.
		if(selectedIndex!=-1 && position == selectedIndex)
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			// Positions alternate by parity: position 4 uses colors[0] and position 5 uses
			// colors[1].
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		DpGetset objOBJDpPopup = (DpGetset)getItem(position);
		viewHolder.txtDpcode.setText(objOBJDpPopup.get_DpCode());
		viewHolder.txtDpId.setText(objOBJDpPopup.get_DpId());	
		viewHolder.txtDefault.setText(objOBJDpPopup.get_Default());
		viewHolder.txtPoa.setText(objOBJDpPopup.get_Poa());
		// Label text is joined with the value by plain string concatenation, so a null value shows
		// as "null".
		viewHolder.txtrestOutGng.setText("Restrict out going : " + objOBJDpPopup.get_RestrictoutGng());
		viewHolder.txtfirmBenf.setText("Firm Benificiary : "+ objOBJDpPopup.get_FirmBenf());
		
		
		return convertView;
	}	
}
