/*
 * Lets a user enter or pick an account code, fetch that account's master record from a web
 * service, and then open one of nine detail screens for it. Submitting validates the code, then
 * ServiceCall builds nine named request parameters from static fields of Constants and hands them
 * to initiateSerViceCall, which runs the call on a worker thread. The reply is classified by its
 * text and all UI work is posted back to the main looper: a "99~" reply is split on "~" and its
 * sections are stored in Constants.Clm* fields before the section rows are shown. The window is
 * made untouchable while a request runs, and each outcome branch clears that flag again. The
 * checkbackpressed flag lets a back press stop a late reply from being handled.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own click listener so the nine section rows share one dispatch in onClick,
 * while the submit, client-list and popup actions use their own listeners.
 */
public class ClientMasterMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the account code typed or chosen; its trimmed text becomes Constants.selClientCode on
     * submit.
     */
    EditText edtclientDet;
    RotateLoading progressBar1;
    /**
     * ImgSubmit starts the record request; pdfShare is looked up but given no listener here.
     */
    ImageView ImgSubmit, pdfShare;
    FrameLayout frameLayout;
    /**
     * ReportLayout wraps the section rows and is shown only after a usable "99~" reply; each btn*
     * row opens one detail activity.
     */
    LinearLayout ReportLayout, btnExtraDetails, btnSegmentDetails, btnBrockDet, btnDpDetails, btnClientInfo,
            btnFatcaDetails, btnBankDetails, btnFamilyGroup, btnNomineeDet;

    /**
     * resp keeps the latest reply so main-thread runnables can read it; checkbackpressed is
     * "start" while a request is under way and "stop" after a back press.
     */
    private String resp = "", StrMethodName, checkbackpressed = "";
    /**
     * When true, ServiceCall leaves the report visible and a "99~" reply's second field goes to
     * DownloadDoc instead of filling the report fields.
     */
    private boolean pdfshare = false;
    /**
     * Preferences file emptied on logout.
     */
    public static final String MyPREFERENCES = "LoginPref";
    Button btnGetClient;
    /**
     * Preferences file holding the saved theme color under key "idName".
     */
    public String MyThemePREFERENCES = "ColorPickerPref";
    /**
     * The nine section rows, collected so changeMenuTheme can recolor them in one loop.
     */
    List<LinearLayout> arrLayoutIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_report);
        // All setup is inside one try, so a failure part way leaves the later listeners unattached
        // with no message.
        try {
            edtclientDet = findViewById(R.id.txtselClientDet);
            btnGetClient = findViewById(R.id.btnAllClients);
            progressBar1 = findViewById(R.id.basic);
            ImgSubmit = findViewById(R.id.imgSubmit);
            pdfShare = findViewById(R.id.pdf);
            ReportLayout = findViewById(R.id.reportLayout);
            btnExtraDetails = findViewById(R.id.btnExtraDetails);
            btnSegmentDetails = findViewById(R.id.btnSegmentDetails);
            btnBrockDet = findViewById(R.id.btnBrockDet);
            btnDpDetails = findViewById(R.id.btnDpDetails);
            btnClientInfo = findViewById(R.id.btnClientInfo);
            btnFatcaDetails = findViewById(R.id.btnFatcaDetails);
            btnBankDetails = findViewById(R.id.btnBankDetails);
            btnFamilyGroup = findViewById(R.id.btnFamilyGroup);
            btnNomineeDet = findViewById(R.id.btnNomineeDet);

            arrLayoutIds = new ArrayList<LinearLayout>();
            arrLayoutIds.add(btnExtraDetails);
            arrLayoutIds.add(btnSegmentDetails);
            arrLayoutIds.add(btnBrockDet);
            arrLayoutIds.add(btnDpDetails);
            arrLayoutIds.add(btnClientInfo);
            arrLayoutIds.add(btnFatcaDetails);
            arrLayoutIds.add(btnBankDetails);
            arrLayoutIds.add(btnFamilyGroup);
            arrLayoutIds.add(btnNomineeDet);

            // Forces typed letters to upper case, so a code typed as "ab12" is sent as "AB12".
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            btnBankDetails.setOnClickListener(this);
            btnFatcaDetails.setOnClickListener(this);
            btnClientInfo.setOnClickListener(this);
            btnDpDetails.setOnClickListener(this);
            btnBrockDet.setOnClickListener(this);
            btnExtraDetails.setOnClickListener(this);
            btnSegmentDetails.setOnClickListener(this);
            btnFamilyGroup.setOnClickListener(this);
            btnNomineeDet.setOnClickListener(this);

            // Empties the shared client list so a list loaded on another screen is not reused
            // here.
            Constants.clientList.clear();
            // Any edit hides the section rows, so sections loaded for one code cannot be opened
            // after the code has changed.
            edtclientDet.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    ReportLayout.setVisibility(View.GONE);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed code goes into Constants.selClientCode, which ServiceCall sends
                    // as lcClientCode.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // Rejects an empty field and the placeholder prompt text alike, showing the
                    // same alert for both.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterMain.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please Select A/c Code");
                        alertDialog.setIcon(R.drawable.spam);
                        // OK has no action; the dialog just closes and no request is made.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The spinner is stopped later on the main thread when the reply or a
                        // failure is handled.
                        progressBar1.start();
                        // Resets to report mode so this submit always fills the section fields
                        // rather than downloading.
                        pdfshare = false;
                        ServiceCall();  //Service Calling
                    }
                }
            });
            btnGetClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the field still shows the last chosen client, the list is requested
                        // with an empty filter; otherwise the typed text filters it. With
                        // lastSelClient "A100", the text "A100" sends "" while "A1" sends "A1".
                        if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                            new ClientService(ClientMasterMain.this, ClientMasterMain.this, edtclientDet, progressBar1).ServiceGetClientList("", "Client Master Information", Constants.ConTodayDate, "", "");
                        } else {
                            new ClientService(ClientMasterMain.this, ClientMasterMain.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Client Master Information", Constants.ConTodayDate, "", "");
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Runs last because it walks arrLayoutIds, which is filled above.
            changeMenuTheme();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the saved color int; 0 is the default when nothing is stored and leaves the layout
     * colors unchanged, while any other value paints all nine section rows.
     */
    private void changeMenuTheme() {
        SharedPreferences SelectedThemePreferences = getSharedPreferences(MyThemePREFERENCES, MODE_PRIVATE);
        int chageColor = SelectedThemePreferences.getInt("idName", 0);
        if (chageColor != 0) {
            for (LinearLayout linearLayout : arrLayoutIds) {
                linearLayout.setBackgroundColor(chageColor);
            }
        }
    }

    /**
     * Maps the clicked row id to its detail activity. No extras are put on the intents, so the
     * selected account is not passed through them; ids outside the nine cases do nothing.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnBankDetails: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterBankDetails.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnFatcaDetails: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterFatcaDetails.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnClientInfo: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterClientInfo.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnDpDetails: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterDpDetails.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnBrockDet: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterBrokerageMain.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnExtraDetails: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterExtraDetails.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnSegmentDetails: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterSegmentDetails.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnFamilyGroup: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterFamilyGroup.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.btnNomineeDet: {
                    try {
                        Intent i = new Intent(ClientMasterMain.this, ClientMasterNomineeDetails.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prepares and starts one record request: marks it as started, clears ConPortfolio, hides the
     * keyboard, blocks touches, builds the parameters and picks the web method name.
     */
    private void ServiceCall() {
        // Overwrites any earlier "stop", so the worker thread started below will handle its reply.
        this.checkbackpressed = "start";
        Constants.ConPortfolio = "";
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when nothing has focus; the resulting exception is
            // caught so the request still goes ahead.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Block touches on the window while the request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // In report mode the old sections are hidden while the new request runs.
        if (!pdfshare) {
            ReportLayout.setVisibility(View.GONE);
        }
        // A new array holds nulls, so every slot gets a PropertyInfo before its name and value are
        // set; the nine names and values are fixed by index.
        PropertyInfo[] propertyInfos = new PropertyInfo[9];
        for (int i = 0; i < propertyInfos.length; i++) {
            propertyInfos[i] = new PropertyInfo();
        }
        propertyInfos[0].setName("lcDataString");
        propertyInfos[0].setValue(Constants.LD_ConStr);
        propertyInfos[1].setName("lcUserName");
        propertyInfos[1].setValue(Constants.LD_UID);
        propertyInfos[2].setName("lcPassword");
        propertyInfos[2].setValue(Constants.LD_PWD);
        propertyInfos[3].setName("lcFirmNumber");
        propertyInfos[3].setValue(Constants.ConLDFirmNum);
        propertyInfos[4].setName("lcFinancialYear");
        propertyInfos[4].setValue(Constants.ConLDFinYrs);
        propertyInfos[5].setName("lcBranchId");
        // Only the branch id is trimmed; the other values are sent as stored in Constants.
        propertyInfos[5].setValue(Constants.ConBranchId.trim());
        propertyInfos[6].setName("lcLoginDate");
        propertyInfos[6].setValue(Constants.ConTodayDate);
        propertyInfos[7].setName("lcClientCode");
        propertyInfos[7].setValue(Constants.selClientCode);
        propertyInfos[8].setName("lcMenuName");
        propertyInfos[8].setValue("Client Master");

        // Report mode calls "getClientMaster"; download mode passes an empty method name.
        if (this.pdfshare) {
            this.StrMethodName = "";
        } else {
            this.StrMethodName = "getClientMaster";
        }
        initiateSerViceCall(this.StrMethodName, propertyInfos);
    }

    /**
     * Network work runs on a new thread because Android does not allow network calls on the main
     * thread; every UI change from the thread is posted through a Handler on the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfos) {
        new Thread(new Runnable() {
            public void run() {
                String result;
                try {
                    result = AndroidUtils.callWebService(methodName, propertyInfos);
                    // After a back press the flag is "stop" and the reply is dropped, so no dialog
                    // or field update follows once the screen has been left.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    // When the call throws, only the spinner and the touch block are reset; no
                    // message is shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e2) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Sorts the reply into four cases: connection failure texts, a "99~" success, a "01~"
            // server message, and anything else shown as raw text.
            private void fileHandler(final String result1) {
                try {
                    // Stored in the field so the delayed runnables below read the same reply.
                    ClientMasterMain.this.resp = result1;
                    // Matches fixed failure texts, such as "java.net.SocketTimeoutException", an
                    // empty or blank reply, a DNS lookup failure and an HTTP 500 error; each gets
                    // the same "Server cannot be connected" alert.
                    if (ClientMasterMain.this.resp.equals("java.net.SocketTimeoutException") || ClientMasterMain.this.resp.trim().contains("No address associated with hostname") || ClientMasterMain.this.resp.trim().equals("") || ClientMasterMain.this.resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || ClientMasterMain.this.resp.trim().equals("") || ClientMasterMain.this.resp.trim().equals("java.net.SocketTimeoutException") || ClientMasterMain.this.resp.trim().contains("No address associated with hostname")) {
                        // The alert is delayed by 1000 ms before it is shown.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterMain.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Touches stay blocked and the spinner runs until the
                                            // user presses OK.
                                            ClientMasterMain.this.progressBar1.stop();
                                            ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the alert cannot be shown, the spinner and touch block
                                    // are still reset after 10 ms so the screen does not stay
                                    // locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            ClientMasterMain.this.progressBar1.stop();
                                            ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (ClientMasterMain.this.resp.trim().startsWith("99~")) {
                        // The limit -1 keeps trailing empty fields, so "99~a~~" splits into four
                        // items ("99", "a", "", ""), which keeps the length check below correct
                        // when the last sections are empty.
                        String[] Ressplit = ClientMasterMain.this.resp.split("\\~", -1);
                        if (ClientMasterMain.this.pdfshare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    ClientMasterMain.this.progressBar1.stop();
                                    ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // Field 1 of the reply is passed to DownloadDoc.DownPdf.
                                    new DownloadDoc(ClientMasterMain.this).DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    ClientMasterMain.this.progressBar1.stop();
                                    ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // At least twelve fields are needed before anything is stored.
                                    // For example, "99~F~C~B~D~K~S~E~x~y~G~N" gives twelve,
                                    // storing F as the FATCA detail through N as the nominee
                                    // detail, with fields 8 and 9 not stored. A shorter reply
                                    // leaves the report hidden and the old Constants values in
                                    // place.
                                    if (Ressplit.length > 11) {
                                        ClientMasterMain.this.ReportLayout.setVisibility(View.VISIBLE);
                                        Constants.ClmFatkaDetail = Ressplit[1];
                                        Constants.ClmClientDetail = Ressplit[2];
                                        Constants.ClmBankDetails = Ressplit[3];
                                        Constants.ClmDpDetails = Ressplit[4];
                                        Constants.ClmBrockerageDetails = Ressplit[5];
                                        Constants.ClmSegmentDetails = Ressplit[6];
                                        Constants.ClmExtraDetails = Ressplit[7];
                                        Constants.ClmFamilyGroup = Ressplit[10];
                                        Constants.ClmNomineewDetails = Ressplit[11];
                                    }
                                }
                            });
                        }
                    } else if (ClientMasterMain.this.resp.startsWith("01~")) {
                        // Strips the three-character "01~" prefix from the trimmed reply, so
                        // "01~Client not found" shows "Client not found" after 50 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterMain.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(ClientMasterMain.this.resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ClientMasterMain.this.progressBar1.stop();
                                        ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown whole, trimmed, as the alert text.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterMain.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(ClientMasterMain.this.resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    // As with the other alerts, the screen stays blocked until OK
                                    // is pressed.
                                    public void onClick(DialogInterface dialog, int which) {
                                        ClientMasterMain.this.progressBar1.stop();
                                        ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // An exception while sorting the reply only resets the spinner and touch
                    // block, after 10 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            ClientMasterMain.this.progressBar1.stop();
                            ClientMasterMain.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Builds a popup from menu_main, customizes it through onPrepareOptionsMenu2 and shows it;
     * item clicks are handled by the listener set here.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientMasterMain.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Logout asks for confirmation first; NO just closes the dialog.
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes the cleared login preferences at once, before
                            // LoginActivity starts.
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            Toast.makeText(ClientMasterMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterMain.this, LoginActivity.class);
                            // CLEAR_TOP finishes activities above an existing instance of the
                            // target in the task, so the user returns to it rather than stacking a
                            // new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, including ones not matched above.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the menu before inflating, because showPopup has already inflated menu_main into the
     * same menu and a second inflate would duplicate the items. It then sets the greeting from
     * Constants.LD_UID, hides the refresh item and returns the superclass result.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem user = menu.findItem(R.id.loginName);
        user.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refr = menu.findItem(R.id.refrr);
        refr.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; the shared selection is then cleared so
        // other screens don't see this account code or client list.
        super.onBackPressed();
        Constants.selClientCode="";
        Constants.clientList.clear();
        // Tells a request still running in initiateSerViceCall to drop its reply rather than
        // update this closed screen.
        checkbackpressed = "stop";
    }

}
