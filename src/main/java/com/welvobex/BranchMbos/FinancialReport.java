/*
 * Loads a client's financial statement from a SOAP web service, shows its rows in a searchable
 * list with a final debit or credit balance, opens a detail popup for a tapped row, and can ask
 * the server for a PDF copy instead. Submit, swipe-to-refresh, the popup menu and the PDF button
 * all go through ServiceCall, which builds the request from Constants and a pipe-delimited UI data
 * string. initiateSerViceCall sends the request on a worker thread, and fileHandler sorts the
 * reply by its prefix. testMethod then parses the JSON into the LdLedger list and signals handler,
 * which binds the list on the main thread. The fields checkService, pdfshare, checkbackpressed and
 * resp are shared between these steps. ServiceCall blocks touches with FLAG_NOT_TOUCHABLE, and
 * each reply path clears that flag again.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaFinStat;
import com.welvobex.CustomAdapter.LdLedger;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click and item-click listener, so onClick handles the submit and client-list
 * buttons and onItemClick handles taps on statement rows.
 */
public class FinancialReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	EditText edtclientDet,editsearch;
	Button btnGetClient;
	ImageView ImgSubmit,PdfSubit;
	LinearLayout ReportLayout, TotalLayout,clientDet,clientLayout;
	ListView FinStatList;
	RotateLoading progressBar1;
	TextView txtGAmt,lblGAmt,txtfn,lblName,lblCode;
	CustAdaFinStat FinStatListAdapter;
	/**
	 * JSON keys read from each object of the "GT" array in testMethod; NODE_CRBAL, NODE_DRBAL,
	 * NODE_EXCH and NODE_BANKCD are checked with has() first, and the other keys are read
	 * directly.
	 */
	final String NODE_DATE="DDTOFTRAN",NODE_VOUCH="CVOUCHER",NODE_DRBAL="NDAMOUNT",NODE_CRBAL="NCAMOUNT",NODE_BAL="NRUNNINGBALANCE",NODE_NARR="CDESCRIPT",NODE_EXCH="CEXCHANGE",NODE_BANKCD="CBANKCODE";
	/**
	 * The field has the same name as its element type. testMethod replaces it with a new list on
	 * every non-empty reply, and onItemClick reads it by the tapped position.
	 */
	List<LdLedger> LdLedger = new ArrayList();
	/**
	 * Assigned in onCreate. testMethod sends message 1 to it from the worker thread once the list
	 * is filled, so that binding and totals run on the UI thread.
	 */
	public Handler handler = null;
	/**
	 * Two-decimal formatter using the default locale, used for the final total and the popup
	 * balance; testMethod uses its own US-locale formatter instead.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Running balance of the last statement row; its sign picks the Cr or Dr label in handler.
	 */
	Double dblGAmt=0.0;
	/**
	 * Fields of the pipe-split UI data string, filled by ServiceCall.
	 */
	String[] temp;
	/**
	 * FinDate holds "start  to  end" for the header. A checkService of "refresh" makes ServiceCall
	 * keep the current list visible and makes handler show a toast and stop the swipe spinner;
	 * "service" does neither.
	 */
	String FinDate="",checkService="";
	/**
	 * When true, the request's menu name gets a "~PDF" suffix and a "99~" reply is handed to
	 * DownloadDoc instead of being parsed as JSON.
	 */
	boolean pdfshare=false;
	/**
	 * Name of the preferences file that logout clears.
	 */
	public String MyPREFERENCES = "LoginPref";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_report);
		try
		{
			edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
			btnGetClient = (Button) findViewById(R.id.btnAllClients);
			ImgSubmit= (ImageView) findViewById(R.id.imgSubmit);
			PdfSubit= (ImageView) findViewById(R.id.pdf);
			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			TotalLayout = (LinearLayout) findViewById(R.id.totalview);
			FinStatList = (ListView) findViewById(R.id.lstFinStat);
			progressBar1 = (RotateLoading) findViewById(R.id.basic);
			txtGAmt = (TextView) findViewById(R.id.txtgrm);
			lblGAmt = (TextView) findViewById(R.id.lblgrm);
			txtfn=(TextView)findViewById(R.id.lblyrs);
			editsearch = (EditText) findViewById(R.id.search);
			clientLayout=(LinearLayout)findViewById(R.id.clientLayout);
			clientDet=(LinearLayout)findViewById(R.id.clientDet);
			lblName=(TextView)findViewById(R.id.lblName);
			lblCode=(TextView)findViewById(R.id.lblCode);


			// For these two toolbar names the client is already chosen in Constants.selClientCode,
			// so the picker row is hidden and the statement loads straight away; ServiceCall then
			// reads Constants.NewUIdata instead of UIdata.
			if ((Constants.ToolbarName.equals("Trial Balance")) || (Constants.ToolbarName.equals("Current Status"))){
				progressBar1.start();
				clientLayout.setVisibility(View.GONE);
				clientDet.setVisibility(View.VISIBLE);
				lblName.setText(Constants.selClientName);
				lblCode.setText("Client Code :"+Constants.selClientCode);
				ServiceCall();
			}
			// Typed client codes are upper-cased as they are entered.
			edtclientDet.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

			ImgSubmit.setOnClickListener(this);
			btnGetClient.setOnClickListener(this);
			FinStatList.setOnItemClickListener(this);

			// Empties the shared client list so the client picker on this screen starts with
			// nothing loaded.
			Constants.clientList.clear();

			edtclientDet.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
				}
				@Override
				public void afterTextChanged(Editable editable) {
					// Any edit to the client code hides the last report and total, so a statement
					// is not left showing under a different code.
					ReportLayout.setVisibility(View.GONE);
					TotalLayout.setVisibility(View.GONE);
				}
			});


			PdfSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				// A PDF is offered only after a statement has been loaded. Setting checkService to
				// "refresh" makes ServiceCall leave the current list visible while the PDF is
				// fetched.
				if(!LdLedger.isEmpty()){
					checkService="refresh";
					AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Do you want to Download and Share Pdf ?");
					// NO only closes the dialog; checkService has already been changed to
					// "refresh".
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// pdfshare must be set before ServiceCall, because ServiceCall reads
							// it when it fills lcMenuName.
							pdfshare=true;
							progressBar1.start();
							ServiceCall();
						}
					});
					alertDialog.show();
				}
				}
			});

			mSwipeRefreshLayout =  (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						// Reloads for the code already in Constants.selClientCode. pdfshare is
						// reset so the reply is parsed as JSON, and the totals and search text are
						// cleared first.
						checkService="refresh";
						pdfshare=false;
						lblGAmt.setText("");
						txtGAmt.setText("");
						editsearch.setText("");
						editsearch.clearFocus();
						ServiceCall();
					} catch (Exception e) {e.getMessage();}
				}
			});

			editsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
											  int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					try {
						// The query is lower-cased with the default locale before being passed to
						// the adapter's filter. Before the first load FinStatListAdapter is null,
						// and the resulting exception is caught here.
						String text=editsearch.getText().toString().toLowerCase(Locale.getDefault());
						FinStatListAdapter.filter(text);
					} catch (Exception e) {
						e.getMessage();
					}

				}
			});

			// Built with the no-argument constructor on the thread running onCreate, so
			// handleMessage runs on the main thread. The only what value it acts on is 1.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if(msg.what==1){
						try {
							// A new adapter is made on every load because testMethod replaces the
							// list object rather than refilling it.
							ReportLayout.setVisibility(View.VISIBLE);
							TotalLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							// Re-enables the touches that ServiceCall blocked.
							getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
							FinStatListAdapter = new CustAdaFinStat(FinancialReport.this, LdLedger);
							FinStatList.setAdapter(FinStatListAdapter);
							if(checkService.equals("refresh")){
								Toast.makeText(FinancialReport.this,"Data Refreshed",Toast.LENGTH_SHORT).show();
								mSwipeRefreshLayout.setRefreshing(false);}
							// A negative balance is credit and a positive one is debit. For
							// example, dblGAmt -1250.5 is shown as "-1250.50 Cr" in light blue,
							// and 300 is shown as "300.00 Dr" in red.
							if (dblGAmt < 0) {
								txtfn.setText("From and To Date  :  "+FinDate);
								txtGAmt.setTextColor(Color.parseColor("#B0C4FF"));
								txtGAmt.setText(df.format(dblGAmt) + " Cr");
								lblGAmt.setText("Final Credit  Balance : ");

							} else if (dblGAmt > 0) {
								txtfn.setText("From and To Date :"+FinDate);
								txtGAmt.setTextColor(Color.parseColor("#FD3131"));
								txtGAmt.setText(df.format(dblGAmt) + " Dr");
								lblGAmt.setText("Final Debit Balance : ");

							} else {
								txtfn.setText("From and To Date :"+FinDate);
								txtGAmt.setTextColor(Color.parseColor("#FFFFFF"));
								txtGAmt.setText(df.format(dblGAmt));
								lblGAmt.setText("Final Balance : ");
							}
						} catch (Exception e) {
							e.getMessage();
						}

					}
				}
			};}catch (Exception e){e.getMessage();}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view.
		switch (v.getId()) {
			case R.id.imgSubmit:
				try {
					progressBar1.start();
					// "service" makes ServiceCall hide the old report while loading, and makes
					// handler skip the refresh toast.
					checkService="service";
					pdfshare=false;
					// Stored globally because ServiceCall sends Constants.selClientCode as
					// lcClientCode, and refresh and PDF requests reuse it.
					Constants.selClientCode=edtclientDet.getText().toString().trim();
					// An empty field or the placeholder text counts as no selection. The spinner
					// started above is stopped only when OK is pressed.
					if (((Constants.selClientCode.equals("")) || (Constants.selClientCode.equals("Please Select A/c Code")))) {
						AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
						alertDialog.setCancelable(false);
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("Please Select A/c Code");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
							}
						});
						alertDialog.show();
					}
					else {
						lblGAmt.setText("");
						txtGAmt.setText("");
						ServiceCall();
					}
				} catch (Exception e){
				e.getMessage();progressBar1.stop();
				}
				break;
			case R.id.btnAllClients:
				try {
					// If the field still holds the last selected client, the list is requested
					// with an empty first argument; otherwise the typed text is passed.
					if((Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()))){
						new ClientService(FinancialReport.this,this,edtclientDet,progressBar1)
								.ServiceGetClientList("","Financial Statement",Constants.ConTodayDate,"","");
					}else {
						new ClientService(FinancialReport.this,this,edtclientDet,progressBar1)
								.ServiceGetClientList(edtclientDet.getText().toString().trim(),"Financial Statement",Constants.ConTodayDate,"","");
					}
				}catch (Exception e){e.getMessage();}
				break;
			default:
				break;
		}
	}

	String StrMethodName = "";
	/**
	 * Last raw reply. fileHandler stores it here so its posted dialog runnables can read it later.
	 */
	String resp = "";

	/**
	 * Set to "start" by ServiceCall and to "stop" by onBackPressed; the worker thread checks it
	 * before handling a reply.
	 */
	String checkbackpressed = "";

	/**
	 * Builds the 23 named parameters for getFinancialStatement and starts the background call.
	 * Callers set checkService and pdfshare first, because this method reads both.
	 */
	private void ServiceCall() {
		try {
			resp = "";
			checkbackpressed = "start";
			try {
				// Hides the keyboard. getCurrentFocus can return null, and the resulting exception
				// is caught so the request still goes ahead.
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e){e.getMessage();}
			// Blocks every touch on the window until a reply path clears the flag, so a second
			// request cannot be started meanwhile.
			getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE);
			// On a refresh the current list stays visible; a fresh submit hides it until new data
			// arrives.
			if(!checkService.equals("refresh")){
				ReportLayout.setVisibility(View.INVISIBLE);
				TotalLayout.setVisibility(View.INVISIBLE);}
			// The string must hold at least five pipe-separated fields: start date, end date,
			// branch codes, include-margin flag and segment. A limit of -1 keeps trailing empty
			// fields, so "S|E|B||" still yields five entries.
			if ((Constants.ToolbarName.equals("Trial Balance")) || (Constants.ToolbarName.equals("Current Status"))){
				temp = Constants.NewUIdata.split("\\|", -1);}
			else {
				temp = Constants.UIdata.split("\\|", -1);
			}
			String lcStartDate = temp[0];
			String lcEndDate = temp[1];
			String	lcBranchCodes = temp[2];
			String	lcIncludeMargin = temp[3];
			String	lcSegment=temp[4];
			FinDate=lcStartDate+"  to  "+lcEndDate;
			// Each entry's name is the parameter name sent to the web method, paired with its
			// value below.
			PropertyInfo[] p = new PropertyInfo[] {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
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
			p[6].setName("lcLoginDate");
			p[6].setValue(Constants.ConTodayDate);
			p[7].setName("lcClientCode");
			p[7].setValue(Constants.selClientCode);
			p[8].setName("lcStartTranDate");
			p[8].setValue(lcStartDate);
			p[9].setName("lcEndTranDate");
			p[9].setValue(lcEndDate);
			// All of the ln flag parameters are sent as 0.
			p[10].setName("lnIgnoreFirmNumber");
			p[10].setValue(0);
			p[11].setName("lcMainString");
			p[11].setValue("");
			p[12].setName("lcsubString");
			p[12].setValue("");
			p[13].setName("lnIgnoreStartDate");
			p[13].setValue(0);
			p[14].setName("lnIgnoreExchange");
			p[14].setValue(0);
			p[15].setName("lnParticularExchange");
			p[15].setValue(0);
			p[16].setName("lcExchangeCode");
			// The third UI field, the branch codes, is sent as lcExchangeCode.
			p[16].setValue(lcBranchCodes);
			p[17].setName("lnParticularBranch");
			p[17].setValue(0);
			p[18].setName("lnEconFirmFlag");
			p[18].setValue(0);
			p[19].setName("lnPrintAcctwithouttran");
			p[19].setValue(0);
			p[20].setName("lcSegment");
			p[20].setValue(lcSegment);
			p[21].setName("lcIncludeMargin");
			p[21].setValue(lcIncludeMargin);
			p[22].setName("lcMenuName");
			// The "~PDF" suffix asks for a document; fileHandler reads pdfshare again to decide
			// how to treat the "99~" reply.
			if (pdfshare) {
				p[22].setValue("LD Financial Statement~PDF");
			} else {
				p[22].setValue("LD Financial Statement");
			}

			// Clears the search box so the new list is not filtered by an old query.
			editsearch.setText("");
			editsearch.clearFocus();
			initiateSerViceCall("getFinancialStatement", p);
		} catch (Exception e) {
			e.getMessage();
		}
	}


	/**
	 * Runs AndroidUtils.callWebService on a new thread. The reply is classified on that same
	 * thread, and every UI change is posted to the main looper.
	 */
	private void initiateSerViceCall(final String methodName,
									 final PropertyInfo[] p) {
		new Thread(new Runnable() {
			public void run() {
				String resp = "";
				try {
					resp = AndroidUtils.callWebService(methodName,
							p);
					// After the user has backed out of the screen, the reply is dropped and no
					// dialog or list update follows.
					if(!checkbackpressed.equals("stop")){
						fileHandler(resp);}
				} catch (Exception e) {
					try {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}, 10);
					} catch (Exception e1) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
								mSwipeRefreshLayout.setRefreshing(false);

							}
						}, 10);
					}
				}
			}

			// Sorts the reply into one of four cases: a connection failure, a "99~" success, an
			// "01~" server message, or any other text.
			private void fileHandler(final String resp)  {
				try {
					FinancialReport.this.resp = resp;
					// Timeout text, an unresolved host name, an empty reply and an HTTP 500
					// message all lead to a generic "Server cannot be connected" alert shown after
					// one second.
					if (FinancialReport.this.resp.equals("java.net.SocketTimeoutException")
							|| FinancialReport.this.resp.trim().contains("No address associated with hostname")
							|| FinancialReport.this.resp.trim().equals("")
							|| FinancialReport.this.resp
							.trim()
							.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| FinancialReport.this.resp.trim().equals("")
							|| FinancialReport.this.resp.trim().equals("java.net.SocketTimeoutException")
							|| FinancialReport.this.resp.trim().contains("No address associated with hostname")) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);
										}
									});
									alertDialog.show();
								} catch (Exception e) {
									Handler handler = new Handler(Looper.getMainLooper());
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);
										}
									}, 10);
								}
							}
						}, 1000);

					} else if (FinancialReport.this.resp.trim().startsWith("99~")) {
						final String[] Ressplit = FinancialReport.this.resp.split("\\~", -1);
						if (pdfshare) {
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
									progressBar1.stop();
									getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
									mSwipeRefreshLayout.setRefreshing(false);
									DownloadDoc RDoc = new DownloadDoc(FinancialReport.this);
									RDoc.DownPdf(Ressplit[1]);
								}
							});
						} else {
							// testMethod runs on this worker thread; it reaches the UI only
							// through handler or posted runnables.
							testMethod(Ressplit[2]);

						}
					} else if (FinancialReport.this.resp.startsWith("01~")) {
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
								alertDialog.setCancelable(false);
								alertDialog.setTitle("Alert");
								alertDialog.setMessage(FinancialReport.this.resp.trim().substring(3));
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								});
								alertDialog.show();
							}
						}, 50);
					} else {
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
								alertDialog.setCancelable(false);
								alertDialog.setTitle("Alert");
								alertDialog.setMessage(FinancialReport.this.resp.trim());
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								});
								alertDialog.show();
							}
						}, 50);
					}
				} catch (Exception e) {
					e.getMessage();
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
							mSwipeRefreshLayout.setRefreshing(false);
						}
					}, 10);
				}
			}
		}).start();

	}

	/**
	 * Parses the statement JSON into a new LdLedger list and the final balance, then signals
	 * handler. It runs on the worker thread.
	 */
	private void testMethod(String resp)   {
		try {
			// Every occurrence of the text null becomes 0, including inside strings such as
			// narrations, so null amounts parse as 0.
			resp = resp.replace("null", "0");
			JSONObject jsonRootObject = new JSONObject(resp);
			JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			if (jsonArray.length() != 0) {
				// The adapter keeps showing the previous list until handler binds this new one.
				LdLedger= new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					LdLedger ledger = new LdLedger();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Only the last row's running balance becomes the grand total, rounded by a
					// format-and-parse round trip: 1234.567 becomes "1234.57" and then 1234.57.
					if (i == jsonArray.length()-1){
						dblGAmt = Double.parseDouble(df.format(Double.parseDouble(jsonObject.getString(NODE_BAL))));
					}
					ledger.setDate(jsonObject.getString(NODE_DATE));
					ledger.setVoucher(jsonObject.getString(NODE_VOUCH));
					// A missing or zero credit amount is stored as "0.00"; a non-zero one is
					// formatted, so 500 becomes "500.00". Debit below follows the same rule.
					if ((jsonObject.has(NODE_CRBAL)) && ((Double.parseDouble(jsonObject.getString(NODE_CRBAL))) != 0)){
						ledger.setCrBal(df.format(Double.parseDouble(jsonObject.getString(NODE_CRBAL))));}else{
						ledger.setCrBal("0.00");
					}
					if ((jsonObject.has(NODE_DRBAL))&& ((Double.parseDouble(jsonObject.getString(NODE_DRBAL))) != 0)){
						ledger.setDrBal(df.format(Double.parseDouble(jsonObject.getString(NODE_DRBAL))));}else{
						ledger.setDrBal("0.00");
					}
					// The balance is stored as received; onItemClick parses and formats it.
					ledger.setBalance(jsonObject.getString(NODE_BAL));
					ledger.setNarr(jsonObject.getString(NODE_NARR));
					// A missing or blank exchange is stored as "NA", and the bank code below
					// follows the same rule.
					if ((jsonObject.has(NODE_EXCH))&& (jsonObject.getString(NODE_EXCH).trim().length() != 0)) {
						ledger.setExch(jsonObject.getString(NODE_EXCH));
					} else {
						ledger.setExch("NA");
					}
					if ((jsonObject.has(NODE_BANKCD))&& (jsonObject.getString(NODE_BANKCD).trim().length() != 0)) {
						ledger.setBankCode(jsonObject.getString(NODE_BANKCD));
					} else {
						ledger.setBankCode("NA");
					}
					LdLedger.add(ledger);
				}
				// Hands off to handler so the list, the totals and touch blocking are updated on
				// the main thread.
				handler.sendEmptyMessage(1);
			} else {
				// An empty "GT" array shows "No Record Found"; pressing OK hides the report areas
				// and unblocks the window.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("No Record Found");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
								getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
								ReportLayout.setVisibility(View.GONE);
								TotalLayout.setVisibility(View.GONE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						});
						alertDialog.show();
					}
				}, 50);


			}
		} catch (final Exception e) {
			// A JSON or number parse failure unblocks the window and shows the exception message
			// as a toast.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
					progressBar1.stop();
					mSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(FinancialReport.this,e.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		try {
			Dialog FStatdialog = new Dialog(FinancialReport.this, R.style.Theme_Dialog);
			FStatdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			FStatdialog.setCanceledOnTouchOutside(true);
			FStatdialog.setContentView(R.layout.popup_ldfinancial_detailview);
			TextView popupExch = (TextView) FStatdialog.findViewById(R.id.txtFExch);
			TextView popupBank = (TextView) FStatdialog.findViewById(R.id.txtBankCd);
			TextView popupNarr = (TextView) FStatdialog.findViewById(R.id.txtNarration);
			TextView LdLDate = (TextView) FStatdialog.findViewById(R.id.lblDate);
			TextView LdLVouc = (TextView) FStatdialog.findViewById(R.id.lblVoucher);
			TextView LdLDrCr = (TextView) FStatdialog.findViewById(R.id.lblDrCrBal);
			Button LdLBal = (Button) FStatdialog.findViewById(R.id.lblBalance);
			TextView LdLNar = (TextView) FStatdialog.findViewById(R.id.Narr);

			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Hides the keyboard and drops focus from the search box so the popup is not covered.
			imm.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);
			editsearch.clearFocus();

			// Marks the tapped row in the adapter.
			FinStatListAdapter.setSelectedIndex(position);
			LdLedger selectLdLedger = FinancialReport.this.LdLedger.get(position);

			String strDate = selectLdLedger.getDate();
			// Only the first ten characters are parsed as yyyy-MM-dd. A shorter date string
			// throws, and the outer catch then skips the popup.
			strDate = strDate.substring(0, 10);
			SimpleDateFormat formatter0 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = formatter0.parse(strDate);
				// Shows the day, the short month name and the four-digit year, with the month name
				// taken from the default locale.
				LdLDate.setText(String.format("%1$td,%1$tb %1$tY", date));
			} catch (ParseException e) {
				e.getMessage();
			}
			LdLVouc.setText(selectLdLedger.getVoucher());
			// A non-zero credit amount is shown in light blue; otherwise the debit amount is shown
			// in red.
			if (Double.parseDouble(selectLdLedger.getCrBal()) != 0.00) {
				LdLDrCr.setText(selectLdLedger.getCrBal());
				LdLDrCr.setTextColor(Color.parseColor("#B0C4FF"));
			} else {
				LdLDrCr.setText(selectLdLedger.getDrBal());
				LdLDrCr.setTextColor(Color.parseColor("#FD3131"));
			}
			// A negative running balance gets the green background and a positive one the red
			// background; a zero balance shows "0.00" on a transparent background.
			if (Double.parseDouble(selectLdLedger.getBalance()) < 0) {
				LdLBal.setText(String.valueOf(df.format(Double.parseDouble(selectLdLedger.getBalance())*100/100)));
				LdLBal.setBackgroundResource(R.drawable.green);
				LdLBal.setPadding(5, 5, 5, 5);
				LdLBal.setCompoundDrawablePadding(10);
			} else if (Double.parseDouble(selectLdLedger.getBalance()) > 0) {
				LdLBal.setText(String.valueOf(df.format(Double.parseDouble(selectLdLedger.getBalance())*100/100)));
				LdLBal.setBackgroundResource(R.drawable.red);
				LdLBal.setPadding(5, 5, 5, 5);
				LdLBal.setCompoundDrawablePadding(10);
			} else {
				LdLBal.setText("0.00");
				LdLBal.setBackgroundColor(Color.TRANSPARENT);
				LdLBal.setPadding(5, 5, 5, 5);
				LdLBal.setCompoundDrawablePadding(10);

			}
			// The row label shows at most 35 characters of the narration, while the popup
			// narration field shows the full trimmed text.
			if (selectLdLedger.getNarr().length() > 35) {
				LdLNar.setText(selectLdLedger.getNarr().substring(0, 35));
			} else {
				LdLNar.setText(selectLdLedger.getNarr());
			}

			popupNarr.setText(" : " + selectLdLedger.getNarr().trim());
			popupExch.setText(" : " + selectLdLedger.getExch());
			if (!(selectLdLedger.getBankCode().trim().toString() == null)) {
				popupBank.setText(" : " + selectLdLedger.getBankCode());
			} else {
				popupBank.setText(" : NA");
			}

			FStatdialog.show();
		} catch (Exception e) {
			e.getMessage();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the same menu resource that showPopup uses.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Shows the main menu as a popup anchored to v and handles the refresh, navigation and logout
	 * items.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.refrr) {
					try {
						// The refresh item re-reads the code from the field and checks it the same
						// way the submit button does.
						Constants.selClientCode=edtclientDet.getText().toString().trim();
						if (((Constants.selClientCode.equals("")) || (Constants.selClientCode.equals("Please Select A/c Code")))) {
							AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
							alertDialog.setCancelable(false);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Please Select A/c Code");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog.show();
						} else {
							progressBar1.start();
							pdfshare=false;
							checkService="refresh";
							ServiceCall();
							lblGAmt.setText("");
							txtGAmt.setText("");
							editsearch.setText("");
							editsearch.clearFocus();
							getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					} catch (Exception e){e.getMessage();}
				} else if (item.getItemId() == R.id.menus) {
					Intent iq3 = new Intent(FinancialReport.this, MenusActivity.class);
					// CLEAR_TOP returns to an existing MenusActivity instance and finishes the
					// activities above it; the same flag is used for the other targets.
					iq3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iq3);
				} else if (item.getItemId() == R.id.submenus) {
					Intent iq4 = new Intent(FinancialReport.this, SearchMenus.class);
					iq4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(iq4);
				} else if (item.getItemId() == R.id.logout) {
					final AlertDialog alertDialog = new AlertDialog.Builder(FinancialReport.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");

					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// commit writes the cleared LoginPref file synchronously before the
							// login screen is started.
							SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
							sharedPreferences.edit().clear().commit();
							Toast.makeText(FinancialReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent i = new Intent(FinancialReport.this, LoginActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
					alertDialog.show();
				}
				// Returning false leaves each click to the handling above.
				return false;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main,
				popup.getMenu());
		// Called after the inflate above; its clear-then-inflate leaves a single set of items and
		// fills in the greeting title.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	/**
	 * Rebuilds the menu and sets the loginName item's title to "Welcome" followed by
	 * Constants.LD_UID.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.selClientCode="";
		checkbackpressed = "stop";
		Constants.clientList.clear();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}
}
