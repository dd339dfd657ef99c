/*
 * Shows a delivery report for one account or scrip code, fetched from a SOAP web service, and lets
 * the user share it as a PDF or Excel document. Submit, swipe-to-refresh and the two share buttons
 * all set the shared flags checkService, pdfshare and excelShare, then call ServiceCall, which
 * builds the request; initiateSerViceCall sends it on a background thread. Its fileHandler reads
 * the reply by prefix: on success it either passes a document link to DownloadDoc or has
 * testMethod parse the JSON rows into the UltDel list, and testMethod then sends message 1 to the
 * main-thread handler, which rebuilds the list adapter and totals market value. The window is made
 * non-touchable while a request runs. The end paths that clear that flag also stop the progress
 * spinner and the swipe-refresh indicator. Tapping a row opens a detail popup, and a long press
 * passes the row's code to the next tab.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class UltimateTabOne extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

	public String MyPREFERENCES = "LoginPref" ;
	TextView lbllabel,nettvalue;
	/**
	 * JSON keys read by testMethod from each record of the "GT" array. NODE_NARRATION and
	 * NODE_SHORTSCRIPT name the same key. NODE_VALUATION and NODE_NETFECTORVAL also name the same
	 * key, so the valuation and net-factor fields of a row are filled from one value.
	 */
	final String NODE_SRIPCODE ="CSCRIPCODE",NODE_TODEL ="NTODEL",NODE_TOREC ="NTOREC",NODE_BENSTOCK ="NBENQTY",NODE_POASTOCK ="NFREEPOAQTY",NODE_NARRATION ="CSHORTSCRIP",NODE_ISINCODE ="CISINCODE",NODE_NSESYM ="CNSESYMBOL",NODE_BSECODE ="CBSESCRIPCODE",NODE_MKTRATE ="NMARKETRATE",NODE_VALUATION ="NNETSTOCKVALUE",NODE_NETSTOCK ="NNETSTOCK",NODE_SHORTSCRIPT ="CSHORTSCRIP",NODE_MARKETVAL ="NNETSTOCKBVALUE",NODE_OPENQTY ="NOPENINGQTY",NODE_PURDEL ="NPURCHDELIVERED",NODE_PURCHASES ="NPURCHQTY",NODE_SOLDQTY ="NSOLDQTY",NODE_RECEIVED ="NSALESDELIVERED",NODE_NETFECTORVAL ="NNETSTOCKVALUE",NODE_GROSSPOAQTY ="NGROSSPOAQTY",NODE_MARGINQTY ="NMARGINQTY",NODE_NAPPROVED ="NAPPROVED",NODE_NILLIQUID ="NILLIQUID",NODE_NVALFACTOR ="NVALFACTOR",NODE_PLEDGESTK ="NPOASTOCK";
	EditText edtclientDet;
	/**
	 * Static, so the flag outlives this fragment instance. The long-press handler sets it to true
	 * before it switches to the second tab.
	 */
	Button btnGetClient;public static Boolean IsLongPressed=false;
	ImageView ImgSubmit,PdfSubit;
	LinearLayout ReportLayout;
	/**
	 * StrClientMenuName is passed to the client-list lookup. StrMethodName is sent as lcMenuName,
	 * with a "~PDF" or "~XLS" suffix added for share requests.
	 */
	String StrClientMenuName,StrMethodName;
	SwipeRefreshLayout mSwipeRefreshLayout;
	RotateLoading progressBar1;
	EditText editsearch;
	CustomUltiDelRep UltDelListAdapter;
	public Handler handler=null;ListView UltDelList;
	/**
	 * Rows of the current report. testMethod replaces this list with a new one on the background
	 * thread, and the handler then builds a fresh adapter around it.
	 */
	List<UltDel> UltDel=new ArrayList<>(); 
	/**
	 * checkService is "refresh" for swipe and share requests, which keep the report visible and
	 * show a "Data Refreshed" toast. Submit sets it to "service". totalMarketValue is the
	 * two-decimal sum that the handler computes and the detail popup shows.
	 */
	View x;String checkService="",totalMarketValue;
	ImageView ExcelSubmit;
	/**
	 * resp holds the raw reply. checkbackpressed is set to "start" for every request, and a reply
	 * that arrives while it equals "stop" is dropped unhandled.
	 */
	boolean pdfshare=false;String resp="";String checkbackpressed="";
boolean excelShare=false;
	/**
	 * Four-place format used only for the valuation factor, e.g. 0.5 becomes "0.5000".
	 */
	DecimalFormat df4 = new DecimalFormat("0.0000");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		x = inflater.inflate(R.layout.fragment_ultimate_tab_one , container, false);

		try{

			lbllabel = (TextView)x.findViewById(R.id.ScrCd);
			UltDelList = (ListView)x.findViewById(R.id.lstUltDel);
			edtclientDet = (EditText)x.findViewById(R.id.txtselClientDet);
			btnGetClient = (Button)x.findViewById(R.id.btnAllClients);
			ImgSubmit = (ImageView)x.findViewById(R.id.imgSubmit);
			PdfSubit = (ImageView)x.findViewById(R.id.pdf);
			ReportLayout = (LinearLayout)x.findViewById(R.id.reportLayout);
			progressBar1 = (RotateLoading)x.findViewById(R.id.basic);
			editsearch = (EditText)x.findViewById(R.id.search);
			mSwipeRefreshLayout = (SwipeRefreshLayout)x.findViewById(R.id.swipeToRefresh);
			ExcelSubmit  = (ImageView)x.findViewById(R.id.excel);

			if (Constants.appPackage.trim().contains("adityabirlabr")) {

				ExcelSubmit.setVisibility(View.GONE);

			}
			// Typed codes are forced to upper case before they are sent or compared with
			// Constants.lastSelClient.
			edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

			// When the toolbar title contains "Scrip", the input label reads "Client Code" and
			// both menu names come from the toolbar title. Otherwise the label reads "Scrip Code"
			// and two fixed menu names are used.
			if (Constants.ToolbarName.contains("Scrip"))
			{
				lbllabel.setText("Client Code");
				this.StrClientMenuName = Constants.ToolbarName;
				this.StrMethodName = Constants.ToolbarName;
			}else{

				lbllabel.setText("Scrip Code");
				this.StrClientMenuName = "Net Final Delivery";
				this.StrMethodName = "LD Ultimate Delivery";
			}


			// A long press stores the typed code and the row's code in Constants, clears
			// lastSelClient and selects tab 1. It returns true to consume the event, so
			// onItemClick does not also open the popup.
			UltDelList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// This throws if no report has loaded yet, because the adapter is still
						// null; the empty catch then ignores the press.
						UltDelListAdapter.setSelectedIndex(position);
						Constants.selClientCode = edtclientDet.getText().toString();
						Constants.NewUIdata = UltDel.get(position).getscrpCode().trim();
						Constants.lastSelClient = "";
						IsLongPressed=true;
						UltimUtil.tabLayout.getTabAt(1).select();

					}catch (Exception e){
					}

					return true;
				}
			});
			mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			ImgSubmit.setOnClickListener(this);
			UltDelList.setOnItemClickListener(this);
			btnGetClient.setOnClickListener(this);
			// Clears the shared client list so results from an earlier lookup are not offered for
			// this screen.
			Constants.clientList.clear();

			// Any edit to the code hides the report, so rows loaded for one code are never shown
			// next to another.
			edtclientDet.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					ReportLayout.setVisibility(View.GONE);
				}
			});

			PdfSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sharing is offered only after rows have loaded. checkService="refresh" keeps
					// the current rows visible while the document is requested.
					if (!(UltDel.isEmpty())) {

						checkService="refresh";
						AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
						dialog.setTitle("Alert");
						ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
						dialog.setCancelable(false);
						dialog.setMessage("Do you want to Download and Share Pdf ?");
						dialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						// YES sets pdfshare and clears excelShare, so ServiceCall adds "~PDF" to
						// lcMenuName and fileHandler downloads a link instead of parsing rows.
						dialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								pdfshare = true;
								excelShare=false;
								progressBar1.start();
								ServiceCall();
							}
						});
						dialog.show();

					}
				}
			});

			if (!Constants.IsExcelEnabled) {
				ExcelSubmit.setVisibility(View.GONE);
			}
			ExcelSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!(UltDel.isEmpty())) {

						checkService="refresh";
						AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
						dialog.setTitle("Alert");
						dialog.setIcon(R.drawable.excel);

						dialog.setCancelable(false);
						dialog.setMessage("Do you want to Download and Share Excel ?");
						dialog.setButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						// Mirrors the PDF path with excelShare set, so the menu name gets "~XLS".
						dialog.setButton2("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								pdfshare = false;
								excelShare=true;
								progressBar1.start();
								ServiceCall();

							}
						});
						dialog.show();

					}
				}
			});

			// The no-argument Handler binds to the looper of the thread that creates it, here the
			// main thread, so testMethod can post message 1 from its background thread.
			handler = new Handler(){
				public void handleMessage(Message msg){
					// Ignores the message once the fragment is detached, since getActivity() would
					// then be null.
					if (getContext() == null) return;
					if(msg.what==1){
						try{
							ReportLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							// A new adapter is needed because testMethod swapped in a new list
							// object, not refilled the old one.
							UltDelListAdapter = new CustomUltiDelRep(getActivity(),UltDel);
							UltDelList.setAdapter(UltDelListAdapter);
							if(checkService.equals("refresh")) {
								Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
								mSwipeRefreshLayout.setRefreshing(false);
							}



							// Market values were stored by testMethod as "0.00"-style strings, so
							// they parse back cleanly; for example 1250.50 + 749.50 gives
							// "2000.00". A missing market value defaults to "0.00" and adds
							// nothing.
							Double totalClosingValue=0.00,d=0.00;

							for(int i=0;i<UltDel.size();i++){
								d=Double.parseDouble(UltDel.get(i).getMarketValue());
								totalClosingValue+=d;


							}
							totalMarketValue = String.format("%.2f", new BigDecimal(totalClosingValue));

							// singleUse("longpress") makes the hint appear only on the first load,
							// 500 ms after the list is set.
							new MaterialShowcaseView.Builder(getActivity())
									.setTarget(UltDelList)        // view the hint points at
									.setDismissText("GOT IT")                // label of the dismiss button
									.setDismissOnTouch(true)
									.setContentText("Long press on a record to check Delivery Breakup for selected A/c")   // hint text
									.singleUse("longpress")
									.setDelay(500)

									.show();
						}catch(Exception e){
							// On any failure above, the spinners are stopped 10 ms later.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

								@Override
								public void run() {

									progressBar1.stop();
									mSwipeRefreshLayout.setRefreshing(false);

								}

							}, 10);
						}
					}
				}

			};
			// swipe-to-refresh reloads the report
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					try {

						// A refresh always reloads rows rather than a document, so both share
						// flags are cleared. The search box is also emptied so an old filter is
						// not applied to the new adapter.
						checkService="refresh";
						pdfshare=false;excelShare=false;
						editsearch.setText("");
						editsearch.clearFocus();
						ServiceCall();


					}catch (Exception e){
					}
				}
			});
			// Filters the adapter with the lower-cased search text. Before any report loads the
			// adapter is null, and the exception is swallowed.
			editsearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {
					try{
						String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
						UltDelListAdapter.filter(text);
					}catch(Exception e){
					}
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					s.toString().equals("");
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}
			});

		}catch(Exception e){


		}

		return x;

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnAllClients:
				try {
					// If the field still shows the last chosen client, the full list is requested
					// with an empty filter; otherwise the typed text narrows the lookup.
					if(Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())){

						ClientService objClient = new ClientService(getContext(),getActivity(),edtclientDet,progressBar1);
						objClient.ServiceGetClientList("",StrClientMenuName,Constants.ConTodayDate,"","");
					}else {
						ClientService objClient = new ClientService(getContext(),getActivity(),edtclientDet,progressBar1);
						objClient.ServiceGetClientList(edtclientDet.getText().toString().trim(),StrClientMenuName,Constants.ConTodayDate,"","");
					}
				}catch(Exception e){

				}

				break;
			case R.id.imgSubmit:
				try {
					// The spinner starts before validation, so the OK button of the alert below
					// has to stop it.
					progressBar1.start();
					checkService="service";
					pdfshare = false;excelShare=false;
					Constants.selClientCode = edtclientDet.getText().toString().trim();
					// The placeholder text "Please Select A/c Code" counts as empty, the same as a
					// blank field.
					if(Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")){

						AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
						dialog.setCancelable(false);
						dialog.setTitle("Alert");
						dialog.setMessage("Please Select A/c Code");
						dialog.setIcon(R.drawable.spam);
						dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
							}
						});
						dialog.show();

					}else{

						ServiceCall();

					}

				}catch(Exception e){
					progressBar1.stop();
				}
				break;

			default:
				break;
		}

	}


	private void ServiceCall() {
		try {

			// Clears any earlier reply and marks the request as started, so fileHandler will act
			// on the new reply.
			resp = "";
			checkbackpressed = "start";

            // getCurrentFocus() can be null when no view has focus; the catch lets the request go
            // ahead anyway.
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e){}

			// block touches while the request is running
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// A submit hides the old rows. INVISIBLE keeps their space in the layout, and the
			// handler makes them VISIBLE again. A refresh or share leaves them on screen.
			if(!checkService.equals("refresh")) {
				ReportLayout.setVisibility(View.INVISIBLE);
			}
			// Sixteen named parameters, filled in order 0 to 15 below and passed as-is to the
			// NetFinalDelivery call.
			PropertyInfo[] parameterArray = {
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo(),
					new PropertyInfo()};

			// Connection string, credentials, firm, financial year and branch all come from values
			// held in Constants.
			parameterArray[0].setName("lcDataString");
			parameterArray[0].setValue(Constants.LD_ConStr);

			parameterArray[1].setName("lcUserName");
			parameterArray[1].setValue(Constants.LD_UID);

			parameterArray[2].setName("lcPassword");
			parameterArray[2].setValue(Constants.LD_PWD);

			parameterArray[3].setName("lcFirmNumber");
			parameterArray[3].setValue(Constants.ConLDFirmNum);

			parameterArray[4].setName("lcFinancialYear");
			parameterArray[4].setValue(Constants.ConLDFinYrs);

			parameterArray[5].setName("lcBranchId");
			parameterArray[5].setValue(Constants.ConBranchId.trim());

			parameterArray[6].setName("lcLoginDate");
			parameterArray[6].setValue(Constants.ConTodayDate);

			parameterArray[7].setName("lcClientCode");
			parameterArray[7].setValue(Constants.selClientCode);

			// Today's date is sent both as the login date and as the POA/illiquid date.
			parameterArray[8].setName("lcPoaorilliquiddate");
			parameterArray[8].setValue(Constants.ConTodayDate);

			// Product group, main string, scrip filter, login firm, product filter and mismatch
			// flag are always sent as fixed 0 or empty values.
			parameterArray[9].setName("lnProductGroup");
			parameterArray[9].setValue(0);

			parameterArray[10].setName("lcMainString");
			parameterArray[10].setValue("");

			parameterArray[11].setName("lcScripFilter");
			parameterArray[11].setValue("");

			parameterArray[12].setName("lnLoginFirm");
			parameterArray[12].setValue(0);

			parameterArray[13].setName("lcProductFilter");
			parameterArray[13].setValue("");

			parameterArray[14].setName("lnOnlyMismatch");
			parameterArray[14].setValue(0);

			parameterArray[15].setName("lcMenuName");
			// The search box is cleared before the request, so no filter typed for the old list
			// remains once the new rows load.
			editsearch.setText("");
			editsearch.clearFocus();
			// pdfshare is checked first, so if both flags were set the request would ask for a
			// PDF. For a plain load the value is just StrMethodName, e.g. "LD Ultimate Delivery".
			if (pdfshare) {
				parameterArray[15].setValue(StrMethodName + "~" + "PDF");
			} else if(excelShare){
				parameterArray[15].setValue(StrMethodName + "~" + "XLS");
			}else {
				parameterArray[15].setValue(StrMethodName);
			}

			initiateSerViceCall("NetFinalDelivery", parameterArray);

		}catch (Exception e){
		}
	}

	/**
	 * Runs the blocking web-service call on a new thread. Every UI change after it is posted to
	 * the main looper, apart from handler.sendEmptyMessage in testMethod, which reaches the main
	 * thread through that handler.
	 */
	private void initiateSerViceCall(final String methodname, final PropertyInfo[] parameterArray) {

		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {

							String ResObj = AndroidUtils.callWebService(methodname, parameterArray);

							// A reply that arrives after checkbackpressed was set to "stop" is
							// discarded, so no dialog or list update follows.
							if(!checkbackpressed.equals("stop")) {
								fileHandler(ResObj);
							}
						} catch (Exception ex) {
							// A thrown call releases the window and stops both spinners; the
							// nested catch repeats the same steps.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									try {

										progressBar1.stop();
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);
									}catch(Exception e){
										progressBar1.stop();
										getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								}
							});
						}

					}

					// Runs on the background thread. It sorts the reply into connection failure,
					// "99~" success, "01~" message, or any other text.
					private void fileHandler(final String ResObj) {
						try {
							resp = ResObj;
							// A timeout, an unknown host, an HTTP 500 or an empty reply is treated
							// as no connection, and a fixed alert is shown after 1 second.
							if (resp.equals("java.net.SocketTimeoutException") ||
									resp.trim().contains("No address associated with hostname") ||
									resp.trim().equals("") ||
									resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
									resp.trim().equals("") ||
									resp.trim().equals("java.net.SocketTimeoutException")||
									resp.trim().contains("No address associated with hostname")) {
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

									@Override
									public void run() {
										if (getContext() == null) return;
										try {
											AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											dialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
											dialog.setButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													progressBar1.stop();
													getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													mSwipeRefreshLayout.setRefreshing(false);
												}
											});
											dialog.show();
										} catch (Exception ex) {
											new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

												@Override
												public void run() {
													progressBar1.stop();
													getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													mSwipeRefreshLayout.setRefreshing(false);
												}
											}, 10);
										}
									}
								}, 1000);

							} else if(resp.trim().startsWith("99~") ){
								// success: "99~<document link>~<json data>"
								String[] Ressplit = resp.split("\\~",-1);
								// Index 1 of the "~"-split reply is the document link and index 2
								// is the JSON. PDF and Excel requests both go to
								// DownloadDoc.DownPdf with the link. A plain load parses index 2
								// on this thread.
								if(pdfshare || excelShare) {
									new Handler(Looper.getMainLooper()).post(new Runnable() {

										@Override
										public void run() {
											progressBar1.stop();
											getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
											mSwipeRefreshLayout.setRefreshing(false);
											DownloadDoc dcc = new DownloadDoc(getContext());
											dcc.DownPdf(Ressplit[1]);

										}
									});
								}else {
									testMethod(Ressplit[2]);
								}
							}else if (resp.startsWith("01~")) {
								// A "01~" reply is a server message: the first three characters
								// are dropped, so "01~Invalid code" shows as "Invalid code".
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

									@Override
									public void run() {
										if (getContext() == null) return;
										AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
										dialog.setCancelable(false);
										dialog.setTitle("Alert");
										dialog.setMessage(resp.trim().substring(3));
										dialog.setIcon(R.drawable.spam);
										dialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												progressBar1.stop();
												getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												mSwipeRefreshLayout.setRefreshing(false);
											}
										});
										dialog.show();
									}
								}, 50);

							} else {
								// Any other reply is shown to the user word for word.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

									@Override
									public void run() {
										if (getContext() == null) return;
										AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
										dialog.setCancelable(false);
										dialog.setTitle("Alert");
										dialog.setMessage(resp.trim());
										dialog.setIcon(R.drawable.spam);
										dialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												progressBar1.stop();
												getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												mSwipeRefreshLayout.setRefreshing(false);
											}
										});
										dialog.show();
									}
								}, 50);
							}
						} catch (Exception ex) {
							// Any exception while classifying the reply still releases the window
							// after 10 ms.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

								@Override
								public void run() {
									progressBar1.stop();
									getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									mSwipeRefreshLayout.setRefreshing(false);
								}
							}, 10);
						}
					}
				}
		).start();
	}


	/**
	 * Runs on the background thread. It turns the JSON text into UltDel rows, then signals the
	 * handler or shows an error on the main thread.
	 */
	public void testMethod(String result) {
		try {

			// US symbols keep "." as the decimal separator whatever the device locale, so these
			// strings parse back with Double.parseDouble. For example 1234.5 becomes "1234.50".
			DecimalFormat f11 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			// Every literal "null" in the reply becomes "0" before parsing, so null numbers arrive
			// as 0.
			result =result.replace("null","0");

			final JSONObject jResults = new JSONObject(result);
			// The records must sit under "GT". A missing key throws, and the outer catch shows the
			// exception text as a toast.
			JSONArray results = jResults.getJSONArray("GT");
			// An empty array skips parsing and shows "No Record Found". Its OK button hides the
			// report.
			if (!(results.length()==0))
			{
				if (results != null)
				{
					try
					{
						// A new list is assigned to the field instead of clearing the old one that
						// the current adapter still holds.
						UltDel  = new ArrayList<UltDel>();

						for (int k = 0; k < results.length(); k++)
						{
							final UltDel er = new UltDel();
							JSONObject item = results.getJSONObject(k);


							// Missing text fields and the first few quantities default to "NA".
							// From market value onward, missing numbers default to "0.00".
							if (!(item.has(NODE_SRIPCODE))) {
								er.setscrpCode("NA");
							}else{
								er.setscrpCode( item.getString(NODE_SRIPCODE));
							}

							if (!(item.has(NODE_TODEL))) {
								er.setToDel("NA");
							}else{
								// Numeric strings are reformatted to two places, e.g. "150"
								// becomes "150.00". A non-numeric value throws
								// NumberFormatException, which stops the whole loop at the catch
								// below.
								er.setToDel (f11.format(Double.parseDouble(item.getString(NODE_TODEL))));
							}

							if (!(item.has(NODE_TOREC))) {
								er.setToRec("NA");
							}else{
								er.setToRec(f11.format(Double.parseDouble(item.getString(NODE_TOREC))));
							}

							if (!(item.has(NODE_BENSTOCK))) {
								er.setBenStock("NA");
							}else{
								er.setBenStock(f11.format(Double.parseDouble(item.getString(NODE_BENSTOCK))));
							}

							if (!(item.has(NODE_POASTOCK))) {
								er.setPoaStock("NA");
							}else{
								er.setPoaStock(f11.format(Double.parseDouble(item.getString(NODE_POASTOCK))));
							}

							if (!(item.has(NODE_ISINCODE))) {
								er.setIsinCode("NA");
							}else{
								er.setIsinCode(item.getString(NODE_ISINCODE));
							}

							if (!(item.has(NODE_NSESYM))) {
								er.setNseSym("NA");
							}else{
								er.setNseSym(item.getString(NODE_NSESYM));
							}

							if (!(item.has(NODE_MKTRATE))) {
								er.setMktrate("NA");
							}else{
								er.setMktrate(f11.format(Double.parseDouble(item.getString(NODE_MKTRATE))));
							}

							if (!(item.has(NODE_BSECODE))) {
								er.setBseCode("NA");
							}else{
								er.setBseCode (item.getString(NODE_BSECODE));
							}

							if (!(item.has(NODE_VALUATION))) {
								er.setValuation("NA");
							}else{
								er.setValuation (f11.format(Double.parseDouble(item.getString(NODE_VALUATION))));
							}

							if (!(item.has(NODE_NETSTOCK))) {
								er.setNetStock("NA");
							}else{
								er.setNetStock (f11.format(Double.parseDouble(item.getString(NODE_NETSTOCK))));
							}

							if (!(item.has(NODE_SHORTSCRIPT))) {
								er.setCShortScript("NA");
							}else{
								er.setCShortScript (item.getString(NODE_SHORTSCRIPT));
							}

							// Market value defaults to "0.00" rather than "NA" because the handler
							// adds up every row's market value with Double.parseDouble.
							if (!(item.has(NODE_MARKETVAL))) {
								er.setMarketValue("0.00");
							}else{
								er.setMarketValue (f11.format(Double.parseDouble(item.getString(NODE_MARKETVAL))));
							}


							if (!(item.has(NODE_OPENQTY))) {
								er.set_openQty("0.00");
							}else{
								er.set_openQty (f11.format(Double.parseDouble(item.getString(NODE_OPENQTY))));
							}

							if (!(item.has(NODE_PURDEL))) {
								er.set_delivered("0.00");
							}else{
								er.set_delivered(f11.format(Double.parseDouble(item.getString(NODE_PURDEL))));
							}

							if (!(item.has(NODE_PURCHASES))) {
								er.set_purchases("0.00");
							}else{
								er.set_purchases (f11.format(Double.parseDouble(item.getString(NODE_PURCHASES))));
							}

							if (!(item.has(NODE_SOLDQTY))) {
								er.set_soldqty("0.00");
							}else{
								er.set_soldqty (f11.format(Double.parseDouble(item.getString(NODE_SOLDQTY))));
							}

							if (!(item.has(NODE_RECEIVED))) {
								er.set_recieved("0.00");
							}else{
								er.set_recieved (f11.format(Double.parseDouble(item.getString(NODE_RECEIVED))));
							}

							if (!(item.has(NODE_NETFECTORVAL))) {
								er.set_netfactorVal("0.00");
							}else{
								er.set_netfactorVal (f11.format(Double.parseDouble(item.getString(NODE_NETFECTORVAL))));
							}

							if (!(item.has(NODE_GROSSPOAQTY))) {
								er.set_grosspoaQty("0.00");
							}else{
								er.set_grosspoaQty (f11.format(Double.parseDouble(item.getString(NODE_GROSSPOAQTY))));
							}

							if (!(item.has(NODE_MARGINQTY))) {
								er.set_marginQty("0.00");
							}else{
								er.set_marginQty (f11.format(Double.parseDouble(item.getString(NODE_MARGINQTY))));
							}

							// The approved and illiquid flags are stored trimmed and raw. The
							// detail popup later shows Y when the value contains "1".
							if (item.has(NODE_NAPPROVED)) {
								er.set_napproved(item.getString(NODE_NAPPROVED).trim());
							}else {
								er.set_napproved("");
							}

							if (item.has(NODE_NVALFACTOR)) {

								// If the valuation factor fails to parse, the exception is
								// swallowed and the field is left as the UltDel default.
								try {
									er.set_nvalfactore((df4.format(Double.parseDouble(item.getString(NODE_NVALFACTOR).trim()))));
								} catch (Exception e) {
									e.getMessage();
								}
							}else {
								er.set_nvalfactore("");
							}

							if (item.has(NODE_NILLIQUID)) {
								er.set_illiquid(item.getString(NODE_NILLIQUID).trim());
							}else {
								er.set_illiquid("");
							}

							// A missing pledge stock becomes an empty string, not "0.00".
							if (item.has(NODE_PLEDGESTK)) {
								er.set_pledgeStk(f11.format(Double.parseDouble(item.getString(NODE_PLEDGESTK))).trim());
							}else {
								er.set_pledgeStk("");
							}

							UltDel.add(er);
						}

						// The handler is signalled only after every record parsed, so a failure
						// part-way means message 1 is never sent.
						handler.sendEmptyMessage(1);
					}catch(Exception e){
						final Exception e123 = e;
						// Shows the parse error as a toast after 100 ms and releases the window.
						// The report layout keeps its current visibility.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

							@Override
							public void run() {
								if (getContext() == null) return;
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								progressBar1.stop();
								mSwipeRefreshLayout.setRefreshing(false);
								Toast.makeText(getContext(), e123.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}, 100);

					}
				}
			}else{
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						if (getContext() == null) return;
						progressBar1.stop();
						AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
						dialog.setTitle("Alert");
						dialog.setCancelable(false);
						dialog.setMessage("No Record Found");
						dialog.setIcon(R.drawable.spam);
						dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								ReportLayout.setVisibility(View.GONE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						});
						dialog.show();
					}
				}, 50);
			}
		}catch (Exception e){
			final Exception e123 = e;
			// Catches JSON errors before the loop, such as bad text or a missing "GT", and gives
			// the same toast and release as above.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (getContext() == null) return;
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					progressBar1.stop();
					mSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(getContext(), e123.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);

		}

	}


	/**
	 * Builds a detail popup for the tapped row from the UltDel field at that position, and
	 * highlights the row in the adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		try {

			final Dialog rd = new Dialog(getContext(), R.style.Theme_Dialog);
			rd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rd.setCancelable(true);
			rd.setContentView(R.layout.popup_ultimatedelivery_detailview);

			final TextView txtDisinCode = (TextView) rd.findViewById(R.id.txtDisinCode);
			final TextView txtDScripCode = (TextView) rd.findViewById(R.id.txtDScripCode);
			final TextView lblDScripCode = (TextView) rd.findViewById(R.id.lblDScripCode);
			final TextView txtDNSESymb = (TextView) rd.findViewById(R.id.txtDNSESymb);
			final TextView txtDMktRate = (TextView) rd.findViewById(R.id.txtDMktRate);
			final TextView txtDBSECode = (TextView) rd.findViewById(R.id.txtDBSECode);
			final TextView txtDValuation = (TextView) rd.findViewById(R.id.txtDValuation);
			final TextView txtDNetStock = (TextView) rd.findViewById(R.id.txtDNetStock);
			final TextView txtDMarketValue = (TextView) rd.findViewById(R.id.txtDMarketValue);
			nettvalue = (TextView) rd.findViewById(R.id.txtDValua);


			final TextView txtopenQty = (TextView) rd.findViewById(R.id.txtopenQty);
			final TextView txtDel = (TextView) rd.findViewById(R.id.txtDel);
			final TextView txtpurchases = (TextView) rd.findViewById(R.id.txtpurchases);
			final TextView txtsoldqty = (TextView) rd.findViewById(R.id.txtsoldQty);
			final TextView txtreceive = (TextView) rd.findViewById(R.id.txtreceive);
			final TextView txtgrosspoaqty = (TextView) rd.findViewById(R.id.txtgrosspoaqty);
			final TextView txtmarginQty = (TextView) rd.findViewById(R.id.txtmarginQty);
			final TextView txtnetfacval = (TextView) rd.findViewById(R.id.txtnetfacval);
			final TextView lblScripCode = (TextView) rd.findViewById(R.id.lblScrCd);
			final TextView lblToDel = (TextView) rd.findViewById(R.id.lblToDel);
			final TextView lblToRec = (TextView) rd.findViewById(R.id.lblToRec);
			final TextView lblBenStk = (TextView) rd.findViewById(R.id.lblBenStk);
			final TextView lblPoaStk = (TextView) rd.findViewById(R.id.lblPoaStk);
			final TextView txtdetails = (TextView) rd.findViewById(R.id.Detail);
			final TextView txtIlliquidStock = (TextView) rd.findViewById(R.id.txtIlliquidStock);
			final TextView txtvalFactor = (TextView) rd.findViewById(R.id.txtvalFactor);
			final TextView txtApprovedStocks = (TextView) rd.findViewById(R.id.txtApprovedStocks);
			final TextView lblPledgeStk = (TextView) rd.findViewById(R.id.lblPledgeStk);

			InputMethodManager inputManager = (InputMethodManager)
					getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard and drops search focus so the popup is not covered.
			inputManager.hideSoftInputFromWindow(UltDelList.getWindowToken(), 0);
			editsearch.clearFocus();
			UltDel selval = UltDel.get(pos);
			UltDelListAdapter.setSelectedIndex(pos);
			// Uses the same "Scrip" title test as onCreateView to relabel the code row.
			if(Constants.ToolbarName.contains("Scrip")){
				lblDScripCode.setText("Client Code");
			}
			lblScripCode.setText(selval.getscrpCode());
			lblToDel.setText(selval.getToDel());
			lblToRec.setText(selval.getToRec());
			lblBenStk.setText(selval.getBenStock());
			lblPoaStk.setText(selval.getPoaStock());
			txtdetails.setText(selval.getCShortScript());
			txtDisinCode.setText(" : " + selval.getIsinCode());
			txtDScripCode.setText(" : " + selval.getscrpCode());
			// A symbol of one space shows only the colon.
			if(selval.getNseSym().equals(" ") || selval.getNseSym().equals(null)){
				txtDNSESymb.setText(" : ");
			}else {
				txtDNSESymb.setText(" : " + selval.getNseSym());
			}
			// The two-place rate is parsed and formatted again. A row whose rate was stored as
			// "NA" throws here and ends in the generic toast below.
			txtDMktRate.setText(" : "+ String.format("%.2f", new BigDecimal(Double.parseDouble(selval.getMktRate()))));
			if(selval.getBseCode().equals(" ")|| selval.getBseCode().equals(null)){
				txtDBSECode.setText(" : ");
			}else {
				txtDBSECode.setText(" : " + selval.getBseCode());
			}
			txtDValuation.setText(" : "+ String.format("%.2f", new BigDecimal(Double.parseDouble(selval.getValuation()))));
			txtDNetStock.setText(" : "+ selval.getNetStock());
			txtDMarketValue.setText(" : "+selval.getMarketValue());
			// This is the total over all loaded rows, so it is the same whichever row is tapped.
			nettvalue.setText(" : "+totalMarketValue);

			txtopenQty.setText(" : "+selval.get_openQty());
			txtDel.setText(" : "+selval.get_delivered());
			txtpurchases.setText(" : "+selval.get_purchases());
			txtsoldqty.setText(" : "+selval.get_soldqty());
			txtreceive.setText(" : "+selval.get_recieved());
			txtgrosspoaqty.setText(" : "+selval.get_grosspoaQty());
			txtmarginQty.setText(" : "+selval.get_marginQty());
			txtnetfacval.setText(" : "+selval.get_netfactorVal());
			txtApprovedStocks.setText(" : "+selval.get_napproved());
			txtvalFactor.setText(" : "+selval.get_nvalfactore());
			txtIlliquidStock.setText(" : "+selval.get_illiquid());
			lblPledgeStk.setText(" : "+selval.get_pledgeStk());



			// These replace the raw flag values set above with Y or N; any value containing "1"
			// counts as yes.
			if (selval.get_napproved().trim().contains("1")) {
				txtApprovedStocks.setText(" : Y");
			}else {
				txtApprovedStocks.setText(" : N");
			}

			if (selval.get_illiquid().trim().contains("1")) {
				txtIlliquidStock.setText(" : Y");
			}else {
				txtIlliquidStock.setText(" : N");
			}

			rd.show();

		} catch (Exception e) {
			// Any failure while filling the popup shows a generic toast, and the popup is not
			// shown.
			Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

		}


	}

}
