/*
 * Fills a report screen from the shared Constants.ServiceResp string, configured by the current
 * Constants.ToolbarName. onCreateView picks column labels, JSON keys and number format from that
 * name, then fills the spinner with either the "P_" parts of the "|"-split response or a fixed
 * Futures/Option/Net list. The response is also split on "~". A background thread parses section 1
 * at start-up, and each spinner pick at position i parses section i + 1. jsonParsing builds rows
 * on the calling thread and posts all list, label and total updates to the main looper after a
 * delay. ArryList, the NODE_ keys and df are shared between setup, parsing and those posted
 * runnables.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.Common.TurnGetSet;
import com.welvobex.CustomAdapter.CustAdaDrop3;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one report built from Constants.ServiceResp: a spinner of sections, a list of rows from
 * the "GT" array of the chosen section, and totals below the list. Every parsing failure is caught
 * and clears the list and totals.
 */
public class DropDownFragment extends Fragment {
    ListView listView1;
    /**
     * Rows most recently parsed. The posted runnables read this field when they run, not when they
     * are posted.
     */
    List<TurnGetSet> ArryList;
    Spinner spnExch;
    CustAdaDrop3 custAdaTurnover;
    ArrayAdapter<String> dataAdapter;
    List<String> exchData, exchClScripPos;
    /**
     * Parts of ServiceResp split on "|". It is only used to build the spinner entries.
     */
    String temp[];
    RotateLoading progressBar1;
    TextView tv, textview1, textview2, textview3, textview4;
    View view;
    TextView txt1, txt2, txt3, txt4, txt5;
    /**
     * JSON keys read into the four row columns. Setup may remap N2 to N4 per report before any
     * parsing, so parsing must not start earlier.
     */
    String NODE_N1 = "N1";
    String NODE_N2 = "N2";
    String NODE_N3 = "N3";
    String NODE_N4 = "N4";
    Handler h;
    /**
     * Formats the N3 and N4 columns and the totals. The stored row strings are parsed again by
     * parseAmount, so this format must stay readable by Double.parseDouble.
     */
    DecimalFormat df;
    public Handler handler = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_drop_down, container, false);
        try {
            listView1 = (ListView) view.findViewById(R.id.lstRakStockMrgn);
            spnExch = (Spinner) view.findViewById(R.id.spnExch);
            progressBar1 = (RotateLoading) view.findViewById(R.id.basic);
            txt1 = (TextView) view.findViewById(R.id.txt1);
            txt2 = (TextView) view.findViewById(R.id.txt2);
            txt3 = (TextView) view.findViewById(R.id.txt3);
            txt4 = (TextView) view.findViewById(R.id.txt4);
            txt5 = (TextView) view.findViewById(R.id.txt5);
            textview1 = (TextView) view.findViewById(R.id.txttot1);
            textview2 = (TextView) view.findViewById(R.id.txttot2);
            textview3 = (TextView) view.findViewById(R.id.txttot3);
            textview4 = (TextView) view.findViewById(R.id.txttot4);
            // Default spinner entries. Every named report below replaces this list, so it survives
            // only when ToolbarName matches no case, and then no adapter is ever set on the
            // spinner.
            exchData = new ArrayList<>();
            exchData.add("OverAll");
            exchData.add("BSE");
            exchData.add("NSE");
            exchData.add("NSEF");
            exchData.add("MCX");
            exchData.add("NCDX");
            exchData.add("NSEC");
            exchData.add("MCXD");
            exchData.add("BSEM");
            exchData.add("BSEC");
            exchData.add("BSEF");
            exchData.add("MCXC");
            exchData.add("NSEL");
            // US symbols keep "." as the decimal separator whatever the device locale, so "0.00"
            // turns 1234.5 into "1234.50" and parseAmount can read it back.
            df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            // Entries used by the two POS reports instead of the parsed "P_" names. Positions 0, 1
            // and 2 still map to sections 1, 2 and 3.
            exchClScripPos = new ArrayList<>();
            exchClScripPos.add("Futures");
            exchClScripPos.add("Option");
            exchClScripPos.add("Net");

            // Trimmed so a name with surrounding spaces still matches. A name with no case keeps
            // the N1..N4 keys, the two-decimal format and the default header text.
            switch (Constants.ToolbarName.trim()) {
                case "Scrip Wise Prev. Span":
                    // Prev. Span rows take column 2 from N6, column 3 from N4 and column 4 from
                    // N5. Only N4 and N5 go through df; the N6 value is kept as received.
                    NODE_N2 = "N6";
                    NODE_N3 = "N4";
                    NODE_N4 = "N5";
                    txt1.setText("Scrip");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    // A limit of -1 keeps trailing empty parts, so the part count matches the
                    // number of "|" separators plus one.
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        // The test trims, but the added value does not, and replace removes every
                        // "P_", not only the prefix. For example, "P_NSE" becomes "NSE" and "
                        // P_BSE" becomes " BSE".
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Branch Wise Prev. Span":
                    NODE_N2 = "N6";
                    NODE_N3 = "N4";
                    NODE_N4 = "N5";
                    txt1.setText("Branch");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Client Wise Prev. Span":
                    NODE_N2 = "N6";
                    NODE_N3 = "N4";
                    NODE_N4 = "N5";
                    txt1.setText("Client");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Scrip Wise POS":
                    // The "#" pattern drops all decimals, so quantities and their total show as
                    // whole numbers. For example, 12.7 shows as "13".
                    df = new DecimalFormat("#");
                    txt1.setText("Scrip Code");
                    txt2.setText("Scrip Name");
                    txt3.setText("Qty");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    // The "P_" list built just above is not shown for POS. The spinner offers
                    // Futures, Option and Net instead.
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchClScripPos);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Client Wise POS":
                    df = new DecimalFormat("#");
                    txt1.setText("Client Code");
                    txt2.setText("Client Name");
                    txt3.setText("Qty");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchClScripPos);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Scrip Wise MTM":
                    txt1.setText("Scrip");
                    txt2.setText("Scrip Name");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Branch MTM":
                    txt1.setText("Branch");
                    txt2.setText("Branch Name");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Client Wise MTM Options":
                case "Client Wise MTM":
                    txt1.setText("ClientCode");
                    txt2.setText("ClientName");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Top Scripts":
                    txt1.setText("Scripts");
                    txt2.setText("Turn");
                    txt3.setText("Trades");
                    // Top reports read Turn from N3 and Trades from N4. NODE_N4 stays "N4", so
                    // column 4 repeats the Trades value formatted with df.
                    NODE_N2 = "N3";
                    NODE_N3 = "N4";
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);

                    break;
                case "Top Clients":
                    txt1.setText("Clients");
                    txt2.setText("Turn");
                    txt3.setText("Trades");
                    NODE_N2 = "N3";
                    NODE_N3 = "N4";
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for (int a = 0; a < temp.length; a++) {
                        if (temp[a].trim().startsWith("P_"))
                            exchData.add(temp[a].replace("P_", ""));
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);

                    break;


            }

            // Label shown only when there is nothing to list. It starts hidden while the progress
            // spinner runs.
            tv = view.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            // Selecting the label lets it scroll if its layout sets marquee ellipsizing.
            tv.setSelected(true);
            progressBar1.start();
            // Selections arrive on the main thread, so jsonParsing here builds the rows there and
            // still posts its UI work for later.
            spnExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Section 0, the text before the first "~", is never parsed as JSON.
                        // Position 0 reads section 1, the same section the start-up thread parses.
                        // An index past the last section throws, and the catch below leaves the
                        // screen unchanged.
                        final String[] mainServResp = Constants.ServiceResp.split("\\~", -1);
                        jsonParsing(mainServResp[i + 1]);
                        tv.setVisibility(View.GONE);
                        tv.setSelected(true);
                        // This runs before any runnable that jsonParsing posted, because those run
                        // only after this callback returns. The progress bar is therefore
                        // restarted first and stopped later by the parse result.
                        progressBar1.start();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Splitting and parsing happen off the main thread. Only the posted runnables touch
            // views.
            new Thread() {
                public void run() {
                    try {
                        final String[] mainServResp = Constants.ServiceResp.split("\\~", -1);
                        // A response with no "~" is treated like an empty section 1. For example,
                        // "abc" splits into one part, so nullStr becomes "".
                        String nullStr = mainServResp.length > 1 ? mainServResp[1] : "";
                        if (nullStr.equals("")) {
                            // With no data, the empty label appears and the progress bar stops
                            // after 500 ms. The list and totals stay untouched.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setVisibility(View.VISIBLE);
                                    progressBar1.stop();
                                }
                            }, 500);
                        } else {
                            // Called on this worker thread, so the row loop in jsonParsing runs
                            // off the main thread.
                            jsonParsing(mainServResp[1]);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.getMessage();
        }
        return view;
    }

    /**
     * Reads the "GT" array of one section into rows, using the current NODE_ keys and df, and
     * posts the display of those rows and their totals 1000 ms later. It may be called from the
     * worker thread or the main thread.
     */
    private void jsonParsing(final String enqrSerResponse) {
        try {
            JSONObject jsonObj = new JSONObject(enqrSerResponse);
            // A section that is not a JSON object, or that lacks "GT", throws here and reaches the
            // clearing path at the end.
            JSONArray jsonGT = jsonObj.getJSONArray("GT");

            final List<TurnGetSet> rows = new ArrayList<>();

            // An empty "GT" shows an empty list and the empty label, and blanks all four totals.
            if (jsonGT.length() == 0 && !enqrSerResponse.trim().equals("")) {
                ArryList = rows;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaTurnover = new CustAdaDrop3(getActivity(), ArryList);
                        listView1.setAdapter(custAdaTurnover);
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        textview1.setText("");
                        textview2.setText("");
                        textview3.setText("");
                        textview4.setText("");
                    }
                }, 1000);
            } else {
                // A single non-numeric N3 or N4 value makes Double.parseDouble throw. That
                // abandons all rows of the section, and the list is cleared.
                for (int k = 0; k < jsonGT.length(); k++) {
                    TurnGetSet node = new TurnGetSet();
                    JSONObject objLevel1 = jsonGT.getJSONObject(k);
                    // org.json returns "null" from getString for a JSON null, so that text, an
                    // empty value and a missing key all become "".
                    if (objLevel1.has(NODE_N1) && !objLevel1.getString(NODE_N1).equals("") && !objLevel1.getString(NODE_N1).equals("null"))
                        node.set_node1(objLevel1.getString(NODE_N1));
                    else
                        node.set_node1("");
                    if (objLevel1.has(NODE_N2) && !objLevel1.getString(NODE_N2).equals("") && !objLevel1.getString(NODE_N2).equals("null"))
                        node.set_node2(objLevel1.getString(NODE_N2));
                    else
                        node.set_node2("");
                    // Numeric columns are normalised through df. For example, "-3.456" is stored
                    // as "-3.46" with "0.00", or as "-3" with "#".
                    if (objLevel1.has(NODE_N3) && !objLevel1.getString(NODE_N3).equals("") && !objLevel1.getString(NODE_N3).equals("null"))
                        node.set_node3(df.format(Double.parseDouble(objLevel1.getString(NODE_N3))));
                    else
                        node.set_node3("");
                    if (objLevel1.has(NODE_N4) && !objLevel1.getString(NODE_N4).equals("") && !objLevel1.getString(NODE_N4).equals("null"))
                        node.set_node4(df.format(Double.parseDouble(objLevel1.getString(NODE_N4))));
                    else
                        node.set_node4("");
                    rows.add(node);
                }
                // Set before posting. If another parse replaces ArryList within the 1000 ms delay,
                // this runnable shows the newer rows.
                ArryList = rows;

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custAdaTurnover = new CustAdaDrop3(getActivity(), ArryList);
                        listView1.setAdapter(custAdaTurnover);
                        progressBar1.stop();
                        try {
                            // All four totals are made visible first. Each report then hides the
                            // ones it does not use, which undoes hiding left by an earlier report.
                            textview1.setVisibility(View.VISIBLE);
                            textview2.setVisibility(View.VISIBLE);
                            textview3.setVisibility(View.VISIBLE);
                            textview4.setVisibility(View.VISIBLE);
                            switch (Constants.ToolbarName.trim()) {
                                case "Scrip Wise Prev. Span":
                                    double totTLDiff = 0, totCSpExp = 0, totPSpExp = 0;
                                    // totals are shown after each row is added
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        // Totals parse the stored strings again. A row stored as
                                        // "" counts as 0. textview4 is hidden because these views
                                        // have three numeric columns.
                                        totTLDiff += parseAmount(ArryList.get(i).get_node2());
                                        totCSpExp += parseAmount(ArryList.get(i).get_node3());
                                        totPSpExp += parseAmount(ArryList.get(i).get_node4());
                                        textview1.setText(df.format(totTLDiff));
                                        textview2.setText(df.format(totCSpExp));
                                        textview3.setText(df.format(totPSpExp));
                                        textview4.setVisibility(View.GONE);
                                    }
                                    break;
                                case "Branch Wise Prev. Span":
                                    // These totals were declared in the first case and share the
                                    // switch block's scope. They must be assigned here because
                                    // that declaration's initialiser runs only when the first case
                                    // is taken.
                                    totTLDiff = 0;
                                    totCSpExp = 0;
                                    totPSpExp = 0;
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        totTLDiff += parseAmount(ArryList.get(i).get_node2());
                                        totCSpExp += parseAmount(ArryList.get(i).get_node3());
                                        totPSpExp += parseAmount(ArryList.get(i).get_node4());
                                        textview1.setText(df.format(totTLDiff));
                                        textview2.setText(df.format(totCSpExp));
                                        textview3.setText(df.format(totPSpExp));
                                        textview4.setVisibility(View.GONE);
                                    }
                                    break;
                                case "Client Wise Prev. Span":
                                    totTLDiff = 0;
                                    totCSpExp = 0;
                                    totPSpExp = 0;
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        totTLDiff += parseAmount(ArryList.get(i).get_node2());
                                        totCSpExp += parseAmount(ArryList.get(i).get_node3());
                                        totPSpExp += parseAmount(ArryList.get(i).get_node4());
                                        textview1.setText(df.format(totTLDiff));
                                        textview2.setText(df.format(totCSpExp));
                                        textview3.setText(df.format(totPSpExp));
                                        textview4.setVisibility(View.GONE);
                                    }
                                    break;
                                case "Client Wise MTM Options":
                                case "Scrip Wise MTM":
                                case "Client Wise MTM":
                                case "Scrip Wise POS":
                                case "Client Wise POS":
                                case "Branch MTM":
                                    // Only column 3 is totalled for these reports. For example,
                                    // rows "10.50" and "-2.25" give 8.25, shown as "8.25", or as
                                    // "8" for POS, where df is "#".
                                    double totVal = 0;
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        totVal += parseAmount(ArryList.get(i).get_node3());
                                    }
                                    textview1.setText("");
                                    // The total sits under column 3, so the first total view is
                                    // blanked rather than hidden to keep the columns aligned.
                                    textview2.setText(df.format(totVal));
                                    textview3.setVisibility(View.GONE);
                                    textview4.setVisibility(View.GONE);
                                    break;
                                case "Top Scripts":
                                case "Top Clients":
                                    // Column 2 holds the raw N3 text and column 3 the N4 value
                                    // formatted by df. Both are summed through parseAmount.
                                    double settlePrice = 0, totTurover = 0;
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        settlePrice += parseAmount(ArryList.get(i).get_node2());
                                        totTurover += parseAmount(ArryList.get(i).get_node3());
                                    }
                                    textview1.setText(df.format(settlePrice));
                                    textview2.setText(df.format(totTurover));

                                    textview3.setVisibility(View.GONE);
                                    textview4.setVisibility(View.GONE);
                                    break;
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Any failure before posting, whether in JSON, a missing key or a number, ends here.
            e.getMessage();
            // Posted without delay, so the cleared list can replace the rows and totals of an
            // earlier section at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArryList = new ArrayList<>();
                    custAdaTurnover = new CustAdaDrop3(getActivity(), ArryList);
                    listView1.setAdapter(custAdaTurnover);
                    progressBar1.stop();
                    textview1.setText("");
                    textview2.setText("");
                    textview3.setText("");
                    textview4.setText("");
                }
            });
        }
    }

    /**
     * A blank string counts as 0, matching the "" stored for missing or null values.
     * Double.parseDouble ignores surrounding whitespace, so " 5.00 " reads as 5.0. Non-numeric
     * text throws.
     */
    private static double parseAmount(String value) {
        return value.trim().isEmpty() ? 0 : Double.parseDouble(value);
    }
}
