/*
 * Shows a family financial screen. The user picks an account code, the fragment fetches that
 * family's member balances, and tapping a member fetches that member's ledger statement, which can
 * then be filtered, refreshed, opened in a detail popup, or exported as PDF or Excel. Each fetch
 * builds a ksoap2 PropertyInfo array from shared Constants fields and a pipe-separated filter
 * string, then calls AndroidUtils.callWebService on a new background thread. A reply starting with
 * '99~' is parsed from JSON with a 'GT' array into LdLedger or FamilyList, and handler or handler1
 * then binds a new adapter on the main thread; other replies become alert dialogs. The flags
 * checkService, pdfshare and excelShare must be set before ServiceCall runs, because they choose
 * the menu name that is sent and how the reply is handled.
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
import com.welvobex.CustomAdapter.CustAdaFamilyFin;
import com.welvobex.CustomAdapter.CustAdaFinStat;
import com.welvobex.CustomAdapter.FamilyFinacialGetSet;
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
 * The fragment is itself the click listener for the client-lookup and submit buttons (see onClick)
 * and the item-click listener for the statement list (see onItemClick), so both of those methods
 * take their input from views bound in onCreateView.
 */
public  class FamilyFinanTabOne extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    EditText edtclientDet,editsearch;
    Button btnGetClient;
    ImageView ImgSubmit,ExcelSubmit,PdfSubit;
    TextView lblGAmt, txtGAmt,txtgrmfam, txtfn;
    LinearLayout ReportLayout, TotalLayout, FamilyLayout,clientDet, clientLayout;
    ListView FinStatList, familyListView;
    CustAdaFinStat FinStatListAdapter;
    CustAdaFamilyFin custAdaFamilyFin;
    /**
     * Holds the filter string after it is split on '|'. Both request builders read index 0 as the
     * start date, 1 as the end date, 2 as the exchange, 3 as the margin, 4 as the segment, and 5
     * and 6 as the product flag and filter.
     */
    String[] temp;
    TextView lblName,lblCode, tv;
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the family balance rows, rebuilt by testMethodFamily. The family list's click handler
     * looks up the client code by list position, so this list must be the same one handed to the
     * adapter on familyListView.
     */
    List<FamilyFinacialGetSet> FamilyList;

    View  x, vclient;

    /**
     * These are the JSON keys read from each element of the 'GT' array in the statement reply. For
     * the optional keys, testMethod stores an empty string, '0.00' or 'NA' when a key is absent.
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
     * These are the keys read from each element of the family balance reply in testMethodFamily.
     */
    final String NODE_CCLIENTCODE = "CCLIENTCODE";
    final String NODE_CCLIENTNAME = "CCLIENTNAME";
    final String NODE_CPRODUCTDESCRIPTION = "CPRODUCTDESCRIPTION";
    final String NODE_NLEDBALANCE = "NLEDBALANCE";
    final String NODE_NFINALLEDBALANCE = "NFINALLEDBALANCE";
    /**
     * Holds the same key text as NODE_PRODUCTCODE; it is used only when reading the family rows.
     */
    final String FAMILYNPRODUCTCODE = "NPRODUCTCODE";
    /**
     * Holds the statement rows behind FinStatList. testMethod assigns a new list on each parse
     * that finds rows. The long-press, item-click and export handlers all index this list by the
     * tapped position, and the export buttons check that it is not empty.
     */
    List<LdLedger> LdLedger = new ArrayList<>();


    /**
     * These main-thread handlers are created in onCreateView. handler shows the statement once
     * testMethod sends message 1, and handler1 shows the family balances once testMethodFamily
     * does. Both ignore any other message code.
     */
    public Handler handler = null;
    public Handler handler1 = null;


    /**
     * Formats the closing balance text with two decimals using the device's default locale
     * symbols, unlike the US-symbol formatter that is local to testMethod.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Holds the running balance of the last statement row. handler uses its sign to choose the
     * debit, credit or plain label and the text colour.
     */
    Double dblGAmt = 0.000;
    /**
     * Holds the date-range text for the totals row, set by both request builders to the start
     * date, two spaces, 'to', two spaces, and the end date.
     */
    String FinDate = "";
    /**
     * Holds 'service' for a new lookup or 'refresh' for a swipe or an export. With 'refresh',
     * ServiceCall leaves the report panels visible, and handler shows a 'Data Refreshed' toast and
     * stops the swipe animation.
     */
    String checkService = "";
    /**
     * These two flags set the export mode. With either one set, ServiceCall adds '~PDF' or '~XLS'
     * to the menu name, and a '99~' reply is passed to DownloadDoc instead of being parsed into
     * rows.
     */
    boolean pdfshare = false;
    boolean excelShare = false;
    String StrMethodName = "";

    /**
     * Holds the last raw reply. fileHandler writes it on the worker thread, and the dialog
     * runnables that fileHandler posts to the main thread read it later.
     */
    String resp = "";
    /**
     * Set to 'start' before every request. The worker thread checks it after the call returns: if
     * it holds 'stop', the reply is dropped and no UI update is posted.
     */
    String checkbackpressed = "";
    public FamilyFinanTabOne() {
        // Required empty public constructor
    }

    int position= 0;
    /**
     * Inflates the layout, binds the view fields, and attaches every listener and both result
     * handlers. Every later method depends on these fields, because they are assigned only here.
     * Any exception during setup is swallowed, so the inflated view is still returned even if some
     * fields were not bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_family_finan_tab_one, container, false);
        try {
            edtclientDet = x.findViewById(R.id.txtselClientDet);
            btnGetClient =x.findViewById(R.id.btnAllClients);
            ImgSubmit = x.findViewById(R.id.imgSubmit);
            PdfSubit = x.findViewById(R.id.pdf);
            ExcelSubmit = x.findViewById(R.id.excel);
            ReportLayout = x.findViewById(R.id.reportLayout);
            TotalLayout = x.findViewById(R.id.totalview);

            FinStatList = x.findViewById(R.id.lstFinStat);
            progressBar1 =x.findViewById(R.id.basic);
            txtGAmt = x.findViewById(R.id.txtgrm);
            lblGAmt = x.findViewById(R.id.lblgrm);
            txtgrmfam =x.findViewById(R.id.txtgrmfam);
            txtfn = x.findViewById(R.id.lblyrs);
            editsearch =x.findViewById(R.id.search);
            mSwipeRefreshLayout =x.findViewById(R.id.swipeToRefresh);
            familyListView = x.findViewById(R.id.lstFamilyList);
            FamilyLayout =x.findViewById(R.id.FamilyLayout);
            clientLayout =x.findViewById(R.id.clientLayout);
            clientDet =x.findViewById(R.id.clientDet);
            lblName = x.findViewById(R.id.lblName);
            lblCode =x.findViewById(R.id.lblCode);
            vclient =x.findViewById(R.id.bottombar);
            tv =x.findViewById(R.id.lblmarquee);
            // Hides the empty-result notice until testMethod finds no rows; handler hides it again
            // when rows arrive.
            tv.setVisibility(View.GONE);

            // Hides the Excel button when the configured app package contains one particular
            // value. The Excel button is also hidden further down when Excel export is disabled.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Tapping a family member opens that member's statement. The member's client code
            // becomes Constants.selClientCode, which ServiceCall sends as lcClientCode, so that
            // field must be set before ServiceCall runs.
            familyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                    try {
                        String clicecode = FamilyList.get(position).get_Clientcode();
                        // 'service' makes ServiceCall hide the report panels while the call runs,
                        // and turning off both export flags makes the reply get parsed rather than
                        // downloaded.
                        checkService = "service";
                        Constants.selClientCode = clicecode;
                        progressBar1.start();
                        pdfshare = false;
                        excelShare = false;
                        edtclientDet.clearFocus();
                        ServiceCall();
                    }catch(Exception ex){ex.getMessage();}
                }
            });

            // The AllCaps filter converts typed account codes to upper case as they are entered.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Any edit to the account code hides the family list, the report and the
                    // total. This keeps results that belong to a different code from staying on
                    // screen.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                    FamilyLayout.setVisibility(View.GONE);
                }
            });
            ImgSubmit.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);
            FinStatList.setOnItemClickListener(this);
            // Empties the shared Constants.clientList each time this view is created.
            Constants.clientList.clear();
            // Long-pressing a statement row packs that voucher's details into
            // Constants.LongPressData and Constants.selVoucher, then selects the second tab of
            // FamilyFinanUtil's tab layout.
            FinStatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0,
                                               View arg1, int pos, long id) {
                    String FDate = "";
                    String DispDate = "";
                    try {

                        // Highlights the long-pressed row in the adapter before its details are
                        // read.
                        FinStatListAdapter.setSelectedIndex(pos);

                        // Only the first ten characters of the transaction date are parsed as
                        // 'yyyy-MM-dd' and written back as 'dd/MM/yyyy'. A value shorter than ten
                        // characters, or one that does not parse, throws; the exception is
                        // swallowed and the tab does not switch.
                        if (!LdLedger.get(pos).get_tranDate().trim().equals("")) {
                            FDate = LdLedger.get(pos).get_tranDate()
                                    .trim().substring(0, 10);
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(FDate);
                            FDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                        } else {
                            FDate = "";
                        }
                        // When the row date is not blank, it goes through Encryption.Date to get
                        // the display form; otherwise DispDate stays empty.
                        if (!LdLedger.get(pos).getDate().trim().equals("")) {
                            Encryption objEnc = new Encryption();
                            DispDate = objEnc.Date(LdLedger.get(pos).getDate().trim());
                        }
                        Constants.selVoucher = LdLedger.get(pos).getVoucher();
                        // The string holds nine fields, each followed by '|', in this fixed order:
                        // voucher, exchange, book type, settlement, transaction date, product
                        // code, trimmed branch code, book type name, display date. Because of the
                        // trailing pipe, a split on '|' with limit -1 gives ten elements, the last
                        // one empty.
                        Constants.LongPressData = LdLedger.get(pos).getVoucher() + "|"
                                + LdLedger.get(pos).getExch() + "|"
                                + LdLedger.get(pos).get_bookType() + "|"
                                + LdLedger.get(pos).get_settlement() + "|"
                                + FDate + "|"
                                + LdLedger.get(pos).get_productCode() + "|"
                                + LdLedger.get(pos).get_branchCode().trim()
                                + "|" + LdLedger.get(pos).get_booktypeName() + "|" + DispDate + "|";


                        // Index 1 is the second tab. If the tab does not exist, the resulting
                        // exception is caught above and nothing happens.
                        FamilyFinanUtil.tabLayout.getTabAt(1).select();
                    }catch (Exception ex){
                        ex.getMessage();
                    }


                    // Returning true consumes the long press, so onItemClick does not also open
                    // the detail popup for the same touch.
                    return true;
                }
            });

            // The PDF button does nothing while no statement rows are loaded. Otherwise it asks
            // for confirmation, and on YES it runs ServiceCall again for the same client with
            // pdfshare set.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LdLedger.isEmpty()) {

                        // Set to 'refresh' so the statement on screen stays visible while the
                        // export request runs.
                        checkService = "refresh";

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // setButton and setButton2 are AlertDialog's older two-button setters. NO
                        // only closes the dialog and leaves the flags unchanged.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Setting pdfshare and clearing excelShare makes the menu name end
                                // in '~PDF'.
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

            // The Excel button stays hidden unless Constants.IsExcelEnabled is true.
            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Works like the PDF flow, but sets excelShare so that ServiceCall requests the '~XLS'
            // variant of the statement.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LdLedger.isEmpty()) {

                        checkService = "refresh";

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

            // These four platform colours cycle in the swipe-to-refresh spinner.
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Swipe-to-refresh runs the statement request again for the current
            // Constants.selClientCode with exports off. It first clears the balance texts and the
            // search box.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                }
            });

            // Each change to the search box passes the lower-cased text to the statement adapter's
            // filter. FinStatListAdapter is null until the first statement loads, so typing before
            // then throws, and that exception is swallowed.
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        FinStatListAdapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
            // Runs on the main thread after testMethod has filled LdLedger and dblGAmt. It shows
            // the panels, lifts the touch block, and binds a new adapter over the current list.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            tv.setVisibility(View.GONE);
                            // Lifts the touch block set by ServiceCall, so the screen responds to
                            // taps again now that the data is in.
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            FinStatListAdapter = new CustAdaFinStat(getActivity(), LdLedger);
                            FinStatList.setAdapter(FinStatListAdapter);
                            // Only refreshes and exports end a swipe animation and show the
                            // refresh toast; a new lookup does neither.
                            if (checkService.equals("refresh")) {

                                Toast.makeText(getActivity(),"Data Refreshed",Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // The sign of the closing balance chooses the label and suffix. For
                            // example, -1250.5 is shown as '-1250.50 Cr' under 'Final Credit
                            // Balance', 300 as '300.00 Dr' under 'Final Debit Balance', and 0 as
                            // plain '0.00'.
                            if (dblGAmt < 0) {
                                txtfn.setText("From and To Date  :  "+FinDate);
                                txtGAmt.setTextColor(Color.parseColor("#B0C4FF"));
                                txtGAmt.setText(df.format(dblGAmt) + " Cr");
                                lblGAmt
                                        .setText("Final Credit  Balance : ");
                            }
                            else if (dblGAmt > 0) {

                                txtfn.setText("From and To Date :"+FinDate);
                                txtGAmt.setTextColor(Color.parseColor("#FD3131"));
                                txtGAmt.setText(df.format(dblGAmt) + " Dr");
                                lblGAmt
                                        .setText("Final Debit Balance : ");
                            }
                            else {
                                txtfn.setText("From and To Date :"+FinDate);
                                txtGAmt.setTextColor(Color.parseColor("#FFFFFF"));
                                txtGAmt.setText(df.format(dblGAmt));
                                lblGAmt.setText("Final Balance : ");
                            }

                            // Shows the long-press hint unless the toolbar title is 'Client
                            // Portfolio Percentage'. singleUse stores the id 'longpressfinan', so
                            // the library shows the hint only once on a device.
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
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                    }
                }
            };

            // Runs on the main thread after testMethodFamily fills FamilyList. testMethodFamily
            // sends message 1 only when at least one row was parsed, so get(0) has a row to read
            // here.
            handler1 = new Handler() {

                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            FamilyLayout .setVisibility(View.VISIBLE);
                            custAdaFamilyFin = new CustAdaFamilyFin(getActivity(), FamilyList);
                            familyListView.setAdapter(custAdaFamilyFin);
                            progressBar1.stop();
                            // Puts the first row's final balance into the family total field.
                            txtgrmfam.setText(FamilyList.get(0).get_finalBal());
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                    }
                }
            };

        }catch (Exception ex){
            ex.getMessage();}
        return x;
    }
    /**
     * Handles the client-lookup and submit buttons. Any other view id reaches the default branch
     * and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAllClients:
                try {

                    // If the field still holds the last chosen client, the 'RealFamilyclient'
                    // lookup is sent with an empty search term; otherwise the trimmed typed text
                    // is sent as the search term.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()))

                        new ClientService(getContext(), getActivity(),edtclientDet, progressBar1)
                                .ServiceGetClientList("", "RealFamilyclient", Constants.ConTodayDate,"","");
                    else
                        new ClientService(getContext(), getActivity(),edtclientDet, progressBar1)
                               .ServiceGetClientList(edtclientDet.getText().toString().trim(), "RealFamilyclient", Constants.ConTodayDate,"","");


                }catch(Exception ex){ex.getMessage();}
                break;
            case R.id.imgSubmit:
                try {
                    // The spinner starts before the code is checked. On the invalid path, the
                    // alert's OK button is what stops it again.
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    // The typed code becomes the shared selected client and is sent as
                    // tcClientCode by ServieCallRealFamily.
                    Constants.selClientCode = edtclientDet.getText().toString();
                    // Both an empty field and the placeholder text 'Please Select A/c Code' count
                    // as no selection.
                    if ((!Constants.selClientCode.equals("")) && (!Constants.selClientCode.equals("Please Select A/c Code"))) {
                        lblGAmt.setText("");
                        txtGAmt.setText("");
                        pdfshare = false;
                        excelShare = false;
                        // Submitting fetches the family balances first. The statement is fetched
                        // only later, when a member row in the family list is tapped.
                        ServieCallRealFamily();
                    } else {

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
                    }
                }catch (Exception ex){
                    ex.getMessage();
                    progressBar1.stop();}
                break;
            default:
                break;
        }
    }


    /**
     * Builds the 25-parameter getFinancialStatement request for Constants.selClientCode from the
     * shared login values and the filter string, then hands it to initiateSerViceCall to run on a
     * worker thread.
     */
    private void ServiceCall() {
        try {

            resp = "";
            // checkbackpressed is set to 'start' so the reply will be handled, and selVoucher is
            // cleared so a voucher from an earlier long press does not carry over to the new
            // statement.
            checkbackpressed = "start";
            Constants.selVoucher = "";
            String SDate, EDate, Exch = "", Marg = "N",
                    Segment, tnProduct = "N", tcProduct = "";
            try {
                // getCurrentFocus returns null when no view has focus, which makes this block
                // throw. The exception is caught here, so the request still goes ahead.
                InputMethodManager inputManager =
                        (InputMethodManager)getActivity().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Blocks touches on the whole window. Each path that handles the reply lifts this
            // flag, so until then the user cannot start a second request.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A refresh or export keeps the current report visible; a new lookup hides it until
            // handler shows it again.
            if(!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            // Two toolbar titles, 'Trial Balance' and 'Current Status', take their filters from
            // NewUIdata; all others use UIdata. The split uses limit -1 so empty fields keep their
            // positions. For example, 'S|E|X|N|G|N|' gives seven elements with temp[6] empty.
            // Indices up to 6 are read, so a string with fewer than seven fields throws and the
            // request is not sent.
            if (Constants.ToolbarName.equals("Trial Balance") || (Constants.ToolbarName.equals("Current Status"))) {
                temp = Constants.NewUIdata.split("\\|", -1);
            } else {
                temp = Constants.UIdata.split("\\|", -1);
            }

            SDate = temp[0];
            EDate = temp[1];
            Exch = temp[2];
            Marg = temp[3];
            tnProduct = temp[5];
            tcProduct = temp[6];
            Segment = temp[4];
            FinDate = SDate+"  to  "+EDate;


            // Creates one PropertyInfo per request parameter, 25 in all, each filled in by index
            // below. The name set on each one is what identifies the parameter in the SOAP
            // request.
            PropertyInfo[] inputData = new PropertyInfo[]{
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            // The connection string, user name, password, firm number, financial year and branch
            // id come from Constants and are sent unchanged.
            inputData[0].setName("lcDataString");
            inputData[0].setValue(Constants.LD_ConStr);

            inputData[1].setName("lcUserName");
            inputData[1].setValue(Constants.LD_UID);

            inputData[2].setName("lcPassword");
            inputData[2].setValue(Constants.LD_PWD);

            inputData[3].setName("lcFirmNumber");
            inputData[3].setValue(Constants.ConLDFirmNum);

            inputData[4].setName("lcFinancialYear");
            inputData[4].setValue(Constants.ConLDFinYrs);

            inputData[5].setName("lcBranchId");
            inputData[5].setValue(Constants.ConBranchId.trim());

            inputData[6].setName("lcLoginDate");
            inputData[6].setValue(Constants.ConTodayDate);

            inputData[7].setName("lcClientCode");
            inputData[7].setValue(Constants.selClientCode);

            inputData[8].setName("lcStartTranDate");
            inputData[8].setValue(SDate);

            inputData[9].setName("lcEndTranDate");
            inputData[9].setValue(EDate);

            // Every ln numeric flag in this request is sent as 0, and lcMainString and lcsubString
            // are sent empty.
            inputData[10].setName("lnIgnoreFirmNumber");
            inputData[10].setValue(0);

            inputData[11].setName("lcMainString");
            inputData[11].setValue("");

            inputData[12].setName("lcsubString");
            inputData[12].setValue("");

            inputData[13].setName("lnIgnoreStartDate");
            inputData[13].setValue(0);

            inputData[14].setName("lnIgnoreExchange");
            inputData[14].setValue(0);

            inputData[15].setName("lnParticularExchange");
            inputData[15].setValue(0);

            // Unlike the family request, the exchange and margin fields here are sent exactly as
            // they appear in the filter string.
            inputData[16].setName("lcExchangeCode");
            inputData[16].setValue(Exch);

            inputData[17].setName("lnParticularBranch");
            inputData[17].setValue(0);

            inputData[18].setName("lnEconFirmFlag");
            inputData[18].setValue(0);

            inputData[19].setName("lnPrintAcctwithouttran");
            inputData[19].setValue(0);

            inputData[20].setName("lcSegment");
            inputData[20].setValue(Segment);

            inputData[21].setName("lcIncludeMargin");
            inputData[21].setValue(Marg);

            // The menu name carries the export mode: '~PDF' when pdfshare is set, '~XLS' when only
            // excelShare is set, and no suffix otherwise. If both flags were set, pdfshare would
            // win.
            inputData[22].setName("lcMenuName");
            if (pdfshare) {
                inputData[22].setValue("Real Family LD Financial Statement~PDF");
            } else if (excelShare) {
                inputData[22].setValue("Real Family LD Financial Statement~XLS");

            } else {
                inputData[22].setValue( "Real Family LD Financial Statement");
            }

            // The product flag and product filter are taken from temp[5] and temp[6].
            inputData[23].setName("tnEntireProduct");
            inputData[23].setValue(tnProduct);

            inputData[24].setName("tcProductfilter");
            inputData[24].setValue(tcProduct);
            // Clears the search box before the call. Its watcher then filters the current adapter
            // with empty text, or throws harmlessly if no adapter exists yet.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("getFinancialStatement", inputData);

        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    /**
     * Builds the 15-parameter getRealFamilyBalance request for the typed account code and runs it
     * through initiateSerViceCallFamilyBal. A parsed reply reaches testMethodFamily and then
     * handler1.
     */
    private void ServieCallRealFamily() {
        try {

            resp = "";
            checkbackpressed = "start";
            Constants.selVoucher = "";
            String SDate="", EDate ="", Exch = "", Marg = "N",
                    Segment, tnProduct = "N", tcProduct = "";

            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception e) {
                e.getMessage();
            }
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A new lookup also hides the family list here, because that list is what this request
            // rebuilds.
            if(!checkService.equals("refresh")) {
                FamilyLayout.setVisibility(View.INVISIBLE);
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }

            if (Constants.ToolbarName.equals("Trial Balance") || (Constants.ToolbarName.equals("Current Status"))) {
                temp = Constants.NewUIdata.split("\\|", -1);
            } else {
                temp = Constants.UIdata.split("\\|", -1);
            }

            // The start date is read but not sent; it is used only in the date-range text.
            SDate = temp[0];
            EDate = temp[1];
            Exch = temp[2];
            String NMarg = temp[3];
            Segment = temp[4];
            String Ntn = temp[5];
            String Ntc = temp[6];

            // An empty exchange field sets tnEntireexchange to '1', and any non-empty exchange
            // code sets it to '0'. The code itself is still sent in tcExchangecode.
            String ENT_Exch = "1";
            if (Exch.isEmpty())
                ENT_Exch = "1";
            else
                ENT_Exch = "0";

            // Only whether the margin field is empty matters: empty sends '0', and any other text,
            // whatever its value, sends '1'.
            if (NMarg.isEmpty())
                NMarg = "0";
            else
                NMarg = "1";

            FinDate = SDate+"  to  "+EDate;

            PropertyInfo[] inputData = new PropertyInfo[]{
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()};

            inputData[0].setName("lcDataString");
            inputData[0].setValue(Constants.LD_ConStr);

            inputData[1].setName("lcUserName");
            inputData[1].setValue(Constants.LD_UID);

            inputData[2].setName("lcPassword");
            inputData[2].setValue(Constants.LD_PWD);

            inputData[3].setName("lcFirmNumber");
            inputData[3].setValue(Constants.ConLDFirmNum);

            inputData[4].setName("lcFinancialYear");
            inputData[4].setValue(Constants.ConLDFinYrs);

            inputData[5].setName("lcBranchId");
            inputData[5].setValue(Constants.ConBranchId.trim());

            // This service takes the client under the name tcClientCode and takes only an end
            // date.
            inputData[6].setName("tcClientCode");
            inputData[6].setValue(Constants.selClientCode);

            inputData[7].setName("tcEnddate");
            inputData[7].setValue(EDate);

            // tnAngleselection is always sent as the fixed text '1'.
            inputData[8].setName("tnAngleselection");
            inputData[8].setValue("1");

            inputData[9].setName("tnIncludemarginaccount");
            inputData[9].setValue(NMarg);

            inputData[10].setName("tnEntireexchange");
            inputData[10].setValue(ENT_Exch);

            inputData[11].setName("tcExchangecode");
            inputData[11].setValue(Exch);

            // The product flag and product filter are passed through unchanged from temp[5] and
            // temp[6].
            inputData[12].setName("tnEntireproduct");
            inputData[12].setValue(Ntn);

            inputData[13].setName("tcProductfilter");
            inputData[13].setValue(Ntc);

            inputData[14].setName("lcSegment");
            inputData[14].setValue(Segment);
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCallFamilyBal("getRealFamilyBalance", inputData);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

//FOR SERVICE WITH THREAD
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfo) {
        // Runs the statement request on a new thread so that the blocking web call never runs on
        // the main thread. Results and errors reach the UI only through runnables posted to the
        // main looper or through handler.
        Thread myThread;
        Runnable myRunnableThread = new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {
                    // fileHandler compares the reply against exception texts such as a socket
                    // timeout or an HTTP 500, so connection failures can arrive as plain strings
                    // to check rather than as thrown exceptions.
                    response = AndroidUtils.callWebService(methodName, propertyInfo);
                    new Message().obj = response;
                    // If checkbackpressed holds 'stop', the reply is dropped and nothing is posted
                    // back to the UI.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception exc2) {

                    try {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 10);
                    }catch (Exception ex){

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 10);
                    }
                }
            }

            // Sorts the reply into one of four outcomes: connection failure, '99~' success, '01~'
            // server message, or any other text, which is shown as it is. Each outcome updates the
            // UI only through the main looper.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // A timeout text, an unresolved host name, an empty reply or an HTTP 500 text
                    // all count as a connection failure. Each shows a fixed 'Server cannot be
                    // connected' alert after one second.
                    if (response.equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached before the delayed runnable
                                // runs. Without a context no dialog can be built, so the runnable
                                // returns early.
                                if (getContext() == null) {
                                    return;
                                }
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }catch (Exception ex){
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    Runnable myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    };
                                    mainHandler.postDelayed(myRunnable, 10);

                                }
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 1000);
                    } else if (resp.trim().startsWith("99~")) {

                        final String[] Ressplit = resp.split("\\~", -1);
                        // An export reply's second field goes to DownloadDoc.DownPdf on the main
                        // thread, for Excel as well as PDF. No rows are parsed in this case.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc objDownDoc = new DownloadDoc(getContext());
                                    objDownDoc.DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // testMethod parses on this worker thread and hands off to the main
                            // thread only through handler or a posted runnable.
                            testMethod(Ressplit[2]);
                        }

                    } else if (resp.startsWith("01~")) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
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
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 50);

                    } else {
                        Handler mainHandler2 = new Handler(Looper.getMainLooper());
                        Runnable myRunnable2 = new Runnable() {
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
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();

                            }
                        };
                        mainHandler2.postDelayed(myRunnable2, 50);
                    }
                } catch (final Exception exc) {
                    exc.getMessage();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    };
                    mainHandler.postDelayed(myRunnable, 10);
                }
            }
        };
        myThread = new Thread(myRunnableThread);
        myThread.start();

    }

    //FOR SERVICE WITH THREAD
    private void initiateSerViceCallFamilyBal(final String methodName, final PropertyInfo[] propertyInfo) {
        // Follows the same worker-thread pattern as initiateSerViceCall. The difference is in
        // fileHandler, where a '99~' reply's second field is parsed as the family balance JSON.
        Thread myThread;
        Runnable myRunnableThread = new Runnable() {
            @Override
            public void run() {
                String response = "";


                try {
                    response = AndroidUtils.callWebService(methodName, propertyInfo);  //CAll Service
                    new Message().obj = response;

                    // Uses the same 'stop' check as the statement call, so a dropped reply leaves
                    // the UI untouched.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception exc2) {

                    try {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 10);
                    }catch (Exception ex){

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 10);
                    }
                }
            }

            // Sorts the family reply the same way as the statement handler. Only the split field
            // taken from a '99~' reply differs.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    if (response.equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        // On a connection failure, the same fixed alert is shown after one second,
                        // and its OK button releases the UI.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });

                                    alertDialog.show();
                                }catch (Exception ex){
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    Runnable myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    };
                                    mainHandler.postDelayed(myRunnable, 10);

                                }
                            }
                        };
                        mainHandler.postDelayed(myRunnable, 1000);
                    } else if (resp.trim().startsWith("99~"))
                    {

                        // For the family reply, the JSON is the second field, so '99~{...}' splits
                        // into '99' and '{...}'.
                        final String[] Ressplit = resp.split("\\~", -1);

                        // onClick clears both export flags before its call to
                        // ServieCallRealFamily. This branch is reached only if a flag has been set
                        // again while the request was running.
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                    DownloadDoc objDownDoc = new DownloadDoc(getContext());
                                    objDownDoc.DownPdf(Ressplit[1]);

                                }
                            });


                        } else {

                            // Parsing runs on the worker thread, and testMethodFamily hands off to
                            // handler1 or to a posted runnable.
                            testMethodFamily(Ressplit[1]);
                        }
                    }
                    else if (resp.startsWith("01~")) {

                        // A '01~' message is shown without its three-character prefix; OK lifts
                        // the touch block.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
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
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();

                            }
                        };
                        mainHandler.postDelayed(myRunnable, 50);

                    }
                    else {
                        // Any other reply is shown trimmed as it is, after 50 ms.
                        Handler mainHandler2 = new Handler(Looper.getMainLooper());
                        Runnable myRunnable2 = new Runnable() {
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
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();

                            }
                        };
                        mainHandler2.postDelayed(myRunnable2, 50);
                    }
                } catch (final Exception exc) {
                    exc.getMessage();
                    // If handling the reply throws, only the spinner, the touch block and the
                    // swipe animation are reset, with no message to the user.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    };
                    mainHandler.postDelayed(myRunnable, 10);
                }
            }
        };
        myThread = new Thread(myRunnableThread);
        myThread.start();
    }

    /**
     * Parses the statement JSON into a new LdLedger list on the worker thread, then signals
     * handler. An empty 'GT' array shows the no-data notice instead, and a parse error is shown as
     * a toast.
     */
    private void testMethod(String response) {

        JSONArray GridTot = null;
        try {
            // Every 'null' in the raw text becomes '0' before parsing, including any inside string
            // values. After this, JSON nulls read as 0, so parseDouble does not fail on them.
            response = response.replace("null", "0");
            JSONObject Grid = new JSONObject(response);
            GridTot = Grid.getJSONArray("GT");
            // This local formatter uses US symbols so the decimal point is always '.', which
            // Double.parseDouble can read back. It hides the df field inside this method.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The '#' pattern drops the fraction; for example, 45.0 becomes '45'.
            DecimalFormat dfN = new DecimalFormat("#");

            if (GridTot.length() != 0) {
                // LdLedger is replaced with a new list rather than cleared, and handler later
                // builds its adapter over this new list.
                LdLedger = new ArrayList<>();
                for (int i = 0; i < GridTot.length(); i++) {
                    LdLedger Ledger = new LdLedger();
                    JSONObject c = GridTot.getJSONObject(i);

                    // Only the last row's running balance becomes the closing total. It is rounded
                    // to two decimals by formatting and parsing it back, so '1234.567' becomes
                    // 1234.57.
                    if (i == (GridTot.length() - 1)) {
                        dblGAmt = Double.parseDouble((df.format(Double
                                .parseDouble(c.getString(NODE_BAL)))));
                    }
                    // Date, voucher, balance and narration are read without a has check. A row
                    // missing any of them throws, and the whole parse falls into the toast path.
                    Ledger.setDate(c.getString(NODE_DATE));
                    Ledger.setVoucher(c.getString(NODE_VOUCH));

                    // A missing or zero credit or debit amount is stored as '0.00'; any other
                    // value is formatted to two decimals, so '500' becomes '500.00'.
                    if (c.has(NODE_CRBAL)) {
                        if (Double.parseDouble(c.getString(NODE_CRBAL)) != 0) {
                            Ledger.setCrBal(df.format(Double.parseDouble(c.getString(NODE_CRBAL))));
                        } else {
                            Ledger.setCrBal("0.00");
                        }
                    } else {
                        Ledger.setCrBal("0.00");
                    }
                    if (c.has(NODE_DRBAL)) {
                        if (Double.parseDouble(c.getString(NODE_DRBAL)) != 0) {
                            Ledger.setDrBal(df.format(Double.parseDouble(c.getString(NODE_DRBAL))));
                        } else {
                            Ledger.setDrBal("0.00");
                        }
                    } else {
                        Ledger.setDrBal("0.00");
                    }

                    Ledger.setBalance(c.getString(NODE_BAL));
                    Ledger.setNarr(c.getString(NODE_NARR));

                    // A missing or blank exchange is stored as an empty string.
                    if (c.has(NODE_EXCH)) {
                        if (c.getString(NODE_EXCH)
                                .trim().length() != 0) {
                            Ledger.setExch(c.getString(NODE_EXCH));
                        } else {
                            Ledger.setExch("");
                        }
                    } else {
                        Ledger.setExch("");
                    }
                    // A missing or blank bank code is stored as 'NA', and the detail popup shows
                    // that text.
                    if (c.has(NODE_BANKCD)) {
                        if (c.getString(NODE_BANKCD)
                                .trim().length() != 0)
                            Ledger.setBankCode(c.getString(NODE_BANKCD));
                        else
                            Ledger.setBankCode("NA");
                    } else {
                        Ledger.setBankCode("NA");
                    }

                    if (!c.has(NODE_BOOKTYPE)) {
                        Ledger.set_bookType("");
                    } else
                        Ledger.set_bookType(c.getString(NODE_BOOKTYPE));

                    // Settlement is numeric text formatted with '#', so '45.0' is stored as '45'.
                    // A non-numeric value throws and aborts the parse.
                    if (!c.has(NODE_SETTLEMENT)) {
                        Ledger.set_settlement("");
                    } else
                        Ledger.set_settlement(dfN.format(Double.parseDouble(c.getString(NODE_SETTLEMENT))));

                    // A transaction date, branch code or book type name equal to '0' is treated as
                    // absent. Because of the earlier null-to-'0' rewrite, this also covers JSON
                    // nulls.
                    if (!c.has(NODE_TRANSACTIONDATE)
                            || c.getString(
                            NODE_TRANSACTIONDATE)
                            .trim().equals("0")) {
                        Ledger.set_tranDate("");
                    } else
                        Ledger.set_tranDate(c.getString(NODE_TRANSACTIONDATE));

                    if (!c.has(NODE_PRODUCTCODE)) {
                        Ledger.set_productCode("");
                    } else
                        Ledger.set_productCode(c
                                .getString(NODE_PRODUCTCODE));

                    if (!c.has(NODE_BRANCHCODE)||c.getString(NODE_BRANCHCODE).trim().equals("0")) {
                        Ledger.set_branchCode("");
                    } else
                        Ledger.set_branchCode(c
                                .getString(NODE_BRANCHCODE));
                    if (!c.has(NODE_BOOKTYPNAME)||c.getString(NODE_BOOKTYPNAME).trim().equals("0")) {
                        Ledger.set_booktypeName("");
                    } else {
                        Ledger.set_booktypeName(c.getString(NODE_BOOKTYPNAME));
                    }
                    LdLedger.add(Ledger);
                }


                // Sending message 1 moves the UI work onto the main thread, where handler reads
                // the LdLedger and dblGAmt values set above.
                handler.sendEmptyMessage(1);
            } else {
                // An empty 'GT' array leaves LdLedger and dblGAmt as they were. It shows the
                // no-data notice, hides the report panels and releases the UI after 50 ms.
                Handler mainHandler2 = new Handler(Looper.getMainLooper());
                Runnable myRunnable2 = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tv.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            ReportLayout.setVisibility(View.GONE);
                            TotalLayout.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }catch (Exception ex){ex.getMessage();}
                    }
                };
                mainHandler2.postDelayed(myRunnable2, 50);

            }
        } catch (final Exception ex) {
            // On a parse failure, the UI is reset after 100 ms and the exception message is shown
            // as a toast, unless the fragment no longer has an activity.
            Handler mainHandler2 = new Handler(Looper.getMainLooper());
            Runnable myRunnable2 = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(),ex.getMessage(), Toast.LENGTH_SHORT).show();

                }
            };
            mainHandler2.postDelayed(myRunnable2, 100);
        }
    }

    /**
     * Parses the family balance JSON into a new FamilyList, then signals handler1. Unlike
     * testMethod, this method does not rewrite JSON nulls, so each field is checked for blank text
     * and for the literal text 'null'.
     */
    public void testMethodFamily(String response) {

        JSONArray GridTot = null;
        try {
            JSONObject Grid = new JSONObject(response);
            GridTot = Grid.getJSONArray("GT");

            if (GridTot.length() != 0) {
                FamilyList = new ArrayList<>();
                FamilyFinacialGetSet Balance ;
                DecimalFormat dwt = new DecimalFormat("0.00");
                DecimalFormat dfN = new DecimalFormat("#");
                for (int i = 0; i < GridTot.length(); i++) {
                    Balance = new FamilyFinacialGetSet();
                    JSONObject c = GridTot.getJSONObject(i);

                    // Each text field is stored only when it is present, non-blank and not the
                    // literal 'null'; otherwise it becomes an empty string. Name and description
                    // are trimmed.
                    if (c.has(NODE_CCLIENTCODE)) {
                        if (!c.getString(NODE_CCLIENTCODE).trim().equals("")
                                && !c.getString(
                                NODE_CCLIENTCODE).equals("null"))
                            Balance.set_Clientcode(c.getString(NODE_CCLIENTCODE));
                        else
                            Balance.set_Clientcode("");

                    } else {
                        Balance.set_Clientcode("");
                    }
                    if (c.has(NODE_CCLIENTNAME)) {
                        if (!c.getString(
                                NODE_CCLIENTNAME).trim().equals("")
                                && !c.getString(
                                NODE_CCLIENTNAME).equals("null"))
                            Balance.set_Clientname(c.getString(NODE_CCLIENTNAME).trim());
                        else
                            Balance.set_Clientname("");

                    } else {
                        Balance.set_Clientname("");
                    }
                    if (c.has(NODE_CPRODUCTDESCRIPTION)) {
                        if (!c.getString(
                                NODE_CPRODUCTDESCRIPTION).trim().equals("")
                                && !c.getString(
                                NODE_CPRODUCTDESCRIPTION).equals("null"))
                            Balance.set_Description(c.getString(NODE_CPRODUCTDESCRIPTION).trim());
                        else
                            Balance.set_Description("");

                    } else {
                        Balance.set_Description("");
                    }
                    // The product code is numeric text reformatted with '#', so '7.0' becomes '7'.
                    // Non-numeric text throws and sends the whole parse into the toast path.
                    if (c.has(FAMILYNPRODUCTCODE)) {
                        if (!c.getString(
                                FAMILYNPRODUCTCODE).trim().equals("")
                                && !c.getString(
                                FAMILYNPRODUCTCODE).equals("null"))
                            Balance.set_productCode(dfN.format(Double.parseDouble(c.getString(FAMILYNPRODUCTCODE).trim())));
                        else
                            Balance.set_productCode("");

                    } else {
                        Balance.set_productCode("");
                    }
                    // Ledger and final balances are formatted to two decimals using the default
                    // locale, so '-80' becomes '-80.00'. A missing or 'null' value is stored as
                    // empty.
                    if (c.has(NODE_NLEDBALANCE)) {
                        if (!c.getString(
                                NODE_NLEDBALANCE).trim().equals("")
                                && !c.getString(
                                NODE_NLEDBALANCE).equals("null"))
                            Balance.set_Balance(dwt.format(Double.parseDouble(c.getString(NODE_NLEDBALANCE).trim())));
                        else
                            Balance.set_Balance("");

                    } else {
                        Balance.set_Balance("");
                    }
                    if (c.has(NODE_NFINALLEDBALANCE)) {
                        if (!c.getString(
                                NODE_NFINALLEDBALANCE).trim().equals("")
                                && !c.getString(
                                NODE_NFINALLEDBALANCE).equals("null"))
                            Balance.set_finalBal(dwt.format(Double.parseDouble(c.getString(NODE_NFINALLEDBALANCE).trim())));
                        else
                            Balance.set_finalBal("");
                    } else {
                        Balance.set_finalBal("");
                    }
                    FamilyList.add(Balance);
                }

                // handler1 binds these rows and shows the first row's final balance in txtgrmfam.
                handler1.sendEmptyMessage(1);
            } else {

                // When there are no rows, a 'No Record Found' alert appears. The spinner and the
                // touch block are released only when its OK button is tapped.
                Handler mainHandler2 = new Handler(Looper.getMainLooper());
                Runnable myRunnable2 = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        }
                        catch (Exception ex){
                            ex.getMessage();}
                    }
                };
                mainHandler2.postDelayed(myRunnable2, 50);
            }
        } catch (final Exception ex) {
            // On a parse failure, the UI is reset after 100 ms and the message is shown as a
            // toast, unless the activity has gone.
            Handler mainHandler2 = new Handler(Looper.getMainLooper());
            Runnable myRunnable2 = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getContext(),ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            };
            mainHandler2.postDelayed(myRunnable2, 100);
        }
    }

    /**
     * Opens a detail popup for the tapped statement row, showing its date, voucher, amount,
     * running balance, narration, exchange and bank code. Any failure while building the popup is
     * swallowed, and no popup appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            DecimalFormat df = new DecimalFormat("0.00");
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.popup_ldfinancial_detailview);

            TextView txtFExch = (TextView) dialog.findViewById(R.id.txtFExch);
            TextView txtBankCd = (TextView) dialog.findViewById(R.id.txtBankCd);
            TextView txtNarration = (TextView) dialog.findViewById(R.id.txtNarration);
            TextView lblDate = (TextView) dialog.findViewById(R.id.lblDate);
            TextView lblVoucher = (TextView) dialog.findViewById(R.id.lblVoucher);
            TextView lblDrCrBal = (TextView) dialog.findViewById(R.id.lblDrCrBal);
            Button lblBalance = (Button) dialog.findViewById(R.id.lblBalance);
            TextView Narr = (TextView) dialog.findViewById(R.id.Narr);


            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the keyboard using the list's window token rather than the focused view, so
            // this call does not depend on which view has focus.
            inputManager.hideSoftInputFromWindow(FinStatList.getWindowToken(),
                    0);
            editsearch.clearFocus();

            // Highlights the tapped row in the adapter.
            FinStatListAdapter.setSelectedIndex(position);

            LdLedger data = LdLedger.get(position);


            // The row date must begin with 'yyyy-MM-dd'. Those ten characters are shown as day,
            // short month name and year using %td, %tb and %tY. A date shorter than ten characters
            // throws here, and the popup is not shown.
            String DisplayDate = data.getDate().substring(0, 10);
            SimpleDateFormat newstring = new SimpleDateFormat("yyyy-MM-dd");
            try {
                lblDate.setText(String.format("%1$td,%1$tb %1$tY", newstring.parse(DisplayDate)));

            } catch (ParseException e) {
                e.getMessage();
            }
            lblVoucher.setText(data.getVoucher());
            // A non-zero credit amount is shown in the credit colour. Otherwise the debit amount
            // is shown in the debit colour, including when both amounts are zero.
            if (Double.parseDouble(data.getCrBal()) != 0) {

                lblDrCrBal.setText(data.getCrBal());
                lblDrCrBal.setTextColor(Color.parseColor("#B0C4FF"));
            } else {
                lblDrCrBal.setText(data.getDrBal());
                lblDrCrBal.setTextColor(Color.parseColor("#FD3131"));
            }

            // The sign of the balance chooses the button background: negative uses the green
            // drawable, positive uses the red drawable, and zero shows '0.00' on a transparent
            // background. For example, -42.5 is shown as '-42.50'.
            if (Double.parseDouble(data.getBalance()) < 0) {

                lblBalance.setText(String.valueOf(df.format((Double.parseDouble(data.getBalance()) * 100 / 100))));
                lblBalance.setBackgroundResource(R.drawable.green);
                lblBalance.setPadding(5, 5, 5, 5);
                lblBalance.setCompoundDrawablePadding(10);
            } else if (Double.parseDouble(data.getBalance()) > 0) {

                lblBalance.setText(String.valueOf(df.format((Double.parseDouble(data.getBalance()) * 100 / 100))));
                lblBalance.setBackgroundResource(R.drawable.red);
                lblBalance.setPadding(5, 5, 5, 5);
                lblBalance.setCompoundDrawablePadding(10);
            } else {
                lblBalance.setText("0.00");

                lblBalance.setBackgroundColor(Color.TRANSPARENT);
                lblBalance.setPadding(5, 5, 5, 5);
                lblBalance.setCompoundDrawablePadding(10);

            }

            // The short narration line is cut to its first 35 characters; the full, trimmed
            // narration appears in txtNarration.
            if (data.getNarr().length() > 35)
                Narr.setText(data.getNarr().substring(0, 35));
            else
                Narr.setText(data.getNarr());

            txtNarration.setText(" : " + data.getNarr().trim());
            txtFExch.setText(" : " + data.getExch());
            txtBankCd.setText(" : " + data.getBankCode());
            // The dialog was created with setCanceledOnTouchOutside(true), so tapping outside the
            // shown popup closes it.
            dialog.show();

        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
