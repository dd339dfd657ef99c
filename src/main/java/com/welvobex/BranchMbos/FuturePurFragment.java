/*
 * Loads client balance rows from a response string held in Constants, shows them in a searchable
 * list, and opens a detail popup when a row is tapped. onCreateView wires the views, starts a
 * spinner and launches a background thread. That thread splits Constants.ServiceResp on '~',
 * passes the third segment (a JSON object holding a "GT" array) to jsonParsing, and keeps the
 * sixth segment, a '|'-separated string of label texts, in strSebiAgeingDate. jsonParsing rebuilds
 * FutList and posts main-thread work that stops the spinner and either installs the adapter or
 * shows an alert. onItemClick reads both FutList and strSebiAgeingDate, so it relies on that load
 * having completed.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaFuturePurchase;
import com.welvobex.CustomAdapter.FuturePurGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own item-click listener for the list, so each tap comes back to onItemClick with the
 * tapped position, which is used directly as an index into FutList.
 */
public class FuturePurFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Root view inflated in onCreateView and returned to the fragment framework; every other view
     * field is looked up from it.
     */
    View x;
    ListView FutureList;
    List<ClientGetset> clientList;
    RotateLoading progressBar1;
    EditText editsearch;
    TextView txtT7, txtT15;
    SimpleDateFormat sdf;
    LinearLayout ReportLayout;
    Date d1;
    CustAdaFuturePurchase custAdaFuturePurchase;
    /**
     * JSON keys read from each element of the "GT" array. A missing key makes getString throw,
     * which sends jsonParsing into its general failure path rather than skipping the field.
     */
    final String NODE_CLIENTCODE = "CCLIENTCODE";
    final String NODE_CLIENTNAME = "CCLIENTNAME";
    /**
     * The first two net columns are stored through set_T7 and set_T15, and NODE_T3 to NODE_T12 are
     * stored through set_C3 to set_C12, so key number and setter number only match from 3 upward.
     */
    final String NODE_T1 = "NNETFINALDRCR1";
    final String NODE_T2 = "NNETFINALDRCR2";
    final String NODE_T3 = "NNETFINALDRCR3";
    final String NODE_T4 = "NNETFINALDRCR4";
    final String NODE_T5 = "NNETFINALDRCR5";
    final String NODE_T6 = "NNETFINALDRCR6";
    final String NODE_T7 = "NNETFINALDRCR7";
    final String NODE_T8 = "NNETFINALDRCR8";
    final String NODE_T9 = "NNETFINALDRCR9";
    final String NODE_T10 = "NNETFINALDRCR10";
    final String NODE_T11 = "NNETFINALDRCR11";
    final String NODE_T12 = "NNETFINALDRCR12";
    final String NODE_BENSTKVAl = "NBENSTOCK";
    final String NODE_POASTOCK = "NPOASTOCK";
    final String NODE_MARGINSTK = "NMARGINSTOCK";
    final String NODE_TOTALSTK = "NTOTALSTOCK";
    final String NODE_COLLAT = "NCOLLATERAL";
    final String NODE_SUBGROUP = "CSUBFAMILY";
    final String NODE_OPENDATE = "DOPENINGDATE";
    final String NODE_CRDRBAL = "NCURRBALANCE";
    final String NODE_BRCODE = "CBRCODE";
    final String NODE_FAMILY = "CFAMILY";
    /**
     * Replaced by a new list on the background thread inside jsonParsing and read on the main
     * thread by the adapter and by onItemClick. The hand-off happens through a posted Handler
     * runnable, which runs only after the list is fully built.
     */
    List<FuturePurGetSet> FutList = new ArrayList<>();
    public Handler handler = null;
    /**
     * Only compared against "refresh" to decide whether the success toast appears; with the
     * initial empty value no toast is shown.
     */
    String checkService = "";
    /**
     * Raw '|'-separated segment of the service response. Indices 0 and 1 feed the two header
     * labels, and indices 2 to 11 feed the popup labels, so at least twelve parts are needed for a
     * tap to show a popup.
     */
    private String strSebiAgeingDate;
    boolean pdfshare = false;
    String StrMethodName = "", resp = "", checkbackpressed = "";
    public String MyPREFERENCES = "LoginPref";
    /**
     * Scratch values shared by every row in the parse loop; each valid opening date overwrites
     * them before being copied into its row.
     */
    private String datesend = "";

    /**
     * Sets up views and listeners synchronously, then leaves loading to a worker thread so parsing
     * never blocks the main thread. The view is returned at once, while the list stays empty until
     * a posted runnable installs the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_block_client, container, false);
        try {
            ReportLayout = (LinearLayout) x.findViewById(R.id.reportLayout);
            FutureList = (ListView) x.findViewById(R.id.lstFurtList);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            editsearch = (EditText) x.findViewById(R.id.search);
            txtT7 = (TextView) x.findViewById(R.id.lblt7);
            txtT15 = (TextView) x.findViewById(R.id.lblt15);

            // The spinner keeps running until one of the runnables posted by jsonParsing stops it,
            // whether loading succeeds, finds no rows or fails.
            progressBar1.start();
            FutureList.setOnItemClickListener(this);

            // Filters as the user types. Text entered before the data arrives is not lost, because
            // it is applied again when the adapter is created.
            editsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // Lower-cased with the default locale, which is the same conversion used
                        // when the filter is re-applied after loading, so both paths pass the
                        // adapter matching input.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        // Before the adapter exists, this call throws, and the catch simply
                        // re-enables the list and the search box; the text is applied once the
                        // adapter is created.
                        custAdaFuturePurchase.filter(text);
                    } catch (Exception e) {
                        // Any failure while filtering, including the adapter not existing yet,
                        // leaves the list and the search box enabled rather than stuck.
                        e.getMessage();
                        FutureList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }

            });

            // All splitting and JSON parsing run on this worker thread. View updates are pushed
            // back to the main thread through runOnUiThread or main-looper handlers.
            Thread historyThrd = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The -1 limit keeps trailing empty segments. For example, "a~b~J~c~d~" gives
                    // six parts with an empty last part, so it still passes the length check,
                    // whereas "a~b~J" gives three parts and is treated as an empty response.
                    final String[] Ressplit = Constants.ServiceResp.split("\\~", -1);
                    // Fewer than six segments means the label segment at index 5 is absent;
                    // passing "" routes jsonParsing to its "Something went wrong" alert.
                    if (Ressplit.length < 6) {
                        jsonParsing("");
                        return;
                    }
                    // Parsing runs before the label text is stored. Its UI work, however, is
                    // posted with a 100 ms delay.
                    jsonParsing(Ressplit[2]);

                    try {
                        // From a worker thread, runOnUiThread queues this runnable with no delay,
                        // so it runs ahead of the 100 ms runnable that installs the adapter.
                        // strSebiAgeingDate is therefore set before any row can be tapped.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                strSebiAgeingDate = Ressplit[5];
                                // The label segment must contain at least one '|' so that index 1
                                // exists. For example, "A|B|..." puts "A" and "B" into the two
                                // header labels.
                                String[] Ressplit1 = Ressplit[5].split("\\|", -1);
                                txtT7.setText(Ressplit1[0]);
                                txtT15.setText(Ressplit1[1]);
                            }
                        });
                    } catch (Exception ex) {
                        ex.getMessage();
                    }

                }
            });
            historyThrd.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return x;
    }

    /**
     * Turns one JSON object string into FutList and schedules the matching main-thread result. An
     * empty input gives an error alert, an empty "GT" array gives a "No Record Found" alert, any
     * exception gives a toast, and otherwise the adapter is installed. Each outcome stops the
     * spinner and clears the window's not-touchable flag, either directly or when the alert's OK
     * is pressed.
     */
    private void jsonParsing(String ServiceResp) {
        // The empty-string case is the one onCreateView uses for a response with too few '~'
        // segments.
        if (!ServiceResp.equals("")) {
            try {
                // Every numeric field is reformatted to exactly two decimals, so "1234.5" becomes
                // "1234.50" and "7" becomes "7.00".
                DecimalFormat df = new DecimalFormat("0.00");
                JSONObject jb = new JSONObject(ServiceResp);
                // A missing "GT" key or a malformed JSON string throws here, and the outer catch
                // shows the toast.
                JSONArray jsonArray = jb.getJSONArray("GT");
                if (jsonArray.length() != 0) {

                    // A fresh list is built for each parse, so a repeated load replaces the
                    // previous rows rather than appending to them.
                    FutList = new ArrayList<FuturePurGetSet>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final FuturePurGetSet futPur = new FuturePurGetSet();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The code is trimmed before use. A missing key, a blank value or the
                        // literal text "null" all become "NA", and the client name below follows
                        // the same rule.
                        if ((jsonObject.has(NODE_CLIENTCODE)) && (!jsonObject.getString(NODE_CLIENTCODE).trim().equals("")) && (!jsonObject.getString(NODE_CLIENTCODE).equals("null"))) {
                            String strClientCode = jsonObject.getString(NODE_CLIENTCODE).trim();
                            futPur.set_Clientcode(strClientCode);
                        } else {
                            futPur.set_Clientcode("NA");
                        }
                        if ((jsonObject.has(NODE_CLIENTNAME)) && (!jsonObject.getString(NODE_CLIENTNAME).trim().equals("")) && (!jsonObject.getString(NODE_CLIENTNAME).equals("null"))) {
                            String strClientName = jsonObject.getString(NODE_CLIENTNAME).trim();
                            futPur.set_ClientName(strClientName);
                        } else
                            futPur.set_ClientName("NA");

                        // The values "", "null" and "0" are stored as "0.00" without parsing.
                        // Anything else goes through Double.parseDouble, so non-numeric text
                        // throws and fails the whole load through the outer catch.
                        if ((jsonObject.getString(NODE_T1).equals("")) || (jsonObject.getString(NODE_T1).equals("null")) || (jsonObject.getString(NODE_T1).equals(null)) || (jsonObject.getString(NODE_T1).equals("0"))) {
                            futPur.set_T7("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T1));
                            futPur.set_T7(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T2).equals("")) || (jsonObject.getString(NODE_T2).equals("null")) || (jsonObject.getString(NODE_T2).equals(null)) || (jsonObject.getString(NODE_T2).equals("0"))) {
                            futPur.set_T15("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T2));
                            futPur.set_T15(df.format(Val));
                        }

                        // The same zero-or-parse rule applies to each of the ten columns NODE_T3
                        // to NODE_T12, stored in C3 to C12.
                        if ((jsonObject.getString(NODE_T3).equals("")) || (jsonObject.getString(NODE_T3).equals("null")) || (jsonObject.getString(NODE_T3).equals("0"))) {
                            futPur.set_C3("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T3));
                            futPur.set_C3(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T4).equals("")) || (jsonObject.getString(NODE_T4).equals("null")) || (jsonObject.getString(NODE_T4).equals("0"))) {
                            futPur.set_C4("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T4));
                            futPur.set_C4(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T5).equals("")) || (jsonObject.getString(NODE_T5).equals("null")) || (jsonObject.getString(NODE_T5).equals("0"))) {
                            futPur.set_C5("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T5));
                            futPur.set_C5(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T6).equals("")) || (jsonObject.getString(NODE_T6).equals("null")) || (jsonObject.getString(NODE_T6).equals("0"))) {
                            futPur.set_C6("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T6));
                            futPur.set_C6(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T7).equals("")) || (jsonObject.getString(NODE_T7).equals("null")) || (jsonObject.getString(NODE_T7).equals("0"))) {
                            futPur.set_C7("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T7));
                            futPur.set_C7(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T8).equals("")) || (jsonObject.getString(NODE_T8).equals("null")) || (jsonObject.getString(NODE_T8).equals("0"))) {
                            futPur.set_C8("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T8));
                            futPur.set_C8(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T9).equals("")) || (jsonObject.getString(NODE_T9).equals("null")) || (jsonObject.getString(NODE_T9).equals("0"))) {
                            futPur.set_C9("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T9));
                            futPur.set_C9(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T10).equals("")) || (jsonObject.getString(NODE_T10).equals("null")) || (jsonObject.getString(NODE_T10).equals("0"))) {
                            futPur.set_C10("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T10));
                            futPur.set_C10(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T11).equals("")) || (jsonObject.getString(NODE_T11).equals("null")) || (jsonObject.getString(NODE_T11).equals("0"))) {
                            futPur.set_C11("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T11));
                            futPur.set_C11(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_T12).equals("")) || (jsonObject.getString(NODE_T12).equals("null")) || (jsonObject.getString(NODE_T12).equals("0"))) {
                            futPur.set_C12("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_T12));
                            futPur.set_C12(df.format(Val));
                        }

                        // Stock and collateral amounts follow the same rule, with blank, "null"
                        // and "0" becoming "0.00" and other values parsed and formatted to two
                        // decimals.
                        if ((jsonObject.getString(NODE_BENSTKVAl).equals("")) || (jsonObject.getString(NODE_BENSTKVAl).equals("null")) || (jsonObject.getString(NODE_BENSTKVAl).equals("0"))) {
                            futPur.set_BenStk("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_BENSTKVAl));
                            futPur.set_BenStk(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_POASTOCK).equals("")) || (jsonObject.getString(NODE_POASTOCK).equals("null")) || (jsonObject.getString(NODE_POASTOCK).equals("0"))) {
                            futPur.set_PoaStk("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_POASTOCK));
                            futPur.set_PoaStk(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_MARGINSTK).equals("")) || (jsonObject.getString(NODE_MARGINSTK).equals("null")) || (jsonObject.getString(NODE_MARGINSTK).equals("0"))) {
                            futPur.set_MargStk("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_MARGINSTK));
                            futPur.set_MargStk(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_TOTALSTK).equals("")) || (jsonObject.getString(NODE_TOTALSTK).equals("null")) || (jsonObject.getString(NODE_TOTALSTK).equals("0"))) {
                            futPur.set_totStk("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_TOTALSTK));
                            futPur.set_totStk(df.format(Val));
                        }
                        if ((jsonObject.getString(NODE_COLLAT).equals("")) || (jsonObject.getString(NODE_COLLAT).equals("null")) || (jsonObject.getString(NODE_COLLAT).equals("0"))) {
                            futPur.set_Collat("0.00");
                        } else {
                            double Val = Double.parseDouble(jsonObject.getString(NODE_COLLAT));
                            futPur.set_Collat(df.format(Val));
                        }
                        // Text fields are stored unformatted. Blank, "null" and a literal "0" all
                        // become an empty string, so a real value of "0" shows as empty.
                        if ((jsonObject.getString(NODE_SUBGROUP).equals("")) || (jsonObject.getString(NODE_SUBGROUP).equals("null")) || (jsonObject.getString(NODE_SUBGROUP).equals("0"))) {
                            futPur.set_subGroup("");
                        } else {
                            futPur.set_subGroup(jsonObject.getString(NODE_SUBGROUP));
                        }

                        if ((jsonObject.getString(NODE_CRDRBAL).equals("")) || (jsonObject.getString(NODE_CRDRBAL).equals("null")) || (jsonObject.getString(NODE_CRDRBAL).equals("0"))) {
                            futPur.set_CurrBal("");
                        } else {
                            futPur.set_CurrBal(jsonObject.getString(NODE_CRDRBAL));
                        }
                        if ((jsonObject.getString(NODE_BRCODE).equals("")) || (jsonObject.getString(NODE_BRCODE).equals("null")) || (jsonObject.getString(NODE_BRCODE).equals("0"))) {
                            futPur.set_BrCode("");
                        } else {
                            futPur.set_BrCode(jsonObject.getString(NODE_BRCODE));
                        }
                        if ((jsonObject.getString(NODE_FAMILY).equals("")) || (jsonObject.getString(NODE_FAMILY).equals("null")) || (jsonObject.getString(NODE_FAMILY).equals("0"))) {
                            futPur.set_Family("");
                        } else {
                            futPur.set_Family(jsonObject.getString(NODE_FAMILY));
                        }

                        // The opening date is converted only when it is not blank, "null" or "0";
                        // otherwise the row stores an empty string.
                        if ((!jsonObject.getString(NODE_OPENDATE).equals("")) && (!jsonObject.getString(NODE_OPENDATE).equals("null")) && (!jsonObject.getString(NODE_OPENDATE).equals("0"))) {
                            try {
                                String strDueDate = jsonObject.getString(NODE_OPENDATE).trim();
                                // Only the first ten characters are kept, so any time part after a
                                // yyyy-MM-dd date is dropped before it is rewritten as dd/MM/yyyy.
                                // A value shorter than ten characters makes substring throw, which
                                // fails the whole load through the outer catch.
                                strDueDate = strDueDate.substring(0, 10);
                                d1 = new SimpleDateFormat("yyyy-MM-dd").parse(strDueDate);
                                datesend = new SimpleDateFormat("dd/MM/yyyy").format(d1);
                                futPur.set_openDate(datesend);
                            } catch (ParseException e) {
                                e.getMessage();
                            }

                        } else
                            futPur.set_openDate("");

                        FutList.add(futPur);
                    }

                    // Views can only be touched on the main thread, so this work is posted to the
                    // main looper. By then FutList is complete, because this post happens after
                    // the loop ends.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached during the delay; without this
                            // guard, getActivity() and getContext() below would be null.
                            if (getActivity() == null) {
                                return;
                            }
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            FutureList.setEnabled(true);
                            editsearch.setEnabled(true);
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            // Clearing FLAG_NOT_TOUCHABLE lets the window accept touches again.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is created over the freshly built list each time data
                            // loads.
                            custAdaFuturePurchase = new CustAdaFuturePurchase(getActivity(), FutList);
                            FutureList.setAdapter(custAdaFuturePurchase);
                            // Re-applies any search text typed while loading, because the
                            // watcher's earlier calls had no adapter to filter.
                            if (editsearch.getText().length() > 0) {
                                custAdaFuturePurchase.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                            }
                        }
                    }, 100);


                } else {
                    // An empty "GT" array shows a non-cancelable alert after 1000 ms, so the user
                    // must press OK to dismiss it.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");

                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // With no rows, the report area is hidden; the other outcomes
                                    // make it visible.
                                    ReportLayout.setVisibility(View.GONE);
                                }
                            });
                            alertDialog.show();

                        }

                    }, 1000);
                }
            } catch (Exception ex) {
                // Any parsing error, including a missing key, non-numeric text or a short date,
                // ends up here. The report area is still shown, and the user gets a toast.
                ex.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        ReportLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Toast.makeText(getContext(), "Something went wrong.Please try again Later.", Toast.LENGTH_SHORT).show();
                    }
                }, 100);
            }
        } else {
            // The empty-response case uses a non-cancelable alert; its OK button stops the spinner
            // and restores touch input.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Alert");

                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong.Please try again Later.");

                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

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

    /**
     * Builds a new popup on each tap and fills it from the tapped row plus the label texts kept
     * from the response. Any exception, such as a label segment with fewer than twelve parts, is
     * caught; the popup is then not shown, and the spinner is stopped after 100 ms.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            final Dialog Futuredialog = new Dialog(getContext(), R.style.Theme_Dialog);
            Futuredialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Futuredialog.setCancelable(true);
            Futuredialog.setContentView(R.layout.popup_futurepurchase_detailview);

            TextView ClientCode = (TextView) Futuredialog.findViewById(R.id.lblClientCode);
            TextView GCDetailView = (TextView) Futuredialog.findViewById(R.id.GCDetail);


            TextView T1View = (TextView) Futuredialog.findViewById(R.id.lblT1);
            TextView T2View = (TextView) Futuredialog.findViewById(R.id.lblT2);
            TextView T3View = (TextView) Futuredialog.findViewById(R.id.lblT3);
            TextView T4View = (TextView) Futuredialog.findViewById(R.id.lblT4);
            TextView T5View = (TextView) Futuredialog.findViewById(R.id.lblT5);
            TextView T6View = (TextView) Futuredialog.findViewById(R.id.lblT6);
            TextView T7View = (TextView) Futuredialog.findViewById(R.id.lblT7);
            TextView T8View = (TextView) Futuredialog.findViewById(R.id.lblT8);
            TextView T9View = (TextView) Futuredialog.findViewById(R.id.lblT9);
            TextView T10View = (TextView) Futuredialog.findViewById(R.id.lblT10);
            TextView T11View = (TextView) Futuredialog.findViewById(R.id.lblT11);
            TextView T12View = (TextView) Futuredialog.findViewById(R.id.lblT12);

            TextView T3Amount = (TextView) Futuredialog.findViewById(R.id.txtT3);
            TextView T4Amount = (TextView) Futuredialog.findViewById(R.id.txtT4);
            TextView T5Amount = (TextView) Futuredialog.findViewById(R.id.txtT5);
            TextView T6Amount = (TextView) Futuredialog.findViewById(R.id.txtT6);
            TextView T7Amount = (TextView) Futuredialog.findViewById(R.id.txtT7);
            TextView T8Amount = (TextView) Futuredialog.findViewById(R.id.txtT8);
            TextView T9Amount = (TextView) Futuredialog.findViewById(R.id.txtT9);
            TextView T10Amount = (TextView) Futuredialog.findViewById(R.id.txtT10);
            TextView T11Amount = (TextView) Futuredialog.findViewById(R.id.txtT11);
            TextView T12Amount = (TextView) Futuredialog.findViewById(R.id.txtT12);

            TextView BenStkVal = (TextView) Futuredialog.findViewById(R.id.txtbenStkVal);
            TextView PoaStkVal = (TextView) Futuredialog.findViewById(R.id.txtPoaStkVal);
            TextView MargStkVal = (TextView) Futuredialog.findViewById(R.id.txtMargStkVal);
            TextView TotStkVal = (TextView) Futuredialog.findViewById(R.id.txtTotStkVal);
            TextView CollalVal = (TextView) Futuredialog.findViewById(R.id.txtCollalVal);
            TextView SubGroupVal = (TextView) Futuredialog.findViewById(R.id.txtSubGroup);

            TextView AccDateVal = (TextView) Futuredialog.findViewById(R.id.txtAccDate);
            TextView CurrDrCrVal = (TextView) Futuredialog.findViewById(R.id.txtCurrDrCr);
            TextView BrCodeVal = (TextView) Futuredialog.findViewById(R.id.txtBrCode);
            TextView FamilyVal = (TextView) Futuredialog.findViewById(R.id.txtFamily);

            FuturePurGetSet obj;
            // The adapter position indexes FutList directly.
            obj = FutList.get(i);
            // Tells the adapter which row was tapped, presumably so it can mark that row.
            custAdaFuturePurchase.setSelectedIndex(i);

            ClientCode.setText(obj.get_Clientcode());
            GCDetailView.setText(obj.get_ClientName());

            // The two generic labels receive the row's first two net values, read through get_T7
            // and get_T15.
            T1View.setText(obj.get_T7());
            T2View.setText(obj.get_T15());

            // Indices 2 to 11 are used, so the string must have at least twelve '|'-separated
            // parts. With eleven or fewer, the array access throws and the catch below runs
            // instead of showing the popup.
            String[] strSebiAgeing = strSebiAgeingDate.split("\\|", -1);
            T3View.setText(strSebiAgeing[2]);
            T4View.setText(strSebiAgeing[3]);
            T5View.setText(strSebiAgeing[4]);
            T6View.setText(strSebiAgeing[5]);
            T7View.setText(strSebiAgeing[6]);
            T8View.setText(strSebiAgeing[7]);
            T9View.setText(strSebiAgeing[8]);
            T10View.setText(strSebiAgeing[9]);
            T11View.setText(strSebiAgeing[10]);
            T12View.setText(strSebiAgeing[11]);

            // Each value is prefixed with " : " so that, for example, "0.00" displays as " : 0.00"
            // next to its label.
            T3Amount.setText(" : " + obj.get_C3());
            T4Amount.setText(" : " + obj.get_C4());
            T5Amount.setText(" : " + obj.get_C5());
            T6Amount.setText(" : " + obj.get_C6());
            T7Amount.setText(" : " + obj.get_C7());
            T8Amount.setText(" : " + obj.get_C8());
            T9Amount.setText(" : " + obj.get_C9());
            T10Amount.setText(" : " + obj.get_C10());
            T11Amount.setText(" : " + obj.get_C11());
            T12Amount.setText(" : " + obj.get_C12());

            BenStkVal.setText(" : " + obj.get_BenStk());
            PoaStkVal.setText(" : " + obj.get_PoaStk());
            MargStkVal.setText(" : " + obj.get_MargStk());
            TotStkVal.setText(" : " + obj.get_totStk());
            CollalVal.setText(" : " + obj.get_Collat());
            SubGroupVal.setText(" : " + obj.get_subGroup());

            CurrDrCrVal.setText(" : " + obj.get_CurrBal());
            AccDateVal.setText(" : " + obj.get_openDate());
            BrCodeVal.setText(" : " + obj.get_BrCode());
            FamilyVal.setText(" : " + obj.get_Family());

            // The popup is shown only after every field is filled; an exception before this point
            // means no popup appears.
            Futuredialog.show();
        } catch (Exception ex) {
            // The failure path only stops the spinner, posted to the main looper after 100 ms; no
            // message is shown to the user.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                }
            }, 100);
        }
    }


}
