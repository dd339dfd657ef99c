/*
 * Builds a report filter form from the text already held in Constants.ServiceResp and hands the
 * chosen filters to one of three report screens. A background thread splits that text on "~" and
 * fills the method-type spinner and the exchange, book-type and product lists. It then sends
 * handler messages that bind the list adapters on the UI thread. Spinner listeners store the
 * current picks in the static Constants.selExchCode, selBookType and selProductType fields. On
 * submit, the dates are checked and every filter is joined with "|" into Constants.UIdata before
 * the next activity starts.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.CustGRbooktype;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCNOSUI extends AppCompatActivity implements View.OnClickListener {
	EditText txtStDate,txtEdDate,txtSetlFrm,txtSetlTo;
	Spinner spExch,spBkTyp,spPrdct,spChrgSel,spMethodtype,spnOrderType;
	CheckBox cbEntExch,cbEntBkTyp,cbEntPrdct,chkAsd;
	Button btnSubmit;
	/**
	 * Each holds 1 while its "entire" checkbox applies and 0 otherwise, and is written as a digit
	 * into UIdata. Checking entire exchange also forces lnEntireBookType to 1.
	 */
	private Integer lnEntireExch,lnEntireBookType;
	CustGRbooktype custGRbooktype;
	TextView txttoolbar;

	/**
	 * Filled from the form on each submit click and joined into UIdata in a fixed order.
	 */
	private String startDt,endDt,chargeSel,methodType,settlemFrm,settlTo,OrderType,IsAscending;

	/**
	 * Today's date, read once in onCreate, is the date each picker first opens on.
	 */
	Calendar mcalender;
	private int year;
	private int month;
	private int day;
	/**
	 * Ids passed to showDialog and matched again in onCreateDialog.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	private static final int Dialogid =0;
	private static final int Dialogid1 =1;
	RotateLoading pb;

	/**
	 * Field names read from each row of the "GT" JSON array in the exchange, book-type and product
	 * segments.
	 */
	final String NODE_EXCHCODE = "CODE";
	final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
	final String NODE_BOOKTYPECODE= "GROUPCODE";
	final String NODE_BOOKTYPENM = "BOOKTYPE";

	final String NODE_SETTELMENT = "VALLAN";
	final String NODE_SEGCHECK = "CSEGMENTPERMITTED";
	final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    /**
     * Each spinner position indexes straight into its list, so a list and the adapter bound to it
     * must hold the same rows.
     */
    private List<ExchGetset> ExchList=new ArrayList<ExchGetset>();
    private List<ExchGetset> BookList=new ArrayList<ExchGetset>();
	private List<ExchGetset> ProductList=new ArrayList<ExchGetset>();
	/**
	 * Created in onCreate on the main thread, so messages sent from the loader thread are handled
	 * on the UI thread.
	 */
	private Handler handler=null;
	/**
	 * The "test" starting values only make the first row differ. Only bookCompare is reset to its
	 * starting value, at the start of each book type parse.
	 */
	private String exchCompare="test",bookCompare="test",booktypeCompare="test";
	/**
	 * The book-type segment is kept so that each exchange selection can filter it again.
	 */
	private String exchbookResp="",bootypeResp="",productResp="";
	CustAdaSpn custAdaSpnExch;
	/**
	 * Name of the preferences file that logout clears.
	 */
	public String MyPREFERENCES = "LoginPref" ;

	/**
	 * Sort choices for the order-type spinner. The "Basis" list is used when the method type
	 * contains "Cost-Basis" or "Delivery".
	 */
	List<String> arrOrderTypeNormal = new ArrayList<String>();
	List<String> arrOrderTypeBasis = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gcnosui);
	try {
		txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
		txtStDate = (EditText) findViewById(R.id.txtGCStDt);
		txtEdDate = (EditText) findViewById(R.id.txtGCEnDt);
		txtSetlFrm = (EditText) findViewById(R.id.txtGCSetlFrm);
		txtSetlTo = (EditText) findViewById(R.id.txtGCSetlTo);
		cbEntExch = (CheckBox) findViewById(R.id.chkGCEntExch);
		cbEntBkTyp = (CheckBox) findViewById(R.id.chkGCEntBkTyp);
		cbEntPrdct = (CheckBox) findViewById(R.id.chkGCEntPrd);
		spExch = (Spinner) findViewById(R.id.ddGCExch);
		spBkTyp = (Spinner) findViewById(R.id.ddGCBkTyp);
		spPrdct = (Spinner) findViewById(R.id.ddGCPrdct);
		spChrgSel = (Spinner) findViewById(R.id.ddGCChrgSel);
		spMethodtype = (Spinner) findViewById(R.id.ddGCMethodType);
		btnSubmit = (Button) findViewById(R.id.btnGCNOSSbt);
		pb = (RotateLoading) findViewById(R.id.basic);
		spnOrderType = (Spinner) findViewById(R.id.spnOrderType);
		chkAsd = (CheckBox) findViewById(R.id.chkAsd);

		// The toolbar title is replaced only for "Scrip" or "Family" screens; otherwise the
		// layout's own text stays.
		if(Constants.ToolbarName.contains("Scrip") || Constants.ToolbarName.contains("Family")){
			txttoolbar.setText(Constants.ToolbarName);
		}

			// A "Scrip" screen sorts by client name first, and every other screen sorts by scrip
			// name first.
			if(Constants.ToolbarName.contains("Scrip")){
				arrOrderTypeNormal.add("Client Name");
				arrOrderTypeBasis.add("Client Name");
			}else{
				arrOrderTypeNormal.add("Scrip Name");
				arrOrderTypeBasis.add("Scrip Name");
			}
			arrOrderTypeNormal.add("Today Profit-Loss");
			arrOrderTypeNormal.add("Overall Profit-Loss");
			arrOrderTypeNormal.add("Market Value");
			arrOrderTypeNormal.add("Highest Volume Traded");

			arrOrderTypeBasis.add("Realized Profit-Loss");
			arrOrderTypeBasis.add("Un-Realized Profit-Loss");
			arrOrderTypeBasis.add("Overall Profit-Loss");
			arrOrderTypeBasis.add("Market Value");
			arrOrderTypeBasis.add("Highest Volume Traded");

		mcalender = Calendar.getInstance();
		year = mcalender.get(Calendar.YEAR);
		month = mcalender.get(Calendar.MONTH);
		day = mcalender.get(Calendar.DAY_OF_MONTH);
		btnSubmit.setOnClickListener(this);
		txtStDate.setOnClickListener(this);
		txtEdDate.setOnClickListener(this);
		// Dates start from the global range, and the settlement range from 1 to 9999999.
		txtStDate.setText(Constants.GlobalStartDate);
		txtEdDate.setText(Constants.GlobalEndDate);
		txtSetlFrm.setText("1");
		txtSetlTo.setText("9999999");
		// Checking entire exchange locks the exchange, book-type and settlement inputs. Unchecking
		// restores them, and the book-type spinner and flag then follow the book-type checkbox
		// again.
		cbEntExch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (cbEntExch.isChecked()) {
					spExch.setEnabled(false);
					cbEntBkTyp.setEnabled(false);
					spBkTyp.setEnabled(false);
					txtSetlFrm.setEnabled(false);
					txtSetlTo.setEnabled(false);
					lnEntireExch = 1;
					lnEntireBookType = 1;
				} else {
					spExch.setEnabled(true);
					cbEntBkTyp.setEnabled(true);
					txtSetlFrm.setEnabled(true);
					txtSetlTo.setEnabled(true);
					lnEntireExch = 0;
					spBkTyp.setEnabled(!cbEntBkTyp.isChecked());
					lnEntireBookType = cbEntBkTyp.isChecked() ? 1 : 0;
				}
			}
		});

		// Checkbox listeners do not fire for the state the layout starts with, so that state is
		// applied here once. lnEntireBookType is set by the book-type block below.
		if (cbEntExch.isChecked()) {
			spExch.setEnabled(false);
			cbEntBkTyp.setEnabled(false);
			txtSetlFrm.setEnabled(false);
			txtSetlTo.setEnabled(false);
			spBkTyp.setEnabled(false);
			lnEntireExch = 1;
			txtSetlTo.setClickable(false);
			txtSetlFrm.setClickable(false);
		} else {
			spExch.setEnabled(true);
			cbEntBkTyp.setEnabled(true);
			txtSetlFrm.setEnabled(true);
			txtSetlTo.setEnabled(true);
			spExch.setClickable(true);
			cbEntBkTyp.setClickable(true);
			txtSetlFrm.setClickable(true);
			lnEntireExch = 0;
			txtSetlTo.setClickable(true);
		}

		cbEntBkTyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (cbEntBkTyp.isChecked()) {
					spBkTyp.setEnabled(false);
					spBkTyp.setClickable(false);
					lnEntireBookType = 1;
				} else {
					spBkTyp.setEnabled(true);
					spBkTyp.setClickable(true);
					lnEntireBookType = 0;
				}
			}
		});

		if (cbEntBkTyp.isChecked()) {
			spBkTyp.setEnabled(false);
			spBkTyp.setClickable(false);
			lnEntireBookType = 1;
		} else {
			spBkTyp.setEnabled(true);
			spBkTyp.setClickable(true);
			lnEntireBookType = 0;
		}

		// Only the spinner is toggled here. The product filter itself is dropped at submit time by
		// clearing selProductType.
		cbEntPrdct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (cbEntPrdct.isChecked()) {
					spPrdct.setEnabled(false);
					spPrdct.setClickable(false);

				} else {
					spPrdct.setEnabled(true);
					spPrdct.setClickable(true);
				}
			}
		});

		if (cbEntPrdct.isChecked()) {
			spPrdct.setEnabled(false);
			spPrdct.setClickable(false);
		} else {
			spPrdct.setEnabled(true);
			spPrdct.setClickable(true);
		}

		// Picking an exchange stores its code and makes it the filter for book types. The
		// book-type segment is then parsed again, so the book spinner lists only rows with that
		// CODE.
		spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {

				ExchGetset exch = ExchList.get(pos);
				Constants.selExchCode = exch.get_Exch();
				booktypeCompare= exch.get_Exch();
				PageSlidBook(bootypeResp);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spBkTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {
				ExchGetset bookType = BookList.get(pos);
				Constants.selBookType = bookType.get_BooktypeCode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spPrdct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {
				ExchGetset product = ProductList.get(pos);
				Constants.selProductType = product.get_prodCode();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Method types containing "Cost-Basis" or "Delivery" get the realized and unrealized sort
		// options; all others get the normal list.
		spMethodtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {
				if(!spMethodtype.getSelectedItem().toString().contains("Cost-Basis") && !spMethodtype.getSelectedItem().toString().contains("Delivery")){
					ArrayAdapter arrayAdapter = new ArrayAdapter(GCNOSUI.this, android.R.layout.simple_spinner_dropdown_item, arrOrderTypeNormal);
					spnOrderType.setAdapter(arrayAdapter);
				}else{
					ArrayAdapter arrayAdapter = new ArrayAdapter(GCNOSUI.this, android.R.layout.simple_spinner_dropdown_item, arrOrderTypeBasis);
					spnOrderType.setAdapter(arrayAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Message 1 comes from PageSlidPro and binds the exchange and product spinners. Any other
		// value, which is 0 from PageSlidBook, binds the book-type spinner. Both paths re-enable
		// the inputs and stop the loading animation.
		handler= new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == 1)
				{
					try
					{
						custAdaSpnExch=new CustAdaSpn(GCNOSUI.this, ExchList);
						spExch.setAdapter(custAdaSpnExch);
						custAdaSpnExch=new CustAdaSpn(GCNOSUI.this, ProductList);
						spPrdct.setAdapter(custAdaSpnExch);

						txtStDate.setEnabled(true);
						txtEdDate.setEnabled(true);
						cbEntExch.setEnabled(true);
						spChrgSel.setEnabled(true);
						btnSubmit.setEnabled(true);
						cbEntPrdct.setEnabled(true);

						pb.stop();
					}
					catch (Exception ex)
					{
						// If binding throws, the controls are still re-enabled on the main looper
						// after 10 ms, so the form does not stay locked.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {
								txtStDate.setEnabled(true);
								txtEdDate.setEnabled(true);
								cbEntExch.setEnabled(true);
								spChrgSel.setEnabled(true);
								btnSubmit.setEnabled(true);
								cbEntPrdct.setEnabled(true);
								pb.stop();
							}
						}, 10);

					}
				}
				else
				{
					try
					{
						custGRbooktype=new CustGRbooktype(GCNOSUI.this, BookList);
						spBkTyp.setAdapter(custGRbooktype);
						txtStDate.setEnabled(true);
						txtEdDate.setEnabled(true);
						cbEntExch.setEnabled(true);
						spChrgSel.setEnabled(true);
						btnSubmit.setEnabled(true);
						cbEntPrdct.setEnabled(true);
						pb.stop();
					}
					catch (Exception ex)
					{
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {
								txtStDate.setEnabled(true);
								txtEdDate.setEnabled(true);
								cbEntExch.setEnabled(true);
								spChrgSel.setEnabled(true);
								btnSubmit.setEnabled(true);
								cbEntPrdct.setEnabled(true);
								pb.stop();
							}
						}, 10);

					}


				}
			}


		};

		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					// Splitting with limit -1 keeps trailing empty fields, so parts 2, 3, 5 and 6
					// stay at fixed positions. For "a~b~P~M1|M2~x~E~B", part 3 gives method types
					// M1 and M2. With fewer than seven parts the indexing throws and the catch
					// below swallows it.
					String[] array = Constants.ServiceResp.split("\\~", -1);
					final String[] CatItem = array[3].split("\\|", -1);
					List<String> list = new ArrayList<String>((Arrays.asList(CatItem)));
					final List<String> DyList = new ArrayList<String>();

					// A "Scrip" screen keeps method types only up to the first one containing
					// "Delivery". For example, "Summary|Details|Delivery|Cost" gives Summary and
					// Details. Other screens show every entry.
					if(Constants.ToolbarName.contains("Scrip")){
						for (int m = 0; m < list.size(); m++)
						{
							if(!list.get(m).trim().contains("Delivery")){
								DyList.add(list.get(m));
							}else{
								break;
							}
						}
					}

					// Adapters must be set on the UI thread, so this part is posted from the
					// loader thread.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							ArrayAdapter adapter = null;
							if(Constants.ToolbarName.contains("Scrip"))
							{
								adapter = new ArrayAdapter(GCNOSUI.this,R.layout.spinner_item, DyList );
							}else{
								adapter = new ArrayAdapter(GCNOSUI.this,R.layout.spinner_item, CatItem );
							}
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							spMethodtype.setAdapter(adapter);

						}
					});


					// Exchanges are parsed first, then book types (message 0), then products
					// (message 1). The exchange spinner is bound only when message 1 arrives.
					exchbookResp = array[5];
					bootypeResp = array[6];
					PageSlid(exchbookResp);
					PageSlidBook(bootypeResp);

					productResp = array[2];
					PageSlidPro(productResp);
				}
				catch (Exception e0)
				{
					e0.getMessage();
				}
			}
		}).start();
	}
	catch (Exception e){
		e.getMessage();
	}
	}
	/**
	 * Rebuilds ExchList from the "GT" rows whose CSEGMENTPERMITTED is "C". It sends no message;
	 * the exchange adapter is bound later by message 1. An empty Resp leaves the list unchanged.
	 */
	public void PageSlid(String Resp)
	{
		try
		{
			String response = "";
			if(!Resp.equals(""))
			{
				response= Resp;

				JSONObject jObjectHolding = new JSONObject(response);
				JSONArray jArrayDetail = jObjectHolding.getJSONArray("GT");

				ExchList = new ArrayList<ExchGetset>();

				if(jArrayDetail.length() != 0) {
					for (int i = 0; i < jArrayDetail.length(); i++) {
						ExchGetset bind = new ExchGetset();
						JSONObject jObjectbind = jArrayDetail.getJSONObject(i);

						// Only repeats of the last kept code are skipped, because exchCompare
						// tracks just that code. Permitted codes NSE, NSE, BSE, NSE give NSE, BSE,
						// NSE. exchCompare is never reset, so a second parse also skips a first
						// row equal to the last code kept.
						if(!exchCompare.equals(jObjectbind.getString(NODE_EXCHCODE).trim()) && jObjectbind.getString(NODE_SEGCHECK).trim().equals("C"))
						{
							exchCompare= jObjectbind.getString(NODE_EXCHCODE).trim();
							bind.set_Exch(jObjectbind.getString(NODE_EXCHCODE).trim());
							ExchList.add(bind);
						}
					}

				}else{
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);
					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}
			}

		}
		catch (Exception e11)
		{
			e11.getMessage();

			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);
					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}
			}, 10);
		}
	}
	/**
	 * Rebuilds BookList from the "GT" rows whose CODE equals booktypeCompare, which is the
	 * selected exchange. Until an exchange is picked it holds its starting value, so only rows
	 * with that exact CODE match. Message 0 then rebinds the book-type spinner.
	 */
	public void PageSlidBook(String Resp)
	{
		try
		{
			String response = "";
			if(!Resp.equals(""))
			{
				response= Resp;

				JSONObject jObjectHolding = new JSONObject(response);
				JSONArray jArrayDetail = jObjectHolding.getJSONArray("GT");

				BookList = new ArrayList<ExchGetset>();
				// Reset so that the repeat check starts fresh for each exchange instead of
				// carrying over the last name seen.
				bookCompare = "test";

				if(jArrayDetail.length() != 0) {
					for (int i = 0; i < jArrayDetail.length(); i++) {
						ExchGetset bind = new ExchGetset();
						JSONObject jObjectbind = jArrayDetail.getJSONObject(i);

						if(booktypeCompare.equals(jObjectbind.getString(NODE_EXCHCODE).trim()))
						{
							// Like the exchange parse, only back-to-back repeats of the same book
							// type name are dropped.
							if(!bookCompare.equals(jObjectbind.getString(NODE_BOOKTYPENM).trim()))
							{
								bookCompare= jObjectbind.getString(NODE_BOOKTYPENM).trim();
								bind.set_Exch(jObjectbind.getString(NODE_EXCHCODE).trim());
								bind.set_Booktype(jObjectbind.getString(NODE_BOOKTYPENM).trim());
								bind.set_BooktypeCode(jObjectbind.getString(NODE_BOOKTYPECODE).trim());
								BookList.add(bind);
							}

						}
					}
					handler.sendEmptyMessage(0);
				}else{
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);
					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}
			}


		}
		catch (Exception e11)
		{
			e11.getMessage();
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);
					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}
			}, 10);
		}
	}
	/**
	 * Every "GT" row becomes a product, with no filtering or duplicate check. The description is
	 * shown and the code is what gets selected. Message 1 then binds both the product and exchange
	 * spinners.
	 */
	public void PageSlidPro(String Resp)
	{
		try
		{
			String response = "";
			if(!Resp.equals(""))
			{
				response= Resp;

				JSONObject jObjectHolding = new JSONObject(response);
				JSONArray jArrayDetail = jObjectHolding.getJSONArray("GT");

				ProductList = new ArrayList<ExchGetset>();

				if(jArrayDetail.length() != 0) {
					for (int i = 0; i < jArrayDetail.length(); i++) {
						ExchGetset bind = new ExchGetset();
						JSONObject jObjectbind = jArrayDetail.getJSONObject(i);

						bind.set_Exch(jObjectbind.getString(NODE_PRODUCT).trim());
						bind.set_prodCode(jObjectbind.getString(NODE_PRODUCTCODE).trim());
						ProductList.add(bind);
					}
					handler.sendEmptyMessage(1);
				}else{
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);
					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}
			}


		}
		catch (Exception e11)
		{
			e11.getMessage();
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);
					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}
			}, 10);

		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txtGCStDt:
				showDialog(DATE_PICKER_ID);

				break;
			case R.id.txtGCEnDt:
				showDialog(DATE_PICKER_ID_E);

				break;
			case R.id.btnGCNOSSbt:
				try {
					// Both date fields use day/month/year with zero-padding, which is the format
					// the picker listeners write.
					SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
					startDt = txtStDate.getText().toString().trim();
					endDt = txtEdDate.getText().toString().trim();
					settlemFrm = txtSetlFrm.getText().toString().trim();
					settlTo = txtSetlTo.getText().toString().trim();
					chargeSel = spChrgSel.getSelectedItem().toString().trim();
					methodType = spMethodtype.getSelectedItem().toString().trim();

					// An empty product code stands for every product.
					if(cbEntPrdct.isChecked()){
						Constants.selProductType = "";
					}

					if(chkAsd.isChecked()){
						IsAscending = "1";
					}else{
						IsAscending = "0";
					}

					OrderType = spnOrderType.getSelectedItem().toString();

					// The format matches the text the date listeners write. Text that does not
					// parse throws ParseException, which the catch below reports with a short
					// message.
					Date agingF = fmt.parse(startDt);
					Date agingT = fmt.parse(endDt);




					// Both halves of the && test the same thing, so a range passes when the end
					// date is later than the start date or when both fields hold identical text.
					// An end day before the start day shows the alert instead.
					if ((agingT.after(agingF) && agingF.before(agingT)) || startDt.equals(endDt))
					{

						// Thirteen fields in a fixed order that the report screens read by
						// position. Exchange, book type and product come from the last spinner
						// picks, or from whatever Constants held before.
						Constants.UIdata = lnEntireExch + "|" + Constants.selExchCode + "|" + lnEntireBookType+ "|" + Constants.selBookType + "|" + settlemFrm + "|" + settlTo + "|" + startDt + "|" +endDt + "|" + chargeSel + "|" + methodType + "|" + Constants.selProductType + "|" + OrderType + "|" + IsAscending;

						// Method types without "Details" open the main report. "Details" types
						// containing "Cost" or "Delivery" open the cost report, and the rest open
						// the detail report.
						if (!methodType.contains("Details")) {

							startActivity(new Intent(this, GCNOSMainActivity.class));
						} else {
							if (methodType.contains("Cost") || methodType.contains("Delivery")) {
								startActivity(new Intent(this, GCNOSCostReport.class));
							} else {
								startActivity(new Intent(this, GCNOSReport.class));
							}
						}
					}
					else
						{
							{
								final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
								alertDialog.setTitle("Alert Dialog");
								alertDialog.setMessage("Please Select the Correct Date");
								alertDialog.setCancelable(false);
								alertDialog.setIcon(R.drawable.spam);
								alertDialog.setButton("OK", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
														int which) {
									}
								});

								alertDialog.show();
							}
						}
				}
				catch (Exception e1){

					e1.getMessage();
					Toast.makeText(GCNOSUI.this, "Please check the selected values", Toast.LENGTH_SHORT).show();
				}

				break;

		}
	}
	/**
	 * The menu is inflated here and again in onPrepareOptionsMenu2, which clears it first so items
	 * are not duplicated. Returning false from the click handler leaves the menu free to run its
	 * default handling.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {

				if (item.getItemId() == R.id.logout) {
					AlertDialog alertDialog = new AlertDialog.Builder(
							GCNOSUI.this).create();

					// Setting Dialog Title
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);

					// Setting Dialog Message
					alertDialog.setMessage("Are you sure you want to logout ?");

					alertDialog.setButton("NO",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
								}
							});

					alertDialog.setButton2("YES",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									// Logout wipes every entry in the login preferences, then
									// returns to the login screen with CLEAR_TOP.
									SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES,
											Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.clear().commit();

									Toast myToast = Toast.makeText(GCNOSUI.this,"Logout successfully",Toast.LENGTH_SHORT);
									myToast.show();
									Intent i = new Intent(GCNOSUI.this, LoginActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
								}
							});
					alertDialog.show();
				}
				if (item.getItemId() == R.id.menus) {

					Intent i = new Intent(GCNOSUI.this, MenusActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				if (item.getItemId() == R.id.submenus) {

					Intent i = new Intent(GCNOSUI.this, SearchMenus.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}

				return false;
			}

		});

		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

		onPrepareOptionsMenu2(popup.getMenu());

		popup.show();
	}

	/**
	 * Puts the signed-in user's id into the greeting item and hides the refresh item before the
	 * popup is shown.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);

		MenuItem nav_Menu = menu.findItem(R.id.loginName);
		nav_Menu.setTitle("Welcome " + Constants.LD_UID);

		MenuItem r = menu.findItem(R.id.refrr);
		r.setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Dialogs made through showDialog are cached by id, so each picker opens on the date fields
	 * read in onCreate. Later dates are blocked by setting the maximum to now.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_PICKER_ID:
				DatePickerDialog fromDate =  new DatePickerDialog(this, datepickerlistner, year, month, day);
				fromDate.getDatePicker().setMaxDate(new Date().getTime());
				return fromDate;


			case DATE_PICKER_ID_E:
				DatePickerDialog endDate = new DatePickerDialog(this, datepickerlistner1, year, month, day);
				endDate.getDatePicker().setMaxDate(new Date().getTime());
				return endDate;



		}
		return null;
	}

	/**
	 * DatePicker months are zero-based, hence the +1. The four branches zero-pad day and month
	 * into dd/MM/yyyy, so day 5 with month index 2 becomes "05/03/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

			Integer intMnth = selectedMonth + 1;

			if (selectedDay < 10 && intMnth < 10) {
				txtStDate.setText("0" + selectedDay + "/0" + intMnth + "/"
						+ selectedYear);
			} else if (selectedDay >= 10 && intMnth < 10) {
				txtStDate.setText(+selectedDay + "/0" + intMnth + "/"
						+ selectedYear);

			} else if (selectedDay < 10 && intMnth >= 10) {
				txtStDate.setText("0" + selectedDay + "/" + intMnth + "/"
						+ selectedYear);
			} else {
				txtStDate.setText(+selectedDay + "/" + intMnth + "/"
						+ selectedYear);
			}
		}
	};

	/**
	 * Does the same padding as the start-date listener, but writes to the end-date field.
	 */
	private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			Integer intMnth1 = selectedMonth + 1;

			if (selectedDay < 10 && intMnth1 < 10) {

				txtEdDate.setText("0" + selectedDay + "/0" + intMnth1 + "/"
						+ selectedYear);

			} else if (selectedDay >= 10 && intMnth1 < 10) {

				txtEdDate.setText(+selectedDay + "/0" + intMnth1 + "/"
						+ selectedYear);

			} else if (selectedDay < 10 && intMnth1 >= 10) {

				txtEdDate.setText("0" + selectedDay + "/" + intMnth1 + "/"
						+ selectedYear);

			} else {

				txtEdDate.setText(+selectedDay + "/" + intMnth1 + "/"
						+ selectedYear);
			}
		}
	};

	/**
	 * Clears the shared selections so that the next screen using Constants does not inherit this
	 * form's picks.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.selExchCode="";
		Constants.selBookType="";
		Constants.selProductType="";
	}
}
