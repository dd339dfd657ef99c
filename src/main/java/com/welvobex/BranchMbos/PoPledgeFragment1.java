/*
 * Shows a list of pledge rows parsed from the JSON text in Constants.pledgePOA1 and sends the
 * entered quantities to a SOAP web method. onCreateView wires the views and parses the rows
 * through testMethod. A main-thread handler then attaches the CustomPOPledgeTab1 adapter once the
 * list is built. Entered quantities live in the shared Constants.poPledgeQuantity list, indexed in
 * step with UltDel, so the save button pairs row i with quantity i. Saving runs from the confirm
 * dialog to serviceCall, which packs 13 parameters, then to initiateSerViceCall, which calls the
 * service on a background thread and posts every dialog and UI reset back to the main looper.
 * While the call runs the window ignores touches; the error paths and the OK buttons of the result
 * dialogs clear that flag again.
 */
package com.welvobex.BranchMbos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustomPOPledgeTab1;
import com.welvobex.CustomAdapter.PoPledgeTab1GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PoPledgeFragment1 extends Fragment {
    public static final String MyPASSWORD = "MyPass";
    private static Handler myHandler;
    /**
     * JSON keys read from each element of the "GT" array in testMethod. A key missing from a row
     * leaves that field of the row object unset rather than empty.
     */
    static final String NODE_CCLIENTNAME = "CCLIENTNAME";
    static final String NODE_DTRANSACTIONDATE = "DTRANSACTIONDATE";
    static final String NODE_CBRANCHCODE = "CBRANCHCODE";
    static final String NODE_CCLIENTCODE = "CCLIENTCODE";
    static final String NODE_CISINCODE = "CISINCODE";
    static final String NODE_CPOADPCODE = "CPOADPCODE";
    static final String NODE_CTERMINALCODE = "CTERMINALCODE";
    static final String NODE_CSCRIPNAME = "CSCRIPNAME";
    static final String NODE_CSCRIPCODE = "CSCRIPCODE";
    static final String NODE_NALLOWABLE = "NALLOWABLE";
    static final String NODE_NENTEREDQUANTITY = "NENTEREDQUANTITY";
    static final String NODE_NPRODCTCODE = "NPRODCTCODE";
    static final String NODE_NNEWENTEREDVALUE = "NNEWENTEREDVALUE";
    static final String NODE_CPOADPID = "CPOADPID";
    static final String NODE_NMARKETRATE = "NMARKETRATE";
    static final String NODE_NVALFACTOR = "NVALFACTOR";
    static final String NODE_NFREEQUANTITY = "NFREEQUANTITY";
    static final String NODE_NEARMARKVALUE = "NEARMARKVALUE";
    static final String NODE_NEARMARKQUANTITY = "NEARMARKQUANTITY";
    static final String NODE_NPOASTOCK = "NPOASTOCK";
    View view;
    String str;
    Handler handler = null;
    ListView UltDelList = null;
    EditText editsearch;
    View v;
    Activity context;
    RotateLoading progBar;
    RequestQueue mRequestQueue;
    /**
     * Null until handler message 1 arrives, because it is created only after the rows are parsed.
     * The search watcher relies on its own catch for that gap.
     */
    CustomPOPledgeTab1 UltDelListAdapter;
    TextView txtNoRecord;
    /**
     * Rows built by testMethod. It stays null when the JSON text is empty or its GT array is
     * empty, and a fresh list replaces it on every successful parse.
     */
    List<PoPledgeTab1GetSet> UltDel;
    SharedPreferences pref;
    ImageButton imgbtn;
    AlertDialog.Builder alertbuilder;
    int position = 0;
    /**
     * Acts as the save button here. serviceCall disables it for the duration of the web call, and
     * the response and error paths enable it again.
     */
    ImageView xlsDownload;
    boolean isRefresh = false;
    File apkStorage = null;
    File outputFile = null;
    Handler pdfHandler = null;
    double quant, nMktRt, nValFact;
    /**
     * Request payload built by the save click: one "~"-joined record per row, with records joined
     * by "|". It is reset to empty before each build and again when a reply dialog is dismissed.
     */
    String getResponse = "", tcMarginreqfile = "";
    public static final String TAG = "Download PDF";
    boolean isOnPage = true;
    double tot = 0.0;
    /**
     * Raw JSON text copied from Constants.pledgePOA1 and handed to testMethod.
     */
    public String res;
    ImageView pdfDownload, userProfile;
    /**
     * Example outputs: df turns 101.5 into "101.5000", df1 turns 12.5 into "12.500", and df2 turns
     * 15.6 into "16". DecimalFormat rounds half-even by default, so df2 turns 2.5 into "2". df and
     * df1 always use a decimal point, because the adapter parses their text back.
     */
    DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    DecimalFormat df1 = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    DecimalFormat df2 = new DecimalFormat("0");
    /**
     * Incremented once per record appended to tcMarginreqfile, and set back to 0 when a reply
     * dialog's OK is pressed.
     */
    int Count = 0;

    /**
     * Inflates the layout, starts the spinner, parses the stored JSON, and installs the search and
     * save listeners before returning the view. testMethod runs synchronously here, but the
     * adapter is attached only when message 1 is handled, which is after this method has returned.
     */
    @SuppressLint("HandlerLeak")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast expression assigns view as a side effect, so every later findViewById in this
        // method uses the same inflated root.
        UltDelList = (ListView) (view = inflater.inflate(R.layout.fragment_po_pledge_fragment1, container, false)).findViewById(R.id.lstUltDel);
        xlsDownload = view.findViewById(R.id.downloadXls);
        txtNoRecord = view.findViewById(R.id.textNoRecord);
        alertbuilder = new AlertDialog.Builder(getContext());
        progBar = view.findViewById(R.id.pgBarUD);
        editsearch = view.findViewById(R.id.search);

//-----------------------------Progress Bar Started----------------------------//

        try {
            // The spinner keeps running until message 1 attaches the adapter, or until the
            // empty-text, no-record or parse-failure path of testMethod stops it.
            progBar.start();

        } catch (Exception e) {
            // If starting fails, the stop is posted 100 ms later on the main looper and a toast
            // asks the user to try later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progBar.stop();
                }
            }, 100);
            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }

        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                if (text.equals("")) {

                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                try {
                    // Lower-casing uses the device locale. Before the adapter exists,
                    // UltDelListAdapter is null, so typing then throws; the catch discards the
                    // error and the list stays unfiltered.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    UltDelListAdapter.filter(text);
                } catch (Exception e33) {
                    e33.getMessage();
                }

            }
        });

        // The no-argument Handler binds to the looper of the thread running onCreateView, which is
        // the main thread. So message 1 from testMethod is handled there after the current call
        // finishes. Only what == 1 is acted on: it enables the list and search box, builds the
        // adapter and stops the spinner.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        UltDelList.setEnabled(true);
                        editsearch.setEnabled(true);

                        UltDelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        UltDelList.setItemsCanFocus(true);

                        // A new adapter is built over the current UltDel list on every message 1.
                        // UltDel is passed by reference, not copied here.
                        UltDelListAdapter = new CustomPOPledgeTab1(getActivity(), UltDel);
                        UltDelList.setAdapter(UltDelListAdapter);
                        progBar.stop();
                    }
                    catch (Exception e) {
                        // If building the adapter fails, the spinner is still stopped 10 ms later
                        // on the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progBar.stop();
                            }
                        }, 10);
                    }
                }
            }
        };

        // Parsing runs on the main thread from JSON text already held in Constants. An empty
        // string shows the no-record text instead of a list.
        res = Constants.pledgePOA1;
        testMethod(res);

        xlsDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // Clearing the search text fires the watcher with an empty string, so the
                    // adapter filter is called with "" before the payload is built.
                    UltDelList.clearFocus();
                    editsearch.setText("");
                    editsearch.clearFocus();
                    // Reset so each tap builds the payload from scratch, since the builder loop
                    // appends to whatever this field already holds.
                    tcMarginreqfile = "";

                    // Constants.pledgeStatus comes from shared state. When it is false, nothing is
                    // built or sent; only the free-quantity warning is shown.
                    if (!Constants.pledgeStatus) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please enter quantity less than or equal to Free Quantity");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        alertDialog.show();


                    } else {
                        {
                            // Saving needs confirmation. Only the OK button builds and sends the
                            // payload.
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    getActivity()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Do you want to save data ?");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Build the "|"-separated list of "~"-separated pledge rows
                                    for (int i = 0; i < UltDel.size(); i++) {

                                        // A blank quantity is written back as "0" into the shared
                                        // list itself, not only into the payload. So no record
                                        // ever carries an empty quantity field.
                                        if (Constants.poPledgeQuantity.get(i).isEmpty()) {
                                            Constants.poPledgeQuantity.set(i, "0");
                                        }

                                        // The first record has no leading "|"; later ones are
                                        // prefixed with it. Example with two rows whose quantities
                                        // are 5 and 0:
                                        // C1~S1~I1~D1~P1~date~5~stock1~name1|C2~S2~I2~D2~P2~date~0~stock2~name2.
                                        // The field order is CCLIENTCODE, CSCRIPCODE, CISINCODE,
                                        // CPOADPCODE, CPOADPID, the trimmed
                                        // POPledgeTranaactionDate, the entered quantity, NPOASTOCK
                                        // and CSCRIPNAME.
                                        if (tcMarginreqfile.isEmpty()) {
                                            Count++;
                                            tcMarginreqfile = UltDel.get(i).get_CCLIENTCODE() + "~" + UltDel.get(i).get_CSCRIPCODE() + "~" + UltDel.get(i).get_CISINCODE()
                                                    + "~" + UltDel.get(i).get_CPOADPCODE() + "~" + UltDel.get(i).get_CPOADPID() + "~"
                                                    + Constants.POPledgeTranaactionDate.trim() + "~" +
                                                    Constants.poPledgeQuantity.get(i) + "~" + UltDel.get(i).get_NPOASTOCK() + "~" + UltDel.get(i).get_CSCRIPNAME();
                                        } else {
                                            Count++;
                                            tcMarginreqfile = tcMarginreqfile + "|" + UltDel.get(i).get_CCLIENTCODE() + "~" + UltDel.get(i).get_CSCRIPCODE() + "~" + UltDel.get(i).get_CISINCODE()
                                                    + "~" + UltDel.get(i).get_CPOADPCODE() + "~" + UltDel.get(i).get_CPOADPID() + "~" + Constants.POPledgeTranaactionDate.trim() + "~" + Constants.poPledgeQuantity.get(i) +
                                                    "~" + UltDel.get(i).get_NPOASTOCK() + "~"
                                                    + UltDel.get(i).get_CSCRIPNAME();
                                        }

                                    }

                                    // The payload is empty only when UltDel has no rows. In that
                                    // case no call is made and the spinner is not started.
                                    if (!tcMarginreqfile.isEmpty()) {
                                        progBar.start();
                                        serviceCall();
                                    }

                                }
                            });
                            // setButton2 sets the negative button. Cancel just closes the dialog,
                            // so tcMarginreqfile stays empty and nothing is sent.
                            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();

                        }
                    }
                } catch (Exception e333) {
                    e333.getMessage();
                    progBar.stop();
                }
            }
        });

        return view;

    }

    /**
     * Hides the keyboard, blocks touches on the window, disables the save image, and packs the 13
     * SOAP parameters for UpdatePoatoMarginPledge before handing them to initiateSerViceCall. It
     * touches the window and views, so it must run on the main thread, and it expects
     * tcMarginreqfile to be filled first.
     */
    public void serviceCall() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus. The resulting exception is
            // caught and ignored, so a hidden keyboard does not stop the call.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }

        try {
            // FLAG_NOT_TOUCHABLE makes the activity window ignore every touch until a response or
            // error path clears it. This keeps save from being tapped again during the call.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            xlsDownload.setEnabled(false);
        } catch (Exception exx) {
            exx.getMessage();
            // If blocking touches fails, the save image is re-enabled, but the call still goes
            // ahead.
            xlsDownload.setEnabled(true);
        }
        progBar.start();
        // Slots 0 to 5 carry connection and login values from Constants, and 6 and 7 carry the
        // pledgee DP code and id. Slot 8 holds the payload. Slots 9 to 12 carry the machine IP
        // (sent empty), the entry source "Mobile", the selected client code and the transaction
        // date.
        PropertyInfo[] pi = new PropertyInfo[13];
        for (int i = 0; i < pi.length; i++) {
            pi[i] = new PropertyInfo();
        }

        pi[0].setName("lcDataString");
        pi[0].setValue(Constants.LD_ConStr);

        pi[1].setName("lcUserName");
        pi[1].setValue(Constants.LD_UID);

        pi[2].setName("lcPassword");
        pi[2].setValue(Constants.LD_PWD);

        pi[3].setName("lcFirmNumber");
        pi[3].setValue(Constants.ConLDFirmNum);

        pi[4].setName("lcFinancialYear");
        pi[4].setValue(Constants.ConLDFinYrs);

        pi[5].setName("lcBranchId");
        pi[5].setValue(Constants.ConBranchId);

        pi[6].setName("tcPledgeeDpcode");
        pi[6].setValue(Constants.poPledgeDPCODE);

        pi[7].setName("tcPledgeeDpid");
        pi[7].setValue(Constants.poPledgeDPID);

        pi[8].setName("tcMarginreqfile");
        pi[8].setValue(tcMarginreqfile);

        pi[9].setName("tcMachinIP");
        pi[9].setValue("");

        pi[10].setName("tcEntryDoneAt");
        pi[10].setValue("Mobile");

        pi[11].setName("tcClientcode");
        pi[11].setValue(Constants.selClientCode);

        pi[12].setName("tcTransactiondate");
        // Unlike the copy inside each payload record, this date is sent without trim().
        pi[12].setValue(Constants.POPledgeTranaactionDate);

        initiateSerViceCall("UpdatePoatoMarginPledge", pi);
    }

    /**
     * Parses the JSON text into UltDel and the shared quantity list. An empty string shows the
     * no-record text and disables save and search. An empty GT array shows a No Record Found alert
     * after 50 ms. Otherwise each element becomes one PoPledgeTab1GetSet and message 1 is sent.
     * Any parse error ends in the outer catch, which only stops the spinner.
     */
    void testMethod(String res1) {
        try {
            PoPledgeTab1GetSet addDataSet;

            if (res1.isEmpty()) {
                try {
                    progBar.stop();
                    txtNoRecord.setVisibility(View.VISIBLE);
                    xlsDownload.setEnabled(false);
                    editsearch.setEnabled(false);
                } catch (IndexOutOfBoundsException er) {
                    er.getMessage();
                } catch (Exception e222) {
                    e222.getMessage();
                }
            } else {
                // The top-level object must carry a "GT" array. A missing key throws JSONException
                // and lands in the outer catch.
                JSONObject jsonObject = new JSONObject(res1);
                JSONArray jsonArray = jsonObject.getJSONArray("GT");
                if (jsonArray.length() == 0) {

                    // The alert is posted 50 ms later on the main looper. Its OK handler stops the
                    // spinner again and re-enables the list and search box.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progBar.stop();
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getActivity()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("No Record Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progBar.stop();
                                        UltDelList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                    }
                                });

                                alertDialog.show();
                            } catch (Exception ex) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progBar.stop();
                                    }
                                }, 10);
                            }
                        }
                    }, 50);

                } else {
                    // A fresh list replaces any previous rows. The shared quantity list is cleared
                    // so its indices start again at 0, alongside UltDel.
                    UltDel = new ArrayList<>();
                    Constants.poPledgeQuantity.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        addDataSet = new PoPledgeTab1GetSet();
                        jsonObject = jsonArray.getJSONObject(i);

                        // Every field follows the same pattern. If the key is present, an empty
                        // string or the text "null" (which getString yields for a JSON null) is
                        // stored as "", and anything else is stored trimmed. An absent key leaves
                        // the field unset.
                        if (jsonObject.has(NODE_CCLIENTNAME)) {
                            if (jsonObject.getString(NODE_CCLIENTNAME).equals("") || jsonObject.getString(NODE_CCLIENTNAME).equals(null) || jsonObject.getString(NODE_CCLIENTNAME).equals("null")) {
                                addDataSet.set_CCLIENTNAME("");
                            } else {
                                addDataSet.set_CCLIENTNAME(jsonObject.getString(NODE_CCLIENTNAME).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CSCRIPNAME)) {
                            if (jsonObject.getString(NODE_CSCRIPNAME).equals("") || jsonObject.getString(NODE_CSCRIPNAME).equals(null) || jsonObject.getString(NODE_CSCRIPNAME).equals("null")) {
                                addDataSet.set_CSCRIPNAME("");
                            } else {
                                addDataSet.set_CSCRIPNAME(jsonObject.getString(NODE_CSCRIPNAME).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CBRANCHCODE)) {
                            if (jsonObject.getString(NODE_CBRANCHCODE).equals("") || jsonObject.getString(NODE_CBRANCHCODE).equals(null) || jsonObject.getString(NODE_CBRANCHCODE).equals("null")) {
                                addDataSet.set_CBRANCHCODE("");
                            } else {
                                addDataSet.set_CBRANCHCODE(jsonObject.getString(NODE_CBRANCHCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CCLIENTCODE)) {
                            if (jsonObject.getString(NODE_CCLIENTCODE).equals("") || jsonObject.getString(NODE_CCLIENTCODE).equals(null) || jsonObject.getString(NODE_CCLIENTCODE).equals("null")) {
                                addDataSet.set_CCLIENTCODE("");
                            } else {
                                addDataSet.set_CCLIENTCODE(jsonObject.getString(NODE_CCLIENTCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CISINCODE)) {
                            if (jsonObject.getString(NODE_CISINCODE).equals("") || jsonObject.getString(NODE_CISINCODE).equals(null) || jsonObject.getString(NODE_CISINCODE).equals("null")) {
                                addDataSet.set_CISINCODE("");
                            } else {
                                addDataSet.set_CISINCODE(jsonObject.getString(NODE_CISINCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CPOADPCODE)) {
                            if (jsonObject.getString(NODE_CPOADPCODE).equals("") || jsonObject.getString(NODE_CPOADPCODE).equals(null) || jsonObject.getString(NODE_CPOADPCODE).equals("null")) {
                                addDataSet.set_CPOADPCODE("");
                            } else {
                                addDataSet.set_CPOADPCODE(jsonObject.getString(NODE_CPOADPCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CPOADPID)) {
                            if (jsonObject.getString(NODE_CPOADPID).equals("") || jsonObject.getString(NODE_CPOADPID).equals(null) || jsonObject.getString(NODE_CPOADPID).equals("null")) {
                                addDataSet.set_CPOADPID("");
                            } else {
                                addDataSet.set_CPOADPID(jsonObject.getString(NODE_CPOADPID).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CSCRIPCODE)) {
                            if (jsonObject.getString(NODE_CSCRIPCODE).equals("") || jsonObject.getString(NODE_CSCRIPCODE).equals(null) || jsonObject.getString(NODE_CSCRIPCODE).equals("null")) {
                                addDataSet.set_CSCRIPCODE("");
                            } else {
                                addDataSet.set_CSCRIPCODE(jsonObject.getString(NODE_CSCRIPCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_CTERMINALCODE)) {
                            if (jsonObject.getString(NODE_CTERMINALCODE).equals("") || jsonObject.getString(NODE_CTERMINALCODE).equals(null) || jsonObject.getString(NODE_CTERMINALCODE).equals("null")) {
                                addDataSet.set_CTERMINALCODE("");
                            } else {
                                addDataSet.set_CTERMINALCODE(jsonObject.getString(NODE_CTERMINALCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_DTRANSACTIONDATE)) {
                            if (jsonObject.getString(NODE_DTRANSACTIONDATE).equals("") || jsonObject.getString(NODE_DTRANSACTIONDATE).equals(null) || jsonObject.getString(NODE_DTRANSACTIONDATE).equals("null")) {
                                addDataSet.set_DTRANSACTIONDATE("");
                            } else {
                                // The raw date text goes through Encryption.NDate before it is
                                // stored.
                                Encryption enc = new Encryption();

                                addDataSet.set_DTRANSACTIONDATE(enc.NDate(jsonObject.getString(NODE_DTRANSACTIONDATE).trim()));
                            }
                        }

                        if (jsonObject.has(NODE_NALLOWABLE)) {
                            if (jsonObject.getString(NODE_NALLOWABLE).equals("") || jsonObject.getString(NODE_NALLOWABLE).equals(null) || jsonObject.getString(NODE_NALLOWABLE).equals("null")) {
                                addDataSet.set_NALLOWABLE("");
                            } else {
                                // The numeric text is parsed and re-formatted, so "1234.5" is
                                // stored as "1234.500". Text that is not a number throws
                                // NumberFormatException, which aborts the whole parse in the outer
                                // catch.
                                addDataSet.set_NALLOWABLE(df1.format(Double.parseDouble(jsonObject.getString(NODE_NALLOWABLE).trim())));
                            }
                        }

                        if (jsonObject.has(NODE_NEARMARKQUANTITY)) {
                            if (jsonObject.getString(NODE_NEARMARKQUANTITY).equals("") || jsonObject.getString(NODE_NEARMARKQUANTITY).equals(null) || jsonObject.getString(NODE_NEARMARKQUANTITY).equals("null")) {
                                addDataSet.set_NEARMARKQUANTITY("");
                            } else {
                                addDataSet.set_NEARMARKQUANTITY(jsonObject.getString(NODE_NEARMARKQUANTITY).trim());
                            }
                        }

                        if (jsonObject.has(NODE_NEARMARKVALUE)) {
                            if (jsonObject.getString(NODE_NEARMARKVALUE).equals("") || jsonObject.getString(NODE_NEARMARKVALUE).equals(null) || jsonObject.getString(NODE_NEARMARKVALUE).equals("null")) {
                                addDataSet.set_NEARMARKVALUE("");
                            } else {
                                addDataSet.set_NEARMARKVALUE(jsonObject.getString(NODE_NEARMARKVALUE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_NENTEREDQUANTITY)) {
                            if (jsonObject.getString(NODE_NENTEREDQUANTITY).equals("") || jsonObject.getString(NODE_NENTEREDQUANTITY).equals(null) || jsonObject.getString(NODE_NENTEREDQUANTITY).equals("null")) {
                                addDataSet.set_NENTEREDQUANTITY("");
                                // Both branches append one quantity per row that carries this key:
                                // "" here, and the whole-number text in the other branch. For
                                // example, "10.0" becomes "10". Index alignment with UltDel holds
                                // only while every row has this key.
                                Constants.poPledgeQuantity.add(i, "");
                            } else {
                                addDataSet.set_NENTEREDQUANTITY(df2.format(Double.parseDouble(jsonObject.getString(NODE_NENTEREDQUANTITY).trim())));
                                Constants.poPledgeQuantity.add(df2.format(Double.parseDouble(jsonObject.getString(NODE_NENTEREDQUANTITY).trim())));
                            }
                        }

                        if (jsonObject.has(NODE_NFREEQUANTITY)) {
                            if (jsonObject.getString(NODE_NFREEQUANTITY).equals("") || jsonObject.getString(NODE_NFREEQUANTITY).equals(null) || jsonObject.getString(NODE_NFREEQUANTITY).equals("null")) {
                                addDataSet.set_NFREEQUANTITY("");
                            } else {
                                addDataSet.set_NFREEQUANTITY(jsonObject.getString(NODE_NFREEQUANTITY).trim());
                            }
                        }

                        if (jsonObject.has(NODE_NMARKETRATE)) {
                            if (jsonObject.getString(NODE_NMARKETRATE).equals("") || jsonObject.getString(NODE_NMARKETRATE).equals(null) || jsonObject.getString(NODE_NMARKETRATE).equals("null")) {
                                addDataSet.set_NMARKETRATE("");
                            } else {
                                // Market rate and valuation factor keep four decimals, so "0.75"
                                // becomes "0.7500".
                                addDataSet.set_NMARKETRATE(df.format(Double.parseDouble(jsonObject.getString(NODE_NMARKETRATE).trim())));
                            }
                        }

                        if (jsonObject.has(NODE_NNEWENTEREDVALUE)) {
                            if (jsonObject.getString(NODE_NNEWENTEREDVALUE).equals("") || jsonObject.getString(NODE_NNEWENTEREDVALUE).equals(null) || jsonObject.getString(NODE_NNEWENTEREDVALUE).equals("null")) {
                                addDataSet.set_NNEWENTEREDVALUE("");
                            } else {
                                addDataSet.set_NNEWENTEREDVALUE(jsonObject.getString(NODE_NNEWENTEREDVALUE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_NPOASTOCK)) {
                            if (jsonObject.getString(NODE_NPOASTOCK).equals("") || jsonObject.getString(NODE_NPOASTOCK).equals(null) || jsonObject.getString(NODE_NPOASTOCK).equals("null")) {
                                addDataSet.set_NPOASTOCK("");
                            } else {
                                addDataSet.set_NPOASTOCK(jsonObject.getString(NODE_NPOASTOCK).trim());
                            }
                        }

                        if (jsonObject.has(NODE_NPRODCTCODE)) {
                            if (jsonObject.getString(NODE_NPRODCTCODE).equals("") || jsonObject.getString(NODE_NPRODCTCODE).equals(null) || jsonObject.getString(NODE_NPRODCTCODE).equals("null")) {
                                addDataSet.set_NPRODCTCODE("");
                            } else {
                                addDataSet.set_NPRODCTCODE(jsonObject.getString(NODE_NPRODCTCODE).trim());
                            }
                        }

                        if (jsonObject.has(NODE_NVALFACTOR)) {
                            if (jsonObject.getString(NODE_NVALFACTOR).equals("") || jsonObject.getString(NODE_NVALFACTOR).equals(null) || jsonObject.getString(NODE_NVALFACTOR).equals("null")) {
                                addDataSet.set_NVALFACTOR("");
                            } else {
                                addDataSet.set_NVALFACTOR(df.format(Double.parseDouble(jsonObject.getString(NODE_NVALFACTOR).trim())));
                            }
                        }

                        // The row is added even when some keys were absent, so UltDel gets exactly
                        // one entry per GT element.
                        UltDel.add(addDataSet);

                    }

                    // The adapter is built in the handler rather than here. Because testMethod is
                    // called from onCreateView, this defers it until after the view has been
                    // returned.
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            // Reached on any parse failure. The spinner stops after 100 ms, but no alert is shown
            // and UltDel may hold only the rows parsed so far.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progBar.stop();
                }
            }, 100);
        }
    }

    /**
     * Runs the blocking AndroidUtils.callWebService on a new plain Thread and passes its text
     * result to fileHandler on that same thread. Nothing here touches views directly; each UI
     * change is posted to the main looper. Exceptions from the call restore the spinner, save
     * image and touch flag after 100 ms, and both catch blocks do the same work.
     */
    private void initiateSerViceCall(final String methodName,
                                     final PropertyInfo[] p) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, p);

                    // fileHandler still runs on the worker thread, which is why each of its
                    // branches posts to the main looper instead of showing dialogs directly.
                    fileHandler(result);

                } catch (NullPointerException er) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            xlsDownload.setEnabled(true);
                            try {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ie) {
                                ie.getMessage();
                            }
                        }
                    }, 100);
                } catch (Exception err22) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            xlsDownload.setEnabled(true);
                            try {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ie) {
                                ie.getMessage();
                            }
                        }
                    }, 100);
                }
            }

            // Classifies the raw reply text. Known connection failures produce a retry alert after
            // 1000 ms. Any other text is split on "~", and a first field of "99" counts as
            // success; everything else is shown to the user as it is.
            private void fileHandler(final String fresult) {

                try {
                    // A null reply fails at trim() with NullPointerException and ends in the catch
                    // below, which restores the UI without an alert. The HTTP 500 and timeout
                    // texts must match exactly, and the host lookup text only as a substring. Any
                    // other failure text falls through to the split branch and is shown as a
                    // server message.
                    if (fresult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || fresult.trim().equals("")
                            || fresult.trim().equals("java.net.SocketTimeoutException")
                            || fresult.trim().contains("No address associated with hostname")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The post can run after the fragment has left its activity. The
                                // null check skips building the dialog in that case.
                                if (getActivity() == null) return;

                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        getActivity()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not connect to server, Please try again");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Only the OK press restores the UI, so touches on the
                                        // activity window stay blocked while the alert is showing.
                                        // The dialog has its own window and still receives the
                                        // tap.
                                        progBar.stop();
                                        try {
                                            xlsDownload.setEnabled(true);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        } catch (Exception ie) {
                                            ie.getMessage();
                                        }
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);

                    } else {
                        // The limit of -1 keeps trailing empty fields. For example, "99~Saved"
                        // gives ["99", "Saved"], a success, while "Error~" gives ["Error", ""], a
                        // failure. A reply without "~" becomes a single element, so index 0 always
                        // exists.
                        String[] sStatus = fresult.split("\\~", -1);
                        if (sStatus[0].equals("99")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Your request has been saved successfully");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On success, the payload, shared quantities and row
                                            // counter are reset and Constants.firstCall is set to
                                            // true. The screen is then left with onBackPressed.
                                            // The UI restore that follows is wrapped in try
                                            // because it runs after leaving the screen.
                                            tcMarginreqfile = "";
                                            Constants.poPledgeQuantity.clear();
                                            Count = 0;
                                            Constants.firstCall = true;
                                            progBar.stop();
                                            getActivity().onBackPressed();
                                            try {
                                                xlsDownload.setEnabled(true);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception ie) {
                                                ie.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 100);

                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;

                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                            getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    // The whole reply text, including any "~" separators, is shown
                                    // as the message.
                                    alertDialog.setMessage(fresult);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The failure path resets the same payload, quantities
                                            // and counter as the success path and also leaves the
                                            // screen, but it leaves Constants.firstCall unchanged.
                                            tcMarginreqfile = "";
                                            Constants.poPledgeQuantity.clear();
                                            Count = 0;
                                            progBar.stop();
                                            getActivity().onBackPressed();
                                            try {
                                                xlsDownload.setEnabled(true);
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception ie) {
                                                ie.getMessage();
                                            }

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 1000);
                        }
                    }
                } catch (NullPointerException er) {

                    // Covers errors while classifying the reply, such as a null result. The
                    // spinner, save image and touch flag are restored after 100 ms without telling
                    // the user.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            try {
                                xlsDownload.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ie) {
                                ie.getMessage();
                            }
                        }
                    }, 100);
                } catch (Exception err22) {

                    // Any other error in classification gets the same silent restore after 100 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            try {
                                xlsDownload.setEnabled(true);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception ie) {
                                ie.getMessage();
                            }
                        }
                    }, 100);
                }

            }
        }).start();
    }

}
