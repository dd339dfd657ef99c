/*
 * Shows a searchable list of client rows, each with debit and credit balances, a ledger balance
 * and one amount per column from BSE through NSEM, with credit and debit totals underneath. The
 * first load parses the JSON section of the response already held in Constants.ServiceResp. Swipe
 * refresh and the PDF and Excel buttons instead send a GetLedgerPosition SOAP request on a worker
 * thread through ServiceCall and initiateSerViceCall. fileHandler sorts each response by its
 * prefix, testMethod parses rows into NCS, and message 1 on the main-thread handler rebuilds the
 * adapter and totals. A tap opens a detail popup, and a long press publishes the row to shared
 * statics and moves to the next tab.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaExpectPayin;
import com.welvobex.CustomAdapter.ExpectPayGetSet;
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
 * The fragment is its own row-click listener, so onItemClick below opens the detail popup for a
 * tapped row.
 */
public class ExpectedPayinTabOne extends Fragment implements AdapterView.OnItemClickListener {

    ListView TrialList;
    EditText editsearch;
    /**
     * A new adapter is built in message 1 each time rows arrive, so this is null until the first
     * successful parse. A search typed before then throws inside afterTextChanged, and that
     * exception is caught.
     */
    CustAdaExpectPayin custAdaExpectPayin;
    /**
     * Root view inflated in onCreateView and returned to the framework; every view lookup in this
     * class goes through it.
     */
    View x;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RotateLoading progressBar1;
    LinearLayout ReportLayout, TotalLayout;
    public static boolean hidescreen = false;

    /**
     * Keys read from each object of the "GT" JSON array. The exchange keys and LedgerBalance also
     * serve as the left-hand labels in the detail popup, so changing one changes both the parsing
     * and the popup text.
     */
    final String NODE_CLIENTCODE = "Client Code";
    final String NODE_CLIENTNAME = "Client Name";
    final String NODE_NETDEBIT = "Debit Balance";
    final String NODE_NETCREDIT = "Credit Balance";
    final String NODE_BSE = "BSE";
    final String NODE_BSEC = "BSEC";
    final String NODE_BSEF = "BSEF";
    final String NODE_BSEM = "BSEM";
    final String NODE_MCX = "MCX";
    final String NODE_MCXC = "MCXC";
    final String NODE_NCDX = "NCDX";
    final String NODE_NSE = "NSE";
    final String NODE_NSEC = "NSEC";
    final String NODE_NSEF = "NSEF";
    final String NODE_NSEL = "NSEL";
    final String NODE_NSEM = "NSEM";
    final String  LedgerBalance = "Ledger Balance";

    ImageView ExcelSubmit,PdfSubit;
    List<ClientGetset> clientList;
    /**
     * The rows currently backing the list. testMethod replaces the whole object rather than
     * refilling it. Message 1, the row click, the long press and the export buttons all read from
     * it, and the export buttons do nothing while it is empty.
     */
    List<ExpectPayGetSet> NCS = new ArrayList<>();
    /**
     * Assigned in onCreateView before the startup thread starts. testMethod sends message 1
     * through this field from worker threads.
     */
    public Handler handler = null;
    /**
     * Every request started from this screen sets checkService to "refresh", which makes message 1
     * show a toast and stop the swipe indicator. resp keeps the latest raw response so that the
     * delayed alert runnables can read it after fileHandler has returned.
     */
    String checkService = "",resp = "";
    TextView txtTotNetCr,txtTotNetDr,txtLongPressHint;
    /**
     * Chosen before each request. When either flag is true, a successful response is downloaded as
     * a document instead of being parsed into rows. Only the buttons and the swipe refresh change
     * these flags.
     */
    boolean pdfshare=false,excelShare=false;
    String StrMethodName = "";
    /**
     * Set to "start" by ServiceCall. The worker thread discards a response while this holds
     * "stop".
     */
    String checkbackpressed = "";
    /**
     * Formats the totals using the device's default locale symbols. testMethod uses its own
     * US-symbol format for the per-row values.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    /**
     * Finds the views and wires the buttons, the list and the search listeners. It then creates
     * the main-thread handler and starts a thread that parses the cached response. Any exception
     * during this setup is swallowed, and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_expected_payin_tab_one, container, false);
        try{
            ReportLayout = (LinearLayout)x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            TrialList = (ListView) x.findViewById(R.id.lstTrailList);
            progressBar1 = (RotateLoading)x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            txtTotNetDr = (TextView)x.findViewById(R.id.txttotnetdr);
            txtTotNetCr = (TextView)x.findViewById(R.id.txttotalnetcr);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            PdfSubit = (ImageView)x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView)x.findViewById(R.id.excel);
            txtLongPressHint=(TextView)x.findViewById(R.id.txtLongPressHint);
            TrialList.setOnItemClickListener(this);
            // When the app package name contains this substring, the Excel button is hidden no
            // matter what the flag check below decides.
            if(Constants.appPackage.trim().contains("adityabirlabr")){
                ExcelSubmit.setVisibility(View.GONE);
            }
            // The PDF button asks for confirmation. On YES it sends a fresh request whose
            // successful response is handed to DownloadDoc instead of being shown as rows.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no rows there is nothing to export, so the tap is ignored.
                    if (!NCS.isEmpty()) {
                        // Marking the request as a refresh keeps ReportLayout visible while
                        // ServiceCall runs.
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // Only dismisses the dialog; no state changes.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // pdfshare makes the "99~" branch of fileHandler download the
                                // document named in the response. Both flags stay as set until the
                                // Excel button or a swipe refresh changes them.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });

                        alertDialog.show();
                    }
                }

            });
            // Either this flag or the package check above can hide the button, and nothing in this
            // class shows it again.
            if(!Constants.IsExcelEnabled)
            {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Same confirmation flow as the PDF button, differing only in the flag it raises. The
            // download call in fileHandler is the same for both.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NCS.isEmpty())
                    {
                        checkService="refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // excelShare routes the next successful response to the document
                                // download path, just as pdfshare does.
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
            // The spinner runs until message 1, an error alert's OK button, or one of the catch
            // handlers stops it.
            progressBar1.start();

            // A long press publishes the chosen client to shared static state and then switches
            // tabs, so the next tab can read which client and which columns apply.
            TrialList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                    try{
                        // Constants.longPressed and selClientCode are static, and they are set
                        // before the tab switch so they are already in place when the next tab is
                        // selected.
                        Constants.longPressed = true;
                        Constants.selClientCode = NCS.get(pos).get_AccCode().trim();

                        // exchList is rebuilt from scratch with the names of the columns whose
                        // amount is nonzero, in the order of the checks below. For example, with
                        // bse "0.00", mcx "-10.00", nse "125.50" and all other columns zero, it
                        // becomes [MCX, NSE]. testMethod stores these values with a dot separator,
                        // so parseDouble accepts them.
                        ExpectedPayinPayoutMain.exchList.clear();
                        if(Double.parseDouble(NCS.get(pos).get_bse().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("BSE");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_bsec().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("BSEC");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_bsef().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("BSEF");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_bsem().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("BSEM");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_mcx().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("MCX");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_mcxc().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("MCXC");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_ncdx().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("NCDX");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_nse().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("NSE");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_nsec().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("NSEC");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_nsef().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("NSEF");
                        }
                        if(Double.parseDouble(NCS.get(pos).get_nsem().trim())!=0){
                            ExpectedPayinPayoutMain.exchList.add("NSEM");
                        }

                        // Selects the tab after the current one. Any failure in this listener,
                        // such as a parse error or a missing tab, is swallowed. Returning true
                        // still consumes the long press, so no click follows it.
                        int tabpos = ExpectPayinPayoutUtil.tabLayout.getSelectedTabPosition();
                        ExpectPayinPayoutUtil.tabLayout.getTabAt(tabpos+1).select(); // switch to the next tab

                    }catch (Exception ex){
                        ex.getMessage();
                    }
                    return true;
                }
            });


            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // A swipe resets both export flags, so the next successful response is parsed into
            // rows. The list and search box are disabled until the response is handled.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try{
                        checkService="refresh";
                        pdfshare = false;
                        excelShare = false;
                        // Clearing the search box fires afterTextChanged with an empty string
                        // before the request goes out.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        TrialList.setEnabled(false);
                        // The list and search box stay disabled until message 1 or one of the
                        // error paths enables them again.
                        editsearch.setEnabled(false);
                        ServiceCall();
                    }catch(Exception ex){
                        // If starting the request throws, the controls are re-enabled at once so
                        // the screen is not left locked.
                        ex.getMessage();
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });

            // on typing in edittext box
            editsearch.addTextChangedListener(new TextWatcher() {
                // Lowercases the text with the device locale before handing it to the adapter's
                // filter, so the adapter always receives lowercase text.
                public void afterTextChanged(Editable arg0) {
                    try{
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaExpectPayin.filter(text);
                    }catch(Exception ex){
                        // Reached mainly when the adapter is still null. Re-enabling here undoes a
                        // disable left by a refresh in progress.
                        ex.getMessage();
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);

                    }
                }

                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
            });


            // The first load runs off the UI thread and uses the response already stored in
            // Constants.ServiceResp instead of calling the service again.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {

						// An empty cached response means there is nothing to parse. A generic
						// alert is shown on the main thread after 500 ms.
						if (Constants.ServiceResp.equals("")) {
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Skips the alert if the fragment has been detached during the
									// delay, since the dialog builder needs a context.
									if (getContext() == null) {
										return;
									}
									final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
									alertDialog.setTitle("Alert");
									alertDialog.setCancelable(false);
									alertDialog.setMessage("Something went wrong."
											+ "Please Try Again Later");
									alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									});
									alertDialog.show();

								}
							}, 500);

						} else {
							// The split keeps empty parts because of the -1 limit. For example,
							// "99~a~{...}" becomes ["99", "a", "{...}"], and the third part is the
							// JSON handed to testMethod.
							String jsonSection = Constants.ServiceResp.split("\\~",-1)[2];
							testMethod(jsonSection);
						}

					} catch (Exception ex) {
						// Covers a cached response with fewer than three '~'-separated parts, and
						// any other error. Only the spinner is stopped, 50 ms later on the main
						// thread.
						ex.getMessage();
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar1.stop();
							}

						}, 50);

                    }
                }


            };

            // Created on the UI thread, so this Handler is bound to the main looper, and messages
            // sent from worker threads run on the UI thread. Only what == 1, sent by testMethod
            // after NCS is filled, is handled; other codes are ignored.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:

                        // run the result here on ui thread
                        try {
                                ReportLayout.setVisibility(View.VISIBLE);
                                TotalLayout.setVisibility(View.VISIBLE);
                                progressBar1.stop();

                                editsearch.setEnabled(true);
                                TrialList.setEnabled(true);
                                // The adapter is rebuilt over the new NCS object because
                                // testMethod replaces the list instead of refilling the one the
                                // old adapter holds.
                                custAdaExpectPayin = new CustAdaExpectPayin(getActivity(), NCS);
                                TrialList.setAdapter(custAdaExpectPayin);
                                // Only refresh-style requests get the toast and stop the swipe
                                // indicator. Every request started from this screen is marked that
                                // way.
                                if (checkService.equals("refresh")) {
                                    Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                            // Sums every row in NCS, whatever the search filter shows. For
                            // example, credits "100.00" and "50.25" give 150.25, displayed as
                            // "150.25" through the df field. A value that fails to parse stops the
                            // loop in the catch, and the previous totals text stays on screen.
                            Double TotNetCr = 0.0,TotNetDr=0.0;
                            for (int pos=0;pos < NCS.size() ; pos++)
                            {
                                TotNetCr += Double.parseDouble(NCS.get(pos).get_NetCredit());
                                TotNetDr += Double.parseDouble(NCS.get(pos).get_NetDebit());
                            }
                            txtTotNetCr.setText(df.format(TotNetCr));
                            txtTotNetDr.setText(df.format(TotNetDr));

                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };
            // Started after handler is created, since the thread reports to it.
            thread.start();

        }catch (Exception ex){
            ex.getMessage();
        }
        return x;
    }
    /**
     * Builds the eleven named parameters of a GetLedgerPosition request from shared Constants
     * values and the saved sort setting, then hands them to initiateSerViceCall. ServiceCall
     * itself returns at once.
     */
    private void ServiceCall(){
        try{
            // Clearing resp and setting checkbackpressed to "start" prepares the state the worker
            // thread reads when the response arrives.
            resp="";
            checkbackpressed="start";
            if(!checkService.equals("refresh")){
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.VISIBLE);
            }
            // Clears the search box so the filter text does not carry over onto the rows that are
            // about to arrive.
            editsearch.setText("");
            editsearch.clearFocus();
            // Constants.UIdata must hold at least one '|'. Without one, indexing [1] throws, the
            // catch below swallows the exception, and no request is sent.
            String[] sortSplit = Constants.UIdata.split("\\|",-1);
            String TC_SORT = sortSplit[0];
            String TC_ASCDESC = sortSplit[1];

            // Any second part containing the character 0 becomes "desc", and anything else passes
            // through unchanged. For example, "A|0" sends tcSortorder "A" with tcAscdesc "desc",
            // while "A|1" sends "1".
            if (TC_ASCDESC.contains("0")) {
                TC_ASCDESC = "desc";
            }
            String ServiceName = "GetLedgerPosition";
            // One slot per request parameter. Each index below must get both setName and setValue,
            // because an unnamed slot would still be sent.
            PropertyInfo[] properties = new PropertyInfo[]
                    {
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo()
                    };

            // Login, connection data, firm, financial year, branch and transaction date are all
            // read from static Constants that are filled elsewhere.
            properties[0].setName("lcUserName");
            properties[0].setValue(Constants.LD_UID);

            properties[1].setName("lcPassword");
            properties[1].setValue(Constants.LD_PWD);

            properties[2].setName("lcDataString");
            properties[2].setValue(Constants.LD_ConStr);

            properties[3].setName("lcFirmNumber");
            properties[3].setValue(Constants.ConLDFirmNum);

            properties[4].setName("lcFinancialYear");
            properties[4].setValue(Constants.ConLDFinYrs);

            properties[5].setName("lcBranchId");
            properties[5].setValue(Constants.ConBranchId.trim());

            properties[6].setName("tcTrandate");
            properties[6].setValue(Constants.ConTodayDate);

            // tnConvertTo is fixed at "1" for every request from this screen.
            properties[7].setName("tnConvertTo");
            properties[7].setValue("1");

            properties[8].setName("tcSortorder");
            properties[8].setValue(TC_SORT);

            properties[9].setName("tcAscdesc");
            properties[9].setValue(TC_ASCDESC);

            properties[10].setName("tcDeviceinfo");
            properties[10].setValue(Constants.ModelName);

            initiateSerViceCall(ServiceName, properties);



        }catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Runs the SOAP call on a new worker thread, then classifies the response in fileHandler on
     * that same thread. Every UI change from here on is posted to the main looper or sent through
     * the field handler.
     */
    private void initiateSerViceCall(final String methodName,
                                     final PropertyInfo[] properties) {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the call returns. The result is a single
                    // string that fileHandler inspects by its prefix.
                    String respnsone = AndroidUtils.callWebService(methodName,
                            properties);
                    // A value of "stop" means the screen no longer wants the result, so the
                    // response is dropped without any UI change.
                    if(!checkbackpressed.equals("stop")){
                        fileHandler(respnsone);
                    }

                } catch (Exception e) {

                    // The call threw, so the controls are reset on the main thread. The nested
                    // catch repeats the same reset in case the first attempt throws.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                e.getMessage();
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }catch(Exception ex){
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        }
                    });



                }
            }

            // Classifies a raw response in this order: a transport failure, a "99~" success, a
            // "01~" message, or anything else. Each branch ends by posting its UI work to the main
            // looper.
            private void fileHandler(final String result) {
                try {
                    // Stored in the field so the delayed runnables below can read it after this
                    // method returns.
                    resp = result;
                    // Transport failures are recognised by their exact text: a socket timeout, a
                    // failed host lookup, a blank response or an HTTP 500 message. A null result
                    // throws here and lands in the catch at the end.
                    if (result.equals("java.net.SocketTimeoutException")
                            || result.trim()
                            .contains("No address associated with hostname")
                            || result.trim().equals("")
                            || result.trim()
                            .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || result.trim().equals("")
                            || result.trim()
                            .equals("java.net.SocketTimeoutException")
                            || result
                            .trim()
                            .contains(
                                    "No address associated with hostname")) {

                        // After one second, a non-cancelable alert says the server cannot be
                        // reached. The spinner, list, search box and swipe indicator are reset
                        // only when OK is pressed.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected"
                                            + "\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }

                                    });
                                    alertDialog.show();

                                } catch (Exception ex) {
                                    // If the alert cannot be built, for example because no context
                                    // is attached, the controls are still reset 10 ms later.
                                    ex.getMessage();
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);

                                }

                            }
                        }, 1000);

                    }

                    else if(result.trim().startsWith("99~")){
                        // This "99~" branch is the only one that parses rows or downloads a file.
                        // The third part holds the row JSON, and the second part is the argument
                        // passed to the document download.
                        final String[] Ressplit = resp.split("\\~",-1);
                        // A plain refresh reparses the JSON section into NCS, while an export
                        // request leaves the current rows untouched. An index error from a
                        // response that is too short is caught here.
                        if(!pdfshare && !excelShare)
                        {
                            try {
                                testMethod(Ressplit[2]);
                            }catch (Exception ex){
                                ex.getMessage();
                            }

                        }
                        else
                        {
                            // Export path: the controls are reset on the main thread and the
                            // second part goes to DownloadDoc.DownPdf. The same call serves both
                            // PDF and Excel requests.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    TrialList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc downpdf = new DownloadDoc(getContext());
                                    downpdf.DownPdf(Ressplit[1]);
                                }
                            });

                        }
                    }
                    else if(result.startsWith("01~")){
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                });

                                alertDialog.show();
                            }
                        }, 50);
                    }
                    else {

                        // Any other response is shown in an alert with its surrounding whitespace
                        // trimmed, and the controls are reset only when OK is pressed.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception ex) {
                    // Covers a null result and failures while posting. The controls are reset 10
                    // ms later on the main thread.
                    ex.getMessage();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * Parses the "GT" array into a new NCS list and then sends message 1. It runs on whichever
     * worker thread called it, so it touches no views directly and posts every UI change.
     */
    private void testMethod(String backResp) {
        try {

            // US symbols guarantee a dot as the decimal separator, so row values can be read back
            // by Double.parseDouble in the totals and the long press on any device locale.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            JSONObject jsons = new JSONObject(backResp);
            // A missing "GT" key or malformed JSON throws JSONException and lands in the catch
            // below.
            JSONArray jsonGT = jsons.getJSONArray("GT");

            // An empty array shows "No Record Found" after one second and does not send message 1,
            // so NCS keeps its previous rows.
            if (jsonGT.length() == 0) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK hides both the report and total layouts and stops the swipe
                                // indicator.
                                progressBar1.stop();
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            } else {
                // Generating Inner Parameters
                NCS = new ArrayList<ExpectPayGetSet>();
                // Each array element becomes one row, in array order, which is also the list
                // order.
                for (int pos = 0; pos < jsonGT.length(); pos++) {
                    // Every field follows the same rule: it is taken only when the key exists, its
                    // text is not blank after trimming, and it is not the literal string "null".
                    // Otherwise code and name become "" and every amount becomes "0.00".
                    ExpectPayGetSet RGS = new ExpectPayGetSet();
                    JSONObject c = jsonGT.getJSONObject(pos);
                    {
                        //01 clientcode
                        if (c.has(NODE_CLIENTCODE)
                                && !c.getString(NODE_CLIENTCODE).trim().equals("")
                                && !c.getString(NODE_CLIENTCODE).equals("null")) {
                            // Code and name are stored untrimmed; only the emptiness test trims
                            // them.
                            RGS.set_AccCode(c.getString(NODE_CLIENTCODE));
                        } else {
                            RGS.set_AccCode("");
                        }
                        //01 clientname
                        if (c.has(NODE_CLIENTNAME)
                                && !c.getString(NODE_CLIENTNAME).trim().equals("")
                                && !c.getString(NODE_CLIENTNAME).equals("null")) {
                            RGS.set_AccName(c.getString(NODE_CLIENTNAME));
                        } else {
                            RGS.set_AccName("");
                        }
                        // Debit Balance
                        if (c.has(NODE_NETDEBIT)
                                && !c.getString(NODE_NETDEBIT).trim().equals("")
                                && !c.getString(NODE_NETDEBIT).equals("null")) {
                            // Amounts are reformatted to exactly two decimals, so "1234.5" becomes
                            // "1234.50" and "-3" becomes "-3.00". A non-numeric value throws
                            // NumberFormatException and sends the whole parse to the catch.
                            RGS.set_NetDebit(df.format(Double.parseDouble(c.getString(NODE_NETDEBIT))));
                        } else {
                            RGS.set_NetDebit("0.00");
                        }
                        // Credit Balance
                        if (c.has(NODE_NETCREDIT)
                                && !c.getString(NODE_NETCREDIT).trim().equals("")
                                && !c.getString(NODE_NETCREDIT).equals("null")) {
                            RGS.set_NetCredit(df.format(Double.parseDouble(c.getString(NODE_NETCREDIT))));
                        } else {
                            RGS.set_NetCredit("0.00");
                        }
                        // BSE
                        if (c.has(NODE_BSE)
                                && !c.getString(NODE_BSE).trim().equals("")
                                && !c.getString(NODE_BSE).equals("null")) {
                            RGS.set_bse(df.format(Double.parseDouble(c.getString(NODE_BSE))));
                        } else {
                            RGS.set_bse("0.00");
                        }
                        // BSEC
                        if (c.has(NODE_BSEC)
                                && !c.getString(NODE_BSEC).trim().equals("")
                                && !c.getString(NODE_BSEC).equals("null")) {
                            RGS.set_bsec(df.format(Double.parseDouble(c.getString(NODE_BSEC))));
                        } else {
                            RGS.set_bsec("0.00");
                        }
                        // BSEF
                        if (c.has(NODE_BSEF)
                                && !c.getString(NODE_BSEF).trim().equals("")
                                && !c.getString(NODE_BSEF).equals("null")) {
                            RGS.set_bsef(df.format(Double.parseDouble(c.getString(NODE_BSEF))));
                        } else {
                            RGS.set_bsef("0.00");
                        }
                        // BSEM
                        if (c.has(NODE_BSEM)
                                && !c.getString(NODE_BSEM).trim().equals("")
                                && !c.getString(NODE_BSEM).equals("null")) {
                            RGS.set_bsem(df.format(Double.parseDouble(c.getString(NODE_BSEM))));
                        } else {
                            RGS.set_bsem("0.00");
                        }
                        // MCX
                        if (c.has(NODE_MCX)
                                && !c.getString(NODE_MCX).trim().equals("")
                                && !c.getString(NODE_MCX).equals("null")) {
                            RGS.set_mcx(df.format(Double.parseDouble(c.getString(NODE_MCX))));
                        } else {
                            RGS.set_mcx("0.00");
                        }
                        // MCXC
                        if (c.has(NODE_MCXC)
                                && !c.getString(NODE_MCXC).trim().equals("")
                                && !c.getString(NODE_MCXC).equals("null")) {
                            RGS.set_mcxc(df.format(Double.parseDouble(c.getString(NODE_MCXC))));
                        } else {
                            RGS.set_mcxc("0.00");
                        }
                        // NCDX
                        if (c.has(NODE_NCDX)
                                && !c.getString(NODE_NCDX).trim().equals("")
                                && !c.getString(NODE_NCDX).equals("null")) {
                            RGS.set_ncdx(df.format(Double.parseDouble(c.getString(NODE_NCDX))));
                        } else {
                            RGS.set_ncdx("0.00");
                        }
                        // NSE
                        if (c.has(NODE_NSE)
                                && !c.getString(NODE_NSE).trim().equals("")
                                && !c.getString(NODE_NSE).equals("null")) {
                            RGS.set_nse(df.format(Double.parseDouble(c.getString(NODE_NSE))));
                        } else {
                            RGS.set_nse("0.00");
                        }
                        //NSEC
                        if (c.has(NODE_NSEC)
                                && !c.getString(NODE_NSEC).trim().equals("")
                                && !c.getString(NODE_NSEC).equals("null")) {
                            RGS.set_nsec(df.format(Double.parseDouble(c.getString(NODE_NSEC))));
                        } else {
                            RGS.set_nsec("0.00");
                        }
                        //NSEF
                        if (c.has(NODE_NSEF)
                                && !c.getString(NODE_NSEF).trim().equals("")
                                && !c.getString(NODE_NSEF).equals("null")) {
                            RGS.set_nsef(df.format(Double.parseDouble(c.getString(NODE_NSEF))));
                        } else {
                            RGS.set_nsef("0.00");
                        }
                        //NSEL
                        if (c.has(NODE_NSEL)
                                && !c.getString(NODE_NSEL).trim().equals("")
                                && !c.getString(NODE_NSEL).equals("null")) {
                            RGS.set_nsel(df.format(Double.parseDouble(c.getString(NODE_NSEL))));
                        } else {
                            RGS.set_nsel("0.00");
                        }
                        //NSEM
                        if (c.has(NODE_NSEM)
                                && !c.getString(NODE_NSEM).trim().equals("")
                                && !c.getString(NODE_NSEM).equals("null")) {
                            RGS.set_nsem(df.format(Double.parseDouble(c.getString(NODE_NSEM))));
                        } else {
                            RGS.set_nsem("0.00");
                        }
                        //Ledger Balance
                        if (c.has(LedgerBalance)
                                && !c.getString(LedgerBalance).trim().equals("")
                                && !c.getString(LedgerBalance).equals("null")) {
                            // Ledger balance follows the same two-decimal rule and appears as the
                            // last line of the detail popup.
                            RGS.set_ledgerBa0lance(df.format(Double.parseDouble(c.getString(LedgerBalance))));
                        } else {
                            RGS.set_ledgerBa0lance("0.00");
                        }
                        // The row is added only after all fields are set, so a row that fails
                        // partway through is never added.
                        NCS.add(RGS);
                    }
                }
                // Sent through the field handler, not a local handler, so the adapter and totals
                // update runs on the UI thread.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            // Any parse error resets the controls after 100 ms and shows the exception message as
            // a toast if the fragment still has a context.
            ex.getMessage();

            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    TrialList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }

    }

    /**
     * Opens a popup for the tapped row with its header values and one label/value pair per column.
     * Any exception while building it is swallowed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{

            // Uses a custom theme with no title bar. requestWindowFeature must run before
            // setContentView, so these calls cannot be reordered.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            // Setting dialog view
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_popup_detailview_3rows);

            // Header views: name, net debit and net credit, plus a detail line that shows the
            // client code.
            TextView txt1 = (TextView) dialog.findViewById(R.id.lbl1);
            TextView txt2 = (TextView) dialog.findViewById(R.id.lbl2);
            TextView txt3 = (TextView) dialog.findViewById(R.id.lbl3);
            TextView txt4 = (TextView) dialog.findViewById(R.id.lbl4);
            TextView txt5 = (TextView) dialog.findViewById(R.id.lbldet1);
            TextView txt6 = (TextView) dialog.findViewById(R.id.lbldet2);

            // lblD1 to lblD13 receive the column labels and txtD1 to txtD13 the matching values,
            // paired by number.
            TextView txt7 = (TextView) dialog.findViewById(R.id.lblD1);
            TextView txt8 = (TextView) dialog.findViewById(R.id.lblD2);
            TextView txt9 = (TextView) dialog.findViewById(R.id.lblD3);
            TextView txt10 = (TextView) dialog.findViewById(R.id.lblD4);
            TextView txt11 = (TextView) dialog.findViewById(R.id.lblD5);
            TextView txt12 = (TextView) dialog.findViewById(R.id.lblD6);
            TextView txt13 = (TextView) dialog.findViewById(R.id.lblD7);
            TextView txt14 = (TextView) dialog.findViewById(R.id.lblD8);
            TextView txt15 = (TextView) dialog.findViewById(R.id.lblD9);
            TextView txt16 = (TextView) dialog.findViewById(R.id.lblD10);
            TextView txt17 = (TextView) dialog.findViewById(R.id.lblD11);
            TextView txt18 = (TextView) dialog.findViewById(R.id.lblD12);
            TextView txt19 = (TextView) dialog.findViewById(R.id.lblD13);

            TextView txt20 = (TextView) dialog.findViewById(R.id.txtD1);
            TextView txt21 = (TextView) dialog.findViewById(R.id.txtD2);
            TextView txt22 = (TextView) dialog.findViewById(R.id.txtD3);
            TextView txt23 = (TextView) dialog.findViewById(R.id.txtD4);
            TextView txt24 = (TextView) dialog.findViewById(R.id.txtD5);
            TextView txt25 = (TextView) dialog.findViewById(R.id.txtD6);
            TextView txt26 = (TextView) dialog.findViewById(R.id.txtD7);
            TextView txt27 = (TextView) dialog.findViewById(R.id.txtD8);
            TextView txt28 = (TextView) dialog.findViewById(R.id.txtD9);
            TextView txt29 = (TextView) dialog.findViewById(R.id.txtD10);
            TextView txt30 = (TextView) dialog.findViewById(R.id.txtD11);
            TextView txt31 = (TextView) dialog.findViewById(R.id.txtD12);
            TextView txt32 = (TextView) dialog.findViewById(R.id.txtD13);

            LinearLayout lay1 = (LinearLayout) dialog.findViewById(R.id.lay4);

            // Defining actions

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard left open by the search box before the popup appears.
            imm.hideSoftInputFromWindow(TrialList.getWindowToken(), 0);
            editsearch.clearFocus();

            // position is used directly as an index into NCS, and it also becomes the adapter's
            // selected index.
            ExpectPayGetSet row = NCS.get(position);
            custAdaExpectPayin.setSelectedIndex(position);
            txt1.setText(row.get_AccName());
            txt2.setText(row.get_NetDebit());
            txt3.setText(row.get_NetCredit());
            txt5.setText("Client Code : "+row.get_AccCode());
            txt5.setVisibility(View.VISIBLE);
            txt6.setVisibility(View.GONE);

            // Labels reuse the JSON key constants, and each value is prefixed with ": ".
            txt7.setText(NODE_BSE);
            txt20.setText(": "+row.get_bse());
            txt8.setText(NODE_BSEC);
            txt21.setText(": "+row.get_bsec());
            txt9.setText(NODE_BSEF);
            txt22.setText(": "+row.get_bsef());
            txt10.setText(NODE_BSEM);
            txt23.setText(": "+row.get_bsem());

            txt11.setText(NODE_MCX);
            txt24.setText(": "+row.get_mcx());
            txt12.setText(NODE_MCXC);
            txt25.setText(": "+row.get_mcxc());
            txt13.setText(NODE_NCDX);
            txt26.setText(": "+row.get_ncdx());

            txt14.setText(NODE_NSE);
            txt27.setText(": "+row.get_nse());
            txt15.setText(NODE_NSEC);
            txt28.setText(": "+row.get_nsec());
            txt16.setText(NODE_NSEF);
            txt29.setText(": "+row.get_nsef());
            txt17.setText(NODE_NSEL);
            txt30.setText(": "+row.get_nsel());
            txt18.setText(NODE_NSEM);
            txt31.setText(": "+row.get_nsem());
            txt19.setText(LedgerBalance);
            txt32.setText(": "+row.get_ledgerBa0lance());
            // The dialog is cancelable, so the back button or a tap outside closes it.
            dialog.show();

        }catch (Exception ex){ex.getMessage();}
    }
}
