/*
 * Shows a span margin breakup per F&O code in an Android list: code, name, previous span, current
 * span margin and their difference. The view reads the caller's list, which filter rewrites in
 * place from a copy taken at construction. getView has no exception handling, so a failure while
 * binding reaches the list view.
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

public class CustAdaSpanMarginRep extends BaseAdapter {

	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };

	Activity context;
	List<SpanMarginGetSet> NSDLHldList;
	private ArrayList<SpanMarginGetSet> arraylist;
	/**
	 * Highlighted position in the shown list; -1 for none, and filter leaves it as is.
	 */
	private int selectedIndex;

	public CustAdaSpanMarginRep(Activity context,List<SpanMarginGetSet> NSDLHldList)
	{
		super();
		this.context = context;
		this.NSDLHldList = NSDLHldList;
		selectedIndex = -1;
		this.arraylist = new ArrayList<SpanMarginGetSet>();
		this.arraylist.addAll(NSDLHldList);
	}

	public void setSelectedIndex(int ind)
	{
		// An exception from the redraw request is swallowed, and the new index stays stored.
		try{
			selectedIndex = ind;
			notifyDataSetChanged();
		}
		catch(Exception e){
			e.getMessage();
		}
	}

	@Override
	public int getCount() {
		return NSDLHldList.size();
	}

	@Override
	public Object getItem(int position) {
		return NSDLHldList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return NSDLHldList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = context.getLayoutInflater();
		ViewHolder holder=null;

		// Only a new row inflates and looks up its views; five holder fields are assigned and the
		// rest stay null.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_spanmargin_breakup, null);
			holder = new ViewHolder();
			holder.txtfoCode=(TextView)convertView.findViewById(R.id.txtfando);
			holder.txtfoName=(TextView)convertView.findViewById(R.id.txtfoName);
			holder.txtprevSpan=(TextView)convertView.findViewById(R.id.txtprevSpan);
			holder.txtspanMargin=(TextView)convertView.findViewById(R.id.txtspanMargin);
			holder.txtspanDiff=(TextView)convertView.findViewById(R.id.txtspanDiff);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(colors[position % colors.length]);
		}

		SpanMarginGetSet objNSDL = NSDLHldList.get(position);
		holder.txtfoCode.setText(objNSDL.get_FoCode());
		holder.txtfoName.setText(objNSDL.get_FoName());
		holder.txtprevSpan.setText(objNSDL.get_prevSpan());
		holder.txtspanMargin.setText(objNSDL.get_spanMargin());
		holder.txtspanDiff.setText(objNSDL.get__spanDiff());

		return convertView;
	}

	public void filter(String charText)
	{
		// Matches F&O code or name, case-insensitively in the device locale; empty text restores
		// the full copy and null throws. The caller's list is cleared first, so it holds only the
		// matches afterwards.
		charText = charText.toLowerCase(Locale.getDefault());
		NSDLHldList.clear();
		if (charText.length() == 0) {
			NSDLHldList.addAll(arraylist);
		} else {
			for (SpanMarginGetSet wp : arraylist) {
				if (wp.get_FoCode().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_FoName().toLowerCase(Locale.getDefault())
								.contains(charText)) {
					NSDLHldList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Per-row cache of view lookups, stored as the row's tag.
	 */
	private class ViewHolder
	{
		TextView txtfoCode;
		TextView txtfoName;
		TextView txtprevSpan;
		TextView txttotalMargin;
		TextView txtspanMargin;
		TextView txtspanDiff;
		TextView txtexchange;
		TextView txtmvmMargin;
		TextView txtprevtotal;
		TextView txtmvmDiff;
		TextView txtprevDiff;
		TextView txtnetDiff;
	}

}
