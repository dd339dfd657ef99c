/*
 * Supplies a list widget with rows built from SegmentGetset items, showing exchange, segment,
 * activation, the activation reason, agreement date and closure date. It has no filter or
 * selection method. getView reuses row views through a holder kept in the view tag and binds the
 * item at the given position without setting a background, so rows keep the colour their layout
 * defines.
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

import java.util.List;

public class CustAdaClmSegDetails extends BaseAdapter {
	Activity context;
	List<SegmentGetset> SegList;
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000 , 0xaa5f5f5f };



	public CustAdaClmSegDetails(Activity context, List<SegmentGetset> SegList) {
		super();
		this.context = context;
		// The caller's list is stored as given, so later changes to it show once the widget is
		// notified.
		this.SegList = SegList;

	}

	@Override
	public int getCount() {
		return SegList.size();
	}

	@Override
	public Object getItem(int position) {
		return SegList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal items share the lowest matching index as their id.
		return SegList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		// Labels are looked up once per inflated row and cached in the tag, so every label is set
		// again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_segment_details, null);
			holder = new ViewHolder();

			holder.txtexch = (TextView) convertView.findViewById(R.id.lblexch);

			holder.txtsegment = (TextView) convertView.findViewById(R.id.lblsegment);

			holder.txtactivation = (TextView) convertView.findViewById(R.id.lblActivation);

			holder.txtreaforAct = (TextView) convertView
					.findViewById(R.id.GCDetailCO);

			holder.txtagreeDate = (TextView) convertView
					.findViewById(R.id.lblactDate);

			holder.txtcloseDate = (TextView) convertView
					.findViewById(R.id.lblclosureDate);





			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}



		SegmentGetset gs = (SegmentGetset) getItem(position);

		holder.txtexch.setText(gs.get_Exch());

		holder.txtsegment.setText(gs.get_Segment());

		holder.txtactivation.setText(gs.get_Activation());

		// The reason always follows a fixed caption; by Java string concatenation a null reason
		// shows as the caption followed by "null".
		holder.txtreaforAct.setText("Act/De-Act Reason : " + gs.get_resnForAct());


		holder.txtagreeDate.setText(gs.get_agreementDate());

		holder.txtcloseDate.setText(gs.get_closureDate());




		return convertView;
	}

	private class ViewHolder {
		TextView txtexch, txtsegment, txtactivation, txtreaforAct, txtagreeDate, txtcloseDate;
	}
}
