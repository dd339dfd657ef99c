/*
 * Hosts the financial-statement screens: onCreate picks which fragment fills the container from
 * the text of Constants.ToolbarName, and a popup menu offers logout, a return to the main menu and
 * a jump to the search menu. Static fields in Constants carry the selected client and financial
 * year between screens. This activity clears the client selection on a fresh start and on back,
 * and restores the backed-up financial year before leaving through the menu.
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

public class FinancialStatementMain extends AppCompatActivity {

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    FrameLayout frameLayout;
    RotateLoading progressBar1;
    Calendar mcalender;
    ImageView ImgSubmit;
    TextView txttoolbar;
    /**
     * Name of the SharedPreferences file that the logout action wipes.
     */
    public static final String MyPREFERENCES = "LoginPref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_statement_main);

        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        frameLayout = (FrameLayout)findViewById(R.id.containerViewRak);
        txttoolbar = (TextView)findViewById(R.id.toolTitlenew);
        // The client selection is cleared only on a fresh launch, not when the activity is
        // recreated from saved state, so a rotated screen keeps its chosen client.
        if (savedInstanceState == null) {
            Constants.selClientCode="";
        }

        // Any toolbar name containing this phrase gets the family fragment and a new title; every
        // other name keeps the layout's title and gets FinanStUtilTab.
        if(Constants.ToolbarName.contains("Family Financial Statement")){
            txttoolbar.setText("Real Family Financial Statement");

            mFragmentManager = getSupportFragmentManager();
            // The fragment is added only without saved state because the fragment manager restores
            // the earlier fragment by itself after recreation.
            if (savedInstanceState == null) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.containerViewRak, new FamilyFinanUtil()).commit();
            }
        }
        else {

            mFragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.containerViewRak, new FinanStUtilTab()).commit();
            }
        }
    }

    // Menu.

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }


    /**
     * Builds the popup anchored on the given view. The click listener is set first, and then
     * onPrepareOptionsMenu2 rebuilds the items so the greeting and the hidden refrr entry reflect
     * current state before the popup is shown.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {

                    // Logout asks for confirmation first. NO only dismisses the dialog; YES clears
                    // the stored login preferences and opens LoginActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP, so activities above it in the back stack are
                    // removed.
                    AlertDialog dialog = new AlertDialog.Builder(FinancialStatementMain.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");

                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit() writes synchronously, so the cleared login data is stored
                            // before the login screen starts.
                            preferences.edit().clear().commit();


                            Toast.makeText(FinancialStatementMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();

                            final Intent intent = new Intent(FinancialStatementMain.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            FinancialStatementMain.this.startActivity(intent);
                        }
                    });
                    // Showing Alert Message
                    dialog.show();


                } else if (item.getItemId() == R.id.menus) {

                    // Puts back the financial year saved in BackupConFinYear, dropping any year
                    // chosen on these screens, before going to the main menu; the submenu branch
                    // below does the same.
                    Constants.ConLDFinYrs=Constants.BackupConFinYear;

                    final Intent intent = new Intent(FinancialStatementMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FinancialStatementMain.this.startActivity(intent);

                } else if(item.getItemId() == R.id.submenus)
                {

                    Constants.ConLDFinYrs=Constants.BackupConFinYear;

                    final Intent intent = new Intent(FinancialStatementMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FinancialStatementMain.this.startActivity(intent);
                }

                // Returning false reports the click as not consumed; the chosen action has already
                // run by this point.
                return false;
            }
        });

        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the given menu and inflates menu_main into it again. It then sets the loginName title
     * to "Welcome " followed by Constants.LD_UID and hides the refrr item. findItem returns null
     * if menu_main lacks either id.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);

        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * After the default back handling, clears the selected client, the last selected client and
     * NewUIdata, so the next statement screen starts without them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode="";
        Constants.lastSelClient="";
        Constants.NewUIdata="";
    }
}
