/*
 * Shows one report, chosen by the global Constants.ToolbarName, as a list of rows with column
 * totals, built from the shared response text in Constants.ServiceResp. onCreateView sets the
 * column headers, the JSON keys to read and the spinner choices for that report. A background
 * thread then parses the JSON part at the middle index of the '~'-split response to fill the
 * initial list. Picking a spinner entry parses the part at that entry's offset into the second
 * half instead. jsonParsing turns the "GT" array into TurnGetSet rows and posts the list, the
 * loader stop and the totals to the main thread, so views are only touched there. The NODE_N* keys
 * and the number format df are set once in onCreateView and read by every later parse.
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

public class DropDownFragment2 extends Fragment {

    View view;
    Spinner spnExch;
    TextView tv, txt1, txt2, txt3, txt4, txt5;
    ListView listView1;
    RotateLoading progressBar1;
    /**
     * Pieces of Constants.ServiceResp split on '|'; the list-building cases scan them for tagged
     * spinner entries.
     */
    String[] respPieces;
    ArrayAdapter<String> dataAdapter;
    /**
     * Spinner entries. The fixed exchange names below are used only by the two Top reports; every
     * other report replaces this list with tagged pieces from the response.
     */
    List<String> exchData;
    /**
     * Fixed spinner entries used by the Scrip Wise POS report in place of the tagged pieces.
     */
    List<String> exchClScripPos;
    /**
     * Rows currently shown in listView1. It is reassigned only inside runnables posted to the main
     * looper, which is also where the totals read it.
     */
    List<TurnGetSet> ArryList;
    CustAdaDrop3 custAdaDrop3;
    /**
     * JSON keys that jsonParsing reads into node1 to node4 of each row. onCreateView remaps N2 to
     * N4 per report, so node2 is not always the "N2" field.
     */
    String NODE_N1 = "N1";
    String NODE_N2 = "N2";
    String NODE_N3 = "N3";
    String NODE_N4 = "N4";
    TextView textview1,textview2,textview3,textview4;
    Handler h;

    public Handler handler = null;
    /**
     * Shared formatter for the node3 and node4 cells and for the totals. It gives two decimals by
     * default, with US symbols and no grouping, so its output parses back with Double.parseDouble.
     * The two POS reports swap it for a whole-number pattern.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_drop_down_fragment2, container, false);

        // Every setup step runs inside this try. An exception skips the remaining steps, but the
        // inflated view is still returned.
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

            // Default spinner entries. Any report outside the two Top cases builds its own list
            // before the adapter is created.
            exchData = new ArrayList<String>();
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
            exchClScripPos = new ArrayList<String>();
            exchClScripPos.add("Futures");
            exchClScripPos.add("Option");
            exchClScripPos.add("Net");



            // The trimmed report name picks the headers, which header columns are hidden, the JSON
            // key mapping and the spinner source. A name matching no case leaves the spinner
            // without an adapter and the keys at N1 to N4.
            switch (Constants.ToolbarName.trim()) {
                case "Top Clients":
                    txt1.setText("Clients");
                    txt2.setText("Turn");
                    txt3.setText("Trades");
                    // For the Top reports, node2 reads N3 and node3 reads N4. NODE_N4 stays "N4",
                    // so node4 repeats N4, but its header column is hidden.
                    NODE_N2 = "N3";
                    NODE_N3= "N4";
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);

                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Top Scripts":
                    txt1.setText("Scripts");
                    txt2.setText("Turn");
                    txt3.setText("Trades");
                    NODE_N2 = "N3";
                    NODE_N3= "N4";
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Client Wise MTM":
                case "Client Wise MTM Options":
                    txt1.setText("ClientCode");
                    txt2.setText("ClientName");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    // A limit of -1 keeps trailing empty pieces, so a response ending in '|' still
                    // yields an empty last piece, which the prefix test then drops.
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();

                    for (int i = 0; i < respPieces.length; i++) {
                        // The prefix is tested on the trimmed piece, but replace runs on the
                        // untrimmed piece and removes every "L_" in it. For example, " L_NSE"
                        // becomes " NSE", keeping its leading space.
                        if(respPieces[i].trim().startsWith("L_")){
                            exchData.add(respPieces[i].replace("L_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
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
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();

                    for (int i = 0; i < respPieces.length; i++) {
                        if(respPieces[i].trim().startsWith("L_")){
                            exchData.add(respPieces[i].replace("L_",""));
                        }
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
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();

                    for (int i = 0; i < respPieces.length; i++) {
                        if(respPieces[i].trim().startsWith("L_")){
                            exchData.add(respPieces[i].replace("L_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Scrip Wise POS":
                    // The "#" pattern prints whole numbers with no decimals, so a quantity of 12.7
                    // is shown as "13". It applies to both cells and totals.
                    df = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
                    txt1.setText("Scrip Code");
                    txt2.setText("Scrip Name");
                    txt3.setText("Qty");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();

                    for (int i = 0; i < respPieces.length; i++) {
                        if(respPieces[i].trim().startsWith("L_")){
                            exchData.add(respPieces[i].replace("L_",""));
                        }
                    }
                    // The tagged pieces are still collected into exchData, but this spinner is
                    // filled from the fixed Futures, Option and Net entries. The spinner position
                    // is what indexes the JSON part, so these three map to the first three parts
                    // of the second half.
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchClScripPos);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Client Wise POS":
                    df = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
                    txt1.setText("ClientCode");
                    txt2.setText("ClientName");
                    txt3.setText("Qty");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(View.GONE);
                    txt5.setVisibility(View.GONE);
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();

                    for (int i = 0; i < respPieces.length; i++) {
                        if(respPieces[i].trim().startsWith("L_")){
                            exchData.add(respPieces[i].replace("L_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Client Wise Prev. Span":
                    // The span reports read N6 into node2, N4 into node3 and N5 into node4. This
                    // gives three numeric columns, and only txt5 is hidden.
                    NODE_N2="N6";
                    NODE_N3="N4";
                    NODE_N4="N5";
                    txt1.setText("Client");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(View.GONE);
                    respPieces = null;
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();

                    for (int i = 0; i < respPieces.length; i++) {
                        // Span reports tag their spinner entries with "P_" rather than "L_". Apart
                        // from that, the filtering matches the MTM cases.
                        if(respPieces[i].trim().startsWith("P_")){
                            exchData.add(respPieces[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Scrip Wise Prev. Span":
                    NODE_N2="N6";
                    NODE_N3="N4";
                    NODE_N4="N5";
                    txt1.setText("Scrip");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(View.GONE);
                    respPieces = null;
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();
                    for (int i = 0; i < respPieces.length; i++) {
                        if(respPieces[i].trim().startsWith("P_")){
                            exchData.add(respPieces[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Branch Wise Prev. Span":
                    NODE_N2="N6";
                    NODE_N3="N4";
                    NODE_N4="N5";
                    txt1.setText("Branch");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(View.GONE);
                    respPieces = null;
                    respPieces = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<String>();
                    for (int i = 0; i < respPieces.length; i++) {
                        if(respPieces[i].trim().startsWith("P_")){
                            exchData.add(respPieces[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
            }

            // The marquee label is hidden at first and only shown when a load finds no rows.
            // setSelected(true) keeps its scrolling active while it is visible.
            tv = (TextView) view.findViewById(R.id.lblmarquee);
            tv.setVisibility(View.GONE);
            tv.setSelected(true);
            // The loader runs until a posted runnable stops it: either the delayed result post,
            // the empty-data post or a failure post.
            progressBar1.start();

            // Each spinner selection reparses a different JSON part of the same stored response.
            // No new data is fetched here.
            spnExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    try {

                        int pos=-1;
                        // '~' splits the response into parts. The code treats the second half of
                        // these parts as JSON, one part per spinner entry.
                        String[] parts = Constants.ServiceResp.split("\\~", -1);
                        // These numbers are not used as indexes. They only separate known report
                        // names from unknown ones, which stay at -1.
                        switch (Constants.ToolbarName.trim()) {
                            case "Top Clients":
                                pos = 0;
                                break;
                            case "Top Scripts":
                                pos = 1;
                                break;
                            case "Client Wise MTM":
                                pos = 2;
                                break;
                            case "Branch MTM":
                                pos = 3;
                                break;
                            case "Scrip Wise MTM":
                                pos = 4;
                                break;
                            case "Client Wise POS":
                                pos = 5;
                                break;
                            case "Scrip Wise POS":
                                pos = 6;
                                break;
                            case "Client Wise MTM Options":
                                pos = 7;
                                break;
                            case "Client Wise Prev. Span":
                                pos = 8;
                                break;
                            case "Scrip Wise Prev. Span":
                                pos = 9;
                                break;
                            case "Branch Wise Prev. Span":
                                pos = 10;
                                break;

                        }

                        // Every known report takes the same branch. An unknown name (pos -1)
                        // parses nothing, yet the loader below is still restarted.
                        switch (pos) {
                            case 9:
                            case 8:
                            case 7:
                            case 6:
                            case 5:
                            case 4:
                            case 3:
                            case 2:
                            case 0:
                            case 1:
                            case 10:
                                try {

                                    // The second half of the response holds the JSON per spinner entry
                                    pos = position + (parts.length / 2);
                                    // Example: 6 '~' parts give a half of 3, so spinner position 2
                                    // reads parts[5]. A position past the end throws
                                    // ArrayIndexOutOfBoundsException, which lands in the catch
                                    // below.
                                    jsonParsing(parts[pos]);
                                } catch (Exception ex) {
                                    // The listener may run on the main thread, but the stop is
                                    // still posted, so it runs after the loader restart below.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                        }
                                    });
                                }
                                break;
                        }
                        // jsonParsing only posts its UI updates and then returns, and a failed
                        // lookup posts its own stop. This restart therefore comes before any
                        // posted stop.
                        tv.setVisibility(View.GONE);
                        tv.setSelected(true);
                        progressBar1.start();
                    }catch (Exception e){
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The first load runs off the main thread, so the initial JSON parse does not block
            // the UI. Views are changed only through main-looper posts.
            Thread thread = new Thread(){
                @Override
                public void run() {

                    try{
                        String data="";

                        int pos=-1;
                        // Same '~' split as the spinner listener. The part chosen below matches
                        // what spinner position 0 would read.
                        String[] parts = Constants.ServiceResp.split("\\~", -1);
                        // The three span reports share one value. As in the listener, the numbers
                        // only separate known names from unknown ones.
                        switch (Constants.ToolbarName.trim()) {
                            case "Top Clients":
                                pos = 0;
                                break;
                            case "Top Scripts":
                                pos = 1;
                                break;
                            case "Client Wise MTM":
                                pos = 2;
                                break;
                            case "Client Wise MTM Options":
                                pos = 3;
                                break;
                            case "Branch MTM":
                                pos = 4;
                                break;
                            case "Scrip Wise MTM":
                                pos = 5;
                                break;
                            case "Client Wise POS":
                                pos = 6;
                                break;
                            case "Scrip Wise POS":
                                pos = 7;
                                break;
                            case "Scrip Wise Prev. Span":
                            case "Branch Wise Prev. Span":
                            case "Client Wise Prev. Span":
                                pos = 8;
                                break;

                        }

                        // Every known report reads parts[length/2]. With 6 parts that is parts[3],
                        // the first part of the second half. An unknown name falls back to
                        // parts[1], and an index out of range throws into the silent catch below.
                        switch (pos) {
                            case 8:
                            case 7:
                            case 6:
                            case 5:
                            case 4:
                            case 3:
                            case 2:
                            case 0:
                            case 1:
                                data =parts[parts.length/2];
                                break;
                            default:
                                data =parts[1];
                                break;
                        }

                        // An empty part means there is no data. After 500 ms the marquee label is
                        // shown and the loader stops, and jsonParsing is not called.
                        if(data.equals(""))
                        {
                            Handler delay = new Handler(Looper.getMainLooper());
                            delay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv.setVisibility(View.VISIBLE);
                                    progressBar1.stop();
                                }
                            }, 500);
                        }
                        else {
                            // jsonParsing runs on this background thread. It only builds rows here
                            // and hands them to the main thread by posting.
                            jsonParsing(data);
                        }
                    }catch (Exception e){
                    }


                }
            };

            // The thread is started only after the spinner listener is attached. The NODE_* keys
            // and df it reads are already final at this point.
            thread.start();

        } catch (Exception ex) {
        }

        // Returned even when setup failed partway, so the fragment always has a view, possibly
        // with an unset spinner.
        return view;
    }

    /**
     * Parses one JSON part into TurnGetSet rows and posts the result to the main thread. There are
     * three outcomes: rows with totals, an empty list with the label shown, or an empty list after
     * any parsing exception. It can be called from the background thread or from the spinner
     * listener.
     */
    private void jsonParsing(String data) {


        try {

            // A malformed part, or one without a "GT" array, throws here and goes straight to the
            // catch, which clears the list.
            JSONObject obj = new JSONObject(data);
            JSONArray data1 = obj.getJSONArray("GT");

            // The rows are built off the main thread and only handed over inside the posted
            // runnable, so ArryList is never filled in place.
            final List<TurnGetSet> rows = new ArrayList<TurnGetSet>();
            if (data1.length() != 0) {

                for (int i = 0; i < data1.length(); i++) {

                    TurnGetSet model = new TurnGetSet();

                    JSONObject obj1 = data1.getJSONObject(i);
                    // node1 keeps the raw text. A missing key, a blank value or the literal text
                    // "null" all become "".
                    if (!obj1.has(NODE_N1) || obj1.getString(NODE_N1).trim().equals("") || obj1.getString(NODE_N1).equals("null"))
                        model.set_node1("");
                    else
                        model.set_node1(obj1.getString(NODE_N1));

                    // node2 is stored unformatted, even when it holds a number such as the Top
                    // reports' turnover. The totals parse it from this raw text.
                    if (!obj1.has(NODE_N2) || obj1.getString(NODE_N2).trim().equals("") || obj1.getString(NODE_N2).equals("null")||obj1.getString(NODE_N2).equals(null))
                        model.set_node2("");
                    else
                        model.set_node2(obj1.getString(NODE_N2));

                    if (!obj1.has(NODE_N3) || obj1.getString(NODE_N3).trim().equals("") || obj1.getString(NODE_N3).equals("null")||obj1.getString(NODE_N3).equals(null))
                        model.set_node3("");
                    else {
                        // The cell is parsed and reformatted with df, so "1234.5" becomes
                        // "1234.50" by default. Non-numeric text throws NumberFormatException, and
                        // the whole part then falls to the catch, which shows an empty list.
                        Double amt = Double.parseDouble(obj1.getString(NODE_N3));

                        model.set_node3(df.format(amt));
                    }


                    if (!obj1.has(NODE_N4) || obj1.getString(NODE_N4).trim().equals("") || obj1.getString(NODE_N4).equals("null")||obj1.getString(NODE_N4).equals(null))
                        model.set_node4("");
                    else {
                        // Same parse and format as node3. For the Top reports this reads N4 again,
                        // so a bad N4 fails the row twice over.
                        Double amt = Double.parseDouble(obj1.getString(NODE_N4));
                        model.set_node4(df.format(amt));
                    }


                    rows.add(model);
                }

                // Results are shown after a 1000 ms delay on the main looper, not immediately.
                Handler delay = new Handler(Looper.getMainLooper());
                delay.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The list is swapped only here, on the main thread, before the adapter is
                        // rebuilt from it.
                        ArryList = rows;
                        custAdaDrop3 = new  CustAdaDrop3(getActivity(), ArryList);
                        listView1.setAdapter(custAdaDrop3);


                        progressBar1.stop();

                        // All four totals are made visible again, because an earlier run may have
                        // hidden textview3 or textview4.
                        textview1.setVisibility(View.VISIBLE);
                        textview2.setVisibility(View.VISIBLE);
                        textview3.setVisibility(View.VISIBLE);
                        textview4.setVisibility(View.VISIBLE);

                        try {

                            double turn = 0;
                            double trd = 0;
                            double amt = 0;
                            double span =0;
                            double spanFuture=0,spanOption=0;
                            // The totals depend on the report name. A name matching no case leaves
                            // the totals visible with their previous text.
                            switch (Constants.ToolbarName.trim()) {
                                case "Client Wise Prev. Span":
                                case "Branch Wise Prev. Span":
                                case "Scrip Wise Prev. Span":
                                    // The totals are written on every pass, so after the loop they
                                    // hold the full sums. A blank value counts as 0.
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        // span sums the raw node2 text. Blank cells count as 0,
                                        // and a non-numeric cell throws, which ends the totals at
                                        // that row.
                                        span += parseAmount(ArryList.get(i).get_node2());
                                        // node3 and node4 hold df-formatted text, so values are
                                        // rounded before they are summed. For example, cells
                                        // "1.00" and "2.50" give 3.50. The US symbols let the
                                        // formatted text parse back.
                                        spanFuture+=parseAmount(ArryList.get(i).get_node3());
                                        spanOption+=parseAmount(ArryList.get(i).get_node4());
                                        textview1.setText(df.format(span));
                                        textview2.setText(df.format(spanFuture));
                                        textview3.setText(df.format(spanOption));
                                        textview4.setVisibility(View.GONE);
                                    }
                                    break;
                                // The MTM and POS reports total a single column, node3, into
                                // textview2.
                                case "Client Wise POS":
                                case "Branch MTM":
                                case "Scrip Wise POS":
                                case "Scrip Wise MTM":
                                case "Client Wise MTM":
                                case "Client Wise MTM Options":
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        // With the POS "#" format, node3 already holds whole
                                        // numbers. For example, 10.4 and 4.6 are stored as "10"
                                        // and "5", and they sum to "15", not "15" from 15.0
                                        // directly.
                                        amt += parseAmount(ArryList.get(i).get_node3());
                                    }
                                    // textview1 is blanked rather than hidden, and textview3 and
                                    // textview4 are hidden.
                                    textview1.setText("");
                                    textview2.setText(df.format(amt));
                                    textview3.setVisibility(View.GONE);
                                    textview4.setVisibility(View.GONE);
                                    break;
                                // Turnover comes from node2, which holds raw N3. Trades come from
                                // node3, which holds N4 formatted with two decimals.
                                case "Top Clients":
                                case "Top Scripts":
                                    for (int i = 0; i < ArryList.size(); i++) {
                                        turn += parseAmount(ArryList.get(i).get_node2());
                                        trd += parseAmount(ArryList.get(i).get_node3());
                                    }
                                    textview1.setText(df.format(turn));
                                    textview2.setText(df.format(trd));
                                    textview3.setVisibility(View.GONE);
                                    textview4.setVisibility(View.GONE);
                                    break;
                            }

                        }catch (Exception e){
                        }
                    }
                }, 1000);

            }else {
                // An empty "GT" array still installs an empty adapter, so rows from a previous
                // selection are removed.
                Handler delay = new Handler(Looper.getMainLooper());

                delay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArryList = rows;
                        custAdaDrop3 = new  CustAdaDrop3(getActivity(), ArryList);
                        listView1.setAdapter(custAdaDrop3);

                        // The marquee label serves as the no-data message for this case.
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);

                        progressBar1.stop();
                        // The totals are cleared, but their visibility is left as the last run set
                        // it.
                        textview1.setText("");
                        textview2.setText("");
                        textview3.setText("");
                        textview4.setText("");
                    }
                }, 1000);
            }


        }catch (Exception e){
            // Any exception while parsing lands here. The empty result is posted without the 1000
            // ms delay used on success.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A new empty list is used, so ArryList is never null after a failure.
                    ArryList = new ArrayList<TurnGetSet>();
                    custAdaDrop3 = new  CustAdaDrop3(getActivity(), ArryList);
                    listView1.setAdapter(custAdaDrop3);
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
     * A blank or all-whitespace value counts as 0, and "12.5" gives 12.5. Non-numeric text throws
     * NumberFormatException, which the totals try block catches, leaving the totals as far as they
     * had got.
     */
    private static double parseAmount(String value) {
        return value.trim().isEmpty() ? 0 : Double.parseDouble(value);
    }
}
