/*
 * Downloads a named PDF on a background AsyncTask, saves it in a folder named by Constants.appName
 * under external storage, then offers it through a share chooser. DownPdf stores the file name in
 * a field. The task reads that field when saving the file and again when it builds the share URI,
 * so each instance should run one download at a time. onPreExecute opens the progress dialog
 * through showDialog, which reaches onCreateDialog. Progress updates and the final dismiss use the
 * same pDialog field, and the dialog's Cancel button cancels the running task.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welvobex.BranchMbos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelpPdf extends android.app.Activity {
    Context context;
    /**
     * Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog
     * only for this id and returns null for any other.
     */
    public static final int progress_bar_type = 0;
    /**
     * Set by DownPdf and read on the worker thread and again in onPostExecute, so it must not
     * change while a download runs.
     */
    String FileName = "";
    private ProgressDialog pDialog;
    /**
     * Share URI, assigned only after a download reports success.
     */
    Uri URI;
    /**
     * Kept so the progress dialog's Cancel button can reach the running task.
     */
    DownloadFile pdfAsycn;

    public DownloadHelpPdf(Context context) {
        this.context = context;
    }

    /**
     * For name "a.pdf" the request goes to Constants.PathName followed by "pdfReports/a.pdf"; the
     * two parts are joined with no separator added.
     */
    public void DownPdf(String FileNam) {
        this.FileName = FileNam;
        pdfAsycn = new DownloadFile();
        String url = Constants.PathName + "pdfReports/" + FileName;
        pdfAsycn.execute(url);
    }

    /**
     * The dialog cannot be closed with Back, so Cancel is the only way out; a max of 100 matches
     * the percentages published by the task.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(context);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                // cancel(true) interrupts the worker; AsyncTask then skips
                                // onPostExecute, so no share chooser or toast follows.
                                pdfAsycn.cancel(true);
                            }
                        });
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    private class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Returns "Successfull" only after the whole body is copied and every stream is closed;
         * any exception is logged and null is returned, which onPostExecute treats as a failure.
         */
        @Override
        protected String doInBackground(String... startUrl) {
            int lenghtOfFile;
            String startUrl1 = startUrl[0];
            try {
                URL url = new URL(startUrl1);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();
                // The path is external storage root / Constants.appName / FileName; the same
                // expression is rebuilt for the output stream and in onPostExecute, so all three
                // must change together.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/" + FileName);
                file.delete();
                file.mkdirs();
                if (file.exists()){
                    file.delete();
                }
                if (isCancelled() && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                InputStream input = connection.getInputStream();
                try {
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/" + FileName);
                try {

                // Copies in 1024-byte chunks and publishes total*100/fileLength after each one,
                // e.g. 3072 of 10240 bytes gives "30"; total is a long, so total*100 stays in
                // range for large files.
                byte data[] = new byte[1024];
                long total = 0;

                while ((lenghtOfFile = input.read(data)) != -1) {
                    total += lenghtOfFile;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, lenghtOfFile);
                }
                // The nested finally blocks close output, then input, then disconnect, even when a
                // read or write throws.
                output.flush();
                } finally {
                    output.close();
                }
                } finally {
                    input.close();
                }
                // onPostExecute compares against this exact string to decide whether to share.
                return "Successfull";
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Any exception from showDialog is swallowed here, so the download still starts.
                showDialog(progress_bar_type);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        protected void onProgressUpdate(String... progress) {
            // The percent string from doInBackground is parsed back to an int for the bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            try {

                dismissDialog(progress_bar_type);
                // Resets the bar so the next use of the dialog starts at zero.
                pDialog.setProgress(0);

                // "NoInternet" shows a blocking alert whose OK only closes it, "Successfull"
                // shares the file, and anything else, including the null from a failed download,
                // shows a toast.
                if ("NoInternet".equals(aVoid)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            context).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog
                            .setMessage("Internet not Available. Please try again");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {

                                }
                            });
                    alertDialog.show();
                } else if ("Successfull".equals(aVoid)) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/" + FileName);
                    if (Build.VERSION.SDK_INT >= 24) {
                        URI = FileProvider.getUriForFile(context, Constants.appPackage + ".fileprovider", file);
                    } else {
                        URI = Uri.fromFile(file);
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    // Lets the receiving app read the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, URI);
                    Intent chooser = Intent.createChooser(shareIntent, "Share pdf");
                    try {
                        context.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
