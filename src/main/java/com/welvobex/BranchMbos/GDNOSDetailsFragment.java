/*
 * Loads and shows the net outstanding position of one client in one derivative contract. When the
 * tab becomes visible with Constants.longPressed set, makeserviceCall copies the handed-over
 * client, scrip and strike/option type into the screen and calls ServiceCall. ServiceCall blocks
 * touches and sends 31 parameters to GlobalNetOutstandingPosition on a worker thread. A "99~"
 * reply is parsed by testMethod into the GDNOS list and TotalPRofitLoss, and handler message 1
 * then binds them on the main thread. Other replies and failures go through showAlert or
 * stopLoading, which lift the touch block. Submit repeats the request for a typed code with the
 * contract kept from the last hand-over.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaGDNOS;
import com.welvobex.CustomAdapter.GDNOS;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * "Detailed" / "Client Wise Details" tab of GDNOSUtilTab, the derivative twin of
 * GCNOSDetailsFragment: the detail ("Zoom") of one client and contract. The contract is the scrip
 * handed over (strScripFilter2 on a family screen, else selScripCode) with the strike price and
 * option type of Constants.LongPressData ("price|type|expiry").
 */
public class GDNOSDetailsFragment extends Fragment implements View.OnClickListener {

    View x;
    TextView txtlbl1, txtlblprofLoss, txtLongPressHint;
    EditText edtclientDet, editsearch;
    Button btnAllClients;
    ImageView ImgSubmit;
    LinearLayout ReportLayout, TotalLayout;
    ListView GDNOSList;
    RotateLoading progressBar1;
    /**
     * Rebuilt by the handler on every successful load and null until the first one, which is why
     * the search watcher's filter call sits in a try.
     */
    CustAdaGDNOS custAdaGDNOS;
    /**
     * Replaced by testMethod on the worker thread and read by the handler on the main thread;
     * message 1 is sent only after the list is complete.
     */
    List<GDNOS> GDNOS = new ArrayList<GDNOS>();

    /**
     * Keys of the "Details" rows, as GCNOSRealFamilyCostDetails reads them, plus the trade date.
     */
    final String NODE_SRIPCODE = "CSCRIPCODE";
    final String NODE_DETAIL = "CSCRIPNAME";
    final String NODE_OUTQTY = "NOSSTOCK";
    final String NODE_OUTAVG = "NOSSTOCKAVG";
    final String NODE_MKTRT = "NMARKET";
    final String NODE_PLSS = "NPROLOSS";
    final String NODE_TRANDATE = "DTRANSACTIONDATE";
    final String NODE_PRICE = "NSTRIKEPRICE";
    final String NODE_OT = "COPTIONTYPE";
    final String NODE_EXPIRYDATE = "DEXPIRYDATE";

    /**
     * The scrip, strike and option type come from the last hand-over and go out with every
     * ServiceCall, including Submit. Before any hand-over they are "", "0" and "".
     */
    String strMenuName, strClientMenuName, strScripFilter = "", strStrikePrice = "0", strOptionType = "";
    /**
     * Created in onCreateView on the main thread, so message 1 sent from the worker thread in
     * testMethod is handled there.
     */
    public Handler handler = null;
    /**
     * Sum of NPROLOSS over the rows of the latest load; testMethod resets it before parsing.
     */
    Double TotalPRofitLoss = 0.00;
    /**
     * Two fixed decimals with a '.' separator whatever the device locale, and no grouping, so
     * 1234.5 shows as "1234.50" and -7 as "-7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public GDNOSDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The long-press flag is consumed here, so one long press gives one reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && Constants.longPressed) {
            Constants.longPressed = false;
            makeserviceCall();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_g_d_n_o_s_details, container, false);
        try {
            txtlbl1 = (TextView) x.findViewById(R.id.ScrCd);
            edtclientDet = (EditText) x.findViewById(R.id.txtselClientDet);
            btnAllClients = (Button) x.findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) x.findViewById(R.id.imgSubmit);
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            TotalLayout = (LinearLayout) x.findViewById(R.id.totalview);
            GDNOSList = (ListView) x.findViewById(R.id.lstGDList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            txtlblprofLoss = (TextView) x.findViewById(R.id.txtlblprof);
            editsearch = (EditText) x.findViewById(R.id.search);
            txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);

            // Typed client codes are upper-cased as they are entered.
            edtclientDet.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // A family member is an ordinary client here, so only the Scrip screen keeps its own
            // menu names.
            if (Constants.ToolbarName.contains("Scrip")) {
                txtlbl1.setText("Scrip Code");
                strMenuName = Constants.ToolbarName;
                strClientMenuName = "Scrip Global Derivative Trade";
            } else {
                txtlbl1.setText("Client Code");
                strMenuName = "LD Global Derivative Net OS";
                strClientMenuName = "Global Derivative Trade";
            }

            ImgSubmit.setOnClickListener(this);
            btnAllClients.setOnClickListener(this);

            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Lower-cases the search text with the default locale and hands it to the
                        // adapter's filter; typing before the first load hits a null adapter and
                        // the exception is swallowed.
                        custAdaGDNOS.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // Binds a finished load: shows report and total, stops the spinner, lifts the touch
            // block set in ServiceCall, wraps the current list in a new adapter and prints the
            // total. Other message codes are ignored.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            custAdaGDNOS = new CustAdaGDNOS(getActivity(), GDNOS);
                            GDNOSList.setAdapter(custAdaGDNOS);
                            txtlblprofLoss.setText(df.format(TotalPRofitLoss));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.getMessage();
        }
        return x;
    }

    /**
     * Loads what the previous tab handed over.
     */
    private void makeserviceCall() {
        // The Family screen reads the client and scrip that the family tab's long press stored in
        // strClientFilter2 / strScripFilter2; other screens use selClientCode / selScripCode.
        if (Constants.ToolbarName.contains("Family")) {
            edtclientDet.setText(Constants.strClientFilter2);
            strScripFilter = Constants.strScripFilter2;
        } else {
            edtclientDet.setText(Constants.selClientCode);
            strScripFilter = Constants.selScripCode;
        }
        // The -1 limit keeps trailing empty fields, so "|" gives strike "0" and type "", and
        // "100.00|CO|d" gives strike "100.00" and type "CO". A value without any '|' leaves the
        // previous strike and type in place.
        String[] longPress = Constants.LongPressData.split("\\|", -1);
        if (longPress.length >= 2) {
            strStrikePrice = longPress[0].equals("") ? "0" : longPress[0];
            strOptionType = longPress[1];
        }
        // A blank client code skips the request and leaves the spinner off; otherwise the hint
        // shows scrip and type, e.g. "Scrip : ABC CO".
        if (!edtclientDet.getText().toString().trim().equals("")) {
            txtLongPressHint.setText("Scrip : " + strScripFilter + " " + strOptionType);
            progressBar1.start();
            ServiceCall();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit reloads for the typed code with the contract kept from the last hand-over; a
        // blank code only raises an alert, without starting the spinner.
        if (id == R.id.imgSubmit) {
            if (!edtclientDet.getText().toString().trim().equals("")) {
                progressBar1.start();
                ServiceCall();
            } else {
                showAlert("Please Select A/c Code", 0);
            }
        } else if (id == R.id.btnAllClients) {
            // Opens the client lookup with the typed text as its filter and the screen's client
            // menu name, passing along the code field and the spinner.
            try {
                new ClientService(getActivity(), getActivity(), edtclientDet, progressBar1).ServiceGetClientList(edtclientDet.getText().toString().trim(), strClientMenuName, Constants.ConTodayDate, "", "");
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void ServiceCall() {
        try {
            // Hiding the keyboard throws when nothing has focus; that is ignored so the request
            // still goes out.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Touches stay blocked for the whole window until a result path clears the flag, so no
            // second request can start mid-load. The old report is hidden and the total and search
            // text cleared before new rows arrive.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ReportLayout.setVisibility(View.INVISIBLE);
            TotalLayout.setVisibility(View.GONE);
            txtlblprofLoss.setText("");
            editsearch.setText("");
            editsearch.clearFocus();

            // UIdata is '|'-separated and needs at least 13 fields (indices 0 to 12); fewer makes
            // an index throw, which the outer catch turns into stopLoading. Field 9 containing
            // "Include" selects "Details Include Charges", otherwise "Details".
            String[] Filters = Constants.UIdata.split("\\|", -1);
            String DetailCharge = "Details";
            if (Filters[9].trim().contains("Include")) {
                DetailCharge = "Details Include Charges";
            }

            // The 31 parameters are named and filled in the order the service method takes them;
            // the literal 0 and "" values are fixed for this screen.
            PropertyInfo[] p = new PropertyInfo[31];
            for (int i = 0; i < p.length; i++) {
                p[i] = new PropertyInfo();
            }
            p[0].setName("lcDataString");
            p[0].setValue(Constants.LD_ConStr);
            p[1].setName("lcUserName");
            p[1].setValue(Constants.LD_UID);
            p[2].setName("lcPassword");
            p[2].setValue(Constants.LD_PWD);
            p[3].setName("lcFirmNumber");
            p[3].setValue(Constants.ConLDFirmNum);
            p[4].setName("lcFinancialYear");
            p[4].setValue(Constants.ConLDFinYrs);
            p[5].setName("lcBranchId");
            p[5].setValue(Constants.ConBranchId.trim());
            p[6].setName("lcLoginDate");
            p[6].setValue(Constants.ConTodayDate);
            p[7].setName("lcClientCode");
            p[7].setValue(edtclientDet.getText().toString().trim());
            p[8].setName("lnEntireExch");
            p[8].setValue(Filters[0]);
            p[9].setName("lcExchangecode");
            p[9].setValue(Filters[1]);
            p[10].setName("lnEntireBookType");
            p[10].setValue(Filters[2]);
            p[11].setName("lcBookTypeCode");
            p[11].setValue(Filters[3]);
            p[12].setName("lnStartSettlement");
            p[12].setValue(Filters[4]);
            p[13].setName("lnEndSettlement");
            p[13].setValue(Filters[5]);
            p[14].setName("lcStartDate");
            p[14].setValue(Filters[6]);
            p[15].setName("lcEndDate");
            p[15].setValue(Filters[7]);
            p[16].setName("lcMainString");
            p[16].setValue("");
            p[17].setName("lnIgnoreFirmnumber");
            p[17].setValue(0);
            p[18].setName("lcHavingfilter");
            p[18].setValue("");
            p[19].setName("lnMarketHistory");
            p[19].setValue(0);
            p[20].setName("lcMarketDate");
            p[20].setValue(Constants.ConTodayDate);
            p[21].setName("lcProductFilter");
            p[21].setValue(Filters[10]);
            p[22].setName("lnShowPendingTrades");
            p[22].setValue(0);
            p[23].setName("lcMethodType");
            p[23].setValue(DetailCharge);
            p[24].setName("lcChargeSelection");
            p[24].setValue(Filters[8]);
            p[25].setName("lcMenuName");
            // The menu name marks the request as the Zoom detail. For example, "LD Global
            // Derivative Net OS" with field 9 "Include Charges" becomes "LD Global Derivative Net
            // OS Include Charges Zoom".
            p[25].setValue(strMenuName + " " + Filters[9] + " Zoom");
            p[26].setName("lcScripFilter");
            p[26].setValue(strScripFilter);
            p[27].setName("tcSortorder");
            p[27].setValue(Filters[11]);
            p[28].setName("tnAscdesc");
            p[28].setValue(Filters[12]);
            // The strike price and option type pick out the handed-over contract; "0" and "" are
            // sent when nothing was handed over.
            p[29].setName("lnStrikePrice");
            p[29].setValue(strStrikePrice);
            p[30].setName("lcOptiontype");
            p[30].setValue(strOptionType);

            initiateSerViceCall("GlobalNetOutstandingPosition", p);
        } catch (Exception e) {
            // A failure while building the request only releases the spinner and touch block; no
            // alert is shown.
            stopLoading();
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        // Runs the SOAP call off the main thread. Every branch below reaches the main looper
        // through showAlert, testMethod's handler or dialog, or stopLoading.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, p);
                    // Empty output, a socket timeout, a failed host lookup and an HTTP 500 all
                    // show one connection message after 1000 ms.
                    if (result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException")
                            || result.trim().contains("No address associated with hostname")
                            || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        showAlert("Server cannot be connected\nPlease Try Later", 1000);
                    } else if (result.trim().startsWith("99~")) {
                        // A "99~" reply carries the JSON in its third '~' field, e.g. "99~x~{...}"
                        // passes "{...}" to testMethod.
                        testMethod(result.split("\\~", -1)[2]);
                    } else if (result.startsWith("01~")) {
                        // A "01~" reply is a server message shown without its first three
                        // characters; any other reply is shown as it came.
                        showAlert(result.trim().substring(3), 50);
                    } else {
                        showAlert(result.trim(), 50);
                    }
                } catch (Exception e) {
                    stopLoading();
                }
            }
        }).start();
    }

    /**
     * Posts a non-cancellable alert to the main looper after delay ms, so it can be called from
     * the worker thread. OK stops the spinner and lifts the touch block; if the dialog cannot be
     * built, stopLoading does the same without it.
     */
    private void showAlert(final String message, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    stopLoading();
                }
            }
        }, delay);
    }

    /**
     * Releases the spinner and touch block 100 ms later on the main looper; used after failures
     * where no dialog is shown.
     */
    private void stopLoading() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar1.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }, 100);
    }

    /**
     * Returns the trimmed value, or def when the key is missing, blank or the text "null"; e.g. "
     * 12.5 " gives "12.5".
     */
    private String value(JSONObject row, String key, String def) throws Exception {
        if (row.has(key) && !row.getString(key).trim().equals("null") && !row.getString(key).trim().equals("")) {
            return row.getString(key).trim();
        }
        return def;
    }

    /**
     * Runs on the worker thread; message 1 binds the rows on the main thread.
     */
    private void testMethod(String result) {
        try {
            // Reset before parsing so each load sums only its own rows.
            TotalPRofitLoss = 0.00;
            // A payload without a "GT" array throws, and the screen is released through
            // stopLoading.
            JSONArray jsonarray = new JSONObject(result).getJSONArray("GT");
            if (jsonarray.length() != 0) {
                // A fresh list replaces the old one only when rows arrived; on zero rows the
                // previous list stays behind the "No Record Found" dialog.
                GDNOS = new ArrayList<GDNOS>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject row = jsonarray.getJSONObject(i);
                    GDNOS m = new GDNOS();
                    // CSCRIPCODE is read without a default, so a row lacking it aborts the whole
                    // load.
                    m.setscrpCode(row.getString(NODE_SRIPCODE).trim());
                    m.setCShortScript(value(row, NODE_DETAIL, ""));
                    // Only option rows keep their strike price, as in GDNOSFragment.
                    String ot = value(row, NODE_OT, "");
                    if (ot.equals("CO") || ot.equals("PO")) {
                        m.setPrice(df.format(Double.parseDouble(value(row, NODE_PRICE, "0"))));
                        m.setOt(ot);
                    } else {
                        m.setPrice("0.00");
                        m.setOt("");
                    }
                    // Quantity, average and market rate are shown with two decimals; missing
                    // values become "0.00".
                    m.setNetQty(df.format(Double.parseDouble(value(row, NODE_OUTQTY, "0"))));
                    m.setAvg(df.format(Double.parseDouble(value(row, NODE_OUTAVG, "0"))));
                    m.set_mktRate(df.format(Double.parseDouble(value(row, NODE_MKTRT, "0"))));
                    // The unformatted value is added to the total, e.g. -150.5 and 200 give 49.5,
                    // shown as "49.50".
                    Double pl = Double.parseDouble(value(row, NODE_PLSS, "0"));
                    TotalPRofitLoss = TotalPRofitLoss + pl;
                    m.setProLoss(df.format(pl));
                    // Both dates pass through Encryption.Date; a missing date passes an empty
                    // string.
                    m.set_expiryDate(new Encryption().Date(value(row, NODE_EXPIRYDATE, "")));
                    m.set_tranDate(new Encryption().Date(value(row, NODE_TRANDATE, "")));
                    GDNOS.add(m);
                }
                // Sent only after the loop ends, so the handler never sees a half-filled list.
                handler.sendEmptyMessage(1);
            } else {
                // On zero rows the dialog's OK releases the screen and hides report and total;
                // nothing is shown if the fragment has been detached.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            }
        } catch (Exception e) {
            // A parse failure only releases the spinner and touch block.
            stopLoading();
        }
    }
}
