/*
 * Shows the firms the logged-in user may open, parsed from the JSON text held in
 * Constants.LD_Firms, and connects to the chosen firm before opening the menu screen. onCreate
 * fills the header and navigation drawer, then starts PageSlid on a worker thread, which fills
 * FirmList and signals the main-thread handler with message 1 to sort and bind it. Tapping a row
 * copies that firm into Constants and runs two SOAP calls in turn, ConnectToLdBO then GetMenuList,
 * each on its own thread through initiateSerViceCall. The shared selector field tells the reply
 * handler which call answered, and the spinner and disabled list mark the time a request is
 * pending.
 */
package com.welvobex.BranchMbos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ChangeThemeAlert;
import com.welvobex.Common.Constants;
import com.welvobex.Common.VersionAlert;
import com.welvobex.CustomAdapter.CustAdaFirmAdapter;
import com.welvobex.CustomAdapter.FirmGetset;
import com.google.android.material.navigation.NavigationView;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registers itself as the list's item listener in onCreate, so row taps arrive in onItemClick.
 */
public class FirmActivity extends AppCompatActivity  implements AdapterView.OnItemClickListener {
	ListView listView1;
	TextView tooltitle, tooltitle1;
	DrawerLayout mDrawerLayout;
	NavigationView mNavigationView;
	CustAdaFirmAdapter custAdaFirmAdapter;
	/**
	 * Built by PageSlid on a worker thread and sorted by the handler; onItemClick reads the tapped
	 * row by position from this list, so its order must match the rows the list view shows.
	 */
	List<FirmGetset> FirmList;
	ImageView Logo;
	TextView Versiontxt;
	TextView txtLoginBy,  Versiontxt1;
	TextView txtLoginBy1, txtLastLoginDate, txtLastLoginDate1;
	RelativeLayout religareLayout;
	LinearLayout normalLayout;
	/**
	 * JSON keys read from each element of the "GT" array, in PageSlid for firms and in jsonParsing
	 * for NODE_UNID.
	 */
	static String NODE_FIRMNAME="CFIRMNAME";
	static String NODE_FIRMNUM="CFIRMNUMBER";
	static String NODE_BRANCHID="CDBID";
	static String NODE_FINYRS="CLDFY";
	/**
	 * Name of the preferences file; the drawer reads the userId key from it and sign-out clears
	 * the whole file.
	 */
	public String MyPREFERENCES = "LoginPref";
	static String NODE_UNID="NASPUNIQUEID";
	public final String userId = "userId";
	public final String Pass = "password";
	public final String FinYr = "financialyear";
	public final String LDConStr = "connectionString";
	RotateLoading progressBar1;
	/**
	 * Assigned in onCreate before the PageSlid thread starts, so PageSlid can post message 1 to
	 * it.
	 */
	public Handler handler = null;
	/**
	 * Set by ServiceCall or ServiceGetMenuList just before their request thread starts;
	 * fileHandler reads it to decide whether a "99~" reply is the connect result or the menu list.
	 */
	String selector="";
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firm);
		// One try covers all setup, so an exception at any step silently skips every later step,
		// including starting the firm-list thread.
		try {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			tooltitle = (TextView) findViewById(R.id.toolTitlenew);
			listView1 = (ListView) findViewById(R.id.firmListView);
			Logo = (ImageView) findViewById(R.id.logimg);
			Versiontxt= (TextView) findViewById(R.id.txtfirmVersionNo);
			txtLoginBy= (TextView) findViewById(R.id.txtloginBy);
			txtLastLoginDate= (TextView) findViewById(R.id.txtLastLoginDate);

			Versiontxt1= (TextView) findViewById(R.id.txtfirmVersionNo1);
			txtLoginBy1= (TextView) findViewById(R.id.txtloginBy1);
			txtLastLoginDate1= (TextView) findViewById(R.id.txtLastLoginDate1);
			religareLayout= (RelativeLayout) findViewById(R.id.layoutreligare);
			normalLayout= (LinearLayout) findViewById(R.id.layoutnormal);
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
			// Trimmed, case-insensitive "yes" or "y" selects the plain header layout; any other
			// value shows the second layout with the circular logo, each with its own set of
			// version, user and last-login labels.
			if(Constants.GoogleSignIn.trim().equalsIgnoreCase("yes") || Constants.GoogleSignIn.trim().equalsIgnoreCase("y")) {
				religareLayout.setVisibility(View.VISIBLE);
				normalLayout.setVisibility(View.GONE);
				Versiontxt.setText("Version No :  "+Constants.VersionNO);
				txtLoginBy.setText("Logged In As:  "+Constants.LD_UID);
				txtLastLoginDate.setText("Last Login Date :  "+Constants.LastLogin);
			} else {
				// The logo bitmap is wrapped in a RoundedBitmapDrawable with setCircular so it is
				// drawn clipped to a circle, with anti-aliasing smoothing the edge.
				Bitmap originalBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
				religareLayout.setVisibility(View.GONE);
				normalLayout.setVisibility(View.VISIBLE);
				RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), originalBitmap);
				roundDrawable.setCircular(true);
				roundDrawable.setAntiAlias(true);
				Logo.setImageDrawable(roundDrawable);
				Versiontxt1.setText("Version No :  "+Constants.VersionNO);
				txtLoginBy1.setText("Logged In As:  "+Constants.LD_UID);
				txtLastLoginDate1.setText("Last Login Date :  "+Constants.LastLogin);
			}

			// A Handler built without a Looper binds to the creating thread, here the main thread,
			// so the adapter and list view are only touched on the UI thread although PageSlid
			// runs elsewhere. Message 1 is sent only after FirmList is fully built.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						try {
							custAdaFirmAdapter = new CustAdaFirmAdapter(FirmActivity.this,FirmList);
							// StringAscComparator orders by financial year descending, so the
							// newest-looking year string comes first.
							Collections.sort(FirmActivity.this.FirmList, StringAscComparator);
							listView1.setAdapter(custAdaFirmAdapter);
							custAdaFirmAdapter.notifyDataSetChanged();
							progressBar1.stop();
						} catch (Exception e) {
							e.getMessage();
							// If building or binding the adapter throws, the spinner is still
							// stopped 10 ms later so the screen does not keep loading.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									progressBar1.stop();
								}
							}, 10);
						}
					}
				}
			};
			// Assigned and started here, before the worker thread at the end of setup, so every
			// stop() call from PageSlid or the handler finds it set.
			progressBar1 = (RotateLoading)findViewById(R.id.basic);
			progressBar1.start();
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayoutnew);
			mNavigationView = (NavigationView) findViewById(R.id.shitstuffnew);

			// Links the drawer to the toolbar's navigation icon; syncState makes the icon match
			// the drawer's current open or closed state.
			ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					toolbar, R.string.app_name, R.string.app_name);
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			mDrawerToggle.syncState();
			mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
				@Override
				public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

				}

				@Override
				public void onDrawerOpened(@NonNull View drawerView) {

				}

				@Override
				public void onDrawerClosed(@NonNull View drawerView) {

				}

				// Menu visibility is recomputed on every drawer state change rather than once, so
				// it follows the current preferences. Sign-out shows when the stored userId is not
				// the default string "null" and is forced on when GoogleSignIn is "yes" or "y";
				// share shows only when isPlaystore is exactly "Y".
				@Override
				public void onDrawerStateChanged(int newState) {
					SharedPreferences settings = getSharedPreferences(MyPREFERENCES,
							MODE_PRIVATE);

					String strUserNm = settings.getString(userId, "null");
					if (!strUserNm.equals("null")) {
						mNavigationView.getMenu().findItem(R.id.sgnout)
								.setVisible(true);
					}else{
						mNavigationView.getMenu().findItem(R.id.sgnout)
								.setVisible(false);
					}
					if(Constants.GoogleSignIn.trim().equalsIgnoreCase("yes") || Constants.GoogleSignIn.trim().equalsIgnoreCase("y")) {
						mNavigationView.getMenu().findItem(R.id.sgnout)
								.setVisible(true);
					}
					if(Constants.isPlaystore.equals("Y")){
						mNavigationView.getMenu().findItem(R.id.share)
								.setVisible(true);
					}else{
						mNavigationView.getMenu().findItem(R.id.share)
								.setVisible(false);
					}
					mNavigationView.getMenu().findItem(R.id.Verson)
							.setVisible(true).setTitle("Version No   "+Constants.VersionNO);
				}
			});
			mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(MenuItem menuItem) {
					// Returns false on the normal path, so the navigation view does not mark the
					// tapped item as selected; true is returned only when handling threw.
					try {
						mDrawerLayout.closeDrawers();

						if (menuItem.getItemId() == R.id.share) {
							// The shared text ends with the store listing address built from
							// Constants.appPackage, and createChooser lets the user pick the
							// target app.
							String share = "https://play.google.com/store/apps/details?id="+ Constants.appPackage;
							try {
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.appName);
								String shareMessage = "\nPlease download the latest version of " +Constants.appName+ " from google play store \n\n";
								shareMessage = shareMessage + share;
								shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
								startActivity(Intent.createChooser(shareIntent, "choose one"));
							}catch (Exception e) {
								e.getMessage(); }
						}
						if (menuItem.getItemId() == R.id.hlp) {
							Toast.makeText(FirmActivity.this,"This feature is Coming Soon.",Toast.LENGTH_LONG).show();
						}
						if (menuItem.getItemId() == R.id.theme) {
							ChangeThemeAlert themeAlert;
							try {
								themeAlert = new ChangeThemeAlert(
										FirmActivity.this);
								themeAlert.showColorPIckerDialog();
							} catch (Exception e) {
								e.getMessage();
							}

						}
						// The confirmation cannot be cancelled, so only NO or YES closes it. YES
						// wipes every key in the LoginPref file and returns to LoginActivity with
						// CLEAR_TOP.
						if (menuItem.getItemId() == R.id.sgnout) {
							final AlertDialog alertDialog = new AlertDialog.Builder(
									FirmActivity.this).create();
							alertDialog.setTitle("Alert");
							alertDialog.setCancelable(false);
							alertDialog.setMessage("Are you sure you want to logout ?");
							alertDialog.setButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
										}
									});
							alertDialog.setButton2("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											FirmActivity.this.getSharedPreferences(MyPREFERENCES,
													MODE_PRIVATE).edit().clear().commit();
											Toast.makeText(FirmActivity.this, "Logout successfully", Toast.LENGTH_SHORT).show();
											Intent i3 = new Intent(FirmActivity.this,LoginActivity.class);
											i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											FirmActivity.this.startActivity(i3);
											LoginActivity login = new LoginActivity();
											login.signOut();
										}
									});
							alertDialog.show();

						}
						// Tries the market: scheme first; when no installed app handles it,
						// ActivityNotFoundException falls back to opening the web listing.
						if (menuItem.getItemId() == R.id.rate) {
							Uri uri = Uri.parse("market://details?id="+Constants.appPackage);
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
							try {
								startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="+Constants.appPackage)));
							}
						}
						if (menuItem.getItemId() == R.id.feedback) {
							Intent in=new Intent(FirmActivity.this,FeedBackActivity.class);
							startActivity(in);
						}

						// For the one package named here only email addresses become links; every
						// other package links all recognised patterns, which also makes the
						// contact number tappable.
						if (menuItem.getItemId() == R.id.contact) {
							TextView txtEmailContacts = new TextView(FirmActivity.this);
							if(Constants.appPackage.equals("com.integratedbo.drawerwithswipetabs")){
								txtEmailContacts.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
							}else{
								txtEmailContacts.setAutoLinkMask(Linkify.ALL);
							}
							String email = "  Email :  "+Constants.ContactEmail+"\n\n  Contact : "+Constants.ContactNo+"";
							txtEmailContacts.setText(email);
							AlertDialog.Builder builder = new AlertDialog.Builder(FirmActivity.this);
							builder.setTitle("Contact Us")
									.setPositiveButton(android.R.string.ok, null)
									.setView(txtEmailContacts)
									.create()
									.show();
						}
						return false;
					} catch (Exception e) {
						e.getMessage();
						return true;
					}
				}
			});
			listView1.setOnItemClickListener(this);
			// Firm parsing runs off the main thread; its results come back only through the
			// handler or main-looper posts.
			new Thread(new Runnable() {
				@Override
				public void run() {
					PageSlid();
				}
			}).start();
			// The version alert shows once per process: the static flag is cleared after showing,
			// so later launches of this screen skip it.
			if(Constants.showVersionAlert ){
				VersionAlert versionAlert=new VersionAlert(FirmActivity.this);
				versionAlert.Versionalert();
				Constants.showVersionAlert=false;
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}
	/**
	 * Expects LD_Firms shaped as an object with a "GT" array of objects holding the four NODE_
	 * keys, each value trimmed. An empty string, an empty array or any parse error, such as one
	 * element missing a key, all end the same way: spinner stopped and a "does not exist" toast.
	 * Because the catch sits outside the loop, one bad element drops the whole list.
	 */
	public void PageSlid() {
		try {
			String Jsonresponse = Constants.LD_Firms;
			if (!Jsonresponse.equals("")) {
				JSONObject obj = new JSONObject(Jsonresponse);
				JSONArray m_jArry = obj.getJSONArray("GT");
				FirmList = new ArrayList<FirmGetset>();

				if (m_jArry.length() != 0) {
					for (int j = 0; j < m_jArry.length(); j++) {
						FirmGetset firm = new FirmGetset();
						JSONObject jo_inside = m_jArry.getJSONObject(j);
						firm.set_FirmName(jo_inside.getString(NODE_FIRMNAME).trim());
						firm.set_FirmNumber(jo_inside.getString(NODE_FIRMNUM).trim());
						firm.set_BranchId(jo_inside.getString(NODE_BRANCHID).trim());
						firm.set_FinYrs(jo_inside.getString(NODE_FINYRS).trim());
						FirmList.add(firm);
					}
					// Sent once, after every element is parsed, so the handler never binds a
					// half-filled list.
					handler.sendEmptyMessage(1);
				}else{
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							Toast.makeText(FirmActivity.this, "Firm List does not exist.", Toast.LENGTH_SHORT).show();
						}
					}, 10);
				}
			}else{
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar1.stop();
						Toast.makeText(FirmActivity.this, "Firm List does not exist.", Toast.LENGTH_SHORT).show();
					}
				}, 10);
			}
		} catch (Exception e) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar1.stop();
					Toast.makeText(FirmActivity.this, "Firm List does not exist.", Toast.LENGTH_SHORT).show();
				}
			}, 10);

		}
	}
	/**
	 * Compares rhs to lhs, reversing the natural order: for years "A" and "B", compare returns
	 * positive for (A, B), so "B" sorts first. Case is ignored.
	 */
	public static Comparator<FirmGetset> StringAscComparator = new Comparator<FirmGetset>() {
		@Override
		public int compare(FirmGetset lhs, FirmGetset rhs) {
			String s1 = lhs.get_FinYrs();
			String s2 = rhs.get_FinYrs();
			return s2.compareToIgnoreCase(s1);
		}
	};

	/**
	 * Disables the list before the request so a second tap cannot start another connect while one
	 * is pending. The chosen firm's number, branch, year and name go into Constants, where
	 * ServiceCall reads them; the year is also copied to BackupConFinYear.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			progressBar1.start();
			listView1.setEnabled(false);
			FirmGetset details = FirmList.get(position);
			Constants.ConLDFirmNum = details.get_FirmNumber();
			Constants.ConBranchId = details.get_BranchId();
			Constants.ConLDFinYrs = details.get_FinYrs();
			Constants.BackupConFinYear = details.get_FinYrs();
			Constants.FirmName =details.get_FirmName();
			ServiceCall();
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * Builds the 14 named parameters for ConnectToLdBO; their names are the service's parameter
	 * names, and the fields this screen has no value for are sent as empty strings or 0. selector
	 * is set before the thread starts so fileHandler treats the reply as the connect result.
	 */
	private void ServiceCall() {
		String METHOD_NAME = "ConnectToLdBO";
		selector = "connecttoldbo";

		PropertyInfo[] props = new PropertyInfo[14];
		props[0] = new PropertyInfo();
		props[1] = new PropertyInfo();
		props[2] = new PropertyInfo();
		props[3] = new PropertyInfo();
		props[4] = new PropertyInfo();
		props[5] = new PropertyInfo();
		props[6] = new PropertyInfo();
		props[7] = new PropertyInfo();
		props[8] = new PropertyInfo();
		props[9] = new PropertyInfo();
		props[10] = new PropertyInfo();
		props[11] = new PropertyInfo();
		props[12] = new PropertyInfo();
		props[13] = new PropertyInfo();
		props[0].setName("lcFirmNumber");
		props[0].setValue(Constants.ConLDFirmNum);
		props[1].setName("lcUserName");
		props[1].setValue(Constants.LD_UID);
		props[2].setName("lcPassword");
		props[2].setValue(Constants.LD_PWD);
		props[3].setName("lcDataString");
		props[3].setValue(Constants.LD_ConStr);
		props[4].setName("lcFinancialYear");
		props[4].setValue(Constants.ConLDFinYrs);
		props[5].setName("lcExtension");
		props[5].setValue("");
		props[6].setName("lcDatadirectory");
		props[6].setValue("");
		props[7].setName("lndatasessionid");
		props[7].setValue(0);
		props[8].setName("lcLoginDate");
		props[8].setValue(Constants.ConTodayDate);
		props[9].setName("lcBranchId");
		props[9].setValue(Constants.ConBranchId);
		props[10].setName("lcIpaddress");
		props[10].setValue("");
		props[11].setName("lnCloudcomputing");
		props[11].setValue(0);
		props[12].setName("lcDeviceId");
		props[12].setValue(Constants.UniqDeviceId);
		props[13].setName("lcDeviceInfo");
		props[13].setValue(Constants.ModelName);
		initiateSerViceCall(METHOD_NAME, props);
	}
	/**
	 * Called only from fileHandler after a successful connect reply, so ConBranchId here is the
	 * branch id the server returned, trimmed before sending. Setting selector to "menulist" makes
	 * the next reply parse as a menu list.
	 */
	private void ServiceGetMenuList() {
		String METHOD_NAME = "GetMenuList";
		selector = "menulist";
		PropertyInfo[] props = new PropertyInfo[7];
		props[0] = new PropertyInfo();
		props[1] = new PropertyInfo();
		props[2] = new PropertyInfo();
		props[3] = new PropertyInfo();
		props[4] = new PropertyInfo();
		props[5] = new PropertyInfo();
		props[6] = new PropertyInfo();
		props[0].setName("lcDataString");
		props[0].setValue(Constants.LD_ConStr);
		props[1].setName("lcUserName");
		props[1].setValue(Constants.LD_UID);
		props[2].setName("lcPassword");
		props[2].setValue(Constants.LD_PWD);
		props[3].setName("lcFirmNumber");
		props[3].setValue(Constants.ConLDFirmNum);
		props[4].setName("lcFinancialYear");
		props[4].setValue(Constants.ConLDFinYrs);
		props[5].setName("lcBranchId");
		props[5].setValue(Constants.ConBranchId.trim());
		props[6].setName("lcLoginDate");
		props[6].setValue(Constants.ConTodayDate);
		initiateSerViceCall(METHOD_NAME, props);
	}
	/**
	 * Each call gets a new thread; callWebService's text result is passed to fileHandler on that
	 * same worker thread, and all UI changes from there are posted to the main looper. If the call
	 * itself throws, only the list is re-enabled.
	 */
	private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {
		new Thread(new Runnable() {
			public void run() {
				String result="";
				try {
					result=AndroidUtils.callWebService(methodName,props);
					fileHandler(result);

				} catch (Exception e) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								e.getMessage();
								listView1 .setEnabled(true);
							} catch (Exception e1) {
								e1.getMessage();
								listView1 .setEnabled(true);
							}
						}
					});
				}
			}
			private void fileHandler(final String Response) {
				try {
					// Timeout text, unresolved host, the HTTP 500 message and an empty reply are
					// all treated as the server being unreachable; the dialog appears after 1 s
					// and its OK stops the spinner and re-enables the list.
					if(Response.equals("java.net.SocketTimeoutException")
							|| Response.trim().contains("No address associated with hostname")
							|| Response.trim().equals("")
							||Response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
							|| Response.trim().equals("")
							|| Response.trim().equals("java.net.SocketTimeoutException")
							||  Response.trim().contains("No address associated with hostname")){
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									final AlertDialog alertDialog = new AlertDialog.Builder(
											FirmActivity.this).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
									alertDialog.setButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													progressBar1.stop();
													listView1.setEnabled(true);
												}
											});
									alertDialog.show();
								} catch (Exception e) {
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											listView1.setEnabled(true);
										}
									}, 10);
								}
							}
						}, 1000);
					}else{
						// Fields of the response are separated by '~'; "99~" marks success
						if (Response.trim().startsWith("99~")) {
							// The -1 limit keeps trailing empty fields, so positions stay stable
							// and the length checks count them: "99~a~" splits into "99", "a" and
							// "".
							String Responsearr[] = Response.split("\\~", -1);
							if (selector.equals("menulist")) {
								// For the menu list call, field 2 carries the JSON: "99~x~{...}"
								// passes the text after the second '~'.
								jsonParsing(Responsearr[2]);
							}else{
								// A connect reply needs at least 9 fields, indexes 0 to 8: six
								// dates, the branch id and CommonDbDatesYears. Fields 9 and 10 are
								// optional. A shorter reply just stops the spinner and re-enables
								// the list, with no message.
								if (Responsearr.length >= 9) {
									// Emptied before the new firm's values are stored, so entries
									// gathered earlier do not carry over into this connection.
									Constants.clientList.clear();
									Constants.TranStartDt = Responsearr[1];
									Constants.TranEndDt = Responsearr[2];
									Constants.ConStartDt = Responsearr[3];
									Constants.ConEndDt = Responsearr[4];
									Constants.GlobalStartDate = Responsearr[5];
									Constants.GlobalEndDate = Responsearr[6];
									Constants.ConBranchId = Responsearr[7];
									Constants.CommonDbDatesYears=Responsearr[8];
									// DpBranchID drops the first character of the returned branch
									// id: "B12" gives "12". The empty check keeps substring(1)
									// from failing on an empty id.
									if(!Constants.ConBranchId.trim().equals("")){
										Constants.DpBranchID=Constants.ConBranchId.substring(1).trim();}
									if(Responsearr.length>9){
										Constants.AlertMessage= Responsearr[9].trim();
									}
									if(Responsearr.length>10){
										Constants.TipOfDayMsg= Responsearr[10].trim();
									}
									// Chains the second request from this worker thread; it starts
									// its own thread, and its reply comes back to fileHandler with
									// selector now "menulist".
									ServiceGetMenuList();
								} else {
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											progressBar1.stop();
											listView1.setEnabled(true);
										}
									}, 10);
								}
							}
						} else if (Response.trim().startsWith("01~")) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alertDialog = new AlertDialog.Builder(
											FirmActivity.this).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									alertDialog.setMessage((Response.trim().substring(3)));
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											listView1.setEnabled(true);
										}
									});
									alertDialog.show();
								}
							}, 50);
						} else {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									final AlertDialog alertDialog = new AlertDialog.Builder(
											FirmActivity.this).create();
									alertDialog.setCancelable(false);
									alertDialog.setTitle("Alert");
									alertDialog.setMessage((Response.trim()));
									alertDialog.setIcon(R.drawable.spam);
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											progressBar1.stop();
											listView1.setEnabled(true);
										}
									});
									alertDialog.show();
								}
							}, 50);
						}
					}
				} catch (Exception e) {
					e.getMessage();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							listView1.setEnabled(true);
						}
					}, 10);
				}
			}
		}).start();
	}
	/**
	 * Runs on the request's worker thread. Fills a fresh Constants.menuList with the trimmed
	 * NODE_UNID values of the "GT" array; a non-empty list stops the spinner and opens
	 * MenusActivity on the main thread, an empty array shows the menu-security dialog, and an
	 * empty string or parse error only resets the spinner and list.
	 */
	private void jsonParsing(final String Jsonresponse) {
		try {
			if (!Jsonresponse.equals("")) {
				JSONObject obj;
				try {
					obj = new JSONObject(Jsonresponse);
					JSONArray m_jArry = obj.getJSONArray("GT");
					Constants.menuList = new ArrayList<String>();
					Constants.menuList.clear();
					if (m_jArry.length() != 0) {
						for (int j = 0; j < m_jArry.length(); j++) {
							JSONObject jo_inside = m_jArry.getJSONObject(j);
							Constants.menuList.add(jo_inside.getString(NODE_UNID).trim());
						}
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
								listView1.setEnabled(true);
								Intent in =new Intent(FirmActivity.this,MenusActivity.class);
								startActivity(in);
							}
						}, 10);
					} else {
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								final AlertDialog alertDialog =
										new AlertDialog.Builder(FirmActivity.this).create();
								alertDialog.setTitle("Alert");
								alertDialog.setCancelable(false);
								alertDialog.setMessage("Menulevel Security has not been saved for this Username");
								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressBar1.stop();
										listView1.setEnabled(true);
									}
								});
								alertDialog.show();
							}
						}, 10);
					}
				} catch (Exception e) {
					Log.d("", e.toString());
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar1.stop();
							listView1.setEnabled(true);
						}
					}, 10);
				}
			} else {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						progressBar1.stop();
						listView1.setEnabled(true);
					}
				}, 10);
			}
		} catch (Exception e) {
			Log.d("", e.toString());
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar1.stop();
				}
			}, 10);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	/**
	 * Offers to open this app's settings page; GOTO SETTINGS closes the dialog and calls
	 * openSettings, Cancel only closes it.
	 */
	private void showSettingsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Need Permissions");
		builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
		builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				openSettings();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}
	/**
	 * The "package" URI built from getPackageName targets this app's own details page in system
	 * settings, started with request code 101.
	 */
	private void openSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 101);
	}
}
