/*
 * Versionalert builds an AlertDialog from the version, app name and change text held in Constants,
 * and shows it. Update opens the store app through a market URI and falls back to the web store
 * page when no app handles that URI. In the compulsory case the Update click handler is replaced
 * after show(), which keeps the dialog open once the store has opened.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvobex.BranchMbos.R;

/**
 * Tells the user a newer version is on the store. When Constants.ComparsoryUpdt is "Y" the
 * update is compulsory: there is no "Later" and the dialog cannot be dismissed.
 */
public class VersionAlert {
    Activity activity;

    public VersionAlert(Activity activity) {
        this.activity = activity;
    }

    public void Versionalert() {
        // ComparsoryUpdt must be non-null. Y in either case, with surrounding spaces allowed,
        // makes the update compulsory; any other value leaves it optional.
        boolean compulsory = Constants.ComparsoryUpdt.trim().equalsIgnoreCase("Y");
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Update Available");
        alertDialog.setIcon(R.drawable.logo);
        alertDialog.setCancelable(!compulsory);
        alertDialog.setMessage("A new version " + Constants.GoogleappVersion + " of " + Constants.appName
                + " is available.\n\n" + Constants.GoogleappChanges);
        // In the optional case this listener runs and the dialog then closes itself.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Constants.appPackage)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + Constants.appPackage)));
                }
            }
        });
        if (!compulsory) {
            // An AlertDialog closes itself after a button click, so this empty listener only
            // dismisses it.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        alertDialog.show();
        if (compulsory) {
            // getButton returns the button only once the dialog is shown, hence this comes after
            // show(). A listener set on the button view bypasses the dialog's auto-dismiss, so the
            // alert is still there when the user comes back.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + Constants.appPackage)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + Constants.appPackage)));
                    }
                }
            });
        }
    }
}
