/*
 * Shows a brokerage report grouped by region, as a list with totals, a detail popup per row and
 * PDF or Excel export. Rows come from a reply string: either the one already cached in
 * Constants.ServiceResp when the tab is created or made visible, or a fresh getBrokerageDetails
 * reply on swipe refresh, export or long press. ServiceCall and LongPressServiceCall build the
 * request, initiateSerViceCall sends it on a worker thread, fileHandler sorts the reply by its
 * prefix, testMethod or testMethodNew parse its JSON into NCS, and handler message 1 binds the
 * list on the main thread. The fragment shares state with other tabs through static Constants
 * fields such as ToolbarName, NewUIdata, selClientCode, lastSelClient, LongPressData and the
 * footer totals.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.welvobex.CustomAdapter.CustAdaBrockReport;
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
 * Implements OnItemClickListener so that tapping a row opens the detail popup built in
 * onItemClick; a long press is handled by a separate listener that drills down to the next tab.
 */
public class RegionWiseFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Root view inflated in onCreateView and returned to the framework; every other view field is
	 * looked up from it.
	 */
	View x;
	LinearLayout ReportLayout, TotalLayout;
	TextView txtlabel;
	/**
	 * Footer views filled from Constants.TotalValue, Constants.GrossValue and Constants.RefundAmt
	 * when handler message 1 runs.
	 */
	TextView txtTotalBrokerage, txtTotRefundAmt, txtTotGrossBro;
	ListView BrokList;
	RotateLoading progressBar1;
	EditText editsearch;
	/**
	 * Rebuilt over NCS each time message 1 is handled, so it stays null until the first successful
	 * parse; the search watcher and the long press listener then throw, and their catch blocks
	 * absorb it.
	 */
	CustAdaBrockReport custAdaBrockReport;
	List<ClientGetset> clientList;
	/**
	 * Export buttons; their click listeners only act when NCS already holds rows.
	 */
	ImageView PdfSubit, ExcelSubmit;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Hint view that is hidden once data has been bound or a new selection is parsed.
	 */
	TextView txtLongPressHin;

	/**
	 * JSON keys read from each object of the "GT" array; the code and name keys are shared by both
	 * parsers.
	 */
	final String NODE_CLIENTCODE = "CACCOUNTCODE";
	final String NODE_CLIENTNAME = "CACCOUNTNAME";
	final String NODE_NETBROKERAGE = "NBALANCEBROK";
	final String NODE_REFUNDAMT = "NREFUND";
	final String NODE_GROSSBROK = "BROKERAGE";
	final String NODE_EXCH = "CEXCHCODE";

	/**
	 * Normal, delivery, futures and options brokerage and refund keys are read only by testMethod,
	 * the parser for Client, Scrip and Daily Wise.
	 */
	final String NODE_NORMALBROK = "NORBROK";
	final String NODE_NORMALREFUND = "NNORREFUND";

	final String NODE_DELBROK = "DELBROK";
	final String NODE_DELREFUND = "NDELREFUND";

	final String NODE_FUTBROK = "FUTBROK";
	final String NODE_FUTREFUND = "NFUTREFUND";

	final String NODE_OPTIONBROK = "OPTBROK";
	final String NODE_OPTIONREFUND = "NOPTREFUND";

	final String NODE_INCLTAX = "NINCLTAX";

	/**
	 * Keys for turnover, ratio, pie and rank values, read only by testMethodNew.
	 */
	final String NODE_PURCHASE = "GROSSPURCH";
	final String NODE_SALES = "GROSSSALES";
	final String NODE_OTHERINC = "NOTHERINCOME";
	final String NODE_NETTURN = "NETPSVALUE";
	final String NODE_GROSSTURN = "TOTALVOL";
	final String NODE_GROSSPIE = "NTURNPIE";
	final String NODE_INCLTAXN = "NINCLBROK";
	final String NODE_INCLBROCKPER = "VOLPER";
	final String NODE_INCLBROKPIE = "NGROSSBRKPIE";
	final String NODE_NETBROKPER = "NETVOLPER";
	final String NODE_NETBROKPIE = "NNETBRKPIE";
	/**
	 * Rank keys are formatted with the whole-number pattern "#" instead of two decimals.
	 */
	final String NODE_GROSSBROKRANK = "NGROSSBROKRANK";
	final String NODE_NETBROKRANK = "NNETBROKRANK";
	final String NODE_TURNRANK = "NTURNRANK";

	/**
	 * Per-segment keys for purchase, sales, volume, net value and brokerage, read by testMethodNew
	 * and shown in crores (or with grouping, for brokerage) in the detail popup.
	 */
	final String NCASHGROSSPURCH = "NCASHGROSSPURCH";
	final String NFOGROSSPURCH = "NFOGROSSPURCH";
	final String NCURGROSSPURCH = "NCURGROSSPURCH";
	final String NDERGROSSPURCH = "NDERGROSSPURCH";
	final String NCASHGROSSSALES = "NCASHGROSSSALES";
	final String NFOGROSSSALES = "NFOGROSSSALES";
	final String NCURGROSSSALES = "NCURGROSSSALES";
	final String NDERGROSSSALES = "NDERGROSSSALES";
	final String NCASHTOTALVOL = "NCASHTOTALVOL";
	final String NFOTOTALVOL = "NFOTOTALVOL";
	final String NCURTOTALVOL = "NCURTOTALVOL";
	final String NDERTOTALVOL = "NDERTOTALVOL";
	final String NCASHNETPSVALUE = "NCASHNETPSVALUE";
	final String NFONETPSVALUE = "NFONETPSVALUE";
	final String NCURNETPSVALUE = "NCURNETPSVALUE";
	final String NDERNETPSVALUE = "NDERNETPSVALUE";
	final String NCURRBROKERAGE = "NCURRBROKERAGE";
	final String NDERBROKERAGE = "NDERBROKERAGE";
	final String NCASHBROKERAGE = "NCASHBROKERAGE";
	final String NFOBROKERAGE = "NFOBROKERAGE";
	/**
	 * Rows behind the list. Each non-empty parse assigns a new list here rather than clearing the
	 * old one, and the export buttons check it for emptiness before offering a download.
	 */
	List<BrockRepGetSet> NCS = new ArrayList<BrockRepGetSet>();

	/**
	 * Created in onCreateView on the main thread, so its messages run there; the parsers post
	 * message 1 to it from worker threads once NCS is filled.
	 */
	public Handler handler = null;
	/**
	 * checkService "refresh" asks the next bind to show a "Data Refreshed" toast and stop the
	 * swipe spinner, and also stops ServiceCall from hiding the layouts; resp keeps the last raw
	 * reply for the alert dialogs.
	 */
	String checkService = "", resp = "";
	/**
	 * pdfshare and excelShare pick the menu-name suffix in ServiceCall and make fileHandler
	 * download a document instead of parsing rows.
	 */
	boolean pdfshare = false;
	String StrMethodName = "";

	/**
	 * Set to "start" by both request builders; initiateSerViceCall passes a reply to fileHandler
	 * only while this is not "stop".
	 */
	String checkbackpressed = "";
	/**
	 * Two-decimal formatter with default-locale symbols, used by onItemClick; the parsers declare
	 * their own local df that hides this field.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	public String MyPREFERENCES = "LoginPref";
	/**
	 * regCode is sent as the Filter property and regAngsel as lnAngleSelection in ServiceCall.
	 */
	String regCode = "", regAngsel = "";
	boolean excelShare = false;

	/**
	 * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
	 */
	public RegionWiseFragment() {

	}

	/**
	 * Called when the tab's visibility changes; on becoming visible it calls makeserviceCall,
	 * which reparses the cached reply only if the selection has changed.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			makeserviceCall();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false because the framework attaches the returned view
		// itself.
		x = inflater.inflate(R.layout.fragment_region_wise, container, false);
		try {

			ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
			TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
			txtlabel = (TextView) x.findViewById(R.id.txtlabel);
			ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
			txtTotalBrokerage = (TextView) x.findViewById(R.id.txtgrm);
			txtTotRefundAmt = (TextView) x.findViewById(R.id.txttotrefamt);
			txtTotGrossBro = (TextView) x.findViewById(R.id.txttotgrossBro);
			BrokList = (ListView) x.findViewById(R.id.lstBrokList);
			progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
			editsearch = (EditText) x.findViewById(R.id.search);
			PdfSubit = (ImageView) x.findViewById(R.id.pdf);
			ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
			txtLongPressHin = (TextView) x.findViewById(R.id.txtLongPressHint);
			// Sets the first column header from the current toolbar name; for "Region Wise" it
			// reads "Region Code".
			labelchange(Constants.ToolbarName);
			BrokList.setOnItemClickListener(this);

			// Hides the Excel button when Constants.appPackage, trimmed, contains the given text,
			// whatever the Excel flag checked below says.
			if (Constants.appPackage.trim().contains("examplebrokerbr")) {
				ExcelSubmit.setVisibility(View.GONE);
			}

			mSwipeRefreshLayout = (SwipeRefreshLayout) x
					.findViewById(R.id.swipeToRefresh);
			mSwipeRefreshLayout.setColorSchemeResources(
					android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);

			// Swipe refresh re-requests the same region from the server. Clearing the search text
			// also runs the filter watcher with an empty string, and the list and search box stay
			// disabled until a reply or an error path enables them again.
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						// Marks this as a refresh, so ServiceCall keeps the current rows visible
						// and the bind shows the toast and stops the spinner.
						checkService = "refresh";
						pdfshare = false;
						excelShare = false;
						editsearch.setText("");
						editsearch.clearFocus();
						BrokList.setEnabled(false);
						editsearch.setEnabled(false);
						// Restores the Region Wise angle value and toolbar name in the shared
						// Constants, because a long press in this tab overwrites them with "17"
						// and "Branch Wise".
						Constants.NewUIdata = "30";
						regAngsel = Constants.NewUIdata;
						Constants.ToolbarName = "Region Wise";
						// Clearing LongPressData makes fileHandler parse the reply here instead of
						// handing it to the next tab as a drill-down.
						Constants.LongPressData = "";
						ServiceCall();
					} catch (Exception e) {
						e.getMessage();
						BrokList.setEnabled(true);
						editsearch.setEnabled(true);
					}
				}
			});

			// PDF export asks for confirmation and only when rows are loaded; setting checkService
			// to "refresh" keeps the layouts visible while the request runs.
			PdfSubit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NCS.isEmpty()) {
						checkService = "refresh";
						AlertDialog dialog = new AlertDialog.Builder(
								getContext()).create();
						dialog.setTitle("Alert");
						dialog.setCancelable(false);
						dialog.setMessage("Do you want to Download and Share Pdf ?");
						// The NO button has an empty listener, so pressing it only dismisses the
						// dialog.
						dialog.setButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						dialog.setButton2("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The flags must be set before ServiceCall, which reads
										// them for the "~PDF" menu suffix; fileHandler reads them
										// again to route the reply to DownloadDoc.
										pdfshare = true;
										excelShare = false;
										progressBar1.start();
										Constants.NewUIdata = "30";
										regAngsel = Constants.NewUIdata;
										Constants.ToolbarName = "Region Wise";
										ServiceCall();
									}
								});
						dialog.show();
					}
				}
			});
			
			// Hides Excel export when the global Excel flag is off; the click listener is still
			// attached but cannot be reached.
			if (!Constants.IsExcelEnabled) {
				ExcelSubmit.setVisibility(View.GONE);
			}
			ExcelSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NCS.isEmpty()) {
						checkService = "refresh";
						AlertDialog dialog = new AlertDialog.Builder(
								getContext()).create();
						dialog.setTitle("Alert");
						dialog.setIcon(R.drawable.excel);
						dialog.setCancelable(false);
						dialog.setMessage("Do you want to Download and Share Excel ?");
						dialog.setButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						// Excel mirrors the PDF path with excelShare set instead, which gives the
						// "~XLS" suffix; the reply is still handed to DownloadDoc.DownPdf.
						dialog.setButton2("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										pdfshare = false;
										excelShare = true;
										progressBar1.start();
										Constants.NewUIdata = "30";
										regAngsel = Constants.NewUIdata;
										Constants.ToolbarName = "Region Wise";
										ServiceCall();
									}
								});
						dialog.show();
					}
				}
			});

			editsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
					try {
						String text = editsearch.getText().toString()
								.toLowerCase(Locale.getDefault());
						custAdaBrockReport.filter(text);
					} catch (Exception e) {
						e.getMessage();
						BrokList.setEnabled(true);
						editsearch.setEnabled(true);
					}
				}
			});

			// Only message 1 is handled, and it binds the rows from NCS. This handler must exist
			// before the parse thread started further down runs, because the parsers send it
			// message 1 when they finish.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {
							// The layouts may have been hidden by ServiceCall or set to GONE by a
							// "No Record Found" dialog, so they are shown again on every
							// successful bind.
							ReportLayout.setVisibility(View.VISIBLE);
							TotalLayout.setVisibility(View.VISIBLE);
							progressBar1.stop();
							editsearch.setEnabled(true);
							BrokList.setEnabled(true);
							// A new adapter over the current NCS replaces any earlier one, which
							// also drops any search filter and selection from the old adapter.
							custAdaBrockReport = new CustAdaBrockReport(
									getActivity(), NCS);
							BrokList.setAdapter(custAdaBrockReport);
							// The footer reads the totals from Constants; on the cached-reply path
							// they are the values stored by the last network reply.
							txtTotalBrokerage.setText(Constants.TotalValue);
							txtTotGrossBro.setText(Constants.GrossValue);
							txtTotRefundAmt.setText(Constants.RefundAmt);

							// Only a refresh or an export shows the toast; checkService is reset
							// so later binds do not repeat it.
							if (checkService.equals("refresh")) {
								Toast.makeText(getContext(), "Data Refreshed",
										Toast.LENGTH_SHORT).show();
								mSwipeRefreshLayout.setRefreshing(false);
								checkService = "";
							}
							txtLongPressHin.setVisibility(View.GONE);
						} catch (Exception e) {
							e.getMessage();
						}
					}
				}
			};

			// A long press drills down one level. The row's code becomes the shared selection,
			// lastSelClient is cleared so the next tab's visibility check sees a change, and
			// LongPressData "true" makes fileHandler forward the reply instead of parsing it here.
			BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
											   int pos, long arg3) {
					try {
						custAdaBrockReport.setSelectedIndex(pos);
						Constants.selClientCode = NCS.get(pos).get_clientCode();
						Constants.lastSelClient = "";
						Constants.LongPressData = "true";
						progressBar1.start();
						// Leaves "17" and "Branch Wise" in Constants for the next tab;
						// LongPressServiceCall receives them directly as the angle selection and
						// as part of the menu name.
						Constants.NewUIdata = "17";
						Constants.ToolbarName = "Branch Wise";
						LongPressServiceCall(Constants.selClientCode,
								Constants.NewUIdata, Constants.ToolbarName);
					} catch (Exception e) {
						e.getMessage();
					}
					// Returning true consumes the long press, so the click listener does not also
					// open the detail popup.
					return true;
				}

			});

			// On creation under "Region Wise", the reply already cached in Constants.ServiceResp
			// is parsed on a worker thread without any network call.
			if (Constants.ToolbarName.equalsIgnoreCase("Region Wise")) {
				Thread t = new Thread() {
					public void run() {
						try {
							String response = Constants.ServiceResp;

							// An empty cached reply shows an alert after 500 ms on the main
							// looper; the null context check skips it if the fragment has been
							// detached by then.
							if (response.equals("")) {
								new Handler(Looper.getMainLooper())
										.postDelayed(new Runnable() {
											public void run() {
												if (getContext() == null) {
													return;
												}
												AlertDialog dialog = new AlertDialog.Builder(
														getContext()).create();
												dialog.setTitle("Alert");
												dialog.setCancelable(false);
												dialog.setMessage("Something went wrong.Please Try Again Later");
												dialog.setButton(
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
															}
														});
												dialog.show();
											}
										}, 500);
							} else {
								// Client, Scrip and Daily Wise use the smaller field set in
								// testMethod; every other toolbar name, Region Wise included, uses
								// testMethodNew.
								if (Constants.ToolbarName.equals("Client Wise")
										|| Constants.ToolbarName
												.equals("Scrip Wise")
										|| Constants.ToolbarName
												.equals("Daily Wise")) {
									testMethod(response);
								} else {
									testMethodNew(response);
								}
							}
						} catch (Exception e) {
							e.getMessage();
							progressBar1.stop();
						}
					}
				};
				t.start();
			}

		} catch (Exception e) {
			e.getMessage();
		}
		return x;
	}

	/**
	 * Reparses only when the trimmed selected code differs from lastSelClient and the toolbar is
	 * Region Wise. For example, after a long press in the previous tab stores code "R1" and clears
	 * lastSelClient, "R1" differs from "", so the data is parsed and lastSelClient becomes "R1";
	 * showing the tab again with the same code skips the parse.
	 */
	private void makeserviceCall() {
		if (!Constants.selClientCode.trim().equals(Constants.lastSelClient)
				&& Constants.ToolbarName.equals("Region Wise")) {
			// The code and angle are captured before lastSelClient is updated, so later refreshes
			// and exports send the selection that produced the rows on screen.
			regCode = Constants.selClientCode;
			regAngsel = Constants.NewUIdata;
			Constants.lastSelClient = Constants.selClientCode;
			// Clearing checkService means this bind shows no refresh toast.
			checkService = "";
			progressBar1.start();
			labelchange(Constants.ToolbarName);
			// Parses the cached reply on its own thread; unlike a refresh, no request is sent.
			dataParsing();
			txtLongPressHin.setVisibility(View.GONE);
		}
	}

	/**
	 * Same cached-reply parse as the one started in onCreateView: an empty reply gives an alert,
	 * otherwise the toolbar name picks the parser, which posts message 1 when done.
	 */
	private void dataParsing() {

		Thread t = new Thread() {
			public void run() {
				try {
					final String response = Constants.ServiceResp;
					if (response.equals("")) {
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {
										if (getContext() == null) {
											return;
										}
										AlertDialog dialog = new AlertDialog.Builder(
												getContext()).create();
										dialog.setTitle("Alert");
										dialog.setCancelable(false);
										dialog.setMessage("Something went wrong.Please Try Again Later");
										dialog.setButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												});
										dialog.show();
									}
								}, 500);
					} else {
						if (Constants.ToolbarName.equals("Client Wise")
								|| Constants.ToolbarName.equals("Scrip Wise")
								|| Constants.ToolbarName.equals("Daily Wise")) {
							testMethod(response);
						} else {
							testMethodNew(response);
						}
					}
				} catch (Exception e) {
					e.getMessage();
					progressBar1.stop();
				}
			}
		};
		t.start();

	}

	/**
	 * Maps the toolbar name to the first column header; any name not listed, including "Branch
	 * Wise", falls back to "Client Code".
	 */
	private void labelchange(String labelName) {

		try {
			switch (labelName) {
			case "Client Wise":
				txtlabel.setText("Client Code");
				break;
			case "Zone Wise":
				txtlabel.setText("Zone Code");
				break;
			case "Region Wise":
				txtlabel.setText("Region Code");
				break;
			case "Family Wise":
				txtlabel.setText("Family Code");
				break;
			case "Team Leader Wise":
				txtlabel.setText("TL Code");
				break;
			case "RM Wise":
				txtlabel.setText("RM Code");
				break;
			case "Dealer Wise":
				txtlabel.setText("Dealer Code");
				break;
			case "Scrip Wise":
				txtlabel.setText("Scrip Code");
				break;
			case "Daily Wise":
				txtlabel.setText("Txn Date");
				break;
			default:
				txtlabel.setText("Client Code");
				break;
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Builds and sends a getBrokerageDetails request for the current region selection. resp is
	 * reset before sending. Unless checkService is "refresh", the report and total layouts are
	 * hidden so old rows do not show while the reply is pending.
	 */
	private void ServiceCall() {
		try {
			resp = "";
			checkbackpressed = "start";

			if (!checkService.equals("refresh")) {
				ReportLayout.setVisibility(View.INVISIBLE);
				TotalLayout.setVisibility(View.INVISIBLE);
			}

			// Hides the soft keyboard; if no view has focus, getCurrentFocus returns null and the
			// resulting exception is caught and ignored.
			try {
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}

			// Splitting with limit -1 keeps trailing empty fields, so "a|b||" gives four elements
			// instead of two. UIdata needs at least sixteen fields; with fewer, reading spl[15]
			// throws, the outer catch swallows it and no request is sent.
			String[] spl = Constants.UIdata.split("\\|", -1);

			String nEntireExchange = spl[0];
			String cExchangeCode = spl[1];
			String nEntireBookType = spl[2];
			String cBookTypeCode = spl[3];
			String nStartSettlement = spl[4];
			String nEndSettlement = spl[5];
			String cStartDate = spl[6];
			String cEndDate = spl[7];
			String cTransactionType = spl[8];
			String cReportLevel = spl[9];
			String nEntireProduct = spl[10];
			String cProductFilter = spl[11];

			String cAssetFilter = spl[12];
			String cFilePath = spl[13];
			String TCSORDER = spl[14];
			String ASCDESC = spl[15];

			// Twenty-nine properties, one for each index 0 to 28 filled below, each given a name
			// and a value.
			PropertyInfo[] p = { new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo() };

			// The first five properties carry firm, user credentials, connection string and
			// financial year from the shared Constants.
			p[0].setName("lcFirmNumber");
			p[0].setValue(Constants.ConLDFirmNum);

			p[1].setName("lcUserName");
			p[1].setValue(Constants.LD_UID);

			p[2].setName("lcPassword");
			p[2].setValue(Constants.LD_PWD);

			p[3].setName("lcDataString");
			p[3].setValue(Constants.LD_ConStr);

			p[4].setName("lcFinancialYear");
			p[4].setValue(Constants.ConLDFinYrs);

			// Extension, data directory, session id, IP address and cloud flag are sent as fixed
			// empty strings or 0.
			p[5].setName("lcExtension");
			p[5].setValue("");

			p[6].setName("lcDatadirectory");
			p[6].setValue("");

			p[7].setName("lndatasessionid");
			p[7].setValue(0);

			p[8].setName("lcBranchId");
			// The branch id is trimmed before sending.
			p[8].setValue(Constants.ConBranchId.trim());

			p[9].setName("lcIpaddress");
			p[9].setValue("");

			p[10].setName("lnCloudcomputing");
			p[10].setValue(0);

			// Properties 11 to 20 and 22 to 23 come straight from the split UIdata fields, so
			// UIdata's field order decides what each one carries.
			p[11].setName("lnEntireExchange");
			p[11].setValue(nEntireExchange);

			p[12].setName("lcExchangeCode");
			p[12].setValue(cExchangeCode);

			p[13].setName("lnEntireBookType");
			p[13].setValue(nEntireBookType);

			p[14].setName("lcBookTypeCode");
			p[14].setValue(cBookTypeCode);

			p[15].setName("lnStartSettlement");
			p[15].setValue(nStartSettlement);

			p[16].setName("lnEndSettlement");
			p[16].setValue(nEndSettlement);

			p[17].setName("lcStartDate");
			p[17].setValue(cStartDate);

			p[18].setName("lcEndDate");
			p[18].setValue(cEndDate);

			p[19].setName("lnEntireProduct");
			p[19].setValue(nEntireProduct);

			p[20].setName("lcProductFilter");
			p[20].setValue(cProductFilter);

			// The login date comes from Constants rather than from UIdata.
			p[21].setName("lcLoginDate");
			p[21].setValue(Constants.ConTodayDate);

			p[22].setName("lcTransactionType");
			p[22].setValue(cTransactionType);

			p[23].setName("lcReportLevel");
			p[23].setValue(cReportLevel);

			// regAngsel and regCode are captured in makeserviceCall, or set by a refresh or an
			// export, so a refresh or an export asks for the same region selection that is on screen.
			p[24].setName("lnAngleSelection");
			p[24].setValue(regAngsel);

			p[25].setName("lcMenuName");
			// The menu name tells the server which output is wanted, for example "Region Wise
			// Brokerage~PDF" for PDF export or plain "Region Wise Brokerage" for rows; PDF wins if
			// both flags are set.
			if (pdfshare == true) {
				p[25].setValue(Constants.ToolbarName + " Brokerage~PDF");
			} else if (excelShare == true) {
				p[25].setValue(Constants.ToolbarName + " Brokerage~XLS");
			} else {
				p[25].setValue(Constants.ToolbarName + " Brokerage");
			}

			// The region code is trimmed here, so a code stored as "R1 " is sent as "R1".
			p[26].setName("Filter");
			p[26].setValue(regCode.trim());

			p[27].setName("tcSortorder");
			p[27].setValue(TCSORDER);

			p[28].setName("tnAscdesc");
			p[28].setValue(ASCDESC);

			// Clearing the search text resets the adapter filter through the TextWatcher before
			// the new reply arrives.
			editsearch.setText("");
			editsearch.clearFocus();
			// Returns at once; the request and its reply handling run on a worker thread.
			initiateSerViceCall("getBrokerageDetails", p);

			Constants.call.equals("comp");
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Same request as ServiceCall, but the angle and filter come from the arguments and the menu
	 * name is prefixed with "Zoom - ", for example "Zoom - Branch Wise Brokerage". Both export
	 * flags are cleared so the reply is treated as rows, and the layouts are not hidden.
	 */
	private void LongPressServiceCall(String selCode,
			String selConstant, String ToolbarName) {
		try {
			resp = "";
			checkbackpressed = "start";
			pdfshare = false;
			excelShare = false;
			try {
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.getMessage();
			}

			String[] spl = Constants.UIdata.split("\\|", -1);

			String nEntireExchange = spl[0];
			String cExchangeCode = spl[1];
			String nEntireBookType = spl[2];
			String cBookTypeCode = spl[3];
			String nStartSettlement = spl[4];
			String nEndSettlement = spl[5];
			String cStartDate = spl[6];
			String cEndDate = spl[7];
			String cTransactionType = spl[8];
			String cReportLevel = spl[9];
			String nEntireProduct = spl[10];
			String cProductFilter = spl[11];

			String cAssetFilter = spl[12];
			String cFilePath = spl[13];
			String TCSORDER = spl[14];
			String ASCDESC = spl[15];

			PropertyInfo[] p = { new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
					new PropertyInfo(), new PropertyInfo(), new PropertyInfo() };
			p[0].setName("lcFirmNumber");
			p[0].setValue(Constants.ConLDFirmNum);
			p[1].setName("lcUserName");
			p[1].setValue(Constants.LD_UID);
			p[2].setName("lcPassword");
			p[2].setValue(Constants.LD_PWD);
			p[3].setName("lcDataString");
			p[3].setValue(Constants.LD_ConStr);
			p[4].setName("lcFinancialYear");
			p[4].setValue(Constants.ConLDFinYrs);
			p[5].setName("lcExtension");
			p[5].setValue("");
			p[6].setName("lcDatadirectory");
			p[6].setValue("");
			p[7].setName("lndatasessionid");
			p[7].setValue(0);
			p[8].setName("lcBranchId");
			p[8].setValue(Constants.ConBranchId.trim());
			p[9].setName("lcIpaddress");
			p[9].setValue("");
			p[10].setName("lnCloudcomputing");
			p[10].setValue(0);
			p[11].setName("lnEntireExchange");
			p[11].setValue(nEntireExchange);
			p[12].setName("lcExchangeCode");
			p[12].setValue(cExchangeCode);
			p[13].setName("lnEntireBookType");
			p[13].setValue(nEntireBookType);
			p[14].setName("lcBookTypeCode");
			p[14].setValue(cBookTypeCode);
			p[15].setName("lnStartSettlement");
			p[15].setValue(nStartSettlement);
			p[16].setName("lnEndSettlement");
			p[16].setValue(nEndSettlement);
			p[17].setName("lcStartDate");
			p[17].setValue(cStartDate);
			p[18].setName("lcEndDate");
			p[18].setValue(cEndDate);
			p[19].setName("lnEntireProduct");
			p[19].setValue(nEntireProduct);
			p[20].setName("lcProductFilter");
			p[20].setValue(cProductFilter);
			p[21].setName("lcLoginDate");
			p[21].setValue(Constants.ConTodayDate);
			p[22].setName("lcTransactionType");
			p[22].setValue(cTransactionType);
			p[23].setName("lcReportLevel");
			p[23].setValue(cReportLevel);
			p[24].setName("lnAngleSelection");
			// selConstant is the angle passed by the long press ("17"), not regAngsel.
			p[24].setValue(selConstant);
			p[25].setName("lcMenuName");
			p[25].setValue("Zoom - " + ToolbarName + " Brokerage");
			p[26].setName("Filter");
			// The long-pressed row's code, trimmed, becomes the Filter.
			p[26].setValue(selCode.trim());
			p[27].setName("tcSortorder");
			p[27].setValue(TCSORDER);
			p[28].setName("tnAscdesc");
			p[28].setValue(ASCDESC);

			editsearch.setText("");
			editsearch.clearFocus();
			initiateSerViceCall("getBrokerageDetails", p);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Starts a worker thread that makes the blocking web service call and runs fileHandler on that
	 * same thread. Any exception thrown during the call leads to a post on the main looper that
	 * stops the spinner, enables the list and search box and ends the swipe refresh.
	 */
	private void initiateSerViceCall(final String methodName,
			final PropertyInfo[] p) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				String response = "";
				try {
					response = AndroidUtils.callWebService(methodName, p);
					// The reply is dropped, with the UI left as it is, when checkbackpressed is
					// "stop".
					if (!checkbackpressed.equals("stop"))
						fileHandler(response);

				} catch (Exception e) {
					// The reset is posted to the main looper because views may only be changed
					// from the main thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								e.getMessage();
								progressBar1.stop();
								BrokList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);

							} catch (Exception ex) {
								progressBar1.stop();
								BrokList.setEnabled(true);
								editsearch.setEnabled(true);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}
					});
				}
			}

			// Sorts the raw reply: connection failures, an empty reply or HTTP 500 give a "Server
			// cannot be connected" dialog; a "99~" prefix is success; a "01~" prefix is a server
			// message; anything else is shown as it stands.
			private void fileHandler(final String response) {
				try {
					resp = response;

					// Both the raw and the trimmed reply are compared, so a timeout text with
					// surrounding spaces is still caught.
					if (response.equals("java.net.SocketTimeoutException")
							|| response
							.trim()
							.contains(
									"No address associated with hostname")
							|| resp.trim().equals("")
							|| resp.trim()
							.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| resp.trim().equals("")
							|| resp.trim()
							.equals("java.net.SocketTimeoutException")
							|| resp.trim()
							.contains(
									"No address associated with hostname")) {
						// The dialog appears after one second; its OK button restores the list,
						// search box and refresh state. If the dialog cannot be built, the catch
						// does the same reset 10 ms later without a dialog.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {
										try {
											AlertDialog dialog = new AlertDialog.Builder(
													getContext()).create();
											dialog.setTitle("Alert");
											dialog.setCancelable(false);
											dialog.setMessage("Server cannot be connected\nPlease Try Later");
											dialog.setButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															progressBar1.stop();
															BrokList.setEnabled(true);
															editsearch
																	.setEnabled(true);
															mSwipeRefreshLayout
																	.setRefreshing(false);

														}
													});
											dialog.show();
										} catch (Exception e) {
											new Handler(Looper.getMainLooper())
													.postDelayed(
															new Runnable() {
																public void run() {
																	progressBar1
																			.stop();
																	BrokList.setEnabled(true);
																	editsearch
																			.setEnabled(true);
																	mSwipeRefreshLayout
																			.setRefreshing(false);

																}
															}, 10);
										}
									}
								}, 1000);

					} else if (resp.trim().startsWith("99~")) {
						// Splitting on "~" with limit -1 gives the fields: [1] is the document
						// reference for exports, [2] the JSON body, [3] to [5] the footer totals.
						// For "99~d~{...}~10.00~12.00~2.00", TotalValue becomes "10.00",
						// GrossValue "12.00" and RefundAmt "2.00". The JSON must not contain "~",
						// or the fields shift.
						final String[] Ressplit = resp.split("\\~", -1);
						if (pdfshare == false && excelShare == false) {
							// These totals are stored for every non-document reply, including a
							// drill-down. The handler shows them in the footer through Constants,
							// so they are stored before the parse queues message 1.
							Constants.TotalValue = Ressplit[3];
							Constants.GrossValue = Ressplit[4];
							Constants.RefundAmt = Ressplit[5];
							// A drill-down reply is not parsed here; the flag is cleared first, so
							// the next request from this tab is parsed normally.
							if (Constants.LongPressData.trim().equals("true")) {
								Constants.LongPressData = "";

								// Drill down: hand the data to the next tab
								new Handler(Looper.getMainLooper()).postDelayed(
										new Runnable() {
											@Override
											public void run() {
												try {
													progressBar1.stop();
													// The next tab reads Constants.ServiceResp when it
													// is created or made visible, so the JSON is stored
													// before that tab is selected. If this is the last
													// tab, getTabAt returns null and the exception is
													// caught.
													Constants.ServiceResp = Ressplit[2];
													int tabPos = ZoneWiseUtilTab.tabLayout
															.getSelectedTabPosition();
													ZoneWiseUtilTab.tabLayout
															.getTabAt(tabPos + 1)
															.select();

												} catch (Exception e) {
													e.getMessage();
												}
											}
										}, 10);

							} else {
								// The reply is parsed on this worker thread, and the parser posts
								// message 1 to bind it.
								if (Constants.ToolbarName.equals("Client Wise")
										|| Constants.ToolbarName
										.equals("Scrip Wise")
										|| Constants.ToolbarName
										.equals("Daily Wise")) {
									testMethod(Ressplit[2]);
								} else {
									testMethodNew(Ressplit[2]);
								}
							}
						} else {
							// An export reply skips parsing: on the main thread the spinner and
							// controls are reset and DownloadDoc gets Ressplit[1], for PDF and
							// Excel alike.
							new Handler(Looper.getMainLooper())
									.post(new Runnable() {
										public void run() {
											progressBar1.stop();
											BrokList.setEnabled(true);
											editsearch.setEnabled(true);
											mSwipeRefreshLayout
													.setRefreshing(false);
											DownloadDoc dd = new DownloadDoc(
													getContext());
											dd.DownPdf(Ressplit[1]);
										}
									});
						}
					} else if (resp.startsWith("01~")) {
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {
										if (getContext() == null) {
											return;
										}

										AlertDialog dialog = new AlertDialog.Builder(
												getContext()).create();
										dialog.setCancelable(false);
										dialog.setTitle("Alert");
										dialog.setMessage(resp.trim()
												.substring(3));
										dialog.setIcon(R.drawable.spam);
										dialog.setButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														progressBar1.stop();
														BrokList.setEnabled(true);
														editsearch
																.setEnabled(true);
														mSwipeRefreshLayout
																.setRefreshing(false);
													}
												});
										dialog.show();
									}
								}, 50);
					} else {
						// Any other reply is shown trimmed as the alert text; the controls are
						// restored only when OK is pressed.
						new Handler(Looper.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {

										if (getContext() == null) {
											return;
										}
										AlertDialog dialog = new AlertDialog.Builder(
												getContext()).create();
										dialog.setCancelable(false);
										dialog.setTitle("Alert");
										dialog.setMessage(resp.trim());
										dialog.setIcon(R.drawable.spam);
										dialog.setButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														progressBar1.stop();
														BrokList.setEnabled(true);
														editsearch
																.setEnabled(true);
														mSwipeRefreshLayout
																.setRefreshing(false);
													}
												});
										dialog.show();
									}
								}, 50);
					}
				} catch (Exception e) {
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
								public void run() {
									progressBar1.stop();
									BrokList.setEnabled(true);
									editsearch.setEnabled(true);
									mSwipeRefreshLayout.setRefreshing(false);
								}
							}, 10);
				}

			}
		});
		t.start();
	}

	/**
	 * Parser for Client, Scrip and Daily Wise replies, run on a worker thread. An empty "GT" array
	 * gives a "No Record Found" dialog after one second, whose OK hides the report and totals.
	 * Otherwise each object becomes one BrockRepGetSet in a fresh NCS and message 1 is sent. A
	 * JSON or number error anywhere stops the whole parse and goes to the catch.
	 */
	private void testMethod(String result) {

		try {
			// Uses default-locale symbols, unlike testMethodNew, which pins US symbols.
			DecimalFormat df = new DecimalFormat("0.00");
			JSONObject mainJson = new JSONObject(result);
			JSONArray trnArry = mainJson.getJSONArray("GT");
			if (trnArry.length() == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {

						if (getContext() == null) {
							return;
						}
						AlertDialog dialog = new AlertDialog.Builder(
								getContext()).create();
						dialog.setTitle("Alert");
						dialog.setCancelable(false);
						dialog.setMessage("No Record Found");
						dialog.setIcon(R.drawable.spam);
						dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										progressBar1.stop();
										BrokList.setEnabled(true);
										editsearch.setEnabled(true);
										ReportLayout.setVisibility(View.GONE);
										TotalLayout.setVisibility(View.GONE);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								});
						dialog.show();
					}
				}, 1000);
			} else {
				NCS = new ArrayList<BrockRepGetSet>();
				for (int i = 0; i < trnArry.length(); i++) {
					BrockRepGetSet bc = new BrockRepGetSet();
					JSONObject jsonObj = trnArry.getJSONObject(i);

					// Every field follows one rule: a key that is missing, blank or holds the text
					// "null" (what getString returns for a JSON null) gives "" for text or "0.00"
					// for numbers. A number is reformatted to two decimals, so "1234.5" becomes
					// "1234.50". A non-numeric value throws and ends the whole parse.
					if (jsonObj.has(NODE_CLIENTCODE)
							&& !jsonObj.getString(NODE_CLIENTCODE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_CLIENTCODE).equals(
							"null")) {
						bc.set_clientCode(jsonObj.getString(NODE_CLIENTCODE));
					} else {
						bc.set_clientCode("");
					}

					if (jsonObj.has(NODE_CLIENTNAME)
							&& !jsonObj.getString(NODE_CLIENTNAME).trim()
							.equals("")
							&& !jsonObj.getString(NODE_CLIENTNAME).equals(
							"null")) {
						bc.set_clientName(jsonObj.getString(NODE_CLIENTNAME));
					} else {
						bc.set_clientName("");
					}

					if (jsonObj.has(NODE_NETBROKERAGE)
							&& !jsonObj.getString(NODE_NETBROKERAGE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NETBROKERAGE).equals(
							"null")) {
						bc.set_netBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NETBROKERAGE))));
					} else {
						bc.set_netBrok("0.00");
					}

					if (jsonObj.has(NODE_NORMALBROK)
							&& !jsonObj.getString(NODE_NORMALBROK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NORMALBROK).equals(
							"null")) {
						bc.set_normalBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NORMALBROK))));
					} else {
						bc.set_normalBrok("0.00");
					}

					if (jsonObj.has(NODE_NORMALREFUND)
							&& !jsonObj.getString(NODE_NORMALREFUND).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NORMALREFUND).equals(
							"null")) {
						bc.set_normalRef(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NORMALREFUND))));
					} else {
						bc.set_normalRef("0.00");
					}

					if (jsonObj.has(NODE_DELBROK)
							&& !jsonObj.getString(NODE_DELBROK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_DELBROK).equals("null")) {
						bc.set_delBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_DELBROK))));
					} else {
						bc.set_delBrok("0.00");
					}

					if (jsonObj.has(NODE_DELREFUND)
							&& !jsonObj.getString(NODE_DELREFUND).trim()
							.equals("")
							&& !jsonObj.getString(NODE_DELREFUND)
							.equals("null")) {
						bc.set_delRef(df.format(Double.parseDouble(jsonObj
								.getString(NODE_DELREFUND))));
					} else {
						bc.set_delRef("0.00");
					}

					if (jsonObj.has(NODE_FUTBROK)
							&& !jsonObj.getString(NODE_FUTBROK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_FUTBROK).equals("null")) {
						bc.set_futBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_FUTBROK))));
					} else {
						bc.set_futBrok("0.00");
					}

					if (jsonObj.has(NODE_FUTREFUND)
							&& !jsonObj.getString(NODE_FUTREFUND).trim()
							.equals("")
							&& !jsonObj.getString(NODE_FUTREFUND)
							.equals("null")) {
						bc.set_futRef(df.format(Double.parseDouble(jsonObj
								.getString(NODE_FUTREFUND))));
					} else {
						bc.set_futRef("0.00");
					}

					if (jsonObj.has(NODE_OPTIONBROK)
							&& !jsonObj.getString(NODE_OPTIONBROK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_OPTIONBROK).equals(
							"null")) {
						bc.set_optBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_OPTIONBROK))));
					} else {
						bc.set_optBrok("0.00");
					}

					if (jsonObj.has(NODE_OPTIONREFUND)
							&& !jsonObj.getString(NODE_OPTIONREFUND).trim()
							.equals("")
							&& !jsonObj.getString(NODE_OPTIONREFUND).equals(
							"null")) {
						bc.set_optRef(df.format(Double.parseDouble(jsonObj
								.getString(NODE_OPTIONREFUND))));
					} else {
						bc.set_optRef("0.00");
					}

					if (jsonObj.has(NODE_GROSSBROK)
							&& !jsonObj.getString(NODE_GROSSBROK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_GROSSBROK).equals(
							"null")) {
						bc.set_grossBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_GROSSBROK))));
					} else {
						bc.set_grossBrok("0.00");
					}

					if (jsonObj.has(NODE_REFUNDAMT)
							&& !jsonObj.getString(NODE_REFUNDAMT).trim()
							.equals("")
							&& !jsonObj.getString(NODE_REFUNDAMT).equals(
							"null")) {
						bc.set_refundAmt(df.format(Double.parseDouble(jsonObj
								.getString(NODE_REFUNDAMT))));
					} else {
						bc.set_refundAmt("0.00");
					}

					if (jsonObj.has(NODE_INCLTAX)
							&& !jsonObj.getString(NODE_INCLTAX).trim()
							.equals("")
							&& !jsonObj.getString(NODE_INCLTAX).equals("null")) {
						bc.set_incTax(df.format(Double.parseDouble(jsonObj
								.getString(NODE_INCLTAX))));
					} else {
						bc.set_incTax("0.00");
					}

					// The exchange code is read only when UIdata mentions "Exchange Level"; a
					// missing key throws here and is caught locally, so the row is still added
					// without it.
					try {
						if (Constants.UIdata.contains("Exchange Level")) {
							bc.set_exch(jsonObj.getString(NODE_EXCH));
						}
					} catch (Exception e) {
						e.getMessage();
					}
					NCS.add(bc);
				}
				// Sent only after every row is added, so the handler binds the complete list.
				handler.sendEmptyMessage(1);
			}
		} catch (final Exception e) {

			// After 100 ms the controls are restored and the exception message is shown as a
			// toast, but only if the fragment is still attached; NCS keeps whatever rows were
			// added before the failure, and no message 1 is sent.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar1.stop();
					BrokList.setEnabled(true);
					editsearch.setEnabled(true);
					mSwipeRefreshLayout.setRefreshing(false);
					if (getContext() != null) Toast.makeText(getContext(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}, 100);

		}
	}

	/**
	 * Parser for all other toolbar names, Region Wise included, with the same empty-array, null
	 * and error handling as testMethod. It reads the turnover, ratio, rank and per-segment fields
	 * that onItemClick shows, and leaves the normal, delivery, futures and options fields unset.
	 */
	private void testMethodNew(String result) {

		try {
			// US symbols keep "." as the decimal separator, so onItemClick's Double.parseDouble
			// can read the stored text back in any device locale.
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			// Pattern "#" drops the fraction and rounds half-even, which is DecimalFormat's
			// default mode: "3.5" gives "4" and "2.5" gives "2".
			DecimalFormat df1 = new DecimalFormat("#");

			JSONObject mainJson = new JSONObject(result);
			JSONArray trnArry = mainJson.getJSONArray("GT");
			if (trnArry.length() == 0) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {

						if (getContext() == null) {
							return;
						}
						AlertDialog dialog = new AlertDialog.Builder(
								getContext()).create();
						dialog.setTitle("Alert");
						dialog.setCancelable(false);
						dialog.setMessage("No Record Found");
						dialog.setIcon(R.drawable.spam);
						dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										progressBar1.stop();
										BrokList.setEnabled(true);
										editsearch.setEnabled(true);
										ReportLayout.setVisibility(View.GONE);
										TotalLayout.setVisibility(View.GONE);
										mSwipeRefreshLayout.setRefreshing(false);
									}
								});
						dialog.show();
					}
				}, 1000);
			} else {
				NCS = new ArrayList<BrockRepGetSet>();
				for (int i = 0; i < trnArry.length(); i++) {
					BrockRepGetSet bc = new BrockRepGetSet();
					JSONObject jsonObj = trnArry.getJSONObject(i);

					if (jsonObj.has(NODE_CLIENTCODE)
							&& !jsonObj.getString(NODE_CLIENTCODE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_CLIENTCODE).equals(
							"null")) {
						bc.set_clientCode(jsonObj.getString(NODE_CLIENTCODE));
					} else {
						bc.set_clientCode("");
					}

					if (jsonObj.has(NODE_CLIENTNAME)
							&& !jsonObj.getString(NODE_CLIENTNAME).trim()
							.equals("")
							&& !jsonObj.getString(NODE_CLIENTNAME).equals(
							"null")) {
						bc.set_clientName(jsonObj.getString(NODE_CLIENTNAME));
					} else {
						bc.set_clientName("");
					}

					if (jsonObj.has(NODE_NETBROKERAGE)
							&& !jsonObj.getString(NODE_NETBROKERAGE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NETBROKERAGE).equals(
							"null")) {
						bc.set_netBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NETBROKERAGE))));
					} else {
						bc.set_netBrok("0.00");
					}

					if (jsonObj.has(NODE_GROSSBROK)
							&& !jsonObj.getString(NODE_GROSSBROK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_GROSSBROK).equals(
							"null")) {
						bc.set_grossBrok(df.format(Double.parseDouble(jsonObj
								.getString(NODE_GROSSBROK))));
					} else {
						bc.set_grossBrok("0.00");
					}

					if (jsonObj.has(NODE_REFUNDAMT)
							&& !jsonObj.getString(NODE_REFUNDAMT).trim()
							.equals("")
							&& !jsonObj.getString(NODE_REFUNDAMT).equals(
							"null")) {
						bc.set_refundAmt(df.format(Double.parseDouble(jsonObj
								.getString(NODE_REFUNDAMT))));
					} else {
						bc.set_refundAmt("0.00");
					}

					if (jsonObj.has(NODE_INCLTAX)
							&& !jsonObj.getString(NODE_INCLTAX).trim()
							.equals("")
							&& !jsonObj.getString(NODE_INCLTAX).equals("null")) {
						bc.set_incTax(df.format(Double.parseDouble(jsonObj
								.getString(NODE_INCLTAX))));
					} else {
						bc.set_incTax("0.00");
					}

					try {
						if (Constants.UIdata.contains("Exchange Level")) {
							bc.set_exch(jsonObj.getString(NODE_EXCH));
						}
					} catch (Exception e) {
						e.getMessage();
					}

					// The purchase, sales, other income and turnover totals feed the crore figures
					// in the detail popup.
					if (jsonObj.has(NODE_PURCHASE)
							&& !jsonObj.getString(NODE_PURCHASE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_PURCHASE).equals("null")) {
						bc.set_purchase(df.format(Double.parseDouble(jsonObj
								.getString(NODE_PURCHASE))));
					} else {
						bc.set_purchase("0.00");
					}

					if (jsonObj.has(NODE_SALES)
							&& !jsonObj.getString(NODE_SALES).trim().equals("")
							&& !jsonObj.getString(NODE_SALES).equals("null")) {
						bc.set_sales(df.format(Double.parseDouble(jsonObj
								.getString(NODE_SALES))));
					} else {
						bc.set_sales("0.00");
					}

					if (jsonObj.has(NODE_OTHERINC)
							&& !jsonObj.getString(NODE_OTHERINC).trim()
							.equals("")
							&& !jsonObj.getString(NODE_OTHERINC).equals("null")) {
						bc.set_otherInc(df.format(Double.parseDouble(jsonObj
								.getString(NODE_OTHERINC))));
					} else {
						bc.set_otherInc("0.00");
					}

					if (jsonObj.has(NODE_NETTURN)
							&& !jsonObj.getString(NODE_NETTURN).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NETTURN).equals("null")) {
						bc.set_netTurn(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NETTURN))));
					} else {
						bc.set_netTurn("0.00");
					}

					if (jsonObj.has(NODE_GROSSTURN)
							&& !jsonObj.getString(NODE_GROSSTURN).trim()
							.equals("")
							&& !jsonObj.getString(NODE_GROSSTURN)
							.equals("null")) {
						bc.set_grossTurnVal(df.format(Double
								.parseDouble(jsonObj.getString(NODE_GROSSTURN))));
					} else {
						bc.set_grossTurnVal("0.00");
					}

					if (jsonObj.has(NODE_GROSSPIE)
							&& !jsonObj.getString(NODE_GROSSPIE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_GROSSPIE).equals("null")) {
						bc.set_grossPie(df.format(Double.parseDouble(jsonObj
								.getString(NODE_GROSSPIE))));
					} else {
						bc.set_grossPie("0.00");
					}

					if (jsonObj.has(NODE_INCLTAXN)
							&& !jsonObj.getString(NODE_INCLTAXN).trim()
							.equals("")
							&& !jsonObj.getString(NODE_INCLTAXN).equals("null")) {
						bc.set_IncTaxVAl(df.format(Double.parseDouble(jsonObj
								.getString(NODE_INCLTAXN))));
					} else {
						bc.set_IncTaxVAl("0.00");
					}

					if (jsonObj.has(NODE_INCLBROCKPER)
							&& !jsonObj.getString(NODE_INCLBROCKPER).trim()
							.equals("")
							&& !jsonObj.getString(NODE_INCLBROCKPER).equals(
							"null")) {
						bc.set_IncBrokPer(df.format(Double.parseDouble(jsonObj
								.getString(NODE_INCLBROCKPER))));
					} else {
						bc.set_IncBrokPer("0.00");
					}

					if (jsonObj.has(NODE_INCLBROKPIE)
							&& !jsonObj.getString(NODE_INCLBROKPIE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_INCLBROKPIE).equals(
							"null")) {
						bc.set_IncPie(df.format(Double.parseDouble(jsonObj
								.getString(NODE_INCLBROKPIE))));
					} else {
						bc.set_IncPie("0.00");
					}

					if (jsonObj.has(NODE_NETBROKPER)
							&& !jsonObj.getString(NODE_NETBROKPER).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NETBROKPER).equals(
							"null")) {
						bc.set_netBrokPer(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NETBROKPER))));
					} else {
						bc.set_netBrokPer("0.00");
					}

					if (jsonObj.has(NODE_NETBROKPIE)
							&& !jsonObj.getString(NODE_NETBROKPIE).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NETBROKPIE).equals(
							"null")) {
						bc.set_netBrokPie(df.format(Double.parseDouble(jsonObj
								.getString(NODE_NETBROKPIE))));
					} else {
						bc.set_netBrokPie("0.00");
					}

					// Ranks are trimmed before parsing and shown as whole numbers; a missing rank
					// falls back to the text "0.00".
					if (jsonObj.has(NODE_GROSSBROKRANK)
							&& !jsonObj.getString(NODE_GROSSBROKRANK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_GROSSBROKRANK).equals(
							"null")) {
						bc.set_grossRank(df1.format(Double
								.parseDouble(jsonObj.getString(
										NODE_GROSSBROKRANK).trim())));
					} else {
						bc.set_grossRank("0.00");
					}

					if (jsonObj.has(NODE_NETBROKRANK)
							&& !jsonObj.getString(NODE_NETBROKRANK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_NETBROKRANK).equals(
							"null")) {
						bc.set_netRank(df1.format(Double.parseDouble(jsonObj
								.getString(NODE_NETBROKRANK).trim())));
					} else {
						bc.set_netRank("0.00");
					}

					if (jsonObj.has(NODE_TURNRANK)
							&& !jsonObj.getString(NODE_TURNRANK).trim()
							.equals("")
							&& !jsonObj.getString(NODE_TURNRANK).equals("null")) {
						bc.set_turnRank(df1.format(Double.parseDouble(jsonObj
								.getString(NODE_TURNRANK).trim())));
					} else {
						bc.set_turnRank("0.00");
					}

					// From here the same fields are read per segment: cash, FO, currency and
					// derivatives for purchases, then for sales, volume, net value and brokerage.
					if (jsonObj.has(NCASHGROSSPURCH)
							&& !jsonObj.getString(NCASHGROSSPURCH).trim()
							.equals("")
							&& !jsonObj.getString(NCASHGROSSPURCH).equals(
							"null")) {
						bc.setNCASHGROSSPURCH((df.format(Double
								.parseDouble(jsonObj
										.getString(NCASHGROSSPURCH)))));
					} else {
						bc.setNCASHGROSSPURCH(("0.00"));
					}

					if (jsonObj.has(NFOGROSSPURCH)
							&& !jsonObj.getString(NFOGROSSPURCH).trim()
							.equals("")
							&& !jsonObj.getString(NFOGROSSPURCH).equals("null")) {
						bc.setNFOGROSSPURCH((df.format(Double.parseDouble(jsonObj
								.getString(NFOGROSSPURCH)))));
					} else {
						bc.setNFOGROSSPURCH(("0.00"));
					}

					if (jsonObj.has(NCURGROSSPURCH)
							&& !jsonObj.getString(NCURGROSSPURCH).trim()
							.equals("")
							&& !jsonObj.getString(NCURGROSSPURCH).equals(
							"null")) {
						bc.setNCURGROSSPURCH((df.format(Double
								.parseDouble(jsonObj
										.getString(NCURGROSSPURCH)))));
					} else {
						bc.setNCURGROSSPURCH(("0.00"));
					}

					if (jsonObj.has(NDERGROSSPURCH)
							&& !jsonObj.getString(NDERGROSSPURCH).trim()
							.equals("")
							&& !jsonObj.getString(NDERGROSSPURCH).equals(
							"null")) {
						bc.setNDERGROSSPURCH((df.format(Double
								.parseDouble(jsonObj
										.getString(NDERGROSSPURCH)))));
					} else {
						bc.setNDERGROSSPURCH(("0.00"));
					}

					if (jsonObj.has(NCASHGROSSSALES)
							&& !jsonObj.getString(NCASHGROSSSALES).trim()
							.equals("")
							&& !jsonObj.getString(NCASHGROSSSALES).equals(
							"null")) {
						bc.setNCASHGROSSSALES((df.format(Double
								.parseDouble(jsonObj
										.getString(NCASHGROSSSALES)))));
					} else {
						bc.setNCASHGROSSSALES(("0.00"));
					}

					if (jsonObj.has(NCASHGROSSSALES)
							&& !jsonObj.getString(NCASHGROSSSALES).trim()
							.equals("")
							&& !jsonObj.getString(NCASHGROSSSALES).equals(
							"null")) {
						bc.setNCASHGROSSSALES((df.format(Double
								.parseDouble(jsonObj
										.getString(NCASHGROSSSALES)))));
					} else {
						bc.setNCASHGROSSSALES(("0.00"));
					}

					if (jsonObj.has(NFOGROSSSALES)
							&& !jsonObj.getString(NFOGROSSSALES).trim()
							.equals("")
							&& !jsonObj.getString(NFOGROSSSALES).equals("null")) {
						bc.setNFOGROSSSALES((df.format(Double.parseDouble(jsonObj
								.getString(NFOGROSSSALES)))));
					} else {
						bc.setNFOGROSSSALES(("0.00"));
					}

					if (jsonObj.has(NCURGROSSSALES)
							&& !jsonObj.getString(NCURGROSSSALES).trim()
							.equals("")
							&& !jsonObj.getString(NCURGROSSSALES).equals(
							"null")) {
						bc.setNCURGROSSSALES((df.format(Double
								.parseDouble(jsonObj
										.getString(NCURGROSSSALES)))));
					} else {
						bc.setNCURGROSSSALES(("0.00"));
					}

					if (jsonObj.has(NDERGROSSSALES)
							&& !jsonObj.getString(NDERGROSSSALES).trim()
							.equals("")
							&& !jsonObj.getString(NDERGROSSSALES).equals(
							"null")) {
						bc.setNDERGROSSSALES((df.format(Double
								.parseDouble(jsonObj
										.getString(NDERGROSSSALES)))));
					} else {
						bc.setNDERGROSSSALES(("0.00"));
					}

					if (jsonObj.has(NCASHTOTALVOL)
							&& !jsonObj.getString(NCASHTOTALVOL).trim()
							.equals("")
							&& !jsonObj.getString(NCASHTOTALVOL)
							.equals("null")) {
						bc.setNCASHTOTALVOL((df.format(Double.parseDouble(jsonObj
								.getString(NCASHTOTALVOL)))));
					} else {
						bc.setNCASHTOTALVOL(("0.00"));
					}

					if (jsonObj.has(NFOTOTALVOL)
							&& !jsonObj.getString(NFOTOTALVOL).trim()
							.equals("")
							&& !jsonObj.getString(NFOTOTALVOL).equals("null")) {
						bc.setNFOTOTALVOL((df.format(Double.parseDouble(jsonObj
								.getString(NFOTOTALVOL)))));
					} else {
						bc.setNFOTOTALVOL(("0.00"));
					}

					if (jsonObj.has(NFOTOTALVOL)
							&& !jsonObj.getString(NFOTOTALVOL).trim()
							.equals("")
							&& !jsonObj.getString(NFOTOTALVOL).equals("null")) {
						bc.setNFOTOTALVOL((df.format(Double.parseDouble(jsonObj
								.getString(NFOTOTALVOL)))));
					} else {
						bc.setNFOTOTALVOL(("0.00"));
					}

					if (jsonObj.has(NCURTOTALVOL)
							&& !jsonObj.getString(NCURTOTALVOL).trim()
							.equals("")
							&& !jsonObj.getString(NCURTOTALVOL)
							.equals("null")) {
						bc.setNCURTOTALVOL((df.format(Double.parseDouble(jsonObj
								.getString(NCURTOTALVOL)))));
					} else {
						bc.setNCURTOTALVOL(("0.00"));
					}

					if (jsonObj.has(NDERTOTALVOL)
							&& !jsonObj.getString(NDERTOTALVOL).trim()
							.equals("")
							&& !jsonObj.getString(NDERTOTALVOL)
							.equals("null")) {
						bc.setNDERTOTALVOL((df.format(Double.parseDouble(jsonObj
								.getString(NDERTOTALVOL)))));
					} else {
						bc.setNDERTOTALVOL(("0.00"));
					}

					if (jsonObj.has(NCASHNETPSVALUE)
							&& !jsonObj.getString(NCASHNETPSVALUE).trim()
							.equals("")
							&& !jsonObj.getString(NCASHNETPSVALUE).equals(
							"null")) {
						bc.setNCASHNETPSVALUE((df.format(Double
								.parseDouble(jsonObj
										.getString(NCASHNETPSVALUE)))));
					} else {
						bc.setNCASHNETPSVALUE(("0.00"));
					}

					if (jsonObj.has(NFONETPSVALUE)
							&& !jsonObj.getString(NFONETPSVALUE).trim()
							.equals("")
							&& !jsonObj.getString(NFONETPSVALUE).equals("null")) {
						bc.setNFONETPSVALUE((df.format(Double.parseDouble(jsonObj
								.getString(NFONETPSVALUE)))));
					} else {
						bc.setNFONETPSVALUE(("0.00"));
					}

					if (jsonObj.has(NCURNETPSVALUE)
							&& !jsonObj.getString(NCURNETPSVALUE).trim()
							.equals("")
							&& !jsonObj.getString(NCURNETPSVALUE).equals("null")) {
						bc.setNCURNETPSVALUE((df.format(Double.parseDouble(jsonObj
								.getString(NCURNETPSVALUE)))));
					} else {
						bc.setNCURNETPSVALUE(("0.00"));
					}

					if (jsonObj.has(NDERNETPSVALUE)
							&& !jsonObj.getString(NDERNETPSVALUE).trim()
							.equals("")
							&& !jsonObj.getString(NDERNETPSVALUE).equals("null")) {
						bc.setNDERNETPSVALUE((df.format(Double.parseDouble(jsonObj
								.getString(NDERNETPSVALUE)))));
					} else {
						bc.setNDERNETPSVALUE(("0.00"));
					}

					if (jsonObj.has(NCURRBROKERAGE)
							&& !jsonObj.getString(NCURRBROKERAGE).trim()
							.equals("")
							&& !jsonObj.getString(NCURRBROKERAGE).equals(
							"null")) {
						bc.setNCURRBROKERAGE((df.format(Double
								.parseDouble(jsonObj
										.getString(NCURRBROKERAGE)))));
					} else {
						bc.setNCURRBROKERAGE(("0.00"));
					}

					if (jsonObj.has(NDERBROKERAGE)
							&& !jsonObj.getString(NDERBROKERAGE).trim()
							.equals("")
							&& !jsonObj.getString(NDERBROKERAGE).equals("null")) {
						bc.setNDERBROKERAGE((df.format(Double.parseDouble(jsonObj
								.getString(NDERBROKERAGE)))));
					} else {
						bc.setNDERBROKERAGE(("0.00"));
					}

					if (jsonObj.has(NCASHBROKERAGE)
							&& !jsonObj.getString(NCASHBROKERAGE).trim()
							.equals("")
							&& !jsonObj.getString(NCASHBROKERAGE).equals(
							"null")) {
						bc.setNCASHBROKERAGE((df.format(Double
								.parseDouble(jsonObj
										.getString(NCASHBROKERAGE)))));
					} else {
						bc.setNCASHBROKERAGE(("0.00"));
					}

					if (jsonObj.has(NFOBROKERAGE)
							&& !jsonObj.getString(NFOBROKERAGE).trim()
							.equals("")
							&& !jsonObj.getString(NFOBROKERAGE).equals("null")) {
						bc.setNFOBROKERAGE((df.format(Double.parseDouble(jsonObj
								.getString(NFOBROKERAGE)))));
					} else {
						bc.setNFOBROKERAGE(("0.00"));
					}

					NCS.add(bc);
				}
				// Posted only once the loop has added every row.
				handler.sendEmptyMessage(1);
			}
		} catch (final Exception e) {

			// Same 100 ms recovery as testMethod: the controls are re-enabled and the exception
			// text is shown as a toast if a context is available.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					progressBar1.stop();
					BrokList.setEnabled(true);
					editsearch.setEnabled(true);
					mSwipeRefreshLayout.setRefreshing(false);
					if (getContext() != null) Toast.makeText(getContext(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}, 100);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		try {
			Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_allcommonbrok_detailview);
			// format shows ratios and pies with four decimals; df1 groups thousands with up to two
			// decimals, so 1234567.891 shows "1,234,567.89" and 1200.5 shows "1,200.5".
			DecimalFormat format = new DecimalFormat("0.0000");
			DecimalFormat df1 = new DecimalFormat("#,###,###.##");
			TextView txtScrip = (TextView) dialog
					.findViewById(R.id.lblscripcode);
			TextView txtGrossBrok = (TextView) dialog
					.findViewById(R.id.txtgrossBro);
			TextView txtRefAmt = (TextView) dialog.findViewById(R.id.txtRefAmt);
			TextView txtDetails = (TextView) dialog.findViewById(R.id.GCDetail);
			TextView txtNetBrok = (TextView) dialog
					.findViewById(R.id.lblnetBrok);

			TextView txtexch = (TextView) dialog.findViewById(R.id.lblexch);
			TextView txtexchvalues = (TextView) dialog.findViewById(R.id.txtExch);

			BrockRepGetSet bc = NCS.get(pos);
			custAdaBrockReport.setSelectedIndex(pos);
			txtScrip.setText(bc.get_clientCode());
			txtDetails.setText(bc.get_clientName());
			// Refund and gross brokerage are reformatted with the field df, while net brokerage is
			// shown as stored.
			txtRefAmt.setText(df.format(Double.parseDouble(bc.get_refundAmt())));
			txtNetBrok.setText(bc.get_netBrok());
			txtGrossBrok.setText(df.format(Double.parseDouble(bc
					.get_grossBrok())));

			TextView grossPurchVal = (TextView) dialog
					.findViewById(R.id.txt1);
			TextView grossSalesVal = (TextView) dialog
					.findViewById(R.id.txt2);
			TextView netPSVal = (TextView) dialog.findViewById(R.id.txt3);
			TextView othIncomeVal = (TextView) dialog.findViewById(R.id.txt4);

			TextView exchvalues = (TextView) dialog.findViewById(R.id.txtExchs);
			TextView rankingGross = (TextView) dialog
					.findViewById(R.id.txt5);
			TextView rankingNet = (TextView) dialog.findViewById(R.id.txt6);
			TextView rankingTurnOver = (TextView) dialog
					.findViewById(R.id.txt7);

			TextView NCASHGROSSPURCH = (TextView) dialog
					.findViewById(R.id.txtGrossPurC);
			TextView NDERGROSSPURCH = (TextView) dialog
					.findViewById(R.id.txtGrossPurD);
			TextView NCASHGROSSSALES = (TextView) dialog
					.findViewById(R.id.txtGrossSalesC);
			TextView NDERGROSSSALES = (TextView) dialog
					.findViewById(R.id.txtGrossSalesD);

			TextView NCASHTOTALVOL = (TextView) dialog
					.findViewById(R.id.txtTotVolC);
			TextView NDERTOTALVOL = (TextView) dialog
					.findViewById(R.id.txtTotVolD);
			TextView NCASHNETPSVALUE = (TextView) dialog
					.findViewById(R.id.txtPSValC);
			TextView NDERNETPSVALUE = (TextView) dialog
					.findViewById(R.id.txtPSValD);
			TextView NCASHBROKERAGE = (TextView) dialog
					.findViewById(R.id.txtBrokC);
			TextView NDERBROKERAGE = (TextView) dialog
					.findViewById(R.id.txtBrokD);

			TextView NCURR_GROSSPURCH = (TextView) dialog
					.findViewById(R.id.txtGrossPurCur);
			TextView NFO_GROSSPURCH = (TextView) dialog
					.findViewById(R.id.txtGrossPurFO);

			TextView NCURR_GROSSSALES = (TextView) dialog
					.findViewById(R.id.txtGrossSalesCur);
			TextView NFO_GROSSSALES = (TextView) dialog
					.findViewById(R.id.txtGrossSalesFO);

			TextView NCURR_GROSSTOTALVOL = (TextView) dialog
					.findViewById(R.id.txtTotVolCur);
			TextView NFO_GROSSTOTALVOL = (TextView) dialog
					.findViewById(R.id.txtTotVolFO);

			TextView NCURR_GROSSNETPSVALUE = (TextView) dialog
					.findViewById(R.id.txtPSValCur);
			TextView NFO_GROSSNETPSVALUE = (TextView) dialog
					.findViewById(R.id.txtPSValFO);

			TextView NCURR_GROSSBROKERAGE = (TextView) dialog
					.findViewById(R.id.txtBrokCur);
			TextView NFO_GROSSBROKERAGE = (TextView) dialog
					.findViewById(R.id.txtBrokFO);

			TextView txtGrossTurn = (TextView) dialog
					.findViewById(R.id.txtGrval);
			TextView txtGrossTurnBrok = (TextView) dialog
					.findViewById(R.id.txtGrBro);
			TextView txtGrossTurnPie = (TextView) dialog
					.findViewById(R.id.txtGrPie);

			TextView txtIncTax = (TextView) dialog.findViewById(R.id.txtInclTax);
			TextView txtIncTaxBrok = (TextView) dialog
					.findViewById(R.id.txtInclTaxBro);
			TextView txtIncTaxPie = (TextView) dialog
					.findViewById(R.id.txtInclTaxPie);

			TextView txtNetBrockPer = (TextView) dialog
					.findViewById(R.id.netbrok);
			TextView txtNetBrockVol = (TextView) dialog
					.findViewById(R.id.netbrokPer);
			TextView txtNetBrockPie = (TextView) dialog
					.findViewById(R.id.netBrokPie);

			// Amounts shown in crores
			Double Gpurc = Double.parseDouble(bc.get_purchase()) / 10000000;
			grossPurchVal.setText(" : " + df.format(Gpurc) + " Cr");

			// Each crore figure divides by 10,000,000: a stored "25000000.00" becomes 2.5 and
			// shows " : 2.50 Cr".
			Double Gsale = Double.parseDouble(bc.get_sales()) / 10000000;
			grossSalesVal.setText(" : " + df.format(Gsale) + " Cr");

			Double nps = Double.parseDouble(bc.get_netTurn()) / 10000000;
			netPSVal.setText(" : " + df.format(nps) + " Cr");
			// Other income is shown with two decimals and no crore conversion.
			othIncomeVal.setText(" : " + df.format(Double.parseDouble(bc.get_otherInc())));

			Double grsVolNew = Double.parseDouble(bc.get_grossTurnVal()) / 10000000;
			txtGrossTurn.setText(" : " + df.format(grsVolNew) + " Cr");
			// This column always shows the fixed text "----" rather than a value.
			txtGrossTurnBrok.setText(" : ----");

			txtGrossTurnPie.setText(" : " + format.format(Double.parseDouble(bc
					.get_grossPie())));

			txtIncTax.setText(" : " + df.format(Double.parseDouble(bc
					.get_IncTaxVAl())));
			txtIncTaxBrok.setText(" : " + format.format(Double.parseDouble(bc
					.get_IncBrokPer())));
			txtIncTaxPie.setText(" : " + format.format(Double.parseDouble(bc
					.get_IncPie())));

			// Net brokerage is shown in full with thousands grouping, not in crores.
			txtNetBrockPer.setText(" : "
					+ df1.format(Double.parseDouble(bc.get_netBrok())));
			txtNetBrockVol.setText(" : " + format.format(Double.parseDouble(bc
					.get_netBrokPer())));
			txtNetBrockPie.setText(" : " + format.format(Double.parseDouble(bc
					.get_netBrokPie())));

			// The exchange label and value are made visible only for exchange-level reports;
			// otherwise they keep their layout visibility.
			if (Constants.UIdata.contains("Exchange Level")) {
				txtexch.setVisibility(View.VISIBLE);
				exchvalues.setVisibility(View.VISIBLE);
				exchvalues.setText("Exch: " + bc.get_exch());
			}

			// Ranks are shown as testMethodNew stored them: whole numbers, or "0.00" when missing.
			rankingGross.setText(" : " + bc.get_grossRank());
			rankingNet.setText(" : " + bc.get_netRank());
			rankingTurnOver.setText(" : " + bc.get_turnRank());

			// The cash and derivative purchase, sales, volume and net values are converted to
			// crores the same way as the totals above.
			Double GPCASH = Double.parseDouble(bc.getNCASHGROSSPURCH()) / 10000000;
			NCASHGROSSPURCH.setText(" : " + df.format(GPCASH) + " Cr");

			Double GPFO = Double.parseDouble(bc.getNDERGROSSPURCH()) / 10000000;
			NDERGROSSPURCH.setText(" : " + df.format(GPFO) + " Cr");

			Double GSCASH = Double.parseDouble(bc.getNCASHGROSSSALES()) / 10000000;
			NCASHGROSSSALES.setText(" : " + df.format(GSCASH) + " Cr");

			Double GSFO = Double.parseDouble(bc.getNDERGROSSSALES()) / 10000000;
			NDERGROSSSALES.setText(" : " + df.format(GSFO) + " Cr");

			Double TVCASH = Double.parseDouble(bc.getNCASHTOTALVOL()) / 10000000;
			NCASHTOTALVOL.setText(" : " + df.format(TVCASH) + " Cr");

			Double TVFO = Double.parseDouble(bc.getNDERTOTALVOL()) / 10000000;
			NDERTOTALVOL.setText(" : " + df.format(TVFO) + " Cr");

			Double PSCASH = Double.parseDouble(bc.getNCASHNETPSVALUE()) / 10000000;
			NCASHNETPSVALUE.setText(" : " + df.format(PSCASH) + " Cr");

			Double PSFO = Double.parseDouble(bc.getNDERNETPSVALUE()) / 10000000;
			NDERNETPSVALUE.setText(" : " + df.format(PSFO) + " Cr");

			// Segment brokerage uses df1 grouping without the crore conversion, so 125000 shows
			// "125,000".
			NCASHBROKERAGE.setText(" : "
					+ df1.format(Double.parseDouble(bc.getNCASHBROKERAGE())));
			NDERBROKERAGE.setText(" : "
					+ df1.format(Double.parseDouble(bc.getNDERBROKERAGE())));

			// The currency and FO figures follow the same crore and grouping rules as the cash and
			// derivative rows above.
			Double CurrGPCASH = Double.parseDouble(bc.getNCURGROSSPURCH()) / 10000000;
			NCURR_GROSSPURCH.setText(" : " + df.format(CurrGPCASH) + " Cr");

			Double FOgps = Double.parseDouble(bc.getNFOGROSSPURCH()) / 10000000;
			NFO_GROSSPURCH.setText(" : " + df.format(FOgps) + " Cr");

			Double CurrGSCASH = Double.parseDouble(bc.getNCURGROSSSALES()) / 10000000;
			NCURR_GROSSSALES.setText(" : " + df.format(CurrGSCASH) + " Cr");

			Double FOGSCASH = Double.parseDouble(bc.getNFOGROSSSALES()) / 10000000;
			NFO_GROSSSALES.setText(" : " + df.format(FOGSCASH) + " Cr");

			Double CURRENTGTOTALVOLCASH = Double.parseDouble(bc.getNCURTOTALVOL()) / 10000000;
			NCURR_GROSSTOTALVOL.setText(" : " + df.format(CURRENTGTOTALVOLCASH) + " Cr");

			Double GFOTOTALVOLCASH = Double.parseDouble(bc.getNFOTOTALVOL()) / 10000000;
			NFO_GROSSTOTALVOL.setText(" : " + df.format(GFOTOTALVOLCASH) + " Cr");

			Double CURRENTGNETPSVALUECASH = Double.parseDouble(bc.getNCURNETPSVALUE()) / 10000000;
			NCURR_GROSSNETPSVALUE.setText(" : " + df.format(CURRENTGNETPSVALUECASH) + " Cr");

			Double GFONETPSVALUECASH = Double.parseDouble(bc.getNFONETPSVALUE()) / 10000000;
			NFO_GROSSNETPSVALUE.setText(" : " + df.format(GFONETPSVALUECASH) + " Cr");

			NCURR_GROSSBROKERAGE.setText(" : "
					+ df1.format(Double.parseDouble(bc.getNCURRBROKERAGE())));
			NFO_GROSSBROKERAGE.setText(" : "
					+ df1.format(Double.parseDouble(bc.getNFOBROKERAGE())));

			// Shown only after every view has been filled; any exception before this point means
			// no popup appears.
			dialog.show();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
