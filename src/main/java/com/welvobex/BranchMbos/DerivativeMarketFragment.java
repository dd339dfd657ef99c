/*
 * Shows a list of derivative holdings that is parsed from a shared '~'-separated service response,
 * and opens a detail popup when a row is tapped. onCreateView wires the views, the search box and
 * a main-thread Handler, then starts a worker thread. That thread cuts the JSON section out of
 * Constants.ServiceResp, rewrites nulls and calls jsonParsing. jsonParsing fills and sorts the
 * GDNOS list and signals the Handler with message 1, and the Handler then builds the adapter. The
 * GDNOS list, the adapter and the formatter are shared by the worker thread, the Handler and
 * onItemClick.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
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

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaGDNOSCost;
import com.welvobex.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the row-click listener itself, so onItemClick reads the same GDNOS list and adapter
 * that the Handler last built.
 */
public class DerivativeMarketFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * view holds the inflated layout that onCreateView returns; it is assigned once per
	 * onCreateView call.
	 */
	View view, v;
	Activity context;

	public static final String MyPASSWORD = "MyPass";
	CustAdaGDNOSCost GDNOSListAda;
	SwipeRefreshLayout mSwipeRefreshLayout;
	EditText editsearch;
	AlertDialog.Builder alertbuilder;
	ImageView userProfile;
	RotateLoading pb;
	/**
	 * Market rate is optional in a row: jsonParsing checks it with has() before reading it, unlike
	 * most of the keys below.
	 */
	final String NODE_MKTRATE = "NMARKETRATE";
	ArrayList<HashMap<String, String>> contactList;
	/**
	 * Keys read from each object of the "GT" array. Keys fetched with getString without a has()
	 * check are required, and if one is missing the whole parse fails through the catch in
	 * jsonParsing.
	 */
	static final String NODE_SRIPCODE = "CSCRIPCODE";
	static final String NODE_DETAIL = "CSCRIPNAME";
	static final String NODE_OT = "COPTIONTYPE";
	static final String NODE_PRICE = "NSTRIKEPRICE";
	static final String NODE_OUTQTY = "NOSSTOCK";
	static final String NODE_OUTVAL = "NOSSTOCKVALUE";
	static final String NODE_OUTAVG = "NOSSTOCKAVG";
	static final String NODE_PLSS = "NPROFITLOSS";
	static final String NODE_SALEAVG = "NSALESAVG";
	static final String NODE_SALEQTY = "NSALESQTY";
	static final String NODE_SALEVAL = "NSALESVALUE";
	static final String NODE_OVERALLPLSS = "NOVERALLPRLO";
	static final String NODE_REALPLSS = "NUNREALPRLO";
	static final String NODE_PURAVG = "NPURCHAVG";
	static final String NODE_PURQTY = "NPURCHQTY";
	static final String NODE_PURVAL = "NPURCHVALUE";
	static final String NODE_MKTVAL = "NMARKETVALUE";
	static final String NODE_52WL = "N52WEEKLOW";
	static final String NODE_52WH = "N52WEEKHIGH";
	static final String NODE_LWPRICE = "NLOWPRICE";
	static final String NODE_HIPRICE = "NHIGHPRICE";
	SharedPreferences pref;
	/**
	 * Scratch strings that are overwritten for every row. They are only meaningful just after the
	 * assignment that precedes their use.
	 */
	String strPrice, strNetVal, strAvg, strProLss, strPurVal, strSaleVal;
	ListView GDNOSList = null;
	String pageName = "GDNOS", jsonStr;
	public String strFileName;
	/**
	 * Rebuilt from scratch by each jsonParsing run on the worker thread. The Handler reads it on
	 * the UI thread only after message 1, and onItemClick indexes into it by row position.
	 */
	List<GDNOS> GDNOS;
	/**
	 * After a parse, holds the profit/loss of the last row whose value was nonzero. For rows of
	 * -120.5, 0 and 80 it ends as 80.
	 */
	public Double ProftlossNet = 0.0;
	public String res, temp;
	TextView tv, txtlblprofLoss;
	/**
	 * Per-row scratch values. Multiplying by 100 and dividing by 100 leaves the value unchanged,
	 * so all rounding comes from df.
	 */
	Double total = 0.0, price, netVal, avg, proLss, purVal, saleVal;
	/**
	 * Pinned to Locale.US so the decimal separator is always '.', which lets onItemClick parse the
	 * formatted strings back with Double.parseDouble. Rounding is half-even to two places, so
	 * 152.456 becomes "152.46" and 7 becomes "7.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * Created in onCreateView. It is the only route by which the worker thread hands a finished
	 * list to the UI.
	 */
	public Handler handler = null;
	int position = 0;
	/**
	 * Sum of NPROFITLOSS over all rows of the last parse; zero rows add nothing. For rows of
	 * -120.5, 0 and 80 the sum is -40.5.
	 */
	public Double TotalPRofitLoss = 0.0;

	/**
	 * Sets up the views and listeners, shows the spinner, and returns the layout right away while
	 * the worker thread parses. The list therefore appears only after the Handler receives message
	 * 1.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// A builder with no detect calls yields a policy that checks nothing, and it replaces the
		// VM policy for the whole process.
		StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
		view = inflater.inflate(R.layout.fragment_portfolio_derivativebasis,container, false);

		GDNOSList = (ListView) view.findViewById(R.id.lstGDCostList);
		pb = (RotateLoading) view.findViewById(R.id.pbGCNOSCR);
		editsearch = (EditText) view.findViewById(R.id.search);
		tv = (TextView) view.findViewById(R.id.lblmarquee);
		tv.setVisibility(TextView.GONE);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
		// Pull-to-refresh is disabled, so the setRefreshing(false) calls elsewhere only clear a
		// state that is never started by a swipe.
		mSwipeRefreshLayout.setEnabled(false);
		alertbuilder = new AlertDialog.Builder(getActivity());
		GDNOSList.setOnItemClickListener(this);

		// The search text is lowercased with the default locale before filtering. Typing before
		// the data has loaded fails because no adapter exists yet, and that exception is
		// swallowed; the handler applies the typed text when it builds the adapter.
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				try {
					String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
					GDNOSListAda.filter(text);

				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().equals("")) {
				} else {
				}
			}
		});

		// The no-argument Handler binds to the looper of the calling thread, the main thread here.
		// handleMessage therefore runs on the UI thread even though jsonParsing sends from the
		// worker thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					GDNOSListAda = new CustAdaGDNOSCost(getActivity(), GDNOS);
					GDNOSList.setAdapter(GDNOSListAda);
					// Reapplies any text typed before the adapter existed, because the TextWatcher
					// could not filter then.
					if (editsearch.getText().length() > 0) {
						GDNOSListAda.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
					}
					pb.setVisibility(View.INVISIBLE);
					tv.setVisibility(TextView.GONE);
				}

			}
		};

		pb.setVisibility(View.VISIBLE);

		// Parsing runs off the main thread, and Constants.ServiceResp must already hold the
		// response when this thread starts. Views are touched only through the Handler or posted
		// runnables.
		new Thread(new Runnable() {

			public void run() {
				// The tenth '~'-separated section of the service response holds the JSON. A
				// response with fewer sections is treated as having no JSON section.
				String[] sections = Constants.ServiceResp.trim().split("\\~", -1);
				// The -1 limit keeps trailing empty sections, so a response whose tenth section is
				// empty still yields "" here rather than a shorter array.
				String section = sections.length > 9 ? sections[9] : "";
				// A bare null script name becomes an empty string, and every other null field
				// value becomes 0.00 before parsing. Null fields therefore reach the code below as
				// numbers, while text that merely contains null is left alone.
				jsonStr = section
						.replaceAll("(\"" + NODE_DETAIL + "\"\\s*:\\s*)null(?=\\s*[,}\\]])", "$1\"\"")
						.replaceAll("(:\\s*\"?)null(?=\"?\\s*[,}\\]])", "$1" + "0.00");
			// An empty section shows an alert after one second. The spinner stays visible until
			// the user presses OK.
			if (jsonStr.equals("")) {
					new Handler(Looper.getMainLooper()).postDelayed(
							new Runnable() {
								public void run() {
									// The fragment may have been detached during the one-second
									// delay, and building a dialog then would have no activity to
									// use.
									if (getActivity() == null) return;
									AlertDialog alertDialog = new AlertDialog.Builder(
											getActivity()).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("No records Found");
									alertDialog.setIcon(R.drawable.spam);

									alertDialog.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,int which) {
													pb.setVisibility(View.INVISIBLE);
													mSwipeRefreshLayout.setRefreshing(false);
												}
											});
									alertDialog.show();
								}
							}, 1000);

				} else {
					// Called on the worker thread, so jsonParsing itself must not touch views
					// directly.
					jsonParsing(jsonStr);
				}

			}
		}).start();
		return this.view;
	
}

/**
 * Parses the "GT" array into GDNOS rows and formats the numbers with df, using "0.00" as the
 * default wherever a field is "null", zero or absent. It sums profit/loss and sorts the rows by
 * script name, then signals message 1. If the array is empty it shows the marquee text instead. A
 * missing "GT" key, a missing required key or a non-numeric value aborts the whole parse into the
 * catch block.
 */
private void jsonParsing(String jsonStr) {
	try {
		{
			// Totals are reset on each run so that repeated parses do not add onto earlier sums.
			TotalPRofitLoss = 0.0;
			ProftlossNet = 0.0; 
			JSONObject json = new JSONObject(jsonStr);
			JSONArray rows = json.getJSONArray("GT");
			if (rows.length() != 0) {
				GDNOS = new ArrayList<GDNOS>();
				for (int i = 0; i < rows.length(); i++) {
					GDNOS gdnos = new GDNOS();
					JSONObject c = rows.getJSONObject(i);
					gdnos.setscrpCode(c.getString(NODE_SRIPCODE));
					// Stores the key name "CSCRIPNAME" itself in the shared static field, not the
					// row's script name.
					Constants.scripName = NODE_DETAIL;
					if (c.getString(NODE_DETAIL).toString().trim().equals("null"))
					   {
						gdnos.setCShortScript("");
					   } else
				     {
					   gdnos.setCShortScript(c.getString(NODE_DETAIL));
				     }
					// Only option types ending in "CO" or "PO" keep their strike price and type.
					// onItemClick colours these two cases differently.
					if (c.getString(NODE_OT).toString().trim().endsWith("CO")) {
						price = ((Double.parseDouble(c.getString(NODE_PRICE)) * 100) / 100);
						strPrice = df.format(price).toString();
						gdnos.setPrice(strPrice);
						gdnos.setOt(c.getString(NODE_OT));

					} else if (c.getString(NODE_OT).toString().trim()
							.endsWith("PO")) {
						price = ((Double.parseDouble(c.getString(NODE_PRICE)) * 100) / 100);
						strPrice = df.format(price).toString();
						gdnos.setPrice(strPrice);
						gdnos.setOt(c.getString(NODE_OT));

					} else {
						// For any other type the price is still parsed, so a non-numeric price
						// aborts the parse, but the row stores "0.00" and an empty type.
						price = ((Double.parseDouble(c.getString(NODE_PRICE)) * 100) / 100);
						strPrice = df.format(price).toString();
						gdnos.setPrice("0.00");
						gdnos.setOt("");
					}
					if (!c.getString(NODE_OUTQTY).toString().trim()
							.equals("null")) {
						gdnos.set_outQty(c.getString(NODE_OUTQTY));
					} else {
						gdnos.set_outQty("0.00");
					}
					
					// A zero average takes the else branch and still comes out as "0.00". Both
					// branches produce the same string.
					if (!c.getString(NODE_OUTAVG).toString().trim().equals("null")) {
						if (Double.parseDouble(c.getString(NODE_OUTAVG)) != 0) {
							avg = ((Double.parseDouble(c.getString(NODE_OUTAVG)) * 100) / 100);
							strAvg = df.format(avg).toString();
							gdnos.set_outAvg(strAvg);
						} else {
							avg = Double.parseDouble(c.getString(NODE_OUTAVG));
							strAvg = df.format(avg).toString();
							gdnos.set_outAvg(strAvg);
						}
					}
					else {
						gdnos.set_outAvg("0.00");
					}
					// Negative and positive values take identical paths. Only exact zero or "null"
					// is skipped for ProftlossNet and stored as "0.00".
					if (!c.getString(NODE_PLSS).toString().trim().equals("null")) {
						if (Double.parseDouble(c.getString(NODE_PLSS)) < 0) {
							proLss = ((Double.parseDouble(c
									.getString(NODE_PLSS)) * 100) / 100);
							ProftlossNet = Double.parseDouble(c
									.getString(NODE_PLSS));
							TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
							strProLss = df.format(proLss).toString();
							gdnos.setProLoss(strProLss);
						} else if (Double.parseDouble(c.getString(NODE_PLSS)) > 0) {
							proLss = ((Double.parseDouble(c
									.getString(NODE_PLSS)) * 100) / 100);
							ProftlossNet = Double.parseDouble(c
									.getString(NODE_PLSS));
							TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
							strProLss = df.format(proLss).toString();
							gdnos.setProLoss(strProLss);
						} else {
							TotalPRofitLoss = TotalPRofitLoss + 0.0;
							gdnos.setProLoss("0.00");
						}
					} else {
						TotalPRofitLoss = TotalPRofitLoss + 0.0;
						gdnos.setProLoss("0.00");
					}
					if (!c.getString(NODE_OVERALLPLSS).toString().trim().equals("null")) {
						strProLss = df.format(Double.parseDouble(c.getString(NODE_OVERALLPLSS))).toString();
						gdnos.set_OverAllpLss(strProLss);
					} else {
						gdnos.set_OverAllpLss("0.00");
					}
					if (!c.getString(NODE_REALPLSS).toString().trim().equals("null")) {

						strProLss = df.format(Double.parseDouble(c.getString(NODE_REALPLSS))).toString();
						gdnos.set_RealpLss(strProLss);
					} else {
						gdnos.set_RealpLss("0.00");
					}
					// Stored raw without formatting; onItemClick formats the high and low prices
					// when it displays them.
					gdnos.setPurQty(c.getString(NODE_PURQTY));
					gdnos.setHiPrice(c.getString(NODE_HIPRICE));
					gdnos.setLwPrice(c.getString(NODE_LWPRICE));
					// The purchase average may be absent, "null" or zero, and all three cases
					// store "0.00".
					if (c.has(NODE_PURAVG)) {
						if (!c.getString(NODE_PURAVG).toString().trim()
								.equals("null")) {
							if (Double.parseDouble(c.getString(NODE_PURAVG)) != 0) {
								gdnos.setPurAvg(df
										.format(Double.parseDouble(c
												.getString(NODE_PURAVG)) * 100 / 100)
										.toString());
							} else {
								gdnos.setPurAvg("0.00");
							}

						} else {
							gdnos.setPurAvg("0.00");
						}

					} else {
						gdnos.setPurAvg("0.00");
					}
					
					// Unlike the averages, purchase and sale values are required, and if either is
					// missing the parse fails.
					purVal = ((Double.parseDouble(c.getString(NODE_PURVAL)) * 100) / 100);
					strPurVal = df.format(purVal).toString();
					
					gdnos.setPurVal(strPurVal);
					gdnos.setSaleQty(c.getString(NODE_SALEQTY));
					if (c.has(NODE_SALEAVG)) {
						if (!c.getString(NODE_SALEAVG).toString().trim()
								.equals("null")) {
							
							if (Double.parseDouble(c.getString(NODE_SALEAVG)) != 0)
							{
							gdnos.setSaleAvg(df.format(Double.parseDouble(c.getString(NODE_SALEAVG)) * 100 / 100).toString());
							} else {
								gdnos.setSaleAvg("0.00");
							}
						} else {
							gdnos.setSaleAvg("0.00");
						}
					} else {
						gdnos.setSaleAvg("0.00");
					}
					saleVal = ((Double.parseDouble(c.getString(NODE_SALEVAL)) * 100) / 100);
					strSaleVal = df.format(saleVal).toString();
					gdnos.setSaleVal(strSaleVal);
					if (!c.getString(NODE_OUTVAL).toString().trim()
							.equals("null")) {
						if (Double.parseDouble(c.getString(NODE_OUTVAL)) != 0) {
							netVal = ((Double.parseDouble(c.getString(NODE_OUTVAL)) * 100) / 100);
							strNetVal = df.format(netVal).toString();
							gdnos.set_outVal(strNetVal);
						} else {
							gdnos.set_outVal("0.00");
						}
					} else {
						gdnos.set_outVal("0.00");
					}
					if (c.has(NODE_MKTRATE)) {
						if (!c.getString(NODE_MKTRATE).trim().equals("null")) {
							gdnos.set_mktRate(c.getString(NODE_MKTRATE));
						} else {
							gdnos.set_mktRate("0.00");
						}
					} else {
						gdnos.set_mktRate("0.00");
					}
					
					// Stored raw; onItemClick later passes these through df.
					gdnos.setMktVal(c.getString(NODE_MKTVAL));
					gdnos.set52WL(c.getString(NODE_52WL));
					gdnos.set52WH(c.getString(NODE_52WH));
					GDNOS.add(gdnos);

				}
				
				// String.compareTo is case-sensitive, so uppercase names sort before lowercase
				// ones: "ABC" comes before "abc". Names set to "" sort first.
				if (GDNOS.size() > 0) {
					Collections.sort(GDNOS, new Comparator<GDNOS>() {
						@Override
						public int compare(final GDNOS object1,final GDNOS object2) {
							return object1.getCShortScript().compareTo(object2.getCShortScript());
						}
					});
				}
				// Sent only after the list is complete and sorted, because the Handler hands GDNOS
				// straight to a new adapter.
				handler.sendEmptyMessage(1);
			} else {
				// An empty array shows the marquee text and stops the spinner after one second.
				// The previous adapter and list are left in place.
				new Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
							public void run() {

								try {

									tv.setVisibility(TextView.VISIBLE);
									pb.setVisibility(View.INVISIBLE);
									mSwipeRefreshLayout.setRefreshing(false);
								} catch (Exception e) {
									// If updating the views throws, a second attempt only stops
									// the spinner after 100 ms.
									new Handler(Looper.getMainLooper())
											.postDelayed(new Runnable() {
												public void run() {
													pb.setVisibility(View.INVISIBLE);
													mSwipeRefreshLayout.setRefreshing(false);
												}
											}, 100);

								}

							}
						}, 1000);
			}
			
		}
	} catch (Exception e) {
		// Any parse error shows a short message and stops the spinner after 100 ms. The list
		// keeps whatever adapter it had before.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
				}
				pb.setVisibility(View.INVISIBLE);
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}, 100);

	}
}

/**
 * Builds a popup from the tapped row's stored strings, reformatting numeric ones through df. Any
 * exception before show(), such as a non-numeric raw high price, is discarded and no popup
 * appears.
 */
@SuppressWarnings("deprecation")
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	try {
		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);		

		TextView lblgScrCD = (TextView) dialog.findViewById(R.id.lblGDScrCd);
		TextView lblgPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
		TextView lblgQt = (TextView) dialog.findViewById(R.id.lblGDQt);
		TextView lblgOuttQt = (TextView) dialog.findViewById(R.id.lblGDOuttQty);
		TextView lblgOutAvg = (TextView) dialog.findViewById(R.id.lblGDOuttAvg);
		TextView lblOutVal = (TextView) dialog.findViewById(R.id.txtGCOutVal);
		TextView gdCAplLoss = (TextView) dialog.findViewById(R.id.DlblGDPLSSCO);
		TextView gdOPL = (TextView) dialog.findViewById(R.id.DGDOpL);
		TextView gdRPL = (TextView) dialog.findViewById(R.id.DGDRPl);
		TextView gdDetail = (TextView) dialog.findViewById(R.id.GDDetail);
		LinearLayout layoutNormal = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
		TextView gcHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
		TextView gcLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
		TextView GCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
		TextView GCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
		TextView GCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
		TextView GCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
		TextView GCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
		TextView GCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
		TextView GCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
		TextView GC52WL = (TextView) dialog.findViewById(R.id.txtGCWL);
		TextView GC52WH = (TextView) dialog.findViewById(R.id.txtGCWH);
		TextView Nar = (TextView) dialog.findViewById(R.id.txtnar);		
		TextView mktRate = (TextView) dialog.findViewById(R.id.txtMkt);
		
		// pageName is initialised to "GDNOS" and not reassigned here, so the detail row is made
		// visible.
		if (pageName.equals("GDNOS")) {
			layoutNormal.setVisibility(LinearLayout.VISIBLE);
		}
		// Hides the keyboard and clears the search focus so the popup is not covered by the
		// keyboard.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(GDNOSList.getWindowToken(), 0);

		editsearch.clearFocus();
		// The position is the row index passed in by the ListView. It selects from the sorted
		// GDNOS list and is also marked as selected in the adapter.
		final GDNOS m = GDNOS.get(position);
		GDNOSListAda.setSelectedIndex(position);
		Nar.setText(m.getCShortScript());
		lblgScrCD.setText(m.getscrpCode());
		lblgOuttQt.setText(m.get_outQty());
		lblgOutAvg.setText(m.get_outAvg());

		// These strings came from df with a '.' separator, so parsing succeeds. Zero counts as
		// non-negative and is shown in green.
		if (Double.valueOf(Double.parseDouble(m.getProLoss())) < 0) {
			gdCAplLoss.setText(m.getProLoss());
			gdCAplLoss.setTextColor(Color.parseColor("#FC3B49"));
		} else {
			gdCAplLoss.setText(m.getProLoss());
			gdCAplLoss.setTextColor(Color.parseColor("#128020"));
		}

		if (Double.valueOf(Double.parseDouble(m.get_OverAllpLss())) < 0) {
			gdOPL.setText(m.get_OverAllpLss());
			gdOPL.setTextColor(Color.parseColor("#FC3B49"));
		} else {
			gdOPL.setText(m.get_OverAllpLss());
			gdOPL.setTextColor(Color.parseColor("#128020"));
		}

		if (Double.valueOf(Double.parseDouble(m.get_RealpLss())) < 0) {
			gdRPL.setText(m.get_RealpLss());
			gdRPL.setTextColor(Color.parseColor("#FC3B49"));
		} else {
			gdRPL.setText(m.get_RealpLss());
			gdRPL.setTextColor(Color.parseColor("#128020"));
		}

		gdDetail.setText(m.getCShortScript());
		// Matches the CO/PO split in jsonParsing: CO is yellow, PO green, and anything else,
		// including the empty type, white.
		if (m.getOt().trim().endsWith("CO")) {
			lblgPrice.setText(m.getPrice());
			lblgQt.setText(m.getOt());
			lblgPrice.setTextColor(Color.parseColor("#FFFF00"));
			lblgQt.setTextColor(Color.parseColor("#FFFF00"));
		} else if (m.getOt().toString().endsWith("PO")) {
			lblgPrice.setText(m.getPrice());
			lblgQt.setText(m.getOt());
			lblgPrice.setTextColor(Color.parseColor("#00FF00"));
			lblgQt.setTextColor(Color.parseColor("#00FF00"));
		} else {
			lblgPrice.setText(m.getPrice());
			lblgQt.setText(m.getOt());
			lblgPrice.setTextColor(Color.parseColor("#FFFFFF"));
			lblgQt.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// An empty quantity shows " : 0.00"; otherwise the raw quantity string is shown unchanged.
		if (m.getSaleQty().equals("")) {
			GCSaleQty.setText(" : " + m.getSaleQty() + "0.00");
		} else
			GCSaleQty.setText(" : " + m.getSaleQty());

		if (m.getPurQty().equals("")) {
			GCPurQty.setText(" : " + m.getPurQty() + "0.00");
		} else
			GCPurQty.setText(" : " + m.getPurQty());

		// Reformats raw or stored strings to two decimals, so a stored "1234.5" shows as " :
		// 1234.50".
		if (!m.getHiPrice().equals("")) {
			gcHiPrice.setText(" : "	+ df.format(Double.parseDouble(m.getHiPrice())).toString());
		} else {
			gcHiPrice.setText(" : " + m.getHiPrice() + "0.00");
		}
		if (!m.getLwPrice().equals("")) {
			gcLwPrice.setText(" : "	+ df.format(Double.parseDouble(m.getLwPrice())).toString());
		} else {
			gcLwPrice.setText(" : " + m.getLwPrice() + "0.00");
		}
		if (!m.getPurAvg().equals("")) {
			GCPurAvg.setText(" : " + df.format(Double.parseDouble(m.getPurAvg())).toString());
		} else {
			GCPurAvg.setText(" : " + m.getPurAvg() + "0.00");
		}
		if (m.getPurVal() != "") {
			GCPurVal.setText(" : " + df.format(Double.parseDouble(m.getPurVal())).toString());
		} else {
			GCPurVal.setText(" : " + m.getPurVal() + "0.00");
		}
		if (m.get_outVal() != "") {
			lblOutVal.setText(" : " + df.format(Double.parseDouble(m.get_outVal())).toString());
		} else {
			lblOutVal.setText(" : " + m.get_outVal() + "0.00");
		}
		if (m.getSaleAvg() != "") {
			GCSaleAvg.setText(" : " + df.format(Double.parseDouble(m.getSaleAvg())).toString());
		} else {
			GCSaleAvg.setText(" : " + m.getSaleAvg() + "0.00");
		}
		if (m.getSaleVal() != "") {
			GCSaleVal.setText(" : " + df.format(Double.parseDouble(m.getSaleVal())).toString());
		} else {
			GCSaleVal.setText(" : " + m.getSaleVal() + "0.00");
		}
		if (!m.getMktVal().equals("")) {
			GCMktVal.setText(" : " + df.format(Double.parseDouble(m.getMktVal())).toString());
		} else {
			GCMktVal.setText(" : " + m.getMktVal() + "0.00");
		}
		if (!m.get52WL().equals("")) {
			GC52WL.setText(" : " + df.format(Double.parseDouble(m.get52WL())).toString());
		} else {
			GC52WL.setText(" : " + m.get52WL() + "0.00");
		}
		if (!m.get52WH().equals("")) {
			GC52WH.setText(" : " + df.format(Double.parseDouble(m.get52WH())).toString());
		} else {
			GC52WH.setText(" : " + m.get52WH() + "0.00");
		}
		
		if (!m.get_mktRate().equals("")) {
			mktRate.setText(" : " + df.format(Double.parseDouble(m.get_mktRate())));
		} else {
			mktRate.setText(" : " + m.get_mktRate() + "0.00");
		}
		
		Nar.setText(m.getCShortScript());

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		// Reached only if every parse above succeeded. The popup is cancelable, so a back press or
		// an outside tap closes it.
		dialog.show();

	} catch (Exception e) {
e.getMessage();
	}

}
}
