/*
 * Lets the user pick a DP ID and a financial year from server data, set start and end dates, and
 * open NSDLFinancialReport with those choices. onCreate hands the saved response in
 * Constants.ServiceResp to checkResp, which parses it on the main thread into holdingUIGetSet and
 * holdingUIGetSet1. It then sends message 1 to uiHandler, which fills both spinners. Picking a DP
 * filters the year list, and picking a year fills the two date fields. Submit copies the chosen
 * values into static fields of Constants, which is how the report screen receives them.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CDSLHoldingUIGetSet;
import com.welvobex.CustomAdapter.CDSLHoldingUIGetSet1;
import com.welvobex.CustomAdapter.Combo1;
import com.welvobex.CustomAdapter.CustComboAdapt;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSDLFinancialUI extends AppCompatActivity implements View.OnClickListener {

	Button btnSubmit;
	CustComboAdapt CmbFinStatYrs;
	TextView toolTitle;
	private Calendar mCalen, mCalenE;
	/**
	 * Keys passed to showDialog and matched in onCreateDialog: 0 opens the start-date picker and 1
	 * opens the end-date picker.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	/**
	 * The last date chosen in each picker, with months zero-based as in Calendar; they start at
	 * today and are updated by the date listeners.
	 */
	private int day, month, year, dayE, monthE, yearE;
	EditText txtDpid, txtStDate, txtEdDate;
	Spinner spnFinYrs;
	/**
	 * Rows parsed from the first JSON block of the response (DP ID, firm number, financial year);
	 * it stays null until parsing runs.
	 */
	List<CDSLHoldingUIGetSet> holdingUIGetSet;
	/**
	 * Rows parsed from the second JSON block (DP ID and firm number only); they feed the DP
	 * spinner and the firm-number lookup.
	 */
	List<CDSLHoldingUIGetSet1> holdingUIGetSet1;
	public Handler handler1 = null;
	/**
	 * Name of the SharedPreferences file that logout clears.
	 */
	public String MyPREFERENCES = "LoginPref";
	public Handler handler = null;
	/**
	 * Items of the DP spinner, appended once for each row of holdingUIGetSet1 when message 1 is
	 * handled.
	 */
	final List<String> Dplist = new ArrayList<String>();
	String isMultiDp = "";
	int getNodeListLength = 0;
	public Handler uiHandler = null;
	final List<String> Financiallist = new ArrayList<String>();
	String strStDate, strEndDate;
	static final String NODE_FINYRS = "CFINANCIALYEAR";
	final List<String> multiDpListFinan = new ArrayList<String>();
	final List<String> multiDpList = new ArrayList<String>();
	final List<String> multiDpListDate = new ArrayList<String>();
	final List<String> multiDpListFirmNo = new ArrayList<String>();
	List<Combo1> cdslFinYrs;
	Spinner Mutidpspn;
	RotateLoading pb;
	ImageView userProfile;
	private String checkbackpressed;
	String strFinYrs,strFinal,tempMultiDP;
	String strmdp,strHoldingDt="";
	String methodName="";

	/**
	 * Wires the views and listeners and starts parsing the response; the spinners are filled
	 * later, when uiHandler handles message 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsdlfinancial_ui);
		toolTitle=(TextView)findViewById(R.id.toolbar_title);
		// Calendar View
		mCalen = Calendar.getInstance();
		// Both pickers start at today's date until the user picks one.
		day = mCalen.get(Calendar.DAY_OF_MONTH);
		month = mCalen.get(Calendar.MONTH);
		year = mCalen.get(Calendar.YEAR);
		mCalenE = Calendar.getInstance();
		dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
		monthE = mCalenE.get(Calendar.MONTH);
		yearE = mCalenE.get(Calendar.YEAR);

		txtStDate = (EditText) findViewById(R.id.txtCDSLTxnStDt);
		txtEdDate = (EditText) findViewById(R.id.txtCDSLTxnEnDt);
		btnSubmit = (Button) findViewById(R.id.btnCDSLTxnStSbt);
		spnFinYrs = (Spinner) findViewById(R.id.ddCDSLTxnFnYrs);
		TextView multiid = (TextView) findViewById(R.id.mutiid);
		Mutidpspn = (Spinner) findViewById(R.id.spndpId);
		pb = (RotateLoading) findViewById(R.id.basic);

		btnSubmit.setOnClickListener(this);
		txtStDate.setOnClickListener(this);
		txtEdDate.setOnClickListener(this);

		userProfile= (ImageView)findViewById(R.id.userPro);
		// This call comes before uiHandler is assigned below. That order is fine because the parse
		// runnable is posted to the main looper and cannot run until onCreate returns.
		checkResp(Constants.ServiceResp);

		spnFinYrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Constants.cFinancialYear = parent.getItemAtPosition(position).toString();
				String[] splStDate, splEndDt;
				// A financial year such as "2021-2022" is split on the hyphen to give the range
				// 01/04/2021 to 31/03/2022.
				splStDate = Constants.cFinancialYear.split("\\-");
				String fmtStDate = "01/04/" + splStDate[0];
				String fmtEndDt = "31/03/" + splStDate[1];
				txtStDate.setText(fmtStDate);
				txtEdDate.setText(fmtEndDt);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		Mutidpspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try{
					// Matching uses the trimmed DP ID on both sides, so stray spaces in the server
					// data do not stop a match.
					final String strTemp = Mutidpspn.getSelectedItem().toString().trim();
					multiDpListFirmNo.clear();
					multiDpListFinan.clear();
					// Rebuilds the year list from the holdingUIGetSet rows of the chosen DP only.
					for(int i=0;i<holdingUIGetSet.size();i++){
						if(strTemp.equals(holdingUIGetSet.get(i).get_dpId().trim())){
							multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
						}
					}
					// Firm numbers come from holdingUIGetSet1, and only the first match is kept in
					// Constants.cFirmNumber.
					for(int k=0;k<holdingUIGetSet1.size();k++){
						if(strTemp.equals(holdingUIGetSet1.get(k).get_dpId().trim())){
							multiDpListFirmNo.add(holdingUIGetSet1.get(k).get_firmNumber());
						}
					}
					ArrayAdapter dataAdapterMultiDp = new ArrayAdapter(NSDLFinancialUI.this, R.layout.spinner_layout, multiDpListFinan);
					dataAdapterMultiDp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnFinYrs.setAdapter(dataAdapterMultiDp);
					// cDpId is set before get(0). If no holdingUIGetSet1 row matches, get(0)
					// throws, the catch ignores it, and cFirmNumber keeps its old value.
					Constants.cDpId = strTemp;
					Constants.cFirmNumber = multiDpListFirmNo.get(0);


				}catch (Exception ex){
					ex.getMessage();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		userProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup(v);
			}

		});
		// Created on the main thread inside onCreate, so it is bound to the main looper and may
		// update views directly.
		uiHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				try {
					if (msg.what == 1) {
						try {
							Mutidpspn.setEnabled(true);

							// Every DP ID from the second block goes into the DP list in server
							// order, duplicates included.
							int intLenUsr = holdingUIGetSet1.size();
							for (int i = 0; i < intLenUsr; i++) {
								Dplist.add(holdingUIGetSet1.get(i).get_dpId());
							}

							// Only sent after holdingUIGetSet1 has at least one row, so get(0) is
							// reached with data; the first DP becomes the default selection.
							String strSingleDp = holdingUIGetSet1.get(0).get_dpId();

							// Collects the years, DP IDs, dates and firm numbers of the default DP
							// from the first block. Only the year list is shown.
							final int intLen = holdingUIGetSet.size();

							for (int i = 0; i < intLen; i++) {
								if (strSingleDp.equals(holdingUIGetSet.get(i).get_dpId())) {
									multiDpListFinan.add(holdingUIGetSet.get(i).get_financialYear());
									multiDpList.add(holdingUIGetSet.get(i).get_dpId());
									multiDpListDate.add(holdingUIGetSet.get(i).get__holdingDate());
									multiDpListFirmNo.add(holdingUIGetSet.get(i).get_firmNumber());
								}
							}

							ArrayAdapter dataAdapterMultiDp = new ArrayAdapter(NSDLFinancialUI.this, R.layout.spinner_layout, Dplist);
							dataAdapterMultiDp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Mutidpspn.setAdapter(dataAdapterMultiDp);

							ArrayAdapter dataAdapterMultiDp1 = new ArrayAdapter(NSDLFinancialUI.this, R.layout.spinner_layout, multiDpListFinan);
							dataAdapterMultiDp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spnFinYrs.setAdapter(dataAdapterMultiDp1);

							spnFinYrs.setEnabled(true);
							pb.stop();
						}catch (NullPointerException ex){
							ex.printStackTrace();
							spnFinYrs.setEnabled(true);
							Mutidpspn.setEnabled(true);
							pb.stop();
						} catch (Exception ex) {
							spnFinYrs.setEnabled(true);
							Mutidpspn.setEnabled(true);
							pb.stop();
						}
					}
				} catch (Exception ex) {
					ex.getMessage();
				}
			};
		};
	}

	/**
	 * Clears and re-inflates the menu each time it is prepared, so the welcome title always shows
	 * the current Constants.LD_UID.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Refresh menu items here...
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.userPro).setTitle("Welcome "+Constants.LD_UID);
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Called by showDialog with the picker key. The framework caches the dialog per id, so the
	 * starting date is taken from the fields only on first use.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_PICKER_ID:
				// setMaxDate with the current time stops future dates from being picked.
				DatePickerDialog datepicerdiadog = new DatePickerDialog(this, datePickerListener, year, month, day);
				Date myDate = new Date();
				myDate.getTime();
				datepicerdiadog.getDatePicker().setMaxDate(myDate.getTime());
				return datepicerdiadog;
			case DATE_PICKER_ID_E:
				DatePickerDialog datepicerdiadogE = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
				Date myDate1 = new Date();
				myDate1.getTime();
				datepicerdiadogE.getDatePicker().setMaxDate(myDate1.getTime());
				return datepicerdiadogE;
		}
		return null;
	}

	/**
	 * Keeps the chosen start date in year/month/day and writes it as dd/MM/yyyy in the start
	 * field.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			String year1 = String.valueOf(selectedYear);
			month = selectedMonth;
			String month1 = String.valueOf(month);
			String day1 = String.valueOf(selectedDay);
			year = selectedYear;
			day = selectedDay;
			// The month from the picker is zero-based, so one is added and values under 10 are
			// zero-padded. For example, year 2023, month 0, day 5 becomes "05/01/2023".
			if (month + 1 < 10) {
				month1 = "0" + Integer.toString(month + 1);
			} else {
				month1 = Integer.toString(month + 1);
			}

			if (day < 10) {
				day1 = "0" + Integer.toString(day);
			} else {
				day1 = Integer.toString(day);
			}

			txtStDate.setText(day1 + "/" + month1 + "/" + year1);
			// Moves focus to the end-date field so the range can be completed next.
			txtEdDate.requestFocus();
		}
	};

	/**
	 * Same as the start listener, but it writes to yearE/monthE/dayE and the end-date field.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			String yearE1 = String.valueOf(selectedYear);
			monthE = selectedMonth;
			String monthE1 = String.valueOf(monthE);
			String dayE1 = String.valueOf(selectedDay);
			yearE = selectedYear;
			dayE = selectedDay;
			if (monthE + 1 < 10) {
				monthE1 = "0" + Integer.toString(monthE + 1);
			} else {
				monthE1 = Integer.toString(monthE + 1);
			}

			if (dayE < 10) {
				dayE1 = "0" + Integer.toString(dayE);
			} else {
				dayE1 = Integer.toString(dayE);
			}
			txtEdDate.setText(dayE1 + "/" + monthE1 + "/" + yearE1);
		}

	};

	/**
	 * Routes taps: the two date fields open their pickers and the submit button opens the report.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.txtCDSLTxnStDt:
				showDialog(DATE_PICKER_ID);
				break;
			case R.id.txtCDSLTxnEnDt:
				showDialog(DATE_PICKER_ID_E);
				break;
			case R.id.btnCDSLTxnStSbt:
				try {
					// The report takes its inputs from these Constants fields. If either spinner
					// has no selection, getSelectedItem returns null, the exception is caught, and
					// the report is not opened.
					Constants.cHoldingDate =txtStDate.getText().toString().trim();
					Constants.cDpId = Mutidpspn.getSelectedItem().toString().trim();
					Constants.cFinancialYear=spnFinYrs.getSelectedItem().toString().trim();
					Constants.cClosingDate=txtEdDate.getText().toString().trim();


					Intent entnewNSDLVal = new Intent(NSDLFinancialUI.this, NSDLFinancialReport.class);
					startActivity(entnewNSDLVal);
				}catch (Exception ex){
					ex.getMessage();
				}
				break;
		}
	}

	/**
	 * A worker thread only dispatches; all parsing and view work is posted to the main looper.
	 */
	private void checkResp(final String response){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any exception that escapes fileHandler is shown as a generic toast on the main
				// thread.
				try{
					fileHandler(response);
				}catch (Exception ex){
					Handler threadHandler = new Handler(Looper.getMainLooper());
					threadHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(NSDLFinancialUI.this,"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
						}
					},10);
				}
			}

			// A response that starts with "99" is treated as data and parsed. Any other response
			// shows a server-connection alert.
			private void fileHandler(final String response) {
				try{
					if (response.startsWith("99")) {

						final Handler threadHandler = new Handler(Looper.getMainLooper());
						// The JSON is parsed on the main thread after a 10 ms delay. A parse error
						// stops the loader and shows a message.
						threadHandler.postDelayed(new Runnable() {
							@Override
							public void run() {

								methodName.equals("Holding UI");
								try{
									// The response is split on "~". Part 2 and part 3 are JSON
									// objects, each with a "GT" array, and part 4 is the holding
									// date. With fewer parts, the index throws and the catch below
									// reports the error.
									String[] temp=response.split("\\~");
									JSONObject jsonObject = new JSONObject(temp[2]);
									JSONObject jsonObject1 = new JSONObject(temp[3]);
									strHoldingDt=temp[4].toString().trim();
									JSONArray array = jsonObject.getJSONArray("GT");
									JSONArray array1 = jsonObject1.getJSONArray("GT");
									holdingUIGetSet = new ArrayList<CDSLHoldingUIGetSet>();
									holdingUIGetSet1 = new ArrayList<CDSLHoldingUIGetSet1>();
									getNodeListLength=array.length();

									// An empty first array leaves holdingUIGetSet empty, but the
									// second block is still processed.
									if(array.length()!=0){
										for (int i = 0; i < array.length(); i++) {
											CDSLHoldingUIGetSet cdslHoldingUIGetSet = new CDSLHoldingUIGetSet();
											JSONObject c = array.getJSONObject(i);
											// An empty, JSON-null or "null" value is stored as
											// "0.00". A row missing the key makes getString throw,
											// which goes to the catch below.
											if (c.getString("CDPID").equals("") || c.isNull("CDPID") || c.getString("CDPID").equals("null")) {
												cdslHoldingUIGetSet.set_dpId("0.00");
											} else {
												cdslHoldingUIGetSet.set_dpId(c.getString("CDPID"));
											}

											if (c.getString("NFIRMNUMBER").equals("") || c.isNull("NFIRMNUMBER") || c.getString("NFIRMNUMBER").equals("null")) {
												cdslHoldingUIGetSet.set_firmNumber("0.00");
											} else {
												cdslHoldingUIGetSet.set_firmNumber(c.getString("NFIRMNUMBER"));
											}

											if (c.getString("CFINANCIALYEAR").equals("") || c.isNull("CFINANCIALYEAR") || c.getString("CFINANCIALYEAR").equals("null")) {
												cdslHoldingUIGetSet.set_financialYear("0.00");
											} else {
												cdslHoldingUIGetSet.set_financialYear(c.getString("CFINANCIALYEAR"));
											}
											holdingUIGetSet.add(cdslHoldingUIGetSet);
										}
									}
									// Message 1 is sent only when the second block has rows.
									// Otherwise a "No Record Found" alert is shown after 50 ms.
									if(array1.length()!=0){
										for (int i = 0; i < array1.length(); i++) {
											CDSLHoldingUIGetSet1 cdslHoldingUIGetSet = new CDSLHoldingUIGetSet1();
											JSONObject c = array1.getJSONObject(i);
											if (c.getString("CDPID").equals("") || c.isNull("CDPID") || c.getString("CDPID").equals("null")) {
												cdslHoldingUIGetSet.set_dpId("0.00");
											} else {
												cdslHoldingUIGetSet.set_dpId(c.getString("CDPID"));
											}

											if (c.getString("NFIRMNUMBER").equals("") || c.isNull("NFIRMNUMBER") || c.getString("NFIRMNUMBER").equals("null")) {
												cdslHoldingUIGetSet.set_firmNumber("0.00");
											} else {
												cdslHoldingUIGetSet.set_firmNumber(c.getString("NFIRMNUMBER"));
											}

											holdingUIGetSet1.add(cdslHoldingUIGetSet);
										}
										uiHandler.sendEmptyMessage(1);
									}
									else {
										threadHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												try{
													AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialUI.this).create();
													alertDialog.setTitle("Alert");
													alertDialog.setCancelable(false);
													alertDialog.setMessage("No Record Found");
													alertDialog.setIcon(R.drawable.spam);
													alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
														}
													});
													alertDialog.show();
												}
												catch (Exception ex){
													ex.getMessage();
												}

											}
										}, 50);
									}
								}
								catch (Exception ex){
									// A parse failure stops the loader and shows a toast; the
									// spinners keep whatever state they had.
									ex.printStackTrace();
									pb.stop();
									Toast.makeText(NSDLFinancialUI.this,"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
								}
							}
						}, 10);
					}
					else {
						// Dialogs must be built on the main thread
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							// Stops the loader before showing the non-cancelable alert, because no
							// data will arrive.
							@Override
							public void run() {
								pb.stop();
								AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialUI.this).create();
								alertDialog.setCancelable(false);
								alertDialog.setTitle("Alert");

								// Setting Dialog Message
								alertDialog.setMessage("Server could not be connected. Please try again Later");
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});

								// Showing Alert Message
								alertDialog.show();
							}
						});
					}
				}catch (Exception ex){
					// Reached when response is null or posting fails; the exception message is
					// shown as a long toast on the main thread.
					ex.getMessage();
					Handler threadHandler = new Handler(Looper.getMainLooper());
					threadHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(NSDLFinancialUI.this,ex.getMessage(),Toast.LENGTH_LONG).show();
						}
					},10);
				}
			}
		}).start();
	}

	/**
	 * Inflates the same menu_main resource used by the profile popup.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Builds a popup anchored to the tapped view from menu_main, with logout, menus and submenus
	 * handled here. It returns false for every item.
	 */
	public void showPopup(View v) {
		android.widget.PopupMenu popup = new android.widget.PopupMenu(this, v);

		popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Logout asks for confirmation first. NO only closes the dialog.
				if (item.getItemId() == R.id.logout) {
					AlertDialog alertDialog = new AlertDialog.Builder(NSDLFinancialUI.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// commit() writes synchronously, so the login preferences are already
							// cleared when LoginActivity starts with CLEAR_TOP.
							SharedPreferences prfs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
							prfs.edit().clear().commit();
							Toast.makeText(NSDLFinancialUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(NSDLFinancialUI.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					});
					alertDialog.show();
				}else if (item.getItemId() == R.id.menus) {
					Intent intent = new Intent(NSDLFinancialUI.this, MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else if (item.getItemId() == R.id.submenus) {
					Intent intent = new Intent(NSDLFinancialUI.this, SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				return false;
			}
		});

		// The menu is inflated here, then cleared and inflated again by onPrepareOptionsMenu2, so
		// the popup ends up with a single copy.
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// Sets the welcome title and hides the refresh item before the popup is shown.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	/**
	 * Prepares the popup menu: it clears and re-inflates menu_main, titles loginName with the user
	 * ID, hides refrr, and then passes the menu to the activity's own onPrepareOptionsMenu.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		// Refresh menu items here...
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
		menu.findItem(R.id.refrr).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}
	/**
	 * Sets checkbackpressed to "stop" after the default back handling has run.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		checkbackpressed = "stop";
	}
}
