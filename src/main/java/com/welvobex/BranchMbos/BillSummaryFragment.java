/*
 * Shows a bill summary list that the user can search, pull to refresh, open in a detail popup and
 * export as PDF or Excel. The first rows come from a reply already stored in
 * Constants.ServiceResp. Later loads call the Billsummary web service on a worker thread through
 * ServiceCall and initiateSerViceCall. Replies are tilde-separated: fileHandler routes each one by
 * its prefix, and testMethod turns the JSON in the third field into BillSumGetSet rows in NCS,
 * then messages handler so the list is rebuilt on the main thread. The flags pdfshare, excelShare,
 * checkService and checkbackpressed are shared between the click handlers and the worker thread,
 * and they decide what a reply does.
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
import com.welvobex.CustomAdapter.CustAdaBillSum;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is also the list's item-click listener, so a plain tap on a row lands in
 * onItemClick and opens the detail popup.
 */
public class BillSummaryFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView; the fragment's widgets are looked up from it there.
     */
    View x;
    CustAdaBillSum custAdaBillSum;
    ListView BillList;
    EditText editsearch;
    List<ClientGetset> clientList;
    TextView txtTotNetDr,txtTotNetCr;
    /**
     * Scratch Date reused by testMethod while it rewrites each bill date and pay-in date; it holds
     * only the last parsed value.
     */
    Date d1;
    LinearLayout ReportLayout,TotalLayout;
    RotateLoading progressBar1;
    ImageView PdfSubit,ExcelSubmit;
    /**
     * JSON keys read from each entry of the reply's GT array. These first four feed the list row:
     * account code, name, debit amount and credit amount.
     */
    final String NODE_CLIENTCODE = "OOWNCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_NETDEBIT = "BILLDAMOUNT";
    final String NODE_NETCREDIT = "BILLCAMOUNT";

    //for pop
    final String NODE_BILLNUMBER = "BILLNUMBER";
    /**
     * Keys for the extra fields shown in the detail popup and packed into Constants.LongPressData.
     * The amounts among them are reformatted to two decimals in testMethod.
     */
    final String NODE_BILLDATE = "BILLDATE";
    final String NODE_PAYINDATE = "DSETTLEPAYDATE";
    final String NODE_EXCH = "CEXCHCODE";
    final String NODE_BOOKTYPE = "CBOOKTYPE";
    final String NODE_SETTLEMENT = "NSETTLEMENT";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    final String NODE_MARGDR = "DRMARGIN";
    final String NODE_MARGCR = "CRMARGIN";
    final String NODE_FINALAMT= "NFINALAMOUNT";
    final String NODE_LEGBAL = "NLEDBALANCE";
    final String NODE_BOOKTYPECODE = "CBOOKTYPECODE";
    final String NODE_BRCODE = "BRCODE";
    /**
     * Rows parsed from the last non-empty reply. testMethod assigns a fresh list on each non-empty
     * reply, and the handler then builds a new adapter around it. The export buttons only act
     * while it holds rows.
     */
    List<BillSumGetSet> NCS = new ArrayList<>();

    /**
     * Created in onCreateView on the main thread. testMethod runs on worker threads and sends
     * message 1 here, so the list rebuild happens on the thread that owns the views.
     */
    public Handler handler = null;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Scratch string for the dd/MM/yyyy form of the date being parsed in testMethod.
     */
    private String datesend = "";
    /**
     * Set to "refresh" by the export buttons and the swipe gesture. When it is set, ServiceCall
     * keeps the report visible during the load, and the handler shows a "Data Refreshed" toast and
     * stops the swipe spinner. The first load from Constants.ServiceResp leaves it empty, so no
     * toast appears then.
     */
    String checkService="";
    /**
     * Together with excelShare, this decides what the next reply means. Either flag makes
     * ServiceCall request an export and makes fileHandler download instead of rebuilding the list.
     * Swipe refresh clears both flags; each export button sets one flag and clears the other.
     */
    boolean pdfshare=false;
    String StrMethodName="";
    /**
     * Raw reply from the last service call. ServiceCall resets it to empty, and the delayed alert
     * runnables read it after fileHandler has stored it.
     */
    String resp="";
    /**
     * ServiceCall sets this to "start" when a call begins; the worker thread drops its reply if it
     * reads "stop" here.
     */
    String checkbackpressed = "";
    /**
     * Two-decimal formatter with US symbols, so totals use a dot as the decimal separator whatever
     * the device locale. For example, 250.5 becomes "250.50" and 7 becomes "7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public String MyPREFERENCES = "LoginPref" ;
    boolean excelShare=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All widget wiring sits in one try block. If any lookup or listener setup throws, the
        // remaining setup is skipped, but the inflated view is still returned.
        x = inflater.inflate(R.layout.fragment_bill_summary, container, false);
        try {
            ReportLayout = (LinearLayout) (x.findViewById(R.id.reportLayout) );
            TotalLayout = (LinearLayout) (x.findViewById(R.id.totalview) );
            BillList = (ListView) x.findViewById(R.id.lstBillSum);
            progressBar1 = (RotateLoading)x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);

            txtTotNetDr = (TextView) x.findViewById(R.id.txttotnetdr);
            txtTotNetCr= (TextView) x.findViewById(R.id.txttotalnetcr);
            PdfSubit = (ImageView) (x.findViewById(R.id.pdf));
            ExcelSubmit = (ImageView) (x.findViewById(R.id.excel));
            BillList.setOnItemClickListener(this);

            // The spinner runs from creation until the first rows arrive; the handler or one of
            // the error paths stops it.
            progressBar1.start();


            // Excel export is hidden for one particular app package here, and again below whenever
            // Excel is disabled in Constants. Either check alone is enough to hide the button.
            if(Constants.appPackage.trim().contains("adityabirlabr"))
            {
                ExcelSubmit.setVisibility(View.GONE);
            }


            // PDF export runs the same Billsummary request again, with the menu name tagged as
            // PDF, after a confirmation dialog.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Export is offered only when rows are loaded; with an empty list the tap does
                    // nothing.
                    if(!NCS.isEmpty()) {
                        checkService="refresh";
                        AlertDialog alert = new AlertDialog.Builder(
                                getActivity()).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.pdfimg);

                        alert.setMessage("Do you want to Download and Share Pdf ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // close dialog

                            } });

                        // Only YES acts. It marks the next reply as a PDF export, clears the Excel
                        // flag so the two never combine, restarts the spinner and starts the
                        // request. NO just closes the dialog.
                        alert.setButton2("YES", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare=true;
                                excelShare=false;
                                progressBar1.start();
                                ServiceCall();

                            }
                        });
                        alert.show();
                    }
                }

            });
            if(!Constants.IsExcelEnabled)
            {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Mirrors the PDF button with the flags reversed, so ServiceCall tags the request as
            // XLS.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!NCS.isEmpty()) {
                        checkService="refresh";
                        AlertDialog alert = new AlertDialog.Builder(
                                getActivity()).create();
                        alert.setTitle("Alert");
                        alert.setIcon(R.drawable.excel);
                        alert.setCancelable(false);

                        alert.setMessage("Do you want to Download and Share Excel ?");
                        alert.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // close dialog

                            } });

                        alert.setButton2("YES", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare=false;
                                excelShare=true;
                                progressBar1.start();
                                ServiceCall();

                            }
                        });
                        alert.show();
                    }
                }

            });

            // Pull-to-refresh reloads the list from the service, with both export flags cleared so
            // the reply rebuilds the rows.
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        checkService="refresh";
                        pdfshare=false;
                        excelShare=false;
                        // The search text is cleared, and both the list and the search box are
                        // disabled until a reply path enables them again. This stops the user
                        // filtering or tapping rows while the data is being replaced.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BillList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                        BillList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });



            // The list is filtered after each edit; the text is lower-cased with the device locale
            // before it goes to the adapter.
            editsearch.addTextChangedListener(new TextWatcher() {
                                                  public void afterTextChanged(Editable arg0) {
                                                      try {
                                                          String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                                                          custAdaBillSum.filter(text);
                                                      } catch (Exception e) {
                                                          // Until the first list is built, custAdaBillSum is
                                                          // still null, so an edit made then ends up here and
                                                          // the controls are simply enabled.
                                                          e.getMessage();
                                                          BillList.setEnabled(true);
                                                          editsearch.setEnabled(true);
                                                      }

                                                  }

                                                  public void beforeTextChanged(CharSequence arg0,
                                                                                int arg1, int arg2, int arg3) {
                                                  }

                                                  public void onTextChanged(CharSequence arg0, int arg1,
                                                                            int arg2, int arg3) {
                                                  }
                                              }

            );

            // A Handler built without a Looper binds to the thread running onCreateView, which is
            // the main thread, so handleMessage may touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Message 1 is the only one sent, from testMethod once NCS holds the new rows.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.GONE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BillList.setEnabled(true);
                            // A new adapter is built over the current NCS each time, and whatever
                            // is in the search box is applied to it again.
                            custAdaBillSum = new CustAdaBillSum(getActivity(), NCS);
                            BillList.setAdapter(custAdaBillSum);
                            custAdaBillSum.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                            // Only refresh-style loads clear the swipe spinner and show the toast;
                            // the first load does neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }

                }

            };
            // The first load runs on a worker thread and reuses the reply already stored in
            // Constants.ServiceResp instead of calling the service.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // An empty stored reply means there is nothing to show. The alert is
                        // posted to the main thread after 500 ms.
                        if(Constants.ServiceResp.equals(""))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The alert is skipped if the fragment is no longer attached,
                                    // because the dialog builder needs an activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    AlertDialog alert = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Something went wrong.Please Try Again Later");
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // close dialog
                                                }
                                            });
                                    alert.show();
                                }
                            },500);
                        }
                        else
                        {
                            // The stored reply has the same tilde layout as a live one, with the
                            // JSON in field 2. For example, "99~A~{json}~10~5" yields "{json}".
                            // The -1 limit keeps empty fields, so the indexes do not shift when a
                            // field is blank.
                            String   ResponseForMethod = Constants.ServiceResp.split("\\~", -1)[2];
                            testMethod(ResponseForMethod);
                        }
                    } catch (Exception e) {
                        // A stored reply with fewer than three fields lands here and only stops
                        // the spinner.
                        e.getMessage();
                        progressBar1.stop();

                    }
                }
            }.start();



            // A long press hands the row to the second tab through static Constants fields instead
            // of opening the popup.
            BillList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        // The row is marked as selected in the adapter before the tab switches.
                        custAdaBillSum.setSelectedIndex(position);

                        // position is used directly as an index into NCS.
                        Constants.selClientCode = NCS.get(position).get_AccCode();
                        Constants.selVoucher = NCS.get(position).get_BillNum();
                        // Nine pipe-separated fields with a trailing pipe: bill number, exchange,
                        // book type code, settlement, bill date, product, branch code, book type,
                        // then the bill date again. Every part except the bill number is trimmed.
                        // For example, a row with bill number B1 and exchange EX begins "B1|EX|".
                        Constants.LongPressData = NCS.get(position).get_BillNum()+"|" +
                                ""+NCS.get(position).get_exch().trim()+"|" +
                                ""+ NCS.get(position).get_bookTypeCode().trim()+"|" +
                                ""+NCS.get(position).get_settl().trim()+"|" +
                                ""+NCS.get(position).get_billDate().trim()+"|" +
                                ""+NCS.get(position).get_prod().trim()+"|" +
                                ""+NCS.get(position).get_branchCode().trim()+"|"+
                                "" +NCS.get(position).get_booktype().trim()+"|" +
                                ""+NCS.get(position).get_billDate().trim()+"|" ;

                        // Selecting tab index 1 on BillSummaryUtil's tab layout moves the user on.
                        // The Constants fields above are filled before this switch.
                        BillSummaryUtil.tabLayout.getTabAt(1).select();


                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the long press, so Android does not also deliver the
                    // tap to onItemClick.
                    return true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }


    /**
     * Builds the Billsummary request from the filter string in Constants.UIdata and the login
     * fields in Constants, then hands it to initiateSerViceCall. The export confirmations and
     * swipe refresh call it, all on the main thread.
     */
    private void ServiceCall() {
        try {
            // Clears the previous reply and marks the call as running, so the worker thread will
            // process its result.
            resp="";
            checkbackpressed="start";

            // Hides the keyboard. getCurrentFocus can be null when nothing has focus, so this step
            // has its own catch and a failure does not stop the request.
            try {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // A refresh keeps the current report on screen during the load; any other call hides
            // it first.
            if(!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }
            // UIdata holds seven pipe-separated fields: from date, to date, settlement, client
            // code, include-JV flag, exchange code and clear-balance flag. With the -1 limit,
            // trailing empty fields are kept, so "a|b|c|d|e|f|" still gives seven parts. Fewer
            // parts make the index lookups throw, and the outer catch then skips the request.
            String[] UIDataSplit = Constants.UIdata.split("\\|", -1);
            String FromDate = UIDataSplit[0];
            String ToDate = UIDataSplit[1];
            String SettlementNo = UIDataSplit[2];
            String ClientCode = UIDataSplit[3];
            String IncludeJv = UIDataSplit[4];
            String ExchagneCode = UIDataSplit[5];
            String ClearBal = UIDataSplit[6];


            // SOAP method name passed to AndroidUtils.callWebService; the name given to each
            // PropertyInfo below is the parameter name sent with it.
            String METHOD_NAME = "Billsummary";

            PropertyInfo pi = new PropertyInfo();
            PropertyInfo pi1 = new PropertyInfo();
            PropertyInfo pi2 = new PropertyInfo();
            PropertyInfo pi4 = new PropertyInfo();
            PropertyInfo pi5 = new PropertyInfo();
            PropertyInfo pi6 = new PropertyInfo();
            PropertyInfo pi7 = new PropertyInfo();
            PropertyInfo pi8 = new PropertyInfo();
            PropertyInfo pi9 = new PropertyInfo();
            PropertyInfo pi10 = new PropertyInfo();
            PropertyInfo pi11 = new PropertyInfo();

            // The connection string, user name, password, firm number, financial year and branch
            // id all come from Constants; only the branch id is trimmed.
            pi.setName("lcDataString");
            pi.setValue(Constants.LD_ConStr);

            pi1.setName("lcUserName");
            pi1.setValue(Constants.LD_UID);

            pi2.setName("lcPassword");
            pi2.setValue(Constants.LD_PWD);

            pi4.setName("lcFirmNumber");
            pi4.setValue(Constants.ConLDFirmNum);

            pi5.setName("lcFinancialYear");
            pi5.setValue(Constants.ConLDFinYrs);

            pi6.setName("lcBranchId");
            pi6.setValue(Constants.ConBranchId.trim());

            // The from date is sent as lcTranDate and the to date as lcLedgerDate.
            pi7.setName("lcTranDate");
            pi7.setValue(FromDate);

            pi8.setName("lcLedgerDate");
            pi8.setValue(ToDate);

            pi9.setName("tnIncludejv");
            pi9.setValue(IncludeJv);



            pi10.setName("tnClearbalance");
            pi10.setValue(ClearBal);

            // The menu name carries the output type: "Bill Summary~PDF" or "Bill Summary~XLS" for
            // exports, and plain "Bill Summary" for a list reload. PDF is checked first.
            pi11.setName("lcMenuName");

            if (pdfshare) {

                pi11.setValue("Bill Summary~PDF");

            } else if(excelShare){
                pi11.setValue("Bill Summary~XLS");
            }
            else {
                pi11.setValue("Bill Summary");
            }
            // Clearing the text fires the TextWatcher, which filters the current adapter with an
            // empty string, so the rebuilt list starts unfiltered.
            editsearch.setText("");
            editsearch.clearFocus();
            // Eleven parameters go to the worker thread in this order.
            initiateSerViceCall(METHOD_NAME, new PropertyInfo[]{pi, pi1, pi2,pi4,pi5,pi6,pi7,pi8, pi9,pi10,pi11});

        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Runs the SOAP call on a new thread and routes the reply through fileHandler; UI changes from
     * here are posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] Params) {

        Thread webServiceCall = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the service returns its reply as a string.
                    String retVal = AndroidUtils.callWebService(methodName,Params);
                    // A reply that arrives after checkbackpressed has become "stop" is ignored,
                    // and the UI is left as it is.
                    if (!(checkbackpressed.equals("stop")))
                    {
                        fileHandler(retVal);
                    }
                } catch (Exception e) {
                    // If the call itself throws, the spinner and the disabled controls are reset
                    // on the main thread. The inner catch repeats the same reset in case one of
                    // the first steps fails.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressBar1.stop();
                                BillList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                progressBar1.stop();
                                BillList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Sorts the reply into known connection failures, a "99~" success, a "01~" server
            // message, or anything else, which is shown word for word.
            private void fileHandler(final String retVal) {
                try {

                    // Stored in the field so the delayed alert runnables can read it after this
                    // method returns.
                    resp = retVal;
                    // Time-outs, unresolved host names, an HTTP 500 and an empty reply are all
                    // treated as the server being unreachable.
                    if(resp.equals("java.net.SocketTimeoutException") || (resp.trim().contains("No address associated with hostname")) || (resp.trim().equals("")) || (resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || (resp.trim().equals("")) || (resp.trim().equals("java.net.SocketTimeoutException")) || (resp.trim().contains("No address associated with hostname")))
                    {

                        // The alert is posted after one second; its OK button is what stops the
                        // spinner and enables the controls again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alert = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    progressBar1.stop();
                                                    BillList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alert.show();
                                }
                                catch (Exception e)
                                {
                                    // If the dialog cannot be shown, the UI is reset after 10 ms
                                    // instead, so the controls do not stay disabled.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            BillList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    },10);
                                }

                                }
                        },1000);
                    }
                    else {
                        // A success reply splits into [0] "99", [1] the value handed to
                        // DownloadDoc for exports, [2] the JSON rows, [3] the total debit and [4]
                        // the total credit.
                        if (resp.trim().startsWith("99~")) {

                            final String[] Ressplit = resp.split("\\~", -1);

                            // For an export, the list is left alone: the controls are reset and
                            // the second field goes to DownloadDoc.DownPdf, for both PDF and
                            // Excel. This is skipped if the fragment is detached.
                            if (pdfshare  || excelShare) {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar1.stop();
                                        BillList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        DownloadDoc pdfDown=new DownloadDoc(getActivity());
                                        pdfDown.DownPdf(Ressplit[1]);
                                    }
                                });
                            } else {
                                try
                                {
                                    // testMethod runs here on the worker thread and posts its own
                                    // UI work; the totals are then posted separately.
                                    testMethod(Ressplit[2]);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Totals are shown with two decimals; for example,
                                                // "99~A~{json}~1500~250.5" shows 1500.00 and 250.50.
                                                // A missing or non-numeric total is caught and
                                                // leaves the previous text.
                                                txtTotNetDr.   setText(df.format(Double.parseDouble(Ressplit[3])));
                                                txtTotNetCr.   setText(df.format(Double.parseDouble(Ressplit[4])));
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });

                                }
                                catch (Exception e)
                                {
                                    e.getMessage();
                                }

                            }

                        } else if (resp.startsWith("01~")) {
                            // Server-side message: the reply is trimmed and its first three
                            // characters are cut off, so "01~No data" shows "No data".
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    AlertDialog alert = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(resp.trim().substring(3));
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // close dialog
                                                    progressBar1.stop();
                                                    BillList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alert.show();
                                }
                            }, 50);
                        }
                        else
                        {
                            // Any other reply is shown as it is, after trimming, with the same OK
                            // reset.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    AlertDialog alert = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alert.setCancelable(false);
                                    alert.setTitle("Alert");
                                    alert.setMessage(resp.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // close dialog
                                                    progressBar1.stop();
                                                    BillList.setEnabled(true);
                                                    editsearch.setEnabled(true);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                    alert.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception e) {

                    e.getMessage();
                    // Any unexpected failure while sorting the reply resets the UI after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            BillList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        webServiceCall.start();
    }

    /**
     * Turns the JSON object from a reply's third field into BillSumGetSet rows. A key's value is
     * used only if the key is present, the value is not blank and it is not the text "null";
     * otherwise a default is stored. Both callers run off the main thread, so views are touched
     * only through handler or posted runnables.
     */
    private void testMethod(final String ressFinal) {

        try {

            // Local formatter with the same pattern as the field, so row amounts use a dot as the
            // decimal separator. onItemClick later parses the final amount with
            // Double.parseDouble, which needs that dot.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

            // The reply must be an object holding a "GT" array; a missing key or bad JSON throws
            // to the catch at the end.
            JSONObject obj = new JSONObject(ressFinal);
            JSONArray m_jArry = obj.getJSONArray("GT");

            // An empty array keeps the previous rows in NCS and shows "No Record Found" instead.
            if (!(m_jArry.length() == 0)) {
                // A new list replaces the old one before it is filled; the handler then wraps it
                // in a new adapter.
                NCS = new ArrayList<>();
                for (int j = 0; j < m_jArry.length(); j++) {

                    BillSumGetSet NCSGetset = new BillSumGetSet();
                    JSONObject jo_inside = m_jArry.getJSONObject(j);

                    // The account code and name fall back to "NA".
                    if ((jo_inside.has(NODE_CLIENTCODE)) && !(jo_inside.getString(
                            NODE_CLIENTCODE).trim().equals("")) && !(jo_inside.getString(NODE_CLIENTCODE).equals("null"))) {
                        NCSGetset.set_AccCode(jo_inside.getString(
                                NODE_CLIENTCODE));
                    } else {
                        NCSGetset.set_AccCode("NA");
                    }


                    if ((jo_inside.has(NODE_CLIENTNAME)) && !(jo_inside.getString(
                            NODE_CLIENTNAME).trim().equals("")) && !(jo_inside.getString(NODE_CLIENTNAME).equals("null"))) {
                        NCSGetset.set_AccName(jo_inside.getString(
                                NODE_CLIENTNAME));
                    } else {
                        NCSGetset.set_AccName("NA");
                    }


                    // Net debit and credit are reformatted to two decimals and default to "0.00",
                    // so these two row amounts are never empty; for example, "1234.5" becomes
                    // "1234.50". A non-numeric value makes parseDouble throw, which ends the whole
                    // parse in the catch below.
                    if ((jo_inside.has(NODE_NETDEBIT)) && !(jo_inside.getString(
                            NODE_NETDEBIT).trim().equals("")) && !(jo_inside.getString(NODE_NETDEBIT).equals("null"))) {
                        NCSGetset
                                .set_NetDebit(df.format(Double.parseDouble(jo_inside.getString(
                                        NODE_NETDEBIT))));
                    } else {
                        NCSGetset.set_NetDebit("0.00");
                    }
                    if ((jo_inside.has(NODE_NETCREDIT)) && !(jo_inside.getString(
                            NODE_NETCREDIT).trim().equals("")) && !(jo_inside.getString(NODE_NETCREDIT).equals("null"))) {
                        NCSGetset
                                .set_NetCredit(df.format(Double.parseDouble(jo_inside.getString(
                                        NODE_NETCREDIT))));
                    } else {
                        NCSGetset.set_NetCredit("0.00");
                    }


                    // Text fields such as bill number, exchange, book type, settlement and product
                    // default to an empty string.
                    if ((jo_inside.has(NODE_BILLNUMBER)) && !(jo_inside.getString(
                            NODE_BILLNUMBER).trim().equals("")) && !(jo_inside.getString(NODE_BILLNUMBER).equals("null"))) {
                        NCSGetset.set_BillNum(jo_inside
                                .getString(
                                        NODE_BILLNUMBER));
                    } else {
                        NCSGetset.set_BillNum("");
                    }

                    if ((jo_inside.has(NODE_BILLDATE)) && !(jo_inside.getString(
                            NODE_BILLDATE).trim().equals("")) && !(jo_inside.getString(NODE_BILLDATE).equals("null"))) {


                        // Only the first ten characters, a yyyy-MM-dd date, are parsed and
                        // rewritten as dd/MM/yyyy; anything after them is ignored. If parsing
                        // fails, set_billDate is not called for this row. A value shorter than ten
                        // characters throws from substring straight to the outer catch.
                        try {
                            String datearr = jo_inside.getString(NODE_BILLDATE).trim().substring(0, 10);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            d1 = formatter.parse(datearr);
                            SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy");
                            datesend = out.format(d1);
                            NCSGetset.set_billDate(datesend);
                        } catch (ParseException ex) {
                            ex.getMessage();
                        }
                    } else {
                        NCSGetset.set_billDate("");
                    }

                    // The pay-in date gets the same ten-character rewrite.
                    if ((jo_inside.has(NODE_PAYINDATE)) && !(jo_inside.getString(
                            NODE_PAYINDATE).trim().equals("")) && !(jo_inside.getString(NODE_PAYINDATE).equals("null"))) {

                        try {
                            String datearr = jo_inside.getString(NODE_PAYINDATE).trim().substring(0, 10);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            d1 = formatter.parse(datearr);
                            SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy");
                            datesend = out.format(d1);
                            NCSGetset.set_payDate(datesend);
                        } catch (ParseException ex) {
                            ex.getMessage();
                        }
                    } else {
                        NCSGetset.set_payDate("");
                    }

                    if ((jo_inside.has(NODE_EXCH)) && !(jo_inside.getString(
                            NODE_EXCH).trim().equals("")) && !(jo_inside.getString(NODE_EXCH).equals("null"))) {
                        NCSGetset.set_exch(jo_inside
                                .getString(NODE_EXCH));
                    } else {
                        NCSGetset.set_exch("");
                    }


                    if ((jo_inside.has(NODE_BOOKTYPE)) && !(jo_inside.getString(
                            NODE_BOOKTYPE).trim().equals("")) && !(jo_inside.getString(NODE_BOOKTYPE).equals("null"))) {
                        NCSGetset.set_booktype(jo_inside.getString(NODE_BOOKTYPE));
                    } else {
                        NCSGetset.set_booktype("");
                    }

                    if ((jo_inside.has(NODE_SETTLEMENT)) && !(jo_inside.getString(
                            NODE_SETTLEMENT).trim().equals("")) && !(jo_inside.getString(NODE_SETTLEMENT).equals("null"))) {
                        NCSGetset.set_settl(jo_inside
                                .getString(NODE_SETTLEMENT));
                    } else {
                        NCSGetset.set_settl("");
                    }

                    if ((jo_inside.has(NODE_PRODUCTCODE)) && !(jo_inside.getString(
                            NODE_PRODUCTCODE).trim().equals("")) && !(jo_inside.getString(NODE_PRODUCTCODE).equals("null"))) {
                        NCSGetset.set_prod(jo_inside
                                .getString(NODE_PRODUCTCODE));
                    } else {
                        NCSGetset.set_prod("");
                    }


                    // Margins, final amount and ledger balance are reformatted like the net
                    // amounts but default to an empty string. onItemClick checks for that empty
                    // string before it parses the final amount.
                    if ((jo_inside.has(NODE_MARGDR)) && !(jo_inside.getString(
                            NODE_MARGDR).trim().equals("")) && !(jo_inside.getString(NODE_MARGDR).equals("null"))) {
                        NCSGetset.set_margDr(df.format(Double.parseDouble(jo_inside.getString(NODE_MARGDR))));
                    } else {
                        NCSGetset.set_margDr("");
                    }

                    if ((jo_inside.has(NODE_MARGCR)) && !(jo_inside.getString(
                            NODE_MARGCR).trim().equals("")) && !(jo_inside.getString(NODE_MARGCR).equals("null"))) {
                        NCSGetset.set_margCr(df.format(Double.parseDouble(jo_inside.getString(NODE_MARGCR))));
                    } else {
                        NCSGetset.set_margCr("");
                    }

                    if ((jo_inside.has(NODE_FINALAMT)) && !(jo_inside.getString(
                            NODE_FINALAMT).trim().equals("")) && !(jo_inside.getString(NODE_FINALAMT).equals("null"))) {
                        NCSGetset.set_finalAmt(df.format(Double.parseDouble(jo_inside.getString(NODE_FINALAMT))));
                    } else {
                        NCSGetset.set_finalAmt("");
                    }


                    if ((jo_inside.has(NODE_LEGBAL)) && !(jo_inside.getString(
                            NODE_LEGBAL).trim().equals("")) && !(jo_inside.getString(NODE_LEGBAL).equals("null"))) {
                        NCSGetset.set_LegBal(df.format(Double.parseDouble(jo_inside.getString(NODE_LEGBAL))));
                    } else {
                        NCSGetset.set_LegBal("");
                    }

                    if ((jo_inside.has(NODE_BOOKTYPECODE)) && !(jo_inside.getString(
                            NODE_BOOKTYPECODE).trim().equals("")) && !(jo_inside.getString(NODE_BOOKTYPECODE).equals("null"))) {
                        NCSGetset.set_bookTypeCode(jo_inside.getString(NODE_BOOKTYPECODE));
                    } else {
                        NCSGetset.set_bookTypeCode("");
                    }

                    if ((jo_inside.has(NODE_BRCODE)) && !(jo_inside.getString(
                            NODE_BRCODE).trim().equals("")) && !(jo_inside.getString(NODE_BRCODE).equals("null"))) {
                        NCSGetset.set_branchCode(jo_inside.getString(NODE_BRCODE));
                    } else {
                        NCSGetset.set_branchCode("");
                    }


                    // A row is added only after every field has been set.
                    NCS.add(NCSGetset);

                }


                // Hands off to the main-thread handler, which builds the adapter, shows the report
                // and stops the spinner.
                handler.sendEmptyMessage(1);

            } else {


                // The alert appears after one second; its OK button hides both layouts and resets
                // the controls.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        AlertDialog alert = new AlertDialog.Builder(
                                getActivity()).create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("No Record Found");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // close dialog
                                        progressBar1.stop();
                                        BillList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        ReportLayout.setVisibility(View.GONE);
                                        TotalLayout.setVisibility(View.GONE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                        alert.show();
                    }
                }, 1000);




            }

        } catch (final Exception e) {
            // Any parse failure resets the controls after 100 ms and, if the fragment is still
            // attached, shows the exception message as a toast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    BillList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getActivity() != null) Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }, 100);
        }
    }

    /**
     * Opens a detail popup for the tapped row, reading it from NCS at the same position and
     * marking it as selected in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            // The dialog uses its own theme with no title bar. The layout is set before the
            // lookups so findViewById can find its views.
            final Dialog dialog=new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_billsummary_detailview);

            TextView txtClientCode=(TextView)dialog.findViewById(R.id.lblClientCode);
            // These three labels show something else here: txtbqty shows the bill number, txtavgr
            // the net debit and txtMarkVal the net credit.
            TextView txtbqty=(TextView)dialog.findViewById(R.id.lblGCNetQty);
            TextView txtavgr=(TextView)dialog.findViewById(R.id.lblGCAvg);
            TextView txtMarkVal=(TextView)dialog.findViewById(R.id.lblGCMktRt);
            TextView txtClientname=(TextView)dialog.findViewById(R.id.GCDetail);
            TextView txtBillDate = (TextView)dialog.findViewById(R.id.txtBillDt);
            TextView txtPayDate = (TextView)dialog.findViewById(R.id.txtPayDt);
            TextView txtExch = (TextView)dialog.findViewById(R.id.txtExch);
            TextView txtBook = (TextView)dialog.findViewById(R.id.txtBook);
            TextView txtSet = (TextView)dialog.findViewById(R.id.txtSet);
            TextView txtProd = (TextView)dialog.findViewById(R.id.txtProd);
            TextView txtMarDr = (TextView)dialog.findViewById(R.id.txtMarDr);
            TextView txtMarCr = (TextView)dialog.findViewById(R.id.txtMarCr);
            TextView txtFinAmt = (TextView)dialog.findViewById(R.id.txtFinAmt);
            TextView txtLegBal = (TextView)dialog.findViewById(R.id.txtLegBal);

            // The keyboard is hidden using the list's window token, which does not depend on which
            // view has focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(BillList.getWindowToken(), 0);
            editsearch.clearFocus();


            BillSumGetSet holder = NCS.get(position);
            custAdaBillSum.setSelectedIndex(position);

            txtClientCode.setText(holder.get_AccCode());
            txtbqty.setText(holder.get_BillNum());
            txtavgr.setText(holder.get_NetDebit());
            txtMarkVal.setText(holder.get_NetCredit());
            txtClientname.setText(holder.get_AccName());
            // Detail values are shown with a " : " prefix; an empty field shows just the prefix.
            txtBillDate.setText(" : "+holder.get_billDate());
            txtPayDate.setText(" : "+holder.get_payDate());
            txtExch.setText(" : "+holder.get_exch());
            txtBook.setText(" : "+holder.get_booktype());
            txtSet.setText(" : "+holder.get_settl());
            txtProd.setText(" : "+holder.get_prod());
            txtMarDr.setText(" : "+holder.get_margDr());
            txtMarCr.setText(" : "+holder.get_margCr());
            txtLegBal.setText(" : "+holder.get_LegBal());
            // The sign picks the suffix: above zero shows " Dr", below zero shows " Cr", and zero
            // shows no suffix. For example, "-250.00" becomes " : -250.00 Cr" with the minus kept.
            // An empty final amount is shown with no suffix.
            if(!holder.get_finalAmt().isEmpty() && Double.parseDouble(holder.get_finalAmt()) > 0) {
                txtFinAmt.setText(" : " + holder.get_finalAmt() + " Dr");
            }
            else if(!holder.get_finalAmt().isEmpty() && Double.parseDouble(holder.get_finalAmt()) < 0) {
                txtFinAmt.setText(" : " + holder.get_finalAmt() + " Cr");
            }
            else {
                txtFinAmt.setText(" : " + holder.get_finalAmt());
            }



            // The dialog is shown only after every label has been filled; any failure above leaves
            // it unshown.
            dialog.show();


        }
        catch(Exception ex)
        {
            ex.getMessage();
        }

    }
}
