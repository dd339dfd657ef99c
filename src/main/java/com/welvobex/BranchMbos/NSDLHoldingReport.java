/*
 * Shows the NSDL holdings of one selected account code. The user picks or types a code, a
 * background thread calls the GetClientWiseHolding web method, and the reply is split on '~'. For
 * a plain or refresh request the JSON part is parsed into sorted Holding rows for a filterable
 * list; for a PDF or Excel request the reference part is handed to DownloadDoc instead. Shared
 * fields carry state between the steps: checkService records what started the call, pdfshare and
 * excelShare pick the reply type, and Holding keeps the rows the adapter shows. Work on worker
 * threads reaches the UI only through main-looper Handlers.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.CDSLClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaNSDLHld;
import com.welvobex.CustomAdapter.Holding;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Node;

/**
 * Activity and list click listener in one, so onItemClick below receives taps on NSDLHldList rows.
 */
public class NSDLHoldingReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
	ListView NSDLHldList = null;
	Node HldAL[];
	static final String NODE_SHORTSCRIPT = "ISIN";
	static final String NODE_HOLDING = "HOLDINGDES";
	static final String NODE_ISINCODE = "CISINCODE";
	static final String NODE_QTY = "QTY";
	static final String NODE_MKTRT = "RATE";
	static final String NODE_MKTVAL = "VALUE";
	/**
	 * Parsed rows for the current account. testMethod replaces the whole list on a worker thread,
	 * and the adapter built in handleMessage wraps whichever list is current at that moment.
	 */
	List<Holding> Holding = new ArrayList<Holding>();
	public Handler handler = null;
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Null until the first successful parse, so search typing before then throws inside
	 * afterTextChanged, where the exception is swallowed.
	 */
	CustAdaNSDLHld NSDLHldListAda;
	int position = 0;
	public String MyPREFERENCES = "LoginPref";
	public static final String MyPASSWORD = "MyPass";
	ImageView ExcelSubmit;
	public String strFileName, temp, res;
	Activity context;
	SwipeRefreshLayout mSwipeRefreshLayout;
	LinearLayout layoutList;
	LinearLayout layoutReport;
	RotateLoading pb;
	SharedPreferences pref;
	EditText edttxnDate,editsearch;
	LinearLayout lblPnl,ReportLayout;
	/**
	 * checkService is "service" after a submit and "refresh" after a swipe, menu refresh or share
	 * request; fileHandler reads it to decide whether to show a "Data Refreshed" toast before
	 * parsing.
	 */
	String checkService="",resp="";
	String checkbackpressed="";
	/**
	 * At most one of these is true per call; ServiceCall turns them into a menu-name suffix, and
	 * fileHandler uses them to choose document download over row parsing.
	 */
	boolean excelShare=false,pdfshare=false;
	Button btnAllClients;
	View v;
	LinearLayout serchlayer;
	ImageView ImgSubmit,userProfile,PdfSubit;
	ImageButton imgbtn;

	/**
	 * Wires every control, hides the search bar, label panel and list until a result arrives, and
	 * builds the main-thread handler that shows parsed rows. Any failure during setup only stops
	 * the spinner after 100 ms.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsdlholding_report);
		try {
			NSDLHldList = (ListView) findViewById(R.id.lstNSDLHldLst);
			NSDLHldList.setOnItemClickListener(this);
			edttxnDate = (EditText) findViewById(R.id.txtselClientDet);
			btnAllClients = (Button) findViewById(R.id.btnAllClients);
			ImgSubmit=(ImageView)findViewById(R.id.imgSubmit);
			serchlayer = (LinearLayout) findViewById(R.id.serchlayer);
			lblPnl = (LinearLayout) findViewById(R.id.lblPnl);
			layoutList = (LinearLayout) findViewById(R.id.layoutList);
			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			editsearch = (EditText) findViewById(R.id.search);
			userProfile = (ImageView) findViewById(R.id.userPro);
			pb = (RotateLoading) findViewById(R.id.basic);
			serchlayer.setVisibility(View.GONE);
			lblPnl.setVisibility(View.GONE);
			layoutList.setVisibility(View.GONE);
			PdfSubit=(ImageView)findViewById(R.id.pdf);
			ExcelSubmit=(ImageView)findViewById(R.id.excel);

			// Excel export is hidden by two separate checks: a fixed marker in
			// Constants.appPackage here, and Constants.IsExcelEnabled below. Either one alone
			// hides the button.
			if(Constants.appPackage.trim().contains("adityabirlabr")){
				ExcelSubmit.setVisibility(View.GONE);
			}

			PdfSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sharing is offered only after rows are loaded; on an empty list the tap does
					// nothing and no dialog appears.
					if (!Holding.isEmpty()) {
						checkService="refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Do you want to Download and Share Pdf ?");
						alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								pdfshare = true;
								excelShare = false;
								pb.start();
								// The flags are set before ServiceCall because it reads them to
								// add the "~PDF" suffix to lcMenuName.
								ServiceCall();
							}
						});
						alertDialog.show();
					}
				}
			});

			if (!Constants.IsExcelEnabled) {
				ExcelSubmit.setVisibility(View.GONE);
			}

			ExcelSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Holding.isEmpty()) {
						checkService="refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this).create();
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
								pdfshare = false;
								excelShare = true;
								pb.start();
								ServiceCall();
							}
						});
						alertDialog.show();
					}
				}
			});
			// Account codes are forced to upper case as typed, so the comparison with
			// Constants.lastSelClient and the value sent as lcFromClientCode are both upper case.
			edttxnDate.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			edttxnDate.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any edit to the account code hides the previous report, so rows for one
					// account are never shown next to another account's code.
					ReportLayout.setVisibility(View.GONE);
				}
			});
			mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
					android.R.color.holo_orange_light, android.R.color.holo_red_light);
			// A pull to refresh clears both share flags, so it always requests data rows, never a
			// document.
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						checkService="refresh";
						mSwipeRefreshLayout.setRefreshing(true);
						pdfshare=false;
						excelShare=false;
						ServiceCall();
					} catch (Exception e) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}
			});
			btnAllClients.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// When the box still holds the last selected client, the lookup is sent an
						// empty first argument; otherwise the typed text is passed as that
						// argument too.
						if (Constants.lastSelClient.equals(edttxnDate.getText().toString().trim())) {
							CDSLClientService clientService = new CDSLClientService(NSDLHoldingReport.this, NSDLHoldingReport.this, edttxnDate, pb);
							clientService.ServiceGetClientList("", "NSDL Holding Client", edttxnDate.getText().toString().trim(), "", "");
						} else {
							CDSLClientService clientService = new CDSLClientService(NSDLHoldingReport.this, NSDLHoldingReport.this, edttxnDate, pb);
							clientService.ServiceGetClientList(edttxnDate.getText().toString().trim(), "NSDL Holding Client", edttxnDate.getText().toString().trim(), "", "");
						}

					} catch (Exception e) {
						e.getMessage();
						pb.stop();
					}
				}
			});
			ImgSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						pb.start();
						// The submit button and code box stay disabled until handleMessage, a
						// failure path or the validation dialog's OK turns them back on, which
						// blocks a second request while one is running.
						ImgSubmit.setEnabled(false);
						edttxnDate.setEnabled(false);
						checkService="service";
						pdfshare=false;
						Constants.selClientCode=edttxnDate.getText().toString().trim();
						// The placeholder text "Please Select A/c Code" counts as no selection,
						// the same as an empty box.
						if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
							AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this).create();
							alertDialog.setCancelable(false);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Please Select A/c Code");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									pb.stop();
									ImgSubmit.setEnabled(true);
									edttxnDate.setEnabled(true);
									ReportLayout.setVisibility(View.INVISIBLE);
								}
							});
							alertDialog.show();
						} else {
							checkService = "service";
							ReportLayout.setVisibility(View.INVISIBLE);
							// Both share flags are cleared so a submit after a share still asks
							// for data rows.
							pdfshare=false;excelShare=false;
							ServiceCall();
						}
					}catch(Exception e){pb.stop(); edttxnDate.setEnabled(true); ImgSubmit.setEnabled(true);}

				}
			});
			editsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					try {
						// The query is lower-cased with the device locale before the adapter
						// filters, so any case folding of row text is up to CustAdaNSDLHld.filter.
						String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
						NSDLHldListAda.filter(text);
					} catch (Exception e) {
						e.getMessage();
					}
				}
			});
			// Created on the main thread, so messages sent from the parse thread in testMethod are
			// handled here on the UI thread. Only what == 1 is acted on.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {
							// A new adapter is built each time over the current Holding list,
							// which also drops any earlier search filter and selected row.
							ReportLayout.setVisibility(View.VISIBLE);
							NSDLHldListAda = new CustAdaNSDLHld(NSDLHoldingReport.this, Holding);
							NSDLHldList.setAdapter(NSDLHldListAda);
							pb.stop();
							serchlayer.setVisibility(View.VISIBLE);
							lblPnl.setVisibility(View.VISIBLE);
							layoutList.setVisibility(View.VISIBLE);
							serchlayer.setEnabled(true);
							ImgSubmit.setEnabled(true);
							edttxnDate.setEnabled(true);
							NSDLHldList.setEnabled(true);
							btnAllClients.setEnabled(true);
							mSwipeRefreshLayout.setRefreshing(false);
						} catch (Exception e) {
							e.getMessage();
							pb.stop();
							mSwipeRefreshLayout.setRefreshing(false);
							serchlayer.setVisibility(View.VISIBLE);
							lblPnl.setVisibility(View.VISIBLE);
							layoutList.setVisibility(View.VISIBLE);
							serchlayer.setEnabled(true);
							ImgSubmit.setEnabled(true);
							edttxnDate.setEnabled(true);
							NSDLHldList.setEnabled(true);
							btnAllClients.setEnabled(true);
							mSwipeRefreshLayout.setRefreshing(false);
						}
					}
				}
			};
		} catch (Exception e) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
				pb.stop(); mSwipeRefreshLayout.setRefreshing(false); pb.stop();
			}},100);
		}
	}
	
	/**
	 * Builds the fifteen named SOAP parameters for GetClientWiseHolding from Constants and the
	 * typed account code, then hands them to initiateSerViceCall, which runs the call on its own
	 * thread. It returns at once.
	 */
	private void ServiceCall() {
		try {
			// resp and checkbackpressed are reset at the start of each call.
			resp="";checkbackpressed="start";
			if(checkService.equals("refresh")){}
			// Clearing the search box fires its watcher; before any result exists that throws
			// inside the watcher and is swallowed there.
			editsearch.setText("");editsearch.clearFocus();
			PropertyInfo[] lstPRop = { new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo() };
			lstPRop[0].setName("lcOperator");lstPRop[0].setValue(Constants.LD_UID);//UserID
			lstPRop[1].setName("lcHoldingDate");lstPRop[1].setValue(Constants.cHoldingDate);
			lstPRop[2].setName("lcClosingDate");lstPRop[2].setValue(Constants.cClosingDate);
			lstPRop[3].setName("lcBranchCode");lstPRop[3].setValue(Constants.DpBranchID);
			// The raw box text is sent here without trim, unlike the trimmed value stored in
			// Constants.selClientCode.
			lstPRop[4].setName("lcFromClientCode");lstPRop[4].setValue(edttxnDate.getText().toString());//edttxnDate
			lstPRop[5].setName("lnFirmNumber");lstPRop[5].setValue(Constants.cFirmNumber);
			lstPRop[6].setName("lcFinYear");lstPRop[6].setValue(Constants.cFinancialYear);//cFinancialYear
			lstPRop[7].setName("lcMenuName");
			// The suffix after '~' tells the service which document to produce; with no suffix it
			// returns data rows. pdfshare is checked first, so it wins if both flags were ever
			// true.
			if(pdfshare){
				lstPRop[7].setValue("NSDL Holding Report~PDF");
			}else if(excelShare){
				lstPRop[7].setValue("NSDL Holding Report~xls");
			}else{
				lstPRop[7].setValue("NSDL Holding Report");
			}
			lstPRop[8].setName("lcHoldingEndDate");
			// The end date parameter gets the same holding date as lcHoldingDate.
			lstPRop[8].setValue(Constants.cHoldingDate);
			lstPRop[9].setName("lcUserName");lstPRop[9].setValue(Constants.LD_UID);//LD_UID
			lstPRop[10].setName("lcPassword");lstPRop[10].setValue(Constants.LD_PWD);//LD_PWD
			lstPRop[11].setName("lcDataString");lstPRop[11].setValue(Constants.LD_ConStr);// LD_ConStr
			lstPRop[12].setName("lcFirmNumber");lstPRop[12].setValue(Constants.ConLDFirmNum);
			lstPRop[13].setName("lcFinancialYear");lstPRop[13].setValue(Constants.ConLDFinYrs);
			lstPRop[14].setName("tcNSDLdpid");lstPRop[14].setValue(Constants.cDpId);		//tcNSDLdpid
			String method = "GetClientWiseHolding";
			initiateSerViceCall(method, lstPRop);
		}catch(Exception e) {	e.getMessage();	mSwipeRefreshLayout.setRefreshing(false); pb.stop(); }
	}

	/**
	 * Replaces the onCreate handler with a smaller one that only sets the adapter and stops the
	 * spinner, then parses strFileName on a new thread with testMethod.
	 */
	public void Intializeandcallingmainthread() {
		try {
			pb.setVisibility(View.VISIBLE);
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						NSDLHldListAda = new CustAdaNSDLHld(NSDLHoldingReport.this, Holding);
						NSDLHldList.setAdapter(NSDLHldListAda);
						pb.stop();
						ImgSubmit.setEnabled(true);
						mSwipeRefreshLayout.setRefreshing(false);
						pb.stop();
					}
				}
			};
			new Thread(new Runnable() {
				public void run() {
					testMethod(strFileName);
				}
			}).start();
		} catch (Exception e) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
				pb.stop();  	mSwipeRefreshLayout.setRefreshing(false);
			}},100);
		}
	}

	/**
	 * Parses a JSON object whose "GT" array holds one holding per row. It sorts the rows by their
	 * shortened ISIN text and replaces Holding, then signals the handler. An empty array instead
	 * shows "No Record Found" after one second. A missing key makes getString throw, and any
	 * exception only stops the spinner and re-enables submit after 100 ms, with no message.
	 */
	protected void testMethod(String x) {
		try {
			JSONObject jObj = new JSONObject(x);
			JSONArray jArr = jObj.getJSONArray("GT");
			// Rows are read into a local list, and Holding is replaced only once they are all
			// read. If parsing fails partway, Holding keeps its earlier rows.
			List<Holding> rows = new ArrayList<Holding>();
			if (jArr.length() != 0) {
				for (int i = 0; i < jArr.length(); i++) {
					Holding h = new Holding();
					JSONObject c = jArr.getJSONObject(i);
					// Empty strings become "N/A" so the list never shows a blank ISIN code or
					// description. QTY below is copied as text with no such default.
					if (!c.getString("CISINCODE").isEmpty()) {
						h.setisinCode(c.getString("CISINCODE"));
					} else {
						h.setisinCode("N/A");
					}
					if (!c.getString("HOLDINGDES").isEmpty()) {
						h.setHolding(c.getString("HOLDINGDES"));
					} else {
						h.setHolding("N/A");
					}
					h.setQty(c.getString("QTY"));
					// An empty or null RATE shows as "0.00". Otherwise df always gives two decimals
					// with no grouping, so 1234.5 becomes "1234.50".
					if (!c.isNull("RATE") && !c.getString("RATE").isEmpty()) {
						// Multiplying by 100 and dividing back leaves the number as parsed; the
						// two-decimal rounding comes from df. For example, "12.345" formats as
						// "12.35" under the default HALF_EVEN mode.
						Double rate = Double.parseDouble(c.getString("RATE"));
						rate *= 100;
						rate = rate / 100;
						// The isNull test matters because getString on a JSON null returns the
						// text "null", which parseDouble would reject.
						h.setMktRt(df.format(rate).toString());
					} else {
						h.setMktRt("0.00");
					}
					// An empty or null VALUE shows as "0.00". A non-numeric one makes parseDouble
					// throw, which ends the whole parse in the outer catch.
					if (!c.isNull("VALUE") && !c.getString("VALUE").isEmpty() && Double.parseDouble(c.getString("VALUE")) != 0) {
						// A VALUE that parses to zero also takes the else branch, so "0" and
						// "0.000" both show as "0.00".
						Double value = Double.parseDouble(c.getString("VALUE"));
						value *= 100;
						value = value / 100;
						h.setMktVal(df.format(value).toString());
					} else {
						h.setMktVal("0.00");
					}

					// The ISIN text is cut to at most its first 10 characters, so a 12-character
					// value keeps characters 0 to 9, and a value of 10 or fewer is kept whole.
					if (!c.getString("ISIN").isEmpty()) {
						if(c.getString("ISIN").length()<10){
							h.setHldDetail(c.getString("ISIN"));
						}else {
							h.setHldDetail(c.getString("ISIN").substring(0, 10));
						}
					} else {
						h.setHldDetail("N/A");
					}
					rows.add(h);
				}
				// Sorting uses String.compareTo on the shortened text, so order is by character
				// code and upper case sorts before lower case. Rows whose shortened text is equal
				// may come out in either order.
				if (rows.size() > 0) {
					Collections.sort(rows, new Comparator<Holding>() {
						public int compare(final Holding object1, final Holding object2) {
							return object1.getHldDetail().compareTo(object2.getHldDetail());
						}
					});
				}
				// Holding is swapped only after sorting, so the adapter never sees a half-built or
				// unsorted list.
				Holding = rows;
				handler.sendEmptyMessage(1);
			} else {
				// An empty reply still clears the old rows, but no message is sent to the handler,
				// so the list on screen keeps its old adapter.
				Holding = rows;
				final Handler handler = new Handler(Looper.getMainLooper());
				// This local handler shadows the field; the one-second delay comes before the
				// dialog, and the spinner is stopped only once it shows.
				handler.postDelayed(new Runnable() {
					public void run() {
						try {
							AlertDialog alertDialog1 = new AlertDialog.Builder(NSDLHoldingReport.this).create();
							alertDialog1.setTitle("Alert Dialog");
							alertDialog1.setMessage("No Record Found");
							alertDialog1.setIcon(R.drawable.spam);
							alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog1.show();
							ImgSubmit.setEnabled(true);
							pb.stop();
							mSwipeRefreshLayout.setRefreshing(false);
						} catch (Exception e) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								public void run() {
									pb.stop();
									ImgSubmit.setEnabled(true);
									mSwipeRefreshLayout.setRefreshing(false);
								}
							}, 100);
						}
					}

				}, 1000);
			}

		} catch (Exception e) { 
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
				pb.stop(); ImgSubmit.setEnabled(true); mSwipeRefreshLayout.setRefreshing(false);
			}},100);
		}
	
	}
	

	/**
	 * Starts a worker thread that calls the web method and passes the reply text to fileHandler.
	 * If the call throws, the spinner is stopped and submit is re-enabled after 100 ms, with no
	 * message to the user.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {
		Thread th = new Thread(new Runnable() {

			public void run() {
				try {
					String result = AndroidUtils.callWebService(methodName, props);
					fileHandler(result);
				
				
				} catch (NullPointerException e1) { 
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
						pb.stop(); mSwipeRefreshLayout.setRefreshing(false);ImgSubmit.setEnabled(true);
					}},100);
				}catch (Exception e) { 
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
						pb.stop(); mSwipeRefreshLayout.setRefreshing(false);ImgSubmit.setEnabled(true);
					}},100);
				}
			}

			// Classifies the raw reply. Known connection failure texts or an empty reply show a
			// retry dialog. Otherwise the reply is split on '~' and either handed to DownloadDoc
			// or parsed on a further thread.
			private void fileHandler(String response) {
				try {
					// These are matched as exact texts, apart from the hostname case, so any other
					// failure text falls through to the split below.
					if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||response.trim().equals("java.net.SocketTimeoutException")||
							response.trim().contains("No address associated with hostname") || response.equals("")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
							AlertDialog alertDialog1 = new AlertDialog.Builder(NSDLHoldingReport.this).create();
							alertDialog1.setTitle("Alert Dialog");
							alertDialog1.setCancelable(false);
							alertDialog1.setMessage("Could not Connect to Server Please Try Later");
							alertDialog1.setIcon(R.drawable.spam);
							alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								mSwipeRefreshLayout.setRefreshing(false);	NSDLHldList.setEnabled(true);editsearch.setEnabled(true);userProfile.setEnabled(true);ImgSubmit.setEnabled(true);
								}
							});
							alertDialog1.show();
							pb.stop(); 
						}},50);
					} else {
						// The -1 limit keeps trailing empty fields. For "x~ref~{json}", temp[1] is
						// "ref" and temp[2] is the JSON; a reply with fewer fields throws
						// ArrayIndexOutOfBoundsException, and the catch below shows that
						// exception's text.
						String[] temp=response.split("\\~",-1);
						// Document requests never parse rows; the reference in field 1 goes to
						// DownloadDoc on the main thread.
						if(pdfshare||excelShare){
							final String docRef = temp[1];
							new Handler(Looper.getMainLooper()).post(new Runnable() {public void run() {
								pb.stop(); 	NSDLHldList.setEnabled(true); editsearch.setEnabled(true); userProfile.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);ImgSubmit.setEnabled(true);
								new DownloadDoc(NSDLHoldingReport.this).DownPdf(docRef);
							}});
						}else {
							// res is a field, so the nested thread reads it after this method has
							// returned.
							res = temp[2];
							new Thread(new Runnable() {
								public void run() {
									try {
										// An empty data field is treated as a connection failure
										// and shows the same retry dialog.
										if ("".equals(res)) {
											new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
												public void run() {
													AlertDialog alertDialog1 = new AlertDialog.Builder(NSDLHoldingReport.this).create();
													alertDialog1.setTitle("Alert Dialog");
													alertDialog1.setCancelable(false);
													alertDialog1.setMessage("Could not Connect to Server Please Try Later");
													alertDialog1.setIcon(R.drawable.spam);
													alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															pb.stop();
															NSDLHldList.setEnabled(true);
															editsearch.setEnabled(true);
															userProfile.setEnabled(true);
															mSwipeRefreshLayout.setRefreshing(false);
															ImgSubmit.setEnabled(true);
														}
													});
													alertDialog1.show();
												}
											}, 50);
										} else {
											// Both branches parse the same way; a refresh only
											// adds the toast, posted before parsing starts, so it
											// can appear before the new rows.
											if(checkService.equals("service")){
												testMethod(res);
											}else {
												new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
													public void run() {
														Toast.makeText(NSDLHoldingReport.this,"Data Refreshed",Toast.LENGTH_SHORT).show();
														mSwipeRefreshLayout.setRefreshing(false);
														NSDLHldList.setEnabled(true);
														editsearch.setEnabled(true);
														userProfile.setEnabled(true);
														ImgSubmit.setEnabled(true);
													}
												}, 50);
												testMethod(res);
											}
										}
									}catch (NullPointerException e1) { 
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
											mSwipeRefreshLayout.setRefreshing(false); pb.stop();ImgSubmit.setEnabled(true);
										}},100);
									}catch (Exception e) { 
										new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
											mSwipeRefreshLayout.setRefreshing(false);pb.stop();ImgSubmit.setEnabled(true);
										}},100);
									}
								}
							}).start();
						}
					}
					// Posted on every path that reaches it, including the connection failure
					// branch, and it does not wait for the parse thread. Controls are re-enabled
					// about 50 ms after the reply arrives, while handleMessage later repeats some
					// of this.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							NSDLHldList.setEnabled(true);editsearch.setEnabled(true); pb.stop(); mSwipeRefreshLayout.setRefreshing(false);userProfile.setEnabled(true);ImgSubmit.setEnabled(true);}
					}, 50);
				}catch (NullPointerException e1) { 
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
						pb.stop(); 	mSwipeRefreshLayout.setRefreshing(false);ImgSubmit.setEnabled(true);
					}},100);
				}catch (Exception e) { 
					// The exception text is kept in a final local so the posted Runnable can show
					// it as the dialog message.
					final String str = e.toString();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
						AlertDialog alertDialog1 = new AlertDialog.Builder(NSDLHoldingReport.this).create();
						alertDialog1.setTitle("Alert Dialog");
						alertDialog1.setCancelable(false);
						alertDialog1.setMessage(str);
						alertDialog1.setIcon(R.drawable.spam);
						alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								NSDLHldList.setEnabled(true);editsearch.setEnabled(true);userProfile.setEnabled(true);mSwipeRefreshLayout.setRefreshing(false);ImgSubmit.setEnabled(true); pb.stop(); 
							}
						});
						alertDialog1.show();
			
					}},50);
				}
			}
		});
		th.start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the tapped row in the adapter, then hides the keyboard and clears search focus so
		// the list is not covered.
		NSDLHldListAda.setSelectedIndex(position);
		InputMethodManager keyboard=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(NSDLHldList.getWindowToken(),0);
        editsearch.clearFocus();
	}

	/**
	 * Shows the main popup menu over the given view. Refresh repeats the submit validation and
	 * reloads data rows; the menu items open MenusActivity or SearchMenus; logout asks first.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(NSDLHoldingReport.this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.refrr) {
					try {
						// This reads the code without trim, unlike the submit button, so a code
						// with only spaces passes the empty check here.
						Constants.selClientCode = edttxnDate.getText().toString();
						if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
							AlertDialog alertDialog = new AlertDialog.Builder(NSDLHoldingReport.this).create();
							alertDialog.setCancelable(false);alertDialog.setTitle("Alert");alertDialog.setMessage("Please Select A/c Code");alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									pb.stop(); ImgSubmit.setEnabled(true);edttxnDate.setEnabled(true);
								}
							});
							alertDialog.show();
						}else {
							pb.start(); pdfshare = false;excelShare=false;
							checkService="refresh";ReportLayout.setVisibility(View.INVISIBLE);
							// ServiceCall clears the search box itself, so clearing it again here
							// has no further effect. The list and search box stay disabled until
							// fileHandler re-enables them.
							ServiceCall(); editsearch.setText("");editsearch.clearFocus(); NSDLHldList.setEnabled(false);editsearch.setEnabled(false);
						}
					} catch (Exception e) {}
				}else if (item.getItemId() == R.id.menus) {
					Intent in = new Intent(NSDLHoldingReport.this, MenusActivity.class);
					// CLEAR_TOP finishes activities above an existing MenusActivity instance in
					// the task rather than stacking a new one above this screen.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}else if (item.getItemId() == R.id.submenus) {
					Intent in = new Intent(NSDLHoldingReport.this, SearchMenus.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}else if (item.getItemId() == R.id.logout) {
					AlertDialog alertDialog1 = new AlertDialog.Builder(NSDLHoldingReport.this).create();
					alertDialog1.setTitle("Alert");alertDialog1.setCancelable(false);alertDialog1.setMessage("Are you sure you want to logout ?");
					alertDialog1.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { }
					});
					alertDialog1.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Logout wipes every key in the "LoginPref" preferences file, not only
							// the password entry, before opening LoginActivity.
							SharedPreferences cleardata = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = cleardata.edit();ed.clear();ed.commit();
							Toast.makeText(NSDLHoldingReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent in1 = new Intent(NSDLHoldingReport.this, LoginActivity.class);
							in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in1);
						}
					});
					alertDialog1.show();
				}
				// Returning false reports the item as not consumed here.
				return false;
			}
		});
		// The menu is inflated here and again inside onPrepareOptionsMenu2, which clears it first,
		// so the items appear only once.
		MenuInflater inflater = popup.getMenuInflater();inflater.inflate(R.menu.menu_main, popup.getMenu());onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	public boolean onPrepareOptionsMenu2(Menu menu) {
		// Clears and re-inflates the menu so the welcome item can be set to show Constants.LD_UID;
		// findItem throws if menu_main lacks loginName.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
		// The result is ignored by showPopup and only passes through the base class answer.
		return super.onPrepareOptionsMenu(menu);
	}

}
