/*
 * Shows a sort-column spinner and an ascending check box. Submit locks the screen, builds the
 * request from the Constants session values, and calls the web service on a worker thread. The
 * main-thread handler finishes a successful reply by unlocking and launching the report. Every
 * other reply becomes an alert, and stopLoading runs when its OK is pressed. stopLoading also runs
 * directly when an exception is caught, and it is the only thing that lifts the touch lock. The
 * popup menu offers logout, the main menu and the search menu.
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
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Input screen of the expected pay-in/pay-out report: sort order and direction, then
 * "GetLedgerPosition" (the request ExpectedPayinTabOne repeats on refresh). A "99~" reply goes to
 * Constants.ServiceResp and the order to Constants.UIdata ("sort|asc"), and ExpectedPayinPayoutMain
 * opens.
 */
public class ExpectedPayInPayoutUI extends AppCompatActivity implements View.OnClickListener {
    Spinner spnOrderType;
    CheckBox chkAsd;
    Button btnSubmit;
    RotateLoading pb;
    /**
     * Set in onClick just before ServiceCall; read again later by the handler to build
     * Constants.UIdata.
     */
    String OrderType, IsAscending;
    List<String> arrOrderType = new ArrayList<String>();
    /**
     * Assigned in onCreate; the worker thread posts message 1 to it.
     */
    public Handler handler = null;
    /**
     * Name of the preferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected_payin_payout_ui);
        try {
            spnOrderType = (Spinner) findViewById(R.id.spnOrderType);
            chkAsd = (CheckBox) findViewById(R.id.chkAsd);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            pb = (RotateLoading) findViewById(R.id.basic);
            // The labels are sent verbatim as tcSortorder, e.g. "Debit Balance".
            arrOrderType.add("Client Name");
            arrOrderType.add("Client Code");
            arrOrderType.add("Debit Balance");
            arrOrderType.add("Credit Balance");
            arrOrderType.add("Ledger Balance");
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrOrderType);
            spnOrderType.setAdapter(arrayAdapter);
            btnSubmit.setOnClickListener(this);
            // Created on the main thread, so message 1 opens the report from there once the worker
            // has left the reply in Constants.ServiceResp.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        stopLoading();
                        // Example: "Ledger Balance" with the box checked gives "Ledger Balance|1".
                        Constants.UIdata = OrderType + "|" + IsAscending;
                        startActivity(new Intent(ExpectedPayInPayoutUI.this, ExpectedPayinPayoutMain.class));
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            try {
                OrderType = spnOrderType.getSelectedItem().toString();
                // ExpectedPayinTabOne sends any order containing "0" as "desc".
                IsAscending = chkAsd.isChecked() ? "1" : "0";
                pb.start();
                // Blocking touches keeps a second submit from starting a parallel request; only
                // stopLoading clears the flag.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ServiceCall();
            } catch (Exception e) {
                e.getMessage();
                stopLoading();
            }
        }
    }

    private void ServiceCall() {
        // The array length must cover the highest index set (10), or the assignments below throw.
        final PropertyInfo[] properties = new PropertyInfo[11];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new PropertyInfo();
        }
        properties[0].setName("lcUserName");
        properties[0].setValue(Constants.LD_UID);

        properties[1].setName("lcPassword");
        properties[1].setValue(Constants.LD_PWD);

        properties[2].setName("lcDataString");
        properties[2].setValue(Constants.LD_ConStr);

        properties[3].setName("lcFirmNumber");
        properties[3].setValue(Constants.ConLDFirmNum);

        properties[4].setName("lcFinancialYear");
        properties[4].setValue(Constants.ConLDFinYrs);

        properties[5].setName("lcBranchId");
        // If ConBranchId is null, trim throws here; the exception reaches onClick's catch, which
        // calls stopLoading.
        properties[5].setValue(Constants.ConBranchId.trim());

        properties[6].setName("tcTrandate");
        properties[6].setValue(Constants.ConTodayDate);

        properties[7].setName("tnConvertTo");
        properties[7].setValue("1");

        properties[8].setName("tcSortorder");
        properties[8].setValue(OrderType);

        properties[9].setName("tcAscdesc");
        // Trace: checked gives "1", which is sent as is; unchecked gives "0", which is sent as
        // "desc".
        properties[9].setValue(IsAscending.contains("0") ? "desc" : IsAscending);

        properties[10].setName("tcDeviceinfo");
        properties[10].setValue(Constants.ModelName);

        // The network call runs off the main thread; properties is final so the runnable can
        // capture it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String response = AndroidUtils.callWebService("GetLedgerPosition", properties);
                    // An empty reply and these exact exception texts all get the same connection
                    // message.
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later");
                    } else if (response.trim().startsWith("99~")) {
                        Constants.ServiceResp = response;
                        handler.sendEmptyMessage(1);
                    } else if (response.startsWith("01~")) {
                        showAlert(response.trim().substring(3));
                    } else {
                        showAlert(response.trim());
                    }
                } catch (Exception e) {
                    // An exception in the call or the checks only unlocks the screen; no alert is
                    // shown.
                    stopLoading();
                }
            }
        }).start();
    }

    private void showAlert(final String message) {
        // Posted to the main looper because the dialog is built from the worker thread; it runs
        // after 50 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ExpectedPayInPayoutUI.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // On the alert path the screen stays locked until OK is pressed.
                        stopLoading();
                    }
                });
                alertDialog.show();
            }
        }, 50);
    }

    private void stopLoading() {
        // Posted so it also works when called from the worker thread's catch.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                pb.stop();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        // Inflates menu_main into the popup; onPrepareOptionsMenu2 then clears and re-inflates it,
        // so each item appears once.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ExpectedPayInPayoutUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the preferences drops the stored login;
                            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                            // LoginActivity in the task.
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            pref.edit().clear().commit();
                            Toast.makeText(ExpectedPayInPayoutUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ExpectedPayInPayoutUI.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ExpectedPayInPayoutUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ExpectedPayInPayoutUI.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Every branch returns false.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Puts the user id into the title of the login-name item; the refrr item is hidden on this
        // screen.
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
