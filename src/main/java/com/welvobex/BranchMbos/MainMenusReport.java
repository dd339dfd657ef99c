/*
 * Presents a screen of report buttons, reveals and enables only those whose ids appear in
 * Constants.menuList, and either opens a report screen directly or first fetches data from a SOAP
 * web service. onCreate wires every button to this activity's onClick, collects them in
 * arrLayoutIds, then runs MenuCheck for access and changeMenuTheme for the saved colour. Five
 * buttons go through a ServiceCall variant that builds PropertyInfo parameters from Constants and
 * hands them to initiateSerViceCall, which runs AndroidUtils.callWebService on a background
 * thread. The reply is sorted by its prefix and handled on the main looper: a "99~" reply is
 * stored in Constants.ServiceResp and opens the screen chosen by the clicked button, while other
 * replies and failures show an alert. The selector and checkbackpressed fields and the enabled
 * state of two buttons are shared between the click handler, the worker thread and the back-press
 * handler.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Serves as the one click listener for all thirteen report buttons, so onClick tells them apart by
 * view id.
 */
public class MainMenusReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each report entry is a LinearLayout used as a button; all of them except layout are also
     * collected in arrLayoutIds.
     */
    LinearLayout btnFinanRep, layout, btnContractNote, btnForm10db, btnMarginDec, btnTrialBal
            , btnPaymentStatus, btnStockAcroossCat, btnPledgeRepledgeVal, btnReferFriend, btnCirculars, btnITRForm, btnInvestmentIdea, btnTradingCalls;
    final String NODE_CLIENTCODE = "OOWNCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    public List<ClientGetset> ClientList;
    /**
     * Access flags, one per button: onCreate sets them all to false and MenuCheck sets a flag to
     * true only when its menu id is present, and onClick shows the disabled-menu toast while a
     * flag is still false.
     */
    Boolean boolbtnCirculars, boolbtnMarginDec, boolbtnPledgeRepledgeVal, boolbtnStockAcroossCat, boolbtnPaymentStatus, boolbtnITRForm, boolbtnForm10db, boolbtnContractNote, boolbtnTrialBal, boolbtnTradingCalls, boolbtnFinanRep, boolbtnInvestmentIdea, boolbtnReferFriend;
    /**
     * Id of the most recently clicked view, overwritten on every click.
     */
    Integer selector;
    ImageView searchMenu;
    RotateLoading progressBar1;
    /**
     * Name of the preferences file that the logout action wipes completely.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Set to "start" by every request builder and to "stop" by onBackPressed; the worker thread
     * reads it after the web call returns and drops the reply when it reads "stop".
     */
    String checkbackpressed = "";
    String resp = "";
    /**
     * Preferences file whose int under the key idName holds the menu background colour.
     */
    public String MyThemePREFERENCES = "ColorPickerPref";
    /**
     * The buttons that changeMenuTheme recolours together; their order in the list has no effect.
     */
    List<LinearLayout> arrLayoutIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the findViewById calls, which only find views in the inflated layout.
        setContentView(R.layout.activity_main_report_menu);
        layout = findViewById(R.id.ldLayout);
        btnFinanRep = findViewById(R.id.btnfinacial);
        btnContractNote = findViewById(R.id.btnContract);
        btnForm10db = findViewById(R.id.btnForm10DB);
        btnTrialBal = findViewById(R.id.btnTrialBal);
        btnMarginDec = findViewById(R.id.btnMarginDec);
        btnPaymentStatus = findViewById(R.id.btnPaymentStatus);
        btnStockAcroossCat = findViewById(R.id.btnStockAcroossCat);
        btnPledgeRepledgeVal = findViewById(R.id.btnPledgeRepledgeVal);
        btnReferFriend = findViewById(R.id.btnReferFriend);
        btnCirculars = findViewById(R.id.btnCirculars);
        btnITRForm = findViewById(R.id.btnITRForm);
        btnInvestmentIdea = findViewById(R.id.btnInvestmentIdea);
        btnTradingCalls = findViewById(R.id.btnTradingCalls);
        searchMenu = findViewById(R.id.searchMenu);
        progressBar1 = findViewById(R.id.basic);

        // The search icon is not access-checked; it always opens SearchMenus.
        searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent os = new Intent(MainMenusReport.this, SearchMenus.class);
                startActivity(os);
            }
        });

        // Starts every flag at false so that MenuCheck alone decides which buttons act, and a
        // button whose id is missing from the menu list only shows the toast.
        boolbtnFinanRep = boolbtnContractNote = boolbtnForm10db = boolbtnTrialBal = boolbtnMarginDec = boolbtnPaymentStatus = boolbtnPaymentStatus = boolbtnStockAcroossCat = boolbtnPledgeRepledgeVal = boolbtnReferFriend = boolbtnCirculars = boolbtnITRForm = boolbtnInvestmentIdea = boolbtnTradingCalls = false;
        btnFinanRep.setOnClickListener(this);
        btnContractNote.setOnClickListener(this);
        btnForm10db.setOnClickListener(this);
        btnTrialBal.setOnClickListener(this);
        btnMarginDec.setOnClickListener(this);
        btnPaymentStatus.setOnClickListener(this);
        btnStockAcroossCat.setOnClickListener(this);
        btnPledgeRepledgeVal.setOnClickListener(this);
        btnReferFriend.setOnClickListener(this);
        btnCirculars.setOnClickListener(this);
        btnITRForm.setOnClickListener(this);
        btnInvestmentIdea.setOnClickListener(this);
        btnTradingCalls.setOnClickListener(this);
        // Filled in the same order as the listeners above, purely so the theme colour can be
        // applied in one loop.
        arrLayoutIds = new ArrayList<>();
        arrLayoutIds.add(btnFinanRep);
        arrLayoutIds.add(btnContractNote);
        arrLayoutIds.add(btnForm10db);
        arrLayoutIds.add(btnTrialBal);
        arrLayoutIds.add(btnMarginDec);
        arrLayoutIds.add(btnPaymentStatus);
        arrLayoutIds.add(btnStockAcroossCat);
        arrLayoutIds.add(btnPledgeRepledgeVal);
        arrLayoutIds.add(btnReferFriend);
        arrLayoutIds.add(btnCirculars);
        arrLayoutIds.add(btnITRForm);
        arrLayoutIds.add(btnInvestmentIdea);
        arrLayoutIds.add(btnTradingCalls);
        // MenuCheck only changes visibility and flags, and changeMenuTheme only changes colours,
        // so neither depends on the other's result.
        MenuCheck();
        changeMenuTheme();
    }

    /**
     * getInt returns 0 when idName was never saved, and 0 leaves every button with its layout
     * colour. Any other stored int is passed unchanged to setBackgroundColor as a packed ARGB
     * colour for all thirteen buttons.
     */
    private void changeMenuTheme() {

        SharedPreferences sharedpreferences = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("idName", 0);
        if (id != 0) {
            for (LinearLayout layout : arrLayoutIds) {
                layout.setBackgroundColor(id);
            }
        }

    }

    // Shows and enables the report menus the user has rights to
    private void MenuCheck() {
        // Each entry in Constants.menuList is compared as a string against fixed menu ids; a match
        // makes that button visible and sets its flag. Entries with no matching case are ignored,
        // duplicates repeat the same assignment, and an empty list leaves every flag false, so
        // every button then only shows the disabled message.
        for (int i = 0; i < Constants.menuList.size(); i++) {
            switch (Constants.menuList.get(i)) {
                case "538":
                    btnTrialBal.setVisibility(View.VISIBLE);
                    boolbtnTrialBal = true;
                    break;
                case "1903":
                    btnFinanRep.setVisibility(View.VISIBLE);
                    boolbtnFinanRep = true;
                    break;
                case "1261":
                    btnForm10db.setVisibility(View.VISIBLE);
                    boolbtnForm10db = true;
                    break;
                case "2111":
                    btnContractNote.setVisibility(View.VISIBLE);
                    boolbtnContractNote = true;
                    break;
                case "1695":
                    btnStockAcroossCat.setVisibility(View.VISIBLE);
                    boolbtnStockAcroossCat = true;
                    break;
                case "1541":
                    btnMarginDec.setVisibility(View.VISIBLE);
                    boolbtnMarginDec = true;
                    break;
                case "2376":
                    btnPaymentStatus.setVisibility(View.VISIBLE);
                    boolbtnPaymentStatus = true;
                    break;
                case "2898":
                    btnPledgeRepledgeVal.setVisibility(View.VISIBLE);
                    boolbtnPledgeRepledgeVal = true;
                    break;
                case "2918":
                    btnReferFriend.setVisibility(View.VISIBLE);
                    boolbtnReferFriend = true;
                    break;
                case "2919":
                    btnITRForm.setVisibility(View.VISIBLE);
                    boolbtnITRForm = true;
                    break;
                case "2922":
                    btnCirculars.setVisibility(View.VISIBLE);
                    boolbtnCirculars = true;
                    break;
                case "2933":
                    btnInvestmentIdea.setVisibility(View.VISIBLE);
                    boolbtnInvestmentIdea = true;
                    break;
                case "2934":
                    btnTradingCalls.setVisibility(View.VISIBLE);
                    boolbtnTradingCalls = true;
                    break;
            }
        }
    }

    /**
     * Long toast shown in place of any action when the clicked button's access flag is false.
     */
    public void showMsg() {
        Toast.makeText(MainMenusReport.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Stored for the request, which keeps its own copy until the web service answers.
        selector = v.getId();
        // In each case the selector test repeats the case label, so the flag alone chooses between
        // the toast and the action. Each branch is wrapped in a try whose catch only reads the
        // exception message, so a failure inside a branch ends the click with no further effect.
        switch (v.getId()) {
            case R.id.btnTrialBal:
                try {
                    if (boolbtnTrialBal == false && selector == R.id.btnTrialBal) {
                        showMsg();
                    } else {
                        // The spinner started here stops only in one of initiateSerViceCall's
                        // completion paths. Trial balance uses the twelve-parameter request with
                        // the getRegionZoneList method.
                        progressBar1.start();
                        ServiceCall("getRegionZoneList");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                break;
            case R.id.btnfinacial:
                try {
                    if (boolbtnFinanRep == false && selector == R.id.btnfinacial) {
                        showMsg();
                    } else {
                        progressBar1.start();
                        // Disabling these two buttons keeps them from being pressed while the
                        // request is pending; every result and error path in initiateSerViceCall
                        // enables them again.
                        btnFinanRep.setEnabled(false);
                        btnContractNote.setEnabled(false);
                        ServiceCall("getFinStmtUI");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnContract:
                try {
                    if (boolbtnContractNote == false && selector == R.id.btnContract) {
                        showMsg();
                    } else {
                        // Contract note makes no request: it sets the toolbar title in shared
                        // Constants and opens ContractNoteUI straight away.
                        Constants.ToolbarName = "Contract Note";
                        progressBar1.stop();
                        Intent ob = new Intent(MainMenusReport.this, ContractNoteUI.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnMarginDec:
                try {
                    if (boolbtnMarginDec == false && selector == R.id.btnMarginDec) {
                        showMsg();
                    } else {
                        progressBar1.stop();
                        // Margin declaration opens the same ContractNoteUI class; the toolbar
                        // title set here is the only difference from the contract note branch.
                        Constants.ToolbarName = "Margin Status Declaration";
                        Intent ob = new Intent(MainMenusReport.this, ContractNoteUI.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnForm10DB:
                try {
                    if (boolbtnForm10db == false && selector == R.id.btnForm10DB) {
                        showMsg();
                    } else {
                        // Screens opened directly stop the spinner first, because no request will
                        // follow to stop it.
                        progressBar1.stop();
                        Intent ob = new Intent(MainMenusReport.this, Form10DB.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnPaymentStatus:
                try {
                    if (boolbtnPaymentStatus == false && selector == R.id.btnPaymentStatus) {
                        showMsg();
                    } else {
                        // Payment status and pledge values open their screens without touching the
                        // spinner.
                        Intent ob = new Intent(MainMenusReport.this, PaymentRequestMain.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnStockAcroossCat:
                try {
                    if (boolbtnStockAcroossCat == false && selector == R.id.btnStockAcroossCat) {
                        showMsg();
                    } else {
                        progressBar1.stop();
                        Intent ob = new Intent(MainMenusReport.this, StockAcrossCategory.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnPledgeRepledgeVal:
                try {
                    if (boolbtnPledgeRepledgeVal == false && selector == R.id.btnPledgeRepledgeVal) {
                        showMsg();
                    } else {
                        Intent ob = new Intent(MainMenusReport.this, PledgeRepledgeValUserInput.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnReferFriend:
                try {
                    if (boolbtnReferFriend == false && selector == R.id.btnReferFriend) {
                        showMsg();
                    } else {
                        progressBar1.stop();
                        Intent ob = new Intent(MainMenusReport.this, ReferFriend.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnCirculars:
                try {
                    if (boolbtnCirculars == false && selector == R.id.btnCirculars) {
                        showMsg();
                    } else {
                        // Circulars disables the same two buttons as the financial report, even
                        // though it uses the six-parameter request.
                        progressBar1.start();
                        btnFinanRep.setEnabled(false);
                        btnContractNote.setEnabled(false);
                        ServiceCallCircular();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnITRForm:
                try {
                    if (boolbtnITRForm == false && selector == R.id.btnITRForm) {
                        showMsg();
                    } else {
                        progressBar1.stop();
                        Intent ob = new Intent(MainMenusReport.this, ITRReturnReport.class);
                        startActivity(ob);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnInvestmentIdea:
                try {
                    if (boolbtnInvestmentIdea == false && selector == R.id.btnInvestmentIdea) {
                        showMsg();
                    } else {
                        // Investment ideas and trading calls start the spinner but leave both
                        // buttons enabled while their request runs.
                        progressBar1.start();
                        ServiceCallResearchReport();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnTradingCalls:
                try {
                    if (boolbtnTradingCalls == false && selector == R.id.btnTradingCalls) {
                        showMsg();
                    } else {
                        progressBar1.start();
                        ServiceCallTradingCalls();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }

    }

    /**
     * Hides the soft keyboard before the request; if no view has focus, getCurrentFocus returns
     * null, the call throws, and the catch skips hiding.
     */
    private void ServiceCallTradingCalls() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }
        // Marks the request as live, so its reply is processed unless back is pressed before the
        // web call returns.
        checkbackpressed = "start";
        // Uses the same six named parameters as the research and circular builders, with the data
        // string first; only the method name, getTradingcalldetails, differs.
        PropertyInfo[] ar = new PropertyInfo[6];
        ar[0] = new PropertyInfo();
        ar[1] = new PropertyInfo();
        ar[2] = new PropertyInfo();
        ar[3] = new PropertyInfo();
        ar[4] = new PropertyInfo();
        ar[5] = new PropertyInfo();
        ar[0].setName("lcDataString");
        ar[0].setValue(Constants.LD_ConStr);
        ar[1].setName("lcUserName");
        ar[1].setValue(Constants.LD_UID);
        ar[2].setName("lcPassword");
        ar[2].setValue(Constants.LD_PWD);
        ar[3].setName("lcFirmNumber");
        ar[3].setValue(Constants.ConLDFirmNum);
        ar[4].setName("lcFinancialYear");
        ar[4].setValue(Constants.ConLDFinYrs);
        ar[5].setName("lcBranchId");
        ar[5].setValue(Constants.ConBranchId);
        initiateSerViceCall("getTradingcalldetails", ar);


    }

    /**
     * Same parameter set as the trading calls request, sent to getResearchdetails, but without
     * hiding the keyboard first.
     */
    private void ServiceCallResearchReport() {
        checkbackpressed = "start";
        PropertyInfo[] ar = new PropertyInfo[6];
        ar[0] = new PropertyInfo();
        ar[1] = new PropertyInfo();
        ar[2] = new PropertyInfo();
        ar[3] = new PropertyInfo();
        ar[4] = new PropertyInfo();
        ar[5] = new PropertyInfo();
        ar[0].setName("lcDataString");
        ar[0].setValue(Constants.LD_ConStr);
        ar[1].setName("lcUserName");
        ar[1].setValue(Constants.LD_UID);
        ar[2].setName("lcPassword");
        ar[2].setValue(Constants.LD_PWD);
        ar[3].setName("lcFirmNumber");
        ar[3].setValue(Constants.ConLDFirmNum);
        ar[4].setName("lcFinancialYear");
        ar[4].setValue(Constants.ConLDFinYrs);
        ar[5].setName("lcBranchId");
        ar[5].setValue(Constants.ConBranchId);
        initiateSerViceCall("getResearchdetails", ar);
    }

    /**
     * Same six parameters again, sent to getCirculardetails; the reply is routed by the circulars
     * case in fileHandler.
     */
    private void ServiceCallCircular() {

        checkbackpressed = "start";
        PropertyInfo[] ar = new PropertyInfo[6];
        ar[0] = new PropertyInfo();
        ar[1] = new PropertyInfo();
        ar[2] = new PropertyInfo();
        ar[3] = new PropertyInfo();
        ar[4] = new PropertyInfo();
        ar[5] = new PropertyInfo();
        ar[0].setName("lcDataString");
        ar[0].setValue(Constants.LD_ConStr);
        ar[1].setName("lcUserName");
        ar[1].setValue(Constants.LD_UID);
        ar[2].setName("lcPassword");
        ar[2].setValue(Constants.LD_PWD);
        ar[3].setName("lcFirmNumber");
        ar[3].setValue(Constants.ConLDFirmNum);
        ar[4].setName("lcFinancialYear");
        ar[4].setValue(Constants.ConLDFinYrs);
        ar[5].setName("lcBranchId");
        ar[5].setValue(Constants.ConBranchId);
        initiateSerViceCall("getCirculardetails", ar);
    }

    /**
     * Builds the twelve-parameter request used for both trial balance and the financial statement,
     * with the firm number first instead of the data string.
     */
    private void ServiceCall(String methodName) {
        checkbackpressed = "start";
        PropertyInfo[] ar = new PropertyInfo[12];
        ar[0] = new PropertyInfo();
        ar[1] = new PropertyInfo();
        ar[2] = new PropertyInfo();
        ar[3] = new PropertyInfo();
        ar[4] = new PropertyInfo();
        ar[5] = new PropertyInfo();
        ar[6] = new PropertyInfo();
        ar[7] = new PropertyInfo();
        ar[8] = new PropertyInfo();
        ar[9] = new PropertyInfo();
        ar[10] = new PropertyInfo();
        ar[11] = new PropertyInfo();
        ar[0].setName("lcFirmNumber");
        ar[0].setValue(Constants.ConLDFirmNum);
        ar[1].setName("lcUserName");
        ar[1].setValue(Constants.LD_UID);
        ar[2].setName("lcPassword");
        ar[2].setValue(Constants.LD_PWD);
        ar[3].setName("lcDataString");
        ar[3].setValue(Constants.LD_ConStr);
        ar[4].setName("lcFinancialYear");
        ar[4].setValue(Constants.ConLDFinYrs);
        ar[5].setName("lcExtension");
        // Extension, data directory and IP address go out as empty strings, while the session id
        // and cloud-computing fields go out as the integer 0.
        ar[5].setValue("");
        ar[6].setName("lcDatadirectory");
        ar[6].setValue("");
        ar[7].setName("lndatasessionid");
        ar[7].setValue(0);
        ar[8].setName("lcLoginDate");
        ar[8].setValue(Constants.ConTodayDate);
        ar[9].setName("lcBranchId");
        // Only this builder trims the branch id, so a stored value of " 12 " is sent here as "12"
        // but untrimmed by the six-parameter builders.
        ar[9].setValue(Constants.ConBranchId.trim());
        ar[10].setName("lcIpaddress");
        ar[10].setValue("");
        ar[11].setName("lnCloudcomputing");
        ar[11].setValue(0);

        initiateSerViceCall(methodName, ar);
    }

    /**
     * Runs the named web method with the given parameters off the main thread, then classifies the
     * reply text and posts all view work back to the main looper, because views may only be
     * changed on the UI thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        // A final local copy, so the anonymous runnables can read it later; the success switch
        // uses this copy, not the field.
        final Integer requestSelector = selector;
        Thread loading = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Blocks the worker thread until the service answers; Android refuses network
                    // calls on the main thread, so this must stay inside the thread.
                    String ServiceResp = AndroidUtils.callWebService(methodName, properties);
                    // After a back press no dialog or navigation happens for this reply; the check
                    // is made once, after the call returns.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(ServiceResp);
                    }
                } catch (Exception e) {
                    // A thrown web call shows no message; this only stops the spinner and enables
                    // the two buttons again, on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                btnFinanRep.setEnabled(true);
                                btnContractNote.setEnabled(true);
                            } catch (Exception ex) {
                                ex.getMessage();
                                progressBar1.stop();
                                btnFinanRep.setEnabled(true);
                                btnContractNote.setEnabled(true);
                            }
                        }
                    });
                }
            }


            // Runs on the worker thread and decides which of four outcomes the reply is:
            // connection failure, "99~" success, "01~" message, or anything else shown as text.
            private void fileHandler(final String ServiceResp) {
                try {
                    // Timeouts, unresolved host names, the HTTP 500 text and empty or blank
                    // replies all count as connection failures. Example: a reply of "   " trims to
                    // "" and lands here.
                    if (ServiceResp.equals("java.net.SocketTimeoutException") || ServiceResp.trim().contains("No address associated with hostname") || ServiceResp.trim().equals("") || ServiceResp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || ServiceResp.trim().equals("") || ServiceResp.trim().equals("java.net.SocketTimeoutException") || ServiceResp.trim().contains("No address associated with hostname")) {
                        // The failure alert appears after a one-second delay, and the spinner
                        // keeps turning until the user presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    // Not cancelable, so OK is the only way to close it, and its
                                    // listener is what resets the spinner and buttons.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            btnFinanRep.setEnabled(true);
                                            btnContractNote.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the spinner and
                                    // buttons are reset after 10 ms with no alert.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            btnFinanRep.setEnabled(true);
                                            btnContractNote.setEnabled(true);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (ServiceResp.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The spinner and buttons are reset before navigating, so they
                                    // are already idle when the user comes back here.
                                    progressBar1.stop();
                                    btnFinanRep.setEnabled(true);
                                    btnContractNote.setEnabled(true);
                                    // The target screen is chosen from the id of the click that
                                    // started this request, captured when the request began.
                                    switch (requestSelector) {
                                        case R.id.btnfinacial:
                                            // The whole reply, prefix included, is handed to the
                                            // next screen through the static
                                            // Constants.ServiceResp.
                                            Constants.ServiceResp = ServiceResp;
                                            Constants.ToolbarName = "Financial Statement";
                                            Intent os = new Intent(MainMenusReport.this, FinancialUI.class);
                                            startActivity(os);
                                            break;
                                        case R.id.btnTrialBal:
                                            Constants.ServiceResp = ServiceResp;
                                            Constants.ToolbarName = "Trial Balance";
                                            Intent oss = new Intent(MainMenusReport.this, TrialBalanceUI.class);
                                            startActivity(oss);
                                            break;
                                        // Circulars sets no toolbar title, so
                                        // Constants.ToolbarName keeps whatever value an earlier
                                        // screen left in it.
                                        case R.id.btnCirculars:
                                            Constants.ServiceResp = ServiceResp;
                                            Intent mt = new Intent(MainMenusReport.this, CircularDetailsReport.class);
                                            startActivity(mt);
                                            break;
                                        case R.id.btnInvestmentIdea:
                                            Constants.ToolbarName = "Investment Ideas";
                                            Constants.ServiceResp = ServiceResp;
                                            Intent iir = new Intent(MainMenusReport.this, InvestmentIdeaMain.class);
                                            startActivity(iir);
                                            break;
                                        case R.id.btnTradingCalls:
                                            Constants.ToolbarName = "Trading Calls";
                                            Constants.ServiceResp = ServiceResp;
                                            // Trading calls opens the same InvestmentIdeaMain
                                            // class as investment ideas; only the toolbar title
                                            // tells the two apart.
                                            Intent tiir = new Intent(MainMenusReport.this, InvestmentIdeaMain.class);
                                            startActivity(tiir);
                                            break;
                                    }

                                } catch (Exception e) {
                                    e.getMessage();
                                    btnFinanRep.setEnabled(true);
                                    btnContractNote.setEnabled(true);
                                }

                            }
                        }, 50);
                    } else if (ServiceResp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Shows the text after the three-character prefix; for example
                                // "01~No records" is shown as "No records".
                                alertDialog.setMessage(ServiceResp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        btnFinanRep.setEnabled(true);
                                        btnContractNote.setEnabled(true);
                                    }
                                });
                                try {
                                    // A failure to show the dialog is caught here, and the spinner
                                    // then keeps running because only the OK listener stops it.
                                    alertDialog.show();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Any reply that matched none of the prefixes is shown trimmed,
                                // exactly as received.
                                alertDialog.setMessage(ServiceResp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        btnFinanRep.setEnabled(true);
                                        btnContractNote.setEnabled(true);
                                    }
                                });
                                try {
                                    alertDialog.show();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    // If the reply is null, the first equals throws and control lands here,
                    // resetting the spinner and buttons after 10 ms.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            btnFinanRep.setEnabled(true);
                            btnContractNote.setEnabled(true);
                        }
                    }, 10);
                }
            }
        });
        // onClick returns as soon as the thread starts; the result arrives later through the
        // posted runnables.
        loading.start();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main appear as the action bar menu.
        return true;
    }

    public void showPopup(View v) {
        // Builds a popup anchored to the given view with logout and change-password actions.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The two checks are separate ifs, but a menu item has only one id, so at most one
                // of them runs.
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MainMenusReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // The NO listener is empty; an AlertDialog button closes the dialog on its
                    // own.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // commit writes synchronously, so every key in LoginPref is gone
                            // before LoginActivity starts.
                            editor.clear().commit();
                            Toast.makeText(MainMenusReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(MainMenusReport.this, LoginActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in the
                            // task, the activities above it are closed.
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        }
                    });
                    alertDialog.show();
                }
                if (item.getItemId() == R.id.chngPass) {
                    Intent as = new Intent(MainMenusReport.this, LDChangepassword.class);
                    startActivity(as);
                }
                // Returning false reports the click as not consumed, for both actions.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the menu just inflated and inflates menu_main again, so the
        // popup ends with one copy of the items.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }

    /**
     * Despite its name this is not a framework callback; here only showPopup calls it. Each
     * findItem must find its id in menu_main, or the following setTitle or setVisible call throws.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem loginname = menu.findItem(R.id.loginName);
        loginname.setTitle("Welcome " + Constants.LD_UID);
        MenuItem menuhmpg = menu.findItem(R.id.refrr);
        MenuItem menusItem = menu.findItem(R.id.menus);
        MenuItem submenu = menu.findItem(R.id.submenus);
        MenuItem changepass = menu.findItem(R.id.chngPass);
        MenuItem firmItem = menu.findItem(R.id.firm);
        // Shows the firm name and change password item, and hides the three navigation items,
        // which this screen does not use.
        firmItem.setVisible(true);
        firmItem.setTitle(Constants.FirmName);
        changepass.setVisible(true);
        menuhmpg.setVisible(false);
        menusItem.setVisible(false);
        submenu.setVisible(false);
        // Passes the popup's menu to the activity's onPrepareOptionsMenu; showPopup ignores the
        // returned value.
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, so a worker thread that already passed its check still handles its
        // reply.
        checkbackpressed = "stop";
    }

    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
