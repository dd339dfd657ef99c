/*
 * Lets a branch user submit a transaction date and fetch two SOAP results in a fixed order,
 * opening UnPledgeMain only when both come back with status "99". A submit calls getPledgeReport.
 * Its "Stockrelease" reply is handled on the main thread, stored in Constants.pledgePOA1, and then
 * triggers getDematDelStatus, whose "getdematdelrequeststatus" reply goes to Constants.pledgePOA2.
 * Both calls go through initiateSerViceCall, which runs the request on a new thread and posts UI
 * work back to the main looper. The static Constants.firstCall tells the shared response handler
 * which reply it is reading, and the progress bar's visibility marks a chain as running.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

public class UnPledgeUI extends AppCompatActivity {

    Button btnSubmit;
    EditText edtMktDate;
    EditText edtTxnDate;
    String pledgeDPCode;

    ArrayList<String> listDp = new ArrayList<>();
    Spinner spnPledgeDp;
    ImageView userPro;
    String pledgeDPID = "";
    public Boolean firstCall = true;
    /**
     * Its visibility doubles as the busy flag. It is shown when each call starts and is hidden
     * only by a failure path or by the OK button of a dialog, so submits stay blocked until the
     * user dismisses the alert.
     */
    ProgressBar pb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pledge_ui);

        spnPledgeDp = (Spinner) findViewById(R.id.ddCDSLTxnFnYrs);
        edtMktDate = (EditText) findViewById(R.id.txtCDSLTxnStDt);
        // The date typed here is sent as tdTransactiondate in the first call and as tdEnddate in
        // the second.
        edtTxnDate = (EditText) findViewById(R.id.txtCDSLTxnStDt);
        btnSubmit = (Button) findViewById(R.id.btnCDSLHldSbt);
        pb = (ProgressBar) findViewById(R.id.pbC);

        // Prefills today's date from Constants so a submit without editing still sends a date.
        edtTxnDate.setText(Constants.ConTodayDate);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts only the first call. The second one is chained from the response handler;
                // each submit starts that chain again, even after a "No Records Found". A submit
                // while the progress bar is still showing is ignored.
                if (pb.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Resets the shared static flag so the handler treats the next "99" reply as the
                // Stockrelease one, even if an earlier chain stopped midway with the flag already
                // false.
                Constants.firstCall = true;
                getPledgeReport();
            }
        });

    }

    /**
     * Builds the eight named SOAP parameters for "Stockrelease" and starts the call. Client
     * identity and connection values come from static Constants, and only the date is read from
     * the screen.
     */
    public void getPledgeReport() {
        pb.setVisibility(View.VISIBLE);

        String txnDate = edtTxnDate.getText().toString().trim();

        PropertyInfo[] infos = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        infos[0].setName("lcFirmNumber");
        infos[0].setValue(Constants.ConLDFirmNum);
        infos[1].setName("lcFinancialYear");
        infos[1].setValue(Constants.ConLDFinYrs);
        infos[2].setName("lcBranchId");
        infos[2].setValue(Constants.ConBranchId);
        infos[3].setName("lcDataString");
        infos[3].setValue(Constants.LD_ConStr);
        infos[4].setName("tcClientcode");
        infos[4].setValue(Constants.LD_UID);
        infos[5].setName("tdTransactiondate");
        infos[5].setValue(txnDate);
        infos[6].setName("tnEntirerefno");
        // Fixed values: tnEntirerefno is always 1 and tcReferencenumber is always empty in this
        // request.
        infos[6].setValue(1);
        infos[7].setName("tcReferencenumber");
        infos[7].setValue("");

        initiateSerViceCall("Stockrelease", infos);
    }

    /**
     * Second step of the chain, called only from the response handler after the first "99" reply.
     * It sends seven parameters to "getdematdelrequeststatus", reusing the same date as the end
     * date and a fixed tnAngleselection of 1.
     */
    public void getDematDelStatus() {
        pb.setVisibility(View.VISIBLE);

        String txnDate = edtTxnDate.getText().toString().trim();
        PropertyInfo[] infos = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        infos[0].setName("lcFirmNumber");
        infos[0].setValue(Constants.ConLDFirmNum);
        infos[1].setName("lcFinancialYear");
        infos[1].setValue(Constants.ConLDFinYrs);
        infos[2].setName("lcBranchId");
        infos[2].setValue(Constants.ConBranchId);
        infos[3].setName("lcDataString");
        infos[3].setValue(Constants.LD_ConStr);
        infos[4].setName("tcClientcode");
        infos[4].setValue(Constants.LD_UID);
        infos[5].setName("tdEnddate");
        infos[5].setValue(txnDate);
        infos[6].setName("tnAngleselection");
        infos[6].setValue(1);


        initiateSerViceCall("getdematdelrequeststatus", infos);
    }


    /**
     * Runs the blocking service call on a new thread so the UI thread is not held, and passes its
     * string reply to fileHandler on that same thread. Every view change is posted to the main
     * looper because Android views may only be touched there.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] infos) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, infos);

                    fileHandler(response);

                } catch (NullPointerException ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

            private void fileHandler(final String response) {
                try {
                    // Transport failures come back as reply text rather than exceptions, so they
                    // are matched here: three by exact trimmed text and the hostname case by
                    // substring. A null reply makes trim() throw a NullPointerException, caught
                    // below.
                    if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            ||
                            response.trim().equals("")
                            ||
                            response.trim().equals("java.net.SocketTimeoutException")
                            ||
                            (response.trim().contains("No address associated with hostname"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                final AlertDialog dialog = new AlertDialog.Builder(UnPledgeUI.this).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage("Could not connect to server, Please try again");
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.setVisibility(View.INVISIBLE);
                                    }
                                });
                                dialog.show();
                            }
                        }, 1000);
                    } else {

                        // The limit of -1 keeps trailing empty fields, so "99~~" splits to ["99",
                        // "", ""] and tempSplit[1] is an empty string. Field 0 is the status and
                        // field 1 the payload.
                        final String[] tempSplit = response.split("\\~", -1);

                        if ((tempSplit[0]).equals("99")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    // The first successful call stores the stock release result and then requests the demat delivery status
                                    if (Constants.firstCall) {

                                        // If the first reply's status is not "99", this branch
                                        // never runs, the flag stays true and the chain stops at
                                        // the error dialog.
                                        Constants.pledgePOA1 = tempSplit[1];
                                        // Cleared before the second call starts so that its reply,
                                        // handled by this same code, takes the else branch.
                                        Constants.firstCall = false;
                                        getDematDelStatus();

                                    } else {

                                        // pledgePOA2 takes this response's field before the
                                        // checks, so they look at both replies of this submit.
                                        Constants.pledgePOA2 = tempSplit[1];
                                        // Both payloads empty, for example POA1 "" and POA2 "",
                                        // shows No Records Found. One empty and the other not
                                        // falls through to the final else.
                                        if (Constants.pledgePOA2.isEmpty() && Constants.pledgePOA1.isEmpty()) {
                                            final AlertDialog dialog = new AlertDialog.Builder(UnPledgeUI.this).create();
                                            dialog.setTitle("Alert");
                                            dialog.setCancelable(false);
                                            dialog.setMessage("No Records Found");
                                            dialog.setIcon(R.drawable.spam);
                                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            dialog.show();

                                        } else if (Constants.pledgePOA2.equals("No Details exist for the Criteria Selected by You.") && Constants.pledgePOA1.equals("No Details exist for the Criteria Selected by You.")) {

                                            // Reached only when both payloads equal this exact
                                            // text; if only one of them does, the screen below
                                            // still opens. This dialog is posted a further 100 ms
                                            // even though this code already runs on the main
                                            // thread.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {

                                                    final AlertDialog dialog = new AlertDialog.Builder(UnPledgeUI.this).create();
                                                    dialog.setTitle("Alert");
                                                    dialog.setCancelable(false);
                                                    dialog.setMessage("No Details exist for the Criteria Selected by You.");
                                                    dialog.setIcon(R.drawable.spam);
                                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            pb.setVisibility(View.INVISIBLE);
                                                        }
                                                    });
                                                    dialog.show();

                                                }
                                            }, 100);
                                        }
                                        else {
                                            // This screen opens only after both chained calls
                                            // have returned "99".
                                            pb.setVisibility(View.INVISIBLE);
                                            // The intent carries no extras. Both payloads reach
                                            // UnPledgeMain only through the static
                                            // Constants.pledgePOA1 and pledgePOA2 fields.
                                            Intent intent = new Intent(UnPledgeUI.this, UnPledgeMain.class);
                                            UnPledgeUI.this.startActivity(intent);
                                        }

                                    }
                                }
                            }, 100);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    final AlertDialog dialog = new AlertDialog.Builder(UnPledgeUI.this).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    // Any reply whose status field is not "99" is shown to the
                                    // user verbatim, including the status and the separators.
                                    dialog.setMessage(response);
                                    dialog.setIcon(R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    dialog.show();
                                }
                            }, 1000);
                        }
                    }
                } catch (NullPointerException ex) {
                    // Reached when reading the reply throws synchronously, such as on a null
                    // reply; the bar is hidden with no dialog. Exceptions inside the posted
                    // runnables run later on the main thread and are not caught here.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                } catch (Exception ex) {
                    // Any other exception hides the bar and shows the same fixed text, whatever
                    // the actual exception was.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                    Toast.makeText(UnPledgeUI.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }

}
