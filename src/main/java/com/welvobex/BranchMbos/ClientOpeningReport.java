/*
 * Hosts ClientOpeningFragment as this screen's only content, adding the shared popup menu and a
 * reset on back press. onCreate places the fragment in containerViewRak. The fragment then works
 * from replies held in Constants. onBackPressed empties Constants.ServiceResp so the stored reply
 * does not outlive this screen. The popup menu offers logout, which wipes the "LoginPref"
 * preferences, plus jumps to the menu screens.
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

import com.welvobex.Common.Constants;

/**
 * Account-opening list without trade status: ClientOpeningUi opens it when the trade status box
 * is not ticked. The list itself is ClientOpeningFragment, which reads the "Clientopening" reply
 * in Constants.ServiceResp and Constants.UIdata, shown here without the tab host of
 * ClientOpeningMain.
 */
public class ClientOpeningReport extends AppCompatActivity {
    /**
     * A static constant here, unlike the instance field in the client master screens, but it names
     * the same file that logout clears.
     */
    public static final String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_opening_report);
        try {
            // Each onCreate call puts a new fragment into containerViewRak, replacing whatever was
            // there; commit() schedules the change rather than running it at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new ClientOpeningFragment()).commit();
        } catch (Exception e) {
            // A failure is swallowed and leaves the container empty, with no message.
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientOpeningReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ClientOpeningReport.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // NO only closes the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit() writes synchronously, so the preferences are cleared before
                            // LoginActivity starts.
                            preferences.edit().clear().commit();
                            Toast.makeText(ClientOpeningReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientOpeningReport.this, LoginActivity.class);
                            // CLEAR_TOP clears activities above an existing LoginActivity; this
                            // screen calls no finish().
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientOpeningReport.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientOpeningReport.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Every item returns false, reporting the click as not consumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and re-inflates menu_main, replacing the items just added.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Greets the user by Constants.LD_UID, e.g. "U1" gives "Welcome U1".
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after super.onBackPressed(), so the reply is emptied as this screen closes; a
        // later reader of ServiceResp finds "" instead of this list's data.
        Constants.ServiceResp = "";
    }
}
