/*
 * Shows a brokerage report as a searchable list, turning each object in a JSON reply's "GT" array
 * into a BrockRepGetSet row and taking the totals from shared Constants fields. On view creation a
 * worker thread parses the reply already held in Constants.ServiceResp. A swipe or a long press
 * instead builds a getBrokerageDetails SOAP request from Constants.UIdata and other Constants
 * values, sends it on a worker thread and sorts the reply by its prefix. Parsing runs off the main
 * thread, fills the shared NCS list and sends message 1 to handler, which builds the adapter and
 * shows the totals on the main thread. Constants.ToolbarName picks the parser, and a tap opens a
 * dialog built from the tapped row's stored values.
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
import com.welvobex.CustomAdapter.CustAdaBrockReport;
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
 * Implements OnItemClickListener itself so a tap on a row reaches onItemClick; long presses go to
 * a separate anonymous listener registered in onCreateView.
 */
public class FamilyWiseFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Root view inflated in onCreateView and returned from it; every findViewById in that method
     * looks up through it.
     */
    View x;
    String regCode, regAngsel;
    List<ClientGetset> clientList;
    RotateLoading progressBar1;
    TextView txtTotalBrokerage,txtTotRefundAmt,txtTotGrossBro,txtlabel;
    LinearLayout ReportLayout,TotalLayout;
    EditText editsearch;
    ListView BrokList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CustAdaBrockReport custAdaBrockReport;
    /**
     * JSON keys read from each object in the reply's GT array. A key that is absent, blank or
     * holds the text null leaves its field at "0.00", or at "" for the code and name, so the
     * server may leave any of them out.
     */
    final String
            NODE_CLIENTCODE="CACCOUNTCODE",
            NODE_CLIENTNAME="CACCOUNTNAME",
            NODE_NETBROKERAGE="NBALANCEBROK",
            NODE_REFUNDAMT="NREFUND",
            NODE_GROSSBROK="BROKERAGE",
            NODE_EXCH="CEXCHCODE",
            NODE_NORMALBROK="NORBROK",
            NODE_NORMALREFUND="NNORREFUND",
            NODE_DELBROK="DELBROK",
            NODE_DELREFUND="NDELREFUND",
            NODE_FUTBROK="FUTBROK",
            NODE_FUTREFUND="NFUTREFUND",
            NODE_OPTIONBROK="OPTBROK",
            NODE_OPTIONREFUND="NOPTREFUND",

            NODE_INCLTAX="NINCLTAX",
            NODE_PURCHASE="GROSSPURCH",
            NODE_SALES="GROSSSALES",
            NODE_OTHERINC="NOTHERINCOME",
            NODE_NETTURN="NETPSVALUE",
            NODE_GROSSTURN="TOTALVOL",
            NODE_GROSSPIE="NTURNPIE",

            NODE_INCLTAXN="NINCLBROK",
            NODE_INCLBROCKPER="VOLPER",
            NODE_INCLBROKPIE="NGROSSBRKPIE",
            NODE_NETBROKPER="NETVOLPER",
            NODE_NETBROKPIE="NNETBRKPIE",


            NODE_GROSSBROKRANK="NGROSSBROKRANK",
            NODE_NETBROKRANK="NNETBROKRANK",
            NODE_TURNRANK="NTURNRANK",

            NCASHGROSSPURCH="NCASHGROSSPURCH",
            NFOGROSSPURCH="NFOGROSSPURCH",
            NCURGROSSPURCH="NCURGROSSPURCH",
            NDERGROSSPURCH="NDERGROSSPURCH",

            NCASHGROSSSALES="NCASHGROSSSALES",
            NFOGROSSSALES="NFOGROSSSALES",
            NCURGROSSSALES="NCURGROSSSALES",
            NDERGROSSSALES="NDERGROSSSALES",

            NCASHTOTALVOL="NCASHTOTALVOL",
            NFOTOTALVOL="NFOTOTALVOL",
            NCURTOTALVOL="NCURTOTALVOL",
            NDERTOTALVOL="NDERTOTALVOL",

            NCASHNETPSVALUE="NCASHNETPSVALUE",
            NFONETPSVALUE="NFONETPSVALUE",
            NCURNETPSVALUE="NCURNETPSVALUE",
            NDERNETPSVALUE="NDERNETPSVALUE",

            NCURRBROKERAGE="NCURRBROKERAGE",
            NDERBROKERAGE="NDERBROKERAGE",

            NCASHBROKERAGE="NCASHBROKERAGE",
            NFOBROKERAGE="NFOBROKERAGE";


    /**
     * Rows of the current report. Each successful parse swaps in a new list rather than appending
     * to it, and the tap and long-press handlers index into it by list position, so positions
     * follow the order of the GT array.
     */
    List<BrockRepGetSet> NCS = new ArrayList<BrockRepGetSet>();
    /**
     * Assigned in onCreateView with the no-argument constructor, which binds it to the Looper of
     * the thread running that method, the main thread; the parse methods send message 1 to it from
     * worker threads so that view work happens on the main thread.
     */
    public Handler handler = null;
    /**
     * checkService equal to "refresh" keeps the old rows visible during a request and makes
     * handler show a toast and stop the swipe spinner; checkbackpressed equal to "stop" makes a
     * finished request drop its reply; resp keeps the last raw reply so the delayed alert
     * runnables can read it.
     */
    String checkService="",StrMethodName="",resp="",checkbackpressed="";
    /**
     * When true, a "99~" reply is treated as a document reference and passed to DownloadDoc
     * instead of being parsed into rows.
     */
    boolean pdfshare=false;
    /**
     * Default-locale "0.00" format used by onItemClick; the parse methods declare their own
     * US-locale df that hides this field. With '.' as the decimal separator, 1234.5 becomes
     * "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public FamilyWiseFragment() {
        // Required empty public constructor
    }
    public String MyPREFERENCES = "LoginPref";
    /**
     * Wires every listener and the handler before starting the startup parse thread, because that
     * thread reaches handler through the parse methods and touches views that must already be
     * looked up. Any setup error is swallowed by the outer catch and the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_family_wise, container, false);
        try {
            ReportLayout=(LinearLayout)x.findViewById(R.id.reportLayout);
            TotalLayout=(LinearLayout)x.findViewById(R.id.totalview);
            txtlabel=(TextView)x.findViewById(R.id.txtlabel);
            ReportLayout=(LinearLayout)x.findViewById(R.id.reportLayout);
            txtTotalBrokerage=(TextView)x.findViewById(R.id.txtgrm);
            txtTotRefundAmt=(TextView)x.findViewById(R.id.txttotrefamt);
            txtTotGrossBro=(TextView)x.findViewById(R.id.txttotgrossBro);
            BrokList=(ListView)x.findViewById(R.id.lstBrokList);
            progressBar1 = (RotateLoading)x.findViewById(R.id.basic);
            editsearch=(EditText)x.findViewById(R.id.search);

            // The code column's heading follows the report type held in Constants.ToolbarName when
            // the view is created.
            labelchange(Constants.ToolbarName);
            BrokList.setOnItemClickListener(this);
            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);

            // Set the colors used in the progress animation
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // A swipe reloads the family-wise report. ToolbarName and NewUIdata are put back to
            // the family values, and the selClientCode filter and LongPressData are cleared,
            // because a long press sets them for its client-wise zoom. The list and the search box
            // stay disabled until a reply or error re-enables them.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh() {
                    try {

                        // Marks the load as a refresh so ServiceCall keeps the current rows on
                        // screen while the request runs, and handler ends the swipe spinner with a
                        // "Data Refreshed" toast.
                        checkService="refresh";
                        pdfshare=false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        BrokList.setEnabled(false);
                        editsearch.setEnabled(false);
                        Constants.NewUIdata="25";
                        Constants.selClientCode="";
                        Constants.ToolbarName="Family Wise";
                        Constants.LongPressData="";
                        ServiceCall();



                    } catch (Exception ex) {
                        // If anything throws before the request starts, the list and search box
                        // are re-enabled here so the screen is not left locked.
                        ex.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);

                    }
                }
            });

            // Only afterTextChanged filters; the other two callbacks are required by the
            // TextWatcher interface and do nothing.
            editsearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                // Lower-cases the query with the device locale and hands it to the adapter's
                // filter. Before the first reply custAdaBrockReport is still null, and the
                // resulting exception lands in the catch, which only re-enables the controls.
                public void afterTextChanged(Editable s) {
                    try {
                        String text = editsearch.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        custAdaBrockReport.filter(text);

                    } catch (Exception ex) {
                        ex.getMessage();
                        BrokList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            // Only message 1 is handled. It arrives after a parse has filled NCS and builds a
            // fresh CustAdaBrockReport over that list, so any filter applied to the old adapter is
            // dropped. Totals come from Constants, which the "99~" branch of fileHandler sets
            // before parsing; on the startup path they are whatever Constants already held.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            BrokList.setEnabled(true);
                            custAdaBrockReport = new CustAdaBrockReport(getActivity(),NCS);
                            BrokList.setAdapter(custAdaBrockReport);
                            txtTotalBrokerage.setText(Constants.TotalValue);
                            txtTotGrossBro.setText(Constants.GrossValue);
                            txtTotRefundAmt.setText(Constants.RefundAmt);
                            // checkService starts empty and is only ever set to "refresh", by a
                            // swipe or a long press, so from then on each load that reaches here
                            // shows this toast and clears the swipe spinner.
                            if(checkService.equals("refresh")){
                                Toast.makeText(getContext(),"Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } catch (Exception ex) {
                        }
                    }
                }
            };
            // Parses whatever reply is already stored in Constants.ServiceResp, with no network
            // call, on a worker thread so the JSON work stays off the main thread.
            new Thread() {
                public void run() {
                    try {
                        String data="";
                        data = Constants.ServiceResp;
                        // An empty stored reply shows a generic alert half a second later on the
                        // main thread; the getContext() check skips it if the fragment is no
                        // longer attached by then.
                        if (data.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage( "Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);

                        } else{
                            // Client, Scrip and Daily Wise replies go to testMethod, which reads
                            // the NORBROK, DELBROK, FUTBROK and OPTBROK keys with their refund
                            // pairs; every other report type goes to testMethodNew, which reads
                            // the purchase, sales, turnover, rank and N-prefixed keys shown in the
                            // tap dialog.
                            if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                testMethod(data);
                            } else {
                                testMethodNew(data);
                            }
                        }

                    }
                    catch (Exception ex) {
                        ex.getMessage();
                        progressBar1.stop();


                    }
                }
            }.start();

            // A long press zooms into one row. The row's code, trimmed and prefixed with "~" ("
            // F01 " becomes "~F01"), becomes the Filter sent to the server, NewUIdata becomes "44"
            // and ToolbarName becomes "Client Wise". Setting LongPressData to "true" makes
            // ServiceCall prefix the menu name with "Zoom - " and makes fileHandler pass the reply
            // on to the next tab instead of showing it in this list.
            BrokList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                               int position, long arg3)
                {


                    try {
                        custAdaBrockReport.setSelectedIndex(position);

                        Constants.selClientCode="~"+NCS.get(position).get_clientCode().trim();

                        checkService="refresh";
                        Constants.NewUIdata="44";
                        Constants.lastSelClient="";
                        Constants.ToolbarName="Client Wise";
                        Constants.LongPressData="true";
                        // The rotating loader, not the swipe spinner, marks a zoom request as
                        // running; the reply or error paths stop it.
                        progressBar1.start();
                        ServiceCall();



                    }
                    catch(Exception ex){
                        ex.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick does not also open
                    // the detail dialog for the same touch.
                    return true;
                }
            });

        }
        catch(Exception ex){
        }
        return x;
    }
    /**
     * Repeats the startup parse of Constants.ServiceResp from onCreateView on a new worker thread,
     * with the same empty-reply alert and the same choice of parser by Constants.ToolbarName.
     */
    private void dataParsing() {
        new Thread() {
            public void run() {
                try {
                    String data="";
                    data = Constants.ServiceResp;
                    if (data.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage( "Something went wrong.Please Try Again Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                            }
                        }, 500);

                    } else{
                        if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                            testMethod(data);
                        } else {
                            testMethodNew(data);
                        }
                    }

                }
                catch (Exception ex) {
                    ex.getMessage();
                    progressBar1.stop();


                }
            }
        }.start();
    }

    /**
     * Maps a report-type name to the heading of the code column; any unmatched name, like "Client
     * Wise", gets "Client Code", and "Daily Wise" gives "Txn Date". A null name throws inside the
     * string switch, and the catch swallows that error.
     */
    private void labelchange(String toolbarName) {
        try{

            switch (toolbarName) {
                case "Client Wise":
                   txtlabel.setText("Client Code");
                    break;
                case "Zone Wise":
                    txtlabel.setText("Zone Code");
                    break;
                case "Region Wise":
                    txtlabel.setText("Region Code");
                    break;
                case "Family Wise":
                    txtlabel.setText("Family Code");
                    break;
                case "Team Leader Wise":
                    txtlabel.setText("TL Code");
                    break;
                case "RM Wise":
                    txtlabel.setText("RM Code");
                    break;
                case "Dealer Wise":
                    txtlabel.setText("Dealer Code");
                    break;
                case "Scrip Wise":
                    txtlabel.setText("Scrip Code");
                    break;
                case "Daily Wise":
                    txtlabel.setText("Txn Date");
                    break;
                case "Branch Wise":
                    txtlabel.setText("Branch Code");
                    break;
                default:
                    txtlabel.setText("Client Code");
                    break;

            }



        }
        catch(Exception ex){
            ex.getMessage();
        }

    }
    /**
     * Builds the 29 named SOAP parameters for getBrokerageDetails and starts the request. Callers
     * must set Constants.NewUIdata, ToolbarName, selClientCode and LongPressData first, because
     * they are read here. Any exception, including one from a short Constants.UIdata, is swallowed
     * and no request is sent.
     */
    private void ServiceCall() {
        try

        {
            // Clears resp and sets checkbackpressed to "start" so that a reply to this request is
            // handled instead of dropped.
            resp = "";
            checkbackpressed = "start";
            // A first load hides the old report and totals until handler shows the new ones; a
            // refresh leaves them visible under the swipe spinner.
            if(!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.INVISIBLE);
            }
            // When nothing has focus, getCurrentFocus() returns null and the resulting exception
            // is swallowed here, so the request still goes out.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            catch(Exception ex){ex.getMessage();

            }

            // The limit -1 keeps trailing empty pieces, so "a|b||" yields ["a","b","",""]; UIdata
            // must hold at least 16 slots or the indexing below throws.
            String data[] = Constants.UIdata.split("\\|", -1);

            String ExchangeEnt = data[0], EXE = data[1], BookEnt = data[2], BT = data[3], StrSettlmentNo = data[4], EndSetNo = data[5], STDate = data[6], LastDate = data[7], InstType = data[8], AMPM = data[9], ProdEnt = data[10], Filter = data[11], SortROw = data[12], SortVAl = data[13],GCDetails=data[14],RClientAsOnDate=data[15];
            // Exactly 29 entries, one per index set below; adding a parameter needs another entry
            // here as well as its own name and value.
            PropertyInfo[] property = new PropertyInfo[]{new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    , new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()
                    ,new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
            //BROK Report
            property[0].setName("lcFirmNumber");
            property[0].setValue(Constants.ConLDFirmNum);
            property[1].setName("lcUserName");
            property[1].setValue(Constants.LD_UID);
            property[2].setName("lcPassword");
            property[2].setValue(Constants.LD_PWD);
            property[3].setName("lcDataString");
            property[3].setValue(Constants.LD_ConStr);
            property[4].setName("lcFinancialYear");
            property[4].setValue(Constants.ConLDFinYrs);
            // Fixed empty strings and zeros are sent for the extension, data directory, session
            // id, IP address and cloud parameters.
            property[5].setName("lcExtension");
            property[5].setValue("");
            property[6].setName("lcDatadirectory");
            property[6].setValue("");
            property[7].setName("lndatasessionid");
            property[7].setValue(0);
            property[8].setName("lcBranchId");
            property[8].setValue(Constants.ConBranchId.trim());
            property[9].setName("lcIpaddress");
            property[9].setValue("");
            property[10].setName("lnCloudcomputing");
            property[10].setValue(0);
            // UIdata slots go out by position: slots 0 to 7 become parameters lnEntireExchange to
            // lcEndDate, slots 10 and 11 become lnEntireProduct and lcProductFilter, slots 8 and 9
            // become lcTransactionType and lcReportLevel, and slots 14 and 15 become tcSortorder
            // and tnAscdesc.
            property[11].setName("lnEntireExchange");
            property[11].setValue(ExchangeEnt);
            property[12].setName("lcExchangeCode");
            property[12].setValue(EXE);
            property[13].setName("lnEntireBookType");
            property[13].setValue(BookEnt);
            property[14].setName("lcBookTypeCode");
            property[14].setValue(BT);
            property[15].setName("lnStartSettlement");
            property[15].setValue(StrSettlmentNo);
            property[16].setName("lnEndSettlement");
            property[16].setValue(EndSetNo);
            property[17].setName("lcStartDate");
            property[17].setValue(STDate);
            property[18].setName("lcEndDate");
            property[18].setValue(LastDate);
            property[19].setName("lnEntireProduct");
            property[19].setValue(ProdEnt);
            property[20].setName("lcProductFilter");
            property[20].setValue(Filter);
            property[21].setName("lcLoginDate");
            property[21].setValue(Constants.ConTodayDate);
            property[22].setName("lcTransactionType");
            property[22].setValue(InstType);
            property[23].setName("lcReportLevel");
            property[23].setValue(AMPM);
            property[24].setName("lnAngleSelection");
            // lnAngleSelection carries Constants.NewUIdata, which a swipe sets to "25" and a long
            // press to "44".
            property[24].setValue(Constants.NewUIdata);
            property[25].setName("lcMenuName");
            // The menu name is the report type plus " Brokerage", such as "Family Wise Brokerage",
            // or "Zoom - Client Wise Brokerage" for a long-press request.
            property[25].setValue(Constants.ToolbarName + " Brokerage");
            if (Constants.LongPressData.trim().equals("true")) {
                property[25].setValue("Zoom - "+ Constants.ToolbarName + " Brokerage");
            }
            property[26].setName("Filter");
            // Empty after a swipe, so the whole family report is requested; "~" plus a row code
            // after a long press.
            property[26].setValue(Constants.selClientCode);
            property[27].setName("tcSortorder");
            property[27].setValue(GCDetails);
            property[28].setName("tnAscdesc");
            property[28].setValue(RClientAsOnDate);

            // Clearing the search box fires the TextWatcher, so the current adapter is filtered
            // with an empty query before the request goes out.
            editsearch.setText("");
            editsearch.clearFocus();
            // Returns at once; the network call and all reply handling run on the thread that
            // initiateSerViceCall starts.
            initiateSerViceCall("getBrokerageDetails", property);
            Constants.call.equals("comp");


        }catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Calls AndroidUtils.callWebService on a new thread and passes the raw reply string to
     * fileHandler on that same thread; fileHandler posts its view changes to the main looper. If
     * the call itself throws, the spinners are stopped and the controls re-enabled on the main
     * thread.
     */
    private void initiateSerViceCall(final String methodname,
                                     final PropertyInfo[] property){
        new Thread(new Runnable(){
            @Override
            public void run() {
                String response = "";
                try {
                    response = AndroidUtils.callWebService(methodname, property);
                    // A reply that arrives once checkbackpressed has been set to "stop" is
                    // discarded without any view change.
                    if(!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }

                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }catch (Exception e1){
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }

            }

            // Sorts a reply by its text into known connection-failure strings, a "99~" success
            // record, a "01~" server message, or anything else, which is shown as it came. It runs
            // on the worker thread, so rows are parsed there while every dialog and view change is
            // posted to the main thread.
            private void fileHandler(final String response) {
                try {

                    resp = response;
                    // Matches failure texts: an empty or blank reply, a socket timeout, the HTTP
                    // 500 IOException message, or any reply mentioning a failed host lookup. Each
                    // gets the same "Server cannot be connected" alert after one second.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")
                            || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\n" + "Please Try Later");
                                    // The dialog cannot be cancelled, so the spinners and controls
                                    // come back only when OK is pressed.
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            BrokList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);

                    } else if (resp.trim().startsWith("99~")) {
                        // Splits on '~', keeping empty pieces. For
                        // "99~~{...}~1500.00~1800.00~300.00", index 2 is the JSON rows and indexes
                        // 3, 4 and 5 give TotalValue "1500.00", GrossValue "1800.00" and RefundAmt
                        // "300.00". The JSON itself must contain no '~', and fewer than six pieces
                        // throws into the outer catch.
                        final String[] Ressplit = resp.split("\\~", -1);
                        // With pdfshare set, only the piece at index 1 is used: it goes to
                        // DownloadDoc.DownPdf on the main thread, and no rows or totals change.
                        if (pdfshare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar1.stop();
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc downObj = new DownloadDoc(getContext());
                                    downObj.DownPdf(Ressplit[1]);

                                }
                            });

                        }
                        else {
                            // Totals are stored before parsing so that handler, which reads them
                            // from Constants when message 1 arrives, shows the values from this
                            // same reply.
                            Constants.TotalValue = Ressplit[3];
                            Constants.GrossValue = Ressplit[4];
                            Constants.RefundAmt = Ressplit[5];
                            // A zoom reply is not shown in this list. LongPressData is cleared so
                            // the next request is an ordinary one, the rows are left in
                            // Constants.ServiceResp, and the tab after the selected one in
                            // ZoneWiseUtilTab.tabLayout is chosen. The rows are parsed by
                            // whichever view then reads Constants.ServiceResp, as onCreateView
                            // here does.
                            if (Constants.LongPressData.trim().equals("true")) {
                                Constants.LongPressData="";
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressBar1.stop();
                                        Constants.ServiceResp = Ressplit[2];
                                        {
                                            int tabselect = ZoneWiseUtilTab.tabLayout.getSelectedTabPosition();
                                            ZoneWiseUtilTab.tabLayout.getTabAt(tabselect + 1).select();
                                        }

                                    }
                                });
                            } else {
                                // The parser is chosen on the ToolbarName in force when the reply
                                // arrives; it runs on this worker thread and sends message 1 to
                                // handler when the rows are ready.
                                if (Constants.ToolbarName.equals("Client Wise") || Constants.ToolbarName.equals("Scrip Wise") || Constants.ToolbarName.equals("Daily Wise")) {
                                    testMethod(Ressplit[2]);
                                } else {
                                    testMethodNew(Ressplit[2]);
                                }

                            }

                        }
                } else if (resp.startsWith("01~")) {
                    // A "01~" reply carries a server message shown without its prefix: "01~No
                    // data" produces an alert reading "No data".
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                            });

                            alertDialog.show();
                        }
                    }, 50);
                } else {
                    // Any other reply is trimmed and shown whole as the alert text; as in the
                    // other alert branches, the controls return only when OK is pressed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                                    BrokList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                            });
                            alertDialog.show();
                        }
                    }, 50);
                }
                } catch(Exception e){
                    // Anything thrown while sorting the reply, such as a short "99~" record or
                    // getActivity() returning null, ends here, and the spinners and controls are
                    // restored after 10 ms.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            BrokList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                    }, 10);

                }

            }


        }).start();

    }


    //--------------------------- Parsing Data ----------------------------------//
    private void testMethod(String response) {
        // Parses a JSON object whose "GT" array holds one object per row into a new NCS list, then
        // sends message 1 to handler. Each numeric key is parsed as a double and rewritten with
        // two decimals in Locale.US, so "1234.5" is stored as "1234.50" and Double.parseDouble in
        // onItemClick can read it back on any device locale. Apart from the exchange code, any
        // parse error stops the whole load and toasts the exception text.
        try {

            // US symbols keep '.' as the decimal separator; this local df hides the default-locale
            // field of the same name.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String data=response;
            JSONObject AS = new JSONObject(data);
            JSONArray GT = AS.getJSONArray("GT");
            // An empty GT array shows "No Record Found" after one second, and OK hides the report
            // and totals rather than keeping the previous rows; NCS keeps its old contents in this
            // case.
            if(GT.length() == 0){

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });

                        alertDialog.show();
                    }
                }, 1000);

            }else{
                // The field points at the new list from here on, while the current adapter still
                // holds the previous list until handler builds a new one.
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < GT.length(); i++)
                {
                    BrockRepGetSet Brock = new BrockRepGetSet();
                    JSONObject jobjRow = GT.getJSONObject(i);
                    // The same guard is used for every key: present, not blank after trimming, and
                    // not the text "null", which is how a JSON null reads through getString. Code
                    // and name fall back to "", amounts to "0.00".
                    if(jobjRow.has(NODE_CLIENTCODE) && (!jobjRow.getString(NODE_CLIENTCODE).trim().equals("") && !jobjRow.getString(NODE_CLIENTCODE).equals("null"))){
                        Brock.set_clientCode(jobjRow.getString(NODE_CLIENTCODE));
                    }else{
                        Brock.set_clientCode("");
                    }
                    if(jobjRow.has(NODE_CLIENTNAME) && (!jobjRow.getString(NODE_CLIENTNAME).trim().equals("") && !jobjRow.getString(NODE_CLIENTNAME).equals("null"))){
                        Brock.set_clientName(jobjRow.getString(NODE_CLIENTNAME));
                    }else{
                        Brock.set_clientName("");
                    }
                    if(jobjRow.has(NODE_NETBROKERAGE) && (!jobjRow.getString(NODE_NETBROKERAGE).trim().equals("") && !jobjRow.getString(NODE_NETBROKERAGE).equals("null"))){
                        // NBALANCEBROK "1500" is stored as "1500.00"; a non-numeric value such as
                        // "abc" throws NumberFormatException and abandons the whole parse.
                        Brock.set_netBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_NETBROKERAGE))));
                    }else{
                        Brock.set_netBrok("0.00");
                    }
                    if(jobjRow.has(NODE_NORMALBROK) && (!jobjRow.getString(NODE_NORMALBROK).trim().equals("") && !jobjRow.getString(NODE_NORMALBROK).equals("null"))){
                        Brock.set_normalBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_NORMALBROK))));
                    }else{
                        Brock.set_normalBrok("0.00");
                    }
                    if(jobjRow.has(NODE_NORMALREFUND) && (!jobjRow.getString(NODE_NORMALREFUND).trim().equals("") && !jobjRow.getString(NODE_NORMALREFUND).equals("null"))){
                        Brock.set_normalRef(df.format(Double.parseDouble(jobjRow.getString(NODE_NORMALREFUND))));
                    }else{
                        Brock.set_normalRef("0.00");
                    }
                    if(jobjRow.has(NODE_DELBROK) && (!jobjRow.getString(NODE_DELBROK).trim().equals("") && !jobjRow.getString(NODE_DELBROK).equals("null"))){
                        Brock.set_delBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_DELBROK))));
                    }else{
                        Brock.set_delBrok("0.00");
                    }
                    if(jobjRow.has(NODE_DELREFUND) && (!jobjRow.getString(NODE_DELREFUND).trim().equals("") && !jobjRow.getString(NODE_DELREFUND).equals("null"))){
                        Brock.set_delRef(df.format(Double.parseDouble(jobjRow.getString(NODE_DELREFUND))));
                    }else{
                        Brock.set_delRef("0.00");
                    }
                    if(jobjRow.has(NODE_FUTBROK) && (!jobjRow.getString(NODE_FUTBROK).trim().equals("") && !jobjRow.getString(NODE_FUTBROK).equals("null"))){
                        Brock.set_futBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_FUTBROK))));
                    }else{
                        Brock.set_futBrok("0.00");
                    }
                    if(jobjRow.has(NODE_FUTREFUND) && (!jobjRow.getString(NODE_FUTREFUND).trim().equals("") && !jobjRow.getString(NODE_FUTREFUND).equals("null"))){
                        Brock.set_futRef(df.format(Double.parseDouble(jobjRow.getString(NODE_FUTREFUND))));
                    }else{
                        Brock.set_futRef("0.00");
                    }
                    if(jobjRow.has(NODE_OPTIONBROK) && (!jobjRow.getString(NODE_OPTIONBROK).trim().equals("") && !jobjRow.getString(NODE_OPTIONBROK).equals("null"))){
                        Brock.set_optBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_OPTIONBROK))));
                    }else{
                        Brock.set_optBrok("0.00");
                    }
                    if(jobjRow.has(NODE_OPTIONREFUND) && (!jobjRow.getString(NODE_OPTIONREFUND).trim().equals("") && !jobjRow.getString(NODE_OPTIONREFUND).equals("null"))){
                        Brock.set_optRef(df.format(Double.parseDouble(jobjRow.getString(NODE_OPTIONREFUND))));
                    }else{
                        Brock.set_optRef("0.00");
                    }
                    if(jobjRow.has(NODE_GROSSBROK) && (!jobjRow.getString(NODE_GROSSBROK).trim().equals("") && !jobjRow.getString(NODE_GROSSBROK).equals("null"))){
                        Brock.set_grossBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_GROSSBROK))));
                    }else{
                        Brock.set_grossBrok("0.00");
                    }
                    if(jobjRow.has(NODE_REFUNDAMT) && (!jobjRow.getString(NODE_REFUNDAMT).trim().equals("") && !jobjRow.getString(NODE_REFUNDAMT).equals("null"))){
                        Brock.set_refundAmt(df.format(Double.parseDouble(jobjRow.getString(NODE_REFUNDAMT))));
                    }else{
                        Brock.set_refundAmt("0.00");
                    }
                    if(jobjRow.has(NODE_INCLTAX) && (!jobjRow.getString(NODE_INCLTAX).trim().equals("") && !jobjRow.getString(NODE_INCLTAX).equals("null"))){
                        Brock.set_incTax(df.format(Double.parseDouble(jobjRow.getString(NODE_INCLTAX))));
                    }else{
                        Brock.set_incTax("0.00");
                    }
                    // The exchange code is read only when Constants.UIdata contains "Exchange
                    // Level"; a row lacking CEXCHCODE then throws, and this inner catch absorbs it
                    // so the row is still added without an exchange.
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {

                            Brock.set_exch(jobjRow.getString(NODE_EXCH));

                        }


                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    NCS.add(Brock);
                }


                // Hands the finished list to the main thread, where handler builds the adapter and
                // shows the totals.
                handler.sendEmptyMessage(1);

            }

        }
        catch (final Exception ex) {

            // On any failure the spinners stop and the controls come back, and after 100 ms the
            // exception message is toasted while the previous rows stay on screen.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(),ex.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }, 100);

        }

    }
    /**
     * Parses rows in the same way as testMethod for every report type other than Client, Scrip and
     * Daily Wise. Besides code, name, net, gross, refund and tax it reads the GROSSPURCH,
     * GROSSSALES, turnover, VOLPER, pie, rank and N-prefixed keys that onItemClick displays. The
     * GT rules, "0.00" defaults and error handling match testMethod.
     */
    private void testMethodNew(String response) {
        try {

            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The "#" pattern rounds to a whole number with no decimals under the default
            // half-even rounding, so a rank of "3.0" becomes "3" and "2.5" becomes "2".
            DecimalFormat df1 = new DecimalFormat("#");
            String data=response;
            JSONObject AS = new JSONObject(data);
            JSONArray GT = AS.getJSONArray("GT");
            // An empty GT array is handled as in testMethod: an alert, then the report and totals
            // are hidden.
            if(GT.length() == 0){

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                BrokList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });

                        alertDialog.show();
                    }
                }, 1000);

            }else{
                NCS = new ArrayList<BrockRepGetSet>();
                for (int i = 0; i < GT.length(); i++)
                {
                    BrockRepGetSet Brock = new BrockRepGetSet();
                    JSONObject jobjRow = GT.getJSONObject(i);
                    if(jobjRow.has(NODE_CLIENTCODE) && (!jobjRow.getString(NODE_CLIENTCODE).trim().equals("") && !jobjRow.getString(NODE_CLIENTCODE).equals("null"))){
                        Brock.set_clientCode(jobjRow.getString(NODE_CLIENTCODE));
                    }else{
                        Brock.set_clientCode("");
                    }
                    if(jobjRow.has(NODE_CLIENTNAME) && (!jobjRow.getString(NODE_CLIENTNAME).trim().equals("") && !jobjRow.getString(NODE_CLIENTNAME).equals("null"))){
                        Brock.set_clientName(jobjRow.getString(NODE_CLIENTNAME));
                    }else{
                        Brock.set_clientName("");
                    }
                    if(jobjRow.has(NODE_NETBROKERAGE) && (!jobjRow.getString(NODE_NETBROKERAGE).trim().equals("") && !jobjRow.getString(NODE_NETBROKERAGE).equals("null"))){
                        Brock.set_netBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_NETBROKERAGE))));
                    }else{
                        Brock.set_netBrok("0.00");
                    }
                    if(jobjRow.has(NODE_GROSSBROK) && (!jobjRow.getString(NODE_GROSSBROK).trim().equals("") && !jobjRow.getString(NODE_GROSSBROK).equals("null"))){
                        Brock.set_grossBrok(df.format(Double.parseDouble(jobjRow.getString(NODE_GROSSBROK))));
                    }else{
                        Brock.set_grossBrok("0.00");
                    }
                    if(jobjRow.has(NODE_REFUNDAMT) && (!jobjRow.getString(NODE_REFUNDAMT).trim().equals("") && !jobjRow.getString(NODE_REFUNDAMT).equals("null"))){
                        Brock.set_refundAmt(df.format(Double.parseDouble(jobjRow.getString(NODE_REFUNDAMT))));
                    }else{
                        Brock.set_refundAmt("0.00");
                    }
                    if(jobjRow.has(NODE_INCLTAX) && (!jobjRow.getString(NODE_INCLTAX).trim().equals("") && !jobjRow.getString(NODE_INCLTAX).equals("null"))){
                        Brock.set_incTax(df.format(Double.parseDouble(jobjRow.getString(NODE_INCLTAX))));
                    }else{
                        Brock.set_incTax("0.00");
                    }
                    try {
                        if (Constants.UIdata.contains("Exchange Level")) {

                            Brock.set_exch(jobjRow.getString(NODE_EXCH));

                        }


                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                    // The keys from here on are read only by this parser, and onItemClick parses
                    // each stored value back with Double.parseDouble, so each must end up as a
                    // formatted number or "0.00".
                    if(jobjRow.has(NODE_PURCHASE) && (!jobjRow.getString(NODE_PURCHASE).trim().equals("") && !jobjRow.getString(NODE_PURCHASE).equals("null"))){
                        Brock.set_purchase(df.format(Double.parseDouble(jobjRow.getString(NODE_PURCHASE))));
                    }else{
                        Brock.set_purchase("0.00");
                    }

                    if(jobjRow.has(NODE_SALES) && (!jobjRow.getString(NODE_SALES).trim().equals("") && !jobjRow.getString(NODE_SALES).equals("null"))){
                        Brock.set_sales(df.format(Double.parseDouble(jobjRow.getString(NODE_SALES))));
                    }else{
                        Brock.set_sales("0.00");
                    }

                    if(jobjRow.has(NODE_OTHERINC) && (!jobjRow.getString(NODE_OTHERINC).trim().equals("") && !jobjRow.getString(NODE_OTHERINC).equals("null"))){
                        Brock.set_otherInc(df.format(Double.parseDouble(jobjRow.getString(NODE_OTHERINC))));
                    }else{
                        Brock.set_otherInc("0.00");
                    }

                    if(jobjRow.has(NODE_NETTURN) && (!jobjRow.getString(NODE_NETTURN).trim().equals("") && !jobjRow.getString(NODE_NETTURN).equals("null"))){
                        Brock.set_netTurn(df.format(Double.parseDouble(jobjRow.getString(NODE_NETTURN))));
                    }else{
                        Brock.set_netTurn("0.00");
                    }

                    if(jobjRow.has(NODE_GROSSTURN) && (!jobjRow.getString(NODE_GROSSTURN).trim().equals("") && !jobjRow.getString(NODE_GROSSTURN).equals("null"))){
                        Brock.set_grossTurnVal(df.format(Double.parseDouble(jobjRow.getString(NODE_GROSSTURN))));
                    }else{
                        Brock.set_grossTurnVal("0.00");
                    }

                    if(jobjRow.has(NODE_GROSSPIE) && (!jobjRow.getString(NODE_GROSSPIE).trim().equals("") && !jobjRow.getString(NODE_GROSSPIE).equals("null"))){
                        Brock.set_grossPie(df.format(Double.parseDouble(jobjRow.getString(NODE_GROSSPIE))));
                    }else{
                        Brock.set_grossPie("0.00");
                    }

                    if(jobjRow.has(NODE_INCLTAXN) && (!jobjRow.getString(NODE_INCLTAXN).trim().equals("") && !jobjRow.getString(NODE_INCLTAXN).equals("null"))){
                        Brock.set_IncTaxVAl(df.format(Double.parseDouble(jobjRow.getString(NODE_INCLTAXN))));
                    }else{
                        Brock.set_IncTaxVAl("0.00");
                    }

                    if(jobjRow.has(NODE_INCLBROCKPER) && (!jobjRow.getString(NODE_INCLBROCKPER).trim().equals("") && !jobjRow.getString(NODE_INCLBROCKPER).equals("null"))){
                        Brock.set_IncBrokPer(df.format(Double.parseDouble(jobjRow.getString(NODE_INCLBROCKPER))));
                    }else{
                        Brock.set_IncBrokPer("0.00");
                    }

                    if(jobjRow.has(NODE_INCLBROKPIE) && (!jobjRow.getString(NODE_INCLBROKPIE).trim().equals("") && !jobjRow.getString(NODE_INCLBROKPIE).equals("null"))){
                        Brock.set_IncPie(df.format(Double.parseDouble(jobjRow.getString(NODE_INCLBROKPIE))));
                    }else{
                        Brock.set_IncPie("0.00");
                    }

                    if(jobjRow.has(NODE_NETBROKPER) && (!jobjRow.getString(NODE_NETBROKPER).trim().equals("") && !jobjRow.getString(NODE_NETBROKPER).equals("null"))){
                        Brock.set_netBrokPer(df.format(Double.parseDouble(jobjRow.getString(NODE_NETBROKPER))));
                    }else{
                        Brock.set_netBrokPer("0.00");
                    }

                    if(jobjRow.has(NODE_NETBROKPIE) && (!jobjRow.getString(NODE_NETBROKPIE).trim().equals("") && !jobjRow.getString(NODE_NETBROKPIE).equals("null"))){
                        Brock.set_netBrokPie(df.format(Double.parseDouble(jobjRow.getString(NODE_NETBROKPIE))));
                    }else{
                        Brock.set_netBrokPie("0.00");
                    }

                    if(jobjRow.has(NODE_GROSSBROKRANK) && (!jobjRow.getString(NODE_GROSSBROKRANK).trim().equals("") && !jobjRow.getString(NODE_GROSSBROKRANK).equals("null"))){
                        // The rank is trimmed before parsing and stored as a whole number, but a
                        // missing rank still defaults to "0.00", which onItemClick shows as it is.
                        Brock.set_grossRank(df1.format(Double.parseDouble(jobjRow.getString(NODE_GROSSBROKRANK).trim())));
                    }else{
                        Brock.set_grossRank("0.00");
                    }

                    if(jobjRow.has(NODE_NETBROKRANK) && (!jobjRow.getString(NODE_NETBROKRANK).trim().equals("") && !jobjRow.getString(NODE_NETBROKRANK).equals("null"))){
                        Brock.set_netRank(df1.format(Double.parseDouble(jobjRow.getString(NODE_NETBROKRANK).trim())));
                    }else{
                        Brock.set_netRank("0.00");
                    }

                    if(jobjRow.has(NODE_TURNRANK) && (!jobjRow.getString(NODE_TURNRANK).trim().equals("") && !jobjRow.getString(NODE_TURNRANK).equals("null"))){
                        Brock.set_turnRank(df1.format(Double.parseDouble(jobjRow.getString(NODE_TURNRANK).trim())));
                    }else{
                        Brock.set_turnRank("0.00");
                    }

                    // The N-prefixed values are stored under setters of the same names on
                    // BrockRepGetSet; onItemClick shows the purchase, sales, volume and NETPSVALUE
                    // ones divided by 10000000.
                    if(jobjRow.has(NCASHGROSSPURCH) && (!jobjRow.getString(NCASHGROSSPURCH).trim().equals("") && !jobjRow.getString(NCASHGROSSPURCH).equals("null"))){
                        Brock.setNCASHGROSSPURCH(df.format(Double.parseDouble(jobjRow.getString(NCASHGROSSPURCH))));
                    }else{
                        Brock.setNCASHGROSSPURCH("0.00");
                    }

                    if(jobjRow.has(NFOGROSSPURCH) && (!jobjRow.getString(NFOGROSSPURCH).trim().equals("") && !jobjRow.getString(NFOGROSSPURCH).equals("null"))){
                        Brock.setNFOGROSSPURCH(df.format(Double.parseDouble(jobjRow.getString(NFOGROSSPURCH))));
                    }else{
                        Brock.setNFOGROSSPURCH("0.00");
                    }

                    if(jobjRow.has(NCURGROSSPURCH) && (!jobjRow.getString(NCURGROSSPURCH).trim().equals("") && !jobjRow.getString(NCURGROSSPURCH).equals("null"))){
                        Brock.setNCURGROSSPURCH(df.format(Double.parseDouble(jobjRow.getString(NCURGROSSPURCH))));
                    }else{
                        Brock.setNCURGROSSPURCH("0.00");
                    }

                    if(jobjRow.has(NDERGROSSPURCH) && (!jobjRow.getString(NDERGROSSPURCH).trim().equals("") && !jobjRow.getString(NDERGROSSPURCH).equals("null"))){
                        Brock.setNDERGROSSPURCH(df.format(Double.parseDouble(jobjRow.getString(NDERGROSSPURCH))));
                    }else{
                        Brock.setNDERGROSSPURCH("0.00");
                    }

                    if(jobjRow.has(NCASHGROSSSALES) && (!jobjRow.getString(NCASHGROSSSALES).trim().equals("") && !jobjRow.getString(NCASHGROSSSALES).equals("null"))){
                        Brock.setNCASHGROSSSALES(df.format(Double.parseDouble(jobjRow.getString(NCASHGROSSSALES))));
                    }else{
                        Brock.setNCASHGROSSSALES("0.00");
                    }

                    if(jobjRow.has(NCASHGROSSSALES) && (!jobjRow.getString(NCASHGROSSSALES).trim().equals("") && !jobjRow.getString(NCASHGROSSSALES).equals("null"))){
                        Brock.setNCASHGROSSSALES(df.format(Double.parseDouble(jobjRow.getString(NCASHGROSSSALES))));
                    }else{
                        Brock.setNCASHGROSSSALES("0.00");
                    }

                    if(jobjRow.has(NFOGROSSSALES) && (!jobjRow.getString(NFOGROSSSALES).trim().equals("") && !jobjRow.getString(NFOGROSSSALES).equals("null"))){
                        Brock.setNFOGROSSSALES(df.format(Double.parseDouble(jobjRow.getString(NFOGROSSSALES))));
                    }else{
                        Brock.setNFOGROSSSALES("0.00");
                    }

                    if(jobjRow.has(NCURGROSSSALES) && (!jobjRow.getString(NCURGROSSSALES).trim().equals("") && !jobjRow.getString(NCURGROSSSALES).equals("null"))){
                        Brock.setNCURGROSSSALES(df.format(Double.parseDouble(jobjRow.getString(NCURGROSSSALES))));
                    }else{
                        Brock.setNCURGROSSSALES("0.00");
                    }

                    if(jobjRow.has(NDERGROSSSALES) && (!jobjRow.getString(NDERGROSSSALES).trim().equals("") && !jobjRow.getString(NDERGROSSSALES).equals("null"))){
                        Brock.setNDERGROSSSALES(df.format(Double.parseDouble(jobjRow.getString(NDERGROSSSALES))));
                    }else{
                        Brock.setNDERGROSSSALES("0.00");
                    }

                    if(jobjRow.has(NCASHTOTALVOL) && (!jobjRow.getString(NCASHTOTALVOL).trim().equals("") && !jobjRow.getString(NCASHTOTALVOL).equals("null"))){
                        Brock.setNCASHTOTALVOL(df.format(Double.parseDouble(jobjRow.getString(NCASHTOTALVOL))));
                    }else{
                        Brock.setNCASHTOTALVOL("0.00");
                    }

                    if(jobjRow.has(NFOTOTALVOL) && (!jobjRow.getString(NFOTOTALVOL).trim().equals("") && !jobjRow.getString(NFOTOTALVOL).equals("null"))){
                        Brock.setNFOTOTALVOL(df.format(Double.parseDouble(jobjRow.getString(NFOTOTALVOL))));
                    }else{
                        Brock.setNFOTOTALVOL("0.00");
                    }

                    if(jobjRow.has(NFOTOTALVOL) && (!jobjRow.getString(NFOTOTALVOL).trim().equals("") && !jobjRow.getString(NFOTOTALVOL).equals("null"))){
                        Brock.setNFOTOTALVOL(df.format(Double.parseDouble(jobjRow.getString(NFOTOTALVOL))));
                    }else{
                        Brock.setNFOTOTALVOL("0.00");
                    }

                    if(jobjRow.has(NCURTOTALVOL) && (!jobjRow.getString(NCURTOTALVOL).trim().equals("") && !jobjRow.getString(NCURTOTALVOL).equals("null"))){
                        Brock.setNCURTOTALVOL(df.format(Double.parseDouble(jobjRow.getString(NCURTOTALVOL))));
                    }else{
                        Brock.setNCURTOTALVOL("0.00");
                    }

                    if(jobjRow.has(NDERTOTALVOL) && (!jobjRow.getString(NDERTOTALVOL).trim().equals("") && !jobjRow.getString(NDERTOTALVOL).equals("null"))){
                        Brock.setNDERTOTALVOL(df.format(Double.parseDouble(jobjRow.getString(NDERTOTALVOL))));
                    }else{
                        Brock.setNDERTOTALVOL("0.00");
                    }

                    if(jobjRow.has(NCASHNETPSVALUE) && (!jobjRow.getString(NCASHNETPSVALUE).trim().equals("") && !jobjRow.getString(NCASHNETPSVALUE).equals("null"))){
                        Brock.setNCASHNETPSVALUE(df.format(Double.parseDouble(jobjRow.getString(NCASHNETPSVALUE))));
                    }else{
                        Brock.setNCASHNETPSVALUE("0.00");
                    }

                    if(jobjRow.has(NFONETPSVALUE) && (!jobjRow.getString(NFONETPSVALUE).trim().equals("") && !jobjRow.getString(NFONETPSVALUE).equals("null"))){
                        Brock.setNFONETPSVALUE(df.format(Double.parseDouble(jobjRow.getString(NFONETPSVALUE))));
                    }else{
                        Brock.setNFONETPSVALUE("0.00");
                    }

                    if(jobjRow.has(NCURNETPSVALUE) && (!jobjRow.getString(NCURNETPSVALUE).trim().equals("") && !jobjRow.getString(NCURNETPSVALUE).equals("null"))){
                        Brock.setNCURNETPSVALUE(df.format(Double.parseDouble(jobjRow.getString(NCURNETPSVALUE))));
                    }else{
                        Brock.setNCURNETPSVALUE("0.00");
                    }

                    if(jobjRow.has(NDERNETPSVALUE) && (!jobjRow.getString(NDERNETPSVALUE).trim().equals("") && !jobjRow.getString(NDERNETPSVALUE).equals("null"))){
                        Brock.setNDERNETPSVALUE(df.format(Double.parseDouble(jobjRow.getString(NDERNETPSVALUE))));
                    }else{
                        Brock.setNDERNETPSVALUE("0.00");
                    }

                    if(jobjRow.has(NCURRBROKERAGE) && (!jobjRow.getString(NCURRBROKERAGE).trim().equals("") && !jobjRow.getString(NCURRBROKERAGE).equals("null"))){
                        Brock.setNCURRBROKERAGE(df.format(Double.parseDouble(jobjRow.getString(NCURRBROKERAGE))));
                    }else{
                        Brock.setNCURRBROKERAGE("0.00");
                    }

                    if(jobjRow.has(NDERBROKERAGE) && (!jobjRow.getString(NDERBROKERAGE).trim().equals("") && !jobjRow.getString(NDERBROKERAGE).equals("null"))){
                        Brock.setNDERBROKERAGE(df.format(Double.parseDouble(jobjRow.getString(NDERBROKERAGE))));
                    }else{
                        Brock.setNDERBROKERAGE("0.00");
                    }

                    if(jobjRow.has(NCASHBROKERAGE) && (!jobjRow.getString(NCASHBROKERAGE).trim().equals("") && !jobjRow.getString(NCASHBROKERAGE).equals("null"))){
                        Brock.setNCASHBROKERAGE(df.format(Double.parseDouble(jobjRow.getString(NCASHBROKERAGE))));
                    }else{
                        Brock.setNCASHBROKERAGE("0.00");
                    }

                    if(jobjRow.has(NFOBROKERAGE) && (!jobjRow.getString(NFOBROKERAGE).trim().equals("") && !jobjRow.getString(NFOBROKERAGE).equals("null"))){
                        Brock.setNFOBROKERAGE(df.format(Double.parseDouble(jobjRow.getString(NFOBROKERAGE))));
                    }else{
                        Brock.setNFOBROKERAGE("0.00");
                    }


                    NCS.add(Brock);
                }


                // As in testMethod, only a complete list is handed to handler; a failure part-way
                // leaves the previous adapter on screen.
                handler.sendEmptyMessage(1);

            }

        }
        catch (final Exception ex) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    progressBar1.stop();
                    BrokList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getContext() != null) Toast.makeText(getContext(),ex.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }, 100);



        }

    }


    /**
     * Opens a dialog with the stored values of the tapped row, looked up by position in NCS, and
     * marks that row as selected in the adapter. Each value is parsed back from its stored string
     * and reformatted for display; a value that fails to parse stops the method before the dialog
     * is shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        try {


            // Uses the Theme_Dialog style with no title bar; setCancelable(true) lets the back key
            // close it.
            Dialog ClientDetailat = new Dialog(getContext(), R.style.Theme_Dialog);
            ClientDetailat.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ClientDetailat.setCancelable(true);
            ClientDetailat.setContentView(R.layout.popup_allcommonbrok_detailview);
            // df4 shows four fixed decimals, so 0.5 becomes "0.5000"; df1 groups thousands and
            // prints at most two decimals without trailing zeros, so with ',' grouping 1234567.891
            // becomes "1,234,567.89" and 1500.0 becomes "1,500".
            DecimalFormat df4 = new DecimalFormat("0.0000");
            DecimalFormat df1 = new DecimalFormat("#,###,###.##");
            TextView txtClientCode = (TextView) ClientDetailat.findViewById(R.id.lblscripcode);
            TextView txtGrossBrock = (TextView) ClientDetailat.findViewById(R.id.txtgrossBro);
            TextView txtRefundAmt = (TextView) ClientDetailat.findViewById(R.id.txtRefAmt);
            TextView txtClientName = (TextView) ClientDetailat.findViewById(R.id.GCDetail);
            TextView txtNetBrok = (TextView) ClientDetailat.findViewById(R.id.lblnetBrok);
            TextView txtBExch = (TextView) ClientDetailat.findViewById(R.id.lblexch);
            TextView txtBExch1 = (TextView) ClientDetailat.findViewById(R.id.txtExch);
            BrockRepGetSet clients = NCS.get(position);
            custAdaBrockReport.setSelectedIndex(position);
            txtClientCode.setText(clients.get_clientCode());
            txtClientName.setText(clients.get_clientName());
            // Refund and gross are reformatted with the default-locale df field, while net
            // brokerage is shown in the form the parser stored.
            txtRefundAmt.setText(df.format(Double.parseDouble(clients.get_refundAmt())));
            txtNetBrok.setText(clients.get_netBrok());
            txtGrossBrock.setText( df.format( Double.parseDouble( clients.get_grossBrok())));

            TextView txt1=(TextView)ClientDetailat.findViewById(R.id.txt1);
            TextView txt2=(TextView)ClientDetailat.findViewById(R.id.txt2);
            TextView txt3=(TextView)ClientDetailat.findViewById(R.id.txt3);
            TextView txt4=(TextView)ClientDetailat.findViewById(R.id.txt4);
            TextView txt5=(TextView)ClientDetailat.findViewById(R.id.txtExchs);
            TextView txt6=(TextView)ClientDetailat.findViewById(R.id.txt5);
            TextView txt7=(TextView)ClientDetailat.findViewById(R.id.txt6);
            TextView txt8=(TextView)ClientDetailat.findViewById(R.id.txt7);
            TextView NCASHGROSSPURCH=(TextView)ClientDetailat.findViewById(R.id.txtGrossPurC);
            TextView NDERGROSSPURCH=(TextView)ClientDetailat.findViewById(R.id.txtGrossPurD);

            TextView NCASHGROSSSALES=(TextView)ClientDetailat.findViewById(R.id.txtGrossSalesC);
            TextView NDERGROSSSALES=(TextView)ClientDetailat.findViewById(R.id.txtGrossSalesD);

            TextView NCASHTOTALVOL=(TextView)ClientDetailat.findViewById(R.id.txtTotVolC);
            TextView NDERTOTALVOL=(TextView)ClientDetailat.findViewById(R.id.txtTotVolD);

            TextView NCASHNETPSVALUE=(TextView)ClientDetailat.findViewById(R.id.txtPSValC);
            TextView NDERNETPSVALUE=(TextView)ClientDetailat.findViewById(R.id.txtPSValD);

            TextView NCASHBROKERAGE=(TextView)ClientDetailat.findViewById(R.id.txtBrokC);
            TextView NDERBROKERAGE=(TextView)ClientDetailat.findViewById(R.id.txtBrokD);

            TextView NCURGROSSPURCH=(TextView)ClientDetailat.findViewById(R.id.txtGrossPurCur);
            TextView NFOGROSSPURCH=(TextView)ClientDetailat.findViewById(R.id.txtGrossPurFO);

            TextView NCURGROSSSALES=(TextView)ClientDetailat.findViewById(R.id.txtGrossSalesCur);
            TextView NFOGROSSSALES=(TextView)ClientDetailat.findViewById(R.id.txtGrossSalesFO);

            TextView NCURTOTALVOL=(TextView)ClientDetailat.findViewById(R.id.txtTotVolCur);
            TextView NFOTOTALVOL=(TextView)ClientDetailat.findViewById(R.id.txtTotVolFO);

            TextView NCURNETPSVALUE=(TextView)ClientDetailat.findViewById(R.id.txtPSValCur);
            TextView NFONETPSVALUE=(TextView)ClientDetailat.findViewById(R.id.txtPSValFO);

            TextView NCURRBROKERAGE=(TextView)ClientDetailat.findViewById(R.id.txtBrokCur);
            TextView NFOBROKERAGE=(TextView)ClientDetailat.findViewById(R.id.txtBrokFO);

            TextView txt0=(TextView)ClientDetailat.findViewById(R.id.txtGrval);
            TextView txt10=(TextView)ClientDetailat.findViewById(R.id.txtGrBro);
            TextView txt11=(TextView)ClientDetailat.findViewById(R.id.txtGrPie);
            TextView txt12=(TextView)ClientDetailat.findViewById(R.id.txtInclTax);
            TextView txt13=(TextView)ClientDetailat.findViewById(R.id.txtInclTaxBro);
            TextView txt14=(TextView)ClientDetailat.findViewById(R.id.txtInclTaxPie);

            TextView txt15=(TextView)ClientDetailat.findViewById(R.id.netbrok);
            TextView txt16=(TextView)ClientDetailat.findViewById(R.id.netbrokPer);
            TextView txt17=(TextView)ClientDetailat.findViewById(R.id.netBrokPie);

            // Amounts of this kind are divided by 10000000 and shown with two decimals and a " Cr"
            // suffix, so 25000000 becomes " : 2.50 Cr" and a default "0.00" becomes " : 0.00 Cr".
            Double NCASHGROSSPURCH1=Double.parseDouble(clients.getNCASHGROSSPURCH())/10000000;
            NCASHGROSSPURCH.setText(" : "+df.format(NCASHGROSSPURCH1)+" Cr");
            Double NDERGROSSPURCH1=Double.parseDouble(clients.getNDERGROSSPURCH())/10000000;
            NDERGROSSPURCH.setText(" : "+df.format(NDERGROSSPURCH1)+" Cr");

            Double NCASHGROSSSALES1=Double.parseDouble(clients.getNCASHGROSSSALES())/10000000;
            NCASHGROSSSALES.setText(" : "+df.format(NCASHGROSSSALES1)+" Cr");
            Double NDERGROSSSALES1=Double.parseDouble(clients.getNDERGROSSSALES())/10000000;
            NDERGROSSSALES.setText(" : "+df.format(NDERGROSSSALES1)+" Cr");

            Double NCASHTOTALVOL1=Double.parseDouble(clients.getNCASHTOTALVOL())/10000000;
            NCASHTOTALVOL.setText(" : "+df.format(NCASHTOTALVOL1)+" Cr");
            Double NDERTOTALVOL1=Double.parseDouble(clients.getNDERTOTALVOL())/10000000;
            NDERTOTALVOL.setText(" : "+df.format(NDERTOTALVOL1)+" Cr");

            Double NCASHNETPSVALUE1=Double.parseDouble(clients.getNCASHNETPSVALUE())/10000000;
            NCASHNETPSVALUE.setText(" : "+df.format(NCASHNETPSVALUE1)+" Cr");
            Double NDERNETPSVALUE1=Double.parseDouble(clients.getNDERNETPSVALUE())/10000000;
            NDERNETPSVALUE.setText(" : "+df.format(NDERNETPSVALUE1)+" Cr");

            // Brokerage values are not scaled; df1 shows them grouped, so 123456.7 becomes " :
            // 123,456.7".
            NCASHBROKERAGE.setText(" : "+df1.format(Double.parseDouble(clients.getNCASHBROKERAGE())));
            NDERBROKERAGE.setText(" : "+df1.format(Double.parseDouble(clients.getNDERBROKERAGE())));

            Double NCURGROSSPURCH1=Double.parseDouble(clients.getNCURGROSSPURCH())/10000000;
            NCURGROSSPURCH.setText(" : "+df.format(NCURGROSSPURCH1)+" Cr");
            Double NFOGROSSPURCH1=Double.parseDouble(clients.getNFOGROSSPURCH())/10000000;
            NFOGROSSPURCH.setText(" : "+df.format(NFOGROSSPURCH1)+" Cr");

            Double NCURGROSSSALES1=Double.parseDouble(clients.getNCURGROSSSALES())/10000000;
            NCURGROSSSALES.setText(" : "+df.format(NCURGROSSSALES1)+" Cr");
            Double NFOGROSSSALES1=Double.parseDouble(clients.getNFOGROSSSALES())/10000000;
            NFOGROSSSALES.setText(" : "+df.format(NFOGROSSSALES1)+" Cr");

            Double NCURTOTALVOL1=Double.parseDouble(clients.getNCURTOTALVOL())/10000000;
            NCURTOTALVOL.setText(" : "+df.format(NCURTOTALVOL1)+" Cr");
            Double NFOTOTALVOL1=Double.parseDouble(clients.getNFOTOTALVOL())/10000000;
            NFOTOTALVOL.setText(" : "+df.format(NFOTOTALVOL1)+" Cr");

            Double NCURNETPSVALUE1=Double.parseDouble(clients.getNCURNETPSVALUE())/10000000;
            NCURNETPSVALUE.setText(" : "+df.format(NCURNETPSVALUE1)+" Cr");
            Double NFONETPSVALUE1=Double.parseDouble(clients.getNFONETPSVALUE())/10000000;
            NFONETPSVALUE.setText(" : "+df.format(NFONETPSVALUE1)+" Cr");

            NCURRBROKERAGE.setText(" : "+df1.format(Double.parseDouble(clients.getNCURRBROKERAGE())));
            NFOBROKERAGE.setText(" : "+df1.format(Double.parseDouble(clients.getNFOBROKERAGE())));




            // The same scaling applies to the GROSSPURCH, GROSSSALES, NETPSVALUE and TOTALVOL
            // values; NOTHERINCOME is shown unscaled with two decimals.
            Double GrossPurchase=Double.parseDouble(clients.get_purchase())/10000000;
            txt1.setText(" : "+df.format(GrossPurchase)+" Cr");
            Double GrossSales=Double.parseDouble(clients.get_sales())/10000000;
            txt2.setText(" : "+df.format(GrossSales)+" Cr");
            Double NetTurn=Double.parseDouble(clients.get_netTurn())/10000000;
            txt3.setText(" : "+df.format(NetTurn)+" Cr");
            txt4.setText(" : "+df.format(Double.parseDouble(clients.get_otherInc())));
            Double GrossTurnVl=Double.parseDouble(clients.get_grossTurnVal())/10000000;
            txt0.setText(" : "+df.format(GrossTurnVl)+" Cr");
            // The txtGrBro field is filled with a fixed " : ----" rather than a row value.
            txt10.setText(" : "+"----");


            // Values from the pie and VOLPER keys use four decimals, so a stored "0.25" shows as "
            // : 0.2500".
            txt11.setText(" : "+df4.format(Double.parseDouble(clients.get_grossPie())));
            txt12.setText(" : "+df.format(Double.parseDouble(clients.get_IncTaxVAl())));
            txt13.setText(" : "+df4.format(Double.parseDouble(clients.get_IncBrokPer())));
            txt14.setText(" : "+df4.format(Double.parseDouble(clients.get_IncPie())));
            txt15.setText(" : "+df1.format(Double.parseDouble(clients.get_netBrok())));
            txt16.setText(" : "+df4.format(Double.parseDouble(clients.get_netBrokPer())));
            txt17.setText(" : "+df4.format(Double.parseDouble(clients.get_netBrokPie())));

            // The exchange lines are made visible only for "Exchange Level" reports, the same
            // condition under which the parsers store CEXCHCODE.
            if (Constants.UIdata.contains("Exchange Level")) {
                txtBExch.setVisibility(View.VISIBLE);
                txt5.setVisibility(View.VISIBLE);
                txt5.setText("Exch: " + clients.get_exch());
            }
            // Ranks are shown as stored: a whole number from the "#" format, or the "0.00"
            // default.
            txt6.setText(" : "+clients.get_grossRank());
            txt7.setText(" : "+clients.get_netRank());
            txt8.setText(" : "+clients.get_turnRank());
            ClientDetailat.show();
        }catch(Exception e){
            e.getMessage();
        }
    }

}
