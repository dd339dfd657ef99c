/*
 * Shows a list of client inward forms with their tracking stages, filled first from the reply
 * already stored in Constants.ServiceResp and later from fresh calls to the web service. In both
 * cases a worker thread splits the "~"-separated reply and hands the JSON part to testMethod.
 * testMethod parses it into new row and stage collections and sends message 1 to the main-thread
 * handler, which installs them with a new adapter. Errors reach the user through showAlert, and
 * stopLoading ends both spinners. Because the workers must not touch views, both helpers post
 * their work to the main looper, and handler must exist before any worker starts.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CCMInwardGetSet;
import com.welvobex.CustomAdapter.CcmTrackGetSet;
import com.welvobex.CustomAdapter.CustAdaClientInward;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Client opening (inward) status: the "LDCCMInwardDetails" reply that MasterMenusReport left in
 * Constants.ServiceResp ("99~count~{GT}"), one row per inward form; a tap shows its tracking
 * stages. Swipe refresh asks the same method again.
 */
public class ClientInwardReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView InwardList;
    EditText editsearch;
    TextView txtTotal;
    LinearLayout ReportLayout;
    RotateLoading progressBar1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CustAdaClientInward custAdaClientInward;
    /**
     * Replaced as a whole by the handler and never changed in place; its size is the total shown
     * in txtTotal.
     */
    List<CCMInwardGetSet> InwardData = new ArrayList<CCMInwardGetSet>();
    /**
     * Tracking stages of each row, keyed by the row object because the adapter's filter reorders
     * the shown list.
     */
    Map<CCMInwardGetSet, CcmTrackGetSet> TrackData = new IdentityHashMap<CCMInwardGetSet, CcmTrackGetSet>();
    /**
     * Rows parsed on the worker thread; the handler makes them InwardData and TrackData when it
     * gives the list its new adapter, so a tap always reads the rows the list shows.
     */
    List<CCMInwardGetSet> ParsedData = new ArrayList<CCMInwardGetSet>();
    Map<CCMInwardGetSet, CcmTrackGetSet> ParsedTrack = new IdentityHashMap<CCMInwardGetSet, CcmTrackGetSet>();
    public Handler handler = null;
    /**
     * checkService holds "refresh" once any refresh has been asked for, so the handler adds a
     * toast. checkbackpressed holds "stop" after a back press, and a pending ServiceCall thread
     * then drops its reply.
     */
    String checkService = "", checkbackpressed = "";
    /**
     * Name of the SharedPreferences file that logout clears.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_inward_report);
        try {
            InwardList = (ListView) findViewById(R.id.lstInwardList);
            editsearch = (EditText) findViewById(R.id.search);
            txtTotal = (TextView) findViewById(R.id.txttotnetdr);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            InwardList.setOnItemClickListener(this);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // A swipe triggers ServiceCall without starting progressBar1; the swipe layout's own
            // indicator serves instead.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    checkService = "refresh";
                    ServiceCall();
                }
            });
            editsearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Until the first data arrives custAdaClientInward is null, so this throws
                        // and the catch ignores it; typing before the list loads filters nothing.
                        custAdaClientInward.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Runs on the main looper, so it is the only place the list, adapter and total are
            // replaced; a worker thread only sends it message 1 after filling ParsedData and
            // ParsedTrack.
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        ReportLayout.setVisibility(View.VISIBLE);
                        InwardData = ParsedData;
                        TrackData = ParsedTrack;
                        // A fresh adapter per load, built over the newly published list.
                        custAdaClientInward = new CustAdaClientInward(ClientInwardReport.this, InwardData);
                        InwardList.setAdapter(custAdaClientInward);
                        // Counts every parsed row, so the total does not shrink when the search
                        // text filters the list.
                        txtTotal.setText(String.valueOf(InwardData.size()));
                        // Reapplies whatever is in the search box, so text typed while loading
                        // still filters the new rows.
                        custAdaClientInward.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                        if (checkService.equals("refresh")) {
                            Toast.makeText(ClientInwardReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                        }
                        stopLoading();
                    }
                }
            };
            // Stopped only through stopLoading, which runs after the handler installs rows, after
            // any alert's OK, or on a parse error.
            progressBar1.start();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // An empty ServiceResp also results after onBackPressed, so reopening
                        // without a fresh reply lands here.
                        if (Constants.ServiceResp.equals("")) {
                            showAlert("Something went wrong.Please Try Again Later");
                        } else {
                            // For a stored reply "99~3~{...}", splitting on "~" gives index 2 as
                            // the JSON text. A reply with fewer fields throws, and the catch only
                            // stops the spinner.
                            testMethod(Constants.ServiceResp.split("\\~", -1)[2]);
                        }
                    } catch (Exception e) {
                        stopLoading();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void ServiceCall() {
        // Resets a "stop" left by an earlier back press so this call's reply is used.
        checkbackpressed = "start";
        // Clearing the search fires afterTextChanged, which filters the current adapter with an
        // empty string.
        editsearch.setText("");
        editsearch.clearFocus();
        // MasterMenusReport's request for this screen.
        final PropertyInfo[] arrProp = new PropertyInfo[7];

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

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks this worker thread until the reply or a failure text comes back.
                    String response = AndroidUtils.callWebService("LDCCMInwardDetails", arrProp);
                    // Discards the reply if the user left the screen while waiting, so no alert or
                    // list update follows.
                    if (checkbackpressed.equals("stop")) return;
                    // These exact texts are what callWebService yields for connection failures,
                    // and they all map to one message.
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later");
                    } else if (response.trim().startsWith("99~")) {
                        // With limit -1, trailing empty fields are kept: "99~0~" gives
                        // ["99","0",""], so index 1 is the record count and index 2 the JSON.
                        String[] Ressplit = response.split("\\~", -1);
                        if (Ressplit[1].trim().equals("0")) {
                            showAlert("No record Found");
                        } else {
                            // Stored before parsing so a later onCreate can rebuild the list from
                            // this reply without calling the service.
                            Constants.ServiceResp = response;
                            testMethod(Ressplit[2]);
                        }
                    } else if (response.startsWith("01~")) {
                        // substring(3) drops the "01~" prefix, so "01~Invalid user" shows "Invalid
                        // user".
                        showAlert(response.trim().substring(3));
                    } else {
                        showAlert(response.trim());
                    }
                } catch (Exception e) {
                    stopLoading();
                }
            }
        }).start();
    }

    private String txt(JSONObject c, String key) throws Exception {
        // Returns the trimmed text, or "" when the key is absent or its text is "null". For
        // example {"CSTATUS":" Done "} gives "Done", and {"CSTATUS":null} gives "" because
        // getString renders JSON null as "null".
        return c.has(key) && !c.getString(key).trim().equals("null") ? c.getString(key).trim() : "";
    }

    /**
     * Runs on a worker thread and builds everything in local collections, publishing them to
     * ParsedData and ParsedTrack only when the whole array parsed. A bad row therefore leaves the
     * shown list unchanged and just stops the spinner.
     */
    private void testMethod(String result) {
        try {
            JSONArray GT = new JSONObject(result).getJSONArray("GT");
            if (GT.length() != 0) {
                Encryption enc = new Encryption();
                List<CCMInwardGetSet> rows = new ArrayList<CCMInwardGetSet>();
                Map<CCMInwardGetSet, CcmTrackGetSet> track = new IdentityHashMap<CCMInwardGetSet, CcmTrackGetSet>();
                for (int i = 0; i < GT.length(); i++) {
                    JSONObject c = GT.getJSONObject(i);
                    CCMInwardGetSet gs = new CCMInwardGetSet();
                    gs.set_clientCode(txt(c, "CCLIENTCODE"));
                    gs.set_clientName(txt(c, "CCLIENTNAME"));
                    // Date fields go through Encryption.Date before display; an absent date is
                    // passed in as "".
                    gs.set_inwardDate(enc.Date(txt(c, "DINWARDDATE")));
                    gs.set_status(txt(c, "CSTATUS"));
                    gs.set_noOfDays(txt(c, "NNOOFDAYS"));
                    CcmTrackGetSet tr = new CcmTrackGetSet();
                    tr.set_inwardFlag(txt(c, "CINWARDFLAG"));
                    // Reuses the already converted inward date rather than converting it a second
                    // time.
                    tr.set_inwardDate(gs.get_inwardDate());
                    tr.set_rejectFlag(txt(c, "CREJECTFLAG"));
                    tr.set_rejectDate(enc.Date(txt(c, "DREJECTDATE")));
                    tr.set_rejectReason(txt(c, "CREJECTREASON"));
                    tr.set_punchFlag(txt(c, "CPUNCHFLAG"));
                    tr.set_punchDate(enc.Date(txt(c, "DPUNCHDATE")));
                    tr.set_verifyFlag(txt(c, "CVERIFYFLAG"));
                    tr.set_verifyDate(enc.Date(txt(c, "DVERIFYDATE")));
                    tr.set_uploadFlag(txt(c, "CUPLOADFLAG"));
                    tr.set_uploadDate(enc.Date(txt(c, "DUPLOADDATE")));
                    tr.set_transmitFlag(txt(c, "CTRANSMITFLAG"));
                    tr.set_transmitDate(enc.Date(txt(c, "DTRANSMITDATE")));
                    rows.add(gs);
                    // The row object itself is the key, so two rows with equal field values still
                    // keep their own stage records.
                    track.put(gs, tr);
                }
                ParsedData = rows;
                ParsedTrack = track;
                // Must come after both fields are set, since the handler reads them as soon as it
                // receives the message.
                handler.sendEmptyMessage(1);
            } else {
                // Reached when the array is empty; the spinner keeps running until the user
                // presses OK.
                showAlert("No Record Found");
            }
        } catch (Exception e) {
            stopLoading();
        }
    }

    private void showAlert(final String message) {
        // Posted to the main looper because showAlert is called from worker threads; the alert is
        // not cancelable, so OK is the only way to stop the spinner.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ClientInwardReport.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        stopLoading();
                    }
                });
                alertDialog.show();
            }
        }, 50);
    }

    private void stopLoading() {
        // Also called from worker threads, so the view changes are posted to the main looper
        // rather than made directly.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                progressBar1.stop();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 10);
    }

    /**
     * Shows the stage flags and dates of the tapped form.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Reads the row at the tapped position of InwardData and then its stage record from
            // TrackData by identity. If no record is found, tr is null and the catch swallows the
            // exception, so no dialog appears.
            CCMInwardGetSet gs = InwardData.get(position);
            CcmTrackGetSet tr = TrackData.get(gs);
            custAdaClientInward.setSelectedIndex(position);
            AlertDialog alertDialog = new AlertDialog.Builder(ClientInwardReport.this).create();
            alertDialog.setTitle(gs.get_clientCode() + "  " + gs.get_clientName());
            // Seven lines, each pairing a stage flag with its date, plus the reject reason.
            alertDialog.setMessage("Inward : " + tr.get_inwardFlag() + "  " + tr.get_inwardDate()
                    + "\nReject : " + tr.get_rejectFlag() + "  " + tr.get_rejectDate()
                    + "\nReject Reason : " + tr.get_rejectReason()
                    + "\nPunch : " + tr.get_punchFlag() + "  " + tr.get_punchDate()
                    + "\nVerify : " + tr.get_verifyFlag() + "  " + tr.get_verifyDate()
                    + "\nUpload : " + tr.get_uploadFlag() + "  " + tr.get_uploadDate()
                    + "\nTransmit : " + tr.get_transmitFlag() + "  " + tr.get_transmitDate());
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The menu_main entries act as a popup: refresh, return to MenusActivity or SearchMenus, or
     * log out. Each navigation uses FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientInwardReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    // Unlike the swipe path, the popup path starts the rotating spinner itself
                    // before calling ServiceCall.
                    progressBar1.start();
                    checkService = "refresh";
                    ServiceCall();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientInwardReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientInwardReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientInwardReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every saved login preference synchronously before going back
                            // to LoginActivity.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ClientInwardReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientInwardReport.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Replaces the popup's items with a fresh inflation of menu_main and shows the user name
        // on the loginName item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Cleared first because the popup has already inflated menu_main, and a second inflation
        // would otherwise duplicate every item.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A ServiceCall thread still waiting on the service checks this flag and drops its reply.
        checkbackpressed = "stop";
        Constants.ServiceResp = "";
    }
}
