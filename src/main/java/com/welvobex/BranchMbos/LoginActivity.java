/*
 * Runs the login screen. It reads a user ID, a password and a financial year chosen from a
 * spinner, then sends them with the login date to the web method "getFirmList" on a worker thread.
 * The reply is sorted by its prefix: "99~" fills static Constants fields and opens FirmActivity,
 * "01~" and other text are shown in a dialog, and transport failures show a server error.
 * Credentials can be saved in the "LoginPref" preferences, which onCreate reads back to prefill
 * the form and which logout clears. When Constants.GoogleSignIn allows it, a Google/Firebase
 * sign-in feeds the same login call. A navigation drawer offers share, rate, feedback, theme,
 * contact and logout actions.
 */
package com.welvobex.BranchMbos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ChangeThemeAlert;
import com.welvobex.Common.Constants;
import com.welvobex.Common.FinyrGetset;
import com.welvobex.Common.VersionAlert;
import com.welvobex.CustomAdapter.CustAdaSpFinyr;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Holds the form widgets and the per-attempt values strUsrId, strPwd, strIsGmail and pos. The
 * worker's response handler reads these values back after the network call returns, so they must
 * still describe the attempt that started it.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tooltitle, txtForgotPassword,Versiontxt;
    DrawerLayout mDrawerLayout;
    RotateLoading pb;
    EditText edtPassword, edtUsername;
    String UserId, Password, FinancialYr, FinancialYrPos, Ld_ConStr, pos;
    /**
     * Name of the SharedPreferences file used by onCreate, the drawer menu refresh, the logout
     * action and the save-password dialog. Clearing it removes every saved login value at once.
     */
    String MyPREFERENCES = "LoginPref";
    /**
     * These constants are the keys inside LoginPref. fileHandler reads the same two entries with
     * the literals "userId" and "password", so renaming these constants alone would make the
     * saved-credential check stop matching.
     */
    public final String userId = "userId";
    public final String Pass = "password";
    public final String FinYr= "financialyear";
    public  final String LDConStr = "connectionString";
    public  final String FinYrPos = "financialyearposition";
    String strUsrId, strPwd, strSPFin;
    /**
     * Dialog id shared by showDialog and dismissDialog in DownloadFile and by the switch in
     * onCreateDialog. All three must use this same value.
     */
    public static final int progress_bar_type = 0;
    CustAdaSpFinyr custAdaSpFinyr;
    Button btnSubmit;
    Spinner spnFinyr;
    Uri URI;
    List<FinyrGetset> FinYrs;
    /**
     * Set only when Google sign-in is enabled in onCreate. firebaseAuthWithGoogle and signOut
     * reach it only under that same condition.
     */
    public static FirebaseAuth mAuth;
    private ProgressDialog pDialog;
    SharedPreferences sharedpreferences;
    /**
     * Becomes true only when Dexter reports both storage permissions granted, and nothing here
     * sets it back to false. onClick requires it below API level 30 (R) before a login can start.
     */
    boolean permission=false;

    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result from other
     * results, such as the settings screen opened with code 101.
     */
    private static final int RC_SIGN_IN = 9001;
    public static GoogleSignInClient mGoogleSignInClient;
    private static final String TAG = "GoogleActivity";
    ImageView gmLogin;
    /**
     * "N" for typed logins and "Y" after a successful Firebase sign-in. It is sent as the IsGmail
     * parameter, and it decides whether the save-password prompt appears.
     */
    public String strIsGmail="N";

    NavigationView mNavigationView;
    ImageView ImageSpn;
    /**
     * Tracks whether the password is currently shown as plain text; the touch handler flips it
     * together with the eye icon.
     */
    boolean showPassword = false;

    LinearLayout LLreligareLogoLogin;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All of the setup runs inside this single try. If any step throws, the steps after it are
        // skipped without notice, so the listeners attached further down would not exist.
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            tooltitle = findViewById(R.id.toolTitlenew);
            txtForgotPassword = findViewById(R.id.txtForgotPassword);
            spnFinyr = findViewById(R.id.spnfinYears);
            edtUsername = findViewById(R.id.txtUid);
            edtPassword = findViewById(R.id. txtPaswd);
            btnSubmit = findViewById(R.id.btnLgSubmit);
            Versiontxt = findViewById(R.id.versn);
            ImageSpn = findViewById(R.id.imgSpn);
            pb = findViewById(R.id.rotateloading);
            gmLogin = findViewById(R.id.gmLogin);
            LLreligareLogoLogin = findViewById(R.id.LLreligareLogoLogin);


            // For every package except one, typed user IDs are forced to upper case. That one
            // package instead skips the filter and shows its login logo block below.
            if (!Constants.appPackage.trim().equals("com.religarebr.BranchMbos")) {
                edtUsername.setFilters(new InputFilter[] {
                        new InputFilter.AllCaps()
                });
            }

            if (Constants.appPackage.trim().equals("com.religarebr.BranchMbos")) {
                LLreligareLogoLogin.setVisibility(View.VISIBLE);

            }
            else {
                LLreligareLogoLogin.setVisibility(View.GONE);
            }


            // The password field's right-hand compound drawable acts as a show/hide button. This
            // requires the layout to give the field a drawable at index 2; without one,
            // getCompoundDrawables()[2] is null.
            edtPassword.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // A tap on the right-hand drawable toggles password visibility
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts as hitting the icon when its raw X lies within the icon's
                        // width of the field's right edge. For example, with getRight() at 1000
                        // and an icon 64 wide, taps at 936 or more count.
                        if (event.getRawX() >= (edtPassword.getRight() - edtPassword.getCompoundDrawables()[2].getBounds().width())) {
                            // With an empty field the state is left alone, but the tap is still
                            // consumed by the return below.
                            if (!edtPassword.getText().toString().trim().isEmpty()) {
                                if (!showPassword) {
                                    showPassword = true;
                                    edtPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleonwhite, 0);
                                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    // Changing the transformation method can move the caret, so it
                                    // is put back at the end of the text each time.
                                    edtPassword.setSelection(edtPassword.getText().length());
                                } else {
                                    showPassword = false;
                                    edtPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibleoffwhite, 0);
                                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                    edtPassword.setSelection(edtPassword.getText().length());
                                }
                            }
                            // Consuming the ACTION_UP keeps the icon tap from also being handled
                            // as a normal tap in the text field. Taps elsewhere return false and
                            // behave normally.
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Lets AppCompat load vector drawables from resources on older API levels, which the
            // password icons swapped in above rely on.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            Versiontxt.setText("Version No "+" "+Constants.VersionNO+"");

            // Starts the storage permission request at launch. The answer arrives later in the
            // Dexter listener, which sets the permission flag.
            requestStoragePermission();

            mDrawerLayout= findViewById(R.id.drawerLayoutnew);
            mNavigationView= findViewById(R.id.shitstuffnew);
            // Links the toolbar's drawer button to mDrawerLayout. syncState draws the icon to
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar,R.string.app_name,R.string.app_name);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();

            // Only onDrawerStateChanged does work. It rebuilds menu visibility on each drag,
            // settle or idle change, so the menu reflects a logout or a saved password made since
            // it was last shown.
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    // Refresh the menu items whenever the drawer motion state changes


                    SharedPreferences prefs = getSharedPreferences(MyPREFERENCES,  Context.MODE_PRIVATE);
                    // The literal string "null" is the missing-value marker used throughout this
                    // class. Logout is shown only when a user ID has been saved.
                    String savedUserId = prefs.getString(userId, "null");


                    if(savedUserId.equals("null")){
                        mNavigationView.getMenu().findItem(R.id.sgnout).setVisible(false);
                    }else {
                        mNavigationView.getMenu().findItem(R.id.sgnout).setVisible(true);
                    }

                    // When Google sign-in is enabled, logout stays visible even with nothing
                    // saved, so a Google session can always be ended.
                    if (Constants.GoogleSignIn.trim().equalsIgnoreCase("yes") || Constants.GoogleSignIn.trim().equalsIgnoreCase("y")) {
                        mNavigationView.getMenu().findItem(R.id.sgnout).setVisible(true);
                    }

                    // The Play Store share item appears only when Constants.isPlaystore is exactly
                    // "Y".
                    if (Constants.isPlaystore.equals("Y")) {
                        mNavigationView.getMenu().findItem(R.id.share).setVisible(true);

                    } else {
                        mNavigationView.getMenu().findItem(R.id.share).setVisible(false);
                    }
                    // Refreshes the version menu entry with the same text as the label set in
                    // onCreate.
                    MenuItem Versionno=mNavigationView.getMenu().findItem(R.id.Verson).setVisible(true);
                    Versionno.setTitle("Version No  "+" "+Constants.VersionNO+"");

                }
            });

            // Each menu id is checked with its own if statement, so at most one branch matches a
            // given item. Returning false leaves the item unhighlighted; true is returned only
            // when an exception skipped the normal return.
            mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    try {
                        mDrawerLayout.closeDrawers();
                        Intent i = new Intent();

                        if (menuItem.getItemId() == R.id.share) {
                            String shareBody = "https://play.google.com/store/apps/details?id=" + Constants.appPackage;
                            try {
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.appName);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease download the latest version" + " of " + Constants.appName + " from google play store " + "\n\n" + shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "choose one"));
                            } catch (Exception e) {
                            }
                        }
                        if (menuItem.getItemId() == R.id.hlp) {
                            try {
                                Toast.makeText(LoginActivity.this, "This feature is Coming Soon.", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        if (menuItem.getItemId() == R.id.feedback) {
                            Intent in = new Intent(LoginActivity.this, FeedBackActivity.class);
                            startActivity(in);
                        }

                        if (menuItem.getItemId() == R.id.rate) {
                            // Tries the store app through a market: URI first. If no activity can
                            // handle it, the code falls back to the web listing in a browser.
                            Uri uri = Uri.parse("market://details?id=" + Constants.appPackage);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Constants.appPackage)));
                            }
                        }

                        if (menuItem.getItemId() == R.id.theme) {
                            try {
                                ChangeThemeAlert changeThemeAlert = new ChangeThemeAlert(LoginActivity.this);
                                changeThemeAlert.showColorPIckerDialog();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        // Logout asks for confirmation. NO does nothing, and the dialog cannot be
                        // dismissed by touching outside it.
                        if (menuItem.getItemId() == R.id.sgnout) {
                            AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Are you sure you want to logout ?");
                            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // commit writes synchronously, so the preferences are empty
                                    // before the form is reset. Selecting index 0 also fires the
                                    // spinner listener, which resets Constants.ConLDFinYrs and
                                    // LD_ConStr to the first year.
                                    getSharedPreferences(MyPREFERENCES,  Context.MODE_PRIVATE).edit().clear().commit();

                                    edtUsername.setText("");
                                    edtPassword.setText("");
                                    spnFinyr.setSelection(0);
                                    Toast.makeText(LoginActivity.this, "Logout successfully", Toast.LENGTH_SHORT).show();

                                    // Also ends the Firebase and Google sessions, but only when
                                    // Google sign-in is enabled.
                                    signOut();
                                }

                            });
                            alertDialog.show();
                        }
                        if (menuItem.getItemId() == R.id.contact) {
                            TextView view = new TextView(LoginActivity.this);
                            // For one package only email addresses become links. For the others
                            // Linkify.ALL also links phone numbers and web addresses in the
                            // contact text.
                            if (Constants.appPackage.equals("com.integratedbo.drawerwithswipetabs")) {
                                view.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                            } else {
                                view.setAutoLinkMask(Linkify.ALL);
                            }

                            view.setText("  Email :  " + Constants.ContactEmail + "\n\n" + "  Contact : " + Constants.ContactNo);
                            final AlertDialog MyAlertDialog = new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle("Contact Us\n\n")
                                    .setPositiveButton(android.R.string.ok, null)
                                    .setView(view)
                                    .create();
                            MyAlertDialog.show();
                        }
                        return false;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    return true;
                }
            });

            // Opens ForgetPassword on top of this screen; the login form keeps its state
            // underneath.
            txtForgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View arg0 ) {
                    Intent i = new Intent(LoginActivity.this,ForgetPassword.class);
                    startActivity(i);
                }
            });

            try {
                // The spinner rows come from the static list SplashScreen holds, and the selection
                // listener indexes that same list. The adapter and FinYrs therefore always refer
                // to one list.
                FinYrs=SplashScreen.finList;
                custAdaSpFinyr=new CustAdaSpFinyr(this,FinYrs);
                spnFinyr.setAdapter(custAdaSpFinyr);
            }
            catch (Exception e){
                e.getMessage();
            }

            ImageSpn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spnFinyr.performClick();
                }
            });

            // Android also calls this for the initial selection once the adapter is set. As a
            // result Constants gets the first year and service name even if the user never opens
            // the spinner.
            spnFinyr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    FinyrGetset rowItem_rad =  FinYrs.get(i);
                    pos = String.valueOf(i);
                    // ServiceCallLogin later sends these two values as lcFinancialYear and
                    // lcDataString. pos keeps the index as a string so it can be saved.
                    Constants.ConLDFinYrs = rowItem_rad.get_finYrs();
                    Constants.LD_ConStr = rowItem_rad.get_serviceName();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            // The submit button's clicks are handled by this activity's onClick.
            btnSubmit.setOnClickListener(this);

            // All five saved values use "null" as the default, marking nothing saved. Only the
            // user ID and password are put back into the form here.
            SharedPreferences prefs = getSharedPreferences(MyPREFERENCES,  Context.MODE_PRIVATE);
            UserId = prefs.getString(userId, "null");
            Password = prefs.getString(Pass, "null");
            FinancialYr = prefs.getString(FinYr, "null");
            FinancialYrPos = prefs.getString(FinYrPos, "null");
            Ld_ConStr = prefs.getString(LDConStr, "null");

            // The password is restored only together with a saved user ID. A logout clears both.
            if(!UserId.equals("null")){
                edtUsername.setText(UserId);
                edtPassword.setText(Password);
            }

            // Shows the version alert once per process: the static flag is cleared right after the
            // first display, so later returns to this screen skip it.
            if(Constants.showVersionAlert){
                VersionAlert versionAlert=new VersionAlert(LoginActivity.this);
                versionAlert.Versionalert();
                Constants.showVersionAlert=false;
            }

            // Google sign-in is active when Constants.GoogleSignIn is "yes" or "y" in any case.
            // Otherwise the Google button stays hidden and mAuth and mGoogleSignInClient are never
            // set.
            if (Constants.GoogleSignIn.trim().equalsIgnoreCase("yes") || Constants.GoogleSignIn.trim().equalsIgnoreCase("y")) {

                gmLogin.setVisibility(View.VISIBLE);
                // Requesting an ID token for the web client id is what lets firebaseAuthWithGoogle
                // turn the Google account into a Firebase credential. Requesting email supplies
                // the value later used as login id.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                mAuth = FirebaseAuth.getInstance();

                // The result of this sign-in intent returns through onActivityResult with
                // RC_SIGN_IN.
                gmLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                });

            }

        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void onClick( View aview ) {
        // Only the submit button is routed here; other views use their own listeners.
        if(aview.getId()==R.id.btnLgSubmit) {
            try {
                // From API level 30 (R) the stored storage-permission flag is not required. Below
                // that level, login waits until both storage permissions have been granted.
                if(permission || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    edtUsername.clearFocus();
                    edtPassword.clearFocus();
                    // The controls are disabled so a second login cannot start while one is
                    // pending. The dialog buttons, or the success path, re-enable them.
                    btnSubmit.setEnabled(false);
                    edtUsername.setEnabled(false);
                    edtPassword.setEnabled(false);
                    spnFinyr.setEnabled(false);
                    strUsrId = "";
                    strPwd = "";
                    strSPFin = "";

                    // The values are read by id, but the views are the same ones as edtUsername
                    // and edtPassword. Trimming means a field holding only spaces counts as empty
                    // below.
                    strUsrId = ((EditText) findViewById(R.id.txtUid)).getText().toString().trim();
                    strPwd = ((EditText) findViewById(R.id.txtPaswd)).getText().toString().trim();

                    // Both fields must hold text. For example, a user ID of "  " trims to "" and
                    // shows this alert, and its OK button restores the controls.
                    if (strUsrId.trim().isEmpty() || strPwd.trim().isEmpty()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("User ID & Password Should not be empty.");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btnSubmit.setEnabled(true);
                                pb.stop();
                                edtUsername.setEnabled(true);
                                edtPassword.setEnabled(true);
                                spnFinyr.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // A typed login always resets the flag to "N", even after an earlier
                        // Google attempt, so the save-password prompt can appear.
                        strIsGmail = "N";
                        ServiceCallLogin();
                    }
                }
                else
                {
                    // Without the permission the click only asks again. The user must tap submit
                    // once more after granting it.
                    requestStoragePermission();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Builds the six named SOAP parameters from the current attempt and from Constants, then
     * starts the call. It is called on the main thread, both from onClick and from the Firebase
     * completion listener, so pb.start runs on the UI thread.
     */
    private void ServiceCallLogin() {
        pb.start();
        PropertyInfo[] pInfo = new PropertyInfo[6];
        pInfo[0] = new PropertyInfo();
        pInfo[1] = new PropertyInfo();
        pInfo[2] = new PropertyInfo();
        pInfo[3] = new PropertyInfo();
        pInfo[4] = new PropertyInfo();
        pInfo[4] = new PropertyInfo();
        pInfo[5] = new PropertyInfo();

        // The parameter names must match the ones the getFirmList web method expects. Order
        // follows the array indexes 0 to 5.
        pInfo[0].setName("lcUserName");
        pInfo[0].setValue(strUsrId);
        pInfo[1].setName("lcPassword");
        pInfo[1].setValue(strPwd);
        pInfo[2].setName("lcDataString");
        pInfo[2].setValue(Constants.LD_ConStr);
        pInfo[3].setName("lcFinancialYear");
        pInfo[3].setValue(Constants.ConLDFinYrs);
        pInfo[4].setName("lcLoginDate");
        pInfo[4].setValue(Constants.ConTodayDate);
        pInfo[5].setName("IsGmail");
        pInfo[5].setValue(strIsGmail);

        initiateSerViceCall("getFirmList", pInfo);
    }

    /**
     * Runs the web call on a new thread. Both the call and the classification of its reply in
     * fileHandler happen on that thread; every UI change is posted to the main looper through a
     * Handler.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread workerThread;
        Runnable workerRunnable =  new Runnable() {
            public void run() {
                try {
                    // The reply is handled as a plain string. fileHandler recognises transport
                    // failures by specific error texts and the empty string.
                    String resp = AndroidUtils.callWebService(methodName, p);
                    fileHandler(resp);
                } catch (Exception e) {
                    try {
                        e.getMessage();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
            private void fileHandler( final String resp ) {
                try{
                    // These transport failures all lead to the same "Server cannot be connected"
                    // dialog after a delay of 1000 ms: a socket timeout, a failed host lookup, an
                    // empty reply or an HTTP 500 error text.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            btnSubmit.setEnabled(true);
                                            pb.stop();
                                            edtUsername.setEnabled(true);
                                            edtPassword.setEnabled(true);
                                            btnSubmit.setEnabled(true);
                                            spnFinyr.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                }catch (Exception ex){
                                    // If building or showing the dialog throws, this still stops
                                    // the loading animation on the main thread.
                                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            pb.stop();
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    }else if (resp.trim().startsWith("99~")) {
                        Constants.LD_UID = strUsrId;
                        Constants.LD_PWD = strPwd;

                        // The limit -1 keeps empty trailing fields, so positions stay fixed. For
                        // example, "99~F~L~C~M~U~P" gives indexes 1 to 4 as F, L, C and M, and 5
                        // and 6 as U and P. The reply needs at least five fields, or seven for the
                        // two packages that read 5 and 6.
                        String[] Ressplit = resp.split("\\~",-1);
                        Constants.LD_Firms =  Ressplit[1];
                        Constants.LastLogin = Ressplit[2];
                        Constants.Rak_ConStr = Ressplit[3];
                        Constants.MaskedCheck = Ressplit[4];

                        // Compares the saved credentials with the ones just used, using the same
                        // literal keys as the constants above. A match means the password is
                        // already stored, so the prompt is skipped.
                        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        UserId = prefs.getString("userId", "null");
                        Password = prefs.getString("password", "null");

                        if(UserId.equals(Constants.LD_UID) && Password.equals(Constants.LD_PWD)){
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    pb.stop();
                                    edtUsername.setEnabled(true);
                                    edtPassword.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    spnFinyr.setEnabled(true);


                                    // For two packages the login values passed on to FirmActivity
                                    // are replaced by reply fields 5 and 6. This happens only
                                    // after the comparison above has used the typed values.
                                    if (Constants.appPackage.trim().equals("com.religarebr.BranchMbos") || Constants.appPackage.trim().equals("com.adityabirlabr.BranchMbos")) {
                                        Constants.LD_UID = Ressplit[5];
                                        Constants.LD_PWD = Ressplit[6];
                                    }

                                    Intent i = new Intent(LoginActivity.this, FirmActivity.class);
                                    startActivity(i);
                                }
                            }, 10);
                        }
                        else {
                            // The same swap for the two packages happens before the save prompt.
                            // Because of it, the YES branch below cannot save Constants.LD_UID for
                            // those packages.
                            if (Constants.appPackage.trim().equals("com.religarebr.BranchMbos") || Constants.appPackage.trim().equals("com.adityabirlabr.BranchMbos")) {
                                Constants.LD_UID = Ressplit[5];
                                Constants.LD_PWD = Ressplit[6];
                            }

                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    // Google logins (strIsGmail "Y") never see the save prompt;
                                    // they go straight to FirmActivity.
                                    if (strIsGmail.trim().equalsIgnoreCase("N")) {

                                        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("Do you want to save password?");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                btnSubmit.setEnabled(true);
                                                pb.stop();
                                                edtUsername.setEnabled(true);
                                                edtPassword.setEnabled(true);
                                                btnSubmit.setEnabled(true);
                                                spnFinyr.setEnabled(true);

                                                Intent intent = new Intent(LoginActivity.this, FirmActivity.class);
                                                startActivity(intent);

                                            }
                                        });
                                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                btnSubmit.setEnabled(true);
                                                pb.stop();
                                                edtUsername.setEnabled(true);
                                                edtPassword.setEnabled(true);
                                                btnSubmit.setEnabled(true);
                                                spnFinyr.setEnabled(true);

                                                // For the two packages, LD_UID and LD_PWD now hold
                                                // reply fields 5 and 6, so the typed strUsrId and
                                                // strPwd are saved instead. For the other packages
                                                // LD_UID and LD_PWD still equal the typed values set
                                                // on success, so both branches store what the user
                                                // entered.
                                                if (Constants.appPackage.trim().equals("com.religarebr.BranchMbos") || Constants.appPackage.trim().equals("com.adityabirlabr.BranchMbos")) {
                                                    sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                                    editor.putString(userId, strUsrId);
                                                    editor.putString(Pass, strPwd);
                                                    editor.putString(FinYr, Constants.ConLDFinYrs);
                                                    editor.putString(FinYrPos,pos );
                                                    editor.putString(LDConStr, Constants.LD_ConStr);
                                                    editor.apply();
                                                } else {
                                                    sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                                    editor.putString(userId, Constants.LD_UID);
                                                    editor.putString(Pass, Constants.LD_PWD);
                                                    editor.putString(FinYr, Constants.ConLDFinYrs);
                                                    editor.putString(FinYrPos, pos);
                                                    editor.putString(LDConStr, Constants.LD_ConStr);
                                                    editor.apply();
                                                }

                                                // FirmActivity is opened only after the values are
                                                // written. apply saves them asynchronously, but
                                                // later reads in this process already see them.
                                                Intent intent = new Intent(LoginActivity.this, FirmActivity.class);
                                                startActivity(intent);

                                                mDrawerLayout.closeDrawers();
                                            }
                                        });
                                        alertDialog.show();
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, FirmActivity.class);
                                        startActivity(intent);
                                        mDrawerLayout.closeDrawers();
                                        pb.stop();
                                    }
                                }
                            }, 10);
                        }
                    }
                    else if (resp.startsWith("01~")) {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        btnSubmit.setEnabled(true);

                                        pb.stop();
                                        edtUsername.setEnabled(true);
                                        edtPassword.setEnabled(true);
                                        btnSubmit.setEnabled(true);
                                        spnFinyr.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        btnSubmit.setEnabled(true);
                                        pb.stop();
                                        edtUsername.setEnabled(true);
                                        edtPassword.setEnabled(true);
                                        btnSubmit.setEnabled(true);
                                        spnFinyr.setEnabled(true);

                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.stop();
                        }
                    }, 10);
                }
            }
        };
        // A new thread is created for each login attempt. The disabled submit button is what keeps
        // two attempts from running at once.
        workerThread =  new Thread(workerRunnable);
        workerThread.start();
    }

    /**
     * Asks for both storage permissions through Dexter. With onSameThread, the callbacks run on
     * the thread that called check, which here is the main thread.
     */
    private void requestStoragePermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    permission=true;

                }

                // check for permanent denial of permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // After a permanent denial the system prompt will not appear again, so the
                    // user is sent toward the app settings screen instead.
                    showSettingsDialog();
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing a custom explanation
                // first.
                token.continuePermissionRequest();
            }

        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // Dexter errors, such as a new request made while one is still open, are only
                // reported with a toast, and the permission flag stays unchanged.
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Explains why the permissions are needed and offers the settings screen. Cancel just closes
     * the dialog, and the flag stays false.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to download and share pdf. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this app's own details page in system settings. onActivityResult only acts on
        // RC_SIGN_IN, so returning from settings changes nothing here; the permission is checked
        // again on the next submit.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    /**
     * Builds the managed progress dialog for DownloadFile. It uses a horizontal bar with a maximum
     * of 100, so progress values are percentages.
     */
    @Override
    protected Dialog onCreateDialog( int id ) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Back asks for confirmation before closing. YES finishes this activity and every activity in
     * its task, then ends the process.
     */
    @Override
    public void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Do you Want to Close the Application");
        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                finish();
                ActivityCompat.finishAffinity(LoginActivity.this);
                System.exit(0);
            }
        });
        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alertDialog.show();

    }
    /**
     * finish is called while the activity is already being destroyed.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        finish();
    }


    /**
     * Downloads a file on a background thread while the managed progress dialog shows the
     * percentage done. It expects f_url[0] to be the URL, and f_url[1] is read as the file name.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }
        @Override
        protected String doInBackground( String... f_url ) {
            try {
                URL url = new URL(f_url[0]);
                String fileName = f_url[1];
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                connection.connect();

                // The output goes to a fixed path under external storage. Any existing file there
                // is deleted first, so an earlier copy is replaced.
                File file = new File(Environment.getExternalStorageDirectory() + "/testthreepdf/mboshelp.pdf");
                if (file.exists()) {
                    file.delete();
                }

                int lenghtOfFile = connection.getContentLength();
                InputStream input = connection.getInputStream();
                try {
                OutputStream output = new FileOutputStream (Environment.getExternalStorageDirectory()+"/testthreepdf/mboshelp.pdf");
                try {
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is total*100/length, computed in long so large files do not
                    // overflow an int. For example, 512 bytes of 2048 publishes "25".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                } finally {
                    output.close();
                }
                } finally {
                    input.close();
                }
                // "Successfull" is returned only after both streams are closed by the nested
                // finally blocks. The connection is still disconnected afterwards.
                return "Successfull";
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            // Any exception during connection, reading or writing is logged and ends with a null
            // result.
            return null;
        }

        @Override
        protected void onProgressUpdate( String... progress ) {
            // Progress travels through the AsyncTask as a String, so it is parsed back to an int
            // for the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute( String result) {
            super.onPostExecute(result);
            try{
                // The managed dialog is dismissed first and reset to 0, so the next download
                // starts from an empty bar.
                dismissDialog(progress_bar_type);
                pDialog.setProgress(0);
                if(result.equals("NoInternet")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Internet not Available. Please try again");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which ) {

                        }
                    });
                    alertDialog.show();
                }else if (result.equals("Successfull")) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/testthreepdf/maven.pdf");
                    if (Build.VERSION.SDK_INT >= 24) {
                        URI = FileProvider.getUriForFile(LoginActivity.this, Constants.appPackage + ".fileprovider", file);
                    } else {
                        URI = Uri.fromFile(file);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("text/plain");
                    // The read grant lets the receiving viewer open the content URI it is given.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, URI);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(LoginActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(LoginActivity.this, "Something went Wrong Please Try Later",Toast.LENGTH_SHORT);
                }

            }catch (Exception e){
                e.getMessage();
            }
        }
    }

    /**
     * Only the Google sign-in result is handled here; other request codes are passed to the
     * superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, and the error
                // text is shown in a toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    /**
     * Exchanges the Google account's ID token for a Firebase credential. With an activity
     * argument, addOnCompleteListener removes the listener when the activity stops.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete( Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            // On success, the Firebase user's email serves as both user ID and
                            // password for the same login call, and IsGmail is "Y". That flag is
                            // why the save-password prompt is skipped for this path.
                            FirebaseUser user = mAuth.getCurrentUser();
                            strUsrId = user.getEmail();
                            strPwd = user.getEmail();
                            strIsGmail = "Y";
                            ServiceCallLogin();

                        } else {
                            // A failed Firebase sign-in is only logged; no login call is made, and
                            // the form stays enabled.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Signs out of both Firebase and the Google client, so the next Google sign-in starts fresh.
     * It acts only when Google sign-in is enabled, which is also the only case where both objects
     * were created.
     */
    public void signOut() {
        if (Constants.GoogleSignIn.trim().equalsIgnoreCase("yes") || Constants.GoogleSignIn.trim().equalsIgnoreCase("y")) {
            try {
                mAuth.signOut();
                mGoogleSignInClient.signOut().addOnCompleteListener(this,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete( Task<Void> task) {
                            }
                        });
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
