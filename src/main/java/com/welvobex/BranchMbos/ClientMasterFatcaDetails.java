/*
 * Builds a read-only list of a client's FATCA section from a JSON string already stored in
 * Constants. onCreate starts the loader, checks the string, passes a non-empty one to jsonParsing
 * and then logs the view. jsonParsing converts every field of every "GT" row into a display line
 * and sets the adapter once all rows are done. Dates, and when masking is on e-mail, PAN and
 * mobile values, are passed through Encryption first. Empty data and failures end in showAlert,
 * whose OK button stops the loader. The popup menu offers logout, which wipes the "LoginPref"
 * preferences, plus jumps to the menu screens.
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
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.Common.OptionHistory;
import com.welvobex.CustomAdapter.CustAdaArrayGrid;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client master section "FATCA Details": like ClientMasterBankDetails it shows the JSON that
 * ClientMasterMain left in Constants (here ClmFatkaDetail, reply field 1) without a data call, and
 * logs the view through OptionHistory. The section's keys are shown as "KEY : value" lines, one
 * block per "GT" row.
 */
public class ClientMasterFatcaDetails extends AppCompatActivity {
    /**
     * Stays empty on every alert path; the adapter is set only after a full parse.
     */
    ListView DetailList;
    /**
     * Stopped after the adapter is set, in the catch block, or when an alert's OK is tapped; "No
     * Record Found" leaves it spinning until then.
     */
    RotateLoading progressBar1;
    TextView txttoolbar;
    /**
     * A field set up once, so calling jsonParsing again would add lines after the existing ones.
     */
    List<String> Details = new ArrayList<String>();
    /**
     * SharedPreferences file that logout clears entirely.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the client-info layout; only the toolbar text set below differs.
        setContentView(R.layout.activity_clm_client_info);
        DetailList = (ListView) findViewById(R.id.lstDetails);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
        txttoolbar.setText("FATCA Details");
        progressBar1.start();
        // Nothing stored for this section: the alert is shown and nothing is logged.
        if (Constants.ClmFatkaDetail.equals("")) {
            showAlert("Something went wrong.Please try Again Later");
        } else {
            jsonParsing(Constants.ClmFatkaDetail);
            // Runs after jsonParsing returns, so a parse that failed into an alert is still
            // logged.
            new OptionHistory().ServiceCallOptionHistry("FATCA Details for " + Constants.selClientCode);
        }
    }

    public void jsonParsing(String data) {
        try {
            // A missing or non-array "GT" throws into the catch, giving the generic error.
            JSONArray jsonArray = new JSONObject(data).getJSONArray("GT");
            if (jsonArray.length() != 0) {
                Encryption encrypt = new Encryption();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    // A " " spacer separates rows: rows of two and four keys give seven lines in
                    // total.
                    if (i > 0) {
                        Details.add(" ");
                    }
                    // Field order on screen is the order keys() yields for that row.
                    Iterator<String> keys = row.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = row.getString(key).trim();
                        // First match wins: blank or "null" becomes "NA" before any conversion,
                        // and a key starting with "D" always goes to Encryption.Date, even with
                        // masking on, so a key like "DPAN" never reaches Pan.
                        if (value.equals("") || value.equals("null")) {
                            value = "NA";
                        } else if (key.startsWith("D")) {
                            value = encrypt.Date(value);
                        } else if (Constants.MaskedCheck.equals("Y") && key.contains("EMAIL")) {
                            value = encrypt.Email(value);
                        } else if (Constants.MaskedCheck.equals("Y") && key.contains("PAN")) {
                            value = encrypt.Pan(value);
                        } else if (Constants.MaskedCheck.equals("Y") && key.contains("MOBILE")) {
                            value = encrypt.mobile(value);
                        }
                        // The value was trimmed first, so " x " under key "K" becomes "K : x".
                        Details.add(key + " : " + value);
                    }
                }
                DetailList.setAdapter(new CustAdaArrayGrid(this, Details));
                progressBar1.stop();
            } else {
                // "GT" is present but empty: no adapter, and the loader runs until OK.
                showAlert("No Record Found");
            }
        } catch (Exception e) {
            // The exception is dropped without being shown or logged.
            e.getMessage();
            progressBar1.stop();
            showAlert("Something went wrong.Please try Again Later");
        }
    }

    /**
     * Posts to the main looper with a 50 ms delay, so the dialog is built after the caller
     * returns. The dialog cannot be cancelled; OK only stops the loader, and the screen stays
     * open.
     */
    private void showAlert(final String message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterFatcaDetails.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar1.stop();
                    }
                });
                alertDialog.show();
            }
        }, 50);
    }

    /**
     * Action bar gets menu_main unchanged; the greeting title and the hidden refrr item are set
     * only on the popup.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterFatcaDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO just closes the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit() is synchronous, so the preferences are cleared before
                            // LoginActivity starts.
                            pref.edit().clear().commit();
                            Toast.makeText(ClientMasterFatcaDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterFatcaDetails.this, LoginActivity.class);
                            // CLEAR_TOP clears activities above an existing LoginActivity; no
                            // finish() is called here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterFatcaDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterFatcaDetails.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Every item returns false, so the click is reported as not consumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and re-inflates menu_main, replacing the items from the
        // line above instead of doubling them.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // e.g. Constants.LD_UID "U1" makes the title "Welcome U1".
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // The result of the activity's onPrepareOptionsMenu is returned but showPopup does not use
        // it.
        return super.onPrepareOptionsMenu(menu);
    }
}
