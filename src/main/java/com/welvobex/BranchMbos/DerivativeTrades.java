/*
 * Shows derivative trades for a chosen account and can export them as PDF or Excel. Submit, swipe,
 * the popup refresh and both export buttons all set the flags checkService, pdfshare and
 * excelShare, then call ServiceCall. ServiceCall blocks touches, builds a twelve-field
 * "getTradeDetails" request and runs it on a worker thread. In the worker, fileHandler either
 * hands a file reference to DownloadDoc or passes the JSON to testMethod. testMethod builds NCST
 * rows and a total and signals the main-looper handler to show them. showAlert, stopLoading and
 * the handler are what restore touches and the spinners, and onBackPressed marks any pending reply
 * to be dropped.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaDerTrades;
import com.welvobex.CustomAdapter.NCST;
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
 * Trades of one account on the date NTradesUI left in Constants.UIdata ("date|Time" or
 * "date|Scrip"), through the "getTradeDetails" web method, derivative segment: rows with strike
 * price, option type and expiry. CashTrades is the cash segment's screen.
 */
public class DerivativeTrades extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText edtclientDet, editsearch;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout, TotalLayout;
    ListView TradeList;
    RotateLoading progressBar1;
    TextView txttoolbar, txtTotAmt;
    Button btnAllClients;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * JSON keys of one trade row in the "GT" array.
     */
    final String NODE_SCRIPCODE = "CSCRIPCODE", NODE_SCRIPNAME = "CSCRIPNAME", NODE_ORDERNO = "CORDERNUMBER",
            NODE_TRADENO = "CTRADENUMBER", NODE_TIME = "CTRADETIME", NODE_QTY = "NQUANTITY", NODE_MKTRATE = "NMARKETRATE",
            NODE_NETRATE = "NNETRATE", NODE_AMOUNT = "NAMOUNT", NODE_PRICE = "NSTRIKEPRICE", NODE_OT = "COPTIONTYPE",
            NODE_EXPIRY = "DEXPIRYDATE";
    public Handler handler = null;
    String strMenuName, strClientMenuName;
    /**
     * Sum of the row amounts of the last parse, reset at the start of each testMethod run.
     */
    Double TotalAmount = 0.00;
    /**
     * Fixed to US symbols so the formatted amounts always use "." and can be parsed back by
     * Double.parseDouble when the total is summed.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * checkService is "service" for submit and "refresh" for the other triggers; "refresh" keeps
     * the report visible during a reload and makes the handler toast and stop the swipe spinner.
     * checkbackpressed becomes "stop" on back so a late reply is ignored, and resp holds the
     * latest raw reply.
     */
    String checkService = "", resp = "", checkbackpressed = "";
    /**
     * These flags pick the lcMenuName suffix and decide whether a "99~" reply is a file to share
     * or rows to list; at most one is set per request.
     */
    boolean pdfshare = false, excelShare = false;
    /**
     * List field with the same name as its element type. In new NCST() the name still means the
     * type; elsewhere in this class it means this list, which testMethod replaces on each parse.
     */
    List<NCST> NCST = new ArrayList<NCST>();
    public String MyPREFERENCES = "LoginPref";
    CustAdaDerTrades custAdaDerTrades;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_trades);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            TradeList = (ListView) findViewById(R.id.lstTradeList);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            txtTotAmt = (TextView) findViewById(R.id.txtgrm);
            editsearch = (EditText) findViewById(R.id.search);
            // Excel export is hidden when the shared flag is off and for one specific app package.
            if (Constants.appPackage.trim().contains("adityabirlabr") || !Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // TradeMenuName is "Cash"/"Derivative" (client-wise) or "Scrip Cash"/"Scrip Derivative".
            if (Constants.TradeMenuName.startsWith("Scrip")) {
                strMenuName = "Scrip Derivative Trades";
                strClientMenuName = "Scrip Global Derivative Trade";
            } else {
                strMenuName = "Client Derivative Trades";
                strClientMenuName = "Global Derivative Trade";
            }
            txttoolbar.setText(strMenuName);
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            ImgSubmit.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);
            TradeList.setOnItemClickListener(this);
            // Empties the shared client list so the picker starts fresh on this screen.
            Constants.clientList.clear();
            edtclientDet.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                // Editing the client code hides the old report, so rows are never shown under a
                // code other than the one they were fetched for.
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Export is offered only once rows are loaded; "refresh" makes ServiceCall
                    // keep the list visible during the export call.
                    if (!NCST.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog altDial = new AlertDialog.Builder(DerivativeTrades.this).create();
                        altDial.setTitle("Alert");
                        altDial.setCancelable(false);
                        altDial.setIcon(R.drawable.pdfimg);
                        altDial.setMessage("Do you want to Download and Share Pdf ?");
                        altDial.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {}
                        });
                        // setButton2 holds the YES action; the spinner is started here because
                        // ServiceCall does not start it.
                        altDial.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        altDial.show();
                    }
                }
            });
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!NCST.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog altDial = new AlertDialog.Builder(DerivativeTrades.this).create();
                        altDial.setTitle("Alert");
                        altDial.setCancelable(false);
                        altDial.setIcon(R.drawable.excel);
                        altDial.setMessage("Do you want to Download and Share Excel ?");
                        altDial.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {}
                        });
                        altDial.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface which, int arg1) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        altDial.show();
                    }
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Swipe reloads using Constants.selClientCode from the last submit, not whatever
                // is currently typed in the field.
                public void onRefresh() {
                    checkService = "refresh";
                    pdfshare = false;
                    excelShare = false;
                    ServiceCall();
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable arg0) {
                    try {
                        custAdaDerTrades.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Bound to the main looper because testMethod sends message 1 from the worker thread.
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Lifts the touch block that ServiceCall set.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            custAdaDerTrades = new CustAdaDerTrades(DerivativeTrades.this, NCST);
                            TradeList.setAdapter(custAdaDerTrades);
                            if (checkService.equals("refresh")) {
                                Toast.makeText(DerivativeTrades.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // The total is the sum of the already-rounded row amounts, so it
                            // matches the rows as shown.
                            txtTotAmt.setText(df.format(TotalAmount));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAllClients) {
            try {
                // If the field still shows the last selected client, the picker opens unfiltered;
                // otherwise the typed text filters it. With lastSelClient "A100", the text "A100"
                // sends "" and the text "A1" sends "A1".
                String filter = Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()) ? "" : edtclientDet.getText().toString().trim();
                new ClientService(DerivativeTrades.this, DerivativeTrades.this, edtclientDet, progressBar1).ServiceGetClientList(filter, strClientMenuName, Constants.ConTodayDate, "", "");
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (v.getId() == R.id.imgSubmit) {
            // The spinner starts before validation; on a failed check, the OK button of showAlert
            // stops it again.
            progressBar1.start();
            checkService = "service";
            pdfshare = false;
            excelShare = false;
            Constants.selClientCode = edtclientDet.getText().toString().trim();
            // The prompt text itself counts as no selection.
            if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                showAlert("Please Select A/c Code", false);
            } else {
                ServiceCall();
            }
        }
    }

    private void ServiceCall() {
        try {
            resp = "";
            // Re-arms reply handling for this request.
            checkbackpressed = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Touches stay blocked until the handler, the file-download runnable, the OK button of
            // showAlert or stopLoading clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh or export keeps the current report on screen; a fresh submit hides it
            // until the new rows arrive.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // Constants.UIdata must contain a "|". For example, "date|Time" sends the date as
            // lcTranDate and "Time" as tcSortorder; limit -1 keeps an empty sort order as "".
            String[] ui = Constants.UIdata.split("\\|", -1);
            PropertyInfo[] requestObj = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            requestObj[0].setName("lcDataString");requestObj[0].setValue(Constants.LD_ConStr);
            requestObj[1].setName("lcUserName");requestObj[1].setValue(Constants.LD_UID);
            requestObj[2].setName("lcPassword");requestObj[2].setValue(Constants.LD_PWD);
            requestObj[3].setName("lcFirmNumber");requestObj[3].setValue(Constants.ConLDFirmNum);
            requestObj[4].setName("lcFinancialYear");requestObj[4].setValue(Constants.ConLDFinYrs);
            requestObj[5].setName("lcBranchId");requestObj[5].setValue(Constants.ConBranchId.trim());
            requestObj[6].setName("lcLoginDate");requestObj[6].setValue(Constants.ConTodayDate);
            requestObj[7].setName("lcTranDate");requestObj[7].setValue(ui[0]);
            requestObj[8].setName("lcClientCode");requestObj[8].setValue(Constants.selClientCode);
            requestObj[9].setName("tcSortorder");requestObj[9].setValue(ui[1]);
            // The segment is fixed here; only the menu name changes between the client-wise and
            // scrip-wise modes.
            requestObj[10].setName("lcSegment");requestObj[10].setValue("Derivative");
            requestObj[11].setName("lcMenuName");
            // The suffix asks the server for a file instead of rows, so "Client Derivative
            // Trades~PDF" requests a PDF.
            if (pdfshare) {
                requestObj[11].setValue(strMenuName + "~PDF");
            } else if (excelShare) {
                requestObj[11].setValue(strMenuName + "~XLS");
            } else {
                requestObj[11].setValue(strMenuName);
            }
            // Clearing the search first avoids filtering the new rows with old search text.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getTradeDetails", requestObj);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] requestObj) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, requestObj);
                    // After back has been pressed, the reply is discarded and nothing is touched
                    // on screen.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    stopLoading();
                }
            }

            private void fileHandler(final String result) {
                try {
                    resp = result;
                    // Transport failures come back as these strings, including a 500 status passed
                    // through as text.
                    if (result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")
                            || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later", false);
                    } else if (result.trim().startsWith("99~")) {
                        // Limit -1 keeps empty fields in place. In export mode index 1 goes to
                        // DownPdf, in list mode index 2 is the JSON.
                        final String[] Ressplit = resp.split("\\~", -1);
                        if (pdfshare || excelShare) {
                            // The file is handed over on the main thread, which also stops every
                            // spinner and lifts the touch block, since the handler is not used in
                            // this path.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(DerivativeTrades.this).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            testMethod(Ressplit[2]);
                        }
                    } else if (result.startsWith("01~")) {
                        // The three-character prefix is stripped, so "01~No trades" is shown as
                        // "No trades".
                        showAlert(resp.trim().substring(3), false);
                    } else {
                        showAlert(resp.trim(), false);
                    }
                } catch (Exception e) {
                    // A failure while dispatching the reply only clears the loading state, with no
                    // message.
                    stopLoading();
                }
            }
        }).start();
    }

    /**
     * Returns trimmed text, or "" when the key is missing or holds the literal "null".
     */
    private String txt(JSONObject o, String key) throws Exception {
        if (o.has(key) && !o.getString(key).trim().equals("null")) {
            return o.getString(key).trim();
        }
        return "";
    }

    /**
     * Missing values become "0.00" and numbers get two decimals, so "1500" becomes "1500.00".
     * Non-numeric text throws, and testMethod turns that into the "Unable to read" alert.
     */
    private String num(JSONObject o, String key) throws Exception {
        String s = txt(o, key);
        return s.equals("") ? "0.00" : df.format(Double.parseDouble(s));
    }

    private void testMethod(String result) {
        try {
            // Reset on every parse so that refreshes and exports do not add to the previous total.
            TotalAmount = 0.0;
            JSONArray GT = new JSONObject(result).getJSONArray("GT");
            List<NCST> rows = new ArrayList<NCST>();
            if (GT.length() != 0) {
                for (int i = 0; i < GT.length(); i++) {
                    JSONObject c = GT.getJSONObject(i);
                    NCST t = new NCST();
                    t.set_scrpCode(txt(c, NODE_SCRIPCODE));
                    t.set_scripName(txt(c, NODE_SCRIPNAME));
                    t.set_orderNo(txt(c, NODE_ORDERNO));
                    t.set_tradeNo(txt(c, NODE_TRADENO));
                    t.set_time(txt(c, NODE_TIME));
                    t.set_Qty(txt(c, NODE_QTY));
                    t.set_marketRate(num(c, NODE_MKTRATE));
                    t.set_netRate(num(c, NODE_NETRATE));
                    t.set_Amt(num(c, NODE_AMOUNT));
                    // Sums the rounded text, so 10.126 counts as 10.13, matching the row on
                    // screen.
                    TotalAmount = TotalAmount + Double.parseDouble(t.get_Amt());
                    // Only "CO"/"PO" keep a strike price, as in NDSReport; the adapter reads the
                    // expiry as yyyy-MM-dd.
                    String ot = txt(c, NODE_OT);
                    if (ot.equals("CO") || ot.equals("PO")) {
                        t.set_price(num(c, NODE_PRICE));
                        t.set_ot(ot);
                    } else {
                        t.set_price("");
                        t.set_ot("");
                    }
                    String exp = txt(c, NODE_EXPIRY);
                    // Keeps only the first ten characters, which drops any time part after the
                    // date.
                    t.set_expDt(exp.length() > 10 ? exp.substring(0, 10) : exp);
                    rows.add(t);
                }
                // Rows are built off-thread and published in one assignment before the handler is
                // signalled.
                NCST = rows;
                handler.sendEmptyMessage(1);
            } else {
                // hide=true makes the OK button also hide the report and total views.
                showAlert("No Record Found", true);
            }
        } catch (Exception e) {
            showAlert("Unable to read trade details\nPlease Try Later", true);
        }
    }

    /**
     * Safe to call from the worker thread because everything runs on the main looper after 50 ms.
     * Loading state is cleared only when OK is tapped, so touches stay blocked while the dialog is
     * open.
     */
    private void showAlert(final String message, final boolean hide) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                final AlertDialog altDial = new AlertDialog.Builder(DerivativeTrades.this).create();
                altDial.setTitle("Alert");
                altDial.setCancelable(false);
                altDial.setMessage(message);
                altDial.setIcon(R.drawable.spam);
                altDial.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface which, int arg1) {
                        progressBar1.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (hide) {
                            ReportLayout.setVisibility(View.GONE);
                            TotalLayout.setVisibility(View.GONE);
                        }
                    }
                });
                altDial.show();
            }
        }, 50);
    }

    /**
     * Clears the spinners and the touch block after 10 ms without showing any message.
     */
    private void stopLoading() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                progressBar1.stop();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 10);
    }

    /**
     * A trade row already shows every field; a tap only marks it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            custAdaDerTrades.setSelectedIndex(position);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(TradeList.getWindowToken(), 0);
            editsearch.clearFocus();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Refresh re-reads and validates the typed code like submit does, while the menu entries
     * return to their screens with CLEAR_TOP.
     */
    public void showPopup(View v) {
        final PopupMenu menu = new PopupMenu(DerivativeTrades.this, v);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        showAlert("Please Select A/c Code", false);
                    } else {
                        progressBar1.start();
                        pdfshare = false;
                        excelShare = false;
                        checkService = "refresh";
                        ServiceCall();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(DerivativeTrades.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent1 = new Intent(DerivativeTrades.this, SearchMenus.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                } else if (item.getItemId() == R.id.logout) {
                    final AlertDialog altDial = new AlertDialog.Builder(DerivativeTrades.this).create();
                    altDial.setTitle("Alert");
                    altDial.setCancelable(false);
                    altDial.setMessage("Are you sure you want to logout ?");
                    altDial.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface which, int arg1) {}
                    });
                    altDial.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface which, int arg1) {
                            // Logout wipes the whole preferences file before opening the login
                            // screen.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(DerivativeTrades.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent4 = new Intent(DerivativeTrades.this, LoginActivity.class);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent4);
                        }
                    });
                    altDial.show();
                }
                return false;
            }
        });
        menu.getMenuInflater().inflate(R.menu.menu_main, menu.getMenu());
        // onPrepareOptionsMenu2 clears the menu just inflated and inflates it again before setting
        // the welcome title.
        onPrepareOptionsMenu2(menu.getMenu());
        menu.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        // Returns the result of the base class's onPrepareOptionsMenu.
        return super.onPrepareOptionsMenu(menu);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared client state so the next screen starts without a selection, and "stop"
        // makes any running request drop its reply.
        Constants.selClientCode = "";
        checkbackpressed = "stop";
        Constants.clientList.clear();
    }
}
