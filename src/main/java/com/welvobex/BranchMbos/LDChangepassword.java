/*
 * An Android screen that changes the signed-in user's password, either after checking the typed
 * old password against Constants.LD_PWD or, when Constants.Otp holds text, after checking a typed
 * one-time code instead. onClick validates the four fields, disables the inputs, builds seven
 * named SOAP properties and hands them to initiateSerViceCall. That method runs
 * AndroidUtils.callWebService on a worker thread and passes the reply to responseHandler, which
 * posts every UI change back to the main looper. On success the stored login values and the shared
 * static Constants credentials are blanked and LoginActivity is opened; on failure the inputs are
 * re-enabled.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

public class LDChangepassword extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of the preferences file opened into pref in onCreate and reopened by fileHandler, where
     * its "pass" and "user" entries are removed after a successful change.
     */
    public static final String MyPASSWORD = "MyPass";
    public Button btnsubm, btncanc;
    public EditText txtuid, txtuopass, txtunpass, txtucpass;
    public TextView lbluid, lbluopass, lblunpass, lblucpass;
    public String userstr, oldpassstr, newpassstr, cpassstr;
    /**
     * These copy Constants values once, when the activity is constructed; the request built in
     * onClick reads the Constants fields directly, so these copies do not feed it.
     */
    public String lcFirmNumber = Constants.ConLDFirmNum;
    public String lcConnectTo = Constants.LD_ConStr;
    public Boolean flagNum = false, flagSpCh = false;
    public Toolbar toolbar;
    public String getLoginVal;
    SharedPreferences getPref;
    RotateLoading pb;
    String error;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    private SharedPreferences PromptFirstTimeLogin;
    private SharedPreferences.Editor EditorPromptFirstTimeLogin, EditorRequestforChangePassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass);
        // This is the same "LoginPref" file whose "password" and "userId" entries responseHandler
        // removes after a successful change.
        getPref = getSharedPreferences("LoginPref", Context.MODE_PRIVATE);
        EditorRequestforChangePassword = getPref.edit();
        lbluid = findViewById(R.id.lbluser);
        lbluopass = findViewById(R.id.lbloldpass);
        lblunpass = findViewById(R.id.lblnewpass);
        lblucpass = findViewById(R.id.lblconfpass);

        txtuid = findViewById(R.id.txtuser);
        txtuopass = findViewById(R.id.txtoldpass);
        txtunpass = findViewById(R.id.txtnewpass);
        txtucpass = findViewById(R.id.txtconfpass);
        btnsubm = findViewById(R.id.btnsbm);
        btncanc = findViewById(R.id.btncncl);
        btnsubm.setOnClickListener(this);
        btncanc.setOnClickListener(this);
        pb = findViewById(R.id.basic);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The user id is prefilled from the shared Constants.LD_UID, the same value sent as
        // lcUserName, and it is blanked after a successful change.
        txtuid.setText(Constants.LD_UID);
        pref = getSharedPreferences(MyPASSWORD, Context.MODE_PRIVATE);
        editor = pref.edit();


        // When Constants.Otp holds any text, the screen is in OTP mode: the old-password field is
        // relabelled here, and onClick compares its content with the OTP instead of with
        // Constants.LD_PWD.
        if (!Constants.Otp.equals("") || !Constants.Otp.isEmpty()) {
            lbluopass.setText("Enter OTP");
        }

        // Both the label and the field are shown in either mode; only the label text differs.
        lbluopass.setVisibility(View.VISIBLE);
        txtuopass.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // These fields keep the trimmed input, but the checks below read the views again rather
        // than these copies.
        userstr = txtuid.getText().toString().trim();
        oldpassstr = txtuopass.getText().toString().trim();
        newpassstr = txtunpass.getText().toString().trim();
        cpassstr = txtucpass.getText().toString().trim();

        switch (v.getId()) {

            // Checks run in a fixed order: any empty field, then new and confirm mismatch, then
            // the OTP or old-password check; only when all pass is a request sent, and each
            // failure shows one toast and sends nothing.
            case R.id.btnsbm:
                try {
                    // Every value is trimmed first, so a field holding only spaces counts as
                    // empty.
                    if (txtuid.getText().toString().trim().isEmpty() || txtuopass.getText().toString().trim().isEmpty()
                            || txtunpass.getText().toString().trim().isEmpty()
                            || txtucpass.getText().toString().trim().isEmpty()) {

                        Toast.makeText(this, "Please enter all details", Toast.LENGTH_LONG).show();

                    } else if (!txtunpass.getText().toString().trim().equals(txtucpass.getText().toString().trim())) {

                        // The match is exact and case-sensitive, so "Abc1" and "abc1" are rejected
                        // here.
                        Toast.makeText(this, "New Password do not match each other", Toast.LENGTH_LONG).show();

                    } else {

                        // OTP mode: the typed code must equal Constants.Otp exactly, with case,
                        // before the request is sent.
                        if (!Constants.Otp.equals("") && !Constants.Otp.isEmpty()) {
                            if (txtuopass.getText().toString().trim().equals(Constants.Otp)) {

                                // Every input and both buttons are disabled before the worker
                                // thread starts, so a second tap cannot send a second request;
                                // they are re-enabled only by the posted runnables in
                                // responseHandler or by the catch below.
                                pb.start();
                                txtuid.setEnabled(false);
                                txtuopass.setEnabled(false);
                                txtunpass.setEnabled(false);
                                txtucpass.setEnabled(false);
                                btnsubm.setEnabled(false);
                                btncanc.setEnabled(false);

                                String methodName = "PasswordChange";

                                // The seven properties are passed to callWebService in this order
                                // with these names; lcPassword carries the stored
                                // Constants.LD_PWD, not the typed old password or OTP.
                                PropertyInfo[] properties = new PropertyInfo[]{
                                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                                properties[0].setName("lcDataString");
                                properties[0].setValue(Constants.LD_ConStr);

                                properties[1].setName("lcUserName");
                                properties[1].setValue(Constants.LD_UID);

                                properties[2].setName("lcPassword");
                                properties[2].setValue(Constants.LD_PWD);

                                properties[3].setName("lcFirmNumber");
                                properties[3].setValue(Constants.ConLDFirmNum);

                                properties[4].setName("lcFinancialYear");
                                properties[4].setValue(Constants.ConLDFinYrs);

                                properties[5].setName("lcBranchId");
                                // The branch id is trimmed before sending, while the other
                                // Constants values go as they are.
                                properties[5].setValue(Constants.ConBranchId.trim());

                                properties[6].setName("NewPassword");
                                // NewPassword is the trimmed new password; the confirm field is
                                // used only in the match check above.
                                properties[6].setValue(txtunpass.getText().toString().trim());

                                initiateSerViceCall(methodName, properties);


                            } else {
                                Toast.makeText(this, "Please enter valid OTP", Toast.LENGTH_LONG).show();
                            }
                        } else {

                            // Password mode: the typed old password is compared with the stored
                            // one ignoring case, so "Secret1" passes when Constants.LD_PWD is
                            // "secret1". The check is local; the server receives the stored value
                            // as lcPassword.
                            if (!txtuopass.getText().toString().trim().equalsIgnoreCase(Constants.LD_PWD)) {
                                Toast.makeText(this, "Old Password in incorrect", Toast.LENGTH_LONG).show();
                            } else {


                                // As in the OTP branch, the inputs are locked before the request
                                // starts and stay locked until a reply is handled.
                                pb.start();
                                txtuid.setEnabled(false);
                                txtuopass.setEnabled(false);
                                txtunpass.setEnabled(false);
                                txtucpass.setEnabled(false);
                                btnsubm.setEnabled(false);
                                btncanc.setEnabled(false);

                                String methodName = "PasswordChange";

                                PropertyInfo[] properties = new PropertyInfo[]{
                                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                                properties[0].setName("lcDataString");
                                properties[0].setValue(Constants.LD_ConStr);

                                properties[1].setName("lcUserName");
                                properties[1].setValue(Constants.LD_UID);

                                properties[2].setName("lcPassword");
                                properties[2].setValue(Constants.LD_PWD);

                                properties[3].setName("lcFirmNumber");
                                properties[3].setValue(Constants.ConLDFirmNum);

                                properties[4].setName("lcFinancialYear");
                                properties[4].setValue(Constants.ConLDFinYrs);


                                properties[5].setName("lcBranchId");
                                properties[5].setValue(Constants.ConBranchId.trim());

                                properties[6].setName("NewPassword");
                                properties[6].setValue(txtunpass.getText().toString().trim());

                                initiateSerViceCall(methodName, properties);
                            }
                        }
                    }

                } catch (Exception e) {
                    // If anything in the submit branch throws on the main thread, the spinner is
                    // stopped and the inputs are re-enabled after 100 ms; no message is shown to
                    // the user.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.stop();
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);
                        }
                    }, 100);
                }

                break;

            // Cancel empties all four fields, including the prefilled user id, but leaves
            // Constants.Otp and the activity as they are.
            case R.id.btncncl:
                txtuid.setText("");
                txtuopass.setText("");
                txtunpass.setText("");
                txtucpass.setText("");
                txtuid.clearFocus();
                txtuopass.clearFocus();
                txtunpass.clearFocus();
                txtucpass.clearFocus();
                break;

        }
    }

    /**
     * The web call blocks, so it runs on a new thread; Android rejects network access on the main
     * thread. responseHandler is then called on that worker thread, which is why it touches views
     * only through a main-looper Handler.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // callWebService returns the reply as text; an exception from it skips
                    // responseHandler, so the inputs stay disabled.
                    String response = AndroidUtils.callWebService(methodName, properties);
                    responseHandler(response);

                } catch (NullPointerException e) {
                    // A NullPointerException prints its stack trace; any other exception is
                    // dropped silently.
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
        thread.start();
    }

    /**
     * A reply whose trimmed text starts with "99" counts as success, and the text after the first '~'
     * becomes the dialog message. For example, "99~Password changed" gives "Password changed". A
     * reply with no '~' throws here and ends in the catch below.
     */
    private void responseHandler(String response) {
        try {

            if (response.trim().startsWith("99")) {
                // The escaped tilde makes the regex match a literal '~', and only the piece
                // between the first and second '~' is kept, so "99~A~B" gives "A". split also
                // drops trailing empty pieces, so "99~" leaves one element and index 1 throws into
                // the outer catch.
                error = response.split("\\~")[1];
                // error is a shared field written on the worker thread and read when this runnable
                // runs on the main thread 100 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        pb.stop();
                        txtuid.setEnabled(true);
                        txtuopass.setEnabled(true);
                        txtunpass.setEnabled(true);
                        txtucpass.setEnabled(true);
                        btnsubm.setEnabled(true);
                        btncanc.setEnabled(true);

                        // The dialog cannot be cancelled, so the user leaves it only by tapping
                        // OK.
                        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(LDChangepassword.this).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage(error);
                        dialog.setButton2("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    txtuid.setText("");
                                    txtuopass.setText("");
                                    txtunpass.setText("");
                                    txtucpass.setText("");
                                    txtuid.clearFocus();
                                    txtunpass.clearFocus();
                                    txtucpass.clearFocus();
                                    txtuopass.clearFocus();

                                    // Each remove uses its own editor and apply, clearing the
                                    // saved password and user id from "LoginPref" so the login
                                    // screen does not reuse the old credentials.
                                    SharedPreferences prefs = getSharedPreferences(
                                            "LoginPref", Context.MODE_PRIVATE);
                                    prefs.edit().remove("password").apply();
                                    prefs.edit().remove("userId").apply();
                                    prefs.edit().commit();
                                    // Blanking Constants.Otp puts this screen back in password
                                    // mode the next time it opens, and the blank id and password
                                    // clear the shared session values.
                                    Constants.LD_UID = "";
                                    Constants.LD_PWD = "";
                                    Constants.Otp = "";

                                    Intent m = new Intent(LDChangepassword.this,
                                            LoginActivity.class);
                                    startActivity(m);

                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 100);
            } else {
                // Any other reply shows its message after the first '~'; the dialog is built on the main looper.
                error = response.substring(response.indexOf('~') + 1);
                // Unlike the success path, this keeps everything after the first '~': "12~A~B"
                // gives "A~B", and a reply with no '~' gives indexOf -1, so substring(0) shows the
                // whole reply.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(LDChangepassword.this).create();
                dialog.setTitle("Alert");
                dialog.setCancelable(false);
                dialog.setMessage(error);
                dialog.setButton2("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // On this path the spinner keeps running and the inputs stay disabled
                            // until the user taps OK.
                            pb.stop();
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
                dialog.show();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while parsing, such as a null reply or a success reply with no text
            // after '~', lands here: the spinner stops and inputs are re-enabled after 100 ms with
            // no dialog.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    pb.stop();
                    txtuid.setEnabled(true);
                    txtuopass.setEnabled(true);
                    txtunpass.setEnabled(true);
                    txtucpass.setEnabled(true);
                    btnsubm.setEnabled(true);
                    btncanc.setEnabled(true);
                }
            }, 100);
            e.printStackTrace();

        }
    }

    /**
     * Sorts a '~'-separated reply into four outcomes: connection failure, success, locked account,
     * or other failure, each shown in a dialog posted to the main looper after 50 ms.
     */
    private void fileHandler(String output) {
        try {
            Intent m = new Intent();
            // The -1 limit keeps trailing empty pieces, so "99~" gives ["99", ""] and error
            // becomes empty. Index 1 is read before any check, so a reply with no '~' throws here
            // and goes to the last catch, which only stops the spinner.
            String[] responsemain = output.split("\\~", -1);
            error = responsemain[1];

            // A reply is treated as a connection failure when it is blank, is exactly
            // "java.net.SocketTimeoutException", or contains the no-address host text.
            if (output.trim().equals("") || output.trim().equals("java.net.SocketTimeoutException")
                    || output.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(LDChangepassword.this).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Could not connect to Server please try later");
                        dialog.setIcon(R.drawable.spam);
                        // The inputs stay disabled until OK is tapped on this dialog.
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pb.stop();
                                txtuid.setEnabled(true);
                                txtuopass.setEnabled(true);
                                txtunpass.setEnabled(true);
                                txtucpass.setEnabled(true);
                                btnsubm.setEnabled(true);
                                btncanc.setEnabled(true);
                            }
                        });
                        dialog.show();
                    }
                }, 50);

            } else {

                // Here success needs the trimmed reply to start with "99". responseHandler applies
                // the same test.
                if (output.trim().startsWith("99")) {

                    // Success re-enables the inputs before the dialog appears, then shows the
                    // server text held in error.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.stop();
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);

                            AlertDialog dialog = new AlertDialog.Builder(LDChangepassword.this).create();
                            dialog.setTitle("Alert");
                            dialog.setCancelable(false);
                            dialog.setMessage(error);
                            dialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {

                                        txtuid.setText("");
                                        txtuopass.setText("");
                                        txtunpass.setText("");
                                        txtucpass.setText("");
                                        txtuid.clearFocus();
                                        txtunpass.clearFocus();
                                        txtucpass.clearFocus();
                                        txtuopass.clearFocus();

                                        // This clears "pass" and "user" from the MyPass file, the
                                        // same file held in pref, then records "FirstLogin" as
                                        // "ChangeSuccessful" before going to LoginActivity.
                                        SharedPreferences preferences = getSharedPreferences(MyPASSWORD, Context.MODE_PRIVATE);
                                        preferences.edit().remove("pass").commit();
                                        preferences.edit().remove("user").commit();
                                        EditorPromptFirstTimeLogin.putString("FirstLogin", "ChangeSuccessful");
                                        EditorPromptFirstTimeLogin.apply();
                                        EditorPromptFirstTimeLogin.commit();

                                        Intent m = new Intent(LDChangepassword.this, LoginActivity.class);
                                        startActivity(m);

                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }, 50);

                } else {

                    // The locked-account case is chosen only when the message contains this exact
                    // phrase, capitals and spacing included.
                    if (error.contains("Message : Your Account is Locked, Unlock Your Account")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                pb.stop();
                                txtuid.setEnabled(true);
                                txtuopass.setEnabled(true);
                                txtunpass.setEnabled(true);
                                txtucpass.setEnabled(true);
                                btnsubm.setEnabled(true);
                                btncanc.setEnabled(true);
                                AlertDialog dialog = new AlertDialog.Builder(LDChangepassword.this).create();
                                dialog.setTitle("Alert");
                                dialog.setMessage(error);
                                dialog.setCancelable(false);

                                // The inputs were already re-enabled above, so Not Now only closes
                                // the dialog.
                                dialog.setButton("Not Now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                // Unlock Now also clears and unfocuses all four fields but opens
                                // no other screen.
                                dialog.setButton2("Unlock Now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        txtuid.setEnabled(true);
                                        txtuopass.setEnabled(true);
                                        txtunpass.setEnabled(true);
                                        txtucpass.setEnabled(true);
                                        btnsubm.setEnabled(true);
                                        btncanc.setEnabled(true);

                                        txtuid.setText("");
                                        txtuopass.setText("");
                                        txtunpass.setText("");
                                        txtucpass.setText("");
                                        txtuid.clearFocus();
                                        txtunpass.clearFocus();
                                        txtucpass.clearFocus();
                                        txtuopass.clearFocus();
                                    }
                                });

                                dialog.show();
                            }
                        }, 50);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                pb.stop();
                                txtuid.setEnabled(true);
                                txtuopass.setEnabled(true);
                                txtunpass.setEnabled(true);
                                txtucpass.setEnabled(true);
                                btnsubm.setEnabled(true);
                                btncanc.setEnabled(true);

                                AlertDialog dialog = new AlertDialog.Builder(LDChangepassword.this).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                // Any other failure shows the server text with "Password Change
                                // Failed." on a second line; OK only closes the dialog.
                                dialog.setMessage(error + "\nPassword Change Failed.");
                                dialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                                dialog.show();
                            }
                        }, 50);

                    }

                }
            }
        } catch (NullPointerException e) {
            // Both catches only stop the spinner, so the inputs keep whatever enabled state they
            // had.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    pb.stop();
                }
            }, 100);
            e.printStackTrace();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    pb.stop();
                }
            }, 100);
        }
    }

    /**
     * Going back clears Constants.Otp, so the screen opens in password mode next time unless an
     * OTP is set again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.Otp = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
