/*
 * Shows a margin concentration report for a date range chosen by the user. ServiceCall packs the
 * two dates and session values from Constants into ten SOAP parameters, and initiateSerViceCall
 * runs the "Spanconcentration" web method on a new worker thread. fileHandler sorts the reply by
 * its prefix: a "99~" reply either hands a document path to DownloadDoc or passes JSON to
 * testMethod, which turns each "GT" entry into a SpanConsentGetSet and posts the list to handler.
 * handler then replaces NCS and the adapter on the main thread, and NCS feeds the search filter,
 * the row detail popup and the PDF/Excel buttons. Touches are blocked while a call runs, and the
 * fields checkService, pdfshare, excelShare and checkbackpressed carry state between the UI
 * callbacks and the worker thread.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaSpanConcentration;
import com.welvobex.CustomAdapter.SpanConsentGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Handles taps on the submit icon and the two date fields in onClick, and taps on list rows in
 * onItemClick.
 */
public class SpanMarginConcentration extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * editsearch drives the adapter's filter through the TextWatcher set up in onCreate.
	 */
	EditText edtStDate, edtEdDate, editsearch;
	ImageView btnSubmit,PdfSubit,ExcelSubmit;
	private int year;
	private int month;
	private int day;
	Calendar mcalender;
	/**
	 * The two picker ids are the cases of onCreateDialog's switch; any other id gets a null
	 * dialog.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	/**
	 * Dialogid and Dialogid1 hold the same values 0 and 1 as the picker ids, so
	 * showDialog(Dialogid1) opens the end-date picker.
	 */
	private static final int Dialogid = 0;
	private static final int Dialogid1 = 1;
	ListView FinStatList;
	LinearLayout ReportLayout, TotalLayout;
	FragmentManager mFragmentManager;
	FragmentTransaction mFragmentTransaction;
	/**
	 * JSON keys read from each element of the "GT" array in testMethod; a key that is missing,
	 * blank or the text "null" yields an empty string in the row.
	 */
	final String NODE_CLIENTCODE ="CCLIENTCODE";
	final String NODE_CLIENTNAME ="CCLIENTNAME";
	final String NODE_SPANMARGIN ="NSPANMARGIN";
	final String NODE_MVMMARGIN ="NMVMMARGIN";
	final String NODE_PRLOSS ="NPROLOSS";
	final String NODE_EXCHCODE ="CEXCHCODE";
	final String NODE_DDTOFTRAN ="CDTOFTRAN";
	final String NODE_TOTALMARGIN ="NTOTALMARGIN";
	final String NODE_TOTALEXPOSURE ="NBULLBEAREXPOSURE";
	final String NODE_SPANPER ="NSPANPER";
	final String NODE_GROSSQTY ="NGROSSQTY";
	final String NODE_BULLISHPOSITION ="NBULLISHPOSITION";
	final String NODE_NBEARISHPOSITION ="NBEARISHPOSITION";
	final String NODE_BULLBEARNET ="NBULLBEARNET";
	final String NODE_EXPPER ="NEXPPER";
	final String NODE_NNETQTY ="NNETQTY";
	final String NODE_NNETVALUE ="NNETVALUE";
	final String NODE_GrossExposure ="NGRSEXPOSURE";
	TextView txttoolbar;
	/**
	 * Starts empty, and the PDF and Excel buttons do nothing while it is empty. handler replaces
	 * it whole with each new result, and onItemClick reads rows from it by list position.
	 */
	List<SpanConsentGetSet> NCS = new ArrayList<SpanConsentGetSet>();
	RotateLoading progressBar1;
	CustAdaSpanConcentration custAdaSpanConcentration;
	/**
	 * Assigned near the end of onCreate; testMethod sends to it from the worker thread, so it must
	 * exist before any service call finishes.
	 */
	public Handler handler = null;
	public String MyPREFERENCES = "LoginPref";
	/**
	 * Holds the last raw reply so the alert runnables posted from fileHandler can read it later on
	 * the main thread; ServiceCall resets it to "" before each call.
	 */
	String resp = "";
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * ServiceCall sets "start" and onBackPressed sets "stop"; the worker thread checks for "stop"
	 * only after the web call returns, so the call itself still runs to the end but its reply is
	 * dropped.
	 */
	String checkbackpressed = "";// Check if webserveice call is stopped on
	// back press
	String checkService = "service";// Check if webserveice call is made on
									// refresh/submit both
	boolean pdfshare=false,excelShare=false;
	/**
	 * Wires views and listeners and sets both date fields to Constants.ConTodayDate. The whole
	 * body sits in one try, so an exception stops the remaining setup steps and is discarded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_span_margin_concentration);
		try{
		edtStDate = (EditText) findViewById(R.id.edtStdt);
		edtEdDate = (EditText) findViewById(R.id.edtEndDt);
		btnSubmit = (ImageView) findViewById(R.id.imgSubmitRep);
		FinStatList = (ListView) findViewById(R.id.lstFinStat);
		editsearch = (EditText) findViewById(R.id.search);
		ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
		TotalLayout = (LinearLayout) findViewById(R.id.totalview);
		progressBar1 = (RotateLoading) findViewById(R.id.basic);
		txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
		PdfSubit=(ImageView)findViewById(R.id.pdf);
		ExcelSubmit=(ImageView)findViewById(R.id.excel);
		txttoolbar.setText(Constants.ToolbarName);
		// Today's year, month and day are captured once here and become the starting date of both
		// date pickers.
		mcalender = Calendar.getInstance();
		year = mcalender.get(Calendar.YEAR);
		month = mcalender.get(Calendar.MONTH);
		day = mcalender.get(Calendar.DAY_OF_MONTH);
		btnSubmit.setOnClickListener(this);
		edtStDate.setOnClickListener(this);
		edtEdDate.setOnClickListener(this);
		FinStatList.setOnItemClickListener(this);
		// Both fields start with the same text, so the first submit passes the date check through
		// the equal-strings branch.
		edtStDate.setText(Constants.ConTodayDate);
		edtEdDate.setText(Constants.ConTodayDate);
		if(Constants.appPackage.trim().contains("adityabirlabr")){
			  ExcelSubmit.setVisibility(View.GONE);
		}
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
        // A swipe reruns the current query in "refresh" mode: the old rows stay visible, no
        // download is requested, and the swipe indicator stands in for the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try{
				checkService="refresh";
				pdfshare=false;excelShare=false;
				// Clearing the search text triggers afterTextChanged, which resets the adapter
				// filter to "" before the new data arrives.
				editsearch.setText("");
				editsearch.clearFocus();
				ServiceCall();}catch(Exception ex){
				  ex.getMessage();
				}
			}
		});	
		PdfSubit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Acts only once rows are loaded. YES sets pdfshare and repeats the same query,
				// whose lcMenuName then ends in "~PDF" so the server replies with a document to
				// download.
				if(!NCS.isEmpty())
				{
					checkService="refresh";
					AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Do you want to Download and Share Pdf ?");
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							pdfshare=true;excelShare=false;
							progressBar1.start();
							ServiceCall();
						}
					});
					alertDialog.show();
				}
			}
		});
		// The Excel icon is hidden unless Constants.IsExcelEnabled is true; the listener below is
		// still attached.
		if (!Constants.IsExcelEnabled) {
			ExcelSubmit.setVisibility(View.GONE);
		}
		ExcelSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same flow as the PDF button, but excelShare makes lcMenuName end in "~XLS".
				if(!NCS.isEmpty())
				{
					checkService="refresh";
					AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setIcon(R.drawable.excel);
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Do you want to Download and Share Excel ?");
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							pdfshare=false;excelShare=true;
							progressBar1.start();
							ServiceCall();
						}
					});
					alertDialog.show();
				}
			}
		});

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            	// The text is lowercased with the default locale before filtering. Before the
            	// first load the adapter is null, and the resulting exception is caught and
            	// dropped.
            	try{
                String text = editsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                custAdaSpanConcentration.filter(text);}catch(Exception ex)
                {
                	ex.getMessage();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });

        // Built in onCreate, so messages run on the main thread. testMethod sends message 1 from
        // the worker thread carrying the new rows, which NCS takes here. The adapter is rebuilt
        // around that new list here, not updated in place.
        handler = new Handler() {
            // Only message 1 is handled. It re-enables search and the list, stops the spinner and,
            // in "refresh" mode, also shows the "Data Refreshed" toast and stops the swipe
            // indicator.
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                	try{
                    ReportLayout.setVisibility(View.VISIBLE);
                    TotalLayout.setVisibility(View.GONE);
                    progressBar1.stop();
                    editsearch.setEnabled(true);
                    FinStatList.setEnabled(true);
                    NCS = (List<SpanConsentGetSet>) msg.obj;
                    custAdaSpanConcentration = new CustAdaSpanConcentration(
                            SpanMarginConcentration.this, NCS);
                    FinStatList.setAdapter(custAdaSpanConcentration);
                    if(checkService.equals("refresh"))
                    {
                    	Toast.makeText(SpanMarginConcentration.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                    	mSwipeRefreshLayout.setRefreshing(false);
                    }}
                    catch(Exception ex)
                    {
                    	ex.getMessage();
                    }
                }

            }

        };

		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * The submit icon validates the date range before calling the service; the date fields open
	 * their pickers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgSubmitRep:
			try {
				// Both texts must match dd/MM/yyyy; text that does not parse throws
				// ParseException, which is caught, so neither a call nor an alert follows.
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				String t1 = edtStDate.getText().toString().trim();
				String t2 = edtEdDate.getText().toString().trim();
				Date d1 = formatter.parse(t1);
				Date d2 = formatter.parse(t2);
				// Passes when the end date is strictly after the start, or when both texts are
				// identical. An end earlier than the start, or the same day written differently,
				// gets the "Please Select the Correct Date" alert instead.
				if ((d2.after(d1) && d1.before(d2)) || t1.equals(t2)) {
					// "service" mode hides the report layouts while the call runs and skips the
					// refresh toast afterwards.
					checkService="service";
					pdfshare=false;excelShare=false;
					progressBar1.start();
					ServiceCall();
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this).create();
					alertDialog.setTitle("Alert Dialog");
					alertDialog.setMessage("Please Select the Correct Date");
					alertDialog.setCancelable(false);
					alertDialog.setIcon(R.drawable.spam);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alertDialog.show();
				}
			} catch (Exception e) {
				e.getMessage();
			}
			break;
		case R.id.edtStdt:
			// DATE_PICKER_ID is the start-date picker.
			showDialog(DATE_PICKER_ID);
			break;

		case R.id.edtEndDt:
			showDialog(Dialogid1);

			break;

		default:
			break;
		}

	}

	/**
	 * Builds the SOAP parameters from Constants and the two date fields, blocks touches, and
	 * starts the worker thread. The caller sets checkService, pdfshare and excelShare first,
	 * because they decide the layout hiding and the lcMenuName suffix here.
	 */
	private void ServiceCall() {
		try {
			resp = "";
			checkbackpressed = "start";
			try {
				// getCurrentFocus() can be null, which throws inside this inner try; hiding the
				// keyboard is therefore a best-effort step that never stops the call.
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}
			// The window ignores all touches from here until one of the reply paths in the worker
			// clears this flag.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// In "refresh" mode the previous report stays on screen while new data loads.
			if (!checkService.equals("refresh")) {
				ReportLayout.setVisibility(View.INVISIBLE);
				TotalLayout.setVisibility(View.INVISIBLE);
			}
			PropertyInfo pi = new PropertyInfo();
			PropertyInfo pi2 = new PropertyInfo();
			PropertyInfo pi3 = new PropertyInfo();
			PropertyInfo pi4 = new PropertyInfo();
			PropertyInfo pi5 = new PropertyInfo();
			PropertyInfo pi6 = new PropertyInfo();
			PropertyInfo pi7 = new PropertyInfo();
			PropertyInfo pi8 = new PropertyInfo();
			PropertyInfo pi9 = new PropertyInfo();
			PropertyInfo pi10 = new PropertyInfo();

			// Connection string, user id, password, firm number, financial year and branch id all
			// come from Constants, so they must be set before this screen is used.
			pi.setName("lcDataString");
			pi.setValue(Constants.LD_ConStr);

			pi2.setName("lcUserName");
			pi2.setValue(Constants.LD_UID);

			pi3.setName("lcPassword");
			pi3.setValue(Constants.LD_PWD);

			pi4.setName("lcFirmNumber");
			pi4.setValue(Constants.ConLDFirmNum);

			pi5.setName("lcFinancialYear");
			pi5.setValue(Constants.ConLDFinYrs);

			pi6.setName("lcBranchId");
			pi6.setValue(Constants.ConBranchId.trim());

			pi7.setName("tcStartdate");
			pi7.setValue(edtStDate.getText().toString().trim());

			pi8.setName("tcEnddate");
			pi8.setValue(edtEdDate.getText().toString().trim());

			// The value is 2 when the toolbar title contains "Scrip" and 3 otherwise.
			pi9.setName("tnAngleselection");
			if (Constants.ToolbarName.trim().contains("Scrip")) {
				pi9.setValue(2);
			} else {
				pi9.setValue(3);
			}
			pi10.setName("lcMenuName");
			// For example, a toolbar title T becomes "T~PDF" or "T~XLS"; plain T asks for report
			// data, which fileHandler then parses instead of downloading.
			if(pdfshare)
			{
				pi10.setValue(Constants.ToolbarName+"~PDF");
			}
			else if(excelShare)
			{
				pi10.setValue(Constants.ToolbarName+"~XLS");
			}
			else{
				pi10.setValue(Constants.ToolbarName);
			}


			initiateSerViceCall("Spanconcentration", new PropertyInfo[] { pi,
					pi2, pi3, pi4, pi5, pi6,pi7,pi8,pi9,pi10 });
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Each call runs on its own new Thread. The network call and testMethod run there, and every
	 * view change is posted to the main looper.
	 */
	private void initiateSerViceCall(final String methodName,
			final PropertyInfo[] p) {
		Thread th = new Thread() {

			@Override
			public void run() {
				String res = null;
				try {
					// Blocks this worker thread until the web service answers; the reply,
					// including error replies, comes back as plain text.
					res = AndroidUtils.callWebService(methodName, p);
					if (!checkbackpressed.equals("stop")) {
						fileHandler(res);
					}
				} catch (Exception e) {
					try {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								getWindow().clearFlags(
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}, 10);
					} catch (Exception ex) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								getWindow().clearFlags(
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}, 10);
					}
				}
			}

				// Runs on the worker thread. It decides among connection error, "99~" success,
				// "01~" server message and any other text, in that order.
				private void fileHandler(final String response) {
					try {
						resp = response;
						// These texts are exception messages returned as the reply itself, and an
						// empty reply counts the same way. All of them lead to a generic "Server
						// cannot be connected" alert after 1000 ms.
						if (response.equals("java.net.SocketTimeoutException")
								|| response
								.trim()
								.contains(
										"No address associated with hostname")
										||  response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")|| response.trim().equals("")
										|| response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {

									try {
										final AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this).create();
										alertDialog.setTitle("Alert");
										alertDialog.setCancelable(false);
										alertDialog
												.setMessage("Server cannot be connected\nPlease Try Later");
										// Only the swipe indicator stops here; the spinner and the
										// touch block are released when OK is pressed.
										mSwipeRefreshLayout.setRefreshing(false);
										alertDialog
												.setButton(
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																progressBar1
																		.stop();
																getWindow()
																		.clearFlags(
																				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
															}
														});
										alertDialog.show();
									}
									catch(Exception e)
									{
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
											public void run() {
												progressBar1
														.stop();
												getWindow()
														.clearFlags(
																WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											}
										}, 10);
									}
								}
							}, 1000);

										} else {
											// A success reply is split on "~" with limit -1 so
											// empty fields are kept, e.g. "99~A~B" gives ["99",
											// "A", "B"]: index 1 is used for downloads, index 2 as
											// report JSON.
											if (response.trim().startsWith("99~")) {
												String[] Ressplit = resp.split("\\~", -1);
												// In download mode index 1 is passed to DownPdf for
												// both the PDF and the Excel request, and the
												// current list is left as it was.
												if(pdfshare || excelShare)
												{
													new Handler(Looper.getMainLooper()).post(new Runnable() {
														@Override
														public void run() {
															progressBar1.stop();
															getWindow()
																	.clearFlags(
																			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
															DownloadDoc downloadDoc = new DownloadDoc(SpanMarginConcentration.this);
															downloadDoc.DownPdf(Ressplit[1]);
														}
													});
												}
												else{
												// In data mode the touch block is cleared and the
												// report shown first, while testMethod parses the
												// JSON on this worker thread and delivers the rows
												// through handler.
												final String json = Ressplit[2];
												new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
													public void run() {
														progressBar1.stop();
														getWindow()
																.clearFlags(
																		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
														ReportLayout.setVisibility(View.VISIBLE);
													}
												}, 10);
												testMethod(json);
											}
											}
											else if (response.startsWith("01~")) {
												new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
													public void run() {
														AlertDialog alertDialog3 = new AlertDialog.Builder(SpanMarginConcentration.this).create();
														alertDialog3
																.setCancelable(false);
														alertDialog3.setTitle("Alert");
														alertDialog3.setMessage(resp
																.trim().substring(3));
														mSwipeRefreshLayout.setRefreshing(false);
														alertDialog3
																.setIcon(R.drawable.spam);
														alertDialog3
																.setButton(
																		"OK",
																		new DialogInterface.OnClickListener() {
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				progressBar1
																						.stop();
																				getWindow()
																						.clearFlags(
																								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
																			}
																		});
														alertDialog3.show();
													}
												}, 50);
											} else {
												new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
													public void run() {
														AlertDialog alertDialog3 = new AlertDialog.Builder(SpanMarginConcentration.this).create();
														alertDialog3
																.setCancelable(false);
														alertDialog3.setTitle("Alert");
														alertDialog3.setMessage(resp.trim());
														mSwipeRefreshLayout.setRefreshing(false);
														alertDialog3
																.setIcon(R.drawable.spam);
														alertDialog3
																.setButton(
																		"OK",
																		new DialogInterface.OnClickListener() {
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				progressBar1
																						.stop();
																				getWindow()
																						.clearFlags(
																								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
																			}
																		});
														alertDialog3.show();
													}
												}, 50);
											}
									}

					} catch(Exception e){
						e.getMessage();
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								progressBar1.stop();
								getWindow()
										.clearFlags(
												WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}, 10);
					}

				}

			};
			th.start();
		}

	/**
	 * Parses the report JSON on the worker thread. It expects an object with a "GT" array and
	 * builds one SpanConsentGetSet per element before passing the whole list to handler as message
	 * 1.
	 */
	private void testMethod(String resp) {
		String ResStringd = resp;
		try {
			// Two decimals with rounding, e.g. "1234.5" becomes "1234.50" and "7" becomes "7.00";
			// the separators follow the default locale.
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			JSONObject jObject = new JSONObject(ResStringd);
			// A missing "GT" key throws JSONException, which ends in the catch below with the
			// exception text as a toast.
			JSONArray jArray = jObject.getJSONArray("GT");
			// An empty array posts a "No Record Found" alert after 1 s; pressing OK hides both
			// report layouts and stops the swipe indicator.
			if (jArray.length() == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
								AlertDialog alertDialog3 = new AlertDialog.Builder(SpanMarginConcentration.this).create();
								alertDialog3.setTitle("Alert");
								alertDialog3.setCancelable(false);
								alertDialog3.setMessage("No Record Found");
								alertDialog3.setIcon(R.drawable.spam);
								alertDialog3.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										ReportLayout.setVisibility(View.GONE);
										TotalLayout.setVisibility(View.GONE);
										mSwipeRefreshLayout
												.setRefreshing(false);
									}
								});
								alertDialog3.show();
							}
				}, 1000);
			} else {
				// A fresh list is built instead of clearing the old one. Until message 1 is
				// handled, NCS and the current adapter keep the previous rows.
				List<SpanConsentGetSet> rows = new ArrayList<SpanConsentGetSet>();
				for (int i = 0; i < jArray.length(); i++) {
					SpanConsentGetSet sc = new SpanConsentGetSet();

					JSONObject obj = jArray.getJSONObject(i);

					// Every field follows the same rule: missing, blank, or "null" (how org.json's
					// getString renders a JSON null) becomes "". Otherwise text fields are copied
					// untrimmed and numeric fields are formatted.
					if (obj.has(NODE_CLIENTCODE)) {
						if (obj.getString(NODE_CLIENTCODE).trim()
								.equals("")||obj.getString(NODE_CLIENTCODE).equals("null")) {
							sc.set_clientCode("");
						} else {
							sc.set_clientCode(obj.getString(NODE_CLIENTCODE));
						}
					} else {
						sc.set_clientCode("");
					}

					if (obj.has(NODE_CLIENTNAME)) {
						if (obj.getString(NODE_CLIENTNAME).trim()
								.equals("")||obj.getString(NODE_CLIENTNAME).equals("null")) {
							sc.set_clientName("");
						} else {
							sc.set_clientName(obj.getString(NODE_CLIENTNAME));
						}
					} else {
						sc.set_clientName("");
					}

					if (obj.has(NODE_TOTALMARGIN)) {
						if (obj.getString(NODE_TOTALMARGIN).trim().equals("")||obj.getString(NODE_TOTALMARGIN).equals("null")) {
							sc.set_totalMargin("");
						} else {
							// Double.parseDouble throws on any non-numeric text; that aborts the
							// whole loop into the catch, so none of the rows are delivered.
							sc.set_totalMargin(decimalFormat.format(Double
									.parseDouble(obj
											.getString(NODE_TOTALMARGIN))));
						}
					} else {
						sc.set_totalMargin("");
					}

					if (obj.has(NODE_TOTALEXPOSURE)) {
						if (obj.getString(NODE_TOTALEXPOSURE).trim().equals("")||obj.getString(NODE_TOTALEXPOSURE).equals("null")) {
							sc.set_totalExposure("");
						} else {
							sc.set_totalExposure(decimalFormat.format(Double
									.parseDouble(obj
											.getString(NODE_TOTALEXPOSURE))));
						}
					} else {
						sc.set_totalExposure("");
					}

					if (obj.has(NODE_PRLOSS)) {
						if (obj.getString(NODE_PRLOSS).trim().equals("")||obj.getString(NODE_PRLOSS).equals("null")) {
							sc.set_prLoss("");
						} else {
							sc.set_prLoss(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_PRLOSS))));
						}
					} else {
						sc.set_prLoss("");
					}

					if (obj.has(NODE_EXCHCODE)) {
						if (obj.getString(NODE_EXCHCODE).trim().equals("")||obj.getString(NODE_EXCHCODE).equals("null")) {
							sc.set_exch("");
						} else {
							sc.set_exch(obj.getString(NODE_EXCHCODE));
						}
					} else {
						sc.set_exch("");
					}

					if (obj.has(NODE_DDTOFTRAN)) {
						if (obj.getString(NODE_DDTOFTRAN).trim().equals("")||obj.getString(NODE_DDTOFTRAN).equals("null")) {
							sc.set_date("");
						} else {
							sc.set_date(obj.getString(NODE_DDTOFTRAN));
						}
					} else {
						sc.set_date("");
					}

					if (obj.has(NODE_SPANMARGIN)) {
						if (obj.getString(NODE_SPANMARGIN).trim().equals("")||obj.getString(NODE_SPANMARGIN).equals("null")) {
							sc.set_spanMarging("");
						} else {
							sc.set_spanMarging(decimalFormat
									.format(Double.parseDouble(obj
											.getString(NODE_SPANMARGIN))));
						}
					} else {
						sc.set_spanMarging("");
					}

					if (obj.has(NODE_SPANMARGIN)) {
						if (obj.getString(NODE_SPANMARGIN).trim().equals("")||obj.getString(NODE_SPANMARGIN).equals("null")) {
							sc.set_spanMarging("");
						} else {
							sc.set_spanMarging(decimalFormat
									.format(Double.parseDouble(obj
											.getString(NODE_SPANMARGIN))));
						}
					} else {
						sc.set_spanMarging("");
					}

					// A percentage value such as "12.345" is shown as "12.35"; the value is not
					// scaled in any way.
					if (obj.has(NODE_SPANPER)) {
						if (obj.getString(NODE_SPANPER).trim().equals("")||obj.getString(NODE_SPANPER).equals("null")) {
							sc.set_spanMarginPer("");
						} else {
							sc.set_spanMarginPer(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_SPANPER))));
						}
					} else {
						sc.set_spanMarginPer("");
					}

					if (obj.has(NODE_MVMMARGIN)) {
						if (obj.getString(NODE_MVMMARGIN).trim().equals("")||obj.getString(NODE_MVMMARGIN).equals("null")) {
							sc.set_mvmMargin("");
						} else {
							sc.set_mvmMargin(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_MVMMARGIN))));
						}
					} else {
						sc.set_mvmMargin("");
					}

					if (obj.has(NODE_GROSSQTY)) {
						if (obj.getString(NODE_GROSSQTY).trim().equals("")||obj.getString(NODE_GROSSQTY).equals("null")) {
							sc.set_grossQty("");
						} else {
							sc.set_grossQty(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_GROSSQTY))));
						}
					} else {
						sc.set_grossQty("");
					}

					if (obj.has(NODE_BULLISHPOSITION)) {
						if (obj.getString(NODE_BULLISHPOSITION).trim()
								.equals("")||obj.getString(NODE_BULLISHPOSITION).equals("null")) {
							sc.set_bullishPos("");
						} else {
							sc.set_bullishPos(decimalFormat.format(Double
									.parseDouble(obj
											.getString(NODE_BULLISHPOSITION))));
						}
					} else {
						sc.set_bullishPos("");
					}

					if (obj.has(NODE_NBEARISHPOSITION)) {
						if (obj.getString(NODE_NBEARISHPOSITION).trim()
								.equals("")||obj.getString(NODE_NBEARISHPOSITION).equals("null")) {
							sc.set_bearishPos("");
						} else {
							sc.set_bearishPos(decimalFormat.format(Double
									.parseDouble(obj
											.getString(NODE_NBEARISHPOSITION))));
						}
					} else {
						sc.set_bearishPos("");
					}

					if (obj.has(NODE_BULLBEARNET)) {
						if (obj.getString(NODE_BULLBEARNET).trim().equals("")||obj.getString(NODE_BULLBEARNET).equals("null")) {
							sc.set_bullBearNet("");
						} else {
							sc.set_bullBearNet(decimalFormat.format(Double
									.parseDouble(obj
											.getString(NODE_BULLBEARNET))));
						}
					} else {
						sc.set_bullBearNet("");
					}

					if (obj.has(NODE_EXPPER)) {
						if (obj.getString(NODE_EXPPER).trim().equals("")||obj.getString(NODE_EXPPER).equals("null")) {
							sc.set_expPer("");
						} else {
							sc.set_expPer(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_EXPPER))));
						}
					} else {
						sc.set_expPer("");
					}

					if (obj.has(NODE_NNETQTY)) {
						if (obj.getString(NODE_NNETQTY).trim().equals("")||obj.getString(NODE_NNETQTY).equals("null")) {
							sc.set_netQty("");
						} else {
							sc.set_netQty(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_NNETQTY))));
						}
					} else {
						sc.set_netQty("");
					}

					if (obj.has(NODE_NNETVALUE)) {
						if (obj.getString(NODE_NNETVALUE).trim().equals("")||obj.getString(NODE_NNETVALUE).equals("null")) {
							sc.set_netValue("");
						} else {
							sc.set_netValue(decimalFormat.format(Double
									.parseDouble(obj.getString(NODE_NNETVALUE))));
						}
					} else {
						sc.set_netValue("");
					}

					if (obj.has(NODE_GrossExposure)) {
						if (obj.getString(NODE_GrossExposure).trim()
								.equals("")||obj.getString(NODE_GrossExposure).equals("null")) {
							sc.set_grossExp("");
						} else {
							sc.set_grossExp(decimalFormat.format(Double
									.parseDouble(obj
											.getString(NODE_GrossExposure))));
						}
					} else {
						sc.set_grossExp("");
					}
					rows.add(sc);
				}
				// The new list goes to handler as the message object, and NCS is replaced only
				// when handler runs on the main thread.
				handler.sendMessage(handler.obtainMessage(1, rows));
			}
		} catch (final Exception e) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
						progressBar1.stop();
						mSwipeRefreshLayout.setRefreshing(false);
						Toast.makeText(SpanMarginConcentration.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}, 100);
		}

	}

	/**
	 * Opens a detail dialog for the tapped row: four header values, the client name and thirteen
	 * label/value pairs, with the extra rows lay8 to lay16 hidden.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View parentView, int pos,
			long id) {
		try{
		final Dialog dialogDevice = new Dialog(SpanMarginConcentration.this,
				R.style.Theme_Dialog);
		dialogDevice.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDevice.setCancelable(true);
		dialogDevice.setContentView(R.layout.popup_detailview);
		TextView lbl1 = (TextView) dialogDevice.findViewById(R.id.lbl1);
		TextView lbl2 = (TextView) dialogDevice.findViewById(R.id.lbl2);
		TextView lbl3 = (TextView) dialogDevice.findViewById(R.id.lbl3);
		TextView lbl4 = (TextView) dialogDevice.findViewById(R.id.lbl4);
		TextView lbDetail1 = (TextView) dialogDevice.findViewById(R.id.lbldet1);
		TextView lbDetail2 = (TextView) dialogDevice.findViewById(R.id.lbldet2);
		TextView lblD1 = (TextView) dialogDevice.findViewById(R.id.lblD1);
		TextView lblD2 = (TextView) dialogDevice.findViewById(R.id.lblD2);
		TextView lblD3 = (TextView) dialogDevice.findViewById(R.id.lblD3);
		TextView lblD4 = (TextView) dialogDevice.findViewById(R.id.lblD4);
		TextView lblD5 = (TextView) dialogDevice.findViewById(R.id.lblD5);
		TextView lblD6 = (TextView) dialogDevice.findViewById(R.id.lblD6);
		TextView lblD7 = (TextView) dialogDevice.findViewById(R.id.lblD7);
		TextView lblD8 = (TextView) dialogDevice.findViewById(R.id.lblD8);
		TextView lblD9 = (TextView) dialogDevice.findViewById(R.id.lblD9);
		TextView lblD10 = (TextView) dialogDevice.findViewById(R.id.lblD10);
		TextView lblD11 = (TextView) dialogDevice.findViewById(R.id.lblD11);
		TextView lblD12 = (TextView) dialogDevice.findViewById(R.id.lblD12);
		TextView lblD13 = (TextView) dialogDevice.findViewById(R.id.lblD13);
		TextView txtD1 = (TextView) dialogDevice.findViewById(R.id.txtD1);
		TextView txtD2 = (TextView) dialogDevice.findViewById(R.id.txtD2);
		TextView txtD3 = (TextView) dialogDevice.findViewById(R.id.txtD3);
		TextView txtD4 = (TextView) dialogDevice.findViewById(R.id.txtD4);
		TextView txtD5 = (TextView) dialogDevice.findViewById(R.id.txtD5);
		TextView txtD6 = (TextView) dialogDevice.findViewById(R.id.txtD6);
		TextView txtD7 = (TextView) dialogDevice.findViewById(R.id.txtD7);
		TextView txtD8 = (TextView) dialogDevice.findViewById(R.id.txtD8);
		TextView txtD9 = (TextView) dialogDevice.findViewById(R.id.txtD9);
		TextView txtD10 = (TextView) dialogDevice.findViewById(R.id.txtD10);
		TextView txtD11 = (TextView) dialogDevice.findViewById(R.id.txtD11);
		TextView txtD12 = (TextView) dialogDevice.findViewById(R.id.txtD12);
		TextView txtD13 = (TextView) dialogDevice.findViewById(R.id.txtD13);

		LinearLayout l8 = (LinearLayout) dialogDevice.findViewById(R.id.lay8);
		LinearLayout l9 = (LinearLayout) dialogDevice.findViewById(R.id.lay9);
		LinearLayout l10 = (LinearLayout) dialogDevice.findViewById(R.id.lay10);
		LinearLayout l11 = (LinearLayout) dialogDevice.findViewById(R.id.lay11);
		LinearLayout l12 = (LinearLayout) dialogDevice.findViewById(R.id.lay12);
		LinearLayout l13 = (LinearLayout) dialogDevice.findViewById(R.id.lay13);
		LinearLayout l14 = (LinearLayout) dialogDevice.findViewById(R.id.lay14);
		LinearLayout l15 = (LinearLayout) dialogDevice.findViewById(R.id.lay15);
		LinearLayout l16 = (LinearLayout) dialogDevice.findViewById(R.id.lay16);

		l8.setVisibility(View.GONE);
		l9.setVisibility(View.GONE);
		l10.setVisibility(View.GONE);
		l11.setVisibility(View.GONE);
		l12.setVisibility(View.GONE);
		l13.setVisibility(View.GONE);
		l14.setVisibility(View.GONE);
		l15.setVisibility(View.GONE);
		l16.setVisibility(View.GONE);

		// Hides the keyboard using the list's window token and clears search focus so the popup is
		// not covered.
		InputMethodManager inputManager = (InputMethodManager) SpanMarginConcentration.this.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(
				(null == FinStatList.getWindowToken()) ? null : FinStatList
						.getWindowToken(), 0);
		editsearch.clearFocus();
		// The row is taken from NCS at the tapped position, and the same position is passed to the
		// adapter's setSelectedIndex.
		SpanConsentGetSet scgs = NCS.get(pos);
		custAdaSpanConcentration.setSelectedIndex(pos);
		lbl1.setText(scgs.get_clientCode());
		lbl2.setText(scgs.get_spanMarging());
		lbl3.setText(scgs.get_mvmMargin());
		lbl4.setText(scgs.get_prLoss());
		lbDetail1.setText(scgs.get_clientName());
		lbDetail2.setText("");

		// Each detail value is prefixed with ": " to line up after its label.
		lblD1.setText("Exch");
		txtD1.setText(": " + scgs.get_exch());

		lblD2.setText("Tran. Date");
		txtD2.setText(": " + scgs.get_date());

		lblD3.setText("Tot. Margin");
		txtD3.setText(": " + scgs.get_totalMargin());

		lblD4.setText("Tot. Exposure");
		txtD4.setText(": " + scgs.get_totalExposure());

		lblD5.setText("Span Margin %");
		txtD5.setText(": " + scgs.get_spanMarginPer());

		lblD6.setText("Exp %");
		txtD6.setText(": " + scgs.get_expPer());

		lblD7.setText("Bullish Pos.");
		txtD7.setText(": " + scgs.get_bullishPos());

		lblD8.setText("Bearish Pos.");
		txtD8.setText(": " + scgs.get_bearishPos());

		lblD9.setText("Gross Qty.");
		txtD9.setText(": " + scgs.get_grossQty());

		lblD10.setText("Gross Exposure");
		txtD10.setText(": " + scgs.get_grossExp());

		lblD11.setText("Net Qty.");
		txtD11.setText(": " + scgs.get_netQty());

		lblD12.setText("Net Value");
		txtD12.setText(": " + scgs.get_netValue());

		lblD13.setText("Bull Bear Net");
		txtD13.setText(": " + scgs.get_bullBearNet());
		dialogDevice.show();
		}catch(Exception e)
		{
			e.getMessage();
		}
	}

    /**
     * Called through showDialog. The Activity keeps the dialog it creates for each id, so the
     * picker starts on today only the first time and later reopens on the last chosen date. Max
     * date is now, so future days cannot be picked.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dpd = new DatePickerDialog(this,
                        datepickerlistner, year, month, day);
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        case DATE_PICKER_ID_E:
            DatePickerDialog dpd1 = new DatePickerDialog(this,
                    datepickerlistner1, year, month, day);
            dpd1.getDatePicker().setMaxDate(new Date().getTime());
            return dpd1;
        }
        return null;
    }

    /**
     * Writes the chosen start date as dd/MM/yyyy, the format onClick parses. monthOfYear is
     * zero-based, so 1 is added: dayOfMonth 7 and monthOfYear 2 give d = 3 and the text "07/03/"
     * followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            int d = monthOfYear + 1;
            // The four branches add a leading "0" to whichever of day and month is below 10.
            if (dayOfMonth < 10 && d < 10) {
                edtStDate.setText("0" + dayOfMonth + "/" + "0" + d + "/" + year);
            } else if (dayOfMonth >= 10 && d < 10) {
                edtStDate.setText(dayOfMonth + "/" + "0" + d + "/" + year);
            } else if (dayOfMonth < 10 && d >= 10) {
                edtStDate.setText("0" + dayOfMonth + "/" + d + "/" + year);
            } else {
                edtStDate.setText(dayOfMonth + "/" + d + "/" + year);
            }
        }
    };

    /**
     * Same formatting as the start listener, but it writes to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            int d = monthOfYear + 1;
            if (dayOfMonth < 10 && d < 10) {
                edtEdDate.setText("0" + dayOfMonth + "/" + "0" + d + "/" + year);
            } else if (dayOfMonth >= 10 && d < 10) {
                edtEdDate.setText(dayOfMonth + "/" + "0" + d + "/" + year);
            } else if (dayOfMonth < 10 && d >= 10) {
                edtEdDate.setText("0" + dayOfMonth + "/" + d + "/" + year);
            } else {
                edtEdDate.setText(dayOfMonth + "/" + d + "/" + year);
            }
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

	/**
	 * Shows the main menu as a popup anchored on the given view. Logout asks for confirmation; the
	 * other items open MenusActivity or SearchMenus with FLAG_ACTIVITY_CLEAR_TOP. The listener
	 * returns false for every item.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(SpanMarginConcentration.this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.logout) {
					AlertDialog alertDialog = new AlertDialog.Builder(SpanMarginConcentration.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Clearing the "LoginPref" preferences removes all stored login values
							// before LoginActivity is opened.
							getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
							Toast.makeText(SpanMarginConcentration.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent i = new Intent(SpanMarginConcentration.this, LoginActivity.class);
							i
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
					alertDialog.show();
				}
				else if (item.getItemId() == R.id.menus) {
					Intent i = new Intent(SpanMarginConcentration.this, MenusActivity.class);
					i
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				else if (item.getItemId() == R.id.submenus) {
					Intent i = new Intent(SpanMarginConcentration.this, SearchMenus.class);
					i
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}

				return false;
			}
		});
		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
		// onPrepareOptionsMenu2 clears the popup's menu and inflates it again, so the inflate
		// above is replaced before the popup shows.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	/**
	 * Sets the login-name item to "Welcome " plus Constants.LD_UID and hides the refrr item, then
	 * returns the superclass result for this menu.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
		menu.findItem(R.id.refrr).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public void onBackPressed() {
		// Set before finishing so that a reply still in flight is ignored by the worker thread
		// instead of updating this screen.
		checkbackpressed = "stop";
		super.onBackPressed();
		finish();
	}
}
