/*
 * Starts the loader in onCreate, calls getReferFriendDetails on a worker thread, and parses the GT
 * rows into FriendGetSet items that handler message 1 puts in the list. checkbackpressed is shared
 * between the main thread and the worker, so a reply that arrives after back was pressed is not
 * parsed. Every error path ends in an alert posted to the main looper, and only that alert's OK
 * button stops the loader.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdapFriendRefer;
import com.welvobex.CustomAdapter.FriendGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Lists the clients referred through this branch: new client's name, code, mobile, chosen reward
 * and opening date. It asks getReferFriendDetails itself (nothing is handed over) and reads field
 * 2 of "99~<count>~{"GT":[...]}".
 */
public class ReferFriend extends AppCompatActivity {
    ListView ReferList;
    RotateLoading progressBar1;
    CustAdapFriendRefer custAdapFriendRefer;
    /**
     * fileHandler replaces this whole list before sending message 1, and the adapter is then built
     * on the new reference.
     */
    List<FriendGetSet> FriendList = new ArrayList<FriendGetSet>();
    /**
     * Keys of each GT row; getString throws on a missing key, which fails the whole list.
     */
    final String NODE_CLIENTNAME = "CCLIENTNAME";
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_MOBILENO = "CMOBILENO";
    final String NODE_REWARD = "CREWARD";
    final String NODE_OPENINGDATE = "DOPENINGDATE";
    public Handler handler = null;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Holds "start" while the call is pending and "stop" after back is pressed; the worker reads
     * it once the reply returns.
     */
    String checkbackpressed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        ReferList = (ListView) findViewById(R.id.lstReferList);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        progressBar1.start();
        // Created on the main thread before the worker starts, so message 1 sets the adapter there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    progressBar1.stop();
                    custAdapFriendRefer = new CustAdapFriendRefer(ReferFriend.this, FriendList);
                    ReferList.setAdapter(custAdapFriendRefer);
                }
            }
        };
        ServiceCall();
    }

    private void ServiceCall() {
        // Set before the thread starts, so a back press during the call always overrides it.
        checkbackpressed = "start";
        // Only the six login and branch parameters are sent; there is no client or date filter.
        PropertyInfo[] ar = new PropertyInfo[6];
        for (int i = 0; i < ar.length; i++) {
            ar[i] = new PropertyInfo();
        }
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
        initiateSerViceCall("getReferFriendDetails", ar);
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking call, so it runs on this worker and never on the main thread.
                String resp = AndroidUtils.callWebService(methodName, properties);
                // A reply that arrives after back was pressed is dropped.
                if (!checkbackpressed.equals("stop")) {
                    fileHandler(resp);
                }
            }
        }).start();
    }

    // Runs on the worker thread; the list goes to the handler, alerts to the main looper.
    private void fileHandler(final String resp) {
        // These replies are treated as a connection failure: empty text, a socket timeout, an
        // unresolved host, or the HTTP 500 text.
        if (resp.trim().equals("") || resp.equals("java.net.SocketTimeoutException")
                || resp.trim().contains("No address associated with hostname")
                || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
            showAlert("Server cannot be connected\nPlease Try Later");
        } else if (resp.trim().startsWith("99~")) {
            try {
                JSONArray jArray = new JSONObject(resp.split("\\~", -1)[2]).getJSONArray("GT");
                // With no rows, the existing list and adapter are left as they were, and the
                // loader keeps spinning until the alert is dismissed.
                if (jArray.length() == 0) {
                    showAlert("No Record Found");
                    return;
                }
                FriendList = new ArrayList<FriendGetSet>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj = jArray.getJSONObject(i);
                    FriendGetSet friend = new FriendGetSet();
                    friend.set_newClientName(jObj.getString(NODE_CLIENTNAME).trim());
                    friend.set_newClientCode(jObj.getString(NODE_CLIENTCODE).trim());
                    friend.set_newClientMobNo(jObj.getString(NODE_MOBILENO).trim());
                    friend.set_chooseReward(jObj.getString(NODE_REWARD).trim());
                    friend.set_newAccountOpenDate(jObj.getString(NODE_OPENINGDATE).trim());
                    FriendList.add(friend);
                }
                // The message is sent only after all rows parse, so the list never shows a partial
                // result.
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                // A missing key, malformed JSON or a reply with fewer than three fields all end
                // here.
                showAlert("Something went wrong.Please try again Later");
            }
        } else if (resp.trim().startsWith("01~")) {
            // Drops the three-character status prefix, so "01~No data" shows "No data".
            showAlert(resp.trim().substring(3));
        } else {
            // Any other reply is shown as returned, after trimming.
            showAlert(resp.trim());
        }
    }

    private void showAlert(final String message) {
        // Posted to the main looper with a 50 ms delay because fileHandler runs on the worker
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the only place outside message 1 that stops the loader.
                        progressBar1.stop();
                    }
                });
                alertDialog.show();
            }
        }, 50);
    }

    /**
     * Logout asks for confirmation, clears the login preferences and opens LoginActivity with
     * CLEAR_TOP. The two menu items open MenusActivity or SearchMenus in the same way.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ReferFriend.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ReferFriend.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(ReferFriend.this, LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ReferFriend.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ReferFriend.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Re-inflates the menu from scratch so repeated calls do not add duplicate items, then sets
     * the welcome title and hides refrr.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the activity finishes; a worker that is still waiting checks the flag once its
        // reply arrives and then skips parsing.
        checkbackpressed = "stop";
    }
}
