/*
 * Shows, for one client and one scrip, the rows that the SOAP method
 * "GlobalNetOutstandingPosition" returns: a list of GCNOS rows, a header filled from the first
 * row, and a footer holding the summed overall profit/loss. A load starts from makeserviceCall,
 * when the tab becomes visible after a long press elsewhere, or from the submit button.
 * ServiceCall turns the pipe-separated Constants.UIdata into 31 PropertyInfo parameters and blocks
 * touches on the window. initiateSerViceCall makes the call on a worker thread and routes the
 * reply by its prefix, either to testMethod, which parses the "GT" JSON array and sends message 1
 * to handler, or to DownloadDoc for the PDF and Excel buttons. State is shared through the GCNOS
 * list, the pdfshare/excelShare/checkService flags, resp, and static Constants fields that pass
 * the selection between tabs.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaDetailsCard;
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
 * "Family Wise Details" tab of GCNOSUtilTab for the methods without cost basis: the family members
 * holding the scrip long-pressed on GCNOSFragment (selClientCode, selScripCode). Its own long press
 * hands a member on to the "Client Wise Details" tab through strClientFilter2 / strScripFilter2.
 */
public class GCNOSRealFamilyDetails extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView. Every widget lookup below goes through it, and it is the
     * view returned to the fragment manager.
     */
    View x;
    EditText edtclientDet;
    Button btnGetClient;
    RotateLoading progressBar1;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout, TotalLayout;
    ListView GCNOSList;
    EditText editsearch;
    /**
     * Field named after its element type. testMethod replaces it with a new list on each
     * successful parse. The handler builds the adapter from it, and the click, long-press and
     * header code read it by position.
     */
    List<GCNOS> GCNOS;
    /**
     * Stays null until the first message 1 arrives. Until then the search watcher and the long
     * press throw, and their own catch blocks swallow the exception.
     */
    CustAdaDetailsCard custAdaGCNOSCost;
    TextView txtlblprofLoss, txtlbl1, txtLongPressHint;
    /**
     * txtBox1..4 show values from row 0 of the result. lblBox1 and lblBox3 are relabelled in
     * Family mode.
     */
    TextView txtBox1, txtBox2, txtBox3, txtBox4, lblBox1, lblBox2, lblBox3, lblBox4;

    //ResultSet----------------------------------
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_NETQTY = "NNETQTY";
    final String NODE_NETVAL = "NPURCHVALUE";
    final String NODE_AVG = "NNETAVERAGE";
    final String NODE_OUTQTY = "NOSSTOCK";
    final String NODE_OUTVALUE = "NOSSTOCKVALUE";
    final String NODE_OUTAVG = "NOSSTOCKAVG";
    final String NODE_MKTRT = "NMARKET";
    final String NODE_PLSS = "NPROLOSS";
    final String NODE_REALPLSS = "NUNREALPRLO";
    final String NODE_OVERALLPLSS = "NOVERALLPRLO";

    /**
     * Purchase quantity, average and value keys. NODE_PURVAL and NODE_NETVAL name the same key.
     */
    final String NODE_PURQTY = "NPURCHQTY";
    final String NODE_PURAVG = "NPURCHAVG";
    final String NODE_PURVAL = "NPURCHVALUE";

    /**
     * 52-week range, sale and market-value keys. Their values are stored as raw strings and
     * formatted only in the detail popup.
     */
    final String NODE_52WL = "N52WEEKLOW";
    final String NODE_SALEQTY = "NSALESQTY";
    final String NODE_SALEAVG = "NSALESAVG";
    final String NODE_SALEVAL = "NSALESVALUE";
    final String NODE_MKTVAL = "NMARKETVALUE";
    final String NODE_52WH = "N52WEEKHIGH";

    /**
     * Scrip name key. It becomes the row's short script text, shown in the popup narration.
     */
    final String NODE_DETAIL = "CSCRIPNAME";

    /**
     * Keys for trade statistics and last update. A missing or "null" value is stored as an empty
     * string, not as "0.00".
     */
    final String NODE_TODAYPROLOSS = "NTODAYPROLOSS";
    final String NODE_NOOFTRADES = "NNOOFTRADES";
    final String NODE_VOLTRADEDTODAY = "NVOLTRADEDTODAY";
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";

    /**
     * The family member's code under CORIGINALCLIENTCODE is what the long press forwards to the
     * next tab as Constants.strClientFilter2.
     */
    final String NODE_FAMILYCLIENTCODE = "CORIGINALCLIENTCODE";
    final String NODE_FAMILYCLIENTNAME = "CORIGINALCLIENTNAME";

    /**
     * Both are reset to 0.00 at the start of each parse and summed from NPROLOSS there. The footer
     * total is not taken from them: the handler sums the rows' overall profit/loss instead.
     */
    Double ProftlossNet = 0.00;
    Double TotalPRofitLoss = 0.00;
    /**
     * Created on the main thread in onCreateView, so messages sent to it from the worker thread in
     * testMethod are handled on the UI thread.
     */
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Two fixed decimals with US symbols, so the separator is always a dot whatever the device
     * locale. This matters because the strings it produces are parsed again with
     * Double.parseDouble in the handler and in onItemClick. For example, 1234.5 becomes "1234.50",
     * and the pattern has no grouping separator.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Pattern "#" prints a whole number using DecimalFormat's default half-even rounding, so 12.5
     * becomes "12" and 13.5 becomes "14".
     */
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * checkService is "service" after the submit button and "refresh" after the PDF or Excel
     * button. "refresh" keeps the current report visible during the call and makes the handler
     * show a "Data Refreshed" toast. strMenuName prefixes the lcMenuName parameter, and
     * strClientMenuName is passed to the client lookup.
     */
    String strMenuName, checkService = "", strClientMenuName;
    /**
     * Together with excelShare, chooses the suffix of the menu name sent to the service and
     * whether a "99~" reply is handled as a document download or parsed as JSON.
     */
    boolean pdfshare = false;


    /**
     * Reloads only when this tab becomes visible while Constants.longPressed is set by a long
     * press on another tab. The flag is cleared before the call, so one long press triggers one
     * load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && Constants.longPressed){
            Constants.longPressed=false;
            makeserviceCall();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        x = inflater.inflate(R.layout.fragment_g_c_n_o_s_details_card, container, false);
        // All setup runs inside one try block. If a lookup or setup step throws, the listeners
        // after it are never attached, and the view is still returned.
        try {
            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            GCNOSList = (ListView) x.findViewById(R.id.gccostList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);


            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            txtlblprofLoss = (TextView) x.findViewById(R.id.txtlblprof);

            txtBox1 = (TextView) x.findViewById(R.id.txtBox1);
            txtBox2 = (TextView) x.findViewById(R.id.txtBox2);
            txtBox3 = (TextView) x.findViewById(R.id.txtBox3);
            txtBox4 = (TextView) x.findViewById(R.id.txtBox4);

            lblBox1 = (TextView) x.findViewById(R.id.lblBox1);
            lblBox2 = (TextView) x.findViewById(R.id.lblBox2);
            lblBox3 = (TextView) x.findViewById(R.id.lblbox3);
            lblBox4 = (TextView) x.findViewById(R.id.lblbox4);

            if (Constants.appPackage.trim().contains("adityabirlabr"))
                ExcelSubmit.setVisibility(View.GONE);

            // Codes typed into the field are forced to upper case. Android also applies input
            // filters to setText, which affects the value makeserviceCall reads back.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // The conditions are checked in order, so a toolbar name containing both "Scrip" and
            // "Family" takes the first branch. The Family branch also relabels header boxes 1 and
            // 3. Only the last branch uses a fixed menu name instead of the toolbar name.
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Cash Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
                lblBox1.setText("Family Code");
                lblBox3.setText("Family Name");
            } else {
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Cash Net Outstanding";
                strClientMenuName = "Global Cash Trade";
            }

            // Starts empty, so the PDF and Excel buttons do nothing until a result has loaded.
            GCNOS = new ArrayList<GCNOS>();
            ImgSubmit.setOnClickListener(this);
            GCNOSList.setOnItemClickListener(this);
            btnGetClient.setOnClickListener(this);
            // Empties the shared client list so that a lookup from this tab starts without entries
            // left from an earlier screen.
            Constants.clientList.clear();

            // Any change to the client code hides the report and the total, so the rows on screen
            // never sit under a different code. makeserviceCall's setText also fires this watcher,
            // before ServiceCall runs.
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
            // Export needs loaded rows. checkService is set to "refresh" so the current report
            // stays on screen while the export call runs.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!GCNOS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog downDialog = new AlertDialog.Builder(getActivity()).create();
                        downDialog.setTitle("Alert");
                        downDialog.setCancelable(false);
                        downDialog.setIcon(R.drawable.pdfimg);
                        downDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // setButton adds the "NO" button. Its empty listener relies on the dialog
                        // dismissing itself.
                        downDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // On "YES", pdfshare is set and excelShare cleared, so the two flags are
                        // never both true when ServiceCall builds the menu-name suffix.
                        downDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        downDialog.show();
                    }
                }
            });

            // Excel export is also controlled by a global setting, on top of the package-name
            // check above.
            if (!Constants.IsExcelEnabled)
                ExcelSubmit.setVisibility(View.GONE);

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same flow as the PDF button, with the flags reversed so that ServiceCall
                    // appends the Excel suffix.
                    if (!GCNOS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog downDialog = new AlertDialog.Builder(getActivity()).create();
                        downDialog.setTitle("Alert");
                        downDialog.setIcon(R.drawable.excel);
                        downDialog.setCancelable(false);
                        downDialog.setMessage("Do you want to Download and Share Excel ?");
                        downDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        downDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        downDialog.show();


                    }
                }
            });
            // Lower-cases the search text with the default locale and passes it to the adapter's
            // filter. Clearing editsearch in ServiceCall runs this watcher with an empty string.
            final TextWatcher bookingSearch = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaGCNOSCost.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
            editsearch.addTextChangedListener(bookingSearch);

            // Message 1 is sent only by testMethod, after a non-empty "GT" array has been parsed
            // into GCNOS.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Releases the touch block that ServiceCall set on the window.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built for each result, so the list always matches
                            // the latest GCNOS.
                            custAdaGCNOSCost = new CustAdaDetailsCard(getActivity(), GCNOS);
                            GCNOSList.setAdapter(custAdaGCNOSCost);
                            // Shown only when the call came from a PDF or Excel button.
                            // checkService keeps that value until the submit button sets "service"
                            // again.
                            if (checkService.equals("refresh"))
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();

                            // The header shows fields of row 0 only. The list is never empty here,
                            // because message 1 is sent only for a non-empty array.
                            txtBox1.setText(": " + GCNOS.get(0).get_clientCode());
                            txtBox2.setText(": " + GCNOS.get(0).get_scrpCode());
                            txtBox3.setText(": " + GCNOS.get(0).get_clientName());
                            txtBox4.setText(": " + GCNOS.get(0).getGCCShortScript());

                            // Adds the overall profit/loss strings, which were already rounded to
                            // two places in testMethod. For example, rows "10.50" and "-3.25" give
                            // 7.25, shown as "7.25".
                            Double pl = 0.00;
                            for (int i = 0; i < GCNOS.size(); i++) {
                                pl = pl + Double.parseDouble(GCNOS.get(i).get_OverAllpLss());
                            }
                            txtlblprofLoss.setText(df.format(pl));

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };


            // Passes the pressed row's family client code and scrip code to the next tab through
            // Constants, then selects that tab.
            GCNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        custAdaGCNOSCost.setSelectedIndex(position);

                        Constants.strClientFilter2=GCNOS.get(position).get_FamilyClientCode().trim();

                        Constants.strScripFilter2= GCNOS.get(position).get_scrpCode().trim();

                        // Resets lastSelClient so that the receiving tab's check against the last
                        // loaded client does not skip the load.
                        Constants.lastSelClient = "";
                        // The receiving tab's setUserVisibleHint reads this flag and starts its
                        // own load.
                        Constants.longPressed = true;

                        int selIndex = GCNOSUtilTab.tabLayout.getSelectedTabPosition();

                        // Picks the tab to the right of the current one. If no such tab exists,
                        // getTabAt returns null and the catch block below swallows the exception.
                        GCNOSUtilTab.tabLayout.getTabAt(selIndex+1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Returning true consumes the long press, so onItemClick does not also run for
                    // the same gesture.
                    return true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        return x;
    }

    /**
     * Loads data for Constants.selClientCode, set by the tab that handed the selection over.
     */
    private void makeserviceCall() {

        // The value goes through the AllCaps filter and the text watcher, so the code read back on
        // the next line is upper case, and the report is already hidden.
        edtclientDet.setText(Constants.selClientCode);

        String clientCode= edtclientDet.getText().toString();

        // Skips the call when the code is blank or equals the last client loaded. After a long
        // press, lastSelClient is "", so any non-blank code loads.
        if(!clientCode.trim().equals("") && !Constants.lastSelClient.trim().equals(clientCode)){
            Constants.selClientCode = clientCode;
            Constants.lastSelClient = clientCode;
            progressBar1.start();
            pdfshare = false;
            excelShare = false;
            ServiceCall();
            // The long-press hint is hidden once a load for a handed-over client has started.
            txtLongPressHint.setVisibility(View.GONE);

        }

    }

    //BUTTON CLICK
    @Override
    public void onClick(View v) {
        // Dispatches the two buttons that have this fragment as their listener: submit and client
        // lookup.
        int id = v.getId();
        if (id == R.id.imgSubmit) {
                try {
                    progressBar1.start();
                    checkService = "service";
                    pdfshare = false;
                    excelShare = false;
                    // The trimmed code is stored globally before the check because ServiceCall
                    // reads Constants.selClientCode, not the field.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // Besides an empty field, the placeholder text "Please Select A/c Code" is
                    // also treated as no selection.
                    if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code"))
                        ServiceCall();
                    else {
                        // The spinner was started before validation, so the alert's OK button is
                        // what stops it.
                        AlertDialog scripDialog = new AlertDialog.Builder(getActivity()).create();
                        scripDialog.setCancelable(false);
                        scripDialog.setTitle("Alert");
                        scripDialog.setMessage("Please Select A/c Code");
                        scripDialog.setIcon(R.drawable.spam);
                        scripDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the spinner is stopped here. ServiceCall never ran, so the
                                // window was not blocked.
                                progressBar1.stop();
                            }
                        });
                        scripDialog.show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                }
        } else if (id == R.id.btnAllClients) {
                try {
                    // When the field still holds the last loaded client, the lookup runs with an
                    // empty search and lists all clients. Otherwise it searches for the typed
                    // text.
                    if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()))
                        new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                    else
                        new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
                } catch (Exception e) {
                    e.getMessage();
                }
        }
    }

    /**
     * resp holds the last raw reply and is read later by the posted dialogs. checkbackpressed is
     * set to "start" for each call, and the worker thread drops its reply when the value is
     * "stop".
     */
    private String resp = "", checkbackpressed = "";

    /**
     * Builds and starts the service call. Callers start the spinner and set pdfshare/excelShare
     * beforehand.
     */
    private void ServiceCall() {
        try {
            resp = "";
            checkbackpressed = "start";
            // Kept in its own try block because getCurrentFocus can be null, and hiding the
            // keyboard must not stop the call.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks all touches on the activity window until a result path, error path or dialog
            // button clears the flag.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh for PDF or Excel keeps the report on screen. A normal load hides it until
            // message 1 arrives.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(
                        View.INVISIBLE);
                TotalLayout.setVisibility(
                        View.GONE);
            }

            // The limit of -1 keeps trailing empty fields, so "a|b||" splits into four elements,
            // the last two empty. Thirteen fields (indexes 0..12) are needed. With fewer, the
            // index access throws, and the outer catch stops the spinner and unblocks the window.
            String[] Filters = Constants.UIdata.split("\\|", -1);
            String LnEntireExch = Filters[0];
            String LcExchCode = Filters[1];
            String LnEntireType = Filters[2];
            String LcBookCode = Filters[3];
            String LnStartSett = Filters[4];
            String LnEndSett = Filters[5];

            String LcStartDate = Filters[6];
            String LcEndDate = Filters[7];
            String LcChargesSel = Filters[8];
            String LcDetailCharge = Filters[9];

            String LcProductFilterCode = Filters[10];
            String LcSortOrder = Filters[11];
            String LnASCDESC = Filters[12];

            // Sent as lcMethodType. It becomes the "Include Charges" variant when the
            // detail-charge filter contains "Include".
            String DetailCharge = "Details";

            if (LcDetailCharge.trim().contains("Include")) {
                DetailCharge = "Details Include Charges";
            }
            // Thirty-one parameters, filled by index below. The highest index used is 30, so the
            // array length and the assignments must change together.
            PropertyInfo[] propertyInfos = {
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
            // The first seven parameters carry connection data, credentials, firm, year, branch
            // and login date from Constants.
            propertyInfos[0].setName("lcDataString");
            propertyInfos[0].setValue(Constants.LD_ConStr);
            propertyInfos[1].setName("lcUserName");
            propertyInfos[1].setValue(Constants.LD_UID);
            propertyInfos[2].setName("lcPassword");
            propertyInfos[2].setValue(Constants.LD_PWD);
            propertyInfos[3].setName("lcFirmNumber");
            propertyInfos[3].setValue(Constants.ConLDFirmNum);
            propertyInfos[4].setName("lcFinancialYear");
            propertyInfos[4].setValue(Constants.ConLDFinYrs);
            propertyInfos[5].setName("lcBranchId");
            propertyInfos[5].setValue(Constants.ConBranchId.trim());
            propertyInfos[6].setName("lcLoginDate");
            propertyInfos[6].setValue(Constants.ConTodayDate);
            propertyInfos[7].setName("lcClientCode");
            // The client code comes from the global that onClick or makeserviceCall set, not from
            // the field directly.
            propertyInfos[7].setValue(Constants.selClientCode);
            propertyInfos[8].setName("lnEntireExch");
            propertyInfos[8].setValue(LnEntireExch);
            propertyInfos[9].setName("lcExchangecode");
            propertyInfos[9].setValue(LcExchCode);
            propertyInfos[10].setName("lnEntireBookType");
            propertyInfos[10].setValue(LnEntireType);
            propertyInfos[11].setName("lcBookTypeCode");
            propertyInfos[11].setValue(LcBookCode);
            propertyInfos[12].setName("lnStartSettlement");
            propertyInfos[12].setValue(LnStartSett);
            propertyInfos[13].setName("lnEndSettlement");
            propertyInfos[13].setValue(LnEndSett);
            propertyInfos[14].setName("lcStartDate");
            propertyInfos[14].setValue(LcStartDate);
            propertyInfos[15].setName("lcEndDate");
            propertyInfos[15].setValue(LcEndDate);
            propertyInfos[16].setName("lcMainString");
            // Unused filters are sent as empty strings and numeric switches as 0.
            propertyInfos[16].setValue("");
            propertyInfos[17].setName("lnIgnoreFirmnumber");
            propertyInfos[17].setValue(0);
            propertyInfos[18].setName("lcHavingfilter");
            propertyInfos[18].setValue("");
            propertyInfos[19].setName("lnMarketHistory");
            propertyInfos[19].setValue(0);
            propertyInfos[20].setName("lcMarketDate");
            propertyInfos[20].setValue(Constants.ConTodayDate);
            propertyInfos[21].setName("lcProductFilter");
            propertyInfos[21].setValue(LcProductFilterCode);
            propertyInfos[22].setName("lnShowPendingTrades");
            propertyInfos[22].setValue(0);
            propertyInfos[23].setName("lcMethodType");
            propertyInfos[23].setValue(DetailCharge);
            propertyInfos[24].setName("lcChargeSelection");
            propertyInfos[24].setValue(LcChargesSel);
            propertyInfos[25].setName("lcMenuName");
            // This value is always replaced by one of the three branches below.
            propertyInfos[25].setValue("LD Global Cash Net Outstanding");
            // Clearing the search runs its watcher against the old adapter before the new result
            // arrives.
            editsearch.setText("");
            editsearch.clearFocus();
            // The suffix selects the variant. For example, with LcDetailCharge "Include", a PDF
            // request sends "<strMenuName> Include Zoom~PDF" and a plain load sends "<strMenuName>
            // Include Zoom".
            if (pdfshare) {
                propertyInfos[25].setValue(strMenuName + " " + LcDetailCharge + " Zoom~PDF");
            } else if (excelShare) {
                propertyInfos[25].setValue(strMenuName + " " + LcDetailCharge + " Zoom~XLS");
            } else {
                propertyInfos[25].setValue(strMenuName + " " + LcDetailCharge + " Zoom");
                // The total label is cleared only for a plain load. An export keeps the current
                // figure on screen.
                txtlblprofLoss.setText("");
            }
            propertyInfos[26].setName("lcScripFilter");
            // The scrip filter comes from the scrip the user selected, in Constants.selScripCode.
            propertyInfos[26].setValue(Constants.selScripCode);
            propertyInfos[27].setName("tcSortorder");
            propertyInfos[27].setValue(LcSortOrder);
            propertyInfos[28].setName("tnAscdesc");
            propertyInfos[28].setValue(LnASCDESC);
            propertyInfos[29].setName("lnStrikePrice");
            // The strike price is sent as the string "0" and the option type as empty.
            propertyInfos[29].setValue("0");
            propertyInfos[30].setName("lcOptiontype");
            propertyInfos[30].setValue("");

            // Returns at once. The reply is handled on the worker thread.
            initiateSerViceCall("GlobalNetOutstandingPosition", propertyInfos);

        } catch (Exception e) {
            // Any failure while building the parameters stops the spinner and removes the touch
            // block. getActivity is checked because the fragment may be detached.
            e.getMessage();
            progressBar1.stop();
            if (getActivity() != null)
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Runs the blocking web-service call on a new thread. fileHandler also runs on that thread, so
     * every UI change it makes is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed call is expected to come back as text, such as an exception
                    // message, which fileHandler recognises below.
                    String Result = AndroidUtils.callWebService(methodName, p);
                    // A reply is ignored when checkbackpressed reads "stop", leaving the UI as it
                    // is.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(Result);
                    }
                } catch (Exception e) {
                    // An exception from the call itself is handled only by posting cleanup to the
                    // main thread. The null check covers a fragment already detached from its
                    // activity.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e1) {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Routes a reply: connection failure, "99~" payload, "01~" message, or anything else
            // shown as is.
            private void fileHandler(final String result) {
                try {
                    // Stored in resp because the dialogs posted below read it later.
                    resp = result;
                    // An empty reply, a socket timeout, a host lookup failure or an HTTP 500 text
                    // counts as a connection failure. A null result throws on trim, and the catch
                    // at the end releases the UI.
                    if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("")
                            || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        // The alert is posted with a one-second delay. If building it fails, for
                        // example because the fragment is detached, the inner catch only releases
                        // the UI.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog fundDialog = new AlertDialog.Builder(getActivity()).create();
                                    fundDialog.setTitle("Alert");
                                    fundDialog.setCancelable(false);
                                    fundDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    fundDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    fundDialog.show();
                                } catch (final Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // A payload reply is split on "~" with -1 to keep empty fields. For
                        // example, "99~a~{...}" gives ["99", "a", "{...}"]. Field 1 is used for
                        // exports and field 2 for data.
                        if (result.trim().startsWith("99~")) {
                            String[] Ressplit = resp.split("\\~", -1);
                            // For PDF and Excel, field 1 goes to DownloadDoc.DownPdf for both
                            // formats. Otherwise field 2 is parsed by testMethod on this worker
                            // thread.
                            if (pdfshare || excelShare) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        new DownloadDoc(getActivity()).DownPdf(Ressplit[1]);
                                    }
                                });
                            } else testMethod(Ressplit[2]);
                        }else if (result.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    AlertDialog cntUpdDialog = new AlertDialog.Builder(getActivity()).create();
                                    cntUpdDialog.setCancelable(false);
                                    cntUpdDialog.setTitle("Alert");
                                    cntUpdDialog.setMessage(resp.trim().substring(3));
                                    cntUpdDialog.setIcon(R.drawable.spam);
                                    cntUpdDialog.setButton("OK",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    cntUpdDialog.show();
                                }
                            }, 50);
                        }else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    AlertDialog cntUpdDialog = new AlertDialog.Builder(getActivity()).create();
                                    cntUpdDialog.setCancelable(false);
                                    cntUpdDialog.setTitle("Alert");
                                    cntUpdDialog.setMessage(resp.trim());
                                    cntUpdDialog.setIcon(R.drawable.spam);
                                    cntUpdDialog.setButton("OK",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    cntUpdDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (final Exception e) {
                    // Any exception while routing, including a null reply, releases the UI after
                    // 10 ms without a message.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread. It parses the JSON object's "GT" array into a new list and then
     * signals handler, or posts an alert for an empty, null or unparsable payload.
     */
    private void testMethod(String result) {
        if (result != null && !result.equals("")) {
            try {
                // Both running totals restart at zero for each response.
                TotalPRofitLoss = 0.00;
                ProftlossNet = 0.00;
                JSONObject jsonobject = new JSONObject(result);
                // A missing "GT" key throws JSONException and ends in the toast below.
                JSONArray jsonarray = jsonobject.getJSONArray("GT");
                if (jsonarray.length() != 0) {

                    // The field is replaced before the loop. The adapter still holds the previous
                    // list until the handler builds a new one.
                    GCNOS = new ArrayList<GCNOS>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        GCNOS m = new GCNOS();
                        Constants.scripName = "CSCRIPNAME";
                        jsonobject = jsonarray.getJSONObject(i);

                        // Scrip code and name are required. If either key is missing, getString
                        // throws and the whole parse is abandoned.
                        m.setGCscrpCode(jsonobject.getString(NODE_SRIPCODE));
                        m.setGCCShortScript(jsonobject.getString(NODE_DETAIL));

                        // Most fields below use the same guard: a missing key, or a JSON null that
                        // getString returns as "null", is stored as "0.00".
                        if (!jsonobject.has("NOSSTOCK") || jsonobject.getString("NOSSTOCK").trim().equals("null")) {
                            m.set_osQty("0.00");
                        } else {
                            // Outstanding quantity is formatted to two places, so "150" becomes
                            // "150.00".
                            String osQty = df.format(Double.parseDouble((jsonobject.getString(NODE_OUTQTY))));
                            m.set_osQty(osQty);
                        }

                        if (!jsonobject.has("NOSSTOCKAVG") || jsonobject.getString("NOSSTOCKAVG").trim().equals("null"))
                            m.set_osAvg("0.00");
                        else {
                            // A zero, including -0.0, is stored as the literal "0.00" instead of
                            // going through df, which would print -0.0 as "-0.00".
                            if (Double.parseDouble(jsonobject.getString("NOSSTOCKAVG")) != 0) {
                                Double value;
                                value = Double.parseDouble((jsonobject.getString("NOSSTOCKAVG")));
                                String VAL = df.format(value);
                                m.set_osAvg(VAL);
                            } else m.set_osAvg("0.00");

                        }

                        // Market rate uses the same zero handling as the outstanding average.
                        if (!jsonobject.has("NMARKET") || jsonobject.getString("NMARKET").trim().equals("null"))
                            m.setGCMktRt("0.00");
                        else {
                            if (Double.parseDouble(jsonobject.getString("NMARKET")) != 0) {
                                Double value = Double.parseDouble((jsonobject.getString("NMARKET")));
                                String VAL = df.format(value);
                                m.setGCMktRt(VAL);
                            } else m.setGCMktRt("0.00");
                        }
                        // Only here the row's profit/loss is also added to TotalPRofitLoss, and
                        // ProftlossNet keeps the last non-zero value. Both signs are formatted the
                        // same way, and zero adds nothing.
                        if (jsonobject.has(NODE_PLSS) && !jsonobject.getString(NODE_PLSS).equals("null")) {
                            if (Double.parseDouble(jsonobject.getString(NODE_PLSS)) < 0) {
                                Double profitLoss = Double.parseDouble(jsonobject.getString(NODE_PLSS));
                                String profitLossText = df.format(profitLoss);
                                ProftlossNet = Double.parseDouble(jsonobject.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                m.setGCProLoss(profitLossText);
                            } else if (Double.parseDouble(jsonobject.getString(NODE_PLSS)) > 0) {
                                Double profitLoss = Double.parseDouble(jsonobject.getString(NODE_PLSS));
                                ProftlossNet = Double.parseDouble(jsonobject.getString(NODE_PLSS));
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                String profitLossText = df.format(profitLoss);
                                m.setGCProLoss(profitLossText);
                            } else {
                                TotalPRofitLoss = TotalPRofitLoss + 0.00;
                                m.setGCProLoss("0.00");
                            }
                        } else m.setGCProLoss("0.00");

                        // Overall and NODE_REALPLSS profit/loss are stored to two places. The
                        // handler's footer total sums the overall values.
                        if (!jsonobject.has(NODE_OVERALLPLSS) || jsonobject.getString(NODE_OVERALLPLSS).trim().equals("null"))
                            m.set_OverAllpLss("0.00");
                        else {
                            m.set_OverAllpLss(df.format(Double.parseDouble(jsonobject.getString(NODE_OVERALLPLSS))));
                        }

                        if (!jsonobject.has(NODE_REALPLSS) || jsonobject.getString(NODE_REALPLSS).trim().equals("null"))
                            m.set_RealpLss("0.00");
                        else {
                            m.set_RealpLss(df.format(Double.parseDouble(jsonobject.getString(NODE_REALPLSS))));
                        }

                        // Quantities and averages are stored exactly as the server sent them.
                        // onItemClick formats the averages later but shows the quantities
                        // unchanged.
                        if (!jsonobject.has(NODE_PURQTY) || jsonobject.getString(NODE_PURQTY).trim().equals("null"))
                            m.setGCPurQty("0.00");
                        else m.setGCPurQty((jsonobject.getString(NODE_PURQTY)));
                        if (!jsonobject.has(NODE_PURAVG) || jsonobject.getString(NODE_PURAVG).trim().equals("null"))
                            m.setGCPurAvg("0.00");
                        else m.setGCPurAvg((jsonobject.getString(NODE_PURAVG)));
                        // Purchase value is formatted to two places here and formatted again in
                        // the popup, which leaves it unchanged.
                        if (!jsonobject.has(NODE_PURVAL) || jsonobject.getString(NODE_PURVAL).trim().equals("null")) {
                            m.setGCPurVal("0.00");
                        } else {
                            Double value = Double.parseDouble((jsonobject.getString(NODE_PURVAL)));
                            String VAL = df.format(value);
                            m.setGCPurVal(VAL);
                        }
                        if (!jsonobject.has(NODE_SALEQTY) || jsonobject.getString(NODE_SALEQTY).trim().equals("null"))
                            m.setGCSaleQty("0.00");
                        else m.setGCSaleQty((jsonobject.getString(NODE_SALEQTY)));
                        if (!jsonobject.has(NODE_SALEAVG) || jsonobject.getString(NODE_SALEAVG).trim().equals("null"))
                            m.setGCSaleAvg("0.00");
                        else m.setGCSaleAvg((jsonobject.getString(NODE_SALEAVG)));
                        if (!jsonobject.has(NODE_SALEVAL) || jsonobject.getString(NODE_SALEVAL).trim().equals("null"))
                            m.setGCSaleVal("0.00");
                        else {
                            // The value is formatted to two places, so 1234.567 becomes "1234.57".
                            double v = Double.parseDouble((jsonobject.getString(NODE_SALEVAL))) * 100 / 100;
                            String vl = "" + df.format(v);
                            m.setGCSaleVal((vl));
                        }
                        // Outstanding value keeps the zero handling used for the average, so zero
                        // is stored as "0.00".
                        if (!jsonobject.has(NODE_OUTVALUE) || jsonobject.getString(NODE_OUTVALUE).trim().equals("null"))
                            m.set_osVal("0.00");
                        else {
                            if (Double.parseDouble(jsonobject.getString(NODE_OUTVALUE)) != 0) {
                                Double value = Double.parseDouble((jsonobject.getString(NODE_OUTVALUE)));
                                String VAL = df.format(value);
                                m.set_osVal(VAL);
                            } else m.set_osVal("0.00");
                        }
                        // Market value and 52-week figures are stored raw and formatted only when
                        // the popup opens.
                        if (!jsonobject.has(NODE_MKTVAL) || jsonobject.getString(NODE_MKTVAL).trim().equals("null"))
                            m.setGCMktVal("0.00");
                        else m.setGCMktVal((jsonobject.getString(NODE_MKTVAL)));
                        if (!jsonobject.has(NODE_52WL) || jsonobject.getString(NODE_52WL).trim().equals("null"))
                            m.setGC52WL("0.00");
                        else m.setGC52WL((jsonobject.getString(NODE_52WL)));
                        if (!jsonobject.has(NODE_52WH) || jsonobject.getString(NODE_52WH).trim().equals("null"))
                            m.setGC52WH("0.00");
                        else m.setGC52WH((jsonobject.getString(NODE_52WH)));
                        // The last update date is converted by Encryption().Date before it is
                        // stored. A missing value becomes an empty string.
                        if (!jsonobject.has(NODE_LASTUPDATEDATE) || jsonobject.getString(NODE_LASTUPDATEDATE).trim().equals("null"))
                            m.set_lastUpdateDate("");
                        else
                            m.set_lastUpdateDate(new Encryption().Date(jsonobject.getString(NODE_LASTUPDATEDATE)));

                        // Trade count and volume default to an empty string, which the popup shows
                        // as blank rather than as a number.
                        if (!jsonobject.has(NODE_NOOFTRADES) || jsonobject.getString(NODE_NOOFTRADES).trim().equals("null"))
                            m.set_noOfTrades("");
                        else m.set_noOfTrades(jsonobject.getString(NODE_NOOFTRADES));

                        if (!jsonobject.has(NODE_VOLTRADEDTODAY) || jsonobject.getString(NODE_VOLTRADEDTODAY).trim().equals("null"))
                            m.set_volTradedToday("");
                        else m.set_volTradedToday(jsonobject.getString(NODE_VOLTRADEDTODAY));

                        // Client name and code are trimmed. Row 0's values fill header boxes 3 and
                        // 1.
                        if (!jsonobject.has(NODE_CLIENTNAME) || jsonobject.getString(NODE_CLIENTNAME).trim().equals("null"))
                            m.set_clientName("");
                        else m.set_clientName(jsonobject.getString(NODE_CLIENTNAME).trim());

                        if (!jsonobject.has(NODE_CLIENTCODE) || jsonobject.getString(NODE_CLIENTCODE).trim().equals("null"))
                            m.set_clientCode("");
                        else m.set_clientCode(jsonobject.getString(NODE_CLIENTCODE).trim());

                        // The family member's code and name, when present, replace the scrip code
                        // and name in the Family-mode popup.
                        if (!jsonobject.has(NODE_FAMILYCLIENTCODE) || jsonobject.getString(NODE_FAMILYCLIENTCODE).trim().equals("null"))
                            m.set_FamilyClientCode("");
                        else m.set_FamilyClientCode(jsonobject.getString(NODE_FAMILYCLIENTCODE).trim());
                        if (!jsonobject.has(NODE_FAMILYCLIENTNAME) || jsonobject.getString(NODE_FAMILYCLIENTNAME).trim().equals("null"))
                            m.set_FamilyClientName("");
                        else m.set_FamilyClientName(jsonobject.getString(NODE_FAMILYCLIENTNAME).trim());

                        // Rows keep the server's order, which the sort parameters in ServiceCall
                        // decide.
                        GCNOS.add(m);
                    }
                    // Sent only after every row has parsed, so the UI never sees a partly built
                    // list.
                    handler.sendEmptyMessage(1);
                } else {
                    // An empty array shows "No Record Found". Its OK button releases the UI and
                    // hides the report.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            AlertDialog fundDialog = new AlertDialog.Builder(getActivity()).create();
                            fundDialog.setTitle("Alert");
                            fundDialog.setCancelable(false);
                            fundDialog.setMessage("No Record Found");
                            fundDialog.setIcon(R.drawable.spam);
                            fundDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            ReportLayout.setVisibility(View.GONE);
                                            TotalLayout.setVisibility(View.GONE);
                                        }
                                    });
                            fundDialog.show();
                        }
                    }, 50);
                }
            } catch (final JSONException e) {
                // A malformed payload shows the exception text as a toast and releases the UI.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT)
                                .show();
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            } catch (final Exception e) {
                // Other errors, such as a non-numeric value reaching Double.parseDouble, release
                // the UI without a message.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }

        } else {
            // A null or empty data field after a "99~" reply ends here.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    AlertDialog fundDialog = new AlertDialog.Builder(getActivity()).create();
                    fundDialog.setTitle("Alert");
                    fundDialog.setCancelable(false);
                    fundDialog.setMessage("Something went wrong");
                    fundDialog.setIcon(R.drawable.spam);
                    fundDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                    fundDialog.show();
                }
            }, 50);
        }
    }

    /**
     * Opens a detail popup for the tapped row and highlights that row in the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        try {
            // A new dialog is built for each tap. It can be dismissed with back because it is
            // cancelable.
            Dialog scripDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            scripDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            scripDialog.setCancelable(true);
            scripDialog.setContentView(R.layout.popup_gcnocostsreport_detailview);
            TextView txtScrCd = (TextView) scripDialog.findViewById(R.id.lblGCScrCd);
            TextView txtOusQTy = (TextView) scripDialog.findViewById(R.id.lblGCoutQty);
            TextView txtOsAvg = (TextView) scripDialog.findViewById(R.id.lblGCoutAvg);
            TextView txtGcMKrt = (TextView) scripDialog.findViewById(R.id.lblGCMktRt);
            TextView txtPrfitLos = (TextView) scripDialog.findViewById(R.id.DlblGCPLSSCO);
            TextView txtOveralProfitlos = (TextView) scripDialog.findViewById(R.id.DOpL);
            TextView txtRealProfitlos = (TextView) scripDialog.findViewById(R.id.DRPl);
            TextView txtGCScript = (TextView) scripDialog.findViewById(R.id.GCDetail);

            TextView txtGCPurQty = (TextView) scripDialog.findViewById(R.id.txtGCPurQty);
            TextView txtGCPurAvg = (TextView) scripDialog.findViewById(R.id.txtGCPurAvg);
            TextView txtGCPurVal = (TextView) scripDialog.findViewById(R.id.txtGCPurVal);
            TextView txtGCosVal = (TextView) scripDialog.findViewById(R.id.txtGCosVal);

            TextView txtGCSaleQty = (TextView) scripDialog.findViewById(R.id.txtGCSaleQty);
            TextView txtGCSaleAvg = (TextView) scripDialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtGCSaleVal = (TextView) scripDialog.findViewById(R.id.txtGCSaleVal);
            TextView txtGCMktVal = (TextView) scripDialog.findViewById(R.id.txtGCMktVal);
            TextView txtGCMktLBL2 = (TextView) scripDialog.findViewById(R.id.txtMkt);
            TextView txtGCMktLBL1 = (TextView) scripDialog.findViewById(R.id.txtGCWL);
            TextView txtGCMktLBL = (TextView) scripDialog.findViewById(R.id.txtGCWH);
            TextView txtNarration = (TextView) scripDialog.findViewById(R.id.txtnar);

            TextView txtNoOfTrades = (TextView) scripDialog.findViewById(R.id.txtNoofTrades);
            TextView txtVolTraded = (TextView) scripDialog.findViewById(R.id.txtvolTrades);
            TextView txtLastUpdateDt = (TextView) scripDialog.findViewById(R.id.txtLastUpdateDt);

            // The position indexes GCNOS directly, the same list the adapter was built from.
            GCNOS gcnos = GCNOS.get(pos);

            custAdaGCNOSCost.setSelectedIndex(pos);
            txtNarration.setText(gcnos.getGCCShortScript());
            txtScrCd.setText(gcnos.getGCscrpCode());
            txtOusQTy.setText(gcnos.get_osQty());
            txtOsAvg.setText(gcnos.get_osAvg());
            txtGcMKrt.setText(gcnos.getGCMktRt());

            // Negative values get one text colour, and zero or positive values the other. The same
            // rule applies to the two profit/loss fields below.
            if (Double.valueOf(Double.parseDouble(gcnos.getGCProLoss())) < 0) {
                txtPrfitLos.setText(gcnos.getGCProLoss());
                txtPrfitLos.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                txtPrfitLos.setText(gcnos.getGCProLoss());
                txtPrfitLos.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnos.get_OverAllpLss())) < 0) {
                txtOveralProfitlos.setText(gcnos.get_OverAllpLss());
                txtOveralProfitlos.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                txtOveralProfitlos.setText(gcnos.get_OverAllpLss());
                txtOveralProfitlos.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gcnos.get_RealpLss())) < 0) {
                txtRealProfitlos.setText(gcnos.get_RealpLss());
                txtRealProfitlos.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                txtRealProfitlos.setText(gcnos.get_RealpLss());
                txtRealProfitlos.setTextColor(Color.parseColor("#128020"));
            }

            txtGCScript.setText(gcnos.getGCCShortScript());

            // testMethod stores "0.00" for a missing quantity, so the "0" branch applies only when
            // the server sent an empty string.
            if (gcnos.getGCPurQty().equals(""))
                txtGCPurQty.setText(" : " + gcnos.getGCPurQty() + "0");
            else
                txtGCPurQty.setText(" : " + gcnos.getGCPurQty());
            // Raw averages are formatted to two places here, so "12.5" shows as " : 12.50".
            if (!gcnos.getGCPurAvg().equals(""))
                txtGCPurAvg.setText(" : " + df.format(Double.parseDouble(gcnos.getGCPurAvg())));
            else
                txtGCPurAvg.setText(" : " + gcnos.getGCPurAvg() + "0.00");

            // Values already stored at two places come out unchanged, so "1234.57" stays
            // "1234.57".
            if (gcnos.getGCPurVal() != "")
                txtGCPurVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCPurVal())));
            else
                txtGCPurVal.setText(" : " + gcnos.getGCPurVal() + "0.00");

            if (gcnos.get_osVal() != "")
                txtGCosVal.setText(" : " + df.format(Double.parseDouble(gcnos.get_osVal())));
            else
                txtGCosVal.setText(" : " + gcnos.get_osVal() + "0.00");

            // Sale quantity follows the purchase-quantity rule: it is shown raw, or as "0" when
            // empty.
            if (gcnos.getGCSaleQty().equals(""))
                txtGCSaleQty.setText(" : " + gcnos.getGCSaleQty() + "0");
            else
                txtGCSaleQty.setText(" : " + gcnos.getGCSaleQty());

            if (!gcnos.getGCSaleAvg().equals(""))
                txtGCSaleAvg.setText(" : " + df.format(Double.parseDouble(gcnos.getGCSaleAvg())));
            else
                txtGCSaleAvg.setText(" : " + gcnos.getGCSaleAvg() + "0.00");
            // Sale value and market value are formatted to two places, the same way as purchase
            // value.
            if (gcnos.getGCSaleVal() != "")
                txtGCSaleVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCSaleVal())));
            else
                txtGCSaleVal.setText(" : " + gcnos.getGCSaleVal() + "0.00");
            if (!gcnos.getGCMktVal().equals(""))
                txtGCMktVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCMktVal())));
            else
                txtGCMktVal.setText(" : " + gcnos.getGCMktVal() + "0.00");

            // The 52-week low and high were stored raw and are formatted here, so "98.4" shows as
            // " : 98.40".
            if (!gcnos.getGC52WL().equals(""))
                txtGCMktLBL1.setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WL())));
            else
                txtGCMktLBL1.setText(" : " + gcnos.getGC52WL() + "0.00");
            if (!gcnos.getGC52WH().equals(""))
                txtGCMktLBL.setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WH())));
            else
                txtGCMktLBL.setText(" : " + gcnos.getGC52WH() + "0.00");

            // Trades and volume are shown as whole numbers. An empty stored value is shown as it
            // is.
            txtNoOfTrades.setText(" : " + (gcnos.get_noOfTrades().trim().equals("") ? "" : df2.format(Double.parseDouble(gcnos.get_noOfTrades()))));
            txtVolTraded.setText(" : " + (gcnos.get_volTradedToday().trim().equals("") ? "" : df2.format(Double.parseDouble(gcnos.get_volTradedToday()))));
            txtLastUpdateDt.setText(" : " + gcnos.get_lastUpdateDate());

            // In Family mode, the code and name lines show the family member when a family code
            // exists. Otherwise they keep the scrip code and name.
            if (Constants.ToolbarName.contains("Family")) {
                if (!gcnos.get_FamilyClientCode().isEmpty()) {
                    txtScrCd.setText(gcnos.get_FamilyClientCode());
                    txtGCScript.setText(gcnos.get_FamilyClientName());
                }
            }
            // Shown only after every field has been filled. Any exception above skips the dialog
            // entirely.
            scripDialog.show();

        } catch (final Exception e) {
            // A failure while building the popup only stops the spinner after 100 ms. No message
            // is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
        }
    }

    /**
     * Pairs with pdfshare. As a field it is initialised when the fragment is constructed, before
     * onCreateView or any button handler reads it.
     */
    boolean excelShare = false;

}
