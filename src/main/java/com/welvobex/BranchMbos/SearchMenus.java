/*
 * Builds the user's searchable list of report entries from the permission codes in
 * Constants.menuList, and opens the matching screen when an entry is tapped. onCreate fills
 * MastMenuList through menuCheck, binds it to the adapter and wires a text filter. A tap in
 * onItemClick either starts a screen at once, or starts the spinner, disables the list and hands a
 * SOAP parameter array to initiateSerViceCall. That method's worker thread calls
 * AndroidUtils.callWebService and posts the outcome back to the main thread. The tapped label in
 * MenuName, the checkbackpressed flag and static fields on Constants (ServiceResp, ToolbarName,
 * ReportName, TradeMenuName) carry state between these steps and into the opened screens.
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
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSubMenu;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Registered as the list's own item-click listener in onCreate, so every tap arrives in
 * onItemClick with the row position. The activity also owns the worker-thread callbacks, which
 * touch its views only through handlers on the main looper.
 */
public class SearchMenus extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Spinner shown while a web-service request is outstanding; it is started in onItemClick and
     * stopped by the handlers that initiateSerViceCall posts once a response, a dialog button
     * press or a failure arrives.
     */
    RotateLoading progressBar1;
    /**
     * Labels shown in the list, in sorted order once menuCheck returns. menuCheck assigns a new
     * list object to this field, so the adapter must be built after menuCheck runs; otherwise the
     * adapter and onItemClick would be working from two different lists.
     */
    List<String> MastMenuList;
    /**
     * Adapter over MastMenuList; its filter method receives the lowercased search text on every
     * edit of the search box.
     */
    CustAdaSubMenu custAdaSubMenu;
    EditText editsearch;
    ListView listView;
    /**
     * Intent field reused by several result branches in fileHandler to start the report screen;
     * other branches use local Intent variables instead.
     */
    Intent it;
    /**
     * checkbackpressed is set to "start" before each request and to "stop" in onBackPressed; the
     * worker thread only handles a reply while the flag is not "stop". MenuName holds the label
     * last tapped and decides, when the reply arrives, which screen opens and which Constants
     * fields are set.
     */
    String checkbackpressed="", selector ="", MenuName;

    /**
     * Name of the shared-preferences file that the logout action in showPopup wipes completely.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_menus);
        try{
            // View lookups must follow setContentView, since they search the layout it has just
            // inflated.
            listView = findViewById(R.id.masterList);
            editsearch = findViewById(R.id.search);
            progressBar1 = findViewById(R.id.basic);
            // Placeholder list only; menuCheck assigns its own new list to the field straight
            // after.
            MastMenuList = new ArrayList<>();

            // Must run before the adapter is created, because it assigns a fresh list to
            // MastMenuList and the adapter keeps whichever list object it is given.
            menuCheck();
            custAdaSubMenu = new CustAdaSubMenu(this, MastMenuList);
            listView.setAdapter(custAdaSubMenu);

            // Taps go to onItemClick below, which maps the row position back to a label through
            // MastMenuList.
            listView.setOnItemClickListener(this);

            //TO CREATE THE FILTER
            editsearch.addTextChangedListener(new TextWatcher() {
                //TO DO NOTHING
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                //TO DO NOTHING
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                //FILTER THE MENU LIST BY THE TYPED TEXT
                public void afterTextChanged(Editable s) {
                    // Reads the whole field on each edit, not only the change, and lowercases it
                    // with the device's default locale before handing it to the adapter's filter;
                    // clearing the box passes an empty string.
                    try{
                        //GET TEXTBOX VALUE & CONVERT IN LOWERCASE
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        //CALL FILTER FUNCTION
                        custAdaSubMenu.filter(text);
                    }
                    catch (Exception ex){
                        // Errors raised while filtering are swallowed, so typing in the search box
                        // cannot crash the screen.
                        ex.getMessage();
                    }
                }
            });
            // Blanks the shared report fields on Constants that the click handlers and result
            // branches fill, so each creation of this screen starts with them empty. For example
            // "Scrip Wise Brokerage" sets ToolbarName but not ReportName, so ReportName keeps the
            // blank set here unless another brokerage entry filled it earlier.
            Constants.ReportName = "";
            Constants.ToolbarName = "";
            Constants.selClientCode = "";
            Constants.lastSelClient = "";

        }catch (Exception e){
            // Any failure during setup is swallowed; the activity stays open with whatever views
            // and listeners were attached before the exception.
            e.getMessage();
        }
    }

    /**
     * Turns the permission codes in Constants.menuList into menu labels. Two report groups are
     * checked by membership before the loop, four net-outstanding entries are guarded by flags so
     * each appears at most once, and the remaining codes are mapped by the switch. A code that
     * appears twice in menuList adds its switch entries twice, because only the four flagged
     * groups are guarded. The result ends in natural String order, which is case-sensitive.
     */
    private void menuCheck()
    {

        try {
            // Starts from an empty list on every call. If Constants.menuList is null, the first
            // contains call below throws, the catch swallows it and the screen shows no entries.
            MastMenuList = new ArrayList<>();
            // One flag per global net-outstanding entry; each is set the first time any of its
            // codes is seen, so a user holding both "235" and "1315" still gets a single "Client
            // Global Cash Net O/s" row.
            Boolean clientCashNetAdded = false, clientDerivativeNetAdded = false, scripCashNetAdded = false, scripDerivativeNetAdded = false;

            // Tested against the whole list rather than per code, so holding any one of the three
            // codes adds the entry exactly once, whatever else is in the list.
            if(Constants.menuList.contains("2834") || Constants.menuList.contains("2835") || Constants.menuList.contains("2836"))
            {
                MastMenuList.add("CDSL Reports");
            }

            if(Constants.menuList.contains("2837") || Constants.menuList.contains("2838") || Constants.menuList.contains("2839"))
            {
                MastMenuList.add("NSDL Reports");
            }


            // Visits every code once. Both the flagged checks and the switch run for each code,
            // and a code that matches neither adds nothing, so unknown codes are ignored.
            for(int i = 0; i < Constants.menuList.size(); i++) {


                String userPermission;
                userPermission = Constants.menuList.get(i);

                //CHECK PERMISSION FOR SHOWING THE GLOBAL NET O/S MENUS ONLY ONCE EACH

                if(!clientCashNetAdded && (userPermission.equals("235") || userPermission.equals("237")
                || userPermission.equals("1315"))){
                    MastMenuList.add("Client Global Cash Net O/s");
                    clientCashNetAdded = true;

                }

                // Four codes feed this entry; as with the cash entry above, the flag stops a
                // second add when more than one of them is present.
                if(!clientDerivativeNetAdded && (userPermission.equals("1338") ||
                userPermission.equals("1453") || userPermission.equals("239") ||
                userPermission.equals("1498"))){
                    MastMenuList.add("Client Global Derivative Net O/s");
                    clientDerivativeNetAdded = true;

                }

                if(!scripCashNetAdded && (userPermission.equals("281") || userPermission.equals("283"))){
                    MastMenuList.add("Scrip Global Cash Net O/s");
                    scripCashNetAdded = true;

                }

                if(!scripDerivativeNetAdded && (userPermission.equals("2483") || userPermission.equals("2485")
                || userPermission.equals("285"))){
                    MastMenuList.add("Scrip Global Derivative Net O/s");
                    scripDerivativeNetAdded = true;

                }


                /*Add the menu entries allowed by this permission*/
                switch (userPermission) {

                    // Some codes add two labels at once, as this one adds both the cash and the
                    // derivative notional entries; onItemClick and fileHandler then route each
                    // label separately.
                    case "211": // Client Notional Pos
                        MastMenuList.add("Client Notional Cash");
                        MastMenuList.add("Client Notional Derivative");
                        break;

                    case "1903": // Financial Statement
                        MastMenuList.add("Financial Statement");
                        break;

                    case "1007": // Sales/Purchase Client
                        MastMenuList.add("Client Ultimate Delivery");
                        break;

                    case "1008": // Sales/Purchase Scrip
                        MastMenuList.add("Scrip Ultimate Delivery");
                        break;

                    case "2111": // Contract Note
                        MastMenuList.add("Contract Note");
                        break;

                    case "1913": // Portfolio Returns Percentage
                        MastMenuList.add("Portfolio Returns Percentage");
                        break;

                    case "229": // Trades Client
                        MastMenuList.add("Client Cash Trades");
                        MastMenuList.add("Client Derivative Trades");
                        break;

                    case "276": // Trades Scrip
                        MastMenuList.add("Scrip Cash Trades");
                        MastMenuList.add("Scrip Derivative Trades");
                        break;

                    case "1261": // Form 10DB
                        MastMenuList.add("Form 10DB");
                        break;

                    case "228": // Client Span Margin
                        MastMenuList.add("Client Span Margin Breakup");
                        break;

                    case "1778": // Scrip Span Margin
                        MastMenuList.add("Scrip Span Margin Breakup");
                        break;

                    case "2559": // Short Term Long Term
                        MastMenuList.add("Short Term Long Term");
                        break;

                    case "1834": // Future Purchase Blocked
                        MastMenuList.add("Future Purchase Blocked");
                        break;

                    case "1780": //NBFC_Funding
                        MastMenuList.add("NBFC Funding");
                        break;

                    case "1277": // Client Master
                        MastMenuList.add("Client Master");
                        break;

                    case "340": // Client Wise Brokerage
                        MastMenuList.add("Client Wise Brokerage");
                        break;

                    case "538": // Trial Balance Report
                        MastMenuList.add("Trial Balance Report");
                        break;

                    case "200": // Current Status Report
                        MastMenuList.add("Current Status Report");
                        break;

                    case "306" : // Live Obligation
                        MastMenuList.add("Live Obligation");
                        break;

                    case "160" : // Bill Summary
                        MastMenuList.add("Bill Summary");
                        break;

                    case "1234" : // Probable Shortage
                        MastMenuList.add("Probable Shortage");
                        break;

                    case "996" : // Client Opening Date
                        MastMenuList.add("Client Opening Date");
                        break;

                    case "1332" : // Zone Wise Brokerage
                        MastMenuList.add("Zone Wise Brokerage");
                        break;

                    case "1320" : // Region Wise Brokerage
                        MastMenuList.add("Region Wise Brokerage");
                        break;

                    case "991" : // Family Wise Brokerage
                        MastMenuList.add("Family Wise Brokerage");
                        break;

                    case "1990" : // Team Leader Wise Brokerage
                        MastMenuList.add("Team Leader Wise Brokerage");
                        break;

                    case "1986" : // RM Wise Brokerage
                        MastMenuList.add("RM Wise Brokerage");
                        break;

                    case "1369" : // Dealer Wise Brokerage
                        MastMenuList.add("Dealer Wise Brokerage");
                        break;

                    case "339" : // Scrip Wise Brokerage
                        MastMenuList.add("Scrip Wise Brokerage");
                        break;

                    case "346" : // Daily Wise Brokerage
                        MastMenuList.add("Daily Wise Brokerage");
                        break;

                    case "264" : // Scrip Notional
                        MastMenuList.add("Scrip Notional Cash");
                        MastMenuList.add("Scrip Notional Derivative");
                        break;

                    case "2586" : // Client Snap Shot
                        MastMenuList.add("Client Snap Shot");
                        break;

                    case "2780": // Live Statistics
                        MastMenuList.add("Live Statistics");
                        break;

                    case "2418": // Stock Limit Details
                        MastMenuList.add("Stock Limit Details");
                        break;

                    // The label text added here is what onItemClick and fileHandler compare
                    // against, so any change to it must be copied into their case labels exactly,
                    // spelling included.
                    case "2432": // Illiquid Scrip Details
                        MastMenuList.add("Illquid Scrip Details");
                        break;

                    case "2656": // SEBI MTF Report
                        MastMenuList.add("SEBI MTF Report");
                        break;

                    case "2688": // Delayed Payment Charges
                        MastMenuList.add("Delayed Payment Charges");
                        break;

                    case "224": // Client Interest Report
                        MastMenuList.add("Client Interest Report");
                        break;

                    case "1541": // Margin Status Declaration
                        MastMenuList.add("Margin Status Declaration");
                        break;

                    case "1154": // Span Margin Consentration
                        MastMenuList.add("Span Margin Concentration");
                        break;

                    case "548": // Actual Profit Loss
                        MastMenuList.add("Actual Profit/Loss");
                        break;

                    case "2868": // Limit Request
                        MastMenuList.add("Limit Request");
                        break;

                    case "2842": // Management Dashboard
                        MastMenuList.add("Management Dashboard");
                        break;

                    case "2869": // IPV Details
                        MastMenuList.add("IPV Details");
                        break;

                    case "2883": // Pledge Stocks
                        MastMenuList.add("Pledge Stocks");
                        break;

                    case "2531": // Request Stocks
                        MastMenuList.add("Request Stocks");
                        break;

                    case "2376": // Payment Request
                        MastMenuList.add("Payment Request");
                        break;

                    case "1695": // Stock Across Categories
                        MastMenuList.add("Stock Across Categories");
                        break;

                    // The cases from here down carry no name comment; what each grants is known
                    // only from the label it adds.
                    case "2904":
                        MastMenuList.add("Real Family Financial Statement");
                        break;

                    case "2905":
                        MastMenuList.add("Real Family Cash Portfolio");
                        break;

                    case "2907":
                        MastMenuList.add("Real Family Cash Net Outstanding");
                        break;

                    case "2908":
                        MastMenuList.add("Real Family Derivative Outstanding");
                        break;

                    case "374":
                        MastMenuList.add("Family wise Financial Balance");
                        break;

                    case "2898":
                        MastMenuList.add("Pledge Repledge Valuation");
                        break;

                    case "882":
                        MastMenuList.add("Sub-Family wise Financial Balance");
                        break;

                    case "2918":
                        MastMenuList.add("Refer a Friend");
                        break;

                    case "2919":
                        MastMenuList.add("ITR Form");
                        break;

                    case "2922":
                        MastMenuList.add("Circulars");
                        break;

                    case "2927":
                        MastMenuList.add("Expected Payin Payout");
                        break;

                    case "2928":
                        MastMenuList.add("Peak Margin Shortfall");
                        break;

                    case "2933":
                        MastMenuList.add("Investment Ideas");
                        break;

                    case "2934":
                        MastMenuList.add("Trading Calls");
                        break;


                }

                // Sorts after each code is processed, so the list is in natural String order
                // whenever the loop ends. The order is case-sensitive: "Family Wise Brokerage"
                // sorts before "Family wise Financial Balance" because 'W' (87) comes before 'w'
                // (119). With an empty menuList the loop body never runs and the list stays empty.
                Collections.sort(MastMenuList);
            }
        }catch (Exception e){
            // An exception here leaves MastMenuList holding whatever was added before it, possibly
            // unsorted if it struck before that pass's sort.
            e.getMessage();
        }
    }

    /**
     * Looks up the tapped label and takes one of two paths. Direct entries stop the spinner, set
     * any Constants fields the next screen is given, start it and re-enable the list. Request
     * entries start the spinner, keep the list disabled and call a parameter builder; the list is
     * re-enabled only when the handlers posted by initiateSerViceCall process the reply or
     * failure, which keeps MenuName unchanged until that reply is routed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // MenuName is a field rather than a local because fileHandler reads it later, on the main
        // thread, to choose the result screen.
        MenuName = MastMenuList.get(position);
        // Disabled up front for every tap; each case then either re-enables it right after
        // starting a screen or leaves it disabled until its request completes.
        listView.setEnabled(false);
        switch (MenuName){
            // Both client notional entries send the same getGlobalRptUI request; fileHandler later
            // splits them by MenuName into NCSUI for cash and NDSUI for derivative.
            case "Client Notional Cash":
            case "Client Notional Derivative":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    // ServiceCall only builds parameters and starts a background thread, so this
                    // catch covers building and thread start, not the network call; a failed
                    // request is handled inside initiateSerViceCall instead.
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Same request as the client notional entries; the scrip variants differ only in the
            // ToolbarName that fileHandler sets before opening the same two screens.
            case "Scrip Notional Cash":
            case "Scrip Notional Derivative":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Four trade entries open NTradesUI directly; the only difference between them here is
            // the value put in Constants.TradeMenuName before the start: "Cash" here, then "Scrip
            // Cash", "Derivative" and "Scrip Derivative" below.
            case "Client Cash Trades":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(true);
                    Constants.TradeMenuName = "Cash";
                    startActivity(new Intent(SearchMenus.this, NTradesUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Scrip Cash Trades":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(true);
                    Constants.TradeMenuName = "Scrip Cash";
                    startActivity(new Intent(SearchMenus.this, NTradesUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            // Opens Form10DB directly without setting any Constants field first.
            case "Form 10DB":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(false);
                    startActivity(new Intent(SearchMenus.this, Form10DB.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            // Sets ToolbarName to a title that differs from the list label, "Client Portfolio
            // Percentage", before opening PortfolioUI.
            case "Portfolio Returns Percentage":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(true);
                    Constants.ToolbarName = "Client Portfolio Percentage";
                    startActivity(new Intent(SearchMenus.this, PortfolioUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Client Derivative Trades":
                try
                {
                    progressBar1.stop();
                    Constants.TradeMenuName = "Derivative";
                    startActivity(new Intent(SearchMenus.this, NTradesUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;


            case "Scrip Derivative Trades":
                try
                {
                    progressBar1.stop();
                    Constants.TradeMenuName = "Scrip Derivative";
                    startActivity(new Intent(SearchMenus.this, NTradesUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            // Both ultimate delivery entries open UltimateDelMain and differ only in ToolbarName,
            // "Client Net Final Delivery" versus "Scrip Net Final Delivery".
            case "Client Ultimate Delivery":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(true);
                    Constants.ToolbarName = "Client Net Final Delivery";
                    startActivity(new Intent(SearchMenus.this, UltimateDelMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    break;
                }
                break;

            case "Scrip Ultimate Delivery":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(true);
                    Constants.ToolbarName = "Scrip Net Final Delivery";
                    startActivity(new Intent(SearchMenus.this, UltimateDelMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    break;
                }
                break;

            // Both statement entries use getFinStmtUI; fileHandler opens FinancialUI for each and
            // sets ToolbarName to "Financial Statement" or "Family Financial Statement" to tell
            // them apart.
            case "Financial Statement":
            case "Real Family Financial Statement":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getFinStmtUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Client and scrip span margin entries share SpanMarginReport and are distinguished
            // only by the ToolbarName set before the start.
            case "Client Span Margin Breakup":
                try
                {
                    progressBar1.stop();
                    Constants.ToolbarName = "Client Span Margine Breakup";
                    startActivity(new Intent(SearchMenus.this, SpanMarginReport.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Scrip Span Margin Breakup":
                try
                {
                    progressBar1.stop();
                    Constants.ToolbarName = "Scrip Span Margine Breakup";
                    startActivity(new Intent(SearchMenus.this, SpanMarginReport.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Client Master":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ClientMasterMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "NBFC Funding":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, NBFCFundingMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // Contract Note and Margin Status Declaration both open ContractNoteUI; ToolbarName is
            // the only value this class sets differently for them.
            case "Contract Note":
                try
                {
                    progressBar1.stop();
                    listView.setEnabled(true);
                    Constants.ToolbarName = "Contract Note";

                    startActivity(new Intent(SearchMenus.this, ContractNoteUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Margin Status Declaration":
                try
                {
                    progressBar1.stop();
                    Constants.ToolbarName = "Margin Status Declaration";
                    startActivity(new Intent(SearchMenus.this, ContractNoteUI.class));
                    listView.setEnabled(true);
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            // Opens SpanMarginConcentration directly after setting ToolbarName to the entry's own
            // title.
            case "Span Margin Concentration":
                try
                {
                    progressBar1.stop();
                    Constants.ToolbarName = "Span Margin Concentration";
                    startActivity(new Intent(SearchMenus.this, SpanMarginConcentration.class));
                    listView.setEnabled(true);
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            case "Scrip Margin Concentration":
                try
                {
                    progressBar1.stop();
                    Constants.ToolbarName = "Scrip Margin Concentration";
                    startActivity(new Intent(SearchMenus.this, SpanMarginConcentration.class));
                    listView.setEnabled(true);
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            // Eight brokerage views share one getGlobalRptUI request. When the reply arrives,
            // fileHandler sets ToolbarName and ReportName from MenuName; for example "Zone Wise
            // Brokerage" gives both fields the value "Zone Wise".
            case "Client Wise Brokerage":
            case "Zone Wise Brokerage":
            case "Region Wise Brokerage":
            case "Family Wise Brokerage":
            case "Team Leader Wise Brokerage":
            case "Dealer Wise Brokerage":
            case "Daily Wise Brokerage":
            case "RM Wise Brokerage":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);

                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Sends the same request as the other brokerage views, but its result branch in
            // fileHandler sets only ToolbarName, so ReportName keeps whatever value it already
            // had.
            case "Scrip Wise Brokerage":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);

                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Uses its own seven-property builder and the LDCCMInwardDetails operation; a
            // successful reply opens ClientInwardReport.
            case "Pre Client Opening Status":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);

                    ServiceCallClientInward();
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // These four balance reports all fetch getRegionZoneList; fileHandler opens
            // TrialBalanceUI for each with a title of its own, so "Trial Balance Report" becomes
            // "Trial Balance" and "Current Status Report" becomes "Current Status".
            case "Trial Balance Report":
            case "Current Status Report":
            case "Family wise Financial Balance":
            case "Sub-Family wise Financial Balance":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getRegionZoneList");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Bill Summary, Probable Shortage, Live Statistics and the MTF report each send
            // getGlobalRptUI; the reply then opens BillSummaryUi, ShortageUi, LiveStatisticsUi or
            // SebiMtfShortFallUi according to MenuName.
            case "Bill Summary":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            case "Probable Shortage":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            case "Live Statistics":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            case "SEBI MTF Report":
                try
                {
                    progressBar1.start();

                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;


            // Direct entries like this one need no request: the target activity starts at once and
            // the list is re-enabled right after startActivity returns.
            case "Client Opening Date":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ClientOpeningUi.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // Uses its own thirteen-property builder calling getExchangeObligation; the reply goes
            // to LiveObligation without any ToolbarName being set.
            case "Live Obligation":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceLiveObligation();
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;


            case "Request Stocks":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, UnPledgeUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Short Term Long Term":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ShortLongTermUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Future Purchase Blocked":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, FuturePurchaseMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // Sends GetLimitType with four properties; a successful reply opens
            // LimitRequestReport.
            case "Limit Request":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCallLimitReq();
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            case "Stock Limit Details":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, StockLimitDetails.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Client Snap Shot":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, RakshakMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Client Interest Report":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ClientInterestReport.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Peak Margin Shortfall":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, PeakMarginShortFall.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Stock Across Categories":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, StockAcrossCategory.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Payment Request":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, PaymentRequestMain.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;


            case "Pledge Stocks":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, POAPledgeUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;
            // Goes through getGlobalRptUI and, on a "99~" reply, opens ActualProfitLossUi.
            case "Actual Profit/Loss":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // Uses a builder that adds a fixed Parameter of "0" and calls HO_ManagementDashboard;
            // a successful reply opens the dashboard main screen.
            case "Management Dashboard":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCallRakshakDashboard();

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            case "IPV Details":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, IPVDetailsUI.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            case "Real Family Cash Portfolio":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    // Sends getRealFamilymenu with an empty parameter array. Unlike the builder
                    // methods, this path does not set checkbackpressed first, so the flag keeps
                    // whatever value it already holds.
                    initiateSerViceCall("getRealFamilymenu", new PropertyInfo[0]);
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();

                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                }
                break;

            // Both real family outstanding entries use getGlobalRptUI and reuse the global
            // net-outstanding screens: GDNOSUI for derivative and GCNOSUI for cash.
            case "Real Family Derivative Outstanding":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            case "Real Family Cash Net Outstanding":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            // Client global entries use getGlobalRptUI; on success the cash entry opens GCNOSUI
            // and the derivative entry GDNOSUI.
            case "Client Global Cash Net O/s":
            case "Client Global Derivative Net O/s":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCall("getGlobalRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            case "Scrip Global Cash Net O/s":
            case "Scrip Global Derivative Net O/s":
                try
                {
                    progressBar1.start();
                    listView.setEnabled(false);
                    // The scrip global entries are the only ones calling getGlobalScripRptUI;
                    // their replies reuse the same two screens as the client versions, with
                    // different toolbar titles.
                    ServiceCall("getGlobalScripRptUI");
                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                }
                break;

            case"Pledge Repledge Valuation":
                try {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, PledgeRepledgeValUserInput.class));
                    listView.setEnabled(true);

                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // The case text matches the label as menuCheck spells it; both must stay identical for
            // a tap to land here.
            case "Illquid Scrip Details":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, IlliquidScripDetails.class));
                    listView.setEnabled(true);

                }catch (Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();
                    listView.setEnabled(true);
                    break;
                }
                break;

            case"Refer a Friend":
                try {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ReferFriend.class));
                    listView.setEnabled(true);

                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case"ITR Form":
                try {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ITRReturnReport.class));
                    listView.setEnabled(true);

                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case"Expected Payin Payout":
                try {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, ExpectedPayInPayoutUI.class));
                    listView.setEnabled(true);

                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // Circulars, Investment Ideas and Trading Calls each use a six-property builder. The
            // last two both open InvestmentIdeaMain, told apart by the ToolbarName fileHandler
            // sets.
            case"Circulars":
                try {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCallCircular();
                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case"Investment Ideas":
                try {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCallResearchReport();
                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            case"Trading Calls":
                try {
                    progressBar1.start();
                    listView.setEnabled(false);
                    ServiceCallTradingCalls();
                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

            // The two holding report groups call getHoldingUI with Constants.DpBranchID, and
            // getHoldingUI reads MenuName to choose the operation. These cases set
            // checkbackpressed themselves because getHoldingUI does not.
            case "CDSL Reports":
                try {
                    checkbackpressed = "start";
                    progressBar1.start();
                    getHoldingUI(Constants.DpBranchID);
                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                }
                break;

            case "NSDL Reports":
                try {
                    checkbackpressed = "start";
                    progressBar1.start();
                    getHoldingUI(Constants.DpBranchID);
                }catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();
                }
                break;

            case "Delayed Payment Charges":
                try
                {
                    progressBar1.stop();
                    startActivity(new Intent(SearchMenus.this, DelayedPaymentRep.class));
                    listView.setEnabled(true);

                }catch(Exception e){
                    //To Get Exception Message
                    e.getMessage();
                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    progressBar1.stop();

                    listView.setEnabled(true);
                    break;
                }
                break;

        }
    }

    /**
     * Hides the soft keyboard, re-arms the back flag, then builds six properties (connection
     * string, user, password, firm number, financial year, branch id) from Constants and requests
     * getTradingcalldetails. The research and circular builders below send the identical set under
     * other operation names.
     */
    private void ServiceCallTradingCalls() {
        try {
            // getCurrentFocus() returns null when no view has focus; the resulting exception is
            // swallowed, so hiding the keyboard is best effort and never stops the request.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Re-arms the flag so the worker thread will handle the reply; onBackPressed is what sets
        // it to "stop".
        checkbackpressed = "start";

        // Each PropertyInfo gets a name and a value and is placed in this array, which is passed
        // whole to initiateSerViceCall; the array is sized to exactly the six slots filled below.
        PropertyInfo[] info = new PropertyInfo[6];
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();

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
        lcBranchId.setValue(Constants.ConBranchId);

        info[0] = lcDataString;
        info[1] = lcUserName;
        info[2] = lcPassword;
        info[3] = lcFirmNumber;
        info[4] = lcFinancialYear;
        info[5] = lcBranchId;

        initiateSerViceCall("getTradingcalldetails", info);
    }

    /**
     * Same six properties as ServiceCallTradingCalls, sent to getResearchdetails; a successful
     * reply opens InvestmentIdeaMain under the "Investment Ideas" title.
     */
    private void ServiceCallResearchReport() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";

        PropertyInfo[] info = new PropertyInfo[6];
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();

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
        lcBranchId.setValue(Constants.ConBranchId);

        info[0] = lcDataString;
        info[1] = lcUserName;
        info[2] = lcPassword;
        info[3] = lcFirmNumber;
        info[4] = lcFinancialYear;
        info[5] = lcBranchId;

        initiateSerViceCall("getResearchdetails", info);
    }


    /**
     * Same six properties again, sent to getCirculardetails; a successful reply opens
     * CircularDetailsReport.
     */
    private void ServiceCallCircular() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";

        PropertyInfo[] info = new PropertyInfo[6];
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();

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
        lcBranchId.setValue(Constants.ConBranchId);

        info[0] = lcDataString;
        info[1] = lcUserName;
        info[2] = lcPassword;
        info[3] = lcFirmNumber;
        info[4] = lcFinancialYear;
        info[5] = lcBranchId;

        initiateSerViceCall("getCirculardetails", info);
    }

    //GET HOLDINGUI FUNCTION, PASS NEEDED PARAMETER
    public void getHoldingUI(String lcBranchId)
    {
        // Sends a single trimmed branch id. It neither hides the keyboard nor sets
        // checkbackpressed, so its callers in onItemClick set the flag before calling, and
        // MenuName must already hold the tapped label.
        PropertyInfo Branch = new PropertyInfo();
        PropertyInfo[] info = new PropertyInfo[1];
        Branch.setName("lcBranchId");
        // trim() removes surrounding spaces from the branch id; a null id would throw here and end
        // up in the caller's catch.
        Branch.setValue(lcBranchId.trim());
        info[0] = Branch;
        // "CDSL Reports" sends getHoldingUI; any other MenuName, in practice the second holding
        // label, sends getNSDLHoldingUI.
        if(MenuName.equals("CDSL Reports")){
            initiateSerViceCall("getHoldingUI", info);
        }
        else{
            initiateSerViceCall("getNSDLHoldingUI", info);
        }

    }

    /**
     * Dashboard builder: five login properties plus Parameter fixed at "0", sent to
     * HO_ManagementDashboard. Its property order starts with the user name, unlike the
     * trading-call builder, which starts with the connection string.
     */
    private void ServiceCallRakshakDashboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";

        PropertyInfo[] info = new PropertyInfo[6];
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo Parameter = new PropertyInfo();

        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);
        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);
        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);
        Parameter.setName("Parameter");
        Parameter.setValue("0");

        info[0] = lcUserName;
        info[1] = lcPassword;
        info[2] = lcDataString;
        info[3] = lcFirmNumber;
        info[4] = lcFinancialYear;
        info[5] = Parameter;

        initiateSerViceCall("HO_ManagementDashboard", info);
    }

    /**
     * Builds only four properties, without firm number or financial year, for the GetLimitType
     * operation.
     */
    private void ServiceCallLimitReq() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";

        PropertyInfo[] info = new PropertyInfo[4];
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();

        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);
        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);


        info[0] = lcUserName;
        info[1] = lcPassword;
        info[2] = lcDataString;
        info[3] = lcBranchId;

        initiateSerViceCall("GetLimitType", info);
    }

    /**
     * Builds seven properties for LDCCMInwardDetails: the six shared login and branch values plus
     * lcClientCode, which is sent as an empty string.
     */
    private void ServiceCallClientInward() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";

        PropertyInfo[] info = new PropertyInfo[7];
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcClientCode = new PropertyInfo();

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
        lcBranchId.setValue(Constants.ConBranchId);
        lcClientCode.setName("lcClientCode");
        lcClientCode.setValue("");

        info[0] = lcDataString;
        info[1] = lcUserName;
        info[2] = lcPassword;
        info[3] = lcFirmNumber;
        info[4] = lcFinancialYear;
        info[5] = lcBranchId;
        info[6] = lcClientCode;

        initiateSerViceCall("LDCCMInwardDetails", info);
    }

    /**
     * Builds the thirteen properties for getExchangeObligation, including today's date from
     * Constants.ConTodayDate, the branch id under the name lcBranchCode, a boolean for
     * lbTurnOverOnStrikePrice and several fixed text values.
     */
    private void ServiceLiveObligation()
    {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";
        PropertyInfo   lcUserName,
                lcPassword,
                lcDataString,
                lcFirmNumber,
                lcFinancialYear,
                lcTemporayString,
                lcTransactionDate,
                lcLocalOutPutDir,
                lcAppCalledFrom,
                lcBranchCode,
                lbTurnOverOnStrikePrice,
                lcExchange,
                lcComputerName;

        // Sized to the thirteen slots filled below, indices 0 to 12.
        PropertyInfo[] info = new PropertyInfo[13];

        lcUserName = new PropertyInfo();
        lcPassword = new PropertyInfo();
        lcDataString = new PropertyInfo();
        lcFirmNumber = new PropertyInfo();
        lcFinancialYear = new PropertyInfo();
        lcTemporayString = new PropertyInfo();
        lcTransactionDate = new PropertyInfo();
        lcLocalOutPutDir = new PropertyInfo();
        lcAppCalledFrom = new PropertyInfo();
        lcBranchCode = new PropertyInfo();
        lbTurnOverOnStrikePrice = new PropertyInfo();
        lcExchange = new PropertyInfo();
        lcComputerName = new PropertyInfo();


        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);

        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);

        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);

        lcTemporayString.setName("lcTemporayString");
        lcTemporayString.setValue("~forgetme");

        lcTransactionDate.setName("lcTransactionDate");
        lcTransactionDate.setValue(Constants.ConTodayDate);

        lcLocalOutPutDir.setName("lcLocalOutPutDir");
        lcLocalOutPutDir.setValue("");

        lcAppCalledFrom.setName("lcAppCalledFrom");
        lcAppCalledFrom.setValue("%@T^S-S(*&%");

        lcBranchCode.setName("lcBranchCode");
        lcBranchCode.setValue(Constants.ConBranchId);

        lbTurnOverOnStrikePrice.setName("lbTurnOverOnStrikePrice");
        // Passed as the boolean false rather than as text, unlike the other values set in this
        // method.
        lbTurnOverOnStrikePrice.setValue(false);

        lcExchange.setName("lcExchange");
        lcExchange.setValue("");

        lcComputerName.setName("lcComputerName");
        lcComputerName.setValue("LD Mobile");

        info[0] = lcUserName;
        info[1] = lcPassword;
        info[2] = lcDataString;
        info[3] = lcFirmNumber;
        info[4] = lcFinancialYear;
        info[5] = lcTemporayString;
        info[6] = lcTransactionDate;
        info[7] = lcLocalOutPutDir;
        info[8] = lcAppCalledFrom;
        info[9] = lcBranchCode;
        info[10] = lbTurnOverOnStrikePrice;
        info[11] = lcExchange;
        info[12] = lcComputerName;

        initiateSerViceCall("getExchangeObligation", info);
    }

    /**
     * Shared builder for the report requests routed by operation name: getGlobalRptUI,
     * getGlobalScripRptUI, getFinStmtUI or getRegionZoneList. It sends twelve properties: login
     * values from Constants, today's date as lcLoginDate, the branch id, empty text for
     * lcExtension, lcDatadirectory and lcIpaddress, and 0 for lndatasessionid and
     * lnCloudcomputing. Only the operation name varies between callers.
     */
    private void ServiceCall(String servicecall) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        checkbackpressed = "start";

        // Sized to the twelve slots filled below, indices 0 to 11.
        PropertyInfo[] info = new PropertyInfo[12];
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcExtension = new PropertyInfo();
        PropertyInfo lcDatadirectory = new PropertyInfo();
        PropertyInfo lndatasessionid = new PropertyInfo();
        PropertyInfo lcLoginDate = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcIpaddress = new PropertyInfo();
        PropertyInfo lnCloudcomputing = new PropertyInfo();

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);
        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);
        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);
        lcExtension.setName("lcExtension");
        lcExtension.setValue("");
        lcDatadirectory.setName("lcDatadirectory");
        lcDatadirectory.setValue("");
        lndatasessionid.setName("lndatasessionid");
        // Passed as the int 0, not as text; the same holds for lnCloudcomputing below.
        lndatasessionid.setValue(0);
        lcLoginDate.setName("lcLoginDate");
        lcLoginDate.setValue(Constants.ConTodayDate);
        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);
        lcIpaddress.setName("lcIpaddress");
        lcIpaddress.setValue("");
        lnCloudcomputing.setName("lnCloudcomputing");
        lnCloudcomputing.setValue(0);

        info[0] = lcFirmNumber;
        info[1] = lcUserName;
        info[2] = lcPassword;
        info[3] = lcDataString;
        info[4] = lcFinancialYear;
        info[5] = lcExtension;
        info[6] = lcDatadirectory;
        info[7] = lndatasessionid;
        info[8] = lcLoginDate;
        info[9] = lcBranchId;
        info[10] = lcIpaddress;
        info[11] = lnCloudcomputing;
        initiateSerViceCall(servicecall, info);
    }

    /**
     * Runs the request on a new background thread, since Android does not allow network I/O on the
     * main thread. The worker calls AndroidUtils.callWebService and fileHandler classifies the
     * returned text; each UI change is posted to the main looper, because views may only be
     * touched there. Example: tapping "Bill Summary" leads here with opt getGlobalRptUI; a reply
     * starting "99~" opens BillSummaryUi after 50 ms, while "01~No data" shows a dialog reading
     * "No data".
     */
    private void initiateSerViceCall(final String opt, final PropertyInfo[] info)
    {
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    PropertyInfo[] obj = info;
                    // Blocks this worker thread until the call returns; the result is handled as a
                    // string, and failures that come back as text are recognised by fileHandler
                    // from their content.
                    String response = AndroidUtils.callWebService(opt, obj);
                    // If back was pressed after the tap, the reply is dropped here without
                    // touching the views of an activity that is finishing.
                    if(!checkbackpressed.equals("stop")){
                        fileHandler(response);
                    }
                }
                catch (Exception e)
                {
                    e.getMessage();
                    // An exception in the call itself shows no dialog: the spinner stops and the
                    // list is re-enabled on the main thread, silently.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try
                            {
                                progressBar1.stop();
                                listView.setEnabled(true);
                            }catch (Exception ex)
                            {
                                // Even if stopping the spinner fails, the list is still re-enabled
                                // so the user can tap again.
                                ex.getMessage();
                                listView.setEnabled(true);
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread and only posts work to the main thread. Four outcomes are
            // checked in order: connection-failure texts, a "99~" prefix for success, a "01~"
            // prefix for a message from the service, and anything else, which is shown as it is. A
            // null reply makes the first equals call throw, and the outer catch turns that into a
            // silent reset of the spinner and list.
            private void fileHandler(final String resp) {
                try {

                    // Matches a timeout, an unresolved host, an HTTP 500 text or an empty reply
                    // (blank after trim). The later tests trim first, so a timeout text padded
                    // with spaces is still caught here.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        // The connection alert is posted after a 1000 ms delay, whereas the other
                        // outcomes use 50 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    //SHOW ALERT MESSAGE ABOUT THE CONNECTION FAILURE
                                    AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this).create();
                                    //TO ENSURE THAT USER WILL CLICK ON "OK" BUTTON
                                    alertDialog.setTitle("Alert");
                                    // Not cancelable, so back or a touch outside cannot dismiss
                                    // it; its OK button is the path that stops the spinner and
                                    // re-enables the list.
                                    alertDialog.setCancelable(false);

                                    //SHOW ALRET BOX MESSAGE
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    // The OK listener runs on the main thread, so it can touch the
                                    // views directly.
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            listView.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be built or shown, the spinner and list
                                    // are reset after 10 ms instead, with no message.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            listView.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (resp.trim().startsWith("99~")) {
                        // Success path, keyed on the trimmed "99~" prefix. The spinner stops and
                        // the list is enabled before the switch, so the list is usable again when
                        // the user returns from the opened screen; a label with no case here only
                        // gets that reset.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    progressBar1.stop();
                                    listView.setEnabled(true);
                                    // MenuName still holds the tapped label, because the list
                                    // stayed disabled while the request ran.
                                    switch (MenuName) {

                                        case "Client Notional Cash":
                                            // The full untrimmed reply, including its "99~"
                                            // prefix, is stored in the shared
                                            // Constants.ServiceResp just before the screen starts;
                                            // the Intent itself carries no extras.
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Client Notional Cash";
                                            it = new Intent(SearchMenus.this, NCSUI.class);
                                            startActivity(it);
                                            break;

                                        case "Client Notional Derivative":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Client Notional Derivative";
                                            it = new Intent(SearchMenus.this, NDSUI.class);
                                            startActivity(it);
                                            break;

                                        case "Scrip Notional Cash":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Scrip Notional Cash";
                                            it = new Intent(SearchMenus.this, NCSUI.class);
                                            startActivity(it);
                                            break;

                                        case "Scrip Notional Derivative":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Scrip Notional Derivative";
                                            it = new Intent(SearchMenus.this, NDSUI.class);
                                            startActivity(it);
                                            break;

                                        // All four balance reports open TrialBalanceUI; their
                                        // ToolbarName values are the only difference set here.
                                        case "Trial Balance Report":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Trial Balance";

                                            it = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                            startActivity(it);
                                            break;

                                        case "Current Status Report":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Current Status";

                                            it = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                            startActivity(it);
                                            break;

                                        case "Family wise Financial Balance":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Family wise Financial Balance";

                                            it = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                            startActivity(it);
                                            break;
                                        case "Sub-Family wise Financial Balance":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Sub-Family wise Financial Balance";

                                            it = new Intent(SearchMenus.this, TrialBalanceUI.class);
                                            startActivity(it);
                                            break;

                                        // ToolbarName is set before ServiceResp here, the reverse
                                        // of the notional cases; both are written before
                                        // startActivity, so the order has no effect on the opened
                                        // screen.
                                        case "Bill Summary":
                                            Constants.ToolbarName = "Bill Summary";
                                            Constants.ServiceResp = resp;
                                            it = new Intent(SearchMenus.this, BillSummaryUi.class);
                                            startActivity(it);
                                            break;

                                        // i10 is declared in this case. Java gives all cases of a
                                        // switch one shared scope, so later cases can reuse the
                                        // name but must assign it themselves, since jumping to
                                        // them skips this assignment. Removing or moving this case
                                        // would break compilation of the scrip global cash branch
                                        // below.
                                        case "Client Global Cash Net O/s":
                                            Constants.ToolbarName = "Client Global Cash Net O/s";
                                            Constants.ServiceResp = resp;
                                            Intent i10;
                                            i10 = new Intent(SearchMenus.this, GCNOSUI.class);
                                            startActivity(i10);
                                            break;

                                        case "Real Family Cash Net Outstanding":
                                            Constants.ToolbarName = "Real Family Cash Net Outstanding";
                                            Constants.ServiceResp = resp;
                                            Intent i10a;
                                            i10a = new Intent(SearchMenus.this, GCNOSUI.class);
                                            startActivity(i10a);
                                            break;

                                        case "Real Family Derivative Outstanding":
                                            Constants.ToolbarName = "Real Family Derivative Net Outstanding";
                                            Constants.ServiceResp = resp;
                                            Intent i11A;
                                            i11A = new Intent(SearchMenus.this, GDNOSUI.class);
                                            startActivity(i11A);
                                            break;

                                        case "Real Family Cash Portfolio":
                                            Constants.ToolbarName = "Real Family Cash Portfolio";
                                            Constants.ServiceResp = resp;
                                            Intent i1p;
                                            i1p = new Intent(SearchMenus.this, FamilyPortfolioUI.class);
                                            startActivity(i1p);
                                            break;

                                        case "Client Global Derivative Net O/s":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Client Global Derivative Net O/s";
                                            // i11 is declared here and reused by the scrip global
                                            // derivative case further down, under the same
                                            // shared-scope rule as i10.
                                            Intent i11;
                                            i11 = new Intent(SearchMenus.this, GDNOSUI.class);
                                            startActivity(i11);
                                            break;

                                        // Scrip global cash shares GCNOSUI with the client and
                                        // real family cash entries; only ToolbarName differs
                                        // between them.
                                        case "Scrip Global Cash Net O/s":
                                            Constants.ToolbarName = "Scrip Global Cash Net O/s";
                                            Constants.ServiceResp = resp;
                                            i10 = new Intent(SearchMenus.this, GCNOSUI.class);
                                            startActivity(i10);
                                            break;

                                        case "Scrip Global Derivative Net O/s":
                                            Constants.ToolbarName = "Scrip Global Derivative Net O/s";
                                            Constants.ServiceResp = resp;
                                            i11 = new Intent(SearchMenus.this, GDNOSUI.class);
                                            startActivity(i11);
                                            break;

                                        case "Financial Statement":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Financial Statement";
                                            it = new Intent(SearchMenus.this, FinancialUI.class);
                                            startActivity(it);
                                            break;

                                        case "Real Family Financial Statement":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Family Financial Statement";
                                            it = new Intent(SearchMenus.this, FinancialUI.class);
                                            startActivity(it);
                                            break;

                                        case "Live Obligation":
                                            Constants.ServiceResp = resp;
                                            Intent ob = new Intent(SearchMenus.this, LiveObligation.class);
                                            startActivity(ob);
                                            break;

                                        // ic is declared in this case and reassigned by the
                                        // brokerage cases below. Each of those cases except the
                                        // scrip one sets ToolbarName and ReportName to the label
                                        // without its trailing " Brokerage", e.g. "Region Wise
                                        // Brokerage" gives "Region Wise".
                                        case "Zone Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Zone Wise";
                                            Constants.ReportName = "Zone Wise";
                                            Intent ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "Region Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Region Wise";
                                            Constants.ReportName = "Region Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "Client Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Client Wise";
                                            Constants.ReportName = "Client Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "Family Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Family Wise";
                                            Constants.ReportName = "Family Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "Team Leader Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Team Leader Wise";
                                            Constants.ReportName = "Team Leader Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "RM Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "RM Wise";
                                            Constants.ReportName = "RM Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "Dealer Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Dealer Wise";
                                            Constants.ReportName = "Dealer Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        // Only ToolbarName is set here, so ReportName stays at
                                        // whatever the last brokerage view or onCreate left in it.
                                        case "Scrip Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Scrip Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);

                                            startActivity(ic);
                                            break;

                                        case "Daily Wise Brokerage":
                                            Constants.ServiceResp = resp;
                                            Constants.ToolbarName = "Daily Wise";
                                            Constants.ReportName = "Daily Wise";
                                            ic = new Intent(SearchMenus.this, ClientBrockerageUI.class);
                                            startActivity(ic);
                                            break;

                                        case "Live Statistics":
                                            Constants.ServiceResp = resp;
                                            Intent isla = new Intent(SearchMenus.this, LiveStatisticsUi.class);

                                            startActivity(isla);
                                            break;

                                        case "Probable Shortage":
                                            Constants.ServiceResp = resp;
                                            Intent ish = new Intent(SearchMenus.this, ShortageUi.class);
                                            startActivity(ish);
                                            break;

                                        case "SEBI MTF Report":
                                            Constants.ServiceResp = resp;
                                            Intent ismtf = new Intent(SearchMenus.this, SebiMtfShortFallUi.class);
                                            startActivity(ismtf);
                                            break;

                                        case "Pre Client Opening Status":
                                            Constants.ServiceResp = resp;
                                            Intent isiw = new Intent(SearchMenus.this, ClientInwardReport.class);
                                            startActivity(isiw);
                                            break;

                                        case "Limit Request":
                                            Constants.ServiceResp = resp;
                                            Intent isreq = new Intent(SearchMenus.this, LimitRequestReport.class);
                                            startActivity(isreq);
                                            break;

                                        case "Actual Profit/Loss":
                                            Constants.ServiceResp = resp;
                                            Intent apl = new Intent(SearchMenus.this, ActualProfitLossUi.class);
                                            startActivity(apl);
                                            break;

                                        case "Management Dashboard":
                                            Constants.ServiceResp = resp;
                                            Intent rm = new Intent(SearchMenus.this, RakshakDashboardMain.class);
                                            startActivity(rm);
                                            break;

                                        // Holding report replies open CDSLMenus or NSDLMenus; the
                                        // operation that produced the reply was chosen in
                                        // getHoldingUI from the same MenuName.
                                        case "CDSL Reports":
                                            Constants.ServiceResp = resp;
                                            Intent cdsl = new Intent(SearchMenus.this, CDSLMenus.class);
                                            startActivity(cdsl);
                                            break;

                                        case "NSDL Reports":
                                            Constants.ServiceResp = resp;
                                            Intent nsdl = new Intent(SearchMenus.this, NSDLMenus.class);
                                            startActivity(nsdl);
                                            break;

                                        case "Circulars":
                                            Constants.ServiceResp = resp;
                                            Intent icir = new Intent(SearchMenus.this, CircularDetailsReport.class);
                                            startActivity(icir);
                                            break;

                                        case "Investment Ideas":
                                            Constants.ToolbarName = "Investment Ideas";
                                            Constants.ServiceResp = resp;
                                            Intent iIdeas = new Intent(SearchMenus.this, InvestmentIdeaMain.class);
                                            startActivity(iIdeas);
                                            break;

                                        // Opens the same InvestmentIdeaMain as Investment Ideas;
                                        // the ToolbarName set just before is what tells them
                                        // apart.
                                        case "Trading Calls":
                                            Constants.ToolbarName = "Trading Calls";
                                            Constants.ServiceResp = resp;
                                            Intent iTrade = new Intent(SearchMenus.this, InvestmentIdeaMain.class);
                                            startActivity(iTrade);
                                            break;

                                    }
                                } catch (Exception ex) {
                                    //To Get Exception Message
                                    ex.getMessage();

                                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                                    progressBar1.stop();

                                    // If starting the screen fails, the spinner and list are reset
                                    // again; they were already reset once before the switch.
                                    listView.setEnabled(true);
                                }
                            }
                        }, 50);
                    } else if (resp.startsWith("01~")) {
                        // Service message path. The prefix test here uses the untrimmed reply,
                        // while the message shown is the trimmed text after its first three
                        // characters: for "01~No data", substring(3) yields "No data". A reply
                        // with leading spaces before "01~" therefore falls through to the final
                        // branch instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this).create();
                                // Not cancelable, so only the OK button stops the spinner and
                                // re-enables the list.
                                alertDialog.setCancelable(false);

                                //SET ALERT BOX HEADER MESSAGE
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));

                                //SET ALERT IMAGE
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        listView.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply, one that starts with neither prefix and is not a
                        // failure text, is shown whole after trimming, so the user sees the raw
                        // text from the service.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this).create();
                                alertDialog.setCancelable(false);

                                //SET ALERT BOX HEADER MESSAGE
                                alertDialog.setTitle("Alert");
                                // Trimmed text only; unlike the "01~" branch, no prefix is
                                // removed.
                                alertDialog.setMessage(resp.trim());

                                //SET ALERT IMAGE
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        listView.setEnabled(true);
                                    }
                                });

                                //SHOW THE ALERT BOX
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    //To Get Exception Message
                    e.getMessage();

                    //AND HIDE PROGRESSBAR & ENABLE LISTVIEW ITEMS
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        // Reached when classifying or posting throws, for instance on a null
                        // reply; the UI is reset after 10 ms and no message is shown.
                        public void run() {
                            progressBar1.stop();
                            listView.setEnabled(true);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Inflates the same menu_main resource that showPopup edits; items here keep the visibility
     * set in the resource, since in this class onPrepareOptionsMenu2 is applied only to the popup.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main and lets onPrepareOptionsMenu2 clear and refill it with the
     * user's name and firm. Two items are handled: logout asks for confirmation, and change
     * password opens LDChangepassword. The listener returns false for every item.
     */
    public void showPopup(View view)
    {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Logout is confirmed in a non-cancelable dialog; NO does nothing beyond closing
                // it, because an AlertDialog button dismisses the dialog after its listener runs.
                if(item.getItemId()==R.id.logout)
                {
                    //AND SHOW THAT IN A ALERT BOX
                    AlertDialog alertDialog = new AlertDialog.Builder(SearchMenus.this).create();
                    //SET ALERT BOX HEADER MESSAGE
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    //SHOW ALRET BOX MESSAGE
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener()
                    {
                        @Override

                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // Clears every key in the LoginPref file with commit(), which writes
                            // synchronously, so the data is gone before the login screen starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(SearchMenus.this,"Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent a = new Intent(SearchMenus.this, LoginActivity.class);
                            // clear the activities above the login screen
                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // This activity is not finished here; with the flag set, it is closed
                            // only if LoginActivity already sits below it in the same task.
                            startActivity(a);

                        }
                    });
                    alertDialog.show();
                }
                // Checked separately from logout, so the change password screen opens without any
                // confirmation.
                if(item.getItemId() == R.id.chngPass)
                {
                    Intent intent = new Intent(SearchMenus.this, LDChangepassword.class);
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

        // Inflated here and again inside onPrepareOptionsMenu2, which clears the menu first, so
        // the items are not duplicated.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Its return value is not used; the call is made for its changes to the popup's menu.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Customises a menu built from menu_main: greets the user with Constants.LD_UID, shows the
     * firm name from Constants.FirmName and the change password item, and hides the menus,
     * submenus and refrr items. findItem returns null if menu_main lacks one of these ids, and the
     * following setTitle or setVisible would then throw.
     */
    public boolean onPrepareOptionsMenu2(Menu menu)
    {
        // Clearing before inflating keeps each item single when the caller has already inflated
        // the same resource into this menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem loginName = menu.findItem(R.id.loginName);
        loginName.setTitle("Welcome " + Constants.LD_UID);


        MenuItem menus = menu.findItem(R.id.menus);
        MenuItem submenus = menu.findItem(R.id.submenus);
        MenuItem bttTrade = menu.findItem(R.id.refrr);
        MenuItem passwordmenu = menu.findItem(R.id.chngPass);
        MenuItem firmmenu = menu.findItem(R.id.firm);
        firmmenu.setVisible(true);
        firmmenu.setTitle(Constants.FirmName);
        passwordmenu.setVisible(true);
        bttTrade.setVisible(false);
        menus.setVisible(false);
        submenus.setVisible(false);

        // The value comes from the superclass; showPopup ignores it.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed(). A reply that reaches the check in the worker thread
        // afterwards sees "stop" and is dropped; a reply already past that check still posts its
        // UI work.
        checkbackpressed = "stop";
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }
}
