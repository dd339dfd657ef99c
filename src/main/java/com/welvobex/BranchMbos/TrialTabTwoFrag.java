/*
 * Shows one account's financial statement ledger inside a tab. It fetches rows from the
 * getFinancialStatement web service and lists them under a closing balance. A submit click, a
 * swipe refresh, a PDF or Excel request, or the tab becoming visible with a newly chosen client
 * all lead to ServiceCall. ServiceCall builds named SOAP parameters from the pipe-separated report
 * settings and starts a background thread, which sorts the raw reply by prefix. The reply is then
 * either downloaded as a document or parsed into the LdLedger list by testMethod, with results
 * returned to the main thread through handler message 1 or posted runnables. While a request runs
 * the window ignores touches and the spinner turns, and every completion path stops the spinner,
 * clears the touch block and ends any swipe refresh.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaFinStat;
import com.welvobex.CustomAdapter.LdLedger;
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
 * The fragment is its own click and item-click listener, so the submit button, the client-list
 * button and plain row taps all arrive at onClick and onItemClick below.
 */
public class TrialTabTwoFrag extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView; setUserVisibleHint tests it for null so no fetch is
     * attempted before the child views have been looked up.
     */
    View x;
    Button btnGetClient;
    ImageView ImgSubmit, PdfSubit;
    LinearLayout ReportLayout, TotalLayout;
    ListView FinStatList;
    EditText edtclientDet, editsearch;
    TextView txtfn, txtLongPressHint;
    RotateLoading progressBar1;
    TextView txtGAmt, lblGAmt,lblName, lblCode;
    CustAdaFinStat FinStatListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView ExcelSubmit;
    LinearLayout clientLayout, clientDet;

    /**
     * JSON keys read from each object of the GT array in testMethod. Date, voucher, balance and
     * narration are read directly, while the others are first tested with has() and given defaults
     * when absent.
     */
    final String NODE_DATE = "DDTOFTRAN";
    final String NODE_VOUCH = "CVOUCHER";
    final String NODE_DRBAL = "NDAMOUNT";
    final String NODE_CRBAL = "NCAMOUNT";
    final String NODE_BAL = "NRUNNINGBALANCE";
    final String NODE_NARR = "CDESCRIPT";
    final String NODE_EXCH = "CEXCHANGE";
    final String NODE_BANKCD = "CBANKCODE";
    final String NODE_BOOKTYPE = "CBOOKTYPECODE";
    final String NODE_SETTLEMENT = "NVALLAN";
    final String NODE_TRANSACTIONDATE = "DTRANSACTIONDATE";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    final String NODE_BRANCHCODE = "CBRANCHCODE";
    final String NODE_BOOKTYPNAME = "CBOOKTYPE";

    /**
     * Rows of the current statement. testMethod replaces this with a new list on each non-empty
     * reply, and the export buttons, the popup and the long-press handler all read it at the
     * clicked position.
     */
    List<LdLedger> LdLedger = new ArrayList<LdLedger>();
    /**
     * Report settings after splitting on the pipe character; ServiceCall reads indexes 0 to 6.
     */
    String[] temp;
    /**
     * Created in onCreateView on the main thread, so messages sent from the worker thread are
     * handled there; message 1 means LdLedger is filled and ready to show.
     */
    public Handler handler = null;

    /**
     * Two-decimal formatter with default locale symbols, used for the closing balance and the
     * popup balance; testMethod declares its own US-locale formatter under the same name.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Whole-number formatter for the settlement value, so 3.0 is stored as 3.
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * Closing balance, taken from the running balance of the last row; its sign chooses the Cr, Dr
     * or plain label in the handler.
     */
    Double dblGAmt = 0.00;
    /**
     * FinDate holds the from-to text shown with the total. checkService is service after a submit
     * and refresh after a swipe, PDF or Excel request, which keeps the old report visible and
     * makes the handler toast and end the swipe.
     */
    String FinDate = "", checkService = "";
    /**
     * Together with excelShare this picks the lcMenuName suffix and decides whether a 99~ reply is
     * downloaded as a document or parsed into rows; the handlers here set at most one of the two.
     */
    boolean pdfshare = false;
    String StrMethodName = "";
    /**
     * Latest raw reply, kept in a field so the dialog runnables that run later can show its text.
     */
    String resp = "";
    /**
     * Set to start before each request; the worker hands its reply on unless this reads stop.
     */
    String checkbackpressed = "";
    boolean excelShare = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetching waits until the view exists; makeserviceCall then skips a client that is
        // already loaded.
        if (isVisibleToUser && x != null) {
            makeserviceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        x = inflater.inflate(R.layout.fragment_trial_tab_two, container, false);

        try {

            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            FinStatList = (ListView) x.findViewById(R.id.lstFinStat);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            txtGAmt = (TextView) x.findViewById(R.id.txtgrm);
            lblGAmt = (TextView) x.findViewById(R.id.lblgrm);
            txtfn = (TextView) x.findViewById(R.id.lblyrs);
            editsearch = (EditText) x.findViewById(R.id.search);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            clientLayout = (LinearLayout) x.findViewById(R.id.clientLayout);
            clientDet = (LinearLayout) x.findViewById(R.id.clientDet);
            lblName = (TextView) x.findViewById(R.id.lblName);
            lblCode = (TextView) x.findViewById(R.id.lblCode);
            txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);

            // Typed account codes are forced to upper case.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            ImgSubmit.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);
            FinStatList.setOnItemClickListener(this);

            // The shared client list is emptied each time the view is created.
            Constants.clientList.clear();
            String packname = Constants.appPackage.trim();

            // Excel export is hidden when the app package name contains this substring, and again
            // below when the global Excel flag is off.
            if (packname.contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            PdfSubit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Export is offered only once rows are loaded. Refresh mode keeps the current
                    // report on screen while the document is prepared.
                    if (!LdLedger.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.pdfimg);
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Pdf ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags are set before ServiceCall because it reads them to
                                // build lcMenuName and fileHandler reads them to route the reply.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();

                            }
                        });
                        dialog.show();
                    }
                }
            });


            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!LdLedger.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.excel);
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Excel ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }

            });

            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Refresh items
                            try {
                                // A refresh clears any export request so the reply is parsed as
                                // rows, blanks the old totals and empties the search box so the
                                // new list is shown unfiltered.
                                checkService = "refresh";
                                pdfshare = false;
                                excelShare = false;
                                lblGAmt.setText("");
                                txtGAmt.setText("");
                                editsearch.setText("");
                                editsearch.clearFocus();
                                ServiceCall();
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    }
            );


            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The filter text is lower-cased with the default locale. Before the first
                        // load the adapter is null and the exception is swallowed, so typing has
                        // no effect.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        FinStatListAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            handler = new Handler() {
                public void handleMessage(Message msg) {
                    // Runs on the main thread after testMethod filled LdLedger. It shows the
                    // report, lifts the touch block and builds a new adapter over the new list
                    // object.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            FinStatListAdapter = new CustAdaFinStat(getActivity(),
                                    LdLedger);
                            FinStatList.setAdapter(FinStatListAdapter);

                            // Only refresh-mode requests show the toast and end the swipe
                            // indicator here; a plain submit does neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // The sign of the closing balance picks label, colour and suffix. For
                            // example, -250.5 shows as -250.50 Cr, 250.5 shows as 250.50 Dr, and
                            // zero shows 0.00 with no suffix.
                            if (dblGAmt < 0) {
                                txtfn.setText("From and To Date  :  " + FinDate);
                                txtGAmt.setTextColor(Color.parseColor("#B0C4FF"));
                                txtGAmt.setText(df.format(dblGAmt) + " Cr");
                                lblGAmt.setText("Final Credit  Balance : ");
                            } else if (dblGAmt > 0) {
                                txtfn.setText("From and To Date :" + FinDate);
                                txtGAmt.setTextColor(Color.parseColor("#FD3131"));
                                txtGAmt.setText(df.format(dblGAmt) + " Dr");
                                lblGAmt.setText("Final Debit Balance : ");
                            } else {
                                txtfn.setText("From and To Date :" + FinDate);
                                txtGAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                txtGAmt.setText(df.format(dblGAmt));
                                lblGAmt.setText("Final Balance : ");
                            }

                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };

            FinStatList
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(
                                AdapterView<?> parentView, View childView,
                                int position, long id) {
                            String strDate = "";
                            String strPassword_MD5 = "";
                            Encryption en = null;
                            try {
                                // Any exception below, such as a date shorter than ten characters
                                // or no tab after the current one, is swallowed, and the long
                                // press is still reported as handled.
                                FinStatListAdapter.setSelectedIndex(position);

                                // The transaction date is cut to its first ten characters, parsed
                                // as yyyy-MM-dd and rewritten as dd/MM/yyyy. It stays empty when
                                // testMethod stored no date.
                                if (!LdLedger.get(position).get_tranDate().trim().equals("")) {
                                    String strOldDate = LdLedger.get(position).get_tranDate().trim().substring(0, 10);
                                    Date oldDate = new SimpleDateFormat("yyyy-MM-dd").parse(strOldDate);
                                    SimpleDateFormat newDate = new SimpleDateFormat("dd/MM/yyyy");
                                    strDate = newDate.format(oldDate);
                                }

                                // The entry date goes through Encryption.Date, and the result
                                // becomes the last field of LongPressData.
                                if (!LdLedger.get(position).getDate().trim().equals("")) {
                                    en = new Encryption();
                                    strPassword_MD5 = en.Date(LdLedger.get(position).getDate().trim());
                                }

                                Constants.selVoucher = LdLedger.get(position).getVoucher();


                                // Nine fields, each followed by a pipe, in this order: voucher,
                                // exchange, book type code, settlement, reformatted transaction
                                // date, product code, branch code, book type name and the
                                // encrypted date. Empty fields keep their place, so every field
                                // stays at the same index.
                                Constants.LongPressData = LdLedger.get(position).getVoucher() + "|" + LdLedger.get(position).getExch() + "|" + LdLedger.get(position).get_bookType() +
                                        "|" + LdLedger.get(position).get_settlement() + "|" + strDate + "|" + LdLedger.get(position).get_productCode() + "|" + LdLedger.get(position).get_branchCode() +
                                        "|" + LdLedger.get(position).get_booktypeName() + "|" + strPassword_MD5 + "|";

                                // Move on to the next tab with the selected entry
                                int tabValue = TrialUtilTab.tabLayout.getSelectedTabPosition();
                                TrialUtilTab.tabLayout.getTabAt(tabValue + 1).select();

                            } catch (Exception ex) {
                                ex.getMessage();
                            }

                            return true;
                        }
                    });

            // Loads at once when a client is already chosen and differs from the last one loaded.
            makeserviceCall();

        } catch (Exception e) {
            e.getMessage();
        }

        return x;
    }

    /**
     * Copies the shared selected code into the field. When it is non-empty and differs from
     * Constants.lastSelClient, it records the code as both selected and last, then simulates a
     * submit click. With last A01 and selected B02, B02 is fetched and stored; a second call with
     * B02 then does nothing.
     */
    private void makeserviceCall() {
        edtclientDet.setText(Constants.selClientCode);
        String strcli= edtclientDet.getText().toString().trim();
        if (!strcli.trim().equals("")) {
            if (!Constants.lastSelClient.trim().equals(strcli)) {
                Constants.selClientCode = strcli;
                Constants.lastSelClient = strcli;
                progressBar1.start();
                ImgSubmit.callOnClick();
            }
        }
    }

    /**
     * Submit validates the account code and starts the fetch; the client button asks ClientService
     * for a client list, passing it the code field and spinner.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation, so the alert's OK button has to stop
                    // it.
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    Constants.selClientCode = edtclientDet.getText().toString();
                    // Empty text and the placeholder prompt both count as no account chosen.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setCancelable(false);
                        dialog.setTitle("Alert");
                        dialog.setMessage("Please Select A/c Code");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        dialog.show();
                    } else {
                        lblGAmt.setText("");
                        txtGAmt.setText("");
                        ServiceCall();
                        txtLongPressHint.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar1.stop();
                }
                break;
            case R.id.btnAllClients:
                try {
                    String ReportName = "Current Status";
                    // Family and sub-family reports pass their own toolbar name as the report
                    // name; every other report passes Current Status.
                    if (Constants.ToolbarName.equals("Family wise Financial Balance") || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                        ReportName = Constants.ToolbarName.trim();
                    }
                    // When the field still holds the last loaded client, an empty search string is
                    // passed; otherwise the typed text is passed as the search value.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(getContext(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", ReportName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(getContext(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), ReportName, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

    /**
     * Prepares and launches one statement request on the main thread. It hides the keyboard,
     * blocks touches, reads the report settings, fills 25 named SOAP parameters and starts the
     * worker. Any exception before the worker starts, such as fewer than seven settings fields,
     * stops the spinner, ends the swipe and lifts the touch block.
     */
    private void ServiceCall() {
        try {
            resp = "";
            // Marks a request as running so the worker passes its reply on.
            checkbackpressed = "start";
            try {
                // Hiding the keyboard throws when nothing has focus; that is ignored so the
                // request still goes ahead.
                InputMethodManager iMm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                iMm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Blocks all touches on the activity window until one of the completion paths clears
            // this flag.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Only a submit hides the old report; refresh and export keep it visible.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // These four reports read NewUIdata and all others read UIdata. The -1 limit keeps
            // trailing empty fields, so a|b|c|d|e|f| still yields seven entries with the last one
            // empty.
            if (Constants.ToolbarName.equals("Trial Balance") || Constants.ToolbarName.equals("Current Status") || Constants.ToolbarName.equals("Family wise Financial Balance") || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                temp = Constants.NewUIdata.split("\\|", -1);
            } else {
                temp = Constants.UIdata.split("\\|", -1);
            }

            String fromDate = temp[0];
            String toDate = temp[1];
            String allSegment = temp[2];
            String withMargin = temp[3];
            String parSegments = temp[4];
            String otherClients = temp[5];
            String includeZeroAC = temp[6];

            FinDate = fromDate + "  to  " + toDate;

            // Names and order are fixed: indexes 0 to 24 are each filled below and the array is
            // passed unchanged to the web call.
            PropertyInfo[] p = new PropertyInfo[25];

            for (int i = 0; i < p.length; i++) {
                p[i] = new PropertyInfo();
            }

            p[0].setName("lcDataString");
            p[0].setValue(Constants.LD_ConStr);
            p[1].setName("lcUserName");
            p[1].setValue(Constants.LD_UID);
            p[2].setName("lcPassword");
            p[2].setValue(Constants.LD_PWD);
            p[3].setName("lcFirmNumber");
            p[3].setValue(Constants.ConLDFirmNum);
            p[4].setName("lcFinancialYear");
            p[4].setValue(Constants.ConLDFinYrs);
            p[5].setName("lcBranchId");
            p[5].setValue(Constants.ConBranchId.trim());
            p[6].setName("lcLoginDate");
            p[6].setValue(Constants.ConTodayDate);
            p[7].setName("lcClientCode");
            p[7].setValue(Constants.selClientCode);
            p[8].setName("lcStartTranDate");
            p[8].setValue(fromDate);
            p[9].setName("lcEndTranDate");
            p[9].setValue(toDate);
            p[10].setName("lnIgnoreFirmNumber");
            p[10].setValue(0);
            p[11].setName("lcMainString");
            p[11].setValue("");
            p[12].setName("lcsubString");
            p[12].setValue("");
            p[13].setName("lnIgnoreStartDate");
            p[13].setValue(0);
            p[14].setName("lnIgnoreExchange");
            p[14].setValue(0);
            p[15].setName("lnParticularExchange");
            p[15].setValue(0);
            p[16].setName("lcExchangeCode");
            p[16].setValue(allSegment);
            p[17].setName("lnParticularBranch");
            p[17].setValue(0);
            p[18].setName("lnEconFirmFlag");
            p[18].setValue(0);
            p[19].setName("lnPrintAcctwithouttran");
            p[19].setValue(0);
            p[20].setName("lcSegment");
            p[20].setValue(parSegments);
            p[21].setName("lcIncludeMargin");
            p[21].setValue(withMargin);
            p[22].setName("lcMenuName");

            // The ~PDF or ~XLS suffix on the menu name asks for a document instead of JSON rows;
            // with neither flag set, the plain name returns rows.
            if (pdfshare) {
                p[22].setValue("LD Financial Statement~PDF");
            } else if(excelShare) {
                p[22].setValue("LD Financial Statement~XLS");
            } else{
                p[22].setValue("LD Financial Statement");
            }

            p[23].setName("tnEntireProduct");
            p[23].setValue(otherClients);
            p[24].setName("tcProductfilter");
            p[24].setValue(includeZeroAC);
            // Clearing the search before the reply also resets the old adapter's filter through
            // the text watcher.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getFinancialStatement", p);


        } catch (Exception e) {
            e.getMessage();
            progressBar1.stop();
            mSwipeRefreshLayout.setRefreshing(false);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread, so neither the network call nor the
     * parsing in testMethod blocks the UI. All UI work from here is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    // The reply is dropped only when the flag reads stop; otherwise it is
                    // classified.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception ex) {
                    // A failed call posts cleanup to the main thread after 10 ms, so the spinner,
                    // touch block and swipe indicator do not stay on.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        }, 10);

                    } catch (Exception e) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    }
                }
            }

            // Classifies the raw reply by its content. Known connection errors and a blank reply
            // go first, then a 99~ success, then a 01~ message, and anything else is shown as it
            // is.
            private void fileHandler(final String result) {
                try {
                    // Stored before branching so the delayed dialog runnables read the same text.
                    resp = result;

                    // A timeout, a failed host lookup, the HTTP 500 text or a blank reply all show
                    // the same connection alert after one second.
                    if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The alert is skipped when the fragment is no longer attached to
                                // a context.
                                if (getContext() == null) return;

                                try {
                                    AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (result.trim().startsWith("99~")) {
                        // Split on the tilde: index 1 is handed to DownloadDoc for exports and
                        // index 2 is the JSON parsed into rows. For example, 99~A~B gives A at
                        // index 1 and B at index 2.
                        String[] Ressplit = resp.split("\\~", -1);

                        // Export replies go straight to DownloadDoc on the main thread after the
                        // spinner and touch block are released; the list is left unchanged.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    new DownloadDoc(getContext()).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // Still on the worker thread; testMethod posts its own UI updates.
                            testMethod(Ressplit[2]);
                        }


                    } else if (result.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                // The three-character 01~ prefix is cut off and the rest of the
                                // reply is shown as the message.
                                dialog.setMessage(resp.trim().substring(3));
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                // Any other reply is shown whole, trimmed, as the alert text.
                                dialog.setMessage(resp.trim());
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                    // An exception while classifying, such as a null reply, still releases the
                    // spinner, touch block and swipe indicator.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        // The thread is not kept; each request starts a new one.
        worker.start();
    }

    /**
     * Parses the JSON rows into a new LdLedger list on the worker thread, records the closing
     * balance, then sends handler message 1. An empty GT array shows No Record Found instead, and
     * a parse failure shows the exception message as a toast.
     */
    private void testMethod(String resp) {
        try {
            // Every occurrence of the text null becomes 0 before parsing, so "NDAMOUNT":null reads
            // as "NDAMOUNT":0 and the numeric parsing below does not fail on it.
            resp = resp.replace("null", "0");

            JSONObject json = new JSONObject(resp);
            JSONArray jArray = json.getJSONArray("GT");
            // US symbols make the output always use a dot decimal, which Double.parseDouble
            // accepts when the value is read back.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

            if ((jArray.length()) != 0) {
                // A new list object instead of clearing the old one, so the adapter on screen
                // keeps its own list until the handler installs a new adapter.
                LdLedger = new ArrayList<LdLedger>();
                for (int i = 0; i < jArray.length(); i++) {
                    LdLedger ldLed = new LdLedger();
                    JSONObject oneObject = jArray.getJSONObject(i);
                    // Only the last row sets the closing balance. Its running balance is rounded
                    // to two places and parsed back, so 1234.567 becomes 1234.57.
                    if (i == jArray.length() - 1) {
                        dblGAmt = Double.parseDouble(df.format(Double.parseDouble(oneObject.getString(NODE_BAL))));
                    }

                    ldLed.setDate(oneObject.getString(NODE_DATE));
                    ldLed.setVoucher(oneObject.getString(NODE_VOUCH));

                    // Missing or zero amounts are stored as 0.00 and other values are formatted to
                    // two decimals, so 12.5 becomes 12.50; the debit amount below follows the same
                    // rule.
                    if (oneObject.has(NODE_CRBAL)) {
                        if (Double.parseDouble(oneObject.getString(NODE_CRBAL)) != 0.0) {
                            ldLed.setCrBal(df.format(Double.parseDouble(oneObject.getString(NODE_CRBAL))));
                        } else {
                            ldLed.setCrBal("0.00");
                        }
                    } else {
                        ldLed.setCrBal("0.00");
                    }
                    if (oneObject.has(NODE_DRBAL)) {
                        if (Double.parseDouble(oneObject.getString(NODE_DRBAL)) != 0.0) {
                            ldLed.setDrBal(df.format(Double.parseDouble(oneObject.getString(NODE_DRBAL))));
                        } else {
                            ldLed.setDrBal("0.00");
                        }
                    } else {
                        ldLed.setDrBal("0.00");
                    }
                    ldLed.setBalance(oneObject.getString(NODE_BAL));
                    ldLed.setNarr(oneObject.getString(NODE_NARR));
                    // A missing or blank exchange or bank code is stored as NA, which the popup
                    // then shows.
                    if (oneObject.has(NODE_EXCH) && oneObject.getString(NODE_EXCH).trim().length() != 0) {
                        ldLed.setExch(oneObject.getString(NODE_EXCH));
                    } else {
                        ldLed.setExch("NA");
                    }
                    if (oneObject.has(NODE_BANKCD) && oneObject.getString(NODE_BANKCD).trim().length() != 0) {
                        ldLed.setBankCode(oneObject.getString(NODE_BANKCD));
                    } else {
                        ldLed.setBankCode("NA");
                    }
                    if (!oneObject.has(NODE_BOOKTYPE)) {
                        ldLed.set_bookType("");
                    } else {
                        ldLed.set_bookType(oneObject.getString(NODE_BOOKTYPE));
                    }
                    // Settlement is read as a number and stored without decimals; when it is
                    // absent it is an empty string.
                    if (!oneObject.has(NODE_SETTLEMENT)) {
                        ldLed.set_settlement("");
                    } else {
                        ldLed.set_settlement(df2.format(Double.parseDouble(oneObject.getString(NODE_SETTLEMENT))));
                    }
                    // A missing transaction date or one of 0 is stored empty, which makes the
                    // long-press handler skip date reformatting.
                    if (!oneObject.has(NODE_TRANSACTIONDATE) || oneObject.getString(NODE_TRANSACTIONDATE).trim().equals("0")) {
                        ldLed.set_tranDate("");
                    } else {
                        ldLed.set_tranDate(oneObject.getString(NODE_TRANSACTIONDATE));
                    }
                    if (!oneObject.has(NODE_PRODUCTCODE)) {
                        ldLed.set_productCode("");
                    } else {
                        ldLed.set_productCode(oneObject.getString(NODE_PRODUCTCODE));
                    }
                    // A branch code or book type name of 0 is treated as absent and stored empty.
                    if (oneObject.has(NODE_BRANCHCODE) && !oneObject.getString(NODE_BRANCHCODE).trim().equals("0")) {
                        ldLed.set_branchCode(oneObject.getString(NODE_BRANCHCODE));
                    } else {
                        ldLed.set_branchCode("");
                    }
                    if (oneObject.has(NODE_BOOKTYPNAME) && !oneObject.getString(NODE_BOOKTYPNAME).trim().equals("0")) {
                        ldLed.set_booktypeName(oneObject.getString(NODE_BOOKTYPNAME));
                    } else {
                        ldLed.set_booktypeName("");
                    }
                    LdLedger.add(ldLed);
                }
                // Sent after every row has been added, so the adapter built in the handler
                // receives the complete list.
                handler.sendEmptyMessage(1);
            } else {
                // With no rows, LdLedger keeps its previous contents; the alert's OK button hides
                // the report and releases the spinner, touch block and swipe indicator.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                            dialog.setTitle("Alert");
                            dialog.setCancelable(false);
                            dialog.setMessage("No Record Found");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 50);
            }

        } catch (Exception e) {
            // A parse error releases the touch block and spinner, then shows the exception message
            // as a toast, unless the fragment is detached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) return;
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }


    /**
     * Opens a popup with the tapped row's date, voucher, amount, running balance, narration,
     * exchange and bank code. It first highlights that row and hides the keyboard.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.popup_ldfinancial_detailview);
            TextView exchatxt = (TextView) dialog
                    .findViewById(R.id.txtFExch);
            TextView bankcd = (TextView) dialog
                    .findViewById(R.id.txtBankCd);
            TextView narration = (TextView) dialog
                    .findViewById(R.id.txtNarration);
            TextView date = (TextView) dialog
                    .findViewById(R.id.lblDate);
            TextView vou = (TextView) dialog
                    .findViewById(R.id.lblVoucher);
            TextView drcrbal = (TextView) dialog
                    .findViewById(R.id.lblDrCrBal);
            Button totalbal = (Button) dialog
                    .findViewById(R.id.lblBalance);
            TextView narr = (TextView) dialog
                    .findViewById(R.id.Narr);


            InputMethodManager iMm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            iMm.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);

            editsearch.clearFocus();
            FinStatListAdapter.setSelectedIndex(pos);

            // The row is read from LdLedger at the tapped position.
            LdLedger ldLed = LdLedger.get(pos);

            String strdate = ldLed.getDate();
            // The entry date is cut to yyyy-MM-dd and shown as day, short month name and year; a
            // parse failure leaves the date label as laid out.
            String strdfinal = strdate.substring(0, 10);
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");

            try {
                date.setText(String.format("%1$td,%1$tb %1$tY", parser.parse(strdfinal)));
            } catch (ParseException e) {
                e.getMessage();
            }

            vou.setText(ldLed.getVoucher());
            // A non-zero credit amount is shown in one colour; otherwise the debit amount is shown
            // in the other, even when that is 0.00.
            if (Double.parseDouble(ldLed.getCrBal()) != 0.00) {
                drcrbal.setText(ldLed.getCrBal());
                drcrbal.setTextColor(Color.parseColor("#B0C4FF"));
            } else {
                drcrbal.setText(ldLed.getDrBal());
                drcrbal.setTextColor(Color.parseColor("#FD3131"));
            }
            // The sign of the running balance picks the green or red background; zero shows 0.00
            // on a transparent background.
            if (Double.parseDouble(ldLed.getBalance()) < 0) {
                totalbal.setText(String.valueOf(df.format(Double.parseDouble(ldLed.getBalance()) * 100 / 100f)));

                totalbal.setBackgroundResource(R.drawable.green);
                totalbal.setPadding(5, 5, 5, 5);
                totalbal.setCompoundDrawablePadding(10);
            } else if (Double.parseDouble(ldLed.getBalance()) > 0) {
                totalbal.setText(String.valueOf(df.format(Double.parseDouble(ldLed.getBalance()) * 100 / 100f)));

                totalbal.setBackgroundResource(R.drawable.red);
                totalbal.setPadding(5, 5, 5, 5);
                totalbal.setCompoundDrawablePadding(10);
            } else {
                totalbal.setText("0.00");
                totalbal.setBackgroundColor(Color.TRANSPARENT);
                totalbal.setPadding(5, 5, 5, 5);
                totalbal.setCompoundDrawablePadding(10);
            }


            // The short label shows at most the first 35 characters of the narration, and the full
            // trimmed text goes into the narration field below.
            if (ldLed.getNarr().length() > 35) {
                narr.setText(ldLed.getNarr().substring(0, 35));
            } else {
                narr.setText(ldLed.getNarr());
            }

            narration.setText(" : " + ldLed.getNarr().trim());
            exchatxt.setText(" : " + ldLed.getExch());
            if (ldLed.getBankCode().trim().toString() != null) {
                bankcd.setText(" : " + ldLed.getBankCode());
            } else {
                bankcd.setText(" : " + "NA");
            }

            dialog.show();

        } catch (Exception e) {
            // Any failure, such as a null adapter before the first load or a date shorter than ten
            // characters, means no popup is shown.
            e.getMessage();
        }

    }


}
