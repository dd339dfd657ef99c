/*
 * Shows a per-client stock limit and margin report for a chosen transaction date, fetched from a
 * SOAP web service, as a searchable list with a detail popup for each row and an option to
 * download the report as a PDF. The submit button, swipe-to-refresh, the popup refresh item and
 * the PDF dialog each set checkService and pdfshare and then call ServiceCall, which builds the
 * request parameters and hands them to initiateSerViceCall. That method blocks on a worker thread,
 * and fileHandler sorts the reply by its prefix. A "99~" reply either goes to DownloadDoc or to
 * testMethod, which parses the rows into SpanMargin and signals handler to rebuild the adapter on
 * the main thread. Every failure path posts a main-thread reset that stops the spinner and
 * re-enables the date field, list and search box.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaStockLimit;
import com.welvobex.CustomAdapter.StockLimitGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class StockLimitDetails extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Seed the date picker with the current date. They are read only when onCreateDialog builds
	 * the picker, and choosing a date does not update them.
	 */
	private int year;
	private int month;
	private int day;
	Calendar mcalender;
	/**
	 * Id passed to showDialog by the date field's click and matched in onCreateDialog.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int Dialogid = 0;

	/**
	 * Created in onCreate on the main thread, so messages sent from the worker thread are handled
	 * on the UI thread. It is null until onCreate reaches that point.
	 */
	public Handler handler = null;

	EditText editsearch;
	EditText edttxnDate;

	Button btnSubmit;
	ListView SpanRList;
	/**
	 * Null until the first successful load. Until then the search watcher's filter call throws,
	 * and its catch only re-enables the controls.
	 */
	CustAdaStockLimit custAdaSpanMarginRep;
	TextView txttoolbar,txtlbl1;
	ImageView ImgSubmit,PdfSubit;
	SwipeRefreshLayout mSwipeRefreshLayout;
	LinearLayout ReportLayout;
	RotateLoading progressBar1;
	/**
	 * True only after the PDF dialog's YES. Submit, swipe refresh and popup refresh reset it to
	 * false. While it is true, ServiceCall tags the menu name with "~PDF", and fileHandler
	 * downloads the file instead of rebuilding the list.
	 */
	boolean pdfshare=false;

	/**
	 * Set to "service" by submit and to "refresh" by swipe, popup refresh and the PDF icon. It
	 * decides whether ServiceCall hides the report while loading, and whether handler shows the
	 * "Data Refreshed" toast and stops the swipe indicator.
	 */
	String checkService = "";
	/**
	 * The last raw reply, written on the worker thread in fileHandler and read later by the
	 * main-thread alert runnables to build their message text.
	 */
	String resp="";
	/**
	 * Reset to "start" by every ServiceCall and set to "stop" by onBackPressed. The worker thread
	 * checks it only after the blocking web call returns, and drops the reply if it reads "stop".
	 */
	String checkbackpressed ="";
	/**
	 * Sent as the lcMenuName parameter, with "~PDF" appended for PDF requests.
	 */
	String StrMethodName = "";

	/**
	 * Name of the preferences file whose contents the logout action clears entirely.
	 */
	public String MyPREFERENCES = "LoginPref";
	/**
	 * Rows behind the list and the detail popup. testMethod assigns a new list object instead of
	 * refilling this one, which is why handler builds a new adapter after each load. It stays
	 * empty until a load succeeds, and the PDF icon checks that.
	 */
	List<StockLimitGetSet> SpanMargin = new ArrayList<>();

	/**
	 * Formats every numeric field with exactly two decimals using the default locale's symbols.
	 * For example, 1234.5 becomes "1234.50" and 7 becomes "7.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Binds the views, seeds the date, wires every listener and creates the result handler. The
	 * whole body sits in one try with an empty catch, so a failure part way through silently skips
	 * the remaining setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_limit);

		try{
			txttoolbar = (TextView) findViewById(R.id.toolTitlenew);

			progressBar1 = (RotateLoading) findViewById(R.id.basic);
			PdfSubit = (ImageView) findViewById(R.id.pdf);
			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			editsearch = (EditText) findViewById(R.id.search);
			edttxnDate = (EditText) findViewById(R.id.edtStdt);
			SpanRList = (ListView) findViewById(R.id.spList);
			btnSubmit = (Button) findViewById(R.id.btnSubmit);


			// The calendar only feeds the picker's initial position. The text field itself starts
			// from Constants.ConTodayDate.
			mcalender = Calendar.getInstance();
			year = mcalender.get(Calendar.YEAR);
			month = mcalender.get(Calendar.MONTH);
			day = mcalender.get(Calendar.DAY_OF_MONTH);
			edttxnDate.setText(Constants.ConTodayDate);

			StrMethodName = "Stock Limit Monitor";

			edttxnDate.setOnClickListener(this);
			btnSubmit.setOnClickListener(this);
			SpanRList.setOnItemClickListener(this);
			// Does nothing while SpanMargin is empty. Otherwise it sets checkService to "refresh"
			// so the current rows stay visible during the PDF request, and asks for confirmation.
			PdfSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!SpanMargin.isEmpty()) {
						checkService="refresh";
						AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Do you want to Download and Share Pdf ?");
						alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Starts the spinner and the request with pdfshare set, so
								// fileHandler sends the reply's file field to DownloadDoc instead
								// of parsing rows.
								pdfshare = true;
								progressBar1.start();
								ServiceCall();

							}
						});
						alertDialog.show();
					}
				}
			});

			mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
			mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			// Clears the search text first so the filter is reset, then disables the list and
			// search box until a reply path re-enables them. The date field is left enabled on
			// this path.
			mSwipeRefreshLayout.setOnRefreshListener(
					new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							try{

								checkService="refresh";
								pdfshare = false;

								editsearch.setText("");
								editsearch.clearFocus();
								SpanRList.setEnabled(false);
								editsearch.setEnabled(false);
								ServiceCall();


							}catch(Exception e)
							{

								// Restores the controls if starting the request throws, because no
								// reply path will run to do it.
								SpanRList.setEnabled(true);
								editsearch.setEnabled(true);
							}

						}
					}
			);

			// Each edit lowercases the text with the default locale and passes it to the adapter's
			// filter. Clearing the box in ServiceCall also fires this, which filters with an empty
			// string.
			editsearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {
					try{
						String text = editsearch.getText().toString()
								.toLowerCase(Locale.getDefault());
						custAdaSpanMarginRep.filter(text);
					}
					catch (Exception e){
						SpanRList.setEnabled(true);
						editsearch.setEnabled(true);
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

			// Handles only message 1, which testMethod sends after all rows are parsed. It reveals
			// the report, re-enables the controls and binds a fresh adapter over the current
			// SpanMargin list.
			handler = new Handler(){
				public void handleMessage(Message msg){

					if(msg.what == 1){

						try {
							ReportLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							edttxnDate.setEnabled(true);
							SpanRList.setEnabled(true);
							editsearch.setEnabled(true);

							custAdaSpanMarginRep = new CustAdaStockLimit(StockLimitDetails.this,SpanMargin);
							SpanRList.setAdapter(custAdaSpanMarginRep);

							// Only refresh-type requests (swipe, popup refresh or PDF icon) show
							// the toast and end the swipe indicator. A submit leaves both alone.
							if(checkService.equals("refresh")){
								Toast.makeText(StockLimitDetails.this,"Data Refreshed" , Toast.LENGTH_SHORT).show();
								mSwipeRefreshLayout.setRefreshing(false);
							}


						}catch (Exception e){

						}
					}


				}
			};


		}catch (Exception e){

		}

	}

	/**
	 * Shared click handler for the submit button and the date field. Submit disables the date
	 * field and marks the request as "service", so ServiceCall hides the report while loading. The
	 * date field opens the managed picker dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit:
				try {
					progressBar1.start();

					edttxnDate.setEnabled(false);
					checkService="service";
					pdfshare = false;
					ServiceCall();
				}catch (Exception e) {
					// Undoes the spinner and date-field lock if starting the request throws.
					progressBar1.stop();
					edttxnDate.setEnabled(true);
				}
				break;
			case R.id.edtStdt:
				showDialog(DATE_PICKER_ID);
				break;
		}
	}
	/**
	 * Runs on the main thread and prepares one request. It resets resp and the back-press flag,
	 * builds the eight named SOAP parameters in a fixed order, clears the search box, and starts
	 * the background call. If anything throws before the thread starts, only the spinner is
	 * stopped.
	 */
	private void ServiceCall(){

		try{
			resp = "";
			checkbackpressed = "start";
			// Refresh-type calls keep the old rows visible while the new ones load. Only a submit
			// hides the report layout.
			if (!checkService.equals("refresh")){
				ReportLayout.setVisibility(View.INVISIBLE);
			}

			// Sent exactly as it appears in the field, trimmed but not parsed. The picker listener
			// writes it as two-digit day, two-digit month and year separated by slashes.
			String todate = edttxnDate.getText().toString().trim();

			// Parameter names must match the web method's expected names. Slot 7 is filled only
			// after the search box is cleared below.
			PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(),new PropertyInfo()
			};
			p[0].setName("lcDataString");
			p[0].setValue(Constants.LD_ConStr);
			p[1].setName("lcUserName");
			p[1].setValue(Constants.LD_UID);
			p[2].setName("lcPassword");
			p[2].setValue(Constants.LD_PWD);
			p[3].setName("lcFirmNumber");
			p[3].setValue(Constants.ConLDFirmNum);
			p[4].setName("lcFinancialYear");
			p[4].setValue(Constants.ConLDFinYrs);
			p[5].setName("lcBranchId");
			p[5].setValue(Constants.ConBranchId.trim());
			p[6].setName("lcTranDate");
			p[6].setValue(todate);
			p[7].setName("lcMenuName");
			editsearch.setText("");
			editsearch.clearFocus();
			// With pdfshare set, the menu name becomes "Stock Limit Monitor~PDF". Otherwise it is
			// sent unchanged.
			if (pdfshare){
				p[7].setValue(StrMethodName+"~PDF");
			}else {
				p[7].setValue(StrMethodName);
			}
			initiateSerViceCall("getStockLimitDetails", p);
		}
		catch (Exception e) {
			progressBar1.stop();
		}

	}

	/**
	 * Each call starts its own thread. The thread blocks on AndroidUtils.callWebService and then
	 * runs fileHandler on that same worker thread. Any exception from the call posts a reset to
	 * the main looper after 10 ms without telling the user.
	 */
	private void initiateSerViceCall(final String methodName,
									 final PropertyInfo[] p) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					String responceValue = AndroidUtils
							.callWebService(methodName, p);
					// The check happens after the blocking call returns. If the user backed out
					// meanwhile, the reply is dropped and no UI is touched.
					if (!checkbackpressed.equals("stop")) {
						fileHandler(responceValue);
					}

				} catch (Exception e) {
					// Both the try and its catch post the same 10 ms reset. The outer one is a
					// fallback in case creating or posting the first handler throws.
					try {
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								edttxnDate.setEnabled(true);
								SpanRList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}, 10);
					} catch (Exception e1) {
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								edttxnDate.setEnabled(true);
								SpanRList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}, 10);
					}

				}

			}

			// Runs on the worker thread and sorts the reply into four cases: connection failures,
			// a "99~" success, a "01~" server message, and anything else shown verbatim. All UI
			// work is posted to the main looper. A null reply throws on the first comparison, and
			// the outer catch turns that into a silent reset.
			private void fileHandler(final String responceValue) {
				try {

					// Stored in the shared field because the alert runnables below read resp when
					// they run, not the local parameter.
					resp = responceValue;

					// Timeouts, unknown hosts, empty replies and HTTP 500 all count as "server unreachable"
					if (responceValue.equals("java.net.SocketTimeoutException")
							|| responceValue
							.trim()
							.contains(
									"No address associated with hostname")
							|| responceValue.trim().equals("")
							|| responceValue.trim().equals(
							"java.io.IOException: HTTP request failed, HTTP status: 500")
							|| responceValue.trim().equals(
							"java.net.SocketTimeoutException")) {

						// The failure alert appears 1000 ms later. The controls stay disabled
						// until the user presses OK.
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									final AlertDialog alertDialog = new AlertDialog.Builder(
											StockLimitDetails.this).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog
											.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar1.stop();
													edttxnDate.setEnabled(true);
													SpanRList.setEnabled(true);
													editsearch.setEnabled(true);
													mSwipeRefreshLayout.setRefreshing(false);
													return;
												}
											});

									alertDialog.show();

								} catch (Exception e) {
									Handler h = new Handler(Looper.getMainLooper());
									h.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											edttxnDate.setEnabled(true);
											SpanRList.setEnabled(true);
											editsearch.setEnabled(true);
											mSwipeRefreshLayout.setRefreshing(false);
										}
									}, 10);
								}

							}
						}, 1000);
					} else if(responceValue.trim().startsWith("99~")) {
					// The limit of -1 keeps trailing empty fields, and the tilde is escaped
					// because split takes a regex. Field 1 is the PDF argument and field 2 is the
					// JSON. For "99~A~{…}", Ressplit is ["99", "A", "{…}"]. A reply with too few
					// fields throws on the index below, and the outer catch resets the UI
					// silently.
					final String[] Ressplit = resp.split("\\~", -1);
					if (pdfshare){
						// In PDF mode the controls are restored before DownPdf receives field 1.
						// The list and adapter are left unchanged.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								edttxnDate.setEnabled(true);
								SpanRList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);
								DownloadDoc downloadDoc = new DownloadDoc(StockLimitDetails.this);
								downloadDoc.DownPdf(Ressplit[1]);
							}
						});

					}else {
						// Parsing runs on this worker thread. Only the handler message at the end
						// of testMethod touches the UI.
						testMethod(Ressplit[2]);
					}


				}else if(responceValue.startsWith("01~")){
						// The "01~" test uses the untrimmed reply, unlike the trimmed "99~" test.
						// The alert shows resp trimmed minus its first three characters, so
						// "01~Invalid date" displays "Invalid date".
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(new Runnable() {
							@Override
							public void run() {

								final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this).create();
								alertDialog.setCancelable(false);
								alertDialog.setTitle("Alert");
								alertDialog.setMessage(resp.trim().substring(3));
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										edttxnDate.setEnabled(true);
										SpanRList.setEnabled(true);
										editsearch.setEnabled(true);
										mSwipeRefreshLayout.setRefreshing(false);
										return;
									}
								});
								alertDialog.show();
							}
						}, 50);
					}else{

						// Any other reply is shown verbatim after trimming. The controls unlock
						// only when OK is pressed.
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(new Runnable() {
							@Override
							public void run() {

								final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this).create();
								alertDialog.setCancelable(false);
								alertDialog.setTitle("Alert");
								alertDialog.setMessage(resp.trim());
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										edttxnDate.setEnabled(true);
										SpanRList.setEnabled(true);
										editsearch.setEnabled(true);
										mSwipeRefreshLayout.setRefreshing(false);
										return;
									}
								});
								alertDialog.show();
							}
						}, 50);
					}

				} catch (Exception e) {

					// A failure while sorting the reply resets the controls after 10 ms without
					// showing any message.
					Handler h = new Handler(Looper.getMainLooper());
					h.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							edttxnDate.setEnabled(true);
							SpanRList.setEnabled(true);
							editsearch.setEnabled(true);
							mSwipeRefreshLayout.setRefreshing(false);

						}
					}, 10);
				}
			}
		}).start();
	}
	/**
	 * Expects a JSON object whose "GT" array holds one object per client, and builds one
	 * StockLimitGetSet from each. A missing key or a JSON null, which getString renders as the
	 * text "null", becomes "NA" for the code and name, "0" for accrued interest, and "" for
	 * everything else. Numeric values are parsed and reformatted through df. Text fields are
	 * copied as they are.
	 */
	private void testMethod(String resulResponse){

		try{

			JSONObject obj = new JSONObject(resulResponse);
			JSONArray jobj1 = obj.getJSONArray("GT");
			// An empty array leaves SpanMargin and the adapter untouched, so any previously shown
			// rows remain, and posts a "No Record Found" alert instead.
			if (jobj1.length()!=0){

				// A new list replaces the field before parsing. If a later row throws, the field
				// keeps the partial list, but no message reaches handler, so the list view keeps
				// its previous adapter.
				SpanMargin = new  ArrayList<StockLimitGetSet>();
				for(int v=0;v<jobj1.length();v++) {


					StockLimitGetSet SpanMarGet = new StockLimitGetSet();
					// Writes the same client-name key into the shared Constants.scripName on every
					// row.
					Constants.scripName = "CCLIENTNAME";
					JSONObject jobj = jobj1.getJSONObject(v);

					if(jobj.has("CCLIENTCODE")&&!jobj.getString("CCLIENTCODE").equals("null"))
						SpanMarGet.set_ClientCode(jobj.getString("CCLIENTCODE"));
					else SpanMarGet.set_ClientCode("NA");

					if(jobj.has("CCLIENTNAME")&&!jobj.getString("CCLIENTNAME").equals("null"))
						SpanMarGet.set_ClientName(jobj.getString("CCLIENTNAME").trim());
					else SpanMarGet.set_ClientName("NA");

					// Example: "NNETMARGIN": 1500 is read as the string "1500", parsed to 1500.0,
					// and stored as "1500.00".
					if(jobj.has("NNETMARGIN")&&!jobj.getString("NNETMARGIN").equals("null"))
						SpanMarGet.set_RelMargin(df.format(Double.parseDouble(jobj.getString("NNETMARGIN"))));
					else SpanMarGet.set_RelMargin("");

					// Only this numeric key also treats an empty string as missing. An empty
					// string under any other numeric key makes parseDouble throw, which aborts the
					// whole parse through the outer catch.
					if(jobj.has("NMARGINPERCENTAGE")&&!jobj.getString("NMARGINPERCENTAGE").equals("")&&!jobj.getString("NMARGINPERCENTAGE").equals("null"))
						SpanMarGet.set_NetRelMargin(df.format(Double.parseDouble(jobj.getString("NMARGINPERCENTAGE"))));
					else SpanMarGet.set_NetRelMargin("");

					if(jobj.has("NDEMATSTOCK")&&!jobj.getString("NDEMATSTOCK").equals("null"))
						SpanMarGet.set_StockPosition(df.format(Double.parseDouble(jobj.getString("NDEMATSTOCK"))));
					else SpanMarGet.set_StockPosition("");

					if(jobj.has("NDEMATSTOCKBHCUT")&&!jobj.getString("NDEMATSTOCKBHCUT").equals("null"))
						SpanMarGet.set__StkBHcut(df.format(Double.parseDouble(jobj.getString("NDEMATSTOCKBHCUT"))));
					else SpanMarGet.set__StkBHcut("");

					if(jobj.has("NTOTALSTOCK")&&!jobj.getString("NTOTALSTOCK").equals("null"))
						SpanMarGet.set_TotalStoc(df.format(Double.parseDouble(jobj.getString("NTOTALSTOCK"))));
					else SpanMarGet.set_TotalStoc("");

					if(jobj.has("NOSSALES")&&!jobj.getString("NOSSALES").equals("null"))
						SpanMarGet.set_OSSales(df.format(Double.parseDouble(jobj.getString("NOSSALES"))));
					else SpanMarGet.set_OSSales("");

					if(jobj.has("NMARGINAMOUNT")&&!jobj.getString("NMARGINAMOUNT").equals("null"))
						SpanMarGet.set_CashMargin(df.format(Double.parseDouble(jobj.getString("NMARGINAMOUNT"))));
					else SpanMarGet.set_CashMargin("");

					if(jobj.has("NBILLAMOUNT")&&!jobj.getString("NBILLAMOUNT").equals("null"))
						SpanMarGet.set_SpanMargin(df.format(Double.parseDouble(jobj.getString("NBILLAMOUNT"))));
					else SpanMarGet.set_SpanMargin("");

					if(jobj.has("NCOLLATERAL")&&!jobj.getString("NCOLLATERAL").equals("null"))
						SpanMarGet.set_Collaterals(df.format(Double.parseDouble(jobj.getString("NCOLLATERAL"))));
					else SpanMarGet.set_Collaterals("");

					if(jobj.has("NCOLLATERALBHCUT")&&!jobj.getString("NCOLLATERALBHCUT").equals("null"))
						SpanMarGet.set_CollatBHcut(df.format(Double.parseDouble(jobj.getString("NCOLLATERALBHCUT"))));
					else SpanMarGet.set_CollatBHcut("");

					if(jobj.has("NFINANCEAMOUNT")&&!jobj.getString("NFINANCEAMOUNT").equals("null"))
						SpanMarGet.set_FinanceDrCr(df.format(Double.parseDouble(jobj.getString("NFINANCEAMOUNT"))));
					else SpanMarGet.set_FinanceDrCr("");

					if(jobj.has("NUNREALIZEDAMOUNT")&&!jobj.getString("NUNREALIZEDAMOUNT").equals("null"))
						SpanMarGet.set_UnRealizedAmt(df.format(Double.parseDouble(jobj.getString("NUNREALIZEDAMOUNT"))));
					else SpanMarGet.set_UnRealizedAmt("");

					if(jobj.has("NMARGINREQUIRED")&&!jobj.getString("NMARGINREQUIRED").equals("null"))
						SpanMarGet.set_MarginRequired(df.format(Double.parseDouble(jobj.getString("NMARGINREQUIRED"))));
					else SpanMarGet.set_MarginRequired("");

					if(jobj.has("NFREEMARGIN")&&!jobj.getString("NFREEMARGIN").equals("null"))
						SpanMarGet.set_FreeMargin(df.format(Double.parseDouble(jobj.getString("NFREEMARGIN"))));
					else SpanMarGet.set_FreeMargin("");

					if(jobj.has("NTOTALMARGIN")&&!jobj.getString("NTOTALMARGIN").equals("null"))
						SpanMarGet.set_TotalMargin(df.format(Double.parseDouble(jobj.getString("NTOTALMARGIN"))));
					else SpanMarGet.set_TotalMargin("");

					if(jobj.has("CSTATUS")&&!jobj.getString("CSTATUS").equals("null"))
						SpanMarGet.set_Status(jobj.getString("CSTATUS"));
					else SpanMarGet.set_Status("");

					if(jobj.has("NPENDINGACCEPTED")&&!jobj.getString("NPENDINGACCEPTED").equals("null"))
						SpanMarGet.set_PendingChqAccepted(df.format(Double.parseDouble(jobj.getString("NPENDINGACCEPTED"))));
					else SpanMarGet.set_PendingChqAccepted("");

					if(jobj.has("NADHOCCHARGE")&&!jobj.getString("NADHOCCHARGE").equals("null"))
						SpanMarGet.set_AdhocCharges(df.format(Double.parseDouble(jobj.getString("NADHOCCHARGE"))));
					else SpanMarGet.set_AdhocCharges("");

					// Accrued interest defaults to "0" rather than "", so the detail popup always
					// shows a number for it.
					if(jobj.has("NACCRUEDINTEREST")&&!jobj.getString("NACCRUEDINTEREST").equals("null"))
						SpanMarGet.set_AccruedInterest(df.format(Double.parseDouble(jobj.getString("NACCRUEDINTEREST"))));
					else SpanMarGet.set_AccruedInterest("0");

					if(jobj.has("NPISAMOUNT")&&!jobj.getString("NPISAMOUNT").equals("null"))
						SpanMarGet.set_PISAmount(df.format(Double.parseDouble(jobj.getString("NPISAMOUNT"))));
					else SpanMarGet.set_PISAmount("");

					if(jobj.has("NDPCHARGES")&&!jobj.getString("NDPCHARGES").equals("null"))
						SpanMarGet.set_DematCharges(df.format(Double.parseDouble(jobj.getString("NDPCHARGES"))));
					else SpanMarGet.set_DematCharges("");

					if(jobj.has("CSCHEMETYPE")&&!jobj.getString("CSCHEMETYPE").equals("null"))
						SpanMarGet.set_Scheme(jobj.getString("CSCHEMETYPE"));
					else SpanMarGet.set_Scheme("");

					if(jobj.has("NDERIVATIVESNOTIONAL")&&!jobj.getString("NDERIVATIVESNOTIONAL").equals("null"))
						SpanMarGet.set_FONotional(df.format(Double.parseDouble(jobj.getString("NDERIVATIVESNOTIONAL"))));
					else SpanMarGet.set_FONotional("");

					if(jobj.has("NMFNOTIONAL")&&!jobj.getString("NMFNOTIONAL").equals("null"))
						SpanMarGet.set_MFNotional(df.format(Double.parseDouble(jobj.getString("NMFNOTIONAL"))));
					else SpanMarGet.set_MFNotional("");

					if(jobj.has("CCTCLBRANCHCODE")&&!jobj.getString("CCTCLBRANCHCODE").equals("null"))
						SpanMarGet.set_CTCLBranchCode(jobj.getString("CCTCLBRANCHCODE"));
					else SpanMarGet.set_CTCLBranchCode("");

					if(jobj.has("CBRANCHCODE")&&!jobj.getString("CBRANCHCODE").equals("null"))
						SpanMarGet.set_BranchCode(jobj.getString("CBRANCHCODE"));
					else SpanMarGet.set_BranchCode("");

					if(jobj.has("CBDRCODE")&&!jobj.getString("CBDRCODE").equals("null"))
						SpanMarGet.set_BDRCode(jobj.getString("CBDRCODE"));
					else SpanMarGet.set_BDRCode("");

					if(jobj.has("CCLIENTCATEGORY")&&!jobj.getString("CCLIENTCATEGORY").equals("null"))
						SpanMarGet.set_ClientCategory(jobj.getString("CCLIENTCATEGORY"));
					else SpanMarGet.set_ClientCategory("");


					// Rows are appended in the server's array order, and the list shows them in
					// that order.
					SpanMargin.add(SpanMarGet);
				}
				// Sent only after every row parsed without error. handler then binds the new list
				// on the main thread.
				handler.sendEmptyMessage(1);

			}
			else{

				// The alert appears after 50 ms. Its OK button unlocks the controls that the
				// request locked.
				Handler h = new Handler(Looper.getMainLooper());
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {

							final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this).create();
							alertDialog.setTitle("Alert");
							alertDialog.setCancelable(false);
							alertDialog.setMessage("No Record Found");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									progressBar1.stop();
									edttxnDate.setEnabled(true);
									SpanRList.setEnabled(true);
									editsearch.setEnabled(true);
									mSwipeRefreshLayout.setRefreshing(false);
								}
							});

							alertDialog.show();
						} catch (Exception e) {
							// This fallback stops only the spinner and the swipe indicator. The
							// date field, list and search box stay as they were.
							Handler h = new Handler(Looper.getMainLooper());
							h.postDelayed(new Runnable() {
								@Override
								public void run() {
									progressBar1.stop();
									mSwipeRefreshLayout.setRefreshing(false);

								}
							}, 100);
						}

					}
				}, 50);
			}
		}catch (Exception e) {
			// Any parse failure, such as malformed JSON, a missing "GT" key or a non-numeric
			// amount, resets the controls after 100 ms with no message.
			Handler h = new Handler(Looper.getMainLooper());
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar1.stop();
					mSwipeRefreshLayout.setRefreshing(false);
					edttxnDate.setEnabled(true);
					SpanRList.setEnabled(true);
					editsearch.setEnabled(true);

				}
			}, 100);
		}
	}

	/**
	 * Called by the managed showDialog. For the picker id it opens at the stored year, month and
	 * day, with the maximum date set to now, so future days cannot be chosen. Any other id yields
	 * null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {

			case DATE_PICKER_ID:


				DatePickerDialog _date = new DatePickerDialog(StockLimitDetails.this,datepickerlistner, year, month, day);
				_date.getDatePicker().setMaxDate(new Date().getTime());
				return _date;

		}

		return null;
	}

	/**
	 * Writes the chosen date as two-digit day, two-digit month and year separated by slashes. The
	 * picker's month is zero-based, hence the +1. For example, day 5 with monthOfYear 2 gives
	 * "05/03/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year_, int monthOfYear, int dayOfMonth) {
			int monthj = monthOfYear+1;
			Integer i=  Integer.valueOf(monthj);
			// The four branches cover each combination of day and month being below 10, so that
			// each gets a leading zero only when it is a single digit.
			if(dayOfMonth<10 && i.intValue()<10) {
				edttxnDate.setText("0"+dayOfMonth+"/"+"0"+monthj+"/" + year_);
			}
			else if(dayOfMonth>=10 && i.intValue()<10) {
				edttxnDate.setText(dayOfMonth+"/"+"0"+monthj+"/" + year_);
			}
			else if(dayOfMonth<10 && i.intValue()>=10) {
				edttxnDate.setText("0"+dayOfMonth+"/"+monthj+"/" + year_);
			}
			else{
				edttxnDate.setText(dayOfMonth+"/"+monthj+"/" + year_);
			}

		}
	};

	/**
	 * Inflates the same menu resource into the action bar that the popup uses.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Builds a popup over the given view with refresh, main-menu, sub-menu and logout actions. The
	 * menu contents are prepared by onPrepareOptionsMenu2 just before showing.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// The date text is copied into the shared Constants.selClientCode and must be
				// non-empty and not the placeholder text before refreshing. The controls are
				// disabled after ServiceCall has already started the background request.
				if(item.getItemId()==R.id.refrr){
					try{
						Constants.selClientCode =edttxnDate.getText().toString();
						if(!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code"))
						{ progressBar1.start();
							pdfshare = false;
							checkService="refresh";
							ServiceCall();
							editsearch.setText("");
							editsearch.clearFocus();
							SpanRList.setEnabled(false);
							editsearch.setEnabled(false);

						}
						else{
							// Shown when the date text is empty or equals the placeholder. OK
							// stops the spinner and re-enables the date field.
							final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this).create();
							alertDialog.setCancelable(false);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Please Select A/c Code");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									progressBar1.stop();
									edttxnDate.setEnabled(true);
								}
							});
							alertDialog.show();
						}



					}catch(Exception ex){
					}
				}
				else if(item.getItemId()==R.id.menus){
					// FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of the target
					// activity in the task, closing the activities above it.
					Intent goIntent = new Intent(StockLimitDetails.this,MenusActivity.class);
					goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(goIntent);
				}
				else if(item.getItemId()==R.id.submenus){
					Intent goIntent = new Intent(StockLimitDetails.this,SearchMenus.class);
					goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(goIntent);
				}
				else if(item.getItemId()==R.id.logout){
					final AlertDialog alertDialog = new AlertDialog.Builder(StockLimitDetails.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");
					alertDialog.setButton("NO",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					// YES clears every key in the login preferences file synchronously with
					// commit, then returns to LoginActivity with CLEAR_TOP.
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences pref = StockLimitDetails.this.getSharedPreferences(MyPREFERENCES,
									MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.clear().commit();
							Toast.makeText(StockLimitDetails.this,"Logout successfully", Toast.LENGTH_SHORT).show();

							Intent Intsplash = new Intent(StockLimitDetails.this,LoginActivity.class);
							Intsplash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(Intsplash);

						}
					});

					alertDialog.show();
				}
				// Every branch falls through to this point, so the popup reports each click as not
				// consumed.
				return false;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	/**
	 * Clears whatever showPopup inflated and inflates the menu again. It then titles the loginName
	 * item "Welcome " followed by the logged-in user id, and defers to the activity's normal menu
	 * preparation.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {

		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem item = menu.findItem(R.id.loginName);
		item.setTitle("Welcome " + Constants.LD_UID);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The superclass call finishes the activity. The shared client selection and client list are
	 * cleared next, and the "stop" flag makes a request still in flight drop its reply.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.selClientCode = "";
		Constants.clientList.clear();
		checkbackpressed ="stop";
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Opens a cancelable, untitled detail dialog for the tapped row. It hides the keyboard, tells
	 * the adapter which row is selected, and copies each field of the SpanMargin entry at that
	 * position into its text view.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final Dialog dialog = new Dialog(StockLimitDetails.this,R.style.Theme_Dialog);
		dialog. requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_stocklimit_detailview);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SpanRList.getWindowToken(), 0);
		editsearch.clearFocus();

		StockLimitGetSet dataDetail = SpanMargin.get(position);
		custAdaSpanMarginRep.setSelectedIndex(position);

		final TextView fandOres = (TextView)dialog.findViewById(R.id.txtfando);
		final TextView RelationshipRes = (TextView)dialog.findViewById(R.id.RDetail);
		final TextView relativeMarginRes = (TextView)dialog.findViewById(R.id.txtprevSpan);
		final TextView netRelMarginRes = (TextView)dialog.findViewById(R.id.txtspanMargin);
		final TextView StockPositionRes = (TextView)dialog.findViewById(R.id.txtStockPosition);
		final TextView StkBHcutRes = (TextView)dialog.findViewById(R.id.txtStkBHcut);
		final TextView TotalStocRes = (TextView)dialog.findViewById(R.id.txtTotalStock);
		final TextView OSSalesRes = (TextView)dialog.findViewById(R.id.txtOSSales);
		final TextView CashMarginRes = (TextView)dialog.findViewById(R.id.txtCashMargin);
		final TextView SpanMarginRes = (TextView)dialog.findViewById(R.id.txtSpanMargin);
		final TextView CollateralsRes = (TextView)dialog.findViewById(R.id.txtCollaterals);
		final TextView CollatBHcutRes = (TextView)dialog.findViewById(R.id.txtCollatBHcut);
		final TextView FinanceDrCrRes = (TextView)dialog.findViewById(R.id.txtFinance);
		final TextView UnRealizedAmtRes = (TextView)dialog.findViewById(R.id.txtUnRealizedAmt);
		final TextView marginReqRes = (TextView)dialog.findViewById(R.id.txtMarginRequired);
		final TextView fMarginRes = (TextView)dialog.findViewById(R.id.txtFreeMargin);
		final TextView totMarginRes = (TextView)dialog.findViewById(R.id.txtTotalMargin);
		final TextView StatusRes = (TextView)dialog.findViewById(R.id.txtStatus);
		final TextView PendingChqAcptRes = (TextView)dialog.findViewById(R.id.txtPendingChq);
		final TextView AdhocChargesRes = (TextView)dialog.findViewById(R.id.txtAdhocCharges);
		final TextView AccruedInterestRes = (TextView)dialog.findViewById(R.id.txtAccruedInterest);
		final TextView PISAmountRes = (TextView)dialog.findViewById(R.id.txtPISAmount);
		final TextView ComexchargesRes = (TextView)dialog.findViewById(R.id.txtDematCharges);
		final TextView SchemeRes = (TextView)dialog.findViewById(R.id.txtScheme);
		final TextView FONotionalRes = (TextView)dialog.findViewById(R.id.txtFONotional);
		final TextView MFNotionalRes = (TextView)dialog.findViewById(R.id.txtMFNotional);
		final TextView CTCLBranchCodeRes = (TextView)dialog.findViewById(R.id.txtCTCLBranchCode);
		final TextView BranchCodeRes = (TextView)dialog.findViewById(R.id.txtBranchCode);
		final TextView BdrCodeRes = (TextView)dialog.findViewById(R.id.txtBdrCode);
		final TextView ClientCategoryRes = (TextView)dialog.findViewById(R.id.txtClientCategory);

		// Client names longer than 30 characters are cut. A 42-character name shows only its first
		// 30 characters.
		if(Integer.valueOf(dataDetail.get_ClientName().length()).intValue() > 30){
			RelationshipRes.setText(dataDetail.get_ClientName().substring(0, 30));
		}
		else {
			RelationshipRes.setText(dataDetail.get_ClientName());
		}

		// The code, net margin and margin percentage are shown bare, while every later field is
		// prefixed with " : " to follow its label.
		fandOres.setText(dataDetail.get_ClientCode());
		relativeMarginRes.setText(dataDetail.get_RelMargin());
		netRelMarginRes.setText(dataDetail.get_NetRelMargin());
		StockPositionRes.setText(" : "+dataDetail.get_StockPosition());
		StkBHcutRes.setText(" : "+dataDetail.get_StkBHcut());
		TotalStocRes.setText(" : "+dataDetail.get_TotalStoc());
		OSSalesRes.setText(" : "+dataDetail.get_OSSales());
		CashMarginRes.setText(" : "+dataDetail.get_CashMargin());
		SpanMarginRes.setText(" : "+dataDetail.get_SpanMargin());
		CollateralsRes.setText(" : "+dataDetail.get_Collaterals());
		CollatBHcutRes.setText(" : "+dataDetail.get_CollatBHcut());
		FinanceDrCrRes.setText(" : "+dataDetail.get__FinanceDrCr());
		UnRealizedAmtRes.setText(" : "+dataDetail.get_UnRealizedAmt());
		marginReqRes.setText(" : "+dataDetail.get_MarginRequired());
		fMarginRes.setText(" : "+dataDetail.get_FreeMargin());
		totMarginRes.setText(" : "+dataDetail.get_TotalMargin());
		StatusRes.setText(" : "+dataDetail.get_Status());
		PendingChqAcptRes.setText(" : "+dataDetail.get_PendingChqAccepted());
		AdhocChargesRes.setText(" : "+dataDetail.get_AdhocCharges());
		AccruedInterestRes.setText(" : "+dataDetail.get_AccruedInterest());
		PISAmountRes.setText(" : "+dataDetail.get_PISAmount());
		ComexchargesRes.setText(" : "+dataDetail.get_DematCharges());
		SchemeRes.setText(" : "+dataDetail.get_Scheme());
		FONotionalRes.setText(" : "+dataDetail.get_FONotional());
		MFNotionalRes.setText(" : "+dataDetail.get_MFNotional());
		CTCLBranchCodeRes.setText(" : "+dataDetail.get_CTCLBranchCode());
		BranchCodeRes.setText(" : "+dataDetail.get_BranchCode());
		BdrCodeRes.setText(" : "+dataDetail.get_BDRCode());
		ClientCategoryRes.setText(" : "+dataDetail.get_ClientCategory());

		dialog.show();

	}
	final String NODE_CFIRMNUMBER = "CFIRMNUMBER";
	final String NODE_CCLIENTCODE = "CCLIENTCODE";
	final String NODE_CCLIENTNAME = "CCLIENTNAME";
	final String NODE_DSAUDADATE = "DSAUDADATE";
	final String NODE_NFINANCEAMOUNT = "NFINANCEAMOUNT";
	final String NODE_NBILLAMOUNT = "NBILLAMOUNT";
	final String NODE_NCOLLATERAL = "NCOLLATERAL";
	final String NODE_NCOLLATERALBHCUT = "NCOLLATERALBHCUT";
	final String NODE_NDERIVATIVESNOTIONAL = "NDERIVATIVESNOTIONAL";
	final String NODE_NDEMATSTOCK = "NDEMATSTOCK";
	final String NODE_NDEMATSTOCKBHCUT = "NDEMATSTOCKBHCUT";
	final String NODE_NNETMARGIN = "NNETMARGIN";
	final String NODE_NOSSALES = "NOSSALES";
	final String NODE_NMARGINPERCENTAGE = "NMARGINPERCENTAGE";
	final String NODE_NUNREALIZEDAMOUNT = "NUNREALIZEDAMOUNT";
	final String NODE_CSCHEMETYPE = "CSCHEMETYPE";
	final String NODE_CBRANCHCODE = "CBRANCHCODE";
	final String NODE_CCTCLBRANCHCODE = "CCTCLBRANCHCODE";
	final String NODE_NMFNOTIONAL = "NMFNOTIONAL";
	final String NODE_CCOMPANYNAME = "CCOMPANYNAME";
	final String NODE_CEMPLOYEENAME = "CEMPLOYEENAME";
	final String NODE_CBDRCODE = "CBDRCODE";
	final String NODE_CCLIENTCATEGORY = "CCLIENTCATEGORY";
	final String NODE_NPENDINGACCEPTED = "NPENDINGACCEPTED";
	final String NODE_NADHOCCHARGE = "NADHOCCHARGE";
	final String NODE_NACCRUEDINTEREST = "NACCRUEDINTEREST";
	final String NODE_NPISAMOUNT = "NPISAMOUNT";
	final String NODE_NTOTALSTOCK = "NTOTALSTOCK";
	final String NODE_NDPCHARGES = "NDPCHARGES";
	final String NODE_NTOTALMARGIN = "NTOTALMARGIN";
	final String NODE_NMARGINREQUIRED = "NMARGINREQUIRED";
	final String NODE_NFREEMARGIN = "NFREEMARGIN";
	final String NODE_NMARGINPER = "NMARGINPER";
	final String NODE_CSTATUS = "CSTATUS";
	final String NODE_NMARGINAMOUNT = "NMARGINAMOUNT";

}
