/*
 * A fragment that fetches a per-client margin-shortfall report from a SOAP-style web method, shows
 * it as a searchable list with a grand total, and can also request the same report as a
 * downloadable document. Each trigger (submit button, swipe refresh, PDF or Excel button) sets the
 * mode fields checkService, pdfshare and excelShare and then calls ServiceCall, which builds eight
 * named parameters and hands them to initiateSerViceCall. That method runs the call on a new
 * thread and classifies the reply: connection failures and "01~" or other messages become alert
 * dialogs, and "99~" replies either go to testMethod for JSON parsing or become a document
 * download. testMethod rebuilds the shared NCS list off the main thread and then sends message 1
 * to handler, which rebinds the adapter and recomputes the total on the UI thread. Tapping a row
 * opens a detail dialog filled from the same NCS entry.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaPeakShortfall;
import com.welvobex.CustomAdapter.PeakMarginGetSet;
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
 * Serves as its own click listener only for the submit image and as the list's item-click listener
 * for the detail dialog; the PDF, Excel, long-press, refresh and search listeners are anonymous
 * classes set up in onCreateView.
 */
public class PeakMarginTabOne extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	View x;
	ListView TrialList;
	TextView txtTotNetDr,txtTotNetCr;
	EditText editsearch;
	LinearLayout TotalLayout,ReportLayout;
	ImageView PdfSubit,ExcelSubmit,ImgSubmit;
	RotateLoading progressBar1;
	List<ClientGetset>clientList;
	TextView txtLongPressHint;
	SwipeRefreshLayout mSwipeRefreshLayout;
	CustAdaPeakShortfall custAdaPeakShortfall;

	CheckBox chkPeakMargin;

	/**
	 * JSON keys read from each object of the "GT" array in testMethod; a key that is absent or
	 * blank becomes "0.00", or "" for the two text keys.
	 */
	final String NODE_CLIENTCODE = "CCLIENTCODE";
	final String NODE_CLIENTNAME = "CCLIENTNAME";
	final String NODE_TOTALSHORTFALL = "NTOTALSHORTFALL";

	final String NNSEFSPAN = "NNSEFSPAN";
	final String NNSEFOPTPREMIUM = "NNSEFOPTPREMIUM";
	final String NSEFMTMPL = "NSEFMTMPL";
	final String NNSEFSHORTFALL = "NNSEFSHORTFALL";

	final String NNSECSPAN = "NNSECSPAN";
	final String NNSECOPTPREMIUM = "NNSECOPTPREMIUM";
	final String NSECMTMPL = "NSECMTMPL";
	final String NNSECSHORTFALL = "NNSECSHORTFALL";

	final String NMCXSPAN = "NMCXSPAN";
	final String NMCXSHORTFALL = "NMCXSHORTFALL";
	final String NMCXOPTPREMIUM = "NMCXOPTPREMIUM";
	final String MCXMTMPL = "MCXMTMPL";

	final String NMCXCSPAN = "NMCXCSPAN";
	final String NMCXCSHORTFALL = "NMCXCSHORTFALL";
	final String NMCXCOPTPREMIUM = "NMCXCOPTPREMIUM";
	final String MCXCMTMPL = "MCXCMTMPL";

	final String NBSECSPAN = "NBSECSPAN";
	final String NBSECSHORTFALL = "NBSECSHORTFALL";
	final String NBSECOPTPREMIUM = "NBSECOPTPREMIUM";
	final String BSECMTMPL = "BSECMTMPL";

	final String NNCDXSPAN = "NNCDXSPAN";
	final String NNCDXSHORTFALL = "NNCDXSHORTFALL";
	final String NNCDXOPTPREMIUM = "NNCDXOPTPREMIUM";
	final String NCDXMTMPL = "NCDXMTMPL";

	final String NVARMARGIN = "NVARMARGIN";
	final String NEQTYSHORTFALL = "NEQTYSHORTFALL";
	final String NEQMTM = "NEQMTM";


	/**
	 * Rows from the most recent successful parse. testMethod replaces the whole list on the worker
	 * thread, and the adapter, the total, the detail dialog and the PDF/Excel empty checks all
	 * read it afterwards.
	 */
	List<PeakMarginGetSet> NCS = new ArrayList<PeakMarginGetSet>();

	/**
	 * Built in onCreateView, so it is bound to the main looper; testMethod posts message 1 here to
	 * publish a new NCS from the worker thread.
	 */
	public Handler handler = null;
	/**
	 * "refresh" keeps the report visible during a reload and shows a "Data Refreshed" toast;
	 * "service" (submit button) hides the report until the new data arrives.
	 */
	String checkService="";
	/**
	 * Together with excelShare, decides how a "99~" reply is used: both false means parse and list
	 * the rows, and either true means download the document. The request itself is the same in
	 * every case.
	 */
	boolean pdfshare = false;
	String StrMethodName = "";
	/**
	 * Last raw reply; set on the worker thread and read later by the "01~" and fallback dialogs on
	 * the main thread.
	 */
	String resp = "";
	/**
	 * ServiceCall sets this to "start"; the worker thread skips reply handling only when it equals
	 * "stop".
	 */
	String checkbackpressed = "";
	/**
	 * Uses the default locale, so the displayed grand total follows device formatting, unlike the
	 * per-row values, which testMethod formats with US symbols.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	public static boolean hidescreen;
	public String MyPREFERENCES = "LoginPref";
	boolean excelShare = false;
	/**
	 * Sent as lnInclPeakMargin and reread by onItemClick, so the detail labels reflect the
	 * checkbox state at the last request, not its current state.
	 */
	String Peakmargin = "1";

	public PeakMarginTabOne() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// All lookups and listener setup sit in one try block; if anything throws, the inflated
		// view is still returned but the listeners after the failure point are not attached.
		x = inflater.inflate(R.layout.fragment_peak_margin_tab_one, container, false);
		try {
			ReportLayout = x.findViewById(R.id.reportLayout);
			TotalLayout = x.findViewById(R.id.totalview);
			TrialList = x.findViewById(R.id.lstTrailList);
			progressBar1 = x.findViewById(R.id.basic);
			editsearch = x.findViewById(R.id.search);
			txtTotNetDr = x.findViewById(R.id.txttotnetdr);
			txtTotNetCr = x.findViewById(R.id.txttotalnetcr);
			mSwipeRefreshLayout = x.findViewById(R.id.swipeToRefresh);
			PdfSubit = x.findViewById(R.id.pdf);
			ExcelSubmit = x.findViewById(R.id.excel);
			txtLongPressHint = x.findViewById(R.id.txtLongPressHint);
			chkPeakMargin = x.findViewById(R.id.chkPealMarging);
			ImgSubmit = x.findViewById(R.id.imgSubmit);
			TrialList.setOnItemClickListener(this);
			ImgSubmit.setOnClickListener(this);


			// Excel export is hidden when the app package name contains this marker, independently
			// of the IsExcelEnabled switch below.
			if (Constants.appPackage.trim().contains("adityabirlabr")) {
				ExcelSubmit.setVisibility(View.GONE);
			}
			PdfSubit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Export is offered only after a report has loaded; with no rows the click
					// does nothing.
					if (NCS.isEmpty()) {
					}else{
						// Marks the export run as "refresh" so ServiceCall leaves the report
						// layouts visible while the document is being generated.
						checkService="refresh";
						AlertDialog dialog= new AlertDialog.Builder(getContext()).create();
						dialog.setTitle("Alert");
						dialog.setIcon(R.drawable.pdfimg);
						dialog.setCancelable(false);
						dialog.setMessage("Do you want to Download and Share Pdf ?");
						dialog.setButton("NO", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.setButton2("YES", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The progress spinner is started here, but the swipe-refresh path
								// does not start it; every reply and error path stops both
								// indicators.
								pdfshare = true;
								excelShare = false;
								progressBar1.start();
								ServiceCall();
							}
						});
						dialog.show();
					}
					
				}
			});


			// The Excel button is hidden whenever either this flag is off or the package check
			// above matched.
			if (!Constants.IsExcelEnabled){
				ExcelSubmit.setVisibility(View.GONE);
			}
			ExcelSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (NCS.isEmpty()) {
					}else{
						checkService="refresh";
						AlertDialog dialog= new AlertDialog.Builder(getContext()).create();
						dialog.setTitle("Alert");
						dialog.setIcon(R.drawable.excel);
						dialog.setCancelable(false);
						dialog.setMessage("Do you want to Download and Share Excel ?");
						dialog.setButton("NO", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.setButton2("YES", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								pdfshare = false;
								excelShare = true;
								progressBar1.start();
								ServiceCall();
							}
						});
						dialog.show();
					}
					
				}
			});
			
			TrialList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				
				@Override
				public boolean onItemLongClick(android.widget.AdapterView<?> arg0,
						View arg1, int pos, long id) {
					try{
					// Highlights the pressed row in the adapter before switching tabs, so the next
					// tab can read the selection from the adapter.
					custAdaPeakShortfall.setSelectedIndex(pos);
					// Move to the next tab
					int tabPos = ExpectPayinPayoutUtil.tabLayout.getSelectedTabPosition();
					// Moves the shared tab layout held in ExpectPayinPayoutUtil one tab to the
					// right; on the last tab there is no next tab, and the resulting failure is
					// swallowed by the catch below.
					ExpectPayinPayoutUtil.tabLayout.getTabAt(tabPos +1).select();
					}catch (Exception e){
						e.getMessage();
					}
					return true;
				}
			});

			mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, 
					android.R.color.holo_green_light, 
					android.R.color.holo_orange_light, 
					android.R.color.holo_red_light);

			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						// A swipe always reloads the list view of the data; both share flags are
						// cleared so a "99~" reply is parsed rather than downloaded.
						checkService="refresh";
						pdfshare =false;
						excelShare = false;
						editsearch.setText("");
						editsearch.clearFocus();
						// List and search stay disabled until the handler publishes new data or an
						// error path re-enables them, which stops taps on rows that are about to
						// be replaced.
						TrialList.setEnabled(false);
						editsearch.setEnabled(false);
						ServiceCall();
					}catch (Exception e){
						e.getMessage();
						TrialList.setEnabled(true);
						editsearch.setEnabled(true);
					}
				}
			});

			editsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
				@Override
				public void afterTextChanged(Editable arg0) {
					try{
					// Lowercases with the device locale before filtering; before the first load
					// the adapter is null, the call throws, and the catch only re-enables the
					// controls.
					String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
					custAdaPeakShortfall.filter(text);}catch (Exception e){
						e.getMessage();
						TrialList.setEnabled(true);
						editsearch.setEnabled(true);
					}
				}
			});
			// Runs on the main thread and only acts on message 1, which testMethod sends after NCS
			// has been fully rebuilt.
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {

					switch (msg.what) {
						case 1:
							try {
								ReportLayout.setVisibility(LinearLayout.VISIBLE);
								TotalLayout.setVisibility(LinearLayout.VISIBLE);
								progressBar1.stop();
								editsearch.setEnabled(true);
								TrialList.setEnabled(true);
								// A new adapter is created for each publish because testMethod
								// swaps in a new NCS list rather than changing the old one.
								custAdaPeakShortfall = new CustAdaPeakShortfall(getActivity(),NCS);
								TrialList.setAdapter(custAdaPeakShortfall);
								if (checkService.equals("refresh")) {
									Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
									mSwipeRefreshLayout.setRefreshing(false);
								}
								// Adds the per-row totals, which are US-formatted strings, so
								// Double.parseDouble reads them on any locale; for example, rows
								// "100.50" and "-20.25" give 80.25, shown as "80.25".
								Double TotShortFall = 0.0;
								for(int i=0; i<NCS.size(); i++){
									Double nowshortfall = Double.parseDouble(NCS.get(i).get_totalShortfall());
									TotShortFall = TotShortFall + nowshortfall;
								}
								txtTotNetCr.setText(df.format(TotShortFall));
							}catch (Exception e) {
								e.getMessage();
							}
							break;
						default:
							break;
					}
				}
			};
		}catch (Exception e){
			e.getMessage();
		}
		return x;
	}

	@Override
	public void onClick(View v) {
		// Only the submit image is routed here; any other view id falls through without action.
		switch (v.getId()){
			case R.id.imgSubmit:
				try {
					progressBar1.start();
					// "service" makes ServiceCall hide the report layouts until the new data is
					// published.
					checkService="service";
					pdfshare = false;
					excelShare = false;
					ServiceCall();
				}catch (Exception e){ e.getMessage(); progressBar1.stop(); }
				break;
		}
	}

	private void ServiceCall() {
	    try {
			resp = "";
			checkbackpressed ="start";
			// Read on every call, so toggling the checkbox takes effect only on the next request.
			if (chkPeakMargin.isChecked()){
				Peakmargin = "1";
			}else{
				Peakmargin = "0";
			}

			// Only a submit hides the report; refresh and export runs keep the old rows on screen
			// while waiting.
			if (!checkService.equals("refresh")){
				ReportLayout.setVisibility(LinearLayout.INVISIBLE);
				TotalLayout.setVisibility(LinearLayout.INVISIBLE);
			}
			editsearch.setText("");
			editsearch.clearFocus();
			// Call WebService
			PropertyInfo[] p = new PropertyInfo[8];

			// Eight parameters in a fixed order: credentials, connection string, firm, financial
			// year, branch and device model, all from Constants, plus the peak-margin switch in
			// slot 7.
			p[0] = new PropertyInfo();
			p[0].setName("lcUserName");
			p[0].setValue(Constants.LD_UID);
			p[1] = new PropertyInfo();
			p[1].setName("lcPassword");
			p[1].setValue(Constants.LD_PWD);
			p[2] = new PropertyInfo();
			p[2].setName("lcDataString");
			p[2].setValue(Constants.LD_ConStr);
			p[3] = new PropertyInfo();
			p[3].setName("lcFirmNumber");
			p[3].setValue(Constants.ConLDFirmNum);
			p[4] = new PropertyInfo();
			p[4].setName("lcFinancialYear");
			p[4].setValue(Constants.ConLDFinYrs);
			p[5] = new PropertyInfo();
			p[5].setName("lcBranchId");
			p[5].setValue(Constants.ConBranchId);
			p[6] = new PropertyInfo();
			p[6].setName("tcDeviceinfo");
			p[6].setValue(Constants.ModelName);
			p[7] = new PropertyInfo();
			// Sent as the string "1" or "0", not as a boolean.
			p[7].setName("lnInclPeakMargin");
			p[7].setValue(Peakmargin);
			initiateSerViceCall("RakshakPeakMarginshortfall", p);
	    }catch (Exception e){
			e.getMessage();
	    }
	}

	private void initiateSerViceCall(final String methodName,final PropertyInfo[] p) {
		// The web call blocks, so it runs on a new plain thread; every UI change from here on is
		// posted to the main looper or sent through handler.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				String response = String.valueOf("");
				try {
					response = AndroidUtils.callWebService(methodName, p);
					// Reply handling is skipped only when checkbackpressed is "stop"; in that case
					// the spinners are also left as they are.
					if (!checkbackpressed.equals("stop")) {
						fileHandler(response);
					}
				} catch (Exception e) {
					// A thrown call error shows no message; it only stops the indicators and
					// re-enables list and search on the main thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try{
								e.getMessage();
								progressBar1.stop();
								TrialList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);
							}catch(Exception e1){
								progressBar1.stop();
								TrialList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}
					});
				}
			}

			// Runs on the worker thread and chooses one outcome from the reply text: connection
			// error, "99~" data, "01~" message, or anything else shown verbatim.
			private void fileHandler(final String response) {
				try{
					// Stored in the field because the delayed dialogs below read resp rather than
					// the parameter.
					resp = response;
					// Treats a timeout, an unresolved host, an HTTP 500 message or an empty or
					// blank reply as a connection failure.
					if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")||response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||response.trim().equals("") ||response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
						// Shows the failure alert after one second; the spinners stop only when OK
						// is pressed, or at once if building the dialog throws.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
									dialog.setTitle("Alert");
									dialog.setCancelable(false);
									dialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
									dialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											TrialList.setEnabled(true);
											editsearch.setEnabled(true);
											mSwipeRefreshLayout.setRefreshing(false);
										}
									});
									dialog.show();
								}catch (Exception e){
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											TrialList.setEnabled(true);
											editsearch.setEnabled(true);
											mSwipeRefreshLayout.setRefreshing(false);
										}
									},10);
								}
							}
						}, 1000);

					} else if (response.trim().startsWith("99~")) {
						// Splits on "~" with limit -1 so trailing empty parts are kept; for
						// example "99~a~{...}" gives ["99", "a", "{...}"], so index 1 is the
						// document reference and index 2 is the JSON.
						final String[] Ressplit = resp.split("\\~",-1);
						// Neither export flag set means a list load: the JSON part is parsed on
						// this worker thread, and only the result is handed to the main thread.
						if (pdfshare == false && excelShare == false) {
							try {
								testMethod(Ressplit[2]);
							} catch (Exception e) {
								e.getMessage();
							}
						}else{
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									// Skips all UI work if the fragment has been detached while
									// the call was running.
									if (getContext() == null) return;
									progressBar1.stop();
									TrialList.setEnabled(true);
									editsearch.setEnabled(true);
									mSwipeRefreshLayout.setRefreshing(false);
									DownloadDoc down = new DownloadDoc(getContext());
									// Both PDF and Excel exports arrive here and pass the second
									// "~" part to DownloadDoc.
									down.DownPdf(Ressplit[1]);
								}
							});
						}
					} else if (response.startsWith("01~")) {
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
									@Override
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										TrialList.setEnabled(true);
										editsearch.setEnabled(true);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								});
								dialog.show();
							}
						}, 50);
					} else {
						// Any other reply is shown in full after trimming, with the same OK
						// handling that stops the indicators.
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
									@Override
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										TrialList.setEnabled(true);
										editsearch.setEnabled(true);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								});
								dialog.show();
							}
						}, 50);
					}
				}catch (Exception e){
					e.getMessage();
					// Covers failures such as a missing third "~" part; it only restores the
					// controls after 10 ms, without a message.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							TrialList.setEnabled(true);
							editsearch.setEnabled(true);
							mSwipeRefreshLayout.setRefreshing(false);
						}
					},10);
				}
			}

		});
		t.start();

	}
	/**
	 * Turns the "GT" JSON array into PeakMarginGetSet rows, then publishes them through handler,
	 * or reports no data or a parse error.
	 */
	private void testMethod(String strResponse) {
		try {
			// Shadows the field df and forces "." as the decimal separator, which the handler's
			// Double.parseDouble of the totals depends on.
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			JSONObject object = new JSONObject(strResponse);
			// getJSONArray throws if "GT" is missing or not an array; that case goes to the catch
			// below, which shows a toast.
			JSONArray jsonArray = object.getJSONArray("GT");
			// Zero rows show "No Record Found" after one second and hide the report layouts on OK;
			// NCS keeps its previous contents.
			if (jsonArray.length() == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						if (getContext() == null) return;

						AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
						dialog.setTitle("Alert");
						dialog.setCancelable(false);
						dialog.setMessage("No Record Found");
						dialog.setIcon(R.drawable.spam);
						dialog.setButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
								ReportLayout.setVisibility(LinearLayout.GONE);
								TotalLayout.setVisibility(LinearLayout.GONE);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						});
						dialog.show();

					}
				}, 1000);
				
			} else {
				// A new list is assigned before the loop, so a failure in the middle leaves NCS
				// holding only the rows added before it, and the handler is not told.
				NCS = new ArrayList<PeakMarginGetSet>();
				for (int i = 0; i < jsonArray.length(); i++) {
					PeakMarginGetSet getset = new PeakMarginGetSet();
					JSONObject child = jsonArray.getJSONObject(i);
					// Text fields are copied as they are; numeric fields below must parse as a
					// double, so a non-numeric value throws and aborts the whole load.
					if (child.has(NODE_CLIENTCODE) && !child.getString(NODE_CLIENTCODE).trim().equals(""))
						getset.set_clientcode(child.getString(NODE_CLIENTCODE));
					else
						getset.set_clientcode("");
					if (child.has(NODE_CLIENTNAME) && !child.getString(NODE_CLIENTNAME).trim().equals(""))
						getset.set_clientname(child.getString(NODE_CLIENTNAME));
					else
						getset.set_clientname("");
					// Reformatted to two decimals, so "1234.567" becomes "1234.57" and "5" becomes
					// "5.00".
					if (child.has(NODE_TOTALSHORTFALL) && !child.getString(NODE_TOTALSHORTFALL).trim().equals(""))
						getset.set_totalShortfall(df.format(Double.parseDouble(child.getString(NODE_TOTALSHORTFALL))));
					else
						getset.set_totalShortfall("0.00");
					if (child.has(NNSEFSPAN) && !child.getString(NNSEFSPAN).trim().equals(""))
						getset.setNNSEFSPAN(df.format(Double.parseDouble(child.getString(NNSEFSPAN))));
					else
						getset.setNNSEFSPAN("0.00");
					if (child.has(NNSEFOPTPREMIUM) && !child.getString(NNSEFOPTPREMIUM).trim().equals(""))
						getset.setNNSEFOPTPREMIUM(df.format(Double.parseDouble(child.getString(NNSEFOPTPREMIUM))));
					else
						getset.setNNSEFOPTPREMIUM("0.00");
					if (child.has(NSEFMTMPL) && !child.getString(NSEFMTMPL).trim().equals(""))
						getset.setNSEFMTMPL(df.format(Double.parseDouble(child.getString(NSEFMTMPL))));
					else
						getset.setNSEFMTMPL("0.00");
					if (child.has(NNSEFSHORTFALL) && !child.getString(NNSEFSHORTFALL).trim().equals(""))
						getset.setNNSEFSHORTFALL(df.format(Double.parseDouble(child.getString(NNSEFSHORTFALL))));
					else
						getset.setNNSEFSHORTFALL("0.00");

					if (child.has(NNSECSPAN) && !child.getString(NNSECSPAN).trim().equals(""))
						getset.setNNSECSPAN(df.format(Double.parseDouble(child.getString(NNSECSPAN))));
					else
						getset.setNNSECSPAN("0.00");
					if (child.has(NNSECOPTPREMIUM) && !child.getString(NNSECOPTPREMIUM).trim().equals(""))
						getset.setNNSECOPTPREMIUM(df.format(Double.parseDouble(child.getString(NNSECOPTPREMIUM))));
					else
						getset.setNNSECOPTPREMIUM("0.00");
					if (child.has(NSECMTMPL) && !child.getString(NSECMTMPL).trim().equals(""))
						getset.setNSECMTMPL(df.format(Double.parseDouble(child.getString(NSECMTMPL))));
					else
						getset.setNSECMTMPL("0.00");
					if (child.has(NNSECSHORTFALL) && !child.getString(NNSECSHORTFALL).trim().equals(""))
						getset.setNNSECSHORTFALL(df.format(Double.parseDouble(child.getString(NNSECSHORTFALL))));
					else
						getset.setNNSECSHORTFALL("0.00");

					if (child.has(NMCXSPAN) && !child.getString(NMCXSPAN).trim().equals(""))
						getset.setNMCXSPAN(df.format(Double.parseDouble(child.getString(NMCXSPAN))));
					else
						getset.setNMCXSPAN("0.00");
					if (child.has(NMCXSHORTFALL) && !child.getString(NMCXSHORTFALL).trim().equals(""))
						getset.setNMCXSHORTFALL(df.format(Double.parseDouble(child.getString(NMCXSHORTFALL))));
					else
						getset.setNMCXSHORTFALL("0.00");
					if (child.has(NMCXOPTPREMIUM) && !child.getString(NMCXOPTPREMIUM).trim().equals(""))
						getset.setNMCXOPTPREMIUM(df.format(Double.parseDouble(child.getString(NMCXOPTPREMIUM))));
					else
						getset.setNMCXOPTPREMIUM("0.00");
					if (child.has(MCXMTMPL) && !child.getString(MCXMTMPL).trim().equals(""))
						getset.setMCXMTMPL(df.format(Double.parseDouble(child.getString(MCXMTMPL))));
					else
						getset.setMCXMTMPL("0.00");

					if (child.has(NMCXCSPAN) && !child.getString(NMCXCSPAN).trim().equals(""))
						getset.setNMCXCSPAN(df.format(Double.parseDouble(child.getString(NMCXCSPAN))));
					else
						getset.setNMCXCSPAN("0.00");
					if (child.has(NMCXCSHORTFALL) && !child.getString(NMCXCSHORTFALL).trim().equals(""))
						getset.setNMCXCSHORTFALL(df.format(Double.parseDouble(child.getString(NMCXCSHORTFALL))));
					else
						getset.setNMCXCSHORTFALL("0.00");
					if (child.has(NMCXCOPTPREMIUM) && !child.getString(NMCXCOPTPREMIUM).trim().equals(""))
						getset.setNMCXCOPTPREMIUM(df.format(Double.parseDouble(child.getString(NMCXCOPTPREMIUM))));
					else
						getset.setNMCXCOPTPREMIUM("0.00");
					if (child.has(MCXCMTMPL) && !child.getString(MCXCMTMPL).trim().equals(""))
						getset.setMCXCMTMPL(df.format(Double.parseDouble(child.getString(MCXCMTMPL))));
					else
						getset.setMCXCMTMPL("0.00");

					if (child.has(NBSECSPAN) && !child.getString(NBSECSPAN).trim().equals(""))
						getset.setNBSECSPAN(df.format(Double.parseDouble(child.getString(NBSECSPAN))));
					else
						getset.setNBSECSPAN("0.00");
					if (child.has(NBSECSHORTFALL) && !child.getString(NBSECSHORTFALL).trim().equals(""))
						getset.setNBSECSHORTFALL(df.format(Double.parseDouble(child.getString(NBSECSHORTFALL))));
					else
						getset.setNBSECSHORTFALL("0.00");
					if (child.has(NBSECOPTPREMIUM) && !child.getString(NBSECOPTPREMIUM).trim().equals(""))
						getset.setNBSECOPTPREMIUM(df.format(Double.parseDouble(child.getString(NBSECOPTPREMIUM))));
					else
						getset.setNBSECOPTPREMIUM("0.00");
					if (child.has(BSECMTMPL) && !child.getString(BSECMTMPL).trim().equals(""))
						getset.setBSECMTMPL(df.format(Double.parseDouble(child.getString(BSECMTMPL))));
					else
						getset.setBSECMTMPL("0.00");

					if (child.has(BSECMTMPL) && !child.getString(BSECMTMPL).trim().equals(""))
						getset.setBSECMTMPL(df.format(Double.parseDouble(child.getString(BSECMTMPL))));
					else
						getset.setBSECMTMPL("0.00");

					if (child.has(NNCDXSPAN) && !child.getString(NNCDXSPAN).trim().equals(""))
						getset.setNNCDXSPAN(df.format(Double.parseDouble(child.getString(NNCDXSPAN))));
					else
						getset.setNNCDXSPAN("0.00");
					if (child.has(NNCDXSHORTFALL) && !child.getString(NNCDXSHORTFALL).trim().equals(""))
						getset.setNNCDXSHORTFALL(df.format(Double.parseDouble(child.getString(NNCDXSHORTFALL))));
					else
						getset.setNNCDXSHORTFALL("0.00");
					if (child.has(NNCDXOPTPREMIUM) && !child.getString(NNCDXOPTPREMIUM).trim().equals(""))
						getset.setNNCDXOPTPREMIUM(df.format(Double.parseDouble(child.getString(NNCDXOPTPREMIUM))));
					else
						getset.setNNCDXOPTPREMIUM("0.00");
					if (child.has(NCDXMTMPL) && !child.getString(NCDXMTMPL).trim().equals(""))
						getset.setNCDXMTMPL(df.format(Double.parseDouble(child.getString(NCDXMTMPL))));
					else
						getset.setNCDXMTMPL("0.00");

					if (child.has(NEQTYSHORTFALL) && !child.getString(NEQTYSHORTFALL).trim().equals(""))
						getset.setNEQTYSHORTFALL(df.format(Double.parseDouble(child.getString(NEQTYSHORTFALL))));
					else
						getset.setNEQTYSHORTFALL("0.00");
					if (child.has(NEQMTM) && !child.getString(NEQMTM).trim().equals(""))
						getset.setNEQMTM(df.format(Double.parseDouble(child.getString(NEQMTM))));
					else
						getset.setNEQMTM("0.00");
					if (child.has(NVARMARGIN) && !child.getString(NVARMARGIN).trim().equals(""))
						getset.setNVARMARGIN(df.format(Double.parseDouble(child.getString(NVARMARGIN))));
					else
						getset.setNVARMARGIN("0.00");
					
					NCS.add(getset);
				}
				// The only place message 1 is sent; adapter binding and the total happen on the
				// main thread after this.
				handler.sendEmptyMessage(1);
			}
		} catch (final Exception e) {

			// Any parse failure restores the controls after 100 ms and shows the exception message
			// as a toast.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getContext() == null) return;
					progressBar1.stop();
					TrialList.setEnabled(true);
					editsearch.setEnabled(true);
					mSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}, 100);
			
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Builds the detail dialog from scratch on every tap, using the row at the tapped
			// position in NCS.
			final Dialog detailsView = new Dialog(getContext(),R.style.Theme_Dialog);
			detailsView.requestWindowFeature(Window.FEATURE_NO_TITLE);
			detailsView.setCancelable(true);
			detailsView.setContentView(R.layout.layout_peak_margin_detailview);

			final TextView lblClientCode = (TextView) detailsView.findViewById(R.id.lbl1);
			final TextView lblClientName = (TextView) detailsView.findViewById(R.id.lbl2);
			final TextView lblTotalShortFall = (TextView) detailsView.findViewById(R.id.lbl3);
			final TextView lblExtraAmount = (TextView) detailsView.findViewById(R.id.lbl4);
			final TextView lblDet1 = (TextView) detailsView.findViewById(R.id.lbldet1);
			final TextView lblDet2 = (TextView) detailsView.findViewById(R.id.lbldet2);
			final TextView lblSpan1 = (TextView) detailsView.findViewById(R.id.lblSpan1);
			final TextView lblSpan2 = (TextView) detailsView.findViewById(R.id.lblSpan2);
			final TextView lblSpan3 = (TextView) detailsView.findViewById(R.id.lblSpan3);


			final TextView txtSpan1 = (TextView) detailsView.findViewById(R.id.txtSpan1);
			final TextView txtSpan2 = (TextView) detailsView.findViewById(R.id.txtSpan2);
			final TextView txtSpan3 = (TextView) detailsView.findViewById(R.id.txtSpan3);
			final TextView txtSpan4 = (TextView) detailsView.findViewById(R.id.txtSpan4);
			final TextView txtSpan5 = (TextView) detailsView.findViewById(R.id.txtSpan5);
			final TextView txtSpan6 = (TextView) detailsView.findViewById(R.id.txtSpan6);
			final TextView txtSpan7 = (TextView) detailsView.findViewById(R.id.txtSpan7);

			final TextView txtPremium1 = (TextView) detailsView.findViewById(R.id.txtPremium1);
			final TextView txtPremium2 = (TextView) detailsView.findViewById(R.id.txtPremium2);
			final TextView txtPremium3 = (TextView) detailsView.findViewById(R.id.txtPremium3);
			final TextView txtPremium4 = (TextView) detailsView.findViewById(R.id.txtPremium4);
			final TextView txtPremium5 = (TextView) detailsView.findViewById(R.id.txtPremium5);
			final TextView txtPremium6 = (TextView) detailsView.findViewById(R.id.txtPremium6);
			final TextView txtPremium7 = (TextView) detailsView.findViewById(R.id.txtPremium7);

			final TextView txtMTM1 = (TextView) detailsView.findViewById(R.id.txtMTM1);
			final TextView txtMTM2 = (TextView) detailsView.findViewById(R.id.txtMTM2);
			final TextView txtMTM3 = (TextView) detailsView.findViewById(R.id.txtMTM3);
			final TextView txtMTM4 = (TextView) detailsView.findViewById(R.id.txtMTM4);
			final TextView txtMTM5 = (TextView) detailsView.findViewById(R.id.txtMTM5);
			final TextView txtMTM6 = (TextView) detailsView.findViewById(R.id.txtMTM6);
			final TextView txtMTM7 = (TextView) detailsView.findViewById(R.id.txtMTM7);

			final TextView txtShortfall1 = (TextView) detailsView.findViewById(R.id.txtShortfall1);
			final TextView txtShortfall2 = (TextView) detailsView.findViewById(R.id.txtShortfall2);
			final TextView txtShortfall3 = (TextView) detailsView.findViewById(R.id.txtShortfall3);
			final TextView txtShortfall4 = (TextView) detailsView.findViewById(R.id.txtShortfall4);
			final TextView txtShortfall5 = (TextView) detailsView.findViewById(R.id.txtShortfall5);
			final TextView txtShortfall6 = (TextView) detailsView.findViewById(R.id.txtShortfall6);
			final TextView txtShortfall7 = (TextView) detailsView.findViewById(R.id.txtShortfall7);

			// Hides the keyboard left open by the search box before the dialog appears.
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(getActivity().INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(TrialList
							.getWindowToken(),
					0);
			editsearch.clearFocus();

			// Marks the same position in the adapter as selected, as the long-press path does.
			PeakMarginGetSet trialgetSet = NCS.get(position);
			custAdaPeakShortfall.setSelectedIndex(position);
			lblClientCode.setText(trialgetSet.get_clientcode());
			lblClientName.setText(trialgetSet.get_clientname());
			lblTotalShortFall.setText(trialgetSet.get_totalShortfall());
			lblDet1.setVisibility(View.GONE);
			lblDet2.setVisibility(View.GONE);

			// When the last request included peak margin, three span labels are renamed; otherwise
			// they keep the text from the layout.
			if (Peakmargin.contains("1")){
				lblSpan1.setText("Peak Margin");
				lblSpan2.setText("Peak Margin");
				lblSpan3.setText("Peak Margin");
			}

			// Each detail row shows span, premium, MTM and shortfall for one key group, each
			// prefixed with ": ".
			txtSpan1.setText(": "+ trialgetSet.getNNSEFSPAN());
			txtPremium1.setText(": "+ trialgetSet.getNNSEFOPTPREMIUM());
			txtMTM1.setText(": "+ trialgetSet.getNSEFMTMPL());
			txtShortfall1.setText(": "+ trialgetSet.getNNSEFSHORTFALL());

			txtSpan2.setText(": "+ trialgetSet.getNNSECSPAN());
			txtPremium2.setText(": "+ trialgetSet.getNNSECOPTPREMIUM());
			txtMTM2.setText(": "+ trialgetSet.getNSECMTMPL());
			txtShortfall2.setText(": "+ trialgetSet.getNNSECSHORTFALL());

			// Row 3 uses the NMCXC/MCXC keys and row 5 the NMCX/MCX keys, so the display order
			// differs from the parse order in testMethod.
			txtSpan3.setText(": "+ trialgetSet.getNMCXCSPAN());
			txtPremium3.setText(": "+ trialgetSet.getNMCXCOPTPREMIUM());
			txtMTM3.setText(": "+ trialgetSet.getMCXCMTMPL());
			txtShortfall3.setText(": "+ trialgetSet.getNMCXCSHORTFALL());

			txtSpan4.setText(": "+ trialgetSet.getNBSECSPAN());
			txtPremium4.setText(": "+ trialgetSet.getNBSECOPTPREMIUM());
			txtMTM4.setText(": "+ trialgetSet.getBSECMTMPL());
			txtShortfall4.setText(": "+ trialgetSet.getNBSECSHORTFALL());

			txtSpan5.setText(": "+ trialgetSet.getNMCXSPAN());
			txtPremium5.setText(": "+ trialgetSet.getNMCXOPTPREMIUM());
			txtMTM5.setText(": "+ trialgetSet.getMCXMTMPL());
			txtShortfall5.setText(": "+ trialgetSet.getNMCXSHORTFALL());

			txtSpan6.setText(": "+ trialgetSet.getNNCDXSPAN());
			txtPremium6.setText(": "+ trialgetSet.getNNCDXOPTPREMIUM());
			txtMTM6.setText(": "+ trialgetSet.getNCDXMTMPL());
			txtShortfall6.setText(": "+ trialgetSet.getNNCDXSHORTFALL());

			// Row 7 shows NVARMARGIN in the span column, and its premium cell is left as a bare ":
			// ".
			txtSpan7.setText(": "+ trialgetSet.getNVARMARGIN());
			txtPremium7.setText(": ");
			txtMTM7.setText(": "+ trialgetSet.getNEQMTM());
			txtShortfall7.setText(": "+ trialgetSet.getNEQTYSHORTFALL());
			detailsView.show();
		}catch (Exception e){
			e.getMessage();
		}

	}
}
