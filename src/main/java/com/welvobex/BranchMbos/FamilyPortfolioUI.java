/*
 * Shows one card per family member and a line of family totals, built from a cached
 * "getRealFamilymenu" reply or from a fresh one. onCreate parses the cached reply on a worker
 * thread. ServiceCall fetches again on swipe or from the popup menu, stores the reply back into
 * Constants.ServiceResp and parses it the same way. testMethod turns the "GT" array into rows with
 * summed totals and signals the main-looper handler, which binds the list and stops the spinners.
 * Alerts and spinner changes are posted to the main looper because both paths reach them from
 * worker threads.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaFamilyPortfolio;
import com.welvobex.CustomAdapter.FamilyPortfolioReportGetSet;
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
 * Real family cash portfolio: the "getRealFamilymenu" reply that FamilyMenusReport/SearchMenus
 * left in Constants.ServiceResp ("99~x~{GT}", one row per family member), shown as one card per
 * member with its profit/loss pie, and the family totals below. Swipe refresh asks the same
 * method again (it takes no parameters).
 */
public class FamilyPortfolioUI extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * JSON keys read from each "GT" row. The numeric ones go through num, so a missing value
     * counts as zero.
     */
    final String NODE_CLIENTCODE = "CCLIENTCODE", NODE_CLIENTNAME = "CCLIENTNAME", NODE_INVESTVAL = "NINVESTMENTVALUE",
            NODE_CURRVAL = "NCURRENTVALUE", NODE_REALISED = "NREALISEDGAINLOSS", NODE_UNREALISED = "NUNREALISEDGAINLOSS",
            NODE_TODAYPRLOSS = "NTODAYPROLOSS";
    ListView PortfolioList;
    TextView txttoolbar, txtTotals;
    LinearLayout ReportLayout;
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CustAdaFamilyPortfolio custAdaFamilyPortfolio;
    /**
     * testMethod replaces this list as a whole before it signals the handler, so the handler reads
     * a finished list rather than one still being filled.
     */
    List<FamilyPortfolioReportGetSet> PortfolioData = new ArrayList<FamilyPortfolioReportGetSet>();
    public Handler handler = null;
    /**
     * US symbols keep "." as the decimal separator, so the formatted strings can be fed back to
     * Double.parseDouble when totalling. For example, 1234.5 becomes "1234.50" whatever the device
     * locale.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * checkService marks a user-started refresh so the handler can toast "Data Refreshed".
     * checkbackpressed becomes "stop" on back, so a reply still in flight is dropped.
     */
    String checkService = "", checkbackpressed = "";
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_portfolio_ui);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtTotals = (TextView) findViewById(R.id.txtTotals);
            PortfolioList = (ListView) findViewById(R.id.lstFamilyPortfolio);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            txttoolbar.setText(Constants.ToolbarName);
            PortfolioList.setOnItemClickListener(this);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    // Set before the call so the handler knows to confirm the refresh once the
                    // data arrives.
                    checkService = "refresh";
                    ServiceCall();
                }
            });
            // Bound to the main looper because testMethod sends to it from worker threads. Message
            // 1 means PortfolioData holds at least one row.
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        ReportLayout.setVisibility(View.VISIBLE);
                        custAdaFamilyPortfolio = new CustAdaFamilyPortfolio(FamilyPortfolioUI.this, PortfolioData);
                        PortfolioList.setAdapter(custAdaFamilyPortfolio);
                        // Every row carries the same totals, so reading the first row is enough.
                        // testMethod signals only when "GT" is non-empty, so index 0 exists.
                        FamilyPortfolioReportGetSet tot = PortfolioData.get(0);
                        txtTotals.setText("Investment : " + tot.gettotInvestValue() + "   Current Value : " + tot.gettotCurrentValue()
                                + "\nToday P/L : " + tot.gettotTodayPrLoss() + "   Realised : " + tot.gettotRealizedGainLoss()
                                + "   Unrealised : " + tot.gettotUnrealizedGainLoss());
                        if (checkService.equals("refresh")) {
                            Toast.makeText(FamilyPortfolioUI.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        }
                        stopLoading();
                    }
                }
            };
            progressBar1.start();
            // The handler has to exist before this thread starts, since testMethod sends to it.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // An empty cached reply leads to an alert, and the alert's OK button stops
                        // the spinner.
                        if (Constants.ServiceResp.equals("")) {
                            showAlert("Something went wrong.Please Try Again Later");
                        } else {
                            // split with limit -1 keeps empty fields. "99~x~{...}" gives
                            // ["99","x","{...}"], and index 2 is the JSON.
                            testMethod(Constants.ServiceResp.split("\\~", -1)[2]);
                        }
                    } catch (Exception e) {
                        stopLoading();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fetches "getRealFamilymenu" with no parameters on a worker thread and routes the reply by
     * its prefix. Any exception only stops the spinners.
     */
    private void ServiceCall() {
        checkbackpressed = "start";
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService("getRealFamilymenu", new PropertyInfo[]{});
                    // onBackPressed sets "stop". The reply is then discarded without touching the
                    // closed screen.
                    if (checkbackpressed.equals("stop")) return;
                    // Transport failures come back as text rather than as exceptions, so these
                    // strings are matched to show one connection message.
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later");
                    } else if (response.trim().startsWith("99~")) {
                        // Stored so the shared cached reply matches what is now on screen.
                        Constants.ServiceResp = response;
                        testMethod(response.split("\\~", -1)[2]);
                    } else if (response.startsWith("01~")) {
                        showAlert(response.trim().substring(3));
                    } else {
                        showAlert(response.trim());
                    }
                } catch (Exception e) {
                    stopLoading();
                }
            }
        }).start();
    }

    /**
     * Returns the value at key with two decimals, e.g. "250.5" gives "250.50". A key that is
     * missing, empty or holds the text "null" gives "0.00". Non-numeric text throws, which aborts
     * testMethod.
     */
    private String num(JSONObject c, String key) throws Exception {
        if (c.has(key) && !c.getString(key).trim().equals("null") && !c.getString(key).trim().equals("")) {
            return df.format(Double.parseDouble(c.getString(key)));
        }
        return "0.00";
    }

    /**
     * The family totals are summed here and kept on every row.
     */
    private void testMethod(String result) {
        try {
            // result must be a JSON object with a "GT" array. Anything else throws and only stops
            // the spinners.
            JSONArray GT = new JSONObject(result).getJSONArray("GT");
            if (GT.length() != 0) {
                List<FamilyPortfolioReportGetSet> rows = new ArrayList<FamilyPortfolioReportGetSet>();
                double invest = 0, current = 0, today = 0, real = 0, unreal = 0;
                // Sums are built from the already formatted strings, so rounded values are added.
                // For example, investments "1000.00" and "250.50" total 1250.5, shown as
                // "1250.50".
                for (int i = 0; i < GT.length(); i++) {
                    JSONObject c = GT.getJSONObject(i);
                    FamilyPortfolioReportGetSet fp = new FamilyPortfolioReportGetSet();
                    // getString throws when the client code or name is missing, which stops
                    // parsing of the whole reply.
                    fp.setclientCode(c.getString(NODE_CLIENTCODE).trim());
                    fp.setclientName(c.getString(NODE_CLIENTNAME).trim());
                    fp.setinvestmentValue(num(c, NODE_INVESTVAL));
                    fp.setcurrentValue(num(c, NODE_CURRVAL));
                    fp.setrealisedGainLoss(num(c, NODE_REALISED));
                    fp.setunRealisedGainLoss(num(c, NODE_UNREALISED));
                    fp.settodayPrLoss(num(c, NODE_TODAYPRLOSS));
                    invest += Double.parseDouble(fp.getinvestmentValue());
                    current += Double.parseDouble(fp.getcurrentValue());
                    today += Double.parseDouble(fp.gettodayPrLoss());
                    real += Double.parseDouble(fp.getrealisedGainLoss());
                    unreal += Double.parseDouble(fp.getunRealisedGainLoss());
                    rows.add(fp);
                }
                // A second pass is needed because the totals are known only after the last row.
                for (FamilyPortfolioReportGetSet fp : rows) {
                    fp.settotInvestValue(df.format(invest));
                    fp.settotCurrentValue(df.format(current));
                    fp.settotTodayPrLoss(df.format(today));
                    fp.settotRealizedGainLoss(df.format(real));
                    fp.settotUnrealizedGainLoss(df.format(unreal));
                }
                PortfolioData = rows;
                // This runs on a worker thread, and the handler moves the binding onto the main
                // thread.
                handler.sendEmptyMessage(1);
            } else {
                // As with every alert here, its OK button also stops the spinner.
                showAlert("No Record Found");
            }
        } catch (Exception e) {
            stopLoading();
        }
    }

    /**
     * Shown after 50 ms on the main looper, so worker threads can call it. The dialog can't be
     * cancelled, and pressing OK is what stops the spinners.
     */
    private void showAlert(final String message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(FamilyPortfolioUI.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        stopLoading();
                    }
                });
                alertDialog.show();
            }
        }, 50);
    }

    /**
     * Stops both the centre spinner and the swipe indicator after 10 ms on the main looper, so
     * worker threads can call it too.
     */
    private void stopLoading() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                progressBar1.stop();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped position to the adapter as the selected card.
        custAdaFamilyPortfolio.setSelectedIndex(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds the toolbar popup. Refresh restarts the spinner and calls ServiceCall, logout asks
     * for confirmation, and the other two items open MenusActivity or SearchMenus with CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    progressBar1.start();
                    checkService = "refresh";
                    ServiceCall();
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(FamilyPortfolioUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing "LoginPref" removes the stored login before the login
                            // screen opens.
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            pref.edit().clear().commit();
                            Toast.makeText(FamilyPortfolioUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(FamilyPortfolioUI.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(FamilyPortfolioUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(FamilyPortfolioUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and re-inflates the popup's menu, so the items shown come
        // from that second inflation, with the welcome title set.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The loginName item shows the logged-in user ID.
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Makes a pending ServiceCall reply be ignored. It also empties the cached reply, so a
        // later onCreate that finds it empty shows the alert instead of this data.
        checkbackpressed = "stop";
        Constants.ServiceResp = "";
    }
}
