/*
 * Shows one client's exchange, segment, description, percentage, minimum and maximum rows in a
 * list, read from the JSON text in Constants.ClmExtraDetails, and then reports the view to a web
 * service. onCreate starts a spinner and a background thread. That thread calls jsonParsing, which
 * fills ExtraArr and sends message 1 to handler so the adapter is built on the main thread. The
 * thread then calls ServiceCallOptionHistry, which hands SOAP properties to initiateSerViceCall to
 * send on a further thread. A popup menu offers logout, which clears the "LoginPref" preferences,
 * and links to two other screens.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustDAdaClmExtraDet;
import com.welvobex.CustomAdapter.ExtraDetGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterExtraDetails extends AppCompatActivity {

	ListView ExtraList;
	CustDAdaClmExtraDet custDAdaClmExtraDet;
	/**
	 * Replaced by jsonParsing on the background thread and read by handler on the main thread once
	 * message 1 arrives.
	 */
	List<ExtraDetGetset> ExtraArr;
	RotateLoading progressBar1;

	Handler loadHandler;
	final String NODE_EXCH = "CEXCHANGE";
	final String NODE_SEGMENT = "CSEGMENT";
	final String NODE_DESCRIP = "CDESCRIPTION";
	final String NODE_PERCENT = "NPERCENTAGE";
	final String NODE_MIN = "NMINIMUM";
	final String NODE_MAX = "NMAXIMUM";
	public Handler handler = null;
	/**
	 * Used only for the percentage, so "1.5" becomes "1.500000". Fallback values keep the
	 * two-decimal "0.00".
	 */
	DecimalFormat df = new DecimalFormat("0.000000");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_master_extra_details);

		ExtraList = (ListView) findViewById(R.id.listExtra);
		progressBar1 = (RotateLoading) findViewById(R.id.basic);
		// The spinner runs until the list is shown, an alert's OK is pressed, or a parse error
		// toast appears.
		progressBar1.start();

		
		// Built with no Looper argument inside onCreate, so it is bound to the main thread and can
		// safely touch the views that jsonParsing cannot reach from its worker thread.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					try {
						progressBar1.stop();
						
						// The adapter is created only here, after ExtraArr is complete, so the
						// list never sees a half-filled array.
						custDAdaClmExtraDet = new CustDAdaClmExtraDet(ClientMasterExtraDetails.this, ExtraArr);
						ExtraList.setAdapter(custDAdaClmExtraDet);

					}catch(Exception ee){
						// If building the adapter throws, the spinner is hidden 100 ms later
						// instead of being stopped.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.setVisibility(View.INVISIBLE);
							}
						}, 100);
					}

				}

			}
		};
		Thread thread1 = new Thread() {
			public void run() {
				try {
					// The JSON text was loaded into Constants before this screen opened; no
					// network call is made for the list itself.
					String msgServ = Constants.ClmExtraDetails;
					// An empty string shows a non-cancelable alert after 500 ms, and its OK stops
					// the spinner. In that case no history call is sent.
					if (msgServ.equals("")) {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterExtraDetails.this).create();
								alertDialog.setTitle("Alert");
								alertDialog.setCancelable(false);
								alertDialog.setMessage("Something went wrong." + "Please try Again Later");
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
									}
								});

								alertDialog.show();

							}
						}, 500);
					} else {
						jsonParsing(msgServ);
						// Runs after jsonParsing returns whether or not parsing succeeded, because
						// jsonParsing catches its own exceptions. The menu name becomes, for
						// example, "Extra Details for " followed by the selected client code.
						ServiceCallOptionHistry("Extra Details for " + Constants.selClientCode);
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		};
		thread1.start();

	}

	/**
	 * Expects an object with a "GT" array. Any field that is missing, blank or the text "null"
	 * (how org.json's getString renders a JSON null) falls back to "" for text or "0.00" for
	 * numbers. A percentage that is not a number throws, and the catch below ends the whole parse,
	 * stops the spinner and shows a toast.
	 */
	private void jsonParsing(String msgServ){
		try {
			JSONObject jsonObj =new JSONObject(msgServ);
			JSONArray jPos = jsonObj.getJSONArray("GT");
			// A fresh list on every call, so each parse starts from empty.
			ExtraArr = new ArrayList<>();
			if(jPos.length()!=0) {
				for (int i = 0; i < jPos.length(); i++) {
					ExtraDetGetset detail = new ExtraDetGetset();
					JSONObject jPosdata = jPos.getJSONObject(i);
					// Each of the six fields uses the same test: the key is present, its trimmed
					// text is non-blank, and it is not the text "null".
					if (jPosdata.has(NODE_EXCH) && !jPosdata.getString(NODE_EXCH).trim().equals("") &&
							!jPosdata.getString(NODE_EXCH).equals("null") &&
							!jPosdata.getString(NODE_EXCH).equals(null)) {
						detail.set_Exch(jPosdata.getString(NODE_EXCH).trim());
					} else {
						detail.set_Exch("");
					}
					if (jPosdata.has(NODE_SEGMENT) && !jPosdata.getString(NODE_SEGMENT).trim().equals("") &&
							!jPosdata.getString(NODE_SEGMENT).equals("null") &&
							!jPosdata.getString(NODE_SEGMENT).equals(null)) {
						detail.set_Segment(jPosdata.getString(NODE_SEGMENT).trim());
					} else {
						detail.set_Segment("");
					}
					if (jPosdata.has(NODE_DESCRIP) && !jPosdata.getString(NODE_DESCRIP).trim().equals("") &&
							!jPosdata.getString(NODE_DESCRIP).equals("null") &&
							!jPosdata.getString(NODE_DESCRIP).equals(null)) {
						detail.set_Description(jPosdata.getString(NODE_DESCRIP).trim());
					} else {
						detail.set_Description("");
					}
					if (jPosdata.has(NODE_PERCENT) && !jPosdata.getString(NODE_PERCENT).trim().equals("") &&
							!jPosdata.getString(NODE_PERCENT).equals("null") &&
							!jPosdata.getString(NODE_PERCENT).equals(null)) {
						// Minimum and maximum below are kept as trimmed text, but the percentage
						// is parsed and reformatted through df.
						detail.set_percentage(df.format(Double.parseDouble(jPosdata.getString(NODE_PERCENT).trim())));
					} else {
						detail.set_percentage("0.00");
					}
					if (jPosdata.has(NODE_MIN) && !jPosdata.getString(NODE_MIN).trim().equals("") &&
							!jPosdata.getString(NODE_MIN).equals("null") &&
							!jPosdata.getString(NODE_MIN).equals(null)) {
						detail.set_min(jPosdata.getString(NODE_MIN).trim());
					} else {
						detail.set_min("0.00");
					}
					if (jPosdata.has(NODE_MAX) && !jPosdata.getString(NODE_MAX).trim().equals("") &&
							!jPosdata.getString(NODE_MAX).equals("null") &&
							!jPosdata.getString(NODE_MAX).equals(null)) {
						detail.set_max(jPosdata.getString(NODE_MAX).trim());
					} else {
						detail.set_max("0.00");
					}
					ExtraArr.add(detail);
				}
				// Sent only when the "GT" array had at least one entry, so the adapter is never
				// built for an empty result.
				handler.sendEmptyMessage(1);
			}else{
				// An empty "GT" array shows "No Record Found" after 1000 ms. The spinner keeps
				// turning until OK is pressed.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterExtraDetails.this).create();
						alertDialog.setTitle("Alert");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("No Record Found");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								progressBar1.stop();
							}
						});

						alertDialog.show();

					}
				}, 1000);
			}
		} catch (Exception e) {
			e.getMessage();
			// This toast is posted to the main looper because jsonParsing runs on the worker
			// thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					progressBar1.stop();
					Toast.makeText(ClientMasterExtraDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}



	public void ServiceCallOptionHistry(String NewMnuAdd)
	{
		// Thirteen named parameters are filled by index. Login and firm values come from
		// Constants, and the menu level is fixed to "Query Data".
		PropertyInfo property2[]=new PropertyInfo[13];
		property2[0]=new PropertyInfo();
		property2[1]=new PropertyInfo();
		property2[2]=new PropertyInfo();
		property2[3]=new PropertyInfo();
		property2[4]=new PropertyInfo();
		property2[5]=new PropertyInfo();
		property2[6]=new PropertyInfo();
		property2[7]=new PropertyInfo();
		property2[8]=new PropertyInfo();
		property2[9]=new PropertyInfo();
		property2[10]=new PropertyInfo();
		property2[11]=new PropertyInfo();
		property2[12]=new PropertyInfo();
		property2[0].setName("lcUserName");
		property2[0].setValue(Constants.LD_UID);
		property2[1].setName("lcPassword");
		property2[1].setValue(Constants.LD_PWD);
		property2[2].setName("lcFirmNumber");
		property2[2].setValue(Constants.ConLDFirmNum);
		property2[3].setName("lcOperator");
		property2[3].setValue(Constants.LD_UID);
		property2[4].setName("lcMenuLevelname");
		property2[4].setValue("Query Data");
		property2[5].setName("lcMenuName");
		property2[5].setValue(NewMnuAdd);
		property2[6].setName("nAspuniqueid");
		property2[6].setValue(0);
		property2[7].setName("lnAccesedFrom");
		property2[7].setValue(12);
		property2[8].setName("lcLogincomputer");
		property2[8].setValue("Mobile");
		property2[9].setName("lcDataString");
		property2[9].setValue(Constants.LD_ConStr);
		property2[10].setName("lcFinancialYear");
		property2[10].setValue(Constants.ConLDFinYrs);
		property2[11].setName("lcBranchId");
		property2[11].setValue(Constants.ConBranchId);
		property2[12].setName("lcLoginDate");
		property2[12].setValue(Constants.ConTodayDate);
		// The parameters go to the "OptionHistory" method. The result only affects toasts; the
		// list on screen is not changed.
		initiateSerViceCall("OptionHistory",property2);

	}
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] property){
		Thread thread1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// The call is made on its own thread so it never blocks the main thread. Any
					// exception it throws leads to the generic toast below.
					String result = AndroidUtils.callWebService(methodName, property);
					fileHandler(result);
				}catch(Exception e){
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ClientMasterExtraDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
						}
					}, 10);
				}

			}

			private void fileHandler(String response){
				try {
					// A response that starts with "99" counts as success; anything else shows
					// "Option History Failed". A null response makes startsWith throw, and the
					// catch then toasts the exception message.
					if(!response.startsWith("99")){
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ClientMasterExtraDetails.this,"Option History Failed", Toast.LENGTH_SHORT).show();
							}
						}, 10);
					}else{
						// On success an empty runnable is posted, so nothing visible happens.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {

							}
						}, 10);
					}
				}catch(Exception e){
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ClientMasterExtraDetails.this,e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}, 10);
				}
			}
		});
		thread1.start();
	}

	/**
	 * Name of the SharedPreferences file that the logout choice wipes.
	 */
	public String MyPREFERENCES = "LoginPref" ;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	/**
	 * Routes each popup item by its id. Logout asks for confirmation first, while the other two
	 * items open their screens at once.
	 */
	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId()==R.id.logout){
					AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterExtraDetails.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Are you sure you want to logout ?");
					// The "NO" listener is empty, so that button only closes the dialog and leaves
					// the user logged in.
					alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences sp = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
							// commit writes the cleared preferences synchronously, before the
							// login screen starts.
							sp.edit().clear().commit();
							Toast.makeText(ClientMasterExtraDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(ClientMasterExtraDetails.this,LoginActivity.class);
							// With CLEAR_TOP, if LoginActivity is already in the task, the
							// activities above it are finished instead of a second copy being
							// stacked on top.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

						}
					});
					alertDialog.show();
				}else if(item.getItemId()==R.id.menus){
					Intent intent=new Intent(ClientMasterExtraDetails.this,MenusActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else if(item.getItemId()==R.id.submenus){
					Intent intent=new Intent(ClientMasterExtraDetails.this,SearchMenus.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				// Returns false for every item, including the handled ones.
				return false;
			}
		});

		MenuInflater inflater=popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		// Clears and re-inflates the menu that was just inflated, then adds the greeting and hides
		// the refrr item. The return value is ignored here.
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}
	/**
	 * Expects menu_main to contain both the loginName and refrr items. If either is missing,
	 * findItem returns null and the setTitle or setVisible call throws.
	 */
	public boolean onPrepareOptionsMenu2(Menu menu) {
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, menu);
		MenuItem items=menu.findItem(R.id.loginName);
		items.setTitle("Welcome "+Constants.LD_UID);
		MenuItem items2=menu.findItem(R.id.refrr);
		items2.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}
}
