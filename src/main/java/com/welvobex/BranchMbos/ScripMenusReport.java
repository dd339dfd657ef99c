/*
 * Shows a menu of scrip report buttons, reveals each one only for the menu codes found in
 * Constants.menuList, and tints them with a color saved in preferences. Clicking an enabled button
 * either opens a report screen directly or, for six of the buttons, builds a parameter list in
 * ServiceCall and calls the web service on a background thread, opening a screen once the reply
 * arrives. The clicked view id is kept in selector so the reply handler knows which screen to
 * open, and results reach that screen through static fields on Constants. While a request runs, a
 * spinner turns and the window ignores touches until a reply handler stops it. A popup menu offers
 * logout and password change.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class ScripMenusReport extends AppCompatActivity implements View.OnClickListener {
	ImageView searchMenu;
	LinearLayout btnNCS, btnNDS, btnGCNOS, btnGDNOS, layout, btnBillSum, btnPortPer, btnUlt, btnCashT, btnDervT, btnNBFCRep, btnSpanMag, btnShortLongTerm, btnBrokRep, btnProShortage;
	/**
	 * Each flag records whether menuCheck found a code for its button; onClick calls showMsg
	 * instead of acting when the clicked button's flag is false.
	 */
	Boolean boolbtnNCS, boolbtnNDS, boolbtnGCNOS, boolbtnGDNOS, boolbtnBillSum, boolbtnPortPer, boolbtnUlt, boolbtnCashT, boolbtnDervT, boolbtnSpanMag, boolbtnShortLongTerm, boolbtnBrokRep, boolbtnProShortage, boolbtnNBFCRep;
	RotateLoading progressBar1;
	Intent it;
	/**
	 * Id of the last clicked view, written in onClick and read later on the main thread by the
	 * reply handler to choose the next screen.
	 */
	Integer selector;
	public  String MyPREFERENCES = "LoginPref";
	/**
	 * Set to "start" when a request begins and to "stop" by onBackPressed; the worker thread skips
	 * fileHandler when it reads "stop".
	 */
	String checkbackpressed = "";
	public String MyThemePREFERENCES = "ColorPickerPref";
	/**
	 * Holds the twelve button layouts so changeMenuTheme can color them all in one loop.
	 */
	List<LinearLayout> arrLayoutIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrip_menus_report);
		layout = (LinearLayout) findViewById(R.id.ldLayout);
		searchMenu = (ImageView) findViewById(R.id.searchMenu);
		btnNCS = (LinearLayout) findViewById(R.id.btnNCS);
		btnNDS = (LinearLayout) findViewById(R.id.btnNDS);
		btnGCNOS = (LinearLayout) findViewById(R.id.btnGCNOS);
		btnGDNOS = (LinearLayout) findViewById(R.id.btnGDNOS);
		btnPortPer = (LinearLayout) findViewById(R.id.btnPortfolio);
		btnUlt = (LinearLayout) findViewById(R.id.btnUlt);
		btnCashT = (LinearLayout) findViewById(R.id.btnCashT);
		btnDervT = (LinearLayout) findViewById(R.id.btnDerT);
		btnSpanMag = (LinearLayout) findViewById(R.id.btnSpanMargin);
		btnProShortage = (LinearLayout) findViewById(R.id.btnProShortage);
		btnShortLongTerm = (LinearLayout) findViewById(R.id.btnShortLongTerm);
		btnBrokRep = (LinearLayout) findViewById(R.id.btnBrockReport);
		progressBar1 = (RotateLoading) findViewById(R.id.basic);

		// The search icon opens SearchMenus directly and is not gated by any menu flag.
		searchMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(ScripMenusReport.this, SearchMenus.class);
				startActivity(i);
			}
		});
		// Ten buttons share this activity's onClick, which branches on the view id.
		btnNCS.setOnClickListener(this);
		btnNDS.setOnClickListener(this);
		btnGCNOS.setOnClickListener(this);
		btnGDNOS.setOnClickListener(this);
		btnCashT.setOnClickListener(this);
		btnDervT.setOnClickListener(this);
		btnUlt.setOnClickListener(this);
		btnSpanMag.setOnClickListener(this);
		btnBrokRep.setOnClickListener(this);
		btnProShortage.setOnClickListener(this);
		// every menu starts disabled until menuCheck enables it
		boolbtnNCS = false;
		boolbtnNDS = false;
		boolbtnGCNOS = false;
		boolbtnGDNOS = false;
		boolbtnPortPer = false;
		boolbtnUlt = false;
		boolbtnCashT = false;
		boolbtnDervT = false;
		boolbtnSpanMag = false;
		boolbtnShortLongTerm = false;
		boolbtnBrokRep = false;
		boolbtnProShortage = false;
		//insert the layouts to an array
		arrLayoutIds = new ArrayList<>();
		arrLayoutIds.add(btnNDS);
		arrLayoutIds.add(btnNCS);
		arrLayoutIds.add(btnGCNOS);
		arrLayoutIds.add(btnGDNOS);
		arrLayoutIds.add(btnPortPer);
		arrLayoutIds.add(btnUlt);
		arrLayoutIds.add(btnCashT);
		arrLayoutIds.add(btnDervT);
		arrLayoutIds.add(btnSpanMag);
		arrLayoutIds.add(btnShortLongTerm);
		arrLayoutIds.add(btnBrokRep);
		arrLayoutIds.add(btnProShortage);
		// menuCheck must run after the flags are reset, because it only ever sets them to true;
		// changeMenuTheme needs arrLayoutIds filled first.
		menuCheck();
		changeMenuTheme();
		// Clears report context held in static Constants fields, so screens opened from here do
		// not inherit a report name, toolbar title or selected client from an earlier report.
		Constants.ReportName = "";
		Constants.ToolbarName = "";
		Constants.selClientCode = "";
		Constants.lastSelClient = "";
	}

	private void changeMenuTheme() {
		SharedPreferences sharedPreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
		// 0 is the default when no color has been saved, and in that case the layouts keep the
		// backgrounds from the layout file; any other value is passed straight to
		// setBackgroundColor as a packed ARGB int.
		int idName = sharedPreferences.getInt("idName", 0);
		if (idName != 0) {
			for (LinearLayout layout : arrLayoutIds) {
				layout.setBackgroundColor(idName);
			}
		}
	}

	private void menuCheck() {
		// Any exception, including a null Constants.menuList, is swallowed; buttons not yet
		// reached by the loop keep their flags false.
		try {
			for (int i = 0; i < Constants.menuList.size(); i++) {
				// A null entry makes contain.equals throw, so the catch ends the loop and codes
				// after it reveal nothing.
				String contain = Constants.menuList.get(i);
				// These two checks sit outside the switch, so they run for every code; GCNOS and
				// GDNOS are enabled if any one of their codes is present, and codes that match
				// nothing are ignored.
				if (contain.equals("281") || contain.equals("283")) {    //281       283
					btnGCNOS.setVisibility(View.VISIBLE);
					boolbtnGCNOS = true;
				}
				if (contain.equals("2483") || contain.equals("285") || contain.equals("2485")) {  //2483      285     2485
					btnGDNOS.setVisibility(View.VISIBLE);
					boolbtnGDNOS = true;
				}
				switch (contain) {
					// A single code enables both the notional cash and the notional derivative
					// buttons.
					case "264": //264
						btnNCS.setVisibility(View.VISIBLE);
						btnNDS.setVisibility(View.VISIBLE);
						boolbtnNCS = true;
						boolbtnNDS = true;
						break;
					// A single code enables both trade buttons.
					case "266"://266
						btnCashT.setVisibility(View.VISIBLE);
						btnDervT.setVisibility(View.VISIBLE);
						boolbtnCashT = true;
						boolbtnDervT = true;
						break;
					case "1008": //Ultimate delivery  1008
						btnUlt.setVisibility(View.VISIBLE);
						boolbtnUlt = true;
						break;
					case "1234": // product shortage
						btnProShortage.setVisibility(View.VISIBLE);
						boolbtnProShortage = true;
						break;
					case "1778"://spanMag
						btnSpanMag.setVisibility(View.VISIBLE);
						boolbtnSpanMag = true;
						break;
					case "339"://339  brock report
						btnBrokRep.setVisibility(View.VISIBLE);
						boolbtnBrokRep = true;
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Shown whenever a button whose flag is still false is tapped.
	 */
	public void showMsg() {   //This menu is disabled. Kindly enable it using menu level security
		Toast.makeText(ScripMenusReport.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// The assignment stores the clicked id in selector before switching, so the background
		// reply handler later knows which button started the request.
		switch (selector = v.getId()) {
			case R.id.btnBrockReport:
			case R.id.btnNCS:
			case R.id.btnNDS:
			case R.id.btnProShortage:
				try {
					// Each branch fires only for the button actually clicked, so an enabled NCS is
					// not blocked by a disabled NDS.
					if (!boolbtnNCS && (selector == R.id.btnNCS)) {
						showMsg();
					} else if (!boolbtnNDS && (selector == R.id.btnNDS)) {
						showMsg();
					} else if (!boolbtnProShortage && (selector == R.id.btnProShortage)) {
						showMsg();
					} else if (!boolbtnBrokRep && (selector == R.id.btnBrockReport)) {
						showMsg();
					} else {
						// The spinner starts and the window stops taking touches until a reply
						// handler clears FLAG_NOT_TOUCHABLE, which keeps the user from starting a
						// second request or changing selector meanwhile.
						progressBar1.start();
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						// These four buttons send the same command; which screen opens is decided
						// from selector once the reply arrives.
						String cmd = "getGlobalRptUI";
						ServiceCall(cmd);
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case R.id.btnCashT:
				try {
					if ((!boolbtnCashT) && (selector == R.id.btnCashT)) {
						showMsg();
					} else {
						// No request is made on this path; the spinner is stopped and
						// Constants.TradeMenuName is set before NTradesUI starts.
						progressBar1.stop();
						Constants.TradeMenuName = "Scrip Cash";
						startActivity(new Intent(this, NTradesUI.class));
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case R.id.btnDerT:
				try {
					if ((!boolbtnCashT) && (selector == R.id.btnDerT)) {
						showMsg();
					} else {
						progressBar1.stop();
						// Both trade buttons open the same NTradesUI screen and differ only in
						// this Constants value.
						Constants.TradeMenuName = "Scrip Derivative";
						startActivity(new Intent(this, NTradesUI.class));
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case R.id.btnGCNOS:
			case R.id.btnGDNOS:
				try {
					if (!boolbtnGCNOS && (selector == R.id.btnGCNOS)) {
						showMsg();
					} else if (!boolbtnGDNOS && (selector == R.id.btnGDNOS)) {
						showMsg();
					} else {
						selector = v.getId();
						progressBar1.start();
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						// GCNOS and GDNOS send a different command from the four above but return
						// through the same reply handler.
						String cmd = "getGlobalScripRptUI";
						ServiceCall(cmd);
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case R.id.btnSpanMargin:
				try {
					if ((!boolbtnSpanMag) && (selector == R.id.btnSpanMargin)) {
						showMsg();
					} else {
						progressBar1.stop();
						// The toolbar title travels through Constants rather than the Intent.
						Constants.ToolbarName = "Scrip Span Margine Breakup";
						startActivity(new Intent(this, SpanMarginReport.class));
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
			case R.id.btnUlt:
				try {
					if (!boolbtnUlt && (selector == R.id.btnUlt)) {
						showMsg();
					} else {
						progressBar1.stop();
						Constants.ToolbarName = "Scrip Net Final Delivery";
						startActivity(new Intent(this, UltimateDelMain.class));
					}
				} catch (Exception e) {
					e.getMessage();
				}
				break;
		}
	}

/*  ---------------------------------------------------------------------------
     * service call the parameters need to send
      ---------------------------------------------------------------------------*/

	private void ServiceCall(String cmd) {
		// Marks a request as in flight; onBackPressed overwrites this with "stop" so the reply is
		// dropped.
		checkbackpressed = "start";
		// Twelve named parameters go in a fixed order, p[0] to p[11], with every command. Firm,
		// user, password, connection string, financial year, date and branch come from static
		// Constants fields; extension, data directory and IP address are sent empty, and the
		// session id and cloud flag are sent as 0.
		PropertyInfo[] p = new PropertyInfo[12];
		p[0] = new PropertyInfo();
		p[1] = new PropertyInfo();
		p[2] = new PropertyInfo();
		p[3] = new PropertyInfo();
		p[4] = new PropertyInfo();
		p[5] = new PropertyInfo();
		p[6] = new PropertyInfo();
		p[7] = new PropertyInfo();
		p[8] = new PropertyInfo();
		p[9] = new PropertyInfo();
		p[10] = new PropertyInfo();
		p[11] = new PropertyInfo();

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
		p[8].setName("lcLoginDate");
		p[8].setValue(Constants.ConTodayDate);
		p[9].setName("lcBranchId");
		p[9].setValue(Constants.ConBranchId);
		p[10].setName("lcIpaddress");
		p[10].setValue("");
		p[11].setName("lnCloudcomputing");
		p[11].setValue(0);

		initiateSerViceCall(cmd, p);
	}

	private void initiateSerViceCall(final String cmd, final PropertyInfo[] p) {
		Thread th;
		// The call runs on a new thread because AndroidUtils.callWebService returns only when the
		// reply is in; everything that touches views is posted back to the main looper.
		th = new Thread(new Runnable() {
			public void run() {
				try {
					final String resp = AndroidUtils.callWebService(cmd, p);// web
					// Checked after the call returns, so pressing back at any point before then
					// suppresses all handling of the reply.
					if (!checkbackpressed.equals("stop")) {
						fileHandler(resp);//handler
					}
				} catch (final Exception e) {
					// An exception thrown by the web service call lands here; the window is
					// unblocked and the spinner stopped, with no message shown to the user.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								e.getMessage();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								progressBar1.stop();
							} catch (Exception e1) {
								e1.getMessage();
								progressBar1.stop();
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							}
						}
					});
				}
			}

			// Sorts the raw reply by its text. Network-failure texts or an empty string give a
			// fixed connection alert. A reply starting with "99~" opens the report screen. One
			// starting with "01~" shows the server message without its prefix, and anything else
			// is shown whole.
			private void fileHandler(final String resp) {
				try {
					// Transport failures arrive as text rather than exceptions, so they are
					// recognised by exact or partial string match; a null resp throws here and is
					// handled by the catch at the end.
					if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("")
							|| resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("")
							|| resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {

						// This path waits 1000 ms before showing its alert; the other reply paths
						// post after 50 ms.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									AlertDialog builder = new AlertDialog.Builder(ScripMenusReport.this).create();
									builder.setTitle("Alert");
									// Not cancelable, so only OK dismisses the dialog, and OK is
									// what stops the spinner and re-enables touches.
									builder.setCancelable(false);
									builder.setMessage("Server cannot be connected\nPlease Try Later");
									builder.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									});
									builder.show();
								} catch (Exception e) {
									// If building or showing the dialog throws, the window is
									// still unblocked after 10 ms, so the screen does not stay
									// frozen.
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
										}
									}, 10);
								}
							}
						}, 1000);
					} else if (resp.trim().startsWith("99~"))  //successfully came
					{
						// Success path: the spinner stops and touches return before the next
						// screen starts.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									progressBar1.stop();
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									// selector still holds the id clicked in onClick; the whole
									// reply, 99~ prefix included, is stored in
									// Constants.ServiceResp for the opened screen to read.
									switch (selector) {
										case R.id.btnNCS:
											Constants.ServiceResp = resp;
											Constants.ToolbarName = "Scrip Notional Cash";
											it = new Intent(ScripMenusReport.this, NCSUI.class);
											startActivity(it);
											break;
										case R.id.btnNDS:
											Constants.ToolbarName = "Scrip Notional Derivative";
											Constants.ServiceResp = resp;
											it = new Intent(ScripMenusReport.this, NDSUI.class);
											startActivity(it);
											break;
										case R.id.btnGCNOS:
											Constants.ServiceResp = resp;
											Constants.ToolbarName = "Scrip Global Cash Net O/s";
											it = new Intent(ScripMenusReport.this, GCNOSUI.class);
											startActivity(it);
											break;
										case R.id.btnGDNOS:
											Constants.ServiceResp = resp;
											Constants.ToolbarName = "Scrip Global Derivative Net O/s";
											it = new Intent(ScripMenusReport.this, GDNOSUI.class);
											startActivity(it);
											break;
										case R.id.btnProShortage:
											Constants.ServiceResp = resp;
											it = new Intent(ScripMenusReport.this, ShortageUi.class);
											startActivity(it);
											break;
										case R.id.btnBrockReport:
											Constants.ToolbarName = "Scrip Wise";
											Constants.ServiceResp = resp;
											it = new Intent(ScripMenusReport.this, ClientBrockerageUI.class);
											startActivity(it);
											break;
									}
								} catch (Exception e) {
									e.getMessage();
									progressBar1.stop();
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								}
							}
						}, 50);
					} else if (resp.startsWith("01~")) {
						// The prefix test uses resp untrimmed, so a reply with leading spaces
						// falls to the last branch. For a reply "01~No data found", the dialog
						// shows "No data found".
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog builder = new AlertDialog.Builder(ScripMenusReport.this).create();
								builder.setCancelable(false);
								builder.setTitle("Alert");
								builder.setMessage(resp.trim().substring(3));// drop the 3-character status prefix
								builder.setIcon(R.drawable.spam);
								builder.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								builder.show();
							}
						}, 50);
					} else {
						// Any other reply is shown whole, prefix included; for example, "02~Busy"
						// would appear exactly as received.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								AlertDialog builder = new AlertDialog.Builder(ScripMenusReport.this).create();
								builder.setCancelable(false);
								builder.setTitle("Alert");
								builder.setMessage(resp.trim());
								builder.setIcon(R.drawable.spam);
								builder.setButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
									}
								});
								builder.show();
							}
						}, 50);
					}
				} catch (Exception e) {
					e.getMessage();
					// Reached mainly when resp is null, since calling equals on it throws; the
					// window is unblocked after 10 ms without any message.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}
					}, 10);
				}
			}
		});
		th.start();
	}


	/**
	 * Returns true so the action bar shows menu_main; the same resource also feeds the popup built
	 * in showPopup.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	public void showPopup(View v) {
		// Builds the popup from menu_main, then onPrepareOptionsMenu2 clears and re-inflates it to
		// set the welcome and firm titles and to hide three items.
		PopupMenu popup = new PopupMenu(ScripMenusReport.this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// On YES, every LoginPref entry is cleared with commit, which writes synchronously
				// before LoginActivity starts with FLAG_ACTIVITY_CLEAR_TOP; NO only closes the
				// dialog.
				if (item.getItemId() == R.id.logout) {
					AlertDialog builder = new AlertDialog.Builder(ScripMenusReport.this).create();
					builder.setTitle("Alert");
					builder.setCancelable(false);
					builder.setMessage("Are you sure you want to logout ?");
					builder.setButton("NO", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setButton2("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
							preferences.edit().clear().commit();
							Toast.makeText(ScripMenusReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
							Intent I = new Intent(ScripMenusReport.this, LoginActivity.class);
							I.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(I);
						}
					});
					builder.show();
				}
				if (item.getItemId() == R.id.chngPass) {
					Intent i = new Intent(ScripMenusReport.this, LDChangepassword.class);
					startActivity(i);
				}
				return false;
			}
		});
		popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
		onPrepareOptionsMenu2(popup.getMenu());
		popup.show();
	}

	public boolean onPrepareOptionsMenu2(Menu menu) {// this is where u can add or remove menu items
		// Clearing first avoids duplicate items, since the menu passed in was already inflated by
		// showPopup.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// The title shows the user id from Constants.LD_UID; the firm item takes
		// Constants.FirmName.
		menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
		final MenuItem Item, Item1, Item2, Item3;
		Item1 = menu.findItem(R.id.refrr);
		Item2 = menu.findItem(R.id.menus);
		Item3 = menu.findItem(R.id.submenus);
		Item = menu.findItem(R.id.chngPass);
		MenuItem firm = menu.findItem(R.id.firm);
		firm.setVisible(true);
		firm.setTitle(Constants.FirmName);
		Item.setVisible(true);
		Item1.setVisible(false);
		Item2.setVisible(false);
		Item3.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed; the worker thread reads this value before deciding
		// whether to handle the reply.
		checkbackpressed = "stop";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}
}
