/*
 * Lets the user type or look up an account code and fetches its NBFC funding data. Submitting a
 * valid code starts the spinner and blocks touches on the window. It then builds 17 SOAP
 * parameters and calls "getNBFCFuncding" on a background thread. The response text is sorted by
 * its prefix: connection failures, "99~" success (which puts the tilde fields into static
 * Constants and shows NBFCFunUtilTab in the container), "01~" server messages, and anything else
 * shown as-is. Every result path posts its UI work to the main looper, and the spinner and touch
 * block are cleared either at once or when the user presses OK on an alert. A back press marks the
 * screen as stopped so that a late response is dropped.
 */
package com.welvobex.BranchMbos;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

public class NBFCFundingMain  extends AppCompatActivity {
    EditText edtclientDet;
    Button btnGetClient;
    RotateLoading progressBar1;
    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentManager;
    FrameLayout frameLayout;
    ImageView ImgSubmit;
    private String StrMethodName;
    /**
     * Holds the latest response so the runnables posted from the background thread can read it on
     * the main thread.
     */
    private String resp="";
    /**
     * Set to "start" when a request begins and to "stop" on back press; the background thread
     * checks it before it handles a result.
     */
    private String checkbackpressed="";
    /**
     * Name of the preferences file that logout empties completely.
     */
    public static final String MyPREFERENCES = "LoginPref";
    /**
     * Starts false, and then a "99~" response shows the tabs; when true, field 1 of the response
     * is handed to DownloadDoc instead.
     */
    private  boolean pdfshare=false;
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbfcfunding_main);
        try {
            edtclientDet = findViewById(R.id.txtselClientDet);
            btnGetClient = findViewById(R.id.btnAllClients);
            progressBar1 = findViewById(R.id.basic);
            ImgSubmit = findViewById(R.id.imgSubmit);
            frameLayout=findViewById(R.id.containerViewRak);
            // Empties the shared client list so lookup results from an earlier screen do not carry
            // over.
            Constants.clientList.clear();
            edtclientDet.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Hides the results on any edit, so the data on screen never belongs to a code
                    // other than the one in the box.
                    frameLayout.setVisibility(View.GONE);
                }
            });
            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in Constants because ServiceCall sends it as lcClientCode and back
                    // press clears it.
                    Constants.selClientCode= edtclientDet.getText().toString().trim();
                    // An empty box or the placeholder text stops the request; the alert's OK only
                    // closes it, and the screen stays unlocked.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")){
                        AlertDialog ad = new AlertDialog.Builder(NBFCFundingMain.this).create();
                        ad.setCancelable(false);
                        ad.setTitle("Alert");
                        ad.setMessage("Please Select A/c Code");
                        ad.setIcon(R.drawable.spam);
                        ad.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        ad.show();
                    }
                    else{
                        progressBar1.start();
                        ServiceCall();
                    }
                }
            });
            btnGetClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // If the box still holds the last selected client, the lookup runs with an
                        // empty filter and lists every client; otherwise the typed text filters
                        // it. For example, with lastSelClient "A100", the text "A100" searches ""
                        // and the text "A1" searches "A1".
                        if(Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())){
                            new ClientService(NBFCFundingMain.this, NBFCFundingMain.this, edtclientDet, progressBar1)
                                    .ServiceGetClientList("", "NBFC Information",
                                    Constants.ConTodayDate, "", "");
                        }
                        else{
                            new ClientService(NBFCFundingMain.this, NBFCFundingMain.this, edtclientDet, progressBar1)
                                    .ServiceGetClientList(edtclientDet.getText().toString().trim(), "NBFC Information",
                                    Constants.ConTodayDate, "", "");
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }

                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }
    private void ServiceCall( ) {
        // Marks a request as live, so the background thread delivers its result unless back is
        // pressed first.
        checkbackpressed="start";
        Constants.ConPortfolio="";
        try {
            // Wrapped in try because getCurrentFocus can return null, which would throw when the
            // token is read.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Blocks all touch input on the window until a response path clears the flag, so a second
        // submit cannot start while this one runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        frameLayout.setVisibility(View.GONE);
        int index=0;
        // Order matters for the service: data string, credentials, firm, year, trimmed branch id,
        // login date, client code, two zero amounts, today, empty POA firm, POA, finance and
        // market dates, a zero transfer mode, and the menu name; index ends at 16, the last slot
        // of the 17 entries.
        PropertyInfo[] propertyInfos= new PropertyInfo[17];
        for (int i=0;i<=16;i++){
            propertyInfos[i]=new PropertyInfo();
        }
        propertyInfos[index].setName("lcDataString");
        propertyInfos[index].setValue(Constants.LD_ConStr);
        index=index+1;
        propertyInfos[index].setName("lcUserName");
        propertyInfos[index].setValue(Constants.LD_UID);
        index=index+1;
        propertyInfos[index].setName("lcPassword");
        propertyInfos[index].setValue(Constants.LD_PWD);
        index=index+1;
        propertyInfos[index].setName("lcFirmNumber");
        propertyInfos[index].setValue(Constants.ConLDFirmNum);
        index=index+1;
        propertyInfos[index].setName("lcFinancialYear");
        propertyInfos[index].setValue(Constants.ConLDFinYrs);
        index=index+1;
        propertyInfos[index].setName("lcBranchId");
        // Only the branch id is trimmed here; the other Constants values are sent as stored.
        propertyInfos[index].setValue(Constants.ConBranchId.trim());
        index=index+1;
        propertyInfos[index].setName("lcLoginDate");
        propertyInfos[index].setValue(Constants.ConTodayDate);
        index=index+1;
        propertyInfos[index].setName("lcClientCode");
        propertyInfos[index].setValue(Constants.selClientCode);
        index=index+1;
        propertyInfos[index].setName("lnClearBalance");
        propertyInfos[index].setValue(0);
        index=index+1;
        propertyInfos[index].setName("lnClearStock");
        propertyInfos[index].setValue(0);
        index=index+1;
        propertyInfos[index].setName("lcTodayDate");
        propertyInfos[index].setValue(Constants.ConTodayDate);
        index=index+1;
        propertyInfos[index].setName("lcPOAFirmNumber");
        propertyInfos[index].setValue("");
        index=index+1;
        propertyInfos[index].setName("lcPoaDate");
        propertyInfos[index].setValue(Constants.ConTodayDate);
        index=index+1;
        propertyInfos[index].setName("lcFinanceDate");
        propertyInfos[index].setValue(Constants.ConTodayDate);
        index=index+1;
        propertyInfos[index].setName("lcMarketDate");
        propertyInfos[index].setValue(Constants.ConTodayDate);
        index=index+1;
        propertyInfos[index].setName("lnTransferModeClearance");
        propertyInfos[index].setValue(0);
        index=index+1;
        propertyInfos[index].setName("lcMenuName");
        propertyInfos[index].setValue("NBFC Funding");
        StrMethodName="getNBFCFuncding";
        initiateSerViceCall(StrMethodName,propertyInfos);
    }

    private void initiateSerViceCall(final String methodName,final PropertyInfo[] p) {

        Thread backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result= AndroidUtils.callWebService(methodName, p);
                    // After a back press the result is dropped, so none of the dialogs or fragment
                    // changes run for a finished screen.
                    if(checkbackpressed.equals("stop")) {

                    } else {
                        // fileHandler runs on this background thread and posts every UI change to
                        // the main looper.
                        fileHandler(result);
                    }
                } catch (final Exception e) {
                    // A failed call (for example an exception from the network layer) unlocks the
                    // screen and stops the spinner without telling the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception n) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
            // Resp is copied into the field before any checks; if it is null, the first equals
            // throws and the catch at the end only unlocks the screen.
            private void fileHandler(final String Resp) {
                try {
                    resp=Resp;
                    // Timeouts, DNS failure text, an empty body and an HTTP 500 string are all
                    // treated as "cannot connect"; the trimmed comparisons also catch copies
                    // padded with whitespace. The alert appears after 1000 ms.
                    if (resp.equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")||resp.trim().equals("")||resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||resp.trim().equals("")||resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                // Showing a dialog can throw if the activity window is gone, and
                                // the fallback still unlocks the screen so it is not left frozen.
                                try{
                                    AlertDialog ad = new AlertDialog.Builder(NBFCFundingMain.this).create();
                                    ad.setTitle("Alert");
                                    ad.setCancelable(false);
                                    ad.setMessage("Server cannot be connected\nPlease Try Later");
                                    ad.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    ad.show();
                                }catch (Exception e){
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }
                    else if(resp.trim().startsWith("99~")){
                        // The limit of -1 keeps trailing empty fields so the indexes stay fixed:
                        // "99~a~b~" splits to ["99","a","b",""], while the default split would
                        // drop the last field and index 3 would be out of range. The tab path
                        // needs at least four fields.
                        final  String[] Ressplit =resp.split("\\~", -1);
                        if(pdfshare==true)
                        {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // Field 1 of the response is what DownloadDoc receives in the
                                    // PDF case.
                                    new DownloadDoc(NBFCFundingMain.this).DownPdf(Ressplit[1]);
                                }
                            });
                        }
                        else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // Both fields are stored in Constants before the tab fragment
                                    // is created, so its pages can read them when they build.
                                    Constants.NBFCInfo=Ressplit[2];
                                    // Field 3 holds the scrip-wise rows FundDetailFragment reads.
                                    Constants.NBFCDetails = Ressplit[3];
                                    frameLayout.setVisibility(View.VISIBLE);
                                    mFragmentManager = getSupportFragmentManager();
                                    mFragmentTransaction = mFragmentManager.beginTransaction();
                                    // replace swaps out any earlier tab fragment, so repeated
                                    // submits show one set of tabs rather than stacking them.
                                    mFragmentTransaction.replace(R.id.containerViewRak, new NBFCFunUtilTab()).commit();
                                }
                            });
                        }
                    }
                    else if(resp.startsWith("01~")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                AlertDialog ad = new AlertDialog.Builder(NBFCFundingMain.this).create();
                                ad.setCancelable(false);
                                ad.setTitle("Alert");
                                // Drops the "01~" prefix, so "01~Invalid code" shows "Invalid
                                // code"; the prefix check uses the untrimmed text while substring
                                // works on the trimmed copy.
                                ad.setMessage(resp.trim().substring(3));
                                ad.setIcon(R.drawable.spam);
                                ad.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                ad.show();
                            }
                        }, 50);
                    }
                    else{
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                AlertDialog ad = new AlertDialog.Builder(NBFCFundingMain.this).create();
                                ad.setCancelable(false);
                                ad.setTitle("Alert");
                                // Any response that matches no known prefix is shown raw to the
                                // user, and pressing OK unlocks the screen.
                                ad.setMessage(resp.trim());
                                ad.setIcon(R.drawable.spam);
                                ad.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                ad.show();
                            }
                        }, 50);}

                } catch (Exception e) {
                    e.getMessage();
                    // Any failure while sorting the response still releases the spinner and the
                    // touch block.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        backgroundThread.start();
    }
    /**
     * The listener returns false for every item; each choice either asks to confirm logout or
     * opens another screen with CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(NBFCFundingMain.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("WrongConstant")
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog ad = new AlertDialog.Builder(NBFCFundingMain.this).create();
                    ad.setTitle("Alert");
                    ad.setCancelable(false);
                    ad.setMessage("Are you sure you want to logout ?");
                    ad.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    ad.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes the cleared login preferences at once, before the
                            // login screen starts.
                            SharedPreferences sharedPreferences=getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            sharedPreferences.edit().clear().commit();
                            Toast.makeText(NBFCFundingMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(NBFCFundingMain.this, LoginActivity.class);
                            // With CLEAR_TOP, if LoginActivity is already in the task, the
                            // activities above it are finished instead of a second copy being
                            // stacked.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    ad.show();
                }
                else  if (item.getItemId() == R.id.menus){
                    Intent i = new Intent(NBFCFundingMain.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else if (item.getItemId() == R.id.submenus){
                    Intent i = new Intent(NBFCFundingMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                return false;
            }

        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Empties the given menu and inflates menu_main into it again, then sets the greeting and
     * hides the refresh item. The menu must contain loginName, or Item is null and setTitle
     * throws.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem Item = menu.findItem(R.id.loginName);
        Item.setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the shared selection is then cleared and the stop
        // flag tells any running request to drop its result.
        super.onBackPressed();
        Constants.selClientCode="";
        Constants.clientList.clear();
        checkbackpressed="stop";
    }
}
