/*
 * Loads a list of settlement rows into this fragment's list view. On a background thread it takes
 * the ninth tilde-separated field of the shared response string `Constants.ServiceResp` and parses
 * it as JSON. Each row becomes a date, a value and a rounded number, and the list is shown through
 * a main-looper handler that attaches the adapter. The search box then filters that adapter. An
 * empty field produces a non-cancelable alert instead, and a parse failure only reveals the layout
 * and stops the spinner.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSettleFrag;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettlementFragment extends Fragment {
    View x;
    TextView txtT7, txtT15, tv;
    ListView FutureList;
    LinearLayout ReportLayout;
    EditText editsearch;
    RotateLoading progressBar1;
    CustAdaSettleFrag custAdaSettleFrag;
    SimpleDateFormat sdf;
    Date d1;
    private String strSebiAgeingDate;
    /**
     * JSON keys read from each element of the "GT" array; the first two are optional per row,
     * NRECNO is not.
     */
    final String NODE_DATE = "OP_DATEONLY";
    final String NODE_VALLAN = "NCLEARVALLAN";
    final String NODE_RECNO = "NRECNO";

    List<SettleGetSet> FutList = new ArrayList<SettleGetSet>();
    public Handler handler = null;
    String checkService = "";
    boolean pdfshare = false;
    String StrMethodName = "";
    String resp = "";
    String checkbackpressed = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * Pattern "#" keeps no fraction digits, so "12.6" is formatted as "13".
     */
    DecimalFormat df = new DecimalFormat("#");
    private String datesend="";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        x = inflater.inflate(R.layout.fragment_settlement, container, false);
        try {
            ReportLayout = x.findViewById(R.id.reportLayout);
            FutureList = x.findViewById(R.id.lstFurtList);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);
            txtT7 = x.findViewById(R.id.lblt7);
            txtT15 = x.findViewById(R.id.lblt15);
            tv = x.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);

            progressBar1.start();
            // Parsing runs off the main thread; every view change in jsonParsing is posted back
            // through a main-looper handler because views may only be touched on the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    // A limit of -1 keeps trailing empty fields, so index 8 exists whenever the
                    // string holds at least eight tildes; with fewer the array access throws.
                    String[] arrServiceResp = Constants.ServiceResp.split("\\~", -1);
                    jsonParsing(arrServiceResp[8]);
                }
            }).start();

            // The adapter is only assigned once the parsed rows are posted, so text typed before
            // then throws on the null adapter and the catch just re-enables the list and search
            // box.
            editsearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    try {
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaSettleFrag.filter(text);
                    } catch (Exception e) {
                        FutureList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        } catch (Exception e) {
        }
        return x;
    }

    /**
     * Converts the JSON text into SettleGetSet rows and schedules the matching UI update; the
     * result reaches the screen only through the posted runnables, never by return value.
     */
    private void jsonParsing(String strFuturePurchase) {
        if (!strFuturePurchase.equals("")) {
            try {
                JSONObject json = new JSONObject(strFuturePurchase);
                // A missing "GT" key or malformed JSON throws and falls through to the catch
                // branch below.
                JSONArray jArray = json.getJSONArray("GT");
                if (jArray.length() != 0) {

                    // A fresh list is built so repeated calls replace the rows rather than
                    // appending to earlier ones.
                    FutList = new ArrayList<SettleGetSet>();
                    for (int i = 0; i < jArray.length(); i++) {
                        SettleGetSet fwdDataList = new SettleGetSet();
                        JSONObject json_data1 = jArray.getJSONObject(i);

                        // A missing key, blank text or the literal string "null" all become "NA";
                        // otherwise the trimmed text is stored.
                        if (json_data1.has(NODE_DATE)) {
                            if (!json_data1.getString(NODE_DATE).trim().equals("")
                                    && !json_data1.getString(NODE_DATE).equals("null")) {
                                fwdDataList.set_date(json_data1.getString(NODE_DATE).trim());
                            } else {
                                fwdDataList.set_date("NA");
                            }
                        } else {
                            fwdDataList.set_date("NA");
                        }

                        if (json_data1.has(NODE_VALLAN)) {
                            if (!json_data1.getString(NODE_VALLAN).trim().equals("")
                                    && !json_data1.getString(NODE_VALLAN).equals("null")) {
                                fwdDataList.set_vallan(json_data1.getString(NODE_VALLAN).trim());
                            } else {
                                fwdDataList.set_vallan("NA");
                            }
                        } else {
                            fwdDataList.set_vallan("NA");
                        }

                        // NRECNO is read without a has() check, so a row lacking it throws and
                        // aborts the whole parse. "", "null" and "0" give "0.00"; any other value
                        // is parsed as a double and rounded by df, so "1500.75" becomes "1501",
                        // and non-numeric text throws into the catch.
                        if (!json_data1.getString(NODE_RECNO).equals("") && !json_data1.getString(NODE_RECNO).equals("null") && !json_data1.getString(NODE_RECNO).equals("0")) {
                            fwdDataList.set_recno(df.format(Double.parseDouble(json_data1.getString(NODE_RECNO))));
                        } else {
                            fwdDataList.set_recno("0.00");
                        }

                        FutList.add(fwdDataList);
                    }

                    // The 100 ms delay posts the UI update after parsing finishes, on the main
                    // thread.
                    Handler handler4 = new Handler(Looper.getMainLooper());
                    handler4.postDelayed(new Runnable() {
                        public void run() {
                            // The fragment may have been detached while parsing ran, in which case
                            // there is no activity to update.
                            if (getActivity() == null) {
                                return;
                            }
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            FutureList.setEnabled(true);
                            editsearch.setEnabled(true);
                            // The toast appears only when checkService holds "refresh".
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }

                            // Removing FLAG_NOT_TOUCHABLE lets the window accept touches again.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The adapter is created only here, after the list is complete, which
                            // is what makes later filter calls work.
                            custAdaSettleFrag = new CustAdaSettleFrag(getActivity(), FutList);
                            FutureList.setAdapter(custAdaSettleFrag);
                        }
                    }, 100);

                } else {
                    Handler handler5 = new Handler(Looper.getMainLooper());
                    handler5.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 1000);

                }

            } catch (Exception e) {
                // Any JSON or number failure reveals the layout and stops the spinner but sets no
                // adapter, so the list stays empty.
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }

        } else {
            // With an empty field a non-cancelable alert appears after one second, and the layout,
            // spinner and touch flag are restored only when OK is tapped.
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong.Please try again Later.");
                    alertDialog.setIcon(R.drawable.spam);

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();
                }
            }, 1000);
        }
    }
}
