/*
 * Shows the status list of pledge requests. At creation it parses the JSON cached in
 * Constants.pledgePOA2 through testMethod. A swipe refresh calls getPledgeReport, which builds a
 * 13-parameter SOAP request from Constants values and sends it on a background thread through
 * initiateSerViceCall. A reply starting with "99" has its third "~" field stored back into
 * Constants.pledgePOA2 and parsed, and any other reply is shown in an alert. testMethod can run on
 * either thread, so it leaves UI work to handler (message what=1) or to main-looper posts, and the
 * search box filters whatever adapter handler last built.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustomPOPledgeTab2;
import com.welvobex.CustomAdapter.PoPledgeTab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment for the request status tab; handler must exist before testMethod runs, which
 * onCreateView guarantees by creating it first.
 */
public class PoPledgeFragment2 extends Fragment {

    /**
     * Holds the JSON string given to testMethod when the view is created.
     */
    public String res;
    View rootView;
    /**
     * Rows for the list; testMethod replaces it with a new ArrayList on each parse and handler
     * wraps it in a new adapter.
     */
    List<PoPledgeTab2GetSet> UltDel;
    CustomPOPledgeTab2 UltDelListAdapter;
    ListView UltDelList=null;
    /**
     * Created in onCreateView on the main thread, so its messages are handled on the main looper
     * even when testMethod sends them from the background thread.
     */
    Handler handler = null;
    int position = 0;
    boolean isRefresh = false;
    Activity context;
    EditText editsearch;
    AlertDialog.Builder alertbuilder;
    String getResponse = "";

    RotateLoading progBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    DecimalFormat df = new DecimalFormat("0.0000");
    DecimalFormat df1= new DecimalFormat("0.000");
    LinearLayout mainLayout;
    public static final String MyPASSWORD = "MyPass";
    SharedPreferences pref;
    ImageView userProfile;

    View view;
    private static Handler myHandler;

    public PoPledgeFragment2() {

    }

    /**
     * Finds the views, wires swipe refresh and search, creates handler, then parses the cached
     * JSON so the tab shows the last loaded data without a network call.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_po_pledge_fragment2, container, false);
        UltDelList = (ListView) rootView.findViewById(R.id.lstUltDel);
        alertbuilder = new AlertDialog.Builder(getContext());
        progBar = (RotateLoading) rootView.findViewById(R.id.pgBarUD);
        editsearch = (EditText) rootView.findViewById(R.id.search);
        mainLayout=(LinearLayout)rootView.findViewById(R.id.mainLayout);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh);

        //Setting Swipe Refresh View
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // getPledgeReport only builds the request and starts a thread, so these catches only see
        // failures from that synchronous part; network failures are handled inside the thread.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getPledgeReport();//calling Method for execute PoPledge Report-- Swipe Refresh
                }catch (NullPointerException p){
                    // Stops both spinners after 100 ms and shows a timeout toast; the generic
                    // branch below shows its toast at once and clears the spinners after the same
                    // delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getContext(),"java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                    p.printStackTrace();

                }catch (Exception e){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                    Toast.makeText(getContext(),"Internet Not Connected",Toast.LENGTH_LONG).show();

                }

            }
        });

        // Filtering happens after every edit, lowercased with the default locale to match how
        // handler reapplies the filter after a reload.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Before handler has built the first adapter UltDelListAdapter is null, so typing
                // then throws and the catch ignores it.
                try {
                    String text = editsearch.getText().toString().toLowerCase(
                            Locale.getDefault());
                    UltDelListAdapter.filter(text);
                }catch(Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if(arg0.toString().equals("")) {

                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }
        });


        // Only message what=1 is handled, and testMethod sends it once per successful parse,
        // including when the GT array is empty.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                try{
                    // Re-enables the list and search box and sets single-choice mode on every
                    // reload.
                    UltDelList.setEnabled(true);
                    editsearch.setEnabled(true);
                    UltDelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    UltDelList.setItemsCanFocus(true);
                    // A new adapter is created for every load, so any filter text already typed is
                    // reapplied to the new list.
                    UltDelListAdapter = new CustomPOPledgeTab2(getActivity(), UltDel);
                    UltDelList.setAdapter(UltDelListAdapter);
                    UltDelListAdapter.filter(editsearch.getText().toString().toLowerCase(
                            Locale.getDefault()));
                    // Only the rotating loader is stopped here; the swipe indicator is cleared by
                    // the delayed posts in fileHandler or by the alert's OK button.
                    progBar.stop();
                }catch (Exception e){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progBar.stop();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
                }
            }
        };

        // If the cached string is empty, testMethod hides mainLayout instead of building a list.
        res = Constants.pledgePOA2;
       testMethod(res);
        return rootView;
    }



    /**
     * Fills 13 named PropertyInfo entries, mostly from Constants fields set elsewhere, and passes
     * them to initiateSerViceCall under the method name getPoatoMarginPledge; the values are read
     * at call time, so changes to Constants after this call do not alter the request.
     */
    public void getPledgeReport() {
        final PropertyInfo[] request = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
        request[0].setName("lcDataString");
        request[0].setValue(Constants.LD_ConStr);
        request[1].setName("lcUserName");
        request[1].setValue(Constants.LD_UID);
        request[2].setName("lcPassword");
        request[2].setValue(Constants.LD_PWD);
        request[3].setName("lcFirmNumber");
        request[3].setValue(Constants.ConLDFirmNum);
        request[4].setName("lcFinancialYear");
        request[4].setValue(Constants.ConLDFinYrs);
        request[5].setName("lcBranchId");
        request[5].setValue(Constants.ConBranchId);
        request[6].setName("tcPoadate");
        request[6].setValue(Constants.POPledgeTranaactionDate);
        request[7].setName("tcScripfilter");
        // The scrip filter is always sent empty, while the client filter uses
        // Constants.selClientCode.
        request[7].setValue("");
        request[8].setName("tcClientfilter");
        request[8].setValue(Constants.selClientCode);
        request[9].setName("tcMarketdate");
        request[9].setValue(Constants.ConTodayDate);
        request[10].setName("tcPledgeedpcode");
        request[10].setValue(Constants.poPledgeDPCODE);
        request[11].setName("tcPledgeedpid");
        request[11].setValue(Constants.poPledgeDPID);
        request[12].setName("tnAngleselection");
        // tnAngleselection is the one entry set to an int (2); every other value is taken from
        // Constants or is a string.
        request[12].setValue(2);
        String methodNameOrderStatus = "getPoatoMarginPledge";
        initiateSerViceCall(methodNameOrderStatus, request);
    }

    /**
     * Runs the SOAP call on a new thread so the network wait stays off the main thread, then
     * classifies the reply in fileHandler on that same thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        new Thread(new Runnable() {
            public void run() {
                // If callWebService throws, the only visible effect is that the refresh indicator
                // clears after 100 ms; no message is shown.
                try {
                    String result = AndroidUtils.callWebService(methodName, p);
                    fileHandler(result);

                }catch (NullPointerException e){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }catch (Exception e){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }
            // Sorts a reply into three outcomes: connection failure, which gets a fixed alert
            // after 1 s; a "99" reply, whose data is cached and parsed; and any other text, which
            // is shown as is.
            private void fileHandler(final String response) {
                try {
                    // Each check works on the trimmed reply: an exact match with one of two
                    // transport error texts, an empty reply, or a host lookup error anywhere in
                    // it; a null reply throws on trim and goes to the NullPointerException catch.
                    if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") ) {
                        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                // The post runs later, so the fragment may already be detached;
                                // without a context the alert is skipped.
                                if (getContext() == null) return;
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not connect to server, Please try again");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The alert cannot be cancelled, and the refresh indicator
                                        // keeps spinning until OK is pressed.
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                    else {
                        // Splitting with limit -1 keeps trailing empty fields, so
                        // "99~ok~{"GT":[]}" gives ["99", "ok", "{"GT":[]}"] and "99~~" gives
                        // ["99", "", ""].
                        String[] ArrayString = response.split("\\~", -1);
                        if (ArrayString[0].equals("99")) {
                            try {
                                   // A reply with fewer than three fields makes ArrayString[2]
                                   // throw; the inner catch swallows that, so neither the parse
                                   // nor the indicator reset happens.
                                   Constants.pledgePOA2=ArrayString[2];

                                testMethod(Constants.pledgePOA2);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 100);

                            }
                            catch (Exception e){
                                e.getMessage();
                            }

                        }
                        else{
                            // Dialogs must be shown from the main thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    // The whole raw reply, status prefix included, becomes the
                                    // message.
                                    alertDialog.setMessage(response);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            });

                        }
                    }
                }
                catch (NullPointerException e){
                    // Clears the refresh indicator after 100 ms, for example when a null reply
                    // fails on trim.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
                catch (Exception e){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                    Toast.makeText(getContext(),"java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();
                }

            }

        }).start();
    }

    // Parses the pledge status JSON ("GT" array) into the list and refreshes the view
        void testMethod(String res)
        {
                // Runs on the main thread at creation and on the worker thread after a refresh. An
                // empty string only hides mainLayout, with no handler message, so the list is not
                // rebuilt. Otherwise it reads the GT array of the JSON object, builds one
                // PoPledgeTab2GetSet per element and sends what=1.
                try {
                    if (res.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mainLayout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        JSONObject obj = new JSONObject(res);
                        JSONArray jsonArray = obj.getJSONArray("GT");

                        // An empty GT array still installs an empty list and sends the message, so
                        // rows from an earlier load are cleared from the screen.
                        if (jsonArray.length() == 0) {
                            UltDel = new ArrayList<PoPledgeTab2GetSet>();
                            handler.sendEmptyMessage(1);
                        } else {
                            UltDel = new ArrayList<PoPledgeTab2GetSet>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PoPledgeTab2GetSet cm = new PoPledgeTab2GetSet();
                                JSONObject json_data;
                                json_data = jsonArray.getJSONObject(i);


                                // Every key follows the same pattern: a missing key leaves its
                                // setter uncalled, and a value that is "" or the text "null" (what
                                // org.json's getString returns for JSON null) becomes "". Any
                                // other value is trimmed, so " ABC " becomes "ABC".
                                if (json_data.has("DTRANSACTIONDATE")) {

                                    if (!json_data.getString("DTRANSACTIONDATE").equals("") && !json_data.getString("DTRANSACTIONDATE").equals(null) && !(json_data.getString("DTRANSACTIONDATE").equals("null")))

                                    {
                                        // The two date fields, DTRANSACTIONDATE and DREQUESTDATE,
                                        // are passed through Encryption.Date after trimming; every
                                        // other field is stored as trimmed text.
                                        Encryption enc=new Encryption();
                                        cm.set_DTRANSACTIONDATE(enc.Date(json_data.getString("DTRANSACTIONDATE").trim()));
                                    }
                                    else {
                                        cm.set_DTRANSACTIONDATE(("").trim());
                                    }
                                }

                                if (json_data.has("CSCRIPCODE")) {

                                    if (!json_data.getString("CSCRIPCODE").equals("") && !json_data.getString("CSCRIPCODE").equals(null) && !(json_data.getString("CSCRIPCODE").equals("null")))

                                    {
                                        cm.set_CSCRIPCODE((json_data.getString("CSCRIPCODE").trim()));
                                    }
                                    else {
                                        cm.set_CSCRIPCODE(("").trim());
                                    }
                                }

                                if (json_data.has("NDPTRANSACTIONNO")) {

                                    if (!json_data.getString("NDPTRANSACTIONNO").equals("") && !json_data.getString("NDPTRANSACTIONNO").equals(null) && !(json_data.getString("NDPTRANSACTIONNO").equals("null")))

                                    {
                                        cm.set_NDPTRANSACTIONNO((json_data.getString("NDPTRANSACTIONNO").trim()));
                                    }
                                    else {
                                        cm.set_NDPTRANSACTIONNO(("").trim());
                                    }
                                }

                                if (json_data.has("NREQUESTEDQTY")) {

                                    if (!json_data.getString("NREQUESTEDQTY").equals("") && !json_data.getString("NREQUESTEDQTY").equals(null) && !(json_data.getString("NREQUESTEDQTY").equals("null")))

                                    {
                                        // Quantities stay as strings; no numeric parsing or
                                        // formatting is done here.
                                        cm.set_NREQUESTEDQTY((json_data.getString("NREQUESTEDQTY").trim()));
                                    }
                                    else {
                                        cm.set_NREQUESTEDQTY(("").trim());
                                    }
                                }

                                if (json_data.has("NACCEPETEDQTY")) {

                                    if (!json_data.getString("NACCEPETEDQTY").equals("") && !json_data.getString("NACCEPETEDQTY").equals(null) && !(json_data.getString("NACCEPETEDQTY").equals("null")))



                                    {
                                        cm.set_NACCEPETEDQTY((json_data.getString("NACCEPETEDQTY").trim()));
                                    }
                                    else {
                                        cm.set_NACCEPETEDQTY(("").trim());
                                    }
                                }

                                if (json_data.has("CSCRIPNAME")) {

                                    if (!json_data.getString("CSCRIPNAME").equals("") && !json_data.getString("CSCRIPNAME").equals(null) && !(json_data.getString("CSCRIPNAME").equals("null")))

                                    {
                                        cm.set_CSCRIPNAME((json_data.getString("CSCRIPNAME").trim()));
                                    }
                                    else {
                                        cm.set_CSCRIPNAME(("").trim());
                                    }
                                }

                                if (json_data.has("CSTATUS")) {

                                    if (!json_data.getString("CSTATUS").equals("") && !json_data.getString("CSTATUS").equals(null) && !(json_data.getString("CSTATUS").equals("null")))

                                    {
                                        cm.set_CSTATUS((json_data.getString("CSTATUS").trim()));
                                    }
                                    else {
                                        cm.set_CSTATUS(("").trim());
                                    }
                                }

                                if (json_data.has("DREQUESTDATE")) {

                                    if (!json_data.getString("DREQUESTDATE").equals("") && !json_data.getString("DREQUESTDATE").equals(null) && !(json_data.getString("DREQUESTDATE").equals("null")))

                                    {
                                        Encryption enc=new Encryption();
                                        cm.set_DREQUESTDATE((enc.Date(json_data.getString("DREQUESTDATE").trim())));
                                    }
                                    else {
                                        cm.set_DREQUESTDATE(("").trim());
                                    }
                                }

                                if (json_data.has("CUSERNAME")) {

                                    if (!json_data.getString("CUSERNAME").equals("") && !json_data.getString("CUSERNAME").equals(null) && !(json_data.getString("CUSERNAME").equals("null")))

                                    {
                                        cm.set_CUSERNAME((json_data.getString("CUSERNAME").trim()));
                                    }
                                    else {
                                        cm.set_CUSERNAME(("").trim());
                                    }
                                }

                            if (json_data.has("CPRFNUMBER")) {

                                if (!json_data.getString("CPRFNUMBER").equals("") && !json_data.getString("CPRFNUMBER").equals(null) && !(json_data.getString("CPRFNUMBER").equals("null")))

                                {
                                    cm.set_CPRFNUMBER((json_data.getString("CPRFNUMBER").trim()));
                                }
                                else {
                                    cm.set_CPRFNUMBER(("").trim());
                                }
                            }
                            if (json_data.has("CPLEDGEEDPID")) {

                                if (!json_data.getString("CPLEDGEEDPID").equals("") && !json_data.getString("CPLEDGEEDPID").equals(null) && !(json_data.getString("CPLEDGEEDPID").equals("null")))

                                {
                                    cm.set_CPLEDGEEDPID((json_data.getString("CPLEDGEEDPID").trim()));
                                }
                                else {
                                    cm.set_CPLEDGEEDPID(("").trim());
                                }
                            }
                            if (json_data.has("CPLEDGEEDPCODE")) {

                                if (!json_data.getString("CPLEDGEEDPCODE").equals("") && !json_data.getString("CPLEDGEEDPCODE").equals(null) && !(json_data.getString("CPLEDGEEDPCODE").equals("null")))

                                {
                                    cm.set_CPLEDGEEDPCODE((json_data.getString("CPLEDGEEDPCODE").trim()));
                                }
                                else {
                                    cm.set_CPLEDGEEDPCODE(("").trim());
                                }
                            }

                            if (json_data.has("CENTRYDONEAT")) {

                                if (!json_data.getString("CENTRYDONEAT").equals("") && !json_data.getString("CENTRYDONEAT").equals(null) && !(json_data.getString("CENTRYDONEAT").equals("null")))

                                {
                                    cm.set_CENTRYDONEAT((json_data.getString("CENTRYDONEAT").trim()));
                                }
                                else {
                                    cm.set_CENTRYDONEAT(("").trim());
                                }
                            }
                                // Each row is added only after all of its keys have been read, so
                                // the list holds one entry per GT element, in array order.
                                UltDel.add(cm);
                            }
                            // Sent once after the loop, so the adapter is built from the finished
                            // list rather than a partial one.
                            handler.sendEmptyMessage(1);
                    }
                }
                }catch (Exception e) {

                // Any parse failure (malformed JSON, no GT key, non-object element or null res)
                // sends no handler message, so the list on screen is not rebuilt; only both
                // spinners are stopped after 100 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progBar.stop();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);

                }
        }

   }
