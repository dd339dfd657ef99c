/*
 * Shows the stocks a client can ask to release from pledge, lets each row's quantity be edited,
 * and sends all rows to the UpdateStockrelease web service. onCreateView finds the views, creates
 * the handler, then parses Constants.pledgePOA1 in testMethod, which fills UltDel and
 * Constants.poPledgeQuantity in step and signals the handler to attach the adapter. The save
 * button builds tcStockreleasefile from those two lists and calls serviceCall, which posts the
 * request on a worker thread and reports back through showAlert. Touches stay blocked from
 * serviceCall until the OK of the resulting alert, which after a finished save clears the
 * quantities and leaves through the activity's back handling.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustomUNPledgeTab1;
import com.welvobex.CustomAdapter.UnPledgeTab1GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Unpledge tab "Request Stocks", twin of PoPledgeFragment1: lists the Stockrelease rows of
 * Constants.pledgePOA1 with an editable quantity each (CustomUNPledgeTab1 keeps them in
 * Constants.poPledgeQuantity, index-aligned with UltDel) and saves every row through
 * "UpdateStockrelease".
 */
public class UnPledgeFragment1 extends Fragment {
    View view;
    ListView UltDelList;
    EditText editsearch;
    TextView txtNoRecord;
    ImageView xlsDownload;
    RotateLoading progBar;
    CustomUNPledgeTab1 UltDelListAdapter;
    /**
     * Rows in reply order; row i here matches Constants.poPledgeQuantity entry i, and the save
     * loop relies on that. testMethod replaces this list rather than clearing it.
     */
    List<UnPledgeTab1GetSet> UltDel = new ArrayList<UnPledgeTab1GetSet>();
    /**
     * Request payload, rebuilt on each confirmed save and reset to empty after a finished save.
     */
    String tcStockreleasefile = "";
    Handler handler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_un_pledge_fragment1, container, false);
        UltDelList = view.findViewById(R.id.lstUltDel);
        xlsDownload = view.findViewById(R.id.downloadXls);
        txtNoRecord = view.findViewById(R.id.textNoRecord);
        progBar = view.findViewById(R.id.pgBarUD);
        editsearch = view.findViewById(R.id.search);
        // The spinner runs until the handler attaches the adapter, or until testMethod or
        // showAlert stops it.
        progBar.start();
        editsearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable arg0) {
                try {
                    // The adapter exists only after message 1 is handled, so typing before then
                    // throws and is ignored here; the query is lowercased with the default locale.
                    UltDelListAdapter.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Created before testMethod, which sends message 1 to it; it builds the adapter on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Lets focusable views inside the rows, such as the quantity fields, take
                    // focus.
                    UltDelList.setItemsCanFocus(true);
                    UltDelListAdapter = new CustomUNPledgeTab1(getActivity(), UltDel);
                    UltDelList.setAdapter(UltDelListAdapter);
                    progBar.stop();
                }
            }
        };
        // Runs synchronously on the main thread; its message 1 is handled only after onCreateView
        // returns.
        testMethod(Constants.pledgePOA1);
        xlsDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Focus is dropped from the rows and the search box, and the search text is
                // cleared, which runs the TextWatcher with an empty filter before the quantities
                // are read.
                UltDelList.clearFocus();
                editsearch.setText("");
                editsearch.clearFocus();
                // Constants.pledgeStatus gates saving: while it is false only the quantity warning
                // is shown and nothing is sent.
                if (!Constants.pledgeStatus) {
                    showAlert("Please enter quantity less than or equal to Free Quantity", false);
                    return;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Do you want to save data ?");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // One "~" row per stock, joined with "|":
                        // client~scrip~token~benDpCode~benDpId~clDpCode~clDpId~product~quantity
                        tcStockreleasefile = "";
                        for (int i = 0; i < UltDel.size(); i++) {
                            UnPledgeTab1GetSet r = UltDel.get(i);
                            // A blank quantity is sent as 0; e.g. quantities "5" and "" for two
                            // rows end their segments in ~5 and ~0, and the two segments are
                            // joined by one bar.
                            String qty = Constants.poPledgeQuantity.get(i).isEmpty() ? "0" : Constants.poPledgeQuantity.get(i);
                            tcStockreleasefile += (i == 0 ? "" : "|") + r.get_CCLIENTCODE() + "~" + r.get_CSCRIPCODE() + "~"
                                    + r.get_NTOKENNUMBER() + "~" + r.get_CBENDPCODE() + "~" + r.get_CBENDPID() + "~"
                                    + r.get_CCLDPCODE() + "~" + r.get_CCLDPID() + "~" + r.get_NPRODUCTCODE() + "~" + qty;
                        }
                        // Empty only when UltDel has no rows, so then no request goes out.
                        if (!tcStockreleasefile.isEmpty()) {
                            serviceCall();
                        }
                    }
                });
                // Cancel only dismisses the dialog; nothing is built or sent.
                alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                alertDialog.show();
            }
        });
        return view;
    }

    /**
     * Reads a key as trimmed text, turning an absent key or the text null into ""; e.g. " 12 "
     * gives "12", and a JSON null, which getString reads as "null", gives "".
     */
    private String txt(JSONObject o, String key) throws Exception {
        return o.has(key) && !o.getString(key).trim().equals("null") ? o.getString(key).trim() : "";
    }

    /**
     * Runs in onCreateView; "" (no Stockrelease list) shows the no-record text and disables saving.
     */
    void testMethod(String res1) {
        try {
            // In this case the adapter is never built, so later typing in the search box does
            // nothing.
            if (res1.isEmpty()) {
                txtNoRecord.setVisibility(View.VISIBLE);
                xlsDownload.setEnabled(false);
                editsearch.setEnabled(false);
                progBar.stop();
                return;
            }
            JSONArray jsonArray = new JSONObject(res1).getJSONArray("GT");
            // An array with no rows shows an alert instead; its OK stops the spinner and
            // re-enables the save button but, with done false, stays on this screen.
            if (jsonArray.length() == 0) {
                showAlert("No Record Found", false);
                return;
            }
            UltDel = new ArrayList<UnPledgeTab1GetSet>();
            // Cleared in step with the new UltDel so both lists grow together, one quantity per
            // row, seeded with the row's requested quantity.
            Constants.poPledgeQuantity.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                UnPledgeTab1GetSet r = new UnPledgeTab1GetSet();
                r.set_CSCRIPCODE(txt(c, "CSCRIPCODE"));
                r.set_CSCRIPNAME(txt(c, "CSCRIPNAME"));
                r.set_NPRODUCTCODE(txt(c, "NPRODUCTCODE"));
                r.set_NACTIVE(txt(c, "NACTIVE"));
                // These numeric fields default to "0" rather than "" when missing or null.
                r.set_NBENQTY(txt(c, "NBENQTY").isEmpty() ? "0" : txt(c, "NBENQTY"));
                r.set_NMARKETRATE(txt(c, "NMARKETRATE").isEmpty() ? "0" : txt(c, "NMARKETRATE"));
                r.set_NREQUESTEDQTY(txt(c, "NREQUESTEDQTY").isEmpty() ? "0" : txt(c, "NREQUESTEDQTY"));
                r.set_CBENDPCODE(txt(c, "CBENDPCODE"));
                r.set_CBENDPID(txt(c, "CBENDPID"));
                r.set_CCLDPCODE(txt(c, "CCLDPCODE"));
                r.set_CCLDPID(txt(c, "CCLDPID"));
                r.set_CREMARK(txt(c, "CREMARK"));
                r.set_CSTATUS(txt(c, "CSTATUS"));
                r.set_NTOKENNUMBER(txt(c, "NTOKENNUMBER"));
                r.set_CCLIENTCODE(txt(c, "CCLIENTCODE"));
                UltDel.add(r);
                Constants.poPledgeQuantity.add(r.get_NREQUESTEDQTY());
            }
            // Adapter creation is handed to the main-thread handler.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // A parse failure only stops the spinner; no list and no no-record text appear.
            progBar.stop();
        }
    }

    public void serviceCall() {
        try {
            // Hiding the keyboard fails when nothing has focus; that case is ignored.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Blocks touches on the whole window until the OK of showAlert clears the flag, so rows
        // and buttons can't change while the request runs.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        xlsDownload.setEnabled(false);
        progBar.start();
        // UnPledgeUI's Stockrelease request, with the rows to release.
        final PropertyInfo[] pi = new PropertyInfo[8];
        // Each slot gets its own PropertyInfo before the name and value pairs below are set; they
        // are passed to callWebService in this order.
        for (int i = 0; i < pi.length; i++) {
            pi[i] = new PropertyInfo();
        }

        pi[0].setName("lcFirmNumber");
        pi[0].setValue(Constants.ConLDFirmNum);

        pi[1].setName("lcFinancialYear");
        pi[1].setValue(Constants.ConLDFinYrs);

        pi[2].setName("lcBranchId");
        pi[2].setValue(Constants.ConBranchId);

        pi[3].setName("lcDataString");
        pi[3].setValue(Constants.LD_ConStr);

        pi[4].setName("tcClientcode");
        pi[4].setValue(Constants.LD_UID);

        pi[5].setName("tdTransactiondate");
        pi[5].setValue(Constants.ConTodayDate);

        pi[6].setName("tcStockreleasefile");
        pi[6].setValue(tcStockreleasefile);

        pi[7].setName("tcEntryDoneAt");
        pi[7].setValue("Mobile");

        // The web call blocks, so it runs off the main thread; every outcome ends in showAlert,
        // which moves back to the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String fresult = AndroidUtils.callWebService("UpdateStockrelease", pi);
                    // These replies mean no usable answer arrived, so the alert keeps the user on
                    // the screen with done false to retry.
                    if (fresult.trim().equals("") || fresult.trim().equals("java.net.SocketTimeoutException")
                            || fresult.trim().contains("No address associated with hostname")
                            || fresult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Could not connect to server, Please try again", false);
                    } else if (fresult.split("\\~", -1)[0].equals("99")) {
                        showAlert("Your request has been saved successfully", true);
                    } else {
                        // Any other reply is shown as the message and treated as finished, so OK
                        // clears the quantities and leaves just as on success.
                        showAlert(fresult, true);
                    }
                } catch (Exception e) {
                    showAlert("Could not connect to server, Please try again", false);
                }
            }
        }).start();
    }

    /**
     * done: the save is over (saved or refused); OK clears the quantities and backs out to
     * UnPledgeUI, as PoPledgeFragment1 does.
     */
    private void showAlert(final String message, final boolean done) {
        // The dialog is built on the main looper after 100 ms, so worker threads can call this
        // method.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK always undoes serviceCall's busy state: spinner, save button and
                            // touch blocking.
                            progBar.stop();
                            xlsDownload.setEnabled(true);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            if (done) {
                                tcStockreleasefile = "";
                                Constants.poPledgeQuantity.clear();
                                // When hosted by UnPledgeMain this goes through its onBackPressed,
                                // which also resets the shared pledge state.
                                getActivity().onBackPressed();
                            }
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    progBar.stop();
                }
            }
        }, 100);
    }
}
