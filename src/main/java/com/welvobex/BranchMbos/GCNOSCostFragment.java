/*
 * Fetches a client's or scrip's global cash net outstanding positions from a SOAP web method, then
 * shows them as a searchable list with a total, a detail popup for each row, and PDF or Excel
 * export. Submit, swipe-to-refresh and the two export icons all call ServiceCall. ServiceCall
 * builds 31 named parameters from Constants and the pipe-separated UIdata string, then
 * initiateSerViceCall runs the request on a background thread. fileHandler routes the reply by its
 * prefix; for a plain load, testMethod parses the JSON into GCNOS rows and signals handler, which
 * binds the adapter on the main thread. The fields pdfshare, excelShare, checkService and the
 * window's not-touchable flag carry state between these steps.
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
import com.welvobex.CustomAdapter.CustAdaGCCost;
import com.welvobex.CustomAdapter.GCNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click listener for the submit icon and the client-lookup button, and as the
 * item-click listener for list rows, which opens the detail popup.
 */
public class GCNOSCostFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; every widget lookup goes through it, and onCreateView
     * returns it.
     */
    View x;
    TextView txtlbl1, txtlblprofLoss;
    EditText edtclientDet;
    Button btnGetClient;
    LinearLayout ReportLayout, TotalLayout;
    ImageView ImgSubmit, ExcelSubmit, PdfSubit;
    EditText editsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows currently bound to the list. testMethod replaces this with a new list on each
     * successful parse. The PDF and Excel icons check it for emptiness, so exports work only after
     * at least one load has returned rows.
     */
    List<GCNOS> GCNOS;
    /**
     * Built afresh by handler after each load. It stays null until the first load, so the search
     * watcher and the long-press listener depend on it existing.
     */
    CustAdaGCCost custAdaGCNOSCost;
    ListView GCNOSList;
    RotateLoading progressBar1;
    /**
     * Reset to zero at the start of each parse and added up from each row's NPROFITLOSS. The total
     * shown on screen is summed separately in handler from the overall profit/loss strings.
     */
    Double ProftlossNet = 0.00, TotalPRofitLoss = 0.00;
    /**
     * JSON keys read from each object in the "GT" array returned by the web method; testMethod
     * looks up every field through these names.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_NETQTY = "NNETQTY";
    final String NODE_NETVAL = "NPURCHVALUE";
    final String NODE_AVG = "NNETAVERAGE";
    final String NODE_OUTQTY = "NOSSTOCK";
    final String NODE_OUTVALUE = "NOSSTOCKVALUE";
    final String NODE_OUTAVG = "NOSSTOCKAVG";
    final String NODE_MKTRT = "NMARKETRATE";
    final String NODE_PLSS = "NPROFITLOSS";
    final String NODE_REALPLSS = "NUNREALPRLO";
    final String NODE_OVERALLPLSS = "NOVERALLPRLO";
    final String NODE_PURQTY = "NPURCHQTY";
    final String NODE_PURAVG = "NPURCHAVG";
    final String NODE_PURVAL = "NPURCHVALUE";
    final String NODE_52WL = "N52WEEKLOW";
    final String NODE_SALEQTY = "NSALESQTY";
    final String NODE_SALEAVG = "NSALESAVG";
    final String NODE_SALEVAL = "NSALESVALUE";
    final String NODE_MKTVAL = "NMARKETVALUE";
    final String NODE_52WH = "N52WEEKHIGH";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_TODAYPROLOSS = "NTODAYPROLOSS";
    final String NODE_NOOFTRADES = "NNOOFTRADES";
    final String NODE_VOLTRADEDTODAY = "NVOLTRADEDTODAY";
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    /**
     * Created in onCreateView on the main thread, so its messages are handled on that thread even
     * when testMethod sends them from the background request thread.
     */
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Two-decimal format with a US symbol set, so the decimal separator is always a dot whatever
     * the device locale, and no grouping separators appear. For example, 1234.5 becomes "1234.50"
     * and 0.456 becomes "0.46".
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Whole-number format used for trade counts and volumes in the popup; for example, "1523.0" is
     * shown as "1523".
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * strMenuName is sent to the server as lcMenuName, with a suffix added for exports.
     * strClientMenuName is passed to ClientService when the client list is fetched.
     */
    String strMenuName, strClientMenuName;
    /**
     * Either "service" for an explicit submit or "refresh" for swipe and export. "refresh" keeps
     * the current report visible while loading and makes handler show the "Data Refreshed" toast.
     */
    String checkService = "";
    /**
     * pdfshare and excelShare are never both true. Each entry point sets them together before
     * calling ServiceCall, and they decide both the menu-name suffix and whether a "99~" reply is
     * downloaded or parsed.
     */
    boolean pdfshare = false;
    /**
     * resp holds the latest raw reply so the dialogs posted later can read it. checkbackpressed is
     * set to "start" per request, and the background thread skips handling the reply when it
     * equals "stop".
     */
    String StrMethodName = "", resp = "", checkbackpressed = "";
    boolean excelShare = false;

    public GCNOSCostFragment() {
        // Required empty public constructor
    }

    /**
     * Finds every widget, picks the labels and menu names from Constants.ToolbarName, and wires
     * all listeners and the result handler. No request is made here; loading starts only from user
     * actions.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_g_c_n_o_s_cost, container, false);
        // Any exception during setup is swallowed, and the view is returned with whatever wiring
        // finished before the failure.
        try {

            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);

            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);

            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);

            PdfSubit = (ImageView) x.findViewById(R.id.pdf);

            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);

            txtlblprofLoss = (TextView) x.findViewById(R.id.txtlblprof);


            GCNOSList = (ListView) x.findViewById(R.id.gccostList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);

            editsearch = (EditText) x.findViewById(R.id.search);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            // When the app package name contains this substring, the Excel icon is hidden
            // regardless of the Excel setting further down.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Forces the typed account code to upper case as it is entered.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // The order of checks matters: a toolbar name containing both words is treated as
            // "Scrip". In the Scrip branch the entry field takes a client code; in the others it
            // takes a scrip code. The default branch uses fixed menu names instead of the toolbar
            // text.
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Cash Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
            } else {
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Cash Net Outstanding";
                strClientMenuName = "Global Cash Trade";
            }
            // Starts empty so the export icons do nothing until data arrives.
            GCNOS = new ArrayList<>();

            ImgSubmit.setOnClickListener(this);
            GCNOSList.setOnItemClickListener(this);
            btnGetClient.setOnClickListener(this);

            // Clears any client list left over from another screen before lookups on this one.
            Constants.clientList.clear();

            // Any edit to the account code hides the report and the total, so rows loaded for a
            // previous code are not shown beside a new one.
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            // PDF export re-runs the same query, with the menu name suffixed "~PDF", and then
            // downloads the file the server returns.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarded by the current rows, so export is only offered after a load has
                    // produced data.
                    if (!GCNOS.isEmpty()) {
                        // Marked as "refresh" so ServiceCall leaves the visible report in place
                        // while the export request runs.
                        checkService = "refresh";

                        final AlertDialog dialog1 = new AlertDialog.Builder(getActivity()).create();
                        dialog1.setTitle("Alert");
                        dialog1.setCancelable(false);
                        dialog1.setIcon(R.drawable.pdfimg);
                        dialog1.setMessage("Do you want to Download and Share Pdf ?");
                        // Does nothing beyond the dialog's own dismissal, so no flags change and
                        // no request starts.
                        dialog1.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Sets the export flags before ServiceCall reads them to choose the "~PDF"
                        // suffix. The spinner starts here because ServiceCall itself does not
                        // start it.
                        dialog1.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        dialog1.show();
                    }
                }
            });

            // The Excel icon is hidden unless Excel export is enabled in Constants.
            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Same flow as the PDF icon, but excelShare is set so the request carries the "~XLS"
            // suffix.
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GCNOS.isEmpty()) {
                        checkService = "refresh";

                        final AlertDialog dialog1 = new AlertDialog.Builder(getActivity()).create();
                        dialog1.setTitle("Alert");
                        dialog1.setIcon(R.drawable.excel);
                        dialog1.setCancelable(false);
                        dialog1.setMessage("Do you want to Download and Share Excel ?");
                        dialog1.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog1.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        dialog1.show();


                    }
                }
            });

            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            // Scheme colors for animation
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Pull-to-refresh repeats the last query with the current account code held in
            // Constants.selClientCode. Both export flags are cleared, so the reply is parsed into
            // the list rather than downloaded.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {

                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        // Clears the search text so the new list is not shown through an old
                        // filter.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        ServiceCall();

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
            // Pull-to-refresh is disabled on the Family screen, so data there loads only through
            // submit.
            if (Constants.ToolbarName.contains("Family")) {
                mSwipeRefreshLayout.setEnabled(false);
            }
            // Filters the list on each change using the lower-cased text in the device locale.
            // Before the first load the adapter does not exist yet, and the catch swallows the
            // resulting exception.
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaGCNOSCost.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

            // Runs on the main thread for message 1, which testMethod sends after filling GCNOS.
            // It reveals the report, releases the touch block, binds a new adapter over the rows,
            // and writes the total.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {

                            // Both layouts were hidden or made invisible by ServiceCall or the
                            // text watcher, so they are shown again only once data is ready.
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Clears the not-touchable flag set in ServiceCall; without this the
                            // screen would keep ignoring touches after a successful load.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is created each time rather than updated, because
                            // testMethod assigns a new list object to GCNOS.
                            custAdaGCNOSCost = new CustAdaGCCost(getActivity(), GCNOS);
                            GCNOSList.setAdapter(custAdaGCNOSCost);
                            // Only refresh-style requests (swipe, or an export that was parsed)
                            // show the toast and stop the swipe spinner.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            // Sums each row's overall profit/loss string. testMethod always stores
                            // a formatted number or "0.00" there, so each parse succeeds; for
                            // example, "120.50" and "-20.25" give "100.25".
                            Double TotalPRofit = 0.0;
                            for (int i = 0; i < GCNOS.size(); i++) {

                                TotalPRofit += Double.parseDouble(GCNOS.get(i).get_OverAllpLss());

                            }
                            txtlblprofLoss.setText(df.format(TotalPRofit));

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

            // A long press records the chosen client and scrip in Constants, marks longPressed,
            // clears lastSelClient, and moves the sibling tab layout one tab to the right so that
            // tab can use the selection.
            GCNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Highlights the pressed row in the adapter before the tab switch.
                        custAdaGCNOSCost.setSelectedIndex(position);

                        Constants.selClientCode = edtclientDet.getText().toString();
                        Constants.selScripCode = GCNOS.get(position).get_scrpCode().trim();
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        // Reads the currently selected tab from GCNOSUtilTab's shared tab layout
                        // and selects the next one.
                        int tabPosition = GCNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GCNOSUtilTab.tabLayout.getTabAt(tabPosition + 1).select();

                    } catch (Exception e) {
                        e.getMessage();
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    /**
     * Handles the client-lookup button and the submit icon; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnAllClients:
                try {
                    // If the field still holds the last client picked from the list, the lookup is
                    // sent with an empty filter so the whole list appears again. Otherwise the
                    // typed text is used as the search filter.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {

                        new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                    } else {
                        new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Submit starts a fresh load: it clears both export flags, and the "service" mode
            // hides the current report while loading.
            case R.id.imgSubmit:
                try {
                    // The spinner starts before validation, so the invalid-code dialog below must
                    // stop it in its OK handler.
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    // Publishes the trimmed code to Constants, where ServiceCall reads it as
                    // lcClientCode and later screens read it as the selection.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // An empty field and the placeholder prompt are both rejected with an alert,
                    // and no request is sent.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setCancelable(false);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Select A/c Code");
                        alert.setIcon(R.drawable.spam);
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        alert.show();
                    } else {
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
     * Prepares the UI for a request, builds the fixed 31-parameter list for
     * GlobalNetOutstandingPosition, and passes it to initiateSerViceCall. It returns at once; the
     * result arrives later through fileHandler.
     */
    private void ServiceCall() {
        try {
            // Clears the previous reply and marks the request as running, so the background thread
            // will process its result.
            resp = "";
            checkbackpressed = "start";
            try {
                // Hides the keyboard. If no view has focus, getCurrentFocus returns null, and the
                // catch lets the request go ahead anyway.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks all touches on the activity window while the request runs. The completion
            // paths below clear this flag again, whether they end in success, an error dialog, or
            // an exception.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // On a fresh submit the old report is hidden. For refresh and export it stays on
            // screen until new data replaces it.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }
            // UIdata must hold at least 13 pipe-separated fields in the order read below. The
            // limit -1 keeps trailing empty fields, so "a|b||" splits into four elements instead
            // of two.
            String[] uiDataArr = Constants.UIdata.split("\\|", -1);
            String lnEntireExch = uiDataArr[0];
            String lcExchangecode = uiDataArr[1];
            String lnEntireBooktype = uiDataArr[2];
            String lcBookTypeCode = uiDataArr[3];
            String lnStartsettlement = uiDataArr[4];
            String lnEndSettlement = uiDataArr[5];
            String lcStartDate = uiDataArr[6];
            String lcEndDate = uiDataArr[7];
            String lcChargeSelection = uiDataArr[8];
            String lcMethodType = uiDataArr[9];
            String lcProductFilter = uiDataArr[10];
            String sortOrder = uiDataArr[11];
            String ascDesc = uiDataArr[12];
            String MethodName = "GlobalNetOutstandingPosition";
            PropertyInfo Prop1 = new PropertyInfo();
            PropertyInfo Prop2 = new PropertyInfo();
            PropertyInfo Prop3 = new PropertyInfo();
            PropertyInfo Prop4 = new PropertyInfo();
            PropertyInfo Prop5 = new PropertyInfo();
            PropertyInfo Prop6 = new PropertyInfo();
            PropertyInfo Prop7 = new PropertyInfo();
            PropertyInfo Prop8 = new PropertyInfo();
            PropertyInfo Prop9 = new PropertyInfo();
            PropertyInfo Prop10 = new PropertyInfo();
            PropertyInfo Prop11 = new PropertyInfo();
            PropertyInfo Prop12 = new PropertyInfo();
            PropertyInfo Prop13 = new PropertyInfo();
            PropertyInfo Prop14 = new PropertyInfo();
            PropertyInfo Prop15 = new PropertyInfo();
            PropertyInfo Prop16 = new PropertyInfo();
            PropertyInfo Prop17 = new PropertyInfo();
            PropertyInfo Prop18 = new PropertyInfo();
            PropertyInfo Prop19 = new PropertyInfo();
            PropertyInfo Prop20 = new PropertyInfo();
            PropertyInfo Prop21 = new PropertyInfo();
            PropertyInfo Prop22 = new PropertyInfo();
            PropertyInfo Prop23 = new PropertyInfo();
            PropertyInfo Prop24 = new PropertyInfo();
            PropertyInfo Prop25 = new PropertyInfo();
            PropertyInfo Prop26 = new PropertyInfo();
            PropertyInfo Prop27 = new PropertyInfo();
            PropertyInfo Prop28 = new PropertyInfo();
            PropertyInfo Prop29 = new PropertyInfo();
            PropertyInfo Prop30 = new PropertyInfo();
            PropertyInfo Prop31 = new PropertyInfo();



            // The parameter names and their order must match what the web method expects. The
            // first eight come from login and selection state kept in Constants.
            Prop1.setName("lcDataString");
            Prop1.setValue(Constants.LD_ConStr);
            Prop2.setName("lcUserName");
            Prop2.setValue(Constants.LD_UID);
            Prop3.setName("lcPassword");
            Prop3.setValue(Constants.LD_PWD);
            Prop4.setName("lcFirmNumber");
            Prop4.setValue(Constants.ConLDFirmNum);
            Prop5.setName("lcFinancialYear");
            Prop5.setValue(Constants.ConLDFinYrs);
            Prop6.setName("lcBranchId");
            Prop6.setValue(Constants.ConBranchId.trim());
            Prop7.setName("lcLoginDate");
            Prop7.setValue(Constants.ConTodayDate);
            Prop8.setName("lcClientCode");
            Prop8.setValue(Constants.selClientCode);
            Prop9.setName("lnEntireExch");
            Prop9.setValue(lnEntireExch);
            Prop10.setName("lcExchangecode");
            Prop10.setValue(lcExchangecode);
            Prop11.setName("lnEntireBookType");
            Prop11.setValue(lnEntireBooktype);
            Prop12.setName("lcBookTypeCode");
            Prop12.setValue(lcBookTypeCode);
            Prop13.setName("lnStartSettlement");
            Prop13.setValue(lnStartsettlement);
            Prop14.setName("lnEndSettlement");
            Prop14.setValue(lnEndSettlement);
            Prop15.setName("lcStartDate");
            Prop15.setValue(lcStartDate);
            Prop16.setName("lcEndDate");
            Prop16.setValue(lcEndDate);
            Prop17.setName("lcMainString");
            // lcMainString, lcHavingfilter, lcScripFilter and lcOptiontype are always sent empty,
            // and the numeric switches are always sent as zero for this report.
            Prop17.setValue("");
            Prop18.setName("lnIgnoreFirmnumber");
            Prop18.setValue(0);
            Prop19.setName("lcHavingfilter");
            Prop19.setValue("");
            Prop20.setName("lnMarketHistory");
            Prop20.setValue(0);
            Prop21.setName("lcMarketDate");
            Prop21.setValue(Constants.ConTodayDate);
            Prop22.setName("lcProductFilter");
            Prop22.setValue(lcProductFilter);
            Prop23.setName("lnShowPendingTrades");
            Prop23.setValue(0);
            Prop24.setName("lcMethodType");
            Prop24.setValue(lcMethodType);
            Prop25.setName("lcChargeSelection");
            Prop25.setValue(lcChargeSelection);
            Prop26.setName("lcMenuName");
            // The default value is always overwritten by one of the three branches below; the
            // suffix tells the server to return a document instead of table data.
            Prop26.setValue("LD Global Cash Net Outstanding");
            editsearch.setText("");
            editsearch.clearFocus();
            // For example, with the default menu name, a PDF request sends "LD Global Cash Net
            // Outstanding~PDF", and an Excel request ends in "~XLS".
            if (pdfshare) {
                Prop26.setValue((strMenuName) + "~PDF");
            } else if (excelShare) {
                Prop26.setValue((strMenuName) + "~XLS");
            } else {
                Prop26.setValue((strMenuName));
                // Only a plain load clears the total label; an export leaves the current total
                // showing.
                txtlblprofLoss.setText("");
            }
            Prop27.setName("lcScripFilter");
            Prop27.setValue("");
            Prop28.setName("tcSortorder");
            Prop28.setValue(sortOrder);
            Prop29.setName("tnAscdesc");
            Prop29.setValue(ascDesc);
            Prop30.setName("lnStrikePrice");
            // The strike price is sent as the string "0", while the other zero switches above are
            // sent as integers.
            Prop30.setValue("0");
            Prop31.setName("lcOptiontype");
            Prop31.setValue("");
            // The array order is the order of the SOAP parameters, Prop1 through Prop31.
            initiateSerViceCall(MethodName, new PropertyInfo[]{
                    Prop1,
                    Prop2,
                    Prop3,
                    Prop4,
                    Prop5,
                    Prop6,
                    Prop7,
                    Prop8,
                    Prop9,
                    Prop10,
                    Prop11,
                    Prop12,
                    Prop13,
                    Prop14,
                    Prop15,
                    Prop16,
                    Prop17,
                    Prop18,
                    Prop19,
                    Prop20,
                    Prop21,
                    Prop22,
                    Prop23,
                    Prop24,
                    Prop25,
                    Prop26,
                    Prop27,
                    Prop28,
                    Prop29,
                    Prop30,
                    Prop31
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    //---------------------ServiceCall function-----------------
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] params) {
        // Runs the blocking web-service call off the main thread. All UI changes from here are
        // posted to the main looper, either directly or through handler.
        Thread background = new Thread(new Runnable() {

            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, params);
                    // Lets a pending request be abandoned: when checkbackpressed has been set to
                    // "stop", the reply is dropped and no dialog or list update follows.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception ex) {
                    // The call itself threw, so the UI is released on the main thread: the spinner
                    // stops, touches are allowed again, and the swipe indicator ends. No message
                    // is shown to the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the request ran; in that
                            // case there is no activity left to update.
                            if (getActivity() == null) return;
                            try {
                                ex.getMessage();
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            // Runs on the background thread and sorts the raw reply into four cases: a connection
            // failure, "99~" success, "01~" server message, or anything else. Each case ends by
            // posting UI work to the main thread.
            private void fileHandler(final String result) {
                try {
                    // Stored so the message dialogs posted below can read the reply after this
                    // method has returned.
                    resp = result;
                    // These exact strings mark connection-level failures: a timeout, a failed host
                    // lookup, an empty reply, or an HTTP 500. They all get one generic "cannot be
                    // connected" dialog.
                    if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        // The dialog appears after one second. Its OK button releases the spinner,
                        // the touch block and the swipe indicator.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getActivity() == null) return;
                                                    progressBar1.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            }, 10);
                                }
                            }
                        }, 1000);

                    } else {
                        // Success reply, checked after trimming. Its fields are separated by "~",
                        // so "99~A~B" splits into ["99", "A", "B"].
                        if (result.trim().startsWith("99~")) {
                            // Split from resp, which holds the same text as result. The limit -1
                            // keeps empty fields, so the indexes below stay in place even when a
                            // field is blank.
                            final String[] Ressplit = resp.split("\\~", -1);
                            // For an export, the second field is handed to DownloadDoc.DownPdf for
                            // both PDF and Excel, and the list is left unchanged.
                            if (pdfshare || excelShare) {
                                new android.os.Handler(Looper.getMainLooper()).post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() == null) return;
                                                progressBar1.stop();
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                DownloadDoc downloadDoc = new DownloadDoc(getActivity());
                                                downloadDoc.DownPdf(Ressplit[1]);
                                            }
                                        }
                                );
                            } else {
                                // For a plain load, the third field is the JSON table; testMethod
                                // parses it here on the background thread.
                                testMethod(Ressplit[2]);
                            }
                        } else if (result.startsWith("01~")) {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                            alert.setCancelable(false);
                                            alert.setTitle("Alert");
                                            alert.setMessage(resp.trim().substring(3));
                                            alert.setIcon(R.drawable.spam);
                                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar1.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                            alert.show();
                                        }
                                    }, 50
                            );
                        } else {
                            // Any other reply is shown to the user word for word in an alert, and
                            // pressing OK releases the UI.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                            alert.setCancelable(false);
                                            alert.setTitle("Alert");
                                            alert.setMessage(resp.trim());
                                            alert.setIcon(R.drawable.spam);
                                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar1.stop();
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    mSwipeRefreshLayout.setRefreshing(false);

                                                }
                                            });
                                            alert.show();
                                        }
                                    }, 50
                            );
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Parsing or routing failed, so the UI is released silently after 10 ms.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 10);
                }
            }
        });
        background.start();
    }

    // Testing Method for Other than Pdf Export Service for showing data in List....
    //-------------JSON Parsing online table--------------------
    private void testMethod(String result) {
        // Runs on the background thread. A null or empty table counts as a failure and gets a
        // generic alert.
        if (result == null || result.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alert.show();
                }
            }, 50);

        } else {
            try {

                String jsonStr = result;
                // Both running sums are reset here so totals from an earlier load are not carried
                // over.
                TotalPRofitLoss = 0.0;
                ProftlossNet = 0.0;
                // The rows are expected under the key "GT" of the top-level object. If that key is
                // missing or the text is not JSON, the JSONException handler below shows the error
                // as a toast.
                JSONArray jsonArray22 = new JSONObject(jsonStr).getJSONArray("GT");

                // An empty array keeps the previous GCNOS rows and instead shows "No Record
                // Found", which hides the report.
                if (jsonArray22.length() != 0) {

                    // A new list is built and only assigned to the field once, before the loop
                    // starts. The handler reads this field when message 1 arrives.
                    GCNOS = new ArrayList<>();
                    for (int i = 0; i < jsonArray22.length(); i++) {
                        GCNOS gcnos = new GCNOS();
                        // Each row sets the shared Constants.scripName to this fixed key name.
                        Constants.scripName = "CSCRIPNAME";
                        JSONObject jsonevents = jsonArray22.getJSONObject(i);
                        // Scrip code and scrip name are required: if either key is missing,
                        // getString throws and the whole parse ends in the JSONException path.
                        gcnos.setGCscrpCode(jsonevents.getString(NODE_SRIPCODE));
                        gcnos.setGCCShortScript(jsonevents.getString(NODE_DETAIL));

                        // Each optional field follows the same rule: a missing key, or a JSON null
                        // (which getString returns as the text "null"), falls back to "0.00".
                        if (jsonevents.has(NODE_OUTQTY) && !jsonevents.getString(NODE_OUTQTY).trim().equals("null")) {
                            gcnos.set_osQty(jsonevents.getString(NODE_OUTQTY));
                        } else {
                            gcnos.set_osQty("0.00");
                        }
                        // Non-zero averages are reformatted with df. Zero is written directly as
                        // "0.00"; for example, "45.5" becomes "45.50".
                        if (jsonevents.has(NODE_OUTAVG) && !jsonevents.getString(NODE_OUTAVG).trim().equals("null")) {
                            if (Double.parseDouble(jsonevents.getString(NODE_OUTAVG)) != 0) {
                                Double avg = Double.parseDouble(jsonevents.getString(NODE_OUTAVG));
                                gcnos.set_osAvg(df.format(avg));
                            } else {
                                gcnos.set_osAvg("0.00");
                            }
                        } else {
                            gcnos.set_osAvg("0.00");
                        }
                        if (jsonevents.has(NODE_MKTRT) && !jsonevents.getString(NODE_MKTRT).trim().equals("null")) {
                            if (Double.parseDouble(jsonevents.getString(NODE_MKTRT)) != 0) {
                                Double mktRate = Double.parseDouble(jsonevents.getString(NODE_MKTRT));
                                gcnos.setGCMktRt(df.format(mktRate));
                            } else {
                                gcnos.setGCMktRt("0.00");
                            }
                        } else {
                            gcnos.setGCMktRt("0.00");
                        }

                        // Unlike the other checks, this one compares "null" without trimming
                        // first. Negative and positive values are both added to TotalPRofitLoss
                        // and stored with two decimals; zero is stored as "0.00".
                        if (jsonevents.has(NODE_PLSS) && !jsonevents.getString(NODE_PLSS).equals("null")) {

                            if (Double.parseDouble(jsonevents.getString(NODE_PLSS)) < 0) {
                                Double net = Double.parseDouble(jsonevents.getString(NODE_PLSS));
                                String Loss = df.format(net);
                                ProftlossNet = Double.parseDouble(jsonevents.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                gcnos.setGCProLoss(Loss);

                            } else if (Double.parseDouble(jsonevents.getString(NODE_PLSS)) > 0) {
                                Double net = Double.parseDouble(jsonevents.getString(NODE_PLSS));
                                ProftlossNet = Double.parseDouble(jsonevents.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                gcnos.setGCProLoss(df.format(net));

                            } else {
                                TotalPRofitLoss = TotalPRofitLoss + 0.0;
                                gcnos.setGCProLoss("0.00");
                            }

                        } else {
                            gcnos.setGCProLoss("0.00");

                        }

                        // Overall and unrealised profit/loss are always stored as two-decimal
                        // strings, which lets handler and the popup parse them back as numbers.
                        if (jsonevents.has(NODE_OVERALLPLSS) && !jsonevents.getString(NODE_OVERALLPLSS).trim().equals("null")) {
                            gcnos.set_OverAllpLss(df.format(Double.parseDouble(jsonevents.getString(NODE_OVERALLPLSS))));
                        } else {
                            gcnos.set_OverAllpLss("0.00");
                        }
                        if (jsonevents.has(NODE_REALPLSS) && !jsonevents.getString(NODE_REALPLSS).trim().equals("null")) {
                            gcnos.set_RealpLss(df.format(Double.parseDouble(jsonevents.getString(NODE_REALPLSS))));
                        } else {
                            gcnos.set_RealpLss("0.00");
                        }

                        // Quantities, averages, market value and 52-week figures are stored
                        // exactly as the server sends them; the detail popup formats them later.
                        if (jsonevents.has(NODE_PURQTY) && !jsonevents.getString(NODE_PURQTY).trim().equals("null")) {
                            gcnos.setGCPurQty(jsonevents.getString(NODE_PURQTY));
                        } else {
                            gcnos.setGCPurQty("0.00");
                        }
                        if (jsonevents.has(NODE_PURAVG) && !jsonevents.getString(NODE_PURAVG).trim().equals("null")) {
                            gcnos.setGCPurAvg(jsonevents.getString(NODE_PURAVG));
                        } else {
                            gcnos.setGCPurAvg("0.00");
                        }

                        // Purchase and sale values are reformatted with two decimals when present.
                        if (jsonevents.has(NODE_PURVAL) && !jsonevents.getString(NODE_PURVAL).trim().equals("null")) {
                            Double purVal = Double.parseDouble(jsonevents.getString(NODE_PURVAL));
                            gcnos.setGCPurVal(df.format(purVal));
                        } else {
                            gcnos.setGCPurVal("0.00");
                        }

                        if (jsonevents.has(NODE_SALEQTY) && !jsonevents.getString(NODE_SALEQTY).trim().equals("null")) {
                            gcnos.setGCSaleQty(jsonevents.getString(NODE_SALEQTY));
                        } else {
                            gcnos.setGCSaleQty("0.00");
                        }

                        if (jsonevents.has(NODE_SALEAVG) && !jsonevents.getString(NODE_SALEAVG).trim().equals("null")) {
                            gcnos.setGCSaleAvg(jsonevents.getString(NODE_SALEAVG));
                        } else {
                            gcnos.setGCSaleAvg("0.00");
                        }
                        if (jsonevents.has(NODE_SALEVAL) && !jsonevents.getString(NODE_SALEVAL).trim().equals("null")) {
                            Double parsedSaleVal = Double.parseDouble(jsonevents.getString(NODE_SALEVAL));
                            Double saleVal = parsedSaleVal * 100 / 100;
                            gcnos.setGCSaleVal((df.format(saleVal)));
                        } else {
                            gcnos.setGCSaleVal("0.00");
                        }

                        // Same zero rule as the averages: a non-zero value is formatted with two
                        // decimals, and zero becomes "0.00".
                        if (jsonevents.has(NODE_OUTVALUE) && !jsonevents.getString(NODE_OUTVALUE).trim().equals("null")) {
                            if (Double.parseDouble(jsonevents.getString(NODE_OUTVALUE)) != 0) {
                                Double outVal = Double.parseDouble(jsonevents.getString(NODE_OUTVALUE));
                                gcnos.set_osVal(df.format(outVal));
                            } else {
                                gcnos.set_osVal("0.00");
                            }
                        } else {
                            gcnos.set_osVal("0.00");
                        }

                        if (jsonevents.has(NODE_MKTVAL) && !jsonevents.getString(NODE_MKTVAL).trim().equals("null")) {
                            gcnos.setGCMktVal(jsonevents.getString(NODE_MKTVAL));
                        } else {
                            gcnos.setGCMktVal("0.00");
                        }
                        if (jsonevents.has(NODE_52WL) && !jsonevents.getString(NODE_52WL).trim().equals("null")) {
                            gcnos.setGC52WL(jsonevents.getString(NODE_52WL));
                        } else {
                            gcnos.setGC52WL("0.00");
                        }
                        if (jsonevents.has(NODE_52WH) && !jsonevents.getString(NODE_52WH).trim().equals("null")) {
                            gcnos.setGC52WH(jsonevents.getString(NODE_52WH));
                        } else {
                            gcnos.setGC52WH("0.00");
                        }
                        // The last update date is converted by Encryption.Date before it is
                        // stored. A missing value becomes an empty string, which shows as a blank
                        // date in the popup.
                        if (jsonevents.has(NODE_LASTUPDATEDATE) && !jsonevents.getString(NODE_LASTUPDATEDATE).trim().equals("null")) {
                            Encryption encryption = new Encryption();
                            String updatedat = encryption.Date(jsonevents.getString(NODE_LASTUPDATEDATE));
                            gcnos.set_lastUpdateDate(updatedat);
                        } else {
                            gcnos.set_lastUpdateDate("");
                        }
                        // Trade counts and traded volume default to empty strings, not "0.00"; the
                        // popup then shows nothing after the colon.
                        if (jsonevents.has(NODE_NOOFTRADES) && !jsonevents.getString(NODE_NOOFTRADES).trim().equals("null")) {
                            gcnos.set_noOfTrades(jsonevents.getString(NODE_NOOFTRADES));
                        } else {
                            gcnos.set_noOfTrades("");
                        }
                        if (jsonevents.has(NODE_VOLTRADEDTODAY) && !jsonevents.getString(NODE_VOLTRADEDTODAY).trim().equals("null")) {
                            gcnos.set_volTradedToday(jsonevents.getString(NODE_VOLTRADEDTODAY));
                        } else {
                            gcnos.set_volTradedToday("");
                        }

                        GCNOS.add(gcnos);
                    }
                    // Hands the finished list to the main-thread handler, which binds it and
                    // computes the displayed total.
                    handler.sendEmptyMessage(1);

                } else {
                    // The OK handler also hides both layouts, so a refresh that returns no rows
                    // clears the screen.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    ReportLayout.setVisibility(View.GONE);
                                    TotalLayout.setVisibility(View.GONE);


                                }
                            });
                            alert.show();
                        }
                    }, 50);

                }
            } catch (final JSONException e) {
                // Shows the parser's error text in a toast and releases the UI after 100 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                        progressBar1.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                }, 100);

            } catch (Exception e) {
                // Any other failure, such as a number that cannot be parsed, releases the UI
                // silently after 100 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        progressBar1.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }
    }

    /**
     * Shows a popup with every field of the tapped row and marks that row as selected in the
     * adapter. The position indexes GCNOS directly, so it assumes the adapter shows the rows in
     * list order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Can be cancelled with back or an outside tap, and it has no title bar.
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);

            TextView lblScrCode = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView lblGCoutQty = (TextView) dialog.findViewById(R.id.lblGCoutQty);
            TextView lblGCoutAvg = (TextView) dialog.findViewById(R.id.lblGCoutAvg);
            TextView lblGCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView lblGCPLSSCO = (TextView) dialog.findViewById(R.id.DlblGCPLSSCO);
            TextView OverAllPL = (TextView) dialog.findViewById(R.id.DOpL);
            TextView RealpLss = (TextView) dialog.findViewById(R.id.DRPl);
            TextView txtShortName = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtPurval = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtGCosVal = (TextView) dialog.findViewById(R.id.txtGCosVal);


            TextView txtSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtSaleval = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtMktRt = (TextView) dialog.findViewById(R.id.txtMkt);
            TextView txtWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
            TextView noOfTrades = (TextView) dialog.findViewById(R.id.txtNoofTrades);
            TextView volumeTraded = (TextView) dialog.findViewById(R.id.txtvolTrades);
            TextView lastUpdateDt = (TextView) dialog.findViewById(R.id.txtLastUpdateDt);

            // If the row or the adapter is missing, the exception goes to the catch at the end,
            // and no popup appears.
            GCNOS gcnos = GCNOS.get(i);
            custAdaGCNOSCost.setSelectedIndex(i);
            txtnar.setText(gcnos.getGCCShortScript());

            lblScrCode.setText(gcnos.getGCscrpCode());
            lblGCoutQty.setText(gcnos.get_osQty());
            lblGCoutAvg.setText(gcnos.get_osAvg());
            lblGCMktRt.setText(gcnos.getGCMktRt());

            // Each profit/loss figure is coloured by its sign: negative values get one colour, and
            // zero or positive values get the other. For example, "-250.00" takes the first
            // colour.
            if (Double.valueOf(Double.parseDouble(gcnos.getGCProLoss())) < 0) {

                lblGCPLSSCO.setText(gcnos.getGCProLoss());
                lblGCPLSSCO.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblGCPLSSCO.setText(gcnos.getGCProLoss());
                lblGCPLSSCO.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnos.get_OverAllpLss())) < 0) {
                OverAllPL.setText(gcnos.get_OverAllpLss());
                OverAllPL.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                OverAllPL.setText(gcnos.get_OverAllpLss());
                OverAllPL.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnos.get_RealpLss())) < 0) {
                RealpLss.setText(gcnos.get_RealpLss());
                RealpLss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                RealpLss.setText(gcnos.get_RealpLss());
                RealpLss.setTextColor(Color.parseColor("#128020"));
            }

            txtShortName.setText(gcnos.getGCCShortScript());
            // Quantities are shown raw. An empty value is padded to "0", so " : 0" is shown
            // instead of a bare colon.
            if (gcnos.getGCPurQty().equals("")) {
                txtPurQty.setText(" : " + gcnos.getGCPurQty() + "0");
            } else {
                txtPurQty.setText(" : " + gcnos.getGCPurQty());
            }

            // Averages, values and 52-week figures stored raw are formatted with two decimals
            // here; for example, "98.1" is shown as " : 98.10".
            if (!gcnos.getGCPurAvg().equals("")) {
                txtPurAvg.setText(" : " + df.format(Double.parseDouble(gcnos.getGCPurAvg())));
            } else {
                txtPurAvg.setText(" : " + gcnos.getGCPurAvg() + "0.00");
            }
            // These string checks compare object references, not contents; any non-empty value
            // goes through the parse-and-format branch.
            if (gcnos.getGCPurVal() != "") {
                txtPurval.setText(" : " + df.format(Double.parseDouble(gcnos.getGCPurVal())));
            } else {
                txtPurval.setText(" : " + gcnos.getGCPurVal() + "0.00");
            }

            if (gcnos.get_osVal() != "") {
                txtGCosVal.setText(" : " + df.format(Double.parseDouble(gcnos.get_osVal())));
            } else {
                txtGCosVal.setText(" : " + gcnos.get_osVal() + "0.00");
            }

            if (gcnos.getGCSaleQty().equals("")) {
                txtSaleQty.setText(" : " + gcnos.getGCSaleQty() + "0");
            } else {
                txtSaleQty.setText(" : " + gcnos.getGCSaleQty());
            }
            if (!gcnos.getGCSaleAvg().equals("")) {
                txtSaleAvg.setText(" : " + df.format(Double.parseDouble(gcnos.getGCSaleAvg())));
            } else {
                txtSaleAvg.setText(" : " + gcnos.getGCSaleAvg() + "0.00");
            }
            if (gcnos.getGCSaleVal() != "") {
                txtSaleval.setText(" : " + df.format(Double.parseDouble(gcnos.getGCSaleVal())));
            } else {
                txtSaleval.setText(" : " + gcnos.getGCSaleVal() + "0.00");
            }

            if (!gcnos.getGCMktVal().equals("")) {
                txtMktVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCMktVal())));
            } else {
                txtMktVal.setText(" : " + gcnos.getGCMktVal() + "0.00");
            }

            if (!gcnos.getGC52WL().equals("")) {
                txtWL.setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WL())));
            } else {
                txtWL.setText(" : " + gcnos.getGC52WL() + "0.00");
            }
            if (!gcnos.getGC52WH().equals("")) {
                txtWH.setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WH())));
            } else {
                txtWH.setText(" : " + gcnos.getGC52WH() + "0.00");
            }
            // Counts and volumes are rounded to whole numbers with df2 when present. Otherwise the
            // line shows only " : ".
            noOfTrades.setText(" : " + (gcnos.get_noOfTrades().equals("") ? "" : df2.format(Double.parseDouble(gcnos.get_noOfTrades()))));
            volumeTraded.setText(" : " + (gcnos.get_volTradedToday().equals("") ? "" : df2.format(Double.parseDouble(gcnos.get_volTradedToday()))));
            // Shows the date string exactly as testMethod stored it after conversion.
            lastUpdateDt.setText(" : " + gcnos.get_lastUpdateDate());

            dialog.show();
        } catch (Exception ex) {
            // If building the popup fails, only the spinner is stopped, after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
        }
    }

}
