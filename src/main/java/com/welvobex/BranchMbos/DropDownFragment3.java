/*
 * Shows one report table whose headers, JSON keys, number format and spinner entries are picked
 * from the current toolbar title, with the data taken from the shared response text in Constants.
 * The response is split on "~" into segments. onCreateView starts a worker thread that parses one
 * segment chosen by the report kind, and each spinner selection parses the segment at its position
 * plus one. jsonParsing turns a segment's GT array into TurnGetSet rows and posts the list, its
 * adapter and the column totals to the main thread. The NODE_ keys and df are set in onCreateView
 * before the spinner listener and the thread exist, and both parse paths read them, so they must
 * be chosen first.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Takes no arguments: every setting is read from Constants.ToolbarName and Constants.ServiceResp
 * when the view is created, so both must hold the report before this fragment is shown.
 */
public class DropDownFragment3 extends Fragment {
    View view;
    /**
     * Number format for columns 3 and 4 and for the totals. It gives two decimals by default, or
     * whole numbers in the two POS modes, where "#" rounds half-even, so 2.5 becomes 2 and 3.5
     * becomes 4.
     */
    DecimalFormat df;
    Handler h;
    ArrayAdapter<String> dataAdapter;
    Spinner spnExch;
    LinearLayout spnLay;
    /**
     * Pieces of ServiceResp split on "|", used only to build the spinner names.
     */
    String[] temp;
    /**
     * exchData starts as a fixed exchange list. The MTM, POS and Top cases replace it with names
     * read from the response, and the POS cases fill the spinner from exchClScripPos instead.
     */
    List<String> exchData,exchClScripPos;


    /**
     * Rows currently shown by listView1. It is replaced only inside runnables on the main thread,
     * each time with a new list.
     */
    List<TurnGetSet> ArryList;
    CustAdaDrop3 custAdaTurnover;
    ListView listView1;
    /**
     * Marquee label that is shown when a parse yields no rows or fails.
     */
    TextView tv;
    /**
     * Column headers. Columns 4 and 5 are hidden in most modes.
     */
    TextView txt1,txt2,txt3,txt4,txt5;
    /**
     * Total cells under the list. Which ones show, and what they hold, depends on the report kind.
     */
    TextView textview1, textview2, textview3, textview4;
    RotateLoading progressBar1;

    /**
     * JSON keys read into columns 1 to 4 of each row. onCreateView remaps some of them for the Top
     * and Prev. Span reports before any parse runs.
     */
    String NODE_N1="N1";
    String NODE_N2="N2";
    String NODE_N3="N3";
    String NODE_N4="N4";

    public Handler handler = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_drop_down_fragment3, container, false);
        // An exception anywhere below skips the rest of the setup, but the inflated view is still
        // returned.
        try {
            listView1 = (ListView)view.findViewById(R.id.lstRakStockMrgn);
            spnExch = (Spinner) view.findViewById(R.id.spnExch);
            progressBar1  = (RotateLoading) view.findViewById(R.id.basic);
            spnLay = (LinearLayout) view.findViewById(R.id.exchSel);


            txt1  = (TextView) view.findViewById(R.id.txt1);
            txt2  = (TextView) view.findViewById(R.id.txt2);
            txt3  = (TextView) view.findViewById(R.id.txt3);
            txt4  = (TextView) view.findViewById(R.id.txt4);
            txt5  = (TextView) view.findViewById(R.id.txt5);

            textview1= (TextView) view.findViewById(R.id.txttot1);
            textview2= (TextView) view.findViewById(R.id.txttot2);
            textview3= (TextView) view.findViewById(R.id.txttot3);
            textview4= (TextView) view.findViewById(R.id.txttot4);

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
            // Locale.US keeps the decimal separator a dot. This matters because the totals parse
            // these formatted strings back with Double.parseDouble.
            df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

            exchClScripPos = new ArrayList<>();
            exchClScripPos.add("Futures");
            exchClScripPos.add("Option");
            exchClScripPos.add("Net");


            // trim() makes surrounding spaces in the title harmless, but the case text must
            // otherwise match exactly. An unmatched title keeps the default headers, keys and
            // format, and the spinner gets no adapter.
            switch (Constants.ToolbarName.trim()) {
                case "Client Wise POS":
                    // Quantities show as whole numbers, so 12.7 appears as "13" in both cells and
                    // totals. This format uses the device's default locale symbols.
                    df = new DecimalFormat("#");
                    txt1.setText("Client Code");
                    txt2.setText("Client Name");
                    txt3.setText("Qty");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);

                    temp = null;
                    // The -1 limit keeps empty trailing pieces. Only pieces that start with "P_"
                    // after trimming become names, with every "P_" removed, so "P_NSE" gives NSE.
                    // A piece " P_X" passes the trimmed test but keeps its leading space as " X".
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();

                    for(int i=0;i<temp.length;i++) {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    // The spinner shows the three fixed entries Futures, Option and Net rather
                    // than the response names. Selecting entry i parses "~" segment i + 1, as in
                    // every mode.
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchClScripPos);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Scrip Wise POS":
                    df = new DecimalFormat("#");
                    txt1.setText("Scrip Code");
                    txt2.setText("Scrip Name");
                    txt3.setText("Qty");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();

                    for(int i=0;i<temp.length;i++) {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchClScripPos);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;

                case "Client Wise MTM Options":
                case "Client Wise MTM":
                    txt1.setText("ClientCode");
                    txt2.setText("ClientName");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();

                    for(int i=0;i<temp.length;i++) {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    // The spinner lists the names read from the response, in order, so position k
                    // in this list loads "~" segment k + 1.
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Branch MTM":
                    txt1.setText("Branch");
                    txt2.setText("Branch Name");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();

                    for(int i=0;i<temp.length;i++)
                    {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Scrip Wise MTM":
                    txt1.setText("Scrip");
                    txt2.setText("Branch Name");
                    txt3.setText("Amt");
                    txt2.setGravity(Gravity.START);
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);
                    temp = null;
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();

                    for(int i=0;i<temp.length;i++)
                    {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Top Clients":
                    txt1.setText("Clients");
                    txt2.setText("Turn");
                    txt3.setText("Trades");
                    // Top reports read column 2 from key N3 as raw text and column 3 from key N4.
                    // Column 4 keeps key N4 as well, so columns 3 and 4 carry the same formatted
                    // number.
                    NODE_N2="N3";
                    NODE_N3="N4";
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();

                    for(int i=0;i<temp.length;i++)
                    {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;
                case "Top Scripts":
                    txt1.setText("Scripts");
                    txt2.setText("Turn");
                    txt3.setText("Trades");

                    NODE_N2="N3";
                    NODE_N3="N4";
                    txt4.setVisibility(GONE);
                    txt5.setVisibility(GONE);
                    temp = Constants.ServiceResp.split("\\|", -1);
                    exchData = new ArrayList<>();
                    for(int i=0;i<temp.length;i++)
                    {
                        if(temp[i].trim().startsWith("P_")){
                            exchData.add(temp[i].replace("P_",""));
                        }
                    }
                    dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, exchData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnExch.setAdapter(dataAdapter);
                    break;

                case "Client Wise Prev. Span":
                    // Prev. Span hides the spinner row and sets no adapter, so only the worker
                    // thread's segment is parsed. Columns 2 to 4 read keys N8, N6 and N7.
                    spnLay.setVisibility(GONE);
                    NODE_N2="N8";
                    NODE_N3="N6";
                    NODE_N4="N7";
                    txt1.setText("Exch");
                    txt2.setText("TL Diff");
                    txt3.setText("C. Sp. Exp.");
                    txt4.setText("P. Sp. Exp.");
                    txt5.setVisibility(GONE);
                    break;
            }

            // The label starts hidden. setSelected(true) is what lets a marquee TextView scroll.
            tv = (TextView) view.findViewById(R.id.lblmarquee);
            tv.setVisibility(GONE);
            tv.setSelected(true);
            // The loader keeps turning until a posted runnable stops it.
            progressBar1.start();

            spnExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Position i maps to "~" segment i + 1, so segment 0 is never parsed here.
                        // An index past the end throws before anything changes, leaving the old
                        // rows on screen. Spinner also reports its initial selection once laid
                        // out, so this runs for position 0 without a tap.
                        String[] temp1 = Constants.ServiceResp.split("\\~", -1);
                        jsonParsing(temp1[i + 1]);
                        // These lines run after jsonParsing returns but before any runnable it
                        // posted, since those run later on this same main thread. The label stays
                        // hidden and the loader turns until that update arrives.
                        tv.setVisibility(GONE);
                        tv.setSelected(true);
                        progressBar1.start();


                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Chooses and parses the first segment off the main thread. It can overlap the
            // spinner's own first selection, and because each parse posts its own update, the list
            // shows whichever update runs last.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String temp2 = "";
                        String[] temp = Constants.ServiceResp.split("\\~", -1);

                        // With fewer than two segments nothing is chosen and temp2 stays "". With
                        // five segments, Prev. Span takes index 3 (second to last), the listed
                        // reports take index 5 / 2 = 2, and any other title takes index 1.
                        if (temp.length > 1) switch (Constants.ToolbarName.trim()) {
                            case "Client Wise Prev. Span":
                                temp2 = temp[temp.length - 2];
                                break;
                            case "Top Clients":
                            case "Top Scripts":
                            case "Branch MTM":
                            case "Client Wise MTM Options":
                            case "Client Wise MTM":
                            case "Scrip Wise POS":
                            case "Client Wise POS":
                            case "Scrip Wise MTM":
                                temp2 = temp[temp.length / 2];
                                break;
                            default:
                                temp2 = temp[1];
                                break;
                        }

                        // An empty segment, or no segment at all, shows the label and stops the
                        // loader after 0.5 s, leaving the list and totals untouched. The update is
                        // posted because this runs on the worker thread.
                        if (temp2.equals("")) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv.setVisibility(View.VISIBLE);
                                            progressBar1.stop();
                                        }
                                    }, 500);
                        } else

                            jsonParsing(temp2);

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            };
            thread.start();

        }catch(Exception ex) {
            ex.getMessage();
        }
        return view;
    }

    /**
     * Parses {"GT":[...]} into rows, mapping the keys NODE_N1 to NODE_N4 onto four columns. This
     * may be called from the worker thread or from the UI thread, and all view updates are posted
     * to the main looper, the rows after 1 s.
     */
    private void jsonParsing(String ServiceResp) {
        try {
            TurnGetSet TGS;
            // A segment that is not a JSON object, or that lacks a "GT" array, throws here and
            // lands in the final catch, which shows an empty list.
            JSONObject json = new JSONObject(ServiceResp);
            JSONArray GT = json.getJSONArray("GT");
            // A fresh list is built on every parse. The delayed runnables assign it to the field
            // on the main thread when they run.
            final List<TurnGetSet> rows = new ArrayList<>();
            // An empty GT array means no rows: the posted update shows an empty list and the
            // label, and blanks all four totals.
            if (GT.length() == 0 && !ServiceResp.trim().equals("")) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ArryList = rows;
                                custAdaTurnover= new CustAdaDrop3(getActivity(), ArryList);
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
                for (int i = 0; i < GT.length(); i++) {
                    TGS = new TurnGetSet();
                    JSONObject Obj = GT.getJSONObject(i);

                    // A key counts only if it is present, not blank and not the text "null";
                    // getString returns a JSON null as that text. Columns 1 and 2 keep the text
                    // unchanged. A missing or rejected key stores "", which the totals later count
                    // as 0.
                    if (Obj.has(NODE_N1) && !Obj.getString(NODE_N1).trim().equals("") && !Obj.getString(NODE_N1).equals("null")) {
                        TGS.set_node1(Obj.getString(NODE_N1));
                    } else
                        TGS.set_node1("");

                    if (Obj.has(NODE_N2) && !Obj.getString(NODE_N2).trim().equals("") && !Obj.getString(NODE_N2).equals("null")) {
                        TGS.set_node2(Obj.getString(NODE_N2));
                    } else
                        TGS.set_node2("");

                    if (Obj.has(NODE_N3) && !Obj.getString(NODE_N3).trim().equals("") && !Obj.getString(NODE_N3).equals("null")) {
                        // Columns 3 and 4 are parsed and reformatted with df, so "1234.567"
                        // becomes "1234.57" under the two-decimal format. A value that is not a
                        // number throws, which sends the whole parse to the empty-list catch.
                        TGS.set_node3(df.format(Double.parseDouble(Obj.getString(NODE_N3))));
                    } else
                        TGS.set_node3("");

                    if (Obj.has(NODE_N4) && !Obj.getString(NODE_N4).trim().equals("") && !Obj.getString(NODE_N4).equals("null")) {
                        TGS.set_node4(df.format(Double.parseDouble(Obj.getString(NODE_N4))));
                    } else
                        TGS.set_node4("");

                    rows.add(TGS);
                }

                // The rows appear 1 s later. The runnable reads Constants.ToolbarName when it
                // runs, not when the rows were built.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ArryList = rows;
                                custAdaTurnover= new CustAdaDrop3(getActivity(), ArryList);
                                listView1.setAdapter(custAdaTurnover);
                                progressBar1.stop();
                                double TtNode2 = 0;
                                double TtNode3 = 0;
                                double TtNode4 = 0;
                                try {
                                    // All four total views are made visible first, and some cases
                                    // then hide the ones they do not fill.
                                    textview1.setVisibility(VISIBLE);
                                    textview2.setVisibility(VISIBLE);
                                    textview3.setVisibility(VISIBLE);
                                    textview4.setVisibility(VISIBLE);

                                    // A title matching no case leaves the totals visible with
                                    // their earlier text.
                                    switch (Constants.ToolbarName.trim()) {
                                        case "Client Wise MTM Options":
                                        case "Client Wise MTM":
                                        case "Branch MTM":
                                        case "Scrip Wise MTM":
                                        case "Scrip Wise POS":
                                        case "Client Wise POS":
                                            // The total is the sum of column 3. Rows whose column
                                            // 3 was stored as "" count as 0.
                                            for (int i=0;i<ArryList.size();i++){
                                                TtNode3 = TtNode3 + parseAmount(ArryList.get(i).get_node3());
                                            }
                                            textview1.setText("");
                                            // Totals add up the already formatted cells, so
                                            // rounding happens before summing. With the
                                            // whole-number format, two rows of 2.6 show as "3"
                                            // each and the total reads "6", not "5".
                                            textview2.setText(df.format(TtNode3));
                                            textview3.setVisibility(GONE);
                                            textview4.setVisibility(GONE);
                                            break;
                                        case "Client Wise Prev. Span":
                                        case "Scrip Wise Prev. Span":
                                        case "Branch Wise Prev. Span":
                                            // These totals are rewritten inside the loop, so after
                                            // the last row they hold the full sums; a "" value
                                            // counts as 0. With no rows the totals keep their
                                            // earlier text, and textview4 stays visible.
                                            for (int i=0;i<ArryList.size();i++){
                                                TtNode2 = TtNode2 + parseAmount(ArryList.get(i).get_node2());
                                                TtNode3 = TtNode3 + parseAmount(ArryList.get(i).get_node3());
                                                TtNode4 = TtNode4 + parseAmount(ArryList.get(i).get_node4());
                                                textview1.setText(df.format(TtNode2));
                                                textview2.setText(df.format(TtNode3));
                                                textview3.setText(df.format(TtNode4));
                                                textview4.setVisibility(GONE);
                                            }
                                            break;
                                        case "Top Clients":
                                        case "Top Scripts":
                                            // Column 2 holds the raw N3 text here, so it is parsed
                                            // as is. Text that is not a number throws and is
                                            // caught below before either total text is set.
                                            for (int i=0;i<ArryList.size();i++){
                                                TtNode2 = TtNode2 + parseAmount(ArryList.get(i).get_node2());
                                                TtNode3 = TtNode3 + parseAmount(ArryList.get(i).get_node3());
                                            }
                                            textview1.setText(df.format(TtNode2));
                                            textview2.setText(df.format(TtNode3));
                                            textview3.setVisibility(GONE);
                                            textview4.setVisibility(GONE);
                                            break;

                                    }
                                }catch (Exception ex){
                                    ex.getMessage();
                                }
                            }
                        }, 1000);
            }
        } catch(Exception ex){
            ex.getMessage();
            // Runs on any parse failure, from either thread. It is posted without delay, so it can
            // reach the screen before a 1 s update from the other parse path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArryList = new ArrayList<>();
                    custAdaTurnover= new CustAdaDrop3(getActivity(), ArryList);
                    listView1.setAdapter(custAdaTurnover);
                    tv.setVisibility(View.VISIBLE);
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
     * Treats blank text as 0 so that empty cells count as zero in the totals. Any other text that
     * is not a number throws NumberFormatException to the caller.
     */
    private static double parseAmount(String value) {
        return value.trim().isEmpty() ? 0 : Double.parseDouble(value);
    }
}
