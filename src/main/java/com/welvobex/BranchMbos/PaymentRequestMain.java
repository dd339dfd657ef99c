/*
 * Looks up payment status for one client account and either shows the result in tabs or downloads
 * it as a shareable document. The user types or picks an account code, and the submit, PDF and
 * Excel buttons each set the pdfshare and excelShare flags before calling ServiceCall. ServiceCall
 * hides the keyboard, blocks touches, builds seven SOAP parameters and hands them to
 * initiateSerViceCall. That method calls the web service on a background thread, and its
 * fileHandler sorts the reply by prefix, posting every UI change to the main looper. The
 * checkbackpressed field, set to "stop" by onBackPressed, makes a reply that arrives after leaving
 * the screen be ignored.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

public class PaymentRequestMain extends AppCompatActivity {

    //region Variable declaration
    public static final String MyPREFERENCES = "LoginPref";
    RotateLoading progressBar1;
    Button btnGetClient;
    ImageView ImgSubmit;
    ImageView pdfShare;
    EditText edtclientDet;
    FrameLayout frameLayout;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    private String StrMethodName;
    /**
     * Latest raw reply, written on the worker thread and read later by the runnables it posts to
     * the main thread.
     */
    private String resp="";
    /**
     * Holds "start" while a request may be in flight and "stop" once back is pressed; the worker
     * thread reads it before handling a reply.
     */
    private String checkbackpressed="";
    ImageView ExcelSubmit;
    /**
     * pdfshare and excelShare choose what a "99~" reply does: if either is true the document is
     * downloaded, and if both are false the result tabs are shown.
     */
    private boolean pdfshare=false;
    boolean excelShare=false;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request_main);
        try {
            edtclientDet = findViewById(R.id.txtselClientDet);
            btnGetClient = findViewById(R.id.btnAllClients);
            progressBar1 = findViewById(R.id.basic);
            ImgSubmit = findViewById(R.id.imgSubmit);
            frameLayout = findViewById(R.id.containerViewRak);
            pdfShare = findViewById(R.id.pdf);
            ExcelSubmit = findViewById(R.id.excel);
            // The Excel button is hidden for builds whose package identifier contains this value,
            // in addition to the IsExcelEnabled check further down.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }
            // Forces upper case as the user types, so the code sent to the service is always
            // capitalised.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // Starts each visit with an empty shared client list, so a list loaded by an earlier
            // screen is not reused here.
            Constants.clientList.clear();
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit hides the result frame, so results fetched for one code are never
                    // shown under a different code.
                    frameLayout.setVisibility(View.GONE);
                }
            });
            pdfShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog appears only when Constants.ConPortfolio is non-empty;
                    // otherwise tapping the PDF icon does nothing.
                    if (!Constants.ConPortfolio.equals("")) {
                        final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setIcon(R.drawable.pdfimg);
                        dialog.setMessage("Do you want to Download and Share Pdf ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        dialog.setButton2(
                                "YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sets the flags before ServiceCall, because the worker
                                        // thread reads them when the reply arrives to decide
                                        // between download and display.
                                        pdfshare=true;
                                        excelShare=false;
                                        progressBar1.start();
                                        ServiceCall();

                                    }
                                });

                        // Showing Alert Message
                        dialog.show();
                    }
                }
            });

            ImgSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed code is stored in shared Constants, and ServiceCall later sends
                    // that value as tcClientcode.
                    Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // Both an empty field and the placeholder prompt text count as no account
                    // selected.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select A/c Code")) {
                        final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                        dialog.setCancelable(false);
                        dialog.setTitle("Alert");
                        dialog.setMessage("Please Select A/c Code");
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();

                    } else {
                        // A plain submit clears both share flags, so a "99~" reply opens the tabs
                        // instead of downloading a file.
                        progressBar1.start();
                        pdfshare=false;
                        excelShare=false;
                        ServiceCall();
                    }
                }
            });
            btnGetClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the text still equals the last picked client, the full list is
                        // requested with an empty filter; otherwise the typed text is sent as the
                        // filter.
                        if (Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())) {
                            ClientService clientService = new ClientService(PaymentRequestMain.this, PaymentRequestMain.this, edtclientDet, progressBar1);
                            clientService.ServiceGetClientList("", "Payment Status", Constants.ConTodayDate, "", "");
                        } else {
                            ClientService clientService = new ClientService(PaymentRequestMain.this, PaymentRequestMain.this, edtclientDet, progressBar1);
                            clientService.ServiceGetClientList(edtclientDet.getText().toString().trim(), "Payment Status", Constants.ConTodayDate, "", "");
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // The Excel button stays visible only when Excel output is enabled in Constants; this
            // runs after the package check, so either rule can hide it.
            if(!Constants.IsExcelEnabled)
            {
                ExcelSubmit.setVisibility(View.GONE);
            }
            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Constants.ConPortfolio.equals("")) {
                        final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.excel);
                        dialog.setCancelable(false);
                        dialog.setMessage("Do you want to Download and Share Excel ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        dialog.setButton2(
                                "YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pdfshare=false;
                                        excelShare=true;
                                        progressBar1.start();
                                        ServiceCall();

                                    }
                                });

                        // Showing Alert Message
                        dialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    //Service method
    private void ServiceCall() {
        // Resets the flag that onBackPressed sets, so the reply to this new request is handled.
        checkbackpressed="start";
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null when no view has focus; the try block keeps that
            // failure from stopping the request.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            edtclientDet.clearFocus();
        } catch (Exception e) {
            e.getMessage();
        }
        // Blocks all touches until a reply path clears the flag, which prevents a second request
        // from starting while one is in flight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The result frame is hidden only for a plain view request; during a PDF or Excel download
        // the results already shown stay visible.
        if (!pdfshare&&!excelShare) {
            frameLayout.setVisibility(View.GONE);
        }
        // Seven parameters, each given a name and a value from shared Constants: connection
        // string, credentials, firm, financial year, trimmed branch id and the selected client
        // code.
        PropertyInfo[] arg = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()

        };

        arg[0].setName("lcDataString");
        arg[0].setValue(Constants.LD_ConStr);

        arg[1].setName("lcUserName");
        arg[1].setValue(Constants.LD_UID);

        arg[2].setName("lcPassword");
        arg[2].setValue(Constants.LD_PWD);

        arg[3].setName("lcFirmNumber");
        arg[3].setValue(Constants.ConLDFirmNum);

        arg[4].setName("lcFinancialYear");
        arg[4].setValue(Constants.ConLDFinYrs);

        arg[5].setName("lcBranchId");
        arg[5].setValue(Constants.ConBranchId.trim());

        arg[6].setName("tcClientcode");
        arg[6].setValue(Constants.selClientCode);

        // Passes the method name and the parameters to initiateSerViceCall, which makes the
        // network call off the main thread.
        initiateSerViceCall("getPaymentstatus", arg);
    }


    //region Initiate Service
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        // The web call runs on a new thread so the UI thread is not blocked, and every view change
        // from here is posted to the main looper.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, p);
                    // If the user pressed back while the call was running, the reply is dropped
                    // and fileHandler never runs.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception ez) {

                    ez.getMessage();
                    // On an exception from the call, the spinner is stopped and touches are
                    // unblocked on the main thread, with no message shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }

            }

            private void fileHandler(final String str) {
                try {
                    resp = str;
                    // These reply texts are treated as connection failures: a socket timeout, an
                    // unresolved host name, an empty reply, or an HTTP 500 error.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") ||
                            resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The failure dialog is shown after a 1000 ms delay; the spinner and touch
                        // block are released only when the user taps OK.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    // Setting OK Button
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    // Showing Alert Message
                                    dialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be shown, the spinner is still stopped
                                    // and touches are unblocked, so the screen does not stay
                                    // locked.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }

                            }
                        }, 1000);
                    } else {
                        // A reply starting with "99~" is a success, and its fields are separated
                        // by '~'.
                        if (resp.trim().startsWith("99~")) {
                            // The limit of -1 keeps trailing empty fields, so for example "99~x~"
                            // splits into ["99", "x", ""], which has three fields.
                            final String[] Ressplit = resp.split("\\~", -1);
                            if (pdfshare||excelShare) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        DownloadDoc downloadDoc = new DownloadDoc(PaymentRequestMain.this);
                                        // The second field of the reply is handed to DownloadDoc
                                        // for both the PDF and the Excel request.
                                        downloadDoc.DownPdf(Ressplit[1]);
                                    }
                                });

                            } else {//neither pdf nor excel
                                Handler handlernew1 = new Handler(Looper.getMainLooper());
                                handlernew1.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // ServiceResp is updated only when the reply has at
                                            // least three fields, e.g. "99~x~y". With fewer fields
                                            // it is cleared, so no other client's data shows.
                                            if (Ressplit.length >= 3) {
                                                // For example, "99~a~b" has three fields and is
                                                // stored whole, including its "99~" prefix.
                                                Constants.ServiceResp=resp;
                                            } else {
                                                Constants.ServiceResp="";
                                            }
                                            // The frame is made visible again here because
                                            // ServiceCall hid it before the plain request.
                                            frameLayout.setVisibility(View.VISIBLE);

                                            mFragmentManager = getSupportFragmentManager();
                                            mFragmentTransaction = mFragmentManager.beginTransaction();
                                            // A new PaymentReqUtil replaces whatever is in
                                            // containerViewRak, so each successful request
                                            // rebuilds the tabs from scratch.
                                            PaymentReqUtil fragobj =new PaymentReqUtil();
                                            mFragmentTransaction.replace(R.id.containerViewRak, fragobj).commit();
                                        } catch (Exception e1) {
                                            e1.getMessage();
                                        }
                                    }
                                });
                            }
                        } else if (resp.startsWith("01~")) {
                            Handler handlernew = new Handler(Looper.getMainLooper());
                            handlernew.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                                    dialog.setCancelable(false);
                                    dialog.setTitle("Alert");
                                    // Drops the three-character prefix, so "01~Client not found"
                                    // is shown as "Client not found".
                                    dialog.setMessage(resp.trim().substring(3));
                                    dialog.setIcon(R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    dialog.show();
                                }
                            }, 50);
                        } else {
                            // Any reply that matches none of the prefixes is shown to the user
                            // word for word.
                            Handler handlernew = new Handler(Looper.getMainLooper());
                            handlernew.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                                    dialog.setCancelable(false);
                                    dialog.setTitle("Alert");
                                    dialog.setMessage(resp.trim());
                                    dialog.setIcon(R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    dialog.show();
                                }
                            }, 50);

                        }
                    }
                } catch (Exception ex) {
                    // An exception while handling the reply still unblocks the screen after a 10
                    // ms delay.
                    ex.getMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        t.start();

    }
    //endregion

    //region Menu Option
    public void showPopup(View v) {
        // Builds the overflow popup: logout asks for confirmation, while the menus and submenus
        // items open their screens at once with CLEAR_TOP.
        PopupMenu popup = new PopupMenu(this, v);
        // Registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    final AlertDialog dialog = new AlertDialog.Builder(PaymentRequestMain.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");
                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    dialog.setButton2(
                            "YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    // Clears every stored login preference before going back to
                                    // LoginActivity.
                                    prefs.edit().clear().commit();
                                    Toast.makeText(PaymentRequestMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(PaymentRequestMain.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });

                    // Showing Alert Message
                    dialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(PaymentRequestMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(PaymentRequestMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, including the ones it has just handled.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        Menu nav_Menu = popup.getMenu();
        // onPrepareOptionsMenu2 clears the menu and inflates menu_main again, so what is shown
        // comes from that method, not from the inflate just above.
        onPrepareOptionsMenu2(nav_Menu);
        // Showing the popup menu
        popup.show();
    }


    public boolean onPrepareOptionsMenu2(Menu menu2) {
        // rebuild the menu items to reflect current data
        menu2.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu2);
        MenuItem loginMenuItem = menu2.findItem(R.id.loginName);
        // Puts the current user id into the title of the greeting item.
        loginMenuItem.setTitle("Welcome " + Constants.LD_UID);
        MenuItem refer = menu2.findItem(R.id.refrr);
        // The refrr item is always hidden in this popup.
        refer.setVisible(false);
        return super.onPrepareOptionsMenu(menu2);
    }
    //endregion

    //region Backpressed
    @Override
    public void onBackPressed() {
            // After the default back handling, this clears the shared response, client list and
            // selection flag, so the next screen does not see this screen's data.
            super.onBackPressed();
            Constants.ServiceResp="";
            Constants.clientList.clear();
            Constants.selected=false;
            // Tells a request still running on the worker thread to drop its reply instead of
            // touching this activity's views.
            checkbackpressed="stop";
    }
    //endregion
}
