/*
 * Hosts the trial balance screen. It sets the toolbar title from Constants.ToolbarName, loads
 * TrialUtilTab into containerViewRak on a fresh start, and offers a popup menu for logout and for
 * the menu screens. Client selection kept in static Constants fields is cleared both on first
 * creation and when the user backs out.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.Calendar;

public class TrialBalanceMain extends AppCompatActivity {

    /**
     * Name of the preferences file that logout wipes.
     */
    public static final String MyPREFERENCES = "LoginPref" ;
    ImageView ImgSubmit;

    FrameLayout frameLayout;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    RotateLoading progressBar1;
    TextView txttoolbar;

    Calendar mcalender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trial_balance_main);


        progressBar1 = (RotateLoading)findViewById(R.id.basic);

        frameLayout = (FrameLayout)findViewById(R.id.containerViewRak);
        txttoolbar=(TextView)findViewById(R.id.toolTitlenew);
        txttoolbar.setText(Constants.ToolbarName);

        mFragmentManager = getSupportFragmentManager();
        // Skipped on recreation, since the fragment manager restores the existing tab fragment and
        // clearing the statics then would drop the current selection.
        if (savedInstanceState == null) {
            // Cleared before the tab fragment loads, so the tab starts with no client selected and the
            // statement tab loads the first client long-pressed even if an earlier report loaded it.
            Constants.selClientCode = "";
            Constants.lastSelClient = "";

            mFragmentTransaction = mFragmentManager.beginTransaction();

            mFragmentTransaction.replace(R.id.containerViewRak, new TrialUtilTab()).commit();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds the overflow popup anchored at v. The menu is inflated here and then rebuilt by
     * onPrepareOptionsMenu2 before it is shown.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(TrialBalanceMain.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(item.getItemId() == R.id.logout)
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TrialBalanceMain.this);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // setButton sets the positive button, labelled NO here. Its empty handler only
                    // lets the dialog close.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // setButton2 sets the negative button, labelled YES, which performs the
                    // logout.
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes synchronously, so the preferences are cleared before
                            // LoginActivity starts.
                            sharedPref.edit().clear().commit();
                            Toast.makeText(TrialBalanceMain.this,"Logout successfully",Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(TrialBalanceMain.this, LoginActivity.class);
                            // CLEAR_TOP removes activities above LoginActivity when it is already
                            // in the task.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                        }
                    });


                    alertDialog.show();
                }

                else if (item.getItemId() == R.id.menus)
                {
                    // Restores the financial year from its backup before going to another screen.
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;
                    Intent i = new Intent(TrialBalanceMain.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                else if (item.getItemId() == R.id.submenus)
                {
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;

                    Intent i = new Intent(TrialBalanceMain.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }


                // Returning false reports the click as not consumed, whichever branch ran.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }

    /**
     * Clears the menu and inflates menu_main again with the activity inflater. It then titles
     * loginName with the user id and hides the refrr item before delegating to the default
     * preparation.
     */
    public boolean onPrepareOptionsMenu2(Menu menu)
    {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        menu.findItem(R.id.loginName).setTitle("Welcome "+Constants.LD_UID);

        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The statics are reset after super finishes the activity, so the next report starts with
        // no client, no client filter and hidescreen false.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.clientListFilter="";
        TrialTabOneFrag.hidescreen=false;
    }
}
