/*
 * Runs a screen where the user types or picks an account code and then fetches today's limit
 * request details from a SOAP web service, showing them in a fragment. A click on the submit image
 * leads to ServiceSubmitCall, which builds named PropertyInfo parameters and hands them to
 * initiateServiceCall. That method calls AndroidUtils.callWebService on a new thread, then
 * classifies the reply in fileHandler and posts every dialog or view change to the main looper.
 * State is shared through statically imported fields such as selClientCode, ServiceResp2 and the
 * LD_ login values, plus two instance flags: selecter (last clicked view) and checkbackpressed
 * (set to "stop" on back to drop late replies).
 */
package com.welvobex.BranchMbos;

import static com.welvobex.Common.Constants.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Registers itself as the click listener for both the client-list button and the submit image, so
 * onClick dispatches on the view id.
 */
public class LimitRequestReport extends AppCompatActivity implements View.OnClickListener {

    public Handler handler = null;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    EditText edtclientDet;
    Button btnGetClient;
    RotateLoading progressBar1;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Id of the last clicked view; the success branch of fileHandler checks it so the report
     * fragment is only shown when the submit image started the request.
     */
    Integer selecter;
    LinearLayout ReportLayout;
    ImageView ImgSubmit;
    /**
     * Set to "start" before each request and to "stop" in onBackPressed; the worker thread
     * compares it after the network call returns.
     */
    private String checkbackpressed;
    /**
     * Holds the text of the most recent response; fileHandler writes it before branching on that
     * text.
     */
    private String resp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_request_report);
        try {
            edtclientDet = findViewById(R.id.txtselClientDet);
            btnGetClient = findViewById(R.id.btnAllClients);
            ImgSubmit = findViewById(R.id.imgSubmit);
            progressBar1 = findViewById(R.id.basic);

            ReportLayout = findViewById(R.id.reportLayout);
            // The report area stays hidden until a "99~" reply arrives for a submit click.
            ReportLayout.setVisibility(View.GONE);
            // AllCaps upper-cases typed letters, so the code later compared against lastSelClient
            // and sent as vClientCode is upper-case.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            ImgSubmit.setOnClickListener(this);
            btnGetClient.setOnClickListener(this);

            // Resets the shared client list and selection so a client chosen on an earlier screen
            // is not carried into this one.
            clientList.clear();
            selClientCode = "";
            selClientName = "";
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onClick(View view) {
        // Stored before the switch because the success handler reads it later on the main thread,
        // after the network call finishes.
        selecter = view.getId();
        switch (view.getId()) {
            case R.id.btnAllClients:
                try {
                    // When the box still holds the last selected client, an empty search string is
                    // passed instead of the text; otherwise the trimmed text is passed, e.g. "AB"
                    // is sent as the search value.
                    if (lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                        new ClientService(LimitRequestReport.this, LimitRequestReport.this, edtclientDet, progressBar1).ServiceGetClientList("", "Client Master Information", ConTodayDate, "", "");
                    } else {
                        new ClientService(LimitRequestReport.this, LimitRequestReport.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Client Master Information", ConTodayDate, "", "");
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case R.id.imgSubmit:
                try {
                    selClientCode = edtclientDet.getText().toString().trim();
                    // Both a blank box and the placeholder text "Please Select A/c Code" count as
                    // no selection and block the request.
                    if (selClientCode.equals("") || selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(LimitRequestReport.this);
                        AlertDialog alertDialog = alert.create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The spinner starts and any earlier report is hidden before the new
                        // request, so old data is not visible while the new reply is pending.
                        progressBar1.start();
                        ReportLayout.setVisibility(View.GONE);
                        ServiceSubmitCall();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // The spinner is stopped here because no request was started when an exception
                    // is raised.
                    progressBar1.stop();
                }
                break;
        }
    }

    /**
     * Sends a SetLimitRequest call whose four request fields come from UIdata split on '|'. Only
     * p[0] to p[7] are given names and values: credentials, branch id and the four split fields.
     */
    public void ServiceCall() {
        checkbackpressed = "start";
        String str_ClientCode = "", str_LimitType = "", str_AdHocLimit = "", str_ModeOper = "";

        // The -1 limit keeps trailing empty fields, so "C001|D|5000|" yields four elements with an
        // empty mode field; UIdata must hold at least four fields or the indexing below throws.
        String[] SpTxt = UIdata.split("\\|", -1);
        str_ClientCode = SpTxt[0];
        str_LimitType = SpTxt[1];
        str_AdHocLimit = SpTxt[2];
        str_ModeOper = SpTxt[3];
        PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        p[0].setName("lcUserName");
        p[0].setValue(LD_UID);
        p[1].setName("lcPassword");
        p[1].setValue(LD_PWD);//password
        p[2].setName("lcDataString");
        p[2].setValue(LD_ConStr);//connection string
        p[3].setName("lcBranchId");
        p[3].setValue(ConBranchId);//branch code
        p[4].setName("cClientCode");
        p[4].setValue(str_ClientCode);//client code
        p[5].setName("lcLimitType");
        p[5].setValue(str_LimitType);
        p[6].setName("nAdHocLimit");
        p[6].setValue(str_AdHocLimit);//Enter Limit Amount
        p[7].setName("ModeOper");
        p[7].setValue(str_ModeOper);
        initiateServiceCall("SetLimitRequest", p);
        call = "comp";
    }

    /**
     * Builds the nine parameters for GetLimitRequestDetails from the login, firm, year and branch
     * values plus the selected account code.
     */
    public void ServiceSubmitCall() {
        checkbackpressed = "start";
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            edtclientDet.clearFocus();
        } catch (Exception ex) {
            ex.getMessage();
        }
        PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        p[0].setName("lcUserName");
        p[0].setValue(LD_UID);
        p[1].setName("lcPassword");
        p[1].setValue(LD_PWD);//password
        p[2].setName("lcDataString");
        p[2].setValue(LD_ConStr);//connection string
        p[3].setName("lcFirmNumber");
        p[3].setValue(ConLDFirmNum);//FIRM NUMBER
        p[4].setName("lcFinancialYear");
        p[4].setValue(ConLDFinYrs);//LDFinYrs
        p[5].setName("lcBranchId");
        p[5].setValue(ConBranchId);//BRANCH ID
        p[6].setName("vClientCode");
        p[6].setValue(selClientCode);
        // Start and end dates are both ConTodayDate, so the query covers the current day only.
        p[7].setName("tcStartDate");
        p[7].setValue(ConTodayDate);
        p[8].setName("tcEndDate");
        p[8].setValue(ConTodayDate);

        initiateServiceCall("GetLimitRequestDetails", p);
    }

    /**
     * Runs the blocking web-service call on a fresh thread because Android rejects network access
     * on the main thread. The reply is classified on that same worker thread, and every UI change
     * is posted to the main looper.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    // A reply that arrives after the user pressed back is dropped, so no dialog or
                    // fragment is shown on a finishing activity.
                    if (!(checkbackpressed.equals("stop"))) {
                        fileHandler(response);
                    }
                } catch (Exception ex) {
                    // Window flags may only be changed on the UI thread, so the touch flag is
                    // cleared from a posted Runnable rather than from the worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex1) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Classifies the reply into four cases: a connection failure or empty text, a "99~"
            // success, a "01~" server message, or any other text. Each case posts its own UI work
            // with a short delay.
            private void fileHandler(final String response) {
                try {
                    // The "01~" and fallback dialogs read the captured response, so each shows
                    // the text of its own request.
                    resp = response;
                    // Treated as a connection failure: empty text, a socket timeout text, an HTTP
                    // 500 IOException text, or a host-lookup failure text.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") ||
                            response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        // The server error dialog is shown one second after the reply; its OK
                        // button stops the spinner and restores touch input.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(LimitRequestReport.this);
                                    final AlertDialog alertDialog = alert.create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();

                                } catch (Exception ex) {
                                    // If building the dialog fails, the spinner and touch input
                                    // are still restored 10 ms later so the screen does not stay
                                    // blocked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        // "99~" marks a successful response carrying the report data
                        if (response.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // The full "99~" reply is stored in the shared
                                        // ServiceResp2 field before the fragment transaction is
                                        // started.
                                        ServiceResp2 = response;
                                        // A success reply reaches this point for either button,
                                        // but only a submit click reveals the report.
                                        if (selecter.equals(R.id.imgSubmit)) {
                                            try {
                                                ReportLayout.setVisibility(View.VISIBLE);
                                                mFragmentManager = getSupportFragmentManager();
                                                mFragmentTransaction = mFragmentManager.beginTransaction();
                                                // replace swaps out any report fragment already in
                                                // containerViewRak, so repeated submits show only
                                                // the newest one.
                                                mFragmentTransaction.replace(R.id.containerViewRak, new LimitReqUtil()).commit();
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                }
                            }, 50);
                        } else if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(LimitRequestReport.this);
                                    final AlertDialog alertDialog = alert.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(response.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);

                        } else {
                            // Any other reply is shown whole (trimmed) as the alert text.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(LimitRequestReport.this);
                                    final AlertDialog alertDialog = alert.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage(response.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // Any exception while classifying still restores the spinner and touch input
                    // on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Inflates the main menu into a popup anchored at v, then lets onPrepareOptionsMenu2 rebuild
     * its items before showing it.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog.Builder alert;
                    alert = new AlertDialog.Builder(LimitRequestReport.this);
                    final AlertDialog alertDialog = alert.create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // YES wipes every entry in the "LoginPref" preferences and then opens
                    // LoginActivity; NO only closes the dialog.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            Toast.makeText(LimitRequestReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LimitRequestReport.this, LoginActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in
                            // the task, the activities above it are finished instead of a new copy
                            // being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(LimitRequestReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(LimitRequestReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, so the click is reported as not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears and re-inflates the menu, sets the login-name item to "Welcome " plus LD_UID, e.g.
     * "Welcome ADMIN", and hides the refrr item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.loginName);
        menuItem.setTitle("Welcome " + LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The flag is set first so a request still in flight drops its reply instead of posting UI
        // work.
        checkbackpressed = "stop";
        super.onBackPressed();
        // Clears the shared selection and response fields so the next screen does not reuse this
        // report's data.
        selClientCode = "";
        ServiceResp = "";
        ServiceResp2 = "";
        ToolbarName = "";
    }
}
