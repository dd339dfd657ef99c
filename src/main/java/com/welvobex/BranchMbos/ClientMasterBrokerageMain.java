/*
 * Hosts the client master brokerage screen. On first creation it places a ClientMasterUtilTab
 * fragment in containerViewRak. It offers the same popup menu as the bank details screen:
 * showPopup builds the menu, onPrepareOptionsMenu2 refills it with the user greeting, and the
 * logout choice clears the "LoginPref" preferences before opening LoginActivity.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvobex.Common.Constants;

public class ClientMasterBrokerageMain extends AppCompatActivity {

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * The preferences file that logout clears. The bank details screen clears a file of the same
     * name.
     */
    public static final String MyPREFERENCES = "LoginPref";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_brokerage_main);

        // An error while adding the fragment is swallowed, which leaves the container without
        // content.
        try {
            mFragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // Only a first creation puts in a fresh ClientMasterUtilTab; after rotation the
                // restored fragment is kept.
                mFragmentTransaction.replace(R.id.containerViewRak, new ClientMasterUtilTab()).commit();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Logout asks for confirmation first. menus opens MenusActivity and submenus opens
     * SearchMenus, each with CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {

                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterBrokerageMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO is set on the positive slot and only closes the dialog. YES goes on the
                    // negative slot.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // The preferences are cleared synchronously before the login screen
                            // starts.
                            pref.edit().clear().commit();

                            Toast.makeText(ClientMasterBrokerageMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterBrokerageMain.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterBrokerageMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterBrokerageMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                return false;
            }
        });

        // This inflation is redone by onPrepareOptionsMenu2, which clears the menu and inflates it
        // again.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Clears and rebuilds the menu, greets the user by Constants.LD_UID and hides refrr. showPopup
     * ignores the base class result it returns.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);



        return super.onPrepareOptionsMenu(menu);
    }
}
