/*
 * Shows a client's family-group accounts in a list, built from JSON already held in
 * Constants.ClmFamilyGroup rather than fetched here. onCreate starts a spinner, installs a
 * main-thread handler, and starts a worker thread. The worker parses the JSON into FamilyArr and
 * sends message 1, and the handler then binds the list adapter on the UI thread. After parsing,
 * the worker sends an "OptionHistory" SOAP call on another thread. That call's outcome only
 * surfaces as a toast on failure. A popup menu offers logout, the main menu and menu search, each
 * by starting another activity.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClmFamilyGroupGetSet;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdapFamilyGroup;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterFamilyGroup extends AppCompatActivity {

    ListView lstGDList;
    RotateLoading progressBar1;

    /**
     * Keys read from each object in the "GT" array; each maps to one setter on
     * ClmFamilyGroupGetSet.
     */
    final String NODE_CCLIENTCODE = "CCLIENTCODE";
    final String NODE_CCLIENTNAME = "CCLIENTNAME";
    final String NODE_CBRANCHCODE = "CBRANCHCODE";
    final String NODE_CTERMINALCODE = "CTERMINALCODE";
    /**
     * Assigned in onCreate before the worker thread starts, because jsonParsing calls
     * sendEmptyMessage on it and would hit a null reference if the order were swapped.
     */
    public Handler handler = null;

    /**
     * Replaced with a fresh list on every jsonParsing call and filled completely on the worker
     * thread before message 1 is sent, so the adapter never sees a half-built list.
     */
    List<ClmFamilyGroupGetSet> FamilyArr;
    CustAdapFamilyGroup custAdapFamilyGroup;
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Name of the SharedPreferences file that logout wipes.
     */
    public String MyPREFERENCES = "LoginPref";
    Handler idleHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_family_group);

        lstGDList = (ListView) findViewById(R.id.lstFamilyList);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        // The spinner runs until message 1 is handled, an alert's OK is pressed, or adapter setup
        // fails.
        progressBar1.start();

        // Created on the main thread inside onCreate, so the no-argument Handler binds to the main
        // Looper and handleMessage can touch views; any message other than 1 is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        progressBar1.stop();
                        custAdapFamilyGroup = new CustAdapFamilyGroup(ClientMasterFamilyGroup.this, FamilyArr);
                        lstGDList.setAdapter(custAdapFamilyGroup);
                    } catch (Exception e) {
                        // If building or attaching the adapter throws, the spinner is hidden 100
                        // ms later instead of being stopped, so the screen is not left spinning.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }
        };

        // Parsing and the history call start off the UI thread; every dialog or toast they raise
        // is posted back through the main Looper.
        new Thread() {
            @Override
            public void run() {
                try {

                    String jsonString = Constants.ClmFamilyGroup;
                    // An empty payload shows an alert after 500 ms and skips both parsing and the
                    // history call.
                    if (jsonString.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterFamilyGroup.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong.Please try Again Later");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                    }
                                });

                                alertDialog.show();
                            }
                        }, 500);
                    } else {
                        jsonParsing(jsonString);
                        // Runs whatever the parse outcome, since jsonParsing catches its own
                        // exceptions; for client code "A1" the menu name becomes "Family Group
                        // Details for A1".
                        ServiceCallOptionHistry("Family Group Details for " + Constants.selClientCode);
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }.start();
    }

    private void jsonParsing(String jsonString) {
        try {
            JSONObject jsonObject1 = new JSONObject(jsonString);
            // A missing "GT" key or malformed JSON throws into the catch below. In that case an
            // alert is shown and the spinner stops when OK is pressed.
            JSONArray jsonarray1 = jsonObject1.getJSONArray("GT");
            // A new list per call means a repeated parse never appends duplicates to an earlier
            // result.
            FamilyArr = new ArrayList<>();
            // A zero-length "GT" array never sends message 1, so the list stays unset and only the
            // "not mapped" alert appears.
            if (jsonarray1.length() != 0) {
                for (int i = 0; i < jsonarray1.length(); i++) {

                    ClmFamilyGroupGetSet clmfimligruopgetset = new ClmFamilyGroupGetSet();
                    JSONObject jsonObject11 = jsonarray1.getJSONObject(i);
                    if (jsonObject11.has(NODE_CCLIENTNAME)) {
                        // A name that is blank after trimming, or the literal text "null", is
                        // stored as empty; otherwise the trimmed value is kept, so " ABC " becomes
                        // "ABC".
                        if (jsonObject11.getString(NODE_CCLIENTNAME).trim().equals("") || jsonObject11.getString(NODE_CCLIENTNAME).equals("null") || jsonObject11.getString(NODE_CCLIENTNAME).equals(null)) {
                            clmfimligruopgetset.set_CName("");
                        } else {
                            clmfimligruopgetset.set_CName(jsonObject11.getString(NODE_CCLIENTNAME).trim());

                        }
                    } else {
                        clmfimligruopgetset.set_CName("");
                    }

                    // Unlike the other three fields, a missing or blank branch code defaults to a
                    // single space rather than an empty string.
                    if (jsonObject11.has(NODE_CBRANCHCODE)) {
                        if (jsonObject11.getString(NODE_CBRANCHCODE).trim().equals("") || jsonObject11.getString(NODE_CBRANCHCODE).equals("null") || jsonObject11.getString(NODE_CBRANCHCODE).equals(null)) {
                            clmfimligruopgetset.set_BranchCode(" ");
                        } else {
                            clmfimligruopgetset.set_BranchCode(jsonObject11.getString(NODE_CBRANCHCODE).trim());
                        }

                    } else {
                        clmfimligruopgetset.set_BranchCode(" ");
                    }

                    // Same rule as the name: missing, blank or "null" gives an empty client code,
                    // otherwise the trimmed text.
                    if (jsonObject11.has(NODE_CCLIENTCODE)) {
                        if (jsonObject11.getString(NODE_CCLIENTCODE).trim().equals("") || jsonObject11.getString(NODE_CCLIENTCODE).equals("null") || jsonObject11.getString(NODE_CCLIENTCODE).equals(null)) {
                            clmfimligruopgetset.set_ClientCode("");
                        } else {
                            clmfimligruopgetset.set_ClientCode(jsonObject11.getString(NODE_CCLIENTCODE).trim());
                        }

                    } else {
                        clmfimligruopgetset.set_ClientCode("");
                    }
                    // Terminal code follows the same empty-string default as client code and name.
                    if (jsonObject11.has(NODE_CTERMINALCODE)) {
                        if (jsonObject11.getString(NODE_CTERMINALCODE).trim().equals("") || jsonObject11.getString(NODE_CTERMINALCODE).equals("null") || jsonObject11.getString(NODE_CTERMINALCODE).equals(null)) {
                            clmfimligruopgetset.set_TerminalCode("");
                        } else {
                            clmfimligruopgetset.set_TerminalCode(jsonObject11.getString(NODE_CTERMINALCODE).trim());
                        }

                    } else {
                        clmfimligruopgetset.set_TerminalCode("");
                    }

                    FamilyArr.add(clmfimligruopgetset);
                }

                // Sent only after the loop ends, so the handler builds the adapter from the full
                // list.
                handler.sendEmptyMessage(1);
            } else {
                // Shown after a one-second delay; the OK button is the only way this path stops
                // the spinner.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterFamilyGroup.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No account has been mapped to your family account. Please contact your RM at Brokers place");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });

                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            // This catch runs on the worker thread, so the alert is posted to the main Looper
            // without delay, since dialogs must be built on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterFamilyGroup.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong.Please try Again Later");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();
                        }
                    });

                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Builds the thirteen named SOAP parameters for the history entry from session values in
     * Constants plus a few fixed values, then hands them to initiateSerViceCall. Both the
     * user-name and operator slots take Constants.LD_UID.
     */
    public void ServiceCallOptionHistry(String MenuName) {

        String financialyear = "";
        financialyear = Constants.ConLDFinYrs;
        // Exactly thirteen slots, indices 0 to 12, each named and filled below; adding a parameter
        // needs a new entry here as well as its setName and setValue pair.
        PropertyInfo[] propertyInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        propertyInfo[0].setName("lcUserName");
        propertyInfo[0].setValue(Constants.LD_UID);
        propertyInfo[1].setName("lcPassword");
        propertyInfo[1].setValue(Constants.LD_PWD);
        propertyInfo[2].setName("lcFirmNumber");
        propertyInfo[2].setValue(Constants.ConLDFirmNum);
        propertyInfo[3].setName("lcOperator");
        propertyInfo[3].setValue(Constants.LD_UID);
        propertyInfo[4].setName("lcMenuLevelname");
        propertyInfo[4].setValue("Query Data");
        propertyInfo[5].setName("lcMenuName");
        propertyInfo[5].setValue(MenuName);
        propertyInfo[6].setName("nAspuniqueid");
        propertyInfo[6].setValue(0);
        propertyInfo[7].setName("lnAccesedFrom");
        propertyInfo[7].setValue(12);
        propertyInfo[8].setName("lcLogincomputer");
        propertyInfo[8].setValue("Mobile");
        propertyInfo[9].setName("lcDataString");
        propertyInfo[9].setValue(Constants.LD_ConStr);
        propertyInfo[10].setName("lcFinancialYear");
        propertyInfo[10].setValue(financialyear);
        propertyInfo[11].setName("lcBranchId");
        propertyInfo[11].setValue(Constants.ConBranchId);
        propertyInfo[12].setName("lcLoginDate");
        propertyInfo[12].setValue(Constants.ConTodayDate);
        // The web method name and the parameter array are passed on together; the network work
        // happens on the thread started there.
        initiateSerViceCall("OptionHistory", propertyInfo);
    }

    /**
     * Runs the SOAP call on its own thread so the network request stays off the UI thread, then
     * passes the raw response text to fileHandler on that same thread.
     */
    private void initiateSerViceCall(final String webMethName, final PropertyInfo[] propertyInfo) {

        new Thread(new Runnable() {
            public void run() {
                String resTxt = null;

                try {

                    // Any exception from the call, including network failure, ends in a short
                    // generic toast and skips fileHandler.
                    resTxt = AndroidUtils.callWebService(webMethName, propertyInfo);
                    fileHandler(resTxt);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterFamilyGroup.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            private void fileHandler(String OutputString) {
                try {
                    // A response starting with "99" counts as success and posts a runnable with no
                    // body, so success shows nothing. Any other text shows "Option History
                    // Failed". A null response throws on startsWith and reaches the catch below.
                    if (OutputString.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ClientMasterFamilyGroup.this, "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();

                    // The toast shows the caught exception's message; e is effectively final, so
                    // the anonymous Runnable can capture it.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterFamilyGroup.this, e.getMessage(), Toast.LENGTH_LONG).show();                        }
                    }, 10);
                }

            }

        }).start();
    }

    //--------------------------menu option---------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar gets the same menu resource that the popup inflates.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main anchored to the given view and routes clicks by item id.
     * Logout asks for confirmation first. The menus and submenus items start MenusActivity or
     * SearchMenus directly with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {

                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterFamilyGroup.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming clears every entry in the LoginPref preferences and
                            // commits synchronously before opening LoginActivity, so the stored
                            // login is gone before the next screen starts.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(ClientMasterFamilyGroup.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterFamilyGroup.this, LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                            // LoginActivity instance in the task and brings it forward.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterFamilyGroup.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterFamilyGroup.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, including the handled ones.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The menu inflated just above is cleared and inflated again inside onPrepareOptionsMenu2,
        // which also sets the welcome title and hides the refrr item.
        onPrepareOptionsMenu2(popup.getMenu()); //to set username in menu
        popup.show();
    }

    /**
     * Works on whatever Menu it is given, here the popup's: clears it, inflates menu_main again,
     * titles the loginName item "Welcome " plus Constants.LD_UID, hides refrr, then returns the
     * superclass onPrepareOptionsMenu result for that menu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem username = menu.findItem(R.id.loginName);
        username.setTitle("Welcome " + Constants.LD_UID);

        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);


        return super.onPrepareOptionsMenu(menu);
    }
    //--------------------------menu option end---------------------------------
}
