/*
 * Turns the stored DP section JSON into a list of typed rows, one DpGetset per "GT" row. onCreate
 * starts the loader, wires this activity as the list's click listener and checks the stored
 * string. jsonParsing fills DpList through value(), which gives each of the six fixed keys its
 * text or "NA". It then builds the CustAdaDpDetails adapter, which onItemClick later tells which
 * row is selected. Empty data and failures end in showAlert, whose OK button stops the loader. The
 * popup menu offers logout, which wipes the "LoginPref" preferences, plus jumps to the menu
 * screens.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.Common.OptionHistory;
import com.welvobex.CustomAdapter.CustAdaDpDetails;
import com.welvobex.CustomAdapter.DpGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client master section "DP Details": the client's depository accounts from
 * Constants.ClmDpDetails (reply field 4 of getClientMaster), parsed like ClientMasterBankDetails
 * parses its section; no data call, the view is logged through OptionHistory.
 */
public class ClientMasterDpDetails extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * The six keys read from each "GT" row, one per DpGetset setter; any other key in the row is
     * ignored.
     */
    public static String NODE_CDPCODE = "CDPCODE", NODE_CDPID = "CDPID", NODE_CPOA = "CPOWEROFATTORNEY",
            NODE_CDEFAULT = "CDEFAULT", NODE_CFIRMBENF = "CFIRMBENEFICIARY", NODE_CRESTRICT = "CRESTRICTOUTGOING";
    /**
     * Stopped after the adapter is set, in the catch block, or by an alert's OK; on "No Record
     * Found" it spins until OK.
     */
    RotateLoading progressBar1;
    ListView ClmDpList;
    /**
     * Created fresh inside jsonParsing, so it stays null when the array is empty or parsing fails
     * before that line.
     */
    List<DpGetset> DpList;
    /**
     * Assigned only after a successful, non-empty parse; onItemClick relies on it.
     */
    CustAdaDpDetails custAdaDpDetails;
    /**
     * SharedPreferences file name that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_dp_details);
        ClmDpList = (ListView) findViewById(R.id.dpList);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        progressBar1.start();
        // Set before parsing; clicks can only arrive once the adapter supplies rows.
        ClmDpList.setOnItemClickListener(this);
        // Empty string: alert only, no parse and no history entry.
        if (Constants.ClmDpDetails.equals("")) {
            showAlert("Something went wrong.Please try Again Later");
        } else {
            jsonParsing(Constants.ClmDpDetails);
            // Logged even when jsonParsing ended in an alert; only the empty-string case skips it.
            new OptionHistory().ServiceCallOptionHistry("DP Details for " + Constants.selClientCode);
        }
    }

    /**
     * A missing, blank or "null" value is shown as "NA", as in the bank section.
     */
    private String value(JSONObject o, String key) throws Exception {
        // has() is tested first, so getString is never called for a missing key, which would
        // throw. The blank test trims, so "   " gives "NA", and a kept value is returned trimmed:
        // "  1203 " gives "1203".
        if (o.has(key) && !o.getString(key).trim().equals("") && !o.getString(key).equals("null")) {
            return o.getString(key).trim();
        }
        return "NA";
    }

    public void jsonParsing(String ClmDpDetails) {
        try {
            // A missing or non-array "GT" throws into the catch and shows the generic error.
            JSONArray jsonArray = new JSONObject(ClmDpDetails).getJSONArray("GT");
            if (jsonArray.length() != 0) {
                DpList = new ArrayList<DpGetset>();
                // Rows keep the array's order, so list position i is "GT" element i.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DpGetset dp = new DpGetset();
                    dp.set_DpCode(value(jsonObject, NODE_CDPCODE));
                    dp.set_DpId(value(jsonObject, NODE_CDPID));
                    dp.set_Poa(value(jsonObject, NODE_CPOA));
                    dp.set_Default(value(jsonObject, NODE_CDEFAULT));
                    dp.set_FirmBenf(value(jsonObject, NODE_CFIRMBENF));
                    // Each row always gets all six setters called, with "NA" standing in for any
                    // absent key.
                    dp.set_RestrictoutGng(value(jsonObject, NODE_CRESTRICT));
                    DpList.add(dp);
                }
                // The adapter is built only after every row converted, so a failure on any row
                // shows no partial list.
                custAdaDpDetails = new CustAdaDpDetails(ClientMasterDpDetails.this, DpList);
                ClmDpList.setAdapter(custAdaDpDetails);
                progressBar1.stop();
            } else {
                // "GT" exists but is empty: no adapter, and the loader runs until the alert's OK.
                showAlert("No Record Found");
            }
        } catch (Exception e) {
            // The exception is discarded; nothing about it is shown or logged.
            e.getMessage();
            progressBar1.stop();
            showAlert("Something went wrong.Please try Again Later");
        }
    }

    /**
     * Posts to the main looper with a 50 ms delay, so the dialog is built after the caller
     * returns, onCreate included. The dialog cannot be cancelled; OK only stops the loader and
     * leaves this screen open.
     */
    private void showAlert(final String message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterDpDetails.this).create();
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
     * A DP row already shows all six fields; a tap only marks it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the tapped row index, which matches the DpList index because rows were added
        // in array order.
        custAdaDpDetails.setSelectedIndex(position);
    }

    /**
     * Fills the action bar with menu_main unchanged; the user title and the hidden refrr item
     * apply only to the popup.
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
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterDpDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO only closes the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit() writes synchronously, so the login preferences are empty
                            // before LoginActivity starts.
                            pref.edit().clear().commit();
                            Toast.makeText(ClientMasterDpDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterDpDetails.this, LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                            // LoginActivity in the task; this screen calls no finish().
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterDpDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterDpDetails.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // false for every item: the click is reported as not consumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the items just inflated and inflates menu_main again, so
        // they are replaced, not doubled.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The greeting uses Constants.LD_UID, e.g. "U1" gives "Welcome U1".
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        // Runs the activity's normal onPrepareOptionsMenu on the popup's menu; the return value is
        // unused by showPopup.
        return super.onPrepareOptionsMenu(menu);
    }
}
