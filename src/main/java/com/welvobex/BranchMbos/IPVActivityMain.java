/*
 * Hosts the IPV status screen. On a first creation it clears the long-press selection and the
 * saved flag, which are shared through Constants and this class's static IpvStatusSaved, then puts
 * an IPVStatusUtil fragment in the container. It also offers the shared app menu with logout,
 * menus and search-menu entries. On back it clears the client, long-press and UI data values in
 * Constants.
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

public class IPVActivityMain extends AppCompatActivity {

    FrameLayout frameLayout;
    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentManager;
    /**
     * Static, so it outlives this activity and is visible to other classes; it is reset here on
     * first creation and again on back.
     */
    public static Boolean IpvStatusSaved = false;
    RotateLoading progressBar1;
    public static final String MyPREFERENCES = "LoginPref";
    ImageView ImgSubmit;
    TextView txttoolbar;
    Calendar mcalender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_p_v_main);

        progressBar1=findViewById(R.id.basic);
        frameLayout = (FrameLayout) findViewById(R.id.containerViewRak);
        txttoolbar=(TextView) findViewById(R.id.toolTitlenew);

        mFragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment itself, so replacing it here
        // would add a second copy. Skipping the reset also keeps the selection made before the
        // recreation.
        if (savedInstanceState == null) {
            // Resets long-press state on a first creation so a selection from an earlier visit is
            // not carried in.
            Constants.LongPressData = "";
            IpvStatusSaved = Constants.longPressed = false;

            mFragmentTransaction = mFragmentManager.beginTransaction();
            // commit only schedules the transaction, so the fragment is attached after onCreate
            // returns.
            mFragmentTransaction.replace(R.id.containerViewRak, new IPVStatusUtil()).commit();
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }

    /**
     * Handles the menu the same way as GroupInfoMenu. Logout clears LoginPref and opens the login
     * screen. The other two entries restore the financial year from its backup and navigate with
     * CLEAR_TOP.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {

                    AlertDialog alert = new AlertDialog.Builder(IPVActivityMain.this).create();
                    alert.setTitle("Alert");
                    alert.setCancelable(false);
                    alert.setMessage("Are you sure you want to logout ?");


                    alert.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alert.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // commit clears the login preferences synchronously, before
                            // LoginActivity is started.
                            IPVActivityMain.this.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().clear().commit();

                            Toast.makeText(IPVActivityMain.this, "Logout successfully", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(IPVActivityMain.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

                    alert.show();
                } else if (item.getItemId() == R.id.menus) {

                    // The financial year is put back from its backup copy before the main menus
                    // open.
                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent intent = new Intent(IPVActivityMain.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.submenus) {

                    Constants.ConLDFinYrs = Constants.BackupConFinYear;
                    Intent intent = new Intent(IPVActivityMain.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                return false;

            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the popup's items from menu_main, gives the login item the user id as its title and
     * hides refrr. Both ids must be in menu_main, or findItem returns null and the call that
     * follows throws.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem lName = menu.findItem(R.id.loginName);

        lName.setTitle("Welcome " + Constants.LD_UID);


        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the shared values are
        // cleared. The values are static, so clearing them after super still reaches every other
        // screen that reads them.
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.LongPressData = "";
        Constants.longPressed = false;
        IpvStatusSaved = false;
        Constants.NewUIdata = "";
    }
}
