/*
 * Shows a form that sends a limit request for the selected client, after a background parse fills
 * the limit-type list. onCreateView fills the client header from the tilde-separated
 * Constants.ServiceResp2. A worker thread passes the JSON in the second tilde field of
 * Constants.ServiceResp to PageSlid, and the handler then loads the multi-select spinner on the UI
 * thread. Submit checks the amount, packs client, limit types, amount and action into
 * Constants.UIdata joined by '#', and blocks touches. ServiceCall unpacks UIdata into SOAP
 * parameters for SetLimitRequest; initiateServiceCall runs that call off the UI thread, and
 * fileHandler picks an alert from the form of the reply.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Item;
import com.welvobex.Common.MultiGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LimitReqTabOne extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated once in onCreateView and returned from it; every view lookup goes through
     * it.
     */
    View x;
    LinearLayout ReportLayout;
    TextView txtClientName;
    /**
     * Multi-select limit-type spinner whose items come from arrList; the items selected at submit
     * time become the lcLimitType string.
     */
    MultiGetset spnLimitType;
    Spinner spnAction;
    EditText edtAmt;
    /**
     * Detail labels filled from ServiceResp2 fields in a non-sequential index order, and only when
     * the table is shown for one app package.
     */
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10, txt11, txt12, txt13;

    /**
     * JSON keys read from each element of the "GT" array: the name becomes the item name, while
     * SRNO and CODE become node2 and node3, the pair sent for each selected limit type.
     */
    final String NODE_SRNO = "NPERIODICITYSRNO";
    final String NODE_NAME = "CPERIODICITYNAME";
    final String NODE_CITYCODE = "NPERIODICITYCODE";
    /**
     * Replaced by PageSlid on the worker thread and read by the handler only after message 1 is
     * posted, which happens once the list is filled.
     */
    ArrayList<Item> arrList = new ArrayList<>();
    ArrayList<Item> getList = new ArrayList<>();
    public Handler handler = null;
    /**
     * Last service reply, read later by the delayed alert runnables to build their messages.
     */
    private String resp = "";
    Button btnSubmit;
    public String MyPREFERENCES = "LoginPref";
    Integer selecter;
    RotateLoading progressBar1;
    LinearLayout TableTwoLayout;
    /**
     * The worker thread passes a reply to fileHandler only while this is not "stop". ServiceCall
     * sets it to "start" before starting the thread, so the comparison never runs on null.
     */
    private String checkbackpressed;
    /**
     * Binds the views, fills the client header, creates the handler, and only then starts the
     * parse thread, because PageSlid dereferences handler. The outer catch means the view is still
     * returned if any step throws.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_limit_req_tab_one, container, false);
        try {
            txtClientName = (TextView) x.findViewById(R.id.lblyrs);
            spnLimitType = (MultiGetset) x.findViewById(R.id.spnLimit);
            spnAction = x.findViewById(R.id.spnAction);
            edtAmt = (EditText) x.findViewById(R.id.edtAmt);

            txt1 = (TextView) x.findViewById(R.id.txt1);
            txt2 = (TextView) x.findViewById(R.id.txt2);
            txt3 = (TextView) x.findViewById(R.id.txt3);
            txt4 = (TextView) x.findViewById(R.id.txt4);
            txt5 = (TextView) x.findViewById(R.id.txt5);
            txt6 = (TextView) x.findViewById(R.id.txt6);
            txt7 = (TextView) x.findViewById(R.id.txt7);
            txt8 = (TextView) x.findViewById(R.id.txt8);
            txt9 = (TextView) x.findViewById(R.id.txt9);
            txt10 = (TextView) x.findViewById(R.id.txt10);
            txt11 = (TextView) x.findViewById(R.id.txt11);
            txt12 = (TextView) x.findViewById(R.id.txt12);
            txt13 = (TextView) x.findViewById(R.id.txt13);

            btnSubmit = (Button) x.findViewById(R.id.btnSubmit);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TableTwoLayout = (LinearLayout) x.findViewById(R.id.tableTwo);
            // Hidden by default; it is shown only for one app package and only when ServiceResp2
            // is non-empty.
            TableTwoLayout.setVisibility(View.GONE);
            try {
                // An empty ServiceResp2 skips the header completely. If it has fewer than three
                // fields, the index error is caught here, so the rest of onCreateView still runs.
                if (!Constants.ServiceResp2.trim().equals("")) {
                    // The -1 limit keeps trailing empty fields, so "a~b~" splits into three parts.
                    // For "A~B~Name~...", index 2 gives "Name".
                    String[] prms2 = Constants.ServiceResp2.split("\\~", -1);
                    txtClientName.setText(prms2[2]);

                    if (Constants.appPackage.trim().equals("com.stockholdingbr.BranchMbos")) {
                        TableTwoLayout.setVisibility(View.VISIBLE);

                        // Guards reads up to index 17. With exactly 17 fields the table is still
                        // made visible, but its labels keep their layout text.
                        if (prms2.length >= 18) {

                            // Indices map out of order: txt1 takes 12, txt2–txt9 take
                            // 4,5,8,9,10,11,6,7, and txt10–txt13 take 13,15,16,17. Field 14 is not
                            // displayed.
                            txt1.setText(": " + prms2[12]);
                            txt2.setText(": " + prms2[4]);
                            txt3.setText(": " + prms2[5]);
                            txt4.setText(": " + prms2[8]);
                            txt5.setText(": " + prms2[9]);
                            txt6.setText(": " + prms2[10]);
                            txt7.setText(": " + prms2[11]);
                            txt8.setText(": " + prms2[6]);
                            txt9.setText(": " + prms2[7]);
                            txt10.setText(": " + prms2[13]);
                            txt11.setText(": " + prms2[15]);
                            txt12.setText(": " + prms2[16]);
                            txt13.setText(": " + prms2[17]);
                        }

                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }


            btnSubmit.setOnClickListener(this);
            // Clears the shared client list each time this view is created.
            Constants.clientList.clear();

            // The no-argument Handler binds to the looper of the thread that creates it.
            // onCreateView runs on the main thread, so handleMessage can touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 1 is handled. PageSlid sends it only after building a non-empty
                    // list, so arrList always has at least one item here.
                    if (msg.what == 1) {
                        try {

                            spnLimitType.setItems(arrList);

                            // For one app package, every item whose trimmed name equals either of
                            // two combined-limit names is selected. Any other package selects just
                            // the first item.
                            if (Constants.appPackage.trim().equals("com.nirmalbangbr.BranchMbos")) {

                                for (int i = 0; i < arrList.size(); i++) {
                                    if (arrList.get(i).getName().trim().equals("All Equity + Dervative Combined")) {
                                        spnLimitType.setSelectionMutipleIndex(i);
                                    }

                                    if (arrList.get(i).getName().trim().equals("All Eq + Der Com + Currency Com + OTS")) {
                                        spnLimitType.setSelectionMutipleIndex(i);
                                    }
                                }
                            } else {
                                spnLimitType.setSelectionIndex(0);
                            }

                            progressBar1.stop();


                            // ToolbarName becomes "Success" when the OK button of a "99~" reply is
                            // pressed. The next time the limit types load, the host switches to
                            // tab 1, and clearing the flag makes that switch happen once.
                            if (Constants.ToolbarName.equals("Success")) {
                                Constants.ToolbarName = "";
                                LimitReqUtil.tabLayout.getTabAt(1).select();
                            }
                        } catch (Exception ex) {
                            // If filling or selecting fails, the button is re-enabled and the
                            // spinner stopped on the main looper after 10 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btnSubmit.setEnabled(true);
                                    progressBar1.stop();
                                }
                            }, 10);
                        }

                    }
                }
            };


            // Parses off the UI thread and hands results back through handler. "x~{json}" passes
            // "{json}", and a response with no tilde passes "", which PageSlid ignores.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String[] prms = Constants.ServiceResp.split("\\~", -1);
                    PageSlid(prms.length > 1 ? prms[1] : "");
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();

        }

        return x;
    }

    /**
     * Expects {"GT":[{...}]} where each element has the three node keys. An empty string returns
     * without posting anything.
     */
    private void PageSlid(String result) {
        try {

            JSONObject jsonResponse;
            if (!result.equals("")) {
                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");

                // A new list is assigned so that entries from an earlier load do not remain.
                arrList = new ArrayList<Item>();
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        Item item = new Item();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);


                        // getString throws if a key is missing. The loop then jumps to the catch,
                        // message 1 is never sent, and the spinner keeps whatever items it showed
                        // before.
                        item.setName(jsonChildNode.getString(NODE_NAME).trim());
                        item.setNode2(jsonChildNode.getString(NODE_SRNO).trim());
                        item.setNode3(jsonChildNode.getString(NODE_CITYCODE).trim());

                        arrList.add(item);
                    }

                    this.handler.sendEmptyMessage(1);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            if (getContext() != null) Toast.makeText(getContext(), "Something went wrong.Please try again Later", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception localJSONException) {
            // Parse and key errors are logged with an empty tag, then the button is re-enabled and
            // the loading spinner stopped.
            Log.d("", localJSONException.toString());

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnSubmit.setEnabled(true);
                    progressBar1.stop();
                }
            }, 10);

        }
    }


    /**
     * Only the submit button is acted on; selecter records the id of whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        selecter = v.getId();
        if (v.getId() == R.id.btnSubmit) {

            try {

                getList = spnLimitType.getSelectedItems();
                String actionType = spnAction.getSelectedItem().toString().trim();

                String limttype = "";
                // Each selected item adds "node2|node3~". Items (1,10) and (2,20) give
                // "1|10~2|20~", with a trailing tilde.
                for (int i = 0; i < getList.size(); i++) {
                    limttype += getList.get(i).getNode2() + "|" + getList.get(i).getNode3() + "~";
                }
                String adhoc = edtAmt.getText().toString().trim();
                // An empty amount opens an alert. Its OK button writes "0.00" into the field, so a
                // resubmit without editing fails the next check.
                if (adhoc.trim().equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Limit Amount cannot be left Empty");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            edtAmt.setText("0.00");
                        }
                    });
                    alertDialog.show();
                } else if (Double.parseDouble(adhoc) <= 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Limit Amount should be greater than zero");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            edtAmt.setText("0.00");
                        }
                    });
                    alertDialog.show();
                } else {
                    // Packs four '#'-joined fields, for example "C1#1|10~#500#Add", which
                    // ServiceCall splits back by position. None of the parts may contain '#', or
                    // the fields shift.
                    Constants.UIdata = Constants.selClientCode + "#" + limttype + "#" + adhoc + "#" + actionType;
                    progressBar1.start();

                    try {

                        // Blocks every touch on the window until a reply path or error path clears
                        // the flag, so the form cannot be submitted twice meanwhile.
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    ServiceCall();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    /**
     * Hides the keyboard first. getCurrentFocus can be null, and the catch lets the call go ahead
     * anyway.
     */
    public void ServiceCall() {
        checkbackpressed = "start";


        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            edtAmt.clearFocus();
        } catch (Exception e) {
            e.getMessage();
        }

        // Expects exactly four '#' fields from onClick. With the -1 limit, trailing empty fields
        // are kept, so prms[3] exists even when the action is empty.
        String[] prms = Constants.UIdata.split("\\#", -1);
        String Client = prms[0];
        String limttype = prms[1];
        String adhoc = prms[2];
        String actionType = prms[3];

        // Ten SOAP parameters. The first six come from stored login and branch values in
        // Constants; the last four come from UIdata.
        PropertyInfo lcUserName = new PropertyInfo();
        PropertyInfo lcPassword = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFirmNumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo cClientCode = new PropertyInfo();
        PropertyInfo lcLimitType = new PropertyInfo();
        PropertyInfo nAdHocLimit = new PropertyInfo();
        PropertyInfo ModeOper = new PropertyInfo();


        lcUserName.setName("lcUserName");
        lcUserName.setValue(Constants.LD_UID);

        lcPassword.setName("lcPassword");
        lcPassword.setValue(Constants.LD_PWD);

        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);

        lcFirmNumber.setName("lcFirmNumber");
        lcFirmNumber.setValue(Constants.ConLDFirmNum);

        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);

        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);

        cClientCode.setName("cClientCode");
        cClientCode.setValue(Client);

        lcLimitType.setName("lcLimitType");
        lcLimitType.setValue(limttype);

        nAdHocLimit.setName("nAdHocLimit");
        nAdHocLimit.setValue(adhoc);

        ModeOper.setName("ModeOper");
        ModeOper.setValue(actionType);

        // The array follows the declaration order above and is passed as-is, with the method name,
        // to AndroidUtils.callWebService.
        PropertyInfo[] prmsService = new PropertyInfo[]{lcUserName, lcPassword, lcDataString, lcFirmNumber, lcFinancialYear, lcBranchId, cClientCode, lcLimitType, nAdHocLimit, ModeOper};
        initiateServiceCall("SetLimitRequest", prmsService);
    }


    /**
     * Performs the blocking web-service call on a new thread so the UI thread stays free, then
     * hands the reply to fileHandler. An exception from the call is handled on the main thread,
     * which clears the touch block.
     */
    private void initiateServiceCall(final String methodname, final PropertyInfo[] p) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ServiceResp = AndroidUtils
                            .callWebService(methodname, p);

                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(ServiceResp);
                    }
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ex) {
                                progressBar1.stop();
                                try {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                } catch (Exception e2) {
                                    e2.getMessage();
                                }
                            }
                        }
                    });
                }

            }

            // Runs on the worker thread. It stores the reply in resp for the alert runnables and
            // posts exactly one delayed alert, chosen by the reply's form.
            private void fileHandler(final String result) {
                try {
                    resp = result;

                    // A timeout message, an unresolved host, an empty reply or an HTTP 500 message
                    // all lead to the same "Server cannot be connected" alert.
                    if (result.equals("java.net.SocketTimeoutException")
                            || resp.trim().contains(
                            "No address associated with hostname")
                            || result.trim().equals("")
                            || result.trim()
                            .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || result.trim().equals("")
                            || result.trim().equals(
                            "java.net.SocketTimeoutException")
                            || result.trim().contains(
                            "No address associated with hostname")) {

                        // The alert appears after 1000 ms. Its OK button stops the spinner and
                        // lifts the touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar1.stop();
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (result.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {


                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getContext()).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");

                                    // substring(3) drops the three-character prefix, so "99~Saved"
                                    // shows "Saved".
                                    alertDialog.setMessage(resp.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // OK resets the amount, then clicks the host
                                                    // activity's imgSubmit. The cast to
                                                    // LimitRequestReport throws for any other host, and
                                                    // because the flag is set after the click,
                                                    // ToolbarName then stays unchanged.
                                                    edtAmt.setText("0.00");

                                                    try {
                                                        ImageView imgSubmit = (ImageView) ((LimitRequestReport) getActivity()).findViewById(R.id.imgSubmit);
                                                        imgSubmit.callOnClick();
                                                        Constants.ToolbarName = "Success";
                                                    } catch (Exception e) {
                                                        e.getMessage();
                                                    }
                                                }
                                            });

                                    alertDialog.show();
                                } catch (Exception ex) {
                                    try {
                                        ex.getMessage();
                                    } catch (Exception e) {
                                        e.getMessage();
                                        progressBar1.stop();
                                    }
                                }
                            }
                        }, 50);
                    } else if (result.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // The dialog is skipped if the fragment has been detached, since
                                // AlertDialog.Builder needs a context.
                                if (getContext() == null) return;


                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");

                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                progressBar1.stop();
                                                try {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        });

                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getContext()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");

                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                progressBar1.stop();
                                                try {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                            }
                                        });

                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar1.stop();
                            try {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }, 10);

                }
            }
        });
        // The thread is started without keeping a reference, so it cannot be joined or interrupted
        // from this class.
        thread.start();

    }

}
