/*
 * Feeds a list view with UnPledgeTab2GetSet rows and, on a tap, opens a dialog with that row's
 * full detail. The constructor keeps a private copy of the caller's list, filter empties and
 * refills the caller's list object from that copy, and setSelectedIndex marks one row for a
 * highlight colour. getView binds six summary fields per row and attaches a click listener that
 * captures the row's item. The listener builds a fresh Dialog, fills two sets of labels from the
 * item's getters and shows it, or shows a toast if any getter throws.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomUnPledgeTab2 extends BaseAdapter {
	Activity context;
	/**
	 * The caller's own list, read by getCount, getItem and getView and rewritten in place by
	 * filter.
	 */
	List<UnPledgeTab2GetSet> UltDelList = null;
	private int selectedColor = Color.parseColor("#525050");
	/**
	 * Copy taken at construction; each filter call rebuilds the shown list from this copy alone.
	 */
	private ArrayList<UnPledgeTab2GetSet> arraylist;
	private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };
	/**
	 * -1 means no row is highlighted; otherwise the row at this position takes selectedColor.
	 */
	private int selectedIndex;
	String testListner = "yes";
	double quant = 0, nMktRt = 0, nValFact = 0, quant1 = 0, nMktRt1 = 0,
			nValFact1 = 0;
	int i = 0;
	double freeqty = 0;
	double tot = 0;
	double tot1 = 0;
	DecimalFormat df = new DecimalFormat("0.0000");

	public CustomUnPledgeTab2(Activity context,
			List<UnPledgeTab2GetSet> UltDelList) {
		this.context = context;
		this.UltDelList = UltDelList;
		selectedIndex = -1;

		arraylist = new ArrayList<UnPledgeTab2GetSet>();
		arraylist.addAll(UltDelList);
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		this.notifyDataSetChanged();
		testListner = "no";
	}

	@Override
	public int getCount() {
		return UltDelList.size();
	}

	@Override
	public Object getItem(int position) {
		return UltDelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The index of the first equal element, so an item present twice gets the same id for both
		// rows.
		return UltDelList.indexOf(getItem(position));
	}

	// Filter Class
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		UltDelList.clear();
		// Empty text shows all items again; otherwise a case-insensitive substring match on scrip
		// code or scrip name decides, so "ab" keeps a scrip name "CABLE".
		if (charText.length() == 0) {
			UltDelList.addAll(arraylist);
		} else {
			for (UnPledgeTab2GetSet wp : arraylist) {
				if (wp.get_CSCRIPCODE().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.get_CSCRIPNAME()
								.toLowerCase(Locale.getDefault())
								.contains(charText)) {
					UltDelList.add(wp);

				}
			}
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView txtScripCode, txtReqDate, txtReqQty, txtQtyGiven;
		TextView txtMarginQty;
		TextView txtScipName;
		RelativeLayout mainLayout;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = context.getLayoutInflater();
		ViewHolder holder = null;
		// A recycled row already holds its ViewHolder in its tag, so the view lookups run only
		// when a new row is inflated.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layou_popup_unpledge_tab2, null);

			holder = new ViewHolder();
			holder.txtScripCode = (TextView) convertView
					.findViewById(R.id.lblScripCode);
			holder.txtReqDate = (TextView) convertView
					.findViewById(R.id.lblReqDate);
			holder.txtReqQty = (TextView) convertView
					.findViewById(R.id.lblreqQty);
			holder.txtQtyGiven = (TextView) convertView
					.findViewById(R.id.lblQtyGiven);
		
			holder.txtScipName = (TextView) convertView
					.findViewById(R.id.Detail);
			
			holder.txtMarginQty = (TextView) convertView
					.findViewById(R.id.lblMarginQty);
		
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.mainLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AnimationUtils.loadAnimation(context, R.anim.wave_scale);

		if (selectedIndex != -1 && position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {

			// Even positions get 0xAA000000 and odd ones 0xAA2C2C2C; for example, position 4 gives
			// 4 % 2 = 0.
			int colorPos = position % colors.length;
			convertView.setBackgroundColor(colors[colorPos]);
		}

		// Declared final so the anonymous listener can capture it; because setOnClickListener
		// replaces any earlier listener, a recycled row view opens the item it shows now, not the
		// one it was first built for.
		final UnPledgeTab2GetSet pledge = (UnPledgeTab2GetSet) getItem(position);
		try {

			holder.txtScripCode.setText(pledge.get_CSCRIPCODE());
			holder.txtReqDate.setText(pledge.get_DREQUESTDATE());
			holder.txtReqQty.setText(pledge.get_NREQUESTEDQTY());
			holder.txtScipName.setText(pledge.get_CSCRIPNAME());
			holder.txtQtyGiven.setText(pledge.get_NQUANTITYTGIVEN());
			holder.txtMarginQty.setText(pledge.get_NBENQTY());
			
			holder.mainLayout.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						// A new Dialog is built on every tap, without a title bar;
						// setCancelable(true) lets the back key dismiss it.
						final Dialog detailDialog = new Dialog(context,R.style.Theme_Dialog);
						detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						detailDialog.setCancelable(true);
						detailDialog.setContentView(R.layout.popup_unpledge_tab2_fragment_detailview);

						TextView txtpopupReqDate = (TextView) detailDialog.findViewById(R.id.lblReqDate);
						TextView txtpopupScripCode = (TextView) detailDialog.findViewById(R.id.lblScripCode);
						TextView txtpopupMarginQty = (TextView) detailDialog.findViewById(R.id.lblMarginQty);
						TextView txtpopupReqQty = (TextView) detailDialog.findViewById(R.id.lblreqQty);
						TextView txtpopupQtyGiven = (TextView) detailDialog.findViewById(R.id.lblQtyGiven);
				
						TextView txtpopupDetail = (TextView) detailDialog.findViewById(R.id.Detail);
					

						
						// These labels take values prefixed with ": "; string concatenation turns
						// a null getter result into the text ": null" instead of throwing.
						TextView txtreqdate = (TextView) detailDialog.findViewById(R.id.txtReqDate);
						TextView txtEntryDoneOn = (TextView) detailDialog.findViewById(R.id.txtEntryDoneOn);
						TextView txtscripcode = (TextView) detailDialog.findViewById(R.id.txtscripcode);
						TextView txtstatus = (TextView) detailDialog.findViewById(R.id.txtStatus);
						
						TextView txtreqqty = (TextView) detailDialog.findViewById(R.id.txtReqQty);
						TextView txtacquty = (TextView) detailDialog.findViewById(R.id.txtAcceptedQty);
						TextView txtmarginid = (TextView) detailDialog.findViewById(R.id.txtMarginId);
						TextView txtmarginac = (TextView) detailDialog.findViewById(R.id.txtMarginAc);
						
						TextView txtclientdpid = (TextView) detailDialog.findViewById(R.id.txtClientDpId);
						TextView txtDPCode = (TextView) detailDialog.findViewById(R.id.txtDPCode);
						TextView txtActive = (TextView) detailDialog.findViewById(R.id.txtActive);
						TextView txtMakerChecker = (TextView) detailDialog.findViewById(R.id.txtMakerChecker);
						
						TextView txtCheckedBy = (TextView) detailDialog.findViewById(R.id.txtCheckedBy);
						TextView txtCheckedOn = (TextView) detailDialog.findViewById(R.id.txtCheckedOn);

						try {

							
							txtpopupReqDate.setText(pledge.get_DREQUESTDATE());
							txtpopupScripCode.setText(pledge.get_CSCRIPCODE());
							txtpopupMarginQty.setText(pledge.get_NBENQTY());
							txtpopupReqQty.setText(pledge.get_NREQUESTEDQTY());
							txtpopupQtyGiven.setText(pledge.get_NQUANTITYTGIVEN());
					
							txtpopupDetail.setText(pledge.get_CSCRIPNAME());
							
							txtEntryDoneOn.setText(": "+pledge.get_DENTRYDONEON());
							txtreqdate.setText(": "+pledge.get_DREQUESTDATE());
							txtscripcode.setText(": "+pledge.get_CSCRIPCODE());
							txtmarginid.setText(": "+pledge.get_CBENDPID());
							txtreqqty.setText(": "+pledge.get_NREQUESTEDQTY());
							// Filled from get_NBENQTY, the same value shown in the margin-quantity
							// label above.
							txtacquty.setText(": "+pledge.get_NBENQTY());
							txtmarginac.setText(": "+pledge.get_CBENDPCODE());
							txtclientdpid.setText(": "+pledge.get_CCLIENTDPID());
							txtDPCode.setText(": "+pledge.get_CCLIENTDPCODE());
							
							// Only the exact string "1" (inactive) shows N. Any other value shows
							// Y, and a null value throws into the catch below.
							if(pledge.get_NINACTIVE().equals("1"))
							{
								txtActive.setText(": N");
							}
							else
							{
								txtActive.setText(": Y");
							}
							
							
							
							txtstatus.setText(": "+pledge.get_CSTATUS());
							txtMakerChecker.setText(": "+pledge.get_CMAKERCHEQUER());
							
							txtCheckedBy.setText(": "+pledge.get_CCHECKEDBY());
							txtCheckedOn.setText(": "+pledge.get_DCHECKEDON());
							

							// Reached only after every label is set; an exception before this
							// point skips show and goes to the catch.
							detailDialog.show();

						} catch (Exception e) {
							context.getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
							// On failure the exception text goes into the static
							// Constants.Errormsg and a short toast appears instead of the dialog.
							Constants.Errormsg = e.toString();
							Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
							
						}
					}
				});

		} catch (Exception e) {
			// Any exception while binding is swallowed and the row is still returned, so labels
			// not yet set keep the text the recycled view last held, and the click listener may
			// still be the previous item's.
			e.getMessage();
		}
		return convertView;

	}

}
