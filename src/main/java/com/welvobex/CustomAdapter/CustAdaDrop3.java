/*
 * Shows TurnGetSet rows in a five-column layout whose columns depend on the screen name held in
 * Constants.ToolbarName when each row is bound. Row highlighting works as in the other adapters:
 * one selected position set through setSelectedIndex, and alternating colors everywhere else. Each
 * bind picks one of three column setups. In one group of names the second column is formatted as a
 * two-decimal number.
 */
package com.welvobex.CustomAdapter;

import android.annotation.SuppressLint;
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
import com.welvobex.Common.TurnGetSet;

import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("ALL")
public class CustAdaDrop3 extends BaseAdapter
{
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int [] colors = new int[] {-1442840576,-1436590241};
	Activity context;
	List<TurnGetSet>NDSList;
	/**
	 * Shared by every bind; used only in the span branch.
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	public CustAdaDrop3(Activity context, List<TurnGetSet> NDSList) {
		super();
		this.context = context;
		this.NDSList = NDSList;
		// -1 means that no row is selected.
		selectedIndex =-1;
	}
	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	private class ViewHolder
	{
		TextView txt1,txt2,txt3,txt4,txt5;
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
		return	NDSList.indexOf(getItem(position));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder viewHolder = null;
		LayoutInflater mInflater = context.getLayoutInflater();
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.layout_turnover_row, null);
			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView)convertView.findViewById(R.id.lbl1);
			viewHolder.txt2 =(TextView)convertView.findViewById(R.id.lbl2);
			viewHolder.txt3 =(TextView)convertView.findViewById(R.id.lbl3);
			viewHolder.txt4 = (TextView)convertView.findViewById(R.id.lbl4);
			viewHolder.txt5 = (TextView)convertView.findViewById(R.id.lbl5);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// The background is set every time because views are recycled; for example, position 2
		// gets colors[0] and position 3 gets colors[1].
		if(selectedIndex!=-1 && position == selectedIndex)
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			convertView.setBackgroundColor(colors[position % colors.length]);
		}
		TurnGetSet objOBJTurnGet = (TurnGetSet)getItem(position);
		// The switch matches the trimmed name exactly and is case-sensitive. A null ToolbarName
		// throws NullPointerException when trim is called.
		switch (Constants.ToolbarName.trim())
		{
			case "Client Wise MTM":
			case "Client Wise POS":
			case "Client Wise MTM Options":
			case "Branch MTM":
			case "Scrip Wise MTM":
			case "Scrip Wise POS":
				// Only this branch catches exceptions. A null node stops the remaining setters, so
				// those views keep what the recycled row last showed.
				try {
					viewHolder.txt1.setText(objOBJTurnGet.get_node1().trim());
					viewHolder.txt2.setText(objOBJTurnGet.get_node2().trim());
					viewHolder.txt3.setText(objOBJTurnGet.get_node3().trim());
					viewHolder.txt4.setText(objOBJTurnGet.get_node4().trim());
					viewHolder.txt2.setGravity(Gravity.START);
					// txt4 is given text here but stays hidden, so only three columns show.
					viewHolder.txt4.setVisibility(View.GONE);
					viewHolder.txt5.setVisibility(View.GONE);
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case "Client Wise Prev. Span":
			case "Scrip Wise Prev. Span":
			case "Branch Wise Prev. Span":
				viewHolder.txt1.setText(objOBJTurnGet.get_node1().trim());
				// node2 is formatted to two decimals: "1234.5" becomes "1234.50" and "2.3456"
				// becomes "2.35". Non-numeric text throws NumberFormatException, which this branch
				// does not catch.
				viewHolder.txt2.setText(df.format(Double.parseDouble(objOBJTurnGet.get_node2().trim())));
				viewHolder.txt3.setText(objOBJTurnGet.get_node3().trim());
				viewHolder.txt4.setText(objOBJTurnGet.get_node4().trim());
				// Visibility is reset explicitly because a recycled row may have had txt4 hidden
				// by another branch.
				viewHolder.txt4.setVisibility(View.VISIBLE);
				viewHolder.txt5.setVisibility(View.GONE);
					break;
					default:
				// Any other name shows the first three nodes, just as the MTM and POS group does,
				// but without the gravity change.
				viewHolder.txt1.setText(objOBJTurnGet.get_node1().trim());
				viewHolder.txt2.setText(objOBJTurnGet.get_node2().trim());
				viewHolder.txt3.setText(objOBJTurnGet.get_node3().trim());
				viewHolder.txt4.setText(objOBJTurnGet.get_node4().trim());
				viewHolder.txt4.setVisibility(View.GONE);
				viewHolder.txt5.setVisibility(View.GONE);
				break;
		}
		return convertView;
	}

}
