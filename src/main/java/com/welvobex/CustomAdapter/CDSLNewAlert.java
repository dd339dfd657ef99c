/*
 * Shows a searchable pick-list dialog over the given clients and writes the chosen BOID into the
 * caller's TextView. Alert() inflates a layout holding a filter EditText and a ListView. On every
 * keystroke it rebuilds the list adapter from a case-insensitive match on BOID or name. A tap
 * dismisses the dialog, shows the BOID and stores it in Constants.lastSelClient. The caller's
 * RotateLoading is stopped and the TextView re-enabled once the dialog is shown, or when setup
 * fails.
 */
package com.welvobex.CustomAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class CDSLNewAlert {

	Context context;
	List<CDSLClientGetSet> clientList;
	AlertDialog myalertDialog = null;
	TextView textView;
	String strName = "";
	/**
	 * Holds the BOID of the last tapped row; the text is only the starting value and is replaced
	 * on selection.
	 */
	private String strCode = "Please Select A/c Code";
	RotateLoading pb;

	public CDSLNewAlert(Context context, List<CDSLClientGetSet> clientList,
			TextView textView, RotateLoading pb) {
		this.context = context;
		this.clientList = clientList;
		this.textView = textView;
		this.pb = pb;
	}

	public void Alert() {
		try {
			// A one-element array lets the anonymous TextWatcher write the length, because
			// captured locals must be effectively final.
			final int textlength[] = { 0 };
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			View view = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.custom_alert_layout, null);
			alertDialogBuilder.setView(view);

			// create alert dialog
			alertDialogBuilder.create();
			final EditText edit = (EditText) view.findViewById(R.id.edittext);
			final ListView listView = (ListView) view.findViewById(R.id.list);

			// Rows currently shown; it starts as a copy of clientList, so a tap before any typing
			// maps its position straight onto the full list.
			final List<CDSLClientGetSet> array_sort = new ArrayList<CDSLClientGetSet>();
			array_sort.addAll(clientList);

			listView.setAdapter(new CDSLCustomAlertAdapter(context, clientList));
			// Add text changed listener to EditText
			edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Removes any drawables on the field's sides as soon as the user types.
					edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					textlength[0] = edit.getText().length();
					array_sort.clear();
					for (int i = 0; i < clientList.size(); i++) {
						// A client is tested only when the raw typed length does not exceed its
						// BOID length or its name length. The match itself uses the trimmed,
						// lower-cased text, so "ab" keeps a client named "Abel" whatever its BOID.
						if ((textlength[0] <= clientList.get(i)
								.get_cclientBOID().length())
								|| (textlength[0] <= clientList.get(i)
										.get_cClientName().length())) {
							if ((clientList
									.get(i)
									.get_cclientBOID()
									.toLowerCase()
									.contains(
											edit.getText().toString()
													.toLowerCase().trim()))
									|| (clientList
											.get(i)
											.get_cClientName()
											.toLowerCase()
											.contains(
													edit.getText().toString()
															.toLowerCase()
															.trim()))) {
								array_sort.add(clientList.get(i));
							}

						}
					}
					// A fresh adapter on each keystroke keeps list positions in step with
					// array_sort, which the click handler indexes.
					listView.setAdapter(new CDSLCustomAlertAdapter(context,
							array_sort));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// set negative button: Close
			alertDialogBuilder.setNegativeButton("Close",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// on pressing close button
							dialog.dismiss();
						}
					});

			// show alert
			myalertDialog = alertDialogBuilder.show();
			// Runs after show() and releases the loader and the field the caller passed in.
			pb.stop();
			textView.setEnabled(true);
			// Registered after show(), so myalertDialog is already set when a tap reads it.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					myalertDialog.dismiss();
					// Indexes array_sort, not clientList, because the visible adapter was built
					// from array_sort.
					strCode = array_sort.get(position).get_cclientBOID();
					strName = array_sort.get(position).get_cClientName();
					textView.setText(strCode);
					Constants.lastSelClient = strCode;
				}
			});
		} catch (Exception e) {
			e.getMessage();
			e.printStackTrace();
			// Only failures while building and showing the dialog land here; listener code runs
			// later, outside this try.
			pb.stop();
			textView.setEnabled(true);
		}
	}
}
