/*
 * Shows one client's ledger statement as a scrollable list with a closing balance, and can request
 * the same statement as a PDF or Excel download. A submit tap, a swipe refresh or an export choice
 * reaches ServiceCall, which reads dates and filters from a pipe-separated string in Constants,
 * builds the SOAP parameters and starts initiateSerViceCall on a worker thread. That thread sorts
 * the '~'-separated reply: exports go to DownloadDoc, a statement goes to testMethod, and other
 * replies become alert dialogs. testMethod fills LdLedger and signals handler, which builds the
 * adapter and the totals on the main thread. In portfolio mode the rows come from
 * Constants.ServiceResp instead, and export, refresh and long press are turned off; in all modes
 * the window ignores touches while a request runs.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.welvobex.Common.OptionHistory;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Acts as the click listener for the client-search and submit buttons and as the item-click
 * listener for the list, where a tap opens a detail popup; long press is wired separately in
 * onCreateView.
 */
public class FinanTabOneFrag extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView FinStatList;
    CustAdaFinStat FinStatListAdapter;
    EditText edtclientDet, editsearch;
    RotateLoading progressBar1;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit, helpVideo;
    TextView tv, txtGAmt, lblGAmt, txtfn, lblName, lblCode;
    LinearLayout ReportLayout, TotalLayout, clientLayout, clientDet;
    Button btnGetClient;
    /**
     * Holds the fields of the pipe-separated UI string that ServiceCall splits; it reads indexes 0
     * to 6.
     */
    String[] temp;
    /**
     * Bundle key for the tab position; in portfolio mode it picks which '~' field of
     * Constants.ServiceResp gets parsed.
     */
    private static final String KEY_POSITION = "KEY_POSITION";
    /**
     * The NODE_ constants are the JSON keys read from each element of the "GT" array in
     * testMethod.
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
     * Rows of the statement now shown. testMethod swaps in a new list only when the reply holds
     * rows, and the tap and long-press handlers index into it by the list position they are given.
     */
    List<LdLedger> LdLedger = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built on the main thread in onCreateView, so testMethod can call it from the worker thread;
     * message 1 is the only one it acts on.
     */
    public Handler handler = null;
    /**
     * Two-decimal format in the default locale, used for the closing balance and for the running
     * balance in the detail popup.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Closing balance taken from the last row's running balance; its sign picks the Cr, Dr or
     * plain label in handler.
     */
    Double dblGAmt = 0.0;
    /**
     * FinDate holds "start  to  end" for the totals line. checkService is "service" for a submit
     * and "refresh" for a swipe or export; that value decides whether the old report stays visible
     * during the call and whether a "Data Refreshed" toast appears.
     */
    String FinDate = "", checkService = "";
    /**
     * Set by the export dialogs and reset by submit and refresh; they pick the menu-name suffix
     * and decide whether a "99~" reply is downloaded or parsed.
     */
    boolean pdfshare = false, excelShare = false;
    /**
     * resp keeps the last raw reply so the dialog runnables posted later can read it.
     */
    String StrMethodName="",resp="";
    View vclient;
    /**
     * ServiceCall sets this to "start"; the worker drops the reply when it equals "stop".
     */
    String checkbackpressed = "";
    /**
     * Tab position read from the arguments in portfolio mode; 0 selects field 10 of the shared
     * reply, any other value selects field 11.
     */
    int position = 0;
    /**
     * Root view inflated in onCreateView and returned from it.
     */
    View x;


    public FinanTabOneFrag() {
        // Required empty public constructor
    }


    /**
     * Puts the position in the arguments bundle rather than a field, so the value survives when
     * the framework recreates the fragment with the empty constructor.
     */
    public static FinanTabOneFrag newInstance(int position) {
        FinanTabOneFrag fragmentFirst = new FinanTabOneFrag();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Binds the views, wires every listener and creates handler. The whole body sits in one try,
     * so a failure part way still returns the inflated view, with the later listeners left unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_financial_tab_one, container,
                false);
        try {

            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            FinStatList = (ListView) x.findViewById(R.id.lstFinStat);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            txtGAmt = (TextView) x.findViewById(R.id.txtgrm);
            lblGAmt = (TextView) x.findViewById(R.id.lblgrm);
            txtfn = (TextView) x.findViewById(R.id.lblyrs);
            editsearch = (EditText) x.findViewById(R.id.search);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            helpVideo = (ImageView) x.findViewById(R.id.helpVideo);
            clientLayout = (LinearLayout) x.findViewById(R.id.clientLayout);
            clientDet = (LinearLayout) x.findViewById(R.id.clientDet);
            lblName = (TextView) x.findViewById(R.id.lblName);
            lblCode = (TextView) x.findViewById(R.id.lblCode);
            vclient = x.findViewById(R.id.bottombar);

            tv = (TextView) x.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);

            // For one build package the Excel icon is hidden whatever IsExcelEnabled says.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Typed account codes are forced to upper case before they are sent as lcClientCode.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Any edit to the account code hides the report and totals, so rows from the
                // previous client are never shown beside a different code.
                @Override
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            ImgSubmit.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);
            FinStatList.setOnItemClickListener(this);

            // The shared client list is emptied each time the view is created, so a client search
            // starts from nothing.
            Constants.clientList.clear();

            // Portfolio mode reads rows already fetched into Constants.ServiceResp instead of
            // calling the service, so the export, refresh and bottom-bar controls that would start
            // a call are hidden or disabled.
            if (Constants.ToolbarName.trim().equalsIgnoreCase("Client Portfolio Percentage")) {

                vclient.setVisibility(View.GONE);
                txtfn.setVisibility(View.GONE);
                PdfSubit.setVisibility(View.GONE);
                ExcelSubmit.setVisibility(View.GONE);
                mSwipeRefreshLayout.setEnabled(false);
                FinStatList.setLongClickable(false);

                // Posted, so it runs once onCreateView has created the handler testMethod sends to.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // The -1 limit keeps trailing empty fields, so indexes 10 and 11 still
                        // exist when the last fields are blank. A shorter response reads as empty.
                        String[] splitedate = Constants.ServiceResp.trim().split("\\~", -1);

                        // position is read inside the posted runnable, just before it picks a
                        // field.
                        if (getArguments() != null)
                            position = getArguments().getInt(KEY_POSITION);

                        // With a reply such as "f0~...~f10~f11", tab 0 parses f10 and any other
                        // tab parses f11. A blank field reaches testMethod as "", which fails JSON
                        // parsing and ends in its error toast.
                        if (position == 0) {
                            String data = splitedate.length > 10 ? splitedate[10] : "";
                            testMethod(data);

                        } else {

                            String data = splitedate.length > 11 ? splitedate[11] : "";
                            testMethod(data);

                        }
                    }
                });
            }

            // A long press saves the row's voucher details into shared Constants and moves the
            // parent tab layout to its second tab.
            FinStatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {

                        // Highlights the pressed row in the adapter before the tab switch.
                        FinStatListAdapter.setSelectedIndex(position);
                        String lnRefDate = "";
                        String datemyFormat = "dd/MM/yyyy";
                        // A transaction date of the form "yyyy-MM-dd..." has its first 10
                        // characters recast as "dd/MM/yyyy". testMethod stores "" when the date is
                        // missing or "0", and then lnRefDate stays "". A non-empty value shorter
                        // than 10 characters throws, the catch runs, and the tab does not change.
                        if (!LdLedger.get(position).get_tranDate().trim().equals("")) {
                            String formattedDate = LdLedger.get(position).get_tranDate().trim().substring(0, 10);
                            SimpleDateFormat datedbaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = datedbaseFormat.parse(formattedDate);
                            SimpleDateFormat sdf = new SimpleDateFormat(datemyFormat);
                            lnRefDate = sdf.format(date);


                        }

                        String Date = "";

                        if (!LdLedger.get(position).getDate().trim().equals("")) {
                            // The row's date is passed through Encryption.Date only when it is
                            // non-empty; otherwise an empty field goes into the saved string.
                            Date = new Encryption().Date(LdLedger.get(position).getDate().trim());
                        }

                        // Stores the chosen voucher on its own as well as inside LongPressData.
                        Constants.selVoucher = LdLedger.get(position).getVoucher();

                        // Nine fields, each followed by '|': voucher, exchange, book type,
                        // settlement, reference date, product code, trimmed branch code, book type
                        // name, date. Any reader that splits it depends on this order, and empty
                        // values still keep their slot.
                        Constants.LongPressData = LdLedger.get(position).getVoucher() + "|" + LdLedger.get(position).getExch() + "|" + LdLedger.get(position).get_bookType() + "|" + LdLedger.get(position).get_settlement() + "|" + lnRefDate + "|" + LdLedger.get(position).get_productCode() + "|" + LdLedger.get(position).get_branchCode().trim() + "|" + LdLedger.get(position).get_booktypeName() + "|" + Date + "|";
                        // Moves to tab index 1; this happens only if every step above succeeded.
                        FinanStUtilTab.tabLayout.getTabAt(1).select();

                    } catch (Exception e) {
                        e.getMessage();

                    }
                    // Returning true marks the long press as handled, so the ordinary item click
                    // and its detail popup do not also fire.
                    return true;
                }
            });


            // Setting the long-click listener turns long clicks back on, so portfolio mode turns
            // them off again here.
            if (Constants.ToolbarName.trim().equalsIgnoreCase("Client Portfolio Percentage")) {
                // Kept after the listener is set, because setting a long-click listener makes the
                // list long-clickable again.
                FinStatList.setLongClickable(false);
            }

            // The PDF request runs only once rows are loaded. checkService is set to "refresh" so
            // ServiceCall leaves the current report on screen while the file is prepared.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LdLedger.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only dismisses the dialog; no flags change and nothing is requested.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Clears excelShare so the menu name gets the PDF suffix, then
                                // starts the spinner, which a completion path stops.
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

            // A second hiding rule: the icon stays visible only if both this flag and the package
            // check allow it.
            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Same flow as the PDF icon but sets excelShare, so ServiceCall sends the XLS suffix.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LdLedger.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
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

            // Giving the color for the circle
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light
            );

            // Setting up the refresh listener
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                // A refresh clears both export flags, so it always fetches the list rather than a
                // file, and wipes the totals and search text before calling.
                @Override
                public void onRefresh() {

                    try {
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        lblGAmt.setText("");
                        txtGAmt.setText("");
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

            // Filters the adapter by the lower-cased search text. Before the first load the
            // adapter is still null, the call throws and the catch ignores it. ServiceCall's
            // setText("") also fires this watcher.
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        FinStatListAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                }
            });

            // Created with no looper argument while onCreateView runs, so it is bound to the main
            // thread and can touch views for messages sent from the worker thread.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {

                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            tv.setVisibility(View.GONE);
                            // Releases the touch block that ServiceCall set on the window.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built over the list testMethod just filled, because
                            // testMethod replaced the list the old adapter was holding.
                            FinStatListAdapter = new CustAdaFinStat(getActivity(), LdLedger);
                            FinStatList.setAdapter(FinStatListAdapter);

                            // Only refreshes and exports stop the swipe indicator and show the
                            // toast; a plain submit shows neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // A negative closing balance is a credit: -1250.5 shows as "-1250.50
                            // Cr" in light blue. A positive one shows in red with " Dr", and
                            // exactly zero shows with no suffix.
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

                            // The long-press hint is skipped in portfolio mode, where long press
                            // is off. singleUse keys it so it is shown only once, one second after
                            // the list appears.
                            if (!Constants.ToolbarName.trim().equalsIgnoreCase("Client Portfolio Percentage")) {
                                new MaterialShowcaseView.Builder(getActivity())
                                        .setTarget(FinStatList)
                                        .setDismissText("GOT IT")
                                        .setDismissOnTouch(true)
                                        .setContentText("Long press on a record to check Financial Details for selected Voucher")
                                        .singleUse("longpressfinan")
                                        .setDelay(1000)
                                        .show();
                            }

                        } catch (Exception e) {
                            e.getMessage();

                        }
                    }
                }

            };

            // Records the help action through OptionHistory, then opens the video page with a VIEW
            // intent; when no app can handle it, the exception is ignored and nothing opens.
            helpVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new OptionHistory().ServiceCallOptionHistry("Financial statement zoom YouTube video");
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.youtube.com/watch?v=KJ9BJuHG9Sw&feature=youtu.be"));
                    try {
                        getActivity().startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return x;

    }

    /**
     * Handles the client-search and submit buttons by view id; other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // When the field still holds the last chosen client, the search is sent with an empty
            // term instead of that code; otherwise the typed text is used as the filter.
            case R.id.btnAllClients:
                try {
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(getContext(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", "Financial Statement", Constants.ConTodayDate,"","");
                    } else
                        new ClientService(getContext(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Financial Statement", Constants.ConTodayDate,"","");
                } catch (Exception e) {
                    e.getMessage();
                }


                break;
            // The spinner starts before validation, so the invalid-code path has to stop it from
            // the alert's OK button.
            case R.id.imgSubmit:

                try {
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    // The untrimmed field text becomes the shared selected client that ServiceCall
                    // sends as lcClientCode.
                    Constants.selClientCode = edtclientDet.getText().toString();

                    // An empty field or the placeholder prompt text shows an alert and sends no
                    // request.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");

                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();

                            }
                        });
                        alertDialog.show();
                    } else {
                        // Clears the old totals so they don't stay next to a report that is
                        // loading.
                        lblGAmt.setText("");
                        txtGAmt.setText("");

                        ServiceCall();

                    }
                } catch (Exception e) {

                    e.getMessage();
                    progressBar1.stop();
                }

                break;

        }
    }

    /**
     * Prepares and starts one statement request. The caller sets checkService and the export flags
     * first, because they shape the UI and the menu name chosen here.
     */
    private void ServiceCall() {

        try {

            // resp is cleared and checkbackpressed is set to "start" so the worker will deliver
            // this reply; selVoucher is cleared so an earlier long-press choice does not carry
            // over.
            resp="";

            checkbackpressed = "start";
            Constants.selVoucher = "";

            try {
                // Hides the keyboard; when nothing has focus getCurrentFocus returns null and the
                // catch skips this step.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            edtclientDet.clearFocus();

            // Blocks touches on the whole window so no second request can start; the handler, the
            // empty-result path and each error path clear the flag.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A submit hides the report but keeps its space with INVISIBLE; refreshes and exports
            // keep the old rows on screen.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }


            // The two named screens read NewUIdata and every other screen reads UIdata. The -1
            // limit keeps empty trailing fields, so "a|b|||||" still gives seven entries.
            if (Constants.ToolbarName.equals("Trial Balance") || Constants.ToolbarName.equals("Current Status")) {
                temp = Constants.NewUIdata.split("\\|", -1);
            } else {
                temp = Constants.UIdata.split("\\|", -1);
            }


            // Fields in order: start date, end date, the value sent as lcExchangeCode, margin,
            // segment, entire-product flag, product filter. With "a|b|c|d|e|f|g", FinDate becomes
            // "a  to  b". Fewer than seven fields throws, and the outer catch ends the method
            // before any request.
            String startDate = temp[0];
            String endDate = temp[1];
            String IncZeroBal = temp[2];
            String margin = temp[3];
            String Segmnt = temp[4];
            String EntireProductFlag = temp[5];
            String ProuctFilter = temp[6];
            FinDate = startDate + "  to  " + endDate;


            PropertyInfo lcDataString = new PropertyInfo();
            PropertyInfo lcUserName = new PropertyInfo();
            PropertyInfo lcPassword = new PropertyInfo();
            PropertyInfo lcFirmNumber = new PropertyInfo();
            PropertyInfo lcFinancialYear = new PropertyInfo();
            PropertyInfo lcBranchId = new PropertyInfo();
            PropertyInfo lcLoginDate = new PropertyInfo();
            PropertyInfo lcClientCode = new PropertyInfo();
            PropertyInfo lcStartTranDate = new PropertyInfo();
            PropertyInfo lcEndTranDate = new PropertyInfo();
            PropertyInfo lnIgnoreFirmNumber = new PropertyInfo();
            PropertyInfo lcMainString = new PropertyInfo();
            PropertyInfo lcsubString = new PropertyInfo();
            PropertyInfo lnIgnoreStartDate = new PropertyInfo();
            PropertyInfo lnIgnoreExchange = new PropertyInfo();
            PropertyInfo lnParticularExchange = new PropertyInfo();
            PropertyInfo lcExchangeCode = new PropertyInfo();
            PropertyInfo lnParticularBranch = new PropertyInfo();
            PropertyInfo lnEconFirmFlag = new PropertyInfo();
            PropertyInfo lnPrintAcctwithouttran = new PropertyInfo();
            PropertyInfo lcSegment = new PropertyInfo();
            PropertyInfo lcIncludeMargin = new PropertyInfo();
            PropertyInfo lcMenuName = new PropertyInfo();
            PropertyInfo tnEntireProduct = new PropertyInfo();
            PropertyInfo tcProductfilter = new PropertyInfo();

            // The array fixes the order in which the parameters reach callWebService. Each object
            // is named and filled after it is placed in the array, which works because the array
            // holds the same objects.
            PropertyInfo[] Params = new PropertyInfo[]{lcDataString, lcUserName, lcPassword, lcFirmNumber, lcFinancialYear, lcBranchId,
                    lcLoginDate, lcClientCode, lcStartTranDate, lcEndTranDate, lnIgnoreFirmNumber, lcMainString, lcsubString,
                    lnIgnoreStartDate, lnIgnoreExchange, lnParticularExchange, lcExchangeCode, lnParticularBranch,
                    lnEconFirmFlag, lnPrintAcctwithouttran, lcSegment, lcIncludeMargin, lcMenuName, tnEntireProduct, tcProductfilter};


            lcDataString.setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);

            lcUserName.setName("lcUserName");
            lcUserName.setValue(Constants.LD_UID);


            lcPassword.setName("lcPassword");
            lcPassword.setValue(Constants.LD_PWD);

            lcFirmNumber.setName("lcFirmNumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);

            lcFinancialYear.setName("lcFinancialYear");
            lcFinancialYear.setValue(Constants.ConLDFinYrs);


            lcBranchId.setName("lcBranchId");
            lcBranchId.setValue(Constants.ConBranchId.trim());

            lcLoginDate.setName("lcLoginDate");
            lcLoginDate.setValue(Constants.ConTodayDate);

            lcClientCode.setName("lcClientCode");
            lcClientCode.setValue(Constants.selClientCode);

            lcStartTranDate.setName("lcStartTranDate");
            lcStartTranDate.setValue(startDate);

            lcEndTranDate.setName("lcEndTranDate");
            lcEndTranDate.setValue(endDate);

            lnIgnoreFirmNumber.setName("lnIgnoreFirmNumber");
            lnIgnoreFirmNumber.setValue(0);

            lcMainString.setName("lcMainString");
            lcMainString.setValue("");

            lcsubString.setName("lcsubString");
            lcsubString.setValue("");

            lnIgnoreStartDate.setName("lnIgnoreStartDate");
            lnIgnoreStartDate.setValue(0);

            lnIgnoreExchange.setName("lnIgnoreExchange");
            lnIgnoreExchange.setValue(0);

            lnParticularExchange.setName("lnParticularExchange");
            lnParticularExchange.setValue(0);

            // Receives the third UI field, the value held in IncZeroBal.
            lcExchangeCode.setName("lcExchangeCode");
            lcExchangeCode.setValue(IncZeroBal);

            lnParticularBranch.setName("lnParticularBranch");
            lnParticularBranch.setValue(0);

            lnEconFirmFlag.setName("lnEconFirmFlag");
            lnEconFirmFlag.setValue(0);

            lnPrintAcctwithouttran.setName("lnPrintAcctwithouttran");
            lnPrintAcctwithouttran.setValue(0);

            lcSegment.setName("lcSegment");
            lcSegment.setValue(Segmnt);

            lcIncludeMargin.setName("lcIncludeMargin");
            lcIncludeMargin.setValue(margin);

            // pdfshare is checked first, so if both flags were set the PDF suffix wins; with
            // neither set the plain name asks for the statement rows.
            lcMenuName.setName("lcMenuName");
            if (pdfshare) {
                lcMenuName.setValue("LD Financial Statement~PDF");
            } else if (excelShare) {
                lcMenuName.setValue("LD Financial Statement~XLS");
            } else {
                lcMenuName.setValue("LD Financial Statement");
            }


            tnEntireProduct.setName("tnEntireProduct");
            tnEntireProduct.setValue(EntireProductFlag);

            tcProductfilter.setName("tcProductfilter");
            tcProductfilter.setValue(ProuctFilter);

            // Empties the search box so an old filter does not carry into the new list; this also
            // fires the search watcher on the current adapter.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getFinancialStatement", Params);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Runs the blocking web call on a new thread so the main thread stays free. Only results and
     * cleanup go back to the main looper; the worker never touches views itself.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] Params) {


        new Thread(new Runnable() {
            public void run() {
                String data;
                try {
                    data = AndroidUtils.callWebService(methodName,Params);

                    // When checkbackpressed is "stop" the reply is dropped, and nothing is shown
                    // or reset.
                    if(!checkbackpressed.equals("stop")){
                        fileHandler(data);
                    }

                }catch (Exception e) {
                    // When callWebService throws, the spinner, touch block and refresh indicator
                    // are reset 10 ms later on the main thread, and no message is shown.
                    try
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    }
                    catch (Exception e2)
                    {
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
            // Runs on the worker thread and sorts the raw reply by its text: connection failures,
            // "99~" success, "01~" server messages, and anything else.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // A timeout, an unknown host, an HTTP 500 or an empty reply leads to the
                    // "Server cannot be connected" alert after one second; the UI is released only
                    // when OK is pressed.
                    if (response.equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || response.trim().equals("")
                            || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When the fragment is no longer attached, no dialog is built.
                                if (getContext() == null) {
                                    return;
                                }
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);

                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building the dialog fails, the spinner, touch block and
                                    // refresh indicator are reset 10 ms later instead.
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
                    } else {
                        // For a reply like "99~ref~{json}", exports pass field 1 to DownloadDoc on
                        // the main thread, and list requests pass field 2 to testMethod on this
                        // worker thread. A reply with too few fields throws and reaches the catch
                        // at the end.
                        if (response.trim().startsWith("99~")) {
                            final String[] Ressplit = resp.split("\\~", -1);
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
                            } else
                                testMethod(Ressplit[2]);

                        } else {
                            // A "01~" reply is a message from the server: "01~No records" shows
                            // "No records". The first three characters are cut from the trimmed
                            // reply.
                            if (response.startsWith("01~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() == null) {
                                            return;
                                        }

                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(resp.trim().substring(3));

                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {

                                                progressBar1.stop();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                // Any other reply is shown as it arrived, and the UI is released
                                // on OK.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(resp.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while sorting the reply, such as a null response, resets the
                    // spinner, touch block and refresh indicator after 10 ms.
                    e.getMessage();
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
        }).start();

    }


    /**
     * Turns the statement JSON into LdLedger rows and the closing balance, then signals handler.
     * It can run on the worker thread or the main thread, so it changes views only through handler
     * or posted runnables.
     */
    private void testMethod(String data) {
        try {
            // Every "null" in the text becomes 0 before parsing, so a null amount field reads as
            // the number 0.
            data = data.replace("null", "0");
            JSONObject json = new JSONObject(data);
            // The rows must sit under "GT"; if that array is missing, or the text is not JSON, the
            // catch shows the exception message in a toast.
            JSONArray jsonArray = json.getJSONArray("GT");
            String GrossBal = "0";
            // Fixing US symbols makes the output always use '.', which Double.parseDouble needs
            // when the popup later reads these strings back. The "#" format rounds settlement
            // values to whole numbers: "12.0" becomes "12".
            DecimalFormat decimalDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat decimalFormatnew = new DecimalFormat("#");
            if (jsonArray.length() != 0) {
                // A fresh list is made, so the current adapter keeps showing its old rows until
                // handler builds a new one.
                LdLedger = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    LdLedger detailLedger = new LdLedger();

                    JSONObject cursor = jsonArray.getJSONObject(i);
                    // The last row's running balance becomes the closing balance, rounded through
                    // two decimals: "-1250.456" gives "-1250.46", then -1250.46.
                    if (i == jsonArray.length()-1) {
                        GrossBal = decimalDecimalFormat.format(Double.parseDouble(cursor.getString(NODE_BAL)));
                        dblGAmt =  Double.parseDouble(GrossBal);
                    }

                    detailLedger.setDate(cursor.getString(NODE_DATE));
                    detailLedger.setVoucher(cursor.getString(NODE_VOUCH));

                    // A missing or zero credit is stored as "0.00"; otherwise "1500" becomes
                    // "1500.00". The popup uses this string to choose between showing the credit
                    // or the debit.
                    if (cursor.has("NCAMOUNT")) {
                        if (Double.parseDouble(cursor.getString(NODE_CRBAL)) != 0) {
                            detailLedger.setCrBal(decimalDecimalFormat.format(Double.parseDouble(cursor.getString(NODE_CRBAL))));
                        } else {

                            detailLedger.setCrBal("0.00");

                        }
                    } else {
                        detailLedger.setCrBal("0.00");
                    }

                    if (cursor.has("NDAMOUNT")) {
                        if (Double.parseDouble(cursor.getString(NODE_DRBAL)) != 0) {
                            detailLedger.setDrBal(decimalDecimalFormat.format(Double.parseDouble(cursor.getString(NODE_DRBAL))));

                        } else {
                            detailLedger.setDrBal("0.00");
                        }
                    } else {
                        detailLedger.setDrBal("0.00");
                    }

                    // The running balance stays as the raw string; the popup formats it when
                    // shown.
                    detailLedger.setBalance(cursor.getString(NODE_BAL));
                    detailLedger.setNarr(cursor.getString(NODE_NARR));

                    // A missing or blank exchange or bank code becomes "NA", the value shown in
                    // the popup.
                    if (cursor.has(NODE_EXCH) && cursor.getString(NODE_EXCH).trim().length() != 0)
                        detailLedger.setExch(cursor.getString(NODE_EXCH));
                    else
                        detailLedger.setExch("NA");

                    if (cursor.has(NODE_BANKCD) && cursor.getString(NODE_BANKCD).trim().length() != 0)
                        detailLedger.setBankCode(cursor.getString(NODE_BANKCD));
                    else
                        detailLedger.setBankCode("NA");

                    if (!cursor.has(NODE_BOOKTYPE))
                        detailLedger.set_bookType("");
                    else
                        detailLedger.set_bookType(cursor.getString(NODE_BOOKTYPE));

                    // A missing settlement becomes ""; a present one must parse as a number, or
                    // the whole parse fails into the catch.
                    if (!cursor.has(NODE_SETTLEMENT))
                        detailLedger.set_settlement("");
                    else
                        detailLedger.set_settlement(decimalFormatnew.format(Double.parseDouble(cursor.getString(NODE_SETTLEMENT))));

                    // A date of "0" means no date and is stored as "", so long press then sends an
                    // empty reference date.
                    if (cursor.has(NODE_TRANSACTIONDATE) && !cursor.getString(NODE_TRANSACTIONDATE).trim().equals("0"))
                        detailLedger.set_tranDate(cursor.getString(NODE_TRANSACTIONDATE));
                    else
                        detailLedger.set_tranDate("");

                    if (!cursor.has(NODE_PRODUCTCODE))
                        detailLedger.set_productCode("");
                    else
                        detailLedger.set_productCode(cursor.getString(NODE_PRODUCTCODE));

                    // Branch code and book type name treat "0" as absent in the same way.
                    if (cursor.has(NODE_BRANCHCODE) && !cursor.getString(NODE_BRANCHCODE).trim().equals("0"))
                        detailLedger.set_branchCode(cursor.getString(NODE_BRANCHCODE));
                    else
                        detailLedger.set_branchCode("");

                    if (cursor.has(NODE_BOOKTYPNAME) && !cursor.getString(NODE_BOOKTYPNAME).trim().equals("0"))
                        detailLedger.set_booktypeName(cursor.getString(NODE_BOOKTYPNAME));
                    else
                        detailLedger.set_booktypeName("");

                    LdLedger.add(detailLedger);

                }
                // Each row is added before this signal, and handler reads the list on the main
                // thread to show it.
                handler.sendEmptyMessage(1);

            } else {

                // An empty "GT" array shows the marquee label and hides the report and totals, and
                // releases the UI 50 ms later; dblGAmt and LdLedger keep their earlier values.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tv.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            ReportLayout.setVisibility(View.GONE);
                            TotalLayout.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);

                        } catch (Exception e) {
                            e.getMessage();

                        }

                    }
                }, 50);
            }
        }

        catch (final Exception e) {

            // Parse failures release the UI and show the exception text after 100 ms, unless the
            // fragment has already been detached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }, 100);


        }
    }

    /**
     * Opens a popup with the tapped row's date, voucher, amount, running balance and narration;
     * any failure is caught and no popup appears.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.popup_ldfinancial_detailview);

            final TextView txtFExch = (TextView) dialog.findViewById(R.id.txtFExch);
            final TextView txtBankCd = (TextView) dialog.findViewById(R.id.txtBankCd);
            final TextView txtNarration = (TextView) dialog.findViewById(R.id.txtNarration);
            TextView lblDate = (TextView) dialog.findViewById(R.id.lblDate);
            TextView lblVoucher = (TextView) dialog.findViewById(R.id.lblVoucher);
            TextView lblDrCrBal = (TextView) dialog.findViewById(R.id.lblDrCrBal);

            Button lblBalance = (Button) dialog.findViewById(R.id.lblBalance);
            TextView Narra = (TextView) dialog.findViewById(R.id.Narr);


            // Closes the keyboard and clears search focus so the popup is not covered.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(FinStatList.getWindowToken(), 0);
            editsearch.clearFocus();


            FinStatListAdapter.setSelectedIndex(i);

            // The row comes from LdLedger at the tapped position. Its first 10 characters,
            // "yyyy-MM-dd", are shown as two-digit day, comma, short month name, then year. A date
            // that cannot be parsed leaves the label unchanged, and a date shorter than 10
            // characters throws into the outer catch.
            LdLedger LD = LdLedger.get(i);
            String formattedDate = LD.getDate().substring(0, 10);
            SimpleDateFormat datedbaseFormat = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                lblDate.setText(String.format("%1$td,%1$tb %1$tY", datedbaseFormat.parse(formattedDate)));
            }
            catch (ParseException e)
            {
                e.getMessage();
            }


            lblVoucher.setText(LD.getVoucher()); // Voucher
            // A non-zero credit is shown in light blue; otherwise the debit is shown in red. Both
            // strings come from testMethod in '.'-decimal form, so they parse.
            if (Double.parseDouble(LD.getCrBal()) != 0) {
                lblDrCrBal.setText(LD.getCrBal());
                lblDrCrBal.setTextColor(Color.parseColor("#B0C4FF"));
            } else {
                lblDrCrBal.setText(LD.getDrBal());
                lblDrCrBal.setTextColor(Color.parseColor("#FD3131"));
            }
            // The balance is formatted with df to two decimals, so "-1250.456" gives "-1250.46". A
            // negative balance gets the green background, a positive one red, and exactly zero
            // shows "0.00" with no background.
            if (Double.parseDouble(LD.getBalance()) < 0) {
                lblBalance.setText(String.valueOf(df.format((Double.parseDouble(LD.getBalance()) * 100) / 100)));
                lblBalance.setBackgroundResource(R.drawable.green);
                lblBalance.setPadding(5, 5, 5, 5);
                lblBalance.setCompoundDrawablePadding(10);// Running Balance
            } else if (Double.parseDouble(LD.getBalance()) > 0) {
                lblBalance.setText(String.valueOf(df.format((Double.parseDouble(LD.getBalance()) * 100) / 100)));
                lblBalance.setBackgroundResource(R.drawable.red);
                lblBalance.setPadding(5, 5, 5, 5);
                lblBalance.setCompoundDrawablePadding(10);// Running Balance
            } else {
                lblBalance.setText("0.00");
                lblBalance.setBackgroundColor(Color.TRANSPARENT);
                lblBalance.setPadding(5, 5, 5, 5);
                lblBalance.setCompoundDrawablePadding(10);// Running Balance
            }

            // The short label is cut to the first 35 characters, while txtNarration below shows
            // the full trimmed narration.
            if (LD.getNarr().length() > 35) {
                Narra.setText(LD.getNarr().substring(0, 35));//Narration
            } else {
                Narra.setText(LD.getNarr());
            }

            // Each detail value gets a " : " prefix; exchange and bank code show "NA" when
            // testMethod found them blank.
            txtNarration.setText(" : " + LD.getNarr().trim()); // Narration
            txtFExch.setText(" : " + LD.getExch()); // Exchange
            txtBankCd.setText(" : " + LD.getBankCode()); // Bank Code

            dialog.show();
        } catch (Exception e) {
            e.getMessage();

        }

    }
}
