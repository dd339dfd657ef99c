/*
 * Hosts a ClientOpeningUtil fragment in the containerViewRak frame and gives the screen a popup
 * menu for logout and for moving to the menu screens. ClientOpeningUi opens this activity after it
 * stores a successful service reply in Constants.ServiceResp with trade status checked, and
 * onBackPressed empties that field again on the way out. The popup is built by showPopup, which
 * rebuilds its items through onPrepareOptionsMenu2 so the loginName item greets the user in
 * Constants.LD_UID and the refrr item stays hidden.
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

public class ClientOpeningMain extends AppCompatActivity {

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    RotateLoading progressBar1;
    FrameLayout frameLayout;
    TextView txttoolbar;
    /**
     * Name of the SharedPreferences file that the logout path clears; ClientOpeningUi uses the
     * same name.
     */
    public static final String MyPREFERENCES = "LoginPref";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_opening_main);
        try {
            progressBar1 =(RotateLoading) findViewById(R.id.basic);
            txttoolbar =(TextView) findViewById(R.id.toolTitlenew) ;
            frameLayout = (FrameLayout)findViewById(R.id.containerViewRak);
            frameLayout.setVisibility(View.VISIBLE);
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // replace drops any fragment already in the frame, so only one ClientOpeningUtil ends
            // up in it; commit schedules the transaction rather than running it at once.
            mFragmentTransaction.replace(R.id.containerViewRak, new ClientOpeningUtil()).commit();

        } catch (Exception e)
        {
            e.getMessage();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the action bar show the inflated menu_main items.
        return true;
    }
    /**
     * Builds and shows a popup anchored to v; its listener checks the clicked item id and acts on
     * logout, menus or submenus, ignoring any other item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientOpeningMain.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId()== R.id.logout)
                {
                    // The dialog cannot be cancelled by back, so the user must pick NO, which only
                    // closes it, or YES.
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Clearing LoginPref drops the stored login, and commit writes the
                            // change before LoginActivity starts.
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            preferences.edit().clear().commit();
                            Toast.makeText(ClientOpeningMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientOpeningMain.this, LoginActivity.class);
                            // When a LoginActivity is already in this task, CLEAR_TOP finishes the
                            // activities above it, so back cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
                else if (item.getItemId()==R.id.menus)
                {
                    Intent intent = new Intent(ClientOpeningMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // The shared client and scrip selections and their filters are reset once the
                    // menu screen is requested, so the next screen starts without a carried-over
                    // choice.
                    Constants.selClientCode = "";
                    Constants.selScripCode = "";
                    Constants.strClientFilter2 = "";
                    Constants.strScripFilter2 = "";

                }
                else if (item.getItemId()==R.id.submenus)
                {
                    Intent intent = new Intent(ClientOpeningMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Constants.selClientCode = "";
                    Constants.selScripCode = "";
                    Constants.strClientFilter2 = "";
                    Constants.strScripFilter2 = "";

                }
                // Returning false reports the click as not consumed; the matching branch has
                // already acted.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // Clears the items inflated just above and rebuilds them with the greeting and the hidden
        // refrr item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * menu.clear() first removes whatever the caller inflated, so menu_main is not added twice;
     * loginName and refrr must exist in menu_main or findItem returns null and the next call
     * throws.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        menu.findItem(R.id.loginName).setTitle("Welcome "+ Constants.LD_UID);
        MenuItem mi = menu.findItem(R.id.refrr);
        mi.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has handled back, emptying the reply that ClientOpeningUi stored
        // for this screen.
        Constants.ServiceResp = "";
    }
}
