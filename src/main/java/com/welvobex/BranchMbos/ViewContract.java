/*
 * Opens a server file in an in-app WebView, titled with its name, and offers the shared popup menu
 * for logout and navigation. The URL is built once in onCreate from Constants values and
 * FolderName, so they must be set before the screen starts.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;

/**
 * Shows a non-PDF document the server wrote for ContractNoteReport or Form10DB, named in
 * Constants.Filename, from Constants.PathName + FolderName + name. Each caller sets FolderName
 * to its own server folder ("Contract/" or "Form10DB/") before opening this screen.
 */
public class ViewContract extends AppCompatActivity {
    /**
     * Static, so it keeps the last caller's value across openings, and "Contract/" applies until a
     * caller changes it; it must end with a slash because it is joined to the name as is.
     */
    public static String FolderName = "Contract/";
    TextView toolTitlenew;
    WebView webContract;
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_contract);
        toolTitlenew = (TextView) findViewById(R.id.toolTitlenew);
        webContract = (WebView) findViewById(R.id.webContract);
        toolTitlenew.setText(Constants.Filename);
        // A WebViewClient keeps page navigation inside this WebView instead of handing it to a
        // browser app.
        webContract.setWebViewClient(new WebViewClient());
        // Turns on the WebView's built-in zoom for the loaded page.
        webContract.getSettings().setBuiltInZoomControls(true);
        // Plain concatenation, e.g. FolderName "Form10DB/" and Filename "r.xls" give PathName +
        // "Form10DB/r.xls"; PathName needs its own trailing slash.
        webContract.loadUrl(Constants.PathName + FolderName + Constants.Filename);
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ViewContract.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears every LoginPref value before returning to LoginActivity with
                            // CLEAR_TOP.
                            getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                            Toast.makeText(ViewContract.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(ViewContract.this, LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ViewContract.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ViewContract.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Clears and reinflates the menu, replacing the inflate above, then sets the welcome text
        // from LD_UID and hides refrr.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
