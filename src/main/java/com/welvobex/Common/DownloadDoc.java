/*
 * DownPdf shows a horizontal progress dialog on the main thread and starts a worker thread that
 * streams the HTTP body to the target file in 1024-byte chunks. Progress and the final result go
 * back to the main thread through Handlers on the main looper. The volatile cancelled flag is
 * shared by the Cancel button and the copy loop. After a complete download shareFile wraps the
 * file in a URI and opens a send chooser. A non-200 status or any exception, when not cancelled,
 * ends in a toast instead.
 */
package com.welvobex.Common;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a report export (PDF or Excel) that the server wrote into its download folder,
 * Constants.FILE_DOWNLOAD_URL + name, saves it to <external storage>/<appName>/<name> and offers
 * it to other apps through a share chooser. Same shape as DownloadHelpPdf, but not an Activity,
 * and the download runs on a worker thread.
 */
public class DownloadDoc {
    /**
     * Hosts the progress dialog, the toasts and the chooser, so it must be able to show a dialog,
     * such as an Activity.
     */
    Context context;
    String FileName = "";
    private ProgressDialog pDialog;
    /**
     * Written by the Cancel button on the main thread and read by the worker loop, hence volatile.
     * DownPdf resets it for each download.
     */
    volatile boolean cancelled = false;

    public DownloadDoc(Context context) {
        this.context = context;
    }

    public void DownPdf(String FileNam) {
        this.FileName = FileNam.trim();
        cancelled = false;
        final String url = Constants.FILE_DOWNLOAD_URL + FileName;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps cannot close the dialog, so the Cancel button is the only way to
        // stop the download.
        pDialog.setCancelable(false);
        pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelled = true;
                dialog.dismiss();
            }
        });
        pDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target path is fixed before connecting, but its folder is created only after
                // an HTTP 200 response.
                final File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/" + FileName);
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                    connection.connect();
                    // Any other status skips the copy and leaves success false, which ends in the
                    // failure toast.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The length is -1 when the server does not send it. In that case no
                        // progress is posted and the bar stays at 0.
                        int fileLength = connection.getContentLength();
                        file.getParentFile().mkdirs();
                        InputStream input = connection.getInputStream();
                        try {
                        OutputStream output = new FileOutputStream(file);
                        try {
                        byte[] data = new byte[1024];
                        long total = 0;
                        int count, shown = 0;
                        // Cancelled is checked before each 1024-byte read, so Cancel stops the
                        // copy within one chunk.
                        while (!cancelled && (count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                            // A post goes to the main thread only when the whole-number percent
                            // changes. Total is a long, so total * 100 stays in range for any int
                            // length. For a 250000-byte file, 2048 bytes is still 0 percent and
                            // 3072 bytes first posts 1.
                            if (fileLength > 0 && (int) (total * 100 / fileLength) != shown) {
                                final int progress = shown = (int) (total * 100 / fileLength);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pDialog.setProgress(progress);
                                    }
                                });
                            }
                        }
                        output.flush();
                        } finally {
                            output.close();
                        }
                        } finally {
                            input.close();
                        }
                        // A download stopped by Cancel counts as unsuccessful even though the
                        // stream closed normally.
                        success = !cancelled;
                    }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                final boolean done = success;
                // The dialog may already be gone, because Cancel dismisses it before this runs,
                // which is why isShowing is checked first.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A cancelled download ends quietly, with neither the chooser nor the
                        // failure toast.
                        if (cancelled) {
                            return;
                        }
                        if (done) {
                            shareFile(file);
                        } else {
                            Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void shareFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, Constants.appPackage + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type == null ? "*/*" : type);
        // Lets the app picked in the chooser read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share " + file.getName()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application available to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
