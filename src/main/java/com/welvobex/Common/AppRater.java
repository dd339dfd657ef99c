/*
 * Decides on each app start whether to show a rate-us dialog, keeping its state in the private
 * "apprater" preferences: a launch count, the first-launch time and a never-show-again flag.
 * app_launched updates the count and the first-launch time, calls showRateDialog once five days
 * have passed since the first launch, and then commits. The dialog's buttons write to that same
 * editor. Rating sets the flag and opens the store page, while declining zeroes both counters so
 * the wait starts over.
 */
package com.welvobex.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;

public class AppRater {
    private final static String APP_PNAME = Constants.appPackage;
    private final static int DAYS_UNTIL_PROMPT = 5;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 0;//Min number of launches

    public static void app_launched(Context mContext) {
       try {
           SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
           // Once the update button has stored this flag, every later launch returns here without
           // counting.
           if (prefs.getBoolean("dontshowagain", false)) {
               return;
           }

           SharedPreferences.Editor editor = prefs.edit();

           // Increment launch counter
           long launch_count = prefs.getLong("launch_count", 0) + 1;
           editor.putLong("launch_count", launch_count);

           // Get date of first launch
           Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
           // Zero means no start time is stored, either on the very first run or after the Later
           // button reset it. The current time then becomes the start of a new wait.
           if (date_firstLaunch == 0) {
               date_firstLaunch = System.currentTimeMillis();
               editor.putLong("date_firstlaunch", date_firstLaunch);
           }

           // Wait at least n days before opening
           if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
               // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, which still fits in an int. The launch
               // check above always holds, since the count is at least 1 and the threshold is 0.
               if (System.currentTimeMillis() >= date_firstLaunch +
                       (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                   showRateDialog(mContext, editor);
               }
           }

           // Commits the count and date even when the dialog was just shown; the buttons commit
           // their own later changes through the same editor.
           editor.commit();
       }catch (Exception e)
       {
           e.getMessage();
       }
    }

    /**
     * The editor may be null. Its buttons then only dismiss the dialog or open the store, without
     * storing anything.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rate_us_layout);
        Button btn_update = (Button) dialog.findViewById(R.id.btnupdtCurrent);
        Button btn_no = (Button) dialog.findViewById(R.id.btnupdtLater);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (editor != null) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                    }
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    Toast.makeText(mContext,e.toString(),Toast.LENGTH_LONG).show();
                }
            }
        });
       btn_no.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
               if (editor != null) {
                   editor.putLong("launch_count", 0);
                   editor.putLong("date_firstlaunch", 0);
                   editor.commit();
               }
           }

       });
        dialog.show();
    }
}
