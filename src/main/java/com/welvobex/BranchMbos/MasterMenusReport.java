/*
 * Shows a report menu screen with two tiles: one opens the client master screen, and the other
 * fetches client inward details from a web service and opens a report with them. Which tiles are
 * enabled comes from codes in Constants.menuList, read once at creation; a disabled tile only
 * shows a toast. The fetch builds seven named parameters from login and firm values held in
 * Constants, runs the call on a background thread, and posts each outcome back to the main thread.
 * A reply starting with 99~ either reports no records or is stored in Constants.ServiceResp before
 * the report opens; other replies show an alert. While a fetch runs, a spinner turns and the
 * window ignores touches until one of the result handlers clears that flag.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

public class MasterMenusReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of the preferences file holding login data; the logout action in showPopup clears this
     * whole file.
     */
    public String MyPREFERENCES = "LoginPref";
    LinearLayout layout;
    /**
     * Id of the last clicked view, set in onClick and read later on the main thread by fileHandler
     * to decide whether a successful reply opens the inward report.
     */
    Integer selector;
    LinearLayout btnClientMaster, btnClientOpnStatus;
    ImageView searchMenu;
    Intent it;
    RotateLoading progressBar1;
    String checkbackpressed ="";
    /**
     * Each flag is set to false in onCreate and turned true by menuCheck only when its code
     * appears in the menu list.
     */
    Boolean boolMaster, boolPreClientOpen;
    /**
     * Tiles that changeMenuTheme recolors; a tile missing from this list keeps its layout
     * background.
     */
    List<LinearLayout> arrLayoutIds;
    /**
     * Preferences file holding the chosen theme colour under the key "idName".
     */
    public String MyThemePREFERENCES = "ColorPickerPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_menus_report);
        layout = findViewById(R.id.ldLayout);
        btnClientMaster = findViewById(R.id.btnClientMAster);
        btnClientOpnStatus = findViewById(R.id.btnClientOpnStatus);
        searchMenu = findViewById(R.id.searchMenu);

        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(MasterMenusReport.this, SearchMenus.class);
                startActivity(i1);
            }
        });


        // The list must be filled before changeMenuTheme runs below, or no tile would be
        // recolored.
        arrLayoutIds = new ArrayList<>();
        arrLayoutIds.add(btnClientMaster);
        arrLayoutIds.add(btnClientOpnStatus);

        btnClientMaster.setOnClickListener(this);
        btnClientOpnStatus.setOnClickListener(this);

        // Both flags start false so that a tile stays disabled unless menuCheck finds its code.
        boolPreClientOpen = false;
        boolMaster = false;

        menuCheck();
        changeMenuTheme();

        // Shared report and client selection values are emptied each time this screen is created,
        // so screens opened from here start with no earlier selection.
        Constants.ReportName = "";
        Constants.ToolbarName = "";
        Constants.selClientCode= "";
        Constants.lastSelClient= "";

    }

    /**
     * Reads the colour int saved under "idName". The value 0, which is also the default when the
     * key is absent, means no colour was chosen and the tiles are left alone; any other value
     * becomes the background of every tile in arrLayoutIds.
     */
    private void changeMenuTheme() {

        SharedPreferences shared = getSharedPreferences(MyThemePREFERENCES, Context.MODE_PRIVATE);
        int idName = (shared.getInt("idName", 0));

        if (idName != 0) {
            for (LinearLayout li : arrLayoutIds) {
                li.setBackgroundColor(idName);
            }
        }
    }

    /**
     * Scans the shared menu list for two codes, and a match sets the flag for its tile. A repeated
     * code sets the same flag again. Any exception, for example a null list, is caught and leaves
     * the flags at the values already set.
     */
    private void menuCheck() {
        try {
            for (int i = 0; i < Constants.menuList.size(); i++) {

                switch (Constants.menuList.get(i)) {
                    case "9991":
                        boolPreClientOpen = true;
                        break;
                    case "1277":
                        boolMaster = true;
                        break;
                }
            }
        }
        catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        // The id is stored before branching because the service reply is handled later on another
        // path that only has this field to tell which tile started it.
        selector = v.getId();
        switch (v.getId()){

            case R.id.btnClientMAster:
                try {
                    // With boolMaster true the client master screen opens directly; this tile
                    // makes no service call and starts no spinner.
                    if (boolMaster || selector != R.id.btnClientMAster) {
                        Intent it = new Intent(MasterMenusReport.this, ClientMasterMain.class);
                        startActivity(it);
                    } else {
                        showMsg();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                }
                break;

            case R.id.btnClientOpnStatus:
                try {
                    // A disabled tile only shows the toast. Otherwise the spinner starts and
                    // touches are blocked before the call, so the tile cannot be tapped again
                    // while the worker thread runs; the result handlers clear the block when they
                    // finish or when their alert is dismissed.
                    if (!(boolPreClientOpen) && selector == R.id.btnClientOpnStatus) {
                        showMsg();
                    } else{
                        progressBar1.start();
                        MasterMenusReport.this.getWindow().setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE);
                        ServiceCallClientInward();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

        }
    }

    public void showMsg() {
        Toast.makeText(MasterMenusReport.this, "This menu is disabled. Kindly enable it using menu level security", Toast.LENGTH_LONG).show();
    }



    /**
     * Sets checkbackpressed to "start" so that a reply is not dropped because of an earlier back
     * press. It then sends the login, firm, financial year and branch values, with lcClientCode as
     * an empty string.
     */
    private void ServiceCallClientInward() {

        checkbackpressed = "start";

        PropertyInfo[] arrProp = new PropertyInfo[7];


        for (int intPos = 0; intPos < arrProp.length; intPos++)
            arrProp[intPos] = new PropertyInfo();

        arrProp[0].setName("lcDataString");
        arrProp[0].setValue(Constants.LD_ConStr);

        arrProp[1].setName("lcUserName");
        arrProp[1].setValue(Constants.LD_UID);

        arrProp[2].setName("lcPassword");
        arrProp[2].setValue(Constants.LD_PWD);

        arrProp[3].setName("lcFirmNumber");
        arrProp[3].setValue(Constants.ConLDFirmNum);

        arrProp[4].setName("lcFinancialYear");
        arrProp[4].setValue(Constants.ConLDFinYrs);

        arrProp[5].setName("lcBranchId");
        arrProp[5].setValue(Constants.ConBranchId);

        arrProp[6].setName("lcClientCode");
        arrProp[6].setValue("");

        initiateSerViceCall("LDCCMInwardDetails", arrProp);

    }

   /**
    * The web service call blocks, so it runs on a new thread. Views and dialogs are only touched
    * inside runnables posted to the main looper.
    */
   private void initiateSerViceCall(final String methodName, final PropertyInfo[] arrProp) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String strResult = AndroidUtils.callWebService(methodName, arrProp);
                    // The result is dropped when checkbackpressed holds "stop"; it is set to
                    // "start" just before each call and to "stop" when back is pressed.
                    if(!checkbackpressed.equals("stop")) {
                        fileHandler(strResult);
                    }
                } catch (Exception e) {
                    // If the call itself throws, the spinner is stopped and touches are restored
                    // on the main thread without showing any message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                            }
                            catch (Exception e1) {
                                e1.getMessage();
                                progressBar1.stop();
                                MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }


            // Sorts the raw reply string into connection failure, a 99~ reply, a 01~ reply, or any
            // other text. It runs on the worker thread, so each branch posts its UI work to the
            // main looper.
            private void fileHandler(final String strResult) {
                try {

                    // Treated as a connection failure: a timeout text, a host lookup failure, a
                    // blank reply, or the HTTP 500 text. The alert appears after 1000 ms, and the
                    // spinner keeps turning with touches blocked until OK is pressed.
                    if (strResult.equals("java.net.SocketTimeoutException") || strResult.trim().contains("No address associated with hostname") || strResult.trim().equals("") || strResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || strResult.trim().equals("") || strResult.trim().equals("java.net.SocketTimeoutException") || strResult.trim().contains("No address associated with hostname"))
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(MasterMenusReport.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e1) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // The limit of -1 keeps trailing empty fields, so "99~0~" splits into
                        // "99", "0" and "". For "99~0" the second field is "0" and the no-record
                        // alert is shown; for "99~5~..." the report path is taken.
                        final String[] tempSplit = strResult.split("\\~", -1);
                        if (strResult.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressBar1.stop();
                                        MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                        // The spinner and touch block were already cleared above,
                                        // so this dialog's OK button has nothing left to undo.
                                        if (tempSplit[1].trim().equals("0")) {
                                            AlertDialog alertDialog = new AlertDialog.Builder(MasterMenusReport.this).create();
                                            alertDialog.setCancelable(false);
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage("No record Found");
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            alertDialog.show();
                                        }
                                        else {
                                                // The reply is forwarded only when the last tap was
                                                // the inward tile. The whole raw reply string is
                                                // stored in the shared static before the report
                                                // screen starts.
                                                if (selector == R.id.btnClientOpnStatus) {
                                                    Constants.ServiceResp = strResult;
                                                    it = new Intent(MasterMenusReport.this, ClientInwardReport.class);
                                                    startActivity(it);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                        progressBar1.stop();
                                        MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                    }

                                }
                            }, 50);
                        } else if (strResult.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(MasterMenusReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(strResult.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();


                                }
                            }, 50);
                        } else {
                            // Any other reply is shown in full, trimmed, and OK restores the
                            // screen.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(MasterMenusReport.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(strResult.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();


                                }
                            }, 50);
                        }

                    }
                }
                catch (Exception e)
                    {
                        // Reached when sorting the reply throws, for example on a null reply or a
                        // "99~" reply with no second field read too early. The spinner and touch
                        // block are cleared after 10 ms.
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                MasterMenusReport.this.getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }
                }


        });

        thread.start();

    }


    @Override
    public void onBackPressed() {
        // Marked before leaving so that a reply still in flight neither shows a dialog nor opens
        // the report.
        checkbackpressed = "stop";
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from the same menu resource. Logout asks for confirmation, and YES empties
     * the login preferences, shows a toast, and opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
     * Change password opens its own screen.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(MasterMenusReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // commit writes synchronously, so the login preferences are already
                            // empty when the login screen starts.
                            editor.clear().commit();
                            Toast.makeText(MasterMenusReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent it = new Intent(MasterMenusReport.this, LoginActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);

                        }
                    });
                    alertDialog.show();
                }

                if (item.getItemId() == R.id.chngPass) {
                    Intent it1 = new Intent(MasterMenusReport.this, LDChangepassword.class);
                    startActivity(it1);
                }
                // Every item returns false, so the click is reported as not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());


        // onPrepareOptionsMenu2 clears the popup menu and inflates it again before adjusting its
        // items, so the items shown are the ones it configures.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();

    }

    /**
     * Shows "Welcome " followed by the stored user id, shows the firm name as a visible item,
     * keeps change password visible, and hides the refresh, menus and submenus items. It then
     * passes the popup's menu to the activity's own onPrepareOptionsMenu and returns that result.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);

        final MenuItem refrr = menu.findItem(R.id.refrr);
        final MenuItem menus = menu.findItem(R.id.menus);
        final MenuItem submenus = menu.findItem(R.id.submenus);
        final MenuItem submenus1 = menu.findItem(R.id.chngPass);
        final MenuItem submenus2 = menu.findItem(R.id.firm);

        submenus2.setVisible(true);
        submenus2.setTitle(Constants.FirmName);
        submenus1.setVisible(true);
        refrr.setVisible(false);
        menus.setVisible(false);
        submenus.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

}
