/*
 * Shows a short-term and long-term profit-and-loss report for one client code, with per-row
 * details and PDF or Excel export. A submit, swipe or menu refresh sets the mode flags and calls
 * ServiceCall. ServiceCall builds the request parameters from Constants.UIdata and the session
 * values in Constants, then initiateSerViceCall runs the web call on a worker thread. fileHandler
 * sorts the reply by its prefix: a download link goes to DownloadDoc, row JSON goes through
 * testMethod into STLT and then to handler message 1 on the main thread, and anything else becomes
 * an alert. The flags checkService, pdfshare, excelShare, resp and checkbackpressed are written on
 * the main thread and read by the worker. Each finishing path stops the spinner, ends the swipe
 * refresh and clears FLAG_NOT_TOUCHABLE so the screen takes touches again.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.MenuInflater;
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
import com.welvobex.CustomAdapter.CustAdaShortLongTerm;
import com.welvobex.CustomAdapter.ShortLongGetSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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

public class ShortLongTermReport extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	EditText edtclientDet;
	Button btnAllClients;
	ImageView PdfSubit, ImgSubit, ExcelSubit;
	LinearLayout ReportLayout, TotalLayout;
	ListView ShtLngList;
	EditText editsearch;
	RotateLoading progressBar1;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Keys read from each JSON row of the GT array in testMethod. Some constants hold the same key
	 * string: NODE_QUANTITY and NODE_NSTOCKQUANTITY are both NSTOCKQUANTITY, NODE_BUYDATE and
	 * NODE_DBUYDATE are both DBUYDATE, and NODE_CHARGES and NODE_NCHARGES are both NCHARGES.
	 */
	final String NODE_CCLIENTCODE = "CCLIENTCODE";
	final String NODE_CSCRIPCODE = "CSCRIPCODE";
	final String NODE_CSCRIPNAME = "CSCRIPNAME";
	final String NODE_DBUYDATE = "DBUYDATE";

	final String NODE_NBUYQUANTITY = "NBUYQUANTITY";
	final String NODE_NBUYNETRATE = "NBUYNETRATE";
	final String NODE_NBOUGHTAMT = "NBOUGHTAMT";
	final String NODE_DSELLDATE = "DSELLDATE";
	final String NODE_NSELLQUANTITY = "NSELLQUANTITY";
	final String NODE_NSELLNETRATE = "NSELLNETRATE";
	final String NODE_NSALESAMT = "NSALESAMT";
	final String NODE_NLONGPRLO = "NLONGPRLO";
	final String NODE_NSTOCKQUANTITY = "NSTOCKQUANTITY";
	final String NODE_NCHARGES = "NCHARGES";
	final String NODE_NERRORFLAG = "NERRORFLAG";
	final String NODE_NSHORTPRLO = "NSHORTPRLO";
	final String NODE_NCUTOFFLONGPRLO = "NCUTOFFLONGPRLO";
	final String NODE_NSPECPRLO = "NSPECPRLO";
	final String NODE_NNOOFDAYS = "NNOOFDAYS";
	final String NODE_NCUTOFFRATE = "NCUTOFFRATE";
	final String NODE_QUANTITY = "NSTOCKQUANTITY";
	final String NODE_BUYDATE = "DBUYDATE";
	final String NODE_NOSBUYQUANTITY = "NOSBUYQUANTITY";
	final String NODE_NOSBOUGHTAMT = "NOSBOUGHTAMT";
	final String NODE_NOSSELLQUANTITY = "NOSSELLQUANTITY";
	final String NODE_NOSSALESAMT = "NOSSALESAMT";
	final String NODE_CHARGES = "NCHARGES";
	private TextView txtTotalPrLoss, txttotAsperTax, txtTotShrt, txtTotLong,txtFinaltot;
	/**
	 * Report rows. testMethod replaces this list on every successful parse. The handler totals it,
	 * onItemClick indexes it by position, and the PDF and Excel buttons act only while it is
	 * non-empty.
	 */
	List<ShortLongGetSet> STLT = new ArrayList<ShortLongGetSet>();
	CustAdaShortLongTerm custAdaShortLongTerm;
	public Handler handler = null;
	/**
	 * Uses the device's default locale symbols, unlike the US-locale formatters created locally in
	 * the handler and in testMethod. Only onItemClick uses this one, to reformat rates and
	 * amounts.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * "service" for a submit and "refresh" for swipe, menu, PDF and Excel calls. In refresh mode
	 * ServiceCall keeps the current report visible and the handler shows a "Data Refreshed" toast.
	 */
	String checkService = "";
	/**
	 * Read by ServiceCall to add "~PDF" to lcMenuName and by fileHandler to send a success reply
	 * to the downloader instead of the parser. It is checked before excelShare.
	 */
	boolean pdfshare = false;
	String  StrMethodName = "";
	/**
	 * Raw reply from the last call. fileHandler sets it on the worker thread, and the alert
	 * runnables later read it on the main thread.
	 */
	String resp = "";
	/**
	 * ServiceCall sets it to "start" and onBackPressed sets it to "stop". The worker thread drops
	 * its reply when it sees "stop".
	 */
	String checkbackpressed = "";
	boolean excelShare = false;
	BottomNavigationView bottomNavigationView;
	/**
	 * Name of the shared-preferences file that logout empties.
	 */
	public String MyPREFERENCES = "LoginPref" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_long_term_report);

		try {
			edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
			btnAllClients = (Button) findViewById(R.id.btnAllClients);
			ImgSubit = (ImageView) findViewById(R.id.imgSubmit);
			PdfSubit = (ImageView) findViewById(R.id.pdf);
			ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
			TotalLayout = (LinearLayout) findViewById(R.id.totalview);
			ShtLngList = (ListView) findViewById(R.id.lstShortLongList);
			progressBar1 = (RotateLoading) findViewById(R.id.basic);
			editsearch = (EditText) findViewById(R.id.search);

			ExcelSubit = (ImageView) findViewById(R.id.excel);
			txtTotalPrLoss = (TextView) findViewById(R.id.txtlblprof);
			txttotAsperTax = (TextView) findViewById(R.id.txtTotLongTax);
			txtTotShrt = (TextView) findViewById(R.id.txtTotShrt);
			txtTotLong = (TextView) findViewById(R.id.txtTotLng);
			txtFinaltot = (TextView) findViewById(R.id.txtFinalTot);
			// Makes typed client codes upper case as they are entered.
			edtclientDet.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			ImgSubit.setOnClickListener(this);
			ShtLngList.setOnItemClickListener(this);
			btnAllClients.setOnClickListener(this);

			// Starts the client picker's shared list empty. onBackPressed clears it again.
			Constants.clientList.clear();


			if (Constants.appPackage.trim().contains("adityabirlabr")) {
				ExcelSubit.setVisibility(View.GONE);
			}
			bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
			bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(MenuItem item) {
					// Only the taxation item is handled. It opens the taxation screen with
					// CLEAR_TOP and finishes this one. Returning true marks any tapped item as
					// selected.
					switch (item.getItemId()) {
						case R.id.action_taxation:
							Intent intent = new Intent(ShortLongTermReport.this, ShortTermTaxationDetails.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							ShortLongTermReport.this.finish();
							break;
					}

					return true;
				}
			});
			// Kept hidden until a load finishes. The handler and the no-record dialog make it
			// visible.
			bottomNavigationView.setVisibility(View.GONE);
			// When a client code is already held in Constants, it is filled in and submitted at
			// once. callOnClick runs the same imgSubmit branch of onClick as a real tap.
			if (!Constants.selClientCode.isEmpty()) {
				edtclientDet.setText(Constants.selClientCode);
				ImgSubit.callOnClick();
			}
			edtclientDet.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any edit to the code hides the old report and totals, so rows for one client
					// are never shown under another client's code.
					ReportLayout.setVisibility(View.GONE);
					TotalLayout.setVisibility(View.GONE);
				}
			});
			PdfSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Acts only once rows are loaded. Refresh mode keeps the current report on
					// screen while the export request runs. The NO listener is empty, so that
					// button only closes the dialog.
					if (!STLT.isEmpty()) {
						checkService = "refresh";
						AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this).create();
						alert.setTitle("Alert");
						alert.setIcon(R.drawable.pdfimg);
						alert.setCancelable(false);
						alert.setMessage("Do you want to Download and Share Pdf ?");
						alert.setButton("NO", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						alert.setButton2("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Export flags are set before ServiceCall because it reads them to
								// build lcMenuName, and fileHandler reads them again when the
								// reply arrives.
								pdfshare = true;
								excelShare = false;
								progressBar1.start();
								ServiceCall();
							}
						});
						alert.show();
					}
				}
			});
			if (!Constants.IsExcelEnabled) {
				ExcelSubit.setVisibility(View.GONE);
			}
			ExcelSubit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!STLT.isEmpty()) {
						checkService = "refresh";
						AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this).create();
						alert.setTitle("Alert");
						alert.setIcon(R.drawable.excel);
						alert.setCancelable(false);
						alert.setMessage("Do you want to Download and Share Excel ?");
						alert.setButton("NO", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						alert.setButton2("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Same flow as the PDF button, but with excelShare set, so
								// lcMenuName ends in "~XLS".
								pdfshare = false;
								excelShare = true;
								progressBar1.start();
								ServiceCall();
							}
						});
						alert.show();
					}
				}
			});
			mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
			mSwipeRefreshLayout.setColorSchemeResources(
					android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			mSwipeRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							try {
								// A swipe clears the totals and search box and then reloads in
								// refresh mode. It reuses Constants.selClientCode from the last
								// submit rather than reading the text field.
								checkService = "refresh";
								pdfshare = false;
								excelShare=false;
								txtFinaltot.setText("");
								txtTotalPrLoss.setText("");
								txtTotLong.setText("");
								txtTotShrt.setText("");
								editsearch.setText("");
								txttotAsperTax.setText("");

								editsearch.clearFocus();
								ServiceCall();
								// The keyboard is hidden after the call starts. ServiceCall also
								// hides it at its own start.
								if (null != getCurrentFocus()) {
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
								}
							} catch (Exception ex) {
								ex.getMessage();

							}
						}
					});
			editsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
											  int arg2, int arg3) {
				}
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
				}
				@Override
				public void afterTextChanged(Editable arg0) {
					try {
						// The lower-cased text is passed to the adapter's filter. Before the first
						// load the adapter is still null, and the exception that causes is caught
						// and ignored.
						String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
						custAdaShortLongTerm.filter(text);
					} catch (Exception ex) {
						ex.getMessage();

					}
				}
			});
			// Message 1 is sent from the worker thread by testMethod once STLT is filled. This
			// Handler was created on the main thread, so its code can update views.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {
							// A new adapter is built over the fresh STLT on each load.
							custAdaShortLongTerm = new CustAdaShortLongTerm(ShortLongTermReport.this, STLT);
							ShtLngList.setAdapter(custAdaShortLongTerm);
							// This local formatter shadows the field and always uses '.' as the
							// decimal separator, so Double.valueOf can read its output back.
							DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
							Double totSpecProLos=0.00;
							Double totShortProLoss=0.00;
							Double totLongProLoss=0.00;
							Double totCutOffLongProLoss = 0.00;
							Double totFinal =0.00;
							Double getspecproLoss = 0.00;
							Double getshortproLoss = 0.00;
							Double getlongproLoss = 0.00;
							Double getcutoffLongProLoss =0.00;
							// Every row must hold numeric text in these four fields. An empty
							// value, which is what a missing JSON key becomes, makes parseDouble
							// throw. The catch below then skips the colouring and the totals, shows
							// the rows and ends the loading state.
							for (int i = 0; i < STLT.size(); i++) {
								getspecproLoss = 0.00;
								getshortproLoss = 0.00;
								getlongproLoss = 0.00;
								getcutoffLongProLoss = 0.00;
								getspecproLoss = Double.parseDouble(STLT.get(i).getspecproLoss());
								totSpecProLos = totSpecProLos + getspecproLoss;
								getshortproLoss = Double.parseDouble(STLT.get(i).getshortproLoss());
								totShortProLoss =totShortProLoss + getshortproLoss;
								getlongproLoss = Double.parseDouble(STLT.get(i).getlongproLoss());
								totLongProLoss =totLongProLoss + getlongproLoss;
								getcutoffLongProLoss = Double.parseDouble(STLT.get(i).getcutoffLongProLoss());
								totCutOffLongProLoss = totCutOffLongProLoss + getcutoffLongProLoss;
							}
							// Each total is rounded to two decimals by formatting and parsing
							// back. For example, 0.1 + 0.2 = 0.30000000000000004 becomes "0.30"
							// and then 0.3. The colour checks below therefore treat a total that
							// rounds to zero as zero.
							totSpecProLos = Double.valueOf(df.format(totSpecProLos));
							totShortProLoss = Double.valueOf(df.format(totShortProLoss));
							totLongProLoss = Double.valueOf(df.format(totLongProLoss));
							totCutOffLongProLoss = Double.valueOf(df.format(totCutOffLongProLoss));
							// The final total adds speculative, short-term and cut-off long-term
							// results. The plain long-term total is shown but left out. For
							// example, -10.50 + 200.00 + 50.25 gives 239.75.
							totFinal = Double.valueOf(df.format(totSpecProLos + totShortProLoss + totCutOffLongProLoss));

							// Colour rule for every total: red below zero, white at exactly zero,
							// green above zero.
							if (totSpecProLos < 0) {
								txtTotalPrLoss.setTextColor(getResources().getColor(R.color.red_3));
							} else if (totSpecProLos.doubleValue() == 0.00) {
								txtTotalPrLoss.setTextColor(getResources().getColor(R.color.white));
							} else {
								txtTotalPrLoss.setTextColor(getResources().getColor(R.color.green));
							}
							if (totShortProLoss < 0) {
								txtTotShrt.setTextColor(getResources().getColor(R.color.red_3));
							} else if (totShortProLoss.doubleValue() == 0.00) {
								txtTotShrt.setTextColor(getResources().getColor(R.color.white));
							} else {
								txtTotShrt.setTextColor(getResources().getColor(R.color.green));
							}

							if (totLongProLoss < 0) {
								txtTotLong.setTextColor(getResources().getColor(R.color.red_3));
							} else if (totLongProLoss.doubleValue() == 0.00) {
								txtTotLong.setTextColor(getResources().getColor(R.color.white));
							} else {
								txtTotLong.setTextColor(getResources().getColor(R.color.green));
							}

							if (totCutOffLongProLoss < 0) {
								txttotAsperTax.setTextColor(getResources().getColor(R.color.red_3));
							} else if (totCutOffLongProLoss.doubleValue() == 0.00) {
								txttotAsperTax.setTextColor(getResources().getColor(R.color.white));
							} else {
								txttotAsperTax.setTextColor(getResources().getColor(R.color.green));
							}

							if (totFinal < 0) {
								txtFinaltot.setTextColor(getResources().getColor(R.color.red_3));
							} else if (totFinal.doubleValue() == 0.00) {
								txtFinaltot.setTextColor(getResources().getColor(R.color.white));
							} else {
								txtFinaltot.setTextColor(getResources().getColor(R.color.green));
							}
							txtTotalPrLoss.setText(df.format(totSpecProLos));
							txtTotShrt.setText(df.format(totShortProLoss));
							txtTotLong.setText(df.format(totLongProLoss));
							txttotAsperTax.setText(df.format(totCutOffLongProLoss));
							txtFinaltot.setText(df.format(totFinal));

							// ShortLongMessage is the fourth "~" field of the success reply,
							// stored by fileHandler. It is shown only when it does not contain
							// "00". The OK button repeats the clean-up, but the clean-up below
							// runs at once anyway, so the dialog blocks nothing.
							if (!Constants.ShortLongMessage
									.contains("00")) {
								AlertDialog alert = new AlertDialog.Builder(
										ShortLongTermReport.this).create();
								alert.setTitle("Alert");
								alert.setCancelable(false);
								alert.setMessage(Constants.ShortLongMessage);
								alert.setIcon(R.drawable.spam);
								alert.setButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												progressBar1.stop();
												mSwipeRefreshLayout
														.setRefreshing(false);

												getWindow()
														.clearFlags(
																WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

											}
										});
								alert.show();
							}
							// Shows the report and totals and re-enables touches that ServiceCall
							// blocked.
							bottomNavigationView.setVisibility(View.VISIBLE);
							ReportLayout.setVisibility(View.VISIBLE);
							TotalLayout.setVisibility(View.VISIBLE);
							getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

							progressBar1.stop();
							// The toast and the end of the swipe spinner apply only to loads made
							// in refresh mode.
							if (checkService.equals("refresh")) {
										Toast.makeText(ShortLongTermReport.this,
												"Data Refreshed",
												Toast.LENGTH_SHORT).show();
										mSwipeRefreshLayout.setRefreshing(false);
									}

						} catch (Exception e) {
							e.getMessage();
							// Shows the list area even when totalling failed, and ends the loading
							// state. The totals layout is left as it was.
							ReportLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							mSwipeRefreshLayout.setRefreshing(false);
						}
					}
				}
			};
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// When the field still holds the last chosen client, the picker is asked for every client
		// with an empty filter. Otherwise the typed text is sent as the search filter.
		case R.id.btnAllClients:
			try {
				if (Constants.lastSelClient.equals(edtclientDet.getText()
						.toString().trim())) {
					new ClientService(this, this, edtclientDet, progressBar1)
							.ServiceGetClientList("", "Short Term/Long Term",
									Constants.ConTodayDate,"","");
				} else {
					new ClientService(this, this, edtclientDet, progressBar1)
							.ServiceGetClientList(edtclientDet.getText()
									.toString().trim(), "Short Term/Long Term",
									Constants.ConTodayDate,"","");
				}
			} catch (Exception ex) {
				ex.getMessage();
				// The spinner is stopped here because ClientService was handed the same progress
				// bar.
				progressBar1.stop();
			}
			break;

		case R.id.imgSubmit:
			try {
				// The spinner starts before validation, so each branch below must stop it. The OK
				// button of the validation alert does this.
				progressBar1.start();
				checkService = "service";
				pdfshare = false;
				excelShare=false;
				// The trimmed field becomes the shared selected code that ServiceCall sends as
				// lcClientCode.
				Constants.selClientCode = edtclientDet.getText().toString()
						.trim();

				// Empty input and the placeholder text are rejected, and no request is sent.
				if (Constants.selClientCode.equals("")
						|| Constants.selClientCode.equals("Please A/c Client"))
				{
					AlertDialog alert = new AlertDialog.Builder(this)
							.create();
					alert.setCancelable(false);
					alert.setTitle("Alert");
					alert.setMessage("Please Select A/c Code");
					alert.setIcon(R.drawable.spam);
					alert.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									progressBar1.stop();
								}
							});
					alert.show();
				} else {

                    // Old totals are cleared before the new request, so they never sit beside rows
                    // for another query.
                    txtFinaltot.setText("");
					txtTotalPrLoss.setText("");
					txtTotLong.setText("");
					txtTotShrt.setText("");
					txttotAsperTax.setText("");
					ServiceCall();
				}
			} catch (Exception ex) {
				ex.getMessage();
				progressBar1.stop();
			}

		}
	}

	/**
	 * Builds the 24 request parameters and starts the worker. It returns straight away, and
	 * results come back through fileHandler and handler.
	 */
	private void ServiceCall() {
		try {

			// Clears the last reply and re-arms the worker so that this reply is processed.
			resp = "";
			checkbackpressed = "start";

				try {
					if (null != this.getCurrentFocus()) {
						InputMethodManager imm = (InputMethodManager) this
								.getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
					}
				} catch (Exception ex) {
					ex.getMessage();

				}
			// Block touches until the request finishes
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// In refresh mode the current report stays visible during the call. Otherwise it is
			// made INVISIBLE, which keeps its space in the layout.
			if (!checkService.equals("refresh")) {
				ReportLayout.setVisibility(View.INVISIBLE);
				TotalLayout.setVisibility(View.INVISIBLE);
			}
			// UIdata holds pipe-separated fields in fixed order: from date, to date, tax flag,
			// branch, detail or summary, stock flag and merge flag. The -1 limit keeps trailing
			// empty fields so indexes stay fixed. With fewer than seven fields the lookup throws,
			// and the catch below ends without sending a request.
			String[] date = Constants.UIdata.split("\\|", -1);
			String FromDate = date[0];
			String ToDate = date[1];
			String TaxImpact = date[2];
			String BranchId = date[3];
			String DetailorSummary = date[4];
			String StockShow = date[5];
			String MergerConAccount = date[6];
			String MethodName = "";

			// The report variant is chosen by name. For example, "Detailed" with tax flag "Y"
			// gives "ShortTermLongTermInclude", and any other mode with "N" gives
			// "SummarizedShortTermLongTerm".
			if (DetailorSummary.trim().equalsIgnoreCase("Detailed")) {
				MethodName = "ShortTermLongTerm";
			} else {
				MethodName = "SummarizedShortTermLongTerm";
			}

			if (TaxImpact.trim().equalsIgnoreCase("Y")) {
				MethodName = MethodName + "Include";
			}
			// Connection, login and firm details come from the session values held in Constants.
			PropertyInfo propertyInfoNODE1 = new PropertyInfo();
			propertyInfoNODE1.setName("lcDataString");
			propertyInfoNODE1.setValue(Constants.LD_ConStr);

			PropertyInfo propertyInfoNODE2 = new PropertyInfo();
			propertyInfoNODE2.setName("lcUserName");
			propertyInfoNODE2.setValue(Constants.LD_UID);

			PropertyInfo propertyInfoNODE3 = new PropertyInfo();
			propertyInfoNODE3.setName("lcPassword");
			propertyInfoNODE3.setValue(Constants.LD_PWD);

			PropertyInfo propertyInfoNODE4 = new PropertyInfo();
			propertyInfoNODE4.setName("lcFirmNumber");
			propertyInfoNODE4.setValue(Constants.ConLDFirmNum);

			PropertyInfo propertyInfoNODE5 = new PropertyInfo();
			propertyInfoNODE5.setName("lcFinancialYear");
			propertyInfoNODE5.setValue(Constants.ConLDFinYrs);

			PropertyInfo propertyInfoNODE6 = new PropertyInfo();
			propertyInfoNODE6.setName("lcBranchId");
			propertyInfoNODE6.setValue(Constants.ConBranchId.trim());

			PropertyInfo propertyInfoNODE7 = new PropertyInfo();
			propertyInfoNODE7.setName("lcLoginDate");
			propertyInfoNODE7.setValue(Constants.ConTodayDate);

			PropertyInfo propertyInfoNODE8 = new PropertyInfo();
			propertyInfoNODE8.setName("lcClientCode");
			propertyInfoNODE8.setValue(Constants.selClientCode);

			// The exchange, book type and settlement values below are fixed here and cannot be
			// chosen on this screen.
			PropertyInfo propertyInfoNODE9 = new PropertyInfo();
			propertyInfoNODE9.setName("lnEntireExch");
			propertyInfoNODE9.setValue(1);

			PropertyInfo propertyInfoNODE10 = new PropertyInfo();
			propertyInfoNODE10.setName("lcExchangeCode");
			propertyInfoNODE10.setValue("");

			PropertyInfo propertyInfoNODE11 = new PropertyInfo();
			propertyInfoNODE11.setName("lnEntireBookType");
			propertyInfoNODE11.setValue(1);

			PropertyInfo propertyInfoNODE12 = new PropertyInfo();
			propertyInfoNODE12.setName("lcBookTypeCode");
			propertyInfoNODE12.setValue("");

			PropertyInfo propertyInfoNODE13 = new PropertyInfo();
			propertyInfoNODE13.setName("lnStartSett");
			propertyInfoNODE13.setValue(1);

			PropertyInfo propertyInfoNODE14 = new PropertyInfo();
			propertyInfoNODE14.setName("lnEndSett");
			propertyInfoNODE14.setValue(9999999);

			PropertyInfo propertyInfoNODE15 = new PropertyInfo();
			propertyInfoNODE15.setName("lcStartDate");
			propertyInfoNODE15.setValue(FromDate);

			PropertyInfo propertyInfoNODE16 = new PropertyInfo();
			propertyInfoNODE16.setName("lcEndDate");
			propertyInfoNODE16.setValue(ToDate);

			PropertyInfo propertyInfoNODE17 = new PropertyInfo();
			propertyInfoNODE17.setName("lnIgnoreFirmnumber");
			propertyInfoNODE17.setValue(0);

			PropertyInfo propertyInfoNODE18 = new PropertyInfo();
			propertyInfoNODE18.setName("lcMainString");
			propertyInfoNODE18.setValue("");

			PropertyInfo propertyInfoNODE19 = new PropertyInfo();
			propertyInfoNODE19.setName("lnMarketHistory");
			propertyInfoNODE19.setValue(0);

			PropertyInfo propertyInfoNODE20 = new PropertyInfo();
			propertyInfoNODE20.setName("lcMarketDate");
			propertyInfoNODE20.setValue(Constants.ConTodayDate);

			PropertyInfo propertyInfoNODE21 = new PropertyInfo();
			propertyInfoNODE21.setName("lcProductFilter");
			propertyInfoNODE21.setValue("");

			PropertyInfo propertyInfoNODE22 = new PropertyInfo();
			propertyInfoNODE22.setName("lnShowPendingTrades");
			propertyInfoNODE22.setValue(StockShow);

			PropertyInfo propertyInfoNODE23 = new PropertyInfo();
			propertyInfoNODE23.setName("lcMenuName");
			// Clearing the search text fires the search TextWatcher, which filters the current
			// adapter with an empty string.
			editsearch.setText("");
			editsearch.clearFocus();
			// lcMenuName carries the export type as a suffix. For example, "ShortTermLongTerm~PDF"
			// asks for a PDF and the bare name asks for rows.
			if (pdfshare) {
				propertyInfoNODE23.setValue(MethodName + "~PDF");
			} else if (excelShare) {
				propertyInfoNODE23.setValue(MethodName + "~XLS");
			} else {
				propertyInfoNODE23.setValue(MethodName);
			}
			PropertyInfo propertyInfoNODE24 = new PropertyInfo();
			propertyInfoNODE24.setName("tnConsolidateTrades");
			propertyInfoNODE24.setValue(MergerConAccount);

			// The array order is the order in which the parameters are passed to callWebService.
			PropertyInfo[] pi = {propertyInfoNODE1,
					propertyInfoNODE2, propertyInfoNODE3, propertyInfoNODE4,
					propertyInfoNODE5, propertyInfoNODE6, propertyInfoNODE7,
					propertyInfoNODE8, propertyInfoNODE9, propertyInfoNODE10,
					propertyInfoNODE11, propertyInfoNODE12, propertyInfoNODE13,
					propertyInfoNODE14, propertyInfoNODE15, propertyInfoNODE16,
					propertyInfoNODE17, propertyInfoNODE18, propertyInfoNODE19,
					propertyInfoNODE20, propertyInfoNODE21, propertyInfoNODE22,
					propertyInfoNODE23, propertyInfoNODE24
			};
			// The web method name is fixed. The report variant and the export type travel in
			// lcMenuName.
			initiateSerViceCall("getShortTermLongTerm", pi);
		} catch (Exception ex) {
			ex.getMessage();

		}

	}

	private void initiateSerViceCall(final String val, final PropertyInfo[] pi) {
		// The network call runs off the main thread. Each UI change after it is posted to the main
		// looper.
		Thread workerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					final String response = AndroidUtils.callWebService(val,
							pi);
					// If back was pressed while the call ran, the reply is dropped without any UI
					// work.
					if (!checkbackpressed.equals("stop"))

						fileHandler(response);
				} catch (Exception ex) {
					try {
						// A thrown call error only resets the loading state, 10 ms later on the
						// main thread. No message is shown.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {
										progressBar1.stop();
										getWindow()
												.clearFlags(
														WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);

									}

								}, 10);
					} catch (Exception e) {
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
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
			}

			// Runs on the worker thread and sorts the reply by its text. Each branch posts its UI
			// work to the main looper.
			private void fileHandler(final String response) {
				try {
					resp = response;

					// These texts count as a failed connection: a timeout, a host lookup failure,
					// an empty reply and an HTTP 500 failure. All of them show the same alert.
					if (response
							.equals("java.net.SocketTimeoutException")
							|| response
									.trim()
									.contains(
											"No address associated with hostname")
							|| response.trim().equals("")
							|| response
									.trim()
									.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| response.trim().equals("")
							|| response
									.trim()
									.equals("java.net.SocketTimeoutException")
							|| response
									.trim()
									.contains(
											"No address associated with hostname")) {

						// The alert appears after one second, and loading ends only when OK is
						// pressed.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {

										try {
											final AlertDialog alert = new AlertDialog.Builder(
													ShortLongTermReport.this)
													.create();
											alert.setTitle("Alert");
											alert.setCancelable(false);
											alert.setMessage("Server cannot be connected"
													+ "\n"
													+ "Please Try Later");

											alert.setButton("OK",
													new DialogInterface.OnClickListener() {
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
											alert.show();
										} catch (Exception ex) {
											new Handler(Looper.getMainLooper())
													.postDelayed(
															new Runnable() {
																public void run() {
																	progressBar1
																			.stop();
																	getWindow()
																			.clearFlags(
																					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
																	mSwipeRefreshLayout
																			.setRefreshing(false);

																}

															},

															10);

										}

									}

								}, 1000);

					} else {
						// "99~" marks success. Splitting on "~" gives field 1 as the document
						// reference, field 2 as the row JSON and field 3 as the message. For
						// example, "99~a~{...}~00" becomes [99, a, {...}, 00].
						if (response.trim().startsWith("99~")) {
							String[] Ressplit = resp.split("\\~", -1);
							// In export mode the reply is not parsed. Loading ends and DownloadDoc
							// is given field 1 on the main thread.
							if (pdfshare || excelShare) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										progressBar1.stop();
										getWindow()
												.clearFlags(
														WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										mSwipeRefreshLayout.setRefreshing(false);
										new  DownloadDoc(ShortLongTermReport.this).DownPdf(Ressplit[1]);

									}

								});
							} else {
								// The message and the raw reply are stored in Constants for the
								// handler, then the JSON is parsed on this worker thread.
								Constants.ShortLongMessage = Ressplit[3];
								Constants.ServiceResp = resp;
								testMethod(Ressplit[2]);
							}

						} else {
							// "01~" marks a server-side message. substring(3) removes the prefix,
							// so "01~No data" shows "No data".
							if (response.startsWith("01~")) {
							new Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										public void run() {
										final AlertDialog alert = new AlertDialog.Builder(
												ShortLongTermReport.this)
												.create();
										alert.setCancelable(false);
										alert.setTitle("Alert");
										alert.setMessage(resp.trim().substring(3));
										alert.setIcon(R.drawable.spam);
										alert.setButton("OK",
												new DialogInterface.OnClickListener() {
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
										alert.show();
										}
									}, 50);
										}else {
									// Any other reply is shown word for word in an alert.
									new Handler(Looper.getMainLooper()).postDelayed(
											new Runnable() {
												public void run() {
													final AlertDialog alert = new AlertDialog.Builder(
															ShortLongTermReport.this)
															.create();
													alert.setCancelable(false);
													alert.setTitle("Alert");
													alert.setMessage(resp.trim());
													alert.setIcon(R.drawable.spam);
													alert.setButton("OK",
															new DialogInterface.OnClickListener() {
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
													alert.show();
												}
											}, 50);
								}
							}
					}
				} catch (Exception e) {
					e.getMessage();
					// Any error while sorting the reply only resets the loading state.
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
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

		});
		workerThread.start();
	}

	/**
	 * Turns the row JSON into ShortLongGetSet items. It ends in one of three ways: message 1 to
	 * handler, a "No Record Found" dialog for an empty array, or a reset when any step throws.
	 */
	private void testMethod(String input) {
		int i = 0;

		try {
			JSONObject jsonRootObject = new JSONObject(input);

			// Rows must be under the key "GT". A missing key throws and leads to the reset below.
			JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
			// Numbers are normalised to two decimals with '.' as separator. For example, "12.5"
			// becomes "12.50" and "-3" becomes "-3.00".
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

			// An empty array leaves STLT untouched. After one second the dialog's OK hides the
			// report and totals and shows the bottom navigation.
			if (jsonArray.length() == 0) {

				new Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
							public void run() {
									final AlertDialog alert = new AlertDialog.Builder(
											ShortLongTermReport.this)
											.create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage("No Record Found");
									alert.setIcon(R.drawable.spam);
									alert.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar1.stop();
													mSwipeRefreshLayout
															.setRefreshing(false);
													getWindow()
															.clearFlags(
																	WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													ReportLayout
															.setVisibility(View.GONE);
													TotalLayout
															.setVisibility(View.GONE);
													bottomNavigationView.setVisibility(View.VISIBLE);
												}
											});
									alert.show();
								}
							}, 1000);
				return;
			}

			// The field gets a fresh list instead of being cleared. The handler then builds a new
			// adapter over it.
			STLT = new ArrayList<ShortLongGetSet>();
			for (i = 0; i < jsonArray.length(); i++) {
				ShortLongGetSet TCL = new ShortLongGetSet();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// The scrip code is required. getString throws when the key is missing, and that
				// aborts the whole parse.
				TCL.setscripcode(jsonObject.getString(NODE_CSCRIPCODE));
				Constants.scripName = NODE_CSCRIPNAME;
				// Each optional field follows one pattern: use the value when the key exists and
				// does not read back as the text "null", which is how a JSON null comes out of
				// getString. Otherwise store "".
				if (jsonObject.has(NODE_CSCRIPNAME)
						&& !jsonObject.getString(NODE_CSCRIPNAME).trim()
								.equals("null")) {
					TCL.setscripname(jsonObject.getString(NODE_CSCRIPNAME));
				} else {
					TCL.setscripname("");
				}

				if (jsonObject.has(NODE_NCUTOFFLONGPRLO)
						&& !jsonObject.getString(NODE_NCUTOFFLONGPRLO).trim()
								.equals("null")) {
					// The raw cut-off long-term value is kept here. The same key is stored again,
					// formatted, as cutoffLongProLoss below.
					TCL.setlongtermTaxation(jsonObject.getString(NODE_NCUTOFFLONGPRLO));
				} else {
					TCL.setlongtermTaxation("");
				}
				if (jsonObject.has(NODE_NLONGPRLO)
						&& !jsonObject.getString(NODE_NLONGPRLO).trim()
								.equals("null")) {
					// Numeric fields are parsed and reformatted. A non-numeric value throws
					// NumberFormatException and abandons every row.
					TCL.setlongTerm(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NLONGPRLO))));
				} else {
					TCL.setlongTerm("");
				}

				if (jsonObject.has(NODE_NCUTOFFRATE)
						&& !jsonObject.getString(NODE_NCUTOFFRATE).trim()
								.equals("null")) {
					TCL.setcuttOffRate(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NCUTOFFRATE))));

				} else {
					TCL.setcuttOffRate("");
				}

				if (jsonObject.has(NODE_DBUYDATE)
						&& !jsonObject.getString(NODE_DBUYDATE).trim()
								.equals("null")) {
					TCL.setbuydate(jsonObject.getString(NODE_DBUYDATE));

				} else {
					TCL.setbuydate("");
				}

				if (jsonObject.has(NODE_NBUYQUANTITY)
						&& !jsonObject.getString(NODE_NBUYQUANTITY).trim()
								.equals("null")) {
					TCL.setbuyqty(jsonObject.getString(NODE_NBUYQUANTITY));

				} else {
					TCL.setbuyqty("");
				}

				if (jsonObject.has(NODE_NBUYNETRATE)
						&& !jsonObject.getString(NODE_NBUYNETRATE).trim()
								.equals("null")) {
					TCL.setbuynetRate(df.format(Double
							.parseDouble(jsonObject
									.getString(NODE_NBUYNETRATE))));

				} else {
					TCL.setbuynetRate("");
				}

				if (jsonObject.has(NODE_NBOUGHTAMT)
						&& !jsonObject.getString(NODE_NBOUGHTAMT).trim()
								.equals("null")) {
					TCL.setboughtamnt(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NBOUGHTAMT))));

				} else {
					TCL.setboughtamnt("");
				}

				if (jsonObject.has(NODE_DSELLDATE)
						&& !jsonObject.getString(NODE_DSELLDATE).trim()
								.equals("null")) {
					TCL.setsellDate(jsonObject.getString(NODE_DSELLDATE));

				} else {
					TCL.setsellDate("");
				}

				if (jsonObject.has(NODE_NSELLQUANTITY)
						&& !jsonObject.getString(NODE_NSELLQUANTITY).trim()
								.equals("null")) {
					TCL.setsellQty(jsonObject.getString(NODE_NSELLQUANTITY));

				} else {
					TCL.setsellQty("");
				}

				if (jsonObject.has(NODE_NSELLNETRATE)
						&& !jsonObject.getString(NODE_NSELLNETRATE).trim()
								.equals("null")) {
					TCL.setsellRate(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NSELLNETRATE))));

				} else {
					TCL.setsellRate("");
				}

				if (jsonObject.has(NODE_NCHARGES)
						&& !jsonObject.getString(NODE_NCHARGES).trim()
								.equals("null")) {
					// Charges are kept raw here. They are stored again, formatted, through
					// set_charges further down.
					TCL.setncharges(jsonObject.getString(NODE_NCHARGES));

				} else {
					TCL.setncharges("");
				}

				if (jsonObject.has(NODE_NSALESAMT)
						&& !jsonObject.getString(NODE_NSALESAMT).trim()
								.equals("null")) {
					TCL.setsaleAmt(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NSALESAMT))));

				} else {
					TCL.setsaleAmt("");
				}

				if (jsonObject.has(NODE_NERRORFLAG)
						&& !jsonObject.getString(NODE_NERRORFLAG).trim()
								.equals("null")) {
					// The error flag is also formatted to two decimals, so 1 is stored as "1.00".
					TCL.setnerrorFlag(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NERRORFLAG))));
				} else {
					TCL.setnerrorFlag("");
				}

				if (jsonObject.has(NODE_NSHORTPRLO)
						&& !jsonObject.getString(NODE_NSHORTPRLO).trim()
								.equals("null")) {
					TCL.setshortproLoss(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NSHORTPRLO))));

				} else {
					TCL.setshortproLoss("");
				}

				if (jsonObject.has(NODE_NLONGPRLO)
						&& !jsonObject.getString(NODE_NLONGPRLO).trim()
								.equals("null")) {
					TCL.setlongproLoss(df.format(Double.parseDouble(jsonObject
							.getString(NODE_NLONGPRLO))));

				} else {
					TCL.setlongproLoss("");
				}

				if (jsonObject.has(NODE_NCUTOFFLONGPRLO)
						&& !jsonObject.getString(NODE_NCUTOFFLONGPRLO).trim()
								.equals("null")) {
					TCL.setcutoffLongProLoss(df.format(Double
							.parseDouble(jsonObject
									.getString(NODE_NCUTOFFLONGPRLO))));

				} else {
					TCL.setcutoffLongProLoss("");
				}

				if (jsonObject.has(NODE_NSPECPRLO)
						&& !jsonObject.getString(NODE_NSPECPRLO).trim()
								.equals("null")) {
					TCL.setspecproLoss(df.format((Double.parseDouble(jsonObject
							.getString(NODE_NSPECPRLO)))));

				} else {
					TCL.setspecproLoss("");
				}

				if (jsonObject.has(NODE_NNOOFDAYS)
						&& !jsonObject.getString(NODE_NNOOFDAYS).trim()
								.equals("null")) {
					TCL.setnoOfDays(jsonObject.getString(NODE_NNOOFDAYS));

				} else {
					TCL.setnoOfDays("");
				}

				// Stock quantity goes into two setters, stockQty and nQuantity. The popup reads
				// nQuantity.
				if (jsonObject.has(NODE_NSTOCKQUANTITY)
						&& !jsonObject.getString(NODE_NSTOCKQUANTITY).trim()
								.equals("null")) {
					TCL.setstockQty(jsonObject.getString(NODE_NSTOCKQUANTITY));
				} else {
					TCL.setstockQty("");
				}

				// The buy date is stored a second time through setbuyDate. The popup reads this
				// copy.
				if (jsonObject.has(NODE_DBUYDATE)
						&& !jsonObject.getString(NODE_DBUYDATE).trim()
								.equals("null")) {
					TCL.setbuyDate(jsonObject.getString(NODE_DBUYDATE));
				} else {
					TCL.setbuyDate("");
				}

				if (jsonObject.has(NODE_NSTOCKQUANTITY)
						&& !jsonObject.getString(NODE_NSTOCKQUANTITY).trim()
								.equals("null")) {
					TCL.setnQuantity(jsonObject.getString(NODE_NSTOCKQUANTITY));
				} else {
					TCL.setnQuantity("");
				}
				if (jsonObject.has(NODE_NOSBUYQUANTITY)
						&& !jsonObject.getString(NODE_NOSBUYQUANTITY).trim()
								.equals("null")) {
					TCL.set_OsBuyQty(jsonObject.getString(NODE_NOSBUYQUANTITY));

				} else {
					TCL.set_OsBuyQty("");
				}
				// The outstanding amounts are kept as received, without two-decimal formatting.
				if (jsonObject.has(NODE_NOSBOUGHTAMT)
						&& !jsonObject.getString(NODE_NOSBOUGHTAMT).trim()
								.equals("null")) {
					TCL.set_OsBuyAmt(jsonObject.getString(NODE_NOSBOUGHTAMT));
				} else {
					TCL.set_OsBuyAmt("");
				}

				if (jsonObject.has(NODE_NOSSELLQUANTITY)
						&& !jsonObject.getString(NODE_NOSSELLQUANTITY).trim()
								.equals("null")) {
					TCL.set_OsSalesQty(jsonObject
							.getString(NODE_NOSSELLQUANTITY));

				} else {
					TCL.set_OsSalesQty("");
				}
				if (jsonObject.has(NODE_NOSSELLQUANTITY)
						&& !jsonObject.getString(NODE_NOSSELLQUANTITY).trim()
								.equals("null")) {
					TCL.set_OsSalesQty(jsonObject.getString(NODE_NOSSELLQUANTITY));
				} else {
					TCL.set_OsSalesQty("");
				}

				if (jsonObject.has(NODE_NOSSALESAMT)
						&& !jsonObject.getString(NODE_NOSSALESAMT).trim()
								.equals("null")) {
					TCL.set_OsSalesAmt(jsonObject.getString(NODE_NOSSALESAMT));

				} else {
					TCL.set_OsSalesAmt("");
				}

				if (jsonObject.has(NODE_NCHARGES)
						&& !jsonObject.getString(NODE_NCHARGES).trim()
								.equals("null")) {
					TCL.set_charges(df.format((Double.parseDouble(jsonObject
							.getString(NODE_NCHARGES)))));

				} else {
					// Missing charges default to "0.00" rather than "", so the popup always shows
					// a number.
					TCL.set_charges("0.00");
				}

				STLT.add(TCL);

			}
			// The Handler delivers the message on the main thread, where the list and totals are
			// shown.
			handler.sendEmptyMessage(1);
			// Returning here skips the reset below, which runs only after an exception.
			return;
		} catch (Exception x) {
		}
		// Parsing failed: reset the screen
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				progressBar1.stop();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				mSwipeRefreshLayout.setRefreshing(false);
				ReportLayout.setVisibility(View.GONE);
				TotalLayout.setVisibility(View.GONE);
			}
		}, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {

			final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_shortlongterm_report);
			final TextView lblGDScrCd = (TextView) dialog.findViewById(R.id.lblGDScrCd);
			final TextView lblShortTerm = (TextView) dialog.findViewById(R.id.lblshorTerm);
			final TextView lblLongTerm = (TextView) dialog.findViewById(R.id.lbllongTerm);
			final TextView lblcutOffRate = (TextView) dialog.findViewById(R.id.lblcutOffRate);
			final TextView lblspecProLoss = (TextView) dialog.findViewById(R.id.lblspecProLoss);
			final TextView lblscripName = (TextView) dialog.findViewById(R.id.lblscripName);
			TextView txtnarr = (TextView) dialog.findViewById(R.id.txtnar);

			LinearLayout layoutdet = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);

			final TextView txtboughtQty = (TextView) dialog.findViewById(R.id.txtboughtQty);
			final TextView txtsoldQty = (TextView) dialog.findViewById(R.id.txtsoldQty);
			final TextView txtboughtRate = (TextView) dialog.findViewById(R.id.txtboughtRate);
			final TextView txtsoldRate = (TextView) dialog.findViewById(R.id.txtsoldRate);
			final TextView txtboughtValue = (TextView) dialog.findViewById(R.id.txtboughtValue);
			final TextView txtsoldAmount = (TextView) dialog.findViewById(R.id.txtsoldAmount);
			final TextView txtLongTermTax = (TextView) dialog.findViewById(R.id.txtlongTermTax);
			final TextView lblsQuantity = (TextView) dialog.findViewById(R.id.lblsQuantity);
			final TextView txtnQuantity = (TextView) dialog.findViewById(R.id.txtnQuantity);
			final TextView txtbuyDate = (TextView) dialog.findViewById(R.id.txtbuyDate);
			final TextView txtsellDate = (TextView) dialog.findViewById(R.id.txtsellDate);
			final TextView txtOSBuyQty = (TextView) dialog.findViewById(R.id.txtOSBuyQty);
			final TextView txtOSBuyAmt = (TextView) dialog.findViewById(R.id.txtOSBuyAmt);
			final TextView txtOSSalesQty = (TextView) dialog.findViewById(R.id.txtOSSalesQty);
			final TextView txtOSSalesAmt = (TextView) dialog.findViewById(R.id.txtOSSalesAmt);
			final TextView txtCharges = (TextView) dialog.findViewById(R.id.txtCharges);

			LinearLayout lstDetCont1 = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow1);
			LinearLayout lstDetCont2 = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow2);
			LinearLayout lstDetCont3 = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow3);
			LinearLayout lstDetCont4 = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow4);
			LinearLayout lstDetCont5 = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow5);

			// for short term in buydetails
			LinearLayout lstDetCont6 = (LinearLayout) dialog
					.findViewById(R.id.layDetailContentRow6);
			LinearLayout lstDetCont7 = (LinearLayout) dialog
					.findViewById(R.id.layDetailContentRow7);

			// Detailed mode shows rows 2 and 5 and the quantity. Summary mode shows rows 6 and 7
			// and hides the quantity with INVISIBLE, which keeps its space.
			String[] date = Constants.UIdata.split("\\|", -1);
			String DetailorSummary = date[4];

			if (DetailorSummary.trim().equalsIgnoreCase("Detailed")) {
				lstDetCont2.setVisibility(View.VISIBLE);
				lstDetCont5.setVisibility(View.VISIBLE);
				lstDetCont6.setVisibility(View.GONE);
				lstDetCont7.setVisibility(View.GONE);
				lblsQuantity.setVisibility(View.VISIBLE);
				txtnQuantity.setVisibility(View.VISIBLE);
			} else {
				lstDetCont2.setVisibility(View.GONE);
				lstDetCont5.setVisibility(View.GONE);
				lstDetCont6.setVisibility(View.VISIBLE);
				lstDetCont7.setVisibility(View.VISIBLE);
				lblsQuantity.setVisibility(View.INVISIBLE);
				txtnQuantity.setVisibility(View.INVISIBLE);

			}

			final InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard and drops search focus so the dialog is not covered.
			imm.hideSoftInputFromWindow(ShtLngList.getWindowToken(), 0);
			editsearch.clearFocus();
			ShortLongGetSet scL = STLT.get(position);
			// Tells the adapter which row is selected.
			custAdaShortLongTerm.setSelectedIndex(position);
			lblGDScrCd.setText(scL.getscripcode());
			lblscripName.setText(scL.getscripname());
			txtnarr.setText(scL.getscripname());

			// An empty short-term value makes Double.valueOf throw. The catch at the end then
			// skips the dialog.
			Double shortTerm = Double.valueOf(scL.getshortproLoss());
			// Negative values get a red background and positive ones green. Zero gets white text,
			// "0.00" and no background.
			if (shortTerm < 0) {
				lblShortTerm.setText(scL.getshortproLoss());
				lblShortTerm.setBackgroundResource(R.drawable.red);
			} else if (shortTerm <= 0.00) {
				lblShortTerm.setTextColor(getResources().getColor(R.color.white));
				lblShortTerm.setText("0.00");
				lblShortTerm.setBackgroundResource(0);
			} else {
				lblShortTerm.setBackgroundResource(R.color.green);
				lblShortTerm.setText(scL.getshortproLoss());
			}
			Double longTerm = Double.valueOf(scL.getlongproLoss());
			if (longTerm < 0) {
				lblLongTerm.setText(scL.getlongproLoss());
				lblLongTerm.setBackgroundResource(R.color.red);
			} else if (longTerm.doubleValue() == 0.00) {
				lblLongTerm.setTextColor(getResources().getColor(R.color.white));
				lblLongTerm.setBackgroundResource(0);
				lblLongTerm.setText("0.00");
			} else {
				lblLongTerm.setText(scL.getlongproLoss());
				lblLongTerm.setBackgroundResource(R.color.green);
			}
			lblLongTerm.setText(scL.getlongproLoss());

			// Speculative result follows the same colour rule, with zero shown as "0.00".
			Double specproLoss = Double.parseDouble(scL.getspecproLoss());
			if (specproLoss < 0) {
				lblspecProLoss.setText(scL.getspecproLoss());
				lblspecProLoss.setBackgroundResource(R.color.red);
			} else if (specproLoss > 0) {
				lblspecProLoss.setText(scL.getspecproLoss());
				lblspecProLoss.setBackgroundResource(R.color.green);
			} else {
				lblspecProLoss.setText("0.00");
				lblspecProLoss.setBackgroundResource(0);
			}

			lblcutOffRate.setText("Cut Off Rt :" + scL.getcuttOffRate());
			if (scL.getbuyqty() == "") {
				txtboughtQty.setText(" : " + scL.getbuyqty() + "0.00");
			} else {
				txtboughtQty.setText(" : " + scL.getbuyqty());
			}
			if (scL.getsellQty() == "") {
				txtsoldQty.setText(" : " + scL.getsellQty() + "0.00");
			} else {
				txtsoldQty.setText(" : " + scL.getsellQty());
			}
			if (!scL.get_buynetRate().equals("")) {
				// Rates and amounts are reformatted with the field formatter, so the decimal
				// separator follows the device locale.
				txtboughtRate.setText(" : "
						+ df.format(Double.parseDouble(scL.get_buynetRate())));
			} else {
				txtboughtRate.setText(" : " + scL.get_buynetRate() + "0.00");
			}
			if (scL.getsellRate() != "") {
				txtsoldRate.setText(" : "
						+ df.format(Double.parseDouble(scL.getsellRate())));
			} else {
				txtsoldRate.setText(" : " + scL.getsellRate() + "0.00");
			}
			if (scL.getboughtamnte() != "") {
				txtboughtValue
						.setText(" : "
								+ df.format(Double.parseDouble(scL
										.getboughtamnte())));
			} else {
				txtboughtValue.setText(" : " + scL.getboughtamnte() + "0.00");
			}

			if (scL.getsaleAmt() != "") {
				txtsoldAmount.setText("" + " : "
						+ df.format(Double.parseDouble(scL.getsaleAmt())));
			} else {
				txtsoldAmount.setText("" + " : " + scL.getsaleAmt() + "0.00");
			}

			if (scL.getcutoffLongProLoss() != "") {
				txtLongTermTax.setText(df.format(Double.parseDouble(scL
						.getcutoffLongProLoss())));
			} else {
				txtLongTermTax.setText(scL.getcutoffLongProLoss() + "0.00");
			}
			if (scL.getbuyDate() != "") {
				String receivedString = scL.getbuyDate();
				// Dates are read with a yyyy-MM-dd pattern and shown as a two-digit day, a comma,
				// the locale's short month name and a four-digit year. If parsing fails, the label
				// keeps its layout text.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date datess;
				try {
					datess = dateFormat.parse(receivedString);
					String formattedTime = String.format("%1$td,%1$tb %1$tY",
							datess);
					txtbuyDate.setText(" : " + formattedTime);
				} catch (ParseException e) {
					e.getMessage();
				}

			} else {
				txtbuyDate.setText(" : " + scL.getbuyDate() + "N.A");
			}

			if (scL.getsellDate() != "") {
				String receivedString = scL.getsellDate();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date dates;
				try {
					dates = dateFormat.parse(receivedString);
					String formattedTime = String.format("%1$td,%1$tb %1$tY",
							dates);
					txtsellDate.setText(" : " + formattedTime);
				} catch (ParseException e) {
					e.getMessage();
				}

			} else {
				txtsellDate.setText(" : " + scL.getsellDate() + "N.A");
			}

			if (scL.getnQuantity() == "") {
				txtnQuantity.setText(" : " + scL.getnQuantity() + "N.A");
			} else {
				txtnQuantity.setText(" : " + scL.getnQuantity());
			}

			// Outstanding quantities, amounts and charges are shown as stored by testMethod.
			txtOSBuyQty.setText(" : " + scL.get_OsBuyQty());
			txtOSBuyAmt.setText(" : " + scL.get_OsBuyAmt());
			txtOSSalesQty.setText(" : " + scL.get_OsSalesQty());
			txtOSSalesAmt.setText(" : " + scL.get_OsSalesAmt());
			txtCharges.setText(" : " + scL.get_charges());
			dialog.show();

		} catch (Exception ex) {
			ex.getMessage();
			// Any failure while filling the dialog leaves it unshown and stops the spinner.
			progressBar1.stop();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the main menu into the action bar.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Shows the main menu as a popup anchored to the given view, with the same items as the action
	 * bar.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuitem) {
				// Refresh checks the field like a submit does, then reloads in refresh mode. The
				// totals are cleared after ServiceCall returns but before any result, because the
				// handler cannot run until this click handler finishes.
				if (menuitem.getItemId() == R.id.refrr) {
					try {

						Constants.selClientCode = edtclientDet.getText().toString().trim();
						if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
							final AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this).create();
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
						} else {
							progressBar1.start();
							pdfshare = false;
							excelShare = false;
							checkService = "refresh";
							ServiceCall();
							txtFinaltot.setText("");
							txtTotalPrLoss.setText(""); txtTotShrt.setText(""); txtTotLong.setText("");
							editsearch.setText("");
							editsearch.clearFocus();
						}
					} catch (Exception ex) {
						ex.getMessage();
					}

				} else if (menuitem.getItemId() == R.id.menus) {
					// CLEAR_TOP brings an existing menu screen forward rather than stacking a new
					// one.
					Intent intent = new Intent(ShortLongTermReport.this, MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (menuitem.getItemId() == R.id.submenus) {
					Intent intent = new Intent(ShortLongTermReport.this, SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (menuitem.getItemId() == R.id.logout) {
					final AlertDialog alert = new AlertDialog.Builder(ShortLongTermReport.this).create();
					alert.setTitle("Alert");
					alert.setCancelable(false);
					alert.setMessage("Are you sure you want to logout ?");
					alert.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Empties the whole login preferences file. commit writes
							// synchronously before the login screen opens.
							getSharedPreferences(MyPREFERENCES, android.content.Context.MODE_PRIVATE).edit().clear().commit();
							Toast.makeText(ShortLongTermReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ShortLongTermReport.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							}
					});
					alert.show();
				}
				// Returning false reports the click as not consumed.
				return false;
			}
		});
		MenuInflater menuInflater = popup.getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, popup.getMenu());
		// Clears and re-inflates the popup's menu, then titles the login item with a welcome and
		// the user id.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}
	public boolean onPrepareOptionsMenu2(Menu menu) {

		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.loginName).setTitle(
				"Welcome " + Constants.LD_UID);
		// Returns the result of the base class method. showPopup ignores it.
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public  void onBackPressed()
	{
		super.onBackPressed();
		// Clears the shared client code, reply and client list so the next opening does not
		// auto-submit. Setting "stop" makes a call still in flight drop its reply.
		Constants.selClientCode="";
		Constants.ServiceResp ="";
		Constants.clientList.clear();
		checkbackpressed="stop";
	}

	@Override
	public  void onDestroy()
	{
		super.onDestroy();
		this.finish();
	}

}
