/*
 * Shows per-client interest totals with month-by-month breakdowns, parsed from a JSON reply
 * already held in Constants.ServiceResp. Users can search the list, open a detail popup, jump to
 * another tab, or request a PDF or Excel export. onCreateView wires the views and starts a worker
 * thread that runs testMethod, which fills NCS and posts the adapter setup to the main thread. The
 * export buttons set pdfshare or excelShare and call ServiceCall, which builds SOAP parameters for
 * initiateSerViceCall; its worker thread calls the web service and routes the reply through
 * fileHandler. Worker threads post UI changes through main-looper Handlers, and checkbackpressed,
 * set in onDestroy, keeps a late reply from being handled.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.welvobex.CustomAdapter.DelayPayGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Acts as its own item-click listener, so a tap on a row opens the month breakdown popup; long
 * press is wired separately in onCreateView and goes to another tab instead.
 */
public class DelayPayTabOne extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Marquee label, hidden at start and made visible by testMethod only when the GT array comes
	 * back empty.
	 */
	TextView tv;
	ImageView ExcelSubmit ,PdfSubit;
	EditText editsearch;
	View x;	
	RotateLoading progressBar1;
	/**
	 * JSON keys read from each element of the GT array. In testMethod a missing key, a blank value
	 * or the text "null" falls back to a default instead of being stored.
	 */
	final String NODE_CLIENTCODE="CCLIENTCODE";
	final String NODE_CLIENTNAME="CCLIENTNAME";
	final String NODE_INTEREST="NINTEREST";
	final String NODE_JAN="NJANINTERESTBROK";
	final String NODE_FEB="NFEBINTERESTBROK";
	final String NODE_MARCH="NMARINTERESTBROK";
	/**
	 * Unlike the other month keys this one has no INTEREST infix, so it must match the server's
	 * field name exactly as written.
	 */
	final String NODE_APRIL="NAPRINTBROK";
	final String NODE_MAY="NMAYINTERESTBROK";
	final String NODE_JUNE="NJUNINTERESTBROK";
	final String NODE_JULY="NJULINTERESTBROK";
	final String NODE_AUG="NAUGINTERESTBROK";
	final String NODE_SEPT="NSEPINTERESTBROK";
	final String NODE_OCT="NOCTINTERESTBROK";
	final String NODE_NOV="NNOVINTERESTBROK";
	final String NODE_DEC="NDECINTERESTBROK";
	 /**
	  * Rows backing the list. testMethod replaces the whole list from a worker thread, and the
	  * click and long-press handlers read it by list position.
	  */
	 List<DelayPayGetSet> NCS = new ArrayList<>();
	ListView FinStatList;
	/**
	 * Created only after testMethod posts its results, so it is null until then; the search
	 * watcher and the long-press handler catch the resulting exception.
	 */
	CustAdaDelayPay custAdaDelayPay;
	public Handler handler = null;
	/**
	 * Last raw web-service reply, written by fileHandler on the worker thread and read again by
	 * the runnables it posts to the main thread.
	 */
	String resp="";
	/**
	 * Set to "stop" in onDestroy; initiateSerViceCall compares against it before handing a reply
	 * to fileHandler.
	 */
	String checkbackpressed="";
	 /**
	  * Export mode for the next request. Both false means a plain fetch; a true flag selects the
	  * "~PDF" or "~XLS" menu suffix in ServiceCall and a document download in fileHandler. Each
	  * button sets the pair together, so only one is true after a tap.
	  */
	 boolean pdfshare=false,excelShare=false;
	SwipeRefreshLayout mSwipeRefreshLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated outside the try, so x is still returned if a later lookup or listener setup
		// throws and the catch swallows it.
		x=inflater.inflate(R.layout.fragment_delay_pay_sum, container, false);
		try {
			FinStatList=x.findViewById(R.id.lstFinStat);
			progressBar1 =  x.findViewById(R.id.basic);
			editsearch=x.findViewById(R.id.search);
			PdfSubit=x.findViewById(R.id.pdf);
			ExcelSubmit=x.findViewById(R.id.excel);
			tv=x.findViewById(R.id.lblmarquee);
			tv.setVisibility(View.GONE);
			FinStatList.setOnItemClickListener(this);
			
			// Excel export is hidden for one specific app package, separately from the
			// IsExcelEnabled check further down.
			if(Constants.appPackage.trim().contains("adityabirlabr"))
			{
				ExcelSubmit.setVisibility(View.GONE);
			}
		
			PdfSubit.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
						// With no rows loaded the tap does nothing and no dialog appears.
						if(!NCS.isEmpty())
						{
							AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
						    alertDialog.setTitle("Alert");
						    alertDialog.setCancelable(false);
						    alertDialog.setMessage("Do you want to Download and Share Pdf ?");
						    // NO only dismisses the dialog; neither flag nor the spinner changes.
						    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						        	
						        }
						    });

						    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
							            // The flags are set before ServiceCall because it reads
							            // them to pick the lcMenuName suffix, and fileHandler
							            // reads them again to choose between downloading a
							            // document and storing the reply.
							            pdfshare=true;excelShare=false;
							            progressBar1.start();
								        ServiceCall();
						        }
						    });
						    alertDialog.show();
						}
				  }
			});
			
			// Hidden when export is disabled app-wide; the listener below is still attached, but
			// the button cannot be tapped while it is gone.
			if(!Constants.IsExcelEnabled)
			{
				ExcelSubmit.setVisibility(View.GONE);
			}
			ExcelSubmit.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
						if(!NCS.isEmpty())
						{
							AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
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
						            	// Same path as the PDF button with the flags swapped, so
						            	// the request asks for the XLS variant.
						            	pdfshare=false;excelShare=true;
								        progressBar1.start();
								        ServiceCall();
						        }
						    });
						    alertDialog.show();
						}
				  }
			});
			  FinStatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				  @Override
				   public boolean onItemLongClick( AdapterView<?> arg0, View arg1, int pos, long id)
		           	{
					try
					{
						// Highlights the row, stores its client code in Constants.selClientCode,
						// clears lastSelClient, then switches DelayUtilTab to tab index 1.
						custAdaDelayPay.setSelectedIndex(pos);
						Constants.selClientCode =NCS.get(pos).get_clientCode();
						Constants.lastSelClient="";
						DelayUtilTab.tabLayout.getTabAt(1).select();
					}catch(Exception e)
					{
						// Failures here, such as a null adapter before data arrives, are swallowed
						// and the long press is still consumed.
						e.getMessage();
					}
			           // Returning true consumes the long press, so onItemClick does not also fire
			           // and open the popup.
			           return true;
		           }   
		      });
			   // Parsing runs off the main thread. Constants.ServiceResp must hold at least three
			   // "~"-separated parts with the JSON in the third, e.g. "a~b~{"GT":[]}" gives
			   // temp[2] = "{"GT":[]}".
			   new Thread(new Runnable(){
     				@Override
     				public void run()
     				{
         				// The -1 limit keeps trailing empty parts, so "a~b~" still yields an empty
         				// string at index 2 rather than a shorter array.
         				String temp[]=Constants.ServiceResp.split("\\~",-1);
     					testMethod(temp[2]);
     				}
     			}).start();
			  
			  editsearch.addTextChangedListener(new TextWatcher() {

		            @Override
		            public void onTextChanged(CharSequence s, int start, int before, int count) {
		                
		            }

		            @Override
		            public void beforeTextChanged(CharSequence s, int start,
		                    int count, int after) {
		            }

		            @Override
		            public void afterTextChanged(Editable s) {
		            	  try
									{
										  // Lower-cased with the device locale; testMethod applies
										  // the same transform when it re-applies the current text
										  // to a newly built adapter.
										  String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
										  custAdaDelayPay.filter(text);
									}catch(Exception e)
									{
									}
		            }
		        });

		} catch (Exception e) {
		}
		return x;
	}

	@Override
	public void onDestroy() {
		// Only marks the fragment as stopped for the request thread to check; it does not cancel a
		// web call already in flight.
		checkbackpressed="stop";
		super.onDestroy();
	}

	/**
	 * Parses the JSON reply into NCS and posts the list setup to the main thread. Fields fall back
	 * when absent, blank, or the literal "null", which JSONObject.getString returns for a JSON
	 * null: "NA" for code, name and interest, an empty string for each month. Any parse error,
	 * including a non-numeric interest, ends in the catch and is shown as a toast.
	 */
	private void testMethod(String jsonStr) 
	{
		try
		{
				// Interest is the only value reformatted, e.g. "1234.5" becomes "1234.50"; month
				// values are kept exactly as sent.
				DecimalFormat format = new DecimalFormat("0.00");
				JSONObject jsnobject = new JSONObject(jsonStr);
				// getJSONArray throws if GT is missing or is not an array, which goes to the toast
				// path in the catch.
				JSONArray arr  = jsnobject.getJSONArray("GT");

				// An empty array leaves NCS and the adapter untouched, stops the spinner and
				// reveals the marquee label after a one-second delay.
				if(arr.length()==0)
				{
					Handler myHandler = new Handler(Looper.getMainLooper());
	                Runnable myRunnable = new Runnable() {
	                	
	                    public void run() {
	                    	// A marquee TextView only scrolls while selected, so it is selected
	                    	// before being made visible.
	                    	tv.setSelected(true);
							tv.setVisibility(View.VISIBLE);
							progressBar1.stop();
	                    }
	                };
	                 
	                myHandler.postDelayed(myRunnable, 1000);
				}
				else
				{
					// A fresh list replaces the old one instead of being cleared in place; the
					// posted runnable then builds a new adapter over it.
					NCS = new ArrayList<>();
				for(int i = 0; i < arr.length(); i++)
				{
						DelayPayGetSet NCS1 = new DelayPayGetSet();
						JSONObject jsnobject1 = arr.getJSONObject(i);
						// Code and name are trimmed before storing; month values are stored
						// untrimmed, though a whitespace-only value still counts as blank and gets
						// the default.
						if (jsnobject1.has(NODE_CLIENTCODE) && !jsnobject1.getString(NODE_CLIENTCODE).trim().equals("") && !jsnobject1.getString(NODE_CLIENTCODE).equals("null"))
						{
							NCS1.set_clientCode(jsnobject1.getString(NODE_CLIENTCODE).trim());
						} else{NCS1.set_clientCode("NA");}
						
						if (jsnobject1.has(NODE_CLIENTNAME) && !jsnobject1.getString(NODE_CLIENTNAME).trim().equals("") && !jsnobject1.getString(NODE_CLIENTNAME).equals("null"))
						{
							NCS1.set_ClientName(jsnobject1.getString(NODE_CLIENTNAME).trim());
						} else{NCS1.set_ClientName("NA");}
						
						if (jsnobject1.has(NODE_INTEREST) && !jsnobject1.getString(NODE_INTEREST).trim().equals("") && !jsnobject1.getString(NODE_INTEREST).equals("null"))
						{
							// parseDouble also accepts forms like "1e3", which the format turns
							// into "1000.00".
							NCS1.set_Interest(format.format(Double.parseDouble(jsnobject1.getString(NODE_INTEREST))));
						} else{NCS1.set_Interest("NA");}
						
						if (jsnobject1.has(NODE_JAN) && !jsnobject1.getString(NODE_JAN).trim().equals("") && !jsnobject1.getString(NODE_JAN).equals("null"))
						{
							NCS1.set_Jan(jsnobject1.getString(NODE_JAN));
						} else{NCS1.set_Jan("");}
						
						if (jsnobject1.has(NODE_FEB) && !jsnobject1.getString(NODE_FEB).trim().equals("") && !jsnobject1.getString(NODE_FEB).equals("null"))
						{
							NCS1.set_Feb(jsnobject1.getString(NODE_FEB));
						} else{NCS1.set_Feb("");}
						
						if (jsnobject1.has(NODE_MARCH) && !jsnobject1.getString(NODE_MARCH).trim().equals("") && !jsnobject1.getString(NODE_MARCH).equals("null"))
						{
							NCS1.set_March(jsnobject1.getString(NODE_MARCH));
						} else{NCS1.set_March("");}
						
						if (jsnobject1.has(NODE_APRIL) && !jsnobject1.getString(NODE_APRIL).trim().equals("") && !jsnobject1.getString(NODE_APRIL).equals("null"))
						{
							NCS1.set_April(jsnobject1.getString(NODE_APRIL));
						} else{NCS1.set_April("");}
						
						if (jsnobject1.has(NODE_MAY) && !jsnobject1.getString(NODE_MAY).trim().equals("") && !jsnobject1.getString(NODE_MAY).equals("null"))
						{
							NCS1.set_May(jsnobject1.getString(NODE_MAY));
						} else{NCS1.set_May("");}
						
						if (jsnobject1.has(NODE_JUNE) && !jsnobject1.getString(NODE_JUNE).trim().equals("") && !jsnobject1.getString(NODE_JUNE).equals("null"))
						{
							NCS1.set_June(jsnobject1.getString(NODE_JUNE));
						} else{NCS1.set_June("");}
						
						if (jsnobject1.has(NODE_JULY) && !jsnobject1.getString(NODE_JULY).trim().equals("") && !jsnobject1.getString(NODE_JULY).equals("null"))
						{
							NCS1.set_July(jsnobject1.getString(NODE_JULY));
						} else{NCS1.set_July("");}
						
						if (jsnobject1.has(NODE_AUG) && !jsnobject1.getString(NODE_AUG).trim().equals("") && !jsnobject1.getString(NODE_AUG).equals("null"))
						{
							NCS1.set_Aug(jsnobject1.getString(NODE_AUG));
						} else{NCS1.set_Aug("");}
						
						if (jsnobject1.has(NODE_SEPT) && !jsnobject1.getString(NODE_SEPT).trim().equals("") && !jsnobject1.getString(NODE_SEPT).equals("null"))
						{
							NCS1.set_Sept(jsnobject1.getString(NODE_SEPT));
						} else{NCS1.set_Sept("");}
						
						if (jsnobject1.has(NODE_OCT) && !jsnobject1.getString(NODE_OCT).trim().equals("") && !jsnobject1.getString(NODE_OCT).equals("null"))
						{
							NCS1.set_Oct(jsnobject1.getString(NODE_OCT));
						} else{NCS1.set_Oct("");}
						
						if (jsnobject1.has(NODE_NOV) && !jsnobject1.getString(NODE_NOV).trim().equals("") && !jsnobject1.getString(NODE_NOV).equals("null"))
						{
							NCS1.set_Nov(jsnobject1.getString(NODE_NOV));
						} else{NCS1.set_Nov("");}
						
						if (jsnobject1.has(NODE_DEC) && !jsnobject1.getString(NODE_DEC).trim().equals("") && !jsnobject1.getString(NODE_DEC).equals("null"))
						{
							NCS1.set_Dec(jsnobject1.getString(NODE_DEC));
						} else{NCS1.set_Dec("");}
						// Every element yields a row, even one with all defaults, so the list
						// length equals the GT array length.
						NCS.add(NCS1);
				}
				
				Handler myHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run()
                    {
                    	// Views may only be touched on the main thread, so the adapter is built
                    	// and attached in this posted runnable rather than on the parsing thread.
                    	custAdaDelayPay = new CustAdaDelayPay(getActivity(), NCS);
                    	FinStatList.setAdapter(custAdaDelayPay);
                    	// Re-applies whatever the user typed while data was loading, so the new
                    	// list opens already filtered.
                    	custAdaDelayPay.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
    					
                    	// singleUse keys the hint to "longpressdelay", so the showcase library
                    	// shows it once and skips it on later loads.
                    	new MaterialShowcaseView.Builder(getActivity())
						.setTarget(FinStatList).setDismissText("GOT IT").setDismissOnTouch(true).setContentText("Long press on a record to check Breakup for selected A/c").singleUse("longpressdelay").setDelay(1000).show();
                    }
                };

                myHandler.postDelayed(myRunnable, 100);
				}
		} catch (final Exception e) 
		{
			// On failure the spinner and any pull-to-refresh indicator stop, and the exception
			// text is shown only if the fragment still has a context.
			Handler myHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
               	public void run() {
              	progressBar1.stop();
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (getContext() != null)
					Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            };
            myHandler.postDelayed(myRunnable, 100);
		}
	}
	/**
	 * Builds a detail popup for the tapped row. The header shows code, capitalized name and
	 * interest; the twelve label/value pairs run April to March rather than January to December.
	 * Any failure, such as a missing view id, is swallowed and no popup appears.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	try
	{
		Dialog dialog=new Dialog(getContext(),R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.popup_detailview);
		LinearLayout main1 =dialog.findViewById(R.id.main1);
		LinearLayout main2 =dialog.findViewById(R.id.main2);
		// Only the main1 block of the shared popup layout is used; main2 stays hidden.
		main1.setVisibility(View.VISIBLE);
		main2.setVisibility(View.GONE);
		TextView   lblMain1 = dialog.findViewById(R.id.lblmain1);
		TextView  lblMain2 = dialog.findViewById(R.id.lblmain2);
		TextView  lblMain3= dialog.findViewById(R.id.lblmain3);
		TextView lbldet1= dialog.findViewById(R.id.lbldet1);
		TextView lbldet2 = dialog.findViewById(R.id.lbldet2);
		TextView txtd1 = dialog.findViewById(R.id.lblD1);
		TextView txtd2 = dialog.findViewById(R.id.lblD2);
		TextView txtd3= dialog.findViewById(R.id.lblD3);
		TextView txtd4= dialog.findViewById(R.id.lblD4);
		TextView txtd5= dialog.findViewById(R.id.lblD5);
		TextView txtd6 = dialog.findViewById(R.id.lblD6);
		TextView txtd7= dialog.findViewById(R.id.lblD7);
		TextView txtd8= dialog.findViewById(R.id.lblD8);
		TextView txtd9 = dialog.findViewById(R.id.lblD9);
		TextView txtd10 = dialog.findViewById(R.id.lblD10);
		TextView txtd11= dialog.findViewById(R.id.lblD11);
		TextView txtd12 = dialog.findViewById(R.id.lblD12);
		
		
		TextView  det1= dialog.findViewById(R.id.txtD1);
		TextView  det2= dialog.findViewById(R.id.txtD2);
		TextView det3= dialog.findViewById(R.id.txtD3);
		TextView det4= dialog.findViewById(R.id.txtD4);
		TextView det5= dialog.findViewById(R.id.txtD5);
		TextView det6= dialog.findViewById(R.id.txtD6);
		TextView det7= dialog.findViewById(R.id.txtD7);
		TextView  det8= dialog.findViewById(R.id.txtD8);
		TextView  det9= dialog.findViewById(R.id.txtD9);
		TextView  det10= dialog.findViewById(R.id.txtD10);
		TextView  det11= dialog.findViewById(R.id.txtD11);
		TextView  det12= dialog.findViewById(R.id.txtD12);
		
		LinearLayout lay7,lay8,lay9,lay10,lay11,lay12,lay13,lay14,lay15,lay16;
		lay7=dialog.findViewById(R.id.lay7);
		lay8=dialog.findViewById(R.id.lay8);
		lay9=dialog.findViewById(R.id.lay9);
		lay10=dialog.findViewById(R.id.lay10);
		lay11=dialog.findViewById(R.id.lay11);
		lay12=dialog.findViewById(R.id.lay12);
		lay13=dialog.findViewById(R.id.lay13);
		lay14=dialog.findViewById(R.id.lay14);
		lay15=dialog.findViewById(R.id.lay15);
		lay16=dialog.findViewById(R.id.lay16);
		// These rows of the shared popup layout are hidden, as are the two lbldet labels below.
		lay7.setVisibility(View.GONE);
		lay8.setVisibility(View.GONE);
		lay9.setVisibility(View.GONE);
		lay10.setVisibility(View.GONE);
		lay11.setVisibility(View.GONE);
		lay12.setVisibility(View.GONE);
		lay13.setVisibility(View.GONE);
		lay14.setVisibility(View.GONE);
		lay15.setVisibility(View.GONE);
		lay16.setVisibility(View.GONE);
		
		
		// Dismisses the keyboard and clears focus from the search box before the popup opens.
		InputMethodManager inputManager = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);
		     editsearch.clearFocus();
		// position is used directly as an index into NCS and into the adapter's selection.
		DelayPayGetSet NCST = NCS.get(position);
		custAdaDelayPay.setSelectedIndex(position);
		lblMain1.setText(NCST.get_clientCode());
		lblMain2.setText(AndroidUtils.capitalize(NCST.get_ClientName()));
		lblMain3.setText(NCST.get_Interest());
		
		lbldet1.setVisibility(View.GONE);
		lbldet2.setVisibility(View.GONE);
		txtd1.setText("April Int.");
		// Each value gets a ": " prefix; a month missing from the reply shows just ": " because
		// testMethod stored an empty string.
		det1.setText(": "+NCST.get_April());
		txtd2.setText("May Int.");
		det2.setText(": "+NCST.get_May());
		txtd3.setText("June Int.");
		det3.setText(": "+NCST.get_June());
		txtd4.setText("July Int.");
		det4.setText(": "+NCST.get_July());
		txtd5.setText("Aug Int.");
		det5.setText(": "+NCST.get_Aug());
		txtd6.setText("Sept Int.");
		det6.setText(": "+NCST.get_Sept());
		txtd7.setText("Oct Int.");
		det7.setText(": "+NCST.get_Oct());
		
		txtd8.setText("Nov Int.");
		det8.setText(": "+NCST.get_Nov());
		txtd9.setText("Dec Int.");
		det9.setText(": "+NCST.get_Dec());
		txtd10.setText("Jan Int.");
		det10.setText(": "+NCST.get_Jan());
		txtd11.setText("Feb Int.");
		det11.setText(": "+NCST.get_Feb());
		txtd12.setText("March Int.");
		det12.setText(": "+NCST.get_March());
		dialog.show();
	}catch(Exception e)
	{
	}

	}
	
	/**
	 * Prepares and starts the export request: hides the keyboard, blocks touches, builds nine SOAP
	 * parameters from values held in Constants, and delegates to initiateSerViceCall. It touches
	 * the activity window, so it is called from the dialog callbacks on the main thread;
	 * exceptions in it are swallowed.
	 */
	private void ServiceCall()
    {

            try
            {
                // Cleared so a reply from an earlier request is not mistaken for this one before
                // fileHandler overwrites it.
                resp="";
                try {
                        // getCurrentFocus returns null when no view has focus; the empty catch
                        // absorbs the resulting exception and the request continues.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ex) {
                }
                // FLAG_NOT_TOUCHABLE blocks touches while
                // a request is running. Every exit path in initiateSerViceCall and fileHandler
                // must clear FLAG_NOT_TOUCHABLE, or the screen stays unresponsive.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // The names are sent as SOAP element names, so each must match a parameter of the
                // web method; the array size must equal the number of entries filled below.
                PropertyInfo[] p = new PropertyInfo[9];

                p[0] = new PropertyInfo();
                p[0].setName("lcDataString");
                p[0].setValue(Constants.LD_ConStr);

                p[1] = new PropertyInfo();
                p[1].setName("lcUserName");
                p[1].setValue(Constants.LD_UID);

                p[2] = new PropertyInfo();
                p[2].setName("lcPassword");
                p[2].setValue(Constants.LD_PWD);

                p[3] = new PropertyInfo();
                p[3].setName("lcFirmNumber");
                p[3].setValue(Constants.ConLDFirmNum);

                p[4] = new PropertyInfo();
                p[4].setName("lcFinancialYear");
                p[4].setValue(Constants.ConLDFinYrs);

                p[5] = new PropertyInfo();
                p[5].setName("lcBranchId");
                // Only the branch id is trimmed before sending; the other values go as stored.
                p[5].setValue(Constants.ConBranchId .trim());

				p[6] = new PropertyInfo();
				p[6].setName("tcStartdate");
				p[6].setValue(Constants.RepStartDt );

				p[7] = new PropertyInfo();
				p[7].setName("tcEnddate");
				p[7].setValue(Constants.RepEndDt);

				p[8] = new PropertyInfo();
				p[8].setName("lcMenuName");
				// Exports carry a "~PDF" or "~XLS" suffix; with neither flag the name is sent
				// bare. pdfshare is checked first, so PDF wins if both were somehow true.
				if (pdfshare) p[8].setValue("Delayed Payment Charges~PDF"); else if (excelShare) p[8].setValue("Delayed Payment Charges~XLS"); else p[8].setValue("Delayed Payment Charges");

                // Returns at once; the reply is handled on the thread started there.
                initiateSerViceCall("getdelayaedchargescrossmonth", p);

            } catch (Exception ex) {
            }

    }

	/**
	 * Runs the SOAP call on a new thread and passes the reply to fileHandler. If the call throws,
	 * a posted runnable stops the spinner and clears FLAG_NOT_TOUCHABLE; the nested catch posts
	 * the same runnable again if building the first one fails.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				String result = null;
				try {
					result = AndroidUtils.callWebService(methodName, p);

						// A reply arriving after onDestroy is dropped without touching the UI.
						if (!checkbackpressed.equals("stop")) {
							this.fileHandler(result);
					}
				} catch (final Exception ex) {
					try {
						Handler myHandler = new Handler(Looper.getMainLooper());
		                Runnable myRunnable = new Runnable() {
							@Override
		                    public void run()
		                    {
								// Skipped once the fragment has detached, since getActivity would
								// be null and clearFlags would throw.
								if (getActivity() == null) return;
								progressBar1.stop(); getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
		                };
		                myHandler.postDelayed(myRunnable, 10);
						
					} catch (Exception e) {
						Handler myHandler = new Handler(Looper.getMainLooper());
		                Runnable myRunnable = new Runnable() {
		                    @Override
		                    public void run()
		                    {
		                    	if (getActivity() == null) return;
		                    	progressBar1.stop(); getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		                    }
		                };
			            myHandler.postDelayed(myRunnable, 10);
						
					}
				}

			}

			// Classifies the raw reply by its text. Known connection failures or an empty reply
			// show a retry alert after one second; a reply starting with "99~" either stores the
			// reply in Constants.ServiceResp or downloads a document; "01~" shows the server
			// message after the prefix; anything else is shown verbatim.
			private void fileHandler(final String get) {
				try {
					resp = get;
					// get is dereferenced here, so a null reply throws into the outer catch, which
					// stops the spinner and restores touch without any message.
					if ((get.equals("java.net.SocketTimeoutException")) || (get.trim() .contains("No address associated with hostname")) || (get.trim().equals("")) || get.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || get.trim().equals("") || get.trim().equals("java.net.SocketTimeoutException")) {
						Handler myHandler = new Handler(Looper.getMainLooper());
		                Runnable myRunnable = new Runnable() 
		                {
		                    @Override
		                    public void run()
		                    {
		                    	try{
		                    		// If the dialog cannot be built, e.g. the fragment has no
		                    		// context, the catch falls back to stopping the spinner and
		                    		// restoring touch without a message.
		                    		AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
		                			
		                			alertDialog.setTitle("Alert");
		                			alertDialog.setCancelable(false);
		                			alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
		                			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		                			{
		                				@Override
		                				public void onClick(DialogInterface dialog, int which) 
		                				{
		                					progressBar1.stop();
		                       	        	 // Touches stay blocked until OK is tapped; with
		                       	        	 // setCancelable(false) OK is the only way to close
		                       	        	 // the alert.
		                       	        	 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		                				}
		                			});
		                			alertDialog.show(); 
		                    }catch(Exception e) {
		                    	Handler myHandler = new Handler(Looper.getMainLooper());
				                Runnable myRunnable = new Runnable() {
									@Override
				                    public void run()
				                    {
										if (getActivity() == null) return;
										progressBar1.stop(); getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
				                };
				                myHandler.postDelayed(myRunnable, 10);
		                    	
		                    }
		                 }
		                };
		                 
		                myHandler.postDelayed(myRunnable, 1000);
						
					} else {
						
						// This test trims resp first; the "01~" test below uses resp as received.
						if (resp.trim().startsWith("99~")) {
							// For "99~a~b" the parts are ["99","a","b"]; in the export branch part
							// 1 is handed to DownloadDoc.DownPdf.
							final String[] Ressplit = resp.split("\\~",-1);
							if (!pdfshare && !excelShare) {

								Handler myHandler = new Handler(Looper.getMainLooper());
				                Runnable myRunnable = new Runnable() {
									@Override
				                    public void run()
				                    {
										if (getActivity() == null) return;
										progressBar1.stop(); getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
				                };
				                myHandler.postDelayed(myRunnable, 10);
								// A plain fetch only stores the reply in Constants.ServiceResp;
								// this fragment does not rebuild its list from it here.
								Constants.ServiceResp = resp;

							} else {
								Handler myHandler = new Handler(Looper.getMainLooper());
		                        Runnable myRunnable = new Runnable() {
		                            @Override
		                            public void run()
		                            {
		                            	if (getActivity() == null) return;
		                            	progressBar1.stop(); getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		                            	// DownPdf is called for both PDF and XLS exports; on this
		                            	// side the only difference is the lcMenuName suffix sent
		                            	// by ServiceCall.
		                            	DownloadDoc Dndoc = new DownloadDoc(getContext());
			    						Dndoc.DownPdf(Ressplit[1]);
		                            }
		                        };

		                        // Posted with no delay, unlike the other branches, so the download
		                        // starts as soon as the main thread is free.
		                        myHandler.post(myRunnable);

							}
							
						} else if (resp.startsWith("01~")) {
							
							 Handler myHandler = new Handler(Looper.getMainLooper());
			                 Runnable myRunnable = new Runnable() {
			                     public void run() {
			                    	 
			                    	 if (getContext() == null) return;
			                    	 AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
										alertDialog.setCancelable(false);
										alertDialog.setTitle("Alert");
										// Drops the three-character prefix: "01~No records"
										// becomes "No records".
										String msg=resp.trim().substring(3);
										alertDialog.setMessage(msg);
										alertDialog.setIcon(R.drawable.spam);
										alertDialog.setButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														progressBar1.stop();
				                       	        	 		 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
													}
												});
										alertDialog.show();
								}
							 };
			                 myHandler.postDelayed(myRunnable, 50);
			                   
							}  else {

							 Handler myHandler = new Handler(Looper.getMainLooper());
			                 Runnable myRunnable = new Runnable() {
			                     public void run() {

			                    	if (getContext() == null) return;
			                    	AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									// Unknown replies are shown whole, trimmed, with the same
									// blocking OK flow as the "01~" branch.
									String msg=resp;
									alertDialog.setMessage(msg.trim());
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													progressBar1.stop();
			                       	        	 		 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
												}
											});
									alertDialog.show();
			                     }
			                 };
			                 myHandler.postDelayed(myRunnable, 50);

						}
                    }
                } catch (final Exception ex) 
                {
					
					 
					// Any exception while classifying, such as a null reply, only stops the
					// spinner and restores touch, with no message to the user.
					Handler myHandler = new Handler(Looper.getMainLooper());
	                Runnable myRunnable = new Runnable() {
							@Override
	                    public void run()
	                    {
							if (getActivity() == null) return;
							progressBar1.stop(); getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
	                };

	                myHandler.postDelayed(myRunnable, 10);
                   
				}
			}


		}).start();
	}

}
