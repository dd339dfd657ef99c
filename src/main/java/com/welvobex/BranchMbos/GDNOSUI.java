/*
 * Shows a report filter form and, on submit, packs the choices into one pipe-delimited string in
 * Constants.UIdata, then opens one of three report screens. onCreate wires the controls and starts
 * a worker thread that splits Constants.ServiceResp on "~". That thread hands the pieces to
 * PageSlid (exchanges), PageSlidBook (book types) and PageSlidPro (products), which refill the
 * shared lists and send message 0 or 1 to a main-thread handler that attaches the spinner
 * adapters. Choosing an exchange rebuilds the book-type list for that exchange through the same
 * path. Spinner choices are kept in static Constants fields, which onBackPressed partly clears.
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
import android.view.MenuInflater;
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

/**
 * onClick serves the start and end date fields (to open the pickers) and the submit button.
 */
@SuppressWarnings("deprecation")
public class GDNOSUI extends AppCompatActivity implements View.OnClickListener{

	//Variable
	Spinner spExch,spBkTyp,spPrdct,spChrgSel,spMethodtype,spnOrderType;
	/**
	 * Each "entire" checkbox stands for all exchanges, all book types or all products; the first
	 * two are mirrored into lnEntireExch and lnEntireBookType.
	 */
	CheckBox cbEntExch,cbEntBkTyp,cbEntPrdct;
	Button btnSubmit;
	EditText txtStDate,txtEdDate,txtSetlFrm,txtSetlTo;
	CheckBox  chkAsd;
	/**
	 * Progress indicator stopped by the handler, by the empty-array branches and by the delayed
	 * runnables in the catch blocks.
	 */
	RotateLoading pb;
	/**
	 * Today's date captured in onCreate; both pickers open on it the first time they are created.
	 */
	private int day;
	private int month;
	private int year;
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog: 0 for the start date, 1
	 * for the end date.
	 */
	private final static int Dialogid=0;
	private final static int Dialogid1=1;
	Calendar mcalender;
	CustAdaSpn custAdaSpnExch;
	CustGRbooktype custGRbooktype;
	private String startDt , endDt, settlemFrm, settlTo,chargeSel,methodType;
	/**
	 * 1 when the matching "entire" checkbox is in force, 0 otherwise; concatenated as text into
	 * UIdata.
	 */
	private Integer lnEntireExch, lnEntireBookType;
	/**
	 * OrderType is the visible text of the order spinner; IsAscending is "1" or "0" from chkAsd.
	 */
	String OrderType,IsAscending;
	
	TextView txttoolbar;
	/**
	 * Keys read from each row of the "GT" arrays in the three JSON responses.
	 */
	final String NODE_EXCHCODE = "CODE";
	final String NODE_PRODUCTCODE = "NPRODUCTCODE";
	final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
	final String NODE_BOOKTYPECODE = "GROUPCODE";
	final String NODE_BOOKTYPENM = "BOOKTYPE";
	final String NODE_SETTELMENT = "VALLAN";
	final String NODE_SEGCHECK = "CSEGMENTPERMITTED";
	
	/**
	 * Replaced with new lists by the parse methods and read by position in the spinner listeners,
	 * so index n in a list is row n of the adapter built from it.
	 */
	List<ExchGetset> ExchList = new ArrayList<>();
	List<ExchGetset> BookList = new ArrayList<>();
	List<ExchGetset> ProductList = new ArrayList<>();
	
	/**
	 * Created with the no-argument constructor inside onCreate, so it is bound to the main looper
	 * and handleMessage runs on the UI thread even when the worker thread sends messages.
	 */
	public Handler handler = null;
	/**
	 * Code of the last exchange added by PageSlid; a row with the same code is skipped, so only
	 * consecutive duplicates are dropped.
	 */
	private String exchCompare = "test";
	/**
	 * Name of the last book type added during a rebuild, used the same way to drop consecutive
	 * duplicate names; reset after each exchange selection.
	 */
	private String bookCompare = "test";
	/**
	 * Exchange code that PageSlidBook rows must match; it keeps its initial value until an
	 * exchange is chosen and is reset after each rebuild.
	 */
	private String booktypeCompare = "test";
	/**
	 * Raw JSON kept so book types can be refiltered on each exchange change without splitting
	 * ServiceResp again.
	 */
	private String exchbookResp = "";
	private String bootypeResp = "", productResp ="";

	/**
	 * Preferences file that logout wipes.
	 */
	public String MyPREFERENCES = "LoginPref";
	/**
	 * Order-by choices; the method spinner decides which list the order spinner shows.
	 */
	List<String> arrOrderTypeNormal = new ArrayList<>();
	List<String> arrOrderTypeBasis = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gdnosui);
		try
		{
			txtStDate = (EditText)findViewById(R.id.txtGDStDt);
			txtEdDate = (EditText)findViewById(R.id.txtGDEnDt);
			txtSetlFrm = (EditText)findViewById(R.id.txtGDSetlFrm);
			txtSetlTo = (EditText)findViewById(R.id.txtGDSetlTo);
			cbEntExch = (CheckBox)findViewById(R.id.chkGDEntExch);
			cbEntBkTyp = (CheckBox)findViewById(R.id.chkGDEntBkTyp);
			cbEntPrdct = (CheckBox)findViewById(R.id.chkGDEntPrd);
			spExch = (Spinner)findViewById(R.id.ddGDExch);
			spBkTyp = (Spinner)findViewById(R.id.ddGDBkTyp);
			spPrdct = (Spinner)findViewById(R.id.ddGDPrdct);
			spChrgSel = (Spinner)findViewById(R.id.ddGDChrgSel);
			spMethodtype = (Spinner)findViewById(R.id.ddGDMethodType);
			btnSubmit = (Button)findViewById(R.id.btnGDNOSSbt);
			pb = (RotateLoading)findViewById(R.id.basic);
			spnOrderType = findViewById(R.id.spnOrderType);
			chkAsd = findViewById(R.id.chkAsd);

			txttoolbar =(TextView)findViewById(R.id.toolTitlenew);
			// The title is replaced only on Scrip or Family screens.
			if(Constants.ToolbarName.contains("Scrip") || Constants.ToolbarName.contains("Family")){
				txttoolbar.setText(Constants.ToolbarName);}

			// The first sort option is "Client Name" on Scrip screens and "Scrip Name" otherwise;
			// the basis list has realized and un-realized profit-loss in place of today's.
			if(Constants.ToolbarName.contains("Scrip")) {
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
			// Dates start from the global range, and the settlement range defaults to 1 through
			// 9999999.
			txtStDate.setText(Constants.GlobalStartDate);
			txtEdDate.setText(Constants.GlobalEndDate);
			txtSetlFrm.setText("1");
			txtSetlTo.setText("9999999");

			// Checkbox entire exchange
			cbEntExch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking turns off the exchange and book-type controls and the settlement
					// range, and forces both flags to 1. Unchecking restores the book-type spinner
					// and flag from its own checkbox, so that choice survives a check and uncheck.
					if(cbEntExch.isChecked())
					{
						spExch.setEnabled(false);
						cbEntBkTyp.setEnabled(false);
						spBkTyp.setEnabled(false);
						txtSetlFrm.setEnabled(false);
						txtSetlTo.setEnabled(false);
						lnEntireExch = 1;
						lnEntireBookType = 1;
					}
					else

					{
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
			// Registering a listener does not fire it for the current state, so the state from the
			// layout is applied once here.
			if(cbEntExch.isChecked())
			{
				spExch.setEnabled(false);
				cbEntBkTyp.setEnabled(false);
				txtSetlFrm.setEnabled(false);
				txtSetlTo.setEnabled(false);
				spBkTyp.setEnabled(false);
				lnEntireExch = 1;
				txtSetlTo.setClickable(false);
				txtSetlFrm.setClickable(false);
			}
			else
			{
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
			// Checkbox entire booktype
			cbEntBkTyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Toggles only the spinner and the flag; the exchange listener also disables
					// this checkbox while "entire exchange" is on.
					if(cbEntBkTyp.isChecked())
					{
						spBkTyp.setEnabled(false);
						spBkTyp.setClickable(false);

						lnEntireBookType = 1;
					}
					else
					{
						spBkTyp.setEnabled(true);
						spBkTyp.setClickable(true);
						lnEntireBookType = 0;
					}
				}
			});



			// Runs after the exchange block, so lnEntireBookType ends up following this checkbox
			// alone.
			if(cbEntBkTyp.isChecked()){
				spBkTyp.setEnabled(false);
				spBkTyp.setClickable(false);
				lnEntireBookType = 1;

			}else{
				spBkTyp.setEnabled(true);
				spBkTyp.setClickable(true);
				lnEntireBookType = 0;
			}

			// Checkbox entire product
			cbEntPrdct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the spinner is toggled; the effect on the request is applied at submit,
					// where selProductType is blanked.
					if(cbEntPrdct.isChecked())
					{
						spPrdct.setEnabled(false);
						spPrdct.setClickable(false);

					}
					else
					{
						spPrdct.setEnabled(true);
						spPrdct.setClickable(true);
					}
				}
			});



			if(cbEntPrdct.isChecked()){
				spPrdct.setEnabled(false);
				spPrdct.setClickable(false);

			}else{
				spPrdct.setEnabled(true);
				spPrdct.setClickable(true);
			}

			// Exchange Spinner
			spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					// Also fires for the first item when the handler attaches the exchange
					// adapter. The code is copied into booktypeCompare so PageSlidBook keeps only
					// this exchange's rows; it rebuilds on the UI thread and sends message 0. Both
					// comparators are then reset so the next rebuild starts fresh.
					ExchGetset exch = ExchList.get(position);
					Constants.selExchCode= exch.get_Exch();
					booktypeCompare= exch.get_Exch();

					PageSlidBook(bootypeResp);
					bookCompare ="test";
					booktypeCompare ="test";
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			// Book Type Spinner
			spBkTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					// Stores the code, not the display name, of the chosen book type.
					Constants.selBookType =BookList.get(position).get_BooktypeCode();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			// Product type Spinner
			spPrdct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {

					// The product code is read by position from ProductList, the list the product
					// adapter was built from.
					Constants.selProductType =ProductList.get(position).get_prodCode();
				}


				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			spMethodtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// Methods whose text contains "Cost-Basis" or "Delivery" get the basis list. A
					// new adapter on every change resets the order selection to its first item.
					if (spMethodtype.getSelectedItem().toString().contains("Cost-Basis") ||
							spMethodtype.getSelectedItem().toString().contains("Delivery")) {
						ArrayAdapter arrayAdapter = new ArrayAdapter(GDNOSUI.this, android.R.layout.simple_spinner_dropdown_item, arrOrderTypeBasis);
						spnOrderType.setAdapter(arrayAdapter);
					}else{
						ArrayAdapter arrayAdapter = new ArrayAdapter(GDNOSUI.this, android.R.layout.simple_spinner_dropdown_item, arrOrderTypeNormal);
						spnOrderType.setAdapter(arrayAdapter);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Message 1 comes from PageSlidPro and attaches both the exchange and product
					// adapters; any other value comes from PageSlidBook and attaches the book-type
					// adapter.
					if (msg.what == 1) {

						try{
							//Exchange adapter
							custAdaSpnExch = new CustAdaSpn(GDNOSUI.this, ExchList);
							spExch.setAdapter(custAdaSpnExch);
							//Product adapter
							custAdaSpnExch = new CustAdaSpn(GDNOSUI.this, ProductList);
							spPrdct.setAdapter(custAdaSpnExch);
							txtStDate.setEnabled(true);
							txtEdDate.setEnabled(true);

							cbEntExch.setEnabled(true);
							spChrgSel.setEnabled(true);
							btnSubmit.setEnabled(true);
							cbEntPrdct.setEnabled(true);
							pb.stop();
						}catch (Exception e){
							// If an adapter fails, the controls are still enabled and the spinner
							// stopped after 10 ms, on the main looper.
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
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
					} else {
						try {
							//Booktype adapter
							custGRbooktype = new CustGRbooktype(GDNOSUI.this, BookList);
							spBkTyp.setAdapter(custGRbooktype);
							txtStDate.setEnabled(true);
							txtEdDate.setEnabled(true);

							cbEntExch.setEnabled(true);
							spChrgSel.setEnabled(true);
							btnSubmit.setEnabled(true);
							cbEntPrdct.setEnabled(true);
							pb.stop();
						}catch (Exception e){
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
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
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
					// The limit of -1 keeps trailing empty fields, so indexes stay positional: 2
					// products, 4 methods, 5 exchanges, 6 book types. A shorter response throws,
					// and the catch at the end of run leaves every list unloaded.
					String[] getGloalPref =  Constants.ServiceResp.split("\\~", -1);
						String[] method = getGloalPref[4].split("\\|", -1);
					List<String> methodList = new ArrayList<>(Arrays.asList(method));
						List<String> refinedList = new ArrayList<>();

						// On Scrip screens only the methods containing "Cumulative" or
						// "Cost-Basis" are offered.
						if(Constants.ToolbarName.contains("Scrip")){
							for(int i = 0; i < methodList.size(); i++){
								if(methodList.get(i).trim().contains("Cumulative") || methodList.get(i).trim().contains("Cost-Basis")){
									refinedList.add(methodList.get(i));
								}
							}
						}

						// Adapters must be attached on the UI thread, so only list building runs
						// on the worker thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(Constants.ToolbarName.contains("Scrip")){
									ArrayAdapter<String> methodAdapter = new ArrayAdapter<>(GDNOSUI.this, R.layout.spinner_item, refinedList);
									methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spMethodtype.setAdapter(methodAdapter);
								}else{
									ArrayAdapter<String> methodAdapter = new ArrayAdapter<>(GDNOSUI.this, R.layout.spinner_item, method);
									methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spMethodtype.setAdapter(methodAdapter);
								}
							}
						});

						exchbookResp = getGloalPref[5];
						bootypeResp = getGloalPref[6];
						// PageSlid sends no message; its list is shown when PageSlidPro sends 1.
						// Here booktypeCompare still holds its initial value, so the book types
						// for a real exchange come from the rebuild triggered by the exchange
						// listener.
						PageSlid(exchbookResp);
						PageSlidBook(bootypeResp);
						productResp = getGloalPref[2];
						PageSlidPro(productResp);

					} catch (Exception err) {
						err.getMessage();
					}
				}
			});
			thread.start();
		}
		catch(Exception e)
		{
			e.getMessage();
		}

	}
	/**
	 * An empty string is ignored. Otherwise it reads the "GT" array and keeps rows whose
	 * CSEGMENTPERMITTED is "D". A missing key or malformed JSON lands in the catch, which enables
	 * the form after 10 ms.
	 */
	public void PageSlid(String response) {

		try {
			if (!response.equals("")) {
				JSONObject jsonObject2 = new JSONObject(response);
				JSONArray jsonArray2 = jsonObject2.getJSONArray("GT");
				// A new list object is built, so the spinner keeps showing the old one until the
				// handler attaches a fresh adapter.
				ExchList=new ArrayList<ExchGetset>();
				if (jsonArray2.length() != 0) {
					for (int k = 0; k < jsonArray2.length(); k++) {
						ExchGetset exch = new ExchGetset();
						JSONObject c2 = jsonArray2.getJSONObject(k);
						String Code = c2.getString(NODE_EXCHCODE).trim();
						if(!exchCompare.equals(Code))
						{
							String SegCode = c2.getString(NODE_SEGCHECK).trim();
							if(SegCode.equals("D"))
							{
								exchCompare = c2.getString(NODE_EXCHCODE).trim();
								exch.set_Exch(c2.getString(NODE_EXCHCODE).trim());
								ExchList.add(exch);
							}
						}

					}
				} else {
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);

					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}

			}
		} catch (Exception e)
		{
			e.getMessage();
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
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
	 * Called from the worker thread at start and from the UI thread on each exchange selection.
	 * Example with booktypeCompare A and rows (A,N1), (A,N1), (B,N2), (A,N2): the first is added,
	 * the second is skipped for a repeated name, the third has another code, and the fourth is
	 * added, giving two entries.
	 */
	public void PageSlidBook(String response) {
		try {
			if (!response.equals("")) {
				JSONObject jsonObject2 = new JSONObject(response);
				JSONArray jsonArray2 = jsonObject2.getJSONArray("GT");
				BookList=new ArrayList<ExchGetset>();
				if (jsonArray2.length() != 0) {
					for (int k = 0; k < jsonArray2.length(); k++) {
						ExchGetset exch = new ExchGetset();
						JSONObject c2 = jsonArray2.getJSONObject(k);
						String Code = c2.getString(NODE_EXCHCODE).trim();
						String booktype= booktypeCompare;
						if(booktype.equals(Code))
						{
							String book = c2.getString(NODE_BOOKTYPENM).trim();

							if(!bookCompare.equals(book))
							{
								bookCompare = c2.getString(NODE_BOOKTYPENM).trim();
								exch.set_Exch(c2.getString(NODE_EXCHCODE).trim());
								exch.set_Booktype(c2.getString(NODE_BOOKTYPENM).trim());
								exch.set_BooktypeCode(c2.getString(NODE_BOOKTYPECODE).trim());
								BookList.add(exch);
							}

						}

					}
					// Sent whenever the array is non-empty, even if no row matched, so the spinner
					// can receive an empty adapter.
					handler.sendEmptyMessage(0);
				} else {
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);

					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}

			}
		} catch (Exception e)
		{
			e.getMessage();
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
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
	 * Products are not filtered. The description goes into the exchange slot for the adapter to
	 * display, and NPRODUCTCODE is kept as the code sent on submit.
	 */
	public void PageSlidPro(String response) {
		try {
			if (!response.equals("")) {
				JSONObject jsonObject2 = new JSONObject(response);
				JSONArray jsonArray2 = jsonObject2.getJSONArray("GT");
				ProductList=new ArrayList<ExchGetset>();
				if (jsonArray2.length() != 0) {
					for (int k = 0; k < jsonArray2.length(); k++) {
						ExchGetset exch = new ExchGetset();
						JSONObject c2 = jsonArray2.getJSONObject(k);
						exch.set_Exch(c2.getString(NODE_PRODUCT).trim());
						exch.set_prodCode(c2.getString(NODE_PRODUCTCODE).trim());
						ProductList.add(exch);
					}
					handler.sendEmptyMessage(1);
				} else {
					txtStDate.setEnabled(true);
					txtEdDate.setEnabled(true);

					cbEntExch.setEnabled(true);
					spChrgSel.setEnabled(true);
					btnSubmit.setEnabled(true);
					cbEntPrdct.setEnabled(true);
					pb.stop();
				}

			}
		} catch (Exception e)
		{
			e.getMessage();
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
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
		int id = v.getId();
		if (id == R.id.txtGDStDt)
		{
				showDialog(Dialogid);
		}
		else if (id == R.id.txtGDEnDt)
		{
				showDialog(Dialogid1);
		}
		else if (id == R.id.btnGDNOSSbt)
		{
				try
				{
					// The pattern matches the zero-padded text the pickers write. SimpleDateFormat
					// is lenient by default, so an out-of-range day rolls into the next month
					// instead of failing.
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					startDt= txtStDate.getText().toString().trim();
					endDt= txtEdDate.getText().toString().trim();
					settlemFrm = txtSetlFrm.getText().toString();
					settlTo = txtSetlTo.getText().toString();
					// If a spinner has no items, getSelectedItem returns null and toString throws
					// into the same catch, which shows the toast.
					chargeSel = spChrgSel.getSelectedItem().toString().trim();
					methodType = spMethodtype.getSelectedItem().toString().trim();
					// A blank product code in UIdata is what stands for "entire product".
					if(cbEntPrdct.isChecked()) Constants.selProductType="";
					if(chkAsd.isChecked())
						IsAscending = "1";
					else
						IsAscending = "0";
					OrderType = spnOrderType.getSelectedItem().toString();
					Date strtDate = sdf.parse(startDt);
					Date endDate = sdf.parse(endDt);
					// after() is false for equal dates, so a one-day range passes only through the
					// text comparison. The pickers write both fields with the same zero padding,
					// so the same day gives equal text. Unparseable text throws ParseException,
					// which the catch reports to the user with a short message.
					if ((endDate.after(strtDate) && strtDate.before(endDate) || startDt.equals(endDt))) {
						// Thirteen fields in fixed order: entire-exchange flag, exchange code,
						// entire-book flag, book-type code, settlement from and to, start and end
						// dates, charge selection, method, product code, order type and ascending
						// flag.
						Constants.UIdata = lnEntireExch + "|" + Constants.selExchCode + "|" + lnEntireBookType + "|" + Constants.selBookType + "|" + settlemFrm + "|" + settlTo + "|" + startDt + "|" + endDt + "|" + chargeSel + "|" + methodType + "|" + Constants.selProductType+"|"+OrderType+"|"+IsAscending;
						// Methods without "Details" open the main screen. Methods with "Details"
						// open the cost report if they also contain "Cost", and the plain report
						// otherwise.
						if(!methodType.contains("Details")){
							startActivity(new Intent(GDNOSUI.this, GDNOSMainActivity.class));
						}else{
							if(methodType.contains("Cost")) {
								startActivity(new Intent(GDNOSUI.this, GDNOSCostReport.class));
							}else{
								startActivity(new Intent(GDNOSUI.this, GDNOSReport.class));
							}
						}
					}  else
					{
						// A range whose end falls before its start lands here. The OK button only
						// dismisses, and setCancelable(false) stops back or an outside tap from
						// closing it.
						AlertDialog alertDialog = new AlertDialog.Builder(GDNOSUI.this).create();
						alertDialog.setTitle("Alert Dialog"); //Set Alert dialog title here
						alertDialog.setMessage("Please Select the Correct Date"); //Message here
						alertDialog.setCancelable(false);
						alertDialog.setIcon(R.drawable.spam);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						//Show Alert Message
						alertDialog.show();
					}
				}
				catch(Exception e)
				{
					e.getMessage();
					Toast.makeText(GDNOSUI.this, "Please check the selected values and dates", Toast.LENGTH_SHORT).show();
				}
		}

	}

	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			// Each item starts its target with FLAG_ACTIVITY_CLEAR_TOP. Returning false reports
			// the click as not consumed.
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId() == R.id.logout){
					final AlertDialog alertDialog = new AlertDialog.Builder(GDNOSUI.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");
					// The NO button has no action, so pressing it only dismisses the dialog.
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// commit writes synchronously, so the stored login preferences are
							// gone before LoginActivity starts.
							SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
							settings.edit().clear().commit();
							Toast.makeText(GDNOSUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();

							Intent intent = new Intent(GDNOSUI.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					});

					alertDialog.show();


				} else if(item.getItemId() == R.id.menus){
					Intent intent = new Intent(GDNOSUI.this, MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else if(item.getItemId() == R.id.submenus){
					Intent intent = new Intent(GDNOSUI.this, SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				}


				return false;
			}
		});
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// onPrepareOptionsMenu2 clears and re-inflates menu_main, so the inflate just above is
		// replaced by its result.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem loginname=menu.findItem(R.id.loginName);
		// Shows the user id from Constants in the title and hides the refresh item.
		loginname.setTitle("Welcome " + Constants.LD_UID);
		MenuItem refremenu=menu.findItem(R.id.refrr);
		refremenu.setVisible(false);
		return super.onPrepareOptionsMenu(menu);

	}
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog,datePickerDialog1;
		switch(id)
		{

			case Dialogid:
				datePickerDialog =new DatePickerDialog(this,datepickerlistner,year,month,day);
				datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
				return datePickerDialog;
			case Dialogid1:
				datePickerDialog1 =new DatePickerDialog(this,datepickerlistner1,year,month,day);
				datePickerDialog1.getDatePicker().setMaxDate(new Date().getTime());
				return datePickerDialog1;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// The picker month is zero-based, so 1 is added. Day and month under 10 get a leading
			// zero: day 5 with month index 2 gives "05/03/" followed by the year.
			Integer m= month + 1;
			if(day<10 && m <10)
			{
				txtStDate.setText(("0"+day+"/"+"0"+m+"/"+year));
			}
			else
				if(day>=10 && m<10)
				{
					txtStDate.setText((day+"/"+"0"+m+"/"+year));
				}
				else
			if(day<10 && m>=10)
			{
				txtStDate.setText(("0"+day+"/"+m+"/"+year));
			}
			else
			{
				txtStDate.setText((day+"/"+m+"/"+year));
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// Same padding as the start picker, so equal days produce equal text for the check at
			// submit.
			Integer m= month + 1;
			if(day<10 && m <10)
			{
				txtEdDate.setText(("0"+day+"/"+"0"+m+"/"+year));
			}
			else
				if(day>=10 && m<10)
				{
					txtEdDate.setText((day+"/"+"0"+m+"/"+year));
				}
				else
			if(day<10 && m>=10)
			{
				txtEdDate.setText(("0"+day+"/"+m+"/"+year));
			}
			else
			{
				txtEdDate.setText((day+"/"+m+"/"+year));
			}

		}
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The chosen exchange and book-type codes are cleared after the activity finishes; the
		// product code is left as it is.
		Constants.selExchCode = "";
		Constants.selBookType = "";
	}

}
