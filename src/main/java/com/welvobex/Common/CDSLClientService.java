/*
 * Fetches a filtered list of depository clients from a SOAP web service and shows it for
 * selection. ServiceGetClientList blocks touches on the host activity, starts the spinner pb and
 * builds a request whose parameters depend on the menu name; initiateServiceCall then runs the
 * call on a worker thread. fileHandler sorts the reply into connection error, server message or
 * data, and testMethod parses the data into CDSLClientGetSet items. Results go back to the main
 * looper, where dialogs are shown and the touch block is lifted, while onBackPressed sets a shared
 * flag that makes the worker drop a late reply.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;
import com.welvobex.CustomAdapter.CDSLClientGetSet;
import com.welvobex.CustomAdapter.CDSLNewAlert;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Extends Activity but is built with its own constructor, taking the real host activity and its
 * views as arguments; window-flag and dialog work goes through those.
 */
public class CDSLClientService extends Activity {
    String searchname = "";
    final String NODE_NFIRMNUMBER = "NFIRMNUMBER";
    final String NODE_CCLIENTBOID = "CCLIENTBOID";
    final String NODE_CCLIENTNAME = "CCLIENTNAME";
    public Handler handlerclient = null;
    /**
     * Holds the last reply; the alert runnables posted from fileHandler read this field on the
     * main thread when they run.
     */
    private String resp;
    /**
     * Set to "start" by each request and to "stop" by onBackPressed; the worker thread reads it
     * before handling a reply.
     */
    private String checkbackpressed;
    /**
     * Rebuilt by testMethod for each data reply that has items, then copied into
     * Constants.CDSLclientList.
     */
    public List<CDSLClientGetSet> ClientList;
    Activity activity;
    RotateLoading pb;
    Context context;
    EditText txtclientDet;
    Class<?> cls;

    /**
     * activity is the window whose touches are blocked during a request, pb the spinner, and
     * txtclientDet the field handed on to the selection alert.
     */
    public CDSLClientService(Context context, Activity activity, EditText txtclientDet, RotateLoading pb) {
        this.context = context;
        this.activity = activity;
        this.txtclientDet = txtclientDet;
        this.pb = pb;
    }

    /**
     * Every branch sends lcFilterString (the search text) and lcMenuName, but parameter names,
     * order and count differ. The CDSL menus start with lcOperator and the NSDL ones end with
     * tcBranchOperator, both from Constants.LD_UID. Menu names are matched exactly, so a name
     * outside the six sends no request, and a null name throws into the catch.
     */
    public void ServiceGetClientList(String strclientCriteria, String strmenuName, String LoginDate, String strFromDate, String strtoDate) {
        try {
            checkbackpressed = "start";
            // Touches are blocked before the worker starts; the reply handlers below clear this
            // flag once a reply has been handled.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            pb.start();
            searchname = strclientCriteria;
            if (strmenuName.equals("CDSL Holding Client"))

            {

                // CDSL holding sends seven parameters and no lcUpToDate, unlike the other five
                // menus.
                PropertyInfo arr[] = {new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new
                        PropertyInfo(), new PropertyInfo()
                };
                arr[0].setName("lcOperator");
                arr[0].setValue(Constants.LD_UID);
                arr[1].setName("lnFirmNumber");
                arr[1].setValue(Constants.cFirmNumber);
                arr[2].setName("lcHoldingDate");
                arr[2].setValue(Constants.cHoldingDate);
                arr[3].setName("lcFinancialYear");
                arr[3].setValue(Constants.cFinancialYear);
                arr[4].setName("lcBranchId");
                arr[4].setValue(Constants.DpBranchID);
                arr[5].setName("lcFilterString");
                arr[5].setValue(searchname);
                arr[6].setName("lcMenuName");
                arr[6].setValue(strmenuName);

                // All three CDSL menus call the service method GetCDSLClientList.
                initiateServiceCall("GetCDSLClientList", arr);
            } else if (strmenuName.equals("CDSL Transaction Client")) {
                // CDSL transaction is the holding set plus lcUpToDate from Constants.cClosingDate,
                // placed before lcMenuName.
                PropertyInfo arr[] = {new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                };
                arr[0].setName("lcOperator");
                arr[0].setValue(Constants.LD_UID);
                arr[1].setName("lnFirmNumber");
                arr[1].setValue(Constants.cFirmNumber);
                arr[2].setName("lcHoldingDate");
                arr[2].setValue(Constants.cHoldingDate);
                arr[3].setName("lcFinancialYear");
                arr[3].setValue(Constants.cFinancialYear);
                arr[4].setName("lcBranchId");
                arr[4].setValue(Constants.DpBranchID);
                arr[5].setName("lcFilterString");
                arr[5].setValue(searchname);
                arr[6].setName("lcUpToDate");
                arr[6].setValue(Constants.cClosingDate);
                arr[7].setName("lcMenuName");
                arr[7].setValue(strmenuName);
                initiateServiceCall("GetCDSLClientList", arr);
            } else if (strmenuName.equals("CDSL FinStatement Client")) {
                // Same eight parameters and service method as the transaction branch; only the
                // lcMenuName value differs.
                PropertyInfo arr[] = {new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                };
                arr[0].setName("lcOperator");
                arr[0].setValue(Constants.LD_UID);
                arr[1].setName("lnFirmNumber");
                arr[1].setValue(Constants.cFirmNumber);
                arr[2].setName("lcHoldingDate");
                arr[2].setValue(Constants.cHoldingDate);
                arr[3].setName("lcFinancialYear");
                arr[3].setValue(Constants.cFinancialYear);
                arr[4].setName("lcBranchId");
                arr[4].setValue(Constants.DpBranchID);
                arr[5].setName("lcFilterString");
                arr[5].setValue(searchname);
                arr[6].setName("lcUpToDate");
                arr[6].setValue(Constants.cClosingDate);
                arr[7].setName("lcMenuName");
                arr[7].setValue(strmenuName);

                initiateServiceCall("GetCDSLClientList", arr);
            } else if (strmenuName.equals("NSDL Holding Client")) {
                // NSDL holding fills lcUpToDate from the holding date rather than the closing date
                // and calls GetNSDLClientList.
                PropertyInfo arr[] = {new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                };
                arr[0].setName("lnFirmNumber");
                arr[0].setValue(Constants.cFirmNumber);
                arr[1].setName("lcHoldingDate");
                arr[1].setValue(Constants.cHoldingDate);
                arr[2].setName("lcBranchId");
                arr[2].setValue(Constants.DpBranchID);
                arr[3].setName("lcFilterString");
                arr[3].setValue(searchname);
                arr[4].setName("lcUpToDate");
                arr[4].setValue(Constants.cHoldingDate);
                arr[5].setName("lcFinancialYear");
                arr[5].setValue(Constants.cFinancialYear);
                arr[6].setName("lcMenuName");
                arr[6].setValue(strmenuName);
                arr[7].setName("tcBranchOperator");
                arr[7].setValue(Constants.LD_UID);

                initiateServiceCall("GetNSDLClientList", arr);
            } else if (strmenuName.equals("NSDL Transaction Client")) {
                // Same as NSDL holding except that lcUpToDate uses Constants.cClosingDate.
                PropertyInfo arr[] = {new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                };
                arr[0].setName("lnFirmNumber");
                arr[0].setValue(Constants.cFirmNumber);
                arr[1].setName("lcHoldingDate");
                arr[1].setValue(Constants.cHoldingDate);
                arr[2].setName("lcBranchId");
                arr[2].setValue(Constants.DpBranchID);
                arr[3].setName("lcFilterString");
                arr[3].setValue(searchname);
                arr[4].setName("lcUpToDate");
                arr[4].setValue(Constants.cClosingDate);
                arr[5].setName("lcFinancialYear");
                arr[5].setValue(Constants.cFinancialYear);
                arr[6].setName("lcMenuName");
                arr[6].setValue(strmenuName);
                arr[7].setName("tcBranchOperator");
                arr[7].setValue(Constants.LD_UID);

                initiateServiceCall("GetNSDLClientList", arr);
            } else if (strmenuName.equals("NSDL FinStatement Client")) {
                // Identical to the NSDL transaction branch apart from the lcMenuName value.
                PropertyInfo arr[] = {new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                };
                arr[0].setName("lnFirmNumber");
                arr[0].setValue(Constants.cFirmNumber);
                arr[1].setName("lcHoldingDate");
                arr[1].setValue(Constants.cHoldingDate);
                arr[2].setName("lcBranchId");
                arr[2].setValue(Constants.DpBranchID);
                arr[3].setName("lcFilterString");
                arr[3].setValue(searchname);
                arr[4].setName("lcUpToDate");
                arr[4].setValue(Constants.cClosingDate);
                arr[5].setName("lcFinancialYear");
                arr[5].setValue(Constants.cFinancialYear);
                arr[6].setName("lcMenuName");
                arr[6].setValue(strmenuName);
                arr[7].setName("tcBranchOperator");
                arr[7].setValue(Constants.LD_UID);
                initiateServiceCall("GetNSDLClientList", arr);
            }

        } catch (Exception e) {

            e.getMessage();
        }
    }

    /**
     * Runs the blocking web-service call on a new thread, and anything that touches views is
     * posted back to the main looper. If callWebService throws, the touch block is cleared on the
     * main thread and no alert is shown.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] p) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String Envelope = AndroidUtils.callWebService(methodName, p);

                    // A reply that arrives after onBackPressed set "stop" is discarded with no UI
                    // change.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(Envelope);
                    }
                } catch (Exception ex) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ex.getMessage();
                                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception d) {
                                pb.stop();
                                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Runs on the worker thread, so every branch posts its UI work to the main looper. A
            // null reply throws at the first equals and lands in the catch below.
            private void fileHandler(final String response) {
                try {
                    // Kept in the field because the posted alert runnables read resp, not this
                    // parameter, when they run.
                    resp = response;
                    // Connection failures come back as text: a timeout, a DNS failure such as "No
                    // address associated with hostname", an empty reply, or an HTTP 500 message.
                    // Each gets the same generic alert after one second, and only its OK button
                    // stops the spinner and clears the flag.
                    if (response.equals("java.net.SocketTimeoutException") ||
                            response.trim().contains("No address associated with hostname") ||
                            response.trim().equals("") ||
                            response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            (response.trim().equals("")) ||
                            (response.trim().equals("java.net.SocketTimeoutException")) ||
                            (response.trim().contains("No address associated with hostname"))) {
                        (new Handler(Looper.getMainLooper()))
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If building or showing the dialog throws, the catch
                                            // still stops the spinner and lifts the touch block
                                            // after 10 ms.
                                            AlertDialog al = new AlertDialog.Builder(context).create();
                                            al.setTitle("Alert");
                                            al.setCancelable(false);
                                            al.setMessage("Server cannot be connected\nPlease Try Later");
                                            al.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new Dialog.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.stop();
                                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            al.show();
                                        } catch (Exception e) {
                                            (new Handler(Looper.getMainLooper()))
                                                    .postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            pb.stop();
                                                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        }
                                                    }, 10);
                                        }
                                    }
                                }, 1000);
                    } else {
                        // Success replies look like "99~x~{json}". Index 2 of the "~" split is the
                        // JSON. The -1 limit keeps trailing empty fields, so "99~x~" yields "" and
                        // testMethod only stops pb and clears the flag. A reply with fewer than
                        // three fields throws, and the catch below then stops pb and clears the flag.
                        if (response.trim().startsWith("99~")) {
                            String[] replyFields = resp.split("\\~", -1);
                            testMethod(replyFields[2]);
                        } else if (response.startsWith("01~")) {
                            (new Handler(Looper.getMainLooper()))
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog al = new AlertDialog.Builder(context).create();
                                            al.setCancelable(false);
                                            al.setTitle("Alert");
                                            // A "01~" prefix carries a server message. The first
                                            // three characters of the trimmed reply are cut off,
                                            // so "01~Invalid user" shows as "Invalid user".
                                            al.setMessage(resp.trim().substring(3));
                                            al.setIcon(R.drawable.spam);
                                            al.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new Dialog.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.stop();
                                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            al.show();
                                        }
                                    }, 50);
                        } else {
                            (new Handler(Looper.getMainLooper()))
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog al = new AlertDialog.Builder(context).create();
                                            al.setCancelable(false);
                                            al.setTitle("Alert");
                                            // Any other reply that is neither a known error nor
                                            // "99~" nor "01~" is shown whole as the alert text.
                                            al.setMessage(resp.trim());
                                            al.setIcon(R.drawable.spam);
                                            al.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new Dialog.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.stop();
                                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            al.show();
                                        }
                                    }, 50);
                        }
                    }
                } catch (Exception ex) {
                    // Covers a null reply and any other failure in this method. Nothing is shown;
                    // the spinner stops and touches are allowed again.
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }


    /**
     * Called on the worker thread with the JSON part of a "99~" reply. It must be an object
     * holding a "GT" array whose items carry CCLIENTBOID and CCLIENTNAME strings. Items are
     * converted before anything is posted, so the main thread receives a finished list.
     */
    private void testMethod(String clientdetails) {
        try {
            if (!clientdetails.equals("")) {
                JSONObject json = new JSONObject(clientdetails);
                // A missing "GT" key, or an item lacking either field, throws a JSONException that
                // the catch below reports with a toast.
                JSONArray jArray = json.getJSONArray("GT");
                CDSLClientGetSet client;
                ClientList = new ArrayList<CDSLClientGetSet>();
                if (jArray.length() != 0) {

                    for (int i = 0; i < jArray.length(); i++) {
                        client = new CDSLClientGetSet();
                        JSONObject jo = jArray.getJSONObject(i);
                        // Values are trimmed, so a padded field such as "  1201  " is stored as
                        // "1201".
                        client.set_cclientBOID(jo.getString(NODE_CCLIENTBOID).trim());
                        client.set_cClientName(jo.getString(NODE_CCLIENTNAME).trim());
                        ClientList.add(client);
                    }
                    (new Handler(Looper.getMainLooper()))
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The shared list in Constants is emptied and refilled in
                                    // place on the main thread, so any code holding that list
                                    // object sees the new clients.
                                    Constants.CDSLclientList.clear();
                                    Constants.CDSLclientList.addAll(ClientList);
                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The spinner is not stopped here; pb is passed to
                                    // CDSLNewAlert together with the list and the text field.
                                    CDSLNewAlert newalt = new CDSLNewAlert(context, ClientList, txtclientDet, pb);
                                    newalt.Alert();
                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                } else {
                    (new Handler(Looper.getMainLooper()))
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog al12 = new AlertDialog.Builder(context).create();
                                    al12.setTitle("Alert");
                                    al12.setCancelable(false);
                                    // An empty "GT" array gives this alert, and its OK button
                                    // stops the spinner and lifts the touch block.
                                    al12.setMessage("No Record Found");
                                    al12.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new Dialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    al12.show();
                                }
                            }, 10);
                }
            } else {
                (new Handler(Looper.getMainLooper()))
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);
            }
        } catch (Exception e) {
            // Parse failures are only logged; the user sees a generic toast, and the spinner and
            // touch block are reset on the main thread.
            Log.d("", e.toString());
            (new Handler(Looper.getMainLooper()))
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            Toast.makeText(context, "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
        }
    }

    /**
     * Marks the current request as abandoned before normal back handling. The worker reads this
     * flag only once, right after the service call returns, so a reply already being handled still
     * completes.
     */
    public void onBackPressed() {
        checkbackpressed = "stop";
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
