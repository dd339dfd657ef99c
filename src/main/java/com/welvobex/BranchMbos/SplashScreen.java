/*
 * Splash activity that animates the logo and title, builds the web-service URLs from a host stored
 * in default preferences, and then fetches start-up data before opening LoginActivity. onCreate
 * writes device, version and URL values into Constants, and may first show a stored notification;
 * only after that is dismissed do versionCheck and ServiceCallSplash run. ServiceCallSplash sends
 * one HostName parameter through initiateSerViceCall on a worker thread. A "99~" reply is split
 * into Constants fields, with its JSON part parsed into the sorted static finList. Any other reply
 * posts a Retry dialog that calls ServiceCallSplash again. onPause interrupts the worker and
 * onResume re-sends the request.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.FinyrGetset;
import com.github.ybq.android.spinkit.style.Wave;
import com.robohorse.gpversionchecker.GPVersionChecker;
import com.robohorse.gpversionchecker.domain.CheckingStrategy;
import com.robohorse.gpversionchecker.domain.Version;
import com.robohorse.gpversionchecker.domain.VersionInfoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class SplashScreen extends AppCompatActivity {
    /**
     * Static, so the parsed list stays reachable through the class after this activity is gone;
     * MethodParseDetails replaces it with a new list on every successful "99~" reply.
     */
    public static List<FinyrGetset> finList;
    Animation anim;
    TextView txtVersionNo;
    /**
     * Set only in onPause and read in onResume, so the first onResume after onCreate does not send
     * a second request.
     */
    public boolean onpause = false;
    /**
     * JSON keys read from each element of the "GT" array in MethodParseDetails; a key missing from
     * an element leaves that field unset on the FinyrGetset.
     */
    String NODE_FININCIALYEAR = "fayear";
    String NODE_SERVICENAME = "cservicename";
    String NODE_DIGSERVICENAME = "cDigitalservicename";

    /**
     * Assigned here and again in onCreate but not read by any code in this class.
     */
    String checkService = "SplashService";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ImglogoRel = (ImageView) findViewById(R.id.logoReligare);
        Imglogo = (ImageView) findViewById(R.id.logo);
        try {

            // Set before any other Constants value, so whatever reads Constants later sees this
            // flag already in place.
            Constants.isPlaystore = "Y";
            // The server host is a setting (AndroidUtils.setServerUrl writes it); the built-in host is the fallback.
            ClientIP = PreferenceManager.getDefaultSharedPreferences(this).getString("IPURL", "host-h.example");

            txtVersionNo = (TextView) findViewById(R.id.VersionNo);

            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
            Wave wave = new Wave();

            // The same anim field is reloaded before each view so that each view runs its own
            // Animation instance: alpha for the layout, translate for the logo and for the title.
            anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
            anim.reset();
            RelativeLayout l = (RelativeLayout) findViewById(R.id.lin_lay);
            l.clearAnimation();
            l.startAnimation(anim);
            anim = AnimationUtils.loadAnimation(this, R.anim.translate);
            anim.reset();
            ImageView logo = (ImageView) findViewById(R.id.logo);
            logo.clearAnimation();
            logo.startAnimation(anim);
            anim = AnimationUtils.loadAnimation(this, R.anim.translate);
            anim.reset();
            ttl = (TextView) findViewById(R.id.ttl);
            ttl.clearAnimation();
            ttl.startAnimation(anim);
            progressBar.setIndeterminateDrawable(wave);
            Constants.appName = getResources().getString(R.string.app_name);
            Constants.appPackage = getApplicationContext().getPackageName();
            // getPackageInfo can throw NameNotFoundException; the outer catch then skips every
            // remaining setup step, including the service call.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versioncode = pInfo.versionCode;

                Constants.ModelName = Build.MODEL;
                // ANDROID_ID is a per-device identifier read from the secure settings provider.
                Constants.UniqDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                Constants.VersionNO = version;
                txtVersionNo.setText("Version No :  " + Constants.VersionNO);
                Constants.IPURL = ClientIP;
                // These hosts are reached over HTTPS, all others over plain HTTP
                if (Constants.IPURL.contains("host-a.example")
                        || Constants.IPURL.contains("host-b.example")
                        || Constants.IPURL.contains("host-c.example")
                        || Constants.IPURL.contains("203.0.113.161")
                        || Constants.IPURL.contains("host-d.example")
                        || Constants.IPURL.contains("host-e.example:8443")
                        || Constants.IPURL.contains("host-f.example:8501")
                        || Constants.IPURL.contains("203.0.113.187")
                        || Constants.IPURL.contains("host-g.example:444")
                        || Constants.IPURL.contains("203.0.113.148:444")
                        || Constants.IPURL.contains("host-h.example")) {
                    Constants.SERVER_URL = "https://" + Constants.IPURL + "/LDMobileBOService/LDMobileBOService.svc";
                    Constants.NAME_SPACE = "http://tempuri.org/";
                    Constants.FILE_DOWNLOAD_URL = "https://" + Constants.IPURL + "/LdMobileBOService/Download/";
                    Constants.PathName = "https://" + Constants.IPURL + "/LdMobileBOService/";
                } else {
                    Constants.SERVER_URL = "http://" + Constants.IPURL + "/LDMobileBOService/LDMobileBOService.svc";
                    Constants.PathName = "http://" + Constants.IPURL + "/LdMobileBOService/";
                    Constants.NAME_SPACE = "http://tempuri.org/";
                    Constants.FILE_DOWNLOAD_URL = "http://" + Constants.IPURL + "/LdMobileBOService/Download/";
                }
            // Both logos are looked up above, and only one is made visible, chosen by matching
            // this one exact package name.
            if ((Constants.appPackage.trim()).equals("com.religarebr.BranchMbos")) {
                ImglogoRel.setVisibility(View.VISIBLE);
            } else {
                Imglogo.setVisibility(View.VISIBLE);
            }
             checkService = "SplashService";
                // A non-empty "message" in the "getNotification" preferences file holds back the
                // version check and service call until the user presses OK.
                NotificationMessage = getApplicationContext().getSharedPreferences("getNotification", MODE_PRIVATE);
                EditorNotificationMessage = NotificationMessage.edit();
                Constants.notification = NotificationMessage.getString("message", "");
                if (Constants.notification.equals("")) {
                    versionCheck();
                    ServiceCallSplash();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Notification");
                    alertDialog.setMessage(Constants.notification);
                    alertDialog.setIcon(R.drawable.logo);

                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the editor removes every key in the "getNotification" file,
                            // so the message is shown only once.
                            EditorNotificationMessage.clear();
                            EditorNotificationMessage.apply();
                            EditorNotificationMessage.commit();
                            versionCheck();
                            ServiceCallSplash();
                        }
                    });

                    alertDialog.show();
                }

            // Lets the layout extend under the status and navigation bars while keeping insets
            // stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } catch (Exception e) {
            // Any exception thrown during setup ends onCreate here without any message to the
            // user.
            e.getMessage();
        }
    }

    String ClientIP;
    private Thread worker;
    String version;
    Integer versioncode;
    ImageView Imglogo, ImglogoRel;

    /**
     * Sends the current SERVER_URL, trimmed, as the only parameter; the Retry buttons and onResume
     * also use this, so each retry reads the URL again from Constants.
     */
    private void ServiceCallSplash() {

        PropertyInfo[] p = new PropertyInfo[1];
        p[0] = new PropertyInfo();
        p[0].setName("HostName");
        p[0].setValue(Constants.SERVER_URL.trim());
        initiateSerViceCall("getldfinancialYear", p);
    }

    /**
     * The listener only stores the Play Store version, the change text and the need-to-update flag
     * in Constants for other code to read; errors are ignored, and nothing here waits for the
     * result.
     */
    private void versionCheck() {
        new GPVersionChecker.
                Builder(this).
                setCheckingStrategy(CheckingStrategy.ALWAYS).
                setVersionInfoListener(new VersionInfoListener() {
                    @Override
                    public void onResulted(Version version) {
                        String newVersionCode = version.getNewVersionCode();
                        Constants.GoogleappChanges = version.getChanges();
                        Constants.GoogleappVersion = newVersionCode;
                        Constants.showVersionAlert = version.isNeedToUpdate();
                    }

                    @Override
                    public void onErrorHandled(Throwable throwable) {

                    }
                }).
                create();

    }

    /**
     * Runs the call on a new thread and keeps it in worker so onPause can interrupt it; dialogs
     * are posted to the main looper because this thread cannot touch views.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        worker = new Thread(new Runnable() {
            public void run() {
                try {

                    String response = AndroidUtils.callWebService(methodName, p);
                    // Known network failure texts and an empty reply all show the same generic
                    // Retry dialog; these are compared as reply text, not caught as exceptions.
                    if (response.trim().equals("java.io.IOException: " +
                            "HTTP request failed, HTTP status: 500") ||
                            response.trim().contains("No address associated with hostname") ||
                            response.trim().equals("") ||
                            response.trim().equals("java.net.UnknownHostException") ||
                            response.equals("java.net.SocketTimeoutException")) {
                        // The 50 ms delay only posts the dialog onto the UI thread;
                        // SplashScreen.this must still be a live window when it runs.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Connection Failure");
                                        alertDialog.setMessage("Something went wrong, please try again Later");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                ServiceCallSplash();
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                    } else {
                        // "01~" marks a server-side failure whose message follows the prefix, so
                        // substring(3) drops the three prefix characters.
                        if (response.startsWith("01~")) {
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this).create();
                                            alertDialog.setCancelable(false);
                                            alertDialog.setTitle("Connection Failure");
                                            alertDialog.setMessage(response.substring(3));
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ServiceCallSplash();
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }, 50);
                        } else if ((response.trim()).startsWith("99~")) {

                            // Limit -1 keeps empty trailing fields. The reply holds the JSON at
                            // index 1, the date at 2, and fields 4 to 10; index 3 is not read. For
                            // example "99~J~D~x~C~P~E~U~Z~S1~S2" gives 11 parts and leaves
                            // GoogleSignIn unchanged. A reply with fewer than 11 parts throws and
                            // ends in the catch below.
                            String[] results = response.split("\\~", -1);
                            MethodParseDetails(results[1].toString());
                            Constants.ConTodayDate = results[2].toString();
                            Constants.CompanyName = results[4];
                            Constants.ContactNo = results[5];
                            Constants.ContactEmail = results[6];
                            Constants.UpdateDetails = results[7];
                            Constants.CompressionCheck = results[8];
                            Constants.CDSLConString = results[9];
                            Constants.NSDLConString = results[10];
                            if (results.length > 11) {
                                Constants.GoogleSignIn = results[11];
                            }
                            // UpdateDetails is itself '*'-separated; for example "a*b*c*d*e*Y"
                            // gives 6 parts, so ComparsoryUpdt becomes "Y", and with 5 or fewer
                            // parts it keeps its previous value.
                            String[] result_split = Constants.UpdateDetails.split("\\*", -1);
                            if (result_split.length > 5) {
                                Constants.ComparsoryUpdt = result_split[5];
                            }

                            Constants.IsExcelEnabled = true;
                            // Started from the worker thread with the application context; this
                            // activity is not finished here, so its onPause and onResume still
                            // run.
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                        } else {
                            // Any other reply text is shown as it stands, trimmed, with the same
                            // Retry action.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this).create();
                                            alertDialog.setCancelable(false);
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage((response.trim()));
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ServiceCallSplash();
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }, 50);
                        }
                    }
                } catch (final Exception e) {
                    // Exceptions from the call or from parsing are shown as a long toast of their
                    // toString on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(SplashScreen.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
        worker.start();
    }


    /**
     * Parses the JSON object at results[1]. Each element of its "GT" array becomes a FinyrGetset,
     * and the list is sorted by financial-year string in descending order. An empty array leaves
     * finList empty and shows a toast. A parse failure shows its message and leaves finList as it
     * was when the error occurred.
     */
    private void MethodParseDetails(String details) {
        try {
            JSONArray earr = null;
            JSONObject jsonObject = new JSONObject(details);
            earr = jsonObject.getJSONArray("GT");
            // finList is replaced before any element is read, so a failure part-way leaves a
            // partial list rather than the one from an earlier reply.
            finList = new ArrayList<>();
            if (earr.length() != 0 ) {

                for (int i = 0; i < earr.length(); i++) {

                        FinyrGetset finYear = new FinyrGetset();
                        JSONObject getdata = earr.getJSONObject(i);
                        if (getdata.has(NODE_FININCIALYEAR))
                            finYear.set_finYrs(getdata.getString(NODE_FININCIALYEAR));
                        if (getdata.has(NODE_SERVICENAME))
                            finYear.set_serviceName(getdata.getString(NODE_SERVICENAME));
                        if (getdata.has(NODE_DIGSERVICENAME))
                            finYear.set_digServiceName(getdata.getString(NODE_DIGSERVICENAME));

                        finList.add(finYear);
                        // The sort runs after each add, so the list is in order after every step.
                        // Because of compareTo on object2 first, "B" comes before "A". An element
                        // without "fayear" gives a null year, which makes compareTo throw into the
                        // catch.
                        if (finList.size() > 0) {
                            Collections.sort(finList, new Comparator<FinyrGetset>() {
                                @Override
                                public int compare(final FinyrGetset object1, final FinyrGetset object2) {
                                    return object2.get_finYrs().compareTo(object1.get_finYrs());
                                }
                            });
                        }

                }
            } else {
                showToast("Something went wrong.Please try again Later");
            }
        } catch (Exception e) {
            e.getMessage();
            showToast(e.getMessage());
        }
    }

    // MethodParseDetails runs on the worker thread, so its toasts are shown from the UI thread.
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(SplashScreen.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private SharedPreferences NotificationMessage;
    private SharedPreferences.Editor EditorNotificationMessage;
    TextView ttl;

    @Override
    public void onResume() {
        super.onResume();
        // onpause is reset before the call so that a single pause leads to only one new request.
        if (onpause) {
            onpause = false;
            ServiceCallSplash();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (worker != null) {
            // Interrupts the thread that is running the request; the flag below makes the next
            // onResume send the request again.
            worker.interrupt();
        }
        onpause = true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // finish is called after super.onDestroy, when the activity is already being destroyed.
        this.finish();
    }
}
