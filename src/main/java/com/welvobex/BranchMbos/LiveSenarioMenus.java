/*
 * Shows a menu of six tiles and routes each tap either straight to another screen or through a web
 * service call. A tile is shown and enabled only when its numeric code appears in
 * Constants.menuList. Service-backed tiles block window touches and start a spinner. They build a
 * PropertyInfo array from login values in Constants and hand it to initiateSerViceCall, which
 * calls AndroidUtils.callWebService on a worker thread and posts every outcome to the main looper.
 * A reply starting "99~" is stored in Constants.ServiceResp and opens the screen matching
 * selector; any other reply shows an alert whose OK button stops the spinner and restores touches.
 * The checkbackpressed field is set to "start" before each call and to "stop" on back press, and
 * it decides whether a finished call's reply is handled at all.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class LiveSenarioMenus extends AppCompatActivity implements View.OnClickListener {

    /**
     * The six tiles, each bound in onCreate and routed through this activity's onClick, which
     * tells them apart by view id.
     */
    LinearLayout btnLiveOblig,btnRakshak,btnLimitRequest,btnRakDashboard,btnExpPayinPayout,btnPeakMarginShortfall;
    RotateLoading progressBar1;
    ImageView searchMenu;
    /**
     * Set to "start" by each service method and to "stop" by onBackPressed; the worker thread
     * skips fileHandler when it reads "stop". The initial empty value counts as not stopped.
     */
    String checkbackpressed="";
    /**
     * Holds the Intent for the screen opened after a "99~" reply.
     */
    Intent it;
    /**
     * One flag per tile, true only when MenuCheck finds that tile's code in Constants.menuList;
     * onClick shows showMsg for any tile whose flag is false.
     */
    Boolean boolbtnLiveOblig,boolbtnRakshak, boolbtnLimitRequest, boolbtnRakDashboard,
    boolbtnExpPayinPayout, boolbtnPeakMarginShortfall;

    LinearLayout layout;
    Boolean boollayout;

    /**
     * Id of the last tapped tile, written at the start of onClick and read on the main thread when
     * a "99~" reply arrives to pick the screen to open.
     */
    Integer selector;
    /**
     * Preference file names: the first is cleared on logout, the second supplies the tile colour
     * read by changeMenuTheme.
     */
    public String MyPREFERENCES = "LoginPref";
    public String MyThemePREFERENCES = "ColorPickerPref";
    /**
     * The same six tiles in list form, so changeMenuTheme can recolour them in one loop.
     */
    List<LinearLayout> arrLayoutIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_senario_menus);
        layout=(LinearLayout)findViewById(R.id.ldLayout);
        btnLiveOblig=(LinearLayout)findViewById(R.id.btnLiveOblig);
        btnRakshak=(LinearLayout)findViewById(R.id.btnRakshak);
        btnLimitRequest=(LinearLayout)findViewById(R.id.btnLimitRequest);
        btnRakDashboard=(LinearLayout)findViewById(R.id.btnRakDashboard);
        btnExpPayinPayout=(LinearLayout)findViewById(R.id.btnExpPayinPayout);
        btnPeakMarginShortfall=(LinearLayout)findViewById(R.id.btnPeakMarginShortfall);

        searchMenu=(ImageView) findViewById(R.id.searchMenu);
        progressBar1=(RotateLoading)findViewById(R.id.basic);
        searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LiveSenarioMenus.this,SearchMenus.class);
                startActivity(i);
            }
        });

        btnLiveOblig.setOnClickListener(this);
        btnRakshak.setOnClickListener(this);
        btnLimitRequest.setOnClickListener(this);
        btnRakDashboard.setOnClickListener(this);
        btnExpPayinPayout.setOnClickListener(this);
        btnPeakMarginShortfall.setOnClickListener(this);

        // Flags start false, so a tile whose code is missing from menuList is treated as disabled;
        // MenuCheck must run after this to turn the permitted ones on.
        boolbtnLiveOblig = false;
        boolbtnRakshak= false;
        boolbtnLimitRequest= false;
        boolbtnRakDashboard= false;
        boolbtnExpPayinPayout= false;
        boolbtnPeakMarginShortfall= false;

        // Array Creation of Layout IDs
        arrLayoutIds = new ArrayList<>();
        arrLayoutIds.add(btnLiveOblig);
        arrLayoutIds.add(btnRakshak);
        arrLayoutIds.add(btnLimitRequest);
        arrLayoutIds.add(btnRakDashboard);
        arrLayoutIds.add(btnExpPayinPayout);
        arrLayoutIds.add(btnPeakMarginShortfall);

        // MenuCheck has to follow the flag reset above, or every tile would be switched back off.
        // changeMenuTheme needs arrLayoutIds filled first.
        MenuCheck();
        changeMenuTheme();

        // Shared report, toolbar and client selections are reset each time this screen is created,
        // so the next screen starts without values left from an earlier one.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
    }

    /**
     * Reads an int colour stored under "idName" in the theme preferences and paints every tile
     * with it. A stored 0, which is also what a missing key returns, leaves the backgrounds from
     * the layout as they are.
     */
    private void changeMenuTheme() {
        SharedPreferences sp1 = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        int crdefault= sp1.getInt("idName", 0);
        if(crdefault!=0)
        {
            for (LinearLayout Layout: arrLayoutIds)
            {
                Layout.setBackgroundColor(crdefault);
            }
        }
    }

    /**
     * Walks Constants.menuList and, for each code matching one of six cases, shows that tile and
     * sets its flag. Codes matching no case are ignored, and duplicates just set the same tile
     * again. An empty list leaves every flag false. It only makes tiles visible and never hides
     * one. Example: a list of "306" and "2868" enables btnLiveOblig and btnLimitRequest, and the
     * other four stay disabled.
     */
    private void MenuCheck()
    {
        for (int count = 0; count < Constants.menuList.size(); count++)
        {
            String value = Constants.menuList.get(count);
            switch(value) {
                /* Live Senario*/
                case "306":
                    btnLiveOblig.setVisibility(View.VISIBLE);
                    boolbtnLiveOblig=true;
                    break;

                case "2586":
                    btnRakshak.setVisibility(View.VISIBLE);
                    boolbtnRakshak=true;
                    break;

                case "2842":
                    btnRakDashboard.setVisibility(View.VISIBLE);
                    boolbtnRakDashboard=true;
                    break;

                case "2868":
                    btnLimitRequest.setVisibility(View.VISIBLE);
                    boolbtnLimitRequest=true;
                    break;

                case "2927":
                    btnExpPayinPayout.setVisibility(View.VISIBLE);
                    boolbtnExpPayinPayout=true;
                    break;

                case "2928":
                    btnPeakMarginShortfall.setVisibility(View.VISIBLE);
                    boolbtnPeakMarginShortfall=true;
                    break;

            }
        }
    }

    /**
     * Shown for a tap on any tile whose permission flag is false.
     */
    public void showMsg()
    {
        Toast.makeText(LiveSenarioMenus.this, "This menu is disabled. Kindly enable it using menu level security",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the tapped id in selector before branching, because the reply handler reads it later
     * to decide which screen to open. Each case first checks its own flag; a false flag shows
     * showMsg, and the inner break leaves the switch. Three tiles start a service call with the
     * spinner, and the other three open their screen at once. An exception inside a case is caught
     * and ignored, so the tap has no effect.
     */
    public void onClick(View arg0)
    {  selector=arg0.getId();
        switch (arg0.getId()) {
            case R.id.btnLiveOblig:
                try
                {
                    // Inside this case selector always equals the case id, so only the flag
                    // decides which branch runs.
                    if(boolbtnLiveOblig==false&&selector==R.id.btnLiveOblig)
                    {
                        showMsg();
                        break;
                    }
                    else {
                        // The spinner starts before the call and is stopped on the main thread by
                        // whichever reply or error path runs later.
                        progressBar1.start();
                        ServiceLiveObligation();
                    }
                }
                catch (Exception e)
                {
                }
                break;

            case R.id.btnRakshak:
                try
                {
                    if(boolbtnRakshak==false&&selector==R.id.btnRakshak)
                    {
                        showMsg();
                        break;
                    }
                    else {
                        // This tile needs no service call: RakshakMain opens at once, and touches
                        // are never blocked.
                        Intent intent = new Intent(LiveSenarioMenus.this, RakshakMain.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                }
                break;

            case R.id.btnLimitRequest:
                try
                {
                    if(boolbtnLimitRequest==false&&selector==R.id.btnLimitRequest)
                    {
                        showMsg();
                        break;
                    }
                    else {
                        progressBar1.start();
                        ServiceCallLimitReq();
                    }
                }
                catch (Exception e)
                {
                }
                break;

            case R.id.btnRakDashboard:
                try
                {
                    if(boolbtnRakDashboard==false&&selector==R.id.btnRakDashboard)
                    {
                        showMsg();
                        break;
                    }
                    else {
                        progressBar1.start();
                        ServiceCallRakshakDashboard();
                    }
                }
                catch (Exception e)
                {
                }
                break;

            case R.id.btnExpPayinPayout:
                try
                {
                    if(boolbtnExpPayinPayout==false&&selector==R.id.btnExpPayinPayout)
                    {
                        showMsg();
                        break;
                    }
                    else {
                        Intent intent = new Intent(LiveSenarioMenus.this, ExpectedPayInPayoutUI.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                }
                break;

            case R.id.btnPeakMarginShortfall:
                try
                {
                    if(boolbtnPeakMarginShortfall==false&&selector==R.id.btnPeakMarginShortfall)
                    {
                        showMsg();
                        break;
                    }
                    else {
                        Intent intent = new Intent(LiveSenarioMenus.this, PeakMarginShortFall.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                }
                break;
        }
    }


    /**
     * Hides the soft keyboard first. If nothing has focus, getCurrentFocus returns null and the
     * resulting exception is caught, so the call still goes ahead. It then sends the five login
     * values from Constants plus a fixed Parameter of "0" to HO_ManagementDashboard.
     */
    private void ServiceCallRakshakDashboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(LiveSenarioMenus.this.getCurrentFocus()
                            .getWindowToken(),
                    0);
        } catch (Exception e) {
        }

        // Like the other service calls, this blocks touches on the window until a reply handler
        // clears FLAG_NOT_TOUCHABLE, so selector cannot change while it runs.
        checkbackpressed="start";
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Six slots, indexes 0 to 5. Adding a parameter means growing the array to match.
        PropertyInfo[] propertyArray = new PropertyInfo[6];

        propertyArray[0] = new PropertyInfo();
        propertyArray[0].setName("lcUserName");
        propertyArray[0].setValue(Constants.LD_UID);
        propertyArray[1] = new PropertyInfo();
        propertyArray[1].setName("lcPassword");
        propertyArray[1].setValue(Constants.LD_PWD);
        propertyArray[2] = new PropertyInfo();
        propertyArray[2].setName("lcDataString");
        propertyArray[2].setValue(Constants.LD_ConStr);
        propertyArray[3] = new PropertyInfo();
        propertyArray[3].setName("lcFirmNumber");
        propertyArray[3].setValue(Constants.ConLDFirmNum);
        propertyArray[4] = new PropertyInfo();
        propertyArray[4].setName("lcFinancialYear");
        propertyArray[4].setValue(Constants.ConLDFinYrs); //lcFinancialYear
        propertyArray[5] = new PropertyInfo();
        propertyArray[5].setName("Parameter");
        propertyArray[5].setValue("0"); //Parameter "0"

        initiateSerViceCall("HO_ManagementDashboard",propertyArray);
    }

    /**
     * Blocks touches, then sends thirteen named values to getExchangeObligation. These are the
     * same five login values as the other calls, today's date from Constants.ConTodayDate, the
     * branch id, false for lbTurnOverOnStrikePrice, empty strings for the output directory and
     * exchange, and fixed text for the remaining fields.
     */
    private void ServiceLiveObligation() {
        checkbackpressed="start";
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The size 13 matches the indexes 0 to 12 filled below, so a new parameter needs a larger
        // array.
        PropertyInfo[] propertyArray = new PropertyInfo[13];

        propertyArray[0] = new PropertyInfo();
        propertyArray[0].setName("lcUserName");
        propertyArray[0].setValue(Constants.LD_UID);
        propertyArray[1] = new PropertyInfo();
        propertyArray[1].setName("lcPassword");
        propertyArray[1].setValue(Constants.LD_PWD);
        propertyArray[2] = new PropertyInfo();
        propertyArray[2].setName("lcDataString");
        propertyArray[2].setValue(Constants.LD_ConStr);
        propertyArray[3] = new PropertyInfo();
        propertyArray[3].setName("lcFirmNumber");
        propertyArray[3].setValue(Constants.ConLDFirmNum);
        propertyArray[4] = new PropertyInfo();
        propertyArray[4].setName("lcFinancialYear");
        propertyArray[4].setValue(Constants.ConLDFinYrs); //lcFinancialYear
        propertyArray[5] = new PropertyInfo();
        propertyArray[5].setName("lcTemporayString");
        propertyArray[5].setValue("~forgetme");
        propertyArray[6] = new PropertyInfo();
        propertyArray[6].setName("lcTransactionDate");
        propertyArray[6].setValue(Constants.ConTodayDate);  // Value = DateString
        propertyArray[7] = new PropertyInfo();
        propertyArray[7].setName("lcLocalOutPutDir");
        propertyArray[7].setValue("");
        propertyArray[8] = new PropertyInfo();
        propertyArray[8].setName("lcAppCalledFrom");
        propertyArray[8].setValue("%@T^S-S(*&%");
        propertyArray[9] = new PropertyInfo();
        propertyArray[9].setName("lcBranchCode");
        propertyArray[9].setValue(Constants.ConBranchId);
        propertyArray[10] = new PropertyInfo();
        propertyArray[10].setName("lbTurnOverOnStrikePrice");
        propertyArray[10].setValue(false); // Value  false
        propertyArray[11] = new PropertyInfo();
        propertyArray[11].setName("lcExchange");
        propertyArray[11].setValue("");
        propertyArray[12] = new PropertyInfo();
        propertyArray[12].setName("lcComputerName");
        propertyArray[12].setValue("LD Mobile");

        initiateSerViceCall("getExchangeObligation",propertyArray);
    }

    /**
     * Sends only the user name, password, data string and branch id to GetLimitType. Unlike the
     * other two calls, it sends no firm number or financial year.
     */
    private void ServiceCallLimitReq() {
        checkbackpressed="start";
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        PropertyInfo[] propertyArray = new PropertyInfo[4];

        propertyArray[0] = new PropertyInfo();
        propertyArray[0].setName("lcUserName");
        propertyArray[0].setValue(Constants.LD_UID);        //lcUserName
        propertyArray[1] = new PropertyInfo();
        propertyArray[1].setName("lcPassword");
        propertyArray[1].setValue(Constants.LD_PWD); 	//lcPassword
        propertyArray[2] = new PropertyInfo();
        propertyArray[2].setName("lcDataString");
        propertyArray[2].setValue(Constants.LD_ConStr);	//lcDataString
        propertyArray[3] = new PropertyInfo();
        propertyArray[3].setName("lcBranchId");
        propertyArray[3].setValue(Constants.ConBranchId);//lcBranchId
        initiateSerViceCall("GetLimitType",propertyArray);
    }

    /**
     * Runs the blocking AndroidUtils.callWebService on a new thread so the UI thread is not held
     * up, then passes the reply to fileHandler on that same worker thread. fileHandler only
     * classifies the text; every UI change is posted to the main looper, because views and dialogs
     * must be touched there. If callWebService throws, the catch posts a runnable that stops the
     * spinner and clears FLAG_NOT_TOUCHABLE without showing any message.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyArray) {

        Thread serviceThread = new Thread() {
            public void run() {
                try {
                    String responsse="";
                    responsse = AndroidUtils.callWebService(serviceName, propertyArray);
                    // checkbackpressed is read only after the call returns. If back was pressed
                    // meanwhile, the reply is dropped and no dialog or screen is posted.
                    if(!checkbackpressed.equals("stop")) fileHandler(responsse);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                            catch (Exception ex)
                            {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });

                }
            }

            // Sorts the reply into four outcomes, checked in order: connection failure, "99~"
            // success, "01~" server message, and anything else. Each outcome ends with the spinner
            // stopped and touches restored, either at once or when the user presses OK on an
            // alert.
            private void fileHandler(final String resp) {
                try {
                    // Failures come back as text. A timeout, an unresolvable host, an empty reply
                    // or an HTTP 500 message all lead to the same "Server cannot be connected"
                    // alert, shown after 1000 ms. A null resp would throw here and fall to the
                    // outer catch, which only releases the screen.
                    if (resp.equals("java.net.SocketTimeoutException") || (resp.trim().contains("No address associated with hostname")
                    ) || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog alert = new android.app.AlertDialog.Builder(LiveSenarioMenus.this).create();
                                    alert.setTitle("Alert");
                                    // The alert cannot be cancelled, so OK is the only way to stop
                                    // the spinner and release the blocked touches.
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected\nPlease Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();

                                } catch (Exception e) {
                                    // If building or showing the dialog fails, the screen is still
                                    // released 10 ms later and is not left untouchable.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                    else if (resp.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Touches are released before the next screen starts, so
                                    // returning to this screen finds it usable.
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The next screen is chosen from selector as it is when the
                                    // reply is handled. Touches stay blocked until then, so it still
                                    // holds the button that started the call. Only the three
                                    // service-backed buttons have a case. Any other id opens nothing
                                    // and only stops the spinner.
                                    switch (selector) {

                                        case R.id.btnLiveOblig: {
                                            Constants.ServiceResp = resp;
                                            it = new Intent(LiveSenarioMenus.this, LiveObligation.class);
                                            startActivity(it);
                                        }
                                        break;

                                        case R.id.btnLimitRequest: {
                                            Constants.ServiceResp = resp;
                                            it = new Intent(LiveSenarioMenus.this, LimitRequestReport.class);
                                            startActivity(it);
                                        }
                                        break;

                                        case R.id.btnRakDashboard: {
                                            Constants.ServiceResp = resp;
                                            it = new Intent(LiveSenarioMenus.this, RakshakDashboardMain.class);
                                            startActivity(it);
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                        }, 50);
                    }
                    else if (resp.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(LiveSenarioMenus.this).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(LiveSenarioMenus.this).create();
                                alert.setCancelable(false);
                                alert.setTitle("Alert");
                                alert.setMessage(resp.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }
                }
                catch (Exception e) {
                    // Covers exceptions thrown while classifying the reply, such as a null resp.
                    // The screen is released 10 ms later with no message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        };
        serviceThread.start();
    }

    /**
     * Inflates menu_main into the options menu; returning true lets it be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Opens a popup anchored to v and handles two of its items. Logout asks for confirmation; YES
     * clears every key in the login preferences with a synchronous commit, then starts
     * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP. Change password opens LDChangepassword. The
     * listener returns false for every item.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {@Override
        public boolean onMenuItemClick(MenuItem item) {
             if(item.getItemId()==R.id.logout) {
                AlertDialog alert = new AlertDialog.Builder(LiveSenarioMenus.this).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Are you sure you want to logout ?");
                // setButton and setButton2 fill two separate dialog buttons; NO does nothing
                // beyond closing the dialog.
                alert.setButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.setButton2("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.clear();
                        editor.commit();
                        Toast.makeText(LiveSenarioMenus.this,"Logout successfully",Toast.LENGTH_SHORT).show();
                        Intent in=new Intent(LiveSenarioMenus.this,LoginActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                    }
                });
                alert.show();
            }
             if(item.getItemId()==R.id.chngPass){
                 Intent inet=new Intent(LiveSenarioMenus.this,LDChangepassword.class);
             startActivity(inet);
            }
            return false;
         }
        });
        // onPrepareOptionsMenu2 clears this menu and inflates it again, so the items shown are the
        // ones it configures.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the menu from scratch. It sets the greeting from the user id and the firm title
     * from Constants.FirmName, shows change password, and hides refresh, menus and submenus. Each
     * findItem assumes the item exists in menu_main; a missing one would return null and the next
     * call on it would throw. Returns whatever the base onPrepareOptionsMenu returns.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // logged in user name
        MenuItem item = menu.findItem(R.id.loginName);
        item.setTitle("Welcome " + Constants.LD_UID);
        MenuItem itemRefresh = menu.findItem(R.id.refrr);
        MenuItem itemMenu = menu.findItem(R.id.menus);
        MenuItem itemSubMenu = menu.findItem(R.id.submenus);
        MenuItem change=menu.findItem(R.id.chngPass);
        MenuItem firmName = menu.findItem(R.id.firm);
        firmName.setVisible(true);
        firmName.setTitle(Constants.FirmName);
        change.setVisible(true);
        itemRefresh.setVisible(false);
        itemMenu.setVisible(false);
        itemSubMenu.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets checkbackpressed to "stop" so a service call still running drops its reply instead of
     * showing a dialog or opening a screen. Setting it after super is enough, because the worker
     * reads it only once the call returns.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkbackpressed="stop";
    }

    /**
     * finish is called while the activity is already being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
