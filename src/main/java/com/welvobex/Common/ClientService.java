/*
 * Fetches a filtered client list from a SOAP web service (built with ksoap2 parameters) and shows
 * the outcome in dialogs on the caller's activity. ServiceGetClientList blocks touch on the
 * activity window, starts the spinner, builds the filter and twenty named parameters, and passes
 * them to initiateServiceCall, which runs AndroidUtils.callWebService on a new thread. fileHandler
 * sorts the reply: connection failures and server messages become alert dialogs, while a reply
 * starting with "99~" goes to testMethod, which parses client rows into ClientList and the shared
 * Constants.clientList and opens a NewAlert picker. UI work is posted to the main looper, and the
 * spinner and touch flag are restored when the user dismisses a dialog or on the parse paths. The
 * checkbackpressed field, set to "stop" by onBackPressed, makes the worker drop a reply that
 * arrives afterwards.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;
import com.welvobex.CustomAdapter.ClientGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import static com.welvobex.Common.Constants.ConBranchId;
import static com.welvobex.Common.Constants.ConLDFinYrs;
import static com.welvobex.Common.Constants.ConLDFirmNum;
import static com.welvobex.Common.Constants.LD_ConStr;
import static com.welvobex.Common.Constants.LD_PWD;
import static com.welvobex.Common.Constants.LD_UID;
import static com.welvobex.Common.Constants.clientList;
import static com.welvobex.Common.Constants.poPledgeDPID;

/**
 * Used as a plain object: the constructor stores the caller's context, activity, target text field
 * and spinner, and every dialog and window-flag change goes through those rather than through this
 * class's own window.
 */
public class ClientService extends Activity {
    /**
     * checkbackpressed is set to "start" for each request and to "stop" by onBackPressed, and the
     * worker thread compares it before handling a reply. resp keeps the latest raw reply so the
     * posted dialog runnables can read it.
     */
    private String checkbackpressed, resp;
    /**
     * Rebuilt as a fresh list on each parse of a "99~" reply, then copied into
     * Constants.clientList.
     */
    public List<ClientGetset> ClientList;
    EditText txtclientDet;
    Context context;
    Activity activity;
    public Handler handlerclient = null;
    Class<?> cls;
    /**
     * Keys read from each row of the "GT" array in testMethod; a row missing a key gets an empty
     * string for that value.
     */
    final String NODE_CLIENTCODE = "OOWNCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_BRANCHCODE = "BRCODE";
    final String NODE_TEARMCODE = "CTERMCODE";
    final String NODE_DEALERCODE = "DEALERCODE";
    final String NODE_FAMILY = "FAMILY";
    final String NODE_INTERCODE = "CINTERNALCODE";
    RotateLoading pb;
    /**
     * The filter actually sent as lcFilterString, derived from ClientName in ServiceGetClientList.
     */
    String searchname = "";

    public ClientService(Context context, Activity activity, EditText txtclientDet, RotateLoading pb) {
        this.context = context;
        this.activity = activity;
        this.txtclientDet = txtclientDet;
        this.pb = pb;
    }

    /**
     * Starts one client-list request and returns at once; the result arrives later through the
     * worker thread and dialogs. loginDate, stDate and edtDate are passed through unchanged.
     */
    public void ServiceGetClientList(String ClientName, String strmenuName, String loginDate, String stDate, String edtDate) {
        try {
            checkbackpressed = "start";
            // Blocks touches on the caller's window until a result or error path clears the flag,
            // so the user cannot start a second request while one is running.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            pb.start();
            searchname = ClientName;
            // For "POA Pledge Margin" the pledge DP id is appended after "~": name "AB" with DP id
            // "123" gives "AB%~123", and an empty name gives "~123". Other menus only add a
            // trailing "%" to a non-empty name ("AB" becomes "AB%"), and an empty name stays
            // empty.
            if (strmenuName.equals("POA Pledge Margin")) {
                if (!searchname.equals(""))
                    searchname = searchname + "%~" + poPledgeDPID;
                else
                    searchname = searchname + "~" + poPledgeDPID;
            } else {
                if (!searchname.equals(""))
                    searchname = searchname + "%";
            }

            // Twenty empty PropertyInfo objects, filled in below in the order the array is passed
            // to the service; blank strings and zeros are sent for fields this request does not
            // use.
            PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()};

            // Firm number, user name, password, data string and financial year are read from
            // Constants at the moment of the call.
            p[0].setName("lcFirmNumber");
            p[0].setValue(ConLDFirmNum);

            p[1].setName("lcUserName");
            p[1].setValue(LD_UID);

            p[2].setName("lcPassword");
            p[2].setValue(LD_PWD);

            p[3].setName("lcDataString");
            p[3].setValue(LD_ConStr);

            p[4].setName("lcFinancialYear");
            p[4].setValue(ConLDFinYrs);

            p[5].setName("lcExtension");
            p[5].setValue("");

            p[6].setName("lcDatadirectory");
            p[6].setValue("");

            p[7].setName("lndatasessionid");
            p[7].setValue(0);

            p[8].setName("lcLoginDate");
            p[8].setValue(loginDate);

            // ConBranchId is trimmed before it is sent.
            p[9].setName("lcBranchId");
            p[9].setValue(ConBranchId.trim());

            p[10].setName("lcIpaddress");
            p[10].setValue("");

            p[11].setName("lnCloudcomputing");
            p[11].setValue(0);

            p[12].setName("lcMenuName");
            p[12].setValue(strmenuName);

            p[13].setName("lcStartClientCode");
            p[13].setValue("");

            p[14].setName("lcEndClientCode");
            p[14].setValue("");

            p[15].setName("lcStartClientName");
            p[15].setValue("");

            p[16].setName("lcEndClientName");
            p[16].setValue("");

            p[17].setName("lcStartDate");
            p[17].setValue(stDate);

            p[18].setName("lcEndDate");
            p[18].setValue(edtDate);

            // Carries the filter built at the top of this method.
            p[19].setName("lcFilterString");
            p[19].setValue(searchname);

            String methodName = "getClientList";
            // Returns immediately; the network call runs on a worker thread.
            initiateServiceCall(methodName, p);


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the blocking web-service call on a new thread, because network work must not run on the
     * Android main thread; dialogs and window changes are posted back to the main looper.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] p) {
        Thread timer = new Thread() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, p);
                    // A reply that arrives after onBackPressed has set "stop" is dropped without
                    // touching the UI.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    try {
                        e.getMessage();
                    } catch (Exception e1) {
                        pb.stop();
                        activity.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }

            // Sorts the raw reply into four outcomes: connection failure, data ("99~"), server
            // message ("01~"), or any other text shown as it is. It runs on the worker thread, so
            // each UI step is posted to the main looper.
            private void fileHandler(final String response) {

                try {
                    resp = response;

                    // Treated as a connection failure: a timeout text, a host lookup failure, an
                    // empty reply or an HTTP 500 IOException text. The checks use the trimmed
                    // reply, so a reply of only whitespace counts as empty.
                    if (response.equals("java.net.SocketTimeoutException")
                            | response
                            .trim()
                            .contains(
                                    "No address associated with hostname")
                            | response.trim().equals("")
                            | response.trim().equals(
                            "java.io.IOException: HTTP request failed, HTTP status: 500")
                            | response.trim().equals("")
                            | response
                            .trim()
                            .equals("java.net.SocketTimeoutException")
                            | response
                            .trim()
                            .contains(
                                    "No address associated with hostname")) {

                        // Shows a fixed message after one second; the spinner and touch flag are
                        // restored only when the user taps OK.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
                                            alertDialog1.setTitle("Alert");
                                            alertDialog1.setCancelable(false);
                                            alertDialog1.setMessage("Server cannot be connected\nPlease Try Later");
                                            alertDialog1.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            pb.stop();
                                                            activity.getWindow().clearFlags(
                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        }
                                                    });
                                            alertDialog1.show();
                                        } catch (Exception e) {
                                            // If the dialog cannot be built or shown, the spinner
                                            // and touch flag are restored without it.
                                            new Handler(
                                                    Looper.getMainLooper())
                                                    .postDelayed(
                                                            new Runnable() {
                                                                public void run() {
                                                                    pb.stop();
                                                                    activity.getWindow()
                                                                            .clearFlags(
                                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                                }
                                                            }, 10);
                                        }
                                    }
                                }, 1000);

                    } else if (response.trim().startsWith("99~")) {

                        // The -1 limit keeps empty fields, so index 2 is the payload even when it
                        // is empty: "99~x~{...}" gives "{...}", and "99~x~" gives an empty str
                        // that testMethod handles. A reply with fewer than three fields throws and
                        // lands in the outer catch.
                        String resultSet[] = resp.split("\\~", -1);
                        final String str = resultSet[2];
                        testMethod(str);

                    } else {
                        // Server message: the first three characters are cut from the trimmed
                        // reply, so "01~Invalid login" is shown as "Invalid login".
                        if (response.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
                                            alertDialog1.setCancelable(false);
                                            alertDialog1.setTitle("Alert");
                                            alertDialog1.setMessage(resp
                                                    .trim().substring(3));
                                            alertDialog1.setIcon(R.drawable.spam);
                                            alertDialog1.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            pb.stop();
                                                            activity.getWindow().clearFlags(
                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        }
                                                    });
                                            alertDialog1.show();
                                        }
                                    }, 50);
                        } else {
                            // Any other reply is shown whole, trimmed, in the same kind of dialog.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
                                            alertDialog1.setCancelable(false);
                                            alertDialog1.setTitle("Alert");
                                            alertDialog1.setMessage(resp.trim());
                                            alertDialog1.setIcon(R.drawable.spam);
                                            alertDialog1.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            pb.stop();
                                                            activity
                                                                    .getWindow()
                                                                    .clearFlags(
                                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        }
                                                    });
                                            alertDialog1.show();
                                        }
                                    }, 50);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any failure while sorting the reply, including a null reply or a "99~" reply
                    // that is too short, restores the spinner and touch flag.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.stop();
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }


        };
        // The method returns once the thread has started; nothing waits for it.
        timer.start();
    }

    /**
     * Expects {"GT":[...]}. When str is empty, nothing is parsed and the spinner and touch are
     * restored.
     */
    private void testMethod(String str) {
        try {
            JSONArray jsonArray;
            if (!str.equals("")) {
                // getJSONArray throws if "GT" is missing or is not an array, which ends in the
                // catch with a toast.
                JSONObject jsonObjMain = new JSONObject(str);
                jsonArray = jsonObjMain.getJSONArray("GT");
                // A new list on each call, so rows from an earlier search are not kept.
                ClientList = new ArrayList<>();

                if (jsonArray.length() != 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ClientGetset obj = new ClientGetset();
                        JSONObject jo_inside = jsonArray.getJSONObject(i);
                        // Client code and name are trimmed, while branch and term codes are stored
                        // exactly as sent.
                        if (!jo_inside.has(NODE_CLIENTCODE))
                            obj.set_clientCode("");
                        else
                            obj.set_clientCode(jo_inside.getString(NODE_CLIENTCODE).trim());
                        if (!jo_inside.has(NODE_CLIENTNAME))
                            obj.set_clientName("");
                        else
                            obj.set_clientName(jo_inside.getString(NODE_CLIENTNAME).trim());
                        if (!jo_inside.has(NODE_BRANCHCODE))
                            obj.set_branchCode("");
                        else
                            obj.set_branchCode(jo_inside.getString(NODE_BRANCHCODE));
                        if (!jo_inside.has(NODE_TEARMCODE))
                            obj.set_termCode("");
                        else
                            obj.set_termCode(jo_inside.getString(NODE_TEARMCODE));
                        ClientList.add(obj);
                    }

                    // On the main thread, the shared Constants.clientList is emptied and refilled
                    // in place, so holders of that list see the new rows. The spinner is not
                    // stopped here but passed to NewAlert along with this list and the target text
                    // field; only the touch flag is cleared.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            clientList.clear();
                            clientList.addAll(ClientList);

                            new NewAlert(context, ClientList, txtclientDet, pb).Alert();
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);

                } else {

                    // An empty "GT" array shows "No Record Found"; dismissing it restores the
                    // spinner and touch.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog alert = new AlertDialog.Builder(context).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("No Record Found");
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pb.stop();
                                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alert.show();
                        }
                    }, 10);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        pb.stop();
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 10);
            }
        } catch (Exception e) {
            // Malformed JSON or any other parse error is logged, and the user sees a toast while
            // the spinner and touch are restored.
            Log.d("", e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    pb.stop();
                    Toast.makeText(context,
                            "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }


    /**
     * Sets the flag before the default back handling, so any response not yet handled is dropped.
     */
    @Override
    public void onBackPressed() {
        checkbackpressed = "stop";
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.getMessage();
        }

    }

}
