/*
 * Shows a list of client records whose figures come from a cached service response, with a search
 * box that filters the list and a popup that shows one record in detail. onCreateView wires the
 * views, starts a spinner and launches a worker thread that splits Constants.ServiceResp and hands
 * the JSON part to jsonParsing. jsonParsing turns each element of the "GT" array into a SebiGetSet
 * whose fields are already-formatted strings, then posts back to the main thread to attach the
 * adapter or show the empty-state text. ArrList and custAdaSebiDet are filled by that parse, and
 * later read by the search watcher and onItemClick, so both only work once loading has finished.
 */
package com.welvobex.BranchMbos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.SebiGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the list's item click listener, so onItemClick runs for taps on rows built
 * by CustAdaSebiDet from ArrList.
 */
public class ShortfallDetailsFragment extends Fragment implements AdapterView.OnItemClickListener{

     /**
      * Root view inflated in onCreateView; every widget below is looked up from it and it is what
      * onCreateView returns.
      */
     View x ;
     /**
      * Empty-state text, hidden at start and made visible only when the "GT" array has no
      * elements.
      */
     TextView tv ;
     LinearLayout ReportLayout;
     ImageView ImgSubmit, PdfSubit;
     String str, StrMethodName;
     public Handler handler = null;

     ListView UltDelList;
    /**
     * Stays null until the main-thread runnable in jsonParsing creates it after a successful,
     * non-empty parse; the search watcher and onItemClick both depend on it.
     */
    CustAdaSebiDet custAdaSebiDet;
     /**
      * Rebuilt on the worker thread by each jsonParsing call and read on the main thread by the
      * adapter and onItemClick; row positions index straight into it.
      */
     List<SebiGetSet> ArrList;
     /**
      * Started in onCreateView before parsing begins; each outcome of jsonParsing (rows, empty
      * array, exception) posts a stop on the main thread.
      */
     RotateLoading  progressBar1;
     String checkService = "";
     boolean pdfshare = false;
     String resp = "";
     String checkbackpressed = "";

     SwipeRefreshLayout mSwipeRefreshLayout;

     /**
      * Search box whose text, lowercased, is pushed to the adapter's filter after every edit.
      */
     EditText editsearch;

      /**
       * JSON key names read from each element of the "GT" array, one key per SebiGetSet field;
       * jsonParsing uses each key for both the presence check and the value read.
       */
      final String NODE_CLIENTCODE = "CCLIENTCODE", NODE_CLIENTNAME = "CCLIENTNAME", NODE_MTFBAL = "NMTFBALANCE",
            NODE_MTFCOLL = "NSEBIMTFCOLLATERAL", NODE_SHORTAMT = "NSHORTFALLAMT", NOTHERBALANCE = "NOTHERBALANCE",
            NFINALBALANCE = "NFINALBALANCE", NSEBIMTFCOLLATBVAL = "NSEBIMTFCOLLATBVAL", NSEBIMTFDEMATSTK = "NSEBIMTFDEMATSTK",
            NSEBIMTFDEMATBVAL = "NSEBIMTFDEMATBVAL", NCOLLATERAL = "NCOLLATERAL", NCOLLATBVAL = "NCOLLATBVAL",
            NDEMATSTK = "NDEMATSTK", NDEMATBVAL = "NDEMATBVAL", NPOASTK = "NPOASTK", NPOABVAL = "NPOABVAL",
            NSEBIMTFPOASTK = "NSEBIMTFPOASTK", NSEBIMTFPOABVAL = "NSEBIMTFPOABVAL", NTOTALMTFSTK = "NTOTALMTFSTK",
            NTOTALMTFBSTK = "NTOTALMTFBSTK", NTOTALNORMALSTK = "NTOTALNORMALSTK", NTOTALBNORMALSTK = "NTOTALBNORMALSTK",
            NTOTALSTK = "NTOTALSTK", NTOTALBSTK = "NTOTALBSTK", NAPPPER = "NAPPPER", NSHORTEXCESSPER = "NSHORTEXCESSPER",
            NSHORTEXAMT = "NSHORTEXAMT", NFUNDEDSTOCK = "NFUNDEDSTOCK", NFUNDEDSTOCKPER = "NFUNDEDSTOCKPER",
            NFUNDEDSTOCKATCOST = "NFUNDEDSTOCKATCOST", NSEBIMTFFUNDEDSTOCKPER = "NSEBIMTFFUNDEDSTOCKPER",
            NREVERSECOLLATERAL = "NREVERSECOLLATERAL", NREVERSEFINANCE = "NREVERSEFINANCE", NSHORTDEMATSTK = "NSHORTDEMATSTK",
            NSHORTPOASTOCK = "NSHORTPOASTOCK", NSHORTLEDBALANCE = "NSHORTLEDBALANCE", NVARMARGIN = "NVARMARGIN";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        x = inflater.inflate(R.layout.fragment_sebi_details, container, false);
        // Any exception during view lookup or listener setup is caught here, and the root view is
        // still returned, possibly with parts left unwired.
        try {

            UltDelList = x.findViewById(R.id.lstUltDel);
            PdfSubit = x.findViewById(R.id.pdf);
            ReportLayout = x.findViewById(R.id.reportLayout);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);


            tv = x.findViewById(R.id.lblmarquee);
            // Hidden until jsonParsing finds an empty array; the non-empty path never touches it.
            tv.setVisibility(View.GONE);

            UltDelList.setOnItemClickListener(this);
            // Started before the worker thread so the spinner is visible for the whole parse plus
            // the one-second delay that follows it.
            progressBar1.start();
            // The third '~'-separated part of the cached service response holds the JSON payload
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // A limit of -1 keeps trailing empty parts, so "a~b~" yields three parts with
                    // an empty third one; new JSONObject("") then throws inside jsonParsing, whose
                    // catch stops the spinner.
                    String[] resp = Constants.ServiceResp.split("\\~", -1);
                    // Runs on the worker thread, so jsonParsing must post every view change to the
                    // main looper rather than touch widgets directly.
                    jsonParsing(resp[2]);
                }

            });
            // The thread is not stored, joined or interrupted; it runs to completion even if the
            // fragment's view goes away first.
            thread.start();

            editsearch.addTextChangedListener(new TextWatcher() {

                // Runs after each edit; an edit made before the adapter exists hits a null
                // custAdaSebiDet, and the resulting NullPointerException is caught below, so that
                // keystroke filters nothing.
                public void afterTextChanged(Editable arg0) {
                    try {

                        // Lowercased with the device's default locale before it reaches the
                        // adapter, so the adapter receives the same case for "ABC" and "abc".
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        // Filtering is delegated entirely to CustAdaSebiDet; this fragment keeps
                        // no filtered copy of its own.
                        custAdaSebiDet.filter(text);
                    }catch (Exception ex){
                        // The message is read and discarded, so a failed filter call leaves the
                        // list as it was with nothing logged.
                        ex.getMessage();
                    }

                }

                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }
            });



        } catch (Exception e) {
            e.getMessage();
        }
        // Returned whether or not the try block completed, so the fragment always gets a view.
        return x;
    }

    /**
     * Parses resp on the calling worker thread into a fresh ArrList, then schedules the UI update
     * on the main looper; it never throws, because every failure ends in the catch below.
     */
    private void jsonParsing(String resp){
        JSONArray jsonArray = null;

        try {
            JSONObject obj = new JSONObject(resp);
            // getJSONArray throws when "GT" is missing or is not an array, which skips straight to
            // the catch and leaves the list unset.
            jsonArray = obj.getJSONArray("GT");

            // Assigned before the loop fills it, but the main-thread runnable that reads it is
            // only posted after the loop ends.
            ArrList = new ArrayList<>();

            // A zero-length array takes the else branch and shows the empty-state text instead of
            // creating an adapter.
            if(jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    SebiGetSet ListData = new SebiGetSet();

                    JSONObject jsonObjectData = null;
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // parse rather than skipping that row.
                    jsonObjectData = jsonArray.getJSONObject(i);

                    // Each field follows the same rule: use the value only if the key exists and
                    // its text is neither "" nor "null"; a JSON null comes back from getString as
                    // the text "null", so it falls to the default too.
                    if (jsonObjectData.has(NODE_CLIENTCODE) && !jsonObjectData.getString(NODE_CLIENTCODE).equals("") && !jsonObjectData.getString(NODE_CLIENTCODE).equals("null")) {
                        // Text fields are trimmed, so " AB12 " is stored as "AB12".
                        ListData.set_clientCode(jsonObjectData.getString(NODE_CLIENTCODE).trim());
                    }else {
                        ListData.set_clientCode("");
                    }
                    if (jsonObjectData.has(NODE_CLIENTNAME) && !jsonObjectData.getString(NODE_CLIENTNAME).equals("") && !jsonObjectData.getString(NODE_CLIENTNAME).equals("null")) {
                        ListData.set_clientName(jsonObjectData.getString(NODE_CLIENTNAME).trim());
                    }else {
                        ListData.set_clientName("");
                    }
                    // Numeric fields are trimmed, parsed and reformatted with df, for example
                    // "12.5" becomes 12.5 and then "12.50"; text that is not a number throws
                    // NumberFormatException and ends the whole parse in the catch.
                    if (jsonObjectData.has(NODE_MTFBAL) && !jsonObjectData.getString(NODE_MTFBAL).equals("") && !jsonObjectData.getString(NODE_MTFBAL).equals("null")) {
                        ListData.set_mtfBal(df.format(Double.parseDouble(jsonObjectData.getString(NODE_MTFBAL).trim())));
                    }else {
                        // The four figures shown in the dialog header default to "0.00", so a row
                        // always shows a number there.
                        ListData.set_mtfBal("0.00");
                    }
                    if (jsonObjectData.has(NODE_MTFCOLL) && !jsonObjectData.getString(NODE_MTFCOLL).equals("") && !jsonObjectData.getString(NODE_MTFCOLL).equals("null")) {
                        ListData.set_mtfColl(df.format(Double.parseDouble(jsonObjectData.getString(NODE_MTFCOLL).trim())));
                    }else {
                        ListData.set_mtfColl("0.00");
                    }
                    if (jsonObjectData.has(NODE_SHORTAMT) && !jsonObjectData.getString(NODE_SHORTAMT).equals("") && !jsonObjectData.getString(NODE_SHORTAMT).equals("null")) {
                        ListData.set_shortAmt(df.format(Double.parseDouble(jsonObjectData.getString(NODE_SHORTAMT).trim())));
                    }else {
                        ListData.set_shortAmt("0.00");
                    }

                    // From here on, missing fields default to "" instead of "0.00", so the dialog
                    // shows just ": " for them.
                    if (jsonObjectData.has(NOTHERBALANCE) && !jsonObjectData.getString(NOTHERBALANCE).equals("") && !jsonObjectData.getString(NOTHERBALANCE).equals("null")) {
                        ListData.setNOTHERBALANCE(df.format(Double.parseDouble(jsonObjectData.getString(NOTHERBALANCE).trim())));
                    }else {
                        ListData.setNOTHERBALANCE("");
                    }
                    if (jsonObjectData.has(NFINALBALANCE) && !jsonObjectData.getString(NFINALBALANCE).equals("") && !jsonObjectData.getString(NFINALBALANCE).equals("null")) {
                        ListData.setNFINALBALANCE(df.format(Double.parseDouble(jsonObjectData.getString(NFINALBALANCE).trim())));
                    }else {
                        ListData.setNFINALBALANCE("");
                    }
                    if (jsonObjectData.has(NSEBIMTFCOLLATBVAL) && !jsonObjectData.getString(NSEBIMTFCOLLATBVAL).equals("") && !jsonObjectData.getString(NSEBIMTFCOLLATBVAL).equals("null")) {
                        ListData.setNSEBIMTFCOLLATBVAL(df.format(Double.parseDouble(jsonObjectData.getString(NSEBIMTFCOLLATBVAL).trim())));
                    }else {
                        ListData.setNSEBIMTFCOLLATBVAL("");
                    }
                    if (jsonObjectData.has(NSEBIMTFDEMATSTK) && !jsonObjectData.getString(NSEBIMTFDEMATSTK).equals("") && !jsonObjectData.getString(NSEBIMTFDEMATSTK).equals("null")) {
                        ListData.setNSEBIMTFDEMATSTK(df.format(Double.parseDouble(jsonObjectData.getString(NSEBIMTFDEMATSTK).trim())));
                    }else {
                        ListData.setNSEBIMTFDEMATSTK("");
                    }
                    if (jsonObjectData.has(NSEBIMTFDEMATBVAL) && !jsonObjectData.getString(NSEBIMTFDEMATBVAL).equals("") && !jsonObjectData.getString(NSEBIMTFDEMATBVAL).equals("null")) {
                        ListData.setNSEBIMTFDEMATBVAL(df.format(Double.parseDouble(jsonObjectData.getString(NSEBIMTFDEMATBVAL).trim())));
                    }else {
                        ListData.setNSEBIMTFDEMATBVAL("");
                    }
                    if (jsonObjectData.has(NCOLLATERAL) && !jsonObjectData.getString(NCOLLATERAL).equals("") && !jsonObjectData.getString(NCOLLATERAL).equals("null")) {
                        ListData.setNCOLLATERAL(df.format(Double.parseDouble(jsonObjectData.getString(NCOLLATERAL).trim())));
                    }else {
                        ListData.setNCOLLATERAL("");
                    }
                    if (jsonObjectData.has(NDEMATSTK) && !jsonObjectData.getString(NDEMATSTK).equals("") && !jsonObjectData.getString(NDEMATSTK).equals("null")) {
                        ListData.setNDEMATSTK(df.format(Double.parseDouble(jsonObjectData.getString(NDEMATSTK).trim())));
                    }else {
                        ListData.setNDEMATSTK("");
                    }
                    if (jsonObjectData.has(NDEMATBVAL) && !jsonObjectData.getString(NDEMATBVAL).equals("") && !jsonObjectData.getString(NDEMATBVAL).equals("null")) {
                        ListData.setNDEMATBVAL(df.format(Double.parseDouble(jsonObjectData.getString(NDEMATBVAL).trim())));
                    }else {
                        ListData.setNDEMATBVAL("");
                    }
                    if (jsonObjectData.has(NPOASTK) && !jsonObjectData.getString(NPOASTK).equals("") && !jsonObjectData.getString(NPOASTK).equals("null")) {
                        ListData.setNPOASTK(df.format(Double.parseDouble(jsonObjectData.getString(NPOASTK).trim())));
                    }else {
                        ListData.setNPOASTK("");
                    }
                    if (jsonObjectData.has(NPOABVAL) && !jsonObjectData.getString(NPOABVAL).equals("") && !jsonObjectData.getString(NPOABVAL).equals("null")) {
                        ListData.setNPOABVAL(df.format(Double.parseDouble(jsonObjectData.getString(NPOABVAL).trim())));
                    }else {
                        ListData.setNPOABVAL("");
                    }
                    if (jsonObjectData.has(NSEBIMTFPOASTK) && !jsonObjectData.getString(NSEBIMTFPOASTK).equals("") && !jsonObjectData.getString(NSEBIMTFPOASTK).equals("null")) {
                        ListData.setNSEBIMTFPOASTK(df.format(Double.parseDouble(jsonObjectData.getString(NSEBIMTFPOASTK).trim())));
                    }else {
                        ListData.setNSEBIMTFPOASTK("");
                    }
                    if (jsonObjectData.has(NSEBIMTFPOABVAL) && !jsonObjectData.getString(NSEBIMTFPOABVAL).equals("") && !jsonObjectData.getString(NSEBIMTFPOABVAL).equals("null")) {
                        ListData.setNSEBIMTFPOABVAL(df.format(Double.parseDouble(jsonObjectData.getString(NSEBIMTFPOABVAL).trim())));
                    }else {
                        ListData.setNSEBIMTFPOABVAL("");
                    }
                    if (jsonObjectData.has(NTOTALMTFSTK) && !jsonObjectData.getString(NTOTALMTFSTK).equals("") && !jsonObjectData.getString(NTOTALMTFSTK).equals("null")) {
                        ListData.setNTOTALMTFSTK(df.format(Double.parseDouble(jsonObjectData.getString(NTOTALMTFSTK).trim())));
                    }else {
                        ListData.setNTOTALMTFSTK("");
                    }
                    if (jsonObjectData.has(NTOTALMTFBSTK) && !jsonObjectData.getString(NTOTALMTFBSTK).equals("") && !jsonObjectData.getString(NTOTALMTFBSTK).equals("null")) {
                        ListData.setNTOTALMTFBSTK(df.format(Double.parseDouble(jsonObjectData.getString(NTOTALMTFBSTK).trim())));
                    }else {
                        ListData.setNTOTALMTFBSTK("");
                    }
                    if (jsonObjectData.has(NTOTALNORMALSTK) && !jsonObjectData.getString(NTOTALNORMALSTK).equals("") && !jsonObjectData.getString(NTOTALNORMALSTK).equals("null")) {
                        ListData.setNTOTALNORMALSTK(df.format(Double.parseDouble(jsonObjectData.getString(NTOTALNORMALSTK).trim())));
                    }else {
                        ListData.setNTOTALNORMALSTK("");
                    }
                    if (jsonObjectData.has(NTOTALBNORMALSTK) && !jsonObjectData.getString(NTOTALBNORMALSTK).equals("") && !jsonObjectData.getString(NTOTALBNORMALSTK).equals("null")) {
                        ListData.setNTOTALBNORMALSTK(df.format(Double.parseDouble(jsonObjectData.getString(NTOTALBNORMALSTK).trim())));
                    }else {
                        ListData.setNTOTALBNORMALSTK("");
                    }
                    // Percentage fields go through the same two-decimal formatting as amounts, so
                    // "45" is shown as "45.00".
                    if (jsonObjectData.has(NAPPPER) && !jsonObjectData.getString(NAPPPER).equals("") && !jsonObjectData.getString(NAPPPER).equals("null")) {
                        ListData.setNAPPPER(df.format(Double.parseDouble(jsonObjectData.getString(NAPPPER).trim())));
                    }else {
                        ListData.setNAPPPER("");
                    }
                    if (jsonObjectData.has(NSHORTEXCESSPER) && !jsonObjectData.getString(NSHORTEXCESSPER).equals("") && !jsonObjectData.getString(NSHORTEXCESSPER).equals("null")) {
                        ListData.setNSHORTEXCESSPER(df.format(Double.parseDouble(jsonObjectData.getString(NSHORTEXCESSPER).trim())));
                    }else {
                        ListData.setNSHORTEXCESSPER("");
                    }
                    if (jsonObjectData.has(NSHORTEXAMT) && !jsonObjectData.getString(NSHORTEXAMT).equals("") && !jsonObjectData.getString(NSHORTEXAMT).equals("null")) {
                        ListData.setNSHORTEXAMT(df.format(Double.parseDouble(jsonObjectData.getString(NSHORTEXAMT).trim())));
                    }else {
                        ListData.setNSHORTEXAMT("");
                    }
                    if (jsonObjectData.has(NFUNDEDSTOCK) && !jsonObjectData.getString(NFUNDEDSTOCK).equals("") && !jsonObjectData.getString(NFUNDEDSTOCK).equals("null")) {
                        ListData.setNFUNDEDSTOCK(df.format(Double.parseDouble(jsonObjectData.getString(NFUNDEDSTOCK).trim())));
                    }else {
                        ListData.setNFUNDEDSTOCK("");
                    }
                    if (jsonObjectData.has(NFUNDEDSTOCKPER) && !jsonObjectData.getString(NFUNDEDSTOCKPER).equals("") && !jsonObjectData.getString(NFUNDEDSTOCKPER).equals("null")) {
                        ListData.setNFUNDEDSTOCKPER(df.format(Double.parseDouble(jsonObjectData.getString(NFUNDEDSTOCKPER).trim())));
                    }else {
                        ListData.setNFUNDEDSTOCKPER("");
                    }
                    if (jsonObjectData.has(NFUNDEDSTOCKATCOST) && !jsonObjectData.getString(NFUNDEDSTOCKATCOST).equals("") && !jsonObjectData.getString(NFUNDEDSTOCKATCOST).equals("null")) {
                        ListData.setNFUNDEDSTOCKATCOST(df.format(Double.parseDouble(jsonObjectData.getString(NFUNDEDSTOCKATCOST).trim())));
                    }else {
                        ListData.setNFUNDEDSTOCKATCOST("");
                    }
                    if (jsonObjectData.has(NSEBIMTFFUNDEDSTOCKPER) && !jsonObjectData.getString(NSEBIMTFFUNDEDSTOCKPER).equals("") && !jsonObjectData.getString(NSEBIMTFFUNDEDSTOCKPER).equals("null")) {
                        ListData.setNSEBIMTFFUNDEDSTOCKPER(df.format(Double.parseDouble(jsonObjectData.getString(NSEBIMTFFUNDEDSTOCKPER).trim())));
                    }else {
                        ListData.setNSEBIMTFFUNDEDSTOCKPER("");
                    }
                    if (jsonObjectData.has(NREVERSECOLLATERAL) && !jsonObjectData.getString(NREVERSECOLLATERAL).equals("") && !jsonObjectData.getString(NREVERSECOLLATERAL).equals("null")) {
                        ListData.setNREVERSECOLLATERAL(df.format(Double.parseDouble(jsonObjectData.getString(NREVERSECOLLATERAL).trim())));
                    }else {
                        ListData.setNREVERSECOLLATERAL("");
                    }
                    if (jsonObjectData.has(NREVERSEFINANCE) && !jsonObjectData.getString(NREVERSEFINANCE).equals("") && !jsonObjectData.getString(NREVERSEFINANCE).equals("null")) {
                        ListData.setNREVERSEFINANCE(df.format(Double.parseDouble(jsonObjectData.getString(NREVERSEFINANCE).trim())));
                    }else {
                        ListData.setNREVERSEFINANCE("");
                    }
                    if (jsonObjectData.has(NSHORTDEMATSTK) && !jsonObjectData.getString(NSHORTDEMATSTK).equals("") && !jsonObjectData.getString(NSHORTDEMATSTK).equals("null")) {
                        ListData.setNSHORTDEMATSTK(df.format(Double.parseDouble(jsonObjectData.getString(NSHORTDEMATSTK).trim())));
                    }else {
                        ListData.setNSHORTDEMATSTK("");
                    }
                    if (jsonObjectData.has(NSHORTPOASTOCK) && !jsonObjectData.getString(NSHORTPOASTOCK).equals("") && !jsonObjectData.getString(NSHORTPOASTOCK).equals("null")) {
                        ListData.setNSHORTPOASTOCK(df.format(Double.parseDouble(jsonObjectData.getString(NSHORTPOASTOCK).trim())));
                    }else {
                        ListData.setNSHORTPOASTOCK("");
                    }
                    if (jsonObjectData.has(NSHORTLEDBALANCE) && !jsonObjectData.getString(NSHORTLEDBALANCE).equals("") && !jsonObjectData.getString(NSHORTLEDBALANCE).equals("null")) {
                        ListData.setNSHORTLEDBALANCE(df.format(Double.parseDouble(jsonObjectData.getString(NSHORTLEDBALANCE).trim())));
                    }else {
                        ListData.setNSHORTLEDBALANCE("");
                    }
                    // Parsed here near the end, but shown as the seventh detail row in the dialog;
                    // the parse order and the display order are independent.
                    if (jsonObjectData.has(NCOLLATBVAL) && !jsonObjectData.getString(NCOLLATBVAL).equals("") && !jsonObjectData.getString(NCOLLATBVAL).equals("null")) {
                        ListData.setNCOLLATBVAL(df.format(Double.parseDouble(jsonObjectData.getString(NCOLLATBVAL).trim())));
                    }else {
                        ListData.setNCOLLATBVAL("");
                    }
                    if (jsonObjectData.has(NTOTALSTK) && !jsonObjectData.getString(NTOTALSTK).equals("") && !jsonObjectData.getString(NTOTALSTK).equals("null")) {
                        ListData.setNTOTALSTK(df.format(Double.parseDouble(jsonObjectData.getString(NTOTALSTK).trim())));
                    }else {
                        ListData.setNTOTALSTK("");
                    }
                    if (jsonObjectData.has(NTOTALBSTK) && !jsonObjectData.getString(NTOTALBSTK).equals("") && !jsonObjectData.getString(NTOTALBSTK).equals("null")) {
                        ListData.setNTOTALBSTK(df.format(Double.parseDouble(jsonObjectData.getString(NTOTALBSTK).trim())));
                    }else {
                        ListData.setNTOTALBSTK("");
                    }
                    // Parsed last but shown as detail row 26; any new field needs a key constant,
                    // a setter call here and a label pair in onItemClick.
                    if (jsonObjectData.has(NVARMARGIN) && !jsonObjectData.getString(NVARMARGIN).equals("") && !jsonObjectData.getString(NVARMARGIN).equals("null")) {
                        ListData.setNVARMARGIN(df.format(Double.parseDouble(jsonObjectData.getString(NVARMARGIN).trim())));
                    }else {
                        ListData.setNVARMARGIN("");
                    }

                    // Rows keep the array's order, so list position i maps to "GT" element i.
                    ArrList.add(ListData);
                }
                // Adapter creation must happen on the main thread, and it is run one second after
                // parsing ends; until then the spinner keeps turning.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // The adapter is built over the same ArrList instance that onItemClick
                        // later indexes by position.
                        custAdaSebiDet = new CustAdaSebiDet(getActivity(), ArrList);
                        UltDelList.setAdapter(custAdaSebiDet);
                        // The spinner is stopped only after the adapter is attached, so it covers
                        // the whole delay.
                        progressBar1.stop();
                    }
                }, 1000);

            }else {
                // The empty case uses the same one-second delay before showing the empty-state
                // text.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // A TextView only scrolls as a marquee while it is selected, so this is
                        // set before it is made visible.
                        tv.setSelected(true);
                        tv.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                    }
                }, 1000);

            }
        }catch (Exception e){
            // Reached on malformed JSON, a missing "GT" array, a non-object element or a
            // non-numeric value; the message is discarded and no adapter or empty text is shown.
            e.getMessage();
            // The stop is posted with no delay because this code is still on the worker thread and
            // the spinner may only be changed on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    progressBar1.stop();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        try {
            // Uses the fragment's context with a custom dialog style; the layout is set after the
            // title feature is requested, as Dialog requires.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog can be dismissed with the back key; nothing else here closes it.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_detailview);

            // Header labels for code, the two balances and the shortfall amount, filled from the
            // first fields jsonParsing reads.
            final TextView lbl1 = (TextView) dialog.findViewById(R.id.lbl1);
            final TextView lbl2 = (TextView) dialog.findViewById(R.id.lbl2);
            final TextView lbl3 = (TextView) dialog.findViewById(R.id.lbl3);
            final TextView lbl4 = (TextView) dialog.findViewById(R.id.lbl4);

            final TextView lbldet1 = (TextView) dialog.findViewById(R.id.lbldet1);
            final TextView lbldet2 = (TextView) dialog.findViewById(R.id.lbldet2);

            // Thirty-two caption and value pairs; popup_detailview must define every one of these
            // ids, or findViewById returns null and the first setText on it throws.
            final TextView lblD1 = (TextView) dialog.findViewById(R.id.lblD1);
            final TextView lblD2 = (TextView) dialog.findViewById(R.id.lblD2);
            final TextView lblD3 = (TextView) dialog.findViewById(R.id.lblD3);
            final TextView lblD4 = (TextView) dialog.findViewById(R.id.lblD4);
            final TextView lblD5 = (TextView) dialog.findViewById(R.id.lblD5);
            final TextView lblD6 = (TextView) dialog.findViewById(R.id.lblD6);
            final TextView lblD7 = (TextView) dialog.findViewById(R.id.lblD7);
            final TextView lblD8 = (TextView) dialog.findViewById(R.id.lblD8);
            final TextView lblD9 = (TextView) dialog.findViewById(R.id.lblD9);
            final TextView lblD10 = (TextView) dialog.findViewById(R.id.lblD10);
            final TextView lblD11 = (TextView) dialog.findViewById(R.id.lblD11);
            final TextView lblD12 = (TextView) dialog.findViewById(R.id.lblD12);
            final TextView lblD13 = (TextView) dialog.findViewById(R.id.lblD13);
            final TextView lblD14 = (TextView) dialog.findViewById(R.id.lblD14);
            final TextView lblD15 = (TextView) dialog.findViewById(R.id.lblD15);
            final TextView lblD16 = (TextView) dialog.findViewById(R.id.lblD16);
            final TextView lblD17 = (TextView) dialog.findViewById(R.id.lblD17);
            final TextView lblD18 = (TextView) dialog.findViewById(R.id.lblD18);
            final TextView lblD19 = (TextView) dialog.findViewById(R.id.lblD19);
            final TextView lblD20 = (TextView) dialog.findViewById(R.id.lblD20);
            final TextView lblD21 = (TextView) dialog.findViewById(R.id.lblD21);
            final TextView lblD22 = (TextView) dialog.findViewById(R.id.lblD22);
            final TextView lblD23 = (TextView) dialog.findViewById(R.id.lblD23);
            final TextView lblD24 = (TextView) dialog.findViewById(R.id.lblD24);
            final TextView lblD25 = (TextView) dialog.findViewById(R.id.lblD25);
            final TextView lblD26 = (TextView) dialog.findViewById(R.id.lblD26);
            final TextView lblD27 = (TextView) dialog.findViewById(R.id.lblD27);
            final TextView lblD28 = (TextView) dialog.findViewById(R.id.lblD28);
            final TextView lblD29 = (TextView) dialog.findViewById(R.id.lblD29);
            final TextView lblD30 = (TextView) dialog.findViewById(R.id.lblD30);
            final TextView lblD31 = (TextView) dialog.findViewById(R.id.lblD31);
            final TextView lblD32 = (TextView) dialog.findViewById(R.id.lblD32);

            final TextView txtD1 = (TextView) dialog.findViewById(R.id.txtD1);
            final TextView txtD2 = (TextView) dialog.findViewById(R.id.txtD2);
            final TextView txtD3 = (TextView) dialog.findViewById(R.id.txtD3);
            final TextView txtD4 = (TextView) dialog.findViewById(R.id.txtD4);
            final TextView txtD5 = (TextView) dialog.findViewById(R.id.txtD5);
            final TextView txtD6 = (TextView) dialog.findViewById(R.id.txtD6);
            final TextView txtD7 = (TextView) dialog.findViewById(R.id.txtD7);
            final TextView txtD8 = (TextView) dialog.findViewById(R.id.txtD8);
            final TextView txtD9 = (TextView) dialog.findViewById(R.id.txtD9);
            final TextView txtD10 = (TextView) dialog.findViewById(R.id.txtD10);
            final TextView txtD11 = (TextView) dialog.findViewById(R.id.txtD11);
            final TextView txtD12 = (TextView) dialog.findViewById(R.id.txtD12);
            final TextView txtD13 = (TextView) dialog.findViewById(R.id.txtD13);
            final TextView txtD14 = (TextView) dialog.findViewById(R.id.txtD14);
            final TextView txtD15 = (TextView) dialog.findViewById(R.id.txtD15);
            final TextView txtD16 = (TextView) dialog.findViewById(R.id.txtD16);
            final TextView txtD17 = (TextView) dialog.findViewById(R.id.txtD17);
            final TextView txtD18 = (TextView) dialog.findViewById(R.id.txtD18);
            final TextView txtD19 = (TextView) dialog.findViewById(R.id.txtD19);
            final TextView txtD20 = (TextView) dialog.findViewById(R.id.txtD20);
            final TextView txtD21 = (TextView) dialog.findViewById(R.id.txtD21);
            final TextView txtD22 = (TextView) dialog.findViewById(R.id.txtD22);
            final TextView txtD23 = (TextView) dialog.findViewById(R.id.txtD23);
            final TextView txtD24 = (TextView) dialog.findViewById(R.id.txtD24);
            final TextView txtD25 = (TextView) dialog.findViewById(R.id.txtD25);
            final TextView txtD26 = (TextView) dialog.findViewById(R.id.txtD26);
            final TextView txtD27 = (TextView) dialog.findViewById(R.id.txtD27);
            final TextView txtD28 = (TextView) dialog.findViewById(R.id.txtD28);
            final TextView txtD29 = (TextView) dialog.findViewById(R.id.txtD29);
            final TextView txtD30 = (TextView) dialog.findViewById(R.id.txtD30);
            final TextView txtD31 = (TextView) dialog.findViewById(R.id.txtD31);
            final TextView txtD32 = (TextView) dialog.findViewById(R.id.txtD32);



            // Hides the keyboard opened by the search box, using the list's window token, so it
            // does not cover the popup.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(UltDelList.getWindowToken(), 0);

            // Clearing focus stops the search box from pulling the keyboard back up when the
            // dialog closes.
            editsearch.clearFocus();
            // pos is the row index given by the list and is used directly as an ArrList index.
            SebiGetSet ListData = ArrList.get(pos);
            // Tells the adapter which row was tapped; how it uses that index is up to
            // CustAdaSebiDet.
            custAdaSebiDet.setSelectedIndex(pos);

            // Header values come from the fields that default to "0.00", so these never show a
            // blank figure.
            lbl1.setText(ListData.get_clientCode());
            lbl2.setText(ListData.get_mtfBal());
            lbl3.setText(ListData.get_mtfColl());
            lbl4.setText(ListData.get_shortAmt());
            lbldet1.setText(ListData.get_clientName());
            // The second detail line is always cleared for this report, so it never shows text
            // from the layout.
            lbldet2.setText("");

            // Every value gets a ": " prefix; a field stored as "" shows as just ": ".
            lblD1.setText("Oth. Bal.");
            txtD1.setText(": "+ListData.getNOTHERBALANCE());

            lblD2.setText("Final Bal.");
            txtD2.setText(": "+ListData.getNFINALBALANCE());

            lblD3.setText("MTF Coll. Bal. Val.");
            txtD3.setText(": "+ListData.getNSEBIMTFCOLLATBVAL());

            lblD4.setText("MTF Demat Stk.");
            txtD4.setText(": "+ListData.getNSEBIMTFDEMATSTK());

            lblD5.setText("SEBI MTF Demat B.Val.");
            txtD5.setText(": "+ListData.getNSEBIMTFDEMATBVAL());

            lblD6.setText("Collateral");
            txtD6.setText(": "+ListData.getNCOLLATERAL());

            lblD7.setText("Collateral B. Val.");
            txtD7.setText(": "+ListData.getNCOLLATBVAL());

            lblD8.setText("Demat Stk.");
            txtD8.setText(": "+ListData.getNDEMATSTK());

            lblD9.setText("Demat B. Val.");
            txtD9.setText(": "+ListData.getNDEMATBVAL());

            lblD10.setText("POA Stk");
            txtD10.setText(": "+ListData.getNPOASTK());

            lblD11.setText("POA B. Val.");
            txtD11.setText(": "+ListData.getNPOABVAL());

            lblD12.setText("MTF POA Stk");
            txtD12.setText(": "+ListData.getNSEBIMTFPOASTK());

            lblD13.setText("MTF POA B. Val.");
            txtD13.setText(": "+ListData.getNSEBIMTFPOABVAL());

            lblD14.setText("Tot. MTF Stk.");
            txtD14.setText(": "+ListData.getNTOTALMTFSTK());

            lblD15.setText("Tot. Normal Stk");
            txtD15.setText(": "+ListData.getNTOTALNORMALSTK());

            lblD16.setText("Tot. B. Normal. Stk.");
            txtD16.setText(": "+ListData.getNTOTALBNORMALSTK());

            lblD17.setText("Total Stk.");
            txtD17.setText(": "+ListData.getNTOTALSTK());

            lblD18.setText("Total B. Stk.");
            txtD18.setText(": "+ListData.getNTOTALBSTK());

            // Shows NAPPPER, which jsonParsing formatted to two decimals like the amounts.
            lblD19.setText("Apper");
            txtD19.setText(": "+ListData.getNAPPPER());

            lblD20.setText("Short Exc.");
            txtD20.setText(": "+ListData.getNSHORTEXCESSPER());

            lblD21.setText("Short X. Amt.");
            txtD21.setText(": "+ListData.getNSHORTEXAMT());

            lblD22.setText("Funded Stock");
            txtD22.setText(": "+ListData.getNFUNDEDSTOCK());

            lblD23.setText("Funded Stock %");
            txtD23.setText(": "+ListData.getNFUNDEDSTOCKPER());

            lblD24.setText("Funded Stock at cost");
            txtD24.setText(": "+ListData.getNFUNDEDSTOCKATCOST());

            lblD25.setText("SEBI MTF Funded %");
            txtD25.setText(": "+ListData.getNSEBIMTFFUNDEDSTOCKPER());

            // Variable margin appears as row 26 even though it was the last field parsed.
            lblD26.setText("Var Margin");
            txtD26.setText(": "+ListData.getNVARMARGIN());

            lblD27.setText("Reverse Collateral");
            txtD27.setText(": "+ListData.getNREVERSECOLLATERAL());

            lblD28.setText("Reverse Finance");
            txtD28.setText(": "+ListData.getNREVERSEFINANCE());

            lblD29.setText("Demat Stk Movement");
            txtD29.setText(": "+ListData.getNSHORTDEMATSTK());

            lblD30.setText("POA Stk Movement");
            txtD30.setText(": "+ListData.getNSHORTPOASTOCK());

            lblD31.setText("Short Fin Movement");
            txtD31.setText(": "+ListData.getNSHORTLEDBALANCE());

            // NTOTALMTFBSTK is parsed fifteenth but shown in the last slot, after the movement
            // rows.
            lblD32.setText("Tot. MTF Bal. stk.");
            txtD32.setText(": "+ListData.getNTOTALMTFBSTK());

            // Shown only after every label is set, so the popup never appears half-filled.
            dialog.show();

        }catch (Exception e){
            // Swallows any failure while building the dialog; the row stays marked selected if the
            // error came after setSelectedIndex.
            e.getMessage();
        }

    }
    /**
     * Instance field initializers run before the constructor body, whatever their position, so df
     * is ready before jsonParsing runs; it rounds half-even, for example 0.125 becomes "0.12" and
     * 5 becomes "5.00", and uses the default locale's decimal separator.
     */
    DecimalFormat df = new DecimalFormat("0.00");
}
