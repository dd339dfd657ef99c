/*
 * Collects a pledgee DP, an optional client filter and a transaction date, then loads the pledge
 * lists in two chained web calls on worker threads and swaps the input layout for a PoPledgeUtil
 * fragment. onCreate asks for angle 0 to fill the DP spinner. Submit stores the inputs in
 * Constants, clears pledgePOA1 and pledgePOA2, sets firstCall and starts angle 1. The worker puts
 * that reply in pledgePOA1 and clears firstCall, and the handler then starts angle 2. That reply
 * goes to pledgePOA2 and message 3 shows the fragment. The spinner listener, the button handlers
 * and the worker share state only through Constants statics.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.POAPledgeUIGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Pledge (POA stock to margin) input: pledgee DP, optional client and transaction date. It writes
 * what PoPledgeUtil's tabs read (poPledgeDPID, poPledgeDPCODE, POPledgeTranaactionDate,
 * selClientCode), fetches both tabs' lists through "getPoatoMarginPledge" like UnPledgeUI chains
 * its two calls (angle 1 for the POA stock into pledgePOA1, angle 2 for the request status into
 * pledgePOA2), then shows PoPledgeUtil in the container. The pledgee DP list is the same method's
 * angle 0. A saved request backs out of PoPledgeUtil to this input again.
 */
public class POAPledgeUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * JSON keys read from every GT row of the angle-0 reply in fillDpList; a row missing any of
     * them fails the whole list.
     */
    final String NODE_CDPCODE = "CDPCODE", NODE_CDPID = "CDPID", NODE_CPLEDGEENAME = "CPLEDGEENAME";
    Spinner spnPledgeDp;
    EditText edtclientDet, edtTxnDate;
    Button btnAllClients, btnSubmit;
    LinearLayout InputLayout;
    FrameLayout frameLayout;
    RotateLoading pb;
    /**
     * Replaced as a whole by fillDpList on the worker thread; spinner positions index into it, so
     * it must keep the same order as the names list built in message 1.
     */
    List<POAPledgeUIGetSet> DpList = new ArrayList<POAPledgeUIGetSet>();
    /**
     * Built in onCreate on the main thread; worker threads send it messages 1 to 3, so it must
     * exist before ServiceCall(0) runs.
     */
    public Handler handler = null;
    /**
     * SharedPreferences file that logout clears completely.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poa_pledge_ui);
        try {
            spnPledgeDp = (Spinner) findViewById(R.id.spnPledgeDp);
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            edtTxnDate = (EditText) findViewById(R.id.txtPledgeDate);
            btnAllClients = (Button) findViewById(R.id.btnAllClients);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            InputLayout = (LinearLayout) findViewById(R.id.inputLayout);
            frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            pb = (RotateLoading) findViewById(R.id.basic);
            // Typed client codes are uppercased; after Submit the trimmed text is sent as
            // tcClientfilter.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // Starts at the login's market date; because the field is not focusable, it only
            // changes through the date picker opened in onClick.
            edtTxnDate.setText(Constants.ConTodayDate);
            edtTxnDate.setFocusable(false);
            edtTxnDate.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            // Submit stays off until message 1 sets the spinner's adapter, so no pledge list is
            // asked for before a DP list exists.
            btnSubmit.setEnabled(false);
            spnPledgeDp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stored statically for ServiceCall's tcPledgeedpid and tcPledgeedpcode and
                    // for PoPledgeUtil's tabs; position is valid because the adapter's names were
                    // built from DpList in the same order.
                    Constants.poPledgeDPID = DpList.get(position).get_CDPID();
                    Constants.poPledgeDPCODE = DpList.get(position).get_CDPCODE();
                }

                public void onNothingSelected(AdapterView<?> parent) {}
            });
            // Back from PoPledgeUtil (also its own onBackPressed after a save) shows the input again.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                public void onBackStackChanged() {
                    // Only an empty stack restores the input; message 3 pushes exactly one entry,
                    // so popping PoPledgeUtil brings the count back to 0.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        frameLayout.setVisibility(View.GONE);
                        InputLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Created on the main thread before the first call starts. Message 1 fills the DP spinner,
            // 2 asks for the request status after the POA stock, 3 shows PoPledgeUtil.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 labels each DP as name plus id in brackets, so a pledgee "ABC"
                    // with DP id "12345" shows as "ABC (12345)".
                    if (msg.what == 1) {
                        stopLoading();
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; i < DpList.size(); i++) {
                            names.add(DpList.get(i).get_CPLEDGEENAME() + " (" + DpList.get(i).get_CDPID() + ")");
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(POAPledgeUI.this, R.layout.spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnPledgeDp.setAdapter(adapter);
                        btnSubmit.setEnabled(true);
                    } else if (msg.what == 2) {
                        // The second leg runs from the main thread because ServiceCall reads
                        // edtTxnDate; firstCall is already false, so this reply is routed into
                        // pledgePOA2.
                        ServiceCall(2);
                    } else if (msg.what == 3) {
                        // Clears the touch block that ServiceCall set and that stayed on through
                        // both legs.
                        stopLoading();
                        InputLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        // replace plus addToBackStack(null) leaves exactly one back-stack entry,
                        // which the listener above relies on to bring the input back.
                        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new PoPledgeUtil())
                                .addToBackStack(null).commit();
                    }
                }
            };
            // The DP list request carries whatever selClientCode, poPledgeDPCODE and poPledgeDPID
            // Constants already hold, because Submit has not run yet.
            ServiceCall(0);
        } catch (Exception e) {
            // A failure during setup leaves the screen as far as it got, and no alert is shown.
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtPledgeDate) {
            Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is 0-based, hence the +1; day 5 with month index 2 gives
                    // "05/03/" followed by the four-digit year.
                    edtTxnDate.setText(String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1, years));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Caps the picker at the current time, so a future transaction date cannot be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } else if (v.getId() == R.id.btnAllClients) {
            // ClientService adds "~<poPledgeDPID>" to the filter for this menu name.
            String filter = Constants.lastSelClient.equals(edtclientDet.getText().toString().trim()) ? "" : edtclientDet.getText().toString().trim();
            new ClientService(POAPledgeUI.this, POAPledgeUI.this, edtclientDet, pb).ServiceGetClientList(filter, "POA Pledge Margin", Constants.ConTodayDate, "", "");
        } else if (v.getId() == R.id.btnSubmit) {
            // Saved before the call because ServiceCall reads selClientCode and PoPledgeUtil's
            // tabs read these values after the fragment is shown.
            Constants.POPledgeTranaactionDate = edtTxnDate.getText().toString().trim();
            Constants.selClientCode = edtclientDet.getText().toString().trim();
            Constants.pledgePOA1 = "";
            Constants.pledgePOA2 = "";
            Constants.pledgeStatus = false;
            // firstCall routes the next non-zero-angle reply into pledgePOA1; without this reset,
            // a second Submit would put its first reply into pledgePOA2 and skip the second leg.
            Constants.firstCall = true;
            ServiceCall(1);
        }
    }

    /**
     * getPoatoMarginPledge with the request PoPledgeFragment2 sends on refresh; the angle picks the
     * list (0 pledgee DPs, 1 POA stock, 2 request status).
     */
    private void ServiceCall(int angle) {
        // Blocks all touches until stopLoading clears the flag. Every path out of a call reaches
        // stopLoading, either through message 1 or 3, through the catch, or through the alert's OK
        // button.
        pb.start();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Thirteen named SOAP parameters, each filled below by index; the name, not the position,
        // identifies the value.
        final PropertyInfo[] request = new PropertyInfo[13];
        for (int i = 0; i < request.length; i++) {
            request[i] = new PropertyInfo();
        }

        request[0].setName("lcDataString");
        request[0].setValue(Constants.LD_ConStr);

        request[1].setName("lcUserName");
        request[1].setValue(Constants.LD_UID);

        request[2].setName("lcPassword");
        request[2].setValue(Constants.LD_PWD);

        request[3].setName("lcFirmNumber");
        request[3].setValue(Constants.ConLDFirmNum);

        request[4].setName("lcFinancialYear");
        request[4].setValue(Constants.ConLDFinYrs);

        request[5].setName("lcBranchId");
        request[5].setValue(Constants.ConBranchId);

        request[6].setName("tcPoadate");
        // tcPoadate comes from the date field, while tcMarketdate always sends the login's
        // ConTodayDate.
        request[6].setValue(edtTxnDate.getText().toString().trim());

        request[7].setName("tcScripfilter");
        request[7].setValue("");

        request[8].setName("tcClientfilter");
        request[8].setValue(Constants.selClientCode);

        request[9].setName("tcMarketdate");
        request[9].setValue(Constants.ConTodayDate);

        request[10].setName("tcPledgeedpcode");
        request[10].setValue(Constants.poPledgeDPCODE);

        request[11].setName("tcPledgeedpid");
        request[11].setValue(Constants.poPledgeDPID);

        request[12].setName("tnAngleselection");
        // Sent as an int; 0 asks for pledgee DPs, 1 for POA stock and 2 for request status.
        request[12].setValue(angle);

        initiateSerViceCall(angle, request);
    }

    /**
     * Posts the blocking web call to a new thread. A reply is expected as "status~x~payload" with
     * status "99" for success, and only the payload in field 2 is used.
     */
    private void initiateSerViceCall(final int angle, final PropertyInfo[] request) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String response = AndroidUtils.callWebService("getPoatoMarginPledge", request);
                    // These replies are treated as a connection failure: an empty reply, a socket
                    // timeout, an unresolved host, or the HTTP 500 text.
                    if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Could not connect to server, Please try again");
                    } else if (response.split("\\~", -1)[0].equals("99")) {
                        String[] tempSplit = response.split("\\~", -1);
                        // Angle 0 is tested first, so the DP list never touches firstCall or the
                        // pledge fields.
                        if (angle == 0) {
                            fillDpList(tempSplit[2]);
                        } else if (Constants.firstCall) {
                            Constants.pledgePOA1 = tempSplit[2];
                            Constants.firstCall = false;
                            handler.sendEmptyMessage(2);
                        } else {
                            Constants.pledgePOA2 = tempSplit[2];
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        // Any other reply is shown word for word; loading stops only when OK is
                        // pressed.
                        showAlert(response);
                    }
                } catch (Exception e) {
                    stopLoading();
                    showAlert("Could not connect to server, Please try again");
                }
            }
        }).start();
    }

    // Runs on the worker thread; a non-empty list goes to the handler as message 1.
    private void fillDpList(String json) {
        try {
            JSONArray GT = new JSONObject(json).getJSONArray("GT");
            DpList = new ArrayList<POAPledgeUIGetSet>();
            for (int i = 0; i < GT.length(); i++) {
                JSONObject c = GT.getJSONObject(i);
                POAPledgeUIGetSet dp = new POAPledgeUIGetSet();
                // getString throws on a missing key, so one bad row sends the whole parse to the
                // catch and leaves Submit disabled.
                dp.set_CDPCODE(c.getString(NODE_CDPCODE).trim());
                dp.set_CDPID(c.getString(NODE_CDPID).trim());
                dp.set_CPLEDGEENAME(c.getString(NODE_CPLEDGEENAME).trim());
                DpList.add(dp);
            }
            // An empty GT stops loading and alerts instead of messaging the handler, so the
            // spinner stays empty and Submit stays off.
            if (DpList.isEmpty()) {
                stopLoading();
                showAlert("No Record Found");
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            stopLoading();
            showAlert("Could not load pledgee DP list, Please try again");
        }
    }

    private void showAlert(final String message) {
        // Posted to the main looper with a 100 ms delay because callers run on worker threads;
        // pressing OK is what stops loading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(POAPledgeUI.this).create();
                dialog.setTitle("Alert");
                dialog.setCancelable(false);
                dialog.setMessage(message);
                dialog.setIcon(R.drawable.spam);
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        stopLoading();
                    }
                });
                dialog.show();
            }
        }, 100);
    }

    /**
     * Posted to the main looper so worker threads can call it; it also clears the touch block set
     * in ServiceCall.
     */
    private void stopLoading() {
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

    /**
     * Logout asks for confirmation, clears the login preferences and opens LoginActivity with
     * CLEAR_TOP. The two menu items open MenusActivity or SearchMenus in the same way.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(POAPledgeUI.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            pref.edit().clear().commit();
                            Toast.makeText(POAPledgeUI.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(POAPledgeUI.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(POAPledgeUI.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(POAPledgeUI.this, SearchMenus.class);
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
     * the welcome title from LD_UID and hides refrr.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
