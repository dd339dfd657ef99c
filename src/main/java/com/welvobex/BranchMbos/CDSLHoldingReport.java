/*
 * Shows one account's holdings on a chosen date, and can ask the server to produce the same report
 * as a PDF or Excel document for download. Submit, swipe, the popup refresh and the two share
 * icons all go through ServiceCall. The pdfshare and excelShare flags, set just before each call,
 * choose the menu name sent and how the reply is read. initiateSerViceCall runs the call on a
 * worker thread. A plain reply is parsed by testMethod and handed to handler, which swaps in a new
 * adapter on the main thread, while a share reply goes to DownloadDoc.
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.CDSLClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.CustAdaNSDLHld;
import com.welvobex.CustomAdapter.Holding;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * CDSL twin of NSDLHoldingReport: one beneficiary's holdings on Constants.cHoldingDate for the DP,
 * firm and year CDSLHoldingUI left in Constants (cDpId, cFirmNumber, cFinancialYear,
 * cClosingDate), through the same "GetClientWiseHolding" with its own menu name. The rows have the NSDL
 * holding shape, so the NSDL row adapter shows them.
 */
public class CDSLHoldingReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView CDSLHldList;
    CustAdaNSDLHld CDSLHldListAda;
    EditText edtclientDet, editsearch;
    Button btnAllClients;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout;
    RotateLoading pb;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows last shown. The share icons act only while this list is non-empty, and it is replaced
     * only by a non-empty parse, so a document can be requested only after a report has loaded.
     */
    List<Holding> Holding = new ArrayList<Holding>();
    /**
     * Created in onCreate on the main thread, so message 1 from the worker thread is handled
     * there.
     */
    public Handler handler = null;
    /**
     * "refresh" makes a finished list load end with a toast; "service" marks a submit.
     */
    String checkService = "";
    /**
     * Both flags are set before each ServiceCall and read on the worker thread to pick the menu
     * name and the reply format. At most one of them is true at any time.
     */
    boolean pdfshare = false, excelShare = false;
    /**
     * Two-decimal format in the device's default locale, used for rate and value.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdsl_holding_report);
        try {
            CDSLHldList = (ListView) findViewById(R.id.lstCDSLHldLst);
            CDSLHldList.setOnItemClickListener(this);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            editsearch = (EditText) findViewById(R.id.search);
            pb = (RotateLoading) findViewById(R.id.basic);
            // The Excel icon is hidden for one package name, or whenever Constants.IsExcelEnabled
            // is false.
            if (Constants.appPackage.trim().contains("adityabirlabr") || !Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // No dialog is shown until a report has rows.
                    if (!Holding.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags are set before ServiceCall so that the request carries
                                // the PDF menu name.
                                pdfshare = true;
                                excelShare = false;
                                pb.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!Holding.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The mirror of the PDF case: only excelShare is set, so the
                                // request carries the XLS menu name.
                                pdfshare = false;
                                excelShare = true;
                                pb.start();
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtclientDet.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable s) {
                    // Any edit to the code hides the last report, so it is not shown under a
                    // different code.
                    ReportLayout.setVisibility(View.GONE);
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    checkService = "refresh";
                    // Clearing both flags makes a swipe reload the list rather than request a
                    // document.
                    pdfshare = false;
                    excelShare = false;
                    ServiceCall();
                }
            });
            btnAllClients.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The field's text is sent as the filter only when it differs from
                        // Constants.lastSelClient; otherwise an empty filter is passed.
                        String filter = Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()) ? "" : edtclientDet.getText().toString().trim();
                        new CDSLClientService(CDSLHoldingReport.this, CDSLHoldingReport.this, edtclientDet, pb).ServiceGetClientList(filter, "CDSL Holding Client", edtclientDet.getText().toString().trim(), "", "");
                    } catch (Exception e) {
                        e.getMessage();
                        pb.stop();
                    }
                }
            });
            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The spinner starts before validation. The alert's OK stops it when the code
                    // is empty or is the placeholder text.
                    pb.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pb.stop();
                                mSwipeRefreshLayout.setRefreshing(false);
                                ImgSubmit.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Submit stays disabled until the load finishes or fails. INVISIBLE keeps
                        // the report area's space while loading.
                        ImgSubmit.setEnabled(false);
                        ReportLayout.setVisibility(View.INVISIBLE);
                        ServiceCall();
                    }
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Filters the current adapter by the lower-cased query. Before the first
                        // load the adapter is null, and the catch absorbs the resulting exception.
                        CDSLHldListAda.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        ReportLayout.setVisibility(View.VISIBLE);
                        // A new adapter wraps the list that testMethod has just assigned.
                        CDSLHldListAda = new CustAdaNSDLHld(CDSLHoldingReport.this, Holding);
                        CDSLHldList.setAdapter(CDSLHldListAda);
                        if (checkService.equals("refresh")) {
                            Toast.makeText(CDSLHoldingReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        }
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
            // NSDLHoldingReport's request with the CDSL DP id in place of tcNSDLdpid.
            PropertyInfo[] lstPRop = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            // Fifteen parameters: the report filters, the menu name, then the user id, password
            // and connection string, firm and year, and the DP id from Constants.
            lstPRop[0].setName("lcOperator"); lstPRop[0].setValue(Constants.LD_UID);
            lstPRop[1].setName("lcHoldingDate"); lstPRop[1].setValue(Constants.cHoldingDate);
            lstPRop[2].setName("lcClosingDate"); lstPRop[2].setValue(Constants.cClosingDate);
            lstPRop[3].setName("lcBranchCode"); lstPRop[3].setValue(Constants.DpBranchID);
            lstPRop[4].setName("lcFromClientCode"); lstPRop[4].setValue(edtclientDet.getText().toString().trim());
            lstPRop[5].setName("lnFirmNumber"); lstPRop[5].setValue(Constants.cFirmNumber);
            lstPRop[6].setName("lcFinYear"); lstPRop[6].setValue(Constants.cFinancialYear);
            lstPRop[7].setName("lcMenuName");
            // Example: with pdfshare set, the menu name becomes "CDSL Holding Report~PDF", and the
            // reply's second '~' part is then read as the document reference.
            if (pdfshare) {
                lstPRop[7].setValue("CDSL Holding Report~PDF");
            } else if (excelShare) {
                lstPRop[7].setValue("CDSL Holding Report~XLS");
            } else {
                lstPRop[7].setValue("CDSL Holding Report");
            }
            // Both the holding date and the holding end date are Constants.cHoldingDate.
            lstPRop[8].setName("lcHoldingEndDate"); lstPRop[8].setValue(Constants.cHoldingDate);
            lstPRop[9].setName("lcUserName"); lstPRop[9].setValue(Constants.LD_UID);
            lstPRop[10].setName("lcPassword"); lstPRop[10].setValue(Constants.LD_PWD);
            lstPRop[11].setName("lcDataString"); lstPRop[11].setValue(Constants.LD_ConStr);
            lstPRop[12].setName("lcFirmNumber"); lstPRop[12].setValue(Constants.ConLDFirmNum);
            lstPRop[13].setName("lcFinancialYear"); lstPRop[13].setValue(Constants.ConLDFinYrs);
            lstPRop[14].setName("tcCDSLdpid"); lstPRop[14].setValue(Constants.cDpId);
            initiateSerViceCall("GetClientWiseHolding", lstPRop);
        } catch (Exception e) {
            // Covers failures while the request is being built. Failures of the call itself are
            // handled on the worker thread.
            pb.stop();
            mSwipeRefreshLayout.setRefreshing(false);
            ImgSubmit.setEnabled(true);
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {
        // The web service is called off the main thread. Each result path goes back to the main
        // looper before it touches views.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, props);
                    fileHandler(result);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                        pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                    }}, 10);
                }
            }

            private void fileHandler(String response) {
                try {
                    // These replies count as connection failures: an empty body, the timeout text,
                    // any reply containing the unresolved-host text, or the exact HTTP 500 text.
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                            AlertDialog alertDialog1 = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                            alertDialog1.setTitle("Alert");
                            alertDialog1.setCancelable(false);
                            alertDialog1.setMessage("Could not Connect to Server Please Try Later");
                            alertDialog1.setIcon(R.drawable.spam);
                            alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                                }
                            });
                            alertDialog1.show();
                        }}, 50);
                    } else {
                        // Index 1 is the document reference for a share, and index 2 is the holding JSON.
                        final String[] temp = response.split("\\~", -1);
                        // A share needs two '~' parts and a report needs three. Example: "0~No
                        // data" has two parts, so as a report it shows an alert reading "No data",
                        // the trimmed text after the first '~'. A reply with no '~' is shown
                        // whole.
                        if (temp.length < ((pdfshare || excelShare) ? 2 : 3)) {
                            final String msgText = response.substring(response.indexOf('~') + 1).trim();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {public void run() {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                                alertDialog1.setTitle("Alert");
                                alertDialog1.setCancelable(false);
                                alertDialog1.setMessage(msgText);
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                                    }
                                });
                                alertDialog1.show();
                            }});
                        } else if (pdfshare || excelShare) {
                            // The controls are reset first, then the second part goes to
                            // DownloadDoc on the main thread. The same DownPdf call serves both
                            // the PDF and the Excel reply.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {public void run() {
                                pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                                new DownloadDoc(CDSLHoldingReport.this).DownPdf(temp[1]);
                            }});
                        } else {
                            testMethod(temp[2]);
                        }
                    }
                } catch (Exception e) {
                    // Reached for a null reply, or if testMethod's caller throws. The controls are
                    // reset without an alert.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                        pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                    }}, 10);
                }
            }
        }).start();
    }

    /**
     * A missing key and the literal "null" both yield an empty string, and other values are
     * trimmed. This lets callers use isEmpty as their test for blank.
     */
    private String txt(JSONObject c, String key) throws Exception {
        return c.has(key) && !c.getString(key).trim().equals("null") ? c.getString(key).trim() : "";
    }

    /**
     * NSDLHoldingReport's parse: rate and value to two decimals, the ISIN cut to 10 characters and
     * used as the sort key.
     */
    protected void testMethod(String x) {
        try {
            // Runs on the worker thread, so results reach the view only through handler, and the
            // alerts are posted to the main looper.
            JSONArray jArr = new JSONObject(x).getJSONArray("GT");
            if (jArr.length() != 0) {
                // Rows collect locally and replace Holding only after every row has parsed, so a
                // bad row leaves the shown list as it was.
                List<Holding> rows = new ArrayList<Holding>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject c = jArr.getJSONObject(i);
                    Holding h = new Holding();
                    h.setisinCode(txt(c, "CISINCODE").isEmpty() ? "N/A" : txt(c, "CISINCODE"));
                    h.setHolding(txt(c, "HOLDINGDES").isEmpty() ? "N/A" : txt(c, "HOLDINGDES"));
                    // Quantity is kept as text, and may be empty.
                    h.setQty(txt(c, "QTY"));
                    // Example: a RATE of "1520.5" becomes "1520.50" and a blank rate becomes
                    // "0.00". A non-numeric rate throws and aborts the parse.
                    h.setMktRt(txt(c, "RATE").isEmpty() ? "0.00" : df.format(Double.parseDouble(txt(c, "RATE"))));
                    h.setMktVal(txt(c, "VALUE").isEmpty() ? "0.00" : df.format(Double.parseDouble(txt(c, "VALUE"))));
                    String isin = txt(c, "ISIN");
                    // A 12-character ISIN keeps its first 10 characters, a shorter one stays
                    // whole, and a blank one becomes "N/A".
                    h.setHldDetail(isin.isEmpty() ? "N/A" : isin.length() < 10 ? isin : isin.substring(0, 10));
                    rows.add(h);
                }
                // Ascending string order of that key, so "N/A" rows fall where 'N' sorts among the
                // codes.
                Collections.sort(rows, new Comparator<Holding>() {
                    public int compare(final Holding object1, final Holding object2) {
                        return object1.getHldDetail().compareTo(object2.getHldDetail());
                    }
                });
                Holding = rows;
                // Passing the result through handler moves the adapter swap to the main thread.
                handler.sendEmptyMessage(1);
            } else {
                // An empty GT array is reported as no records, and the last list stays in Holding.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                    AlertDialog alertDialog1 = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                    alertDialog1.setTitle("Alert");
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("No Record Found");
                    alertDialog1.setIcon(R.drawable.spam);
                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
                        }
                    });
                    alertDialog1.show();
                }}, 50);
            }
        } catch (Exception e) {
            // A missing GT array, malformed JSON or a bad number ends here and only resets the
            // controls.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {public void run() {
                pb.stop(); mSwipeRefreshLayout.setRefreshing(false); ImgSubmit.setEnabled(true);
            }}, 10);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only highlights the row, hides the keyboard and drops focus from the search box.
        CDSLHldListAda.setSelectedIndex(position);
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(CDSLHldList.getWindowToken(), 0);
        editsearch.clearFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Puts the same menu as the popup into the action bar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(CDSLHoldingReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh reloads only when the code field is not blank; otherwise it does nothing
                // and shows no alert.
                if (item.getItemId() == R.id.refrr) {
                    if (!edtclientDet.getText().toString().trim().equals("")) {
                        pb.start();
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        ServiceCall();
                    }
                } else if (item.getItemId() == R.id.menus) {
                    // With CLEAR_TOP, if the target is already in the task, the activities above
                    // it, this one included, are finished.
                    Intent intent = new Intent(CDSLHoldingReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(CDSLHoldingReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(CDSLHoldingReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout clears every entry of the LoginPref file, then returns to the
                            // login screen with CLEAR_TOP.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(CDSLHoldingReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CDSLHoldingReport.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                // The selected action has already run when false is returned.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // The popup's menu is cleared and inflated again, so menu_main appears once, with the
        // login-name item retitled.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Not the framework callback. showPopup calls it with the popup's menu; it sets the welcome
     * title and defers to the activity's onPrepareOptionsMenu.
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
        // The selected code is cleared after leaving, so the next screen does not inherit it
        // through Constants.
        Constants.selClientCode = "";
    }
}
