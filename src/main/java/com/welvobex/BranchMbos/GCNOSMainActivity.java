/*
 * Hosts a GCNOSUtilTab fragment in the containerViewRak frame, under a toolbar title taken from
 * Constants.ToolbarName. Screens share state through static Constants fields. A fresh start,
 * either popup navigation item and the back key each empty the client and scrip selection and
 * filter fields, and back also clears lastSelClient, NewUIdata and longPressed. showPopup builds
 * the overflow menu through onPrepareOptionsMenu2. Logout asks for confirmation, then clears the
 * LoginPref preferences and opens LoginActivity; the other two items open MenusActivity or
 * SearchMenus.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class GCNOSMainActivity extends AppCompatActivity {

    RotateLoading progressBar1;
    FrameLayout frameLayout;
    TextView txttoolbar;
    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentManager;
    /**
     * Logout empties every entry of the preferences file with this name; GDNOSMainActivity
     * declares the same name.
     */
    public static final String MyPREFERENCES = "LoginPref" ; //Share reference name is MyPREFERENCES

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_c_n_o_s_main);

        try

        {

            progressBar1 =(RotateLoading)this.findViewById(R.id.basic);
            txttoolbar = (TextView)findViewById(R.id.toolTitlenew);

            txttoolbar.setText(Constants.ToolbarName);

            frameLayout = (FrameLayout)findViewById(R.id.containerViewRak);
            frameLayout.setVisibility(View.VISIBLE);

            mFragmentManager = getSupportFragmentManager();
            // After a recreation the fragment manager restores the tab fragment already in the
            // container, so neither the Constants reset nor a second replace runs.
            if (savedInstanceState == null) {
                // These are shared statics, so emptying them keeps selections made on an earlier
                // screen out of the pages the tab fragment builds next.
                Constants.selClientCode = "";
                Constants.selScripCode = "";
                Constants.strClientFilter2 = "";
                Constants.strScripFilter2 = "";
                mFragmentTransaction = mFragmentManager.beginTransaction();

                GCNOSUtilTab f1 = new GCNOSUtilTab();
                // replace drops anything already in the container; commit is asynchronous, so the
                // fragment is attached after onCreate returns.
                mFragmentTransaction.replace(R.id.containerViewRak, f1).commit();
                Constants.longPressed=false;
            }

        }

        catch (
                Exception ex) {
        }

    }




    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }



    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // This branch only builds and shows the dialog, and nothing is cleared until YES
                // is pressed. NO's listener is empty, so that button just dismisses.
                if (item.getItemId()==R.id.logout){

                    AlertDialog alertDialog = new AlertDialog.Builder(GCNOSMainActivity.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");

                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // commit() writes synchronously, so the file is already empty on disk
                            // when the login screen is started.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit()
                                    .clear()
                                    .commit();

                            Toast.makeText(GCNOSMainActivity.this, "Logout successfully", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(GCNOSMainActivity.this, LoginActivity.class);
                            // With CLEAR_TOP, if a LoginActivity is already in the task, the
                            // activities above it, this one included, are finished; otherwise a
                            // new one is launched on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);



                        }
                    });

                    alertDialog.show();
                }
                else if (item.getItemId()==R.id.menus){

                    Intent intent = new Intent(GCNOSMainActivity.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    // startActivity only queues the launch, so these fields are already empty when
                    // the new screen's onCreate runs.
                    Constants.selClientCode = "";
                    Constants.selScripCode = "";
                    Constants.strClientFilter2 = "";
                    Constants.strScripFilter2 = "";
                }
                else if (item.getItemId()==R.id.submenus){

                    Intent intent = new Intent(GCNOSMainActivity.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    Constants.selClientCode = "";
                    Constants.selScripCode = "";
                    Constants.strClientFilter2 = "";
                    Constants.strScripFilter2 = "";
                }


                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();//showing popup menu
    }



    /**
     * Not a framework callback; showPopup calls it on the popup's menu. Clearing first means
     * inflating menu_main again leaves one copy of each item. findItem returns null for an id the
     * menu lacks, so menu_main must contain loginName and refrr.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem shareItem2 = menu.findItem(R.id.loginName);

        shareItem2.setTitle("Welcome " + Constants.LD_UID);

        MenuItem refrMeg = menu.findItem(R.id.refrr);
        refrMeg.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        // Default back handling runs first, and the shared fields are cleared afterwards, so the
        // screen returned to starts without this screen's selections or long-press flag.
        super.onBackPressed();

        Constants.selClientCode = "";
        Constants.selScripCode = "";
        Constants.strClientFilter2 = "";
        Constants.strScripFilter2 = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata="";
        Constants.longPressed=false;
    }



}
