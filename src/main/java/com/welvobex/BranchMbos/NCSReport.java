/*
 * Shows a per-scrip position report for one account code, taken from a SOAP web service, and can
 * also ask the service for the same report as a PDF or Excel document to download. A submit, swipe
 * or menu refresh goes through ServiceCall, which builds the request from global Constants and
 * hands it to initiateSerViceCall. That method calls the service on a new thread and routes the
 * reply by its prefix to an error dialog, a document download, or testMethod. testMethod parses
 * the JSON rows into the NCS list, sums the profit/loss into sumval and signals handler, which
 * binds the list adapter and shows the total on the main thread. The shared flags checkService,
 * pdfshare, excelShare and checkbackpressed must be set before ServiceCall runs, because the
 * background thread reads them after the request returns.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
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
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.NewAlert;
import com.welvobex.CustomAdapter.CustAdaNCS;
import com.welvobex.CustomAdapter.NCS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Handles the submit and all-clients buttons itself through onClick, and handles row taps through
 * onItemClick, which opens a detail popup for the tapped row.
 */
public class NCSReport extends AppCompatActivity implements OnClickListener, OnItemClickListener {
	EditText edtclientDet, editsearch;
	ImageView ImgSubmit, PdfSubit, ExcelSubmit;
	TextView txtlbl1, txtProf, txttoolbar;
	LinearLayout ReportLayout, TotalLayout;
	SwipeRefreshLayout mSwipeRefreshLayout;
	ListView NCSList;
	RotateLoading progressBar1;
	Button btnAllClients;
	String strMenuName;
	/**
	 * Keys read from each object of the "GT" array in the service's JSON reply; testMethod copies
	 * each one into the matching field of a row.
	 */
	final String NODE_SRIPCODE = "CSCRIPCODE", NODE_NETQTY = "NNETQTY",
			NODE_AVG = "NNETAVG", NODE_MKTRT = "NMARKETRATE",
			NODE_PLSS = "NPROLOSS";
	final String NODE_PURQTY = "NPURCHQTY", NODE_PURAVG = "NPURCHAVG",
			NODE_PURVAL = "NPURCHVALUE";
	final String NODE_NETVAL = "NNETVALUE";
	final String NODE_SALEQTY = "NSALESQTY", NODE_SALEAVG = "NSALESAVG",
			NODE_SALEVAL = "NSALESVALUE";
	final String NODE_MKTVAL = "NMARKETVALUE", NODE_DETAIL = "CSCRIPNAME";
	final String NODE_EXCH = "CEXCHCODE", NODE_BOOKTYPECODE = "CBOOKTYPE",
			NODE_SETTLEMENT = "NVALLAN", NODE_PRODUCTCODE = "NPRODUCTCODE";
	/**
	 * Holds the parsed rows. testMethod replaces it with a new list on every non-empty reply, and
	 * onItemClick reads it by the tapped position. The PDF and Excel buttons only act when it is
	 * non-empty, so exports need at least one successful load first.
	 */
	List<NCS> NCS = new ArrayList<NCS>();
	CustAdaNCS NCSListAda;
	public Handler handler = null;
	/**
	 * sumval is the running total of every NPROLOSS value parsed. ServiceCall resets it to zero
	 * before each request so totals from earlier replies are not carried over. mainvalue only
	 * holds the last value added.
	 */
	Double sumval = 0.0, mainvalue = 0.0;
	/**
	 * Either "service" (submit button) or "refresh" (swipe, menu refresh, PDF/Excel). Only
	 * "refresh" keeps the report visible while loading, and on success shows the "Data Refreshed"
	 * toast and stops the swipe spinner.
	 */
	String checkService = "";
	/**
	 * Set to true together with excelShare=false, or the other way round, so at most one export
	 * mode is active. Together they choose the menu-name suffix in ServiceCall and the download
	 * branch in fileHandler.
	 */
	boolean pdfshare = false;
	String StrMethodName = "";
	/**
	 * Raw reply text copied by fileHandler; the delayed alert runnables read it later to build
	 * their messages.
	 */
	String resp = "";
	/**
	 * ServiceCall sets this to "start" and onBackPressed sets it to "stop". The worker thread
	 * checks it after the call returns and drops the reply when it reads "stop".
	 */
	String checkbackpressed = "";
	/**
	 * Two-decimal format in the default locale, used for the total label and the popup fields.
	 * testMethod declares its own US-locale formatter with the same name.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	public String MyPREFERENCES = "LoginPref";
	boolean excelShare = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ncsreport);
		try {

			txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
			txtlbl1 = (TextView) findViewById(R.id.lbl1);
			edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
			ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
			ExcelSubmit = (ImageView) findViewById(R.id.excel);
			PdfSubit = (ImageView) findViewById(R.id.pdf);
			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			TotalLayout = (LinearLayout) findViewById(R.id.totalview);
			NCSList = (ListView) findViewById(R.id.lstNcsList);
			progressBar1 = (RotateLoading) findViewById(R.id.basic);
			txtProf = (TextView) findViewById(R.id.txtgrm);
			editsearch = (EditText) findViewById(R.id.search);
			btnAllClients = (Button) findViewById(R.id.btnAllClients);

			// Hides the Excel button when the configured package name contains a given string. The
			// IsExcelEnabled check further down can also hide it.
			if (Constants.appPackage.trim().contains("adityabirlabr")) {
				ExcelSubmit.setVisibility(View.GONE);
			}

			// Forces typed account codes to upper case before they are read into
			// Constants.selClientCode.
			edtclientDet.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

			// When the toolbar title contains "Scrip", that title also becomes the menu name sent
			// to the service and the label reads "Client Code". Otherwise a fixed menu name is
			// used and the label reads "Scrip Code".
			if (Constants.ToolbarName.contains("Scrip")) {

				txttoolbar.setText(Constants.ToolbarName);
				txtlbl1.setText("Client Code");
				strMenuName = Constants.ToolbarName;
			} else {

				txttoolbar.setText(Constants.ToolbarName);
				txtlbl1.setText("Scrip Code");
				strMenuName = "LD Notional Cash Segment";
			}

			// Lookup the swipe container view
			mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			// Configure the refreshing colors
			mSwipeRefreshLayout.setColorSchemeResources(
					android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			ImgSubmit.setOnClickListener(this);
			NCSList.setOnItemClickListener(this);
			btnAllClients.setOnClickListener(this);
			// Clearing the cached client list here means the first all-clients tap on this screen
			// fetches the list from the service instead of reusing another screen's list.
			Constants.clientList.clear();

			// Hides the report and total as soon as the account code is edited, so rows loaded for
			// one code are never shown under a different code.
			edtclientDet.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					ReportLayout.setVisibility(View.GONE);
					TotalLayout.setVisibility(View.GONE);
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});

			// Asks for confirmation only when rows exist. checkService is set to "refresh" so the
			// visible report is not hidden while the export request runs.
			PdfSubit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NCS.isEmpty()) {
						checkService = "refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(
								NCSReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setIcon(R.drawable.pdfimg);
						alertDialog.setCancelable(false);
						// Setting Dialog Message
						alertDialog
								.setMessage("Do you want to Download and Share Pdf ?");
						alertDialog.setButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						alertDialog.setButton2("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The export flags must be set before ServiceCall, because
										// ServiceCall reads them to add the "~PDF" suffix.
										pdfshare = true;
										excelShare = false;
										progressBar1.start();
										ServiceCall();
									}
								});
						alertDialog.show();
					}
				}
			});

			// Excel export can be disabled globally even when the package check above left the
			// button visible.
			if (!Constants.IsExcelEnabled) {
				ExcelSubmit.setVisibility(View.GONE);
			}
			ExcelSubmit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!NCS.isEmpty()) {
						checkService = "refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(
								NCSReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setIcon(R.drawable.excel);
						alertDialog.setCancelable(false);
						alertDialog
								.setMessage("Do you want to Download and Share Excel ?");
						alertDialog.setButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						alertDialog.setButton2("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Same flow as the PDF button, but the reply is requested
										// with the "~XLS" suffix.
										pdfshare = false;
										excelShare = true;
										progressBar1.start();
										ServiceCall();
									}
								});
						alertDialog.show();
					}
				}
			});

			// Created on the main thread, so handleMessage runs there even though testMethod sends
			// message 1 from the worker thread. All view updates after a successful parse happen
			// here.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {
							ReportLayout.setVisibility(View.VISIBLE);
							TotalLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							// A new adapter is built over the current NCS list on each load,
							// because testMethod replaces the list object rather than refilling
							// it.
							NCSListAda = new CustAdaNCS(NCSReport.this, NCS);
							NCSList.setAdapter(NCSListAda);
							if (checkService.equals("refresh")) {
								Toast.makeText(NCSReport.this,
										"Data Refreshed", Toast.LENGTH_SHORT)
										.show();
								mSwipeRefreshLayout.setRefreshing(false);
							}
							// Example: rows with NPROLOSS -150.5 and 200 give sumval 49.5, which
							// is shown as "49.50".
							String value = df.format(sumval);
							txtProf.setText(value);

						} catch (Exception e) {
							// If binding fails, the progress and swipe indicators are still
							// stopped shortly afterwards so the screen is not left spinning.
							new Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											mSwipeRefreshLayout
													.setRefreshing(false);
										}
									}, 100);
						}
					}
				}
			};

			// Swipe refresh reloads using whatever Constants.selClientCode already holds from the
			// last submit. Unlike the submit button and the menu refresh, it does not re-read or
			// validate the text field.
			mSwipeRefreshLayout
					.setOnRefreshListener(new OnRefreshListener() {
						@Override
						public void onRefresh() {
							try {
								checkService = "refresh";
								pdfshare = false;
								excelShare = false;
								txtProf.setText("");
								editsearch.setText("");
								editsearch.clearFocus();
								ServiceCall();
							} catch (Exception e) {
								e.getMessage();

							}
						}
					});

			// Filters the adapter by the lower-cased search text. Before the first load NCSListAda
			// is null; the resulting exception is caught and the text is ignored.
			editsearch.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
					try {
						String text = editsearch.getText().toString()
								.toLowerCase(Locale.getDefault());
						NCSListAda.filter(text);
					} catch (Exception e) {
						e.getMessage();
					}
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					String text = s.toString();
					if (text.equals("")) {
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
			});

		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Dispatches the two buttons registered in onCreate by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgSubmit:
			try {
				// The spinner starts before validation, so the OK button of the "Please Select A/c
				// Code" alert is what stops it on the invalid path.
				progressBar1.start();
				checkService = "service";
				pdfshare = false;
				excelShare = false;
				// The code is stored globally because ServiceCall reads it from Constants, not
				// from the field.
				Constants.selClientCode = edtclientDet.getText().toString()
						.trim();
				// Treats an empty field and the placeholder text "Please Select A/c Code" as no
				// selection.
				if (!Constants.selClientCode.equals("")
						&& !Constants.selClientCode
								.equals("Please Select A/c Code")) {
					txtProf.setText("");
					ServiceCall();
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(
							NCSReport.this).create();
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please Select A/c Code");
					alertDialog.setIcon(R.drawable.spam);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									progressBar1.stop();
								}
							});
					alertDialog.show();
				}
			} catch (Exception e) {
				e.getMessage();
				progressBar1.stop();
			}
			break;

		// The first tap fetches clients through ClientService. Later taps show the cached
		// Constants.clientList through NewAlert; both write the chosen code into edtclientDet.
		case R.id.btnAllClients:
			try {
				ClientService clientlist = new ClientService(this, this,
						edtclientDet, progressBar1);
				if (Constants.clientList.isEmpty()) {
					// The -1 limit keeps trailing empty fields, so the indexes into UIdata stay
					// fixed even when the last values are blank.
					String[] separated = Constants.UIdata.split("\\|", -1);
					String clientcode = separated[0];
					clientlist.ServiceGetClientList(edtclientDet.getText()
							.toString().trim(), strMenuName, clientcode, "", "");
				} else {
					new NewAlert(NCSReport.this, Constants.clientList,
							edtclientDet, progressBar1).Alert();
				}
			} catch (Exception e) {
				e.getMessage();
			}
			break;
		}
	}

	/**
	 * Builds and sends the report request. Callers must set checkService, pdfshare and excelShare
	 * first, and any data-path caller must set Constants.selClientCode too.
	 */
	private void ServiceCall() {
		try {
			resp = "";
			checkbackpressed = "start";
			try {

				// getCurrentFocus() can be null when no view has focus. The resulting exception is
				// caught so the request still goes out with the keyboard left as it is.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);

			} catch (Exception e) {
				e.getMessage();
			}

			// Blocks all touches on the window while the request runs. Each completion path in
			// handler, fileHandler and testMethod clears this flag, so any new result path must
			// clear it as well.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

			// A first load hides the old report. A refresh keeps it on screen until the new rows
			// arrive.
			if (!checkService.equals("refresh")) {
				ReportLayout.setVisibility(View.INVISIBLE);
				TotalLayout.setVisibility(View.INVISIBLE);
			}

			// Fields 0, 3 and 5 of the pipe-separated UIdata supply the transaction date, output
			// criteria and brought-forward flag. With fewer than six fields the indexing throws
			// and the request is never sent.
			String[] separated = Constants.UIdata.split("\\|", -1);

			String lcTranDate = separated[0];

			String lcOutputCriteria = separated[3];
			String lbIncludebf = separated[5];

			// The 21 parameters are passed to the service in this declared order, p first and p20
			// last.
			PropertyInfo p = new PropertyInfo(), p1 = new PropertyInfo(), p2 = new PropertyInfo(), p3 = new PropertyInfo(), p4 = new PropertyInfo(), p5 = new PropertyInfo(), p6 = new PropertyInfo(), p7 = new PropertyInfo(), p8 = new PropertyInfo(), p9 = new PropertyInfo(), p10 = new PropertyInfo(), p11 = new PropertyInfo(), p12 = new PropertyInfo(), p13 = new PropertyInfo(), p14 = new PropertyInfo(), p15 = new PropertyInfo(), p16 = new PropertyInfo(), p17 = new PropertyInfo(), p18 = new PropertyInfo(), p19 = new PropertyInfo(), p20 = new PropertyInfo();

			p.setName("lcDataString");
			p.setValue(Constants.LD_ConStr);

			p1.setName("lcUserName");
			p1.setValue(Constants.LD_UID);

			p2.setName("lcPassword");
			p2.setValue(Constants.LD_PWD);

			p3.setName("lcFirmNumber");
			p3.setValue(Constants.ConLDFirmNum);

			p4.setName("lcFinancialYear");
			p4.setValue(Constants.ConLDFinYrs);

			p5.setName("lcBranchId");
			p5.setValue(Constants.ConBranchId.trim());

			p6.setName("lcLoginDate");
			p6.setValue(Constants.ConTodayDate);

			p7.setName("lcTranDate");
			p7.setValue(lcTranDate);

			p8.setName("lcClientCode");
			p8.setValue(Constants.selClientCode);

			// The nine filter parameters p9 to p17 are always sent empty.
			p9.setName("lcScripFilter");
			p9.setValue("");

			p10.setName("lcCashHavingFilder");
			p10.setValue("");

			p11.setName("lcFoHavingFilter");
			p11.setValue("");

			p12.setName("lcCashTranType");
			p12.setValue("");

			p13.setName("lcFoTranType");
			p13.setValue("");

			p14.setName("lcCashSettFilter");
			p14.setValue("");

			p15.setName("lcFoSettFilter");
			p15.setValue("");

			p16.setName("lcHavingfilter");
			p16.setValue("");

			p17.setName("lcNotionalFilter");
			p17.setValue("");

			p18.setName("lbIncludebf");
			p18.setValue(lbIncludebf);

			p19.setName("lcOutputCriteria");
			p19.setValue(lcOutputCriteria);

			p20.setName("lcMenuName");
			editsearch.setText("");
			editsearch.clearFocus();
			// Zeroing both totals here, before the request, is required because testMethod only
			// adds to sumval.
			sumval = 0.0;
			mainvalue = 0.0;
			// Example: with the fixed menu name, a PDF request sends "LD Notional Cash
			// Segment~PDF", an Excel request sends the same name with "~XLS", and a data request
			// sends the plain name.
			if (pdfshare) {
				p20.setValue(strMenuName + "~PDF");
			} else if (excelShare) {
				p20.setValue(strMenuName + "~XLS");
			} else {
				p20.setValue(strMenuName);
			}

			initiateSerViceCall("Netoutstandingposition", p, p1, p2, p3, p4, p5, p6, p7,
					p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19,
					p20);

		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Runs each request on its own new thread; nothing cancels an earlier thread if another
	 * request starts. callWebService blocks that thread until it returns the reply text or throws.
	 */
	private void initiateSerViceCall(final String methodName,
			final PropertyInfo... p) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String response = "";
					response = AndroidUtils.callWebService(methodName, p);

					// If the user has pressed back during the call, the reply is dropped so no
					// dialogs or list updates reach a finished activity.
					if (!checkbackpressed.equals("stop")) {
						fileHandler(response);
					}

				} catch (final Exception e) {
					// Exceptions from the call are handled on the main looper because the
					// indicators and window flags are views that must be touched from the main
					// thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							try {
								e.getMessage();
								progressBar1.stop();
								getWindow().clearFlags(
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								mSwipeRefreshLayout.setRefreshing(false);
							} catch (Exception e1) {
								progressBar1.stop();
								getWindow().clearFlags(
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}
					});
				}
			}

			// Runs on the worker thread, so every UI step inside is posted to the main looper.
			// Only the parsing in testMethod runs directly on this thread.
			private void fileHandler(final String Result) {
				try {
					resp = Result;

					// Timeouts, host lookup failures, HTTP 500 and an empty reply all lead to the
					// same "Server cannot be connected" dialog, shown after one second. Its OK
					// button restores touch and stops the indicators.
					if (Result.equals("java.net.SocketTimeoutException")
							|| Result
									.trim()
									.contains(
											"No address associated with hostname")
							|| Result.trim().equals("")
							|| Result
									.trim()
									.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| Result.trim().equals("")
							|| Result.trim().equals(
									"java.net.SocketTimeoutException")
							|| Result
									.trim()
									.contains(
											"No address associated with hostname")) {

						Handler refresh = new Handler(Looper.getMainLooper());
						refresh.postDelayed(new Runnable() {
							public void run() {
								try {
									AlertDialog alertDialog = new AlertDialog.Builder(
											NCSReport.this).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog
											.setMessage("Server cannot be connected"
													+ "\n"
													+ "Please Try Later");
									alertDialog.setButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar1.stop();
													getWindow()
															.clearFlags(
																	WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													mSwipeRefreshLayout
															.setRefreshing(false);
												}
											});
									alertDialog.show();
								} catch (Exception e) {
									Handler refresh = new Handler(
											Looper.getMainLooper());
									refresh.postDelayed(new Runnable() {
										public void run() {
											progressBar1.stop();
											getWindow()
													.clearFlags(
															WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout
													.setRefreshing(false);

										}
									}, 10);

								}

							}
						}, 1000);
					} else if (Result.trim().startsWith("99~")) {
						final String[] Ressplit = resp.split("\\~", 3);

						// For either export flag, the second part is passed to
						// DownloadDoc.DownPdf; the Excel flag takes this same call. Otherwise the
						// third part is parsed as the report's JSON.
						if (pdfshare || excelShare) {

							new Handler(Looper.getMainLooper())
									.post(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											getWindow()
													.clearFlags(
															WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout
													.setRefreshing(false);

											new DownloadDoc(NCSReport.this)
													.DownPdf(Ressplit[1]);
										}
									});

						} else {
							testMethod(Ressplit[2]);

						}

					} else {
						// "01~" carries a message from the service. The first three characters are
						// cut off for display, so "01~No data" shows as "No data".
						if (Result.startsWith("01~")) {

							Handler refresh = new Handler(Looper.getMainLooper());
							refresh.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alertDialog = new AlertDialog.Builder(
											NCSReport.this).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									alertDialog.setMessage(resp.trim()
											.substring(3));
									alertDialog.setIcon(R.drawable.spam);
									alertDialog
											.setButton(
													"OK",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															progressBar1.stop();
															getWindow()
																	.clearFlags(
																			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
															mSwipeRefreshLayout
																	.setRefreshing(false);

														}
													});
									alertDialog.show();
								}
							}, 50);
						} else {
							// Any other reply text is shown whole in the alert.
							Handler refresh = new Handler(Looper.getMainLooper());
							refresh.postDelayed(new Runnable() {
								public void run() {
									AlertDialog alertDialog = new AlertDialog.Builder(
											NCSReport.this).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									alertDialog.setMessage(resp.trim());
									alertDialog.setIcon(R.drawable.spam);
									alertDialog
											.setButton(
													"OK",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															progressBar1.stop();
															getWindow()
																	.clearFlags(
																			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
															mSwipeRefreshLayout
																	.setRefreshing(false);

														}
													});
									alertDialog.show();
								}
							}, 50);
						}
					}
				} catch (Exception e) {
					e.getMessage();
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.postDelayed(new Runnable() {
						public void run() {
							progressBar1.stop();
							getWindow()
									.clearFlags(
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mSwipeRefreshLayout.setRefreshing(false);

						}
					}, 10);
				}
			}
		}).start();
	}

	/**
	 * Parses the "GT" array of the reply into a new row list on the worker thread, then sends
	 * message 1 to handler to display it. Empty, missing and "null" values are replaced by
	 * defaults so the popup's later parsing has numbers to work with.
	 */
	private void testMethod(String data) {
		try {

			// The US locale guarantees a dot as the decimal separator. df1 formats with no
			// fraction digits, so a product code of "3.0" becomes "3".
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			DecimalFormat df1 = new DecimalFormat("#");
			JSONObject jsonResponse = new JSONObject(data);
			JSONArray jsonObj = jsonResponse.getJSONArray("GT");
			// An empty array shows "No Record Found" after one second, and its OK button hides the
			// report and total.
			if (jsonObj.length() != 0) {
				NCS = new ArrayList<NCS>();
				for (int i = 0; i < jsonObj.length(); i++) {
					NCS n = new NCS();
					JSONObject jsonChildNode = jsonObj.getJSONObject(i);

					// A missing, empty or literal "null" value becomes "NA" for the code and name
					// fields.
					if (jsonChildNode.has(NODE_SRIPCODE)
							&& !jsonChildNode.getString(NODE_SRIPCODE).equals(
									"")
							&& !jsonChildNode.getString(NODE_SRIPCODE).equals(
									"null")) {
						n.setscrpCode(jsonChildNode.getString(NODE_SRIPCODE));
					} else {
						n.setscrpCode("NA");
					}
					if (jsonChildNode.has(NODE_DETAIL)
							&& !jsonChildNode.getString(NODE_DETAIL).equals("")
							&& !jsonChildNode.getString(NODE_DETAIL).equals(
									"null")) {
						n.setCShortScript(jsonChildNode.getString(NODE_DETAIL));
					} else {
						n.setCShortScript("NA");
					}

					// Net quantity is kept as the raw string; average and market rate below are
					// reformatted, so "12.5" becomes "12.50".
					if (jsonChildNode.has(NODE_NETQTY)
							&& !jsonChildNode.getString(NODE_NETQTY).equals("")
							&& !jsonChildNode.getString(NODE_NETQTY).equals(
									"null")) {
						n.setNetQty(jsonChildNode.getString(NODE_NETQTY));
					} else {
						n.setNetQty("0.00");
					}

					if (jsonChildNode.has(NODE_AVG)
							&& !jsonChildNode.getString(NODE_AVG).equals("null")
							&& !jsonChildNode.getString(NODE_AVG).equals("")) {
						n.setAvg(df.format(Double.parseDouble(jsonChildNode
								.getString(NODE_AVG))));
					} else {
						n.setAvg("0.00");
					}

					if (jsonChildNode.has(NODE_MKTRT)
							&& !jsonChildNode.getString(NODE_MKTRT).equals(
									"null")
							&& !jsonChildNode.getString(NODE_MKTRT).equals("")) {
						n.setMktRt(df.format(Double.parseDouble(jsonChildNode
								.getString(NODE_MKTRT))));
					} else {
						n.setMktRt("0.00");
					}

					// Only a missing key or a literal "null" defaults to "0.00" without being
					// added to the total. An empty string fails parseDouble, and the outer catch
					// then aborts the whole parse with a toast. Negative and non-negative values
					// take identical steps.
					if (jsonChildNode.has(NODE_PLSS)
							&& !jsonChildNode.getString(NODE_PLSS).equals(
									"null")) {
						if (Double.parseDouble(jsonChildNode
								.getString(NODE_PLSS)) < 0) {
							Double plval = Double.parseDouble(jsonChildNode
									.getString(NODE_PLSS));
							mainvalue = Double.parseDouble(jsonChildNode
									.getString(NODE_PLSS));
							sumval = sumval + mainvalue;
							n.setProLoss(df.format(plval));
						} else {

							Double plval = Double.parseDouble(jsonChildNode
									.getString(NODE_PLSS));

							mainvalue = Double.parseDouble(jsonChildNode
									.getString(NODE_PLSS));
							sumval = sumval + mainvalue;
							n.setProLoss(df.format(plval));
						}
					} else {
						n.setProLoss("0.00");
					}

					// These fields check only for "null", not for an empty string. Quantities and
					// averages are stored raw; values are reformatted to two decimals.
					if (jsonChildNode.has(NODE_PURQTY)
							&& !jsonChildNode.getString(NODE_PURQTY).equals(
									"null")) {
						n.setPurQty(jsonChildNode.getString(NODE_PURQTY));
					} else {
						n.setPurQty("0.00");
					}
					if (jsonChildNode.has(NODE_PURAVG)
							&& !jsonChildNode.getString(NODE_PURAVG).equals(
									"null")) {
						n.setPurAvg(jsonChildNode.getString(NODE_PURAVG));
					} else {
						n.setPurAvg("0.00");
					}
					if (jsonChildNode.has(NODE_PURVAL)
							&& !jsonChildNode.getString(NODE_PURVAL).equals(
									"null")) {
						n.setPurVal(df.format(Double.parseDouble(jsonChildNode
								.getString(NODE_PURVAL))));
					} else {
						n.setPurVal("0.00");
					}

					if (jsonChildNode.has(NODE_SALEQTY)
							&& !jsonChildNode.getString(NODE_SALEQTY).equals(
									"null")) {
						n.setSaleQty(jsonChildNode.getString(NODE_SALEQTY));
					} else {
						n.setSaleQty("0.00");
					}
					if (jsonChildNode.has(NODE_SALEAVG)
							&& !jsonChildNode.getString(NODE_SALEAVG).equals(
									"null")) {
						n.setSaleAvg(jsonChildNode.getString(NODE_SALEAVG));
					} else {
						n.setSaleAvg("0.00");
					}
					if (jsonChildNode.has(NODE_SALEVAL)
							&& !jsonChildNode.getString(NODE_SALEVAL).equals(
									"null")) {
						n.setSaleVal(df.format(Double.parseDouble(jsonChildNode
								.getString(NODE_SALEVAL))));
					} else {
						n.setSaleVal("0.00");
					}

					if (jsonChildNode.has(NODE_NETVAL)
							&& !jsonChildNode.getString(NODE_NETVAL).equals(
									"null")) {
						n.setNetVal(df.format(Double.parseDouble(jsonChildNode
								.getString(NODE_NETVAL))));
					} else {
						n.setNetVal("0.00");
					}
					// Market value is stored raw here and formatted only when the popup shows it.
					if (jsonChildNode.has(NODE_MKTVAL)
							&& !jsonChildNode.getString(NODE_MKTVAL).equals(
									"null")) {
						n.setMktVal(jsonChildNode.getString(NODE_MKTVAL));
					} else {
						n.setMktVal("0.00");
					}
					if (jsonChildNode.has(NODE_EXCH)
							&& !jsonChildNode.getString(NODE_EXCH).equals(
									"null")) {
						n.set_exch(jsonChildNode.getString(NODE_EXCH));
					} else {
						n.set_exch("");
					}
					if (jsonChildNode.has(NODE_BOOKTYPECODE)
							&& !jsonChildNode.getString(NODE_BOOKTYPECODE)
									.equals("null")) {
						n.set_booktype(jsonChildNode
								.getString(NODE_BOOKTYPECODE));
					} else {
						n.set_booktype("");
					}
					if (jsonChildNode.has(NODE_SETTLEMENT)
							&& !jsonChildNode.getString(NODE_SETTLEMENT).equals(
									"null")) {
						n.set_settlement(jsonChildNode
								.getString(NODE_SETTLEMENT));
					} else {
						n.set_settlement("");
					}
					// Product code is parsed as a number and printed without decimals by df1.
					if (jsonChildNode.has(NODE_PRODUCTCODE)
							&& !jsonChildNode.getString(NODE_PRODUCTCODE)
									.equals("null")) {
						n.set_productCode(df1.format(Double
								.parseDouble(jsonChildNode
										.getString(NODE_PRODUCTCODE))));
					} else {
						n.set_productCode("");
					}

					NCS.add(n);
				}
				// Message 1 hands the finished list and sumval to handler on the main thread.
				handler.sendEmptyMessage(1);
			} else {

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(
								NCSReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("No Record Found");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										progressBar1.stop();
										getWindow()
												.clearFlags(
														WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										ReportLayout.setVisibility(View.GONE);
										TotalLayout.setVisibility(View.GONE);
										mSwipeRefreshLayout.setRefreshing(false);

									}
								});
						alertDialog.show();
					}
				}, 1000);

			}
		} catch (final Exception e) {

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					getWindow()
							.clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					progressBar1.stop();
					mSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(NCSReport.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}

	/**
	 * Fills a popup with every field of the tapped row. A number that does not parse throws, and
	 * the popup is then not shown.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {

			Dialog dialog = new Dialog(NCSReport.this, R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_ncsreport_detailview);

			TextView txtQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
			TextView txtAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
			TextView txtVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
			TextView txtNetVal = (TextView) dialog
					.findViewById(R.id.txtGCNetVal);
			TextView txtSaleQty = (TextView) dialog
					.findViewById(R.id.txtGCSaleQty);
			TextView txtSaleAvg = (TextView) dialog
					.findViewById(R.id.txtGCSaleAvg);
			TextView txtSaleVal = (TextView) dialog
					.findViewById(R.id.txtGCSaleVal);
			TextView txtMktVal = (TextView) dialog
					.findViewById(R.id.txtGCMktVal);
			TextView txt_1 = (TextView) dialog.findViewById(R.id.txtExch);
			TextView txt_2 = (TextView) dialog.findViewById(R.id.txtBook);
			TextView txt_7 = (TextView) dialog.findViewById(R.id.txtnar);
			TextView txt_3 = (TextView) dialog
					.findViewById(R.id.txtSettlement);
			TextView txt_4 = (TextView) dialog.findViewById(R.id.txtProd);
			TextView txtNarration = (TextView) dialog
					.findViewById(R.id.lblGCScrCd);
			TextView txtGCNetQty = (TextView) dialog
					.findViewById(R.id.lblGCNetQty);
			TextView txtAvg1 = (TextView) dialog.findViewById(R.id.lblGCAvg);
			TextView txtMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
			TextView txtPlss = (TextView) dialog.findViewById(R.id.lblGCPLSS);
			TextView txtdetail = (TextView) dialog.findViewById(R.id.GCDetail);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(NCSList.getWindowToken(), 0);
			editsearch.clearFocus();

			// The adapter is told the selected index, and the row is read from NCS at the same
			// position.
			NCS sets = NCS.get(position);
			NCSListAda.setSelectedIndex(position);
			txtNarration.setText(sets.getscrpCode());

			txtGCNetQty.setText(sets.getNetQty());
			txtAvg1.setText(sets.getAvg());
			txtMktRt.setText(sets.getMktRt());
			// Negative profit/loss gets a red background and anything else gets green. The last
			// branch is reached only for NaN, where both comparisons are false.
			if (Double.parseDouble(sets.getProLoss()) < 0) {
				txtPlss.setText(sets.getProLoss());
				txtPlss.setBackgroundResource(R.drawable.red);
				txtPlss.setPadding(5, 5, 5, 5);
				txtPlss.setCompoundDrawablePadding(10);
			} else if (Double.parseDouble(sets.getProLoss()) >= 0) {
				txtPlss.setText(sets.getProLoss());
				txtPlss.setBackgroundResource(R.drawable.green);
				txtPlss.setPadding(5, 5, 5, 5);
				txtPlss.setCompoundDrawablePadding(10);
			} else {
				txtPlss.setText(sets.getProLoss());
				txtPlss.setBackgroundResource(R.drawable.green);
				txtPlss.setPadding(5, 5, 5, 5);
				txtPlss.setCompoundDrawablePadding(10);
			}
			txtdetail.setText(sets.getCShortScript());

			// Quantities are shown as stored; averages and values are re-parsed and formatted with
			// the default-locale two-decimal df.
			txtQty.setText(" : " + sets.getPurQty());
			txtAvg.setText(" : " + df.format(Double.parseDouble(sets.getPurAvg())));
			txtVal.setText(" : " + df.format(Double.parseDouble(sets.getPurVal())));
			txtNetVal.setText(" : " + df.format(Double.parseDouble(sets.getNetVal())));
			txtSaleQty.setText(" : " + sets.getSaleQty());
			txtSaleAvg.setText(" : " + df.format(Double.parseDouble(sets.getSaleAvg())));
			txtSaleVal.setText(" : " + df.format(Double.parseDouble(sets.getSaleVal())));
			txtMktVal.setText(" : " + df.format(Double.parseDouble(sets.getMktVal())));
			txt_1.setText(" : " + sets.get_exch());
			txt_2.setText(" : " + sets.get_booktype());
			txt_3.setText(" : " + sets.get_settlement());
			txt_4.setText(" : " + sets.get_productCode());
			txt_7.setText(sets.getCShortScript());
			dialog.show();

		} catch (Exception e) {
			e.getMessage();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Builds a popup menu from the same menu resource and handles refresh, navigation and logout
	 * items.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(NCSReport.this, v);
		popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Unlike swipe refresh, this re-reads and validates the account code before
				// reloading.
				if (item.getItemId() == R.id.refrr) {
					try {
						Constants.selClientCode = edtclientDet.getText()
								.toString().trim();
						if (!Constants.selClientCode.equals("")
								&& !Constants.selClientCode
										.equals("Please Select A/c Code")) {
							progressBar1.start();
							pdfshare = false;
							excelShare = false;
							checkService = "refresh";
							ServiceCall();
							editsearch.setText("");
							editsearch.clearFocus();
						} else {
							AlertDialog alertDialog = new AlertDialog.Builder(
									NCSReport.this).create();
							alertDialog.setCancelable(false);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Please Select A/c Code");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											progressBar1.stop();
										}
									});
							alertDialog.show();
						}
					} catch (Exception e) {
						e.getMessage();
					}
				} else if (item.getItemId() == R.id.menus) {
					// CLEAR_TOP brings an existing menu activity to the front and removes the
					// activities above it.
					Intent i = new Intent(NCSReport.this, MenusActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);

				} else if (item.getItemId() == R.id.submenus) {
					Intent i = new Intent(NCSReport.this, SearchMenus.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);

				} else if (item.getItemId() == R.id.logout) {

					AlertDialog alertDialog = new AlertDialog.Builder(
							NCSReport.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					// Setting Dialog Message
					alertDialog.setMessage("Are you sure you want to logout ?");
					alertDialog.setButton("NO",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDialog.setButton2("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Logout clears every value stored under the "LoginPref"
									// preferences before returning to the login screen.
									getSharedPreferences(MyPREFERENCES,
											Context.MODE_PRIVATE).edit()
											.clear().commit();
									Toast.makeText(NCSReport.this,
											"Logout successfully",
											Toast.LENGTH_SHORT).show();
									Intent i = new Intent(NCSReport.this,
											LoginActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
								}
							});
					alertDialog.show();
				}
				// Returns false for every item, including the ones handled above.
				return false;
			}
		});
		popup.getMenuInflater()
				.inflate(R.menu.menu_main, popup.getMenu());
		// onPrepareOptionsMenu2 clears and re-inflates this menu, so its items are not duplicated
		// by the inflate just above, and it sets the welcome title.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main,
				menu);

		// The menu resource must contain a loginName item, otherwise findItem returns null and
		// setTitle throws.
		menu.findItem(R.id.loginName).setTitle(
				"Welcome " + Constants.LD_UID);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Clears the selected code and the cached client list so the next report screen starts empty.
	 * The "stop" flag makes a reply that arrives later be dropped.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Constants.selClientCode = "";
		checkbackpressed = "stop";
		Constants.clientList.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Calls finish() on an activity that is already being destroyed.
		this.finish();

	}
}
