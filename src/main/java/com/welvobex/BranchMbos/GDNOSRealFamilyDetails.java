/*
 * Loads one client's derivative net outstanding positions, split by family member and narrowed to
 * one scrip and contract, and shows them as a list with a header, a profit/loss footer, a detail
 * popup and PDF/Excel export. A load starts when the tab becomes visible after a long press
 * (makeserviceCall), when the submit button is pressed, or when an export is confirmed.
 * ServiceCall builds 31 named parameters from Constants and the pipe-separated Constants.UIdata,
 * and initiateSerViceCall sends them from a worker thread. A "99~" reply either goes to
 * DownloadDoc or is parsed by testMethod into the GDNOS list, and message 1 tells handler to bind
 * it on the main thread. The flags pdfshare, excelShare and checkService must be set before
 * ServiceCall, because both the request and the routing of the reply read them; static Constants
 * fields carry the selection between tabs, and window touches stay blocked while a request is
 * running.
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
import com.welvobex.CustomAdapter.CustAdaGDNOSRealfamilyCost;
import com.welvobex.CustomAdapter.GDNOS;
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
 * "Family Wise Details" tab of GDNOSUtilTab for the methods without cost basis: the family members
 * holding the contract long-pressed on GDNOSFragment (selClientCode, selScripCode, and strike price /
 * option type from LongPressData). Its own long press hands a member on to the "Client Wise
 * Details" tab through strClientFilter2 / strScripFilter2.
 */
public class GDNOSRealFamilyDetails extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById call goes through it.
     */
    View x;
    EditText edtclientDet, editsearch;
    Button btnGetClient;
    RotateLoading progressBar1;
    ImageView ImgSubmit, PdfSubit, ExcelSubmit;
    LinearLayout ReportLayout, TotalLayout;
    ListView GDNOSList;
    /**
     * testMethod replaces this list with a new one on the worker thread for each load that returns
     * rows. The handler, the popup, the long press and the export guards then read it on the main
     * thread. It stays empty until the first successful load, so the export buttons do nothing
     * before then.
     */
    List<GDNOS> GDNOS = new ArrayList<GDNOS>();
    /**
     * A new adapter is built by handler on each load; until then it is null, so the search watcher
     * and the long press hit an exception, which their catch blocks swallow.
     */
    CustAdaGDNOSRealfamilyCost custAdaGDNOSCost;
    TextView txtlblprofLoss, txtlbl1, txtLongPressHint;
    TextView txtBox1, txtBox2, txtBox3, txtBox4, lblBox1, lblBox3;

    /**
     * JSON keys read from each object of the "GT" array in testMethod. A missing key falls back to
     * a default through value(), except this one, which is read with getString, so a row without
     * it fails the whole parse.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_PRICE = "NSTRIKEPRICE";
    final String NODE_OT = "COPTIONTYPE";
    final String NODE_OUTQTY = "NOSSTOCK";
    final String NODE_OUTAVG = "NOSSTOCKAVG";
    final String NODE_OUTVALUE = "NOSSTOCKVALUE";
    final String NODE_MKTRT = "NMARKET";
    final String NODE_PLSS = "NPROLOSS";
    final String NODE_REALPLSS = "NUNREALPRLO";
    final String NODE_OVERALLPLSS = "NOVERALLPRLO";
    final String NODE_HIPRICE = "NHIGHPRICE";
    final String NODE_LWPRICE = "NLOWPRICE";
    final String NODE_PURQTY = "NPURCHQTY";
    final String NODE_PURAVG = "NPURCHAVG";
    final String NODE_PURVAL = "NPURCHVALUE";
    final String NODE_SALEQTY = "NSALESQTY";
    final String NODE_SALEAVG = "NSALESAVG";
    final String NODE_SALEVAL = "NSALESVALUE";
    final String NODE_MKTVAL = "NMARKETVALUE";
    final String NODE_52WL = "N52WEEKLOW";
    final String NODE_52WH = "N52WEEKHIGH";
    final String NODE_EXPIRYDATE = "DEXPIRYDATE";
    final String NODE_NOOFTRADES = "NNOOFTRADES";
    final String NODE_VOLTRADEDTODAY = "NVOLTRADEDTODAY";
    final String NODE_LASTUPDATEDATE = "DLASTUPDATEDATE";
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_FAMILYCLIENTCODE = "CORIGINALCLIENTCODE";
    final String NODE_FAMILYCLIENTNAME = "CORIGINALCLIENTNAME";

    /**
     * Created in onCreateView on the main thread, so it is bound to the main looper and message 1,
     * sent from the worker thread, is handled where views can be touched.
     */
    public Handler handler = null;
    /**
     * df formats amounts with two decimals and a US decimal point: -3 becomes "-3.00" and 1234.5
     * becomes "1234.50". df2 drops the decimals for counts: 12.0 becomes "12".
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * checkService is "service" for a fresh load and "refresh" when an export keeps the current
     * report on screen. strMenuName prefixes the lcMenuName parameter, and strClientMenuName is
     * passed to ClientService for the client list; onCreateView picks both from the toolbar name.
     */
    String strMenuName, checkService = "", strClientMenuName;
    /**
     * Sent as lnStrikePrice and lcOptiontype. makeserviceCall fills them from LongPressData; until
     * then they hold "0" and "".
     */
    String strStrikePrice = "0", strOptionType = "";
    /**
     * Select which kind of reply the request asks for. Each export dialog sets exactly one of them
     * to true, and every fresh load clears both.
     */
    boolean pdfshare = false;
    boolean excelShare = false;

    /**
     * The long-press flag is consumed here, so one long press gives one reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload happens only when the tab becomes visible with a hand-off pending; becoming
        // visible without one leaves the current report as it is.
        if (isVisibleToUser && Constants.longPressed) {
            Constants.longPressed = false;
            makeserviceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same views as the cash twin, so its layout is used.
        x = inflater.inflate(R.layout.fragment_g_c_n_o_s_details_card, container, false);
        try {
            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) x.findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) x.findViewById(R.id.excel);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            GDNOSList = (ListView) x.findViewById(R.id.gccostList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);
            txtlblprofLoss = (TextView) x.findViewById(R.id.txtlblprof);
            txtBox1 = (TextView) x.findViewById(R.id.txtBox1);
            txtBox2 = (TextView) x.findViewById(R.id.txtBox2);
            txtBox3 = (TextView) x.findViewById(R.id.txtBox3);
            txtBox4 = (TextView) x.findViewById(R.id.txtBox4);
            lblBox1 = (TextView) x.findViewById(R.id.lblBox1);
            lblBox3 = (TextView) x.findViewById(R.id.lblbox3);

            // For one app package the Excel button is hidden regardless of the IsExcelEnabled
            // check further down.
            if (Constants.appPackage.trim().contains("adityabirlabr"))
                ExcelSubmit.setVisibility(View.GONE);

            // Typed codes are forced to upper case before they are sent as lcClientCode.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // "Scrip" is tested before "Family", so a toolbar name containing both takes the scrip
            // branch. Only the family branch relabels the header boxes.
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Derivative Trade";
            } else if (Constants.ToolbarName.contains("Family")) {
                txtlbl1.setText("Client Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "RealFamilyclient";
                lblBox1.setText("Family Code");
                lblBox3.setText("Family Name");
            } else {
                txtlbl1.setText("Scrip Code");
                strMenuName = "LD Global Derivative Net OS";
                strClientMenuName = "Global Derivative Trade";
            }

            ImgSubmit.setOnClickListener(this);
            GDNOSList.setOnItemClickListener(this);
            btnGetClient.setOnClickListener(this);
            // The shared client list is emptied each time this view is created, so the picker does
            // not show a list fetched by another screen.
            Constants.clientList.clear();

            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change to the code hides the report and totals, so rows never stay under
                    // a different code. This includes the programmatic setText in makeserviceCall.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);
                }
            });

            // Export is offered only after data is loaded; "refresh" keeps the report on screen.
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!GDNOS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog downDialog = new AlertDialog.Builder(getActivity()).create();
                        downDialog.setTitle("Alert");
                        downDialog.setCancelable(false);
                        downDialog.setIcon(R.drawable.pdfimg);
                        downDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only closes the dialog; checkService has already been set to
                        // "refresh" but nothing is requested.
                        downDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        downDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both flags are set before ServiceCall because it reads them to
                                // pick the menu suffix, and the worker thread reads them again to
                                // send the reply to DownloadDoc instead of the list.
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

            if (!Constants.IsExcelEnabled)
                ExcelSubmit.setVisibility(View.GONE);

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!GDNOS.isEmpty()) {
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

            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The filter text is lower-cased with the device locale before it reaches
                        // the adapter.
                        custAdaGDNOSCost.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 1 is handled. testMethod sends it only after parsing at least
                    // one row, so the header can read the first element.
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            // Lifts the touch block that ServiceCall set on the whole window.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A fresh adapter over the current list, so any earlier highlight or
                            // filter state is dropped.
                            custAdaGDNOSCost = new CustAdaGDNOSRealfamilyCost(getActivity(), GDNOS);
                            GDNOSList.setAdapter(custAdaGDNOSCost);
                            if (checkService.equals("refresh"))
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();

                            // The header boxes come from the first row, as in the cash twin.
                            txtBox1.setText(": " + GDNOS.get(0).get_clientCode());
                            txtBox2.setText(": " + GDNOS.get(0).getscrpCode());
                            txtBox3.setText(": " + GDNOS.get(0).get_clientName());
                            txtBox4.setText(": " + GDNOS.get(0).getCShortScript());

                            // The footer is the sum of the rows' overall profit/loss.
                            Double pl = 0.00;
                            for (int i = 0; i < GDNOS.size(); i++) {
                                // Every value was formatted by amount(), so it parses. For
                                // example, rows "10.00" and "-2.50" give 7.5, shown as "7.50".
                                pl = pl + Double.parseDouble(GDNOS.get(i).get_OverAllpLss());
                            }
                            txtlblprofLoss.setText(df.format(pl));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

            // A long press hands the family member, the scrip and the contract to the next tab.
            GDNOSList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Highlights the pressed row before the tab switches.
                        custAdaGDNOSCost.setSelectedIndex(position);
                        // The member's own family client code is handed on, not the row's client
                        // code. LongPressData becomes price|type|expiry, for example "150.00|CO|"
                        // followed by the expiry text.
                        Constants.strClientFilter2 = GDNOS.get(position).get_FamilyClientCode().trim();
                        Constants.strScripFilter2 = GDNOS.get(position).getscrpCode().trim();
                        Constants.LongPressData = GDNOS.get(position).getPrice().trim() + "|" + GDNOS.get(position).getOt().trim()
                                + "|" + GDNOS.get(position).get_expiryDate().trim();
                        // Clearing lastSelClient makes the next tab treat the code as new, so it
                        // reloads even when the same client comes back.
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        // Moves to the tab right after the current one; the hand-off fields above
                        // are read from there.
                        int selIndex = GDNOSUtilTab.tabLayout.getSelectedTabPosition();
                        GDNOSUtilTab.tabLayout.getTabAt(selIndex + 1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Returning true consumes the press, so the tap listener does not also open
                    // the detail popup.
                    return true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    /**
     * Reloads for the client and contract handed over by the first tab. The request is skipped
     * when the code is blank or was the last one loaded.
     */
    private void makeserviceCall() {
        // Setting the field fires the text watcher, which hides any report already shown.
        edtclientDet.setText(Constants.selClientCode);
        // The -1 limit keeps empty fields. "150.00|CO|x" gives price "150.00" and type "CO";
        // "|PO|x" gives "0" and "PO". An empty string splits into one field, so the previous price
        // and type stay.
        String[] longPress = Constants.LongPressData.split("\\|", -1);
        if (longPress.length >= 2) {
            strStrikePrice = longPress[0].equals("") ? "0" : longPress[0];
            strOptionType = longPress[1];
        }
        String clientCode = edtclientDet.getText().toString();
        // selClientCode and lastSelClient are updated before the request starts, so a later visit
        // with the same code is skipped even if this request does not succeed.
        if (!clientCode.trim().equals("") && !Constants.lastSelClient.trim().equals(clientCode)) {
            Constants.selClientCode = clientCode;
            Constants.lastSelClient = clientCode;
            checkService = "service";
            progressBar1.start();
            pdfshare = false;
            excelShare = false;
            ServiceCall();
            // The hint about long-pressing is hidden once a load has been started from a hand-off.
            txtLongPressHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgSubmit) {
            // The spinner starts before the code is checked; on the invalid path, the alert's OK
            // button stops it again.
            progressBar1.start();
            checkService = "service";
            pdfshare = false;
            excelShare = false;
            Constants.selClientCode = edtclientDet.getText().toString().trim();
            // The placeholder text the picker can leave in the field counts as no selection.
            if (!Constants.selClientCode.equals("") && !Constants.selClientCode.equals("Please Select A/c Code"))
                ServiceCall();
            else
                showAlert("Please Select A/c Code", 0);
        } else if (id == R.id.btnAllClients) {
            try {
                // If the field still shows the last loaded client, the full list is requested with
                // an empty filter; otherwise the typed text is sent as the filter.
                if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()))
                    new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList("", strClientMenuName, Constants.ConTodayDate, "", "");
                else
                    new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void ServiceCall() {
        try {
            try {
                // Hiding the keyboard has its own try because getCurrentFocus can return null; a
                // failure here does not stop the request.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Blocks touches on the whole window. Whichever path ends the request clears the
            // block: handler, the download post, an alert's OK, or stopLoading.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // For a refresh (an export), the report stays visible while the request runs; a fresh
            // load hides it and the totals.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.GONE);
            }

            // UIdata must hold at least 13 pipe fields, since indices 0 to 12 are read. With
            // fewer, an index exception reaches the outer catch and stopLoading runs without any
            // request. The -1 limit keeps empty trailing fields so they still count.
            String[] Filters = Constants.UIdata.split("\\|", -1);
            String LcDetailCharge = Filters[9];
            String DetailCharge = "Details";
            // Field 9 does two jobs: when it contains "Include" it switches lcMethodType, and its
            // raw text is also placed inside lcMenuName.
            if (LcDetailCharge.trim().contains("Include")) {
                DetailCharge = "Details Include Charges";
            }

            // Parameters go out in array order; their names must match what the web method
            // expects.
            PropertyInfo[] propertyInfos = new PropertyInfo[31];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
            }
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
            propertyInfos[7].setValue(Constants.selClientCode);
            propertyInfos[8].setName("lnEntireExch");
            propertyInfos[8].setValue(Filters[0]);
            propertyInfos[9].setName("lcExchangecode");
            propertyInfos[9].setValue(Filters[1]);
            propertyInfos[10].setName("lnEntireBookType");
            propertyInfos[10].setValue(Filters[2]);
            propertyInfos[11].setName("lcBookTypeCode");
            propertyInfos[11].setValue(Filters[3]);
            propertyInfos[12].setName("lnStartSettlement");
            propertyInfos[12].setValue(Filters[4]);
            propertyInfos[13].setName("lnEndSettlement");
            propertyInfos[13].setValue(Filters[5]);
            propertyInfos[14].setName("lcStartDate");
            propertyInfos[14].setValue(Filters[6]);
            propertyInfos[15].setName("lcEndDate");
            propertyInfos[15].setValue(Filters[7]);
            propertyInfos[16].setName("lcMainString");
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
            propertyInfos[21].setValue(Filters[10]);
            propertyInfos[22].setName("lnShowPendingTrades");
            propertyInfos[22].setValue(0);
            propertyInfos[23].setName("lcMethodType");
            propertyInfos[23].setValue(DetailCharge);
            propertyInfos[24].setName("lcChargeSelection");
            propertyInfos[24].setValue(Filters[8]);
            propertyInfos[25].setName("lcMenuName");
            // Clearing the search box fires its watcher, which re-filters the old adapter with
            // empty text before the new data arrives.
            editsearch.setText("");
            editsearch.clearFocus();
            // With menu "M" and charge text "C", the menu name becomes "M C Zoom~PDF", "M C
            // Zoom~XLS" or "M C Zoom". Only the plain form also blanks the footer total.
            if (pdfshare) {
                propertyInfos[25].setValue(strMenuName + " " + LcDetailCharge + " Zoom~PDF");
            } else if (excelShare) {
                propertyInfos[25].setValue(strMenuName + " " + LcDetailCharge + " Zoom~XLS");
            } else {
                propertyInfos[25].setValue(strMenuName + " " + LcDetailCharge + " Zoom");
                txtlblprofLoss.setText("");
            }
            propertyInfos[26].setName("lcScripFilter");
            propertyInfos[26].setValue(Constants.selScripCode);
            propertyInfos[27].setName("tcSortorder");
            propertyInfos[27].setValue(Filters[11]);
            propertyInfos[28].setName("tnAscdesc");
            propertyInfos[28].setValue(Filters[12]);
            propertyInfos[29].setName("lnStrikePrice");
            propertyInfos[29].setValue(strStrikePrice);
            propertyInfos[30].setName("lcOptiontype");
            propertyInfos[30].setValue(strOptionType);

            initiateSerViceCall("GlobalNetOutstandingPosition", propertyInfos);
        } catch (Exception e) {
            stopLoading();
        }
    }

    /**
     * The network call runs on a new thread. Every UI change from it is posted to the main looper,
     * either directly or through showAlert, stopLoading or handler.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, p);
                    // An empty reply, a timeout, an unresolved host or an HTTP 500 is shown as a
                    // connection alert after a 1000 ms delay.
                    if (result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")
                            || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later", 1000);
                    } else if (result.trim().startsWith("99~")) {
                        // "99~a~b" splits into ["99","a","b"]: element 1 feeds DownloadDoc for
                        // exports, and element 2 is the JSON that testMethod parses.
                        final String[] Ressplit = result.split("\\~", -1);
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reply can arrive after the fragment is detached, in
                                    // which case nothing is touched.
                                    if (getActivity() == null) return;
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    new DownloadDoc(getActivity()).DownPdf(Ressplit[1]);
                                }
                            });
                        } else testMethod(Ressplit[2]);
                    } else if (result.startsWith("01~")) {
                        showAlert(result.trim().substring(3), 50);
                    } else {
                        showAlert(result.trim(), 50);
                    }
                } catch (Exception e) {
                    // Any exception here, such as a "99~" reply with fewer than three fields on
                    // the list path, only stops the spinner and restores touch, with no message.
                    stopLoading();
                }
            }
        }).start();
    }

    /**
     * Posts the alert to the main looper after the given delay, so it can be called from the
     * worker thread. Its OK button stops the spinner and lifts the touch block. If the dialog
     * cannot be built, for example when the fragment is detached, stopLoading does the same
     * cleanup.
     */
    private void showAlert(final String message, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    stopLoading();
                }
            }
        }, delay);
    }

    /**
     * Posts the cleanup 100 ms later on the main looper; a detached fragment makes getActivity()
     * null, and the exception is swallowed.
     */
    private void stopLoading() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar1.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, 100);
    }

    /**
     * A missing key, or one whose value reads "null", gives the default.
     */
    private String value(JSONObject row, String key, String def) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("null")) {
            return row.getString(key).trim();
        }
        return def;
    }

    /**
     * Missing or "null" values become "0" and format as "0.00"; "-3" gives "-3.00". A non-numeric
     * value throws, which sends testMethod to its toast path.
     */
    private String amount(JSONObject row, String key) throws Exception {
        return df.format(Double.parseDouble(value(row, key, "0")));
    }

    /**
     * Parses the "GT" rows on the worker thread; message 1 binds them on the main thread.
     */
    private void testMethod(String result) {
        try {
            // A reply without a "GT" array throws and ends in the toast below.
            JSONArray jsonarray = new JSONObject(result).getJSONArray("GT");
            if (jsonarray.length() != 0) {
                // A new list is built only when rows came back, so an empty reply leaves the
                // previous list in place behind the "No Record Found" alert.
                GDNOS = new ArrayList<GDNOS>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject row = jsonarray.getJSONObject(i);
                    GDNOS m = new GDNOS();
                    m.setscrpCode(row.getString(NODE_SRIPCODE).trim());
                    m.setCShortScript(value(row, NODE_DETAIL, ""));
                    String ot = value(row, NODE_OT, "");
                    // Only "CO" and "PO" keep their strike price and type. Any other type gets
                    // "0.00" and "", and those are also the values a long press hands on.
                    if (ot.equals("CO") || ot.equals("PO")) {
                        m.setPrice(amount(row, NODE_PRICE));
                        m.setOt(ot);
                    } else {
                        m.setPrice("0.00");
                        m.setOt("");
                    }
                    m.set_outQty(amount(row, NODE_OUTQTY));
                    m.set_outAvg(amount(row, NODE_OUTAVG));
                    m.set_outVal(amount(row, NODE_OUTVALUE));
                    m.set_mktRate(amount(row, NODE_MKTRT));
                    m.setProLoss(amount(row, NODE_PLSS));
                    m.set_OverAllpLss(amount(row, NODE_OVERALLPLSS));
                    m.set_RealpLss(amount(row, NODE_REALPLSS));
                    // These fields are stored as trimmed server text rather than through amount();
                    // the popup formats some of them later.
                    m.setHiPrice(value(row, NODE_HIPRICE, "0.00"));
                    m.setLwPrice(value(row, NODE_LWPRICE, "0.00"));
                    m.setPurQty(value(row, NODE_PURQTY, "0.00"));
                    m.setPurAvg(amount(row, NODE_PURAVG));
                    m.setPurVal(amount(row, NODE_PURVAL));
                    m.setSaleQty(value(row, NODE_SALEQTY, "0.00"));
                    m.setSaleAvg(amount(row, NODE_SALEAVG));
                    m.setSaleVal(amount(row, NODE_SALEVAL));
                    m.setMktVal(value(row, NODE_MKTVAL, "0.00"));
                    m.set52WL(value(row, NODE_52WL, "0.00"));
                    m.set52WH(value(row, NODE_52WH, "0.00"));
                    // Both dates go through Encryption.Date before storing; a missing date is
                    // passed in as an empty string.
                    m.set_expiryDate(new Encryption().Date(value(row, NODE_EXPIRYDATE, "")));
                    m.set_lastUpdateDate(new Encryption().Date(value(row, NODE_LASTUPDATEDATE, "")));
                    m.set_noOfTrades(value(row, NODE_NOOFTRADES, ""));
                    m.set_volTradedToday(value(row, NODE_VOLTRADEDTODAY, ""));
                    m.set_clientCode(value(row, NODE_CLIENTCODE, ""));
                    m.set_clientName(value(row, NODE_CLIENTNAME, ""));
                    m.set_FamilyClientCode(value(row, NODE_FAMILYCLIENTCODE, ""));
                    m.set_FamilyClientName(value(row, NODE_FAMILYCLIENTNAME, ""));
                    GDNOS.add(m);
                }
                handler.sendEmptyMessage(1);
            } else {
                // No rows: after 50 ms a "No Record Found" alert appears, and its OK button hides
                // the report and totals and lifts the touch block.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        AlertDialog fundDialog = new AlertDialog.Builder(getActivity()).create();
                        fundDialog.setTitle("Alert");
                        fundDialog.setCancelable(false);
                        fundDialog.setMessage("No Record Found");
                        fundDialog.setIcon(R.drawable.spam);
                        fundDialog.setButton("OK", new DialogInterface.OnClickListener() {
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
        } catch (final Exception e) {
            // Any parse failure shows the exception text as a toast and ends loading.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    progressBar1.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);
        }
    }

    /**
     * Parses the value: a negative number gets one color, and zero or a positive number gets the
     * other. A non-numeric value throws to the caller's catch.
     */
    private void setPl(TextView view, String value) {
        view.setText(value);
        view.setTextColor(Color.parseColor(Double.parseDouble(value) < 0 ? "#FC3B49" : "#128020"));
    }

    /**
     * A tap opens the detail popup of the row (the one GDNOSCostFragment uses); family screens show
     * the member in place of the scrip.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        try {
            Dialog scripDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            scripDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            scripDialog.setCancelable(true);
            scripDialog.setContentView(R.layout.popup_gdnocostsreport_detailview);

            GDNOS gdnos = GDNOS.get(pos);
            // Highlights the tapped row so it stays marked after the popup closes.
            custAdaGDNOSCost.setSelectedIndex(pos);

            TextView scrCd = (TextView) scripDialog.findViewById(R.id.lblGDScrCd);
            TextView onar = (TextView) scripDialog.findViewById(R.id.GDDetail);
            scrCd.setText(gdnos.getscrpCode());
            onar.setText(gdnos.getCShortScript());
            // The member's code and name replace the scrip only on family screens, and only when
            // the row carries a family code.
            if (Constants.ToolbarName.contains("Family") && !gdnos.get_FamilyClientCode().isEmpty()) {
                scrCd.setText(gdnos.get_FamilyClientCode());
                onar.setText(gdnos.get_FamilyClientName());
            }
            ((TextView) scripDialog.findViewById(R.id.lblGDPrice)).setText(gdnos.getPrice());
            ((TextView) scripDialog.findViewById(R.id.lblGDQt)).setText(gdnos.getOt());
            ((TextView) scripDialog.findViewById(R.id.lblGDOuttQty)).setText(gdnos.get_outQty());
            ((TextView) scripDialog.findViewById(R.id.lblGDOuttAvg)).setText(gdnos.get_outAvg());
            ((TextView) scripDialog.findViewById(R.id.txtGCOutVal)).setText(" : " + gdnos.get_outVal());
            // Each of the three profit/loss fields is colored by its sign through setPl.
            setPl((TextView) scripDialog.findViewById(R.id.DlblGDPLSSCO), gdnos.getProLoss());
            setPl((TextView) scripDialog.findViewById(R.id.DGDOpL), gdnos.get_OverAllpLss());
            setPl((TextView) scripDialog.findViewById(R.id.DGDRPl), gdnos.get_RealpLss());
            // Makes visible the extra detail row of the shared popup layout.
            scripDialog.findViewById(R.id.layDetailContentRow).setVisibility(View.VISIBLE);
            ((TextView) scripDialog.findViewById(R.id.txtGDHiPrice)).setText(" : " + df.format(Double.parseDouble(gdnos.getHiPrice())));
            ((TextView) scripDialog.findViewById(R.id.txtGDLwPrice)).setText(" : " + df.format(Double.parseDouble(gdnos.getLwPrice())));
            ((TextView) scripDialog.findViewById(R.id.txtGCPurQty)).setText(" : " + gdnos.getPurQty());
            ((TextView) scripDialog.findViewById(R.id.txtGCPurAvg)).setText(" : " + gdnos.getPurAvg());
            ((TextView) scripDialog.findViewById(R.id.txtGCPurVal)).setText(" : " + gdnos.getPurVal());
            ((TextView) scripDialog.findViewById(R.id.txtGCSaleQty)).setText(" : " + gdnos.getSaleQty());
            ((TextView) scripDialog.findViewById(R.id.txtGCSaleAvg)).setText(" : " + gdnos.getSaleAvg());
            ((TextView) scripDialog.findViewById(R.id.txtGCSaleVal)).setText(" : " + gdnos.getSaleVal());
            ((TextView) scripDialog.findViewById(R.id.txtGCMktVal)).setText(" : " + df.format(Double.parseDouble(gdnos.getMktVal())));
            ((TextView) scripDialog.findViewById(R.id.txtGCWL)).setText(" : " + df.format(Double.parseDouble(gdnos.get52WL())));
            ((TextView) scripDialog.findViewById(R.id.txtGCWH)).setText(" : " + df.format(Double.parseDouble(gdnos.get52WH())));
            ((TextView) scripDialog.findViewById(R.id.txtMkt)).setText(" : " + gdnos.get_mktRate());
            ((TextView) scripDialog.findViewById(R.id.txtnar)).setText(gdnos.getCShortScript());
            ((TextView) scripDialog.findViewById(R.id.txtNoofTrades)).setText(" : " + (gdnos.get_noOfTrades().equals("") ? "" : df2.format(Double.parseDouble(gdnos.get_noOfTrades()))));
            ((TextView) scripDialog.findViewById(R.id.txtvolTrades)).setText(" : " + (gdnos.get_volTradedToday().equals("") ? "" : df2.format(Double.parseDouble(gdnos.get_volTradedToday()))));
            ((TextView) scripDialog.findViewById(R.id.txtLastUpdateDt)).setText(" : " + gdnos.get_lastUpdateDate());
            // A non-numeric high, low, market or 52-week value throws before this point, so the
            // catch is reached and no popup is shown.
            scripDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
