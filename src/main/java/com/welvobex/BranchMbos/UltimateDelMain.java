/*
 * Hosts the UltimUtil fragment in containerViewRak under a title that depends on whether
 * ToolbarName contains "Client". On a fresh start it resets Constants.selClientCode and adds the
 * fragment; after recreation the fragment manager restores the existing fragment. showPopup builds
 * a menu whose items log out, open MenusActivity or open SearchMenus. Pressing back finishes the
 * activity and blanks three Constants fields.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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

public class UltimateDelMain extends AppCompatActivity {

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    TextView txttoolbar;
    ImageView ImgSubmit;
    FrameLayout frameLayout;
    /**
     * Name of the shared-preferences file that is emptied on logout.
     */
    public static final String MyPREFERENCES = "LoginPref";
    RotateLoading progressBar1;
    Calendar mcalender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultimate_del_main);

        progressBar1 = findViewById(R.id.basic);
        frameLayout = findViewById(R.id.containerViewRak);
        txttoolbar = findViewById(R.id.toolTitlenew);
        // The check is case-sensitive: "Client Wise Span" gives the client title, and any title
        // without "Client" gives the scrip title.
        if (Constants.ToolbarName.trim().contains("Client")) {
            txttoolbar.setText("Client Ultimate Delivery");
        } else {
            txttoolbar.setText("Scrip Ultimate Delivery");
        }

        mFragmentManager = getSupportFragmentManager();
        // savedInstanceState is null only on a fresh start; on restore the fragment manager brings
        // back the old fragment, so adding another would stack a second UltimUtil.
        if (savedInstanceState == null) {
            // Reset before the fragment is added.
            Constants.selClientCode = "";

            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.containerViewRak, new UltimUtil()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds the popup anchored at v. Logout asks for confirmation, and the other two items start
     * their activities with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(UltimateDelMain.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    // Not cancelable, so the dialog closes only through one of its two buttons;
                    // "NO" just dismisses it.
                    AlertDialog alertDialog = new AlertDialog.Builder(UltimateDelMain.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit() writes synchronously, so the stored login data is gone
                            // before LoginActivity starts.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(UltimateDelMain.this, ("Logout successfully"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(UltimateDelMain.this, LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                            // LoginActivity in the task instead of stacking a new copy on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(UltimateDelMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(UltimateDelMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // This call clears and re-inflates the menu, replacing what the previous line inflated,
        // and then sets the login-name item and hides the refresh item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Shows "Welcome " followed by Constants.LD_UID on the loginName item and hides refrr; menu2
     * must come from menu_main, or findItem returns null.
     */
    public boolean onPrepareOptionsMenu2(Menu menu2) {
        menu2.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu2);
        MenuItem mlogin = menu2.findItem(R.id.loginName);
        mlogin.setTitle("Welcome " + Constants.LD_UID);
        menu2.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu2);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the shared selection fields are blanked so the
        // next screen starts with no client selected.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
    }
}
