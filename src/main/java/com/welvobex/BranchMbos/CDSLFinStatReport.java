/*
 * Shows one account's DP ledger for a date range, together with its closing balance. The submit
 * button, swipe-to-refresh and the popup menu's refresh all go through ServiceCall, which fills a
 * SOAP request from shared Constants and the client-code field. initiateSerViceCall sends the
 * request on a worker thread and testMethod parses the reply there; it then posts message 1 to
 * handler, which builds the list adapter and the balance line on the main thread. checkService
 * records whether a load came from submit or from a refresh, and so whether "Data Refreshed" is
 * toasted. The success path and each failure path end by stopping the spinners and re-enabling
 * submit, the error alerts doing so once dismissed.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Window;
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
import com.welvobex.Common.CDSLClientService;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CDSLLedger;
import com.welvobex.CustomAdapter.CustAdaFinStatCDSL;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * CDSL twin of NSDLFinancialReport: one beneficiary's DP ledger from Constants.cHoldingDate to
 * Constants.cClosingDate (as CDSLFinStatUI left them), through the same "GetClientWiseLedger" with its
 * own menu name, with the final balance of the period.
 */
public class CDSLFinStatReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreate on the main thread, so messages sent from the worker thread are handled
     * there. It stays null until onCreate has run.
     */
    public Handler handler = null;
    ImageView ImgSubmit;
    ListView FinStatList;
    CustAdaFinStatCDSL FinStatListAdapter;
    EditText edtclientCode, editsearch;
    /**
     * Rows last shown. testMethod replaces the whole list rather than adding to it, and
     * onItemClick looks rows up in it by list position.
     */
    List<CDSLLedger> CDSLLedger = new ArrayList<CDSLLedger>();
    Button btnAllClients;
    TextView lblGAmt, txtGAmt, txtfn;
    RotateLoading pb;
    LinearLayout ReportLayout, TotalLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Final balance rounded to whole units. Its sign picks the Dr, Cr or plain label in handler.
     */
    Double dblGAmt = 0.0;
    /**
     * strGAmt is the formatted final balance. checkService is "service" for a submit and "refresh"
     * for a swipe or menu reload.
     */
    String strGAmt = "0.00", checkService = "";
    /**
     * Name of the shared preferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Keys read from each object of the reply's GT array.
     */
    static final String NODE_DATE = "LDATE", NODE_VOUCH = "LVOUCHERNUMBER", NODE_DRBAL = "DEBIT", NODE_CRBAL = "CREDIT",
            NODE_BAL = "NBALANCE", NODE_NARR = "LNARRATION", NODE_CHECK_NO = "BCHEQUENO", NODE_BANKCD = "BCODE";
    /**
     * US symbols keep '.' as the decimal separator whatever the device locale. onItemClick relies
     * on this when it parses a formatted credit amount back with Double.parseDouble.
     */
    DecimalFormat form = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdsl_fin_stat_report);
        try {
            lblGAmt = (TextView) findViewById(R.id.lblgrm);
            txtGAmt = (TextView) findViewById(R.id.txtgrm);
            txtfn = (TextView) findViewById(R.id.lblyrs);
            FinStatList = (ListView) findViewById(R.id.lstCDSLFinStat);
            edtclientCode = (EditText) findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            pb = (RotateLoading) findViewById(R.id.basic);
            editsearch = (EditText) findViewById(R.id.search);
            // Client codes are forced to upper case as they are typed.
            edtclientCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            FinStatList.setOnItemClickListener(this);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A swipe reloads for whatever code the field holds. Setting checkService makes the
            // result end with a toast.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    checkService = "refresh";
                    ServiceCall();
                }
            });
            // Any edit to the code hides the report and total, so the last ledger is not left
            // showing under a new code.
            edtclientCode.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });
            btnAllClients.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The field's text is sent as the filter only when it differs from
                        // Constants.lastSelClient; otherwise an empty filter is passed.
                        String filter = Constants.lastSelClient.equals(edtclientCode.getText().toString().trim()) ? "" : edtclientCode.getText().toString().trim();
                        new CDSLClientService(CDSLFinStatReport.this, CDSLFinStatReport.this, edtclientCode, pb).ServiceGetClientList(filter, "CDSL FinStatement Client", edtclientCode.getText().toString().trim(), "", "");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The spinner starts before validation. When the code is rejected, the alert's
                    // OK stops it again.
                    pb.start();
                    checkService = "service";
                    Constants.selClientCode = edtclientCode.getText().toString().trim();
                    // The placeholder text counts as no selection, the same as an empty field.
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        // Submit stays disabled until the load finishes or fails, so repeated taps
                        // do not start further requests while one is running.
                        ImgSubmit.setEnabled(false);
                        // INVISIBLE keeps the space of both areas while loading, whereas an edit
                        // to the code removes them with GONE.
                        ReportLayout.setVisibility(View.INVISIBLE);
                        TotalLayout.setVisibility(View.INVISIBLE);
                        ServiceCall();
                    } else {
                        AlertDialog alertbox = new AlertDialog.Builder(CDSLFinStatReport.this).create();
                        alertbox.setCancelable(false);
                        alertbox.setTitle("Alert");
                        alertbox.setMessage("Please Select A/c Code");
                        alertbox.setIcon(R.drawable.spam);
                        alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pb.stop();
                                mSwipeRefreshLayout.setRefreshing(false);
                                ImgSubmit.setEnabled(true);
                            }
                        });
                        alertbox.show();
                    }
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Filters the current adapter by the lower-cased query. Before the first
                        // load the adapter is null, and the catch absorbs the resulting exception.
                        FinStatListAdapter.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    // Only message 1 is handled. testMethod sends it after replacing CDSLLedger.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on each load so that it wraps the newly
                            // assigned list.
                            FinStatListAdapter = new CustAdaFinStatCDSL(CDSLFinStatReport.this, CDSLLedger);
                            FinStatList.setAdapter(FinStatListAdapter);
                            txtfn.setText("From and To Date : " + Constants.cHoldingDate + " - " + Constants.cClosingDate);
                            // Example: a final balance of 1235 shows as "1235.00 Dr" under the
                            // debit label. A final balance of -50 shows as "50.00 Cr" under the
                            // credit label, and 0 shows as "0.00".
                            if (dblGAmt > 0) {
                                txtGAmt.setTextColor(Color.parseColor("#FD3131"));
                                txtGAmt.setText(strGAmt + " Dr");
                                lblGAmt.setText("Final Debit  Balance : ");
                            } else if (dblGAmt < 0) {
                                txtGAmt.setTextColor(Color.parseColor("#B0C4FF"));
                                txtGAmt.setText(form.format(Math.abs(dblGAmt)) + " Cr");
                                lblGAmt.setText("Final Credit Balance : ");
                            } else {
                                txtGAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                txtGAmt.setText("0.00");
                                lblGAmt.setText("Final Balance : ");
                            }
                            if (checkService.equals("refresh")) {
                                Toast.makeText(CDSLFinStatReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // Runs even when building the view threw, so on this path the spinners
                        // stop and submit comes back.
                        pb.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ImgSubmit.setEnabled(true);
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void ServiceCall() {
        try {
            // Clearing the search first stops the new rows from being shown through an old filter.
            editsearch.setText("");
            editsearch.clearFocus();
            // Eight named SOAP parameters: operator id, the date range from Constants, trimmed
            // branch id, the typed client code, firm, year and a fixed menu name.
            PropertyInfo p[] = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            p[0].setName("lcOperator");
            p[0].setValue(Constants.LD_UID);
            p[1].setName("lcFromTransactionDate");
            p[1].setValue(Constants.cHoldingDate);
            p[2].setName("lcToTransactionDate");
            p[2].setValue(Constants.cClosingDate);
            p[3].setName("lcBranchCode");
            p[3].setValue(Constants.DpBranchID.trim());
            p[4].setName("lcFromClientCode");
            p[4].setValue(edtclientCode.getText().toString().trim());
            p[5].setName("lnFirmNumber");
            p[5].setValue(Constants.cFirmNumber);
            p[6].setName("lcFinYear");
            p[6].setValue(Constants.cFinancialYear);
            p[7].setName("lcMenuName");
            p[7].setValue("CDSL Financial Report");
            initiateSerViceCall("GetClientWiseLedger", p);
        } catch (Exception e) {
            // Covers failures while the request is being built. Failures of the call itself are
            // handled on the worker thread.
            pb.stop();
            mSwipeRefreshLayout.setRefreshing(false);
            ImgSubmit.setEnabled(true);
        }
    }

    private void initiateSerViceCall(final String methodname, final PropertyInfo[] p) {
        // The web service is called off the main thread. Each result path returns to the main
        // looper before it touches views.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodname, p);
                    fileHandler(response);
                } catch (Exception e) {
                    // If the call throws, the controls are reset on the main thread after a short
                    // delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                        pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                    }}, 10);
                }
            }

            private void fileHandler(final String response) {
                try {
                    // These replies count as connection failures: an empty body, the timeout text,
                    // any reply containing the unresolved-host text, or the HTTP 500 text. The
                    // last two texts other than the host one must match exactly after trimming.
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                            AlertDialog alertbox = new AlertDialog.Builder(CDSLFinStatReport.this).create();
                            alertbox.setCancelable(false);
                            alertbox.setTitle("Alert");
                            alertbox.setMessage("Could not Connect to Server Please Try Later");
                            alertbox.setIcon(R.drawable.spam);
                            alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                                }
                            });
                            alertbox.show();
                        }}, 50);
                    } else {
                        // The third '~' part holds the ledger JSON.
                        testMethod(response.split("\\~", -1)[2]);
                    }
                } catch (Exception e) {
                    // Also reached when the reply is null or has fewer than three '~' parts. In
                    // those cases the controls are reset and no alert is shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                        pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                    }}, 10);
                }
            }
        }).start();
    }

    /**
     * NSDLFinancialReport's parse: the final balance is the last row's balance in server order,
     * the rows are then shown newest first.
     */
    protected void testMethod(String res) {
        // Runs on the worker thread, so results reach the view only through handler, and the
        // alerts are posted to the main looper.
        try {
            JSONArray grdtls = new JSONObject(res).getJSONArray("GT");
            // An empty GT array is reported as no records, and the fields from the last load are
            // left unchanged.
            if (grdtls.length() != 0) {
                // Rows collect in a local list and replace CDSLLedger only once every row has
                // parsed. A bad row therefore leaves the shown list untouched.
                List<CDSLLedger> rows = new ArrayList<CDSLLedger>();
                for (int i = 0; i < grdtls.length(); i++) {
                    JSONObject c = grdtls.getJSONObject(i);
                    CDSLLedger t = new CDSLLedger();
                    double bal = Double.parseDouble(c.getString(NODE_BAL));
                    if (i == grdtls.length() - 1) {
                        // Example: a last NBALANCE of -50.4 rounds to -50, giving dblGAmt -50.0
                        // and strGAmt "-50.00". A value of -0.4 rounds to 0 and takes the plain
                        // branch.
                        dblGAmt = (double) Math.round(bal);
                        strGAmt = form.format(dblGAmt);
                    }
                    t.setDate(c.getString(NODE_DATE));
                    t.setVoucher(c.getString(NODE_VOUCH));
                    // Credit and debit are reformatted to two decimals. A non-numeric value throws
                    // and aborts the whole parse.
                    t.setCrBal(form.format(Double.parseDouble(c.getString(NODE_CRBAL))));
                    t.setDrBal(form.format(Double.parseDouble(c.getString(NODE_DRBAL))));
                    // Each row's balance is rounded and loses its sign, so -1234.6 shows as
                    // "1235.00". Only the final balance line carries Dr or Cr.
                    t.setBalance(form.format(Math.abs(Math.round(bal))));
                    t.setNarr(c.getString(NODE_NARR));
                    // A blank cheque number, or the literal text "null", is shown as NA. The bank
                    // code below follows the same rule.
                    if (c.getString(NODE_CHECK_NO).trim().length() == 0 || c.getString(NODE_CHECK_NO).trim().equals("null")) {
                        t.setExch("NA");
                    } else {
                        t.setExch(c.getString(NODE_CHECK_NO).trim());
                    }
                    if (c.getString(NODE_BANKCD).trim().length() == 0 || c.getString(NODE_BANKCD).trim().equals("null")) {
                        t.setBankCode("NA");
                    } else {
                        t.setBankCode(c.getString(NODE_BANKCD).trim());
                    }
                    rows.add(t);
                }
                // Dates are compared as strings, newest first. This is chronological while they
                // begin with the yyyy-MM-dd stamp that onItemClick parses.
                Collections.sort(rows, new Comparator<CDSLLedger>() {
                    public int compare(final CDSLLedger object1, final CDSLLedger object2) {
                        return object2.getDate().compareTo(object1.getDate());
                    }
                });
                CDSLLedger = rows;
                // Handing over through handler moves the adapter update to the main thread.
                handler.sendEmptyMessage(1);
            } else {
                // The alert is posted to the main looper, and its OK resets the controls.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                    AlertDialog alertbox = new AlertDialog.Builder(CDSLFinStatReport.this).create();
                    alertbox.setCancelable(false);
                    alertbox.setTitle("Alert");
                    alertbox.setMessage("No Records Found");
                    alertbox.setIcon(R.drawable.spam);
                    alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                        }
                    });
                    alertbox.show();
                }}, 50);
            }
        } catch (Exception e) {
            // A missing key, a bad number or malformed JSON ends here and only resets the
            // controls.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
            }}, 10);
        }
    }

    /**
     * NSDLFinancialReport's ledger popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View viw, int position, long id) {
        // Opens a detail dialog for the tapped row, after hiding the keyboard and marking the row
        // as selected in the adapter.
        try {
            final Dialog dialog = new Dialog(CDSLFinStatReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_cdsl_nsdl_financial_detailview);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);
            editsearch.clearFocus();
            CDSLLedger row = CDSLLedger.get(position);
            FinStatListAdapter.setSelectedIndex(position);
            TextView txtDate = (TextView) dialog.findViewById(R.id.lblCDDate);
            try {
                // The first ten characters are reformatted as day, short month name and year. If
                // they do not parse, the raw date string is shown instead.
                txtDate.setText(String.format("%1$td,%1$tb %1$tY", new SimpleDateFormat("yyyy-MM-dd").parse(row.getDate().substring(0, 10))));
            } catch (Exception e) {
                txtDate.setText(row.getDate());
            }
            ((TextView) dialog.findViewById(R.id.lblCDVoucher)).setText(row.getVoucher());
            TextView txtDrCrBal = (TextView) dialog.findViewById(R.id.lblCDDrCrBal);
            // A non-zero credit is shown in the credit colour; otherwise the debit amount is shown
            // in the debit colour. The parse works because form always writes '.' as the decimal
            // point.
            if (Double.parseDouble(row.getCrBal()) != 0) {
                txtDrCrBal.setText(row.getCrBal());
                txtDrCrBal.setTextColor(Color.parseColor("#B0C4FF"));
            } else {
                txtDrCrBal.setText(row.getDrBal());
                txtDrCrBal.setTextColor(Color.parseColor("#FD3131"));
            }
            ((TextView) dialog.findViewById(R.id.lblCDBalance)).setText(row.getBalance());
            ((TextView) dialog.findViewById(R.id.CDNarr)).setText(row.getNarr());
            ((TextView) dialog.findViewById(R.id.txtCDSLFChequeNo)).setText(" : " + row.getExch());
            ((TextView) dialog.findViewById(R.id.txtCDSLBankCd)).setText(" : " + row.getBankCode());
            ((TextView) dialog.findViewById(R.id.txtCDSLNarration)).setText(" : " + row.getNarr());
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Puts the same menu as the popup into the action bar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        // Builds a popup from menu_main and acts on the chosen item.
        PopupMenu popup = new PopupMenu(CDSLFinStatReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh repeats submit's code check, then reloads with the refresh toast.
                if (item.getItemId() == R.id.refrr) {
                    Constants.selClientCode = edtclientCode.getText().toString().trim();
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code")) {
                        pb.start();
                        checkService = "refresh";
                        ServiceCall();
                    } else {
                        AlertDialog alertbox = new AlertDialog.Builder(CDSLFinStatReport.this).create();
                        alertbox.setCancelable(false);
                        alertbox.setTitle("Alert");
                        alertbox.setMessage("Please Select A/c Code");
                        alertbox.setIcon(R.drawable.spam);
                        alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pb.stop();
                                mSwipeRefreshLayout.setRefreshing(false);
                                ImgSubmit.setEnabled(true);
                            }
                        });
                        alertbox.show();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    // With CLEAR_TOP, if the target is already in the task, the activities above
                    // it, this one included, are finished.
                    Intent intent = new Intent(CDSLFinStatReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(CDSLFinStatReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertbox1 = new AlertDialog.Builder(CDSLFinStatReport.this).create();
                    alertbox1.setTitle("Alert");
                    alertbox1.setCancelable(false);
                    alertbox1.setMessage("Are you sure you want to logout ?");
                    alertbox1.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertbox1.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout clears every entry of the LoginPref file, then returns to the
                            // login screen with CLEAR_TOP.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(CDSLFinStatReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent logout = new Intent(CDSLFinStatReport.this, LoginActivity.class);
                            logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logout);
                        }
                    });
                    alertbox1.show();
                }
                // The selected action has already run when false is returned.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // The popup's menu is cleared and inflated again here, so menu_main appears once, with the
        // login-name item retitled.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Not the framework callback. showPopup calls it with the popup's menu; it sets the welcome
     * title from Constants.LD_UID and then defers to the activity's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(final Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The selected code is cleared after leaving, so the next screen does not inherit it
        // through Constants.
        Constants.selClientCode = "";
    }
}
