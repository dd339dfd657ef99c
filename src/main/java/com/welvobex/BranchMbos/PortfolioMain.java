/*
 * Lets the user pick a client code and fetch that client's portfolio-returns report from a SOAP
 * web service, then either show it in an embedded fragment or download it as a PDF or Excel file.
 * The click handlers set the share flags and call ServiceCall, which builds the request from
 * static Constants fields and the typed code. initiateSerViceCall runs the blocking call on a
 * worker thread, and fileHandler sorts the reply by its prefix, posting all UI work to the main
 * looper. Results, the selected client and the client list live in shared Constants fields, which
 * onBackPressed resets. Touches are blocked on the window before each call, and every outcome path
 * clears that block, some only after their alert is dismissed.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class PortfolioMain extends AppCompatActivity {
    /**
     * Client-code input. An uppercase filter is applied to it, and any edit hides the results
     * frame.
     */
    EditText edtclientDet;
    Button btnGetClient;
    ImageView ImgSubmit;
    FrameLayout frameLayout;
    ImageView pdfShare;
    /**
     * Name of the preferences file that the logout option wipes completely.
     */
    public static final String MyPREFERENCES = "LoginPref";

    /**
     * With pdfshare, picks the report format: both false means an on-screen view, and exactly one
     * true means a file download of that type.
     */
    boolean excelShare=false;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    RotateLoading progressBar1;
    /**
     * Copy of the last service response, kept in a field so that runnables posted later to the
     * main thread can read it.
     */
    private String resp = "";
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed; the worker thread skips
     * response handling when it reads "stop".
     */
    private String checkbackpressed = "";
    private String StrMethodName;
    ImageView ExcelSubmit;
    private boolean pdfshare = false;

    /**
     * Finds the views, wires the text watcher and the four click handlers, and hides the Excel
     * icon when needed; any exception during setup is swallowed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_main);
        try {
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
            pdfShare = (ImageView) findViewById(R.id.pdf);
            ExcelSubmit = (ImageView) findViewById(R.id.excel);

            // The Excel icon is hidden for builds whose package name contains this marker,
            // whatever IsExcelEnabled says.
            if (Constants.appPackage.trim().contains("samplebrokerbr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            // Forces the typed client code to uppercase as it is entered.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // Empties the shared client list so that entries from an earlier visit are not offered
            // again.
            Constants.clientList.clear();
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Any edit hides the results, so a displayed portfolio never sits next to a
                // different client code.
                @Override
                public void afterTextChanged(Editable editable) {
                    frameLayout.setVisibility(View.GONE);
                }
            });
            pdfShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PDF sharing works only after a successful on-screen load has set
                    // ConPortfolio; before that, a tap does nothing. The request reuses
                    // Constants.selClientCode from the last submit, not the current text.
                    if (!Constants.ConPortfolio.equals("")) {
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setIcon(R.drawable.pdfimg);
                        dialog.setMessage("Do you want to Download and Share Pdf ?");
                        // "NO" sits in the positive slot and does nothing; "YES" sits in the
                        // negative slot and starts the download.
                        dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags must be set before ServiceCall, because it reads them
                                // to choose the lcMenuName value.
                                pdfshare = true;
                                excelShare=false;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed code is stored globally because ServiceCall sends it as
                    // lcClientCode.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // An empty field or the placeholder text is rejected with an alert, and no
                    // request is made.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                        dialog.setCancelable(false);
                        dialog.setTitle("Alert");
                        dialog.setMessage("Please Select A/c Code");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();
                    } else {
                        progressBar1.start();
                        // Both flags are cleared so that an earlier PDF or Excel choice cannot
                        // turn a plain submit into a download.
                        pdfshare = false;
                        excelShare = false;
                        ServiceCall();
                    }


                }
            });
            btnGetClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the field still holds the last chosen client, an empty filter is
                        // sent; otherwise the typed text is used as the filter for the client
                        // lookup.
                        if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                            new ClientService(PortfolioMain.this, PortfolioMain.this, edtclientDet, progressBar1).ServiceGetClientList("", "Portfolio Returns Percentage", Constants.ConTodayDate, "", "");
                        } else {
                            new ClientService(PortfolioMain.this, PortfolioMain.this, edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), "Portfolio Returns Percentage", Constants.ConTodayDate, "", "");
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            // Excel export is hidden when it is disabled in Constants.
            if (!Constants.IsExcelEnabled) {
                ExcelSubmit.setVisibility(View.GONE);
            }




            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard and dialog layout as the PDF icon, but this handler sets the
                    // Excel flag instead.
                    if (!Constants.ConPortfolio.equals("")) {
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.excel);
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Excel ?");
                        dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } catch(Exception e){
            e.getMessage();
        }
        }

        /**
         * Builds the 19 named SOAP parameters from Constants and the share flags, then hands them
         * to initiateSerViceCall.
         */
        private void ServiceCall(){
            // Resets the stop marker so that the response to this call is processed.
            checkbackpressed = "start";
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            // If no view has focus, getCurrentFocus returns null and this throws; the catch then
            // skips clearFocus, but the request still proceeds.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            edtclientDet.clearFocus();
        }
            catch(Exception e){
                e.getMessage();
            }
            // Blocks all touches on the window until a response path clears the flag, which stops
            // duplicate submits while the spinner runs.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Only a plain submit hides the current results; a download leaves the displayed
            // portfolio in place.
            if(pdfshare==false  && excelShare==false) {
                frameLayout.setVisibility(View.GONE);
            }
            String UIdata = Constants.UIdata;
            // The limit of -1 keeps empty trailing parts. For example, "A|B" gives StartDT "A" and
            // EndDT "B", and "A|" gives EndDT "". A string with no '|' throws at UIspl[1].
            String[] UIspl = UIdata.split("\\|", -1);

            String StartDT = UIspl[0];
            String EndDT = UIspl[1];

            // The size must match the 19 names set below, because each slot is filled in order
            // through the post-incremented ii.
            PropertyInfo[] propertyArr = new PropertyInfo[19];
            for (int i = 0; i < propertyArr.length; i++) {
                propertyArr[i] = new PropertyInfo();
            }

            int ii = 0;

            propertyArr[ii].setName("lcDataString");
            propertyArr[ii++].setValue(Constants.LD_ConStr);

            propertyArr[ii].setName("lcUserName");
            propertyArr[ii++].setValue(Constants.LD_UID);

            propertyArr[ii].setName("lcPassword");
            propertyArr[ii++].setValue(Constants.LD_PWD);

            propertyArr[ii].setName("lcFirmNumber");
            propertyArr[ii++].setValue(Constants.ConLDFirmNum);

            propertyArr[ii].setName("lcFinancialYear");
            propertyArr[ii++].setValue(Constants.ConLDFinYrs);

            propertyArr[ii].setName("lcBranchId");
            propertyArr[ii++].setValue(Constants.ConBranchId.trim());

            propertyArr[ii].setName("lcLoginDate");
            propertyArr[ii++].setValue(Constants.ConTodayDate);

            propertyArr[ii].setName("lcClientCode");
            propertyArr[ii++].setValue(Constants.selClientCode);

            propertyArr[ii].setName("lcStartDate");
            propertyArr[ii++].setValue(StartDT);

            propertyArr[ii].setName("lcEndDate");
            propertyArr[ii++].setValue(EndDT);

            propertyArr[ii].setName("lcPOADate");
            propertyArr[ii++].setValue(Constants.ConTodayDate);

            propertyArr[ii].setName("lcFinStartDate");
            propertyArr[ii++].setValue(Constants.ConStartDt);

            propertyArr[ii].setName("lcMainString");
            propertyArr[ii++].setValue("");

            propertyArr[ii].setName("lcClientFilter");
            propertyArr[ii++].setValue("");

            propertyArr[ii].setName("lcStartClientCode");
            propertyArr[ii++].setValue("");

            propertyArr[ii].setName("lcEndClientCode");
            propertyArr[ii++].setValue("");

            propertyArr[ii].setName("lcStartClientName");
            propertyArr[ii++].setValue("");

            propertyArr[ii].setName("lcEndClientName");
            propertyArr[ii++].setValue("");

            // The last slot is filled without incrementing ii, so ii stays at 18. PDF takes
            // precedence if both flags were true, and the suffix after '~' selects the file
            // format.
            propertyArr[ii].setName("lcMenuName");
            if (pdfshare) {
                propertyArr[ii].setValue("Portfolio Percentage~PDF");
            } else if(excelShare){
                propertyArr[ii].setValue("Portfolio Percentage~XLS");
            }
            else {
                propertyArr[ii].setValue("Portfolio Percentage");
            }

            initiateSerViceCall("getglobalportfolio", propertyArr);

    }

    /**
     * Runs the service call on a new thread so the main thread never blocks; every UI change is
     * posted back through a main-looper Handler.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] PropertyArr) {

        Thread servicesThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking network call; its result string is classified by fileHandler.
                    String response = AndroidUtils.callWebService(MethodName, PropertyArr);
                    // A response arriving after the user pressed back is ignored.
                    if(!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }

                } catch (Exception e) {
                        // On a thrown exception, the spinner is stopped and touches are restored
                        // on the main thread; no message is shown.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                                catch (Exception es){
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                        });
                    }
            }

            // Runs on the worker thread and sorts the response into connection failure, "99~"
            // success, "01~" server message or other text, posting matching UI work.
            private void fileHandler(final String response) {
                try {
                    // Stored before branching because the posted runnables read resp rather than
                    // the parameter.
                    resp=response;
                    // Timeouts, unresolved hosts, HTTP 500 and empty replies are all treated as a
                    // connection failure.
                    if(response.equals("java.net.SocketTimeoutException")||response.trim().contains("No address associated with hostname")|| response.trim().equals("")
                            ||response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("")||response.trim().equals("java.net.SocketTimeoutException")||response.trim().contains("No address associated with hostname")) {
                        final Handler ha=new Handler(Looper.getMainLooper());
                        // The alert appears one second later; the spinner and touch block stay
                        // until OK is pressed.
                        ha.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    dialog.show();
                                }
                                catch (Exception e){
                                    // If the alert cannot be built or shown, the UI is unlocked
                                    // after 10 ms instead.
                                    final Handler ha=new Handler(Looper.getMainLooper());
                                    ha.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }



                            }
                        }, 1000);

                    } else if(resp.trim().startsWith("99~")) {
                        // For example, "99~P~S~X" splits into ["99","P","S","X"], whose length is
                        // 4.
                        final String[] Ressplit=resp.split("\\~", -1);
                        // For either download type, the second field is passed to DownPdf, even
                        // for Excel.
                        if(pdfshare==true || excelShare==true){
                            final Handler ha=new Handler(Looper.getMainLooper());
                            ha.post(new Runnable() {

                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    DownloadDoc obj=new DownloadDoc(PortfolioMain.this);
                                    obj.DownPdf(Ressplit[1]);
                                }
                            });


                        }else {
                            final Handler ha = new Handler(Looper.getMainLooper());
                            ha.post(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // With fewer than four parts, the stored Constants keep
                                        // their earlier values, but the fragment is still shown.
                                        if(Ressplit.length >= 4){
                                            Constants.ConPortfolio = Ressplit[1];
                                            Constants.SectorAllocation = Ressplit[2];
                                            Constants.ScripAllocation = Ressplit[3];
                                            Constants.ServiceResp = resp;
                                        }

                                        // Each success replaces the container's content with a new
                                        // PortfolioUtilTab.
                                        frameLayout.setVisibility(View.VISIBLE);
                                        mFragmentManager = getSupportFragmentManager();
                                        mFragmentTransaction = mFragmentManager.beginTransaction();
                                        mFragmentTransaction.replace(R.id.containerViewRak, new PortfolioUtilTab())
                                                .commit();
                                    } catch (Exception exception) {
                                        exception.getMessage();
                                    }
                                }
                            });
                        }

                    } else if (response.startsWith("01~")) {
                        final Handler ha=new Handler(Looper.getMainLooper());
                        ha.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(resp.trim().substring(3));
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown as-is in an alert; the UI unlocks after OK.
                        final Handler ha=new Handler(Looper.getMainLooper());
                        ha.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(resp.trim());
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    // If parsing throws, for example because the response is null, the UI is
                    // unlocked after 10 ms with no message.
                    final Handler ha=new Handler(Looper.getMainLooper());
                    ha.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }
            }
        });
        // The thread is started once per request, and nothing limits how many run at once apart
        // from the touch block.
        servicesThread.start();
    }

    /**
     * Shows the overflow popup with logout, menu and search-menu options; the items are prepared
     * through onPrepareOptionsMenu2.
     */
    public void showPopup(View v){
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(PortfolioMain.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");
                    dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every value stored under LoginPref before returning to the
                            // login screen.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(PortfolioMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(PortfolioMain.this, LoginActivity.class);
                            // CLEAR_TOP closes the activities above an existing instance of the
                            // target in the back stack.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    dialog.show();
                } else if (item.getItemId() == R.id.menus) {

                    Intent i = new Intent(PortfolioMain.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(PortfolioMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                // Returning false reports that the click was not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    /**
     * Clears and re-inflates the menu, so the earlier inflate in showPopup is replaced. It then
     * shows the user ID and hides the refrr item.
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
        // After the activity finishes, the shared report fields, the selected client and the
        // client list are reset so the next screen starts empty.
        super.onBackPressed();
        Constants.ConPortfolio = "";
        Constants.ServiceResp = "";
        Constants.SectorAllocation = "";
        Constants.ScripAllocation = "";
        Constants.selClientCode = "";
        Constants.clientList.clear();
        Constants.selected = false;
        // Marks any in-flight call as abandoned so its response is not handled.
        checkbackpressed = "stop";
    }
}
