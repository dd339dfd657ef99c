/*
 * Shows a net outstanding position report for a chosen account code and lets the user download it
 * as a PDF or Excel file. A tap on the submit icon, a swipe, the refresh menu item or a download
 * confirmation all go through ServiceCall. ServiceCall builds 21 SOAP properties from Constants
 * and the pipe-separated Constants.UIdata, then calls the "Netoutstandingposition" method on a new
 * background thread. A "99~" reply is either parsed from JSON into the NDS list and a profit/loss
 * total, or handed to DownloadDoc when a PDF or Excel file was requested. The main-thread handler
 * then binds the list to CustAdaNDS, and tapping a row opens a detail popup. The flags pdfshare,
 * excelShare, checkService and checkbackpressed are shared between the UI thread and the worker
 * thread and steer every step.
 */
package com.welvobex.BranchMbos;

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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.welvobex.Common.NewAlert;
import com.welvobex.CustomAdapter.CustAdaNDS;
import com.welvobex.CustomAdapter.NDS;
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
 * Acts as the click listener for the client and submit buttons and as the item listener for the
 * report list, so both callbacks below dispatch on the view or row that was tapped.
 */
public class NDSReport extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	EditText editsearch;
	CustAdaNDS NDSListAda;
	/**
	 * Holds the parsed report rows. testMethod replaces it on the worker thread, and the handler,
	 * the download buttons and the detail popup read it on the main thread.
	 */
	List<NDS> NDS;
	ListView NDSList;
	Button btnAllClients;
	ImageView ImgSubmit,PdfSubit,ExcelSubmit;
	EditText edtclientDet;
	TextView txttoolbar,txtlbl1;
	TextView txtProf ;
	SwipeRefreshLayout mSwipeRefreshLayout;
	RotateLoading progressBar1;

	LinearLayout ReportLayout,TotalLayout;
	//define Node Details
	final String NODE_SRIPCODE = "CSCRIPCODE";
	/**
	 * JSON keys read from each object of the "GT" array in testMethod; each key maps to one NDS
	 * setter.
	 */
	final String NODE_PRICE = "NSTRIKEPRICE";
	final String NODE_OT ="COPTIONTYPE";
	final String NODE_NETQTY = "NNETQTY";
	final String NODE_AVG = "NNETAVG";
	final String NODE_PLSS = "NPROLOSS";
	final String NODE_BFQTY = "NBFQTY";
	final String NODE_BFVAL="NBFVALUE";
	final String NODE_PURQTY = "NPURCHQTY";
	final String NODE_PURAVG = "NPURCHAVG";
	final String NODE_PURVAL = "NPURCHVALUE";
	final String NODE_NETVAL = "NNETVALUE";
	final String NODE_SALEQTY = "NSALESQTY";
	final String NODE_SALEAVG = "NSALESAVG";
	final String NODE_SALEVAL = "NSALESVALUE";
	final String NODE_MKTVAL = "NMARKETVALUE",
				 NODE_DETAIL="CSCRIPNAME",
				 NODE_MARKET="NMARKETRATE",
				 NODE_EXCH="CEXCHCODE",
				 NODE_BOOKTYPE="CBOOKTYPE",
				 NODE_SETTLEMENT="NVALLAN",
				 NODE_PRODUCTCODE="NPRODUCTCODE";


	/**
	 * sumval accumulates the non-zero profit/loss of every parsed row and is reset to 0.0 in
	 * ServiceCall before each request; mainvalue holds the last row's parsed value.
	 */
	Double sumval=0.0,mainvalue=0.0;
	/**
	 * "refresh" keeps the current report visible while reloading and makes the handler show a
	 * toast and stop the swipe spinner; "service" hides the report until new data arrives.
	 */
	String checkService="";
	/**
	 * When true, the menu name is sent with a "~PDF" suffix and a "99~" reply is treated as a
	 * document to download instead of rows to list; excelShare does the same with "~XLS".
	 */
	boolean pdfshare=false;
	String StrMethodName="";
	String resp="";
	/**
	 * Set to "start" by ServiceCall and to "stop" by onBackPressed. The worker thread checks it
	 * after the web call returns and drops the reply if the user has left.
	 */
	String checkbackpressed="";
	/**
	 * Formats with the default locale's symbols; it is used for the total and for the popup
	 * fields, while testMethod shadows it with a US-symbol formatter.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	public String MyPREFERENCES = "LoginPref" ;
	/**
	 * Created in onCreate on the main thread; the worker thread posts message 1 to it once the
	 * rows are parsed.
	 */
	public Handler handler= null;
	String strMenuName;
	boolean excelShare=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups below depend on this layout being set first; any missing id throws and
		// lands in the outer catch, which leaves the rest of the setup undone.
		setContentView(R.layout.activity_ndsreport);

		try{
			txttoolbar=(TextView)findViewById(R.id.toolTitlenew);
			txtlbl1=(TextView)findViewById(R.id.lbl1);
			edtclientDet=(EditText)findViewById(R.id.txtselClientDet);
			btnAllClients=(Button)findViewById(R.id.btnAllClients);
			ImgSubmit=(ImageView)findViewById(R.id.imgSubmit);
			PdfSubit = (ImageView)findViewById(R.id.pdf);
			ExcelSubmit=(ImageView)findViewById(R.id.excel);
			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			TotalLayout = (LinearLayout) findViewById(R.id.totalview);
			NDSList = (ListView) findViewById(R.id.lstNdsList);
			txtProf= (TextView) findViewById(R.id.txtgrm);
			editsearch = (EditText) findViewById(R.id.search);
			progressBar1 = (RotateLoading)findViewById(R.id.basic);

			mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			// The spinner cycles through these four colours while a swipe refresh is in progress.
			mSwipeRefreshLayout.setColorSchemeResources(
					android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			ImgSubmit.setOnClickListener(this);
			NDSList.setOnItemClickListener(this);
			btnAllClients.setOnClickListener(this);

			// Empties the shared client cache so the first tap on the all-clients button fetches a
			// fresh list instead of showing another screen's entries.
			Constants.clientList.clear();

			// For a package name containing this marker, the Excel icon is hidden regardless of
			// the IsExcelEnabled setting below.
			if(Constants.appPackage.trim().contains("adityabirlabr")){
				ExcelSubmit.setVisibility(View.GONE);
			}

			// A toolbar title containing "Scrip" means the selector picks client codes and the
			// title itself becomes the menu name; otherwise the selector picks scrip codes under a
			// fixed menu name. strMenuName is sent both to the client list service and as
			// lcMenuName.
			if(Constants.ToolbarName.contains("Scrip")){
				txttoolbar.setText(Constants.ToolbarName);
				txtlbl1.setText("Client Code");
				strMenuName=Constants.ToolbarName;
			}else{
				txttoolbar.setText(Constants.ToolbarName);
				txtlbl1.setText("Scrip Code");
				strMenuName="LD Notional Derivative Segment";
			}


			// Forces upper-case entry so a typed code matches the server's codes.
			edtclientDet.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
			edtclientDet.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any edit to the code hides the current report, so rows loaded for one code
					// are never shown beside a different code.
					ReportLayout.setVisibility(View.GONE);
					TotalLayout.setVisibility(View.GONE);
				}
			});

				// A Handler built without a Looper binds to the thread that creates it, which is
				// the main thread here, so handleMessage can touch views. Only message 1, sent by
				// testMethod after parsing, is handled.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if(msg.what ==1){

							try
							{
								ReportLayout.setVisibility(View.VISIBLE);
								TotalLayout.setVisibility(View.VISIBLE);
								progressBar1.stop();
								// Re-enables touches that ServiceCall blocked with
								// FLAG_NOT_TOUCHABLE while the request was running.
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								// A new adapter is built over the freshly parsed list on every
								// load, so filters from an earlier list do not carry over.
								NDSListAda = new CustAdaNDS(NDSReport.this, NDS);

								NDSList.setAdapter(NDSListAda);
								// Only a refresh shows the toast and stops the swipe indicator; a
								// submit started the rotating loader instead, which was already
								// stopped above.
								if(checkService.equals("refresh")){
									Toast.makeText(NDSReport.this, "Data Refreshed" ,Toast.LENGTH_SHORT).show();
									mSwipeRefreshLayout.setRefreshing(false);
								}
								// For example, rows with profit/loss 100.5 and -40.25 give sumval
								// 60.25, shown as "60.25".
								String plTotal = df.format(sumval);

								txtProf.setText(plTotal);
								progressBar1.stop();

							}
							catch (Exception e)
							{
								// If binding fails, the loaders are still stopped shortly
								// afterwards on the main looper so the screen does not stay in a
								// loading state.
								final Handler msgtimer = new Handler(Looper.getMainLooper());
								msgtimer.postDelayed(new Runnable() {
									@Override
									public void run() {
									progressBar1.stop();
										mSwipeRefreshLayout.setRefreshing(false);
									}
								}, 100);
							}
						}
					}
				};

				//=============== swipe to refresh ===============
				mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						try{
							// Marks the call as a refresh and clears both download flags, so a
							// swipe always reloads the on-screen report and never triggers a file
							// download.
							checkService="refresh";
							pdfshare=false;
							excelShare=false;
							txtProf.setText("");
							// Clearing the search text fires the search watcher, so the old
							// adapter's filter is reset before the reload.
							editsearch.setText("");
							editsearch.clearFocus();
							ServiceCall();
						}catch (Exception ex){
							ex.getMessage();
						}

					}
				});
				//==========Edit Text Search=======================//
				editsearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence text, int start, int before, int count) {

						// The result of this empty-text check is not acted on; filtering happens
						// in afterTextChanged.
						String val= text.toString();
						if(val.equals("")){

						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence text, int start,int count, int after) {}

					@Override
					public void afterTextChanged(Editable editable) {
						try{
							// Lower-cases the query with the default locale before handing it to
							// the adapter's filter. Before the first load the adapter is null, and
							// the resulting exception is swallowed by the catch.
							String text = editsearch .getText().toString().toLowerCase(Locale.getDefault());
							NDSListAda.filter(text);
						}catch(Exception ex){
							ex.getMessage();
						}
					}
				});

			//=============PDF VIEW====================//
			PdfSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The download prompt appears only once at least one row is loaded; with no
					// rows the tap does nothing.
					if(NDS != null && !NDS.isEmpty()){

						// Keeps the report visible during the download request, since ServiceCall
						// hides it only for non-refresh calls.
						checkService="refresh";
						final AlertDialog alertDialog=new AlertDialog.Builder(NDSReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setIcon(R.drawable.pdfimg);
						alertDialog.setMessage("Do you want to Download and Share Pdf ?");
						alertDialog.setButton("NO", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Sets pdfshare before ServiceCall so the request carries the
								// "~PDF" suffix and the "99~" reply goes to DownloadDoc.
								pdfshare=true;
								excelShare=false;
								progressBar1.start();
								ServiceCall();
							}
						});
						alertDialog.show();
					}
				}
			});

			//=============Excel VIEW=======================//
			if(!Constants.IsExcelEnabled)
				ExcelSubmit.setVisibility(View.GONE);

			// The Excel icon is hidden just above when Excel export is disabled; otherwise its
			// flow mirrors the PDF one with the "~XLS" suffix.
			ExcelSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(NDS != null && !NDS.isEmpty()){

						checkService="refresh";
						final AlertDialog alertDialog=new AlertDialog.Builder(NDSReport.this).create();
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
								pdfshare=false;
								excelShare=true;
								progressBar1.start();
								ServiceCall();
							}
						});


						alertDialog.show();

					}

				}
			});

					
		}catch(Exception ex){
			ex.getMessage();
		}
	}

	@Override
	public void onClick(View v) 
	{
		// Handles only the all-clients button and the submit icon; the other click listeners are
		// registered as separate anonymous classes in onCreate.
		switch (v.getId()) {
		case R.id.btnAllClients:
			try{
				ClientService cls=new ClientService(NDSReport.this, NDSReport.this, edtclientDet,progressBar1);
				// Fetches the client list from the service only when the shared cache is empty;
				// afterwards the cached list is shown in a picker dialog.
				if (Constants.clientList.isEmpty()) {
				// The limit of -1 keeps trailing empty fields. Field 0 is the from-date passed to
				// the client list call, so an empty UIdata still yields a one-element array.
				String[] Uispilt=Constants.UIdata.split("\\|",-1);
				String FrmeDate=Uispilt[0];
				cls.ServiceGetClientList(edtclientDet.getText().toString().trim(),strMenuName,FrmeDate,"","");
				} else {
					new NewAlert(NDSReport.this,Constants.clientList,edtclientDet,progressBar1).Alert();

				}
			}
			catch(Exception ex)
			{
				ex.getMessage();
			}
			break;
		case R.id.imgSubmit:
			try {
				// The loader starts before validation, so the invalid-code dialog's OK button must
				// stop it.
				progressBar1.start();
				checkService="service";
				pdfshare=false;
				excelShare=false;
				// Stored in Constants so ServiceCall can send it as lcClientCode; both the empty
				// string and the placeholder text count as no selection.
				Constants.selClientCode=edtclientDet.getText().toString().trim();
				if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
					final AlertDialog alertDialog=new AlertDialog.Builder(NDSReport.this).create();
					alertDialog.setCancelable(false);
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please Select A/c Code");
					alertDialog.setIcon(R.drawable.spam);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressBar1.stop();
						}
					});
					alertDialog.show();
				}
				else
				{
					// Blanks the old total until the new reply sets it.
					txtProf.setText("");
					ServiceCall();
				}
			} catch (Exception ex) {
				ex.getMessage();
				progressBar1.stop();
			}
			break;
		}
	}

	//=============Service Call=======================//
	private void ServiceCall() {
		try{
			// resp is reset and then overwritten by the worker thread; the message dialogs later
			// read it.
			resp="";
			// Re-arms the worker's reply check in case an earlier back press left it at "stop".
			checkbackpressed="start";

			//hide Keybord
			try{
			// getCurrentFocus can return null when no view has focus; the inner catch lets the
			// request continue without hiding the keyboard.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
			catch (Exception e){e.getMessage();}

			// Blocks all touches on the window until a completion path clears the flag, preventing
			// overlapping requests.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		if(!checkService.equals("refresh")){
			// INVISIBLE rather than GONE keeps the layout's space reserved while loading.
			ReportLayout.setVisibility(View.INVISIBLE);
			TotalLayout.setVisibility(View.INVISIBLE);
			}

		// UIdata must have at least six "|"-separated fields, since indexes 0 to 5 are read; fewer
		// fields throw and the outer catch ends the call.
		String[] u = Constants.UIdata.split("\\|",-1);
		String s_tmpFrmeDate = u[0];
		String s_tmpToDate = u[1];
		String s_tmpFrmScripCode = u[2];
		String s_tmpToScripCode = u[3];
		String s_tmpOptBy = u[4];
		String s_tmpByscrip = u[5];
		// pass tha data in soap method//
		PropertyInfo[] propertyArr = new PropertyInfo[] { new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
				new PropertyInfo(), new PropertyInfo(), };

		// The property names and their order form the request for the SOAP method; fields 9 to 17
		// are always sent empty from this screen.
		propertyArr[0].setName("lcDataString");
		propertyArr[0].setValue(Constants.LD_ConStr);

		propertyArr[1].setName("lcUserName");
		propertyArr[1].setValue(Constants.LD_UID);

		propertyArr[2].setName("lcPassword");
		propertyArr[2].setValue(Constants.LD_PWD);

		propertyArr[3].setName("lcFirmNumber");
		propertyArr[3].setValue(Constants.ConLDFirmNum);

		propertyArr[4].setName("lcFinancialYear");
		propertyArr[4].setValue(Constants.ConLDFinYrs);

		propertyArr[5].setName("lcBranchId");
		propertyArr[5].setValue(Constants.ConBranchId.trim());

		propertyArr[6].setName("lcLoginDate");
		propertyArr[6].setValue(Constants.ConTodayDate);

		propertyArr[7].setName("lcTranDate");
		// The transaction date is the same first UIdata field that the client list call uses as
		// its from-date.
		propertyArr[7].setValue(s_tmpFrmeDate);

		propertyArr[8].setName("lcClientCode");
		propertyArr[8].setValue(Constants.selClientCode);
		
		propertyArr[9].setName("lcScripFilter");
		propertyArr[9].setValue("");
		
		propertyArr[10].setName("lcCashHavingFilder");
		propertyArr[10].setValue("");

		propertyArr[11].setName("lcFoHavingFilter");
		propertyArr[11].setValue("");

		propertyArr[12].setName("lcCashTranType");
		propertyArr[12].setValue("");
		
		propertyArr[13].setName("lcFoTranType");
		propertyArr[13].setValue("");
		
		propertyArr[14].setName("lcCashSettFilter");
		propertyArr[14].setValue("");
		
		propertyArr[15].setName("lcFoSettFilter");
		propertyArr[15].setValue("");
		
		propertyArr[16].setName("lcHavingfilter");
		propertyArr[16].setValue("");
		
		propertyArr[17].setName("lcNotionalFilter");
		propertyArr[17].setValue("");
	
		// lbIncludebf takes UIdata field 5 and lcOutputCriteria takes field 3.
		propertyArr[18].setName("lbIncludebf");
		propertyArr[18].setValue(s_tmpByscrip);
		
		propertyArr[19].setName("lcOutputCriteria");
		propertyArr[19].setValue(s_tmpToScripCode);

		propertyArr[20].setName("lcMenuName");

		// For example, a menu name "M" is sent as "M~PDF" for a PDF, "M~XLS" for Excel and plain
		// "M" for the on-screen report.
		if(pdfshare){
			propertyArr[20].setValue(strMenuName+"~PDF");
		}else if(excelShare){
			propertyArr[20].setValue(strMenuName+"~XLS");
		}else{
			propertyArr[20].setValue(strMenuName);
		}

		// The search box is cleared before the new list arrives so the new adapter starts
		// unfiltered.
		editsearch.setText("");
		editsearch.clearFocus();
		// Reset here because testMethod only adds to sumval; without the reset a reload would add
		// onto the previous total.
		sumval=0.0;
		mainvalue=0.0;
		initiateSerViceCall("Netoutstandingposition", propertyArr);

		}catch (Exception e){
			e.getMessage();
		}
	}

	private void initiateSerViceCall(final String methodName,
									 final PropertyInfo[] propertyArr) {

		// Each request runs on its own new thread, since the SOAP call blocks. Nothing cancels an
		// earlier thread, and the checkbackpressed flag is the only guard on its reply.
		new Thread (new Runnable() {
			@Override
			public void run() {
			try{
				// The web call returns failures as text too, which is why fileHandler compares the
				// reply with exception strings instead of relying only on this catch.
				String xml = AndroidUtils.callWebService(methodName,propertyArr);
				if(!checkbackpressed.equals("stop")){
					fileHandler(xml);
				}

				}catch(final Exception e){

				// Exceptions from the call are handled on the main looper because the loaders and
				// window flags are view state.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						try{
							e.getMessage();
							progressBar1.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mSwipeRefreshLayout.setRefreshing(false);
						}catch (Exception ex){
							progressBar1.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mSwipeRefreshLayout.setRefreshing(false);
						}
					}
				});

			}
			}

			private void fileHandler(final String xml) {

				try{
					// The reply is copied into the shared resp field so the posted dialog
					// runnables can read it later.
					resp=xml;
					// Timeouts, unresolved host names, HTTP 500 text and an empty reply all go to
					// the "Server cannot be connected" branch; anything else is read as a
					// status-prefixed reply.
					if(!(resp.equals("java.net.SocketTimeoutException")||
							(resp.trim().contains("No address associated with hostname")) ||
							xml.trim().equals("") ||
							xml.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||
							xml.trim().equals("") ||
							xml.trim().equals("java.net.SocketTimeoutException") ||
							(xml.trim().contains("No address associated with hostname")))){

						// A "99~" reply is split on "~" with trailing fields kept: index 2 holds
						// the JSON for the list and index 1 is passed to DownloadDoc when a file
						// was requested.
						if(xml.trim().startsWith("99~")){
							final String[] Ressplit=resp.split("\\~",-1);

							if(pdfshare==false&&excelShare==false){
								// testMethod still runs on this worker thread; it sends its result
								// to the UI through the handler.
								testMethod(Ressplit[2]);
							}else{
								// DownloadDoc is created on the main looper, after the loaders are
								// stopped and touches are re-enabled.
								Handler handler = new Handler(Looper.getMainLooper());
								handler.post(new Runnable() {
									public void run() {
										progressBar1.stop();
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);

										DownloadDoc dlDoc=new DownloadDoc(NDSReport.this);
										dlDoc.DownPdf(Ressplit[1]);
									}
								});

							}
						}else if(xml.startsWith("01~")){

							// A "01~" reply carries a server message; substring(3) drops the
							// prefix, so "01~No data" shows "No data". The OK button stops the
							// loaders and re-enables touches.
							final Handler msgtimer = new Handler(Looper.getMainLooper());
							msgtimer.postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alertDialog =	new AlertDialog.Builder(NDSReport.this).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									alertDialog.setMessage(resp.trim().substring(3));
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);}});
									alertDialog.show();
								}
							},50);

						}else{
							// Any other reply is shown in full, trimmed, in the same kind of
							// alert.
							final Handler msgtimer = new Handler(Looper.getMainLooper());
							msgtimer.postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alertDialog =	new AlertDialog.Builder(NDSReport.this).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									alertDialog.setMessage(resp.trim());
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);}});
									alertDialog.show();
								}
							},50);

						}
					}else{
						// The connection-failure alert appears after one second. If building it
						// throws, the fallback still stops the loaders so the window does not stay
						// untouchable.
						final  Handler msgtimer = new Handler(Looper.getMainLooper());
						msgtimer.postDelayed(new Runnable() {
							@Override
							public void run() {
								try{
									final  AlertDialog alertDialog =new AlertDialog.Builder(NDSReport.this).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);
										}});
									alertDialog.show();
								}catch (Exception ex){

									final Handler msgtimer = new Handler(Looper.getMainLooper());
									msgtimer.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);
										}
									}, 10);
								}
							}
						},1000);
						}



				}
				catch(Exception e)
				{
					e.getMessage();

					// Any exception while reading the reply, such as a "99~" reply with fewer than
					// three fields, ends with the loaders stopped and touches restored.
					final Handler msgtimer = new Handler(Looper.getMainLooper());
					msgtimer.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mSwipeRefreshLayout.setRefreshing(false);
						}
					}, 10);

				}
			}
		}).start();
	}


	
	/**
	 * Runs on the worker thread. It turns the "GT" array of the JSON text into NDS rows, adds each
	 * row's profit/loss into sumval, then signals the handler. Missing keys get defaults, while a
	 * value that is not numeric where a number is parsed throws and aborts the whole parse into
	 * the toast branch.
	 */
	private void testMethod(final String json) 
	{
		try 
		{
			// A "#" pattern drops the fraction, so a product code of "3.0" becomes "3".
			DecimalFormat decimalFormat = new DecimalFormat("#");
			if (json != null) {
				// This local df shadows the field and uses US symbols, so formatted values always
				// contain "." as the decimal point, which Double.parseDouble in the detail popup
				// can read back.
				DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

				JSONObject jsnobject = new JSONObject(json);

				// A reply without a "GT" array throws JSONException here and ends in the toast
				// branch.
				JSONArray jsonArray = jsnobject.getJSONArray("GT");
				 // A new list is built each time and only assigned to the field; the adapter sees
				 // it when the handler builds a new CustAdaNDS.
				 NDS = new ArrayList<NDS>();
				
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					NDS ND = new NDS();
					JSONObject jsb=jsonArray.getJSONObject(i);
					// Stores the key name "CSCRIPNAME" itself, not the row's value, so it is the
					// same for every row.
					Constants.scripName=NODE_DETAIL;
					// The code and the name fall back to "NA" when the key is missing or its value
					// is empty or the text "null".
					if(jsb.has(NODE_SRIPCODE) && !jsb.getString(NODE_SRIPCODE).equals("") &&!jsb.getString(NODE_SRIPCODE).equals("null"))
						ND.setscrpCode(jsb.getString(NODE_SRIPCODE));
					else
						ND.setscrpCode("NA");

					if(jsb.has(NODE_DETAIL) && !jsb.getString(NODE_DETAIL).equals("") &&!jsb.getString(NODE_DETAIL).equals("null"))
						ND.setCShortScript(jsb.getString(NODE_DETAIL));
					else
						ND.setCShortScript("NA");
					// The price is kept only for option types ending in "CO" or "PO", formatted to
					// two decimals, for example "150" becomes "150.00". Other types get price "0"
					// and an empty type, and a missing type or price gives both empty.
					if(jsb.has(NODE_OT) && jsb.has(NODE_PRICE)  && !jsb.getString(NODE_OT).equals("null")  && !jsb.getString(NODE_PRICE).equals("null") ){
						if(jsb.getString(NODE_OT).trim().endsWith("CO")){
							ND.setPrice(df.format(Double.parseDouble(jsb.getString(NODE_PRICE)) * 100/100));
							ND.setOt(jsb.getString(NODE_OT));

						}else if(jsb.getString(NODE_OT).trim().endsWith("PO")){
							ND.setPrice(df.format(Double.parseDouble(jsb.getString(NODE_PRICE)) * 100/100));
							ND.setOt(jsb.getString(NODE_OT));

						}else{
							ND.setPrice("0");
							ND.setOt("");
						}
					}else{
						ND.setPrice("");
						ND.setOt("");
					}
					// A net quantity of zero is stored as "0.00" rather than the server's own
					// text, for example "0" or "0.0".
					if (jsb.has(NODE_NETQTY) && !jsb.getString(NODE_NETQTY).equals("")  && !jsb.getString(NODE_NETQTY).equals("null") && !(Double.parseDouble(jsb.getString(NODE_NETQTY)) == 0))
						ND.setNetQty(jsb.getString(NODE_NETQTY));
					else
						ND.setNetQty("0.00");
					if (jsb.has(NODE_AVG) && !jsb.getString(NODE_AVG).equals("")  && !jsb.getString(NODE_AVG).equals("null") ) {
					if(Double.parseDouble(jsb.getString(NODE_AVG))==0)
						ND.setAvg("0.00");
					else
						ND.setAvg(df.format(Double.parseDouble(jsb.getString(NODE_AVG)) * 100 / 100));
					}
					else
						ND.setAvg("0.00");
					// Only a non-zero profit/loss is formatted and added to the running total; for
					// example "1234.5" is stored as "1234.50" and adds 1234.5 to sumval.
					if (jsb.has(NODE_PLSS)  && !jsb.getString(NODE_PLSS).equals("") && !jsb.getString(NODE_PLSS).equals("null") && !(Double.parseDouble(jsb.getString(NODE_PLSS))==0)){
						String PL = df.format(Double.parseDouble(jsb.getString(NODE_PLSS)) * 100 / 100);
						mainvalue = Double.parseDouble(jsb.getString(NODE_PLSS));
						sumval = sumval + mainvalue;
						ND.setProLoss(PL);
					}
					else
						ND.setProLoss("0.00");
					// Purchase, brought-forward and sale quantities and averages are stored as the
					// raw server text, while the value fields below are formatted to two decimals.
					if (jsb.has(NODE_PURQTY)  && !jsb.getString(NODE_PURQTY).equals("null") )
						ND.setPurQty(jsb.getString(NODE_PURQTY));
					else
						ND.setPurQty("0.00");

					if (jsb.has(NODE_PURAVG)  && !jsb.getString(NODE_PURAVG).equals("null") )
						ND.setPurAvg(jsb.getString(NODE_PURAVG));
					else
						ND.setPurAvg("0.00");
					if (jsb.has(NODE_BFQTY)  && !jsb.getString(NODE_BFQTY).equals("null") )
						ND.setBFQty(jsb.getString(NODE_BFQTY));
					else
						ND.setBFQty("0.00");

					if (jsb.has(NODE_BFVAL)  && !jsb.getString(NODE_BFVAL).equals("null") )
						ND.setBFVal(jsb.getString(NODE_BFVAL));
					else
						ND.setBFVal("0.00");

					// The purchase value is parsed without an empty-string check, so an empty
					// value throws and aborts the parse.
					if (jsb.has(NODE_PURVAL)  && !jsb.getString(NODE_PURVAL).equals("null") )
						ND.setPurVal(df.format(Double.parseDouble(jsb.getString(NODE_PURVAL)) * 100/100));
					else
						ND.setPurVal("0.00");
					if (jsb.has(NODE_SALEQTY)  && !jsb.getString(NODE_SALEQTY).equals("null"))
						ND.setSaleQty(jsb.getString(NODE_SALEQTY));
					else
						ND.setSaleQty("0.00");
					if (jsb.has(NODE_SALEAVG)  && !jsb.getString(NODE_SALEAVG).equals("null"))
						ND.setSaleAvg(jsb.getString(NODE_SALEAVG));
					else
						ND.setSaleAvg("0.00");
					if (jsb.has(NODE_SALEVAL)  && !jsb.getString(NODE_SALEVAL).equals("null"))
					ND.setSaleVal(df.format(Double.parseDouble(jsb.getString(NODE_SALEVAL)) * 100/100));
					else
						ND.setSaleVal("0.00");
					// A zero net value is stored as "0.00"; a non-zero one is formatted to two
					// decimals.
					if (jsb.has(NODE_NETVAL) && !jsb.getString(NODE_NETVAL).equals("null") && !(Double.parseDouble(jsb.getString(NODE_NETVAL))==0)) {
					ND.setNetVal(df.format(Double.parseDouble(jsb.getString(NODE_NETVAL)) * 100/100));
					}
					else
						ND.setNetVal("0.00");
					if (jsb.has(NODE_MKTVAL)  && !jsb.getString(NODE_MKTVAL).equals("null"))
						ND.setMktVal(jsb.getString(NODE_MKTVAL));
					else
						ND.setMktVal("0.00");
					if (jsb.has(NODE_MARKET)  && !jsb.getString(NODE_MARKET).equals("null"))
						ND.setMarket(jsb.getString(NODE_MARKET));
					else
						ND.setMarket("0.00");
					// Exchange, book type and settlement default to an empty string, not "0.00",
					// since they are not numeric.
					if (jsb.has(NODE_EXCH)  && !jsb.getString(NODE_EXCH).equals("null"))
						ND.set_Exch(jsb.getString(NODE_EXCH));
					else
						ND.set_Exch("");
					if (jsb.has(NODE_BOOKTYPE)  && !jsb.getString(NODE_BOOKTYPE).equals("null"))
						ND.set_booktype(jsb.getString(NODE_BOOKTYPE));
					else
						ND.set_booktype("");
					if (jsb.has(NODE_SETTLEMENT)  && !jsb.getString(NODE_SETTLEMENT).equals("null"))
						ND.set_settlement(jsb.getString(NODE_SETTLEMENT));
					else
						ND.set_settlement("");

					if (jsb.has(NODE_PRODUCTCODE)  && !jsb.getString(NODE_PRODUCTCODE).equals("null"))
						ND.set_productCode(decimalFormat.format(Double.parseDouble(jsb.getString(NODE_PRODUCTCODE))));
					else
						ND.set_productCode("");
					NDS.add(ND);
				}

				// Hands control to the main-thread handler, which binds the list and shows the
				// total.
				handler.sendEmptyMessage(1);
			} else {

				// A null JSON argument shows "No Record Found" after one second, and its OK button
				// hides the report area.
				final Handler msgtimer = new Handler(Looper.getMainLooper());
				msgtimer.postDelayed(new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog =new AlertDialog.Builder(NDSReport.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("No Record Found");
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								ReportLayout.setVisibility(View.GONE);
								TotalLayout.setVisibility(View.GONE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						});
						alertDialog.show();
					}
				},1000);
			}
		} catch (final Exception e) {
			// Parse failures surface the exception message as a toast after the loaders are
			// stopped and touches restored.
			final Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					progressBar1.stop();
					mSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(NDSReport.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Builds a fresh untitled, cancellable popup on each tap and fills it from the tapped row.
		final Dialog dialog = new Dialog(this,R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_ndsreport_detailview);
		TextView scrip, price, qt = null, avg, netqty, plss, detail,bfqty,bfval,purqty,purqtyAvg,purValforce,netVal,saleqty,saleAvg,saleVal,mktVal;
		TextView txtnar,txtMkt,txtExch,txtBook,txtSettlement,txtProd;
		try {

			scrip = (TextView) dialog.findViewById(R.id.lblGDScrCd);
			price = (TextView) dialog.findViewById(R.id.lblGDPrice);
			qt = (TextView) dialog.findViewById(R.id.lblGDQt);
			netqty = (TextView) dialog.findViewById(R.id.lblGDNetQty);
			avg = (TextView) dialog.findViewById(R.id.lblGDAvg);
			// The profit/loss view is cast to Button, which the next steps rely on to set its
			// background and padding.
			plss = (Button) dialog.findViewById(R.id.lblGDPLSS);
			detail=(TextView) dialog.findViewById(R.id.GDDetail);
			bfqty = (TextView) dialog.findViewById(R.id.txtBFQty);
			bfval=(TextView) dialog.findViewById(R.id.txtBFVal);
			purqty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
			purqtyAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
			purValforce=(TextView) dialog.findViewById(R.id.txtGCPurVal);
				netVal=(TextView) dialog.findViewById(R.id.txtGCNetVal);
			saleqty=(TextView) dialog.findViewById(R.id.txtGCSaleQty);
				saleAvg=(TextView) dialog.findViewById(R.id.txtGCSaleAvg);
			saleVal=(TextView) dialog.findViewById(R.id.txtGCSaleVal);
				mktVal=(TextView) dialog.findViewById(R.id.txtGCMktVal);

			txtnar=(TextView)dialog.findViewById(R.id.txtnar);
				txtMkt=(TextView)dialog.findViewById(R.id.txtMkt);
			txtExch=(TextView)dialog.findViewById(R.id.txtExch);
			txtBook=(TextView)dialog.findViewById(R.id.txtBook);
				txtSettlement=(TextView)dialog.findViewById(R.id.txtSettlement);
				txtProd=(TextView)dialog.findViewById(R.id.txtProd);

			// hide key board
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard and drops focus from the search box so it does not cover the
			// popup.
			imm.hideSoftInputFromWindow(NDSList.getWindowToken(), 0);
			editsearch.clearFocus();
			// The tapped position indexes the NDS list directly and is also marked as the selected
			// row in the adapter.
			NDS ndsRe = NDS.get(position);
			NDSListAda.setSelectedIndex(position);
			scrip.setText(ndsRe.getscrpCode());

			// Calls ending in "CO" are shown in yellow, puts ending in "PO" in green, and anything
			// else in white.
			if (ndsRe.getOt().trim().endsWith("CO")) {
				price.setText(ndsRe.getPrice());
				qt.setText(ndsRe.getOt());
				price.setTextColor(Color.parseColor("#FFFF00")); // Yellow
				qt.setTextColor(Color.parseColor("#FFFF00"));
			} else if (ndsRe.getOt().endsWith("PO")) {
				price.setText(ndsRe.getPrice());
				qt.setText(ndsRe.getOt());
				price.setTextColor(Color.parseColor("#00FF00")); // GREEN
				qt.setTextColor(Color.parseColor("#00FF00"));
			} else {
				price.setText(ndsRe.getPrice());
				qt.setText(ndsRe.getOt());
				price.setTextColor(Color.parseColor("#FFFFFF")); // WHITE
				qt.setTextColor(Color.parseColor("#FFFFFF"));
			}

			netqty.setText(ndsRe.getNetQty());
			avg.setText(ndsRe.getAvg());

			// A negative value gets the red background and zero or more gets green; the final
			// branch runs only when the stored text parses to NaN, where both comparisons are
			// false.
			if (Double.parseDouble(ndsRe.getProLoss()) < 0.00) {
				plss.setText(ndsRe.getProLoss());
				plss.setBackgroundResource(R.drawable.red);
				plss.setPadding(5, 5, 5, 5);
				plss.setCompoundDrawablePadding(10);
			} else if (Double.parseDouble(ndsRe.getProLoss()) >= 0.00) {
				plss.setText(ndsRe.getProLoss());
				plss.setBackgroundResource(R.drawable.green);
				plss.setPadding(5, 5, 5, 5);
				plss.setCompoundDrawablePadding(10);
			}else{
				plss.setText(ndsRe.getProLoss());
				plss.setBackgroundResource(R.drawable.green);
				plss.setPadding(5, 5, 5, 5);
				plss.setCompoundDrawablePadding(10);
			}
			detail.setText(ndsRe.getCShortScript());
			
			// An empty brought-forward quantity is shown as " : 0" instead of a bare colon; an
			// empty value shows " : 0.00".
			if("".equals(ndsRe.getBFQty()))
				bfqty.setText(" : "+ndsRe.getBFQty()+"0");
			else
				bfqty.setText(" : "+ndsRe.getBFQty());

			if("".equals(ndsRe.getBFVal()))
				bfval.setText(" : "+ ndsRe.getBFVal()+"0.00");
			else
				bfval.setText(" : "+ndsRe.getBFVal());

			purqty.setText(" : "+ndsRe.getPurQty());
			// These fields are re-parsed and formatted with the field df, so "12.5" is shown as "
			// : 12.50". Text that does not parse throws, and the catch means the popup is not
			// shown.
			purqtyAvg.setText(" : "+df.format(Double.parseDouble(ndsRe.getPurAvg())));
			purValforce.setText(" : "+df.format(Double.parseDouble(ndsRe.getPurVal())));
			netVal.setText(" : "+df.format(Double.parseDouble(ndsRe.getNetVal())));
			saleqty.setText(" : "+ndsRe.getSaleQty());
			saleAvg.setText(" : "+df.format(Double.parseDouble(ndsRe.getSaleAvg())));
			saleVal.setText(" : "+df.format(Double.parseDouble(ndsRe.getSaleVal())));
			mktVal.setText(" : "+df.format(Double.parseDouble(ndsRe.getMktVal())));

			txtMkt.setText(" : "+df.format(Double.parseDouble(ndsRe.getMarket())));
			txtExch.setText(" : "+ndsRe.get_Exch());
			txtBook.setText(" : "+ndsRe.get_booktype());
			txtSettlement.setText(" : "+ndsRe.get_settlement());
			txtProd.setText(" : "+ndsRe.get_productCode());

			// The narration line repeats the scrip name that is also placed in the detail field.
			txtnar.setText(ndsRe.getCShortScript());

			dialog.show();

		} catch (Exception e) {
			e.getMessage();
		}
	}

	//=============================OPTIONS MENU==============================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible in the app bar.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Builds a popup version of the main menu anchored to the given view. onPrepareOptionsMenu2
	 * clears and re-inflates it so items are not duplicated and the login item shows the user's
	 * name.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Menu refresh repeats the submit check, but the code is read without trim, so a
				// code with only spaces passes the empty check.
				if (item.getItemId() == R.id.refrr) {
					try {
						Constants.selClientCode = edtclientDet.getText().toString();
						if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
							progressBar1.start();
							pdfshare=false;
							excelShare=false;
							checkService="refresh";
							// ServiceCall clears the search box before starting the request; these
							// two lines clear it again right after the thread is launched.
							ServiceCall();

							editsearch.setText("");
							editsearch.clearFocus();

						} else {
							final AlertDialog alertDialog=new AlertDialog.Builder(NDSReport.this).create();
							alertDialog.setCancelable(false);
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Please Select A/c Code");
							alertDialog.setIcon(R.drawable.spam);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									progressBar1.stop();
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								}
							});
							alertDialog.show();
						}

					} catch (Exception ex) {
						ex.getMessage();
					}
				} else if (item.getItemId() == R.id.menus) {
					// FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the target
					// screen and finishes the activities above it.
					Intent i = new Intent(NDSReport.this, MenusActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if (item.getItemId() == R.id.submenus) {
					Intent i = new Intent(NDSReport.this, SearchMenus.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if (item.getItemId() == R.id.logout) {
					final AlertDialog alertDialog = new AlertDialog.Builder(NDSReport.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

					// Logout asks for confirmation first; only YES clears the stored login data.
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The login data lives in the "LoginPref" preferences file, and commit
							// writes the cleared state synchronously before the login screen
							// opens.
							SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

							SharedPreferences.Editor edit = pref.edit();
							// Clears the shared preferences in the file
							edit.clear();
							// saves the changes to the file
							edit.commit();
							Toast.makeText(NDSReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent i = new Intent(NDSReport.this,LoginActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
					alertDialog.show();
				}
				// Returning false reports the click as not consumed; each branch has already done
				// its work.
				return false;
			}
		});
		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	/**
	 * Clears the menu and re-inflates it so repeated calls do not stack items, then titles the
	 * login item with "Welcome " plus the user id.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem login = menu.findItem(R.id.loginName);
		login.setTitle("Welcome " + Constants.LD_UID);
		// Returns the superclass result for the rebuilt menu.
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public void onBackPressed() {
		// After the default back handling, the selected code and the client cache are cleared, and
		// "stop" tells any running worker thread to drop its reply.
		super.onBackPressed();
		Constants.selClientCode="";
		checkbackpressed="stop";
		Constants.clientList.clear();
	}
	@Override
	public void onDestroy()
	{

		super.onDestroy();
		// Calls finish from onDestroy, where the activity is already being torn down.
		this.finish();

	}

}
