/*
 * Screen for requesting a bill summary: the user picks a transaction date and an end date, chooses
 * an exchange and book row, sets two option flags, and submits a "Billsummary" SOAP request. On
 * start, the exchange list is parsed on a worker thread from field 1 of the "~"-separated
 * Constants.ServiceResp. Picking a new transaction date clears the shared Constants selections and
 * reloads the list with "getGlobalRptUI". Both requests run on background threads and return to
 * the main thread through posted Runnables or message 1 on handler. The form stays disabled, and
 * the progress indicator keeps running, until one of those paths re-enables it.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.CustAdaSpnExchBook;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as the click listener for the submit button and for both date fields; onClick dispatches on
 * the view id.
 */
public class BillSummaryUi extends AppCompatActivity implements View.OnClickListener{

	EditText txtTxnDate,txtTxnEndDate;
	TextView txtSettlement;
	Spinner spExch = null;
	CheckBox cbIncResl,cbclearBal;
	Button btnSubmitNC;
	RelativeLayout layout;
	RotateLoading pb;
	Calendar mcalender;
	/**
	 * resp keeps the latest Billsummary reply so the Runnables posted by fileHandler can read it
	 * after the worker thread has moved on.
	 */
	private String  strDate,strEndDate,resp;
	private int year, month, day;
	/**
	 * Dialog ids passed to showDialog and resolved in onCreateDialog: 0 is the transaction date
	 * picker and 1 is the end date picker.
	 */
	private static final int DATE_PICKER_ID = 0;
	private static final int DATE_PICKER_ID_E = 1;
	final String NODE_EXCHCODE="EXCHCODE",NODE_PRODUCT="CPRODUCTDESCRIPTION";
	final String NODE_BOOKTYPECODE="GROUPCODE",NODE_BOOKTYPENM="GROUPNAME";
	final String NODE_SETTELMENT="VALLAN",NODE_GROUPCODE="GROUPCODE";
	/**
	 * PageSlid replaces this list with a new one, and the spinner listener indexes it by position,
	 * so it must be the same list the adapter was built from.
	 */
	List<ExchGetset> ExchList=new ArrayList<ExchGetset>();
	List<ExchGetset> ProductList=new ArrayList<ExchGetset>();
	CustAdaSpn custAdaSpnExch;
	CustAdaSpnExchBook custAdaSpnExchBook;
	/**
	 * Created in onCreate on the main thread, so its handleMessage runs there even when the worker
	 * thread sends the message.
	 */
	public Handler handler = null;
	String exchbookResp="",productResp="";
	public String MyPREFERENCES="LoginPref";
	private static final int Dialogid=0;
	/**
	 * Key of the last accepted EXCHCODE+GROUPNAME pair in PageSlid. It keeps its value between
	 * calls, so it starts as "test" and is reset to "test" when a new transaction date is picked.
	 */
	private String bookCompare="test";
	/**
	 * Set to "start" by ServiceCall and to "stop" by onBackPressed; the Billsummary worker ignores
	 * its reply once this reads "stop".
	 */
	private String checkbackpressed="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_summary_ui);
		try {
			txtTxnDate=(EditText)findViewById(R.id.txtTxnDt);
			txtTxnEndDate=(EditText)findViewById(R.id.txtTxtEndt);
			spExch=(Spinner)findViewById(R.id.spnExch);
			txtSettlement=(TextView)findViewById(R.id.txtSettlement);
			cbIncResl=(CheckBox)findViewById(R.id.chk1);
			cbclearBal=(CheckBox)findViewById(R.id.chk2);
			btnSubmitNC=(Button)findViewById(R.id.btnNCSUISubmit);
			pb = (RotateLoading) findViewById(R.id.basic);
			// year, month and day hold the launch date and are the initial values for both date
			// pickers, whatever the fields show later.
			mcalender = Calendar.getInstance();
			year = mcalender.get(Calendar.YEAR);
			month = mcalender.get(Calendar.MONTH);
			day = mcalender.get(Calendar.DAY_OF_MONTH);
			btnSubmitNC.setOnClickListener(this);			
			txtTxnDate.setOnClickListener(this);
			txtTxnEndDate.setOnClickListener(this);
			// Constants.ConTodayDate must be in dd/MM/yyyy, because the block below parses it with
			// that pattern.
			txtTxnDate.setText(Constants.ConTodayDate.toString());

			// default end date is two days after the transaction date
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(sdf.parse(Constants.ConTodayDate.toString()));
				// Calendar.add rolls across month ends, so the 30th of a 31-day month becomes the
				// 1st of the next month. If parsing fails, the end date field stays empty.
				calendar.add(Calendar.DATE, 2);
				String convertedDate = sdf.format(calendar.getTime());
				txtTxnEndDate.setText(convertedDate.toString());
			}catch (Exception e){
				e.getMessage();
			}

			// Every input stays disabled until the exchange list has been bound by message 1 or
			// one of the failure paths re-enables it.
			txtTxnDate.setEnabled(false);
			spExch.setEnabled(false);
			cbclearBal.setEnabled(false);
			cbIncResl.setEnabled(false);
			btnSubmitNC.setEnabled(false);
			// Copies the chosen row into Constants.selExchCode, selBookType and Settlement;
			// onClick and ServiceCall read those shared fields, not the spinner.
			spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View v,
											   int position, long id) {

					try{
						ExchGetset clientObject = ExchList.get(position);
						Constants.selExchCode = clientObject.get_Exch();
						Constants.selBookType = clientObject.get_BooktypeCode();
						Constants.Settlement = clientObject.get_Settlement();
						txtSettlement.setText(Constants.Settlement);
					}catch (Exception ex)
					{
						ex.getMessage();
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

			pb.start();

			// A limit of -1 keeps trailing empty fields, so field indexes stay fixed. Field 9,
			// when the reply has at least ten fields, replaces the computed default end date.
			String[] lcarr = Constants.ServiceResp.split("\\~", -1);
			if(lcarr.length > 9){
				txtTxnEndDate.setText(lcarr[9]);
			}
			handler=new Handler()
			{
				@Override
				public void handleMessage(Message msg) {
					// Message 1 is the only code handled. It binds the spinner to the current
					// ExchList, enables the form, and stops the progress indicator.
					if(msg.what == 1)
					{
						try
						{
							custAdaSpnExchBook = new CustAdaSpnExchBook(BillSummaryUi.this, ExchList);
							spExch.setAdapter(custAdaSpnExchBook);
							txtTxnDate.setEnabled(true);
							spExch.setEnabled(true);
							cbclearBal.setEnabled(true);
							cbIncResl.setEnabled(true);
							btnSubmitNC.setEnabled(true);

							pb.stop();
						}
						catch(Exception ex)
						{
							// If binding throws, the controls are still enabled on the main looper
							// after 10 ms, so the form is not left locked.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {

									txtTxnDate.setEnabled(true);
									spExch.setEnabled(true);
									cbclearBal.setEnabled(true);
									cbIncResl.setEnabled(true);
									btnSubmitNC.setEnabled(true);
									pb.stop();
								}
							}, 10);
						}
					}
				}
			};
			// JSON parsing runs off the main thread. PageSlid reports completion by sending
			// message 1 to the handler above.
			new Thread(new Runnable() {
				public void run() {
					try {
						// lcarr[1] throws when the stored reply has no "~". The catch still sends
						// message 1, so the form is enabled with whatever ExchList holds.
						String[] lcarr = Constants.ServiceResp.split("\\~", -1);
						exchbookResp   = lcarr[1];
						PageSlid(exchbookResp);
					}catch (Exception ex) {
						ex.getMessage();
						handler.sendEmptyMessage(1);
					}
				}
			}).start();

		} catch (Exception e) {
			e.getMessage();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnNCSUISubmit:
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					strDate = txtTxnDate.getText().toString().trim();
					strEndDate = txtTxnEndDate.getText().toString().trim();
					Date date1 = sdf.parse(strDate);
					Date date2 = sdf.parse(strEndDate);
					// The two date tests are equivalent, so the range passes when the end date is
					// later than the start date or when both texts are identical. An end date
					// earlier than the start date shows the date alert.
					if (date2.after(date1) && date1.before(date2) || strDate.equals(strEndDate)) {
						// An empty exchange code means no row has been selected since the last
						// reset, so no request is sent.
						if (Constants.selExchCode.trim().equals("")) {
							AlertDialog alert = new AlertDialog.Builder(this).create();
							alert.setTitle("Alert");
							alert.setCancelable(false);
							alert.setMessage("No Record Found");
							alert.setIcon(R.drawable.spam);
							alert.setButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alert.show();
						} else {

							// A checked box gives "1" and an unchecked box gives "0":
							// PIncResolution comes from cbclearBal and PInclude from cbIncResl.
							String PIncResolution = cbclearBal.isChecked() ? "1" : "0";
							String PInclude = !cbIncResl.isChecked()?"0":"1";
							// Seven pipe-joined fields whose order must match the indexes
							// ServiceCall reads: 0 start, 1 end, 2 exchange, 3 book type, 4
							// cbclearBal flag, 5 settlement, 6 cbIncResl flag.
							Constants.UIdata = strDate + "|" + strEndDate + "|" + Constants.selExchCode + "|"
									+ Constants.selBookType + "|" + PIncResolution + "|" + Constants.Settlement + "|" + PInclude;
							// block touches while the request runs
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							pb.start();
							ServiceCall();
						}
					} else {
						AlertDialog alert = new AlertDialog.Builder(this).create();
						alert.setTitle("Alert Dialog");
						alert.setMessage("Please Select the Correct Date");
						alert.setCancelable(false);
						alert.setIcon(R.drawable.spam);
						alert.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alert.show();
					}


				} catch (Exception e) {
					// Reached mainly when either date text does not parse as dd/MM/yyyy. The
					// controls are re-enabled and a toast asks for a correct date.
					e.getMessage();
					txtTxnDate.setEnabled(true);
					spExch.setEnabled(true);
 					cbIncResl.setEnabled(true);
					cbclearBal.setEnabled(true);
					btnSubmitNC.setEnabled(true);
					pb.stop();
					Toast.makeText(BillSummaryUi.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.txtTxnDt:
				// The first showDialog call for each id builds the dialog in onCreateDialog.
				showDialog(DATE_PICKER_ID);
				break;
			case R.id.txtTxtEndt:
				showDialog(DATE_PICKER_ID_E);
				break;
			default:
				break;
		}
	}



	/**
	 * Expects {"GT":[...]}. A row is added only when its EXCHCODE+GROUPNAME differs from the
	 * previously accepted row, so only adjacent repeats are dropped. An empty string or an empty
	 * GT array re-enables the form without rebinding the spinner.
	 */
	public void PageSlid(String result)
	{
		try
		{
			ExchGetset clientData;
			if(!result.equals(""))
			{
				JSONObject jsonData = new JSONObject(result);
				JSONArray jsonResult = jsonData.getJSONArray("GT");
				// The list is replaced only when the reply text is non-empty. An empty reply
				// leaves the previous list in place.
				ExchList = new ArrayList<ExchGetset>();

				if(jsonResult.length() != 0)
				{
					// Worked example: rows with keys AX, AX, BX, AX keep the 1st, 3rd and 4th
					// rows, because each row is compared only with the last accepted key.
					for(int i = 0 ;i < jsonResult.length(); i ++ )
					{
						clientData = new ExchGetset();
						JSONObject clientObject = jsonResult.getJSONObject(i);
						boolean lbUpdateData = false;

						// skip rows repeating the previous exchange and group
						if(!bookCompare.equals(clientObject.getString("EXCHCODE").trim() + clientObject.getString("GROUPNAME").trim()))
						{
							bookCompare = clientObject.getString("EXCHCODE").trim() + clientObject.getString("GROUPNAME").trim();
							lbUpdateData = true;
						}
						else
							lbUpdateData = false;

						if(lbUpdateData)
						{
							clientData.set_Exch(clientObject.getString(NODE_EXCHCODE).trim());
							clientData.set_Booktype(clientObject.getString(NODE_BOOKTYPENM).trim());
							// The book code and NODE_GROUPCODE read the same JSON key, GROUPCODE,
							// and the display name comes from GROUPNAME.
							clientData.set_BooktypeCode(clientObject.getString(NODE_BOOKTYPECODE).trim());
							clientData.set_Settlement(clientObject.getString(NODE_SETTELMENT).trim());
							ExchList.add(clientData);
						}

					}
					// Sent even when every row was skipped, so the spinner is rebound and the form
					// enabled in all non-empty cases.
					handler.sendEmptyMessage(1);
				}
				else
				{
					txtTxnDate.setEnabled(true);
					spExch.setEnabled(true);
					cbIncResl.setEnabled(true);
					cbclearBal.setEnabled(true);
					btnSubmitNC.setEnabled(true);
					pb.stop();
				}
			}
			else
			{
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						txtTxnDate.setEnabled(true);
						spExch.setEnabled(true);
						cbIncResl.setEnabled(true);
						cbclearBal.setEnabled(true);
						btnSubmitNC.setEnabled(true);
						pb.stop();
					}
				});
			}
		}
		catch(Exception ex)
		{
			// A malformed JSON body or a missing key lands here. Controls are re-enabled on the
			// main looper after 10 ms.
			Log.d("",ex.toString());

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					txtTxnDate.setEnabled(true);
					spExch.setEnabled(true);
 					cbIncResl.setEnabled(true);
					cbclearBal.setEnabled(true);
					btnSubmitNC.setEnabled(true);
					pb.stop();
				}
			}, 10);

		}
	}

	public void ServiceCall()
	{
		checkbackpressed = "start";
		PropertyInfo pi;
		// Needs the seven fields built by onClick. With fewer fields, Args[6] throws before any
		// request is sent.
		final String[] Args = Constants.UIdata.split("\\|", -1);
		final String TranDate = Args[0], LedgerDate = Args[1], ExchCode = Args[2], Booktype = Args[3];
		final String IncludeJV = Args[4], settlement=Args[5], clearbalance=Args[6];
		final String methodName="Billsummary";

		// Eleven slots, each one overwritten below with a named property in the order the service
		// call receives them.
		PropertyInfo[] args = new PropertyInfo[]{ new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
				new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
				new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
		pi = new PropertyInfo();
		pi.setName("lcDataString");
		pi.setValue(Constants.LD_ConStr);
		args[0] = pi;
		pi = new PropertyInfo();
		pi.setName("lcUserName");
		pi.setValue(Constants.LD_UID);
		args[1] = pi;
		pi = new PropertyInfo();
		pi.setName("lcPassword");
		pi.setValue(Constants.LD_PWD);
		args[2] = pi;
		pi = new PropertyInfo();
		pi.setName("lcFirmNumber");
		pi.setValue(Constants.ConLDFirmNum);
		args[3] = pi;
		pi = new PropertyInfo();
		pi.setName("lcFinancialYear");
		pi.setValue(Constants.ConLDFinYrs);
		args[4] = pi;
		pi = new PropertyInfo();
		pi.setName("lcBranchId");
		pi.setValue(Constants.ConBranchId.trim());
		args[5] = pi;
		pi = new PropertyInfo();
		pi.setName("lcTranDate");
		pi.setValue(TranDate);
		args[6] = pi;
		pi = new PropertyInfo();
		pi.setName("lcLedgerDate");
		pi.setValue(LedgerDate);
		args[7] = pi;
		pi = new PropertyInfo();
		// tnIncludejv carries Args[4], the cbclearBal flag, and tnClearbalance below carries
		// Args[6], the cbIncResl flag.
		pi.setName("tnIncludejv");
		pi.setValue(IncludeJV);
		args[8] = pi;
		pi = new PropertyInfo();
		pi.setName("tnClearbalance");
		pi.setValue(clearbalance);
		args[9] = pi;
		pi = new PropertyInfo();
		pi.setName("lcMenuName");
		pi.setValue("Bill Summary");
		args[10] = pi;
		initiateServiceCall(methodName, args);

	}

	private void initiateServiceCall(final String methodName,final PropertyInfo[] args)
	{
		// The SOAP call blocks, so it runs on its own thread. Every UI change after it is posted
		// to the main looper.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String argument = "";
				try{
					argument = AndroidUtils.callWebService(methodName, args);
					// The reply is dropped once the user has pressed back, so no dialog or
					// activity starts from a closed screen.
					if(!checkbackpressed.equals("stop"))
						fileHandler(argument);
				}catch (Exception e){
					// On a thrown call, only the touch block set by onClick is cleared here.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try{
								e.getMessage();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
							catch (Exception ex){
								pb.stop();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}
					});
				}
			}

			private void fileHandler(final String result)
			{

				try
				{
					resp = result;
					// Connection-failure texts and an empty reply show the server alert after 1 s.
					// The progress indicator and touch block are released only when OK is pressed.
					if(result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
							|| result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
							|| result.trim().contains("No address associated with hostname"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage("Server cannot be connected\nPlease Try Later");
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											pb.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									});
									alert.show();
								}catch (Exception ex){
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											pb.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									}, 10);
								}

							}

						}, 1000);
					}
					else if(result.trim().startsWith("99~"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								pb.stop();
								String[] lcarr = resp.split("\\~", -1);
								String TCount = lcarr[1];
								if(TCount.equals("0"))
								{
									AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
									alert.setCancelable(false);
									alert.setTitle("Alert");
									alert.setMessage("No Record Found");
									alert.setIcon(R.drawable.spam);
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											pb.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									});
									alert.show();
								}
								else
								{

									Constants.ServiceResp = resp;
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									Intent intent = new Intent(BillSummaryUi.this, BillSummaryMain.class);
									startActivity(intent);
								}
							}
						}, 50);
					}
					else if(result.startsWith("01~"))
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
								alert.setCancelable(false);
								alert.setTitle("Alert");
								alert.setMessage(resp.trim().substring(3));
								alert.setIcon(R.drawable.spam);
								alert.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which){
										pb.stop();
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								alert.show();
							}
						}, 50);
					}
					else
					{
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
								alert.setCancelable(false);
								alert.setTitle("Alert");
								alert.setMessage(resp.trim());
								alert.setIcon(R.drawable.spam);
								alert.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which){
										pb.stop();
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								alert.show();
							}
						}, 50);
					}
				}
				catch (Exception e)
				{
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							pb.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 10);
				}
			}
		}).start();
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_PICKER_ID:
				DatePickerDialog objDatepickerDialog = new DatePickerDialog(this,
						datepickerlistner, year, month, day);
				// The transaction date cannot be set past the current time. The end date picker
				// has no such limit.
				objDatepickerDialog.getDatePicker().setMaxDate(new Date().getTime());
				return objDatepickerDialog;
			case DATE_PICKER_ID_E:
				DatePickerDialog objDatepickerDialog1 = new DatePickerDialog(this,
						datepickerlistner1, year, month, day);
				return objDatepickerDialog1;


		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month,int day) {
			Integer intMnth;
			// DatePicker months are zero-based, so 1 is added before display.
			intMnth = month + 1;
			// The four branches zero-pad day and month to two digits. For example, day 5 with
			// month index 2 gives "05/03/" followed by the year, which keeps the dd/MM/yyyy parse
			// in onClick working.
			if (day < 10 && intMnth < 10) {
				txtTxnDate.setText("0" + day + "/" + "0" + intMnth + "/" + year);
			} else if (day >= 10 && intMnth < 10) {
				txtTxnDate.setText(day + "/" + "0" + intMnth + "/" + year);
			} else if (day < 10 && intMnth >= 10) {
				txtTxnDate.setText("0" + day + "/" + intMnth + "/" + year);
			} else {
				txtTxnDate.setText(day + "/" + intMnth + "/" + year);

			}

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(sdf.parse(txtTxnDate.getText().toString()));
				// Picking a start date always resets the end date to two days later, overwriting
				// any end date picked earlier.
				calendar.add(Calendar.DATE, 2);
				String convertedDate = sdf.format(calendar.getTime());
				txtTxnEndDate.setText(convertedDate);
			}catch (Exception e){
				e.getMessage();
			}

			// Reloads the exchange list for the new date. The call returns at once because the
			// request runs on a worker thread.
			ServiceCallDate();
			// Runs before the asynchronous reply reaches PageSlid, so the first row of the new
			// list is not compared with the old list's last key.
			bookCompare="test";

		}

	};

	/**
	 * Only sets the end date text; unlike the start date listener, it triggers no reload.
	 */
	private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month,
							  int day) {
			Integer intMnth;
			intMnth = month + 1;
			if (day < 10 && intMnth < 10) {
				txtTxnEndDate.setText("0" + day + "/" + "0" + intMnth + "/" + year);
			} else if (day >= 10 && intMnth < 10) {
				txtTxnEndDate.setText(day + "/" + "0" + intMnth + "/" + year);
			} else if (day < 10 && intMnth >= 10) {
				txtTxnEndDate.setText("0" + day + "/" + intMnth + "/" + year);
			} else {
				txtTxnEndDate.setText(day + "/" + intMnth + "/" + year);

			}

		}

	};

	private void ServiceCallDate()
	{
		// Clears the shared selection, so submit reports No Record Found until a row from the new
		// list is selected.
		Constants.selExchCode = "";
		Constants.selProductType = "";
		Constants.selBookType = "";
		Constants.Settlement = "";
		Constants.ServiceResp = "";

		ExchList.clear();
		ProductList.clear();
		txtSettlement.setText("");

		pb.start();
		// Both numeric properties are sent as 0.
		int  tnDataSessionId = 0,tnCloudComputingflag=0;
		String lcLoginDate = txtTxnDate.getText().toString();
		txtTxnDate.setEnabled(false);
		spExch.setEnabled(false);
 		cbIncResl.setEnabled(false);
		cbclearBal.setEnabled(false);
		btnSubmitNC.setEnabled(false);
		PropertyInfo pi;
		final String methodName = "getGlobalRptUI";
		// Twelve slots, each one replaced below. The property order differs from ServiceCall's and
		// follows this method's own request layout.
		PropertyInfo[] args = new PropertyInfo[]{ new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
				new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
				new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};

		pi = new PropertyInfo();
		pi.setName("lcFirmNumber");
		pi.setValue(Constants.ConLDFirmNum);
		args[0] = pi;
		pi = new PropertyInfo();
		pi.setName("lcUserName");
		pi.setValue(Constants.LD_UID);
		args[1] = pi;
		pi = new PropertyInfo();
		pi.setName("lcPassword");
		pi.setValue(Constants.LD_PWD);
		args[2] = pi;
		pi = new PropertyInfo();
		pi.setName("lcDataString");
		pi.setValue(Constants.LD_ConStr);
		args[3] = pi;
		pi = new PropertyInfo();
		pi.setName("lcFinancialYear");
		pi.setValue(Constants.ConLDFinYrs);
		args[4] = pi;
		pi = new PropertyInfo();
		pi.setName("lcExtension");
		pi.setValue("");
		args[5] = pi;
		pi = new PropertyInfo();
		pi.setName("lcDatadirectory");
		pi.setValue("");
		args[6] = pi;
		pi = new PropertyInfo();
		pi.setName("lndatasessionid");
		pi.setValue(tnDataSessionId);
		args[7] = pi;
		pi = new PropertyInfo();
		pi.setName("lcLoginDate");
		pi.setValue(lcLoginDate);
		args[8] = pi;
		pi = new PropertyInfo();
		pi.setName("lcBranchId");
		pi.setValue(Constants.ConBranchId);
		args[9] = pi;
		pi = new PropertyInfo();
		pi.setName("lcIpaddress");
		pi.setValue("");
		args[10] = pi;
		pi = new PropertyInfo();
		pi.setName("lnCloudcomputing");
		pi.setValue(tnCloudComputingflag);
		args[11] = pi;

		initiateSerViceCall(methodName, args);
	}

	public void showPopup(View v)
	{
		PopupMenu popup=new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Logout asks for confirmation. YES clears the preferences file named by
				// MyPREFERENCES and returns to LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
				if(item.getItemId() == R.id.logout){
					AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
					alert.setTitle("Alert");
					alert.setCancelable(false);
					alert.setMessage("Are you sure you want to logout ?");

					alert.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which){
						}
					});
					alert.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which){
							getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE).edit().clear().commit();
							Toast.makeText(BillSummaryUi.this, "Logout successfully",Toast.LENGTH_SHORT).show();
							Intent in= new Intent(BillSummaryUi.this,LoginActivity.class);
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in);
						}
					});
					alert.show();
				}
				else if(item.getItemId() == R.id.menus)
				{
					Intent in= new Intent(BillSummaryUi.this,MenusActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}
				else if(item.getItemId() == R.id.submenus)
				{
					// Opens this same activity with FLAG_ACTIVITY_CLEAR_TOP.
					Intent in= new Intent(BillSummaryUi.this,BillSummaryUi.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}
				return false;
			}
		});

		MenuInflater inflater=popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main,popup.getMenu());
		// onPrepareOptionsMenu2 clears and re-inflates the menu, so it replaces the items inflated
		// just above.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	public boolean onPrepareOptionsMenu2(Menu menu) {
		// Re-inflates menu_main, puts the user id in the loginName title, and hides the refrr
		// item.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem menust = menu.findItem(R.id.loginName);
		menust.setTitle("Welcome "+Constants.LD_UID);
		menu.findItem(R.id.refrr).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Same request path as initiateServiceCall, but for the list reload. Its failure paths
	 * re-enable the form controls instead of clearing a touch block, and it does not check
	 * checkbackpressed.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] args)
	{
		new Thread(new Runnable() {
			public void run() {
				String argument = "";
				try {
					argument = AndroidUtils.callWebService(methodName, args);
					fileHandler(argument);
				} catch (Exception e) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								e.getMessage();
								pb.stop();
								txtTxnDate.setEnabled(true);
								spExch.setEnabled(true);
								cbIncResl.setEnabled(true);
								cbclearBal.setEnabled(true);
								btnSubmitNC.setEnabled(true);
							}catch (Exception ex){
								ex.getMessage();
								txtTxnDate.setEnabled(true);
								spExch.setEnabled(true);
								cbIncResl.setEnabled(true);
								cbclearBal.setEnabled(true);
								btnSubmitNC.setEnabled(true);
							}
						}
					});
				}
			}

			private void fileHandler(final String result) {
				try {
					// Same failure texts as the Billsummary handler. Here OK re-enables every
					// control so the user can pick another date.
					if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
							|| result.trim().equals("")|| result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
							|| result.trim().contains("No address associated with hostname")) {

						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
									alert.setTitle("Alert");
									alert.setCancelable(false);
									alert.setMessage("Server cannot be connected\nPlease Try Later");
									alert.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											pb.stop();
 											txtTxnDate.setEnabled(true);
											spExch.setEnabled(true);
											cbIncResl.setEnabled(true);
											cbclearBal.setEnabled(true);
											btnSubmitNC.setEnabled(true);
										}
									});
									alert.show();
								}
								catch (Exception ex){
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											pb.stop();
 											txtTxnDate.setEnabled(true);
											spExch.setEnabled(true);
											cbIncResl.setEnabled(true);
											cbclearBal.setEnabled(true);
											btnSubmitNC.setEnabled(true);
										}
									}, 10);
								}

							}
						}, 1000);
					}
					else if (result.trim().startsWith("99~")) {
						// On success, field 1 is the exchange JSON passed to PageSlid on the main
						// thread, field 2 is kept in productResp, and field 9, when present,
						// overrides the end date.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								pb.stop();
								String[] lcarr = result.split("\\~", -1);
								exchbookResp = lcarr[1];
								PageSlid(exchbookResp);
								productResp = lcarr[2];
								if (lcarr.length > 9) {
									txtTxnEndDate.setText(lcarr[9]);
								}
							}
						}, 50);
					} else if (result.startsWith("01~")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
								alert.setCancelable(false);
								alert.setTitle("Alert");
								// As in the Billsummary handler, the alert drops the "01~" prefix,
								// and OK restores the form.
								alert.setMessage(result.trim().substring(3));
								alert.setIcon(R.drawable.spam);
								alert.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										pb.stop();
										txtTxnDate.setEnabled(true);
										spExch.setEnabled(true);
										cbIncResl.setEnabled(true);
										cbclearBal.setEnabled(true);
										btnSubmitNC.setEnabled(true);
									}
								});
								alert.show();
							}
						}, 50);
					} else {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alert = new AlertDialog.Builder(BillSummaryUi.this).create();
								alert.setCancelable(false);
								alert.setTitle("Alert");
								alert.setMessage(result.trim());
								alert.setIcon(R.drawable.spam);
								alert.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										pb.stop();
										txtTxnDate.setEnabled(true);
										spExch.setEnabled(true);
										cbIncResl.setEnabled(true);
										cbclearBal.setEnabled(true);
										btnSubmitNC.setEnabled(true);
									}
								});
								alert.show();
							}
						}, 50);
					}
				}
				catch(Exception ex) {
					ex.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							pb.stop();
 							txtTxnDate.setEnabled(true);
							spExch.setEnabled(true);
							cbIncResl.setEnabled(true);
							cbclearBal.setEnabled(true);
							btnSubmitNC.setEnabled(true);
						}
					}, 10);
				}
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Set before anything else so a Billsummary reply still in flight is ignored. The shared
		// Constants selections are then cleared so the next screen starts empty.
		checkbackpressed = "stop";
		super.onBackPressed();
		Constants.clientList.clear();
		Constants.selClientCode="";
		Constants.selExchCode="";
		Constants.selBookType="";
		Constants.Settlement="";
		Constants.ServiceResp="";
		Constants.selProductType = "";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

}
