/*
 * Shows a delivery report for one account code, fetched from a SOAP web service and listed with a
 * search filter and a detail popup for each row. A submit tap, a swipe or menu refresh, or a PDF
 * request sets checkService and pdfshare and then calls ServiceCall, which builds sixteen named
 * parameters and hands them to initiateSerViceCall. That method runs the call on a worker thread,
 * and fileHandler sorts the reply by its prefix. A "99~" reply either goes to DownloadDoc or to
 * testMethod, which parses the "GT" array into the UltDel list and sends message 1 to handler. The
 * handler builds the adapter on the main thread and sums the market values into totalValue, which
 * onItemClick shows in each popup. ServiceCall blocks touches with FLAG_NOT_TOUCHABLE, and each
 * ending path, success or failure, clears that flag and stops the spinner and the refresh
 * indicator.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustomUltiDelRep;
import com.welvobex.CustomAdapter.UltDel;
import com.victor.loading.rotate.RotateLoading;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registers itself as the click listener for the submit image and the client-list button, and as
 * the item listener for the report list.
 */
public class UltimateDelivery extends AppCompatActivity implements OnClickListener,
		OnItemClickListener {
	TextView lbllabel, toolbar, nettvalue;
	EditText edtclientDet, editsearch;
	Button btnGetClient;
	ImageView ImgSubmit;
	ImageView PdfSubit;
	/**
	 * StrClientMenuName goes to the client-list lookup and StrMethodName is sent as lcMenuName;
	 * onCreate sets both from Constants.ToolbarName.
	 */
	String StrClientMenuName, StrMethodName;
	LinearLayout ReportLayout;

	ListView UltDelList;
	SwipeRefreshLayout mSwipeRefreshLayout;
	CustomUltiDelRep UltDelListAdapter;

	/**
	 * Name of the preferences file that the logout action wipes.
	 */
	public String MyPREFERENCES = "LoginPref";

	/**
	 * JSON keys read from each element of the "GT" array in testMethod; a missing key gives the
	 * row a default value instead of an error.
	 */
	final String NODE_SRIPCODE = "CSCRIPCODE";
	final String NODE_TODEL = "NTODEL";
	final String NODE_TOREC = "NTOREC";
	final String NODE_BENSTOCK = "NBENQTY";
	final String NODE_POASTOCK = "NPOASTOCK";

	/**
	 * NODE_NARRATION holds the same key as NODE_SHORTSCRIPT, and only NODE_SHORTSCRIPT is read
	 * below.
	 */
	final String NODE_NARRATION = "CSHORTSCRIP";
	final String NODE_ISINCODE = "CISINCODE";
	final String NODE_NSESYM = "CSYMBOL";
	final String NODE_BSECODE = "CSTKCODE";
	final String NODE_MKTRATE = "NMARKETRATE";
	/**
	 * NODE_VALUATION and NODE_NETFECTORVAL hold the same key, so setValuation and set_netfactorVal
	 * receive the same number.
	 */
	final String NODE_VALUATION = "NNETSTOCKVALUE";

	final String NODE_NETSTOCK = "NNETSTOCK";
	final String NODE_SHORTSCRIPT = "CSHORTSCRIP";
	/**
	 * This key is the per-row market value that the handler sums; when it is missing the row gets
	 * "0.00", so the sum never has to parse "NA".
	 */
	final String NODE_MARKETVAL = "NNETSTOCKBVALUE";

	/**
	 * When any of these quantity keys is missing, the row gets "0.00", whereas the earlier numeric
	 * keys fall back to "NA".
	 */
	final String NODE_OPENQTY = "NOPENINGQTY";
	final String NODE_PURDEL = "NPURCHDELIVERED";
	final String NODE_PURCHASES = "NPURCHQTY";
	final String NODE_SOLDQTY = "NSOLDQTY";
	final String NODE_RECEIVED = "NSALESDELIVERED";
	final String NODE_NETFECTORVAL = "NNETSTOCKVALUE";
	final String NODE_GROSSPOAQTY = "NNETSTOCKSWITHMARGIN";
	final String NODE_MARGINQTY = "NMARGINQTY";

	/**
	 * Created in onCreate on the main thread, so its handleMessage runs there even when testMethod
	 * sends from the worker thread.
	 */
	public Handler handler = null;
	RotateLoading progressBar1;

	/**
	 * Replaced by a fresh list on each successful parse, then read by the handler, the PDF button
	 * and onItemClick, where the tapped position indexes into it.
	 */
	List<UltDel> UltDel = new ArrayList<UltDel>();
	/**
	 * "service" for a submit and "refresh" for a swipe, a menu refresh or a PDF request; a refresh
	 * keeps the old report visible during the call and shows a toast when it ends.
	 */
	String checkService = "";
	/**
	 * When true, ServiceCall adds "~PDF" to the menu name and fileHandler treats a "99~" reply as
	 * a download instead of a list.
	 */
	boolean pdfshare = false;
	/**
	 * Last raw reply, kept so that the delayed alert runnables can show it.
	 */
	String resp = "";
	/**
	 * Set to "start" by each ServiceCall and to "stop" by onBackPressed; the worker thread drops
	 * its reply while it reads "stop".
	 */
	String checkbackpressed = "";
	/**
	 * Formatted sum of all rows' market values, set by the handler and shown unchanged in every
	 * row's popup.
	 */
	String totalValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utimate_delivery);
		// Any exception during setup is swallowed, so the listeners registered after the failing
		// step are never attached.
		try {
			lbllabel = (TextView) findViewById(R.id.ScrCd);
			toolbar = (TextView) findViewById(R.id.toolTitlenew);
			UltDelList = (ListView) findViewById(R.id.lstUltDel);

			edtclientDet = (EditText) findViewById(R.id.txtselClientDet);

			btnGetClient = (Button) findViewById(R.id.btnAllClients);
			ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
			PdfSubit = (ImageView) findViewById(R.id.pdf);

			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			progressBar1 = (RotateLoading) findViewById(R.id.basic);
			editsearch = (EditText) findViewById(R.id.search);
			mSwipeRefreshLayout = (SwipeRefreshLayout) this
					.findViewById(R.id.swipeToRefresh);

			// Typed account codes are forced to upper case before they are read into
			// Constants.selClientCode.
			edtclientDet.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

			// The mode comes from the shared toolbar name: a name containing "Scrip" labels the
			// input as a client code and reuses that name for both menu names; otherwise fixed
			// names are used.
			if(Constants.ToolbarName.contains("Scrip")){
				toolbar.setText("Scrip Ultimate Delivery");
				lbllabel.setText("Client Code");
				StrClientMenuName = Constants.ToolbarName;
				StrMethodName = Constants.ToolbarName;
			}else {
				toolbar.setText("Client Ultimate Delivery");
				lbllabel.setText("Scrip Code");
				StrClientMenuName = "Net Final Delivery";
				StrMethodName = "LD Ultimate Delivery";
			}

			mSwipeRefreshLayout
					.setColorSchemeResources(android.R.color.holo_blue_bright,
							android.R.color.holo_green_light,
							android.R.color.holo_orange_light,
							android.R.color.holo_red_light);

			ImgSubmit.setOnClickListener(this);
			UltDelList.setOnItemClickListener(this);
			btnGetClient.setOnClickListener(this);

			// Clears the shared client list so that a lookup made on another screen is not offered
			// here.
			Constants.clientList.clear();

			edtclientDet.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				public void afterTextChanged(Editable s) {
					// Hide the old report once the account code changes
					ReportLayout.setVisibility(View.GONE);
				}
			});

			// A PDF is offered only once a report has loaded; YES reuses ServiceCall with
			// checkService "refresh", so the current list stays on screen while the file is
			// fetched.
			PdfSubit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!UltDel.isEmpty()) {
						checkService = "refresh";
						AlertDialog alert = new AlertDialog.Builder(
								UltimateDelivery.this).create();
						alert.setTitle("Alert");
						alert.setCancelable(false);
						alert.setMessage("Do you want to Download and Share Pdf ?");
						alert.setButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}

								});
						alert.setButton2("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										pdfshare = true;
										progressBar1.start();
										ServiceCall();
									}
								});
						alert.show();
					}

				}
			});

			// Only message 1 is handled: it shows the report, stops the spinner, re-enables touch
			// and binds a new adapter to the current UltDel list.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {

							ReportLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							UltimateDelivery.this
									.getWindow()
									.clearFlags(
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							UltDelListAdapter = new CustomUltiDelRep(
									UltimateDelivery.this, UltDel);
							UltDelList.setAdapter(UltDelListAdapter);

							// After a refresh, the refresh indicator must be turned off here, or
							// it keeps spinning over the new data.
							if (checkService.equals("refresh")) {
								Toast.makeText(UltimateDelivery.this,
										"Data Refreshed", Toast.LENGTH_SHORT)
										.show();
								mSwipeRefreshLayout.setRefreshing(false);
							}

							// Sum of the market values of all rows
							Double value;
							// Each market value is a dot-separated string made by testMethod, so
							// parseDouble accepts it; for example, rows "1250.50" and "300.25"
							// leave total0 at 1550.75.
							Double total0 = 0.0, total2, total3;
							DecimalFormat dF = new DecimalFormat("0.00");
							dF.setMaximumFractionDigits(100);
							for (int i = 0; i < UltDel.size(); i++) {
								dF.format(total0);
								value = Double.parseDouble(UltDel.get(i)
										.getMarketValue());
								total2 = total0 + value;
								total0 = total2;
							}

							// String.format uses the default locale and rounds to two places, so
							// the 1550.75 sum becomes "1550.75" with the device's decimal
							// separator.
							totalValue = String.format("%.2f", new BigDecimal(
									total0));

						} catch (Exception e1) {
							// Runs when building the list or the sum fails, and stops the spinner
							// and the refresh indicator after 10 ms.
							new Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											mSwipeRefreshLayout
													.setRefreshing(false);
										}
									}, 10);
						}
					}
				}
			};
			// A swipe resends the request using the code last stored in Constants.selClientCode,
			// not the text currently in the input box.
			mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						checkService = "refresh";
						pdfshare = false;
						editsearch.setText("");
						editsearch.clearFocus();
						ServiceCall();
					} catch (Exception e) {
						e.getMessage();
					}

				}
			});

			// The search text is lower-cased with the default locale and passed to the adapter's
			// filter; before the first report the adapter field is null, and the catch absorbs
			// that.
			editsearch.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable arg0) {
					try {
						String text = editsearch.getText().toString()
								.toLowerCase(Locale.getDefault());
						UltDelListAdapter.filter(text);
					} catch (Exception e) {
						e.getMessage();
					}

				}

				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					if (arg0.toString().equals(""))
						;
				}

				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}
			});

		} catch (Exception e) {
			e.getMessage();
		}

	}

	public void onClick(View v) {

		switch (v.getId()) {
		// The spinner starts before validation, so the alert's OK button is what stops it when no
		// code is given.
		case R.id.imgSubmit:
			try {

				progressBar1.start();
				checkService = "service";
				pdfshare = false;
				// The trimmed code is stored in the shared Constants.selClientCode, which
				// ServiceCall sends as lcClientCode.
				Constants.selClientCode = edtclientDet.getText().toString()
						.trim();

				// An empty box and the placeholder text both count as no account selected.
				if (!Constants.selClientCode.equals("")
						&& !Constants.selClientCode.equals("Please Select A/c Code")) {
					ServiceCall();
				} else {
					AlertDialog alert = new AlertDialog.Builder(this)
							.create();
					alert.setCancelable(false);
					alert.setTitle("Alert");
					alert.setMessage("Please Select A/c Code");
					alert.setIcon(R.drawable.spam);
					alert.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							progressBar1.stop();
						}
					});
					alert.show();
				}

			} catch (Exception e) {
				e.getMessage();
				progressBar1.stop();
			}

			break;
		// If the box still holds the last selected client, the lookup gets an empty filter;
		// otherwise it gets the typed text.
		case R.id.btnAllClients:

			try {
				if (Constants.lastSelClient
						.equals(edtclientDet.getText().toString().trim())) {
					ClientService clientservice = new ClientService(this, this,
							edtclientDet, progressBar1);
					clientservice.ServiceGetClientList("", StrClientMenuName,
							Constants.ConTodayDate, "", "");
				} else {
					ClientService clientservice = new ClientService(this, this,
							edtclientDet, progressBar1);
					clientservice
							.ServiceGetClientList(edtclientDet.getText()
									.toString().trim(), StrClientMenuName,
									Constants.ConTodayDate, "", "");
				}
			} catch (Exception e) {
				e.getMessage();
			}
			break;
		}

	}

	private void ServiceCall() {
		try {

			// Clears the previous reply and re-arms the worker thread's check, so a request made
			// after a back press is delivered again.
			resp = "";
			checkbackpressed = "start";
			// getCurrentFocus can return null when no view has focus; the inner catch lets the
			// request continue in that case.
			try {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}
			// Block touches while the request is running
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

			// A submit hides the report while keeping its space in the layout; a refresh leaves
			// the old rows visible until the new ones arrive.
			if (!checkService.equals("refresh")) {
				ReportLayout.setVisibility(View.INVISIBLE);
			}

			// Entries 0 to 4 carry the login and firm settings from Constants, entries 6 and 8
			// both carry today's date, and the remaining filters are zeros or empty strings.
			PropertyInfo[] propertyInfo = { new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo() };

			propertyInfo[0].setName("lcDataString");
			propertyInfo[0].setValue(Constants.LD_ConStr);

			propertyInfo[1].setName("lcUserName");
			propertyInfo[1].setValue(Constants.LD_UID);

			propertyInfo[2].setName("lcPassword");
			propertyInfo[2].setValue(Constants.LD_PWD);

			propertyInfo[3].setName("lcFirmNumber");
			propertyInfo[3].setValue(Constants.ConLDFirmNum);

			propertyInfo[4].setName("lcFinancialYear");
			propertyInfo[4].setValue(Constants.ConLDFinYrs);

			propertyInfo[5].setName("lcBranchId");
			propertyInfo[5].setValue(Constants.ConBranchId.trim());

			propertyInfo[6].setName("lcLoginDate");
			propertyInfo[6].setValue(Constants.ConTodayDate);

			propertyInfo[7].setName("lcClientCode");
			propertyInfo[7].setValue(Constants.selClientCode);

			propertyInfo[8].setName("lcPoaorilliquiddate");
			propertyInfo[8].setValue(Constants.ConTodayDate);

			propertyInfo[9].setName("lnProductGroup");
			propertyInfo[9].setValue(0);

			propertyInfo[10].setName("lcMainString");
			propertyInfo[10].setValue("");

			propertyInfo[11].setName("lcScripFilter");
			propertyInfo[11].setValue("");

			propertyInfo[12].setName("lnLoginFirm");
			propertyInfo[12].setValue(0);

			propertyInfo[13].setName("lcProductFilter");
			propertyInfo[13].setValue("");

			propertyInfo[14].setName("lnOnlyMismatch");
			propertyInfo[14].setValue(0);

			propertyInfo[15].setName("lcMenuName");
			// Clearing the search box runs the filter with "", so any earlier filtering is removed
			// before the new data arrives.
			editsearch.setText("");
			editsearch.clearFocus();

			// For example, "LD Ultimate Delivery" becomes "LD Ultimate Delivery~PDF" when a PDF
			// was requested.
			if (pdfshare) {
				propertyInfo[15].setValue(StrMethodName + "~PDF");
			} else {
				propertyInfo[15].setValue(StrMethodName);
			}
			// Both modes call the same service method; only lcMenuName tells them apart.
			initiateSerViceCall("NetFinalDelivery", propertyInfo);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void initiateSerViceCall(final String methodName,
			final PropertyInfo[] p) {
		// The web call runs off the main thread; every UI change that follows is posted back to
		// the main looper or sent through handler.
		new Thread(new Runnable() {
			public void run() {
				try {
					String str = AndroidUtils.callWebService(methodName, p);

					// After a back press the reply is discarded, so no dialog or list is built for
					// a screen that is closing.
					if (!checkbackpressed.equals("stop")) {
						fileHandler(str);
					}

				} catch (Exception e) {
					// Views may only be touched on the main thread, so the cleanup after a failed
					// call is posted there.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {

								e.getMessage();
								progressBar1.stop();
								UltimateDelivery.this
										.getWindow()
										.clearFlags(
												WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								mSwipeRefreshLayout.setRefreshing(false);
							} catch (Exception e1) {
								progressBar1.stop();
								UltimateDelivery.this
										.getWindow()
										.clearFlags(
												WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}
					});
				}
			}

			// Sorts the reply: connection failures and empty replies show a "server cannot be
			// connected" alert after 1 s, "99~" means success, "01~" carries a message, and
			// anything else is shown as it is.
			private void fileHandler(final String response) {
				try {
					// Stored in the field because the alert runnables read resp later, after this
					// method has returned.
					resp = response;
					// An empty or all-whitespace reply is treated the same as a timeout or an
					// unresolved host.
					if (response.equals("java.net.SocketTimeoutException")
							|| response.trim()
									.contains(
											"No address associated with hostname")
							|| response.trim().equals("")
							|| response
									.trim()
									.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| response.trim().equals("")
							|| response.trim().equals(
									"java.net.SocketTimeoutException")
							|| response
									.trim()
									.contains(
											"No address associated with hostname")) {
						// The OK button stops the spinner, restores touch and ends the refresh.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {

									@Override
									public void run() {
										try {
											AlertDialog alert = new AlertDialog.Builder(
													UltimateDelivery.this)
													.create();
											alert.setTitle("Alert");
											alert.setCancelable(false);
											alert.setMessage("Server cannot be connected"
													+ "\n" + "Please Try Later");
											alert.setButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															progressBar1
																	.stop();
															UltimateDelivery.this
																	.getWindow()
																	.clearFlags(
																			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
															mSwipeRefreshLayout
																	.setRefreshing(false);
															return;
														}
													});
											alert.show();
										} catch (Exception e1) {
											new Handler(Looper.getMainLooper())
													.postDelayed(
															new Runnable() {

																@Override
																public void run() {
																	progressBar1
																			.stop();
																	UltimateDelivery.this
																			.getWindow()
																			.clearFlags(
																					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
																	mSwipeRefreshLayout
																			.setRefreshing(false);
																}
															}, 10);
										}
									}
								}, 1000);
					} else if (response.trim().startsWith("99~")) {

						// The limit of -1 keeps empty trailing fields; for example, "99~a~b"
						// splits into "99", "a", "b", where field 1 feeds the PDF download and
						// field 2 holds the JSON.
						final String Ressplit[] = resp.split("\\~", -1);

						if (pdfshare) {
							new Handler(Looper.getMainLooper())
									.post(new Runnable() {
										public void run() {
											progressBar1.stop();
											UltimateDelivery.this
													.getWindow()
													.clearFlags(
															WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout
													.setRefreshing(false);
											new DownloadDoc(
													UltimateDelivery.this)
													.DownPdf(Ressplit[1]);
										}
									});
						} else {
							// testMethod runs on this worker thread, which is why it reaches the
							// UI only through handler and posted runnables.
							testMethod(Ressplit[2]);
						}

					} else if (response.startsWith("01~")) {
						// substring(3) strips the prefix from the trimmed reply, so "01~Invalid
						// code" shows as "Invalid code".
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {

									@Override
									public void run() {
										AlertDialog alert = new AlertDialog.Builder(
												UltimateDelivery.this).create();
										alert.setCancelable(false);
										alert.setTitle("Alert");
										alert.setMessage(resp.trim().substring(
												3));
										alert.setIcon(R.drawable.spam);
										alert.setButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														progressBar1.stop();
														UltimateDelivery.this
																.getWindow()
																.clearFlags(
																		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
														mSwipeRefreshLayout
																.setRefreshing(false);
														return;
													}
												});
										alert.show();
									}
								}, 50);

					} else {
						// Any other reply is shown in full, trimmed, as the alert message.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									@Override
									public void run() {
										AlertDialog alert = new AlertDialog.Builder(
												UltimateDelivery.this).create();
										alert.setCancelable(false);
										alert.setTitle("Alert");
										alert.setMessage(resp.trim());
										alert.setIcon(R.drawable.spam);
										alert.setButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														progressBar1.stop();
														UltimateDelivery.this
																.getWindow()
																.clearFlags(
																		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
														mSwipeRefreshLayout
																.setRefreshing(false);
														return;
													}
												});
										alert.show();

									}
								}, 50);
					}
				} catch (Exception e) {
					e.getMessage();
					// Any exception while sorting the reply resets the spinner, touch and refresh
					// indicator after 10 ms.
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {

								@Override
								public void run() {
									progressBar1.stop();
									UltimateDelivery.this
											.getWindow()
											.clearFlags(
													WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									mSwipeRefreshLayout.setRefreshing(false);
								}
							}, 10);
				}
			}
		}).start();
	}

	public void testMethod(String msg) {
		JSONArray mainjArry = null;
		JSONObject jObj = null;
		try {
			// Locale.US symbols keep the decimal separator a dot, which parseDouble in the handler
			// and in onItemClick depends on; for example, 1234.5 becomes "1234.50" and 7 becomes
			// "7.00".
			DecimalFormat dF = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			// Every occurrence of the text null in the raw string becomes 0, so null numeric
			// fields parse as 0 below.
			msg = msg.replace("null", "0");
			jObj = new JSONObject(msg);
			// A missing "GT" key throws a JSONException, which ends in the error toast in the
			// catch below.
			mainjArry = jObj.getJSONArray("GT");

			int mainLen = mainjArry.length();
			// An empty array shows "No Record Found", and its OK button hides the report; UltDel
			// keeps its earlier rows in this case.
			if (mainLen == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						progressBar1.stop();
						AlertDialog alert = new AlertDialog.Builder(
								UltimateDelivery.this).create();
						alert.setTitle("Alert");
						alert.setCancelable(false);
						alert.setMessage("No Record Found");
						alert.setIcon(R.drawable.spam);
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										progressBar1.stop();
										UltimateDelivery.this
												.getWindow()
												.clearFlags(
														WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										ReportLayout.setVisibility(View.GONE);
										mSwipeRefreshLayout.setRefreshing(false);
										return;
									}
								});
						alert.show();
					}
				}, 50);
			} else {
				// A new list is built on each successful parse, so no rows from an earlier request
				// carry over.
				UltDel = new ArrayList<UltDel>();
				JSONObject msgObj = null;
				for (int i = 0; i < mainLen; i++) {
					UltDel del = new UltDel();
					msgObj = mainjArry.getJSONObject(i);

					// Text fields default to "NA"; a numeric field with non-numeric text throws in
					// parseDouble, which aborts the whole parse and shows the toast.
					if (msgObj.has(NODE_SRIPCODE))
						del.setscrpCode(msgObj.getString(NODE_SRIPCODE));
					else
						del.setscrpCode("NA");

					if (msgObj.has(NODE_TODEL))
						del.setToDel(dF.format(Double.parseDouble(msgObj
								.getString(NODE_TODEL))));
					else
						del.setToDel("NA");

					if (msgObj.has(NODE_TOREC))
						del.setToRec(dF.format(Double.parseDouble(msgObj
								.getString(NODE_TOREC))));
					else
						del.setToRec("NA");

					if (msgObj.has(NODE_BENSTOCK))
						del.setBenStock(dF.format(Double.parseDouble(msgObj
								.getString(NODE_BENSTOCK))));
					else
						del.setBenStock("NA");

					if (msgObj.has(NODE_POASTOCK))
						del.setPoaStock(dF.format(Double.parseDouble(msgObj
								.getString(NODE_POASTOCK))));
					else
						del.setPoaStock("NA");

					if (msgObj.has(NODE_ISINCODE))
						del.setIsinCode(msgObj.getString(NODE_ISINCODE));
					else
						del.setIsinCode("NA");

					if (msgObj.has(NODE_NSESYM))
						del.setNseSym(msgObj.getString(NODE_NSESYM));
					else
						del.setNseSym("NA");

					if (msgObj.has(NODE_MKTRATE))
						del.setMktrate(dF.format(Double.parseDouble(msgObj
								.getString(NODE_MKTRATE))));
					else
						del.setMktrate("NA");

					if (msgObj.has(NODE_BSECODE))
						del.setBseCode(msgObj.getString(NODE_BSECODE));
					else
						del.setBseCode("NA");

					if (msgObj.has(NODE_VALUATION))
						del.setValuation(dF.format(Double.parseDouble(msgObj
								.getString(NODE_VALUATION))));
					else
						del.setValuation("NA");

					if (msgObj.has(NODE_NETSTOCK))
						del.setNetStock(dF.format(Double.parseDouble(msgObj
								.getString(NODE_NETSTOCK))));
					else
						del.setNetStock("NA");

					if (msgObj.has(NODE_SHORTSCRIPT))
						del.setCShortScript(msgObj
								.getString(NODE_SHORTSCRIPT));
					else
						del.setCShortScript("NA");

					// The default here is "0.00", not "NA", because the handler parses every
					// market value when it sums them.
					if (msgObj.has(NODE_MARKETVAL))
						del.setMarketValue(dF.format(Double
								.parseDouble(msgObj.getString(NODE_MARKETVAL))));
					else
						del.setMarketValue("0.00");

					if (msgObj.has(NODE_OPENQTY))
						del.set_openQty(dF.format(Double.parseDouble(msgObj
								.getString(NODE_OPENQTY))));
					else
						del.set_openQty("0.00");

					if (msgObj.has(NODE_PURDEL))
						del.set_delivered(dF.format(Double.parseDouble(msgObj
								.getString(NODE_PURDEL))));
					else
						del.set_delivered("0.00");

					if (msgObj.has(NODE_PURCHASES))
						del.set_purchases(dF.format(Double
								.parseDouble(msgObj.getString(NODE_PURCHASES))));
					else
						del.set_purchases("0.00");

					if (msgObj.has(NODE_SOLDQTY))
						del.set_soldqty(dF.format(Double.parseDouble(msgObj
								.getString(NODE_SOLDQTY))));
					else
						del.set_soldqty("0.00");

					if (msgObj.has(NODE_RECEIVED))
						del.set_recieved(dF.format(Double.parseDouble(msgObj
								.getString(NODE_RECEIVED))));
					else
						del.set_recieved("0.00");

					if (msgObj.has(NODE_NETFECTORVAL))
						del.set_netfactorVal(dF.format(Double
								.parseDouble(msgObj.getString(NODE_NETFECTORVAL))));
					else
						del.set_netfactorVal("0.00");

					if (msgObj.has(NODE_GROSSPOAQTY))
						del.set_grosspoaQty(dF.format(Double
								.parseDouble(msgObj.getString(NODE_GROSSPOAQTY))));
					else
						del.set_grosspoaQty("0.00");

					if (msgObj.has(NODE_MARGINQTY))
						del.set_marginQty(dF.format(Double
								.parseDouble(msgObj.getString(NODE_MARGINQTY))));
					else
						del.set_marginQty("0.00");

					UltDel.add(del);

				}
				// Sent from the worker thread and handled on the main thread, after UltDel holds
				// all rows.
				handler.sendEmptyMessage(1);

			}

		} catch (final Exception e1) {
			// Shows the exception's message as a toast after clearing the touch block, the spinner
			// and the refresh indicator.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					UltimateDelivery.this
							.getWindow()
							.clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					progressBar1.stop();
					mSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(UltimateDelivery.this, e1.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}

	}

	/**
	 * Builds a detail dialog for the tapped row, using the position as an index into UltDel.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {

			final Dialog dialog = new Dialog(UltimateDelivery.this,
					R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_ultimatedelivery_detailview);

			TextView txtDisinCode = (TextView) dialog
					.findViewById(R.id.txtDisinCode);
			TextView txtDScripCode = (TextView) dialog
					.findViewById(R.id.txtDScripCode);
			TextView lblDScripCode = (TextView) dialog
					.findViewById(R.id.lblDScripCode);
			TextView txtDNSESymb = (TextView) dialog
					.findViewById(R.id.txtDNSESymb);
			TextView txtDMktRate = (TextView) dialog
					.findViewById(R.id.txtDMktRate);
			TextView txtDBSECode = (TextView) dialog
					.findViewById(R.id.txtDBSECode);
			TextView txtDValuation = (TextView) dialog
					.findViewById(R.id.txtDValuation);
			TextView txtDNetStock = (TextView) dialog
					.findViewById(R.id.txtDNetStock);
			TextView txtDMarketValue = (TextView) dialog
					.findViewById(R.id.txtDMarketValue);
			nettvalue = (TextView) dialog.findViewById(R.id.txtDValua);

			TextView txtopenQty = (TextView) dialog
					.findViewById(R.id.txtopenQty);
			TextView txtsales = (TextView) dialog.findViewById(R.id.txtDel);
			TextView txtpurchases = (TextView) dialog
					.findViewById(R.id.txtpurchases);
			TextView txtsoldQty = (TextView) dialog.findViewById(R.id.txtsoldQty);
			TextView txtreceive = (TextView) dialog.findViewById(R.id.txtreceive);
			TextView txtgrosspoaQty = (TextView) dialog
					.findViewById(R.id.txtgrosspoaqty);
			TextView txtmarginQty = (TextView) dialog
					.findViewById(R.id.txtmarginQty);
			TextView txtnetfactorVal = (TextView) dialog
					.findViewById(R.id.txtnetfacval);

			TextView lblScrCd = (TextView) dialog.findViewById(R.id.lblScrCd);
			TextView lblToDel = (TextView) dialog.findViewById(R.id.lblToDel);
			TextView lblToRec = (TextView) dialog.findViewById(R.id.lblToRec);
			TextView lblBenStk = (TextView) dialog.findViewById(R.id.lblBenStk);
			TextView lblPoaStk = (TextView) dialog.findViewById(R.id.lblPoaStk);
			TextView Detail = (TextView) dialog.findViewById(R.id.Detail);

			// Hides the keyboard left open by the search box before the dialog appears.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(UltDelList.getWindowToken(), 0);

			editsearch.clearFocus();
			UltDel di = UltDel.get(position);
			// Passes the tapped position to the adapter.
			UltDelListAdapter.setSelectedIndex(position);

			// In Scrip mode the row code is a client code, so the label changes to match.
			if(Constants.ToolbarName.contains("Scrip")){
				lblDScripCode.setText("Client Code");
			}

			lblScrCd.setText(di.getscrpCode());
			lblToDel.setText(di.getToDel());
			lblToRec.setText(di.getToRec());
			lblBenStk.setText(di.getBenStock());
			lblPoaStk.setText(di.getPoaStock());
			Detail.setText(di.getCShortScript());

			txtDisinCode.setText(" : " + di.getIsinCode());
			txtDScripCode.setText(" : " + di.getscrpCode());

			// A symbol that is a single space is shown as "NA".
			if (di.getNseSym().equals(" ") || di.getNseSym().equals(null)) {
				txtDNSESymb.setText(" : " + "NA");
			} else {
				txtDNSESymb.setText(" : " + di.getNseSym() + "");
			}

			// The market rate is parsed again, so a row whose rate fell back to "NA" throws here
			// and reaches the "Something went Wrong" toast.
			txtDMktRate.setText(" : "
					+ String.format("%.2f", new BigDecimal(Double
							.parseDouble((di.getMktRate())))));

			if (di.getBseCode().equals(" ") || di.getBseCode().equals(null)) {
				txtDBSECode.setText(" : " + "NA");
			} else {
				txtDBSECode.setText(" : " + di.getBseCode() + "");
			}

			// Appending "" turns the valuation into a string before parsing; an "NA" valuation
			// also ends in the catch.
			txtDValuation.setText(" : "
					+ String.format("%.2f", new BigDecimal(Double
							.parseDouble(di.getValuation() + ""))));
			txtDNetStock.setText(" : " + di.getNetStock());
			txtDMarketValue.setText(" : " + di.getMarketValue() + "");
			// The same total across all rows appears in every row's popup.
			nettvalue.setText(" : " + totalValue);

			txtopenQty.setText(" : " + di.get_openQty());
			txtsales.setText(" : " + di.get_delivered());
			txtpurchases.setText(" : " + di.get_purchases());
			txtsoldQty.setText(" : " + di.get_soldqty());
			txtreceive.setText(" : " + di.get_recieved());
			txtgrosspoaQty.setText(" : " + di.get_grosspoaQty());
			txtmarginQty.setText(" : " + di.get_marginQty());
			txtnetfactorVal.setText(" : " + di.get_netfactorVal());

			dialog.show();
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(this, "Something went Wrong Please Try Later",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Builds a popup from menu_main with refresh, main menu, sub-menu and logout actions.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.refrr) {
					try {
						// Unlike the submit path, this path does not trim the text.
						Constants.selClientCode = edtclientDet.getText()
								.toString();
						if (!Constants.selClientCode.equals("")
								&& !Constants.selClientCode
										.equals("Please Select A/c Code")) {
							progressBar1.start();
							pdfshare = false;
							checkService = "refresh";
							// ServiceCall already clears the search box, so the two lines after it
							// clear it again.
							ServiceCall();
							editsearch.setText("");
							editsearch.clearFocus();

						} else {
							AlertDialog alert = new AlertDialog.Builder(
									UltimateDelivery.this).create();
							alert.setCancelable(false);
							alert.setTitle("Alert");
							alert.setMessage("Please Select A/c Code");
							alert.setIcon(R.drawable.spam);
							alert.setButton("OK",
									new DialogInterface.OnClickListener() {
										// Nothing needs stopping here, because the spinner is
										// started only when the code is valid.
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});

							alert.show();
						}

					} catch (Exception e) {
						e.getMessage();
					}

				} else if (item.getItemId() == R.id.menus) {
					Intent intent = new Intent(UltimateDelivery.this,
							MenusActivity.class);
					// With CLEAR_TOP, if the target screen is already in the back stack, the
					// screens above it are closed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else if (item.getItemId() == R.id.submenus) {
					Intent intent = new Intent(UltimateDelivery.this,
							SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else if (item.getItemId() == R.id.logout) {
					AlertDialog alert = new AlertDialog.Builder(
							UltimateDelivery.this).create();
					alert.setTitle("Alert");
					alert.setCancelable(false);
					alert.setMessage("Are you sure you want to logout ?");
					alert.setButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									return;
								}
							});
					alert.setButton2("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Wipes every key in the login preferences file,
									// synchronously, before returning to the login screen.
									SharedPreferences settings = getSharedPreferences(
											MyPREFERENCES, MODE_PRIVATE);
									settings.edit().clear().commit();
									Toast.makeText(UltimateDelivery.this,
											"Logout successfully",
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											UltimateDelivery.this,
											LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
					alert.show();
				}
				// Returns false for every item, whether or not it was handled.
				return false;
			}
		});
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// Replaces the popup's items with a fresh copy that has the greeting title set.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();

	}

	/**
	 * Clears the given menu and re-inflates it; menu_main must contain loginName, or setTitle
	 * throws on a null item.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem items = menu.findItem(R.id.loginName);
		items.setTitle("Welcome " + Constants.LD_UID);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Clears the shared selection and client list, and sets "stop" so that a reply still in flight
	 * is dropped.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.selClientCode = "";
		Constants.clientList.clear();
		checkbackpressed = "stop";

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.finish();

	}

}
