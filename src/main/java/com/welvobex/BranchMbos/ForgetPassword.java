/*
 * Runs a password-reset request. The submit button checks that a user id was typed, starts the
 * spinner and sends the connection string, the trimmed id and the current financial year to the
 * "ForgetPassword" web method on a background thread. The reply text is then sorted by how it
 * starts: a connection-failure dialog, a "99~" branch that keeps field 2 in Constants.Otp and
 * moves on to LDChangepassword, or an error dialog showing field 1. Everything after the call that
 * touches the UI is posted to the main looper, because the call runs off the main thread.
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

public class ForgetPassword extends AppCompatActivity {

    EditText edtuserId;
    RotateLoading prgBar;
    Button btnSubmit;
    /**
     * msg holds the raw text of the last reply for fileHandler to split. error is a field so that
     * the dialog runnables, which run after fileHandler returns, can still read it.
     */
    String response, error, msg="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        edtuserId = (EditText) findViewById(R.id.txtuser);
        btnSubmit =(Button) findViewById(R.id.btnsbm);

        prgBar =(RotateLoading) findViewById(R.id.basic);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty or spaces-only id is rejected here, before any network work starts.
                if (edtuserId.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ForgetPassword.this, "Please enter user id", Toast.LENGTH_LONG).show();
                }
                else
                {

                    prgBar.start();

                    try {
                        // Hides the keyboard. getCurrentFocus() returns null when no view has
                        // focus, and the catch lets the request go ahead in that case.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // The three names are the parameter names sent with the "ForgetPassword" call;
                    // the values come from shared Constants and from the typed id.
                    PropertyInfo p[] = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    p[0].setName("lcDataString");
                    p[0].setValue(Constants.LD_ConStr);

                    p[1].setName("lcUserName");
                    p[1].setValue(edtuserId.getText().toString().trim());

                    p[2].setName("lcFinancialYear");
                    p[2].setValue(Constants.ConLDFinYrs);

                    initiateSerViceCall("ForgetPassword", p);

                }

            }
        });

    }

    /**
     * Runs AndroidUtils.callWebService on a new thread so the blocking call stays off the main
     * thread. On return the reply goes to fileHandler; on any exception the spinner is stopped and
     * the window's not-touchable flag is cleared on the main thread after 10 ms.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(MethodName, p);

                    fileHandler(response);

                } catch (Exception e) {
                    // The inner catch repeats the same cleanup, so a failure while posting the
                    // first cleanup still queues one more attempt.
                    try {
                        Handler CheckLogin = new Handler(Looper.getMainLooper());

                        CheckLogin.postDelayed(new Runnable() {
                            public void run() {
                                prgBar.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    } catch (Exception e1) {
                        Handler CheckLogin = new Handler(Looper.getMainLooper());

                        CheckLogin.postDelayed(new Runnable() {
                            public void run() {

                                prgBar.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
                    }
                }
            }

            // Runs on the worker thread, so every branch posts its dialog or toast to the main
            // looper instead of touching views here.
            private void fileHandler(String respone) {

                try {

                    msg = respone;

                    // Treats a timeout, an unknown host, an empty reply or an HTTP 500 as a
                    // connection failure, matched by text because such errors can arrive as the
                    // reply string. A null reply throws here and ends in the catch's toast.
                    if (respone.equals("java.net.SocketTimeoutException") || (respone.trim().contains("No address associated with hostname")) || respone.trim().equals("") || (respone.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) ||
                            (respone.trim().equals("")) || (respone.trim().equals("java.net.SocketTimeoutException")) || (respone.trim().contains("No address associated with hostname"))) {

                        Handler CheckLogin = new Handler(Looper.getMainLooper());

                        // The spinner keeps running behind this dialog and is only stopped when OK
                        // is pressed.
                        CheckLogin.postDelayed(new Runnable() {
                            public void run() {

                                try {
                                    AlertDialog dialog = new AlertDialog.Builder(ForgetPassword.this).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected" + '\n' + "Please Try Later");

                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            prgBar.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    // Showing Alert Message
                                    dialog.show();
                                } catch (Exception e) {

                                    Handler CheckLogin = new Handler(Looper.getMainLooper());

                                    CheckLogin.postDelayed(new Runnable() {
                                        public void run() {
                                            prgBar.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (respone.trim().startsWith("99~")) {
                        // Splits with limit -1 so empty fields are kept. For a reply "99~A~B", A
                        // is shown in the dialog and B is stored in Constants.Otp. A reply with
                        // fewer than three fields throws and ends in the catch below.
                        final String[] itemArr = msg.split("\\~", -1);
                        Constants.Otp=itemArr[2];
                        testMethod(itemArr[1]);
                    } else if (respone.startsWith("01~")) {
                        // This test is on the untrimmed reply, unlike the "99~" test above, so a
                        // reply with leading spaces skips it. It then reaches the final branch,
                        // which shows it the same way.
                        final String[] itemArr = msg.split("\\~", -1);
                        error = itemArr[1];
                        Handler CheckLogin = new Handler(Looper.getMainLooper());

                        CheckLogin.postDelayed(new Runnable() {
                            public void run() {

                                AlertDialog dialog = new AlertDialog.Builder(ForgetPassword.this).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(error.trim());
                                dialog.setIcon(R.drawable.spam);

                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        prgBar.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);

                    } else {

                        // Any other reply is also read as "code~message". Text with no "~" has no
                        // field 1, so the split result throws here and the catch shows the generic
                        // toast instead.
                        final String[] itemArr = msg.split("\\~", -1);
                        error = itemArr[1];

                        Handler CheckLogin = new Handler(Looper.getMainLooper());

                        CheckLogin.postDelayed(new Runnable() {
                            public void run() {

                                AlertDialog dialog = new AlertDialog.Builder(ForgetPassword.this).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(error.trim());
                                dialog.setIcon(R.drawable.spam);

                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        prgBar.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    // Reached for a null reply or one missing expected fields; the user sees a
                    // generic toast instead of a dialog.
                    e.getMessage();
                    Handler CheckLogin = new Handler(Looper.getMainLooper());

                    CheckLogin.postDelayed(new Runnable() {
                        public void run() {
                            prgBar.stop();
                            Toast.makeText(ForgetPassword.this, "Unable to process request. Please try later", Toast.LENGTH_LONG).show();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Shows the server's message in a dialog. OK stores the typed id in Constants.LD_UID, the
     * value the statement menu greets by, and opens LDChangepassword with NEW_TASK and CLEAR_TOP
     * flags.
     */
    private void testMethod(final String response) {

        try {
            Handler CheckLogin = new Handler(Looper.getMainLooper());

            CheckLogin.postDelayed(new Runnable() {
                public void run() {

                    AlertDialog dialog = new AlertDialog.Builder(ForgetPassword.this).create();
                    dialog.setCancelable(false);
                    dialog.setTitle("Alert");
                    dialog.setMessage(response.trim());
                    dialog.setIcon(R.drawable.spam);

                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prgBar.stop();
                            Constants.LD_UID=edtuserId.getText().toString().trim();

                            Intent mainMenu = new Intent(ForgetPassword.this, LDChangepassword.class);
                            mainMenu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainMenu);
                        }
                    });
                    // Showing Alert Message
                    dialog.show();
                }
            }, 50);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * The default back handling finishes this screen, and LoginActivity is then started
     * explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ForgetPassword.this,LoginActivity.class));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
