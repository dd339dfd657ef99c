/*
 * Shows probable-shortage rows and lets the user reload them or export them. On start, a
 * background thread parses the reply already held in Constants.ServiceResp. Swipe-to-refresh, the
 * popup refresh item and the PDF/Excel buttons all go through ServiceCall, which sends a
 * 13-parameter SOAP request on a new thread. testMethod builds a fresh list and sends message 1 to
 * handler, which swaps in a new adapter on the main thread, shows the row count and stops the
 * loaders. The fields checkService, checkbackpressed, pdfshare and excelShare are set by listeners
 * and read by the worker threads.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaShortage;
import com.welvobex.CustomAdapter.ShortGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Probable shortage report: the "getProbableShortage" reply ShortageUi left in
 * Constants.ServiceResp ("99~count~{GT}"), one row per client and scrip short for delivery; a tap
 * shows its quantities and allocations. Refresh and PDF/Excel repeat ShortageUi's request from
 * Constants.UIdata (txnDate|holdDate|payDate|exch|bookType|settlement|firm|includeMargin).
 */
public class ShortageReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView ShortList;
    EditText editsearch;
    ImageView PdfSubit, ExcelSubmit;
    TextView txtTotal;
    LinearLayout ReportLayout;
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CustAdaShortage custAdaShortage;
    List<ShortGetSet> ShortData = new ArrayList<ShortGetSet>();
    /**
     * JSON keys copied into each ShortGetSet; txt turns a missing key into an empty string, so
     * rows never hold null.
     */
    final String NODE_SCRIPCODE = "CSCRIPCODE", NODE_SCRIPNAME = "CSCRIPNAME", NODE_FINSHORT = "NFINSHORTAGE",
            NODE_CLIENTCODE = "CCLIENTCODE", NODE_CLIENTNAME = "CCLIENTNAME", NODE_SETTLEMENT = "NVALLAN",
            NODE_EXCH = "CEXCHCODE", NODE_BOOKTYPE = "CBOOKTYPE", NODE_SALESQTY = "NSALESQTY", NODE_SHORTQTY = "NSHORTQTY",
            NODE_ISIN = "CISINCODE", NODE_BENQTY = "NBENQTY", NODE_BENALLOCQTY = "NBENALLOCQTY",
            NODE_PLEDGEQTY = "NPLEDGEQTY", NODE_UNPLEDGEQTY = "NUNPLEDGEQTY", NODE_POAQTY = "NPOAQTY",
            NODE_POAALLOCQTY = "NPOAALLOCQTY", NODE_PAYOUTQTY = "NPAYOUTQTY", NODE_PAYOUTALLOCQTY = "NPAYOUTALLOCQTY",
            NODE_MARGINQTY = "NMARGINQTY", NODE_MARGINALLOCQTY = "NMARGINALLOCQTY", NODE_NBFCPOAQTY = "NNBFCPOAQTY",
            NODE_NBFCPOAALLOCQTY = "NNBFCPOAALLOCQTY", NODE_PLEDGEPOAQTY = "NPLEDGEPOAQTY",
            NODE_PLEDGEPOAALLOCQTY = "NPLEDGEPOAALLOCQTY";
    /**
     * Bound to the main looper, so message 1 sent from a worker thread updates views on the main
     * thread.
     */
    public Handler handler = null;
    /**
     * After checkService becomes "refresh" it stays set, so every later successful list load shows
     * the "Data Refreshed" toast. checkbackpressed is re-armed to "start" by each request and set
     * to "stop" on back, which makes a late reply be dropped.
     */
    String checkService = "", checkbackpressed = "";
    /**
     * The listeners set at most one of the two flags true; they pick the menu-name suffix sent and
     * whether a "99~" reply is downloaded or parsed.
     */
    boolean pdfshare = false, excelShare = false;
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortage_report);
        try {
            ShortList = (ListView) findViewById(R.id.lstShortage);
            editsearch = (EditText) findViewById(R.id.search);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            txtTotal = (TextView) findViewById(R.id.txttotnetdr);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            // Excel export is hidden when the package name contains the given string or when
            // Constants.IsExcelEnabled is false.
            if (Constants.appPackage.trim().contains("adityabirlabr") || !Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            ShortList.setOnItemClickListener(this);
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An empty list makes the button do nothing, and no export is requested.
                    if (!ShortData.isEmpty()) {
                        // The flag is set before the dialog appears, so it stays "refresh" even if
                        // the user chooses NO.
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(ShortageReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = true;
                                excelShare = false;
                                // The spinner starts here; on the download path stopLoading stops
                                // it before DownloadDoc runs.
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!ShortData.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(ShortageReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Clearing both export flags makes the reply reload the list rather than trigger a
            // download.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
                        // Before the first load custAdaShortage is null; the exception is caught
                        // and typing has no effect.
                        custAdaShortage.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        ReportLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load, so a reload replaces the list
                        // instead of appending to it.
                        custAdaShortage = new CustAdaShortage(ShortageReport.this, ShortData);
                        ShortList.setAdapter(custAdaShortage);
                        // The count is the full row count, not the filtered count; ServiceCall
                        // clears the search box, so the two agree after a reload.
                        txtTotal.setText(String.valueOf(ShortData.size()));
                        if (checkService.equals("refresh")) {
                            Toast.makeText(ShortageReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        }
                        stopLoading();
                    }
                }
            };
            progressBar1.start();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Runs on the worker thread; showAlert and stopLoading both post to the
                        // main looper, so they can be called here.
                        if (Constants.ServiceResp.equals("")) {
                            showAlert("Something went wrong.Please Try Again Later");
                        } else {
                            // Field 2 of the "99~count~json" reply; a shorter reply throws and
                            // lands in the catch below.
                            testMethod(Constants.ServiceResp.split("\\~", -1)[2]);
                        }
                    } catch (Exception e) {
                        stopLoading();
                        showAlert("Something went wrong.Please Try Again Later");
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * ShortageUi's 13-parameter request.
     */
    private void ServiceCall() {
        // Re-arms the flag so the reply to this request is handled.
        checkbackpressed = "start";
        // Clearing the search leaves the refreshed list unfiltered, matching the count shown in
        // txtTotal.
        editsearch.setText("");
        editsearch.clearFocus();
        // UIdata needs at least eight pipe fields: 0 is the transaction date, 1 the holding date,
        // 2 the payout date, 6 the firm and 7 the include-margin value.
        String[] ui = Constants.UIdata.split("\\|", -1);
        final PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        p[0].setName("lcDataString");p[0].setValue(Constants.LD_ConStr);
        p[1].setName("lcUserName");p[1].setValue(Constants.LD_UID);
        p[2].setName("lcPassword");p[2].setValue(Constants.LD_PWD);
        p[3].setName("lcFirmNumber");p[3].setValue(Constants.ConLDFirmNum);
        p[4].setName("lcFinancialYear");p[4].setValue(Constants.ConLDFinYrs);
        p[5].setName("lcBranchId");p[5].setValue(Constants.ConBranchId.trim());
        p[6].setName("lcLoginDate");p[6].setValue(Constants.ConTodayDate);
        p[7].setName("lcTransactionDate");p[7].setValue(ui[0]);
        // The payout date comes from field 2 and the holding date from field 1, so the parameter
        // order differs from the UIdata order.
        p[8].setName("lcPayoutDate");p[8].setValue(ui[2]);
        p[9].setName("lcHoldingDate");p[9].setValue(ui[1]);
        p[10].setName("lnIncludeMargin");p[10].setValue(ui[7]);
        p[11].setName("lcNBFCFirm");p[11].setValue(ui[6]);
        p[12].setName("lcMenuName");
        // The menu name tells the service what to return: "~PDF" or "~XLS" for an export, the
        // plain name for list data.
        if (pdfshare) {
            p[12].setValue("Probable Shortage~PDF");
        } else if (excelShare) {
            p[12].setValue("Probable Shortage~XLS");
        } else {
            p[12].setValue("Probable Shortage");
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Failures are checked as reply text: empty, a timeout, an unresolved host or
                    // HTTP 500 all count as a connection failure.
                    String response = AndroidUtils.callWebService("getProbableShortage", p);
                    // After back is pressed the reply is dropped without touching the UI.
                    if (checkbackpressed.equals("stop")) return;
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later");
                    } else if (response.trim().startsWith("99~")) {
                        // Split with -1 so that empty trailing fields keep their positions.
                        final String[] Ressplit = response.split("\\~", -1);
                        // For both PDF and Excel, field 1 of the reply is passed to
                        // DownloadDoc.DownPdf; the list and ServiceResp stay unchanged.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    stopLoading();
                                    new DownloadDoc(ShortageReport.this).DownPdf(Ressplit[1]);
                                }
                            });
                        } else if (Ressplit[1].trim().equals("0")) {
                            showAlert("No Record Found");
                        } else {
                            // ServiceResp is replaced only for a list reload, so it always holds
                            // the reply behind the rows shown.
                            Constants.ServiceResp = response;
                            testMethod(Ressplit[2]);
                        }
                    } else if (response.startsWith("01~")) {
                        // Shows the text after the three-character prefix, e.g. "01~text" gives
                        // "text".
                        showAlert(response.trim().substring(3));
                    } else {
                        showAlert(response.trim());
                    }
                } catch (Exception e) {
                    stopLoading();
                    showAlert("Something went wrong.Please Try Again Later");
                }
            }
        }).start();
    }

    /**
     * Returns the trimmed value, or "" when the key is absent or the value is the text "null";
     * e.g. " 25 " becomes "25".
     */
    private String txt(JSONObject c, String key) throws Exception {
        return c.has(key) && !c.getString(key).trim().equals("null") ? c.getString(key).trim() : "";
    }

    /**
     * Both callers run it on a worker thread. Rows are built in a local list and assigned to
     * ShortData only after the loop, so an exception partway keeps the previous list.
     */
    private void testMethod(String result) {
        try {
            JSONArray GT = new JSONObject(result).getJSONArray("GT");
            if (GT.length() != 0) {
                List<ShortGetSet> rows = new ArrayList<ShortGetSet>();
                for (int i = 0; i < GT.length(); i++) {
                    JSONObject c = GT.getJSONObject(i);
                    ShortGetSet s = new ShortGetSet();
                    s.set_scripcode(txt(c, NODE_SCRIPCODE));
                    s.set_scripname(txt(c, NODE_SCRIPNAME));
                    s.set_finShort(txt(c, NODE_FINSHORT));
                    s.set_clientcode(txt(c, NODE_CLIENTCODE));
                    s.set_clientname(txt(c, NODE_CLIENTNAME));
                    s.set_settlement(txt(c, NODE_SETTLEMENT));
                    s.set_exch(txt(c, NODE_EXCH));
                    s.set_booktype(txt(c, NODE_BOOKTYPE));
                    s.set_salesQty(txt(c, NODE_SALESQTY));
                    s.set_shortQty(txt(c, NODE_SHORTQTY));
                    s.set_isinCode(txt(c, NODE_ISIN));
                    s.set_benQty(txt(c, NODE_BENQTY));
                    s.set_benAllocQty(txt(c, NODE_BENALLOCQTY));
                    s.set_pledgeQty(txt(c, NODE_PLEDGEQTY));
                    s.set_unpledgeQty(txt(c, NODE_UNPLEDGEQTY));
                    s.set_poaQty(txt(c, NODE_POAQTY));
                    s.set_poaAllocQty(txt(c, NODE_POAALLOCQTY));
                    s.set_payoutQty(txt(c, NODE_PAYOUTQTY));
                    s.set_payoutAllocQty(txt(c, NODE_PAYOUTALLOCQTY));
                    s.set_marginQty(txt(c, NODE_MARGINQTY));
                    s.set_marginAllocQty(txt(c, NODE_MARGINALLOCQTY));
                    s.set_nbfcPoaQty(txt(c, NODE_NBFCPOAQTY));
                    s.set_nbfcPoaAllocQty(txt(c, NODE_NBFCPOAALLOCQTY));
                    s.set_pledgepoaQty(txt(c, NODE_PLEDGEPOAQTY));
                    s.set_pledgepoaAllocQty(txt(c, NODE_PLEDGEPOAALLOCQTY));
                    rows.add(s);
                }
                ShortData = rows;
                handler.sendEmptyMessage(1);
            } else {
                // An empty GT array shows an alert and leaves ShortData and the adapter as they
                // were.
                showAlert("No Record Found");
            }
        } catch (Exception e) {
            stopLoading();
            showAlert("Something went wrong.Please Try Again Later");
        }
    }

    /**
     * Can be called from any thread, because the dialog is posted to the main looper after 50 ms.
     * It is not cancelable, so OK, which also stops the loaders, is the only way out.
     */
    private void showAlert(final String message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ShortageReport.this).create();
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
     * Stops both the spinner and the swipe indicator on the main thread, which lets worker threads
     * call it.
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
        try {
            // The position is used as an index into ShortData, the list the adapter was built
            // from.
            ShortGetSet s = ShortData.get(position);
            custAdaShortage.setSelectedIndex(position);
            // Hides the soft keyboard and clears focus from the search box before the detail
            // dialog opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ShortList.getWindowToken(), 0);
            editsearch.clearFocus();
            AlertDialog alertDialog = new AlertDialog.Builder(ShortageReport.this).create();
            // The title shows the scrip and client codes; the message lists every quantity pair as
            // quantity / allocated.
            alertDialog.setTitle(s.get_scripcode() + "  " + s.get_clientcode());
            alertDialog.setMessage(s.get_scripname() + "\n" + s.get_clientname()
                    + "\nExch : " + s.get_exch() + "  " + s.get_booktype() + "  " + s.get_settlement()
                    + "\nISIN : " + s.get_isinCode() + "\nFin. Shortage : " + s.get_finShort()
                    + "\nSales Qty : " + s.get_salesQty() + "\nShort Qty : " + s.get_shortQty()
                    + "\nBen. Qty / Alloc. : " + s.get_benQty() + " / " + s.get_benAllocQty()
                    + "\nPledge Qty : " + s.get_pledgeQty() + "\nUnpledge Qty : " + s.get_unpledgeQty()
                    + "\nPOA Qty / Alloc. : " + s.get_poaQty() + " / " + s.get_poaAllocQty()
                    + "\nPayout Qty / Alloc. : " + s.get_payoutQty() + " / " + s.get_payoutAllocQty()
                    + "\nMargin Qty / Alloc. : " + s.get_marginQty() + " / " + s.get_marginAllocQty()
                    + "\nNBFC POA Qty / Alloc. : " + s.get_nbfcPoaQty() + " / " + s.get_nbfcPoaAllocQty()
                    + "\nPledge POA Qty / Alloc. : " + s.get_pledgepoaQty() + " / " + s.get_pledgepoaAllocQty());
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ShortageReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // This screen can reload, so onPrepareOptionsMenu2 leaves the refresh item visible
                // and it runs the same request as swipe-to-refresh.
                if (item.getItemId() == R.id.refrr) {
                    progressBar1.start();
                    checkService = "refresh";
                    pdfshare = false;
                    excelShare = false;
                    ServiceCall();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ShortageReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ShortageReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ShortageReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every LoginPref key synchronously before LoginActivity opens
                            // with CLEAR_TOP.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ShortageReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ShortageReport.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Unlike the other report screens, this one does not hide the refresh item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super finishes the activity; a request still running then sees "stop" and
        // discards its reply.
        checkbackpressed = "stop";
    }
}
